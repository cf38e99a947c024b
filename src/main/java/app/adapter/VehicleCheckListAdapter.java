/*
 * Shows vehicle check records in a RecyclerView as rows of name and mobile number, and opens the
 * vehicle check detail screen for a tapped row. onCreateViewHolder inflates the row layout and the
 * ViewHolder looks up its views once. onBindViewHolder fills those views and attaches a click
 * listener that copies the record's person and vehicle fields into intent extras.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.records.VehicleCheckItem;

import java.util.List;

import patrolling.SuratEcop.R;
import patrolling.SuratEcop.SE_View_Vehicle_Check_Details;

public class VehicleCheckListAdapter extends RecyclerView.Adapter<VehicleCheckListAdapter.ViewHolder> {
    public List<VehicleCheckItem> records;
    /**
     * Each instance keeps the context it was created with, and click intents start from it.
     */
    public Context context;
    public static LayoutInflater inflater;
    public Activity activity;

    /**
     * Caches the name, mobile and container views so that binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView, mobileView;
        public RelativeLayout container;
        public ViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.name);
            mobileView = v.findViewById(R.id.mobile_number);
            container = v.findViewById(R.id.recordContainer);
        }
    }

    public VehicleCheckListAdapter(Context context, List<VehicleCheckItem> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // getName and getPhoneNo must not return null here; the text "null" is shown as an empty
        // field, and any other value is trimmed.
        if(records.get(position).getName().equals("null")) {
            holder.nameView.setText("");
        } else {
            holder.nameView.setText(records.get(position).getName().trim());
        }
        if(records.get(position).getPhoneNo().equals("null")){
            holder.mobileView.setText("");
        } else {
            holder.mobileView.setText(records.get(position).getPhoneNo().trim());
        }
        // The listener keeps the position from bind time and reads the record from the list at
        // click time.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SE_View_Vehicle_Check_Details.class);
                // Fields go into the extras unconverted, so a null field is delivered as null
                // rather than as the text "null".
                intent.putExtra("Name", records.get(position).getName());
                intent.putExtra("MobNo", records.get(position).getPhoneNo());
                intent.putExtra("Gender", records.get(position).getGender());
                intent.putExtra("VehicleNumber", records.get(position).getVehicleNumber());
                intent.putExtra("VehicleType", records.get(position).getVehicleType());
                intent.putExtra("Photo", records.get(position).getPhoto());
                intent.putExtra("Description", records.get(position).getDescription());
                // FLAG_ACTIVITY_CLEAR_TOP reuses a detail screen already in the task by closing
                // the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Reuses the suspicious person row layout, so the name, mobile_number and recordContainer
        // ids found by the ViewHolder come from it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.suspicious_person_listview_design, null);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
