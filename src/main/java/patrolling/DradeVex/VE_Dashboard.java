/*
 * Runs the home screen of the patrol app. It picks a layout and header from the stored user type,
 * wires each tile to another screen, and on start checks for an in-app update and, if a network is
 * up, fetches the dashboard record. That record is unpacked into the LoginData and UserData
 * preferences and into dutyState, and most tile handlers read those same keys to decide whether to
 * open their screen, send the user to route setup, or show the fever-check dialog. The fever-check
 * dialog needs a stored reading and a camera thumbnail, and its submit posts both to the duty-time
 * service, which on success moves the user to route setup. Logout posts to a logout service and
 * clears the stored duty keys before returning to the login screen.
 */
package patrolling.DradeVex;

import app.handlepath.model.FeverDutyTableResponse;

import app.model.FeverDutyRecord;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;


import toast.ToastHelper;

import app.dradevex.ServiceFactory;

import app.sellelor.ActivityHelper;

import adapters2.EcopBannerAdapter;

import adapters2.BannerAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VE_Dashboard extends AppCompatActivity {

    /**
     * Name of the preferences file holding login and session keys read across this screen, such as
     * UserType, USERROLE, UserId, TYPE, USERNAME, RouteId, PSID, isRouteSet and the language flag.
     */
    private static final String LOGIN_PREFERENCE = "LoginData";
    /**
     * Name of the preferences file holding duty keys such as DutyType, DutyStatus,
     * DutyChangeStatus, Fever, isFeverCheck and the background-service flags; loadDashboard and
     * sendDutyTimeRequest write them and the tile handlers read them.
     */
    private static final String USER_PREFERENCE = "UserData";
    /**
     * Boolean key in LoginData that the two language buttons set before the activity is recreated.
     */
    private static final String LANGUAGE_GUJARATI = "is_Gujarati";

    /**
     * Gate for most tiles. loadDashboard sets it to "Not" when the record carries no current duty
     * detail and to empty when it does. It starts empty, so it blocks taps only after a response
     * with no duty has been handled.
     */
    public String dutyState = "";

    public BannerLayout bannerLayout;

    /**
     * Full banner image addresses, built in loadDashboard by prefixing each '@'-separated file
     * name from the record's Photo field, then handed to whichever banner adapter matches the user
     * type.
     */
    public ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * Full-screen spinner built once by createProgressDialog in onCreate; loadDashboard,
     * logoutUser and sendDutyTimeRequest show it and dismiss it on their success, error and
     * exception paths.
     */
    public Dialog progressDialog;
    /**
     * Read from LoginData in onCreate and passed to the logout service.
     */
    public String userId;
    public boolean isDataLoaded = false;
    /**
     * Rows parsed from the duty-time reply; only the first row's detail id is read.
     */
    public List<FeverDutyRecord> dutyTimeDetails;
    public FeverDutyTableResponse dutyTimeResponse;

    /**
     * Fever values sent by sendDutyTimeRequest and filled by showFeverCheckDialog. The status is
     * "Yes" or "No", and the two readings keep their unit suffix, for example "36.5ºC" and
     * "98.0°F".
     */
    public String feverStatus = "";
    public String feverCelsius = "";
    public String feverFahrenheit = "";
    /**
     * Photo button of the most recently built fever dialog, kept in a field so onActivityResult
     * can relabel it after a capture.
     */
    public Button photoButton;
    /**
     * PNG of the captured thumbnail as Base64 text. Empty means no photo yet, and the fever
     * dialog's submit refuses to go on in that case.
     */
    public String photoBase64 = "";
    /**
     * Request code that onActivityResult matches to tell camera results apart from the update
     * flow, which uses 11.
     */
    public final int REQUEST_IMAGE_CAPTURE = 1;

    /**
     * Set by onActivityResult after a successful capture.
     */
    public Uri imageUri;
    public String mediaType;
    public String imageSource;
    public String imageSourceName;

    /**
     * Created by initAppUpdate during onCreate. onResume uses it without a null check and relies
     * on onCreate always running first.
     */
    public AppUpdateManager appUpdateManager;

    /**
     * Copied from the record's ApplicationVersion field by loadDashboard. It holds the text "null"
     * when the field is absent, because String.valueOf is used.
     */
    public String applicationVersion = "";
    /**
     * Request code passed to every startUpdateFlowForResult call here.
     */
    public static final int UPDATE_REQUEST_CODE = 11;

    /**
     * Builds the screen in a fixed order. The layout comes first because every findViewById below
     * depends on it, then the spinner, then the visibility driven by role and user type, then the
     * click handlers, and last the update check and dashboard fetch, which may show the spinner
     * and open dialogs that need the layout in place. Nearly every tile handler finishes this
     * activity after starting its target, which removes the dashboard from the back stack.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.init(this);

        // ECop users get a separate layout. Both layouts need every id looked up below, because a
        // missing id makes findViewById return null and the next setVisibility or
        // setOnClickListener call throws.
        if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("UserType", "").equals("ECop")) {
            setContentView(R.layout.activity_ve__dashboard_ecop);
        } else {
            setContentView(R.layout.activity_ve__dashboard);
        }

        // Created before any handler or fetch below can call show() on it.
        createProgressDialog();

        getSupportActionBar().hide();

        String userrole = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("USERROLE", "");

        // Only the PI, ACP and DCP roles see the two web report tiles. Any other value, including
        // an empty role, hides them.
        if (userrole.equals("PI") || userrole.equals("ACP") || userrole.equals("DCP")) {
            findViewById(R.id.ll_policeStationVehicleCheck).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_policeStationCheckList).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_policeStationVehicleCheck).setVisibility(View.GONE);
            findViewById(R.id.ll_policeStationCheckList).setVisibility(View.GONE);
        }
        // Hidden until loadDashboard decides from the user type and the record's TaskStatus
        // whether to show it.
        findViewById(R.id.ll_TaskDashboard).setVisibility(View.GONE);

        String USERTYPE = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("UserType", "");

        // Header picture and title follow the user type. A type other than Towing, ECop or Traffic
        // keeps whatever the layout defines.
        if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("UserType", "").equals("Towing")) {
            ImageView img = findViewById(R.id.profileImage);
            TextView profileNameText = findViewById(R.id.name);
            img.setImageResource(R.drawable.ic_tow_truck);
            profileNameText.setText(R.string.text_TowingVehicle);
        } else if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("UserType", "").equals("ECop")) {
            ImageView img = findViewById(R.id.profileImage);
            TextView profileNameText = findViewById(R.id.name);
            img.setImageResource(R.drawable.ic_rto);
            profileNameText.setText(R.string.text_rto);
        } else if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("UserType", "").equals("Traffic")) {
            ImageView img = findViewById(R.id.profileImage);
            TextView profileNameText = findViewById(R.id.name);
            img.setImageResource(R.drawable.ic_police);
            profileNameText.setText(R.string.text_police);
        }

        // The notification and tutorial tiles open the same screen and differ only in the From
        // extra, "Notification" or "Tutorial".
        findViewById(R.id.ll_notification1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VE_Dashboard.this, VE_View_Notification.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("From", "Notification");
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.ll_tutorials1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VE_Dashboard.this, VE_View_Notification.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("From", "Tutorial");
                startActivity(intent);
                finish();
            }
        });

        // Gate shared, with small changes, by several tiles below. When dutyState is "Not", the
        // user is told no duty has started. For a Fix duty an empty RouteId leads to the fever
        // check, and non-Fix duties skip that test. After that, a "Duty Changed" status sends the
        // user to route setup, a "Start" status records the crime type and opens the hotspot list,
        // and anything else, including an empty status, falls back to the fever check.
        findViewById(R.id.ll_hotspot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dutyState.toString().equals("Not")) {
                    showDutyNotStartedDialog();
                } else {
                    // DutyType, DutyChangeStatus and DutyStatus are written by loadDashboard.
                    // Before the first successful load they hold whatever an earlier session left
                    // in the preferences file, and logoutUser resets them to empty.
                    if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                        if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                            showFeverCheckDialog();
                        } else {
                            if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                Intent intent = new Intent(VE_Dashboard.this, VE_SetRoute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                SharedPreferences.Editor editor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                                // The vital installation tile opens the same list screen with
                                // "Vital Installation" stored under this key instead.
                                editor.putString("CrimeType", "Crime Hotspot");
                                editor.commit();

                                Intent intent = new Intent(getApplicationContext(), VE_Crime_Hotspots.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                showFeverCheckDialog();
                            }
                        }
                    } else {
                        // Non-Fix branch: the same as the Fix branch except that no RouteId is
                        // required.
                        if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                            Intent intent = new Intent(VE_Dashboard.this, VE_SetRoute.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                            SharedPreferences.Editor editor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                            editor.putString("CrimeType", "Crime Hotspot");
                            editor.commit();

                            Intent intent = new Intent(getApplicationContext(), VE_Crime_Hotspots.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            showFeverCheckDialog();
                        }
                    }
                }
            }
        });

        // Same gate as the hotspot tile, but it stores "Vital Installation" as the crime type
        // before opening the shared list.
        findViewById(R.id.ll_vitalInstallation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dutyState.toString().equals("Not")) {
                    showDutyNotStartedDialog();
                } else {
                    if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                        if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                            showFeverCheckDialog();
                        } else {
                            if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                Intent intent = new Intent(VE_Dashboard.this, VE_SetRoute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                SharedPreferences.Editor editor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                                editor.putString("CrimeType", "Vital Installation");
                                editor.commit();

                                Intent intent = new Intent(getApplicationContext(), VE_Crime_Hotspots.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                showFeverCheckDialog();
                            }
                        }
                    } else {
                        if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                            Intent intent = new Intent(VE_Dashboard.this, VE_SetRoute.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                            SharedPreferences.Editor editor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                            editor.putString("CrimeType", "Vital Installation");
                            editor.commit();

                            Intent intent = new Intent(getApplicationContext(), VE_Crime_Hotspots.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            showFeverCheckDialog();
                        }
                    }
                }
            }
        });

        // The suspicion and vehicle check tiles ignore duty state; each opens a dialog with two
        // choices.
        findViewById(R.id.ll_SuspicionCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuspicionDialog();
            }
        });
        findViewById(R.id.ll_VehicleCheckCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVehicleCheckDialog();
            }
        });

        // The hotel, missing person and attendance tiles open their screens directly, with no duty
        // checks.
        findViewById(R.id.ll_Hotel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), VE_ViewHotelActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.ll_MissingPerson).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), VE_ViewMissingPersonActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.ll_Attendance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), VE_View_Attendance.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
// Opens an external store page through ACTION_VIEW. Any failure, such as no app handling the link,
// ends in a toast instead of a crash.
findViewById(R.id.ll_dialerShortcut).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.inputmethod.hindi"));
            startActivity(browserIntent);

        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
});

        // Behaviour depends on the user type. Towing users pass the usual gate and reach the
        // towing vehicle form. ECop users skip the dutyState test and reach the crime list.
        // Traffic users pass the gate and reach the officer task list. Any other user type gets no
        // response to the tap.
        findViewById(R.id.ll_TaskDashboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("UserType", "").equals("Towing")) {
                    if (dutyState.toString().equals("Not")) {
                        showDutyNotStartedDialog();
                    } else {
                        if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                            if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                                showFeverCheckDialog();
                            } else {
                                if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                    Intent intent = new Intent(VE_Dashboard.this, VE_SetRoute.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                    Intent intent = new Intent(VE_Dashboard.this, VE_Add_Towing_Vehicle.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    showFeverCheckDialog();
                                }
                            }
                        } else {
                            if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                Intent intent = new Intent(VE_Dashboard.this, VE_SetRoute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                Intent intent = new Intent(VE_Dashboard.this, VE_Add_Towing_Vehicle.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                showFeverCheckDialog();
                            }
                        }
                    }
                } else if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("UserType", "").equals("ECop")) {
                    // ECop has no dutyState check, so even with no current duty the route and
                    // status tests below decide the outcome.
                    if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                        if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                            showFeverCheckDialog();
                        } else {
                            if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                Intent intent = new Intent(VE_Dashboard.this, VE_SetRoute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                Intent intent = new Intent(VE_Dashboard.this, VE_View_All_Crime.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                showFeverCheckDialog();
                            }
                        }
                    } else {
                        if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                            Intent intent = new Intent(VE_Dashboard.this, VE_SetRoute.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                            Intent intent = new Intent(VE_Dashboard.this, VE_View_All_Crime.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            showFeverCheckDialog();
                        }
                    }
                } else if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("UserType", "").equals("Traffic")) {
                    // Traffic users pass the full gate, including the not-started check, before
                    // the officer task list opens.
                    if (dutyState.toString().equals("Not")) {
                        showDutyNotStartedDialog();
                    } else {
                        if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                            if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                                showFeverCheckDialog();
                            } else {
                                if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                    Intent intent = new Intent(VE_Dashboard.this, VE_SetRoute.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                    Intent intent = new Intent(getApplicationContext(), VE_View_Officer_Task.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    showFeverCheckDialog();
                                }
                            }
                        } else {
                            if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                Intent intent = new Intent(VE_Dashboard.this, VE_SetRoute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                Intent intent = new Intent(getApplicationContext(), VE_View_Officer_Task.class);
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

        // Checks only that a duty exists; route and status are not consulted before the crime list
        // opens.
        findViewById(R.id.ll_ViewCrime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dutyState.toString().equals("Not")) {
                    showDutyNotStartedDialog();
                } else {
                    Intent intent = new Intent(getApplicationContext(), VE_View_All_Crime.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Same gate as the hotspot tile, opening the towing vehicle form on a started duty.
        findViewById(R.id.ll_Towing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dutyState.toString().equals("Not")) {
                    showDutyNotStartedDialog();
                } else {
                    if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                        if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                            showFeverCheckDialog();
                        } else {
                            if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                Intent intent = new Intent(VE_Dashboard.this, VE_SetRoute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                Intent intent = new Intent(VE_Dashboard.this, VE_Add_Towing_Vehicle.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                showFeverCheckDialog();
                            }
                        }
                    } else {
                        if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                            Intent intent = new Intent(VE_Dashboard.this, VE_SetRoute.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                            Intent intent = new Intent(VE_Dashboard.this, VE_Add_Towing_Vehicle.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            showFeverCheckDialog();
                        }
                    }
                }
            }
        });

        final LinearLayout LL_DutyLogs = (LinearLayout) findViewById(R.id.ll_DutyLogs);

        // Toggles the login information panel. onBackPressed also collapses this panel on the
        // first back press.
        findViewById(R.id.ll_logginInformation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout LL_LoggIn = (LinearLayout) findViewById(R.id.ll_logginInformation1);
                if (LL_LoggIn.getVisibility() == View.VISIBLE) {
                    LL_LoggIn.setVisibility(View.GONE);
                } else {
                    LL_LoggIn.setVisibility(View.VISIBLE);
                }
            }
        });

        // Builds the report address with the stored user name and password as query parameters.
        // The intent is pinned to one browser package, and the catch below retries without the
        // pin.
        findViewById(R.id.ll_policeStationVehicleCheck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.encode escapes reserved characters, so a password such as a&b becomes a%26b
                // and cannot start a new query parameter.
                String url = "http://patrolportal.example/PatrolApp/AlertReportForAndroid2.aspx?username=" + Uri.encode(getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("Password", ""));
                Intent i = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK starts the browser in its own task rather than on top of the dashboard.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse(url));
                i.setPackage("com.android.chrome");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // Chrome is not installed: let any browser open the report
                    Intent fallback = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(fallback);
                }
            }
        });

        // Same pattern as the vehicle check report, with a different report page as the target.
        findViewById(R.id.ll_policeStationCheckList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://patrolportal.example/PatrolApp/PoliceStationPatrollingReportForAndroid2.aspx?username=" + Uri.encode(getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("USERNAME", "")) + "&password=" + Uri.encode(getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("Password", ""));
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse(url));
                i.setPackage("com.android.chrome");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // Chrome is not installed: let any browser open the report
                    Intent fallback = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(fallback);
                }
            }
        });

        // The duty information tile checks DutyStatus before DutyChangeStatus, unlike the others.
        // A changed duty leads to route setup only when the status is already "Start"; without
        // "Start" the fever check is shown even if the duty changed.
        findViewById(R.id.ll_DutyInformation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dutyState.toString().equals("Not")) {
                    showDutyNotStartedDialog();
                } else {
                    if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                        if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                            showFeverCheckDialog();
                        } else {
                            if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                                if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                    Intent intent = new Intent(getApplicationContext(), VE_SetRoute.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), VE_View_Location.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }

                            } else {
                                showFeverCheckDialog();
                            }
                        }
                    } else {
                        if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                            if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")) {
                                Intent intent = new Intent(getApplicationContext(), VE_SetRoute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), VE_View_Location.class);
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
        // Duty logs tile. After the gate, a started duty opens route setup, and the super-user
        // variant is chosen when the TYPE key in LoginData is SUPERUSER. These intents carry no
        // CLEAR_TOP flag, unlike most others here.
        LL_DutyLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dutyState.toString().equals("Not")) {
                    showDutyNotStartedDialog();
                } else {
                    if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                        // A Fix duty needs both a non-empty RouteId and a "Start" status. Failing
                        // either one shows the fever check.
                        if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("RouteId", "").equals("")) {
                            showFeverCheckDialog();
                        } else if (!getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                            showFeverCheckDialog();
                        } else if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {
                            Intent i = new Intent(VE_Dashboard.this, VE_SetRouteSuperUser.class);
                            startActivity(i);
                            finish();

                        } else {
                            Intent i = new Intent(VE_Dashboard.this, VE_SetRoute.class);
                            startActivity(i);
                            finish();

                        }
                    } else {
                        if (!getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {
                            showFeverCheckDialog();
                        } else if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {
                            Intent i = new Intent(VE_Dashboard.this, VE_SetRouteSuperUser.class);
                            startActivity(i);
                            finish();

                        } else {
                            Intent i = new Intent(VE_Dashboard.this, VE_SetRoute.class);
                            startActivity(i);
                            finish();

                        }
                    }
                }

            }
        });

        // Asks for confirmation before logging out. The negative button, labelled
        // txt_LogoutDutyTwo, runs the logout; the positive one only closes the dialog.
        final LinearLayout logoutMenuLayout = (LinearLayout) findViewById(R.id.ll_Logout);
        logoutMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(VE_Dashboard.this);
                alertDialog.setTitle(getString(R.string.txt_LogoutDutyOne));

                alertDialog.setNegativeButton(getString(R.string.txt_LogoutDutyTwo),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Goes through the connectivity check first, so an offline tap
                                // only shows a toast.
                                logoutIfOnline(true);
                            }
                        });

                alertDialog.setPositiveButton(getString(R.string.txt_LogoutDutyThree), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        });

        // The daily visit report opens without duty checks.
        final LinearLayout LL_DailyVisitReport = findViewById(R.id.ll_dailyVisitReport);
        LL_DailyVisitReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VE_Dashboard.this, VE_Daily_Visit_Report.class);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.ll_about_developer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VE_Dashboard.this, VE_AboutDevelopers.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // The adapter is attached only after loadDashboard receives banner file names.
        bannerLayout = findViewById(R.id.banner);

        // Cached for logoutUser; loadDashboard reads the same key again itself.
        userId = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("UserId", "");

//        Gujarati
        findViewById(R.id.iv_gujarati).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both language buttons store the flag and call recreate(), which destroys and
                // rebuilds this activity. onCreate runs again, so the layout is rebuilt and the
                // dashboard is fetched again.
                SharedPreferences.Editor editor = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).edit();
                editor.putBoolean(LANGUAGE_GUJARATI, true);
                editor.commit();
                editor.apply();
                recreate();
            }
        });

//        English
        findViewById(R.id.iv_english).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).edit();
                editor.putBoolean(LANGUAGE_GUJARATI, false);
                editor.commit();
                editor.apply();
                recreate();
            }
        });

        // Second logout entry with the same confirm dialog as ll_Logout; the two ids differ only
        // in letter case.
        LinearLayout logoutLayout = (LinearLayout) findViewById(R.id.ll_logout);
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(VE_Dashboard.this);
                alertDialog.setTitle(getString(R.string.txt_LogoutDutyOne));

                alertDialog.setNegativeButton(getString(R.string.txt_LogoutDutyTwo),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                dialog.dismiss();
                                logoutIfOnline(true);
                            }
                        });

                alertDialog.setPositiveButton(getString(R.string.txt_LogoutDutyThree), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        });

        // Both calls return at once, and their results arrive later through callbacks. The update
        // flow can therefore take over the screen while the dashboard request is still pending.
        initAppUpdate();
        fetchDashboardIfOnline(true);


    }

    /**
     * Asks for update info on every resume. An immediate update that was interrupted by leaving
     * the app is then restarted, and a download that finished in the background still gets its
     * restart prompt.
     */
    @Override
    public void onResume() {
        super.onResume();

        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            resumeInProgressUpdate(appUpdateInfo);
                        }
                )
        ;
    }

    /**
     * Drops the install-state listener when the activity stops, so background download events no
     * longer reach this screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    /**
     * Non-cancelable message saying no duty has started. Both of its buttons only dismiss it.
     */
    public void showDutyNotStartedDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_message);

        TextView message = dialog.findViewById(R.id.textView);
        message.setText(getString(R.string.duty_not_started_message));
        dialog.findViewById(2131296431).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reacts to background download progress. DOWNLOADED offers a restart through the snackbar,
     * INSTALLED unregisters this listener, and any other status, such as downloading or pending,
     * is only logged. It is a field initialised with the instance, so it exists before
     * initAppUpdate registers it.
     */
    public InstallStateUpdatedListener installStateListener =
            new InstallStateUpdatedListener() {
                @Override
                public void onStateUpdate(InstallState state) {
                    if (state.installStatus() == InstallStatus.DOWNLOADED) {
                        // After the update is downloaded, show a notification
                        // and request user confirmation to restart the app.
                        showUpdateReadySnackbar();
                    } else if (state.installStatus() == InstallStatus.INSTALLED) {
                        if (appUpdateManager != null) {
                            appUpdateManager.unregisterListener(installStateListener);
                        }
                    } else {
                        Log.i("TAG", "InstallStateUpdatedListener: state: " + state.installStatus());
                    }
                }
            };

    /**
     * Registers the listener before asking for update info, so it is in place by the time any
     * update flow is started from the reply.
     */
    public void initAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(installStateListener);
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            startUpdateIfAvailable(appUpdateInfo);
                        }
                )
        ;
    }

    /**
     * Chooses among three cases from the update info. An available update that allows the
     * IMMEDIATE type starts the full-screen flow with request code 11. Otherwise a download that
     * has already finished shows the restart snackbar, and anything else, including no update at
     * all, is only logged. A SendIntentException from starting the flow is printed and the screen
     * carries on.
     */
    private void startUpdateIfAvailable(AppUpdateInfo result) {
        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                // This applies an immediate update.
                && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, this, UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (result.installStatus() == InstallStatus.DOWNLOADED) {
            // An update has already been downloaded: offer the restart.
            showUpdateReadySnackbar();
        } else {
            Log.e("TAG", "checkForAppUpdateAvailability: something else");
        }
    }

    /**
     * Unlike startUpdateIfAvailable, the two checks here run independently: an immediate flow left
     * in progress is launched again, and a finished download also gets the snackbar.
     */
    private void resumeInProgressUpdate(AppUpdateInfo result) {
        if (result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                appUpdateManager.startUpdateFlowForResult(
                        result, AppUpdateType.IMMEDIATE, this, UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
        if (result.installStatus() == InstallStatus.DOWNLOADED) {
            // An update has already been downloaded: offer the restart.
            showUpdateReadySnackbar();
        }
    }

    /**
     * Bound to the snackbar action. completeUpdate installs the downloaded update, which restarts
     * the app.
     */
    private void onRestartClicked(View view) {
        appUpdateManager.completeUpdate();

    }

    /**
     * Once an update has been downloaded, shows a snackbar that lets the user
     * restart the app to install it.
     */
    private void showUpdateReadySnackbar() {

        // Anchored to the llLayout view, which the current layout needs to contain.
        // LENGTH_INDEFINITE keeps the snackbar until the user acts on it or it is replaced.
        Snackbar snackbar = Snackbar.make(
                findViewById(R.id.llLayout),
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction("RESTART", this::onRestartClicked);
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    /**
     * Builds the fever check dialog. If no reading is stored under Fever, the
     * ll_button_fever_check row is hidden; once a reading exists, the row is shown and the reading
     * is adjusted, shown and classified. Photo capture and submit both refuse to go on without a
     * stored reading. The dialog cannot be closed by back or outside taps, only by its own
     * buttons.
     */
    public void showFeverCheckDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_fever_check);

        TextView tvFeverCelsius = dialog.findViewById(R.id.textView_celsius);
        TextView tvFeverStatus = dialog.findViewById(R.id.tv_feverStatus);

        // Stored in the field each time the dialog is built, so onActivityResult relabels the
        // photo button of the newest dialog.
        photoButton = dialog.findViewById(R.id.btnCapturePhoto);

        dialog.findViewById(R.id.btnFeverCheck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks isStartStop as "Start", then replaces this activity with the fever check
                // screen.
                SharedPreferences.Editor editor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                editor.putString("isStartStop", "Start");
                editor.commit();
                Intent intent = new Intent(getApplicationContext(), VE_FeverCheck.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photo capture is refused until a fever reading is stored.
                if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("Fever", "").equals("")) {
                    ToastHelper.makeText(getApplicationContext(), getString(R.string.msg_check_fever), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR).show();
                } else {
                    try {
                        // ACTION_IMAGE_CAPTURE without an output URI returns only a small
                        // thumbnail bitmap in the result extras, which onActivityResult then
                        // encodes.
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                    } catch (ActivityNotFoundException anfe) {
                        Toast toast = Toast.makeText(VE_Dashboard.this, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        });
        // The whole parse is wrapped so that a malformed reading only prints a stack trace. A
        // stored value without '/', for example, throws ArrayIndexOutOfBoundsException at the
        // second split and leaves the text views and fever fields as they were.
        try {
            if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("Fever", "").equals("")) {
                dialog.findViewById(R.id.ll_button_fever_check).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.ll_button_fever_check).setVisibility(View.VISIBLE);
                String fever = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("Fever", "");
                // The expected form is Celsius and Fahrenheit joined by '/'. For "37.5ºC / 99.5°F"
                // the parts are "37.5ºC " and " 99.5°F". Splitting on "ºC " and "°F" leaves "37.5"
                // and " 99.5", and parseDouble ignores the surrounding spaces.
                String celsiusPart = fever.split("/")[0];
                String farenhitePart = fever.split("/")[1];

                String[] celsius = celsiusPart.split("\u00baC ");
                String[] farenhite = farenhitePart.split("\u00b0F");
                String strCelsius = celsius[0];
                String strFarenhite = farenhite[0];

                double celsiusValue = Double.parseDouble(strCelsius);
                double farenhiteValue = Double.parseDouble(strFarenhite);

                // Fixed offsets of 1 degree Celsius and 1.5 degrees Fahrenheit are subtracted
                // before the values are shown and classified, so 37.5 and 99.5 become 36.5 and
                // 98.0.
                celsiusValue = celsiusValue - 1;
                farenhiteValue = farenhiteValue - 1.5;

                strCelsius = String.valueOf(celsiusValue);
                strFarenhite = String.valueOf(farenhiteValue);

                // Shows the adjusted values as "36.5ºC / 98.0°F". Splitting that text on " / "
                // then gives the strings with unit suffixes that are kept for submission.
                tvFeverCelsius.setText(strCelsius + "\u00baC" + " / " + strFarenhite + "\u00b0F");

                feverCelsius = tvFeverCelsius.getText().toString().split(" / ")[0];
                feverFahrenheit = tvFeverCelsius.getText().toString().split(" / ")[1];
                if (!getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("Fever", "").equals("")) {
                    try {
                        // Fever is "Yes" when either adjusted value reaches its limit, 38 Celsius
                        // or 100.4 Fahrenheit. With 36.5 and 98.0 neither does, so the status is
                        // "No". A stored 39.2 / 102.6 adjusts to 38.2 and 101.1, both of which
                        // pass, giving "Yes".
                        if (celsiusValue >= 38 || farenhiteValue >= 100.4) {
                            feverStatus = "Yes";
                            tvFeverStatus.setText("Yes");
                            Log.e("Fever", "Yes");

                        } else {
                            feverStatus = "No";
                            tvFeverStatus.setText("No");
                            Log.e("Fever", "No");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                } else {
                    tvFeverStatus.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Submit needs both a stored reading and a captured photo. Only then is the dialog closed
        // and the duty-time request sent, still subject to the network check.
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("Fever", "").equals("")) {
                    ToastHelper.makeText(getApplicationContext(), getString(R.string.msg_check_fever), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR).show();
                } else {
                    if (!photoBase64.equals("")) {
                        dialog.dismiss();
                        submitIfOnline(true);
                    } else {
                        ToastHelper.makeText(getApplicationContext(), getString(R.string.msg_check_image), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR).show();
                    }
                }
            }
        });

        // Both closing buttons set isFeverCheck to "False", so loadDashboard stops reopening this
        // dialog until something sets the flag to "True" again.
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                editor.putString("isFeverCheck", "False");
                editor.commit();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                editor.putString("isFeverCheck", "False");
                editor.commit();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Handles the camera result. On success the thumbnail is taken from the "data" extra,
     * compressed to PNG and Base64-encoded into photoBase64, and the photo button turns green with
     * the uploaded label. Any exception, such as a result with no extras, is printed and leaves
     * photoBase64 unchanged. Non-OK camera results end in a cancel or failure toast, and results
     * for other request codes, including the update flow's 11, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageData) {
        super.onActivityResult(requestCode, resultCode, imageData);

        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_IMAGE_CAPTURE) {

                // May be null, since a capture that returns only a thumbnail need not carry a data
                // URI.
                imageUri = imageData.getData();

                try {
                    Bitmap image = (Bitmap) imageData.getExtras().get("data");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] photoBytes = byteArrayOutputStream.toByteArray();
                    // The DEFAULT flag inserts a line break every 76 characters, and the encoded
                    // text is sent as it is in the Photo body parameter.
                    photoBase64 = Base64.encodeToString(photoBytes, Base64.DEFAULT);

                    // The green background and label only signal to the user; submit checks
                    // photoBase64, not this button.
                    photoButton.setText(getString(R.string.photo_uploaded));
                    photoButton.setBackgroundResource(R.drawable.ic_gradient_button_green);

                    mediaType = "Image";
                    imageSource = "Gallery";
                    imageSourceName = "Gallery";

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns so that the cancel and failure toasts below are reached only for non-OK
                // results.
                return;
            }
        }
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the dashboard only when an active network is both available and connected; otherwise
     * it shows a toast and makes no request. logoutIfOnline and submitIfOnline repeat the same
     * test in front of their own requests.
     */
    public void fetchDashboardIfOnline(boolean showToast) {
        ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which the first test
        // covers.
        if (net != null && net.isAvailable() && net.isConnected()) {
            loadDashboard();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the dashboard record for the stored user id and unpacks the first row of its Table
     * array. Retrofit with Gson delivers the untyped body as nested LinkedTreeMap and List
     * objects, which is why keys are read with get and compared through their string forms. The
     * values go into UserData, LoginData, dutyState and the task tile's visibility, and the
     * finally block hides the spinner on every path.
     */
    public void loadDashboard() {
        progressDialog.show();

        String UserId = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("UserId", "");


        ServiceFactory.createService().getBannerNew3(getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("UserId", ""), new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    // The no-data reply is recognised by the map's toString form,
                    // {ResponseMessage=No Data Found}. In that case nothing is stored and
                    // dutyState keeps its current value.
                    if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                        System.out.println("No Data Found");
                    } else {
                        List<LinkedTreeMap<String, Object>> list = (List<LinkedTreeMap<String, Object>>) ((LinkedTreeMap<String, Object>) result).get("Table");
                        // Only the first row is read. An empty Table throws here and, like any
                        // parsing exception, skips everything that follows.
                        LinkedTreeMap<String, Object> top = list.get(0);
                        if (!top.get("Photo").toString().equals("null")) {
                            String[] bannerFiles = top.get("Photo").toString().split("@");
                            for (int i = 0; i < bannerFiles.length; i++) {
                                bannerUrls.add("http://patrolportal.example/PatrolApp/UploadedFiles/Banner/" + bannerFiles[i]);
                            }
                            if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("UserType", "").equals("ECop")) {
                                EcopBannerAdapter bannerAdapter = new EcopBannerAdapter(getApplicationContext(), bannerUrls);
                                bannerLayout.setAdapter(bannerAdapter);
                            } else {
                                BannerAdapter bannerAdapter = new BannerAdapter(getApplicationContext(), bannerUrls);
                                bannerLayout.setAdapter(bannerAdapter);
                            }
                        }
                        // TimeData falls back to "1" when Time is the text "null".
                        if (top.get("Time").equals("null")) {
                            SharedPreferences.Editor editor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                            editor.putString("TimeData", "1");
                            editor.commit();
                        } else {
                            SharedPreferences.Editor editor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                            editor.putString("TimeData", String.valueOf(top.get("Time")));
                            editor.commit();
                        }
                        // A missing VehicleType key, for which get returns null, is stored as an
                        // empty string.
                        if (top.get("VehicleType") == null) {
                            SharedPreferences.Editor editor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                            editor.putString("VehicleType", "");
                            editor.commit();
                        } else {
                            SharedPreferences.Editor editor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                            editor.putString("VehicleType", String.valueOf(top.get("VehicleType")));
                            editor.commit();
                        }
                        // CurrentDutyDetail is a '~'-separated list whose positions this code
                        // relies on: 0 is the duty type detail id, 3 the crane number, 5 the duty
                        // type and 6 the change status. For "11~a~b~C7~c~Fix~Duty Changed" the
                        // stored DutyType is "Fix" and DutyChangeStatus is "Duty Changed". A value
                        // with fewer than seven parts throws and skips the rest.
                        if (!String.valueOf(top.get("CurrentDutyDetail")).equals("null")) {
                            dutyState = "";
                            String[] dutyDetailParts = String.valueOf(top.get("CurrentDutyDetail")).split("~");
                            // SetRouteDetail is split here even when it is "null"; in that case
                            // the parts go unused, because the branch below checks the raw value
                            // first.
                            String[] routeDetailParts = String.valueOf(top.get("SetRouteDetail")).split("-");

                            SharedPreferences.Editor editor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                            editor.putString("TimeData", String.valueOf(top.get("Time")));
                            editor.putString("CraneNo", dutyDetailParts[3]);
                            editor.putString("DutyType", dutyDetailParts[5]);
                            editor.putString("DutyChangeStatus", dutyDetailParts[6]);
                            editor.putString("UserDutyTypeDetailID", dutyDetailParts[0]);

                            // UserDutyTimeDetailID arrives as an id and a status joined by " - ",
                            // so "57 - Start" stores "57" and DutyStatus "Start". The text "null"
                            // clears both, and the tile gates then treat the duty as not started.
                            if (String.valueOf(top.get("UserDutyTimeDetailID")).equals("null")) {
                                editor.putString("UserDutyTimeDetailID", "");
                                editor.putString("DutyStatus", "");
                                editor.commit();
                            } else {
                                // A value without " - " has only one part and throws at index 1,
                                // which skips the station, route and task updates below.
                                String[] dutyTimeParts = String.valueOf(top.get("UserDutyTimeDetailID")).split(" - ");
                                editor.putString("UserDutyTimeDetailID", dutyTimeParts[0]);
                                editor.putString("DutyStatus", dutyTimeParts[1]);
                                editor.commit();
                                // A started non-Fix duty turns on both background-service flags; a
                                // Fix duty leaves them as they are.
                                if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyStatus", "").equals("Start")) {

                                    if (!getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                                        SharedPreferences.Editor serviceEditor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                                        serviceEditor.putString("BackgroundService", "True");
                                        serviceEditor.putString("BackgroundService1Hour", "True");
                                        serviceEditor.commit();
                                    }
                                }
                            }

                            SharedPreferences.Editor stationEditor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();

                            // Stored as received, including the text "null" when the field is
                            // absent.
                            stationEditor.putString("PoliceStationDetail", String.valueOf(top.get("PoliceStationDetail")));
                            stationEditor.commit();

                            // Route detail positions: 1 is the route id and 2 the police station
                            // id. "R-12-4" stores RouteId "12" and PSID "4", while "R-0-4" stores
                            // an empty RouteId, which the Fix-duty gates treat as no route. The
                            // text "null" clears both keys.
                            if (String.valueOf(top.get("SetRouteDetail")).equals("null")) {
                                SharedPreferences.Editor routeEditor = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).edit();
                                routeEditor.putString("PSID", "");
                                routeEditor.putString("RouteId", "");
                                routeEditor.commit();
                            } else {
                                SharedPreferences.Editor routeEditor = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).edit();
                                if (routeDetailParts[1].equals("0")) {
                                    routeEditor.putString("RouteId", "");
                                } else {
                                    routeEditor.putString("RouteId", routeDetailParts[1]);
                                }
                                routeEditor.putString("PSID", routeDetailParts[2]);
                                routeEditor.commit();
                            }
                        } else {
                            // No current duty, so the gated tiles now show the not-started dialog.
                            // The stored duty keys are left untouched in this case.
                            dutyState = "Not";
                        }
                        // Reopens the fever dialog when isFeverCheck is "True"; the dialog's own
                        // buttons set it back to "False".
                        if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("isFeverCheck", "").equals("True")) {
                            showFeverCheckDialog();
                        }
                        applicationVersion = String.valueOf(top.get("ApplicationVersion"));

                        SharedPreferences.Editor userEditor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                        // String.valueOf turns absent values into the text "null", which is what
                        // gets stored.
                        userEditor.putString("TaskPS", String.valueOf(top.get("TaskPS")));
                        userEditor.putString("CapturePhoto", String.valueOf(top.get("CapturePhoto")));
                        userEditor.commit();

                        // Traffic users see the task tile only when TaskStatus is "Yes"; all other
                        // user types see it once a record has loaded.
                        if (getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("UserType", "").equals("Traffic")) {
                            if (String.valueOf(top.get("TaskStatus")).equals("Yes")) {
                                findViewById(R.id.ll_TaskDashboard).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.ll_TaskDashboard).setVisibility(View.GONE);
                            }
                        } else {
                            findViewById(R.id.ll_TaskDashboard).setVisibility(View.VISIBLE);
                        }


                    }

                    progressDialog.dismiss();


                } catch (Exception e) {

                    e.printStackTrace();
                } finally {

                    progressDialog.dismiss();
                }


            }

            // A failed request only hides the spinner. No toast is shown, and dutyState keeps its
            // previous value.
            @Override
            public void failure(RetrofitError error) {

                progressDialog.dismiss();

            }
        });
    }

    /**
     * Transparent, without a title and not closable by outside taps, so only the
     * fullscreen_progressdialog layout is visible. requestWindowFeature has to come before
     * setContentView, which this order respects.
     */
    public void createProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.fullscreen_progressdialog);
    }

    /**
     * Offers adding or viewing suspicion entries. Either choice starts its screen, finishes this
     * activity and closes the dialog.
     */
    public void showSuspicionDialog() {
        final Dialog dialog = new Dialog(VE_Dashboard.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_suspicious);

        LinearLayout AddSuspicustion = (LinearLayout) dialog.findViewById(R.id.ll_addSuspicustion);
        LinearLayout viewSuspicustion = (LinearLayout) dialog.findViewById(R.id.ll_viewSuspiscustion);

        AddSuspicustion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), VE_Add_Suspicustion.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                // Dismissed explicitly, since a dialog left showing when its activity finishes
                // leaks its window.
                dialog.dismiss();
            }
        });

        viewSuspicustion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), VE_View_Suspicustion.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Dialog with two choices for vehicle checks. The first opens the new-check form and the
     * second the list of checks; each finishes this activity.
     */
    public void showVehicleCheckDialog() {
        final Dialog dialog = new Dialog(VE_Dashboard.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_vehicle_check);

        // The vehicle check layout reuses the ids of the suspicion dialog
        LinearLayout newVehicleCheck = (LinearLayout) dialog.findViewById(R.id.ll_addSuspicustion);
        LinearLayout viewVehicleCheck = (LinearLayout) dialog.findViewById(R.id.ll_viewSuspiscustion);

        newVehicleCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), VE_Add_Vehicle_Check.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                dialog.dismiss();
            }
        });

        viewVehicleCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), VE_View_Vehicle_Check.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Sends the logout only when a network is active and connected; otherwise it shows a toast and
     * the session stays as it is.
     */
    public void logoutIfOnline(boolean showToast) {
        ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();
        if (net != null && net.isAvailable() && net.isConnected()) {
            logoutUser();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the logout for the cached userId and the session TYPE. Only a reply whose map form
     * contains {ResponseMessage=User Logout} clears the session: the background-service flags and
     * duty keys in UserData, and isLoggedIn, TimeID and USER_TRANS_TYPE in LoginData, before the
     * login screen replaces this one. Any other reply just hides the spinner and leaves the user
     * logged in; a transport failure also shows a toast.
     */
    public void logoutUser() {
        progressDialog.show();
        ServiceFactory.createService().USERLOGOUT(userId, getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("TYPE", ""),
                new Callback<Object>() {
                    @Override
                    public void success(Object result, Response response) {
                        try {
                            if (result.toString().contains("{ResponseMessage=User Logout}")) {
                                SharedPreferences.Editor editor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                                editor.putString("BackgroundService", "");
                                editor.putString("BackgroundService1Hour", "");
                                editor.commit();
                                SharedPreferences.Editor loginEditor = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).edit();
                                loginEditor.putBoolean("isLoggedIn", false);
                                loginEditor.putString("TimeID", "");
                                loginEditor.putString("USER_TRANS_TYPE", "");
                                loginEditor.commit();
                                SharedPreferences.Editor editorUser = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                                editorUser.putString("DutyType", "");
                                editorUser.putString("Duty", "");
                                editorUser.putString("DutyStatus", "");
                                editorUser.putString("CraneNo", "");
                                editorUser.putString("TimeData", "");
                                editorUser.putString("DutyChangeStatus", "");
                                editorUser.putString("UserDutyTypeDetailID", "");
                                editorUser.putString("UserDutyTimeDetailID", "");
                                editorUser.commit();
                                progressDialog.dismiss();
                                // Uses this activity as context just before finishing; the toast
                                // still shows after the switch to the login screen.
                                ToastHelper.makeText(VE_Dashboard.this, getString(R.string.msg_logout), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS).show();
                                Intent intent = new Intent(VE_Dashboard.this, VE_Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();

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
                        Toast.makeText(getApplicationContext(), "Logout failed.Please try again later.", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Posts the fever reading and photo to the duty-time service as form fields: UID, Fever_C and
     * Fever_F with their unit suffixes, FeverStatus "Yes" or "No", and the Base64 photo.
     * showFeverCheckDialog fills the fever fields and onActivityResult fills photoBase64, and
     * submit can only be reached once both are set.
     */
    public void sendDutyTimeRequest() {
        progressDialog.show();

        try {
            // The tag "test" lets AndroidNetworking cancel this request by tag, and IMMEDIATE
            // priority puts it ahead of queued requests.
            AndroidNetworking.post("http://patrolportal.example/PatrolApp_WebService.asmx/setUserDutyTimeNew_2")
                    .addBodyParameter("UID", getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString("UserId", ""))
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
                        // Exact match on the serialised JSON, so only a reply that is precisely
                        // the single "No Data Found" message takes this branch. Here only the
                        // detail id is cleared, and the fever reading stays stored so the dialog
                        // can be submitted again.
                        if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                            SharedPreferences.Editor dutyEditor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                            dutyEditor.putString("UserDutyTimeDetailID", "");
                            dutyEditor.commit();
                        } else {
                            // Success clears the stored reading and the reopen flag first, so a
                            // later dashboard load neither reopens the dialog nor reuses this
                            // reading.
                            SharedPreferences.Editor feverEditor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                            feverEditor.putString("Fever", "");
                            feverEditor.putString("isFeverCheck", "False");
                            feverEditor.commit();

                            // Parsed with Gson into the table response. An empty table throws at
                            // get(0), and the catch below then only hides the spinner, with no
                            // navigation.
                            dutyTimeResponse = new Gson().fromJson(response.toString(), FeverDutyTableResponse.class);
                            dutyTimeDetails = dutyTimeResponse.getTable();
                            // Stores the first row's duty time detail id, or an empty string when
                            // the id is the text "null".
                            if (dutyTimeDetails.get(0).getUserDutyTimeDetailId().toString().equals("null")) {
                                SharedPreferences.Editor editor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                                editor.putString("UserDutyTimeDetailID", "");
                                editor.commit();
                            } else {
                                SharedPreferences.Editor dutyEditor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                                dutyEditor.putString("UserDutyTimeDetailID", dutyTimeDetails.get(0).getUserDutyTimeDetailId().toString());
                                dutyEditor.commit();
                            }
                            // The one-hour background flag is set for every duty type; the general
                            // background flag is set only for non-Fix duties.
                            SharedPreferences.Editor editor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                            editor.putString("BackgroundService1Hour", "True");
                            editor.commit();
                            // Both branches mark the route as not set and open route setup; they
                            // differ only in the service flags.
                            if (getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                                SharedPreferences.Editor routeSetEditor = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).edit();
                                routeSetEditor.putString("isRouteSet", "No");
                                routeSetEditor.commit();
                                Intent intent = new Intent(getApplicationContext(), VE_SetRoute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                SharedPreferences.Editor serviceEditor = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit();
                                serviceEditor.putString("BackgroundService", "True");
                                serviceEditor.putString("BackgroundService1Hour", "True");
                                serviceEditor.commit();
                                SharedPreferences.Editor routeSetEditor = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).edit();
                                routeSetEditor.putString("isRouteSet", "No");
                                routeSetEditor.commit();
                                Intent intent = new Intent(getApplicationContext(), VE_SetRoute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                            // Shown after finish() with the application context, so the toast
                            // outlives this activity.
                            ToastHelper.makeText(getApplicationContext(), getString(R.string.msg_duty_time_successfully), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS).show();
                        }
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                // Network or server errors only hide the spinner and log. The stored reading is
                // kept, so reopening the dialog through a tile shows it again.
                @Override
                public void onError(ANError anError) {
                    progressDialog.dismiss();
                    anError.printStackTrace();
                    Log.d("Data", "" + anError);
                }
            });
        } catch (Exception ex) {
            progressDialog.dismiss();
            ex.printStackTrace();
        }
    }

    /**
     * Guard in front of sendDutyTimeRequest, with the same network test as fetchDashboardIfOnline.
     */
    public void submitIfOnline(boolean showToast) {
        ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();
        if (net != null && net.isAvailable() && net.isConnected()) {
            sendDutyTimeRequest();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Exit in two steps. The first back press collapses the login panel if it is open, sets
     * backPressedOnce and shows a hint; a second press within 2000 ms runs the default back
     * handling. The Handler is created on the main thread, so the reset runs there too.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
//             Exit only if user presses back button again within 2 seconds
            super.onBackPressed();
        } else {
//             First time user presses back button
            LinearLayout LL_LoggIn = (LinearLayout) findViewById(R.id.ll_logginInformation1);
            if (LL_LoggIn.getVisibility() == View.VISIBLE) {
                LL_LoggIn.setVisibility(View.GONE);
            }
            backPressedOnce = true;
            ToastHelper.makeText(this, "Please back again to exit from app", Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS).show();
            // After 2 seconds, reset backPressedOnce to false
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Set by the first back press and cleared by the delayed runnable. It is declared last but,
     * like the other fields, is initialised when the instance is created.
     */
    public boolean backPressedOnce = false;

}
