/*
 * At process start, passes the asset font helvetica45.ttf to TypefaceLoader under the name
 * DEFAULT.
 */
package patrolling;

import app.sellelor.TypefaceLoader;

import android.app.Application;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TypefaceLoader.setTypefaceFromAsset(this, "DEFAULT", "helvetica45.ttf");
    }
}
