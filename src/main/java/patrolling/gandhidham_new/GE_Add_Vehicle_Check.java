/*
 * Collects one vehicle-check record (person name, ten-character mobile, gender, an optional photo,
 * a four-part registration number, vehicle type and description) and posts it with the device's
 * network location and geocoded address through Set_VehicleCheck. onCreate binds the views, reads
 * the location once, resolves the address, fills the vehicle-type spinner and wires the submit
 * button, photo picker and focus chain. On submit, the stored login TYPE selects one of two
 * near-identical submit paths. Each path checks connectivity, shows the loading dialog and ends in
 * a result dialog that returns to GE_Dashboard. A first-run guided tour walks the fields one step
 * at a time.
 */
package patrolling.gandhidham_new;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.github.amlcurran.showcaseview.ShowcaseView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.report.ApiServiceFactory;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;

import patrolling.AppLocationService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

import toast.ToastHelper;

public class GE_Add_Vehicle_Check extends AppCompatActivity implements OnShowcaseEventListener {
    /**
     * Position 0 holds the "Select Vehicle" placeholder, which the selection listener maps to an
     * empty vehicleType.
     */
    public Spinner vehicleTypeSpinner;
    public ArrayList<String> vehicleTypes = new ArrayList<>();
    /**
     * Stays "" until a real type is picked, and is sent unchanged, so an unpicked type is
     * submitted as an empty string.
     */
    public String vehicleType = "";
    public EditText nameEdit, mobileEdit, descriptionEdit, extraEdit;
    public EditText stateCodeEdit, districtCodeEdit, seriesEdit, numberEdit;
    public RadioButton maleRadio, femaleRadio;
    /**
     * Set only from the radios at submit time; if neither is checked it keeps its earlier value,
     * "" at first.
     */
    public String gender = "";
    /**
     * Built in the submit click handler from the four registration parts just before a request is
     * sent.
     */
    public String vehicleNumber = "";
    public Button submitButton;
    /**
     * Copied from the edits only after validation passes; both submit methods read these fields
     * instead of the views.
     */
    public String name, mobile;
    public ImageView photoView;
    /**
     * Created at the end of onCreate; both submit methods show it and their callbacks dismiss it.
     */
    public Dialog loadingDialog;
    /**
     * Request code for the gallery pick; the camera capture uses the literal code 1, and
     * onActivityResult tells the two apart by these values.
     */
    public static final int PICK_IMAGE_REQUEST = 100;
    /**
     * Filled from the camera result's data URI.
     */
    public Uri imageUri;
    public AppLocationService appLocationService;
    public final int maxLength = 50;
    public final int minLength = 1;
    /**
     * Empty until a photo result is processed; it is sent as-is, so a record without a photo
     * carries "".
     */
    public String photoBase64 = "";
    public String imageType;
    public String imageSourceType;
    public String imageSource;
    public String mobileNo;
    public String notes = "";
    /**
     * Text forms of the coordinates that are sent; they stay "0.0" when no network location is
     * available.
     */
    public String latitudeText = "0.0";
    public String longitudeText = "0.0";
    /**
     * Defaults to 0.0, and that value is still passed to the geocoder when no location was found.
     */
    public double latitude;
    public double longitude;
    /**
     * Keeps this default only when the geocoder throws IOException; a null or empty geocoder
     * result replaces it with "".
     */
    public String address = "No Address";
    /**
     * Reassigned by every tour step, so it always holds the step currently built.
     */
    public ShowcaseView showcaseView;
    public CardView cardView;
    public ImageView iconView;


    /**
     * Sends the record only when an active network is both available and connected; a null
     * NetworkInfo, meaning no active network, gets the same toast as a disconnected one.
     */
    public void submitSuperUserIfConnected(boolean status) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        } else {
            submitSuperUser();
        }
    }

    // Super users send their id in the third slot, regular users in the second.
    public void submitSuperUser() {
        try {
            loadingDialog.show();
            // Both values come from the LoginData preferences, and a missing key yields "", which
            // is then sent as is.
            String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();

            // Asynchronous Retrofit call with positional arguments, so the order matters; from the
            // fifth argument on: name, gender, mobile, Base64 photo, an empty slot, registration
            // number, type, description, address, latitude, longitude.
            ApiServiceFactory.createApiService().Set_VehicleCheck("",
                    "",
                    userId,
                    userType,
                    name,
                    gender,
                    mobile,
                    photoBase64,
                    "",
                    vehicleNumber,
                    vehicleType,
                    descriptionEdit.getText().toString(),
                    address,
                    latitudeText,
                    longitudeText,
                    new Callback<Object>() {
                        @Override
                        public void failure(RetrofitError error) {
                            // Network or HTTP failure: the loading dialog is dismissed and a toast
                            // is shown, leaving the user on the form with the entered data intact.
                            error.printStackTrace();
                            loadingDialog.dismiss();
                            Toast.makeText(getApplicationContext(), getString(R.string.trackingFailed), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void success(Object result, Response response) {
                            try {
                                // The parsed body is compared through its text form. Example:
                                // "[{ResponseMessage=Successfully Inserted}]" contains the marker
                                // and counts as success, while "{ResponseMessage=Successfully
                                // Inserted, Id=5}" does not.
                                String responseText = result.toString();


                                if (responseText.contains("{ResponseMessage=Successfully Inserted}")) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(GE_Add_Vehicle_Check.this).create();
                                    alertDialog.setTitle(getString(R.string.Success));
                                    alertDialog.setMessage(getString(R.string.trackingSuccess));
                                    alertDialog.setIcon(R.drawable.baseline_done_black_24dp);
                                    // Touches outside the dialog are ignored, so the user has to
                                    // press OK to leave.
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(GE_Add_Vehicle_Check.this, GE_Dashboard.class);
                                            // CLEAR_TOP removes any activities above an existing
                                            // GE_Dashboard in the back stack, so the form does not
                                            // stay reachable with Back.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();

                                        }
                                    });
                                    alertDialog.show();
                                } else {
                                    AlertDialog alertDialog = new AlertDialog.Builder(GE_Add_Vehicle_Check.this).create();
                                    alertDialog.setTitle(getString(R.string.request_failed_title));
                                    alertDialog.setMessage(getString(R.string.trackingFailed));
                                    alertDialog.setIcon(R.drawable.e2);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(GE_Add_Vehicle_Check.this, GE_Dashboard.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();

                                        }
                                    });
                                    alertDialog.show();
                                }
                                // The loading dialog is dismissed only after the result dialog has
                                // been shown.
                                loadingDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (Exception e) {
            // Catches errors raised before the request is handed to Retrofit, such as while
            // reading preferences or building the service.
            e.printStackTrace();
        }

    }

    /**
     * Same connectivity gate as submitSuperUserIfConnected, leading to the regular-user request.
     */
    public void submitIfConnected(boolean status) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        } else {
            submitRegular();
        }
    }

    /**
     * Mirrors submitSuperUser line for line apart from the user-id slot, so any change to the
     * response handling must be made in both methods.
     */
    public void submitRegular() {
        try {
            loadingDialog.show();
            String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();

            // Regular users fill the second slot and leave the third empty.
            ApiServiceFactory.createApiService().Set_VehicleCheck("",
                    userId,
                    "",
                    userType,
                    name,
                    gender,
                    mobile,
                    photoBase64,
                    "",
                    vehicleNumber,
                    vehicleType,
                    descriptionEdit.getText().toString(),
                    address,
                    latitudeText,
                    longitudeText,
                    new Callback<Object>() {
                        @Override
                        public void failure(RetrofitError error) {
                            // Same failure handling as the super-user path: the dialog is
                            // dismissed and a toast is shown, and the user stays on the form.
                            error.printStackTrace();
                            loadingDialog.dismiss();
                            Toast.makeText(getApplicationContext(), getString(R.string.trackingFailed), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void success(Object result, Response response) {
                            try {
                                String responseText = result.toString();


                                // Same success marker check as the super-user path; any mismatch
                                // falls through to the failure dialog.
                                if (responseText.contains("{ResponseMessage=Successfully Inserted}")) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(GE_Add_Vehicle_Check.this).create();
                                    alertDialog.setTitle(getString(R.string.Success));
                                    alertDialog.setMessage(getString(R.string.trackingSuccess));
                                    alertDialog.setIcon(R.drawable.baseline_done_black_24dp);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(GE_Add_Vehicle_Check.this, GE_Dashboard.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();

                                        }
                                    });
                                    alertDialog.show();
                                } else {
                                    AlertDialog alertDialog = new AlertDialog.Builder(GE_Add_Vehicle_Check.this).create();
                                    alertDialog.setTitle(getString(R.string.request_failed_title));
                                    alertDialog.setMessage(getString(R.string.trackingFailed));
                                    alertDialog.setIcon(R.drawable.e2);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(GE_Add_Vehicle_Check.this, GE_Dashboard.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();

                                        }
                                    });
                                    alertDialog.show();
                                }
                                // Dismissed after the result dialog appears, as in the super-user
                                // path.
                                loadingDialog.dismiss();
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
     * Back and the toolbar up arrow both go to GE_Dashboard with CLEAR_TOP instead of simply
     * popping this screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(getApplicationContext(), GE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before initViews, because findViewById searches this layout.
        setContentView(R.layout.ge_activity_add_vehicle_check);

        // getSupportActionBar returns null when the theme has no action bar, so this screen needs
        // a theme that provides one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.ttVehicleService));
        // Keeps the soft keyboard closed when the form first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Binds the view fields first; the tour, the listeners and the spinner set up below all
        // depend on them being non-null.
        initViews();
        // The guided tour runs only until it has been completed once.
        if (!getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).getString("AddVehicle", "").equals("true")) {
            // Starts the chained tour; each step opens the next when it is hidden.
            showPhotoStep();

        }

        // Only the network provider is queried, once, at creation; the location is not refreshed
        // later, so a null fix leaves the coordinates at 0.0.
        appLocationService = new AppLocationService(
                GE_Add_Vehicle_Check.this);

        Location nwLocation = appLocationService
                .getLocation(LocationManager.NETWORK_PROVIDER);

        if (nwLocation != null) {
            double nwLat = nwLocation.getLatitude();
            double nwLon = nwLocation.getLongitude();
            latitude = nwLat;
            // String concatenation uses Double.toString, so a latitude of 23.0753 is sent as
            // "23.0753".
            latitudeText = "" + latitude;
            longitude = nwLon;
            longitudeText = "" + longitude;
        }

        Geocoder geocoder;
        List<Address> addresses = null;
        // The default locale decides the language of the returned address line.
        geocoder = new Geocoder(this, Locale.getDefault());

        try {
            // This geocoder lookup runs synchronously on the main thread during onCreate, asking
            // for at most one result.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            try {
                // A null or empty result list throws here, and the inner catch sets address to "".
                address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
            } catch (Exception e) {
                // An empty address is sent when the lookup returned no usable result.
                address = "";

                e.printStackTrace();
            }


        } catch (IOException e) {
            e.printStackTrace();
        }


        // The list order matters: the selection listener treats position 0 as "nothing chosen" and
        // the rest as literal type names.
        vehicleTypes.add("Select Vehicle");
        vehicleTypes.add("Bike");
        vehicleTypes.add("Car");
        vehicleTypes.add("Bus");
        vehicleTypes.add("Truck");
        vehicleTypes.add("Tempo");
        vehicleTypes.add("Auto Rickshaw");
        vehicleTypes.add("Tractor");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.ge_spinner_item_layout, vehicleTypes);
        // The adapter uses the custom item layout for the closed spinner's row.
        vehicleTypeSpinner.setAdapter(dataAdapter);

        vehicleTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android also calls onItemSelected for the initial selection at position 0, which
                // keeps vehicleType at "".
                if (vehicleTypeSpinner.getSelectedItemPosition() == 0) {

                    vehicleType = "";
                } else {

                    // The item text is sent verbatim; for example, position 2 gives "Car".
                    vehicleType = vehicleTypeSpinner.getSelectedItem().toString();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender is read from the radios only at click time; with neither checked it keeps
                // its previous value.
                if (maleRadio.isChecked()) {
                    gender = "Male";
                } else if (femaleRadio.isChecked()) {
                    gender = "Female";
                }

                // The checks run in order: name empty, mobile empty, mobile length. The
                // registration parts, vehicle type, gender and photo are not checked here.
                if (nameEdit.getText().toString().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.enter_your_name), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (mobileEdit.getText().toString().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.enter_mobile_number), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (mobileEdit.getText().toString().length() != 10) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.invalid_mobile_number), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    // The state code and series are upper-cased and the parts joined with "-"; for
                    // example "gj", "12", "ab", "1234" give "GJ-12-AB-1234", and four empty parts
                    // give "---".
                    vehicleNumber = stateCodeEdit.getText().toString().toUpperCase() + "-" + districtCodeEdit.getText().toString() + "-" + seriesEdit.getText().toString().toUpperCase() + "-" + numberEdit.getText().toString();
                    name = nameEdit.getText().toString();
                    mobile = mobileEdit.getText().toString();

                    // The stored TYPE decides which slot carries the user id; the same TYPE value
                    // also travels as userType.
                    if (getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {
                        submitSuperUserIfConnected(true);
                    } else {
                        submitIfConnected(true);
                    }
                }
            }
        });


        // Offers two choices; item 0 opens a gallery pick and item 1 opens the camera, and both
        // results come back through onActivityResult.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] options = {"Select from gallery", "Capture new photo"};
                AlertDialog.Builder builder = new AlertDialog.Builder(GE_Add_Vehicle_Check.this);
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        switch (item) {
                            case 0:
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                // The result arrives with PICK_IMAGE_REQUEST, which
                                // onActivityResult routes to the decode-and-resize branch.
                                startActivityForResult(intent, PICK_IMAGE_REQUEST);
                                break;
                            case 1:
                                try {
                                    // Without EXTRA_OUTPUT, the camera app returns only a small
                                    // thumbnail bitmap in the "data" extra, which onActivityResult
                                    // reads.
                                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                                    startActivityForResult(cameraIntent, 1);
                                } catch (ActivityNotFoundException e) {
                                    // Shown when no activity on the device can handle image
                                    // capture.
                                    Toast.makeText(GE_Add_Vehicle_Check.this, "Whoops - your device doesn't support capturing images!.", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                });

                builder.create().show();


            }
        });


        // Moves the focus on once a part of the registration number is complete.
        stateCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on any change that leaves exactly two characters, including deleting
                // a third one, so focus can jump forward while the user is editing.
                if (stateCodeEdit.getText().toString().length() == 2) {
                    districtCodeEdit.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        districtCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Two district digits move the focus on to the series field.
                if (districtCodeEdit.getText().toString().length() == 2) {
                    seriesEdit.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        seriesEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A series shorter than two letters never moves the focus to the number field; the
                // user has to tap it.
                if (seriesEdit.getText().toString().length() == 2) {
                    numberEdit.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Created last in onCreate; this is safe because the submit methods that use the dialog
        // can only run from later clicks.
        createLoadingDialog();
    }

    /**
     * The activity's own tour callbacks do nothing; each tour step attaches an anonymous listener
     * that drives the chain.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed to onBackPressed, so it leaves for the dashboard the same way
        // Back does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tour step 1, pointing at the photo. The order is photo, name, mobile, gender, registration
     * number, type, description and submit; each step starts the next from onShowcaseViewDidHide.
     */
    public void showPhotoStep() {
        // Places the tour's next button at the bottom right of the screen; every step repeats
        // these layout params.
        RelativeLayout.LayoutParams layoutParamsButton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.photoView, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં ક્લિક કરી ફોટો સિલેક્ટ કરો અથવા કેપ્ચર કરો.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.layout_showcaseview_button_next)
                .build();
        // The button position has to be applied after build, because the params only exist on the
        // built view.
        showcaseView.setButtonPosition(layoutParamsButton);
        // The listener attached after build is the one that advances the chain.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Using DidHide lets the next overlay appear only after this one has finished
                // hiding.
                showNameStep();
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
     * Tour step 2, pointing at the name field.
     */
    public void showNameStep() {
        RelativeLayout.LayoutParams layoutParamsButton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.nameEdit, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં નામ દાખલ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.layout_showcaseview_button_next)
                .build();
        showcaseView.setButtonPosition(layoutParamsButton);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Advances to the mobile step.
                showMobileStep();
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
     * Tour step 3, pointing at the mobile field.
     */
    public void showMobileStep() {
        RelativeLayout.LayoutParams layoutParamsButton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.mobileEdit, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં મોબાઇલ નંબર દાખલ કરવાનો રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.layout_showcaseview_button_next)
                .build();
        showcaseView.setButtonPosition(layoutParamsButton);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Advances to the gender step.
                showGenderStep();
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
     * Tour step 4; only the male radio is highlighted, standing for the gender choice.
     */
    public void showGenderStep() {
        RelativeLayout.LayoutParams layoutParamsButton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.maleRadio, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં લિંગ સિલેક્ટ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.layout_showcaseview_button_next)
                .build();
        showcaseView.setButtonPosition(layoutParamsButton);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Advances to the registration-number step.
                showVehicleNumberStep();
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
     * Tour step 5, highlighting the layout that holds all four registration-number parts.
     */
    public void showVehicleNumberStep() {
        RelativeLayout.LayoutParams layoutParamsButton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.vehicleNumberLayout, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં વાહનનો નંબર દાખલ કરવાનો રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.layout_showcaseview_button_next)
                .build();
        showcaseView.setButtonPosition(layoutParamsButton);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Advances to the vehicle-type step.
                showVehicleTypeStep();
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
     * Tour step 6, pointing at the vehicle-type spinner.
     */
    public void showVehicleTypeStep() {
        RelativeLayout.LayoutParams layoutParamsButton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.vehicleTypeSpinner, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં વાહનનો પ્રકાર પસંદ કરવાનો રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.layout_showcaseview_button_next)
                .build();
        showcaseView.setButtonPosition(layoutParamsButton);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Advances to the description step.
                showDescriptionStep();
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
     * Tour step 7, pointing at the description field.
     */
    public void showDescriptionStep() {
        RelativeLayout.LayoutParams layoutParamsButton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.descriptionEdit, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં વર્ણન દાખલ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.layout_showcaseview_button_next)
                .build();
        showcaseView.setButtonPosition(layoutParamsButton);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Advances to the final step.
                showSubmitStep();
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
     * Last tour step, pointing at the submit button; its hide handler marks the tour as done.
     */
    public void showSubmitStep() {
        RelativeLayout.LayoutParams layoutParamsButton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.submitButton, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("બધી માહિતી દાખલ કરીને અહીં ક્લિક કરી સબમિટ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.layout_showcaseview_button_next)
                .build();
        showcaseView.setButtonPosition(layoutParamsButton);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // The flag is written only here, so leaving the screen mid-tour makes the whole
                // tour run again on the next visit.
                SharedPreferences.Editor editor = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).edit();
                editor.putString("AddVehicle", "true");
                // commit writes synchronously, so the flag is stored before any later onCreate
                // reads it.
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
     * Each id must exist in ge_activity_add_vehicle_check, or the matching field stays null and
     * later calls on it fail.
     */
    public void initViews() {
        photoView = findViewById(R.id.photoView);
        nameEdit = findViewById(R.id.nameEdit);
        mobileEdit = findViewById(R.id.mobileEdit);
        extraEdit = findViewById(R.id.extraEdit);
        maleRadio = findViewById(R.id.maleRadio);
        femaleRadio = findViewById(R.id.femaleRadio);
        submitButton = findViewById(R.id.submitButton);
        vehicleTypeSpinner = findViewById(R.id.vehicleTypeSpinner);
        stateCodeEdit = findViewById(R.id.stateCodeEdit);
        districtCodeEdit = findViewById(R.id.districtCodeEdit);
        seriesEdit = findViewById(R.id.seriesEdit);
        numberEdit = findViewById(R.id.numberEdit);
        descriptionEdit = findViewById(R.id.descriptionEdit);
    }


    /**
     * Builds a borderless, title-less progress dialog that touches outside it cannot dismiss.
     */
    public void createLoadingDialog() {
        loadingDialog = new Dialog(GE_Add_Vehicle_Check.this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.layout_dialog_loading);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored, so any earlier photo and photoBase64 stay in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                imageUri = data.getData();
                try {
                    // Camera branch: the thumbnail from the "data" extra is encoded as PNG, a
                    // lossless format that ignores the quality value of 100.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    // Base64.DEFAULT breaks the output into lines, so the sent string contains
                    // newline characters.
                    photoBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                    imageType = "Image";
                    imageSourceType = "Gallery";
                    imageSource = "Gallery";
                    photoView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PICK_IMAGE_REQUEST) {
                try {
                    // Gallery branch: the image is decoded in full from the content URI, then
                    // scaled down for upload.
                    Uri uri = data.getData();
                    final InputStream imageStream = getContentResolver().openInputStream(uri);
                    final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    // Scaling to a fixed 150 by 150 ignores the aspect ratio; a 4000 by 3000 photo
                    // is squeezed to a square.
                    final Bitmap resized = Bitmap.createScaledBitmap(selectedImage, 150, 150, true);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    resized.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    photoBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                    // The preview shows the full decoded image, while the upload carries the 150
                    // by 150 JPEG.
                    photoView.setImageBitmap(selectedImage);
                } catch (final Exception e) {
                    // A decode failure, including a null bitmap reaching createScaledBitmap, is
                    // only logged, and photoBase64 keeps its previous value.
                    Log.v("error789", "" + e.getMessage());
                }
            }
        }
    }
}
