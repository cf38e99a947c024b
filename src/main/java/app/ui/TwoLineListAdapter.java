/*
 * Feeds a list view from parallel string lists: position n shows titles at n as the first line and
 * descriptions at n as the other line of a two_line_list_item row. The item count and getItem come
 * from titles alone, so descriptions must be at least as long. The lists are held by reference
 * rather than copied, so a caller's later changes show once the adapter is told the data changed.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TwoLineListAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> titles         = new ArrayList<>();
    public ArrayList<String> subtitles      = new ArrayList<>();
    public ArrayList<String> descriptions   = new ArrayList<>();

    /**
     * Replaces the empty lists from the field initializers; a null titles list makes getCount
     * throw.
     */
    public TwoLineListAdapter(Context context, ArrayList<String> titles, ArrayList<String> subtitles, ArrayList<String> descriptions) {
        this.context = context;
        this.titles = titles;
        this.subtitles = subtitles;
        this.descriptions = descriptions;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the lists change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it; the list view attaches the returned row itself.
        View itemView =layoutInflater.inflate(R.layout.two_line_list_item,parent,false);

        TextView titleTextView = (TextView) itemView.findViewById(R.id.text1);
        TextView descriptionTextView = (TextView) itemView.findViewById(R.id.text3);
        try {
            // A literal "null" string is shown as blank text. A null element or a short
            // descriptions list throws inside the try; the catch prints it, and the row keeps any
            // title already set and the layout's default text otherwise.
            if(titles.get(position).toString().equals("null"))
                titleTextView.setText("");
            else
                titleTextView.setText(titles.get(position));

            if(descriptions.get(position).toString().equals("null"))
                descriptionTextView.setText("");
            else
                descriptionTextView.setText(descriptions.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return itemView;
    }
}
