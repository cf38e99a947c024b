/*
 * Shows one officer's attendance for a chosen day. The officer's name and id come from the
 * launching intent's OfficerName and UID extras rather than from the logged-in user. The day is
 * held in selectedDate as dd-MM-yyyy and starts as today. The picker, the today button and the
 * view button all end in loadAttendanceIfOnline, which checks connectivity before
 * loadOfficerAttendance posts the id and date. The reply either clears the list or is parsed with
 * Gson into OfficerAttendanceAdapter rows. Back simply closes the screen, returning to whatever
 * opened it.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import app.adapter.OfficerAttendanceAdapter;
import app.sellelor.ActivityHelper;
import app.records.DutyAttendance;
import toast.ToastHelper;
import responses.OfficerAttendanceResponse;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SE_View_Officer_Attendance extends AppCompatActivity {

    /**
     * Created by each loadOfficerAttendance call and dismissed in both callbacks.
     */
    public Dialog progressDialog;
    /**
     * Posted as the Date parameter; onCreate, the today button and onDateSet each write it in
     * dd-MM-yyyy form, for example "09-12-" followed by the year.
     */
    public String selectedDate = "";
    /**
     * Today's year, zero-based month and day, reset before each picker opens so the dialog starts
     * on the current date.
     */
    public int year;
    public int month;
    public int day;

    /**
     * Zero-padded pieces built by onDateSet; month 4 becomes "04", day 21 stays "21".
     */
    public String selectedMonth;
    public String selectedDay;

    public OfficerAttendanceResponse attendanceResponse;
    public ListView attendanceList;
    public List<DutyAttendance> attendanceRecords;
    public TextView dateText, officerNameText;

    @Override
    public void onBackPressed() {
        // No explicit target: closing this activity returns to the screen that started it.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(SE_View_Officer_Attendance.this);
        setContentView(R.layout.se_activity_view_officer_attendance);
        getSupportActionBar().setTitle(R.string.view_attendance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();

        // If the launching intent has no OfficerName extra, string concatenation shows the word
        // null after the label.
        officerNameText.setText(getString(R.string.officer_text) + " " + getIntent().getStringExtra("OfficerName"));

        Calendar c = Calendar.getInstance();

        // Locale.US keeps ASCII digits, so this text has the same form as what onDateSet builds
        // and what the service receives.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        selectedDate = df.format(c.getTime());
        dateText.setText(selectedDate);

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(dateText);
            }
        });

        findViewById(R.id.view_attendance_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-empty selectedDate, the initial today included, goes straight to a
                // reload.
                if(selectedDate.equals("")){
                    ToastHelper.show(getApplicationContext(), getString(R.string.select_date), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else{
                    loadAttendanceIfOnline(true);
                }
            }
        });

        findViewById(R.id.today_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar c = Calendar.getInstance();

                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                // selectedDate is reset to today even when no reload follows.
                selectedDate = df.format(c.getTime());

                // Compared with the label so pressing the button while today is already shown
                // sends no request.
                if (!selectedDate.equals(dateText.getText().toString())) {
                    dateText.setText(selectedDate);
                    loadAttendanceIfOnline(true);
                }
            }
        });

        // Loads today's attendance for the officer straight after setup.
        loadAttendanceIfOnline(true);

    }

    public void initViews() {
        attendanceList = (ListView) findViewById(R.id.listView);
        dateText = (TextView) findViewById(R.id.date_text);
        officerNameText = (TextView) findViewById(R.id.officer_name_text);
    }

    public void showDatePicker(final TextView textView) {

        final Calendar c = Calendar.getInstance();
        // Kept in fields because inside onDateSet the listener's own year parameter and month and
        // day strings shadow them.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(SE_View_Officer_Attendance.this,
                R.style.MyDatePickerDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The picker's month is zero-based: December arrives as 11 and becomes
                        // "12" here.
                        String month = String.valueOf(monthOfYear + 1);
                        String day = String.valueOf(dayOfMonth);

                        // Pad single-digit month and day with a leading zero
                        if (month.toString().equals("1")) {
                            selectedMonth = "01";
                        } else if (month.toString().equals("2")) {
                            selectedMonth = "02";
                        } else if (month.toString().equals("4")) {
                            selectedMonth = "04";
                        } else if (month.toString().equals("5")) {
                            selectedMonth = "05";
                        } else if (month.toString().equals("6")) {
                            selectedMonth = "06";
                        } else if (month.toString().equals("7")) {
                            selectedMonth = "07";
                        } else if (month.toString().equals("8")) {
                            selectedMonth = "08";
                        } else if (month.toString().equals("3")) {
                            selectedMonth = "03";
                        } else if (month.toString().equals("9")) {
                            selectedMonth = "09";
                        } else {
                            // 10, 11 and 12 already have two digits and skip padding.
                            selectedMonth = month;
                        }

                        if (day.toString().equals("1")) {
                            selectedDay = "01";
                        } else if (day.toString().equals("2")) {
                            selectedDay = "02";
                        } else if (day.toString().equals("4")) {
                            selectedDay = "04";
                        } else if (day.toString().equals("5")) {
                            selectedDay = "05";
                        } else if (day.toString().equals("6")) {
                            selectedDay = "06";
                        } else if (day.toString().equals("7")) {
                            selectedDay = "07";
                        } else if (day.toString().equals("8")) {
                            selectedDay = "08";
                        } else if (day.toString().equals("3")) {
                            selectedDay = "03";
                        } else if (day.toString().equals("9")) {
                            selectedDay = "09";
                        } else {
                            // Days 10 to 31 are used as given; for example, day 3 of month index 0
                            // gives "03-01-" plus the year.
                            selectedDay = day;
                        }

                        textView.setText(selectedDay + "-" + selectedMonth + "-" + year);
                        // Uses the picked year from the listener parameter, not the field set
                        // before the dialog.
                        selectedDate = selectedDay + "-" + selectedMonth + "-" + year;
                        // Reloads as soon as a date is chosen.
                        loadAttendanceIfOnline(true);
                    }
                }, year, month, day);

        // Latest selectable moment is one second before now, so the officer's attendance can be
        // viewed only for today or earlier.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);

        datePickerDialog.show();
    }

    public void loadAttendanceIfOnline(boolean isInitial) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // NetworkInfo is null when nothing is connected, so that test comes first.
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        if (isConnected) {
            loadOfficerAttendance();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadOfficerAttendance() {
        progressDialog = new Dialog(SE_View_Officer_Attendance.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches cannot close the spinner; it stays until a callback dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        // Requested before setContentView, because a window refuses feature requests after content
        // is added.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_progress_bar);
        progressDialog.show();

        AndroidNetworking.post("https://patrol.example/Service.asmx/getOfficerAttendance")
                .addBodyParameter("UID", getIntent().getStringExtra("UID"))
                .addBodyParameter("Date", selectedDate)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only this exact single-field text counts as no data; any other reply is
                        // parsed by Gson.
                        if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                            ToastHelper.show(getApplicationContext(), getString(R.string.no_data_available), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            attendanceList.setAdapter(null);
                        } else {
                            attendanceResponse = new Gson().fromJson(response.toString(), OfficerAttendanceResponse.class);
                            attendanceRecords = attendanceResponse.getData();
                            OfficerAttendanceAdapter adapter = new OfficerAttendanceAdapter(SE_View_Officer_Attendance.this, attendanceRecords);
                            // A new adapter replaces rows from any earlier date.
                            attendanceList.setAdapter(adapter);
                        }
                        // Closed on both branches once the list has been updated.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // Clearing on failure keeps an earlier date's rows from showing under the
                        // new date.
                        attendanceList.setAdapter(null);
                        Toast.makeText(getApplicationContext(), "Unable to load attendance. Please try again later.", Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                        Log.d("Data", "" + anError);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Every menu item is reported as handled, not only the up arrow.
        return true;
    }

}
