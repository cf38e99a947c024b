/*
 * Lets a super user pick a patrol vehicle type, a police station and a route, then registers that
 * route with the server for today and opens the dashboard. Tapping a vehicle icon stores the type
 * and requests the user's stations. Choosing a station, by button or automatically when only one
 * comes back, requests that station's routes for the type. Choosing a route, by button or
 * automatically when only one exists, posts the assignment. Parallel id and name arrays and the
 * selected ids in fields carry state between these asynchronous steps, and clearRoutes resets the
 * route step whenever an earlier step is redone.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;
import app.report.ApiServiceFactory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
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

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

public class GE_SetRouteSuperUser extends AppCompatActivity implements View.OnClickListener, OnShowcaseEventListener {

    public Button routeButton;
    public Button policeStationButton;
    /**
     * Selected station id, kept as text with any decimal part stripped. It is empty until a
     * station is chosen and is sent with vehicleType when routes are requested.
     */
    public String policeStationId = "";
    /**
     * Route id that setRoute sends. clearRoutes resets it to empty whenever routes are reloaded,
     * so a route from an earlier station or type cannot be submitted.
     */
    public String routeId = "";
    /**
     * Holds "Bike", "Fix" or "PCR Van", as set by the icon handlers, and stays empty until an icon
     * is tapped. It filters the route query and is saved as USERTYPE on success.
     */
    public String vehicleType = "";
    /**
     * Read from LoginData in onCreate and sent by setRoute. fetchPoliceStations reads its own
     * local copy from the same key.
     */
    public String userId;

    public Spinner routeSpinner;
    public Spinner policeStationSpinner;
    public Dialog progressDialog;
    /**
     * routeNames and routeIds are filled in the same loop, so index i of one matches index i of
     * the other and the spinner position. Both are null until the first route load.
     */
    public String[] routeNames = null;
    public String[] routeIds = null;
    /**
     * Same pairing for stations, filled by fetchPoliceStations and indexed by the station spinner
     * position.
     */
    public String[] policeStationNames = null;
    public String[] policeStationIds = null;
    public TextView subtitleView, vehicleTypeView, titleView;

    public SwitchIconView bikeIcon, pcrVanIcon, fixIcon;
    public TextView loginLinkView;
    public ShowcaseView showcaseView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_ge_set_route_super_menu);
        // "isRouteSet" equal to "no", in any letter case, marks the compulsory first setup, which
        // gets no Up arrow. Any other value, including a missing key, means an existing route is
        // being changed.
        if (!getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("isRouteSet", "").equalsIgnoreCase("no")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_select_route);
        } else {
            getSupportActionBar().setTitle(R.string.title_set_route_menu);
        }
        // The dialog and the view fields must exist before the listeners, the showcase and the
        // fetch callbacks below touch them.
        initProgressDialog();
        bindViews();
        // The tutorial overlay appears until its hide callback stores "true" under ShowcaseData.
        if (!getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).getString("SetRouteSuper", "").equals("true"))
            setupShowcase();

        userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "");
        // Each vehicle icon turns itself on and the other two off, so only one shows as chosen. It
        // then reloads stations; the station request does not use the type, but the reload clears
        // routes listed for the previous type.
        bikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bikeIcon.switchState();
                // Forcing the icon on after switchState keeps it lit even when the same icon is
                // tapped twice.
                bikeIcon.setIconEnabled(true);
                pcrVanIcon.setIconEnabled(false);
                fixIcon.setIconEnabled(false);
                vehicleType = "Bike";
                vehicleTypeView.setVisibility(View.VISIBLE);
                checkNetworkForPoliceStations(true);
            }
        });
        fixIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixIcon.switchState();
                fixIcon.setIconEnabled(true);
                pcrVanIcon.setIconEnabled(false);
                bikeIcon.setIconEnabled(false);
                vehicleType = "Fix";
                vehicleTypeView.setVisibility(View.VISIBLE);
                checkNetworkForPoliceStations(true);

            }
        });
        pcrVanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pcrVanIcon.switchState();
                pcrVanIcon.setIconEnabled(true);
                bikeIcon.setIconEnabled(false);
                fixIcon.setIconEnabled(false);
                vehicleType = "PCR Van";
                vehicleTypeView.setVisibility(View.VISIBLE);
                checkNetworkForPoliceStations(true);
            }
        });
        policeStationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes policeStationIds, which lines up with the names the adapter
                // was built from. Another station drops the routes of the one before.
                if (!policeStationIds[position].equals(policeStationId)) {
                    clearRoutes();
                }
                policeStationId = policeStationIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The position indexes routeIds, which was built in the same loop as the names the adapter
        // shows.
        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                routeId = routeIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The type label and both selection sections start hidden. The fetch callbacks reveal a
        // section only when there is more than one choice.
        vehicleTypeView.setVisibility(View.GONE);
        findViewById(R.id.LL_policeStation).setVisibility(View.GONE);
        findViewById(R.id.LL_route).setVisibility(View.GONE);
        // This link becomes visible after a "Data Not Found" dialog. Tapping it signs out by
        // storing isLoggedIn as false, then closes this screen in favour of the login screen.
        loginLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), GE_Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                GE_SetRouteSuperUser.this.startActivity(intent);
                SharedPreferences.Editor editor = GE_SetRouteSuperUser.this.getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isLoggedIn", false);
                // commit writes synchronously, so the flag is stored before finish runs.
                editor.commit();
                GE_SetRouteSuperUser.this.finish();
            }
        });
    }

    /**
     * Builds the first-run overlay aimed at tv_monthlySummary, with its end button moved to the
     * bottom right. The Gujarati text is shown as given.
     */
    public void setupShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.tv_monthlySummary, GE_SetRouteSuperUser.this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં ક્લિક કરી તમારે પેટ્રોલિંગ ટાઈપ સિલેક્ટ કરવાની રહેશે. ત્યારબાદ પોલીસ સ્ટેશન સિલેક્ટ કરી સેટ પોલીસ સ્ટેશન બટન પર ક્લિક કરવાનું રહેશે. ત્યારબાદ તમને જે રૂટ આપવામાં આવ્યો હોય તે સિલેક્ટ કરી સેટ રૂટ બટન પર ક્લિક કરવાનું રહેશે.")
                .setStyle(R.style.MapIconTextAppearance)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_showcase_view_product)
                .build();
        showcaseView.setButtonPosition(lps);
        // This listener does the persisting: once the overlay has fully hidden, it stores
        // "SetRouteSuper" as "true", so onCreate skips the tutorial on later visits.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                SharedPreferences preferences = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("SetRouteSuper", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    /**
     * Looks up the views of the content layout and makes this activity the click handler for both
     * save buttons, which onClick tells apart by id. It must run after setContentView and before
     * any view field is used.
     */
    public void bindViews() {
        routeSpinner = (Spinner) findViewById(R.id.sp_route);
        policeStationSpinner = (Spinner) findViewById(R.id.sp_policeStation);
        routeButton = (Button) findViewById(R.id.bt_saveRoute);
        policeStationButton = (Button) findViewById(R.id.bt_savePoliceStation);
        loginLinkView = (TextView) findViewById(R.id.tv_loginLink);
        routeButton.setOnClickListener(this);
        policeStationButton.setOnClickListener(this);
        subtitleView = (TextView) findViewById(R.id.tv_vehicleTypeMessage);
        fixIcon = (SwitchIconView) findViewById(R.id.si_fix);
        pcrVanIcon = (SwitchIconView) findViewById(R.id.si_pcrVan);
        bikeIcon = (SwitchIconView) findViewById(R.id.si_bike);
        titleView = (TextView) findViewById(R.id.tv_residentialSurveyMonam);
        vehicleTypeView = (TextView) findViewById(R.id.tv_vehicleTypeText);
        subtitleView = (TextView) findViewById(R.id.tv_vehicleTypeMessage);
    }

    /**
     * Starts the station request only when an active network is both available and connected.
     * Otherwise it shows a toast and changes nothing.
     */
    public void checkNetworkForPoliceStations(boolean autoFetch) {
        android.net.ConnectivityManager connMgr = (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            fetchPoliceStations();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the loader, drops any loaded routes and asks the server for the logged-in user's
     * stations. The callback fills the station arrays and spinner.
     */
    public void fetchPoliceStations() {
        progressDialog.show();
        clearRoutes();
        SharedPreferences preferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String userId = preferences.getString("UserId", "").toString();
        ApiServiceFactory.createApiService().GetSuperUserPoliceStation(userId, new Callback<Object>() {

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
            }

            @Override
            public void success(Object result, Response response) {
                try {
                    // The reply arrives as a Gson map, whose text form is "{key=value}". A reply
                    // holding only a Data Not Found message is therefore recognised by this
                    // substring.
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        AlertDialog alertDialog = new android.app.AlertDialog.Builder(GE_SetRouteSuperUser.this).create();
                        alertDialog.setTitle(getString(R.string.request_failed_title));
                        alertDialog.setMessage(getString(R.string.no_police_stations_found));
                        alertDialog.setIcon(R.drawable.ic_error_dialog);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getString(R.string.authentication_canceled_confirm), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loginLinkView.setVisibility(View.VISIBLE);
                            }
                        });
                        alertDialog.show();
                    } else {
                        // Otherwise the reply must be a map with a "Table" list of row maps. Any
                        // other shape throws into the catch, which only logs it.
                        LinkedTreeMap map = (LinkedTreeMap) result;
                        List<Object> table = (List<Object>) map.get("Table");
                        policeStationIds = new String[table.size()];
                        policeStationNames = new String[table.size()];
                        for (int i = 0; i < table.size(); i++) {
                            LinkedTreeMap row = (LinkedTreeMap) table.get(i);
                            // Gson reads JSON numbers in untyped maps as doubles, so an id of 12
                            // arrives as "12.0" and splitting on the dot keeps "12". An id without
                            // a dot passes through unchanged.
                            String stationId = row.get("PSID").toString();
                            String[] stationIdParts = stationId.split("\\.");
                            policeStationIds[i] = stationIdParts[0].toString();
                            policeStationNames[i] = row.get("PoliceStationName").toString();
                        }
                        ArrayAdapter<String> stationArrayAdapter = new ArrayAdapter<String>(GE_SetRouteSuperUser.this, R.layout.spinner_row, policeStationNames);
                        policeStationSpinner.setAdapter(stationArrayAdapter);
                        progressDialog.dismiss();
                        // A single station is taken as chosen and its routes are loaded at once.
                        if (policeStationIds.length == 1) {
                            findViewById(R.id.LL_policeStation).setVisibility(View.GONE);
                            policeStationId = policeStationIds[0];
                            checkNetworkForRoutes(true);
                        } else {
                            findViewById(R.id.LL_policeStation).setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                } finally {
                    // The finally block hides the loader on every path, including parse
                    // exceptions.
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same connectivity guard, placed in front of the route request.
     */
    public void checkNetworkForRoutes(boolean autoFetch) {
        android.net.ConnectivityManager connMgr = (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            fetchRoutes();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empties the route choice and hides the route section. Both fetches call it before loading,
     * and a change of station calls it too.
     */
    private void clearRoutes() {
        routeId = "";
        routeSpinner.setAdapter(null);
        findViewById(R.id.LL_route).setVisibility(View.GONE);
    }

    /**
     * Requests routes for the current policeStationId and vehicleType. Both callers set
     * policeStationId just before calling.
     */
    public void fetchRoutes() {
        progressDialog.show();
        clearRoutes();
        ApiServiceFactory.createApiService().GET_ROUTE_MASTER_DATA(policeStationId, vehicleType, new Callback<Object>() {
            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
            }

            @Override
            public void success(Object result, Response response) {
                try {
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        AlertDialog alertDialog = new android.app.AlertDialog.Builder(GE_SetRouteSuperUser.this).create();
                        alertDialog.setTitle(getString(R.string.request_failed_title));
                        alertDialog.setMessage(getString(R.string.no_police_stations_found));
                        alertDialog.setIcon(R.drawable.ic_error_dialog);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getString(R.string.authentication_canceled_confirm), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loginLinkView.setVisibility(View.VISIBLE);
                            }
                        });
                        alertDialog.show();
                    } else {
                        // Rows use the same layout as stations, with RID and Route fields. For
                        // example, an RID of 7 arrives as "7.0" and is stored as "7".
                        LinkedTreeMap map = (LinkedTreeMap) result;
                        List<Object> table = (List<Object>) map.get("Table");
                        routeIds = new String[table.size()];
                        routeNames = new String[table.size()];
                        for (int i = 0; i < table.size(); i++) {
                            LinkedTreeMap row = (LinkedTreeMap) table.get(i);

                            String rId = row.get("RID").toString();
                            String[] routeIdParts = rId.split("\\.");

                            routeIds[i] = routeIdParts[0].toString();
                            routeNames[i] = row.get("Route").toString();
                        }
                        ArrayAdapter<String> routeArrayAdapter = new ArrayAdapter<String>(GE_SetRouteSuperUser.this, R.layout.spinner_row, routeNames);
                        routeSpinner.setAdapter(routeArrayAdapter);
                        progressDialog.dismiss();
                        // A single route is taken as chosen and set at once.
                        if (routeIds.length == 1) {
                            findViewById(R.id.LL_route).setVisibility(View.GONE);
                            routeId = routeIds[0];
                            checkNetworkAndSetRoute(true);
                        } else {
                            findViewById(R.id.LL_route).setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                }

            }
        });
    }

    /**
     * One loader dialog is shared by all three requests and shown and hidden around each. Touching
     * outside it does not close it.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // On a dialog, the window feature has to be requested before the content view is set.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.loading);
    }

    /**
     * Connectivity guard before posting the route assignment.
     */
    public void checkNetworkAndSetRoute(boolean autoFetch) {
        android.net.ConnectivityManager connMgr = (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            setRoute();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the user, the route and today's date as day-month-year with two-digit day and month.
     */
    public void setRoute() {
        progressDialog.show();
        Calendar calendar = Calendar.getInstance();
        // Locale.US keeps the digits and dashes fixed whatever the device language is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String strDate = dateFormat.format(calendar.getTime());
        ApiServiceFactory.createApiService().SET_ROUTESUPER(userId, routeId, strDate, new Callback<Object>() {
            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Unable to set route. Please try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(Object result, Response response) {
                try {
                    // Either of these messages means the server stored the assignment.
                    if (result.toString().contains("{ResponseMessage=SuccessFully Inserted}") || result.toString().contains("{ResponseMessage=SuccessFully Updated}")) {
                        // Saves the assignment under LoginData. SavedRoutes is emptied, CountOfSoc
                        // gets the number of routes loaded for the station, and isRouteSet becomes
                        // "Yes", so the next visit shows the Up arrow and back opens the
                        // dashboard.
                        SharedPreferences preferences = getSharedPreferences("LoginData", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("isNewRouteSet", true);
                        editor.putString("SavedRoutes", "");
                        editor.putString("RouteId", routeId);
                        // In the single-station case, the spinner still holds that one name, so
                        // the selected item is that station.
                        editor.putString("PSNAME", policeStationSpinner.getSelectedItem().toString());
                        editor.putString("PSID", policeStationId);
                        editor.putInt("CountOfSoc", routeNames.length);
                        editor.putString("isRouteSet", "Yes");
                        editor.putString("USERTYPE", vehicleType);
                        editor.commit();
                        // With CLEAR_TOP and finish, the dashboard is left as the screen shown,
                        // with this one closed.
                        Intent intent = new Intent(GE_SetRouteSuperUser.this, GE_Dashboard.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        GE_SetRouteSuperUser.this.startActivity(intent);
                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        GE_SetRouteSuperUser.this.finish();
                    } else {
                        // Any other reply shows an error dialog whose button only closes it. The
                        // user can then retry with the save route button.
                        AlertDialog alertDialog = new android.app.AlertDialog.Builder(GE_SetRouteSuperUser.this).create();
                        alertDialog.setTitle(getString(R.string.request_failed_title));
                        alertDialog.setMessage(getString(R.string.no_police_stations_found));
                        alertDialog.setIcon(R.drawable.ic_error_dialog);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getString(R.string.authentication_canceled_confirm), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    }
                    progressDialog.dismiss();
                } catch (Exception error) {
                    error.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("isRouteSet", "").equalsIgnoreCase("no")) {
            finish();
        } else {
            Intent intent = new Intent(this, GE_Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_saveRoute) {
            try {
                if (routeSpinner.getSelectedItem() == null) {
                    ToastHelper.show(this, "No routes", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    checkNetworkAndSetRoute(true);
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        } else if (v.getId() == R.id.bt_savePoliceStation) {
            try {
                if (policeStationSpinner.getSelectedItem() == null) {
                    ToastHelper.show(this, "No police station", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    // Reads the spinner position directly rather than relying on the field set by
                    // the selection listener, then loads routes for that station.
                    int stationPosition = policeStationSpinner.getSelectedItemPosition();
                    policeStationId = policeStationIds[stationPosition];
                    checkNetworkForRoutes(true);
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }

    /**
     * These interface callbacks stay empty, because the listener set in setupShowcase handles the
     * hide event.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }
}
