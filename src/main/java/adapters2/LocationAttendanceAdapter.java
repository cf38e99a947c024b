/*
 * Shows a list of crime labels and lets the user pick one by tapping its row. It then submits an
 * attendance record for the picked id, together with the device location and its street address. A
 * row tap only stores the id in selectedId. A caller then runs checkNetworkAndSubmit, which
 * reaches submitAttendance only when a network is connected. submitAttendance shows a spinner,
 * calls fetchLocation synchronously to fill the coordinate and address fields, and sends them with
 * the stored user id through the Retrofit service. The reply decides which alert appears, and the
 * success alert leads on to VE_Crime_Hotspots.
 */
package adapters2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import app.dradevex.ServiceFactory;
import patrolling.AppLocationService;
import patrolling.DradeVex.VE_Crime_Hotspots;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocationAttendanceAdapter extends RecyclerView.Adapter<LocationAttendanceAdapter.LocationViewHolder> {
    public static LayoutInflater inflater = null;
    public Activity activity;

    public Context context;
    /**
     * This list runs parallel to ids: position i shows labels[i] and selects ids[i]. getItemCount
     * counts ids, so labels must be at least as long.
     */
    public ArrayList<String> labels = new ArrayList<>();
    public ArrayList<String> ids = new ArrayList<>();
    /**
     * Holds the id of the last tapped row and is sent unchanged by submitAttendance. If no row has
     * been tapped, it still holds its initial value.
     */
    public String selectedId="";
    /**
     * Passed as the remarks argument of the service call. Nothing in this class assigns it after
     * initialisation.
     */
    public String remarks="";
    public Dialog progressDialog;
    public AppLocationService appLocationService;
    /**
     * The service receives these text forms. fetchLocation rewrites them only when a location is
     * found, so otherwise they keep "0.0" or the last reading.
     */
    public String latitudetext="0.0";
    public String longitudetext="0.0";
    public double latitude = 0.0;
    public double longitude = 0.0;
    /**
     * Sent as the address. It stays "No Address" until a geocoder call returns, which sets it to
     * the first address line or to empty text.
     */
    public String crime_address="No Address";
    public LocationAttendanceAdapter(Context context,ArrayList<String> ids,
                                     ArrayList<String> labels) {
        this.context = context;
        this.ids = ids;
        this.labels = labels;

    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // A label whose text is "null" gives an empty title. Any other label is shown after the
        // ecop_crime_text string and a space.
        if (labels.get(position).toString().equals("null")) {
            holder.title.setText("");

        } else {
            holder.title.setText(context.getString(R.string.ecop_crime_text) + " "
                    + labels.get(position));

        }

        // A tap only records the id for a later submit. It sends nothing and does not change how
        // the row looks.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                selectedId=ids.get(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }


    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_preference_crime_row, null);


        LocationViewHolder viewHolder = new LocationViewHolder(itemView);

        return viewHolder;
    }

    public static class LocationViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public RelativeLayout itemLayout;

        public LocationViewHolder(View itemView) {

            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_abp_crime);

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.itemlayout);


        }

    }

    /**
     * Treats the device as online only when an active network exists and reports itself both
     * available and connected. Otherwise it shows a toast, and neither the location is read nor
     * the service called.
     */
    public void checkNetworkAndSubmit(boolean scrolling) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null
                && activeNetwork.isAvailable() && activeNetwork.isConnected();
        if (isConnected) {
            submitAttendance();
        } else {
            Toast.makeText(context, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void submitAttendance() {


        try {
            // The spinner is shown before the location lookup and the service call.
            // requestWindowFeature must come before setContentView, because a window feature
            // cannot be requested once content has been added.
            progressDialog = new Dialog(context);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.progressbar_dialog);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on the calling thread before the request is built, so the coordinates and
        // crime_address sent below are the values it has just written. A slow geocoder delays the
        // call.
        fetchLocation();

        // Each argument is made a string by prefixing "". The user id comes from the LoginData
        // preferences, or empty text when no UserId is stored. Retrofit 1 delivers this callback
        // on the Android main thread, which is why dialogs are built directly inside it.
        ServiceFactory.createService().setCrimeVitalLocationAttendance(
                "" + selectedId,
                "" + context.getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", ""),
                "" + remarks,
                "" + crime_address,
                "" + latitudetext,
                "" + longitudetext,
                new Callback<Object>() {

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        retrofitError.printStackTrace();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void success(Object o, Response response) {

                        try {
                            // The reply is matched by its toString text. "No Data Found", and any
                            // reply that matches neither known message, show the report_unsuccess
                            // alert, whose OK button only closes it. Only "Successfully Inserted"
                            // shows report_success.
                            if (o.toString().contains("{ResponseMessage=No Data Found}")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        context).create();
                                alertDialog.setTitle(context.getString(
                                        R.string.app_name));
                                alertDialog.setMessage(context.getString(
                                        R.string.report_unsuccess));
                                alertDialog.setIcon(R.drawable.failed);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(
                                        context.getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int which) {

                                                dialog.dismiss();

                                            }
                                        });
                                alertDialog.show();
                            } else if (o.toString().contains("{ResponseMessage=Successfully Inserted}")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        context).create();
                                alertDialog.setTitle(context.getString(
                                        R.string.app_name));
                                alertDialog.setMessage(context.getString(
                                        R.string.report_success));
                                alertDialog.setIcon(R.drawable.ic_action_done);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(
                                        context.getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int which) {

                                                // FLAG_ACTIVITY_CLEAR_TOP brings an existing
                                                // VE_Crime_Hotspots forward and finishes the
                                                // activities above it in the task.
                                                Intent intent = new Intent(context, VE_Crime_Hotspots.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intent);
                                            }
                                        });
                                alertDialog.show();
                            } else {
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        context).create();
                                alertDialog.setTitle(context.getString(
                                        R.string.app_name));
                                alertDialog.setMessage(context.getString(
                                        R.string.report_unsuccess));
                                alertDialog.setIcon(R.drawable.failed);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(
                                        context.getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int which) {

                                                dialog.dismiss();

                                            }
                                        });
                                alertDialog.show();
                            }

                            // The spinner is closed after whichever alert is shown. The catch
                            // closes it too, so an error while building an alert does not leave it
                            // on screen.
                            progressDialog.dismiss();

                        } catch (Exception e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }

                    }
                });
    }

    // Reads the passive location and reverse-geocodes it into crime_address.
    public void fetchLocation() {
        appLocationService = new AppLocationService(context);

        Location location = appLocationService
                .getLocation(LocationManager.PASSIVE_PROVIDER);

        // When getLocation returns null, latitude and longitude keep their previous values (0.0 at
        // first), and the geocoder below still runs with them.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            latitudetext = "" + latitude;
            longitudetext = "" + longitude;

        }

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        try {
            // Asks for at most one address. An empty list makes get(0) throw, and the inner catch
            // turns that into an empty crime_address. An IOException skips that block and leaves
            // crime_address at its previous value, initially "No Address".
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            try {
                crime_address = addressList.get(0).getAddressLine(0);
                String city = addressList.get(0).getLocality();
                String state = addressList.get(0).getAdminArea();
                String country = addressList.get(0).getCountryName();
                String postalcode = addressList.get(0).getPostalCode();
                String fetchedAddress = addressList.get(0).getFeatureName();
            } catch (Exception e) {
                crime_address = "";
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
