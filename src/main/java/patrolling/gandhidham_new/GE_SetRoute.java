/*
 * Lets a logged-in patrol user pick a patrol type, then a police station, then a route, and
 * registers that route with the server for the current day. Control runs as a chain. Tapping a
 * type icon checks the network and loads the user's stations. Choosing a station (automatically
 * when exactly one comes back, or through the station button) loads the routes for that station
 * and type. A single route, or the submit button, then posts the assignment. The fetched id and
 * name arrays are shared with the spinner listeners by index, and clearRoutes resets route state
 * whenever either list is reloaded. On success the choice is saved to the "LoginData" preferences
 * and the dashboard opens.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import app.report.ApiServiceFactory;
import toast.ToastHelper;

public class GE_SetRoute extends AppCompatActivity implements View.OnClickListener, OnShowcaseEventListener {

    /**
     * Hint overlay, built only when showShowcase runs on a visit where the hint has not yet been
     * dismissed; otherwise it stays null.
     */
    public ShowcaseView showcaseView;
    public Spinner routeSpinner, policeStationSpinner;
    public Button submitButton, policeStationButton;
    public Dialog progressDialog;
    public String userId;
    /**
     * Id of the station whose routes are loaded or about to be loaded. The station spinner
     * listener compares against it to decide whether loaded routes must be dropped. It is empty
     * until a station is picked.
     */
    public String selectedPoliceStationId = "";
    /**
     * Route id that setRoute sends and stores. clearRoutes resets it to empty, so it always
     * belongs to the route list currently in the spinner.
     */
    public String selectedRouteId = "";
    /**
     * Patrol type sent with the route request and saved after success. It is "Bike", "Fix" or "PCR
     * Van" once an icon is tapped, and empty before that.
     */
    public String userType = "";
    /**
     * Holds the route labels, index-matched to routeIds. Both are null whenever no route list is
     * loaded, which onClick uses as its "no route chosen" test.
     */
    public String[] routeNames = null;
    public String[] routeIds = null;
    /**
     * Filled together with policeStationIds by fetchPoliceStations, so spinner position i maps to
     * policeStationIds[i].
     */
    public String[] policeStationNames = null;
    public String[] policeStationIds = null;
    public TextView userTypeLabel, routeLabel, policeStationLabel;
    public TextView noDataView;
    /**
     * Three toggle icons used as one single-choice group: each click handler turns itself on and
     * the other two off.
     */
    public SwitchIconView bikeIcon, pcrVanIcon, fixIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bindViews must run before any listener below is attached, because the view fields are
        // null until it does.
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.ge_activity_set_route);

        SharedPreferences loginPrefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // A stored "isRouteSet" of "no" (in any case) means no route has been saved yet, so there
        // is no Up arrow and the new-route title is used. Any other value, including an absent key
        // read as empty, is treated as changing an existing route.
        if (!loginPrefs.getString("isRouteSet", "").equalsIgnoreCase("no")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.ge_set_route_change);
        } else
            getSupportActionBar().setTitle(R.string.ge_set_route_new);

        // The progress dialog is built once here and reused by every request below.
        createProgressDialog();
        bindViews();

        // The hint keeps appearing on each visit until its hide callback writes "true" under
        // "SetRoute".
        if (!getSharedPreferences("ShowcaseData", MODE_PRIVATE)
                .getString("SetRoute", "")
                .equals("true"))
            showShowcase();
        userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE)
                .getString("UserId", "");

        bikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // switchState plays the toggle, and setIconEnabled(true) then forces the on state,
                // so tapping an already-selected icon keeps it selected and refetches the
                // stations.
                bikeIcon.switchState();
                bikeIcon.setIconEnabled(true);
                pcrVanIcon.setIconEnabled(false);
                fixIcon.setIconEnabled(false);
                userType = "Bike";
                userTypeLabel.setVisibility(View.VISIBLE);
                // Every type change reloads the stations, which also clears any loaded routes,
                // since the route list depends on the type.
                checkNetworkThenFetchPoliceStations(true);
            }
        });

        fixIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixIcon.switchState();
                fixIcon.setIconEnabled(true);
                pcrVanIcon.setIconEnabled(false);
                bikeIcon.setIconEnabled(false);
                userType = "Fix";
                userTypeLabel.setVisibility(View.VISIBLE);
                checkNetworkThenFetchPoliceStations(true);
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
                userTypeLabel.setVisibility(View.VISIBLE);
                checkNetworkThenFetchPoliceStations(true);
            }
        });

        policeStationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Routes are cleared only when the station actually changes. After
                // fetchPoliceStations attaches a new adapter, the spinner reports position 0 once
                // layout completes. In the single-station case selectedPoliceStationId already
                // equals policeStationIds[0], so the routes fetched for it survive that callback.
                // policeStationIds is always assigned before its adapter, so pos is in range.
                if (!GE_SetRoute.this.policeStationIds[pos].equals(GE_SetRoute.this.selectedPoliceStationId)) {
                    clearRoutes();
                }
                GE_SetRoute.this.selectedPoliceStationId = GE_SetRoute.this.policeStationIds[pos];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The route adapter is built from routeNames, which has the same length as
                // routeIds, so pos indexes both arrays.
                GE_SetRoute.this.selectedRouteId = GE_SetRoute.this.routeIds[pos];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both labels start hidden; the fetch callbacks show them only when there is more than one
        // station or route to choose from.
        userTypeLabel.setVisibility(View.GONE);
        findViewById(R.id.ge_set_route_police_station_label).setVisibility(View.GONE);
        findViewById(R.id.ge_set_route_route_label).setVisibility(View.GONE);

        // The no-data view is a way out. It clears "isLoggedIn", commits synchronously so the flag
        // is written before the screen goes away, and returns to the login screen with activities
        // above it cleared.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), GE_Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                SharedPreferences prefs = GE_SetRoute.this.getSharedPreferences("LoginData", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("isLoggedIn", false);
                editor.commit();
                GE_SetRoute.this.finish();

            }
        });

    }

    /**
     * Both buttons share this activity's onClick(View), which tells them apart by view id.
     */
    public void bindViews() {

        routeSpinner = findViewById(R.id.ge_set_route_route_spinner);
        submitButton = findViewById(R.id.ge_set_route_submitRoute);
        policeStationButton = findViewById(R.id.ge_set_route_psStationSelected);
        policeStationSpinner = findViewById(R.id.ge_set_route_police_station_spinner);
        noDataView=findViewById(R.id.no_data_found_tv);
        submitButton.setOnClickListener(this);
        policeStationButton.setOnClickListener(this);

        fixIcon = findViewById(R.id.ge_set_route_user_type_fix);
        pcrVanIcon = findViewById(R.id.ge_set_route_user_type_pcr_van);
        bikeIcon = findViewById(R.id.ge_set_route_user_type_bike);
        routeLabel = findViewById(R.id.ge_set_route_user_type_label);
        userTypeLabel = findViewById(R.id.ge_set_route_select_user_type_label);
        policeStationLabel = findViewById(R.id.ge_set_route_headingPoliceStaion);
    }

    /**
     * Builds a title-less dialog with a transparent background that cannot be cancelled by
     * touching outside it. It is shown at the start of each request and dismissed on every
     * callback path.
     */
    public void createProgressDialog() {
        progressDialog = new Dialog(GE_SetRoute.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.ge_progress);
    }

    public void showShowcase() {

        // Places the hint's end button at the bottom-right of the overlay.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget viewTarget = new ViewTarget(R.id.ge_set_route_headingTV, GE_SetRoute.this);

        ShowcaseView.Builder showcaseViewBuilder = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(viewTarget).setContentText("અહીં ક્લિક કરી તમારે પેટ્રોલિંગ ટાઈપ સિલેક્ટ કરવાની રહેશે. ત્યારબાદ પોલીસ સ્ટેશન સિલેક્ટ કરી સેટ પોલીસ સ્ટેશન બટન પર ક્લિક કરવાનું રહેશે. ત્યારબાદ તમને જે રૂટ આપવામાં આવ્યો હોય તે સિલેક્ટ કરી સેટ રૂટ બટન પર ક્લિક કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(GE_SetRoute.this)
                .replaceEndButton(2131493245);
        showcaseView = showcaseViewBuilder.build();
        showcaseView.setButtonPosition(lps);


        // Only this listener records the dismissal. The activity's own showcase callbacks,
        // registered on the builder, are empty.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                SharedPreferences prefs = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("SetRoute", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Network gate. It requires an active network that is both available and connected; otherwise
     * it shows a toast and starts no request.
     */
    public void checkNetworkThenFetchPoliceStations(boolean destroyCurrent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected())
            fetchPoliceStations();
        else
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows progress and clears routes before the request, so routes from an earlier type or
     * station cannot be submitted while the new station list loads.
     */
    public void fetchPoliceStations() {
        progressDialog.show();
        clearRoutes();
        ApiServiceFactory.createApiService()
                .GetUserPoliceStation(
                        userId, new Callback<Object>() {
                            @Override
                            public void success(Object result, Response response) {
                                try {
                                    String responseString = result.toString();

                                    // The server reports an empty result as a map whose string
                                    // form contains this message. The check is a text match on the
                                    // whole response, not a field lookup.
                                    if (responseString.contains("{ResponseMessage=Data Not Found}")) {

                                        AlertDialog alertDialog = new AlertDialog.Builder(GE_SetRoute.this).create();
                                        alertDialog.setTitle(getString(R.string.dialog_header_title));
                                        alertDialog.setMessage(getString(R.string.no_data_found));
                                        alertDialog.setIcon(R.drawable.dialog_icon);
                                        alertDialog.setCanceledOnTouchOutside(false);
                                        alertDialog.setButton(getString(R.string.dialog_header_button),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The no-data view, which also offers logout,
                                                        // appears only after the user acknowledges the
                                                        // dialog.
                                                        noDataView.setVisibility(View.VISIBLE);
                                                    }
                                                });
                                        alertDialog.show();

                                    } else {
                                        // Any other body is expected to be a map with a "Table"
                                        // list of row maps. A missing key or a different shape
                                        // throws inside the try, and the finally still closes the
                                        // progress dialog.
                                        LinkedTreeMap resultMap = (LinkedTreeMap) result;
                                        List<LinkedTreeMap> tableData = (List<LinkedTreeMap>) resultMap.get("Table");
                                        policeStationIds = new String[tableData.size()];
                                        policeStationNames = new String[tableData.size()];
                                        LinkedTreeMap tableMap;
                                        for (int i = 0; i < tableData.size(); i++) {
                                            tableMap = tableData.get(i);
                                            // keep only the part before the decimal point
                                            policeStationIds[i] = tableMap.get("PSID").toString().split("\\.")[0].toString();
                                            policeStationNames[i] = tableMap.get("PoliceStationName").toString();
                                        }
                                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(GE_SetRoute.this, R.layout.ge_spinner_item_set_route, policeStationNames);
                                        policeStationSpinner.setAdapter(spinnerArrayAdapter);
                                        progressDialog.dismiss();
                                        // With exactly one station, the manual choice is skipped:
                                        // its id is set directly and its routes are fetched at
                                        // once. With several stations, the user picks one and
                                        // presses the station button. With zero rows the spinner
                                        // is empty and the label is shown.
                                        if (policeStationIds.length == 1) {
                                            findViewById(R.id.ge_set_route_police_station_label).setVisibility(View.GONE);
                                            selectedPoliceStationId = policeStationIds[0];
                                            checkNetworkThenFetchRoutes(true);
                                        } else {
                                            findViewById(R.id.ge_set_route_police_station_label).setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                } finally {
                                    // Runs on every path, including after the earlier dismiss;
                                    // dismissing a dialog that is not showing has no effect.
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // A network or HTTP failure only closes the progress dialog. No
                                // message is shown, and the route state stays cleared.
                                progressDialog.dismiss();
                            }
                        });
    }

    /**
     * Resets every piece of route state together. A null routeIds makes submit report "Please
     * select route", and the null adapter empties the route spinner.
     */
    private void clearRoutes() {
        selectedRouteId = "";
        routeIds = null;
        routeNames = null;
        routeSpinner.setAdapter(null);
    }

    public void checkNetworkThenFetchRoutes(boolean destroyCurrent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected())
            fetchRoutes();
        else
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests the routes for the selected station and the current patrol type, clearing old
     * routes first so a failed request leaves nothing stale to submit.
     */
    public void fetchRoutes() {
        progressDialog.show();
        clearRoutes();
        ApiServiceFactory.createApiService()
                .GET_ROUTE_MASTER_DATA(selectedPoliceStationId,
                        userType,
                        new Callback<Object>() {
                            @Override
                            public void success(Object result, Response response) {

                                try {
                                    String responseString=result.toString();

                                    // Same text-match convention for an empty result as in
                                    // fetchPoliceStations.
                                    if (responseString.contains("{ResponseMessage=Data Not Found}")) {

                                        AlertDialog alertDialog = new AlertDialog.Builder(GE_SetRoute.this).create();
                                        alertDialog.setTitle(getString(R.string.dialog_header_title));
                                        alertDialog.setMessage(getString(R.string.no_data_found));
                                        alertDialog.setIcon(R.drawable.dialog_icon);
                                        alertDialog.setCanceledOnTouchOutside(false);
                                        alertDialog.setButton(getString(R.string.dialog_header_button),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        noDataView.setVisibility(View.VISIBLE);
                                                    }
                                                });
                                        alertDialog.show();

                                    } else {

                                        // Rows are read exactly as for stations, with "RID" as the
                                        // id and "Route" as the label.
                                        LinkedTreeMap resultMap = (LinkedTreeMap) result;
                                        List<LinkedTreeMap> tableData = (List<LinkedTreeMap>) resultMap.get("Table");
                                        routeIds = new String[tableData.size()];
                                        routeNames = new String[tableData.size()];
                                        LinkedTreeMap tableMap;
                                        for (int i = 0; i < tableData.size(); i++) {
                                            tableMap = tableData.get(i);
                                            // keep only the part before the decimal point
                                            routeIds[i] = tableMap.get("RID").toString().split("\\.")[0].toString();
                                            routeNames[i] = tableMap.get("Route").toString();
                                        }

                                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(GE_SetRoute.this, R.layout.ge_spinner_item_set_route, routeNames);
                                        routeSpinner.setAdapter(spinnerArrayAdapter);
                                        progressDialog.dismiss();
                                        // With exactly one route, the assignment is posted
                                        // straight away without pressing submit. If there is also
                                        // only one station, tapping a type icon alone saves the
                                        // route.
                                        if (routeIds.length == 1) {
                                            findViewById(R.id.ge_set_route_route_label).setVisibility(View.GONE);
                                            selectedRouteId = routeIds[0];
                                            checkNetworkThenSetRoute(true);
                                        } else {
                                            findViewById(R.id.ge_set_route_route_label).setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (Exception exception) {
                                    // Dismissal is repeated in the finally block, so the dialog
                                    // closes whether or not parsing succeeds.
                                    progressDialog.dismiss();
                                    exception.printStackTrace();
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

    /**
     * Same gate as the other two checks, placed in front of setRoute.
     */
    public void checkNetworkThenSetRoute(boolean destroyCurrent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected())
            setRoute();
        else
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the user id, the selected route id and the current date in the assignment request.
     */
    public void setRoute() {

        progressDialog.show();

        GE_SetRoute.this.routeSpinner.getSelectedItemPosition();

        Calendar calendar = Calendar.getInstance();
        // Formats the date as two-digit day, two-digit month and four-digit year. The US locale
        // keeps the digits ASCII whatever the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        final String currentDate = simpleDateFormat.format(calendar.getTime());

        ApiServiceFactory.createApiService().SET_ROUTE(userId,
                "" + selectedRouteId,
                currentDate, new Callback<Object>() {
                    @Override
                    public void success(Object result, Response response) {
                        try {
                            String responseString = result.toString();
                            // The save counts as done only if the response text contains one of
                            // these two messages. Anything else shows an error toast and leaves
                            // the user on this screen to retry.
                            if (responseString.contains("{ResponseMessage=SuccessFully Inserted}") ||
                                    responseString.contains("{ResponseMessage=SuccessFully Updated}")) {
                                SharedPreferences preferences = getSharedPreferences("LoginData", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("isNewRouteSet", true);
                                // Resets "SavedRoutes" to empty and stores the chosen ids.
                                // "CountOfSoc" gets the number of routes loaded for the station,
                                // not the number chosen. "isRouteSet" becomes "Yes", so the next
                                // visit shows the change title and back leads to the dashboard.
                                editor.putString("SavedRoutes", "");
                                editor.putString("RouteId", selectedRouteId);
                                editor.putString("PSID", selectedPoliceStationId);
                                // In the single-station path the spinner's selection is position
                                // 0, so the stored name matches the stored PSID.
                                editor.putString("PSNAME", policeStationSpinner.getSelectedItem().toString());
                                editor.putInt("CountOfSoc", routeNames.length);
                                editor.putString("isRouteSet", "Yes");
                                editor.putString("USERTYPE", userType);
                                editor.commit();
                                progressDialog.dismiss();
                                Intent intent = new Intent(GE_SetRoute.this, GE_Dashboard.class);
                                // CLEAR_TOP removes activities above an existing dashboard, and
                                // finish drops this screen, so back from the dashboard does not
                                // return here.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                finish();
                            } else {
                                ToastHelper.show(GE_SetRoute.this, "Problems in Setting Route", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            }
                            progressDialog.dismiss();
                        } catch (Exception exception) {
                            // Parsing or preference errors are only logged; the finally block
                            // still closes the progress dialog.
                            exception.printStackTrace();
                        } finally {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure nothing is saved, and the route selection stays in place so
                        // submit can be pressed again.
                        progressDialog.dismiss();
                    }

                });
    }

    @Override
    public void onBackPressed() {
        SharedPreferences preferences = getSharedPreferences("LoginData", MODE_PRIVATE);
        String isRouteSet = preferences.getString("isRouteSet", "");
        if (isRouteSet.equalsIgnoreCase("no")) {
            finish();
        } else {
            Intent intent = new Intent(GE_SetRoute.this, GE_Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            GE_SetRoute.this.finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // Submit requires a loaded route list. The route id itself comes from the route spinner
        // listener, or from the single-route shortcut.
        if (v.getId() == R.id.ge_set_route_submitRoute) {
            try {
                if (routeIds != null)
                    checkNetworkThenSetRoute(true);
                else
                    ToastHelper.show(this, "Please select route", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (v.getId() == R.id.ge_set_route_psStationSelected) {
            try {
                // Reads the current station spinner position to set the station id, then loads
                // that station's routes. An empty spinner does nothing.
                if (policeStationSpinner.getSelectedItem() != null) {
                    int selectedPoliceStationIndex = policeStationSpinner.getSelectedItemPosition();
                    selectedPoliceStationId = policeStationIds[selectedPoliceStationIndex];
                    checkNetworkThenFetchRoutes(true);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * These activity-level showcase callbacks are left empty; the dismissal flag is written by the
     * listener attached in showShowcase.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    /**
     * The Up arrow, shown only when a route already exists, goes through onBackPressed so both
     * exits behave alike. Returning true marks every item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }

}
