/*
 * Drives the home dashboard of a patrol app: it picks a layout and shows or hides menu rows by the
 * stored user type and role, then loads one server row of duty data and copies its fields into the
 * "UserData" and "LoginData" preferences. Most menu taps read those preferences, plus the
 * dutyRouteState field, to choose between opening a screen, showing the restart dialog, or showing
 * the fever-check dialog. The fever dialog, the camera result and submitDutyTime together send a
 * time-in request carrying a temperature reading and a Base64 photo. A second chain signs in to a
 * separate service: fetchFcmToken, then loginToCopeye, then setCopeyeLoginInfo. logout may end
 * with logoutCopeye. Play Core in-app updates are started in onCreate, resumed in onResume and
 * unregistered in onStop. A single progressDialog is shared by all network calls.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.example.library.banner.BannerLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import app.ui.ApiServiceFactory;

import app.adapter.BannerAdapter;

import app.adapter.GalleryAdapter;

import app.sellelor.ActivityHelper;


import app.model.AdminLoginResponse;
import app.model.AdminUserItem;
import app.model.DutyResponse;
import app.model.LoginInfoItem;
import app.model.LoginInfoResponse;

import app.records.DutyDetail;

import toast.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One Activity holds all dashboard state. Its preferences, its fields and the shared
 * progressDialog connect the network callbacks to the click handlers set up in onCreate.
 */
public class SE_Dashboard extends AppCompatActivity {


    /**
     * Spinner shared by every network method. initProgressDialog creates it in onCreate before any
     * request runs. Each success or failure callback is expected to dismiss it.
     */
    public Dialog progressDialog;
    /**
     * Reassigned each time showFeverCheckDialog builds a new dialog. onActivityResult restyles it
     * after a photo is taken, so it refers to the most recently built dialog's button.
     */
    public Button captureButton;
    /**
     * Holds the parsed time-in response from submitDutyTime. Only the first element of its data
     * list is read.
     */
    public DutyResponse dutyResponse;
    public List<DutyDetail> dutyDetails;
    /**
     * Filled by showFeverCheckDialog from the "Fever" preference and sent by submitDutyTime. They
     * keep their earlier values when the stored reading cannot be parsed.
     */
    public String feverCelsius = "", feverFahrenheit = "", feverStatus = "";
    /**
     * Read from LoginData "UserId" in onCreate and sent as the UID query parameter of logout.
     * submitDutyTime and loadBannerAndDashboard read the same preference directly instead.
     */
    public String userId;
    /**
     * Last successful response of loginToCopeye. Its data list is copied into adminUsers, and only
     * the first entry is used.
     */
    public AdminLoginResponse adminLoginResponse;
    public LoginInfoResponse loginInfoResponse;
    /**
     * Entries from the sign-in response. Index 0 supplies the admin id, the status and the user
     * type stored under the "Copeye" keys.
     */
    public List<AdminUserItem> adminUsers;
    public List<LoginInfoItem> loginInfoList;
    /**
     * Full image URLs built from the dashboard row's Photo field. The list is only appended to
     * here and is handed to whichever banner adapter is chosen.
     */
    public ArrayList<String> bannerUrls = new ArrayList<>();

    /**
     * Set from the camera result's data Uri. The photo that is uploaded comes from the bitmap
     * extra, not from this Uri.
     */
    public Uri imageUri;

    public boolean isFlagSet = false;


    /**
     * Set by fetchFcmToken. loginToCopeye stores it as CopeyeDeviceID and setCopeyeLoginInfo sends
     * it as fcm_token, so the token must be fetched before that chain runs.
     */
    public String fcmToken = "", savedText;

    /**
     * Receives the row's ApplicationVersion through String.valueOf, so a missing value becomes the
     * text "null".
     */
    public String appVersion = "";


    public final int startMode = AppUpdateType.IMMEDIATE;

    /**
     * Set to fixed labels in onActivityResult once a camera photo has been encoded.
     */
    public String captureSource, captureSourceLabel, capturedType;
    /**
     * Request code for the immediate update flow. It differs from the camera's request code 1,
     * which lets onActivityResult tell the two results apart.
     */
    public static final int UPDATE_REQUEST_CODE = 11;

    /**
     * Left empty when the dashboard row has a CurrentDutyDetail, and set to "Not" when that detail
     * is missing. Handlers that see "Not" show showRestartDialog instead of navigating. Because it
     * starts empty, those handlers do not block while the row is still loading or when no row is
     * returned.
     */
    public String dutyRouteState = "";




    /**
     * Created in setupAppUpdate. onResume uses it without a null check, so onCreate has to call
     * setupAppUpdate before the first onResume.
     */
    public AppUpdateManager appUpdateManager;
    /**
     * Registered in setupAppUpdate and called as an update download progresses. It removes itself
     * once the install completes, and onStop removes it as well.
     */
    public InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(@NonNull InstallState state) {
            // A finished download waits for the user to restart through the snackbar, whose action
            // calls completeUpdate.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateDownloadedSnackbar();
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                // The listener can run before or after onStop, so the manager is checked before
                // unregistering.
                if (appUpdateManager != null) {
                    appUpdateManager.unregisterListener(installStateListener);
                }
            } else {
                Log.i("TAG", "InstallStateUpdatedListener: state: " + state.installStatus());
            }
        }
    };

    /**
     * Bound as the snackbar action with a method reference. completeUpdate asks Play Core to
     * install the downloaded update and restart the app.
     */
    private  void onRestartClicked(View view) {
        appUpdateManager.completeUpdate();
    }

    /**
     * The snackbar uses LENGTH_INDEFINITE, so it stays on screen until the user acts on it.
     * findViewById(R.id.view) must resolve in whichever layout onCreate inflated, because
     * Snackbar.make throws when given no view.
     */
    private  void showUpdateDownloadedSnackbar() {
        Snackbar snackbar = Snackbar.make(
                findViewById(R.id.view),
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", this::onRestartClicked);
        snackbar.setActionTextColor(getResources().getColor(R.color.font_boy_color));
        snackbar.show();
    }


    /**
     * Sends a logout request and, on a recognised reply, clears the session and duty keys in both
     * preference files. It then either hands over to logoutCopeye or returns to SE_Login. Callers
     * reach it through checkNetworkThenLogout after the user confirms.
     */
    public void logout() {
        // The spinner stays up on the success path that leads into logoutCopeye, which is the
        // method that dismisses it there.
        progressDialog.show();
        try {
            // GET request: UID is the userId field read in onCreate, and UserType comes from the
            // LoginData "TYPE" key, which is distinct from the "UserType" key used elsewhere.
            AndroidNetworking.get("https://patrol.example/PatrolV9_WebService.asmx/UserLogout")
                    .addQueryParameter("UID", userId)
                    .addQueryParameter("UserType", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", ""))
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                          @Override
                          public void onResponse(JSONObject response) {
                              try {
                                  // The whole JSON object is compared as text. Any extra field,
                                  // different spacing or different message goes to the failure
                                  // toast below.
                                  if (response.toString().equals("{\"ResponseMessage\":\"User Logout\"}")) {
                                      // Turns off both background-service flags. submitDutyTime
                                      // and loadBannerAndDashboard set them to "True".
                                      SharedPreferences.Editor editBGService = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                      editBGService.putString("BackgroundService", "");
                                      editBGService.putString("BackgroundService1Hour", "");
                                      editBGService.commit();

                                      // Marks the session as logged out and clears the time and
                                      // transport type entries kept in LoginData.
                                      SharedPreferences.Editor editor1 = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                      editor1.putBoolean("isLoggedIn", false);
                                      editor1.putString("TimeID", "");
                                      editor1.putString("USER_TRANS_TYPE", "");
                                      editor1.commit();

                                      // Clears every duty field that loadBannerAndDashboard and
                                      // submitDutyTime write, so the next dashboard load starts
                                      // from no duty state.
                                      SharedPreferences.Editor editor2 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();

                                      editor2.putString("DutyType", "");
                                      editor2.putString("Duty", "");
                                      editor2.putString("DutyStatus", "");
                                      editor2.putString("CraneNo", "");
                                      editor2.putString("TimeData", "");
                                      editor2.putString("DutyChangeStatus", "");
                                      editor2.putString("UserDutyTypeDetailID", "");
                                      editor2.putString("UserDutyTimeDetailID", "");
                                      editor2.commit();

                                      // CopeyeIsLogin is "True" only after setCopeyeLoginInfo
                                      // succeeds. In that case the second service is signed out
                                      // too, and logoutCopeye does the navigation.
                                      if(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("CopeyeIsLogin", "").equals("True")){
                                          logoutCopeye();
                                      }
                                      else {
                                          ToastHelper.show(SE_Dashboard.this, getString(R.string.logout_msg), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                          // CLEAR_TOP together with finish() leaves SE_Login in
                                          // place of the dashboard instead of stacking on top of
                                          // it.
                                          Intent intent = new Intent(SE_Dashboard.this, SE_Login.class);
                                          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                          startActivity(intent);
                                          finish();
                                      }

                                  } else {
                                      // Reached for any reply other than the exact logout message.
                                      // The preferences stay as they were, so the user remains
                                      // signed in.
                                      progressDialog.dismiss();
                                      Toast.makeText(getApplicationContext(), "Unable to logout. Please try again.", Toast.LENGTH_SHORT).show();
                                  }
                              } catch (Exception e) {
                                  // Failures while writing preferences or navigating are printed,
                                  // and the spinner is closed.
                                  e.printStackTrace();
                                  progressDialog.dismiss();
                              }
                          }

                          @Override
                          public void onError(ANError anError) {
                              // Network or parse failure reported by AndroidNetworking. Nothing is
                              // cleared.
                              progressDialog.dismiss();
                              Toast.makeText(getApplicationContext(), "Unable to logout. Please try again.", Toast.LENGTH_SHORT).show();
                              anError.printStackTrace();
                              Log.d("Data", "" + anError);
                          }
                      }
                    );
        } catch (Exception e) {
            // Catches only exceptions thrown synchronously while the request is built or queued.
            // Request failures arrive in onError instead.
            e.printStackTrace();
        }
    }

    /**
     * Used after failed calls to the second service. It reuses the activity_exit layout with its
     * own header and title. Both buttons only dismiss it, and because it is not cancelable, the
     * buttons are the only way to close it.
     */
    public void showRetryDialog() {
        final Dialog dialog = new Dialog(SE_Dashboard.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_exit);

        TextView header = (TextView) dialog.findViewById(R.id.header);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        header.setText(getString(R.string.alert));
        title.setText(getString(R.string.exit_msg));

        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    // ========================================= FCM Token ===========================
    public void fetchFcmToken() {
        // First step of the second-service sign-in. A successful, non-empty token leads to
        // checkNetworkThenLogin. A failed task only logs and stops. A null or empty result calls
        // this method again, so it keeps requesting until a token arrives.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // The exception is logged, and nothing else in the sign-in chain runs.
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        fcmToken = task.getResult();
                        Log.d("FCM", "::::: token received");
                        // TextUtils.isEmpty covers both null and "". Only a token with content
                        // moves on to the network check.
                        if (!TextUtils.isEmpty(fcmToken)) {
                            if (fcmToken.equals("")) {
                                fetchFcmToken();
                            } else {
                                checkNetworkThenLogin(true);
                            }
                        } else {
                            fetchFcmToken();
                        }
                    }
                });
    }

    /**
     * Shown when dutyRouteState is "Not". Both buttons start a fresh instance of this activity,
     * which reruns onCreate and loadBannerAndDashboard, so the duty detail is fetched again. Only
     * the header text is set; the title keeps the layout's own text.
     */
    public void showRestartDialog() {

        final Dialog dialog = new Dialog(SE_Dashboard.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_exit);

        TextView header = (TextView) dialog.findViewById(R.id.header);
        header.setText(getString(R.string.alert));

        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // CLEAR_TOP together with finish() replaces this instance, so the dashboard is not
                // stacked twice.
                Intent intent = new Intent(getApplicationContext(), SE_Dashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent(getApplicationContext(), SE_Dashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();

    }

    /**
     * Time-in request. It posts UID, both temperature strings, the fever status and photoBase64.
     * On a normal reply it stores the duty time id, turns on background flags and opens
     * SE_SetRoute. showFeverCheckDialog's OK button reaches it through checkNetworkThenSubmitDuty.
     */
    public void submitDutyTime() {
        progressDialog.show();
        try {
            // Body values come from fields that showFeverCheckDialog and onActivityResult fill, so
            // both must run first. The OK button enforces this by requiring a non-empty Fever
            // value and photo.
            AndroidNetworking.post("https://patrol.example/PatrolV9_WebService.asmx/setUserDutyTimeNew_2")
                    .addBodyParameter("UID", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", ""))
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
                                // An exact "No Data Found" reply only clears the stored duty time
                                // id. The user stays on the dashboard, and the spinner is
                                // dismissed below.
                                if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                                    SharedPreferences.Editor editor1 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                    editor1.putString("UserDutyTimeDetailID", "");
                                    editor1.commit();
                                } else {
                                    // Clearing Fever and setting isFeverCheck to "False" stops
                                    // loadBannerAndDashboard from reopening the fever dialog on
                                    // the next load.
                                    SharedPreferences.Editor editor1 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                    editor1.putString("Fever", "");
                                    editor1.putString("isFeverCheck", "False");
                                    editor1.commit();
                                    Gson gson = new Gson();
                                    // Gson maps the reply onto DutyResponse, and only the first
                                    // detail is read. An empty data list throws here, and the
                                    // catch below closes the spinner without navigating.
                                    dutyResponse = gson.fromJson(response.toString(), DutyResponse.class);
                                    dutyDetails = dutyResponse.getData();
                                    // The id is compared with the text "null". That value is
                                    // stored as an empty id.
                                    if(dutyDetails.get(0).getUserDutyTimeDetailId().toString().equals("null")){
                                        SharedPreferences.Editor editor2 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                        editor2.putString("UserDutyTimeDetailID", "");
                                        editor2.commit();
                                    }
                                    else {
                                        SharedPreferences.Editor editor2 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                        // Keeps the part before the first dot. For example,
                                        // "1234.0" is stored as "1234", and "1234" stays "1234".
                                        editor2.putString("UserDutyTimeDetailID", dutyDetails.get(0).getUserDutyTimeDetailId().split("\\.")[0]);
                                        editor2.commit();
                                    }
                                    SharedPreferences.Editor editor4 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                    // The one-hour background flag is turned on for every duty
                                    // type. Only the non-Fix branch below also turns on the main
                                    // flag.
                                    editor4.putString("BackgroundService1Hour", "True");
                                    editor4.commit();
                                    // Both branches reset isRouteSet to "No" and open SE_SetRoute.
                                    // They differ only in whether the BackgroundService flags are
                                    // written.
                                    if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                                        SharedPreferences.Editor editor3 = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                        editor3.putString("isRouteSet", "No");
                                        editor3.commit();

                                        Intent intent = new Intent(getApplicationContext(), SE_SetRoute.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        SharedPreferences.Editor editor2 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                        editor2.putString("BackgroundService", "True");
                                        editor2.putString("BackgroundService1Hour", "True");
                                        editor2.commit();

                                        SharedPreferences.Editor editor3 = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                        editor3.putString("isRouteSet", "No");
                                        editor3.commit();
                                        Intent intent = new Intent(getApplicationContext(), SE_SetRoute.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }

                                    // Uses the application context, so the toast still appears
                                    // after finish() has closed this activity.
                                    ToastHelper.show(getApplicationContext(), getString(R.string.time_in), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                }
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // A failed request shows no message. The stored duty values stay
                            // unchanged.
                            progressDialog.dismiss();
                            anError.printStackTrace();
                            Log.d("Data", "" + anError);
                        }
                    });

        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Sends the time-in only when an active network reports available and connected. Otherwise it
     * shows a toast and sends nothing. The boolean argument is not read.
     */
    public void checkNetworkThenSubmitDuty(boolean network) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            submitDutyTime();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();

        }
    }




    /**
     * Base64 PNG of the last camera photo. It is empty until onActivityResult fills it, and the
     * fever dialog's OK button refuses to submit while it is empty.
     */
    public String photoBase64 = "";





    /**
     * Builds a new non-cancelable dialog on each call. It shows the stored reading lowered as
     * noted below, computes the three fever fields, and gates submission on both a reading and a
     * photo. loadBannerAndDashboard opens it when isFeverCheck is "True", and the duty-gated menu
     * taps open it when duty has not started.
     */
    public void showFeverCheckDialog() {
        final Dialog dialog = new Dialog(SE_Dashboard.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_fever_detect);

        TextView tv_Fever = (TextView) dialog.findViewById(R.id.tv_Fever);
        // The field is rebound here, so a later camera result updates the button of this dialog.
        captureButton = (Button) dialog.findViewById(R.id.action_camera);

        TextView tv_FeverStatus = (TextView) dialog.findViewById(R.id.tv_FeverStatus);
        dialog.findViewById(R.id.btn_recheck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Recheck marks isStartStop as "Start" and leaves for SE_FeverCheck, finishing the
                // dashboard.
                SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                editor.putString("isStartStop", "Start");
                editor.commit();
                Intent intent = new Intent(getApplicationContext(), SE_FeverCheck.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A photo can be taken only after a reading is stored under "Fever".
                if(getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("Fever", "").equals("")){
                    ToastHelper.show(getApplicationContext(), getString(R.string.fever_check_msg), Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
                }
                else {
                    //call the standard inbuilt capture activity
                    Intent takeCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        // Request code 1 is matched in onActivityResult, which encodes the
                        // returned thumbnail into photoBase64.
                        startActivityForResult(takeCaptureIntent, 1);
                    } catch (ActivityNotFoundException e) {
                        //Display error message if phone does not support...
                        Toast.makeText(SE_Dashboard.this, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        try{
            // With no stored reading, the reading row is hidden and the three fever fields keep
            // their previous values.
            if(getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("Fever", "").equals("")){
                dialog.findViewById(R.id.ll_Fever).setVisibility(View.GONE);
            }
            else {
                dialog.findViewById(R.id.ll_Fever).setVisibility(View.VISIBLE);
                String Fever = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("Fever", "");
                // The stored text is split at "/" and the unit markers are cut off. For example,
                // "39.5ºC /103.5°F" gives "39.5" and "103.5". The markers must match the stored
                // characters exactly, or parsing fails.
                String celsiusParts[] = Fever.split("/")[0].split("ºC ");
                String fahrenheitParts[] = Fever.split("/")[1].split("°F");
                String valueCel = celsiusParts[0];
                String valueFar = fahrenheitParts[0];

                // A value that is not a number throws NumberFormatException. The outer catch
                // handles it, and the dialog still opens with the row visible but the fever fields
                // unchanged.
                double worldCelsius = Double.parseDouble(valueCel);
                double worldFarenheit = Double.parseDouble(valueFar);

                // the shown reading is lowered by 1 °C / 1.5 °F
                double otherCelsius = worldCelsius - 1;
                double otherFarenheit = worldFarenheit - 1.5;
                // The sent values come from the displayed text, so they carry the units. For
                // example, 38.5 and 102.0 display as "38.5ºC / 102.0°F", and splitting on " / "
                // gives feverCelsius "38.5ºC" and feverFahrenheit "102.0°F".
                tv_Fever.setText(String.valueOf(otherCelsius) + "ºC / " + String.valueOf(otherFarenheit) + "°F");
                feverCelsius = String.valueOf(tv_Fever.getText().toString().split(" / ")[0]);
                feverFahrenheit = String.valueOf(tv_Fever.getText().toString().split(" / ")[1]);
                if (!getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("Fever", "").equals("")) {

                    try {
                        // The status is "Yes" if either lowered value reaches its limit. For
                        // example, a stored 39.5/103.5 becomes 38.5/102.0, which gives "Yes". A
                        // stored 38.5/101.5 becomes 37.5/100.0, which gives "No".
                        if (otherCelsius >= 38 || otherFarenheit >= 100.4) {
                            feverStatus = "Yes";
                            tv_FeverStatus.setText("Yes");
                            Log.e("Fever", "Yes");
                        } else {
                            feverStatus = "No";
                            tv_FeverStatus.setText("No");
                            Log.e("Fever", "No");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    tv_FeverStatus.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Submission needs both a stored reading and a captured photo. The dialog closes only when
        // both are present, and then the time-in is sent after a network check.
        dialog.findViewById(R.id.btn_Ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    if(getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("Fever", "").equals("")){
                        ToastHelper.show(getApplicationContext(), getString(R.string.fever_check_msg), Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
                    }
                    else {
                        if(photoBase64.equals(""))
                        {
                            ToastHelper.show(getApplicationContext(), getString(R.string.safety_msg), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                        else {
                        dialog.dismiss();
                        checkNetworkThenSubmitDuty(true);
                        }
                    }

            }
        });

        // Exit and No both set isFeverCheck to "False" and close the dialog without sending
        // anything. The next dashboard load will not reopen it automatically.
        dialog.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences.Editor editor4 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                editor4.putString("isFeverCheck", "False");
                editor4.commit();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor4 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                editor4.putString("isFeverCheck", "False");
                editor4.commit();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Bottom-anchored chooser shown after the second service is signed in. Each option opens a
     * vehicle screen and finishes the dashboard.
     */
    public final void showVehicleOptionsDialog() {
        final Dialog dialog = new Dialog(SE_Dashboard.this);
        // requestWindowFeature has to run before setContentView; once content is set the platform
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_copeye_options);
        LinearLayout logsOption = (LinearLayout) dialog.findViewById(R.id.ll_log);
        LinearLayout trackingOption = (LinearLayout) dialog.findViewById(R.id.ll_tracking);
        logsOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), SE_Copeye_View_Vehicle_Logs.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        trackingOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), SE_Copeye_VehicleTrackingListDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
        // Width, transparent background and bottom gravity are applied to the window after show(),
        // so the dialog spans the screen width and sits at the bottom edge.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);

    }



    /**
     * Creates the update manager, registers the install listener and asks for update info. Only a
     * success listener is attached, so a failed query produces nothing.
     */
    public void setupAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(installStateListener);
        Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
        task.addOnSuccessListener(appUpdateInfo -> {
            handleUpdateAvailability(appUpdateInfo);
        });
    }

    /**
     * Starts the blocking immediate flow only when an update is available and that type is
     * allowed. Its result returns to onActivityResult with request code 11. A download that has
     * already finished goes straight to the restart snackbar.
     */
    private void handleUpdateAvailability(AppUpdateInfo appUpdateInfo) {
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
            showUpdateDownloadedSnackbar();
        } else {
            Log.e("TAG", "checkForAppUpdateAvailability: something else");
        }
    }

    /**
     * Runs after onCreate. It depends on setupAppUpdate having already created appUpdateManager.
     */
    @Override
    public void onResume() {
        super.onResume();
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            handleResumeUpdate(appUpdateInfo);
        });
    }

    private void handleResumeUpdate(AppUpdateInfo appUpdateInfo) {
        // An immediate update that was already in progress is brought back to the foreground
        // whenever the activity resumes, so the user cannot continue past it.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        this,
                        UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
        // Checked separately from the branch above, so a finished download also gets the restart
        // snackbar on resume.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDownloadedSnackbar();
        }
    }

    /**
     * Stops install-state callbacks while the activity is not visible. The listener is registered
     * again only through setupAppUpdate.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    /**
     * Signs in to the second service with the USERNAME and Password stored in LoginData. The reply
     * must have status true, a non-empty data list and an active first user. The admin id, status,
     * device token and user type are then stored, and setCopeyeLoginInfo follows. Any other
     * outcome shows showRetryDialog.
     */
    public void loginToCopeye() {
        progressDialog.show();
        try {
            AndroidNetworking.post("http://203.0.113.10:9903/api/UserAdmin/login")
                    .addBodyParameter("user_name", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", ""))
                    .addBodyParameter("password", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A missing or non-boolean "status" field throws JSONException and
                                // skips to the catch below.
                                boolean status = response.getBoolean("status");
                                if (status) {
                                    Gson gson = new Gson();
                                    adminLoginResponse = gson.fromJson(response.toString(), AdminLoginResponse.class);
                                    adminUsers = adminLoginResponse.getData();
                                    if (!adminUsers.isEmpty()) {
                                        // Only index 0 of the data list is examined, even when the
                                        // server returns more entries.
                                        if (adminUsers.get(0).isStatus()
                                        ) {
                                            SharedPreferences.Editor editor1 = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                            editor1.putString("CopeyeAdminId", adminUsers.get(0).getAdminId());
                                            editor1.putString("CopeyeStatus", String.valueOf(adminUsers.get(0).isStatus()));
                                            // Stores the FCM token that fetchFcmToken fetched,
                                            // which is the reason this chain starts with
                                            // fetchFcmToken.
                                            editor1.putString("CopeyeDeviceID", fcmToken);
                                            editor1.putString("CopeyeUser_Type", adminUsers.get(0).getUserType());
                                            editor1.commit();

                                            // This request is asynchronous. The dismiss below runs
                                            // at once, so the follow-up request runs without the
                                            // spinner.
                                            setCopeyeLoginInfo();

                                        } else {
                                            showRetryDialog();
                                        }
                                    } else {
                                        showRetryDialog();
                                    }
                                } else {
                                    showRetryDialog();
                                }
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            progressDialog.dismiss();
                            anError.printStackTrace();
                            Log.d("Data", "" + anError);
                        }
                    });

        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Same connectivity gate as the other checkNetwork methods, wrapped around loginToCopeye. It
     * is called from fetchFcmToken once a token exists.
     */
    public void checkNetworkThenLogin(boolean network) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            loginToCopeye();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();

        }
    }





    /**
     * Chooser with two rows: one opens SE_Add_Suspicustion and the other opens
     * SE_View_Suspicustion. Either choice finishes the dashboard. Tapping outside the dialog does
     * not close it.
     */
    public void showSuspicionDialog() {
        final Dialog dialog = new Dialog(SE_Dashboard.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The transparent background is set first. requestWindowFeature still comes before
        // setContentView, as the platform requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_criminal_options);

        LinearLayout screenshot = (LinearLayout) dialog.findViewById(R.id.ll_screenshot);
        LinearLayout app = (LinearLayout) dialog.findViewById(R.id.ll_app);


        screenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The dialog is dismissed after finish() has been called, which is legal while the
                // activity is still being torn down.
                Intent screenshotIntent = new Intent(getApplicationContext(), SE_Add_Suspicustion.class);
                screenshotIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(screenshotIntent);
                finish();
                dialog.dismiss();

            }
        });

        app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent startIntent = new Intent(getApplicationContext(), SE_View_Suspicustion.class);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startIntent);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }



    /**
     * Same two-row chooser with a different layout. The rows open SE_Add_Vehicle_Check and
     * SE_View_Vehicle_Check.
     */
    public void showVehicleCheckDialog() {
        final Dialog dialog = new Dialog(SE_Dashboard.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_criminal_options_2);

        LinearLayout screenshot = (LinearLayout) dialog.findViewById(R.id.ll_screenshot);
        LinearLayout app = (LinearLayout) dialog.findViewById(R.id.ll_app);


        screenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent screenshotIntent = new Intent(getApplicationContext(), SE_Add_Vehicle_Check.class);
                screenshotIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(screenshotIntent);
                finish();
                dialog.dismiss();

            }
        });

        app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent startIntent = new Intent(getApplicationContext(), SE_View_Vehicle_Check.class);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startIntent);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Signs out of the second service by posting the ids and token that setCopeyeLoginInfo and
     * loginToCopeye stored, with status "false". On status true it clears all six Copeye keys and
     * returns to SE_Login. logout calls it while its spinner is still showing.
     */
    public void logoutCopeye() {
        AndroidNetworking.post("http://203.0.113.10:9903/api/UserLoginInfo/update_user_login_info")
                .addBodyParameter("user_login_info_id", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("CopeyeUserLoginInfoId", ""))
                .addBodyParameter("user_id", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("CopeyeUserId", ""))
                .addBodyParameter("admin_id", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("CopeyeAdminId", ""))
                .addBodyParameter("fcm_token", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("CopeyeToken", ""))
                .addBodyParameter("status", "false")
                .addBodyParameter("user_type", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("CopeyeUser_Type", ""))
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            boolean status = response.getBoolean("status");
                            if (status) {
                                // Closes the spinner that logout opened before this request.
                                progressDialog.dismiss();
                                // Clears CopeyeIsLogin, so the ivCopeye button restarts the full
                                // sign-in chain next time.
                                SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                editor.putString("CopeyeUserId", "");
                                editor.putString("CopeyeAdminId", "");
                                editor.putString("CopeyeUserLoginInfoId", "");
                                editor.putString("CopeyeToken", "");
                                editor.putString("CopeyeIsLogin", "");
                                editor.putString("CopeyeUser_Type", "");
                                editor.commit();
                                ToastHelper.show(SE_Dashboard.this, getString(R.string.logout_msg), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                Intent intent = new Intent(SE_Dashboard.this, SE_Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                // The Copeye keys stay as they were, so a later logout attempt
                                // sends them again.
                                showRetryDialog();
                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            showRetryDialog();
                            // After the retry dialog is shown, the parse error is rethrown as
                            // RuntimeException, so it propagates out of the callback.
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // The network failure closes the spinner and offers the retry dialog, and
                        // the stored keys are left unchanged.
                        showRetryDialog();
                        anError.printStackTrace();
                        Log.d("Data", "" + anError);
                    }
                });

    }

    /**
     * Second step of the sign-in. It posts the stored admin and user ids, the current fcmToken,
     * status "true" and an application name. On success it stores the login-info id and token from
     * the first data item, then sets CopeyeIsLogin to "True" and opens the vehicle options.
     */
    public void setCopeyeLoginInfo() {

        // CopeyeUserId is read from preferences. Among the shown methods, only logoutCopeye writes
        // it, and it writes an empty value.
        AndroidNetworking.post("http://203.0.113.10:9903/api/UserLoginInfo/set_user_login_Info")
                .addBodyParameter("user_id", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("CopeyeUserId", ""))
                .addBodyParameter("admin_id", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("CopeyeAdminId", ""))
                .addBodyParameter("fcm_token", fcmToken)
                .addBodyParameter("status", "true")
                .addBodyParameter("user_type", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("CopeyeUser_Type", ""))
                .addBodyParameter("application_name", "e_cop")
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            boolean status = response.getBoolean("status");
                            if (status) {
                                Gson gson = new Gson();
                                loginInfoResponse = gson.fromJson(response.toString(), LoginInfoResponse.class);
                                loginInfoList = loginInfoResponse.getData();

                                SharedPreferences.Editor editor1 = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                editor1.putString("CopeyeUserLoginInfoId", loginInfoList.get(0).getUserLoginInfoId());
                                editor1.putString("CopeyeToken", loginInfoList.get(0).getToken());
                                // From here on, ivCopeye goes straight to the vehicle options, and
                                // logout also calls logoutCopeye.
                                editor1.putString("CopeyeIsLogin", "True");
                                editor1.commit();
                                Log.d("TAG_KEY_Token", "token stored");
                                Log.d("TAG_KEY_UL_INFO_ID", loginInfoList.get(0).getUserLoginInfoId());

                                // The options dialog opens inside the response callback, right
                                // after the keys are committed.
                                showVehicleOptionsDialog();

                            } else {
                                showRetryDialog();
                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            showRetryDialog();
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        showRetryDialog();
                        anError.printStackTrace();
                        Log.d("Data", "" + anError);
                    }
                });

    }






    /**
     * Connectivity gate in front of logout. Both logout menu rows reach it once the user confirms.
     */
    public void checkNetworkThenLogout(boolean network) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            logout();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Fetches the dashboard row for the stored UserId through the Retrofit service. It fills the
     * banner and copies the duty, route and type fields into preferences, sets dutyRouteState, may
     * reopen the fever dialog, and shows or hides llTrackVehicle. onCreate calls it last, through
     * checkNetworkThenLoadBanner.
     */
    public void loadBannerAndDashboard() {
        progressDialog.show();
        Log.e("TAG", "getBannerTask: " + getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", ""));
        ApiServiceFactory.createService().getBannerNew3(getSharedPreferences("LoginData",
                Context.MODE_PRIVATE).getString("UserId", ""), new Callback<Object>() {
            @Override
            public void success(Object data, Response response) {
                try {

                    // Gson turns an untyped JSON object into a map whose toString has the form
                    // key=value. The no-data reply is therefore detected in that form, and in that
                    // case nothing is stored.
                    if (data.toString().contains("{ResponseMessage=No Data Found}")) {
                        System.out.println("No Data Found");


                    } else {
                        // The response is cast to a map holding a "Table" list of maps. Any other
                        // shape throws ClassCastException into the catch below, which leaves all
                        // stored values as they were.
                        List<LinkedTreeMap<Object, Object>> resArray = (List<LinkedTreeMap<Object, Object>>) ((LinkedTreeMap<Object, Object>) data).get("Table");


                        // Only the first row is used. An empty Table throws, and the rest of the
                        // update is skipped.
                        LinkedTreeMap<Object, Object> row = (LinkedTreeMap<Object, Object>) resArray.get(0);
                        // Photo is read with toString(), so a row without that key throws, and the
                        // remaining fields are not stored.
                        if (!row.get("Photo").toString().equals("null")) {
                            String multiImages[] = row.get("Photo").toString().split("@");
                            for (int i = 0; i < multiImages.length; i++) {
                                bannerUrls.add("https://patrol.example/Patrol/UploadedFiles/Banner/" + multiImages[i]);
                            }
                            // ECop users get GalleryAdapter, and every other user type gets
                            // BannerAdapter, over the same URL list.
                            if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("ECop")) {
                                GalleryAdapter galleryAdapter = new GalleryAdapter(getApplicationContext(), bannerUrls);
                                bannerLayout.setAdapter(galleryAdapter);
                            } else {
                                BannerAdapter bannerAdapter = new BannerAdapter(getApplicationContext(), bannerUrls);

                                bannerLayout.setAdapter(bannerAdapter);
                            }
                        }

                        // String.valueOf turns a missing key into the text "null". That case
                        // stores "1" as TimeData, and any other value is stored as given.
                        if (String.valueOf(row.get("Time")).equals("null")) {
                            SharedPreferences.Editor editor4 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                            editor4.putString("TimeData", "1");
                            editor4.commit();
                        } else {
                            SharedPreferences.Editor editor4 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                            editor4.putString("TimeData", String.valueOf(row.get("Time")));
                            editor4.commit();
                        }

                        if (String.valueOf(row.get("VehicleType")).equals("null")) {
                            SharedPreferences.Editor editor4 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                            editor4.putString("VehicleType", "");
                            editor4.commit();
                        } else {
                            SharedPreferences.Editor editor4 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                            editor4.putString("VehicleType", String.valueOf(row.get("VehicleType")));
                            editor4.commit();
                        }

                        // A duty row exists only when CurrentDutyDetail is present. This branch
                        // clears dutyRouteState, and the else branch sets it to "Not", which
                        // blocks the duty-gated menu taps.
                        if (!String.valueOf(row.get("CurrentDutyDetail")).equals("null")) {
                            dutyRouteState = "";
                            String arr[] = String.valueOf(row.get("CurrentDutyDetail")).split("~");
                            // Split before SetRouteDetail is checked. When the key is missing, the
                            // result is the single element "null", and it is indexed only in the
                            // non-null branch below.
                            String arrSetRoute[] = String.valueOf(row.get("SetRouteDetail")).split("-");
                            SharedPreferences.Editor editor4 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                            editor4.putString("TimeData", String.valueOf(row.get("Time")));
                            // The "~" fields are used by position: 0 becomes UserDutyTypeDetailID,
                            // 3 CraneNo, 5 DutyType and 6 DutyChangeStatus. For example,
                            // "t0~t1~t2~t3~t4~Fix~t6" stores DutyType "Fix". A detail with fewer
                            // than seven parts throws into the catch.
                            editor4.putString("CraneNo", arr[3]);
                            editor4.putString("DutyType", arr[5]);
                            editor4.putString("DutyChangeStatus", arr[6]);
                            editor4.putString("UserDutyTypeDetailID", arr[0]);
                            // Without a duty time id, both the id and DutyStatus are cleared, and
                            // the menu taps then show the fever dialog instead of the duty
                            // screens.
                            if (String.valueOf(row.get("UserDutyTimeDetailID")).equals("null")) {
                                editor4.putString("UserDutyTimeDetailID", "");
                                editor4.putString("DutyStatus", "");
                                editor4.commit();

                            } else {
                                // The value is split on " - " into the id and the status. For
                                // example, "55 - Start" stores id "55" and DutyStatus "Start".
                                String dutyTimData[] = String.valueOf(row.get("UserDutyTimeDetailID")).split(" - ");
                                editor4.putString("UserDutyTimeDetailID", String.valueOf(dutyTimData[0]));
                                editor4.putString("DutyStatus", String.valueOf(dutyTimData[1]));
                                editor4.commit();

                                // A started duty of any type other than Fix turns on both
                                // background flags here, the same way submitDutyTime does after a
                                // time-in.
                                if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                    if (!getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {

                                        SharedPreferences.Editor editor8 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                        editor8.putString("BackgroundService", "True");
                                        editor8.putString("BackgroundService1Hour", "True");
                                        editor8.commit();


                                    }
                                }
                            }

                            SharedPreferences.Editor editor6 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                            editor6.putString("PoliceStationDetail", String.valueOf(row.get("PoliceStationDetail")));
                            editor6.commit();

                            // Route values are "-" separated: part 1 is the route id and part 2
                            // the station id. For example, "x-0-7" stores an empty RouteId and
                            // PSID "7".
                            if (String.valueOf(row.get("SetRouteDetail")).equals("null")) {
                                SharedPreferences.Editor editor8 = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                editor8.putString("PSID", "");
                                editor8.putString("RouteId", "");
                                editor8.commit();
                            } else {
                                SharedPreferences.Editor editor8 = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();

                                // A route id of "0" is stored as empty. Fix-duty taps treat an
                                // empty RouteId as "no route", and they show the fever dialog in
                                // that case.
                                if (arrSetRoute[1].equals("0")) {
                                    editor8.putString("RouteId", "");
                                } else {
                                    editor8.putString("RouteId", String.valueOf(arrSetRoute[1]));
                                }
                                editor8.putString("PSID", String.valueOf(arrSetRoute[2]));
                                editor8.commit();
                            }
                        } else {
                            // With no current duty, most duty-gated taps show the restart dialog
                            // until a reload finds a duty row.
                            dutyRouteState = "Not";
                        }

                        // IsTrackingEnableStatus, CriminalType and OtherType each store an empty
                        // string in place of a missing value.
                        if (String.valueOf(row.get("IsTrackingEnableStatus")).equals("null")) {
                            SharedPreferences.Editor editor4 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                            editor4.putString("IsTrackingEnableStatus", "");
                            editor4.commit();
                        } else {
                            SharedPreferences.Editor editor4 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                            editor4.putString("IsTrackingEnableStatus", String.valueOf(row.get("IsTrackingEnableStatus")));
                            editor4.commit();
                        }

                        if (String.valueOf(row.get("CriminalType")).equals("null")) {
                            SharedPreferences.Editor editor4 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                            editor4.putString("CriminalType", "");
                            editor4.commit();
                        } else {
                            SharedPreferences.Editor editor4 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                            editor4.putString("CriminalType", String.valueOf(row.get("CriminalType")));
                            editor4.commit();
                        }

                        if (String.valueOf(row.get("OtherType")).equals("null")) {
                            SharedPreferences.Editor editor4 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                            editor4.putString("OtherType", "");
                            editor4.commit();
                        } else {
                            SharedPreferences.Editor editor4 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                            editor4.putString("OtherType", String.valueOf(row.get("OtherType")));
                            editor4.commit();
                        }
                        // Reopens the fever dialog after every load while isFeverCheck is "True".
                        // submitDutyTime and the dialog's Exit and No buttons set it back to
                        // "False".
                        if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("isFeverCheck", "").equals("True")) {
                            showFeverCheckDialog();
                        }
                        appVersion = String.valueOf(row.get("ApplicationVersion"));


                        SharedPreferences.Editor editor10 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                        // TaskPS and CapturePhoto are stored through String.valueOf, so a missing
                        // value is saved as the text "null".
                        editor10.putString("TaskPS", String.valueOf(row.get("TaskPS")));
                        editor10.putString("CapturePhoto", String.valueOf(row.get("CapturePhoto")));
                        editor10.commit();
                        // Traffic users see llTrackVehicle only when TaskStatus is "Yes". Every
                        // other user type sees it once a row has loaded. onCreate hides it until
                        // then.
                        if(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("Traffic")) {
                            if (String.valueOf(row.get("TaskStatus")).equals("Yes")) {
                                findViewById(R.id.llTrackVehicle).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.llTrackVehicle).setVisibility(View.GONE);
                            }
                        }
                        else {
                            findViewById(R.id.llTrackVehicle).setVisibility(View.VISIBLE);
                        }


                    }


                    try {
                        String versionName = getPackageManager()
                                .getPackageInfo(getPackageName(), 0).versionName;

                    } catch (PackageManager.NameNotFoundException e1) {
                        e1.printStackTrace();
                    }
                    // Dismissed here and again in finally, so the spinner closes on every path
                    // through success, including the exception path.
                    progressDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request only closes the spinner. No message is shown and the stored
                // values stay as they were.
                progressDialog.dismiss();
            }
        });


    }

    /**
     * Connectivity gate in front of loadBannerAndDashboard. It is called once, at the end of
     * onCreate.
     */
    public void checkNetworkThenLoadBanner(boolean network) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            loadBannerAndDashboard();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Assigned in onCreate before the dashboard request starts. The success callback sets its
     * adapter.
     */
    public BannerLayout bannerLayout;

    /**
     * Builds the transparent, untitled spinner dialog. It must run before any method calls
     * progressDialog.show(), so onCreate calls it right after the layout is set.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature must precede setContentView on the same dialog.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_loader);
    }

    /**
     * Handles two request codes: 1 for the camera photo from the fever dialog, and
     * UPDATE_REQUEST_CODE for the immediate update flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                imageUri = data.getData();
                try {
                    // Without an output Uri, ACTION_IMAGE_CAPTURE returns a small thumbnail Bitmap
                    // in the "data" extra, and that thumbnail is what gets encoded.
                    Bitmap capturedImage = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 does not change the output.
                    capturedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    // Base64.DEFAULT wraps its output in lines, so the Photo value sent by
                    // submitDutyTime contains newline characters.
                    String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                    // Stored before the button is touched, so the photo is kept even if the button
                    // update below throws into the catch.
                    photoBase64 = encodedImage;
                    // The new label and background show that a photo has been taken. Together with
                    // a stored reading, this lets the OK button submit.
                    captureButton.setText(getString(R.string.capture_selfie));
                    captureButton.setBackgroundResource(R.drawable.button_bg_5);
                    capturedType = "Image";
                    captureSource = "Gallery";
                    captureSourceLabel = "Gallery";


                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (resultCode == RESULT_CANCELED) {

                // After a cancellation, photoBase64 keeps any earlier photo and the OK button
                // behaves as before.
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                //Display an error message
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }

        // The immediate update flow started by handleUpdateAvailability or handleResumeUpdate
        // reports back here with request code 11.
        if (requestCode == UPDATE_REQUEST_CODE) {

            if (resultCode != RESULT_OK) {
                Toast.makeText(getApplicationContext(), "App Update download failed.Please try again!", Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(getApplicationContext(), "App Update download failed.Please try again!", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Sets up the whole dashboard. It inflates one of two layouts by user type and applies
     * role-based visibility in successive passes, where later passes override earlier ones. It
     * wires every menu row, then starts the update check and the dashboard request. Views are
     * looked up by id, so every id used must exist in both layouts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the action bar is hidden and before any layout is inflated.
        ActivityHelper.init(this);

        getSupportActionBar().hide();
        // ECop users get their own layout, and all other user types share the second one.
        if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("ECop")) {
            setContentView(R.layout.se_dashboard_bkp2);
        } else {
            setContentView(R.layout.se_dashboard_bkp_52);
        }

        // Has to come before the request at the end of this method, which shows the spinner.
        initProgressDialog();
        TextView tvOfficerName = (TextView) findViewById(R.id.tvOfficerName);

        SharedPreferences sharedPreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);

        Log.e("TAG", "onCreate: " + getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("AppCity", ""));
        // The header shows the stored officer name followed by the role in parentheses.
        tvOfficerName.setText(getString(R.string.officer_name_) + " " + sharedPreferences.getString("OFFICERNAME", "") +
                " (" + sharedPreferences.getString("USERROLE", "") + ")");
        String userRole = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERROLE", "");

        // First visibility pass. ECop users with role ACP, DCP, Addl CP or CP get the report and
        // logout rows and lose the field-duty rows. Other ECop users and non-ECop users lose the
        // five report rows listed.
        if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("ECop")) {

            if (userRole.equals("ACP") || userRole.equals("DCP") || userRole.equals("Addl CP") || userRole.equals("CP")) {
                findViewById(R.id.llMyCrimeReport).setVisibility(View.VISIBLE);
                findViewById(R.id.llOverallMCRReport).setVisibility(View.VISIBLE);
                findViewById(R.id.llOverallMissingPersonReport).setVisibility(View.VISIBLE);
                findViewById(R.id.llOverallCrimeReport).setVisibility(View.VISIBLE);
                findViewById(R.id.llAbout).setVisibility(View.VISIBLE);
                findViewById(R.id.llLogout).setVisibility(View.VISIBLE);


                findViewById(R.id.llHomePage).setVisibility(View.GONE);
                findViewById(R.id.llEmergencyCaseReport).setVisibility(View.GONE);
                findViewById(R.id.llMobileCrime).setVisibility(View.GONE);
                findViewById(R.id.llScoreReport).setVisibility(View.GONE);
                findViewById(R.id.llCriminalCheckReport).setVisibility(View.GONE);
                findViewById(R.id.llOverallOfficerReport).setVisibility(View.GONE);
                findViewById(R.id.llMyMCRDetail).setVisibility(View.GONE);
                findViewById(R.id.llDemo).setVisibility(View.GONE);
                findViewById(R.id.llValuableArea).setVisibility(View.GONE);
                findViewById(R.id.llTutorial).setVisibility(View.GONE);
                findViewById(R.id.llHinglish).setVisibility(View.GONE);
            } else {
                findViewById(R.id.llEmergencyCaseReport).setVisibility(View.GONE);
                findViewById(R.id.llMobileCrime).setVisibility(View.GONE);
                findViewById(R.id.llScoreReport).setVisibility(View.GONE);
                findViewById(R.id.llCriminalCheckReport).setVisibility(View.GONE);
                findViewById(R.id.llOverallOfficerReport).setVisibility(View.GONE);

            }


        } else {
            findViewById(R.id.llEmergencyCaseReport).setVisibility(View.GONE);
            findViewById(R.id.llMobileCrime).setVisibility(View.GONE);
            findViewById(R.id.llScoreReport).setVisibility(View.GONE);
            findViewById(R.id.llCriminalCheckReport).setVisibility(View.GONE);
            findViewById(R.id.llOverallOfficerReport).setVisibility(View.GONE);
        }


        // Second pass, which overrides the first. For example, for ACP the PI check fails and
        // hides llMyMCRDetail and the overall rows, and the next check shows the three overall
        // rows again. The net result for ACP is that MyCrimeReport, OverallMCR,
        // OverallMissingPerson, OverallCrime, About and Logout are visible.
        if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("ECop")) {
            if (userRole.equals("PI")) {
                findViewById(R.id.llEmergencyCaseReport).setVisibility(View.VISIBLE);
                findViewById(R.id.llMobileCrime).setVisibility(View.VISIBLE);
                findViewById(R.id.llScoreReport).setVisibility(View.VISIBLE);
                findViewById(R.id.llMyMCRDetail).setVisibility(View.VISIBLE);
                findViewById(R.id.llOverallMissingPersonReport).setVisibility(View.VISIBLE);
                findViewById(R.id.llOverallCrimeReport).setVisibility(View.VISIBLE);
                findViewById(R.id.llCriminalCheckReport).setVisibility(View.VISIBLE);
                findViewById(R.id.llOverallOfficerReport).setVisibility(View.VISIBLE);
                findViewById(R.id.llOverallMCRReport).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.llEmergencyCaseReport).setVisibility(View.GONE);
                findViewById(R.id.llMobileCrime).setVisibility(View.GONE);
                findViewById(R.id.llScoreReport).setVisibility(View.GONE);
                findViewById(R.id.llMyMCRDetail).setVisibility(View.GONE);
                findViewById(R.id.llOverallMissingPersonReport).setVisibility(View.GONE);
                findViewById(R.id.llOverallCrimeReport).setVisibility(View.GONE);
                findViewById(R.id.llCriminalCheckReport).setVisibility(View.GONE);
                findViewById(R.id.llOverallOfficerReport).setVisibility(View.GONE);
                findViewById(R.id.llOverallMCRReport).setVisibility(View.GONE);
            }
            // Third pass. The three overall reports are visible for PI and the senior roles, and
            // hidden for every other ECop role.
            if (userRole.equals("PI") || userRole.equals("ACP") || userRole.equals("DCP") || userRole.equals("Addl CP") || userRole.equals("CP")) {
                findViewById(R.id.llOverallMCRReport).setVisibility(View.VISIBLE);
                findViewById(R.id.llOverallMissingPersonReport).setVisibility(View.VISIBLE);
                findViewById(R.id.llOverallCrimeReport).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.llOverallMCRReport).setVisibility(View.GONE);
                findViewById(R.id.llOverallMissingPersonReport).setVisibility(View.GONE);
                findViewById(R.id.llOverallCrimeReport).setVisibility(View.GONE);
            }
        } else {
            // Non-ECop users lose all report rows and get llHomePage back, which the first pass
            // hid only for senior ECop roles.
            findViewById(R.id.llMyMCRDetail).setVisibility(View.GONE);
            findViewById(R.id.llOverallMCRReport).setVisibility(View.GONE);
            findViewById(R.id.llOverallMissingPersonReport).setVisibility(View.GONE);
            findViewById(R.id.llOverallCrimeReport).setVisibility(View.GONE);
            findViewById(R.id.llMyCrimeReport).setVisibility(View.GONE);
            findViewById(R.id.llCriminalCheckReport).setVisibility(View.GONE);
            findViewById(R.id.llOverallOfficerReport).setVisibility(View.GONE);
            findViewById(R.id.llHomePage).setVisibility(View.VISIBLE);
        }


        // Opens the night patrolling dashboard and finishes this one. Like most rows here, it uses
        // CLEAR_TOP.
        findViewById(R.id.ivStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), SE_Night_Patrolling_Dashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.ivBeatPatrol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });



        // When the second service is already signed in, the vehicle options open directly.
        // Otherwise the chain starts at fetchFcmToken, continues through loginToCopeye and
        // setCopeyeLoginInfo, and ends at showVehicleOptionsDialog.
        findViewById(R.id.ivCopeye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("CopeyeIsLogin", "").equals("True")){
                    showVehicleOptionsDialog();
                }
                else {
                    fetchFcmToken();
                }


            }
        });



        // Stays hidden until loadBannerAndDashboard decides its visibility from the row and the
        // user type.
        findViewById(R.id.llTrackVehicle).setVisibility(View.GONE);

        String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "");
        // for which department this dashboard is meant for.
        if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("Towing")) {
            // Towing, ECop and Traffic each set their own icon and department label. Any other
            // user type keeps the layout defaults.
            ImageView ivUserType = (ImageView) findViewById(R.id.ivUserType);
            TextView tvDeptmentName = (TextView) findViewById(R.id.tvDeptmentName);
            ivUserType.setImageResource(R.drawable.ic_tow_vehicles);
            tvDeptmentName.setText(R.string.tow_vehicle_dept);
        } else if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("ECop")) {
            ImageView ivUserType = (ImageView) findViewById(R.id.ivUserType);
            TextView tvDeptmentName = (TextView) findViewById(R.id.tvDeptmentName);
            ivUserType.setImageResource(R.drawable.ic_e_cop);
            tvDeptmentName.setText(R.string.e_cop_dept);
        } else if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("Traffic")) {
            ImageView ivUserType = (ImageView) findViewById(R.id.ivUserType);
            TextView tvDeptmentName = (TextView) findViewById(R.id.tvDeptmentName);
            ivUserType.setImageResource(R.drawable.ic_traffic_police);
            tvDeptmentName.setText(R.string.traffic_dept);
        }


        // Notification, tutorial and report rows below open their screens with CLEAR_TOP and
        // finish the dashboard.
        findViewById(R.id.llNotification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(SE_Dashboard.this, SE_View_Notification.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.llTutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(SE_Dashboard.this, SE_View_Tutorial.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        // Opens the same score report screen as llScoreReport below.
        findViewById(R.id.llKpmgReportPoster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(SE_Dashboard.this, SE_Score_Report_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.llScoreReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    Intent intent = new Intent(SE_Dashboard.this, SE_Score_Report_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Shared duty gate. A missing duty row shows the restart dialog. For Fix duty, an empty
        // RouteId shows the fever dialog. "Duty Changed" opens SE_SetRoute, a started duty opens
        // the target screen, and anything else shows the fever dialog. Non-Fix duty skips the
        // RouteId check.
        findViewById(R.id.llDemo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dutyRouteState.toString().equals("Not")) {
                    showRestartDialog();
                } else {
                    if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {

                        if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                            showFeverCheckDialog();
                        } else {
                            if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                Intent intent = new Intent(SE_Dashboard.this, SE_SetRoute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {

                                    SharedPreferences.Editor editor3 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                    // Crime Hotspots reads the category from the CrimeType
                                    // preference. This row stores "Crime Hotspot", and
                                    // llValuableArea stores "Vital Installation" before opening
                                    // the same screen.
                                    editor3.putString("CrimeType", "Crime Hotspot");
                                    editor3.commit();

                                    Intent intent = new Intent(getApplicationContext(), SE_Crime_Hotspots.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    showFeverCheckDialog();
                                }
                            }
                        }
                    } else {
                        if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                            Intent intent = new Intent(SE_Dashboard.this, SE_SetRoute.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                SharedPreferences.Editor editor3 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                editor3.putString("CrimeType", "Crime Hotspot");
                                editor3.commit();

                                Intent intent = new Intent(getApplicationContext(), SE_Crime_Hotspots.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                showFeverCheckDialog();
                            }

                        }
                    }
                }


            }
        });
        // Same duty gate as llDemo. Only the CrimeType value written differs.
        findViewById(R.id.llValuableArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dutyRouteState.toString().equals("Not")) {
                    showRestartDialog();
                } else {
                    if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {

                        if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                            showFeverCheckDialog();
                        } else {
                            if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                Intent intent = new Intent(SE_Dashboard.this, SE_SetRoute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {

                                    SharedPreferences.Editor editor3 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                    editor3.putString("CrimeType", "Vital Installation");
                                    editor3.commit();
                                    Intent intent = new Intent(getApplicationContext(), SE_Crime_Hotspots.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    showFeverCheckDialog();
                                }
                            }
                        }
                    } else {
                        if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                            Intent intent = new Intent(SE_Dashboard.this, SE_SetRoute.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                SharedPreferences.Editor editor3 = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                                editor3.putString("CrimeType", "Vital Installation");
                                editor3.commit();
                                Intent intent = new Intent(getApplicationContext(), SE_Crime_Hotspots.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                showFeverCheckDialog();
                            }
                        }
                    }
                }

            }
        });
        // Opens the suspicion chooser. The duty state is not checked for this row.
        findViewById(R.id.llDhaba).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                showSuspicionDialog();
            }
        });
        // Opens the vehicle-check chooser, also without a duty check.
        findViewById(R.id.llCheckVehicle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showVehicleCheckDialog();


            }
        });

        // Hotel, missing person and attendance rows open their screens directly and finish the
        // dashboard.
        findViewById(R.id.llViewHotel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), SE_ViewHotelActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.llMissingPerson).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), SE_ViewMissingPersonActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.llAttendanceReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), SE_View_Attendance.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        // Opens a Play Store listing through ACTION_VIEW. If no activity can handle it, a toast is
        // shown and the dashboard stays open.
        findViewById(R.id.llHinglish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.inputmethod.hindi"));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });

        // The target depends on UserType: Towing opens SE_Add_Towing_Vehicle, ECop opens
        // SE_View_All_Crime, and Traffic opens SE_View_Officer_Task. Each uses the duty gate
        // described at llDemo. The ECop branch skips the dutyRouteState check, and any other user
        // type does nothing on tap.
        findViewById(R.id.llTrackVehicle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("Towing")) {
                    if (dutyRouteState.toString().equals("Not")) {
                        showRestartDialog();
                    } else {
                        if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {

                            if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                                showFeverCheckDialog();
                            } else {
                                if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                    Intent intent = new Intent(SE_Dashboard.this, SE_SetRoute.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {

                                        Intent intent = new Intent(SE_Dashboard.this, SE_Add_Towing_Vehicle.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        showFeverCheckDialog();
                                    }
                                }
                            }
                        } else {
                            if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                Intent intent = new Intent(SE_Dashboard.this, SE_SetRoute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                    Intent intent = new Intent(SE_Dashboard.this, SE_Add_Towing_Vehicle.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    showFeverCheckDialog();
                                }

                            }
                        }
                    }
                } else if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("ECop")) {
                    if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {

                        if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                            showFeverCheckDialog();
                        } else {
                            if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                Intent intent = new Intent(SE_Dashboard.this, SE_SetRoute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {

                                    Intent intent = new Intent(SE_Dashboard.this, SE_View_All_Crime.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    showFeverCheckDialog();
                                }
                            }
                        }
                    } else {
                        if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                            Intent intent = new Intent(SE_Dashboard.this, SE_SetRoute.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                Intent intent = new Intent(SE_Dashboard.this, SE_View_All_Crime.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                showFeverCheckDialog();
                            }

                        }
                    }
                } else if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserType", "").equals("Traffic")) {
                    if (dutyRouteState.toString().equals("Not")) {
                        showRestartDialog();
                    } else {
                        if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {

                            if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                                showFeverCheckDialog();
                            } else {
                                if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                    Intent intent = new Intent(SE_Dashboard.this, SE_SetRoute.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {

                                        Intent intent = new Intent(getApplicationContext(), SE_View_Officer_Task.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        showFeverCheckDialog();
                                    }
                                }
                            }
                        } else {
                            if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                Intent intent = new Intent(SE_Dashboard.this, SE_SetRoute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                    Intent intent = new Intent(getApplicationContext(), SE_View_Officer_Task.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    showFeverCheckDialog();
                                }

                            }
                        }
                    }
                }
            }
        });

        // Blocked only by a missing duty row. Otherwise it opens SE_View_All_Crime with no route
        // or duty-status check.
        findViewById(R.id.llNightPatrolling).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dutyRouteState.toString().equals("Not")) {
                    showRestartDialog();
                } else {

                    Intent intent = new Intent(getApplicationContext(), SE_View_All_Crime.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }
            }
        });

        // Same duty gate as llDemo, leading to SE_Add_Towing_Vehicle.
        findViewById(R.id.llCheckToing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dutyRouteState.toString().equals("Not")) {
                    showRestartDialog();
                } else {
                    if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {

                        if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                            showFeverCheckDialog();
                        } else {
                            if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                Intent intent = new Intent(SE_Dashboard.this, SE_SetRoute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {

                                    Intent intent = new Intent(SE_Dashboard.this, SE_Add_Towing_Vehicle.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    showFeverCheckDialog();
                                }
                            }
                        }
                    } else {
                        if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                            Intent intent = new Intent(SE_Dashboard.this, SE_SetRoute.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                Intent intent = new Intent(SE_Dashboard.this, SE_Add_Towing_Vehicle.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                showFeverCheckDialog();
                            }

                        }
                    }
                }
            }
        });
        // Looked up once here and used as locals for the set-route and daily-report listeners
        // further down.
        LinearLayout llSetRoute = (LinearLayout) findViewById(R.id.llSetRoute);
        LinearLayout llDailyVisitReport = (LinearLayout) findViewById(R.id.llDailyVisitReport);

        // Toggles the not-validated panel between VISIBLE and GONE on each tap.
        findViewById(R.id.llViewValidation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout ll_NotValidated = (LinearLayout) findViewById(R.id.ll_NotValidated);
                if (ll_NotValidated.getVisibility() == View.VISIBLE) {
                    ll_NotValidated.setVisibility(View.GONE);
                } else {
                    ll_NotValidated.setVisibility(View.VISIBLE);
                }
            }
        });

        // The report address carries the stored USERNAME and Password as query values. Uri.encode
        // escapes characters such as & or =, so they cannot split the query. The first intent is
        // tied to one browser package through setPackage; if that package is absent,
        // ActivityNotFoundException leads to a second intent without a package, so the system
        // chooses a handler.
        findViewById(R.id.llMyMCRDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/UserAssignMCRDetailForAndroid.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                urlIntent.setPackage("com.android.chrome");
                try {
                    startActivity(urlIntent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/UserAssignMCRDetailForAndroid.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                    startActivity(intent);
                }
            }
        });


        // Same browser pattern as above, aimed at the overall assignment report page.
        findViewById(R.id.llOverallMCRReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/ViewUserAssignMCRDetailForAndroid.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                urlIntent.setPackage("com.android.chrome");
                try {
                    startActivity(urlIntent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/ViewUserAssignMCRDetailForAndroid.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                    startActivity(intent);
                }
            }
        });
        // Opens the same page as llOverallMCRReport.
        findViewById(R.id.llOverallMissingPersonReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/ViewUserAssignMCRDetailForAndroid.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                urlIntent.setPackage("com.android.chrome");
                try {
                    startActivity(urlIntent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/ViewUserAssignMCRDetailForAndroid.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                    startActivity(intent);
                }
            }
        });

        // Same browser pattern, aimed at the overall crime page.
        findViewById(R.id.llOverallCrimeReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/ViewMCRDetailForAndroid.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                urlIntent.setPackage("com.android.chrome");
                try {
                    startActivity(urlIntent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/ViewMCRDetailForAndroid.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                    startActivity(intent);
                }
            }
        });

        // Same browser pattern, aimed at the alert report page.
        findViewById(R.id.llEmergencyCaseReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/AlertReportForAndroid2.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                urlIntent.setPackage("com.android.chrome");
                try {
                    startActivity(urlIntent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/AlertReportForAndroid2.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                    startActivity(intent);
                }
            }
        });
        // Same browser pattern, aimed at the criminal and other-check report page.
        findViewById(R.id.llCriminalCheckReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/OverallCriminalOtherReport.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                urlIntent.setPackage("com.android.chrome");
                try {
                    startActivity(urlIntent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/OverallCriminalOtherReport.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                    startActivity(intent);
                }
            }
        });


        // Same browser pattern, aimed at the overall officer report page.
        findViewById(R.id.llOverallOfficerReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/OverallOfficerReport.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                urlIntent.setPackage("com.android.chrome");
                try {
                    startActivity(urlIntent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/OverallOfficerReport.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                    startActivity(intent);
                }
            }
        });
        // Same browser pattern, aimed at the station patrolling report page.
        findViewById(R.id.llPoliceStationPatrollingReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/PoliceStationPatrollingReportForAndroid2.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                urlIntent.setPackage("com.android.chrome");
                try {
                    startActivity(urlIntent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/PoliceStationPatrollingReportForAndroid2.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                    startActivity(intent);
                }
            }
        });


        // Opens the same page as llPoliceStationPatrollingReport.
        findViewById(R.id.llMobileCrime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/PoliceStationPatrollingReportForAndroid2.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                urlIntent.setPackage("com.android.chrome");
                try {
                    startActivity(urlIntent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://patrol.example/Patrol/PoliceStationPatrollingReportForAndroid2.aspx?username=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Password", ""))));
                    startActivity(intent);
                }
            }
        });
        // Unlike the other gated rows, it checks DutyStatus before DutyChangeStatus. A duty that
        // has not started shows the fever dialog even when the duty has changed. A started duty
        // goes to SE_SetRoute when the duty has changed, and to SE_View_Location otherwise.
        findViewById(R.id.llNearbyCrime).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (dutyRouteState.toString().equals("Not")) {
                  showRestartDialog();
              } else {
                  if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                      if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                          showFeverCheckDialog();
                      } else {
                          if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                              if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                  Intent intent = new Intent(getApplicationContext(), SE_SetRoute.class);
                                  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                  startActivity(intent);
                                  finish();
                              } else {
                                  Intent intent = new Intent(getApplicationContext(), SE_View_Location.class);
                                  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                  startActivity(intent);
                                  finish();
                              }
                          } else {
                              showFeverCheckDialog();
                          }
                      }
                  } else {
                      if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                          if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                              Intent intent = new Intent(getApplicationContext(), SE_SetRoute.class);
                              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                              startActivity(intent);
                              finish();
                          } else {
                              Intent intent = new Intent(getApplicationContext(), SE_View_Location.class);
                              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                              startActivity(intent);
                              finish();
                          }
                      } else {
                          showFeverCheckDialog();
                      }
                  }
              }
          }
      });


        // Uses the same gate as the nearby-crime row, without a DutyChangeStatus check. A started
        // duty opens the super-user route screen when TYPE is "SUPERUSER", and the normal one
        // otherwise. These intents add no CLEAR_TOP flag.
        llSetRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dutyRouteState.toString().equals("Not")) {
                    showRestartDialog();
                } else {

                    if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {

                        if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                            showFeverCheckDialog();
                        } else {
                            if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {
                                    Intent intent = new Intent(SE_Dashboard.this, SE_SetRouteSuperUser.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(SE_Dashboard.this, SE_SetRoute.class);
                                    startActivity(intent);
                                    finish();

                                }

                            } else {
                                showFeverCheckDialog();
                            }
                        }
                    } else {
                        if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                            if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {
                                Intent intent = new Intent(SE_Dashboard.this, SE_SetRouteSuperUser.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(SE_Dashboard.this, SE_SetRoute.class);
                                startActivity(intent);
                                finish();

                            }
                        } else {
                            showFeverCheckDialog();
                        }
                    }
                }
            }
        });


        // The "yes" label sits on the negative button and "no" on the positive one. Only the "yes"
        // button leads into checkNetworkThenLogout.
        findViewById(R.id.llLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SE_Dashboard.this);
                builder.setTitle(getString(R.string.are_you_sure_want_to_logout));
                builder.setNegativeButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkNetworkThenLogout(true);
                    }
                });
                builder.setPositiveButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder.show();

            }
        });
        // Opens the daily visit report without CLEAR_TOP and finishes the dashboard.
        llDailyVisitReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SE_Dashboard.this, SE_Daily_Visit_Report.class);
                startActivity(intent);
                finish();
            }
        });
        // Opens the about screen and finishes the dashboard.
        findViewById(R.id.llAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SE_Dashboard.this, SE_AboutDevelopers.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        // Must be assigned before checkNetworkThenLoadBanner runs at the end of this method,
        // because the response sets its adapter.
        bannerLayout = (BannerLayout) findViewById(R.id.bannerLayout);

        // Cached for logout, which sends it as UID.
        userId = getSharedPreferences("LoginData",
                Context.MODE_PRIVATE).getString("UserId", "");
        // Stores the language choice, then recreate() reruns onCreate, which rebuilds every view
        // and listener under the new setting.
        findViewById(R.id.ivGujarati).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor1 = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                editor1.putBoolean("is_Gujarati", true);
                editor1.commit();
                editor1.apply();
                recreate();
            }
        });
        // Same as the Gujarati button, but stores false.
        findViewById(R.id.ivEnglish).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor1 = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                editor1.putBoolean("is_Gujarati", false);
                editor1.commit();
                editor1.apply();
                recreate();
            }
        });
        // Second logout row with the same confirm dialog and the same swapped button roles as
        // llLogout.
        findViewById(R.id.ll_Logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SE_Dashboard.this);
                builder.setTitle(getString(R.string.are_you_sure_want_to_logout));
                builder.setNegativeButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkNetworkThenLogout(true);
                    }
                });
                builder.setPositiveButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder.show();

            }
        });
        // The update manager is created before onCreate returns, so onResume, which runs next,
        // finds it set.
        setupAppUpdate();
        // Runs last, after every view and listener exists, because its response changes views such
        // as llTrackVehicle and bannerLayout.
        checkNetworkThenLoadBanner(true);
    }

}
