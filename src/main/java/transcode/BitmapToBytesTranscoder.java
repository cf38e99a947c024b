/*
 * Turns a decoded Bitmap resource into compressed bytes, as JPEG at quality 100 unless another
 * format and quality are passed in.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

public class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
   public final Bitmap.CompressFormat format;
   public final int quality;

   public BitmapToBytesTranscoder() {
      this(Bitmap.CompressFormat.JPEG, 100);
   }

   @Nullable
   @Override
   public Resource<byte[]> transcode(@NonNull Resource<Bitmap> resource, @NonNull Options options) {
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      // Compression has to finish before recycle frees the source resource; the bytes live on in a
      // new BytesResource.
      resource.get().compress(format, quality, os);
      resource.recycle();
      return new com.bumptech.glide.load.resource.bytes.BytesResource((os.toByteArray()));
   }

   public BitmapToBytesTranscoder(@NonNull Bitmap.CompressFormat format, int quality) {
      this.format = format;
      this.quality = quality;
   }

}
