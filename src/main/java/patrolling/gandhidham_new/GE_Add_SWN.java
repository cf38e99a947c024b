/*
 * Runs a form screen for recording a summons, warrant or notice entry and posting it, with an
 * optional photo, audio clip, coordinates and reverse-geocoded address, through
 * ApiServiceFactory's Set_SWN call. onCreate binds the views, may start a location-settings
 * prompt, builds the progress dialog, starts a nine-step ShowcaseView tour on first use, wires the
 * listeners, and then reads one location and geocodes it into fields. Picker results arrive in
 * onActivityResult, which stores Base64 text in imageBase64 and audioBase64. The submit click
 * validates the form, copies the texts into fields, and picks the superuser or normal submit path
 * from the stored TYPE. Both paths show the progress dialog, send every field, and return to
 * GE_Dashboard once the user acknowledges the server reply.
 */
package patrolling.gandhidham_new;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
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

/**
 * Implements the Play services connection and location callbacks used by the settings prompt, and
 * the ShowcaseView listener. Form state lives in public fields that the click handler fills and
 * the submit methods read, so a value set during one submit attempt stays for the next one.
 */
public class GE_Add_SWN extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, LocationListener, OnShowcaseEventListener {
    public CircleImageView mPhotoImageView;

    /**
     * Spinner entries are added in onCreate. Index 0 is a placeholder that the submit click
     * rejects, so only positions 1 to 3 can be sent.
     */
    public ArrayList<String> typeOptions = new ArrayList<String>();
    public EditText mNameEditText, mMobileNoEditText, mExtraDetailEditText, mRemarkEditText;
    public RadioButton mMaleRadioButton, mFemaleRadioButton, mExecuteRadioButton, mNonExecuteRadioButton;
    public LinearLayout mExecuteLinerLayout;
    public ImageView mPlayImageView;
    public Spinner mTypeSpinner;
    public static final int REQUEST_PICK_IMAGE = 100;
    public Button mSubmitButton;
    /**
     * name, mobile, extraDetail and remark are copied from the views only after validation passes.
     * gender and executeStatus are set before validation and start as empty strings, so an
     * unchosen option is sent as "".
     */
    public String name, gender = "", mobile, extraDetail, remark, executeStatus = "", imageSource, imageSourceType;
    public Uri selectedImageUri;
    /**
     * onActivityResult matches these request codes: 1 for the camera, 100 for the gallery and 50
     * for the recorder. REQUEST_CHECK_SETTINGS (2) is only passed to the settings resolution, and
     * no branch of onActivityResult tests for it.
     */
    public static final int REQUEST_CAPTURE_IMAGE = 1;
    private static final int REQUEST_CHECK_SETTINGS = 2;
    public final int mRequestRecordAudio = 50;
    public final int mRequestCaptureImage = 1;
    /**
     * These payloads are sent exactly as stored. Both stay empty strings until a photo or
     * recording succeeds, so a submit without media sends "" for each.
     */
    public String imageBase64 = "", audioBase64 = "", mediaType, audioType;
    /**
     * The string forms are what the server receives, and they keep "0.0" unless onCreate gets a
     * location. The doubles start at 0.0 and are what the geocoder is given.
     */
    public String latitudeString = "0.0", longitudeString = "0.0";
    public double latitude, longitude;
    /**
     * Keeps "No Address" if the geocoder throws IOException and becomes "" if no usable result
     * comes back. Otherwise it holds the first address line.
     */
    public String address = "No Address";
    /**
     * Built in setupProgressDialog during onCreate. Both submit paths show it before the request
     * and dismiss it in every callback branch.
     */
    public Dialog progressDialog;

    /**
     * Stays null unless requestLocationSettings ran, which only happens when GPS is off at create
     * time. onConnected and the cleanup in onDestroy only have work to do in that case.
     */
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;

    /**
     * Used as the Context for the progress dialog, and cast back to Activity for the settings
     * resolution. Inside that anonymous callback, "this" would mean the callback rather than the
     * activity.
     */
    public final Context thisActivity = this;

    /**
     * Holds the most recently built tour step; each step overwrites it.
     */
    public ShowcaseView showcaseView;

    public AppLocationService appLocationService;

    /**
     * Builds the high-accuracy request that onConnected registers. It asks for a fix about every
     * 10,000 ms and accepts one as often as every 5,000 ms.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        try {
            mLocationRequest.setInterval(10000); // preferably every 10 seconds
            mLocationRequest.setFastestInterval(5000); // at most every 5 seconds
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mLocationRequest;
    }

    // call this method to  Prompt location services.
    private void requestLocationSettings() {
        try {
            // The null check makes this body run at most once per activity instance. Later calls
            // find the client already built and do nothing.
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult connectionResult) {
                            }
                        }).build();
                // connect() is asynchronous. The settings check below is queued against the
                // client, and onConnected fires later if the connection succeeds.
                googleApiClient.connect();
                // This local request (30 s interval, 5 s fastest) is only what the settings check
                // is measured against. It is separate from the one onConnected registers.
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);

                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                // setAlwaysShow(true) makes the settings dialog appear without the option to never
                // ask again.
                builder.setAlwaysShow(true);

                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        // Only RESOLUTION_REQUIRED is acted on. SUCCESS,
                        // SETTINGS_CHANGE_UNAVAILABLE or any other code leaves the screen as it
                        // is.
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // Show the dialog by calling startResolutionForResult().
                                    status.startResolutionForResult((Activity) thisActivity, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    /**
     * Runs once the client built in requestLocationSettings connects. If permission is present, it
     * registers createLocationRequest's 10 s / 5 s updates with this activity as the listener.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            LocationRequest mLocationRequest = createLocationRequest();
            // The condition needs both permissions to be missing, so the else branch runs when
            // either fine or coarse location is granted. With neither granted, nothing happens.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            } else {
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Gates the superuser submit on connectivity. getActiveNetworkInfo returns null with no
     * network, and a network that is not both available and connected also gets the toast and no
     * request.
     */
    public void checkNetworkAndSubmitAsSuperUser(boolean value) {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connec.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            submitAsSuperUser();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Superuser path. It reads the login data, sends the whole form in one call, and turns the
     * reply into an alert whose button leads to the dashboard.
     */
    public void submitAsSuperUser() {

        // Shown before the request starts. Because the request is asynchronous, this method
        // returns at once and the callbacks below take over.
        progressDialog.show();

        // The stored UserId is what gets sent. A missing key sends "".
        String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
        // TYPE is read again here, even though the click handler already used it to choose this
        // path.
        String roleType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();

        // Here the user id goes in the third argument with "" in the first two, while submit puts
        // it second. The role, form fields, spinner text, media and location follow in the same
        // order in both paths. The spinner text is one of Summons, Warrant or Notice, because
        // position 0 was rejected earlier.
        ApiServiceFactory.createApiService().Set_SWN("", "",
                userId,
                roleType,
                name,
                gender,
                mobile,
                extraDetail,
                mTypeSpinner.getSelectedItem().toString(),
                executeStatus,
                remark,
                imageBase64,
                audioBase64,
                address,
                latitudeString,
                longitudeString,
                new Callback<Object>() {
                    @Override
                    public void success(Object result, Response response) {
                        try {
                            // Success is a substring match on the result's string form. A reply
                            // printing as {ResponseMessage=Successfully Inserted, Id=5} lacks
                            // "Inserted}", so it takes the else branch just like an error message
                            // would.
                            if (result.toString().contains("{ResponseMessage=Successfully Inserted}")) {
                                AlertDialog alert = new AlertDialog.Builder(GE_Add_SWN.this).create();
                                alert.setTitle(getString(2131821120));
                                alert.setMessage(getString(2131821123));
                                alert.setIcon(2131231204);
                                // The alert cannot be closed by an outside touch. Its button
                                // starts GE_Dashboard with FLAG_ACTIVITY_CLEAR_TOP, which removes
                                // activities above an existing dashboard instance, and then
                                // finishes this form.
                                alert.setCanceledOnTouchOutside(false);
                                alert.setButton(getString(2131820612), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(GE_Add_SWN.this, GE_Dashboard.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                alert.show();
                            } else {
                                // Any other reply also shows an alert whose button returns to the
                                // dashboard. A rejected insert therefore closes the form rather
                                // than leaving it open for another try.
                                AlertDialog alert = new AlertDialog.Builder(GE_Add_SWN.this).create();
                                alert.setTitle(getString(2131821120));
                                alert.setMessage(getString(2131820643));
                                alert.setIcon(2131230946);
                                alert.setCanceledOnTouchOutside(false);
                                alert.setButton(getString(2131820612), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(GE_Add_SWN.this, GE_Dashboard.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                alert.show();
                            }
                            // Dismissed only after the alert is shown. If building the alert
                            // throws, the catch dismisses it instead, so neither outcome leaves
                            // the spinner up.
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network or HTTP failure hides the spinner and shows a message, and the
                        // form keeps its values so it can be submitted again.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                });

    }

    /**
     * Same connectivity gate as the superuser variant, leading to submit instead.
     */
    public void checkNetworkAndSubmit(boolean value) {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connec.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            submit();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Normal-user path. It differs from submitAsSuperUser only in argument placement: "" first,
     * the user id second and "" third. Reply handling is the same.
     */
    public void submit() {

        progressDialog.show();

        String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
        String roleType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();

        ApiServiceFactory.createApiService().Set_SWN("",
                userId,
                "",
                roleType,
                name,
                gender,
                mobile,
                extraDetail,
                mTypeSpinner.getSelectedItem().toString(),
                executeStatus,
                remark,
                imageBase64,
                audioBase64,
                address,
                latitudeString,
                longitudeString,
                new Callback<Object>() {
                    @Override
                    public void success(Object result, Response response) {
                        try {
                            // Same exact-substring test as the superuser path, so the two paths
                            // accept and reject the same replies.
                            if (result.toString().contains("{ResponseMessage=Successfully Inserted}")) {
                                AlertDialog alert = new AlertDialog.Builder(GE_Add_SWN.this).create();
                                alert.setTitle(getString(2131821120));
                                alert.setMessage(getString(2131821123));
                                alert.setIcon(2131231204);
                                alert.setCanceledOnTouchOutside(false);
                                alert.setButton(getString(2131820612), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(GE_Add_SWN.this, GE_Dashboard.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                alert.show();
                            } else {
                                AlertDialog alert = new AlertDialog.Builder(GE_Add_SWN.this).create();
                                alert.setTitle(getString(2131821120));
                                alert.setMessage(getString(2131820643));
                                alert.setIcon(2131230946);
                                alert.setCanceledOnTouchOutside(false);
                                alert.setButton(getString(2131820612), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(GE_Add_SWN.this, GE_Dashboard.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                alert.show();
                            }

                            progressDialog.dismiss();
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // RetrofitError covers network failures, conversion failures and non-2xx
                        // HTTP statuses. Each of these leaves the activity open with its field
                        // values intact.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                });

    }


    /**
     * Step 5 points at the extra-detail field, and hiding it opens step 6. Each step builds a
     * fresh ShowcaseView with the same style and end-button replacement, and stores it in
     * showcaseView.
     */
    public void showTutorialStep5() {
        // WRAP_CONTENT params with bottom and right rules place the step's button in the
        // lower-right corner. They are applied after build() through setButtonPosition.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // ViewTarget finds the view by id in this activity's layout, so a tour step only works
        // after setContentView has run.
        ViewTarget showcaseTarget = new ViewTarget(R.id.edt_extra, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab8\u0ab0\u0aa8\u0abe\u0aae\u0ac1\u0a82 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
                .build();
        showcaseView.setButtonPosition(lps);
        // This listener, attached after build(), is what links the steps. Its
        // onShowcaseViewDidHide opens the next step once this one has finished hiding, while the
        // other three callbacks do nothing.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showTutorialStep6();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

        });
    }

    /**
     * Step 7 points at the execute radio button, and hiding it opens step 8 on the audio button.
     */
    public void showTutorialStep7() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.rdb_execute, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0a85\u0aae\u0ab2 \u0a95\u0ab0\u0ab5\u0acb \u0a95\u0ac7 \u0aa8\u0ab9\u0abf \u0a95\u0ab0\u0ab5\u0acb \u0aa4\u0ac7 \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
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
                showTutorialStep8();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

        });
    }

    /**
     * Step 6 points at the male radio button, and hiding it opens step 7.
     */
    public void showTutorialStep6() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.rdb_male, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab2\u0abf\u0a82\u0a97 \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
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
                showTutorialStep7();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

        });
    }

    /**
     * Step 4 points at the mobile number field, and hiding it opens step 5.
     */
    public void showTutorialStep4() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.edt_mobile_no, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aae\u0acb\u0aac\u0abe\u0a87\u0ab2 \u0aa8\u0a82\u0aac\u0ab0 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0acb \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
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
                showTutorialStep5();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

        });
    }

    /**
     * Step 3 points at the name field, and hiding it opens step 4.
     */
    public void showTutorialStep3() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.edt_name, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa8\u0abe\u0aae \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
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
                showTutorialStep4();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

        });
    }

    /**
     * Step 2 points at the photo view, and hiding it opens step 3.
     */
    public void showTutorialStep2() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.iv_photo, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aab\u0acb\u0a9f\u0acb \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0acb \u0a85\u0aa5\u0ab5\u0abe \u0a95\u0ac7\u0aaa\u0acd\u0a9a\u0ab0 \u0a95\u0ab0\u0acb.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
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
                showTutorialStep3();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

        });
    }

    /**
     * Step 8 points at the audio button, and hiding it opens the final step.
     */
    public void showTutorialStep8() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.btn_audio, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0a93\u0aa1\u0abf\u0aaf\u0acb \u0ab0\u0ac7\u0a95\u0acb\u0ab0\u0acd\u0aa1 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0acb \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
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
                showTutorialStep9();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

        });
    }

    /**
     * First step of the first-use tour, on the type spinner. The hide callbacks chain the steps in
     * this order: spinner, photo, name, mobile, extra detail, male radio, execute radio, audio
     * button, submit button.
     */
    public void showTutorialStep1() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.spinner_swn_type, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aaa\u0acd\u0ab0\u0a95\u0abe\u0ab0 \u0aaa\u0ab8\u0a82\u0aa6 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0acb \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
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
                showTutorialStep2();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

        });
    }

    /**
     * Last step, on the submit button. Instead of chaining, its hide callback stores Addswn =
     * "true" in ShowcaseData, which onCreate checks before starting the tour. If the screen is
     * left before this step hides, the flag stays unset and the tour starts again from step 1 next
     * time.
     */
    public void showTutorialStep9() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.btn_submit, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0aac\u0aa7\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0ab8\u0aac\u0aae\u0abf\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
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
                SharedPreferences.Editor editor = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).edit();
                editor.putString("Addswn", "true");
                // commit() writes synchronously, so the flag is saved before the callback returns.
                editor.commit();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }
        });
    }

    /**
     * Looks up every form view by id. It has to run after setContentView and before any code
     * touches these fields, which is why onCreate calls it right after inflating the layout.
     */
    public void bindViews() {
        mPhotoImageView = (CircleImageView) findViewById(R.id.iv_photo);
        mNameEditText = (EditText) findViewById(R.id.edt_name);
        mMobileNoEditText = (EditText) findViewById(R.id.edt_mobile_no);
        mExtraDetailEditText = (EditText) findViewById(R.id.edt_extra);
        mRemarkEditText = (EditText) findViewById(R.id.edt_remark);
        mMaleRadioButton = (RadioButton) findViewById(R.id.rdb_male);
        mFemaleRadioButton = (RadioButton) findViewById(R.id.rdb_female);
        mExecuteRadioButton = (RadioButton) findViewById(R.id.rdb_execute);
        mNonExecuteRadioButton = (RadioButton) findViewById(R.id.rdb_non_execute);
        mExecuteLinerLayout = (LinearLayout) findViewById(R.id.liner_layout_execute);
        mPlayImageView = (ImageView) findViewById(R.id.btn_audio);
        mSubmitButton = (Button) findViewById(R.id.btn_submit);
        mTypeSpinner = (Spinner) findViewById(R.id.spinner_swn_type);
    }


    /**
     * Resolves a content Uri to a file path by querying the DATA column and reading the first row.
     * managedQuery ties the cursor's lifetime to this activity. Only the audio branch uses it, to
     * open the recording as a File.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch is skipped unless resultCode is RESULT_OK. A cancelled camera, gallery or
        // recorder therefore leaves the earlier media fields unchanged.
        if (resultCode == this.RESULT_OK) {
            if (requestCode == REQUEST_CAPTURE_IMAGE) {
                selectedImageUri = data.getData();

                try {
                    // The camera result comes from the "data" extra, the small bitmap
                    // ACTION_IMAGE_CAPTURE returns when no output Uri is given. It is encoded as
                    // lossless PNG at its returned size, without scaling.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    imageBase64 = encoded;
                    // Only this branch sets mediaType, imageSource and imageSourceType. The
                    // gallery branch leaves them at whatever values they already had.
                    mediaType = "Image";
                    imageSource = "Gallery";
                    imageSourceType = "Gallery";
                    mPhotoImageView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_PICK_IMAGE) {
                try {
                    // The gallery image is decoded at full size from its content stream. The
                    // stream is closed before scaling, so it is released even when decoding
                    // returned null.
                    Uri imageUri = data.getData();
                    InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    Bitmap selectedBitmap = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    // The fixed 150 x 150 target ignores the aspect ratio, so a 3000 x 2000 photo
                    // is squeezed into a square. The preview below shows the full decoded bitmap,
                    // not this scaled copy.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(selectedBitmap, 150, 150, true);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    // Base64.DEFAULT inserts line breaks into the output, and that wrapped text is
                    // what imageBase64 holds and the request sends.
                    String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    imageBase64 = encoded;
                    mPhotoImageView.setImageBitmap(selectedBitmap);
                } catch (Exception exception) {
                    // A Uri that cannot be opened, or an image that fails to decode (the null
                    // bitmap then throws in createScaledBitmap), is only logged. imageBase64 keeps
                    // its earlier value.
                    Log.v("error789", exception.getMessage() + "");
                }
            } else if (requestCode == mRequestRecordAudio) {
                // The recording is located through its resolved file path and then read as a plain
                // file.
                String filePath = getRealPathFromUri(data.getData());
                File file = new File(filePath);
                FileInputStream fis = null;

                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    fis = new FileInputStream(file);
                    // Reads in 1,024-byte chunks until read returns -1, writing only bytesRead
                    // bytes each time. A 2,500-byte file is copied as 1,024 + 1,024 + 452 bytes.
                    byte[] buf = new byte[1024];
                    int bytesRead;
                    while (-1 != (bytesRead = fis.read(buf)))
                        bytes.write(buf, 0, bytesRead);

                    byte[] audioBytes = bytes.toByteArray();
                    // The whole file is encoded at once. For example, 2,500 bytes become 834
                    // groups of 4, giving 3,336 Base64 characters before the line breaks DEFAULT
                    // adds.
                    String encoded = Base64.encodeToString(audioBytes, Base64.DEFAULT);
                    audioBase64 = encoded;
                    audioType = "Audio";

                } catch (Exception e) {
                    Log.i("Error in the message789", e.toString());
                    // Read errors are logged and shown to the user in a long toast, and
                    // audioBase64 keeps its earlier value.
                    Toast.makeText(getApplicationContext(), e.getMessage() + "", Toast.LENGTH_LONG).show();
                } finally {
                    // The stream is closed whether or not reading succeeded. fis stays null if the
                    // FileInputStream constructor threw, hence the null check.
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Updates are removed only while the client is connected, because the fused location calls
        // need a connected client. Disconnecting follows, and both steps come before
        // super.onDestroy.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Back always returns to GE_Dashboard: the intent with FLAG_ACTIVITY_CLEAR_TOP is started and
     * this activity finished before the default handling runs. The up arrow reaches this method
     * too, through onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), GE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    /**
     * The set-up order matters. The layout must be inflated before bindViews and any tour
     * ViewTarget, and the progress dialog must exist before the submit button can use it. The
     * location and geocoding work at the end runs once, here, so the coordinates and address
     * reflect where the form was opened.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492900);

        // Enabling the up arrow is what makes android.R.id.home reach onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(2131820600));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        bindViews();

        // The return value is ignored. If GPS is off, this only starts the asynchronous settings
        // check, and the rest of onCreate carries on without waiting for the user's answer.
        checkGpsEnabled();

        setupProgressDialog();

        // Only the exact stored value "true" skips the tour. A missing key reads as "", and any
        // other value also starts it.
        if (!getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).getString("Addswn", "").equals("true")) {
            showTutorialStep1();
        }

        // Position 0 is the placeholder the submit click rejects. The other three strings are sent
        // verbatim as the selected type.
        typeOptions.add("Select S/W/N Type *");
        typeOptions.add("Summons");
        typeOptions.add("Warrant");
        typeOptions.add("Notice");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, 2131493222, typeOptions);
        mTypeSpinner.setAdapter(dataAdapter);


        // Both listeners make the section visible on any change to either button, checked or
        // unchecked. Nothing in the shown code hides it again.
        mExecuteRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mExecuteLinerLayout.setVisibility(View.VISIBLE);
            }
        });

        mNonExecuteRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mExecuteLinerLayout.setVisibility(View.VISIBLE);
            }
        });

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read before validation, so these fields update even when the click is then
                // rejected. If neither button in a pair is checked, the previous value (initially
                // "") is kept and sent.
                if (mMaleRadioButton.isChecked()) {
                    gender = "Male";
                } else if (mFemaleRadioButton.isChecked()) {
                    gender = "Female";
                }

                if (mExecuteRadioButton.isChecked()) {
                    executeStatus = "Execute";
                } else if (mNonExecuteRadioButton.isChecked()) {
                    executeStatus = "Non-Execute";
                }

                // Checks run in order and stop at the first failure: placeholder type, empty name,
                // empty mobile, then a mobile whose length is not exactly 10. "98765" fails the
                // last check and "9876543210" passes. The checks look only at length, and extra
                // detail and remark may be empty.
                if (mTypeSpinner.getSelectedItemPosition() == 0) {
                    ToastHelper.showToast(getApplicationContext(), getString(2131821048), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (mNameEditText.getText().toString().length() == 0) {
                    ToastHelper.showToast(getApplicationContext(), getString(2131820746), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (mMobileNoEditText.getText().toString().length() == 0) {
                    ToastHelper.showToast(getApplicationContext(), getString(2131820745), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (mMobileNoEditText.getText().toString().length() != 10) {
                    ToastHelper.showToast(getApplicationContext(), getString(2131820739), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    name = mNameEditText.getText().toString();
                    mobile = mMobileNoEditText.getText().toString();
                    extraDetail = mExtraDetailEditText.getText().toString();
                    remark = mRemarkEditText.getText().toString();

                    // Only the exact string SUPERUSER selects the superuser path. An absent TYPE
                    // reads as "" and goes to the normal path.
                    if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {
                        checkNetworkAndSubmitAsSuperUser(true);
                    } else {
                        checkNetworkAndSubmit(true);
                    }
                }
            }
        });

        mPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CharSequence[] items = {"Select from gallery", "Capture new photo"};

                AlertDialog.Builder builder = new AlertDialog.Builder(GE_Add_SWN.this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item index picks the source: 0 opens the gallery under
                        // REQUEST_PICK_IMAGE and 1 opens the camera under REQUEST_CAPTURE_IMAGE.
                        // These match the branches in onActivityResult.
                        switch (which) {
                            case 0:
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                                break;
                            case 1:
                                try {
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // ActivityNotFoundException here means no app handles image
                                    // capture. The user gets a toast and the photo fields stay as
                                    // they were.
                                    startActivityForResult(cameraIntent, REQUEST_CAPTURE_IMAGE);
                                } catch (ActivityNotFoundException anfe) {
                                    //display an error message
                                    String errorMessage = "Whoops - your device doesn't support capturing images!.";
                                    Toast toast = Toast.makeText(GE_Add_SWN.this, errorMessage,
                                            Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                                break;
                        }
                    }
                });
                AlertDialog addPhotoAlert = builder.create();
                addPhotoAlert.show();


            }
        });

        mPlayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Asks a recorder app for a recording through RECORD_SOUND_ACTION with a
                    // mime_type extra. The result returns under mRequestRecordAudio (50). With no
                    // such app, the catch shows an error toast instead.
                    Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                    intent.putExtra("mime_type", "audio/3gpp");
                    startActivityForResult(intent, mRequestRecordAudio);
                } catch (ActivityNotFoundException ex) {
                    ToastHelper.showToast(getApplicationContext(), "Not Supported in your mobile", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    ex.printStackTrace();
                }
            }
        });

        // One reading from the network provider through AppLocationService. This is the only place
        // in the shown code that sets the coordinates that get sent.
        appLocationService = new AppLocationService(
                GE_Add_SWN.this);

        Location location = appLocationService
                .getLocation(LocationManager.NETWORK_PROVIDER);

        // With no location returned, the strings keep "0.0" and the doubles keep 0.0.
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            try {
                // The locals shadow the fields, which is why "this." is needed. The string round
                // trip is exact: 23.0752 becomes "23.0752" and parses back to 23.0752.
                latitudeString = "" + latitude;
                longitudeString = "" + longitude;
                this.latitude = Double.parseDouble(latitudeString);
                this.longitude = Double.parseDouble(longitudeString);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // Geocodes the field values, which are 0.0, 0.0 when no location was found. Only one
            // result is requested, and index 0 is read below.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);

            try {
                // An empty result list makes get(0) throw, and the catch then sets address to "".
                // An IOException from getFromLocation is caught by the outer handler instead and
                // leaves "No Address".
                address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
            } catch (Exception ex) {
                address = "";
                ex.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow reports android.R.id.home and goes through onBackPressed, which finishes
        // the activity. The call to super still runs afterwards, and its result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A title-less dialog with a transparent window, so only the layout's content shows.
     * requestWindowFeature must come before setContentView, because Android rejects feature
     * requests once content has been added. Outside touches don't cancel it, but the back key
     * still can, since cancelable is left at its default.
     */
    public void setupProgressDialog() {
        progressDialog = new Dialog(thisActivity);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(2131493112);
    }

    /**
     * Prompts for location settings when GPS is off; returns true if the prompt was requested.
     */
    public boolean checkGpsEnabled() {
        // Only the GPS provider is checked, so network-based location being on does not count. If
        // an exception is thrown, it is printed and the method returns false, the same result as
        // when GPS is already on.
        try {
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

            // getting GPS status
            boolean isEnableGPS = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!isEnableGPS) {
                requestLocationSettings();
                return true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }
}
