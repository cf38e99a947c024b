/*
 * Collects a report on a suspicious person (photo, name, mobile, identity, gender, description)
 * and sends it with the device's location to the server through Set_Suspicious. onCreate takes one
 * network-provider location fix and reverse-geocodes it into the shared latitudeText,
 * longitudeText and address fields before any submit can run. The submit button validates the
 * form, then picks a superuser or normal path from the stored login TYPE; each path checks
 * connectivity and then makes an async Retrofit call whose result dialog returns to GE_Dashboard.
 * A photo picked from the gallery or camera arrives in onActivityResult and is kept as a Base64
 * string in ImageBase64 until submit. On a first visit, a chain of showcase hints runs from photo
 * to name, mobile, gender, description and submit; only the last hint saves the flag that stops
 * the chain from starting again.
 */
package patrolling.gandhidham_new;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.github.amlcurran.showcaseview.ShowcaseView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
 * Implements OnShowcaseEventListener, but its own listener methods are empty; the step from one
 * hint to the next lives in the anonymous listeners that each show*Hint method sets on its view
 * after building it.
 */
public class GE_Add_Suspicustion extends AppCompatActivity implements OnShowcaseEventListener {

    /**
     * Built once by createProgressDialog in onCreate, shown at the start of each submit method and
     * dismissed from the Retrofit callbacks.
     */
    public Dialog progressDialog;
    /**
     * Holds only the most recent hint, because each show*Hint method overwrites it.
     */
    public ShowcaseView showcaseView;
    public CircleImageView profileImage;
    public EditText txt_Name, txt_Mobile, txt_Identity, txt_Description;
    public Button btnSubmit;
    public RadioButton radioMale, radioFemale;
    public CardView cardView;
    public ImageView imageView;
    /**
     * Set from the radio buttons only when the submit button is clicked; gender is not validated,
     * so "" is sent if neither button is checked.
     */
    public String strGender = "";

    /**
     * strName, strMobile and strIdentity are filled by the submit click handler only after
     * validation passes, just before a submit method reads them.
     */
    public String IntruderId, strName, strMobile, strIdentity, strDesc = "";
    /**
     * These are the values sent with each report. ImageBase64 stays "" until onActivityResult
     * stores an image. The location texts stay "0.0" without a fix. address keeps "No Address"
     * only when the geocoder throws IOException; if reading the first result fails, it becomes "".
     */
    public String ImageBase64 = "", ImageType, imageSource, imageSourceType, latitudeText = "0.0", longitudeText = "0.0", address = "No Address";
    public final int maxLengthofEditText = 50;
    /**
     * Request code for the gallery pick; it must differ from CAM_START_CAMERA (1) so that
     * onActivityResult can tell the two results apart.
     */
    public static final int REQUEST_PICK_IMAGE = 100;


    //Cammera
    public final int CAM_START_CAMERA = 1;
    public Uri imageUri;
    /**
     * Stay at the Java default 0.0 unless onCreate gets a location fix; the geocoder lookup reads
     * them either way.
     */
    public double latitude, longitude;
    public AppLocationService appLocationService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ge_activity_addsuspicustion);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_activity_addsuspicustion));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //Disable Keyboard to Open Automatically
        // Must run before the click listeners below are attached, because they are set on
        // btnSubmit and profileImage, which are still null until bindViews fills them.
        bindViews();
        // The dialog has to exist before any submit, because both submit methods call
        // progressDialog.show() unconditionally.
        createProgressDialog();

        // The hint chain starts unless ShowcaseData holds "true" under AddSuspicutionPage. That
        // value is written only when the submit hint is hidden, so leaving the page partway
        // through the chain makes it run again from the photo hint on the next visit.
        if (!(getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).getString("AddSuspicutionPage", "").equals("true"))) {
            showPhotoHint();
        }

        appLocationService = new AppLocationService(GE_Add_Suspicustion.this);
        // Only the network provider is asked. With no fix, latitudeText and longitudeText stay
        // "0.0" and the doubles keep their default 0.0, so the geocoder lookup below still runs
        // with 0.0, 0.0.
        Location location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            double lati = location.getLatitude();
            double longi = location.getLongitude();
            latitudeText = "" + lati;
            longitudeText = "" + longi;

            // Parsing the text just built from the same doubles gives the same values, so the
            // numeric and text forms of the coordinates agree.
            latitude = Double.parseDouble(latitudeText);
            longitude = Double.parseDouble(longitudeText);
        }

        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());

        try {
            // Asks for at most one match. With no fix, this looks up 0.0, 0.0, and the result, if
            // any, becomes the address that is sent.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            try {
                // An empty or null result list makes get(0) throw; the inner catch then sets
                // address to "".
                address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
            } catch (Exception e) {
                // Tells a failed read of the result apart from the outer IOException case, which
                // leaves the "No Address" default in place.
                address = "";
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender is read again on every click. When neither radio is checked, strGender
                // keeps its previous value, which is "" on the first click.
                if (radioMale.isChecked()) {
                    strGender = "Male";
                } else if (radioFemale.isChecked()) {
                    strGender = "Female";
                }
                // Checks run in order and only the first failure shows a toast; nothing is sent
                // until all pass. For example, a mobile of "98765" passes the empty check but has
                // length 5, so str_EnterMobileCorrect is shown. Only the length is checked, and
                // identity and description are optional.
                if (txt_Name.getText().toString().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.str_EnterName), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (txt_Mobile.getText().toString().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.str_EnterMobile), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (txt_Mobile.getText().toString().length() != 10) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.str_EnterMobileCorrect), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    strName = txt_Name.getText().toString();
                    strMobile = txt_Mobile.getText().toString();
                    strIdentity = txt_Identity.getText().toString();

                    // The stored login TYPE must equal "SUPERUSER" exactly, case included, to take
                    // the superuser path; any other value, or a missing one (""), takes the normal
                    // path.
                    if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {
                        ensureNetworkThenSubmitSuperuser(true);
                    } else {
                        ensureNetworkThenSubmit(true);
                    }
                }

            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list order sets the `which` index in the switch below: 0 opens the gallery
                // and 1 opens the camera.
                final CharSequence[] items = {"Select from gallery", "Capture new photo"};

                AlertDialog.Builder builder = new AlertDialog.Builder(GE_Add_Suspicustion.this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                // The chosen image returns to onActivityResult under
                                // REQUEST_PICK_IMAGE.
                                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                                break;
                            case 1:
                                /** Used to invoke camera to capture Image */
                                try {
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // No output URI is given, so the camera app returns a small
                                    // bitmap in the "data" extra; onActivityResult reads that
                                    // under CAM_START_CAMERA.
                                    startActivityForResult(cameraIntent, CAM_START_CAMERA);
                                } catch (ActivityNotFoundException anfe) {
                                    //display an error message
                                    String errorMessage = "Whoops - your device doesn't support capturing images!.";
                                    Toast toast = Toast.makeText(GE_Add_Suspicustion.this, errorMessage, Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                                break;
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    /**
     * The active network must be non-null, available and connected before anything is sent.
     * Otherwise only a toast is shown, and neither the progress dialog nor the request is started.
     */
    public void ensureNetworkThenSubmitSuperuser(boolean showDialog) {
        ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            submitSuperuserSuspicion();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Shows the progress dialog and sends the report asynchronously. With Retrofit 1 on Android,
     * the callback runs on the main thread, so it can build dialogs and start activities directly.
     */
    public void submitSuperuserSuspicion() {
        try {
            progressDialog.show();
            // A missing key yields "", which is then sent as the user id.
            String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
            // The description is read from its field at send time. ImageBase64 is "" when no photo
            // was picked, and latitudeText, longitudeText and address carry the fallbacks set in
            // onCreate.
            ApiServiceFactory.createApiService().Set_Suspicious("", "", userId, userType, strName, strGender, strMobile, ImageBase64, "", txt_Description.getText().toString(), address, latitudeText, longitudeText, new Callback<Object>() {
                @Override
                public void success(Object result, Response response) {
                    try {
                        // Success is decided by a substring match on the toString of the converted
                        // response. A body that prints as a map containing
                        // ResponseMessage=Successfully Inserted counts as success; any other body,
                        // even one the server means as success, takes the failure dialog.
                        if (result.toString().contains("{ResponseMessage=Successfully Inserted}")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(GE_Add_Suspicustion.this).create();
                            alertDialog.setTitle(getString(R.string.app_name));
                            alertDialog.setMessage(getString(R.string.str_Success));
                            alertDialog.setIcon(R.drawable.success);
                            // Touching outside does not close the dialog, so navigation happens
                            // when the OK button is pressed.
                            alertDialog.setCanceledOnTouchOutside(false);

                            alertDialog.setButton(getString(R.string.str_OK),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(GE_Add_Suspicustion.this, GE_Dashboard.class);
                                            // If GE_Dashboard is already in the task, CLEAR_TOP
                                            // removes the activities above it, and finish()
                                            // removes this form as well.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            alertDialog.show();

                        } else {
                            // The server answered but without the expected text. The OK button
                            // still leaves the form, so the entered data is not kept for a retry.
                            AlertDialog alertDialog = new AlertDialog.Builder(GE_Add_Suspicustion.this).create();
                            alertDialog.setTitle(getString(R.string.app_name));
                            alertDialog.setMessage(getString(R.string.str_Connection_Failure));
                            alertDialog.setIcon(R.drawable.fail);
                            alertDialog.setCanceledOnTouchOutside(false);

                            alertDialog.setButton(getString(R.string.str_OK),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(GE_Add_Suspicustion.this, GE_Dashboard.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            alertDialog.show();

                        }
                        progressDialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    retrofitError.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(GE_Add_Suspicustion.this, getString(R.string.str_Connection_Failure), Toast.LENGTH_SHORT).show();
                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same connectivity rule as ensureNetworkThenSubmitSuperuser, but it leads to submitSuspicion.
     */
    public void ensureNetworkThenSubmit(boolean showDialog) {
        ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            submitSuspicion();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Matches submitSuperuserSuspicion except for where the user id goes in the Set_Suspicious
     * arguments.
     */
    public void submitSuspicion() {
        try {
            progressDialog.show();
            String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
            // Here userId is the second argument and the third is "", the reverse of the superuser
            // call; every other argument is the same.
            ApiServiceFactory.createApiService().Set_Suspicious("", userId, "", userType, strName, strGender, strMobile, ImageBase64, "", txt_Description.getText().toString(), address, latitudeText, longitudeText, new Callback<Object>() {
                @Override
                public void success(Object result, Response response) {
                    try {
                        if (result.toString().contains("{ResponseMessage=Successfully Inserted}")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(GE_Add_Suspicustion.this).create();
                            alertDialog.setTitle(getString(R.string.app_name));
                            alertDialog.setMessage(getString(R.string.str_Success));
                            alertDialog.setIcon(R.drawable.success);
                            alertDialog.setCanceledOnTouchOutside(false);

                            alertDialog.setButton(getString(R.string.str_OK),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(GE_Add_Suspicustion.this, GE_Dashboard.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            alertDialog.show();

                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(GE_Add_Suspicustion.this).create();
                            alertDialog.setTitle(getString(R.string.app_name));
                            alertDialog.setMessage(getString(R.string.str_Connection_Failure));
                            alertDialog.setIcon(R.drawable.fail);
                            alertDialog.setCanceledOnTouchOutside(false);

                            alertDialog.setButton(getString(R.string.str_OK),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(GE_Add_Suspicustion.this, GE_Dashboard.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            alertDialog.show();

                        }
                        progressDialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    retrofitError.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(GE_Add_Suspicustion.this, getString(R.string.str_Connection_Failure), Toast.LENGTH_SHORT).show();
                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The chain moves from hint to hint through the anonymous listeners set in each show*Hint
     * method, so these activity-level methods do nothing.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    /**
     * Fifth hint in the chain, reached after the gender hint; hiding it starts showSubmitHint.
     */
    public void showDescriptionHint() {
        // These params place the hint's end button at the bottom right; they are applied with
        // setButtonPosition after build().
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The target is found by view id in this activity's layout, so the id must exist in
        // ge_activity_addsuspicustion.
        ViewTarget target = new ViewTarget(R.id.txt_Description, GE_Add_Suspicustion.this);

        showcaseView = new ShowcaseView.Builder(GE_Add_Suspicustion.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab5\u0ab0\u0acd\u0aa3\u0aa8 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.ShowcaseTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.ge_showcase_button_white)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showSubmitHint();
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
     * Fourth hint; it points at the male radio button, and hiding it starts showDescriptionHint.
     */
    public void showGenderHint() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.g_male, GE_Add_Suspicustion.this);

        showcaseView = new ShowcaseView.Builder(GE_Add_Suspicustion.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab2\u0abf\u0a82\u0a97 \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.ShowcaseTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.ge_showcase_button_white)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showDescriptionHint();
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
     * Third hint; hiding it starts showGenderHint.
     */
    public void showMobileHint() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.txt_Mobile, GE_Add_Suspicustion.this);

        showcaseView = new ShowcaseView.Builder(GE_Add_Suspicustion.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aae\u0acb\u0aac\u0abe\u0a87\u0ab2 \u0aa8\u0a82\u0aac\u0ab0 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0acb \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.ShowcaseTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.ge_showcase_button_white)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showGenderHint();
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
     * Second hint, reached after the photo hint; hiding it starts showMobileHint.
     */
    public void showNameHint() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.txt_Name, GE_Add_Suspicustion.this);

        showcaseView = new ShowcaseView.Builder(GE_Add_Suspicustion.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa8\u0abe\u0aae \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.ShowcaseTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.ge_showcase_button_white)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showMobileHint();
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
     * First hint, started from onCreate on a first visit; hiding it starts showNameHint.
     */
    public void showPhotoHint() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.profile_image, GE_Add_Suspicustion.this);

        showcaseView = new ShowcaseView.Builder(GE_Add_Suspicustion.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aab\u0acb\u0a9f\u0acb \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0acb \u0a85\u0aa5\u0ab5\u0abe \u0a95\u0ac7\u0aaa\u0acd\u0a9a\u0ab0 \u0a95\u0ab0\u0acb.")
                .setStyle(R.style.ShowcaseTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.ge_showcase_button_white)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showNameHint();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            }
        });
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
     * Last hint in the chain; it starts no further hint, and hiding it saves the flag checked in
     * onCreate.
     */
    public void showSubmitHint() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.btn_Save, GE_Add_Suspicustion.this);


        showcaseView = new ShowcaseView.Builder(GE_Add_Suspicustion.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0aac\u0aa7\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0ab8\u0aac\u0aae\u0abf\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.ShowcaseTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.ge_showcase_button_white)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Writes the same file, key and string value that onCreate compares with
                // equals("true"); commit() writes the value before this method returns.
                SharedPreferences sharedPreferences = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String key = "AddSuspicutionPage";
                editor.putString(key, "true");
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
     * Each id must exist in the layout set in onCreate, or the field stays null and the first use
     * of it throws.
     */
    public void bindViews() {
        profileImage = findViewById(R.id.profile_image);
        txt_Name = (EditText) findViewById(R.id.txt_Name);
        txt_Mobile = (EditText) findViewById(R.id.txt_Mobile);
        txt_Identity = (EditText) findViewById(R.id.txt_Identity);
        txt_Description = (EditText) findViewById(R.id.txt_Description);
        radioMale = (RadioButton) findViewById(R.id.g_male);
        radioFemale = (RadioButton) findViewById(R.id.g_female);
        btnSubmit = (Button) findViewById(R.id.btn_Save);
    }

    /**
     * Queries the MediaStore DATA column for the given URI and returns the value from the first
     * row of the cursor.
     */
    public String getRealPathFromUri(Uri tempUri) {
        Cursor cursor = managedQuery(tempUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * The transparent background lets ge_progressdialog draw its own shape. requestWindowFeature
     * must come before setContentView, because Android only accepts window features before content
     * is added.
     */
    public void createProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.ge_progressdialog);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or capture is ignored, so any earlier ImageBase64 and preview stay as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                /** To show captured image in ImageView */
                case CAM_START_CAMERA:
                    try {
                        imageUri = data.getData();
                        // This is the camera's thumbnail. It is encoded at its returned size
                        // without scaling, unlike the gallery branch, which scales to 150x150.
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 100 has no effect. The encoding
                        // is the same as the gallery branch.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        ImageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        ImageType = "Image";
                        imageSource = "Gallery";
                        imageSourceType = "Gallery";
                        profileImage.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case REQUEST_PICK_IMAGE:
                    try {
                        // The picked image's content URI is opened through the content resolver
                        // rather than as a file path.
                        Uri uri = data.getData();
                        InputStream image_stream = getContentResolver().openInputStream(uri);
                        // decodeStream returns null for data it cannot decode; createScaledBitmap
                        // then throws, the catch below logs it, and ImageBase64 is left unchanged.
                        Bitmap bitmap = BitmapFactory.decodeStream(image_stream);
                        image_stream.close();
                        Bitmap profilePicture = bitmap;
                        // Scales to exactly 150x150 whatever the source's aspect ratio, so a
                        // 4000x3000 photo is squeezed to a square; true turns on filtering while
                        // scaling.
                        profilePicture = Bitmap.createScaledBitmap(profilePicture, 150, 150, true);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        profilePicture.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        //encode image to base64 string
                        ImageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        // The preview shows the full decoded bitmap, while the string that is sent
                        // holds the 150x150 JPEG.
                        profileImage.setImageBitmap(bitmap);
                    } catch (Exception | OutOfMemoryError e) {
                        Log.v("error789", "" + e.getMessage());
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to GE_Dashboard with CLEAR_TOP and closes this form, so anything typed
        // is dropped.
        Intent intent = new Intent(getApplicationContext(), GE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow takes the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
