/*
 * Collects a towed vehicle's plate in four parts plus a vehicle type, then posts it with the crane
 * number, the stored UserId and PSID, and the device's location and address to a remote service.
 * onCreate fills the type spinner from a "~"-separated preference string, links the plate fields
 * so focus moves ahead, and validates input on submit. A valid submit builds vehicleNumber,
 * checkNetworkAndSubmit confirms a connection, then submitTowingVehicle shows the progress dialog,
 * runs fetchLocationAddress and sends the request. The fields vehicleNumber, craneNo,
 * latitudeValue, longitudeValue and address carry values between these steps, so vehicleNumber is
 * set before submission begins.
 */
package patrolling.DradeVex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import patrolling.AppLocationService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.dradevex.ServiceFactory;
import toast.ToastHelper;
import app.sellelor.ActivityHelper;

public class VE_Add_Towing_Vehicle extends AppCompatActivity {

    public EditText plateStateCode,plateDistrictCode,plateSeriesCode,plateNumber;
    public Spinner vehicleTypeSpinner;
    public Button btnSubmit;

    public Dialog progressDialog;

    /**
     * Parallel lists indexed alike: position 0 holds the placeholder id "0" and the select prompt,
     * and later positions follow the order of the preference entries.
     */
    public ArrayList<String> vehicleTypeIds = new ArrayList();
    public ArrayList<String> vehicleTypeNames = new ArrayList();

    /**
     * Built on submit as state-district-series-number joined by "-", for example "MH-12-AB-1234".
     */
    public String vehicleNumber = "";

    public AppLocationService appLocationService;
    public double latitude, longitude;
    /**
     * These defaults are what gets sent when no network location or geocoded address replaces
     * them.
     */
    public String latitudeValue = "0.0";
    public String longitudeValue = "0.0";
    public String address = "No Address";
    /**
     * Read once in onCreate from UserData "CraneNo", and empty when that key is absent.
     */
    public String craneNo = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.ve_activity_add_towing_vehicle);
        getSupportActionBar().setTitle(R.string.add_towing_vehicle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindViews();

        setupDialog();

        ( findViewById(R.id.btnVieww)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), VE_View_Towing_Vehicle.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        ( findViewById(R.id.btnHistory)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), VE_View_Towing_Vehicle_History.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

       craneNo= getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("CraneNo", "");

        String vehicleTypeData = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("VehicleType", "");
        // Each "~" entry is split on "-" into id and name; for "1-Car~2-Bike" the ids become
        // ["0","1","2"] and the names [prompt,"Car","Bike"]. An empty preference splits to one
        // empty entry, which is skipped, leaving only the prompt.
        String vehicleTypes[] = vehicleTypeData.split("~");
        // The placeholder sits at index 0 so the submit check can treat position 0 as "no type
        // chosen".
        vehicleTypeIds.add(0, "0");
        vehicleTypeNames.add(0, getString(R.string.select_vehicle_type));

        for (int j = 0; j < vehicleTypes.length; j++) {

            String vehicleTypeEntry = vehicleTypes[j];
            // Only the first two fields are used, so "3-Two-Wheeler" yields the name "Two".
            String entryFields[] = vehicleTypeEntry.split("-");
            if (entryFields.length < 2) {
                continue;
            }

            vehicleTypeIds.add(entryFields[0]);
            vehicleTypeNames.add(entryFields[1]);
        }
        ArrayAdapter<String> vehicleTypeAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, vehicleTypeNames);
        vehicleTypeSpinner.setAdapter(vehicleTypeAdapter);

        // Moves focus to the district field as soon as the state code holds exactly 2 characters;
        // this runs on every change, so deleting back down to 2 also moves focus.
        plateStateCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(plateStateCode.getText().toString().length() == 2){
                    plateDistrictCode.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same rule for the next link: a 2-character district code sends focus to the series
        // field.
        plateDistrictCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(plateDistrictCode.getText().toString().length() == 2){
                    plateSeriesCode.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A 2-character series code sends focus to the number field, ending the chain.
        plateSeriesCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(plateSeriesCode.getText().toString().length() == 2){
                    plateNumber.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in plate order and the first empty one stops the check; trim
                // makes input that is only spaces count as empty.
                if (plateStateCode.getText().toString().trim().length() == 0)
                {
                    ToastHelper.show(getApplicationContext(), getString(R.string.invalid_detail), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else if (plateDistrictCode.getText().toString().trim().length() == 0)
                {
                    ToastHelper.show(getApplicationContext(), getString(R.string.invalid_detail), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else if (plateSeriesCode.getText().toString().trim().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.invalid_detail), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else if (plateNumber.getText().toString().trim().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.invalid_detail), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else if (vehicleTypeSpinner.getSelectedItemPosition() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.invalid_vehicle_detail), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
                else {
                    // State and series parts are upper-cased but district and number are only
                    // trimmed, so "mh","12","ab","1234" becomes "MH-12-AB-1234".
                    vehicleNumber = plateStateCode.getText().toString().trim().toUpperCase()+"-"+plateDistrictCode.getText().toString().trim()+"-"+plateSeriesCode.getText().toString().trim().toUpperCase()+"-"+plateNumber.getText().toString().trim();
                    checkNetworkAndSubmit(true);
                }
            }
        });
    }

    /**
     * Must run before the listeners in onCreate are attached, since they use these fields.
     */
    public void bindViews() {
        plateStateCode = findViewById(R.id.etCode);
        plateDistrictCode = findViewById(R.id.etRegNo);
        plateSeriesCode = findViewById(R.id.etBrandName);
        plateNumber = findViewById(R.id.etModelName);
        vehicleTypeSpinner = findViewById(R.id.spinnerVehicleType);
        btnSubmit = findViewById(R.id.btnAdd);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the dashboard with FLAG_ACTIVITY_CLEAR_TOP and closes this screen.
        Intent intent = new Intent(getApplicationContext(), VE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed to the same back flow; returning true marks every menu item as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Builds the untitled, transparent progress dialog shared by submitTowingVehicle;
     * requestWindowFeature has to come before setContentView, and this must run before any submit
     * so progressDialog is not null.
     */
    public void setupDialog(){
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog);
    }

    /**
     * Asks AppLocationService for a network-provider location, then reverse-geocodes the
     * coordinates on the calling thread; submitTowingVehicle calls it just before sending, so the
     * request carries the latest values.
     */
    public void fetchLocationAddress() {
        appLocationService = new AppLocationService(
                VE_Add_Towing_Vehicle.this);
        Location nwLocation = appLocationService
                .getLocation(LocationManager.NETWORK_PROVIDER);
            // With no location, latitude and longitude keep their previous values (0.0 at first),
            // and those are what get geocoded.
            if (nwLocation != null) {
                latitude = nwLocation.getLatitude();
                longitude = nwLocation.getLongitude();
                // The string forms are what the request sends; parsing them back leaves the
                // doubles unchanged.
                latitudeValue = latitude + "";
                this.latitude = Double.parseDouble(latitudeValue);
                longitudeValue = longitude + "";
                this.longitude = Double.parseDouble(longitudeValue);
            }

        // Address
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // At most one result is requested.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            try {
                // Only the first address line is kept in the address field that gets sent.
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
    }

    /**
     * Shows the dialog first so it covers both the blocking location lookup and the network call;
     * each callback path below dismisses it.
     */
    public void submitTowingVehicle(){
        progressDialog.show();
        fetchLocationAddress();

        // PSID and UserId both come from LoginData and default to "" when absent.
        SharedPreferences userDetails = getSharedPreferences("LoginData", MODE_PRIVATE);
        String psid = userDetails.getString("PSID", "");

        SharedPreferences userDetail = getSharedPreferences("LoginData", MODE_PRIVATE);
        String userId = userDetail.getString("UserId", "");

        // The "" prefixes turn every value into a string; the type sent is the spinner's selected
        // name, not its id.
        ServiceFactory.createService().setTowingVehicleDetail("" + userId, "" + psid, "" + craneNo, "" + vehicleTypeSpinner.getSelectedItem().toString(),"" + vehicleNumber, "" + address, "" + latitudeValue, "" + longitudeValue,new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try
                {
                    // Success is recognised only by this exact text within result.toString(); any
                    // other reply shows the generic error.
                    if (result.toString().contains("{ResponseMessage=Successfully Inserted}")) {
                        ToastHelper.show(VE_Add_Towing_Vehicle.this.getApplicationContext(), VE_Add_Towing_Vehicle.this.getString(R.string.data_saved), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                        // Restarting this same screen with FLAG_ACTIVITY_CLEAR_TOP gives a blank
                        // form for the next vehicle.
                        Intent i = new Intent(getApplicationContext(), VE_Add_Towing_Vehicle.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                    else {
                        ToastHelper.show(getApplicationContext(), getString(R.string.error_msg), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    }
                    progressDialog.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                // A failure is logged and the error message is shown.
                progressDialog.dismiss();
                ToastHelper.show(getApplicationContext(), getString(R.string.error_msg), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
            }
        });
    }

    public  void checkNetworkAndSubmit(boolean isalt)
    {
        // The request goes out only when an active network is both available and connected;
        // otherwise a toast is shown and nothing is sent.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if(networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
        {
            submitTowingVehicle();
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later.",Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
