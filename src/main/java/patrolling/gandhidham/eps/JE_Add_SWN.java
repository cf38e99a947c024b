/*
 * Shows a form for adding a summons, warrant or notice record and posts it through the Set_SWN
 * call from ApiServiceFactory. onCreate binds the views and asks the user to turn location on when
 * GPS is off. It takes one network-provider location and its geocoded address line, and on a first
 * visit starts a chained showcase tutorial. Photos and recordings come back through
 * onActivityResult, keyed by request codes 1, 100 and 50, and are kept as Base64 strings in
 * fields. The submit button validates the form and picks one of two submit methods by the stored
 * login TYPE; both end in a dialog that returns to JE_Dashboard. Fused location updates are
 * requested, but onLocationChanged ignores them, so only the onCreate reading is sent.
 */
package patrolling.gandhidham.eps;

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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.main.ApiServiceFactory;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;
import patrolling.AppLocationService;

/**
 * The activity implements the connection, location and showcase callbacks itself, so it can pass
 * `this` to the location client and to every showcase builder. Several of these callback bodies
 * are empty.
 */
public class  JE_Add_SWN extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        LocationListener,OnShowcaseEventListener{
    /**
     * Circular image that opens the gallery-or-camera choice dialog when tapped and then displays
     * the chosen or captured bitmap.
     */
    public CircleImageView photo;
    /**
     * Set from the male/female radios only when submit is tapped. It stays "" if neither radio was
     * ever checked, and that "" is sent as is.
     */
    public String gender="";
    public EditText name,number,address,remarks;
    public RadioButton male,female,execute,non_execute;
    public Spinner type;
    public LinearLayout other;
    public ShowcaseView showcaseView;
    /**
     * Tapping it starts the system sound recorder with request code REQUEST_RECORD_AUDIO.
     */
    public ImageView record;
    /**
     * Holds "Execute" or "Non-Execute", copied from the radios at submit time; it stays "" if
     * neither radio is checked.
     */
    public String execute_status="";
    public Button submit;
    /**
     * Request code for the gallery pick. Its result is decoded, scaled to 150x150 and encoded in
     * onActivityResult.
     */
    public static final int REQUEST_PICK_IMAGE = 100;
    /**
     * Request code for the recorder intent. Its result URI is resolved to a file path and the
     * whole file is read into base64Audio.
     */
    public final int REQUEST_RECORD_AUDIO = 50;
    /**
     * Request code for the camera intent. onActivityResult tests for it with the literal 1, so the
     * two must stay equal.
     */
    public static final int RESULT_LOAD_IMAGE = 1;
    /**
     * Base64 payloads sent with the record. Each stays "" when no photo or recording was taken, so
     * media is optional. Android's Base64.DEFAULT flag inserts line breaks into the encoded text.
     */
    public String base64Image="", base64Audio="";
    /**
     * Title-less dialog with a transparent background. It is shown for the length of a Set_SWN
     * call and dismissed in every callback branch.
     */
    public Dialog progressDialog;
    /**
     * Address line sent to the server. It starts as "No Address" and becomes the first geocoder
     * line on success. It becomes "" when the geocoder gives no usable result, and stays "No
     * Address" when the geocoder throws IOException.
     */
    public String geocodedAddress="No Address";
    /**
     * Both start at 0.0: latitude explicitly and longitude as the default for a double field. They
     * are passed to the geocoder even when no location was found.
     */
    public double longitude,latitude=0.0;
    public Uri imageUri;
    /**
     * Kept so the anonymous location-settings callback can cast it to Activity for
     * startResolutionForResult.
     */
    public final Context activityContext = this;
    /**
     * latitudeText and longitudeText are the values actually sent to the server. They stay "0.0"
     * when onCreate gets no network location.
     */
    public String mediaType,imageSource,audioMediaType,audioSource,latitudeText="0.0",longitudeText="0.0";
    /**
     * Supplies the single network-provider reading taken in onCreate.
     */
    public AppLocationService appLocationService;
    /**
     * Created and connected only in setupLocationSettings, which runs only when GPS is off.
     * onDestroy stops its updates and disconnects it when it exists.
     */
    public GoogleApiClient mGoogleApiClient;

    /**
     * Builds the request used by onConnected: updates every 10 s, never faster than every 5 s,
     * high accuracy.
     */
    public final LocationRequest createLocationRequest(){
        LocationRequest locationRequest = new LocationRequest();
        try{
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            return locationRequest;
        }
        catch (Exception e){
            e.printStackTrace();
            // The same object is returned even if a setter throws, so callers always get a
            // non-null request.
            return locationRequest;
        }
    }

    /**
     * Differs from RESULT_LOAD_IMAGE, so a RESULT_OK from the location-settings prompt does not
     * reach the camera branch of onActivityResult.
     */
    public final int REQUEST_LOCATION = 2;

    public LocationRequest mLocationRequest;

    /**
     * Called only from checkGpsAndRequest. Because of the null guard, a second call does not build
     * another client or repeat the settings check. The onConnectionFailed listener is empty, so a
     * failed connection is silently dropped.
     */
    public final void setupLocationSettings() {
        try {
            if (mGoogleApiClient == null) {
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult connectionResult) {

                            }
                        })
                        .build();
                // connect() is asynchronous. onConnected runs later and starts location updates,
                // while the settings check below is issued at once.
                mGoogleApiClient.connect();
                // This request (30 s interval, 5 s fastest, high accuracy) is used only to
                // describe the needed settings. The updates themselves use createLocationRequest.
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);
                builder.setAlwaysShow(true);
                // The result of checking the device location settings arrives in the callback
                // below, on a later pass of the main thread.
                PendingResult<LocationSettingsResult> result =
                        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        // Only RESOLUTION_REQUIRED is acted on. SUCCESS and any other status code
                        // fall through the switch with no effect.
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // Ask the user to turn location on.
                                    status.startResolutionForResult((Activity) activityContext, REQUEST_LOCATION);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                });
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the DATA column, a file path, from the first row of a query on the given content
     * URI. getColumnIndexOrThrow throws IllegalArgumentException if the provider has no such
     * column.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Audio.Media.DATA};
        // managedQuery hands the cursor to the activity, which manages its lifecycle, so it is not
        // closed here.
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Snapshots of the text fields, taken after validation passes. The values sent are those
     * present at that tap, even if the fields change while the request runs.
     */
    public String name_,mobile_,address_,remarks_;



    /**
     * Only RESULT_OK results are handled. A cancelled pick or recording leaves the earlier media
     * in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Camera result. The camera app returns the small preview bitmap in the "data" extra,
            // not a saved file. It is encoded as PNG and shown in photo; PNG is lossless, so the
            // quality value 100 has no effect.
            if (requestCode == 1) {
                imageUri = data.getData();
                try {
                    Bundle extras = data.getExtras();
                    // If the extra is missing, imageBitmap is null and compress throws. The catch
                    // only prints it, so base64Image keeps its earlier value.
                    Bitmap imageBitmap = (Bitmap) extras.get("data");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    mediaType="Image";
                    imageSource="Gallery";
                    audioSource="Gallery";
                    photo.setImageBitmap(imageBitmap);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            else if(requestCode == REQUEST_PICK_IMAGE){
                // Gallery result. The full decoded bitmap is shown on screen, but the encoded copy
                // is scaled to exactly 150x150.
                try {
                    Uri pickedImageUri = data.getData();
                    InputStream imageStream = getContentResolver().openInputStream(pickedImageUri);
                    Bitmap pickedBitmap = BitmapFactory.decodeStream(imageStream);
                    // Closing here is possible because decodeStream has already read the whole
                    // image into the bitmap.
                    imageStream.close();
                    // createScaledBitmap does not keep the aspect ratio, so a 300x150 picture
                    // becomes a 150x150 square. The final true turns on filtering for smoother
                    // scaling.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(pickedBitmap, 150, 150, true);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // JPEG at quality 100 gives the largest, least compressed output for this
                    // small image.
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    photo.setImageBitmap(pickedBitmap);
                }catch (Exception e){
                    // Failures here are only logged. base64Image and the preview keep whatever
                    // they held before.
                    Log.v("error789",""+e.getMessage());
                }                }
            else if(requestCode==REQUEST_RECORD_AUDIO){
                Uri uri = data.getData();
                String audioPath=getRealPathFromUri(uri);
                File audioFile = new File(audioPath);
                InputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(audioFile);
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    int read = 0;
                    byte[] bytes = new byte[1024];
                    // read returns -1 at end of file, and each pass writes only the `read` bytes
                    // filled. A 3000-byte file is read as 1024, 1024 and 952 bytes, then -1 ends
                    // the loop.
                    while ((read = inputStream.read(bytes)) != -1) {
                        outputStream.write(bytes, 0, read);
                    }
                    base64Audio = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
                    audioMediaType="Audio";
                }
                catch (Exception e){
                    // On failure the user sees the exception message in a long toast, and
                    // base64Audio keeps its previous value.
                    Log.i("Error in the message789",e.toString());
                    Toast.makeText(getApplicationContext(),e.getMessage()+"",Toast.LENGTH_LONG).show();
                }
                finally {
                    // Runs on both the success and failure paths. A failure while closing is only
                    // printed.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Back opens JE_Dashboard with FLAG_ACTIVITY_CLEAR_TOP. An existing dashboard is brought
     * forward and the screens above it are removed, then this screen finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(getApplicationContext(),JE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    /**
     * Runs once mGoogleApiClient has connected. Fused updates with the 10 s / 5 s settings start
     * only if fine or coarse location permission is granted. Without either, nothing is requested
     * and no prompt is shown.
     */
    @Override
    public void onConnected(@Nullable Bundle connectionHint) {
        try {
            LocationRequest locationRequest = createLocationRequest();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                // `this` receives the updates in onLocationChanged, which is empty.
                LocationServices.FusedLocationApi.requestLocationUpdates(
                        mGoogleApiClient, locationRequest, this);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Empty, so fused updates never change latitudeText or longitudeText. The sent coordinates
     * come only from onCreate.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    protected void onDestroy() {
        // Updates are removed only while connected, because the removal call needs a connected
        // client. Disconnect then runs for any client that was built.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }


    /**
     * Spinner entries. Index 0 is a prompt, and the submit check rejects position 0, so the real
     * types sit at 1 to 3.
     */
    public ArrayList<String> typeOptions = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bindViews must follow setContentView, and everything after it depends on the bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_swn);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.add_swn));
        // Keeps the soft keyboard hidden when the screen opens, even though the form starts with
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bindViews();
        // Starts the location client and settings prompt only when GPS is off. The return value is
        // not used.
        checkGpsAndRequest();
        // Built here so that it exists before any submit tap can call show() on it.
        setupProgressDialog();
        // The tutorial runs unless "Addswn" in "ShowcaseData" equals "true". The "" default and
        // any other value start it again. The flag is written only when the last step is hidden,
        // so leaving the tutorial midway restarts it on the next visit.
        if(!getSharedPreferences("ShowcaseData",Activity.MODE_PRIVATE).getString("Addswn","").equals("true")) {
            showTypeTutorial();
        }
        typeOptions.add("Select S/W/N Type *");
        typeOptions.add("Summons");
        typeOptions.add("Warrant");
        typeOptions.add("Notice");
        // The list_item layout is used for both the closed spinner and its drop-down rows.
        ArrayAdapter<String> stringArrayAdapter=new ArrayAdapter<String>(this, R.layout.list_item,typeOptions);
        type.setAdapter(stringArrayAdapter);
        // Each radio makes `other` visible on any check change, whether checked or unchecked.
        // Nothing in this class hides it again.
        execute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                other.setVisibility(View.VISIBLE);
            }
        });

        non_execute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                other.setVisibility(View.VISIBLE);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender and execute status are read before validation, so they refresh on every
                // tap, even one rejected below.
                if(male.isChecked()){
                    gender="Male";
                }
                else if(female.isChecked()){
                    gender="Female";
                }
                if(execute.isChecked()){
                    execute_status="Execute";
                }
                else if(non_execute.isChecked()){
                    execute_status="Non-Execute";
                }
                // Checks run in this order and stop at the first failure: type chosen, name not
                // empty, number not empty, number exactly 10 characters. For example, "98765" has
                // length 5 and gets the ten_digit message. Address, remarks, gender, status and
                // media are not checked.
                if(type.getSelectedItemPosition()==0){
                    ToastHelper.show(getApplicationContext(),getString(R.string.cannot_submit_without_type),Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else if(name.getText().toString().length()==0){
                    ToastHelper.show(getApplicationContext(),getString(R.string.empty_name),Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else if(number.getText().toString().length()==0){
                    ToastHelper.show(getApplicationContext(),getString(R.string.enter_number),Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else if(number.getText().toString().length()!=10){
                    ToastHelper.show(getApplicationContext(),getString(R.string.ten_digit),Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else {
                    name_=name.getText().toString();
                    mobile_=number.getText().toString();
                    address_=address.getText().toString();
                    remarks_=remarks.getText().toString();
                    // The stored login TYPE picks the path. "SUPERUSER" goes to
                    // checkNetworkAndSubmitSuperuser; any other value, including a missing one
                    // read as "", goes to checkNetworkAndSubmit.
                    if(getSharedPreferences("LoginData",Activity.MODE_PRIVATE).getString("TYPE","").equals("SUPERUSER")) {
                        checkNetworkAndSubmitSuperuser(true);
                    }
                    else {
                        checkNetworkAndSubmit(true);
                    }
                }
            }
        });
        // Builds a two-item list dialog on each tap. Item 0 opens the gallery picker with
        // REQUEST_PICK_IMAGE; item 1 opens the camera with RESULT_LOAD_IMAGE.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] photoOptions = {"Select from gallery",
                        "Capture new photo"};
                AlertDialog.Builder builder = new AlertDialog.Builder(JE_Add_SWN.this);
                builder.setItems(photoOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                // Limits the picker to image MIME types of any subtype.
                                intent.setType("image/*");
                                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                                break;
                            case 1: try {
                                Intent cameraIntent = new Intent(
                                        android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(cameraIntent, RESULT_LOAD_IMAGE);
                            } catch (ActivityNotFoundException anfe) {
                                Toast.makeText(JE_Add_SWN.this, "Whoops - your device doesn't support capturing images!.", Toast.LENGTH_SHORT).show();
                            }
                                break;
                        }
                    }
                });
                builder.create().show();
            }
        });
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                    // Asks the recorder app for 3GPP audio through the "mime_type" extra. The file
                    // is read as raw bytes either way, so the format is not checked here.
                    intent.putExtra("mime_type", "audio/3gpp");
                    startActivityForResult(intent, REQUEST_RECORD_AUDIO);
                }
                catch (ActivityNotFoundException e){
                    ToastHelper.show(getApplicationContext(),"Not Supported in your mobile",Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    e.printStackTrace();
                }
            }
        });
        // A single network-provider reading taken at screen creation. Converting to a string and
        // back keeps latitude/longitude exactly equal to the latitudeText/longitudeText strings
        // that are submitted.
        appLocationService=new AppLocationService(JE_Add_SWN.this);
        Location location=null;
        location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
        if(location!=null){
            try {
                double currentLatitude = location.getLatitude();
                double currentLongitude = location.getLongitude();
                // The string round trip gives the same double. For example, 12.5 becomes "12.5"
                // and parses back to 12.5, so the geocoder input matches what is submitted.
                latitudeText=currentLatitude+"";
                latitude=Double.parseDouble(latitudeText);
                longitudeText=currentLongitude+"";
                longitude=Double.parseDouble(longitudeText);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The geocoder uses the device's default locale for the returned address text. The lookup
        // runs synchronously inside onCreate.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Asks for at most one address. An empty or null result makes get(0) throw inside the
            // inner try, which sets geocodedAddress to "".
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        try {
            // Only getAddressLine(0) reaches geocodedAddress; the other parts read below stay in
            // locals.
            geocodedAddress = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
        }catch (Exception e){
            // Reached on an empty list, a null list or a failed getter. The field is cleared to ""
            // so the earlier "No Address" default is not sent.
            geocodedAddress = "";
            e.printStackTrace();
        }
        } catch (IOException e) {
            // A service or network failure of the geocoder lands here and leaves geocodedAddress
            // as "No Address".
            e.printStackTrace();
        }
    }

    /**
     * The action bar's Up button goes through onBackPressed, so both routes reach the dashboard
     * the same way. The home case has no break, but it is the only case, and the superclass is
     * still called.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * requestWindowFeature comes before setContentView, because the platform requires window
     * features to be requested before content is added. Touching outside does not dismiss the
     * dialog, so it stays until a callback below dismisses it.
     */
    public void setupProgressDialog(){
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_);
    }
    /**
     * Returns true only when the GPS provider is off and the settings flow was started. Returns
     * false when GPS is on or when the check throws.
     */
    public  boolean checkGpsAndRequest(){
        try {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean  gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if(!gps_enabled){
                setupLocationSettings();
                return true;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Finds each widget by id in the add_swn layout. It must run after setContentView, otherwise
     * every lookup returns null.
     */
    public void bindViews(){
        photo=(CircleImageView) findViewById(R.id.photo);
        name=(EditText)findViewById(R.id.name);
        number=(EditText)findViewById(R.id.number);
        address=(EditText)findViewById(R.id.address);
        remarks=(EditText)findViewById(R.id.remarks);
        male=(RadioButton)findViewById (R.id.male);
        female=(RadioButton)findViewById (R.id.female);
        execute=(RadioButton)findViewById (R.id.execute);
        non_execute=(RadioButton)findViewById (R.id.non_execute);
        other=(LinearLayout)findViewById(R.id.other);
        record=(ImageView)findViewById(R.id.record);
        submit=(Button)findViewById(R.id.submit);
        type=(Spinner)findViewById(R.id.type);
    }


    /**
     * These four callbacks exist because the activity is passed as the listener to each showcase
     * builder, and all of them are empty.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent e) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }


    /**
     * Last tutorial step, pointing at the submit button. When it is hidden, "Addswn"="true" is
     * written to "ShowcaseData" with commit(), which writes synchronously before returning, so
     * later onCreate calls skip the tutorial.
     */
    public void saveShowcaseDoneFlag() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Like every step, this places the end button at the bottom right of the parent layout.
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.submit, JE_Add_SWN.this);
        showcaseView = new ShowcaseView.Builder(JE_Add_SWN.this).withMaterialShowcase().setTarget(target)
                    .setContentText("\u0aac\u0aa7\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0ab8\u0aac\u0aae\u0abf\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.").setStyle(R.style.CustomShowcaseTheme3).setShowcaseEventListener(JE_Add_SWN.this).replaceEndButton(R.layout.custom_button).build();
            showcaseView.setButtonPosition(lps);
            // The anonymous listener holds the per-step logic. Here that is only persisting the
            // done flag on hide.
            showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
                @Override
                public void onShowcaseViewShow(ShowcaseView showcaseView) {

                }

                @Override
                public void onShowcaseViewTouchBlocked(MotionEvent e) {

                }

                @Override
                public void onShowcaseViewHide(ShowcaseView showcaseView) {
                    SharedPreferences sharedPreferences= getSharedPreferences("ShowcaseData",MODE_PRIVATE);
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    editor.putString("Addswn","true");
                    editor.commit();
                }

                @Override
                public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                }
            });
    }


    /**
     * Second step, on the photo view. Hiding it starts showNameTutorial.
     */
    public void showPhotoTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.photo, JE_Add_SWN.this);
        showcaseView = new ShowcaseView.Builder(JE_Add_SWN.this).withMaterialShowcase().setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aab\u0acb\u0a9f\u0acb \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0acb \u0a85\u0aa5\u0ab5\u0abe \u0a95\u0ac7\u0aaa\u0acd\u0a9a\u0ab0 \u0a95\u0ab0\u0acb.").setStyle(R.style.CustomShowcaseTheme3).setShowcaseEventListener(JE_Add_SWN.this).replaceEndButton(R.layout.custom_button).build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent e) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showNameTutorial();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
            }
        });
    }

    /**
     * Third step, on the name field. Hiding it starts showMobileTutorial.
     */
    public void showNameTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.name, JE_Add_SWN.this);
        showcaseView = new ShowcaseView.Builder(JE_Add_SWN.this).withMaterialShowcase().setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa8\u0abe\u0aae \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.").setStyle(R.style.CustomShowcaseTheme3).setShowcaseEventListener(JE_Add_SWN.this).replaceEndButton(R.layout.custom_button).build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent e) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showMobileTutorial();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Fourth step, on the number field. Hiding it starts showAddressTutorial.
     */
    public void showMobileTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.number, JE_Add_SWN.this);
        showcaseView = new ShowcaseView.Builder(JE_Add_SWN.this).withMaterialShowcase().setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aae\u0acb\u0aac\u0abe\u0a87\u0ab2 \u0aa8\u0a82\u0aac\u0ab0 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0acb \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.").setStyle(R.style.CustomShowcaseTheme3).setShowcaseEventListener(JE_Add_SWN.this).replaceEndButton(R.layout.custom_button).build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent e) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showAddressTutorial();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Fifth step, on the address field. Hiding it starts showGenderTutorial.
     */
    public void showAddressTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.address, JE_Add_SWN.this);
        showcaseView = new ShowcaseView.Builder(JE_Add_SWN.this).withMaterialShowcase().setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab8\u0ab0\u0aa8\u0abe\u0aae\u0ac1\u0a82 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.").setStyle(R.style.CustomShowcaseTheme3).setShowcaseEventListener(JE_Add_SWN.this).replaceEndButton(R.layout.custom_button).build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent e) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showGenderTutorial();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Sixth step, on the male radio, which stands for the gender choice. Hiding it starts
     * showExecuteTutorial.
     */
    public void showGenderTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.male, JE_Add_SWN.this);
        showcaseView = new ShowcaseView.Builder(JE_Add_SWN.this).withMaterialShowcase().setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab2\u0abf\u0a82\u0a97 \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.").setStyle(R.style.CustomShowcaseTheme3).setShowcaseEventListener(JE_Add_SWN.this).replaceEndButton(R.layout.custom_button).build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent e) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showExecuteTutorial();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Seventh step, on the execute radio. Hiding it starts showExecuteTutorial's successor,
     * showRecordTutorial.
     */
    public void showExecuteTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.execute, JE_Add_SWN.this);
        showcaseView = new ShowcaseView.Builder(JE_Add_SWN.this).withMaterialShowcase().setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0a85\u0aae\u0ab2 \u0a95\u0ab0\u0ab5\u0acb \u0a95\u0ac7 \u0aa8\u0ab9\u0abf \u0a95\u0ab0\u0ab5\u0acb \u0aa4\u0ac7 \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.").setStyle(R.style.CustomShowcaseTheme3).setShowcaseEventListener(JE_Add_SWN.this).replaceEndButton(R.layout.custom_button).build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent e) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showRecordTutorial();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Eighth step, on the record button. Hiding it calls saveShowcaseDoneFlag, which shows the
     * final step on submit.
     */
    public void showRecordTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.record, JE_Add_SWN.this);
        showcaseView = new ShowcaseView.Builder(JE_Add_SWN.this).withMaterialShowcase().setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0a93\u0aa1\u0abf\u0aaf\u0acb \u0ab0\u0ac7\u0a95\u0acb\u0ab0\u0acd\u0aa1 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0acb \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.").setStyle(R.style.CustomShowcaseTheme3).setShowcaseEventListener(JE_Add_SWN.this).replaceEndButton(R.layout.custom_button).build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent e) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                saveShowcaseDoneFlag();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * First step, on the type spinner, started from onCreate. Each step's hide callback starts the
     * next: type, photo, name, number, address, gender, execute, record, submit. Each step stores
     * its new instance in the showcaseView field, replacing the previous one.
     */
    public void showTypeTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.type, JE_Add_SWN.this);
        showcaseView = new ShowcaseView.Builder(JE_Add_SWN.this).withMaterialShowcase().setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aaa\u0acd\u0ab0\u0a95\u0abe\u0ab0 \u0aaa\u0ab8\u0a82\u0aa6 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0acb \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.").setStyle(R.style.CustomShowcaseTheme3).setShowcaseEventListener(JE_Add_SWN.this).replaceEndButton(R.layout.custom_button).build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent e) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showPhotoTutorial();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Calls submitSwn only when there is an active network that is both available and connected.
     * Otherwise it shows a short toast and sends nothing.
     */
    public void checkNetworkAndSubmit(boolean valid_name) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (!(networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
        else {
                submitSwn();
        }

    }

    /**
     * Same network test as checkNetworkAndSubmit, but it goes on to submitSwnWithUserId.
     */
    public void checkNetworkAndSubmitSuperuser(boolean valid_name) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (!(networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())) {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
        else {
            submitSwnWithUserId();
        }
    }

    /**
     * Superuser path. It matches submitSwn except that the stored UserId goes in the third
     * argument and "" in the second. The type sent is the spinner's text, for example "Warrant" at
     * index 2.
     */
    public void submitSwnWithUserId(){
        progressDialog.show();
        // Reads UserId and TYPE from "LoginData". Each falls back to "" when absent, and that ""
        // is sent unchanged.
        final String userid=getSharedPreferences("LoginData",
                Context.MODE_PRIVATE).getString("UserId",
                "").toString();
        final String TYPE=getSharedPreferences("LoginData",
                Context.MODE_PRIVATE).getString("TYPE",
                "").toString();
        // Arguments are positional, so the slot holding userid is what tells the server which path
        // was taken. Reordering them changes the meaning of the request.
        ApiServiceFactory.createService().Set_SWN("",
                "",
                userid,
                TYPE,
                name_,
                gender,
                mobile_,
                address_,
                type.getSelectedItem().toString(),
                execute_status,
                remarks_,
                base64Image,
                base64Audio,
                geocodedAddress,
                latitudeText,
                longitudeText,
                new Callback<Object>() {
                    @Override
                    public void failure(RetrofitError error) {
                        // Network or server errors dismiss the progress dialog and show
                        // DataNotSent. The form stays filled, so the user can tap submit again.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }

                    @Override
                    public void success(Object result, Response response) {
                        try{
                            String Message = result.toString();
                            // Success requires the string form of the parsed result to contain
                            // this exact text. Any other reply, including one with different
                            // spacing or case, shows the error dialog.
                            if(Message.contains("{ResponseMessage=Successfully Inserted}")){
                                AlertDialog alertDialog = new AlertDialog.Builder(JE_Add_SWN.this).create();
                                alertDialog.setTitle(getString(R.string.success));
                                alertDialog.setMessage(getString(R.string.swn_added));
                                alertDialog.setIcon(R.drawable.success);
                                // The dialog cannot be dismissed by touching outside it, so the
                                // user has to press OK, which leaves the screen.
                                alertDialog.setCanceledOnTouchOutside(false);
                                // OK opens JE_Dashboard with CLEAR_TOP and finishes this screen,
                                // so each visit ends after one answered submission.
                                alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(JE_Add_SWN.this, JE_Dashboard.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                alertDialog.show();
                            }
                            else {
                                // The error dialog ends the same way as the success one. Its OK
                                // button also dismisses the dialog before leaving, so the user
                                // cannot retry from this screen.
                                AlertDialog alertDialog = new AlertDialog.Builder(JE_Add_SWN.this).create();
                                alertDialog.setTitle(getString(R.string.error));
                                alertDialog.setMessage(getString(R.string.error_message));
                                alertDialog.setIcon(R.drawable.ic_error_outline_black_24dp);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(JE_Add_SWN.this, JE_Dashboard.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                alertDialog.show();
                            }
                            // Dismissed after the result dialog is shown, and again in the catch,
                            // so an exception while building a dialog does not leave the progress
                            // dialog up.
                            progressDialog.dismiss();
                        }
                        catch (Exception e){
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Path for every login TYPE other than SUPERUSER. It shows the progress dialog, reads UserId
     * and TYPE, and sends the stored UserId as the second argument with "" as the third.
     */
    public void submitSwn(){
        progressDialog.show();
        final String userid=getSharedPreferences("LoginData",
                Context.MODE_PRIVATE).getString("UserId",
                "").toString();
        final String TYPE=getSharedPreferences("LoginData",
                Context.MODE_PRIVATE).getString("TYPE",
                "").toString();
        // Apart from the two swapped user id slots, the payload is the same as in
        // submitSwnWithUserId: form snapshots, spinner text, status, Base64 media, address line
        // and the coordinate strings.
        ApiServiceFactory.createService().Set_SWN("",
                userid,
                "",
                TYPE,
                name_,
                gender,
                mobile_,
                address_,
                type.getSelectedItem().toString(),
                execute_status,
                remarks_,
                base64Image,
                base64Audio,
                geocodedAddress,
                latitudeText,
                longitudeText,
                new Callback<Object>() {
                    // Same failure handling as the superuser path: dismiss the progress dialog,
                    // show DataNotSent, print the error.
                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.DataNotSent, Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }

                    @Override
                    public void success(Object result, Response response) {
                        try{
                            String Message = result.toString();
                            // Same success test and dialogs as submitSwnWithUserId, including the
                            // return to the dashboard on OK.
                            if(Message.contains("{ResponseMessage=Successfully Inserted}")){
                                AlertDialog alertDialog = new AlertDialog.Builder(JE_Add_SWN.this).create();
                                alertDialog.setTitle(getString(R.string.success));
                                alertDialog.setMessage(getString(R.string.swn_added));
                                alertDialog.setIcon(R.drawable.success);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(JE_Add_SWN.this, JE_Dashboard.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                alertDialog.show();
                            }
                            else {
                                AlertDialog alertDialog = new AlertDialog.Builder(JE_Add_SWN.this).create();
                                alertDialog.setTitle(getString(R.string.error));
                                alertDialog.setMessage(getString(R.string.error_message));
                                alertDialog.setIcon(R.drawable.ic_error_outline_black_24dp);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(JE_Add_SWN.this, JE_Dashboard.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                alertDialog.show();
                            }
                            // Runs on both the success and error-dialog branches, after the result
                            // dialog is already showing.
                            progressDialog.dismiss();
                        }
                        catch (Exception e){
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
    }
}
