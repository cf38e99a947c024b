/*
 * Feeds a list view rows of two text columns taken from parallel lists. firstItems sets the count
 * and getItem, and secondItems is read at the same position. Each row is a freshly inflated
 * two_column_list layout.
 */
package app.dradevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TwoColumnListAdapter extends BaseAdapter  {
    public Context context;
    public ArrayList<String> firstItems = new ArrayList<>();
    public ArrayList<String> secondItems;
    public ArrayList<String> extraItems = new ArrayList<>();

    /**
     * The arguments come in the order firstItems, extraItems, secondItems, which differs from the
     * field order, so swapping the last two puts the wrong list in the second column.
     */
    public TwoColumnListAdapter(Context context, ArrayList<String> firstItems, ArrayList<String> extraItems, ArrayList<String> secondItems) {
        super();
        new ArrayList<>();
        this.context = context;
        this.firstItems = firstItems;
        this.secondItems = secondItems;
        this.extraItems = extraItems;
    }

    public int getCount() {
        return this.firstItems.size();
    }

    public Object getItem(int position) {
        return this.firstItems.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_column_list, parent, false);
        TextView firstColumnTextView = (TextView) view.findViewById(R.id.firstTextView);
        TextView secondColumnTextView = (TextView) view.findViewById(R.id.secondTextView);
        try {
            // A literal "null" string blanks its column. A real null element in firstItems throws
            // here, before either column is set.
            if (this.firstItems.get(position).toString().equals("null")) {
                firstColumnTextView.setText("");
            } else {
                firstColumnTextView.setText(this.firstItems.get(position));
            }
            // secondItems must be at least as long as firstItems. If it is shorter, get throws
            // after the first column is filled, and the catch leaves the second column with its
            // layout default.
            if (this.secondItems.get(position).toString().equals("null")) {
                secondColumnTextView.setText("");
            } else {
                secondColumnTextView.setText(this.secondItems.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

}
