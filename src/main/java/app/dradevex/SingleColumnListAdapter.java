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

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_column_list, viewGroup, false);
        TextView textView = view2.findViewById(R.id.itemTextView);
        try {
            if (this.items.get(i).toString().equals("null")) {
                textView.setText("");
            } else {
                textView.setText(this.items.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view2;
    }


}
