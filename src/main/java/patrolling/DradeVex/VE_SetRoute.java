/*
 * Lets a logged-in user pick a police station and a patrol route, then registers that choice with
 * a web service before opening the location screen. onCreate parses the station list stored in the
 * "UserData" preferences. With one station it fetches routes at once; with several it shows a
 * station spinner, and routes are then fetched through the reload button. loadRoutes fills the
 * route spinner, or with a single route submits it straight away through setRoute. The choices
 * travel through the policeStationId and routeId fields and the "PSID"/"PSNAME" entries in
 * "LoginData", which loadRoutes reads and setRoute completes along with "isRouteSet".
 */
package patrolling.DradeVex;

import app.handlepath.model.UserRouteAssignmentTableResponse;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.model.UserRouteAssignment;

import app.sellelor.ActivityHelper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.github.zagum.switchicon.SwitchIconView;
import com.google.gson.Gson;


import toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VE_SetRoute extends AppCompatActivity {

    public Spinner routeSpinner, policeStationSpinner;
    public Button saveButton;
    /**
     * Only policeStationId starts as an empty string; userId and routeId start null, and the save
     * button treats a null routeId as no route chosen.
     */
    public String userId, routeId,policeStationId = "";
    public TextView logoutText,infoText;



    public Dialog progressDialog;
    public UserRouteAssignmentTableResponse routeResponse;
    /**
     * Rows of the last route response that held data; each row supplies the id and name added to
     * routeIds and routeNames.
     */
    public List<UserRouteAssignment> routeList;


    /**
     * setRoute records the length of this array as CountOfSoc; while it is null, reading the
     * length throws and the catch there stores 0.
     */
    public String societyIds[]=null;
    public SwitchIconView statusIconOne,statusIconTwo,statusIconThree;

    public String extra2[] = null;
    public String extra3[] = null;
    public String extra4[] = null;
    /**
     * These are parallel lists: the name at a spinner position has its id at the same position in
     * the ids list, which is how the item-selected listeners map positions back to ids.
     */
    public ArrayList<String> policeStationIds = new ArrayList<String>();
    public ArrayList<String> policeStationNames = new ArrayList<String>();
    public ArrayList<String> routeIds = new ArrayList<String>();
    public ArrayList<String> routeNames = new ArrayList<String>();


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
                // The toolbar up button delegates to onBackPressed, so up and hardware back
                // navigate the same way; true is returned for every item.
                if (item.getItemId() == android.R.id.home) {
                    onBackPressed();
                }
                return true;
            }

    @Override
    public void onBackPressed() {
        // setRoute stores "Yes" after a save, so "no" means no route has been saved yet and back
        // simply closes; otherwise it returns to the dashboard, clearing the activities above it.
        // The comparison ignores case.
        if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("isRouteSet", "").equalsIgnoreCase("no")) {
            finish();
        } else {
            Intent intent = new Intent(this, VE_Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.ve_route);
        // Up navigation and the plain route title appear only once a route has been set; a
        // first-time setup gets the set-route title and no up arrow.
        if(!getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("isRouteSet", "").equalsIgnoreCase("no")){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_route);
        }else{
            getSupportActionBar().setTitle(R.string.title_set_route);
        }
        // The dialog and views must exist before the station parsing below, because the
        // single-station path can reach loadRoutes, which shows progressDialog, and the listeners
        // use the view fields.
        createDialog();
        findViews();
        userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "");
        saveButton.setVisibility(View.VISIBLE);
        routeSpinner.setVisibility(View.VISIBLE);
        infoText.setVisibility(View.VISIBLE);
        try {
            policeStationIds.clear();
            policeStationNames.clear();
            getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("PoliceStationDetail", "");
            // The test compares against the literal text "null", not a Java null reference.
            if(!(getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("PoliceStationDetail", "")).equals("null")){
                // entries are separated by '~', fields by '-': index 2 is the station id, index 3 its name
                String psDetails[] = getSharedPreferences("UserData", Context.MODE_PRIVATE)
                        .getString("PoliceStationDetail", "").split("~");
                for(int i=0;i<psDetails.length;i++){
                    // For example, an entry "a-b-12-Central" gives id "12" and name "Central"; an
                    // entry with fewer than four fields throws, and the catch below shows the
                    // loading-error toast.
                    String split[] = psDetails[i].split("-");
                    policeStationIds.add(split[2]);
                    policeStationNames.add(split[3]);
                }
                // With exactly one station the picker is hidden, the station is stored as
                // PSID/PSNAME, and routes are fetched right away, since loadRoutes reads PSID from
                // preferences.
                if(policeStationIds.size() == 1){
                    findViewById(R.id.policeStationLayout).setVisibility(View.GONE);
                    policeStationId = policeStationIds.get(0);
                    SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                    editor.putString("PSNAME",policeStationNames.get(0));
                    editor.putString("PSID",policeStationId);
                    editor.commit();
                    loadRoutesWhenOnline(true);
                }else{
                    // With several stations the user picks one first, and routes load only when
                    // the reload button is pressed.
                    ArrayAdapter adapter = new ArrayAdapter<String>(VE_SetRoute.this,
                            R.layout.ve_spinner_row, policeStationNames);
                    policeStationSpinner.setAdapter(adapter);
                    findViewById(R.id.policeStationLayout).setVisibility(View.VISIBLE);
                }
            }else{
                // Without station detail the user is sent to the dashboard; this activity is not
                // finished on this path.
                Intent intent=new Intent(getApplicationContext(), VE_Dashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.show(VE_SetRoute.this,"Problems in Loading Police Stations",Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
        }
        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),VE_Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The login screen is started first, then isLoggedIn is cleared with commit, which
                // writes synchronously before finish closes this screen.
                SharedPreferences.Editor editor=getSharedPreferences("LoginData",Context.MODE_PRIVATE).edit();
                editor.putBoolean("isLoggedIn",false);
                editor.commit();
                finish();
            }
        });
        policeStationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching to a different station discards the route choice and empties the route
                // spinner, so a route from the old station cannot be saved with the new one. The
                // spinner also reports position 0 when its adapter is first set, and because
                // policeStationId starts empty, that first call counts as a change.
                if (!policeStationIds.get(position).equals(policeStationId)) {
                    routeId = null;
                    routeIds.clear();
                    routeNames.clear();
                    routeSpinner.setAdapter(null);
                }
                policeStationId = policeStationIds.get(position);
                // The choice goes to preferences because loadRoutes reads PSID from there, not
                // from policeStationId.
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                editor.putString("PSNAME",policeStationNames.get(position));
                editor.putString("PSID",policeStationIds.get(position));
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The spinner reports its first item when the adapter is set, so a freshly loaded
                // list leaves routeId at the first route even without a tap.
                routeId = routeIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        findViewById(R.id.reloadButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRoutesWhenOnline(true);
            }
        });
        findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // routeId stays null until routes are loaded into the spinner, and is reset to
                // null by a station change.
                if (routeId == null) {
                    ToastHelper.show(VE_SetRoute.this, "Please select route", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    setRouteWhenOnline(true);
                }
            }
        });
    }

    public void findViews() {

        routeSpinner = (Spinner) findViewById(R.id.routeSpinner);
        saveButton = (Button) findViewById(R.id.saveButton);
        policeStationSpinner = (Spinner) findViewById(R.id.policeStationSpinner);
        logoutText = (TextView)findViewById(R.id.logoutTextView);
        infoText=(TextView)findViewById(R.id.infoText);
        statusIconOne = (SwitchIconView) findViewById(R.id.statusIconOne);
        statusIconTwo=(SwitchIconView)findViewById(R.id.statusIconTwo);
        statusIconThree=(SwitchIconView)findViewById(R.id.statusIconThree);
    }

    public void loadRoutes() {

        // The dialog is dismissed in both the error and the response callback.
        progressDialog.show();
        AndroidNetworking.get("http://patrol.example/WebService.asmx/getUserRouteDetailNew")
                .addQueryParameter("UID", userId)
                .addQueryParameter("PSID", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("PSID",""))
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        error.printStackTrace();
                        Log.d("Data", error + "");
                        ToastHelper.show(VE_SetRoute.this,"Problems in Loading Routes",Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // The empty case is recognized by an exact match on the serialized JSON
                        // text, so any extra field or different formatting falls through to the
                        // Gson parsing.
                        if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                            ToastHelper.show(getApplicationContext(), getString(R.string.txt_route_not_assigned), Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
                        } else {
                            routeResponse = new Gson().fromJson(response.toString(), UserRouteAssignmentTableResponse.class);
                            routeList = routeResponse.getTable();
                            // A single assigned route skips the picker and is submitted
                            // immediately; several routes fill the parallel lists and the spinner.
                            if (routeList.size() == 1) {
                                findViewById(R.id.routeLayout).setVisibility(View.GONE);
                                routeId = routeList.get(0).getRid().toString();
                                setRouteWhenOnline(true);
                            }else{
                                findViewById(R.id.routeLayout).setVisibility(View.VISIBLE);
                                // The lists are cleared before refilling so that pressing reload
                                // again does not append duplicate routes.
                                routeIds.clear();
                                routeNames.clear();
                                for (int i = 0; i < routeList.size(); i++) {
                                    routeIds.add(routeList.get(i).getRid().toString());
                                    routeNames.add(routeList.get(i).getRoute());
                                }
                                ArrayAdapter adapter = new ArrayAdapter<String>(VE_SetRoute.this,
                                        R.layout.route_spinner_row, routeNames);
                                routeSpinner.setAdapter(adapter);
                            }
                        }
                        progressDialog.dismiss();
                    }
                });

    }

    public void loadRoutesWhenOnline(boolean permission) {
        // A request is sent only when an active network reports itself both available and
        // connected; otherwise a toast asks the user to retry and nothing else happens.
        ConnectivityManager mgr = (ConnectivityManager) getSystemService(VE_SetRoute.this.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = mgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            loadRoutes();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This is the same connectivity gate as loadRoutesWhenOnline, placed in front of setRoute.
     */
    public void setRouteWhenOnline(boolean permission) {
        ConnectivityManager mgr = (ConnectivityManager) getSystemService(VE_SetRoute.this.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = mgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            setRoute();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void setRoute() {
        progressDialog.show();
        // DutyType is sent with every request; UserDutyTypeDetailID carries the stored detail id
        // only when DutyChangeStatus equals "Duty Changed", and is empty otherwise.
        String dutyType = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType","");
        String dutyTypeDetailID = "";
        if(getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus","").equals("Duty Changed")){
            dutyTypeDetailID = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("UserDutyTypeDetailID","");
        }
        try {
            AndroidNetworking.post
                    ("http://patrol.example/WebService.asmx/setRouteNew")
                    .addBodyParameter("URID", userId)
                    .addBodyParameter("RID", routeId)
                    .addBodyParameter("PSID", policeStationId)
                    .addBodyParameter("DutyType",dutyType)
                    .addBodyParameter("UserDutyTypeDetailID", dutyTypeDetailID)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onError(ANError error) {
                            // A request failure hides the dialog and logs the error; no message is
                            // shown to the user.
                            progressDialog.dismiss();
                            Log.d("error", error.toString());
                            error.printStackTrace();
                        }

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Success is recognized as either of two exact response texts, and
                                // the second one must be matched with its capitalization as
                                // written.
                                if (response.toString().equals("{\"ResponseMessage\":\"Successfully Inserted\"}")
                                || response.toString().equals("{\"ResponseMessage\":\"SuccessFully Updated\"}"))
                                {
                                    // On success these LoginData entries record the saved route,
                                    // reset SavedRoutes, and set isNewRouteSet for the screens
                                    // that follow.
                                    SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                    editor.putBoolean("isNewRouteSet", true);
                                    editor.putString("SavedRoutes", "");
                                    editor.putString("RouteId", routeId);
                                    // PSNAME is written back with the value already stored, so it
                                    // sits alongside the other route fields in the same commit.
                                    editor.putString("PSNAME",getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("PSNAME",""));
                                    editor.putString("PSID",policeStationId);
                                    try {
                                        editor.putInt("CountOfSoc", societyIds.length);
                                    } catch (Exception e) {
                                        editor.putInt("CountOfSoc", 0);
                                    }
                                    // "Yes" switches onBackPressed and onCreate to their
                                    // route-already-set behaviour on later visits.
                                    editor.putString("isRouteSet", "Yes");
                                    editor.commit();
                                    progressDialog.dismiss();
                                    // Both duty-type branches start VE_View_Location with the same
                                    // flags and slide animation, then finish this screen.
                                    if(getSharedPreferences("UserData",Context.MODE_PRIVATE).getString("DutyType","").equals("Fix")){
                                        Intent intent=new Intent(getApplicationContext(),VE_View_Location.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        overridePendingTransition(android.R.anim.slide_in_left,
                                                android.R.anim.slide_out_right);
                                        finish();
                                    }else{
                                        Intent intent=new Intent(getApplicationContext(), VE_View_Location.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        overridePendingTransition(android.R.anim.slide_in_left,
                                                android.R.anim.slide_out_right);
                                        finish();
                                    }


                                } else {
                                    // Any other response text leaves the preferences unchanged and
                                    // shows an error toast.
                                    ToastHelper.show(VE_SetRoute.this,"Problems in Setting Route",Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
                                }
                                // This dismiss covers the error-toast branch, which does not close
                                // the dialog itself.
                                progressDialog.dismiss();

                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }

    }

    public void createDialog() {
        // Builds the shared progress overlay: a transparent background, no title, and not closed
        // by touches outside it. requestWindowFeature has to run before setContentView for the
        // title removal to apply.
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.ve_alert_dialog);
    }


}
