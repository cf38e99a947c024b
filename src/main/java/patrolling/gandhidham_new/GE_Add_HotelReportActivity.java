/*
 * Collects a hotel report made of a camera photo, a typed entry, and the device's network-provider
 * location with its reverse-geocoded address, then posts it through Set_Hotel_Attendance. onCreate
 * binds the views, builds the progress dialog, reads the hotel id and name from the launching
 * intent, starts a three-step showcase tutorial on first use, and captures the location once.
 * Tapping the photo launches the camera, and onActivityResult turns the returned thumbnail into
 * Base64 in imageBase64. The submit button checks that both the text and the photo exist, then
 * picks one of two upload paths from the stored user TYPE. Both paths show the progress dialog
 * and, on a matching success reply, return to GE_ViewHotelActivity.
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.report.ApiServiceFactory;

import patrolling.AppLocationService;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GE_Add_HotelReportActivity extends AppCompatActivity implements OnShowcaseEventListener {

    /**
     * Views are null until onCreate calls bindViews, so nothing may touch them before that.
     */
    public ImageView photoImageView;
    public Button submitButton;
    public EditText inputEditText;
    public TextView hotelNameView;

    /**
     * Holds the camera result's data URI; the upload sends imageBase64, not this value.
     */
    public Uri imageUri;

    /**
     * An empty string means no photo has been decoded yet, and the submit button refuses to send
     * while it stays empty.
     */
    public String imageBase64 = "";
    /**
     * All three are set together, only when a photo is decoded successfully.
     */
    public String mediaType, captureSource, captureSourceType;

    /**
     * Both come from the launching intent's "Name" and "HotelID" extras and are passed straight to
     * the API; they are null if the extras are absent.
     */
    public String hotelName, hotelId;
    /**
     * Each tutorial step builds a new ShowcaseView and overwrites this reference, so it holds only
     * the latest step.
     */
    public ShowcaseView showcaseView;

    /**
     * Created in setupProgressDialog during onCreate; both submit methods call show on it, so it
     * must exist before any submit.
     */
    public Dialog progressDialog;
    /**
     * Snapshot of the text box taken at submit time; the upload sends this value, not the live
     * text.
     */
    public String inputValue;

    public AppLocationService appLocationService;
    /**
     * The doubles stay 0.0 and the text fields stay "0.0" / "No Address" when no location or
     * address is found; the text versions are what the API receives.
     */
    public double longitude, latitude;
    public String latitudeText = "0.0";
    public String longitudeText = "0.0";
    public String addressText = "No Address";
    /**
     * Matches the camera result in onActivityResult to the request started from the photo click.
     */
    public final int IMAGE_REQUEST_CODE = 1;


    /** For Superuser implementation***/
    public void checkNetworkAndSubmitAsSuperUser(final boolean isAttendance) {
        // The upload starts only if the active network reports both available and connected;
        // otherwise a toast appears and nothing is sent.
        ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            submitAttendanceBlankFirst();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Superuser upload: sends an empty string as the first API argument and the user id as the
     * second, the reverse of submitAttendance. Missing LoginData keys become empty strings.
     */
    public void submitAttendanceBlankFirst() {

        try {
            // Shown before the request; the success, exception and failure paths below each
            // dismiss it.
            progressDialog.show();
            String userId = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "").toString();
            String officername = getSharedPreferences("LoginData", MODE_PRIVATE).getString("OFFICERNAME", "").toString();

            ApiServiceFactory.createApiService().Set_Hotel_Attendance("", userId, userType, hotelName, imageBase64, officername, inputValue, latitudeText, longitudeText, addressText, hotelId, new Callback<Object>() {
                @Override
                public void success(Object result, Response response) {
                    try {
                        // The body is deserialised as a plain Object, so a JSON map prints as
                        // {key=value}. Only a reply whose printed form contains this exact text
                        // counts as success. For example, a reply with another key printed first
                        // would not contain "{ResponseMessage" and falls to the error toast.
                        if (result.toString().contains("{ResponseMessage=SuccessFully Inserted}")) {
                            final AlertDialog dialog = new AlertDialog.Builder(GE_Add_HotelReportActivity.this).create();
                            dialog.setTitle(getString(R.string.srno_submitted));

                            dialog.setMessage(getString(R.string.message_response_201));
                            dialog.setIcon(R.drawable.ic_check_mark);
                            // The user must press OK; only that button leaves the screen.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    final Intent intent = new Intent(GE_Add_HotelReportActivity.this, GE_ViewHotelActivity.class);
                                    // CLEAR_TOP brings back an existing list instance and drops
                                    // what sits above it, and finish closes this screen too.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                            dialog.show();
                        } else {
                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }

                        // Dismissed after the result dialog is shown, so the spinner never covers
                        // it.
                        progressDialog.dismiss();

                    } catch (Exception e) {
                        // Covers errors such as a null result, so the spinner does not stay on
                        // screen.
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError e) {
                    e.printStackTrace();
                    // Network or HTTP errors: the spinner closes, an error toast appears, and the
                    // screen stays open so the user can retry.
                    progressDialog.dismiss();
                    ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same network gate as the superuser path, but leads to the normal upload.
     */
    public void checkNetworkAndSubmit(final boolean isAttendance) {
        ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            submitAttendance();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Normal upload: sends the user id as the first API argument and an empty string as the
     * second; the rest of the flow matches submitAttendanceBlankFirst.
     */
    public void submitAttendance() {

        try {
            progressDialog.show();
            String userId = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "").toString();
            String officername = getSharedPreferences("LoginData", MODE_PRIVATE).getString("OFFICERNAME", "").toString();

            ApiServiceFactory.createApiService().Set_Hotel_Attendance(userId, "", userType, hotelName, imageBase64, officername, inputValue, latitudeText, longitudeText, addressText, hotelId, new Callback<Object>() {
                @Override
                public void success(Object result, Response response) {
                    try {
                        // Same string match as the superuser path; any other reply shows the error
                        // toast.
                        if (result.toString().contains("{ResponseMessage=SuccessFully Inserted}")) {
                            final AlertDialog dialog = new AlertDialog.Builder(GE_Add_HotelReportActivity.this).create();
                            dialog.setTitle(getString(R.string.srno_submitted));

                            dialog.setMessage(getString(R.string.message_response_201));
                            dialog.setIcon(R.drawable.ic_check_mark);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    final Intent intent = new Intent(GE_Add_HotelReportActivity.this, GE_ViewHotelActivity.class);
                                    // Returns to the hotel list, clearing this screen from the
                                    // stack.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                            dialog.show();
                        } else {
                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }

                        progressDialog.dismiss();

                    } catch (Exception e) {
                        // Keeps the spinner from staying on screen if handling the reply throws.
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError e) {
                    e.printStackTrace();
                    // Failure path mirrors the superuser one: dismiss the spinner, then show the
                    // toast.
                    progressDialog.dismiss();
                    ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        // To finish the activity

        Intent intent = new Intent(getApplicationContext(), GE_ViewHotelActivity.class);
        // Back always leads to the hotel list through CLEAR_TOP, with this activity finished,
        // rather than simply popping the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

        super.onBackPressed();
    }

    // When down Home button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar's up arrow follows the same route as the back key.
        if (id == android.R.id.home) {
            // finish activity
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Second tutorial step, pointing at the text box; hiding it starts the submit step. The button
     * is placed at the bottom right of the overlay.
     */
    public void showInputTutorial() {

        final RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Targets by view id, so R.id.input must be in the current layout.
        final ViewTarget viewTarget = new ViewTarget(R.id.input, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(viewTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab5\u0ab0\u0acd\u0aa3\u0aa8 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.CustomShowcaseTheme3)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.view_custom_button)
                .build()
        ;
        showcaseView.setButtonPosition(textParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView view) {
                // Chains to the last step only after this overlay has fully hidden.
                showSubmitTutorial();

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });
    }


    /**
     * First tutorial step, pointing at the photo view; hiding it starts the text-box step.
     */
    public void showPhotoTutorial() {
        final RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        final ViewTarget viewTarget = new ViewTarget(R.id.photo_cp, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(viewTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aab\u0acb\u0a9f\u0acb \u0a95\u0ac7\u0aaa\u0acd\u0a9a\u0ab0 \u0a95\u0ab0\u0acb.")
                .setStyle(R.style.CustomShowcaseTheme3)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.view_custom_button)
                .build()
        ;
        showcaseView.setButtonPosition(textParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView view) {
                // Moves on to the input step once this overlay is gone.
                showInputTutorial();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Last tutorial step, pointing at the submit button. Only its hide event marks the tutorial as
     * done, so leaving partway shows it again from the photo step next time.
     */
    public void showSubmitTutorial() {
        final RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        final ViewTarget viewTarget = new ViewTarget(R.id.submit_sup_details_cp, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(viewTarget)
                .setContentText("\u0aac\u0aa7\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0ab8\u0aac\u0aae\u0abf\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.CustomShowcaseTheme3)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.view_custom_button)
                .build()
        ;
        showcaseView.setButtonPosition(textParams);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView view) {
                //setting full tutorial completed
                SharedPreferences.Editor editor = getSharedPreferences("ShowcaseData", MODE_PRIVATE).edit();
                // onCreate reads this flag and skips the tutorial once it equals "true". commit
                // writes it synchronously.
                editor.putString("AddHotel", "true");
                editor.commit();

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });
    }

    public void bindViews() {

        // Each id must exist in layout_activity_add_hotel, or the field stays null and later calls
        // on it throw.
        inputEditText = (EditText) findViewById(R.id.input);
        submitButton = (Button) findViewById(R.id.submit_sup_details_cp);
        hotelNameView = (TextView) findViewById(R.id.name);
        photoImageView = (ImageView) findViewById(R.id.photo_cp);
    }

    /**
     * Builds a borderless, untitled spinner dialog that a touch outside cannot dismiss.
     */
    public void setupProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);// no dismiss on touch outside
        // disable default dialog feature
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView, which is why the title is removed
        // first.
        progressDialog.setContentView(R.layout.layout_progress_dialog_view); //  loading layout
    }

    // onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: setContentView before bindViews, bindViews before hotelNameView.setText,
        // and setupProgressDialog before any submit can run.
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.layout_activity_add_hotel);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.add_report));


        // Keeps the keyboard closed when the screen opens, so the photo and tutorial are visible
        // first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        bindViews();
        setupProgressDialog();

        // Read once here; rotating or re-creating the activity reads the extras again from the
        // same intent.
        hotelId = getIntent().getStringExtra("HotelID");
        hotelName = getIntent().getStringExtra("Name");

        hotelNameView.setText(getIntent().getStringExtra("Name"));

        final SharedPreferences sharedPreferences = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
        // Any value other than "true", including the "" default for a new install, starts the
        // tutorial.
        String tutorialSeen = sharedPreferences.getString("AddHotel", "");
        if (!tutorialSeen.equals("true"))
            showPhotoTutorial();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Text is checked first, then the photo. Whitespace counts toward length, so "  "
                // (length 2) passes this check.
                if (inputEditText.getText().toString().length() == 0) {

                    ToastHelper.show(getApplicationContext(), getString(R.string.toast_msg_pleaseenter_notification_room), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                } else if (imageBase64.toString().equals("")) {

                    ToastHelper.show(getApplicationContext(), getString(R.string.toast_capture_photo), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                } else {


                    // Captured only after both checks pass, so inputValue is never empty when an
                    // upload starts.
                    inputValue = inputEditText.getText().toString();


                    /**check as superuser**/
                    String  userType = getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "");
                    // Only an exact "SUPERUSER" match takes the superuser path; any other type,
                    // including a missing one, uses the normal path.
                    if(userType.equals("SUPERUSER")){
                        checkNetworkAndSubmitAsSuperUser(true);
                    }
                    else {
                        checkNetworkAndSubmit(true);
                    }



                }

            }
        });

        photoImageView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                try {
                    // ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT makes the camera return a small
                    // bitmap in the "data" extra, which onActivityResult reads.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, IMAGE_REQUEST_CODE);
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(GE_Add_HotelReportActivity.this, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_SHORT).show();
                }
            }


        });


        try {
            // Location is read once, at creation, from the network provider; moving afterwards
            // does not update the values sent.
            appLocationService = new AppLocationService(GE_Add_HotelReportActivity.this);
            Location location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
            // With no fix, the text fields keep "0.0" and the doubles keep 0.0.
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                latitudeText = latitude + "";
                longitudeText = longitude + "";

                // Parsing the text back gives the same doubles; these fields feed the geocoder
                // below.
                this.latitude = Double.parseDouble(latitudeText);
                this.longitude = Double.parseDouble(longitudeText);
            }


            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(this, Locale.getDefault());
            try {

                // Asks for at most one result at the current fields, so without a fix the lookup
                // runs at 0,0.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                // Only the first address line is kept as the report address.
                addressText = addresses.get(0).getAddressLine(0);
                addresses.get(0).getLocality();
                addresses.get(0).getAdminArea();
                addresses.get(0).getCountryName();
                addresses.get(0).getPostalCode();
                addresses.get(0).getFeatureName();

            } catch (IOException ioException) {
                ioException.printStackTrace();

            } catch (Exception ex) {
                try {
                    addressText = "No Address";
                    ex.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }




    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentData) {

        // Ignores results from any other request code.
        if (requestCode == IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                // Stored only; the Base64 thumbnail below is what gets uploaded.
                imageUri = intentData.getData();


                try {
                    // If the "data" extra is missing, bitmap is null and the compress call throws.
                    // The catch then leaves imageBase64 unchanged, so a first photo stays
                    // required.
                    Bitmap bitmap = (Bitmap) intentData.getExtras().get("data");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] byteArrayImage = baos.toByteArray();

                    // Base64.DEFAULT inserts line breaks into the output, and this string is sent
                    // as-is in the request.
                    this.imageBase64 = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

                    // These labels are set only after a successful encode.
                    this.mediaType = "Image";
                    this.captureSource = "Gallery";
                    this.captureSourceType = "Gallery";

                    // Shows the same thumbnail that was encoded, so the preview matches what gets
                    // sent.
                    photoImageView.setImageBitmap(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (resultCode == RESULT_CANCELED) {

                // Cancelling keeps any earlier photo, since imageBase64 is not cleared.
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();

            } else {

                // Any other result code only shows a toast; the earlier state is kept.
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();

            }
        }
    }

    /**
     * The activity-level showcase callbacks are empty; the chaining between tutorial steps lives
     * in each step's own anonymous listener.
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
}
