/*
 * Shows one user's patrol attendance for a single day, fetched from a web service and listed in a
 * ListView. onCreate sets selectedDate to today in dd-MM-yyyy form and loads it at once. The date
 * picker, the search button and the reset button all work through selectedDate, the shared state
 * that fetchAttendance reads when it builds the request. checkNetworkAndFetch checks connectivity
 * before every request, and fetchAttendance shows a loader dialog that its callbacks dismiss. Both
 * back and the home arrow return to the dashboard.
 */
package patrolling.RajkotEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import app.list.PatrolReportAdapter;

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

import app.sellelor.ActivityHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.model2.SocietyEntryRecord;

import org.json.JSONObject;

import responses.PatrolAttendanceResponse;

import toast.ToastHelper;

public class RE_View_Attendance extends AppCompatActivity {


    /**
     * Date text in dd-MM-yyyy sent as the Date query parameter; written by onCreate, by reset and
     * by the picker, and read only when a fetch starts.
     */
    public String selectedDate="";
    public PatrolAttendanceResponse attendanceResponse;
    public List<SocietyEntryRecord> attendanceList;
    public ListView listView;
    public Dialog progressDialog;
    public TextView dateView;
    /**
     * Initial values for the picker, refilled with today's date each time it opens; month is
     * zero-based as Calendar returns it.
     */
    public int year, month, day;
    /**
     * Two-digit day and month parts built in onDateSet before they are joined into selectedDate.
     */
    public String monthText, dayText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_rd_view_attendence);

        getSupportActionBar().setTitle(R.string.today_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before dateView is used below, or setText would hit a null field.
        bindViews();

        Calendar c = Calendar.getInstance();
        // Locale.US keeps the digits ASCII, the same form the picker produces with String.valueOf.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        selectedDate = df.format(c.getTime());
        dateView.setText(selectedDate);

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(dateView);
            }
        });

        findViewById(R.id.imgSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectedDate is filled with today's date in onCreate before this listener can
                // fire, so this branch only guards an empty value.
                if (selectedDate.equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.validation_date), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    checkNetworkAndFetch(true);
                }
            }
        });

        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                selectedDate = df.format(c.getTime());

                // selectedDate is overwritten with today first and then compared with the label,
                // so a reset while today is already shown does nothing and makes no request.
                if(!selectedDate.equals(dateView.getText().toString()))
                {
                  dateView.setText(selectedDate);
                  checkNetworkAndFetch(true);
            }
            }
        });
        // First load, for today's date.
        checkNetworkAndFetch(true);

    }

    public void bindViews() {
        listView = findViewById(R.id.listAttendance);
        dateView = findViewById(R.id.tv_date);
    }

    /**
     * Sends no request and shows no loader when there is no connected active network; only a toast
     * appears.
     */
    public void checkNetworkAndFetch(boolean appendOldData) {

        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {

            fetchAttendance();


        } else {
            // not connected to the internet display message
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void fetchAttendance()
    {

        // A transparent, untitled loader that outside taps cannot cancel; the window feature is
        // requested before setContentView because Dialog requires feature requests before content
        // is added.
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog.setContentView(R.layout.dialog_loader);

        progressDialog.show();

        // The UID parameter comes from the LoginData preferences and is empty when no UserId is
        // stored.
        SharedPreferences myPrefsLogin = getSharedPreferences("LoginData", MODE_PRIVATE);

        AndroidNetworking.get("https://patrol.example/WebService1.asmx/getMyPatrolling")
                .addQueryParameter("UID", myPrefsLogin.getString("UserId",""))
                .addQueryParameter("Date",selectedDate)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Compares the whole serialized body to one exact string, so any other
                        // body, even one with extra fields or another message, goes on to Gson
                        // parsing; clearing the adapter empties the list.
                        if(response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}"))
                        {
                            ToastHelper.show(getApplicationContext(),getString(R.string.no_data_found),Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            listView.setAdapter(null);
                        }
                        else
                        {
                            // Gson maps the body onto PatrolAttendanceResponse, and its list feeds
                            // a new PatrolReportAdapter that replaces whatever was shown.
                            attendanceResponse = new Gson().fromJson(response.toString(), PatrolAttendanceResponse.class);

                            attendanceList = attendanceResponse.getList();

                            PatrolReportAdapter attendenceListAdapter = new PatrolReportAdapter(RE_View_Attendance.this, attendanceList);
                            listView.setAdapter(attendenceListAdapter);

                        }
                        progressDialog.dismiss();
                    }
                    @Override
                    public void onError(ANError anError) {

                        progressDialog.dismiss();
                        // Clears the list so rows from an earlier date do not stay on screen after
                        // a failed load.
                        listView.setAdapter(null);
                        Toast.makeText(getApplicationContext(), "Unable to load records.Please try again later.", Toast.LENGTH_SHORT).show();

                        anError.printStackTrace();
                        Log.d("Data", anError+"");
                    }
                });
    }

    public void showDatePicker(final TextView targetView) {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        // The picker always opens on today, not on the date currently in selectedDate.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DatePickerDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {

                        // The picker's month is zero-based, so March arrives as 2 and becomes 3.
                        int monthNumber = monthOfYear + 1;

                        String monthString = String.valueOf(monthNumber);
                        String dayString = String.valueOf(dayOfMonth);

                        // Pads single-digit months: monthOfYear 2 gives "3", which becomes "03";
                        // 10 to 12 fall through unchanged, so November stays "11".
                        if (monthString.toString().equals("1")) {
                            monthText = "01";
                        } else if (monthString.toString().equals("2")) {
                            monthText = "02";
                        } else if (monthString.toString().equals("4")) {
                            monthText = "04";
                        } else if (monthString.toString().equals("5")) {
                            monthText = "05";
                        } else if (monthString.toString().equals("6")) {
                            monthText = "06";
                        } else if (monthString.toString().equals("7")) {
                            monthText = "07";
                        } else if (monthString.toString().equals("8")) {
                            monthText = "08";
                        } else if (monthString.toString().equals("3")) {
                            monthText = "03";
                        } else if (monthString.toString().equals("9")) {
                            monthText = "09";
                        } else
                        {
                            monthText = monthString;
                        }


                        // Same padding for the day: 7 becomes "07", while 23 stays "23".
                        if (dayString.toString().equals("1")) {
                            dayText = "01";
                        } else if (dayString.toString().equals("2")) {
                            dayText = "02";
                        } else if (dayString.toString().equals("4")) {
                            dayText = "04";
                        } else if (dayString.toString().equals("5")) {
                            dayText = "05";
                        } else if (dayString.toString().equals("6")) {
                            dayText = "06";
                        } else if (dayString.toString().equals("7")) {
                            dayText = "07";
                        } else if (dayString.toString().equals("8")) {
                            dayText = "08";
                        } else if (dayString.toString().equals("3")) {
                            dayText = "03";
                        } else if (dayString.toString().equals("9")) {
                            dayText = "09";
                        }else
                        {
                            dayText = dayString;
                        }


                        // The label and selectedDate get the same string, which keeps the reset
                        // comparison valid; picking a date does not fetch, and search must be
                        // pressed.
                        targetView.setText((dayText+"-"+monthText+"-"+selectedYear));

                        selectedDate=(dayText+"-"+monthText+"-"+selectedYear);
                    }
                }, year, month, day);

        // Caps the picker at one second before now, so future days cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis()-1000);
        datePickerDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow goes through onBackPressed so both paths reach the dashboard the same
        // way; true is returned for every item.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        // CLEAR_TOP brings an existing dashboard forward and drops activities above it; this
        // screen then finishes itself before the default back handling.
        Intent dashboardIntent = new Intent(getApplicationContext(), RE_Dashboard.class);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboardIntent);
        finish();
        super.onBackPressed();
    }
}
