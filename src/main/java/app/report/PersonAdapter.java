/*
 * Shows one card per person entry from parallel string lists in a RecyclerView, and opens
 * GE_Add_PersonReportActivity for the tapped entry. getItemCount uses personIds, and
 * onBindViewHolder reads the same index from the names, addresses, ages and photos lists, so each
 * must be at least as long as personIds. PersonViewHolder finds a row's views once; each bind
 * fills in labeled text, a photo loaded through Glide and a click handler.
 */
package app.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import patrolling.gandhidham_new.GE_Add_PersonReportActivity;
import patrolling.gandhidham_new.R;

public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.PersonViewHolder> {

    public Context context;
    public Activity activity;
    public static LayoutInflater inflater = null;
    public static String webServiceUrl = "";
    public ArrayList<String> personIds = new ArrayList<String>();
    public ArrayList<String> personNames = new ArrayList<String>();
    public ArrayList<String> addresses = new ArrayList<String>();
    public ArrayList<String> photos = new ArrayList<String>();
    public ArrayList<String> ages = new ArrayList<String>();

    public ServerUrls serverUrls = new ServerUrls();

    /**
     * The lists are stored by reference, not copied, so later changes by the caller appear only
     * after the RecyclerView is told to rebind.
     */
    public PersonAdapter(Context context, ArrayList<String> personIds, ArrayList<String> personNames, ArrayList<String> addresses, ArrayList<String> photos, ArrayList<String> ages) {
        this.context = context;
        this.personIds = personIds;
        this.personNames = personNames;
        this.addresses = addresses;
        this.photos = photos;
        this.ages = ages;
    }

    /**
     * Static accessor the anonymous click listener uses to reach this adapter's context for the
     * intent and the activity start.
     */
    public static Context getContext(PersonAdapter adapter) {
        return adapter.context;
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        // Inflates single_person_report only when a new row is needed; recycled rows skip this.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_person_report, null);
        webServiceUrl = serverUrls.webServiceUrl;
        PersonViewHolder recyclerViewHolder = new PersonViewHolder(view);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, final int position) {

        // A value equal to the literal text "null" blanks the view; otherwise a fixed label comes
        // first, so age "30" shows as "Age:30".
        if (personNames.get(position).toString().equals("null")) {
            holder.nameView.setText("");
        } else {
            holder.nameView.setText("Name:" + personNames.get(position));
        }

        if (addresses.get(position).toString().equals("null")) {
            holder.addressView.setText("");
        } else {
            holder.addressView.setText("Address:" + addresses.get(position));
        }

        if (ages.get(position).toString().equals("null")) {
            holder.ageView.setText("");
        } else {
            holder.ageView.setText("Age:" + ages.get(position));
        }

        // A photo value of "null" or an empty string shows the bundled icon_user drawable; any
        // other value is a file name appended to a fixed folder path, passed through
        // ServerSetting.url and loaded by Glide.
        if (photos.get(position).equals("null") || photos.get(position).equals("")) {
            Glide.with(context).load(R.drawable.icon_user).into(holder.photoView);
        } else {
            Glide.with(context).load(e.cop.master.ServerSetting.url("http://portal.example/admin/UploadedFiles/MissingPerson/" + photos.get(position))).into(holder.photoView);
        }

        // The listener keeps the position of this bind and sends that entry's id, name and photo
        // file name under the keys PersonID, Name and Photo.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent intent = new Intent(getContext(PersonAdapter.this), GE_Add_PersonReportActivity.class);
              intent.putExtra("PersonID", personIds.get(position));
              intent.putExtra("Name", personNames.get(position));
              intent.putExtra("Photo", photos.get(position));
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
              getContext(PersonAdapter.this).startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only personIds sets the count; any shorter list makes binding that row throw
        // IndexOutOfBoundsException.
        return personIds.size();
    }

    public static class PersonViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView addressView;
        public TextView ageView;
        public CircleImageView photoView;
        public LinearLayout containerLayout;

        /**
         * The ids don't match the roles: caseNo holds the name and mob the address. Each lookup is
         * cast to its field's type, so the layout must use those view types at these ids.
         */
        public PersonViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.caseNo);
            addressView = (TextView) view.findViewById(R.id.mob);
            ageView = (TextView) view.findViewById(R.id.age);
            photoView = (CircleImageView) view.findViewById(R.id.img_Logo);
            containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }
}
