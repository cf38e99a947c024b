/*
 * Shows a banner strip in a RecyclerView, one image per string in imageUrls. onCreateViewHolder
 * inflates adapter_banner and the holder looks up its ImageView once. onBindViewHolder then has
 * Glide load either the logo drawable or the address built by ServerSetting.url into that view.
 * Taps are passed to the OnBannerItemClickListener set through setClickListener. The listener
 * field is read when a tap happens, so it can be set or replaced after binding.
 */
package app.list;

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
    public Context context;
    public ArrayList<String> imageUrls = new ArrayList<>();
    public BannerLayout.OnBannerItemClickListener clickListener;
    public BannerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        // Keeps the caller's list object itself, so later changes to it appear only after the
        // usual RecyclerView notify calls; null is allowed and gives zero items.
        this.imageUrls = imageUrls;

    }

    @Override
    public void onBindViewHolder(BannerAdapter.BannerViewHolder holder, final int position) {
        if (imageUrls != null && !imageUrls.isEmpty()) {
            ImageView imageView = holder.imageView;
            // An entry equal to the literal text "null" stands for "no image" and shows the logo;
            // any other entry is treated as a server path.
            if (imageUrls.get(position).equals("null")) {
                Glide.with(context).load(R.drawable.logo).into(imageView);
            } else {
                Glide.with(context).load(e.cop.master.ServerSetting.url(imageUrls.get(position))).into(imageView);
            }
            // The listener reports the position this view was bound with, and nothing happens when
            // no listener is set.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }
                }
            });

        }
    }

    @Override
    public BannerAdapter.BannerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_banner, viewGroup, false);
        return new BannerViewHolder(v);
    }

    public void setClickListener(BannerLayout.OnBannerItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, which is why onBindViewHolder also checks for null before
        // reading.
        return imageUrls != null ? imageUrls.size():0;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder{
        public ImageView  imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.banner_image);
        }
    }
}
