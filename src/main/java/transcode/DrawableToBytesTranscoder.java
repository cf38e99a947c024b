/*
 * Turns a Drawable resource into bytes by choosing a delegate from the drawable's runtime class.
 * Bitmap drawables go to the bitmap transcoder and GIF drawables go to the GIF transcoder. Any
 * other drawable yields null.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class DrawableToBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
   public final BitmapPool bitmapPool;
   public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
   public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

   public DrawableToBytesTranscoder(@NonNull BitmapPool bitmapPool, @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
      this.bitmapPool = bitmapPool;
      this.bitmapTranscoder = bitmapTranscoder;
      this.gifTranscoder = gifTranscoder;
   }

   @NonNull
   public static Resource<GifDrawable> asGifResource(@NonNull Resource<Drawable> toConvert) {
      // Unchecked cast through the raw type; nothing is converted, so a caller must first check
      // that the drawable is a GifDrawable, as transcode does.
      return (Resource<GifDrawable>) (Resource) toConvert;
   }

   @Nullable
   @Override
   public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
      Drawable drawable = toTranscode.get();
      if (drawable instanceof BitmapDrawable) {
         // The bitmap is rewrapped as a BitmapResource tied to bitmapPool, so when the delegate
         // recycles it, the bitmap returns to that pool.
         return bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable)drawable).getBitmap(), bitmapPool), options);
      } else if (drawable instanceof GifDrawable) {
         return gifTranscoder.transcode(asGifResource(toTranscode), options);
      }
      return null;
   }
}
