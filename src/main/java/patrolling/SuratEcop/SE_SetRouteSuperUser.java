/*
 * Lets a super user pick a vehicle type, then a police station, then a route, and saves that route
 * on the server for the current day. Tapping a vehicle icon stores the type in the LoginData
 * preferences and starts a chain: stations load for the user, a chosen or sole station loads
 * routes for that station and type, and a chosen or sole route is sent by saveRoute. Each server
 * call shows the shared progress dialog and closes it in its callbacks. Replies are Gson maps
 * whose Table list fills parallel id and name arrays. When only one station or route comes back,
 * its section is hidden and the next step runs without a tap, and a successful save marks the
 * route as set and opens the dashboard.
 */
package patrolling.SuratEcop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.zagum.switchicon.SwitchIconView;
import com.google.gson.internal.LinkedTreeMap;

import app.sellelor.ActivityHelper;
import app.ui.ApiServiceFactory;
import toast.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles clicks for both confirm buttons itself; the vehicle icons, the login link and the route
 * spinner get their own listeners in onCreate.
 */
public class SE_SetRouteSuperUser extends AppCompatActivity implements View.OnClickListener {


    /**
     * Shared by every server call: created in onCreate before any listener can show it, shown
     * before each request and dismissed in the callbacks.
     */
    public Dialog progressDialog;
    public Spinner routeSpinner;
    public Spinner policeStationSpinner;
    /**
     * Id of the station whose routes are loaded; starts empty and is set either from the sole
     * station returned or from the spinner choice.
     */
    public String selectedPoliceStationId = "";
    public Button routeButton, policeStationButton;
    public SwitchIconView bikeIcon;
    public SwitchIconView pcrVanIcon;
    public SwitchIconView fixVehicleIcon;
    /**
     * routeNames and routeIds are parallel: index i of each comes from the same row of the last
     * route reply, and the spinner lists routeNames in that order, so a spinner position indexes
     * routeIds directly. Both stay null until a route list loads.
     */
    public String[] routeNames = null;
    public String[] routeIds = null;
    /**
     * Parallel arrays from the last station reply, indexed the same way as the station spinner.
     */
    public String[] policeStationNames = null;
    public String[] policeStationIds = null;
    /**
     * The route sent by saveRoute; set by the route spinner's selection listener or from the sole
     * route, and cleared to null on each vehicle type change.
     */
    public String routeId;
    /**
     * Read once from preferences in onCreate and sent with the save.
     */
    public String userId;
    /**
     * Hidden until the user confirms a Data Not Found dialog; tapping it logs out.
     */
    public TextView loginLinkView;
    public TextView routeLabel;

    /**
     * Sends userId, routeId and today's date, and on a success message records the route locally
     * and moves to the dashboard. Any other reply shows an error dialog and leaves the user here
     * to choose again.
     */
    public void saveRoute() {
        progressDialog.show();

        Calendar currentTime = Calendar.getInstance();
        // Formats today as two-digit day, two-digit month and four-digit year joined by hyphens;
        // Locale.US keeps the digits from following the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        final String currentDate = simpleDateFormat.format(currentTime.getTime());
        ApiServiceFactory.createService().SET_ROUTESUPER(userId, routeId,
                currentDate, new Callback<Object>() {
                    @Override
                    public void success(Object result, Response response) {

                        try {
                            // The reply is a Gson map, so its text form is searched; it must hold
                            // the ResponseMessage entry inside braces with either the inserted or
                            // the updated wording, which covers both a first save and a change.
                            if (result.toString().contains("{ResponseMessage=SuccessFully Inserted}") || result.toString().contains("{ResponseMessage=SuccessFully Updated}")) {


                                // These keys tell the rest of the app a new route is in place:
                                // SavedRoutes is emptied, RouteId holds the saved route and
                                // CountOfSoc holds how many routes the station offered, for
                                // example 1 when the sole route was saved without a tap.
                                SharedPreferences preferences = getSharedPreferences("LoginData", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("isNewRouteSet", true);
                                editor.putString("SavedRoutes", "");
                                editor.putString("RouteId", routeId);
                                editor.putInt("CountOfSoc", routeNames.length);
                                editor.putString("isRouteSet", "Yes");
                                editor.commit();

                                // CLEAR_TOP removes any activities above an existing dashboard in
                                // the task, and finish drops this screen so back does not return
                                // to it.
                                Intent mainIntent = new Intent(SE_SetRouteSuperUser.this, SE_Dashboard.class);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mainIntent);
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                finish();


                            } else {
                                AlertDialog alertDialog = new AlertDialog.Builder(SE_SetRouteSuperUser.this).create();
                                alertDialog.setTitle(getString(R.string.error));
                                alertDialog.setMessage(getString(R.string.network_connection_error));
                                alertDialog.setIcon(R.drawable.error);
                                alertDialog.setCanceledOnTouchOutside(false);
                                // OK only closes the dialog; the current selections stay in place.
                                alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });

                                alertDialog.show();
                            }

                            getProgressDialog().dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            // Closes the dialog even when parsing or a preference write throws;
                            // dismissing a dialog that is already closed has no effect.
                            getProgressDialog().dismiss();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a network or HTTP failure the progress dialog closes and a message is
                        // shown. Nothing is retried.
                        getProgressDialog().dismiss();
                        Toast.makeText(getApplicationContext(), "Unable to set route. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * Runs saveRoute only when the active network reports both available and connected; a null
     * active network counts as offline.
     */
    public void checkNetworkThenSaveRoute(boolean isConnected) {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            saveRoute();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run after setContentView, since every lookup searches the ecop_route layout; both
     * confirm buttons send their clicks to this activity's onClick.
     */
    public void bindViews() {
        routeSpinner = (Spinner) findViewById(R.id.ecop_route_route_spinner);
        policeStationSpinner = (Spinner) findViewById(R.id.ecop_route_ps_spinner);
        routeButton = (Button) findViewById(R.id.ecop_route_route_button);
        policeStationButton = (Button) findViewById(R.id.ecop_route_ps_button);
        loginLinkView = (TextView) findViewById(R.id.login_link_view);

        routeButton.setOnClickListener(this);
        policeStationButton.setOnClickListener(this);
        routeLabel = (TextView) findViewById(R.id.tvRouteLabel);

        fixVehicleIcon = (SwitchIconView) findViewById(R.id.switch_fixVehicle);
        pcrVanIcon = (SwitchIconView) findViewById(R.id.switch_pcrVan);
        bikeIcon = (SwitchIconView) findViewById(R.id.switch_bike);
    }

    /**
     * Hides the route spinner, its button, its label and the container around them, whenever the
     * current route list no longer applies.
     */
    private void hideRouteViews() {
        routeSpinner.setVisibility(View.GONE);
        routeButton.setVisibility(View.GONE);
        routeLabel.setVisibility(View.GONE);
        findViewById(R.id.linear_route).setVisibility(View.GONE);
    }

    public void checkNetworkThenLoadPoliceStations(boolean isConnected) {
        // Called on a vehicle type change: the previous type's routes no longer apply.
        routeId = null;
        // Without an adapter the route spinner reports no selected item, so the route button's
        // null check refuses a stale choice.
        routeSpinner.setAdapter(null);
        hideRouteViews();
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            loadPoliceStations();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the stations linked to the user and either fills the station spinner or, when there
     * is just one, picks it and continues to routes.
     */
    public void loadPoliceStations() {
        progressDialog.show();
        SharedPreferences sharedPreferences = getSharedPreferences("LoginData",
                Context.MODE_PRIVATE);
        // Read fresh from preferences here rather than taken from the userId field.
        String userId = sharedPreferences.getString("UserId", "").toString();

        ApiServiceFactory.createService().GetSuperUserPoliceStation(userId, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {

                try {

                    // Data Not Found shows an error dialog whose OK button reveals the login link
                    // so the user can log out.
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(SE_SetRouteSuperUser.this).create();
                        alertDialog.setTitle(getString(R.string.error));
                        alertDialog.setMessage(getString(R.string.network_connection_error));
                        alertDialog.setIcon(R.drawable.error);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loginLinkView.setVisibility(View.VISIBLE);
                            }
                        });

                        alertDialog.show();
                    } else {
                        // Otherwise the reply is a map whose Table entry is a list of row maps,
                        // each holding PSID and PoliceStationName.
                        LinkedTreeMap ltm = (LinkedTreeMap) result;
                        List table = (List) ltm.get("Table");
                        // Arrays are sized to the table; an empty table gives empty arrays and an
                        // empty spinner, whose selected item is then null.
                        policeStationIds = new String[table.size()];
                        policeStationNames = new String[table.size()];

                        for (int i = 0; i < table.size(); i++) {
                            LinkedTreeMap ele = (LinkedTreeMap) table.get(i);
                            // ids arrive as decimal numbers, keep only the integer part
                            policeStationIds[i] = ele.get("PSID").toString().split("\\.")[0].toString();//psid
                            policeStationNames[i] = ele.get("PoliceStationName").toString();//name
                        }

                        // With exactly one station the picker is skipped: the station is stored in
                        // preferences as if chosen and its routes load at once.
                        if (policeStationIds.length == 1) {
                            findViewById(R.id.linear_police_station).setVisibility(View.GONE);
                            selectedPoliceStationId = policeStationIds[0];
                            SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("PSNAME", policeStationNames[0]);
                            editor.putString("PSID", selectedPoliceStationId);
                            editor.commit();
                            checkNetworkThenLoadRoutes(true);
                        } else {
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SE_SetRouteSuperUser.this, R.layout.list_item, policeStationNames);
                            policeStationSpinner.setAdapter(arrayAdapter);
                            findViewById(R.id.linear_police_station).setVisibility(View.VISIBLE);
                        }
                    }

                    getProgressDialog().dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    getProgressDialog().dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request only closes the dialog; no message is shown and the station
                // list stays as it was.
                getProgressDialog().dismiss();
            }
        });
    }

    /**
     * Guards loadRoutes with the same connectivity test used before the other server calls.
     */
    public void checkNetworkThenLoadRoutes(boolean isConnected) {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            loadRoutes();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for the routes of the selected station and the vehicle type stored under
     * USER_TRANS_TYPE; one route is saved straight away, several fill the route spinner.
     */
    public void loadRoutes() {
        progressDialog.show();

        // The vehicle type comes from preferences, so a vehicle icon must have stored it before
        // this call; otherwise an empty type is sent.
        ApiServiceFactory.createService().GET_ROUTE_MASTER_DATA(selectedPoliceStationId + "", getSharedPreferences("LoginData", MODE_PRIVATE).getString("USER_TRANS_TYPE", ""), new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {

                    // Data Not Found hides the route section and shows the error dialog whose OK
                    // reveals the login link.
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        hideRouteViews();
                        AlertDialog alertDialog = new AlertDialog.Builder(SE_SetRouteSuperUser.this).create();
                        alertDialog.setTitle(getString(R.string.error));
                        alertDialog.setMessage(getString(R.string.network_connection_error));
                        alertDialog.setIcon(R.drawable.error);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loginLinkView.setVisibility(View.VISIBLE);
                            }
                        });

                        alertDialog.show();

                    } else {
                        // A usable route list hides the login link again in case an earlier Data
                        // Not Found showed it.
                        loginLinkView.setVisibility(View.GONE);
                        LinkedTreeMap ltm = (LinkedTreeMap) result;
                        List table = (List) ltm.get("Table");
                        routeIds = new String[table.size()];
                        routeNames = new String[table.size()];

                        for (int i = 0; i < table.size(); i++) {
                            LinkedTreeMap ele = (LinkedTreeMap) table.get(i);
                            // Same decimal trimming as the station ids: an RID rendered as 7.0
                            // splits on the dot and becomes 7.
                            routeIds[i] = ele.get("RID").toString().split("\\.")[0].toString();
                            routeNames[i] = ele.get("Route").toString();
                        }

                        // A single route needs no choice: it becomes routeId and is saved at once,
                        // which ends on the dashboard if the server accepts it.
                        if (routeIds.length == 1) {
                            findViewById(R.id.linear_route).setVisibility(View.GONE);
                            routeId = routeIds[0];
                            checkNetworkThenSaveRoute(true);

                        } else {
                            // The selection listener maps spinner positions into routeIds, which
                            // the loop above filled in the same order.
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SE_SetRouteSuperUser.this, R.layout.list_item, routeNames);
                            routeSpinner.setAdapter(arrayAdapter);
                            routeSpinner.setVisibility(View.VISIBLE);
                            routeButton.setVisibility(View.VISIBLE);
                            routeLabel.setVisibility(View.VISIBLE);
                            findViewById(R.id.linear_route).setVisibility(View.VISIBLE);
                        }
                    }

                    getProgressDialog().dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    getProgressDialog().dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // As with stations, a failed request only closes the dialog and shows no message.
                getProgressDialog().dismiss();
            }
        });
    }


    /**
     * Builds the borderless loading dialog once; requestWindowFeature must come before
     * setContentView, because Android rejects feature requests after content is set.
     */
    public void createProgressDialog() {
        progressDialog = new Dialog(this);
        // A transparent window lets only the progress layout show, and touches outside the dialog
        // do not close it.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog);
    }

    private Dialog getProgressDialog() {
        return progressDialog;
    }


    @Override
    public void onBackPressed() {

        SharedPreferences sharedPreferences = getSharedPreferences("LoginData",
                Context.MODE_PRIVATE);
        String isRouteSet = sharedPreferences.getString("isRouteSet", "");
        if (isRouteSet.equalsIgnoreCase("no")) {
            finish();
        } else {

            Intent mainIntent = new Intent(SE_SetRouteSuperUser.this, SE_Dashboard.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        }

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow, shown only when editing an existing route, behaves like back; every item
        // is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Stores the selected route's id under RouteId and then saves; saveRoute itself sends the
        // routeId field kept by the spinner listener.
        if (v.getId() == R.id.ecop_route_route_button) {
            try {
                // The selected item is null when the route list came back empty.
                if (routeSpinner.getSelectedItem() == null) {
                    ToastHelper.show(this, "No route", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return;
                }
                int selectedRouteIndex = routeSpinner.getSelectedItemPosition();
                SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("RouteId", routeIds[selectedRouteIndex]);
                editor.commit();
                checkNetworkThenSaveRoute(true);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (v.getId() == R.id.ecop_route_ps_button) {
            try {
                // Null when the station list came back empty.
                if (policeStationSpinner.getSelectedItem() == null) {
                    ToastHelper.show(this, "No police station", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return;
                }
                // Route controls show before the request; loadRoutes hides them again on Data Not
                // Found.
                routeSpinner.setVisibility(View.VISIBLE);
                routeButton.setVisibility(View.VISIBLE);
                routeLabel.setVisibility(View.VISIBLE);
                int selectedPoliceStationIndex = policeStationSpinner.getSelectedItemPosition();
                // The spinner position indexes policeStationIds because the spinner lists
                // policeStationNames built in the same loop.
                selectedPoliceStationId = policeStationIds[selectedPoliceStationIndex];
                SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // PSNAME and PSID mirror the values stored when a sole station is picked
                // automatically.
                editor.putString("PSNAME", policeStationSpinner.getSelectedItem().toString());
                editor.putString("PSID", policeStationIds[selectedPoliceStationIndex]);
                editor.commit();

                checkNetworkThenLoadRoutes(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.ecop_route);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginData",
                Context.MODE_PRIVATE);
        String isRouteSet = sharedPreferences.getString("isRouteSet", "");
        // The title, and whether the up arrow shows, depend on whether a route was set before;
        // isRouteSet of no means first setup.
        if (isRouteSet.equalsIgnoreCase("no")) {
            getSupportActionBar().setTitle(R.string.title_set_route);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_set_route_edit);
        }

        createProgressDialog();
        SharedPreferences sp = getSharedPreferences("LoginData", MODE_PRIVATE);
        bindViews();
        userId = sp.getString("UserId", "");
        // Route controls stay hidden until a station is known.
        routeButton.setVisibility(View.GONE);
        routeSpinner.setVisibility(View.GONE);
        routeLabel.setVisibility(View.GONE);


        // Each vehicle icon makes itself the only enabled icon, stores its type and restarts the
        // chain from the station list. switchState toggles the icon, then setIconEnabled(true)
        // leaves it on whatever its earlier state, so a second tap on the same icon still reloads.
        bikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bikeIcon.switchState();
                bikeIcon.setIconEnabled(true);
                pcrVanIcon.setIconEnabled(false);
                fixVehicleIcon.setIconEnabled(false);

                SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Stored before the load starts so loadRoutes later reads this type.
                editor.putString("USER_TRANS_TYPE", "Bike");
                editor.commit();
                checkNetworkThenLoadPoliceStations(true);

            }
        });
        fixVehicleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixVehicleIcon.switchState();
                fixVehicleIcon.setIconEnabled(true);
                pcrVanIcon.setIconEnabled(false);
                bikeIcon.setIconEnabled(false);


                SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Same steps as the bike icon, with the Fix type.
                editor.putString("USER_TRANS_TYPE", "Fix");
                editor.commit();
                checkNetworkThenLoadPoliceStations(true);

            }
        });

        pcrVanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pcrVanIcon.switchState();
                pcrVanIcon.setIconEnabled(true);
                bikeIcon.setIconEnabled(false);
                fixVehicleIcon.setIconEnabled(false);

                SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Same steps again, with the PCR Van type.
                editor.putString("USER_TRANS_TYPE", "PCR Van");
                editor.commit();
                checkNetworkThenLoadPoliceStations(true);
            }
        });

        // Logs out: opens the login screen, marks isLoggedIn false and closes this screen.
        loginLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loginActivity = new Intent(SE_SetRouteSuperUser.this.getApplicationContext(), SE_Login.class);
                loginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginActivity);

                SharedPreferences sharedPreferences = getSharedPreferences("LoginData",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isLoggedIn", false);
                editor.commit();
                finish();
            }

        });
        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Keeps routeId in step with the spinner; the position indexes routeIds because
                // both come from the same reply in the same order.
                routeId = routeIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


    }
}
