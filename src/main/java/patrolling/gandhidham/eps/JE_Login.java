/*
 * Runs a login screen. onCreate asks for runtime permissions, binds the views, starts a status
 * check, and on first use starts a chained showcase tutorial. It then fetches user types into a
 * spinner whose position 0 is a placeholder. Logging in from the button or the keyboard's Done key
 * checks the chosen type and both text fields, checks connectivity, and sends the credentials, the
 * stored registration id and the type name. A successful reply is saved to the "LoginData"
 * preferences and opens one of two route screens. Both network calls share one progress dialog,
 * which onCreate builds before the first fetch.
 */
package patrolling.gandhidham.eps;

import app.sellelor.ActivityHelper;
import app.main.ApiServiceFactory;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.Window;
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

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

import toast.ToastHelper;

import status.StatusTask;
import patrolling.AbsRuntimePermission;

public class JE_Login extends AbsRuntimePermission implements View.OnClickListener, OnShowcaseEventListener {
    public EditText usernameField;
    public EditText passwordField;
    /**
     * TRUE while the password is masked; the toggle icon's click handler flips it and swaps the
     * transformation method to match.
     */
    public Boolean passwordVisible = Boolean.TRUE;
    public Button loginButton;
    /**
     * Shared by loginUser and loadUserTypes: each shows it and dismisses it in its callback. It is
     * null until createProgressDialog runs.
     */
    public Dialog progressDialog;

    /**
     * Passed to requestAppPermissions; onPermissionsGranted ignores the code it receives back.
     */
    public static final int PERMISSION_REQUEST_CODE = 10;
    public Spinner userTypeSpinner;
    public TextView gujaratiLabel;
    public TextView englishLabel;
    /**
     * Written by the StatusTask listener in onCreate; no other code in this class reads it.
     */
    public boolean isUpdateRequired=false;
    public String lastError;
    public ImageView passwordToggleIcon;
    public static String sCachedText = "";
    public LinearLayout containerLayout;
    public String pendingMessage;
    /**
     * Holds whichever tutorial step was built last; each show method overwrites it with a new
     * ShowcaseView.
     */
    public ShowcaseView showcaseView;
    /**
     * Registration id read from the "ah_firebase" preferences in onCreate and sent with every
     * login; stays empty when the key is absent or the read throws.
     */
    public String regId= "";

    /**
     * Parallel to typeIds, and index 0 is the "- Select Type -" placeholder in both. The spinner
     * adapter is built on this list, so a spinner position equals a list index. Entries are only
     * appended, never cleared, and are filled by the single loadUserTypes call in onCreate.
     */
    public ArrayList<String> typeNames = new ArrayList<>();
    public ArrayList<String> typeIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_je_login);

        String[] permissions = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO};
        // Runs before any view work and does not block: the rest of onCreate continues at once,
        // and the grant callback does nothing.
        requestAppPermissions(permissions, R.string.permission_rationale2, PERMISSION_REQUEST_CODE);

        // Keeps the soft keyboard closed when the screen opens, even though the username field can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Must run before the listener setup below, because every handler there dereferences the
        // fields it assigns.
        bindViews();

        new StatusTask(this)
                .setListener(new StatusTask.StatusListener() {
                    @Override
                    public void onResult(StatusTask.StatusResult status) {
                        // isUpdateRequired takes the StatusTask result.
                        isUpdateRequired = status.isAvailable();
                        // When isAvailable() is true, the result's own show() presents it;
                        // otherwise nothing is displayed.
                        if (isUpdateRequired) status.show();
                    }
                })
                .execute();



        //for first time this screen use just showing showcase view
        SharedPreferences prefs = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
        // Defaults to an empty string, so a fresh install shows the tutorial; only the exact value
        // "true", written by showContainer's hide handler, skips it.
        String is_log_page = prefs.getString("LoginPage", "");
        if( !is_log_page.equals("true") ){
            // Starts step one of five: spinner, username, password, login button, language
            // container. Each step's hide handler builds the next.
            showSpinnerTutorial();
        }

        passwordToggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: on the first tap passwordVisible is TRUE, so the field switches to
                // plain text with the open-eye icon and the flag becomes FALSE; the second tap
                // restores masking.
                if(passwordVisible){
                    passwordToggleIcon.setImageResource(R.mipmap.eye_open);
                    passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = Boolean.FALSE;
                }else{
                    passwordToggleIcon.setImageResource(R.mipmap.eye_close);
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = Boolean.TRUE;
                }

                // Puts the cursor back at the end of the text after the transformation method is
                // swapped.
                passwordField.setSelection(passwordField.getText().length());
            }
        });

        // Gives the keyboard's Done action the same checks as the login button in onClick.
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // Position 0 is the placeholder. The test also rejects -1, which the spinner
                    // reports when it has no adapter or no items, for instance after the type
                    // fetch failed.
                    if (userTypeSpinner.getSelectedItemPosition() <= 0) {
                        ToastHelper.show(JE_Login.this, getString(R.string.txt_type_empty), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    }else{
                        // length() counts the raw characters, so a username made only of spaces
                        // passes this check.
                        if(usernameField.length()==0 || passwordField.length()==0) {
                            // Its only button has an empty handler, so tapping it just closes the
                            // dialog; touching outside it does not.
                            AlertDialog alertDialog = new AlertDialog.Builder(JE_Login.this).create();
                            alertDialog.setTitle(getString(R.string.txt_error));
                            alertDialog.setMessage(getString(R.string.err_fill_all));
                            alertDialog.setIcon(R.mipmap.close);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setButton(getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        }else{
                            checkNetworkAndLogin(true);
                        }
                    }
                }
                // Returning true for every action id consumes all editor actions, not only DONE.
                return true;
            }
        });

        // Must come before checkNetworkAndLoadUserTypes below, because loadUserTypes calls
        // progressDialog.show() straight away.
        createProgressDialog();

        gujaratiLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the language choice under "is_Gujarati", then recreate() rebuilds this
                // activity. onCreate runs again, repeating the permission request, the status
                // check, the tutorial check and the type fetch.
                SharedPreferences sharedPref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("is_Gujarati", true);
                editor.commit();
                editor.apply();
                recreate();
            }
        });

        englishLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the Gujarati label but stores false.
                SharedPreferences sharedPref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("is_Gujarati", false);
                editor.commit();
                editor.apply();
                recreate();
            }
        });

        // Any exception from reading the preference falls back to an empty id, so a login can
        // still be sent.
        try {
            SharedPreferences appPrefs = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
            String registrationId = appPrefs.getString("regId", "");
            regId = registrationId;
        }catch (Exception e){
            regId = "";
            e.printStackTrace();
        }

        // Runs last, after the dialog and listeners exist. With no usable network it only shows a
        // toast, and the spinner stays empty.
        checkNetworkAndLoadUserTypes(true);
    }

    //tutorial_screen
    public void showButton(){
        // Every tutorial step pins its dismiss button to the bottom-right corner with these rules.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Step four: points at the login button, and its hide handler opens step five.
        ViewTarget target = new ViewTarget( R.id.loginButton, JE_Login.this );

        // The builder registers the activity as listener, but setOnShowcaseEventListener below
        // replaces it with an anonymous listener. Only that listener's hide handler does anything.
        showcaseView = new ShowcaseView.Builder( JE_Login.this )
                .withMaterialShowcase()
                .setTarget( target )
                .setContentText("\u0aaf\u0ac1\u0a9d\u0ab0\u0aa8\u0ac1\u0a82 \u0aa8\u0abe\u0aae \u0a85\u0aa8\u0ac7 \u0aaa\u0abe\u0ab8\u0ab5\u0ab0\u0acd\u0aa1 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0acd\u0aaf\u0abe \u0aac\u0abe\u0aa6 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ab5\u0ac1\u0a82.")
                .setStyle( 2131886380 )
                .setShowcaseEventListener(  JE_Login.this )
                .replaceEndButton( 2131493245 )
                .build();
        showcaseView.setButtonPosition( lps );
        showcaseView.setOnShowcaseEventListener( new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                // Chains to the last step.
                showContainer();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Step five, the last: points at the container that holds the language labels.
     */
    public void showContainer(){
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget( R.id.container_layout, JE_Login.this );
        showcaseView = new ShowcaseView.Builder( JE_Login.this )
                .withMaterialShowcase()
                .setTarget( target )
                .setContentText("\u0aad\u0abe\u0ab7\u0abe \u0aac\u0aa6\u0ab2\u0ab5\u0ac0 \u0ab9\u0acb\u0aaf \u0aa4\u0ac7 \u0aae\u0abe\u0a9f\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ab5\u0ac1\u0a82.")
                .setStyle( 2131886380 )
                .setShowcaseEventListener(  JE_Login.this )
                .replaceEndButton( 2131493245 )
                .build();
        showcaseView.setButtonPosition( lps );
        showcaseView.setOnShowcaseEventListener( new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                //only first time
                SharedPreferences.Editor showcaseEditor = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).edit();
                showcaseEditor.putString( "LoginPage", "true" );
                // commit writes synchronously, so the flag is stored before anything else runs.
                showcaseEditor.commit();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Step three: points at the password field, and its hide handler opens step four.
     */
    public void showPassword(){
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget( R.id.et_pass, JE_Login.this );

        showcaseView = new ShowcaseView.Builder( JE_Login.this )
                .withMaterialShowcase()
                .setTarget( target )
                .setContentText("\u0aa4\u0aae\u0aa8\u0ac7 \u0a9c\u0ac7 \u0aaa\u0abe\u0ab8\u0ab5\u0ab0\u0acd\u0aa1 \u0a86\u0aaa\u0ab5\u0abe\u0aae\u0abe\u0a82 \u0a86\u0ab5\u0acd\u0aaf\u0acb \u0a9b\u0ac7 \u0aa4\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0acb \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle( 2131886380 )
                .setShowcaseEventListener(  JE_Login.this )
                .replaceEndButton( 2131493245 )
                .build();
        showcaseView.setButtonPosition( lps );
        showcaseView.setOnShowcaseEventListener( new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showButton();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
            }
        });
    }

    /**
     * Step two: points at the username field, and its hide handler opens step three.
     */
    public void showUsername(){
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget( R.id.et_uname, JE_Login.this );

        showcaseView = new ShowcaseView.Builder( JE_Login.this )
                .withMaterialShowcase()
                .setTarget( target )
                .setContentText("\u0aa4\u0aae\u0aa8\u0ac7 \u0a9c\u0ac7 \u0aaf\u0ac1\u0a9d\u0ab0\u0aa8\u0ac1\u0a82 \u0aa8\u0abe\u0aae \u0a86\u0aaa\u0ab5\u0abe\u0aae\u0abe\u0a82 \u0a86\u0ab5\u0acd\u0aaf\u0ac1\u0a82 \u0a9b\u0ac7 \u0aa4\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle( 2131886380 )
                .setShowcaseEventListener(  JE_Login.this )
                .replaceEndButton( 2131493245 )
                .build();
        showcaseView.setButtonPosition( lps );
        showcaseView.setOnShowcaseEventListener( new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showPassword();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * The activity's own showcase callbacks are all empty. Each step replaces them with an
     * anonymous listener after build.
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

    /**
     * Step one: points at the user-type spinner, and its hide handler opens step two.
     */
    public void showSpinnerTutorial(){
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget( R.id.spinner_usr, JE_Login.this );

        showcaseView = new ShowcaseView.Builder( JE_Login.this )
                .withMaterialShowcase()
                .setTarget( target )
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa4\u0aae\u0abe\u0ab0\u0ac7 \u0aa4\u0aae\u0abe\u0ab0\u0ac0 \u0aaf\u0ac1\u0a9d\u0ab0 \u0a9f\u0abe\u0a88\u0aaa \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac0 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle( 2131886380 )
                .setShowcaseEventListener(  JE_Login.this )
                .replaceEndButton( 2131493245 )
                .build();
        showcaseView.setButtonPosition( lps );
        showcaseView.setOnShowcaseEventListener( new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showUsername();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }


    /**
     * Looks up every view the screen uses. The login button's clicks are routed to this activity's
     * onClick; the other click handlers are attached in onCreate.
     */
    public void bindViews(){

        usernameField = findViewById(R.id.et_uname);
        passwordField = findViewById(R.id.et_pass);

        loginButton = findViewById(R.id.loginButton);
        loginButton.setOnClickListener(this);

        passwordToggleIcon = findViewById(R.id.iv_pass_toggle);

        containerLayout = findViewById(R.id.container_layout);

        userTypeSpinner = findViewById(R.id.spinner_usr);

        englishLabel = findViewById(R.id.tv_english_login);
        gujaratiLabel = findViewById(R.id.tv_gujarati_login);
    }

    /**
     * Required by AbsRuntimePermission; granting permissions triggers no action on this screen.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Calls loadUserTypes only when an active network is both available and connected. Otherwise
     * it shows a toast, and nothing retries the fetch.
     */
    public void checkNetworkAndLoadUserTypes(boolean retry) {
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.isConnected()) {
                loadUserTypes();
            } else {
                Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds a single reusable, untitled dialog with a transparent background, so only the
     * progress_bar layout shows. requestWindowFeature has to come before setContentView, as
     * Android requires.
     */
    public void createProgressDialog(){
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside the dialog do not close it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_bar);
    }

    /**
     * Same connectivity gate as checkNetworkAndLoadUserTypes, but it leads to loginUser.
     */
    public void checkNetworkAndLogin(boolean retry) {
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.isConnected()) {
                loginUser();
            } else {
                Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Callers only reach this after checking the spinner position and both fields, so
     * getSelectedItem below is non-null.
     */
    public void loginUser(){
        progressDialog.show();
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        final String username = usernameField.getText().toString();
        final String password = passwordField.getText().toString();
        // Sends the selected type's display name, taken from typeNames, rather than its id from
        // typeIds.
        final String typeName = userTypeSpinner.getSelectedItem().toString();


        // The reply arrives in the callback. Every path through success or failure dismisses the
        // progress dialog shown above.
        ApiServiceFactory.createService().Login_User2(username, password, regId, typeName, new Callback<Object>() {
            @Override
            public void success(Object object, Response response) {

                try{
                    String data = object.toString();
                    // Bad credentials are recognised by matching the reply map's toString text, so
                    // any change in that exact message would fall through to the parsing branch.
                    if (data.contains("{ResponseMessage=Invalid UserName and Password !}")){
                        AlertDialog alertDialog = new AlertDialog.Builder(JE_Login.this).create();
                        alertDialog.setTitle(getString(R.string.txt_error));
                        alertDialog.setMessage(getString(R.string.err_invalid_pwd));
                        alertDialog.setIcon(R.mipmap.close);
                        alertDialog.setCanceledOnTouchOutside(false);
                        // The empty handler just closes the alert, leaving the fields as typed so
                        // the user can retry.
                        alertDialog.setButton(getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                    }else {
                        // The body is read as Gson's generic map: "Table" must be a list whose
                        // first entry holds UID, UserName, Type, Role and OfficerName. An empty
                        // list or a missing key throws, which is printed and shown as an error
                        // toast; the finally block still closes the progress dialog.
                        LinkedTreeMap<String,Object> output = (LinkedTreeMap<String,Object>) object;
                        List<Object> objectList = (List<Object>) output.get("Table");
                        LinkedTreeMap map = (LinkedTreeMap) objectList.get(0);

                        // A case-insensitive "SUPERUSER" type opens SetRouteSuperUser; every other
                        // type opens SetRoute. Both branches save the same preference keys.
                        if (map.get("Type").toString().equalsIgnoreCase("SUPERUSER")) {
                            SharedPreferences sharedPref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            // Gson reads numbers as doubles. Example: a UID of 57 arrives as 57.0,
                            // its string "57.0" is split on the dot, and "57" is stored.
                            editor.putString("UserId", (map.get("UID").toString()).split("\\.")[0].toString());
                            editor.putBoolean("isLoggedIn", true);
                            editor.putString("USERNAME", map.get("UserName").toString());
                            editor.putString("TYPE", map.get("Type").toString());
                            editor.putString("USERROLE", map.get("Role").toString());
                            // Resets the route flag to "No" on every login, so the route screen
                            // starts unset.
                            editor.putString("isRouteSet", "No");
                            editor.putString("OFFICERNAME", map.get("OfficerName").toString());
                            // A synchronous commit means the values are on disk before the route
                            // screen starts and reads them.
                            editor.commit();

                            progressDialog.dismiss();
                            Intent routeIntent = new Intent(JE_Login.this, SetRouteSuperUser.class);
                            // FLAG_ACTIVITY_CLEAR_TOP together with finish() removes the login
                            // screen from the back stack.
                            routeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(routeIntent);
                            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            finish();
                            ToastHelper.show(JE_Login.this,getString(R.string.login_success),Toast.LENGTH_SHORT,ToastHelper.TYPE_SUCCESS);


                        }else {
                            SharedPreferences sharedPref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            // Same UID trimming as the SUPERUSER branch.
                            editor.putString("UserId", (map.get("UID").toString()).split("\\.")[0].toString());
                            editor.putBoolean("isLoggedIn", true);
                            editor.putString("USERNAME", map.get("UserName").toString());
                            editor.putString("TYPE", map.get("Type").toString());
                            editor.putString("USERROLE", map.get("Role").toString());
                            editor.putString("isRouteSet", "No");
                            editor.putString("OFFICERNAME", map.get("OfficerName").toString());
                            editor.commit();

                            progressDialog.dismiss();
                            Intent routeIntent = new Intent(JE_Login.this, SetRoute.class);
                            routeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(routeIntent);
                            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            finish();
                            ToastHelper.show(JE_Login.this,getString(R.string.login_success),Toast.LENGTH_SHORT,ToastHelper.TYPE_SUCCESS);
                        }
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.show(JE_Login.this, getString(R.string.txt_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }finally {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network or HTTP failures only close the dialog and print the stack trace; the
                // user sees no message.
                progressDialog.dismiss();

                error.printStackTrace();
            }
        });
    }

    /**
     * Fills typeIds and typeNames from the user-type service and attaches the spinner adapter. It
     * runs once per onCreate.
     */
    public void loadUserTypes() {
        progressDialog.show();

        ApiServiceFactory.createService().Get_UserType( new Callback<Object>() {
            @Override
            public void success(Object object, Response response) {

                try {

                    String data = object.toString();
                    // A "Data Not Found" reply still gives the spinner its placeholder, so it has
                    // exactly one entry and every login attempt fails the position check.
                    if (data.contains("{ResponseMessage=Data Not Found}")){

                        typeIds.add("0");
                        typeNames.add("- Select Type -");

                    } else {

                        LinkedTreeMap<String,Object> output = (LinkedTreeMap<String,Object>) object;
                        List<Object> objectList = (List<Object>) output.get("Table");

                        // The placeholder goes in before the loop, so server rows start at index
                        // 1.
                        typeIds.add("0");
                        typeNames.add("- Select Type -");

                        for (int i = 0; i < objectList.size(); i++) {
                            LinkedTreeMap map = (LinkedTreeMap) objectList.get(i);

                            // Example: a UserTypeID of 3.0 becomes the string "3.0" and is stored
                            // as "3".
                            String[] userTypeIdParts = (map.get("UserTypeID").toString()).split("\\.");
                            // Inserting at i+1 appends, because the list already holds the
                            // placeholder plus i earlier rows. With three rows the ids end as "0",
                            // then the three server ids in order.
                            typeIds.add(i+1,userTypeIdParts[0]);
                            typeNames.add(i+1,map.get("Type").toString());
                        }
                    }

                    // The adapter is built on the live typeNames list, so spinner positions match
                    // typeIds indexes.
                    ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(JE_Login.this, R.layout.custom_simple_spinner_item, typeNames);

                    userTypeSpinner.setAdapter(typeAdapter);

                    progressDialog.dismiss();
                } catch (Exception e) {
                    // A missing "Table" key or a malformed row skips the adapter assignment,
                    // leaving the spinner empty. Login is then blocked by the position check.
                    e.printStackTrace();
                }finally {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed fetch leaves the spinner with no adapter, so it reports position -1.
                progressDialog.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the login button is registered with this listener, in bindViews.
        if(v.getId()==R.id.loginButton){
            // Same placeholder check as the keyboard Done handler in onCreate.
            if (userTypeSpinner.getSelectedItemPosition() <= 0) {
                ToastHelper.show(JE_Login.this, getString(R.string.txt_type_empty), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
            } else {
                if(usernameField.length()==0 || passwordField.length()==0){
                    AlertDialog alertDialog = new AlertDialog.Builder(JE_Login.this).create();
                    alertDialog.setTitle(getString(R.string.txt_error));
                    alertDialog.setMessage(getString(R.string.err_fill_all));
                    alertDialog.setIcon(R.mipmap.close);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setButton(getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();

                }else{
                    // Reached only with a real type chosen and both fields non-empty.
                    checkNetworkAndLogin(true);
                }
            }
        }
    }
}
