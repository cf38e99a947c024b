/*
 * List adapter for complaint records that lets the user either mark a crime as reached or go on to
 * solve it, depending on each record's status. Rows with status "Accept" show the reached button,
 * which goes through ReachedClickListener and ReachedConfirmListener to set crimeDetailId and call
 * submitIfOnline. Rows with "Reached" show the solve button, which opens the solve screen with the
 * crime detail id. submitIfOnline checks connectivity, and submitReached posts the id with the
 * stored user id, reopening the accepted-crime screen on success. The progressDialog field is
 * shared between submitReached and its asynchronous callbacks, which dismiss it on every outcome.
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
import patrolling.SuratEcop.SE_Solve_Complaint;
import patrolling.SuratEcop.SE_View_Accepted_Crime;

public class ReachedCrimeAdapter extends BaseAdapter {

    public final Activity activity;
    /**
     * Replaced by each submitReached call; the request callbacks dismiss whichever dialog this
     * field holds when they run.
     */
    public Dialog progressDialog;
    public LayoutInflater inflater;
    public List<ComplaintRecord> reports;
    /**
     * Set by the confirm listener just before submitReached, or by the solve button before it
     * starts the solve screen; empty until a row sets it.
     */
    public String crimeDetailId = "";

    public ReachedCrimeAdapter(Activity activity, List<ComplaintRecord> reports) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.reports = reports;
    }

    /**
     * Static accessors the listener classes use to reach this adapter's activity and progress
     * dialog.
     */
    public static Activity getActivity(ReachedCrimeAdapter adapter) {
        return adapter.activity;
    }

    public static Dialog getProgressDialog(ReachedCrimeAdapter adapter) {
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
        @SuppressLint("ViewHolder") View itemView = layoutInflater.inflate(2131493243,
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
        // The status decides the action button: "Accept" shows only reached, "Reached" shows only
        // solve, and any other value hides both; the match is case-sensitive.
        if (reports.get(position).getStatus().equals("Accept")) {
            itemView.findViewById(R.id.reached_crime).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.solve_complain).setVisibility(View.GONE);
        } else if (reports.get(position).getStatus().equals("Reached")) {
            itemView.findViewById(R.id.solve_complain).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.reached_crime).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.reached_crime).setVisibility(View.GONE);
            itemView.findViewById(R.id.solve_complain).setVisibility(View.GONE);
        }
        // Both buttons get listeners whatever the status; a hidden (GONE) button receives no taps,
        // so only the visible one can act.
        itemView.findViewById(R.id.reached_crime).setOnClickListener(new ReachedClickListener(ReachedCrimeAdapter.this, position));
        itemView.findViewById(R.id.solve_complain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored on the adapter and also sent as the "CrimeDetailID" extra;
                // calling toString requires the record's id to be non-null.
                crimeDetailId = reports.get(position).getCrimeDetailId().toString();
                Intent intent = new Intent(activity, SE_Solve_Complaint.class);
                intent.putExtra("CrimeDetailID", crimeDetailId);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                // This activity finishes after starting the solve screen, so leaving that screen
                // does not return to this list instance.
                activity.finish();
            }
        });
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
            submitReached();
        } else
            Toast.makeText(activity, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
    }

    public void submitReached() {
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
            // Unlike the accept request, only the user id and crimeDetailId are sent; the call is
            // asynchronous and returns before the callbacks run.
            AndroidNetworking.post(
                    "https://patrol-portal.example/WebServiceV9.asmx/setReachedCrimeDetail")
                    .addBodyParameter("UID", UId)
                    .addBodyParameter("CrimeDetailID", crimeDetailId)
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
                                    ToastHelper.show(activity, activity.getString(2131821094), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                    // CLEAR_TOP closes activities above an existing accepted-crime
                                    // screen in the task, and finish removes this one, so the list
                                    // is rebuilt with updated statuses.
                                    Intent intent = new Intent(activity, SE_View_Accepted_Crime.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activity.startActivity(intent);
                                    activity.finish();
                                } else
                                    ToastHelper.show(activity, activity.getString(2131820863), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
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
                            // Errors are only logged; the user sees no message, just the progress
                            // dialog closing.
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
