/*
 * Pages through a list of photo paths, one zoomable image per page. instantiateItem inflates a
 * page, starts a Glide load into it, adds it to the container and returns the page view itself as
 * the page key. isViewFromObject matches that key by identity and destroyItem removes the same
 * view, so both casts rely on the page root being a LinearLayout.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import patrolling.SuratEcop.R;
import patrolling.SuratEcop.TouchImageView;

public class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<String> photoUrls;
    public LayoutInflater inflater;
    public ImagePagerAdapter(Context context, ArrayList<String> photoUrls) {
        this.context = context;
        this.photoUrls = photoUrls;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast throws ClassCastException unless the root view of item_photo is a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return photoUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the page is added exactly once, by the explicit addView below.
        View v = inflater.inflate(R.layout.item_photo, container, false);
        TouchImageView img = v.findViewById(R.id.imgMain);
        // The stored string for this position is passed through ServerSetting.url, and Glide loads
        // the result into the image view.
        Glide.with(context).load(e.cop.master.ServerSetting.url(photoUrls.get(position))).into(img);
        container.addView(v);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }
}
