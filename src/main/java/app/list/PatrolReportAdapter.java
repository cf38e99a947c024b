/*
 * Renders patrol report rows from SocietyEntryRecord entries in a list view. Each row has a
 * scanned image, society name, date/time line and a colored status. getView inflates
 * adapter_patrol_report anew for each row and fills every field from the record. Null fields blank
 * their text and hide their container.
 */
package app.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.model2.SocietyEntryRecord;

import com.bumptech.glide.Glide;

import java.util.List;

public class PatrolReportAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public final Activity activity;
    public List<SocietyEntryRecord> reports;

    public PatrolReportAdapter(Activity activity, List<SocietyEntryRecord> reports){
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.reports =reports;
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

        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.adapter_patrol_report, null, true);

        ImageView imageViewQR = v.findViewById(R.id.imageViewQR);
        TextView societyName = v.findViewById(R.id.nameView);
        TextView dateView = v.findViewById(R.id.dateTimeView);
        TextView statusView = v.findViewById(R.id.statusView);
        // With a file name, the image comes from the patrolling report folder plus that name,
        // passed through ServerSetting.url. Without one, the logo is shown.
        if (reports.get(position).getFileName() == null) {
            Glide.with(activity).load(R.drawable.logo).into(imageViewQR);
        } else {
            Glide.with(activity).load(e.cop.master.ServerSetting.url(PatrolApiService.PATROLLING_REPORT_URL + reports.get(position).getFileName())).into(imageViewQR);
        }
        if (reports.get(position).getSocietyName() == null) {
            v.findViewById(R.id.nameContainer).setVisibility(View.GONE);
            societyName.setText("");
        } else {
            v.findViewById(R.id.nameContainer).setVisibility(View.VISIBLE);
            societyName.setText(reports.get(position).getSocietyName());
        }

        // Date and time are combined as "date / time". Only a time gives the time alone, and
        // neither gives an empty line.
        if (reports.get(position).getDate() == null) {
            if (reports.get(position).getTime() == null) {
                dateView.setText("");
            } else {
                dateView.setText(reports.get(position).getTime());
            }
        } else {
            // Only the text before 'T' is used, and it is reordered from year-month-day to
            // day-month-year: "YYYY-MM-DDThh:mm" becomes "DD-MM-YYYY". With fewer than two '-'
            // characters the date part is shown as it is.
            String dateTime[] = reports.get(position).getDate().split("T");
            // An empty date string gives an empty date part, so with a time present the line reads
            // " / " followed by the time.
            String datePart = dateTime[0];
            String date[] = datePart.split("-");
            String formattedDate = date.length < 3 ? datePart : date[2] + "-" + date[1] + "-" + date[0];
            if (reports.get(position).getTime() == null) {
                dateView.setText(formattedDate  );
            } else {
                dateView.setText(formattedDate  + " / " + reports.get(position).getTime());
            }
        }

        if (reports.get(position).getStatus() == null) {
            statusView.setText("");
            v.findViewById(R.id.statusContainer).setVisibility(View.GONE);
        } else {
            // Matching is exact and case-sensitive: "Doubt" and "Verify" get their color and
            // label. Any other value, such as "doubt", hides the status container.
            if (reports.get(position).getStatus().equals("Doubt")) {
                v.findViewById(R.id.statusContainer).setVisibility(View.VISIBLE);
                statusView.setTextColor(ContextCompat.getColor(activity, R.color.doubt));
                statusView.setText(activity.getString(R.string.label_doubt));
            } else if (reports.get(position).getStatus().equals("Verify")) {
                v.findViewById(R.id.statusContainer).setVisibility(View.VISIBLE);
                statusView.setTextColor(ContextCompat.getColor(activity, R.color.verify));
                statusView.setText(activity.getString(R.string.label_confirm));
            } else {
                v.findViewById(R.id.statusContainer).setVisibility(View.GONE);
            }
        }
        return v;
    }
}
