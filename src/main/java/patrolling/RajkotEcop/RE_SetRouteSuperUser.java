/*
 * Lets a user pick a transport type, then a police station, then a route, and registers that route
 * with the server under today's date. Tapping a transport switch stores the type in the LoginData
 * preferences and starts the police station load. A single station skips the station picker and
 * goes straight to the route load, while several stations wait for the select button. Routes
 * follow the same pattern: one route is submitted at once through setRouteSuper, and several are
 * shown in a spinner for the set-route button. The id arrays, psId and routeId are filled by the
 * server callbacks and read by the click handlers, and LoginData carries the chosen station, route
 * and flags to other screens.
 */
package patrolling.RajkotEcop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.list.ServiceFactory;
import app.sellelor.ActivityHelper;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import toast.ToastHelper;

/**
 * Implements View.OnClickListener so the station and route buttons, registered in bindViews, share
 * one onClick that branches on the view id. The transport switches and the login link use their
 * own anonymous listeners instead.
 */
public class RE_SetRouteSuperUser extends AppCompatActivity implements View.OnClickListener {
    public Button routeButton;
    public Spinner routeSpinner;
    public Spinner psSpinner;
    public TextView routeLabel;
    public Dialog progressDialog;
    public Button psButton;
    public TextView loginLink;
    /**
     * The three switches behave as one group: each click enables its own icon and disables the
     * other two, so at most one shows as enabled after a tap.
     */
    public SwitchIconView fixSwitch, pcrVanSwitch, bikeSwitch;
    /**
     * Starts empty and is sent by loadRoutes, so it must be filled by loadPoliceStations (single
     * station) or by the station button before routes are requested.
     */
    public String psId = "";
    public String userId;
    /**
     * Null until the spinner listener or the single-route path sets it. It is cleared each time a
     * transport switch is tapped, and setRouteSuper sends whatever it holds.
     */
    public String routeId;
    /**
     * routeNames and routeIds are parallel arrays with the same order as the route spinner rows.
     * setRouteSuper stores routeNames.length as CountOfSoc.
     */
    public String[] routeNames = null;
    public String[] routeIds = null;
    /**
     * Parallel arrays for the station spinner: psNames[i] is shown and psIds[i] is the id used for
     * that row.
     */
    public String[] psNames = null;
    public String[] psIds = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.re_activity_set_route_super_user);

        // isRouteSet holds "no" until a route has been set. A missing key reads as the empty
        // string, which is not "no", so that case gets the select-route title.
        if (!getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("isRouteSet", "")
                .equalsIgnoreCase("no")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.select_route);
        } else {
            getSupportActionBar().setTitle(R.string.set_route);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The progress dialog must exist before any switch is tapped, because every server call
        // shows it and every callback dismisses it.
        initProgressDialog();
        bindViews();
        // Falls back to the empty string when no UserId is stored; that value is sent unchanged to
        // setRouteSuper.
        userId = getSharedPreferences(
                "LoginData",
                Context.MODE_PRIVATE).getString(
                "UserId",
                ""
        );
        // Route controls stay hidden until a route list with more than one entry arrives in
        // loadRoutes.
        routeButton.setVisibility(View.GONE);
        routeSpinner.setVisibility(View.GONE);
        routeLabel.setVisibility(View.GONE);

        bikeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // switchState toggles the view. The setIconEnabled(true) that follows leaves the
                // tapped icon enabled either way, so tapping the active switch again does not turn
                // it off.
                bikeSwitch.switchState();
                bikeSwitch.setIconEnabled(true);
                pcrVanSwitch.setIconEnabled(false);
                fixSwitch.setIconEnabled(false);
                // USER_TRANS_TYPE is read later by loadRoutes as the transport filter, so it is
                // committed before the station load starts.
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                editor.putString("USER_TRANS_TYPE", "Bike");
                editor.commit();
                // Each tap restarts the whole chain, even when the same switch is tapped twice,
                // and discards any routes already loaded.
                checkNetworkThenLoadPoliceStations(true);


            }
        });

        // Same sequence as the bike switch, storing "Fix" as the transport type.
        fixSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixSwitch.switchState();
                fixSwitch.setIconEnabled(true);
                pcrVanSwitch.setIconEnabled(false);
                bikeSwitch.setIconEnabled(false);
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                editor.putString("USER_TRANS_TYPE", "Fix");
                editor.commit();
                checkNetworkThenLoadPoliceStations(true);
            }
        });

        // Same sequence as the bike switch, storing "PCR Van" as the transport type.
        pcrVanSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pcrVanSwitch.switchState();
                pcrVanSwitch.setIconEnabled(true);
                bikeSwitch.setIconEnabled(false);
                fixSwitch.setIconEnabled(false);
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                editor.putString("USER_TRANS_TYPE", "PCR Van");
                editor.commit();
                checkNetworkThenLoadPoliceStations(true);
            }
        });
        // Returns to the login screen and records the user as logged out. CLEAR_TOP removes any
        // activities above an existing login activity in the task.
        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RE_Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isLoggedIn", false);
                editor.commit();
                RE_SetRouteSuperUser.this.finish();
            }
        });
        // Keeps routeId in step with the spinner. A spinner also reports its initial selection
        // after an adapter is set, so routeId takes the first route without a tap.
        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the array filled alongside the adapter. The adapter is set to null
                // whenever routeIds is cleared, so no selection arrives for a stale list.
                routeId = routeIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Every menu item is reported as handled by returning true, but only the Up/home item does
     * anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Before any route is set, back just closes the screen. Once a route is set, it opens the
     * dashboard with CLEAR_TOP and closes this screen.
     */
    @Override
    public void onBackPressed() {
        if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("isRouteSet", "").
                equalsIgnoreCase("no")) {
            finish();
        } else {
            Intent intent = new Intent(RE_SetRouteSuperUser.this, RE_Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            RE_SetRouteSuperUser.this.finish();
        }
        super.onBackPressed();
    }

    /**
     * Sends userId, routeId and today's date in dd-MM-yyyy form. For example, day 5 of month 3
     * becomes "05-03-" followed by the four-digit year. Success saves the route and opens the
     * dashboard; any other reply shows an error dialog.
     */
    public void setRouteSuper() {
        progressDialog.show();
        Calendar calendar = Calendar.getInstance();
        // Locale.US keeps the digits ASCII whatever the device locale is, so the server always
        // gets the same format.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String currentDate = format.format(calendar.getTime());
        ServiceFactory.createService()
                .SET_ROUTESUPER(
                        userId,
                        routeId,
                        currentDate,
                        new Callback<Object>() {
                            @Override
                            public void success(Object o, Response response) {
                                try {

                                    // Success is detected by substring search on the parsed
                                    // response's string form. A reply whose text differs in any
                                    // way, including letter case, falls through to the error
                                    // dialog.
                                    if (o.toString().contains("{ResponseMessage=SuccessFully Inserted}") ||
                                            o.toString().contains("{ResponseMessage=SuccessFully Updated}")) {

                                        // isRouteSet becomes "Yes", which changes the title in
                                        // onCreate and the back behaviour on later visits.
                                        // SavedRoutes is reset to empty and isNewRouteSet flags
                                        // the change for other screens.
                                        SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                        editor.putBoolean("isNewRouteSet", true);
                                        editor.putString("SavedRoutes", "");
                                        editor.putString("RouteId", routeId);
                                        // Stores the number of routes offered, not the chosen
                                        // index. On the single-route path this is 1.
                                        editor.putInt("CountOfSoc", routeNames.length);
                                        editor.putString("isRouteSet", "Yes");
                                        editor.commit();

                                        Intent intent = new Intent(RE_SetRouteSuperUser.this, RE_Dashboard.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        RE_SetRouteSuperUser.this.finish();
                                    } else {
                                        // The OK handler is empty; pressing it only closes the
                                        // dialog and leaves the user on this screen to choose
                                        // again.
                                        AlertDialog alertDialog = new AlertDialog.Builder(RE_SetRouteSuperUser.this).create();
                                        {
                                            alertDialog.setTitle(getString(R.string.srv_error));
                                            alertDialog.setMessage(getString(R.string.httpcall_not_success));
                                            alertDialog.setIcon(R.drawable.error_button);
                                            alertDialog.setCanceledOnTouchOutside(false);
                                            alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                        }
                                        alertDialog.show();
                                    }

                                    progressDialog.dismiss();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                } finally {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // A network or HTTP failure closes the progress dialog and shows a
                                // short toast; the route is not stored.
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Unable to set route. Please try again later.", Toast.LENGTH_SHORT).show();

                            }
                        }
                );
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network. Both that case and a
     * network that is not connected show the same toast and skip the request.
     */
    public void checkNetworkThenSetRoute(boolean showAlert) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE
        );

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null) {
            if (activeNetwork.isAvailable() && activeNetwork.isConnected()) {
                setRouteSuper();
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        "Network unavailable.Please try again later.",
                        Toast.LENGTH_SHORT
                ).show();
            }
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    "Network unavailable.Please try again later.",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * Must run after setContentView, because onCreate uses these fields right after this call and
     * findViewById needs the inflated layout.
     */
    public void bindViews() {
        routeSpinner = (Spinner) findViewById(R.id.ddlRoute);
        psSpinner = (Spinner) findViewById(R.id.psSpinner);

        routeButton = (Button) findViewById(R.id.btnSetRoute);
        psButton = (Button) findViewById(R.id.btnSelectPS);
        loginLink = (TextView) findViewById(R.id.closeActivity);
        routeButton.setOnClickListener(this);
        psButton.setOnClickListener(this);

        routeLabel = (TextView) findViewById(R.id.lblSr);
        fixSwitch = (SwitchIconView) findViewById(R.id.si_fix);
        pcrVanSwitch = (SwitchIconView) findViewById(R.id.si_pcr_van);
        bikeSwitch = (SwitchIconView) findViewById(R.id.si_bike);
    }

    /**
     * Also hides the routeLayout container, which the earlier setVisibility calls in onCreate do
     * not touch.
     */
    private void hideRouteViews() {
        routeSpinner.setVisibility(View.GONE);
        routeButton.setVisibility(View.GONE);
        routeLabel.setVisibility(View.GONE);
        findViewById(R.id.routeLayout).setVisibility(View.GONE);
    }

    /**
     * The route state is reset before the network check, so it is cleared even when no request is
     * sent.
     */
    public void checkNetworkThenLoadPoliceStations(boolean showAlert) {
        // A new transport type drops the previous type's routes until they are loaded again.
        routeId = null;
        routeIds = null;
        routeSpinner.setAdapter(null);
        hideRouteViews();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE
        );

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null) {
            if (activeNetwork.isAvailable() && activeNetwork.isConnected()) {
                loadPoliceStations();
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        "Network unavailable.Please try again later.",
                        Toast.LENGTH_SHORT
                ).show();
            }
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    "Network unavailable.Please try again later.",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * Reads UserId from preferences again into a local variable rather than using the field, then
     * asks the server for the stations this user may choose.
     */
    public void loadPoliceStations() {
        progressDialog.show();
        String userId = getSharedPreferences(
                "LoginData",
                Context.MODE_PRIVATE
        ).getString(
                "UserId",
                ""
        ).toString();
        ServiceFactory.createService()
                .GetSuperUserPoliceStation(
                        userId,
                        new Callback<Object>() {
                            @Override
                            public void success(Object o, Response response) {
                                try {
                                    // A "Data Not Found" reply shows an error dialog. Its OK
                                    // button reveals the login link so the user can go back and
                                    // sign in again.
                                    if (o.toString().contains("{ResponseMessage=Data Not Found}")) {
                                        AlertDialog alertDialog = new AlertDialog.Builder(RE_SetRouteSuperUser.this).create();
                                        {
                                            alertDialog.setTitle(getString(R.string.srv_error));
                                            alertDialog.setMessage(getString(R.string.httpcall_not_success));
                                            alertDialog.setIcon(R.drawable.error_button);
                                            alertDialog.setCanceledOnTouchOutside(false);
                                            alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    loginLink.setVisibility(View.VISIBLE);
                                                }
                                            });
                                        }
                                        alertDialog.show();
                                    } else {
                                        // Assumes Gson parsed the body into a map whose "Table"
                                        // entry is a list of row maps. A different shape throws
                                        // ClassCastException or NullPointerException, which the
                                        // catch below swallows.
                                        LinkedTreeMap<String, Object> serviceResponse = (LinkedTreeMap<String, Object>) o;
                                        List<LinkedTreeMap<String, Object>> tableData = (List<LinkedTreeMap<String, Object>>) serviceResponse.get("Table");
                                        psIds = new String[tableData.size()];
                                        psNames = new String[tableData.size()];
                                        for (int i = 0; i < tableData.size(); i++) {
                                            LinkedTreeMap<String, Object> item = tableData.get(i);
                                            // Gson turns JSON numbers into Doubles, so a PSID of
                                            // 12 prints as "12.0". Splitting on the literal dot
                                            // and keeping the first part gives "12", while a plain
                                            // "12" stays unchanged.
                                            psIds[i] = item.get("PSID").toString().split("\\.")[0].toString();
                                            psNames[i] = item.get("PoliceStationName").toString();
                                        }
                                        // With exactly one station there is nothing to choose, so
                                        // it is stored and the route load starts at once. With
                                        // zero rows the else branch shows an empty spinner, and
                                        // the select button then reports "No police station".
                                        if (psIds.length == 1) {
                                            findViewById(R.id.psLayout).setVisibility(View.GONE);
                                            psId = psIds[0];
                                            SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                            editor.putString("PSNAME", psNames[0]);
                                            editor.putString("PSID", psId);
                                            editor.commit();
                                            checkNetworkThenLoadRoutes(true);
                                        } else {
                                            // With several stations the user picks one, and the
                                            // btnSelectPS branch of onClick continues the chain.
                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(RE_SetRouteSuperUser.this, R.layout.re_spinner_list_item, psNames);
                                            psSpinner.setAdapter(adapter);
                                            findViewById(R.id.psLayout).setVisibility(View.VISIBLE);
                                        }
                                    }
                                    progressDialog.dismiss();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                } finally {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // A failed request only closes the progress dialog, with no
                                // message. The user must tap a transport switch again to retry.
                                progressDialog.dismiss();
                            }
                        }
                );
    }

    /**
     * Same network gate as the other two checks, leading to loadRoutes.
     */
    public void checkNetworkThenLoadRoutes(boolean showAlert) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE
        );

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null) {
            if (activeNetwork.isAvailable() && activeNetwork.isConnected()) {
                loadRoutes();
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        "Network unavailable.Please try again later.",
                        Toast.LENGTH_SHORT
                ).show();
            }
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    "Network unavailable.Please try again later.",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * Asks for the routes of the chosen station (psId) filtered by the stored transport type. An
     * empty type is sent when no switch has been tapped.
     */
    public void loadRoutes() {
        progressDialog.show();
        SharedPreferences myPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String transportType = myPreferences.getString("USER_TRANS_TYPE","");
        ServiceFactory.createService()
                .GET_ROUTE_MASTER_DATA(
                        psId+"",
                        transportType,
                        new Callback<Object>() {
                            @Override
                            public void success(Object o, Response response) {
                                try {
                                    // Hides any route controls already showing, so a list from an
                                    // earlier station cannot be submitted after a "Data Not Found"
                                    // reply.
                                    if (o.toString().contains("{ResponseMessage=Data Not Found}")) {
                                        hideRouteViews();
                                        AlertDialog alertDialog = new AlertDialog.Builder(RE_SetRouteSuperUser.this).create();
                                        {
                                            alertDialog.setTitle(getString(R.string.srv_error));
                                            alertDialog.setMessage(getString(R.string.httpcall_not_success));
                                            alertDialog.setIcon(R.drawable.error_button);
                                            alertDialog.setCanceledOnTouchOutside(false);
                                            alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    loginLink.setVisibility(View.VISIBLE);
                                                }
                                            });
                                        }
                                        alertDialog.show();
                                    } else {
                                        // A usable route list hides the login link that an earlier
                                        // error dialog may have revealed.
                                        loginLink.setVisibility(View.GONE);
                                        LinkedTreeMap<String, Object> serviceResponse = (LinkedTreeMap<String, Object>) o;
                                        List<LinkedTreeMap<String, Object>> tableData = (List<LinkedTreeMap<String, Object>>) serviceResponse.get("Table");
                                        routeIds = new String[tableData.size()];
                                        routeNames = new String[tableData.size()];
                                        for (int i = 0; i < tableData.size(); i++) {
                                            LinkedTreeMap<String, Object> item = tableData.get(i);
                                            // RID values get the same ".0" stripping as PSID, so
                                            // "7.0" becomes "7".
                                            routeIds[i] = item.get("RID").toString().split("\\.")[0].toString();
                                            routeNames[i] = item.get("Route").toString();
                                        }
                                        // With one route, the set-route button is never shown and
                                        // the route is submitted directly. RouteId is saved only
                                        // by setRouteSuper's success branch here, not by onClick.
                                        if (routeIds.length == 1) {
                                            findViewById(R.id.routeLayout).setVisibility(View.GONE);
                                            routeId = routeIds[0];
                                            checkNetworkThenSetRoute(true);
                                        } else {
                                            // Several routes, or none, go to the spinner. An empty
                                            // list leaves no selection, and the set-route button
                                            // then reports "No route".
                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(RE_SetRouteSuperUser.this, R.layout.re_spinner_list_item, routeNames);
                                            routeSpinner.setAdapter(adapter);
                                            routeSpinner.setVisibility(View.VISIBLE);
                                            routeButton.setVisibility(View.VISIBLE);
                                            routeLabel.setVisibility(View.VISIBLE);
                                            findViewById(R.id.routeLayout).setVisibility(View.VISIBLE);
                                        }
                                    }
                                    progressDialog.dismiss();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                } finally {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                progressDialog.dismiss();
                            }
                        }
                );
    }

    @Override
    public void onClick(View v) {
        // Set-route button: needs a spinner selection, writes RouteId and submits through the
        // network gate.
        if (v.getId() == R.id.btnSetRoute) {
            try {
                // The selected item is null when the route list came back empty.
                if (routeSpinner.getSelectedItem() == null) {
                    ToastHelper.showToast(this, "No route", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return;
                }
                // Only the preference is written from this index. setRouteSuper sends the routeId
                // field, which the spinner listener keeps at the same position.
                int routeIndex = routeSpinner.getSelectedItemPosition();
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                editor.putString("RouteId", routeIds[routeIndex]);
                editor.commit();
                checkNetworkThenSetRoute(true);
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        } else if (v.getId() == R.id.btnSelectPS) {
            try {
                if (psSpinner.getSelectedItem() == null) {
                    ToastHelper.showToast(this, "No police station", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    routeSpinner.setVisibility(View.VISIBLE);
                    routeButton.setVisibility(View.VISIBLE);
                    routeLabel.setVisibility(View.VISIBLE);
                    int psIndex = psSpinner.getSelectedItemPosition();
                    // psNames and psIds share indices, so the selected item text and
                    // psIds[psIndex] describe the same station.
                    psId = psIds[psIndex];
                    SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                    editor.putString("PSNAME", psSpinner.getSelectedItem().toString());
                    editor.putString("PSID", psIds[psIndex]);
                    editor.commit();
                    checkNetworkThenLoadRoutes(true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the shared progress dialog with no title and a transparent background, which touches
     * outside do not cancel.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        Window window = progressDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content is added.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.re_layout_progress_dailog);
    }
}
