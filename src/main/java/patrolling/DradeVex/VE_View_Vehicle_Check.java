/*
 * Lists vehicle checks fetched from the patrol web service for the logged-in account. onCreate
 * inflates the layout, looks up the recycler view, builds the progress dialog, and then reads the
 * stored login type: "SUPERUSER" goes through fetchForSuperUser and any other value goes through
 * fetchForUser. Each of these checks connectivity first and calls its matching fetch method only
 * when a network is connected. The fetch method sends the stored user id in either the SuperUserID
 * or the UserID query parameter. A non-empty reply is parsed with Gson into a table response whose
 * records feed a VehicleCheckAdapter, and the progress dialog is shown before each request and
 * dismissed in both callbacks.
 */
package patrolling.DradeVex;

import app.handlepath.model.VehicleCheckTableResponse;

import app.model.VehicleCheckRecord;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import adapters.VehicleCheckAdapter;

import app.sellelor.ActivityHelper;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

import toast.ToastHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;


/**
 * Implements OnShowcaseEventListener so the activity itself can be passed to the showcase builder;
 * its own callbacks are empty, and the anonymous listener set in setupShowcase is the one that
 * acts on the hide event.
 */
public class VE_View_Vehicle_Check extends AppCompatActivity implements OnShowcaseEventListener {

    /**
     * Assigned only by setupShowcase and null until that method has run.
     */
    public ShowcaseView showcaseView;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;

    /**
     * Created in setupProgressDialog; the fetch methods call show() on it without a null check, so
     * setupProgressDialog must run before any fetch.
     */
    public Dialog progressDialog;

    /**
     * Per-field string lists; the fetch methods clear six of them before each request, while the
     * rows on screen come from vehicleChecks.
     */
    public ArrayList<String> idList = new ArrayList<>();
    public ArrayList<String> nameList = new ArrayList<>();
    public ArrayList<String> numberList = new ArrayList<>();
    public ArrayList<String> typeList = new ArrayList<>();
    public ArrayList<String> descriptionList = new ArrayList<>();
    public ArrayList<String> photoList = new ArrayList<>();
    public ArrayList<String> statusList = new ArrayList<>();

    /**
     * Holds the records of the last non-empty response; each such reply replaces the whole list
     * before it is handed to a new adapter.
     */
    public List<VehicleCheckRecord> vehicleChecks;
    public VehicleCheckTableResponse vehicleCheckResponse;

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    /**
     * Only looks the view up; the layout manager and adapter are attached later, in the success
     * callback of a fetch.
     */
    public void initRecyclerView() {

        recyclerView = findViewById(R.id.recyclerView);

    }

    /**
     * A null active network (nothing connected), or one that is not both available and connected,
     * shows a short toast and sends no request.
     */
    public void fetchForUser(boolean showProgressDialog) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {

            fetchByUser();

        } else {

            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same connectivity gate as fetchForUser, but it continues into the super-user request.
     */
    public void fetchForSuperUser(boolean showProgressDialog) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {

            fetchBySuperUser();

        } else {

            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }

    }

    // Loads the vehicle checks of the logged-in user as super user
    public void fetchBySuperUser() {

        // Shown before the request goes out; the success and error callbacks both dismiss it when
        // they finish.
        progressDialog.show();

        idList.clear();
        nameList.clear();
        numberList.clear();
        typeList.clear();
        descriptionList.clear();
        photoList.clear();

        // Both values fall back to an empty string when the LoginData preferences lack them; here
        // the id is sent as SuperUserID, while UserID and VehicleCheckID stay empty.
        String userid = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "").toString();
        String usertype = getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "").toString();

        // The request runs asynchronously, so this method returns at once and the callbacks below
        // run later with the dialog still showing.
        AndroidNetworking.get("http://patrol-api.example/PatrolService.asmx/Get_VehicleCheck")
                .addQueryParameter("VehicleCheckID", "")
                .addQueryParameter("UserID", "")
                .addQueryParameter("SuperUserID", userid)
                .addQueryParameter("UserType", usertype)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // Only a body that serializes to exactly this one-field object counts as
                        // empty; any other body is parsed as a table.
                        if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {

                            recyclerView.setVisibility(View.GONE);
                            ToastHelper.show(getApplicationContext(), getString(R.string.noDataFound), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                        } else {

                            Gson gson = new Gson();
                            // Gson maps the JSON onto VehicleCheckTableResponse, and getTable()
                            // yields the record list that the adapter displays.
                            vehicleCheckResponse = gson.fromJson(response.toString(), VehicleCheckTableResponse.class);
                            vehicleChecks = vehicleCheckResponse.getTable();

                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            recyclerView.setAdapter(adapter);

                            // A new adapter is built from this response's records on every
                            // non-empty reply, replacing whatever adapter was set before.
                            recyclerView.setAdapter(new VehicleCheckAdapter(VE_View_Vehicle_Check.this, vehicleChecks));
                        }

                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ANError error) {
                        // The dialog is dismissed first so the spinner does not remain after a
                        // failed request; the error is then logged under the tag Data and a toast
                        // is shown.
                        progressDialog.dismiss();
                        error.printStackTrace();
                        Log.d("Data", "" + error);
                        Toast.makeText(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    // Loads the vehicle checks of the logged-in user as ordinary user
    public void fetchByUser() {

        // Mirrors fetchBySuperUser with the same endpoint and reply handling, but the stored id
        // goes in UserID and SuperUserID is left empty.
        progressDialog.show();

        idList.clear();
        nameList.clear();
        numberList.clear();
        typeList.clear();
        descriptionList.clear();
        photoList.clear();

        String userid = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "").toString();
        String usertype = getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "").toString();

        AndroidNetworking.get("http://patrol-api.example/PatrolService.asmx/Get_VehicleCheck")
                .addQueryParameter("VehicleCheckID", "")
                .addQueryParameter("UserID", userid)
                .addQueryParameter("SuperUserID", "")
                .addQueryParameter("UserType", usertype)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {

                        if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {

                            recyclerView.setVisibility(View.GONE);
                            ToastHelper.show(getApplicationContext(), getString(R.string.noDataFound), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                        } else {

                            Gson gson = new Gson();
                            vehicleCheckResponse = gson.fromJson(response.toString(), VehicleCheckTableResponse.class);
                            vehicleChecks = vehicleCheckResponse.getTable();

                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            recyclerView.setAdapter(adapter);

                            recyclerView.setAdapter(new VehicleCheckAdapter(VE_View_Vehicle_Check.this, vehicleChecks));
                        }

                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        error.printStackTrace();
                        Log.d("Data", "" + error);
                        Toast.makeText(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Points a material-style showcase at the recycler view, then moves its end button to the
     * bottom-right corner using the rule-based layout params built first.
     */
    public void setupShowcase() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.recyclerView, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab5\u0abe\u0ab9\u0aa8 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3\u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0ab5\u0abf\u0a97\u0aa4\u0ab5\u0abe\u0ab0 \u0ab5\u0abe\u0ab9\u0aa8 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.CustomShowcaseTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_layout)
                .build();

        showcaseView.setButtonPosition(lps);

        // Set after build; of its callbacks only did-hide acts, writing ViewVehicleCheck = "true"
        // into ShowcaseData with commit(), which writes synchronously.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                SharedPreferences showcasePreference = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor showcasePreferenceEditor = showcasePreference.edit();
                showcasePreferenceEditor.putString("ViewVehicleCheck", "true");
                showcasePreferenceEditor.commit();
            }
        });

    }

    /**
     * Builds a title-less dialog with a transparent background that holds the progress_spinner
     * layout; a touch outside it does not close it, so it remains until a fetch callback dismisses
     * it.
     */
    public void setupProgressDialog() {

        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_spinner);

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    /**
     * Starts the dashboard with CLEAR_TOP, which removes the activities above an existing
     * dashboard instance in the task, and then finishes this screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(getApplicationContext(), VE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

        super.onBackPressed();

    }

    /**
     * setContentView must come before initRecyclerView and the fetch calls, because those look
     * views up by id in the inflated layout, and setupProgressDialog must come before the fetch
     * that shows the dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.view_vehicle_check);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.viewVehicleCheck));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initRecyclerView();
        setupProgressDialog();

        // This is an exact, case-sensitive match: a stored type such as "superuser", or a missing
        // value (read as an empty string), takes the ordinary user path.
        if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {

            fetchForSuperUser(true);

        } else {

            fetchForUser(true);

        }

    }


    /**
     * The action-bar up arrow is routed to onBackPressed, so it returns to the dashboard the same
     * way the back key does, and the call still falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {

            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
