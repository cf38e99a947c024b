/*
 * Lists crimes the officer has accepted and offers the next step for each. A row with status
 * Accept shows a reached control, a row with status Reached shows a solved control, and any other
 * status shows neither. The reached path runs through ReachedClickListener and
 * ReachedConfirmListener, which set crimeDetailId and call markReachedIfOnline. markReached then
 * posts that id with the stored user id behind a loading dialog and reopens the accepted-crimes
 * screen on success. The solved control instead opens the solve screen with the crime id.
 */
package adapters2;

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

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;

import java.util.List;

import org.json.JSONObject;

import toast.ToastHelper;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import app.model.CrimeDetail;
import patrolling.DradeVex.R;
import patrolling.DradeVex.VE_Solve_Complaint;
import patrolling.DradeVex.VE_View_Accepted_Crime;

public class AcceptedCrimeAdapter extends BaseAdapter {
    public final Activity activity;
    public List<CrimeDetail> items;
    /**
     * This holds the id of the row acted on last. ReachedConfirmListener writes it before
     * markReached sends it, and the solved handler writes it before passing it as an extra.
     */
    public String crimeDetailId = "";
    public LayoutInflater inflater;
    /**
     * The loading dialog is recreated on each markReached call and dismissed on the response,
     * error and exception paths.
     */
    public Dialog reachedDialog;

    public AcceptedCrimeAdapter(Activity activity, List<CrimeDetail> items) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.items = items;
    }

    /**
     * This static accessor lets ReachedClickListener reach the activity that hosts its prompt and
     * supplies strings.
     */
    public static Activity getActivity(AcceptedCrimeAdapter adapter) {
        return adapter.activity;
    }

    public static Dialog getReachedDialog(AcceptedCrimeAdapter adapter) {
        return adapter.reachedDialog;
    }

    @Override
    public int getCount() {
        return items.size();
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
        // Every call inflates a new row and ignores convertView, so visibility and listeners never
        // carry over from another row.
        @SuppressLint("ViewHolder")
        View view = activity.getLayoutInflater().inflate(R.layout.accepted_crime_list, null, true);

        TextView tv_name = view.findViewById(R.id.name);
        TextView tv_mobile_no = view.findViewById(R.id.mobile_no);
        TextView tv_address = view.findViewById(R.id.address);
        TextView tv_fariyad = view.findViewById(R.id.fariyad);
        TextView tv_description = view.findViewById(R.id.description);
        TextView tv_area = view.findViewById(R.id.area);

        // A null field is shown as empty text; each field below follows the same rule.
        if (items.get(position).getName() == null) {
            tv_name.setText("");
        } else {
            tv_name.setText(items.get(position).getName());
        }

        if (items.get(position).getMobileNo() == null) {
            tv_mobile_no.setText("");
        } else {
            tv_mobile_no.setText(items.get(position).getMobileNo());
        }

        if (items.get(position).getAddress() == null) {
            tv_address.setText("");
        } else {
            tv_address.setText(items.get(position).getAddress());
        }

        if (items.get(position).getFariyad() == null) {
            tv_fariyad.setText("");
        } else {
            tv_fariyad.setText(items.get(position).getFariyad());
        }

        if (items.get(position).getDescription() == null) {
            tv_description.setText("");
        } else {
            tv_description.setText(items.get(position).getDescription());
        }

        if (items.get(position).getArea() == null) {
            tv_area.setText("");
        } else {
            tv_area.setText(items.get(position).getArea());
        }

        // Status chooses one visible action, and matching is exact: for example, "accept" in lower
        // case falls to the last branch and hides both controls.
        if (items.get(position).getStatus().equals("Accept")) {
            view.findViewById(R.id.llReached).setVisibility(View.VISIBLE);
            view.findViewById(R.id.llSolved).setVisibility(View.GONE);
        } else if (items.get(position).getStatus().equals("Reached")) {
            view.findViewById(R.id.llSolved).setVisibility(View.VISIBLE);
            view.findViewById(R.id.llReached).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.llReached).setVisibility(View.GONE);
            view.findViewById(R.id.llSolved).setVisibility(View.GONE);
        }

        // Both listeners are attached whatever the status, but a GONE view takes no taps, so only
        // the visible control can act.
        view.findViewById(R.id.llReached).setOnClickListener(new ReachedClickListener(this, position));
        view.findViewById(R.id.llSolved).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes into the shared field and into the CrimeDetailID extra. This list
                // finishes after starting the solve screen, so it is not left underneath.
                crimeDetailId = items.get(position).getCrimeDetailId().toString();
                activity.startActivity(new Intent(activity, VE_Solve_Complaint.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("CrimeDetailID", crimeDetailId));
                activity.finish();
            }
        });
        return view;
    }

    /**
     * It shows a loading dialog that ignores outside touches, then posts the user id and
     * crimeDetailId. The dialog is created first so every callback can dismiss it.
     */
    public void markReached() {
        reachedDialog = new Dialog(activity);
        reachedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reachedDialog.setCanceledOnTouchOutside(false);
        reachedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reachedDialog.setContentView(R.layout.loading);
        reachedDialog.show();

        SharedPreferences sp = activity.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // If no UserId is stored, an empty string is sent as UID.
        String uID = sp.getString("UserId", "");

        try {
            AndroidNetworking.post("http://patrol-service.example/Patrol_WebService.asmx/setReachedCrimeDetail")
                    .addBodyParameter("UID", uID)
                    .addBodyParameter("CrimeDetailID", crimeDetailId)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Only a reply whose full text equals the exact success message
                                // counts as success; any other reply shows the server-error toast.
                                if (response.toString().equals("{\"ResponseMessage\":\"Successfully Updated\"}")) {
                                    ToastHelper.show(activity, activity.getString(R.string.reached_successfully), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                    Intent intent = new Intent(activity, VE_View_Accepted_Crime.class);
                                    // Reopening the accepted-crimes screen with CLEAR_TOP and
                                    // finishing this one makes the list show the updated status.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activity.startActivity(intent);
                                    activity.finish();
                                } else {
                                    ToastHelper.show(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                }
                                reachedDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                reachedDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // A request failure closes the dialog and logs without telling the
                            // user.
                            reachedDialog.dismiss();
                            Log.d("error", error.toString());
                            error.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            // This covers failures while building or enqueuing the request, so the dialog does not
            // stay open.
            e.printStackTrace();
            reachedDialog.dismiss();
        }
    }

    /**
     * The active network must be present, available and connected; otherwise a toast is shown and
     * markReached is not called.
     */
    public void markReachedIfOnline(boolean isFromMain) {
        ConnectivityManager m = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo net = m.getActiveNetworkInfo();

        if (net != null && net.isAvailable() && net.isConnected()) {
            markReached();
        } else {
            Toast.makeText(activity, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }
}
