package transcode;

import resource.Resource;

import load.Options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import bytes.BytesResource;

import gif.GifDrawable;

import util.ByteBufferUtil;

/**
 * Turns the ByteBuffer from a GIF drawable into a byte array resource. The options are ignored.
 */
public class GifDrawableToBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
   @Nullable
   @Override
   public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
      GifDrawable gifData = toTranscode.get();
      ByteBuffer byteBuffer = gifData.c();
      return new BytesResource(ByteBufferUtil.e(byteBuffer));
   }
}
