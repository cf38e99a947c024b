/*
 * Shows each VehicleCheckRecord of the given list as a ve_record_row row with its vehicle number,
 * name and vehicle type. Tapping a row copies that record's fields into extras and starts
 * VE_View_Vehicle_Check_Details. The caller's list is kept by reference, and each bind reads it at
 * that moment.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.VehicleCheckRecord;
import e.cop.master.R;
import patrolling.DradeVex.VE_View_Vehicle_Check_Details;

/** Lists the vehicle checks of Get_VehicleCheck; tapping a row opens its details. */
public class VehicleCheckAdapter extends RecyclerView.Adapter<VehicleCheckAdapter.ViewHolder> {
    public Context context;
    public List<VehicleCheckRecord> records;

    public VehicleCheckAdapter(Context context, List<VehicleCheckRecord> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ve_record_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final VehicleCheckRecord record = records.get(position);
        // String.valueOf turns a null vehicle number into the visible text "null", unlike the name
        // line below.
        holder.nameView.setText(String.valueOf(record.getVehicleNumber()));
        // A null name and the literal text "null" both give a blank line. trim is called only
        // after the null check, so it never runs on a null name.
        holder.detailView.setText(String.valueOf(record.getName()).equals("null") ? "" : record.getName().trim());
        // A null vehicle type is shown as the text "null".
        holder.extraView.setText(String.valueOf(record.getVehicleType()));
        // The listener is replaced on every bind, so a reused holder always opens the record
        // captured for its current position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are passed without conversion, so a null field is stored as a null extra
                // and read back as null.
                Intent intent = new Intent(context, VE_View_Vehicle_Check_Details.class);
                intent.putExtra("Name", record.getName());
                intent.putExtra("MobNo", record.getPhoneNo());
                intent.putExtra("Gender", record.getGender());
                intent.putExtra("VehicleNumber", record.getVehicleNumber());
                intent.putExtra("VehicleType", record.getVehicleType());
                intent.putExtra("Photo", record.getPhoto());
                intent.putExtra("Description", record.getDescription());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, detailView, extraView;
        public View container;

        public ViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.name);
            detailView = v.findViewById(R.id.mobile_number);
            extraView = v.findViewById(R.id.description);
            // The row layout must contain a recordContainer view, because binding attaches the
            // click listener to it.
            container = v.findViewById(R.id.recordContainer);
        }
    }
}
