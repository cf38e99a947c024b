/*
 * Builds one list row per duty attendance record. Each row shows an uploaded photo or a
 * placeholder image, a code text, a date with optional time, and a coloured status with an icon.
 * getCount follows the size of the reports list it was given, and getView reads each field for its
 * position with a null check for each one.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.records.DutyAttendance;

import java.util.List;

public class OfficerAttendanceAdapter extends BaseAdapter {

    public final Activity activity;
    public List<DutyAttendance> reports;
    public LayoutInflater inflater;

    public OfficerAttendanceAdapter(Activity activity, List<DutyAttendance> reports) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        // The list is kept as passed, so changes the caller makes to it appear at the next redraw.
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused. With a null parent
        // the attach flag has no effect, so the row is returned unattached.
        View view = this.activity.getLayoutInflater().inflate(R.layout.patrol_report_list_adapter2, null, true);

        ImageView advImage = (ImageView) view.findViewById(R.id.advImage);

        TextView txtCIN = (TextView) view.findViewById(R.id.txtCIN);
        TextView txtDate = (TextView) view.findViewById(R.id.txtDate);
        TextView txtStatus = (TextView) view.findViewById(R.id.txtStatus);

        // A null file name shows the local placeholder drawable; otherwise Glide loads the named
        // file from the uploaded reports path passed through ServerSetting.url.
        if (reports.get(position).getFileName() == null) {
            Glide.with(activity).load(R.drawable.capture_not).into(advImage);
        } else {
            Glide.with(activity).load(e.cop.master.ServerSetting.url("https://reports.example/UploadedFiles/PatrollingReport/" + reports.get(position).getFileName())).into(advImage);
        }

        if (reports.get(position).getScQrCode() == null) {
            txtCIN.setText("");
        } else {
            txtCIN.setText(reports.get(position).getScQrCode());
        }

        // With no date, the time alone is shown, or an empty text when both are missing.
        if (reports.get(position).getDate() == null) {
            if (reports.get(position).getTime() == null) {
                txtDate.setText("");
            } else {
                txtDate.setText(reports.get(position).getTime());
            }
        } else {
            // The date is expected as year-month-day, optionally followed by "T" and a time. For
            // example, "YYYY-MM-DDThh:mm:ss" is shown as "DD-MM-YYYY". A date with fewer than two
            // '-' before the 'T' is shown as it is.
            String olDate = reports.get(position).getDate();
            String[] explode = olDate.split("T");
            String newYmdDate = explode[0];
            String[] split = newYmdDate.split("-");
            String newDMYDate = split.length < 3 ? newYmdDate : split[2] + "-" + split[1] + "-" + split[0];
            // With both parts present, the text reads like "DD-MM-YYYY / " followed by the time as
            // received.
            if (reports.get(position).getTime() == null) {
                txtDate.setText(newDMYDate);
            } else {
                txtDate.setText(newDMYDate + " / " + reports.get(position).getTime());
            }

        }

        // Status matching is exact and case-sensitive: "Verify" gives a green label and "Doubt" an
        // orange one, and both show the icon. Any other value hides the icon and leaves the label
        // as the layout sets it; null also clears the label.
        if (reports.get(position).getStatus() == null) {
            txtStatus.setText("");
            view.findViewById(R.id.encIcon).setVisibility(View.GONE);
        } else if (reports.get(position).getStatus().equals("Verify")) {
            view.findViewById(R.id.encIcon).setVisibility(View.VISIBLE);
            txtStatus.setTextColor(ContextCompat.getColor(this.activity, R.color.green));
            txtStatus.setText(this.activity.getString(R.string.verify));
        } else if (reports.get(position).getStatus().equals("Doubt")) {
            view.findViewById(R.id.encIcon).setVisibility(View.VISIBLE);
            txtStatus.setTextColor(ContextCompat.getColor(this.activity, R.color.orange));
            txtStatus.setText(this.activity.getString(R.string.doubt));
        } else {
            view.findViewById(R.id.encIcon).setVisibility(View.GONE);
        }

        return view;
    }
}
