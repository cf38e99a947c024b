/*
 * Shows the officers of a chosen station, fetched from a web service, with a search by name.
 * onCreate parses the station list from shared preferences into psIds and psNames, fills the
 * spinner and restores the saved selection. Choosing an item saves SelectedPSID and, if the
 * network is up, loadOfficers requests that station's officers for the logged-in user id. The
 * response fills the list view and the four parallel officer lists. filterOfficers reads those
 * lists on every keystroke in the search field to build the filtered lists it displays.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import app.adapter.OfficerListAdapter;
import app.adapter.OfficerTaskAdapter;
import app.sellelor.ActivityHelper;
import app.records.OfficerRecord;

import toast.ToastHelper;
import response.OfficerResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SE_View_Officer_Task extends AppCompatActivity
{
    /**
     * officerIds, officerNames, officerDesignations and officerLastLocations are parallel: index i
     * in each describes the same officer. The filtered lists keep the same pairing.
     */
    public ArrayList<String> psIds, psNames, officerIds, officerNames, officerDesignations, officerLastLocations, filteredIds, filteredNames, filteredDesignations, filteredLastLocations;
    /**
     * selectedPsId is sent as the PSID query parameter and saved as SelectedPSID. psData keeps the
     * raw TaskPS string read in onCreate.
     */
    public String selectedPsId, psData;
    public Spinner psSpinner;
    public ListView officerListView;
    /**
     * Holds the officers from the last response and an empty list after "No Data Found". It is
     * null until the first response arrives, and filterOfficers passes it to the adapter whenever
     * the search text is empty.
     */
    public List<OfficerRecord> officers;
    /**
     * createLoadingDialog builds this without showing it. Each loadOfficers call replaces it with
     * a new shown dialog using a different layout, so getLoadingDialog returns whichever one was
     * made last.
     */
    public Dialog loadingDialog;
    public OfficerResponse officerResponse;

    public AutoCompleteTextView officerSearchView;

    /**
     * Every list starts empty and both strings start as "", so the clear, loop and equals calls
     * below never meet a null field before the first load.
     */
    public SE_View_Officer_Task() {
        psIds = new ArrayList<>();
        psNames = new ArrayList<>();
        officerIds = new ArrayList<>();
        officerNames = new ArrayList<>();
        officerDesignations = new ArrayList<>();
        officerLastLocations = new ArrayList<>();
        filteredIds = new ArrayList<>();
        filteredNames = new ArrayList<>();
        filteredDesignations = new ArrayList<>();
        filteredLastLocations = new ArrayList<>();
        selectedPsId = "";
        psData = "";
    }

    public void bindViews() {
        officerListView = (ListView) findViewById(R.id.officerList);
        psSpinner = (Spinner) findViewById(R.id.psSpinner);
        officerSearchView = (AutoCompleteTextView) findViewById(R.id.search_officer);
    }

    /**
     * The four parallel lists are cleared before the request goes out. After a failed request they
     * stay empty, while the list view keeps its previous adapter. Both callbacks dismiss the
     * dialog shown here.
     */
    public void loadOfficers() {
        loadingDialog = new Dialog(this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_dialog_layout);
        loadingDialog.show();
        officerIds.clear();
        officerNames.clear();
        officerDesignations.clear();
        officerLastLocations.clear();
        AndroidNetworking.get("https://patrol-service.example/MobileService.asmx/getTaskOfficers")
                .addQueryParameter("PSID", selectedPsId)
                .addQueryParameter("UID", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", ""))
                .setTag("test").setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError anError) {
                        loadingDialog.dismiss();
                        anError.printStackTrace();
                        Log.d("Data", "" + anError);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // The whole response is compared as exact serialized text. Any other body,
                        // including a different message, goes to Gson as an OfficerResponse.
                        if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                            ToastHelper.show(SE_View_Officer_Task.this.getApplicationContext(), SE_View_Officer_Task.this.getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            // An empty list, rather than the previous one, keeps a later empty
                            // search from showing stale officers.
                            officers = new ArrayList<>();
                            officerListView.setAdapter(null);
                        } else {
                            officerResponse = new Gson().fromJson(response.toString(), OfficerResponse.class);
                            officers = officerResponse.getOfficers();
                            officerListView.requestFocus();
                            OfficerTaskAdapter officerTaskAdapter = new OfficerTaskAdapter(SE_View_Officer_Task.this, officers);
                            officerListView.setAdapter(officerTaskAdapter);
                            officerListView.setDescendantFocusability(262144);
                        }
                        loadingDialog.dismiss();
                        // The same text check guards the copy. Each officer's uid, name,
                        // designation and last location are appended at the same index, which
                        // keeps the lists parallel for filterOfficers. The copy runs after the
                        // adapter is set but in the same callback, so any later search sees
                        // complete lists.
                        if (!response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                            for (int i = 0; i < officers.size(); i++) {
                                officerIds.add(officers.get(i).getUid().toString());
                                officerNames.add(officers.get(i).getOfficerNames());
                                officerDesignations.add(officers.get(i).getDesignation());
                                officerLastLocations.add(officers.get(i).getLastLocation());
                            }
                        }
                    }
                });
    }

    /**
     * Officers are loaded only when an active network exists that is both available and connected.
     * Otherwise a toast appears and the current lists and list view stay as they are.
     */
    public void checkNetworkAndLoad(boolean show_error) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            loadOfficers();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void createLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_dialog_layout_2);
    }

    @Override
    public void onBackPressed() {
        // The dashboard is started before this activity finishes, so the user lands there and not
        // on whatever lay beneath.
        Intent intent = new Intent(getApplicationContext(), SE_Dashboard.class);
        // An existing dashboard is brought forward and the
        // activities above it are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityHelper.init(this);
        setContentView(R.layout.actvity_task_officers);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.case_title));
        // The keyboard does not open for the search field
        // when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Views must be bound before the spinner and search field are configured below, because
        // those steps use the fields directly.
        bindViews();
        createLoadingDialog();
        try {
            // TaskPS holds entries like "12@North~15@South", giving psIds [12, 15] and psNames
            // [North, South]. The literal string "null" means no stations. An entry without "@"
            // is skipped.
            psData = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("TaskPS", "");
            if (!psData.equals("null")) {
                String[] split;
                for (String entry : psData.split("~")) {
                    split = entry.split("@");
                    if (split.length < 2) {
                        continue;
                    }
                    psIds.add(split[0]);
                    psNames.add(split[1]);
                }
            }
            // The spinner shows psNames in parse order, so spinner position i corresponds to
            // psIds.get(i). The selection listener relies on this.
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.spinner_layout, psNames);
            psSpinner.setAdapter(arrayAdapter);
            // The loop runs when the stored SelectedPSID is non-empty. With psIds [12, 15] and a
            // saved "15": at i=0 there is no match and the selection becomes 0; at i=1 it matches,
            // the selection becomes 1 and the loop stops. If nothing matches, the selection ends
            // at 0.
            if (!getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("SelectedPSID", "").equals("") || getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("SelectedPSID", "") == null) {
                for (int i = 0; i < psIds.size(); i++) {
                    if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("SelectedPSID", "").equals(psIds.get(i))) {
                        psSpinner.setSelection(i);
                        break;
                    }
                    psSpinner.setSelection(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A Spinner reports its current item after layout, so this listener also fires for the
        // restored selection and starts the first load.
        psSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // commit writes the choice synchronously, so the station is remembered for the
                // next onCreate before the network request starts.
                selectedPsId = psIds.get(position);
                SharedPreferences.Editor edit = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                edit.putString("SelectedPSID", selectedPsId);
                edit.commit();
                checkNetworkAndLoad(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        officerSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the search text rebuilds the displayed list from the full
                // officer lists.
                refreshOfficerFilter(SE_View_Officer_Task.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Empty search text shows all of officers through OfficerTaskAdapter. Any other text keeps
     * officers whose name contains it, ignoring case: "ra" becomes "RA" and matches "Ravi", which
     * becomes "RAVI". The matches are shown through OfficerListAdapter from the filtered parallel
     * lists.
     */
    public final void filterOfficers() {
        try {
            if (officerSearchView.getText().toString().isEmpty()) {
                OfficerTaskAdapter officerTaskAdapter;
                officerTaskAdapter = new OfficerTaskAdapter(SE_View_Officer_Task.this, officers);
                officerListView.setAdapter(officerTaskAdapter);
                officerListView.setDescendantFocusability(262144);
            } else {
                // The filtered lists are rebuilt from scratch each time, so matches from an
                // earlier query never carry over.
                filteredIds.clear();
                filteredNames.clear();
                filteredDesignations.clear();
                filteredLastLocations.clear();
                // The bound comes from officerIds alone. This is safe only because loadOfficers
                // fills all four lists together, giving them equal length.
                for (int i = 0; i < officerIds.size(); i++) {
                    if (officerNames.get(i).toString().toUpperCase().contains(officerSearchView.getText().toString().toUpperCase())) {
                        filteredIds.add(officerIds.get(i));
                        filteredNames.add(officerNames.get(i));
                        filteredDesignations.add(officerDesignations.get(i));
                        filteredLastLocations.add(officerLastLocations.get(i));
                    }
                }
                OfficerListAdapter officerListAdapter;
                officerListAdapter = new OfficerListAdapter(SE_View_Officer_Task.this, filteredIds, filteredNames, filteredDesignations, filteredLastLocations);
                officerListView.setAdapter(officerListAdapter);
                officerListView.setDescendantFocusability(262144);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // This item leads back to the dashboard through onBackPressed, and the superclass handler
        // is still called afterwards.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * A static bridge the text watcher calls to reach the instance filter.
     */
    public static void refreshOfficerFilter(SE_View_Officer_Task se_View_Officer_Task) {
        se_View_Officer_Task.filterOfficers();
    }

    /**
     * Returns the current loadingDialog, which may be the unshown one from createLoadingDialog or
     * the latest one shown by loadOfficers.
     */
    public static Dialog getLoadingDialog(SE_View_Officer_Task se_View_Officer_Task) {
        return se_View_Officer_Task.loadingDialog;
    }

}
