/*
 * Lets an officer file a report on a person chosen on an earlier screen. A camera photo and a
 * description are both required, and the current network-provider location and its geocoded
 * address are attached when they can be found. onCreate reads the person's ID, name and photo file
 * from the launching intent, wires up the camera and submit handlers, and fills in the location
 * fields; these keep "0.0" and "No Address" when no fix or address is found. On submit, the two
 * inputs are checked and the superuser or regular path is chosen by the TYPE stored in LoginData.
 * Each path checks connectivity and then calls Set_Butlagar_Attendance; the paths differ only in
 * which of the first two arguments carries the user ID. On first use, a tutorial chains three
 * showcase hints (photo, description, submit) and records that it has been seen in ShowcaseData.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;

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
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.amlcurran.showcaseview.ShowcaseView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.report.ApiServiceFactory;

import patrolling.AppLocationService;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

import toast.ToastHelper;

public class GE_Add_ButlegerReportActivity extends AppCompatActivity implements OnShowcaseEventListener {

    public EditText reportEditText;
    public Button submitButton;
    public TextView nameTextView;
    public ImageView photoView;
    /**
     * Replaced in onCreate by the intent's "Photo" extra; both "null" and "" select the default
     * profile drawable instead of a server image.
     */
    public String photoFileName = "";
    public CircleImageView profileImageView;
    public Uri imageUri;
    public Dialog progressDialog;
    /**
     * Matched in onActivityResult to recognise the result of the camera intent started from
     * photoView.
     */
    public final int imageCaptureRequestCode = 1;
    public String mediaType, mediaSource, mediaOrigin;
    /**
     * Base64 text of the captured photo as PNG. It stays empty until a capture succeeds, and the
     * submit handler refuses to send while it is empty.
     */
    public String imageBase64 = "";
    /**
     * These text forms are what gets submitted, so they are also the values the server receives
     * when no location fix or address lookup result is available.
     */
    public String latitudeText = "0.0", longitudeText = "0.0", address = "No Address";
    public AppLocationService locationService;
    /**
     * Numeric coordinates used for the Geocoder lookup; they stay 0.0 when the network provider
     * returns no location.
     */
    public double latitude, longitude;

    /**
     * reportDescription is copied from the text field only at submit time. butlegerId and
     * butlegerName come from the launching intent and are sent with every submission.
     */
    public String reportDescription, butlegerId, butlegerName;

    //Tutorial
    public ShowcaseView showcaseView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.ge_add_butleger_report_activity);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.add_butlegar));

        // Keeps the soft keyboard closed when the screen opens, even though the description field
        // can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //Initialize elements of UI
        initViews();

        //Creating progress dialog
        createProgressDialog();

        // Must come after initViews, because nameTextView and the other view fields are only
        // assigned there.
        butlegerId = getIntent().getStringExtra("ButlegerID");
        nameTextView.setText(getIntent().getStringExtra("ButlegerName"));
        this.butlegerName = getIntent().getStringExtra("ButlegerName");
        photoFileName = getIntent().getStringExtra("Photo");

        // The tutorial keeps appearing until showSubmitTutorial's hide callback stores "true"
        // under AddButlegar. Any other stored value, including the default "", shows it again.
        SharedPreferences prefs = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
        String tutorialSeen = prefs.getString("AddButlegar", "");
        if (!tutorialSeen.equals("true")) {
            showPhotoTutorial();
        }

        // Both the literal text "null" and an empty name mean the person has no stored photo, so
        // the bundled default drawable is loaded instead.
        if (photoFileName.equals("null") || photoFileName.equals("")) {
            Glide
                    .with(GE_Add_ButlegerReportActivity.this)
                    .load(R.drawable.ic_profile_default)
                    .into(profileImageView);

        } else {
            // Builds the profile image address from a fixed server folder plus the file name, then
            // hands it through ServerSetting.url to Glide.
            String url = "http://records-portal.example/e(0p@dm!n/UploadedFiles/Butlagar/" + photoFileName;

            Glide
                    .with(GE_Add_ButlegerReportActivity.this)
                    .load(e.cop.master.ServerSetting.url(url))
                    .into(profileImageView);

        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty description is reported first, then a missing
                // photo. The description is copied and a request dispatched only when both are
                // present.
                if (reportEditText.getText().toString().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.err_empty_report), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }else if (imageBase64.toString().equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.err_select_image), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                } else {
                    reportDescription = reportEditText.getText().toString();
                    // Only the exact value SUPERUSER under TYPE in LoginData picks the superuser
                    // request; any other value, including a missing one, takes the regular path.
                    SharedPreferences prefs = getSharedPreferences("LoginData", MODE_PRIVATE);
                    String USER_TYPE = prefs.getString("TYPE", "");
                    if (USER_TYPE.equals("SUPERUSER"))
                        submitIfOnlineAsSuperUser(true);
                    else
                        submitIfOnline(true);
                }
            }
        });


        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // No output file is supplied, so the camera app returns only a small thumbnail
                    // Bitmap in the "data" extra, which is what onActivityResult reads.
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePictureIntent, imageCaptureRequestCode);

                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(GE_Add_ButlegerReportActivity.this, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The whole location block is wrapped so that a failure in the location service or the
        // Geocoder still lets the screen open with the default location fields.
        try {
            locationService = new AppLocationService(this
            );
            Location location = locationService.getLocation(
                    LocationManager.NETWORK_PROVIDER);
            // With no fix, latitude and longitude remain 0.0 and the Geocoder below is still
            // queried with those values.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                latitudeText = "" + latitude;
                longitudeText = "" + longitude;
                // Parsing the text back yields the same doubles, because a double's string form
                // round-trips exactly.
                this.latitude = Double.parseDouble(latitudeText);
                this.longitude = Double.parseDouble(longitudeText);
            }

            Geocoder geocoder;
            List<Address> addresses = null;
            geocoder = new Geocoder(this, Locale.getDefault());

            try {
                // Asks for at most one result. An IOException returns from onCreate here, which
                // leaves address as "No Address", since this is the last work onCreate does.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                // An empty result list makes get(0) throw, and the catch below turns that back
                // into "No Address". Only the first address line is kept in the field that gets
                // submitted.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only when an active network exists and is both available and connected; otherwise a
     * toast is shown and nothing is sent.
     */
    public void submitIfOnlineAsSuperUser(boolean msg) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            submitAsSuperUser();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the stored user ID in the second argument and leaves the first empty. Type, officer
     * name, person name, photo, description, coordinates, address and person ID fill the remaining
     * positions from LoginData and this activity's fields.
     */
    public void submitAsSuperUser() {
        try {
            // Shown before the request starts; each success, error and failure branch below
            // dismisses it.
            progressDialog.show();
            SharedPreferences prefs = getSharedPreferences("LoginData", MODE_PRIVATE);
            String USER_ID = prefs.getString("UserId", "").toString();
            String USER_TYPE = prefs.getString("TYPE", "").toString();
            String USER_NAME = prefs.getString("OFFICERNAME", "").toString();


            ApiServiceFactory.createApiService().Set_Butlagar_Attendance("", USER_ID, USER_TYPE, butlegerName, imageBase64, USER_NAME, reportDescription, latitudeText, longitudeText, address, butlegerId, new Callback<Object>() {
                @Override
                public void success(Object result, Response response) {
                    try {
                        // Success is recognised only by this substring in the result's toString
                        // form. Any other body shows "Data not Send", even when the HTTP exchange
                        // itself succeeded.
                        if (result.toString().contains("{ResponseMessage=SuccessFully Inserted}")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(GE_Add_ButlegerReportActivity.this).create();
                            alertDialog.setTitle(getString(R.string.alert_success));
                            alertDialog.setMessage(getString(R.string.alert_msg_success));
                            alertDialog.setIcon(R.drawable.tick);
                            // An outside tap does not close the alert, so the user leaves through
                            // OK, which returns to the list screen.
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    Intent intent = new Intent(GE_Add_ButlegerReportActivity.this, GE_ViewButlegerActivity.class);
                                    // If GE_ViewButlegerActivity is already in the back stack,
                                    // CLEAR_TOP removes the activities above it, and finish() also
                                    // closes this screen.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alertDialog.show();
                        } else {
                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                        progressDialog.dismiss();

                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    progressDialog.dismiss();
                    ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same connectivity test as the superuser variant, but leads to the regular
     * request.
     */
    public void submitIfOnline(boolean msg) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            submitAttendance();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the stored user ID in the first argument and an empty second one. The rest of the
     * request and all result handling match submitAsSuperUser.
     */
    public void submitAttendance() {
        try {
            progressDialog.show();
            SharedPreferences prefs = getSharedPreferences("LoginData", MODE_PRIVATE);
            String USER_ID = prefs.getString("UserId", "").toString();
            String USER_TYPE = prefs.getString("TYPE", "").toString();
            String USER_NAME = prefs.getString("OFFICERNAME", "").toString();


            ApiServiceFactory.createApiService().Set_Butlagar_Attendance(USER_ID, "", USER_TYPE, butlegerName, imageBase64, USER_NAME, reportDescription, latitudeText, longitudeText, address, butlegerId, new Callback<Object>() {
                @Override
                public void success(Object result, Response response) {
                    try {
                        // Applies the same substring test as the superuser path, so both paths
                        // treat identical server replies the same way.
                        if (result.toString().contains("{ResponseMessage=SuccessFully Inserted}")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(GE_Add_ButlegerReportActivity.this).create();
                            alertDialog.setTitle(getString(R.string.alert_success));
                            alertDialog.setMessage(getString(R.string.alert_msg_success));
                            alertDialog.setIcon(R.drawable.tick);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    Intent intent = new Intent(GE_Add_ButlegerReportActivity.this, GE_ViewButlegerActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alertDialog.show();
                        } else {
                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                        progressDialog.dismiss();

                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    progressDialog.dismiss();
                    ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second tutorial hint, pointing at the description field. When it finishes hiding, it chains
     * to showSubmitTutorial.
     */
    public void showNameTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Moves the showcase's dismiss button to the bottom-right corner so it does not cover the
        // highlighted view.
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.input_grant_report, GE_Add_ButlegerReportActivity.this);
        showcaseView = new ShowcaseView.Builder(GE_Add_ButlegerReportActivity.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં વર્ણન દાખલ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_button)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showSubmitTutorial();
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
     * First tutorial hint, pointing at the photo view. Hiding it opens the description hint, so
     * the three hints run in a fixed order.
     */
    public void showPhotoTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.ambulance_image, GE_Add_ButlegerReportActivity.this);
        showcaseView = new ShowcaseView.Builder(GE_Add_ButlegerReportActivity.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં ક્લિક કરી ફોટો કેપ્ચર કરો.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_button)
                .build();
        showcaseView.setButtonPosition(lps);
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
     * Last tutorial hint, pointing at the submit button. Its hide callback is the only place the
     * seen flag is stored.
     */
    public void showSubmitTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.btn_submit, GE_Add_ButlegerReportActivity.this);
        showcaseView = new ShowcaseView.Builder(GE_Add_ButlegerReportActivity.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("બધી માહિતી દાખલ કરીને અહીં ક્લિક કરી સબમિટ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_button)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                //Save Preferences
                SharedPreferences.Editor editor = getSharedPreferences("ShowcaseData", MODE_PRIVATE).edit();
                editor.putString("AddButlegar", "true");
                // commit writes the flag synchronously, so the next onCreate reads "true" and
                // skips the tutorial.
                editor.commit();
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
     * Initialize all UI Elements
     */
    public void initViews() {
        reportEditText = (EditText) findViewById(R.id.input_grant_report);
        submitButton = (Button) findViewById(R.id.btn_submit);
        nameTextView = (TextView) findViewById(R.id.butleger_name);
        photoView = (ImageView) findViewById(R.id.ambulance_image);
        profileImageView = (CircleImageView) findViewById(R.id.butleger_image);

    }

    /**
     * Builds the spinner dialog once, so the submit methods can show and dismiss the same
     * instance.
     */
    public void createProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView, since window features cannot be
        // requested after content has been added.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.app_progress_dialog);
    }

    /**
     * These empty callbacks satisfy the listener interface for the activity, which each tutorial
     * builder registers.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //user is returning from capturing an image using the camera
        if (resultCode == RESULT_OK && requestCode == imageCaptureRequestCode) {
            imageUri = data.getData();
            try {

                // The thumbnail Bitmap comes from the "data" extra, because the capture intent did
                // not ask for a full-size file.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                // Base64.DEFAULT wraps the text with line breaks; that wrapped text is exactly
                // what the submit methods send.
                imageBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                mediaType = "Image";
                mediaSource = "Gallery";
                mediaOrigin = "Gallery";

                photoView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (resultCode == RESULT_CANCELED) {
            // Closing the camera without taking a photo lands here and leaves any earlier capture
            // in place.
            Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
        } else {
            /*
             * the user did not capture any image, probably it was due
             * to an error.
             */
            Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {

        // Returns to the list screen rather than to whatever screen lies below, clearing the
        // activities above it if it is already in the stack.
        Intent intent = new Intent(getApplicationContext(), GE_ViewButlegerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow goes through onBackPressed, so both exits lead to the list screen
        // the same way.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
