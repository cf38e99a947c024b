/*
 * Shows each McrDetail of the given list as one ve_record_row row, filling the row's name,
 * mobile_number and description TextViews. The adapter keeps the caller's list itself, so the row
 * count and every binding read that list as it is at that moment.
 */
package adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.McrDetail;
import e.cop.master.R;

/** Lists the user's record person checks of getMCRDetail: name, description, date and status. */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {
    public Activity activity;
    public List<McrDetail> records;

    public RecordAdapter(Activity activity, List<McrDetail> records) {
        this.activity = activity;
        this.records = records;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ve_record_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        McrDetail record = records.get(position);
        // TextUtils.isEmpty is true for both null and "", so a missing name shows as blank instead
        // of the text "null".
        holder.nameView.setText(TextUtils.isEmpty(record.getName()) ? "" : record.getName());
        // Every upper-case "T" in the entry date becomes a space, so an ISO-style date-time shows
        // its date and time separated by a space.
        holder.detailView.setText(TextUtils.isEmpty(record.getEntryDate()) ? "" : record.getEntryDate().replace("T", " "));
        // The status is added after " / " only when it is non-empty. Description "Checked" with
        // status "Present" gives "Checked / Present", while a status with no description gives " /
        // Present".
        holder.extraView.setText((TextUtils.isEmpty(record.getDescription()) ? "" : record.getDescription())
                + (TextUtils.isEmpty(record.getAbsentPresentStatus()) ? "" : " / " + record.getAbsentPresentStatus()));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, detailView, extraView;

        public ViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.name);
            // Although this view has the mobile_number id, this adapter fills it with the entry
            // date.
            detailView = v.findViewById(R.id.mobile_number);
            extraView = v.findViewById(R.id.description);
        }
    }
}
