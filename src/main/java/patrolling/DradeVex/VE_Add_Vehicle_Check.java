/*
 * Runs a form screen that records a vehicle check: a person's name, ten-digit phone and gender, a
 * photo, a four-part vehicle number, a vehicle type and a description that can be typed or
 * dictated. onCreate binds the views, reads a network location and reverse-geocodes it, fills the
 * type spinner and wires the listeners. The submit button validates the form, then sends the
 * fields through Retrofit for SUPERUSER accounts or through AndroidNetworking for any other
 * account. Photo and speech results arrive through onActivityResult or the speechLauncher callback
 * and are kept in fields such as photo_image and speechText, which the submit paths read. A chain
 * of showcase overlays, each started from the previous one's hide callback, walks through the form
 * and finally stores a flag in the ShowcaseData preferences.
 */
package patrolling.DradeVex;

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
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.dradevex.ServiceFactory;
import patrolling.AppLocationService;
import patrolling.SpeechToTextActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import toast.ToastHelper;
import app.sellelor.ActivityHelper;

/**
 * Implements OnShowcaseEventListener so it can be passed to each tutorial builder; its own four
 * callbacks are empty, and the chaining between tutorial steps is done by the anonymous listeners
 * that each step sets.
 */
public class VE_Add_Vehicle_Check extends AppCompatActivity implements OnShowcaseEventListener {

    /**
     * Request code for the recognizer intent built in startSpeechRecognition; onActivityResult
     * matches it together with RESULT_OK and non-null data.
     */
    public static final int SPEECH_REQUEST_CODE = 100;
    /**
     * Request code that onActivityResult treats as a picked image, decoded from the content URI in
     * the returned intent.
     */
    public static final int GALLERY_REQUEST_CODE = 100;
    /**
     * Used only in onCreate, for a single network-provider location read.
     */
    public AppLocationService appLocationService;
    public ImageView vehiclePhotoView;
    public Uri imgUri;
    public String media_type, media_name, source_type, source_name;
    public String gender = "";
    public String vehicle_No = "";

    public EditText name_text;
    public EditText phnoe_text;
    public EditText extra_text;
    public RadioButton m_rb, f_rb;
    public CardView cardView;
    public ImageView image_view;
    public Button btn_click_submit;
    public ShowcaseView showcaseView;

    public Spinner ved_spin;
    public EditText state_no_edt, district_no_edt, series_edt, vehicle_no_edt;
    public final int max_length = 50, initialCount = 1;
    public EditText describe_edt;
    /**
     * Base64 text of the captured or picked photo; it stays empty when no photo was taken and is
     * sent as is in the Photo field.
     */
    public String photo_image = "";
    public String record_audio = "";
    public double longitude, latitude;
    /**
     * String forms of the coordinates that both submit paths send; they keep "0.0" when onCreate
     * got no network location.
     */
    public String Longititude_str = "0.0", Latitude_str = "0.0";
    /**
     * Reverse-geocoded first address line; it keeps "No Address" if the geocoder throws an
     * IOException, and becomes empty if no address comes back.
     */
    public String address = "No Address";
    /**
     * Selected vehicle type, or empty while the spinner sits on its "Select Vehicle" prompt at
     * position 0.
     */
    public String veh_type = "";
    /**
     * Mirrors the description box through its TextWatcher, so the recognizer branch in
     * onActivityResult appends to whatever the user has already typed.
     */
    public String speechText = "";
    /**
     * Filled in onCreate; the spinner adapter shows its entries in this order, with the prompt
     * first.
     */
    public ArrayList<String> vehicleTypes = new ArrayList<>();
    /**
     * Spinner dialog built in setupProgressDialog; both submit methods show it before the request
     * and dismiss it in their callbacks.
     */
    public Dialog progressDialog;
    /**
     * Copied from the name and phone boxes only after validation passes, just before a submit
     * method is called.
     */
    public String name_str, phnoe_str;

    /**
     * Launches SpeechToTextActivity and routes its result to onSpeechResult; registering in a
     * field initializer keeps the registration ahead of the activity starting, as the Activity
     * Result API requires.
     */
    public final ActivityResultLauncher<Intent> speechLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onSpeechResult);

    /**
     * Appends the text from the "result_key" extra directly onto the existing description with no
     * separator, e.g. "red car " plus "parked" gives "red car parked", or uses the text alone when
     * the box is empty. A non-OK result is only logged.
     */
    private void onSpeechResult(ActivityResult result) {
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String newText = !describe_edt.getText().toString().isEmpty()
                        ? describe_edt.getText().toString() + data.getStringExtra("result_key")
                        : data.getStringExtra("result_key");
                describe_edt.setText(newText);
                // Moves the cursor to the end so further typing continues after the inserted text.
                describe_edt.setSelection(describe_edt.length());
            }
        } else {
            Log.e("TAG", ":ABC");
        }
    }

    /**
     * Builds a free-form recognizer intent whose language follows the is_English login preference
     * and starts it with SPEECH_REQUEST_CODE; the recognized text arrives in onActivityResult.
     */
    private void startSpeechRecognition() {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                "free_form");
        SharedPreferences mySharedPreferences;


        mySharedPreferences = getSharedPreferences("LoginData", Activity.MODE_PRIVATE);
        boolean isEnglish = mySharedPreferences.getBoolean("is_English", false);

        // Gujarati is the default, because the preference falls back to false when it was never
        // stored.
        if (isEnglish == false) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                    "gu-IN");

        } else {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                    "en-IN");

        }


        // Both silence extras ask for input to end after 5000 ms, that is five seconds, of
        // silence.
        intent.putExtra(RecognizerIntent
                        .EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS,
                5000);

        intent.putExtra(RecognizerIntent
                        .EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS,
                5000);

        // Minimum recording length of 200000 ms, that is 200 seconds.
        intent.putExtra(RecognizerIntent
                        .EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS,
                200000);


        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Hello, How can I help you?");
        // Only one candidate is requested, and onActivityResult reads just element 0 of the
        // results list.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);


        // When no app can handle speech recognition the exception is swallowed and nothing is
        // shown to the user.
        try {

            // Start the intent for a result, and pass in
            // our request code
            startActivityForResult(intent, SPEECH_REQUEST_CODE);
        }

        catch (ActivityNotFoundException activityException) {
            // Handle the exception if Speech not supported
        }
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

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }


    public void submitWhenConnectedRetrofit(boolean status) {
        // getActiveNetworkInfo gives null when there is no network, which the null check covers
        // before the other two checks run.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isAvailable()
                && activeNetworkInfo.isConnected();
        if (isConnected) {
            submitVehicleRetrofit();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the form through the Retrofit service. User id and type come from the LoginData
     * preferences, defaulting to empty strings; name, phone, gender and vehicle number were
     * captured at submit time, while the description is read from its box here, untrimmed.
     */
    public void submitVehicleRetrofit() {


        try {
            progressDialog.show();
            SharedPreferences m_login_pref_veicle;
            m_login_pref_veicle = getSharedPreferences("LoginData", Activity.MODE_PRIVATE);
            String user_id_str = m_login_pref_veicle.getString("UserId", "").toString();
            String user_type_str = m_login_pref_veicle.getString("TYPE", "").toString();

            // Arguments are positional, so their order has to match the Set_VehicleCheck
            // declaration in the service interface; the two leading blanks and the blank before
            // vehicle_No are sent empty.
            ServiceFactory.createService().Set_VehicleCheck("", "", user_id_str, user_type_str, name_str,
                    gender, phnoe_str, photo_image, "", vehicle_No, veh_type, describe_edt.getText().toString(), address, Latitude_str, Longititude_str, new Callback<Object>() {
                        @Override
                        public void success(Object responseObject, Response response) {
                            try {

                                String res = responseObject.toString();
                                // Success is judged from the string form of the response object,
                                // which must contain the map-style text
                                // {ResponseMessage=Successfully Inserted}; any other message or a
                                // differently shaped body goes to the retry dialog.
                                if (res.contains("{ResponseMessage=" + "Successfully Inserted" + "}")) {

                                    AlertDialog alertDialog = new AlertDialog.Builder(VE_Add_Vehicle_Check.this).create();
                                    alertDialog.setTitle(getString(R.string.app_name));
                                    alertDialog.setMessage(getString(R.string.vedioupload_txt));
                                    alertDialog.setIcon(R.drawable.sand_clock);
                                    // Touching outside cannot close the dialog, so the user must
                                    // press OK, and that button is what moves them on.
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {


                                            // CLEAR_TOP brings an existing dashboard to the front
                                            // and removes activities above it, and finish closes
                                            // this form so back does not return to it.
                                            Intent m_intent = new Intent(getApplicationContext(), VE_Dashboard.class);
                                            m_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(m_intent);
                                            finish();

                                        }
                                    });


                                    alertDialog.show();

                                } else {
                                    // A non-matching response also returns the user to the
                                    // dashboard after OK, so the form contents are not kept in
                                    // this case, unlike the transport-failure path.
                                    AlertDialog alertDialog = new AlertDialog.Builder(VE_Add_Vehicle_Check.this).create();
                                    alertDialog.setTitle(getString(R.string.app_name));
                                    alertDialog.setMessage(getString(R.string.try_string));
                                    alertDialog.setIcon(R.drawable.abc_ic_go);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {


                                            dialog.dismiss();
                                            Intent m_intent = new Intent(getApplicationContext(), VE_Dashboard.class);
                                            m_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(m_intent);
                                            finish();

                                        }
                                    });


                                    alertDialog.show();

                                }
                                // Stop the progressdialog
                                progressDialog.dismiss();

                            } catch (Exception e) {
                                // An exception while building or showing the dialogs is only
                                // printed.
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {

                            // On transport failure the spinner closes, the user is told, and the form
                            // stays filled in so the user can submit again.
                            error.printStackTrace();
                            progressDialog.dismiss();
                            ToastHelper.show(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();

        }


    }


    /**
     * Same connectivity check as submitWhenConnectedRetrofit, leading to the AndroidNetworking
     * submit used for every account type other than SUPERUSER.
     */
    public void submitWhenConnectedAndroidNetworking(boolean status) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isAvailable()
                && activeNetworkInfo.isConnected();
        if (isConnected) {
            submitVehicleAndroidNetworking();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Posts the same form as body parameters and expects a JSON object back. VehicleCheckID,
     * SuperUserID and Audio are sent empty, and unlike the Retrofit path the description is
     * trimmed before sending.
     */
    public void submitVehicleAndroidNetworking() {

        try {
            progressDialog.show();
            SharedPreferences m_login_pref_veicle;
            m_login_pref_veicle = getSharedPreferences("LoginData", Activity.MODE_PRIVATE);
            // Both values default to empty strings when no login data is stored.
            String user_id_str = m_login_pref_veicle.getString("UserId", "").toString();
            String user_type_str = m_login_pref_veicle.getString("TYPE", "").toString();
            String vechile_check_id = "";

            // The parameter names are the server's field names and have to match its spelling
            // exactly.
            AndroidNetworking.post("https://patrol-service.example/Service.asmx/Set_VehicleCheck")
                    .addBodyParameter("VehicleCheckID", vechile_check_id)
                    .addBodyParameter("UserID", user_id_str)
                    .addBodyParameter("SuperUserID", "")
                    .addBodyParameter("UserType", user_type_str)
                    .addBodyParameter("Name", name_str)
                    .addBodyParameter("Gender", gender)
                    .addBodyParameter("PhoneNo", phnoe_str)
                    .addBodyParameter("Photo", photo_image)
                    .addBodyParameter("Audio", "")
                    .addBodyParameter("VehicleNumber", vehicle_No)
                    .addBodyParameter("VehicleType", veh_type)
                    .addBodyParameter("Description", describe_edt.getText().toString().trim())
                    .addBodyParameter("Address", address)
                    .addBodyParameter("Latitude", Latitude_str)
                    .addBodyParameter("Longitude", Longititude_str)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {


                                // Success needs the serialized JSON to equal exactly
                                // {"ResponseMessage":"Successfully Inserted"}; an extra field or
                                // any other message makes the comparison fail and shows the retry
                                // dialog.
                                if (response.toString().equals("{\"ResponseMessage\":\"Successfully Inserted\"}")) {

                                    AlertDialog alertDialog = new AlertDialog.Builder(VE_Add_Vehicle_Check.this).create();
                                    alertDialog.setTitle(getString(R.string.app_name));
                                    alertDialog.setMessage(getString(R.string.vedioupload_txt));
                                    alertDialog.setIcon(R.drawable.sand_clock);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {


                                            Intent m_intent = new Intent(getApplicationContext(), VE_Dashboard.class);
                                            m_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(m_intent);
                                            finish();

                                        }
                                    });


                                    alertDialog.show();

                                } else {
                                    AlertDialog alertDialog = new AlertDialog.Builder(VE_Add_Vehicle_Check.this).create();
                                    alertDialog.setTitle(getString(R.string.app_name));
                                    alertDialog.setMessage(getString(R.string.try_string));
                                    alertDialog.setIcon(R.drawable.abc_ic_go);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {


                                            dialog.dismiss();
                                            Intent m_intent = new Intent(getApplicationContext(), VE_Dashboard.class);
                                            m_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(m_intent);
                                            finish();

                                        }
                                    });


                                    alertDialog.show();

                                }

                                // Dismissed after the result dialog is shown, so the spinner does
                                // not stay above it.
                                progressDialog.dismiss();


                            } catch (Exception e) {
                                e.printStackTrace();
                                // Here an exception while handling the response also closes the
                                // spinner.
                                progressDialog.dismiss();
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            // Same as the Retrofit failure path: the spinner closes, the user is
                            // told, and the form keeps its input.
                            progressDialog.dismiss();
                            Log.d("error", error.toString());
                            error.printStackTrace();
                            ToastHelper.show(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);


                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * First step of the tutorial chain, on the photo view; once its overlay has hidden it starts
     * showNameTutorial. The chain then runs name, phone, gender, vehicle number, vehicle type,
     * description and finally the submit button.
     */
    public void showPhotoTutorial() {

        // Places the overlay's end button in the bottom-right corner; each tutorial step repeats
        // this layout.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // ViewTarget finds the view by id in this activity, so the layout has to be set before any
        // tutorial step runs.
        ViewTarget showcaseTarget = new ViewTarget(R.id.vehicle_photo, VE_Add_Vehicle_Check.this);

        // Overwrites the showcaseView field, so it refers to the overlay of the most recently
        // started step.
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં ક્લિક કરી ફોટો સિલેક્ટ કરો અથવા કેપ્ચર કરો.")
                .setStyle(R.style.maintutorial)
                .setShowcaseEventListener(VE_Add_Vehicle_Check.this)
                .replaceEndButton(R.layout.custom_show_case_overlay1)
                .build();
        showcaseView.setButtonPosition(lps);


        // Starting the next step from the did-hide callback means the next overlay appears only
        // after this one is gone.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showNameTutorial();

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
     * Seventh step, on the description box; its hide leads to markTutorialShown, which shows the
     * last overlay on the submit button.
     */
    public void showDescriptionTutorial() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.vehicle_describe_et, VE_Add_Vehicle_Check.this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં વર્ણન દાખલ કરવાનું રહેશે.")
                .setStyle(R.style.maintutorial)
                .setShowcaseEventListener(VE_Add_Vehicle_Check.this)
                .replaceEndButton(R.layout.custom_show_case_overlay1)
                .build();
        showcaseView.setButtonPosition(lps);


        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                markTutorialShown();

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
     * Fourth step, using the male radio button as the anchor for the gender choice, followed by
     * showVehicleNumberTutorial.
     */
    public void showGenderTutorial() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.age_male, VE_Add_Vehicle_Check.this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં લિંગ સિલેક્ટ કરવાનું રહેશે.")
                .setStyle(R.style.maintutorial)
                .setShowcaseEventListener(VE_Add_Vehicle_Check.this)
                .replaceEndButton(R.layout.custom_show_case_overlay1)
                .build();
        showcaseView.setButtonPosition(lps);


        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showVehicleNumberTutorial();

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
     * Third step, on the phone box, followed by showGenderTutorial.
     */
    public void showPhoneTutorial() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.vehicle_phone_et, VE_Add_Vehicle_Check.this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં મોબાઇલ નંબર દાખલ કરવાનો રહેશે.")
                .setStyle(R.style.maintutorial)
                .setShowcaseEventListener(VE_Add_Vehicle_Check.this)
                .replaceEndButton(R.layout.custom_show_case_overlay1)
                .build();
        showcaseView.setButtonPosition(lps);


        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showGenderTutorial();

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
     * Second step, on the name box, followed by showPhoneTutorial.
     */
    public void showNameTutorial() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.vehicle_name_et, VE_Add_Vehicle_Check.this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં નામ દાખલ કરવાનું રહેશે.")
                .setStyle(R.style.maintutorial)
                .setShowcaseEventListener(VE_Add_Vehicle_Check.this)
                .replaceEndButton(R.layout.custom_show_case_overlay1)
                .build();
        showcaseView.setButtonPosition(lps);


        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showPhoneTutorial();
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
     * Fifth step, highlighting the layout that holds the four number boxes, followed by
     * showVehicleTypeTutorial.
     */
    public void showVehicleNumberTutorial() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.vehicle_number_layout, VE_Add_Vehicle_Check.this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં વાહનનો નંબર દાખલ કરવાનો રહેશે.")
                .setStyle(R.style.maintutorial)
                .setShowcaseEventListener(VE_Add_Vehicle_Check.this)
                .replaceEndButton(R.layout.custom_show_case_overlay1)
                .build();
        showcaseView.setButtonPosition(lps);


        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showVehicleTypeTutorial();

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
     * Sixth step, on the vehicle type spinner, followed by showDescriptionTutorial.
     */
    public void showVehicleTypeTutorial() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.ve_spin, VE_Add_Vehicle_Check.this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં વાહનનો પ્રકાર પસંદ કરવાનો રહેશે.")
                .setStyle(R.style.maintutorial)
                .setShowcaseEventListener(VE_Add_Vehicle_Check.this)
                .replaceEndButton(R.layout.custom_show_case_overlay1)
                .build();
        showcaseView.setButtonPosition(lps);


        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showDescriptionTutorial();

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
     * Last step, on the submit button; the completion flag is written only when this overlay has
     * hidden, so leaving part-way through the chain leaves the flag unset.
     */
    public void markTutorialShown() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.vehicle_check_btn, VE_Add_Vehicle_Check.this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("બધી માહિતી દાખલ કરીને અહીં ક્લિક કરી સબમિટ કરવાનું રહેશે.")
                .setStyle(R.style.maintutorial)
                .setShowcaseEventListener(VE_Add_Vehicle_Check.this)
                .replaceEndButton(R.layout.custom_show_case_overlay1)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Stores the string "true", not a boolean, under AddVehicle in ShowcaseData, so it
                // must be read back with getString; commit writes it synchronously.
                SharedPreferences.Editor shared_editor = getSharedPreferences("ShowcaseData", MODE_PRIVATE).edit();
                shared_editor.putString("AddVehicle", "true");
                shared_editor.commit();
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
     * Looks up the form widgets; onCreate calls it right after setContentView and before any
     * listener is attached, since these fields are null until then.
     */
    public void bindViews() {
        vehiclePhotoView = (ImageView) findViewById(R.id.vehicle_photo);

        name_text = (EditText) findViewById(R.id.vehicle_name_et);
        phnoe_text = (EditText) findViewById(R.id.vehicle_phone_et);
        extra_text = (EditText) findViewById(R.id.txt_speaker);

        m_rb = (RadioButton) findViewById(R.id.age_male);
        f_rb = (RadioButton) findViewById(R.id.age_female);

        btn_click_submit = (Button) findViewById(R.id.vehicle_check_btn);
        ved_spin = (Spinner) findViewById(R.id.ve_spin);
        state_no_edt = (EditText) findViewById(R.id.vehicle_state_code_et);
        district_no_edt = (EditText) findViewById(R.id.vehicle_district_code_et);
        series_edt = (EditText) findViewById(R.id.vehicle_serial_edt);
        vehicle_no_edt = (EditText) findViewById(R.id.vehicle_no_edt);
        describe_edt = (EditText) findViewById(R.id.vehicle_describe_et);

    }

    /**
     * Builds a title-less dialog with a transparent background over the progress layout that
     * cannot be closed by tapping outside; requestWindowFeature has to run before setContentView.
     */
    public void setupProgressDialog() {
        progressDialog = new Dialog(VE_Add_Vehicle_Check.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress);
    }

    /**
     * Handles two kinds of results: recognizer text, appended to the description, and photos,
     * either a camera thumbnail under request code 1 or an image URI under GALLERY_REQUEST_CODE.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> speech = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Joins with a space onto speechText, which mirrors the box, e.g. "white car" plus
            // "near gate" gives "white car near gate"; an empty box yields a leading space.
            speechText = speechText + " " + speech.get(0);

            describe_edt.setText(speechText);
            describe_edt.setSelection(describe_edt.getText().length());
        }

        // The photo branches need RESULT_OK; a cancelled capture or pick leaves photo_image
        // unchanged.
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == 1) {

                imgUri = data.getData();


                try {
                    // The camera intent is started without an output URI, so the result carries
                    // only a small thumbnail bitmap in the "data" extra.
                    Bitmap capturedBitmap = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect; the bytes are then
                    // Base64-encoded with DEFAULT flags, which insert line breaks.
                    capturedBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    photo_image = Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT);
                    media_type = "Image";
                    source_type = "Gallery";
                    source_name = "Gallery";
                    vehiclePhotoView.setImageBitmap(capturedBitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Gallery images are read through the content resolver from the returned URI.
                if (requestCode == GALLERY_REQUEST_CODE) {
                    //the address of the image on the SD card.
                    Uri imageUri = data.getData();

                    //declare a stream to read the image data from the SD card.
                    InputStream inputStream;

                    //we are getting an input stream, based on the URI of the image.
                    try {
                        inputStream = getContentResolver().openInputStream(imageUri);

                        //get a bitmap from the stream.
                        Bitmap image = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();

                        // Scales to exactly 150 by 150 pixels, so a 600 by 300 image is squashed
                        // to a square; only this scaled copy is encoded, while the preview shows
                        // the full image.
                        Bitmap scaledImage = Bitmap.createScaledBitmap(image, 150, 150, true);


                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        scaledImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                        photo_image = Base64.encodeToString(stream.toByteArray(), android.util.Base64.DEFAULT);

                        //show the image to the user
                        vehiclePhotoView.setImageBitmap(image);
                    } catch (Exception e) {

                        // Failures in opening or decoding are only logged, leaving any earlier
                        // photo_image in place.
                        Log.v("error789", "" + e.getMessage());
                    }
                }
            }
        }

    }


    /**
     * Back opens the dashboard with CLEAR_TOP and finishes this form before the default back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        Intent m_intent = new Intent(getApplicationContext(), VE_Dashboard.class);
        m_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(m_intent);
        finish();
        super.onBackPressed();

    }

    /**
     * Sets up the screen in a fixed order: layout, then bindViews, then location and address, then
     * the spinner and listeners, and last the progress dialog that the submit paths rely on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.add_vehicle_survey);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.vehicle_check_new));

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bindViews();

        appLocationService = new AppLocationService(
                VE_Add_Vehicle_Check.this);


        // Only the network provider is asked; if it returns null, latitude and longitude stay 0.0
        // and the geocoder below is queried for those coordinates.
        Location nwLocation = appLocationService
                .getLocation(LocationManager.NETWORK_PROVIDER);

        if (nwLocation != null) {
            latitude = nwLocation.getLatitude();
            longitude = nwLocation.getLongitude();
            Latitude_str = "" + latitude;

            Longititude_str = "" + longitude;

            // Parsing the strings back gives the same values; the doubles feed the geocoder call.
            latitude = Double.parseDouble(Latitude_str);
            longitude = Double.parseDouble(Longititude_str);
        }

        Geocoder geo = new Geocoder(VE_Add_Vehicle_Check.this, Locale.getDefault());
        List<Address> addresses;
        try {
            // Asks for at most one address; the call runs synchronously on the main thread while
            // onCreate is still running.
            addresses = geo.getFromLocation(latitude, longitude, 1);

            try {
                // An empty result list makes get(0) throw, which the inner catch turns into an
                // empty address.
                address = addresses.get(0).getAddressLine(0);
                String loc = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
            } catch (Exception e) {
                address = "";
                e.printStackTrace();
            }
        } catch (IOException e) {
            // On IOException the address keeps its "No Address" default.
            e.printStackTrace();
        }


        // apply spinner
        vehicleTypes.add("Select Vehicle");
        vehicleTypes.add("Bike");
        vehicleTypes.add("Car");
        vehicleTypes.add("Bus");
        vehicleTypes.add("Truck");
        vehicleTypes.add("Tempo");
        vehicleTypes.add("Auto Rickshaw");
        vehicleTypes.add("Tractor");

        // The first entry is a prompt; the listener maps position 0 to an empty veh_type, so
        // submitting without a choice sends an empty type.
        ArrayAdapter<String> vehicleTypeAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_custom, vehicleTypes);
        ved_spin.setAdapter(vehicleTypeAdapter);
        ved_spin.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> adapterView, View view, int position, long id) {
                        if (ved_spin.getSelectedItemPosition() == 0) {
                            veh_type = "";
                        } else {
                            veh_type = ved_spin.getSelectedItem().toString();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


        btn_click_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Gender is set only when a button is checked; with neither checked it keeps its
                // previous value, initially empty.
                if (m_rb.isChecked()) {
                    gender = "Male";

                } else {
                    if (f_rb.isChecked()) {
                        gender = "Female";
                    }
                }


                // Validation stops at the first failure: empty name, then empty phone, then a
                // phone that is not exactly 10 characters long. Only length is checked, so the
                // box's input type decides whether non-digits can appear.
                if (name_text.getText().toString().length() == 0) {
                    ToastHelper.show(getApplicationContext(),getString(R.string.name_error),
                            Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    if (phnoe_text.getText().toString().length() == 0) {
                        ToastHelper.show(getApplicationContext(),getString(R.string.phone_error),
                                Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    } else {
                        if (phnoe_text.getText().toString().length() != 10) {
                            ToastHelper.show(getApplicationContext(),getString(R.string.enter_valid_number),
                                    Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        } else {

                            // Joins the four parts with hyphens, upper-casing the state and
                            // series, e.g. "gj", "01", "ab", "1234" gives "GJ-01-AB-1234"; empty
                            // parts still produce the hyphens, as in "---".
                            vehicle_No = state_no_edt.getText().toString().toUpperCase() + "-" + district_no_edt.getText().toString() + "-" + series_edt.getText().toString().toUpperCase() + "-" + vehicle_no_edt.getText().toString();
                            name_str = name_text.getText().toString();
                            phnoe_str = phnoe_text.getText().toString();

                            SharedPreferences prefs = getSharedPreferences("LoginData", MODE_PRIVATE);
                            String userType = prefs.getString("TYPE", "");
                            // The account type picks the transport: exactly "SUPERUSER" uses
                            // Retrofit, and any other value, including an empty one, uses
                            // AndroidNetworking.
                            if (userType.equals("SUPERUSER")) {
                                submitWhenConnectedRetrofit(true);
                            } else {
                                submitWhenConnectedAndroidNetworking(true);
                            }


                        }

                    }

                }
            }
        });


        // Tapping the photo opens the camera with request code 1, which onActivityResult treats as
        // a thumbnail capture.
        vehiclePhotoView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                try {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePictureIntent, 1);
                } catch (ActivityNotFoundException anfe) {
                    Toast toast = Toast
                            .makeText(
                                    VE_Add_Vehicle_Check.this,
                                    "Whoops - your device doesn't support capturing images!.",
                                    Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        // The three watchers move focus forward once a part reaches two characters: state to
        // district, district to series, series to number. The number box has no watcher.
        state_no_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every change, so deleting back down to two characters also moves focus
                // ahead.
                if (state_no_edt.getText().toString().length() == 2) {
                    district_no_edt.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        district_no_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                if (district_no_edt.getText().toString().length() == 2) {
                    series_edt.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        series_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                if (series_edt.getText().toString().length() == 2) {
                    vehicle_no_edt.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        describe_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps speechText in step with typed edits and with setText calls from the speech
                // paths and the clear button.
                speechText = describe_edt.getText().toString();
            }
        });

        findViewById(R.id.choise_speech).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dictation goes through SpeechToTextActivity; its result arrives in
                // onSpeechResult, not onActivityResult.
                Intent intent = new Intent(VE_Add_Vehicle_Check.this, SpeechToTextActivity.class);
                speechLauncher.launch(intent);

            }
        });

        findViewById(R.id.delete_speech).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the box already resets speechText through the watcher above; the
                // explicit reset keeps it empty either way, so the next recognizer result starts
                // fresh.
                describe_edt.setText("");
                speechText = "";
            }
        });


        // Creates the spinner dialog that both submit methods show and dismiss.
        setupProgressDialog();
    }




    /**
     * The up arrow is enabled in onCreate; pressing it runs the same dashboard navigation as the
     * back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
