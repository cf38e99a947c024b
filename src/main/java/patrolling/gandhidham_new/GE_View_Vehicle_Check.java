/*
 * An activity that lists vehicle checks fetched from a remote service and shows them in a
 * RecyclerView. onCreate builds the views and the progress dialog, shows a one-time tutorial
 * overlay, and then reads the login type from the "LoginData" preferences. A "SUPERUSER" type goes
 * through loadAllChecksIfConnected; any other type goes through loadUserChecksIfConnected. Both
 * fetch paths check connectivity and show the shared progress dialog. They call Get_VehicleCheck
 * with the stored UserId in a different argument slot and copy each returned row into parallel
 * field lists that a VehicleCheckAdapter renders.
 */
package patrolling.gandhidham_new;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import app.report.ApiServiceFactory;
import app.report.VehicleCheckAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

public class GE_View_Vehicle_Check extends AppCompatActivity implements OnShowcaseEventListener {

    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView;
    /**
     * Parallel lists: index j in each list belongs to the same response row. All seven lists are
     * handed together to VehicleCheckAdapter.
     */
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> phoneNumbers = new ArrayList<>();
    public ArrayList<String> genders = new ArrayList<>();
    public ArrayList<String> vehicleNumbers = new ArrayList<>();
    public ArrayList<String> vehicleTypes = new ArrayList<>();
    public ArrayList<String> photos = new ArrayList<>();
    public ArrayList<String> descriptions = new ArrayList<>();
    public ShowcaseView showcaseView;
    /**
     * Created in initProgressDialog. It must exist before either fetch method runs, because both
     * call show() on it first.
     */
    public Dialog progressDialog;

    /**
     * Lets the anonymous Retrofit callbacks reach the activity's dialog through the outer
     * instance.
     */
    public static Dialog getProgressDialog(GE_View_Vehicle_Check activity) {
        return activity.progressDialog;
    }

    public static RecyclerView.Adapter getAdapter(GE_View_Vehicle_Check activity) {
        return activity.adapter;
    }

    /**
     * Must run after setContentView, or findViewById has no layout to search.
     */
    public void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * A connection counts as usable only when an active network exists and reports both available
     * and connected. Otherwise a toast is shown and no request is sent.
     */
    public void loadUserChecksIfConnected(boolean promptToFixConnection) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        if (isConnected) {
            fetchUserVehicleChecks();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same connectivity test as loadUserChecksIfConnected, but it starts the unfiltered fetch used
     * for the SUPERUSER type.
     */
    public void loadAllChecksIfConnected(boolean promptToFixConnection) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        if (isConnected) {
            fetchAllVehicleChecks();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the stored UserId as the third argument of Get_VehicleCheck with the second left
     * empty, the reverse of fetchUserVehicleChecks. The stored TYPE goes in the fourth argument.
     */
    public void fetchAllVehicleChecks() {
        progressDialog.show();
        names.clear();
        phoneNumbers.clear();
        genders.clear();
        vehicleNumbers.clear();
        vehicleTypes.clear();
        photos.clear();
        SharedPreferences pref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // A missing preference falls back to an empty string, so the request is still sent.
        String UserId = pref.getString("UserId", "").toString();
        final String TYPE = pref.getString("TYPE", "").toString();
        // The callback runs later, after the request completes, so the lists are filled only
        // inside success().
        ApiServiceFactory.createApiService().Get_VehicleCheck("", "", UserId, TYPE, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    // The no-data case is detected by matching the string form of the parsed
                    // response. In that case the list is hidden instead of rendered.
                    if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                        recyclerView.setVisibility(View.GONE);
                        ToastHelper.show(getApplicationContext(), getString(R.string.data_not_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        // Otherwise the result is expected to be a map whose "Table" entry is a
                        // list of row maps. Any other shape throws here and is handled by the
                        // catch below.
                        LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) result;
                        List<Object> rows = (List<Object>) map.get("Table");
                        // One entry is appended to each list per row. For example, a "Table" of 3
                        // rows leaves each list holding 3 items in row order.
                        for (int j = 0; j < rows.size(); j++) {
                            LinkedTreeMap<String, Object> row = (LinkedTreeMap<String, Object>) rows.get(j);
                            // String.valueOf turns a missing or null field into the text "null".
                            // GE_View_Vehicle_Check_Details blanks any extra equal to that text.
                            names.add(String.valueOf(row.get("Name")));
                            phoneNumbers.add(String.valueOf(row.get("PhoneNo")));
                            genders.add(String.valueOf(row.get("Gender")));
                            vehicleNumbers.add(String.valueOf(row.get("VehicleNumber")));
                            vehicleTypes.add(String.valueOf(row.get("VehicleType")));
                            photos.add(String.valueOf(row.get("Photo")));
                            descriptions.add(String.valueOf(row.get("Description")));
                        }
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        recyclerView.setAdapter(getAdapter(GE_View_Vehicle_Check.this));
                        // The adapter is given the activity's own list objects, so later changes
                        // to these lists are seen by the adapter only through the references it
                        // received.
                        recyclerView.setAdapter(new VehicleCheckAdapter(GE_View_Vehicle_Check.this, names, phoneNumbers, genders, vehicleNumbers, vehicleTypes, photos, descriptions));
                    }
                    // Reached in both branches, so the dialog is closed whether or not data was
                    // found.
                    getProgressDialog(GE_View_Vehicle_Check.this).dismiss();
                } catch (Exception e) {
                    // Any cast or null failure while reading the response is shown as the
                    // exception text, and the dialog is still dismissed.
                    Toast.makeText(GE_View_Vehicle_Check.this, e.toString(), Toast.LENGTH_SHORT).show();
                    getProgressDialog(GE_View_Vehicle_Check.this).dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Failure is logged, the dialog closed and an error message shown; the list keeps
                // its earlier contents.
                retrofitError.printStackTrace();
                getProgressDialog(GE_View_Vehicle_Check.this).dismiss();
                ToastHelper.show(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
            }
        });
    }

    /**
     * Same flow as fetchAllVehicleChecks, except that UserId goes in the second argument of
     * Get_VehicleCheck and the third is left empty.
     */
    public void fetchUserVehicleChecks() {
        progressDialog.show();
        names.clear();
        phoneNumbers.clear();
        genders.clear();
        vehicleNumbers.clear();
        vehicleTypes.clear();
        photos.clear();
        SharedPreferences pref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String UserId = pref.getString("UserId", "").toString();
        final String TYPE = pref.getString("TYPE", "").toString();
        ApiServiceFactory.createApiService().Get_VehicleCheck("", UserId, "", TYPE, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    // Same no-data string match as in the unfiltered fetch.
                    if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                        recyclerView.setVisibility(View.GONE);
                        ToastHelper.show(getApplicationContext(), getString(R.string.data_not_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) result;
                        List<Object> rows = (List<Object>) map.get("Table");
                        // Each row adds one value to every list, keeping the indices aligned
                        // across all seven lists.
                        for (int j = 0; j < rows.size(); j++) {
                            LinkedTreeMap<String, Object> row = (LinkedTreeMap<String, Object>) rows.get(j);
                            names.add(String.valueOf(row.get("Name")));
                            phoneNumbers.add(String.valueOf(row.get("PhoneNo")));
                            genders.add(String.valueOf(row.get("Gender")));
                            vehicleNumbers.add(String.valueOf(row.get("VehicleNumber")));
                            vehicleTypes.add(String.valueOf(row.get("VehicleType")));
                            photos.add(String.valueOf(row.get("Photo")));
                            descriptions.add(String.valueOf(row.get("Description")));
                        }
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        recyclerView.setAdapter(getAdapter(GE_View_Vehicle_Check.this));
                        recyclerView.setAdapter(new VehicleCheckAdapter(GE_View_Vehicle_Check.this, names, phoneNumbers, genders, vehicleNumbers, vehicleTypes, photos, descriptions));
                    }
                    getProgressDialog(GE_View_Vehicle_Check.this).dismiss();
                } catch (Exception e) {
                    // Parse failures show the exception text and close the dialog, as in the
                    // unfiltered fetch.
                    Toast.makeText(GE_View_Vehicle_Check.this, e.toString(), Toast.LENGTH_SHORT).show();
                    getProgressDialog(GE_View_Vehicle_Check.this).dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On a network or server failure, the error is logged, the dialog is closed and a
                // fixed message is shown.
                retrofitError.printStackTrace();
                getProgressDialog(GE_View_Vehicle_Check.this).dismiss();
                ToastHelper.show(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, and initProgressDialog must run before the load
        // calls below, which show the dialog.
        setContentView(R.layout.ge_activity_view_vehicle_check);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.activity_title_view_vehicle_check));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        initProgressDialog();
        SharedPreferences showcasePrefs = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
        // The tutorial shows on every visit until the hide handler in showTutorial stores "true"
        // under this key.
        String tutorialSeen = showcasePrefs.getString("ViewVehicleCheck", "");
        if (!tutorialSeen.equals("true")) {
            showTutorial();
        }
        SharedPreferences pref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String TYPE = pref.getString("TYPE", "").toString();
        // Exact, case-sensitive comparison. An empty or differently cased TYPE takes the per-user
        // path.
        if (TYPE.equals("SUPERUSER")) {
            loadAllChecksIfConnected(true);
        } else {
            loadUserChecksIfConnected(true);
        }
    }

    /**
     * Builds a material-style overlay that points at the RecyclerView, with its button placed at
     * the bottom right of the parent.
     */
    public void showTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.recyclerView, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab5\u0abe\u0ab9\u0aa8 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3\u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0ab5\u0abf\u0a97\u0aa4\u0ab5\u0abe\u0ab0 \u0ab5\u0abe\u0ab9\u0aa8 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_view_layout)
                .build();
        showcaseView.setButtonPosition(lps);
        // This listener's hide callback is the one that records the tutorial as seen.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent e) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // commit() writes the flag synchronously, so the next onCreate reads "true" and
                // skips the tutorial.
                SharedPreferences showcasePrefs = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = showcasePrefs.edit();
                editor.putString("ViewVehicleCheck", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Returns to the dashboard. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
        // dashboard instance in the task.
        Intent intent = new Intent(getApplicationContext(), GE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, is routed through the same back
        // navigation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initProgressDialog() {
        // A borderless loading dialog: transparent background, no title, and not closed by touches
        // outside it.
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // The window feature has to be requested before setContentView, or Android rejects the
        // request.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
    }

    /**
     * Empty implementations that satisfy OnShowcaseEventListener. The activity is passed as the
     * builder's listener in showTutorial.
     */
    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent e) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }
}
