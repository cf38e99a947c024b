/*
 * Lists hotels for the police station kept in the login preferences and lets the user search them.
 * onCreate prepares the views and the loading dialog, then calls
 * checkNetworkLoadHotelsAndSuggestions, which runs loadHotelsAndSuggestions only when a connected
 * network exists. Picking a suggestion or pressing the keyboard search action repeats that call.
 * Each load clears the per-hotel lists, sends the search box text to the Get_Hotel service, and
 * handles the reply in one of two ways: an empty search shows the full list and rebuilds the
 * autocomplete suggestions, and a non-empty search shows only the matches. The loading dialog is
 * shown before each request and the request callbacks dismiss it. Two showcase tutorials can run
 * in sequence: the search box first, then the hotel list.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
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

import app.adapter.HotelAdapter;
import app.adapter.HotelReportAdapter;
import app.sellelor.ActivityHelper;
import app.records.HotelRecord;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;
import responses.HotelResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Implements OnShowcaseEventListener so the activity can be passed to both showcase builders; its
 * own four callbacks do nothing.
 */
public class SE_ViewHotelActivity extends AppCompatActivity implements OnShowcaseEventListener {
    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView;
    public HotelResponse hotelResponse;
    /**
     * The hotel records parsed from the latest reply that was not the no-data reply; each such
     * reply replaces them.
     */
    public List<HotelRecord> hotels;
    public Dialog loadingDialog;
    /**
     * Parallel lists filled in loadHotelsAndSuggestions with one entry per hotel, so index i in
     * each list describes the same hotel. They are handed together to HotelReportAdapter, so they
     * must be cleared and appended together to stay the same length.
     */
    public ArrayList<String> hotelIds = new ArrayList<>();
    public ArrayList<String> hotelNames = new ArrayList<>();
    public ArrayList<String> areas = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> mobileNumbers = new ArrayList<>();
    public ArrayList<String> policeStationIds = new ArrayList<>();
    public ArrayList<String> policeStationNames = new ArrayList<>();
    /**
     * Distinct suggestion strings that back the search box's ArrayAdapter;
     * loadHotelsAndSuggestions clears them at the start of every call.
     */
    public ArrayList<String> suggestions = new ArrayList<>();
    public ShowcaseView showcaseView;

    public AutoCompleteTextView searchText;

    /**
     * Static accessors take the activity explicitly; the anonymous network listeners use them to
     * reach the enclosing instance's dialog, adapter and list.
     */
    public static Dialog getDialog(SE_ViewHotelActivity se_viewHotelActivity) {
        return se_viewHotelActivity.loadingDialog;
    }

    public static RecyclerView.Adapter getAdapter(SE_ViewHotelActivity se_viewHotelActivity) {
        return se_viewHotelActivity.adapter;
    }

    public static RecyclerView getRecyclerView(SE_ViewHotelActivity se_viewHotelActivity) {
        return se_viewHotelActivity.recyclerView;
    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {
    }

    /**
     * Shows a toast and sends no request when there is no active network, or when the network is
     * not both available and connected.
     */
    public void checkNetworkLoadHotels(boolean z) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        loadHotels();
    }

    /**
     * Requests the hotels that match the search box text and shows them through HotelAdapter;
     * unlike loadHotelsAndSuggestions, it leaves the suggestions untouched. searchText and
     * loadingDialog must already exist, and any exception thrown while the request is being built
     * is only printed.
     */
    public void loadHotels() {
        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            loadingDialog.show();

            hotelIds.clear();
            areas.clear();
            hotelNames.clear();
            addresses.clear();
            policeStationIds.clear();
            policeStationNames.clear();
            mobileNumbers.clear();

            SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
            String policeStationId = sharedPreferences.getString("PSID", "").toString();
            // The station ID comes from the PSID login preference and defaults to empty when
            // unset; the current search box text is sent as SearchParam.
            AndroidNetworking.get("https://patrol.example/PatrolService.asmx/Get_Hotel")
                    .addQueryParameter("HotelID", "")
                    .addQueryParameter("PoliceStationID", policeStationId)
                    .addQueryParameter("SearchParam",searchText.getText().toString())
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            getDialog(SE_ViewHotelActivity.this).dismiss();
                        }

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                HashMap hotelIdMap = new HashMap();
                                HashMap hotelNameMap = new HashMap();
                                HashMap areaMap = new HashMap();
                                HashMap addressMap = new HashMap();
                                HashMap mobileNoMap = new HashMap();
                                // The no-data case is found by comparing the whole serialized
                                // reply with one exact JSON text, so a reply that differs in any
                                // field or spacing goes on to Gson parsing.
                                if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                                    // Removing the adapter empties the list, so results from an
                                    // earlier search do not stay on screen.
                                    getRecyclerView(SE_ViewHotelActivity.this).setAdapter(null);
                                    ToastHelper.show(getApplicationContext(),
                                            getString(2131820611), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                } else {
                                    getRecyclerView(SE_ViewHotelActivity.this).setVisibility(View.VISIBLE);
                                    // Gson maps the reply onto HotelResponse; a malformed body
                                    // throws JsonSyntaxException, which the catch below handles.
                                    hotelResponse = new Gson().fromJson(response.toString(), HotelResponse.class);
                                    hotels = hotelResponse.getHotels();

                                    getRecyclerView(SE_ViewHotelActivity.this).setHasFixedSize(true);
                                    getRecyclerView(SE_ViewHotelActivity.this).setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    getRecyclerView(SE_ViewHotelActivity.this).setAdapter(getAdapter(SE_ViewHotelActivity.this));
                                    getRecyclerView(SE_ViewHotelActivity.this).setAdapter(new HotelAdapter(SE_ViewHotelActivity.this, hotels));
                                }

                                getDialog(SE_ViewHotelActivity.this).dismiss();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void checkNetworkLoadHotelsAndSuggestions(boolean z) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        loadHotelsAndSuggestions();
    }

    /**
     * Sends the same request as loadHotels. With an empty search box it also builds the
     * autocomplete suggestions and shows the full list through HotelReportAdapter; with text
     * entered it shows the matches through HotelAdapter. A network error or an unparsable reply
     * dismisses the dialog and shows a toast.
     */
    public void loadHotelsAndSuggestions() {
        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            hotelIds.clear();
            areas.clear();
            hotelNames.clear();
            addresses.clear();
            policeStationIds.clear();
            policeStationNames.clear();
            mobileNumbers.clear();
            // Clearing here stops the lists from collecting duplicate entries each time the search
            // is repeated.
            suggestions.clear();

            SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
            String policeStationId = sharedPreferences.getString("PSID", "").toString();
            AndroidNetworking.get("https://patrol.example/PatrolService.asmx/Get_Hotel")
                    .addQueryParameter("HotelID", "")
                    .addQueryParameter("PoliceStationID", policeStationId)
                    .addQueryParameter("SearchParam",searchText.getText().toString())
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            getDialog(SE_ViewHotelActivity.this).dismiss();
                            Toast.makeText(getApplicationContext(), "Unable to load hotels. Please try again later.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                HashMap hotelIdMap = new HashMap();
                                HashMap hotelNameMap = new HashMap();
                                HashMap areaMap = new HashMap();
                                HashMap addressMap = new HashMap();
                                HashMap mobileNoMap = new HashMap();
                                if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                                    getRecyclerView(SE_ViewHotelActivity.this).setAdapter(null);
                                    ToastHelper.show(getApplicationContext(),
                                            getString(2131820611), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                } else if (searchText.getText().toString().equals("")) {
                                    hotelResponse = new Gson().fromJson(response.toString(), HotelResponse.class);
                                    hotels = hotelResponse.getHotels();

                                    // Each map uses the value as both key and value, so a value
                                    // that several hotels share is kept once; for example, three
                                    // hotels in the same area give a single area entry.
                                    // String.valueOf turns a null field into the text "null",
                                    // which the suggestion loops below skip.
                                    for (int i = 0; i < hotels.size(); i++) {
                                        String hotelId = String.valueOf(hotels.get(i).getHotelId());
                                        hotelIdMap.put(hotelId, hotelId);

                                        String hotelName = String.valueOf(hotels.get(i).getHotelName());
                                        hotelNameMap.put(hotelName, hotelName);

                                        String area = String.valueOf(hotels.get(i).getArea());
                                        areaMap.put(area, area);

                                        String address = String.valueOf(hotels.get(i).getAddress());
                                        addressMap.put(address, address);

                                        String mobileNo = String.valueOf(hotels.get(i).getMobileNo());
                                        mobileNoMap.put(mobileNo, mobileNo);

                                        // The listed ID keeps only the text before the first dot,
                                        // so an ID rendered as "12.0" is shown as "12", while the
                                        // suggestion map above keeps the full "12.0".
                                        String[] idParts = String.valueOf(hotels.get(i).getHotelId()).split("\\.");
                                        hotelIds.add(idParts[0]);

                                        hotelNames.add(String.valueOf(hotels.get(i).getHotelName()));
                                        areas.add(String.valueOf(hotels.get(i).getArea()));
                                        addresses.add(String.valueOf(hotels.get(i).getAddress()));
                                        mobileNumbers.add(String.valueOf(hotels.get(i).getMobileNo()));
                                        policeStationIds.add(String.valueOf(hotels.get(i).getPoliceStationId()));
                                        policeStationNames.add(String.valueOf(hotels.get(i).getPoliceStationName()));
                                    }

                                    // Distinct non-null values become the search suggestions
                                    for (Map.Entry entry : (Set<Map.Entry>) hotelIdMap.entrySet()) {
                                        // HashMap iteration order is unspecified. Suggestions
                                        // therefore follow the group order of IDs, names, areas,
                                        // addresses and mobile numbers, but have no fixed order
                                        // within a group.
                                        if (!entry.getValue().toString().equals("null")) {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }

                                    for (Map.Entry entry : (Set<Map.Entry>) hotelNameMap.entrySet()) {
                                        if (!entry.getValue().toString().equals("null")) {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }

                                    for (Map.Entry entry : (Set<Map.Entry>) areaMap.entrySet()) {
                                        if (!entry.getValue().toString().equals("null")) {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }

                                    for (Map.Entry entry : (Set<Map.Entry>) addressMap.entrySet()) {
                                        if (!entry.getValue().toString().equals("null")) {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }

                                    for (Map.Entry entry : (Set<Map.Entry>) mobileNoMap.entrySet()) {
                                        if (!entry.getValue().toString().equals("null")) {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }

                                    ArrayAdapter adapter = new ArrayAdapter<String>(
                                            SE_ViewHotelActivity.this,
                                            android.R.layout.simple_list_item_1,
                                            suggestions);

                                    searchText.setAdapter(adapter);
                                    // A threshold of 1 opens the dropdown after a single typed
                                    // character.
                                    searchText.setThreshold(1);

                                    getRecyclerView(SE_ViewHotelActivity.this).setHasFixedSize(true);
                                    getRecyclerView(SE_ViewHotelActivity.this).setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    getRecyclerView(SE_ViewHotelActivity.this).setAdapter(getAdapter(SE_ViewHotelActivity.this));
                                    // HotelReportAdapter receives the seven parallel lists built
                                    // above, not the parsed HotelRecord objects.
                                    getRecyclerView(SE_ViewHotelActivity.this).setAdapter(new HotelReportAdapter(SE_ViewHotelActivity.this, hotelIds, hotelNames, areas, addresses, mobileNumbers, policeStationIds, policeStationNames));
                                } else {
                                    // With search text present, the reply is shown as HotelRecord
                                    // objects through HotelAdapter, and the suggestions are not
                                    // rebuilt.
                                    getRecyclerView(SE_ViewHotelActivity.this).setVisibility(View.VISIBLE);
                                    hotelResponse = new Gson().fromJson(response.toString(), HotelResponse.class);
                                    hotels = hotelResponse.getHotels();

                                    getRecyclerView(SE_ViewHotelActivity.this).setHasFixedSize(true);
                                    getRecyclerView(SE_ViewHotelActivity.this).setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    getRecyclerView(SE_ViewHotelActivity.this).setAdapter(getAdapter(SE_ViewHotelActivity.this));
                                    getRecyclerView(SE_ViewHotelActivity.this).setAdapter(new HotelAdapter(SE_ViewHotelActivity.this, hotels));
                                }

                                getDialog(SE_ViewHotelActivity.this).dismiss();
                            } catch (JsonSyntaxException e) {
                                // Only Gson parse errors are caught here; dismissing the dialog
                                // and showing a toast keeps the spinner from staying on screen.
                                e.printStackTrace();
                                getDialog(SE_ViewHotelActivity.this).dismiss();
                                Toast.makeText(getApplicationContext(), "Unable to load hotels. Please try again later.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Must run before any load, because both load methods read searchText.
     */
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvCrimes);
        searchText = (AutoCompleteTextView) findViewById(R.id.et_SearchText);
    }

    /**
     * Highlights the hotel list, with the showcase button placed bottom-right. Once the showcase
     * has fully hidden, ViewHotel is stored as "true" in the ShowcaseData preferences using
     * commit, which writes synchronously.
     */
    public void showRecyclerViewTutorial() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.rvCrimes, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં હોટેલ નું લિસ્ટ દેખાશે અને તેના પર ક્લિક કરી તેને ચેક કરી શકો છો અને તેની માહિતી નાખી શકો છો.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245).build();

        showcaseView.setButtonPosition(params);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                SharedPreferences firstTime = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
                SharedPreferences.Editor editor = firstTime.edit();
                editor.putString("ViewHotel", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Highlights the search box; its did-hide callback starts showRecyclerViewTutorial, so the two
     * tutorials run one after the other.
     */
    public void showSearchTutorial() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.et_SearchText, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં નામ અથવા સરનામું થી શોધવા નામ અથવા સરનામું દાખલ કરવાનું રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245).build();

        showcaseView.setButtonPosition(params);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showRecyclerViewTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    /**
     * Builds the loading dialog that both load methods show. requestWindowFeature has to come
     * before setContentView, as Android requires, and the transparent background leaves only the
     * layout's content visible. Touching outside the dialog does not close it.
     */
    public void initDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(2131493112);

    }

    /**
     * The action bar up arrow goes through onBackPressed, so it returns to the dashboard the same
     * way as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {

        // FLAG_ACTIVITY_CLEAR_TOP brings an existing beat patrolling dashboard in the task to the
        // front and removes the activities above it; finish then closes this screen.
        Intent intent = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ActivityHelper.init(this);

        setContentView(2131493001);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(2131821158));
        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The views and the dialog must be ready before the first load below, which reads
        // searchText and shows loadingDialog.
        initViews();
        initDialog();

        checkNetworkLoadHotelsAndSuggestions(true);

        // AutoCompleteTextView puts the chosen suggestion into the box before it calls this
        // listener, so the reload searches for that suggestion.
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkNetworkLoadHotelsAndSuggestions(true);
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action triggers a reload; returning false leaves the
                // event unconsumed, so default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    checkNetworkLoadHotelsAndSuggestions(true);
                }
                return false;
            }
        });
    }
}
