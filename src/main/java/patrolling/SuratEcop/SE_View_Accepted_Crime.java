/*
 * Shows the logged-in user's crimes whose final status is Pending in a ListView. onCreate wires
 * the list and a button that opens SE_View_All_Crime, then checkNetworkLoadCrimes calls loadCrimes
 * only when a connected network is present. loadCrimes creates and shows a loading dialog and
 * queries getCrimeDetail with the stored user ID. The callbacks then dismiss the dialog after
 * filling the list, emptying it on the no-data reply, or showing a toast on a network error.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.ReachedCrimeAdapter;
import app.sellelor.ActivityHelper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import toast.ToastHelper;
import responses.CrimeResponse;

import java.util.List;

import org.json.JSONObject;

import app.records.ComplaintRecord;

public class SE_View_Accepted_Crime extends AppCompatActivity {

    public ListView crimeListView;
    public CrimeResponse crimeResponse;
    public List<ComplaintRecord> crimes;
    public Dialog loadingDialog;

    public static Dialog getDialog(SE_View_Accepted_Crime se_view_accepted_crime) {
        return se_view_accepted_crime.loadingDialog;
    }

    public void initViews() {
        crimeListView = (ListView) findViewById(R.id.lv_ViewCrime);
    }

    /**
     * A new dialog is built on every call and stored in the field that getDialog reads;
     * requestWindowFeature comes before setContentView, as Android requires.
     */
    public void loadCrimes() {
        loadingDialog = new Dialog(this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(2131493209);
        loadingDialog.show();

        // The user ID comes from the UserId login preference and is empty if unset; FinalStatus is
        // fixed to Pending for this screen.
        String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "");

        /* call api parameter */

        AndroidNetworking.get("https://patrol.example/PatrolService.asmx/getCrimeDetail")
                .addQueryParameter("UID", userId)
                .addQueryParameter("FinalStatus", "Pending")
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError anError) {
                        getDialog(SE_View_Accepted_Crime.this).dismiss();
                        anError.printStackTrace();
                        Log.d("Data", "" + anError);
                        Toast.makeText(getApplicationContext(), "Unable to load crimes. Please try again later.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // The whole reply is compared with one exact JSON text. On no data the
                        // adapter is removed, so rows from an earlier load disappear.
                        if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                            ToastHelper.show(getApplicationContext(), getString(2131820611), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            crimeListView.setAdapter(null);
                        } else {
                            crimeResponse = new Gson().fromJson(response.toString(), CrimeResponse.class);
                            crimes = crimeResponse.getCrimes();



                            ReachedCrimeAdapter mCrimeAdapter = new ReachedCrimeAdapter(SE_View_Accepted_Crime.this, crimes);
                            crimeListView.setAdapter(mCrimeAdapter);
                        }
                        // Runs after both branches, so the dialog closes whether or not data came
                        // back.
                        getDialog(SE_View_Accepted_Crime.this).dismiss();
                    }
                });

    }

    /**
     * Shows a toast and sends no request unless an active network is both available and connected.
     */
    public void checkNetworkLoadCrimes(boolean z) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        loadCrimes();
    }

    @Override
    public void onBackPressed() {
        // Returns to SE_Dashboard with FLAG_ACTIVITY_CLEAR_TOP, so the activities above an
        // existing dashboard are removed, and finishes this screen.
        Intent intent = new Intent(getApplicationContext(), SE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ActivityHelper.init(this);

        setContentView(2131492997);

        getSupportActionBar().setTitle(2131820592);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();

        // Opens SE_View_All_Crime in place of this screen; because finish follows, this activity
        // does not stay behind it.
        findViewById(R.id.listedTutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        SE_View_All_Crime.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                finish();
            }
        });

        // Must come after initViews, since the response callback fills crimeListView.
        checkNetworkLoadCrimes(true);


    }

    /**
     * Returning true reports every menu item as handled; only the up arrow does anything, and it
     * routes through onBackPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId()==android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
