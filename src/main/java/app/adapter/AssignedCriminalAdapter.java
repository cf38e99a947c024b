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

/**
 * Shows assigned people from AssignedItem records, one criminals_grid_list row each. The
 * categories list is read at the same position as persons. It must hold at least as many entries
 * as persons, or binding throws IndexOutOfBoundsException.
 */
public class AssignedCriminalAdapter extends RecyclerView.Adapter<AssignedCriminalAdapter.MissingPersonViewHolder>
{
    public Context context;
    public static LayoutInflater inflater = null;
    public static String imgpath = "";
    public List<AssignedItem> persons;
    public ArrayList<String> categories = new ArrayList<>();
    public EndpointUrls sessionHelper = new EndpointUrls();
    public Activity activity;
    public AppLocationService locationService;
    /**
     * These are shared by every row. Each map click overwrites them, so they only ever hold the
     * values from the most recent click.
     */
    public double currentLatitude = 0.0, currentLongitude = 0.0, destinationLatitude = 0.0, destinationLongitude = 0.0;
    public AssignedCriminalAdapter(Context context, List<AssignedItem> data, ArrayList<String> categories)
    {
        this.context = context;
        persons = data;
        this.categories = categories;

    }

    @Override
    public AssignedCriminalAdapter.MissingPersonViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {

        // The row is inflated with no parent. Because of that, no layout params from the
        // RecyclerView are applied to its root view.
        View aa = LayoutInflater.from(parent.getContext()).inflate(R.layout.criminals_grid_list, null);
        // This rewrites the shared static field every time a holder is created. The photo URL
        // below is built without it.
        imgpath = sessionHelper.webServiceUrl;

        MissingPersonViewHolder vh = new MissingPersonViewHolder(aa);
        return vh;
    }

    /**
     * A text field is shown only when its value is non-empty and not the literal string "null".
     * Otherwise it is cleared and hidden. Both branches reset text and visibility because holders
     * are reused for other positions.
     */
    @Override
    public void onBindViewHolder(final AssignedCriminalAdapter.MissingPersonViewHolder holder,@SuppressLint("RecyclerView") final int position)
    {

        // ADDING CRIMINALS DETAILS

        if (!TextUtils.isEmpty(persons.get(position).getCrNo()) && !persons.get(position).getCrNo().equals("null"))
        {
            // nameView carries the CR number, under the crimininalCrno label.
            holder.nameView.setText(context.getResources().getString(R.string.crimininalCrno) + persons.get(position).getCrNo());
            holder.nameView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.nameView.setText("");
            holder.nameView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(persons.get(position).getName()) && !persons.get(position).getName().equals("null"))
        {
            holder.relationView.setText(context.getResources().getString(R.string.criminalName) + persons.get(position).getName());
            holder.relationView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.relationView.setText("");
            holder.relationView.setVisibility(View.GONE);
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
        if (!TextUtils.isEmpty(persons.get(position).getAge()) && !persons.get(position).getAge().equals("null"))
        {
            holder.dobView.setText(context.getResources().getString(R.string.CriminalAge) + persons.get(position).getAge());
            holder.dobView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.dobView.setText("");
            holder.dobView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(persons.get(position).getKalamAct()) && !persons.get(position).getKalamAct().equals("null"))
        {
            holder.heightView.setText(context.getResources().getString(R.string.Krimnal_Kalm) + persons.get(position).getKalamAct());
            holder.heightView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.heightView.setText("");
            holder.heightView.setVisibility(View.GONE);
        }
        // Whatever this sets is replaced by the activity-address check right after it. So
        // crimeView ends up visible only when an activity address is present, whatever the
        // category.
        if (categories.get(position).equals("Gambling Bootlegger"))
        {
            holder.crimeView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.crimeView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(persons.get(position).getActivityAddress()) && !persons.get(position).getActivityAddress().equals("null"))
        {
            holder.crimeView.setVisibility(View.VISIBLE);
            holder.crimeView.setText(context.getResources().getString(R.string.criminaladdressCriminal) + persons.get(position).getActivityAddress());
        }
        else
        {
            holder.crimeView.setVisibility(View.GONE);
            holder.crimeView.setText("");
        }

        // SETTING IMAGE URL

        if (!TextUtils.isEmpty(persons.get(position).getPhoto()) && !persons.get(position).getPhoto().equals("null"))
        {
            // A photo value of "null" or "" falls back to the bundled placeholder. Otherwise the
            // file name is appended to the uploads folder path, so "a.jpg" loads
            // ".../MissingPerson/a.jpg".
            Glide.with(context).load(e.cop.master.ServerSetting.url("https://portal.example/Portal/UploadedFiles/MissingPerson/" + persons.get(position).getPhoto())).into(holder.photoView);
        }
        else
        {
            Glide.with(context).load(R.drawable.photosss).into(holder.photoView);
        }

        // BUTTON REPORT CLICK

        holder.reportButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // position is fixed when the row is bound, so a click reads whatever item sits at
                // that index in persons at click time. String.valueOf turns a null field into the
                // text "null" rather than a null extra.
                Intent intent = new Intent(context, SE_Add_PersonReportActivity.class);
                intent.putExtra("PersonID", String.valueOf(persons.get(position).getMcrId()));
                intent.putExtra("UserAssignMCRDetailID", String.valueOf(persons.get(position).getUserAssignMcrDetailId()));
                intent.putExtra("Name", String.valueOf(persons.get(position).getName()));
                intent.putExtra("Photo", String.valueOf(persons.get(position).getPhoto()));
                intent.putExtra("From", "Criminal");
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });

        if (!TextUtils.isEmpty(persons.get(position).getLatitude()) && !TextUtils.isEmpty(persons.get(position).getLongitude()))
        {
            // This compares text, not numbers. Only the exact string "0.0" counts as missing, so
            // "0" or "0.00" still shows the map controls.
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
                    try
                    {
                        // A new location service is created on every click and asked for a
                        // network-provider fix.
                        locationService = new AppLocationService(context);
                        Location gpsLocation = locationService.getLocation("network");
                        if (gpsLocation != null)
                        {
                            double latitude = gpsLocation.getLatitude();
                            double longitude = gpsLocation.getLongitude();
                            // Converting to text and parsing back gives the same double, because
                            // Double.toString produces a form that parses back exactly.
                            String result = Double.valueOf(latitude).toString();
                            currentLatitude = Double.parseDouble(result);
                            String result1 = Double.valueOf(longitude).toString();
                            currentLongitude = Double.parseDouble(result1);
                        }
                        else
                        {
                            // A missing fix is stored as 0,0. The check below reads that as "no
                            // current location".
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
                        // A malformed stored coordinate throws NumberFormatException here. It is
                        // caught below, so the click opens nothing and shows no toast.
                        destinationLatitude = Double.parseDouble(persons.get(position).getLatitude());
                        destinationLongitude = Double.parseDouble(persons.get(position).getLongitude());
                        // Only latitude is tested, so a real fix at latitude exactly 0.0 is
                        // treated as missing. For example, current 21.17,72.83 and destination
                        // 21.2,72.9 give "saddr=21.17,72.83&daddr=21.2,72.9".
                        if (!(currentLatitude == 0.00))
                        {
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
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });
        // Same steps as the map button, so the icon and the button open the same directions.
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
                            String result = Double.valueOf(latitude).toString();
                            currentLatitude = Double.parseDouble(result);
                            String result1 = Double.valueOf(longitude).toString();
                            currentLongitude = Double.parseDouble(result1);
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
        // The row count comes from persons alone; categories is not consulted.
        return persons.size();
    }

    /**
     * Holds one row's views. What each field shows is set by the binding: nameView the CR number,
     * relationView the name, addressView the address, dobView the age, heightView the Kalam act
     * and crimeView the activity address.
     */
    public static class MissingPersonViewHolder extends RecyclerView.ViewHolder
    {

        public TextView nameView, relationView, addressView, dobView,heightView,crimeView;
        public CircleImageView photoView;
        public LinearLayout reportButton, mapButton;
        public ImageView mapIcon ;
        public MissingPersonViewHolder(View view)
        {
            super(view);
            nameView = view.findViewById(R.id.textViewNAME);
            relationView = view.findViewById(R.id.textViewRELATIVE);
            addressView = view.findViewById(R.id.textViewAddress);
            dobView = view.findViewById(R.id.textViewDOB);
            heightView = view.findViewById(R.id.textViewHEIGHT);
            crimeView = view.findViewById(R.id.textViewstatus);
            photoView = view.findViewById(R.id.imageViewPhoto);
            reportButton = view.findViewById(R.id.ButtonRESPORT);
            mapButton = view.findViewById(R.id.ButtonMAP);
            mapIcon = view.findViewById(R.id.mapIcon);
        }
    }
}
