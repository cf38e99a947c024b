/*
 * Lets the user file a report for the record named by the ButlegerID intent extra: the user
 * captures a camera photo, types a description, and the report is sent through
 * Set_Butlagar_Attendance together with the device location and a geocoded address. onCreate binds
 * the views, builds the progress dialog, reads the intent extras, wires the click handlers and
 * reads the location once. A submit click validates the input, then picks one of two send paths
 * from the stored login TYPE. Both paths share the progress dialog and, on a confirmed insert,
 * return to JE_ViewButlegerActivity. On first use, a three-step tutorial covers photo, description
 * and submit, and records its completion in SharedPreferences.
 */
package patrolling.gandhidham.eps;

import app.sellelor.ActivityHelper;
import app.main.ApiServiceFactory;

import android.app.Activity;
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
import android.view.ViewGroup;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;
import patrolling.AppLocationService;

/**
 * Implements OnShowcaseEventListener so it can be passed to each ShowcaseView builder; its own
 * four callbacks are empty, and each tutorial step installs an anonymous listener after build to
 * chain the next step.
 */
public class JE_Add_ButlegerReportActivity extends AppCompatActivity implements OnShowcaseEventListener {

    public EditText descriptionInput;
    public Button submitButton;
    public ImageView photoView;
    public CircleImageView profileImage;
    public TextView butlegerNameView;

    /**
     * description is copied from the input only after validation passes; butlegerId and
     * butlegerName come from the ButlegerID and ButlegerName extras in onCreate and are sent
     * unchanged with every submit.
     */
    public String description, butlegerId, butlegerName;
    /**
     * Replaced in onCreate by the Photo extra; the literal text "null" selects the placeholder
     * avatar.
     */
    public String photo = "";

    /**
     * Shared by both submit paths; built once in setupProgressDialog, shown before each request
     * and dismissed in each callback branch.
     */
    public Dialog progressDialog;

    public AppLocationService locationService;
    public Uri imageUri;

    /**
     * Passed to the camera intent and matched again in onActivityResult; results with other
     * request codes store nothing.
     */
    public final int imageCaptureRequestCode = 1;

    public ShowcaseView showcaseView;

    /**
     * encodedImage holds the Base64 PNG of the captured photo and stays empty until a capture
     * succeeds, which is what the submit handler checks; mediaType, imageSource and
     * imageSourceName are set in onActivityResult but are not part of the request.
     */
    public String mediaType, imageSource, encodedImage = "", imageSourceName;

    /**
     * The text forms are what the request carries; with no location fix they keep "0.0", and the
     * doubles stay 0.0, which is then what the geocoder is asked about.
     */
    public double latitude, longitude; public String latitudeText = "0.0", longitudeText = "0.0";
    /**
     * Sent as it stands when reverse geocoding fails or finds nothing.
     */
    public String address = "No Address";

    /**
     * Static accessor the Retrofit callbacks use to reach the dialog of the given activity.
     */
    public static Dialog getProgressDialog(JE_Add_ButlegerReportActivity instance) {
        return instance.progressDialog;
    }

    /**
     * Gate for the super-user path: the request is made only when an active network exists and
     * reports both available and connected; otherwise a short toast is shown and nothing is sent.
     */
    public void checkNetworkForSuperUser(boolean status) {

        // To get network status call getActiveNetworkInfo if null = false
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {

            submitReportSuperUser();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable." + "Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }
        /**
         * Sends the report for a SUPERUSER login, putting the user id in the second argument of
         * Set_Butlagar_Attendance with an empty first argument, the reverse of submitReport; all
         * other arguments are the same.
         */
        public void submitReportSuperUser() {

        try {
            progressDialog.show();

            // Missing LoginData keys yield empty strings, so the request still goes out with blank
            // identity fields.
            final String user_Id = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            final String user_type = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
            final String user_name = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("OFFICERNAME", "").toString();


            ApiServiceFactory.createService().Set_Butlagar_Attendance("", user_Id, user_type, butlegerName, encodedImage,user_name, description,latitudeText,longitudeText,address,butlegerId, new Callback<Object>() {
                @Override
                public void success(Object object, Response response) {

                    try {
                        // Success is decided by the response's string form containing this exact
                        // text; any other body, even on an HTTP success, leads to the error toast.
                        if(object.toString().contains("{ResponseMessage=SuccessFully Inserted}")){
                            AlertDialog alertDialog = new AlertDialog.Builder(JE_Add_ButlegerReportActivity.this).create();
                            alertDialog.setTitle(getString(R.string.app_name));
                            alertDialog.setMessage(getString(R.string.ReportSubmittedMessage));
                            alertDialog.setIcon(R.drawable.logo);
                            // The dialog cannot be closed by touching outside it, so its OK button
                            // is the way forward.
                            alertDialog.setCanceledOnTouchOutside(false);

                            alertDialog.setButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(JE_Add_ButlegerReportActivity.this, JE_ViewButlegerActivity.class);
                                    // CLEAR_TOP reuses an existing list screen in the task and
                                    // drops the activities above it; finish closes this form so
                                    // the user cannot go back to it.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alertDialog.show();
                        }
                        else {
                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }

                        // Dismissed after either outcome; the catch below also dismisses it, so an
                        // exception while building the alert does not leave the spinner on screen.
                        getProgressDialog(JE_Add_ButlegerReportActivity.this).dismiss();
                    } catch (Exception e) {
                        getProgressDialog(JE_Add_ButlegerReportActivity.this).dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    // On a transport or HTTP failure the dialog is closed and the user gets the
                    // "Data not Send" toast.
                    getProgressDialog(JE_Add_ButlegerReportActivity.this).dismiss();
                    ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Same network gate as checkNetworkForSuperUser, but it leads to submitReport, which every
     * non-SUPERUSER login uses.
     */
    public void checkNetworkAndSubmit(boolean status) {

        // To get network status call getActiveNetworkInfo if null = false
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {

            submitReport();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable." + "Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }
        /**
         * Sends the report for non-super-user logins, with the user id first and an empty string
         * second in Set_Butlagar_Attendance; the response handling matches submitReportSuperUser.
         */
        public void submitReport() {

        try {
            progressDialog.show();

            final String user_Id = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            final String user_type = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
            final String user_name = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("OFFICERNAME", "").toString();


            ApiServiceFactory.createService().Set_Butlagar_Attendance(user_Id, "", user_type, butlegerName, encodedImage,user_name, description,latitudeText,longitudeText,address,butlegerId, new Callback<Object>() {
                @Override
                public void success(Object object, Response response) {

                    try {
                        // Same exact-text success check as the super-user path.
                        if(object.toString().contains("{ResponseMessage=SuccessFully Inserted}")){
                            AlertDialog alertDialog = new AlertDialog.Builder(JE_Add_ButlegerReportActivity.this).create();
                            alertDialog.setTitle(getString(R.string.app_name));
                            alertDialog.setMessage(getString(R.string.ReportSubmittedMessage));
                            alertDialog.setIcon(R.drawable.logo);
                            alertDialog.setCanceledOnTouchOutside(false);

                            alertDialog.setButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(JE_Add_ButlegerReportActivity.this, JE_ViewButlegerActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alertDialog.show();
                        }
                        else {
                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }

                        getProgressDialog(JE_Add_ButlegerReportActivity.this).dismiss();
                    } catch (Exception e) {
                        getProgressDialog(JE_Add_ButlegerReportActivity.this).dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    // As in the super-user path, any failure closes the dialog and shows the error
                    // toast.
                    getProgressDialog(JE_Add_ButlegerReportActivity.this).dismiss();
                    ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Second tutorial step, pointing at the description field; once it has hidden,
     * showSubmitTutorial starts.
     */
    public void showDescriptionTutorial() {
        // Places the replacement end button at the bottom right of the overlay; all three steps
        // use the same placement.
        final RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The target is resolved by view id in this activity, so setContentView must have run
        // before any tutorial step.
        final ViewTarget target = new ViewTarget(R.id.descriptionInput, this);

        // Assigning the field replaces the previous step's reference, so only the current overlay
        // is held.
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં વર્ણન દાખલ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.view_tutorial_layout)
                .build();
        showcaseView.setButtonPosition(lps);
        // Installed after build so that onShowcaseViewDidHide, which fires once the overlay has
        // fully hidden, can open the next step.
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
     * First tutorial step, started from onCreate until completion is recorded; hiding it leads to
     * showDescriptionTutorial.
     */
    public void showPhotoTutorial() {
        final RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        final ViewTarget target = new ViewTarget(R.id.photoView, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં ક્લિક કરી ફોટો કેપ્ચર કરો.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.view_tutorial_layout)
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
     * Last tutorial step, pointing at the submit button; no step follows it.
     */
    public void showSubmitTutorial() {
        final RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        final ViewTarget target = new ViewTarget(R.id.submitButton, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("બધી માહિતી દાખલ કરીને અહીં ક્લિક કરી સબમિટ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.view_tutorial_layout)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // onCreate checks for AddButlegar set to "true" in ShowcaseData, so the whole
                // chain is skipped on later launches; commit writes synchronously. Leaving before
                // this step hides means the tutorial runs again next time.
                SharedPreferences.Editor showcaseEditor = getSharedPreferences("ShowcaseData", MODE_PRIVATE).edit();
                showcaseEditor.putString("AddButlegar", "true");
                showcaseEditor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });

    }

    // Find views by ID method
    public void findViews() {

        // Must run after setContentView; it binds every view field that the handlers and onCreate
        // use, and tvButlegerName is the id behind butlegerNameView.
        descriptionInput = (EditText) findViewById(R.id.descriptionInput);
        submitButton = (Button) findViewById(R.id.submitButton);
        butlegerNameView = (TextView) findViewById(R.id.tvButlegerName);
        photoView = (ImageView) findViewById(R.id.photoView);
        profileImage=(CircleImageView) findViewById(R.id.profile_image);
    }

    public void setupProgressDialog() {

        // Builds the shared spinner dialog with no title and a transparent window background; a
        // touch outside it does not cancel it.
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_layout);
    }

    /**
     * These activity-level callbacks do nothing; the anonymous listeners set in each tutorial step
     * do the chaining.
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
        // A photo is stored only for RESULT_OK with the capture request code; a cancel or any
        // other result shows a toast and keeps any earlier encodedImage.
        if (resultCode == RESULT_OK) {

            if (requestCode == imageCaptureRequestCode) {
                imageUri = data.getData();
                try {
                    // The camera returns a small thumbnail bitmap in the data extra; if it is
                    // absent, the exception is logged and encodedImage stays as it was, so submit
                    // still blocks when no photo exists.
                    Bitmap capturedImageBitmap = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 is ignored; Base64.DEFAULT inserts
                    // line breaks into the encoded text.
                    capturedImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    encodedImage = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);

                    mediaType = "Image";
                    imageSource = "Gallery";

                    imageSourceName = imageSource;

                    photoView.setImageBitmap(capturedImageBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //  do something according to the button pressed
        switch (item.getItemId()) {
            // The action bar Up arrow goes through the same navigation as the system back key.
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Back opens JE_ViewButlegerActivity with CLEAR_TOP and finishes this form, instead of
        // only popping this screen.
        Intent intent = new Intent(getApplicationContext(), JE_ViewButlegerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.init(this);
        // The layout must be set before findViews and before any ViewTarget lookup in the
        // tutorial.
        setContentView(R.layout.add_butleger_report_layout);

        //setting the action bar back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.menuViewButleger));

        //keep the soft keyboard hidden on opening the activity
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        findViews();
        setupProgressDialog();
        // Intent extras from the caller; both the visible label and the submitted name come from
        // ButlegerName.
        butlegerId = getIntent().getStringExtra("ButlegerID");
        butlegerNameView.setText(getIntent().getStringExtra("ButlegerName"));
        butlegerName = getIntent().getStringExtra("ButlegerName");
         photo =  getIntent().getStringExtra("Photo");

        // The tutorial runs unless the last step has stored "true"; any other stored value, or
        // none, starts it.
        if(!getSharedPreferences("ShowcaseData", MODE_PRIVATE).getString("AddButlegar", "").equals("true")){
            showPhotoTutorial();
        }
        // The literal text "null" means no photo is on file, so the bundled placeholder is shown;
        // otherwise the file name is appended to the upload folder path, passed through
        // ServerSetting.url and loaded by Glide.
        if(photo.equals("null")) {
            Glide.with(this)
                    .load(R.drawable.man)
                    .into(profileImage);
        } else {
            Glide.with(this)
                    .load(e.cop.master.ServerSetting.url("http://patrol-portal.example/Admin/UploadedFiles/Butlagar/"+photo))
                    .into(profileImage);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order, empty description first and then a missing photo; each
                // shows its own error toast and sends nothing. A description made only of spaces
                // passes.
                if (descriptionInput.getText().toString().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.add_divert_button_enter_description), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return;
                }

                if (encodedImage.toString().equals("")) {
                    ToastHelper.show(getApplicationContext(),getString(R.string.butlegar_report_proof), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return;
                }

                description = descriptionInput.getText().toString();

                // Only the exact value SUPERUSER takes the super-user path; any other or missing
                // type uses the regular path.
                String user_type = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "");
                if(user_type.equals("SUPERUSER")){
                    checkNetworkForSuperUser(true);
                } else {
                    checkNetworkAndSubmit(true);
                }
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The camera intent names no output file, so the result comes back as the
                    // thumbnail that onActivityResult handles; with no camera app, an error toast
                    // is shown.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, imageCaptureRequestCode);

                } catch (ActivityNotFoundException anfe) {
                    //display an error message
                    String errorMessage = "Whoops - your device doesn't support capturing images!";
                    Toast.makeText(JE_Add_ButlegerReportActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });


        //Getting current location coordinate
        try {
            locationService = new AppLocationService(JE_Add_ButlegerReportActivity.this);
            // The location is read once, here, from the network provider; moving later does not
            // change the submitted coordinates.
            Location location = locationService.getLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // Assigns the text field inside the parse call, so inside this block the text and
                // the double carry the same value, e.g. "23.07" and 23.07.
                this.latitude = Double.parseDouble(latitudeText = String.valueOf(latitude));
                this.longitude = Double.parseDouble(longitudeText = String.valueOf(longitude));
            }
            Geocoder gcd = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = null;
            try {
                // Uses the fields, so with no fix it looks up 0.0, 0.0. Only the first result's
                // first address line is kept; an empty result throws an index exception, which the
                // generic catch turns into "No Address", and an IOException leaves the default
                // unchanged.
                addresses = gcd.getFromLocation(latitude, longitude, 1);
                address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
            } catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e){
                address = "No Address";
                e.printStackTrace();
            }
        }catch (Exception e){
            // Any failure while creating the location service or the geocoder is only logged, and
            // the location defaults stay in place.
            e.printStackTrace();
        }
    }
}
