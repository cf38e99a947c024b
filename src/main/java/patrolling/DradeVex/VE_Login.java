/*
 * Drives the login screen. On creation it requests runtime permissions, runs a StatusTask, wires
 * the password toggle and the language switches, and starts fetching a Firebase messaging token. A
 * login from the button or the keyboard's done action checks that both fields are non-empty and
 * that an active network exists, then posts the credentials with the device token. A known
 * invalid-credentials reply shows a dialog. Any other reply is parsed with Gson, its first table
 * row is saved to "LoginData" preferences, and the dashboard opens. progressDialog is shared by
 * login and user-type loading, so setupProgressDialog must run before either one.
 */
package patrolling.DradeVex;

import app.handlepath.model.UserLoginTableResponse;

import androidx.core.app.ActivityCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import app.sellelor.ActivityHelper;

import app.model.UserLogin;

import status.StatusTask;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import patrolling.AbsRuntimePermission;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import toast.ToastHelper;

import app.dradevex.ServiceFactory;

public class VE_Login extends AbsRuntimePermission implements View.OnClickListener {

    public EditText et_username, et_password;
    public Button btn_login;
    public ImageView img_password;
    /**
     * This is true while the password is masked, which is the starting state; each toggle tap
     * flips it and swaps the icon and transformation.
     */
    public Boolean passwordVisible = Boolean.valueOf(true);
    /**
     * Holds the last successful parse of the login reply; TableL holds its rows, and only row 0 is
     * read.
     */
    public UserLoginTableResponse loginResponse;
    public List<UserLogin> TableL;
    public Dialog progressDialog;

    public String storedUsername;
    public String savedPassword;
    /**
     * This code is sent with every permission request and matched in onRequestPermissionsResult.
     */
    public static final int PERMISSION_REQUEST_CODE = 101;
    public static final int LOGIN_REQUEST_CODE = 10;

    public static String lastDeviceToken = "";
    /**
     * Stays empty until the asynchronous token callback fills it. It is sent as DeviceID, so a
     * login made before the callback arrives sends an empty value.
     */
    public String str_devicetoken = "";

    public Context context = this;

    public Spinner sp_user_type;
    /**
     * These two lists run in parallel: index i of userTypeNames belongs to index i of userTypeIds.
     * Index 0 holds the placeholder "- Select Type -" with id "0".
     */
    public ArrayList<String> userTypeNames = new ArrayList<>();
    public ArrayList<String> userTypeIds = new ArrayList<>();

    public TextView en, gu;

    /**
     * Set from the StatusTask result when it arrives, which is after onCreate returns.
     */
    public boolean isflagged = false;
    @Override public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActivityHelper.init(VE_Login.this);
        setContentView(R.layout.azfh3mobile);

        // Permissions are requested before the layout is bound. The user's answers arrive later,
        // in onRequestPermissionsResult.
        requestAppPermissions();
        //Preventing keyboard pop up on activity launch
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        //Calling function to load all views from layout xml
        bindViews();

        // handle() is called on the result only when isFlagged() is true; otherwise the result
        // only updates isflagged.
        new StatusTask(this)
                .setListener(new StatusTask.StatusListener() {
                    @Override
                    public void onResult(StatusTask.StatusResult result) {
                        isflagged = result.isFlagged();
                        if (isflagged) {
                            result.handle();
                        }
                    }
                })
                .execute();
        //Setting listener for password show/hide toggle button
        img_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap reveals the text through HideReturnsTransformationMethod; the next
                // tap masks it again.
                if (passwordVisible) {
                    img_password.setImageResource(R.drawable.eye);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = false;

                } else {
                    img_password.setImageResource(R.drawable.views);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = true;

                }

                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                et_password.setSelection(et_password.getText().length());
            }

        });

        //Setting listener for the keyboard's done action
        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the DONE action starts a login, but true is returned for every action id,
                // so the editor treats any action as handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //Checking if username and password edit is empty
                    if (et_username.length() == 0 || et_password.length() == 0) {
                        //If empty show alert dialog
                        AlertDialog adb = new AlertDialog.Builder(VE_Login.this).create();
                        adb.setTitle(getString(R.string.Info));
                        adb.setMessage(getString(R.string.PLEASE_ENTER_USERNAME_PASSWORD));
                        adb.setIcon(R.drawable.error);
                        adb.setCanceledOnTouchOutside(false);
                        // The Retry listener is empty, so pressing it only closes the dialog,
                        // which AlertDialog buttons do by default.
                        adb.setButton(getString(R.string.Retry), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        adb.show();
                    } else {
                        checkNetworkAndLogin(true);
                    }
                }
                return true;
            }
        });

        //Initializing the progressDialog for displaying while loading
        setupProgressDialog();

        // Saves the language choice as is_Gujarati in "LoginData". recreate() then rebuilds the
        // activity, so onCreate runs again with the new value stored.
        gu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor mSettings = getSharedPreferences("LoginData", context.MODE_PRIVATE).edit();
                mSettings.putBoolean("is_Gujarati", true);
                mSettings.commit();
                mSettings.apply();
                recreate();
            }
        });

        // Same flow as the Gujarati switch, storing false.
        en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor mSettings = getSharedPreferences("LoginData", context.MODE_PRIVATE).edit();
                mSettings.putBoolean("is_Gujarati", false);
                mSettings.commit();
                mSettings.apply();
                recreate();
            }
        });
        // Starts the token fetch at creation; the token itself arrives later in the
        // fetchDeviceToken callback.
        sendTokenIfReady();
    }

    /**
     * If coarse and background location are both granted, it calls onPermissionsGranted. Otherwise
     * it asks for a fixed set of permissions. Which list is sent depends on whether coarse
     * location is already granted and on the API level. On API 33 (TIRAMISU) and above, each list
     * also includes POST_NOTIFICATIONS.
     */
    private void requestAppPermissions() {
        Context context = this;
        if ((ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            // already granted
            if ((ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                // already granted
                onPermissionsGranted();
            } else {
                // not granted -> need to ask for permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 notification posting is a runtime permission, so it is added to
                    // this list only there.
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAPTURE_AUDIO_OUTPUT
                    }, PERMISSION_REQUEST_CODE);

                } else {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAPTURE_AUDIO_OUTPUT
                    }, PERMISSION_REQUEST_CODE);

                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // not granted -> need to ask for permission
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAPTURE_AUDIO_OUTPUT
            }, PERMISSION_REQUEST_CODE);
        } else {
            // Same list as the API 33 branch, but without POST_NOTIFICATIONS.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.CAPTURE_AUDIO_OUTPUT
            }, PERMISSION_REQUEST_CODE);
        }
    }

    private void onPermissionsGranted() {
    }

    private void onPermissionsDenied() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults[i] is the answer for permissions[i]. PERMISSION_DENIED is -1, so a
            // negative entry for coarse location ends the loop early.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (grantResults[i] < 0) {
                        return;
                    }
                } else if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    // the background location result is not acted on
                }
            }
        }
    }

    @Override
    public void onPermissionsResult(int requestCode) {
    }

    /**
     * The fetch is asynchronous, so the returned value is whatever str_devicetoken held when this
     * was called, normally still the old value. On failure the error is logged and the field is
     * left unchanged.
     */
    public String fetchDeviceToken() {

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        str_devicetoken = task.getResult();

                        // With a non-empty token, sendTokenIfReady takes its logging branch, so
                        // the fetch chain stops here.
                        sendTokenIfReady();

                    }
                });

        return str_devicetoken;
    }

    /**
     * Starts a fetch when the token is null or empty; otherwise it only logs the token. If an
     * exception is thrown, the token is cleared and fetched again.
     */
    public void sendTokenIfReady() {
        try {
            if (TextUtils.isEmpty(str_devicetoken)) {
                fetchDeviceToken();
            } else {
                if (str_devicetoken.equals("")) {
                    fetchDeviceToken();
                } else {
                    Log.d("TAG_NEW_TOKEN = >", str_devicetoken);
                }
            }
        } catch (Exception e) {
            str_devicetoken = "";
            fetchDeviceToken();
            e.printStackTrace();
        }
    }

    /**
     * Function will bind all views from layout xml
     */
    public void bindViews() {
        // Must run before the listeners in onCreate are set, since they use these fields.
        et_username = (EditText) findViewById(R.id.editTextUsername);
        et_password = (EditText) findViewById(R.id.editTextPassword);
        btn_login = (Button) findViewById(R.id.buttonLogin);
        // The activity itself handles the login button through onClick below.
        btn_login.setOnClickListener(this);
        img_password = findViewById(R.id.img_password);
        sp_user_type = (Spinner) findViewById(R.id.sp_user_type);

        en = (TextView) findViewById(R.id.tv_English_login);
        gu = (TextView) findViewById(R.id.tv_Gujrati_login);
    }

    public void checkNetworkAndLoadUserTypes(boolean reset) {

        // getActiveNetworkInfo() returns null when there is no default network, so null is checked
        // before the other two tests. The reset argument is not read.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            loadUserTypes();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void setupProgressDialog() {
        // The background is made transparent so only the custom layout shows. Touches outside do
        // not close it, but the back key still can, because setCancelable is left at its default.
        progressDialog = new Dialog(VE_Login.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView, or Android throws once content
        // has been added.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.ve_custom_progress_dialog);
    }

    public void checkNetworkAndLogin(boolean reset) {

        // Same network test as checkNetworkAndLoadUserTypes; with no usable network only a short
        // toast is shown and no request is made.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            performLogin();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void performLogin() {

        // The dialog stays up until a response, an error or a request build failure dismisses it.
        progressDialog.show();

        try {

            // Sends the entered credentials, the current device token and the fixed Type "USER" as
            // form fields at immediate priority.
            AndroidNetworking.post("http://patrol.example/Patrol_WebService.asmx/userLogin")
                    .addBodyParameter("Username", et_username.getText().toString())
                    .addBodyParameter("Password", et_password.getText().toString())
                    .addBodyParameter("DeviceID", str_devicetoken)
                    .addBodyParameter("Type", "USER")
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                // This is a plain substring match on the serialized JSON. Any
                                // other reply, including other error messages, goes to the Gson
                                // branch. If that reply has no table rows, TableL.get(0) throws
                                // and the catch below shows the failure toast.
                                if
                                (response.toString().contains("{\"ResponseMessage\":\"Invalid UserName and Password !\"}")) {
                                    AlertDialog adb = new AlertDialog.Builder(VE_Login.this).create();
                                    adb.setTitle(getString(R.string.Info));
                                    adb.setMessage(getString(R.string.Invalid_Username_Password));
                                    adb.setIcon(R.drawable.error);
                                    adb.setCanceledOnTouchOutside(false);
                                    adb.setButton(getString(R.string.Retry), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    adb.show();
                                } else {

                                    Gson gson = new Gson();
                                    UserLoginTableResponse userLoginResponse = gson.fromJson(response.toString(), UserLoginTableResponse.class);
                                    loginResponse = userLoginResponse;
                                    TableL = loginResponse.getTable();

                                    // SUPERUSER and other types save the same keys and open the
                                    // dashboard; only the other branch also saves the typed
                                    // password.
                                    if
                                    (TableL.get(0).getType().equalsIgnoreCase("SUPERUSER")) {
                                        ToastHelper.show(VE_Login.this, VE_Login.this.getString(R.string.login_success), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                        SharedPreferences.Editor mSettings = getSharedPreferences("LoginData", context.MODE_PRIVATE).edit();
                                        // The uid is cut at the first dot, so a value such as
                                        // "12.0" is stored as "12".
                                        mSettings.putString("UserId", TableL.get(0).getUid().toString().split("\\.")[0]);
                                        mSettings.putBoolean("isLoggedIn", true);

                                            // Storing the user details.
                                            mSettings.putString("USERNAME", TableL.get(0).getUserName());
                                            mSettings.putString("TYPE", TableL.get(0).getType());
                                            mSettings.putString("UserType", TableL.get(0).getUserType());
                                            mSettings.putString("USERROLE", TableL.get(0).getRole());
                                            mSettings.putString("OFFICERNAME", TableL.get(0).getOfficerNames());
                                            mSettings.putString("UserUniqueFaceID", TableL.get(0).getUserUniqueFaceId());
                                            // commit() writes synchronously, so the dashboard
                                            // reads the new values when it starts.
                                            mSettings.commit();

                                        progressDialog.dismiss();
                                        Intent i = new Intent(VE_Login.this, VE_Dashboard.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        // Called right after startActivity so the slide animations
                                        // apply to this transition.
                                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        finish();

                                    } else {

                                        ToastHelper.show(VE_Login.this, VE_Login.this.getString(R.string.login_success), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                        SharedPreferences.Editor mSettings = getSharedPreferences("LoginData", context.MODE_PRIVATE).edit();
                                        mSettings.putString("UserId", TableL.get(0).getUid().toString().split("\\.")[0]);
                                        mSettings.putBoolean("isLoggedIn", true);

                                            // Storing the user details.
                                            mSettings.putString("USERNAME", TableL.get(0).getUserName());
                                            mSettings.putString("TYPE", TableL.get(0).getType());
                                            mSettings.putString("UserType", TableL.get(0).getUserType());
                                            mSettings.putString("USERROLE", TableL.get(0).getRole());
                                            // Unlike the SUPERUSER branch, this branch also stores
                                            // the entered password.
                                            mSettings.putString("Password", et_password.getText().toString());
                                            mSettings.putString("OFFICERNAME", TableL.get(0).getOfficerNames());
                                            mSettings.putString("UserUniqueFaceID", TableL.get(0).getUserUniqueFaceId());
                                            mSettings.commit();

                                        progressDialog.dismiss();
                                        Intent i = new Intent(VE_Login.this, VE_Dashboard.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        finish();
                                    }
                                }
                                // Reached on the invalid-credentials path as well. The progress
                                // dialog closes there while the alert stays up.
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Login failed.Please try again later.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            progressDialog.dismiss();
                            Log.d("error", error.toString());
                            error.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Login failed.Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * The reply is an untyped Object, which Gson builds as nested LinkedTreeMaps and Lists, so the
     * "Data Not Found" check matches the map's toString form rather than JSON text. Both branches
     * add the placeholder first.
     */
    public void loadUserTypes() {


        progressDialog.show();
        ServiceFactory.createService().Get_UserType(new Callback<Object>() {
            @Override
            public void failure(RetrofitError error) {
                // On failure only the dialog is closed and the spinner is left as it was.
                progressDialog.dismiss();
            }

            @Override
            public void success(Object result, Response response) {

                try {

                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        userTypeIds.add("0");
                        userTypeNames.add("- Select Type -");
                    } else {

                        // The response is a map holding the user type rows under "Table".
                        LinkedTreeMap<String, Object> linkedTreeHashMap = (LinkedTreeMap<String, Object>) result;
                        List<LinkedTreeMap<String, Object>> userTypeRows = (List<LinkedTreeMap<String, Object>>) linkedTreeHashMap.get("Table");

                        // Now adding the user type records in list.
                        userTypeIds.add("0");
                        userTypeNames.add("- Select Type -");
                        for (int i = 0; i < userTypeRows.size(); i++) {

                            LinkedTreeMap<String, Object> userTypeRow = userTypeRows.get(i);
                            // Gson reads JSON numbers into an Object as Double, so 3 arrives as
                            // "3.0" and the split keeps "3".
                            String userTypeId = userTypeRow.get("UserTypeID").toString().split("\\.")[0];
                            // Inserting at i + 1 places row i after the placeholder. For example,
                            // rows A and B give names [placeholder, A, B] and ids ["0", idA, idB].
                            userTypeIds.add(i + 1, userTypeId);
                            userTypeNames.add(i + 1, userTypeRow.get("Type").toString());
                        }

                    }
                    //fill data in spinner

                    ArrayAdapter<String>
                            spinnerArrayAdapter = new ArrayAdapter<>(VE_Login.this, R.layout.vr_spinner_industry, userTypeNames);

                    // The adapter shows userTypeNames; the matching id is at the same index in
                    // userTypeIds.
                    sp_user_type.setAdapter(spinnerArrayAdapter);
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The finally block also closes the dialog when parsing throws. Dismissing a
                    // dialog that is already closed does nothing.
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the login button is handled. Its check is the same one the keyboard's done action
        // uses.
        switch (view.getId()) {
            case R.id.buttonLogin:
                //Checking if username and password edit is empty
                if (et_username.length() == 0 || et_password.length() == 0) {
                    //If empty show alert dialog
                    AlertDialog adb = new AlertDialog.Builder(this).create();
                    adb.setTitle(getString(R.string.Info));
                    adb.setMessage(getString(R.string.PLEASE_ENTER_USERNAME_PASSWORD));
                    adb.setIcon(R.drawable.error);
                    adb.setCanceledOnTouchOutside(false);
                    adb.setButton(getString(R.string.Retry), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    adb.show();
                } else {
                    checkNetworkAndLogin(true);
                }
                break;
        }
    }

}
