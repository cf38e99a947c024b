/*
 * Builds one list row per DutyAttendance report, showing a picture, its QR code text, a
 * reformatted date and time, and a colour-coded verdict. Each getView call reads the report at
 * that position and fills a freshly inflated row, and every null field is shown as an empty or
 * default value.
 */
package adapters2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.model.DutyAttendance;
import com.bumptech.glide.Glide;

import java.util.List;

public class PatrolReportAdapter extends BaseAdapter {

    public final Activity activity;
    public List<DutyAttendance> reports;
    public LayoutInflater inflater;

    public PatrolReportAdapter(Activity activity, List<DutyAttendance> reports) {
        super();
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
        // Rows expose no item object and every id is 0, so click handlers have to read
        // reports.get(position) themselves.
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
        vi = inflater.inflate(R.layout.patrol_report_item, null, true);
        ImageView imageView = vi.findViewById(R.id.imgView);
        TextView titleView = (TextView) vi.findViewById(R.id.tv_Title);
        TextView dateView = (TextView) vi.findViewById(R.id.tv_Date);
        TextView statusView = (TextView) vi.findViewById(R.id.tv_Status);


        // A report without a file name shows the app icon. Otherwise Glide loads the uploaded
        // image from the address that ServerSetting.url builds from the patrolling report path
        // plus the file name.
        if (reports.get(position).getFileName() == null) {
            Glide.with(activity)
                    .load(R.mipmap.app_icon).into(imageView);

        }
        else {
            Glide.with(activity)
                    .load(e.cop.master.ServerSetting.url("http://server.example/App/UploadedFiles/PatrollingReport/" + reports.get(position).getFileName())).into(imageView);
        }

        if (reports.get(position).getScQrCode() == null) {
            titleView.setText("");
        } else {
            titleView.setText(reports.get(position).getScQrCode());
        }

        // With no date, the time field alone is shown, or nothing when that is null too.
        if (reports.get(position).getDate() == null) {

            if (reports.get(position).getTime() == null) {
                dateView.setText("");
            } else {
                dateView.setText(reports.get(position).getTime());
            }

        } else {
            // Keeps the text before the first "T", so "YYYY-MM-DDThh:mm" becomes "YYYY-MM-DD" and
            // then "DD-MM-YYYY". The time field, when present, follows after " / ".
            String date = reports.get(position).getDate().split("T")[0];
            // A date part with fewer than three hyphen-separated pieces is shown as it is.
            String[] sp = date.split("-");
            String d = sp.length < 3 ? date : sp[2] + "-" + sp[1] + "-" + sp[0];

            if (reports.get(position).getTime() == null) {
                dateView.setText(d);
            } else {
                dateView.setText(d + " / " + reports.get(position).getTime());
            }
        }

        if (reports.get(position).getStatus() == null) {
            statusView.setText("");
            vi.findViewById(R.id.view_color).setVisibility(View.GONE);

        } else {

            // Matched exactly and case-sensitively: "Verify" gives green genuine text and "Doubt"
            // gives red fraud text, and both show the colour marker.
            if (reports.get(position).getStatus().equals("Verify")) {

                vi.findViewById(R.id.view_color).setVisibility(View.VISIBLE);
                statusView.setTextColor(ContextCompat.getColor(activity, R.color.green_dark));
                statusView.setText(activity.getString(R.string.genuine));

            } else if (reports.get(position).getStatus().equals("Doubt")) {

                vi.findViewById(R.id.view_color).setVisibility(View.VISIBLE);
                statusView.setTextColor(ContextCompat.getColor(activity, R.color.red1));
                statusView.setText(activity.getString(R.string.fraud));
            } else {
                // Any other status hides the marker and leaves the status text as the freshly
                // inflated layout has it.
                vi.findViewById(R.id.view_color).setVisibility(View.GONE);
            }
        }

        return vi;
    }



}
