/*
 * Shows hotels held as parallel string lists, where index i in each list describes the same hotel,
 * and opens the hotel report screen when a row is tapped. Binding fills name, address, city and
 * phone from those lists and shows any entry equal to "null" as empty text. A tap sends the id and
 * name at that index as extras. The row count comes from hotelIds, so every list read during
 * binding must be at least that long. Each view holder creation also copies
 * endpointUrls.webServiceUrl into the static field shared by all instances.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.sellelor.EndpointUrls;
import patrolling.SuratEcop.SE_Add_HotelReportActivity;

public class HotelReportAdapter extends RecyclerView.Adapter<HotelReportAdapter.ReportViewHolder>{

    public Context context;
    /**
     * These defaults are replaced by the caller's lists in the constructor without copying, so
     * later changes the caller makes show up on the next bind.
     */
    public ArrayList<String> hotelIds = new ArrayList<>();
    public ArrayList<String> hotelNames = new ArrayList<>();
    public ArrayList<String> phones = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> cities = new ArrayList<>();
    public ArrayList<String> states = new ArrayList<>();
    public ArrayList<String> zipCodes = new ArrayList<>();
    public EndpointUrls endpointUrls=new EndpointUrls();
    public static LayoutInflater inflater;
    /**
     * Static, so one value is shared by all instances; it is overwritten each time a view holder
     * is created.
     */
    public static String webServiceUrl = "";
    public Activity activity;

    public HotelReportAdapter(Context context, ArrayList<String> hotelIds, ArrayList<String> hotelNames, ArrayList<String> phones, ArrayList<String> addresses, ArrayList<String> cities, ArrayList<String> states, ArrayList<String> zipCodes) {
        this.context = context;
        this.hotelIds = hotelIds;
        this.hotelNames = hotelNames;
        this.phones = phones;
        this.addresses = addresses;
        this.cities = cities;
        this.states = states;
        this.zipCodes = zipCodes;
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Entries equal to the literal text "null" become blank; toString on a String returns the
        // same text, so the comparison is on the entry itself.
        if (hotelNames.get(position).toString().equals("null")){
            holder.nameView.setText("");
        }else{
            holder.nameView.setText(hotelNames.get(position));
        }

        if (addresses.get(position).toString().equals("null")){
            holder.addressView.setText("");
        }else{
            holder.addressView.setText(addresses.get(position));
        }

        if (cities.get(position).toString().equals("null")){
            holder.cityView.setText("");
        }else{
            holder.cityView.setText(cities.get(position));
        }


        if (phones.get(position).toString().equals("null")){
            holder.phoneView.setText("");
        }else{
            holder.phoneView.setText(phones.get(position));
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(HotelReportAdapter.this), SE_Add_HotelReportActivity.class);
                // Extras are the raw list entries at the bound position, so a "null" name is sent
                // as that text even though the row showed it blank.
                intent.putExtra("HotelID", hotelIds.get(position));
                intent.putExtra("Name", hotelNames.get(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getContext(HotelReportAdapter.this).startActivity(intent);

            }
        });

    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so the layout parameters declared on the row's root in
        // XML are not applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout, null);
        HotelReportAdapter.webServiceUrl = endpointUrls.webServiceUrl;
        ReportViewHolder holder = new ReportViewHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Only hotelIds sets the count, so an empty hotelIds shows no rows even if the other lists
        // have entries.
        return hotelIds.size();
    }


    public static Context getContext(HotelReportAdapter adapter) {
        return adapter.context;
    }

    /**
     * Caches the row views once per inflated layout, using the same layout and ids as the
     * HotelAdapter rows.
     */
    public static class ReportViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView phoneView;
        public TextView addressView;
        public TextView cityView;
        public RelativeLayout itemLayout;

        public ReportViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_title);
            phoneView = (TextView) itemView.findViewById(R.id.txt_phone);
            addressView = (TextView) itemView.findViewById(R.id.txt_address);
            cityView = (TextView) itemView.findViewById(R.id.txt_city);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.hotel_item_layout);
        }
    }
}
