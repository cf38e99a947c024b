/*
 * Computes a brightness figure for a YUV frame laid out as a full Y plane followed by interleaved
 * V and U bytes, with one V/U pair shared by each 2x2 block of pixels. Each pixel is converted to
 * fixed-point RGB and packed into an ARGB int. The byte at bits 8 to 15, which holds the green
 * channel, is summed. averageBrightness divides that sum by the pixel count. INSTANCE is the
 * shared object on which these instance methods are called.
 */
package lantatix;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class YuvBrightness {
    @NotNull
    public static final YuvBrightness INSTANCE = new YuvBrightness();

    /**
     * A null frame gives 0. Otherwise a width or height of 0 makes the division throw
     * ArithmeticException, and the average is truncated by integer division.
     */
    public final int averageBrightness(@Nullable byte[] yuv, int width, int height) {
        if (yuv == null) {
            return 0;
        }
        return sumBrightness(yuv, width, height) / (width * height);
    }

    /**
     * The sum stays within int range for frames of up to 8,421,504 pixels, since each pixel adds
     * at most 255.
     */
    public final int sumBrightness(byte[] yuv, int width, int height) {
        if (yuv == null) {
            return 0;
        }
        int numPixels = width * height;
        int sum = 0;
        int yp = 0;
        for (int j = 0; j < height; j++) {
            int uvp = numPixels + ((j >> 1) * width);
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                // Y is offset by 16 and floored at 0, and V and U are centred on 128. A new chroma
                // pair is read at every even column and reused for the odd column that follows.
                int y = (yuv[yp] & 255) - 16;
                if (y < 0) {
                    y = 0;
                }
                if ((i & 1) == 0) {
                    v = (yuv[uvp] & 255) - 128;
                    uvp++;
                    u = (yuv[uvp] & 255) - 128;
                    uvp++;
                }
                int y1192 = y * 1192;
                int r = y1192 + (v * 1634);
                int g = (y1192 - (v * 833)) - (u * 400);
                int b = y1192 + (u * 2066);
                // Each channel is clamped to 0..262143, an 18-bit range, so a shift by 10 yields
                // 0..255. For example, Y 235 with V and U at 128 gives y 219, g 261048, and 261048
                // >> 10 is 254.
                if (r < 0) {
                    r = 0;
                } else if (r > 262143) {
                    r = 262143;
                }
                if (g < 0) {
                    g = 0;
                } else if (g > 262143) {
                    g = 262143;
                }
                if (b < 0) {
                    b = 0;
                } else if (b > 262143) {
                    b = 262143;
                }
                // The shifts place r, g and b >> 10 in bytes 2, 1 and 0, with an alpha of ff above
                // them. >> 8 & 255 then keeps only the green byte.
                sum += ((((r << 6) & 16711680) | (-16777216) | ((g >> 2) & 65280) | ((b >> 10) & 255)) >> 8) & 255;
                yp++;
            }
        }
        return sum;
    }
}
