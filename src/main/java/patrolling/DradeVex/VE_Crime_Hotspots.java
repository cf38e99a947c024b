/*
 * Lists crime hotspots or vital locations for the user's PSID, with the kind chosen by "CrimeType"
 * in UserData. onCreate sets the title, binds the list, builds the progress dialog and calls
 * checkNetworkAndLoad, which runs loadHotspots only when connected. loadHotspots posts Type and
 * PSID and binds the returned rows to a CrimeHotspotAdapter. Speech recognition results received
 * here are appended to the adapter's static reasonText and shown in its static reasonField, and
 * back navigation clears that text.
 */
package patrolling.DradeVex;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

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

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import adapters2.CrimeHotspotAdapter;
import app.handlepath.model.CrimeVitalLocationTableResponse;
import app.model.CrimeVitalLocation;
import app.sellelor.ActivityHelper;
import toast.ToastHelper;

public class VE_Crime_Hotspots extends AppCompatActivity implements CrimeHotspotAdapter.OnResultListener {

    public RecyclerView recyclerView;
    /**
     * Only recognizer results returned with this request code are handled in onActivityResult.
     */
    public static final int REQUEST_SPEECH_CODE = 100;

    public List<CrimeVitalLocation> crimeVitalLocations;
    public ArrayList<String> Ids = new ArrayList();
    public ArrayList<String> names = new ArrayList();

    /**
     * One entry per returned row, each equal to crimeType, passed to the adapter alongside the
     * locations.
     */
    public ArrayList<String> crimeTypes = new ArrayList();

    public RecyclerView.Adapter recyclerAdapter;
    public CrimeHotspotAdapter adapter;

    public CrimeVitalLocationTableResponse model;
    public String crimeType = "";

    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.ve_activity_crime_hotspots);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The same value is sent as the Type parameter; only the exact text "Crime Hotspot" gives
        // the hotspot title, and any other value, empty included, gives the vital-locations title.
        crimeType = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("CrimeType", "");

        if(crimeType.equals("Crime Hotspot")){
            getSupportActionBar().setTitle(getString(R.string.crime_hotspot_title));
        }else{
            getSupportActionBar().setTitle(getString(R.string.vitals_locations));
        }
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        bindViews();

        setupDialog();

        checkNetworkAndLoad(true);
    }

    public void bindViews() {
        recyclerView = findViewById(R.id.RecyclerView_list);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), VE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        // Resets the shared dictated text so the next visit starts with an empty reason.
        CrimeHotspotAdapter.reasonText = "";
        super.onBackPressed();
    }

    public void setupDialog(){
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog2);
    }

    public void loadHotspots() {
        // Showing the dialog can throw, for example when the window is going away, so it is
        // guarded and loading still goes ahead.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try
        {
            // Cleared first so a repeated load does not add a second set of crimeTypes entries.
            names.clear();
            Ids.clear();
            crimeTypes.clear();
            SharedPreferences userDetails = getSharedPreferences("LoginData", MODE_PRIVATE);
            String psid = userDetails.getString("PSID", "");

            // Form-encoded POST with IMMEDIATE priority; the tag "test" groups the request so it
            // can be cancelled by tag.
            AndroidNetworking.post("https://dradevex.in/DradeVex_WebService.asmx/getCrimeVitalLocation")
                    .addBodyParameter("Type", crimeType)
                    .addBodyParameter("PSID", psid)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // An empty result is spotted by exact string equality, so only an
                                // object holding just that single ResponseMessage pair counts as
                                // "no data".
                                if(response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")){
                                    // Removing the adapter clears rows left from an earlier load.
                                    recyclerView.setAdapter(null);//To clear the recycler view
                                    ToastHelper.show(getApplicationContext(), getString(R.string.no_data), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                }else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // Gson maps the reply onto CrimeVitalLocationTableResponse;
                                    // for a table of 3 rows, crimeTypes receives 3 copies of
                                    // crimeType.
                                    model = new Gson().fromJson(response.toString(), CrimeVitalLocationTableResponse.class);
                                    crimeVitalLocations = model.getTable();
                                    for (int i = 0; i < crimeVitalLocations.size(); i++) {
                                        crimeTypes.add(crimeType);
                                    }

                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    recyclerView.setAdapter(recyclerAdapter);
                                    recyclerView.setAdapter(new CrimeHotspotAdapter(VE_Crime_Hotspots.this,crimeVitalLocations,crimeTypes));
                                }
                                progressDialog.dismiss();
                            }catch (JsonSyntaxException e){
                                e.printStackTrace();
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT).show();
                            }

                        }
                        @Override
                        public void onError(ANError anError) {
                            anError.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void checkNetworkAndLoad(boolean internet){
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
        // Without an available, connected network only a toast is shown and the list stays as it
        // was.
        if (activeNetwork == null || !activeNetwork.isAvailable() || !activeNetwork.isConnected()) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
            return;
        }
        loadHotspots();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Appends the first recognized phrase after a space; with reasonText "" and the phrase
        // "broken lock" the text becomes " broken lock". The cursor is then moved to the end of
        // the field.
        if (requestCode == REQUEST_SPEECH_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            CrimeHotspotAdapter.reasonText =  CrimeHotspotAdapter.reasonText+" "+result.get(0);
            CrimeHotspotAdapter.reasonField.setText(CrimeHotspotAdapter.reasonText);
            CrimeHotspotAdapter.reasonField.setSelection(CrimeHotspotAdapter.reasonField.getText().length());
        }
    }
    @Override
    public void onResult(int action, String result) {
    }

}
