/*
 * Checks the daily visit report for user 101 with today's Fix route. Submitting with no
 * description and then with no media shows error toasts. After a photo from the chooser's second
 * item, the report is sent and stored with the trimmed description, media type "Image" and the
 * route id, and OK leads back to the dashboard.
 */
package patrolling.RajkotEcop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import e.cop.master.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the daily visit report with its description, one photo and the place. */
public class DailyVisitReportTest extends RajkotTest {

    @Test
    public void sendsTheReportWithAPhotoOnceDescriptionAndMediaAreThere() {
        loggedIn("101", "rk_user", "USER", "PSI", "Ramesh Patel", "F101");
        routeToday("101", "1101", "11", "Fix");
        Activity dashboard = startFromSplash();
        click(dashboard, R.id.button_daily_visit_report);
        Activity report = next(dashboard);

        click(report, R.id.btnSubmit);
        // Description is checked before media, so this toast comes first.
        assertEquals(app.getString(R.string.error_Description), ShadowToast.getTextOfLatestToast());
        // Surrounding spaces check the trimming asserted below.
        type(report, R.id.txtDescription, "  Market area checked  ");
        click(report, R.id.btnSubmit);
        assertEquals(app.getString(R.string.error_Media), ShadowToast.getTextOfLatestToast());

        click(report, R.id.btnPhoto);
        // Item 1 of the chooser starts the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult camera = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(report).receiveResult(camera.intent, Activity.RESULT_OK, data);
        // The current dialog is kept so the wait can spot the new one that submit brings.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(report, R.id.btnSubmit);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);

        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.msgDailyVisitReportSuccess), shadowOf(done).getMessage().toString());
        List<Map<String, String>> tasks = server.store().find("rajkot.dailytasks", "UserID", "101");
        assertEquals("Market area checked", tasks.get(0).get("Description"));
        assertEquals("Image", tasks.get(0).get("MediaType"));
        // RID is today's route id given to routeToday.
        assertEquals("1101", tasks.get(0).get("RID"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the OK click's work finish before the started screen is read.
        settle();
        assertEquals(RE_Dashboard.class.getName(), nextScreen(report).getComponent().getClassName());
    }
}
