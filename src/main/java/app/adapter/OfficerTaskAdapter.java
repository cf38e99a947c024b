/*
 * Shows one row per OfficerRecord and lets the user save a remark and an Active or Deactive status
 * for one officer, sent to a web service with the device's position and address. A row's OK button
 * opens a remarks dialog, and saving stores that record's uid, the remark and the checked status
 * in shared adapter fields. submitIfOnline checks connectivity, and submitTask shows a loading
 * dialog, runs fetchLocation on a worker thread, and sends the GET request on the UI thread. The
 * response decides between a success alert, which reopens SE_View_Officer_Task, and a failure
 * alert. A delayed handler task tracks the focused remark field through selectedposition.
 */
package app.adapter;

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
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import app.records.OfficerRecord;
import patrolling.AppLocationService;
import patrolling.SuratEcop.SE_View_Officer_Attendance;
import patrolling.SuratEcop.SE_View_Officer_Task;

public class OfficerTaskAdapter extends BaseAdapter {
    /**
     * latitudeText, longitudeText and address go out as query parameters. They stay "0.0", "0.0"
     * and "No Address" until fetchLocation finds a fix and an address.
     */
    public String assigneduid = "",status = "",remarks= "",uid="",latitudeText = "0.0",longitudeText = "0.0",address = "No Address";
    /**
     * Holds the loading dialog of the latest submitTask; the response callbacks dismiss whatever
     * it holds when they run.
     */
    public Dialog dialog;
    public final Activity activity;
    /**
     * The caller's list object by reference. Each row reads its name, designation, uid and last
     * location from the record at the same index.
     */
    public List<OfficerRecord> records;
    public AppLocationService appLocationService;
    /**
     * The last fix, starting at 0.0. When no location is found they keep their values, and the
     * geocoder is queried with them anyway.
     */
    public double latitude,longitude;
    /**
     * Position of the row holding the focus claim, or -1 for none.
     */
    public int selectedposition = -1;
    private final RowStatuses statuses = new RowStatuses();
    /**
     * Built without a looper argument, so posted tasks run on the looper of the thread that
     * constructs the adapter.
     */
    public Handler handler = new Handler();
    public LayoutInflater inflater;
    public OfficerTaskAdapter(Activity activity, List<OfficerRecord> records) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.records = records;
    }

    public int getCount() {
        return records.size();
    }

    /**
     * Returns null for each position, and getItemId returns 0, so row data comes only from records
     * by index.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }
    /**
     * Inflates a new row on each call without using convertView, so every call creates fresh
     * listeners bound to this position and registers the radio buttons with statuses again.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.custom_officer_task_layout, null, true);
        TextView officer_name = rowView.findViewById(R.id.officer_name);
        EditText remark = rowView.findViewById(R.id.remark);
        RadioButton active = rowView.findViewById(R.id.radio_active);
        RadioButton deactive = rowView.findViewById(R.id.radio_deactive);
        // Each button is registered under this position with the same label that SaveClickListener
        // later sends as Status.
        statuses.bind(position, active, "Active");
        statuses.bind(position, deactive, "Deactive");
        TextView last_location = rowView.findViewById(R.id.last_location);
        last_location.setText(activity.getString(R.string.Task_Name)+" "+records.get(position).getLastLocation());
        remark.setOnFocusChangeListener(new FocusListener(position, remark));
        View attendanceButton = rowView.findViewById(R.id.attendancebtn);

        // Opens the attendance screen with the record's uid, converted with toString, and its
        // officer name as extras.
        attendanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SE_View_Officer_Attendance.class);
                intent.putExtra("UID", records.get(position).getUid().toString());
                intent.putExtra("OfficerName",records.get(position).getOfficerNames());
                getActivity().startActivity(intent);
            }
        });

        // A null name leaves the label empty. Otherwise the label reads "<officer_name string> N
        // (D)" for name N and designation D.
        if(records.get(position).getOfficerNames() == null){
            officer_name.setText("");
        }else{
            officer_name.setText(activity.getString(R.string.officer_name)+" "+records.get(position).getOfficerNames()+" ("+records.get(position).getDesignation()+")");
        }
        View dialouge_btn = rowView.findViewById(R.id.btn_Ok);
        // The row's radio buttons travel with the click, so the checked status is read only when
        // the remark is saved.
        dialouge_btn.setOnClickListener(new RemarksDialogClick(position, active, deactive));
        return rowView;
    }

    /**
     * Watches one row's remark field, with its position and field fixed when getView builds the
     * row.
     */
    class FocusListener implements View.OnFocusChangeListener {
        private final int position;
        private final EditText editText;

        public FocusListener(int position, EditText editText) {
            this.position = position;
            this.editText = editText;
        }
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The claim runs 200 ms later on the handler's thread. A newer focus cancels the
                // claim still pending from an earlier row, so two rows do not take focus in turn.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Select only when no row or this row holds the selection
                        if (selectedposition == -1 || selectedposition == position) {
                            selectedposition = position;
                            editText.requestFocus();
                        }
                    }
                }, 200);
            } else {
                // Losing focus clears the selection but leaves any pending claim to run later.
                selectedposition = -1;
            }
        }
    }

    /**
     * Opens the remarks dialog for one row, keeping the row's position and radio buttons for the
     * save handler.
     */
    class RemarksDialogClick implements View.OnClickListener {
        final int position;
        final RadioButton active,deactive;

        RemarksDialogClick(int position, RadioButton active, RadioButton deactive) {
            this.position = position;
            this.active = active;
            this.deactive = deactive;
        }
        public void onClick(View v) {
            final Dialog dialog = new Dialog(getActivity());
            //setting custom layout to dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside touches cannot close the dialog, so only OK or Cancel
            // closes it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.remarks_dialog_lay);
            EditText editText = dialog.findViewById(R.id.remark);
            //adding button click event
            dialog.findViewById(R.id.btn_Ok).setOnClickListener(new SaveClickListener(editText, dialog));
            dialog.findViewById(R.id.btn_Cancel).setOnClickListener(new CancelClickListener(dialog));
            dialog.show();
            Window window = dialog.getWindow();
            // Applied after show, so the dialog spans the full screen width.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        /**
         * Dismisses the dialog without changing the shared fields, so no request is made.
         */
        class CancelClickListener implements View.OnClickListener {
            final Dialog dialog;
            CancelClickListener(Dialog dialog) {
                this.dialog = dialog;
            }
            public void onClick(View v) {
                dialog.dismiss();
            }
        }
        class SaveClickListener implements View.OnClickListener {
            final EditText edit_text;
            final Dialog dialog;
            SaveClickListener(EditText edit_text, Dialog dialog) {
                this.edit_text = edit_text;
                this.dialog = dialog;
            }
            /**
             * Stores the record's uid, the remark and the status in the shared fields that
             * submitTask reads, before submitting. For example, Deactive checked with remark
             * "absent" sends Status=Deactive and Remarks=absent, and with no button checked Status
             * is sent empty.
             */
            public void onClick(View v) {
                assigneduid = records.get(position).getUid().toString();
                remarks = edit_text.getText().toString();

                if (active.isChecked()) {
                    status = "Active";
                } else if (deactive.isChecked()) {
                    status = "Deactive";
                } else {
                    status = "";
                }
                dialog.dismiss();
                submitIfOnline(true);
            }
        }
    }
    /**
     * Runs on submitTask's worker thread because the geocoder call can block. The text coordinates
     * change only when the passive provider returns a location, and at most one address is
     * requested.
     */
    public void fetchLocation(){
        appLocationService = new AppLocationService(activity);
        Location gpsLocation = appLocationService
                .getLocation(LocationManager.PASSIVE_PROVIDER);
        if (gpsLocation != null) {
            latitude = gpsLocation.getLatitude();
            longitude = gpsLocation.getLongitude();
            latitudeText = latitude+"";
            longitudeText = longitude+"";
            // The round trip through text returns the same doubles.
            this.latitude = Double.parseDouble(latitudeText);
            this.longitude = Double.parseDouble(longitudeText);
        }

        List<Address> addresses = null;
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());

        // On an IOException the method returns early and address keeps its earlier value, "No
        // Address" until the first success.
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // A null or empty address list throws here, and address becomes empty. Only the first
        // address line is stored; the other parts are only read into locals.
        try {
            String addressline = addresses.get(0).getAddressLine(0);
            String cityName = addresses.get(0).getLocality();
            String stateName = addresses.get(0).getAdminArea();
            String countryName = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
            address = addresses.get(0).getAddressLine(0);
        } catch (Exception e) {
            address = "";
            e.printStackTrace();
        }
    }
    /**
     * The request goes out only if the active network is both available and connected. Otherwise
     * the user sees a toast, and the saved fields remain until the next save.
     */
    public void submitIfOnline(boolean offline){

        ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            submitTask();
        } else {
            Toast.makeText(getActivity(),"Network unavailable.Please try again later.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must be called on the UI thread since it shows the loading dialog. The worker thread
     * finishes fetchLocation before posting the request to the UI thread, so the request sees the
     * updated location and address.
     */
    public void submitTask(){

        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // Android requires requestWindowFeature to be called before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_layour_loading);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
        fetchLocation();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        String url = "https://patrol-service.example/PatrolV9_WebService.asmx/setTaskOfficerCheck";




        // The GET sends the stored UserId from LoginData, or an empty string if absent, plus the
        // saved assignment fields and the location fields as query parameters.
        AndroidNetworking.get(url)
                .addQueryParameter("UID", activity.getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId",""))
                .addQueryParameter("AssignedUID", assigneduid)
                .addQueryParameter("Remarks", remarks)
                .addQueryParameter("Status", status)
                .addQueryParameter("CurrentAddress",address)
                .addQueryParameter("Latitude",latitudeText)
                .addQueryParameter("Longitude",longitudeText)


                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a serialized response exactly equal to this text counts as
                            // success. Any other message, key or extra field shows the failure
                            // alert.
                            if(response.toString().equals("{\"ResponseMessage\":\"Successfully Inserted\"}")){
                                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setTitle(activity.getString(R.string.success_title));
                                alertDialog.setMessage(activity.getString(R.string.Officer_Verification_Successful));
                                alertDialog.setIcon(R.drawable.success);

                                alertDialog.setCanceledOnTouchOutside(false);
                                // Pressing OK starts the task list with FLAG_ACTIVITY_CLEAR_TOP
                                // and finishes this activity.
                                alertDialog.setButton(activity.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(getActivity(), SE_View_Officer_Task.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        getActivity().startActivity(intent);
                                        getActivity().finish();
                                    }
                                });
                                alertDialog.show();
                            }else {

                                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setTitle(activity.getString(R.string.string_failure_title));
                                alertDialog.setMessage(activity.getString(R.string.failed_save_task));
                                alertDialog.setIcon(R.drawable.messageerror);

                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(activity.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The parameter dialog shadows the loading-dialog field,
                                        // so this closes only the alert.
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }
                            // The loading dialog is dismissed on both branches, and also from the
                            // catch if showing an alert throws.
                            dialog.dismiss();
                        } catch (Exception e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(ANError error) {
                        // Errors close the loading dialog, log, and tell the user the save failed.
                        dialog.dismiss();
                        Toast.makeText(getActivity(),activity.getString(R.string.failed_save_task),Toast.LENGTH_SHORT).show();
                        // handle error
                        error.printStackTrace();
                        Log.d("Data", error + "");
                    }
                });
            }
        });
            }
        }).start();

    }
    private Activity getActivity() {
        return activity;
    }
}
