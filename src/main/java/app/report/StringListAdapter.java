/*
 * Backs a list view with one row per string in items, inflating list_view_items for every row and
 * writing the string into its textOne view.
 */
package app.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import patrolling.gandhidham_new.R;

public class StringListAdapter extends BaseAdapter {
    public String textOne;
    public String textTwo;
    public String textThree;
    public String textFour;
    public String textFive;
    public View headerView;
    public ArrayList<String> items = new ArrayList<>();
    public ArrayList<String> secondaryItems = new ArrayList<>();
    public Context context;

    public StringListAdapter(Context context, ArrayList<String> items,ArrayList<String> secondaryItems) {
        this.context = context;
        this.items = items;
        this.secondaryItems = secondaryItems;
    }

    /**
     * The row count comes from items alone; secondaryItems and the text and header fields take no
     * part in it or in getView.
     */
    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_items, parent, false);
        TextView textOne =  view.findViewById(R.id.textOne);

        try {
            // The literal text "null" shows as blank; any exception while reading the item, such
            // as a null element, is printed, and the row is returned with its text unset.
            if(items.get(position).toString().equals("null")) {
                textOne.setText("");
            } else {
                textOne.setText(items.get(position));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

       return view;
    }

}
