/*
 * Shows a list of CaseRecord objects as person cards in a RecyclerView and opens a person report
 * screen when a card is tapped. onCreateViewHolder inflates the case_person_offender_row layout,
 * and PersonViewHolder looks up its views once. onBindViewHolder then fills those views for one
 * position and hides each text line whose value prints as "null". The persons list sets the row
 * count. The categories list is read at the same position, so it must be at least as long as
 * persons.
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
import app.model.CaseRecord;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import patrolling.DradeVex.VE_Add_PersonReportActivity;

public class CasePersonAdapter extends RecyclerView.Adapter<CasePersonAdapter.PersonViewHolder> {

    public Activity activity;
    public static LayoutInflater inflater = null;

    /**
     * This field is static, so every adapter instance shares one value, and onCreateViewHolder
     * overwrites it from endpointUrls each time a row view is created.
     */
    public static String webServiceUrl = "";
    public Context context;
    public List<CaseRecord> persons;
    public ArrayList<String> categories = new ArrayList<>();
    public EndpointUrls endpointUrls = new EndpointUrls();

    public CasePersonAdapter(Context context, List<CaseRecord> persons, ArrayList<String> categories) {
        this.context = context;
        this.persons = persons;
        this.categories = categories;

    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // String.valueOf turns a null reference into the text "null". So this one test hides the
        // line both when getCrNo returns null and when it returns the word "null" itself. The text
        // is also cleared so a recycled view keeps no old value.
        if (String.valueOf(persons.get(position).getCrNo()).equals("null")) {

            holder.crNoText.setText("");
            holder.crNoText.setVisibility(View.GONE);

        } else {
            holder.crNoText.setText("CR No:" + persons.get(position).getCrNo());
            holder.crNoText.setVisibility(View.VISIBLE);
        }
        if (String.valueOf(persons.get(position).getName()).equals("null")) {

            holder.nameText.setText("");
            holder.nameText.setVisibility(View.GONE);

        } else {
            holder.nameText.setText("Name:" + persons.get(position).getName());
            holder.nameText.setVisibility(View.VISIBLE);
        }
        if (String.valueOf(persons.get(position).getAddress()).equals("null")) {
            holder.addressText.setText("");
            holder.addressText.setVisibility(View.GONE);

        } else {
            holder.addressText.setText("Address:" + persons.get(position).getAddress());
            holder.addressText.setVisibility(View.VISIBLE);
        }

        if (String.valueOf(persons.get(position).getAge()).equals("null")) {
            holder.ageText.setText("");
            holder.ageText.setVisibility(View.GONE);

        } else {
            holder.ageText.setText("Age:" + persons.get(position).getAge());
            holder.ageText.setVisibility(View.VISIBLE);


        }

        if (String.valueOf(persons.get(position).getKalamAct()).equals("null")) {
            holder.actText.setText("");
            holder.actText.setVisibility(View.GONE);

        } else {
            holder.actText.setText("Kalam/Act:" + persons.get(position).getKalamAct());
            holder.actText.setVisibility(View.VISIBLE);
        }

        // The category sets the visibility first, but the activity-address check below sets it
        // again on every bind. For example, a "Gambling Bootlegger" row whose activity address is
        // null ends up hidden, and a row of any other category with a non-null address ends up
        // shown.
        if (!categories.get(position).equals("Gambling Bootlegger")) {
            holder.activityAddressText.setVisibility(View.GONE);

        } else {
            holder.activityAddressText.setVisibility(View.VISIBLE);
        }

        if (String.valueOf(persons.get(position).getActivityAddress()).equals("null")) {
            holder.activityAddressText.setVisibility(View.GONE);
            holder.activityAddressText.setText("");
        } else {
            holder.activityAddressText.setVisibility(View.VISIBLE);
            holder.activityAddressText.setText("Activity Address:" + persons.get(position).getActivityAddress());

        }

        // A photo counts as present only when it is neither "null" nor empty. In that case the
        // file name is appended to the fixed upload folder path and the result of
        // ServerSetting.url is handed to Glide. Otherwise the bundled noimage drawable is loaded,
        // so a recycled view drops the previous row's picture.
        if (!String.valueOf(persons.get(position).getPhoto()).equals("null") && !String.valueOf(persons.get(position).getPhoto()).equals("")) {

            Glide.with(context).load(e.cop.master.ServerSetting.url("http://police-portal.example/Portal/UploadedFiles/MissingPerson/"
                    + persons.get(position).getPhoto() + "")).into(holder.photoView);

        } else {
            Glide.with(context).load(R.drawable.noimage).into(holder.photoView);
        }

        // The listener keeps the position passed to this bind call and reads persons at that index
        // when the card is tapped. Each extra goes through String.valueOf, so a null id, name or
        // photo reaches VE_Add_PersonReportActivity as the string "null".
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,
                        VE_Add_PersonReportActivity.class);
                intent.putExtra("PersonID",
                        String.valueOf(persons.get(position).getMcrId()));
                intent.putExtra("Name", String.valueOf(persons.get(position).getName()));
                intent.putExtra("Photo", String.valueOf(persons.get(position).getPhoto()));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.case_person_offender_row, null);

        webServiceUrl = endpointUrls.webServiceUrl;

        PersonViewHolder viewHolder = new PersonViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    /**
     * Finds the row's views by id once per inflated row, so binding never searches the layout
     * again.
     */
    public static class PersonViewHolder extends RecyclerView.ViewHolder {

        public TextView crNoText, nameText, addressText, ageText, actText, activityAddressText;
        public CircleImageView photoView;
        public LinearLayout itemLayout;

        public PersonViewHolder(View itemView) {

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
