/*
 * List adapter that builds one row per patrol report with a photo, officer name, date text and an
 * optional status badge. Each getView call inflates a fresh row and loads the photo with Glide,
 * either from the upload folder path passed through ServerSetting.url or from a drawable resource
 * when no file name exists. It reformats the date part of the report date and picks the badge
 * color and label from the status value.
 */
package app.adapter;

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

import app.records.PatrolReport;
import patrolling.SuratEcop.R;

public class PatrolReportAdapter extends BaseAdapter {

    public final Activity activity;
    public LayoutInflater inflater;
    /**
     * The caller's list, read by position in getView; getItem and getItemId return fixed values,
     * so only the position identifies a row.
     */
    public List<PatrolReport> reports;

    public PatrolReportAdapter(Activity activity, List<PatrolReport> reports) {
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
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        @SuppressLint("ViewHolder") View itemView = layoutInflater.inflate(2131493217,
                null, true);
        ImageView image = (ImageView) itemView.findViewById(R.id.ivImage);
        TextView officer_name = (TextView) itemView.findViewById(R.id.tvName);
        TextView date = (TextView) itemView.findViewById(R.id.tvDate);
        TextView status = (TextView) itemView.findViewById(R.id.tvStatus);
        // A null file name loads a drawable resource instead of a server image; otherwise the file
        // name is appended to the upload folder path and passed through ServerSetting.url before
        // Glide loads it.
        if (reports.get(position).getFileName() == null)
            Glide.with(activity).load(2131231133).into(image);
        else
            Glide.with(activity).load(e.cop.master.ServerSetting.url("https://patrol-portal.example/Portal/UploadedFiles/PatrollingReport/" + reports.get(position).getFileName())).into(image);
        if (reports.get(position).getOfficerName() == null)
            officer_name.setText("");
        else
            officer_name.setText(reports.get(position).getOfficerName());
        // Four cases: neither date gives empty text, only an entry date shows it alone, only a
        // report date shows the reformatted date, and both give the reformatted date, a slash,
        // then the entry date.
        if (reports.get(position).getDate() == null) {
            if (reports.get(position).getEntryDate() == null)
                date.setText("");
            else
                date.setText(reports.get(position).getEntryDate());
        } else {
            // Turns the date part of "yyyy-MM-ddT..." into "dd-MM-yyyy"
            String dateTime = reports.get(position).getDate();
            // Example: "1-2-3T0" splits to "1-2-3" and then gives "3-2-1". A value with no "T" is
            // used whole. With fewer than three "-" parts the date part is shown as it is.
            String[] splitArray = dateTime.split("T");
            String newDate = splitArray[0];
            String dateParts[] = newDate.split("-");
            String reportDate = dateParts.length < 3 ? newDate : dateParts[2] + "-" + dateParts[1] + "-" + dateParts[0];
            if (reports.get(position).getEntryDate() == null)
                date.setText(reportDate);
            else
                date.setText(reportDate + " / " + reports.get(position).getEntryDate());
        }
        // Only the exact, case-sensitive values "Verify" and "Doubt" show the status area, each
        // with its own color and label; null or any other value hides it.
        if (reports.get(position).getStatus() == null) {
            status.setText("");
            itemView.findViewById(R.id.rlStatus).setVisibility(View.GONE);
        } else if (reports.get(position).getStatus().equals("Verify")) {
            itemView.findViewById(R.id.rlStatus).setVisibility(View.VISIBLE);
            status.setTextColor(ContextCompat.getColor(activity, 2131099787));
            status.setText(activity.getString(2131821096));
        } else if (reports.get(position).getStatus().equals("Doubt")) {
            itemView.findViewById(R.id.rlStatus).setVisibility(View.VISIBLE);
            status.setTextColor(ContextCompat.getColor(activity, 2131100490));
            status.setText(activity.getString(2131820946));
        } else
            itemView.findViewById(R.id.rlStatus).setVisibility(View.GONE);
        return itemView;
    }
}
