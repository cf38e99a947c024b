/*
 * Shows one image per string in the list, each in a ve_banner_item row. The placeholder picture is
 * used for "null" entries, and every other string is passed through ServerSetting.url and loaded
 * with Glide. The list is held by reference, and a null list gives zero items.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The dashboard banner: one image per url of getBannerNew3's Photo list; "null" entries show the
 * placeholder picture.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    public Context context;
    public ArrayList<String> images;

    public BannerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ve_banner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        // Only the exact text "null" selects the placeholder. An empty string still goes to
        // ServerSetting.url and Glide. Elements must be non-null, since equals is called on them.
        if (images.get(position).equals("null")) {
            holder.imageView.setImageResource(R.drawable.noimage);
        } else {
            // Glide replaces any earlier request on the same ImageView, so a recycled holder shows
            // only its new image.
            Glide.with(context).load(e.cop.master.ServerSetting.url(images.get(position))).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so binding is never reached for it.
        return images != null ? images.size() : 0;
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img);
        }
    }
}
