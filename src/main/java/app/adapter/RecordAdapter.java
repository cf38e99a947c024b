/*
 * Fills a ListView with towing history rows, one per TowingHistoryItem in the given list. For each
 * position getView inflates the towing_history_item layout and copies the vehicle number, vehicle
 * type, crane number, status, drop location and two timestamps into its text views, writing an
 * empty string for any null field. The drop location block and its divider are hidden when that
 * field is null. Both timestamps are reformatted from a date-time text into day-month-year
 * followed by the time without fractional seconds.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.records.TowingHistoryItem;

import java.util.List;

import patrolling.SuratEcop.R;

public class RecordAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount and getView read it live each time they run.
     */
    public List<TowingHistoryItem> records;
    public LayoutInflater inflater;
    public final Activity activity;

    public RecordAdapter(Activity activity, List<TowingHistoryItem> records) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
            // Each call inflates a fresh row from the activity's inflater with no parent attached.
            View convertView = activity.getLayoutInflater().inflate(R.layout.towing_history_item, null, true);
            TextView vehicleNo = convertView.findViewById(R.id.itemTitle);
            TextView vehicleType = convertView.findViewById(R.id.itemSubtitle);
            TextView craneNo = convertView.findViewById(R.id.craneNo);
            TextView status = convertView.findViewById(R.id.etStatus);
            TextView dropPoint = convertView.findViewById(R.id.etDrop);
            TextView etCreatedDate = convertView.findViewById(R.id.etCreatedDate);
            TextView etEditedDate = convertView.findViewById(R.id.etModifiedDate);

        // Each text field gets an explicit empty string in its null branch and the stored text
        // otherwise.
        if(records.get(position).getVehicleNo() == null){
            vehicleNo.setText("");
        } else {
            vehicleNo.setText(records.get(position).getVehicleNo());
        }

        if(records.get(position).getVehicleType() == null){
            vehicleType.setText("");
        } else {
            vehicleType.setText(records.get(position).getVehicleType());
        }

        if(records.get(position).getCraneNo() == null){
            craneNo.setText("");
        } else {
            craneNo.setText(records.get(position).getCraneNo());
        }

        if(records.get(position).getStatus() == null){
            status.setText("");
        } else {
            status.setText(records.get(position).getStatus());
        }

        // A null drop location hides both the divider and the whole drop point block instead of
        // showing an empty label.
        if(records.get(position).getDropLocationName() == null){
            dropPoint.setText("");
            View divider = convertView.findViewById(R.id.dropDivider);
                    divider.setVisibility(View.GONE);
                    View dropPointLayout = convertView.findViewById(R.id.dropPointLayout);
                    dropPointLayout.setVisibility(View.GONE);

        } else {
            View divider = convertView.findViewById(R.id.dropDivider);
            divider.setVisibility(View.VISIBLE);
            View dropPointLayout = convertView.findViewById(R.id.dropPointLayout);
            dropPointLayout.setVisibility(View.VISIBLE);
            dropPoint.setText(records.get(position).getDropLocationName());
        }

        if(records.get(position).getCreatedDate() == null){
            etCreatedDate.setText("");

        } else {
            // Expects text shaped like YYYY-MM-DDThh:mm:ss.fff, which becomes DD-MM-YYYY /
            // hh:mm:ss. A value with no 'T', or with fewer than two '-' in its date part, throws
            // ArrayIndexOutOfBoundsException here.
            String CreatedDate = records.get(position).getCreatedDate();
            String[] splitCreatedDate = CreatedDate.split("T");
            String splitCreatedDate_date = splitCreatedDate[0];
            //Splitting the date as YYYY MM DD
            String[] splitDate = splitCreatedDate_date.split("-");
            String date = splitDate[2] + "-" + splitDate[1] + "-" + splitDate[0];
            //Splitting Time
            String splitCreatedDate_time = splitCreatedDate[1];
            //Splitting to ignore milliseconds
            String[] splitTime = splitCreatedDate_time.split("\\.");
            // With no '.' in the time, split returns the whole time text, so hh:mm:ss is shown
            // unchanged.
            String time = splitTime[0];
            //Joining Date and Time
            etCreatedDate.setText(date + " / " + time);
        }

        if(records.get(position).getModifiedDate() == null){
            etEditedDate.setText("");

        } else {
            //Splitting Date and Time
            String ModifiedDate = records.get(position).getModifiedDate();
            // Same conversion as the created date, with the same need for a 'T' and two '-' in the
            // date part.
            String[] splitModifiedDate = ModifiedDate.split("T");
            String splitModifiedDate_date = splitModifiedDate[0];
            //Splitting the date as YYYY MM DD
            String[] splitDate = splitModifiedDate_date.split("-");
            String date = splitDate[2] + "-" + splitDate[1] + "-" + splitDate[0];
            //Splitting Time
            String splitModifiedDate_time = splitModifiedDate[1];
            //Splitting to ignore milliseconds
            String[] splitTime = splitModifiedDate_time.split("\\.");
            String time = splitTime[0];
            //Joining Date and Time
            etEditedDate.setText(date + " / " + time);

        }
        return convertView;
    }
}
