/*
 * Checks two list screens reached from the Rajkot dashboard. Before each test, loggedIn writes the
 * preferences under which startFromSplash lands on the dashboard. In the first test, a scan row
 * inserted into rajkot.scans with today's date must show in the attendance list and must be absent
 * for another chosen day. In the second, the instruction list must fill for a chosen range and
 * must refuse a range whose end comes before its start. Dates are set through the screens' own
 * DatePickerDialog with pickDate.
 */
package patrolling.RajkotEcop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e.cop.master.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the officer's own patrol records of a day, and the instructions of a date range. */
public class RecordsTest extends RajkotTest {

    /**
     * pickDate takes a 1-based month and passes month - 1 to the 0-based DatePicker, so a month of
     * 12 becomes 11. After the positive button, settle runs the looper until no loading dialog is
     * showing, so any request the choice starts is answered before the next step.
     */
    private void pickDate(Activity screen, int field, int year, int month, int day) {
        click(screen, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void showsTheDaysPatrolRecordsAndNoneOfAnotherDay() {
        loggedIn("101", "rk_user", "USER", "PSI", "Ramesh Patel", "F101");
        Map<String, String> scan = new LinkedHashMap<>();
        scan.put("UID", "101");
        scan.put("SID", "31");
        scan.put("SocietyName", "Shanti Society");
        // The scan carries today's date in the dd-MM-yyyy form, so the records screen finds it
        // without a date being picked.
        scan.put("Date", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()));
        scan.put("Time", "09:15 AM");
        scan.put("Status", "Doubt");
        scan.put("FileName", "scan_1.png");
        server.store().insert("rajkot.scans", scan);
        Activity dashboard = startFromSplash();
        click(dashboard, R.id.btn_view_attendance);
        Activity records = next(dashboard);
        ListView list = records.findViewById(R.id.listAttendance);
        // The adapter is only set once the reply has arrived, so the test polls for exactly one
        // row instead of reading the list at once.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView status = list.getAdapter().getView(0, null, list).findViewById(R.id.statusView);
        // The stored Status "Doubt" is shown on screen as the label_doubt resource text.
        assertEquals(app.getString(R.string.label_doubt), status.getText().toString());

        // This picks a day on which the user has no scan, so the search below ends in the
        // no_data_found toast.
        pickDate(records, R.id.tv_date, 2025, 12, 1);
        click(records, R.id.imgSearch);
        waitFor(() -> app.getString(R.string.no_data_found).equals(ShadowToast.getTextOfLatestToast()));
        // The date field shows the picked day as dd-MM-yyyy, with the day and month padded to two
        // digits (1 becomes "01").
        assertEquals("01-12-2025", ((TextView) records.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void showsTheInstructionsOfTheChosenRange() {
        loggedIn("101", "rk_user", "USER", "PSI", "Ramesh Patel", "F101");
        Activity dashboard = startFromSplash();
        click(dashboard, R.id.btn_view_instruction);
        Activity instructions = next(dashboard);
        // The instructions screen reports no data as soon as it starts. start's settle has already
        // waited for that first request, so the toast can be read here directly.
        assertEquals(app.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());

        pickDate(instructions, R.id.tv_fromdate, 2025, 12, 1);
        pickDate(instructions, R.id.tv_todate, 2025, 12, 12);
        click(instructions, R.id.imgSearch);
        RecyclerView list = instructions.findViewById(R.id.recycler_view);
        // With both ends of the range picked, the search is expected to return exactly one
        // instruction.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // The new end date comes before the start date. The search is refused with
        // validation_from_date at once, with no wait for a reply.
        pickDate(instructions, R.id.tv_todate, 2025, 11, 30);
        // The toasts are cleared so the latest one can only come from this search.
        ShadowToast.reset();
        click(instructions, R.id.imgSearch);
        assertEquals(app.getString(R.string.validation_from_date), ShadowToast.getTextOfLatestToast());
    }
}
