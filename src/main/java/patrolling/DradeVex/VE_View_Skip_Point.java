package patrolling.DradeVex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.internal.LinkedTreeMap;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.dradevex.ServiceFactory;
import patrolling.AppLocationService;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import toast.ToastHelper;

/**
 * Skip patrol points (ECop users, from VE_View_Location's skip row): lists the duty's points of
 * getUserLocationDetailNew, and sends the checked ones with a remark as one setScanQRCodeNew_2
 * entry with SkipStatus "Yes" and their LocationIDs "~"-joined in strSkipLocation.
 */
public class VE_View_Skip_Point extends AppCompatActivity {
    public ListView pointList;
    public EditText remarkText;
    public Dialog progressDialog;
    public List<String> locationIds = new ArrayList<>();
    public List<String> locationNames = new ArrayList<>();
    public List<String> startTimes = new ArrayList<>();
    public List<String> endTimes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ve_view_skip_point);
        getSupportActionBar().setTitle(getString(R.string.location_information));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.loading_progress);
        pointList = findViewById(R.id.skipPointList);
        pointList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        remarkText = findViewById(R.id.skipRemark);
        findViewById(R.id.skipSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSkip();
            }
        });
        loadPoints();
    }

    public void loadPoints() {
        SharedPreferences login = getSharedPreferences("LoginData", MODE_PRIVATE);
        SharedPreferences user = getSharedPreferences("UserData", MODE_PRIVATE);
        progressDialog.show();
        ServiceFactory.createService().getUserLocationDetailNew(login.getString("UserId", ""), login.getString("RouteId", ""), user.getString("UserDutyTimeDetailID", ""), new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                progressDialog.dismiss();
                if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return;
                }
                List<LinkedTreeMap<?, ?>> rows = (List<LinkedTreeMap<?, ?>>) ((LinkedTreeMap<?, ?>) result).get("Table");
                for (LinkedTreeMap<?, ?> row : rows) {
                    locationIds.add(String.valueOf(row.get("LocationID")).split("\\.")[0]);
                    locationNames.add(String.valueOf(row.get("Location")));
                    startTimes.add(String.valueOf(row.get("StartTime")));
                    endTimes.add(String.valueOf(row.get("EndTime")));
                }
                pointList.setAdapter(new ArrayAdapter<>(VE_View_Skip_Point.this, android.R.layout.simple_list_item_multiple_choice, locationNames));
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
            }
        });
    }

    public void submitSkip() {
        SparseBooleanArray checked = pointList.getCheckedItemPositions();
        StringBuilder skipped = new StringBuilder();
        int first = -1;
        for (int i = 0; i < locationIds.size(); i++) {
            if (checked != null && checked.get(i)) {
                if (first < 0) {
                    first = i;
                } else {
                    skipped.append("~");
                }
                skipped.append(locationIds.get(i));
            }
        }
        if (first < 0) {
            ToastHelper.show(getApplicationContext(), getString(R.string.location_information), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
            return;
        }
        if (remarkText.getText().toString().trim().isEmpty()) {
            ToastHelper.show(getApplicationContext(), getString(R.string.please_enter_information), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
            return;
        }
        SharedPreferences login = getSharedPreferences("LoginData", MODE_PRIVATE);
        SharedPreferences user = getSharedPreferences("UserData", MODE_PRIVATE);
        String latitude = "0.0", longitude = "0.0";
        Location location = new AppLocationService(this).getLocation(LocationManager.PASSIVE_PROVIDER);
        if (location != null) {
            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";
        }
        progressDialog.show();
        AndroidNetworking.post("http://patrol-api.example/Service.asmx/setScanQRCodeNew_2")
                .addBodyParameter("UID", login.getString("UserId", ""))
                .addBodyParameter("UserType", login.getString("UserType", ""))
                .addBodyParameter("DutyType", user.getString("DutyType", ""))
                .addBodyParameter("RID", login.getString("RouteId", ""))
                .addBodyParameter("SID", "")
                .addBodyParameter("PSID", login.getString("PSID", ""))
                .addBodyParameter("LocationID", locationIds.get(first))
                .addBodyParameter("SCQRCode", locationNames.get(first))
                .addBodyParameter("FileName", "")
                .addBodyParameter("OfficerName", login.getString("OFFICERNAME", ""))
                .addBodyParameter("Remark", remarkText.getText().toString().trim())
                .addBodyParameter("Address", "No Address")
                .addBodyParameter("Latitude", latitude)
                .addBodyParameter("Longitude", longitude)
                .addBodyParameter("UserUniqueFaceID", login.getString("UserUniqueFaceID", ""))
                .addBodyParameter("UserDutyTimeDetailID", user.getString("UserDutyTimeDetailID", ""))
                .addBodyParameter("LocationStartTime", startTimes.get(first))
                .addBodyParameter("LocationEndTime", endTimes.get(first))
                .addBodyParameter("AttendanceType", "Skip")
                .addBodyParameter("SkipStatus", "Yes")
                .addBodyParameter("strSkipLocation", skipped.toString())
                .addBodyParameter("LocationEndStatus", user.getString("LocationEndStatus", ""))
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        if (response.toString().equals("{\"ResponseMessage\":\"SuccessFully Inserted\"}")) {
                            ToastHelper.show(getApplicationContext(), getString(R.string.scan_qr_success), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                            openLocations();
                        } else {
                            ToastHelper.show(getApplicationContext(), getString(R.string.scan_qr_fail), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        ToastHelper.show(getApplicationContext(), getString(R.string.scan_qr_fail), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    }
                });
    }

    public void openLocations() {
        Intent i = new Intent(VE_View_Skip_Point.this, VE_View_Location.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        openLocations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            openLocations();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
