/*
 * Walks a user through choosing a patrol vehicle type, a police station and a route, then
 * registers that route on the server. Tapping a vehicle icon fetches the stations for the
 * logged-in user; a station choice (or the only station) fetches its routes; submitting a route
 * (or the only route) posts it with today's date. On success the route details go into the
 * "LoginData" preferences and the dashboard opens. The fields policeStationId, routeId, userType
 * and the parallel id/name arrays carry the choices between these asynchronous steps. A one-time
 * tutorial overlay is shown until its flag is saved in "ShowcaseData".
 */
package patrolling.gandhidham.eps;

import app.sellelor.ActivityHelper;
import app.main.ApiServiceFactory;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.zagum.switchicon.SwitchIconView;
import com.google.gson.internal.LinkedTreeMap;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

/**
 * Gets route based on police station and stored in shared prefereces
 *
 */
public class SetRouteSuperUser extends AppCompatActivity implements View.OnClickListener, OnShowcaseEventListener {

    /**
     * The station spinner's adapter is built from policeStationNames and the route spinner's from
     * routeNames, so a spinner position indexes the matching ids array.
     */
    public Spinner policeStationSpinner, routeSpinner;
    public Button submitButton, loadRoutesButton;
    public Dialog progressDialog;
    /**
     * Ids kept as strings; "" means nothing chosen yet. routeId is cleared whenever routes are
     * reloaded or another station is picked, so a route from a previous station cannot be
     * submitted.
     */
    public String policeStationId = "", routeId = "";
    /**
     * Parallel arrays: names[i] is shown in the spinner and ids[i] is the value sent to the
     * server. They stay null until the first successful load, so a selection listener firing
     * before that would fail on them.
     */
    public String[] routeNames = null, routeIds = null, policeStationNames = null, policeStationIds = null;
    /**
     * userId is read from "LoginData" in onCreate and sent by setRoute. userType is "" until a
     * vehicle icon is tapped and is then saved as USERTYPE.
     */
    public String userId, userType = "";
    public ShowcaseView showcaseView;
    public TextView loginLink;
    /**
     * The three icons behave as one exclusive choice: each click handler enables its own icon and
     * disables the other two.
     */
    public SwitchIconView bikeIcon, fixIcon, pcrVanIcon;
    public TextView infoLabel, routeLabel, stationLabel;


    /**
     * Left empty; the tutorial flag is written by the listener attached inside
     * showSetRouteTutorial.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    /**
     * Builds the material-style tutorial overlay on a view of this activity, with a custom end
     * button and the activity as its event listener.
     */
    public void showSetRouteTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Places the overlay's end button at the bottom-right of the screen.
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(2131296432, this);
        (showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase().setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aa4\u0aae\u0abe\u0ab0\u0ac7 \u0aaa\u0ac7\u0a9f\u0acd\u0ab0\u0acb\u0ab2\u0abf\u0a82\u0a97 \u0a9f\u0abe\u0a88\u0aaa \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac0 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7. \u0aa4\u0acd\u0aaf\u0abe\u0ab0\u0aac\u0abe\u0aa6 \u0aaa\u0acb\u0ab2\u0ac0\u0ab8 \u0ab8\u0acd\u0a9f\u0ac7\u0ab6\u0aa8 \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ac0 \u0ab8\u0ac7\u0a9f \u0aaa\u0acb\u0ab2\u0ac0\u0ab8 \u0ab8\u0acd\u0a9f\u0ac7\u0ab6\u0aa8 \u0aac\u0a9f\u0aa8 \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7. \u0aa4\u0acd\u0aaf\u0abe\u0ab0\u0aac\u0abe\u0aa6 \u0aa4\u0aae\u0aa8\u0ac7 \u0a9c\u0ac7 \u0ab0\u0ac2\u0a9f \u0a86\u0aaa\u0ab5\u0abe\u0aae\u0abe\u0a82 \u0a86\u0ab5\u0acd\u0aaf\u0acb \u0ab9\u0acb\u0aaf \u0aa4\u0ac7 \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ac0 \u0ab8\u0ac7\u0a9f \u0ab0\u0ac2\u0a9f \u0aac\u0a9f\u0aa8 \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_button)
                .build())
                .setButtonPosition(lps);
        // The anonymous listener set here is where dismissal gets recorded.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Writing "SetRouteSuper" = "true" here is what onCreate checks, so the tutorial
                // appears only until the user has closed it once. commit writes synchronously
                // before returning.
                SharedPreferences sharedPreferences = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("SetRouteSuper", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Must run after setContentView, because findViewById only finds views from the inflated
     * layout, and before onCreate attaches listeners to these fields. Submit and load-routes
     * clicks both go to this activity's onClick.
     */
    public void bindViews() {
        policeStationSpinner = (Spinner) findViewById(R.id.policeStationSpinner);
        routeSpinner = (Spinner) findViewById(R.id.routesSpinner);
        submitButton = (Button) findViewById(R.id.submitButton);
        loadRoutesButton = (Button) findViewById(R.id.loadRoutesButton);
        loginLink = (TextView) findViewById(R.id.loginLink);
        submitButton.setOnClickListener(this);
        loadRoutesButton.setOnClickListener(this);
        stationLabel = (TextView) findViewById(R.id.stationLabel);
        fixIcon = (SwitchIconView) findViewById(R.id.fixIcon);
        pcrVanIcon = (SwitchIconView) findViewById(R.id.pcrVanIcon);
        bikeIcon = (SwitchIconView) findViewById(R.id.bikeIcon);
        infoLabel = (TextView) findViewById(R.id.infoLabel);
        routeLabel = (TextView) findViewById(R.id.routeLabel);
        stationLabel = (TextView) findViewById(R.id.stationLabel);
    }

    /**
     * Check network before fetching police station list
     */
    public void checkNetworkAndLoadPoliceStations(final boolean self) {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // first; all three conditions must hold before the request is made. Otherwise only a toast
        // is shown and nothing is loaded.
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            loadPoliceStations();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Load police station list based on user id
     */
    public void loadPoliceStations() {
        // Requires createProgressDialog to have run, otherwise progressDialog is null.
        progressDialog.show();
        SharedPreferences sharedPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // Re-reads the user id from preferences; an absent id is sent as "".
        String userId = sharedPreferences.getString("UserId", "").toString();
        // Asynchronous request; the callback fills the arrays and spinner, so nothing after this
        // call can rely on the station list yet.
        ApiServiceFactory.createService().GetSuperUserPoliceStation(userId, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    // The server marks an empty result with a message map. The parsed Gson map's
                    // toString renders it as this exact text, so detection is by substring match.
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        AlertDialog alert = new AlertDialog.Builder(SetRouteSuperUser.this).create();
                        alert.setTitle(getString(R.string.title_warning));
                        alert.setMessage(getString(R.string.message_data_not_found));
                        alert.setIcon(R.drawable.warning);
                        alert.setCanceledOnTouchOutside(false);
                        alert.setButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After the warning, the login link becomes visible so the user
                                // can log out instead of staying on an empty page.
                                loginLink.setVisibility(View.VISIBLE);
                            }
                        });
                        alert.show();
                    } else {

                        // Otherwise the response is a Gson map whose "Table" entry is a list of
                        // row maps. A missing key or a different shape throws and lands in the
                        // catch below.
                        LinkedTreeMap<?, ?> map = (LinkedTreeMap<?, ?>) result;
                        List<?> table = (List<?>) map.get("Table");
                        policeStationIds = new String[table.size()];
                        policeStationNames = new String[table.size()];
                        for (int i = 0; i < table.size(); i++) {
                            LinkedTreeMap<?, ?> row = (LinkedTreeMap<?, ?>) table.get(i);
                            // Gson parses JSON numbers as Double, so an id of 12 prints as "12.0";
                            // splitting on the dot and keeping part 0 gives "12".
                            policeStationIds[i] = row.get("PSID").toString().split("\\.")[0].toString();
                            policeStationNames[i] = row.get("PoliceStationName").toString();
                        }
                        // show the list in spinner
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SetRouteSuperUser.this, R.layout.spinner_item, policeStationNames);
                        policeStationSpinner.setAdapter(adapter);
                        progressDialog.dismiss();

                        /**
                         * check if only 1 police station exists, load it automatically
                         */
                        if (policeStationIds.length == 1) {
                            // With a single station the station row is hidden and that station is
                            // used directly, so routes load without any tap on the load-routes
                            // button.
                            findViewById(R.id.llPoliceStation).setVisibility(View.GONE);
                            policeStationId = policeStationIds[0];
                            checkNetworkAndLoadRoutes(true);
                        } else {
                            findViewById(R.id.llPoliceStation).setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or cast failure is only printed; the previous arrays and spinner
                    // contents stay as they were.
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the "Data Not Found" alert, so the dialog
                    // cannot stay up; dismissing a dialog that is not showing does nothing.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request only closes the progress dialog; no message is shown.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Check network before fetching route list
     */
    public void checkNetworkAndLoadRoutes(final boolean self) {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            loadRoutes();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Load route list based on police station id
     */
    public void loadRoutes() {
        progressDialog.show();
        // Clearing the old route, emptying the spinner and hiding the route row before the request
        // means a stale route cannot be submitted while the new list loads. With a null adapter,
        // getSelectedItem returns null and onClick reports "No routes".
        routeId = "";
        routeSpinner.setAdapter(null);
        findViewById(R.id.llSuperUserRouteSelection).setVisibility(View.GONE);
        // The station id is sent as a string; it is "" if no station has been chosen yet.
        ApiServiceFactory.createService().GET_ROUTE_MASTER_DATA(""+policeStationId, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        AlertDialog alert = new AlertDialog.Builder(SetRouteSuperUser.this).create();
                        alert.setTitle(getString(R.string.title_warning));
                        alert.setMessage(getString(R.string.message_data_not_found));
                        alert.setIcon(R.drawable.warning);
                        alert.setCanceledOnTouchOutside(false);
                        alert.setButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loginLink.setVisibility(View.VISIBLE);
                            }
                        });
                        alert.show();
                    } else {

                        LinkedTreeMap<?, ?> map = (LinkedTreeMap<?, ?>) result;
                        List<?> table = (List<?>) map.get("Table");
                        routeIds = new String[table.size()];
                        routeNames = new String[table.size()];
                        for (int i = 0; i < table.size(); i++) {
                            LinkedTreeMap<?, ?> row = (LinkedTreeMap<?, ?>) table.get(i);
                            // Same trimming as for stations: a route id parsed as 7.0 becomes "7".
                            routeIds[i] = row.get("RID").toString().split("\\.")[0].toString();
                            routeNames[i] = row.get("Route").toString();
                        }
                        // show the list in spinner
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SetRouteSuperUser.this, R.layout.spinner_item, routeNames);
                        routeSpinner.setAdapter(adapter);
                        progressDialog.dismiss();
                        /**
                         * check if only 1 route exists, set it automatically
                         */
                        if (routeIds.length == 1) {
                            // A single route is registered at once through
                            // checkNetworkAndSetRoute, so the user goes to the dashboard without
                            // tapping submit.
                            findViewById(R.id.llSuperUserRouteSelection).setVisibility(View.GONE);
                            routeId = routeIds[0];
                            checkNetworkAndSetRoute(true);
                        } else {
                            // With several routes the row is shown. Setting the adapter makes the
                            // spinner report its first item, so routeId already holds routeIds[0]
                            // before any tap.
                            findViewById(R.id.llSuperUserRouteSelection).setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    /**
     * Builds a reusable titleless dialog with a transparent background that an outside touch
     * cannot close. requestWindowFeature has to come before setContentView, because Android
     * rejects window features once content is added.
     */
    public void createProgressDialog() {
        progressDialog = new Dialog(SetRouteSuperUser.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog);
    }

    /**
     * Check network before setting the route
     */
    public void checkNetworkAndSetRoute(final boolean self) {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            setRoute();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Set the route on the server and save its details into sharedpreferences
     */
    public void setRoute() {
        // Sends the userId field from onCreate and the routeId chosen by the spinner or by the
        // single-route case.
        progressDialog.show();
        Calendar newDate = Calendar.getInstance();
        // Day-month-year with two-digit day and month and a four-digit year. Locale.US keeps the
        // digits and layout fixed whatever the device locale is.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(newDate.getTime());
        ApiServiceFactory.createService().SET_ROUTESUPER(userId, routeId, date, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    // Either of the two server messages counts as success; any other reply, "Data
                    // Not Found" included, falls through to the warning alert.
                    if (result.toString().contains("{ResponseMessage=SuccessFully Inserted}") || result.toString().contains("{ResponseMessage=SuccessFully Updated}")) {
                        // save route info in sharedpreferences
                        SharedPreferences.Editor userEditor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                        userEditor.putBoolean("isNewRouteSet", true);
                        // Marks a fresh route and clears any previously saved route list.
                        userEditor.putString("SavedRoutes", "");
                        userEditor.putString("RouteId", routeId);
                        // Uses the station spinner's current item; in the single-station case its
                        // adapter still holds that one station, so the name matches
                        // policeStationId.
                        userEditor.putString("PSNAME", policeStationSpinner.getSelectedItem().toString());
                        userEditor.putString("PSID", policeStationId);
                        // Stores how many routes the station offered, not an index: a station with
                        // 4 routes stores 4.
                        userEditor.putInt("CountOfSoc", routeNames.length); // save count of loaded routes
                        // onCreate and onBackPressed compare this flag with "no", ignoring case,
                        // so "Yes" unlocks the up arrow and the back-to-dashboard behaviour.
                        userEditor.putString("isRouteSet", "Yes");
                        userEditor.putString("USERTYPE", userType);
                        userEditor.commit();
                        Intent intent = new Intent(SetRouteSuperUser.this, JE_Dashboard.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // clear activities above the dashboard
                        startActivity(intent);
                        SetRouteSuperUser.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        // Finishing removes this page from the stack, so back from the dashboard
                        // does not return here.
                        SetRouteSuperUser.this.finish();
                    } else {
                        // if route not set, display error message
                        AlertDialog alert = new AlertDialog.Builder(SetRouteSuperUser.this).create();
                        alert.setTitle(getString(R.string.title_warning));
                        alert.setMessage(getString(R.string.message_data_not_found));
                        alert.setIcon(R.drawable.warning);
                        alert.setCanceledOnTouchOutside(false);
                        alert.setButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alert.show();
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                // Network or server errors show this toast; the chosen station and route stay in
                // place for another try.
                Toast.makeText(getApplicationContext(), "Unable to set route. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both branches finish this activity. Only an explicit "no" ends without a dashboard; a flag
     * that was never written ("") counts as set and opens the dashboard.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences sharedPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        if (sharedPreferences.getString("isRouteSet", "").equalsIgnoreCase("no"))
            finish(); // if route not set, finish activity
        else {
            // if route set, go to dashboard
            Intent intent = new Intent(SetRouteSuperUser.this, JE_Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        // Runs after the branch above, so the default back handling also takes place.
        super.onBackPressed();
    }

    /**
     * Handles only the two buttons registered in bindViews; the icons and the login link have
     * their own listeners.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitButton) {
            try {
                // The selected item is null when the adapter is null or empty, for example while
                // routes are reloading.
                if (routeSpinner.getSelectedItem() == null) {
                    ToastHelper.show(SetRouteSuperUser.this, "No routes", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    checkNetworkAndSetRoute(true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (v.getId() == R.id.loadRoutesButton) {
            try {
                if (policeStationSpinner.getSelectedItem() == null) {
                    ToastHelper.show(SetRouteSuperUser.this, "No police station", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    int policeStationSelectedPosition = policeStationSpinner
                            .getSelectedItemPosition();
                    // The spinner position indexes policeStationIds because the adapter was built
                    // from the parallel names array.
                    policeStationId = policeStationIds[policeStationSelectedPosition];
                    checkNetworkAndLoadRoutes(true);
                }
            } catch (Exception ex) {
                // Failures here, such as a null id array, are only printed and the click has no
                // effect.
                ex.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Setup order matters: layout first, then the action bar, then the progress dialog and
        // views, which the listeners and network calls below depend on.
        ActivityHelper.init(this);

        setContentView(R.layout.activity_set_route_super_user);
        SharedPreferences sharedPrefForRouteSet = getSharedPreferences("LoginData",
                Context.MODE_PRIVATE);
        String isRouteSet = sharedPrefForRouteSet.getString("isRouteSet", "");

        // enables back button in actionbar
        if (!isRouteSet.equalsIgnoreCase("no")) {
            // When a route is already set, or the flag is absent, the action-bar up arrow is
            // shown; onOptionsItemSelected sends it to onBackPressed.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_set_route);
        } else {
            // During first-time route setting there is no up arrow, only the different title.
            getSupportActionBar().setTitle(R.string.route_setting_page);
        }

        createProgressDialog();
        bindViews();


        SharedPreferences tutPref = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
        String tutorialSeen = tutPref.getString("SetRouteSuper", "");
        if (!tutorialSeen.equals("true")) {
            // Shown on each visit until the overlay's hide callback stores the flag.
            showSetRouteTutorial();
        }


        // load userid from sharedpreferences
        SharedPreferences sharedPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // Kept in a field because setRoute sends it; loadPoliceStations reads its own copy.
        userId = sharedPreferences.getString("UserId", "");

        bikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // switchState toggles the icon, but the setIconEnabled(true) that follows leaves
                // it enabled whatever the previous state was.
                bikeIcon.switchState();
                bikeIcon.setIconEnabled(true);
                pcrVanIcon.setIconEnabled(false);
                fixIcon.setIconEnabled(false);
                userType = "Bike";
                routeLabel.setVisibility(View.VISIBLE);
                // Each icon tap fetches the station list again, so switching vehicle type repeats
                // the whole station-then-route flow.
                checkNetworkAndLoadPoliceStations(true);
            }
        });
        fixIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixIcon.switchState();
                fixIcon.setIconEnabled(true);
                pcrVanIcon.setIconEnabled(false);
                bikeIcon.setIconEnabled(false);
                // The string stored here ("Bike", "Fix" or "PCR Van") is written as USERTYPE once
                // the route is set.
                userType = "Fix";
                routeLabel.setVisibility(View.VISIBLE);
                checkNetworkAndLoadPoliceStations(true);
            }
        });
        pcrVanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pcrVanIcon.switchState();
                pcrVanIcon.setIconEnabled(true);
                bikeIcon.setIconEnabled(false);
                fixIcon.setIconEnabled(false);
                userType = "PCR Van";
                routeLabel.setVisibility(View.VISIBLE);
                checkNetworkAndLoadPoliceStations(true);
            }
        });
        policeStationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its first selection after an adapter is set, so
                // policeStationId follows the visible item without a tap. Another station drops
                // the routes of the one before.
                if (!policeStationIds[position].equals(policeStationId)) {
                    routeId = "";
                    routeSpinner.setAdapter(null);
                    findViewById(R.id.llSuperUserRouteSelection).setVisibility(View.GONE);
                }
                // Assigned after the comparison above so it can detect a change; the selection
                // made when the adapter is set counts too.
                policeStationId = policeStationIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps routeId in step with the visible route through the parallel routeIds
                // array.
                routeId = routeIds[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Everything starts hidden; the station and route rows appear only once a vehicle type is
        // chosen and the loads return data.
        routeLabel.setVisibility(View.GONE);
        findViewById(R.id.llPoliceStation).setVisibility(View.GONE);
        findViewById(R.id.llSuperUserRouteSelection).setVisibility(View.GONE);
        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login link logs the user out: it opens the login page, stores isLoggedIn
                // false and closes this page.
                Intent intent = new Intent(getApplicationContext(), JE_Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isLoggedIn", false);
                editor.commit();
                SetRouteSuperUser.this.finish();
            }
        });
    }
    /**
     * Only the home arrow is acted on, and it takes the same path as the hardware back button;
     * true is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // back button in action bar
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Empty; see the listener inside showSetRouteTutorial.
     */
    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    /**
     * Empty; nothing is done when the overlay appears.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }
}
