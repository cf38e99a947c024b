/*
 * Collects a suspicious-person report and sends it once the form passes its checks. The submit
 * button reads the gender from the two radio buttons and rejects an empty name or a mobile number
 * whose length is not ten, then calls submitReport. The camera's result fills the photo field with
 * a Base64 JPEG. submitReport reads the login preferences and a network location, shows the
 * progress dialog and makes the Set_Suspicious call, and the reply decides the message of the
 * result dialog.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;

import app.dradevex.ServiceFactory;
import patrolling.AppLocationService;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import toast.ToastHelper;

/**
 * Report a suspicious person (from VE_Dashboard's suspicion dialog): name, gender, a 10-digit
 * mobile number, description and an optional photo, sent with Set_Suspicious as the user or, for
 * a SUPERUSER, as the super user; both outcomes lead back to the dashboard.
 */
public class VE_Add_Suspicustion extends AppCompatActivity {
    /**
     * The request code that onActivityResult matches the camera result against; results for any
     * other code are ignored.
     */
    public static final int CAMERA_REQUEST_CODE = 1;
    public ImageView photoView;
    public EditText nameInput, phoneInput, descriptionInput;
    public RadioButton maleRadio, femaleRadio;
    public Dialog progressDialog;
    /**
     * Gender starts as Male, so Male is sent when neither radio button is checked. The photo stays
     * empty until a picture is taken, and the empty string is then sent as is.
     */
    public String gender = "Male", photo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ve_add_suspicustion);
        getSupportActionBar().setTitle(getString(R.string.view_suspicution_label));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressDialog = new Dialog(this);
        // Not cancelable, so the progress dialog stays up until a Set_Suspicious callback
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.progress);

        photoView = findViewById(R.id.photoView);
        nameInput = findViewById(R.id.nameEditText);
        phoneInput = findViewById(R.id.phoneEditText);
        descriptionInput = findViewById(R.id.descriptionEditText);
        maleRadio = findViewById(R.id.maleButton);
        femaleRadio = findViewById(R.id.femaleButton);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain ACTION_IMAGE_CAPTURE with no output file, so the camera returns only a
                // small thumbnail in the "data" extra.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE);
            }
        });
        findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radio buttons are read at submit time. If neither is checked, gender keeps
                // its previous value.
                if (maleRadio.isChecked()) {
                    gender = "Male";
                } else if (femaleRadio.isChecked()) {
                    gender = "Female";
                }
                // Checks run in order and stop at the first failure: an empty name, then an empty
                // number, then any length other than 10. A 9-digit number, for example, passes the
                // second check and fails the third. Only the length is tested.
                if (nameInput.getText().toString().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.name_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return;
                }
                if (phoneInput.getText().toString().length() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.phone_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return;
                }
                if (phoneInput.getText().toString().length() != 10) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.enter_valid_number), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return;
                }
                submitReport();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this screen's camera request when the result is successful and carries
        // extras. A cancelled capture leaves the earlier photo and preview in place.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            photoView.setImageBitmap(bitmap);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Compresses to JPEG at quality 90, then encodes with Base64 DEFAULT flags, which
            // insert line breaks. The result becomes the photo argument of Set_Suspicious.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            photo = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        }
    }

    public void submitReport() {
        SharedPreferences login = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String userId = login.getString("UserId", "");
        String type = login.getString("TYPE", "");
        // TYPE decides which id slot carries UserId. For a SUPERUSER the id goes in the third
        // argument and the second is empty; every other type gets the reverse. Missing preferences
        // give empty strings.
        boolean superUser = type.equals("SUPERUSER");
        // These defaults are sent when there is no network fix. getLocation returns the last known
        // fix, so a fix that is present may be old.
        String latitude = "0.0", longitude = "0.0";
        Location location = new AppLocationService(this).getLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";
        }
        progressDialog.show();
        ServiceFactory.createService().Set_Suspicious("", superUser ? "" : userId, superUser ? userId : "", type,
                nameInput.getText().toString(), gender, phoneInput.getText().toString(), photo, "",
                descriptionInput.getText().toString().trim(), "No Address", latitude, longitude, new Callback<Object>() {
                    @Override
                    public void success(Object result, Response response) {
                        progressDialog.dismiss();
                        // Success depends only on this exact text appearing in the reply's
                        // toString. Any other reply, including a different capitalisation, shows
                        // the generic error dialog, which also returns to the dashboard.
                        if (result.toString().contains("{ResponseMessage=Successfully Inserted}")) {
                            showResult(getString(R.string.report_send_successfully));
                        } else {
                            showResult(getString(R.string.something_went_wrong));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A transport or HTTP error only shows a toast and keeps the form filled,
                        // so the user can submit again.
                        progressDialog.dismiss();
                        ToastHelper.show(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    }
                });
    }

    public void showResult(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(message);
        // Only outside taps are blocked. The OK button leads to the dashboard.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openDashboard();
            }
        });
        alertDialog.show();
    }

    public void openDashboard() {
        Intent i = new Intent(getApplicationContext(), VE_Dashboard.class);
        // CLEAR_TOP returns to a dashboard already in the back stack and removes the screens above
        // it; finish closes this form either way.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow goes to the dashboard the same way a finished report does.
        if (item.getItemId() == android.R.id.home) {
            openDashboard();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
