/*
 * Wraps a Bitmap resource as a BitmapDrawable resource tied to the given Resources, through
 * Glide's LazyBitmapDrawableResource, which creates the drawable only when it is first requested.
 * Every constructor ends in the Resources one, which rejects null through Preconditions.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class BitmapToDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
   public final Resources resources;

   public BitmapToDrawableTranscoder(@NonNull Context context) {
      this(context.getResources());
   }

   @Nullable
   @Override
   public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> resource, @NonNull Options options) {
      return LazyBitmapDrawableResource.obtain(resources, resource);
   }

   @Deprecated
   public BitmapToDrawableTranscoder(@NonNull Resources resources, BitmapPool bitmapPool) { this(resources); }

   public BitmapToDrawableTranscoder(@NonNull Resources resources) {
      this.resources = Preconditions.checkNotNull(resources);
   }
}
