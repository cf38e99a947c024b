/*
 * Feeds a RecyclerView used as banner pages with one image per string in images, inflating
 * banner_item_ecop rows and loading each image with Glide. A click on an image goes to an optional
 * BannerLayout listener, set through setOnBannerItemClickListener, which receives the row
 * position.
 */
package app.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.library.banner.BannerLayout;

import java.util.ArrayList;

import patrolling.gandhidham_new.R;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    public Context context;
    public ArrayList<String> images = new ArrayList<>();
    public BannerLayout.OnBannerItemClickListener clickListener;

    public BannerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;

    }

    @Override
    public BannerAdapter.BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BannerAdapter.BannerViewHolder bannerHolder = new BannerAdapter.BannerViewHolder(LayoutInflater.
                from(parent.getContext()).inflate(R.layout.banner_item_ecop,parent,false));
        return bannerHolder;
    }

    @Override
    public void onBindViewHolder(final BannerViewHolder holder, final int position) {

        // This guard matches getItemCount, which reports 0 for a null list, so binding never reads
        // a list that is absent.
        if (images != null && !images.isEmpty()) {

            ImageView img_banner = holder.imageView;
            // The literal text "null" stands for a missing image and shows the bundled no_image
            // drawable; any other string is passed through ServerSetting.url and Glide loads the
            // result.
            if (images.get(position).equals("null")) {
                Glide.with(context).load(R.drawable.no_image).into(img_banner);
            } else {
            Glide.with(context).load(e.cop.master.ServerSetting.url(images.get(position))).into(img_banner);
            }
            // clickListener is read when the click happens, so a listener set after binding still
            // gets clicks; the position reported is the one captured when this row was bound.
            img_banner.setOnClickListener(new View.OnClickListener() {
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
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = (ImageView)view.findViewById(R.id.img_banner);
        }
    }



    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
