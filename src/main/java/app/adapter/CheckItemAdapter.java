/*
 * Shows a list of titled rows, each with a checkbox, that can be narrowed by a title search and
 * whose boxes must be ticked in order. The constructor keeps the passed list as both items and
 * visibleItems, which are one list object, and keeps a full copy in allItems. filter() refills
 * that shared list from the copy, so getCount, getItem, getView and getSelected see only the
 * filtered rows, and the caller's list changes too. Each row's tick is stored on its
 * CheckItem.checked through checkedListener, while flags holds per-position ticks that the click
 * rule in getView reads.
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
import android.widget.Toast;

import toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CheckItemAdapter extends BaseAdapter {
    public String[] names;
    public app.sellelor.EndpointUrls endpointUrls = new app.sellelor.EndpointUrls();
    public Context context;
    public List<CheckItem> visibleItems;
    public LayoutInflater inflater;
    public ArrayList<CheckItem> allItems = new ArrayList<>();
    public ArrayList<CheckItem> items;
    public boolean[] selectedFlags;
    public CheckItem current;
    public CheckItem placeholder = new CheckItem();
    public boolean[] flags;
    /**
     * Looks up the row by the position stored in the box's tag, so the tag must be set before this
     * listener can fire. It runs on every change of state, including changes made from code by
     * setChecked.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            getItemAt((Integer) compoundButton.getTag()).checked = isChecked;
        }
    };

    public CheckItemAdapter(Context context, ArrayList<CheckItem> items) {
        this.context = context;
        this.items = items;
        // Same object as items, not a copy; only allItems is a separate list.
        visibleItems = items;
        this.allItems.addAll(items);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both arrays are sized from the starting list and follow positions; filter() rebuilds flags.
        selectedFlags = new boolean[this.items.size()];
        flags = new boolean[this.items.size()];

        for (int i = 0; i < flags.length; i++) {
            flags[i] = false;
        }
    }

    /**
     * Matching is a case-insensitive substring test on the title. Empty text restores every item.
     * A null text throws, is caught and only printed, and in that case notifyDataSetChanged is
     * skipped. A null title counts as no match for a non-empty text.
     */
    public void filter(final String text) {
        try {
            String lowerCase = text.toLowerCase();
            visibleItems.clear();
            if (lowerCase.length() == 0) {
                visibleItems.addAll(allItems);
            } else {
                for (CheckItem pn : allItems) {
                    if (pn.getTitle() != null && pn.getTitle().toLowerCase(Locale.getDefault()).contains(lowerCase)) {
                        visibleItems.add(pn);
                    }
                }
            }
            // Positions change after filtering, so flags is rebuilt from each visible item's
            // checked state. For example, if only the second and fourth items match, flags gets
            // two entries holding their ticks.
            flags = new boolean[visibleItems.size()];
            for (int i = 0; i < flags.length; i++) {
                flags[i] = visibleItems.get(i).checked;
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<CheckItem> getSelected() {
        ArrayList<CheckItem> selected = new ArrayList<>();
        // Reads items, which after filter() holds only the visible rows, so ticked rows hidden by
        // the filter are not returned.
        for (CheckItem item : items)
            if (item.checked) selected.add(item);
        return selected;
    }

    public CheckItem getItemAt(int position) {
        return ((CheckItem) getItem(position));
    }

    public ArrayList<CheckItem> getUnselected() {
        ArrayList<CheckItem> unselected = new ArrayList<>();
        // Like getSelected, this walks only the rows left by the last filter.
        for (CheckItem item : items)
            if (!item.checked) unselected.add(item);
        return unselected;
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
        // The id is the position in the current filtered list, so it does not stay the same across
        // filter() calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.sel_taluka_item, parent, false);

        // current is a shared field overwritten on each getView call, so it holds only the last
        // row drawn, not the row a later click belongs to.
        current = getItemAt(position);

        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        TextView tvTag = (TextView) convertView.findViewById(R.id.tvTag);
        TextView tvSubTitle = (TextView) convertView.findViewById(R.id.tvSubTitle);

        tvTitle.setText(current.title);
        tvTag.setText(current.tag);
        tvSubTitle.setText(current.subtitle);

        // Only the exact subtitle "Hold" is shown; any other subtitle text is hidden.
        if (current.subtitle.equals("Hold")) {
            tvSubTitle.setVisibility(View.VISIBLE);
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }

        CheckBox cb = (CheckBox) convertView.findViewById(R.id.checkbox);
        // The tag is updated before the listener is attached and before setChecked. When a
        // recycled box changes state, checkedListener then writes this row's own checked value
        // back to this row, not to the row the view showed before.
        cb.setTag(position);
        cb.setOnCheckedChangeListener(checkedListener);
        cb.setChecked(current.checked);

        // Boxes are ticked in sequence: a box needs the previous one ticked,
        // and stays ticked while the next one is ticked.
        cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runs after the click has already toggled the box, and each branch either stores
                // the new state in flags or undoes it. With three rows and none ticked: tapping
                // row 1 finds flags[0] false, so it is unticked again with a toast. Tapping row 0
                // finds flags[1] false and stores true. Tapping row 1 now stores true. Tapping row
                // 0 again finds flags[1] true, so it is ticked back with a toast.
                CheckBox checkBox = (CheckBox) v;
                int index = (int) checkBox.getTag();
                // The first box has no previous box, so only the next one is tested.
                if (index == 0) {
                    try {
                        // With a single row, index + 1 is out of range, and the catch below treats
                        // the box as the last one.
                        if (flags[index + 1]) {
                            // Re-ticking also fires checkedListener, which sets the item's checked
                            // back to true.
                            checkBox.setChecked(true);
                            ToastHelper.show(context, context.getString(R.string.please_select_any_one_item), Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                        } else {
                            flags[index] = checkBox.isChecked();
                        }
                    } catch (Exception e) {
                        // last item: there is no next box
                        flags[index] = checkBox.isChecked();
                        e.printStackTrace();
                    }
                } else if (index > 0 && flags[index - 1]) {
                    try {
                        if (flags[index + 1]) {
                            checkBox.setChecked(true);
                            ToastHelper.show(context, context.getString(R.string.please_select_any_one_item), Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                        } else {
                            flags[index] = checkBox.isChecked();
                        }
                    } catch (Exception e) {
                        // last item: there is no next box
                        flags[index] = checkBox.isChecked();
                        e.printStackTrace();
                    }
                } else if (index > 0 && !flags[index - 1]) {
                    // Forcing the box unticked also makes checkedListener clear the item's checked
                    // value.
                    checkBox.setChecked(false);
                    ToastHelper.show(context, context.getString(R.string.please_select_any_one_item), Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                }
                // Redraws every row so the boxes show the stored checked values.
                notifyDataSetChanged();

            }
        });


        return convertView;
    }
}
