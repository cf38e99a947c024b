/*
 * Collects a hotel visit report (a camera photo, a typed or dictated description, and the device's
 * network location with a reverse-geocoded address) and sends it to a web service as a GET
 * request. onCreate wires the views, reads the hotel id and name from the launching intent, and
 * fills the latitude, longitude and address once. Submit checks the description and photo, reads
 * the user type from the "LoginData" preferences, and takes the super-user or the user path; each
 * path checks connectivity before sending. The reply decides which dialog appears, and that dialog
 * leads to the hotel list or the dashboard. A chain of showcase tips (photo, description, submit)
 * records its completion in "ShowcaseData".
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.github.amlcurran.showcaseview.ShowcaseView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.sellelor.ActivityHelper;
import androidx.activity.result.contract.ActivityResultContracts;
import patrolling.AppLocationService;
import patrolling.SpeechToTextActivity;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

public class SE_Add_HotelReportActivity extends AppCompatActivity implements OnShowcaseEventListener {
    /**
     * Holds the tip currently on screen; each show method replaces it with a new instance.
     */
    public ShowcaseView showcaseView;
    public EditText descriptionEdit;
    public Button submitButton;
    public TextView hotelNameText;
    public ImageView photoImage;
    /**
     * hotelId and hotelName come from the intent extras "HotelID" and "Name" in onCreate;
     * description is set on submit, but the request builders read the text field directly.
     */
    public String hotelId, hotelName, description;

    /**
     * Built by initProgressDialog during onCreate; the submit methods show it and the response and
     * error callbacks dismiss it, so it must exist before any submit.
     */
    public Dialog progressDialog;
    /**
     * Request code that lets onActivityResult tell the camera result apart from the speech result
     * (100).
     */
    public final int cameraRequestCode = 1;

    /**
     * photoBase64 starts empty, and the submit handler treats an empty value as "no photo taken";
     * the three type and source labels are set on capture but are not sent by either request.
     */
    public String mediaType, photoSourceType, photoSource, photoBase64 = "";
    public Uri photoUri;
    /**
     * Defaults that are sent unchanged when no network location is obtained in onCreate.
     */
    public String latitudeText = "0.0", longitudeText = "0.0";
    /**
     * Replaced by the geocoder's first address line when a lookup succeeds; reset to this same
     * text if reading the result fails.
     */
    public String address = "No Address";
    /**
     * The numeric coordinates feed the geocoder; they stay 0.0 when no location fix was returned.
     */
    public double latitude;
    public double longitude;
    /**
     * Shared by startSpeechRecognition and the matching case in onActivityResult.
     */
    public static final int SPEECH_REQUEST_CODE = 100;
    /**
     * Kept equal to the description text by the TextWatcher, so recognizer results appended in
     * onActivityResult extend whatever the user typed.
     */
    public String speechText = "";
    public AppLocationService locationService;

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * result API requires; results from SpeechToTextActivity go to handleSpeechResult.
     */
    public final ActivityResultLauncher<Intent> speechLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleSpeechResult);

    /**
     * Sends only when an active network is both available and connected; otherwise a toast is
     * shown and nothing is queued. The flag argument is not read.
     */
    public void checkNetworkForSuperUser(boolean tryAgain) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            submitSuperUserReport();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Super-user variant: UserID is sent empty and the stored UserId goes in SuperUserID. It is
     * otherwise identical to submitUserReport.
     */
    public void submitSuperUserReport() {
        try {
            progressDialog.show();
            // All three values come from the same "LoginData" file; a missing key yields an empty
            // string, which is sent as is.
            SharedPreferences _predID = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            String userID = _predID.getString("UserId", "").toString();
            SharedPreferences sharedPref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            String userTYPE = sharedPref.getString("TYPE", "").toString();
            SharedPreferences _predOfficer = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            String officerName = _predOfficer.getString("OFFICERNAME", "").toString();
            // Every field, including the Base64 photo and the current description text, travels as
            // a query parameter; the reply is parsed as a JSON object on the callback.
            AndroidNetworking.get("https://patrol-service.example/SuratEcopV9_WebService.asmx/Set_Hotel_Attendance")
                    .addQueryParameter("UserID", "")
                    .addQueryParameter("HotelID", hotelId)
                    .addQueryParameter("SuperUserID", userID)
                    .addQueryParameter("UserType", userTYPE)
                    .addQueryParameter("SCQRCode", hotelName)
                    .addQueryParameter("Photo", photoBase64)
                    .addQueryParameter("OfficerName", officerName)
                    .addQueryParameter("Description", descriptionEdit.getText().toString())
                    .addQueryParameter("Address", address)
                    .addQueryParameter("Latitude", latitudeText)
                    .addQueryParameter("Longitude", longitudeText)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        // Runs when the server returned a JSON object; which dialog appears
                        // depends only on its serialized text.
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Success requires the whole serialized object to equal this
                                // one-key text exactly; for example, a reply of
                                // {"ResponseMessage":"Successfully Inserted","Id":5} falls to the
                                // failure branch.
                                if (response.toString().equals("{\"ResponseMessage\":\"Successfully Inserted\"}")) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(SE_Add_HotelReportActivity.this).create();
                                    alertDialog.setTitle(getString(2131821120));
                                    alertDialog.setMessage(getString(2131821123));
                                    alertDialog.setIcon(2131231204);
                                    // Touching outside does not close the dialog, so the user must
                                    // press its button to leave the form.
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(2131820612), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // CLEAR_TOP removes activities above an existing hotel
                                            // list entry in the back stack, and finish closes this
                                            // form so back does not return to it.
                                            Intent intent = new Intent(getApplicationContext(), SE_ViewHotelActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    alertDialog.show();
                                } else {
                                    // Any other reply opens the failure dialog, whose button leads
                                    // to the dashboard and closes the form, so the entered data is
                                    // not kept.
                                    AlertDialog alertDialog = new AlertDialog.Builder(SE_Add_HotelReportActivity.this).create();
                                    alertDialog.setTitle(getString(2131821120));
                                    alertDialog.setMessage(getString(2131820547));
                                    alertDialog.setIcon(2131230946);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(2131820612), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    alertDialog.show();
                                }
                                // Reached only after one of the dialogs has been shown; an
                                // exception inside this block is printed and skips the dismiss.
                                progressDialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError ANError) {
                            // A transport error hides the progress dialog, logs and shows a failure
                            // message. The user stays on the form with the entered data intact and
                            // can press submit again.
                            progressDialog.dismiss();
                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            ANError.printStackTrace();
                            Log.d("Data", "" + ANError);
                        }
                    });
        } catch (Exception ex) {
            // Catches exceptions raised while reading preferences or building the request, for
            // example before progressDialog exists; they are only printed.
            ex.printStackTrace();
        }
    }

    /**
     * Same connectivity check as the super-user variant, but it leads to submitUserReport.
     */
    public void checkNetworkForUser(boolean tryAgain) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            submitUserReport();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ordinary-user variant: the stored UserId goes in UserID and SuperUserID is sent empty.
     */
    public void submitUserReport() {
        try {
            progressDialog.show();
            SharedPreferences _predID = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            String userID = _predID.getString("UserId", "").toString();
            SharedPreferences sharedPref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            String userTYPE = sharedPref.getString("TYPE", "").toString();
            SharedPreferences _predOfficer = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            String officerName = _predOfficer.getString("OFFICERNAME", "").toString();
            // Same endpoint and parameter set as the super-user request; only the two id fields
            // swap.
            AndroidNetworking.get("https://patrol-service.example/SuratEcopV9_WebService.asmx/Set_Hotel_Attendance")
                    .addQueryParameter("UserID", userID)
                    .addQueryParameter("HotelID", hotelId)
                    .addQueryParameter("SuperUserID", "")
                    .addQueryParameter("UserType", userTYPE)
                    .addQueryParameter("SCQRCode", hotelName)
                    .addQueryParameter("Photo", photoBase64)
                    .addQueryParameter("OfficerName", officerName)
                    .addQueryParameter("Description", descriptionEdit.getText().toString())
                    .addQueryParameter("Address", address)
                    .addQueryParameter("Latitude", latitudeText)
                    .addQueryParameter("Longitude", longitudeText)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Same exact-text comparison as the super-user path; the reply
                                // must serialize to exactly this object.
                                if (response.toString().equals("{\"ResponseMessage\":\"Successfully Inserted\"}")) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(SE_Add_HotelReportActivity.this).create();
                                    alertDialog.setTitle(getString(2131821120));
                                    alertDialog.setMessage(getString(2131821123));
                                    alertDialog.setIcon(2131231204);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(2131820612), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(getApplicationContext(), SE_ViewHotelActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    alertDialog.show();
                                } else {
                                    // A non-matching reply leads to the dashboard and finishes the
                                    // activity, as in the super-user path.
                                    AlertDialog alertDialog = new AlertDialog.Builder(SE_Add_HotelReportActivity.this).create();
                                    alertDialog.setTitle(getString(2131821120));
                                    alertDialog.setMessage(getString(2131820547));
                                    alertDialog.setIcon(2131230946);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(2131820612), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    alertDialog.show();
                                }
                                progressDialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError ANError) {
                            // Handled like the super-user error callback, so the form stays open
                            // for another attempt.
                            progressDialog.dismiss();
                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            ANError.printStackTrace();
                            Log.d("Data", "" + ANError);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The activity is passed to each builder as the listener, but every show method then installs
     * its own anonymous listener; these empty methods satisfy the interface.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    /**
     * Second tip in the chain; it points at the description field and, when hidden, opens the
     * submit tip.
     */
    public void showEditTextTutorial() {
        // Places the tip's end button at the bottom right of its parent.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.description_edit, this);
        // Builds a material-style tip with a fixed style and end-button layout; the text is a
        // fixed Gujarati string.
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં વર્ણન દાખલ કરવાનું રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
                .build();
        // Applied after build, so the bottom-right placement overrides the default button
        // position.
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                // Hiding this tip is what advances the chain; nothing else calls
                // showSubmitTutorial in this activity.
                showSubmitTutorial();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    /**
     * First tip in the chain; it points at the photo view, and hiding it opens the description
     * tip.
     */
    public void showPhotoTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.photo_image, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં ક્લિક કરી ફોટો કેપ્ચર કરો.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                // Moves the chain on to the description tip when this one is dismissed.
                showEditTextTutorial();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    /**
     * Last tip in the chain; it points at the submit button and records that the whole sequence
     * was seen.
     */
    public void showSubmitTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.submit_button, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("બધી માહિતી દાખલ કરીને અહીં ક્લિક કરી સબમિટ કરવાનું રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                // Stores "AddHotel" = "true" in "ShowcaseData"; commit writes synchronously, so
                // the flag is saved before the callback returns.
                SharedPreferences sharedPref = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("AddHotel", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    /**
     * Must run after setContentView, because findViewById needs the inflated layout; every later
     * use of these fields depends on it.
     */
    public void initViews() {
        descriptionEdit = (EditText) findViewById(R.id.description_edit);
        submitButton = (Button) findViewById(R.id.submit_button);
        hotelNameText = (TextView) findViewById(R.id.hotel_name_text);
        photoImage = (ImageView) findViewById(R.id.photo_image);
    }

    /**
     * Creates the progress dialog once. requestWindowFeature comes before setContentView, the
     * order Dialog requires for window features.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        // A transparent window background leaves only the inflated layout visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(2131493112);
    }

    /**
     * Appends the "result_key" text from SpeechToTextActivity directly, with no separator; for
     * example, a field holding "road" and a result "side" becomes "roadside".
     */
    public final void handleSpeechResult(ActivityResult result) {

        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String text;
                if (!descriptionEdit.getText().toString().isEmpty()) {
                    text = descriptionEdit.getText().toString() + data.getStringExtra("result_key");
                } else {
                    text = data.getStringExtra("result_key");
                }
                descriptionEdit.setText(text);
                // Moves the cursor to the end so further typing continues after the dictated text.
                descriptionEdit.setSelection(descriptionEdit.length());
            }
        } else {
            // A cancelled or failed dictation only logs; the field is left unchanged.
            Log.e("TAG", ":ABC");
        }
    }

    /**
     * Opens the system recognizer; its result returns through onActivityResult under
     * SPEECH_REQUEST_CODE, not through speechLauncher.
     */
    public final void startSpeechRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        SharedPreferences preset = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // The "is_English" flag defaults to false, so Gujarati ("gu-IN") is used unless it is set;
        // when set, Indian English is requested.
        boolean isEnglish = preset.getBoolean("is_English", false);
        if (!isEnglish) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "gu-IN");
        } else {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-IN");
        }
        // Silence of 5000 ms ends input, a minimum of 200000 ms of input is requested, and only
        // one result is asked for.
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 200000);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hello, How can I help you?");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        try {
            // If no recognizer activity exists, the exception is caught and nothing is shown.
            startActivityForResult(intent, SPEECH_REQUEST_CODE);
        } catch (ActivityNotFoundException a) {
        }
    }

    /**
     * Handles two request codes: 100 for the system recognizer and cameraRequestCode (1) for the
     * camera.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SPEECH_REQUEST_CODE: {
                if (resultCode == RESULT_OK && null != data) {
                    // Only the first hypothesis is used. It is appended after a space, so "room 5"
                    // plus "clean" becomes "room 5 clean", and an empty field gives " clean".
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechText = speechText + " " + result.get(0);
                    // setText fires the TextWatcher, which stores the same text back into
                    // speechText.
                    descriptionEdit.setText(speechText);
                    descriptionEdit.setSelection(descriptionEdit.getText().length());
                }
                break;
            }
        }

        // Camera results are handled only for cameraRequestCode; the photo is read only when
        // resultCode is RESULT_OK.
        if (requestCode == cameraRequestCode) {
            if (resultCode == RESULT_OK) {
                // Kept in a field, but the upload uses only the encoded bitmap below.
                photoUri = data.getData();
                try {
                    Bitmap bit;
                    // Without EXTRA_OUTPUT the camera returns a small bitmap in the "data" extra,
                    // and that thumbnail is what gets encoded; a missing extra throws and is
                    // caught below.
                    bit = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect; the whole byte
                    // array is then Base64-encoded.
                    bit.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    // Base64.DEFAULT inserts line breaks every 76 characters; the string is stored
                    // as is and later sent in the Photo parameter.
                    photoBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    mediaType = "Image";
                    photoSourceType = "Gallery";
                    photoSource = "Gallery";
                    // Shows the captured thumbnail in place of the tap target, which also lets the
                    // user retake the photo.
                    photoImage.setImageBitmap(bit);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Back always opens the hotel list with CLEAR_TOP and closes this form, whatever activity
     * launched it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), SE_ViewHotelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    /**
     * Setup order matters: setContentView before initViews, and initProgressDialog before any
     * submit can run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(2131492969);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(2131820596));
        // Keeps the soft keyboard hidden when the screen opens, even though the description field
        // can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        initProgressDialog();
        // The id and name come only from the launching intent; the name is both shown and sent as
        // SCQRCode.
        hotelId = getIntent().getStringExtra("HotelID");
        hotelName = getIntent().getStringExtra("Name");
        hotelNameText.setText(getIntent().getStringExtra("Name"));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty description is rejected first, then a missing
                // photo; only when both exist is the user type read.
                if (descriptionEdit.getText().toString().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(2131820743), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (photoBase64.toString().equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(2131820659), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    description = descriptionEdit.getText().toString();
                    SharedPreferences sharedPref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                    String userTYPE = sharedPref.getString("TYPE", "");
                    // Only the exact value "SUPERUSER" selects the super-user request; any other
                    // value, including empty, uses the user request.
                    if (userTYPE.equals("SUPERUSER")) {
                        checkNetworkForSuperUser(true);
                    } else {
                        checkNetworkForUser(true);
                    }
                }
            }
        });
        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // No output URI is attached, so the result carries the thumbnail bitmap that
                    // onActivityResult reads from the extras.
                    Intent callCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(callCameraIntent, cameraRequestCode);

                } catch (ActivityNotFoundException anfe) {
                    //display an error message
                    String errorMessage = "Whoops - your device doesn't support capturing images!";
                    // Reached when no activity can handle image capture; the form stays usable but
                    // submit will keep rejecting the missing photo.
                    Toast.makeText(SE_Add_HotelReportActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });


        try {
            // The location is read once, at creation, from the network provider only; the values
            // are not refreshed before submit.
            locationService = new AppLocationService(SE_Add_HotelReportActivity.this);
            Location nwLocation = locationService.getLocation(LocationManager.NETWORK_PROVIDER);
            if (nwLocation != null) {
                double latti = nwLocation.getLatitude();
                double longi = nwLocation.getLongitude();
                // Each assignment sets the text field and the double together; for example, 21.17
                // becomes "21.17" and parses back to 21.17.
                latitude = Double.parseDouble(latitudeText = latti + "");
                longitude = Double.parseDouble(longitudeText = longi + "");
            }
            // Geocodes whatever coordinates are held, which are still 0.0, 0.0 when no fix was
            // returned.
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            try {
                // An IOException here, such as when the geocoding service is unreachable, leaves
                // address at its default.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                try {
                    // Only the first address line is kept; an empty result list makes get(0)
                    // throw, which resets address to "No Address".
                    address = addresses.get(0).getAddressLine(0);
                    String city = addresses.get(0).getLocality();
                    String state = addresses.get(0).getAdminArea();
                    String country = addresses.get(0).getCountryName();
                    String postalCode = addresses.get(0).getPostalCode();
                    String knownName = addresses.get(0).getFeatureName();
                } catch (Exception e) {
                    address = "No Address";
                    e.printStackTrace();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // After every edit, typed or programmatic, speechText is copied from the field, so later
        // recognizer results append to the current text.
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                speechText = descriptionEdit.getText().toString();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // The mic opens SpeechToTextActivity through speechLauncher; its reply is merged by
        // handleSpeechResult.
        findViewById(R.id.mic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SE_Add_HotelReportActivity.this, SpeechToTextActivity.class);
                speechLauncher.launch(intent);
            }
        });
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the field and speechText so the next dictation starts from empty
                // text.
                descriptionEdit.setText("");
                speechText = "";
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up arrow goes through onBackPressed, so it behaves exactly like the back
        // button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
