/*
 * Binds a list of image path strings to RecyclerView rows, one image per row. onCreateViewHolder
 * inflates the item layout and caches its ImageView. onBindViewHolder loads the string at that
 * position with Glide. A tap on the image reports the bound position to the listener given to
 * setOnItemClickListener. The exact text "null" loads a fixed resource id instead of a path passed
 * through ServerSetting.url.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.library.banner.BannerLayout;

import java.util.ArrayList;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    public BannerLayout.OnBannerItemClickListener itemClickListener;
    /**
     * Replaced by the constructor's list, which may be null; in that case getItemCount reports
     * zero rows and onBindViewHolder does nothing.
     */
    public ArrayList<String> images = new ArrayList<String>();
    public Context context;

    public BannerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, final int position) {
        if (images != null && !images.isEmpty()) {
            final ImageView imageView = holder.imageView;

            // Compares against the text "null", so the elements themselves must be non-null.
            if (images.get(position).equals("null")) {
                Glide.with(context)
                        .load(2131231133)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(e.cop.master.ServerSetting.url(images.get(position)))
                        .into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, so a listener set after binding
                    // still receives it.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131493206, parent, false));
    }

    public void setOnItemClickListener(BannerLayout.OnBannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img);
        }
    }
}
