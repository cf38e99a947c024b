/*
 * Shows the towing-vehicle history for one day chosen by the user. On creation the date defaults
 * to today in dd-MM-yyyy form. Every control that changes or confirms the date (the picker, the
 * today button, the refresh image) ends in refreshHistory, which checks connectivity before
 * calling loadHistory. loadHistory posts the stored user id and selectedDate to the web service,
 * parses the JSON reply with Gson and fills the list through ReportDetailAdapter, or clears the
 * list on an error or a no-data reply. selectedDate is the shared state that ties the date
 * controls to each request.
 */
package patrolling.DradeVex;

import app.model.CraneDropDetail;

import app.handlepath.model.CraneDropDetailTableResponse;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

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

import adapters2.ReportDetailAdapter;

import app.sellelor.ActivityHelper;


import toast.ToastHelper;

public class VE_View_Towing_Vehicle_History extends AppCompatActivity {

    /**
     * Date sent as the Date body parameter, kept in dd-MM-yyyy form by onCreate, the today button
     * and the picker alike.
     */
    public String selectedDate = "";
    public TextView dateField;

    /**
     * Rows of the last parsed reply; replaced on each load and handed to a new adapter.
     */
    public List<CraneDropDetail> historyItems;
    public ListView historyList;
    /**
     * Today's date, captured by showDatePicker so the dialog opens on it; month is zero-based, as
     * Calendar returns it.
     */
    public int day,month,year;
    /**
     * Two-digit, zero-padded parts built in onDateSet.
     */
    public String monthText,dayText;

    /**
     * Progress dialog shown while a request is running; loadHistory creates a new one on each call
     * and dismisses it in both callbacks.
     */
    public Dialog progressDialog;
    public CraneDropDetailTableResponse historyResponse;

    /**
     * Must run after setContentView, because both views are looked up in the layout it inflates.
     */
    public void bindViews() {
        dateField = (TextView) findViewById(R.id.d_r_l_header_date);
        historyList = (ListView) findViewById(R.id.vehicle_vehicle_history_list);
    }


    /**
     * Opens a date picker on today, writes the chosen date into dateTextView and selectedDate,
     * then reloads the history for that day.
     */
    public void showDatePicker(final TextView dateTextView) {
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(VE_View_Towing_Vehicle_History.this,
                R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based, so adding 1 gives the calendar month, e.g. 0
                        // becomes "1" for January.
                        String month = String.valueOf( monthOfYear + 1);
                        String day = String.valueOf(dayOfMonth);



                        // Months 1 to 9 get a leading zero to match the dd-MM-yyyy format used in
                        // onCreate, while 10 to 12 pass through unchanged, e.g. 3 gives "03" and
                        // 11 stays "11".
                        if(month.toString().equals("1"))
                        {
                            monthText = "01";
                        }
                        else if(month.toString().equals("2"))
                        {
                            monthText = "02";
                        }
                        else if(month.toString().equals("4"))
                        {
                            monthText = "04";
                        }
                        else if(month.toString().equals("5"))
                        {
                            monthText = "05";
                        }
                        else if(month.toString().equals("6"))
                        {
                            monthText = "06";
                        }
                        else if(month.toString().equals("7"))
                        {
                            monthText = "07";
                        }
                        else if(month.toString().equals("8"))
                        {
                            monthText = "08";
                        }
                        else if(month.toString().equals("3"))
                        {
                            monthText = "03";
                        }
                        else if(month.toString().equals("9"))
                        {
                            monthText = "09";
                        }
                        else
                        {
                            monthText = month;
                        }

                        // Same padding for the day: 7 becomes "07", while 10 to 31 are kept as
                        // they are.
                        if(day.toString().equals("1"))
                        {
                            dayText = "01";
                        }
                        else if(day.toString().equals("2"))
                        {
                            dayText = "02";
                        }
                        else if(day.toString().equals("4"))
                        {
                            dayText = "04";
                        }
                        else if(day.toString().equals("5"))
                        {
                            dayText = "05";
                        }
                        else if(day.toString().equals("6"))
                        {
                            dayText = "06";
                        }
                        else if(day.toString().equals("7"))
                        {
                            dayText = "07";
                        }
                        else if(day.toString().equals("8"))
                        {
                            dayText = "08";
                        }
                        else if(day.toString().equals("3"))
                        {
                            dayText = "03";
                        }
                        else if(day.toString().equals("9"))
                        {
                            dayText = "09";
                        }
                        else
                        {
                            dayText = day;
                        }

                        // year here is the listener parameter, which shadows the field; e.g.
                        // dayOfMonth 5 and monthOfYear 2 give 05-03- followed by the four-digit
                        // year.
                        dateTextView.setText(dayText+"-"+monthText+"-"+year);
                        selectedDate = dayText+"-"+monthText+"-"+year;
                        refreshHistory(true);
                    }
                }, year, month,day);
        // Caps the picker just before the current instant, so future days cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * Shows the progress dialog, then posts the user id and selectedDate; whichever callback runs
     * dismisses the dialog.
     */
    public void loadHistory() {
        progressDialog = new Dialog(VE_View_Towing_Vehicle_History.this);
        // A transparent background and no title leave only the custom progress layout visible;
        // requestWindowFeature comes before setContentView, as Dialog requires.
        progressDialog.getWindow ().setBackgroundDrawable (new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        progressDialog.show ();

        // User id saved under LoginData; an empty string is sent when none is stored.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("UserId", "");

        AndroidNetworking.post("http://police-portal.example/WebService.asmx/getTowingVehicleDetailHistory")
                .addBodyParameter("UID",userId)
                .addBodyParameter("Date",selectedDate)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss ();
                        anError.printStackTrace();
                        Log.d("Data", "" + anError);
                        // Clearing the adapter removes rows left from an earlier date, so they are
                        // not shown as this date's result.
                        historyList.setAdapter(null);
                        Toast.makeText(getApplicationContext(), "Unable to load data.Please try again later.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // The no-data reply is recognised by comparing the whole serialized JSON
                        // to this exact text, so a reply with any extra field takes the parsing
                        // branch instead.
                        if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                            ToastHelper.show(VE_View_Towing_Vehicle_History.this.getApplicationContext(),getString(R.string.noDataFound),Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
                            historyList.setAdapter(null);
                        } else {
                            // Any other reply is mapped onto CraneDropDetailTableResponse, and its
                            // Table rows become the list contents.
                            historyResponse = new Gson().fromJson(response.toString(),CraneDropDetailTableResponse.class);
                            historyItems = historyResponse.getTable();
                            ReportDetailAdapter adapter = new ReportDetailAdapter(VE_View_Towing_Vehicle_History.this,historyItems);

                            historyList.setAdapter(adapter);
                        }
                        // Dismissed after the list has been updated in either branch.
                        progressDialog.dismiss ();
                    }
                });
    }

    /**
     * Calls loadHistory only when the active network is both available and connected; otherwise it
     * only shows a toast and the list keeps its current contents.
     */
    public void refreshHistory(boolean fetch) {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            // fetch data
            loadHistory();
        } else {
            // display error
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {

        // Returns to the dashboard with CLEAR_TOP, so the dashboard comes back as the top screen,
        // and finishes this screen.
        Intent i = new Intent(getApplicationContext(), VE_Dashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_crane_drop_details);

        getSupportActionBar().setTitle(R.string.vehicleHistory);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Views must be bound before selectedDate can be shown in dateField.
        bindViews();

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        selectedDate = dateFormat.format(calendar.getTime());
        dateField.setText(selectedDate);

        // Initial load for today's date.
        refreshHistory(true);

        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(dateField);
            }
        });

        findViewById(R.id.c_d_r_l_starttime_layout_calender_img)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reloads the current selectedDate; when it is empty, a prompt is shown
                        // instead of sending a request with no date.
                        if(selectedDate.equals("")) {
                            ToastHelper.show(VE_View_Towing_Vehicle_History.this.getApplicationContext(),getString(R.string.selectDate),Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
                        }else{

                            refreshHistory(true);
                        }
                    }
                });

        findViewById(R.id.c_d_r_l_currentdate_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        selectedDate = dateFormat.format(calendar.getTime());
                        // Refetches only when the field shows a different day, so tapping while
                        // today is already shown sends no request.
                        if(!selectedDate.equals(dateField.getText().toString())) {
                            dateField.setText(selectedDate);
                            refreshHistory(true);
                        }
                    }
                });


        findViewById(R.id.c_d_r_l_footer_add_report)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the add-towing screen and finishes this one.
                        Intent i = new Intent(getApplicationContext(), VE_Add_Towing_Vehicle.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                });

        findViewById(R.id.c_d_r_l_footer_report_list)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the towing list screen and finishes this one.
                        Intent i = new Intent(getApplicationContext(), VE_View_Towing_Vehicle.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar up arrow behaves like back; returning true reports every item as
            // handled.
            onBackPressed();
        }

        return true;
    }
}
