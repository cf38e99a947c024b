/*
 * A static variant of the same YUV-to-RGB brightness computation over a Y plane followed by
 * interleaved V/U pairs. Unlike YuvBrightness, which sums the green byte, it sums the red channel
 * of each converted pixel. averageBrightness divides the sum by width*height. It returns 0 for a
 * null frame and throws ArithmeticException when either dimension is 0.
 */
package lantatix;

public class YuvBrightnessUtil {
    public static int averageBrightness(byte[] yuv, int width, int height) {
        if (yuv == null) {
            return 0;
        }

        return sumBrightness(yuv, width, height) / (width * height);
    }

    public static int sumBrightness(byte[] yuv, int width, int height) {
        if (yuv == null) {
            return 0;
        }

        int sum = 0;
        final int frameSize = width * height;

        for (int j = 0, yp = 0; j < height; j++) {
            // uvp restarts on each row at the chroma row for j/2, so rows 0 and 1 read the same
            // pairs. For even dimensions, the array must hold at least width*height*3/2 bytes.
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;

            for (int i = 0; i < width; i++, yp++) {

                int y = (0xff & ((int) yuv[yp])) - 16;
                if (y < 0) y = 0;
                if ((i & 1) == 0) {
                    v = (0xff & yuv[uvp++]) - 128;
                    u = (0xff & yuv[uvp++]) - 128;
                }

                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);

                // For example, Y 16 with V and U at 128 gives y 0 and r 0, adding nothing. Y 235
                // gives r 261048, within the 262143 cap, and a red byte of 254.
                r = r < 0 ? 0 : r > 262143 ? 262143 : r;
                g = g < 0 ? 0 : g > 262143 ? 262143 : g;
                b = b < 0 ? 0 : b > 262143 ? 262143 : b;

                int pixel = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);

                // Bits 16 to 23 of pixel hold r >> 10, a red value from 0 to 255.
                int bright = (pixel >> 16) & 0xff; // Red

                sum += bright;
            }
        }

        return sum;
    }
}
