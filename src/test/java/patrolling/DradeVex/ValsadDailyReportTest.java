/*
 * Fills in the daily visit report and checks its guards in order: an empty description is refused
 * first, then a missing photo or recording. A photo is then taken, and an audio recording is
 * started but cancelled. The report is sent, the success dialog's OK button returns to the
 * dashboard, and the stored task is inspected. The media type that reaches the server shows which
 * attachment won.
 */
package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** VE_Daily_Visit_Report from VE_Dashboard: description and photo required, then sent with the place. */
@RunWith(RobolectricTestRunner.class)
public class ValsadDailyReportTest extends ValsadTestBase {

    @Test
    public void reportWithPhoto() throws Exception {
        VE_Dashboard dashboard = dashboardAs("valsad1", "pass123");
        dashboard.findViewById(R.id.ll_dailyVisitReport).performClick();
        VE_Daily_Visit_Report report = startedFrom(dashboard, VE_Daily_Visit_Report.class);

        // Nothing is filled in yet, so the description check fires before any media check.
        report.findViewById(R.id.btnSubmit).performClick();
        assertEquals(report.getString(R.string.please_enter_information), ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.taskDescriptionEditText)).setText("Visited the market area");
        report.findViewById(R.id.btnSubmit).performClick();
        // The media check runs only once a description exists.
        assertEquals(report.getString(R.string.pleasePickMedia), ShadowToast.getTextOfLatestToast());

        report.findViewById(R.id.photoLayout).performClick();
        // The camera is launched by the photo tap, so the shared helper answers it with a small
        // bitmap.
        ValsadDutyTest.takePhoto(report);
        // a recording the officer backs out of leaves the photo as the report's media
        report.findViewById(R.id.audioLayout).performClick();
        Intent recorder = shadowOf(report).getNextStartedActivity();
        // A file is put at the screen's static audioFilePath, so a recording exists on disk even
        // though the recorder returns RESULT_CANCELED.
        File clip = new File(VE_Daily_Visit_Report.audioFilePath);
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), new byte[] {1, 2, 3, 4});
        shadowOf(report).receiveResult(recorder, Activity.RESULT_CANCELED, new Intent());
        report.findViewById(R.id.btnSubmit).performClick();
        // The success dialog appears only after the send completes, so the test waits for it
        // instead of checking at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(report.getString(R.string.send_patrolling_data_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        startedFrom(report, VE_Dashboard.class);

        // MediaType "Image" shows the cancelled recording did not replace the photo.
        Map<String, String> task = server.store().rows("valsad.dailyTasks").get(0);
        assertEquals("Image", task.get("MediaType"));
        assertEquals("Visited the market area", task.get("Description"));
    }
}
