/*
 * Fetches a list of records from the server with Retrofit and shows them in a RecyclerView through
 * SuspiciousAdapter. onCreate creates the progress dialog, shows a one-time showcase hint, and
 * then picks one of two fetch paths by the stored login TYPE. Each path checks connectivity,
 * clears the five shared parallel lists, calls Get_Suspicious with the login id in a different
 * argument slot, and on success refills the lists from the response's "Table" rows. Both paths
 * share the same lists, dialog and RecyclerView, so only one fetch should be running at a time.
 */
package patrolling.gandhidham_new;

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

import app.report.ApiServiceFactory;
import app.report.SuspiciousAdapter;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

/**
 * Back and up both lead to GE_Dashboard. The class's own showcase callbacks are empty, because the
 * seen flag is written by the listener attached in ShowHint.
 */
public class GE_View_Suspicustion extends AppCompatActivity implements OnShowcaseEventListener{
    public RecyclerView.Adapter adapter;
    /**
     * Created once in progressDialog(), shown when a fetch starts and dismissed on every callback
     * outcome: failure, no data, success or exception.
     */
    public Dialog progressDialog;

    public ShowcaseView showcaseView;
    public void Initialization() {
        recyclerView=(RecyclerView) findViewById(R.id.recycleview);
    }

    /**
     * Fetches only when an active network is reported as both available and connected; otherwise a
     * toast is shown and the lists and screen are left unchanged.
     */
    public void checkNetworkThenFetchByUser(boolean showStatusDialog) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable()
                && activeNetwork.isConnected()) {
            fetchSuspicionsByUser();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The lists are cleared first so that a repeated fetch does not append a second copy of every
     * row.
     */
    public void fetchSuspicionsByUser() {
        try {
            names.clear();
            phones.clear();
            genders.clear();
            photos.clear();
            descriptions.clear();
            // progressDialog must already exist here, which is why onCreate calls progressDialog()
            // before choosing a fetch path.
            progressDialog.show();
            String LoginId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            String LoginType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
            // Retrofit 1 runs this request asynchronously and delivers the callbacks on the
            // Android main thread, so they can update views directly. This path sends the login id
            // as the third argument, leaves the first two empty, and passes the type fourth.
            ApiServiceFactory.createApiService().Get_Suspicious("", "", LoginId, LoginType, new Callback<Object>() {
            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                Toast.makeText(GE_View_Suspicustion.this, "Unable to load data. Please try again later.", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
            @Override
            public void success(Object result, Response response) {
                try {
                    // An empty result is detected by text: a body such as {"ResponseMessage":"No
                    // Data Found"}, parsed by Gson into a map, prints as {ResponseMessage=No Data
                    // Found}.
                    if (result.toString().contains("{ResponseMessage=No Data Found}")){
                        ToastHelper.show(getApplicationContext(),"No Data Found",Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
                    }else {
                        recyclerView.setVisibility(View.VISIBLE);
                        // Otherwise the body is expected to be a JSON object whose "Table" array
                        // Gson parses into a list of string-keyed maps.
                        List<Map<String, Object>> rows = (List<Map<String, Object>>) ((LinkedTreeMap) (result)).get("Table");
                        for (int i = 0; i < rows.size(); i++) {
                            Map<String, Object> row = rows.get(i);
                            // Each row appends one entry to every list, so index i in all five
                            // lists describes the same record; String.valueOf turns a missing or
                            // JSON-null field into the text "null", which the details screen then
                            // blanks out.
                            names.add(String.valueOf(row.get("Name")));
                            phones.add(String.valueOf(row.get("PhoneNo")));
                            genders.add(String.valueOf(row.get("Gender")));
                            photos.add(String.valueOf(row.get("Photo")));
                            descriptions.add(String.valueOf(row.get("Description")));
                        }

                        recyclerView.setHasFixedSize(true);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setAdapter(adapter);
                        // The adapter receives these same list instances, so clearing them at the
                        // next fetch also changes what this adapter holds.
                        final SuspiciousAdapter suspiciousAdapter = new SuspiciousAdapter(GE_View_Suspicustion.this, names, phones, genders, photos,descriptions);
                        recyclerView.setAdapter(suspiciousAdapter);
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(GE_View_Suspicustion.this, e.toString(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        });

        }

        catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Same connectivity check as checkNetworkThenFetchByUser, but it starts the by-type fetch.
     */
    public void  checkNetworkThenFetchByType(boolean showStatusDialog) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable()
                && activeNetwork.isConnected()) {
            fetchSuspicionsByType();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Identical to fetchSuspicionsByUser except that the login id goes in the second argument,
     * with the third left empty.
     */
    public void fetchSuspicionsByType() {
        try {
            names.clear();
            phones.clear();
            genders.clear();
            photos.clear();
            descriptions.clear();
            progressDialog.show();
            String loginId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
            String loginType = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
            ApiServiceFactory.createApiService().Get_Suspicious("", loginId, "", loginType, new Callback<Object>() {
                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    Toast.makeText(GE_View_Suspicustion.this, "Unable to load data. Please try again later.", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
                @Override
                public void success(Object result, Response response) {
                    try {

                        if (result.toString().contains("{ResponseMessage=No Data Found}")){
                            // This path shows the localized no-data string, where the by-user path
                            // shows a fixed English text.
                            ToastHelper.show(getApplicationContext(),getString(R.string.no_data_found),Toast.LENGTH_SHORT,ToastHelper.TYPE_ERROR);
                        }else {
                            recyclerView.setVisibility(View.VISIBLE);
                            List<Map<String, Object>> rows = (List<Map<String, Object>>) ((LinkedTreeMap) (result)).get("Table");
                            for (int i = 0; i < rows.size(); i++) {
                                Map<String, Object> row = rows.get(i);
                                names.add(String.valueOf(row.get("Name")));
                                phones.add(String.valueOf(row.get("PhoneNo")));
                                genders.add(String.valueOf(row.get("Gender")));
                                photos.add(String.valueOf(row.get("Photo")));
                                descriptions.add(String.valueOf(row.get("Description")));
                            }

                            recyclerView.setHasFixedSize(true);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(adapter);
                            final SuspiciousAdapter suspiciousAdapter = new SuspiciousAdapter(GE_View_Suspicustion.this, names, phones, genders, photos,descriptions);
                            recyclerView.setAdapter(suspiciousAdapter);
                        }
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        Toast.makeText(GE_View_Suspicustion.this, e.toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * The fetch methods fill these lists in parallel, one entry per row in each, and hand them to
     * SuspiciousAdapter in the order names, phones, genders, photos, descriptions.
     */
    public ArrayList<String> phones = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<String>();
    public ArrayList<String> genders = new ArrayList<String>();
    public ArrayList<String> country = new ArrayList<String>();
    public ArrayList<String> street = new ArrayList<String>();
    public ArrayList<String> photos = new ArrayList<String>();
    public ArrayList<String> descriptions = new ArrayList<String>();

    public RecyclerView recyclerView;

    /**
     * Same showcase pattern as the details screen, but it targets the RecyclerView and stores its
     * seen flag under ViewSuspicution.
     */
    public void ShowHint(){
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        showcaseView=new ShowcaseView.Builder(GE_View_Suspicustion.this)
                .withMaterialShowcase()
                .setTarget(new ViewTarget(R.id.recycleview,GE_View_Suspicustion.this))
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab8\u0acd\u0a95\u0ac7\u0aaa\u0a9f\u0ac0\u0a95\u0ab2 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3\u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0ab5\u0abf\u0a97\u0aa4\u0ab5\u0abe\u0ab0 \u0ab8\u0acd\u0a95\u0ac7\u0aaa\u0a9f\u0ac0\u0a95\u0ab2 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(GE_View_Suspicustion.this)
                .replaceEndButton(2131493245)
                .build();

        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                // Writing "true" here makes the check in onCreate skip the hint on later launches.
                SharedPreferences preferences = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("ViewSuspicution", "true");
                editor.commit();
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
        });
    }

    /**
     * Builds a borderless, title-less dialog from progress_layout that cannot be closed by
     * touching outside it. requestWindowFeature must be called before setContentView, because
     * Android rejects window features once content has been added.
     */
    public void  progressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_layout);

    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the up arrow through onBackPressed so that both exits go to GE_Dashboard.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent(getApplicationContext(),GE_Dashboard.class);
        // CLEAR_TOP brings an existing dashboard in the back stack forward and removes the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ge_view_suspicustion);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_activity_view_suspicion));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Initialization();
        // The dialog must be created before a fetch starts, because both fetch methods call show()
        // on it.
        progressDialog();
        SharedPreferences prefs = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
        // A missing key reads as "", so the hint shows until it has been hidden once.
        String tutorialSeen = prefs.getString("ViewSuspicution", "");
        if (!tutorialSeen.equals("true")) {
            ShowHint();
        }
        SharedPreferences preferences = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // Only the exact TYPE "SUPERUSER" takes the by-user path; any other value, including an
        // empty or missing one, takes the by-type path.
        if(preferences.getString("TYPE","").equals("SUPERUSER")){
            checkNetworkThenFetchByUser(true);
        }else {
            checkNetworkThenFetchByType(true);
        }
    }

    /**
     * Empty; the hint's hide handling lives in the anonymous listener set in ShowHint.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }
}
