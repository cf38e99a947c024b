/*
 * Shows the logged-in user's patrol attendance for one chosen day, loading today's entries as soon
 * as the screen opens. The chosen day is kept in selectedDate as dd-MM-yyyy. The date text opens a
 * picker, the today button resets the day, and the view button reloads. Each of these ends in
 * loadAttendanceIfOnline, which checks connectivity before loadAttendance posts the user id and
 * date. The reply either clears the list or is parsed with Gson into PatrolReportAdapter rows.
 * Back and the up arrow pick the dashboard from the stored user type.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import app.adapter.PatrolReportAdapter;
import app.sellelor.ActivityHelper;
import app.records.PatrolReport;
import toast.ToastHelper;
import responses.AttendanceResponse;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class SE_View_Attendance extends AppCompatActivity {

    /**
     * Created anew by every loadAttendance call and dismissed in both of its callbacks.
     */
    public Dialog progressDialog;
    /**
     * Sent to the service as the Date parameter in dd-MM-yyyy form, for example "07-03-" followed
     * by the four-digit year. onCreate, the today button and the picker each overwrite it.
     */
    public String selectedDate = "";
    /**
     * Today's year, month and day, refreshed before each picker opens so the dialog starts on the
     * current date; month is zero-based, as Calendar gives it.
     */
    public int year;
    public int month;
    public int day;

    /**
     * Two-digit text built in onDateSet, for example month 3 becomes "03" and day 12 stays "12".
     */
    public String selectedMonth;
    public String selectedDay;

    public AttendanceResponse attendanceResponse;
    public ListView attendanceList;
    public List<PatrolReport> attendanceRecords;
    public TextView dateText;

    @Override
    public void onBackPressed() {
        SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
        // If UserType was never stored, the default empty string fails the "ECop" test, so the
        // user goes to SE_Dashboard.
        String userType = sharedPreferences.getString("UserType", "");
        if(userType.equals("ECop")){
            // CLEAR_TOP brings an existing dashboard forward and drops the screens above it,
            // rather than stacking a new copy.
            Intent intent = new Intent(getApplicationContext(), SE_Night_Patrolling_Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else{
            Intent intent = new Intent(getApplicationContext(), SE_Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(SE_View_Attendance.this);
        setContentView(R.layout.se_activity_view_attendance);
        getSupportActionBar().setTitle(R.string.view_attendance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();

        Calendar c = Calendar.getInstance();

        // Locale.US keeps the digits ASCII whatever the device language, so the text matches what
        // onDateSet builds and what the service receives.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        selectedDate = df.format(c.getTime());
        // The label and selectedDate start out equal, which is what the today button compares
        // against.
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
                // Only an empty selectedDate triggers the warning; any other value is sent as it
                // stands.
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
                // selectedDate is set to today before the comparison, so it always ends as today's
                // date even when nothing reloads.
                selectedDate = df.format(c.getTime());

                // Reloads only when the label shows another day: pressing the button while today
                // is shown sends no request.
                if (!selectedDate.equals(dateText.getText().toString())) {
                    dateText.setText(selectedDate);
                    loadAttendanceIfOnline(true);
                }
            }
        });

        // First load uses today's date set just above.
        loadAttendanceIfOnline(true);

    }

    public void initViews() {
        attendanceList = (ListView) findViewById(R.id.listView);
        dateText = (TextView) findViewById(R.id.date_text);
    }

    public void showDatePicker(final TextView textView) {

        final Calendar c = Calendar.getInstance();
        // Stored in the fields so the picker's listener can use its own year, month and day
        // parameters, which shadow these fields inside onDateSet.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(SE_View_Attendance.this,
                R.style.MyDatePickerDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker months are zero-based, so 1 is added; picking March gives
                        // monthOfYear 2, which becomes "2" here and "03" after padding.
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
                            // Months 10 to 12 already have two digits and pass through unchanged.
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
                            // Days 10 to 31 pass through unchanged; for example, day 7 of month
                            // index 10 yields "07-11-" followed by the year.
                            selectedDay = day;
                        }

                        textView.setText(selectedDay + "-" + selectedMonth + "-" + year);
                        // Here year is the picked year from the listener parameter, not the field
                        // set before the dialog opened.
                        selectedDate = selectedDay + "-" + selectedMonth + "-" + year;
                        // Choosing a date reloads at once, so the view button is not needed after
                        // picking.
                        loadAttendanceIfOnline(true);
                    }
                }, year, month, day);

        // The upper limit is one second before now, so only today and earlier days can be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);

        datePickerDialog.show();
    }

    public void loadAttendanceIfOnline(boolean isInitial) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, so it must be tested before the other two
        // calls.
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        if (isConnected) {
            loadAttendance();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadAttendance() {
        progressDialog = new Dialog(SE_View_Attendance.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches cannot dismiss the spinner; it stays until a callback closes it.
        progressDialog.setCanceledOnTouchOutside(false);
        // Requested before setContentView, because a window rejects feature requests once content
        // is set.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_progress_bar);
        progressDialog.show();

        SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
        // Sends an empty UID when no user id was saved at login.
        String userId = sharedPreferences.getString("UserId", "");

        AndroidNetworking.post("https://patrol.example/Service.asmx/getUserScanData")
                .addBodyParameter("UID", userId)
                .addBodyParameter("Date", selectedDate)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only a reply whose text is exactly this single-field object counts as no
                        // data; anything else goes to Gson parsing.
                        if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                            ToastHelper.show(getApplicationContext(), getString(R.string.no_data_available), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            attendanceList.setAdapter(null);
                        } else {
                            attendanceResponse = new Gson().fromJson(response.toString(), AttendanceResponse.class);
                            attendanceRecords = attendanceResponse.getData();
                            PatrolReportAdapter adapter = new PatrolReportAdapter(SE_View_Attendance.this, attendanceRecords);
                            // Replaces any adapter from an earlier date, so the list shows only
                            // the day just requested.
                            attendanceList.setAdapter(adapter);
                        }
                        // Dismissed on both branches after the list has changed.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // The list is cleared on failure, so rows from an earlier date are not
                        // left under the newly chosen date.
                        attendanceList.setAdapter(null);
                        Toast.makeText(getApplicationContext(), "Unable to load data.Please try again later.", Toast.LENGTH_SHORT).show();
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
        // Returning true reports every menu item as handled, not only the up arrow.
        return true;
    }

}
