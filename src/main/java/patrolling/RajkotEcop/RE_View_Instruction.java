/*
 * Lists instructions for one user between a start date and an end date, fetched by a POST request
 * and shown in a RecyclerView. Both dates start as today and load once in onCreate. Two pickers
 * write startDate and endDate, search checks that the end is not before the start, and reset
 * returns both to today and reloads. fetchInstructions reads userId, startDate and endDate at call
 * time, so a picker change takes effect on the next search. A loader dialog is shown before the
 * request and dismissed in each callback and in each catch block.
 */
package patrolling.RajkotEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import app.list.DateListAdapter;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.model2.InstructionRecord;

import org.json.JSONObject;

import responses.InstructionResponse;

import toast.ToastHelper;

public class RE_View_Instruction extends AppCompatActivity {

    /**
     * dd-MM-yyyy strings sent as the StartDate and EndDate body parameters; both start empty and
     * are filled with today in onCreate.
     */
    public String startDate="",endDate="";
    public InstructionResponse instructionResponse;
    public List<InstructionRecord> instructionList;
    public Dialog progressDialog;
    public TextView startDateView,endDateView;
    public RecyclerView recyclerView;
    /**
     * Bound in bindViews, while the click listeners are attached through findViewById on the same
     * ids.
     */
    public ImageView searchButton,resetButton;
    /**
     * Read once in onCreate from the LoginData preferences, and empty when no UserId is stored; a
     * later change is not seen until the activity is recreated.
     */
    public String userId="";
    public int year, month, day;
    public String monthText,dayText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_instruction);

        getSupportActionBar().setTitle(R.string.view_instruction);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindViews();

        SharedPreferences myPrefsLogin = getSharedPreferences("LoginData", MODE_PRIVATE);
        userId=myPrefsLogin.getString("UserId","");

        Calendar c = Calendar.getInstance();
        // Locale.US keeps the digits ASCII, so the text parses back with the dd-MM-yyyy pattern at
        // search time.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        startDate = df.format(c.getTime());
        startDateView.setText(startDate);

        // A second Calendar instance, which also yields today, so start and end begin equal and
        // pass the search check.
        Calendar c1 = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        endDate= df1.format(c1.getTime());
        endDateView.setText(endDate);

        // The first load runs before the listeners are registered; the request completes through
        // callbacks, so its result does not depend on that order.
        checkNetworkAndFetch(true);

        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDatePicker(startDateView);
            }
        });
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndDatePicker(endDateView);
            }
        });

        findViewById(R.id.imgSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start date is checked before the end date, so only one error toast shows at
                // a time.
                if (startDate.equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.validation_start_date), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (endDate.equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.validation_date_two), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }else
                {
                    String dateStart = startDate;
                    String dateStop = endDate;

                    // Both strings are parsed with the same pattern they were written in, so they
                    // can be compared as Date values.
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

                    Date fromDate = null;
                    Date toDate = null;

                    // Placeholders only; the comparison is inside the try, so it runs only when
                    // both parses succeed.
                    fromDate = new Date();
                    toDate = new Date();

                    try {
                        fromDate = format.parse(dateStart);
                        toDate = format.parse(dateStop);

                        // An end date after or equal to the start fetches: start 05-06 and end
                        // 05-06 of one year are equal and load that single day.
                        if(toDate.after(fromDate))
                        {
                            checkNetworkAndFetch(true);
                        }
                        else if(toDate.equals(fromDate))
                        {
                            checkNetworkAndFetch(true);
                        }
                        else
                        {
                            // The end date is before the start, for example start 03-04 and end
                            // 01-04, so no request is sent.
                            ToastHelper.show(getApplicationContext(), getString(R.string.validation_from_date), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }

                    }
                    catch(ParseException e)
                    {
                        // A parse failure is only printed, with no toast and no fetch; strings
                        // from onCreate, reset and the pickers all fit the pattern.
                        e.printStackTrace();
                    }
                }
            }
        });

        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both dates are set to today and the data always reloads, even when today was
                // already shown.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
                startDate = df.format(c.getTime());
                endDate= df.format(c.getTime());
                startDateView.setText(startDate);
                endDateView.setText(endDate);
                checkNetworkAndFetch(true);
            }
        });

    }

    /**
     * The RecyclerView gets its layout manager only when data arrives, in fetchInstructions.
     */
    public void bindViews() {
        startDateView=findViewById(R.id.tv_fromdate);
        endDateView=findViewById(R.id.tv_todate);
        searchButton=findViewById(R.id.imgSearch);
        resetButton=findViewById(R.id.reset);
        recyclerView=findViewById(R.id.recycler_view);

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

            fetchInstructions();

        } else {
            // not connected to the internet display message
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens on today each time and sets no maximum date, so a future start can be picked; an end
     * before the start is caught only at search.
     */
    public void showStartDatePicker(final TextView targetView) {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DatePickerDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {

                        // The picker's month is zero-based, so adding one gives the calendar month
                        // number.
                        int monthNumber = monthOfYear + 1;

                        String monthString = String.valueOf(monthNumber);
                        String dayString = String.valueOf(dayOfMonth);

                        // Pads single-digit months: monthOfYear 4 gives "5", which becomes "05";
                        // "10" to "12" pass through.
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


                        // Same padding for the day, so 9 becomes "09" and 31 stays "31".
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


                        // The label and startDate get the same string; picking does not fetch, and
                        // search must be pressed.
                        targetView.setText((dayText+"-"+monthText+"-"+selectedYear));

                        startDate=(dayText+"-"+monthText+"-"+selectedYear);
                    }
                }, year, month, day);

        datePickerDialog.show();
    }

    /**
     * Works like the start picker but writes endDate; the year, month, day, monthText and dayText
     * fields are shared with it and overwritten on each use.
     */
    public void showEndDatePicker(final TextView targetView) {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DatePickerDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {

                        int monthNumber = monthOfYear + 1;

                        String monthString = String.valueOf(monthNumber);
                        String dayString = String.valueOf(dayOfMonth);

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


                        targetView.setText((dayText+"-"+monthText+"-"+selectedYear));

                        // Updates only endDate; the order against startDate is checked later, at
                        // search.
                        endDate=(dayText+"-"+monthText+"-"+selectedYear);
                    }
                }, year, month, day);

        datePickerDialog.show();
    }

    public void fetchInstructions() {

        // A transparent, untitled loader that outside taps cannot cancel; the window feature is
        // requested before setContentView, as Dialog requires.
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog.setContentView(R.layout.dialog_loader);

        progressDialog.show();

        try {
            // A POST with form body parameters UserID, StartDate and EndDate, taken from the
            // fields as they are at this moment.
            AndroidNetworking.post("https://patrol.example/WebService1.asmx/getInstruction")
                    .addBodyParameter("UserID", userId)
                    .addBodyParameter("StartDate", startDate)
                    .addBodyParameter("EndDate", endDate)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                // Compares the whole serialized body to one exact string; any
                                // other body goes to Gson, and a no-data reply clears the list.
                                if(response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}"))
                                {
                                    ToastHelper.show(getApplicationContext(),getString(R.string.no_data_found),Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                    recyclerView.setAdapter(null);
                                }
                                else
                                {
                                    // Gson maps the body onto InstructionResponse, and its list
                                    // feeds the adapter.
                                    instructionResponse = new Gson().fromJson(response.toString(), InstructionResponse.class);

                                    instructionList = instructionResponse.getList();

                                    // A new vertical layout manager and animator are installed on
                                    // every successful response, replacing the earlier ones.
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView.setLayoutManager(mLayoutManager);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                                    // The adapter receives the application context rather than
                                    // this activity.
                                    DateListAdapter dateListAdapter = new DateListAdapter(getApplicationContext(), instructionList);
                                    recyclerView.setAdapter(dateListAdapter);

                                }

                                progressDialog.dismiss();

                            }
                            catch (Exception e)
                            {
                                // Any exception while parsing or building the adapter still
                                // dismisses the loader and leaves the previous list on screen.
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }

                        }
                        @Override
                        public void onError(ANError anError) {

                            // Unlike the no-data reply, a network or server error keeps the
                            // previous results visible and only shows a toast.
                            progressDialog.dismiss();
                            anError.printStackTrace();
                            Log.d("Data", anError+"");
                            Toast.makeText(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    });


        }
        catch (Exception e)
        {
            // Catches failures thrown while the request is being built or queued, so the loader
            // does not stay open.
            progressDialog.dismiss();
            e.printStackTrace();
        }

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
