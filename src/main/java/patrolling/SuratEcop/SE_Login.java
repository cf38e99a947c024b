/*
 * Runs the sign-in screen: it binds the form, requests runtime permissions, starts a status check,
 * fetches a Firebase Cloud Messaging token and lets the user switch between Gujarati and English.
 * Either the keyboard's done action or the sign-in button leads to field validation, then
 * loginIfOnline, then performLogin. performLogin posts the credentials with the stored fcmToken as
 * DeviceID and, on success, saves the first returned user's details in the LoginData preferences
 * before opening SE_Dashboard. setupProgressDialog must run before any login or user-type load,
 * because both show progressDialog and dismiss it from their network callbacks.
 */
package patrolling.SuratEcop;

import app.dradevex.PermissionHelper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import app.sellelor.ActivityHelper;


import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import app.ui.ApiServiceFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import toast.ToastHelper;

import response.LoginResponse;

import app.records.LoginUser;

import status.StatusTask;

/**
 * Handles the sign-in button itself through onClick; every other view gets its own anonymous
 * listener inside onCreate.
 */
public class SE_Login
        extends patrolling.AbsRuntimePermission
        implements View.OnClickListener {
    /**
     * Passed with every permission request and checked again as the literal 101 in
     * onRequestPermissionsResult, so the two values must change together.
     */
    public static final int PERMISSION_REQUEST_CODE = 101;

    public static final int RETRY_LIMIT = 10;

    public List<LoginUser> userList;
    public LoginResponse userResponse;

    public Button loginButton;
    public EditText usernameField;
    public EditText passwordField;
    public ImageView passwordToggle;
    /**
     * True while the password is masked, so the next tap on passwordToggle reveals it; it starts
     * true to match the field's initial masked state.
     */
    public Boolean passwordVisible = true;
    public Spinner userTypeSpinner;
    public TextView gujaratiLabel;
    public TextView englishLabel;
    /**
     * Set from the StatusTask result in onCreate; it stays false until that task reports back.
     */
    public boolean hasPendingFlag = false;
    /**
     * Starts empty and is filled asynchronously by fetchFcmToken; a login submitted before the
     * token arrives sends an empty DeviceID.
     */
    public String fcmToken = "";
    public String savedText;
    /**
     * Parallel lists filled by loadUserTypes: index i of typeLabels is shown in the spinner and
     * index i of typeIds holds that entry's id, with index 0 the "- Select Type -" placeholder
     * whose id is "0".
     */
    public ArrayList<String> typeLabels = new ArrayList<>();
    public ArrayList<String> typeIds = new ArrayList<>();
    public Context context = this;
    /**
     * Built once in setupProgressDialog and shown or dismissed around each network call;
     * getProgressDialog exposes it to the anonymous callbacks.
     */
    public Dialog progressDialog;
    public String lastMessage;

    public static String cachedToken = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityHelper.init(this);
        setContentView(R.layout.se_login);
        requestAppPermissions();
        // Keeps the soft keyboard closed when the screen opens until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bindViews();
        // Runs in the background; when it reports back, the listener records whether anything is
        // pending and, only in that case, calls handlePending on the result.
        new StatusTask(this)
                .setStatusListener(new StatusTask.StatusListener() {
                    @Override
                    public void onResult(StatusTask.StatusResult statusResult) {
                        hasPendingFlag = statusResult.hasPending();
                        if (hasPendingFlag) {
                            statusResult.handlePending();
                        }
                    }
                })
                .execute(new Void[0]);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps between HideReturnsTransformationMethod (plain text) and
                // PasswordTransformationMethod (dots) and flips the icon to match.
                if (passwordVisible.booleanValue()) {
                    passwordToggle.setImageResource(R.drawable.ic_eye_crossed_white);
                    passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = false;
                } else {
                    passwordToggle.setImageResource(R.drawable.ic_eye_white);
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = true;
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                EditText e = passwordField;
                e.setSelection(e.getText().length());
            }
        });
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 6 is the value of EditorInfo.IME_ACTION_DONE, so only the keyboard's done key
                // submits; the listener returns true for every action, consuming each one either
                // way.
                if (actionId == 6) {
                    // Uses the same validation as the sign-in button: an empty username or
                    // password shows a non-dismissable-by-touch alert instead of contacting the
                    // server.
                    if (usernameField.length() == 0 || passwordField.length() == 0) {
                        AlertDialog create = new AlertDialog.Builder(SE_Login.this).create();
                        create.setTitle(SE_Login.this.getString(R.string.error));
                        create.setMessage(SE_Login.this.getString(R.string.errorUserOrPasswordNeeded));
                        create.setIcon(R.drawable.ic_warning);
                        create.setCanceledOnTouchOutside(false);
                        create.setButton(SE_Login.this.getString(R.string.Ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        create.show();
                    } else {
                        SE_Login.this.loginIfOnline(true);
                    }
                }
                return true;
            }
        });
        // Must come before any login attempt, because performLogin and loadUserTypes call show on
        // progressDialog.
        setupProgressDialog();

        gujaratiLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the language choice in the LoginData preferences, the same file that
                // holds the login session.
                SharedPreferences.Editor edit = SE_Login.this.getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                edit.putBoolean("is_Gujarati", true);
                edit.commit();
                edit.apply();
                // Rebuilds the activity so onCreate runs again with the newly stored flag.
                SE_Login.this.recreate();
            }
        });
        englishLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor edit = SE_Login.this.getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                edit.putBoolean("is_Gujarati", false);
                edit.commit();
                edit.apply();
                SE_Login.this.recreate();
            }
        });
        // Starts the token fetch, since fcmToken is still empty at this point.
        refreshToken();
    }

    /**
     * Requests nothing more when both coarse and background location are already granted;
     * otherwise it asks for one bundle of permissions under PERMISSION_REQUEST_CODE.
     */
    private void requestAppPermissions() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                onLocationPermissionsGranted();
            } else if (Build.VERSION.SDK_INT > 32) {
                PermissionHelper.requestPermissions(this, new String[]{
                        Manifest.permission.POST_NOTIFICATIONS,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAPTURE_AUDIO_OUTPUT,
                }, PERMISSION_REQUEST_CODE);
            } else {
                PermissionHelper.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAPTURE_AUDIO_OUTPUT,
                }, PERMISSION_REQUEST_CODE);
            }
        } else if (Build.VERSION.SDK_INT > 32) {
            PermissionHelper.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAPTURE_AUDIO_OUTPUT,
            }, PERMISSION_REQUEST_CODE);
        } else {
            PermissionHelper.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAPTURE_AUDIO_OUTPUT,
            }, PERMISSION_REQUEST_CODE);
        }
    }

    private void onLocationPermissionsGranted() {
    }

    private void clearSession() {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int i = 0;
        if (requestCode == 101) {
            int length = permissions.length;
            while (i < length) {
                if (permissions[i]
                        .equalsIgnoreCase(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (grantResults[i] < 0) {
                        return;
                    }
                } else if (permissions[i]
                        .equalsIgnoreCase(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    int grantResult = grantResults[i];
                }
                i = i + 1;
            }
        }
    }

    @Override
    public void onPermissionResult(int requestCode) {

    }

    /**
     * Returns the current value of fcmToken immediately, before the asynchronous request
     * completes, so the first call usually returns an empty string; the result arrives later in
     * onComplete.
     */
    public String fetchFcmToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure the warning is logged and fcmToken stays empty; no retry is
                        // scheduled from here.
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        fcmToken = task.getResult();
                        // With fcmToken now non-empty, refreshToken only logs it, so this call
                        // does not start another fetch.
                        refreshToken();
                    }
                });
        return fcmToken;
    }

    /**
     * Fetches a token when fcmToken is empty and otherwise logs it; if anything throws, the token
     * is cleared and fetched again.
     */
    public void refreshToken() {
        try {
            if (TextUtils.isEmpty(fcmToken)) {
                fetchFcmToken();
            } else {
                if (fcmToken.equals("")) {
                    fetchFcmToken();
                } else {
                    Log.d("TAG_NEW_TOKEN = >", fcmToken);
                }
            }
        } catch (Exception e) {
            fcmToken = "";
            fetchFcmToken();
            e.printStackTrace();
        }
    }

    /**
     * Assigns every view field that onCreate's listeners use and registers this activity as the
     * sign-in button's click handler.
     */
    public void bindViews() {
        usernameField = (EditText) findViewById(R.id.et_username);
        passwordField = (EditText) findViewById(R.id.et_password);
        loginButton = (Button) findViewById(R.id.btn_signin);
        loginButton.setOnClickListener(this);
        passwordToggle = (ImageView) findViewById(R.id.activity_signin_passwordToggle);
        userTypeSpinner = (Spinner) findViewById(R.id.activity_signin_spType);
        englishLabel = (TextView) findViewById(R.id.en_label);
        gujaratiLabel = (TextView) findViewById(R.id.guj_label);
    }

    /**
     * Loads the spinner types only with a connected active network; the boolean argument does not
     * affect the result.
     */
    public void loadUserTypesIfOnline(boolean z) {
        // getActiveNetworkInfo returns null when no network is active, so that case is checked
        // first to avoid a NullPointerException.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        } else {
            loadUserTypes();
        }
    }

    /**
     * The transparent background and the missing title leave only the progress_bar layout visible,
     * and touches outside it do not close it.
     */
    public void setupProgressDialog() {
        this.progressDialog = new Dialog(this);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog.setContentView(R.layout.progress_bar);
    }

    /**
     * Lets the anonymous callbacks reach progressDialog through the outer instance.
     */
    public static Dialog getProgressDialog(SE_Login login) {
        return login.progressDialog;
    }

    /**
     * Same connectivity check as loadUserTypesIfOnline; with no connected network the user sees a
     * toast and no request is sent.
     */
    public void loginIfOnline(boolean z) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        } else {
            performLogin();
        }
    }

    /**
     * Sends the typed credentials, shows progressDialog for the length of the request, and
     * finishes in exactly one of three outcomes: an invalid-credentials alert, navigation to
     * SE_Dashboard, or an error toast.
     */
    public void performLogin() {
        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        try {
            progressDialog.show();
            // The stored UserId and TYPE are read here, but only the typed username and password,
            // fcmToken and the fixed type "USER" go into the request body.
            String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "");
            userId.getClass();
            String type = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "");
            type.getClass();
            // The request is a form-encoded POST, and its JSON answer is delivered to the listener
            // below.
            AndroidNetworking.post("https://patrol-service.example/WebService.asmx/userLogin")
                    .addBodyParameter("Username", username)
                    .addBodyParameter("Password", password)
                    .addBodyParameter("DeviceID", fcmToken)
                    .addBodyParameter("Type", "USER")
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The server marks bad credentials with this exact JSON body, so
                                // the match depends on the same key, text and spacing; any other
                                // body is treated as a user list.
                                if (response
                                        .toString()
                                        .equals("{\"ResponseMessage\":\"Invalid UserName and Password !\"}")) {
                                    getProgressDialog(SE_Login.this).dismiss();
                                    AlertDialog create = new AlertDialog.Builder(SE_Login.this).create();
                                    create.setTitle(getString(R.string.error));
                                    create.setMessage(getString(R.string.errorUserOrPasswordIsIncorrect));
                                    create.setIcon(R.drawable.ic_warning);
                                    create.setCanceledOnTouchOutside(false);
                                    create.setButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    });
                                    create.show();
                                    return;
                                }
                                // Gson maps the response into LoginResponse; an empty or missing
                                // user list makes get(0) throw, and the catch below handles it.
                                userResponse = new Gson().fromJson(response.toString(), LoginResponse.class);

                                userList = userResponse.getUsers();
                                // Only the first user in the list is used; a SUPERUSER gets the
                                // session stored without the password and goes to SE_Dashboard.
                                if (userList.get(0).getType().equalsIgnoreCase("SUPERUSER")) {
                                    SharedPreferences.Editor edit = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                    edit.putString("UserId", userList.get(0).getUserId());
                                    edit.putBoolean("isLoggedIn", true);
                                    edit.putString("USERNAME", userList.get(0).getUsername());
                                    edit.putString("TYPE", userList.get(0).getType());
                                    edit.putString("UserType", userList.get(0).getUserType());
                                    edit.putString("USERROLE", userList.get(0).getUserRole());
                                    edit.putString("OFFICERNAME", userList.get(0).getOfficerName());
                                    edit.putString("UserUniqueFaceID", userList.get(0).getUserUniqueFaceId());
                                    edit.commit();
                                    getProgressDialog(SE_Login.this).dismiss();
                                    Intent intent = new Intent(SE_Login.this, (Class<?>) SE_Dashboard.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                    finish();
                                    ToastHelper.show(SE_Login.this, getString(R.string.loginsuccessful), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                    return;
                                }
                                // Every other type stores the same session fields and, in
                                // addition, the typed password under "Password".
                                SharedPreferences.Editor edit = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                                edit.putString("UserId", userList.get(0).getUserId());
                                edit.putBoolean("isLoggedIn", true);
                                edit.putString("USERNAME", userList.get(0).getUsername());
                                edit.putString("TYPE", userList.get(0).getType());
                                edit.putString("UserType", userList.get(0).getUserType());
                                edit.putString("USERROLE", userList.get(0).getUserRole());
                                edit.putString("Password", passwordField.getText().toString());
                                edit.putString("OFFICERNAME", userList.get(0).getOfficerName());
                                edit.putString("UserUniqueFaceID", userList.get(0).getUserUniqueFaceId());
                                edit.commit();
                                // commit writes synchronously, so the dashboard started next can
                                // already read isLoggedIn and UserId.
                                getProgressDialog(SE_Login.this).dismiss();
                                Intent intent = new Intent(SE_Login.this, (Class<?>) SE_Dashboard.class);
                                // FLAG_ACTIVITY_CLEAR_TOP combined with finish leaves the login
                                // screen off the back stack once sign-in succeeds.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                finish();
                                ToastHelper.show(SE_Login.this, getString(R.string.loginsuccessful), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getProgressDialog(SE_Login.this).dismiss();
                                Toast.makeText(SE_Login.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            getProgressDialog(SE_Login.this).dismiss();
                            error.printStackTrace();
                            Log.d("Data", "" + error);
                            Toast.makeText(SE_Login.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the Retrofit user-type service and fills the spinner from the "Table" array of the
     * response.
     */
    public void loadUserTypes() {
        progressDialog.show();
        ApiServiceFactory.createService().Get_UserType(new Callback<Object>() {

            @Override
            public void failure(RetrofitError error) {

                // On failure only the dialog is dismissed; the spinner keeps whatever adapter it
                // had before.
                getProgressDialog(SE_Login.this).dismiss();
            }

            @Override
            public void success(Object result, Response response) {
                try {
                    // Gson decodes an untyped body into LinkedTreeMap, whose toString produces
                    // this "{ResponseMessage=Data Not Found}" form, so an empty result leaves only
                    // the placeholder entry.
                    if (result
                            .toString()
                            .contains("{ResponseMessage=" + "Data Not Found" + "}")) {
                        typeIds.add("0");
                        typeLabels.add("- Select Type -");
                    } else {
                        List list = (List) ((LinkedTreeMap) result).get("Table");
                        typeIds.add("0");
                        typeLabels.add("- Select Type -");
                        for (int i = 0; i < list.size(); i++) {
                            // Gson reads untyped numbers as doubles, so an id of 3 arrives as
                            // "3.0" and splitting on the dot keeps "3".
                            String[] split = ((LinkedTreeMap) list.get(i)).get("UserTypeID").toString().split("\\.");
                            // Entry i of the table goes to position i + 1, after the placeholder
                            // at index 0, which keeps ids and labels aligned.
                            typeIds.add(i + 1, split[0]);
                            typeLabels.add(i + 1, ((LinkedTreeMap) list.get(i)).get("Type").toString());
                        }
                    }

                    // The adapter wraps typeLabels itself, so the spinner shows the labels and
                    // typeIds is consulted by position.
                    ArrayAdapter arrayAdapter = new ArrayAdapter(SE_Login.this, R.layout.row_list, SE_Login.this.typeLabels);
                    userTypeSpinner.setAdapter(arrayAdapter);
                    getProgressDialog(SE_Login.this).dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    getProgressDialog(SE_Login.this).dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_signin) {
            // Both fields must be non-empty before the network check runs; otherwise the same
            // alert as for the done key is shown.
            if (usernameField.length() != 0 && passwordField.length() != 0) {
                loginIfOnline(true);
                return;
            }
            AlertDialog create = new AlertDialog.Builder(this).create();
            create.setTitle(getString(R.string.error));
            create.setMessage(getString(R.string.errorUserOrPasswordNeeded));
            create.setIcon(R.drawable.ic_warning);
            create.setCanceledOnTouchOutside(false);
            create.setButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            create.show();
        }
    }

}
