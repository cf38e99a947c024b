/*
 * Records attendance for one society scan and reports the outcome. onCreate reads ScanCode, SID
 * and TimeID from the intent and shows the scan code. The capture button stores a Base64 JPEG
 * thumbnail, and the submit button asks for confirmation before calling submitScan. submitScan
 * takes a network location and the current date and time, picks the call by the login TYPE and
 * sends the login values with the scan. The reply's text decides the dialog, and a success also
 * appends the scan code to the SavedRoutes preference.
 */
package patrolling.DradeVex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.dradevex.ServiceFactory;
import patrolling.AppLocationService;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Attendance at one society of a Fix duty, opened from VE_SocListFragment with ScanCode, SID,
 * Time and TimeID: an optional photo, then Set_Scan_QRCode_New (Set_Scan_QRCodefor_SuperUser_New
 * for a SUPERUSER) with the place and time; every answer leads back to the society list.
 */
public class VE_Result extends AppCompatActivity {
    /**
     * Matched in onActivityResult; results for other codes are ignored.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    public TextView scanCodeText;
    public ImageView imagePreview;
    public Dialog progressDialog;
    /**
     * Taken from the launching intent, so any missing extra is null. The success branch trims
     * scanCode, so scanCode must be present there.
     */
    public String scanCode, sid, timeId;
    public String imageBase64 = "";
    /**
     * These values are sent as they stand when no location is found. Nothing on this screen
     * changes address, so it is always sent as No Address.
     */
    public String latitudeText = "0.0", longitudeText = "0.0", address = "No Address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ve_result);
        getSupportActionBar().setTitle(getString(R.string.barcode_scanning));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new Dialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.vedialog_progress);

        scanCode = getIntent().getStringExtra("ScanCode");
        sid = getIntent().getStringExtra("SID");
        timeId = getIntent().getStringExtra("TimeID");
        scanCodeText = findViewById(R.id.id_scanCode);
        imagePreview = findViewById(R.id.image_Preview);
        scanCodeText.setText(scanCode);

        findViewById(R.id.bt_Capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
            }
        });
        findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(VE_Result.this);
                builder.setTitle(getString(R.string.submit));
                // Yes sits on the negative button and cancel on the positive one. Only the yes
                // choice submits.
                builder.setNegativeButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submitScan();
                    }
                });
                builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture for this request that carries extras replaces the preview and
        // imageBase64. Cancelling keeps the earlier photo.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            imagePreview.setImageBitmap(photo);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            // If no photo is captured, imageBase64 stays empty and is sent that way.
            imageBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        }
    }

    public void submitScan() {
        // The dialog is shown before the location lookup, so it also covers that work. Each
        // callback dismisses it.
        progressDialog.show();
        // A fix found on an earlier submit stays in the fields when a later lookup returns null,
        // because the fields are only overwritten on success.
        Location location = new AppLocationService(this).getLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            latitudeText = location.getLatitude() + "";
            longitudeText = location.getLongitude() + "";
        }
        SharedPreferences login = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // Locale.US keeps Western digits in dd-MM-yyyy and the 24-hour HH:mm time, whatever
        // language ActivityHelper chose.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Calendar.getInstance().getTime());
        String time = new SimpleDateFormat("HH:mm", Locale.US).format(Calendar.getInstance().getTime());
        Callback<Object> callback = new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                progressDialog.dismiss();
                // Success depends on this exact text, with SuccessFully capitalised as here,
                // appearing in the reply's toString. Record Already Inserted gives its own
                // message, and anything else gives the failure message.
                if (result.toString().contains("{ResponseMessage=SuccessFully Inserted}")) {
                    SharedPreferences sp = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                    // Appends the trimmed scan code and " 0 " to SavedRoutes, so after scans A and
                    // B the value reads "A 0 B 0 ". commit writes it synchronously before the
                    // dialog appears.
                    sp.edit().putString("SavedRoutes", sp.getString("SavedRoutes", "") + scanCode.trim() + " 0 ").commit();
                    showResult(getString(R.string.success), getString(R.string.scan_qr_success));
                } else if (result.toString().contains("{ResponseMessage=Record Already Inserted}")) {
                    showResult(getString(R.string.error), getString(R.string.btnalreadyData));
                } else {
                    showResult(getString(R.string.error), getString(R.string.scan_qr_fail));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                // A network or HTTP error shows the same failure text as an unknown reply and also
                // returns to the list.
                showResult(getString(R.string.error), getString(R.string.scan_qr_fail));
            }
        };
        String userId = login.getString("UserId", "");
        String officerName = login.getString("OFFICERNAME", "");
        String psid = login.getString("PSID", "");
        String transType = login.getString("USER_TRANS_TYPE", "");
        String faceId = login.getString("UserUniqueFaceID", "");
        // Both calls take the same fifteen arguments in the same order, the empty sixth one
        // included. Only the endpoint differs by TYPE.
        if (login.getString("TYPE", "").equals("SUPERUSER")) {
            ServiceFactory.createService().SET_SCAN_QRCODEFOR_SUPERUSER_NEW(userId, sid, scanCode, imageBase64, officerName, "", address, latitudeText, longitudeText, date, time, timeId, psid, transType, faceId, callback);
        } else {
            ServiceFactory.createService().SET_SCAN_QRCODE_NEW(userId, sid, scanCode, imageBase64, officerName, "", address, latitudeText, longitudeText, date, time, timeId, psid, transType, faceId, callback);
        }
    }

    public void showResult(String title, String message) {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setCanceledOnTouchOutside(false);
        // Every outcome goes through OK, which opens VE_SocListFragment with CLEAR_TOP and
        // finishes this screen, leaving the list on top.
        alert.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent i = new Intent(VE_Result.this, VE_SocListFragment.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
        alert.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Unlike the OK path, up only goes back and does not reopen the list.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
