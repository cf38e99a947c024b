/*
 * Shows a scanned code, takes a camera photo, and sends the photo with the scan code, location,
 * address, date and time to a server, then returns to the list screen. onCreate reads the scan
 * details from the launching intent and the "LoginData" preferences, and takes a one-off
 * network-provider fix to fill the latitude, longitude and address fields. A successful camera
 * result Base64-encodes the thumbnail and immediately calls one of two network-checked senders,
 * chosen by the stored TYPE. Each sender posts the shared fields through Retrofit and maps the
 * response text to a dialog whose OK button reopens the list screen. setupLoadingDialog must run
 * before either sender, because both show and dismiss the same loading dialog.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;
import app.report.ApiServiceFactory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import patrolling.AppLocationService;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

/**
 * Activity that also acts as the Play services connection callback, the fused location listener
 * and the showcase overlay listener, so it can pass itself to all three APIs.
 */
public class GE_Result extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, com.google.android.gms.location.LocationListener, OnShowcaseEventListener {
    /**
     * Set to the activity itself in the constructor, so the settings callback can cast it back to
     * Activity to start a resolution.
     */
    public final Context context;
    public String blankText, emptyText;
    public ImageView imageView;
    public Dialog loadingDialog;
    /**
     * High-accuracy priority shared by the update request built in createLocationRequest and the
     * one used for the settings check.
     */
    public static final int LOCATION_PRIORITY = LocationRequest.PRIORITY_HIGH_ACCURACY;
    /**
     * Request code for the location-settings resolution; it differs from REQUEST_IMAGE_CAPTURE
     * (2), and onActivityResult only acts on the capture code.
     */
    public static final int REQUEST_RESOLUTION =1 ;
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    /**
     * Starts as an empty string rather than null.
     */
    public String extraText = "", pendingText;
    public LocationManager locationManager;
    public AppLocationService appLocationService;
    public String[] locationPermissions;
    /**
     * Stays 0.0 unless onCreate gets a network fix; the Geocoder lookup then uses whatever value
     * is here.
     */
    public double latitude;
    public double longitude;
    public Button captureButton, submitButton;
    public final int MODE_ONE = 1;
    public String unusedText;
    public final int MODE_TWO = 2;
    public LocationManager unusedLocationManager;
    public String unusedText2, unusedText3, unusedText4;
    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 2;
    public ShowcaseView showcaseView;
    public Uri imageUri, dataUri;
    public static final String CAMERA_TITLE = "Hello Camera";
    public Bitmap bitmap;
    /**
     * Stays empty until a capture succeeds; onActivityResult only submits once it is non-empty.
     */
    public String imageBase64 = "", noImageLabel = "no Image";
    public String mediaType;
    public String mediaSource;
    public String uploadSource;

    public String userId="", userName="";
    public String loginUserId, routeId;
    /**
     * Starts as "No Address" from the constructor; onCreate replaces it with the first geocoded
     * address line, or with "" if reading the result fails.
     */
    public String address;
    public String date;
    public String time;
    /**
     * Filled from the SID and TimeID intent extras in onCreate; if an extra is missing the field
     * becomes null, and the senders' "" + prefix then sends the text "null".
     */
    public String sid="", timeId="";
    /**
     * Comes from the ScanCode intent extra; it is shown on screen, sent to the server and appended
     * to SavedRoutes on success.
     */
    public String scanCode;
    public TextView scanCodeView;
    /**
     * Sent to the server as text; the "0.0" default goes out when onCreate gets no network fix.
     */
    public String latitudeText = "0.0";
    public String longitudeText = "0.0";

    /**
     * The constructor sets context to the activity itself.
     */
    public GE_Result() {
        this.blankText = "";
        this.emptyText = "";
        this.locationPermissions = null;
        this.address = "No Address";
        this.context = this;
    }

    // Lets the anonymous callbacks reach the loading dialog
    public static Dialog getLoadingDialog(final GE_Result activity) {
        return activity.loadingDialog;
    }

    /**
     * Builds the request that onConnected uses for fused updates: at most one update every 10
     * seconds, at least 5 seconds apart, at high accuracy. Any exception is printed, and the
     * request is still returned with whatever settings were applied.
     */
    private LocationRequest createLocationRequest() {
        final LocationRequest locationRequest = new LocationRequest();
        try {
            locationRequest.setInterval(10000L);
            locationRequest.setFastestInterval(5000L);
            locationRequest.setPriority(LOCATION_PRIORITY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return locationRequest;
    }
    /**
     * Creates and connects the Play services client only when none exists, so repeated calls
     * neither add clients nor repeat the settings check.
     */
    private void requestLocationSettings() {
        try {
            if (this.googleApiClient == null) {
                // The client reports a successful connection back to this activity's onConnected,
                // and connection failures are ignored.
                this.googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    public void onConnectionFailed(final ConnectionResult connectionResult) {
                    }
                }).build();
                this.googleApiClient.connect();
                // This separate request, at a 30-second interval, only describes the needs for the
                // settings check; the live updates use createLocationRequest.
                final LocationRequest request = LocationRequest.create();
                request.setPriority(LOCATION_PRIORITY);
                request.setInterval(30000L);
                request.setFastestInterval(5000L);
                final LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder().addLocationRequest(request);
                // Asks Play services to always show the dialog that lets the user enable location.
                settingsBuilder.setAlwaysShow(true);
                LocationServices.SettingsApi.checkLocationSettings(this.googleApiClient, settingsBuilder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    public void onResult(final LocationSettingsResult locationSettingsResult) {
                        final Status status = locationSettingsResult.getStatus();
                        // Only status code 6 leads to a resolution; every other status ends the
                        // check without action.
                        if (status.getStatusCode() != 6) {
                            return;
                        }
                        try {
                            // Starts the system resolution flow, which later returns to
                            // onActivityResult with REQUEST_RESOLUTION.
                            status.startResolutionForResult((Activity) GE_Result.this.context, REQUEST_RESOLUTION);
                        } catch (IntentSender.SendIntentException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onShowcaseViewShow(final ShowcaseView showcaseView) {
    }

    //---------------------------------------------------send Data----------------------------------------------------------------------------
    public void submitForSuperUser(boolean fromCapture) {
        // Sends only when the active network both reports itself available and is connected;
        // otherwise it shows a toast and sends nothing.
        boolean available = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            available = true;
        }
        // The && short-circuits, so isConnected is only called once activeNetworkInfo is known to
        // be non-null.
        if (available && activeNetworkInfo.isConnected()) {
            this.sendScanDataSuperUser();
        } else {
            Toast.makeText(this.getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }
    //Sending data on server using ---------------------------------Retrofit-------------------------------
    public void sendScanDataSuperUser() {
        // Shown before the call and dismissed in both callbacks; it throws if setupLoadingDialog
        // has not run.
        this.loadingDialog.show();
        // User type, PSID and officer name are read from the "LoginData" preferences on every
        // send, so the values saved by the login flow are the ones sent.
        final String userType = this.getSharedPreferences( "LoginData", Context.MODE_PRIVATE).getString("USERTYPE", "");
        final String psid = this.getSharedPreferences( "LoginData", Context.MODE_PRIVATE).getString("PSID", "");
        final String officerName = this.getSharedPreferences( "LoginData", Context.MODE_PRIVATE).getString("OFFICERNAME", "");
        // Differs from sendScanData only in the endpoint and in passing "" as the sixth argument
        // where that method passes "no". Each "" + prefix turns a null field into the text "null"
        // instead of sending a null.
        ApiServiceFactory.createApiService().SET_SCAN_QRCODEFOR_SUPERUSER_NEW("" + this.userId
                , "" + this.sid, "" + this.scanCode, "" + this.imageBase64, "" + officerName, "", "" + this.address, ""+this.latitudeText, ""+this.longitudeText, ""+this.date, ""+this.time, ""+this.timeId, ""+psid, ""+userType, new Callback<Object>() {
            @Override
            public void failure(final RetrofitError retrofitError) {
               // A network or HTTP failure closes the loading dialog and shows a message, and
               // the screen stays open with the captured image.
               GE_Result.getLoadingDialog(GE_Result.this).dismiss();
               Toast.makeText(GE_Result.this.getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(final Object result, final Response response) {
                try {
                    // The response is matched on the text form of the parsed body, so a message
                    // the server words differently matches none of the four cases; the loading
                    // dialog is still dismissed.
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(GE_Result.this).create();
                        alertDialog.setTitle("Send Data");
                        // This branch uses fixed English title and message text, while the other
                        // branches take theirs from string resources.
                        alertDialog.setMessage("Unable to set attendance");
                        alertDialog.setIcon(R.drawable.ic_error_black_24dp);
                        // Outside taps are ignored, so the user must press OK to leave the result
                        // screen.
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                                final Intent intent = new Intent(GE_Result.this, GE_SocListFragment.class);
                                // Reuses a list screen already in the back stack and closes the
                                // activities above it, instead of stacking a new one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                GE_Result.this.startActivity(intent);
                                GE_Result.this.finish();
                            }

                        });
                        alertDialog.show();
                    }
                    else if (result.toString().contains("{ResponseMessage=SuccessFully Inserted}")) {
                        final SharedPreferences sharedPreferences = GE_Result.this.getSharedPreferences( "LoginData", Context.MODE_PRIVATE);
                        // Records the scan locally by appending the trimmed code and " 0 " to the
                        // saved list; for example "" becomes "A12 0 ", and a later scan "B7" makes
                        // it "A12 0 B7 0 ".
                        final String savedRoutes = sharedPreferences.getString("SavedRoutes", "") + GE_Result.this.scanCode.trim() + " 0 ";
                        final SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("SavedRoutes", savedRoutes);
                        // commit writes synchronously, so the entry is saved before the dialog
                        // lets the user leave.
                        edit.commit();
                        final AlertDialog alertDialog = new AlertDialog.Builder(GE_Result.this).create();
                        alertDialog.setTitle(GE_Result.this.getString(R.string.title_status));
                        alertDialog.setMessage(GE_Result.this.getString(R.string.msg_scan));
                        alertDialog.setIcon(R.drawable.ic_check_circle_black_24dp);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(GE_Result.this.getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                final Intent intent = new Intent(GE_Result.this, GE_SocListFragment.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                GE_Result.this.startActivity(intent);
                                GE_Result.this.finish();
                            }
                        });
                        alertDialog.show();
                    }
                    else if (result.toString().contains("{ResponseMessage=invalid}")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(GE_Result.this).create();
                        alertDialog.setTitle(GE_Result.this.getString(R.string.title_status));
                        // Appends the latitude and longitude that were sent, so the user can see
                        // which position the server rejected.
                        alertDialog.setMessage(GE_Result.this.getString(R.string.msg_invalid_scan) + "\n" + GE_Result.this.latitudeText + " - " + GE_Result.this.longitudeText);
                        alertDialog.setIcon(R.drawable.ic_error_black_24dp);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(GE_Result.this.getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                                final Intent intent = new Intent(GE_Result.this, GE_SocListFragment.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                GE_Result.this.startActivity(intent);
                                GE_Result.this.finish();
                            }
                        });
                        alertDialog.show();
                    }
                    else if (result.toString().contains("{ResponseMessage=Record Already Inserted}")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(GE_Result.this).create();
                        alertDialog.setTitle(GE_Result.this.getString(R.string.title_status));
                        alertDialog.setMessage(GE_Result.this.getString(R.string.msg_already_exist));
                        alertDialog.setIcon(R.drawable.ic_error_black_24dp);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(GE_Result.this.getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                                final Intent intent = new Intent(GE_Result.this, GE_SocListFragment.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                GE_Result.this.startActivity(intent);
                                GE_Result.this.finish();
                            }
                        });
                        alertDialog.show();
                    }
                    // Runs after whichever branch matched, or after none; an exception thrown
                    // earlier in the try skips it and is only printed.
                    GE_Result.getLoadingDialog(GE_Result.this).dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Same network check as submitForSuperUser, but it sends through sendScanData.
     */
    public void submitScanData(boolean fromCapture) {
        boolean available = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            available = true;
        }
        if (available && activeNetworkInfo.isConnected()) {
            this.sendScanData();
        } else {
            Toast.makeText(this.getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    //Sending data on server using ---------------------------------Retrofit-------------------------------
    public void sendScanData() {
        // The loading dialog shows until one of the callbacks dismisses it.
        this.loadingDialog.show();
        final String userType = this.getSharedPreferences( "LoginData", Context.MODE_PRIVATE).getString("USERTYPE", "");
        final String psid = this.getSharedPreferences( "LoginData", Context.MODE_PRIVATE).getString("PSID", "");
        final String officerName = this.getSharedPreferences( "LoginData", Context.MODE_PRIVATE).getString("OFFICERNAME", "");
        // Sends the same fields in the same order as the super-user path, with "no" as the sixth
        // argument.
        ApiServiceFactory.createApiService().SET_SCAN_QRCODE_NEW("" + this.userId
                , "" + this.sid, "" + this.scanCode, "" + this.imageBase64, "" + officerName, "no", "" + this.address, ""+this.latitudeText, ""+this.longitudeText, ""+this.date, ""+this.time, ""+this.timeId, ""+psid, ""+userType, new Callback<Object>() {
            @Override
            public void failure(final RetrofitError retrofitError) {
                // Same as the super-user path: a failure closes the loading dialog and shows a message.
                GE_Result.getLoadingDialog(GE_Result.this).dismiss();
                Toast.makeText(GE_Result.this.getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(final Object result, final Response response) {
                try {
                    // The four response texts are tested in order, and at most one dialog is shown
                    // for each response.
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(GE_Result.this).create();
                        alertDialog.setTitle(GE_Result.this.getString(R.string.title_status));
                        alertDialog.setMessage(GE_Result.this.getString(R.string.msg_data_not_found));
                        alertDialog.setIcon(R.drawable.ic_error_black_24dp);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(GE_Result.this.getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                                final Intent intent = new Intent(GE_Result.this, GE_SocListFragment.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                GE_Result.this.startActivity(intent);
                                GE_Result.this.finish();
                            }
                        });
                        alertDialog.show();
                    }
                        else if (result.toString().contains("{ResponseMessage=SuccessFully Inserted}")) {
                        final SharedPreferences sharedPreferences = GE_Result.this.getSharedPreferences( "LoginData", Context.MODE_PRIVATE);
                        // Same local record as the super-user path: the trimmed code plus " 0 " is
                        // appended to SavedRoutes.
                        final String savedRoutes = sharedPreferences.getString("SavedRoutes", "") + GE_Result.this.scanCode.trim() + " 0 ";
                        final SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("SavedRoutes", savedRoutes);
                        edit.commit();
                        final AlertDialog alertDialog = new AlertDialog.Builder(GE_Result.this).create();
                        alertDialog.setTitle(GE_Result.this.getString(R.string.title_status));
                        // The success dialog's OK goes to the list screen and finishes this
                        // activity without dismissing the dialog first.
                        alertDialog.setMessage(GE_Result.this.getString(R.string.msg_scan));
                        alertDialog.setIcon(R.drawable.ic_check_circle_black_24dp);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(GE_Result.this.getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                final Intent intent = new Intent(GE_Result.this, GE_SocListFragment.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                GE_Result.this.startActivity(intent);
                                GE_Result.this.finish();
                            }
                        });
                        alertDialog.show();
                    }
                        else if (result.toString().contains("{ResponseMessage=invalid}")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(GE_Result.this).create();
                        alertDialog.setTitle(GE_Result.this.getString(R.string.title_status));
                        // The rejected coordinates are shown to the user here too.
                        alertDialog.setMessage(GE_Result.this.getString(R.string.msg_invalid_scan) + "\n" + GE_Result.this.latitudeText + " - " + GE_Result.this.longitudeText);
                        alertDialog.setIcon(R.drawable.ic_error_black_24dp);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(GE_Result.this.getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                                final Intent intent = new Intent(GE_Result.this, GE_SocListFragment.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                GE_Result.this.startActivity(intent);
                                GE_Result.this.finish();
                            }
                        });
                        alertDialog.show();
                    }
                        else if (result.toString().contains("{ResponseMessage=Record Already Inserted}")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(GE_Result.this).create();
                        alertDialog.setTitle(GE_Result.this.getString(R.string.title_status));
                        alertDialog.setMessage(GE_Result.this.getString(R.string.msg_already_exist));
                        alertDialog.setIcon(R.drawable.ic_error_black_24dp);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(GE_Result.this.getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                                final Intent intent = new Intent(GE_Result.this, GE_SocListFragment.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                GE_Result.this.startActivity(intent);
                                GE_Result.this.finish();
                            }
                        });
                        alertDialog.show();
                    }
                    // Closes the loading dialog whether or not a response case matched.
                    GE_Result.getLoadingDialog(GE_Result.this).dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Points the overlay at the capture button; onCreate calls this only while the "ShowcaseData"
     * flag ResultPage is not "true".
     */
    public void showShowcase() {
        // The rules place the showcase button at the bottom right.
        final RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Targets the capture button by id, so this must run after setContentView has inflated the
        // layout.
        final ViewTarget showcaseTarget = new ViewTarget(R.id.button_capture, this);
        (this.showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget).setContentText("અહીં ક્લિક કરી ફોટો પાડી પેટ્રોલિંગ કરવાની રહેશે.").setStyle(R.style.CustomShowcaseTheme).setShowcaseEventListener(this).replaceEndButton(R.layout.showcase_button).build()).setButtonPosition(lps);
        // This listener takes the place of the activity passed to the builder, so its hide
        // handler, and not the activity's empty ones, receives the overlay events.
        this.showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(final ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(final MotionEvent motionEvent) {
            }

            // Remember that the tutorial overlay was already seen
            @Override
            public void onShowcaseViewHide(final ShowcaseView showcaseView) {
                final SharedPreferences.Editor edit = GE_Result.this.getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).edit();
                // Once this is stored, onCreate skips the overlay on every later visit.
                edit.putString("ResultPage", "true");
                edit.commit();
            }

            @Override
            public void onShowcaseViewDidHide(final ShowcaseView showcaseView) {
            }
        });
    }

    /**
     * Must run before any send, because both senders call loadingDialog.show() on this field.
     */
    public void setupLoadingDialog() {
        (this.loadingDialog = new Dialog(this)).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The user cannot close the loading dialog by tapping outside it.
        this.loadingDialog.setCanceledOnTouchOutside(false);
        // The no-title feature must be requested before setContentView below, or
        // Android throws.
        this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the custom loading layout on a transparent window background.
        this.loadingDialog.setContentView(R.layout.loading_dialog);
    }

    /**
     * Returns true only when the GPS provider is off and the settings request has been started. It
     * returns false when GPS is already on or the check throws, and onCreate ignores the result.
     */
    public boolean ensureGpsEnabled() {
        try {
            // When GPS is already enabled no Play services client is created, so onConnected never
            // runs and no fused updates are requested.
            if (!((LocationManager) this.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled("gps")) {
                this.requestLocationSettings();
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void onShowcaseViewTouchBlocked(final MotionEvent motionEvent) {
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Only camera results are handled; a result for REQUEST_RESOLUTION or any other code is
        // ignored.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // A cancel and any other non-OK code get different toasts, and nothing is stored or
            // sent.
            if (resultCode != RESULT_OK) {
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this.getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            } else {
                this.dataUri = intent.getData();
                try {
                    // The capture intent sets no output file, so the camera app returns only a
                    // small thumbnail in the "data" extra.
                    final Bitmap bitmap = (Bitmap)intent.getExtras().get("data");
                    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    // Base64.DEFAULT adds line breaks to long output, and the string is sent as it
                    // is.
                    this.imageBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                    this.mediaType = "Image";
                    this.mediaSource = "Gallery";
                    this.uploadSource = "Gallery";
                    this.imageView.setImageBitmap(bitmap);
                    // Capturing a photo submits at once; if the ScanCode extra was missing,
                    // scanCode is null, length() throws, and the catch below shows the
                    // capture-failed toast.
                    if (this.scanCode.length() > 0 && this.imageBase64.length() > 0) {
                        final String type = this.getSharedPreferences( "LoginData", Context.MODE_PRIVATE).getString("TYPE", "");
                        // Only a stored TYPE of exactly "SUPERUSER" uses the super-user endpoint;
                        // any other value, including a missing one, uses the normal endpoint.
                        if (type.toString().equals("SUPERUSER")) {
                            this.submitForSuperUser(true);
                        }
                        else {
                            this.submitScanData(true);
                        }
                    }
                    else {
                        Toast.makeText(this.getApplicationContext(), "Please Upload Your Picture First to Continue!!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    // Any failure while decoding, encoding, showing or submitting the image ends
                    // here with a generic toast; a submission that has already started still runs.
                    ex.printStackTrace();
                    Toast.makeText(this.getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An existing list screen is brought forward
        // and the activities above it close, instead of a new one being stacked.
        final Intent intent = new Intent(this.getApplicationContext(), GE_SocListFragment.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        // Finishing here removes this screen, so the captured image and its fields are discarded.
        this.finish();
    }

    @Override
    public void onConnected(@Nullable final Bundle bundle) {
        try {
            // Uses the 10-second request rather than the 30-second one from the settings check.
            final LocationRequest request = this.createLocationRequest();
            // Either fine or coarse permission is enough. With
            // neither, no updates are requested and no error is shown.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                // Updates go to this activity's onLocationChanged, which does nothing with them;
                // the sent coordinates always come from the one-off fix in onCreate.
                LocationServices.FusedLocationApi.requestLocationUpdates(this.googleApiClient, request, this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(final int cause) {
    }

    @Override
    @RequiresApi(api = 24)
    public void onCreate(final Bundle savedInstanceState) {
        // Order matters in onCreate: the layout is set before views are looked up, and the loading
        // dialog is built before any send can start.
        super.onCreate(savedInstanceState);

        ActivityHelper.init(this);

        this.setContentView(R.layout.activity_ge_result);
        this.setupLoadingDialog();

        this.getSupportActionBar().setTitle(this.getString(R.string.title_ge_result));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.submitButton = (Button)this.findViewById(R.id.button_submit);
        this.captureButton = (Button)this.findViewById(R.id.button_capture);
        this.scanCodeView = ((TextView)this.findViewById(R.id.scanCode));

        this.imageView = (ImageView)this.findViewById(R.id.gandhi_image);

        // A missing flag reads as "", so the overlay shows on the first visit.
        if (!this.getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).getString("ResultPage", "").equals("true")) {
            this.showShowcase();
        }

        this.captureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                try {
                    final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The result comes back in onActivityResult with REQUEST_IMAGE_CAPTURE.
                    GE_Result.this.startActivityForResult(intent, GE_Result.REQUEST_IMAGE_CAPTURE);
                } catch (ActivityNotFoundException ex) {
                    // Shown when no app on the device can handle the capture intent.
                    Toast.makeText(GE_Result.this, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // May start the Play services client and the settings dialog that turns on location.
        this.ensureGpsEnabled();
        final Calendar calendar = Calendar.getInstance();
        // Two-digit day and month and four-digit year separated by dashes, with the trailing space
        // kept in the value sent to the server.
        this.date = new SimpleDateFormat("dd-MM-yyyy ").format(calendar.getTime());
        final Calendar timeCalendar = Calendar.getInstance();
        // "HH" is the 24-hour clock, so 14:30 gives "14:30".
        this.time = new SimpleDateFormat("HH:mm").format(timeCalendar.getTime());
        // These extras are read after the date and time, and before the view shows the scan code.
        this.scanCode = this.getIntent().getStringExtra("ScanCode");
        this.sid = this.getIntent().getStringExtra("SID");
        this.timeId = this.getIntent().getStringExtra("TimeID");
        this.scanCodeView.setText(this.scanCode);
        final SharedPreferences sharedPreferences = this.getSharedPreferences("LoginData",Context.MODE_PRIVATE);
        this.userId = sharedPreferences.getString("UserId", "");
        this.userName = sharedPreferences.getString("USERNAME", "");
        final SharedPreferences routePrefs = this.getSharedPreferences( "LoginData", Context.MODE_PRIVATE);
        this.loginUserId = routePrefs.getString("UserId", "");
        // The route id defaults to "0" when none is saved.
        this.routeId = routePrefs.getString("RouteId", "0");
        this.appLocationService = new AppLocationService(this);
        // A single fix from the network provider; when it is null, the text fields keep "0.0" and
        // the numeric fields keep 0.0.
        final Location location = this.appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            final double latitude = location.getLatitude();
            final double longitude = location.getLongitude();
            // Each assignment stores the text form and then parses it back, so the text and
            // numeric fields always hold the same value.
            this.latitude = Double.parseDouble(this.latitudeText = "" + latitude);
            this.longitude = Double.parseDouble(this.longitudeText = "" + longitude);
        }
        // Looks up at most one address for the stored coordinates, which are 0.0, 0.0 when there
        // was no fix.
        final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        final List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(this.latitude, this.longitude, 1);
        } catch (IOException ex) {
            ex.printStackTrace();
            // An I/O failure in the lookup ends onCreate here, so the address keeps its "No
            // Address" default.
            return;
        }
        try {
            // An empty result list makes get(0) throw, and the catch sets the address to "".
            this.address = addresses.get(0).getAddressLine(0);
            addresses.get(0).getLocality();
            addresses.get(0).getAdminArea();
            addresses.get(0).getCountryName();
            addresses.get(0).getPostalCode();
            addresses.get(0).getFeatureName();
        } catch (Exception ex) {
            this.address = "";
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // This one item id is routed to onBackPressed, so it behaves like the back key.
        if (menuItem.getItemId() == 16908332) {
            this.onBackPressed();
        }
        // Every item is reported as handled, including any item that does nothing.
        return true;
    }

    @Override
    public void onLocationChanged(final Location location) {
    }

    @Override
    public void onShowcaseViewHide(final ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewDidHide(final ShowcaseView showcaseView) {
    }

    @Override
    protected void onDestroy() {
        // The client exists only if ensureGpsEnabled found GPS off, so a null client is skipped.
        if (this.googleApiClient != null) {
            if (this.googleApiClient.isConnected()) {
                // Updates are removed only while connected, because the removal call needs a
                // connected client.
                LocationServices.FusedLocationApi.removeLocationUpdates(this.googleApiClient, this);
            }
            // Disconnects before the activity is destroyed.
            this.googleApiClient.disconnect();
        }
        super.onDestroy();
    }
}
