/*
 * Lets a user file a report on one hotel: a camera photo, typed remarks, the device's network
 * location and a reverse-geocoded address line, all sent to a server through a Retrofit callback
 * API. The hotel ID and name arrive as Intent extras in onCreate. The photo arrives in
 * onActivityResult and is held in imageBase64 as Base64 PNG text. The submit button checks remarks
 * and photo, then uses the stored login TYPE to choose between the superuser and regular send
 * paths; each path checks connectivity, shows the shared progress dialog and dismisses it in every
 * callback branch. A three-step first-run tutorial is recorded in preferences so it is skipped
 * afterwards.
 */
package patrolling.gandhidham.eps;

import app.sellelor.ActivityHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;
import patrolling.AppLocationService;

/**
 * Implements OnShowcaseEventListener so it can be handed to each tutorial builder; its own four
 * callbacks are empty, and moving between tutorial steps is done by the anonymous listeners set
 * after each build.
 */
public class JE_Add_HotelReportActivity extends AppCompatActivity implements OnShowcaseEventListener {
    public TextView hotelNameText;
    /**
     * address keeps "No Address" unless geocoding in onCreate yields a first result; remarks is
     * copied from the input only after validation passes, just before sending.
     */
    public String hotelId, hotelName, address = "No Address", remarks;
    public String mediaType;
    public String captureMode;
    public String imageSource;
    /**
     * An empty string means no photo yet, and the submit handler refuses to send while it is
     * empty; onActivityResult fills it with the Base64 of the captured bitmap.
     */
    public String imageBase64 = "";
    public EditText remarksInput;
    public Button  submitButton;
    /**
     * These strings are what the server receives. They stay "0.0" when the network provider gives
     * no location; otherwise they hold String.valueOf of the fix, so a latitude of 23.07 is sent
     * as "23.07".
     */
    public String latitudeText = "0.0", longitudeText = "0.0";
    public double longitude, latitude;
    public AppLocationService locationService;
    public ImageView photoView;
    public Dialog progressDialog;
    public Uri imageUri;
    /**
     * Passed with the camera intent and matched in onActivityResult; results carrying any other
     * request code are ignored there.
     */
    public final int imageRequestCode = 1;
    /**
     * Holds whichever tutorial step was built last, because each show*Tutorial method overwrites
     * it.
     */
    public ShowcaseView showcaseView;

    /**
     * Static accessor the Retrofit callbacks use to reach the dialog built in setupProgressDialog;
     * it returns null if called before that setup has run.
     */
    public static Dialog getProgressDialog(JE_Add_HotelReportActivity activity) {
        return activity.progressDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.act_hotelreport);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.add_report));
        // Keeps the soft keyboard closed on entry, even though the remarks box is on screen.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Views must be bound and the dialog built first, because the code below touches
        // hotelNameText, photoView, submitButton and, through the send paths, progressDialog.
        bindViews();
        setupProgressDialog();
        hotelId = getIntent().getStringExtra("HotelID");
        hotelName = getIntent().getStringExtra("Name");
        hotelNameText.setText(getIntent().getStringExtra("Name"));
        // The tutorial runs unless ShowcaseData holds AddHotel equal to "true". showSubmitTutorial
        // writes that flag only when the last step closes, so leaving partway through means the
        // tutorial shows again next time.
        if (!getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).getString("AddHotel", "").equals("true")) {
            showImageTutorial();
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remarks are checked before the photo, so when both are missing only the remarks
                // error shows. The test is on raw length, so remarks made of a single space pass.
                if (remarksInput.getText().toString().length() == 0) {
                    ToastHelper.show(
                            getApplicationContext(),
                            getString(R.string.please_enter_remarks),
                            Toast.LENGTH_SHORT,
                            ToastHelper.TYPE_ERROR
                    );
                } else if (imageBase64.toString().equals("")) {
                    ToastHelper.show(
                            getApplicationContext(),
                            getString(R.string.please_select_image),
                            Toast.LENGTH_SHORT,
                            ToastHelper.TYPE_ERROR
                    );
                } else {
                    remarks = remarksInput.getText().toString();
                    // Only a login TYPE of exactly "SUPERUSER" picks the superuser path; any other
                    // value, including a missing one read as "", takes the regular path.
                    if (getSharedPreferences("LoginData", MODE_PRIVATE)
                            .getString("TYPE", "")
                            .equals("SUPERUSER")) {
                        checkNetworkForSuperUser(true);
                    } else {
                        checkNetworkAndSend(true);
                    }
                }
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // start default camera
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, imageRequestCode);
                } catch (ActivityNotFoundException anfe) {
                    // display an error message if user device doesn't support
                    String errorMessage = "Whoops - your device doesn't support capturing images!";
                    Toast toast = Toast.makeText(JE_Add_HotelReportActivity.this, errorMessage, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
        // Location and address are read once, here at creation; moving the device later does not
        // change what is sent.
        try {
            locationService = new AppLocationService(JE_Add_HotelReportActivity.this);
            // Only the network provider is asked. On a null result, latitude and longitude keep
            // their defaults of 0.0.
            Location location = locationService.getLocation(LocationManager.NETWORK_PROVIDER);
            if (null != location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                latitudeText = String.valueOf(latitude);
                longitudeText = String.valueOf(longitude);
                this.latitude = Double.parseDouble(latitudeText);
                this.longitude = Double.parseDouble(longitudeText);
            }
            // The geocoder is called even without a fix, in which case it looks up 0.0, 0.0.
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addressList = null;
            try {
                // Asks for at most one result and stores only that result's first address line in
                // address.
                addressList = geocoder.getFromLocation(latitude, longitude, 1);
                address = addressList.get(0).getAddressLine(0);
                String city = addressList.get(0).getLocality();
                String state = addressList.get(0).getAdminArea();
                String country = addressList.get(0).getCountryName();
                String postalCode = addressList.get(0).getPostalCode();
                String knownName = addressList.get(0).getFeatureName();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception exception) {
                address = "No Address";
                exception.printStackTrace();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through onBackPressed, so it leaves this screen the same way the back
        // key does; super's result is still returned.
        if (id == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Camera results are handled only for imageRequestCode; the photo is read only when
        // resultCode is RESULT_OK.
        if (requestCode == imageRequestCode) {
            if (resultCode == RESULT_OK) {
                // imageUri is kept from the result data, but the photo itself is taken from the
                // extras below.
                imageUri = intent.getData();
                try {
                    Bundle extras = intent.getExtras();
                    Bitmap imageBitmap = (Bitmap) extras.get("data");

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect. The bytes are
                    // then Base64 encoded with DEFAULT flags, which insert line breaks.
                    imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    imageBase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    mediaType = "Image";
                    captureMode = "Gallery";
                    imageSource = "Gallery";
                    // The preview is set only after encoding succeeds. If anything above throws,
                    // imageBase64 keeps its old value and the submit check still blocks an empty
                    // one.
                    photoView.setImageBitmap(imageBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any non-OK result other than RESULT_CANCELED is reported as a capture failure.
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Starts JE_ViewHotelActivity with CLEAR_TOP, which removes the activities above an
        // existing instance of it, then finishes this screen.
        Intent intent = new Intent(this.getApplicationContext(), JE_ViewHotelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    /**
     * First tutorial step, pointed at the photo view; when it has hidden, it starts the remarks
     * step. Each step places its end button at the bottom right of its parent.
     */
    public void showImageTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.imgview, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં ક્લિક કરી ફોટો કેપ્ચર કરો.")
                .setStyle(R.style.CustomShowcaseTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_content_view)
                .build();
        showcaseView.setButtonPosition(lps);
        // This listener is set after build and is the one that moves the tutorial on to the next
        // step once this step has hidden.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showEditTextTutorial();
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
     * Second tutorial step, pointed at the remarks box; once hidden, it starts the submit step.
     */
    public void showEditTextTutorial() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.edt_remarks, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં વર્ણન દાખલ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_content_view)
                .build();
        showcaseView.setButtonPosition(lp);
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
     * Last tutorial step, pointed at the submit button; this is the only step whose hide writes
     * the completion flag.
     */
    public void showSubmitTutorial() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.btn_submit, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("બધી માહિતી દાખલ કરીને અહીં ક્લિક કરી સબમિટ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_content_view)
                .build();
        showcaseView.setButtonPosition(lp);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                SharedPreferences showcasePrefs = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = showcasePrefs.edit();
                // commit writes synchronously, so the flag is saved before the next onCreate reads
                // it.
                editor.putString("AddHotel", "true");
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
     * Activity-level listener passed to each builder; its four callbacks do nothing.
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

    /**
     * The result depends only on the live check: the active network must exist, be available and
     * be connected. The incoming argument is overwritten, and when there is no network only a
     * toast is shown and no request is made.
     */
    public void checkNetworkForSuperUser(boolean isConnected) {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        isConnected = activeNetwork != null &&
                activeNetwork.isAvailable() &&
                activeNetwork.isConnected();
        if (isConnected) {
            sendReportAsSuperUser();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable." +
                    "Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Superuser send: the first argument is "" and the user ID goes second, the reverse of
     * sendReport; all other fields are sent the same way.
     */
    public void sendReportAsSuperUser() {
        try {
            // The dialog is shown before the request, and each callback branch below dismisses it.
            progressDialog.show();
            // Preference values that are missing are sent as empty strings.
            String userid = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "").toString();
            String type = getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "").toString();
            String officername = getSharedPreferences("LoginData", MODE_PRIVATE).getString("OFFICERNAME", "").toString();

            app.main.ApiServiceFactory.createService().Set_Hotel_Attendance("",
                    userid,
                    type,
                    hotelName,
                    imageBase64,
                    officername,
                    remarks,
                    latitudeText,
                    longitudeText,
                    address,
                    hotelId, new Callback<Object>() {
                        @Override
                        public void failure(RetrofitError error) {
                            // On a transport or server error the dialog is closed and "Data not
                            // Send" is shown; the entered remarks and image stay in place for
                            // another try.
                            error.printStackTrace();
                            getProgressDialog(JE_Add_HotelReportActivity.this).dismiss();
                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }

                        @Override
                        public void success(Object object, Response response) {
                            try {
                                // Success is recognised only when the response's toString contains
                                // this exact text. Any other reply, such as a different message or
                                // different letter case, shows "Data not Send".
                                if (object.toString().contains("{ResponseMessage=SuccessFully Inserted}")) {
                                    AlertDialog ad = new AlertDialog.Builder(JE_Add_HotelReportActivity.this).create();
                                    ad.setTitle(getString(R.string.successfull));
                                    ad.setMessage(getString(R.string.successfully_send));
                                    ad.setIcon(R.drawable.alertbox_success_icon);
                                    // Outside touches do not close the alert. Its OK button
                                    // returns to JE_ViewHotelActivity with CLEAR_TOP and finishes
                                    // this screen.
                                    ad.setCanceledOnTouchOutside(false);
                                    ad.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(JE_Add_HotelReportActivity.this, JE_ViewHotelActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    ad.show();
                                } else {
                                    ToastHelper.show(
                                            getApplicationContext(),
                                            "Data not Send",
                                            Toast.LENGTH_SHORT,
                                            ToastHelper.TYPE_ERROR
                                    );
                                }
                                // Dismissed after both the success alert and the error toast; the
                                // catch below also dismisses it if building the alert throws.
                                getProgressDialog(JE_Add_HotelReportActivity.this).dismiss();
                            } catch (Exception e) {
                                getProgressDialog(JE_Add_HotelReportActivity.this).dismiss();
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Regular-user counterpart of checkNetworkForSuperUser; it applies the same connectivity test
     * and then calls sendReport.
     */
    public void checkNetworkAndSend(boolean isConnected) {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        isConnected = activeNetwork != null &&
                activeNetwork.isAvailable() &&
                activeNetwork.isConnected();
        if (isConnected) {
            sendReport();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable." +
                    "Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Regular send: the user ID is the first argument and the second is ""; the other fields match
     * sendReportAsSuperUser.
     */
    public void sendReport() {
        try {

            progressDialog.show();
            String userid = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "").toString();
            String type = getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "").toString();
            String officername = getSharedPreferences("LoginData", MODE_PRIVATE).getString("OFFICERNAME", "").toString();
            app.main.ApiServiceFactory.createService().Set_Hotel_Attendance(
                    userid,
                    "",
                    type,
                    hotelName,
                    imageBase64,
                    officername,
                    remarks,
                    latitudeText,
                    longitudeText,
                    address,
                    hotelId,

                    new Callback<Object>() {
                        @Override
                        public void failure(RetrofitError error) {
                            error.printStackTrace();
                            getProgressDialog(JE_Add_HotelReportActivity.this).dismiss();
                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }

                        @Override
                        public void success(Object object, Response response) {
                            try {
                                // Uses the same exact-text success test as the superuser path.
                                if (object.toString().contains("{ResponseMessage=SuccessFully Inserted}")) {
                                    AlertDialog ad = new AlertDialog.Builder(JE_Add_HotelReportActivity.this).create();
                                    ad.setTitle(getString(R.string.successfull));
                                    ad.setMessage(getString(R.string.successfully_send));
                                    ad.setIcon(R.drawable.alertbox_success_icon);
                                    ad.setCanceledOnTouchOutside(false);
                                    ad.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(JE_Add_HotelReportActivity.this, JE_ViewHotelActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    ad.show();
                                } else {
                                    ToastHelper.show(
                                            getApplicationContext(),
                                            "Data not Send",
                                            Toast.LENGTH_SHORT,
                                            ToastHelper.TYPE_ERROR
                                    );
                                }
                                getProgressDialog(JE_Add_HotelReportActivity.this).dismiss();
                            } catch (Exception e) {
                                getProgressDialog(JE_Add_HotelReportActivity.this).dismiss();
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the four views by ID in act_hotelreport. It must run after setContentView, or the
     * lookups find nothing and return null.
     */
    public void bindViews() {
        remarksInput = findViewById(R.id.edt_remarks);
        submitButton = findViewById(R.id.btn_submit);
        hotelNameText = findViewById(R.id.txt_hotelname);
        photoView = findViewById(R.id.imgview);
    }

    /**
     * Builds the shared progress dialog once for this activity: transparent, without a title, and
     * ignoring outside touches. requestWindowFeature comes before setContentView, the order Dialog
     * requires.
     */
    public void setupProgressDialog() {
        progressDialog = new Dialog(JE_Add_HotelReportActivity.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_layout);
    }
}
