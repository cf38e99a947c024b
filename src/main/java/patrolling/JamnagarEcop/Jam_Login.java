/*
 * Signs a patrol user in and routes them to the screen that matches their rank. The user picks a
 * vehicle with one of three toggle icons and a rank from a spinner. onClick checks these and the
 * credentials, checks connectivity, then loginUser posts them to the login service. The first
 * Table row of a successful reply is written into the "LoginData" preferences, and the chosen rank
 * decides the next step: the route-setting screen, the dashboard, or, for home guards, a second
 * request (loadHomeGuardAssignment) that reads the stored UserId. Both requests share the
 * progressDialog field, and their callbacks close it through getProgressDialog.
 */
package patrolling.JamnagarEcop;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import patrolling.AbsRuntimePermission;

import app.patrol.ApiServiceFactory;

import com.github.zagum.switchicon.SwitchIconView;
import com.google.gson.internal.LinkedTreeMap;

import status.StatusTask;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import toast.ToastHelper;

public class Jam_Login extends AbsRuntimePermission implements View.OnClickListener {
    /**
     * Request code passed with the permission request in onCreate; onPermissionGranted receives it
     * but takes no action.
     */
    public static final int REQUEST_CODE_PERMISSION = 10;
    public EditText username, password;
    public Button login;
    public Spinner spinner_user_type;
    public SwitchIconView regularIcon, pcrVanIcon, motorCycleIcon;
    /**
     * UserType holds the spinner text sent to the login service. VehicleType stays empty until a
     * vehicle icon is tapped, and onClick refuses to log in while it is empty.
     */
    public String UserType = "", VehicleType = "";

    /**
     * Replaced by a new dialog at the start of each request. Callbacks dismiss whatever this field
     * holds when they run.
     */
    public ProgressDialog progressDialog;

    public View signup_view, forgotpassword_view, help_view;

    /**
     * The order sets the spinner positions: position 0 is the placeholder that onClick rejects,
     * and the rank strings must match the comparisons in loginUser exactly.
     */
    public ArrayList<String> userTypes = new ArrayList<>();
    public ArrayList<String> RouteSubstation_array_list = new ArrayList<>();

    /**
     * Set from the status check started in onCreate; nothing else in this class reads it.
     */
    public boolean updateRequired = false;
    /**
     * Tracks the eye toggle: true while the password is masked.
     */
    public Boolean passwordHidden = true;

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    //check the network is ON or OFF
    public void checkNetworkThenLogin(boolean showDialog) {

        // Login is attempted only when an active network exists and reports itself both available
        // and connected. With no active network, getActiveNetworkInfo returns null and the user
        // gets an error toast instead.
        final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {

            loginUser();


        } else {
            ToastHelper.show(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
        }
    }


    /**
     * Fetches the home-guard assignment for the UserId that loginUser stored. It either sends the
     * user to set a route when nothing is assigned, or saves the assigned station and opens the
     * dashboard.
     */
    public final void loadHomeGuardAssignment() {

        try {


            progressDialog = new ProgressDialog(this);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);

            // Window features must be requested before the dialog's content exists, so this has to
            // precede show().
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            progressDialog.show();
            // Set after show() so the custom login progress layout replaces the dialog's default
            // content.
            progressDialog.setContentView(R.layout.progress_dialog_login);

            // An empty UserId is sent if loginUser has not stored one. On the home-guard path,
            // loginUser commits it before this call.
            ApiServiceFactory.createService().GET_HOMEGUARD_ASSIGN(getSharedPreferences("LoginData", MODE_PRIVATE)
                    .getString("UserId", ""), new Callback<Object>() {
                @Override
                public void success(Object o, Response response) {
                    try {

                        // The reply is matched on its map string form, for example
                        // {ResponseMessage=No Data Found}, so any other reply text falls through
                        // to parsing.
                        if (o.toString().contains("ResponseMessage=No Data Found")) {
                            Intent setRouteIntent = new Intent(getApplicationContext(), Jam_SetRouteSuperUserAfterLogin.class);
                            setRouteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(setRouteIntent);
                            finish();
                        } else {
                            LinkedTreeMap<String, Object> res = (LinkedTreeMap<String, Object>) o;
                            // If Table is empty, nothing is navigated to: the dialog is dismissed
                            // below and the user stays on the login screen.
                            List<Object> rows = ((List<Object>) res.get("Table"));
                            if (rows.size() > 0) {

                                LinkedTreeMap<String, Object> firstRow = (LinkedTreeMap<String, Object>) rows.get(0);
                                Intent dashboardIntent = new Intent(getApplicationContext(), Jam_Dashboard.class);
                                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                                editor.putBoolean("isNewRouteSet", true);
                                editor.putString("isSetRoute", "True");
                                editor.putString("SavedRoutes", "");

                                // Gson parses JSON numbers in an untyped map as Double, so a PSID
                                // of 12 arrives as "12.0" and the split keeps "12".
                                editor.putString("PoliceStationID", firstRow.get("PSID").toString().split("\\.")[0]);
                                editor.putString("PoliceStationName", firstRow.get("PSNAME").toString());
                                editor.putString("ConstableName", firstRow.get("ConstableOfficerName").toString());

                                // commit() writes synchronously, so the dashboard reads these
                                // values as soon as it starts.
                                editor.commit();

                                dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(dashboardIntent);
                                finish();
                            }


                        }
                        // Reads the field at callback time, so it dismisses the dialog this
                        // request created unless a later request replaced it.
                        if (getProgressDialog(Jam_Login.this).isShowing()) {
                            getProgressDialog(Jam_Login.this).dismiss();
                        }

                    } catch (Exception e) {
                        // A missing key (a null toString) or an unexpected reply shape ends here.
                        // The dialog closes with no message to the user.
                        if (getProgressDialog(Jam_Login.this).isShowing()) {
                            getProgressDialog(Jam_Login.this).dismiss();
                        }
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    // A network or HTTP failure closes the dialog and tells the user.
                    if (getProgressDialog(Jam_Login.this).isShowing()) {
                        getProgressDialog(Jam_Login.this).dismiss();
                    }
                    ToastHelper.show(getApplicationContext(), "Login failed.Please try again later.", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same connectivity test as checkNetworkThenLogin, guarding the second, home-guard request.
     */
    public void checkNetworkThenLoadHomeGuard(boolean showDialog) {

        final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {

            loadHomeGuardAssignment();


        } else {
            ToastHelper.show(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
        }
    }


    /**
     * Must run after setContentView and before onCreate attaches listeners to the spinner and
     * icons, which would otherwise be null.
     */
    public void initViews() {

        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        spinner_user_type = (Spinner) findViewById(R.id.spinner_user_type);

        login.setOnClickListener(this);

        motorCycleIcon = findViewById(R.id.motorCycleIcon);
        pcrVanIcon = findViewById(R.id.pcrVanIcon);
        regularIcon = findViewById(R.id.regularIcon);

        forgotpassword_view = findViewById(R.id.tv_forgotpassword);
        signup_view = findViewById(R.id.tv_signup);
        help_view = findViewById(R.id.tv_help);
    }

    /**
     * Static accessors that anonymous callbacks and listeners use to reach this instance's current
     * views and dialog.
     */
    public static ProgressDialog getProgressDialog(Jam_Login activity) {
        return activity.progressDialog;
    }

    public static SwitchIconView getMotorCycleIcon(Jam_Login activity) {
        return activity.motorCycleIcon;
    }

    public static SwitchIconView getPcrVanIcon(Jam_Login activity) {
        return activity.pcrVanIcon;
    }

    public static SwitchIconView getRegularIcon(Jam_Login activity) {
        return activity.regularIcon;
    }

    /**
     * Posts the credentials and chosen rank. On success it stores the user's identity from the
     * first Table row, then routes by rank, chaining to loadHomeGuardAssignment for home guards.
     */
    public final void loginUser() {

        try {


            progressDialog = new ProgressDialog(this);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            progressDialog.show();
            progressDialog.setContentView(R.layout.progress_dialog_login);

            // The text fields are sent exactly as typed, with no trimming.
            ApiServiceFactory.createService().Login_USER(username.getText().toString(), password.getText().toString(), UserType, new Callback<Object>() {
                @Override
                public void success(Object o, Response response) {
                    try {

                        // Only this exact message counts as bad credentials. Any other error text
                        // is parsed as a normal reply and usually lands in the catch below.
                        if (o.toString().contains("ResponseMessage=Invalid UserName and Password !")) {
                            ToastHelper.show(getApplicationContext(), "Username or Password is Wrong", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                        } else {


                            LinkedTreeMap<String, Object> res = (LinkedTreeMap<String, Object>) o;
                            List<Object> rows = ((List<Object>) res.get("Table"));
                            if (rows.size() > 0) {


                                LinkedTreeMap<String, Object> firstRow = (LinkedTreeMap<String, Object>) rows.get(0);

                                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                                // The rank picks which ID column becomes UserId. PSI and ASI share
                                // ValsadPSIID, CONSTABLE and LR share ValsadConstableID, and Other
                                // reads ValsadDYSPID like DYSP. Every rank except the position-0
                                // placeholder has a branch, and onClick blocks that placeholder.
                                if (spinner_user_type.getSelectedItem().toString().equals("SP")) {
                                    editor.putString("UserId", firstRow.get("ValsadSPID").toString().split("\\.")[0]);
                                } else if (spinner_user_type.getSelectedItem().toString().equals("DYSP")) {
                                    editor.putString("UserId", firstRow.get("ValsadDYSPID").toString().split("\\.")[0]);
                                } else if (spinner_user_type.getSelectedItem().toString().equals("PI")) {
                                    editor.putString("UserId", firstRow.get("ValsadPIID").toString().split("\\.")[0]);
                                } else if (spinner_user_type.getSelectedItem().toString().equals("PSI") || spinner_user_type.getSelectedItem().toString().equals("ASI")) {
                                    editor.putString("UserId", firstRow.get("ValsadPSIID").toString().split("\\.")[0]);
                                } else if (spinner_user_type.getSelectedItem().toString().equals("CONSTABLE") || spinner_user_type.getSelectedItem().toString().equals("LR")) {
                                    editor.putString("UserId", firstRow.get("ValsadConstableID").toString().split("\\.")[0]);
                                } else if (spinner_user_type.getSelectedItem().toString().equals("HOMEGUARD")) {
                                    editor.putString("UserId", firstRow.get("ValsadHomeGuardID").toString().split("\\.")[0].toString());
                                } else if (spinner_user_type.getSelectedItem().toString().equals("Other")) {
                                    editor.putString("UserId", firstRow.get("ValsadDYSPID").toString().split("\\.")[0]);
                                }

                                // Session fields written alongside UserId in the same commit.
                                editor.putBoolean("isLoggedIn", true);

                                editor.putString("USERNAME", firstRow.get("UUSERNAME").toString());
                                editor.putString("ROLE", firstRow.get("UROLE").toString());
                                editor.putString("UserType", spinner_user_type.getSelectedItem().toString());
                                editor.putString("OFFICERNAME", firstRow.get("OFFICERNAMES").toString());

                                // Committed synchronously before routing, so the home-guard
                                // request below can read UserId from preferences.
                                editor.commit();


                            }
                            // This routing runs even when Table is empty. In that case the last
                            // branch throws on get(0) and the catch dismisses the dialog and shows
                            // a message.
                            if (spinner_user_type.getSelectedItem().toString().equals("SP") ||spinner_user_type.getSelectedItem().toString().equals("DYSP") ||spinner_user_type.getSelectedItem().toString().equals("Other")) {

                                    Intent setRouteIntent = new Intent(getApplicationContext(), Jam_SetRouteSuperUserAfterLogin.class);
                                    setRouteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(setRouteIntent);
                                    finish();

                            }else if(spinner_user_type.getSelectedItem().toString().equals("HOMEGUARD")){
                                // Closed here because loadHomeGuardAssignment replaces
                                // progressDialog with a new dialog.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                checkNetworkThenLoadHomeGuard(true);
                                // Returning skips the dismissal at the end of this callback, which
                                // would otherwise close the home-guard request's new dialog held
                                // in the same field.
                                return;

                            }
                            else {
                                // PI, PSI, ASI, CONSTABLE and LR land here. The route is marked as
                                // set and the station comes from the same first row; unlike the
                                // home-guard path, ConstableName is not written.
                                LinkedTreeMap<String, Object> sameReply = (LinkedTreeMap<String, Object>) o;
                                List<Object> sameRows = ((List<Object>) sameReply.get("Table"));

                                LinkedTreeMap<String, Object> firstRow = (LinkedTreeMap<String, Object>) sameRows.get(0);

                                Intent dashboardIntent = new Intent(getApplicationContext(), Jam_Dashboard.class);
                                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                                editor.putBoolean("isNewRouteSet", true);
                                editor.putString("isSetRoute", "True");
                                editor.putString("SavedRoutes", "");

                                editor.putString("PoliceStationID", firstRow.get("PSID").toString().split("\\.")[0]);
                                editor.putString("PoliceStationName", firstRow.get("PSNAME").toString());


                                editor.commit();

                                dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(dashboardIntent);
                                finish();

                            }



                        }
                        if (getProgressDialog(Jam_Login.this).isShowing()) {
                            getProgressDialog(Jam_Login.this).dismiss();
                        }

                    } catch (Exception e) {
                        if (getProgressDialog(Jam_Login.this).isShowing()) {
                            getProgressDialog(Jam_Login.this).dismiss();
                        }
                        e.printStackTrace();
                        // Shown for any parse or navigation exception, including an empty Table
                        // reaching get(0).
                        ToastHelper.show(getApplicationContext(), getString(R.string.request_failed_title), Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    if (getProgressDialog(Jam_Login.this).isShowing()) {
                        getProgressDialog(Jam_Login.this).dismiss();
                    }
                    ToastHelper.show(getApplicationContext(), "Login failed.Please try again later.", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        // The checks run in a fixed order: vehicle, rank, username, password. Only the first
        // missing item is reported, and the network check runs only when all are present.
        if (v.getId() == R.id.login) {

            // An empty VehicleType means no vehicle icon has been tapped yet.
            if (VehicleType.equals("")) {
                AlertDialog alertDialog = new AlertDialog.Builder(Jam_Login.this).create();
                alertDialog.setTitle("Jam_Login");
                alertDialog.setMessage("Please Select User");
                alertDialog.setIcon(R.drawable.warning_icon);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();


            } else if (spinner_user_type.getSelectedItemPosition() == 0) {
                // Position 0 is the "SELECT USER TYPE *" placeholder.
                AlertDialog alertDialog = new AlertDialog.Builder(Jam_Login.this).create();
                alertDialog.setTitle("Jam_Login");
                alertDialog.setMessage("Please Select User Type");
                alertDialog.setIcon(R.drawable.warning_icon);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            } else if (username.length() == 0) {
                AlertDialog alertDialog = new AlertDialog.Builder(Jam_Login.this).create();
                alertDialog.setTitle("Jam_Login");
                alertDialog.setMessage("Please Enter Username");
                alertDialog.setIcon(R.drawable.warning_icon);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            } else if (password.length() == 0) {
                AlertDialog alertDialog = new AlertDialog.Builder(Jam_Login.this).create();
                alertDialog.setTitle("Jam_Login");
                alertDialog.setMessage("Please Enter Password");
                alertDialog.setIcon(R.drawable.warning_icon);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            } else {
                // The flag is passed through, but connectivity is checked regardless of its value.
                checkNetworkThenLogin(true);
            }


        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.asi_activity_signin);

        getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Permissions are requested up front. Nothing later in this class waits for the result.
        requestAppPermissions(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
        }, R.string.ALL_REQUIRED_PERMISSION, REQUEST_CODE_PERMISSION);

        // proceed() is called only when the update check reports that an update is required.
        // Login checks connectivity on its own.
        new StatusTask(Jam_Login.this).setListener(new StatusTask.StatusListener() {
            @Override
            public void onStatus(StatusTask.StatusResult result) {

                updateRequired = result.isConnected();
                if (updateRequired) {
                    result.proceed();
                }
            }
        }).execute();

        // Views must be bound before the spinner adapter and icon listeners below are attached.
        initViews();

        getSharedPreferences("LoginData",
                Context.MODE_PRIVATE);

        userTypes.add("SELECT USER TYPE *");
        userTypes.add("SP");
        userTypes.add("DYSP");
        userTypes.add("PI");
        userTypes.add("PSI");
        userTypes.add("ASI");
        userTypes.add("CONSTABLE");
        userTypes.add("HOMEGUARD");
        userTypes.add("LR");
        userTypes.add("Other");


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, userTypes);

        spinner_user_type.setAdapter(dataAdapter);
        spinner_user_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Selecting position 0 stores the placeholder text, which onClick's position check
                // stops from being sent.
                UserType = userTypes.get(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        findViewById(R.id.iv_eye_show_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between plain and masked text and flips the flag, so each tap reverses
                // the previous one.
                if (passwordHidden) {
                    password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    passwordHidden = false;
                } else {
                    password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    passwordHidden = true;
                }

                // Moves the cursor to the end after the transformation changes.
                password.setSelection(password.getText().length());
            }
        });

        // Each vehicle icon toggles its own state, turns the other two off so one appears chosen,
        // and records its label in VehicleType.
        motorCycleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMotorCycleIcon(Jam_Login.this).switchState();
                getPcrVanIcon(Jam_Login.this).setIconEnabled(false);
                getRegularIcon(Jam_Login.this).setIconEnabled(false);

                VehicleType = "Motor Cycle";

                // Saved in the separate "UserData" file under "USERS", not in "LoginData".
                SharedPreferences.Editor userDataEditor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                userDataEditor.putString("USERS", VehicleType);
                userDataEditor.commit();
            }
        });

        pcrVanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPcrVanIcon(Jam_Login.this).switchState();
                getMotorCycleIcon(Jam_Login.this).setIconEnabled(false);
                getRegularIcon(Jam_Login.this).setIconEnabled(false);

                VehicleType = "PCR Van";

                SharedPreferences.Editor userDataEditor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                userDataEditor.putString("USERS", VehicleType);
                userDataEditor.commit();
            }
        });

        regularIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRegularIcon(Jam_Login.this).switchState();
                getPcrVanIcon(Jam_Login.this).setIconEnabled(false);
                getMotorCycleIcon(Jam_Login.this).setIconEnabled(false);

                VehicleType = "Regular";

                SharedPreferences.Editor userDataEditor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                userDataEditor.putString("USERS", VehicleType);
                userDataEditor.commit();
            }
        });


    }



}
