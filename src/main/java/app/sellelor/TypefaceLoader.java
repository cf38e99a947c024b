package app.sellelor;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Overrides a static default font of Typeface through reflection with a font loaded from the app's assets.
 */

public class TypefaceLoader {
    public static void setTypefaceField(String alias, Typeface newTypeface) {
        try {
            final Field staticField = Typeface.class.getDeclaredField(alias);
            staticField.setAccessible(true);
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void setTypefaceFromAsset(Context context, String alias, String filename) {
        setTypefaceField(alias, Typeface.createFromAsset(context.getAssets(), filename));
    }
}
