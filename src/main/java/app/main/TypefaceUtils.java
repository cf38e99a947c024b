/*
 * Swaps a default font used across the app by writing a new Typeface into one of Typeface's static
 * fields, optionally loading that font from an asset file first.
 */
package app.main;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class TypefaceUtils {

    // Replaces one of Typeface's static default fonts through reflection
    public static void overrideTypefaceField(String fieldName, Typeface newTypeface) {
        try {
            Field staticField = Typeface.class.getDeclaredField(fieldName);
            staticField.setAccessible(true);
            // The null target works because the field is static; both caught failures are only
            // printed, which leaves the previous font in place.
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void overrideTypefaceFromAsset(Context context, String fieldName, String path) {
        overrideTypefaceField(fieldName, Typeface.createFromAsset(context.getAssets(), path));
    }
}
