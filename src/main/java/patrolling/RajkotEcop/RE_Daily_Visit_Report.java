/*
 * Screen where a logged-in user writes a description, attaches one photo, video or audio clip, and
 * posts it with the current position as a daily visit report. Buttons and preview icons open
 * pickers or capture apps through startActivityForResult, and onActivityResult reads the returned
 * medium, Base64-encodes it into mediaBase64 with a matching mediaType and highlights the chosen
 * kind. Submit checks the description and the medium, then checks connectivity, and submitReport
 * takes a network location, reverse-geocodes it and posts everything with the ids read from the
 * LoginData preferences. A success reply returns to the dashboard, while any other reply leaves
 * the form as it is for another try.
 */
package patrolling.RajkotEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import toast.ToastHelper;
import app.sellelor.ActivityHelper;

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
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import patrolling.AppLocationService;

public class RE_Daily_Visit_Report extends AppCompatActivity {

    public TextView txtTitle, txtSubTitle1, txtSubTitle2;
    public ImageButton imgPhoto, imgVideo, imgAudio;
    public EditText txtDescription;
    public Button btnSubmit;
    /**
     * Custom loader built once in createProgressDialog and shown by submitReport; the request
     * callbacks and the catch around the request dismiss it.
     */
    public Dialog progressDialog;
    /**
     * Filled in onCreate from the LoginData preferences, with an empty string when a key is
     * absent, and sent as PSID, RID and UserID.
     */
    public String psId, routeId, userId;
    /**
     * Hold the single attached medium: each successful pick or capture replaces both, so only the
     * last chosen item is sent. An empty mediaBase64 is what blocks submission; once set,
     * mediaType is Image, Video or Audio.
     */
    public String mediaBase64 = "", mediaType = "";
    /**
     * imageUri takes the camera result's data URI. videoUri is passed as the output target in
     * recordVideo, while the captured file is still read from the data URI the camera returns.
     */
    public Uri imageUri, videoUri;

    /**
     * Created anew on each submit to ask for a network-provider fix.
     */
    public AppLocationService appLocationService;
    /**
     * Numeric position used for reverse geocoding; both start at 0.0 and keep the last fix when a
     * later lookup returns null.
     */
    public double latitude, longitude;

    //Static Request Code
    public final int img_req_code = 30, vdo_req_code = 40, audio_req_code = 50, video_capture_code = 2, audioCaptureCode = 1;
    public static String defaultText = "";

    // GPS Related Variable
    public String latitudeText = "0.0";
    /**
     * Text forms of the position that are actually posted; they start at "0.0" and are rewritten
     * together with the numeric fields whenever a location is found.
     */
    public String longitudeText= "0.0";
    /**
     * Posted as Address: becomes the first address line on geocoding success, empty when the
     * geocoder gives no usable entry, and is left unchanged when the lookup throws IOException.
     */
    public String address="No Address";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the toolbar up arrow through onBackPressed so it also returns to the dashboard.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing dashboard in the task forward and closes the
        // screens above it instead of stacking a new copy; finish then removes this screen.
        Intent intentBack = new Intent(getApplicationContext(), RE_Dashboard.class);
        intentBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentBack);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_re_daily_visit_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.page_title_re_daily_visit_report));
        // Hide The Soft Keyboard on Activity Load
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Binding Views
        bindViews();
        // Built before any click can reach submitReport, which shows it.
        createProgressDialog();
        //==================Getting Shared Preference Objects=================================
        SharedPreferences sp = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // Read once here, so a login change during this screen's life is not seen; UserType, by
        // contrast, is read from the same preferences at submit time.
        userId = sp.getString("UserId", "");
        routeId = sp.getString("RouteId", "");
        psId = sp.getString("PSID", "");

        // Submit Button Click
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: a blank or whitespace-only description is rejected first,
                // then a missing medium, and only when both pass is connectivity tested. Example:
                // a description of two spaces trims to length 0 and stops here even with a video
                // attached.
                if (txtDescription.getText().toString().trim().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.error_Description), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (mediaBase64.toString().equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.error_Media), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    // The true passed here is replaced inside checkNetworkAndSubmit by the live
                    // connectivity result.
                    checkNetworkAndSubmit(true);
                }
            }
        });

        // Image Choose Click
        findViewById(R.id.btnPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageChooser();
            }
        });

        // Audio Record Click
        findViewById(R.id.btnAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Launches any app handling the record-sound action with a duration extra of
                    // 3000 and a 3GPP MIME type; the result returns under audioCaptureCode (1).
                    // With no recorder app installed the launch throws ActivityNotFoundException
                    // and a toast is shown instead.
                    Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                    intent.putExtra(MediaStore.Audio.Media.DURATION, 3000);
                    intent.putExtra(MediaStore.Audio.Media.MIME_TYPE,"audio/3gpp");
                    startActivityForResult(intent,audioCaptureCode);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Your Device Don't Have Application To Record Audio", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        // Video Select Click
        findViewById(R.id.btnVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVideoChooser();
            }
        });


        // Photo Click
        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview icons open the same choosers as the labelled buttons, so an attached
                // medium can be replaced by tapping its icon.
                showImageChooser();
            }
        });


        //audio Click
        imgAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Same recorder launch as the audio button, repeated for the audio icon.
                    Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                    intent.putExtra(MediaStore.Audio.Media.DURATION, 3000);
                    intent.putExtra(MediaStore.Audio.Media.MIME_TYPE,"audio/3gpp");
                    startActivityForResult(intent,audioCaptureCode);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Your Device Don't Have Application To Record Audio", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        //Video Click
        imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVideoChooser();
            }
        });
    }

    //Bind Views
    public void bindViews() {
        // Must run after setContentView, since findViewById searches the inflated layout; the
        // listeners set later in onCreate rely on these fields.
        txtDescription = findViewById(R.id.txtDescription);
        imgPhoto = findViewById(R.id.imgPhoto);
        imgAudio = findViewById(R.id.imgAudio);
        imgVideo = findViewById(R.id.imgVideo);
        btnSubmit = findViewById(R.id.btnSubmit);

        txtTitle = findViewById(R.id.txtTitle);
        txtSubTitle1 = findViewById(R.id.txtSubTitle1);
        txtSubTitle2 = findViewById(R.id.txtSubTitle2);
    }

    // Audio chooser
    public void showAudioChooser() {
        // Offers picking a stored clip from external media under audio_req_code (50) or recording
        // a new one under audioCaptureCode (1); the list index selects the branch, 0 for gallery
        // and 1 for record.
        CharSequence[] items = {"Select from gallery", "Record new Audio"};
        AlertDialog.Builder builder = new AlertDialog.Builder(RE_Daily_Visit_Report.this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                        intent.putExtra(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
                        intent.putExtra(MediaStore.Audio.Media.DURATION, 3000);
                        startActivityForResult(intent, audio_req_code);
                        break;
                    case 1:
                        try {
                            Intent recordIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                            recordIntent.putExtra(MediaStore.Audio.Media.DURATION, 3000);
                            recordIntent.putExtra(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
                            startActivityForResult(recordIntent, audioCaptureCode);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "Your Device Don't Have Application To Record Audio", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        AlertDialog choiceDialog = builder.create();
        choiceDialog.show();
    }

    // Image chooser
    public void showImageChooser() {
        // Index 0 picks any image type and returns under img_req_code (30), whose result is
        // decoded and shrunk; index 1 opens the camera under the literal request code 133.
        CharSequence[] items = {"Select from gallery", "Capture new photo"};
        AlertDialog.Builder builder = new AlertDialog.Builder(RE_Daily_Visit_Report.this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, img_req_code);
                        break;
                    case 1:

                        try {
                            // No EXTRA_OUTPUT is set, so the camera app returns its picture as a
                            // bitmap in the result extras, which is what the code-133 branch of
                            // onActivityResult reads.
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            // start the image capture Intent
                            startActivityForResult(takePictureIntent, 133);
                        } catch (ActivityNotFoundException anfe) {
                            // Reached only when no installed app handles the image-capture action.
                            String errorMessage = "Whoops - your device doesn't support capturing images!";
                            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
        AlertDialog choiceDialog = builder.create();
        choiceDialog.show();
    }


    public void checkNetworkAndSubmit(boolean isInternetPresent) {
        // The flag argument is overwritten with the live state: online means an active network
        // that is both available and connected. A null active network, as in airplane mode, counts
        // as offline and only a toast is shown.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        isInternetPresent = activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
        if (isInternetPresent) {
            // The only path that starts the upload, so no loader, location lookup or request
            // happens while offline.
            submitReport();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    // Video chooser choose Dialog
    public void showVideoChooser() {
        // Index 0 picks a stored video from external media under vdo_req_code (40), where the
        // picked file's size is checked; index 1 records a new one through recordVideo under
        // video_capture_code (2).
        CharSequence[] items = {"Select from gallery", "Record new video"};
        AlertDialog.Builder builder = new AlertDialog.Builder(
                RE_Daily_Visit_Report.this);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, vdo_req_code);
                        break;
                    case 1:
                        try {
                            // A missing camera app makes startActivityForResult in recordVideo
                            // throw ActivityNotFoundException; it is caught here, so the dialog
                            // closes with nothing chosen.
                            recordVideo();
                        } catch (ActivityNotFoundException anfe) {

                        }
                        break;
                }
            }
        });
        AlertDialog choiceDialog = builder.create();
        choiceDialog.show();
    }

    public void recordVideo() {
        // Asks the camera app for a clip at quality extra 0, the low setting, capped by the size
        // and duration extras below.
        Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        videoCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        videoCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        // 5000L * 1024 = 5,120,000 bytes, the same 5000 KB figure the gallery branch checks for
        // picked videos; the long literal matters because this extra is read as a long.
        videoCaptureIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 5000L * 1024);
        // The duration limit is in seconds, so a recording stops after 30 s.
        videoCaptureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        startActivityForResult(videoCaptureIntent,video_capture_code);
    }

    // Get Audio File Path
    public String getAudioFilePath(Uri uri) {
        // Resolves a content URI to a filesystem path by reading the media data column of the
        // first row. It has no error handling, so an empty cursor or missing column throws into
        // the caller's catch in onActivityResult; the cursor comes from managedQuery, which ties
        // it to this activity's lifecycle.
        String[] field = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, field, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String filePath = cursor.getString(columnIndex);

        return filePath;
    }

    // Get Video File Path
    public String getVideoFilePath(Uri uri) {
        // Same lookup as getAudioFilePath, but any failure shows a toast and yields an empty
        // string. Callers then build File(""), which reports length 0 and fails to open, so the
        // error surfaces again in their catch.
        try {
            String[] field = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(uri, field, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String filePath = cursor.getString(columnIndex);
            return filePath;
        } catch (Exception e){
            Toast.makeText(this, "Someting Is Wrong", Toast.LENGTH_SHORT).show();
        }
        return "";
    }

    // Create Progress Dialog
    public void createProgressDialog() {
        // Transparent background and no title leave only the progress layout visible.
        // requestWindowFeature must come before setContentView, because window features cannot be
        // requested once content is added; a tap outside does not close the loader.
        progressDialog = new Dialog(RE_Daily_Visit_Report.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress);
    }

    // ------------------------Submitting Report-----------------------------------
    public void submitReport() {
        // Shown first so the loader covers the location and geocoding work, which runs
        // synchronously before the request is built.
        progressDialog.show();

        appLocationService = new AppLocationService(RE_Daily_Visit_Report.this);

        // Only the network provider is asked; on null the previous position is reused, which on a
        // first submit is 0.0, 0.0.
        Location nwLocation = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);

        if (nwLocation != null) {
            double latitude = nwLocation.getLatitude();
            double longitude = nwLocation.getLongitude();
            // The locals shadow the fields, so this. is needed to change them. Concatenation fills
            // the text field and parsing it back fills the numeric one, keeping both equal: 22.3
            // becomes "22.3" and then 22.3 again.
            this.latitude = Double.parseDouble(latitudeText = "" + latitude);
            this.longitude = Double.parseDouble(longitudeText = "" + longitude);

        }

        // Uses the field values, so a null location geocodes 0.0, 0.0 or the last fix.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // Blocks until the geocoder answers; the max of 1 limits the list to at most one
            // address.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            try {
                // An empty or null list makes get(0) throw; the inner catch then posts an empty
                // address instead of aborting the submit.
                address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
            } catch (Exception e) {
                address = "";
                e.printStackTrace();
            }

        } catch (IOException e) {
            // On IOException, address keeps its previous value ("No Address" on a first submit)
            // and the upload still goes ahead.
            e.printStackTrace();
        }

        try {
            // Posts one request whose body carries the session ids, UserType read now from
            // LoginData, the medium as Base64 text with its type, the trimmed description, the
            // position strings and the address. The whole medium travels in that body, so its
            // Base64 text is about 4/3 of the file size, plus the line breaks Base64.DEFAULT
            // inserts.
            AndroidNetworking.post("https://patrol-service.example/WebService1.asmx/Set_Daily_Task").addBodyParameter("PSID", psId)
                    .addBodyParameter("RID", routeId).addBodyParameter("UserID", userId).addBodyParameter("UserType", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", ""))
                    .addBodyParameter("MediaType", mediaType).addBodyParameter("MediaFile", mediaBase64).addBodyParameter("Description", txtDescription.getText().toString().trim()).addBodyParameter("Latitude", latitudeText).addBodyParameter("Longitude", longitudeText).addBodyParameter("Address", address)
                    .setTag("test").setPriority(Priority.IMMEDIATE).build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Success is an exact text match of the serialized reply against a single
                        // ResponseMessage field. Any other value, key or extra field takes the
                        // failure branch, so a reply with the same message plus a second field is
                        // treated as failed.
                        if (response.toString().equals("{\"ResponseMessage\":\"Successfully Inserted\"}")) {
                            AlertDialog alertDialogSuc = new AlertDialog.Builder(RE_Daily_Visit_Report.this).create();
                            alertDialogSuc.setTitle(getString(R.string.app_name));
                            alertDialogSuc.setMessage(getString(R.string.msgDailyVisitReportSuccess));
                            alertDialogSuc.setIcon(R.drawable.successicon);
                            alertDialogSuc.setCanceledOnTouchOutside(false);
                            // Only OK navigates: it reopens the dashboard with CLEAR_TOP and
                            // finishes this screen, so the sent form is discarded.
                            alertDialogSuc.setButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intentBack = new Intent(RE_Daily_Visit_Report.this, RE_Dashboard.class);
                                    intentBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intentBack);
                                    finish();
                                }
                            });
                            alertDialogSuc.show();
                        } else {
                            AlertDialog alertDialogFail = new AlertDialog.Builder(RE_Daily_Visit_Report.this).create();
                            alertDialogFail.setTitle(getString(R.string.app_name));
                            // Any reply other than the exact success text is shown with the
                            // connection-error message; OK only closes the dialog and leaves the
                            // description and medium in place for another try.
                            alertDialogFail.setMessage(getString(R.string.error_InternetConnect));
                            alertDialogFail.setIcon(R.drawable.failicon);
                            alertDialogFail.setCanceledOnTouchOutside(false);
                            alertDialogFail.setButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialogFail.show();
                        }
                        // Dismissed after the result dialog is shown on both branches; the catch
                        // below dismisses it too if building the dialog throws.
                        progressDialog.dismiss();
                    } catch (Exception e) {

                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(ANError error) {
                    // On a request error the user is told the report was not sent and stays on the
                    // form with the chosen media intact, so submitting again resends the same data.
                    progressDialog.dismiss();
                    // Same connection-error text as a rejected reply, but as a long toast instead
                    // of a dialog.
                    Toast.makeText(getApplicationContext(), getString(R.string.error_InternetConnect), Toast.LENGTH_LONG).show();
                    Log.d("error", error.toString());
                    error.printStackTrace();
                }
            });
        } catch (Exception e) {

            // Catches failures while building or enqueuing the request and hides the loader so the
            // screen stays usable.
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Each branch below is a separate if keyed on a distinct request code (133, 30, 2, 40, 1,
        // 50), so at most one runs per result. Only the camera branch reacts to a cancelled
        // result; the others ignore anything but RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 133) {
            if (resultCode == RESULT_OK) {
                Bitmap photo = null;
                // The camera returns its picture as a Bitmap under the data extra; it is encoded
                // as PNG, where the quality argument of 100 has no effect because PNG is lossless.
                imageUri = data.getData();
                try {
                    photo = (Bitmap) data.getExtras().get("data");

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    mediaBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    mediaType = "Image";


                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Set Title
                txtTitle.setText(getString(R.string.sub_ImageText));
                txtSubTitle1.setText(getString(R.string.sub_ChangeText));
                txtSubTitle2.setText(getString(R.string.sub_MediaDetailText));

                // The highlighted icon marks the kind now attached: the photo icon switches to its
                // hover drawable, while audio and video go back to the plain ones.
                imgPhoto.setImageResource(R.drawable.dphoto_hover);
                imgAudio.setImageResource(R.drawable.daudio);
                imgVideo.setImageResource(R.drawable.dvideo);


            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            }
        }

        // Select Image
        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            // 30 is img_req_code. The stream is closed in finally even if decoding fails, and the
            // bitmap is forced to 150x150 whatever its shape, so a 4000x3000 photo becomes a
            // square 150x150 JPEG. A non-image makes decodeStream return null, the scaling throw,
            // and the catch only logs, leaving any earlier medium attached.
            try {
                Uri uri = data.getData();
                Bitmap bm = null;
                Bitmap ResizedImage = null;

                InputStream is_image;
                is_image = getContentResolver().openInputStream(uri);
                try {
                    bm = BitmapFactory.decodeStream(is_image);
                } finally {
                    is_image.close();
                }
                ResizedImage = Bitmap.createScaledBitmap(bm, 150, 150, true);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ResizedImage.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                // Encoding happens only after scaling, so the posted image is always the small
                // version.
                mediaBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                mediaType = "Image";

                //Set Title
                txtTitle.setText(getString(R.string.sub_ImageText));
                txtSubTitle1.setText(getString(R.string.sub_ChangeText));
                txtSubTitle2.setText(getString(R.string.sub_MediaDetailText));

                imgPhoto.setImageResource(R.drawable.dphoto_hover);
                imgAudio.setImageResource(R.drawable.daudio);
                imgVideo.setImageResource(R.drawable.dvideo);

            } catch (Exception e) {
                Log.v("error", "" + e.getMessage());
            }
        }

        // Capture Video
        if (resultCode == Activity.RESULT_OK && requestCode == video_capture_code) {
            // A recorded clip is read whole into memory in 1 KB chunks and encoded; its size is
            // not checked here, only through the size extra given to the camera in recordVideo.
            String videoPath = getVideoFilePath(data.getData());
            File videoFile = new File(videoPath);
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                InputStream inputStream = null;

                String encodedFile = "";
                inputStream = new FileInputStream(videoFile);
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                try {
                    // read returns -1 at end of file, and only the bytes actually filled are
                    // written, so a final partial chunk of 300 bytes adds 300 bytes, not 1024.
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                } finally {
                    inputStream.close();
                }
                byte[] byteArray = output.toByteArray();
                encodedFile = Base64.encodeToString(byteArray, Base64.DEFAULT);

                mediaBase64 = encodedFile;
                mediaType = "Video";

                //Set Title
                txtTitle.setText(getString(R.string.sub_VideoText));
                txtSubTitle1.setText(getString(R.string.sub_ChangeText));
                txtSubTitle2.setText(getString(R.string.sub_VideoDetailText));

                imgPhoto.setImageResource(R.drawable.dphoto);
                imgAudio.setImageResource(R.drawable.daudio);
                imgVideo.setImageResource(R.drawable.dvideo_hover);

            } catch (Exception e) {
                Log.i("ErrorSolve", e.toString());
                Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        // Video Select
        if (resultCode == Activity.RESULT_OK && requestCode == vdo_req_code) {
            String videoPath = getVideoFilePath(data.getData());
            File videoFile = new File(videoPath);
            // Picked videos must be under 5000 KB, computed as bytes / 1024. Example: 4,500,000
            // bytes is about 4394.5 KB and is accepted, while 6,000,000 bytes is about 5859.4 KB
            // and shows the too-large toast, leaving any earlier medium in place.
            Double bytes = Double.valueOf((videoFile.length()));
            Double kilobytes = (bytes / 1024);

            if(kilobytes < 5000) {
                try {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    InputStream inputStream = null;
                    String encodedFile = "";
                    inputStream = new FileInputStream(videoFile);
                    byte[] buffer = new byte[1024];
                    int bytesRead = 0;
                    try {
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            output.write(buffer, 0, bytesRead);
                        }
                    } finally {
                        inputStream.close();
                    }
                    byte[] byteArray = output.toByteArray();
                    encodedFile = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    mediaBase64 = encodedFile;
                    mediaType = "Video";

                    //Set Title
                    txtTitle.setText(getString(R.string.sub_VideoText));
                    txtSubTitle1.setText(getString(R.string.sub_ChangeText));
                    txtSubTitle2.setText(getString(R.string.sub_VideoDetailText));

                    imgPhoto.setImageResource(R.drawable.dphoto);
                    imgAudio.setImageResource(R.drawable.daudio);
                    imgVideo.setImageResource(R.drawable.dvideo_hover);

                } catch (Exception e) {
                    Log.i("Error in the message789", e.toString());
                    Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast toast = Toast.makeText(getApplicationContext(),
                        "The media file that you have selected is larger than 4MB.Unable to send file", Toast.LENGTH_LONG);
                toast.show();
            }
        }
        // Recorded Audio
        if (resultCode == Activity.RESULT_OK && requestCode == audioCaptureCode) {
            // Recorded audio is resolved to a path with getAudioFilePath; if the URI has no path
            // row, the exception lands in this catch, which logs it and shows its message, and the
            // previous medium stays attached.
            try {
                String audioPath = getAudioFilePath(data.getData());
                File audioFile = new File(audioPath);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                InputStream inputStream = null;
                String encodedFile = "";

                inputStream = new FileInputStream(audioFile);
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                try {
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                } finally {
                    inputStream.close();
                }
                byte[] byteArray = output.toByteArray();

                encodedFile = Base64.encodeToString(byteArray, Base64.DEFAULT);
                mediaBase64 = encodedFile;
                mediaType = "Audio";

                //Set Title
                txtTitle.setText(getString(R.string.sub_AudioText));
                txtSubTitle1.setText(getString(R.string.sub_ChangeText));
                txtSubTitle2.setText(getString(R.string.sub_MediaDetailText));

                imgPhoto.setImageResource(R.drawable.dphoto);
                // The audio icon gets its hover drawable to show that audio is now the attached
                // kind.
                imgAudio.setImageResource(R.drawable.daudio_hover);
                imgVideo.setImageResource(R.drawable.dvideo);

            } catch (Exception e) {
                Log.i("Error in the message789", e.toString());
                Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        // Audio Select
        if (resultCode == Activity.RESULT_OK && requestCode == audio_req_code) {
            // Picked audio (audio_req_code, 50) goes through the same read-and-encode steps as a
            // recording; here failures are only logged, with no toast, and the previous medium
            // stays attached.
            try {
                String audioPath = getAudioFilePath(data.getData());
                File audioFile = new File(audioPath);

                ByteArrayOutputStream output = new ByteArrayOutputStream();
                InputStream inputStream = null;
                String encodedFile = "";

                inputStream = new FileInputStream(audioFile);
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                try {
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                } finally {
                    inputStream.close();
                }
                byte[] byteArray = output.toByteArray();

                encodedFile = Base64.encodeToString(byteArray, Base64.DEFAULT);
                mediaBase64 = encodedFile;
                mediaType = "Audio";

                //Set Title
                txtTitle.setText(getString(R.string.sub_AudioText));
                txtSubTitle1.setText(getString(R.string.sub_ChangeText));
                txtSubTitle2.setText(getString(R.string.sub_MediaDetailText));

                imgPhoto.setImageResource(R.drawable.dphoto);
                imgAudio.setImageResource(R.drawable.daudio_hover);
                imgVideo.setImageResource(R.drawable.dvideo);

            } catch (Exception e) {
                Log.i("Error in the message789", e.toString());
            }

        }
    }
}
