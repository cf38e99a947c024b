/*
 * Checks where the splash screen sends the user, given only what login() puts into LoginData. With
 * nothing stored it opens the login screen, while isRouteSet is No it opens a route screen chosen
 * by user type, and once it is Yes it opens the dashboard.
 */
package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** VE_Splash, started as the district picker starts it, routes by the stored login. */
@RunWith(RobolectricTestRunner.class)
public class ValsadSplashTest extends ValsadTestBase {

    private String routeOf() {
        VE_Splash splash = start(VE_Splash.class, new Intent(context(), VE_Splash.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Idles 1.6 s of main-looper time so the splash has started its next screen before that
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return next(splash).getComponent().getClassName();
    }

    @Test
    public void freshInstallOpensLogin() {
        assertEquals(VE_Login.class.getName(), routeOf());
    }

    @Test
    public void storedLoginRoutesByTypeAndRoute() {
        login("101", "USER", "No");
        assertEquals(VE_SetRoute.class.getName(), routeOf());
        login("102", "SUPERUSER", "No");
        assertEquals(VE_SetRouteSuperUser.class.getName(), routeOf());
        login("101", "USER", "Yes");
        assertEquals(VE_Dashboard.class.getName(), routeOf());
    }
}
