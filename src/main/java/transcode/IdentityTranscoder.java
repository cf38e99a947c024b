/*
 * A transcoder that hands back the same resource unchanged. One shared INSTANCE serves every type
 * through the unchecked cast in get, which works because transcode never touches the value.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
   public static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder();

   public static <Z> ResourceTranscoder<Z, Z> get() {
      return (ResourceTranscoder<Z, Z>) INSTANCE;
   }

   @Nullable
   @Override
   public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
      return toTranscode;
   }
}
