/*
 * Shows criminal records held as parallel string lists in rows of the criminals_grid_list layout,
 * one row per entry in personIds. Every list is read at the same position, so each must be at
 * least as long as personIds, or binding and clicks throw IndexOutOfBoundsException.
 * onCreateViewHolder builds a PersonListViewHolder that caches the row's views. onBindViewHolder
 * fills the labeled text fields, hiding those whose value is missing, loads the photo with Glide,
 * and wires the report and map controls. The report control opens SE_Add_PersonReportActivity with
 * the row's id, name, photo and assignment id. The map controls open a directions link from the
 * network location to the row's coordinates.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.sellelor.EndpointUrls;
import patrolling.AppLocationService;
import patrolling.SuratEcop.SE_Add_PersonReportActivity;
import toast.ToastHelper;

public class CriminalListAdapter extends RecyclerView.Adapter<CriminalListAdapter.PersonListViewHolder>
{
    public Context context;
    public static LayoutInflater inflater = null;
    /**
     * Static, so every adapter instance shares it; each onCreateViewHolder call overwrites it with
     * endpointUrls.webServiceUrl.
     */
    public static String webServiceUrl = "";
    /**
     * Sets the row count through getItemCount. Every other list is read at the same index as this
     * one.
     */
    public ArrayList<String> personIds = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> photos = new ArrayList<>();
    public ArrayList<String> ages = new ArrayList<>();
    public ArrayList<String> crNumbers = new ArrayList<>();
    public ArrayList<String> kalamActs = new ArrayList<>();
    public ArrayList<String> activityAddresses = new ArrayList<>();
    /**
     * Read on every bind, even though the activity-address check decides the final visibility.
     */
    public ArrayList<String> categories = new ArrayList<>();
    /**
     * Stored as text together with longitudes. They are tested only for emptiness when binding and
     * parsed to double only when a map control is clicked.
     */
    public ArrayList<String> latitudes = new ArrayList<>();
    public ArrayList<String> longitudes = new ArrayList<>();
    public EndpointUrls endpointUrls = new EndpointUrls();
    public Activity activity;
    /**
     * Sent to the report screen as the UserAssignMCRDetailID extra.
     */
    public ArrayList<String> assignId = new ArrayList<>();
    public AppLocationService locationService;
    /**
     * Shared by both map handlers of every row. Each click overwrites all four before it builds
     * its link. A current latitude of 0.0 is treated as no location fix.
     */
    public double currentLatitude = 0.0, currentLongitude = 0.0, destinationLatitude = 0.0, destinationLongitude = 0.0;

    /**
     * Callers must pass the lists in this order for each value to reach the view that shows it.
     */
    public CriminalListAdapter(Context context, ArrayList<String> personIds, ArrayList<String> names, ArrayList<String> addresses,
                              ArrayList<String> photos, ArrayList<String> ages, ArrayList<String> crNumbers, ArrayList<String> kalamActs,
                              ArrayList<String> activityAddresses, ArrayList<String> categories, ArrayList<String> latitudes, ArrayList<String> longitudes,
                              ArrayList<String> assignId)
    {
        // The lists are stored by reference, not copied, so a caller's later changes appear on
        // later binds once the adapter is notified.
        this.context = context;
        this.personIds = personIds;
        this.names = names;
        this.addresses = addresses;
        this.photos = photos;
        this.ages = ages;
        this.crNumbers = crNumbers;
        this.kalamActs = kalamActs;
        this.activityAddresses = activityAddresses;
        this.categories = categories;
        this.latitudes = latitudes;
        this.longitudes = longitudes;
        this.assignId = assignId;
    }

    @Override
    public CriminalListAdapter.PersonListViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // Inflated with a null parent, so the row's root does not get layout parameters from the
        // RecyclerView at inflate time.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.criminals_grid_list, null);
        webServiceUrl = endpointUrls.webServiceUrl;

        PersonListViewHolder vh = new PersonListViewHolder(itemView);
        return vh;
    }

    /**
     * Rows are recycled, so each text field's branches set both text and visibility, and nothing
     * lingers from the previous row. Listeners are replaced on each bind and capture this bind's
     * position.
     */
    @Override
    public void onBindViewHolder(final CriminalListAdapter.PersonListViewHolder holder,@SuppressLint("RecyclerView") final int position)
    {

        // ADDING CRIMINALS DETAILS

        if (!TextUtils.isEmpty(crNumbers.get(position)) && !crNumbers.get(position).equals("null"))
        {
            // Label and value are joined with no separator. For example, a label of "CR No: " and
            // a value of "123" give "CR No: 123".
            holder.crNoView.setText(context.getResources().getString(R.string.crimininalCrno) + crNumbers.get(position));
            holder.crNoView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.crNoView.setText("");
            holder.crNoView.setVisibility(View.GONE);
        }
        // A value that is null, empty or the text "null" counts as missing. The same test is
        // applied to every text field here.
        if (!TextUtils.isEmpty(names.get(position)) && !names.get(position).equals("null"))
        {
            holder.nameView.setText(context.getResources().getString(R.string.criminalName) + names.get(position));
            holder.nameView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.nameView.setText("");
            holder.nameView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(addresses.get(position)) && !addresses.get(position).equals("null"))
        {
            holder.addressView.setText(context.getResources().getString(R.string.Criminaladdress) + addresses.get(position));
            holder.addressView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.addressView.setVisibility(View.GONE);
            holder.addressView.setText("");
        }
        // Setting visibility before or after the text makes no difference to the result. What
        // matters is that both are set in each branch.
        if (!TextUtils.isEmpty(ages.get(position)) && !ages.get(position).equals("null"))
        {
            holder.ageView.setVisibility(View.VISIBLE);
            holder.ageView.setText(context.getResources().getString(R.string.CriminalAge) + ages.get(position));
        }
        else
        {
            holder.ageView.setVisibility(View.GONE);
            holder.ageView.setText("");
        }
        if (!TextUtils.isEmpty(kalamActs.get(position)) && !kalamActs.get(position).equals("null"))
        {
            holder.actView.setVisibility(View.VISIBLE);
            holder.actView.setText(context.getResources().getString(R.string.Krimnal_Kalm) + kalamActs.get(position));
        }
        else
        {
            holder.actView.setVisibility(View.GONE);
            holder.actView.setText("");
        }
        // Whatever this sets is replaced by the activityAddresses check right after it. So
        // activityAddressView ends up visible only when activityAddresses has a value.
        if (categories.get(position).equals("Gambling Bootlegger"))
        {
            holder.activityAddressView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.activityAddressView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(activityAddresses.get(position)) && !activityAddresses.get(position).equals("null"))
        {
            holder.activityAddressView.setVisibility(View.VISIBLE);
            holder.activityAddressView.setText(context.getResources().getString(R.string.criminaladdressCriminal) + activityAddresses.get(position));
        }
        else
        {
            holder.activityAddressView.setVisibility(View.GONE);
            holder.activityAddressView.setText("");
        }

        // SETTING IMAGE URL

        if (!photos.get(position).equals("null") && !photos.get(position).equals(""))
        {
            // A value of "null" or "" falls back to the placeholder; otherwise the file name is
            // appended to the uploads path.
            Glide.with(context).load(e.cop.master.ServerSetting.url("https://portal.example/Portal/UploadedFiles/MissingPerson/" + photos.get(position))).into(holder.photoView);
        }
        else
        {
            // Loading the placeholder through Glide replaces any image the recycled holder was
            // still showing.
            Glide.with(context).load(R.drawable.photosss).into(holder.photoView);
        }

        // BUTTON REPORT CLICK

        holder.reportButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, SE_Add_PersonReportActivity.class);
                // Values are passed as stored, without String.valueOf. A null entry therefore
                // arrives as a null extra rather than the text "null".
                intent.putExtra("PersonID", personIds.get(position));
                intent.putExtra("Name", names.get(position));
                intent.putExtra("Photo", photos.get(position));
                // Marks the source of the report as "Criminal" for the receiving screen.
                intent.putExtra("From", "Criminal");
                intent.putExtra("UserAssignMCRDetailID", assignId.get(position));
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });
        // Only empty strings hide the map controls. Unlike the item-based adapter there is no
        // "0.0" test, so a row with coordinates "0.0" still shows them.
        if (!latitudes.get(position).equals("") && !longitudes.get(position).equals(""))
        {
            holder.mapButton.setVisibility(View.VISIBLE);
            holder.mapIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.mapButton.setVisibility(View.GONE);
            holder.mapIcon.setVisibility(View.GONE);
        }

        // MAP BUTTON CLICK

        holder.mapButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // The nested try blocks keep the two steps apart. A failed lookup or a missing
                    // fix becomes 0.0, 0.0, so the second block still runs and shows the toast
                    // instead of stopping.
                    try
                    {
                        locationService = new AppLocationService(context);
                        // Only the network provider is asked, so the result depends on that
                        // provider having a location.
                        Location gpsLocation = locationService.getLocation("network");
                        if (gpsLocation != null)
                        {
                            double latitude = gpsLocation.getLatitude();
                            double longitude = gpsLocation.getLongitude();
                            String latitudeText = Double.valueOf(latitude).toString();
                            currentLatitude = Double.parseDouble(latitudeText);
                            String longitudeText = Double.valueOf(longitude).toString();
                            currentLongitude = Double.parseDouble(longitudeText);
                        }
                        else
                        {
                            currentLatitude = 0.00;
                            currentLongitude = 0.00;
                        }
                    }
                    catch (Exception e)
                    {
                        currentLatitude = 0.00;
                        currentLongitude = 0.00;
                        e.printStackTrace();
                    }
                    try
                    {
                        // Parsed at click time. Text that is not a number throws
                        // NumberFormatException, which is only printed, so neither the map nor the
                        // toast appears.
                        destinationLatitude = Double.parseDouble(latitudes.get(position));
                        destinationLongitude = Double.parseDouble(longitudes.get(position));
                        // Only the latitude is tested. A fix at exactly latitude 0.0 shows the
                        // toast, whatever its longitude.
                        if (!(currentLatitude == 0.00))
                        {
                            // For example, current 10.5, 20.25 and destination 11.0, 21.5 give
                            // saddr=10.5,20.25&daddr=11.0,21.5 in Java's default double-to-string
                            // form.
                            String url = "http://maps.google.com/maps?f=d&hl=en&saddr="+currentLatitude+","+currentLongitude+"&daddr="+destinationLatitude+","+destinationLongitude;
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(url));
                            context.startActivity(intent);
                        }
                        else
                        {

                            ToastHelper.show(context, context.getString(R.string.noCurrentLocation),Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Repeats the map button's steps for the icon, so both controls behave alike. A change to
        // one handler needs the same change in the other.
        holder.mapIcon.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                try
                {
                    try
                    {
                        locationService = new AppLocationService(context);
                        Location gpsLocation = locationService.getLocation("network");
                        if (gpsLocation != null) {
                            double latitude = gpsLocation.getLatitude();
                            double longitude = gpsLocation.getLongitude();
                            String latitudeText = Double.valueOf(latitude).toString();
                            currentLatitude = Double.parseDouble(latitudeText);
                            String longitudeText = Double.valueOf(longitude).toString();
                            currentLongitude = Double.parseDouble(longitudeText);
                        }
                        else
                        {
                            currentLatitude = 0.00;
                            currentLongitude = 0.00;
                        }
                    }
                    catch (Exception e)
                    {
                        currentLatitude = 0.00;
                        currentLongitude = 0.00;
                        e.printStackTrace();
                    }
                    try
                    {
                        destinationLatitude = Double.parseDouble(latitudes.get(position));
                        destinationLongitude = Double.parseDouble(longitudes.get(position));
                        if (!(currentLatitude == 0.00))
                        {
                            String url = "http://maps.google.com/maps?f=d&hl=en&saddr="+currentLatitude+","+currentLongitude+"&daddr="+destinationLatitude+","+destinationLongitude;
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            context.startActivity(intent);
                        }
                        else {

                            ToastHelper.show(context, context.getString(R.string.noCurrentLocation),Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // The row count comes from personIds alone; the other lists are not checked against it.
        return personIds.size();
    }

    /**
     * Holds one row's views. The binding writes crNoView, nameView, addressView, ageView,
     * actView and activityAddressView, and loads photoView.
     */
    public static class PersonListViewHolder extends RecyclerView.ViewHolder
    {

        public TextView crNoView, nameView, addressView, ageView,actView,crimeView,aliasView, activityAddressView;
        public CircleImageView photoView;
        public LinearLayout reportButton, mapButton;
        public ImageView mapIcon ;
        /**
         * Each view is looked up once per holder. The ids do not match what the binding puts in
         * them; for example, textViewNAME holds the CR number and textViewHEIGHT the Kalam act.
         */
        public PersonListViewHolder(View view)
        {
            super(view);
            crNoView = view.findViewById(R.id.textViewNAME);
            nameView = view.findViewById(R.id.textViewRELATIVE);
            addressView = view.findViewById(R.id.textViewAddress);
            ageView = view.findViewById(R.id.textViewDOB);
            actView = view.findViewById(R.id.textViewHEIGHT);
            crimeView = view.findViewById(R.id.textViewCRIME);
            aliasView = view.findViewById(R.id.textViewALIAS);
            activityAddressView = view.findViewById(R.id.textViewstatus);
            photoView = view.findViewById(R.id.imageViewPhoto);
            reportButton = view.findViewById(R.id.ButtonRESPORT);
            mapButton = view.findViewById(R.id.ButtonMAP);
            mapIcon = view.findViewById(R.id.mapIcon);
        }
    }
}
