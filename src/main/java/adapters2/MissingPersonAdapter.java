/*
 * Shows missing persons from parallel lists of ids, names, addresses, photo file names and ages,
 * with a round photo loaded by Glide, and opens VE_Add_PersonReportActivity for the tapped person.
 * Entry n of each list belongs to person n, and the row count follows personIds.
 * onCreateViewHolder inflates the row and sets the shared static webServiceUrl, and
 * onBindViewHolder fills the labels, picks the photo source and attaches the click handler.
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

import com.bumptech.glide.Glide;

import app.sellelor.EndpointUrls;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import patrolling.DradeVex.VE_Add_PersonReportActivity;

public class MissingPersonAdapter extends RecyclerView.Adapter<MissingPersonAdapter.MissingPersonViewHolder> {

    public static LayoutInflater inflater = null;
    public Context context;
    public Activity activity;
    public static String webServiceUrl="";
    /**
     * Indexed together: names, addresses, photoNames and ages need at least as many entries as
     * personIds, or binding throws IndexOutOfBoundsException.
     */
    public ArrayList<String> personIds = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> photoNames = new ArrayList<>();
    public ArrayList<String> ages = new ArrayList<>();
    public EndpointUrls endpointUrls = new EndpointUrls();
    /**
     * Keeps the caller's lists themselves, not copies, so the caller's later edits show after a
     * notify call.
     */
    public MissingPersonAdapter(Context context, ArrayList<String> personIds, ArrayList<String> names, ArrayList<String> addresses,  ArrayList<String> photoNames, ArrayList<String> ages) {
        this.context = context;
        this.personIds =personIds;
        this.names =names;
        this.addresses =addresses;
        this.photoNames = photoNames;
        this.ages = ages;
    }


    /**
     * Finds all eight row views once for each inflated row, including the three labels that
     * binding fills with a caption only.
     */
    public static class MissingPersonViewHolder extends RecyclerView.ViewHolder {
        public TextView crNoText;
        public TextView nameText;
        public TextView addressText;
        public TextView ageText;
        public TextView kalamText;
        public TextView activityAddressText;
        public LinearLayout itemLayout;
        public CircleImageView photoView;
        public MissingPersonViewHolder(View itemView) {
            super(itemView);
            crNoText = itemView.findViewById(R.id.cr_no_text);
            nameText = itemView.findViewById(R.id.name_text);
            addressText = itemView.findViewById(R.id.address_text);
            ageText = itemView.findViewById(R.id.age_text);
            kalamText = itemView.findViewById(R.id.kalam_text);
            activityAddressText = itemView.findViewById(R.id.activity_address_text);
            photoView = itemView.findViewById(R.id.photo_view);
            itemLayout = itemView.findViewById(R.id.person_item_layout);
        }
    }

    @Override
    public void onBindViewHolder(final MissingPersonViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Missing values arrive as the text "null" and are shown as an empty label. An element
        // that is an actual null reference throws NullPointerException on toString().
        // No case number, act or activity address is handed to this adapter, so those labels
        // show no value.
        if (names.get(position).toString().equals("null")) {
            holder.crNoText.setText("");
        } else {
            holder.crNoText.setText("CR No"
                    + ":"
            );
        }

        // Labels are the caption, a colon and the value with no space, so an age "34" shows as
        // "Age:34".
        if (names.get(position).toString().equals("null")) {
            holder.nameText.setText("");
        } else {
            holder.nameText.setText("Name"
                    + ":"+ names.get(position)
            );
        }
        if (addresses.get(position).toString().equals("null")) {
            holder.addressText.setText("");
        } else {
            holder.addressText.setText("Address"
                    + ":"+ addresses.get(position)
            );
        }
        if (ages.get(position).toString().equals("null")) {
            holder.ageText.setText("");
        } else {
            holder.ageText.setText("Age"
                    + ":"+ ages.get(position)
            );
        }

        // Like the case number label, this caption depends on the name list, so a "null" name
        // blanks it.
        if (names.get(position).toString().equals("null")) {
            holder.kalamText.setText("");
        } else {
            holder.kalamText.setText("Kalam/Act"
                    + ":"
            );
        }
        if (names.get(position).toString().equals("null")) {
            holder.activityAddressText.setText("");
        } else {
            holder.activityAddressText.setText("Activity Address"
                    + ":"
            );
        }
        // A photo is fetched only when the file name is neither "null" nor empty; the name is
        // appended to the upload folder path. Otherwise the bundled user drawable is loaded, which
        // also replaces any image a recycled row still shows.
        if (!photoNames.get(position).equals("null") && !photoNames.get(position).equals("")) {
            Glide.with(context)
                    .load(e.cop.master.ServerSetting.url("http://portal.example/UploadedFiles/MissingPersonDetail/" + photoNames.get(position)))
                    .into(holder.photoView);
        } else {
            Glide.with(context).load(R.drawable.user).into(holder.photoView);
        }

        // The handler captures this bind's position and passes the raw id, name and photo file
        // name, so the next screen may receive "null" or an empty photo name.
        holder.itemLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), VE_Add_PersonReportActivity.class);
                intent.putExtra("PersonID", personIds.get(position));
                intent.putExtra("Name", names.get(position));
                intent.putExtra("Photo", photoNames.get(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getContext().startActivity(intent);
            }
        });


    }


    @Override
    public MissingPersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout_ attributes are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_adapter_layout, null);
        // webServiceUrl is static, so every instance shares it. It is overwritten with
        // endpointUrls.webServiceUrl each time a row view is created.
        webServiceUrl=endpointUrls.webServiceUrl;
        MissingPersonViewHolder viewHolder = new MissingPersonViewHolder(v);
        return viewHolder;
    }

    private Context getContext() {
        return context;
    }


    @Override

    public int getItemCount() {
        // personIds sets the row count; the other four lists must be at least as long.
        return personIds.size();
    }
}
