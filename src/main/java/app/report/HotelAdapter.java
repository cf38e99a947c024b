/*
 * Shows one card per hotel entry from parallel string lists in a RecyclerView, and opens
 * GE_Add_HotelReportActivity for the tapped entry. getItemCount uses hotelIds, while
 * onBindViewHolder reads the same index from the names, locations, ratings and addresses lists, so
 * those lists must be at least as long as hotelIds. HotelViewHolder finds the row's views once per
 * inflated row, and each bind sets their text and click handler.
 */
package app.report;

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

import patrolling.gandhidham_new.GE_Add_HotelReportActivity;
import patrolling.gandhidham_new.R;

public class HotelAdapter extends RecyclerView.Adapter<HotelAdapter.HotelViewHolder> {

    public Context context;
    public Activity activity;
    public static LayoutInflater inflater = null;
    public static String webServiceUrl = "";
    public ArrayList<String> hotelIds = new ArrayList<String>();
    public ArrayList<String> hotelNames = new ArrayList<String>();
    public ArrayList<String> addresses = new ArrayList<String>();
    public ArrayList<String> locations = new ArrayList<String>();
    public ArrayList<String> ratings = new ArrayList<String>();
    public ArrayList<String> photos = new ArrayList<String>();
    public ArrayList<String> categories = new ArrayList<String>();

    public ServerUrls serverUrls = new ServerUrls();

    /**
     * The lists are stored by reference, not copied; a caller that changes them must notify the
     * RecyclerView before rows show the new values.
     */
    public HotelAdapter(Context context, ArrayList<String> hotelIds, ArrayList<String> hotelNames, ArrayList<String> addresses, ArrayList<String> locations, ArrayList<String> ratings, ArrayList<String> photos, ArrayList<String> categories) {
        this.context = context;
        this.hotelIds = hotelIds;
        this.hotelNames = hotelNames;
        this.addresses = addresses;
        this.locations = locations;
        this.ratings = ratings;
        this.photos = photos;
        this.categories = categories;
    }

    /**
     * Static accessor the anonymous click listener uses to reach this adapter's context for
     * building and starting the intent.
     */
    public static Context getContext(HotelAdapter adapter) {
        return adapter.context;
    }

    @Override
    public HotelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        // Inflates single_hotel_report only for new rows; recycled rows go straight to
        // onBindViewHolder.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_hotel_report, null);
        webServiceUrl = serverUrls.webServiceUrl;
        HotelViewHolder recyclerViewHolder = new HotelViewHolder(view);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(HotelViewHolder holder, final int position) {

        // Values equal to the literal text "null" show as blank; any other value is shown as is,
        // with no prefix, unlike the other report adapters.
        if (hotelNames.get(position).toString().equals("null")) {
            holder.nameView.setText("");
        } else {
            holder.nameView.setText(hotelNames.get(position));
        }

        if (locations.get(position).toString().equals("null")) {
            holder.locationView.setText("");
        } else {
            holder.locationView.setText(locations.get(position));
        }

        if (ratings.get(position).toString().equals("null")) {
            holder.ratingView.setText("");
        } else {
            holder.ratingView.setText(ratings.get(position));
        }

        if (addresses.get(position).toString().equals("null")) {
            holder.addressView.setText("");
        } else {
            holder.addressView.setText(addresses.get(position));
        }

        // The listener keeps the position of this bind and sends only that entry's id and name,
        // under the keys HotelID and Name.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent intent = new Intent(getContext(HotelAdapter.this), GE_Add_HotelReportActivity.class);
              intent.putExtra("HotelID", hotelIds.get(position));
              intent.putExtra("Name", hotelNames.get(position));
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
              getContext(HotelAdapter.this).startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only hotelIds sets the count; a shorter list among those read in onBindViewHolder throws
        // IndexOutOfBoundsException for that row.
        return hotelIds.size();
    }

    public static class HotelViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView addressView;
        public TextView locationView;
        public TextView ratingView;
        public RelativeLayout containerLayout;

        /**
         * The ids don't match the roles: caseNo holds the name, ex the address and mob the
         * location. Each lookup is cast to its field's type, so the layout must use those view
         * types at these ids.
         */
        public HotelViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.caseNo);
            addressView = (TextView) view.findViewById(R.id.ex);
            locationView = (TextView) view.findViewById(R.id.mob);
            ratingView = (TextView) view.findViewById(R.id.rating);
            containerLayout = (RelativeLayout) view.findViewById(R.id.rl_container);
        }
    }
}
