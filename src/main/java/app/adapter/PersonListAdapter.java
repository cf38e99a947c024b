/*
 * Shows rows of people and places in the shared missing-person card, taking each row's fields from
 * separate string lists handed to the constructor. onCreateViewHolder inflates the card and caches
 * its views in a PersonListViewHolder. onBindViewHolder reads the category at a position, chooses
 * the visible rows from it and fills them from the matching entries of the other lists. It then
 * loads the photo with Glide. The row count comes from items, so every list read while binding
 * must hold at least items.size() entries, or the lookup throws IndexOutOfBoundsException. Tapping
 * a card starts nothing here.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sellelor.EndpointUrls;
import com.bumptech.glide.Glide;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Uses the same card and the same per-category layout rules as OtherPlaceProfileAdapter, but is fed
 * by parallel string lists: index i in every list describes row i.
 */
public class PersonListAdapter extends RecyclerView.Adapter<PersonListAdapter.PersonListViewHolder> {

    /**
     * The context is used only as the Glide request context for photos.
     */
    public Context context;    public static LayoutInflater inflater;
    public EndpointUrls endpointUrls;
    public Activity activity;
    /**
     * Only its size is read; it fixes how many rows the list has.
     */
    public ArrayList<String> items = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> photos = new ArrayList<>();
    public ArrayList<String> ages = new ArrayList<>();
    public ArrayList<String> notes = new ArrayList<>();
    public ArrayList<String> remarks = new ArrayList<>();
    public ArrayList<String> extras = new ArrayList<>();
    public ArrayList<String> ids = new ArrayList<>();
    public ArrayList<String> genders = new ArrayList<>();
    /**
     * Supplies the place name for the Religious Places, Financial Places and Important Place
     * categories.
     */
    public ArrayList<String> placeNames = new ArrayList<>();
    /**
     * Holds the value that chooses the layout branch for each row. It is compared exactly and
     * case-sensitively, and each element must be non-null.
     */
    public ArrayList<String> categories = new ArrayList<>();
    public ArrayList<String> mobiles = new ArrayList<>();

    public static String webServiceUrl = "";

    /**
     * The parameter order differs from the field order: placeNames comes before genders, and
     * mobiles before categories. All parameters share one type, so swapping two of them still
     * compiles and quietly shows the wrong text or picks the wrong branch.
     */
    public PersonListAdapter(Context context, ArrayList<String> items, ArrayList<String> names, ArrayList<String> addresses,ArrayList<String> photos, ArrayList<String> ages, ArrayList<String> notes, ArrayList<String> remarks, ArrayList<String> extras, ArrayList<String> ids, ArrayList<String> placeNames, ArrayList<String> genders, ArrayList<String> mobiles,ArrayList<String> categories) {
        endpointUrls = new EndpointUrls();
        this.context = context;
        this.items = items;
        this.names = names;
        this.addresses = addresses;
        this.photos = photos;
        this.ages = ages;
        this.notes = notes;
        this.remarks = remarks;
        this.extras = extras;
        this.ids = ids;
        this.placeNames = placeNames;
        this.genders = genders;
        this.mobiles = mobiles;
        this.categories = categories;
    }


    @Override
    public PersonListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent drops the card root's layout_ attributes, as in OtherPlaceProfileAdapter.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_missingperson_adapter, null);

        // Shares the static field with every instance of this adapter; it is refreshed on each new
        // holder.
        webServiceUrl = endpointUrls.webServiceUrl;

        return new PersonListViewHolder(v);
    }

    /**
     * Each branch sets the visibility of name, address, age, mobile, gender and photo, so a
     * recycled holder never keeps rows from the category it last showed.
     */
    @Override
    public void onBindViewHolder(PersonListViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // For example, a row whose category is "FOP" skips the first three tests and takes the FOP
        // branch.
        if ((categories.get(position)).equals("Senior Citizens")) {
            holder.genderText.setVisibility(View.VISIBLE);
            holder.photo.setVisibility(View.VISIBLE);
            holder.mobileText.setVisibility(View.VISIBLE);
            // Only the literal text "null" counts as missing here. A null element makes toString()
            // throw, unlike OtherPlaceProfileAdapter, which maps a null reference to "null" through
            // String.valueOf.
            if(names.get(position).toString().equals("null")) {
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }
            else{
                holder.nameText.setText("Name:"+ names.get(position).toString());
                holder.nameText.setVisibility(View.VISIBLE);
            }
            if(addresses.get(position).toString().equals("null")) {
                holder.addressText.setText("");
                holder.addressText.setVisibility(View.GONE);
            }
            else{
                holder.addressText.setText("Address:" + addresses.get(position).toString());
                holder.addressText.setVisibility(View.VISIBLE);

            }

            if(ages.get(position).toString().equals("null")) {
                holder.ageText.setText("");
                holder.ageText.setVisibility(View.GONE);
            }
            else{
                // Ages are already strings, so an entry of "70" is displayed as "Age:70".
                holder.ageText.setText("Age:"+ ages.get(position).toString());
                holder.ageText.setVisibility(View.VISIBLE);
            }
            if(mobiles.get(position).toString().equals("null")) {
                holder.mobileText.setText("");
                holder.mobileText.setVisibility(View.GONE);
            }
            else{
                holder.mobileText.setText("Mobile No:"+ mobiles.get(position).toString());
                holder.mobileText.setVisibility(View.VISIBLE);
            }
            if(genders.get(position).toString().equals("null")) {
                holder.genderText.setText("");
                holder.genderText.setVisibility(View.GONE);
            }
            else{
                holder.genderText.setText("Gender:"+ genders.get(position).toString());
                holder.genderText.setVisibility(View.VISIBLE);
            }
        }
        else if ((categories.get(position)).equals("Religious Places")) {

            // As in OtherPlaceProfileAdapter, place categories hide gender and photo. The age row
            // carries the place name instead.
            holder.genderText.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);
            holder.mobileText.setVisibility(View.VISIBLE);

            if(names.get(position).toString().equals("null")) {
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }
            else{
                holder.nameText.setText("Place Concern Person Name:"+ names.get(position).toString());
                holder.nameText.setVisibility(View.VISIBLE);
            }


            if(addresses.get(position).toString().equals("null")) {
                holder.addressText.setText("");
                holder.addressText.setVisibility(View.GONE);
            }
            else{
                holder.addressText.setText("Address:" + addresses.get(position).toString());
                holder.addressText.setVisibility(View.VISIBLE);

            }


            // The entry at this position in placeNames fills the age TextView, labelled "Place
            // Name:".
            if(placeNames.get(position).toString().equals("null")) {
                holder.ageText.setText("");
                holder.ageText.setVisibility(View.GONE);
            }
            else{
                holder.ageText.setText("Place Name:"+ placeNames.get(position).toString());
                holder.ageText.setVisibility(View.VISIBLE);
            }


            if(mobiles.get(position).toString().equals("null")) {
                holder.mobileText.setText("");
                holder.mobileText.setVisibility(View.GONE);
            }
            else{
                holder.mobileText.setText("Mobile No:"+ mobiles.get(position).toString());
                holder.mobileText.setVisibility(View.VISIBLE);
            }

        }
        else if ((categories.get(position)).equals("Financial Places")) {

            holder.genderText.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);
            holder.mobileText.setVisibility(View.VISIBLE);

            if(names.get(position).toString().equals("null")) {
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }
            else{
                holder.nameText.setText("Place Concern Person Name:"+ names.get(position).toString());
                holder.nameText.setVisibility(View.VISIBLE);
            }


            if(addresses.get(position).toString().equals("null")) {
                holder.addressText.setText("");
                holder.addressText.setVisibility(View.GONE);
            }
            else{
                holder.addressText.setText("Address:" + addresses.get(position).toString());
                holder.addressText.setVisibility(View.VISIBLE);

            }


            if(placeNames.get(position).toString().equals("null")) {
                holder.ageText.setText("");
                holder.ageText.setVisibility(View.GONE);
            }
            else{
                // This is the only line where Financial Places differs from Religious Places: the
                // label is "Shop/Place Name:".
                holder.ageText.setText("Shop/Place Name:"+ placeNames.get(position).toString());
                holder.ageText.setVisibility(View.VISIBLE);
            }


            if(mobiles.get(position).toString().equals("null")) {
                holder.mobileText.setText("");
                holder.mobileText.setVisibility(View.GONE);
            }
            else{
                holder.mobileText.setText("Mobile No:"+ mobiles.get(position).toString());
                holder.mobileText.setVisibility(View.VISIBLE);
            }

        }
        else if ((categories.get(position)).equals("FOP")) {

            // FOP rows show at most name, address and a number labelled "Contact No:".
            holder.ageText.setVisibility(View.GONE);
            holder.genderText.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);
            holder.mobileText.setVisibility(View.VISIBLE);
            if(names.get(position).toString().equals("null")) {
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }
            else{
                holder.nameText.setText("Name:"+ names.get(position).toString());
                holder.nameText.setVisibility(View.VISIBLE);
            }


            if(addresses.get(position).toString().equals("null")) {
                holder.addressText.setText("");
                holder.addressText.setVisibility(View.GONE);
            }
            else{
                holder.addressText.setText("Address:" + addresses.get(position).toString());
                holder.addressText.setVisibility(View.VISIBLE);

            }

            if(mobiles.get(position).toString().equals("null")) {
                holder.mobileText.setText("");
                holder.mobileText.setVisibility(View.GONE);
            }
            else{
                holder.mobileText.setText("Contact No:"+ mobiles.get(position).toString());
                holder.mobileText.setVisibility(View.VISIBLE);
            }

        }

        else if ((categories.get(position)).equals("Important Place")){

            // Important Place rows show only the place name, in the name row, and the address.
            // Mobile is hidden here as well.
            holder.ageText.setVisibility(View.GONE);
            holder.genderText.setVisibility(View.GONE);
            holder.mobileText.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);
            if(placeNames.get(position).toString().equals("null")) {
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }
            else{
                holder.nameText.setText("Place Name:"+ placeNames.get(position).toString());
                holder.nameText.setVisibility(View.VISIBLE);
            }


            if(addresses.get(position).toString().equals("null")) {
                holder.addressText.setText("");
                holder.addressText.setVisibility(View.GONE);
            }
            else{
                holder.addressText.setText("Address:" + addresses.get(position).toString());
                holder.addressText.setVisibility(View.VISIBLE);
            }

        }
        else {

            // This fallback labels the number "Mobile No:", whereas the fallback in
            // OtherPlaceProfileAdapter labels it "Contact No:".
            holder.ageText.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);
            holder.genderText.setVisibility(View.GONE);
            holder.mobileText.setVisibility(View.VISIBLE);

            if(names.get(position).toString().equals("null")) {
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }
            else{
                holder.nameText.setText("Name:"+ names.get(position).toString());
                holder.nameText.setVisibility(View.VISIBLE);
            }


            if(addresses.get(position).toString().equals("null")) {
                holder.addressText.setText("");
                holder.addressText.setVisibility(View.GONE);
            }
            else{
                holder.addressText.setText("Address:" + addresses.get(position).toString());
                holder.addressText.setVisibility(View.VISIBLE);

            }

            if(mobiles.get(position).toString().equals("null")) {
                holder.mobileText.setText("");
                holder.mobileText.setVisibility(View.GONE);
            }
            else{
                holder.mobileText.setText("Mobile No:"+ mobiles.get(position).toString());
                holder.mobileText.setVisibility(View.VISIBLE);
            }

        }



        // Without a stored photo the placeholder drawable is shown
        if(photos.get(position).equals("null") || photos.get(position).equals("")) {
            Glide.with(context).load(R.drawable.no_preview_old).into(holder.photo);
        }
        else{
            // The photo entry is appended to the MissingPerson uploads path and passed through
            // ServerSetting.url before Glide loads it. A null entry in photos throws at the check
            // above, because equals is called on the element itself.
            Glide.with(context).load(e.cop.master.ServerSetting.url("https://media.example/App/UploadedFiles/MissingPerson/"+photos.get(position))).into(holder.photo);
        }

        // Each bind installs a listener that takes no action, replacing whatever listener a reused
        // container had.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });



    }

    @Override
    public int getItemCount() {
        // The count is taken from items alone, not from the other lists, so their lengths are
        // never checked here.
        return items.size();
    }

    /**
     * Looks up the same ids as OtherPlaceProfileAdapter's holder, so both depend on the same card
     * layout.
     */
    public static class PersonListViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView nameText;
        public TextView detailText;
        public TextView mobileText;
        public TextView genderText;
        public TextView addressText;
        public TextView ageText;
        public TextView contactText;
        public CircleImageView photo;
        public LinearLayout container;
        public PersonListViewHolder(View view) {
            super(view);

            // titleText, detailText and contactText are looked up but are never written by this
            // adapter's binding.
            titleText=view.findViewById(R.id.txt_title);
            nameText=view.findViewById(R.id.txt_name);
            addressText=view.findViewById(R.id.txt_address);
            ageText=view.findViewById(R.id.txt_age);
            detailText=view.findViewById(R.id.txt_detail);
            mobileText=view.findViewById(R.id.mobile);
            genderText=view.findViewById(R.id.gender);
            contactText=view.findViewById(R.id.txt_contactNo);
            photo=view.findViewById(R.id.img_photo);
            container=view.findViewById(R.id.linearlayout);

        }
    }
}
