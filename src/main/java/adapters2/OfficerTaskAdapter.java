/*
 * Lists officer profiles one per row and lets the user save an Active or Deactive status with a
 * remark for the chosen officer. Tapping a row's submit button opens a remark dialog; saving
 * stores that officer's uid, the remark and the checked radio label in adapter fields and calls
 * checkNetworkAndSubmit. With a connected network, submitTask reads location and address on a
 * worker thread, then on the UI thread calls the Retrofit service with the logged-in user id and
 * reports the outcome in a dialog. Remark focus is tracked in selectedPosition through delayed
 * runnables on one Handler.
 */
package adapters2;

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
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.adapter.RowStatuses;
import app.dradevex.ServiceFactory;
import app.model.OfficerProfile;
import patrolling.AppLocationService;
import patrolling.DradeVex.VE_View_Officer_Attendance;
import patrolling.DradeVex.VE_View_Officer_Task;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OfficerTaskAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    private final Activity activity;
    private Dialog progressDialog;
    AppLocationService appLocationService;
    /**
     * Coordinates as doubles for the geocoder; 0.0 until a fix is read, then kept whenever a later
     * lookup returns no location.
     */
    double latitude, longitude;
    /**
     * Request fields filled by SaveListener and fetchAddress and read by submitTask. They outlive
     * each submission, so every save must set id, remarks and status again. The coordinate strings
     * stay "0.0" if no fix has been read.
     */
    String selectedOfficerId = "", status = "", remarks = "", note = "", latitudeCorLocation = "0.0";
    String longitudeCorLocation = "0.0";
    /**
     * Sent as-is when the geocoder throws an IOException; otherwise becomes the first address
     * line, or an empty string when the result holds no entry.
     */
    String address = "No Address";

    /**
     * Backing rows; getCount and every listener index into this list by position.
     */
    private List<OfficerProfile> officers;

    /**
     * Row whose remark field currently holds the focus claim, or -1; any remark field losing focus
     * resets it.
     */
    public int selectedPosition = -1;
    private final RowStatuses statuses = new RowStatuses();
    /**
     * Tied to the looper of the constructing thread, where the delayed focus runnables then
     * execute.
     */
    private Handler handler = new Handler();

    public OfficerTaskAdapter(Activity activity, List<OfficerProfile> officers) {
        layoutInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.officers = officers;
    }

    @Override
    public int getCount() {
        return officers.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through the adapter; rows read officers by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Every call inflates a new row, so listeners and radio registrations always land on fresh
        // views for this position.
        convertView = layoutInflater.inflate(R.layout.ve_single_row_officer_task, null, true);

        final TextView lblOfficerNames = convertView.findViewById(R.id.lblOfficerNames);
        final EditText edtRemarks = convertView.findViewById(R.id.edtRemarks);
        final RadioButton rdActive = convertView.findViewById(R.id.rdActive);
        final RadioButton rdDeactive = convertView.findViewById(R.id.rdDeactive);
        // The two radios are registered under this position with the labels that SaveListener
        // sends as the status.
        statuses.bind(position, rdActive, "Active");
        statuses.bind(position, rdDeactive, "Deactive");
        TextView lblLocation = convertView.findViewById(R.id.lblLocation);
        lblLocation.setText(activity.getString(R.string.location_text) + " " + officers.get(position).getLastLocation());
        // Position is captured so later focus events map back to this row.
        edtRemarks.setOnFocusChangeListener(new FocusListener(this, position, edtRemarks));
        View btnHistory = convertView.findViewById(R.id.btnHistory);
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VE_View_Officer_Attendance.class);
                // Opens the attendance history with the uid as a string under "UID" and the
                // officer name under "OfficerName".
                intent.putExtra("UID", officers.get(position).getUid().toString());
                intent.putExtra("OfficerName", officers.get(position).getOfficerNames());
                getActivity().startActivity(intent);
            }
        });
        // Without a name the label is cleared; with one it shows prefix, name and the designation
        // in brackets.
        if (officers.get(position).getOfficerNames() == null) {
            lblOfficerNames.setText("");
        } else {
            lblOfficerNames.setText(activity.getString(R.string.officer_text) + " " + officers.get(position).getOfficerNames() + " (" + officers.get(position).getDesignation() + ")");
        }
        View btnSubmit = convertView.findViewById(R.id.btnSubmit);
        // This row's radios travel with the listener so their checked state is read at save time.
        btnSubmit.setOnClickListener(new StatusDialogListener(this, position, rdActive, rdDeactive));
        return convertView;
    }

    public void submitTask() {
        // Stays visible until the Retrofit callback dismisses it; outside touches do not close it.
        progressDialog = new Dialog(activity);

        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature must come before setContentView under Android's rules, so keep this
        // order.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.ve_custom_progress_dialogue);
        progressDialog.show();

        // Location and geocoder calls block, so they run off the UI thread; the request is posted
        // back only after fetchAddress finishes, so it reads filled address and coordinate fields.
        new Thread(new Runnable() {
            @Override
            public void run() {
        fetchAddress();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        SharedPreferences settings = activity.getSharedPreferences("LoginData", Context.MODE_PRIVATE);

        Callback<Object> callback = new Callback<Object>() {
            @Override
            public void success(Object s, Response response) {
                try {
                    // Success means the response's string form contains the insert marker;
                    // anything else opens the error dialog.
                    if (s.toString().contains("{ResponseMessage=Successfully Inserted}")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle(getActivity().getString(R.string.success));
                        alertDialog.setMessage(getActivity().getString(R.string.data_saved));
                        alertDialog.setIcon(R.drawable.success);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getActivity(), VE_View_Officer_Task.class);
                                // CLEAR_TOP returns to an existing task screen and drops
                                // activities above it, and finish() closes this one as well.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                getActivity().startActivity(intent);
                                getActivity().finish();
                            }
                        });
                        alertDialog.show();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        // The error title uses the platform's alert title string.
                        alertDialog.setTitle(getActivity().getString(android.R.string.dialog_alert_title));
                        alertDialog.setMessage(getActivity().getString(R.string.something_went_wrong));
                        alertDialog.setIcon(R.drawable.unchecked_icon);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }

                    // Dismissed after the result dialog appears; the catch also dismisses it so a
                    // failure while building a dialog does not leave the spinner up.
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    progressDialog.dismiss();
                    ex.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError e) {
                // On failure the call logs, closes the progress dialog and shows a toast; the
                // request fields are left as they were.
                e.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        };
        // Argument order: user id from "LoginData" (empty if unset), officer id, remarks, status,
        // address, latitude, longitude, each coerced to a String.
        ServiceFactory.createService().setTaskOfficerCheck("" + settings.getString("UserId", ""), "" + selectedOfficerId, "" + remarks, "" + status, "" + address, "" + latitudeCorLocation, "" + longitudeCorLocation, callback);
            }
        });
            }
        }).start();
    }

    public void fetchAddress() {
        appLocationService = new AppLocationService(activity);
        // A null result skips the update below, leaving the earlier coordinates.
        Location gpsLocation = appLocationService.getLocation("passive");
        if (gpsLocation != null) {
            double lat = gpsLocation.getLatitude();
            double lng = gpsLocation.getLongitude();
            // Keeps each coordinate both as request text and as a double, e.g. 48.2 becomes "48.2"
            // and parses back to 48.2.
            this.latitude = Double.parseDouble(latitudeCorLocation = "" + lat);
            this.longitude = Double.parseDouble(longitudeCorLocation = "" + lng);
        }
        // *********** fetching complete address from latitude & longitude ***********
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        List<Address> addressList;
        try {
            // At most one address is requested for the current coordinates.
            addressList = geocoder.getFromLocation(this.latitude, this.longitude, 1);
            try {
                // If the list is empty, get(0) throws and the inner catch sets the address to an
                // empty string.
                address = addressList.get(0).getAddressLine(0);
                String locality = addressList.get(0).getLocality();
                String administrativeArea = addressList.get(0).getAdminArea();
                String country = addressList.get(0).getCountryName();
                String postalCode = addressList.get(0).getPostalCode();
                String featureName = addressList.get(0).getFeatureName();
            } catch (Exception e) {
                address = "";
                e.printStackTrace();
            }
        } catch (IOException e) {
            // On IOException the address keeps its last value, "No Address" the first time.
            e.printStackTrace();
        }
    }

    public void checkNetworkAndSubmit(boolean islet) {
        android.net.ConnectivityManager connMgr = (android.net.ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        android.net.NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A network must be available and connected; otherwise a toast is the only result and the
        // user has to save again.
        if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
            Toast.makeText(activity, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        } else {
            submitTask();
        }
    }


    /**
     * Focus listener for one row's remark field: schedules a delayed claim of selectedPosition on
     * focus gain and clears it on loss.
     */
    private static class FocusListener implements View.OnFocusChangeListener {
        private final OfficerTaskAdapter adapter;
        private final int position;
        private final EditText edtRemarks;

        private FocusListener(OfficerTaskAdapter adapter, int position, EditText edtRemarks) {
            this.adapter = adapter;
            this.position = position;
            this.edtRemarks = edtRemarks;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                // A newer focus gain cancels the claim still pending from an earlier row.
                adapter.getHandler().removeCallbacksAndMessages(null);
                // The 200 ms wait lets the previous row's focus loss reset selectedPosition first;
                // e.g. from row 1 to row 3, row 1 sets -1 and row 3's runnable then claims 3.
                adapter.getHandler().postDelayed(new FocusRunnable(this), 200);
            } else
                adapter.setSelectedPosition(-1);
        }
    }

    /**
     * Runs a delayed focus claim: succeeds only when no row holds selectedPosition or this row
     * already does, then requests focus for the remark field.
     */
    private static class FocusRunnable implements Runnable {
        private final FocusListener focusListener;

        private FocusRunnable(FocusListener focusListener) {
            this.focusListener = focusListener;
        }

        @Override
        public void run() {
            if (focusListener.adapter.getSelectedPosition() == -1 || focusListener.adapter.getSelectedPosition() == focusListener.position) {
                focusListener.adapter.setSelectedPosition(focusListener.position);
                focusListener.edtRemarks.requestFocus();
            }
        }
    }

    private Handler getHandler() {
        return handler;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    /**
     * Builds the remark dialog for one row, keeping its position and radios for the save step.
     */
    private static class StatusDialogListener implements View.OnClickListener {
        private final OfficerTaskAdapter adapter;
        private final int position;
        RadioButton rdActive, rdDeactive;

        private StatusDialogListener(OfficerTaskAdapter adapter, int position, RadioButton rdActive, RadioButton rdDeactive) {
            this.adapter = adapter;
            this.position = position;
            this.rdActive = rdActive;
            this.rdDeactive = rdDeactive;
        }

        @Override
        public void onClick(View v) {
            final Dialog dialog = new Dialog(adapter.getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog ignores back presses and outside touches, so only save or cancel closes
            // it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.ve_search_dialog);
            EditText edtOfficerRemark = dialog.findViewById(R.id.edtRemarks);
            View btnSubmitOfficerDetails = dialog.findViewById(R.id.btnSubmit);
            btnSubmitOfficerDetails.setOnClickListener(new SaveListener(this, edtOfficerRemark, dialog));
            View btnCancel = dialog.findViewById(R.id.cname);
            btnCancel.setOnClickListener(new CancelListener(this, dialog));
            dialog.show();
            // Applied after show() so the dialog fills the screen width with content height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        /**
         * Writes the row's uid, the entered remark and the radio status into the adapter, then
         * triggers the network-gated submission.
         */
        private static class SaveListener implements View.OnClickListener {
            private final Dialog dialog;
            private final EditText edtOfficerRemark;
            private final StatusDialogListener statusDialogListener;

            private SaveListener(StatusDialogListener statusDialogListener, EditText edtOfficerRemark, Dialog dialog) {
                this.statusDialogListener = statusDialogListener;
                this.edtOfficerRemark = edtOfficerRemark;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                statusDialogListener.adapter.selectedOfficerId = statusDialogListener.adapter.officers.get(statusDialogListener.position).getUid().toString();
                statusDialogListener.adapter.remarks = edtOfficerRemark.getText().toString();
                // A checked Active radio wins; if neither radio is checked the status is sent
                // empty.
                if (statusDialogListener.rdActive.isChecked())
                    statusDialogListener.adapter.status = "Active";
                else if (statusDialogListener.rdDeactive.isChecked())
                    statusDialogListener.adapter.status = "Deactive";
                else
                    statusDialogListener.adapter.status = "";
                // The dialog is gone before the network check, so any no-network toast shows
                // without it.
                dialog.dismiss();
                statusDialogListener.adapter.checkNetworkAndSubmit(true);
            }
        }

        /**
         * Dismisses the remark dialog and leaves the adapter's request fields untouched.
         */
        private static class CancelListener implements View.OnClickListener {
            private final Dialog dialog;
            private final StatusDialogListener statusDialogListener;

            private CancelListener(StatusDialogListener statusDialogListener, Dialog dialog) {
                this.statusDialogListener = statusDialogListener;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }
    }

    private Activity getActivity() {
        return activity;
    }
}
