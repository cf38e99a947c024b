package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import e.cop.master.R;

/** The camera system's vehicle logs, after the dashboard's login to that system. */
@RunWith(RobolectricTestRunner.class)
public class SuratCameraLogsTest extends SuratScreensBase {

    SE_Dashboard signedInToCameras() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        prefs("LoginData").edit().putString("USERNAME", "surat.officer").putString("Password", "patrol@101").commit();
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        dashboard.findViewById(R.id.ivCopeye).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_log) != null);
        return dashboard;
    }

    @Test
    public void loggedVehiclesOfTheCheckPostsOpenTheirImages() throws Exception {
        SE_Dashboard dashboard = signedInToCameras();
        assertEquals("True", prefs("LoginData").getString("CopeyeIsLogin", ""));
        assertEquals("A1", prefs("LoginData").getString("CopeyeAdminId", ""));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_log).performClick();
        SE_Copeye_View_Vehicle_Logs logs = follow(dashboard, SE_Copeye_View_Vehicle_Logs.class);
        RecyclerView rows = logs.findViewById(R.id.recyclerView);
        int count = server.store().rows("surat.vehiclelogs").size();
        try {
            waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= count);   // and a loading row
        } catch (AssertionError e) {
            throw new AssertionError("no logs; last toast: " + toast(), e);
        }
        row(rows, rows.getAdapter().getItemCount(), 0).findViewById(R.id.container).performClick();
        SE_Copeye_View_Big_Image image = follow(logs, SE_Copeye_View_Big_Image.class);
        ViewPager pager = findPager(image);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void dailyTrackingListOpensAVehiclesDetails() throws Exception {
        SE_Dashboard dashboard = signedInToCameras();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_tracking).performClick();
        SE_Copeye_VehicleTrackingListDetailsActivity list = follow(dashboard, SE_Copeye_VehicleTrackingListDetailsActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        row(rows, server.store().rows("surat.vehiclelogs").size(), 0).findViewById(R.id.detailsLayout).performClick();
        SE_Copeye_VehicleDetailsActivity detail = follow(list, SE_Copeye_VehicleDetailsActivity.class);
        assertEquals("GJ05AB1234", ((TextView) detail.findViewById(R.id.ownerNameText)).getText().toString());
    }

    static ViewPager findPager(android.app.Activity screen) {
        android.view.View root = screen.findViewById(android.R.id.content);
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof ViewPager) {
                return (ViewPager) v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no pager");
    }
}
