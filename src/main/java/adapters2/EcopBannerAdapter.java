package adapters2;

import android.content.Context;

import java.util.ArrayList;

/** The banner of the ECop dashboard layout: the same pictures as BannerAdapter. */
public class EcopBannerAdapter extends BannerAdapter {

    public EcopBannerAdapter(Context context, ArrayList<String> images) {
        super(context, images);
    }
}
