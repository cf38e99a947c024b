/*
 * Lets a logged-in officer choose a police station and assign it as today's route, then returns to
 * the dashboard. On creation it reads the user id and type from the "LoginData" preferences and
 * loads stations into a spinner; "Other" users first pick City or Rural, which filters the
 * stations. Set Route branches on user type: a home guard also loads that station's constables and
 * submits with Confirm, while other types submit at once to an SP or DYSP endpoint. Every request
 * shares one progress dialog field, and the id arrays stay index-aligned with their spinners.
 */
package patrolling.JamnagarEcop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.patrol.ApiServiceFactory;
import app.patrol.WebServiceConfig;

import com.google.gson.internal.LinkedTreeMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import toast.ToastHelper;

public class Jam_SetRouteSuperUser extends Activity implements View.OnClickListener {

    /**
     * userId and userType are read from the "LoginData" preferences in onCreate;
     * cityOrRuralSelection holds "City" or "Rural" from the city/rural spinner and is sent as the
     * station filter.
     */
    public String userId, lat, lng, address, a, b, userType, cityOrRuralSelection;
    public ArrayList<String> cityRuralOptions = new ArrayList<>();
    public static final String className = Jam_SetRouteSuperUser.class.getName();
    public Spinner policeStationSpinner, cityRuralSpinner, constableSpinner;
    public TextView policeStationLabel, cityRuralLabel;
    public Button setRouteButton, confirmButton;
    public LinearLayout homeguardLayout;
    public ImageView backButton;
    public int selectedPoliceStationId;
    /**
     * policeStationIds and policeStationNames are parallel arrays rebuilt on each station load;
     * index i in both matches spinner position i, which is how onClick turns the selected row into
     * an id.
     */
    public String[] policeStationIds = null, policeStationNames = null, cityIds = null, cityNames = null;
    /**
     * Parallel to the constable spinner in the same way: the name at position i shows in the
     * spinner and the id at i is what gets sent.
     */
    public String[] constableIds = null, constableNames = null;

    /**
     * Empty until a constable row is selected; submitRoute sends this value as the constable id.
     */
    public String selectedConstableId = "";
    /**
     * Shared by every request: each loader replaces it, and the callbacks dismiss whichever dialog
     * is current through getProgressDialog.
     */
    public ProgressDialog progressDialog;
    public WebServiceConfig webServiceConfig = new WebServiceConfig();

    /**
     * Static copy of WebServiceConfig's service URL, filled in onCreate.
     */
    public static String serviceUrl = "";

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing dashboard instance forward and removes any activities above
        // it, instead of stacking a second dashboard.
        Intent intent = new Intent(Jam_SetRouteSuperUser.this, Jam_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {

        // Confirm is the home guard's second step: it submits the station and constable chosen
        // after Set Route loaded the constable list.
        if (v.getId() == R.id.btnConfirm) {
            try {
                //Set Route Functionality/-
                checkNetworkAndSubmitRoute(true);


            } catch (Exception e) {

                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btnSetRoute) {
            try {
                // With an empty station spinner, for example before loading finishes or after an
                // empty result, the click does nothing.
                if (policeStationSpinner.getSelectedItem() != null) {

                    // home guards pick a constable before the route is assigned
                    if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserType", "").equals("HOMEGUARD")) {
                        homeguardLayout.setVisibility(View.VISIBLE);
                        int pos = policeStationSpinner.getSelectedItemPosition();
                        // The spinner position indexes the parallel id array, so "12" becomes 12;
                        // a non-numeric id throws, the catch below logs it, and nothing is loaded
                        // or submitted.
                        selectedPoliceStationId = Integer.parseInt(policeStationIds[pos]);

                        checkNetworkAndLoadConstables(true);
                    } else {
                        homeguardLayout.setVisibility(View.GONE);
                        int pos = policeStationSpinner.getSelectedItemPosition();
                        selectedPoliceStationId = Integer.parseInt(policeStationIds[pos]);

                        // The chosen station's name and id are stored before the request is sent,
                        // so they are saved even if the route request later fails.
                        SharedPreferences.Editor ed = getSharedPreferences("LoginData", MODE_PRIVATE).edit();

                        ed.putString("PSNAME", policeStationSpinner.getSelectedItem().toString());
                        ed.putString("PSID", policeStationIds[pos]);
                        ed.commit();

                        // Other user types have no constable step, so the route is submitted
                        // straight away.
                        checkNetworkAndSubmitRouteForUserType(true);
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Constables load only when a network is available and connected; otherwise an error toast
     * appears and the constable spinner keeps whatever it showed before.
     */
    public void checkNetworkAndLoadConstables(boolean show) {


        //-------------------check network connection------------------------//
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.isConnected()) {
            loadConstables();

        } else {
            ToastHelper.show(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
        }

    }

    /**
     * Fetches the constables of selectedPoliceStationId and fills the constable spinner, resetting
     * the chosen constable first so a stale id from another station is never submitted.
     */
    public final void loadConstables() {
        try {

            //-----------------------progress bar------------------------------------//
            progressDialog = new ProgressDialog(this);
            //------------transparent background for progress bar-----------------//
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.show();
            // The custom layout is set after show, because the dialog builds its default content
            // when first shown and this call replaces it.
            progressDialog.setContentView(R.layout.progress);


            // The station id is sent as its decimal string, e.g. 12 becomes "12".
            ApiServiceFactory.createService().GET_POLICESTATION_CONSTABLE_DATA(String.valueOf(selectedPoliceStationId), new Callback<Object>() {
                @Override
                public void success(Object o, Response response) {
                    try {


                        // Gson maps a JSON object to a LinkedTreeMap and a JSON array to a List,
                        // so each row under "Table" is itself a map of column name to value.
                        LinkedTreeMap<String, Object> jsonObject = (LinkedTreeMap<String, Object>) o;
                        List<Object> data = (List<Object>) jsonObject.get("Table");

                        // An empty or missing table clears the spinner and the selected constable.
                        selectedConstableId = "";
                        if (data != null && data.size() > 0) {
                            constableIds = new String[data.size()];
                            constableNames = new String[data.size()];
                            LinkedTreeMap<String, Object> map;
                            for (int i = 0; i < data.size(); i++) {
                                map = (LinkedTreeMap<String, Object>) data.get(i);
                                // ids arrive as numbers like "12.0"; keep the integer part
                                constableIds[i] = map.get("ValsadConstableID").toString().split("\\.")[0].toString();
                                constableNames[i] = map.get("OFFICERNAMES").toString();
                            }

                            // Setting a non-empty adapter makes the spinner select position 0,
                            // which fires the listener registered in onCreate and sets
                            // selectedConstableId to the first constable's id.
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(Jam_SetRouteSuperUser.this, android.R.layout.simple_dropdown_item_1line, constableNames);
                            constableSpinner.setAdapter(adapter);
                        } else {
                            // An empty adapter leaves no row to select, so selectedConstableId
                            // stays "".
                            constableSpinner.setAdapter(new ArrayAdapter<>(Jam_SetRouteSuperUser.this, android.R.layout.simple_dropdown_item_1line, new ArrayList<String>()));
                        }
                        // getProgressDialog reads the field when the callback runs, so it closes
                        // the most recently created dialog.
                        if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                            getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                        }

                    } catch (Exception e) {
                        if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                            getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On a failed request only the dialog closes; no message is shown and the
                    // constable spinner is left as it was.
                    if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                        getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns the activity's current dialog field, so a later request that created a newer dialog
     * is the one these callbacks see and dismiss.
     */
    public static ProgressDialog getProgressDialog(Jam_SetRouteSuperUser activity) {
        return activity.progressDialog;
    }

    public static String getClassName() {
        return className;
    }

    /**
     * Loads the unfiltered station list, used for every user type except "Other", and fills the
     * station spinner.
     */
    public final void loadPoliceStations() {
        try {

            //-----------------------progress bar------------------------------------//
            progressDialog = new ProgressDialog(this);
            //------------transparent background for progress bar-----------------//
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.show();
            progressDialog.setContentView(R.layout.progress);

            // An empty filter string is sent, unlike loadPoliceStationsByCityType which sends
            // "City" or "Rural".
            ApiServiceFactory.createService().GET_POLICESTATION_MASTER_DATA("", new Callback<Object>() {
                @Override
                public void success(Object o, Response response) {
                    try {


                        LinkedTreeMap<String, Object> jsonObject = (LinkedTreeMap<String, Object>) o;
                        List<Object> data = (List<Object>) jsonObject.get("Table");

                        // A missing "Table" makes data null, so size() throws; the catch below
                        // then closes the dialog. An empty table leaves the spinner and both
                        // arrays as they were.
                        if (data.size() > 0) {
                            policeStationIds = new String[data.size()];
                            policeStationNames = new String[data.size()];
                            LinkedTreeMap<String, Object> map;
                            for (int i = 0; i < data.size(); i++) {
                                map = (LinkedTreeMap<String, Object>) data.get(i);
                                // A PSID that arrives as "7.0" is cut at the first dot and stored
                                // as "7", the form onClick parses.
                                policeStationIds[i] = map.get("PSID").toString().split("\\.")[0].toString();
                                policeStationNames[i] = map.get("PSNAME").toString();
                            }

                            // The new adapter selects the first station, so Set Route works
                            // without the user touching the spinner.
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(Jam_SetRouteSuperUser.this, android.R.layout.simple_dropdown_item_1line, policeStationNames);
                            policeStationSpinner.setAdapter(adapter);


                        }
                        if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                            getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                        }
                    } catch (Exception e) {
                        if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                            getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                        getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                    }
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Entry point from onCreate for non-"Other" users; an offline device gets an error toast and
     * an empty station spinner.
     */
    public void checkNetworkAndLoadPoliceStations(boolean show) {


        //-------------------check network connection------------------------//
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.isConnected()) {
            loadPoliceStations();

        } else {
            ToastHelper.show(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
        }

    }

    /**
     * Same parsing as loadPoliceStations, but the request carries cityOrRuralSelection so the
     * server returns only city or only rural stations.
     */
    public final void loadPoliceStationsByCityType() {
        try {

            //-----------------------progress bar------------------------------------//
            progressDialog = new ProgressDialog(this);
            //------------transparent background for progress bar-----------------//
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.show();
            progressDialog.setContentView(R.layout.progress);


            ApiServiceFactory.createService().GET_POLICESTATION_MASTER_DATA(cityOrRuralSelection, new Callback<Object>() {
                @Override
                public void success(Object o, Response response) {
                    try {


                        LinkedTreeMap<String, Object> jsonObject = (LinkedTreeMap<String, Object>) o;
                        List<Object> data = (List<Object>) jsonObject.get("Table");

                        // As in loadPoliceStations, an empty result keeps the previous list, so
                        // switching to a type with no stations still shows the other type's
                        // stations.
                        if (data.size() > 0) {
                            policeStationIds = new String[data.size()];
                            policeStationNames = new String[data.size()];
                            LinkedTreeMap<String, Object> map;
                            for (int i = 0; i < data.size(); i++) {
                                map = (LinkedTreeMap<String, Object>) data.get(i);
                                policeStationIds[i] = map.get("PSID").toString().split("\\.")[0].toString();
                                policeStationNames[i] = map.get("PSNAME").toString();
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(Jam_SetRouteSuperUser.this, android.R.layout.simple_dropdown_item_1line, policeStationNames);
                            policeStationSpinner.setAdapter(adapter);


                        }
                        if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                            getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                        }
                    } catch (Exception e) {
                        if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                            getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                        getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Runs on every city/rural selection, so each change reloads the station list.
     */
    public void checkNetworkAndLoadByCityType(boolean show) {


        //-------------------check network connection------------------------//
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.isConnected()) {
            loadPoliceStationsByCityType();

        } else {
            ToastHelper.show(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
        }

    }

    /**
     * Used by Confirm: with show true a dialog is created for submitRoute's callbacks to dismiss;
     * an offline device gets a short toast and no request.
     */
    public void checkNetworkAndSubmitRoute(boolean show) {

        //-------------------check network connection------------------------//
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.isConnected()) {
            if (show == true) {
                //-----------------------progress bar------------------------------------//
                progressDialog = new ProgressDialog(this);

                //------------transparent background for progress bar-----------------//
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                progressDialog.setIndeterminate(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.show();
                progressDialog.setContentView(R.layout.progress);
            }

            submitRoute();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Posts the home guard's assignment; on a success message it saves the station and constable
     * locally and returns to the dashboard, otherwise it shows an error toast.
     */
    public final void submitRoute() {

        try {

            String psID = String.valueOf(selectedPoliceStationId);
            String hgID = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "");

            // Arguments in order: the user id read fresh from preferences, the chosen constable
            // id, which may be "", and the station id.
            ApiServiceFactory.createService().SET_HOMEGUARD_ASSIGN(getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", ""), selectedConstableId, psID, new Callback<Object>() {
                @Override
                public void success(Object o, Response response) {
                    try {
                        if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                            getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                        }

                        // The response is a Gson map whose toString looks like
                        // "{ResponseMessage=SuccessFully Inserted}", so the check is a substring
                        // match on that text.
                        if (o.toString().contains("ResponseMessage=SuccessFully Inserted")) {
                            SharedPreferences.Editor ed = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                            // RouteId and PoliceStationID both receive the station id.
                            ed.putString("RouteId", String.valueOf(selectedPoliceStationId));
                            ed.putString("PoliceStationID", String.valueOf(selectedPoliceStationId));
                            ed.putString("PoliceStationName", policeStationSpinner.getSelectedItem().toString());
                            // The name comes from the constable spinner; if it has no selection,
                            // getSelectedItem returns null, toString throws, and the catch shows
                            // the error toast before anything is saved.
                            ed.putString("ConstableName", constableSpinner.getSelectedItem().toString());
                            ed.commit();

                            Intent dashboardIntent = new Intent(Jam_SetRouteSuperUser.this, Jam_Dashboard.class);
                            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(dashboardIntent);
                            // The transition override must follow startActivity because it applies
                            // to the transition that call starts.
                            overridePendingTransition(android.R.anim.slide_in_left,
                                    android.R.anim.slide_out_right);
                            // finish removes this screen, so going back from the dashboard does
                            // not return here.
                            finish();
                        } else if (o.toString().contains("ResponseMessage=You Cannot Change Constable Today")) {
                            ToastHelper.show(getApplicationContext(), "You Cannot Change Police Station", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                        } else {
                            ToastHelper.show(getApplicationContext(), "Problems in Setting Route", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                        }
                    } catch (Exception e) {
                        if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                            getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                        }

                        ToastHelper.show(getApplicationContext(), "Problems in Setting Route", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                        getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                    }
                    ToastHelper.show(getApplicationContext(), "Problems in Setting Route", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void sendUserLocation() {
        SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
        final String userid = sharedPreferences.getString("UserId", "");
        final String userType = sharedPreferences.getString("UserType", "");

        ApiServiceFactory.createService().setUserLatLong(userid, userType, "0.000000", "0.000000", "12 Sample Road, Example Town", new Callback<Object>() {
            @Override
            public void success(Object o, Response response) {
                try {
                    Log.d(className, "Sent");
                    if (o.toString().equals("{ResponseMessage=Update Successfully}")) {

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {

                error.printStackTrace();
            }
        });
    }

    /**
     * Sends the route for SP, DYSP and "Other" users with today's date, then saves the station and
     * opens the dashboard on success.
     */
    public final void submitRouteForUserType() {

        try {

            Calendar cal = Calendar.getInstance();

            SimpleDateFormat dateFormat;

            // Locale.US keeps the month-day-year digits and separators ASCII whatever the device
            // language is.
            dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            String date = dateFormat.format(cal.getTime());

            //-----------------------progress bar------------------------------------//
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(Jam_SetRouteSuperUser.this);
            //------------transparent background for progress bar-----------------//
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.show();
            progressDialog.setContentView(R.layout.progress);


            // selectedPoliceStationId was set by onClick from the station spinner just before this
            // call.
            String psID = String.valueOf(selectedPoliceStationId);

            // "SP" users go to the SP endpoint, and "DYSP" or "Other" users to the DYSP endpoint
            // below.
            if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserType", "").equals("SP")) {
                // Uses the userId field loaded in onCreate rather than reading preferences again.
                ApiServiceFactory.createService().SET_ROUTE_SPSUPER(userId, psID, date, new Callback<Object>() {
                    @Override
                    public void success(Object o, Response response) {
                        try {
                            if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                                getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                            }

                            // Same substring test on the Gson map's text as in submitRoute; any
                            // other message or a thrown exception leaves the user on this screen.
                            if (o.toString().contains("ResponseMessage=SuccessFully Inserted")) {
                                SharedPreferences.Editor ed = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                                ed.putString("RouteId", String.valueOf(selectedPoliceStationId));
                                ed.putString("PoliceStationID", String.valueOf(selectedPoliceStationId));
                                ed.putString("PoliceStationName", policeStationSpinner.getSelectedItem().toString());
                                ed.commit();

                                Intent dashboardIntent = new Intent(Jam_SetRouteSuperUser.this, Jam_Dashboard.class);
                                dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(dashboardIntent);
                                overridePendingTransition(android.R.anim.slide_in_left,
                                        android.R.anim.slide_out_right);
                                finish();
                            } else {
                                Toast.makeText(Jam_SetRouteSuperUser.this, "Problems in Setting Route",
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                                getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                            }

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                            getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                        }
                        Toast.makeText(Jam_SetRouteSuperUser.this, "Problems in Setting Route",
                                Toast.LENGTH_LONG).show();
                    }
                });
            } else if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserType", "").equals("DYSP") ||
                    getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserType", "").equals("Other")) {
                ApiServiceFactory.createService().SET_ROUTE_DYSPSUPER(userId, psID, date, new Callback<Object>() {
                    @Override
                    public void success(Object o, Response response) {
                        try {
                            if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                                getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                            }

                            if (o.toString().contains("ResponseMessage=SuccessFully Inserted")) {
                                SharedPreferences.Editor ed = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                                ed.putString("RouteId", String.valueOf(selectedPoliceStationId));
                                ed.putString("PoliceStationID", String.valueOf(selectedPoliceStationId));
                                ed.putString("PoliceStationName", policeStationSpinner.getSelectedItem().toString());
                                ed.commit();

                                Intent dashboardIntent = new Intent(Jam_SetRouteSuperUser.this, Jam_Dashboard.class);
                                dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(dashboardIntent);
                                overridePendingTransition(android.R.anim.slide_in_left,
                                        android.R.anim.slide_out_right);
                                finish();
                            } else {
                                Toast.makeText(Jam_SetRouteSuperUser.this, "Problems in Setting Route",
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                                getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                            }

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getProgressDialog(Jam_SetRouteSuperUser.this).isShowing()) {
                            getProgressDialog(Jam_SetRouteSuperUser.this).dismiss();
                        }
                        Toast.makeText(Jam_SetRouteSuperUser.this, "Problems in Setting Route",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Inflates the layout, binds the views, wires the spinner listeners and back button, then
     * starts loading stations the way the user type requires.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setroute_other);
        bindViews();
        // position indexes constableIds, which loadConstables fills before it sets the adapter, so
        // the two always have the same length.
        constableSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedConstableId = constableIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //-----------------------back button handling-----------------------//
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // Values read once here are kept in fields; later reads of "UserType" in onClick and
        // submitRouteForUserType go to preferences again.
        SharedPreferences shareLogin = getSharedPreferences("LoginData", MODE_PRIVATE);
        userId = shareLogin.getString("UserId", "");
        userType = shareLogin.getString("UserType", "");
        serviceUrl = webServiceConfig.serviceUrl;

        // "Other" users first choose city or rural, which then loads the matching police stations
        if (userType.equals("Other")) {
            cityRuralLabel.setVisibility(View.VISIBLE);
            cityRuralSpinner.setVisibility(View.VISIBLE);
            cityRuralOptions.add("City");
            cityRuralOptions.add("Rural");

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, cityRuralOptions);
            // The listener is added after the adapter; the spinner reports its initial selection,
            // position 0 ("City"), once laid out, so city stations load with no user action.
            cityRuralSpinner.setAdapter(adapter);
            cityRuralSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(
                        AdapterView<?> parent,
                        View view,
                        int position,
                        long id) {
                    // The station label, spinner and Set Route button stay hidden until a city or
                    // rural choice is reported.
                    cityOrRuralSelection = cityRuralOptions.get(position).toString();
                    policeStationLabel.setVisibility(View.VISIBLE);
                    policeStationSpinner.setVisibility(View.VISIBLE);
                    setRouteButton.setVisibility(View.VISIBLE);
                    checkNetworkAndLoadByCityType(true);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } else {
            policeStationLabel.setVisibility(View.VISIBLE);
            policeStationSpinner.setVisibility(View.VISIBLE);
            setRouteButton.setVisibility(View.VISIBLE);
            //check network connection and then load police stations
            checkNetworkAndLoadPoliceStations(true);
        }

    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout, and before
     * onCreate wires listeners to these fields.
     */
    public void bindViews() {

        //------------for setting route----------------------------//
        constableSpinner = (Spinner) findViewById(R.id.spConstables);
        policeStationSpinner = (Spinner) findViewById(R.id.spPoliceStation);
        cityRuralSpinner = (Spinner) findViewById(R.id.spCityRural);
        policeStationLabel = (TextView) findViewById(R.id.psIdLabel);
        cityRuralLabel = (TextView) findViewById(R.id.cityRuralLabel);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        setRouteButton = (Button) findViewById(R.id.btnSetRoute);
        homeguardLayout = (LinearLayout) findViewById(R.id.llHomeGuard);

        // Both buttons share this activity's onClick, which tells them apart by view id.
        confirmButton.setOnClickListener(this);
        setRouteButton.setOnClickListener(this);
    }

    /**
     * Used by Set Route for non-home-guard users; it creates a dialog when show is true, which
     * submitRouteForUserType then replaces, and an offline device gets a short toast with no
     * request.
     */
    public void checkNetworkAndSubmitRouteForUserType(boolean show) {

        //-------------------check network connection------------------------//
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.isConnected()) {
            if (show == true) {
                //-----------------------progress bar------------------------------------//
                progressDialog = new ProgressDialog(this);

                //------------transparent background for progress bar-----------------//
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                progressDialog.setIndeterminate(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.show();
                progressDialog.setContentView(R.layout.progress);
            }

            submitRouteForUserType();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.",
                    Toast.LENGTH_SHORT).show();
        }

    }
}
