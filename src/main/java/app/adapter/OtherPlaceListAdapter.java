/*
 * Binds a set of parallel string lists, one entry per row, into a RecyclerView of place and person
 * cards. The constructor keeps the caller's lists, getItemCount takes the row count from
 * personIds, and onCreateViewHolder inflates a card and caches its child views in
 * PersonViewHolder. onBindViewHolder picks a layout from the row's category text, fills or hides
 * each text view, loads a photo with Glide and attaches the click handlers. Tapping the report
 * area starts SE_Add_PersonReportActivity with the row's identifiers. Tapping the map area or icon
 * asks AppLocationService for a network fix, stores it in fields shared by all rows, and opens a
 * map-directions URL to the row's coordinates.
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
import app.sellelor.EndpointUrls;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import patrolling.AppLocationService;
import patrolling.SuratEcop.SE_Add_PersonReportActivity;
import toast.ToastHelper;

/**
 * Entry i of every list describes row i. The lists are not modified here, so callers must keep
 * them aligned.
 */
public class OtherPlaceListAdapter extends RecyclerView.Adapter<OtherPlaceListAdapter.PersonViewHolder>{
    public Context context;
    public static LayoutInflater inflater = null;
    /**
     * Sets the row count and supplies the PersonID extra for the report screen.
     */
    public ArrayList<String> personIds = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> descriptions = new ArrayList<>();
    public ArrayList<String> photoNames = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> genders = new ArrayList<>();
    public ArrayList<String> ages = new ArrayList<>();
    public ArrayList<String> ids = new ArrayList<>();
    public ArrayList<String> emails = new ArrayList<>();
    public ArrayList<String> phones = new ArrayList<>();

    /**
     * Place type text, shown for Religious Places, Financial Places and Important Place rows.
     */
    public ArrayList<String> types = new ArrayList<>();
    /**
     * Chooses which card layout a row gets; onBindViewHolder compares each entry against fixed
     * category literals.
     */
    public ArrayList<String> categories = new ArrayList<>();
    /**
     * Shown in genderText after the dial label, in every branch except Important Place.
     */
    public ArrayList<String> contacts = new ArrayList<>();
    /**
     * Sent as the UserAssignMCRDetailID extra when a row's report area is tapped.
     */
    public ArrayList<String> assignmentIds = new ArrayList<>();
    /**
     * Coordinates kept as text. They decide whether the map controls show, and they are parsed to
     * doubles only when a map control is tapped.
     */
    public ArrayList<String> latitudes = new ArrayList<>();
    public ArrayList<String> longitudes = new ArrayList<>();
    /**
     * Supplies webServiceUrl, which is copied into the static field below each time a holder is
     * created.
     */
    public EndpointUrls endpointUrls = new EndpointUrls();
    public static String webServiceUrl = "";
    public Activity activity;
    public AppLocationService locationService;

    /**
     * Last origin and destination used for directions. Every map tap overwrites them, and they are
     * shared by all rows and by both map handlers.
     */
    public double currentLatitude = 0;
    public double currentLongitude = 0;
    public double destinationLatitude = 0;
    public double destinationLongitude = 0;
    /**
     * Stores the caller's list references, replacing the empty lists from the field initializers.
     * The parameter order differs from the field order: types comes before phones, and contacts
     * before categories. Callers must pass the lists in this order or rows show the wrong data.
     */
    public OtherPlaceListAdapter(Context context,
                                 ArrayList<String> personIds,
                                 ArrayList<String> names,
                                 ArrayList<String> descriptions,
                                 ArrayList<String> photoNames,
                                 ArrayList<String> addresses,
                                 ArrayList<String> genders,
                                 ArrayList<String> ages,
                                 ArrayList<String> ids,
                                 ArrayList<String> emails,
                                 ArrayList<String> types,
                                 ArrayList<String> phones,
                                 ArrayList<String> contacts,
                                 ArrayList<String> categories,
                                 ArrayList<String> assignmentIds,
                                 ArrayList<String> latitudes,
                                 ArrayList<String> longitudes) {
        this.context = context;
        this.personIds = personIds;
        this.names = names;
        this.descriptions = descriptions;
        this.photoNames = photoNames;
        this.addresses = addresses;
        this.genders = genders;
        this.ages = ages;
        this.ids = ids;
        this.emails = emails;
        this.types = types;
        this.phones = phones;
        this.contacts = contacts;
        this.categories = categories;
        this.assignmentIds = assignmentIds;

        this.latitudes = latitudes;
        this.longitudes = longitudes;
    }


    /**
     * Holders are recycled, so each bind sets the text and visibility again for every view a
     * branch may hide; otherwise a view would keep the state of the row it last showed. The
     * field-to-view mapping does not follow the view names: ageText shows descriptions, genderText
     * shows contacts, and contactText shows phones.
     */
    @Override
    public void onBindViewHolder(PersonViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Every list is read at this position without a bounds or null check, so each must have at
        // least personIds.size() entries and categories must hold no null, or binding throws. The
        // category text must match one of these literals exactly, with the same case and spacing;
        // any other value takes the final branch.
        holder.photoView.setVisibility(View.VISIBLE);
        // photoView was made visible just above because the Religious Places, Financial Places,
        // FOP and Important Place branches hide it. The Senior Citizens and fallback branches rely
        // on that reset.
        if (categories.get(position).equals("Senior Citizens")) {
            // These two are made visible up front, but the empty-or-null checks below set each of
            // them again, so the field values decide what is finally shown.
            holder.contactText.setVisibility(View.VISIBLE);
            holder.genderText.setVisibility(View.VISIBLE);

            // TextUtils.isEmpty is true for null as well as for "", so a null name falls to the
            // else branch. The extra test also hides names that arrived as the literal text
            // "null".
            if (!TextUtils.isEmpty(names.get(position)) && !names.get(position).toString().equals("null")){
                holder.nameText.setText(context.getResources().getString(R.string.adapterSeniorName)+names.get(position).toString());
                holder.nameText.setVisibility(View.VISIBLE);
            }else{
                // The text is cleared along with GONE so that no earlier row's value survives in
                // this recycled view.
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(descriptions.get(position)) && !descriptions.get(position).toString().equals("null")){
                holder.ageText.setText(context.getResources().getString(R.string.common_age)+descriptions.get(position).toString());
                holder.ageText.setVisibility(View.VISIBLE);
            }else{
                holder.ageText.setText("");
                holder.ageText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(addresses.get(position)) && !addresses.get(position).toString().equals("null")){
                holder.addressText.setText(context.getResources().getString(R.string.adapterSeniorAddress)+addresses.get(position).toString());
                holder.addressText.setVisibility(View.VISIBLE);
            }else{
                holder.addressText.setText("");
                holder.addressText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(contacts.get(position)) && !contacts.get(position).toString().equals("null")){
                holder.genderText.setText(context.getResources().getString(R.string.SoetAdapter_dialDatePicker)+contacts.get(position).toString());
                holder.genderText.setVisibility(View.VISIBLE);
            }else{
                holder.genderText.setText("");
                holder.genderText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(phones.get(position)) && !phones.get(position).toString().equals("null")){
                holder.contactText.setText(context.getResources().getString(R.string.adapterSeniorContact)+phones.get(position).toString());
                holder.contactText.setVisibility(View.VISIBLE);
            }else{
                holder.contactText.setText("");
                holder.contactText.setVisibility(View.GONE);
            }
        }else if (categories.get(position).equals("Religious Places")) {
            holder.contactText.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.GONE);
            holder.genderText.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(names.get(position)) && !names.get(position).toString().equals("null")){
                holder.nameText.setText(context.getResources().getString(R.string.adapterPNameP)+names.get(position).toString());
                holder.nameText.setVisibility(View.VISIBLE);
            }else{
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(descriptions.get(position)) && !descriptions.get(position).toString().equals("null")){
                holder.ageText.setText(context.getResources().getString(R.string.common_age)+descriptions.get(position).toString());
                holder.ageText.setVisibility(View.VISIBLE);
            }else{
                holder.ageText.setText("");
                holder.ageText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(types.get(position)) && !types.get(position).toString().equals("null")){
                holder.addressText.setText(context.getResources().getString(R.string.adapterPrReligiousType)+types.get(position).toString());
                holder.addressText.setVisibility(View.VISIBLE);
            }else{
                holder.addressText.setText("");
                holder.addressText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(contacts.get(position)) && !contacts.get(position).toString().equals("null")){
                holder.genderText.setText(context.getResources().getString(R.string.SoetAdapter_dialDatePicker)+contacts.get(position).toString());
                holder.genderText.setVisibility(View.VISIBLE);
            }else{
                holder.genderText.setText("");
                holder.genderText.setVisibility(View.GONE);
            }
        }else  if (categories.get(position).equals("Financial Places")) {
            holder.contactText.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.GONE);
            holder.genderText.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(names.get(position)) && !names.get(position).toString().equals("null")){
                holder.nameText.setText(context.getResources().getString(R.string.adapterPNameP)+names.get(position).toString());
                holder.nameText.setVisibility(View.VISIBLE);
            }else{
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(descriptions.get(position)) && !descriptions.get(position).toString().equals("null")){
                holder.ageText.setText(context.getResources().getString(R.string.common_age)+descriptions.get(position).toString());
                holder.ageText.setVisibility(View.VISIBLE);
            }else{
                holder.ageText.setText("");
                holder.ageText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(types.get(position)) && !types.get(position).toString().equals("null")){
                holder.addressText.setText(context.getResources().getString(R.string.adapterFinancialPlaceType)+types.get(position).toString());
                holder.addressText.setVisibility(View.VISIBLE);
            }else{
                holder.addressText.setText("");
                holder.addressText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(contacts.get(position)) && !contacts.get(position).toString().equals("null")){
                holder.genderText.setText(context.getResources().getString(R.string.SoetAdapter_dialDatePicker)+contacts.get(position).toString());
                holder.genderText.setVisibility(View.VISIBLE);
            }else{
                holder.genderText.setText("");
                holder.genderText.setVisibility(View.GONE);
            }
        }else  if (categories.get(position).equals("FOP")) {
            holder.addressText.setVisibility(View.GONE);
            holder.contactText.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.GONE);
            holder.genderText.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(names.get(position)) && !names.get(position).toString().equals("null")){
                holder.nameText.setText(context.getResources().getString(R.string.adapterSeniorName)+names.get(position).toString());
                holder.nameText.setVisibility(View.VISIBLE);
            }else{
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(descriptions.get(position)) && !descriptions.get(position).toString().equals("null")){
                holder.ageText.setText(context.getResources().getString(R.string.common_age)+descriptions.get(position).toString());
                holder.ageText.setVisibility(View.VISIBLE);
            }else{
                holder.ageText.setText("");
                holder.ageText.setVisibility(View.GONE);
            }



            if (!TextUtils.isEmpty(contacts.get(position)) && !contacts.get(position).toString().equals("null")){
                holder.genderText.setText(context.getResources().getString(R.string.SoetAdapter_dialDatePicker)+contacts.get(position).toString());
                holder.genderText.setVisibility(View.VISIBLE);
            }else{
                holder.genderText.setText("");
                holder.genderText.setVisibility(View.GONE);
            }
        }else  if (categories.get(position).equals("Important Place")) {
            holder.addressText.setVisibility(View.GONE);
            holder.contactText.setVisibility(View.GONE);
            holder.genderText.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(types.get(position)) && !types.get(position).toString().equals("null")){
                holder.nameText.setText(context.getResources().getString(R.string.adapterPrReligiousType)+types.get(position).toString());
                holder.nameText.setVisibility(View.VISIBLE);
            }else{
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(descriptions.get(position)) && !descriptions.get(position).toString().equals("null")){
                holder.ageText.setText(context.getResources().getString(R.string.common_age)+descriptions.get(position).toString());
                holder.ageText.setVisibility(View.VISIBLE);
            }else{
                holder.ageText.setText("");
                holder.ageText.setVisibility(View.GONE);
            }

        }else{
            if (!TextUtils.isEmpty(names.get(position)) && !names.get(position).toString().equals("null")){
                holder.nameText.setText(context.getResources().getString(R.string.adapterSeniorName)+names.get(position).toString());
                holder.nameText.setVisibility(View.VISIBLE);
            }else{
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(descriptions.get(position)) && !descriptions.get(position).toString().equals("null")){
                holder.ageText.setText(context.getResources().getString(R.string.common_age)+descriptions.get(position).toString());
                holder.ageText.setVisibility(View.VISIBLE);
            }else{
                holder.ageText.setText("");
                holder.ageText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(contacts.get(position)) && !contacts.get(position).toString().equals("null")){
                holder.genderText.setText(context.getResources().getString(R.string.SoetAdapter_dialDatePicker)+contacts.get(position).toString());
                holder.genderText.setVisibility(View.VISIBLE);
            }else{
                holder.genderText.setText("");
                holder.genderText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(addresses.get(position)) && !addresses.get(position).toString().equals("null")){
                holder.addressText.setText(context.getResources().getString(R.string.adapterSeniorAddress)+addresses.get(position).toString());
                holder.addressText.setVisibility(View.VISIBLE);
            }else{
                holder.addressText.setText("");
                holder.addressText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(phones.get(position)) && !phones.get(position).toString().equals("null")){
                holder.contactText.setText(context.getResources().getString(R.string.adapterSeniorContact)+phones.get(position).toString());
                holder.contactText.setVisibility(View.VISIBLE);
            }else{
                holder.contactText.setText("");
                holder.contactText.setVisibility(View.GONE);
            }
        }


        // The placeholder drawable is used when the photo name is "" or the text "null". Photo
        // views hidden by a category branch still receive this request, and their visibility is
        // not changed here.
        if (photoNames.get(position).equals("null") || photoNames.get(position).equals("")) {
            Glide.with(context).load(R.drawable.ic_person).into(holder.photoView);
        } else {
            // Otherwise the photo name is appended to the uploaded-files path and passed through
            // ServerSetting.url before Glide loads it. Loading into the same ImageView replaces
            // any earlier request for that view, which matters when a holder is rebound to another
            // row.
            Glide.with(context)
                    .load(e.cop.master.ServerSetting.url("https://patrol-app.example/Portal/UploadedFiles/MissingPerson/" +  photoNames.get(position)))
                    .into(holder.photoView);

        }

        // A new listener is attached on every bind and captures this bind's position. A tap
        // therefore sends the identifiers of the row at the index it had when it was bound.
        holder.reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SE_Add_PersonReportActivity.class);
                // The receiving activity reads these values by key, so these key strings must
                // match what SE_Add_PersonReportActivity expects.
                intent.putExtra("PersonID", personIds.get(position));
                intent.putExtra("UserAssignMCRDetailID", assignmentIds.get(position));
                intent.putExtra("Name", names.get(position));
                intent.putExtra("Photo", photoNames.get(position));
                intent.putExtra("From", "Other");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });


        // The map controls show only when both coordinates are non-empty, not the text "null" and
        // not exactly "0.0". The test compares text: "0.0" hides the controls, while "0" or "0.00"
        // passes and shows them.
        if ( !TextUtils.isEmpty(latitudes.get(position)) && !latitudes.get(position).equals("null")) {
            if (!TextUtils.isEmpty(longitudes.get(position)) && !longitudes.get(position).equals("null")) {
                if ( !latitudes.get(position).equals("0.0") && !longitudes.get(position).equals("0.0")) {

                    holder.mapLayout.setVisibility(View.VISIBLE);
                    holder.mapIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.mapLayout.setVisibility(View.GONE);
                    holder.mapIcon.setVisibility(View.GONE);
                }
            } else {
                holder.mapLayout.setVisibility(View.GONE);
                holder.mapIcon.setVisibility(View.GONE);
            }
        }else{
            holder.mapLayout.setVisibility(View.GONE);
            holder.mapIcon.setVisibility(View.GONE);
        }

        // Opens map directions from the current network location to the item's coordinates
        holder.mapLayout.setOnClickListener(new View.OnClickListener() {
            // Each tap builds a new AppLocationService, replaces the adapter's locationService
            // field with it, and asks for the "network" provider's location.
            public void onClick(View v) {
                try {
                    locationService = new AppLocationService(context);
                    Location gpsLocation = locationService.getLocation("network");
                    if (gpsLocation != null) {
                        double latitude= gpsLocation.getLatitude();
                        double longitude = gpsLocation.getLongitude();

                        String latitudeText= String.valueOf(latitude);
                        // Converting to text and back yields the same double, so the fields hold
                        // the fix exactly. Both fields are shared with every row and with the
                        // mapIcon handler, so each tap overwrites the previous tap's values.
                        currentLatitude = Double.parseDouble(latitudeText);

                        String longitudeText= String.valueOf(longitude);
                        currentLongitude = Double.parseDouble(longitudeText);
                    }
                    else{
                        // With no fix, both coordinates are zeroed, and the check below turns this
                        // into the error toast instead of a directions request.
                        currentLatitude = 0;
                        currentLongitude = 0;
                    }

                }catch (Exception e){
                    // Any failure while getting the location also zeroes the coordinates, which
                    // leads to the same toast. The inner return is reached only if this fallback
                    // itself throws.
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
                    // Row coordinates are parsed only at tap time. Text that passed the visibility
                    // test but is not a number throws NumberFormatException, which the catch below
                    // logs, and nothing opens.
                    destinationLatitude = Double.parseDouble(latitudes.get(position));
                    destinationLongitude =  Double.parseDouble(longitudes.get(position));
                    // Only latitude is compared with 0.0, so a fix or fallback with latitude
                    // exactly 0.0 shows the toast whatever the longitude is.
                    if (currentLatitude != 0.0){
                        // Doubles are printed through Double.toString. For example, a fix of
                        // 21.17, 72.83 and a row at "21.2", "72.8" produce a URL ending
                        // saddr=21.17,72.83&daddr=21.2,72.8. The ACTION_VIEW intent goes to
                        // whichever installed app handles the http link; if none does,
                        // startActivity throws and the catch logs it.
                        String googleMapUrl = "http://maps.google.com/maps?f=d&hl=en&saddr=" +
                                currentLatitude + "," + currentLongitude + "&daddr=" +
                                destinationLatitude + "," + destinationLongitude;
                        Intent googleMapIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(googleMapUrl));
                        context.startActivity(googleMapIntent);
                    }
                    else{
                        // Reached when no usable origin was found, including the zeroed fallback
                        // after a location error.
                        ToastHelper.show(context, context.getString(R.string.itcFragmentEndpoint), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });




        // The map icon runs the same steps as the map row above and writes the same shared fields,
        // so either control gives the same result for a row.
        holder.mapIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    locationService = new AppLocationService(context);
                    Location gpsLocation = locationService.getLocation("network");
                    if (gpsLocation != null) {
                        double latitude= gpsLocation.getLatitude();
                        double longitude = gpsLocation.getLongitude();

                        String latitudeText= String.valueOf(latitude);
                        currentLatitude = Double.parseDouble(latitudeText);

                        String longitudeText= String.valueOf(longitude);
                        currentLongitude = Double.parseDouble(longitudeText);
                    }
                    else{
                        currentLatitude = 0;
                        currentLongitude = 0;
                    }

                }catch (Exception e){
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
                    destinationLatitude = Double.parseDouble(latitudes.get(position));
                    destinationLongitude =  Double.parseDouble(longitudes.get(position));
                    if (currentLatitude != 0.0){
                        String googleMapUrl = "http://maps.google.com/maps?f=d&hl=en&saddr=" +
                                currentLatitude + "," + currentLongitude + "&daddr=" +
                                destinationLatitude + "," + destinationLongitude;
                        Intent googleMapIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(googleMapUrl));
                        context.startActivity(googleMapIntent);
                    }
                    else{
                        ToastHelper.show(context, context.getString(R.string.itcFragmentEndpoint), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public OtherPlaceListAdapter.PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflated with a null parent, so the card's root gets no layout params from the
        // RecyclerView at this point. The layout manager assigns defaults when it adds the view.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tooling_missing_person_item,null);
        // Copies the endpoint URL into the static field each time a holder is created, so every
        // adapter instance sees the value copied last.
        webServiceUrl=endpointUrls.webServiceUrl;
        OtherPlaceListAdapter.PersonViewHolder viewHolder = new OtherPlaceListAdapter.PersonViewHolder(itemView);
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        // The row count comes from personIds alone. Because the constructor keeps the caller's
        // lists, changes made to them elsewhere reach the screen only after the adapter is
        // notified.
        return personIds.size();
    }

    /**
     * Looks up each child view once per inflated card, so binding can set text and visibility
     * without searching the view tree again. The casts require the layout's ids to belong to these
     * view types; a mismatched type throws ClassCastException when the holder is built.
     */
    public static class PersonViewHolder extends RecyclerView.ViewHolder{
        public TextView titleText, nameText, ageText, addressText, dateText, genderText, contactText, typeText;
        public CircleImageView photoView;
        public LinearLayout reportLayout, mapLayout;
        public ImageView mapIcon;

        public PersonViewHolder(View v) {
            super(v);
            titleText = (TextView) v.findViewById(R.id.titleText);
            nameText = (TextView) v.findViewById(R.id.nameText);
            ageText = (TextView) v.findViewById(R.id.ageText);
            addressText = (TextView) v.findViewById(R.id.addressText);
            dateText = (TextView) v.findViewById(R.id.dateText);
            genderText = (TextView) v.findViewById(R.id.genderText);
            contactText = (TextView) v.findViewById(R.id.contactText);
            typeText = (TextView) v.findViewById(R.id.typeText);
            photoView = (CircleImageView) v.findViewById(R.id.photoView);
            reportLayout = (LinearLayout) v.findViewById(R.id.reportLayout);
            mapLayout = (LinearLayout) v.findViewById(R.id.mapLayout);
            mapIcon = (ImageView) v.findViewById(R.id.mapIcon);
        }
    }
}
