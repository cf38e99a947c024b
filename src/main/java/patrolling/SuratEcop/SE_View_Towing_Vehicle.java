/*
 * Shows the towing vehicles recorded against the crane number saved in preferences, lets the user
 * tick vehicles and pick a drop location, and sends that assignment to the server. onCreate wires
 * the buttons and the spinner, builds the progress dialog and starts the vehicle load. When the
 * vehicle response arrives, it fills the list adapter and then starts the drop-location load, so
 * the spinner is always filled second. The drop button turns the ticked entries into a "~"-joined
 * id string held in selectedVehicleDetailIds and saves it with the spinner's id. After a
 * successful save the screen restarts itself, which reloads both lists.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import app.sellelor.ActivityHelper;
import app.ui.ApiServiceFactory;

import app.adapter.SelectableAdapter;
import app.adapter.PersonEntry;

import java.util.ArrayList;
import java.util.List;

import app.records.TowingVehicle;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import responses.TowingVehicleResponse;

import toast.ToastHelper;

public class SE_View_Towing_Vehicle extends AppCompatActivity
{
    /**
     * Parsed vehicle response. It is replaced on each non-empty vehicle load, and its list feeds
     * the per-row lists below.
     */
    public TowingVehicleResponse vehicleResponse;
    public List<TowingVehicle> vehicles;
    public Dialog progressDialog;
    public ListView dropLocationListView;
    /**
     * Kept index-aligned with dropLocationNames. Both get a placeholder at index 0, so a spinner
     * position maps straight to an id here.
     */
    public ArrayList<String> dropLocationIds=new ArrayList<>();
    public ArrayList<String> dropLocationNames=new ArrayList<>();
    public ArrayList<PersonEntry> vehicleItems = new ArrayList<>();
    public ArrayList<String> vehicleNumbers = new ArrayList<>();
    public ArrayList<String> vehicleTypes = new ArrayList<>();
    public ArrayList<String> towingDetailIds = new ArrayList<>();
    public ArrayList<String> vehicleCodes = new ArrayList<>();
    public ArrayList<String> vehicleTags = new ArrayList<>();
    /**
     * Built only when the vehicle load returns data. Until then it is null, and the drop handler's
     * catch block absorbs the resulting exception.
     */
    public SelectableAdapter vehicleAdapter;
    public Spinner dropLocationSpinner;
    /**
     * Holds the towing detail ids of the ticked vehicles joined with "~", for example "12~15". It
     * is rebuilt on every drop-button press.
     */
    public String selectedVehicleDetailIds="";
    /**
     * Login station id read in onCreate. It is sent with the drop-location request, with "" if the
     * preference is missing.
     */
    public String psid="";
    /**
     * Set only by the spinner listener. "0" means the placeholder row is selected.
     */
    public String selectedDropLocationId="";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_se_view_towing_vehicle);
        getSupportActionBar().setTitle(R.string.activity_se_towingVehicle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bindViews();
        // Read before any request starts, because loadDropLocations sends this value.
        psid=getSharedPreferences("LoginData",MODE_PRIVATE).getString("PSID","");
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent addVehicleIntent = new Intent(getApplicationContext(), SE_Add_Towing_Vehicle.class);
                // CLEAR_TOP together with finish() means this screen is not left in the back stack
                // under the add screen.
                addVehicleIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(addVehicleIntent);
                finish();
            }
        });
        findViewById(R.id.btn_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent historyIntent = new Intent(getApplicationContext(), SE_View_Towing_Vehicle_History.class);
                historyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(historyIntent);
                finish();
            }
        });
        dropLocationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Safe to index directly because the spinner adapter is built from
                // dropLocationNames, which stays aligned with dropLocationIds.
                selectedDropLocationId=dropLocationIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });
        findViewById(R.id.btn_dropTowingVehicle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Position 0 is the inserted placeholder. getSelectedItemPosition returns -1 when
                // no adapter or no selection exists, for example when drop locations came back
                // empty, so both cases are rejected here.
                if(dropLocationSpinner.getSelectedItemPosition()<=0)
                {
                    ToastHelper.show(getApplicationContext(),getString(R.string.spinner_select_droplocation),Toast.LENGTH_LONG,ToastHelper.TYPE_ERROR);
                }
                else
                {
                    selectedVehicleDetailIds="";
                    try
                    {
                        // Any exception in this block shows the same "at least one" toast. That
                        // includes a null adapter before vehicles load, or substring(0, -1) on an
                        // empty selection.
                        ArrayList<PersonEntry> selectedItems = vehicleAdapter.getSelectedItems();
                        int count = selectedItems.size();
                        String code = "",title = "";
                        String codes = "", titles = "";
                        // Every selected item adds exactly one "~" and one ",", so unticked
                        // entries leave empty slots. For ticked "12.0" and an unticked entry,
                        // codes becomes "12.0"→"12", then "12~~", trimmed to "12~".
                        for (int i = 0; i < count; i++) {
                            PersonEntry entry = selectedItems.get(i);
                            if (entry.checked) {
                                // Keeps only the part before the first dot, so an id rendered as
                                // "12.0" is sent as "12".
                                code = "" + entry.code.split("\\.")[0];
                                title = "" + entry.title;
                            } else {
                                title = "";
                                code = "";
                            }
                            codes += code + "~";
                            titles += title + ",";
                        }
                        // Drops the trailing separator. With no entries at all, codes is "" and
                        // this throws, which lands in the catch below.
                        selectedVehicleDetailIds=codes.substring(0, codes.length() - 1);
                        titles=titles.substring(0, titles.length() - 1);
                        // Only separators means no vehicle was checked
                        if (selectedVehicleDetailIds.replace("~", "").equals(""))
                        {
                            ToastHelper.show(getApplicationContext(),getString(R.string.toast_atLeastOneDropLocationMandatory),Toast.LENGTH_LONG,ToastHelper.TYPE_ERROR);
                        }
                        else
                        {
                            // The request runs only if a network is up, and it reads
                            // selectedVehicleDetailIds and selectedDropLocationId as set above.
                            checkNetworkAndSaveDropLocation(true);
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                        ToastHelper.show(getApplicationContext(),getString(R.string.toast_atLeastOneDropLocationMandatory),Toast.LENGTH_LONG,ToastHelper.TYPE_ERROR);
                    }
                }
            }
        });
        // Must run before the load below, because loadTowingVehicles calls progressDialog.show()
        // straight away.
        setupProgressDialog();
        checkNetworkAndLoadTowingVehicles(true);
    }

    /**
     * Returns true for every item, so no menu item falls through to the superclass handler. Only
     * the home arrow acts, and it is routed through the same back handling.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return true;
    }
    @Override
    public void onBackPressed() {
        // Back always goes to the dashboard with CLEAR_TOP rather than to whatever screen was
        // underneath. This screen is finished before the default back handling runs.
        Intent i=new Intent(getApplicationContext(),SE_Dashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    public void bindViews()
    {
        // The ListView shows towing vehicles through vehicleAdapter, despite its drop-location id.
        dropLocationListView = findViewById(R.id.lv_dropLocation);
        dropLocationSpinner = findViewById(R.id.spn_dropLocation);
    }

    public void setupProgressDialog()
    {
        progressDialog=new Dialog(this);
        // A transparent window background and no title leave only the layout's own content
        // visible. requestWindowFeature has to come before setContentView for a Dialog.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not dismiss the dialog. Only the request callbacks close it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog);
    }
    /**
     * Does not show the dialog itself. It runs right after the vehicle load and dismisses the
     * dialog when it finishes, whatever the outcome.
     */
    public void loadDropLocations()
    {
        // Cleared before the request, so a "No Data Found" reply leaves both lists empty and the
        // spinner adapter untouched.
        dropLocationIds.clear();
        dropLocationNames.clear();
        ApiServiceFactory.createService().getDropLocation(""+psid, new Callback<Object>() {
            @Override
            public void failure(RetrofitError error)
            {
                progressDialog.dismiss();
            }

            @Override
            public void success(Object result, Response response)
            {
                try
                {
                    String res=result.toString();
                    // The untyped result is a parsed map, so the empty case is matched on the
                    // map's toString form rather than on JSON text.
                    if(!res.toString().contains("{ResponseMessage=No Data Found}"))
                    {
                        LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) result;
                        // Expects the rows under the "Table" key. A missing key gives a null list,
                        // and the resulting exception is caught below.
                        List<LinkedTreeMap<String, Object>> list = (List<LinkedTreeMap<String, Object>>) map.get("Table");
                        for (int j = 0; j < list.size(); j++)
                        {
                            LinkedTreeMap<String, Object> row = list.get(j);
                            // The untyped parse can turn numeric ids into decimals such as "5.0",
                            // and the split keeps "5".
                            dropLocationIds.add(String.valueOf(row.get("DropLocationID")).split("\\.")[0]);
                            dropLocationNames.add(String.valueOf(row.get("DropLocationName")));
                        }
                        // The placeholder is inserted after the loop so the real rows shift to
                        // positions 1 and up in both lists together.
                        dropLocationIds.add(0,"0");
                        dropLocationNames.add(0,getString(R.string.spinner_select_droplocation));
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_text,dropLocationNames);
                        dropLocationSpinner.setAdapter(adapter);
                    }
                    progressDialog.dismiss();
                }
                catch (Exception e)
                {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    public void checkNetworkAndLoadDropLocations(boolean l)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
        {
            loadDropLocations();
        }
        else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows the dialog, posts the crane number from the UserData preferences as a form body, and
     * on any reply chains into the drop-location load.
     */
    public void loadTowingVehicles()
    {
        progressDialog.show();
        // Only these four lists are cleared here before they are refilled from the response.
        vehicleNumbers.clear();
        vehicleTypes.clear();
        towingDetailIds.clear();
        vehicleTags.clear();
        String url = "https://service.example/WebService.asmx/getTowingVehicleDetail";
        AndroidNetworking
                .post(url)
                .addBodyParameter("UID", "")
                .addBodyParameter("CraneNo", getSharedPreferences("UserData", MODE_PRIVATE).getString("CraneNo", ""))
                .addBodyParameter("Date", "")
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An exact string comparison against the serialized JSON. Any other body,
                        // even one differing only in spacing, is treated as vehicle data.
                        if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                            ToastHelper.show(getApplicationContext(), getString(R.string.sorry_no_data_available), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            // Clears the list and hides the drop button, so nothing can be
                            // submitted when no vehicles exist.
                            dropLocationListView.setAdapter(null);
                            findViewById(R.id.btn_dropTowingVehicle).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.btn_dropTowingVehicle).setVisibility(View.VISIBLE);
                            vehicleResponse = new Gson().fromJson(response.toString(), TowingVehicleResponse.class);
                            vehicles = vehicleResponse.getVehicles();
                            for (int i = 0; i < vehicles.size(); i++) {
                                vehicleNumbers.add(String.valueOf(vehicles.get(i).getVehicleNo()));
                                vehicleTypes.add(String.valueOf(vehicles.get(i).getVehicleType()));
                                String vehicleNo = String.valueOf(vehicles.get(i).getVehicleNo());
                                towingDetailIds.add(String.valueOf(vehicles.get(i).getTowingVehicleDetailId()));
                                vehicleCodes.add(String.valueOf(vehicles.get(i).getVehicleNo()));
                                // Every row gets the same fixed tag string, whatever its vehicle
                                // type is.
                                vehicleTags.add("BuildingAdmin");
                                PersonEntry entry = new PersonEntry();
                                entry.setTitle(vehicleNo);
                                // The towing detail id is stored as the entry's code, which the
                                // drop handler later splits on "." and joins with "~". Each entry
                                // starts unticked (the third argument).
                                vehicleItems.add(new PersonEntry(vehicleNo, String.valueOf(vehicles.get(i).getTowingVehicleDetailId()), Boolean.FALSE, "BuildingAdmin", Boolean.TRUE, String.valueOf(vehicles.get(i).getVehicleType())));
                            }
                            vehicleAdapter = new SelectableAdapter(getBaseContext(), vehicleItems);
                            dropLocationListView.setAdapter(vehicleAdapter);
                        }
                        progressDialog.dismiss();
                        // Runs after both the empty and the filled branch, so the spinner is
                        // loaded whenever the vehicle request gets a reply, but not on onError.
                        checkNetworkAndLoadDropLocations(true);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network or parse error, neither the list nor the spinner is
                        // refreshed.
                        progressDialog.dismiss();
                        anError.printStackTrace();
                        Log.d("Data", "" + anError);
                    }
                });
    }

    /**
     * Runs the load only when an active network exists and reports itself both available and
     * connected. Otherwise it shows a short toast and sends no request.
     */
    public void checkNetworkAndLoadTowingVehicles(boolean l)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
        {
            loadTowingVehicles();
        }
        else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void saveTowingVehicleDropLocation()
    {
        progressDialog.show();

        // Sends the "~"-joined detail ids, the UserId from the LoginData preferences, and the
        // chosen drop-location id, each prefixed with "" so a null becomes the text "null".
        ApiServiceFactory.createService().setTowingVehicleDropLocation(""+selectedVehicleDetailIds, ""+getSharedPreferences("LoginData",MODE_PRIVATE).getString("UserId",""), ""+selectedDropLocationId, new Callback<Object>() {
            @Override
            public void failure(RetrofitError error)
            {
                error.printStackTrace();
                progressDialog.dismiss();
                ToastHelper.show(getApplicationContext(),getString(R.string.toast_unable_to_assign_droplocation),Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
            }

            @Override
            public void success(Object result, Response response)
            {
                try
                {
                    String res=result.toString();
                    // Success is matched on the parsed map's text. Any other reply, including an
                    // empty one, is reported as a failed assignment.
                    if(res.toString().contains("{ResponseMessage=Successfully Updated}"))
                    {
                        ToastHelper.show(getApplicationContext(),getString(R.string.toast_successfully_updated),Toast.LENGTH_SHORT,ToastHelper.TYPE_SUCCESS);
                        // Restarting this same activity with CLEAR_TOP, then finishing, reloads
                        // the vehicle list so the rows just assigned are fetched again from the
                        // server.
                        Intent intent = new Intent(getApplicationContext(), SE_View_Towing_Vehicle.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                    else
                    {
                        ToastHelper.show(getApplicationContext(),getString(R.string.toast_unable_to_assign_droplocation),Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
                    }
                    progressDialog.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * The same network check as the two loaders, guarding the save request.
     */
    public void checkNetworkAndSaveDropLocation(boolean l)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
        {
            saveTowingVehicleDropLocation();
        }
        else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }
}
