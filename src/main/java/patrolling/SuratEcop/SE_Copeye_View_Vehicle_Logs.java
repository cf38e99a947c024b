/*
 * Shows a paged list of vehicle log reports for the logged-in Copeye user or admin, fetched from a
 * remote search service into a RecyclerView. Startup runs a fixed chain: onCreate builds the
 * dialog and list, fetchCheckPosts joins the returned check-post ids into checkPostIds, and
 * fetchUserDetails then picks the user or admin endpoint, stores the assigned check posts in the
 * LoginData preferences and calls fetchVehicleLogs. Each fetchVehicleLogs call sends lastItemId as
 * a cursor and appends the returned page to logsAdapter. Scrolling to the end, pull-to-refresh and
 * the clear button call it again. The isLoading and isLastPage flags, plus pageNumber and
 * pageSize, are shared between the network callbacks and the scroll listener and decide whether
 * another page is requested.
 */
package patrolling.SuratEcop;

import adapters.LoadingListAdapter;
import admindetails.AdminDetail;
import admindetails.AdminDetailsResponse;
import admindetails.CheckItem;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import api.model.ApiResponse;
import api.model.CheckPostDetails;
import app.sellelor.ActivityHelper;
import app.ui.EndlessScrollListener;
import toast.ToastHelper;
import api.model2.CheckPost;
import api.model2.CheckPostAssignment;
import api.model2.User;
import userdetails.UserDetailsResponse;
import ecop.Report;
import vehiclelogs.ReportResponse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SE_Copeye_View_Vehicle_Logs extends Activity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built in initDialog before any request. It is shown at the start of fetchCheckPosts and
     * fetchVehicleLogs and dismissed when a request finishes or fails.
     */
    public Dialog progressDialog;

    public LoadingListAdapter logsAdapter;
    /**
     * pageNumber counts pages requested since the last reset and starts at INITIAL_PAGE.
     * loadedCount rises by one for each report appended and is zeroed by resetAndReload.
     */
    public int pageNumber = INITIAL_PAGE, loadedCount;
    /**
     * Set when a page comes back empty, or when pageNumber is no longer below pageSize. It is
     * handed to the scroll listener through isLastPage().
     */
    public boolean isLastPage = false;
    /**
     * This is not a page length, because the request asks for 50 reports per page. It is compared
     * with pageNumber to decide whether to show the loading row, and loadNextPage raises it by one
     * together with pageNumber.
     */
    public int pageSize = 10;

    /**
     * Set in loadNextPage before a next-page request. It is cleared on each completion path of
     * fetchVehicleLogs except an exception inside its success handler.
     */
    public boolean isLoading = false;
    public LinearLayoutManager layoutManager;

    public RecyclerView recyclerView;
    public List<Report> logs;
    public ReportResponse logsResponse;
    public List<User> users;
    public List<CheckPostAssignment> checkPostGroups;
    public List<CheckItem> checkPostItems;
    public List<CheckPostDetails> checkPosts;
    public UserDetailsResponse userDetailsResponse;
    public ApiResponse checkPostResponse = null;
    public AdminDetailsResponse adminResponse = null;
    public List<AdminDetail> adminDetails;
    /**
     * Id of the last report received, sent as idFromUser on each search as the paging cursor. It
     * is empty on the first request and after resetAndReload.
     */
    public String lastItemId = "";

    public String vehicleNumber = "";
    public String startTime = "";
    public String endTime = "";
    /**
     * Comma-joined check-post ids built by fetchCheckPosts and sent as check_post_id. For example,
     * ids 4, 7 and 9 give "4,7,9". It stays empty if that request fails or returns no posts.
     */
    public String checkPostIds = "";
    /**
     * Filled by fetchUserDetails from the user or admin response and saved to preferences as JSON
     * arrays. The names list is kept in the same order as the ids.
     */
    public ArrayList<Integer> assignedCheckPostIds = new ArrayList<>();
    public ArrayList<String> assignedCheckPostNames = new ArrayList<>();
    /**
     * Raw ids from get_check_post, used only to build checkPostIds.
     */
    public ArrayList<String> checkPostIdList = new ArrayList<>();

    public ImageView imageView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public static final int INITIAL_PAGE = 1;

    /**
     * Requests one page of up to 50 reports from the search endpoint and appends them to
     * logsAdapter. The request uses the stored login ids and token, vehicleNumber and
     * checkPostIds. The first call comes from fetchUserDetails; later calls come from the scroll
     * listener and resetAndReload.
     */
    private void fetchVehicleLogs() {
        try {
            progressDialog.show();
            DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
            startTime = df.format(new Date());
            endTime = df.format(new Date());
            // A fresh list is made on each call, so addItems receives only this page's reports and
            // not earlier ones.
            ArrayList<Report> tempList = new ArrayList<>();
            // Credentials are read from the LoginData preferences, and a missing key becomes an
            // empty string. The token travels in the Authorization header.
            AndroidNetworking.post("http://203.0.113.177:9926/api/Search/Find")
                    .addBodyParameter("date_format", "D MMMM YYYY, h:mm:ss A")
                    .addBodyParameter("user_id", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeUserId", ""))
                    .addBodyParameter("admin_id", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeAdminId", ""))
                    .addBodyParameter("idFromUser", lastItemId)
                    .addBodyParameter("PerPage", "50")
                    .addBodyParameter("vrn", vehicleNumber)
                    .addBodyParameter("check_post_id", checkPostIds)
                    .addBodyParameter("start_time_stamp", "")
                    .addBodyParameter("end_time_stamp", "")
                    .addHeaders("Authorization", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeToken", ""))
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Any status other than the text "true" shows the server message
                                // as an error toast and leaves the list unchanged.
                                if (response.getString("status").equals("true")){
                                    logsResponse = new Gson().fromJson(response.toString(), ReportResponse.class);
                                    logs = logsResponse.getData();
                                    if (!logs.isEmpty()) {
                                        // The last report's id becomes the cursor for the next
                                        // request.
                                        lastItemId = logs.get(logs.size() - 1).getId();
                                        Log.d("Live","==414====>"+lastItemId);
                                        // From the second page on, the loading row shown after the
                                        // previous page is removed before the new items are
                                        // appended.
                                        if (pageNumber != 1){
                                            logsAdapter.hideLoading();
                                        }
                                        for (int i = 0; i < logs.size(); i++) {
                                            loadedCount++;
                                            tempList.add(logs.get(i));
                                        }
                                        logsAdapter.addItems(tempList);
                                        swipeRefreshLayout.setRefreshing(false);
                                        // The two values start at 1 and 10 and rise together in
                                        // loadNextPage, while resetAndReload lowers only
                                        // pageNumber, so the gap never drops below 9. For example,
                                        // after two scroll loads this compares 3 < 12 and shows
                                        // the loading row again. In practice, an empty page is
                                        // what ends paging.
                                        if (pageNumber < pageSize) {
                                            logsAdapter.showLoading();
                                        }else{
                                            isLastPage=true;
                                        }
                                        isLoading = false;
                                    } else {
                                        // An empty page ends paging. The loading row goes,
                                        // isLastPage blocks further scroll loads and a toast says
                                        // there is no more data.
                                        logsAdapter.hideLoading();
                                        isLastPage = true;
                                        Toast.makeText(getApplicationContext(), "No More Data", Toast.LENGTH_SHORT).show();
                                    }
                                    // The clear button appears after any response with a true
                                    // status, whether or not it held reports.
                                    findViewById(R.id.btnClear).setVisibility(View.VISIBLE);
                                }else {
                                    ToastHelper.show(getApplicationContext(), response.getString("message"),
                                            Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                }
                                // Repeated here so that the non-success branch also releases the
                                // scroll flag, the refresh spinner and the dialog.
                                isLoading = false;
                                swipeRefreshLayout.setRefreshing(false);
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // On a network error no rows are added and the cursor is unchanged, so
                            // the next scroll or refresh retries from the same lastItemId.
                            progressDialog.dismiss();
                            isLoading = false;
                            swipeRefreshLayout.setRefreshing(false);
                            Log.d("onError", "  : " + anError.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Catches failures while the request is being built, such as showing the dialog or
            // reading preferences. Exceptions inside the callbacks are handled there.
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Restarts paging from the first page. Counters, cursor and vehicle filter are reset, and the
     * adapter is emptied before the fetch so the new first page is not appended after old rows.
     * pageSize keeps its current value.
     */
    private void resetAndReload() {
        loadedCount = 0;
        pageNumber = 1;
        isLastPage = false;
        logsAdapter.clear();
        lastItemId = "";
        vehicleNumber = "";
        fetchVehicleLogs();
    }

    /**
     * Must run before any fetch, because fetchVehicleLogs and the scroll listener use the
     * logsAdapter, swipeRefreshLayout and layoutManager set here. The adapter starts with an empty
     * list, and the activity itself receives pull-to-refresh events.
     */
    public void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        imageView = findViewById(R.id.imageClearText);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        logsAdapter = new LoadingListAdapter(this, new ArrayList<Report>());
        recyclerView.setAdapter(logsAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Pull-to-refresh discards the loaded rows and any vehicle filter, then starts again from the
     * first page.
     */
    @Override
    public void onRefresh() {
        resetAndReload();
    }


    /**
     * First step of the startup chain: it loads the check posts for the logged-in ids and builds
     * checkPostIds. Every outcome leads on to fetchUserDetails: success, a non-true status, an
     * empty list, a parse exception or a network error. So the log search can still run with an
     * empty check_post_id.
     */
    public void fetchCheckPosts() {
        progressDialog.show();
        // Here the token is sent as a body field named Authorization, while the other requests put
        // it in a header.
        AndroidNetworking.post("http://203.0.113.177:9903/api/CheckPost/get_check_post")
                .addBodyParameter("user_id", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeUserId", ""))
                .addBodyParameter("admin_id", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeAdminId", ""))
                .addBodyParameter("Authorization", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeToken", ""))
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("true")) {
                                checkPostResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
                                checkPosts = checkPostResponse.getData();
                                if (!checkPosts.isEmpty()) {
                                    for (int i = 0; i < checkPosts.size(); i++) {
                                        // Ids are collected in response order before joining, so
                                        // checkPostIds follows the server's ordering.
                                        checkPostIdList.add(checkPosts.get(i).getCheckPostId());
                                    }
                                    checkPostIds = TextUtils.join(",", checkPostIdList);
                                    Log.d("TAG_CheckPostResult",checkPostIds);
                                } else {
                                    Log.d("TAG_CheckPost",response.getString("message"));
                                }
                            } else {
                                Log.d("TAG_CheckPost_2",response.getString("message"));
                            }
                            fetchUserDetails();
                        } catch (Exception e) {
                            e.printStackTrace();
                            fetchUserDetails();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The dialog is dismissed here, but fetchVehicleLogs shows it again later
                        // in the chain.
                        progressDialog.dismiss();
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        Log.d("onError", "  : " + anError.getMessage());
                        fetchUserDetails();
                    }
                });
    }

    /**
     * Second step of the startup chain. An empty stored admin id selects the user-details
     * endpoint; otherwise the admin-details endpoint is used. Both record the assigned check-post
     * names and ids in LoginData and then call fetchVehicleLogs. A JSONException or network error
     * ends the chain without a log search.
     */
    public void fetchUserDetails() {
        // Cleared first so a repeated call does not append to entries from an earlier response.
        assignedCheckPostIds.clear();
        assignedCheckPostNames.clear();

        if (TextUtils.isEmpty(getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeAdminId", ""))){
            AndroidNetworking.post("http://203.0.113.177:9903/api/User/get_users_details")
                    .addBodyParameter("user_id", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeUserId", ""))
                    .addBodyParameter("admin_id", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeAdminId", ""))
                    .addHeaders("Authorization", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeToken", ""))
                    .addBodyParameter("user_login_info_id", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeUserLoginInfoId", ""))
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Unlike fetchCheckPosts, the status here is read with getBoolean.
                                if (response.getBoolean("status")) {
                                    userDetailsResponse = new Gson().fromJson(response.toString(), UserDetailsResponse.class);
                                    users = userDetailsResponse.getData();
                                    // Proceeds when the list is empty or the first user is active.
                                    // An empty list only shows the server message. An inactive
                                    // first user gets an error toast and is sent back to the
                                    // dashboard.
                                    if (users.isEmpty() || users.get(0).getStatus()) {
                                        if (!users.isEmpty()) {
                                            checkPostGroups = users.get(0).getAssignCheckPosts();
                                            for (int j = 0; j < checkPostGroups.size(); j++) {
                                                // Only the first constant check post of each
                                                // assignment is taken, so two assignments give two
                                                // names and two ids.
                                                CheckPost checkPost = checkPostGroups.get(j).getConstantCheckPosts().get(0);
                                                assignedCheckPostNames.add(checkPost.getCheckPostName());
                                                assignedCheckPostIds.add(checkPost.getCheckPostId());
                                            }
                                            // Both lists are saved as JSON arrays, so ids 3 and 8
                                            // are stored as "[3,8]". commit writes synchronously,
                                            // before the log search starts.
                                            Gson gson = new Gson();
                                            String checkPostNamesJson = gson.toJson(assignedCheckPostNames);
                                            String checkPostIdsJson = gson.toJson(assignedCheckPostIds);
                                            SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                                            editor.putString("CopeyeCheckPostName", checkPostNamesJson);
                                            editor.putString("CopeyeCheckPostID", checkPostIdsJson);
                                            // The police station id comes from the first user
                                            // entry only.
                                            editor.putString("CopeyePoliceStationId", users.get(0).getPoliceStationId());
                                            editor.commit();
                                        } else {
                                            ToastHelper.show(getApplicationContext(), response.getString("message"),
                                                    Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                        }
                                    } else {
                                        ToastHelper.show(getApplicationContext(), "You are in active user",
                                                Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                        onBackPressed();
                                    }
                                } else {
                                    ToastHelper.show(getApplicationContext(), response.getString("message"),
                                            Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                }
                                // Runs after every parsed response, including the inactive-user
                                // path that has already called onBackPressed.
                                fetchVehicleLogs();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastHelper.show(getApplicationContext(), getString(R.string.something_went_wrong),
                                        Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            progressDialog.dismiss();
                            // Shows the HTTP response message when the error carries a response;
                            // otherwise it shows the generic string.
                            ToastHelper.show(getApplicationContext(), anError.getResponse() != null ? anError.getResponse().message() : getString(R.string.something_went_wrong),
                                    Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            anError.printStackTrace();
                            Log.d("Data", "" + anError);
                        }
                    });
        }else {
            // Admin branch: the request has the same shape but targets get_admin_details. The
            // admin's check posts come as a flat list instead of assignment groups.
            AndroidNetworking.post("http://203.0.113.177:9903/api/User/get_admin_details")
                    .addBodyParameter("user_id", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeUserId", ""))
                    .addBodyParameter("admin_id", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeAdminId", ""))
                    .addHeaders("Authorization", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeToken", ""))
                    .addBodyParameter("user_login_info_id", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeUserLoginInfoId", ""))
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getBoolean("status")) {
                                    adminResponse = new Gson().fromJson(response.toString(), AdminDetailsResponse.class);
                                    adminDetails = adminResponse.getData();
                                    // Same gate as the user branch, using isActive on the first
                                    // admin entry.
                                    if (adminDetails.isEmpty() || adminDetails.get(0).isActive()) {
                                        if (!adminDetails.isEmpty()) {
                                            checkPostItems = adminDetails.get(0).getCheckPosts();
                                            for (int j = 0; j < checkPostItems.size(); j++) {
                                                assignedCheckPostNames.add(checkPostItems.get(j).getCheckPostName());
                                                // Math.toIntExact narrows the id to int and throws
                                                // ArithmeticException for a value outside int range.
                                                // The JSONException catch below does not handle that
                                                // exception.
                                                assignedCheckPostIds.add(Math.toIntExact(checkPostItems.get(j).getCheckPostId()));
                                            }
                                            Gson gson = new Gson();
                                            String checkPostNamesJson = gson.toJson(assignedCheckPostNames);
                                            String checkPostIdsJson = gson.toJson(assignedCheckPostIds);
                                            SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                                            editor.putString("CopeyeCheckPostName", checkPostNamesJson);
                                            editor.putString("CopeyeCheckPostID", checkPostIdsJson);
                                            // users is only filled by the user-details request; fall back to an empty id
                                            try {
                                                editor.putString("CopeyePoliceStationId", users.get(0).getPoliceStationId());
                                            } catch (Exception e) {
                                                editor.putString("CopeyePoliceStationId", "");
                                                e.printStackTrace();
                                            }
                                            editor.commit();
                                        } else {
                                            ToastHelper.show(getApplicationContext(), response.getString("message"),
                                                    Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                        }
                                    } else {
                                        ToastHelper.show(getApplicationContext(), "You are in active user",
                                                Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                        onBackPressed();
                                    }
                                } else {
                                    ToastHelper.show(getApplicationContext(), response.getString("message"),
                                            Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                }
                                // As in the user branch, the log search follows every parsed
                                // response.
                                fetchVehicleLogs();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastHelper.show(getApplicationContext(), getString(R.string.something_went_wrong),
                                        Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // This branch always shows the generic message rather than the HTTP
                            // response message.
                            progressDialog.dismiss();
                            if (anError.getResponse() != null) anError.getResponse().message();
                            ToastHelper.show(getApplicationContext(), getString(R.string.something_went_wrong),
                                    Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            anError.printStackTrace();
                            Log.d("Data", "" + anError);
                        }
                    });
        }
    }

    /**
     * After the default back handling, opens SE_Dashboard with FLAG_ACTIVITY_CLEAR_TOP, which
     * removes activities above an existing dashboard instance, and then finishes this activity. It
     * is also called by the back button and the inactive-account paths.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), SE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Order matters: the dialog and views must exist before fetchCheckPosts starts the chain that
     * shows the dialog and fills the adapter. The requests are asynchronous, so their callbacks
     * run after onCreate has attached the listeners below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_sc_swiegz);
        initDialog();
        initViews();
        fetchCheckPosts();
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden first; a successful response in fetchVehicleLogs shows it
                // again.
                findViewById(R.id.btnClear).setVisibility(View.GONE);
                resetAndReload();
            }
        });
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SE_Copeye_SearchActivity.class);
                startActivity(intent);
            }
        });
        // The listener reads isLastPage and isLoading through these callbacks before it asks for
        // another page.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void loadNextPage() {
                // isLoading is set before the request so that a second scroll event sees a load
                // already in progress. Both counters rise by one, which keeps the gap between them
                // unchanged.
                isLoading = true;
                pageNumber = pageNumber + 1;
                pageSize = pageSize + 1;
                Log.d("Live","==70==>"+lastItemId);
                fetchVehicleLogs();
            }
        });
    }

    /**
     * Builds a title-less dialog on a transparent background with the custom progress layout.
     * requestWindowFeature is called before setContentView, as Dialog requires. Touches outside
     * the dialog do not dismiss it.
     */
    public void initDialog() {
        progressDialog = new Dialog(SE_Copeye_View_Vehicle_Logs.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_progress_bar_layout);
    }
}
