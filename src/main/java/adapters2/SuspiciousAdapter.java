/*
 * Shows each SuspiciousPerson of the given list as a ve_record_row row with name, phone number and
 * description, and sets no click handling. The caller's list is kept by reference, so the row
 * count follows its current size.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.SuspiciousPerson;

/** Lists the suspicious persons of Get_Suspicious: name, mobile number and description. */
public class SuspiciousAdapter extends RecyclerView.Adapter<SuspiciousAdapter.ViewHolder> {
    public Context context;
    public List<SuspiciousPerson> records;

    public SuspiciousAdapter(Context context, List<SuspiciousPerson> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ve_record_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SuspiciousPerson person = records.get(position);
        // String.valueOf turns null into "null", so a missing value and the literal text "null"
        // both give a blank line. trim runs only on non-null values.
        holder.nameView.setText(String.valueOf(person.getName()).equals("null") ? "" : person.getName().trim());
        holder.detailView.setText(String.valueOf(person.getPhoneNo()).equals("null") ? "" : person.getPhoneNo().trim());
        // The description keeps its surrounding whitespace, unlike the trimmed name and phone
        // number.
        holder.extraView.setText(String.valueOf(person.getDescription()).equals("null") ? "" : person.getDescription());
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
            // Here the mobile_number view holds the person's phone number.
            detailView = v.findViewById(R.id.mobile_number);
            extraView = v.findViewById(R.id.description);
        }
    }
}
