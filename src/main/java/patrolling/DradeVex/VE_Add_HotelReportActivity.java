/*
 * Collects a text description and a camera photo for the item whose HotelID and Name arrive as
 * intent extras, tags them with the device's network location and a geocoded address, and posts
 * them as one report. onCreate finds the views, builds the progress dialog, reads the extras,
 * starts the location lookup and attaches the listeners. The submit button checks the description
 * and then the photo, and routes by the stored user type either to a Retrofit service call or to a
 * form POST; both paths show a success dialog that opens VE_ViewHotelActivity. Description text
 * can be typed, added from SpeechToTextActivity through an activity-result launcher, or added from
 * the system recognizer through onActivityResult, with speechText mirroring the field. A
 * three-step showcase tutorial moves from the photo view to the description field to the submit
 * button and records completion in preferences.
 */
package patrolling.DradeVex;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import patrolling.AppLocationService;
import patrolling.SpeechToTextActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.sellelor.ActivityHelper;
import androidx.activity.result.contract.ActivityResultContracts;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;
import app.dradevex.ServiceFactory;

/**
 * The class implements OnShowcaseEventListener so it can be passed to each showcase builder. Each
 * tutorial method then sets its own anonymous listener, so the class-level callbacks below stay
 * empty.
 */
public class VE_Add_HotelReportActivity extends AppCompatActivity implements OnShowcaseEventListener {

    public EditText descriptionInput;
    public Button submitButton;
    public TextView nameView;
    public ImageView photoView;

    /**
     * Copied from the input field only after submit passes validation. Both send methods read this
     * copy, not the live field.
     */
    public String description;
    public String hotelId;
    public String hotelName;
    /**
     * Built in setupProgressDialog during onCreate. Both send methods show it, and every success,
     * failure and catch branch in their callbacks dismisses it.
     */
    public Dialog progressDialog;
    public Uri photoUri;
    /**
     * Declared final with a constant initializer, so it counts as a constant expression and can
     * serve as the case label in onActivityResult's switch.
     */
    public final int captureRequestCode = 1;
    /**
     * photoBase64 starts empty, and the submit button refuses to send while it is still empty, so
     * a captured photo is required. The media fields are set only when a capture succeeds.
     */
    public String photoBase64 = "", mediaType, mediaSource, mediaOrigin;
    /**
     * These are sent to the server as text. If no network fix is found they stay "0.0", and the
     * numeric copies below stay 0.
     */
    public String latitudeText = "0.0", longitudeText = "0.0";
    public double latitude, longitude;
    public AppLocationService locationService;
    /**
     * The background geocoder thread in onCreate overwrites this, and writes the fallback text
     * again if the lookup throws.
     */
    public String address = "No Address";
    public static final int SPEECH_REQUEST_CODE = 100;
    /**
     * The TextWatcher keeps this equal to the description field, so onActivityResult appends
     * recognizer output to whatever the user typed or cleared.
     */
    public String speechText = "";
    public ShowcaseView showcaseView;

    /**
     * Receives the SpeechToTextActivity result through speechLauncher and reads its "result_key"
     * extra. The text is joined with no separator: a field holding "road" plus a result of "block"
     * becomes "roadblock". The cursor is then moved to the end.
     */
    private void onSpeechResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String text = descriptionInput.getText().toString();
                String newText = "";
                if (!text.isEmpty()) {
                    newText = descriptionInput.getText().toString() +  data.getStringExtra("result_key");
                } else {
                    newText = data.getStringExtra("result_key");
                }
                descriptionInput.setText(newText);
                descriptionInput.setSelection(descriptionInput.length());
            }
        } else {
            // A cancelled or failed result leaves the field unchanged and only logs.
            Log.e("TAG",":ABC" );
        }
    }

    /**
     * Launches the system speech recognizer with the old request-code API. Its result comes back
     * in onActivityResult under SPEECH_REQUEST_CODE, not through speechLauncher.
     */
    private void startSpeechRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // The recognizer language depends on the "is_English" login preference. When the flag is
        // false or missing it uses "gu-IN", otherwise "en-IN".
        boolean isEnglish = getSharedPreferences("LoginData", MODE_PRIVATE).getBoolean("is_English", false);

        if (!isEnglish) {
            intent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE, "gu-IN");
        } else {
            intent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE, "en-IN");
        }

        // The silence limits are in milliseconds (5000 ms = 5 s). The minimum input length is
        // 200000 ms, which is 200 s.
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 200000);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hello, How can I help you?");
        // Asking for one result means onActivityResult only ever reads index 0.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        try {
            // On a device with no recognizer the exception is swallowed, and tapping does nothing
            // visible.
            startActivityForResult(intent, SPEECH_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // No speech recognizer available; ignored
        }
    }

    /**
     * Registered in a field initializer, which runs during construction and so before the activity
     * starts, as activity-result registration requires.
     */
    public final ActivityResultLauncher<Intent> speechLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSpeechResult);

    /**
     * Sends only when a network is connected; otherwise it shows a toast and sends nothing. The
     * boolean parameter does not affect the path.
     */
    public void submitSuperUserReport(boolean fullSend) {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, so that is checked
        // before isAvailable and isConnected.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.isConnected()) {
            sendSuperUserReport();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the report through the Retrofit service. The callback runs on the main thread, so it
     * can build dialogs and toasts directly.
     */
    public void sendSuperUserReport() {
        try {
            progressDialog.show();
            String userId = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "").toString();
            String offName = getSharedPreferences("LoginData", MODE_PRIVATE).getString("OFFICERNAME", "").toString();
            // SuperUserID is sent empty, and the name from the launch intent goes in the QR-code
            // slot. The photo and description come from the fields filled by capture and submit.
            String logId = "", scQrCode = hotelName, photo = photoBase64, desc = description;

            // The service method takes its arguments by position, so their order must match its
            // declaration. The user path sends the same values as named form fields instead.
            ServiceFactory.createService().Set_Hotel_Attendance(logId, userId, userType, scQrCode, photo, offName, desc, latitudeText, longitudeText, address, hotelId, new Callback<Object>() {
                @Override
                public void success(Object jsonObject, Response response) {
                    try {
                        String resp = jsonObject.toString();
                        // Success is decided by a substring test on the response object's
                        // toString, which is expected in map style as
                        // {ResponseMessage=SuccessFully Inserted}. Any other text counts as a
                        // failure.
                        if (resp.contains("{ResponseMessage=SuccessFully Inserted}")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(VE_Add_HotelReportActivity.this).create();
                            alertDialog.setTitle(getString(R.string.success));
                            alertDialog.setMessage(getString(R.string.report_send_successfully));
                            alertDialog.setIcon(R.drawable.ic_correct);
                            // Touching outside does not close the dialog, so the user has to press
                            // OK, which leaves this screen.
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getApplicationContext(), VE_ViewHotelActivity.class);
                                    // CLEAR_TOP returns to an existing VE_ViewHotelActivity in the
                                    // back stack instead of stacking a new copy, and finish
                                    // removes this screen.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alertDialog.show();
                        } else {
                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                        // Dismissed after the dialog is shown, on both the success and the error
                        // branch.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Network or conversion errors only log, close the progress dialog and show
                    // the error toast. The entered data stays on screen for a retry.
                    error.printStackTrace();
                    progressDialog.dismiss();
                    ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitUserReport(boolean fullSend) {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.isConnected()) {
            sendUserReport();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the same report as a form-encoded POST through AndroidNetworking, with the fields
     * named explicitly. The listener is called back on the main thread.
     */
    public void sendUserReport() {
        try {
            progressDialog.show();
            String userId = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "").toString();
            String offName = getSharedPreferences("LoginData", MODE_PRIVATE).getString("OFFICERNAME", "").toString();
            String logId = "", scQrCode = hotelName, photo = photoBase64, desc = description;

            // SuperUserID is sent as an empty string on this path as well. HotelID and Name come
            // from the launch intent extras.
            AndroidNetworking.post("https://patrol-service.example/PatrolService.asmx/Set_Hotel_Attendance")
                    .addBodyParameter("UserID", userId).addBodyParameter("SuperUserID", logId)
                    .addBodyParameter("UserType", userType).addBodyParameter("SCQRCode", scQrCode)
                    .addBodyParameter("Photo", photo).addBodyParameter("OfficerName", offName)
                    .addBodyParameter("Description", desc).addBodyParameter("Latitude", latitudeText)
                    .addBodyParameter("Longitude", longitudeText).addBodyParameter("Address", address)
                    .addBodyParameter("HotelID", hotelId)
                    .setTag("test").setPriority(Priority.IMMEDIATE).build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                String msg = response.toString();
                                // Here success needs the JSON text to match exactly.
                                // {"ResponseMessage":"SuccessFully Inserted"} passes, but the same
                                // message with an extra field, or with different spacing or key
                                // order, shows the error toast.
                                if (msg.equals("{\"ResponseMessage\":\"SuccessFully Inserted\"}")) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(VE_Add_HotelReportActivity.this).create();
                                    alertDialog.setTitle(getString(R.string.success));
                                    alertDialog.setMessage(getString(R.string.report_send_successfully));
                                    alertDialog.setIcon(R.drawable.ic_correct);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(getApplicationContext(), VE_ViewHotelActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                    alertDialog.show();
                                } else {
                                    ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                }
                                // Dismissal covers both the success and the mismatch branch; the
                                // catch and onError do their own.
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // HTTP and parse errors close the progress dialog, log the error and
                            // show the same toast as a mismatched response.
                            progressDialog.dismiss();
                            Log.d("error", anError.toString());
                            anError.printStackTrace();
                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The second tutorial step points at the description field. Hiding it starts the submit step.
     */
    public void showDescriptionTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each tutorial step places its replaced end button at the bottom right of the screen.
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.description_input_edittext, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં વર્ણન દાખલ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme4)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_button)
                .build();

        // The anonymous listener set next is the one that drives the chain to the following step.
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showSubmitTutorial();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
            }
        });
    }

    /**
     * The first tutorial step highlights the photo view. Hiding it starts the description step.
     */
    public void showPhotoTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.select_photo_view, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં ક્લિક કરી ફોટો કેપ્ચર કરો.")
                .setStyle(R.style.CustomShowcaseTheme4)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_button)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showDescriptionTutorial();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
            }
        });
    }

    /**
     * The last tutorial step highlights the submit button. Hiding it records that the tutorial has
     * been seen.
     */
    public void showSubmitTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.submit_button, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("બધી માહિતી દાખલ કરીને અહીં ક્લિક કરી સબમિટ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme4)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_button)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                // Stores "AddHotel" = "true" in "ShowcaseData". commit writes synchronously, so
                // the flag is saved before the callback returns.
                SharedPreferences pref = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putString("AddHotel", "true");
                edit.commit();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
            }
        });
    }

    /**
     * These class-level callbacks receive no events once each tutorial replaces its listener, and
     * they do nothing.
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
     * Must run after setContentView and before anything touches these fields. onCreate calls it
     * first for that reason.
     */
    public void findViews() {
        descriptionInput = (EditText) findViewById(R.id.description_input_edittext);
        submitButton = (Button) findViewById(R.id.submit_button);
        nameView = (TextView) findViewById(R.id.sc_text);
        photoView = (ImageView) findViewById(R.id.select_photo_view);
    }

    /**
     * requestWindowFeature comes before setContentView, as Android requires for window features.
     * The transparent background leaves only the progress layout visible.
     */
    public void setupProgressDialog() {
        progressDialog = new Dialog(VE_Add_HotelReportActivity.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_progressbar);
    }

    /**
     * Handles two request codes: SPEECH_REQUEST_CODE from startSpeechRecognition and
     * captureRequestCode from the photo view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> speechResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The recognized phrase is appended after a space. If speechText is "" and the phrase
            // is "gate closed", the field becomes " gate closed".
            speechText = speechText + " " + speechResults.get(0);
            descriptionInput.setText(speechText);
            descriptionInput.setSelection(descriptionInput.getText().length());
        }

        // The RESULT_CANCELED branch below runs only for the image-capture request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case captureRequestCode:
                    // A camera intent sent without an output location returns a small thumbnail
                    // bitmap in the "data" extra, which is what gets encoded below.
                    photoUri = data.getData();
                    try {
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 100 is ignored by the encoder.
                        photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        // Base64.DEFAULT inserts line breaks in its output, and this string is
                        // sent unchanged as the Photo field. Setting it non-empty unlocks
                        // submission.
                        photoBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                        mediaType = "Image";
                        mediaSource = "Gallery";
                        mediaOrigin = "Gallery";

                        // The preview shows the same thumbnail that was encoded.
                        photoView.setImageBitmap(photo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == captureRequestCode) {
            // A cancelled capture leaves any earlier photo and its encoding in place.
            Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Always goes to VE_ViewHotelActivity with CLEAR_TOP instead of plain back navigation, and
     * finishes this screen. The Up button in the action bar goes the same way.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), VE_ViewHotelActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

        super.onBackPressed();
    }

    /**
     * The setup order matters: the layout is set, then the views are found, then the dialog is
     * built, and only then are the extras read and the listeners attached to those views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_ve_add_hotel_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.hotel_reporting));
        // The keyboard stays hidden when the screen opens, until the user taps the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        findViews();
        setupProgressDialog();

        Intent launchIntent = getIntent();
        // HotelID is sent as the report's ID, and Name is both shown and sent in the QR-code slot.
        hotelId = launchIntent.getStringExtra("HotelID");
        hotelName = launchIntent.getStringExtra("Name");
        nameView.setText(launchIntent.getStringExtra("Name"));


        // Validation order: an empty description blocks first, then a missing photo. Only then is
        // description copied and the request routed.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (descriptionInput.getText().toString().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.enter_description), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    if (photoBase64.toString().equals("")) {
                        ToastHelper.show(getApplicationContext(), getString(R.string.select_photo), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    } else {
                        description = descriptionInput.getText().toString();
                        String userType = getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "");
                        // The stored TYPE must equal "SUPERUSER" exactly, including case, to take
                        // the Retrofit path. Any other value, including a missing one, uses the
                        // form POST.
                        if (userType.equals("SUPERUSER")) {
                            submitSuperUserReport(true);
                        } else {
                            submitUserReport(true);
                        }
                    }
                }
            }
        });

        // Opens the camera app. Its result arrives in onActivityResult under captureRequestCode.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePictureIntent, captureRequestCode);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(VE_Add_HotelReportActivity.this, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Resolve the current address from the network location
        try {
            // Reads the last location from the network provider once, at creation. If it returns
            // null, the coordinates keep their defaults.
            locationService = new AppLocationService(VE_Add_HotelReportActivity.this);
            Location nwLocation = locationService.getLocation(LocationManager.NETWORK_PROVIDER);
            if (nwLocation != null) {
                double tempLatitude = nwLocation.getLatitude();
                double tempLongitude = nwLocation.getLongitude();
                latitudeText = String.valueOf(tempLatitude);
                longitudeText = String.valueOf(tempLongitude);
                latitude = Double.parseDouble(latitudeText);
                longitude = Double.parseDouble(longitudeText);
            }
            Geocoder geocoder;
            geocoder = new Geocoder(this, Locale.getDefault());
            // Geocoder.getFromLocation blocks on network I/O, so it runs on a separate thread.
            // address is filled in whenever that thread finishes.
            new Thread(() -> {
            List<Address> addresses;
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                // Only the first address line of the single requested result is kept for sending.
                address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
            } catch (Exception e) {
                // An empty result list or a geocoder failure both land here and restore the
                // fallback text.
                address = "No Address";
                e.printStackTrace();
            }
            }).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // afterTextChanged copies every edit, including setText calls from the speech paths, into
        // speechText.
        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                speechText = descriptionInput.getText().toString();
            }
        });

        // The mic icon uses the launcher path, so its result goes to onSpeechResult, not
        // onActivityResult.
        findViewById(R.id.mic_image_view_speech_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VE_Add_HotelReportActivity.this, SpeechToTextActivity.class);
                speechLauncher.launch(intent);
            }
        });

        // Clears both the field and speechText so that later speech input starts fresh.
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                descriptionInput.setText("");
                speechText = "";
            }
        });
    }

    /**
     * The home/Up item reuses onBackPressed, so it also leaves for VE_ViewHotelActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
