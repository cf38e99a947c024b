/*
 * Activity where a user files a report on one person, identified by the "PersonID" extra. It shows
 * the person's name and photo from the launching intent and collects a camera photo, an address, a
 * description and an Absent/Present status. It then posts these, together with the device
 * location, to a web service. onCreate binds the views, builds the progress dialog and wires every
 * listener. The submit button validates the form, copies the address into postAddress and picks
 * the user or super-user path by the stored "TYPE" preference; both paths check connectivity,
 * refresh the location, send the same form and, on the exact success reply, show a dialog that
 * returns to one of two list screens chosen by criminalType. Dictation goes through a preference
 * handshake: a mic button stores the target field under "PersonReport" before launching
 * SpeechToTextActivity, and the result handler reads it back; four showcase hints chain from photo
 * to address to description to submit.
 */
package patrolling.SuratEcop;

import androidx.activity.result.contract.ActivityResultContracts;
import app.sellelor.ActivityHelper;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.github.amlcurran.showcaseview.ShowcaseView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import patrolling.AppLocationService;
import patrolling.SpeechToTextActivity;

/**
 * The activity implements OnShowcaseEventListener so it can be handed to each hint builder; its
 * own callbacks are all empty.
 */
public class SE_Add_PersonReportActivity extends AppCompatActivity implements OnShowcaseEventListener
{
    /**
     * Request code given to the recognizer intent in startSpeechRecognizer; onActivityResult
     * compares against it before reading EXTRA_RESULTS.
     */
    public static final int REQUEST_SPEECH_CODE = 100;
    public static final int REQUEST_GALLERY_CODE = 100;

    public ShowcaseView showcaseView;
    public AppLocationService locationService;
    public RadioButton absentRadioButton;
    public RadioButton presentRadioButton;
    /**
     * Text form of the longitude sent as "Longitude"; it stays "0.0" until
     * getLatitudeLongitudeAddress obtains a network fix.
     */
    public String longitudeText = "0.0";
    public String postDescription = "";
    public String imageName;
    /**
     * Text form of the latitude sent as "Latitude"; like longitudeText it keeps "0.0" until a fix
     * is found.
     */
    public String latitudeText = "0.0";

    /**
     * Numeric copies parsed back from the text fields; they feed the Geocoder lookup, and when no
     * fix arrives they keep their previous value, 0.0 on the first call.
     */
    public double latitude;

    public double longitude;
    public TextView nameTextView;
    /**
     * First address line from the Geocoder, reset to "No Address" when the lookup yields nothing
     * or throws; the request's "Address" parameter is taken from postAddress instead.
     */
    public String address = "No Address";
    /**
     * Matches the literal 1 passed by the photo view's click handler when it starts the camera, so
     * onActivityResult can recognize the camera result.
     */
    public final int CAMERA_REQUEST_CODE = 1;
    public final int PERMISSION_REQUEST_CODE = 50;
    /**
     * Read from the "PersonID" extra in onCreate and sent as "MCRID" by both submit paths.
     */
    public String personId;

    public CircleImageView photoImageView;
    public String photoUrl;
    public ImageView photoView;
    /**
     * Read once from the "UserAssignMCRDetailID" extra in onCreate and sent by the user path; the
     * super-user path reads the extra again on its own.
     */
    public String userAssignMcrDetailId = "";
    /**
     * From the "From" extra; "Criminal" leads back to SE_ViewMissingPersonActivity and any other
     * value to SE_ViewCheckedMissingPersonActivity, both after a successful submit and on back.
     */
    public String criminalType = "";
    /**
     * Starts as "Absent", matching the radio button checked in onCreate; the two radio click
     * handlers switch it between "Absent" and "Present".
     */
    public String attendanceStatus = "Absent";

    /**
     * Snapshot of the address field taken by the submit handler just before either submit path
     * runs, so the sent text is the one that passed validation.
     */
    public String postAddress;

    public Uri selectedImageUri;

    public String imageSource;
    public String imageType;
    public String imageSourceType;

    /**
     * Built once by setupProgressDialog during onCreate; shown at the start of each submit and
     * dismissed in the response and error callbacks.
     */
    public Dialog progressDialog;
    public String uploadDateTime = "";
    /**
     * Base64 text of the chosen photo; the empty string means no photo yet, and the submit handler
     * refuses to send in that state.
     */
    public String imageBase64 = "";

    public EditText addressEditText;
    /**
     * Mirror of addressEditText kept current by its TextWatcher and cleared with the field; the
     * speech branch of onActivityResult appends to this copy.
     */
    public String addressText = "";
    /**
     * Mirror of descriptionEditText, kept in step the same way as addressText.
     */
    public String descriptionText = "";
    public EditText descriptionEditText;

    public Button submitButton;

    /**
     * Declared final, so it has to be assigned in the constructor rather than in onCreate.
     */
    public final ActivityResultLauncher<Intent> speechLauncher;

    /**
     * Registering while the activity is constructed meets the AndroidX rule that
     * registerForActivityResult be called before the activity reaches STARTED; every result from
     * this launcher goes to handleSpeechResult.
     */
    public SE_Add_PersonReportActivity() {
        speechLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> handleSpeechResult(result));
    }

    /**
     * Builds a free-form speech recognition intent and starts it with REQUEST_SPEECH_CODE, so the
     * best match comes back to onActivityResult under EXTRA_RESULTS.
     */
    private void startSpeechRecognizer() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        SharedPreferences prefs = getSharedPreferences("LoginData", MODE_PRIVATE);
        boolean isEnglish = prefs.getBoolean("is_English", false);
        // The language tag follows the "is_English" login preference: "gu-IN" when it is false or
        // missing, "en-IN" when it is true.
        if(!isEnglish){
            intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE,
                    "gu-IN");
        }else{
            intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE,
                    "en-IN");

        }
        // Silence limits are in milliseconds: 5000 is five seconds of silence before input is
        // treated as finished, and the minimum length of 200000 is 200 seconds.
        intent.putExtra(
                RecognizerIntent
                        .EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS,
                5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 200000);
        intent.putExtra(
                RecognizerIntent.EXTRA_PROMPT,
                "Hello, How can I help you?");
        // Only one candidate is requested, which is why onActivityResult reads index 0 of the
        // result list.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        try {
            // When no activity can handle recognition the exception is swallowed, so the tap
            // simply has no effect.
            startActivityForResult(intent, REQUEST_SPEECH_CODE);
        }
        catch (ActivityNotFoundException e) { }
    }

    /**
     * The chaining between hints is done by the listeners set directly on each built view, not by
     * these callbacks.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
    }


    /**
     * Asks AppLocationService for a location from the "network" provider and, when one is
     * returned, stores it both as text and as doubles, then reverse-geocodes the doubles into
     * address. For example, a fix at 21.17, 72.83 gives latitudeText "21.17" and latitude 21.17.
     * An exception anywhere leaves the earlier values in place.
     */
    public void getLatitudeLongitudeAddress() {
        try {
            this.locationService = new AppLocationService(this);
            Location location = this.locationService.getLocation("network");
            if (location != null) {
                double locationLatitude = location.getLatitude();
                double locationLongitude = location.getLongitude();
                // Appending the double to an empty string gives its Double.toString form, which
                // parseDouble below turns back into the same value.
                StringBuilder sb = new StringBuilder();
                String str = "";
                sb.append(str);
                sb.append(locationLatitude);
                this.latitudeText = sb.toString();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(str);
                sb2.append(locationLongitude);
                str = sb2.toString();
                this.longitudeText = str;

                this.latitude = Double.parseDouble(this.latitudeText);
                this.longitude = Double.parseDouble(str);
            }
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // At most one result is requested; only its first address line is kept.
            List<Address> fromLocation = geocoder.getFromLocation(this.latitude, this.longitude, 1);
            try {
                // An empty result list makes get(0) throw, which the inner catch turns into "No
                // Address"; the values of the later getters are discarded.
                this.address = ((Address) fromLocation.get(0)).getAddressLine(0);
                ((Address) fromLocation.get(0)).getLocality();

                ((Address) fromLocation.get(0)).getAdminArea();
                ((Address) fromLocation.get(0)).getCountryName();
                ((Address) fromLocation.get(0)).getPostalCode();
                ((Address) fromLocation.get(0)).getFeatureName();
            } catch (Exception e2) {
                this.address = "No Address";
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Posts only when an active network reports both available and connected; otherwise a toast
     * asks the user to retry and nothing is sent.
     */
    public void submitAsSuperUserIfOnline(boolean z) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        } else {
            submitAsSuperUser();
        }
    }

    /**
     * Shows the progress dialog, refreshes the location and posts the form with the stored
     * "UserId" as SuperUserID and an empty UserID; the reply arrives asynchronously in the
     * listener below.
     */
    public void submitAsSuperUser() {
        try {
            this.progressDialog.show();
            String assignDetailId;
            try {
                // Taken fresh from the intent here rather than from userAssignMcrDetailId; any
                // exception falls back to the empty string.
                assignDetailId = getIntent().getStringExtra("UserAssignMCRDetailID");
            } catch (Exception e) {
                e.printStackTrace();
                assignDetailId = "";
            }
            // Called on each submit so latitudeText and longitudeText reflect the latest fix
            // before they are put into the body.
            getLatitudeLongitudeAddress();
            SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);


            String userId = sharedPreferences.getString("UserId", "").toString();
            String type = sharedPreferences.getString("TYPE", "").toString();

            // Form-encoded POST with MCRDetailID left empty; Description is read from the field at
            // this moment, while Address uses the postAddress snapshot.
            AndroidNetworking.post("https://webservice.example/ServiceV9_WebService.asmx/Set_MCR_Detail").addBodyParameter("MCRDetailID", "")
                    .addBodyParameter("MCRID", personId)
                    .addBodyParameter("UserID", "")
                    .addBodyParameter("SuperUserID", userId)
                    .addBodyParameter("UserType", type)
                    .addBodyParameter("CriminalType", criminalType)
                    .addBodyParameter("Address", postAddress)
                    .addBodyParameter("Description", descriptionEditText.getText().toString())
                    .addBodyParameter("Image", imageBase64)
                    .addBodyParameter("UserAssignMCRDetailID", assignDetailId)
                    .addBodyParameter("Latitude", latitudeText)
                    .addBodyParameter("Longitude", longitudeText)
                    .addBodyParameter("AbsentPresentStatus", attendanceStatus)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        String responseMessage = response.toString();

                        // Success is decided by comparing the whole serialized reply with one
                        // exact string, so a reply with an extra key or other wording falls to the
                        // "Data not Send" toast.
                        if (responseMessage.equals("{\"ResponseMessage\":\"Successfully Inserted\"}")) {
                            String title = getString(2131821120);
                            String message = getString(2131821123);
                            // The dialog cannot be closed by touching outside it; its single
                            // button is the way on, and that button finishes this activity.
                            AlertDialog create = new AlertDialog.Builder(SE_Add_PersonReportActivity.this).create();
                            create.setTitle(title);
                            create.setMessage(message);
                            create.setIcon(2131231204);
                            create.setCanceledOnTouchOutside(false);

                            String buttonLabel = getString(2131820612);
                            create.setButton(buttonLabel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the
                                    // target list back to the top, closing what is above it,
                                    // instead of stacking a new copy.
                                    if (criminalType.equals("Criminal")) {
                                        Intent viewIntent = new Intent(getApplicationContext(), SE_ViewMissingPersonActivity.class);
                                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(viewIntent);
                                        finish();
                                        return;
                                    }
                                    Intent checkedListIntent = new Intent(getApplicationContext(), SE_ViewCheckedMissingPersonActivity.class);
                                    checkedListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(checkedListIntent);
                                    finish();
                                }
                            });
                            create.show();
                        } else {
                            ToastHelper.show(SE_Add_PersonReportActivity.this.getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                        // Reached after either branch, so the progress dialog closes both on
                        // success and when the error toast is shown.
                        SE_Add_PersonReportActivity.this.progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError aNError) {
                    // Network or HTTP errors close the progress dialog, log, and show the user a
                    // short message.
                    SE_Add_PersonReportActivity.this.progressDialog.dismiss();
                    ToastHelper.show(SE_Add_PersonReportActivity.this.getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    aNError.printStackTrace();
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("");
                    sb3.append(aNError);
                    Log.d("Data", sb3.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same connectivity gate as submitAsSuperUserIfOnline, leading to submitAsUser instead.
     */
    public void submitAsUserIfOnline(boolean z) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        } else {
            submitAsUser();
        }
    }

    /**
     * Mirror of submitAsSuperUser with the roles swapped: the stored "UserId" goes in UserID,
     * SuperUserID is empty, and UserAssignMCRDetailID comes from the field set in onCreate. The
     * listener is built first and handed to the request at the end.
     */
    public void submitAsUser() {
        try {

            progressDialog.show();
            getLatitudeLongitudeAddress();
            SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
            String userId = sharedPreferences.getString("UserId", "").toString();
            String userType = sharedPreferences.getString("TYPE", "").toString();

            JSONObjectRequestListener jsonResponseListener = new JSONObjectRequestListener() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        String responseMessage = response.toString();
                        // Same exact-string success test as the super-user path; any other reply
                        // shows the "Data not Send" toast.
                        if (responseMessage.equals("{\"ResponseMessage\":\"Successfully Inserted\"}")) {
                            String title = getString(2131821120);
                            String message = getString(2131821123);
                            AlertDialog create = new AlertDialog.Builder(SE_Add_PersonReportActivity.this).create();
                            create.setTitle(title);
                            create.setMessage(message);
                            create.setIcon(2131231204);
                            create.setCanceledOnTouchOutside(false);

                            String buttonLabel = getString(2131820612);

                            create.setButton(buttonLabel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    // Same two-way return as the super-user path, chosen by
                                    // criminalType.
                                    if (criminalType.equals("Criminal")) {
                                        Intent viewIntent = new Intent(getApplicationContext(), SE_ViewMissingPersonActivity.class);
                                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(viewIntent);
                                        finish();
                                        return;
                                    }
                                    Intent checkedListIntent = new Intent(getApplicationContext(), SE_ViewCheckedMissingPersonActivity.class);
                                    checkedListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(checkedListIntent);
                                    finish();
                                }
                            });
                            create.show();
                        } else {
                            ToastHelper.show(SE_Add_PersonReportActivity.this.getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError aNError) {
                    progressDialog.dismiss();
                    ToastHelper.show(SE_Add_PersonReportActivity.this.getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    aNError.printStackTrace();
                    Log.d("Data", "" + aNError);
                }
            };
            // Body fields match the super-user request except for the two ID fields and the source
            // of UserAssignMCRDetailID.
            AndroidNetworking.post("https://webservice.example/ServiceV9_WebService.asmx/Set_MCR_Detail").addBodyParameter("MCRDetailID", "")
                    .addBodyParameter("MCRID", personId)
                    .addBodyParameter("UserID", userId)
                    .addBodyParameter("SuperUserID", "")
                    .addBodyParameter("UserType", userType)
                    .addBodyParameter("CriminalType", criminalType)
                    .addBodyParameter("Address", postAddress)
                    .addBodyParameter("Description", descriptionEditText.getText().toString())
                    .addBodyParameter("Image", imageBase64)
                    .addBodyParameter("UserAssignMCRDetailID", userAssignMcrDetailId)
                    .addBodyParameter("Latitude", latitudeText)
                    .addBodyParameter("Longitude", longitudeText)
                    .addBodyParameter("AbsentPresentStatus", attendanceStatus)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build().getAsJSONObject(jsonResponseListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second hint of the walkthrough, aimed at the view whose id bindViews assigns to
     * addressEditText, with its button placed at the bottom right; hiding it opens
     * showDescriptionShowcase.
     */
    public void showAddressShowcase() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // ViewTarget looks the view up by id in this activity, so setContentView must already have
        // run.
        ViewTarget target = new ViewTarget(2131296569, this);
        ShowcaseView.Builder builder = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(target).setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab8\u0ab0\u0aa8\u0abe\u0aae\u0ac1\u0a82 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.");

        // The style and the end-button layout ids are the same for all four hints.
        builder = builder.setStyle(2131886380);
        builder = builder.setShowcaseEventListener(this);

        ShowcaseView view = builder.replaceEndButton(2131493245).build();

        // The field always points at the most recently built hint.
        showcaseView = view;
        view.setButtonPosition(layoutParams);

        // hiding this hint moves on to the description hint
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showDescriptionShowcase();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Third hint, aimed at the id bound to descriptionEditText; hiding it opens
     * showSubmitShowcase.
     */
    public void showDescriptionShowcase() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(2131296563, this);
        ShowcaseView.Builder builder = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(target).setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab5\u0ab0\u0acd\u0aa3\u0aa8 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.");

        builder = builder.setStyle(2131886380);
        builder = builder.setShowcaseEventListener(this);
        ShowcaseView view = builder.replaceEndButton(2131493245).build();
        showcaseView = view;
        view.setButtonPosition(layoutParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showSubmitShowcase();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * First hint of the chain, aimed at the id bound to photoView; hiding it opens
     * showAddressShowcase, which then leads on to the description and submit hints.
     */
    public void showPhotoShowcase() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(2131296658, this);
        ShowcaseView.Builder builder = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(target).setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aab\u0acb\u0a9f\u0acb \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0acb \u0a85\u0aa5\u0ab5\u0abe \u0a95\u0ac7\u0aaa\u0acd\u0a9a\u0ab0 \u0a95\u0ab0\u0acb.");

        builder = builder.setStyle(2131886380);

        builder = builder.setShowcaseEventListener(this);

        ShowcaseView view = builder.replaceEndButton(2131493245).build();
        showcaseView = view;
        view.setButtonPosition(layoutParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showAddressShowcase();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Final hint, aimed at the id bound to submitButton; hiding it records the walkthrough as
     * done.
     */
    public void showSubmitShowcase() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(2131296447, this);
        ShowcaseView.Builder builder = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(target).setContentText("\u0aac\u0aa7\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0ab8\u0aac\u0aae\u0abf\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.");

        builder = builder.setStyle(2131886380);

        builder = builder.setShowcaseEventListener(this);

        ShowcaseView view = builder.replaceEndButton(2131493245).build();

        showcaseView = view;
        view.setButtonPosition(layoutParams);
        // last hint: remember that the walkthrough has been shown
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                SharedPreferences.Editor editor = SE_Add_PersonReportActivity.this.getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).edit();
                // Stored as the string "true" under "AddMissingPerson" in the "ShowcaseData"
                // preferences; commit writes synchronously before the callback returns.
                editor.putString("AddMissingPerson", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Must run after setContentView, since it looks ids up in the inflated layout, and before any
     * listener is attached, because onCreate uses these fields right after.
     */
    public void bindViews() {
        photoView = findViewById(2131296658);
        addressEditText = findViewById(2131296569);
        descriptionEditText = findViewById(2131296563);
        submitButton = findViewById(2131296447);
        nameTextView = findViewById(2131297331);
        photoImageView = findViewById(2131296687);
        absentRadioButton = findViewById(2131297033);
        presentRadioButton = findViewById(2131297039);
    }

    public void setupProgressDialog() {
        // The dialog uses a custom layout with a transparent window background, no title, and
        // cannot be closed by touching outside.
        progressDialog = new Dialog(SE_Add_PersonReportActivity.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // On a Dialog, requestWindowFeature has to come before setContentView, or Android throws.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(2131493112);
    }

    /**
     * Receives text from SpeechToTextActivity under "result_key" and appends it to the field picked
     * by the "PersonReport" preference with no separator. For example, "abc" followed by "def"
     * becomes "abcdef". The cursor is then moved to the end.
     */
    private void handleSpeechResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                // Any "PersonReport" value other than "Address", including a missing one, sends
                // the text to the description field.
                EditText target = getSharedPreferences("LoginData", MODE_PRIVATE).getString("PersonReport", "").equals("Address") ? addressEditText : descriptionEditText;
                String text = target.getText().toString();
                if (!text.isEmpty()) {
                    text = target.getText().toString() + intent.getStringExtra("result_key");
                } else {
                    text = intent.getStringExtra("result_key");
                }
                target.setText(text);
                // Puts the cursor at the end so further typing or dictation continues after the
                // new text.
                target.setSelection(target.length());
            }
        } else {
            // A cancelled or failed speech activity only logs; both fields keep their text.
            Log.e("TAG", ":ABC");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results started by startSpeechRecognizer: the first recognized phrase is
        // appended to the cached text after a space. For example, addressText "Ring Road" plus
        // "near bridge" gives "Ring Road near bridge". A "PersonReport" value that is neither
        // "Address" nor "Description" changes nothing.
        if (requestCode == REQUEST_SPEECH_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String text;
            SharedPreferences sharedPreferences = this.getSharedPreferences("LoginData", Context.MODE_PRIVATE);

            if(sharedPreferences.getString("PersonReport", "").equals("Address")) {
                text = addressText;
                text = text + " " + result.get(0);
                addressText = text;
                addressEditText.setText(addressText);
                addressEditText.setSelection(addressEditText.getText().length());

            } else if(sharedPreferences.getString("PersonReport", "").equals("Description")){
                text = descriptionText;
                text = text + " " + result.get(0);
                descriptionText = text;
                descriptionEditText.setText(descriptionText);
                descriptionEditText.setSelection(descriptionEditText.getText().length());
            }
        }

        // The photo branches below run only for successful results; the camera one is keyed on
        // CAMERA_REQUEST_CODE.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.CAMERA_REQUEST_CODE) {

                selectedImageUri = data.getData();
                try {


                    // Without EXTRA_OUTPUT the camera app returns a small thumbnail Bitmap in the
                    // "data" extra, and that thumbnail is what gets encoded and shown.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect; Base64.DEFAULT
                    // breaks the output into lines.
                    photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byte_arr = stream.toByteArray();
                    imageBase64 = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                    imageType = "Image";
                    imageSource = "Gallery";
                    imageSourceType = "Gallery";
                    photoView.setImageBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else if (requestCode == REQUEST_GALLERY_CODE) {
                // Reads the picked image through the content resolver from the Uri in the result.
                Uri imageUri = data.getData();
                //declare a stream to read the image data.
                InputStream inputStream;

                try {
                    //we are getting an input stream, based on the URI of the image.
                    inputStream = getContentResolver().openInputStream(imageUri);

                    //get a bitmap from the stream.
                    Bitmap image = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();

                    // Only a 150 by 150 JPEG copy is encoded for upload, while the preview shows
                    // the full decoded image; the aspect ratio is not kept, so a 300 by 600
                    // picture becomes a square.
                    Bitmap newBitMap = Bitmap.createScaledBitmap(image, 150, 150, true);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    newBitMap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byte_arr = stream.toByteArray();
                    imageBase64 = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                    photoView.setImageBitmap(image);
                }catch (Exception e){
                    // Any failure while opening, decoding or scaling is logged with its message,
                    // and imageBase64 keeps its previous value.
                    Log.v("error789",e.getMessage()+"");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns to the list chosen by criminalType before finishing, the same two-way choice as
        // after a successful submit.
        if (this.criminalType.equals("Criminal")) {
            Intent viewIntent = new Intent(getApplicationContext(), SE_ViewMissingPersonActivity.class);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(viewIntent);
            finish();
            super.onBackPressed();
            return;
        }
        Intent checkedListIntent = new Intent(getApplicationContext(), SE_ViewCheckedMissingPersonActivity.class);
        checkedListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(checkedListIntent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(2131492970);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(2131820598));
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bindViews();
        setupProgressDialog();
        // Matches the default "Absent" held in attendanceStatus.
        absentRadioButton.setChecked(true);
        // Each radio click handler sets both buttons by hand, so exactly one stays checked and
        // attendanceStatus follows it.
        absentRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attendanceStatus = "Absent";
                absentRadioButton.setChecked(true);
                presentRadioButton.setChecked(false);
            }
        });
        presentRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attendanceStatus = "Present";
                absentRadioButton.setChecked(false);
                presentRadioButton.setChecked(true);
            }
        });
        try {
            // A failure while reading the extra falls back to the empty string.
            userAssignMcrDetailId = getIntent().getStringExtra("UserAssignMCRDetailID");
        } catch (Exception e) {
            userAssignMcrDetailId = "";
            e.printStackTrace();
        }
        personId = getIntent().getStringExtra("PersonID");
        nameTextView.setText(getIntent().getStringExtra("Name"));
        criminalType = getIntent().getStringExtra("From");
        photoUrl = getIntent().getStringExtra("Photo");
        // The literal "null" or an empty string selects the placeholder drawable; otherwise the
        // file name is appended to the upload folder path and passed through ServerSetting.url
        // before Glide loads it into the round image.
        if (photoUrl.equals("null") || photoUrl.equals("")) {
            Glide.with(this).load(2131231133).into(photoImageView);
        } else {
            Glide.with(this).load(e.cop.master.ServerSetting.url("https://webservice.example/UploadedFiles/MissingPerson/" + photoUrl)).into(photoImageView);
        }
        // Checks run in order: photo, then status, then a non-empty address, and the first failure
        // shows its toast and stops. Only then is the address captured and the path chosen by the
        // "TYPE" preference, "SUPERUSER" versus any other value.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageBase64.toString().equals("")) {
                    ToastHelper.show(SE_Add_PersonReportActivity.this.getApplicationContext(), getString(2131821044), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (attendanceStatus.equals("")) {
                    ToastHelper.show(SE_Add_PersonReportActivity.this.getApplicationContext(), getString(2131821052), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (addressEditText.getText().toString().length() == 0) {
                    ToastHelper.show(SE_Add_PersonReportActivity.this.getApplicationContext(), getString(2131820742), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    SE_Add_PersonReportActivity activity = SE_Add_PersonReportActivity.this;
                    activity.postAddress = activity.addressEditText.getText().toString();
                    if (SE_Add_PersonReportActivity.this.getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {
                        SE_Add_PersonReportActivity.this.submitAsSuperUserIfOnline(true);
                    } else {
                        SE_Add_PersonReportActivity.this.submitAsUserIfOnline(true);
                    }
                }
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Starts the camera with request code 1, which onActivityResult matches to
                    // CAMERA_REQUEST_CODE; a device with no camera app gets a toast instead.
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    SE_Add_PersonReportActivity.this.startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SE_Add_PersonReportActivity.this, "Whoops - your device doesn't support capturing images!.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Keeps descriptionText equal to the field, so the speech branch of onActivityResult
        // appends to what was typed.
        descriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                descriptionText = descriptionEditText.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        findViewById(2131296676).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target field is saved under "PersonReport" before launching, because
                // handleSpeechResult reads this preference to decide where the dictated text goes.
                SharedPreferences.Editor editor = SE_Add_PersonReportActivity.this.getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                editor.putString("PersonReport", "Description");
                editor.commit();
                editor.apply();
                Intent intent = new Intent(SE_Add_PersonReportActivity.this, SpeechToTextActivity.class);

                speechLauncher.launch(intent);
            }
        });
        findViewById(2131296655).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the field and its cached copy, so the next dictation starts from
                // empty.
                descriptionEditText.setText("");
                descriptionText = "";
            }
        });
        // Keeps addressText equal to the field for the same reason as the description watcher.
        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                addressText = addressEditText.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        // Same handshake as the description mic button, with "Address" as the stored target.
        findViewById(2131296675).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = SE_Add_PersonReportActivity.this.getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                editor.putString("PersonReport", "Address");
                editor.commit();
                editor.apply();
                Intent intent = new Intent(SE_Add_PersonReportActivity.this, SpeechToTextActivity.class);
                speechLauncher.launch(intent);
            }
        });
        findViewById(2131296654).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the address field and its cached copy together.
                addressEditText.setText("");
                addressText = "";
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Selecting the item with this id goes through onBackPressed, so it leads to the same list
        // screen as the back key.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }
}
