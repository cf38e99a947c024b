/*
 * Shows a list of vehicle checks fetched from the server. onCreate reads the account TYPE from the
 * "LoginData" preferences: "SUPERUSER" goes through checkNetworkAndLoadAllVehicles, and every
 * other value, including an empty one, goes through checkNetworkAndLoadUserVehicles. Both loaders
 * call Get_VehicleCheck with the stored user id in a different argument slot. Each then parses the
 * "Table" rows of the reply into seven parallel string lists and hands them to a new
 * VehicleCheckAdapter. On a first visit a guide overlay is shown over the list, and hiding it
 * stores a flag in the "ShowcaseData" preferences so it is not shown again. Back and the up arrow
 * both return to JE_Dashboard.
 */
package patrolling.gandhidham.eps;

import app.main.ApiServiceFactory;
import app.main.VehicleCheckAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

public class JE_View_Vehicle_Check extends AppCompatActivity implements OnShowcaseEventListener {
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;

    public Dialog progressDialog;
    /**
     * Parallel lists: index i of each list describes the same row of the server table, in the
     * order the server sent the rows.
     */
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> phoneNumbers = new ArrayList<>();
    public ArrayList<String> genders = new ArrayList<>();
    public ArrayList<String> vehicleNumbers = new ArrayList<>();
    public ArrayList<String> vehicleTypes = new ArrayList<>();
    public ArrayList<String> photos = new ArrayList<>();
    public ArrayList<String> descriptions = new ArrayList<>();
    /**
     * Only created when the overlay is shown, so it stays null once the seen flag is stored.
     */
    public ShowcaseView showcaseView;

    /**
     * These activity-level callbacks do nothing; the callback that stores the seen flag is on the
     * anonymous listener installed after build in showShowcase.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    /**
     * Only works after setContentView has inflated the layout, which is why onCreate calls it
     * after that line.
     */
    public void findRecyclerView() {
        recyclerView = findViewById(R.id.vehicleChecks);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes any activities stacked above an existing dashboard. Together with
        // finish(), this means back always lands on the dashboard rather than on whatever screen
        // opened this one.
        Intent intent = new Intent(getApplicationContext(), JE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_je_view_vehicle_check);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.public_title));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        findRecyclerView();
        // Must run before either loader, because both call progressDialog.show() first.
        createProgressDialog();
        // An empty default means "not yet seen", so the overlay keeps appearing until
        // onShowcaseViewDidHide writes "true".
        String showcase = getSharedPreferences("ShowcaseData", MODE_PRIVATE).getString("ViewVehicleCheck", "");
        if (!showcase.equals("true")) {
            showShowcase();
        }
        // The two branches differ only in which argument slot of Get_VehicleCheck carries the user
        // id.
        String type = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "");
        if (type.equals("SUPERUSER")) {
            checkNetworkAndLoadAllVehicles(true);

        } else {
            checkNetworkAndLoadUserVehicles(true);
        }
    }

    public void checkNetworkAndLoadUserVehicles(final boolean value) {
        // Requests are only sent when there is an active network that is both available and
        // connected. Otherwise only a toast appears: no progress dialog is shown and the list
        // stays as it was.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            loadUserVehicleChecks();
        } else {
            Toast.makeText(getApplicationContext(), "Network " + "unavailable" + "." + "Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void checkNetworkAndLoadAllVehicles(final boolean value) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            loadAllVehicleChecks();
        } else {
            Toast.makeText(getApplicationContext(), "Network " + "unavailable" + "." + "Please try again later.", Toast.LENGTH_SHORT).show();
        }

    }

    // Superusers pass their user id as the third query argument
    public void loadAllVehicleChecks() {
        // The dialog is dismissed on every outcome below: no data, rows loaded, a parse exception,
        // or a request failure.
        progressDialog.show();
        names.clear();
        phoneNumbers.clear();
        genders.clear();
        vehicleNumbers.clear();
        vehicleTypes.clear();
        photos.clear();

        // A missing UserId or TYPE becomes an empty string and is still sent with the request.
        String UserId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
        String type = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
        // The second argument is left empty and the user id goes third. The reply arrives as a
        // plain Object built by Gson.
        ApiServiceFactory.createService().Get_VehicleCheck("", "", UserId, type, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {

                try {
                    // The no-data reply is detected by its printed form. For example, the JSON
                    // {"ResponseMessage":"No Data Found"} parsed into a Gson map prints as
                    // {ResponseMessage=No Data Found}, so it matches, and the list is hidden.
                    if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                        recyclerView.setVisibility(View.GONE);
                        ToastHelper.show(getApplicationContext(), getString(R.string.no_data), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        // Any other reply is expected to be a map whose "Table" key holds a list
                        // of row maps. A different shape throws a cast or null-pointer exception,
                        // which the catch below reports as a toast.
                        List<LinkedTreeMap> table = (List<LinkedTreeMap>) ((LinkedTreeMap) result).get("Table");

                        for (int i = 0; i < table.size(); i++) {
                            LinkedTreeMap row = table.get(i);
                            // String.valueOf turns a missing or JSON-null field into the text
                            // "null". Gson reads numbers as Double, so a numeric 12 becomes
                            // "12.0".
                            names.add(String.valueOf(row.get("Name")));
                            phoneNumbers.add(String.valueOf(row.get("PhoneNo")));
                            genders.add(String.valueOf(row.get("Gender")));
                            vehicleNumbers.add(String.valueOf(row.get("VehicleNumber")));
                            vehicleTypes.add(String.valueOf(row.get("VehicleType")));
                            photos.add(String.valueOf(row.get("Photo")));
                            descriptions.add(String.valueOf((row.get("Description"))));
                        }
                        recyclerView.setHasFixedSize(true);
                        // The layout manager is set before the adapter that actually holds the
                        // freshly filled lists.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        recyclerView.setAdapter(adapter);
                        recyclerView.setAdapter(new VehicleCheckAdapter(JE_View_Vehicle_Check.this, names, phoneNumbers, genders, vehicleNumbers, vehicleTypes, photos, descriptions));
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    // The exception's own text is shown to the user, and the dialog is still
                    // dismissed so the screen does not stay blocked.
                    Toast.makeText(JE_View_Vehicle_Check.this, e.toString(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                // Network or HTTP errors land here. The lists are left as they were, and only a
                // generic message is shown.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Other users pass their user id as the second query argument
    public void loadUserVehicleChecks() {
        // Repeats every step of loadAllVehicleChecks except the argument order. Any change to
        // parsing, list handling or dialog handling has to be made in both methods.
        progressDialog.show();
        names.clear();
        phoneNumbers.clear();
        genders.clear();
        vehicleNumbers.clear();
        vehicleTypes.clear();
        photos.clear();

        String UserId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
        String type = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
        ApiServiceFactory.createService().Get_VehicleCheck("", UserId, "", type, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {

                try {
                    // Same printed-map test as the superuser path: {ResponseMessage=No Data Found}
                    // hides the list.
                    if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                        recyclerView.setVisibility(View.GONE);
                        ToastHelper.show(getApplicationContext(), getString(R.string.no_data), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        // Same expected shape, a top-level "Table" list of row maps, with errors
                        // reported by the catch below.
                        List<LinkedTreeMap> table = (List<LinkedTreeMap>) ((LinkedTreeMap) result).get("Table");

                        for (int i = 0; i < table.size(); i++) {
                            LinkedTreeMap row = table.get(i);
                            names.add(String.valueOf(row.get("Name")));
                            phoneNumbers.add(String.valueOf(row.get("PhoneNo")));
                            genders.add(String.valueOf(row.get("Gender")));
                            vehicleNumbers.add(String.valueOf(row.get("VehicleNumber")));
                            vehicleTypes.add(String.valueOf(row.get("VehicleType")));
                            photos.add(String.valueOf(row.get("Photo")));
                            descriptions.add(String.valueOf((row.get("Description"))));
                        }
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        recyclerView.setAdapter(adapter);
                        recyclerView.setAdapter(new VehicleCheckAdapter(JE_View_Vehicle_Check.this, names, phoneNumbers, genders, vehicleNumbers, vehicleTypes, photos, descriptions));
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(JE_View_Vehicle_Check.this, e.toString(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showShowcase() {
        // Places the overlay's replacement end button at the bottom right of its parent.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The overlay highlights the list view, and its listener is then replaced by the anonymous
        // one below.
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(new ViewTarget(R.id.vehicleChecks, this))
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab5\u0abe\u0ab9\u0aa8 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3\u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0ab5\u0abf\u0a97\u0aa4\u0ab5\u0abe\u0ab0 \u0ab5\u0abe\u0ab9\u0aa8 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_button)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Storing "true" is what stops onCreate from showing the overlay again. commit()
                // writes synchronously, so the flag is saved before this callback returns.
                SharedPreferences.Editor showcaseEditor = getSharedPreferences("ShowcaseData", MODE_PRIVATE).edit();
                showcaseEditor.putString("ViewVehicleCheck", "true");
                showcaseEditor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    public void createProgressDialog() {
        // A borderless spinner dialog: a transparent background, no title, and the
        // custom_progress_layout view. requestWindowFeature has to come before setContentView, as
        // Android requires. Touches outside it are ignored, but the back key can still cancel it.
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_progress_layout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow goes through onBackPressed, so it also returns to the dashboard. The
        // superclass result is still returned.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }


}
