/*
 * Shows one row per entry of ids, reading names, areas, addresses and mobileNumbers at the same
 * position, so those lists must line up with ids. Rows reuse PersonReportAdapter's
 * ReportViewHolder and text helper. Tapping a row starts JE_Add_HotelReportActivity with only that
 * hotel's id and name.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.main.PersonReportAdapter.ReportViewHolder;

import patrolling.gandhidham.eps.JE_Add_HotelReportActivity;

/**
 * Hotels of the officer's police station; a row opens the hotel check.
 */
public class HotelReportAdapter extends RecyclerView.Adapter<ReportViewHolder> {

    public Context context;
    public ArrayList<String> ids, names, areas, addresses, mobileNumbers, policeStationIds, policeStationNames;

    public HotelReportAdapter(Context context, ArrayList<String> ids, ArrayList<String> names, ArrayList<String> areas, ArrayList<String> addresses,
                              ArrayList<String> mobileNumbers, ArrayList<String> policeStationIds, ArrayList<String> policeStationNames) {
        this.context = context;
        this.ids = ids;
        this.names = names;
        this.areas = areas;
        this.addresses = addresses;
        this.mobileNumbers = mobileNumbers;
        this.policeStationIds = policeStationIds;
        this.policeStationNames = policeStationNames;
    }

    @Override
    public int getItemCount() {
        // Only ids sets the count, so every other list read below must have at least as many
        // entries.
        return ids.size();
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ReportViewHolder.inflate(parent);
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, final int position) {
        holder.titleView.setText(PersonReportAdapter.text(names.get(position)));
        // Each part is blanked separately before joining. Area "null" with address "Main Road"
        // shows " Main Road".
        holder.detailView.setText(PersonReportAdapter.text(areas.get(position)) + " " + PersonReportAdapter.text(addresses.get(position)));
        holder.phoneView.setText(PersonReportAdapter.text(mobileNumbers.get(position)));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the bootlegger and person rows, no photo extra is sent, and the name goes
                // under the key "Name".
                Intent intent = new Intent(context, JE_Add_HotelReportActivity.class);
                intent.putExtra("HotelID", ids.get(position));
                intent.putExtra("Name", names.get(position));
                context.startActivity(intent);
            }
        });
    }
}
