/*
 * Lets a super user pick a transport type, then a police station, then a route, and saves that
 * route on the server for the current day. Tapping one of the three transport icons stores the
 * type and fetches the user's police stations. A single station is chosen automatically; otherwise
 * a spinner and a confirm button are shown. The chosen station and stored transport type then
 * fetch routes into the parallel arrays routeIds and routeNames, and the chosen route is posted
 * with the user id and date. A successful post marks the route as set in the "LoginData"
 * preferences and opens the dashboard, and each request shows progressDialog and is skipped with a
 * toast when no connection is active.
 */
package patrolling.DradeVex;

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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.dradevex.ServiceFactory;
import app.sellelor.ActivityHelper;
import toast.ToastHelper;

/**
 * This class is for VE SuperUser module
 * Allows a superUser to select a route.
 */
public class VE_SetRouteSuperUser extends AppCompatActivity implements View.OnClickListener {

    public Spinner routeSpinner;
    public Spinner policeStationSpinner;
    public Button saveRouteButton;
    public Button confirmPoliceStationButton;
    public TextView loginLinkText;
    public TextView routeLabel;
    /**
     * Sent as text in the route request. It is set by the confirm button or automatically when
     * only one station comes back.
     */
    public String psId = "";
    public String userId;
    /**
     * The route that submitRouteSuper sends. It is set by spinner selection or automatically when
     * one route comes back, and reset to null whenever the transport type changes.
     */
    public String routeId;
    /**
     * routeNames and routeIds are parallel: index i of each describes the same route. Because
     * routeSpinner's adapter is built from routeNames, a spinner position indexes both arrays.
     */
    public String[] routeNames = null;
    public String[] routeIds = null;
    /**
     * Parallel station arrays filled together from one reply, so a policeStationSpinner position
     * indexes both.
     */
    public String[] policeStationNames = null;
    public String[] policeStationIds = null;
    /**
     * After any tap exactly one of these three icons is left enabled, which keeps the transport
     * choice exclusive.
     */
    public SwitchIconView bikeIcon, pcrVanIcon, fixIcon;
    /**
     * Built once in initProgressDialog before any request can run; each request shows it, and both
     * callbacks dismiss it.
     */
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(2131493035);
        SharedPreferences preferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // Only an explicit "no", in any letter case, counts as no route set. A missing key reads
        // as "" and so gets the up button and the first title, the same as "Yes".
        if (!preferences.getString("isRouteSet", "").equalsIgnoreCase("no")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(2131820544);
        } else {
            getSupportActionBar().setTitle(2131820646);
        }
        // The dialog and views must exist before the listeners below use them, and bindViews must
        // follow setContentView because findViewById needs the inflated layout.
        initProgressDialog();
        bindViews();
        userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "");
        // Route controls stay hidden until a police station is known and its routes have loaded.
        saveRouteButton.setVisibility(View.GONE);
        routeSpinner.setVisibility(View.GONE);
        routeLabel.setVisibility(View.GONE);
        bikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // switchState toggles the icon, then setIconEnabled(true) forces it on, so tapping
                // the same icon twice still leaves it selected and reloads the stations.
                bikeIcon.switchState();
                bikeIcon.setIconEnabled(true);
                pcrVanIcon.setIconEnabled(false);
                fixIcon.setIconEnabled(false);
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                editor.putString("USER_TRANS_TYPE", "Bike");
                // commit writes synchronously, so loadRouteMaster later reads this USER_TRANS_TYPE
                // and not the previous one.
                editor.commit();
                loadPoliceStationsIfOnline(true);

            }
        });
        fixIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exclusive selection as the bike icon, storing "Fix" as the transport type.
                fixIcon.switchState();
                fixIcon.setIconEnabled(true);
                pcrVanIcon.setIconEnabled(false);
                bikeIcon.setIconEnabled(false);
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                editor.putString("USER_TRANS_TYPE", "Fix");
                editor.commit();
                loadPoliceStationsIfOnline(true);
            }
        });
        pcrVanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exclusive selection, storing "PCR Van" as the transport type.
                pcrVanIcon.switchState();
                pcrVanIcon.setIconEnabled(true);
                bikeIcon.setIconEnabled(false);
                fixIcon.setIconEnabled(false);
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                editor.putString("USER_TRANS_TYPE", "PCR Van");
                editor.commit();
                loadPoliceStationsIfOnline(true);
            }
        });
        loginLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a logout: it clears the stack down to the login screen, stores
                // isLoggedIn false and closes this screen.
                Intent intent = new Intent(getApplicationContext(), VE_Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                editor.putBoolean("isLoggedIn", false);
                editor.commit();
                finish();
            }
        });
        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps routeId in step with the spinner, using the position as an index into
                // routeIds.
                routeId = routeIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all menu events count as handled; the home arrow behaves
        // like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        SharedPreferences preferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // With no route set, back only closes this screen; otherwise the dashboard is reopened on
        // a cleared stack before closing.
        if (preferences.getString("isRouteSet", "").equalsIgnoreCase("no")) {
            finish();
        } else {
            Intent intent = new Intent(VE_SetRouteSuperUser.this, VE_Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Both buttons register this activity as their listener in bindViews and are told apart by
        // view id.
        if (view.getId() == R.id.saveRouteButton) {
            try {
                // The selected item is null when the route list came back empty.
                if (routeSpinner.getSelectedItem() == null) {
                    ToastHelper.show(this, "No route", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return;
                }
                // RouteId is stored from the current position. The request itself sends the
                // routeId field, which the selection listener set from that same position.
                int pos = routeSpinner.getSelectedItemPosition();
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                editor.putString("RouteId", routeIds[pos]);
                editor.commit();
                submitRouteSuperIfOnline(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (view.getId() == R.id.confirmPoliceStationButton) {
            try {
                // Confirming reveals the route controls, stores the station name and id, and then
                // loads routes. For example, with ids {"12","15"}, choosing position 1 sets psId
                // to "15".
                if (policeStationSpinner.getSelectedItem() != null) {
                    routeSpinner.setVisibility(View.VISIBLE);
                    saveRouteButton.setVisibility(View.VISIBLE);
                    routeLabel.setVisibility(View.VISIBLE);
                    int pos = policeStationSpinner.getSelectedItemPosition();
                    psId = policeStationIds[pos];
                    SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                    editor.putString("PSNAME", policeStationSpinner.getSelectedItem().toString());
                    editor.putString("PSID", policeStationIds[pos]);
                    editor.commit();
                    loadRouteMasterIfOnline(true);
                } else {
                    ToastHelper.show(this, "No police station", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A connection counts as online only when an active network exists and is both available and
     * connected. Otherwise a toast is shown and nothing is sent.
     */
    public void submitRouteSuperIfOnline(boolean showError) {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        boolean isOnline = false;
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected())
            isOnline = true;
        if (isOnline) submitRouteSuper();
        else Toast.makeText(this.getApplicationContext(), "Network unavailable." +
                "Please try again later.", Toast.LENGTH_SHORT).show();
    }

    public void submitRouteSuper() {
        progressDialog.show();
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // Locale.US keeps the digits Western. Day 5 of month 3 formats as "05-03-" followed by the
        // four-digit year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        final String currentDate = dateFormat.format(date);
        ServiceFactory.createService().SET_ROUTESUPER(userId, routeId, currentDate, new Callback<Object>() {
            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Unable to set route. Please try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(Object result, Response response) {
                try {
                    // Success is judged by the text of the Gson map, so the message must match
                    // exactly, including case and spacing. Any other reply shows the error dialog
                    // and leaves the stored route state unchanged.
                    if (result.toString().contains("{ResponseMessage=SuccessFully Inserted}") || result.toString().contains("{ResponseMessage=SuccessFully Updated}")) {
                        SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                        // CountOfSoc gets the number of routes offered for the station, not a
                        // property of the chosen route. SavedRoutes is reset to empty for the new
                        // route.
                        editor.putBoolean("isNewRouteSet", true);
                        editor.putString("SavedRoutes", "");
                        editor.putString("RouteId", routeId);
                        editor.putInt("CountOfSoc", routeNames.length);
                        editor.putString("isRouteSet", "Yes");
                        editor.commit();
                        Intent intent = new Intent(VE_SetRouteSuperUser.this, VE_Dashboard.class);
                        // Clearing the stack means back from the dashboard does not return to this
                        // screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right);
                        finish();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(VE_SetRouteSuperUser.this).create();
                        alertDialog.setTitle(getString(2131820618));
                        alertDialog.setMessage(getString(2131820611));
                        alertDialog.setIcon(2131230946);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getString(2131820612), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    }
                    // The finally block below also dismisses the dialog, so it closes even when
                    // reading the reply throws.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Besides the three route controls, this also hides the layout container that holds them.
     */
    private void hideRouteViews() {
        routeSpinner.setVisibility(View.GONE);
        saveRouteButton.setVisibility(View.GONE);
        routeLabel.setVisibility(View.GONE);
        findViewById(R.id.layout).setVisibility(View.GONE);
    }

    public void loadPoliceStationsIfOnline(boolean showError) {
        // A new transport type drops the previous type's routes until they are loaded again.
        routeId = null;
        routeIds = null;
        routeSpinner.setAdapter(null);
        hideRouteViews();
        // Same online test as submitRouteSuperIfOnline. Offline, the route views stay cleared and
        // hidden.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        boolean isOnline = false;
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected())
            isOnline = true;
        if (isOnline) loadPoliceStations();
        else Toast.makeText(this.getApplicationContext(), "Network unavailable." +
                "Please try again later.", Toast.LENGTH_SHORT).show();
    }

    public void loadRouteMasterIfOnline(boolean showError) {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        boolean isOnline = false;
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected())
            isOnline = true;
        if (isOnline) loadRouteMaster();
        else Toast.makeText(this.getApplicationContext(), "Network unavailable." +
                "Please try again later.", Toast.LENGTH_SHORT).show();
    }

    public void loadPoliceStations() {
        progressDialog.show();
        // The user id is read again from preferences here rather than taken from the userId field;
        // both come from the "UserId" key.
        String userid = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "").toString();
        ServiceFactory.createService().GetSuperUserPoliceStation(userid, new Callback<Object>() {
            @Override
            public void failure(RetrofitError error) {
                // A failed request only closes the progress dialog and shows no message.
                progressDialog.dismiss();
            }

            @Override
            public void success(Object result, Response response) {
                try {
                    // When no station is found, the dialog's button reveals the login link so the
                    // user can log out.
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(VE_SetRouteSuperUser.this).create();
                        alertDialog.setTitle(getString(2131820618));
                        alertDialog.setMessage(getString(2131820611));
                        alertDialog.setIcon(2131230946);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getString(2131820612), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loginLinkText.setVisibility(View.VISIBLE);
                            }
                        });
                        alertDialog.show();
                    } else {
                        // The cast assumes the reply is an object holding a "Table" list. Any
                        // other shape throws, and the catch below swallows it.
                        LinkedTreeMap<String, Object> json = (LinkedTreeMap<String, Object>) result;
                        List table = (List<Object>) json.get("Table");
                        policeStationIds = new String[table.size()];
                        policeStationNames = new String[table.size()];
                        for (int i = 0; i < table.size(); i++) {
                            LinkedTreeMap<String, Object> policeStationJson = (LinkedTreeMap<String, Object>) table.get(i);
                            // Gson parses untyped numbers as Double, so an id of 12 arrives as
                            // "12.0". Splitting on the dot and keeping the first part gives "12".
                            policeStationIds[i] = policeStationJson.get("PSID").toString().split("\\.")[0].toString();
                            policeStationNames[i] = policeStationJson.get("PoliceStationName").toString();
                        }
                        // With one station, the picker is hidden and that station is stored and
                        // used to load routes without pressing confirm. An empty table gives a
                        // spinner with no items, which confirm reports as "No police station".
                        if (policeStationIds.length == 1) {
                            findViewById(R.id.layPoliceStation).setVisibility(View.GONE);
                            psId = policeStationIds[0];
                            SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                            editor.putString("PSNAME", policeStationNames[0]);
                            editor.putString("PSID", psId);
                            editor.commit();
                            loadRouteMasterIfOnline(true);
                        } else {
                            ArrayAdapter policeStationAdapter = new ArrayAdapter(VE_SetRouteSuperUser.this, 2131493237, policeStationNames);
                            policeStationSpinner.setAdapter(policeStationAdapter);
                            findViewById(R.id.layPoliceStation).setVisibility(View.VISIBLE);
                        }
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void loadRouteMaster() {
        progressDialog.show();
        // Routes are filtered by the current station and the transport type the icons stored.
        // Prefixing "" makes the station argument a string.
        ServiceFactory.createService().GET_ROUTE_MASTER_DATA("" + psId
                , getSharedPreferences("LoginData", MODE_PRIVATE).getString("USER_TRANS_TYPE", ""), new Callback<Object>() {
                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void success(Object result, Response response) {
                        try {
                            // Hides any route controls the confirm button already revealed, since
                            // there is nothing to choose.
                            if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                                hideRouteViews();
                                AlertDialog alertDialog = new AlertDialog.Builder(VE_SetRouteSuperUser.this).create();
                                alertDialog.setTitle(getString(2131820618));
                                alertDialog.setMessage(getString(2131820611));
                                alertDialog.setIcon(2131230946);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getString(2131820612), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loginLinkText.setVisibility(View.VISIBLE);
                                    }
                                });
                                alertDialog.show();
                            } else {
                                // Once routes exist, the login link is hidden again in case an
                                // earlier "not found" dialog revealed it.
                                loginLinkText.setVisibility(View.GONE);
                                LinkedTreeMap<String, Object> json = (LinkedTreeMap<String, Object>) result;
                                List table = (List<Object>) json.get("Table");
                                routeIds = new String[table.size()];
                                routeNames = new String[table.size()];
                                for (int i = 0; i < table.size(); i++) {
                                    LinkedTreeMap<String, Object> routeJson = (LinkedTreeMap<String, Object>) table.get(i);
                                    // Route ids get the same Double trimming as station ids: "7.0"
                                    // becomes "7".
                                    routeIds[i] = routeJson.get("RID").toString().split("\\.")[0].toString();
                                    routeNames[i] = routeJson.get("Route").toString();
                                }
                                // A single route is submitted at once with no save button. Zero
                                // routes leave an empty spinner, which the save button rejects.
                                if (routeIds.length == 1) {
                                    findViewById(R.id.layout).setVisibility(View.GONE);
                                    routeId = routeIds[0];
                                    submitRouteSuperIfOnline(true);
                                } else {
                                    ArrayAdapter routeAdapter = new ArrayAdapter(VE_SetRouteSuperUser.this, 2131493237, routeNames);
                                    routeSpinner.setAdapter(routeAdapter);
                                    routeSpinner.setVisibility(View.VISIBLE);
                                    saveRouteButton.setVisibility(View.VISIBLE);
                                    routeLabel.setVisibility(View.VISIBLE);
                                    findViewById(R.id.layout).setVisibility(View.VISIBLE);
                                }
                            }
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    public void initProgressDialog() {
        // Builds a title-less, transparent-backed dialog that outside taps cannot dismiss.
        // requestWindowFeature comes before setContentView, as Android requires for window
        // features.
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(2131493233);
    }

    public void bindViews() {
        // Every view lookup depends on the layout set in onCreate; a missing id would leave a
        // field null and break onCreate.
        routeSpinner = (Spinner) findViewById(R.id.routeSpinner);
        policeStationSpinner = (Spinner) findViewById(R.id.policeStationSpinner);
        saveRouteButton = (Button) findViewById(R.id.saveRouteButton);
        confirmPoliceStationButton = (Button) findViewById(R.id.confirmPoliceStationButton);
        loginLinkText = (TextView) findViewById(R.id.loginLinkText);
        saveRouteButton.setOnClickListener(this);
        confirmPoliceStationButton.setOnClickListener(this);
        routeLabel = (TextView) findViewById(R.id.routeLabel);
        fixIcon = (SwitchIconView) findViewById(R.id.iconFix);
        pcrVanIcon = (SwitchIconView) findViewById(R.id.iconPcrVan);
        bikeIcon = (SwitchIconView) findViewById(R.id.iconBike);
    }
}
