/*
 * Lists suspicion records fetched through ApiServiceFactory's Get_Suspicious call and shows them
 * in a RecyclerView. At start, the "TYPE" stored in the "LoginData" preferences picks the query.
 * "SUPERUSER" sends the user id as the third argument, and any other type sends it as the second.
 * Both paths first check for an active connection and show a toast if there is none. The
 * response's "Table" rows are copied into parallel string lists that back a SuspiciousAdapter. A
 * progress Dialog covers each request, and a one-time ShowcaseView hint on the list records its
 * dismissal in "ShowcaseData".
 */
package patrolling.gandhidham.eps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import app.main.ApiServiceFactory;
import app.main.SuspiciousAdapter;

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

public class JE_View_Suspicustion extends AppCompatActivity implements OnShowcaseEventListener {

    public RecyclerView suspicionList;
    public RecyclerView.Adapter adapter;
    /**
     * These are parallel lists: position i in names, phones, genders, photos and descriptions all
     * comes from row i of the response. Both load methods clear those five lists and then refill
     * them before the adapter is built.
     */
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> phones = new ArrayList<>();
    public ArrayList<String> genders = new ArrayList<>();
    public ArrayList<String> ids = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> photos = new ArrayList<>();
    public ArrayList<String> descriptions = new ArrayList<>();

    public ShowcaseView showcaseView;
    /**
     * Built once by initProgressDialog. Both load methods call show() on it, so it must exist
     * before any load starts.
     */
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_je__view__suspicustion);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.suspicion));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initRecyclerView();
        // Runs before the load branch below because both load methods show this dialog
        // immediately.
        initProgressDialog();

        // The walkthrough is shown until it has been dismissed once
        SharedPreferences showcase = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
        // The hint shows until its hide callback has stored the string "true" under
        // "ViewSuspicution". A missing key reads as "", so it shows on first launch.
        if (!showcase.getString("ViewSuspicution", "").equals("true")) {
            showViewHint();
        }

        // The user type chooses which query runs. Only the exact text "SUPERUSER" takes the
        // all-records path, and an empty or absent type takes the per-user path.
        SharedPreferences prefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String type = prefs.getString("TYPE", "");
        if (type.equals("SUPERUSER")) {
            loadAllSuspicionsIfOnline(true);
        } else {
            loadUserSuspicionsIfOnline(true);
        }


    }


    @Override
    public void onBackPressed() {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing JE_Dashboard in the task is brought forward
        // and the activities above it are removed. finish then drops this list screen.
        Intent intent = new Intent(getApplicationContext(), JE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();

    }

    public void initRecyclerView() {
        suspicionList = findViewById(R.id.suspicionList);
    }

    /**
     * Loads only when there is an active network that is both available and connected. Otherwise
     * the user sees a toast and no request is made.
     */
    public void loadAllSuspicionsIfOnline(boolean showDialog) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.isConnected()) {
            loadAllSuspicions();

        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Sends Get_Suspicious with the user id and type in the third and fourth arguments and the
     * first two empty. The result is handled asynchronously in the callback.
     */
    public void loadAllSuspicions() {

        try {
            // The lists are cleared before each request so a repeated load does not append the
            // same rows twice.
            names.clear();
            phones.clear();
            genders.clear();
            photos.clear();
            descriptions.clear();


            progressDialog.show();


            // Both values come from "LoginData" and fall back to "" when the key is absent.
            String userId = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "").toString();
            ApiServiceFactory.createService().Get_Suspicious(
                    "",
                    "",
                    userId,
                    userType,
                    new Callback<Object>() {
                        @Override
                        public void success(Object result, Response response) {

                            try {


                                // Detects the server's no-data reply by its printed form. A Gson
                                // map prints its entries as {key=value}, so a body whose only
                                // field is ResponseMessage "No Data Found" matches this text, and
                                // the list is left unchanged.
                                if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                                    ToastHelper.show(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);


                                } else {
                                    suspicionList.setVisibility(View.VISIBLE);

                                    // Any other reply is treated as a JSON object whose "Table"
                                    // entry is a list of row objects. A different shape throws
                                    // here and is reported by the catch below.
                                    LinkedTreeMap ltm = (LinkedTreeMap) result;

                                    List rows = (List) ltm.get("Table");
                                    for (int i = 0; i < rows.size(); i++) {
                                        LinkedTreeMap row = (LinkedTreeMap) rows.get(i);
                                        // String.valueOf turns an absent or JSON-null field into
                                        // the text "null". The details screen compares extras
                                        // against that same text.
                                        names.add(String.valueOf(row.get("Name")));
                                        phones.add(String.valueOf(row.get("PhoneNo")));
                                        genders.add(String.valueOf(row.get("Gender")));
                                        photos.add(String.valueOf(row.get("Photo")));
                                        descriptions.add(String.valueOf(row.get("Description")));
                                    }

                                    suspicionList.setHasFixedSize(true);
                                    suspicionList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    suspicionList.setAdapter(adapter);

                                    // This adapter is built over the freshly filled lists and is
                                    // the one that stays attached to the RecyclerView.
                                    suspicionList.setAdapter(new SuspiciousAdapter(JE_View_Suspicustion.this, names, phones, genders, photos, descriptions));
                                }

                                // The dialog is dismissed on both the no-data and the filled-list
                                // outcomes, and also in the catch. It is therefore closed whenever
                                // this callback finishes.
                                progressDialog.dismiss();

                            } catch (Exception e) {
                                // Parsing or casting errors are shown to the user as the
                                // exception's own text.
                                Toast.makeText(JE_View_Suspicustion.this, e.toString(), Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A failed request is logged and the user is told to try again.
                            error.printStackTrace();
                            Toast.makeText(JE_View_Suspicustion.this, "Unable to load data.Please try again later.", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same connectivity check as loadAllSuspicionsIfOnline before starting the per-user
     * load.
     */
    public void loadUserSuspicionsIfOnline(boolean showDialog) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.isConnected()) {
            loadUserSuspicions();

        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Identical to loadAllSuspicions except that the user id is sent as the second Get_Suspicious
     * argument and the third is left empty. The no-data toast also uses a string resource.
     */
    public void loadUserSuspicions() {

        try {
            names.clear();
            phones.clear();
            genders.clear();
            photos.clear();
            descriptions.clear();


            progressDialog.show();

            String userId = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "").toString();
            String userType = getSharedPreferences("LoginData", MODE_PRIVATE).getString("TYPE", "").toString();
            // The argument order differs from loadAllSuspicions: here the user id fills the second
            // slot and the third is empty, while the type stays fourth.
            ApiServiceFactory.createService().Get_Suspicious(
                    "",
                    userId,
                    "",
                    userType,
                    new Callback<Object>() {
                        @Override
                        public void success(Object result, Response response) {

                            try {


                                if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                                    // The message comes from the no_data_found resource rather
                                    // than a fixed English literal.
                                    ToastHelper.show(getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);


                                } else {
                                    suspicionList.setVisibility(View.VISIBLE);

                                    LinkedTreeMap ltm = (LinkedTreeMap) result;

                                    List rows = (List) ltm.get("Table");
                                    for (int i = 0; i < rows.size(); i++) {
                                        LinkedTreeMap row = (LinkedTreeMap) rows.get(i);
                                        names.add(String.valueOf(row.get("Name")));
                                        phones.add(String.valueOf(row.get("PhoneNo")));
                                        genders.add(String.valueOf(row.get("Gender")));
                                        photos.add(String.valueOf(row.get("Photo")));
                                        descriptions.add(String.valueOf(row.get("Description")));
                                    }

                                    suspicionList.setHasFixedSize(true);
                                    suspicionList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    suspicionList.setAdapter(adapter);

                                    suspicionList.setAdapter(new SuspiciousAdapter(JE_View_Suspicustion.this, names, phones, genders, photos, descriptions));
                                }

                                progressDialog.dismiss();

                            } catch (Exception e) {
                                Toast.makeText(JE_View_Suspicustion.this, e.toString(), Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            error.printStackTrace();
                            Toast.makeText(JE_View_Suspicustion.this, "Unable to load data.Please try again later.", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Targets the suspicion list itself and places the end button at the bottom right through lps,
     * which is applied after build().
     */
    public void showViewHint() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget mShowcaseTarget = new ViewTarget(R.id.suspicionList, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(mShowcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab8\u0acd\u0a95\u0ac7\u0aaa\u0a9f\u0ac0\u0a95\u0ab2 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3\u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0ab5\u0abf\u0a97\u0aa4\u0ab5\u0abe\u0ab0 \u0ab8\u0acd\u0a95\u0ac7\u0aaa\u0a9f\u0ac0\u0a95\u0ab2 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.CustomShowCase)
                .setShowcaseEventListener(this).replaceEndButton(R.layout.showcase_button).build();
        showcaseView.setButtonPosition(lps);


        // Replaces the activity listener that was given to the builder. Its hide callback stores
        // the "ViewSuspicution" flag with a synchronous commit, so the hint is skipped on later
        // launches.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                SharedPreferences.Editor editor = getSharedPreferences("ShowcaseData", MODE_PRIVATE).edit();
                editor.putString("ViewSuspicution", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * requestWindowFeature must come before setContentView, or the window feature cannot be
     * applied. The transparent background leaves only the custom progress layout visible, and
     * outside touches do not close it.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
    }

    /**
     * The activity's own showcase callbacks are empty, because the listener set in showViewHint
     * handles the hide event.
     */
    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow goes through onBackPressed, so it also returns to JE_Dashboard rather than
        // only popping this screen.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
