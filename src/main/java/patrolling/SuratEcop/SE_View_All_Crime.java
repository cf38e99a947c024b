/*
 * Shows the crime records the service returns for the logged-in user as a list, fetched when the
 * screen opens. onCreate inflates the layout and finds the list, then checkNetworkLoadCrimes
 * checks connectivity and only then calls loadCrimes. loadCrimes shows a blocking spinner, posts
 * the stored user id, and fills the list from the JSON reply through Gson and AcceptCrimeAdapter.
 * The spinner, the parsed reply and the list view are fields so the asynchronous callbacks can
 * reach them. Back and the action-bar up arrow both return to the night-patrolling dashboard, and
 * a separate button switches to the accepted-crime screen.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import app.adapter.AcceptCrimeAdapter;
import app.sellelor.ActivityHelper;
import app.records.ComplaintRecord;
import toast.ToastHelper;
import responses.ComplaintResponse;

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

public class SE_View_All_Crime extends AppCompatActivity {

    /**
     * Built fresh on each loadCrimes call; both network callbacks dismiss it, so it is up only
     * while a request is in flight.
     */
    public Dialog dialog;
    public List<ComplaintRecord> crimes;
    public ComplaintResponse crimeData;
    public ListView listView;

    @Override
    public void onBackPressed() {
        // With CLEAR_TOP, a dashboard already in the task is brought forward and the screens above
        // it are removed, instead of a second copy being stacked.
        Intent intent = new Intent(getApplicationContext(), SE_Night_Patrolling_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(SE_View_All_Crime.this);
        setContentView(R.layout.activity_view_all_crime);
        getSupportActionBar().setTitle(R.string.all_crimes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Has to run after setContentView, because findViewById only finds views in the inflated
        // layout.
        initViews();

        findViewById(R.id.accepted_crime_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SE_View_Accepted_Crime.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        checkNetworkLoadCrimes(true);
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.listView_crime);
    }

    public void checkNetworkLoadCrimes(boolean isInitial) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no active network, so the null test must
        // come first to avoid calling methods on null.
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();

        if (isConnected) {
            loadCrimes();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadCrimes() {
        dialog = new Dialog(SE_View_All_Crime.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the spinner do not dismiss it, so it stays until a network callback
        // closes it.
        dialog.setCanceledOnTouchOutside(false);
        // The no-title feature is requested before setContentView, because a window rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress_bar);
        dialog.show();

        SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
        // When no user id has been saved at login, the request goes out with an empty UID.
        String userId = sharedPreferences.getString("UserId", "");

        AndroidNetworking.post("https://patrol.example/Service.asmx/getCrimeDetail")
                .addBodyParameter("UID", userId)
                .addBodyParameter("FinalStatus", "")
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The service answers with this exact object when there is nothing to show
                        if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                            ToastHelper.show(getApplicationContext(), getString(R.string.no_data_available), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            listView.setAdapter(null);
                        } else {
                            // Any reply whose text differs from the marker, even by one extra
                            // field, reaches this branch and is parsed as a ComplaintResponse.
                            crimeData = new Gson().fromJson(response.toString(), ComplaintResponse.class);
                            crimes = crimeData.getData();
                            AcceptCrimeAdapter adapter = new AcceptCrimeAdapter(SE_View_All_Crime.this, crimes);
                            listView.setAdapter(adapter);
                        }
                        // Dismissed on both branches, after the list has been updated.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Unlike the empty-data branch, an error does not clear the list, so rows
                        // from an earlier load stay visible.
                        dialog.dismiss();
                        anError.printStackTrace();
                        Log.d("Data", "" + anError);
                        Toast.makeText(getApplicationContext(), "Unable to load crimes.Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returning true reports every menu item as handled, not only the up arrow.
        return true;
    }

}
