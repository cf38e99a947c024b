/*
 * Shows patrol attendance records as rows with an image, a code line, a date and time line, and a
 * status badge. Each row is built fresh from the record at its position. Missing values fall back
 * to a placeholder image, empty text or a hidden badge.
 */
package adapters2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.util.List;

import app.model.AttendanceRecord;
import patrolling.DradeVex.R;

public class PatrollingReportAdapter extends BaseAdapter {
    public final Activity activity;
    public List<AttendanceRecord> reports;
    public LayoutInflater inflater;

    public PatrollingReportAdapter(Activity activity, List<AttendanceRecord> reports) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        @SuppressLint("ViewHolder")
        View view = activity.getLayoutInflater().inflate(R.layout.patrolling_report_list, null, true);

        ImageView civ_image = view.findViewById(R.id.image);
        TextView tv_sc_qr_code = view.findViewById(R.id.name);
        TextView tv_date_time = view.findViewById(R.id.date_time);
        TextView tv_status = view.findViewById(R.id.status);

        // With no file name, the bundled no-image drawable is shown. Otherwise the name is
        // appended to a fixed upload base, passed through e.cop.master.ServerSetting.url, and
        // loaded by Glide.
        if (reports.get(position).getFileName() == null) {
            Glide.with(activity)
                    .load(R.drawable.noimg)
                    .into(civ_image);
        } else {
            Glide.with(activity)
                    .load(e.cop.master.ServerSetting.url("http://patrol-service.example/Patrol/UploadedFiles/PatrollingReport/" + reports.get(position).getFileName()))
                    .into(civ_image);
        }


        if (reports.get(position).getScQrCode() == null) {
            tv_sc_qr_code.setText("");
        } else {
            tv_sc_qr_code.setText(reports.get(position).getScQrCode());
        }

        // Date and time combine as follows: both give "date / time", only time gives the time,
        // only date gives the date, and neither gives empty text.
        if (reports.get(position).getDate() == null) {
            if (reports.get(position).getTime() == null) {
                tv_date_time.setText("");
            } else {
                tv_date_time.setText(reports.get(position).getTime());
            }
        } else {
            // Reorder the yyyy-MM-dd date part into dd-MM-yyyy
            String date = reports.get(position).getDate().split("T")[0];
            // Anything from the first T onward is dropped first. A part that splits into fewer
            // than three dash pieces is shown unchanged, and pieces after the third are dropped.
            date = date.split("-").length < 3 ? date : date.split("-")[2] + "-" + date.split("-")[1] + "-" + date.split("-")[0];

            if (reports.get(position).getTime() == null) {
                tv_date_time.setText(date);
            } else {
                tv_date_time.setText(date + " / " + reports.get(position).getTime());
            }
        }

        // Only the exact statuses Verify and Doubt show the badge, in green or yellow with
        // localized text; a null or any other status hides it.
        if (reports.get(position).getStatus() == null) {
            tv_status.setText("");
            view.findViewById(R.id.llStatus).setVisibility(View.GONE);
        } else {
            if (reports.get(position).getStatus().equals("Verify")) {
                view.findViewById(R.id.llStatus).setVisibility(View.VISIBLE);
                tv_status.setTextColor(ContextCompat.getColor(activity, R.color.green));
                tv_status.setText(activity.getString(R.string.verify));
            } else if (reports.get(position).getStatus().equals("Doubt")) {
                view.findViewById(R.id.llStatus).setVisibility(View.VISIBLE);
                tv_status.setTextColor(ContextCompat.getColor(activity, R.color.yellow));
                tv_status.setText(activity.getString(R.string.doubt));
            } else {
                view.findViewById(R.id.llStatus).setVisibility(View.GONE);
            }
        }

        return view;
    }
}
