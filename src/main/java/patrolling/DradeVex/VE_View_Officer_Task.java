/*
 * Shows the officers on task for a police station picked from a spinner, fetched from a web
 * service, with a name search over the loaded list. onCreate parses the stored station list into
 * the spinner. Each spinner selection saves the station id and, when a network is up, calls
 * fetchTaskOfficers. That request fills the list view and four parallel lists (ids, names,
 * designations, last locations), which filterOfficers reads on every change to the search box
 * text. A loading dialog is shown during a fetch and dismissed on both success and error.
 */
package patrolling.DradeVex;

import app.sellelor.ActivityHelper;

import app.handlepath.model.OfficerProfileTableResponse;

import app.model.OfficerProfile;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;


import toast.ToastHelper;

import adapters2.OfficerListAdapter;
import adapters2.OfficerTaskAdapter;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VE_View_Officer_Task extends AppCompatActivity {

    public ListView officerList;
    public Spinner psSpinner;
    public OfficerProfileTableResponse response;
    /**
     * Backs the unfiltered adapter; it stays null until the first response arrives and becomes an
     * empty list when the service reports no data.
     */
    public List<OfficerProfile> officers;
    public ArrayList<String> psIds = new ArrayList();
    public ArrayList<String> psNames = new ArrayList();
    /**
     * The four officer lists are parallel: index i in each describes the same officer. They are
     * cleared together at the start of a fetch and filled together in onResponse, and
     * filterOfficers reads them by a shared index.
     */
    public ArrayList<String> officerIds = new ArrayList();
    public ArrayList<String> officerNames = new ArrayList();
    public ArrayList<String> officerDesignations = new ArrayList();
    public ArrayList<String> officerLastLocations = new ArrayList();
    public Dialog loadingDialog;
    /**
     * Sent as the PSID query parameter; set by the spinner listener and empty until the first
     * selection.
     */
    public String selectedPsId = "";
    public String taskPsData = "";
    public AutoCompleteTextView searchBox;
    /**
     * Copies of the matching entries from the parallel lists, rebuilt in full on every filter
     * pass.
     */
    public ArrayList<String> filteredIds = new ArrayList();
    public ArrayList<String> filteredNames = new ArrayList();
    public ArrayList<String> filteredDesignations = new ArrayList();
    public ArrayList<String> filteredLastLocations = new ArrayList();

    /**
     * Empty search text restores the full OfficerTaskAdapter over officers. Otherwise each name is
     * matched as a substring with both sides upper-cased, so "ra" matches both "Ramesh" and
     * "KIRAN". Any exception is printed and the list view keeps its current adapter.
     */
    private void filterOfficers() {
        try {
            if (this.searchBox.getText().toString().isEmpty()) {
                OfficerTaskAdapter adapter = new OfficerTaskAdapter(this, this.officers);
                this.officerList.setAdapter(adapter);
                // The same descendant-focusability value is applied after every adapter change in
                // this class.
                this.officerList.setDescendantFocusability(262144);
                return;
            }
            // Clearing first means each keystroke filters from the full lists rather than
            // narrowing the previous result.
            this.filteredIds.clear();
            this.filteredNames.clear();
            this.filteredDesignations.clear();
            this.filteredLastLocations.clear();
            for (int i = 0; i < this.officerIds.size(); i++) {
                if (this.officerNames.get(i).toString().toUpperCase().contains(this.searchBox.getText().toString().toUpperCase())) {
                    this.filteredIds.add(this.officerIds.get(i));
                    this.filteredNames.add(this.officerNames.get(i));
                    this.filteredDesignations.add(this.officerDesignations.get(i));
                    this.filteredLastLocations.add(this.officerLastLocations.get(i));
                }
            }
            // Filtered results use OfficerListAdapter over the four string lists, not
            // OfficerTaskAdapter over the profile objects.
            OfficerListAdapter adapter = new OfficerListAdapter(this, this.filteredIds, this.filteredNames, this.filteredDesignations, this.filteredLastLocations);
            this.officerList.setAdapter(adapter);
            this.officerList.setDescendantFocusability(262144);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void findViews() {
        this.officerList = (ListView) findViewById(R.id.listView);
        this.psSpinner = (Spinner) findViewById(R.id.SpinnerPoliceStation);
        this.searchBox = (AutoCompleteTextView) findViewById(R.id.editTextSearch);
    }

    /**
     * Builds and shows a new loading dialog with its own layout, replacing the one made in
     * initLoadingDialog. The parallel lists are cleared before the request so rows from a previous
     * station are not mixed in. UID comes from the "LoginData" preferences and is empty when
     * absent.
     */
    public void fetchTaskOfficers() {
        this.loadingDialog = new Dialog(this);
        this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.loadingDialog.setContentView(R.layout.activity_dialogue_loading);
        this.loadingDialog.show();
        this.officerIds.clear();
        this.officerNames.clear();
        this.officerDesignations.clear();
        this.officerLastLocations.clear();
        AndroidNetworking.get("http://patrol-service.example/WebService.asmx/getTaskOfficers").addQueryParameter("PSID", this.selectedPsId).addQueryParameter("UID", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "")).setTag("test").setPriority(Priority.IMMEDIATE).build().getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {
                // The whole body is compared as an exact string, so any other body, even one with
                // extra fields, goes to the Gson branch.
                if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                    ToastHelper.show(VE_View_Officer_Task.this.getApplicationContext(), VE_View_Officer_Task.this.getString(R.string.data_not_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    // Clearing the adapter and setting an empty officers list makes an empty
                    // search show nothing for this station.
                    VE_View_Officer_Task.this.officerList.setAdapter(null);
                    VE_View_Officer_Task.this.officers = new ArrayList<>();
                } else {
                    // Gson maps the body onto OfficerProfileTableResponse, whose table becomes the
                    // officers list.
                    VE_View_Officer_Task.this.response = new Gson().fromJson(response.toString(), OfficerProfileTableResponse.class);
                    VE_View_Officer_Task.this.officers = VE_View_Officer_Task.this.response.getTable();
                    VE_View_Officer_Task.this.officerList.requestFocus();
                    OfficerTaskAdapter adapter = new OfficerTaskAdapter(VE_View_Officer_Task.this, VE_View_Officer_Task.this.officers);
                    VE_View_Officer_Task.this.officerList.setAdapter(adapter);
                    VE_View_Officer_Task.this.officerList.setDescendantFocusability(262144);
                }
                VE_View_Officer_Task.this.loadingDialog.dismiss();
                // The parallel lists are filled from the same officers list the adapter shows,
                // keeping the indexes in step with it.
                if (!response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                    for (int i = 0; i < VE_View_Officer_Task.this.officers.size(); i++) {
                        VE_View_Officer_Task.this.officerIds.add(VE_View_Officer_Task.this.officers.get(i).getUid().toString());
                        VE_View_Officer_Task.this.officerNames.add(VE_View_Officer_Task.this.officers.get(i).getOfficerNames());
                        VE_View_Officer_Task.this.officerDesignations.add(VE_View_Officer_Task.this.officers.get(i).getDesignation());
                        VE_View_Officer_Task.this.officerLastLocations.add(VE_View_Officer_Task.this.officers.get(i).getLastLocation());
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // Only dismisses and logs. The list view keeps whatever adapter it had, while the
                // parallel lists stay empty after the clear at the start of the fetch.
                VE_View_Officer_Task.this.loadingDialog.dismiss();
                anError.printStackTrace();
                Log.d("Data", "" + anError);
            }
        });
    }

    /**
     * A null active network means no connection. Otherwise it must be both available and
     * connected, or a toast is shown and no request is made.
     */
    public void checkNetworkAndFetch(boolean swipeRefresh) {
        NetworkInfo activeInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeInfo == null || !activeInfo.isAvailable() || !activeInfo.isConnected()) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        } else {
            fetchTaskOfficers();
        }
    }

    /**
     * Prepares a dialog without showing it; fetchTaskOfficers builds and shows its own.
     */
    public void initLoadingDialog() {
        this.loadingDialog = new Dialog(this);
        this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.loadingDialog.setContentView(R.layout.activity_dialogue_loading_ve);
    }

    @Override
    public void onBackPressed() {
        // Clear-top brings the existing dashboard forward and removes activities above it; this
        // activity then finishes.
        Intent homeintent = new Intent(getApplicationContext(), VE_Dashboard.class);
        homeintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeintent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_view_officer_task);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.main_task));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Views must be bound before the spinner and search box are used below.
        findViews();
        initLoadingDialog();
        try {
            this.taskPsData = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("TaskPS", "");
            // A stored value of the text "null" skips parsing and leaves the spinner empty.
            if (!this.taskPsData.equals("null")) {
                // Entries are "id@name" separated by "~"
                String[] psArr = this.taskPsData.split("~");
                for (int i = 0; i < psArr.length; i++) {
                    // For example, "12@North~15@South" gives ids [12, 15] and names [North,
                    // South]. A segment without "@" is skipped in both lists, so a spinner
                    // position maps to the matching id.
                    String[] eachPs = psArr[i].split("@");
                    if (eachPs.length < 2) {
                        continue;
                    }
                    this.psIds.add(eachPs[0]);
                    this.psNames.add(eachPs[1]);
                }
            }
            this.psSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_list, this.psNames));
            // When a saved station id exists, the loop selects the spinner position whose id
            // equals it.
            if (!getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("SelectedPSID", "").equals("") || getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("SelectedPSID", "") == null) {
                for (int i = 0; i < this.psIds.size(); i++) {
                    if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("SelectedPSID", "").equals(this.psIds.get(i))) {
                        this.psSpinner.setSelection(i);
                        break;
                    }
                    this.psSpinner.setSelection(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener reads psIds by spinner position, which works because the spinner shows
        // psNames in the same order.
        this.psSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Log.e("TAG", "onItemSelected: " + position);
                VE_View_Officer_Task.this.selectedPsId = VE_View_Officer_Task.this.psIds.get(position);
                SharedPreferences.Editor editor = VE_View_Officer_Task.this.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                editor.putString("SelectedPSID", VE_View_Officer_Task.this.selectedPsId);
                // commit writes synchronously, so the selected id is saved before the fetch
                // starts.
                editor.commit();
                VE_View_Officer_Task.this.checkNetworkAndFetch(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Filtering runs from onTextChanged on every edit of the search box.
        this.searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                VE_View_Officer_Task.this.filterOfficers();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A matching item id is sent to onBackPressed, which returns to the dashboard; the
        // superclass still handles the item afterwards.
        if (item.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
