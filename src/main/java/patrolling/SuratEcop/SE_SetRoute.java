/*
 * Lets a logged-in user pick a police station and a patrol route and registers that choice with
 * the server. onCreate reads the stations from the "UserData" preferences. With one station it
 * stores it and fetches routes at once; with several it fills a spinner, and routes are then
 * fetched through the refresh button. loadRoutes fills the route spinner, or submits the route
 * directly when only one comes back. On success, submitRoute saves the choice to "LoginData" and
 * opens SE_View_Location. The "isRouteSet" value in "LoginData" decides the title, the up arrow
 * and where back leads.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.sellelor.ActivityHelper;
import entities.RouteRecord;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import models.RouteResponse;

public class SE_SetRoute extends AppCompatActivity {
    public Spinner routeSpinner;
    public Button setRouteButton;
    /**
     * routeId is the route that will be submitted. It is null until one is chosen and is reset to
     * null when the station changes; the set-route button refuses to submit while it is null or
     * empty.
     */
    public String routeId, userId;
    public RouteResponse routeResponse;
    public List<RouteRecord> routeList;
    public Spinner policeStationSpinner;
    public String policeStationId = "";
    public TextView logoutView;
    /**
     * submitRoute saves this array's length as CountOfSoc, or 0 when the array is null.
     */
    public String[] socIds = null;
    public String[] socNames = null;
    public String[] dutyTypes = null;
    public String[] routeDetails = null;
    /**
     * The id and name lists are parallel: the same index gives one station's id and name, and the
     * same holds for the two route lists. This is how a spinner position is mapped back to an id.
     */
    public ArrayList<String> policeStationIds = new ArrayList<>();
    public ArrayList<String> policeStationNames = new ArrayList<>();
    public ArrayList<String> routeIds = new ArrayList<>();
    public ArrayList<String> routeNames = new ArrayList<>();
    public com.github.zagum.switchicon.SwitchIconView switchIconOne, switchIconTwo, switchIconThree;
    public TextView headingText;
    public Dialog progressDialog;

    /**
     * While "isRouteSet" is "no", in any letter case, back only closes this screen. Any other
     * value, including a missing one, opens SE_Dashboard with the activities above it cleared.
     */
    @Override
    public void onBackPressed() {
        if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("isRouteSet", "").equalsIgnoreCase("no")) {
            finish();
        } else {
            Intent i = new Intent(this, SE_Dashboard.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }

        super.onBackPressed();
    }

    /**
     * Only touches outside the dialog are blocked; setCancelable is left at its default, so the
     * back key can still cancel it.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_progress_dialog_box);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.se_set_route);
        // A missing "isRouteSet" value counts as not "no", so the change-route title and up arrow
        // are shown.
        if (!getSharedPreferences("LoginData", MODE_PRIVATE).getString("isRouteSet", "").equalsIgnoreCase("no")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_ChangeRoute);
        } else {
            getSupportActionBar().setTitle(R.string.title_setting_route);
        }
        initProgressDialog();
        bindViews();


        // userId is sent as UID when routes are fetched and as URID when a route is submitted. It
        // is empty if it was never stored.
        userId = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "");

        setRouteButton.setVisibility(View.VISIBLE);
        routeSpinner.setVisibility(View.VISIBLE);
        headingText.setVisibility(View.VISIBLE);
        try {
            policeStationIds.clear();
            policeStationNames.clear();
            String[] stationEntries;
            SharedPreferences pref = getSharedPreferences("UserData", MODE_PRIVATE);
            String policeStationDetail = pref.getString("PoliceStationDetail", "");
            // Only the literal text "null" leads here; it opens SE_Dashboard without finishing
            // this screen. A missing value gives "" and takes the else branch.
            if (getSharedPreferences("UserData", MODE_PRIVATE).getString("PoliceStationDetail", "").equals("null")) {
                Intent i = new Intent(getApplicationContext(), SE_Dashboard.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            } else {
                // Each "~"-separated entry is split on "-", and only its third and fourth pieces
                // are used, as id and name. For example, "x-y-12-North" gives id "12" and name
                // "North". An entry with fewer than four pieces, including the single "" from an
                // empty value, throws. The catch below absorbs that and leaves the lists partly
                // filled.
                stationEntries = getSharedPreferences("UserData", MODE_PRIVATE).getString("PoliceStationDetail", "")
                        .split("~");


                for (int i = 0; i < stationEntries.length; i++) {
                    String stationParts[] = stationEntries[i].split("-");
                    policeStationIds.add(stationParts[2]);
                    policeStationNames.add(stationParts[3]);
                }
                // With a single station there is nothing to choose, so its row is hidden, it is
                // saved as PSNAME/PSID, and routes are requested straight away.
                if (policeStationIds.size() == 1) {
                    findViewById(R.id.ll_ps).setVisibility(View.GONE);
                    policeStationId = policeStationIds.get(0);
                    SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                    editor.putString("PSNAME", policeStationNames.get(0));
                    editor.putString("PSID", policeStationId);
                    editor.commit();
                    loadRoutesIfOnline(true);
                } else {
                    // With several stations no routes are fetched here. The user picks a station
                    // and then presses refresh.
                    final ArrayAdapter<String> stationAdapter = new ArrayAdapter<>(this, R.layout.custom_dropdown_item, policeStationNames);
                    policeStationSpinner.setAdapter(stationAdapter);
                    findViewById(R.id.ll_ps).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logging out clears the stored isLoggedIn flag and opens SE_Login with the activities
        // above it cleared.
        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), SE_Login.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                editor.putBoolean("isLoggedIn", false);
                editor.commit();
                finish();
            }
        });
        policeStationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int idx, long id) {
                // When the chosen station differs from the current one, the previous route choice
                // is dropped and the route spinner is emptied, so a route from another station
                // cannot be submitted. Because policeStationId starts as "", the first selection
                // always clears.
                if (!policeStationIds.get(idx).equals(policeStationId)) {
                    routeId = null;
                    routeIds.clear();
                    routeNames.clear();
                    routeSpinner.setAdapter(null);
                }
                policeStationId = policeStationIds.get(idx);

                // PSID is saved at once because loadRoutes reads PSID from preferences, not from
                // policeStationId.
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                editor.putString("PSNAME", policeStationNames.get(idx));
                editor.putString("PSID", policeStationIds.get(idx));
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int idx, long id) {
                // The position matches routeIds because the adapter was built from routeNames,
                // which was filled in the same order.
                routeId = routeIds.get(idx);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches routes again for the PSID saved in preferences, that is, the station
                // last selected or the only station.
                loadRoutesIfOnline(true);
            }
        });
        setRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (routeId == null || routeId.isEmpty()) {
                    ToastHelper.show(SE_SetRoute.this, "Please select route", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    submitRouteIfOnline(true);
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }


    public void bindViews() {
        routeSpinner = findViewById(R.id.spn_routes);
        setRouteButton = findViewById(R.id.btn_set_route);
        policeStationSpinner = findViewById(R.id.spn_policeStations);
        logoutView = findViewById(R.id.tv_logout);
        headingText = findViewById(R.id.tv_heading);
        switchIconOne = findViewById(R.id.switch_iconOne);
        switchIconTwo = findViewById(R.id.switch_iconTwo);
        switchIconThree = findViewById(R.id.switch_iconThree);
    }

    /**
     * Sends UID and the saved PSID. The reply is either a no-data message or a JSON object that
     * Gson turns into RouteResponse records.
     */
    public void loadRoutes() {
        progressDialog.show();
        AndroidNetworking.get("https://patrol.example/WebService.asmx/getUserRouteDetailNew")
                .addQueryParameter("UID", userId)
                .addQueryParameter("PSID", getSharedPreferences("LoginData", MODE_PRIVATE).getString("PSID", ""))
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The no-data reply is recognised by comparing the whole JSON text exactly, so any
                // extra field or other spacing goes on to the parsing branch.
                if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.NoDataFound), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else

                {
                    routeResponse = new Gson().fromJson(response.toString(), RouteResponse.class);
                    routeList = routeResponse.getRecords();
                    // With exactly one route, its row is hidden and the route is submitted
                    // directly, while routeIds is left untouched. An empty list takes the else
                    // branch and shows an empty spinner.
                    if (routeList.size() == 1) {
                        findViewById(R.id.ll_route).setVisibility(View.GONE);
                        routeId = routeList.get(0).getRouteId().toString();
                        submitRouteIfOnline(true);     //set route automatically
                    } else
                    {
                        findViewById(R.id.ll_route).setVisibility(View.VISIBLE);
                        // The lists are cleared before refilling, so repeated refreshes do not add
                        // duplicate routes.
                        routeIds.clear();
                        routeNames.clear();
                        for (int i = 0; i < routeList.size(); i++) {
                            routeIds.add(routeList.get(i).getRouteId().toString());
                            routeNames.add(routeList.get(i).getRouteName());
                        }
                        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(SE_SetRoute.this, R.layout.myspinner_textview, routeNames);
                        routeSpinner.setAdapter(adapter);
                    }

                }
                progressDialog.dismiss();
            }

            @Override
            public void onError(ANError error) {
                progressDialog.dismiss();
                error.printStackTrace();
                Log.d("Data", "" + error);
            }
        });
    }

    /**
     * getActiveNetworkInfo returns null without a connection. Routes are fetched only when a
     * network exists and is both available and connected; otherwise a toast is shown.
     */
    public void loadRoutesIfOnline(boolean checkOnline) {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        //active network info is null when there is no connection
        boolean isNetworkAvailable = (activeNetwork != null) && activeNetwork.isAvailable() &&
                activeNetwork.isConnected();

        if (isNetworkAvailable) {
            loadRoutes();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Posts the user, route, station and duty type. DutyType comes from "UserData" and is also
     * used afterwards.
     */
    public void submitRoute() {
        progressDialog.show();
        SharedPreferences pref = getSharedPreferences("UserData", MODE_PRIVATE);
        String dutyType = pref.getString("DutyType", "");
        String dutyChangeStatus=getSharedPreferences("UserData", MODE_PRIVATE).getString("DutyChangeStatus", "");
        String userDutyTypeDetailId= "";
        // UserDutyTypeDetailID is sent only when DutyChangeStatus is exactly "Duty Changed";
        // otherwise an empty string is posted.
        if(dutyChangeStatus.equals("Duty Changed")){
            userDutyTypeDetailId= getSharedPreferences("UserData", MODE_PRIVATE).getString("UserDutyTypeDetailID","");
        }
        try {
            AndroidNetworking.post("https://patrol.example/WebService.asmx/setRouteNew")
                    .addBodyParameter("URID", userId)
                    .addBodyParameter("RID", routeId)
                    .addBodyParameter("PSID", policeStationId)
                    .addBodyParameter("DutyType", dutyType)
                    .addBodyParameter("UserDutyTypeDetailID", userDutyTypeDetailId)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        // Success is recognised only by these two exact reply texts, each with its
                        // own capitalisation. Any other reply shows the error toast.
                        if (response.toString().equals("{\"ResponseMessage\":\"Successfully Inserted\"}") || response.toString().equals("{\"ResponseMessage\":\"SuccessFully Updated\"}")) {
                            // On success, the new route is flagged, SavedRoutes is cleared, and
                            // RouteId and PSID are taken from this screen. PSNAME is written back
                            // with its current stored value.
                            SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                            editor.putBoolean("isNewRouteSet", true);
                            editor.putString("SavedRoutes", "");
                            editor.putString("RouteId", routeId);
                            editor.putString("PSNAME", getSharedPreferences("LoginData", MODE_PRIVATE).getString("PSNAME", ""));
                            editor.putString("PSID", policeStationId);
                            // A null socIds throws here, and the catch stores 0 instead.
                            try {
                                editor.putInt("CountOfSoc", socIds.length);
                            } catch (Exception e) {
                                editor.putInt("CountOfSoc", 0);
                            }
                            // Writing "Yes" means onCreate and onBackPressed no longer treat the
                            // user as in first-time route setup.
                            editor.putString("isRouteSet", "Yes");
                            editor.commit();
                            progressDialog.dismiss();

                            // Both branches open SE_View_Location with a slide animation and close
                            // this screen.
                            if (getSharedPreferences("UserData", MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                                Intent intent = new Intent(getApplicationContext(), SE_View_Location.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                finish();

                            } else {
                                Intent intent = new Intent(getApplicationContext(), SE_View_Location.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                finish();

                            }

                        } else {

                            ToastHelper.show(SE_SetRoute.this, "Problems in Setting Route", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                        }
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(ANError error) {
                    progressDialog.dismiss();
                    Log.d("error", error.toString());
                    error.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Uses the same connectivity test as loadRoutesIfOnline, so nothing is posted while offline; a
     * toast is shown instead.
     */
    public void submitRouteIfOnline(boolean checkOnline) {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        //active network info is null when there is no connection
        boolean isNetworkAvailable = (activeNetwork != null) && activeNetwork.isAvailable() &&
                activeNetwork.isConnected();

        if (isNetworkAvailable) {
            submitRoute();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


}
