/*
 * Shows selectable CheckItem rows with a name, a code, a status that appears only for "Hold", and
 * a checkbox, filtered by name like a plain check list. Alongside each item's checked field,
 * checkedFlags enforces an order over the full list. A row after the first can be ticked only once
 * the row before it is flagged, and a row cannot be unticked while the row after it is flagged. A
 * refused click resets the box and shows the first_locate error toast, and every click ends by
 * redrawing all rows from item state.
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
import android.widget.Toast;

import app.sellelor.EndpointUrls;
import toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectableItemAdapter extends BaseAdapter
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

    public boolean checkedFlags[];

    public SelectableItemAdapter(Context context, ArrayList<CheckItem> items)
    {
        this.context = context;
        this.items = items;
        // Alias of items, not a copy, so filter() rewrites the caller's list and everything that
        // reads items.
        this.visibleItems = items;
        allItems.addAll(items);
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        checked = new boolean[this.items.size()];

        // Indexed by position in the full list (allItems), and sized once from the initial list.
        checkedFlags = new boolean[this.items.size()];

        // Flags start false whatever each item's checked value is, so a row passed in already
        // checked still counts as unflagged for the order rule.
        for (int i = 0; i < this.checkedFlags.length; i++)
        {
            checkedFlags[i] = false;
        }
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }



    /*Filter the List Item**/
    public void filter(String txt)
    {
        try
        {
            txt = txt.toLowerCase();
            visibleItems.clear();
            // Empty text restores every item from allItems. Any other text keeps the names that
            // contain it, ignoring case.
            if (txt.length() == 0)
            {
                visibleItems.addAll(allItems);
            }
            else
            {

                for (CheckItem pl : allItems)
                {
                    // A null name counts as no match for a non-empty query.
                    String name_with_code = pl.getName();
                    name_with_code =  name_with_code == null ? "" : name_with_code.toLowerCase(Locale.getDefault());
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
        return position;
    }

    public ArrayList<CheckItem> getUncheckedItems()
    {
        ArrayList<CheckItem> uncheckedItems = new ArrayList<CheckItem>();
        // Only rows left by the last filter are scanned, and checkedFlags plays no part here.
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
    public View getView(final int position, View convertView, ViewGroup viewGroup)
    {
        View rowView = convertView;

        if (rowView == null)
        {
            rowView = inflater.inflate(R.layout.drop_item_location, viewGroup, false);
        }

         selectedItem = getItemAt(position);

        TextView nameView = (TextView) rowView.findViewById(R.id.tv_itemName);
        TextView codeView = (TextView) rowView.findViewById(R.id.tv_itemCode);
        TextView statusView = (TextView) rowView.findViewById(R.id.tv_itemStatus);

        nameView.setText(selectedItem.name);
        codeView.setText(selectedItem.code);
        statusView.setText(selectedItem.status);

        // status must be non-null, since equals is called on it. Only the exact text "Hold" shows
        // the status view.
        if(selectedItem.status.equals("Hold")){
            statusView.setVisibility(View.VISIBLE);
        }else {
            statusView.setVisibility(View.GONE);
        }

        CheckBox box = (CheckBox) rowView.findViewById(R.id.chk_Crane_Assign);
        // The tag goes on before setChecked because setChecked fires checkListener, and that
        // listener finds the item through the tag.
        box.setTag(position);
        box.setOnCheckedChangeListener(checkListener);
        box.setChecked(selectedItem.checked);
        // A CheckBox toggles itself before its click listener runs, so cb.isChecked() is already
        // the new state and checkListener has already stored it in the item.
        box.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CheckBox cb = (CheckBox) v;
                // Maps the visible position back to the full list, so the order rule follows
                // allItems order even while a filter hides rows. An item that is not found gives
                // -1 and only triggers the redraw.
                int clickedPos = allItems.indexOf(getItemAt((Integer) cb.getTag()));

                if (clickedPos == 0) {
                    // On failure the flag just before flagIndex takes the box's state
                    int flagIndex = clickedPos + 1;
                    try {
                        // For the first row only the next flag matters. If flag 1 is set, the box
                        // is forced back on, which through checkListener also restores the item's
                        // checked field.
                        if (checkedFlags[flagIndex]) {
                            box.setChecked(true);
                            ToastHelper.show(context, context.getString(R.string.first_locate), Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                        } else {
                            flagIndex = clickedPos;
                            checkedFlags[clickedPos] = cb.isChecked();
                        }
                    } catch (Exception e) {
                        // Reached when the list has one row and index 1 is out of bounds, so flag
                        // 0 takes the box state.
                        checkedFlags[flagIndex - 1] = cb.isChecked();
                        e.printStackTrace();
                    }
                } else if (clickedPos > 0) {

                    // Worked case with rows A, B, C: ticking B first finds flag 0 false and is
                    // undone. After A sets flag 0, ticking B passes and sets flag 1. Unticking A
                    // then finds flag 1 set and A is forced back on.
                    if (checkedFlags[clickedPos - 1]) {
                        int flagIndex = clickedPos + 1;
                        try {
                            if (checkedFlags[flagIndex]) {
                                box.setChecked(true);
                                ToastHelper.show(context, context.getString(R.string.first_locate), Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                            } else {
                                flagIndex = clickedPos;
                                checkedFlags[clickedPos] = cb.isChecked();
                            }
                        } catch (Exception e) {
                            // For the last row flagIndex is past the end, so this sets the row's
                            // own flag.
                            checkedFlags[flagIndex - 1] = cb.isChecked();
                            e.printStackTrace();
                        }
                    } else {
                        // Forcing the box off also clears the item's checked field through
                        // checkListener.
                        box.setChecked(false);
                        ToastHelper.show(context, context.getString(R.string.first_locate), Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                    }
                }
                notifyDataSetChanged();
            }

        });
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
