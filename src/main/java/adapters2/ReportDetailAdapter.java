/*
 * Renders one row per CraneDropDetail with vehicle number and type, crane number, status, drop
 * location, and created and modified timestamps. Each call inflates a new row and copies the
 * fields at that position, showing an empty string for any null field, so no value can carry over
 * from a recycled view. Both timestamps go through the same text conversion into day-month-year
 * order.
 */
package adapters2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.CraneDropDetail;

import java.util.List;

public class ReportDetailAdapter extends BaseAdapter {

    public final Activity activity;
    public List<CraneDropDetail> details;
    public LayoutInflater inflater;

    public ReportDetailAdapter(Activity activity, List<CraneDropDetail> details) {
        super();
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.details = details;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object and a constant id of 0 are exposed, so callers must index details by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }




    @Override
    public View getView(final int position, View vi, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        // Every row is inflated afresh; the recycled view is not reused
        vi = inflater.inflate(R.layout.crane_dropdetail_report_item, null, true);
        TextView vehicleNoView = (TextView) vi.findViewById(R.id.tv_vehicleNo);
        TextView vehicleTypeView = (TextView) vi.findViewById(R.id.tv_vehicleType);
        TextView craneNoView = (TextView) vi.findViewById(R.id.tv_craneNo);
        TextView statusView = (TextView) vi.findViewById(R.id.tv_status);
        TextView dropLocationNameView = (TextView) vi.findViewById(R.id.tv_DropLocationName);
        TextView createdDateView = (TextView) vi.findViewById(R.id.tv_CreatedDate);
        TextView modifiedDateView = (TextView) vi.findViewById(R.id.tv_ModifiedDate);


        if (details.get(position).getVehicleNo() == null) {
            vehicleNoView.setText("");
        } else {
            vehicleNoView.setText(details.get(position).getVehicleNo());
        }

        if (details.get(position).getVehicleType() == null) {
            vehicleTypeView.setText("");
        } else {
            vehicleTypeView.setText(details.get(position).getVehicleType());
        }

        if (details.get(position).getCraneNo() == null) {
            craneNoView.setText("");
        } else {
            craneNoView.setText(details.get(position).getCraneNo());
        }


        if (details.get(position).getStatus() == null) {
            statusView.setText("");
        } else {
            statusView.setText(details.get(position).getStatus());
        }

        // The drop location label and the rupee_drop_location view are shown only when a name
        // exists, so a row without one has no empty caption.
        if (details.get(position).getDropLocationName() == null) {
            dropLocationNameView.setText("");
            vi.findViewById(R.id.tv_drop_location_str).setVisibility(View.GONE);
            vi.findViewById(R.id.rupee_drop_location).setVisibility(View.GONE);

        } else

        {
            vi.findViewById(R.id.tv_drop_location_str).setVisibility(View.VISIBLE);
            vi.findViewById(R.id.rupee_drop_location).setVisibility(View.VISIBLE);
            dropLocationNameView.setText(details.get(position).getDropLocationName());
        }

        if (details.get(position).getCreatedDate() == null) {
            createdDateView.setText("");
        } else {
            // Expects "YYYY-MM-DDThh:mm:ss.fff", which is shown as "DD-MM-YYYY / hh:mm:ss" with
            // the fraction dropped. Without a "T", only the date is shown, and a date part with
            // fewer than three "-" pieces is shown as it is. Without a ".", the whole time part is
            // kept.
            String createdDate = details.get(position).getCreatedDate();
            // split("T") drops trailing empty strings, so a value ending in "T" yields one part
            // and shows the date alone.
            String[] createdParts = createdDate.split("T");
            String createdDay = createdParts[0];
            String[] createdYmd = createdDay.split("-");

            String createdDmy = createdYmd.length < 3 ? createdDay : createdYmd[2] + "-" + createdYmd[1] + "-" + createdYmd[0];
            // The dot is escaped because split takes a regular expression. A bare "." matches
            // every character and leaves an empty array, so [0] would throw. With a time part such
            // as "10:15:30.250", the row shows "DD-MM-YYYY / 10:15:30".
            createdDateView.setText(createdParts.length < 2 ? createdDmy : createdDmy + " / " + createdParts[1].split("\\.")[0]);
        }


        if (details.get(position).getModifiedDate() == null) {
            modifiedDateView.setText("");
        } else {
            // Same conversion as the created date, repeated inline, so a change to the display
            // format has to be made in both places.
            String modifiedDate = details.get(position).getModifiedDate();
            String[] modifiedParts = modifiedDate.split("T");
            String modifiedDay = modifiedParts[0];
            String[] modifiedYmd = modifiedDay.split("-");

            String modifiedDmy = modifiedYmd.length < 3 ? modifiedDay : modifiedYmd[2] + "-" + modifiedYmd[1] + "-" + modifiedYmd[0];
            // A modified time of "08:05:00" with no fraction splits into one piece and is shown
            // whole.
            modifiedDateView.setText(modifiedParts.length < 2 ? modifiedDmy : modifiedDmy + " / " + modifiedParts[1].split("\\.")[0]);
        }

        return vi;
    }
}
