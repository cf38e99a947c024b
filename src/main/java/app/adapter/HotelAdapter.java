/*
 * Shows a list of HotelRecord items, one row per record, and opens the hotel report screen for the
 * tapped hotel. Binding copies four text fields of the record into the row and blanks any that
 * equal the text "null". Tapping a row passes that record's id and name as intent extras. Each
 * view holder creation also copies endpointUrls.webServiceUrl into the static field shared by all
 * instances.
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

import java.util.List;

import app.sellelor.EndpointUrls;
import app.records.HotelRecord;
import patrolling.SuratEcop.SE_Add_HotelReportActivity;

public class HotelAdapter extends RecyclerView.Adapter<HotelAdapter.HotelViewHolder> {

    public Context context;
    public List<HotelRecord> items;
    public EndpointUrls endpointUrls=new EndpointUrls();
    public static LayoutInflater inflater;
    /**
     * Static, so one value is shared by every HotelAdapter. Each new view holder overwrites it
     * with endpointUrls.webServiceUrl.
     */
    public static String webServiceUrl = "";
    public Activity activity;


    public HotelAdapter(Context context, List<HotelRecord> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * Caches the four text views and the clickable layout of one inflated row, so binding does not
     * search the view tree again.
     */
    public static class HotelViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView addressView;
        public TextView cityView;
        public RelativeLayout itemLayout;

        public HotelViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_title);
            phoneView = itemView.findViewById(R.id.txt_phone);
            addressView = itemView.findViewById(R.id.txt_address);
            cityView = itemView.findViewById(R.id.txt_city);
            itemLayout = itemView.findViewById(R.id.hotel_item_layout);
        }
    }

    @Override
    public void onBindViewHolder(HotelViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Each field is compared with the literal text "null", which is shown as an empty view;
        // any other value is shown as given.
        if (items.get(position).getHotelName().equals("null")){
            holder.nameView.setText("");
        }else{
            holder.nameView.setText(items.get(position).getHotelName());
        }

        if (items.get(position).getAddress().equals("null")){
            holder.addressView.setText("");
        }else{
            holder.addressView.setText(items.get(position).getAddress());
        }

        if (items.get(position).getMobileNo().equals("null")){
            holder.cityView.setText("");
        }else{
            holder.cityView.setText(items.get(position).getMobileNo());
        }

        if (items.get(position).getArea().equals("null")){
            holder.phoneView.setText("");
        }else{
            holder.phoneView.setText(items.get(position).getArea());
        }


        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The record is chosen by the position captured at bind time, and String.valueOf
                // turns the id and name into text extras whatever their types.
                Intent intent = new Intent(getContext(HotelAdapter.this), SE_Add_HotelReportActivity.class);
                intent.putExtra("HotelID",String.valueOf(items.get(position).getHotelId()));
                intent.putExtra("Name",String.valueOf(items.get(position).getHotelName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getContext(HotelAdapter.this).startActivity(intent);

            }
        });

    }

    @Override
    public HotelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so the layout parameters declared on the row's root in
        // XML are not applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout, null);
        HotelAdapter.webServiceUrl = endpointUrls.webServiceUrl;
        HotelViewHolder holder = new HotelViewHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Row count follows items, so an empty list shows no rows.
        return items.size();
    }

    /**
     * Lets the anonymous click listener read the context through HotelAdapter.this.
     */
    public static Context getContext(HotelAdapter adapter) {
        return adapter.context;
    }
}
