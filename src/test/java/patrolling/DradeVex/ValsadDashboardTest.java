package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** VE_Dashboard after login: the banner's duty state, the user type's tiles, the language and a report link. */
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

        // a PI's report link opens the station's patrolling report in the browser, signed in
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.ll_policeStationCheckList).getVisibility());
        dashboard.findViewById(R.id.ll_policeStationCheckList).performClick();
        Intent report = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, report.getAction());
        assertTrue(report.getData().toString().endsWith("?username=valsadtr&password=traffic123"));

        // the duty is assigned but not started: a duty tile asks for the fever check first
        dashboard.findViewById(R.id.ll_hotspot).performClick();
        Dialog feverCheck = ShadowDialog.getLatestDialog();
        assertNotNull(feverCheck.findViewById(R.id.btnFeverCheck));
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());

        // switched to Gujarati, the fever check's message is Gujarati; and English again
        dashboard.findViewById(R.id.iv_gujarati).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        current.findViewById(R.id.ll_hotspot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("કૃપા કરીને પહેલા તમારો તાવ તપાસો", ShadowToast.getTextOfLatestToast());
        current.findViewById(R.id.iv_english).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Police", ((TextView) current.findViewById(R.id.name)).getText().toString());
    }
}
