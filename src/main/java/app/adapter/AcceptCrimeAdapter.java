/*
 * List adapter that shows complaint records, each row with a button that starts the accept flow.
 * The row button opens a dialog through AcceptClickListener; on confirm, AcceptConfirmListener
 * writes the row's ids into crimeDetailId and crimeTransferredOfficerDetailId and calls
 * submitIfOnline. That method checks connectivity and calls submitAccept, which shows a blocking
 * progress dialog and posts the two ids with the stored user id. On an exact success reply it
 * opens the accepted-crime screen and finishes the current activity. The progressDialog field is
 * shared between submitAccept and its asynchronous callbacks, which dismiss it on every outcome.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.List;

import org.json.JSONObject;

import app.records.ComplaintRecord;
import toast.ToastHelper;
import patrolling.SuratEcop.R;
import patrolling.SuratEcop.SE_View_Accepted_Crime;

public class AcceptCrimeAdapter extends BaseAdapter {

    public final Activity activity;
    /**
     * Replaced by each submitAccept call; the request callbacks dismiss whichever dialog this
     * field holds when they run.
     */
    public Dialog progressDialog;
    public LayoutInflater inflater;
    public List<ComplaintRecord> reports;
    /**
     * Request ids for the next submitAccept, empty until a confirm listener fills them from the
     * chosen row; they keep the last row's values between submissions.
     */
    public String crimeDetailId = "";
    public String crimeTransferredOfficerDetailId = "";

    public AcceptCrimeAdapter(Activity activity, List<ComplaintRecord> reports) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.reports = reports;
    }

    /**
     * Static accessors the listener classes use to reach this adapter's activity and progress
     * dialog.
     */
    public static Activity getActivity(AcceptCrimeAdapter adapter) {
        return adapter.activity;
    }

    public static Dialog getProgressDialog(AcceptCrimeAdapter adapter) {
        return adapter.progressDialog;
    }

    @Override
    public int getCount() {
        // One row per record in the caller's list, which the constructor stores without copying.
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // A new row view is inflated on every call instead of reusing convertView, so each row
        // gets listeners bound to its own position.
        @SuppressLint("ViewHolder") View itemView = layoutInflater.inflate(2131493244,
                null, true);
        TextView name = (TextView) itemView.findViewById(R.id.tvName);
        TextView mobile_no = (TextView) itemView.findViewById(R.id.tvMobileNo);
        TextView address = (TextView) itemView.findViewById(R.id.tvAddress);
        TextView fariyad = (TextView) itemView.findViewById(R.id.tvFariyad);
        TextView description = (TextView) itemView.findViewById(R.id.tvDescription);
        TextView area = (TextView) itemView.findViewById(R.id.tvArea);
        // Each text field falls back to an empty string when the record's value is null; non-null
        // values are shown as they are.
        if (reports.get(position).getName() == null)
            name.setText("");
        else
            name.setText(reports.get(position).getName());
        if (reports.get(position).getMobileNo() == null)
            mobile_no.setText("");
        else
            mobile_no.setText(reports.get(position).getMobileNo());
        if (reports.get(position).getAddress() == null)
            address.setText("");
        else
            address.setText(reports.get(position).getAddress());
        if (reports.get(position).getFariyad() == null)
            fariyad.setText("");
        else
            fariyad.setText(reports.get(position).getFariyad());
        if (reports.get(position).getDescription() == null)
            description.setText("");
        else
            description.setText(reports.get(position).getDescription());
        if (reports.get(position).getArea() == null)
            area.setText("");
        else
            area.setText(reports.get(position).getArea());
        // The listener keeps this adapter and the row position; the position indexes reports again
        // on confirm, so that row must still be in the list then.
        itemView.findViewById(R.id.btnReached).setOnClickListener(new AcceptClickListener(AcceptCrimeAdapter.this, position));
        return itemView;
    }

    /**
     * A request is sent only when an active network exists, is available and is connected;
     * otherwise a short toast is shown and nothing is posted.
     */
    public void submitIfOnline(boolean showErrorMessage) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            submitAccept();
        } else
            Toast.makeText(activity, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
    }

    public void submitAccept() {
        // The dialog is shown before the request and stays up until a callback or the catch block
        // dismisses it; taps outside it do not close it.
        progressDialog = new Dialog(activity);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // Requested before setContentView, because Android rejects window feature requests after
        // content has been added.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(2131493209);
        progressDialog.show();
        SharedPreferences preferences = activity.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // User id saved under the login preferences; an empty string is sent when none is stored.
        String UId = preferences.getString("UserId", "");
        try {
            // The request runs asynchronously, so the callbacks below run after this method has
            // returned and the dialog is still showing.
            AndroidNetworking.post(
                    "https://patrol-portal.example/WebServiceV9.asmx/setAcceptCrimeDetail")
                    .addBodyParameter("UID", UId)
                    .addBodyParameter("CrimeDetailID", crimeDetailId)
                    .addBodyParameter("CrimeTransferredOfficerDetailID", crimeTransferredOfficerDetailId)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Success is decided by comparing the whole JSON text with one
                                // exact string, so a reply with another message or any extra key
                                // takes the error branch.
                                if (response.toString().equals("{\"ResponseMessage\":\"Successfully Updated\"}")) {
                                    ToastHelper.show(activity, activity.getString(2131821091), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                    Intent intent = new Intent(activity, SE_View_Accepted_Crime.class);
                                    // CLEAR_TOP closes activities above an existing accepted-crime
                                    // screen in the task, and finish removes this one.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activity.startActivity(intent);
                                    activity.finish();
                                } else
                                    ToastHelper.show(activity, activity.getString(2131820938), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                // Runs after either branch, so the progress dialog closes whether
                                // the reply meant success or failure.
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            progressDialog.dismiss();
                            Log.d("error", anError.toString());
                            anError.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            // Catches failures while building or queuing the request so the progress dialog is not
            // left open.
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }
}
