/*
 * Screen where a user files a sighting report for a missing person chosen elsewhere. It shows the
 * person's name and photo from the launching intent, takes a camera picture that is kept as a
 * Base64 string, and collects an address and a description that can be typed or dictated through a
 * speech screen. On submit it checks for an image and an address, then posts the report through
 * the Retrofit service when the stored login type is SUPERUSER, and as a form POST through
 * AndroidNetworking for any other type. Both paths show a blocking progress dialog, judge success
 * by matching the server's reply text, and on success return to the missing-person list. A chain
 * of four showcase overlays can walk the user through photo, address, description and submit.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import patrolling.AppLocationService;
import patrolling.SpeechToTextActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.dradevex.ServiceFactory;
import toast.ToastHelper;
import app.sellelor.ActivityHelper;

/**
 * Also serves as the ShowcaseView event listener passed to each tutorial builder, though each tour
 * step then installs its own listener, and that listener drives the next step.
 */
public class VE_Add_PersonReportActivity extends AppCompatActivity implements OnShowcaseEventListener {
    public String address, imagePath;
    public EditText addressEditText, descriptionEditText;
    /**
     * Text forms of the coordinates. They stay "0.0" when no network fix is found, matching the
     * 0.0 default of the double fields used for geocoding.
     */
    public String latitudeText = "0.0";
    public String longitudeText = "0.0";
    public String addressline = "No Address";
    public AppLocationService appLocationService;
    public double latitude, longitude;
    public String personId, photoUrl;
    public CircleImageView photoImageView;
    public TextView nameTextView;
    public Button submitButton;
    public ImageView capturedImageView;
    public final int CAMERA_REQUEST_CODE = 1;
    public Uri imageUri;
    /**
     * Base64 of the last picture. An empty value is what blocks submission, so it also works as
     * the has-image flag.
     */
    public String encodedImage = "";
    public String selectedFilePath = "";
    /**
     * Request code for the system speech recognizer started by startSpeechRecognition and handled
     * in onActivityResult.
     */
    public static final int REQUEST_CODE_STT = 100;
    public static final int PICK_IMAGE_REQUEST = 100;
    public Dialog progressDialog;
    public ShowcaseView showcaseView;
    public final int maxDescriptionLength = 50;
    /**
     * Copy of the description field kept current by a TextWatcher, so the recognizer result path
     * can append to what is already typed.
     */
    public String descriptionText = "";
    /**
     * Address counterpart of descriptionText, kept current by its own TextWatcher.
     */
    public String addressText = "";
    public String mediaType;
    public String addressSource;
    public String descriptionSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.ve_activity_addmissingpersonreport);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.personlost));
        // Keeps the soft keyboard hidden when the window takes focus, so it only appears once the
        // user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Views must be bound before the intent extras are written into them and before any
        // listener below is attached. The progress dialog is built once here and reused by both
        // submit paths.
        initViews();
        initProgressDialog();
        // The launching screen must supply PersonID, Name and Photo extras. PersonID is sent as
        // the report's MCRID, and Photo is appended to the uploaded-files path to load the
        // picture.
        personId = getIntent().getStringExtra("PersonID");
        nameTextView.setText(getIntent().getStringExtra("Name"));
        photoUrl = getIntent().getStringExtra("Photo");
        // A Photo extra that is empty or holds the literal text "null" shows the placeholder
        // drawable instead of a network load.
        if (!photoUrl.equals("null") && !photoUrl.equals("")) {
            Glide.with(VE_Add_PersonReportActivity.this)
                    .load(e.cop.master.ServerSetting.url("http://patrol.example/UploadedFiles/MissingPerson/" + photoUrl))
                    .into(photoImageView);
        } else {
            Glide.with(VE_Add_PersonReportActivity.this)
                    .load(R.drawable.user_unavailablee)
                    .into(photoImageView);
        }
        // Validation checks the image first, then the address. The description is optional and is
        // sent even when empty.
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (encodedImage.toString().equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.pleaseaddimage), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (addressEditText.getText().toString().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.visitingaddress), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    address = addressEditText.getText().toString();
                    // The TYPE saved at login picks the upload route. Exactly "SUPERUSER" uses the
                    // Retrofit service. Anything else, including a missing value that reads as "",
                    // uses the form POST.
                    if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {
                        submitAsSuperUser(true);
                    } else {
                        submitAsUser(true);
                    }
                }
            }
        });
        // Tapping the preview opens the camera without an output Uri, so the result carries only a
        // small thumbnail bitmap in its extras, which onActivityResult encodes.
        capturedImageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    Intent imageFromCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(imageFromCamera, CAMERA_REQUEST_CODE);
                } catch (ActivityNotFoundException anfe) {
                    String errorMessage = "Whoops - your device doesn't support capturing images!.";
                    Toast toast = Toast.makeText(VE_Add_PersonReportActivity.this, errorMessage, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
        // Best-effort lookup of the current position and a street line. Every failure is logged
        // and swallowed so the screen still opens.
        try {
            appLocationService = new AppLocationService(this);
            // Only the network provider is asked. A null fix leaves latitude and longitude at
            // their 0.0 defaults.
            Location NetworkLocation = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
            if (NetworkLocation != null) {
                double lat = NetworkLocation.getLatitude();
                double lng = NetworkLocation.getLongitude();
                latitudeText = lat + "";
                longitudeText = lng + "";
                latitude = Double.parseDouble(lat + "");
                longitude = Double.parseDouble(lng + "");
            }
            Geocoder geocoder = new Geocoder(VE_Add_PersonReportActivity.this, Locale.getDefault());
            List<Address> addresses;
            try {
                // At most one result is requested. An empty list makes get(0) throw, and the inner
                // catch turns that back into "No Address". An IOException from the geocoder is
                // logged by the outer catch.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                try {

                    addressline = addresses.get(0).getAddressLine(0);
                    addresses.get(0).getLocality();

                    addresses.get(0).getAdminArea();
                    addresses.get(0).getCountryName();
                    addresses.get(0).getPostalCode();
                    addresses.get(0).getFeatureName();

                } catch (Exception e) {
                    addressline = "No Address";
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Mirrors every edit into descriptionText so the recognizer path in onActivityResult
        // appends to the current text rather than an old copy.
        descriptionEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                descriptionText = descriptionEditText.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

        });
        findViewById(R.id.dspeak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target field is stored in LoginData under PersonReport before launching. The
                // launcher callback receives only the result, so it reads this flag to know which
                // field to fill.
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                editor.putString("PersonReport", "Description");
                editor.commit();
                editor.apply();
                Intent intent = new Intent(VE_Add_PersonReportActivity.this, SpeechToTextActivity.class);
                speechLauncher.launch(intent);
            }
        });
        findViewById(R.id.dclear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the field and its copy so a later dictated result does not append to
                // stale text.
                descriptionEditText.setText("");
                descriptionText = "";
            }
        });
        addressEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                addressText = addressEditText.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

        });
        findViewById(R.id.aspeak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hand-off as the description button, but marking Address as the target
                // field.
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                editor.putString("PersonReport", "Address");
                editor.commit();
                editor.apply();
                Intent intent = new Intent(VE_Add_PersonReportActivity.this, SpeechToTextActivity.class);
                speechLauncher.launch(intent);
            }
        });
        findViewById(R.id.aclear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressEditText.setText("");
                addressText = "";
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow reuses onBackPressed, so it also reopens the list.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Reopens the missing-person list with CLEAR_TOP, which closes any activities above an
        // existing list instance in the task, then finishes this form.
        Intent i = new Intent(getApplicationContext(), VE_ViewMissingPersonActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    public void submitAsSuperUser(boolean createNew) {
        // Sends only when an active network exists and reports itself connected. Otherwise a toast
        // is shown and nothing is queued or retried.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            submitViaMissingPersonApi();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the report through the Retrofit service with the progress dialog up. The callback
     * branches are where the dialog is dismissed.
     */
    public void submitViaMissingPersonApi() {
        try {
            progressDialog.show();
            // User id and type come from the LoginData preferences saved at login. Missing keys
            // become empty strings rather than null.
            String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
            // Arguments are positional: two fixed empty strings, the person id, the stored user id
            // and type, the address copied at submit time, the description as typed without
            // trimming, and the Base64 image.
            ServiceFactory.createService().Set_MCR_Detail(
                    "",
                    personId,
                    "",
                    userId,
                    userType,
                    address,
                    descriptionEditText.getText().toString(),
                    encodedImage,
                    new Callback<Object>() {
                        @Override
                        public void success(Object object, Response response) {
                            try {
                                // Success depends on the text form of the returned object. The
                                // searched text includes both braces, so it matches only when that
                                // single entry is the whole printed object. A reply with one more
                                // field prints differently and counts as a failure.
                                if (object.toString().contains("{ResponseMessage=Successfully Inserted}")) {
                                    final AlertDialog alertDialog = new AlertDialog.Builder(VE_Add_PersonReportActivity.this).create();
                                    alertDialog.setTitle(getString(R.string.success));
                                    alertDialog.setMessage(getString(R.string.personlostdataadded));
                                    alertDialog.setIcon(R.drawable.success);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    // The dialog cannot be closed by touching outside it. Its OK
                                    // button reopens the list with CLEAR_TOP and finishes this
                                    // form.
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent i = new Intent(getApplicationContext(), VE_ViewMissingPersonActivity.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                            finish();
                                        }
                                    });
                                    alertDialog.show();
                                } else {
                                    ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                }
                                // Dismissed after either branch. The success dialog stays on
                                // screen above it.
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Transport and HTTP failures land here. The error is only logged and
                        // toasted, and the typed data stays in the form for another try.
                        @Override
                        public void failure(RetrofitError error) {
                            error.printStackTrace();
                            progressDialog.dismiss();
                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                    }
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same connectivity gate as submitAsSuperUser, routing to the form POST used by all
     * non-SUPERUSER logins.
     */
    public void submitAsUser(boolean createNew) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
            submitViaWebApi();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void submitViaWebApi() {
        try {
            progressDialog.show();
            String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
            // Posts the report as form body fields, with SuperUserID left blank and the
            // description trimmed. The "test" tag lets the networking library cancel requests by
            // that tag, and IMMEDIATE sets the queue priority.
            AndroidNetworking.post("http://patrol.example/WebService.asmx/Set_MCR_Detail")
                    .addBodyParameter("MCRDetailID", "")
                    .addBodyParameter("MCRID", personId)
                    .addBodyParameter("UserID", userId)
                    .addBodyParameter("SuperUserID", "")
                    .addBodyParameter("UserType", userType)
                    .addBodyParameter("Address", address)
                    .addBodyParameter("Description", descriptionEditText.getText().toString().trim())
                    .addBodyParameter("Image", encodedImage)
                    .setTag("test").setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {

                        @Override
                        public void onError(ANError anError) {
                            progressDialog.dismiss();
                            Log.d("error", anError.toString());
                            anError.printStackTrace();
                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The serialized reply must equal this text exactly. For example,
                                // {"ResponseMessage":"Successfully Inserted","Id":5} would be
                                // treated as a failure.
                                if (response.toString().equals("{\"ResponseMessage\":\"Successfully Inserted\"}")) {
                                    final AlertDialog alertDialog = new AlertDialog.Builder(VE_Add_PersonReportActivity.this).create();
                                    alertDialog.setTitle(getString(R.string.success));
                                    alertDialog.setMessage(getString(R.string.personlostdataadded));
                                    alertDialog.setIcon(R.drawable.success);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent i = new Intent(getApplicationContext(), VE_ViewMissingPersonActivity.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                            finish();
                                        }
                                    });
                                    alertDialog.show();
                                } else {
                                    ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                }
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Dismissed here as well, so an exception while building the
                                // success dialog does not leave the spinner blocking the screen.
                                progressDialog.dismiss();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Required by OnShowcaseEventListener. The tour steps install their own listeners, so these
     * stay empty.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    //Click To Add Photo
    public void showPhotoTutorial() {
        // Places the showcase end button at the bottom right of the overlay. The same parameters
        // are rebuilt for each step.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // First step of the tour, highlighting the image preview. Hiding it starts
        // showAddressTutorial, which chains on to the description and submit steps.
        ViewTarget target = new ViewTarget(R.id.capturedImageView, this);
        // The builder registers this activity as the listener, then setOnShowcaseEventListener
        // below replaces it with the listener that advances the tour.
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં ક્લિક કરી ફોટો સિલેક્ટ કરો અથવા કેપ્ચર કરો.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
                .build();
        showcaseView.setButtonPosition(layoutParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Runs after the overlay has fully hidden, so the next overlay does not appear on
                // top of this one.
                showAddressTutorial();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });
    }

    //Then Select Address
    public void showAddressTutorial() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Second step, pointing at the address field. The showcaseView field is overwritten by
        // each step and holds only the latest overlay.
        ViewTarget target = new ViewTarget(R.id.etaddress, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં સરનામું દાખલ કરવાનું રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
                .build();
        showcaseView.setButtonPosition(layoutParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Hiding the address step opens the description step.
                showDescriptionTutorial();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });
    }

    //Then Select Description
    public void showDescriptionTutorial() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Third step, pointing at the description field.
        ViewTarget target = new ViewTarget(R.id.etdescription, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં વર્ણન દાખલ કરવાનું રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
                .build();
        showcaseView.setButtonPosition(layoutParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Hiding the description step opens the final submit step.
                showSubmitTutorial();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });
    }

    //Then Select Submit
    public void showSubmitTutorial() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Last step, pointing at the submit button. Hiding it starts no further step.
        ViewTarget target = new ViewTarget(R.id.btnsubmit, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("બધી માહિતી દાખલ કરીને અહીં ક્લિક કરી સબમિટ કરવાનું રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
                .build();
        showcaseView.setButtonPosition(layoutParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Records the completed tour as AddMissingPerson = "true" in the separate
                // ShowcaseData preferences. The value is stored as a string, not a boolean, so any
                // reader must compare the text.
                SharedPreferences sharedPreferences = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("AddMissingPerson", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Binds the widgets from the layout. It must run after setContentView, because findViewById
     * returns null until a layout is set.
     */
    public void initViews() {
        capturedImageView = (ImageView) findViewById(R.id.capturedImageView);
        addressEditText = (EditText) findViewById(R.id.etaddress);
        descriptionEditText = (EditText) findViewById(R.id.etdescription);
        submitButton = (Button) findViewById(R.id.btnsubmit);
        nameTextView = (TextView) findViewById(R.id.tvname);
        photoImageView = (CircleImageView) findViewById(R.id.ivphoto);
    }

    /**
     * Builds the shared spinner dialog once. The submit methods show it and their callbacks
     * dismiss it.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView. Android throws if it is called
        // after content has been added.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_layout);
    }

    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. Results are routed to onSpeechResult.
     */
    public final ActivityResultLauncher<Intent> speechLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onSpeechResult(result));

    /**
     * Receives text from the in-app speech screen under the "result_key" extra. A cancelled or
     * failed result is only logged.
     */
    private void onSpeechResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // Any flag value other than "Address" sends the text to the description field, so
                // a missing flag defaults to description.
                EditText field = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("PersonReport", "").equals("Address")
                        ? addressEditText : descriptionEditText;
                // Appends without a separator: "Near bus" plus a result of "stop" becomes "Near
                // busstop". An empty field simply takes the result. The cursor is then moved to
                // the end.
                String text = !field.getText().toString().isEmpty()
                        ? field.getText().toString() + data.getStringExtra("result_key")
                        : data.getStringExtra("result_key");
                field.setText(text);
                field.setSelection(field.length());
            }
        } else {
            Log.e("TAG", ":ABC");
        }
    }

    /**
     * Builds a free-form recognizer intent that returns one best match. It uses Indian English
     * when is_English is true in LoginData and Gujarati otherwise. If no recognizer is installed,
     * the launch throws and the exception is caught and ignored.
     */
    private void startSpeechRecognition() {
        final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // Get the boolean indicating English is selected
        boolean isEnglishSelected = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getBoolean("is_English", false);

        // Set language based on the saved preference
        if (isEnglishSelected) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-IN");
        } else {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "gu-IN");
        }
        // Silence and minimum-length extras are in milliseconds: 5000 is five seconds of silence,
        // and 200000 is 200 seconds of minimum input.
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 200000);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hello, How can I help you?");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        try {
            startActivityForResult(intent, REQUEST_CODE_STT);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Handles results by request code: recognizer matches from startSpeechRecognition and the
     * camera thumbnail. The speech screen opened by the buttons returns through speechLauncher
     * instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_STT) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The PersonReport flag picks the field. Unlike onSpeechResult, a value that is
                // neither Address nor Description drops the match.
                if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("PersonReport", "").equals("Address")) {
                    // Appends with a space to the copied text: "Near" plus "bus" gives "Near bus",
                    // while an empty field yields " bus" with a leading space.
                    addressText = addressText + " " + matches.get(0);
                    addressEditText.setText(addressText);
                    addressEditText.setSelection(addressEditText.getText().length());
                } else if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("PersonReport", "").equals("Description")) {
                    descriptionText = descriptionText + " " + matches.get(0);
                    descriptionEditText.setText(descriptionText);
                    descriptionEditText.setSelection(descriptionEditText.length());
                }
            }
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                imageUri = data.getData();
                try {
                    // The camera returns its thumbnail under the "data" extra. A missing extra or
                    // bitmap throws and is only logged, which leaves encodedImage unchanged, so
                    // submit still asks for an image.
                    Bitmap capturedBitmap = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect. The bytes are
                    // Base64-encoded with DEFAULT flags, which insert line breaks, and the result
                    // becomes the image sent by both submit paths.
                    capturedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    String image = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    encodedImage = image;
                    mediaType = "Image";
                    addressSource = "Gallery";
                    descriptionSource = "Gallery";
                    capturedImageView.setImageBitmap(capturedBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PICK_IMAGE_REQUEST) {
                // Gallery branch: decodes the picked Uri, resizes the bitmap to 150x150 and sends
                // that as JPEG, while the preview shows the unscaled bitmap. Any failure is logged
                // with its message only.
                try {
                    Uri fullPhotoUri = data.getData();
                    InputStream photoStream = getContentResolver().openInputStream(fullPhotoUri);
                    Bitmap photoBitmap = BitmapFactory.decodeStream(photoStream);
                    photoStream.close();
                    // The aspect ratio is not kept. For example, a 3000x4000 photo is squeezed to
                    // 150x150, so its content appears wider than in the original.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(photoBitmap, 150, 150, true); //set the thumbnail size
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] photoBytes = baos.toByteArray();
                    String encodedPhoto = Base64.encodeToString(photoBytes, Base64.DEFAULT);
                    encodedImage = encodedPhoto;
                    capturedImageView.setImageBitmap(photoBitmap);
                } catch (Exception ex) {
                    Log.v("error789", ex.getMessage() + "");
                }
            }
        }
    }
}
