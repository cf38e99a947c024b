/*
 * Tests the daily visit report reached from the dashboard. open grants the permissions the screen
 * asks for, logs in and waits for the dashboard to store a PSID before following the report
 * button. One test checks that a submit needs both text and media, that dictation is appended to
 * the typed text, that a photo is sent with the description, PSID and location, and that a second
 * submit on the same day is refused. The other writes an audio file at the screen's fixed path and
 * checks that its bytes arrive base64-encoded.
 */
package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import e.cop.master.R;

/** The daily visit report (SE_Daily_Visit_Report) with a photo or an audio clip, dictation and location. */
@RunWith(RobolectricTestRunner.class)
public class SuratDailyReportTest extends SuratTestBase {

    SE_Daily_Visit_Report open() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        // the officer has allowed what the screen asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAPTURE_AUDIO_OUTPUT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        // The report sends the PSID that the dashboard puts in LoginData, so the test waits for it
        // before opening the report.
        waitFor(() -> !prefs("LoginData").getString("PSID", "").isEmpty());
        dashboard.findViewById(R.id.llDailyVisitReport).performClick();
        return follow(dashboard, SE_Daily_Visit_Report.class);
    }

    static String message() {
        // Reads the message of the latest platform AlertDialog through Robolectric's shadow.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void dictatedReportWithAPhotoIsSentOnceADay() throws Exception {
        SE_Daily_Visit_Report report = open();
        EditText description = report.findViewById(R.id.descriptionInput);
        report.findViewById(R.id.onSubmit).performClick();   // no description, no photo: nothing sent
        description.setText("Visited the market");
        report.findViewById(R.id.onSubmit).performClick();
        // Text alone is still not enough: without media nothing reaches the store.
        assertTrue(server.store().rows("surat.dailytasks").isEmpty());

        report.findViewById(R.id.mic_btn).performClick();   // dictation appends to the typed text
        Intent speech = shadowOf(report).getNextStartedActivity();
        assertEquals(patrolling.SpeechToTextActivity.class.getName(), speech.getComponent().getClassName());
        // The speech screen's result comes back under result_key and is appended directly after
        // the existing text. That is why the dictated part carries its own leading comma.
        shadowOf(report).receiveResult(speech, Activity.RESULT_OK, new Intent().putExtra("result_key", ", all quiet"));
        assertEquals("Visited the market, all quiet", description.getText().toString());

        report.findViewById(R.id.captureImageButton).performClick();
        Intent camera = shadowOf(report).getNextStartedActivity();
        shadowOf(report).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        report.findViewById(R.id.onSubmit).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(report.getString(R.string.daily_Task_Submitted_Message), message());
        Map<String, String> task = server.store().rows("surat.dailytasks").get(0);
        assertEquals("Visited the market, all quiet", task.get("Description"));
        assertEquals("Image", task.get("MediaType"));
        assertEquals("21", task.get("PSID"));
        assertEquals("0.0", task.get("Latitude"));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the success dialog's positive button sends the officer back to the dashboard.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(SE_Dashboard.class.getName(), nextScreen(report));

        // The screen still accepts clicks after starting the dashboard. This second submit gets
        // the already-exists message, and the store keeps a single task.
        report.findViewById(R.id.onSubmit).performClick();   // the same day again
        // The test waits for a dialog other than done, because the earlier success dialog would
        // satisfy a plain non-null check at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != done);
        assertEquals(report.getString(R.string.DailytaskExist), message());
        assertEquals(1, server.store().rows("surat.dailytasks").size());
    }

    @Test
    public void recordedAudioClipIsTheReportsMedia() throws Exception {
        SE_Daily_Visit_Report report = open();
        report.findViewById(R.id.recordAudioButton).performClick();
        Intent recorder = shadowOf(report).getNextStartedActivity();
        // The clip is written at audioFilePath, where the screen reads it, after creating its
        // folders and before any recorder result is delivered.
        File clip = new File(SE_Daily_Visit_Report.audioFilePath);
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), new byte[] {1, 2, 3, 4});
        // backing out of the recorder attaches nothing
        shadowOf(report).receiveResult(recorder, Activity.RESULT_CANCELED, new Intent());
        // A cancelled result leaves mediaType empty, so nothing is attached.
        assertEquals("", report.mediaType);
        // An OK result with an empty intent is enough, because the screen takes the audio from the
        // file path rather than from the intent.
        shadowOf(report).receiveResult(recorder, Activity.RESULT_OK, new Intent());

        ((EditText) report.findViewById(R.id.descriptionInput)).setText("Night round");
        report.findViewById(R.id.onSubmit).performClick();
        waitFor(() -> !server.store().rows("surat.dailytasks").isEmpty());
        Map<String, String> task = server.store().rows("surat.dailytasks").get(0);
        assertEquals("Audio", task.get("MediaType"));
        // MediaFile equals the file's bytes encoded with Base64.DEFAULT, which shows the whole
        // file is sent with that encoding.
        assertEquals(Base64.encodeToString(new byte[] {1, 2, 3, 4}, Base64.DEFAULT), task.get("MediaFile"));
    }
}
