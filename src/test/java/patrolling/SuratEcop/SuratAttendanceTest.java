/*
 * Drives the officer's attendance screen under Robolectric. After the first load finishes, it
 * confirms that nothing is listed for the current day. It then picks another day in the date
 * dialog, asks again, and checks the single row the test server returns, including its date text
 * and its photo.
 */
package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import e.cop.master.R;

/** The officer's own attendance history (SE_View_Attendance). */
@RunWith(RobolectricTestRunner.class)
public class SuratAttendanceTest extends SuratTestBase {

    @Test
    public void pickedDayListsTheScansTodayHasNone() throws Exception {
        loggedIn("101", "USER", "ECop", "PSI");
        SE_View_Attendance screen = start(SE_View_Attendance.class);
        ListView list = screen.findViewById(R.id.listView);
        // The screen shows a progress dialog while it waits for the server. The list is checked
        // only after that dialog closes, because before then a null adapter could simply mean the
        // reply has not arrived.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(list.getAdapter());          // the server has no scans for today

        TextView date = screen.findViewById(R.id.date_text);
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(2026, 0, 1);
        // Calling onClick with the dialog itself and the positive button runs the screen's date
        // listener, which writes the picked day into date_text in the dd-MM-yyyy form the next
        // assertion checks.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("01-01-2026", date.getText().toString());
        screen.findViewById(R.id.view_attendance_button).performClick();
        // Asking again fills the adapter only after the server replies, so the test polls until it
        // is set.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("01-01-2026 / 01-01-2026 08:05", ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
        ImageView photo = row.findViewById(R.id.ivImage);
        // The row's image arrives after the row is built, so the test polls until the view holds a
        // decoded bitmap.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);   // the scan's photo, from the server
    }
}
