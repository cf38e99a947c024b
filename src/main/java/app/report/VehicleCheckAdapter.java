/*
 * Lists vehicle-check records in a RecyclerView from seven parallel string lists, reusing the
 * yp_list_item row layout to show name and mobile number. A tap on the row card opens
 * GE_View_Vehicle_Check_Details with the values of all seven lists at that position as extras. The
 * count comes from names, so the other lists must be at least as long.
 */
package app.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import patrolling.gandhidham_new.GE_View_Vehicle_Check_Details;
import patrolling.gandhidham_new.R;

public class VehicleCheckAdapter extends RecyclerView.Adapter<VehicleCheckAdapter.VehicleCheckViewHolder>{

    public static LayoutInflater inflater;
    public Activity activity;
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> mobileNumbers = new ArrayList<>();
    public ArrayList<String> genders = new ArrayList<>();
    public ArrayList<String> vehicleNumbers = new ArrayList<>();
    public ArrayList<String> vehicleTypes = new ArrayList<>();
    public ArrayList<String> photos = new ArrayList<>();
    public ArrayList<String> descriptions = new ArrayList<>();
    /**
     * context is static, so every instance shares it and each new adapter overwrites it.
     */
    public static Context context;

    public VehicleCheckAdapter(Context context, ArrayList<String> names, ArrayList<String> mobileNumbers,
                               ArrayList<String> genders, ArrayList<String> vehicleNumbers, ArrayList<String> vehicleTypes,
                               ArrayList<String> photos, ArrayList<String> descriptions) {
        // getApplicationContext is called on the argument, so a null context throws here; the
        // application context, not the passed one, is what gets stored.
        VehicleCheckAdapter.context = context.getApplicationContext();
        this.names = names;
        this.mobileNumbers = mobileNumbers;
        this.genders = genders;
        this.vehicleNumbers = vehicleNumbers;
        this.vehicleTypes = vehicleTypes;
        this.photos = photos;
        this.descriptions = descriptions;
    }


    @Override
    public void onBindViewHolder(final VehicleCheckViewHolder holder, final int position) {

        // The literal text "null" is blanked and other values are trimmed, the same as in
        // SuspiciousAdapter.
        if (names.get(position).toString().equals("null")) {
            holder.nameView.setText("");
        } else {
            holder.nameView.setText(names.get(position).trim());
        }
        if (mobileNumbers.get(position).toString().equals("null")) {
            holder.mobileView.setText("");
        } else {
            holder.mobileView.setText(mobileNumbers.get(position).trim());
        }

        //placing onClick handler on the card.
        holder.container.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Intent is built and started from the tapped view's own context
                        // rather than the static field, so the launch happens in the task of the
                        // screen showing the list, and FLAG_ACTIVITY_CLEAR_TOP acts within that
                        // task.
                        Intent intent = new Intent(v.getContext(), GE_View_Vehicle_Check_Details.class);
                        intent.putExtra("Name", names.get(position));
                        intent.putExtra("MobNo", mobileNumbers.get(position));
                        intent.putExtra("Gender", genders.get(position));
                        intent.putExtra("VehicleNumber", vehicleNumbers.get(position));
                        intent.putExtra("VehicleType", vehicleTypes.get(position));
                        intent.putExtra("Photo", photos.get(position));
                        // The keys shared with SuspiciousAdapter (Name, MobNo, Gender, Photo,
                        // Description) are spelled the same, and VehicleNumber and VehicleType are
                        // added.
                        intent.putExtra("Description", descriptions.get(position));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        v.getContext().startActivity(intent);
                    }
                });


    }

    @Override
    public VehicleCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View list_item = LayoutInflater.from(parent.getContext()).inflate(R.layout.yp_list_item, parent, false);

        VehicleCheckViewHolder vehicleCheckViewHolder = new VehicleCheckViewHolder(list_item);
        return vehicleCheckViewHolder;
    }

    @Override
    public int getItemCount() {

        return names.size();
    }

    public static class VehicleCheckViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView mobileView;
        public RelativeLayout container;

        public VehicleCheckViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            mobileView = (TextView) itemView.findViewById(R.id.tv_mobile_number);
            container = (RelativeLayout) itemView.findViewById(R.id.rv_item_card);

        }
    }
}
