/*
 * Feeds a list view one text row per element of items and inflates single_column_list for each
 * row. The count, getItem and the row text all read items alone, and the position also serves as
 * the item ID.
 */
package app.dradevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SingleColumnListAdapter extends BaseAdapter {
    public Context context;
    public String hintText, headerText, footerText, titleText, emptyText;
    public ArrayList<String> items = new ArrayList<>();
    public ArrayList<String> secondaryItems;
    public View headerView;

    public SingleColumnListAdapter(Context context, ArrayList<String> items, ArrayList<String> secondaryItems) {
        super();
        new ArrayList<>();
        this.context = context;
        this.items = items;
        this.secondaryItems = secondaryItems;

    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Inflates a fresh row on every call and ignores convertView. An element equal to the string
     * "null" shows as blank, so ["A","null"] gives the rows "A" and "". A real null element throws
     * on toString, and the catch swallows that, leaving the layout's default text.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_column_list, parent, false);
        TextView textView = view.findViewById(R.id.itemTextView);
        try {
            if (this.items.get(position).toString().equals("null")) {
                textView.setText("");
            } else {
                textView.setText(this.items.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


}
