/*
 * Drives the login screen: it takes a username and password, picks the normal-user or officer path
 * from the radio buttons, checks for an active network, and posts the credentials plus the
 * device's Firebase Cloud Messaging token to one of two login endpoints. A successful reply is
 * parsed with Gson, its first record is written into the "LoginData" shared preferences with
 * isLoggedIn set, and the dashboard activity is started while this one finishes. onCreate sets
 * things up in order: permissions are requested, views are bound, an app-status check runs,
 * listeners are attached, the shared progress dialog is created and the token fetch starts. The
 * progress dialog and deviceToken are shared by both login requests and the user-type loader, so
 * createProgressDialog must have run before any of them, and the token is only as current as the
 * last completed fetch.
 */
package patrolling.RajkotEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.dradevex.PermissionHelper;
import app.sellelor.ActivityHelper;
import app.list.ServiceFactory;
import app.model2.OfficerAccount;
import app.model2.UserProfile;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import response.CpOfficerLoginResponse;
import response.UserLoginResponse;

import toast.ToastHelper;
import status.StatusTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import patrolling.AbsRuntimePermission;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Extends AbsRuntimePermission, whose onPermissionResult hook is implemented below with an empty
 * body, and acts as the click listener for the login button.
 */
public class RE_Login extends AbsRuntimePermission implements View.OnClickListener {


    //Username and password fields
    public EditText usernameField, passwordField ;
    //Login button
    public Button loginButton;
    //Password reveal icon
    public ImageView passwordToggle;



    //Login user details response
    public UserLoginResponse userLoginResponse;
    //Login Cp Officer details response
    public CpOfficerLoginResponse cpLoginResponse;


    //List to hold login user details, retrieved on success login
    public List<UserProfile> userList;
    //List to hold CP Officer details ,retrieved on success login
    public List<OfficerAccount> cpOfficerList;

    //Toggle visibility for password field
    public Boolean passwordHidden = true;

    //Result flag of the app status check
    public boolean updateRequired = false;

    //Device FCM token
    public String deviceToken = "";
    public static String defaultToken  = "";

    public String selectedTypeId;
    public String selectedTypeName;


    //Default login type is Normal(User)
    public String loginType = "Normal";


    //Language switch texts
    public TextView gujaratiButton,englishButton;

    //Reference to activity context
    public Context appContext = RE_Login.this;

    //Progress dialog declaration
    public Dialog progressDialog;

    //Dropdown to choose the user type
    public Spinner userTypeSpinner;

    //Arraylist to hold type description of the user
    public ArrayList<String> userTypeNames = new ArrayList<String>();

    //Arraylist to hold type ID of the user
    public ArrayList<String> userTypeIds = new ArrayList<String>();


    //Radio buttons to choose either Normal OR Officer
    public RadioButton normalRadio,officerRadio;


    //for Getting firebase token
    public String fetchFcmToken() {

            // The token arrives asynchronously: the listener runs after this method has returned,
            // so the return statement below hands back whatever deviceToken held at call time,
            // which is empty on a first launch.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    // On failure deviceToken keeps its previous value and this branch makes no
                    // further attempt.
                    if (!task.isSuccessful()) {
                        Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    String token = task.getResult();
                   // Storing the result and then calling ensureDeviceToken logs the new token; if
                   // the service handed back an empty string, ensureDeviceToken starts another
                   // fetch instead.
                   deviceToken = token;
                   ensureDeviceToken();
                }
            });

        return deviceToken;
    }

    /**
     * A null or empty deviceToken leads to fetchFcmToken, and any other value is only logged; this
     * is the entry point onCreate uses.
     */
    public void ensureDeviceToken() {

        try
        {
            if (TextUtils.isEmpty(deviceToken) )
            {
                fetchFcmToken();

            } else {
                if(deviceToken.equals("")) {
                    fetchFcmToken();
                }
                else {
                    Log.d("TAG_NEW_TOKEN = >", deviceToken);
                }
            }
        }
        catch (Exception e)
        {
            // If anything above throws, the token is reset to empty and a fresh fetch is started
            // before the trace is printed.
            deviceToken = "";
            fetchFcmToken();
            e.printStackTrace();
        }




    }





    /**
     * Method to bind all UI elements
     */
    public void bindViews(){

        //Username field
        usernameField = (EditText) findViewById(R.id.input_email);
        //Password field
        passwordField = (EditText) findViewById(R.id.input_password);
        //Login button
        loginButton   = (Button) findViewById(R.id.btn_login);
        //On button click listener
        loginButton.setOnClickListener(this);
        //on click eye to show and hide password
        passwordToggle = (ImageView) findViewById(R.id.iv_password);
        //Dropdown to choose the type
        userTypeSpinner = (Spinner) findViewById(R.id.userTypeSpn);
        //English button
        englishButton = (TextView) findViewById(R.id.btn_eng);
        //Gujarati buttn
        gujaratiButton = (TextView) findViewById(R.id.btn_guj);

        // The radio buttons decide at submit time which endpoint is used; only officerRadio is
        // read, so any state where it is unchecked counts as Normal.
        normalRadio = (RadioButton) findViewById(R.id.rbn_normal);
        officerRadio = (RadioButton) findViewById(R.id.rbn_officer);

    }


    /***
     *  Method to fetch all user type
     * @param isConnected
     */
    public void loadUserTypesIfOnline(boolean isConnected){

        // Connectivity is decided from the system's active network, which must exist, be available
        // and be connected before the user types are fetched; otherwise only a toast is shown.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isAvailable()
                && activeNetwork.isConnected()) {
            fetchUserTypes();
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later." , Toast.LENGTH_SHORT).show();
        }

    }


    /**
     *  AbsRuntimePermission
     */
    @Override
    public void onPermissionResult(int requestCode) {

    }

    /**
     * Request code sent with every batch permission request here and matched in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSION_REQUEST_CODE = 101;
    public static final int LOCATION_REQUEST_CODE = 10;

    public final void onPermissionsDenied() {

    }

    /**
     * Called from requestAppPermissions when coarse and background location are both already
     * granted; with an empty body, that path ends without requesting anything.
     */
    public final void onPermissionsGranted() {
    }

    /**
     *  Creates the progress dialog
     */
    public void createProgressDialog(){

        // Built once per activity instance and reused by every network call; each request shows it
        // first and each callback path dismisses it.
        progressDialog = new Dialog(this);
        // A transparent window background leaves only the content of the progress_dialog layout
        // visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to run before setContentView, because the platform rejects
        // window feature requests once content has been set.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog);

    }

    /**
     *  Request for permissions
     */
    public final void requestAppPermissions() {
        // Three cases: coarse and background location both granted ends with no request; coarse
        // granted without background, or coarse not granted, each sends one batch request.
        // POST_NOTIFICATIONS is added only on API 33 and later, where it exists as a runtime
        // permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                onPermissionsGranted();
                return;
            }
            if (Build.VERSION.SDK_INT >= 33)
                PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS,  Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.RECORD_AUDIO,Manifest.permission.CAPTURE_AUDIO_OUTPUT}, PERMISSION_REQUEST_CODE);
            else
                PermissionHelper.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAPTURE_AUDIO_OUTPUT}, PERMISSION_REQUEST_CODE);
            // This return keeps the coarse-granted case from falling through to the second batch
            // request below.
            return;
        }
        // Reached only when coarse location is not yet granted.
        if (Build.VERSION.SDK_INT >= 33)
            PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.POST_NOTIFICATIONS,Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.RECORD_AUDIO,Manifest.permission.CAPTURE_AUDIO_OUTPUT}, PERMISSION_REQUEST_CODE);
        else
            PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.RECORD_AUDIO,Manifest.permission.CAPTURE_AUDIO_OUTPUT}, PERMISSION_REQUEST_CODE);
    }



    /**
     * Method to Verify and Logged in into the Application for the Normal user
     * @param isConnected
     */
    public void attemptNormalLogin(boolean isConnected){
        // Same active, available and connected test as the other network entry points; without it
        // the request is not sent and the user only sees a toast.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();


        if (activeNetwork != null && activeNetwork.isAvailable()
                && activeNetwork.isConnected()) {
            loginUser();


        }
        else
        {
            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later." , Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Method to Verify and Logged in into the Application for the CP Officer
     * @param isConnected
     */
    public void attemptOfficerLogin(boolean isConnected){

        // Uses the same network test before sending the officer request.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();


        if (activeNetwork != null && activeNetwork.isAvailable()
                && activeNetwork.isConnected()) {
            loginOfficer();
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later." , Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Web service to logged In into the Application by the Normal user
     */
    public void loginUser(){

        // Shown before the request is queued; every callback path below dismisses it, including
        // the outer catch if building the request throws.
        progressDialog.show();
        // Posts the typed username and password as form fields together with deviceToken as
        // DeviceID and the fixed Type USER; DeviceID is empty if no token fetch has completed yet.
        try {
            // now making a post Request
            AndroidNetworking.post(
                    "https://service.example/WebService1.asmx/userLogin")
                    .addBodyParameter("Username", usernameField.getText().toString())
                    .addBodyParameter("Password", passwordField.getText().toString())
                    .addBodyParameter("DeviceID", deviceToken)
                    .addBodyParameter("Type", "USER")
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener()
            {
                // Transport or HTTP failures land here; the dialog is dismissed and a generic
                // toast shown, leaving the user on the login screen to try again.
                @Override
                public void onError(ANError anError) {
                    progressDialog.dismiss();
                    Log.d("error",anError.toString());
                    anError.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Login failed.Please try again later." , Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(JSONObject response) {

                    try {

                        // Rejected credentials are detected by matching this exact text in the
                        // serialized reply; the match is on characters, so message wording,
                        // spacing and key order all have to agree.
                        if (response.toString().contains("{\"ResponseMessage\":\"Invalid UserName and Password !\"}")) {

                            final AlertDialog alertDialog = new AlertDialog.Builder(RE_Login.this).create();
                            alertDialog.setTitle(getString(R.string.vDialogTitleMsg));
                            alertDialog.setMessage(getString(R.string.msgInvalid));
                            alertDialog.setIcon(R.drawable.ic_info_outline_black_24dp);
                            alertDialog.setCanceledOnTouchOutside(false);
                            // The OK button only closes the dialog; both fields keep their
                            // contents for another attempt.
                            alertDialog.setButton(getString(R.string.vOK), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            alertDialog.show();

                        } else {
                            // Only the first entry of the parsed user list is used; an empty list
                            // or a missing field throws and is handled by the catch below as a
                            // failed login.
                            userLoginResponse = new Gson().
                                    fromJson(response.toString(), UserLoginResponse.class);
                            userList = userLoginResponse.getUserList();
                            // SUPERUSER is compared ignoring case; both branches write the session
                            // keys and open the dashboard, and the other branch calls toString on
                            // the name, type and officer name, so a null in any of them ends in
                            // the catch.
                            if (userList.get(0).getType().equalsIgnoreCase("SUPERUSER")) {
                                ToastHelper.show(RE_Login.this, getString(R.string.login_done), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                                // The id text is cut at the first dot, so an id whose text is 15.0
                                // is stored as 15.
                                editor.putString("UserId", userList.get(0).getUid().toString().split("\\.")[0].toString());
                                editor.putBoolean("isLoggedIn", true);
                                editor.putString("USERNAME", userList.get(0).getUserName());
                                editor.putString("TYPE", userList.get(0).getType());
                                // Writing an empty USERTYPE replaces any value an earlier officer
                                // login stored under that key.
                                editor.putString("USERTYPE", "");
                                editor.putString("USERROLE", userList.get(0).getRole());
                                editor.putString("OFFICERNAME", userList.get(0).getOfficerName());
                                editor.putString("UserUniqueFaceID", userList.get(0).getUserUniqueFaceId());
                                // LoginType records which login path produced these keys: Normal
                                // here, Officer after loginOfficer.
                                editor.putString("LoginType", loginType);
                                // commit writes synchronously, so the keys are on disk before the
                                // dashboard is started.
                                editor.commit();
                                progressDialog.dismiss();

                                // finish removes the login screen from the back stack once the
                                // dashboard is started; CLEAR_TOP also clears activities above an
                                // existing dashboard instance.
                                Intent dashboardIntent = new Intent(RE_Login.this, RE_Dashboard.class);
                                // Closing all the Activities
                                dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(dashboardIntent);
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                finish();
                            } else {
                                ToastHelper.show(RE_Login.this, getString(R.string.login_done), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                                editor.putString("UserId", userList.get(0).getUid().toString().split("\\.")[0].toString());
                                editor.putBoolean("isLoggedIn", true);
                                editor.putString("USERNAME", userList.get(0).getUserName().toString());
                                editor.putString("TYPE", userList.get(0).getType().toString());
                                editor.putString("USERTYPE", "");
                                editor.putString("USERROLE", userList.get(0).getRole());
                                editor.putString("Password", passwordField.getText().toString());
                                editor.putString("OFFICERNAME", userList.get(0).getOfficerName().toString());
                                editor.putString("UserUniqueFaceID", userList.get(0).getUserUniqueFaceId());
                                editor.putString("LoginType", loginType);
                                editor.commit();
                                progressDialog.dismiss();

                                Intent dashboardIntent = new Intent(RE_Login.this, RE_Dashboard.class);
                                // Closing all the Activities
                                dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(dashboardIntent);
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                finish();
                            }
                        }
                        // Also runs after the invalid-credentials dialog is shown; after a
                        // successful login the dialog is already dismissed and this second call
                        // has no effect.
                        progressDialog.dismiss();

                    }catch (Exception e){
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(),"Login failed.Please try again later." , Toast.LENGTH_SHORT).show();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }

    }

    /**
     * Web service to logged In into the Application by the CP Officer
     */
    public void loginOfficer(){

        // Follows the same show-then-dismiss pattern as loginUser.
        progressDialog.show();
        // Officer login posts the same username, password and DeviceID fields but no Type field,
        // to a separate endpoint.
        try {
            // now making a post Request
            AndroidNetworking.post(
                    "https://service.example/WebService1.asmx/CPOfficerLogin")
                    .addBodyParameter("Username", usernameField.getText().toString())
                    .addBodyParameter("Password", passwordField.getText().toString())
                    .addBodyParameter("DeviceID", deviceToken)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener()
            {
                @Override
                public void onError(ANError anError) {
                    progressDialog.dismiss();
                    Log.d("error",anError.toString());
                    anError.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Login failed.Please try again later." , Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(JSONObject response) {

                    try {

                        // Same exact-text rejection check as the normal login.
                        if (response.toString().contains("{\"ResponseMessage\":\"Invalid UserName and Password !\"}")) {

                            final AlertDialog alertDialog = new AlertDialog.Builder(RE_Login.this).create();
                            alertDialog.setTitle(getString(R.string.vDialogTitleMsg));
                            alertDialog.setMessage(getString(R.string.msgInvalid));
                            alertDialog.setIcon(R.drawable.ic_info_outline_black_24dp);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setButton(getString(R.string.vOK), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            alertDialog.show();

                        } else {

                            // The success toast is shown before parsing, so a reply that then
                            // fails to parse shows both this toast and the failure toast from the
                            // catch.
                            ToastHelper.show(RE_Login.this, getString(R.string.login_done), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                            cpLoginResponse = new Gson().fromJson(response.toString(),
                                    CpOfficerLoginResponse.class);
                            // Only the first officer record is read; every field below is
                            // converted with toString, so a null value in any of them aborts the
                            // login through the catch.
                            cpOfficerList = cpLoginResponse.getOfficerList();

                            SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                            // Stored under CPOfficerID rather than UserId, with the text cut at
                            // the first dot in the same way as the user id.
                            editor.putString("CPOfficerID", cpOfficerList.get(0).getOfficeUserMasterId().toString().split("\\.")[0].toString());
                            editor.putBoolean("isLoggedIn", true);
                            editor.putString("CPOFFICERNAME", cpOfficerList.get(0).getOfficerName().toString());
                            editor.putString("CPOFFICERMOBNO", cpOfficerList.get(0).getOfficerMobileNo().toString());
                            editor.putString("USERNAME", cpOfficerList.get(0).getUserName().toString());
                            // Unlike the normal path, USERTYPE here holds the officer's user type
                            // from the reply.
                            editor.putString("USERTYPE", cpOfficerList.get(0).getUserType().toString());
                            editor.putString("LoginType", loginType);
                            editor.commit();

                            progressDialog.dismiss();

                            Intent dashboardIntent = new Intent(RE_Login.this, RE_Dashboard.class);
                            // Closing all the Activities
                            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(dashboardIntent);
                            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            finish();

                        }
                        // Reached after the invalid-credentials dialog as well as after
                        // navigation; a second dismiss on a closed dialog changes nothing.
                        progressDialog.dismiss();

                    } catch (Exception e) {

                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(),"Login failed.Please try again later." , Toast.LENGTH_SHORT).show();

                    }

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }

    }


    /**
     * When the view is clicked, this method is invoked.
     * Depending upon the view triggering the request,
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        //For login button, we fetch the entered strings and check for empty fields.
        //If fields are not empty, AttemptLogin is called which invoked websites.
        // In case of empty strings, an alert dialog is shown.
        if (v.getId() == R.id.btn_login) {
            // length counts characters as typed, so a field holding only spaces passes this check.
            if (usernameField.length() == 0 || passwordField.length() == 0) {

                final AlertDialog alertDialog = new AlertDialog.Builder(RE_Login.this).create();
                alertDialog.setTitle(getString(R.string.vDialogTitleMsg));
                alertDialog.setMessage(getString(R.string.msgEmptyText));
                alertDialog.setIcon(R.drawable.ic_info_outline_black_24dp);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setButton(getString(R.string.vOK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                alertDialog.show();
            }
            else{
                //we know if the text is Normal or Officer so we choose the methods accordingly
                loginType = officerRadio.isChecked() ? "Officer" : "Normal";
                // The radio selection is read at each submit, so switching radios between attempts
                // changes which endpoint is called.
                if(loginType.equals("Normal")) {
                    attemptNormalLogin(true);
                }else{
                    attemptOfficerLogin(true);
                }

            }
        }
    }



    /**
     * First layer entered when the app is started. Binds the views, sets up the listeners and fetches the device token
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_resource_login);

        //permissions
        requestAppPermissions();


        //To hide key board
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Views must be bound before any listener below is attached, because each listener is set
        // on a field that bindViews fills; createProgressDialog runs later in this method, still
        // before any click can be handled.
        bindViews();



        //Check the app status
        new StatusTask(this).setListener(new StatusTask.StatusListener() {
            @Override
            public void onStatus(StatusTask.StatusResult result) {
                // updateRequired records the status result, and handle is invoked only when the
                // result is flagged.
                updateRequired = result.isFlagged();
                if(updateRequired == true) {
                    result.handle();
                }
            }
        }).execute();


        //Password reveal icon is pressed
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // passwordHidden tracks the current state: true means the text is masked and this
                // click reveals it.
                if (passwordHidden) {
                    passwordToggle.setImageResource(R.drawable.bibhide);
                    passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordHidden = false;
                } else {
                    passwordToggle.setImageResource(R.drawable.bibshow);
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordHidden = true;
                }
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the text.
                passwordField.setSelection(passwordField.getText().length());
            }
        });

        //Enter key is pressed.
        passwordField.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action triggers a login; it repeats the empty-field check and type
                // selection used by the login button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //The keyboard Enter may be pressed multiple times,
                    //so we perform validation of the fields again.
                    if (usernameField.length() == 0 || passwordField.length() == 0) {

                        final AlertDialog alertDialog = new AlertDialog.Builder(RE_Login.this).create();
                        alertDialog.setTitle(getString(R.string.vDialogTitleMsg));
                        alertDialog.setMessage(getString(R.string.msgEmptyText));
                        alertDialog.setIcon(R.drawable.ic_info_outline_black_24dp);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getString(R.string.vOK), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();

                    } else {

                        //we know if the text is Normal or Officer so we choose the methods accordingly
                        loginType = officerRadio.isChecked() ? "Officer" : "Normal";
                        if(loginType.equals("Normal")) {
                            attemptNormalLogin(true);
                        }else{
                            attemptOfficerLogin(true);
                        }

                    }
                }
                // Returning true for every action consumes it, so the keyboard's default handling
                // of the key is skipped.
                return true;
            }
        });

       //Create the progress dialog
        createProgressDialog();

        //On click listener for text Gujarati
        gujaratiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The language choice goes into the same LoginData preferences as the session, and
                // recreate rebuilds the activity so onCreate runs again with the new value stored.
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                editor.putBoolean("is_Gujarati", true);
                editor.commit();
                // commit has already written the change synchronously; apply on the same editor
                // writes it again in the background.
                editor.apply();
                recreate();
            }
        });

        //On click listener for text English
        englishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // English sets the same key to false and rebuilds the activity the same way.
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                editor.putBoolean("is_Gujarati", false);
                editor.commit();
                editor.apply();
                recreate();
            }
        });


        //get firebase token
        ensureDeviceToken();


    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the batch request code is handled; results for any other code pass through to the
        // superclass alone.
        if (requestCode == PERMISSION_REQUEST_CODE) {


            // permissions and grantResults are parallel arrays, so index i in one matches index i
            // in the other; a denied coarse location result, reported as a negative grant value,
            // stops the loop early, and neither outcome triggers any further action here.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (grantResults[i] < 0) {
                        // user rejected the permission
                        return;
                    }
                } else if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    // background location result needs no handling
                }
            }
        }
    }

    /**
     * Service to filled the list for both Normal and CP Officer user type
     */
    public void fetchUserTypes(){

        // Shown before the Retrofit call; the failure callback, the success path and its finally
        // block each dismiss it.
        progressDialog.show();

        // Typed as Object, the Gson conversion yields a LinkedTreeMap for a JSON object, which is
        // why the success branch casts and reads keys by name.
        Callback<Object> cb = new Callback<Object>() {

            @Override
            public void failure(RetrofitError error) {

                progressDialog.dismiss();

            }

            @Override
            public void success(Object result, Response response) {

                try {

                    // A not-found reply is detected on the map's toString form, key=value inside
                    // braces; the spinner then gets only the placeholder entry.
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")){

                        userTypeIds.add("0");
                        userTypeNames.add("- Select Type -");

                    } else {

                        // The rows sit in the Table array; Gson reads untyped numbers as doubles,
                        // so a UserTypeID of 3 reads as 3.0 and is cut to 3 below.
                        LinkedTreeMap map = (LinkedTreeMap) result;
                        List itemList = (List) map.get("Table");
                        // Index 0 of both lists holds the placeholder with id 0, keeping names and
                        // ids aligned by position.
                        userTypeIds.add("0");
                        userTypeNames.add("- Select Type -");

                        for (int i = 0; i < itemList.size(); i++) {
                            LinkedTreeMap listItem = (LinkedTreeMap) itemList.get(i);
                            String type_id = listItem.get("UserTypeID").toString();

                            String id = type_id.split("\\.")[0];

                            // Inserting at i + 1 after the placeholder is the same as appending,
                            // so with two rows whose ids are 3 and 5 the ids become 0, 3, 5 and
                            // the names the placeholder followed by both Type values in reply
                            // order.
                            userTypeIds.add(i + 1, id);
                            userTypeNames.add(i + 1, listItem.get("Type").toString());

                        }

                    }

                    // The adapter shows userTypeNames; a spinner position maps to the id at the
                    // same index in userTypeIds.
                    ArrayAdapter userTypeNamesAdapter = new ArrayAdapter(RE_Login.this, R.layout.spinner_item, userTypeNames);
                    userTypeSpinner.setAdapter(userTypeNamesAdapter);


                    progressDialog.dismiss();
                }catch (Exception e){
                    // A cast or missing-key error skips the adapter update, leaving the spinner as
                    // it was, while the finally block still closes the dialog.
                    e.printStackTrace();

                } finally {

                    progressDialog.dismiss();

                }

            }

        };

        //retrofit base service
        ServiceFactory.createService().Get_UserType(cb);

    }



}
