package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** VE_Dashboard after login: the banner's duty state, the user type's tiles and the language. */
@RunWith(RobolectricTestRunner.class)
public class ValsadDashboardTest extends ValsadTestBase {

    @Test
    public void bannerTilesAndLanguage() throws Exception {
        VE_Dashboard gujarati = dashboardAs("valsadtr", "traffic123");
        assertEquals("1~Morning", userData().getString("TimeData", ""));
        assertEquals("11", loginData().getString("PSID", ""));
        assertEquals(View.VISIBLE, gujarati.findViewById(R.id.ll_TaskDashboard).getVisibility());
        assertEquals("પોલીસ", ((TextView) gujarati.findViewById(R.id.name)).getText().toString());

        gujarati.findViewById(R.id.iv_english).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VE_Dashboard dashboard = (VE_Dashboard) current;
        assertEquals("Police", ((TextView) dashboard.findViewById(R.id.name)).getText().toString());

        // the duty is assigned but not started: a duty tile asks for the fever check first
        dashboard.findViewById(R.id.ll_hotspot).performClick();
        Dialog feverCheck = ShadowDialog.getLatestDialog();
        assertNotNull(feverCheck.findViewById(R.id.btnFeverCheck));
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
    }
}
