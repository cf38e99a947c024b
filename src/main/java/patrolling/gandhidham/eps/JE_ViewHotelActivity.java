/*
 * Shows a searchable list of hotels for the police station saved in the login preferences. On
 * creation it checks connectivity and fetches hotels with the search field's current text through
 * Get_Hotel. It fills seven parallel lists from the response's Table rows, builds autocomplete
 * suggestions from the distinct values, and hands the lists to HotelReportAdapter. Picking a
 * suggestion or pressing the keyboard search action repeats the fetch with the field's text but
 * keeps the existing suggestions. A two-step tutorial, search field then list, shows until its end
 * is recorded in preferences.
 */
package patrolling.gandhidham.eps;

import app.sellelor.ActivityHelper;
import app.main.ApiServiceFactory;
import app.main.HotelReportAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

/**
 * The activity registers itself as a tutorial listener, but its own listener methods are empty;
 * each tutorial step's behaviour comes from the anonymous listener attached after it is built.
 */
public class JE_ViewHotelActivity extends AppCompatActivity implements OnShowcaseEventListener {

    public RecyclerView recyclerView;
    public AutoCompleteTextView searchField;
    /**
     * Read only through getHotelAdapter, where it is set on the list just before
     * HotelReportAdapter replaces it.
     */
    public RecyclerView.Adapter hotelAdapter;

    /**
     * Shared by every request and created in initProgressDialog, so it must exist before the first
     * load starts.
     */
    public Dialog progressDialog;

    /**
     * These seven lists are parallel: index i in each one describes the same Table row. They are
     * cleared together before a request and appended together per row, so they always stay the
     * same length for HotelReportAdapter.
     */
    public ArrayList<String> hotelIds = new ArrayList<>();
    public ArrayList<String> hotelNames = new ArrayList<>();
    public ArrayList<String> areas = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> mobileNumbers = new ArrayList<>();
    public ArrayList<String> policeStationIds = new ArrayList<>();
    public ArrayList<String> policeStationNames = new ArrayList<>();
    public ShowcaseView showcaseView;
    /**
     * Filled only by searchHotels; loadHotels leaves it untouched, so suggestions reflect the last
     * searchHotels response.
     */
    public ArrayList<String> suggestions = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.init(this);
        setContentView(R.layout.activity_jeview_hotel);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_view_hotel));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Both setup calls must come before tryLoadHotels, because the load reads searchField and
        // shows progressDialog.
        bindViews();
        initProgressDialog();

        // Any stored value other than the string "true", including an absent key, shows the
        // tutorial; the flag is written only when the list tutorial finishes.
        if (!getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).getString("ViewHotel", "").equals("true")) {
            showSearchTutorial();
        }

        // The first load goes through tryLoadHotels, which calls searchHotels, the variant that
        // also rebuilds the suggestions.
        tryLoadHotels(true);

        searchField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // By the time this runs the field holds the chosen suggestion, so the reload
                // filters on it.
                trySearchHotels(true);
            }
        });

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action triggers a reload; returning false lets the
                // default editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    trySearchHotels(true);
                }
                return false;
            }
        });

    }

    /**
     * Fetches hotels matching the search text, fills the parallel lists, rebuilds the autocomplete
     * suggestions from the distinct values and installs a new HotelReportAdapter. The network call
     * is asynchronous; the list and dialog are updated in the callback.
     */
    private void searchHotels() {
        // A failure to show the dialog is only logged, so the request still goes out.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Clearing first keeps the previous result from mixing with the new one; suggestions
            // are cleared here too because this method rebuilds them.
            hotelIds.clear();
            areas.clear();
            hotelNames.clear();
            addresses.clear();
            policeStationIds.clear();
            policeStationNames.clear();
            mobileNumbers.clear();
            suggestions.clear();

            SharedPreferences sharedPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            // The police station id saved at login scopes the query.
            String psid = sharedPreferences.getString("PSID", "").toString();
            // Get_Hotel is called with an empty first argument, the station id and the raw search
            // text.
            ApiServiceFactory.createService().Get_Hotel("", psid, searchField.getText().toString(), new Callback<Object>() {
                @Override
                public void success(Object responseObject, Response response) {
                    try {
                        // Each map stores a value under itself, so duplicates collapse; for
                        // example two rows with area "Sector 8" give one "Sector 8" suggestion.
                        HashMap<String, String> areaHashMap = new HashMap<>();
                        HashMap<String, String> hotelNameHashMap = new HashMap<>();
                        HashMap<String, String> hotelIDHashMap = new HashMap<>();
                        HashMap<String, String> addressHashMap = new HashMap<>();
                        HashMap<String, String> mobileNumberHashMap = new HashMap<>();

                        // Exact match on the no-data message; loadHotels uses contains instead, so
                        // it also catches that message inside a longer response.
                        if (responseObject.toString().equals("{ResponseMessage=No Data Found}")) {
                            getRecyclerView(JE_ViewHotelActivity.this).setAdapter(null);
                            ToastHelper.show(getApplicationContext(),
                                    getString(R.string.toast_no_data_found),
                                    Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        } else {
                            // Gson represents a JSON object as a LinkedTreeMap and an array as a
                            // List, hence these casts; a response without Table fails at
                            // table.size() and lands in the catch below.
                            LinkedTreeMap treeMap = (LinkedTreeMap) responseObject;
                            List table = (List) treeMap.get("Table");
                            for (int i = 0; i < table.size(); i++) {
                                LinkedTreeMap row = (LinkedTreeMap) table.get(i);
                                // Gson reads JSON numbers as doubles, so HotelID 42 arrives as
                                // 42.0; splitting on the dot keeps "42". A missing field becomes
                                // the string "null" through String.valueOf.
                                hotelIDHashMap.put(String.valueOf(row.get("HotelID")).split("\\.")[0], String.valueOf(row.get("HotelID")).split("\\.")[0]);
                                hotelNameHashMap.put(String.valueOf(row.get("HotelName")), String.valueOf(row.get("HotelName")));
                                areaHashMap.put(String.valueOf(row.get("Area")), String.valueOf(row.get("Area")));
                                addressHashMap.put(String.valueOf(row.get("Address")), String.valueOf(row.get("Address")));
                                mobileNumberHashMap.put(String.valueOf(row.get("MobileNo")), String.valueOf(row.get("MobileNo")));

                                String splitOperator = "\\.";
                                String[] hotelIdParts = String.valueOf(row.get("HotelID")).split(splitOperator);
                                // The row is appended to every parallel list at once, keeping
                                // their indices aligned.
                                hotelIds.add(hotelIdParts[0]);
                                hotelNames.add(String.valueOf(row.get("HotelName")));
                                areas.add(String.valueOf(row.get("Area")));
                                addresses.add(String.valueOf(row.get("Address")));
                                mobileNumbers.add(String.valueOf(row.get("MobileNo")));
                                policeStationIds.add(String.valueOf(row.get("PoliceStationID")));
                                policeStationNames.add(String.valueOf(row.get("PoliceStationName")));
                            }

                            // Distinct non-null values become the search field's suggestions
                            for (Map.Entry<String, String> entry : hotelIDHashMap.entrySet()) {
                                // Missing fields appear as the string "null" and are left out of
                                // the suggestions. The groups are added in the order IDs, names,
                                // areas, addresses, mobile numbers; within a group the order
                                // follows HashMap iteration, not the response.
                                if (entry.getValue().toString().equals("null")) {
                                }
                                else {
                                    suggestions.add(entry.getValue().toString());
                                }
                            }

                            for (Map.Entry<String, String> entry : hotelNameHashMap.entrySet()) {
                                if (entry.getValue().toString().equals("null")) {
                                }
                                else {
                                    suggestions.add(entry.getValue().toString());
                                }
                            }

                            for (Map.Entry<String, String> entry : areaHashMap.entrySet()) {
                                if (entry.getValue().toString().equals("null")) {
                                }
                                else {
                                    suggestions.add(entry.getValue().toString());
                                }
                            }

                            for (Map.Entry<String, String> entry : addressHashMap.entrySet()) {
                                if (entry.getValue().toString().equals("null")) {
                                }
                                else{
                                    suggestions.add(entry.getValue().toString());
                                }
                            }

                            for (Map.Entry<String, String> entry : mobileNumberHashMap.entrySet()) {
                                if (entry.getValue().toString().equals("null")) {
                                }
                                else {
                                    suggestions.add(entry.getValue().toString());
                                }
                            }

                            ArrayAdapter<String> suggestionsAdapter = new ArrayAdapter<String>(
                                    JE_ViewHotelActivity.this, android.R.layout.simple_list_item_1,
                                    suggestions);
                            searchField.setAdapter(suggestionsAdapter);
                            // A threshold of 1 shows suggestions after a single typed character.
                            searchField.setThreshold(1);

                            getRecyclerView(JE_ViewHotelActivity.this).setHasFixedSize(true);
                            getRecyclerView(JE_ViewHotelActivity.this).setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            // Only the second setAdapter call takes effect; the adapter set here
                            // is replaced on the next line.
                            getRecyclerView(JE_ViewHotelActivity.this).setAdapter(getHotelAdapter(JE_ViewHotelActivity.this));
                            getRecyclerView(JE_ViewHotelActivity.this).setAdapter(new HotelReportAdapter(JE_ViewHotelActivity.this,
                                    hotelIds, hotelNames, areas, addresses, mobileNumbers, policeStationIds, policeStationNames));
                        }

                        // The dialog is dismissed in both the no-data and data branches, and again
                        // in the catch, so a malformed response does not leave it showing.
                        getProgressDialog(JE_ViewHotelActivity.this).dismiss();
                    } catch (Exception e) {
                        getProgressDialog(JE_ViewHotelActivity.this).dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    getProgressDialog(JE_ViewHotelActivity.this).dismiss();
                    error.printStackTrace();
                    // A failed request empties the list rather than leaving stale rows.
                    getRecyclerView(JE_ViewHotelActivity.this).setAdapter(null);
                    Toast.makeText(getApplicationContext(), "Unable to load hotels. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Catches errors thrown before the asynchronous call is queued, such as from building
            // the service.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }


    /**
     * Must run before any load or listener setup, since those read these two fields.
     */
    public void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        searchField = (AutoCompleteTextView) findViewById(R.id.search_edittext);
    }

    /**
     * Runs loadHotels only when an active network exists and reports itself both available and
     * connected; otherwise it shows a short plain toast and sends nothing.
     */
    public void trySearchHotels(boolean isEnabled) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            loadHotels();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same request and list building as searchHotels, but it neither clears nor rebuilds the
     * suggestions, so the autocomplete keeps the values from the initial load.
     */
    public void loadHotels() {
        try {
            progressDialog.show();

            hotelIds.clear();
            areas.clear();
            hotelNames.clear();
            addresses.clear();
            policeStationIds.clear();
            policeStationNames.clear();
            mobileNumbers.clear();

            SharedPreferences sharedPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            String psid = sharedPreferences.getString("PSID", "").toString();
            ApiServiceFactory.createService().Get_Hotel("", psid, searchField.getText().toString(), new Callback<Object>() {
                @Override
                public void success(Object responseObject, Response response) {
                    try {
                        // contains also matches when the no-data message is embedded in a larger
                        // response string.
                        if (responseObject.toString().contains("{ResponseMessage=No Data Found}")) {
                            getRecyclerView(JE_ViewHotelActivity.this).setAdapter(null);
                            ToastHelper.show(getApplicationContext(),
                                    getString(R.string.toast_no_data_found),
                                    Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        } else {
                            // Makes the list visible again in case the layout or an earlier state
                            // hid it.
                            getRecyclerView(JE_ViewHotelActivity.this).setVisibility(View.VISIBLE);
                            LinkedTreeMap treeMap = (LinkedTreeMap) responseObject;
                            List table = (List) treeMap.get("Table");
                            // Rows append to all seven lists together, preserving the shared
                            // index.
                            for (int i = 0; i < table.size(); i++) {
                                LinkedTreeMap row = (LinkedTreeMap) table.get(i);

                                String splitOperator = "\\.";
                                String[] hotelIdParts = String.valueOf(row.get("HotelID")).split(splitOperator);
                                hotelIds.add(hotelIdParts[0]);
                                hotelNames.add(String.valueOf(row.get("HotelName")));
                                areas.add(String.valueOf(row.get("Area")));
                                addresses.add(String.valueOf(row.get("Address")));
                                mobileNumbers.add(String.valueOf(row.get("MobileNo")));
                                policeStationIds.add(String.valueOf(row.get("PoliceStationID")));
                                policeStationNames.add(String.valueOf(row.get("PoliceStationName")));
                            }

                            getRecyclerView(JE_ViewHotelActivity.this).setHasFixedSize(true);
                            getRecyclerView(JE_ViewHotelActivity.this).setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            getRecyclerView(JE_ViewHotelActivity.this).setAdapter(getHotelAdapter(JE_ViewHotelActivity.this));
                            // This adapter replaces the one set on the line above, so it is what
                            // the list displays.
                            getRecyclerView(JE_ViewHotelActivity.this).setAdapter(new HotelReportAdapter(JE_ViewHotelActivity.this,
                                    hotelIds, hotelNames, areas, addresses, mobileNumbers, policeStationIds, policeStationNames));
                        }
                        // Dismissed after either branch; the catch below dismisses as well.
                        getProgressDialog(JE_ViewHotelActivity.this).dismiss();
                    } catch (Exception e) {
                        getProgressDialog(JE_ViewHotelActivity.this).dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    getProgressDialog(JE_ViewHotelActivity.this).dismiss();
                    getRecyclerView(JE_ViewHotelActivity.this).setAdapter(null);
                    // The failure path mirrors searchHotels: dismiss, empty the list, then tell
                    // the user.
                    Toast.makeText(getApplicationContext(), "Unable to load hotels. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // The outer catch only logs.
            e.printStackTrace();
        }
    }

    /**
     * Same connectivity test as trySearchHotels but calls searchHotels and reports failure with a
     * long styled error toast.
     */
    public void tryLoadHotels(boolean isEnabled) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            searchHotels();
        } else {
            ToastHelper.show(getApplicationContext(), "Network unavailable.Please try again later.",
                    Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
        }
    }

    /**
     * Second tutorial step, highlighting the hotel list; its completion is what marks the tutorial
     * as seen.
     */
    public void showListTutorial() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Places the tutorial's dismiss button at the bottom right of the screen.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.recycler, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં હોટેલ નું લિસ્ટ દેખાશે અને તેના પર ક્લિક કરી તેને ચેક કરી શકો છો અને તેની માહિતી નાખી શકો છો.")
                .setStyle(R.style.CustomShowcaseTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.layout_ontap)
                .build();
        showcaseView.setButtonPosition(params);
        // This listener is where the seen flag is written once the overlay has fully hidden.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                SharedPreferences showCaseData = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = showCaseData.edit();
                editor.putString("ViewHotel", "true");
                // commit writes synchronously, so the flag is stored before the next onCreate can
                // read it.
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }
        });
    }

    /**
     * First tutorial step, highlighting the search field; hiding it starts showListTutorial.
     */
    public void showSearchTutorial() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.search_edittext, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં નામ અથવા સરનામું થી શોધવા નામ અથવા સરનામું દાખલ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.layout_ontap)
                .build();

        showcaseView.setButtonPosition(params);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Chains the steps; if the screen closes before the second step ends, the flag is
                // not written and both steps show again next time.
                showListTutorial();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }
        });
    }

    /**
     * Static accessors the anonymous callbacks use to reach this activity's fields.
     */
    public static RecyclerView getRecyclerView(JE_ViewHotelActivity jeViewHotelActivity) {
        return jeViewHotelActivity.recyclerView;
    }

    public static Dialog getProgressDialog(JE_ViewHotelActivity jeViewHotelActivity) {
        return jeViewHotelActivity.progressDialog;
    }

    public static RecyclerView.Adapter getHotelAdapter(JE_ViewHotelActivity jeViewHotelActivity) {
        return jeViewHotelActivity.hotelAdapter;
    }

    /**
     * The activity-level listener callbacks do nothing; the per-step anonymous listeners carry the
     * tutorial logic.
     */
    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    /**
     * Builds a title-less dialog with a transparent background that ignores outside touches, so a
     * tap cannot close it during a load.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_loading);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow goes through the same dashboard navigation as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing dashboard in the task is brought forward and
        // the activities above it are closed, instead of a second copy being stacked.
        Intent dashboardIntent = new Intent(getApplicationContext(), JE_Dashboard.class);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboardIntent);
        // This screen is finished explicitly as well as through super.onBackPressed.
        finish();
        super.onBackPressed();
    }
}
