/*
 * Shows a list of case records fetched from a web service for the police station id saved at
 * login, filtered by a type picked in a spinner and by text typed in an autocomplete search field.
 * onCreate binds the views, builds the loading dialog, fills the spinner and restores its last
 * choice from the "UserData" preferences. A spinner selection, a suggestion click or the keyboard
 * search action calls checkNetworkAndLoad, which runs loadMissingPersons only when a connected
 * network is reported. The response callback fills the shared parallel lists and the suggestions
 * when the search text is empty, or hands the parsed records straight to another adapter when it
 * is not. Three showcase methods chain spinner, search field and list hints, and hiding the last
 * one stores a flag in the "ShowcaseData" preferences.
 */
package patrolling.DradeVex;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

import adapters2.CasePersonAdapter;
import adapters2.PersonDetailsAdapter;

import app.model.CaseRecord;
import app.handlepath.model.CaseTableResponse;
import app.sellelor.ActivityHelper;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import toast.ToastHelper;

/**
 * The activity is registered as the showcase listener by each builder, but its own callbacks are
 * empty; every showcase method then installs an anonymous listener that drives the chain.
 */
public class VE_ViewMissingPersonActivity extends AppCompatActivity implements OnShowcaseEventListener{


    /**
     * Bound in bindViews and read through getRecyclerView from the network callbacks.
     */
    public RecyclerView recyclerView;
    public RecyclerView.Adapter recyclerAdapter;
    public AutoCompleteTextView searchField;

    /**
     * Holds the last parsed reply; missingPersons is its table and is replaced on every successful
     * parse.
     */
    public CaseTableResponse response;
    public List<CaseRecord> missingPersons;

    /**
     * Parallel lists: index i in each of these eight lists describes the same record. They are
     * cleared at the start of every load and filled only when the search text is empty.
     */
    public ArrayList<String> mcrIds = new ArrayList<>();
    public ArrayList<String> photos = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> crNos = new ArrayList<>();
    public ArrayList<String> kalamActs = new ArrayList<>();
    public ArrayList<String> activityAddresses = new ArrayList<>();
    public ArrayList<String> ages = new ArrayList<>();

    /**
     * Autocomplete suggestions, deduplicated per field before being added, so one value appears at
     * most once per field group.
     */
    public ArrayList<String> searchItems = new ArrayList<>();
    /**
     * One entry per loaded record, each holding the type code in force when the response arrived;
     * it is filled in both response branches so adapters can index it by position.
     */
    public ArrayList<String> types = new ArrayList<>();

    /**
     * Created by setupLoadingDialog, which has to run before the first load because
     * loadMissingPersons calls show on it.
     */
    public Dialog loadingDialog;

    public Spinner typeSpinner;
    /**
     * Spinner labels; their order must match the position-to-code mapping in onItemSelected and
     * the restore chain in onCreate.
     */
    public ArrayList<String> typeLabels = new ArrayList<>();
    /**
     * Type code sent as the MCRType body parameter; it stays empty until the spinner reports a
     * selection.
     */
    public String selectedType = "";

    /**
     * Holds only the most recently built showcase; each show method overwrites it.
     */
    public ShowcaseView showcaseView;

    /**
     * Must run after setContentView, since findViewById searches the inflated layout.
     */
    public void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        searchField = findViewById(R.id.searchField);
        typeSpinner = findViewById(R.id.typeSpinner);
    }

    /**
     * A null NetworkInfo means no active network; that case and a present but unconnected network
     * both end in the same toast and no request.
     */
    public void checkNetworkAndLoad(boolean refresh) {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info != null) {
            if (info.isAvailable() && info.isConnected()) {
                loadMissingPersons();
            } else {
                Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Clears the shared lists, posts the filter values and fills the list asynchronously; the
     * dialog shown here is dismissed in every callback path that does not throw.
     */
    public void loadMissingPersons() {

        // A failure to show the dialog is only printed, and the request still goes ahead.
        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // Clearing before the request keeps a new load from appending to the previous load's
            // rows and suggestions.
            mcrIds.clear();
            photos.clear();
            names.clear();
            addresses.clear();
            crNos.clear();
            kalamActs.clear();
            activityAddresses.clear();
            ages.clear();
            searchItems.clear();
            types.clear();

            // Falls back to an empty PSID when the login preferences have no value.
            SharedPreferences preferences = getSharedPreferences("LoginData", MODE_PRIVATE);
            String psId = preferences.getString("PSID", "");

            // MCRID and Date are always sent empty; SearchParam is the field text at send time and
            // MCRType is the current selectedType.
            AndroidNetworking.post("http://police-portal.example/PortalService.asmx/Get_MCR2")
                    .addBodyParameter("MCRID", "")
                    .addBodyParameter("PSID", psId)
                    .addBodyParameter("SearchParam", searchField.getText().toString())
                    .addBodyParameter("Date", "")
                    .addBodyParameter("MCRType", selectedType)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        // On a network or server error the lists stay cleared and the recycler
                        // keeps whatever adapter it had.
                        @Override
                        public void onError(ANError anError) {
                            getLoadingDialog(VE_ViewMissingPersonActivity.this).dismiss();
                            Toast.makeText(getApplicationContext(), "Unable to load data.Please try again later.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                // Maps deduplicate the values offered as search suggestions
                                Map<String, String> mcrMap = new HashMap<>();
                                Map<String, String> nameMap = new HashMap<>();
                                Map<String, String> ageMap = new HashMap<>();
                                Map<String, String> addressMap = new HashMap<>();
                                Map<String, String> photoMap = new HashMap<>();
                                Map<String, String> dateMap = new HashMap<>();
                                Map<String, String> crNoMap = new HashMap<>();
                                Map<String, String> kalamActMap = new HashMap<>();
                                Map<String, String> activityAddressMap = new HashMap<>();

                                // Compares the whole serialized JSON against one exact string, so
                                // any extra field or different formatting falls through to the
                                // parsing branch; clearing the adapter empties the visible list.
                                if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                                    getRecyclerView(VE_ViewMissingPersonActivity.this).setAdapter(null);
                                    ToastHelper.show(getApplicationContext(), getString(R.string.text_no_data_available), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                } else {

                                    // Reads the search text again when the response arrives, so
                                    // the branch follows the current text, which can differ from
                                    // the text that was sent.
                                    if (searchField.getText().toString().equals("")) {

                                        VE_ViewMissingPersonActivity.this.response = new Gson().fromJson(response.toString(), CaseTableResponse.class);
                                        missingPersons = VE_ViewMissingPersonActivity.this.response.getTable();

                                        // For each record, every field is put into its map with
                                        // equal key and value so repeated values collapse, and is
                                        // also appended to the parallel lists.
                                        for (int i = 0; i < missingPersons.size(); i++) {

                                            // String.valueOf turns a null field into the text
                                            // "null", which the suggestion loops below filter out.
                                            mcrMap.put(String.valueOf(missingPersons.get(i).getMcrId()), String.valueOf(missingPersons.get(i).getMcrId()));
                                            nameMap.put(String.valueOf(missingPersons.get(i).getName()), String.valueOf(missingPersons.get(i).getName()));
                                            ageMap.put(String.valueOf(missingPersons.get(i).getAge()), String.valueOf(missingPersons.get(i).getAge()));
                                            addressMap.put(String.valueOf(missingPersons.get(i).getAddress()), String.valueOf(missingPersons.get(i).getAddress()));
                                            crNoMap.put(String.valueOf(missingPersons.get(i).getCrNo()), String.valueOf(missingPersons.get(i).getCrNo()));
                                            kalamActMap.put(String.valueOf(missingPersons.get(i).getKalamAct()), String.valueOf(missingPersons.get(i).getKalamAct()));
                                            activityAddressMap.put(String.valueOf(missingPersons.get(i).getActivityAddress()), String.valueOf(missingPersons.get(i).getActivityAddress()));
                                            photoMap.put(String.valueOf(missingPersons.get(i).getPhoto()), String.valueOf(missingPersons.get(i).getPhoto()));
                                            dateMap.put(String.valueOf(missingPersons.get(i).getDate()), String.valueOf(missingPersons.get(i).getDate()));

                                            // Splits on a literal dot and keeps the part before
                                            // the first one, so "1234.0" gives "1234" and a value
                                            // without a dot is kept whole.
                                            String[] mcrIdParts = String.valueOf(missingPersons.get(i).getMcrId()).split("\\.");

                                            // The list shown in rows gets the trimmed id, while
                                            // mcrMap and the suggestions keep the untrimmed value,
                                            // for example "1234.0".
                                            mcrIds.add(mcrIdParts[0]);
                                            photos.add(String.valueOf(missingPersons.get(i).getPhoto()));
                                            names.add(String.valueOf(missingPersons.get(i).getName()));
                                            addresses.add(String.valueOf(missingPersons.get(i).getAddress()));
                                            ages.add(String.valueOf(missingPersons.get(i).getAge()));
                                            crNos.add(String.valueOf(missingPersons.get(i).getCrNo()));
                                            kalamActs.add(String.valueOf(missingPersons.get(i).getKalamAct()));
                                            activityAddresses.add(String.valueOf(missingPersons.get(i).getActivityAddress()));
                                            // The date only feeds the suggestions; no parallel
                                            // list stores it.
                                            types.add(selectedType);
                                        }

                                        // Suggestions are added in field groups in this order:
                                        // ids, names, ages, addresses, photos, dates, CR numbers,
                                        // kalam acts, activity addresses. Order inside a group
                                        // follows HashMap iteration and is not defined.
                                        for (Map.Entry entry : mcrMap.entrySet()) {
                                            // Skips values that were null in the record and became
                                            // "null" through String.valueOf.
                                            if (!entry.getValue().toString().equals("null"))
                                                searchItems.add(entry.getValue().toString());
                                        }

                                        for (Map.Entry entry : nameMap.entrySet()) {
                                            if (!entry.getValue().toString().equals("null"))
                                                searchItems.add(entry.getValue().toString());
                                        }

                                        for (Map.Entry entry : ageMap.entrySet()) {
                                            if (!entry.getValue().toString().equals("null"))
                                                searchItems.add(entry.getValue().toString());
                                        }

                                        for (Map.Entry entry : addressMap.entrySet()) {
                                            if (!entry.getValue().toString().equals("null"))
                                                searchItems.add(entry.getValue().toString());
                                        }

                                        for (Map.Entry entry : photoMap.entrySet()) {
                                            if (!entry.getValue().toString().equals("null"))
                                                searchItems.add(entry.getValue().toString());
                                        }

                                        for (Map.Entry entry : dateMap.entrySet()) {
                                            if (!entry.getValue().toString().equals("null"))
                                                searchItems.add(entry.getValue().toString());
                                        }

                                        for (Map.Entry entry : crNoMap.entrySet()) {
                                            if (!entry.getValue().toString().equals("null"))
                                                searchItems.add(entry.getValue().toString());
                                        }

                                        for (Map.Entry entry : kalamActMap.entrySet()) {
                                            if (!entry.getValue().toString().equals("null"))
                                                searchItems.add(entry.getValue().toString());
                                        }

                                        for (Map.Entry entry : activityAddressMap.entrySet()) {
                                            if (!entry.getValue().toString().equals("null"))
                                                searchItems.add(entry.getValue().toString());
                                        }

                                        // A new adapter wraps searchItems on every empty-search
                                        // load; a threshold of 1 opens suggestions after one typed
                                        // character.
                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(VE_ViewMissingPersonActivity.this, android.R.layout.simple_list_item_1, searchItems);
                                        searchField.setAdapter(adapter);
                                        searchField.setThreshold(1);

                                        // Fixed size and a vertical linear layout manager are set
                                        // again on every load before the adapter.
                                        getRecyclerView(VE_ViewMissingPersonActivity.this).setHasFixedSize(true);
                                        getRecyclerView(VE_ViewMissingPersonActivity.this).setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                                        getRecyclerView(VE_ViewMissingPersonActivity.this).setAdapter(getRecyclerAdapter(VE_ViewMissingPersonActivity.this));

                                        // PersonDetailsAdapter receives the parallel lists in this
                                        // argument order, so all must be the same length and
                                        // aligned by index.
                                        getRecyclerView(VE_ViewMissingPersonActivity.this).setAdapter(new PersonDetailsAdapter(VE_ViewMissingPersonActivity.this, mcrIds, names, addresses, photos, ages, crNos, kalamActs, activityAddresses, types));
                                    } else {
                                        // When a search is active the parsed records go straight
                                        // to CasePersonAdapter; the parallel lists and suggestions
                                        // stay as they were cleared.
                                        VE_ViewMissingPersonActivity.this.response = new Gson().fromJson(response.toString(), CaseTableResponse.class);
                                        missingPersons = VE_ViewMissingPersonActivity.this.response.getTable();

                                        // Builds one type entry per record so types lines up with
                                        // missingPersons by position.
                                        for (int i = 0; i < missingPersons.size(); i++) {
                                            types.add(selectedType);
                                        }

                                        getRecyclerView(VE_ViewMissingPersonActivity.this).setHasFixedSize(true);
                                        getRecyclerView(VE_ViewMissingPersonActivity.this).setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                                        getRecyclerView(VE_ViewMissingPersonActivity.this).setAdapter(getRecyclerAdapter(VE_ViewMissingPersonActivity.this));

                                        getRecyclerView(VE_ViewMissingPersonActivity.this).setAdapter(new CasePersonAdapter(VE_ViewMissingPersonActivity.this, missingPersons, types));
                                    }
                                }
                                // Reached for both the no-data reply and a parsed list.
                                getLoadingDialog(VE_ViewMissingPersonActivity.this).dismiss();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                getLoadingDialog(VE_ViewMissingPersonActivity.this).dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Last step of the hint chain: highlights the record list, puts the end button at the bottom
     * right, and on hide records that the hints were seen.
     */
    public void showListShowcase() {

        // ActionBar.LayoutParams.WRAP_CONTENT carries the same value as the general ViewGroup
        // constant, so these sizes suit RelativeLayout parameters.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.recyclerView, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa4\u0aae\u0ac7 \u0a9c\u0ac7 \u0aaa\u0acd\u0ab0\u0a95\u0abe\u0ab0 \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0acd\u0aaf\u0acb \u0ab9\u0ab6\u0ac7 \u0aa4\u0ac7\u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aa4\u0ac7\u0aa8\u0ac7 \u0a9a\u0ac7\u0a95 \u0a95\u0ab0\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0ac7 \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0aa8\u0abe\u0a96\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.Gujarati)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.white_custom_button)
                .build();
        // Applied after build, so the button moves to the bottom-right corner of the overlay.
        showcaseView.setButtonPosition(lps);

        // Replaces the listener passed to the builder, so only these callbacks run for this
        // showcase.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                SharedPreferences prefs = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("ViewMissingPerson", "true");
                // commit writes synchronously and its boolean result is ignored; the key
                // "ViewMissingPerson" is set to "true" in "ShowcaseData".
                edit.commit();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
            }
        });
    }

    /**
     * Second step of the hint chain: highlights the search field, and hiding it opens the list
     * showcase.
     */
    public void showSearchShowcase() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.searchField, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa8\u0abe\u0aae \u0a85\u0aa5\u0ab5\u0abe \u0ab8\u0ab0\u0aa8\u0abe\u0aae\u0ac1\u0a82 \u0aa5\u0ac0 \u0ab6\u0acb\u0aa7\u0ab5\u0abe \u0aa8\u0abe\u0aae \u0a85\u0aa5\u0ab5\u0abe \u0ab8\u0ab0\u0aa8\u0abe\u0aae\u0ac1\u0a82 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.Gujarati)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.white_custom_button)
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
                showListShowcase();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {}
        });
    }

    /**
     * First step of the hint chain: highlights the type spinner, and hiding it opens the search
     * showcase, so calling this one method runs all three in turn.
     */
    public void showSpinnerShowcase() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.typeSpinner, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aaa\u0acd\u0ab0\u0a95\u0abe\u0ab0 \u0aaa\u0ab8\u0a82\u0aa6 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0acb \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.Gujarati)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.white_custom_button)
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
                showSearchShowcase();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {}
        });
    }

    /**
     * Builds a borderless dialog with a transparent background that touches outside cannot
     * dismiss; requestWindowFeature has to come before setContentView, as Android rejects feature
     * requests after content is added.
     */
    public void setupLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.layout_loading_dialog);
    }
    /**
     * Static accessors read the given activity's fields; the network callbacks use them with the
     * outer instance.
     */
    public static Dialog getLoadingDialog(VE_ViewMissingPersonActivity activity) {
        return activity.loadingDialog;
    }
    public static RecyclerView.Adapter getRecyclerAdapter(VE_ViewMissingPersonActivity activity) {
        return activity.recyclerAdapter;
    }
    public static RecyclerView getRecyclerView(VE_ViewMissingPersonActivity activity) {
        return activity.recyclerView;
    }

    /**
     * These empty callbacks satisfy the interface for the builders' setShowcaseEventListener(this)
     * calls; the anonymous listeners set afterwards handle the real events.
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

    /**
     * Opens the dashboard with CLEAR_TOP, so an existing dashboard instance in the task is brought
     * forward with activities above it removed, then closes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), VE_Dashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    /**
     * Order matters here: layout before bindViews, the dialog before any load, and the spinner
     * adapter and initial selection before its listener is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_view_missing_person);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.text_missing_persons));
        // Keeps the soft keyboard hidden when the screen opens, even though the search field is on
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bindViews();
        setupLoadingDialog();
        // Tapping this view opens the checked-records screen and closes this one.
        findViewById(R.id.tvErrorMessageMCR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), VE_ViewCheckedMissingPersonActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        // Label positions 0 to 8 correspond to the codes HS, MCR, Tadipar, Tapori, Bootlegger,
        // Wanted, Gambling Bootlegger, Jugari and NastaFarta.
        typeLabels.add("HS (\u0ab9\u0abf\u0ab8\u0acd\u0a9f\u0acd\u0ab0\u0ac0\u0ab0\u0ac0 \u0ab6\u0ac0\u0a9f\u0ab0)");
        typeLabels.add("MCR (એમ.સી.આર.)");
        typeLabels.add("Tadipar (તડીપાર)");
        typeLabels.add("Tapori (ટપોરી)");
        typeLabels.add("Bootlegger (બુટલેગર)");
        typeLabels.add("Wanted (વોન્ટેડ)");
        typeLabels.add("Gambling Bootlegger (જુગારી બુટલેગર)");
        typeLabels.add("Jugari (જુગારી)");
        typeLabels.add("NastaFarta (નાસ્તાફાર્તા)");

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.row_spinner, typeLabels);
        typeSpinner.setAdapter(spinnerArrayAdapter);

        // Restores the last saved type code; an empty or unknown HSType falls back to position 0,
        // for example a missing key selects the first label.
        if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSType", "").equals("HS")) {
            typeSpinner.setSelection(0);
        } else if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSType", "").equals("MCR")) {
            typeSpinner.setSelection(1);
        } else if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSType", "").equals("Tadipar")) {
            typeSpinner.setSelection(2);
        } else if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSType", "").equals("Tapori")) {
            typeSpinner.setSelection(3);
        } else if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSType", "").equals("Bootlegger")) {
            typeSpinner.setSelection(4);
        } else if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSType", "").equals("Wanted")) {
            typeSpinner.setSelection(5);
        } else if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSType", "").equals("Gambling Bootlegger")) {
            typeSpinner.setSelection(6);
        } else if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSType", "").equals("Jugari")) {
            typeSpinner.setSelection(7);
        } else if (getSharedPreferences("UserData", MODE_PRIVATE).getString("HSType", "").equals("NastaFarta")) {
            typeSpinner.setSelection(8);
        } else {
            typeSpinner.setSelection(0);
        }

        // Runs when a spinner item is selected, which can include the initial selection once the
        // spinner is laid out, so that can trigger the first load.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                // Uses the spinner's current position, which equals pos here; a position past 8
                // would leave selectedType empty.
                if (typeSpinner.getSelectedItemPosition() == 0) {
                    selectedType = "HS";
                } else if (typeSpinner.getSelectedItemPosition() == 1) {
                    selectedType = "MCR";
                } else if (typeSpinner.getSelectedItemPosition() == 2) {
                    selectedType = "Tadipar";
                } else if (typeSpinner.getSelectedItemPosition() == 3) {
                    selectedType = "Tapori";
                } else if (typeSpinner.getSelectedItemPosition() == 4) {
                    selectedType = "Bootlegger";
                } else if (typeSpinner.getSelectedItemPosition() == 5) {
                    selectedType = "Wanted";
                } else if (typeSpinner.getSelectedItemPosition() == 6) {
                    selectedType = "Gambling Bootlegger";
                } else if (typeSpinner.getSelectedItemPosition() == 7) {
                    selectedType = "Jugari";
                } else if (typeSpinner.getSelectedItemPosition() == 8) {
                    selectedType = "NastaFarta";
                } else {
                    selectedType = "";
                }

                // Saving before loading lets the next onCreate restore this choice; commit blocks
                // until the write finishes.
                SharedPreferences.Editor edit = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                edit.putString("HSType", selectedType);
                edit.commit();

                // Every type change reloads with the current search text.
                checkNetworkAndLoad(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // AutoCompleteTextView places the picked suggestion in the field before calling this, so
        // the load sends that text and takes the search branch.
        searchField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkNetworkAndLoad(true);
            }
        });

        // Only the search action triggers a load; returning false leaves the keyboard's default
        // handling in place.
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    checkNetworkAndLoad(true);
                }

                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like back, and the item is then passed to the superclass as well.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
