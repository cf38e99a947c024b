/*
 * Shows a list of Report objects in a RecyclerView, with an optional trailing progress row for
 * paging. showLoading appends an empty Report as a placeholder and sets the loading flag, so
 * getItemViewType maps the last position to the progress layout. hideLoading removes that last
 * entry again. onBindViewHolder hands each position to the holder's setPosition, where ItemHolder
 * fills text and images from the report at that index. Call hideLoading before addItems so the
 * placeholder stays last and no real report is drawn as the progress row.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ecop.Report;

import patrolling.SuratEcop.R;
import patrolling.SuratEcop.SE_Copeye_View_Big_Image;

public class LoadingListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * Stored as passed in; addItems, showLoading, hideLoading and clear all change this same list
     * in place.
     */
    public List<Report> items;
    /**
     * True between showLoading and hideLoading; while set, the last list entry is the placeholder
     * and is drawn as a progress row.
     */
    public boolean loading=false;
    public Context context;
    public String TAG = "LargeDataRec";

    public static final int TYPE_PROGRESS = 0;
    public static final int TYPE_ITEM = 1;


    public LoadingListAdapter(Context context, List<Report> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Appends a page of reports and redraws the whole list, since notifyDataSetChanged carries no
     * range.
     */
    public void addItems(List<Report> postItems) {
        items.addAll(postItems);
        notifyDataSetChanged();
    }

    public void showLoading() {
        this.loading = true;
        // An empty Report serves as the placeholder, so positions and getItemCount include the
        // progress row.
        items.add(new Report());
        notifyItemInserted(items.size() - 1);
    }

    public void hideLoading() {
        this.loading = false;
        // The placeholder is expected at the end, where showLoading put it; with 5 reports plus
        // the placeholder, size 6 gives position 5.
        int position = items.size() - 1;
        Report item = getItem(position);

        if (item != null) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public Report getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (loading) {
            // Example: 10 reports plus the placeholder make size 11, so position 10 is
            // TYPE_PROGRESS and positions 0 to 9 are TYPE_ITEM.
            return (position == items.size() - 1) ? TYPE_PROGRESS : TYPE_ITEM;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.setPosition(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_ITEM:
                viewHolder = new ItemHolder(inflater.inflate(R.layout.single_ecop_item, parent, false));
                break;
            case TYPE_PROGRESS:
                viewHolder = new ProgressHolder(inflater.inflate(R.layout.item_progress, parent, false));
                break;
        }
        return viewHolder;
    }

    public class ProgressHolder extends ItemViewHolder {

        public ProgressHolder(View view) {
            super(view);
        }

        /**
         * The progress row shows a static layout, so there is nothing to rebind.
         */
        @Override
        public void refresh() {

        }
    }

    public class ItemHolder extends ItemViewHolder {
        public TextView titleText;
        public TextView detailText;
        public TextView dateText;
        public ImageView thumbnailImage;
        public ImageView secondaryImage;
        public TextView statusText;
        public ImageView photoImage;
        public RelativeLayout container;

        public ItemHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.titleText);
            detailText = view.findViewById(R.id.detailText);
            dateText = view.findViewById(R.id.dateText);
            photoImage = view.findViewById(R.id.photoImage);
            statusText = view.findViewById(R.id.statusText);
            thumbnailImage = view.findViewById(R.id.thumbnailImage);
            secondaryImage = view.findViewById(R.id.secondaryImage);
            container = view.findViewById(R.id.container);
        }

        /**
         * Binding happens here rather than in refresh; super.setPosition stores the position and
         * runs the empty refresh first.
         */
        @Override
        public void setPosition(int position) {
            super.setPosition(position);
            Report report = items.get(position);

            if (TextUtils.isEmpty(report.getTitle())) {
                titleText.setText("");
            } else {
                titleText.setText(report.getTitle());
            }

            // Expects at least one officer and one unit per report. The text is the first
            // officer's name, followed by " (unit)" when the first unit has a name; with no
            // officer name it stays empty even if a unit name exists.
            if (TextUtils.isEmpty(report.getOfficers().get(0).getName())) {
                detailText.setText("");
            } else if (TextUtils.isEmpty(report.getUnits().get(0).getName())) {
                detailText.setText(report.getOfficers().get(0).getName());
            } else {
                detailText.setText(report.getOfficers().get(0).getName() + " (" + report.getUnits().get(0).getName() + ")");
            }

            if (TextUtils.isEmpty(report.getDate())) {
                dateText.setText("");
            } else {
                dateText.setText(report.getDate());
            }

            // An empty image name shows the placeholder drawable; otherwise the image base URL
            // plus the name passes through ServerSetting.url before Glide loads it into the view.
            if (TextUtils.isEmpty(report.getFirstImage())) {
                com.bumptech.glide.Glide
                        .with(context)
                        .load(R.drawable.ic_placeholder_vector)
                        .into(thumbnailImage);
            } else {
                com.bumptech.glide.Glide
                        .with(context)
                        .load(e.cop.master.ServerSetting.url("http://203.0.113.10:9925/Images/" + report.getFirstImage()))
                        .into(thumbnailImage);
            }
            if (TextUtils.isEmpty(report.getSecondImage())) {
                com.bumptech.glide.Glide
                        .with(context)
                        .load(R.drawable.ic_placeholder_vector)
                        .into(secondaryImage);
            } else {
                com.bumptech.glide.Glide
                        .with(context)
                        .load(e.cop.master.ServerSetting.url("http://203.0.113.10:9925/Images/" + report.getSecondImage()))
                        .into(secondaryImage);
            }
            // A fresh listener is set on every bind, so a recycled row opens the images of the
            // report bound to it now.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ArrayList<String> ALImageList = new ArrayList<String>();
                        // The viewer receives both URLs in order, first image then second, each
                        // built by joining the base URL and the name directly, without
                        // ServerSetting.url.
                        ALImageList.add("http://203.0.113.10:9925/Images/" + report.getFirstImage());
                        ALImageList.add("http://203.0.113.10:9925/Images/" + report.getSecondImage());
                        Intent intent = new Intent(context, SE_Copeye_View_Big_Image.class);
                        intent.putExtra("ALImageList", ALImageList);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }

        @Override
        public void refresh() {

        }
    }

}
