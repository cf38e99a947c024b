/*
 * Collects a daily visit report made of a typed or dictated description plus one media attachment,
 * then posts it with the device's network location and a reverse-geocoded address. Camera,
 * gallery, video-capture and audio-recorder results all arrive in onActivityResult, which
 * Base64-encodes the bytes into the shared mediaData and mediaType fields and updates the status
 * labels and button icons; each successful result replaces the earlier attachment. The submit
 * button requires a non-blank description and a non-empty mediaData, then checkNetworkAndSubmit
 * runs submitReport only on a connected network. onCreate must run first, because it sets up the
 * views, progress dialog, permission map, audio file path and speech launcher that the other
 * methods use.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import app.sellelor.ActivityHelper;
import toast.ToastHelper;
import app.dradevex.PermissionHelper;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import patrolling.AppLocationService;
import patrolling.SpeechToTextActivity;

/**
 * Holds all report state in instance fields, and every handler reads and writes them, so a new
 * attachment silently replaces the previous one and the description field is the single source for
 * the text sent.
 */
public class SE_Daily_Visit_Report extends AppCompatActivity {
    public static String emptyText = "";
    public Uri imageUri, pendingUri;
    public Dialog progressDialog;
    public ImageButton captureImageButton, recordAudioButton, recordVideoButton;
    public TextView mediaTypeLabel, statusLabel, hintLabel;

    public Button submitButton;

    public EditText descriptionInput;
    /**
     * Base64 text of the current attachment; the submit button refuses to proceed while this is
     * empty, and it is sent unchanged as the MediaFile parameter.
     */
    public String mediaData = "";
    /**
     * Set to "Image", "Video" or "Audio" by the matching branch of onActivityResult, always
     * together with mediaData.
     */
    public String mediaType = "";
    /**
     * Sent as text when no network location is found, so an unlocated report goes out with "0.0"
     * coordinates; submitReport overwrites it whenever a location is available.
     */
    public String latitudeText = "0.0";

    public String longitudeText = "0.0";

    /**
     * Sent when reverse geocoding throws an IOException, because that path leaves the field
     * unchanged; a successful lookup replaces it and an empty or failing result sets it to an
     * empty string.
     */
    public String address = "No Address";

    /**
     * Request code matched in onActivityResult for the recognizer started by
     * startSpeechRecognition; it differs from the launcher-based dictation flow registered in
     * onCreate.
     */
    public static final int SPEECH_REQUEST_CODE = 100;

    /**
     * Numeric copies of latitudeText and longitudeText, passed to the Geocoder; they start at 0.0
     * before the first location is found.
     */
    public double latitude;
    public double longitude;

    /**
     * Maps a permission request code to the string resource shown as rationale, filled by
     * askForPermissions and read back in onRequestPermissionsResult.
     */
    public SparseIntArray permissionRequestCodes;

    public AppLocationService locationService;
    /**
     * Read from the "LoginData" preferences in onCreate and posted as UserID, RID and PSID; a
     * missing key yields an empty string.
     */
    public String userId, routeId, psid;
    public final int GALLERY_IMAGE_REQUEST_CODE = 30;
    public final int GALLERY_VIDEO_REQUEST_CODE = 40;
    /**
     * Size and request-code constants; only VIDEO_CAPTURE_REQUEST_CODE, AUDIO_REQUEST_CODE and the
     * two gallery codes are compared in onActivityResult.
     */
    public final int MAX_FILE_SIZE_MB = 50;
    public final int VIDEO_CAPTURE_REQUEST_CODE = 2;
    public final int AUDIO_REQUEST_CODE = 1;

    /**
     * Static and assigned in onCreate, so startAudioRecording and the audio branch of
     * onActivityResult must run after onCreate to see a non-null path.
     */
    public static String audioFilePath;
    /**
     * Mirrors the description field through the TextWatcher, so spoken results appended in
     * onActivityResult build on whatever the user typed.
     */
    public String spokenText = "";
    public String appendedText = "";
    public ActivityResultLauncher<Intent> speechLauncher;
    public static final int PERMISSION_REQUEST_CODE = 101; // Use a unique integer for permission request code


    /**
     * Starts the platform speech recognizer in Gujarati unless the "is_English" login flag is
     * true, in which case Indian English is used. The reply is a single best match because
     * EXTRA_MAX_RESULTS is 1, which is why onActivityResult reads only index 0. If no recognizer
     * is installed, the ActivityNotFoundException is swallowed and nothing happens.
     */
    private void startSpeechRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        SharedPreferences loginprefrence = getSharedPreferences("LoginData", MODE_PRIVATE);
        Boolean isEnglish = loginprefrence.getBoolean("is_English", false);
        if (!isEnglish) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "gu-IN");
        } else {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-IN");
        }

        // Set parameters to adjust silence thresholds
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        // Both silence thresholds are 5000 ms, so the recognizer waits about five seconds of quiet
        // before ending; the minimum length of 200000 ms asks for at least 200 seconds of input.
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
     * Opens the recorder screen, which writes a 48 kHz stereo microphone recording to
     * audioFilePath and returns with AUDIO_REQUEST_CODE. setAutoStart(false) leaves the user to
     * start recording by hand. The audio branch of onActivityResult then reads the file back from
     * that same path, so the path must not change between the two calls.
     */
    public void startAudioRecording() {
        try {
            AndroidAudioRecorder.with(this)
                    .setFilePath(audioFilePath)
                    .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .setRequestCode(AUDIO_REQUEST_CODE)
                    .setSource(AudioSource.MIC)
                    .setChannel(AudioChannel.STEREO)
                    .setSampleRate(AudioSampleRate.HZ_48000)
                    .setAutoStart(false)
                    .setKeepDisplayOn(true)
                    .record();
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(getApplicationContext(), "Your Device Don't Have Application To Record Audio", Toast.LENGTH_SHORT).show();
            anfe.printStackTrace();
        }
    }


    /**
     * Looks up every widget the handlers use; it must run after setContentView, or findViewById
     * returns null and later calls on these fields throw.
     */
    public void bindViews() {
        descriptionInput = (EditText) findViewById(R.id.descriptionInput);
        captureImageButton = (ImageButton) findViewById(R.id.captureImageButton);
        recordAudioButton = (ImageButton) findViewById(R.id.recordAudioButton);
        recordVideoButton = (ImageButton) findViewById(R.id.recordVideoButton);
        submitButton = (Button) findViewById(R.id.onSubmit);
        mediaTypeLabel = (TextView) findViewById(R.id.mediaTypeLabel);
        statusLabel = (TextView) findViewById(R.id.statusLabel);
        hintLabel = (TextView) findViewById(R.id.hint1);
    }

    /**
     * Uses the literal request code 133, which onActivityResult compares against directly. Without
     * EXTRA_OUTPUT the camera returns only a small thumbnail bitmap in the "data" extra.
     */
    public void captureImage() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Do take a picture and pass results along to onActivityResult()
            startActivityForResult(takePictureIntent, 133);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(getApplicationContext(), "Whoops - your device doesn't support capturing images!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the progress dialog, gets the location, looks up the address and posts the report. The
     * location and geocoding steps run synchronously on the calling thread before the request is
     * queued, so the form values captured in the POST are those present at click time. The dialog
     * is dismissed in both onResponse and onError.
     */
    public void submitReport() {
        progressDialog.show();

        locationService = new AppLocationService(
                SE_Daily_Visit_Report.this);
        Location nwLocation;
        nwLocation = locationService
                .getLocation(LocationManager.NETWORK_PROVIDER);

        // When the network provider has no fix, the coordinates keep their earlier values, which
        // is 0.0 on the first submit.
        if (nwLocation != null) {
            double networkLatitude = nwLocation.getLatitude();
            double networkLongitude = nwLocation.getLongitude();
            // Assigns the text field and parses it back, so the numeric and string coordinates
            // always hold the same value.
            latitude = Double.parseDouble(latitudeText = "" + networkLatitude);
            longitude = Double.parseDouble(longitudeText = "" + networkLongitude);
        }


        Geocoder geocoder = new Geocoder(SE_Daily_Visit_Report.this, Locale.getDefault());
        List<Address> addresses = null;

        try {
            // Asks for at most one address; an empty list makes get(0) throw
            // IndexOutOfBoundsException, which the inner catch turns into an empty address.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);

            try {
                // Only the first address line is stored; the results of the getter calls that
                // follow are not kept anywhere.
                address = addresses.get(0).getAddressLine(0);
                addresses.get(0).getLocality();
                addresses.get(0).getAdminArea();
                addresses.get(0).getCountryName();
                addresses.get(0).getPostalCode();
                addresses.get(0).getFeatureName();
            } catch (Exception e) {
                e.printStackTrace();
                address = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        try {
            // Sends all report fields as form body parameters; UserType comes from the "TYPE" key
            // of the login preferences, with an empty string if it is missing.
            AndroidNetworking.post("https://patrol-api.example/Patrol_WebService.asmx/Set_Daily_Task")
                    .addBodyParameter("UserID", userId)
                    .addBodyParameter("RID", routeId)
                    .addBodyParameter("PSID", psid)
                    .addBodyParameter("UserType", getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", ""))
                    .addBodyParameter("Description", descriptionInput.getText().toString())
                    .addBodyParameter("MediaFile", mediaData)
                    .addBodyParameter("MediaType", mediaType)
                    .addBodyParameter("Address", address)
                    .addBodyParameter("Latitude", latitudeText)
                    .addBodyParameter("Longitude", longitudeText)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Success is decided by exact equality of the whole serialized
                                // response, so a reply with any additional field or different
                                // formatting takes the else branch and shows the "already exists"
                                // message.
                                if (response.toString().equals("{\"ResponseMessage\":\"Successfully Inserted\"}")) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(SE_Daily_Visit_Report.this).create();
                                    alertDialog.setTitle(getString(R.string.app_name));
                                    alertDialog.setMessage(getString(R.string.daily_Task_Submitted_Message));
                                    alertDialog.setIcon(R.drawable.dailytask_100);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above
                                                    // an existing dashboard instance, and finish()
                                                    // closes this form, so the user cannot navigate back
                                                    // to a report that was already submitted.
                                                    Intent intent=new Intent(SE_Daily_Visit_Report.this, SE_Dashboard.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();

                                                }
                                            });
                                    alertDialog.show();
                                } else {
                                    AlertDialog alertDialog = new AlertDialog.Builder(SE_Daily_Visit_Report.this).create();
                                    alertDialog.setTitle(getString(R.string.app_name));
                                    alertDialog.setMessage(getString(R.string.DailytaskExist));
                                    alertDialog.setIcon(R.drawable.ic_alert);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                }
                                            });
                                    alertDialog.show();
                                }
                                // Dismissed only after the result dialog is shown; if building
                                // that dialog throws, the catch below only prints the stack trace.
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Network or HTTP failures close the progress dialog and keep the form
                            // intact, so the user can resubmit the same mediaData and description.
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), getString(R.string.fail_to_send_data), Toast.LENGTH_LONG).show();
                            anError.printStackTrace();
                            String data = "" + anError;
                            Log.d("Data", data);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits only when an active network exists, is available and is connected; otherwise a toast
     * appears and nothing is sent. The boolean argument is not read.
     */
    public void checkNetworkAndSubmit(boolean isOnClick) {

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.isConnected()) {

            submitReport();

        } else {

            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only shows the configuration dialog; the capture intent starts from that dialog's OK button,
     * so the surrounding catch never sees the launch.
     */
    public void recordVideo() {
        try {
            showVideoConfigDialog();
        } catch (ActivityNotFoundException anfe) {

        }
    }

    /**
     * Cancelling the dialog, which setCancelable(true) allows, starts no recording because only
     * the positive button launches the capture intent.
     */
    public void showVideoConfigDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, 2131886091));
        dialogBuilder.setMessage("Please set minimum video resolution to record")
                .setCancelable(true)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

                                // set video quality
                                videoCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 2); // 0 = low, 1= high
                                // EXTRA_SIZE_LIMIT is in bytes and EXTRA_DURATION_LIMIT is in
                                // seconds, so recording stops at 5000 KB, the most a picked video may have, or at 30 s.
                                videoCaptureIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 5000L * 1024);
                                videoCaptureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
                                // The result returns to onActivityResult with
                                // VIDEO_CAPTURE_REQUEST_CODE, and that branch reads the whole file
                                // into memory without its own size check.
                                startActivityForResult(videoCaptureIntent, VIDEO_CAPTURE_REQUEST_CODE);

                            }
                        });
        // Create the AlertDialog object
        AlertDialog alertDialog;
        alertDialog = dialogBuilder.create();
        alertDialog.setTitle("Video Configuration");
        alertDialog.show();
    }

    /**
     * Static accessor for the dialog of a given instance; it returns null if initProgressDialog
     * has not yet run on that instance.
     */
    public static Dialog getProgressDialog(SE_Daily_Visit_Report fragmentActivity) {
        return fragmentActivity.progressDialog;
    }

    /**
     * Resolves a content URI to a filesystem path by querying the DATA column and reading the
     * first row; an empty cursor or a missing column makes this throw.
     */
    public String getRealPathFromUri(Uri uri) {
		Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
    /**
     * Resolves a video URI to a file path. The Video and Images DATA constants both name the
     * shared MediaColumns.DATA column, so the lookup finds the projected column. On any failure it
     * shows a toast and returns "", and the callers then build new File("").
     */
    public String getPathSafely(Uri uri) {
        try {
            String[] projection = { MediaStore.Video.Media.DATA };
            Cursor cursor = managedQuery(uri, projection, null, null, null);

            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }catch (Exception ex){
            Toast.makeText(this, "Someting Is Wrong", Toast.LENGTH_SHORT).show();
            return "";
        }

    }

    /**
     * Static accessor used by the dictation button to reach the launcher registered in onCreate.
     */
    public static ActivityResultLauncher<Intent> getSpeechLauncher(SE_Daily_Visit_Report fragmentActivity) {
        return fragmentActivity.speechLauncher;
    }

    /**
     * requestWindowFeature must come before setContentView, because Window.requestFeature throws
     * once content has been added; the transparent background lets the progress layout float
     * without a frame.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress);
    }

    /**
     * Records the rationale for this request code, then checks every permission.
     * checkSelfPermission returns 0 when granted and -1 when denied, so the sum is 0 only if all
     * are granted; for example, two permissions with one denied sum to -1 and trigger a request.
     * If any permission wants a rationale, a persistent Snackbar asks first and requests only when
     * GRANT is tapped; otherwise the request goes out at once.
     */
    public void askForPermissions(final String[] permissions, int rationaleId, final int requestCode) {
        permissionRequestCodes.put(requestCode, rationaleId);
        int permissionCheck = 0;
        boolean showRationale = false;

        for (String permission : permissions) {
            permissionCheck += ContextCompat.checkSelfPermission(this, permission);
            showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (showRationale) {
                Snackbar.make(findViewById(android.R.id.content), rationaleId, Snackbar.LENGTH_INDEFINITE)
                        .setAction("GRANT", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityCompat.requestPermissions(SE_Daily_Visit_Report.this, permissions, requestCode);
                            }
                        }).show();
            } else {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
        }
    }

    /**
     * Each request code has its own independent if-block, not an else-if chain, so exactly one
     * block matches for any result; every successful media branch replaces mediaData and mediaType
     * and updates the labels.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Check which request we're responding to
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK && intent != null) {
            ArrayList<String> results = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The first match is appended with a leading space to the current text, which the
            // TextWatcher keeps in spokenText, so dictation adds to what was typed instead of
            // replacing it.
            spokenText = spokenText + " " + results.get(0);

            // Update the EditText with the spoken text
            descriptionInput.setText(spokenText);
            // Move the cursor to the end of the text
            descriptionInput.setSelection(descriptionInput.getText().length());
        }

        if (requestCode == 133) {
            if (resultCode == RESULT_OK) {
                // intent is dereferenced before the try, so this branch depends on the camera
                // returning a non-null Intent on RESULT_OK.
                imageUri = intent.getData();
                try {
                    // Get the image as a Bitmap
                    Bundle extras = intent.getExtras();
                    Bitmap image = (Bitmap) extras.get("data");

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless and ignores the quality argument. Base64.DEFAULT inserts a
                    // line break every 76 output characters, and that text is what gets posted.
                    image.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    mediaData = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    mediaType = "Image";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These updates sit outside the try, so the labels and icons change even when
                // encoding threw and mediaData kept its earlier value.
                mediaTypeLabel.setText(getString(R.string.imageIsPresent));
                statusLabel.setText(getString(R.string.successful));
                hintLabel.setText(getString(R.string.click_on_submit_to_proceed));
                captureImageButton.setImageResource(2131230951);
                recordAudioButton.setImageResource(2131230860);
                recordVideoButton.setImageResource(2131231225);
            } else if (resultCode == RESULT_CANCELED) {
                // User cancelled the image capture
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            }

        }
        // The picked image is decoded, stretched to exactly 150 by 150 pixels whatever its aspect
        // ratio, and sent as JPEG. The finally block closes the stream even if decoding fails. Any
        // exception is only logged, leaving the previous attachment and labels unchanged.
        if (requestCode == GALLERY_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                Uri selectedImageUri = intent.getData();
                InputStream imageStream = getContentResolver().openInputStream(selectedImageUri);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(imageStream);
                } finally {
                    imageStream.close();
                }
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] imageBytes = baos.toByteArray();
                mediaData = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                mediaType = "Image";
                mediaTypeLabel.setText(getString(R.string.imageIsPresent));
                statusLabel.setText(getString(R.string.successful));
                hintLabel.setText(getString(R.string.click_on_submit_to_proceed));
                captureImageButton.setImageResource(2131230951);
                recordAudioButton.setImageResource(2131230860);
                recordVideoButton.setImageResource(2131231225);
            } catch (Exception e) {
                Log.v("error", "" + e.getMessage());
            }
        }

        // The file behind the returned URI is read in 1 KB chunks into memory and encoded whole.
        // If getPathSafely returned "", opening the file throws, and the catch shows that
        // exception's message as a toast.
        if (resultCode == RESULT_OK && requestCode == VIDEO_CAPTURE_REQUEST_CODE) {
            Uri originalUri = intent.getData();
            String videoFilePath = getPathSafely(originalUri);
            File videoFile = new File(videoFilePath);
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                byte[] buffer = new byte[1024];

                FileInputStream videofileInputStream = new FileInputStream(videoFile);
                int bytesRead = 0;

                try {
                    while ((bytesRead = videofileInputStream.read(buffer)) != -1) {
                        byteArrayOutputStream.write(buffer, 0, bytesRead);
                    }
                } finally {
                    videofileInputStream.close();
                }

                byte[] videoBytes = byteArrayOutputStream.toByteArray();
                mediaData = Base64.encodeToString(videoBytes, Base64.DEFAULT);
                mediaType = "Video";
                mediaTypeLabel.setText(getString(2131820605));
                statusLabel.setText(getString(R.string.successful));
                hintLabel.setText(getString(2131821152));
                captureImageButton.setImageResource(2131230950);
                recordAudioButton.setImageResource(2131230860);
                recordVideoButton.setImageResource(2131231226);
            } catch (Exception e) {
                Log.i("ErrorSolve", e.toString());
                Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        // Gallery videos carry no recorder limit, so the size is checked before reading. For a
        // path of "", length() returns 0, the check passes, and the FileInputStream then throws
        // into the catch below.
        if (resultCode == RESULT_OK && requestCode == GALLERY_VIDEO_REQUEST_CODE) {
            Uri originalUri = intent.getData();
            String videoFilePath = getPathSafely(originalUri);
            File videoFile = new File(videoFilePath);
            // fileSizeBytes holds the byte count and fileSizeKB that divided by 1024. So the check
            // below accepts files under 5000 KB; for example, 4,096,000 bytes gives 4000 and
            // passes.
            double fileSizeBytes = videoFile.length(); // size in bytes

            double fileSizeKB = fileSizeBytes / 1024; // size in KB
            if (fileSizeKB < 5000) {
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];

                    FileInputStream videofileInputStream = new FileInputStream(videoFile);
                    int bytesRead = 0;

                    try {
                        while ((bytesRead = videofileInputStream.read(buffer)) != -1) {
                            byteArrayOutputStream.write(buffer, 0, bytesRead);
                        }
                    } finally {
                        videofileInputStream.close();
                    }

                    byte[] videoBytes = byteArrayOutputStream.toByteArray();
                    mediaData = Base64.encodeToString(videoBytes, Base64.DEFAULT);
                    mediaType = "Video";
                    mediaTypeLabel.setText(getString(2131820605));
                    statusLabel.setText(getString(R.string.successful));
                    hintLabel.setText(getString(2131821152));
                    captureImageButton.setImageResource(2131230950);
                    recordAudioButton.setImageResource(2131230860);
                    recordVideoButton.setImageResource(2131231226);
                } catch (Exception error) {
                    Log.i("Error in the message789", error.toString());
                    Toast.makeText(getApplicationContext(), "" + error.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "The media file that you have selected is larger than 4MB.Unable to send file", Toast.LENGTH_LONG).show();
            }
        }
        // A recording the user backed out of (RESULT_CANCELED) is not attached. If no file exists
        // at audioFilePath, FileInputStream throws, only a stack trace is printed, and any earlier
        // mediaData is left in place.
        if (requestCode == AUDIO_REQUEST_CODE && resultCode == RESULT_OK) {
            // Reads the file that the recorder wrote to audioFilePath, using the same chunked copy
            // as the video branches, and tags the attachment as "Audio".
            File audiofile = new File(audioFilePath);
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];

                FileInputStream audiofileInputStream = new FileInputStream(audiofile);
                int bytesRead = 0;

                try {
                    while ((bytesRead = audiofileInputStream.read(buffer)) != -1) {
                        byteArrayOutputStream.write(buffer, 0, bytesRead);
                    }
                } finally {
                    audiofileInputStream.close();
                }

                byte[] audioBytes = byteArrayOutputStream.toByteArray();
                mediaData = Base64.encodeToString(audioBytes, Base64.DEFAULT);
                mediaType = "Audio";
                mediaTypeLabel.setText(getString(2131820605));
                statusLabel.setText(getString(2131820630));
                hintLabel.setText(getString(R.string.click_on_submit_to_proceed));
                captureImageButton.setImageResource(2131230950);
                recordAudioButton.setImageResource(2131230861);
                recordVideoButton.setImageResource(2131231225);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the night-patrolling dashboard when the stored "UserType" is "ECop" and the regular
     * dashboard otherwise, each with CLEAR_TOP, then finishes. The call to super.onBackPressed()
     * still runs after that.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences sharedpreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String userType = sharedpreferences.getString("UserType", "");
        if (userType.equals("ECop")) {
            Intent intent = new Intent(getApplicationContext(), SE_Night_Patrolling_Dashboard
                    .class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), SE_Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Setup order matters. The layout must be set before bindViews, permissionRequestCodes must
     * exist before any click reaches askForPermissions, and the progress dialog must exist before
     * submitReport shows it. The speech launcher must be registered here, because
     * registerForActivityResult throws if it is called once the activity is started.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.init(this);

        SharedPreferences sharedPreferences = getSharedPreferences("UserData", Context.MODE_PRIVATE);

        String AppCity = sharedPreferences.getString("AppCity", "");


        // AppCity is read from "UserData" only for this log line.
        Log.e("TAG", "onCreate: " + AppCity);

        setContentView(R.layout.ss_daily_visit_report);
        permissionRequestCodes = new SparseIntArray();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.daily_Task_Report));

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bindViews();
        PermissionHelper.requestPermission(this, Manifest.permission.RECORD_AUDIO);
        PermissionHelper.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        initProgressDialog();

        Date now = new Date();
        CharSequence timestamp = DateFormat.format("yyyy-mm-dd_hh:mm:ss", now);
        CharSequence today = DateFormat.format("yyyyMMddhhmm", now.getTime());
        // The recording name has minute resolution from the "yyyyMMddhhmm" pattern, so recordings
        // made within the same minute share a file in the public Downloads folder.
        audioFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + today + "recorded_audio.wav";
        SharedPreferences loginPrefrence = getSharedPreferences("LoginData", MODE_PRIVATE);
        userId = loginPrefrence.getString("UserId", "");
        routeId = loginPrefrence.getString("RouteId", "");
        psid = loginPrefrence.getString("PSID", "");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // trim() makes a description of only spaces count as empty. The media check
                // compares against "", the value mediaData holds until a media branch succeeds.
                if (descriptionInput.getText().toString().trim().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.description_Message), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                } else if (mediaData.toString().equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.file_should_not_empty), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                } else {
                    checkNetworkAndSubmit(true);
                }
            }
        });
        // Handles the in-app dictation screen, which returns its text in the "result_key" extra.
        // The text is appended directly to the field with no separator, or it replaces the field
        // when the field is empty. A cancelled or failed result is only logged.
        speechLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    Intent resultData = result.getData();
                    // Handle the result
                    if (resultData != null) {
                        String resultText=resultData.getStringExtra("result_key");
                        Log.e("TAGNEW", "Received Result: " +resultText );
                        if (!descriptionInput.getText().toString().isEmpty()){
                            appendedText=descriptionInput.getText().toString()+resultText;
                        }else{
                            appendedText=resultText;
                        }

                        descriptionInput.setText(appendedText);
                        descriptionInput.setSelection(descriptionInput.length());
                    }
                }else
                    Log.e("TAGNEW",":ABC");

            }
        });

        // The img, mic and vid views duplicate the three ImageButtons below, and each pair leads
        // to the same action.
        findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage();
            }
        });
        findViewById(R.id.mic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the permissions and then launches the recorder right away in the same
                // click, so the recorder opens whether or not the permission dialog has been
                // answered.
                String[] permissions = new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAPTURE_AUDIO_OUTPUT};
                askForPermissions(permissions, R.string.ask_to_enable_recording_permission, PERMISSION_REQUEST_CODE);

                startAudioRecording();
            }
        });

        findViewById(R.id.vid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordVideo();
            }
        });
        captureImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage();
            }
        });
        recordAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] permissions = new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAPTURE_AUDIO_OUTPUT};
                askForPermissions(permissions, R.string.ask_to_enable_recording_permission, PERMISSION_REQUEST_CODE);

                startAudioRecording();
            }
        });
        recordVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordVideo();
            }
        });

        // Only afterTextChanged does work. It keeps spokenText equal to the field after every
        // edit, including the setText calls made by the speech handlers.
        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Not used
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Not used
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Update the spokenText variable with the current text in the EditText
                spokenText = descriptionInput.getText().toString();
            }
        });
        findViewById(R.id.mic_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent speechIntent = new Intent(SE_Daily_Visit_Report.this, SpeechToTextActivity.class);
                getSpeechLauncher(SE_Daily_Visit_Report.this)
                        .launch(speechIntent);
            }
        });
        // Clears both the field and spokenText, so the next spoken result does not bring back the
        // deleted text.
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                descriptionInput.setText("");
                spokenText="";
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow uses the same dashboard routing as the back button, and the event
        // is still passed on to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns immediately whenever grantResults has any entry, granted or denied. The settings
     * Snackbar appears only for an empty result, which Android delivers when the request was
     * interrupted, and it shows the rationale text stored for that request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            return;
        }
        Snackbar.make(findViewById(android.R.id.content), permissionRequestCodes.get(requestCode), Snackbar.LENGTH_INDEFINITE)
                .setAction("ENABLE", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // Opens this app's details page in system settings; NEW_TASK, NO_HISTORY
                        // and EXCLUDE_FROM_RECENTS keep the settings screen out of this task and
                        // out of the recents list.
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    }
                }).show();
    }
}
