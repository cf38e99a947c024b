/*
 * Binds one row per id, reading names, addresses, ages and photos from parallel lists at the same
 * position. The class also holds the shared ReportViewHolder and the static text helper, which the
 * hotel and bootlegger adapters use for their rows. Tapping a row starts
 * JE_Add_PersonReportActivity for that person.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import patrolling.gandhidham.eps.JE_Add_PersonReportActivity;
import patrolling.gandhidham.eps.R;

/**
 * HS and MCR persons; a row opens the follow-up report.
 */
public class PersonReportAdapter extends RecyclerView.Adapter<PersonReportAdapter.ReportViewHolder> {

    public Context context;
    public ArrayList<String> ids, names, addresses, photos, ages;

    public PersonReportAdapter(Context context, ArrayList<String> ids, ArrayList<String> names, ArrayList<String> addresses,
                               ArrayList<String> photos, ArrayList<String> ages) {
        this.context = context;
        this.ids = ids;
        this.names = names;
        this.addresses = addresses;
        this.photos = photos;
        this.ages = ages;
    }

    @Override
    public int getItemCount() {
        // The other four lists are indexed by the same position and must be at least as long as
        // ids.
        return ids.size();
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ReportViewHolder.inflate(parent);
    }

    /**
     * Both a Java null and the text "null" become "", so a row never shows the word. Any other
     * value, such as "Ram", is returned as is.
     */
    public static String text(String value) {
        // the service sends the literal text "null" for empty values
        return value == null || value.equals("null") ? "" : value;
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, final int position) {
        holder.titleView.setText(text(names.get(position)));
        holder.detailView.setText(text(addresses.get(position)));
        // In this list the phone text view shows the person's age.
        holder.phoneView.setText(text(ages.get(position)));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are taken fresh from the lists at tap time, using the position
                // captured when the row was bound.
                Intent intent = new Intent(context, JE_Add_PersonReportActivity.class);
                intent.putExtra("PersonID", ids.get(position));
                intent.putExtra("Name", names.get(position));
                intent.putExtra("Photo", photos.get(position));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the four views found once per row, so binding only sets text and the click listener;
     * container is the view that takes the tap.
     */
    public static class ReportViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, detailView, phoneView;
        public LinearLayout container;

        /** A row of junagadh_report_item, as the hotel, bootlegger and person lists show it. */
        public static ReportViewHolder inflate(ViewGroup parent) {
            // The parent supplies layout parameters, and attachToRoot is false because
            // RecyclerView adds the row itself.
            return new ReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.junagadh_report_item, parent, false));
        }

        public ReportViewHolder(View itemView) {
            super(itemView);
            // The ids must exist in junagadh_report_item; otherwise findViewById returns null and
            // the first setText fails.
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            detailView = (TextView) itemView.findViewById(R.id.txt_detail);
            phoneView = (TextView) itemView.findViewById(R.id.txt_phone);
            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }
}
