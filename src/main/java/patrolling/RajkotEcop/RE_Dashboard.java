/*
 * Runs the main dashboard screen of the patrolling app. On creation it reads the login role and
 * type from the "LoginData" preferences, shows or hides the report buttons, wires the navigation
 * buttons, starts an in-app update check and, when online, loads the dashboard data. That load
 * fills the banner carousel and writes duty, route and police-station fields into the "UserData"
 * and "LoginData" preferences. The patrol buttons later read those values, plus the dutyState
 * field, to decide which screen to open or which dialog to show. A single progress dialog field,
 * created early in onCreate, is shown by each network call and dismissed in its callbacks.
 */
package patrolling.RajkotEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.list.BannerAdapter;
import app.list.ServiceFactory;
import app.sellelor.ActivityHelper;
import app.model2.UserDutyTime;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.example.library.banner.BannerLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import response.DutyTimeResponse;

import toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RE_Dashboard extends AppCompatActivity {


    /**
     * Starts as "" and is updated only by a successful dashboard load: "Not" when the server row
     * has no CurrentDutyDetail, "" when it has one. Both patrol buttons treat "Not" as "no duty
     * assigned". Until the load finishes they fall through to whatever duty values earlier
     * sessions left in preferences.
     */
    public String dutyState = "";
    /**
     * Assigned in onCreate before the dashboard load is started, so the load callback can set its
     * adapter.
     */
    public BannerLayout bannerLayout;
    /**
     * loadDashboardData appends one full image URL per photo name to this list and then hands it
     * to a new BannerAdapter.
     */
    public ArrayList<String> bannerUrlList = new ArrayList<>();
    /**
     * Read once in onCreate. logoutUser sends this captured value rather than reading preferences
     * again.
     */
    public String userId;
    public boolean isBannerApiRunBefore = false;
    /**
     * Holds the row's ApplicationVersion as text. String.valueOf turns an absent key into the text
     * "null".
     */
    public String serverAppVersion = "";
    /**
     * Parsed by Gson from the setUserDutyTime response. postDutyTime reads only the first list
     * entry.
     */
    public DutyTimeResponse dutyTimeResponse;
    public List<UserDutyTime> dutyTimeList;
    /**
     * The shared progress dialog built by initProgressDialog. loadDashboardData, postDutyTime and
     * logoutUser each show it and dismiss it on every callback path, so it must be created before
     * any of them runs.
     */
    public Dialog dialog;

    /**
     * Tells the user that no duty is assigned. The local dialog shadows the progress-dialog field,
     * so that field is left untouched.
     */
    public void showDutyNotSetDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Back presses do not close this dialog; only its two buttons do.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.custom_dialog_duty_not_set);

        // Both buttons only dismiss the dialog. The ids must exist in custom_dialog_duty_not_set,
        // because a missing view would make findViewById return null.
        View btnCancel = dialog.findViewById(R.id.startEndCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View startEndOK = dialog.findViewById(R.id.startEndOK);
        startEndOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks the server to record a duty time for the stored UID. A result that parses stores the
     * returned detail id, resets the route flag and replaces this screen with RE_SetRoute. It is
     * reached through the retry dialog via postDutyTimeIfOnline.
     */
    public void postDutyTime() {
        // Shown before the request. The error path, both response branches and both catch blocks
        // each dismiss it.
        dialog.show();
        try {

            // The UID is read from LoginData at call time and is "" if no user id was ever saved.
            // The response arrives asynchronously on the listener below.
            AndroidNetworking.post("https://patrol-portal.example/WebService1.asmx/setUserDutyTime")
                    .addBodyParameter("UID", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", ""))
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                // Network or HTTP failure: preferences are left unchanged and the user gets a
                // toast.
                @Override
                public void onError(ANError error) {
                    dialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Unable to record duty time. Please try again later.", Toast.LENGTH_SHORT).show();
                                Log.d("error", error.toString());
                                error.printStackTrace();
                            }

                            @Override
                            public void onResponse(JSONObject response) {
                                // Parsing errors, such as an empty duty list making get(0) throw,
                                // are caught here so the progress dialog still closes.
                                try {
                                    // An exact text match on the compact JSON of the no-data
                                    // reply. Any extra field makes the reply fall through to the
                                    // Gson branch. A match only clears the stored detail id and
                                    // does not navigate.
                                    if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                                        SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                        editor.putString("UserDutyTimeDetailID", "");
                                        editor.commit();
                                    } else {
                                        Gson gson = new Gson();
                                        // Gson maps the whole reply onto DutyTimeResponse. Only
                                        // the first UserDutyTime entry is consulted below.
                                        dutyTimeResponse = gson.fromJson(response.toString(), DutyTimeResponse.class);
                                        dutyTimeList = dutyTimeResponse.getDutyTimeList();
                                        // An id whose text form is "null" is stored as "", the
                                        // same value used when the server found no data.
                                        if (dutyTimeList.get(0).getUserDutyTimeDetailId().toString().equals("null")) {
                                            SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                            editor.putString("UserDutyTimeDetailID", "");
                                            editor.commit();
                                        } else {

                                            SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                            // Keeps the part before the first dot, so a numeric id
                                            // rendered as "1234.0" is stored as "1234".
                                            editor.putString("UserDutyTimeDetailID", dutyTimeList.get(0).getUserDutyTimeDetailId().toString().split("\\.")[0]);
                                            editor.commit();
                                        }


                                        // Set in both duty-type branches. The non-Fix branch below
                                        // writes it again together with BackgroundService.
                                        SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                        editor.putString("BackgroundService1Hour", "True");
                                        editor.commit();

                                        // DutyType is written by loadDashboardData from the
                                        // server's DutyTye field. If no dashboard load has stored
                                        // it, the value is "" and the non-Fix branch runs.
                                        String dutyType = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "");
                                        // Both branches reset isRouteSet to "No" and open
                                        // RE_SetRoute with CLEAR_TOP, finishing this activity.
                                        // Only the non-Fix branch also turns on BackgroundService.
                                        if (dutyType.equals("Fix")) {

                                            SharedPreferences.Editor loginDataEditor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                            loginDataEditor.putString("isRouteSet", "No");
                                            loginDataEditor.commit();

                                            final Intent setRouteIntent = new Intent(getApplicationContext(), RE_SetRoute.class);
                                            setRouteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(setRouteIntent);
                                            finish();

                                        } else {
                                            SharedPreferences.Editor userDataEditor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                            userDataEditor.putString("BackgroundService", "True");
                                            userDataEditor.putString("BackgroundService1Hour", "True");
                                            userDataEditor.commit();

                                            SharedPreferences.Editor loginDataEditor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                            loginDataEditor.putString("isRouteSet", "No");
                                            loginDataEditor.commit();

                                            final Intent setRouteIntent = new Intent(getApplicationContext(), RE_SetRoute.class);
                                            setRouteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                            startActivity(setRouteIntent);
                                            finish();
                                        }
                                        // Uses the application context, so the success toast still
                                        // shows after finish() has been requested on this
                                        // activity.
                                        ToastHelper.show(getApplicationContext(), getString(R.string.ityb_patroling_start_toast_msg), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                    }
                                    dialog.dismiss();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    dialog.dismiss();
                                }
                            }
                        });
        } catch (Exception ex) {
            // Catches exceptions thrown while building or queuing the request, before any callback
            // exists to dismiss the dialog.
            ex.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * Calls postDutyTime only when an active network exists, reports itself available and is
     * connected. Otherwise it shows a toast and sends no request.
     */
    public void postDutyTimeIfOnline(boolean showMessage) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            // network connection
            postDutyTime();
        } else {

            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
            // no network connection
        }
    }

    /**
     * Offers to re-send the duty time. Retry goes through the connectivity check into
     * postDutyTime; the other buttons just close the dialog. Like the not-set dialog, it ignores
     * the back button.
     */
    public void showDutyRetryDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(false);

        dialog.setContentView(R.layout.custom_dialog_duty_retry);


        View retryOkButton = dialog.findViewById(R.id.retryOK);
        retryOkButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissed first so the retry dialog and the progress dialog shown by
                // postDutyTime are not stacked.
                dialog.dismiss();
                postDutyTimeIfOnline(true);
            }
        });

        View retryCancelButton = dialog.findViewById(R.id.retryCancel);
        retryCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        View startEndOK = dialog.findViewById(R.id.startEndOK);
        startEndOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }


    /**
     * Request code passed to startUpdateFlowForResult, so the update flow's result comes back
     * tagged with 11.
     */
    public static final int UPDATE_REQUEST_CODE = 11;


    /**
     * Creates the update manager that onResume and the update handlers rely on. onCreate calls
     * this before onResume can run. The info lookup is asynchronous and only success is handled,
     * so a failed lookup does nothing.
     */
    public void checkForAppUpdate() {

        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Registered before the info request, so install progress from a download can reach the
        // listener.
        appUpdateManager.registerListener(installStateListener);
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(this::handleUpdateAvailability);
    }


    /**
     * Same connectivity gate as postDutyTimeIfOnline, here guarding the dashboard load.
     */
    public void loadDashboardIfOnline(boolean showMessage) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            // network connection
            loadDashboardData();
        } else {

            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
            // no network connection
        }

    }

    /**
     * Fetches the user's dashboard row through the Retrofit service. Gson hands JSON objects back
     * as LinkedTreeMap, so the reply is read as nested maps and lists. It fills the banner and
     * stores duty, route and police-station values that the patrol buttons and postDutyTime later
     * read from preferences.
     */
    public void loadDashboardData() {
        // Requires initProgressDialog to have run. In onCreate it is called before the load
        // starts.
        dialog.show();
        String loginUserId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "");
        ServiceFactory.createService().getBannerNew(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", ""), new Callback<Object>() {
            @Override
            public void success(Object o, Response response) {
                try {

                    // LinkedTreeMap prints entries as key=value, so this matches a reply whose
                    // text contains the no-data object. In that case nothing is stored and
                    // dutyState keeps its previous value.
                    if (o.toString().contains("{ResponseMessage=No Data Found}")) {
                        System.out.println("No Data Found");
                    } else {
                        // Expects a top-level object with a "Table" array and uses only its first
                        // row. An empty array throws, the catch logs it and the finally closes the
                        // dialog.
                        LinkedTreeMap treeMap = (LinkedTreeMap) o;
                        List list = (List) treeMap.get("Table");
                        LinkedTreeMap linkedTreeMap = (LinkedTreeMap) list.get(0);

                        // A Photo value whose text is "null" removes the banner adapter.
                        if (linkedTreeMap.get("Photo").toString().equals("null")) {
                            bannerLayout.setAdapter(null);
                        } else {
                            String[] bannerPhotoNameList = linkedTreeMap.get("Photo").toString().split("@");
                            for (int i = 0; i < bannerPhotoNameList.length; i++) {
                                bannerUrlList.add("https://patrol-portal.example/Admin/UploadedFiles/Banner/" + bannerPhotoNameList[i]);
                            }
                            BannerAdapter banneradapter = new BannerAdapter(getApplicationContext(), bannerUrlList);
                            bannerLayout.setAdapter(banneradapter);
                        }


                        // String.valueOf is used from here on so a missing key becomes the text
                        // "null" instead of throwing.
                        serverAppVersion=String.valueOf(linkedTreeMap.get("ApplicationVersion"));
                        try {
                            String currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        // CurrentDutyDetail is a hyphen-separated record. Parts 0, 3 and 5 are
                        // read, so it needs at least six parts. For "A-B-C-D-E-F", A becomes
                        // UserDutyTypeDetailID, D becomes UserType and F becomes DutyChangeStatus.
                        // With fewer parts the index throws before commit, and none of these
                        // UserData edits are saved.
                        if(!String.valueOf(linkedTreeMap.get("CurrentDutyDetail")).equals("null")){

                            dutyState="";
                            String[] currentDutyParts = String.valueOf(linkedTreeMap.get("CurrentDutyDetail")).split("-");
                            // Split even when SetRouteDetail is absent: "null".split("-") gives a
                            // single part, and index 2 is only read after the null check below.
                            String[] setRouteParts = String.valueOf(linkedTreeMap.get("SetRouteDetail")).split("-");

                            SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();

                            // The server field name DutyTye is read as written. postDutyTime and
                            // both patrol buttons compare the stored DutyType with "Fix", and
                            // DutyStatus with "Start".
                            editor.putString("TimeData",String.valueOf(linkedTreeMap.get("Time")));
                            editor.putString("DutyType", String.valueOf(linkedTreeMap.get("DutyTye")));
                            editor.putString("DutyStatus", String.valueOf(linkedTreeMap.get("DutyStatus")));
                            editor.putString("DutyChangeStatus", currentDutyParts[5]); // Duty Changed or Not Changed
                            editor.putString("UserDutyTypeDetailID", currentDutyParts[0]);
                            editor.putString("UserType", currentDutyParts[3]);

                            // The editor's pending puts are committed in either branch.
                            if (String.valueOf(linkedTreeMap.get("UserDutyTimeDetailID")).equals("null")) {
                                editor.putString("UserDutyTimeDetailID", "");
                                editor.commit();
                            } else {
                                // Splits on a spaced hyphen and keeps the first piece, so "45 -
                                // extra" stores "45".
                                String[] arrayUserDutyTimeDetailID = String.valueOf(linkedTreeMap.get("UserDutyTimeDetailID")).split(" - ");
                                editor.putString("UserDutyTimeDetailID", arrayUserDutyTimeDetailID[0]);
                                editor.commit();
                            }


                            // PSID comes from the third hyphen-separated part of SetRouteDetail
                            // and is cleared when the field's text is "null".
                            if (String.valueOf(linkedTreeMap.get("SetRouteDetail")).equals("null")) {

                                SharedPreferences.Editor editrID = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                editrID.putString("PSID", "");
                                editrID.commit();
                            } else {
                                SharedPreferences.Editor editrID = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                editrID.putString("PSID", setRouteParts[2]);
                                editrID.commit();
                            }
                        }
                        else{
                            // Only the duty flag changes in this case. Duty values stored by
                            // earlier loads stay in UserData.
                            dutyState="Not";
                        }


                        // RouteId keeps the text before the first dot, so "7.0" becomes "7". An
                        // empty RouteId makes both patrol buttons show the retry dialog for Fix
                        // duty.
                        if (String.valueOf(linkedTreeMap.get("RID")).equals("null")) {
                            SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                            editor.putString("RouteId", "");
                            editor.commit();
                        } else {
                            SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                            editor.putString("RouteId", linkedTreeMap.get("RID").toString().split("\\.")[0]);
                            editor.commit();
                        }

                        String psDetails=String.valueOf(linkedTreeMap.get("PoliceStationDetail"));

                        // Written only when present, so an absent value leaves any earlier stored
                        // detail in place.
                        if (!String.valueOf(linkedTreeMap.get("PoliceStationDetail")).equals("null")) {
                            SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                            editor.putString("PoliceStationDetail", String.valueOf(linkedTreeMap.get("PoliceStationDetail")));
                            editor.commit();
                        }

                    }
                    dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Runs after success, after the early dismiss and after any caught exception,
                    // so the dialog closes on every path of this callback.
                    dialog.dismiss();
                }
            }

            // A failed request only closes the dialog. No message is shown and preferences keep
            // their earlier values.
            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the shared progress dialog once per onCreate. It is cancelable by back press but not
     * by touching outside it.
     */
    public void initProgressDialog() {
        dialog = new Dialog(this);
        // A transparent window background, so only the layout's own content is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // The title feature is requested before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_progress);
    }

    /**
     * An available update that allows the immediate type starts the full-screen update flow.
     * Otherwise an update already downloaded gets the restart snackbar, and any other state is
     * only logged.
     */
    public final void handleUpdateAvailability(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        this,
                        UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }

        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            // Covers an update downloaded in an earlier session and still waiting to be installed.
            showUpdateDownloadedSnackbar();

        } else {
            Log.e("TAG", "checkForAppUpdateAvailability: something else");
        }
    }

    /**
     * A downloaded state shows the restart snackbar, and an installed state unregisters this
     * listener. Other states such as pending or downloading are only logged.
     */
    public InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateDownloadedSnackbar();
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                // Guards against a state change arriving when the update manager field is null.
                if (appUpdateManager != null) {
                    appUpdateManager.unregisterListener(installStateListener);
                }
            } else {
                Log.i("TAG", "InstallStateUpdatedListener: state: " + state.installStatus());
            }
        }
    };


    /**
     * Null until checkForAppUpdate runs in onCreate. onResume dereferences it without a null
     * check, so that order matters.
     */
    public AppUpdateManager appUpdateManager;

    /**
     * Runs on every resume. If an immediate update started earlier is still in progress, for
     * example after the user left the update screen, the flow is launched again so it stays in
     * front. The downloaded check is separate, so both can apply.
     */
    public final void handleResumeUpdate(AppUpdateInfo appUpdateInfo) {

        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }

        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDownloadedSnackbar();
        }
    }

    /**
     * Takes a View so it can serve as the snackbar action. completeUpdate installs the downloaded
     * update and restarts the app.
     */
    public final void completeUpdate(View view) {
        appUpdateManager.completeUpdate();
    }

    public final void showUpdateDownloadedSnackbar() {
        // Stays on screen until its action is used. It needs a view with id container in
        // activity_re_dashboard.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.container), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", this::completeUpdate);
        snackbar.setActionTextColor(getResources().getColor(R.color.colorAccent));
        snackbar.show();
    }


    /**
     * Read in onCreate. The logout dialog of myBtnLogout uses it to choose between server logout
     * and local-only logout.
     */
    public String loginType = "";

    /**
     * Order matters: the layout must be set before any findViewById, the progress dialog before
     * the dashboard load, and the update manager (via checkForAppUpdate) before onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Called before setContentView, so whatever it configures is in place when the layout is
        // inflated.
        ActivityHelper.init(this);
        setContentView(R.layout.activity_re_dashboard);

        initProgressDialog();

        getSupportActionBar().hide();
        String userRole=getSharedPreferences("LoginData",Context.MODE_PRIVATE).getString("USERROLE","");
        // Only the exact, case-sensitive roles PI, ACP and DCP see the two web report buttons.
        if (userRole.equals("PI")||userRole.equals("ACP")||userRole.equals("DCP")) {
            findViewById(R.id.btn_alert_report).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_police_station_patrolling_report).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_alert_report).setVisibility(View.GONE);
            findViewById(R.id.btn_police_station_patrolling_report).setVisibility(View.GONE);
        }
        loginType=getSharedPreferences("LoginData",Context.MODE_PRIVATE).getString("LoginType","");

        if(loginType.equals("Normal")){
            findViewById(R.id.btn_dashboard2).setVisibility(View.GONE);
            findViewById(R.id.btn_view_instruction).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_dashboard2).setVisibility(View.GONE);
            findViewById(R.id.btn_view_instruction).setVisibility(View.GONE);
        }


        LinearLayout buttonStartPatrolling = (LinearLayout) findViewById(R.id.button_start_patroling);
        LinearLayout buttonDailyVisitReport = (LinearLayout) findViewById(R.id.button_daily_visit_report);


        // Each tap flips the report sub-menu between visible and gone.
        findViewById(R.id.report_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout subLayout = (LinearLayout) findViewById(R.id.sublayout_report);
                if (subLayout.getVisibility() == View.VISIBLE) {
                    subLayout.setVisibility(View.GONE);
                } else {
                    subLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        // Like most navigation buttons here, it opens the target with CLEAR_TOP and finishes this
        // activity, so back does not return to this dashboard.
        findViewById(R.id.btn_dashboard2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent dashboard2Intent = new Intent(getApplicationContext(), RE_Dashboard2.class);
                dashboard2Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dashboard2Intent);
                finish();
            }
        });

        findViewById(R.id.btn_view_instruction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent instructionIntent = new Intent(getApplicationContext(), RE_View_Instruction.class);
                instructionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(instructionIntent);
                finish();
            }
        });

        findViewById(R.id.btn_view_attendance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent attendanceIntent = new Intent(getApplicationContext(), RE_View_Attendance.class);
                attendanceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(attendanceIntent);
                finish();
            }
        });


        // Builds the report page address with the stored USERNAME and Password as query values.
        // Uri.encode percent-escapes them so characters like '&' or spaces cannot break the query.
        findViewById(R.id.btn_alert_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://patrol-portal.example/Admin/AlertReportForAndroid.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", ""))
                        + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""));

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent is first pinned to one browser package. If that package is missing,
                // ActivityNotFoundException leads to a plain VIEW intent that the system resolves
                // to any handler.
                browserIntent.setPackage("com.android.chrome");
                try {
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }
            }
        });

        // Same open-in-browser pattern as the alert report, for the police-station patrolling
        // page.
        findViewById(R.id.btn_police_station_patrolling_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://patrol-portal.example/Admin/PoliceStationPatrollingReportForAndroid.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", ""))
                        + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""));

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                browserIntent.setPackage("com.android.chrome");
                try {
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }
            }
        });

        // Picks the next screen from stored duty state. "Not" shows the not-set dialog. For Fix
        // duty an empty RouteId shows the retry dialog. Otherwise a started duty opens RE_SetRoute
        // if it is marked "Duty Changed", else RE_SocListFragment for Fix or RE_Result2 for other
        // types. A duty that has not started shows the retry dialog.
        findViewById(R.id.button_view_patroling).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dutyState.toString().equals("Not")) {

                    showDutyNotSetDialog();

                } else {

                    if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "")
                            .equals("Fix")) {

                        // For example, DutyType "Fix", RouteId "7", DutyStatus "Start" and
                        // DutyChangeStatus "Not Changed" pass both checks and reach
                        // RE_SocListFragment.
                        if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                            showDutyRetryDialog();
                        } else {

                            if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals(
                                    "Start")) {

                                if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {

                                    final Intent setRouteIntent =
                                            new Intent(getApplicationContext(), RE_SetRoute.class);
                                    setRouteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(setRouteIntent);
                                    finish();
                                }
                                else{
                                    final Intent socListIntent =
                                            new Intent(getApplicationContext(), RE_SocListFragment.class);
                                    socListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(socListIntent);
                                    finish();
                                }


                            } else {
                                showDutyRetryDialog();
                            }


                        }
                    } else {


                        // Non-Fix duty skips the route check and goes straight to the start-status
                        // test.
                        if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals(
                                "Start")) {

                            if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {

                                final Intent setRouteIntent =
                                        new Intent(getApplicationContext(), RE_SetRoute.class);
                                setRouteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(setRouteIntent);
                                finish();
                            }
                            else{

                                final Intent result2Intent =
                                        new Intent(getApplicationContext(), RE_Result2.class);
                                result2Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(result2Intent);
                                finish();

                            }

                        } else {
                            showDutyRetryDialog();
                        }
                    }

                }
            }
        });

        // Uses the same gates as the view-patrol button, but a started duty opens RE_SetRoute
        // whether or not it changed. Any other status offers the retry dialog, which can post the
        // duty time.
        buttonStartPatrolling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dutyState.toString().equals("Not")) {

                    showDutyNotSetDialog();


                } else {

                    if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "")
                            .equals("Fix")) {

                        if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                            showDutyRetryDialog();
                        } else {
                            if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals(
                                    "Start")) {
                                final Intent setRouteIntent =
                                        new Intent(RE_Dashboard.this, RE_SetRoute.class);
                                setRouteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                RE_Dashboard.this.startActivity(setRouteIntent);
                                RE_Dashboard.this.finish();
                            } else {
                                showDutyRetryDialog();
                            }

                        }


                    } else {
                        if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals(
                                "Start")) {
                            final Intent setRouteIntent =
                                    new Intent(RE_Dashboard.this, RE_SetRoute.class);
                            setRouteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            RE_Dashboard.this.startActivity(setRouteIntent);
                            RE_Dashboard.this.finish();
                        } else {
                            showDutyRetryDialog();
                        }


                    }
                }
            }
        });

        findViewById(R.id.myBtnLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In this confirmation dialog the negative button carries out the logout and the
                // positive button only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(RE_Dashboard.this);
                builder.setTitle(getString(R.string.ityb_dashboard_logout_alert_title));

                builder.setNegativeButton(getString(R.string.ityb_dashboard_logout_alert_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // For "Normal" logins the logout goes through the server and needs
                                // a network. Any other login type clears its LoginData keys
                                // locally, with no server call, and returns to RE_Login.
                                if (loginType.equals("Normal")) {
                                    logoutIfOnline(true);
                                } else {
                                    SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                    editor.putString("CPOfficerID", "");
                                    editor.putBoolean("isLoggedIn", false);
                                    editor.putString("CPOFFICERNAME", "");
                                    editor.putString("CPOFFICERMOBNO", "");
                                    editor.putString("USERNAME", "");
                                    editor.putString("USERTYPE", "");
                                    editor.putString("LoginType", "");
                                    editor.commit();
                                    ToastHelper.show(RE_Dashboard.this,
                                            getString(R.string.ityb_dashboard_toast_logout_msg), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                    final Intent loginIntent = new Intent(RE_Dashboard.this, RE_Login.class);
                                    startActivity(loginIntent);
                                    finish();

                                }

                            }
                        });
                builder.setPositiveButton(getString(R.string.ityb_dashboard_logout_alert_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        });

        // Opens the daily visit report without CLEAR_TOP but still finishes this activity.
        buttonDailyVisitReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dailyVisitReportIntent = new Intent(RE_Dashboard.this, RE_Daily_Visit_Report.class);
                RE_Dashboard.this.startActivity(dailyVisitReportIntent);
                RE_Dashboard.this.finish();

            }
        });

        findViewById(R.id.button_about_developers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent aboutIntent = new Intent(RE_Dashboard.this,
                        RE_AboutDevelopers.class);
                aboutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(aboutIntent);
                finish();
            }
        });

        // Assigned before loadDashboardIfOnline at the end of onCreate, so the asynchronous load
        // callback finds it set.
        bannerLayout = findViewById(R.id.banner_recycler_view);

        userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "");

        // Stores the language choice in LoginData, then recreate() destroys and rebuilds this
        // activity. onCreate runs again, including another update check and dashboard load.
        findViewById(R.id.btngujarati).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor=getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                editor.putBoolean("is_Gujarati", true);
                editor.commit();
                editor.apply();
                recreate();
            }
        });
        findViewById(R.id.btnenglish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor=getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                editor.putBoolean("is_Gujarati", false);
                editor.commit();
                editor.apply();
                recreate();
            }
        });

        // Unlike myBtnLogout, this button's negative choice always takes the server logout path,
        // whatever the login type.
        findViewById(R.id.btnLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(RE_Dashboard.this);
                builder.setTitle(getString(R.string.ityb_dashboard_logout_alert_title));

                builder.setNegativeButton(getString(R.string.ityb_dashboard_logout_alert_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();


                                logoutIfOnline(true);

                            }
                        });
                builder.setPositiveButton(getString(R.string.ityb_dashboard_logout_alert_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        });


        // Must run before onResume, which immediately uses the update manager this creates.
        checkForAppUpdate();

        // The last step, so the layout, banner view, progress dialog and button handlers all exist
        // before data arrives.
        loadDashboardIfOnline(true);

    }


    /**
     * Re-queries update info each time the screen returns so an interrupted immediate update or a
     * finished download is handled.
     */
    @Override
    public void onResume() {
        super.onResume();

        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> handleResumeUpdate(appUpdateInfo));

    }


    /**
     * The listener is registered only in checkForAppUpdate. After a stop it stays off until
     * onCreate runs again, though onResume still reports a downloaded update through
     * handleResumeUpdate.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    /**
     * Same connectivity gate, guarding the server logout. Offline, only a toast is shown and the
     * user stays logged in.
     */
    public void logoutIfOnline(boolean showMessage) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            // network connection
            logoutUser();
        } else {

            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
            // no network connection
        }
    }

    /**
     * Sends the captured userId and the stored TYPE to the logout service. Only a reply containing
     * the logout message clears the session and opens RE_Login. Any other successful reply just
     * closes the dialog and leaves the user here.
     */
    public void logoutUser() {
        dialog.show();

        ServiceFactory.createService().USERLOGOUT(userId, getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", ""), new Callback<Object>() {
            @Override
            public void success(Object o, Response response) {
                try {

                    // Matched on the map's key=value text, as in loadDashboardData.
                    if (o.toString().contains("{ResponseMessage=User Logout}")) {
                        // Clears the login flag and session keys in LoginData, then the duty keys
                        // in UserData, so the next user starts without stale duty values.
                        SharedPreferences.Editor editor=getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("isLoggedIn", false);
                        editor.putString("TimeID", "");
                        editor.putString("USER_TRANS_TYPE", "");
                        editor.putString("LoginType", "");
                        editor.commit();

                        SharedPreferences.Editor editorUserData=getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                        editorUserData.putString("DutyType", "");
                        editorUserData.putString("Duty", "");
                        editorUserData.putString("DutyStatus", "");
                        editorUserData.commit();

                        dialog.dismiss();

                        ToastHelper.show(RE_Dashboard.this,
                                getString(R.string.ityb_dashboard_toast_logout_msg), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);

                        // Opens the login screen and finishes this one, so back does not return to
                        // the dashboard after logout.
                        final Intent loginIntent = new Intent(RE_Dashboard.this, RE_Login.class);
                        startActivity(loginIntent);
                        finish();
                    }

                    dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Closes the dialog on every path, including a caught exception while clearing
                    // preferences.
                    dialog.dismiss();
                }
            }

            // Network or server failure leaves every preference unchanged and tells the user to
            // try again.
            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "Logout failed.Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
