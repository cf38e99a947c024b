/*
 * Lists hotel records as rows showing name, address, mobile number and area, and opens
 * VE_Add_HotelReportActivity for the tapped hotel. onCreateViewHolder inflates a row and copies
 * the endpoint URL into the shared static webServiceUrl, and onBindViewHolder fills the labels and
 * attaches the click handler. The hotel list is kept by reference, and its size sets the row
 * count.
 */
package adapters2;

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

import app.sellelor.EndpointUrls;
import app.model.HotelDetail;

import java.util.List;

import patrolling.DradeVex.VE_Add_HotelReportActivity;

public class HotelAdapter extends RecyclerView.Adapter<HotelAdapter.HotelViewHolder> {

    public static LayoutInflater inflater = null;
    public Context context;
    public Activity activity;
    public static String webServiceUrl="";
    public List<HotelDetail> hotels;
    public EndpointUrls endpointUrls = new EndpointUrls();

    /**
     * Stores the caller's list itself, so additions the caller makes appear after a notify call.
     */
    public HotelAdapter(Context context, List<HotelDetail> hotels) {
        this.context = context;
        this.hotels = hotels;
    }

    @Override
    public void onBindViewHolder(final HotelViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Each field that arrives as the text "null" is shown blank, so an area "null" displays
        // nothing while any other text displays as is.
        if (hotels.get(position).getHotelName().equals("null")) {
            holder.nameText.setText("");
        } else {
            holder.nameText.setText(hotels.get(position).getHotelName());
        }

        if (hotels.get(position).getAddress().equals("null")) {
            holder.addressText.setText("");
        } else {
            holder.addressText.setText(hotels.get(position).getAddress());
        }
        if (hotels.get(position).getMobileNo().equals("null")) {
            holder.contactText.setText("");
        } else {
            holder.contactText.setText(hotels.get(position).getMobileNo());
        }
        if (hotels.get(position).getArea().equals("null")) {
            holder.cityText.setText("");
        } else {
            holder.cityText.setText(hotels.get(position).getArea());
        }

        // The click handler captures this bind's position and passes that hotel's id and name as
        // the text extras "HotelID" and "Name".
        holder.itemLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), VE_Add_HotelReportActivity.class);
                // String.valueOf turns a null id into the text "null" instead of putting a null
                // extra.
                intent.putExtra("HotelID", String.valueOf(hotels.get(position).getHotelId()));
                intent.putExtra("Name", String.valueOf(hotels.get(position).getHotelName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getContext().startActivity(intent);
            }
        });


    }



    /**
     * Finds the four labels and the clickable container once for each inflated row, so binding
     * reuses them.
     */
    public static class HotelViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView cityText;
        public TextView addressText;
        public TextView contactText;
        public RelativeLayout itemLayout;

        public HotelViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            cityText = itemView.findViewById(R.id.city_text);
            addressText = itemView.findViewById(R.id.address_text);
            contactText = itemView.findViewById(R.id.contact_text);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }




    @Override
    public HotelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout_ attributes are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout, null);
        // The static webServiceUrl is shared by all instances and overwritten each time a row view
        // is created.
        webServiceUrl=endpointUrls.webServiceUrl;
        HotelViewHolder viewHolder = new HotelViewHolder(v);
        return viewHolder;
    }

    private Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return hotels.size();
    }
}
