/*
 * Shows the crime records tied to the logged-in user in a list. onCreate binds the list view,
 * links to the accepted-crime screen and calls loadCrimesIfOnline. That method checks for a
 * connection before fetchCrimes posts the stored user id to the web service. The JSON reply is
 * either the exact no-data message, which clears the list, or a table that Gson maps into
 * CrimeDetail items for AcceptCrimeAdapter. A modal loading dialog covers the request, and the
 * back key and the up arrow both lead to the dashboard.
 */
package patrolling.DradeVex;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;


import app.sellelor.ActivityHelper;

import app.handlepath.model.CrimeDetailTableResponse;

import app.model.CrimeDetail;

import toast.ToastHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

import adapters2.AcceptCrimeAdapter;

public class VE_View_All_Crime extends AppCompatActivity
{
    /**
     * Holds the last parsed reply and its table; both are replaced on each successful fetch and
     * left as they were when the server reports no data or the request fails.
     */
    public CrimeDetailTableResponse response;
    public List<CrimeDetail> crimes;
    public ListView crimeList;
    /**
     * A new dialog is created by each fetchCrimes call, and the callbacks dismiss whichever
     * instance the field holds when they run.
     */
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_all_crime);

        getSupportActionBar().setTitle(R.string.msg_report_crime);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // initViews must run before the first load, because the response callback sets the adapter
        // on crimeList.
        initViews();
        findViewById(R.id.tv_allignedCases).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), VE_View_Accepted_Crime.class);
                // CLEAR_TOP removes any activities above an existing accepted-crime screen, and
                // finish drops this screen so it is not kept underneath.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        loadCrimesIfOnline(true);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        int id = menuItem.getItemId();
        if(id == android.R.id.home)
        {
            onBackPressed();
        }
        // Returns true for every item, so any menu event is consumed here whether or not it was
        // the up arrow.
        return true;
    }
    @Override
    public void onBackPressed()
    {
        // CLEAR_TOP brings an existing dashboard forward with the screens above it removed, then
        // this screen finishes.
        Intent intent = new Intent(getApplicationContext(),VE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
    public void initViews()
    {
        crimeList = (ListView) findViewById(R.id.crime_list);
    }
    public void fetchCrimes()
    {
        progressDialog = new Dialog(VE_View_All_Crime.this);
        // The transparent window and missing title leave only the loading layout visible, and
        // outside touches cannot dismiss it. requestWindowFeature has to come before
        // setContentView, which the platform requires.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.try_loading_dialog);
        progressDialog.show();

        SharedPreferences preferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // Falls back to an empty string when no user id is stored, and that empty value is still
        // sent as UID.
        String userId = preferences.getString("UserId","");

        // Posts UID and an empty FinalStatus as form fields, and the reply is parsed by the
        // library into a JSONObject for the listener.
        AndroidNetworking.post("http://patrol-service.example/Patrol_WebService.asmx/getCrimeDetail")
                .addBodyParameter("UID",userId)
                .addBodyParameter("FinalStatus","")
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // The no-data case is recognised only by an exact text match on the
                        // serialized object, so extra fields or different spacing fall through to
                        // the Gson branch.
                        if(response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}"))
                        {
                            ToastHelper.show(getApplicationContext(),getString(R.string.message_no_record_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            // Clearing the adapter removes rows left from an earlier load.
                            crimeList.setAdapter(null);

                        }
                        else {
                            // Gson maps the whole reply onto CrimeDetailTableResponse, and
                            // getTable yields the list the adapter renders.
                            VE_View_All_Crime.this.response = new Gson().fromJson(response.toString(), CrimeDetailTableResponse.class);
                            crimes = VE_View_All_Crime.this.response.getTable();
                            AcceptCrimeAdapter adapter = new AcceptCrimeAdapter(VE_View_All_Crime.this, crimes);
                            crimeList.setAdapter(adapter);
                        }
                        // Dismissed after either branch so the dialog does not stay on screen.
                        progressDialog.dismiss();

                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        anError.printStackTrace();
                        Log.d("Data","" + anError);
                        Toast.makeText(getApplicationContext(),"Unable to load crimes.Please try again later.",Toast.LENGTH_SHORT).show();
                    }
                });
    }
    public void loadCrimesIfOnline(boolean preferCache)
    {
        // Needs an active network that is both available and connected. With no active network,
        // getActiveNetworkInfo returns null, the else branch runs, and a toast is shown instead of
        // a request.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
        {
            fetchCrimes();
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later.",Toast.LENGTH_SHORT).show();
        }
    }
}
