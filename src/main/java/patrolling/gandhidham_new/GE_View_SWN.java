/*
 * Lists SWN records for the logged-in user, filtered by a type picked in a spinner. Each spinner
 * selection checks connectivity and then calls Get_SWN, with the user id placed according to login
 * type: third argument for SUPERUSER, second otherwise. This includes the initial selection
 * Android reports when the spinner is laid out. Both loaders share one loading dialog and nine
 * parallel lists, which are cleared before the request and refilled row by row from the response's
 * "Table" array before a SwnAdapter is attached. On a first visit, a two-step tutorial overlay
 * points at the spinner and then the list, and records completion in preferences.
 */
package patrolling.gandhidham_new;

import app.report.ApiServiceFactory;
import app.report.SwnAdapter;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

/**
 * Activity for the list screen; it is also passed to each overlay builder as its event listener,
 * and its four listener callbacks do nothing.
 */
public class GE_View_SWN extends AppCompatActivity implements OnShowcaseEventListener {

    // UI Components
    public Dialog dialog;
    /**
     * Set to a null adapter on the no-data and error paths, so a cleared result never leaves stale
     * rows on screen.
     */
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    /**
     * Type filter; bound in bindViews and given its labels and selection listener in setupSpinner.
     */
    public Spinner spinner;

    // Data Lists
    public ArrayList<String> swnIds = new ArrayList<>();
    /**
     * Together with swnIds these nine lists are parallel: index i in each holds one field of the
     * i-th response row, so they must always be cleared and appended together to stay aligned.
     */
    public ArrayList<String> accusedNames = new ArrayList<>();
    public ArrayList<String> phoneNumbers = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> genders = new ArrayList<>();
    public ArrayList<String> executionStatuses = new ArrayList<>();
    public ArrayList<String> executionReasons = new ArrayList<>();
    public ArrayList<String> photos = new ArrayList<>();
    public ArrayList<String> swnTypes = new ArrayList<>();
    /**
     * Spinner labels; index 0 is the placeholder that maps to an empty type filter.
     */
    public ArrayList<String> spinnerItems = new ArrayList<>();

    /**
     * Type sent to Get_SWN; the empty string stands for no type chosen, as at position 0 when the
     * screen first opens.
     */
    public String selectedType = "";
    public ShowcaseView showcaseView;

    // ===== LIFECYCLE METHODS =====

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gemain);

        // Setup ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));

        // Initialize views and dialog
        bindViews();
        // Views and the dialog must exist before setupSpinner runs, because attaching the listener
        // leads to a load that calls dialog.show and touches recyclerView.
        createDialog();

        // Show tutorial if first time
        if (!getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).getString("Viewswn", "").equals("true")) {
            // The "Viewswn" flag becomes "true" only after the second overlay hides, so leaving
            // the screen mid-tutorial shows the tutorial again next time.
            showSpinnerShowcase();
        }

        // Setup spinner
        setupSpinner();
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {}

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {}

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {}

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {}

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing dashboard to the front and removes activities above it, and
        // this screen then finishes itself.
        startActivity(new Intent(getApplicationContext(), GE_Dashboard.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar Up arrow takes the same route as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // ===== SETUP METHODS =====

    private void setupSpinner() {
        // Labels at positions 1 to 3 are sent verbatim as the type, so their spelling is part of
        // the request.
        spinnerItems.add("Select Type");
        spinnerItems.add("Summons");
        spinnerItems.add("Warrant");
        spinnerItems.add("Notice");

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(GE_View_SWN.this,
                R.layout.spinnerlayout, spinnerItems);
        spinner.setAdapter(spinnerAdapter);

        // Android reports the initial selection once the spinner is laid out, so a load with an
        // empty type runs as soon as the screen opens.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, which clears the filter instead of sending
                // "Select Type".
                if (spinner.getSelectedItemPosition() == 0) {
                    selectedType = "";
                } else {
                    // For example, position 2 sets selectedType to "Warrant".
                    selectedType = spinnerItems.get(position);
                }

                // Load appropriate data based on user type
                String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "");
                // The comparison is case-sensitive; a missing TYPE reads as "" and so takes the
                // per-user path.
                if (userType.equals("SUPERUSER")) {
                    loadSwnsIfOnline(true);
                } else {
                    loadSwnsByUserIfOnline(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    public void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        spinner = findViewById(R.id.spinner);
    }

    public void createDialog() {
        dialog = new Dialog(GE_View_SWN.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loading_view);
    }

    // ===== DATA LOADING METHODS =====

    public void loadSwnsIfOnline(boolean showToast) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null with no active network; the network must also be both
        // available and connected before a request is made.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
            loadSwnsWithUserIdThird();
        } else {
            // Offline, no dialog is shown and the lists and the current adapter are left as they
            // were.
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void loadSwnsByUserIfOnline(boolean showToast) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
            // Same connectivity gate as loadSwnsIfOnline, but it leads to the per-user request.
            loadSwnsWithUserIdSecond();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Super-user load: clears the lists, then fetches with the user id in the third argument. The
     * casts are unchecked because Gson delivers untyped maps and lists. A response of another
     * shape throws and lands in the catch, which dismisses the loader and shows a message.
     */
    @SuppressWarnings("unchecked")
    private void loadSwnsWithUserIdThird() {
        try {
            // Every outcome below (no data, rows parsed, parse exception, request failure,
            // exception while starting) dismisses this dialog.
            dialog.show();

            // Clearing before the call means each response fills empty lists, so rows from an
            // earlier filter never mix with new ones.
            swnIds.clear();
            accusedNames.clear();
            phoneNumbers.clear();
            addresses.clear();
            executionStatuses.clear();
            genders.clear();
            executionReasons.clear();
            photos.clear();
            swnTypes.clear();

            // A missing UserId reads as the empty string and is sent as such.
            String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();

            // Retrofit delivers the callback later; until then the dialog stays up and the lists
            // remain empty.
            ApiServiceFactory.createApiService().Get_SWN("", "", userId, userType, selectedType, new Callback<Object>() {
                @Override
                public void success(Object result, Response response) {
                    try {
                        // Gson parses a body {"ResponseMessage":"No Data Found"} into a map whose
                        // toString is exactly this text, so only that precise message is treated
                        // as empty.
                        if (result.toString().equals("{ResponseMessage=No Data Found}")) {
                            getDialog(GE_View_SWN.this).dismiss();
                            // The lists are already empty, so removing the adapter leaves a blank
                            // list instead of the previous rows.
                            recyclerView.setAdapter(null);

                            ToastHelper.show(getApplicationContext(), getString(R.string.No_Data_Found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                        } else {
                            LinkedTreeMap<String, Object> mapData = (LinkedTreeMap<String, Object>) result;

                            // If "Table" is absent, dataList is null and the size call throws,
                            // which lands in the catch below with the error message.
                            List<LinkedTreeMap<String, Object>> dataList = (List<LinkedTreeMap<String, Object>>) mapData.get("Table");

                            for (int i = 0; i < dataList.size(); i++) {
                                LinkedTreeMap<String, Object> item = dataList.get(i);

                                // Process SWN ID
                                String swnId = String.valueOf(item.get("SWNID"));
                                // Gson turns JSON numbers into Double, so an id of 12 prints as
                                // "12.0"; splitting on the dot keeps "12". A missing id stays
                                // "null".
                                String cleanSwnId = swnId.split("\\.")[0];
                                swnIds.add(cleanSwnId);

                                // Add other data
                                accusedNames.add(String.valueOf(item.get("AccusedName")));
                                phoneNumbers.add(String.valueOf(item.get("PhoneNo")));
                                addresses.add(String.valueOf(item.get("Address")));
                                executionStatuses.add(String.valueOf(item.get("ExecutionStatus")));
                                genders.add(String.valueOf(item.get("Gender")));
                                executionReasons.add(String.valueOf(item.get("ExecutionReason")));
                                photos.add(String.valueOf(item.get("Photo")));
                                swnTypes.add(String.valueOf(item.get("SWNType")));
                            }

                            // Setup RecyclerView
                            recyclerView.setHasFixedSize(true);
                            // A fresh vertical layout manager is set on each successful load.
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            recyclerView.setAdapter(getAdapter(GE_View_SWN.this));
                            // The adapter receives all nine lists in this order, so each index
                            // must refer to the same row across them.
                            recyclerView.setAdapter(new SwnAdapter(GE_View_SWN.this, swnIds, accusedNames,
                                    phoneNumbers, addresses, genders, executionStatuses,
                                    executionReasons, photos, swnTypes));

                            // The dialog is dismissed only after the adapter is attached, so the
                            // user never sees an empty list while rows are still being prepared.
                            getDialog(GE_View_SWN.this).dismiss();
                        }

                    } catch (Exception e) {
                        // Reached on a response of unexpected shape, such as a failed cast or a
                        // missing "Table"; the screen ends up blank with an error message.
                        getDialog(GE_View_SWN.this).dismiss();
                        e.printStackTrace();
                        recyclerView.setAdapter(null);
                        ToastHelper.show(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // On a network or HTTP error the loader is dismissed, the emptied list is
                    // removed and an error message is shown.
                    getDialog(GE_View_SWN.this).dismiss();
                    retrofitError.printStackTrace();
                    recyclerView.setAdapter(null);
                    ToastHelper.show(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
            });

        } catch (Exception e) {
            // Covers exceptions raised before the request is queued, such as from
            // createApiService; only the dialog is dismissed and no message is shown.
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * Per-user load for logins other than SUPERUSER. It matches loadSwnsWithUserIdThird step for
     * step in clearing, parsing, adapter setup and error handling, so a change to one normally
     * belongs in both.
     */
    @SuppressWarnings("unchecked")
    private void loadSwnsWithUserIdSecond() {
        try {
            dialog.show();

            swnIds.clear();
            accusedNames.clear();
            phoneNumbers.clear();
            addresses.clear();
            executionStatuses.clear();
            genders.clear();
            executionReasons.clear();
            photos.clear();
            swnTypes.clear();

            String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();

            // With user id "7" this sends ("", "7", "", type, filter), where the super-user load
            // sends ("", "", "7", type, filter).
            ApiServiceFactory.createApiService().Get_SWN("", userId, "", userType, selectedType, new Callback<Object>() {
                @Override
                public void success(Object result, Response response) {
                    try {
                        if (result.toString().equals("{ResponseMessage=No Data Found}")) {
                            getDialog(GE_View_SWN.this).dismiss();
                            recyclerView.setAdapter(null);

                            ToastHelper.show(getApplicationContext(), getString(R.string.No_Data_Found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        } else {
                            LinkedTreeMap<String, Object> mapData = (LinkedTreeMap<String, Object>) result;

                            List<LinkedTreeMap<String, Object>> dataList = (List<LinkedTreeMap<String, Object>>) mapData.get("Table");

                            for (int i = 0; i < dataList.size(); i++) {
                                LinkedTreeMap<String, Object> item = dataList.get(i);

                                // Process SWN ID
                                String swnId = String.valueOf(item.get("SWNID"));
                                String cleanSwnId = swnId.split("\\.")[0];
                                swnIds.add(cleanSwnId);

                                // Add other data
                                accusedNames.add(String.valueOf(item.get("AccusedName")));
                                phoneNumbers.add(String.valueOf(item.get("PhoneNo")));
                                addresses.add(String.valueOf(item.get("Address")));
                                executionStatuses.add(String.valueOf(item.get("ExecutionStatus")));
                                genders.add(String.valueOf(item.get("Gender")));
                                executionReasons.add(String.valueOf(item.get("ExecutionReason")));
                                photos.add(String.valueOf(item.get("Photo")));
                                swnTypes.add(String.valueOf(item.get("SWNType")));
                            }

                            // Setup RecyclerView
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            recyclerView.setAdapter(getAdapter(GE_View_SWN.this));
                            recyclerView.setAdapter(new SwnAdapter(GE_View_SWN.this, swnIds, accusedNames,
                                    phoneNumbers, addresses, genders, executionStatuses,
                                    executionReasons, photos, swnTypes));

                            getDialog(GE_View_SWN.this).dismiss();
                        }

                    } catch (Exception e) {
                        getDialog(GE_View_SWN.this).dismiss();
                        e.printStackTrace();
                        recyclerView.setAdapter(null);
                        ToastHelper.show(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    getDialog(GE_View_SWN.this).dismiss();
                    retrofitError.printStackTrace();
                    recyclerView.setAdapter(null);
                    ToastHelper.show(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    // ===== SHOWCASE TUTORIAL METHODS =====

    public void showSpinnerShowcase() {
        // Places the overlay's end button at the bottom-right of the screen.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The target is resolved against this activity's views, which setContentView in onCreate
        // has already created.
        ViewTarget target = new ViewTarget(R.id.spinner, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aaa\u0acd\u0ab0\u0a95\u0abe\u0ab0 \u0aaa\u0ab8\u0a82\u0aa6 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0acb \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_button_design)
                .build();

        showcaseView.setButtonPosition(lps);

        // This listener drives the tutorial chain: when the spinner overlay finishes hiding, the
        // list overlay opens.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {}

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {}

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showRecyclerShowcase();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {}
        });
    }

    /**
     * Second tutorial step, reached only when the spinner overlay finishes hiding; it reuses the
     * same button placement and style.
     */
    public void showRecyclerShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.recyclerView, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0a8f\u0ab8/\u0aa1\u0aac\u0acd\u0ab2\u0acd\u0aaf\u0ac1/\u0a8f\u0aa8 \u0a8f\u0a95\u0acd\u0a9d\u0ac0\u0a95\u0aaf\u0ac1\u0ab6\u0aa8 \u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0ab5\u0abf\u0a97\u0aa4\u0ab5\u0abe\u0ab0 \u0a8f\u0ab8/\u0aa1\u0aac\u0acd\u0ab2\u0acd\u0aaf\u0ac1/\u0a8f\u0aa8 \u0a8f\u0a95\u0acd\u0a9d\u0ac0\u0a95\u0aaf\u0ac1\u0ab6\u0aa8\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_button_design)
                .build();

        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {}

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {}

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Writing the flag only here marks the tutorial done after both steps; commit
                // writes synchronously, so the next onCreate sees it.
                SharedPreferences.Editor editor = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).edit();
                editor.putString("Viewswn", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {}
        });
    }

    // ===== GETTER METHODS =====

    public static Dialog getDialog(GE_View_SWN activity) { return activity.dialog; }

    /**
     * Returns whatever the adapter field holds; the load callbacks install it just before the
     * SwnAdapter, which replaces it on the list.
     */
    public static RecyclerView.Adapter getAdapter(GE_View_SWN activity) { return activity.adapter; }
}
