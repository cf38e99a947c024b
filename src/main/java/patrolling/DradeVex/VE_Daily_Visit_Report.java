/*
 * Collects a daily visit report and posts it to a web service: a text description, exactly one
 * media attachment, and the device location with a reverse-geocoded address. The description can
 * be typed or dictated, either through SpeechToTextActivity (handled by onSpeechResult) or through
 * the system recognizer (handled in onActivityResult). Camera, gallery, video and audio results
 * all arrive in onActivityResult, which base64-encodes the bytes into mediaBase64 and sets
 * mediaType, so each new attachment replaces the previous one. The submit button checks the
 * description and mediaBase64, checkNetworkAndSubmit checks connectivity, and submitDailyTask
 * locates, geocodes and posts. onCreate must run bindViews and setupProgressDialog before any
 * handler can fire, because every handler uses the fields they fill.
 */
package patrolling.DradeVex;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.Manifest;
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
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import app.sellelor.ActivityHelper;
import app.dradevex.PermissionHelper;
import toast.ToastHelper;
import patrolling.AbsRuntimePermission;
import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder;
import androidx.activity.result.contract.ActivityResultContracts;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import patrolling.AppLocationService;
import patrolling.SpeechToTextActivity;

public class VE_Daily_Visit_Report extends AbsRuntimePermission {
    /* Request code for the audio permission request.*/
    public static final int AUDIO_PERMISSION_REQUEST_CODE = 101;
    /**
     * Object of Dialog (Progress Bar).
     */
    public Dialog progressDialog;
    /**
     * Variable for Image, Video, Audio
     */
    public Uri capturedImageUri, pendingUri;
    /**
     * Variables for Screen Components.
     **/
    public EditText descriptionInput;
    /**
     * Their icons are swapped after each attachment, so the one for the current media type is
     * highlighted and the other two are reset.
     */
    public ImageButton photoButton, videoButton, audioButton;
    public Button submitButton;
    /**
     * Relabeled together after each successful attachment to show its caption, hint and remove
     * text.
     */
    public TextView mediaLabelView, mediaHintView, mediaActionView;

    /**
     * The following variables contain the basic information
     * that need to be passed to the webservice
     **/
    public String routeId, psId, userId;
    /**
     * An empty mediaBase64 means no attachment yet, and the submit button refuses to send in that
     * case. mediaType is set alongside it to "Image", "Video" or "Audio" and is sent as the
     * MediaType field.
     */
    public String mediaBase64 = "", mediaType = "";
    /**
     * Location Variables
     */
    public AppLocationService locationService;
    /**
     * Start at 0.0 as double fields. If submitDailyTask gets no location, geocoding runs on
     * whatever values these already hold.
     */
    public double latitude, longitude;
    /**
     * These must match the codes the intents are launched with. audioRecordRequestCode 1 equals
     * the setRequestCode(1) passed to the recorder, and videoCaptureRequestCode 2 is used by the
     * video dialog. The camera uses the literal 133 instead.
     */
    public final int galleryImageRequestCode = 30, galleryVideoRequestCode = 40, galleryAudioRequestCode = 50,
            videoCaptureRequestCode = 2,
    audioRecordRequestCode = 1;
    /**
     * Values sent when no location fix or address is obtained: "0.0" for both coordinates, and "No
     * Address" until a geocode attempt overwrites it.
     */
    public String latitudeText = "0.0", longitudeText = "0.0", addressText = "No Address";
    /**
     * Path of the recorded audio file
     */
    public static String audioFilePath;

    /**
     * Variables for Speech to Text Recognition
     */
    public static String statusMessage = "";
    /**
     * Used both to launch the system recognizer in promptSpeechInput and to pick its result out in
     * onActivityResult.
     */
    public static final int SPEECH_REQUEST_CODE = 100;
    /**
     * Kept equal to the description text by the TextWatcher, so a system-recognizer result is
     * appended to whatever is currently typed.
     */
    public String speechText = "";

    // Define ActivityResultLauncher using registerForActivityResult
    public final ActivityResultLauncher<Intent> speechLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // Registered in a field initializer, so registration happens before the activity
                // is started, as registerForActivityResult requires.
                onSpeechResult(result);
            });

    // Handle the result
    private void onSpeechResult(ActivityResult result) {
        // Only a RESULT_OK with data changes the text. The "result_key" extra is appended
        // directly, with no separator, so "Road clear" followed by "gate locked" becomes "Road
        // cleargate locked". An empty field is simply replaced.
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String newText = descriptionInput.getText().toString();
                if (!newText.isEmpty()) {
                    newText = descriptionInput.getText().toString() + data.getStringExtra("result_key");
                } else {
                    newText = data.getStringExtra("result_key");
                }
                descriptionInput.setText(newText);
                // Puts the cursor at the end so further typing continues after the dictated text.
                descriptionInput.setSelection(descriptionInput.length());
            }
        } else {
            // Handle cancellation or error
            Log.e("TAG",":ABC");
        }
    }

    /**
     * Starts the system speech recognizer
     */
    private void promptSpeechInput() {
        // The language comes from the LoginData preference is_English. When it is missing or
        // false, Gujarati (gu-IN) is requested, otherwise Indian English (en-IN).
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        if (!getSharedPreferences("LoginData", MODE_PRIVATE).getBoolean("is_English", false)) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "gu-IN");
        } else {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-IN");
        }
        // Times are in milliseconds: 5000 is five seconds of silence, and the minimum length of
        // 200000 is 200 seconds.
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 200000);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hello, How can I help you?");
        // Only one result is asked for, and onActivityResult reads index 0 of EXTRA_RESULTS.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        try {
            // If no speech recognizer is installed, the exception is swallowed and nothing visible
            // happens.
            startActivityForResult(intent, SPEECH_REQUEST_CODE);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    /**
     * No follow-up action runs after a grant. The audio handlers start recording right after
     * requesting permission instead of waiting here.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {}

    /**
     * Begins audio recording
     */
    public void startAudioRecording() {
        try {
            // The recorder writes to audioFilePath, which onActivityResult reads back under
            // audioRecordRequestCode (1). With auto-start off, the user begins recording on the
            // recorder screen, and the display stays on meanwhile.
            AndroidAudioRecorder.with(this)
                    .setFilePath(audioFilePath)
                    .setColor(ContextCompat.getColor(this, R.color.recorder_bg))
                    .setRequestCode(1)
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

    /*
     * Binds view by Ids
     */
    public void bindViews() {
        // This must run after setContentView or every lookup returns null. The id photoButton3 is
        // bound to the video button.
        descriptionInput = (EditText) findViewById(R.id.taskDescriptionEditText);
        photoButton = (ImageButton) findViewById(R.id.photoButton2);
        audioButton = (ImageButton) findViewById(R.id.audioButton);
        videoButton = (ImageButton) findViewById(R.id.photoButton3);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        mediaLabelView = (TextView) findViewById(R.id.audioLabel);
        mediaHintView = (TextView) findViewById(R.id.audioContent);
        mediaActionView = (TextView) findViewById(R.id.audioAction);
    }



    /*
     * Capture Image
     * */
    public void captureImage() {
        // No output Uri is supplied, so the camera returns only a small thumbnail Bitmap in the
        // "data" extra, which the handler for request code 133 in onActivityResult encodes.
        try {
            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, 133);

        } catch (ActivityNotFoundException anfe) {
            Toast toast = Toast.makeText(getApplicationContext(),
                    "Whoops - your device doesn't support capturing images!",
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /*
     * Submits the daily task to the web service
     * */
    public void submitDailyTask() {
        // The progress dialog is shown first, then the location is read from the network provider
        // only.
        progressDialog.show();
        locationService = new AppLocationService(this);
        Location location = locationService.getLocation(LocationManager.NETWORK_PROVIDER);
        // With no fix, latitude, longitude and their text forms keep their previous values, which
        // are 0.0 and "0.0" on the first submit.
        if (null != location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            latitudeText = latitude + "";
            longitudeText = longitude + "";
            // Parsing the text back yields the same doubles, so the fields and the strings sent
            // stay consistent.
            this.latitude = Double.parseDouble(latitudeText);
            this.longitude = Double.parseDouble(longitudeText);
        }
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // At most one address is requested. An IOException leaves addressText unchanged ("No
            // Address" the first time), while an empty or null result throws inside the inner try
            // and sets addressText to "".
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            try {
                // Only the first address line is sent. The other parts read below do not reach the
                // request.
                addressText = addresses.get(0).getAddressLine(0);
                String cityName = addresses.get(0).getLocality();
                String stateName = addresses.get(0).getAdminArea();
                String countryName = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
            } catch (Exception e) {
                addressText = "";
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            progressDialog.show();
            // Form-encoded POST. UserType comes from the LoginData preference TYPE and defaults to
            // "". The description is trimmed, and the coordinates and address are sent as strings.
            AndroidNetworking.post("https://patrolling.example/Patrol_WebService.asmx/Set_Daily_Task")
                    .addBodyParameter("PSID", psId)
                    .addBodyParameter("RID", routeId)
                    .addBodyParameter("UserID", userId)
                    .addBodyParameter("UserType", getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", ""))
                    .addBodyParameter("MediaType", mediaType)
                    .addBodyParameter("MediaFile", mediaBase64)
                    .addBodyParameter("Description", descriptionInput.getText().toString().trim())
                    .addBodyParameter("Latitude", latitudeText)
                    .addBodyParameter("Longitude", longitudeText)
                    .addBodyParameter("Address", addressText)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener()
                    {

                        @Override
                        public void onError(ANError error)
                        {
                            // A transport or parse error is logged and the user is told the data
                            // was not sent.
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), getString(R.string.fail_to_send_data), Toast.LENGTH_LONG).show();
                            Log.d("error", error.toString());
                            error.printStackTrace();
                        }

                        @Override
                        public void onResponse(JSONObject response)
                        {
                            try
                            {
                                // Success is decided by exact equality of the serialized JSON, so
                                // any extra field or different message takes the error branch.
                                // Only {"ResponseMessage":"Successfully Inserted"} counts as
                                // success.
                                if(response.toString().equals("{\"ResponseMessage\":\"Successfully Inserted\"}"))
                                {
                                    AlertDialog alertDialog = new AlertDialog.Builder(VE_Daily_Visit_Report.this).create();
                                    alertDialog.setTitle(getString(R.string.success));
                                    alertDialog.setMessage(getString(R.string.send_patrolling_data_success));
                                    alertDialog.setIcon(R.drawable.success_icon);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            // CLEAR_TOP plus finish returns to an existing
                                            // dashboard instance and removes this screen from the
                                            // back stack.
                                            Intent intent = new Intent(VE_Daily_Visit_Report.this,VE_Dashboard.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    alertDialog.show();
                                }
                                else
                                {
                                    AlertDialog alertDialog = new AlertDialog.Builder(VE_Daily_Visit_Report.this).create();
                                    alertDialog.setTitle(getString(R.string.error));
                                    alertDialog.setMessage(getString(R.string.fail_to_send_data));
                                    alertDialog.setIcon(R.drawable.error_icon);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok),new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            // The error dialog only closes, leaving the
                                            // description and attachment in place so the user can
                                            // submit again.
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialog.show();
                                }
                                // Runs after either dialog is shown. The catch block below also
                                // dismisses it if building a dialog throws.
                                progressDialog.dismiss();
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
     * Check the network availability and submit the report
     * */
    public void checkNetworkAndSubmit(boolean flag) {
        // Submits only when an active network exists and reports both available and connected.
        // Otherwise a toast is shown and nothing is sent.
        ConnectivityManager connectivityMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityMgr.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected())
            submitDailyTask();
        else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * Start Video Recording
     */
    public void startVideoRecording() {
        try {
            // Only shows the configuration dialog; the camera is launched from its OK button.
            showVideoQualityDialog();
        } catch (ActivityNotFoundException anfe) {
        }
    }

    public void showVideoQualityDialog() {
        // The dialog is cancelable, so dismissing it without pressing OK starts no recording.
        AlertDialog.Builder videoQualityDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppDialog));
        videoQualityDialog.setMessage("Please set minimum video resolution to record").setCancelable(
                true).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();

                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 2);
                        // The size limit is in bytes, 5000 × 1024 = 5,120,000, and the duration
                        // limit is in seconds, so recordings stop at 30 seconds.
                        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 5000L * 1024);
                        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
                        // The result returns under videoCaptureRequestCode and is read as a file
                        // path through getSafePathFromUri.
                        startActivityForResult(intent, videoCaptureRequestCode);

                    }
                });
        AlertDialog alert = videoQualityDialog.create();
        alert.setTitle("Video Configuration");
        alert.show();
    }


    /**
     * Reads the file path from the DATA column of the first row. Unlike getSafePathFromUri, any
     * failure here propagates to the caller.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    /**
     * Returns the path of file referred by content:// type Uri
     *
     * @param contentUri Uri whose path is to be returned
     * @return Path of file referred by the Uri, or an empty string on failure
     */
    public String getSafePathFromUri(Uri contentUri) {
        // On any failure this shows a toast and returns "". Callers then build File(""), whose
        // length is 0 and whose FileInputStream throws, so they end up in their own catch blocks.
        String imagePath;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            imagePath = cursor.getString(column_index);
        } catch (Exception e) {
            // show a message if the file path cannot be retrieved via DATA column.
            Toast.makeText(this,"Someting Is Wrong",Toast.LENGTH_SHORT).show();
            imagePath = "";
        }
        return imagePath;
    }

    /**
     * Sets up the progress dialog UI
     */
    public void setupProgressDialog() {
        // The window feature must be requested before setContentView, as Android requires. The
        // dialog has a transparent background and no title, and ignores touches outside it.
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress);
    }


    /**
     * Method to get Intent Result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Each block below tests its own request code, and the video, gallery and audio blocks
        // also require RESULT_OK.
        super.onActivityResult(requestCode, resultCode, resultData);
        switch (requestCode) {
            case SPEECH_REQUEST_CODE:
                // The first recognition is appended after a space. Since speechText tracks the
                // field, "gate locked" plus "all clear" gives "gate locked all clear", and an
                // empty field gives " all clear".
                if (resultCode == RESULT_OK && null != resultData) {
                    ArrayList<String> result = resultData.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    speechText = speechText + " " + result.get(0);

                    descriptionInput.setText(speechText);
                    descriptionInput.setSelection(descriptionInput.getText().length());
                }
                break;
        }

        // The Bitmap comes from the "data" thumbnail extra. PNG is lossless, so the quality value
        // 100 has no effect on it. A failure during encoding is only printed, but the labels below
        // are still updated.
        if (requestCode == 133) {
            if (resultCode == RESULT_OK) {
                capturedImageUri = resultData.getData();
                try {
                    Bitmap photo = null;
                    Bundle extras = resultData.getExtras();
                    photo = (Bitmap) extras.get("data");
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    mediaBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    mediaType = "Image";
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Highlights the photo icon and resets the audio and video icons.
                mediaLabelView.setText(getString(R.string.imageCaption));
                mediaHintView.setText(getString(R.string.captionTaskType));
                mediaActionView.setText(getString(R.string.removeImage));
                photoButton.setImageResource(R.drawable.ic_image_ecop_primary_blue_36dp);
                audioButton.setImageResource(R.drawable.ic_action_mic);
                videoButton.setImageResource(R.drawable.ic_action_video);
            } else if (resultCode == RESULT_CANCELED) {
                // User cancelled the image capture
                Toast.makeText(getApplicationContext(), "User cancelled image capture",
                        Toast.LENGTH_SHORT).show();
            }
        }

        // The picked image is scaled to exactly 150 by 150, so its aspect ratio is not kept; for
        // example, 4000×3000 becomes 150×150. It is then re-encoded as JPEG at quality 100.
        if (requestCode == galleryImageRequestCode && resultCode == RESULT_OK) {
            try {
                Uri uri = resultData.getData();
                InputStream imageStream = getContentResolver().openInputStream(uri);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(imageStream);
                } finally {
                    // The stream is closed even when decoding throws.
                    imageStream.close();
                }
                // If decodeStream returned null, this call throws, and the outer catch only logs
                // the message, so the earlier attachment stays.
                bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] imageBytes = baos.toByteArray();
                mediaBase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                mediaType = "Image";
                mediaLabelView.setText(getString(R.string.imageCaption));
                mediaHintView.setText(getString(R.string.captionTaskType));
                mediaActionView.setText(getString(R.string.removeImage));
                photoButton.setImageResource(R.drawable.ic_image_ecop_primary_blue_36dp);
                audioButton.setImageResource(R.drawable.ic_action_mic);
                videoButton.setImageResource(R.drawable.ic_action_video);
            } catch (Exception e) {

                Log.v("error", e.getMessage() + "");

            }
        }

        /**
         * Video Result Code
         */
        if (resultCode == RESULT_OK && requestCode == videoCaptureRequestCode) {
            //Video captured successfully, encode it for upload
            String videoPath;
            // The whole file is read into memory in 1 KiB chunks before encoding. The size cap
            // comes only from the recorder's own limits.
            videoPath = getSafePathFromUri(resultData.getData());
            File file = new File(videoPath);
            try {
                final byte[] buffer = new byte[1024];
                int bytesRead;
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                InputStream inputStream = null;
                inputStream = new FileInputStream(file);
                try {
                    // read returns -1 at end of file, and only the bytes actually read are copied
                    // each time.
                    while (-1 != (bytesRead = inputStream.read(buffer))) {
                        output.write(buffer, 0, bytesRead);
                    }
                } finally {
                    inputStream.close();
                }
                byte[] data = output.toByteArray();
                mediaBase64 = Base64.encodeToString(data, Base64.DEFAULT);
                mediaType = "Video";

                mediaLabelView.setText(getString(R.string.videoCaption));
                mediaHintView.setText(getString(R.string.captionTaskType));
                mediaActionView.setText(getString(R.string.removeVideo));
                photoButton.setImageResource(R.drawable.ic_action_image);
                audioButton.setImageResource(R.drawable.ic_action_mic);
                videoButton.setImageResource(R.drawable.ic_action_videocam_ecop_primary_blue_36dp);
            } catch (Exception e) {
                Log.i("ErrorSolve", e.toString());
                // Any failure, including the "" path from getSafePathFromUri, is logged and shown
                // as a toast, and the earlier attachment stays.
                Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        if (resultCode == RESULT_OK && requestCode == galleryVideoRequestCode) {
            //Video selected from the Gallery, encode it if it is small enough
            String filePath = getSafePathFromUri(resultData.getData());
            File file = new File(filePath);
            // The size is in KiB. A 4,608,000-byte file is 4500 KiB and is accepted, while a
            // 6,000,000-byte file is about 5859.4 KiB and is rejected.
            double sizeKib = file.length() / 1024.0;
            if (sizeKib < 5000.0) {
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    InputStream inStream = new FileInputStream(file);
                    byte[] buf = new byte[1024];
                    int len;
                    try {
                        while (-1 != (len = inStream.read(buf))) {
                            bos.write(buf, 0, len);
                        }
                    } finally {
                        inStream.close();
                    }
                    byte[] data = bos.toByteArray();
                    mediaBase64 = Base64.encodeToString(data, Base64.DEFAULT);
                    mediaType = "Video";
                    mediaLabelView.setText(getString(R.string.videoCaption));
                    mediaHintView.setText(getString(R.string.captionTaskType));
                    mediaActionView.setText(getString(R.string.removeVideo));
                    photoButton.setImageResource(R.drawable.ic_action_image);
                    audioButton.setImageResource(R.drawable.ic_action_mic);
                    videoButton.setImageResource(R.drawable.ic_action_videocam_ecop_primary_blue_36dp);
                } catch (Exception e) {
                    Log.i("Error in the message789", e.toString());
                    Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                // A rejected file leaves the earlier attachment and labels unchanged.
                Toast.makeText(getApplicationContext(), "The media file that you have selected is larger than 4MB.Unable to send file", Toast.LENGTH_LONG).show();
            }
        }

        // A recording the user backed out of (RESULT_CANCELED) is not attached. It reads the file
        // at audioFilePath. If there is none, FileInputStream throws, the exception is only
        // printed, and mediaBase64 and mediaType keep their earlier values.
        if (requestCode == audioRecordRequestCode && resultCode == RESULT_OK) {
            File file = new File(audioFilePath);
            // Starts as an empty array and is replaced by the file's bytes once the read succeeds.
            byte[] data = new byte[0];
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                InputStream inStream = new FileInputStream(file);
                byte[] buf = new byte[1024];
                int len;
                try {
                    while (-1 != (len = inStream.read(buf))) {
                        bos.write(buf, 0, len);
                    }
                } finally {
                    inStream.close();
                }
                data = bos.toByteArray();
                mediaBase64 = Base64.encodeToString(data, Base64.DEFAULT);

                mediaType = "Audio";
                // The audio attachment highlights the mic icon and resets the photo and video
                // icons.
                mediaLabelView.setText(getString(R.string.videoCaption));
                mediaHintView.setText(getString(R.string.voiceTaskType));
                mediaActionView.setText(getString(R.string.removeImage));
                photoButton.setImageResource(R.drawable.ic_action_image);
                audioButton.setImageResource(R.drawable.ic_action_mic_ecop_primary_blue_36dp);
                videoButton.setImageResource(R.drawable.ic_action_video);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Returns to the dashboard with CLEAR_TOP and finishes this screen. super.onBackPressed
        // then runs on the already-finishing activity.
        Intent intent = new Intent(getApplicationContext(), VE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout is set before bindViews, and the progress dialog is built
        // before any click can reach submitDailyTask.
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.ve_daily_visit_report);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.daily_visit_report));

        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bindViews();

        // Asks for microphone, fine location and external storage permission when the screen
        // opens.
        PermissionHelper.requestPermission(this, Manifest.permission.RECORD_AUDIO);
        PermissionHelper.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setupProgressDialog();

        Date now = new Date();
        DateFormat.format("yyyy-mm-dd_hh:mm:ss", now);
        // hh is the 12-hour hour with no AM/PM marker, so 02:05 and 14:05 on the same day give the
        // same stamp and the same file name.
        CharSequence timeStamp = DateFormat.format("yyyyMMddhhmm", now.getTime());
        // The file goes into the public Downloads directory. Being static, the path is shared by
        // all instances and is reset on each onCreate.
        audioFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + timeStamp + "recorded_audio" + ".wav";
        // The identifiers sent with every report come from LoginData and default to "" when
        // absent.
        SharedPreferences loginPrefs = getSharedPreferences("LoginData", MODE_PRIVATE);
        userId = loginPrefs.getString("UserId", "");
        routeId = loginPrefs.getString("RouteId", "");
        psId = loginPrefs.getString("PSID", "");
        submitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The description is checked first (blank or whitespace fails), then the
                // attachment, and only then is the network checked.
                if (descriptionInput.getText().toString().trim().length() == 0) {
                    ToastHelper.showToast(getApplicationContext(), getString(R.string.please_enter_information), Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
                } else if (mediaBase64.toString().equals("")) {
                    ToastHelper.showToast(getApplicationContext(), getString(R.string.pleasePickMedia), Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
                } else {
                    checkNetworkAndSubmit(true);
                }


            }
        });

        // The row layouts and the icon buttons below have matching handlers, so tapping either
        // starts the same action.
        findViewById(R.id.photoLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureImage();
            }
        });

        findViewById(R.id.audioLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recording is started right after the request is issued, without waiting for the
                // grant result.
                String audioPermissions[] = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAPTURE_AUDIO_OUTPUT};
                requestAppPermissions(audioPermissions, R.string.per_audio, AUDIO_PERMISSION_REQUEST_CODE);
                startAudioRecording();
            }
        });

        findViewById(R.id.videoLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVideoRecording();
            }
        });




        /*
         * Button events on photo capture, audio ,video
         * */
        photoButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                captureImage();
            }
        });

        audioButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String audioPermissions[] = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAPTURE_AUDIO_OUTPUT};
                requestAppPermissions(audioPermissions, R.string.per_audio, AUDIO_PERMISSION_REQUEST_CODE);
                startAudioRecording();
            }
        });

        videoButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startVideoRecording();
            }
        });

        /*
         * Description input
         * */
        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText from dictation, updates speechText so the two stay
                // in step.
                speechText = descriptionInput.getText().toString();
            }
        });

        findViewById(R.id.skSpeech).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launch SpeechToTextActivity
                Intent intent = new Intent(VE_Daily_Visit_Report.this, SpeechToTextActivity.class);
                // Its result is delivered to onSpeechResult through the registered launcher, not
                // to onActivityResult.
                speechLauncher.launch(intent);
            }
        });
        findViewById(R.id.skClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the field and speechText, so the next system-recognizer result is
                // not appended to old text.
                descriptionInput.setText("");
                speechText="";
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow behaves like the back button and returns to the dashboard.
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                break;
        }
        // The superclass result is returned even after the home item is handled.
        return super.onOptionsItemSelected(item);
    }
}
