/*
 * Backs an AdapterView with a list of strings, showing each entry as one text row and blanking
 * entries that hold the text "null".
 */
package app.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import patrolling.gandhidham.eps.R;

public class StringListAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, and the adapter keeps it by reference,
     * so the caller's later edits appear on the next redraw.
     */
    public ArrayList<String> items = new ArrayList<>();
    public Context context;
    public View rootView;
    public String title,label,hint,subLabel,subtitle;
    public ArrayList<String> extraItems;

    public StringListAdapter(Context context, ArrayList<String> items, ArrayList<String> extraItems) {
        this.context = context;
        this.items = items;

        this.extraItems = extraItems;

    }
    @Override
    public int getCount() {
        // Throws if the constructor was given a null list, so callers must pass a list, even an
        // empty one.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs shift whenever entries are inserted or removed.
        return position;
    }


    @Override
    public View getView(int position, View view, final ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.d1_sp_item, parent, false);
        TextView societyNameTextView = (TextView) rootView.findViewById(R.id.txt_main);
        // A null entry makes toString throw; the catch prints the trace and returns the row with
        // whatever text the layout defines.
        try
        {

            // the service sends the literal text "null" for empty values
            if (items.get(position).toString().equals("null")) {
                societyNameTextView.setText("");
            } else {
                societyNameTextView.setText(items.get(position));
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return rootView;
    }
}
