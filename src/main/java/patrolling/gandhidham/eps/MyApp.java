/*
 * Replaces the app's DEFAULT typeface with the helvetica45.ttf asset when the process starts.
 */
package patrolling.gandhidham.eps;

import app.main.TypefaceUtils;

import android.app.Application;

public class MyApp extends Application {
    public void onCreate() {

        super.onCreate();
        TypefaceUtils.overrideTypefaceFromAsset(this, "DEFAULT", "helvetica45.ttf");
    }
}
