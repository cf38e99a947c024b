/*
 * Shows ReportRecord entries, one per row. onBindViewHolder builds labelled name, description,
 * status and entry-date text, clearing any field whose value is null or empty. It loads the
 * record's image with Glide from a fixed upload folder, or a fixed resource id when no image name
 * is set. The status line is hidden when empty, colored by whether its text equals "Absent", and
 * worded according to a flag stored in the login preferences.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sellelor.EndpointUrls;
import app.records.ReportRecord;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MissingPersonAdapter extends RecyclerView.Adapter<MissingPersonAdapter.MissingPersonViewHolder> {

    public Context context;
    public Activity activity;
    public static LayoutInflater inflater = null;
    /**
     * Held by reference and read on every bind; getItemCount needs it to be non-null.
     */
    public List<ReportRecord> persons;
    public EndpointUrls endpointUrls = new EndpointUrls();
    public static String webServiceUrl = "";

    public MissingPersonAdapter(Context context, List<ReportRecord> persons) {
        this.context = context;
        this.persons = persons;

    }

    @Override
    public void onBindViewHolder(MissingPersonViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // TextUtils.isEmpty treats both null and "" as missing, so unlike the other adapters a
        // null value is cleared rather than compared against the text "null".
        if (TextUtils.isEmpty(persons.get(position).getName())) {
            holder.nameView.setText("");
        } else {
            holder.nameView.setText(context.getResources().getString(2131820928) +
                    persons.get(position).getName());
        }

        if (TextUtils.isEmpty(persons.get(position).getDescription())) {
            holder.descriptionView.setText("");
        } else {
            holder.descriptionView.setText(context.getResources().getString(2131820719) +
                    persons.get(position).getDescription());
        }

        if (TextUtils.isEmpty(persons.get(position).getAbsentPresentStatus())) {
            // Hidden as well as cleared, so a recycled row doesn't keep showing a status line; the
            // else branch makes it visible again for the same reason.
            holder.statusView.setText("");
            holder.statusView.setVisibility(View.GONE);
        } else {
            holder.statusView.setVisibility(View.VISIBLE);
            final SharedPreferences loginData = context.getSharedPreferences("LoginData",
                    Context.MODE_PRIVATE);
            //True= Gujarati
            boolean isGujarati = loginData.getBoolean("is_Gujarati", true);
            if (isGujarati) {
                // Only the exact text "Absent" takes the first color and word; any other non-empty
                // status takes the second.
                if (persons.get(position).getAbsentPresentStatus().equals("Absent")) {
                    holder.statusView.setTextColor(context.getResources().getColor(2131100490));
                    holder.statusView.setText(context.getResources().getString(2131821081) +
                            context.getResources().getString(2131820590));
                } else {
                    holder.statusView.setTextColor(context.getResources().getColor(2131099787));
                    holder.statusView.setText(context.getResources().getString(2131821081) +
                            context.getResources().getString(2131821006));
                }

            } else {
                // This branch appends the server's status text itself after the label; the color
                // choice is the same as above.
                if (persons.get(position).getAbsentPresentStatus().equals("Absent")) {
                    holder.statusView.setTextColor(context.getResources().getColor(2131100490));
                    holder.statusView.setText(context.getResources().getString(2131821081) +
                            persons.get(position).getAbsentPresentStatus());
                } else {
                    holder.statusView.setTextColor(context.getResources().getColor(2131099787));
                    holder.statusView.setText(context.getResources().getString(2131821081) +
                            persons.get(position).getAbsentPresentStatus());
                }
            }


        }


        if (TextUtils.isEmpty(persons.get(position).getEntryDate())) {
            holder.dateView.setText("");
        } else {
            // Expects a value of the form "yyyy-MM-ddTHH:mm:ss". It must contain a "T", or the
            // array indexing below throws. A date part without three dash-separated pieces is shown
            // as it is.
            String[] date = persons.get(position).getEntryDate().split("T");

            // reorder yyyy-MM-dd into dd-MM-yyyy
            String[] separated = date[0].split("-");
            String join = separated.length < 3 ? date[0] : separated[2] + "-" + separated[1] + "-" + separated[0];
            // Keeps hours and minutes only: a time part "14:05:30" gives "14:05". The part needs
            // at least one colon, or time[1] throws.
            String[] time = date[1].split(":");
            String times = time[0] + ":" +
                    time[1];
            // The shown text is the label, then dd-MM-yyyy, then " / ", then HH:mm.
            holder.dateView.setText(context.getResources().getString(2131820713) +
                    join + " / " + times);
        }


        // A null or empty image name loads a fixed resource id; otherwise the name is appended to
        // a fixed upload folder path and passed through ServerSetting.url.
        if (TextUtils.isEmpty(persons.get(position).getImage())) {
            Glide.with(context)
                    .load(2131231133)
                    .into(holder.photoView);
        } else {
            Glide.with(context)
                    .load(e.cop.master.ServerSetting.url("https://portal.example/Portal/UploadedFiles/MissingPersonDetail/" + persons.get(position).getImage()))
                    .into(holder.photoView);
        }

    }

    @Override
    public MissingPersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ sizes are not resolved against the
        // RecyclerView.
        View layout = LayoutInflater.from(parent.getContext()).inflate(2131493062, null);

        // Copies endpointUrls.webServiceUrl into a static field shared by all instances, on every
        // holder creation.
        MissingPersonAdapter.webServiceUrl = endpointUrls.webServiceUrl;

        return new MissingPersonViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    public static class MissingPersonViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView mobileView;
        public TextView descriptionView;
        public TextView dateView;
        public TextView contactView;
        public TextView statusView;
        public CircleImageView photoView;
        public LinearLayout containerLayout;

        /**
         * Views are looked up once per holder and reused on each bind; two of them use raw
         * resource ids instead of R.id names.
         */
        public MissingPersonViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            mobileView = itemView.findViewById(2131297327);
            descriptionView = itemView.findViewById(2131297287);
            dateView = itemView.findViewById(R.id.txt_date);
            contactView = itemView.findViewById(R.id.txt_contact);
            statusView = itemView.findViewById(R.id.txt_status);
            photoView = itemView.findViewById(R.id.profile_image);

            containerLayout = itemView.findViewById(R.id.ll_Container);

        }
    }


}
