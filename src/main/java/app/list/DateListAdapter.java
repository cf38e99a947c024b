/*
 * Lists InstructionRecord entries in a RecyclerView, each row showing the instruction text and a
 * reformatted date. onCreateViewHolder inflates adapter_date_list and the holder finds both text
 * views and their containers. Each bind sets the text and shows or hides the container from the
 * record's values, so no state carries over between recycled rows. items must be non-null, because
 * getItemCount and the bind read it directly.
 */
package app.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.InstructionRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateListAdapter extends RecyclerView.Adapter<DateListAdapter.DateViewHolder> {
    public Context context;
    public List<InstructionRecord> items = new ArrayList<>();

    public DateListAdapter(Context context, List<InstructionRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull final DateListAdapter.DateViewHolder holder, final int position) {

        // An empty or null instruction clears the text as well as hiding the container, so a
        // recycled holder does not keep the previous row's title.
        if (TextUtils.isEmpty(items.get(position).getInstruction())) {
            holder.titleView.setText("");
            holder.titleContainer.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(items.get(position).getInstruction());
            holder.titleContainer.setVisibility(View.VISIBLE);
        }

        Date result = null;
        // The pattern expects "YYYY-MM-DDThh:mm:ss" and the output gives "DD-MM-YYYY", dropping
        // the time. parse(String) stops once the pattern is satisfied, so trailing text such as
        // fractional seconds is ignored. Lenient parsing rolls out-of-range fields forward instead
        // of failing.
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            if (items.get(position).getDate() != null) result = input.parse(items.get(position).getDate()); // parse the date string
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy");

        // an unparseable date leaves result null
        String newDate = result != null ? output.format(result) : "";

        Log.d("TAG_newDate", newDate);
        // Visibility is decided by the raw date string, not by whether parsing worked. A non-empty
        // date that fails to parse therefore shows a visible container with blank text.
        if (TextUtils.isEmpty(items.get(position).getDate())) {
            holder.dateView.setText("");
            holder.dateContainer.setVisibility(View.GONE);
        } else {
            holder.dateView.setText(newDate);
            holder.dateContainer.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_date_list, viewGroup, false);
        return new DateViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView dateView;
        public LinearLayout titleContainer;
        public LinearLayout dateContainer;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.titleView);
            this.dateView = itemView.findViewById(R.id.dateView);
            this.titleContainer = itemView.findViewById(R.id.titleContainer);
            this.dateContainer = itemView.findViewById(R.id.dateContainer);


        }
    }
}
