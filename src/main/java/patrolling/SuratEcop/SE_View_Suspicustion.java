/*
 * Shows a list of suspicious-person records from a web service. The account type in the LoginData
 * preferences decides which query is sent. onCreate binds the RecyclerView and builds the progress
 * dialog before checking connectivity, because each load method shows that dialog and then fills
 * the list. Both load paths call the same Get_Suspicious endpoint and differ only in whether the
 * stored UserId goes in the UserID or the SuperUserID parameter. Gson parses the JSON reply into
 * SuspiciousPersonRecord objects for SuspicionListAdapter, and both the back key and the
 * action-bar up button return to the patrolling dashboard.
 */
package patrolling.SuratEcop;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SuspicionListAdapter;
import app.sellelor.ActivityHelper;
import app.records.SuspiciousPersonRecord;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

import toast.ToastHelper;

import response.SuspiciousResponse;

/**
 * The activity also acts as a ShowcaseView event listener, but its own four callbacks at the end
 * of the class are empty.
 */
public class SE_View_Suspicustion extends AppCompatActivity implements OnShowcaseEventListener {


    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView;
    public ArrayList<String> idList=new ArrayList<>();
    public ArrayList<String> nameList=new ArrayList<>();
    public ArrayList<String>addressList=new ArrayList<>();
    public ArrayList<String>dateList=new ArrayList<>();
    public ArrayList<String>statusList=new ArrayList<>();
    public ArrayList<String>photoList=new ArrayList<>();
    public ArrayList<String>remarkList=new ArrayList<>();

    public Dialog progressDialog;

    public void initRecyclerView(){
        recyclerView = findViewById(R.id.suspicionRecyclerView);
    }

    /**
     * Holds the last successful parse; it is replaced on each reply that has data and left
     * unchanged on the no-data and error paths.
     */
    public SuspiciousResponse suspiciousResponse;
    public List<SuspiciousPersonRecord> suspiciousList;

    /**
     * Requests data only when getActiveNetworkInfo returns a network that is both available and
     * connected; a null result, as with no active network, shows a toast and sends no request.
     */
    public void checkNetworkAndLoadSuperUser(boolean isSelected){
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if ((info != null) && info.isAvailable() && info.isConnected()){
            loadSuperUserSuspicious();
        }else{
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadSuperUserSuspicious(){
        idList.clear();
        nameList.clear();
        addressList.clear();
        photoList.clear();
        remarkList.clear();

        // setupDialog must have run first or progressDialog is null here; both onResponse and
        // onError dismiss it, so the dialog never outlives a finished request.
        progressDialog.show();

        // Missing preference keys read as an empty string, so with no stored login the request
        // goes out with an empty SuperUserID.
        String superuserId = getSharedPreferences("LoginData",Context.MODE_PRIVATE).getString("UserId","").toString();
        String Type = getSharedPreferences("LoginData",Context.MODE_PRIVATE).getString("TYPE","").toString();
        // Super-user query: SuspiciousID and UserID are left blank and SuperUserID carries the
        // stored id, while UserType passes the stored type.
        AndroidNetworking.get("https://service.example/WebService.asmx/Get_Suspicious")
                .addQueryParameter("SuspiciousID","")
                .addQueryParameter("UserID","")
                .addQueryParameter("SuperUserID",superuserId)
                .addQueryParameter("UserType",Type)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The whole serialized object is compared, so only a reply whose sole
                        // member is ResponseMessage with "No Data Found" counts as empty; a reply
                        // with any extra field falls through to the Gson branch. Setting a null
                        // adapter clears rows left from an earlier load.
                        if(response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")){
                            recyclerView.setAdapter(null);
                            ToastHelper.showToast(getApplicationContext(), getString(R.string.no_data_str), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }else {
                            Gson gson = new Gson();
                            // Gson maps the reply onto SuspiciousResponse, and getRecords supplies
                            // the list the adapter shows.
                            suspiciousResponse = gson.fromJson(response.toString(), SuspiciousResponse.class);
                            suspiciousList = suspiciousResponse.getRecords();
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            recyclerView.setAdapter(adapter);
                            // A new adapter is built for every reply, so each reload rebuilds the
                            // rows from the fresh record list, with the activity as its context.
                            recyclerView.setAdapter(new SuspicionListAdapter(SE_View_Suspicustion.this, suspiciousList));
                        }
                        // Runs after either branch, so the dialog closes whether data arrived or
                        // not.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the list keeps whatever adapter it already had; the error is
                        // logged and the user is told.
                        progressDialog.dismiss();
                        anError.printStackTrace();
                        Log.d("Data",""+anError);
                        Toast.makeText(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same connectivity gate as checkNetworkAndLoadSuperUser, but it leads to the per-user query.
     */
    public void checkNetworkAndLoadUser(boolean isSelected){
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if ((info != null) && info.isAvailable() && info.isConnected()){
            loadUserSuspicious();
        }else{
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadUserSuspicious(){
        idList.clear();
        nameList.clear();
        addressList.clear();
        photoList.clear();
        remarkList.clear();

        progressDialog.show();

        String Id = getSharedPreferences("LoginData",Context.MODE_PRIVATE).getString("UserId","").toString();
        String Type = getSharedPreferences("LoginData",Context.MODE_PRIVATE).getString("TYPE","").toString();
        // Per-user query: UserID carries the stored id and SuperUserID is blank, the reverse of
        // the super-user request; the stored type still goes in UserType.
        AndroidNetworking.get("https://service.example/WebService.asmx/Get_Suspicious")
                .addQueryParameter("SuspiciousID","")
                .addQueryParameter("UserID",Id)
                .addQueryParameter("SuperUserID","")
                .addQueryParameter("UserType",Type)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Same exact-text match as the super-user path; any other reply body is
                        // parsed as records.
                        if(response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")){
                            recyclerView.setAdapter(null);
                            ToastHelper.showToast(getApplicationContext(), getString(R.string.no_data_str), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        }else {
                            Gson gson = new Gson();
                            suspiciousResponse = gson.fromJson(response.toString(), SuspiciousResponse.class);
                            suspiciousList = suspiciousResponse.getRecords();
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            recyclerView.setAdapter(adapter);
                            recyclerView.setAdapter(new SuspicionListAdapter(SE_View_Suspicustion.this, suspiciousList));
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Mirrors the super-user error handling: the dialog closes, the current
                        // list stays, and the error is logged and shown as a toast.
                        progressDialog.dismiss();
                        anError.printStackTrace();
                        Log.d("Data",""+anError);
                        Toast.makeText(getApplicationContext(), "Unable to load data. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public ShowcaseView showcaseView;

    /**
     * Builds a material-style overlay that highlights the recycler view with a custom end button
     * and a fixed content text.
     */
    public void setupShowcase(){

        // These params place the end button at the bottom-right corner of its parent, sized to its
        // content.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.suspicionRecyclerView,this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં સ્કેપટીકલ નિરીક્ષણનું લિસ્ટ દેખાશે અને તેના પર ક્લિક કરી વિગતવાર સ્કેપટીકલ નિરીક્ષણની માહિતી જોઈ શકો છો.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_show_case_button)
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
                // Remember that the tutorial overlay has been shown
                SharedPreferences prefs = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // The flag is stored as the string "true" rather than a boolean, so readers must
                // use getString; commit writes it synchronously before returning.
                editor.putString("ViewSuspicution", "true");
                editor.commit();

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });


    }

    public void setupDialog(){
        progressDialog = new Dialog(this);
        // The transparent background lets the progress layout float over the list without a window
        // frame.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Tapping outside cannot dismiss the dialog, so it stays up until the request finishes.
        progressDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content has been added.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog);
    }

    @Override
    public void onBackPressed() {
        // With CLEAR_TOP, a dashboard already in the back stack is brought forward and the
        // activities above it are removed, instead of a second copy being stacked.
        Intent intent = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(SE_View_Suspicustion.this);
        setContentView(R.layout.activity_se_view__suspicustion);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.se_view_suspicution_str));
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initRecyclerView();
        setupDialog();

            // Only the exact, case-sensitive value SUPERUSER takes the super-user path; an empty
            // type or, say, "superuser" loads by UserID instead.
            String Type = getSharedPreferences("LoginData",Context.MODE_PRIVATE).getString("TYPE","").toString();
            if (Type.equals("SUPERUSER")) {
                checkNetworkAndLoadSuperUser(true);
            } else {
                checkNetworkAndLoadUser(true);
            }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so both exits lead to the dashboard the same
        // way.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Empty callback; the write of the ShowcaseData flag is in the listener attached inside
     * setupShowcase.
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


}
