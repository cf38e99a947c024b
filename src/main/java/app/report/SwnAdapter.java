/*
 * Lists SWN records in a RecyclerView from nine parallel string lists; rows are built from
 * swn_list_item and show the name and mobile number. Tapping a row's card sends the values of
 * eight lists at that position to GE_View_SWN_Details as extras. swnIds is not among them and only
 * sets the item count. Every list that binding or a tap reads must therefore be at least as long
 * as swnIds.
 */
package app.report;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import patrolling.gandhidham_new.GE_View_SWN_Details;
import patrolling.gandhidham_new.R;

public class SwnAdapter extends RecyclerView.Adapter<SwnAdapter.SwnViewHolder> {


    public ArrayList<String> swnIds = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> mobileNumbers = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> genders = new ArrayList<>();
    public ArrayList<String> executions = new ArrayList<>();
    public ArrayList<String> reasons = new ArrayList<>();
    public ArrayList<String> photos = new ArrayList<>();
    public ArrayList<String> swnTypes = new ArrayList<>();
    public Context context;

    public SwnAdapter(Context context, ArrayList<String> swnIds,ArrayList<String> names, ArrayList<String> mobileNumbers,
                      ArrayList<String> addresses,ArrayList<String> genders,ArrayList<String> executions,ArrayList<String> reasons,
                      ArrayList<String> photos,ArrayList<String> swnTypes) {
        this.context = context;
        this.swnIds = swnIds;
        this.names = names;
        this.mobileNumbers = mobileNumbers;
        this.addresses = addresses;
        this.genders = genders;
        this.executions = executions;
        this.reasons = reasons;
        this.photos = photos;
        this.swnTypes = swnTypes;
    }


    @Override
    public void onBindViewHolder(SwnAdapter.SwnViewHolder holder, final int position) {
        // Only the literal text "null" is blanked; unlike the suspicious and vehicle-check
        // adapters, values here are shown without trimming.
        if (names.get(position).equals("null")) {
            holder.nameView.setText("");
        } else {
            holder.nameView.setText(names.get(position));
        }
        if (mobileNumbers.get(position).equals("null")) {
            holder.mobileView.setText("");
        } else {
            holder.mobileView.setText(mobileNumbers.get(position));
        }

        //on click handler
        holder.cardView.setOnClickListener(
                new View.OnClickListener() {
                    // The listener sits on the CardView found by logger_card, not on the row's
                    // RelativeLayout.
                    @Override
                    public void onClick(View view) {
                        // Extra keys here are MobileNo and Execute rather than the MobNo used by
                        // the other adapters, and they must match the keys the detail screen
                        // reads.
                        Intent intent=new Intent(context, GE_View_SWN_Details.class);
                        intent.putExtra("Name",names.get(position));
                        intent.putExtra("MobileNo",mobileNumbers.get(position));
                        intent.putExtra("Address",addresses.get(position));
                        intent.putExtra("Gender",genders.get(position));
                        intent.putExtra("Execute",executions.get(position));
                        intent.putExtra("Reason",reasons.get(position));
                        intent.putExtra("Photo",photos.get(position));
                        intent.putExtra("SWNType",swnTypes.get(position));


                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the stored
                        // context is not an Activity, such as an application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    }
                }
        );

    }

    @Override
    public SwnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View list_item = LayoutInflater.from(parent.getContext()).inflate(R.layout.swn_list_item,null);

        SwnViewHolder swnViewHolder = new SwnViewHolder(list_item);
        return swnViewHolder;
    }

    @Override
    public int getItemCount() {

        // swnIds fixes the count, not names, so names and mobileNumbers must cover every id or
        // binding throws.
        return swnIds.size();
    }

    public static class SwnViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView mobileView;
        public CardView cardView;
        public RelativeLayout container;

        public SwnViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            mobileView = (TextView) itemView.findViewById(R.id.tv_mobile_number);
            cardView = (CardView) itemView.findViewById(R.id.logger_card);
            container = (RelativeLayout) itemView.findViewById(2131297056);

        }
    }
}
