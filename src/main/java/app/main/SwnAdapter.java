/*
 * Turns parallel string lists of SWN records into RecyclerView cards that show a name and a mobile
 * number, and starts JE_View_SWN_Details with the record's fields when a card is tapped. The row
 * count comes from ids, while binding reads names and mobileNumbers and a tap reads six more
 * lists. Every list must therefore be at least as long as ids. A value equal to the text "null" is
 * shown blank, though the raw value still goes to the detail screen.
 */
package app.main;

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

import patrolling.gandhidham.eps.JE_View_SWN_Details;
import patrolling.gandhidham.eps.R;

public class SwnAdapter extends RecyclerView.Adapter<SwnAdapter.SwnViewHolder> {

    public ArrayList<String> ids = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> mobileNumbers = new ArrayList<String>();
    public ArrayList<String> addresses = new ArrayList<String>();
    public ArrayList<String> genders = new ArrayList<>();
    public ArrayList<String> executionStatuses = new ArrayList<>();
    public ArrayList<String> reasons = new ArrayList<>();
    public ArrayList<String> photos = new ArrayList<>();
    public ArrayList<String> swnTypes;

    public Context context;

    /**
     * Keeps all nine lists by reference; ids serves only for the count and is never passed to the
     * detail screen.
     */
    public SwnAdapter(Context context, ArrayList<String> ids, ArrayList<String> names, ArrayList<String> mobileNumbers, ArrayList<String> addresses,
                      ArrayList<String> genders, ArrayList<String> executionStatuses, ArrayList<String> reasons, ArrayList<String> photos,ArrayList<String> swnTypes) {

        this.context = context;
        this.ids = ids;
        this.names = names;
        this.mobileNumbers = mobileNumbers;
        this.addresses = addresses;
        this.genders = genders;
        this.executionStatuses = executionStatuses;
        this.reasons = reasons;
        this.photos = photos;
        this.swnTypes = swnTypes;
    }

    @Override
    public SwnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view, so the col_swn_list root is built without layout
        // parameters from the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.col_swn_list, null);
        SwnViewHolder viewHolder = new SwnViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SwnViewHolder viewHolder, final int position) {

        // Unlike the suspicious and vehicle adapters, this adapter shows names and numbers without
        // trimming.
        if (names.get(position).equals("null"))
        {
            viewHolder.nameView.setText("");
        }
        else {
            viewHolder.nameView.setText(names.get(position));
        }

        if (mobileNumbers.get(position).equals("null"))
        {
            viewHolder.mobileView.setText("");
        }
        else{
            viewHolder.mobileView.setText(mobileNumbers.get(position));
        }

        // The handler is attached to the card rather than the rl_top container, and it reads every
        // list at the position captured when the row was bound.
        viewHolder.card.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, JE_View_SWN_Details.class);
                        intent.putExtra("Name", names.get(position));
                        // The detail screen gets the mobile number under "MobileNo" and the
                        // execution status under "Execute", so whatever reads these extras must
                        // use these exact keys.
                        intent.putExtra("MobileNo", mobileNumbers.get(position));
                        intent.putExtra("Address", addresses.get(position));
                        intent.putExtra("Gender", genders.get(position));
                        intent.putExtra("Execute", executionStatuses.get(position));
                        intent.putExtra("Reason", reasons.get(position));
                        intent.putExtra("Photo", photos.get(position));
                        intent.putExtra("SWNType", swnTypes.get(position));

                        // NEW_TASK lets startActivity succeed even when the stored context is not
                        // an Activity, such as an application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return  ids.size();
    }

    public static class SwnViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView,mobileView;
        public RelativeLayout container;
        public CardView card;

        public SwnViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.tv_name);
            mobileView = (TextView)itemView.findViewById(R.id.tv_mobile);
            card=(CardView) itemView.findViewById(R.id.cv);
            container=(RelativeLayout)itemView.findViewById(R.id.rl_top);
        }
    }
}
