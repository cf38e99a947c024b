/*
 * Lists hotels held as seven parallel string lists and opens VE_Add_HotelReportActivity for the
 * tapped row. Entry n of each list belongs to hotel n, and the row count comes from hotelIds.
 * onCreateViewHolder inflates the row and copies the endpoint URL into the shared static
 * webServiceUrl, and onBindViewHolder fills name, address, contact and city and attaches the click
 * handler.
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

import java.util.ArrayList;

import patrolling.DradeVex.VE_Add_HotelReportActivity;

public class HotelListAdapter extends RecyclerView.Adapter<HotelListAdapter.HotelListViewHolder> {

    public static LayoutInflater inflater = null;
    public Context context;
    public Activity activity;
    public static String webServiceUrl = "";
    /**
     * Indexed together: names, cities, addresses and contacts need at least as many entries as
     * hotelIds, or binding throws IndexOutOfBoundsException.
     */
    public ArrayList<String> hotelIds = new ArrayList<>();
    public ArrayList<String> hotelNames = new ArrayList<>();
    public ArrayList<String> hotelCities = new ArrayList<>();
    public ArrayList<String> hotelAddresses = new ArrayList<>();
    public ArrayList<String> hotelContacts = new ArrayList<>();
    public ArrayList<String> policeStationIds = new ArrayList<>();
    public ArrayList<String> policeStationNames = new ArrayList<>();
    public EndpointUrls endpointUrls = new EndpointUrls();

    /**
     * Replaces the empty default lists with the caller's lists themselves, not copies, so the
     * caller's later edits show after a notify call.
     */
    public HotelListAdapter(Context context, ArrayList<String> hotelIds, ArrayList<String> hotelNames, ArrayList<String> hotelCities, ArrayList<String> hotelAddresses, ArrayList<String> hotelContacts, ArrayList<String> policeStationIds, ArrayList<String> policeStationNames) {
        this.context = context;
        this.hotelIds = hotelIds;
        this.hotelNames = hotelNames;
        this.hotelCities = hotelCities;
        this.hotelAddresses = hotelAddresses;
        this.hotelContacts = hotelContacts;
        this.policeStationIds = policeStationIds;
        this.policeStationNames = policeStationNames;
    }

    @Override
    public void onBindViewHolder(final HotelListViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Calling toString on a String returns it unchanged; the check only blanks labels whose
        // value is the text "null".
        if (hotelNames.get(position).toString().equals("null")) {
            holder.nameText.setText("");
        } else {
            holder.nameText.setText(hotelNames.get(position));
        }

        if (hotelAddresses.get(position).toString().equals("null")) {
            holder.addressText.setText("");
        } else {
            holder.addressText.setText(hotelAddresses.get(position));
        }
        if (hotelContacts.get(position).toString().equals("null")) {
            holder.contactText.setText("");
        } else {
            holder.contactText.setText(hotelContacts.get(position));
        }
        if (hotelCities.get(position).toString().equals("null")) {
            holder.cityText.setText("");
        } else {
            holder.cityText.setText(hotelCities.get(position));
        }

        // The handler captures this bind's position and passes that row's id and name exactly as
        // stored, so a "null" name is sent as the text "null".
        holder.itemLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), VE_Add_HotelReportActivity.class);
                intent.putExtra("HotelID", hotelIds.get(position));
                intent.putExtra("Name", hotelNames.get(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getContext().startActivity(intent);
            }
        });


    }



    /**
     * Finds the four labels and the clickable container once for each inflated row, so binding
     * reuses them.
     */
    public static class HotelListViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView cityText;
        public TextView addressText;
        public TextView contactText;
        public RelativeLayout itemLayout;

        public HotelListViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            cityText = itemView.findViewById(R.id.city_text);
            addressText = itemView.findViewById(R.id.address_text);
            contactText = itemView.findViewById(R.id.contact_text);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }




    @Override
    public HotelListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout_ attributes are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout, null);
        // The static webServiceUrl is shared across instances and overwritten each time a row view
        // is created.
        webServiceUrl = endpointUrls.webServiceUrl;
        HotelListViewHolder viewHolder = new HotelListViewHolder(v);
        return viewHolder;
    }

    private Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // hotelIds sets the row count; with 3 ids but only 2 names, binding row 2 throws
        // IndexOutOfBoundsException.
        return hotelIds.size();
    }
}
