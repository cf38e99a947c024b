/*
 * Shows the signed-in account's list of suspicious-person records, loaded from a web service.
 * onCreate sets up the layout, the recycler view and a progress dialog, then reads the stored user
 * type and picks one of two fetch paths. A super user's request sends the stored id as
 * SuperUserID; anyone else's sends it as UserID. Each path checks connectivity, shows the dialog
 * and posts the request; the reply either clears the list or is parsed with Gson into a table
 * response whose rows feed a SuspiciousAdapter. A separate method can show a tutorial overlay over
 * the list and records in preferences once it has been dismissed.
 */
package patrolling.DradeVex;

import app.handlepath.model.SuspiciousPersonTableResponse;
import app.model.SuspiciousPerson;
import app.sellelor.ActivityHelper;
import adapters2.SuspiciousAdapter;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VE_View_Suspicustion extends AppCompatActivity implements OnShowcaseEventListener{
    public RecyclerView.Adapter adapter;
    public Dialog progressDialog;

    public ShowcaseView showcaseView;
    /**
     * Rows from the most recent successful response; replaced on every successful fetch and handed
     * directly to the adapter.
     */
    public List<SuspiciousPerson> items;
    public RecyclerView recyclerView;
    public SuspiciousPersonTableResponse response;
    /**
     * Per-column lists; each fetch clears five of them before its request is sent.
     */
    public ArrayList<String> l_suspicious_id = new ArrayList<String>();
    public ArrayList<String> l_caption = new ArrayList<String>();
    public ArrayList<String> l_date = new ArrayList<String>();
    public ArrayList<String> l_owner_name = new ArrayList<String>();
    public ArrayList<String> l_note = new ArrayList<String>();
    public ArrayList<String> l_photo = new ArrayList<String>();
    public ArrayList<String> l_distance = new ArrayList<String>();

    /**
     * Must run before any fetch, because both response callbacks call methods on recyclerView.
     */
    public void findRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * The network counts as connected only when an active network exists and reports both
     * available and connected; a null active network, as with no connection, falls to the toast.
     * In that case no request is sent and the progress dialog is never shown.
     */
    public void fetchBySuperUserIfOnline(boolean restore) {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isAvailable() && activeNetwork.isConnected();
        if (isConnected) {
            fetchBySuperUser();
        } else {
            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs initProgressDialog to have run first, since it shows progressDialog before the
     * request. The id and type come from the LoginData preferences, and each defaults to an empty
     * string when missing.
     */
    public void fetchBySuperUser() {
        l_suspicious_id.clear();
        l_caption.clear();
        l_date.clear();
        l_photo.clear();
        l_distance.clear();
        progressDialog.show();
        String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
        String s_user_type = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
        // Only SuperUserID carries the stored id; SuspiciousID and UserID are sent empty. This is
        // the single request difference from fetchByUser.
        AndroidNetworking.post("http://patrol-portal.example/Patrol_WebService.asmx/Get_Suspicious")
                .addBodyParameter("SuspiciousID","")
                .addBodyParameter("UserID","")
                .addBodyParameter("SuperUserID",userId)
                .addBodyParameter("UserType",s_user_type)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // An empty result is recognised by exact text comparison of the serialised reply,
                // so a reply with any other shape or extra fields goes to the parsing branch.
                if (jsonObject.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                    // Removing the adapter clears rows left from an earlier successful load, so
                    // stale entries are not shown with the no-data toast.
                    recyclerView.setAdapter(null);
                    ToastHelper.show(getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    // The reply is turned back into text and parsed into the response model; its
                    // table becomes the adapter's item list.
                    response = new Gson().fromJson(jsonObject.toString(), SuspiciousPersonTableResponse.class);
                    items = response.getTable();
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    recyclerView.setAdapter(adapter);
                    recyclerView.setAdapter(new SuspiciousAdapter(VE_View_Suspicustion.this, items));
                }
                // Dismissed after either branch, so the dialog closes whether or not rows were
                // found.
                progressDialog.dismiss();
            }

            @Override
            public void onError(ANError anError) {
                // The dialog is closed first so a failed request never leaves the screen blocked;
                // the error is logged and a generic toast is shown.
                progressDialog.dismiss();
                anError.printStackTrace();
                Log.d("Data", "" + anError);
                Toast.makeText(getApplicationContext(),"Unable to load data. Please try again later.",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same connectivity rule as fetchBySuperUserIfOnline, leading to the per-user fetch.
     */
    public void fetchByUserIfOnline(boolean restore) {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isAvailable() && activeNetwork.isConnected();
        if (isConnected) {
            fetchByUser();
        } else {
            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later.",Toast.LENGTH_SHORT).show();
        }
    }

    public void fetchByUser() {
        l_suspicious_id.clear();
        l_caption.clear();
        l_date.clear();
        l_photo.clear();
        l_distance.clear();
        progressDialog.show();
        String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "").toString();
        String s_user_type = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
        // Here UserID carries the stored id and SuperUserID is empty; the rest of the request and
        // the reply handling match fetchBySuperUser.
        AndroidNetworking.post("http://patrol-portal.example/Patrol_WebService.asmx/Get_Suspicious")
                .addBodyParameter("SuspiciousID","")
                .addBodyParameter("UserID",userId)
                .addBodyParameter("SuperUserID","")
                .addBodyParameter("UserType",s_user_type)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Same empty-result text check as the super-user path.
                if (jsonObject.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                    recyclerView.setAdapter(null);
                    ToastHelper.show(getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    response = new Gson().fromJson(jsonObject.toString(), SuspiciousPersonTableResponse.class);
                    items = response.getTable();
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    recyclerView.setAdapter(adapter);
                    recyclerView.setAdapter(new SuspiciousAdapter(VE_View_Suspicustion.this, items));
                }
                progressDialog.dismiss();
            }

            @Override
            public void onError(ANError anError) {
                progressDialog.dismiss();
                anError.printStackTrace();
                Log.d("Data", "" + anError);
                Toast.makeText(getApplicationContext(),"Unable to load data. Please try again later.",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Back always leads to the dashboard. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an
     * existing dashboard in the task, and this activity then finishes itself.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), VE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The action-bar up arrow is sent through onBackPressed, so it reaches the dashboard
            // by the same route as the back key.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.init(this);
        setContentView(R.layout.suspicution);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.view_suspicution_label));
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The order matters: the recycler view and the dialog must exist before the fetch below,
        // which shows the dialog and fills the view from its callbacks.
        findRecyclerView();
        initProgressDialog();
        String s_user_type = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE", "").toString();
        // Only an exact "SUPERUSER" takes the super-user path; any other value, including the
        // empty default, fetches by user id.
        if (s_user_type.equals("SUPERUSER")) {
            fetchBySuperUserIfOnline(true);
        } else {
            fetchByUserIfOnline(true);
        }

    }



    /**
     * Builds a tutorial overlay that targets the recycler view and places its end button at the
     * bottom right, using the layout params prepared here.
     */
    public void showShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.recyclerView, this);
        // The builder registers the activity as listener, but the activity's own callbacks are
        // empty; the work is done by the anonymous listener attached below.
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં સ્કેપટીકલ નિરીક્ષણનું લિસ્ટ દેખાશે અને તેના પર ક્લિક કરી વિગતવાર સ્કેપટીકલ નિરીક્ષણની માહિતી જોઈ શકો છો.")
                .setStyle(R.style.CustomShowcaseThemeLong).setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_showcaseview)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Remember that the tutorial for this screen has been seen
                SharedPreferences.Editor editor = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).edit();
                // Saved in the ShowcaseData preferences under ViewSuspicution as the string
                // "true", not a boolean, so any reader has to compare strings. commit writes it
                // synchronously before returning.
                editor.putString("ViewSuspicution", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    /**
     * These empty callbacks exist only to satisfy OnShowcaseEventListener, which the activity
     * implements.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    /**
     * The transparent window background leaves only the layout_progress content visible, and
     * touches outside the dialog do not dismiss it. requestWindowFeature is called before
     * setContentView because Android requires window features to be requested before content is
     * added.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.layout_progress);
    }
}
