/*
 * Night patrol dashboard screen. On creation it fetches one per-user row from the server and
 * copies its duty, route, vehicle and feature fields into the "UserData" and "LoginData"
 * preferences, setting dutyState along the way. The button handlers later read those preferences
 * and dutyState to open route setup, the crime list, location, attendance, report or tracking
 * screens, or the fever-check dialog when the duty has not started. The fever-check dialog
 * combines a stored temperature reading with a camera thumbnail (stored in photoBase64 by
 * onActivityResult) and sends both through submitDutyTime. A background task compares the
 * installed version name with one read from the store listing and offers an update dialog.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import toast.ToastHelper;

import app.sellelor.ActivityHelper;

import app.ui.ApiServiceFactory;

import response.DutyResponse;

import app.records.DutyDetail;

import org.jsoup.Jsoup;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SE_Night_Patrolling_Dashboard extends AppCompatActivity {
    // capture image control
    public Uri imageUri;
    /**
     * Holds the parsed reply from submitDutyTime; only the first entry of dutyDetails is ever
     * read.
     */
    public DutyResponse dutyResponse;
    public List<DutyDetail> dutyDetails;
    /**
     * Installed version name, written by VersionCheckTask on its background thread and compared on
     * the UI thread in onPostExecute.
     */
    public String appVersion;
    /**
     * Shared progress dialog used by loadBanner and submitDutyTime; createLoadingDialog must run
     * before either of them calls show().
     */
    public Dialog loadingDialog;
    /**
     * Set to "" by loadBanner when the server row carries a current duty and to "Not" when it does
     * not; the set-route and view-location buttons show the no-duty dialog only on "Not", so
     * before the banner reply arrives they act as if a duty exists.
     */
    public String dutyState ="";
    /**
     * Reassigned every time showFeverCheckDialog builds its dialog; onActivityResult relabels
     * whichever instance was assigned last, so it relies on that dialog having been shown first.
     */
    public Button captureButton;
    public boolean hasPendingRequest = false;
    public String pendingText,captureType, captureSource,captureMode;
    /**
     * The fever fields are filled by showFeverCheckDialog from the stored reading and are posted
     * unchanged by submitDutyTime; they stay "" until a reading has been parsed successfully.
     */
    public String feverStatus="",feverCelsius="",feverFahrenheit="",serverAppVersion="";

    /**
     * onActivityResult tests against the literal 1, not this field, so the two values must stay
     * equal.
     */
    public final int requestCaptureCode = 1;
    /**
     * Empty means no photo has been captured yet; the submit button in the fever dialog refuses to
     * send while it is empty.
     */
    public String photoBase64 = "";

    /**
     * Modal, non-cancellable notice shown when dutyState is "Not". Both close controls restart
     * this activity with CLEAR_TOP and finish the current instance, so onCreate runs again and the
     * banner is fetched anew.
     */
    public void showNoDutyDialog() {
        final Dialog dialog = new Dialog(SE_Night_Patrolling_Dashboard.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_custom_dialog);

        TextView tv = dialog.findViewById(R.id.TextMsg);
        tv.setText(getString(R.string.duty_dialog_message));

        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(v -> {
            dialog.dismiss();
            Intent restartIntent = new Intent(getApplicationContext(), SE_Night_Patrolling_Dashboard.class);
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(restartIntent);
            finish();
        });

        dialog.findViewById(R.id.btn_close).setOnClickListener(v -> {
            dialog.dismiss();
            Intent restartIntent = new Intent(getApplicationContext(), SE_Night_Patrolling_Dashboard.class);
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(restartIntent);
            finish();
        });
        dialog.show();
    }

    /**
     * Posts the user id, adjusted fever values, fever status and Base64 photo as form fields and
     * handles the JSON reply. Callers must already have run showFeverCheckDialog's parsing and
     * captured a photo, because those fields are sent exactly as they stand.
     */
    public void submitDutyTime() {
        // The progress dialog is dismissed again in onResponse (on both the normal and the
        // exception path) and in onError.
        loadingDialog.show();
        Log.e("TAG", "SetUserDutyTime: Show Dialog");
        final String url = "https://service.example/WebService.asmx/setUserDutyTimeNew_2";

        try {
            // The user id comes from "LoginData"; when it is missing, an empty UID is sent.
            SharedPreferences preferences = getSharedPreferences("LoginData",
                    MODE_PRIVATE);
            AndroidNetworking
                    .post(url)
                    .addBodyParameter("UID", preferences.getString("UserId", ""))
                    .addBodyParameter("Fever_C", feverCelsius)
                    .addBodyParameter("Fever_F", feverFahrenheit)
                    .addBodyParameter("FeverStatus", feverStatus)
                    .addBodyParameter("Photo", photoBase64)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("TAG", "onResponse: " + response.toString());
                                // The reply is compared as exact JSON text, so only a reply whose
                                // sole key is ResponseMessage with that value counts as no data;
                                // every other reply is parsed as a DutyResponse.
                                if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                                    SharedPreferences.Editor UserData_editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                                    UserData_editor.putString("UserDutyTimeDetailID", "");
                                    UserData_editor.commit();
                                } else {
                                    // Clearing "Fever" forces a new fever check before the next
                                    // start. Setting isFeverCheck to "False" stops loadBanner from
                                    // opening the fever dialog automatically.
                                    SharedPreferences.Editor UserData_editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                                    UserData_editor.putString("Fever", "");
                                    UserData_editor.putString("isFeverCheck", "False");
                                    UserData_editor.commit();

                                    // An empty details list makes get(0) throw; the catch below
                                    // logs the exception and dismisses the progress dialog without
                                    // navigating anywhere.
                                    dutyResponse = new Gson().fromJson(response.toString(), DutyResponse.class);
                                    dutyDetails = dutyResponse.getDetails();

                                    // The server sends a missing id as the text "null", which is
                                    // stored as an empty string so later checks can test for "".
                                    if (dutyDetails.get(0).getUserDutyTimeDetailID().equals("null")) {
                                        SharedPreferences.Editor detailEditor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                                        detailEditor.putString("UserDutyTimeDetailID", "");
                                        detailEditor.commit();
                                    } else {
                                        SharedPreferences.Editor detailEditor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                                        detailEditor.putString("UserDutyTimeDetailID", dutyDetails.get(0).getUserDutyTimeDetailID());
                                        detailEditor.commit();
                                    }

                                    // Enable background service flags
                                    SharedPreferences.Editor edit = getSharedPreferences("UserData",
                                            MODE_PRIVATE).edit();
                                    edit.putString("BackgroundService1Hour", "True");
                                    edit.commit();

                                    // Navigate based on duty type
                                    SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
                                    // DutyType was stored by loadBanner from field 5 of
                                    // CurrentDutyDetail. Both branches reset isRouteSet to "No"
                                    // and open SE_SetRoute; only a non-"Fix" duty also switches on
                                    // the BackgroundService flag.
                                    if (userPrefs.getString("DutyType", "").equals("Fix")) {

                                        // Reset route status for fixed duty
                                        SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                                        editor.putString("isRouteSet", "No");
                                        editor.commit();

                                        Intent i = new Intent(getApplicationContext(), SE_SetRoute.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        finish();

                                    } else {

                                        // Enable additional background services
                                        SharedPreferences.Editor editor1 = getSharedPreferences("UserData",
                                                MODE_PRIVATE).edit();
                                        editor1.putString("BackgroundService", "True");
                                        editor1.putString("BackgroundService1Hour", "True");
                                        editor1.commit();

                                        // Reset route status for non-fixed duty
                                        SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                                        editor.putString("isRouteSet", "No");
                                        editor.commit();

                                        Intent i = new Intent(getApplicationContext(), SE_SetRoute.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        finish();
                                    }
                                    // The toast uses the application context, so it does not
                                    // depend on this activity, which has just been finished.
                                    ToastHelper.show(getApplicationContext(),
                                            getString(R.string.duty_started_successfully),
                                            Toast.LENGTH_SHORT,
                                            ToastHelper.TYPE_SUCCESS);
                                }
                                loadingDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            loadingDialog.dismiss();
                            anError.printStackTrace();
                            Log.d("Data", "" + anError);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the duty start only when there is an active network; otherwise it shows a fixed
     * offline toast.
     */
    public void submitDutyTimeIfOnline(boolean showToastOnOffline) {
        // Check internet connection
        android.net.ConnectivityManager connMgr = (android.net.ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, for example with every
        // radio off, and that case counts as offline here.
        boolean isOnline = (networkInfo != null
                && networkInfo.isAvailable()
                && networkInfo.isConnected());
        if (isOnline) {
            submitDutyTime();
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    "Network unavailable.Please try again later.",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * Builds the fever-check dialog each time it is called. The stored "Fever" preference drives
     * it: while that value is empty, the results area is hidden and the capture and submit buttons
     * refuse to act. Once a value exists, it is parsed, adjusted and classified into the fever
     * fields that submitDutyTime sends.
     */
    public void showFeverCheckDialog() {
        final Dialog feverCheckDialog = new Dialog(SE_Night_Patrolling_Dashboard.this);
        feverCheckDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feverCheckDialog.setCancelable(false);
        feverCheckDialog.setContentView(R.layout.se_dialog_fever_check_night);
        TextView textFeverCheck = feverCheckDialog.findViewById(R.id.text_FeverCheck);
        captureButton = feverCheckDialog.findViewById(R.id.btn_captureImage);
        TextView tfeverResult = feverCheckDialog.findViewById(R.id.text_FeverResult);

        // Marks the flow as a start ("isStartStop" = "Start") and hands over to SE_FeverCheck,
        // finishing this screen; the dialog is rebuilt later from whatever "Fever" value is stored
        // by then.
        feverCheckDialog.findViewById(R.id.btn_FeverCheck).setOnClickListener(v -> {
            SharedPreferences.Editor UserData_editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
            UserData_editor.putString("isStartStop", "Start");
            UserData_editor.commit();

            Intent feverCheckIntent = new Intent(getApplicationContext(),
                    SE_FeverCheck.class);
            feverCheckIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(feverCheckIntent);
            finish();
        }); //btnFeverCheck


        // The camera is offered only after a fever reading exists. The result arrives in
        // onActivityResult under requestCaptureCode.
        captureButton.setOnClickListener(v -> {
            if (getSharedPreferences("UserData",
                    MODE_PRIVATE).getString("Fever", "").equals("")) {
                ToastHelper.show(getApplicationContext(),
                        getString(R.string.at_first_need_to_do_fever_check),
                        Toast.LENGTH_SHORT,
                        ToastHelper.TYPE_ERROR);
            } else {
                try {
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(captureIntent, requestCaptureCode);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(SE_Night_Patrolling_Dashboard.this,
                            "Whoops - your device doesn't support capturing images!",
                            Toast.LENGTH_SHORT).show();
                }
            }

        });//btnCaptureImage

        try {
            if (getSharedPreferences("UserData", MODE_PRIVATE).getString("Fever", "").equals("")) {
                feverCheckDialog.findViewById(R.id.tv_Results).setVisibility(View.GONE);
            } else {
                feverCheckDialog.findViewById(R.id.tv_Results).setVisibility(View.VISIBLE);

                String feverCheck = getSharedPreferences("UserData", MODE_PRIVATE).getString("Fever", "");

                // The stored reading must look like "<celsius>ºC /<fahrenheit>°F". For example,
                // "38.5ºC /101.3°F" splits on "/" into "38.5ºC " and "101.3°F", and the unit
                // splits then leave "38.5" and "101.3". Any other shape throws on an array index
                // or in parseDouble; the outer catch swallows that, leaving the fever fields at
                // their previous values.
                String[] splitC = feverCheck.split("/");
                String[] celsiusParts = splitC[0].split("ºC ");
                String[] splitF = feverCheck.split("/");
                String[] fahrenheitParts = splitF[1].split("°F");

                String celsius = celsiusParts[0];
                String fahrenheit = fahrenheitParts[0];
                double cel = Double.parseDouble(celsius);
                double fah = Double.parseDouble(fahrenheit);

                // Both readings are lowered before display and classification. Continuing the
                // example, 38.5 becomes 37.5 and 101.3 becomes 99.8.
                double mCel = (cel - 1);
                double mFah = (fah - 1.5);

                // String.valueOf prints the doubles in Java's default format, so the label reads
                // "37.5ºC / 99.8°F". Splitting it on " / " gives feverCelsius "37.5ºC" and
                // feverFahrenheit "99.8°F", units included, and those are the strings that get
                // posted.
                textFeverCheck.setText(String.valueOf(mCel) + "ºC" + " / " + String.valueOf(mFah) + "°F");
                feverCelsius = textFeverCheck.getText().toString().split(" / ")[0];
                feverFahrenheit = textFeverCheck.getText().toString().split(" / ")[1];

                if (!getSharedPreferences("UserData", MODE_PRIVATE).getString("Fever", "").equals("")) {
                    try {
                        double maxC = 38.0;
                        double maxF = 100.4;
                        // Reaching either limit counts as fever. The example gives 37.5 < 38.0 and
                        // 99.8 < 100.4, so "No"; a stored 39.0 would adjust to 38.0 and give
                        // "Yes".
                        if ((mCel >= maxC) || (mFah >= maxF)) {
                            feverStatus = "Yes";
                            tfeverResult.setText("Yes");
                            Log.e("Fever", "Yes");
                        } else {
                            feverStatus = "No";
                            tfeverResult.setText("No");
                            Log.e("Fever", "No");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    tfeverResult.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checks run in order: the fever reading first, then the photo. Only when both exist is
        // the dialog dismissed and the submission attempted.
        feverCheckDialog.findViewById(R.id.btn_SubmitDutyTime).setOnClickListener(v -> {
            if (getSharedPreferences("UserData", MODE_PRIVATE).getString("Fever", "").equals("")) {
                ToastHelper.show(getApplicationContext(),
                        getString(R.string.at_first_need_to_do_fever_check),
                        Toast.LENGTH_SHORT,
                        ToastHelper.TYPE_ERROR);

            } else if (photoBase64.equals("")) {
                ToastHelper.show(getApplicationContext(),
                        getString(R.string.image_required),
                        Toast.LENGTH_SHORT,
                        ToastHelper.TYPE_ERROR);
            } else {
                feverCheckDialog.dismiss();
                submitDutyTimeIfOnline(true);

            }
        });

        // Both closing controls set isFeverCheck to "False", so the next loadBanner reply does not
        // reopen this dialog by itself; the dashboard buttons can still open it.
        feverCheckDialog.findViewById(R.id.btn_MinimizeFever).setOnClickListener(v -> {

            SharedPreferences.Editor editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
            editor.putString("isFeverCheck", "False");
            editor.commit();

            feverCheckDialog.dismiss();
        }); //btnCloseFeverCheck

        feverCheckDialog.findViewById(R.id.btn_close).setOnClickListener(v -> {

            SharedPreferences.Editor editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
            editor.putString("isFeverCheck", "False");
            editor.commit();

            feverCheckDialog.dismiss();
        }); //btnCloseFeverCheck

        feverCheckDialog.show();
    }//showFeverCheckDialog
    /**
     * Same connectivity test as submitDutyTimeIfOnline; offline, nothing is fetched and the stored
     * preferences keep their previous values.
     */
    public void loadBannerIfOnline(boolean showToastOnOffline) {
        // Check internet connection
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean isOnline = (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected());

        if (isOnline) {
            loadBanner();
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    "Network unavailable.Please try again later.",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
    /**
     * Fetches the user's banner row through the Retrofit service as an untyped Object. Gson
     * delivers that as nested LinkedTreeMaps, with the rows as a list under "Table"; only the
     * first row is used. Its fields are copied into preferences that the button handlers read
     * later.
     */
    public void loadBanner() {
        loadingDialog.show();
        Log.e("TAG","getBannerTask: Banner");
        SharedPreferences preferences = getSharedPreferences("LoginData",
                MODE_PRIVATE);
        String UID = preferences.getString("UserId","");

        String sUID =preferences.getString("UserId","");

        ApiServiceFactory.createService().getBannerNew3(sUID, new Callback<Object>(){
            @Override
            public void success(Object getDataResponse,Response response) {
                try {
                    // Gson maps print as "{key=value}", so this substring test detects the no-data
                    // reply; in that case nothing is stored and dutyState is left as it was.
                    if (getDataResponse.toString().contains("{ResponseMessage=No Data Found}")) {
                        System.out.println("No Data Found");
                    } else {
                        // The unchecked casts fail with ClassCastException on any other reply
                        // shape, and get(0) fails on an empty table; the outer catch logs either
                        // case and the finally block still dismisses the progress dialog.
                        LinkedTreeMap<String,Object> object = (LinkedTreeMap<String, Object>) getDataResponse;
                        List<Object> list = (List<Object>) object.get("Table");
                        LinkedTreeMap<String,Object> row = (LinkedTreeMap<String, Object>) list.get(0);

                        // row.get(...).toString() throws if the key is absent entirely, while the
                        // String.valueOf calls below turn an absent key into "null" and treat it
                        // like the server's "null" text. A "null" Time is stored as "1".
                        if (row.get("Time").toString().equals("null")) {
                            SharedPreferences.Editor UserData_editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                            UserData_editor.putString("TimeData", "1");
                            UserData_editor.commit();
                        } else {
                            SharedPreferences.Editor UserData_editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                            UserData_editor.putString("TimeData", String.valueOf(row.get("Time")));
                            UserData_editor.commit();
                        }
                        if (row.get("VehicleType").toString().equals("null")) {
                            SharedPreferences.Editor UserData_editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                            UserData_editor.putString("VehicleType", "");
                            UserData_editor.commit();
                        } else {
                            SharedPreferences.Editor UserData_editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                            UserData_editor.putString("VehicleType", String.valueOf(row.get("VehicleType")));
                            UserData_editor.commit();
                        }
                        // CurrentDutyDetail is '~'-separated and needs at least seven fields. For
                        // "A~b~c~D~e~F~G", UserDutyTypeDetailID becomes "A", CraneNo "D", DutyType
                        // "F" and DutyChangeStatus "G".
                        if (!String.valueOf(row.get("CurrentDutyDetail")).equals("null")) {
                            dutyState = "";

                            String currentDutyDetail = String.valueOf(row.get("CurrentDutyDetail"));
                            String setRouteDetail;
                            String dutyDetail;

                            setRouteDetail = String.valueOf(row.get("SetRouteDetail"));

                            dutyDetail = currentDutyDetail;

                            String[] collect = dutyDetail.split("~");
                            // Split even when SetRouteDetail is "null"; indexes 1 and 2 are read
                            // only in the non-"null" branch below.
                            String[] set_route = setRouteDetail.split("-");

                            SharedPreferences.Editor UserData_editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                            // Overwrites the TimeData value written above with the raw Time text.
                            UserData_editor.putString("TimeData", String.valueOf(row.get("Time")));
                            UserData_editor.putString("CraneNo", collect[3]);
                            UserData_editor.putString("DutyType", collect[5]);
                            UserData_editor.putString("DutyChangeStatus", collect[6]);
                            UserData_editor.putString("UserDutyTypeDetailID", collect[0]);

                            if (String.valueOf(row.get("UserDutyTimeDetailID")).equals("null")) {
                                UserData_editor.putString("UserDutyTimeDetailID", "");
                                UserData_editor.putString("DutyStatus", "");
                                UserData_editor.commit();
                            } else {
                                // The value has the form "id - status". For example, "42 - Start"
                                // stores UserDutyTimeDetailID "42" and DutyStatus "Start"; without
                                // the " - " separator, index 1 throws and the outer catch stops
                                // the rest of the processing.
                                String userDutyTimeArray[] = String.valueOf(row.get("UserDutyTimeDetailID")).split(" - ");
                                UserData_editor.putString("UserDutyTimeDetailID", userDutyTimeArray[0]);
                                UserData_editor.putString("DutyStatus", userDutyTimeArray[1]);
                                UserData_editor.commit();

                                // A started, non-"Fix" duty switches on the same background flags
                                // that submitDutyTime sets after a successful start.
                                if (getSharedPreferences("UserData", MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                    if (!getSharedPreferences("UserData", MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {

                                        SharedPreferences.Editor UserData_editor1 = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                                        UserData_editor1.putString("BackgroundService", "True");
                                        UserData_editor1.putString("BackgroundService1Hour", "True");
                                        UserData_editor1.commit();
                                    }
                                }
                            }
                            SharedPreferences.Editor UserData_editor11 = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                            UserData_editor11.putString("PoliceStationDetail", String.valueOf(row.get("PoliceStationDetail")));
                            UserData_editor11.commit();

                            // For the route value "x-5-12", RouteId becomes "5" and PSID "12". A
                            // route part of "0" is stored as an empty RouteId, which the Fix-duty
                            // button paths treat as no route and answer with the fever dialog.
                            if (String.valueOf(row.get("SetRouteDetail")).equals("null")) {
                                SharedPreferences.Editor UserData_editor12 = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                                UserData_editor12.putString("PSID", "");
                                UserData_editor12.putString("RouteId", "");
                                UserData_editor12.commit();
                            } else {
                                SharedPreferences.Editor UserData_editor12 = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                                if (set_route[1].equals("0")) {
                                    UserData_editor12.putString("RouteId", "");
                                } else {
                                    UserData_editor12.putString("RouteId", set_route[1]);
                                }
                                UserData_editor12.putString("PSID", set_route[2]);
                                UserData_editor12.commit();
                            }
                        } else {
                            // The set-route and view-location buttons react to "Not" with the
                            // no-duty dialog.
                            dutyState = "Not";
                        }

                        // Reopens the fever dialog automatically while isFeverCheck is "True";
                        // closing or minimizing the dialog, or a successful submitDutyTime, clears
                        // that flag.
                        if (getSharedPreferences("UserData",
                                MODE_PRIVATE).getString("isFeverCheck", "").equals("True")) {
                            showFeverCheckDialog();
                        }

                        serverAppVersion = String.valueOf(row.get("ApplicationVersion"));

                        SharedPreferences.Editor UserData_editor3 = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                        UserData_editor3.putString("TaskPS", String.valueOf(row.get("TaskPS")));
                        UserData_editor3.putString("CapturePhoto", String.valueOf(row.get("CapturePhoto")));
                        UserData_editor3.commit();

                        SharedPreferences pref_User = getSharedPreferences("LoginData",
                                MODE_PRIVATE);
                        String UserType = pref_User.getString("UserType", "");

                        // Traffic users see the task button only when TaskStatus is "Yes"; every
                        // other user type sees it. Its click handler, however, acts only for
                        // "ECop" users.
                        if (UserType.equals("Traffic")) {
                            if (String.valueOf(row.get("TaskStatus")).equals("Yes")) {
                                findViewById(R.id.btn_ManageTaskTraffic).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.btn_ManageTaskTraffic).setVisibility(View.GONE);
                            }
                        } else {
                            findViewById(R.id.btn_ManageTaskTraffic).setVisibility(View.VISIBLE);
                        }
                    }
                    try {
                        PackageManager manager = getPackageManager();
                        PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                        String version = info.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    loadingDialog.dismiss();
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                finally {
                    loadingDialog.dismiss();
                }
            }

            // On a network or conversion failure, only the progress dialog is closed; the
            // preferences and dutyState keep their earlier values.
            @Override
            public void failure(RetrofitError failError)
            {
                loadingDialog.dismiss();
            }
        });
    }//loadBanner


    /**
     * Builds the shared progress dialog once per activity instance. onCreate calls it before
     * loadBannerIfOnline so that show() has a dialog to act on.
     */
    public void createLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);

        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog的标题，需要在setContentView()之前
        loadingDialog.setContentView(R.layout.loading_dialog_option);//得到加载view
    }

    /**
     * Runs off the UI thread to fetch and scrape the store listing, then shows an update prompt on
     * the UI thread. appVersion is written in doInBackground and read in onPostExecute, which the
     * AsyncTask ordering guarantees.
     */
    public class VersionCheckTask extends AsyncTask<Void, String, String> {
        @Override
        public String doInBackground(Void... params) {
            //getting your package version again
            try {
                PackageManager packageManager = getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                appVersion = packageInfo.versionName;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            org.jsoup.nodes.Element document = null;
            String newVersion = null;
            try {
                // The page is fetched with a 30-second timeout and a desktop browser user agent;
                // an IOException is only logged and leaves newVersion null.
                document = Jsoup.connect(e.cop.master.ServerSetting.url("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en"))
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Looks for elements whose own text contains "Current Version" and treats the
                    // text of their sibling elements as the version.
                    ArrayList element = document.getElementsContainingOwnText("Current Version");
                    for (Object item : element) {
                        org.jsoup.nodes.Element ele = (org.jsoup.nodes.Element) item;
                        if (ele.siblingElements() != null) {
                            ArrayList elements = ele.siblingElements();
                            // Each sibling overwrites newVersion, so the result is the text of the
                            // last sibling of the last matching element, or null if nothing
                            // matches.
                            for (Object sibling : elements) {
                                newVersion = ((org.jsoup.nodes.Element) sibling).text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }




        @Override
        public void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            if (onlineVersion != null) {
                try {
                    if (!onlineVersion.isEmpty() && !(appVersion.equals(onlineVersion))) {
                        final Dialog dialog = new Dialog(SE_Night_Patrolling_Dashboard.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.playstore_update_dialog);

                        dialog.findViewById(R.id.btn_close).setOnClickListener(v -> dialog.dismiss());

                        // Opens the store listing with ACTION_VIEW; if no handler can start it, a
                        // toast is shown instead. The dialog is dismissed in both cases.
                        dialog.findViewById(R.id.dialog_btn_clickhere).setOnClickListener(v -> {
                            try {
                                String url = "https://play.google.com/store/apps/details?id=e.cop.master";
                                Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(storeIntent);
                            } catch (Exception exp) {
                                Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                                exp.printStackTrace();
                            }
                            dialog.dismiss();
                        });

                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }//onPostExecute
    }//VersionCheckTask

    /**
     * Same restart behaviour as showNoDutyDialog, using the tracking layout. The tracking button
     * shows it when the stored tracking flag is not "true".
     */
    public void showTrackingUnavailableDialog() {
        final Dialog dialog = new Dialog(SE_Night_Patrolling_Dashboard.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_tracking_dialog);

        TextView tv = dialog.findViewById(R.id.TextMsg);
        tv.setText(getString(R.string.duty_dialog_message));

        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(v -> {
            dialog.dismiss();
            Intent restartIntent = new Intent(getApplicationContext(), SE_Night_Patrolling_Dashboard.class);
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(restartIntent);
            finish();
        });

        dialog.findViewById(R.id.btn_close).setOnClickListener(v -> {
            dialog.dismiss();
            Intent restartIntent = new Intent(getApplicationContext(), SE_Night_Patrolling_Dashboard.class);
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(restartIntent);
            finish();
        });
        dialog.show();
    }


    /**
     * Only an OK result with request code 1 is used. The camera intent is started without an
     * output URI, so the image comes back as a small Bitmap in the "data" extra. It is encoded as
     * PNG and then Base64 into photoBase64, and the capture button is relabelled to show that a
     * photo exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // This line sits outside the try, so an OK result without an Intent would throw
                // here.
                imageUri = data.getData();
                try {
                    // Pull the captured thumbnail out of the result
                    Bitmap captureBmp = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so Android ignores the quality argument of 100 for this
                    // format.
                    captureBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    // Base64.DEFAULT inserts line breaks every 76 characters, and those breaks are
                    // included in the posted Photo field.
                    photoBase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                    // Updates the capture button of the most recently built fever dialog.
                    captureButton.setText(getString(R.string.image_captured));
                    captureButton.setBackgroundResource(R.drawable.button_capture_image);

                    captureType = "Image";
                    captureSource = "Gallery";
                    captureMode = "Gallery";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Display a toast RESULT_CANCELED
            Toast.makeText(
                    getApplicationContext(),
                    "User cancelled image capture",
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            // Failed - toast
            Toast.makeText(
                    getApplicationContext(),
                    "Sorry! Failed to capture image",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * Back leaves for SE_Dashboard with CLEAR_TOP and finishes this screen instead of returning to
     * whatever screen lies below it.
     */
    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent(getApplicationContext(), SE_Dashboard.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        finish();
        super.onBackPressed();
    }

    /**
     * Order matters here: the layout and action bar come first, then the progress dialog, which
     * loadBannerIfOnline needs. Next come the banner fetch, the button listeners and finally the
     * version check. Because the banner reply is asynchronous, buttons pressed before it arrives
     * read the preferences left by an earlier run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_se_night_patrolling_dashboard);
        getSupportActionBar().setTitle(R.string.night_patrolling_dashboard);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        createLoadingDialog();

        loadBannerIfOnline(true);


        // Each language button stores is_Gujarati and calls recreate(), which runs onCreate again,
        // so the banner fetch and the version check repeat.
        findViewById(R.id.GplzeLanguage).setOnClickListener(v -> {
            SharedPreferences.Editor pref = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
            pref.putBoolean("is_Gujarati", true);
            pref.commit();
            pref.apply();

            recreate();
        });
        findViewById(R.id.EnglishLanguage).setOnClickListener(v -> {
            SharedPreferences.Editor pref = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
            pref.putBoolean("is_Gujarati", false);
            pref.commit();
            pref.apply();

            recreate();
        });

        // Tracking opens only when IsTrackingEnableStatus is exactly the lowercase text "true";
        // this class never writes that key.
        findViewById(R.id.btn_ViewLHS_Tracking).setOnClickListener(view -> {
            if (getSharedPreferences("UserData",MODE_PRIVATE)
                    .getString("IsTrackingEnableStatus","")
                    .equals("true")) {
                Intent i = new Intent(getApplicationContext(), TrackingActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            } else {
                showTrackingUnavailableDialog();
            }
        });

        // Only "ECop" users get a response. A non-"Fix" duty goes to route setup if the duty
        // changed, to the fever dialog if it has not started, and otherwise to the crime list. A
        // "Fix" duty first needs a RouteId and shows the fever dialog without one, then follows
        // the same steps.
        findViewById(R.id.btn_ManageTaskTraffic).setOnClickListener(v -> {
            SharedPreferences pref = getSharedPreferences("LoginData",
                    MODE_PRIVATE);
            String UserType = pref.getString("UserType", "");

            if (UserType.equals("ECop")) {
                if (!getSharedPreferences("UserData",
                        MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                    if (getSharedPreferences("UserData",
                            MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                        Intent in = new Intent(getApplicationContext(),
                                SE_SetRoute.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in);
                        finish();
                    } else {
                        if (!getSharedPreferences("UserData",
                                MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                            showFeverCheckDialog();
                        } else {
                            Intent i = new Intent(getApplicationContext(),
                                    SE_View_All_Crime.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        }
                    }
                } else {
                    if (getSharedPreferences("LoginData",
                            MODE_PRIVATE).getString("RouteId", "").equals("")) {
                        showFeverCheckDialog();
                    } else {
                        if (getSharedPreferences("UserData",
                                MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                            Intent in = new Intent(getApplicationContext(),
                                    SE_SetRoute.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(in);
                            finish();
                        } else {
                            if (!getSharedPreferences("UserData",
                                    MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                showFeverCheckDialog();
                            } else {
                                Intent i = new Intent(getApplicationContext(),
                                        SE_View_All_Crime.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }
                        }
                    }
                }
            }
        });

        // Attendance opens whatever the duty state.
        findViewById(R.id.btn_ViewLHS).setOnClickListener(v -> {
            Intent i = new Intent(getApplicationContext(),
                    SE_View_Attendance.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        });  //btnViewAttendance

        findViewById(R.id.btn_DailyVisitReport).setOnClickListener(v -> {
            Intent i = new Intent(getApplicationContext(),
                    SE_Daily_Visit_Report.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }); //btnAddDailyVisitReport

        // A missing duty shows the no-duty dialog. Otherwise a started duty opens the super-user
        // or the normal route screen, chosen by the "TYPE" key, which differs from the "UserType"
        // key used elsewhere. A duty that has not started shows the fever dialog. A "Fix" duty
        // also needs a non-empty RouteId first.
        findViewById(R.id.btn_SetRoute).setOnClickListener(v -> {
            if (dutyState.toString().equals("Not")) {
                showNoDutyDialog();
            } else {
                if (!getSharedPreferences("UserData", MODE_PRIVATE).getString("DutyType", "").equals("Fix")){
                    if (getSharedPreferences("UserData", MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                        SharedPreferences pref = getSharedPreferences("LoginData", MODE_PRIVATE);
                        String UserType = pref.getString("TYPE", "");
                        if (UserType.equals("SUPERUSER")){
                            Intent routeIntent = new Intent(SE_Night_Patrolling_Dashboard.this, SE_SetRouteSuperUser.class);
                            startActivity(routeIntent);
                            finish();
                        } else {
                            Intent routeIntent = new Intent(SE_Night_Patrolling_Dashboard.this, SE_SetRoute.class);
                            startActivity(routeIntent);
                            finish();
                        }
                    } else {
                        showFeverCheckDialog();
                    }
                } else {
                    if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("RouteId", "").equals("")) {
                        showFeverCheckDialog();
                    } else {
                        if (getSharedPreferences("UserData", MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                            SharedPreferences pref = getSharedPreferences("LoginData", MODE_PRIVATE);
                            String UserType = pref.getString("TYPE", "");
                            if (UserType.equals("SUPERUSER")){
                                Intent routeIntent = new Intent(SE_Night_Patrolling_Dashboard.this, SE_SetRouteSuperUser.class);
                                startActivity(routeIntent);
                                finish();
                            } else {
                                Intent routeIntent = new Intent(SE_Night_Patrolling_Dashboard.this, SE_SetRoute.class);
                                startActivity(routeIntent);
                                finish();
                            }
                        } else {
                            showFeverCheckDialog();
                        }
                    }
                }
            }
        });//btnSetRoute

        // Same gate as set route, except that a started duty marked "Duty Changed" goes to
        // SE_SetRoute and any other started duty goes to SE_View_Location.
        findViewById(R.id.btn_ViewLocation).setOnClickListener(view -> {
            if (dutyState.toString().equals("Not")) {
                showNoDutyDialog();
            }
            else{
                if (!getSharedPreferences("UserData", MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                    if (!getSharedPreferences("UserData", MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                        showFeverCheckDialog();
                    } else {
                            if (getSharedPreferences("UserData", MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                Intent i = new Intent(getApplicationContext(), SE_SetRoute.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            } else {
                                Intent i = new Intent(getApplicationContext(), SE_View_Location.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }
                    }
                } else {
                    if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("RouteId", "").equals("")) {
                        showFeverCheckDialog();
                    } else {
                        if (getSharedPreferences("UserData", MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                            if (getSharedPreferences("UserData", MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                Intent i = new Intent(getApplicationContext(), SE_SetRoute.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            } else {
                                Intent i = new Intent(getApplicationContext(), SE_View_Location.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }
                        } else {
                            showFeverCheckDialog();
                        }
                    }
                }
            }
        });


        // A new task is started on every onCreate, recreate included, so the update prompt can
        // appear again each time.
        VersionCheckTask versionCheckTask = new VersionCheckTask();
        versionCheckTask.execute();
    }

    /**
     * The action-bar home arrow behaves like back; every item reports itself as handled by
     * returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }

}
