/*
 * Binds image path strings to RecyclerView rows in the same way as BannerAdapter, but with its own
 * item layout. Each row loads its string with Glide through ServerSetting.url. A string that is
 * exactly "null" loads a fixed resource id instead. Tapping the image passes the position captured
 * at bind time to the listener set by setOnItemClickListener.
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

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
    public BannerLayout.OnBannerItemClickListener itemClickListener;
    /**
     * The constructor swaps in the caller's list, which may be null; a null or empty list yields
     * zero rows.
     */
    public ArrayList<String> images = new ArrayList<String>();
    public Context context;

    public GalleryAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, final int position) {
        if (images != null && !images.isEmpty()) {
            final ImageView imageView = holder.imageView;

            // Elements must be non-null, since the text "null" is the only missing-image marker
            // checked.
            if (images.get(position).equals("null")) {
                Glide.with(context)
                        .load(2131231133)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(e.cop.master.ServerSetting.url(images.get(position)))
                        .into(imageView);
            }
            // A new click listener is set on every bind, replacing the one from the holder's
            // previous row, so a recycled image reports its current position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131493208, parent, false));
    }

    public void setOnItemClickListener(BannerLayout.OnBannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img);
        }
    }
}
