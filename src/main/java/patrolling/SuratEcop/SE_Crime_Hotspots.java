/*
 * Shows a list of crime locations fetched from a web service and filtered by a crime type saved in
 * the "UserData" preferences. onCreate reads that type, picks the toolbar title from it, builds
 * the progress dialog and loads data only when a network connection is active. The load posts the
 * type and the logged-in PSID, then either clears the list and shows a "no data" toast or parses
 * the reply with Gson and fills the RecyclerView. Speech results for REQUEST_CODE_SPEECH are
 * appended to the static reason text and input that CrimeHotspotAdapter exposes, and leaving via
 * back resets that text.
 */
package patrolling.SuratEcop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CrimeHotspotAdapter;
import app.sellelor.ActivityHelper;
import app.records.CrimeVitalLocation;
import response.CrimeHotspotResponse;
import toast.ToastHelper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SE_Crime_Hotspots extends AppCompatActivity implements CrimeHotspotAdapter.OnItemActionListener {

    /**
     * onActivityResult treats a result with this request code as speech recognition output.
     */
    public static final int REQUEST_CODE_SPEECH = 100;
    public CrimeHotspotAdapter hotspotAdapter;
    /**
     * Rows from the latest successful response, replaced on each load.
     */
    public List<CrimeVitalLocation> hotspots;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public ArrayList<String> ids = new ArrayList<>();
    public ArrayList<String> values = new ArrayList<>();
    /**
     * Parallel to hotspots: one entry per row, each equal to crimeType, so index i describes
     * hotspot i.
     */
    public ArrayList<String> crimeTypes = new ArrayList<>();
    public Dialog progressDialog;
    public CrimeHotspotResponse response;
    /**
     * Read once in onCreate; it chooses the title and is sent as the "Type" body parameter.
     */
    public String crimeType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.init(this);

        setContentView(R.layout.se_crime_hotspots);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences sharedPreferences = getSharedPreferences("UserData", MODE_PRIVATE);
        crimeType = sharedPreferences.getString("CrimeType", "");
        // Only an exact match picks the drawer title; any other value, including the empty default
        // when the key is absent, uses the widget title.
        if (crimeType.equals("Crime Hotspot"))
            getSupportActionBar().setTitle(getString(R.string.se_drawer_crime_hotspot));
        else
            getSupportActionBar().setTitle(getString(R.string.se_widget_crime_hotspot));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        bindViews();
        initProgressDialog();

        // With no active connection this only shows a toast; nothing in this class retries the
        // load.
        checkNetworkAndLoad(true);
    }

    public void bindViews() {
        recyclerView = findViewById(R.id.recycler_view);
    }

    /**
     * Shows the progress dialog, clears the row lists, posts the request, and builds the adapter
     * asynchronously in the listener; every listener path dismisses the dialog.
     */
    public void loadCrimeHotspots() {
        try {
            // If showing the dialog fails, the failure is logged and the request still goes out.
            progressDialog.show();
        } catch (Exception exe) {
            exe.printStackTrace();
        }
        try {
            // Clearing first keeps a reload from appending: without it, a second load of 3 rows
            // would leave 6 crime type entries.
            values.clear();
            ids.clear();
            crimeTypes.clear();

            // The PSID from "LoginData" is sent as "" if it was never saved.
            String psid = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("PSID", "");
            AndroidNetworking.post("https://patrol.example/PatrolService.asmx/getCrimeVitalLocation")
                    .addBodyParameter("Type", crimeType)
                    .addBodyParameter("PSID", psid)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject json) {
                            try {

                                // The whole serialized reply is compared as text, so a reply with
                                // extra fields or other ordering goes to the parsing branch
                                // instead.
                                if (json.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                                    recyclerView.setAdapter(null);
                                    ToastHelper.show(getApplicationContext(), getString(R.string.Les_No_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                } else {

                                    recyclerView.setVisibility(View.VISIBLE);

                                    // The reply is re-serialized for Gson; a shape Gson cannot map
                                    // throws JsonSyntaxException, handled below by dismissing the
                                    // dialog without a toast.
                                    response = new Gson().fromJson(json.toString(), CrimeHotspotResponse.class);

                                    hotspots = response.getData();

                                    // For example, 3 hotspots with crimeType "Crime Hotspot" give
                                    // crimeTypes three copies of that string.
                                    for (int i = 0; i < hotspots.size(); i++) {
                                        crimeTypes.add(crimeType);
                                    }

                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    recyclerView.setAdapter(adapter);
                                    // The adapter receives this activity, which implements its
                                    // OnItemActionListener, plus the two parallel lists.
                                    recyclerView.setAdapter(new CrimeHotspotAdapter(SE_Crime_Hotspots.this, hotspots, crimeTypes));
                                }

                                progressDialog.dismiss();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            error.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Unable to load data.Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    public void checkNetworkAndLoad(boolean showError) {
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();

        // Loads only when an active network exists and reports itself both available and
        // connected.
        if (info != null && info.isAvailable() && info.isConnected()) {
            loadCrimeHotspots();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void initProgressDialog() {
        progressDialog = new Dialog(SE_Crime_Hotspots.this);
        // The transparent background and missing title leave only the progesssdialog layout
        // visible; touching outside cannot dismiss it.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of the next line.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progesssdialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SPEECH:
                if (resultCode == RESULT_OK && null != data) {
                    // Append the recognised speech to the adapter's reason text
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The recognized text is appended after a space, e.g. "car parked" plus "near
                    // gate" gives "car parked near gate"; starting from empty text the result
                    // begins with a space.
                    CrimeHotspotAdapter.reasonText = CrimeHotspotAdapter.reasonText + " " + result.get(0);
                    CrimeHotspotAdapter.reasonInput.setText(CrimeHotspotAdapter.reasonText);
                    // Puts the cursor after the appended text.
                    CrimeHotspotAdapter.reasonInput.setSelection(CrimeHotspotAdapter.reasonInput.getText().length());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Returns to the dashboard, clearing activities above it, and empties the shared reason
        // text so the next visit starts blank.
        Intent intent = new Intent(getApplicationContext(), SE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        CrimeHotspotAdapter.reasonText = "";
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow follows the same path as the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemAction(int position, String result) {
    }
}
