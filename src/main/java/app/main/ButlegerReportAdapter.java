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

import patrolling.gandhidham.eps.JE_Add_ButlegerReportActivity;
import patrolling.gandhidham.eps.R;

/**
 * Bootleggers of the officer's police station; a row opens the bootlegger check.
 */
public class ButlegerReportAdapter extends RecyclerView.Adapter<ButlegerReportAdapter.ReportViewHolder> {

    public Context context;
    public ArrayList<String> ids, names, areas, addresses, mobileNumbers, photos, policeStationIds, policeStationNames;

    public ButlegerReportAdapter(Context context, ArrayList<String> ids, ArrayList<String> names, ArrayList<String> areas, ArrayList<String> addresses,
                                 ArrayList<String> mobileNumbers, ArrayList<String> photos, ArrayList<String> policeStationIds, ArrayList<String> policeStationNames) {
        this.context = context;
        this.ids = ids;
        this.names = names;
        this.areas = areas;
        this.addresses = addresses;
        this.mobileNumbers = mobileNumbers;
        this.photos = photos;
        this.policeStationIds = policeStationIds;
        this.policeStationNames = policeStationNames;
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.junagadh_report_item, parent, false));
    }

    public static String text(String value) {
        // the service sends the literal text "null" for empty values
        return value == null || value.equals("null") ? "" : value;
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, final int position) {
        holder.titleView.setText(text(names.get(position)));
        holder.detailView.setText(text(areas.get(position)) + " " + text(addresses.get(position)));
        holder.phoneView.setText(text(mobileNumbers.get(position)));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JE_Add_ButlegerReportActivity.class);
                intent.putExtra("ButlegerID", ids.get(position));
                intent.putExtra("ButlegerName", names.get(position));
                intent.putExtra("Photo", photos.get(position));
                context.startActivity(intent);
            }
        });
    }

    public static class ReportViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, detailView, phoneView;
        public LinearLayout container;

        public ReportViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            detailView = (TextView) itemView.findViewById(R.id.txt_detail);
            phoneView = (TextView) itemView.findViewById(R.id.txt_phone);
            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }
}
