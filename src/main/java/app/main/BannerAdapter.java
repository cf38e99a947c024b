/*
 * Binds each string in images to one banner page. The text "null" shows the no_image drawable, and
 * any other value is passed through ServerSetting.url and loaded by Glide into the page's image
 * view.
 */
package app.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import e.cop.master.ServerSetting;

import patrolling.gandhidham.eps.R;

/**
 * Banner pages of the Junagadh dashboard: one image URL per page, loaded through the app's address
 * setting.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    public Context context;
    public ArrayList<String> images = new ArrayList<>();

    public BannerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.junagadh_banner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        // The placeholder is chosen before Glide is called, so no load is started for a "null"
        // entry.
        if (images.get(position).equals("null")) {
            holder.imageView.setImageResource(R.drawable.no_image);
        } else {
            Glide.with(context).load(ServerSetting.url(images.get(position))).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages, so onBindViewHolder is never asked for a position.
        return images != null ? images.size() : 0;
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_banner);
        }
    }
}
