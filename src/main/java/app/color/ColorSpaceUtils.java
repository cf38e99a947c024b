package app.color;

import android.graphics.Color;

/** sRGB, CIE XYZ (D65, Y of white = 100) and L* conversions, and the CAM16 cone matrices. */
final class ColorSpaceUtils {
    /** XYZ to the CAM16 cone responses. */
    static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    /** The inverse of XYZ_TO_CAM16RGB. */
    static final float[][] CAM16RGB_TO_XYZ = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.0499644f}};

    /** The D65 white point. */
    static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};

    private static final float[][] SRGB_TO_XYZ = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};

    private static final float EPSILON = 216f / 24389f;
    private static final float KAPPA = 24389f / 27f;

    private ColorSpaceUtils() {
    }

    /** Writes the colour's X, Y and Z into the first three places of xyz. */
    static void xyzFromInt(int argb, float[] xyz) {
        float r = linearized(Color.red(argb));
        float g = linearized(Color.green(argb));
        float b = linearized(Color.blue(argb));
        for (int i = 0; i < 3; i++) {
            xyz[i] = SRGB_TO_XYZ[i][0] * r + SRGB_TO_XYZ[i][1] * g + SRGB_TO_XYZ[i][2] * b;
        }
    }

    static float lStarFromInt(int argb) {
        float[] xyz = new float[3];
        xyzFromInt(argb, xyz);
        return lStarFromY(xyz[1]);
    }

    static float lStarFromY(float y) {
        float t = y / 100f;
        return t <= EPSILON ? KAPPA * t : 116f * (float) Math.cbrt(t) - 16f;
    }

    static float yFromLStar(float lStar) {
        float fy = (lStar + 16f) / 116f;
        float t = lStar > 8f ? fy * fy * fy : lStar / KAPPA;
        return t * 100f;
    }

    /** The grey with the given L*. */
    static int intFromLStar(float lStar) {
        int component = delinearized(yFromLStar(lStar));
        return Color.rgb(component, component, component);
    }

    /** An sRGB component 0..255 as linear light 0..100. */
    private static float linearized(int component) {
        float normalized = component / 255f;
        float linear = normalized <= 0.04045f
                ? normalized / 12.92f
                : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f);
        return linear * 100f;
    }

    /** Linear light 0..100 as an sRGB component 0..255. */
    private static int delinearized(float linear) {
        float normalized = Math.max(0f, Math.min(1f, linear / 100f));
        float component = normalized <= 0.0031308f
                ? normalized * 12.92f
                : 1.055f * (float) Math.pow(normalized, 1f / 2.4f) - 0.055f;
        return Math.round(component * 255f);
    }
}
