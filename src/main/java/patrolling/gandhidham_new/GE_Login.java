/*
 * Runs the login screen of the app, with user types fetched from the server into a spinner and
 * credentials posted through ApiServiceFactory. onCreate binds the views, asks for runtime
 * permissions, starts an update check and starts a chain of first-launch tips. It then wires the
 * handlers, builds the shared progress dialog and finally requests the type list. The login button
 * and the keyboard Done action run the same checks in the same order: a type must be chosen, then
 * both fields must be filled, then the network must be up, and only then does Login run. A
 * successful login stores the returned user row in the LoginData preferences and opens one of two
 * route screens, chosen by the user's Type.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;
import app.report.ApiServiceFactory;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import patrolling.AbsRuntimePermission;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

import toast.ToastHelper;

import status.StatusTask;

// Login screen: loads the user types, logs the user in, shows the first-launch tips
// and switches the app language.
public class GE_Login extends AbsRuntimePermission implements View.OnClickListener, OnShowcaseEventListener {

    /**
     * Request code passed with the permission list to requestAppPermissions in onCreate;
     * onPermissionResult ignores whichever code comes back.
     */
    public static final int REQUEST_PERMISSIONS = 10;
    public static String IMEI = "";
    /**
     * Shared busy indicator, created by setProgressDialog. Both server calls show it, and their
     * callbacks close it again.
     */
    public Dialog progressDialog;

    public EditText username;
    public EditText password;
    public Button loginBtn;
    public LinearLayout parentlayout;
    public ShowcaseView showcaseView;
    public Spinner usertypeSpinner;
    public ImageView passwordvisibilityImageview;
    /**
     * True means the password is currently masked, which is the starting state; each tap on the
     * eye icon flips it.
     */
    public Boolean isvisible = true;
    /**
     * Parallel with typeNames: index n in both lists describes the same user type, and index 0 is
     * the placeholder. Only typeNames is given to the spinner adapter.
     */
    public ArrayList<String> typeIds = new ArrayList<>();
    public ArrayList<String> typeNames = new ArrayList<>();
    /**
     * Filled in onCreate from the ah_firebase preferences, or left empty when no regId is stored;
     * it is sent with every login request.
     */
    public String firebaseregID = "";
    public TextView enTxt, guTxt;
    /**
     * Set by the StatusTask callback in onCreate once the update check answers.
     */
    public boolean hasUpdate = false;
    public String format, labelTxt;

    /**
     * Static accessor that the Retrofit callbacks use to reach this activity's dialog.
     */
    public static Dialog getProgressDialog(GE_Login activity) {
        return activity.progressDialog;
    }

    /**
     * Permission results are not acted on here.
     */
    @Override
    public void onPermissionResult(int requestCode) {

    }

    // Last tip of the chain; remembers that the login tips were shown.
    public void getSecondShowcase() {
        // Every tip in the chain places its end button at the bottom right of the screen with
        // these layout rules.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.rootlayout, this);
        // The builder registers the activity itself as listener, and its methods below are empty.
        // The listener attached just after this is the one that does the work.
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("ભાષા બદલવી હોય તે માટે અહીં ક્લિક કરવું.")
                .setStyle(R.string.text_showcase_tip)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.become_official)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent event) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                // This is the only place that writes the LoginPage flag, and it runs only when
                // this last tip hides. A user who leaves partway through the chain sees all the
                // tips again on the next launch.
                SharedPreferences sharedPreferences = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("LoginPage", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Fourth tip, on the login button. When it hides, the final tip starts.
     */
    public void getLoginbtnshowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.loginbtn, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("યુઝરનું નામ અને પાસવર્ડ દાખલ કર્યા બાદ અહીં ક્લિક કરવું.")
                .setStyle(R.string.text_showcase_tip)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.become_official)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent event) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                getSecondShowcase();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });

    }

    /**
     * Third tip, on the password field. When it hides, the login-button tip starts.
     */
    public void getPasswordshowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.password, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("તમને જે પાસવર્ડ આપવામાં આવ્યો છે તે અહીં દાખલ કરવાનો રહેશે.")
                .setStyle(R.string.text_showcase_tip)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.become_official)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent event) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                getLoginbtnshowcase();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });

    }

    /**
     * First tip of the chain, on the user-type spinner. onCreate starts it only while the
     * LoginPage flag is not "true". The order is spinner, username, password, login button, then
     * the root layout.
     */
    public void getSpinnerShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.spinnerusertype, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં તમારે તમારી યુઝર ટાઈપ સિલેક્ટ કરવાની રહેશે.")
                .setStyle(R.string.text_showcase_tip)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.become_official)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent event) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                getUsernameShowcase();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Second tip, on the username field. When it hides, the password tip starts.
     */
    public void getUsernameShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.etuser, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("તમને જે યુઝરનું નામ આપવામાં આવ્યું છે તે અહીં દાખલ કરવાનું રહેશે.")
                .setStyle(R.string.text_showcase_tip)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.become_official)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent event) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                getPasswordshowcase();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });

    }

    /**
     * Must run in onCreate before any handler is attached, because those handlers and both server
     * callbacks read these fields. The login button is routed to this activity's onClick.
     */
    public void getviews() {
        username = (EditText) findViewById(R.id.etuser);
        password = (EditText) findViewById(R.id.password);
        loginBtn = (Button) findViewById(R.id.loginbtn);
        loginBtn.setOnClickListener(this);

        passwordvisibilityImageview = (ImageView) findViewById(R.id.password_visibility);
        parentlayout = (LinearLayout) findViewById(R.id.rootlayout);
        usertypeSpinner = (Spinner) findViewById(R.id.spinnerusertype);

        enTxt = (TextView) findViewById(R.id.english_Txt);
        guTxt = (TextView) findViewById(R.id.gujarati_Txt);

    }

    /**
     * getActiveNetworkInfo returns null when there is no network. In that case only a toast
     * appears and the spinner gets no adapter, so a later login tap finds position -1 and is
     * refused.
     */
    public void getuserTypesListFromServer(boolean canceleable) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            Get_usertypelist_from_server();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the shared progress dialog. onCreate must call this before anything calls
     * progressDialog.show().
     */
    public void setProgressDialog() {
        progressDialog = new Dialog(GE_Login.this);
        // The transparent background leaves only the progress_dialog layout visible.
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog);
    }

    /**
     * Same connectivity gate as the type-list fetch. It is reached only after onClick or the Done
     * action has checked the spinner and both fields.
     */
    public void attemptLoginorContinue(boolean canceleable) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            Login();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    ///Login

    public void Login() {
        // Shown before the asynchronous request; every path through success and failure dismisses
        // it.
        progressDialog.show();

        String androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        String Usr = username.getText().toString();
        String Psw = password.getText().toString();
        // Sends the visible Type text from the spinner, not the matching entry in typeIds.
        String UserType = usertypeSpinner.getSelectedItem().toString();

        // Sends username, password, the stored firebase ID and the type text. The answer arrives
        // later in success or failure.
        ApiServiceFactory.createApiService().Login_User2(Usr, Psw, firebaseregID, UserType, new Callback<Object>() {

            @Override
            public void success(Object result, Response response) {
                try {
                    String data = result.toString();

                    // result is the parsed object, and its toString gives the "{key=value}" form.
                    // The server's invalid-login reply is therefore recognised by text match,
                    // before any casting.
                    if (data.contains("{ResponseMessage=Invalid UserName and Password !}")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(GE_Login.this);
                        AlertDialog alert = builder.create();
                        alert.setTitle(getString(R.string.app_name_ge));
                        alert.setMessage(getString(R.string.invalid_user_txt));
                        alert.setIcon(R.mipmap.ic_launcher_ge);
                        alert.setCanceledOnTouchOutside(false);
                        // The OK listener is empty, so the button only closes the alert and leaves
                        // the fields for another try.
                        alert.setButton(getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alert.show();
                    } else {
                        // Gson parses an untyped JSON object into LinkedTreeMap. An empty "Table"
                        // or a missing column throws here, and the catch below prints it and
                        // shows an error toast.
                        LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) result;
                        List<LinkedTreeMap<String, Object>> list = (List<LinkedTreeMap<String, Object>>) map
                                .get("Table");

                        // Only the first row of Table is used as the logged-in user.
                        LinkedTreeMap<String, Object> userRow = list.get(0);
                        String Usertype = userRow.get("Type").toString();
                        // Compared without regard to case, so "superuser" also opens
                        // GE_SetRouteSuperUser. Any other Type opens GE_SetRoute. Both branches
                        // write the same LoginData keys.
                        if (Usertype.equalsIgnoreCase("SUPERUSER")) {
                            SharedPreferences loginPrefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edits = loginPrefs.edit();
                            // Gson reads untyped JSON numbers as Double, so a UID of 25 arrives as
                            // 25.0 and prints as "25.0". Splitting on a literal dot, escaped
                            // because a bare "." in a regex matches any character, keeps "25".
                            edits.putString("UserId", userRow.get("UID").toString().split("\\.")[0].toString());
                            edits.putBoolean("isLoggedIn", true);
                            edits.putString("USERNAME", userRow.get("UserName").toString());
                            edits.putString("TYPE", userRow.get("Type").toString());
                            edits.putString("USERROLE", userRow.get("Role").toString());
                            // Route state is reset to "No" on every successful login.
                            edits.putString("isRouteSet", "No");
                            edits.putString("OFFICERNAME", userRow.get("OfficerName").toString());
                            // commit writes synchronously, so the user data is stored before the
                            // next screen starts.
                            edits.commit();

                            getProgressDialog(GE_Login.this).dismiss();
                            Intent intent = new Intent(GE_Login.this, GE_SetRouteSuperUser.class);
                            // CLEAR_TOP together with finish() below removes the login screen from
                            // the back stack, so Back does not return here.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            GE_Login.this.startActivity(intent);
                            GE_Login.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            GE_Login.this.finish();
                            ToastHelper.show(GE_Login.this, getString(R.string.login_success), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                        } else {
                            SharedPreferences loginPrefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edits = loginPrefs.edit();
                            edits.putString("UserId", userRow.get("UID").toString().split("\\.")[0].toString());
                            edits.putBoolean("isLoggedIn", true);
                            edits.putString("USERNAME", userRow.get("UserName").toString());
                            edits.putString("TYPE", userRow.get("Type").toString());
                            edits.putString("USERROLE", userRow.get("Role").toString());
                            edits.putString("isRouteSet", "No");
                            edits.putString("OFFICERNAME", userRow.get("OfficerName").toString());
                            edits.commit();

                            getProgressDialog(GE_Login.this).dismiss();
                            Intent intent = new Intent(GE_Login.this, GE_SetRoute.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            GE_Login.this.startActivity(intent);
                            GE_Login.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            GE_Login.this.finish();
                            ToastHelper.show(GE_Login.this, getString(R.string.login_success), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                        }
                    }

                    // Reached after the invalid-login alert as well as after navigation. The
                    // finally block repeats the dismiss for the exception path.
                    getProgressDialog(GE_Login.this).dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Catches cast failures, an empty Table and missing columns. The user stays on
                    // the login screen with an error toast.
                    ToastHelper.show(GE_Login.this, getString(R.string.request_failed_title), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } finally {
                    getProgressDialog(GE_Login.this).dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or server error closes the dialog and shows an error toast.
                getProgressDialog(GE_Login.this).dismiss();
                error.printStackTrace();
                ToastHelper.show(GE_Login.this, getString(R.string.request_failed_title), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

            }
        });

    }

    ///To Get User Type

    public void Get_usertypelist_from_server() {
        // Relies on setProgressDialog having run earlier in onCreate.
        progressDialog.show();
        ApiServiceFactory.createApiService().Get_UserType(new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    String data = result.toString();
                    // With no types on the server, only the placeholder is added. The spinner then
                    // offers nothing beyond position 0, and login stays blocked.
                    if (data.contains("{ResponseMessage=Data Not Found}")) {
                        typeIds.add("0");
                        typeNames.add("- Select Type -");
                    } else {
                        LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) result;
                        List<LinkedTreeMap<String, Object>> list = (List<LinkedTreeMap<String, Object>>) map
                                .get("Table");


                        // Index 0 of both lists is the placeholder, and the server rows go at i +
                        // 1. Spinner position n then matches index n in typeIds. For
                        // example, the first row lands at position 1.
                        typeIds.add("0");
                        typeNames.add("- Select Type -");

                        for (int i = 0; i < list.size(); i++) {
                            LinkedTreeMap<String, Object> row = list.get(i);
                            String userTypeId = row.get("UserTypeID").toString();
                            // Same Double formatting as UID: an ID of 3 prints as "3.0", and part
                            // 0 of the split is "3".
                            String userTypeIdParts[] = userTypeId.split("\\.");
                            // At this point both lists hold i + 1 entries, so inserting at i + 1
                            // appends at the end.
                            typeIds.add(i + 1, userTypeIdParts[0]);
                            typeNames.add(i + 1, row.get("Type").toString());
                        }
                    }
                    // The spinner shows typeNames, which holds the placeholder and the
                    // Type names.
                    ArrayAdapter adapter = new ArrayAdapter(GE_Login.this, R.layout.spinner, typeNames);
                    // A fresh adapter selects position 0, so the placeholder shows until the user
                    // picks a type.
                    usertypeSpinner.setAdapter(adapter);
                    getProgressDialog(GE_Login.this).dismiss();
                } catch (Exception e) {
                    // An exception before setAdapter leaves the spinner without the new list, and
                    // no message is shown.
                    e.printStackTrace();
                } finally {
                    getProgressDialog(GE_Login.this).dismiss();

                }

            }

            @Override
            public void failure(RetrofitError error) {
                // On a network or server failure only the dialog closes; the spinner stays empty
                // and the user gets no notice.
                getProgressDialog(GE_Login.this).dismiss();
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginbtn:
                // Position 0 is the placeholder, and -1 means no adapter or no selection; both are
                // refused before the field check.
                if (usertypeSpinner.getSelectedItemPosition() <= 0) {
                    ToastHelper.show(this, getString(R.string.spinner_select_user_type), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    // Checks only for empty text, so a field holding just spaces passes to the
                    // network check.
                    if (username.length() == 0 || password.length() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        AlertDialog alert = builder.create();
                        alert.setTitle(getString(R.string.app_name_ge));
                        alert.setMessage(getString(R.string.empty_user_name_password_txt));
                        alert.setIcon(R.mipmap.ic_launcher_ge);
                        alert.setCanceledOnTouchOutside(false);
                        alert.setButton(getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alert.show();
                    } else {
                        attemptLoginorContinue(true);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.login_layout);
        String[] permissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO};

        // Asks for camera, storage, fine location and audio together, with
        // R.string.runtime_permissions_txt as the explanation text.
        requestAppPermissions(permissions, R.string.runtime_permissions_txt, REQUEST_PERMISSIONS);
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getviews();

        ///Check for the application Update///
        StatusTask statusTask = new StatusTask(GE_Login.this);
        // The listener gets the update-check result, and shows the update prompt only when an
        // update is required.
        statusTask.setStatusListener(new StatusTask.StatusListener() {
            @Override
            public void onStatus(StatusTask.StatusResult result) {
                hasUpdate = result.isUpdateRequired();
                if (hasUpdate)
                    result.showUpdate();


            }
        });
        // Starts the check; the result comes back through the listener above.
        statusTask.execute();

        SharedPreferences sharedPreferences = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);

        // The default is an empty string, so on a first launch the flag is missing and the tip
        // chain starts at the spinner.
        if (!sharedPreferences.getString("LoginPage", "").equals("true")) {
            getSpinnerShowcase();

        }

        passwordvisibilityImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Masked to shown: HideReturnsTransformationMethod displays the characters. The
                // else branch masks them again with PasswordTransformationMethod.
                if (isvisible) {
                    passwordvisibilityImageview.setImageResource(R.drawable.eye_visible);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isvisible = false;
                } else {
                    passwordvisibilityImageview.setImageResource(R.drawable.eye_invisible);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isvisible = true;

                }
                // Moves the cursor back to the end of the text after the display change.
                password.setSelection(password.getText().length());

            }
        });

        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Only the Done action triggers validation, in the same order as the login button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    if (usertypeSpinner.getSelectedItemPosition() <= 0) {
                        ToastHelper.show(GE_Login.this, getString(R.string.spinner_select_user_type), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    } else {
                        if (username.length() == 0 || password.length() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(GE_Login.this);
                            AlertDialog alert = builder.create();
                            alert.setTitle(getString(R.string.app_name_ge));
                            alert.setMessage(getString(R.string.empty_user_name_password_txt));
                            alert.setIcon(R.mipmap.ic_launcher_ge);
                            alert.setCanceledOnTouchOutside(false);
                            alert.setButton(getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            alert.show();
                        } else {
                            attemptLoginorContinue(true);
                        }
                    }
                }


                // Returns true for every action, so the event is consumed even when it is not
                // Done.
                return true;
            }
        });

        // Must come before getuserTypesListFromServer below, because that call shows progressDialog
        // right away.
        setProgressDialog();

        // Saves the choice of Gujarati in LoginData, then calls recreate(). The screen is rebuilt
        // and onCreate runs again, which also fetches the type list again.
        guTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences loginPrefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = loginPrefs.edit();
                editor.putBoolean("is_Gujarati", true);
                editor.commit();
                editor.apply();
                recreate();
            }
        });

        // Same as the Gujarati handler, but stores false.
        enTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences loginPrefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = loginPrefs.edit();
                editor.putBoolean("is_Gujarati", false);
                editor.commit();
                editor.apply();
                recreate();
            }
        });

        // Reads the stored registration ID. Its absence, or any error while reading, leaves an
        // empty string to send with the login.
        try {
            SharedPreferences firebasePrefs = this.getApplicationContext()
                    .getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
            firebaseregID = firebasePrefs.getString("regId", "");
        } catch (Exception e) {
            firebaseregID = "";
            e.printStackTrace();
        }

        // Runs last, after the dialog and views are ready, because its callback fills the spinner
        // and uses progressDialog.
        getuserTypesListFromServer(true);

    }

    /**
     * The activity-level showcase callbacks are empty; the anonymous listener on each tip drives
     * the chain.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }


}
