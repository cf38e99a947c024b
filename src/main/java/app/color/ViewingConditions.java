/*
 * Computes the CAM16 viewing-condition terms once from a white point, an adapting luminance, a
 * background L* and a surround, and hands them to the package through plain getters. make turns
 * the white point into cone responses with ColorSpaceUtils.XYZ_TO_CAM16RGB. From those it derives
 * the degree of adaptation, the luminance adaptation factor and the achromatic response of white.
 * The constructor only stores the finished values, so every instance is fixed once built.
 */
package app.color;

/**
 * The CAM16 viewing conditions, computed once for DEFAULT: D65 white, an adapting luminance of
 * 200/pi times the Y of L* 50, a background of L* 50 and an average surround.
 */
final class ViewingConditions {
    /**
     * Worked numbers: yFromLStar(50) is about 18.42, so the adapting luminance is 200/pi (about
     * 63.66) times 0.1842, about 11.73. Surround 2 picks average, and false means the illuminant
     * is not discounted.
     */
    static final ViewingConditions DEFAULT = make(ColorSpaceUtils.WHITE_POINT_D65,
            (float) (200.0 / Math.PI * ColorSpaceUtils.yFromLStar(50f) / 100f), 50f, 2f, false);

    private final float aw;
    private final float nbb;
    private final float ncb;
    private final float c;
    private final float nc;
    private final float n;
    private final float[] rgbD;
    private final float fl;
    private final float flRoot;
    private final float z;

    private ViewingConditions(float n, float aw, float nbb, float ncb, float c, float nc, float[] rgbD,
            float fl, float flRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    static ViewingConditions make(float[] whitePoint, float adaptingLuminance, float backgroundLStar,
            float surround, boolean discountingIlluminant) {
        float[][] m = ColorSpaceUtils.XYZ_TO_CAM16RGB;
        float[] rgbW = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbW[i] = whitePoint[0] * m[i][0] + whitePoint[1] * m[i][1] + whitePoint[2] * m[i][2];
        }
        // Surround 0 is dark, 1 dim, 2 average.
        float f = 0.8f + surround / 10f;
        // Surround 2 gives f = 1.0 and c = lerp(0.59, 0.69, 1) = 0.69. Surround 1 gives f = 0.9
        // and c = 0.59. Surround 0 gives f = 0.8 and c = 0.525.
        float c = f >= 0.9f ? lerp(0.59f, 0.69f, (f - 0.9f) * 10f) : lerp(0.525f, 0.59f, (f - 0.8f) * 10f);
        float d = discountingIlluminant ? 1f
                : f * (1f - (1f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42f) / 92f));
        // The exponential term is positive, so d stays below f. A surround above 2 makes f exceed
        // 1, and the clamp keeps d within 0..1.
        d = Math.max(0f, Math.min(1f, d));
        float[] rgbD = new float[3];
        for (int i = 0; i < 3; i++) {
            // With d = 1, each channel is scaled by 100 / rgbW, fully adapting to the white. With
            // d = 0, the factor is 1 and no adaptation is applied.
            rgbD[i] = d * (100f / rgbW[i]) + 1f - d;
        }
        float k = 1f / (5f * adaptingLuminance + 1f);
        float k4 = k * k * k * k;
        float k4F = 1f - k4;
        float fl = k4 * adaptingLuminance + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);
        // This is the background's relative luminance. For L* 50 it is 18.42 / 100, about 0.184,
        // which then feeds z and nbb.
        float n = ColorSpaceUtils.yFromLStar(backgroundLStar) / whitePoint[1];
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float[] rgbA = new float[3];
        for (int i = 0; i < 3; i++) {
            // Compresses the adapted white response nonlinearly; the next line maps it onto the
            // 0..400 scale used for aw.
            float factor = (float) Math.pow(fl * rgbD[i] * rgbW[i] / 100.0, 0.42);
            rgbA[i] = 400f * factor / (factor + 27.13f);
        }
        float aw = (2f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
        // ncb is given the same value as nbb, and the fourth root of fl is precomputed as flRoot.
        return new ViewingConditions(n, aw, nbb, nbb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    private static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }

    float getAw() {
        return aw;
    }

    float getN() {
        return n;
    }

    float getNbb() {
        return nbb;
    }

    float getNcb() {
        return ncb;
    }

    float getC() {
        return c;
    }

    float getNc() {
        return nc;
    }

    float[] getRgbD() {
        return rgbD;
    }

    float getFl() {
        return fl;
    }

    float getFlRoot() {
        return flRoot;
    }

    float getZ() {
        return z;
    }
}
