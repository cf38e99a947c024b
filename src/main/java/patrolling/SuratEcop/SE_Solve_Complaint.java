/*
 * Lets an officer record the outcome of a crime record. onCreate reads the CrimeDetailID extra,
 * fills the status spinner with a prompt entry plus three statuses, and wires up the submit
 * button. A click while the prompt is still selected only shows an error toast. Otherwise
 * checkNetworkAndSubmit confirms there is an active connection and calls submitSolvedCrime, which
 * shows a modal progress dialog and posts the ID, the selected status text and the description.
 * The dialog field pd is shared between the request setup and its callbacks, and each path
 * dismisses it. On a matching success reply the screen returns to SE_View_All_Crime and finishes.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import toast.ToastHelper;
import app.sellelor.ActivityHelper;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;

import java.util.ArrayList;

import org.json.JSONObject;

public class SE_Solve_Complaint extends AppCompatActivity {

    public Spinner status_sp;
    /**
     * Index 0 holds the select-status prompt, so the click handler treats position 0 as no choice;
     * the order of the adds in onCreate fixes the positions of the other statuses.
     */
    public ArrayList<String> status_list = new ArrayList<String>();
    public EditText description_tv;
    public Button submit_btn;
    public Dialog pd;
    /**
     * Filled from the launching Intent in onCreate, where getStringExtra gives null if the extra
     * is absent.
     */
    public String CrimeDetailID = "", CrimeTransferredOfficerDetailID = "";

    public void initViews() {
        status_sp = findViewById(R.id.status_sp);
        description_tv = findViewById(R.id.description_tv);
        submit_btn = findViewById(R.id.submit_btn);
    }


    public void submitSolvedCrime() {
        // The dialog is shown before the request is built so the user cannot act while it runs,
        // and setCanceledOnTouchOutside(false) stops taps outside it from closing it.
        pd = new Dialog(this);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.setCanceledOnTouchOutside(false);
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pd.setContentView(R.layout.pro);
        pd.show();
        // The outer catch covers failures while the request is being built, such as a null
        // selected item, and dismisses the dialog so it is not left on screen.
        try {
            // Status is sent as the spinner's displayed text, so the value posted depends on the
            // string resources loaded for the current locale.
            AndroidNetworking.post("https://patrol-service.example/WebService.asmx/setSolvedCrimeDetail")

                    .addBodyParameter("CrimeDetailID", CrimeDetailID)
                    .addBodyParameter("Status", status_sp.getSelectedItem().toString())
                    .addBodyParameter("SolvedDescription", description_tv.getText().toString())
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {

                        @Override
                        public void onError(ANError anError) {
                            pd.dismiss();
                            ToastHelper.show(getApplicationContext(), getString(R.string.not_updated), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            Log.d("error", anError.toString());
                            anError.printStackTrace();
                        }

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Success is recognised only when the whole reply serialises to
                                // exactly this one-key object; any extra field or different
                                // message falls through to the error toast.
                                if (response.toString().equals("{\"ResponseMessage\":\"Successfully Updated\"}")) {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.successfully_updated), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                    Intent i = new Intent(getApplicationContext(), SE_View_All_Crime.class);
                                    // CLEAR_TOP reuses an SE_View_All_Crime already on the back
                                    // stack and drops the activities above it, and finish removes
                                    // this screen as well.
                                    i.addFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    finish();
                                } else {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.not_updated), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                }
                                // Reached on both branches, so the dialog closes whether or not
                                // the update succeeded.
                                pd.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                pd.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
        }
    }


    public void checkNetworkAndSubmit(boolean type) {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        boolean isConnected = false;
        // A null result, as when there is no active network, counts as offline, as does a network
        // that is not both available and connected.
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            isConnected = true;
        }

        if (isConnected) {
            submitSolvedCrime();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        // Both the Back key and the action-bar Up button lead here, returning to
        // SE_View_Accepted_Crime rather than simply popping this screen.
        Intent i = new Intent(getApplicationContext(), SE_View_Accepted_Crime.class);
        i.addFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_se_solve_complaint);
        getSupportActionBar().setTitle(R.string.ActionBar_Item_Solve_Complaint);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
        CrimeDetailID = getIntent().getStringExtra("CrimeDetailID");
        CrimeTransferredOfficerDetailID = getIntent().getStringExtra("CrimeTransferredOfficerDetailID");
        status_list.add(getString(R.string.select_status));
        status_list.add(getString(R.string.status_Solved));
        status_list.add(getString(R.string.status_NotSolved));
        status_list.add(getString(R.string.status_Transfer));

        // No separate dropdown resource is set, so item_spinner_layout is used for both the closed
        // spinner and its dropdown rows.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_spinner_layout, status_list);

        status_sp.setAdapter(adapter);

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status_sp.getSelectedItemPosition() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.pleaseSelectStatus), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    checkNetworkAndSubmit(true);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every item, so all menu selections are reported as handled.
        return true;
    }


}
