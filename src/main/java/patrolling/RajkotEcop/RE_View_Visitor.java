/*
 * Lets an officer pick a start and end date and lists the visitors registered in that range,
 * fetched from a web service. The date strings are kept in the startDate and endDate fields;
 * onCreate sets both to today and loads at once. The pickers, the Today button and the Search
 * button all change those fields and then call fetchIfConnected, which checks the network before
 * fetchVisitorInfo posts the officer ID and both dates. The reply fills the RecyclerView through
 * VisitorAdapter, or clears it when there is no data or an error.
 */
package patrolling.RajkotEcop;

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
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.VisitorAdapter;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import app.model2.VisitorRegistration;

import responses.VisitorResponse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.sellelor.ActivityHelper;
import toast.ToastHelper;

/**
 * The public fields are written by the click handlers and date pickers and read by
 * fetchVisitorInfo, so the last values set are the ones sent.
 */
public class RE_View_Visitor extends AppCompatActivity {

    //TextViews
    public TextView startDateText, endDateText;

    //ImageViews
    public ImageView todayButton;

    //RecyclerView
    public RecyclerView visitorList;

    //Variables
    public String selectedMonth, selectedDay, officerId = "", startDate = "", endDate = "";

    /**
     * A new dialog is created on each fetch and stored here so the async callbacks can dismiss it;
     * every success, error and exception path dismisses it.
     */
    public Dialog loadingDialog;

    /**
     * Reset to today each time a picker opens and passed as that picker's initial date; the
     * picker's own year parameter shadows the field inside onDateSet.
     */
    public int year, month, day;

    //Json Model Class
    public VisitorResponse visitorData;

    //Array List
    public List<VisitorRegistration> visitors;

    /**
     * Must run after setContentView, since findViewById looks only in the inflated layout.
     */
    public void bindViews() {

        //TextViews
        startDateText = findViewById(R.id.txtStartDate);
        endDateText = findViewById(R.id.txtEndDate);


        //RecyclerView
        visitorList = findViewById(R.id.recvrRecentlyRegisteredVisitorlist);


        //ImageViews
        todayButton = findViewById(R.id.imgToday);


    }

    //onCreate()
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        //Super onCreate()
        super.onCreate(savedInstanceState);

        //ActivityHelper
        ActivityHelper.init(this);

        //Hide Nav Tab
        getSupportActionBar().hide();

        // Set Content View
        setContentView(R.layout.recently_registered_visitor_screen);

        //function for using widget Id's
        bindViews();

        //Shared Preferences Values
        SharedPreferences sharedPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // Falls back to an empty string when no login data is saved, and that value is posted
        // unchanged as the officer ID.
        officerId = sharedPreferences.getString("CPOfficerID", "");

        //Back Button
        findViewById(R.id.btnRecentlyRegisteredVisitorListBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //OnBackPressed
                onBackPressed();
            }
        });

        //Get Current Date
        final Calendar calendar = Calendar.getInstance();
        // Both dates use dd-MM-yyyy, the same pattern the pickers build and the Search handler
        // parses; changing one side alone makes parsing fail.
        SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        startDate = mdformat.format(calendar.getTime());
        startDateText.setText(startDate);
        endDate = mdformat.format(calendar.getTime());
        endDateText.setText(endDate);

        //api
        fetchIfConnected(true);

        //Start Date TextView
        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes both the label and the startDate field, so a search sends the
                // picked value.
                showStartDatePicker(startDateText);
            }
        });

        //End Date TextView
        endDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the start picker, but it writes endDate.
                showEndDatePicker(endDateText);
            }
        });

        //Search Button
        findViewById(R.id.btnVisitorInfoSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Check If Start Date Is Empty
                if (startDate.equals("")) {

                    //Apna Toast
                    ToastHelper.show(getApplicationContext(), getString(R.string.shout_enter_startdate), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                }
                //Check If End Date Is Empty
                else if (endDate.equals("")) {

                    //Apna Toast
                    ToastHelper.show(getApplicationContext(), getString(R.string.shout_enter_enddate), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                } else {

                    /*========== Date Comparison ==========*/
                    String str_Date = startDate;
                    // Both strings are parsed back into Dates because comparing the dd-MM-yyyy
                    // text directly would not follow calendar order.
                    String end_Date = endDate;
                    DateFormat formatter;

                    //Simple Date Format
                    formatter = new SimpleDateFormat("dd-MM-yyyy");

                    //Date Object
                    Date fromDate = new Date();
                    Date toDate = new Date();

                    // On a ParseException only a stack trace is printed, so neither a fetch nor a
                    // toast happens.
                    try {
                        fromDate = formatter.parse(str_Date);
                        toDate = formatter.parse(end_Date);

                        // A range is valid when the end is after or equal to the start, so a
                        // single day is allowed; an end day earlier than the start day only shows
                        // the error toast.
                        if (toDate.after(fromDate)) {
                            //If End Date On Later Date
                            fetchIfConnected(true);
                        } else if (toDate.equals(fromDate)) {
                            //If End Date On Same Date
                            fetchIfConnected(true);
                        } else {

                            //Apna Toast
                            ToastHelper.show(getApplicationContext(), getString(R.string.shout_startdate_cant_before_enddate), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }

                    } catch (ParseException e) {
                        // Nothing is shown to the user here; the list keeps its previous contents.
                        e.printStackTrace();
                    }
                }
            }
        });

        //Today Button
        todayButton.setOnClickListener(new View.OnClickListener() {
            // Resets both dates to the current day, updates the labels and reloads, the same as
            // the first load in onCreate.
            @Override
            public void onClick(View v) {
                //Get Current Date
                final Calendar calendar = Calendar.getInstance();
                SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                startDate = mdformat.format(calendar.getTime());
                endDate = mdformat.format(calendar.getTime());

                startDateText.setText(startDate);
                endDateText.setText(endDate);

                //api
                fetchIfConnected(true);

            }
        });

    }

    //onBackPressed()
    @Override
    public void onBackPressed() {

        //Intent
        Intent intent = new Intent(getApplicationContext(), RE_Add_Visitor.class);

        //Intent Flags
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //Start Activity
        startActivity(intent);

        //Finish Activity
        finish();

        //Super onBackPressed
        super.onBackPressed();
    }

    /**
     * Opens a date dialog and, on confirmation, stores the chosen date as dd-MM-yyyy in both the
     * given TextView and startDate.
     */
    public void showStartDatePicker(final TextView txtDate) {

        // A fresh Calendar means the dialog always opens on today, not on the date chosen before.
        final Calendar cldr = Calendar.getInstance();
        year = cldr.get(Calendar.YEAR);
        month = cldr.get(Calendar.MONTH);
        day = cldr.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog picker = new DatePickerDialog(this,R.style.MyDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so adding 1 turns January's 0 into 1.
                String selMonth = String.valueOf(monthOfYear + 1);
                String selDay = String.valueOf(dayOfMonth);

                // Zero-pads months 1 to 9 to two digits, for example 3 becomes "03"; 10, 11 and 12
                // already have two digits and pass through.
                if (selMonth.toString().equals("1")) {
                    selectedMonth = "01";
                } else if (selMonth.toString().equals("2")) {
                    selectedMonth = "02";
                } else if (selMonth.toString().equals("4")) {
                    selectedMonth = "04";
                } else if (selMonth.toString().equals("5")) {
                    selectedMonth = "05";
                } else if (selMonth.toString().equals("6")) {
                    selectedMonth = "06";
                } else if (selMonth.toString().equals("7")) {
                    selectedMonth = "07";
                } else if (selMonth.toString().equals("8")) {
                    selectedMonth = "08";
                } else if (selMonth.toString().equals("3")) {
                    selectedMonth = "03";
                } else if (selMonth.toString().equals("9")) {
                    selectedMonth = "09";
                } else {
                    selectedMonth = selMonth;
                }

                // Days are padded the same way: day 7 becomes "07" and day 15 stays "15", giving
                // for example "07-03-" plus the year.
                if (selDay.toString().equals("1")) {
                    selectedDay = "01";
                } else if (selDay.toString().equals("2")) {
                    selectedDay = "02";
                } else if (selDay.toString().equals("4")) {
                    selectedDay = "04";
                } else if (selDay.toString().equals("5")) {
                    selectedDay = "05";
                } else if (selDay.toString().equals("6")) {
                    selectedDay = "06";
                } else if (selDay.toString().equals("7")) {
                    selectedDay = "07";
                } else if (selDay.toString().equals("8")) {
                    selectedDay = "08";
                } else if (selDay.toString().equals("3")) {
                    selectedDay = "03";
                } else if (selDay.toString().equals("9")) {
                    selectedDay = "09";
                } else {
                    selectedDay = selDay;
                }

                //set date textview
                txtDate.setText(selectedDay + "-" + selectedMonth + "-" + year);

                //set date
                startDate = selectedDay + "-" + selectedMonth + "-" + year;
            }
        }, year, month, day);

        //show calendar
        picker.show();
    }

    /**
     * Mirrors showStartDatePicker but stores the result in endDate.
     */
    public void showEndDatePicker(final TextView txtDate) {

        final Calendar cldr = Calendar.getInstance();
        year = cldr.get(Calendar.YEAR);
        month = cldr.get(Calendar.MONTH);
        day = cldr.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog picker = new DatePickerDialog(this,R.style.MyDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Converts the zero-based month and pads month and day exactly as the start picker
                // does.
                String selMonth = String.valueOf(monthOfYear + 1);
                String selDay = String.valueOf(dayOfMonth);

                if (selMonth.toString().equals("1")) {
                    selectedMonth = "01";
                } else if (selMonth.toString().equals("2")) {
                    selectedMonth = "02";
                } else if (selMonth.toString().equals("4")) {
                    selectedMonth = "04";
                } else if (selMonth.toString().equals("5")) {
                    selectedMonth = "05";
                } else if (selMonth.toString().equals("6")) {
                    selectedMonth = "06";
                } else if (selMonth.toString().equals("7")) {
                    selectedMonth = "07";
                } else if (selMonth.toString().equals("8")) {
                    selectedMonth = "08";
                } else if (selMonth.toString().equals("3")) {
                    selectedMonth = "03";
                } else if (selMonth.toString().equals("9")) {
                    selectedMonth = "09";
                } else {
                    selectedMonth = selMonth;
                }

                if (selDay.toString().equals("1")) {
                    selectedDay = "01";
                } else if (selDay.toString().equals("2")) {
                    selectedDay = "02";
                } else if (selDay.toString().equals("4")) {
                    selectedDay = "04";
                } else if (selDay.toString().equals("5")) {
                    selectedDay = "05";
                } else if (selDay.toString().equals("6")) {
                    selectedDay = "06";
                } else if (selDay.toString().equals("7")) {
                    selectedDay = "07";
                } else if (selDay.toString().equals("8")) {
                    selectedDay = "08";
                } else if (selDay.toString().equals("3")) {
                    selectedDay = "03";
                } else if (selDay.toString().equals("9")) {
                    selectedDay = "09";
                } else {
                    selectedDay = selDay;
                }

                //set date textview
                txtDate.setText(selectedDay + "-" + selectedMonth + "-" + year);

                //set date
                endDate = selectedDay + "-" + selectedMonth + "-" + year;
            }
        }, year, month, day);

        //show calendar
        picker.show();
    }

    /**
     * Only fetches when an active network is both available and connected; otherwise a toast is
     * shown and the list keeps what it had.
     */
    public void fetchIfConnected(boolean visibility) {
        //Connectivity Manager
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // must come first.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            //call data
            fetchVisitorInfo();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a blocking loading dialog, then posts the officer ID and the current startDate and
     * endDate; the reply is handled on the listener callbacks.
     */
    public void fetchVisitorInfo() {

        //Loading Dialog
        loadingDialog = new Dialog(this);
        // The transparent background and missing title leave only the loading_dialog layout
        // visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the dialog being shown until a callback dismisses it, this stops taps from
        // closing it while the request runs.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingDialog.show();

        // This try only covers building and queuing the request; errors inside the callbacks are
        // handled by their own handlers.
        try {
            //api
            AndroidNetworking.post("https://patrol.example/WebService1.asmx/getVisitorInformation")
                    .addBodyParameter("CPOfficeUserMasterID", officerId)
                    .addBodyParameter("StartDate", startDate)
                    .addBodyParameter("EndDate", endDate)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onError(ANError anError) {
                    // On failure the dialog closes, the error is logged, the previous results are
                    // cleared and the user gets a short toast.
                    loadingDialog.dismiss();
                    anError.printStackTrace();
                    Log.d("Data", "" + anError);
                    visitorList.setAdapter(null);
                    Toast.makeText(getApplicationContext(), "Unable to load visitors. Please try again later.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The empty case is found by comparing the whole reply text to this exact
                        // JSON, so a reply with extra fields or different spacing goes to the
                        // parsing branch instead.
                        if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                            ToastHelper.show(getApplicationContext(), getString(R.string.shout_no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            visitorList.setAdapter(null);
                        } else {
                            //JSON to Model with Gson
                            Gson gson = new Gson();

                            //JSON Model Class Object Initialization
                            visitorData = gson.fromJson(response.toString(), VisitorResponse.class);

                            //Array List
                            visitors = visitorData.getVisitors();

                            //Linear Layout Manager
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

                            //Layout Manager
                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                            // The layout manager and animator are set again on each successful
                            // load, and a new adapter then replaces the old list.
                            visitorList.setLayoutManager(layoutManager);
                            visitorList.setItemAnimator(new DefaultItemAnimator());

                            //Visitor Adapter
                            VisitorAdapter adapter = new VisitorAdapter(getApplicationContext(), visitors);
                            // The adapter gets the list parsed from this reply, so the screen
                            // shows only the latest search.
                            visitorList.setAdapter(adapter);
                        }

                        // Dismissed after both branches so the dialog closes whether or not data
                        // was found.
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Closes the dialog if building or queuing the request throws, since no callback would
            // then run.
            loadingDialog.dismiss();
            e.printStackTrace();
        }
    }
}
