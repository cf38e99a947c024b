/*
 * Fills the case_person_offender_row card for each row from separate string lists and hides each
 * line whose text is "null". When the card is tapped, it opens VE_Add_PersonReportActivity with
 * that row's id, name and photo. Unlike CasePersonAdapter, the values are used as given and not
 * passed through String.valueOf. The hiding test therefore compares only against the text "null".
 */
package adapters2;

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
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import patrolling.DradeVex.VE_Add_PersonReportActivity;

/**
 * Uses the same row layout as CasePersonAdapter, but is fed by nine parallel string lists read
 * at one position. ids sets the row count, so every other list must be at least as long.
 */
public class PersonDetailsAdapter extends RecyclerView.Adapter<PersonDetailsAdapter.PersonDetailsViewHolder> {

    public Activity activity;
    public static LayoutInflater inflater = null;

    /**
     * This field is static, so it is shared by all instances, and it is rewritten from
     * endpointUrls each time onCreateViewHolder inflates a row.
     */
    public static String webServiceUrl = "";
    public Context context;
    public ArrayList<String> ids = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> ages = new ArrayList<>();
    public ArrayList<String> photos = new ArrayList<>();
    public ArrayList<String> crNos = new ArrayList<>();
    public ArrayList<String> acts = new ArrayList<>();
    public ArrayList<String> activityAddresses = new ArrayList<>();
    public ArrayList<String> categories = new ArrayList<>();
    public EndpointUrls endpointUrls = new EndpointUrls();

    /**
     * Parameter order is addresses, photos, ages, crNos, which differs from the field order. All
     * the parameters are ArrayList<String>, so a swap still compiles and shows values in the wrong
     * lines.
     */
    public PersonDetailsAdapter(Context context, ArrayList<String> ids,
                                ArrayList<String> names, ArrayList<String> addresses, ArrayList<String> photos,
                                ArrayList<String> ages, ArrayList<String> crNos,
                                ArrayList<String> acts, ArrayList<String> activityAddresses, ArrayList<String> categories) {
        this.context = context;
        this.ids = ids;
        this.names = names;
        this.addresses = addresses;
        this.photos = photos;
        this.ages = ages;
        this.crNos = crNos;
        this.acts = acts;
        this.activityAddresses = activityAddresses;
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(PersonDetailsViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Each line is cleared and hidden for "null", and otherwise shown with its label prefix;
        // for example, age "34" becomes "Age:34". Both branches set visibility and text, so a
        // recycled row never shows the previous person's values.
        if (crNos.get(position).toString().equals("null")) {

            holder.crNoText.setText("");
            holder.crNoText.setVisibility(View.GONE);

        } else {
            holder.crNoText.setText("CR No:" + crNos.get(position));
            holder.crNoText.setVisibility(View.VISIBLE);
        }
        if (names.get(position).toString().equals("null")) {

            holder.nameText.setText("");
            holder.nameText.setVisibility(View.GONE);

        } else {
            holder.nameText.setText("Name:" + names.get(position));
            holder.nameText.setVisibility(View.VISIBLE);
        }
        if (addresses.get(position).toString().equals("null")) {
            holder.addressText.setVisibility(View.GONE);
            holder.addressText.setText("");

        } else {
            holder.addressText.setText("Address:" + addresses.get(position));
            holder.addressText.setVisibility(View.VISIBLE);
        }

        if (ages.get(position).toString().equals("null")) {
            holder.ageText.setVisibility(View.GONE);
            holder.ageText.setText("");

        } else {
            holder.ageText.setVisibility(View.VISIBLE);
            holder.ageText.setText("Age:" + ages.get(position));


        }

        if (acts.get(position).toString().equals("null")) {
            holder.actText.setVisibility(View.GONE);
            holder.actText.setText("");

        } else {
            holder.actText.setVisibility(View.VISIBLE);
            holder.actText.setText("Kalam/Act:" + acts.get(position));
        }

        // The category only sets a first visibility. The activityAddresses check below runs on
        // every bind and sets it again, so the final state follows that check. A non-"null"
        // activity address shows the line whatever the category is.
        if (!categories.get(position).equals("Gambling Bootlegger")) {
            holder.activityAddressText.setVisibility(View.GONE);

        } else {

            holder.activityAddressText.setVisibility(View.VISIBLE);

        }

        if (activityAddresses.get(position).toString().equals("null")) {
            holder.activityAddressText.setVisibility(View.GONE);
            holder.activityAddressText.setText("");
        } else {
            holder.activityAddressText.setVisibility(View.VISIBLE);
            holder.activityAddressText.setText("Activity Address:" + activityAddresses.get(position));

        }

        // Requires the photo name to be neither "null" nor empty before building the upload path
        // for ServerSetting.url. Any other value loads the noimage drawable, which also replaces a
        // recycled row's old image.
        if (!photos.get(position).equals("null") && !photos.get(position).equals("")) {

            Glide.with(context).load(e.cop.master.ServerSetting.url("http://police-portal.example/Portal/UploadedFiles/MissingPerson/"
                    + photos.get(position) + "")).into(holder.photoView);

        } else {
            Glide.with(context).load(R.drawable.noimage).into(holder.photoView);
        }

        // Reads ids, names and photos at the position captured by this bind and passes the strings
        // unchanged as the PersonID, Name and Photo extras. A "null" photo therefore reaches the
        // next screen as that text.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        VE_Add_PersonReportActivity.class);
                intent.putExtra("PersonID", ids.get(position));
                intent.putExtra("Name", names.get(position));
                intent.putExtra("Photo", photos.get(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public PersonDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.case_person_offender_row, null);

        webServiceUrl = endpointUrls.webServiceUrl;

        PersonDetailsViewHolder viewHolder = new PersonDetailsViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only sets their contents.
     */
    public static class PersonDetailsViewHolder extends RecyclerView.ViewHolder {

        public TextView crNoText, nameText, addressText, ageText, actText, activityAddressText;
        public CircleImageView photoView;
        public LinearLayout itemLayout;

        public PersonDetailsViewHolder(View itemView) {

            super(itemView);
            crNoText = itemView.findViewById(R.id.tv_crno_name);
            nameText = itemView.findViewById(R.id.tv_name);
            addressText = itemView.findViewById(R.id.tv_add);
            ageText = itemView.findViewById(R.id.tv_age);
            actText = itemView.findViewById(R.id.tv_act);
            activityAddressText = itemView.findViewById(R.id.tv_activity_add);
            photoView = itemView.findViewById(R.id.img_case_photo);
            itemLayout = itemView.findViewById(R.id.item1layout);
        }

    }

}
