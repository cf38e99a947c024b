/*
 * Shows the hotels linked to the logged-in user's police station and route, loaded from the remote
 * Get_Hotel call into a RecyclerView, with a search field that autocompletes from the loaded data.
 * onCreate reads PSID and RouteId from the "LoginData" preferences, builds the progress dialog,
 * may start a two-step guided tour, and then calls checkNetworkAndLoad, which leads to
 * loadHotelsWithSuggestions. That method fills the shared parallel lists and also builds the
 * suggestion list. Picking a suggestion or pressing the keyboard's search key calls searchHotels,
 * which leads to fetchHotels. fetchHotels queries again with the typed text and rebinds only the
 * hotel list.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;

import app.report.ApiServiceFactory;
import app.report.HotelAdapter;

import toast.ToastHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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

/*All Hotels Details by user in Area*/
public class GE_ViewHotelActivity extends AppCompatActivity implements OnShowcaseEventListener {

    /**
     * Found by bindViews, so it stays null until setContentView and bindViews have run in
     * onCreate.
     */
    public RecyclerView recyclerView;
    public AutoCompleteTextView hotelSearch;
    public Dialog progressDialog;

    // Declare ArrayList to hold values of hotel
    public ArrayList<String> hotelIds = new ArrayList<>();
    /**
     * These lists and hotelIds run in parallel: index i of each list holds one field of the same
     * response row. Both load methods clear them before a request and refill them in its callback,
     * and HotelAdapter is given these same list objects.
     */
    public ArrayList<String> hotelNames = new ArrayList<>();
    public ArrayList<String> areas = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> mobileNumbers = new ArrayList<>();
    public ArrayList<String> policeStationIds = new ArrayList<>();
    public ArrayList<String> policeStationNames = new ArrayList<>();
    /**
     * Holds the distinct values from the ID, name, area, address and mobile-number columns,
     * skipping any value that is the literal "null". Only loadHotelsWithSuggestions rebuilds it,
     * so a later search keeps the suggestions from the first load.
     */
    public ArrayList<String> suggestions = new ArrayList<>();
    /**
     * Both are read from "LoginData" in onCreate and sent with every Get_Hotel request. Each falls
     * back to an empty string when the preference is missing.
     */
    public String psid = "", routeId = "";
    public RecyclerView.Adapter hotelAdapter;
    /**
     * Holds the most recently built tour overlay. Each showcase method overwrites it.
     */
    public ShowcaseView showcaseView;

    /**
     * Must run after setContentView, because findViewById returns null before the layout is
     * inflated. The search field is the view with id edittext_dt_from.
     */
    public void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.hotelList);
        hotelSearch = (AutoCompleteTextView) findViewById(R.id.edittext_dt_from);
    }

    /**
     * Runs the filtered fetch only when there is an active network that is both available and
     * connected. Otherwise it shows a plain short toast and sends no request.
     */
    public void searchHotels(boolean status) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            fetchHotels();
        } else {
           Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs initProgressDialog and bindViews to have run already, because it uses progressDialog
     * and hotelSearch. It clears the seven parallel lists but not suggestions, so the autocomplete
     * keeps the full set from the first load.
     */
    public void fetchHotels() {
        try {

            //show progress dialog
            progressDialog.show();

            //clear the array list
            hotelIds.clear();
            areas.clear();
            hotelNames.clear();
            addresses.clear();
            policeStationIds.clear();
            policeStationNames.clear();
            mobileNumbers.clear();
            // The call is asynchronous. The lists stay empty until success or failure runs, and
            // the current text of the search field is sent as the filter.
            ApiServiceFactory.createApiService().Get_Hotel("", psid, routeId, hotelSearch.getText().toString(), new Callback<Object>() {
                @Override
                public void success(Object result, Response response) {

                    // If the result is not a map, this catch still dismisses the dialog. The same
                    // applies when "Table" is missing, which makes rows null and throws at
                    // rows.size().
                    try {
                        // Detects the empty reply by a substring of the map's toString form.
                        // loadHotelsWithSuggestions checks the same text with equals instead.
                        if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                            recyclerView.setAdapter(null);
                            ToastHelper.show(getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);

                            /*put the response in the list*/
                            List<LinkedTreeMap> rows = ((List<LinkedTreeMap>) ((LinkedTreeMap) result).get("Table"));
                            for (int i = 0; i < rows.size(); i++) {
                                LinkedTreeMap row = rows.get(i);
                                // Gson stores JSON numbers as Double, so an ID of 12 turns into
                                // "12.0", and splitting on the dot keeps "12". A missing key
                                // becomes the string "null" through String.valueOf.
                                hotelIds.add(String.valueOf(row.get("HotelID")).split("\\.")[0]);
                                hotelNames.add(String.valueOf(row.get("HotelName")));
                                areas.add(String.valueOf(row.get("Area")));
                                addresses.add(String.valueOf(row.get("Address")));
                                mobileNumbers.add(String.valueOf(row.get("MobileNo")));
                                policeStationIds.add(String.valueOf(row.get("PoliceStationID")));
                                policeStationNames.add(String.valueOf(row.get("PoliceStationName")));
                            }

                            // The layout manager is set again on each load. The adapter bound last
                            // is a new HotelAdapter over the refilled lists.
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            recyclerView.setAdapter(hotelAdapter);
                            recyclerView.setAdapter(new HotelAdapter(GE_ViewHotelActivity.this, hotelIds, hotelNames, areas, addresses, mobileNumbers, policeStationIds, policeStationNames));
                        }

                        //dismiss progress dialog
                        progressDialog.dismiss();

                    } catch (Exception e) {
                        //dismiss the dialog
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On a network or HTTP error it dismisses the dialog and clears the list. The
                    // parallel lists stay empty because they were cleared before the request.
                    error.printStackTrace();
                    progressDialog.dismiss();
                    recyclerView.setAdapter(null);
                    ToastHelper.show(getApplicationContext(), "Unable to load hotels. Please try again later.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same connectivity test as searchHotels, but reports an error through ToastHelper
     * with a long duration and starts the load that builds suggestions.
     */
    public void checkNetworkAndLoad(boolean status) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            loadHotelsWithSuggestions();
        } else {
            ToastHelper.show(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
        }
    }

    /**
     * The dialog is shown in its own try, so a failure there does not stop the request from being
     * sent.
     */
    private void loadHotelsWithSuggestions() {
        try {
            //show progress dialog
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //clear the array list
            suggestions.clear();
            // suggestions is cleared together with the row lists, so repeated loads do not pile up
            // duplicate entries.
            hotelIds.clear();
            areas.clear();
            hotelNames.clear();
            addresses.clear();
            policeStationIds.clear();
            policeStationNames.clear();
            mobileNumbers.clear();

            // From onCreate the search text is normally empty, so this first request filters by
            // psid and routeId alone.
            ApiServiceFactory.createApiService().Get_Hotel("", psid, routeId, hotelSearch.getText().toString(), new Callback<Object>() {
                @Override
                public void success(Object result, Response response) {

                    try {

                        // Each HashMap uses a value as both key and value, so each distinct value
                        // is kept once. The iteration order of a HashMap is unspecified, so
                        // entries within each group come out in no fixed order. The groups are
                        // still added in the order IDs, names, areas, addresses, mobile numbers.
                        Map<String, String> uniqueHotelIds = new HashMap<>();
                        Map<String, String> uniqueHotelNames = new HashMap<>();
                        Map<String, String> uniqueAreas = new HashMap<>();
                        Map<String, String> uniqueAddresses = new HashMap<>();
                        Map<String, String> uniqueMobileNumbers = new HashMap<>();

                        // Here the empty reply is matched only when the whole result string is
                        // exactly the no-data message.
                        if (result.toString().equals("{ResponseMessage=No Data Found}")) {
                            recyclerView.setAdapter(null);
                            ToastHelper.show(getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        } else {

                            /*put the response in the list*/
                            List<LinkedTreeMap> rows = ((List<LinkedTreeMap>) ((LinkedTreeMap) result).get("Table"));
                            for (int i = 0; i < rows.size(); i++) {
                                LinkedTreeMap row = rows.get(i);
                                hotelIds.add(String.valueOf(row.get("HotelID")).split("\\.")[0]);
                                hotelNames.add(String.valueOf(row.get("HotelName")));
                                areas.add(String.valueOf(row.get("Area")));
                                addresses.add(String.valueOf(row.get("Address")));
                                mobileNumbers.add(String.valueOf(row.get("MobileNo")));
                                policeStationIds.add(String.valueOf(row.get("PoliceStationID")));
                                policeStationNames.add(String.valueOf(row.get("PoliceStationName")));
                                // For example, three rows named "A", "A" and "B" leave
                                // uniqueHotelNames with only the keys "A" and "B", so each name is
                                // suggested once.
                                uniqueHotelIds.put(String.valueOf(row.get("HotelID")).split("\\.")[0], String.valueOf(row.get("HotelID")).split("\\.")[0]);
                                uniqueHotelNames.put(String.valueOf(row.get("HotelName")), String.valueOf(row.get("HotelName")));
                                uniqueAreas.put(String.valueOf(row.get("Area")), String.valueOf(row.get("Area")));
                                uniqueAddresses.put(String.valueOf(row.get("Address")), String.valueOf(row.get("Address")));
                                uniqueMobileNumbers.put(String.valueOf(row.get("MobileNo")), String.valueOf(row.get("MobileNo")));
                            }

                            //binding recycler view
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            recyclerView.setAdapter(hotelAdapter);

                            //binding array list with adapter
                            recyclerView.setAdapter(new HotelAdapter(GE_ViewHotelActivity.this, hotelIds, hotelNames, areas, addresses, mobileNumbers, policeStationIds, policeStationNames));

                            for (Map.Entry<String, String> entry : uniqueHotelIds.entrySet()) {
                                // Skips the literal "null" that String.valueOf gives for an absent
                                // or JSON-null column, so it is never suggested.
                                if (entry.getValue().toString().equals("null")) {
                                    continue;
                                }
                                suggestions.add(entry.getValue().toString());
                            }
                            for (Map.Entry<String, String> entry : uniqueHotelNames.entrySet()) {
                                if (entry.getValue().toString().equals("null")) {
                                    continue;
                                }
                                suggestions.add(entry.getValue().toString());
                            }
                            for (Map.Entry<String, String> entry : uniqueAreas.entrySet()) {
                                if (entry.getValue().toString().equals("null")) {
                                    continue;
                                }
                                suggestions.add(entry.getValue().toString());
                            }
                            for (Map.Entry<String, String> entry : uniqueAddresses.entrySet()) {
                                if (entry.getValue().toString().equals("null")) {
                                    continue;
                                }
                                suggestions.add(entry.getValue().toString());
                            }
                            for (Map.Entry<String, String> entry : uniqueMobileNumbers.entrySet()) {
                                if (entry.getValue().toString().equals("null")) {
                                    continue;
                                }
                                suggestions.add(entry.getValue().toString());
                            }
                            // The ArrayAdapter filters this list as the user types. The list is
                            // rebuilt before the adapter is created.
                            ArrayAdapter suggestionAdapter = new ArrayAdapter<>(GE_ViewHotelActivity.this, android.R.layout.simple_list_item_1, suggestions);
                            //binding suggestions with the search field
                            hotelSearch.setAdapter(suggestionAdapter);
                            // A threshold of 1 shows matches after the first character instead of
                            // the default two.
                            hotelSearch.setThreshold(1);//will start working from first character
                        }

                        //dismiss progress dialog
                        progressDialog.dismiss();

                    } catch (Exception e) {
                        //dismiss the dialog
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    progressDialog.dismiss();
                    error.printStackTrace();
                    recyclerView.setAdapter(null);
                    ToastHelper.show(getApplicationContext(), "Unable to load hotels. Please try again later.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
            });
        } catch (Exception e) {
            //dismiss progress dialog
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Second step of the tour, which points at the hotel list with fixed content text. When this
     * overlay finishes hiding, it records that the tour was seen.
     */
    public void showListShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.hotelList, this);
        // The activity is set as the listener in the builder, and after build the anonymous
        // listener below is attached as well.
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab9\u0acb\u0a9f\u0ac7\u0ab2 \u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aa4\u0ac7\u0aa8\u0ac7 \u0a9a\u0ac7\u0a95 \u0a95\u0ab0\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0acb \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0aa8\u0abe\u0a96\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(2131886380) // showcase style
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.ltr_custom_placeholder)
                .build();
        // Applies the bottom-right rules from lps to the overlay's end button.
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                // Sets "ViewHotel" to "true" in "ShowcaseData", so the check in onCreate skips the
                // tour next time. commit writes the value at once.
                SharedPreferences pref = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("ViewHotel", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent event) {

            }
        });
    }

    /**
     * First step of the tour, which points at the search field. Its did-hide callback starts
     * showListShowcase, so the seen flag is written only after both steps have been dismissed.
     */
    public void showSearchShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.edittext_dt_from, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa8\u0abe\u0aae \u0a85\u0aa5\u0ab5\u0abe \u0ab8\u0ab0\u0aa8\u0abe\u0aae\u0ac1\u0a82 \u0aa5\u0ac0 \u0ab6\u0acb\u0aa7\u0ab5\u0abe \u0aa8\u0abe\u0aae \u0a85\u0aa5\u0ab5\u0abe \u0ab8\u0ab0\u0aa8\u0abe\u0aae\u0ac1\u0a82 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380) // showcase style
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.ltr_custom_placeholder)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showListShowcase();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent event) {

            }
        });
    }

    /**
     * Empty callbacks of the activity-level listener that is handed to both builders.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent event) {

    }

    /**
     * requestWindowFeature has to come before setContentView, because Android throws if a window
     * feature is requested after content is set. The transparent background leaves only the custom
     * layout visible, and touches outside the dialog do not cancel it.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.ge_dashboard_custom_progressdialog);
    }

    /**
     * Opens GE_Dashboard with FLAG_ACTIVITY_CLEAR_TOP, so a dashboard instance already in the task
     * is brought forward and the activities above it are removed. After that this activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(getApplicationContext(),GE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    /**
     * The order matters. The layout must be inflated before bindViews, and the dialog and
     * psid/routeId must be ready before checkNetworkAndLoad sends the first request.
     */
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.ctu_view_hotel_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.view_hotel));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //setup all views
        bindViews();

        //setup progress dialog
        initProgressDialog();

        //get psid and route of logged in user
        psid = getSharedPreferences("LoginData", MODE_PRIVATE).getString("PSID", "").toString();
        // RouteId is read from the same "LoginData" file as PSID, with an empty default.
        routeId = getSharedPreferences("LoginData", MODE_PRIVATE).getString("RouteId", "").toString();

        // Showcase
        SharedPreferences pref = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
        String tutorialSeen = pref.getString("ViewHotel", "");
        // Any stored value other than "true", including the empty default, starts the tour.
        if (!tutorialSeen.equals("true")) {
            showSearchShowcase();
        }

        //load all hotels
        checkNetworkAndLoad(true);


        // AutoCompleteTextView puts the chosen suggestion into the field before it calls this
        // listener, so the search sends that value.
        hotelSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchHotels(true);
            }
        });

        //search the hotels
        hotelSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false leaves the
                // event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchHotels(true);
                }
                return false;
            }
        });
    }


    /**
     * This hook is called whenever an item in your options menu is selected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it navigates the same way as the
        // back key.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
