/*
 * Loads the route's current point from the location-detail service, shows its name, and lets the
 * user post a skip of that point with a typed reason. fetchPoint runs once in onCreate and fills
 * locationId. The submit button checks locationId first and the reason second, so nothing is
 * posted until the load has succeeded. A post whose response contains the success text returns to
 * SE_View_Location; failures only show a toast.
 */
package patrolling.SuratEcop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import app.sellelor.ActivityHelper;
import toast.ToastHelper;

/**
 * Skipping the current patrol point (SE_View_Location's skip button, ECop users): the point of the
 * route as getUserLocationDetailNew gives it, a reason, and setScanQRCodeNew_2 with SkipStatus "Yes".
 */
public class SE_View_Skip_Point extends AppCompatActivity {

    public TextView pointView;
    public EditText reasonInput;
    /**
     * Empty until fetchPoint parses a point, and stays empty if the load or the parse fails.
     */
    public String locationId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_se_view_skip_point);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.txt_view_location_point));
        pointView = (TextView) findViewById(R.id.tv_skip_point_name);
        reasonInput = (EditText) findViewById(R.id.et_skip_reason);
        ((Button) findViewById(R.id.bt_skip_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button works before the load ends, so a tap during loading ends here with
                // the no-data toast.
                if (locationId.isEmpty()) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.txt_no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (TextUtils.isEmpty(reasonInput.getText().toString().trim())) {
                    // Shows the error on the field itself and posts nothing.
                    reasonInput.setError(getString(R.string.error_field_required));
                } else {
                    submitSkip();
                }
            }
        });
        // Started after the button listener is set, so the button responds before the point is
        // known.
        fetchPoint();
    }

    /** The route's current point: the start segment of the location detail ([5] id, [10] name). */
    public void fetchPoint() {
        SharedPreferences login = getSharedPreferences("LoginData", MODE_PRIVATE);
        AndroidNetworking.get("https://patrol-api.example/PatrolService.asmx/getUserLocationDetailNew")
                .addQueryParameter("UID", login.getString("UserId", ""))
                .addQueryParameter("RID", login.getString("RouteId", ""))
                .addQueryParameter("UserDutyTimeDetailID", getSharedPreferences("UserData", MODE_PRIVATE).getString("UserDutyTimeDetailID", ""))
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // LocationDetail holds segments split by "~"; only the first, the
                            // start segment, is used, and its fields are split by "@@". For
                            // example, "a@@b@@c@@d@@e@@17@@g@@h@@i@@j@@Gate" gives id "17" and
                            // name "Gate".
                            String[] start = response.getJSONArray("Items").getJSONObject(0)
                                    .getString("LocationDetail").split("~")[0].split("@@");
                            // A segment with fewer than 11 fields, an empty Items array or a
                            // missing key throws, which lands in the catch below.
                            locationId = start[5];
                            pointView.setText(start[10]);
                        } catch (Exception e) {
                            // locationId keeps its empty value, so the submit button will refuse
                            // to post.
                            ToastHelper.show(getApplicationContext(), getString(R.string.txt_no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        ToastHelper.show(getApplicationContext(), getString(R.string.txt_something_went_wrong), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    }
                });
    }

    /**
     * Posts the skip to the same endpoint as a photo scan, but without photo, address, coordinates
     * or times. The reason travels as Remark, and the point id goes both as LocationID and as
     * strSkipLocation.
     */
    public void submitSkip() {
        SharedPreferences login = getSharedPreferences("LoginData", MODE_PRIVATE);
        SharedPreferences user = getSharedPreferences("UserData", MODE_PRIVATE);
        AndroidNetworking.post("https://patrol-api.example/PatrolService.asmx/setScanQRCodeNew_2")
                .addBodyParameter("UID", login.getString("UserId", ""))
                .addBodyParameter("UserType", login.getString("UserType", ""))
                .addBodyParameter("DutyType", user.getString("DutyType", ""))
                .addBodyParameter("RID", login.getString("RouteId", ""))
                .addBodyParameter("PSID", login.getString("PSID", ""))
                .addBodyParameter("LocationID", locationId)
                .addBodyParameter("OfficerName", login.getString("OFFICERNAME", ""))
                .addBodyParameter("Remark", reasonInput.getText().toString().trim())
                .addBodyParameter("UserUniqueFaceID", login.getString("UserUniqueFaceID", ""))
                .addBodyParameter("UserDutyTimeDetailID", user.getString("UserDutyTimeDetailID", ""))
                .addBodyParameter("SkipStatus", "Yes")
                .addBodyParameter("strSkipLocation", locationId)
                .addBodyParameter("LocationEndStatus", user.getString("LocationEndStatus", ""))
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Uses the same success test as SE_Result2: a substring search over the
                        // whole JSON text.
                        if (response.toString().contains("SuccessFully Inserted")) {
                            ToastHelper.show(getApplicationContext(), getString(R.string.txt_data_submitted_successfully), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                            // Returns to the point list through the back handler.
                            onBackPressed();
                        } else {
                            ToastHelper.show(getApplicationContext(), getString(R.string.txt_something_went_wrong), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        ToastHelper.show(getApplicationContext(), getString(R.string.txt_something_went_wrong), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // If SE_View_Location is already in the task, CLEAR_TOP closes the screens above it;
        // super.onBackPressed is not called.
        Intent intent = new Intent(getApplicationContext(), SE_View_Location.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
