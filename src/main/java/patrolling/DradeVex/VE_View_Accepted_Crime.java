/*
 * Lists the current user's crimes with a Pending final status, fetched from the patrol web service
 * when the screen opens. onCreate binds the list, wires the floating button to the all-crimes
 * screen and calls loadCrimesIfConnected. That method checks the network before loadCrimes builds
 * a progress dialog, sends the request and fills the ListView with an AcceptedCrimeAdapter, or
 * clears it on an empty reply. Back and the toolbar up arrow both return to the dashboard.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

import adapters2.AcceptedCrimeAdapter;
import app.sellelor.ActivityHelper;
import app.handlepath.model.CrimeDetailTableResponse;
import app.model.CrimeDetail;
import toast.ToastHelper;

public class VE_View_Accepted_Crime extends AppCompatActivity {

    //Variable declarations
    public Dialog progressDialog;
    public ListView listView;
    /**
     * Rows from the last parsed reply; set only when the reply is not the no-data body.
     */
    public List<CrimeDetail> crimes;
    public CrimeDetailTableResponse response;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.init(this);
        setContentView(2131493039);

        //To get the toolbar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(2131820592);
        actionBar.setDisplayHomeAsUpEnabled(true);

        //To bind the views
        bindViews();

        // Opens the all-crimes screen and finishes this one, so this screen is not left on the
        // back stack.
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), VE_View_All_Crime.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });



        loadCrimesIfConnected(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every menu item, which marks each as handled without passing it to the
        // superclass.
        return true;
    }

    public void bindViews() {
        listView = (ListView) findViewById(R.id.crimelistview);

    }

    /**
     * Requires an active network that is available and connected; otherwise it shows a toast and
     * sends nothing.
     */
    public void loadCrimesIfConnected(boolean b) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            loadCrimes();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadCrimes() {

        // A new dialog is built on every call and stored in the field, so getProgressDialog
        // returns the most recent one.
        progressDialog = new Dialog(VE_View_Accepted_Crime.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(2131493233);

        progressDialog.show();

        SharedPreferences sharedPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // Empty string when no user id was saved at login; it is sent as is.
        String uid = sharedPreferences.getString("UserId","");

        AndroidNetworking.get("http://patrol-service.example/PatrolWebService.asmx/getCrimeDetail")
                .addQueryParameter("UID",uid)
                .addQueryParameter("FinalStatus","Pending")
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject objResp) {

                        // An empty result is recognised only by this exact body; any other reply
                        // is parsed as a crime table.
                        if (objResp.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                            ToastHelper.show(getApplicationContext(), getString(2131820611), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            listView.setAdapter(null);

                        }
                        else
                        {
                            Gson gson = new Gson();
                            response = gson.fromJson(objResp.toString(), CrimeDetailTableResponse.class);

                            crimes = response.getTable();

                            AcceptedCrimeAdapter crimeAdapter = new AcceptedCrimeAdapter(VE_View_Accepted_Crime.this, crimes);
                            listView.setAdapter(crimeAdapter);

                        }
                        progressDialog.dismiss();

                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();

                        error.printStackTrace();
                        Log.d("Data",""+error);
                        Toast.makeText(getApplicationContext(), "Unable to load crimes. Please try again later.", Toast.LENGTH_SHORT).show();

                    }

                });

    }

    /**
     * Returns null until loadCrimes has run at least once, since the dialog is created there.
     */
    public static Dialog getProgressDialog(VE_View_Accepted_Crime viewAcceptedCrime) {
        return viewAcceptedCrime.progressDialog;
    }

    @Override
    public void onBackPressed() {
        // Back opens the dashboard with CLEAR_TOP and finishes this screen.
        Intent intent = new Intent(getApplicationContext(), VE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }


}
