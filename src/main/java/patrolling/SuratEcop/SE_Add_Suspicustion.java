/*
 * Collects a report about a person: a photo, name, 10-digit phone number, gender, details and a
 * description, plus the device's network location and a reverse-geocoded address, and posts it as
 * form fields to a remote web service. onCreate binds the views, builds the progress dialog, reads
 * location and address once, and wires the listeners. The submit listener validates input and then
 * picks one of two connectivity-checked upload paths based on the stored login TYPE. Camera,
 * gallery and speech results come back through onActivityResult or the speechLauncher callback and
 * fill the shared fields photo, speechText and the description box, which the upload reads when it
 * sends. A chain of showcase hints steps through photo, name, phone, gender, description and
 * submit, and records in preferences when it is finished.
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
import android.database.Cursor;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.github.amlcurran.showcaseview.ShowcaseView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import androidx.activity.result.contract.ActivityResultContracts;
import app.sellelor.ActivityHelper;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

import patrolling.AppLocationService;
import patrolling.SpeechToTextActivity;

/**
 * Implements OnShowcaseEventListener so the activity can be passed as the builder listener for
 * each hint. Its own four callbacks are empty; the chaining between hints is done by the anonymous
 * listeners that each hint method attaches after building.
 */
public class SE_Add_Suspicustion extends AppCompatActivity implements OnShowcaseEventListener
{

    /**
     * Tapping this view opens the camera. It then previews either the camera thumbnail or the full
     * picked gallery image.
     */
    public CircleImageView photoView;
    public EditText nameInput;
    public EditText phoneInput;
    /**
     * Copied into extraDetails at submit; the upload requests shown here do not include it as a
     * body field.
     */
    public EditText detailsInput;
    /**
     * Sent as the Description field, read directly from the box at upload time. Both speech paths
     * append to it.
     */
    public EditText descriptionInput;
    /**
     * These three are filled only after every submit check has passed. The upload methods read
     * them, so they must be set before either upload runs.
     */
    public String personName;
    public String phoneNumber;
    public String extraDetails;
    public RadioButton maleRadio;
    public RadioButton femaleRadio;
    /**
     * Set only when a radio is checked at submit time. If neither radio is checked, it keeps its
     * previous value, which starts empty, and is sent unchanged as the Gender field.
     */
    public String gender = "";

    public CardView cardView;
    public ImageView iconView;
    public Dialog progressDialog;

    public Button submitButton;
    public Uri fileUri;
    public final int maxSize = 50;
    /**
     * Numeric copies of the startup location, used only for the geocoder lookup. They stay 0.0
     * when no location is returned.
     */
    public double latitude;
    public double longitude;

    /**
     * The same code starts the camera capture and identifies its result in onActivityResult.
     */
    public final int CAMERA_REQUEST_CODE = 1;

    /**
     * Callback of speechLauncher for SpeechToTextActivity. The recognized text arrives under the
     * extra result_key and is appended directly to the current description with no separator, so
     * "red car near" plus "gate" becomes "red car neargate". An empty box simply takes the result.
     * The cursor is then moved to the end so typing continues after the inserted text. A non-OK
     * result only writes a log line.
     */
    private void onSpeechResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                String newText;
                if (!descriptionInput.getText().toString().isEmpty()) {
                    newText = descriptionInput.getText().toString() + intent.getStringExtra("result_key");
                } else {
                    newText = intent.getStringExtra("result_key");
                }
                descriptionInput.setText(newText);
                descriptionInput.setSelection(descriptionInput.length());
            }
        } else {
            Log.e("TAG", ":ABC");
        }
    }

    /**
     * Request code for the platform recognizer started in startSpeechRecognition. Its result is
     * matched in onActivityResult together with RESULT_OK and non-null data.
     */
    public static final int SPEECH_REQUEST_CODE = 100;

    /**
     * Starts the platform speech recognizer directly, so its result arrives in onActivityResult
     * rather than through speechLauncher. The language comes from the LoginData preference
     * is_English: a missing key or false gives gu-IN, and true gives en-IN. Only one result is
     * requested. When no recognizer app is installed, the ActivityNotFoundException is caught and
     * the user sees nothing.
     */
    private void startSpeechRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        SharedPreferences sharedPref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        Boolean isEnglish = sharedPref.getBoolean("is_English", false);
        if (!isEnglish)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "gu-IN");
        else
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-IN");

        // Both silence extras are 5000 ms. They set how long a pause after speech lets the
        // recognizer treat the input as complete or possibly complete.
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 200000);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hello, How can I help you?");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        try {
            startActivityForResult(intent, SPEECH_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Mirrors the description box. The TextWatcher rewrites it after every edit, the clear button
     * empties it, and the recognizer path appends to it, so appending to speechText appends to the
     * text the user last saw.
     */
    public String speechText = "";

    /**
     * Handles results of activities started with startActivityForResult. A recognizer result is
     * added to speechText after one leading space: "blue bag" plus "left at gate" gives "blue bag
     * left at gate". The box and cursor are then updated. Photo results are handled afterwards,
     * only when resultCode is RESULT_OK, and are chosen by request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // EXTRA_MAX_RESULTS was set to 1, so only the first entry of the list is read.
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            speechText = speechText + " " + result.get(0);
            descriptionInput.setText(speechText);
            descriptionInput.setSelection(descriptionInput.getText().length());
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    // The camera intent carries no output URI, so the image returns only as the
                    // small thumbnail bitmap under the extra "data". It is PNG-encoded (PNG is
                    // lossless, so the quality value of 100 has no effect) and Base64-encoded into
                    // photo, which the upload sends as the Photo field. Any exception, such as a
                    // missing extra, is logged and leaves photo as it was.
                    Bitmap bitmap = null;
                    try {
                    fileUri = data.getData();
                    bitmap = (Bitmap) data.getExtras().get("data");
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byte_arr = stream.toByteArray();
                        photo = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                        mediaType = "Image";
                        sourceType = "Gallery";
                        sourceName = "Gallery";
                        photoView.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (requestCode == GALLERY_REQUEST_CODE) {
                // Reads the chosen content URI through the content resolver and decodes it. The
                // image is scaled to exactly 150 by 150 pixels, ignoring aspect ratio, then JPEG-
                // and Base64-encoded, which keeps the uploaded Photo field small. The preview
                // shows the full decoded bitmap instead. Failures such as an undecodable file are
                // logged under error789 and leave photo unchanged.
                try {
                    Uri selectedFile = data.getData();
                    InputStream imageStream = null;
                    imageStream = getContentResolver().openInputStream(selectedFile);

                    Bitmap bmp = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    photo = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

                    photoView.setImageBitmap(bmp);
                } catch (Exception e) {
                    Log.v("error789", "" + e.getMessage());
                }

            }
        }


    }


    public static final int GALLERY_REQUEST_CODE = 100;
    /**
     * photo holds the Base64 image text for the Photo field. It stays empty, and is sent empty,
     * when no picture has been taken or picked.
     */
    public String photo = "", filePath, mediaType, sourceType, sourceName, imageData = "";
    public AppLocationService appLocationService;
    /**
     * Fallback values sent when location or geocoding yields nothing. address keeps "No Address"
     * if the geocoder throws IOException, and both coordinate strings stay "0.0" without a
     * location fix.
     */
    public String address = "No Address", latitudeStr = "0.0", longitudeStr = "0.0";

    /**
     * Registered as a field initializer so that registration happens before the activity reaches
     * STARTED, which the Activity Result API requires. It routes SpeechToTextActivity results to
     * onSpeechResult.
     */
    public final ActivityResultLauncher<Intent> speechLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onSpeechResult);

    /**
     * Returns to the dashboard with FLAG_ACTIVITY_CLEAR_TOP, which brings an existing dashboard in
     * the task forward and removes the activities above it. This screen then finishes, so any
     * unsent input is discarded.
     */
    @Override
    public void onBackPressed()
    {
        Intent i = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        this.finish();
        super.onBackPressed();
    }

    public ShowcaseView showcaseView;

    /**
     * The order of steps matters. The layout must be set before bindViews, and bindViews and
     * setupProgressDialog must run before the listeners and upload methods below use the fields
     * they fill.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_suspicustion);

        // The up arrow enabled here is handled in onOptionsItemSelected, which routes it to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.save_suspicustion));

        // Keeps the soft keyboard hidden when the screen opens, even though the form has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bindViews();
        setupProgressDialog();

        // Asks AppLocationService once, at startup, for a location from the network provider. It
        // is never refreshed, so the report carries where the screen was opened. The coordinates
        // are stored as strings for the request body and, parsed back, as doubles for the
        // geocoder.
        appLocationService = new AppLocationService(SE_Add_Suspicustion.this);
        String provider = LocationManager.NETWORK_PROVIDER;
        Location gpsLocation = appLocationService.getLocation(provider);
        if (gpsLocation != null)
        {
            double latitude = gpsLocation.getLatitude();
            double longitude = gpsLocation.getLongitude();
            latitudeStr = "" + latitude;
            longitudeStr = "" + longitude;
            this.latitude = Double.parseDouble(latitudeStr);
            this.longitude = Double.parseDouble(longitudeStr);
        }

        // Reverse-geocodes the coordinates to at most one address. With no location the doubles
        // are still 0.0, so the lookup runs at 0,0. An empty result list makes get(0) throw, and
        // the inner catch turns that into an empty address. Only the first address line goes into
        // the report.
        Geocoder geocoder = new Geocoder(SE_Add_Suspicustion.this, Locale.getDefault());
        try
        {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            try
            {
                address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
            }
            catch (Exception e)
            {
                address = "";
                e.printStackTrace();
            }
            // Here 1 represent max location result to returned
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // Gender is read from the radios first. Validation then stops at the first failing check
        // and shows an error toast: the name must be non-empty, the phone non-empty, and the phone
        // exactly 10 characters long. For example, "98765" or an 11-digit number is rejected.
        // Beyond its length, the phone text is not checked here.
        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (maleRadio.isChecked())
                {
                    gender = "Male";
                }
                else if (femaleRadio.isChecked())
                {
                    gender = "Female";
                }
                if (nameInput.getText().toString().length() == 0)
                {
                    ToastHelper.showToast(getApplicationContext(), getString(R.string.please_enter_name), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return;
                }
                if (phoneInput.getText().toString().length() == 0)
                {
                    ToastHelper.showToast(getApplicationContext(), getString(R.string.add_contact), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return;
                }
                if (phoneInput.getText().toString().length() != 10)
                {
                    ToastHelper.showToast(getApplicationContext(), getString(R.string.contact_number_invalid_msg), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return;
                }

                // These values are copied only after every check has passed, so either upload sees
                // the validated name and phone from this click.
                personName = nameInput.getText().toString();
                phoneNumber = phoneInput.getText().toString();
                extraDetails = detailsInput.getText().toString();

                // The stored login TYPE picks the upload path. Exactly "SUPERUSER" sends the
                // stored id as SuperUserID; any other value, including a missing one read as
                // empty, sends it as UserID. Both paths check connectivity before sending.
                String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "");
                if(userType.equals("SUPERUSER"))
                {
                    submitSuperUserReportIfOnline(true);
                }
                else
                {
                    submitReportIfOnline(true);
                }
            }
        });

        // Opens the camera without an output file, so only a thumbnail comes back. Devices without
        // a camera app get a toast instead of a crash.
        photoView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
                }
                catch (ActivityNotFoundException anfe)
                {
                    String errorMessage = "Whoops - your device doesn't support capturing images!.";
                    Toast toast = Toast.makeText(SE_Add_Suspicustion.this, errorMessage, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
        // Keeps speechText equal to the box after every change, including typing and setText calls
        // from speech results. Later recognizer results therefore append to the current text
        // rather than to an older copy.
        descriptionInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                speechText = descriptionInput.getText().toString();
            }
        });
        // Launches the in-app speech screen. Its result comes back through onSpeechResult, not
        // onActivityResult.
        findViewById(R.id.button5).setOnClickListener(v ->
        {
            Intent intent = new Intent(SE_Add_Suspicustion.this, SpeechToTextActivity.class);
            speechLauncher.launch(intent);
        });
        // Resets both the box and speechText. The TextWatcher would also empty speechText after
        // setText, and the explicit assignment keeps the two equal either way.
        View clearBtn = findViewById(R.id.clearText);
        clearBtn.setOnClickListener(v -> {
            descriptionInput.setText("");
            speechText = "";
        });
    }

    /**
     * Builder-level listener callbacks. They are empty because each hint's behaviour lives in the
     * anonymous listener attached after build.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView)
    {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent)
    {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView)
    {

    }

    /**
     * The up arrow reuses onBackPressed, so it also returns to the dashboard and finishes this
     * screen. The switch has no break, so every item, home included, then reaches the super call
     * and its return value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView)
    {

    }

    /**
     * Sends only when there is an active network that reports both available and connected.
     * Otherwise a toast asks the user to retry later and nothing is sent.
     */
    public void submitSuperUserReportIfOnline(boolean shouldShowTutorial) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            submitSuperUserReport();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Shows the progress dialog, then posts every report field as a form body parameter. The id
     * from LoginData UserId goes into SuperUserID, and UserID is left empty. SuspiciousID and
     * Audio are always sent empty. The other values come from fields filled at submit time, and
     * Description is read straight from the box. The response is handled asynchronously by the
     * listener below.
     */
    public void submitSuperUserReport()
    {
        try
        {
            progressDialog.show();
            String empId = "";
            SharedPreferences sharedPref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            String str_userId = sharedPref.getString("UserId", "");
            empId = str_userId;
            String str_userType = sharedPref.getString("TYPE", "");
            String userType = str_userType;

            AndroidNetworking.post("https://patrol-api.example/WebServiceV9.asmx/Set_Suspicious")
                    .addBodyParameter("SuspiciousID", "")
                    .addBodyParameter("UserID", "")
                    .addBodyParameter("SuperUserID", empId)
                    .addBodyParameter("UserType", userType)
                    .addBodyParameter("Name", personName)
                    .addBodyParameter("Gender", gender)
                    .addBodyParameter("PhoneNo", phoneNumber)
                    .addBodyParameter("Photo", photo)
                    .addBodyParameter("Audio", "")
                    .addBodyParameter("Description", descriptionInput.getText().toString())
                    .addBodyParameter("Address", address)
                    .addBodyParameter("Latitude", latitudeStr)
                    .addBodyParameter("Longitude", longitudeStr)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener()
                    {
                        @Override
                        public void onResponse(JSONObject response)
                        {
                            try
                            {
                                // Success requires an exact match on the serialized JSON text. The
                                // object must hold only the ResponseMessage key with that exact
                                // value; an extra key, a different message or any other shape goes
                                // to the error dialog.
                                if (response.toString().equals("{\"ResponseMessage\":\"Successfully Inserted\"}"))
                                {
                                    // Neither result dialog can be dismissed by tapping outside
                                    // it, so the user must press OK. OK returns to the dashboard
                                    // with CLEAR_TOP and finishes this screen, so the form is not
                                    // kept after either outcome.
                                    final AlertDialog alertDialog = new AlertDialog.Builder(SE_Add_Suspicustion.this).create();
                                    alertDialog.setTitle(getString(R.string.app_name));
                                    alertDialog.setMessage(getString(R.string.report_submitted_successfully));
                                    alertDialog.setIcon(R.drawable.thumbs_up);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                                    {

                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            Intent i = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                            finish();
                                        }
                                    });
                                    alertDialog.show();
                                }
                                else
                                {
                                    final AlertDialog alertDialog = new AlertDialog.Builder(SE_Add_Suspicustion.this).create();
                                    alertDialog.setTitle(getString(R.string.app_name));
                                    alertDialog.setMessage(getString(R.string.something_wrong_message));
                                    alertDialog.setIcon(R.drawable.exclmatinon);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                                    {

                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.dismiss();
                                            Intent i = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                            finish();
                                        }
                                    });
                                    alertDialog.show();
                                }
                                progressDialog.dismiss();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError error)
                        {
                            // On a network error, the progress dialog is closed and a failure
                            // message is shown. The form stays filled, so the user can press
                            // submit again.
                            progressDialog.dismiss();
                            Toast.makeText(SE_Add_Suspicustion.this, getString(R.string.str_Connection_Failure), Toast.LENGTH_SHORT).show();
                            error.printStackTrace();
                            Log.d("Data", error + "");
                        }
                    });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same connectivity gate as the super user path and then calls submitReport.
     */
    public void submitReportIfOnline(boolean shouldShowTutorial) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            submitReport();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Builds the same request as submitSuperUserReport, except that the stored id is sent as
     * UserID and SuperUserID is empty. The endpoint, success check and dialogs are identical, so
     * any change to the field list or the response check must be made in both methods.
     */
    public void submitReport()
    {
        try
        {
            progressDialog.show();
            String empId = "";
            SharedPreferences sharedPref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            String str_userId = sharedPref.getString("UserId", "");
                empId = str_userId;
            String str_userType = sharedPref.getString("TYPE", "");
                String userType = str_userType;

            AndroidNetworking.post("https://patrol-api.example/WebServiceV9.asmx/Set_Suspicious")
                .addBodyParameter("SuspiciousID", "")
                .addBodyParameter("UserID", empId)
                .addBodyParameter("SuperUserID", "")
                .addBodyParameter("UserType", userType)
                .addBodyParameter("Name", personName)
                .addBodyParameter("Gender", gender)
                .addBodyParameter("PhoneNo", phoneNumber)
                .addBodyParameter("Photo", photo)
                .addBodyParameter("Audio", "")
                .addBodyParameter("Description", descriptionInput.getText().toString())
                .addBodyParameter("Address", address)
                .addBodyParameter("Latitude", latitudeStr)
                .addBodyParameter("Longitude", longitudeStr)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try
                        {
                           // Uses the same exact-text success test as the super user path, with
                           // the same consequence for any response that differs in shape or
                           // wording.
                           if (response.toString().equals("{\"ResponseMessage\":\"Successfully Inserted\"}"))
                            {
                                final AlertDialog alertDialog = new AlertDialog.Builder(SE_Add_Suspicustion.this).create();
                                alertDialog.setTitle(getString(R.string.app_name));
                                alertDialog.setMessage(getString(R.string.report_submitted_successfully));
                                alertDialog.setIcon(R.drawable.thumbs_up);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                                {

                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        Intent i = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        finish();
                                    }
                                });
                                alertDialog.show();
                            }
                            else
                            {
                                final AlertDialog alertDialog = new AlertDialog.Builder(SE_Add_Suspicustion.this).create();
                                alertDialog.setTitle(getString(R.string.app_name));
                                alertDialog.setMessage(getString(R.string.something_wrong_message));
                                alertDialog.setIcon(R.drawable.exclmatinon);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                                {

                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                        Intent i = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        finish();
                                    }
                                });
                                alertDialog.show();
                            }
                            progressDialog.dismiss();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError error)
                    {
                        // On a network error, the progress dialog is closed and a failure message
                        // is shown. The form stays filled, so the user can press submit again.
                        progressDialog.dismiss();
                        Toast.makeText(SE_Add_Suspicustion.this, getString(R.string.str_Connection_Failure), Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                        Log.d("Data", error + "");
                    }
                });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fifth hint in the chain, pointing at the description box. When it has fully hidden, it
     * starts showSubmitTutorial.
     */
    public void showDescriptionTutorial()
    {
        // Places the hint's end button in the bottom right corner of its parent. Every hint method
        // uses the same placement.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.descriptionEditText, this);

        // Each build replaces the showcaseView field, so the field refers to the hint built most
        // recently. The content text is in Gujarati, and the end button comes from the
        // mycustomview layout.
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં વર્ણન દાખલ કરવાનું રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.mycustomview)
                .build();

        showcaseView.setButtonPosition(lps);
        // The listener set here runs once the hint has fully hidden and opens the next hint. This
        // is how the chain advances one view at a time.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener()
        {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView)
            {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent)
            {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView)
            {
                showSubmitTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView)
            {

            }
        });
    }

    /**
     * Fourth hint, pointing at the male radio button. When it hides, it opens
     * showDescriptionTutorial.
     */
    public void showGenderTutorial()
    {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.maleButton, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં લિંગ સિલેક્ટ કરવાનું રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.mycustomview)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener()
        {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView)
            {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent)
            {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView)
            {
                showDescriptionTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView)
            {

            }
        });
    }

    /**
     * Third hint, pointing at the phone field. When it hides, it opens showGenderTutorial.
     */
    public void showPhoneTutorial()
    {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.phoneEditText, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં મોબાઇલ નંબર દાખલ કરવાનો રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.mycustomview)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener()
        {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView)
            {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent)
            {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView)
            {
                showGenderTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView)
            {

            }
        });
    }

    /**
     * Second hint, pointing at the name field. When it hides, it opens showPhoneTutorial.
     */
    public void showNameTutorial()
    {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.nameEditText, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં નામ દાખલ કરવાનું રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.mycustomview)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener()
        {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView)
            {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent)
            {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView)
            {
                showPhoneTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView)
            {

            }
        });
    }

    /**
     * First hint of the chain. Starting here shows photo, name, phone, gender, description and
     * submit in turn, each only after the previous one has hidden.
     */
    public void showPhotoTutorial()
    {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.photoView, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં ક્લિક કરી ફોટો સિલેક્ટ કરો અથવા કેપ્ચર કરો.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.mycustomview)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener()
        {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView)
            {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent)
            {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView)
            {
                showNameTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView)
            {

            }
        });
    }

    /**
     * Last hint, pointing at the submit button. When it hides, it stores AddSuspicutionPage as the
     * string "true" in the ShowcaseData preferences, using a synchronous commit. That value marks
     * the walk-through for this screen as completed.
     */
    public void showSubmitTutorial()
    {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.submitButton, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("બધી માહિતી દાખલ કરીને અહીં ક્લિક કરી સબમિટ કરવાનું રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.mycustomview)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener()
        {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView)
            {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent)
            {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView)
            {
                SharedPreferences.Editor editor = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).edit();
                editor.putString("AddSuspicutionPage", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView)
            {

            }
        });
    }

    /**
     * Looks up the form views by id in the layout set in onCreate. It must run after
     * setContentView; until it has run, the view fields are null for the listeners and upload code
     * that use them.
     */
    public void bindViews()
    {
        photoView = findViewById(R.id.photoView);

        nameInput = findViewById(R.id.nameEditText);
        phoneInput = findViewById(R.id.phoneEditText);
        detailsInput = findViewById(R.id.detailsEditText);
        descriptionInput = findViewById(R.id.descriptionEditText);
        maleRadio = findViewById(R.id.maleButton);
        femaleRadio = findViewById(R.id.femaleButton);

        submitButton = findViewById(R.id.submitButton);
    }

    /**
     * Resolves a media URI to a file path by querying the MediaStore DATA column and reading the
     * first row. managedQuery ties the cursor to this activity's lifecycle. With no matching row,
     * moveToFirst fails and getString throws.
     */
    public String getRealPathFromUri(Uri uri)
    {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Builds, without showing it, the dialog displayed during uploads: a transparent window
     * background, no title, the progressbar_layout content, and no closing by tapping outside.
     * requestWindowFeature must come before setContentView, because Android rejects window
     * features requested after content has been added.
     */
    public void setupProgressDialog()
    {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progressbar_layout);
    }

}
