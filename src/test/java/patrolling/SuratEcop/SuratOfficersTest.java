/*
 * Opens a traffic officer's list of officers from the dashboard during a started duty and waits
 * for its two rows. The first test marks an officer Deactive with a remark and checks the stored
 * check row and the success message. The second filters the list by name, then opens an officer's
 * attendance, where a picked day lists one entry and today lists none.
 */
package patrolling.SuratEcop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import e.cop.master.R;

/** A traffic officer's task list of officers (SE_View_Officer_Task): their check and their attendance. */
@RunWith(RobolectricTestRunner.class)
public class SuratOfficersTest extends SuratTestBase {

    SE_View_Officer_Task officers() throws Exception {
        loggedIn("106", "USER", "Traffic", "PI");
        // A started duty on the server lets the dashboard store DutyStatus "Start" before the tile
        // is clicked.
        server.store().insert("surat.dutytimes", Map.of("UserDutyTimeDetailID", "1", "UID", "106", "Status", "Start"));
        SE_Dashboard dashboard = start(SE_Dashboard.class);
        waitFor(() -> "Start".equals(prefs("UserData").getString("DutyStatus", "")));
        dashboard.findViewById(R.id.llTrackVehicle).performClick();
        SE_View_Officer_Task task = follow(dashboard, SE_View_Officer_Task.class);
        ListView list = task.findViewById(R.id.officerList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);   // Athwa's officers
        return task;
    }

    @Test
    public void officerIsCheckedWithStatusAndRemark() throws Exception {
        SE_View_Officer_Task task = officers();
        ListView list = task.findViewById(R.id.officerList);
        // getView with a null convertView builds a fresh row for position 1, the way a scroll
        // does.
        View row = list.getAdapter().getView(1, null, list);
        ((RadioButton) row.findViewById(R.id.radio_deactive)).setChecked(true);
        // The test expects the Deactive choice made on the old row to hold in the rebuilt one, so
        // the Ok click sends it.
        row = list.getAdapter().getView(1, null, list);   // a scroll builds the row again
        row.findViewById(R.id.btn_Ok).performClick();
        // The remarks dialog is found by its Cancel button; its own Ok sends the check.
        Dialog remarks = dialogWith(R.id.btn_Cancel);
        ((EditText) remarks.findViewById(R.id.remark)).setText("Not at the point");
        remarks.findViewById(R.id.btn_Ok).performClick();
        waitFor(() -> !server.store().rows("surat.officerchecks").isEmpty());
        Map<String, String> check = server.store().rows("surat.officerchecks").get(0);
        // The officer at position 1 is UID 105, and the check names the checking officer, 106, as
        // UID.
        assertEquals("105", check.get("AssignedUID"));
        assertEquals("106", check.get("UID"));
        assertEquals("Deactive", check.get("Status"));
        assertEquals("Not at the point", check.get("Remarks"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(task.getString(R.string.Officer_Verification_Successful), shadowOf(done).getMessage().toString());
    }

    @Test
    public void searchNarrowsTheListAndAnOfficersAttendanceIsShownForADay() throws Exception {
        SE_View_Officer_Task task = officers();
        ListView list = task.findViewById(R.id.officerList);
        ((AutoCompleteTextView) task.findViewById(R.id.search_officer)).setText("vasava");
        // Typing a name narrows the list to the one matching officer; clearing the field restores
        // both rows before the attendance button is used.
        assertEquals(1, list.getAdapter().getCount());
        ((AutoCompleteTextView) task.findViewById(R.id.search_officer)).setText("");

        list.getAdapter().getView(0, null, list).findViewById(R.id.attendancebtn).performClick();
        SE_View_Officer_Attendance attendance = follow(task, SE_View_Officer_Attendance.class);
        ListView days = attendance.findViewById(R.id.listView);
        attendance.findViewById(R.id.date_text).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is the first month of the year.
        picker.getDatePicker().updateDate(2026, 0, 1);
        // Calling onClick with the positive button applies the picked date as the dialog's OK
        // would.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        attendance.findViewById(R.id.view_attendance_button).performClick();
        waitFor(() -> days.getAdapter() != null);
        assertEquals(1, days.getAdapter().getCount());
        // An attendance entry is shown as day-month-year, a slash, then the 24-hour time.
        assertEquals("01-01-2026 / 08:10",
                ((TextView) days.getAdapter().getView(0, null, days).findViewById(R.id.txtDate)).getText().toString());

        attendance.findViewById(R.id.today_button).performClick();   // nothing today
        // For a day with no attendance the screen clears its adapter to null rather than setting
        // an empty list.
        waitFor(() -> days.getAdapter() == null);
    }
}
