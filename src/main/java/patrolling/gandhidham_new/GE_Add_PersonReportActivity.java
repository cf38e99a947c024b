/*
 * Lets a logged-in user add a photo and remarks about the person whose id, name and photo arrive
 * in the launching intent, and sends them to the server. onCreate binds the views, builds the
 * progress dialog, shows a one-time showcase tour, and wires the photo picker and the submit
 * button. onActivityResult turns a picked or captured image into Base64 text in encodedImage, and
 * the submit handler will not send without it. The handler then picks the super-user or
 * regular-user path from the stored login TYPE; both check the network, call Set_MCR_Detail and
 * return to the missing-person list on success. onCreate also looks up a network location and
 * reverse-geocodes it into address.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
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
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import patrolling.AppLocationService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.report.ApiServiceFactory;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

/**
 * Implements OnShowcaseEventListener so the activity can be passed to each tour builder. Its own
 * callbacks are empty because each tour step then installs an anonymous listener of its own, and
 * that listener drives the next step.
 */
public class GE_Add_PersonReportActivity extends AppCompatActivity implements OnShowcaseEventListener
{
    /**
     * The tappable image that opens the gallery-or-camera chooser and then previews the chosen
     * photo; it is separate from photoImage, which shows the person's existing photo.
     */
    public ImageView photoView;
    public Uri imageUri;

    /**
     * encodedImage starts as "" from the constructor, and the submit handler refuses to send while
     * it is still empty. mediaType, photoSource and photoSourceLabel are set only on the camera
     * result path.
     */
    public String encodedImage, mediaType, extraData, photoSource, photoSourceLabel, imageCaption;

    /**
     * These stay "0.0" unless onCreate gets a network location, and the double fields then stay at
     * 0.
     */
    public String latitudeText = "0.0", longitudeText = "0.0";
    public double latitude, longitude;
    /**
     * Replaced in onCreate by the first address line from the geocoder, and set back to this text
     * when reading the geocoder result throws.
     */
    public String address = "No Address";
    public final int thresholdValue = 50;
    /**
     * onActivityResult uses this value (1) and PICK_IMAGE_REQUEST (100) to tell a camera result
     * from a gallery result.
     */
    public final int CAMERA_REQUEST_CODE = 1;

    public AppLocationService locationService;

    /**
     * Holds the tour step now on screen; each step overwrites it with a newly built view.
     */
    public ShowcaseView showcaseView;
    public static final int PICK_IMAGE_REQUEST = 100;

    public EditText nameEditText, remarksEditText;
    public Button submitButton;
    public TextView nameTextView;
    public CircleImageView photoImage;
    /**
     * Built by setupProgressDialog in onCreate. Both submit methods show it before the request and
     * each callback dismisses it, so it must exist before the submit button can be used.
     */
    public Dialog progressDialog;
    /**
     * personId and photoUrl come from the intent in onCreate; personName is copied from
     * nameEditText only after the name passes validation.
     */
    public String personName, personId, photoUrl;

    /**
     * Starting these at "" rather than null lets the submit handler compare encodedImage with ""
     * before any photo has been chosen.
     */
    public GE_Add_PersonReportActivity(){
        encodedImage = "";
        extraData = "";
    }

    /**
     * The success callbacks dismiss the dialog through this static accessor; it returns the same
     * object as the progressDialog field, so both ways of dismissing act on one dialog.
     */
    public static Dialog getProgressDialog(GE_Add_PersonReportActivity activity) {
        return activity.progressDialog;
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    /**
     * Sends only when an active network exists and is both available and connected; "connectivity"
     * is the value of Context.CONNECTIVITY_SERVICE.
     */
    public void submitSuperUserReportIfOnline(boolean showToast) {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                submitSuperUserReport();
                return;
            }
        }
        // The report is not queued; the user has to tap submit
        // again.
        Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the progress dialog, reads the login id and type from the LoginData preferences, and
     * starts an asynchronous Set_MCR_Detail call. The form values are read at call time, so edits
     * made after tapping submit are not sent.
     */
    public void submitSuperUserReport() {
        try {
            progressDialog.show();
            // When no login is stored, the id and type are sent as "".
            String userID = "" + getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
            // The super user's id goes in the fourth argument
            ApiServiceFactory.createApiService().Set_MCR_Detail(
                    "",
                    personId,
                    "",
                    userID,
                    userType,
                    personName,
                    remarksEditText.getText().toString(),
                    encodedImage, new Callback<Object>() {
                // On a transport or HTTP error the dialog is dismissed and the form is left filled
                // in, so tapping submit again resends the same data.
                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    progressDialog.dismiss();
                    ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }

                @Override
                public void success(Object result, Response response) {
                    try {
                        // Success is decided by a substring match on the result's toString, so the
                        // body must render as exactly this brace-wrapped key=value text; any other
                        // body, even one that arrives with an HTTP success, takes the error
                        // branch.
                        if (result.toString().contains("{ResponseMessage=Successfully Inserted}")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(GE_Add_PersonReportActivity.this).create();
                            alertDialog.setTitle(GE_Add_PersonReportActivity.this.getString(R.string.messageTitle));
                            alertDialog.setMessage(GE_Add_PersonReportActivity.this.getString(R.string.sendMessage));
                            alertDialog.setIcon(R.drawable.ic_launcher);
                            // A tap outside does not close the confirmation, so the user has to
                            // press OK, and only OK navigates to the list.
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setButton(GE_Add_PersonReportActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(GE_Add_PersonReportActivity.this, GE_ViewMissingPersonActivity.class);
                                    // An existing list
                                    // screen is brought forward and the activities above it are
                                    // removed, so repeated submits do not stack list screens.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    GE_Add_PersonReportActivity.this.startActivity(intent);
                                    GE_Add_PersonReportActivity.this.finish();
                                }
                            });
                            alertDialog.show();
                        } else {

                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                        // Runs after either branch. The confirmation is a separate dialog, so it
                        // stays up while the progress dialog closes.
                        GE_Add_PersonReportActivity.getProgressDialog(GE_Add_PersonReportActivity.this).dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Regular-user counterpart of submitSuperUserReportIfOnline, with the same network test and
     * the same toast when offline.
     */
    public void submitUserReportIfOnline(boolean showToast) {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                submitUserReport();
                return;
            }
        }
        Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same request and callbacks as submitSuperUserReport; only the slot that carries the login id
     * differs.
     */
    public void submitUserReport() {
        try {
            progressDialog.show();
            String userID = "" + getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
            // A regular user's id goes in the third argument
            ApiServiceFactory.createApiService().Set_MCR_Detail(
                    "",
                    personId,
                    userID,
                    "",
                    userType,
                    personName,
                    remarksEditText.getText().toString(),
                    encodedImage, new Callback<Object>() {
                // Same handling as the super-user failure: dismiss, show an error toast, keep the
                // form for a retry.
                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    progressDialog.dismiss();
                    ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }

                @Override
                public void success(Object result, Response response) {
                    try {
                        // The same exact-text match decides success here, so a change to the
                        // server's message breaks both paths alike.
                        if (result.toString().contains("{ResponseMessage=Successfully Inserted}")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(GE_Add_PersonReportActivity.this).create();
                            alertDialog.setTitle(GE_Add_PersonReportActivity.this.getString(R.string.messageTitle));
                            alertDialog.setMessage(GE_Add_PersonReportActivity.this.getString(R.string.sendMessage));
                            alertDialog.setIcon(R.drawable.ic_launcher);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setButton(GE_Add_PersonReportActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(GE_Add_PersonReportActivity.this, GE_ViewMissingPersonActivity.class);
                                    // Same as the super-user path: the list screen is reused rather
                                    // than stacked.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    GE_Add_PersonReportActivity.this.startActivity(intent);
                                    GE_Add_PersonReportActivity.this.finish();
                                }
                            });
                            alertDialog.show();
                        } else {

                            ToastHelper.show(getApplicationContext(), "Data not Send", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                        // Dismissed after either branch, as in the super-user path.
                        GE_Add_PersonReportActivity.getProgressDialog(GE_Add_PersonReportActivity.this).dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second tour step, pointing at the name field. Steps run photo, name, remarks, submit: hiding
     * one step calls the next from its anonymous listener, which replaces the activity set on the
     * builder.
     */
    public void showNameTutorial() {
        // The rules place the tour button in the bottom-right corner.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Both rules together pin the tour's end button to the bottom-right of its parent, the
        // same in all four steps.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.edtAddMissPersonName, this);
        this.showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(target)
                .setContentText("અહીં સરનામું દાખલ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2).setShowcaseEventListener(this).replaceEndButton(R.layout.showcase_layout).build();
        this.showcaseView.setButtonPosition(layoutParams);
        this.showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                // Chains to the remarks step when this one hides.
                showRemarksTutorial();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            }
        });
    }

    /**
     * Third tour step, pointing at the remarks field; hiding it opens the submit step.
     */
    public void showRemarksTutorial() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.edtAddPersonRemarks, this);
        this.showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(target)
                .setContentText("અહીં વર્ણન દાખલ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2).setShowcaseEventListener(this).replaceEndButton(R.layout.showcase_layout).build();
        this.showcaseView.setButtonPosition(layoutParams);
        this.showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showSubmitTutorial();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            }
        });
    }

    /**
     * First tour step, pointing at the photo view; onCreate calls it only while the completion
     * flag is not "true", and hiding it opens the name step.
     */
    public void showPhotoTutorial() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.imgAddMissPersonImage, this);
        this.showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(target)
                .setContentText("અહીં ક્લિક કરી ફોટો સિલેક્ટ કરો અથવા કેપ્ચર કરો.")
                .setStyle(R.style.CustomShowcaseTheme2).setShowcaseEventListener(this).replaceEndButton(R.layout.showcase_layout).build();
        this.showcaseView.setButtonPosition(layoutParams);
        this.showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showNameTutorial();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            }
        });
    }

    /**
     * Last tour step, pointing at the submit button. Only this step's hide records that the tour
     * is done, so leaving the screen earlier means the whole tour starts again from the photo step
     * on the next visit.
     */
    public void showSubmitTutorial() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.butAddPersonSubmit, this);
        this.showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(target)
                .setContentText("બધી માહિતી દાખલ કરીને અહીં ક્લિક કરી સબમિટ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2).setShowcaseEventListener(this).replaceEndButton(R.layout.showcase_layout).build();
        this.showcaseView.setButtonPosition(layoutParams);
        this.showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                // Writes the "true" flag that onCreate reads under the same file and key to skip
                // the tour later.
                SharedPreferences.Editor editor = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).edit();
                editor.putString("AddMissingPerson", "true");
                // commit writes synchronously, so the flag is saved before the callback returns.
                editor.commit();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            }
        });
    }

    /**
     * Must run after setContentView, because these ids are looked up in the layout set by
     * onCreate.
     */
    public void bindViews() {
        photoView = (ImageView) findViewById(R.id.imgAddMissPersonImage);
        nameEditText = (EditText) findViewById(R.id.edtAddMissPersonName);
        remarksEditText = (EditText) findViewById(R.id.edtAddPersonRemarks);
        submitButton = (Button) findViewById(R.id.butAddPersonSubmit);
        nameTextView = (TextView) findViewById(R.id.txtMissPersonName);
        photoImage = (CircleImageView) findViewById(R.id.imgMissPersonImage);
    }

    /**
     * Configures a dialog that can't be closed by an outside tap and shows the dialog_progress
     * layout.
     */
    public void setupProgressDialog() {
        progressDialog = new Dialog(this);
        // The transparent background leaves only the layout's own content visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // The no-title feature must be requested before setContentView, or the
        // platform throws.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_progress);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as a cancelled picker, is ignored and leaves the earlier
        // encodedImage and preview in place.
        if (resultCode == RESULT_OK) {
            // No output file is passed to the camera, so the result carries only the small bitmap
            // in the "data" extra. It is encoded as PNG at its own size, with no scaling.
            if (requestCode == CAMERA_REQUEST_CODE) {
                imageUri = data.getData();
                try {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    mediaType = "Image";
                    photoSource = "Gallery";
                    photoSourceLabel = "Gallery";
                    photoView.setImageBitmap(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == PICK_IMAGE_REQUEST) {
                try {
                    final Uri pickedImageUri = data.getData();
                    final InputStream imageStream = getContentResolver().openInputStream(pickedImageUri);
                    final Bitmap imageBitmap = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(imageBitmap, 150, 150, true);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    // The preview shows the full decoded bitmap, not the 150 by 150 copy that is
                    // sent.
                    photoView.setImageBitmap(imageBitmap);
                } catch (Exception e) {
                    // On any failure here encodedImage keeps its previous value, so an earlier
                    // photo can still be submitted.
                    Log.v("error789", "" + e.getMessage());
                    ToastHelper.show(getApplicationContext(), "Could not load the selected photo.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
            }
        }
    }

    /**
     * Goes to the missing-person list and finishes this screen instead of returning to whatever
     * screen opened it.
     */
    @Override
    public void onBackPressed() {
        Intent backIntent = new Intent(getApplicationContext(), GE_ViewMissingPersonActivity.class);
        // Back always lands on the missing-person list, not
        // on whatever screen opened this one.
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backIntent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.ge_activity_add_personreport);
        // Shows the up arrow, which onOptionsItemSelected routes to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.addMissingPerson));
        // The keyboard does not open over the form on
        // entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bindViews();
        setupProgressDialog();
        // The tour runs unless the ShowcaseData flag is exactly "true", so a first visit (default
        // "") shows it.
        if (!getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).getString("AddMissingPerson", "").equals("true")) {
            showPhotoTutorial();
        }

        // These three extras come from the launching intent. Only the name is shown in the header;
        // the id is sent with the report.
        personId = getIntent().getStringExtra("PersonID");
        nameTextView.setText(getIntent().getStringExtra("Name"));
        photoUrl = getIntent().getStringExtra("Photo");
        // The text "null" and an empty string both show the placeholder. Any other value is taken
        // as a file name, appended to the fixed upload folder path, passed through
        // ServerSetting.url and loaded by Glide.
        if (photoUrl.equals("null") || photoUrl.equals("")) {
            Glide.with(this).load(R.drawable.uploadimage).into(photoImage);
        } else {
            Glide.with(this).load(e.cop.master.ServerSetting.url("http://patrol-portal.example/e(0p@dm!n/" + "UploadedFiles/MissingPerson/" + photoUrl)).into(photoImage);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the photo first and then the name, so a form missing both reports only
                // the photo. Remarks may be empty.
                if (GE_Add_PersonReportActivity.this.encodedImage.toString().equals("")) {

                    ToastHelper.show(getApplicationContext(), getString(R.string.selectImage), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return;
                }
                if (GE_Add_PersonReportActivity.this.nameEditText.getText().toString().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.enterPersonName), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return;
                }
                GE_Add_PersonReportActivity.this.personName = GE_Add_PersonReportActivity.this.nameEditText.getText().toString();
                // Only a stored TYPE of exactly "SUPERUSER" takes the super-user path; any other
                // value, including a missing login (""), takes the regular path.
                if (GE_Add_PersonReportActivity.this.getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {
                    GE_Add_PersonReportActivity.this.submitSuperUserReportIfOnline(true);
                } else {
                    GE_Add_PersonReportActivity.this.submitUserReportIfOnline(true);
                }
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Item order matters: the switch below maps index 0 to the gallery picker and
                // index 1 to the camera.
                CharSequence[] items = {"Select from gallery", "Capture new photo"};
                AlertDialog.Builder builder = new AlertDialog.Builder(GE_Add_PersonReportActivity.this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Intent intent = new Intent("android.intent.action.PICK");
                                intent.setType("image/*");
                                startActivityForResult(intent, PICK_IMAGE_REQUEST);
                                return;
                            case 1:
                                try {
                                    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                                    startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
                                    return;
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(GE_Add_PersonReportActivity.this, "Whoops - your device doesn't support capturing images!.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            default:
                                return;
                        }
                    }
                });
                builder.create().show();
            }
        });
        // Only the network provider is asked. If it returns null, latitude and longitude stay at
        // 0, and the geocoder is still asked about that point.
        try {
            this.locationService = new AppLocationService(this);
            Location nwLocation = this.locationService.getLocation("network");
            if (nwLocation != null) {
                double latitude = nwLocation.getLatitude();
                double longitude = nwLocation.getLongitude();
                this.latitudeText = "" + latitude;
                // The field gets its value by parsing the text form of the same number, so the
                // text and the double always match.
                this.latitude = Double.parseDouble(this.latitudeText);
                this.longitudeText = "" + longitude;
                this.longitude = Double.parseDouble(this.longitudeText);
            }
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // At most one result is requested. An empty list makes get(0) throw, and the inner
            // catch turns that into "No Address".
            List<Address> addresses = geocoder.getFromLocation(this.latitude, this.longitude, 1);
            try {
                this.address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
            } catch (Exception e) {
                this.address = "No Address";
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home arrow acts like back and returns to the missing-person list.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
    }
}
