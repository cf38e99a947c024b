/*
 * Lets a patrol user pick a patrolling type, a police station and a route, then registers that
 * route with the server under today's date and keeps the choice in the LoginData preferences.
 * Tapping one of three type switches checks the network and fetches the stations of the stored
 * user. The station button, or a list with a single station, leads to a route fetch. The submit
 * button, or a list with a single route, leads to the save call. Names and ids are kept in
 * parallel arrays indexed by spinner position, while policeStationId and routeId hold the current
 * choice.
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

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

public class SetRoute extends AppCompatActivity implements View.OnClickListener,OnShowcaseEventListener {
    public ShowcaseView showcaseView;
    /**
     * An empty string means nothing is chosen yet. onClick refuses to save while routeId is empty,
     * and clearRoutes resets it to empty whenever the station changes or routes are refetched.
     */
    public String policeStationId = "", routeId = "";
    /**
     * Each ids array is filled in the same loop as its names array, so index i of both describes
     * the same row. The spinner position is used directly as an index into the ids array.
     */
    public String[] routeNames = null,
            routeIds = null,
            policeStationNames = null,
            policeStationIds = null;
    public Spinner routeSpinner, policeStationSpinner;
    public Button submitButton, stationButton;
    public String userId;
    public Dialog progressDialog;
    public TextView loginLink, typeLabel, firstLabel, secondLabel;
    /**
     * Stays empty until a type switch is tapped. saveRoute stores it as USERTYPE.
     */
    public String userType = "";
    public SwitchIconView fixSwitch, pcrVanSwitch, bikeSwitch;

    /**
     * Builds the tutorial overlay that onCreate shows only while the ShowcaseData flag is not
     * "true". The end button is pinned to the bottom-right corner, and the highlight targets the
     * set-route button.
     */
    public void showTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.setRouteButton, SetRoute.this);

        showcaseView = new ShowcaseView.Builder(SetRoute.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aa4\u0aae\u0abe\u0ab0\u0ac7 \u0aaa\u0ac7\u0a9f\u0acd\u0ab0\u0acb\u0ab2\u0abf\u0a82\u0a97 \u0a9f\u0abe\u0a88\u0aaa \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac0 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7. \u0aa4\u0acd\u0aaf\u0abe\u0ab0\u0aac\u0abe\u0aa6 \u0aaa\u0acb\u0ab2\u0ac0\u0ab8 \u0ab8\u0acd\u0a9f\u0ac7\u0ab6\u0aa8 \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ac0 \u0ab8\u0ac7\u0a9f \u0aaa\u0acb\u0ab2\u0ac0\u0ab8 \u0ab8\u0acd\u0a9f\u0ac7\u0ab6\u0aa8 \u0aac\u0a9f\u0aa8 \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7. \u0aa4\u0acd\u0aaf\u0abe\u0ab0\u0aac\u0abe\u0aa6 \u0aa4\u0aae\u0aa8\u0ac7 \u0a9c\u0ac7 \u0ab0\u0ac2\u0a9f \u0a86\u0aaa\u0ab5\u0abe\u0aae\u0abe\u0a82 \u0a86\u0ab5\u0acd\u0aaf\u0acb \u0ab9\u0acb\u0aaf \u0aa4\u0ac7 \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ac0 \u0ab8\u0ac7\u0a9f \u0ab0\u0ac2\u0a9f \u0aac\u0a9f\u0aa8 \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.string.ok)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_still_picture)
                .build();
        // The layout params built at the top of this method only take effect here, after build()
        // has created the view.
        showcaseView.setButtonPosition(lps);
        final Context context = this;
        // This anonymous listener writes the "seen" flag when the overlay hides. That flag is what
        // stops onCreate from calling showTutorial again on later launches.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                SharedPreferences showcasePrefs = context.getSharedPreferences(
                        "ShowcaseData", MODE_PRIVATE);
                SharedPreferences.Editor editor = showcasePrefs.edit();
                // The value must be the exact string "true", because onCreate compares it with
                // equals rather than parsing a boolean.
                editor.putString("SetRoute", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Must run after setContentView, since every lookup here searches the inflated
     * activity_je_routes layout. The activity itself handles the submit and station buttons
     * through onClick, which tells them apart by view id.
     */
    public void bindViews() {
        routeSpinner = (Spinner) findViewById(R.id.spDynamicRoute);
        submitButton = (Button) findViewById(R.id.Submitbutton);
        stationButton = (Button) findViewById(R.id.stationbutton);
        policeStationSpinner = (Spinner) findViewById(R.id.spDynamicStationRoute);
        loginLink = (TextView) findViewById(R.id.changeLogin);
        submitButton.setOnClickListener(this);
        stationButton.setOnClickListener(this);

        fixSwitch = (SwitchIconView) findViewById(R.id.fixSwitch);
        pcrVanSwitch = (SwitchIconView) findViewById(R.id.pcrVanSwitch);
        bikeSwitch = (SwitchIconView) findViewById(R.id.bikeSwitch);

        firstLabel = (TextView) findViewById(R.id.firstLabel);
        typeLabel = (TextView) findViewById(R.id.typeLabel);
        secondLabel = (TextView) findViewById(R.id.secondLabel);
    }

    /**
     * Guards the station fetch. With no active network, or one that is not available or not
     * connected, only a toast is shown and the request is never sent.
     */
    public void checkNetworkAndFetchStations(boolean showPD) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null
                && activeNetwork.isAvailable()
                && activeNetwork.isConnected()) {
            fetchPoliceStations();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Asks the server for the stations linked to userId and rebuilds the station spinner from the
     * "Table" list in the reply. A list with exactly one station skips the station step by hiding
     * its container and fetching routes at once. Any other count shows the container so the user
     * can pick a station and press the station button.
     */
    public void fetchPoliceStations() {
        progressDialog.show();
        ApiServiceFactory.createService().GetUserPoliceStation(userId, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    // The "no data" reply is detected by the map's string form. When it matches,
                    // the alert's OK button reveals the change-login link so the user can sign in
                    // with another account.
                    if ((result.toString()).contains("{ResponseMessage=Data Not Found}")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(SetRoute.this).create();
                        alertDialog.setTitle(getString(R.string.no_data_title));
                        alertDialog.setMessage(getString(R.string.no_data_msg));
                        alertDialog.setIcon(R.drawable.exclamation);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getString(R.string.ok_btn), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loginLink.setVisibility(View.VISIBLE);
                            }
                        });
                        alertDialog.show();
                    } else {
                        // The reply is treated as a JSON object parsed into a map, with rows under
                        // "Table". A missing key or a different shape throws inside this try
                        // block; the catch only prints the stack trace and the finally block hides
                        // the progress dialog.
                        LinkedTreeMap resTable = (LinkedTreeMap) result;
                        List policeStations = (List) resTable.get("Table");

                        policeStationIds = new String[policeStations.size()];
                        policeStationNames = new String[policeStations.size()];

                        for (int i = 0; i < policeStations.size(); i++) {
                            LinkedTreeMap station = (LinkedTreeMap) policeStations.get(i);
                            // ids arrive as decimal numbers, keep only the integer part
                            policeStationIds[i] = (station.get("PSID")).toString().split("\\.")[0].toString();
                            policeStationNames[i] = (station.get("PoliceStationName")).toString();
                        }

                        ArrayAdapter policeStationAdapter = new ArrayAdapter<String>(SetRoute.this, R.layout.support_simple_spinner_dropdown_item, policeStationNames);
                        // Setting the adapter also makes the spinner select the first station,
                        // which runs the station listener in onCreate and can clear any loaded
                        // routes.
                        policeStationSpinner.setAdapter(policeStationAdapter);
                        progressDialog.dismiss();

                        // With one station there is nothing to choose, so its id is taken straight
                        // from index 0. The flow continues to routes without waiting for the
                        // station button.
                        if (policeStationIds.length == 1) {
                            findViewById(R.id.first).setVisibility(View.GONE);
                            policeStationId = policeStationIds[0];
                            checkNetworkAndFetchRoutes(true);
                        } else {
                            findViewById(R.id.first).setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on both the success path and the exception path, so the progress dialog
                    // is always hidden when this callback ends. A second dismiss on an already
                    // hidden dialog has no visible effect.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request only hides the progress dialog. The spinners keep whatever they
                // held before, and no message is shown.
                progressDialog.dismiss();
            }
        });


    }


    /**
     * Same connectivity guard as for stations, placed in front of the route fetch.
     */
    public void checkNetworkAndFetchRoutes(boolean showPD) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null
                && activeNetwork.isAvailable()
                && activeNetwork.isConnected()) {
            fetchRoutes();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses an empty array rather than null, so the submit check sees a length of 0 and refuses to
     * save. Removing the adapter empties the route spinner, so no route from another station can
     * stay selected.
     */
    private void clearRoutes() {
        routeId = "";
        routeIds = new String[0];
        routeSpinner.setAdapter(null);
    }

    /**
     * Clears the old routes before the request goes out. If the request fails or returns no data,
     * submit is then refused instead of saving a route that belongs to the previous station.
     */
    public void fetchRoutes() {
        progressDialog.show();
        clearRoutes();

        ApiServiceFactory.createService().GET_ROUTE_MASTER_DATA(policeStationId, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    if ((result.toString()).contains("{ResponseMessage=Data Not Found}")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(SetRoute.this).create();
                        alertDialog.setTitle(getString(R.string.no_data_title));
                        alertDialog.setMessage(getString(R.string.no_data_msg));
                        alertDialog.setIcon(R.drawable.exclamation);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getString(R.string.ok_btn), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loginLink.setVisibility(View.VISIBLE);
                            }
                        });
                        alertDialog.show();
                    } else {
                        LinkedTreeMap resTable = (LinkedTreeMap) result;
                        List routes = (List) resTable.get("Table");
                        // Built the same way as the station arrays. For example, an RID of "7.0"
                        // becomes "7", and that string is what is sent to SET_ROUTE.
                        routeIds = new String[routes.size()];
                        routeNames = new String[routes.size()];

                        for (int i = 0; i < routes.size(); i++) {
                            LinkedTreeMap route = (LinkedTreeMap) routes.get(i);
                            // ids arrive as decimal numbers, keep only the integer part
                            routeIds[i] = route.get("RID").toString().split("\\.")[0].toString();
                            routeNames[i] = route.get("Route").toString();
                        }

                        ArrayAdapter routeAdapter = new ArrayAdapter<String>(SetRoute.this, R.layout.support_simple_spinner_dropdown_item, routeNames);
                        routeSpinner.setAdapter(routeAdapter);
                        progressDialog.dismiss();
                        // A single route leads straight to saving. For example, a Table with one
                        // row whose RID is 7.0 sets routeId to "7" and calls SET_ROUTE without the
                        // submit button being pressed.
                        if (routeIds.length == 1) {
                            findViewById(R.id.second).setVisibility(View.GONE);
                            routeId = routeIds[0];
                            checkNetworkAndSaveRoute(true);
                        } else {
                            findViewById(R.id.second).setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    // The finally block dismisses the dialog again. Both calls run on this path,
                    // with the same result.
                    progressDialog.dismiss();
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

    /**
     * The activity's own showcase callbacks are left empty. The work for the tutorial is done by
     * the anonymous listener in showTutorial.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    /**
     * Called once in onCreate, before any fetch, because every network method calls show and
     * dismiss on this dialog. requestWindowFeature comes before setContentView, since Android
     * rejects feature requests once content has been added.
     */
    public void createProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progressdialog_set_route);

    }

    /**
     * Connectivity guard for the save call. It is reached from the submit button and from the
     * single-route shortcut in fetchRoutes.
     */
    public void checkNetworkAndSaveRoute(boolean showPD) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null
                && activeNetwork.isAvailable()
                && activeNetwork.isConnected()) {
            saveRoute();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the user id, the chosen route id and today's date to SET_ROUTE. Only a reply whose
     * text contains the inserted or updated message counts as success.
     */
    public void saveRoute() {
        progressDialog.show();

        int position = routeSpinner.getSelectedItemPosition();
        Calendar calendar = Calendar.getInstance();
        // Produces day, month and four-digit year joined by hyphens. Locale.US keeps the digits in
        // ASCII whatever the device language is.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        //dataPassingDate holds the current date
        String dataPassingDate = df.format(calendar.getTime());
        ApiServiceFactory.createService().SET_ROUTE(userId, "" + routeId, dataPassingDate, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    if ((result.toString()).contains("{ResponseMessage=SuccessFully Inserted}") || (result.toString()).contains("{ResponseMessage=SuccessFully Updated}")) {

                        SharedPreferences loginPrefs = getSharedPreferences(
                                "LoginData", MODE_PRIVATE);
                        SharedPreferences.Editor editor = loginPrefs.edit();
                        // These keys tell other screens that a route is now set. SavedRoutes is
                        // emptied, the ids and station name are kept, and CountOfSoc is the number
                        // of routes loaded for the chosen station.
                        editor.putBoolean("isNewRouteSet", true);
                        editor.putString("SavedRoutes", "");
                        editor.putString("RouteId", routeId);
                        editor.putString("PSID", policeStationId);
                        // Taken from the spinner rather than the id. In the single-station case
                        // the spinner holds only that one station, so it is still the selected
                        // item.
                        editor.putString("PSNAME", policeStationSpinner.getSelectedItem().toString());
                        editor.putInt("CountOfSoc", routeNames.length);
                        editor.putString("isRouteSet", "Yes");
                        editor.putString("USERTYPE", userType);
                        editor.commit();

                        progressDialog.dismiss();
                        Intent intent = new Intent(SetRoute.this, JE_Dashboard.class);
                        // CLEAR_TOP together with finish() keeps this screen from staying on the
                        // back stack under the dashboard.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        finish();

                    } else {
                        // Any other reply keeps the user on this screen with the current choices,
                        // so submit can be tried again.
                        ToastHelper.show(SetRoute.this, "Problems in Setting Route", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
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
            }
        });
    }

    /**
     * A "no" for isRouteSet marks first-time setup, so back simply closes the screen. In every
     * other case back opens the dashboard before this screen finishes.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences prefs = getSharedPreferences(
                "LoginData", MODE_PRIVATE);
        String prevRouteSet = prefs.getString("isRouteSet", "");
        if (prevRouteSet.equalsIgnoreCase("no")) {
            finish();
        } else {
            Intent intent = new Intent(SetRoute.this, JE_Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.Submitbutton) {
            try {
                // A non-empty routeIds means routes have been loaded for the current station. The
                // id that is sent is whatever the route spinner last selected.
                if (routeIds != null && routeIds.length > 0 && !routeId.equals("")) {
                    checkNetworkAndSaveRoute(true);
                } else {
                    ToastHelper.show(SetRoute.this, "Please select route", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (v.getId() == R.id.stationbutton) {
            try {
                // A null selected item means the station spinner has no adapter yet, so there is
                // nothing to fetch. Its position indexes policeStationIds, which was filled in the
                // same order as the names.
                if (policeStationSpinner.getSelectedItem() != null) {
                    int position = policeStationSpinner.getSelectedItemPosition();
                    policeStationId = policeStationIds[position];
                    checkNetworkAndFetchRoutes(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_je_routes);
        SharedPreferences prefs = getSharedPreferences("LoginData", MODE_PRIVATE);
        String isRouteSet = prefs.getString("isRouteSet", "");
        // The isRouteSet flag also chooses the title. First-time setup gets the set-route title
        // and no up arrow; later visits get the change-route title and an up arrow that
        // onOptionsItemSelected sends to onBackPressed.
        if (isRouteSet.equalsIgnoreCase("no")) {
            getSupportActionBar().setTitle(R.string.title_activity_set_route);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_change_route);
        }

        // The dialog is created before any listener can start a fetch, and the views are bound
        // before the listeners below are attached to them.
        createProgressDialog();
        bindViews();

        SharedPreferences showcasePrefs = getSharedPreferences(
                "ShowcaseData", MODE_PRIVATE);
        String tutorialSeen = showcasePrefs.getString("SetRoute", "");

        if (!tutorialSeen.equals("true"))
            showTutorial();

        // Read once here. Every station fetch in this activity sends this id, and an empty string
        // is sent when no UserId is stored.
        userId = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "");

        // Each type switch enables its own icon and disables the other two, so one type appears
        // chosen at a time. Calling setIconEnabled(true) right after switchState leaves the tapped
        // icon enabled whatever switchState did. Every tap also refetches the stations.
        bikeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bikeSwitch.switchState();
                bikeSwitch.setIconEnabled(true);
                pcrVanSwitch.setIconEnabled(false);
                fixSwitch.setIconEnabled(false);
                userType = "Bike";
                typeLabel.setVisibility(View.VISIBLE);
                checkNetworkAndFetchStations(true);

            }
        });
        fixSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fixSwitch.switchState();
                fixSwitch.setIconEnabled(true);
                pcrVanSwitch.setIconEnabled(false);
                bikeSwitch.setIconEnabled(false);
                userType = "Fix";
                typeLabel.setVisibility(View.VISIBLE);
                checkNetworkAndFetchStations(true);

            }
        });
        pcrVanSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pcrVanSwitch.switchState();
                pcrVanSwitch.setIconEnabled(true);
                bikeSwitch.setIconEnabled(false);
                fixSwitch.setIconEnabled(false);
                userType = "PCR Van";
                typeLabel.setVisibility(View.VISIBLE);
                checkNetworkAndFetchStations(true);
            }
        });

        policeStationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the id array built beside the adapter's names. Spinner also
                // fires this for the first item once an adapter is set, so the first item becomes
                // the default selection. Another station drops the routes of the one before.
                if (!policeStationIds[position].equals(policeStationId)) {
                    clearRoutes();
                }
                policeStationId = policeStationIds[position];
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads routeIds at the spinner position. routeIds and the route adapter are
                // rebuilt together in fetchRoutes, so the two stay the same length.
                routeId = routeIds[position];
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The type label and the station and route containers start hidden. The fetch callbacks
        // show the containers only when there is more than one entry to choose from.
        typeLabel.setVisibility(View.GONE);
        findViewById(R.id.first).setVisibility(View.GONE);
        findViewById(R.id.second).setVisibility(View.GONE);

        // The link is only made visible after a "no data" alert. It marks the user as logged out
        // and opens the login screen.
        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), JE_Login.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                SharedPreferences prefs = getSharedPreferences(
                        "LoginData", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("isLoggedIn", false);
                editor.commit();
                finish();
            }
        });
    }


    /**
     * The up arrow is routed through onBackPressed so it follows the same first-setup rule as the
     * back key. True is returned for every item, including ones not handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();

                break;

        }
        return true;
    }

    /**
     * The flag that stops the tutorial from reappearing is written by the anonymous listener in
     * showTutorial, not in this callback.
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

}
