/*
 * Shows CheckItem rows, each with a name, a status and a checkbox, and narrows them with a text
 * filter. The list passed in serves as both items and visibleItems, so filter() empties and
 * refills that caller-owned list from the allItems snapshot. getCount, getItem and the checked and
 * unchecked queries therefore see only the filtered rows. A tick goes through checkListener into
 * the row's CheckItem, and getView reads that value back whenever the row is bound again.
 */
package adapters2;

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

/**
 * Checkbox list of CheckItem with no ordering rule. Each row's state is stored in the item's
 * checked field.
 */
public class ItemCheckAdapter extends BaseAdapter
{
    public EndpointUrls endpointUrls = new EndpointUrls();

    public Context context;
    public CheckItem selectedItem;

    public ArrayList<CheckItem> items;
    public ArrayList<CheckItem> allItems = new ArrayList<CheckItem>();
    public List<CheckItem> visibleItems;
    public boolean checked[];

    public LayoutInflater inflater;
    public String[] labels;
    public CheckItem placeholder = new CheckItem();

    public ItemCheckAdapter(Context context, ArrayList<CheckItem> items)
    {
        this.context = context;
        this.items = items;
        this.visibleItems = items;
        // Snapshot taken once. filter always rebuilds from it, so rows added to the caller's list
        // after construction vanish on the next filter call.
        allItems.addAll(items);
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        checked = new boolean[this.items.size()];
    }
    /*Filter the List Item**/
    public void filter(String txt)
    {
        try
        {
            // A null txt throws before the clear and is swallowed, so the list stays unchanged. A
            // null name counts as no match for a non-empty query.
            txt = txt.toLowerCase();
            visibleItems.clear();
            if (txt.length() == 0)
            {
                visibleItems.addAll(allItems);
            }
            else
            {

                for (CheckItem pl : allItems)
                {
                    String name_with_code = pl.getName();
                    name_with_code =  name_with_code == null ? "" : name_with_code.toLowerCase(Locale.getDefault());
                    // Substring match ignoring case: query "AB" becomes "ab" and keeps a name such
                    // as "Crane AB1", but not "Crane A B".
                    if (name_with_code.contains(txt))
                    {
                        visibleItems.add(pl);
                    }
                }
            }
            notifyDataSetChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions in the current filtered list, so an item's id changes after filter()
        // runs.
        return position;
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    public ArrayList<CheckItem> getUncheckedItems()
    {
        ArrayList<CheckItem> uncheckedItems = new ArrayList<CheckItem>();
        // Scans only the rows left by the last filter, so hidden items appear in neither this
        // result nor getCheckedItems.
        for (CheckItem item : this.items)
        {
            if (item.checked == false)
            {
                uncheckedItems.add(item);
            }
        }
        return uncheckedItems;
    }


    public ArrayList<CheckItem> getCheckedItems()
    {
        ArrayList<CheckItem> checkedItems = new ArrayList<CheckItem>();
        for (CheckItem item : this.items)
        {
            if (item.checked)
                checkedItems.add(item);
        }
        return checkedItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        View rowView = convertView;

        if (rowView == null)
        {
            rowView = inflater.inflate(R.layout.item_check_adapter, viewGroup, false);
        }

         // Overwritten on each bind, so it holds the last row drawn, not the row a user touched.
         selectedItem = getItemAt(position);


        TextView vehicleNoView = (TextView) rowView.findViewById(R.id.tv_vehicleNo);
        TextView vehicleTypeView = (TextView) rowView.findViewById(R.id.tv_vehicleType);


        vehicleNoView.setText(selectedItem.name);
        vehicleTypeView.setText(selectedItem.status);

        CheckBox box = (CheckBox) rowView.findViewById(R.id.chk_Crane_Assign);
        box.setOnCheckedChangeListener(checkListener);
        // The tag must be set before setChecked. setChecked fires checkListener, which finds the
        // item by this tag, so a recycled box still carrying an old tag would copy this row's
        // state into another item.
        box.setTag(position);
        box.setChecked(selectedItem.checked);

        return rowView;
    }

    public CompoundButton.OnCheckedChangeListener checkListener = new
            CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked)
                {
                    getItemAt((Integer)button.getTag()).checked = isChecked;
                }
            };


    public CheckItem getItemAt(int position)
    {
        return (CheckItem)getItem(position);
    }

}
