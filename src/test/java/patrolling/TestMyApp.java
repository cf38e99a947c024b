package patrolling;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;

/**
 * The Application Robolectric starts in the tests (it takes Test + the manifest's Application class
 * when there is one): MyApp as Android starts it. Android installs the manifest's content providers
 * before Application.onCreate, and Firebase's FirebaseInitProvider makes the default FirebaseApp there;
 * Robolectric 4.18.1 leaves that step out, so it is done here. Each test is a new start of the app: the
 * previous test's FirebaseApp goes first.
 */
public class TestMyApp extends MyApp {

    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        try {
            for (ProviderInfo info : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
