/*
 * Fills a ListView row per entry with a title and description, blanking any value that equals the
 * server placeholder. The row count comes from items, while text comes from titles and
 * descriptions at the same index, so all three arrays must line up. Errors while filling a row are
 * caught and printed, and the row is still returned.
 */
package app.patrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class DetailListAdapter extends BaseAdapter {
    public String[] labels;
    public String[] values;
    public Context context;
    public LayoutInflater inflater;
    public String[] items;
    public String[] titles;
    public String[] descriptions;

    public DetailListAdapter(Context context, String[] items, String[] titles, String[] descriptions) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.titles = titles;
        this.descriptions = descriptions;
    }

    @Override
    public int getCount() {
        // A null items array throws here, since only getView catches exceptions.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A fresh row is inflated on every call, and the recycled convertView passed in is
            // discarded.
            convertView = inflater.inflate(2131493109, parent, false);

            TextView titleView = convertView.findViewById(2131296732);
            TextView descriptionView = convertView.findViewById(2131297390);

            // Missing values arrive as the literal "anyType{}"
            if (titles[position].toString().equals("anyType{}")){
                titleView.setText("");
            } else {
                titleView.setText(titles[position]);
            }

            if (descriptions[position].toString().equals("anyType{}")){
                descriptionView.setText("");
            } else {
                descriptionView.setText(descriptions[position]);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }
}
