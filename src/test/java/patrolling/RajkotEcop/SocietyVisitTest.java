/*
 * Walks a logged-in PSI from the dashboard to the society list of today's Fix route and into the
 * visit screen of its first society. visitFirstSociety builds that path. photograph answers the
 * screen's camera request with an 8x8 bitmap and waits for the result dialog of the scan. The
 * tests check a Verify and a Doubt outcome, which depend on the face id stored at login, then
 * ending the duty from the visit screen, and a route with no societies.
 */
package patrolling.RajkotEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import e.cop.master.Afternoon;
import e.cop.master.R;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the societies of the route for a time slot, the visit with its photo, and the end of duty. */
public class SocietyVisitTest extends RajkotTest {

    /** From the splash to the society screen of the first society of the PI's route. */
    private Activity visitFirstSociety(String faceId) {
        // The face id comes from the caller: F101 leads to a Verify, while F999 in the other test
        // leads to a Doubt.
        loggedIn("101", "rk_user", "USER", "PSI", "Ramesh Patel", faceId);
        routeToday("101", "1101", "11", "Fix");
        Activity dashboard = startFromSplash();
        click(dashboard, R.id.button_view_patroling);
        Activity list = next(dashboard);
        ListView societies = list.findViewById(R.id.societyListView);
        // The list fills once the reply arrives. At least two societies are expected for route
        // 1101, and settle then waits out any loading dialog that is still open.
        waitFor(() -> societies.getAdapter() != null && societies.getAdapter().getCount() >= 2);
        settle();
        // Opening the list stored TimeID 1 for the current time slot.
        assertEquals("1", prefs("LoginData").getString("TimeID", ""));
        View row = societies.getAdapter().getView(0, null, societies);
        // The click on row 0 with id 0 acts as a tap on the first society. It starts the visit
        // screen with the society's name as ScanCode and its id as SID.
        societies.performItemClick(row, 0, 0);
        Intent visit = nextScreen(list);
        assertEquals("Shanti Society", visit.getStringExtra("ScanCode"));
        assertEquals("31", visit.getStringExtra("SID"));
        // Afternoon.set moves the default time zone so the clock reads afternoon, and returns the
        // previous zone. The previous zone is put back as soon as the screen has started, since
        // the screen reads the time while it is being created.
        TimeZone zone = Afternoon.set();
        Activity screen = start(visit);
        TimeZone.setDefault(zone);
        return screen;
    }

    /** Takes the photo as the camera hands it back and waits for the scan's result dialog. */
    private TextView photograph(Activity visit) {
        // The dialog on screen before the photo is kept so the wait below can tell the result
        // dialog apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        // alertYes starts the camera for a result with an ACTION_IMAGE_CAPTURE intent; the test
        // reads that intent and answers it.
        click(visit, R.id.alertYes);
        ShadowActivity.IntentForResult camera = shadowOf(visit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The bitmap goes under "data", the extra in which a capture intent returns its thumbnail.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(visit).receiveResult(camera.intent, Activity.RESULT_OK, data);
        // The wait needs a dialog that is both new and has a message view, so that no other dialog
        // shown in between is taken for the result.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.message);
    }

    @Test
    public void visitsASocietyOfTheRouteAndIsVerified() {
        Activity visit = visitFirstSociety("F101");
        assertEquals(app.getString(R.string.verify), photograph(visit).getText().toString());
        List<Map<String, String>> scans = server.store().find("rajkot.scans", "UID", "101");
        assertEquals("31", scans.get(0).get("SID"));
        assertEquals("Verify", scans.get(0).get("Status"));
        // currentTime is compared as text. "14:05", for example, sorts after "13", and so does
        // "13:00" because it is longer. The check therefore passes for any time from 13 o'clock
        // on.
        assertTrue(((RE_Result) visit).currentTime.compareTo("13") > 0);   // opened in the afternoon, on the 24-hour clock
        assertEquals("0.0", scans.get(0).get("Latitude"));
        assertTrue(prefs("LoginData").getString("SavedRoutes", "").contains("Shanti Society 0 "));

        // The result dialog's button returns to the society list.
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertEquals(RE_SocListFragment.class.getName(), nextScreen(visit).getComponent().getClassName());
    }

    @Test
    public void aVisitWithAnotherFaceIdIsADoubt() {
        // The same photo, logged in with face id F999 instead of F101, is judged a Doubt. The
        // dialog shows the doub text and makes its img_res image visible.
        Activity visit = visitFirstSociety("F999");
        TextView message = photograph(visit);
        assertEquals(app.getString(R.string.doub), message.getText().toString());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.img_res).getVisibility());
        assertEquals("Doubt", server.store().find("rajkot.scans", "UID", "101").get(0).get("Status"));
    }

    @Test
    public void endsTheDutyFromTheSociety() {
        Activity visit = visitFirstSociety("F101");
        // alertNo asks whether to end the duty; in that alert, the negative button ends it.
        click(visit, R.id.alertNo);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(RE_Dashboard.class.getName(), waitForStart(visit).getComponent().getClassName());
        // After the duty ends, the server row for UID 101 reads Stop and the screen shows the
        // off_duty toast.
        assertEquals("Stop", server.store().find("shared.dutytimes", "UID", "101").get(0).get("DutyStatus"));
        assertEquals(app.getString(R.string.off_duty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saysSoWhenTheRouteHasNoSocieties() {
        loggedIn("101", "rk_user", "USER", "PSI", "Ramesh Patel", "F101");
        // Route 1103 has no societies, so the list adapter is never set and the screen shows
        // no_data_found.
        routeToday("101", "1103", "11", "Fix");
        Activity dashboard = startFromSplash();
        click(dashboard, R.id.button_view_patroling);
        Activity list = next(dashboard);
        waitFor(() -> app.getString(R.string.no_data_found).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((ListView) list.findViewById(R.id.societyListView)).getAdapter());
    }
}
