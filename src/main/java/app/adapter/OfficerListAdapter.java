/*
 * Shows one row per officer from four parallel string lists and lets the user save a remark and an
 * Active or Deactive status for one officer, then sends it to a web service with the device's
 * position and address. Each row's OK button opens a remarks dialog. Saving copies the row's uid,
 * the typed remark and the checked status into shared adapter fields, and then calls
 * submitIfOnline. submitTask shows a loading dialog, resolves the location and address on a worker
 * thread, and sends the GET request back on the UI thread. A delayed handler task uses
 * selectedposition to track which row's remark field holds focus.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import patrolling.AppLocationService;
import patrolling.SuratEcop.SE_View_Officer_Attendance;
import patrolling.SuratEcop.SE_View_Officer_Task;

public class OfficerListAdapter extends BaseAdapter {
    /**
     * Replaced on every fetchLocation call, so it holds the service used for the most recent
     * lookup.
     */
    public AppLocationService appLocationService;
    /**
     * Holds the loading dialog shown by the latest submitTask; the request callbacks dismiss
     * whatever this field holds when they run.
     */
    public Dialog dialog;
    public final Activity activity;

    /**
     * The four lists are parallel and indexed by row position, so entry i of each describes the
     * same officer. The constructor replaces these empty lists with the caller's own list objects
     * by reference.
     */
    public ArrayList<String> uid = new ArrayList<String>();
    public ArrayList<String> officer_name = new ArrayList<String>();
    public ArrayList<String> designation = new ArrayList<String>();

    public ArrayList<String> lastLocations = new ArrayList<String>();
    /**
     * Position of the row whose remark field holds the focus claim, or -1 for none.
     */
    public int selectedposition = -1;
    private final RowStatuses statuses = new RowStatuses();
    /**
     * Created without a looper argument, so its tasks run on the looper of the thread that
     * constructs the adapter.
     */
    public Handler handler = new Handler();
    /**
     * Holds the most recently posted focus task, so a later focus gain can cancel exactly that
     * one.
     */
    private Runnable focusTask;
    /**
     * Coordinates of the last fix. They start at 0.0 and keep their old values when no location is
     * found, so the geocoder is then queried for the previous point, or for 0,0 before any fix.
     */
    public double latitude, longitude;
    public String flaguid = "";
    /**
     * latitudeText, longitudeText and address are sent as they stand. Without a fix or address they
     * go out as "0.0", "0.0" and "No Address".
     */
    public String assigneduid = "", status = "", remarks = "", latitudeText = "0.0", longitudeText = "0.0", address = "No Address";
    public LayoutInflater inflater;

    public OfficerListAdapter(Activity activity, ArrayList<String> uid, ArrayList<String> officer_name,
                              ArrayList<String> designation, ArrayList<String> lastLocations) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;

        this.uid = uid;
        this.officer_name = officer_name;
        this.designation = designation;
        this.lastLocations = lastLocations;

    }

    public int getCount() {
        // Row count comes from uid alone. officer_name, designation and lastLocations must be at
        // least as long, or getView fails at that index.
        return uid.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0, so row data can be reached only
     * through the position-indexed lists.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a fresh row on every call instead of reusing convertView, so every call builds new
     * listeners bound to this position and registers the row's radio buttons with statuses again.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.custom_officer_task_layout, null, true);
        TextView officer_name_text = rowView.findViewById(R.id.officer_name);
        EditText remark = rowView.findViewById(R.id.remark);
        RadioButton active = rowView.findViewById(R.id.radio_active);
        RadioButton deactive = rowView.findViewById(R.id.radio_deactive);
        // Registers each radio button under this position with the label it stands for; the same
        // labels are what SaveClickListener sends as Status.
        statuses.bind(position, active, "Active");
        statuses.bind(position, deactive, "Deactive");
        TextView lastLocationText = rowView.findViewById(R.id.last_location);

        // Prefixes the Task_Name string to this row's lastLocations entry.
        lastLocationText.setText(activity.getString(R.string.Task_Name) + " " + lastLocations.get(position));
        remark.setOnFocusChangeListener(new FocusListener(position, remark));
        View attendanceButton = rowView.findViewById(R.id.attendancebtn);
        // Opens the attendance screen for this row's officer, passing the uid and name from the
        // same index as extras.
        attendanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SE_View_Officer_Attendance.class);
                intent.putExtra("UID", uid.get(position));
                intent.putExtra("OfficerName", officer_name.get(position));
                getActivity().startActivity(intent);
            }
        });

        // A null name blanks the label. Otherwise the label reads "<officer_name string> N (D)"
        // for name N and designation D, and a null designation appears as "null" through string
        // concatenation.
        if (officer_name.get(position) == null) {
           officer_name_text.setText("");
        } else {
            officer_name_text.setText(activity.getString(R.string.officer_name) + " " + officer_name.get(position) + " (" + designation.get(position) + ")");
        }
        View dialouge_btn = rowView.findViewById(R.id.btn_Ok);

        // Hands the row's own radio buttons to the dialog click, so the status is read when the
        // remark is saved, not when the row is built.
        dialouge_btn.setOnClickListener(new RemarksDialogClick(position, active, deactive));
        return rowView;
    }

    /**
     * Called on the worker thread started by submitTask, because the geocoder lookup can block.
     * The text coordinates change only when the passive provider returns a location, and the
     * reverse lookup asks for at most one address.
     */
    public void fetchLocation() {
        appLocationService = new AppLocationService(activity);
        Location gpsLocation = appLocationService
                .getLocation(LocationManager.PASSIVE_PROVIDER);
        if (gpsLocation != null) {
            latitude = gpsLocation.getLatitude();
            longitude = gpsLocation.getLongitude();
            latitudeText = latitude + "";
            longitudeText = longitude + "";
            // Parsing the text back gives the same double, so latitude and longitude keep the
            // values just read.
            this.latitude = Double.parseDouble(latitudeText);
            this.longitude = Double.parseDouble(longitudeText);
        }

        List<Address> addresses = null;
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());

        // On an IOException the method returns early and address keeps its previous value, which
        // is "No Address" until a lookup succeeds.
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // A null or empty result list throws here, and the catch then sends an empty address. Only
        // the first address line is stored in address; the other parts are read into locals and go
        // nowhere.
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
     * Submits only when the active network reports itself both available and connected. Otherwise
     * a toast is shown, and the fields from the last save stay as they are until the next save
     * overwrites them.
     */
    public void submitIfOnline(boolean offline) {

        ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            submitTask();
        } else {
            Toast.makeText(getActivity(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must be called on the UI thread because it shows a dialog. fetchLocation runs on a new
     * thread, and only after it returns is the request built on the UI thread, so the location
     * fields are written before the request reads them.
     */
    public void submitTask() {

        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to precede setContentView, which Android enforces.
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


        // The GET sends the logged-in user's id from the LoginData preferences, or an empty string
        // when none is stored. It also sends the fields set by SaveClickListener and fetchLocation
        // as query parameters.
        AndroidNetworking.get(url)
                .addQueryParameter("UID", activity.getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", ""))
                .addQueryParameter("AssignedUID", assigneduid)
                .addQueryParameter("Remarks", remarks)
                .addQueryParameter("Status", status)
                .addQueryParameter("CurrentAddress", address)
                .addQueryParameter("Latitude", latitudeText)
                .addQueryParameter("Longitude", longitudeText)


                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Success requires the serialized response to equal this exact text. A
                            // response with a different value, a different key or any extra field
                            // takes the failure branch.
                            if (response.toString().equals("{\"ResponseMessage\":\"Successfully Inserted\"}")) {
                                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setTitle(activity.getString(R.string.success_title));
                                alertDialog.setMessage(activity.getString(R.string.Officer_Verification_Successful));
                                alertDialog.setIcon(R.drawable.success);

                                alertDialog.setCanceledOnTouchOutside(false);
                                // Pressing OK starts the task list screen with
                                // FLAG_ACTIVITY_CLEAR_TOP and finishes this activity.
                                alertDialog.setButton(activity.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(getActivity(), SE_View_Officer_Task.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        getActivity().startActivity(intent);
                                        getActivity().finish();
                                    }
                                });
                                alertDialog.show();
                            } else {
                                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setTitle(activity.getString(R.string.error));
                                alertDialog.setMessage(activity.getString(R.string.failed_save_task));
                                alertDialog.setIcon(R.drawable.messageerror);

                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(activity.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Here dialog is the alert's own DialogInterface
                                        // parameter, which shadows the loading-dialog field, so
                                        // only the alert closes.
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }
                            // The loading-dialog field is dismissed on both branches, and also
                            // from the catch if building the alert throws.
                            dialog.dismiss();
                        } catch (Exception e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(ANError error) {
                        // Closes the loading dialog, logs, and tells the user the save failed.
                        dialog.dismiss();
                        Toast.makeText(getActivity(), activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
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

    /**
     * Bound to one row's remark field, with the position and field fixed when getView builds the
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
                // Runs 200 ms later on the handler's thread. If focus was lost meanwhile,
                // selectedposition is already -1, so the row takes the selection and requests
                // focus again.
                // A newer focus gain replaces any task still pending from another row.
                if (focusTask != null) {
                    handler.removeCallbacks(focusTask);
                }
                focusTask = new Runnable() {
                    @Override
                    public void run() {
                        // Select only when no row or this row holds the selection
                        if (selectedposition == -1 || selectedposition == position) {
                            selectedposition = position;
                            editText.requestFocus();
                        }
                    }
                };
                handler.postDelayed(focusTask, 200);
            } else {
                // Losing focus clears the selection but does not cancel a task that is still
                // pending.
                selectedposition = -1;
            }
        }

    }

    /**
     * Carries one row's position and its two radio buttons from getView into the remarks dialog
     * and its save handler.
     */
    class RemarksDialogClick implements View.OnClickListener {
        final int position;
        final RadioButton active, deactive;


        RemarksDialogClick(int position, RadioButton active, RadioButton deactive) {
            this.position = position;
            this.active = active;
            this.deactive = deactive;
        }

        public void onClick(View v) {
            final Dialog dialog = new Dialog(getActivity());
            //setting custom layout to dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside touches cannot close the dialog, so only its OK or Cancel
            // button does.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.remarks_dialog_lay);
            EditText editText = dialog.findViewById(R.id.remark);
            //adding button click event
            dialog.findViewById(R.id.btn_Ok).setOnClickListener(new SaveClickListener(editText, dialog));
            dialog.findViewById(R.id.btn_Cancel).setOnClickListener(new CancelClickListener(dialog));
            dialog.show();
            // The width is set after show, and it makes the dialog span the full screen width.
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }

        /**
         * Closes the dialog without touching the shared fields, so nothing is submitted.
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
             * Writes the row's uid, the typed remark and the status into the shared adapter fields
             * before submitting, because submitTask reads them from there. For example, remark
             * "late" with Active checked sends Status=Active and Remarks=late, and with neither
             * button checked Status is sent empty.
             */
            public void onClick(View v) {
                assigneduid = uid.get(position);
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
}
