/*
 * Lets the user take a photo at a patrol point, then posts it as Base64 text with the current
 * network location, its geocoded address and the login and duty values kept in preferences. The
 * capture button starts the camera, onActivityResult turns the returned thumbnail into
 * imageBase64, and submit refuses to post while that string is empty. A response containing the
 * success text returns to SE_View_Location. Any other response or a network error only shows a
 * toast, leaving the screen open for another try.
 */
package patrolling.SuratEcop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import app.sellelor.ActivityHelper;
import patrolling.AppLocationService;
import toast.ToastHelper;

/**
 * A patrol point's scan (SE_View_Location's list and start point): a photo at the point, sent with
 * the location and its address as setScanQRCodeNew_2, then back to the patrol points.
 */
public class SE_Result2 extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to recognise the camera's reply.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;

    public TextView locationView;
    public ImageView previewView;
    /**
     * Empty until a photo has been captured; the submit button checks this before posting.
     */
    public String imageBase64 = "";
    /**
     * Sent as text. If no location is found, the last values stay, which is "0.0" on a first
     * submit.
     */
    public String lat = "0.0", lng = "0.0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_se_result2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.txt_view_location_point));
        locationView = (TextView) findViewById(R.id.tv_location_name);
        previewView = (ImageView) findViewById(R.id.iv_point_photo);
        // The Location extra is both the name shown here and the SCQRCode value sent.
        locationView.setText(getIntent().getStringExtra("Location"));
        ((Button) findViewById(R.id.bt_point_capture)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With no output file given, the camera app returns only a small thumbnail in
                    // the result's "data" extra.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ((Button) findViewById(R.id.bt_point_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageBase64.isEmpty()) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.txt_please_submit_photo), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    submitScan();
                }
            }
        });
    }

    /** The scan of this point as SE_View_Location sends it, with the photo and the location. */
    public void submitScan() {
        Location location = new AppLocationService(this).getLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            lat = "" + location.getLatitude();
            lng = "" + location.getLongitude();
        }
        String address = "";
        try {   // the looked-up address of the location, as SE_View_Location sends it
            // Takes the first address line of the first match. No result, no geocoder service or
            // any other failure leaves address empty, and the post still goes ahead.
            address = new Geocoder(this, Locale.getDefault())
                    .getFromLocation(Double.parseDouble(lat), Double.parseDouble(lng), 1).get(0).getAddressLine(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences login = getSharedPreferences("LoginData", MODE_PRIVATE);
        SharedPreferences user = getSharedPreferences("UserData", MODE_PRIVATE);
        // Empty SID, Remark, SkipStatus and strSkipLocation mark this as an ordinary scan;
        // SE_View_Skip_Point posts to the same endpoint with SkipStatus "Yes". An absent extra
        // joined with "" is sent as the text "null"; for example, a missing LocationType gives
        // AttendanceType "null".
        AndroidNetworking.post("https://patrol-api.example/PatrolService.asmx/setScanQRCodeNew_2")
                .addBodyParameter("UID", login.getString("UserId", ""))
                .addBodyParameter("UserType", login.getString("UserType", ""))
                .addBodyParameter("DutyType", user.getString("DutyType", ""))
                .addBodyParameter("RID", login.getString("RouteId", ""))
                .addBodyParameter("SID", "")
                .addBodyParameter("PSID", login.getString("PSID", ""))
                .addBodyParameter("LocationID", "" + getIntent().getStringExtra("LocationID"))
                .addBodyParameter("SCQRCode", "" + getIntent().getStringExtra("Location"))
                .addBodyParameter("FileName", imageBase64)
                .addBodyParameter("OfficerName", login.getString("OFFICERNAME", ""))
                .addBodyParameter("Remark", "")
                .addBodyParameter("Address", address)
                .addBodyParameter("Latitude", lat)
                .addBodyParameter("Longitude", lng)
                .addBodyParameter("UserUniqueFaceID", login.getString("UserUniqueFaceID", ""))
                .addBodyParameter("UserDutyTimeDetailID", user.getString("UserDutyTimeDetailID", ""))
                .addBodyParameter("LocationStartTime", "" + getIntent().getStringExtra("LocationStartTime"))
                .addBodyParameter("LocationEndTime", "" + getIntent().getStringExtra("LocationEndTime"))
                .addBodyParameter("AttendanceType", "" + getIntent().getStringExtra("LocationType"))
                .addBodyParameter("SkipStatus", "")
                .addBodyParameter("strSkipLocation", "")
                .addBodyParameter("LocationEndStatus", user.getString("LocationEndStatus", ""))
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Success is judged by searching the whole JSON text for this phrase, not
                        // by reading a field.
                        if (response.toString().contains("SuccessFully Inserted")) {
                            ToastHelper.show(getApplicationContext(), getString(R.string.txt_data_submitted_successfully), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                            // Leaves through the same path as the back key, back to the point
                            // list.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a reply without extras leaves the previous photo and imageBase64
        // untouched.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            previewView.setImageBitmap(photo);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The DEFAULT flag wraps the output with line breaks; this text is sent as the
            // FileName parameter.
            imageBase64 = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Only the home arrow is handled here; other items go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), SE_View_Location.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Unlike the other screens' back handlers, this one does not call super.onBackPressed;
        // finish() alone closes the screen.
        finish();
    }
}
