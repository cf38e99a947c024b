package app.main;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class TypefaceUtils {

    // Replaces one of Typeface's static default fonts through reflection
    public static void overrideTypefaceField(String fieldName, Typeface fontName) {
        try {
            Field mRobotoRegular = Typeface.class.getDeclaredField(fieldName);
            mRobotoRegular.setAccessible(true);
            mRobotoRegular.set(null, fontName);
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
