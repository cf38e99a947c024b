/*
 * Collects a roadside vehicle-check report and posts it to a web service together with the
 * device's location. The report holds the person's name, phone number, gender and photo, the
 * vehicle number and type, and a typed or dictated description. onCreate binds the widgets, reads
 * one network-provider location, reverse-geocodes it into addressText, fills the vehicle-type
 * spinner and wires the listeners. The submit listener validates the form, copies the inputs into
 * fields, and calls sendReportIfOnline or sendSuperUserReportIfOnline depending on the stored
 * login TYPE. Both senders read shared fields written earlier (photoBase64, gender, vehicleType,
 * the location strings). A chain of showcase steps walks through the form one widget at a time and
 * records in preferences that it was completed.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.github.amlcurran.showcaseview.ShowcaseView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.sellelor.ActivityHelper;
import toast.ToastHelper;
import patrolling.AppLocationService;
import patrolling.SpeechToTextActivity;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;

/**
 * Activity for the vehicle-check form; it is also passed as the showcase listener to each tutorial
 * builder.
 */
public class SE_Add_Vehicle_Check extends AppCompatActivity implements OnShowcaseEventListener {

    //widgets
    public ImageView photoView, logoView;
    public EditText nameInput, phoneInput, remarksInput, descriptionInput;
    public RadioButton maleRadio, femaleRadio;
    public Button submitButton;
    public Spinner vehicleTypeSpinner;
    public EditText vehicleNumberPart1Input, vehicleNumberPart2Input, vehicleNumberPart3Input,vehicleNumberPart4Input;

    public CardView photoCard;

    // user inputs
    public String name, phoneNumber, gender = "", vehicleNumber = "";

    //media of picture
    public String mediaType, mediaCaption;
    public final int maxLength = 50;
    public final int defaultOption = 1;
    public Uri photoUri;
    public String photoSource, photoSourceLabel;
    /**
     * Base64 text of the last captured or picked image; it stays empty when no photo was set, and
     * that empty string is what the Photo parameter carries.
     */
    public String photoBase64 = "", audioBase64 = "";
    public double latitude, longitude;
    /**
     * These defaults are posted when location or geocoding fails: "0.0" for both coordinates if no
     * fix was found, and "No Address" if the geocoder threw an IOException. vehicleType stays
     * empty until a real spinner entry is picked.
     */
    public String latitudeText = "0.0", longitudeText = "0.0", addressText = "No Address", vehicleType = "";
    /**
     * Mirrors the description box through its TextWatcher, so dictated text appended in
     * onActivityResult starts from what the user currently sees.
     */
    public String speechText = "";
    /**
     * Built by setupProgressDialog at the end of onCreate; the send methods show it and their
     * response handlers dismiss it.
     */
    public Dialog progressDialog;

    //Tutorial
    public ShowcaseView showcaseView;

    //speech to text
    public static final int SPEECH_REQUEST_CODE = 100;

    //gallery
    public static final int GALLERY_REQUEST_CODE = 100;

    //Spinner Data
    public ArrayList<String> vehicleTypes = new ArrayList<>();
    /**
     * Kept as a field so the location helper lives as long as the activity; onCreate makes one
     * request through it.
     */
    public AppLocationService locationService;

    /**
     * Registered during field initialisation, before the activity starts, as AndroidX requires for
     * registerForActivityResult. The microphone button launches SpeechToTextActivity through it,
     * and onVoiceResult receives the text.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            this::onVoiceResult);

    /**
     * Appends the string from the "result_key" extra to the current description with no separator,
     * so "Red car" plus "parked" gives "Red carparked". An empty box simply takes the new text,
     * and a cancelled or failed result only writes a log line.
     */
    private void onVoiceResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent resultData = result.getData();
            if (resultData != null) {
                String text;
                if (!descriptionInput.getText().toString().isEmpty()) {
                    text = descriptionInput.getText().toString() + resultData.getStringExtra("result_key");
                } else {
                    text = resultData.getStringExtra("result_key");
                }
                descriptionInput.setText(text);

                // Moves the caret to the end so further typing or dictation continues after the
                // inserted text.
                descriptionInput.setSelection(descriptionInput.length());
            }
        } else {
            Log.e("TAG", ":ABC");
        }
    }

    /**
     * Builds a free-form recognizer request and starts it with SPEECH_REQUEST_CODE, so its text
     * arrives through onActivityResult rather than through resultLauncher.
     */
    private void startSpeechRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The recognition language comes from the login preferences: "en-IN" only when is_English
        // is true, and "gu-IN" when it is false or missing.
        if (!getSharedPreferences("LoginData", Context.MODE_PRIVATE).getBoolean("is_English", false)) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "gu-IN");
        } else {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-IN");
        }
        // Both silence thresholds are 5000 ms and the minimum input length is 200000 ms. Only one
        // result is requested, which onActivityResult reads at index 0.
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS,
                5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 200000);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hello, How can I help you?");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        // If no app handles the recognizer intent, the exception is swallowed and nothing is shown
        // to the user.
        try {
            startActivityForResult(intent, SPEECH_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * These OnShowcaseEventListener methods are left empty; the activity itself does nothing on any of them.
     */
    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
    }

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
     * Sends the super-user request only when the active network is both available and connected;
     * otherwise it shows a toast and leaves the form as it is. The boolean argument is not read.
     */
    public void sendSuperUserReportIfOnline(boolean z) {
        // getActiveNetworkInfo returns null when there is no active network, and the first check
        // covers that before the other two calls.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
            sendSuperUserReport();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the form with the logged-in id in SuperUserID and an empty UserID; every other
     * parameter matches sendReport. Most values come from fields filled by the submit listener,
     * but the description is read live from its box.
     */
    public void sendSuperUserReport() {
        try {
            progressDialog.show();
            // Missing login data yields empty strings, and these are posted unchanged.
            String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            final String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
            // The parameters are sent as form-encoded body fields. VehicleCheckID and Audio are
            // posted empty, and Photo is empty when no picture was set.
            AndroidNetworking.post("https://webservice.example/Service.asmx/Set_VehicleCheck")
                    .addBodyParameter("VehicleCheckID", "")
                    .addBodyParameter("UserID", "")
                    .addBodyParameter("SuperUserID", userId)
                    .addBodyParameter("UserType", userType)
                    .addBodyParameter("Name", name)
                    .addBodyParameter("Gender", gender)
                    .addBodyParameter("PhoneNo", phoneNumber)
                    .addBodyParameter("Photo", photoBase64)
                    .addBodyParameter("Audio", "")
                    .addBodyParameter("VehicleNumber", vehicleNumber)
                    .addBodyParameter("VehicleType", vehicleType)
                    .addBodyParameter("Description", descriptionInput.getText().toString())
                    .addBodyParameter("Address", addressText)
                    .addBodyParameter("Latitude", latitudeText)
                    .addBodyParameter("Longitude", longitudeText)
                    .setTag("test")
                    .setPriority(com.androidnetworking.common.Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(final JSONObject response) {
                            try {
                                String responseText = response.toString();
                                // Success is decided by comparing the whole serialized response to
                                // one exact string. A reply with any extra key, different spacing
                                // or different key order is therefore handled as a failure.
                                if (responseText.equals("{\"ResponseMessage\":\"Successfully Inserted\"}")) {
                                    AlertDialog successDialog = new AlertDialog.Builder(SE_Add_Vehicle_Check.this).create();
                                    successDialog.setTitle(getString(R.string.success));
                                    successDialog.setMessage(getString(R.string.alert_success_msg));
                                    successDialog.setIcon(R.drawable.ic_done);
                                    successDialog.setCanceledOnTouchOutside(false);
                                    // Outside touches are disabled, so only the OK button closes
                                    // the dialog; pressing it returns to the dashboard and
                                    // finishes this screen.
                                    successDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
                                            // Activities above an existing dashboard in the task
                                            // are closed instead of another dashboard being
                                            // stacked on top.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    successDialog.show();
                                } else {
                                    AlertDialog failureDialog = new AlertDialog.Builder(SE_Add_Vehicle_Check.this).create();
                                    failureDialog.setTitle(getString(R.string.string_failure_title));
                                    failureDialog.setMessage(getString(R.string.alert_failure_msg));
                                    failureDialog.setIcon(R.drawable.ic_unmuted);
                                    failureDialog.setCanceledOnTouchOutside(false);
                                    failureDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            Intent intent = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    failureDialog.show();
                                }
                                // Runs after either dialog is shown. An exception in the dialog
                                // code jumps to the catch below, which skips this dismiss.
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // On a network or server error the progress dialog closes, the
                            // error is logged and a failure message is shown. The user stays on
                            // the filled form and can submit again.
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), getString(R.string.trackingFailed), Toast.LENGTH_SHORT).show();
                            error.printStackTrace();
                            String tag = "Data";
                            Log.d(tag, "" + error);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //send report if Internet Connection is Enabled
    public void sendReportIfOnline(boolean z) {
        // Uses the same network check as sendSuperUserReportIfOnline but leads to the
        // ordinary-user request.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
            sendReport();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    //send report to server for saving
    public void sendReport() {
        // Differs from sendSuperUserReport only in putting the logged-in id in UserID and leaving
        // SuperUserID empty.
        try {
            progressDialog.show();
            String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            final String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
            AndroidNetworking.post("https://webservice.example/Service.asmx/Set_VehicleCheck")
                    .addBodyParameter("VehicleCheckID", "")
                    .addBodyParameter("UserID", userId)
                    .addBodyParameter("SuperUserID", "")
                    .addBodyParameter("UserType", userType)
                    .addBodyParameter("Name", name)
                    .addBodyParameter("Gender", gender)
                    .addBodyParameter("PhoneNo", phoneNumber)
                    .addBodyParameter("Photo", photoBase64)
                    .addBodyParameter("Audio", "")
                    .addBodyParameter("VehicleNumber", vehicleNumber)
                    .addBodyParameter("VehicleType", vehicleType)
                    .addBodyParameter("Description", descriptionInput.getText().toString())
                    .addBodyParameter("Address", addressText)
                    .addBodyParameter("Latitude", latitudeText)
                    .addBodyParameter("Longitude", longitudeText)
                    .setTag("test")
                    .setPriority(com.androidnetworking.common.Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(final JSONObject response) {
                            try {
                                String responseText = response.toString();
                                // Uses the same exact-string success test as the super-user
                                // request; both outcomes end on the dashboard once OK is pressed.
                                if (responseText.equals("{\"ResponseMessage\":\"Successfully Inserted\"}")) {
                                    AlertDialog successDialog = new AlertDialog.Builder(SE_Add_Vehicle_Check.this).create();
                                    successDialog.setTitle(getString(R.string.success));
                                    successDialog.setMessage(getString(R.string.alert_success_msg));
                                    successDialog.setIcon(R.drawable.ic_done);
                                    successDialog.setCanceledOnTouchOutside(false);
                                    successDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    successDialog.show();
                                } else {
                                    AlertDialog failureDialog = new AlertDialog.Builder(SE_Add_Vehicle_Check.this).create();
                                    failureDialog.setTitle(getString(R.string.string_failure_title));
                                    failureDialog.setMessage(getString(R.string.alert_failure_msg));
                                    failureDialog.setIcon(R.drawable.ic_unmuted);
                                    failureDialog.setCanceledOnTouchOutside(false);
                                    failureDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            Intent intent = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    failureDialog.show();
                                }
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // A failure leaves the form and its fields intact, so a retry posts
                            // the same values.
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), getString(R.string.trackingFailed), Toast.LENGTH_SHORT).show();
                            error.printStackTrace();
                            String tag = "Data";
                            Log.d(tag, "" + error);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back returns to the dashboard with CLEAR_TOP and finishes this screen; the toolbar item
     * handled in onOptionsItemSelected also arrives here.
     */
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    //Tutorial code
    public void showPhotoTutorial() {
        // First step of the tutorial chain. The steps go photo view, name, phone, gender, vehicle
        // number, vehicle type, description and submit, and each step starts the next one when it
        // is hidden.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The tutorial button sits bottom-right. Every step uses the same placement.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The target view is looked up by id in this activity, so setContentView must already have
        // run.
        ViewTarget showcaseTarget = new ViewTarget(R.id.photo_image, this);
        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget).setContentText("અહીં ક્લિક કરી ફોટો સિલેક્ટ કરો અથવા કેપ્ચર કરો.").setStyle(R.style.CustomShowcaseTheme).setShowcaseEventListener(this).replaceEndButton(R.layout.layout_showcase_back).build();
        showcaseView.setButtonPosition(layoutParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Hiding this step opens the name step. The anonymous listener set here, not the
                // activity's own empty handlers, is what moves the chain forward.
                showNameTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    /**
     * Highlights the description box, the second-to-last step.
     */
    public void showDescriptionTutorial() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.description_input, this);
        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget).setContentText("અહીં વર્ણન દાખલ કરવાનું રહેશે.").setStyle(R.style.CustomShowcaseTheme).setShowcaseEventListener(this).replaceEndButton(R.layout.layout_showcase_back).build();
        showcaseView.setButtonPosition(layoutParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Leads to the last step, the submit button.
                showSubmitTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    /**
     * Uses the male radio button as the target for the gender choice.
     */
    public void showGenderTutorial() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.male_radio, this);
        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget).setContentText("અહીં લિંગ સિલેક્ટ કરવાનું રહેશે.").setStyle(R.style.CustomShowcaseTheme).setShowcaseEventListener(this).replaceEndButton(R.layout.layout_showcase_back).build();
        showcaseView.setButtonPosition(layoutParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // The vehicle-number step follows.
                showVehicleNumberTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    /**
     * Highlights the phone box.
     */
    public void showPhoneTutorial() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.phone_input, this);
        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget).setContentText("અહીં મોબાઇલ નંબર દાખલ કરવાનો રહેશે.").setStyle(R.style.CustomShowcaseTheme).setShowcaseEventListener(this).replaceEndButton(R.layout.layout_showcase_back).build();
        showcaseView.setButtonPosition(layoutParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // The gender step follows.
                showGenderTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });

    }

    /**
     * Highlights the name box, the step reached from the photo step.
     */
    public void showNameTutorial() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.name_input, this);
        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget).setContentText("અહીં નામ દાખલ કરવાનું રહેશે.").setStyle(R.style.CustomShowcaseTheme).setShowcaseEventListener(this).replaceEndButton(R.layout.layout_showcase_back).build();
        showcaseView.setButtonPosition(layoutParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // The phone step follows.
                showPhoneTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    /**
     * Highlights the view with the vehicle_number_input id.
     */
    public void showVehicleNumberTutorial() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.vehicle_number_input, this);
        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget).setContentText("અહીં વાહનનો નંબર દાખલ કરવાનો રહેશે.").setStyle(R.style.CustomShowcaseTheme).setShowcaseEventListener(this).replaceEndButton(R.layout.layout_showcase_back).build();
        showcaseView.setButtonPosition(layoutParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // The vehicle-type step follows.
                showVehicleTypeTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    /**
     * Highlights the vehicle-type spinner.
     */
    public void showVehicleTypeTutorial() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.vehicle_type_spinner, this);
        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget).setContentText("અહીં વાહનનો પ્રકાર પસંદ કરવાનો રહેશે.").setStyle(R.style.CustomShowcaseTheme).setShowcaseEventListener(this).replaceEndButton(R.layout.layout_showcase_back).build();
        showcaseView.setButtonPosition(layoutParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // The description step follows.
                showDescriptionTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    /**
     * Final step, highlighting the submit button.
     */
    public void showSubmitTutorial() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.submit_button, this);
        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget).setContentText("બધી માહિતી દાખલ કરીને અહીં ક્લિક કરી સબમિટ કરવાનું રહેશે.").setStyle(R.style.CustomShowcaseTheme).setShowcaseEventListener(this).replaceEndButton(R.layout.layout_showcase_back).build();
        showcaseView.setButtonPosition(layoutParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Hiding the last step records that the tutorial was seen: ShowcaseData gets
                // AddVehicle set to the string "true".
                SharedPreferences sharedPreferences = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("AddVehicle", "true");
                // commit writes synchronously, so the flag is stored before this callback returns.
                editor.commit();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    //widgets related functions
    public void bindViews() {
        // Must run after setContentView, because each lookup searches the layout that call
        // installed.
        photoView = (ImageView) findViewById(R.id.photo_image);
        nameInput = (EditText) findViewById(R.id.name_input);
        phoneInput = (EditText) findViewById(R.id.phone_input);
        remarksInput = (EditText) findViewById(R.id.remarks_input);
        maleRadio = (RadioButton) findViewById(R.id.male_radio);
        femaleRadio = (RadioButton) findViewById(R.id.female_radio);
        submitButton = (Button) findViewById(R.id.submit_button);
        vehicleTypeSpinner = (Spinner) findViewById(R.id.vehicle_type_spinner);
        vehicleNumberPart1Input = (EditText) findViewById(R.id.vehicle_number_part1_input);
        vehicleNumberPart2Input = (EditText) findViewById(R.id.vehicle_number_part2_input);
        vehicleNumberPart3Input = (EditText) findViewById(R.id.vehicle_number_part3_input);
        vehicleNumberPart4Input = (EditText) findViewById(R.id.vehicle_number_part4_input);
        // This single box is shared by typing, both dictation paths and the clear button.
        descriptionInput = findViewById(R.id.description_input);
    }

    public void setupProgressDialog() {
        // Built once per activity and reused by both send methods.
        progressDialog = new Dialog(SE_Add_Vehicle_Check.this);
        // The transparent background lets only the custom layout show.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature comes before setContentView, which Dialog requires.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.lovi_custom_dialog);
    }

    //on result
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles the legacy recognizer result, the camera capture and the gallery pick,
        // distinguished by request code.
        super.onActivityResult(requestCode, resultCode, intent);
        // The recognizer list is read at index 0 because only one result is requested. A space
        // goes between the old text and the new: "Red car" then "parked" becomes "Red car parked",
        // and an empty box gives " parked".
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK && intent != null) {
            ArrayList<String> results = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            StringBuilder sb = new StringBuilder();
            sb.append(speechText);
            sb.append(" ");
            speechText = sb.toString();
            speechText += results.get(0);
            descriptionInput.setText(speechText);
            descriptionInput.setSelection(descriptionInput.getText().length());
        }


        // A cancelled or failed result stops here, so the photo branches below only see RESULT_OK.
        if (resultCode != RESULT_OK)
            return;
        // Request code 1 is the camera intent started from the photo view.
        if (requestCode == 1) {
            photoUri = intent.getData();
            try {
                // Without an output URI, the camera returns a small bitmap under the "data" extra.
                // A null extras bundle or bitmap throws into the catch, which leaves the earlier
                // photo and photoBase64 in place.
                Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG ignores the quality argument, so 100 has no effect here; the encoded bytes
                // become photoBase64 for the Photo parameter.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                photoBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                mediaType = "Image";
                photoSource = "Gallery";
                photoSourceLabel = "Gallery";
                photoView.setImageBitmap(bitmap);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (requestCode == GALLERY_REQUEST_CODE) {
            // Reads the picked image through the content resolver from the returned URI.
            try {
                Uri data = intent.getData();
                InputStream inputStream = getContentResolver().openInputStream(data);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // Only the uploaded copy is scaled to 150 by 150 pixels, without keeping the
                // aspect ratio; the preview below shows the full decoded bitmap.
                Bitmap scaledBitmap = (Bitmap.createScaledBitmap(bitmap, 150, 150, true));
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // This path encodes JPEG at quality 100, unlike the PNG used for the camera image.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                photoBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                photoView.setImageBitmap(bitmap);
            } catch (Exception exception) {
                Log.v("error789", "" + exception.getMessage());
            }
        }
    }

    //oncreate run first when call activity
    public void onCreate(Bundle bundle) {
        // The order of steps matters here: the layout is set before bindViews, location and
        // address are resolved before any submit can read them, and the progress dialog is created
        // last.
        super.onCreate(bundle);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_se_add_vehicle_check);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.checking_vehicle));
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        bindViews();

        locationService = new AppLocationService(SE_Add_Vehicle_Check.this);
        // A single network-provider read with no later update, so the posted coordinates are the
        // ones taken when the screen opened.
        Location location = locationService.getLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            double latitudeValue = location.getLatitude();
            double longitudeValue = location.getLongitude();

            // Each coordinate is kept both as text for the request and as a double for the
            // geocoder; for example, 21.17 is stored as "21.17" and as 21.17.
            latitude = Double.parseDouble(latitudeText = "" + latitudeValue);
            longitude = Double.parseDouble(longitudeText = "" + longitudeValue);
        }

        List<Address> addresses;
        // With no fix, latitude and longitude are still 0.0, and the geocoder is asked about that
        // point.
        Geocoder geocoder = new Geocoder(SE_Add_Vehicle_Check.this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(
                    latitude,
                    longitude,
                    1);
            try {
                // Takes the first address line. An empty result list makes get(0) throw, which
                // sets addressText to an empty string.
                addressText = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
            } catch (Exception e) {
                addressText = ("");
                e.printStackTrace();
            }
        } catch (IOException e) {
            // An I/O failure from the geocoder leaves addressText at "No Address".
            e.printStackTrace();
        }

        // Index 0 is a placeholder that the spinner listener maps to an empty vehicleType.
        vehicleTypes.add("Select Vehicle");
        vehicleTypes.add("Bike");
        vehicleTypes.add("Car");
        vehicleTypes.add("Bus");
        vehicleTypes.add("Truck");
        vehicleTypes.add("Tempo");
        vehicleTypes.add("Auto Rickshaw");
        vehicleTypes.add("Tractor");

        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner_item, vehicleTypes);
        vehicleTypeSpinner.setAdapter(arrayAdapter);

        vehicleTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // Picking "Car" (index 2) sets vehicleType to "Car"; going back to "Select
                // Vehicle" clears it again.
                if (vehicleTypeSpinner.getSelectedItemPosition() == 0) {
                    vehicleType = "";
                } else {
                    vehicleType = vehicleTypeSpinner.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Checks run in order: name present, phone present, then phone exactly 10 characters. The
        // first failure shows one error toast and stops. Gender, photo and vehicle fields are not
        // required.
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // If neither radio button is checked, gender keeps its previous value, which is
                // empty on the first submit.
                if (maleRadio.isChecked()) {
                    gender = "Male";
                } else if (femaleRadio.isChecked()) {
                    gender = "Female";
                }
                if (nameInput.getText().toString().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.enter_name), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (phoneInput.getText().toString().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.enter_phone), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (phoneInput.getText().toString().length() != 10) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.valid_phone), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    // The four parts are upper-cased and joined with hyphens: "gj", "05", "ab" and
                    // "1234" give "GJ-05-AB-1234".
                    vehicleNumber = vehicleNumberPart1Input.getText().toString().toUpperCase() + "-" + vehicleNumberPart2Input.getText().toString().toUpperCase() + "-" + vehicleNumberPart3Input.getText().toString().toUpperCase() + "-" + vehicleNumberPart4Input.getText().toString().toUpperCase();

                    // Only four empty parts count as no number; partly filled input such as
                    // "GJ--AB-" is sent as it is.
                    if (vehicleNumber.equals("---")) {
                        vehicleNumber = "";
                    }

                    name = nameInput.getText().toString();
                    phoneNumber = phoneInput.getText().toString();

                    // A TYPE equal to "SUPERUSER" selects the super-user request; any other value,
                    // including a missing one, selects the ordinary request.
                    String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "");
                    if (userType.equals("SUPERUSER")) {
                        sendSuperUserReportIfOnline(true);
                    } else {
                        sendReportIfOnline(true);
                    }
                }
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Request code 1 sends the capture to the camera branch of onActivityResult.
                    startActivityForResult(camera, 1);
                } catch (ActivityNotFoundException anfe) {
                    //display an error message
                    String errorMessage = "Whoops - your device doesn't support capturing images!.";
                    Toast toast = Toast.makeText(SE_Add_Vehicle_Check.this, errorMessage,
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        vehicleNumberPart1Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When a part reaches two characters, focus moves to the next part. Parts one to
                // three do this; part four has no watcher.
                if (vehicleNumberPart1Input.getText().toString().length() == 2) {
                    vehicleNumberPart2Input.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        vehicleNumberPart2Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (vehicleNumberPart2Input.getText().toString().length() == 2) {
                    vehicleNumberPart3Input.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        vehicleNumberPart3Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (vehicleNumberPart3Input.getText().toString().length() == 2) {
                    vehicleNumberPart4Input.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps speechText equal to the box after every edit, including the setText calls
                // made by the dictation handlers.
                speechText = descriptionInput.getText().toString();
            }
        });

        findViewById(R.id.imgButton_translate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //speech to text for the description
                Intent intent = new Intent(SE_Add_Vehicle_Check.this, SpeechToTextActivity.class);
                // The dictated text comes back through onVoiceResult.
                resultLauncher.launch(intent);
            }
        });

        findViewById(R.id.imgButton_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //to clear edittext
                descriptionInput.setText("");
                // Clearing both the box and speechText keeps later dictation from bringing back
                // the erased text.
                speechText = "";
            }
        });

        // Created last; a submit cannot happen until onCreate returns, so the senders find the
        // dialog already set.
        setupProgressDialog();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // When the item id matches this constant, the back handling runs first, and the superclass
        // is still called afterwards.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
