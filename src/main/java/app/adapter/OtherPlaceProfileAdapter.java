/*
 * Binds a list of CriminalProfile records into cards of the shared missing-person layout, and
 * picks which text rows and whether the photo show from each record's type. onCreateViewHolder
 * inflates one card and wraps it in a PersonViewHolder that caches the child views.
 * onBindViewHolder then fills those views; a null field, or one whose text is "null", hides its
 * row. It also loads the photo with Glide and sets a tap listener. A tap opens
 * SE_Add_PersonReportActivity with the record's id, name and photo as extras, tagged as coming
 * from "Other". The constructor keeps the caller's list reference, so the row count is always
 * persons.size() at the time RecyclerView asks.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sellelor.EndpointUrls;
import app.records.CriminalProfile;
import com.bumptech.glide.Glide;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import patrolling.SuratEcop.SE_Add_PersonReportActivity;

public class OtherPlaceProfileAdapter extends RecyclerView.Adapter<OtherPlaceProfileAdapter.PersonViewHolder> {

    /**
     * Serves as the Glide request context for photos and as the launch context for the tap intent,
     * which reads it through getContext.
     */
    public Context context;
    public List<CriminalProfile> persons;
    public static LayoutInflater inflater;
    /**
     * Created once in the constructor; it is read only to copy its webServiceUrl when a holder is
     * created.
     */
    public EndpointUrls endpointUrls;
    public Activity activity;
    public ArrayList<String> labels = new ArrayList<>();
    /**
     * Static, so one value is shared by every instance of this adapter; it is overwritten each
     * time a holder is created.
     */
    public static String webServiceUrl = "";


    /**
     * Stores the list references as given. Every record's type must be non-null, because binding
     * calls equals on it before anything else.
     */
    public OtherPlaceProfileAdapter(Context context, List<CriminalProfile> persons, ArrayList<String> labels) {
        endpointUrls = new EndpointUrls();
        this.context = context;
        this.persons = persons;
        this.labels = labels;
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // The card is inflated without being attached; RecyclerView adds it to the list itself
        // when it places the holder.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_missingperson_adapter, null);


        // Refreshes the shared static URL from this adapter's EndpointUrls on every new holder.
        webServiceUrl = endpointUrls.webServiceUrl;

        return new PersonViewHolder(v);
    }

    /**
     * Every branch below sets the visibility of all six views it governs: name, address, age,
     * mobile, gender and photo. This matters because RecyclerView reuses holders. A card first
     * bound as Senior Citizens and later rebound as FOP must lose its gender row and photo, and it
     * does only because the FOP branch hides them again.
     */
    @Override
    public void onBindViewHolder(PersonViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The type match is exact and case-sensitive. Any type other than the five named strings,
        // for example "senior citizens" in lower case, falls to the final else. Only this branch
        // shows the photo and the gender row.
        if ((persons.get(position).getType()).equals("Senior Citizens")) {
            holder.mobileText.setVisibility(View.VISIBLE);
            holder.genderText.setVisibility(View.VISIBLE);
            holder.photo.setVisibility(View.VISIBLE);

            // String.valueOf turns a null reference into the text "null", so a missing name and
            // the literal text "null" both hide the row. An empty name still shows, as just
            // "Name:".
            if(String.valueOf(persons.get(position).getName()).equals("null")) {
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }
            else{
                holder.nameText.setText("Name:"+ persons.get(position).getName());
                holder.nameText.setVisibility(View.VISIBLE);
            }


            if(String.valueOf(persons.get(position).getAddress()).equals("null")) {
                holder.addressText.setText("");
                holder.addressText.setVisibility(View.GONE);
            }
            else{
                holder.addressText.setText("Address:" + persons.get(position).getAddress());
                holder.addressText.setVisibility(View.VISIBLE);

            }


            if(String.valueOf(persons.get(position).getAge()).equals("null")) {
                holder.ageText.setText("");
                holder.ageText.setVisibility(View.GONE);
            }
            else{
                // The getter's value is concatenated after the label, so an age of 65 is displayed
                // as "Age:65".
                holder.ageText.setText("Age:"+ persons.get(position).getAge());
                holder.ageText.setVisibility(View.VISIBLE);
            }


            if(String.valueOf(persons.get(position).getMobileNo()).equals("null")) {
                holder.mobileText.setText("");
                holder.mobileText.setVisibility(View.GONE);
            }
            else{
                holder.mobileText.setText("Mobile No:"+ persons.get(position).getMobileNo());
                holder.mobileText.setVisibility(View.VISIBLE);
            }


            if(String.valueOf(persons.get(position).getGender()).equals("null")) {
                holder.genderText.setText("");
                holder.genderText.setVisibility(View.GONE);
            }
            else{
                holder.genderText.setText("Gender:"+ persons.get(position).getGender());
                holder.genderText.setVisibility(View.VISIBLE);
            }
        }
        else if ((persons.get(position).getType()).equals("Religious Places")) {

            // Places have no gender or photo, so both are hidden. The age row is reused below to
            // carry the place name.
            holder.genderText.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);
            holder.mobileText.setVisibility(View.VISIBLE);

            if(String.valueOf(persons.get(position).getName()).equals("null")) {
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }
            else{
                holder.nameText.setText("Place Concern Person Name:"+ persons.get(position).getName());
                holder.nameText.setVisibility(View.VISIBLE);
            }


            if(String.valueOf(persons.get(position).getAddress()).equals("null")) {
                holder.addressText.setText("");
                holder.addressText.setVisibility(View.GONE);
            }
            else{
                holder.addressText.setText("Address:" + persons.get(position).getAddress());
                holder.addressText.setVisibility(View.VISIBLE);

            }


            // The place name goes into the age TextView, so for this type the age row reads "Place
            // Name:" followed by the place.
            if(String.valueOf(persons.get(position).getPlace()).equals("null")) {
                holder.ageText.setText("");
                holder.ageText.setVisibility(View.GONE);
            }
            else{
                holder.ageText.setText("Place Name:"+ persons.get(position).getPlace());
                holder.ageText.setVisibility(View.VISIBLE);
            }


            if(String.valueOf(persons.get(position).getMobileNo()).equals("null")) {
                holder.mobileText.setText("");
                holder.mobileText.setVisibility(View.GONE);
            }
            else{
                holder.mobileText.setText("Mobile No:"+ persons.get(position).getMobileNo());
                holder.mobileText.setVisibility(View.VISIBLE);
            }

        }
        else if ((persons.get(position).getType()).equals("Financial Places")) {

            // This branch is the same as Religious Places except that the place label below is
            // "Shop/Place Name:".
            holder.genderText.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);
            holder.mobileText.setVisibility(View.VISIBLE);

            if(String.valueOf(persons.get(position).getName()).equals("null")) {
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }
            else{
                holder.nameText.setText("Place Concern Person Name:"+ persons.get(position).getName());
                holder.nameText.setVisibility(View.VISIBLE);
            }


            if(String.valueOf(persons.get(position).getAddress()).equals("null")) {
                holder.addressText.setText("");
                holder.addressText.setVisibility(View.GONE);
            }
            else{
                holder.addressText.setText("Address:" + persons.get(position).getAddress());
                holder.addressText.setVisibility(View.VISIBLE);

            }


            if(String.valueOf(persons.get(position).getPlace()).equals("null")) {
                holder.ageText.setText("");
                holder.ageText.setVisibility(View.GONE);
            }
            else{
                holder.ageText.setText("Shop/Place Name:"+ persons.get(position).getPlace());
                holder.ageText.setVisibility(View.VISIBLE);
            }


            if(String.valueOf(persons.get(position).getMobileNo()).equals("null")) {
                holder.mobileText.setText("");
                holder.mobileText.setVisibility(View.GONE);
            }
            else{
                holder.mobileText.setText("Mobile No:"+ persons.get(position).getMobileNo());
                holder.mobileText.setVisibility(View.VISIBLE);
            }

        }
        else if ((persons.get(position).getType()).equals("FOP")) {

            // FOP cards show at most name, address and contact number. Age, gender and photo are
            // hidden outright.
            holder.ageText.setVisibility(View.GONE);
            holder.genderText.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);
            holder.mobileText.setVisibility(View.VISIBLE);
            if(String.valueOf(persons.get(position).getName()).equals("null")) {
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }
            else{
                holder.nameText.setText("Name:"+ persons.get(position).getName());
                holder.nameText.setVisibility(View.VISIBLE);
            }


            if(String.valueOf(persons.get(position).getAddress()).equals("null")) {
                holder.addressText.setText("");
                holder.addressText.setVisibility(View.GONE);
            }
            else{
                holder.addressText.setText("Address:" + persons.get(position).getAddress());
                holder.addressText.setVisibility(View.VISIBLE);

            }

            if(String.valueOf(persons.get(position).getMobileNo()).equals("null")) {
                holder.mobileText.setText("");
                holder.mobileText.setVisibility(View.GONE);
            }
            else{
                // FOP and the fallback branch label the number "Contact No:", while the Senior
                // Citizens and place branches use "Mobile No:".
                holder.mobileText.setText("Contact No:"+ persons.get(position).getMobileNo());
                holder.mobileText.setVisibility(View.VISIBLE);
            }

        }
        else if ((persons.get(position).getType()).equals("Important Place")){

            // Important Place cards show at most two rows. The name row carries the place name
            // rather than a person's name, and mobile is hidden along with age, gender and photo.
            holder.ageText.setVisibility(View.GONE);
            holder.genderText.setVisibility(View.GONE);
            holder.mobileText.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);
            if(String.valueOf(persons.get(position).getPlace()).equals("null")) {
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }
            else{
                holder.nameText.setText("Place Name:"+ persons.get(position).getPlace());
                holder.nameText.setVisibility(View.VISIBLE);
            }


            if(String.valueOf(persons.get(position).getAddress()).equals("null")) {
                holder.addressText.setText("");
                holder.addressText.setVisibility(View.GONE);
            }
            else{
                holder.addressText.setText("Address:" + persons.get(position).getAddress());
                holder.addressText.setVisibility(View.VISIBLE);
            }


        }
        else {

            // This is the fallback for any type not matched above; it lays the card out the same
            // way as FOP.
            holder.ageText.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);
            holder.genderText.setVisibility(View.GONE);
            holder.mobileText.setVisibility(View.VISIBLE);

            if(String.valueOf(persons.get(position).getName()).equals("null")) {
                holder.nameText.setText("");
                holder.nameText.setVisibility(View.GONE);
            }
            else{
                holder.nameText.setText("Name:"+ persons.get(position).getName());
                holder.nameText.setVisibility(View.VISIBLE);
            }


            if(String.valueOf(persons.get(position).getAddress()).equals("null")) {
                holder.addressText.setText("");
                holder.addressText.setVisibility(View.GONE);
            }
            else{
                holder.addressText.setText("Address:" + persons.get(position).getAddress());
                holder.addressText.setVisibility(View.VISIBLE);

            }

            if(String.valueOf(persons.get(position).getMobileNo()).equals("null")) {
                holder.mobileText.setText("");
                holder.mobileText.setVisibility(View.GONE);
            }
            else{
                holder.mobileText.setText("Contact No:"+ persons.get(position).getMobileNo());
                holder.mobileText.setVisibility(View.VISIBLE);
            }

        }


        // Without a stored photo the placeholder drawable is shown
        if(String.valueOf(persons.get(position).getPhoto()).equals("null") || String.valueOf(persons.get(position).getPhoto()).equals("")) {
            Glide.with(context).load(R.drawable.no_preview_old).into(holder.photo);
        }
        else{
            // The stored photo file name is appended to the MissingPerson uploads path, and the
            // result of ServerSetting.url is what Glide loads. This step runs for every type, so
            // an image is loaded into the photo view even where the branch above hid it.
            Glide.with(context).load(e.cop.master.ServerSetting.url("https://media.example/App/UploadedFiles/MissingPerson/"+persons.get(position).getPhoto())).into(holder.photo);
        }

        // A new listener replaces the previous one on each bind, so a reused card never keeps the
        // previous record's tap action. The click reads the position captured at bind time.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(OtherPlaceProfileAdapter.this), SE_Add_PersonReportActivity.class);
                // Each extra is passed through String.valueOf, so a null id, name or photo arrives
                // at the report screen as the text "null".
                intent.putExtra("PersonID", String.valueOf(persons.get(position).getMcrId()));
                intent.putExtra("Name", String.valueOf(persons.get(position).getName()));
                intent.putExtra("Photo", String.valueOf(persons.get(position).getPhoto()));
                // "Other" marks the report screen's caller as this adapter.
                intent.putExtra("From", "Other");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getContext(OtherPlaceProfileAdapter.this).startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read live from the list, so adding to or removing from persons takes effect
        // only when the adapter is notified.
        return persons.size();
    }

    /**
     * Looks up the card's ten child views once per inflated card, so binding does not search the
     * view tree again. titleText, detailText and contactText are looked up but never set by this
     * adapter.
     */
    public static class PersonViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleText;
        public TextView nameText;
        public TextView detailText;
        public TextView mobileText;
        public TextView addressText;
        public TextView genderText;
        public TextView ageText;
        public TextView contactText;
        public CircleImageView photo;
        public LinearLayout container;

        public PersonViewHolder(View view) {
            super(view);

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



    /**
     * Returns the context given to the constructor; the tap listener uses it both to build the
     * intent and to start the activity.
     */
    public static Context getContext(OtherPlaceProfileAdapter adapter)
    {
        return (adapter.context);
    }
}
