/*
 * Tests the society list for each time slot with its photo check-in, and the red alerts, on the
 * new Gandhidham screens. societyList opens the list from a constable's dashboard only once the
 * banner has cached the time slots, which the slot spinner shows. Check-ins set a location with
 * at, open the result screen, take a photo, and read the reply alert and the store's "scans" or
 * "redalertscans" rows. Where the time is checked, the default time zone is set back to the zone
 * that Afternoon.set returned as soon as the screen has opened.
 */
package patrolling.gandhidham_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;
import java.util.TimeZone;

import e.cop.master.Afternoon;

/** Jobs 4 and 5: the society list per time slot with its check-in, and the red alerts. */
public class GePatrolTest extends GeTestBase {

    /**
     * Opens the society list with the time slots already cached in "UserData".
     */
    GE_SocListFragment societyList() {
        GE_Dashboard dashboard = constableOnDuty();
        waitFor("the banner", () -> prefs("UserData").contains("TimeData"));
        click(dashboard, R.id.soc_layout);
        return next(dashboard, GE_SocListFragment.class);
    }

    @Test
    public void societyOfTheSlotIsCheckedInWithAPhoto() {
        GE_SocListFragment list = societyList();
        ListView societies = list.findViewById(R.id.list);
        waitFor("the societies", () -> societies.getAdapter() != null && societies.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("Shaktinagar Society"), items(societies));

        // A spot close to the society, so the check-in is accepted; the refused test uses 23.2,
        // 70.5.
        at(23.0754, 70.1338);
        shadowOf(societies).performItemClick(0);
        TimeZone zone = Afternoon.set();
        GE_Result result = next(list, GE_Result.class);
        TimeZone.setDefault(zone);
        // The time text compares above "13" for any hour from 13 on, since "13:30" is longer than
        // "13" and "14" sorts after it.
        assertTrue(result.time.compareTo("13") > 0);   // the afternoon on the 24-hour clock
        click(result, R.id.button_capture);
        photoTaken(result);
        waitFor("the reply", () -> latestAlert() != null && latestAlert().isShowing());
        assertEquals(result.getString(R.string.msg_scan), shadowOf(latestAlert()).getMessage().toString());
        // The scan holds society 31, the first slot's id 1 and the session's vehicle type.
        Map<String, String> scan = rows("scans").get(0);
        assertEquals("31", scan.get("SID"));
        assertEquals("1", scan.get("TimeID"));
        assertEquals("Bike", scan.get("SocietyType"));
        // Accepting the reply goes back to the society list.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        next(result, GE_SocListFragment.class);
    }

    @Test
    public void timeSlotsComeFromTheCachedBannerTimes() {
        GE_SocListFragment list = societyList();
        Spinner slots = list.findViewById(R.id.spTime);
        // The spinner shows the ranges of the two cached slots, without their ids.
        assertEquals(Arrays.asList("08:00 - 12:00", "20:00 - 23:59"), items(slots));
        ListView societies = list.findViewById(R.id.list);
        waitFor("the first slot's societies", () -> societies.getAdapter() != null);
        slots.setSelection(1);
        waitFor("the second slot's societies", () -> items(societies).equals(Arrays.asList("Apna Nagar")));
        // Picking the second slot stores its id "2" as TimeID in the login preferences.
        assertEquals("2", prefs("LoginData").getString("TimeID", ""));
    }

    @Test
    public void checkInFarFromTheSocietyIsRefused() {
        GE_SocListFragment list = societyList();
        ListView societies = list.findViewById(R.id.list);
        waitFor("the societies", () -> societies.getAdapter() != null && societies.getAdapter().getCount() > 0);
        at(23.2, 70.5);
        shadowOf(societies).performItemClick(0);
        GE_Result result = next(list, GE_Result.class);
        click(result, R.id.button_capture);
        photoTaken(result);
        waitFor("the reply", () -> latestAlert() != null && latestAlert().isShowing());
        // The refusal message starts with the invalid-scan text and may go on after it.
        assertTrue(shadowOf(latestAlert()).getMessage().toString().startsWith(result.getString(R.string.msg_invalid_scan)));
        assertTrue(rows("scans").isEmpty());
    }

    @Test
    public void redAlertSocietyIsVisitedWithPhotoAndRemark() {
        GE_Dashboard dashboard = constableOnDuty();
        click(dashboard, R.id.red_alert_layout);
        GE_RedAlert alerts = next(dashboard, GE_RedAlert.class);
        ListView list = alerts.findViewById(R.id.red_alert_ListView);
        waitFor("the red alerts", () -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Shaktinagar Society", "Apna Nagar"), items(list));
        // Each alert's id, followed by a word and a space, is cached under SocDataList in list
        // order.
        assertEquals("41 SCAN_QR_CODE 42 SCAN_QR_CODE ", prefs("SocData").getString("SocDataList", ""));

        at(23.0753, 70.1337);
        shadowOf(list).performItemClick(0);
        // The intent is taken without starting it, so its RedAlertID extra can be checked first.
        Intent open = nextIntent(alerts);
        assertEquals("41", open.getStringExtra("RedAlertID"));
        TimeZone zone = Afternoon.set();
        GE_RedAlertResult visit = start(open);
        TimeZone.setDefault(zone);
        assertTrue(visit.timeText.compareTo("13") > 0);   // the afternoon on the 24-hour clock
        click(visit, R.id.capture_image);
        photoTaken(visit);
        // After the photo, the latest dialog is the remark form, which is filled in and submitted
        // here.
        android.app.Dialog remark = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) remark.findViewById(R.id.edt_description)).setText("Gate locked, all fine");
        remark.findViewById(R.id.btn_submit_description).performClick();
        // A message is required too, so the wait does not end on an alert that has none.
        waitFor("the reply", () -> latestAlert() != null && latestAlert().isShowing()
                && shadowOf(latestAlert()).getMessage() != null);
        assertEquals(visit.getString(R.string.alert_success_color_code_scan), shadowOf(latestAlert()).getMessage().toString());
        assertEquals("Gate locked, all fine", rows("redalertscans").get(0).get("Description"));
        assertEquals(1, rows("redalertscans").size());
        assertFalse("the description dialog closes once sent", remark.isShowing());
    }

    @Test
    public void noRedAlertForTheRoleEmptiesTheList() {
        // Deleting the Constable alerts in the store leaves this role with none, so the screen
        // shows a toast and sets no adapter.
        server.store().delete("gandhidham.redalerts", "UserType", "Constable");
        GE_Dashboard dashboard = constableOnDuty();
        click(dashboard, R.id.red_alert_layout);
        GE_RedAlert alerts = next(dashboard, GE_RedAlert.class);
        waitFor("the toast", () -> alerts.getString(R.string.no_alert_available).equals(toast()));
        assertEquals(null, ((ListView) alerts.findViewById(R.id.red_alert_ListView)).getAdapter());
    }
}
