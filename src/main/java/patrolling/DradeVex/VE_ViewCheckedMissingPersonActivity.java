/*
 * Shows records fetched from a web service for the logged-in user, filtered by a type picked in a
 * spinner and by a start and end date picked through date dialogs. onCreate inflates the layout,
 * builds the loading dialog, sets both date buttons to today and wires the listeners. The spinner
 * restores the last type from the "UserData" preferences, and each selection saves the type and
 * starts a fetch. Every fetch goes through checkNetworkAndFetch, which calls
 * fetchMissingPersonData only on a connected network. The reply either fills the RecyclerView with
 * a RecordAdapter or empties it, and back or the home arrow return to VE_Dashboard.
 */
package patrolling.DradeVex;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.Gson;

import app.sellelor.ActivityHelper;
import toast.ToastHelper;
import app.handlepath.model.McrDetailTableResponse;
import app.model.McrDetail;
import adapter.RecordAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Fields are public and shared between onCreate, the anonymous listeners and the network
 * callbacks, so each value holds whatever the last listener or reply wrote.
 */
public class VE_ViewCheckedMissingPersonActivity extends AppCompatActivity {

    /**
     * Created in setupLoadingDialog. fetchMissingPersonData shows it and both response callbacks
     * dismiss it, so a fetch before setupLoadingDialog has run would hit a null dialog.
     */
    public Dialog loadingDialog;
    public RecyclerView.Adapter resultAdapter;
    /**
     * Replaced on every reply that is not the no-data body; records is the row list handed to the
     * RecordAdapter.
     */
    public McrDetailTableResponse missingPersonResponse;
    public List<McrDetail> records;
    public RecyclerView recyclerView;
    public AutoCompleteTextView searchInput;
    public Spinner typeSpinner;
    public Button primaryButton, secondaryButton, tertiaryButton, quaternaryButton;
    public ImageView searchIcon, resetIcon;
    public TextView fromDayText, toDayText;
    public Button startDateButton, endDateButton;
    /**
     * Reset to today each time a picker opens and used only as the dialog's starting date.
     */
    public int pickerYear;
    public int pickerMonth;
    public int pickerDay;
    /**
     * Two-digit strings built in onDateSet and joined into the button text.
     */
    public String selectedMonth, selectedDay;
    public ShowcaseView showcaseView;


    /**
     * The first five lists are cleared at the start of each fetch.
     */
    public ArrayList<String> tempList1 = new ArrayList<>();
    public ArrayList<String> tempList2 = new ArrayList<>();
    public ArrayList<String> tempList3 = new ArrayList<>();
    public ArrayList<String> tempList4 = new ArrayList<>();
    public ArrayList<String> tempList5 = new ArrayList<>();
    public ArrayList<String> tempList6 = new ArrayList<>();

    /**
     * Nine labels whose order must match the position-to-type chain in onItemSelected and the
     * restore chain in onCreate, or the stored type and the shown label drift apart.
     */
    public ArrayList<String> typeLabels = new ArrayList<>();

    /**
     * Sent as the Type query parameter; it stays empty until the spinner listener first runs.
     */
    public String selectedType = "";

    /**
     * Must run after setContentView, since findViewById searches the inflated layout and returns
     * null before it exists.
     */
    public void initViews() {

        recyclerView = findViewById(R.id.rv);
        searchInput = findViewById(R.id.activity_search_search_input);
        typeSpinner = findViewById(R.id.spinnerType);

        primaryButton = findViewById(R.id.pry_button);
        secondaryButton = findViewById(R.id.secondary_button);
        tertiaryButton = findViewById(R.id.tertiary_button);
        quaternaryButton = findViewById(R.id.quaternary_button);

        searchIcon = findViewById(R.id.search);
        resetIcon = findViewById(R.id.reset);

        fromDayText = findViewById(R.id.from_db_day_text);
        // Calendar.DATE is the day of the month without padding, so on the seventh this shows "7"
        // while the date button shows "07".
        fromDayText.setText(String.valueOf(Calendar.getInstance().get(Calendar.DATE)));

        toDayText = findViewById(R.id.to_db_day_text);
        toDayText.setText(String.valueOf(Calendar.getInstance().get(Calendar.DATE)));

        startDateButton = findViewById(R.id.startDateButton);
        endDateButton = findViewById(R.id.endDateButton);
    }

    /**
     * Opens a date dialog that starts on today. On confirm it writes the choice as dd-MM-yyyy into
     * dateButton and the unpadded day into dayText, so the same method serves both the start and
     * end pair.
     */
    public void showDatePicker(Button dateButton, TextView dayText) {

        Calendar calendar = Calendar.getInstance();
        pickerYear = calendar.get(Calendar.YEAR);
        pickerMonth = calendar.get(Calendar.MONTH);
        pickerDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePicker = new DatePickerDialog(this, 2131886387, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(final DatePicker view, final int year, int monthOfYear, final int dayOfMonth) {

                // DatePicker months are zero-based, so the third month arrives as 2 and becomes
                // "3" here.
                String month = String.valueOf(monthOfYear + 1);
                String day = String.valueOf(dayOfMonth);

                // Values 1 to 9 get a leading zero and 10 to 12 pass through unchanged, so the
                // month is always two digits; for example "3" becomes "03".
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
                    selectedMonth = month;
                }

                // Same padding for the day: "5" becomes "05", while 10 to 31 are kept as they are.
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
                    selectedDay = day;
                }

                // Uses the dd-MM-yyyy shape that onCreate and reset write, so the service receives
                // one format whether or not the user picked a date. Picking the fifth day of the
                // third month gives "05-03-" followed by the year.
                dateButton.setText(selectedDay + "-" + selectedMonth + "-" + year);
                dayText.setText(String.valueOf(dayOfMonth));
            }
        }, pickerYear, pickerMonth, pickerDay);
        // Days after today cannot be chosen.
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePicker.show();
    }

    /**
     * Fetches only when active network info exists and is both available and connected; otherwise
     * it shows a toast and leaves the current list as it is.
     */
    public void checkNetworkAndFetch(boolean cached) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, which is why null is
        // checked first.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            fetchMissingPersonData();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs initViews and setupLoadingDialog to have run. Each date bound is sent as an empty
     * string while its button still shows its placeholder label, and otherwise as the button's
     * dd-MM-yyyy text.
     */
    public void fetchMissingPersonData() {
        loadingDialog.show();
        tempList1.clear();
        tempList2.clear();
        tempList3.clear();
        tempList4.clear();
        tempList5.clear();

        String from = "";
        String to = "";
        if (startDateButton.getText().toString().equals(getString(2131821079))) {
            from = "";
        } else {
            from = startDateButton.getText().toString();
        }
        if (endDateButton.getText().toString().equals(getString(2131820735))) {
            to = "";
        } else {
            to = endDateButton.getText().toString();
        }

        // A GET whose query carries the user id from "LoginData" (empty when none is stored), the
        // type and both dates. The request is tagged "test", and AndroidNetworking can cancel
        // requests by tag.
        AndroidNetworking.get("https://patrol-service.example/WebService.asmx/getMCRDetail")
                .addQueryParameter("UserID", getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", ""))
                .addQueryParameter("Type", selectedType)
                .addQueryParameter("StartDate", from)
                .addQueryParameter("EndDate", to)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The service answers with this exact body when there are no records
                if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                    // Removing the adapter clears the rows of an earlier filter so they are not
                    // shown as results for this one.
                    recyclerView.setAdapter(null);
                    ToastHelper.show(getApplicationContext(), getString(2131820611), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    // The literal comparison above matches only that exact body, so any other
                    // reply, even one with different spacing, is parsed here by Gson into
                    // McrDetailTableResponse, and getTable supplies the rows.
                    missingPersonResponse = new Gson().fromJson(response.toString(), McrDetailTableResponse.class);
                    records = missingPersonResponse.getTable();

                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    recyclerView.setAdapter(resultAdapter);
                    // The RecordAdapter set last is the one that displays rows; it is rebuilt on
                    // every reply around the records just parsed.
                    recyclerView.setAdapter(new RecordAdapter(VE_ViewCheckedMissingPersonActivity.this, records));

                }

                // Placed after both branches so the dialog closes for empty and filled replies
                // alike.
                loadingDialog.dismiss();
            }

            @Override
            public void onError(ANError error) {
                // Failures close the dialog, clear the earlier results, tell the user and are logged.
                loadingDialog.dismiss();
                recyclerView.setAdapter(null);
                Toast.makeText(getApplicationContext(), "Could not load data.Please try again later.", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
                Log.d("Data", "" + error);

            }
        });
    }

    /**
     * Builds the shared loading dialog once. A transparent window and no cancel on outside touch
     * keep it on screen until a network callback dismisses it.
     */
    public void setupLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(2131493112);
    }

    /**
     * CLEAR_TOP brings an existing VE_Dashboard in the task forward and finishes the activities
     * above it, then this screen finishes as well.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), VE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    /**
     * Order matters: the layout must be set before initViews, and the dialog must exist before any
     * listener can start a fetch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(2131493042);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(2131820856));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initViews();
        setupLoadingDialog();

        // Both bounds default to today, so the first fetch covers a single day until the user
        // picks a range.
        startDateButton.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
        endDateButton.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));

        startDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(startDateButton, fromDayText);
            }
        });

        endDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(endDateButton, toDayText);
            }
        });

        // Refuses to search while the start button still shows its placeholder label and shows an
        // error toast; otherwise it fetches with the current type and dates.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (startDateButton.getText().toString().equals(getString(2131821079))) {
                    ToastHelper.show(getApplicationContext(), getString(2131821063), Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                } else {
                    checkNetworkAndFetch(true);
                }
            }
        });

        // Restores both date buttons and day texts to today, then refetches with the type still
        // selected.
        resetIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDateButton.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
                endDateButton.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));

                fromDayText.setText(String.valueOf(Calendar.getInstance().get(Calendar.DATE)));
                toDayText.setText(String.valueOf(Calendar.getInstance().get(Calendar.DATE)));

                checkNetworkAndFetch(true);
            }
        });

        // Switches to VE_ViewMissingPersonActivity and finishes this screen instead of stacking on
        // it.
        findViewById(R.id.btnAddHS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), VE_ViewMissingPersonActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Each label begins with the type string that onItemSelected sends, followed by a second
        // text in parentheses.
        typeLabels.add("HS (\u0ab9\u0abf\u0ab8\u0acd\u0a9f\u0acd\u0ab0\u0ac0\u0ab0\u0ac0 \u0ab6\u0ac0\u0a9f\u0ab0)");
        typeLabels.add("MCR (\u0a8f\u0aae.\u0ab8\u0ac0.\u0a86\u0ab0.)");
        typeLabels.add("Tadipar (\u0aa4\u0aa1\u0ac0\u0aaa\u0abe\u0ab0)");
        typeLabels.add("Tapori (\u0a9f\u0aaa\u0acb\u0ab0\u0ac0)");
        typeLabels.add("Bootlegger (\u0aac\u0ac1\u0a9f\u0ab2\u0ac7\u0a97\u0ab0)");
        typeLabels.add("Wanted (\u0ab5\u0acb\u0aa8\u0acd\u0a9f\u0ac7\u0aa1)");
        typeLabels.add("Gambling Bootlegger (\u0a9c\u0ac1\u0a97\u0abe\u0ab0\u0ac0 \u0aac\u0ac1\u0a9f\u0ab2\u0ac7\u0a97\u0ab0)");
        typeLabels.add("Jugari (\u0a9c\u0ac1\u0a97\u0abe\u0ab0\u0ac0)");
        typeLabels.add("NastaFarta (\u0aa8\u0abe\u0ab8\u0acd\u0aa4\u0abe\u0aab\u0abe\u0ab0\u0acd\u0aa4\u0abe)");

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, 2131493222, typeLabels);
        typeSpinner.setAdapter(typeAdapter);
        // Maps the stored "HSCheckedType" back to a spinner position; an empty or unknown value
        // falls back to position 0. The listener is attached after this, and the spinner reports
        // its initial selection once it lays out, which sets selectedType, stores it and runs the
        // first fetch.
        if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSCheckedType", "").equals("HS")) {
            typeSpinner.setSelection(0);
        } else if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSCheckedType", "").equals("MCR")) {
            typeSpinner.setSelection(1);
        } else if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSCheckedType", "").equals("Tadipar")) {
            typeSpinner.setSelection(2);
        } else if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSCheckedType", "").equals("Tapori")) {
            typeSpinner.setSelection(3);
        } else if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSCheckedType", "").equals("Bootlegger")) {
            typeSpinner.setSelection(4);
        } else if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSCheckedType", "").equals("Wanted")) {
            typeSpinner.setSelection(5);
        } else if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSCheckedType", "").equals("Gambling Bootlegger")) {
            typeSpinner.setSelection(6);
        } else if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSCheckedType", "").equals("Jugari")) {
            typeSpinner.setSelection(7);
        } else if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSCheckedType", "").equals("NastaFarta")) {
            typeSpinner.setSelection(8);
        } else {
            typeSpinner.setSelection(0);
        }
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Turns the position into the type string the service and the restore chain
                // expect. For example, position 6 gives "Gambling Bootlegger", which is stored and
                // selects position 6 again on the next launch. Any position past 8 yields an empty
                // type.
                if (typeSpinner.getSelectedItemPosition() == 0) {
                    selectedType = "HS";
                }else if (typeSpinner.getSelectedItemPosition() == 1){
                    selectedType = "MCR";
                }else if (typeSpinner.getSelectedItemPosition() == 2) {
                    selectedType = "Tadipar";
                }else if (typeSpinner.getSelectedItemPosition() == 3){
                    selectedType = "Tapori";
                }else if (typeSpinner.getSelectedItemPosition() == 4){
                        selectedType = "Bootlegger";
                }else if (typeSpinner.getSelectedItemPosition() == 5){
                    selectedType = "Wanted";
                }else if (typeSpinner.getSelectedItemPosition() == 6){
                    selectedType = "Gambling Bootlegger";
                }else if (typeSpinner.getSelectedItemPosition() == 7){
                    selectedType = "Jugari";
                }else if (typeSpinner.getSelectedItemPosition() == 8){
                    selectedType = "NastaFarta";
                }
                else {
                    selectedType = "";
                }

                // commit writes synchronously, so the new type is saved before the fetch starts.
                SharedPreferences.Editor editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                editor.putString("HSCheckedType", selectedType);
                editor.commit();

                // Every selection refetches, including the initial one reported at startup.
                checkNetworkAndFetch(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The action bar's home arrow is routed through onBackPressed, so it returns to VE_Dashboard
     * exactly as the back key does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
