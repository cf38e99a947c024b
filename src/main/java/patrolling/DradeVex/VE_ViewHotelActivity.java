/*
 * Shows a searchable list of hotels for the police station saved in the login preferences.
 * onCreate binds the search box and list, builds the progress dialog, then calls
 * refreshHotelSearch. That method checks connectivity and hands off to loadHotelsWithSuggestions;
 * picking a suggestion or pressing search on the keyboard repeats the same path. The request
 * callback parses the JSON table and either fills the parallel string lists and the autocomplete
 * suggestions (empty search text) or shows the parsed rows directly (non-empty text). The lists
 * are fields shared by the request code and its callback, so each load clears them first. Two
 * chained showcase overlays can walk the user over the search box and then the list.
 */
package patrolling.DradeVex;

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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import adapters2.HotelAdapter;
import adapters2.HotelListAdapter;
import app.sellelor.ActivityHelper;
import app.handlepath.model.HotelDetailTableResponse;
import app.model.HotelDetail;
import toast.ToastHelper;

/**
 * Implements OnShowcaseEventListener so the activity can be passed to the showcase builders; its
 * own four callbacks at the end of the class do nothing.
 */
public class VE_ViewHotelActivity extends AppCompatActivity implements OnShowcaseEventListener {


    //Variable declarations
    public Dialog progressDialog;
    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView;
    /**
     * Last parsed server reply; replaced on every successful load.
     */
    public HotelDetailTableResponse hotelResponse;
    /**
     * Rows from the last parsed reply; null until the first reply that is not the no-data body has
     * been parsed.
     */
    public List<HotelDetail> hotels = null;
    public AutoCompleteTextView searchText;
    /**
     * The seven hotel* lists are parallel: index i of each describes the same hotel. They are
     * appended together in one loop and passed together to HotelListAdapter, so they must be
     * cleared and filled together to stay aligned.
     */
    public ArrayList<String> hotelIds = new ArrayList<>();
    public ArrayList<String> hotelNames = new ArrayList<>();
    public ArrayList<String> hotelAreas = new ArrayList<>();
    public ArrayList<String> hotelAddresses = new ArrayList<>();
    public ArrayList<String> hotelMobileNumbers = new ArrayList<>();
    public ArrayList<String> hotelPoliceStationIds = new ArrayList<>();
    public ArrayList<String> hotelPoliceStationNames = new ArrayList<>();
    /**
     * Deduplicated autocomplete entries for the search box, with "null" values left out; rebuilt
     * only when a reply arrives while the search text is empty.
     */
    public ArrayList<String> suggestions = new ArrayList<>();

    /**
     * Holds whichever overlay was built last; showSearchShowcase and showListShowcase both
     * overwrite it.
     */
    public ShowcaseView showcaseView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.init(this);
        setContentView(2131493043);

        //To get the toolbar
        ActionBar actionBar = getSupportActionBar();
        // Assumes the theme provides an action bar; getSupportActionBar returns null otherwise.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(2131821158));

        // Keeps the soft keyboard closed when the screen opens, even though the search box is
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //To bind the views
        bindViews();

        // Must run after bindViews and before refreshHotelSearch, because the load reads
        // searchText and shows progressDialog.
        setupProgressDialog();

        // Initial load with whatever the search box holds, normally empty, which takes the
        // suggestion-building branch of the callback.
        refreshHotelSearch(true);

        // Choosing a suggestion puts its text in the search box, so the reload sends it as
        // SearchParam and the callback takes the filtered branch.
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                refreshHotelSearch(true);
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action reloads; returning false lets the system still
                // apply its default handling for the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshHotelSearch(true);
                }
                return false;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow goes through onBackPressed so it also returns to the dashboard.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This method is used to bind the various widgets used in this screen.
     */
    public void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.hotellistview);
        searchText = (AutoCompleteTextView) findViewById(R.id.editText);
    }

    /**
     * Same connectivity check as refreshHotelSearch, but it leads to loadHotels, which shows
     * results only through HotelAdapter and does not rebuild suggestions.
     */
    public void loadHotelsIfConnected(boolean b) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Requires an active network that is both available and connected; otherwise only a short
        // toast is shown and no request is made.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            loadHotels();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method is used to load the hotel data.
     */
    public void loadHotels() {

        // A failure to show the dialog is only logged, so the request below still goes out.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            progressDialog.show();

            hotelIds.clear();
            hotelAreas.clear();
            hotelNames.clear();
            hotelAddresses.clear();
            hotelPoliceStationIds.clear();
            hotelPoliceStationNames.clear();
            hotelMobileNumbers.clear();

            // Police station id saved at login; an empty string is sent when it is missing.
            SharedPreferences sharedPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            String psid = sharedPreferences.getString("PSID", "").toString();

            // HotelID is sent empty and SearchParam carries the current search text, so the server
            // does the filtering.
            AndroidNetworking.get("http://patrol-service.example/PatrolWebService.asmx/Get_Hotel")
                    .addQueryParameter("HotelID", "")
                    .addQueryParameter("PoliceStationID", psid)
                    .addQueryParameter("SearchParam", searchText.getText().toString())
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject objResp) {
                            try {
                                HashMap<Integer, String> hmapHotelId = new HashMap<Integer, String>();
                                HashMap<String, String> hmapHotelName = new HashMap<String, String>();
                                HashMap<String, String> hmapArea = new HashMap<String, String>();
                                HashMap<Integer, String> hmapAddress = new HashMap<Integer, String>();
                                HashMap<Long, String> hmapMobileNo = new HashMap<Long, String>();
                                // An empty result is recognised only by this exact serialized
                                // body; any other reply is parsed as a hotel table.
                                if (objResp.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                                    getRecyclerView(VE_ViewHotelActivity.this).setAdapter(null);
                                    ToastHelper.show(getApplicationContext(), getString(2131820611), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                }
                                else {
                                    getRecyclerView(VE_ViewHotelActivity.this).setVisibility(View.VISIBLE);
                                    Gson gson = new Gson();

                                    // Gson maps the reply onto HotelDetailTableResponse, and
                                    // getTable gives the rows handed to HotelAdapter.
                                    hotelResponse = gson.fromJson(objResp.toString(), HotelDetailTableResponse.class);
                                    hotels = hotelResponse.getTable();

                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                                    recyclerView.setAdapter(getAdapter(VE_ViewHotelActivity.this));
                                    recyclerView.setAdapter(new HotelAdapter(VE_ViewHotelActivity.this, hotels));
                                }
                                // Dismissed after either branch; a JsonSyntaxException also
                                // dismisses it below, and onError covers request failures.
                                progressDialog.dismiss();
                            } catch (JsonSyntaxException e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Unable to load hotels. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for every search on this screen: onCreate, suggestion taps and the keyboard
     * search action all call it, and it either starts loadHotelsWithSuggestions or shows a toast
     * when there is no connection.
     */
    public void refreshHotelSearch(boolean b) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            loadHotelsWithSuggestions();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reloads hotels for the current search text. With empty text it rebuilds the parallel lists
     * and suggestions and shows them through HotelListAdapter; otherwise it shows the server's
     * filtered rows through HotelAdapter.
     */
    public void loadHotelsWithSuggestions() {

        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Lists and suggestions are emptied before the request is sent, so they stay empty
            // until a reply refills them.
            hotelIds.clear();
            hotelAreas.clear();
            hotelNames.clear();
            hotelAddresses.clear();
            hotelPoliceStationIds.clear();
            hotelPoliceStationNames.clear();
            hotelMobileNumbers.clear();
            suggestions.clear();

            SharedPreferences sharedPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            String psid = sharedPreferences.getString("PSID", "").toString();

            AndroidNetworking.get("http://patrol-service.example/PatrolWebService.asmx/Get_Hotel")
                    .addQueryParameter("HotelID", "")
                    .addQueryParameter("PoliceStationID", psid)
                    .addQueryParameter("SearchParam", searchText.getText().toString())
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject objResp) {
                            try {
                                // Keyed by value so repeated ids, names, areas, addresses or
                                // numbers each yield one suggestion; for example two hotels in the
                                // same area add that area only once.
                                HashMap<String, String> hmapHotelId = new HashMap<String, String>();
                                HashMap<String, String> hmapHotelName = new HashMap<String, String>();
                                HashMap<String, String> hmapArea = new HashMap<String, String>();
                                HashMap<String, String> hmapAddress = new HashMap<String, String>();
                                HashMap<String, String> hmapMobileNo = new HashMap<String, String>();
                                if (objResp.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                                    getRecyclerView(VE_ViewHotelActivity.this).setAdapter(null);
                                    ToastHelper.show(getApplicationContext(), getString(2131820611), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                }
                                else if (searchText.getText().toString().equals(""))
                                {
                                    Gson gson = new Gson();

                                    hotelResponse = gson.fromJson(objResp.toString(), HotelDetailTableResponse.class);
                                    hotels = hotelResponse.getTable();
                                    // Each pass appends exactly one entry to every parallel list,
                                    // which keeps their indexes aligned.
                                    for(int i = 0; i < hotels.size(); i++) {
                                        hmapHotelId.put(String.valueOf(hotels.get(i).getHotelId()), String.valueOf(hotels.get(i).getHotelId()));
                                        hmapHotelName.put(String.valueOf(hotels.get(i).getHotelName()), String.valueOf(hotels.get(i).getHotelName()));
                                        hmapArea.put(String.valueOf(hotels.get(i).getArea()), String.valueOf(hotels.get(i).getArea()));
                                        hmapAddress.put(String.valueOf(hotels.get(i).getAddress()), String.valueOf(hotels.get(i).getAddress()));
                                        // String.valueOf turns a null field into the text "null",
                                        // which the suggestion loops below skip.
                                        hmapMobileNo.put(String.valueOf(hotels.get(i).getMobileNo()), String.valueOf(hotels.get(i).getMobileNo()));

                                        // Keeps the part before the first dot: an id that prints
                                        // as 12.0 becomes "12", and an id with no dot is kept
                                        // whole.
                                        String strHotelFoundId = hotels.get(i).getHotelId() + "";
                                        String hotelid[] = strHotelFoundId.split("\\.");
                                        hotelIds.add(hotelid[0]);
                                        hotelNames.add(String.valueOf(hotels.get(i).getHotelName()));
                                        hotelAreas.add(String.valueOf(hotels.get(i).getArea()));
                                        hotelAddresses.add(String.valueOf(hotels.get(i).getAddress()));
                                        hotelMobileNumbers.add(String.valueOf(hotels.get(i).getMobileNo()));
                                        hotelPoliceStationIds.add(String.valueOf(hotels.get(i).getPoliceStationId()));
                                        hotelPoliceStationNames.add(String.valueOf(hotels.get(i).getPoliceStationName()));
                                    }
                                    // adding all suggestions to ArrayList :  suggestions
                                    for (Map.Entry<String, String> entry : hmapHotelId.entrySet())
                                    {
                                        if(entry.getValue().toString().equals("null")){
                                            continue;
                                        }

                                        suggestions.add(entry.getValue().toString());
                                    }
                                    for (Map.Entry<String, String> entry : hmapHotelName.entrySet())
                                    {
                                        if(entry.getValue().toString().equals("null")){
                                            continue;
                                        }

                                        suggestions.add(entry.getValue().toString());
                                    }
                                    for (Map.Entry<String, String> entry : hmapArea.entrySet())
                                    {
                                        if(entry.getValue().toString().equals("null")){
                                            continue;
                                        }

                                        suggestions.add(entry.getValue().toString());
                                    }
                                    for (Map.Entry<String, String> entry : hmapAddress.entrySet())
                                    {
                                        if(entry.getValue().toString().equals("null")){
                                            continue;
                                        }

                                        suggestions.add(entry.getValue().toString());
                                    }
                                    for (Map.Entry<String, String> entry : hmapMobileNo.entrySet())
                                    {
                                        if(entry.getValue().toString().equals("null")){
                                            continue;
                                        }

                                        suggestions.add(entry.getValue().toString());
                                    }
                                    ArrayAdapter<String> adapterSuggestions = new ArrayAdapter<String>(VE_ViewHotelActivity.this, android.R.layout.simple_list_item_1, suggestions);
                                    searchText.setAdapter(adapterSuggestions);
                                    // Suggestions start to appear after one typed character.
                                    searchText.setThreshold(1);

                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                                    recyclerView.setAdapter(getAdapter(VE_ViewHotelActivity.this));
                                    // HotelListAdapter receives the seven parallel lists in this
                                    // order, ids first.
                                    recyclerView.setAdapter(new HotelListAdapter(VE_ViewHotelActivity.this, hotelIds, hotelNames, hotelAreas, hotelAddresses, hotelMobileNumbers, hotelPoliceStationIds, hotelPoliceStationNames));
                                }
                                else {
                                    // Filtered results come straight from the parsed rows; the
                                    // parallel lists and suggestions stay as emptied before the
                                    // request.
                                    getRecyclerView(VE_ViewHotelActivity.this).setVisibility(View.VISIBLE);
                                    Gson gson = new Gson();

                                    hotelResponse = gson.fromJson(objResp.toString(), HotelDetailTableResponse.class);
                                    hotels = hotelResponse.getTable();

                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                                    recyclerView.setAdapter(getAdapter(VE_ViewHotelActivity.this));
                                    recyclerView.setAdapter(new HotelAdapter(VE_ViewHotelActivity.this, hotels));
                                }
                                progressDialog.dismiss();
                            } catch (JsonSyntaxException e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Unable to load hotels. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the progress dialog once per activity; requestWindowFeature must come before
     * setContentView, as the platform requires.
     */
    public void setupProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(2131493112);
    }

    /**
     * These static accessors return the instance fields as they stand, with no null check; the
     * response callbacks use getRecyclerView and getAdapter.
     */
    public static Dialog getProgressDialog(VE_ViewHotelActivity viewHotelActivity) {
        return viewHotelActivity.progressDialog;
    }

    public static RecyclerView.Adapter getAdapter(VE_ViewHotelActivity viewHotelActivity) {
        return viewHotelActivity.adapter;
    }

    public static RecyclerView getRecyclerView(VE_ViewHotelActivity viewHotelActivity) {
        return viewHotelActivity.recyclerView;
    }

    @Override
    public void onBackPressed() {

        // Back always opens the dashboard: CLEAR_TOP removes activities above an existing
        // dashboard instance, and this screen is finished.
        Intent intent = new Intent(getApplicationContext(), VE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    /**
     * Second overlay in the tour, aimed at the hotel list with its end button placed bottom-right;
     * when it has fully hidden it stores ViewHotel as "true" in the ShowcaseData preferences.
     */
    public void showListShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget viewTarget = new ViewTarget(R.id.hotellistview, this);

        // setStyle and replaceEndButton take resource ids for the overlay theme and the custom
        // end-button layout.
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(viewTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab9\u0acb\u0a9f\u0ac7\u0ab2 \u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aa4\u0ac7\u0aa8\u0ac7 \u0a9a\u0ac7\u0a95 \u0a95\u0ab0\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0acb \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0aa8\u0abe\u0a96\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                SharedPreferences sharedPreferences = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("ViewHotel", "true");
                // commit writes synchronously and returns whether it succeeded; that result is not
                // checked here.
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * First overlay in the tour, aimed at the search box; once it has fully hidden it starts
     * showListShowcase, so calling this method runs both steps in order.
     */
    public void showSearchShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget viewTarget = new ViewTarget(R.id.editText, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(viewTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa8\u0abe\u0aae \u0a85\u0aa5\u0ab5\u0abe \u0ab8\u0ab0\u0aa8\u0abe\u0aae\u0ac1\u0a82 \u0aa5\u0ac0 \u0ab6\u0acb\u0aa7\u0ab5\u0abe \u0aa8\u0abe\u0aae \u0a85\u0aa5\u0ab5\u0abe \u0ab8\u0ab0\u0aa8\u0abe\u0aae\u0ac1\u0a82 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showListShowcase();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });
    }
    /**
     * Interface callbacks at activity level; each one is empty.
     */
    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }
}
