/*
 * Backs a checkable, searchable list of PersonEntry rows. The list passed in serves as both items
 * and visibleItems, while allItems holds a separate list of the same entries. filter rebuilds the
 * shared list from allItems, so getCount, getItem and getView show the filtered set. Each row's
 * checkbox writes its state back to the entry's checked field, and getSelectedItems and
 * getUnselectedItems split the currently shown entries by that flag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.sellelor.EndpointUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import patrolling.SuratEcop.R;

public class SelectableAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<PersonEntry> items;
    public List<PersonEntry> visibleItems;
    /**
     * Holds the same entry objects as the shown list, so checked flags set on visible rows survive
     * a change of filter.
     */
    public ArrayList<PersonEntry> allItems = new ArrayList<>();
    public PersonEntry selectedItem;
    public PersonEntry blankItem = new PersonEntry();
    public LayoutInflater inflater;
    public EndpointUrls endpointUrls = new EndpointUrls();
    public String[] labels;
    public boolean[] checked;


    public SelectableAdapter(Context context, ArrayList<PersonEntry> items){
        this.context = context;
        this.items = items;
        this.visibleItems = items;
        allItems.addAll(items);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.checked = new boolean[this.items.size()];
    }


    /**
     * Lower-cases the query and keeps entries whose lower-cased title contains it; for example
     * "ra" keeps "Brave" and "Terrace" but drops "Stone". An empty query restores every entry from
     * allItems.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase();
            // Clearing visibleItems also empties items, because both fields point to the same
            // list.
            visibleItems.clear();
            if (charText.length() == 0) {
                visibleItems.addAll(allItems);
            } else {
                for (PersonEntry entry : allItems) {
                    String title = entry.getTitle();
                    if (title.toLowerCase(Locale.getDefault()).contains(charText)) {
                        visibleItems.add(entry);
                    }
                }
            }
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Walks only the shown list, so entries hidden by a filter are left out even if they are
     * checked.
     */
    public ArrayList<PersonEntry> getSelectedItems(){
        ArrayList<PersonEntry> items = new ArrayList<>();
        for(PersonEntry item : this.items){
            if(item.checked){
                items.add(item);
            }
        }
        return items;
    }

    public PersonEntry itemAt(int position){
        return (PersonEntry) getItem(position);
    }

    public ArrayList<PersonEntry> getUnselectedItems(){
        ArrayList<PersonEntry> items = new ArrayList<>();
        for(PersonEntry item : this.items){
            if(!item.checked){
                items.add(item);
            }
        }
        return items;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        View v = null;
        if (view == null) { v = inflater.inflate(R.layout.item_selectable, viewGroup, false); }
        else v = view;

        selectedItem = itemAt(position);

        TextView title = v.findViewById(R.id.itemTitle);
        TextView subtitle = v.findViewById(R.id.itemSubtitle);

        title.setText(selectedItem.title);
        subtitle.setText(selectedItem.subtitle);

        CheckBox checkBox = v.findViewById(R.id.checkInput);
        // The listener and tag are set before setChecked, so when setChecked fires the listener it
        // writes to the entry at this position and not to one a recycled view showed before.
        checkBox.setOnCheckedChangeListener(checkChangeListener);
        checkBox.setTag(position);
        checkBox.setChecked(selectedItem.checked);
        return v;
    }

    public CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The tag holds the row's index in the shown list, which is used to find the entry to
            // update.
            itemAt((Integer)compoundButton.getTag()).checked = isChecked;
        }
    };
}
