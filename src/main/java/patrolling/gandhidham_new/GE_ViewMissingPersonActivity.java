/*
 * Shows missing-person records from a remote service as a list, filtered by a type chosen in a
 * spinner and by text typed in an autocomplete search box. Picking a type runs a full load that
 * refills five parallel row lists, installs a new PersonAdapter and rebuilds the search
 * suggestions. Picking a suggestion or pressing the keyboard search action runs a search that
 * refills the same lists but leaves the suggestions as they were. Both paths first check for a
 * connected network and send the PSID and RouteId values read from login preferences in onCreate.
 * On a first visit, a chain of three tutorial overlays points at the spinner, the search box and
 * the list, and the last one stores a flag so the chain is skipped afterwards.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;

import app.report.ApiServiceFactory;
import app.report.PersonAdapter;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

@SuppressWarnings("ALL")
public class GE_ViewMissingPersonActivity extends AppCompatActivity implements OnShowcaseEventListener {

    /**
     * Holds whichever tutorial overlay was built most recently; each step of the chain overwrites
     * it with the next one.
     */
    public ShowcaseView showcaseView;

    public Dialog progressDialog;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter recyclerAdapter;
    /**
     * These five lists are parallel: both loaders append exactly one entry to each per reply row,
     * in the same order, and pass all five to PersonAdapter together. Index i in every list
     * therefore describes the same person, and any change must keep their lengths equal.
     */
    public ArrayList<String> mcrIds = new ArrayList<>();
    public ArrayList<String> photos = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> ages = new ArrayList<>();
    public AutoCompleteTextView searchInput;
    /**
     * Distinct values of ID, name, age, address, photo and date from the last full load, used by
     * the search box's autocomplete. Only loadAllMissingPersons clears and refills it.
     */
    public ArrayList<String> suggestions = new ArrayList<>();
    public Spinner typeSpinner;
    /**
     * Spinner entries. Index 0 is a placeholder meaning no type filter; the others are sent to the
     * server as typed.
     */
    public ArrayList<String> typeOptions = new ArrayList<>();


    /**
     * Type filter sent with every request; stays empty while the placeholder is selected.
     */
    public String selectedType = "";
    /**
     * Filled from the "LoginData" preferences in onCreate. Either one is an empty string if the
     * key is absent, and it is sent that way on every request.
     */
    public String routeId = "";
    public String psid = "";

    /**
     * Goes to the dashboard with CLEAR_TOP, so if a dashboard is already in this task, the
     * activities above it are closed rather than a second copy being stacked. This screen is then
     * finished.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), GE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    /**
     * The order of steps matters here. Views must be bound before the dialog, adapters and
     * listeners use them, and the login values must be read before a spinner selection can send a
     * request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(2131492914);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(2131820856));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        bindViews();
        initProgressDialog();

        psid = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("PSID", "").toString();
        routeId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("RouteId", "").toString();

        // The tutorial is suppressed only by the exact string "true", which showRecyclerTutorial's
        // hide handler writes. A missing key reads as "" and starts the tutorial.
        String tutorialSeen = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).getString("ViewMissingPerson", "");

        if (!tutorialSeen.equals("true")) {

            showSpinnerTutorial();
        }

        // The insertion order fixes the spinner positions: 0 is the placeholder, and 1 and 2 are
        // real type codes.
        typeOptions.add("Select Type");
        typeOptions.add("HS");
        typeOptions.add("MCR");

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(GE_ViewMissingPersonActivity.this, 2131493222, typeOptions);
        typeSpinner.setAdapter(typeAdapter);

        // Android typically reports an initial selection of position 0 once the spinner is laid
        // out. So a load with no type filter usually runs as soon as the screen opens, and every
        // later selection reloads too.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 maps to an empty filter instead of the placeholder label, so the text
                // "Select Type" is never sent to the server.
                if (typeSpinner.getSelectedItemPosition() == 0) {
                    selectedType = "";
                } else {
                    selectedType = typeOptions.get(position);
                }

                loadTypeIfOnline(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // AutoCompleteTextView puts the chosen suggestion into the box before this listener runs,
        // so the search uses the picked value.
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                searchIfOnline(true);
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchIfOnline(true);
                }

                // Returning false leaves the event unconsumed, so the keyboard's default handling
                // still runs after the search starts.
                return false;
            }
        });
    }

    /**
     * Must run after setContentView. Before that, findViewById finds no views, and the fields
     * would be null.
     */
    public void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        searchInput = (AutoCompleteTextView) findViewById(R.id.search_edit_text);
        typeSpinner = (Spinner) findViewById(R.id.type_spinner);
    }

    /**
     * Builds a title-less loading dialog with a transparent background that a tap outside cannot
     * close. requestWindowFeature has to come before setContentView, because Android rejects
     * window features requested after content is set.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(2131493112);
    }

    /**
     * Full reload. It clears the row lists and the suggestions, then asks for rows matching
     * selectedType and the current search text. The callback rebuilds both the list and the
     * autocomplete from the reply.
     */
    private void loadAllMissingPersons() {

        // Showing the dialog has its own try, so an exception there does not stop the request from
        // being sent.
        try {
            progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {

            suggestions.clear();
            mcrIds.clear();
            photos.clear();
            names.clear();
            addresses.clear();
            ages.clear();
            // The request is asynchronous, and the lists are filled only inside the callback. Code
            // placed after this call would still see them empty.
            ApiServiceFactory.createApiService().Get_MCR("",
                    psid, routeId, searchInput.getText().toString(), "", selectedType, new Callback<Object>() {
                        @Override
                        public void success(Object result, Response response) {
                            try {

                                // Each map stores a value as both its key and its value, which
                                // makes it act as a set. For example, two rows that both have Age
                                // 12 give a single "12" suggestion. Iteration order is HashMap
                                // order, not row order.
                                HashMap<String, String> mcrIdMap = new HashMap<>();
                                HashMap<String, String> nameMap = new HashMap<>();
                                HashMap<String, String> ageMap = new HashMap<>();
                                HashMap<String, String> addressMap = new HashMap<>();
                                HashMap<String, String> photoMap = new HashMap<>();
                                HashMap<String, String> dateMap = new HashMap<>();

                                // A no-data reply is recognised only when its whole string form
                                // equals this text. In that case the list is emptied, an error
                                // toast is shown, and the suggestions stay empty because they were
                                // cleared earlier.
                                if (result.toString().equals("{ResponseMessage=No Data Found}")) {
                                    recyclerView.setAdapter(null);
                                    ToastHelper.show(getApplicationContext(), getString(2131820611), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                } else {
                                    // The reply must be a map with a "Table" list of row maps. Any
                                    // other shape fails a cast and lands in the catch below, which
                                    // only dismisses the dialog.
                                    List<Map<String, Object>> rows = (List<Map<String, Object>>) ((LinkedTreeMap<String, Object>) result).get("Table");

                                    for (int i = 0; i < rows.size(); i++) {

                                        LinkedTreeMap<String, Object> row = (LinkedTreeMap<String, Object>) rows.get(i);

                                        // Gson stores untyped JSON numbers as Double, so an ID of
                                        // 15 comes back as 15.0. String.valueOf turns it into
                                        // "15.0", and splitting at the first dot keeps "15". A
                                        // missing key becomes "null" and passes through unchanged.
                                        mcrIds.add(String.valueOf(row.get("MCRID")).split("\\.")[0]);
                                        // A missing field becomes the string "null" here, not a
                                        // null reference. The list rows will show it, but the
                                        // suggestion loops below skip it.
                                        photos.add(String.valueOf(row.get("Photo")));
                                        names.add(String.valueOf(row.get("Name")));
                                        addresses.add(String.valueOf(row.get("Address")));
                                        ages.add(String.valueOf(row.get("Age")));

                                        mcrIdMap.put(String.valueOf(row.get("MCRID")).split("\\.")[0], String.valueOf(row.get("MCRID")).split("\\.")[0]);
                                        nameMap.put(String.valueOf(row.get("Name")), String.valueOf(row.get("Name")));
                                        ageMap.put(String.valueOf(row.get("Age")), String.valueOf(row.get("Age")));
                                        addressMap.put(String.valueOf(row.get("Address")), String.valueOf(row.get("Address")));
                                        photoMap.put(String.valueOf(row.get("Photo")), String.valueOf(row.get("Photo")));
                                        dateMap.put(String.valueOf(row.get("Date")), String.valueOf(row.get("Date")));
                                    }

                                    // The layout manager and adapter are replaced on every
                                    // successful load rather than updated in place.
                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    recyclerView.setAdapter(recyclerAdapter);

                                    recyclerView.setAdapter(new PersonAdapter(GE_ViewMissingPersonActivity.this, mcrIds, names, addresses, photos, ages));

                                    // Suggestions are appended one group at a time: IDs, names,
                                    // ages, addresses, photos, then dates. Values of "null" from
                                    // missing fields are skipped. A value that appears in two
                                    // groups, such as an ID equal to an age, is added twice.
                                    for (Map.Entry<String, String> entry : mcrIdMap.entrySet()) {
                                        if (entry.getValue().toString().equals("null")) {
                                        } else {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }

                                    for (Map.Entry<String, String> entry : nameMap.entrySet()) {
                                        if (entry.getValue().toString().equals("null")) {
                                        } else {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }

                                    for (Map.Entry<String, String> entry : ageMap.entrySet()) {
                                        if (entry.getValue().toString().equals("null")) {
                                        } else {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }

                                    for (Map.Entry<String, String> entry : addressMap.entrySet()) {
                                        if (entry.getValue().toString().equals("null")) {
                                        } else {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }
                                    for (Map.Entry<String, String> entry : photoMap.entrySet()) {
                                        if (entry.getValue().toString().equals("null")) {
                                        } else {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }
                                    for (Map.Entry<String, String> entry : dateMap.entrySet()) {
                                        if (entry.getValue().toString().equals("null")) {
                                        } else {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }

                                    // simple_list_item_1 shows each suggestion as a single line of
                                    // plain text.
                                    ArrayAdapter<String> suggestionAdapter = new ArrayAdapter<String>(GE_ViewMissingPersonActivity.this, android.R.layout.simple_list_item_1, suggestions);

                                    searchInput.setAdapter(suggestionAdapter);
                                    // With a threshold of 1, suggestions appear after the first
                                    // typed character.
                                    searchInput.setThreshold(1);
                                }

                                // The dialog is closed on both the no-data branch and the data
                                // branch.
                                progressDialog.dismiss();

                            } catch (Exception e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Called on a network or HTTP error. It closes the dialog, empties the
                            // list and shows an error toast. The row lists have already been
                            // cleared at this point.
                            progressDialog.dismiss();
                            error.printStackTrace();
                            recyclerView.setAdapter(null);
                            ToastHelper.show(getApplicationContext(), "Unable to load data.Please try again later.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                    });
        } catch (Exception ex) {
            // Catches exceptions thrown while the request is being built or sent, before any
            // callback can run.
            progressDialog.dismiss();
            ex.printStackTrace();
        }
    }

    /**
     * Sends the same request as the full load but refills only the five row lists. The suggestions
     * from the last full load are kept, so a search narrows the list without shrinking the
     * autocomplete choices.
     */
    public void searchMissingPersons() {
        try {
            // Showing the dialog shares this try with the request, so an exception while showing
            // it also skips the request.
            progressDialog.show();

            mcrIds.clear();
            photos.clear();
            names.clear();
            addresses.clear();
            ages.clear();

            ApiServiceFactory.createApiService().Get_MCR("",
                    psid, routeId, searchInput.getText().toString(), "", selectedType, new Callback<Object>() {
                        @Override
                        public void success(Object result, Response response) {
                            try {
                                // Unlike the full load, this matches the no-data text anywhere in
                                // the reply's string form, not only as the whole reply.
                                if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                                    recyclerView.setAdapter(null);
                                    ToastHelper.show(getApplicationContext(), getString(2131820611), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                } else {
                                    // Makes the list visible before it is refilled.
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // The reply must be a map with a "Table" list of row maps. Any
                                    // other shape throws here, and the catch below only closes the
                                    // dialog.
                                    List<Map<String, Object>> rows = (List<Map<String, Object>>) ((LinkedTreeMap<String, Object>) result).get("Table");

                                    for (int i = 0; i < rows.size(); i++) {

                                        LinkedTreeMap<String, Object> row = (LinkedTreeMap<String, Object>) rows.get(i);

                                        // The ID is trimmed at the first dot the same way as in
                                        // the full load, so both paths give the adapter identical
                                        // IDs.
                                        mcrIds.add(String.valueOf(row.get("MCRID")).split("\\.")[0]);
                                        photos.add(String.valueOf(row.get("Photo")));
                                        names.add(String.valueOf(row.get("Name")));
                                        addresses.add(String.valueOf(row.get("Address")));
                                        ages.add(String.valueOf(row.get("Age")));
                                    }
                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    recyclerView.setAdapter(recyclerAdapter);
                                    recyclerView.setAdapter(new PersonAdapter(GE_ViewMissingPersonActivity.this, mcrIds, names, addresses, photos, ages));
                                }

                                progressDialog.dismiss();

                            } catch (Exception e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Handled the same way as a failed full load: the dialog is closed,
                            // the list is emptied and an error toast is shown.
                            error.printStackTrace();
                            progressDialog.dismiss();
                            recyclerView.setAdapter(null);
                            ToastHelper.show(getApplicationContext(), "Unable to load data.Please try again later.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow goes through onBackPressed, so it reaches the dashboard the same
        // way the back key does.
        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A request is sent only when there is an active network that reports both available and
     * connected. Otherwise a long error toast is shown and the lists keep their current contents.
     */
    public void loadTypeIfOnline(boolean value) {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null
                && activeNetwork.isAvailable()
                && activeNetwork.isConnected();

        if (isConnected) {
            loadAllMissingPersons();
        } else {

            ToastHelper.show(getApplicationContext(),
                    "Network unavailable.Please try again later.", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
        }
    }

    /**
     * Uses the same connectivity test as loadTypeIfOnline, but reports being offline with a plain
     * short Toast instead of ToastHelper.
     */
    public void searchIfOnline(boolean value) {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null
                && activeNetwork.isAvailable()
                && activeNetwork.isConnected();

        if (isConnected) {
            searchMissingPersons();
        } else {

            Toast.makeText(getApplicationContext(),
                    "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First step of the tutorial chain. Hiding this overlay builds the search-box overlay, and
     * hiding that one builds the list overlay.
     */
    public void showSpinnerTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // All three tutorial steps put the overlay's button at the bottom right of the screen.
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The target is found by view id in this activity, so the spinner must already exist in
        // the inflated layout.
        ViewTarget target = new ViewTarget(R.id.type_spinner, GE_ViewMissingPersonActivity.this);

        showcaseView = new ShowcaseView.Builder(GE_ViewMissingPersonActivity.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં પ્રકાર પસંદ કરવાનો રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener(GE_ViewMissingPersonActivity.this)
                .replaceEndButton(2131493245)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                // Hiding this overlay starts the next step. Nothing is stored yet, so leaving at
                // this point shows the tutorial again on the next visit.
                showSearchTutorial();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Second step of the chain. It points at the search box, and hiding it starts the list step.
     */
    public void showSearchTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.search_edit_text, GE_ViewMissingPersonActivity.this);

        showcaseView = new ShowcaseView.Builder(GE_ViewMissingPersonActivity.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં નામ અથવા સરનામું થી શોધવા નામ અથવા સરનામું દાખલ કરવાનું રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener(GE_ViewMissingPersonActivity.this)
                .replaceEndButton(2131493245)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                // Still no flag is stored, so the whole chain starts again on the next visit
                // unless the final step is reached.
                showRecyclerTutorial();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Final step of the chain. It points at the list and stores the flag that tells onCreate to
     * skip the tutorial next time.
     */
    public void showRecyclerTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.recyclerView, GE_ViewMissingPersonActivity.this);

        showcaseView = new ShowcaseView.Builder(GE_ViewMissingPersonActivity.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં તમે જે પ્રકાર સિલેક્ટ કર્યો હશે તેનું લિસ્ટ દેખાશે અને તેના પર ક્લિક કરી તેને ચેક કરી શકો છે અને તેની માહિતી નાખી શકો છો.")
                .setStyle(2131886380)
                .setShowcaseEventListener(GE_ViewMissingPersonActivity.this)
                .replaceEndButton(2131493245)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                // commit writes synchronously, so the flag is on disk when this returns. The
                // preference file, key and value must match exactly what onCreate reads.
                SharedPreferences.Editor editor = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).edit();
                editor.putString("ViewMissingPerson", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * These activity-level callbacks are empty. Each overlay's own listener, set after it is
     * built, does the work instead.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
    }
}
