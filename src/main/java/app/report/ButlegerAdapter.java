/*
 * Shows one card per entry of several parallel string lists in a RecyclerView, and opens
 * GE_Add_ButlegerReportActivity for the tapped entry. The constructor keeps the caller's lists,
 * getItemCount takes the row count from butlegerIds, and onBindViewHolder reads the same index
 * from every list, so each list must hold at least as many items as butlegerIds.
 * ButlegerViewHolder looks up a row's views once, and each bind fills them with prefixed text, a
 * photo loaded through Glide and a click handler.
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

import patrolling.gandhidham_new.GE_Add_ButlegerReportActivity;
import patrolling.gandhidham_new.R;

public class ButlegerAdapter extends RecyclerView.Adapter<ButlegerAdapter.ButlegerViewHolder> {

    public Context context;
    public Activity activity;
    public static LayoutInflater inflater = null;
    public static String webServiceUrl = "";
    public ArrayList<String> butlegerIds = new ArrayList<String>();
    public ArrayList<String> butlegerNames = new ArrayList<String>();
    public ArrayList<String> addresses = new ArrayList<String>();
    public ArrayList<String> contacts = new ArrayList<String>();
    public ArrayList<String> remarks = new ArrayList<String>();
    public ArrayList<String> photos = new ArrayList<String>();
    public ArrayList<String> statuses = new ArrayList<String>();
    public ArrayList<String> dates = new ArrayList<String>();

    public ServerUrls serverUrls = new ServerUrls();

    /**
     * The lists are stored by reference, not copied, so the caller's later changes reach the
     * screen only when the RecyclerView is told to rebind.
     */
    public ButlegerAdapter(Context context, ArrayList<String> butlegerIds, ArrayList<String> butlegerNames, ArrayList<String> addresses, ArrayList<String> contacts, ArrayList<String> remarks, ArrayList<String> photos, ArrayList<String> statuses, ArrayList<String> dates) {
        this.context = context;
        this.butlegerIds = butlegerIds;
        this.butlegerNames = butlegerNames;
        this.addresses = addresses;
        this.contacts = contacts;
        this.remarks = remarks;
        this.photos = photos;
        this.statuses = statuses;
        this.dates = dates;
    }

    /**
     * Static accessor that the anonymous click listener uses to reach this adapter's context; the
     * intent and the activity start both depend on it.
     */
    public static Context getContext(ButlegerAdapter adapter) {
        return adapter.context;
    }

    @Override
    public ButlegerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        // Runs only when the RecyclerView needs a new row; recycled rows skip this and go straight
        // to onBindViewHolder.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_butleger_report, null);
        webServiceUrl = serverUrls.webServiceUrl;
        ButlegerViewHolder recyclerViewHolder = new ButlegerViewHolder(view);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(ButlegerViewHolder holder, final int position) {

        // A value equal to the literal text "null" clears the view rather than showing that word;
        // otherwise the string resource comes first, so a name "A1" shows as the bullet24 text
        // followed by "A1".
        if (butlegerNames.get(position).toString().equals("null")) {
            holder.nameView.setText("");
        } else {
            holder.nameView.setText(context.getResources().getString(R.string.bullet24) + butlegerNames.get(position));
        }

        // The remark text goes into the view with id date, behind its string-resource prefix.
        if (remarks.get(position).toString().equals("null")) {
            holder.remarkView.setText("");
        } else {
            holder.remarkView.setText(context.getResources().getString(R.string.bullet23) + remarks.get(position));
        }

        if (contacts.get(position).toString().equals("null")) {
            holder.phoneView.setText("");
        } else {
            holder.phoneView.setText(context.getResources().getString(R.string.bullet5) + contacts.get(position));
        }

        // The address goes into the view with id ex.
        if (addresses.get(position).toString().equals("null")) {
            holder.addressView.setText("");
        } else {
            holder.addressView.setText(context.getResources().getString(R.string.bullet6) + addresses.get(position));
        }

        // A photo value of "null" or an empty string shows the bundled icon_user drawable; any
        // other value is a file name appended to a fixed folder path, passed through
        // ServerSetting.url and loaded by Glide into the round image.
        if (photos.get(position).equals("null") || photos.get(position).equals("")) {
            Glide.with(context).load(R.drawable.icon_user).into(holder.photoView);
        } else {
            Glide.with(context).load(e.cop.master.ServerSetting.url("http://portal.example/admin/UploadedFiles/Butlagar/" + photos.get(position))).into(holder.photoView);
        }

        // The listener keeps the position of this bind and sends that entry's id, name and photo
        // file name under the keys ButlegerID, ButlegerName and Photo.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent intent = new Intent(getContext(ButlegerAdapter.this), GE_Add_ButlegerReportActivity.class);
              intent.putExtra("ButlegerID", butlegerIds.get(position));
              intent.putExtra("ButlegerName", butlegerNames.get(position));
              intent.putExtra("Photo", photos.get(position));
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
              getContext(ButlegerAdapter.this).startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only butlegerIds sets the count; if any other list is shorter, binding that row throws
        // IndexOutOfBoundsException.
        return butlegerIds.size();
    }

    public static class ButlegerViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView remarkView;
        public TextView phoneView;
        public TextView addressView;
        public CircleImageView photoView;
        public LinearLayout containerLayout;

        /**
         * The ids don't match the roles: caseNo holds the name, date the remark, mob the phone and
         * ex the address. Each lookup is cast to its field's type, so the layout must use those
         * view types at these ids.
         */
        public ButlegerViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.caseNo);
            remarkView = (TextView) view.findViewById(R.id.date);
            phoneView = (TextView) view.findViewById(R.id.mob);
            addressView = (TextView) view.findViewById(R.id.ex);
            photoView = (CircleImageView) view.findViewById(R.id.img_Image);
            containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }
}
