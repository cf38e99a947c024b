/*
 * Shows the towing vehicles registered to the crane number stored on the device, lets the user
 * tick some of them and pick a drop location, then posts that choice to the server. onCreate wires
 * the buttons and spinner, builds the progress dialog and starts the vehicle request. When that
 * reply arrives, the drop-location request follows, so the two lists fill in that order. The
 * submit button joins the checked rows' ids with tildes into selectedVehicleDetailIds, and
 * submitDropLocation sends that string with the spinner's id and the stored user id. Each network
 * step sits behind a connectivity check that only shows a toast when offline.
 */
package patrolling.DradeVex;

import app.model.CraneDropRecord;

import app.handlepath.model.CraneDropTableResponse;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;


import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.dradevex.ServiceFactory;

import adapters2.CheckItem;
import adapters2.ItemCheckAdapter;

import toast.ToastHelper;

import app.sellelor.ActivityHelper;

public class VE_View_Towing_Vehicle extends AppCompatActivity {

    public ListView vehicleList;
    public Spinner dropLocationSpinner;
    public Dialog progressDialog;
    /**
     * Built only after a non-empty vehicle reply and null before then; the submit handler's catch
     * turns that null into the select-vehicles toast.
     */
    public ItemCheckAdapter adapter;

    /**
     * These two lists stay index-aligned with each other and with the spinner rows. Index 0 is the
     * prompt with id "0", and later entries are the server rows in reply order.
     */
    public ArrayList<String> dropLocationIds = new ArrayList<>();
    public ArrayList<String> dropLocationNames = new ArrayList<>();

    /**
     * The per-vehicle lists are filled in the same loop, so index i in each refers to the same
     * reply row. vehicleItems is what the list adapter displays and lets the user tick.
     */
    public ArrayList<CheckItem> vehicleItems = new ArrayList<CheckItem>();
    public ArrayList<String> vehicleIds = new ArrayList<>();
    public ArrayList<String> vehicleTypes = new ArrayList<>();
    public ArrayList<String> vehicleCodes = new ArrayList<>();
    public ArrayList<String> vehicleKeys = new ArrayList<>();
    public ArrayList<String> vehicleRoles = new ArrayList<>();
    public List<CraneDropRecord> vehicles;
    public CraneDropTableResponse response;

    /**
     * Holds the id of the spinner's current row and stays empty until the spinner first reports a
     * selection.
     */
    public String selectedDropLocationId = "";
    /**
     * The tilde-joined detail ids built by the submit handler and sent as a single request
     * parameter.
     */
    public String selectedVehicleDetailIds= "";

    /**
     * Read from the LoginData preferences in onCreate and sent with the drop-location request.
     */
    public String psid = "";

    /**
     * Returns the activity's dialog field as it is, which is null until initProgressDialog has
     * run.
     */
    public static Dialog getProgressDialog(VE_View_Towing_Vehicle activity){
        return activity.progressDialog;
    }

    public void bindViews(){
        vehicleList = (ListView)findViewById(R.id.vehicle_list);
        dropLocationSpinner = (Spinner)findViewById(R.id.drop_location_spinner);
    }

    public void initProgressDialog(){
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content is set. The transparent background leaves only the progress layout
        // visible.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress);
    }

    /**
     * Fetches the drop locations for psid and fills the spinner. Both lists are cleared first so a
     * repeated call does not append to old entries. The dialog is dismissed on every outcome,
     * including parse errors caught below.
     */
    public void loadDropLocations(){
        dropLocationIds.clear();
        dropLocationNames.clear();
        ServiceFactory.createService().getDropLocation(""+psid, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {

                    // A "No Data Found" reply arrives as a map whose toString contains this text.
                    // In that case no adapter is set and the spinner stays empty.
                    if (!result.toString().contains("{ResponseMessage=No Data Found}")) {
                        LinkedTreeMap ltm = (LinkedTreeMap) result;
                        List<LinkedTreeMap> table = (List<LinkedTreeMap>) ltm.get("Table");

                        for (int i = 0; i < table.size(); i++) {
                            LinkedTreeMap row = (LinkedTreeMap) table.get(i);
                            // Gson reads untyped JSON numbers as doubles, so an id of 12 prints as
                            // "12.0"; splitting on the dot keeps "12".
                            dropLocationIds.add(String.valueOf(row.get("DropLocationID")).split("\\.")[0]);
                            dropLocationNames.add(String.valueOf(row.get("DropLocationName")));
                        }

                        // Inserted after the loop so the server rows move to positions 1 and up.
                        // Position 0 is left as the prompt with id "0", which the submit handler
                        // rejects.
                        dropLocationIds.add(0, "0");
                        dropLocationNames.add(0, getString(R.string.select_drop_location));

                        ArrayAdapter dropLocationAdapter = new ArrayAdapter(VE_View_Towing_Vehicle.this.getApplicationContext(), R.layout.simple_spinner_item, dropLocationNames);
                        dropLocationSpinner.setAdapter(dropLocationAdapter);
                    }
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    progressDialog.dismiss();
                    ex.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Calls loadDropLocations only when an active network is both available and connected;
     * otherwise it shows a short toast and sends no request.
     */
    public void loadDropLocationsIfOnline(boolean b) {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();

        if (isConnected){
            loadDropLocations();
        } else{
            Toast.makeText(this.getApplicationContext(),"Network unavailable.Please try again later.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the progress dialog, so initProgressDialog must have run first. Requests the vehicle
     * details for the CraneNo stored in UserData, with empty UID and Date parameters.
     */
    public void loadTowingVehicles(){
        progressDialog.show();
        vehicleIds.clear();
        vehicleTypes.clear();
        vehicleCodes.clear();
        vehicleRoles.clear();

        SharedPreferences preferences = getSharedPreferences("UserData",MODE_PRIVATE);
        AndroidNetworking.get("https://traffic-service.example/WebService.asmx/getTowingVehicleDetail").addQueryParameter("UID","").addQueryParameter("CraneNo",preferences.getString("CraneNo","")).addQueryParameter("Date","").setTag("test").setPriority(Priority.IMMEDIATE).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The empty reply is detected by comparing the whole JSON text, so any
                        // extra field or spacing sends it down the parse branch instead.
                        if (jsonObject.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                            ToastHelper.show(VE_View_Towing_Vehicle.this.getApplicationContext(),
                                    VE_View_Towing_Vehicle.this.getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            // Removing the adapter and hiding the submit button leaves nothing to
                            // tick or send.
                            vehicleList.setAdapter(null);
                            findViewById(R.id.submit_btn).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.submit_btn).setVisibility(View.VISIBLE);
                            // The vehicle reply is parsed into CraneDropTableResponse, unlike the
                            // drop-location reply, which is read as raw maps.
                            response = new Gson().fromJson(jsonObject.toString(), CraneDropTableResponse.class);
                            vehicles = response.getTable();
                            // For each row, the vehicle number becomes the item's name, the towing
                            // detail id becomes its id and the vehicle type its last field. Every
                            // item starts unchecked with role "BuildingAdmin".
                            for (int i = 0; i < vehicles.size(); i++) {
                                vehicleIds.add(String.valueOf(vehicles.get(i).getVehicleNo()));
                                vehicleTypes.add(String.valueOf(vehicles.get(i).getVehicleType()));
                                String vehicleNumber = String.valueOf(vehicles.get(i).getVehicleNo());
                                vehicleCodes.add(String.valueOf(vehicles.get(i).getTowingVehicleDetailId()));
                                vehicleKeys.add(String.valueOf(vehicles.get(i).getVehicleNo()));
                                vehicleRoles.add("BuildingAdmin");

                                CheckItem item = new CheckItem();
                                item.setName(vehicleNumber);
                                vehicleItems.add(new CheckItem(vehicleNumber, String.valueOf(vehicles.get(i).getTowingVehicleDetailId()), false, "BuildingAdmin", true, String.valueOf(vehicles.get(i).getVehicleType())));
                            }
                            adapter = new ItemCheckAdapter(getBaseContext(),vehicleItems);
                            vehicleList.setAdapter(adapter);
                        }
                        // Both the empty and the filled branch end here, so the drop locations
                        // load after either one. On a request error this step is never reached and
                        // the spinner is not filled.
                        progressDialog.dismiss();
                        loadDropLocationsIfOnline(true);
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        error.printStackTrace();
                        Log.d("Data",""+error);
                    }
                });
    }

    /**
     * Runs the same connectivity test as the other two wrappers and is called once, from onCreate.
     */
    public void loadTowingVehiclesIfOnline(boolean b) {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();

        if (isConnected){
            loadTowingVehicles();
        } else{
            Toast.makeText(this.getApplicationContext(),"Network unavailable.Please try again later.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts selectedVehicleDetailIds, the UserId from LoginData and selectedDropLocationId. The
     * submit handler has already checked that a location and at least one vehicle were chosen.
     */
    public void submitDropLocation(){
        progressDialog.show();
        ServiceFactory.createService().setTowingVehicleDropLocation(""+selectedVehicleDetailIds, ""+getSharedPreferences("LoginData",MODE_PRIVATE).getString("UserId",""), ""+selectedDropLocationId, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    // Success is judged by this text in the map's toString. Any other reply shows
                    // the generic error toast and leaves the screen as it is.
                    if (result.toString().contains("{ResponseMessage=Successfully Updated}")) {
                        ToastHelper.show(VE_View_Towing_Vehicle.this.getApplicationContext(), getString(R.string.successfully_updated_operator), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                        // Relaunching this activity with CLEAR_TOP and finishing the current
                        // instance reloads both lists from the server.
                        Intent intent = new Intent(VE_View_Towing_Vehicle.this.getApplicationContext(), VE_View_Towing_Vehicle.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastHelper.show(VE_View_Towing_Vehicle.this.getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    }
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                progressDialog.dismiss();
            }
        });
    }
    public void submitDropLocationIfOnline(boolean b) {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();

        if (isConnected){
            submitDropLocation();
        } else{
            Toast.makeText(this.getApplicationContext(),"Network unavailable.Please try again later.",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the dashboard and clears the screens above it, rather than just
        // leaving this one.
        Intent intent = new Intent(VE_View_Towing_Vehicle.this.getApplicationContext(), VE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_check_in_pramukh_vcsd_towing);
        getSupportActionBar().setTitle(R.string.towing_vehicles);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindViews();

        // Read before any request so loadDropLocations can send it; a missing value gives an empty
        // string.
        psid = getSharedPreferences("LoginData",MODE_PRIVATE).getString("PSID","");

        findViewById(R.id.add_vehicle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each navigation button starts its target screen and then finishes this one.
                Intent intent = new Intent(VE_View_Towing_Vehicle.this.getApplicationContext(), VE_Add_Towing_Vehicle.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.vehicle_history_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VE_View_Towing_Vehicle.this.getApplicationContext(), VE_View_Towing_Vehicle_History.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        dropLocationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes dropLocationIds directly, which works because of the placeholder
                // alignment. Position 0 yields "0".
                selectedDropLocationId = dropLocationIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is the prompt and -1 means no selection, as when the drop-location
                // list never loaded; both cases stop here.
                if (dropLocationSpinner.getSelectedItemPosition() <= 0){
                    ToastHelper.show(VE_View_Towing_Vehicle.this.getApplicationContext(),getString(R.string.select_drop_location),Toast.LENGTH_LONG,ToastHelper.TYPE_ERROR);
                    return;
                }
                selectedVehicleDetailIds = "";
                try {
                    String detailIds = "";
                    String vehicleNumbers = "";

                    // adapter is null if no vehicles were loaded, which raises a
                    // NullPointerException that the catch below turns into the select-vehicles
                    // toast.
                    List<CheckItem> checkedItems = adapter.getCheckedItems();
                    // Every row adds a separator; only checked rows add their id
                    for (CheckItem item: checkedItems){
                        if (item.checked){
                            detailIds += item.id.split("\\.")[0] + "";
                            vehicleNumbers += item.name + "";
                        }
                        detailIds = detailIds + "~";
                        vehicleNumbers = vehicleNumbers + ",";
                    }

                    // Drops the trailing separator. For example, a checked row with id "5.0", an
                    // unchecked row and a checked row with "9" give "5~~9~", then "5~~9". With no
                    // rows the string is empty, so substring(0, -1) throws and the catch shows its
                    // toast.
                    selectedVehicleDetailIds = detailIds.substring(0, detailIds.length() - 1);
                    vehicleNumbers = vehicleNumbers.substring(0, vehicleNumbers.length() - 1);

                    // If only separators remain, nothing was checked; two unchecked rows, for
                    // example, leave "~" here.
                    if (selectedVehicleDetailIds.replace("~", "").equals("")){
                        ToastHelper.show(VE_View_Towing_Vehicle.this.getApplicationContext(),getString(R.string.select_drop_vehicles),Toast.LENGTH_LONG,ToastHelper.TYPE_ERROR);
                        return;
                    }

                    submitDropLocationIfOnline(true);
                } catch (Exception ex){
                    ex.printStackTrace();
                    ToastHelper.show(VE_View_Towing_Vehicle.this.getApplicationContext(),getString(R.string.select_drop_vehicles),Toast.LENGTH_LONG,ToastHelper.TYPE_ERROR);
                }
            }
        });

        // Built after the listeners but before the vehicle load, which is the first call that
        // shows the dialog.
        initProgressDialog();
        loadTowingVehiclesIfOnline(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action-bar home button is handled, and it goes through onBackPressed to the
        // dashboard. Every item is reported as consumed by returning true.
        switch (item.getItemId()){
            case android.R.id.home:{
                onBackPressed();
                break;
            }
        }
        return true;
    }
}
