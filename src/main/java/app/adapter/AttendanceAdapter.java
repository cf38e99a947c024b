/*
 * Lists location rows from two parallel string lists, records which row was tapped, and submits an
 * attendance entry for that row to a web service. A row tap stores that row's id in selectedId,
 * and submitIfOnline or submitAttendance later reads it, so the tap must come first or an empty id
 * is sent. submitAttendance shows a spinner and calls resolveAddress to fill the coordinate and
 * address fields from the last passive location. It then posts those fields with the stored user
 * id and remarks through a Retrofit callback. The callback picks a result dialog by matching text
 * in the response and closes the spinner.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.ApiServiceFactory;
import patrolling.AppLocationService;
import patrolling.SuratEcop.SE_Crime_Hotspots;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.LocationViewHolder>{

    public Context context;
    /**
     * Holds the ids sent to the server, while labels holds the text shown at the same index. The
     * row count follows this list, so labels must be at least as long.
     */
    public ArrayList<String> ids = new ArrayList<>();
    public ArrayList<String> labels = new ArrayList<>();
    /**
     * Set by a row tap to the id at that row; it stays "" until a row is tapped, and that is the
     * value sent.
     */
    public String selectedId = "";
    public String selectedName = "";
    /**
     * Sent unchanged as the remarks field; it holds "" unless it is set from outside before
     * submitting.
     */
    public String remarks = "";
    /**
     * Text forms of the coordinates that are sent to the server; they stay "0.0" until
     * resolveAddress finds a passive location.
     */
    public String latitudeText = "0.0";
    public String longitudeText = "0.0";
    /**
     * Sent as the address; it keeps "No Address" if reverse geocoding throws IOException, and
     * becomes "" if the lookup gives no usable first result.
     */
    public String addressText = "No Address";
    /**
     * Numeric coordinates passed to the geocoder; they start at 0.0 and keep their last values
     * when no passive location is available.
     */
    public double latitude;
    public double longitude;
    public Dialog progressDialog;
    public static LayoutInflater inflater;
    public Activity activity;
    public AppLocationService locationService;

    public AttendanceAdapter(Context context, ArrayList<String> ids, ArrayList<String> labels) {
        this.context = context;
        this.ids = ids;
        this.labels = labels;
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_adapter_layout, null);
        LocationViewHolder holder = new LocationViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // A label equal to the literal text "null" leaves the row blank; any other label is shown
        // after the apropas string and a space, so label "Gate 2" shows as that string, a space,
        // then "Gate 2".
        if(labels.get(position).toString().equals("null")){
            holder.addressView.setText("");
        }else{
            holder.addressView.setText(context.getString(R.string.apropas)+" "+labels.get(position));
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the id; only the selection changes
                // here, and the submit methods read it later.
                selectedId = ids.get(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count comes from ids alone; labels is read at the same positions.
        return ids.size();
    }


    /**
     * Static accessors let the anonymous callbacks below reach this adapter's fields through
     * AttendanceAdapter.this.
     */
    public static Context getContext(AttendanceAdapter adapter) {
        return adapter.context;
    }

    public static Dialog getProgressDialog(AttendanceAdapter adapter) {
        return adapter.progressDialog;
    }


    public void submitIfOnline(boolean isFrom) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // All three checks must pass, and a null NetworkInfo means there is no active network;
        // otherwise only a toast is shown and nothing is sent.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
            submitAttendance();
        }else{
            Toast.makeText(context, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void submitAttendance() {

        // Dialog setup is wrapped so that a failure while showing the spinner does not stop the
        // submission that follows.
        try {
            progressDialog = new Dialog(context);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            // requestWindowFeature has to run before setContentView, because a window no longer
            // accepts feature requests once content is set.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_progress_dialog_view);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on the calling thread before the request is built, so the geocoder lookup finishes
        // first and its results go into this same request.
        resolveAddress();

        SharedPreferences sharedPreferences = context.getSharedPreferences("LoginData", Context.MODE_PRIVATE);

        // A missing UserId entry yields "", and that is sent as the user id.
        String user_Id = sharedPreferences.getString("UserId","");

        // Each argument is prefixed with "" so it is passed as a String, and a null field would go
        // out as the text "null"; the call is asynchronous and its result arrives in success or
        // failure.
        ApiServiceFactory.createService().setCrimeVitalLocationAttendance(""+selectedId,""+user_Id,""+remarks,""+addressText,""+latitudeText,""+longitudeText,new Callback<Object>() {
            @Override
            public void success(Object o, Response response) {
                try {

                    // The response is matched on its toString text: the no-data message and any
                    // unrecognised text both show the same error dialog, and only the inserted
                    // message shows success.
                    if (o.toString().contains("{ResponseMessage=No Data Found}")){

                        AlertDialog alertDialog = new AlertDialog.Builder(getContext(AttendanceAdapter.this)).create();
                        alertDialog.setTitle(getContext(AttendanceAdapter.this).getString(R.string.sorry));
                        alertDialog.setMessage(getContext(AttendanceAdapter.this).getString(R.string.s_something_wrong));
                        alertDialog.setIcon(R.drawable.error);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getContext(AttendanceAdapter.this).getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    }else if(o.toString().contains("{ResponseMessage=Successfully Inserted}")){

                        AlertDialog alertDialog = new AlertDialog.Builder(getContext(AttendanceAdapter.this)).create();
                        alertDialog.setTitle(getContext(AttendanceAdapter.this).getString(R.string.success));
                        alertDialog.setMessage(getContext(AttendanceAdapter.this).getString(R.string.added_att_toast));
                        alertDialog.setIcon(R.drawable.correct);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getContext(AttendanceAdapter.this).getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // OK opens the hotspot screen with CLEAR_TOP, so if that screen is
                                // already in the back stack the activities above it are closed;
                                // this dialog is not dismissed first.
                                Intent intent = new Intent(getContext(AttendanceAdapter.this), SE_Crime_Hotspots.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                getContext(AttendanceAdapter.this).startActivity(intent);
                            }
                        });
                        alertDialog.show();

                    }else{

                        AlertDialog alertDialog = new AlertDialog.Builder(getContext(AttendanceAdapter.this)).create();
                        alertDialog.setTitle(getContext(AttendanceAdapter.this).getString(R.string.sorry));
                        alertDialog.setMessage(getContext(AttendanceAdapter.this).getString(R.string.s_something_wrong));
                        alertDialog.setIcon(R.drawable.error);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getContext(AttendanceAdapter.this).getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    }

                    // The spinner closes after the result dialog is shown, and the catch closes it
                    // too so it does not stay open if building a dialog throws.
                    getProgressDialog(AttendanceAdapter.this).dismiss();
                }catch (Exception e){
                    getProgressDialog(AttendanceAdapter.this).dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                // On failure the spinner is closed and the user is told something went wrong.
                getProgressDialog(AttendanceAdapter.this).dismiss();
                Toast.makeText(getContext(AttendanceAdapter.this), getContext(AttendanceAdapter.this).getString(R.string.s_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Reads the last passive location and reverse-geocodes it into a single address line
    public void resolveAddress(){
        // A new location service is made on each call; the passive provider only returns a fix
        // that was already obtained elsewhere, and it may return null.
        locationService = new AppLocationService(context);
        Location passiveLocation = locationService.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

        if (passiveLocation!=null){
            double lat = passiveLocation.getLatitude();
            double lng = passiveLocation.getLongitude();
            // The coordinate is turned into text and parsed back, so the text and number fields
            // match: 21.17 gives latitudeText "21.17" and latitude 21.17.
            latitude = Double.parseDouble(latitudeText = ""+lat);
            longitude = Double.parseDouble(longitudeText = ""+lng);
        }

        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(context, Locale.getDefault());

        try {
            // Asks for at most one address; if the lookup throws IOException the method returns
            // and addressText keeps its previous value.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            // Only the first address line of the first result is kept; an empty result throws here
            // and is caught, which leaves addressText as "".
            addressText = addresses.get(0).getAddressLine(0);
        } catch (Exception e) {
            addressText = "";
            e.printStackTrace();
        }

    }


    /**
     * Looks up the row's text view and clickable layout once for each inflated row, so binding can
     * reuse them.
     */
    public static class LocationViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout itemLayout;
        public TextView addressView;

        public LocationViewHolder(View itemView) {
            super(itemView);
            addressView = (TextView) itemView.findViewById(R.id.txt_address);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.location_item_layout);
        }
    }
}
