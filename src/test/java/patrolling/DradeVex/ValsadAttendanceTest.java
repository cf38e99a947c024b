/*
 * Drives the attendance and officer-task screens under Robolectric against records placed in the
 * server's store. Each test inserts today's scans, logs a user in to the dashboard, clicks through
 * to the list screens, then checks row text, toasts, dialogs and the stored records. Loads finish
 * asynchronously, so waitFor is used before each assertion that depends on a reply.
 */
package patrolling.DradeVex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Own attendance by date (VE_View_Attendance); officers' tasks and their attendance (VE_View_Officer_Task, VE_View_Officer_Attendance). */
@RunWith(RobolectricTestRunner.class)
public class ValsadAttendanceTest extends ValsadTestBase {

    /**
     * Each scan is keyed by UID and stamped with today's date at a fixed 09:10, so the row text
     * the screens show can be predicted.
     */
    private void scannedToday(String uid, String location) {
        Map<String, String> scan = new LinkedHashMap<>();
        scan.put("UID", uid);
        scan.put("LocationID", "31");
        scan.put("SCQRCode", location);
        scan.put("Date", today());
        scan.put("Time", "09:10");
        scan.put("Status", "Present");
        server.store().insert("valsad.scans", scan);
    }

    /**
     * Locale.US keeps the digits fixed whatever the default locale is, matching the dd-MM-yyyy
     * text the rows are compared with.
     */
    private static String today() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }

    @Test
    public void ownAttendanceTodayAndNoneOnAnotherDay() throws Exception {
        scannedToday("101", "Bus Stand");
        VE_Dashboard dashboard = dashboardAs("valsad1", "pass123");
        dashboard.findViewById(R.id.ll_Attendance).performClick();
        VE_View_Attendance attendance = startedFrom(dashboard, VE_View_Attendance.class);
        ListView list = attendance.findViewById(R.id.attendance_list);
        // The row joins the scan's date and time with " / ".
        assertEquals(today() + " / 09:10", ((TextView) listRow(list, 1, 0).findViewById(R.id.date_time)).getText().toString());

        attendance.findViewById(R.id.tvSelectedMonth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, and no scan exists on the chosen day, so the list is
        // cleared and the no-record toast appears.
        picker.updateDate(2024, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reload is asynchronous, and waiting for the adapter to be dropped keeps the toast
        // check from running before the reply is handled.
        waitFor(() -> list.getAdapter() == null);
        assertEquals(attendance.getString(R.string.message_no_record_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void officerTaskCheckAndOfficerAttendance() throws Exception {
        dutyStarted("104");
        scannedToday("202", "Tithal");
        VE_Dashboard dashboard = dashboardAs("valsadtr", "traffic123");
        dashboard.findViewById(R.id.ll_TaskDashboard).performClick();
        VE_View_Officer_Task tasks = startedFrom(dashboard, VE_View_Officer_Task.class);
        ListView officers = tasks.findViewById(R.id.listView);
        View first = listRow(officers, 2, 0);
        ((RadioButton) first.findViewById(R.id.rdActive)).setChecked(true);
        first.findViewById(R.id.btnSubmit).performClick();
        Dialog remark = dialogWith(R.id.cname);
        ((EditText) remark.findViewById(R.id.edtRemarks)).setText("On point");
        remark.findViewById(R.id.btnSubmit).performClick();
        // Saving is asynchronous too, so the test waits for the confirmation alert before reading
        // its message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(tasks.getString(R.string.data_saved), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The store must now hold one check for officer 201 that carries the chosen status and the
        // typed remark.
        Map<String, String> check = server.store().find("valsad.officerChecks", "AssignedUID", "201").get(0);
        assertEquals("Active", check.get("Status"));
        assertEquals("On point", check.get("Remarks"));

        // The second row's history button opens that officer's attendance, whose first entry is
        // the 09:10 scan inserted today.
        listRow(officers, 2, 1).findViewById(R.id.btnHistory).performClick();
        VE_View_Officer_Attendance history = startedFrom(tasks, VE_View_Officer_Attendance.class);
        View day = listRow(history.findViewById(R.id.attendance_list), 1, 0);
        assertEquals(today() + " / 09:10", ((TextView) day.findViewById(R.id.tv_Date)).getText().toString());
    }
}
