/*
 * Binds a list of AssignedItem records to RecyclerView rows. Each item's type string decides which
 * text fields and whether the photo are shown, and every row gets two actions. A tap on the report
 * area opens SE_Add_PersonReportActivity with the item's ids, name and photo. A tap on the
 * directions area or icon reads the device's network location and opens map directions from there
 * to the item's coordinates. onCreateViewHolder inflates the row and PersonViewHolder looks up its
 * views once; onBindViewHolder then fills them for each position from the persons list, which it
 * reads on every bind and click.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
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

public class AssignedOtherPlaceAdapter extends RecyclerView.Adapter<AssignedOtherPlaceAdapter.PersonViewHolder> {
    public static LayoutInflater inflater = null;
    /**
     * Shared by every row. currentLatitude/currentLongitude hold the device position and
     * destinationLatitude/destinationLongitude hold the item position. Each directions click
     * overwrites all four.
     */
    public double currentLatitude, currentLongitude, destinationLatitude, destinationLongitude;
    public Activity activity;
    public Context context;
    /**
     * The caller's list itself, read by getItemCount, every bind and every click, so adding or
     * removing items changes what the adapter reports and shows.
     */
    public List<AssignedItem> persons;
    public ArrayList<String> categories = new ArrayList<>();
    public EndpointUrls endpointUrls = new EndpointUrls();
    public static String webServiceUrl = "";
    public AppLocationService appLocationService;

    /**
     * Stores references to the lists it is given; nothing is copied. Passing null for categories
     * replaces the empty list created at the field.
     */
    public AssignedOtherPlaceAdapter(Context context, List<AssignedItem> persons, ArrayList<String> categories) {
        this.context = context;
        this.persons = persons;
        this.categories = categories;
    }

    /**
     * Fills a row in three stages: type-specific text, the photo, then the two click actions plus
     * the directions visibility. Rows are recycled, so each type branch sets the visibility of
     * every view it uses or hides. Otherwise a row first bound as one type could keep a view shown
     * for the next type. The listeners capture position at bind time and look the item up again in
     * persons when clicked.
     */
    @Override
    public void onBindViewHolder(final AssignedOtherPlaceAdapter.PersonViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Type values are matched by exact, case-sensitive string comparison. Any type other than
        // the five listed falls to the last else branch, which shows the full set of person
        // fields.
        if (persons.get(position).getType().equals("Senior Citizens")) {
            holder.extraView.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.VISIBLE);
            holder.descriptionView.setVisibility(View.VISIBLE);

            // The same rule holds for every text field below: an empty value or the literal text
            // "null" clears and hides the view, and anything else is shown after its label. For
            // example, name "Ravi" is shown as the se_name string followed by "Ravi", while "null"
            // hides nameView.
            if (TextUtils.isEmpty(persons.get(position).getName()) || persons.get(position).getName().equals("null")) {
                holder.nameView.setText("");
                holder.nameView.setVisibility(View.GONE);
            } else {
                holder.nameView.setText(context.getResources().getString(R.string.se_name) + persons.get(position).getName());
                holder.nameView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(persons.get(position).getAddress()) || persons.get(position).getAddress().equals("null")) {
                holder.addressView.setText("");
                holder.addressView.setVisibility(View.GONE);
            } else {
                holder.addressView.setText(context.getResources().getString(R.string.se_address_colon) + persons.get(position).getAddress());
                holder.addressView.setVisibility(View.VISIBLE);
            }

            // For this type contactView carries the age and extraView the gender, so the same view
            // ids show different data depending on the type.
            if (TextUtils.isEmpty(persons.get(position).getAge()) || persons.get(position).getAge().equals("null")) {
                holder.contactView.setText("");
                holder.contactView.setVisibility(View.GONE);
            } else {
                holder.contactView.setText(context.getResources().getString(R.string.se_age) + persons.get(position).getAge());
                holder.contactView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(persons.get(position).getMobileNo()) || persons.get(position).getMobileNo().equals("null")) {
                holder.descriptionView.setText("");
                holder.descriptionView.setVisibility(View.GONE);
            } else {
                holder.descriptionView.setText(context.getResources().getString(R.string.se_mobileno) + persons.get(position).getMobileNo());
                holder.descriptionView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(persons.get(position).getGender()) || persons.get(position).getGender().equals("null")) {
                holder.extraView.setText("");
                holder.extraView.setVisibility(View.GONE);
            } else {
                holder.extraView.setText(context.getResources().getString(R.string.se_gender) + persons.get(position).getGender());
                holder.extraView.setVisibility(View.VISIBLE);
            }

        } else if(persons.get(position).getType().equals("Religious Places")){
            // Place-type rows reuse the person layout without a photo: nameView shows the place
            // name, contactView the zone and descriptionView the mobile number. The VISIBLE set
            // here is replaced by the mobile number check below.
            holder.extraView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.GONE);
            holder.descriptionView.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(persons.get(position).getName()) || persons.get(position).getName().equals("null")) {
                holder.nameView.setText("");
                holder.nameView.setVisibility(View.GONE);
            } else {
                holder.nameView.setText(context.getResources().getString(R.string.se_place) + persons.get(position).getName());
                holder.nameView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(persons.get(position).getAddress()) || persons.get(position).getAddress().equals("null")) {
                holder.addressView.setText("");
                holder.addressView.setVisibility(View.GONE);
            } else {
                holder.addressView.setText(context.getResources().getString(R.string.se_address_colon) + persons.get(position).getAddress());
                holder.addressView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(persons.get(position).getPlace()) || persons.get(position).getPlace().equals("null")) {
                holder.contactView.setText("");
                holder.contactView.setVisibility(View.GONE);
            } else {
                holder.contactView.setText(context.getResources().getString(R.string.se_zone) + persons.get(position).getPlace());
                holder.contactView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(persons.get(position).getMobileNo()) || persons.get(position).getMobileNo().equals("null")) {
                holder.descriptionView.setText("");
                holder.descriptionView.setVisibility(View.GONE);
            } else {
                holder.descriptionView.setText(context.getResources().getString(R.string.se_mobileno) + persons.get(position).getMobileNo());
                holder.descriptionView.setVisibility(View.VISIBLE);
            }
        }
        else if(persons.get(position).getType().equals("Financial Places")){
            // Laid out like the Religious Places branch except that contactView gets the
            // se_financial_place label instead of se_zone.
            holder.extraView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.GONE);
            holder.descriptionView.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(persons.get(position).getName()) || persons.get(position).getName().equals("null")) {
                holder.nameView.setText("");
                holder.nameView.setVisibility(View.GONE);
            } else {
                holder.nameView.setText(context.getResources().getString(R.string.se_place) + persons.get(position).getName());
                holder.nameView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(persons.get(position).getAddress()) || persons.get(position).getAddress().equals("null")) {
                holder.addressView.setText("");
                holder.addressView.setVisibility(View.GONE);
            } else {
                holder.addressView.setText(context.getResources().getString(R.string.se_address_colon) + persons.get(position).getAddress());
                holder.addressView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(persons.get(position).getPlace()) || persons.get(position).getPlace().equals("null")) {
                holder.contactView.setText("");
                holder.contactView.setVisibility(View.GONE);
            } else {
                holder.contactView.setText(context.getResources().getString(R.string.se_financial_place) + persons.get(position).getPlace());
                holder.contactView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(persons.get(position).getMobileNo()) || persons.get(position).getMobileNo().equals("null")) {
                holder.descriptionView.setText("");
                holder.descriptionView.setVisibility(View.GONE);
            } else {
                holder.descriptionView.setText(context.getResources().getString(R.string.se_mobileno) + persons.get(position).getMobileNo());
                holder.descriptionView.setVisibility(View.VISIBLE);
            }
        }
        else if(persons.get(position).getType().equals("FOP")){
            // Only name, address and mobile number are shown here. contactView and extraView are
            // hidden outright because this branch sets no text on them.
            holder.contactView.setVisibility(View.GONE);
            holder.extraView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.GONE);
            holder.descriptionView.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(persons.get(position).getName()) || persons.get(position).getName().equals("null")) {
                holder.nameView.setText("");
                holder.nameView.setVisibility(View.GONE);
            } else {
                holder.nameView.setText(context.getResources().getString(R.string.se_name) + persons.get(position).getName());
                holder.nameView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(persons.get(position).getAddress()) || persons.get(position).getAddress().equals("null")) {
                holder.addressView.setText("");
                holder.addressView.setVisibility(View.GONE);
            } else {
                holder.addressView.setText(context.getResources().getString(R.string.se_address_colon) + persons.get(position).getAddress());
                holder.addressView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(persons.get(position).getMobileNo()) || persons.get(position).getMobileNo().equals("null")) {
                holder.descriptionView.setText("");
                holder.descriptionView.setVisibility(View.GONE);
            } else {
                holder.descriptionView.setText(context.getResources().getString(R.string.se_mobileno) + persons.get(position).getMobileNo());
                holder.descriptionView.setVisibility(View.VISIBLE);
            }
        }
        else if(persons.get(position).getType().equals("Important Place")){
            // The smallest layout: the place value goes into nameView under the zone label, the
            // address stays, and every other text view and the photo are hidden.
            holder.contactView.setVisibility(View.GONE);
            holder.extraView.setVisibility(View.GONE);
            holder.descriptionView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.GONE);


            if (TextUtils.isEmpty(persons.get(position).getPlace()) || persons.get(position).getPlace().equals("null")) {
                holder.nameView.setText("");
                holder.nameView.setVisibility(View.GONE);
            } else {
                holder.nameView.setText(context.getResources().getString(R.string.se_zone) + persons.get(position).getPlace());
                holder.nameView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(persons.get(position).getAddress()) || persons.get(position).getAddress().equals("null")) {
                holder.addressView.setText("");
                holder.addressView.setVisibility(View.GONE);
            } else {
                holder.addressView.setText(context.getResources().getString(R.string.se_address_colon) + persons.get(position).getAddress());
                holder.addressView.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Fallback for any unlisted type. It sets the visibility of all five text views and
            // the photo, so nothing from a previous binding survives.
            holder.photoView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(persons.get(position).getName()) || persons.get(position).getName().equals("null")) {
                holder.nameView.setText("");
                holder.nameView.setVisibility(View.GONE);
            } else {
                holder.nameView.setText(context.getResources().getString(R.string.se_name) + persons.get(position).getName());
                holder.nameView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(persons.get(position).getAddress()) || persons.get(position).getAddress().equals("null")) {
                holder.addressView.setText("");
                holder.addressView.setVisibility(View.GONE);
            } else {
                holder.addressView.setText(context.getResources().getString(R.string.se_address_colon) + persons.get(position).getAddress());
                holder.addressView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(persons.get(position).getMobileNo()) || persons.get(position).getMobileNo().equals("null")) {
                holder.descriptionView.setText("");
                holder.descriptionView.setVisibility(View.GONE);
            } else {
                holder.descriptionView.setText(context.getResources().getString(R.string.se_mobileno) + persons.get(position).getMobileNo());
                holder.descriptionView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(persons.get(position).getAge()) || persons.get(position).getAge().equals("null")) {
                holder.contactView.setText("");
                holder.contactView.setVisibility(View.GONE);
            } else {
                holder.contactView.setText(context.getResources().getString(R.string.se_age) + persons.get(position).getAge());
                holder.contactView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(persons.get(position).getGender()) || persons.get(position).getGender().equals("null")) {
                holder.extraView.setText("");
                holder.extraView.setVisibility(View.GONE);
            } else {
                holder.extraView.setText(context.getResources().getString(R.string.se_gender) + persons.get(position).getGender());
                holder.extraView.setVisibility(View.VISIBLE);
            }
        }

        // String.valueOf turns a null reference into "null", so a missing photo and the literal
        // text "null" both fall to the placeholder, as does an empty name. The image is loaded
        // even when photoView was hidden above.
        if (String.valueOf(persons.get(position).getPhoto()).equals("null") || String.valueOf(persons.get(position).getPhoto()).equals("")) {
            Glide.with(context).load(R.drawable.ic_no_image_available).into(holder.photoView);
        } else {
            // The stored photo file name is appended to the upload path, and the result goes
            // through ServerSetting.url before Glide loads it into the circular view.
            Glide.with(context).load(e.cop.master.ServerSetting.url("https://portal.example/App/UploadedFiles/MissingPerson/" + persons.get(position).getPhoto())).into(holder.photoView);
        }


        // Opens the report screen for this row's item. The values are read from persons at click
        // time, not at bind time.
        holder.reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SE_Add_PersonReportActivity.class);
                // Every extra is sent as a String. String.valueOf makes a null field arrive as
                // "null" rather than as a missing extra. "From" is set to "Other" for this list.
                intent.putExtra("PersonID", String.valueOf(persons.get(position).getMcrId()));
                intent.putExtra("UserAssignMCRDetailID", String.valueOf(persons.get(position).getUserAssignMcrDetailId()));
                intent.putExtra("Name", String.valueOf(persons.get(position).getName()));
                intent.putExtra("Photo", String.valueOf(persons.get(position).getPhoto()));
                intent.putExtra("From", "Other");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });

        // Hides directions when either coordinate is empty or exactly "0.0". The block below
        // repeats these tests, adds the "null" text check and sets visibility on every path, so
        // its result is the one that sticks. For example, latitude "null" passes this block as
        // visible and is then hidden below.
        if (TextUtils.isEmpty(persons.get(position).getLatitude()) || TextUtils.isEmpty(persons.get(position).getLongitude())) {
            holder.directionsIcon.setVisibility(View.GONE);
            holder.directionsLayout.setVisibility(View.GONE);
        } else if (persons.get(position).getLatitude().equals("0.0") || persons.get(position).getLongitude().equals("0.0")) {
            holder.directionsLayout.setVisibility(View.GONE);
            holder.directionsIcon.setVisibility(View.GONE);
        } else {
            holder.directionsLayout.setVisibility(View.VISIBLE);
            holder.directionsIcon.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(persons.get(position).getLatitude()) || persons.get(position).getLatitude().equals("null")) {
            holder.directionsLayout.setVisibility(View.GONE);
           holder.directionsIcon.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(persons.get(position).getLongitude()) || persons.get(position).getLongitude().equals("null")) {
                holder.directionsLayout.setVisibility(View.GONE);
                holder.directionsIcon.setVisibility(View.GONE);
            } else {
                // Only the exact text "0.0" counts as zero here. "0" or "0.00" passes and leaves
                // directions shown; the later parse then gives 0.0 as the destination.
                if (persons.get(position).getLatitude().equals("0.0") || persons.get(position).getLongitude().equals("0.0")) {
                    holder.directionsLayout.setVisibility(View.GONE);
                    holder.directionsIcon.setVisibility(View.GONE);
                } else {
                    holder.directionsLayout.setVisibility(View.VISIBLE);
                    holder.directionsIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        // Opens map directions from the current network location to the item's coordinates
        holder.directionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Location location;
                try {
                    // A new AppLocationService is built on every tap and asked only for the
                    // network provider's location. Its result decides whether the source point is
                    // known.
                    appLocationService = new AppLocationService(context);
                    location = appLocationService.getLocation(
                            LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        double latitude = location.getLatitude();

                        double longitude = location.getLongitude();

                        // Converting a double to a string and back gives the same value, so
                        // currentLatitude equals the fix latitude.
                        String latitudeText = latitude + "";

                        currentLatitude = Double.parseDouble(latitudeText);

                        String longitudeText = longitude + "";

                        currentLongitude = Double.parseDouble(longitudeText);

                    } else {
                        currentLatitude = 0;
                        currentLongitude = 0;

                    }
                } catch (Exception e) {
                    // Any failure while getting the location also falls back to 0,0. The stack
                    // trace is printed and the method carries on to the destination step.
                    try {
                        currentLatitude = 0;
                        currentLongitude = 0;
                        e.printStackTrace();


                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return;
                    }
                }

                try {
                    // Parsing the item's coordinates happens on every tap, even though bind
                    // already hid directions for bad values. A value such as "null" makes
                    // parseDouble throw, and the outer catch then only prints the trace.
                    destinationLatitude = Double.parseDouble(persons.get(position).getLatitude());
                    destinationLongitude = Double.parseDouble(persons.get(position).getLongitude());
                    // Only the latitude is checked. A fix with latitude 0 and any longitude is
                    // treated as no location and shows the error toast instead of opening the map.
                    if (currentLatitude == 0) {
                        ToastHelper.show(context, context.getString(R.string.se_location_not_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    } else {
                        // Builds a directions URL with the source and destination as comma-joined
                        // decimal pairs. For example, current 10.5, 20.25 and destination 11.0,
                        // 21.75 give saddr=10.5,20.25&daddr=11.0,21.75. ACTION_VIEW lets whatever
                        // app handles that link open it.
                        String uri = "http://maps.google.com/maps?f=d&hl=en"
                                + "&saddr=" + currentLatitude + "," + currentLongitude + "&daddr=" + destinationLatitude + "," + destinationLongitude;
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Runs the same location, parse and toast-or-open steps as the directionsLayout listener,
        // so a tap on the icon or its surrounding layout behaves the same. Both write the same
        // shared coordinate fields.
        holder.directionsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Location location;
                try {
                    appLocationService = new AppLocationService(context);
                    location = appLocationService.getLocation(
                            LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        double latitude = location.getLatitude();

                        double longitude = location.getLongitude();

                        String latitudeText = latitude + "";

                        currentLatitude = Double.parseDouble(latitudeText);

                        String longitudeText = longitude + "";

                        currentLongitude = Double.parseDouble(longitudeText);

                    } else {
                        currentLatitude = 0;
                        currentLongitude = 0;

                    }
                } catch (Exception e) {
                    try {
                        currentLatitude = 0;
                        currentLongitude = 0;
                        e.printStackTrace();


                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return;
                    }
                }

                try {
                    destinationLatitude = Double.parseDouble(persons.get(position).getLatitude());
                    destinationLongitude = Double.parseDouble(persons.get(position).getLongitude());
                    if (currentLatitude == 0) {
                        ToastHelper.show(context, context.getString(R.string.se_location_not_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    } else {
                        String uri = "http://maps.google.com/maps?f=d&hl=en"
                                + "&saddr=" + currentLatitude + "," + currentLongitude + "&daddr=" + destinationLatitude + "," + destinationLongitude;
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    @Override
    public AssignedOtherPlaceAdapter.PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null root, so the XML root's layout attributes are not turned
        // into layout params by this call. RecyclerView supplies its default params when it
        // attaches the view.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search_persion, null);

        // Copies the endpoint value into the static field each time a holder is created. Every
        // adapter instance shares that one value.
        webServiceUrl=endpointUrls.webServiceUrl;

        return new PersonViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        // Follows the current size of the shared persons list. If that list is changed,
        // RecyclerView has to be notified before it rebinds.
        return persons.size();
    }

    /**
     * Holds the views of one row so bind does not search the layout again. Any id missing from
     * row_search_persion leaves its field null.
     */
    public static class PersonViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView photoView;
        public TextView nameView;
        public TextView ageView;
        public TextView extraView;
        public TextView extraView2;
        public TextView descriptionView;
        public TextView titleView;
        public TextView addressView;
        public TextView contactView;
        public LinearLayout directionsLayout;
        public LinearLayout reportLayout;
        public ImageView directionsIcon;

        /**
         * Looks up each view by id once, when the holder is created. All later binds of this
         * recycled row reuse these references.
         */
        public PersonViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
            nameView = itemView.findViewById(R.id.nameView);
            addressView = itemView.findViewById(R.id.addressView);
            contactView = itemView.findViewById(R.id.contactView);
            extraView2 = itemView.findViewById(R.id.extraView2);
            descriptionView = itemView.findViewById(R.id.descriptionView);
            extraView = itemView.findViewById(R.id.extraView);
            ageView = itemView.findViewById(R.id.ageView);
            photoView = itemView.findViewById(R.id.photoView);
            reportLayout = itemView.findViewById(R.id.reportLayout);
            directionsLayout = itemView.findViewById(R.id.directionsLayout);
            directionsIcon=itemView.findViewById(R.id.directionsIcon);
        }
    }
}
