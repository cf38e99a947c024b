/*
 * Shows the logged-in user's towing vehicle history for one date, which defaults to today.
 * onCreate formats today as dd-MM-yyyy into the shared selectedDate field. fetchHistory later
 * sends that field as the Date POST parameter, together with the UID read from the LoginData
 * preferences. loadHistory checks connectivity before calling fetchHistory, and the date picker,
 * the search button and the back-to-today button each update selectedDate before calling
 * loadHistory. A response that is exactly the no-data message clears the list; any other response
 * is parsed by Gson and shown through a RecordAdapter. The remaining buttons and back navigation
 * start another screen and finish this one.
 */
package patrolling.SuratEcop;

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


import app.adapter.RecordAdapter;

import app.sellelor.ActivityHelper;

import app.records.TowingHistoryItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import toast.ToastHelper;

import responses.TowingHistoryResponse;

/**
 * Screen state is kept in public fields that are shared by the picker callback, the network
 * callback and the click listeners; selectedDate is the only source of the date sent to the
 * server.
 */
public class SE_View_Towing_Vehicle_History extends AppCompatActivity {

    public TextView dateText;
    /**
     * Holds a dd-MM-yyyy string once onCreate has run; the search button refuses to load while it
     * is empty.
     */
    public String selectedDate = "",formattedMonth,formattedDay;
    public ListView historyList;
    public List<TowingHistoryItem> historyItems;
    /**
     * Reset to today's date each time the picker opens, so the dialog always starts on today
     * rather than on the last date picked.
     */
    public int pickerYear,pickerMonth,pickerDay;
    public TowingHistoryResponse historyResponse;
    public Dialog progressDialog;

    public void bindViews() {
        // Bind TextViews
        dateText = (TextView) findViewById(R.id.date);

        // Bind ListView
        historyList = (ListView) findViewById(R.id.listToHistory);
    }
    /**
     * Opens a date dialog that cannot go past today. On confirmation it writes the zero-padded
     * date both to the given TextView and to selectedDate, then reloads immediately, so no search
     * tap is needed.
     */
    public void showDatePicker(final TextView date){

        final Calendar currentDate = Calendar.getInstance();
        pickerYear = currentDate.get(Calendar.YEAR);
        pickerMonth = currentDate.get(Calendar.MONTH);
        pickerDay = currentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DrawableColorStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // DatePicker months are zero-based, so adding 1 gives the calendar month; March
                // arrives as 2 and becomes "3".
                String tempMonth = String.valueOf(monthOfYear + 1);
                String tempDay = String.valueOf(dayOfMonth);
                // Pads single-digit months to two digits, so "3" becomes "03"; 10 to 12 fall
                // through unchanged, which keeps the same dd-MM-yyyy shape that onCreate produces.
                if(tempMonth.toString().equals("1")){
                    formattedMonth = "01";
                }else if(tempMonth.toString().equals("2")) {
                    formattedMonth = "02";
                }else if(tempMonth.toString().equals("4")) {
                    formattedMonth = "04";
                }else if(tempMonth.toString().equals("5")) {
                    formattedMonth = "05";
                }else if(tempMonth.toString().equals("6")) {
                    formattedMonth = "06";
                }else if(tempMonth.toString().equals("7")) {
                    formattedMonth = "07";
                }else if(tempMonth.toString().equals("8")) {
                    formattedMonth = "08";
                }else if(tempMonth.toString().equals("3")) {
                    formattedMonth = "03";
                }else if(tempMonth.toString().equals("9")) {
                    formattedMonth = "09";
                }else{
                    formattedMonth = tempMonth;
                }
                // Days are padded the same way: 7 becomes "07", while 10 to 31 pass through
                // unchanged.
                if(tempDay.toString().equals("1")){
                    formattedDay = "01";
                }else if(tempDay.toString().equals("2")) {
                    formattedDay = "02";
                }else if(tempDay.toString().equals("4")) {
                    formattedDay = "04";
                }else if(tempDay.toString().equals("5")) {
                    formattedDay = "05";
                }else if(tempDay.toString().equals("6")) {
                    formattedDay = "06";
                }else if(tempDay.toString().equals("7")) {
                    formattedDay = "07";
                }else if(tempDay.toString().equals("8")) {
                    formattedDay = "08";
                }else if(tempDay.toString().equals("3")) {
                    formattedDay = "03";
                }else if(tempDay.toString().equals("9")) {
                    formattedDay = "09";
                }else{
                    formattedDay = tempDay;
                }
                date.setText(formattedDay + "-" + formattedMonth + "-" + year);
                // Kept identical to the displayed text so the change_date button's comparison
                // against dateText gives the right result.
                selectedDate=formattedDay + "-" + formattedMonth  + "-" + year;
                loadHistory(true);
            }
        },pickerYear,pickerMonth,pickerDay);
        // Setting the maximum to one second before now caps the selectable dates at today, so
        // future dates cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis()-1000);
        datePickerDialog.show();

    }
    /**
     * Shows a progress dialog that cannot be dismissed by touching outside it, posts the user id
     * and selectedDate, and replaces the list adapter with the result; both callbacks dismiss the
     * dialog.
     */
    public void fetchHistory() {

        progressDialog = new Dialog(SE_View_Towing_Vehicle_History.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.show();


        // UserId defaults to an empty string when no login data is stored, and the request is
        // still sent with that value.
        SharedPreferences share = getSharedPreferences("LoginData",MODE_PRIVATE);
        String userID = share.getString("UserId", "");

        AndroidNetworking.post("https://traffic-portal.example/WebServiceV9.asmx/getTowingVehicleDetailHistory")
                .addBodyParameter("UID",userID)
                .addBodyParameter("Date",selectedDate)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Compares the whole serialized response with the exact no-data body, so
                        // any extra field or different spacing sends the response down the parse
                        // path instead.
                        if(response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")){
                            ToastHelper.show(getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            // Clearing the adapter removes rows left over from a previously loaded
                            // date.
                            historyList.setAdapter(null);
                        }
                        else
                        {
                            // Gson maps the JSON into TowingHistoryResponse, and a new adapter is
                            // built for each response rather than the old one being updated.
                            historyResponse = new Gson().fromJson(response.toString(), TowingHistoryResponse.class);
                            historyItems = historyResponse.getTowingHistory();
                            RecordAdapter customAdapter = new RecordAdapter(SE_View_Towing_Vehicle_History.this, historyItems);
                            historyList.setAdapter(customAdapter);
                        }
                        progressDialog.dismiss();
                    }
                    @Override
                    public void onError(ANError anError) {
                        // On failure the list is cleared so no rows from an earlier date remain.
                        progressDialog.dismiss();
                        historyList.setAdapter(null);
                        Toast.makeText(getApplicationContext(),"Unable to load history.Please try again later.", Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                        Log.d("Data", "" + anError);

                    }
                });
    }

    /**
     * Calls fetchHistory only when an active network is both available and connected; otherwise it
     * shows a toast and leaves the list and selectedDate unchanged.
     */
    public void loadHistory(boolean refreshList) {

        // Create connectivity manager and get active network parameters
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        // Check if there is an active internet connection
        if (ni != null && ni.isAvailable() && ni.isConnected()) {
            fetchHistory();
        }
        else{
            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        // Create new intent to switch to Dashboard page and add FLAG to clear all previously launched activity instances
        Intent intent = new Intent(getApplicationContext(), SE_Dashboard.class);
        // CLEAR_TOP reuses a dashboard already in the back stack and closes the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // Finish current activity in order to navigate to desired page
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.init(this);
        setContentView(R.layout.se_view_towing_vehicle_history);

        // Set custom toolbar title and return indicator
        getSupportActionBar().setTitle(R.string.vehicle_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Bind views
        bindViews();

        // Today's date in dd-MM-yyyy with the US locale so the digits are ASCII, matching the
        // padded format the picker writes.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        selectedDate = df.format(c.getTime());
        dateText.setText(selectedDate);

        // Loads today's history as soon as the screen opens.
        loadHistory(true);

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(dateText);
            }
        });

        findViewById(R.id.search_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(selectedDate.equals("")){
                    ToastHelper.show(getApplicationContext(), getString(R.string.select_date), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else {
                    loadHistory(true);
                }
            }
        });

        findViewById(R.id.change_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets selectedDate to today but reloads only when the shown date differs, so
                // tapping while today is already shown sends no request.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                selectedDate = df.format(c.getTime());

                if(!selectedDate.equals(dateText.getText().toString())) {
                    dateText.setText(selectedDate);
                    loadHistory(true);
                }
            }
        });

        findViewById(R.id.button_add_vehicle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create new intent to switch to Add Vehicle page and add FLAG to clear all previously launched activity instances
                Intent intent = new Intent(getApplicationContext(), SE_Add_Towing_Vehicle.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                // Finish current activity in order to navigate to desired page
                finish();
            }
        });

        findViewById(R.id.button_view_vehicles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create new intent to switch to View Vehicle page and add FLAG to clear all previously launched activity instances
                Intent intent = new Intent(getApplicationContext(), SE_View_Towing_Vehicle.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                // Finish current activity in order to navigate to desired page
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Returns true for every menu item, but acts only on the up arrow.
        if (menuItem.getItemId() == android.R.id.home){
            // Same as pressing the back button
            onBackPressed();
        }
        return true;
    }
}
