/*
 * Lets a user attach a photo, a name and optional details to the person whose id, name and photo
 * file arrive as intent extras, and posts them to the server. onCreate binds the views, shows that
 * person's photo, starts a four-step showcase tutorial on first use and does a one-time location
 * and address lookup. The picker dialog starts either a gallery pick or a camera capture, and
 * onActivityResult turns the returned image into Base64 in encodedPhoto. The submit click requires
 * that photo and a non-empty name, then branches on the stored login type, checks connectivity and
 * sends through the shared API service. On a confirmed insert the user is sent back to
 * JE_ViewMissingPersonActivity.
 */
package patrolling.gandhidham.eps;

import app.sellelor.ActivityHelper;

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

import androidx.appcompat.app.AppCompatActivity;

import com.github.amlcurran.showcaseview.ShowcaseView;

import com.bumptech.glide.Glide;

import app.main.ApiServiceFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;

import toast.ToastHelper;
import patrolling.AppLocationService;

public class JE_Add_PersonReportActivity extends AppCompatActivity implements OnShowcaseEventListener {

    public EditText nameInput, detailsInput;
    public Button submitButton;
    public Dialog progressDialog;
    public TextView personNameView;
    public CircleImageView photoView;
    public ImageView pickerImage;
    public static final int PICK_IMAGE_REQUEST = 100;
    /**
     * encodedPhoto starts as an empty string so the submit click can tell that no photo has been
     * picked yet. personName is filled only on a valid submit click and read by both send methods.
     */
    public String personId, personName, photoName, encodedPhoto = "", photoSourceLabel, mediaType, mediaKind, photoSource, pendingImage = "";
    public Uri imageUri;
    public ShowcaseView showcaseView;

    /**
     * These defaults survive whenever the location lookup in onCreate gets no fix or no address.
     */
    public String latitudeText = "0.0", longitudeText = "0.0", addressText = "No Address";
    public double latitude, longitude;
    public AppLocationService locationService;
    public final int imageQuality = 50;
    /**
     * Request code for camera results; the camera branch of the picker passes the literal 1, so
     * the two must stay equal or captures will be ignored in onActivityResult.
     */
    public final int captureRequestCode = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick or capture leaves the earlier photo and
        // preview untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == captureRequestCode) {
                imageUri = data.getData();

                try {
                    // Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap in
                    // the "data" extra, and that thumbnail is what gets encoded and shown.
                    Bitmap bmp = (Bitmap) data.getExtras().get("data");

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless and ignores the quality value, so the payload size depends
                    // only on the thumbnail's dimensions.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    // Base64.DEFAULT wraps its output with line breaks, so the string sent to the
                    // server contains newlines.
                    encodedPhoto = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    mediaType = "Image";
                    photoSource = "Gallery";
                    photoSourceLabel = "Gallery";
                    pickerImage.setImageBitmap(bmp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A separate check rather than an else branch; the two request codes are distinct, so
            // at most one branch runs.
            if (requestCode == PICK_IMAGE_REQUEST) {
                try {

                    Uri filePath = data.getData();
                    InputStream inputStream = getContentResolver().openInputStream(filePath);
                    // decodeStream returns null for data it cannot decode; createScaledBitmap then
                    // throws, which lands in the catch below and shows the error toast.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();

                    // The image is forced to exactly 150 by 150 without keeping its aspect ratio,
                    // so a 3000 by 2000 photo is squashed to 150 by 150 before encoding.
                    Bitmap bp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteArray = stream.toByteArray();

                    encodedPhoto = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    // The preview shows the full decoded bitmap, not the 150 by 150 copy that is
                    // actually encoded and sent.
                    pickerImage.setImageBitmap(bitmap);

                } catch (Exception e) {
                    Log.v("error789", "" + e.getMessage());
                    ToastHelper.show(getApplicationContext(), "Could not load the selected photo.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens the list screen. FLAG_ACTIVITY_CLEAR_TOP removes everything above an
        // existing instance of it instead of stacking a new copy, and this screen is finished
        // either way.
        Intent parent = new Intent(getApplicationContext(), JE_ViewMissingPersonActivity.class);
        parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(parent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_je_add_person_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.add_missing_person_report));
        // Keeps the soft keyboard hidden when the screen opens, so it does not cover the photo
        // picker and tutorial targets.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bindViews();
        setupProgressDialog();
        // The tutorial runs unless completeShowcaseTutorial has stored exactly "true"; a missing
        // key reads as the empty default and shows it.
        SharedPreferences shared = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
        String status = (shared.getString("AddMissingPerson", ""));
        if (!status.equals("true")) {
            showPhotoTutorial();
        }
        // Views were bound above, so the header can be filled from the extras here.
        personId = getIntent().getStringExtra("PersonID");
        personNameView.setText(getIntent().getStringExtra("Name"));
        photoName = getIntent().getStringExtra("Photo");

        // The check is against the literal text "null", not a null reference; in that case the
        // bundled profile drawable is shown in place of a server photo.
        if (photoName.equals("null")) {
            Glide.with(JE_Add_PersonReportActivity.this).load(R.drawable.profile).into(photoView);
        } else {
            Glide.with(JE_Add_PersonReportActivity.this)
                    .load(e.cop.master.ServerSetting.url("http://records.example/Admin/UploadedFiles/MissingPerson/" + photoName))
                    .into(photoView);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation order is photo first, then name; details are never checked, so an
                // empty description is sent as an empty string.
                if (encodedPhoto.toString().equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.select_photo), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (nameInput.getText().toString().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.enter_name), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    personName = nameInput.getText().toString();
                    SharedPreferences loginData = getSharedPreferences("LoginData", MODE_PRIVATE);
                    String userType = loginData.getString("TYPE", "");
                    // Only an exact "SUPERUSER" takes the super-user path; any other stored type,
                    // including the empty default, uses the regular path.
                    if (userType.equals("SUPERUSER")) {
                        submitSuperUserIfOnline(true);
                    } else {
                        submitIfOnline(true);
                    }
                }
            }
        });
        pickerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch below depends on this order: index 0 opens the gallery and index 1
                // opens the camera.
                final CharSequence[] items = {"Select from gallery", "Capture new photo"};
                AlertDialog.Builder builder = new AlertDialog.Builder(JE_Add_PersonReportActivity.this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case 0:
                                Intent Galintent = new Intent();
                                Galintent.setType("image/*");
                                Galintent.setAction(Intent.ACTION_PICK);
                                startActivityForResult(Galintent, PICK_IMAGE_REQUEST);
                                break;
                            case 1:
                                try {
                                    Intent Camintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The literal 1 here must match captureRequestCode, which
                                    // onActivityResult checks.
                                    startActivityForResult(Camintent, 1);
                                } catch (ActivityNotFoundException e) {
                                    String errorMessage = "Whoops - your device doesn't support capturing images!.";
                                    Toast toast = Toast.makeText(JE_Add_PersonReportActivity.this, errorMessage, Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                                break;
                        }
                    }
                });
                final AlertDialog alert = builder.create();
                alert.show();
            }
        });

        try {
            // The lookup runs once, in onCreate, and is never refreshed while the screen is open.
            locationService = new AppLocationService(JE_Add_PersonReportActivity.this);

            // Only the network provider is asked. A null result leaves latitude and longitude at
            // their default 0.0 and the text fields at "0.0".
            Location location = locationService.getLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                latitudeText = "" + latitude;
                longitudeText = "" + longitude;
                // Parsing the text back gives the same value, because Double's string form
                // round-trips exactly.
                this.latitude = Double.parseDouble(latitudeText);
                this.longitude = Double.parseDouble(longitudeText);
            }
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = null;
            try {
                // With no fix this still geocodes the point 0,0. The call can throw IOException
                // when the geocoder service is unavailable; that is caught below and addressText
                // stays at its default.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                try {
                    // Only the first address line of the first result is stored. An empty or null
                    // list throws here, and the catch resets addressText to "No Address".
                    String address = addresses.get(0).getAddressLine(0);
                    String city = addresses.get(0).getLocality();
                    String state = addresses.get(0).getAdminArea();
                    String country = addresses.get(0).getCountryName();
                    String postalCode = addresses.get(0).getPostalCode();
                    String name = addresses.get(0).getFeatureName();
                    addressText = address;
                } catch (Exception e) {
                    addressText = "No Address";
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Second tutorial step, pointing at the name field; when it finishes hiding it starts
     * showSecondaryTutorial.
     */
    public void showDetailsTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every step places the showcase end button at the bottom right of the screen.
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.nameInput, JE_Add_PersonReportActivity.this);
        // Each step overwrites the showcaseView field, so the field only ever holds the step
        // currently on screen.
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં સરનામું દાખલ કરવાનું રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_button)
                .build();
        showcaseView.setButtonPosition(lps);
        // The activity's own empty callbacks are given to the builder; this anonymous listener,
        // set after build, is what moves the chain to the next step.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Chaining happens on DidHide, after the hide finishes, so two showcases are never
                // on screen together.
                showSecondaryTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });

    }

    /**
     * Third tutorial step, pointing at the details field; when it finishes hiding it starts
     * completeShowcaseTutorial.
     */
    public void showSecondaryTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.detailsInput, JE_Add_PersonReportActivity.this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં વર્ણન દાખલ કરવાનું રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener((OnShowcaseEventListener) this)
                .replaceEndButton(R.layout.showcase_button)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                completeShowcaseTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });

    }

    // First step of the tutorial chain: photo, name, details, submit
    public void showPhotoTutorial() {
        // Reached only from onCreate, and only while the stored tutorial flag is not "true".
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Targets the photo picker, so the first step points at the control whose photo submit
        // checks first.
        ViewTarget target = new ViewTarget(R.id.pickerImage, JE_Add_PersonReportActivity.this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં ક્લિક કરી ફોટો સિલેક્ટ કરો અથવા કેપ્ચર કરો.")
                .setStyle(2131886380)
                .setShowcaseEventListener((OnShowcaseEventListener) this)
                .replaceEndButton(R.layout.showcase_button)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Moves on to the name-field step.
                showDetailsTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Last tutorial step, pointing at the submit button; it is the only step that records that the
     * tutorial has been seen.
     */
    public void completeShowcaseTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.submitButton, JE_Add_PersonReportActivity.this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("બધી માહિતી દાખલ કરીને અહીં ક્લિક કરી સબમિટ કરવાનું રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener((OnShowcaseEventListener) this)
                .replaceEndButton(R.layout.showcase_button)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // The flag is written only after this final step hides, so leaving the screen
                // part-way through shows the whole tutorial again on the next visit. commit writes
                // synchronously before returning.
                SharedPreferences shared = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
                SharedPreferences.Editor editorData = shared.edit();
                editorData.putString("AddMissingPerson", "true");
                editorData.commit();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * These activity-level callbacks are registered through each builder but do nothing; the
     * step-to-step flow lives in the anonymous listeners.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    /**
     * Must run before the click listeners and header setup in onCreate, which use these fields
     * directly.
     */
    public void bindViews() {
        pickerImage = (ImageView) findViewById(R.id.pickerImage);
        nameInput = (EditText) findViewById(R.id.nameInput);
        detailsInput = (EditText) findViewById(R.id.detailsInput);
        submitButton = (Button) findViewById(R.id.submitButton);
        personNameView = (TextView) findViewById(R.id.personNameView);
        photoView = (CircleImageView) findViewById(R.id.photoView);
    }

    /**
     * One dialog is built here and reused for every submit; requestWindowFeature has to come
     * before setContentView, because Android rejects window features requested after content is
     * set.
     */
    public void setupProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Outside touches cannot close the spinner; only the network callbacks dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_content);
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which falls through to
     * the toast along with unavailable or unconnected networks.
     */
    public void submitSuperUserIfOnline(boolean status) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            sendSuperUserReport();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Super-user send; it shows the spinner, reads the stored user id and type, and posts the
     * person id, entered name, details and Base64 photo.
     */
    public void sendSuperUserReport() {
        try {
            progressDialog.show();
            SharedPreferences loginDetails = getSharedPreferences("LoginData", MODE_PRIVATE);
            String userId = loginDetails.getString("UserId", "").toString();
            String userType = loginDetails.getString("TYPE", "").toString();
            // The user id goes in the fourth argument with the third left empty; sendReport fills
            // these two slots the other way round.
            ApiServiceFactory.createService().Set_MCR_Detail("", personId, "", userId, userType, personName, detailsInput.getText().toString(), encodedPhoto, new Callback<Object>() {
                @Override
                public void success(Object result, retrofit.client.Response response) {
                    try {
                        // Success is judged by the response's string form containing this exact
                        // text, so the response message must be the first entry of that form; any
                        // other body counts as a failure.
                        if (result.toString().contains("{ResponseMessage=Successfully Inserted}")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(JE_Add_PersonReportActivity.this).create();
                            alertDialog.setTitle(getString(R.string.alert));
                            alertDialog.setMessage(getString(R.string.success_inserted));
                            alertDialog.setIcon(R.drawable.ic_success);
                            // The success dialog cannot be closed by tapping outside it; only OK
                            // leads back to the list.
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // CLEAR_TOP returns to an existing list screen instead of
                                    // stacking a new one, and finish removes this form.
                                    Intent parent = new Intent(JE_Add_PersonReportActivity.this, JE_ViewMissingPersonActivity.class);
                                    parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(parent);
                                    finish();
                                }
                            });
                            alertDialog.show();

                        } else {
                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                        // The spinner is dismissed after either outcome of the string check.
                        progressDialog.dismiss();

                    } catch (Exception e) {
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
     * Same connectivity check as the super-user path, but leads to sendReport.
     */
    public void submitIfOnline(boolean status) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            sendReport();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Regular-user send; it is the same request and result handling as sendSuperUserReport except
     * for the user id slot.
     */
    public void sendReport() {
        try {
            progressDialog.show();
            SharedPreferences loginDetails = getSharedPreferences("LoginData", MODE_PRIVATE);
            String userId = loginDetails.getString("UserId", "").toString();
            String userType = loginDetails.getString("TYPE", "").toString();
            // Here the user id goes in the third argument and the fourth is left empty, the
            // reverse of the super-user call.
            ApiServiceFactory.createService().Set_MCR_Detail("", personId, userId, "", userType, personName, detailsInput.getText().toString(), encodedPhoto, new Callback<Object>() {
                @Override
                public void success(Object result, retrofit.client.Response response) {
                    try {
                        // The same exact-substring success test as the super-user path; anything
                        // else shows the "Data not Send" toast.
                        if (result.toString().contains("{ResponseMessage=Successfully Inserted}")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(JE_Add_PersonReportActivity.this).create();
                            alertDialog.setTitle(getString(R.string.alert));
                            alertDialog.setMessage(getString(R.string.success_inserted));
                            alertDialog.setIcon(R.drawable.ic_success);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent parent = new Intent(JE_Add_PersonReportActivity.this, JE_ViewMissingPersonActivity.class);
                                    parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(parent);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The action bar's up arrow behaves exactly like the back button, returning to the
            // list screen and finishing this one.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
