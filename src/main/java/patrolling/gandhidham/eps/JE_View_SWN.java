/*
 * Shows a list of SWN records from the server, filtered by a type picked in a spinner. Each
 * spinner selection sets selected_type, reads the stored role, and picks the superuser or user
 * fetch; both fetches first check for a connected network. A fetch clears nine parallel lists,
 * calls Get_SWN, fills the lists row by row from the reply's "Table" and hands them to SwnAdapter.
 * A loading dialog is shown before each request and dismissed on each outcome. On first use two
 * guide overlays run in turn, spinner then list, and the second saves a flag so neither shows
 * again.
 */
package patrolling.gandhidham.eps;

import app.main.ApiServiceFactory;
import app.main.SwnAdapter;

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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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

public class JE_View_SWN extends AppCompatActivity implements OnShowcaseEventListener {

    /**
     * Nine parallel lists with one entry per record at the same index; both fetch loops add to all
     * nine for every row, so they stay the same length, and adding a field means changing both
     * loops and both SwnAdapter calls.
     */
    public ArrayList<String> swnids = new ArrayList<>();
    public ArrayList<String> accusedname = new ArrayList<>();
    public ArrayList<String> photo = new ArrayList<>();
    public ArrayList<String> swntype = new ArrayList<>();
    public ArrayList<String> mobileno = new ArrayList<>();
    public ArrayList<String> address = new ArrayList<>();
    public ArrayList<String> reason = new ArrayList<>();
    public ArrayList<String> gender = new ArrayList<>();
    public ArrayList<String> status = new ArrayList<>();
    public Toolbar toolbar;


    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    /**
     * Loading overlay built once by setupLoadingDialog; both fetches call show() on it before
     * anything else, so it must exist before the first spinner selection.
     */
    public Dialog dialog;

    // For Spinner Selections
    public Spinner select_spin;
    /**
     * Spinner labels; position 0 is a placeholder that means no type filter.
     */
    public ArrayList<String> TypeList = new ArrayList<>();
    /**
     * Sent to Get_SWN as the type filter; it is "" while the placeholder is selected.
     */
    public String selected_type = "";

    /**
     * Holds whichever guide overlay was built last; the spinner overlay's reference is replaced
     * when the list overlay is built.
     */
    public ShowcaseView showcaseView;


    /**
     * Returns to JE_Dashboard; FLAG_ACTIVITY_CLEAR_TOP clears activities above a dashboard already
     * in the task instead of stacking another one on top.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), JE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }


    /**
     * Views and the dialog are bound before the showcase and the spinner listener are set up,
     * because the overlays target select_spin and the fetches use recyclerView and dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_je_view_swn);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(getString(R.string.view_swn_name));

        bindViews();
        setupLoadingDialog();

        // "Viewswn" is written only when the second (list) overlay hides, so leaving during the
        // spinner overlay brings the whole tour back on the next launch.
        SharedPreferences myPrefs = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
        String Viewswn = myPrefs.getString("Viewswn", "");
        if (!Viewswn.equals("true")) {
            showSpinnerShowcase();
        }

        // Options for the type Spinner
        TypeList.add("Select Type");
        TypeList.add("Summons");
        TypeList.add("Warrant");
        TypeList.add("Notice");

        // Each label is laid out with R.layout.spinner_item; the adapter reads TypeList, so the
        // four labels must be added before this point.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_item, TypeList);
        select_spin.setAdapter(spinnerArrayAdapter);
        // This handler drives every load: each selection, including the initial one Android
        // reports for position 0, triggers a new server fetch with the current filter.
        select_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: choosing "Warrant" at position 2 sets selected_type to "Warrant";
                // returning to position 0 sets it back to "" rather than to the "Select Type"
                // label.
                if (select_spin.getSelectedItemPosition() == 0)
                    selected_type = "";
                else {
                    selected_type = TypeList.get(position);
                }
                // The role is re-read on every selection; only the exact string "SUPERUSER" takes
                // the superuser path, and any other value, including a missing one that defaults
                // to "", uses the user path.
                SharedPreferences myPref = getSharedPreferences("LoginData", MODE_PRIVATE);
                String role = myPref.getString("TYPE", "");
                if (role.equals("SUPERUSER"))
                    checkAndFetchSuperUserSwn(true);
                else
                    checkAndFetchUserSwn(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Fetches only when an active network is reported available and connected; otherwise it shows
     * a toast and leaves the current list on screen untouched.
     */
    public void checkAndFetchSuperUserSwn(boolean flag) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
        {
            fetchSuperUserSwn();
        }
        else
            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
    }


    /**
     * Sends the user id as Get_SWN's third argument with the first two empty, whereas fetchUserSwn
     * sends it as the second; role and selected_type are sent the same way by both.
     */
    public final void fetchSuperUserSwn() {
        try {
            dialog.show();

            // For Clearing previous data
            swnids.clear();
            accusedname.clear();
            mobileno.clear();
            address.clear();
            status.clear();
            reason.clear();
            gender.clear();
            photo.clear();
            swntype.clear();

            SharedPreferences myPrefs = getSharedPreferences("LoginData", MODE_PRIVATE);
            String userid = myPrefs.getString("UserId", "").toString();
            SharedPreferences myPref = getSharedPreferences("LoginData", MODE_PRIVATE);
            String role = myPref.getString("TYPE", "").toString();
            // Asynchronous call; success and failure run later, and each path below must dismiss
            // the dialog shown above.
            ApiServiceFactory.createService().Get_SWN("", "", userid, role,selected_type, new Callback< Object >() {
                @Override
                public void success(Object object, Response response) {
                    try {
                        // The no-data reply is recognized by the map's toString form with a single
                        // ResponseMessage entry; setting a null adapter empties the list shown for
                        // the previous filter.
                        if (object.toString().equals("{ResponseMessage=No Data Found}")) {
                            dialog.dismiss();
                            recyclerView.setAdapter(null);
                            ToastHelper.show(getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        } else {
                            LinkedTreeMap<String,Object> linkedTreeMap = (LinkedTreeMap< String, Object >) object;
                            // "Table" holds one map per record. A missing key or a different shape
                            // throws, and the catch below dismisses the loader and shows a message.
                            List<LinkedTreeMap<String,Object>> rows = (List< LinkedTreeMap<String,Object> >) linkedTreeMap.get("Table");// give the list of attributes
                            // An empty "Table" adds no rows and still installs an adapter over
                            // empty lists.
                            for (int i = 0; i < rows.size(); i++)
                            {
                                LinkedTreeMap row = rows.get(i);

                                // Gson parses a bare JSON number as a Double, so an id of 1234
                                // becomes "1234.0"; splitting on an escaped dot (split takes a
                                // regex) keeps "1234".
                                String swnid = String.valueOf(row.get("SWNID"));
                                String[] split_string = swnid.split("\\.");
                                swnids.add(split_string[0]);

                                // String.valueOf turns a missing or JSON-null field into the text
                                // "null", the same text JE_View_SWN_Details treats as blank.
                                accusedname.add(String.valueOf(row.get("AccusedName")));
                                mobileno.add(String.valueOf(row.get("PhoneNo")));
                                address.add(String.valueOf(row.get("Address")));
                                status.add(String.valueOf(row.get("ExecutionStatus")));
                                gender.add(String.valueOf(row.get("Gender")));
                                reason.add(String.valueOf(row.get("ExecutionReason")));
                                photo.add(String.valueOf(row.get("Photo")));
                                swntype.add(String.valueOf(row.get("SWNType")));
                            }

                            // The layout manager is set on each successful load rather than once
                            // in onCreate.
                            recyclerView.setHasFixedSize(true);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                            // Constructor arguments run ids, name, mobile, address, gender,
                            // status, reason, photo, type, which is not the order the lists are
                            // filled in; keep the positions matched to SwnAdapter's parameters.
                            recyclerView.setAdapter(new SwnAdapter(
                                    JE_View_SWN.this,
                                    swnids,
                                    accusedname,
                                    mobileno,
                                    address,
                                    gender,
                                    status,
                                    reason,
                                    photo,
                                    swntype));

                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        dialog.dismiss();
                        recyclerView.setAdapter(null);
                        Toast.makeText(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    dialog.dismiss();
                    retrofitError.printStackTrace();
                    recyclerView.setAdapter(null);
                    Toast.makeText(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * Same connectivity check as the superuser variant; with no connected network it only shows a
     * toast.
     */
    public void checkAndFetchUserSwn(boolean b) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
        {
            fetchUserSwn();
        }
        else
            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same flow as fetchSuperUserSwn except the user id goes in Get_SWN's second argument and the
     * third stays empty; parsing and display are identical, so a change to one usually belongs in
     * both.
     */
    public final void fetchUserSwn() {
        try {
            dialog.show();

            // For Clearing previous data
            swnids.clear();
            accusedname.clear();
            mobileno.clear();
            address.clear();
            status.clear();
            reason.clear();
            gender.clear();
            photo.clear();
            swntype.clear();

            SharedPreferences myPrefs = getSharedPreferences("LoginData", MODE_PRIVATE);
            String userid = myPrefs.getString("UserId", "").toString();
            SharedPreferences myPref = getSharedPreferences("LoginData", MODE_PRIVATE);
            String role = myPref.getString("TYPE", "").toString();
            ApiServiceFactory.createService().Get_SWN("", userid, "", role,selected_type, new Callback<Object>() {
                @Override
                public void success(Object object, Response response) {
                    try {
                        // Same no-data match; any other reply is parsed as a map holding "Table".
                        if (object.toString().equals("{ResponseMessage=No Data Found}")) {
                            dialog.dismiss();
                            recyclerView.setAdapter(null);
                            ToastHelper.show(getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        } else {
                            LinkedTreeMap<String,Object> linkedTreeMap = (LinkedTreeMap< String, Object >) object;
                            List<LinkedTreeMap<String,Object>> rows = (List< LinkedTreeMap<String,Object> >) linkedTreeMap.get("Table");
                            for (int i = 0; i < rows.size(); i++)
                            {
                                LinkedTreeMap row = rows.get(i);

                                // Drops the ".0" that Gson's Double parsing adds, as in the
                                // superuser fetch.
                                String swnid = String.valueOf(row.get("SWNID"));
                                String[] split_string = swnid.split("\\.");
                                swnids.add(split_string[0]);

                                accusedname.add(String.valueOf(row.get("AccusedName")));
                                mobileno.add(String.valueOf(row.get("PhoneNo")));
                                address.add(String.valueOf(row.get("Address")));
                                status.add(String.valueOf(row.get("ExecutionStatus")));
                                gender.add(String.valueOf(row.get("Gender")));
                                reason.add(String.valueOf(row.get("ExecutionReason")));
                                photo.add(String.valueOf(row.get("Photo")));
                                swntype.add(String.valueOf(row.get("SWNType")));
                            }

                            recyclerView.setHasFixedSize(true);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setAdapter(new SwnAdapter(
                                    JE_View_SWN.this,
                                    swnids,
                                    accusedname,
                                    mobileno,
                                    address,
                                    gender,
                                    status,
                                    reason,
                                    photo,
                                    swntype));

                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        dialog.dismiss();
                        recyclerView.setAdapter(null);
                        Toast.makeText(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    dialog.dismiss();
                    retrofitError.printStackTrace();
                    recyclerView.setAdapter(null);
                    Toast.makeText(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * Second guide overlay, aimed at the list with its button pinned bottom-right by lps; only the
     * spinner overlay's hide handler starts it.
     */
    public void showRecyclerShowcase() {
        final RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ViewTarget target = new ViewTarget(R.id.recyclerView, JE_View_SWN.this);

        showcaseView = new ShowcaseView.Builder(JE_View_SWN.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0a8f\u0ab8/\u0aa1\u0aac\u0acd\u0ab2\u0acd\u0aaf\u0ac1/\u0a8f\u0aa8 \u0a8f\u0a95\u0acd\u0a9d\u0ac0\u0a95\u0aaf\u0ac1\u0ab6\u0aa8 \u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0ab5\u0abf\u0a97\u0aa4\u0ab5\u0abe\u0ab0 \u0a8f\u0ab8/\u0aa1\u0aac\u0acd\u0ab2\u0acd\u0aaf\u0ac1/\u0a8f\u0aa8 \u0a8f\u0a95\u0acd\u0a9d\u0ac0\u0a95\u0aaf\u0ac1\u0ab6\u0aa8\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.ShowcaseTheme)
                .setShowcaseEventListener(JE_View_SWN.this)
                .replaceEndButton(R.layout.button)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Saving "Viewswn" as "true" after the last overlay is what makes onCreate skip
                // the tour later; commit() writes before returning.
                SharedPreferences myPrefs = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
                // get My preferences editor
                SharedPreferences.Editor editor = myPrefs.edit();
                //set value in editor
                editor.putString("Viewswn", "true");
                //commit your values
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * First guide overlay, aimed at select_spin; when it has finished hiding it starts the list
     * overlay, so the two run one after the other.
     */
    public void showSpinnerShowcase() {
        final RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        //Set ShowcaseTarget to spinner one by one.
        ViewTarget target = new ViewTarget(R.id.select_spin, JE_View_SWN.this);

        showcaseView = new ShowcaseView.Builder(JE_View_SWN.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aaa\u0acd\u0ab0\u0a95\u0abe\u0ab0 \u0aaa\u0ab8\u0a82\u0aa6 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0acb \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.ShowcaseTheme)
                .setShowcaseEventListener(JE_View_SWN.this)
                .replaceEndButton(R.layout.button)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Starts the list overlay only after this one is fully hidden, so the two never
                // show at once.
                showRecyclerShowcase();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Must run before the spinner setup and any fetch, since both use these fields.
     */
    public void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        select_spin = findViewById(R.id.select_spin);
    }

    /**
     * requestWindowFeature has to come before setContentView, or Android throws; the transparent
     * background leaves only loader_layout visible, and outside touches do not close it.
     */
    public void setupLoadingDialog() {
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loader_layout);
    }

    /**
     * Empty callbacks required by OnShowcaseEventListener; the work happens in the listeners
     * attached to each overlay.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    /**
     * The toolbar up arrow takes the same route as back, to the dashboard.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
