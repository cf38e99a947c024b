/*
 * Shows the logged-in user's attendance scan records for one day, starting with today. The chosen
 * day lives in selectedDate as dd-MM-yyyy text, shared by the date label, the date picker, the
 * today button and the Go button. Each of these ends in loadAttendanceIfOnline, which checks
 * connectivity and then calls fetchAttendance. That method posts the stored user id and
 * selectedDate, then either clears the list on the exact no-data reply or maps the reply through
 * Gson into AttendanceRecord items for PatrollingReportAdapter. A modal loading dialog spans each
 * request.
 */
package patrolling.DradeVex;

import app.handlepath.model.AttendanceTableResponse;

import app.model.AttendanceRecord;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;


import app.sellelor.ActivityHelper;

import toast.ToastHelper;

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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import adapters2.PatrollingReportAdapter;

public class VE_View_Attendance extends AppCompatActivity
{
    /**
     * Hold today's date, captured each time the picker opens and used as its initial selection.
     */
    public int pickerYear,pickerMonth,pickerDay;
    /**
     * Hold the two-digit day and month strings that the picker callback builds before joining them
     * into selectedDate.
     */
    public String selectedMonth,selectedDay;
    public TextView dateText;
    public Dialog progressDialog;
    public ListView attendanceList;
    public AttendanceTableResponse attendanceResponse;
    public List<AttendanceRecord> attendanceRecords;
    /**
     * The Go button refuses an empty value, but onCreate sets this field to today before any
     * button can be pressed.
     */
    public String selectedDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_view_attendance);
        getSupportActionBar().setTitle(R.string.title_attendance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Views are bound first because the next lines write the date label and the first load
        // sets the list adapter.
        initViews();
        Calendar calendar = Calendar.getInstance();
        // Locale.US keeps the digits ASCII so the Date field matches dd-MM-yyyy on any device; a
        // 5th of March formats as 05-03 followed by the four-digit year.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        selectedDate = df.format(calendar.getTime());
        dateText.setText(selectedDate);
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(dateText);
            }
        });
        findViewById(R.id.btnGo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Reloads for the currently selected day; the day is also reloaded automatically
                // when picked, so Go repeats the last query.
                if(selectedDate.equals(""))
                {
                    ToastHelper.show(getApplicationContext(),getString(R.string.empty_date), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else
                {
                    loadAttendanceIfOnline(true);
                }
            }
        });
        findViewById(R.id.pre_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Calendar calendar = Calendar.getInstance();//get the current date
                DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                // selectedDate is reset to today in every case, but a request is sent only when
                // the label shows another day, so tapping while already on today does nothing
                // visible.
                selectedDate = sdf.format(calendar.getTime()); //current date
                if(!selectedDate.equals(dateText.getText().toString()))
                {
                    dateText.setText(selectedDate);
                    loadAttendanceIfOnline(true);
                }
            }
        });
        // Initial load for today as soon as the screen opens.
        loadAttendanceIfOnline(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        int id = menuItem.getItemId();
        if(id == android.R.id.home)
        {
            onBackPressed();
        }
        // Returns true for every item, consuming the event whether or not it was the up arrow.
        return true;
    }
    @Override
    public void onBackPressed()
    {
        // Opens the dashboard with CLEAR_TOP, removing screens above an existing instance, and
        // finishes this one.
        Intent intent = new Intent(getApplicationContext(),VE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
    public void initViews()
    {
        this.attendanceList = (ListView) findViewById(R.id.attendance_list);
        this.dateText = (TextView) findViewById(R.id.tvSelectedMonth);
    }
    public void showDatePicker(final TextView textView)
    {
        // The picker opens on today every time rather than on the previously chosen day.
        Calendar calendar = Calendar.getInstance();
        pickerYear = calendar.get(Calendar.YEAR);
        pickerMonth = calendar.get(Calendar.MONTH);
        pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dd = new DatePickerDialog(this, R.style.DatePickerDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // DatePicker months are zero-based, so one is added; March arrives as 2 and
                // becomes "3".
                String month = String.valueOf(monthOfYear+1);
                String day = String.valueOf(dayOfMonth);
                // Months 1 to 9 are padded to two digits ("3" becomes "03"), while 10, 11 and 12
                // pass through unchanged.
                if(month.toString().equals("1"))
                {
                    selectedMonth = "01";
                }
                else if(month.toString().equals("2"))
                {
                    selectedMonth = "02";
                }
                else if(month.toString().equals("4"))
                {
                    selectedMonth = "04";
                }
                else if(month.toString().equals("5"))
                {
                    selectedMonth = "05";
                }
                else if(month.toString().equals("6"))
                {
                    selectedMonth = "06";
                }
                else if(month.toString().equals("7"))
                {
                    selectedMonth = "07";
                }
                else if(month.toString().equals("8"))
                {
                    selectedMonth = "08";
                }
                else if(month.toString().equals("3"))
                {
                    selectedMonth = "03";
                }
                else if(month.toString().equals("9"))
                {
                    selectedMonth = "09";
                }
                else
                {
                    selectedMonth = month;
                }

                // Days 1 to 9 are padded the same way and 10 to 31 are kept as they are, so day 7
                // of month 11 gives "07" and "11".
                if(day.toString().equals("1"))
                {
                    selectedDay = "01";
                }
                else if(day.toString().equals("2"))
                {
                    selectedDay = "02";
                }
                else if(day.toString().equals("4"))
                {
                    selectedDay = "04";
                }
                else if(day.toString().equals("5"))
                {
                    selectedDay = "05";
                }
                else if(day.toString().equals("6"))
                {
                    selectedDay = "06";
                }
                else if(day.toString().equals("7"))
                {
                    selectedDay = "07";
                }
                else if(day.toString().equals("8"))
                {
                    selectedDay = "08";
                }
                else if(day.toString().equals("3"))
                {
                    selectedDay = "03";
                }
                else if(day.toString().equals("9"))
                {
                    selectedDay = "09";
                }
                else
                {
                    selectedDay = day;
                }

                // The label and selectedDate receive the same text, and picking a date reloads at
                // once without Go.
                textView.setText(selectedDay+"-"+selectedMonth+"-"+year);
                selectedDate = selectedDay+"-"+selectedMonth+"-"+year;
                loadAttendanceIfOnline(true);
            }
        }, pickerYear, pickerMonth, pickerDay);
        // The latest selectable moment is one second before now, which limits the picker to today
        // and earlier days.
        dd.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        dd.show();
    }
    public void fetchAttendance()
    {
        // A new non-cancellable loading dialog is built per request. requestWindowFeature precedes
        // setContentView as the platform requires.
        progressDialog = new Dialog(VE_View_Attendance.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.try_loading_dialog);
        progressDialog.show();

        SharedPreferences preferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // Sends an empty UID when no user id is stored.
        String userId = preferences.getString("UserId","");

        // Sends the stored user id and the selected day as the form fields UID and Date.
        AndroidNetworking.post("http://patrol-service.example/Patrol_WebService.asmx/getUserScanData")
                .addBodyParameter("UID",userId)
                .addBodyParameter("Date",selectedDate)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // No-data is detected only by exact text equality with the serialized
                        // reply, and the list is then emptied so rows from another day disappear.
                        if(response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}"))
                        {
                            ToastHelper.show(getApplicationContext(),getString(R.string.message_no_record_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            attendanceList.setAdapter(null);

                        }
                        else {
                            // Gson maps the reply onto AttendanceTableResponse, and its table
                            // becomes the adapter's rows.
                            attendanceResponse = new Gson().fromJson(response.toString(), AttendanceTableResponse.class);
                            attendanceRecords = attendanceResponse.getTable();
                            PatrollingReportAdapter adapter = new PatrollingReportAdapter(VE_View_Attendance.this, attendanceRecords);
                            attendanceList.setAdapter(adapter);
                        }
                        // Dismissed after either branch of the response.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // On failure the list is cleared too, so rows from a previous day are not
                        // left beside the error toast.
                        attendanceList.setAdapter(null);
                        Toast.makeText(getApplicationContext(),"Unable to load attendance.Please try again later.",Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                        Log.d("Data","" + anError);
                    }
                });
    }
    public void loadAttendanceIfOnline(boolean preferCache)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The fetch runs only when an active network exists and reports both available and
        // connected; otherwise only a toast is shown.
        if(networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
        {
            fetchAttendance();
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later.",Toast.LENGTH_SHORT).show();
        }
    }
}
