package app.color;

import app.graphics.ColorConversion;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.Size;

/**
 * Represents a color in the CAM16-UCS color space. CAM16 is a color appearance model. Colors are not
 * just defined by their hex code, but rather, a hex code and viewing conditions.
 *
 * <p>Coordinates in this color space, `J*`, `a*`, and `b*`, are used to calculate distances between colors.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Cam16Color {

    /**
     * Hue is in degrees. jstar, astar and bstar are the CAM16-UCS coordinates that distance()
     * compares.
     */
    public final float hue;
    public final float chroma;
    public final float jstar;
    public final float astar;
    public final float bstar;

    public final float lightness;
    public final float colorfulness;
    public final float brightness;
    public final float saturation;


    /** Largest accepted distance between a candidate and its reconstruction from lightness, chroma and hue. */
    public static final float FULL_SCALE = 1F;

    // Error thresholds of color matching

    /** Largest tone error accepted for a candidate. */
    public static final float TOLERANCE_COARSE = FULL_SCALE / 5F;
    /** The chroma search stops once its interval is smaller than this. */
    public static final float TOLERANCE_FINE = 0.4F;
    /** The lightness search stops once its interval is not larger than this. */
    public static final float TOLERANCE_EPSILON = FULL_SCALE / 100F;

    /**
     * The argument order is hue, chroma, J, Q, M, s, then J*, a*, b*. It differs from the field
     * order, and both factories depend on it.
     */
    public Cam16Color(
            float hue,
            float chroma,
            float lightness,
            float brightness,
            float colorfulness,
            float saturation,
            float jstar,
            float astar,
            float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.colorfulness = colorfulness;
        this.saturation = saturation;
        this.jstar = jstar;
        this.astar = astar;
        this.bstar = bstar;
    }


    /**
     * @return null when no color with the given hue and chroma has the given tone.
     */
    @Nullable
    public static Cam16Color findFromHueChromaTone(
            @FloatRange(from = 0.0, to = 360.0) float hue,
            @FloatRange(from = 0.0, to = Double.POSITIVE_INFINITY, toInclusive = false) float chroma,
            @FloatRange(from = 0.0, to = 100.0) float tone) {

        // 1000 is larger than any tone error or distance, so the exact-match exit below cannot
        // fire before a candidate is stored.
        final float tolerance = 1000F;
        float low = 0F;
        float high = 100F;
        float answerToneError = tolerance;
        float answerDistance = tolerance;
        Cam16Color answer = null;
        // Binary search on lightness for a color with the requested tone.
        while (Math.abs(low - high) > TOLERANCE_EPSILON) {
            // Runs at most 14 times. The interval halves from 100, and 100 / 2^14 ≈ 0.006 is the
            // first width not above 0.01.
            float mid = low + (high - low) / 2F;
            int midInt = Cam16Color.fromJch(mid, chroma, hue).toInt();
            float midLstar = ColorSpaceUtils.lStarFromInt(midInt);
            float error = Math.abs(tone - midLstar);
            if (error < TOLERANCE_COARSE) {
                // Good enough color, but maybe out of gamut.

                Cam16Color possibleAnswer = Cam16Color.fromInt(midInt);

                // Rebuilding from the candidate's own J and C at the requested hue measures how
                // far the rendered color drifted from that hue.
                Cam16Color jch = Cam16Color.fromJch(possibleAnswer.getLightness(), possibleAnswer.getChroma(), hue);

                // Simple check instead of parabola equation.
                float distance = possibleAnswer.distance(jch);

                // The negated form also rejects a NaN distance. Each accepted candidate replaces
                // the previous one, so the last one accepted is returned, not the closest.
                if (!(distance <= FULL_SCALE)) {
                    // Out of range; keep searching.
                } else {
                    answerToneError = error;
                    answerDistance = distance;
                    answer = possibleAnswer;
                }
            }

            // Only an exact tone together with zero distance ends the search early.
            if (answerToneError == 0F && answerDistance == 0F) {
                break;
            }

            // Move the guess up or down a bit to find the right tone that gives an
            // exact match.
            if (midLstar < tone) {
                // This assumes L* rises with J. The rendered L* picks the direction even when the
                // candidate was rejected.
                low = mid;
            } else {
                high = mid;
            }
        }
        return answer;
    }


    /** Create a CAM16 color from a color defined in the sRGB color space. */
    @NonNull
    public static Cam16Color fromInt(@ColorInt int argb) {
        // hueChroma needs three slots because computeFromInt writes XYZ into it before hue and chroma.
        float[] perceptualAttributes = new float[7];
        float[] hueChroma = new float[3];

        computeFromInt(argb, ViewingConditions.DEFAULT, perceptualAttributes, hueChroma);

        return new Cam16Color(
                hueChroma[0], hueChroma[1], perceptualAttributes[0], perceptualAttributes[1], perceptualAttributes[2], perceptualAttributes[3], perceptualAttributes[4], perceptualAttributes[5], perceptualAttributes[6]);
    }


    @NonNull
    public static Cam16Color fromJch(
            @FloatRange(from = 0.0, to = 100.0) float lightness,
            @FloatRange(from = 0.0, to = Double.POSITIVE_INFINITY, toInclusive = false) float chroma,
            @FloatRange(from = 0.0, to = 360.0) float hue) {
        return fromJchWith(lightness, chroma, hue, ViewingConditions.DEFAULT);
    }

    @NonNull
    public static Cam16Color fromJchWith(
            @FloatRange(from = 0.0, to = 100.0) float lightness,
            @FloatRange(from = 0.0, to = Double.POSITIVE_INFINITY, toInclusive = false) float chroma,
            @FloatRange(from = 0.0, to = 360.0) float hue,
            ViewingConditions viewingConditions) {
        // brightness is Q, colorfulness is M and jstar is the UCS J*. At J = 0 the saturation term
        // divides by zero.
        float brightness = (4F / viewingConditions.getC()) *
                (float) Math.sqrt(lightness / 100.0) *
                (viewingConditions.getAw() + 4F) *
                        viewingConditions.getFlRoot();
        float colorfulness = viewingConditions.getFlRoot() * chroma;
        float saturation = 50F * (float) Math.sqrt(chroma / (float) Math.sqrt(lightness / 100.0) * viewingConditions.getC() / (viewingConditions.getAw() + 4F));
        // J* = 1.7J / (1 + 0.007J). For J = 50 that is 85 / 1.35 ≈ 62.96.
        float jstar = 1.7F * lightness / (1F + 0.007F * lightness);
        // 43.85965 is 1 / 0.0228, so M* ≈ M for small M.
        float mstar = 43.85965F * (float) Math.log(1.0 + 0.0228 * colorfulness);
        float astar = mstar * (float) Math.cos(hue * (float) Math.PI / 180.0F);
        float bstar = mstar * (float) Math.sin(hue * (float) Math.PI / 180.0F);
        Cam16Color result = new Cam16Color(hue, chroma, lightness, brightness, colorfulness, saturation, jstar, astar, bstar);
        return result;
    }


    /**
     * Calculates the hue and chroma of the sRGB color and, if an output array is given, its
     * perceptual attributes under the given viewing conditions.
     *
     * <p>perceptual attributes output: [lightness, brightness, colorfulness, saturation, j-star, a-star, b-star]
     * <p>hue, chroma output: [hue, chroma]
     */
    public static void computeFromInt(
            @ColorInt int color,
            @NonNull ViewingConditions vc,
            @Nullable @Size(value = 7) float[] perceptualAttributes,
            @NonNull @Size(value = 3) float[] hueChroma) {
        // The hue/chroma array first receives the XYZ coordinates of the color.
        ColorSpaceUtils.xyzFromInt(color, hueChroma);

        // x, y, z → rC, gC, bC
        float[][] matrix = ColorSpaceUtils.XYZ_TO_CAM16RGB;
        // The output array doubles as scratch space. After the call, index 2 still holds Z, which
        // fillHueChromaTone overwrites.
        float x = hueChroma[0];
        float y = hueChroma[1];
        float z = hueChroma[2];
        float rC = matrix[0][0] * x + matrix[0][1] * y + matrix[0][2] * z;
        float gC = matrix[1][0] * x + matrix[1][1] * y + matrix[1][2] * z;
        float bC = x * matrix[2][0] + y * matrix[2][1] + z * matrix[2][2];

        // rC, gC, bC → rD, gD, bD
        float rD = vc.getRgbD()[0] * rC;
        float gD = vc.getRgbD()[1] * gC;
        float bD = vc.getRgbD()[2] * bC;

        // apply the FL factor
        float rAF = (float) Math.pow(vc.getFl() * Math.abs(rD) / 100.0, 0.42);
        float gAF = (float) Math.pow(vc.getFl() * Math.abs(gD) / 100.0, 0.42);
        float bAF = (float) Math.pow(vc.getFl() * Math.abs(bD) / 100.0, 0.42);

        // rAF, gAF, bAF → rA, gA, bA
        float rA = (Math.signum(rD) * 400F * rAF) / (rAF + 27.13F);
        // Math.signum restores the sign lost to Math.abs. The curve keeps every response below 400
        // in magnitude, which toIntWith relies on when inverting it.
        float gA = (Math.signum(gD) * 400F * gAF) / (gAF + 27.13F);
        float bA = (Math.signum(bD) * 400F * bAF) / (bAF + 27.13F);


        // rA, gA, bA → a, b
        float a = (float) (rA * 11.0 + gA * -12.0 + bA) / 11F;
        float b = (float) (rA + gA - bA * 2.0) / 9F;

        // atan2 returns [-PI, PI], convert it to [0, 360)
        // a, b → h
        float h = (float) Math.atan2(b, a) * 180F / (float) Math.PI;
        // atan2 in degrees gives (-180, 180]. Adding 360 to negatives maps it into [0, 360).
        if (h < 0.0F) {
            h += 360.0F;
        } else if (h >= 360.0F) {
            h -= 360.0F;
        }
        float hueRadians = (float) Math.PI * h / 180F;


        // achromatic response terms
        float t = (((40.0F * rA) + (20.0F * gA)) + bA) / 20F;
        float u = (((20.0F * rA) + (20.0F * gA)) + (21.0F * bA)) / 20F;

        // lightness J
        float j = 100F * (float) Math.pow(t * vc.getNbb() / vc.getAw(), vc.getC() * vc.getZ());

        // brightness Q
        float q = 4F / vc.getC() * (float) Math.sqrt(j / 100F) * (vc.getAw() + 4F) * vc.getFlRoot();

        // hue eccentricity, then chroma
        float hPrime = h < 20.14 ? 360F + h : h;
        float eHue = (float) (Math.cos(hPrime * Math.PI / 180.0 + 2.0) + 3.8) * 0.25F;
        // 3846.1538 is 50000 / 13. toIntWith uses the same constant in its inverse.
        float tValue = eHue * 3846.1538F * vc.getNc() * vc.getNcb() * (float) Math.sqrt(a * a + b * b) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, vc.getN()), 0.73) * (float) Math.pow(tValue, 0.9);
        float chroma = (float) Math.sqrt(j / 100.0) * alpha;

        // colorfulness M
        float c = vc.getFlRoot() * chroma;

        // saturation s
        float s = (float) Math.sqrt(alpha * vc.getC() / (vc.getAw() + 4F)) * 50F;

        // CAM16-UCS coordinates
        float jPrimeInput = (1.7F * j) / (1F + 0.007F * j);

        // These are the same J* and M* formulas as fromJchWith, so colors from either factory can
        // be compared with distance().
        float jPrimeLog = (float) Math.log(0.0228F * c + 1F);
        float jPrime = jPrimeLog * 43.85965F;

        float aPrimeB = (float) Math.cos(hueRadians) * jPrime;
        float bPrimeB = jPrime * (float) Math.sin(hueRadians);

        hueChroma[0] = h;
        hueChroma[1] = chroma;
        // fillHueChromaTone passes null here and only needs hue and chroma.
        if (perceptualAttributes != null) {
            perceptualAttributes[0] = j;
            perceptualAttributes[1] = q;
            perceptualAttributes[2] = c;
            perceptualAttributes[3] = s;
            perceptualAttributes[4] = jPrimeInput;
            perceptualAttributes[5] = aPrimeB;
            perceptualAttributes[6] = bPrimeB;
        }
    }


    /**
     * Takes hue, chroma, and tone (HCT / L*), solves for an ARGB integer that renders a color with
     * those values.
     *
     * @param hue a hue angle in degrees
     * @param chroma chroma (C*)
     * @param tone tone (L*)
     * @return ARGB integer representing the color
     */
    @ColorInt
    public static int solveToInt(
            @FloatRange(from = 0.0, to = 360.0) float hue,
            @FloatRange(from = 0.0, to = Double.POSITIVE_INFINITY, toInclusive = false) float chroma,
            @FloatRange(from = 0.0, to = 100.0) float tone) {
        return solveToIntWith(hue, chroma, tone, ViewingConditions.DEFAULT);
    }


    /**
     * Takes hue, chroma, and tone (HCT / L*), solves for an ARGB integer that renders a color with
     * those values.
     *
     * @param colorSpaceViewingConditions the viewing conditions to apply.
     */
    @ColorInt
    public static int solveToIntWith(
            @FloatRange(from = 0.0, to = 360.0) float androidHue,
            @FloatRange(from = 0.0, to = Double.POSITIVE_INFINITY, toInclusive = false) float androidChroma,
            @FloatRange(from = 0.0, to = 100.0) float androidTone,
            @NonNull ViewingConditions colorSpaceViewingConditions) {
        float tone = (float) androidTone;
        float hue = (float) androidHue;
        float chroma = (float) androidChroma;

        // Chroma below 1, or a tone that rounds to 0 or 100 (below 0.5, or 99.5 and up), skips the
        // search and uses the L*-only color.
        if (chroma < 1F
                || Math.round(tone) <= 0F
                || Math.round(tone) >= 100F) {
            return ColorSpaceUtils.intFromLStar(tone);
        }
        // Hue is clamped, not wrapped: -10 becomes 0 and 370 becomes 360.
        hue = hue < 0F ? 0F : Math.min(360F, hue);

        float high = chroma;
        float mid = chroma;
        float low = 0F;
        boolean isFirstLoop = true;

        Cam16Color answer = null;

        // The first pass tries the full chroma. Later passes bisect [0, chroma] and keep the
        // highest chroma that found a color. Chroma 48 costs at most 8 lightness searches and
        // stops at a 0.375 interval.
        while (Math.abs(low - high) >= TOLERANCE_FINE) {
            // The search always runs under DEFAULT. Only the final conversion uses the given
            // viewing conditions.
            Cam16Color possibleAnswer = findFromHueChromaTone(hue, mid, tone);

            if (isFirstLoop) {
                if (possibleAnswer != null) {
                    return possibleAnswer.toIntWith(colorSpaceViewingConditions);
                } else {
                    isFirstLoop = false;
                    mid = low + (high - low) / 2F;
                    continue;
                }
            }

            if (possibleAnswer == null) {
                high = mid;
            } else {
                answer = possibleAnswer;
                low = mid;
            }
            mid = low + (high - low) / 2F;
        }
        // When every chroma tried fails, the L*-only color is used.
        if (answer == null) {
            return ColorSpaceUtils.intFromLStar(tone);
        }

        return answer.toIntWith(colorSpaceViewingConditions);
    }

    /** Returns the hue of this color in degrees. */
    @FloatRange(from = 0.0, to = 360.0, toInclusive = false)
    public float getHue() {
        return hue;
    }


    /** Chroma, often abbreviated as C in CAM16 and similar color spaces. */
    @FloatRange(from = 0.0, to = Double.POSITIVE_INFINITY, toInclusive = false)
    public float getChroma() {
        return chroma;
    }


    /** Lightness (J) in CAM16. */
    @FloatRange(from = 0.0, to = 100.0)
    public float getLightness() {
        return lightness;
    }


    /** Lightness coordinate in CAM16-UCS. */
    @FloatRange(from = 0.0, to = 100.0)
    public float getJstar() {
        return jstar;
    }


    /** a* coordinate in CAM16-UCS. */
    @FloatRange(from = -Double.POSITIVE_INFINITY, fromInclusive = false, to = Double.POSITIVE_INFINITY, toInclusive = false)
    public float getAstar() {
        return astar;
    }


    /** b* coordinate in CAM16-UCS. */
    @FloatRange(from = -Double.POSITIVE_INFINITY, fromInclusive = false, to = Double.POSITIVE_INFINITY, toInclusive = false)
    public float getBstar() {
        return bstar;
    }


    /** Colorfulness (M) in CAM16. */
    @FloatRange(from = 0.0, to = Double.POSITIVE_INFINITY, toInclusive = false)
    public float getColorfulness() {
        return colorfulness;
    }


    /** Brightness (Q) in CAM16. */
    @FloatRange(from = 0.0, to = Double.POSITIVE_INFINITY, toInclusive = false)
    public float getBrightness() {
        return brightness;
    }


    /** Saturation (s) in CAM16. */
    @FloatRange(from = 0.0, to = Double.POSITIVE_INFINITY, toInclusive = false)
    public float getSaturation() {
        return saturation;
    }


    /**
     * Euclidean distance between this color and the color specified by {@code other} in the CAM16-UCS
     * color space.
     */
    public float distance(@NonNull Cam16Color other) {
        float dJ = this.getJstar() - other.getJstar();
        float dA = this.getAstar() - other.getAstar();
        float dB = this.getBstar() - other.getBstar();
        double deltaEPrime = Math.sqrt((dJ * dJ) + (dA * dA) + (dB * dB));
        // Scaled as 1.41 · ΔE^0.63. A raw ΔE of 1 gives 1.41, and FULL_SCALE 1 matches a raw ΔE of
        // about 0.58.
        final float scaledDeltaE = (float) (Math.pow(deltaEPrime, 0.63) * 1.41);
        return scaledDeltaE;
    }

    /**
     * Converts this color to ARGB under the given viewing conditions.
     */
    @ColorInt
    public int toIntWith(@NonNull ViewingConditions viewingConditions) {
        // chroma / sqrt(J / 100)
        float sourceChromaDegree = getChroma() == 0.0F || getLightness() == 0.0F
                ? 0.0F : getChroma() / (float) Math.sqrt(getLightness() / 100.0);

        // Inverts alpha = t^0.9 · (1.64 − 0.29^n)^0.73 from computeFromInt, since 1.1111… is 1 /
        // 0.9. Zero chroma or J yields 0 and avoids dividing by sqrt(0).
        final float chromaN = (float) Math.pow(sourceChromaDegree / Math.pow(1.64 -
                        Math.pow(0.29, viewingConditions.getN()), 0.73)
                , 1.1111111111111112);

        final double hueRadians = getHue() * (float) Math.PI / 180F;
        final float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;

        // achromatic response from J
        final float ac = viewingConditions.getAw() * (float) Math.pow(getLightness() / 100.0,
                1.0 / viewingConditions.getC() / viewingConditions.getZ());

        final float t = eHue * 3846.1538F * viewingConditions.getNc() * viewingConditions.getNcb();

        // p2 recovers the achromatic term t that computeFromInt raised to c·z to get J.
        final float p2 = ac / viewingConditions.getNbb();

        final float hSin = (float) Math.sin(hueRadians);
        final float hCos = (float) Math.cos(hueRadians);

        float gamma = (0.305F + p2) * 23F * chromaN / (t * 23F + 11F * chromaN * hCos + chromaN * 108F * hSin);

        float evA = hCos * gamma;

        float evB = gamma * hSin;

        // Solves back from p2, a and b to the three compressed responses.
        float eA = (451F * evA + p2 * 460F + 288F * evB) / 1403F;
        float eB = (p2 * 460F - 891F * evA - 261F * evB) / 1403F;
        float eC = (p2 * 460F - 220F * evA - 6300F * evB) / 1403F;

        // undo the post-adaptation compression
        float rAFBT = (float) Math.max(0,
                (27.13 * Math.abs(eA)) / (400.0 - Math.abs(eA)));
        // Inverts the compression, since 2.380952… is 1 / 0.42. A magnitude above 400 makes the
        // base negative, and Math.max turns it into 0.
        float rA = Math.signum(eA) * (100F / viewingConditions.getFl()) * (float) Math.pow(rAFBT, 2.380952380952381);

        float gAFBT = (float) Math.max(0,
                (27.13 * Math.abs(eB)) / (400.0 - Math.abs(eB)));
        float gA = Math.signum(eB) * (100F / viewingConditions.getFl()) * (float) Math.pow(gAFBT, 2.380952380952381);

        float bAFBT = (float) Math.max(0,
                (27.13 * Math.abs(eC)) / (400.0 - Math.abs(eC)));
        float bA = Math.signum(eC) * (100F / viewingConditions.getFl()) * (float) Math.pow(bAFBT, 2.380952380952381);


        // undo the chromatic adaptation
        float rC = rA / viewingConditions.getRgbD()[0];
        // Divides out the per-channel adaptation factors that computeFromInt multiplied in.
        float gC = gA / viewingConditions.getRgbD()[1];
        float bC = bA / viewingConditions.getRgbD()[2];

        // rC, gC, bC → x, y, z
        float[][] matrix = ColorSpaceUtils.CAM16RGB_TO_XYZ;
        float x = matrix[0][0] * rC + matrix[0][1] * gC + matrix[0][2] * bC;
        float y = matrix[1][0] * rC + matrix[1][1] * gC + matrix[1][2] * bC;
        float z = rC * matrix[2][0] + gC * matrix[2][1] + bC * matrix[2][2];

        int color = ColorConversion.xyzToColor(x, y, z);
        return color;
    }


    /**
     * Writes the hue and chroma of the given ARGB color into indices zero and one of the array,
     * and its L* into index two.
     *
     * @param argb ARGB representation of a color.
     * @param tuple output array for hue, chroma and L*.
     */
    public static void fillHueChromaTone(
            @ColorInt int argb, @NonNull @Size(value = 3) float[] tuple) {
        computeFromInt(argb, ViewingConditions.DEFAULT, null, tuple);
        // Replaces the Z left in index 2 with L*.
        tuple[2] = ColorSpaceUtils.lStarFromInt(argb);
    }


    /** Converts this color to ARGB under the default viewing conditions. */
    @ColorInt
    public int toInt() {
        return toIntWith(ViewingConditions.DEFAULT);
    }
}
