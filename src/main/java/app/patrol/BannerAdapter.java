/*
 * Feeds a RecyclerView with one ImageView per list entry, parsing each string entry into a
 * drawable resource id. Each bind sets the image and installs a click listener that forwards the
 * bound position to an optional BannerLayout.OnBannerItemClickListener, which may be set after
 * construction. The constructor stores the caller's list itself, so later edits to it show only
 * after the adapter is notified.
 */
package app.patrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.library.banner.BannerLayout;

import java.util.ArrayList;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    public Context context;
    public ArrayList<String> imageResourceIds = new ArrayList<>();
    public BannerLayout.OnBannerItemClickListener itemClickListener;

    public BannerAdapter(Context context, ArrayList<String> imageResourceIds) {
        this.context = context;
        this.imageResourceIds = imageResourceIds;
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        // An entry that is not an integer string makes parseInt throw NumberFormatException, which
        // is not caught here.
        if (imageResourceIds != null && !imageResourceIds.isEmpty()) {
            // Entries hold drawable resource ids as text
            holder.imageView.setImageResource(Integer.parseInt(imageResourceIds.get(position)));
        }
        // The final copy lets the anonymous listener capture the position; the click reports the
        // position at bind time.
        final int itemPosition = position;
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(itemPosition);
                }
            }
        });
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131493108, parent, false));
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so onBindViewHolder is never reached.
        return imageResourceIds != null ? imageResourceIds.size() : 0;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(2131296637);
        }
    }


}
