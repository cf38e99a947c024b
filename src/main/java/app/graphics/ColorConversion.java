package app.graphics;

import androidx.core.graphics.ColorUtils;

/** CIE XYZ (D65, Y of white = 100) to an sRGB colour int, through androidx.core. */
public final class ColorConversion {
    private ColorConversion() {
    }

    public static int xyzToColor(double x, double y, double z) {
        return ColorUtils.XYZToColor(x, y, z);
    }
}
