/*
 * Lets an officer mark a complaint as solved, false or fictitious and send that outcome to a web
 * service. onCreate reads the complaint id from the launching intent, fills the status spinner
 * with a prompt followed by three outcomes, and wires the submit button. A click goes ahead only
 * when a real status is chosen and a network is up. submitSolution then shows a blocking progress
 * dialog, posts the id, status text and description, and moves to the crime list when the reply
 * matches. The dialog is held in a field so each callback path and onDestroy can dismiss it.
 */
package patrolling.DradeVex;

import app.sellelor.ActivityHelper;
import toast.ToastHelper;

import android.app.Dialog;
import android.content.Context;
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

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class VE_Solve_Complaint extends AppCompatActivity {

    public Spinner spinnerStatus;
    public EditText editTextSolvedDescription;
    public Button buttonSubmit;
    public Dialog dg;
    /**
     * Entry 0 is the "select status" prompt, so positions 1 to 3 are the real outcomes; the click
     * handler relies on this order.
     */
    public ArrayList<String> statusList = new ArrayList<>();
    /**
     * Starts as an empty string, but onCreate overwrites it with the intent extra, which is null
     * when the caller sent no "CrimeDetailID".
     */
    public String str_crimeId="";
    public String str_crimeTransferredOfficerDetailId="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_solve_complaint);
        getSupportActionBar().setTitle(R.string.txt_solveComplaint);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Views must be bound first, because the adapter and click listener below use
        // spinnerStatus and buttonSubmit.
        initViews();

        str_crimeId=getIntent().getStringExtra("CrimeDetailID");

        str_crimeTransferredOfficerDetailId=getIntent().getStringExtra("CrimeTransferredOfficerDetailID");

        statusList.add(getString(R.string.spinnerSelectStatus));
        statusList.add(getString(R.string.lbl_Solved));
        statusList.add(getString(R.string.lbl_false));
        statusList.add(getString(R.string.lbl_FictitiousComplain));

        // The adapter is built after statusList is filled, and the spinner starts on position 0,
        // the prompt.
        ArrayAdapter<String> statusListAdapter =  new ArrayAdapter<String>(this, R.layout.spinner_item,statusList);
        spinnerStatus.setAdapter(statusListAdapter);

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the prompt, so submitting without choosing an outcome shows an
                // error toast and sends nothing.
                if(spinnerStatus.getSelectedItemPosition()==0){
                    ToastHelper.show(getApplicationContext(), getString(R.string.statusSelectionError), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else {
                    checkNetworkAndSubmit(true);
                }
            }
        });

    }

    public void initViews() {
        spinnerStatus = (Spinner) findViewById(R.id.spinnerStatus);
        editTextSolvedDescription = (EditText) findViewById(R.id.etSolvedDescription);
        buttonSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    //Check Network Connectivity
    public void checkNetworkAndSubmit(boolean getNetworkConnectionDetails){

        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // before the other two checks.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isAvailable() &&
                activeNetwork.isConnected();

        // When offline nothing is posted and no dialog is shown, so the user can simply tap submit
        // again.
        if(isConnected){
            submitSolution();
        }
        else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void submitSolution() {
        // The dialog cannot be closed by touching outside it, so the screen stays blocked until a
        // callback or onDestroy dismisses it.
        dg = new Dialog(VE_Solve_Complaint.this);
        dg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dg.setCanceledOnTouchOutside(false);
        dg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dg.setContentView(R.layout.progress_dialog);
        dg.show();

        try {
            final String URL   = "http://patrolservice.example/PatrolService.asmx/setSolvedCrimeDetail";

            // The status is sent as the spinner's displayed text, for example the string for
            // R.string.lbl_Solved, not as its position.
            AndroidNetworking.post(URL)
            .addBodyParameter("CrimeDetailID",str_crimeId)
            .addBodyParameter("Status",spinnerStatus.getSelectedItem().toString())
            .addBodyParameter("SolvedDescription",editTextSolvedDescription.getText().toString())
            .setTag("test")
            .setPriority(Priority.IMMEDIATE)
            .build()
            .getAsJSONObject(new JSONObjectRequestListener()
            {
                    @Override
                    public void onError(ANError e) {
                         dg.dismiss();
                                ToastHelper.show(getApplicationContext(), getString(R.string.serverError), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                Log.d("error", e.toString());
                                e.printStackTrace();
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                                // Success requires the whole reply to serialize to exactly this
                                // one-field object; an extra field or different message text is
                                // treated as a server error.
                                String ResponseMessage = "{\"ResponseMessage\":\"Successfully Updated\"}";
                                if (response.toString().equals(ResponseMessage)) {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.solutionSubmitted), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                    final Intent intent = new Intent(getApplicationContext(), VE_View_All_Crime.class);
                                    // CLEAR_TOP brings back an existing crime-list instance if one
                                    // is in the back stack and removes the activities above it.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                                else {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.serverError), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                }
                            // Reached on both the success and failure branches; the catch below
                            // dismisses the dialog if handling the reply throws.
                            dg.dismiss();
                        }
                        catch (final Exception e) {
                            e.printStackTrace();
                            dg.dismiss();
                        }
                    }
                });
        }
        catch (final Exception e) {
            // Covers failures while building or queuing the request, so the progress dialog does
            // not stay on screen.
            e.printStackTrace();
            dg.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // A still-showing dialog is dismissed here so its window is not leaked when the activity
        // is destroyed mid-request.
        if (dg != null && dg.isShowing()) {
            dg.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The action bar's up arrow is routed through onBackPressed so both lead to the
        // accepted-crime list; true is returned for every item.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // Back opens the accepted-crime list explicitly rather than relying on whatever is below
        // in the stack.
        final Intent intent = new Intent(getApplicationContext(), VE_View_Accepted_Crime.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

}
