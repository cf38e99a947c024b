/*
 * Shows a list of strings, one adapter_text_list row per entry in items, with the position as the
 * item id. getCount and getItem read items only. items must be non-null.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TextListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> items = new ArrayList<>();
    public ArrayList<String> filterItems;
    public View cachedView;

    public String lastSearchText;
    public String lastDateText;
    public String lastRemark;
    public String lastAddress;
    public String lastStatusText;

    public TextListAdapter(Context context, ArrayList<String> items,
                           ArrayList<String> filterItems) {
        new ArrayList<>();
        this.context = context;
        this.items = items;
        this.filterItems = filterItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_text_list, parent, false);


        TextView textView = v.findViewById(R.id.textView);
        try {

            // The literal text "null" is shown as a blank row. A null element throws inside the
            // try, so the exception is printed and the row keeps the layout's default text.
            if (!items.get(position).toString().equals("null")) {

                textView.setText(items.get(position));

            } else {
                textView.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

}
