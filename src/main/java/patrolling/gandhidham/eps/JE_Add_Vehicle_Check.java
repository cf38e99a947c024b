/*
 * Records a roadside vehicle check. The record holds a driver's name, mobile number and gender, an
 * optional photo, a four-part registration number, a vehicle type and a description, plus the
 * device's network location and a reverse-geocoded address, and is sent to a remote service.
 * onCreate finds the views, reads the location, fills the type spinner, attaches the listeners and
 * builds the progress dialog. The submit listener checks the name and mobile, builds the
 * registration string, then reads the stored login TYPE to pick one of two network-checking paths,
 * each ending in a Set_VehicleCheck call. Photo picks come back through onActivityResult, which
 * leaves the encoded image in imageBase64 for the next submit. On a first visit a chain of
 * showcase overlays walks through the form, each hide callback starting the next one.
 */
package patrolling.gandhidham.eps;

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
import android.provider.MediaStore;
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

import app.main.ApiServiceFactory;
import toast.ToastHelper;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import patrolling.AppLocationService;

/**
 * The activity passes itself as a showcase listener to every builder, but its own four callbacks
 * do nothing. Each overlay gets a separate anonymous listener after build, and those listeners
 * advance the tutorial chain.
 */
public class JE_Add_Vehicle_Check extends AppCompatActivity implements OnShowcaseEventListener{

    /**
     * photoImageView both previews the chosen picture and, when tapped, opens the gallery/camera
     * chooser.
     */
    public ImageView photoImageView,thumbnailView;
    /**
     * The four registration fields are joined in order on submit as state-district-series-number.
     * The first three move focus forward once they hold two characters.
     */
    public EditText nameField, mobileField, emailField,vehicleStateCodeField,vehicleDistrictCodeField,vehicleSeriesField,vehicleNumberField,vehicleDescriptionField;
    public RadioButton maleRadio, femaleRadio;
    public Button submitButton;
    /**
     * gender is set only from the radio buttons at submit time. vehicleNumber is rebuilt on every
     * submit that passes validation.
     */
    public String gender = "",vehicleNumber="";
    public final int maxNameLength = 50,minNameLength = 1;
    public CardView photoCardView;
    public Dialog progressDialog;
    /**
     * Gallery picks use this request code, while the camera uses the literal 1. onActivityResult
     * tells the two results apart only by these values, so they must stay different.
     */
    public static final int GALLERY_REQUEST_CODE = 100;
    /**
     * Holds the overlay currently on screen. Each show method replaces it with a newly built one.
     */
    public ShowcaseView showcaseView;
    /**
     * imageBase64 starts empty, so a submit without a photo sends an empty image string.
     */
    public String imageType,imageSource,imageSourceLabel,imageBase64="",unusedString="";

    /**
     * The text coordinates stay "0.0" when no location is found, and those strings are what gets
     * uploaded. address keeps "No Address" only when the geocoder lookup throws IOException. A
     * lookup that returns nothing sets address to "" instead.
     */
    public String driverName,mobileNumber,latitudeText="0.0",longitudeText="0.0",unusedText,address="No Address";

    /**
     * Empty while the placeholder entry at index 0 is selected. Otherwise it holds the chosen
     * label, such as "Bike".
     */
    public String vehicleType = "";

    /**
     * The numeric coordinates feed only the geocoder. The requests send latitudeText and
     * longitudeText instead.
     */
    public double  latitude,longitude;

    public AppLocationService locationService;
    /**
     * Set only on the camera result path, from the result intent's data.
     */
    public Uri imageUri;

    public Spinner vehicleTypeSpinner;

    /**
     * Index 0 is the "Select Vehicle" placeholder, and the spinner listener maps it to an empty
     * vehicleType.
     */
    public ArrayList<String>vehicleTypes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches this content
        // view.
        setContentView(R.layout.activity_vehicle_check_form);

        // This assumes the activity theme provides a support action bar. The home arrow enabled
        // here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.add_vehicle));
        // Keeps the soft keyboard closed when the form opens, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Every view field is null until this runs. The showcase, spinner and listener setup below
        // all depend on these fields.
        initViews();

        SharedPreferences preferences = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
        // A missing key reads as "" and so also starts the tutorial. Only the stored string
        // "true", written after the last overlay closes, skips it.
        if(!preferences.getString("AddVehicle","").equals("true")) {
            showPhotoShowcase();
        }

        locationService = new AppLocationService(this);

        // Only the network provider is asked. A null result leaves both coordinates at 0.0 and
        // both text forms at "0.0".
        Location location = locationService
                .getLocation(LocationManager.NETWORK_PROVIDER);

        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // Each coordinate goes through string concatenation and is parsed back, so the double
            // and the text sent to the server match. For example, 23.0712 becomes "23.0712" and
            // then 23.0712.
            latitude = Double.parseDouble(latitudeText = lat+"");
            longitude = Double.parseDouble(longitudeText = lng+"");

        }

        // The reverse lookup runs synchronously inside onCreate, using either the found
        // coordinates or 0.0/0.0.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {

                // At most one result is asked for, and only its first address line is kept.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                try {
                    // A null or empty list makes get(0) throw, and the inner catch then sets
                    // address to "". Only the full first address line reaches the request.
                    address   = addresses.get(0).getAddressLine(0);
                    String city = addresses.get(0).getLocality();
                    String state = addresses.get(0).getAdminArea();
                    String country = addresses.get(0).getCountryName();
                    String postalCode = addresses.get(0).getPostalCode();
                    String knownName = addresses.get(0).getFeatureName();
                } catch(Exception e) {

                    address = "";
                    e.printStackTrace();
                }

        } catch (IOException e) {
            // An IOException from the geocoder skips the inner block entirely, so address keeps
            // its "No Address" default.
            e.printStackTrace();
        }

        // The list order fixes spinner positions. Position 0 must stay the placeholder, because
        // the listener treats index 0 as no selection.
        vehicleTypes.add("Select Vehicle");
        vehicleTypes.add("Bike");
        vehicleTypes.add("Car");
        vehicleTypes.add("Bus");
        vehicleTypes.add("Truck");
        vehicleTypes.add("Tempo");
        vehicleTypes.add("Auto Rickshaw");
        vehicleTypes.add("Tractor");



        ArrayAdapter<String> vehicleTypeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview_layout, vehicleTypes);
        // The adapter renders each entry with spinner_textview_layout and shows the list in
        // vehicleTypes order.
        vehicleTypeSpinner.setAdapter(vehicleTypeAdapter);
        vehicleTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The selection is read back from the spinner itself, which gives the same index
                // as the position argument.
                if(vehicleTypeSpinner.getSelectedItemPosition() == 0){

                    vehicleType = "";
                }
                else {

                    // Stores the visible label. For example, position 2 yields "Car".
                    vehicleType = vehicleTypeSpinner.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If neither radio button is checked, gender keeps whatever value it already
                // holds, which is "" on the first submit.
                if (maleRadio.isChecked())
                    gender = "Male";
                else if (femaleRadio.isChecked())
                    gender = "Female";

                // The checks run in order (empty name, empty mobile, mobile length not 10), and
                // the first failure shows a toast and stops the submit. The vehicle fields, type
                // and photo are sent as entered.
                if(nameField.getText().toString().length() == 0 ){

                    ToastHelper.show(getApplicationContext(), getString(R.string.empty_name), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else if(mobileField.getText().toString().length() == 0){

                    ToastHelper.show(getApplicationContext(), getString(R.string.empty_number), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else if(mobileField.getText().toString().length() != 10){

                    ToastHelper.show(getApplicationContext(), getString(R.string.invalid_mobile), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else {

                    // The state code and series are upper-cased and the dashes are always added.
                    // For example, "gj", "12", "ab", "3456" becomes "GJ-12-AB-3456", and four
                    // empty fields give "---".
                    vehicleNumber = vehicleStateCodeField.getText().toString().toUpperCase()+"-"+vehicleDistrictCodeField.getText().toString()+"-"+vehicleSeriesField.getText().toString().toUpperCase()+"-"+vehicleNumberField.getText().toString();

                    driverName = nameField.getText().toString();
                    mobileNumber = mobileField.getText().toString();

                    SharedPreferences loginPreferences = getSharedPreferences("LoginData",MODE_PRIVATE);
                    // The login type stored under LoginData decides the path. Only the exact
                    // string "SUPERUSER" takes the first branch, and any other value, including a
                    // missing one, takes the second.
                    String userType = loginPreferences.getString("TYPE","");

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
            public void onClick(View v) {

                // The item order matters, because the switch below maps index 0 to the gallery and
                // index 1 to the camera.
                CharSequence[] items = {"Select from gallery", "Capture new photo"};

                AlertDialog.Builder builder = new AlertDialog.Builder(JE_Add_Vehicle_Check.this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        switch (item){

                            case 0:
                                // ACTION_PICK with an image MIME type returns a content URI.
                                // onActivityResult opens that URI under GALLERY_REQUEST_CODE.
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent,GALLERY_REQUEST_CODE);
                                break;

                            case 1:
                                try {
                                    // No output URI is supplied, so the camera app returns only a
                                    // small thumbnail Bitmap in the "data" extra. That thumbnail
                                    // is what onActivityResult encodes for request code 1.
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    startActivityForResult(cameraIntent, 1);
                                } catch(ActivityNotFoundException anfe) {

                                    //display an error message
                                    String errorMessage = "Whoops - your device doesn't support capturing images!.";
                                    // Reached when no installed app can handle the capture intent.
                                    // The toast is shown and no result will arrive.
                                    Toast toast = Toast.makeText(JE_Add_Vehicle_Check.this, errorMessage, Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                                break;

                        }
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        vehicleStateCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // onTextChanged runs after every edit, and focus moves whenever the length is
                // exactly 2. This includes deleting back down from a longer entry.
                if(vehicleStateCodeField.getText().toString().length() == 2){

                    vehicleDistrictCodeField.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        vehicleDistrictCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same two-character rule for the district code, moving focus on to the series
                // field.
                if(vehicleDistrictCodeField.getText().toString().length() == 2){

                    vehicleSeriesField.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        vehicleSeriesField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same two-character rule for the series, moving focus to the final number field.
                // That last field has no watcher.
                if(vehicleSeriesField.getText().toString().length() == 2){

                    vehicleNumberField.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both submit methods call progressDialog.show(), so the dialog is built here before any
        // tap can reach them.
        initProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {

        // Cancelled or failed picks are ignored, so any earlier photo and its encoding stay in
        // place.
        if (resultCode == RESULT_OK) {
            // Request code 1 is the camera path. It uses the thumbnail from the extras, not a
            // file, and sets the three image descriptor fields only on this path.
            if (requestCode == 1) {
                // Get the URI of the selected file
                imageUri = result.getData();

                try {

                    Bundle extras = result.getExtras();
                    // Missing extras or a missing "data" entry throw here. The catch below leaves
                    // the previous image unchanged.
                    Bitmap imageBitmap = (Bitmap) extras.get("data");

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();

                    // Base64.DEFAULT inserts line breaks into the encoded text. This string is
                    // passed as-is as the image argument of the submit call.
                    imageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    imageType   = "Image";
                    imageSource = "Gallery";
                    imageSourceLabel = "Gallery";

                    photoImageView.setImageBitmap(imageBitmap);
                }
                catch (Exception ex){

                    ex.printStackTrace();
                }
            }
            else if (requestCode == GALLERY_REQUEST_CODE) {

                // The gallery path decodes the full image for the preview but uploads only a
                // 150x150 JPEG copy. For example, a 3000x2000 photo is stretched to 150x150, so
                // the aspect ratio is not kept.
                try {

                    Uri filePath = result.getData();
                    InputStream imageStream = getContentResolver().openInputStream(filePath);
                    Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                    // The stream is closed right after decoding. The scaled copy and the preview
                    // use only the decoded Bitmap.
                    imageStream.close();

                    Bitmap scaled = Bitmap.createScaledBitmap(selectedImage, 150, 150, true);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    scaled.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteArray = stream.toByteArray();

                    imageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

                    // The preview shows the full-size decoded bitmap, while imageBase64 holds the
                    // 150x150 version.
                    photoImageView.setImageBitmap(selectedImage);
                }
                catch (Exception ex){

                    // getMessage may be null, and appending "" turns that into the text "null" in
                    // the log.
                    Log.v("error789",ex.getMessage()+"");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        Intent backIntent = new Intent(getApplicationContext(), JE_Dashboard.class);
        // CLEAR_TOP brings back an existing dashboard instance and drops the activities above it.
        // finish then closes this form.
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backIntent);
        finish();

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            // The action bar's up arrow takes the same route as the back key, then falls through
            // to the default handling.
            case android.R.id.home:

                onBackPressed();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    public void checkNetworkAndSubmitAsSuperUser(boolean isShow) {

        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network. That case and the
        // not-available and not-connected cases all end with a toast and no request.
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();

        if(activeNetwork == null || !activeNetwork.isAvailable() || !activeNetwork.isConnected()) {

            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later.",Toast.LENGTH_SHORT).show();
        }
        else {

            // Reached only when a connected network was found. The request itself can still fail,
            // and that is reported through the callback's failure branch.
            submitAsSuperUser();
        }
    }

    public void checkNetworkAndSubmit(boolean isShow) {

        // Same network check as the superuser path, leading to submitVehicleCheck instead.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();

        if(activeNetwork == null || !activeNetwork.isAvailable() || !activeNetwork.isConnected()) {

            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later.",Toast.LENGTH_SHORT).show();
        }
        else {

            submitVehicleCheck();
        }
    }

    /**
     * Sends the form with the logged-in user id in the third argument slot and an empty second
     * slot. submitVehicleCheck swaps those two slots, and every other argument is the same in
     * both.
     */
    public void submitAsSuperUser(){

        try{

            // The progress dialog is shown before the asynchronous call. Both callbacks dismiss
            // it.
            progressDialog.show();

            SharedPreferences loginPreferences = getSharedPreferences("LoginData",MODE_PRIVATE);
            // Both values come from LoginData. A missing key is sent as "".
            String loginId  = loginPreferences.getString("UserId","").toString();
            String userType  = loginPreferences.getString("TYPE","").toString();

            // Arguments are positional, so their order must match the service method's parameter
            // list exactly. The form fields are read from the fields that the submit click
            // listener just filled.
            ApiServiceFactory.createService().Set_VehicleCheck(
                    "",
                    "",
                    loginId,
                    userType,
                    driverName,
                    gender,
                    mobileNumber,
                    imageBase64,
                    "",
                    vehicleNumber,
                    vehicleType,
                    vehicleDescriptionField.getText().toString(),
                    address,
                    latitudeText,
                    longitudeText,new Callback<Object>() {
                        @Override
                        public void success(Object result, Response response) {

                            try {

                                // Success is decided by text matching. Only a result whose string
                                // form contains this exact fragment counts as a success, and any
                                // other body gets the error dialog.
                                if (result.toString().contains("{ResponseMessage=Successfully Inserted}")) {

                                    AlertDialog alertDialog = new AlertDialog.Builder(JE_Add_Vehicle_Check.this).create();
                                    alertDialog.setTitle(getString(R.string.alert));
                                    alertDialog.setMessage(getString(R.string.added_sucessfully));
                                    alertDialog.setIcon(R.drawable.ic_success);
                                    // Touches outside the dialog don't dismiss it, so the user
                                    // leaves through OK, which returns to the dashboard.
                                    alertDialog.setCanceledOnTouchOutside(false);

                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent dashboardIntent = new Intent(JE_Add_Vehicle_Check.this, JE_Dashboard.class);
                                            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(dashboardIntent);
                                            finish();
                                        }
                                    });
                                    // Both outcomes end on the dashboard, so a rejected record is
                                    // not kept on the form for retry.
                                    alertDialog.show();
                                }
                                else {

                                    AlertDialog alertDialog = new AlertDialog.Builder(JE_Add_Vehicle_Check.this).create();
                                    alertDialog.setTitle(getString(R.string.alert));
                                    alertDialog.setMessage(getString(R.string.something_wrong));
                                    alertDialog.setIcon(R.drawable.ic_alert);
                                    alertDialog.setCanceledOnTouchOutside(false);

                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            Intent dashboardIntent = new Intent(JE_Add_Vehicle_Check.this, JE_Dashboard.class);
                                            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(dashboardIntent);
                                            finish();
                                        }
                                    });
                                    alertDialog.show();
                                }

                                // The progress dialog is hidden only after the result dialog has
                                // been shown.
                                progressDialog.dismiss();
                            }
                            catch (Exception ex){

                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {

                            // A transport or HTTP error hides the progress dialog and shows a
                            // message. The user stays on the form and can submit again.
                            error.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), getString(R.string.trackingFailed), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        catch (Exception ex){

            // Exceptions thrown while building or starting the call are only printed.
            ex.printStackTrace();
        }
    }

    /**
     * Sends the form with the logged-in user id in the second argument slot and the third slot
     * empty. Everything else matches submitAsSuperUser.
     */
    public void submitVehicleCheck(){

        try{

            // Shown before the request and dismissed by either callback.
            progressDialog.show();

            SharedPreferences loginPreferences = getSharedPreferences("LoginData",MODE_PRIVATE);
            String checkedBy = loginPreferences.getString("UserId","").toString();
            String userType  = loginPreferences.getString("TYPE","").toString();

            // The argument order must match the service method. Compared with the superuser call,
            // only the placement of the user id differs.
            ApiServiceFactory.createService().Set_VehicleCheck(
                    "",
                    checkedBy,
                    "",
                    userType,
                    driverName,
                    gender,
                    mobileNumber,
                    imageBase64,
                    "",
                    vehicleNumber,
                    vehicleType,
                    vehicleDescriptionField.getText().toString(),
                    address,
                    latitudeText,
                    longitudeText,new Callback<Object>() {
                        @Override
                        public void success(Object result, Response response) {

                            try{

                                // Uses the same fragment match as the superuser path, so both
                                // paths agree on what counts as a successful insert.
                                if(result.toString().contains("{ResponseMessage=Successfully Inserted}")){

                                    AlertDialog alertDialog = new AlertDialog.Builder(JE_Add_Vehicle_Check.this).create();
                                    alertDialog.setTitle(getString(R.string.alert));
                                    alertDialog.setMessage(getString(R.string.added_sucessfully));
                                    alertDialog.setIcon(R.drawable.ic_success);
                                    alertDialog.setCanceledOnTouchOutside(false);

                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent dashboardIntent = new Intent(JE_Add_Vehicle_Check.this, JE_Dashboard.class);
                                            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(dashboardIntent);
                                            finish();
                                        }
                                    });
                                    alertDialog.show();
                                }
                                else {

                                    AlertDialog alertDialog = new AlertDialog.Builder(JE_Add_Vehicle_Check.this).create();
                                    alertDialog.setTitle(getString(R.string.alert));
                                    alertDialog.setMessage(getString(R.string.something_wrong));
                                    alertDialog.setIcon(R.drawable.ic_alert);
                                    alertDialog.setCanceledOnTouchOutside(false);

                                    // On a rejected insert the user is still sent to the
                                    // dashboard, after this dialog is dismissed.
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            Intent dashboardIntent = new Intent(JE_Add_Vehicle_Check.this, JE_Dashboard.class);
                                            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(dashboardIntent);
                                            finish();
                                        }
                                    });
                                    alertDialog.show();
                                }

                                // Runs after the result dialog is shown, on both branches.
                                progressDialog.dismiss();
                            }
                            catch (Exception ex){

                                ex.printStackTrace();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {

                            error.printStackTrace();
                            // This path keeps the form open, so the user can retry after the
                            // failure toast.
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), getString(R.string.trackingFailed), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        catch (Exception ex){

            ex.printStackTrace();
        }
    }


    /**
     * First step of the tutorial chain: photo, name, mobile, gender, vehicle number, vehicle type,
     * description, submit. The completion flag is written only when the submit overlay finishes
     * hiding, so leaving the chain partway replays the whole chain on the next visit.
     */
    public void showPhotoShowcase() {

        // Set custom view layout parameters as you want
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Puts the overlay's dismiss button at the bottom right. Every step uses this same
        // placement.
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The target is found by view id in this activity's layout, so the layout must contain
        // photoImageView.
        ViewTarget target = new ViewTarget(R.id.photoImageView,this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં ક્લિક કરી ફોટો સિલેક્ટ કરો અથવા કેપ્ચર કરો.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.button_layout)
                .build();

        showcaseView.setButtonPosition(lps);
        // This listener, set after build, is the one that moves the tutorial forward once this
        // overlay has fully hidden.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                // Moves from the photo step to the name field.
                showNameShowcase();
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
     * Seventh step. It highlights the description field and then hands off to the final submit
     * step.
     */
    public void showVehicleDescriptionShowcase() {

        // Set custom view layout parameters as you want
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.vehicleDescriptionField,this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં વર્ણન દાખલ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.button_layout)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                showSubmitShowcase();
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
     * Fourth step. It highlights the male radio button, which stands in for the whole gender
     * choice, and then hands off to the vehicle number step.
     */
    public void showGenderShowcase() {

        // Set custom view layout parameters as you want
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.maleRadio,this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં લિંગ સિલેક્ટ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.button_layout)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                showVehicleNumberShowcase();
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
     * Third step. It highlights the mobile field and then hands off to the gender step.
     */
    public void showMobileShowcase() {

        // Set custom view layout parameters as you want
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.mobileField,this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં મોબાઇલ નંબર દાખલ કરવાનો રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.button_layout)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                showGenderShowcase();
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
     * Second step. It highlights the name field and then hands off to the mobile step.
     */
    public void showNameShowcase() {

        // Set custom view layout parameters as you want
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.nameField,this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં નામ દાખલ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.button_layout)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                showMobileShowcase();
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
     * The activity-level listener callbacks do nothing. All chaining and the completion flag are
     * handled by the per-overlay anonymous listeners.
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
     * Fifth step. It targets the layout that holds all four registration parts and then hands off
     * to the vehicle type step.
     */
    public void showVehicleNumberShowcase() {

        // Set custom view layout parameters as you want
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.vehicleNumberLayout,this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં વાહનનો નંબર દાખલ કરવાનો રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.button_layout)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                showVehicleTypeShowcase();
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
     * Sixth step. It highlights the type spinner and then hands off to the description step.
     */
    public void showVehicleTypeShowcase() {

        // Set custom view layout parameters as you want
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.vehicleTypeSpinner,this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં વાહનનો પ્રકાર પસંદ કરવાનો રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.button_layout)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                showVehicleDescriptionShowcase();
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
     * Last step of the chain. Only when this overlay finishes hiding is the tutorial marked as
     * seen.
     */
    public void showSubmitShowcase() {

        // Set custom view layout parameters as you want
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.submitButton,this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("બધી માહિતી દાખલ કરીને અહીં ક્લિક કરી સબમિટ કરવાનું રહેશે.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.button_layout)
                .build();

        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                SharedPreferences preferences = getSharedPreferences("ShowcaseData",MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                // This writes the exact "true" string that onCreate compares against. commit saves
                // it synchronously before the callback returns.
                editor.putString("AddVehicle","true");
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
     * Each cast must match the widget type used for that id in activity_vehicle_check_form. This
     * must run after setContentView.
     */
    public void initViews() {

        // Read input fields values
        photoImageView = (ImageView) findViewById(R.id.photoImageView);
        nameField = (EditText) findViewById(R.id.nameField);
        mobileField = (EditText) findViewById(R.id.mobileField);
        emailField = (EditText) findViewById(R.id.emailField);
        maleRadio = (RadioButton) findViewById(R.id.maleRadio);
        femaleRadio = (RadioButton) findViewById(R.id.femaleRadio);
        submitButton = (Button) findViewById(R.id.submitButton);
        vehicleTypeSpinner = (Spinner) findViewById(R.id.vehicleTypeSpinner);
        vehicleStateCodeField = (EditText) findViewById(R.id.vehicleStateCodeField);
        vehicleDistrictCodeField = (EditText) findViewById(R.id.vehicleDistrictCodeField);
        vehicleSeriesField = (EditText) findViewById(R.id.vehicleSeriesField);
        vehicleNumberField = (EditText) findViewById(R.id.vehicleNumberField);
        vehicleDescriptionField = (EditText) findViewById(R.id.vehicleDescriptionField);
    }

    /*
     * Initialize progress indicator
     */
    public void initProgressDialog(){

        // The dialog is a plain Dialog with a transparent background and its own layout. It blocks
        // outside touches so a submit in progress can't be dismissed by tapping around it.
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // The no-title feature must be requested before setContentView below, because window
        // features can't be changed once content is set.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog);
    }
}
