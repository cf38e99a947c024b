/*
 * Shows case rows built from five parallel string lists that share one index per row.
 * onBindViewHolder writes each value after a label, or clears the field when the value is the text
 * "null". It loads the photo with Glide from a fixed upload folder through ServerSetting.url. It
 * falls back to a fixed resource id when the photo name is "null" or empty. The row count comes
 * from crNumbers alone.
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

public class CaseAdapter extends RecyclerView.Adapter<CaseAdapter.CaseViewHolder> {
    public Context context;
    public Activity activity;
    public static LayoutInflater inflater = null;
    /**
     * The constructor replaces these empty lists with the caller's own list objects; nothing is
     * copied.
     */
    public ArrayList<String> crNumbers = new ArrayList<>();
    public ArrayList<String> names =  new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> photoNames = new ArrayList<>();
    public ArrayList<String> ages = new ArrayList<>();
    public EndpointUrls endpointUrls = new EndpointUrls();
    public static String webServiceUrl = "";

    public CaseAdapter(Context context, ArrayList<String> crNumbers, ArrayList<String> names, ArrayList<String> addresses, ArrayList<String> photoNames, ArrayList<String> ages) {
        this.context = context;
        this.crNumbers = crNumbers;
        this.names = names;
        this.addresses = addresses;
        this.photoNames = photoNames;
        this.ages = ages;
    }

    @Override
    public void onBindViewHolder(CaseViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Clearing in the "null" branch matters because holders are recycled: without it a row
        // would keep the text of the row bound before it.
        if (crNumbers.get(position).toString().equals("null")){
            holder.crNoView.setText("");
        } else {
            // For example, a value "45" is shown as "CR No:45", with no space after the colon.
            holder.crNoView.setText("CR No:" +
                    crNumbers.get(position));
        }

        if (names.get(position).toString().equals("null")){
            holder.nameView.setText("");
        } else {
            holder.nameView.setText("Name:" +
                    names.get(position));
        }

        if (addresses.get(position).toString().equals("null")){
            holder.addressView.setText("");
        } else {
            holder.addressView.setText("Address:" +
                    addresses.get(position));
        }

        // Age text is appended exactly as stored, with no unit added.
        if (ages.get(position).toString().equals("null")){
            holder.ageView.setText("");
        } else {
            holder.ageView.setText("Age:" +
                    ages.get(position));
        }

        if (names.get(position).toString().equals("null")){
            holder.kalamView.setText("");
        } else {
            holder.kalamView.setText("Kalam/Act:" +
                    names.get(position));
        }

        if (names.get(position).toString().equals("null")){
            holder.activityAddressView.setText("");
        } else {
            holder.activityAddressView.setText("Activity Address:" +
                    names.get(position));
        }

        // The photo is the only field that also treats an empty string as missing, because an
        // empty name would leave only the bare folder path.
        if (photoNames.get(position).equals("null") || photoNames.get(position).equals("")){
            Glide.with(context)
                    .load(2131231133)
                    .into(holder.photoView);
        } else {
            Glide.with(context)
                    .load(e.cop.master.ServerSetting.url("https://portal.example/Portal/UploadedFiles/MissingPersonDetail/" + photoNames.get(position)))
                    .into(holder.photoView);
        }

        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public CaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_ sizes on the item's root element are not resolved
        // against the RecyclerView.
        View layout = LayoutInflater.from(parent.getContext()).inflate(2131493064, null);

        // Overwrites the static webServiceUrl shared by every CaseAdapter each time a holder is
        // created.
        CaseAdapter.webServiceUrl = endpointUrls.webServiceUrl;

        return new CaseViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        // Every other list must be at least this long, or binding a row past its end throws
        // IndexOutOfBoundsException.
        return crNumbers.size();
    }

    public static class CaseViewHolder extends RecyclerView.ViewHolder {
        public TextView crNoView;
        public TextView nameView;
        public TextView addressView;
        public TextView ageView;
        public TextView kalamView;
        public TextView activityAddressView;
        public CircleImageView photoView;
        public LinearLayout containerLayout;

        /**
         * Each view is looked up once here and reused on every bind of this holder.
         */
        public CaseViewHolder(View itemView) {
            super(itemView);

            crNoView = (TextView) itemView.findViewById(R.id.txt_cr_no);
            nameView = itemView.findViewById(R.id.txt_name);
            addressView = itemView.findViewById(R.id.txt_address);
            ageView = itemView.findViewById(R.id.txt_age);
            kalamView = itemView.findViewById(R.id.txt_kalam);
            activityAddressView = itemView.findViewById(R.id.txt_activity_address);
            photoView = itemView.findViewById(R.id.profile_image);
            containerLayout = itemView.findViewById(R.id.ll_Container);
        }
    }
}
