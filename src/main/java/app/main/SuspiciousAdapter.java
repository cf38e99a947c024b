/*
 * Binds parallel string lists into RecyclerView rows that show a name and a mobile number, and
 * opens a detail screen for the tapped row. Entry i of every list describes the same record. The
 * row count comes from names, so every other list must be at least as long, or binding or a tap
 * throws. Values equal to the text "null" are shown blank but still reach the detail screen
 * unchanged.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import patrolling.gandhidham.eps.JE_View_Suspicustiion_Details;
import patrolling.gandhidham.eps.R;

public class SuspiciousAdapter extends RecyclerView.Adapter<SuspiciousAdapter.SuspiciousViewHolder> {

    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> mobileNumbers = new ArrayList<String>();
    public ArrayList<String> genders = new ArrayList<>();
    public ArrayList<String> photos = new ArrayList<>();
    public ArrayList<String> descriptions;


    public static LayoutInflater inflater = null;
    public Context context;
    public Activity activity;

    /**
     * Keeps the caller's lists by reference, so later changes to them reach the rows only once the
     * adapter is notified.
     */
    public SuspiciousAdapter(Context context, ArrayList<String> names,ArrayList<String> mobileNumbers, ArrayList<String> genders,ArrayList<String> photos,ArrayList<String> descriptions) {

        this.context = context;
        this.names = names;
        this.mobileNumbers = mobileNumbers;
        this.genders = genders;
        this.photos = photos;
        this.descriptions = descriptions;
    }

    @Override
    public SuspiciousViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated by its numeric resource id and must contain tv_name,
        // tv_mobile and an ll_main RelativeLayout, since the view holder looks up all three.
        View v = LayoutInflater.from(parent.getContext()).inflate(2131493067, parent, false);
        SuspiciousViewHolder viewHolder = new SuspiciousViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SuspiciousViewHolder viewHolder, final int position) {

        // Trimming applies only to the shown text; the click extras below carry the untrimmed
        // values.
        if (names.get(position).toString().equals("null"))
        {
            viewHolder.nameView.setText("");
        }
        else {
            viewHolder.nameView.setText(names.get(position).trim());
        }

        if (mobileNumbers.get(position).toString().equals("null"))
        {
            viewHolder.mobileView.setText("");
        }
        else{
            viewHolder.mobileView.setText(mobileNumbers.get(position).trim());
        }

        // The listener captures the position given at bind time and reads all five lists at that
        // index when tapped, so the lists must not shrink between binding and the tap.
        viewHolder.container.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, JE_View_Suspicustiion_Details.class);
                        intent.putExtra("Name", names.get(position));
                        intent.putExtra("MobNo", mobileNumbers.get(position));
                        intent.putExtra("Gender", genders.get(position));
                        intent.putExtra("Photo", photos.get(position));
                        intent.putExtra("Description", descriptions.get(position));
                        // CLEAR_TOP makes the system remove any activities above an existing
                        // instance of the detail screen in the task before delivering the intent.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return  names.size();
    }

    public static class SuspiciousViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView,mobileView;
        public RelativeLayout container;

        public SuspiciousViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.tv_name);
            mobileView = (TextView)itemView.findViewById(R.id.tv_mobile);
            container=(RelativeLayout)itemView.findViewById(R.id.ll_main);
        }
    }
}
