/*
 * Binds a list of AssignedItem records into rows of the criminals_grid_list layout, one row per
 * item in persons. onCreateViewHolder inflates a row and wraps it in a MissingPersonViewHolder
 * that caches its views. onBindViewHolder fills each text view with a localized label plus the
 * item's value, hiding a view whose value is missing. It also loads the photo with Glide, wires
 * the report control to open SE_Add_PersonReportActivity, and wires the map button and icon to
 * open a directions link from the device's network location to the item's stored coordinates.
 * categories is read by the same position as persons, so it must be at least as long.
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
import java.util.List;

import app.sellelor.EndpointUrls;
import app.records.AssignedItem;
import patrolling.AppLocationService;
import patrolling.SuratEcop.SE_Add_PersonReportActivity;
import toast.ToastHelper;

public class AssignedCriminalAdapter extends RecyclerView.Adapter<AssignedCriminalAdapter.MissingPersonViewHolder>
{
    /**
     * Used to read string resources, to give Glide its context and to start activities from both
     * row controls.
     */
    public Context context;
    public static LayoutInflater inflater = null;
    /**
     * Static, so every adapter instance shares it; each onCreateViewHolder call overwrites it with
     * endpointUrls.webServiceUrl.
     */
    public static String webServiceUrl = "";
    /**
     * Backing data: getItemCount returns its size, and every bind and click reads the entry at the
     * row's position.
     */
    public List<AssignedItem> persons;
    /**
     * Parallel to persons by index. categories.get(position) is read on every bind, so a list
     * shorter than persons throws IndexOutOfBoundsException while binding.
     */
    public ArrayList<String> categories = new ArrayList<>();
    public EndpointUrls endpointUrls = new EndpointUrls();
    public Activity activity;
    /**
     * Replaced with a new AppLocationService on each map click rather than created once.
     */
    public AppLocationService locationService;
    /**
     * Shared by both map handlers of every row. Each click overwrites all four before it builds
     * its link, so no value here carries meaning from one click to the next. A current latitude of
     * 0.0 is treated as no location fix.
     */
    public double currentLatitude = 0.0, currentLongitude = 0.0, destinationLatitude = 0.0, destinationLongitude = 0.0;
    /**
     * The list references are stored as given, not copied, so changes a caller makes to them
     * appear on later binds once the adapter is notified.
     */
    public AssignedCriminalAdapter(Context context, List<AssignedItem> persons, ArrayList<String> categories)
    {
        this.context = context;
        this.persons = persons;
        this.categories = categories;

    }

    @Override
    public AssignedCriminalAdapter.MissingPersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // Inflated with a null parent, so the row's root does not get layout parameters from the
        // RecyclerView at inflate time. RecyclerView reuses the resulting holder for later
        // positions.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.criminals_grid_list, null);
        webServiceUrl = endpointUrls.webServiceUrl;

        MissingPersonViewHolder vh = new MissingPersonViewHolder(itemView);
        return vh;
    }

    /**
     * Rows are recycled, so each text field's branches set both its text and its visibility, and
     * no value lingers from the item this holder showed before. Click listeners are also set anew
     * on each bind, replacing the old ones and capturing this bind's position.
     */
    @Override
    public void onBindViewHolder(final AssignedCriminalAdapter.MissingPersonViewHolder holder,@SuppressLint("RecyclerView") final int position)
    {

        // ADDING CRIMINALS DETAILS

        if (!TextUtils.isEmpty(persons.get(position).getCrNo()) && !persons.get(position).getCrNo().equals("null"))
        {
            // Label and value are joined with no separator. For example, a label resource of "CR
            // No: " and a value of "123" give "CR No: 123".
            holder.crNoView.setText(context.getResources().getString(R.string.crimininalCrno) + persons.get(position).getCrNo());
            holder.crNoView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.crNoView.setText("");
            holder.crNoView.setVisibility(View.GONE);
        }
        // A value that is null, empty or the four-letter text "null" counts as missing. Every text
        // field below uses the same test.
        if (!TextUtils.isEmpty(persons.get(position).getName()) && !persons.get(position).getName().equals("null"))
        {
            holder.nameView.setText(context.getResources().getString(R.string.criminalName) + persons.get(position).getName());
            holder.nameView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.nameView.setText("");
            holder.nameView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(persons.get(position).getAddress()) && !persons.get(position).getAddress().equals("null"))
        {
            holder.addressView.setText(context.getResources().getString(R.string.Criminaladdress) + persons.get(position).getAddress());
            holder.addressView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.addressView.setText("");
            holder.addressView.setVisibility(View.GONE);
        }
        // The age is shown as the stored string without parsing, so whatever text the record holds
        // appears after the label.
        if (!TextUtils.isEmpty(persons.get(position).getAge()) && !persons.get(position).getAge().equals("null"))
        {
            holder.ageView.setText(context.getResources().getString(R.string.CriminalAge) + persons.get(position).getAge());
            holder.ageView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.ageView.setText("");
            holder.ageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(persons.get(position).getKalamAct()) && !persons.get(position).getKalamAct().equals("null"))
        {
            holder.actView.setText(context.getResources().getString(R.string.Krimnal_Kalm) + persons.get(position).getKalamAct());
            holder.actView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.actView.setText("");
            holder.actView.setVisibility(View.GONE);
        }
        // Whatever this sets is replaced by the activity-address check right after it. So
        // activityAddressView ends up visible only when an activity address is present, whatever
        // the category.
        if (categories.get(position).equals("Gambling Bootlegger"))
        {
            holder.activityAddressView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.activityAddressView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(persons.get(position).getActivityAddress()) && !persons.get(position).getActivityAddress().equals("null"))
        {
            holder.activityAddressView.setVisibility(View.VISIBLE);
            holder.activityAddressView.setText(context.getResources().getString(R.string.criminaladdressCriminal) + persons.get(position).getActivityAddress());
        }
        else
        {
            holder.activityAddressView.setVisibility(View.GONE);
            holder.activityAddressView.setText("");
        }

        // SETTING IMAGE URL

        if (!TextUtils.isEmpty(persons.get(position).getPhoto()) && !persons.get(position).getPhoto().equals("null"))
        {
            // Only the file name from the record is appended to the fixed uploads path. The
            // combined string goes through ServerSetting.url before Glide loads the result into
            // the circular photo view.
            Glide.with(context).load(e.cop.master.ServerSetting.url("https://portal.example/Portal/UploadedFiles/MissingPerson/" + persons.get(position).getPhoto())).into(holder.photoView);
        }
        else
        {
            // The placeholder is loaded through Glide as well. A new load into the same target
            // replaces any image a recycled holder was still showing.
            Glide.with(context).load(R.drawable.photosss).into(holder.photoView);
        }

        // BUTTON REPORT CLICK

        holder.reportButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // String.valueOf turns a null name or photo into the text "null". The report
                // screen therefore gets that text rather than a missing extra.
                Intent intent = new Intent(context, SE_Add_PersonReportActivity.class);
                intent.putExtra("PersonID", String.valueOf(persons.get(position).getMcrId()));
                intent.putExtra("UserAssignMCRDetailID", String.valueOf(persons.get(position).getUserAssignMcrDetailId()));
                intent.putExtra("Name", String.valueOf(persons.get(position).getName()));
                intent.putExtra("Photo", String.valueOf(persons.get(position).getPhoto()));
                // Marks the source of the report as "Criminal" for the receiving screen.
                intent.putExtra("From", "Criminal");
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });

        // The map controls show only when both coordinates are non-empty and neither is exactly
        // the text "0.0". A value such as "0" or "0.00" passes this test and shows them.
        if (!TextUtils.isEmpty(persons.get(position).getLatitude()) && !TextUtils.isEmpty(persons.get(position).getLongitude()))
        {
            if (!persons.get(position).getLatitude().equals("0.0") && !persons.get(position).getLongitude().equals("0.0"))
            {
                holder.mapButton.setVisibility(View.VISIBLE);
                holder.mapIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.mapButton.setVisibility(View.GONE);
                holder.mapIcon.setVisibility(View.GONE);
            }
        }
        else
        {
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
                    // The nested try blocks keep the two steps apart. Any failure or missing fix
                    // in this first block becomes 0.0, 0.0, so the second block still runs and
                    // shows the no-location toast instead of stopping.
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
                        // The stored strings are parsed only when the control is clicked. A
                        // non-numeric value throws NumberFormatException, and the catch below only
                        // prints it, so nothing opens and no toast appears.
                        destinationLatitude = Double.parseDouble(persons.get(position).getLatitude());
                        destinationLongitude = Double.parseDouble(persons.get(position).getLongitude());
                        // Only the latitude is tested. A fix at longitude 0 with a nonzero
                        // latitude still opens the map, while any fix at exactly latitude 0.0
                        // shows the toast.
                        if (!(currentLatitude == 0.00))
                        {
                            // For example, current 10.5, 20.25 and destination 11.0, 21.5 give
                            // saddr=10.5,20.25&daddr=11.0,21.5. The doubles print in Java's
                            // default double-to-string form.
                            String url = "http://maps.google.com/maps?f=d&hl=en&saddr="+currentLatitude+","+currentLongitude+"&daddr="+destinationLatitude+","+destinationLongitude;
                            // ACTION_VIEW with this URI lets the system pick an app that can
                            // handle it.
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
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });
        // Repeats the map button's steps, so tapping either control gives the same result. A
        // change to one handler needs the same change in the other.
        holder.mapIcon.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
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
                        destinationLatitude = Double.parseDouble(persons.get(position).getLatitude());
                        destinationLongitude = Double.parseDouble(persons.get(position).getLongitude());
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
        // The row count comes from persons alone; categories is not consulted here.
        return persons.size();
    }

    /**
     * Holds one row's views. What each field shows is set by the binding: crNoView the CR number,
     * nameView the name, addressView the address, ageView the age, actView the Kalam act
     * and activityAddressView the activity address.
     */
    public static class MissingPersonViewHolder extends RecyclerView.ViewHolder
    {

        public TextView crNoView, nameView, addressView, ageView,actView,activityAddressView;
        public CircleImageView photoView;
        public LinearLayout reportButton, mapButton;
        public ImageView mapIcon ;
        /**
         * Each view is looked up once when the holder is created, so binding does not search the
         * view tree again. The ids do not match what the views show; for example, textViewNAME
         * holds the CR number and textViewDOB the age.
         */
        public MissingPersonViewHolder(View view)
        {
            super(view);
            crNoView = view.findViewById(R.id.textViewNAME);
            nameView = view.findViewById(R.id.textViewRELATIVE);
            addressView = view.findViewById(R.id.textViewAddress);
            ageView = view.findViewById(R.id.textViewDOB);
            actView = view.findViewById(R.id.textViewHEIGHT);
            activityAddressView = view.findViewById(R.id.textViewstatus);
            photoView = view.findViewById(R.id.imageViewPhoto);
            reportButton = view.findViewById(R.id.ButtonRESPORT);
            mapButton = view.findViewById(R.id.ButtonMAP);
            mapIcon = view.findViewById(R.id.mapIcon);
        }
    }
}
