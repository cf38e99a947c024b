/*
 * Records a towing entry: the officer types a vehicle number in four parts and picks a vehicle
 * type, and the screen posts it to a web service along with the crane number, the position and the
 * street address. onCreate fills the type spinner from the stored vehicle-type list, moves focus
 * between the number fields as they fill, and validates the form on submit. submitIfOnline checks
 * connectivity, and submitTowingVehicle then reads a network location, reverse-geocodes it and
 * sends the form. The composed number, the last position and the address are kept in fields that
 * the submit path fills just before sending. On a success reply the screen restarts itself with an
 * empty form.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import app.sellelor.ActivityHelper;
import toast.ToastHelper;

import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import patrolling.AppLocationService;

public class SE_Add_Towing_Vehicle extends AppCompatActivity {

    /**
     * The four EditTexts hold the parts of the vehicle number that the submit handler joins with
     * "-"; they stay null until initViews runs.
     */
    public EditText et_Region_Code, et_Series, et_Letter, et_Number;
    public Spinner spn_Type;
    public Button btn_Submit;
    /**
     * Parallel lists: index i of VHTCode is the code for the name at index i of VHTName, and index
     * 0 of both is the hint entry added in onCreate.
     */
    public ArrayList<String> VHTCode = new ArrayList<>();
    public ArrayList<String> VHTName = new ArrayList<>();
    /**
     * Latitude and Longitude stay "0.0" and Address stays "No Address" unless submitTowingVehicle
     * overwrites them, and the request sends whatever they hold. Number is rebuilt on each valid
     * submit, and CraneNo is loaded from UserData in onCreate.
     */
    public String Number = "", Latitude = "0.0", Longitude = "0.0", Address = "No Address", CraneNo = "";

    /**
     * Numeric copies of the position that are passed to the Geocoder; they start at 0 and keep the
     * last fix across submits when no new fix arrives.
     */
    public double latitude;
    public double longitude;
    public AppLocationService appLocationService;

    /**
     * Built once in onCreate by loadingDialog(), shown when sending starts, and dismissed on the
     * response, error and exception paths.
     */
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_se_add_towing_vehicle);
        getSupportActionBar().setTitle(R.string.title_Towing_Vehicle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // initViews must run before the listeners and the spinner adapter below, because they all
        // use the view fields it sets.
        initViews();
        loadingDialog();

        findViewById(R.id.btn_View).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SE_View_Towing_Vehicle.class);
                // If the target is already in the task, CLEAR_TOP closes the activities above it;
                // finish() removes this screen either way.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.btn_History).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SE_View_Towing_Vehicle_History.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // A missing CraneNo is read as an empty string and sent as is; nothing here checks it.
        CraneNo = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("CraneNo", "");
        // Expects "code-name" entries joined by "~". For example, "1-Car~2-Bike" yields codes
        // 0,1,2 and names hint,Car,Bike. Entries without a "-" (such as the one left by an empty
        // value) are skipped; anything after a second "-" is dropped.
        String[] vehicleType = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("VehicleType", "").split("~");
        // The hint goes in at index 0 so that spinner position 0 means nothing is chosen, which
        // the submit check rejects.
        VHTCode.add(0, "0");
        VHTName.add(0, getString(R.string.hint_Select_Vehicle_Type));
        for (int i = 0; i < vehicleType.length; i++) {
            String[] VHC = vehicleType[i].split("-");
            if (VHC.length < 2) {
                continue;
            }
            VHTCode.add(VHC[0]);
            VHTName.add(VHC[1]);
        }
        // The adapter shows VHTName, so the spinner's selected item is the name rather than the
        // code, and that name is what the request sends as VehicleType.
        ArrayAdapter aaVHT = new ArrayAdapter(getApplicationContext(), R.layout.layout_item_spinner, VHTName);
        spn_Type.setAdapter(aaVHT);

        et_Region_Code.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whenever the length is exactly two after a change, including a deletion down to
                // two, focus jumps to the series field. The next two watchers chain series to
                // letter and letter to number in the same way.
                if (et_Region_Code.getText().toString().length() == 2) {
                    et_Series.requestFocus();
                }
            }
        });

        et_Series.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_Series.getText().toString().length() == 2) {
                    et_Letter.requestFocus();
                }
            }
        });

        et_Letter.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_Letter.getText().toString().length() == 2) {
                    et_Number.requestFocus();
                }
            }
        });

        btn_Submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, so each tap shows at most
                // one error toast; a field holding only whitespace counts as empty.
                if (et_Region_Code.getText().toString().trim().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.error_field_required), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (et_Series.getText().toString().trim().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.error_field_required), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (et_Letter.getText().toString().trim().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.error_field_required), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (et_Number.getText().toString().trim().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.error_field_required), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (spn_Type.getSelectedItemPosition() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.error_hint_type), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    // The region and letter parts are upper-cased, while the series and number
                    // parts are only trimmed: "gj", " 05", "ab", "1234" becomes "GJ-05-AB-1234".
                    Number = et_Region_Code.getText().toString().trim().toUpperCase() + "-" + et_Series.getText().toString().trim() + "-" + et_Letter.getText().toString().trim().toUpperCase() + "-" + et_Number.getText().toString().trim();
                    submitIfOnline(true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always returns to the dashboard instead of the previous screen.
        Intent intent = new Intent(getApplicationContext(), SE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the item with this id leads back; the method returns true, so every item is
        // reported as handled.
        if (item.getItemId() == 16908332) {
            onBackPressed();
        }
        return true;
    }

    public void initViews() {
        et_Region_Code = (EditText) findViewById(R.id.et_Region_Code);
        et_Series = (EditText) findViewById(R.id.et_Series);
        et_Letter = (EditText) findViewById(R.id.et_Letter);
        et_Number = (EditText) findViewById(R.id.et_Number);
        spn_Type = (Spinner) findViewById(R.id.spn_Type);
        btn_Submit = (Button) findViewById(R.id.btn_Submit);
    }

    public void loadingDialog() {
        loadingDialog = new Dialog(this);
        // The transparent background lets the loading layout show without the default dialog
        // frame. requestWindowFeature must come before setContentView, or the dialog throws.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Touches outside do not close the dialog, so it stays up until the request ends;
        // setCancelable is left unchanged, so the back key can still cancel it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.layout_dialog_loading);
    }

    public void submitIfOnline(boolean clearForm) {
        // The network must be both available and connected. With no active network,
        // getActiveNetworkInfo returns null and the offline toast is shown instead of sending.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            submitTowingVehicle();
            return;
        }
        Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
    }

    public void submitTowingVehicle() {
        // Shown before the location and geocoding work, which run on this thread, so the dialog is
        // visible while the whole submit is prepared.
        loadingDialog.show();

        //Get Location Code Starts
        appLocationService = new AppLocationService(SE_Add_Towing_Vehicle.this);
        // Only the network provider is asked. A null result leaves the previous position and its
        // string forms unchanged, so a first submit without a fix sends "0.0".
        Location nwLocation = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
        if (nwLocation != null) {
            latitude = nwLocation.getLatitude();
            longitude = nwLocation.getLongitude();
            // The request sends these string forms, while the Geocoder below uses the doubles.
            Latitude = latitude + "";
            Longitude = longitude + "";
            this.latitude = Double.parseDouble(Latitude);
            this.longitude = Double.parseDouble(Longitude);
        }

        //Get Location Code Ends

        /*_____________ Below code is for getting Current Address Starts _____________ */
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Asks for at most one address for the current doubles.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            try {
                // An empty list makes get(0) throw, and the inner catch then sets Address to
                // empty, so the request sends an empty address rather than "No Address".
                Address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
            } catch (Exception e) {
                Address = "";
                e.printStackTrace();
            }

        } catch (IOException e) {
            // An IOException from the geocoder skips the inner block, so Address keeps its
            // previous value, which is "No Address" on the first submit.
            e.printStackTrace();
        }


        /*_____________ Below code is for getting Current Address Ends _____________ */

        String PSID = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("PSID", "");
        try {
            // UID and PSID come from LoginData, CraneNo comes from UserData, and the rest comes
            // from this form and the location steps above; preference values that are not stored
            // are sent as empty strings.
            AndroidNetworking.post("https://towing-api.example/ServiceV9.asmx/setTowingVehicleDetail")
                    .addBodyParameter("UID", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", ""))
                    .addBodyParameter("PSID", PSID)
                    .addBodyParameter("CraneNo", CraneNo)
                    .addBodyParameter("VehicleType", spn_Type.getSelectedItem().toString())
                    .addBodyParameter("VehicleNo", Number)
                    .addBodyParameter("Address", Address)
                    .addBodyParameter("Latitude", Latitude)
                    .addBodyParameter("Longitude", Longitude)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {

                        @Override
                        public void onError(ANError anError) {
                            // Logs the error and shows an error message after closing the dialog.
                            loadingDialog.dismiss();
                            ToastHelper.show(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            Log.d("error", anError.toString());
                            anError.printStackTrace();
                        }

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Success requires the whole JSON to serialize to exactly this
                                // single-key object; an extra field or any other message fails the
                                // check and shows the error toast.
                                if (response.toString().equals("{\"ResponseMessage\":\"Successfully Inserted\"}")) {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.msg_submit_success), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                    // Restarting this same activity and finishing the current one
                                    // leaves an empty form for the next entry.
                                    Intent intent = new Intent(getApplicationContext(), SE_Add_Towing_Vehicle.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                }
                                // Dismissed after the branch for both outcomes, and the catch
                                // below dismisses too, so a thrown exception also closes the
                                // dialog.
                                loadingDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadingDialog.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            // Any exception while building or queuing the request closes the dialog, and no toast
            // is shown.
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }
}
