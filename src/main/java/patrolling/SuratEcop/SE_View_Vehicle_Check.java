/*
 * Fetches the vehicle checks for the logged-in account from a web service and shows them in a
 * RecyclerView. onCreate reads TYPE from the "LoginData" preferences. "SUPERUSER" goes through
 * loadSuperUserChecks, and any other value, including the empty default, goes through
 * loadUserChecks. Each loader checks connectivity and then sends the same GET request; the two
 * differ only in whether the stored user id is sent as UserID or as SuperUserID. The response
 * callback parses the JSON with Gson into VehicleCheckResponse and binds its list to
 * VehicleCheckListAdapter. The progress dialog is shown before each request and dismissed in every
 * callback path, and both Back and Up return to the beat patrolling dashboard.
 */
package patrolling.SuratEcop;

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
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VehicleCheckListAdapter;
import app.sellelor.ActivityHelper;
import app.records.VehicleCheckItem;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.Gson;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

import toast.ToastHelper;

import x3.VehicleCheckResponse;

public class SE_View_Vehicle_Check extends AppCompatActivity implements OnShowcaseEventListener {

    public RecyclerView recyclerView;
    /**
     * Holds the last parsed response; it is replaced only on a successful load and kept as it was
     * on "No Data Found" or on error.
     */
    public VehicleCheckResponse response;
    /**
     * The list given to VehicleCheckListAdapter on each successful load.
     */
    public List<VehicleCheckItem> vehicleChecks;
    public RecyclerView.Adapter adapter;

    /**
     * Must exist before any request runs, because both request methods call show() on it first.
     */
    public Dialog progressDialog;
    public ShowcaseView showcaseView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.vehicle_check_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The Up arrow enabled above arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setTitle(getString(R.string.view_vehicle_checks));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initRecyclerView();
        // The dialog has to be built before the load below, since the request calls
        // progressDialog.show() at once.
        setupProgressDialog();

        SharedPreferences preferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // With the "" default, a missing TYPE key never equals "SUPERUSER", so that account takes
        // the ordinary-user path.
        String User_Type = preferences.getString("TYPE", "");
        if (User_Type.equals("SUPERUSER")) {
            loadSuperUserChecks(true);
        } else {
            loadUserChecks(true);
        }
    }

    /**
     * Only finds the view; the layout manager and adapter are attached in the response callback,
     * so the list has neither until the first successful load.
     */
    public void initRecyclerView() {
        recyclerView = findViewById(R.id.vehicle_check_list_recycler_view);
    }

    /**
     * Sends the request only when an active network exists and is both available and connected;
     * otherwise it shows a toast, and the dialog never appears. For example, with no network
     * getActiveNetworkInfo returns null, and only the toast shows.
     */
    public void loadUserChecks(boolean proceedOnTimeout){
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable()&& networkInfo.isConnected()) {
            requestUserChecks();
        } else {
            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same connectivity gate as loadUserChecks but leads to the superuser request.
     */
    public void loadSuperUserChecks(boolean proceedOnTimeout){
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable()&& networkInfo.isConnected()) {
            requestSuperUserChecks();
        } else {
            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later.",Toast.LENGTH_SHORT).show();
        }
    }

    public ArrayList<String> vehicleCheckIds = new ArrayList<>();
    public ArrayList<String> vehicleNumbers = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> mobileNumbers = new ArrayList<>();
    public ArrayList<String> genders = new ArrayList<>();
    public ArrayList<String> vehicleTypes = new ArrayList<>();
    public ArrayList<String> descriptions = new ArrayList<>();

    /**
     * Superuser variant: leaves VehicleCheckID and UserID empty and passes the stored id as
     * SuperUserID, together with the stored TYPE as UserType.
     */
    public void requestSuperUserChecks() {
        // Shown before the call; both onResponse and onError dismiss it, so every outcome closes
        // it.
        progressDialog.show();
        vehicleCheckIds.clear();
        vehicleNumbers.clear();
        names.clear();
        mobileNumbers.clear();
        genders.clear();
        vehicleTypes.clear();

        SharedPreferences preferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // Missing keys fall back to "", so an empty value is sent for that query parameter.
        String userId = preferences.getString("UserId", "").toString();
        String userType = preferences.getString("TYPE", "").toString();

        AndroidNetworking.get
                ("https://patrol-portal.example/PatrolService.asmx/Get_VehicleCheck")
                .addQueryParameter("VehicleCheckID", "")
                .addQueryParameter("UserID", "")
                .addQueryParameter("SuperUserID",userId)
                .addQueryParameter("UserType",userType)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        // The empty case is found by comparing the whole serialized object to one
                        // exact string, so it matches only a JSON with that single key and value.
                        // For example, {"ResponseMessage":"No Data Found"} hides the list, but
                        // {"ResponseMessage":"No Data Found","Status":0} goes on to Gson parsing.
                        if (jsonObject.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {

                            // Nothing later in this activity sets the list visible again, so after
                            // this branch the list stays hidden for this instance.
                            recyclerView.setVisibility(View.GONE);
                            ToastHelper.show(getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                        else {
                            // Round-trips through the JSON text so that Gson maps the keys onto
                            // VehicleCheckResponse fields.
                            response = new Gson().fromJson(jsonObject.toString(), VehicleCheckResponse.class);
                            vehicleChecks = response.getVehicleChecks();

                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            recyclerView.setAdapter(getAdapter(SE_View_Vehicle_Check.this));

                            // This adapter takes the place of the one set just above, so it
                            // renders the rows from vehicleChecks with this activity as context.
                            recyclerView.setAdapter(new VehicleCheckListAdapter(SE_View_Vehicle_Check.this, vehicleChecks));
                        }

                        // Reached after either branch, so the dialog closes for both empty and
                        // filled results.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {

                        // A failed request closes the dialog, logs and tells the user. The list
                        // keeps its earlier state.
                        progressDialog.dismiss();
                        anError.printStackTrace();
                        Log.d("Data", "" + anError);
                        Toast.makeText(getApplicationContext(),"Unable to load data. Please try again later.",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Ordinary-user variant: the stored id goes in UserID and SuperUserID is empty. The clearing,
     * the dialog and the response handling match requestSuperUserChecks, so a change to one
     * usually has to be copied to the other.
     */
    public void requestUserChecks() {
        progressDialog.show();
        vehicleCheckIds.clear();
        vehicleNumbers.clear();
        names.clear();
        mobileNumbers.clear();
        genders.clear();
        vehicleTypes.clear();

        SharedPreferences preferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String userId = preferences.getString("UserId", "").toString();
        String userType = preferences.getString("TYPE", "").toString();

        AndroidNetworking.get("https://patrol-portal.example/PatrolService.asmx/Get_VehicleCheck")
                .addQueryParameter("VehicleCheckID", "")
                .addQueryParameter("UserID", userId)
                .addQueryParameter("SuperUserID","")
                .addQueryParameter("UserType",userType)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        // Uses the same exact-string match as the superuser request; any extra
                        // field in the JSON sends it to the parsing branch.
                        if (jsonObject.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                            recyclerView.setVisibility(View.GONE);
                            ToastHelper.show(getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                        else {

                            response = new Gson().fromJson(jsonObject.toString(), VehicleCheckResponse.class);
                            vehicleChecks = response.getVehicleChecks();

                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            recyclerView.setAdapter(getAdapter(SE_View_Vehicle_Check.this));

                            recyclerView.setAdapter(new VehicleCheckListAdapter(SE_View_Vehicle_Check.this, vehicleChecks));
                        }

                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {

                        progressDialog.dismiss();
                        anError.printStackTrace();
                        Log.d("Data", "" + anError);
                        Toast.makeText(getApplicationContext(),"Unable to load data. Please try again later.",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds a one-step guided hint over the recycler view with its button at the bottom right.
     * When the hint finishes hiding, "ViewVehicleCheck" = "true" is committed to the
     * "ShowcaseData" preferences.
     */
    public void setupShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget viewTarget = new ViewTarget(R.id.vehicle_check_list_recycler_view, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(viewTarget)
                .setContentText("અહીં વાહન નિરીક્ષણનું લિસ્ટ દેખાશે અને તેના પર ક્લિક કરી વિગતવાર વાહન નિરીક્ષણની માહિતી જોઈ શકો છો.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_view)
                .build();
        showcaseView.setButtonPosition(lps);
        // This listener, set after build, takes the place of the activity passed to the builder,
        // so the activity's own empty callbacks do not run for this showcase.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                SharedPreferences.Editor editor = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).edit();
                editor.putString("ViewVehicleCheck", "true");
                // commit writes synchronously and returns whether the write succeeded, unlike
                // apply.
                editor.commit();

            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    /**
     * The transparent background and the missing title leave only the progress_dialog layout
     * visible, and touches outside it do not close it. requestWindowFeature has to come before
     * setContentView, or Android rejects the feature request.
     */
    public void setupProgressDialog() {

        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog);
    }

    @Override
    public void onBackPressed() {

        // CLEAR_TOP brings an existing dashboard to the top of the back stack and removes the
        // activities above it; finish then closes this screen.
        Intent intent = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up uses the same path as Back; any other item goes only to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty callbacks that the OnShowcaseEventListener interface requires; they do nothing for
     * this activity.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    /**
     * Static accessors that return the instance fields of the activity passed in.
     */
    public static RecyclerView.Adapter getAdapter(SE_View_Vehicle_Check activity) {
        return activity.adapter;
    }

    public static Dialog getProgressDialog(SE_View_Vehicle_Check activity) {
        return activity.progressDialog;
    }
}
