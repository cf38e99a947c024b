/*
 * Implements the form for reporting a suspicious person: it collects name, phone, email, gender, a
 * description and an optional photo, adds a location and address, and posts them through
 * ApiServiceFactory.createService().Set_Suspicious. onCreate binds the views and builds the
 * progress dialog. It starts a one-time guided tour unless that was already done, reads a network
 * location and reverse-geocodes it, then wires the submit and photo listeners. Submitting
 * validates the inputs, copies them into shared fields, and chooses the superuser or regular path
 * from the stored login type. That path checks connectivity, sends the request and ends on a
 * result dialog that returns to JE_Dashboard. onActivityResult stores a picked or captured photo
 * as Base64 in imageBase64, which both submit paths read at send time.
 */
package patrolling.gandhidham.eps;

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
import android.view.ViewGroup;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.main.ApiServiceFactory;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;
import patrolling.AppLocationService;

/**
 * The activity is passed as the showcase listener when each tour step is built. Its four callbacks
 * are empty; each step then installs its own anonymous listener to drive the next step.
 */
public class JE_Add_Suspicustion extends AppCompatActivity implements OnShowcaseEventListener {
    public EditText nameInput, phoneInput, emailInput, descriptionInput;
    public RadioButton maleRadio, femaleRadio;
    public Dialog progressDialog;
    public Button submitButton;
    /**
     * These fields are written by onCreate and by the submit click handler, and read later by the
     * submit methods. gender is only overwritten when a radio button is checked, so if neither is
     * checked it keeps its initial value or whatever an earlier submit attempt set.
     */
    public String name, phone, email, notes, latitudeText , longitudeText, address, gender="";


    /**
     * Request code for the gallery picker. The camera uses the literal 1, and onActivityResult
     * tells the two results apart by these codes.
     */
    public static final int REQUEST_PICK_IMAGE = 100;

    public AppLocationService locationService;
    /**
     * These stay 0.0 when no network fix is available, and the geocoder is then queried with them.
     */
    public double latitude, longitude;


    /**
     * These three are only assigned in the camera branch of onActivityResult.
     */
    public String photoSourceType, photoSourceName, photoSource;
    public CircleImageView profileImage;
    public ImageView imageView;
    /**
     * Assigned from the camera result intent. The gallery branch keeps its URI in a local variable
     * instead.
     */
    public Uri imageUri = null;
    public ShowcaseView showcaseView;




    public CardView cardView;
    /**
     * imageBase64 holds the Base64 photo sent with both submit calls. If no photo was picked it
     * keeps its initial value, and both submit methods send it as it is.
     */
    public String imageBase64 = "", imageType;
    public final int maxLength = 50;
    public final int limit = 1;

    /**
     * Sets the fallback values that are sent when location or geocoding yields nothing. For
     * example, with no network fix and a geocoder IOException, the request carries "0.0", "0.0"
     * and "No Address".
     */
    public JE_Add_Suspicustion() {
        notes = "";
        latitudeText = "0.0";
        longitudeText = "0.0";
        address = "No Address";

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.je_add_suspicion);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_activity_add_suspicion));
        // Keeps the soft keyboard closed when the form first opens, so the photo and tour overlay
        // are not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // bindViews must run after setContentView and before anything below that dereferences the
        // view fields. setupProgressDialog must run before any submit can call
        // progressDialog.show().
        bindViews();
        setupProgressDialog();

        // The tour is skipped only when the stored flag equals "true". That flag is written only
        // when the final tour step is dismissed, so a tour left part-way reappears on the next
        // launch.
        SharedPreferences sharedPreferences = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
        String isShowcaseShown = sharedPreferences.getString("AddSuspicutionPage", "");
        if (!isShowcaseShown.equals("true")) {
            showPhotoShowcase();
        }
        locationService = new AppLocationService(JE_Add_Suspicustion.this);
        // Only the network provider is asked. A null result leaves latitude, longitude and their
        // text forms at their defaults.
        Location nwLocation = locationService
                .getLocation(LocationManager.NETWORK_PROVIDER);

        if (nwLocation != null) {

            latitude = nwLocation.getLatitude();
            longitude = nwLocation.getLongitude();
            latitudeText = "" + latitude;
            longitudeText = "" + longitude;
        }


        // Reverse geocoding runs synchronously here, with at most one result requested.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);


            try {
                // An empty result list makes get(0) throw, and the inner catch then sets address
                // to an empty string. An IOException from getFromLocation skips this block, so
                // address keeps "No Address".
                address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
            } catch (Exception e) {
                address = "";
                e.printStackTrace();
            }


        } catch (IOException e) {
            e.printStackTrace();
        }


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The gender is taken from the radio buttons at click time, before validation, so
                // it is updated even when validation then fails.
                if(maleRadio.isChecked()){
                    gender = "Male";
                }else if(femaleRadio.isChecked()){
                    gender = "Female";
                }

                // Checks run in order and stop at the first failure: empty name, empty phone, then
                // a phone length other than exactly 10. Only the character count is tested. For
                // example, "98765" gives phone_invalid, while any 10 characters pass.
                if (nameInput.getText().toString().length()==0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.name_blank), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else if (phoneInput.getText().toString().length()==0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.phone_blank), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else if(phoneInput.getText().toString().length()!=10){
                    ToastHelper.show(getApplicationContext(), getString(R.string.phone_invalid), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else {
                    // The inputs are copied into fields only after validation passes. The
                    // description is not copied here; the submit methods read descriptionInput
                    // directly when they build the request.
                    name = nameInput.getText().toString();
                    phone = phoneInput.getText().toString();
                    email = emailInput.getText().toString();
                    SharedPreferences pref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);

                    // A TYPE of exactly "SUPERUSER" selects the superuser path. Any other value,
                    // including a missing one, uses the regular path. The two paths differ only in
                    // which Set_Suspicious argument receives the user id.
                    String typeofuser = pref.getString("TYPE", "");
                    if (typeofuser.equals("SUPERUSER")) {
                        checkNetworkThenSubmitSuperuser(true);

                    } else {
                        checkNetworkThenSubmit(true);
                    }
                }

            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The order of the options sets the `which` index below: 0 opens the gallery and 1
                // opens the camera.
                CharSequence photoOptions[] = new CharSequence[]{"Select from gallery", "Capture new photo"};
                AlertDialog.Builder builder = new AlertDialog.Builder(JE_Add_Suspicustion.this);

                builder.setItems(photoOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:

                                Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                                galleryIntent.setType("image/*");
                                // REQUEST_PICK_IMAGE routes this result to the gallery branch of
                                // onActivityResult.
                                startActivityForResult(galleryIntent, REQUEST_PICK_IMAGE);
                                break;
                            case 1:

                                try {
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // Request code 1 routes the result to the camera branch, which
                                    // reads the small bitmap from the "data" extra.
                                    startActivityForResult(cameraIntent, 1);

                                } catch (ActivityNotFoundException anfe) {
                                    //display an error message
                                    String errorMessage = "Whoops - your device doesn't support capturing images!.";
                                    // startActivityForResult throws ActivityNotFoundException when
                                    // no app handles image capture. The user then only gets this
                                    // toast, and any earlier photo stays selected.
                                    Toast toast = Toast.makeText(JE_Add_Suspicustion.this, errorMessage, Toast.LENGTH_SHORT);
                                    toast.show();
                                }

                                break;

                        }
                    }
                });
                builder.create().show();

            }
        });

    }


    /**
     * The request is sent only when an active network exists and reports itself both available and
     * connected. Otherwise a toast is shown and nothing is sent, so the user can press submit
     * again.
     */
    public void checkNetworkThenSubmitSuperuser(boolean bln) {

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isAvailable()
                && activeNetwork.isConnected()) {

            submitSuperuserSuspicion();

        } else {

            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Sends the report for a superuser. It shows the progress dialog, reads UserId and TYPE from
     * LoginData, and sends the user id as the third argument with the second left blank. It relies
     * on name, gender and phone having been set by the submit click handler just before.
     */
    public void submitSuperuserSuspicion() {
        try {
            progressDialog.show();

            SharedPreferences sharedpreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            String userid = sharedpreferences.getString("UserId", "").toString();
            String designation = sharedpreferences.getString("TYPE", "").toString();


            // The request is asynchronous. Exactly one of failure or success later closes the
            // progress dialog, except when the success handler throws before reaching dismiss.
            ApiServiceFactory.createService().Set_Suspicious("", "", userid, designation, name, gender, phone, imageBase64, "",
                    descriptionInput.getText().toString(), address, latitudeText, longitudeText, new Callback<Object>() {

                        @Override
                        public void failure(RetrofitError error) {
                            // A failed request logs, closes the progress dialog and shows a
                            // message. The form stays filled, so the user can submit again.
                            error.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(JE_Add_Suspicustion.this, getString(R.string.str_Connection_Failure), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void success(Object result, Response response) {
                            try {

                                // Success is decided by text matching. The string form of the
                                // parsed result must contain "{ResponseMessage=Successfully
                                // Inserted}". Any other reply, including a different message or
                                // different formatting, shows the failure dialog.
                                if (result.toString().contains("{ResponseMessage=Successfully Inserted}")) {


                                    // The dialog cannot be dismissed by touching outside it, so
                                    // the user must press OK. OK opens JE_Dashboard with CLEAR_TOP
                                    // and finishes this form.
                                    final AlertDialog alertDialog = new AlertDialog.Builder(
                                            JE_Add_Suspicustion.this).create();


                                    // Setting Dialog Title
                                    alertDialog.setTitle(getString(R.string.alert_dialog_title));
                                    alertDialog.setMessage(getString(R.string.save_record_success));

                                    // Setting Icon to Dialog
                                    alertDialog.setIcon(R.drawable.green_tick_icon);

                                    // Setting OK Button
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.alert_dialog_ok_btn),

                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    Intent intent = new Intent(JE_Add_Suspicustion.this, JE_Dashboard.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();

                                                }
                                            });

                                    // Showing Dialog Message
                                    alertDialog.show();
                                } else {

                                    // A rejected save also leaves the form after OK and returns to
                                    // JE_Dashboard, so the entered data is discarded, unlike the
                                    // connection-failure path.
                                    final AlertDialog alertDialog = new AlertDialog.Builder(
                                            JE_Add_Suspicustion.this).create();


                                    // Setting Dialog Title
                                    alertDialog.setTitle(getString(R.string.alert_dialog_title));
                                    alertDialog.setMessage(getString(R.string.save_info_fail));

                                    // Setting Icon to Dialog
                                    alertDialog.setIcon(R.drawable.cancel_filled_icon);

                                    // Setting OK Button
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.alert_dialog_ok_btn),

                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    dialog.dismiss();
                                                    Intent intent = new Intent(JE_Add_Suspicustion.this, JE_Dashboard.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });

                                    // Showing Dialog Message
                                    alertDialog.show();


                                }

                                // The progress dialog is closed only after the result dialog has
                                // been shown. If anything above throws, the catch below prints the
                                // error and the progress dialog stays open.
                                progressDialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        }
                    });


        } catch (Exception ex) {
            // This catches exceptions raised while building or enqueuing the request, after the
            // progress dialog is already showing. Only a stack trace results.
            ex.printStackTrace();
        }
    }


    /**
     * Gives the regular user the same connectivity check as the superuser path, then calls
     * submitSuspicion.
     */
    public void checkNetworkThenSubmit(boolean bln) {

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isAvailable()
                && activeNetwork.isConnected()) {

            submitSuspicion();

        } else {

            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Sends the report for a regular user. It is the same as the superuser path except that the
     * user id goes in the second Set_Suspicious argument and the third is left blank.
     */
    public void submitSuspicion() {
        try {
            progressDialog.show();

            SharedPreferences sharedpreferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            String userid = sharedpreferences.getString("UserId", "").toString();
            String designation = sharedpreferences.getString("TYPE", "").toString();


            ApiServiceFactory.createService().Set_Suspicious("", userid, "", designation, name, gender, phone, imageBase64, "",
                    descriptionInput.getText().toString(), address, latitudeText, longitudeText, new Callback<Object>() {

                        @Override
                        public void failure(RetrofitError error) {
                            error.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(JE_Add_Suspicustion.this, getString(R.string.str_Connection_Failure), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void success(Object result, Response response) {
                            try {

                                // Uses the same substring test as the superuser path. Any other
                                // reply shows the failure dialog.
                                if (result.toString().contains("{ResponseMessage=Successfully Inserted}")) {


                                    final AlertDialog alertDialog = new AlertDialog.Builder(
                                            JE_Add_Suspicustion.this).create();


                                    // Setting Dialog Title
                                    alertDialog.setTitle(getString(R.string.alert_dialog_title));
                                    alertDialog.setMessage(getString(R.string.save_record_success));

                                    // Setting Icon to Dialog
                                    alertDialog.setIcon(R.drawable.green_tick_icon);

                                    // Setting OK Button
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.alert_dialog_ok_btn),

                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // Both result dialogs end the same way: they open
                                                    // JE_Dashboard with CLEAR_TOP so it is brought to
                                                    // the top, then finish this form.
                                                    Intent intent = new Intent(JE_Add_Suspicustion.this, JE_Dashboard.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();

                                                }
                                            });

                                    // Showing Dialog Message
                                    alertDialog.show();
                                } else {

                                    final AlertDialog alertDialog = new AlertDialog.Builder(
                                            JE_Add_Suspicustion.this).create();


                                    // Setting Dialog Title
                                    alertDialog.setTitle(getString(R.string.alert_dialog_title));
                                    alertDialog.setMessage(getString(R.string.save_info_fail));

                                    // Setting Icon to Dialog
                                    alertDialog.setIcon(R.drawable.cancel_filled_icon);

                                    // Setting OK Button
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.alert_dialog_ok_btn),

                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    dialog.dismiss();
                                                    Intent intent = new Intent(JE_Add_Suspicustion.this, JE_Dashboard.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });

                                    // Showing Dialog Message
                                    alertDialog.show();


                                }

                                // Closing the progress dialog is skipped when an exception occurs
                                // earlier in this try block.
                                progressDialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        }
                    });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * These empty callbacks exist so the activity can be passed to the showcase builder. The
     * listener set afterwards on each tour step replaces it.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent e) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }


    /**
     * The tour runs in this order: photo, name, phone, gender, description, submit. Each step
     * highlights one view by id, places the end button at the bottom right, and starts the next
     * step when it is fully hidden. Every step overwrites the showcaseView field, so it always
     * holds the step currently shown.
     */
    public void showDescriptionShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.description_input_edit_text, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab5\u0ab0\u0acd\u0aa3\u0aa8 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_background)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Dismissing the description step moves the tour on to the submit button.
                showSubmitShowcase();
            }
        });
    }

    public void showGenderShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The gender step targets only the male radio button.
        ViewTarget showcaseTarget = new ViewTarget(R.id.male_radio_btn, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab2\u0abf\u0a82\u0a97 \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_background)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Dismissing the gender step moves the tour on to the description field.
                showDescriptionShowcase();
            }
        });
    }

    public void showPhoneShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.phone_input_edit_text, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aae\u0acb\u0aac\u0abe\u0a87\u0ab2 \u0aa8\u0a82\u0aac\u0ab0 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0acb \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_background)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Dismissing the phone step moves the tour on to gender.
                showGenderShowcase();
            }
        });
    }

    public void showNameShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.name_input_edit_text, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa8\u0abe\u0aae \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_background)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Dismissing the name step moves the tour on to phone.
                showPhoneShowcase();
            }
        });
    }

    /**
     * This is the first tour step, called from onCreate only when the stored flag is not "true".
     */
    public void showPhotoShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.profile_image, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aab\u0acb\u0a9f\u0acb \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0acb \u0a85\u0aa5\u0ab5\u0abe \u0a95\u0ac7\u0aaa\u0acd\u0a9a\u0ab0 \u0a95\u0ab0\u0acb.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_background)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Dismissing the photo step moves the tour on to the name field.
                showNameShowcase();
            }
        });
    }

    /**
     * This is the last tour step. Only its dismissal records that the tour was completed.
     */
    public void showSubmitShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.submit_btn, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0aac\u0aa7\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0ab8\u0aac\u0aae\u0abf\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_background)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                // Stores the "AddSuspicutionPage" flag that onCreate checks. commit writes it
                // synchronously, so the tour will not show again on later launches.
                SharedPreferences sharedPreferences = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
                preferencesEditor.putString("AddSuspicutionPage", "true");
                preferencesEditor.commit();
            }
        });
    }


    /**
     * Looks up the form views by id. It must run after setContentView, otherwise every lookup
     * returns null.
     */
    public void bindViews() {
        profileImage = (CircleImageView) findViewById(R.id.profile_image);
        nameInput = (EditText) findViewById(R.id.name_input_edit_text);
        phoneInput = (EditText) findViewById(R.id.phone_input_edit_text);
        emailInput = (EditText) findViewById(R.id.email_input_edit_text);
        descriptionInput = (EditText) findViewById(R.id.description_input_edit_text);
        maleRadio = (RadioButton) findViewById(R.id.male_radio_btn);
        femaleRadio = (RadioButton) findViewById(R.id.female_radio_btn);
        submitButton = (Button) findViewById(R.id.submit_btn);
    }

    /**
     * Resolves a content URI to its file path by querying the MediaStore DATA column and reading
     * the first row of the returned cursor.
     */
    public String getRealPathFromUri(Uri uri) {

        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String filePath = cursor.getString(column_index);
        return filePath;
    }

    /**
     * Builds a reusable title-less dialog with a transparent background from the progress_dialog
     * layout. Touching outside it does not close it.
     */
    public void setupProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView. Android rejects feature requests
        // once content has been added.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog.setContentView(R.layout.progress_dialog);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results are handled. A cancelled pick or capture leaves the previous
        // photo and imageBase64 unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                try {
                    imageUri = data.getData();
                    // Without an output URI, the camera app returns only a small thumbnail bitmap
                    // in the "data" extra. That thumbnail is encoded as PNG, where the quality
                    // argument has no effect, and becomes both the preview and the uploaded image.
                    Bitmap capturedBitmap = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    capturedBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    byte[] bitmapData = bos.toByteArray();
                    imageBase64 = Base64.encodeToString(bitmapData, Base64.DEFAULT);
                    imageType = "Image";
                    photoSourceName = "Gallery";
                    photoSourceType = "Gallery";

                    profileImage.setImageBitmap(capturedBitmap);
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            } else if (requestCode == REQUEST_PICK_IMAGE) {
                try {
                    // The gallery image is decoded at full size, and the try-with-resources closes
                    // the stream right after decoding.
                    Uri fullPhotoUri = data.getData();
                    Bitmap selectedImage;
                    try (InputStream imageStream = getContentResolver()
                            .openInputStream(fullPhotoUri)) {
                        selectedImage = BitmapFactory.decodeStream(imageStream);
                    }
                    // Only a 150x150 copy, scaled without keeping the aspect ratio, is
                    // JPEG-encoded for upload, while the full bitmap is shown as the preview. For
                    // example, a 4000x3000 photo is uploaded as 150x150.
                    Bitmap thumbnail_img_photo = Bitmap.createScaledBitmap(selectedImage,150,150,true);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    thumbnail_img_photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    byte[] photoBytes = bos.toByteArray();

                    imageBase64 = Base64.encodeToString(photoBytes, Base64.DEFAULT);
                    profileImage.setImageBitmap(selectedImage);
                } catch (Exception | OutOfMemoryError ex) {
                    Log.v("error789", "" + ex.getMessage());
                }
            }

        }
    }

    @Override
    public void onBackPressed() {

        // Back always opens JE_Dashboard with CLEAR_TOP and finishes this form, so unsaved input
        // is dropped.
        Intent intent = new Intent(getApplicationContext(), JE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home arrow goes through onBackPressed, so Up behaves the same as Back.
        // The case has no break and then falls through to the superclass call.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
