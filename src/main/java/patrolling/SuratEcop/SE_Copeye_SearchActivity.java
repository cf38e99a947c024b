/*
 * Searches vehicle reports from a remote service and shows them in a paged, pull-to-refresh list,
 * filtered by vehicle number, check post and an optional start/end time window. On creation the
 * activity builds its views and loader dialog, requests the check-post list to fill the spinner,
 * and wires up the search button, date pickers and an endless-scroll listener. Every search path
 * ends in fetchSearchResults, which posts the current filter fields with lastItemId as a cursor
 * and appends the returned page to the adapter. Filter values, the cursor and the paging flags
 * live in instance fields, which the button, refresh and scroll handlers reset or advance before
 * each fetch.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;

import app.sellelor.ActivityHelper;
import app.ui.DateTimePickers;
import app.ui.EndlessScrollListener;
import adapters.LoadingListAdapter;
import api.model.ApiResponse;
import api.model.CheckPostDetails;
import ecop.Report;
import search.SearchResponse;
import toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SE_Copeye_SearchActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public SearchResponse searchResponse;

    /**
     * Holds only the reports from the most recent page; the adapter keeps the accumulated list.
     */
    public List<Report> searchResults;
    public ConstraintLayout rootLayout;

    public Dialog progressDialog;


    public static final int REQUEST_CODE = 1;
    public TextView titleText;
    public ImageView headerImage;
    public ImageView emptyImageView;

    public Spinner postSpinner;

    public TextView startDateText;
    public TextView endDateText;

    /**
     * Kept parallel to postNames, so one spinner position indexes both lists; index 0 holds "0"
     * for the All Post entry added in onCreate.
     */
    public ArrayList<String> postIds = new ArrayList<>();

    /**
     * Backs the spinner's ArrayAdapter; fetched names are appended after the All Post entry and
     * the adapter is then notified.
     */
    public ArrayList<String> postNames = new ArrayList<>();

    public List<CheckPostDetails> checkPosts;


    public RecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefreshLayout;

    public EditText searchEditText;

    public LinearLayoutManager layoutManager;

    public LoadingListAdapter adapter;

    /**
     * Advanced by the scroll listener and set back to 1 by each new search or refresh; it is not
     * sent to the server, which pages by lastItemId instead.
     */
    public int page = 1;

    /**
     * Set when a response has no reports; while it is true the scroll listener reports the last
     * page and requests nothing more.
     */
    public boolean endReached = false;

    public int pageSize = 10;

    /**
     * True while a scroll-triggered page request is in flight; both callbacks of
     * fetchSearchResults clear it so the next scroll can fetch again.
     */
    public boolean loading = false;

    public int loadedCount = 0;

    /**
     * Report id of the last item received, sent as idFromUser; an empty value starts from the
     * first page.
     */
    public String lastItemId = "";

    /**
     * Sent as vrn; it is empty when the search box was blank and after a pull-to-refresh.
     */
    public String vehicleNumber = "";

    /**
     * startTimeStamp and endTimeStamp are sent as-is, both empty for an unbounded search; only
     * validateAndSearch sets them.
     */
    public String startTimeStamp = "";

    public String endTimeStamp = "";

    public String selectedPost = "";

    /**
     * Sent as check_post_id, for example "0,12,15" for All Post once posts 12 and 15 have loaded,
     * or a single id once one post is picked.
     */
    public String checkPostIds = "";

    public ApiResponse checkPostResponse;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Must run after setContentView and before any network callback, because those callbacks use
     * swipeRefreshLayout and the adapter set up here.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.singleVehicleDetailsRecyclerView);
        swipeRefreshLayout = findViewById(
                R.id.activityTransgressionSwipeRefreshLayout);


        searchEditText = findViewById(R.id.searchEditText);

        postSpinner = findViewById(R.id.postSpinner);

        emptyImageView = findViewById(R.id.emptyImageView);

        swipeRefreshLayout.setColorScheme(R.color.app_theme_color,
                R.color.lightred, R.color.app_theme_color,
                R.color.lightred);
        // The animated placeholder stays visible until a search returns reports, and is then
        // hidden.
        Glide.with(this).asGif().load(R.drawable.e_copmapp).
                into(emptyImageView);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LoadingListAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh calls onRefresh, which restarts the search without the vehicle number.
        swipeRefreshLayout.setOnRefreshListener(this);


        startDateText = findViewById(R.id.startDateText);
        endDateText = findViewById(R.id.endDateText);
    }

    /**
     * Shows the loader, posts the current filters and cursor, and dismisses the loader in both
     * callbacks. Callers reset or advance page, lastItemId and the flags beforehand. This method
     * only reads those fields, then updates lastItemId, loadedCount, endReached and loading from
     * the reply.
     */
    public final void fetchSearchResults() {
        progressDialog.show();
        // Collects this page's reports, which go to the adapter in a single addItems call.
        List<Report> moreItems = new ArrayList<>();

        // Credentials come from the LoginData preferences, or empty strings when absent; each call
        // asks for up to 50 reports after the id in lastItemId.
        AndroidNetworking.post("http://203.0.113.10:9926/api/Search/Find")
                .addBodyParameter("user_id", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeUserId", ""))
                .addBodyParameter("admin_id", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeAdminId", ""))
                .addBodyParameter("idFromUser", lastItemId)
                .addBodyParameter("PerPage", "50")
                .addBodyParameter("vrn", vehicleNumber)
                .addBodyParameter("check_post_id", checkPostIds)
                .addBodyParameter("start_time_stamp", startTimeStamp)
                .addBodyParameter("end_time_stamp", endTimeStamp)
                .addBodyParameter("date_format", "D MMMM YYYY, h:mm:ss A")
                .addHeaders("Authorization", getSharedPreferences(
                        "LoginData", MODE_PRIVATE).getString("CopeyeToken", ""))
                .setTag("test").setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    // On failure the list and cursor stay as they were, so the next scroll or
                    // refresh retries from the same point.
                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        loading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        Log.d("onError", "  : " + anError.getMessage());
                    }

                    @Override
                    public void onResponse(JSONObject response) {

                        // Gson re-parses the whole reply into SearchResponse; a null report list
                        // takes the same path below as an empty one.
                        searchResponse = new Gson().fromJson(response.toString(), SearchResponse.class);
                        searchResults = searchResponse.getReports();

                        progressDialog.dismiss();


                        if (searchResults != null && !searchResults.isEmpty()) {
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            emptyImageView.setVisibility(View.GONE);
                            // The last report's id becomes the cursor for the next page request.
                            lastItemId = searchResults.get(searchResults.size() - 1).getReportId();
                            Log.d("Live", "==414====>" + lastItemId);
                            if (adapter.loading) {
                                adapter.hideLoading();
                            }

                            for (int i = 0; i < searchResults.size(); i++) {
                                loadedCount++;
                                moreItems.add(searchResults.get(i));
                            }

                            adapter.addItems(moreItems);
                            swipeRefreshLayout.setRefreshing(false);

                            if (page < pageSize) {
                                adapter.showLoading();
                                if (loadedCount > 0) {
                                    adapter.hideLoading();
                                }
                            } else {
                                endReached = true;
                            }

                            loading = false;
                        } else {
                            // An empty or missing list marks the end, so scrolling stops asking
                            // for pages; the same toast appears for a first search with no hits
                            // and for a scroll past the last page.
                            Log.d("onResponse:", "null");
                            endReached = true;
                            loading = false;
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(SE_Copeye_SearchActivity.this, getString(R.string.search_not_found),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Requests the user's check posts and appends their ids and names to the parallel lists, then
     * notifies the spinner and rebuilds checkPostIds. It is called once from onCreate. Its
     * callback runs after onCreate has installed the spinner adapter and the All Post entry, which
     * the cast below relies on.
     */
    public void loadCheckPosts() {

        AndroidNetworking.post("http://203.0.113.10:9903/api/CheckPost/get_check_post")
                .addBodyParameter("user_id", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeUserId", ""))
                .addBodyParameter("admin_id", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeAdminId", ""))
                .addBodyParameter("Authorization", getSharedPreferences("LoginData", MODE_PRIVATE).getString("CopeyeToken", ""))
                .setTag("test").setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        loading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        Log.d("onError", "  : " + anError.getMessage());
                    }

                    @Override
                    public void onResponse(JSONObject response) {

                        try {


                            // Only a status of "true" is parsed; any other status just logs the
                            // message, and a missing key throws into the catch below.
                            if (response.getString("status").equals("true")) {
                                checkPostResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
                                checkPosts = checkPostResponse.getData();


                                if (!checkPosts.isEmpty()) {

                                    for (int i = 0; i < checkPosts.size(); i++) {

                                        // Adding ID to List

                                        postIds.add(checkPosts.get(i).getCheckPostId());
                                        // Adding postNames to List

                                        postNames.add(checkPosts.get(i).getCheckPostName());


                                    }

                                    ((ArrayAdapter<?>) postSpinner.getAdapter()).notifyDataSetChanged();

                                    // Because the placeholder "0" comes first, the joined value
                                    // looks like "0,12,15", the same string the All Post choice
                                    // produces.
                                    checkPostIds = TextUtils.join(",", postIds);

                                    Log.d("TAG_CheckPostResult", checkPostIds);

                                } else {

                                    Log.d("TAG_CheckPost", response.getString("message"));
                                }


                            } else {

                                Log.d("TAG_CheckPost_2", response.getString("message"));
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Static accessors through which the scroll listener reads and writes the paging fields of the
     * given activity.
     */
    public static int getPage(SE_Copeye_SearchActivity activity) {
        return activity.page;
    }

    public static boolean isEndReached(SE_Copeye_SearchActivity activity) {
        return activity.endReached;
    }

    public static boolean isLoading(SE_Copeye_SearchActivity activity) {
        return activity.loading;
    }

    public static int getPageSize(SE_Copeye_SearchActivity activity) {
        return activity.pageSize;
    }

    public static void setPage(SE_Copeye_SearchActivity activity, int page) {
        activity.page = page;
    }

    public static void setEndReached(SE_Copeye_SearchActivity activity,
                                     boolean endReached) {
        activity.endReached = endReached;
    }

    public static void setLoading(SE_Copeye_SearchActivity activity,
                                  boolean loading) {
        activity.loading = loading;
    }

    public static void setPageSize(SE_Copeye_SearchActivity activity, int pageSize) {
        activity.pageSize = pageSize;
    }

    /**
     * Fetches directly without date validation; used for next-page loads so the stored time window
     * is reused.
     */
    public static void triggerSearch(SE_Copeye_SearchActivity activity) {
        activity.fetchSearchResults();
    }


    /**
     * Runs the validated search; the search button uses this path.
     */
    public static void triggerFilteredSearch(SE_Copeye_SearchActivity activity) {
        activity.validateAndSearch();
    }

    /**
     * A blank start date searches without bounds. A start date alone searches up to the current
     * time. With both dates, start is checked against end, and end against the current time. A
     * failed check shows an error toast and sends no request; the search button has already
     * cleared the list, so it stays empty.
     */
    public final void validateAndSearch() {

        if (TextUtils.isEmpty(startDateText.getText().toString())) {

            startTimeStamp = "";
            endTimeStamp = "";
            fetchSearchResults();

        } else if (!DateTimePickers.isAfterDateTime(startDateText.getText().toString(),
                DateTimePickers.getCurrentDateTime())) {

            ToastHelper.show(getApplicationContext(),
                    getString(R.string.start_date_time_validation),
                    Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

        } else if (TextUtils.isEmpty(endDateText.getText().toString())) {

            // With no end date, the window runs from the typed start up to the moment of the
            // search.
            startTimeStamp = startDateText.getText().toString().trim();
            endTimeStamp = DateTimePickers.getCurrentDateTime();
            fetchSearchResults();

        } else if (!DateTimePickers.isAfterDateTime(startDateText.getText().toString(),
                endDateText.getText().toString())) {

            ToastHelper.show(getApplicationContext(),
                    getString(R.string.start_date_time_validation),
                    Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

        } else if (!DateTimePickers.isAfterDateTime(endDateText.getText().toString(),
                DateTimePickers.getCurrentDateTime())) {

            ToastHelper.show(getApplicationContext(),
                    getString(R.string.end_back_date_time_validation),
                    Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
        } else {

            startTimeStamp = startDateText.getText().toString().trim();
            endTimeStamp = endDateText.getText().toString().trim();
            fetchSearchResults();

        }

    }

    /**
     * Builds the title-less, transparent loader used by fetchSearchResults; requestWindowFeature
     * must come before setContentView, since Android rejects window features once content is set.
     */
    public void setupProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.loader_dailog_layout);
    }

    /**
     * Starts over from the first page and clears the list and cursor, keeping the current
     * check-post and time filters but dropping the vehicle number.
     */
    public final void resetSearch() {
        page = 1;
        loadedCount = 0;
        endReached = false;
        adapter.clear();
        lastItemId = "";
        vehicleNumber = "";
        fetchSearchResults();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        ActivityHelper.init(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copeye_search);
        getSupportActionBar().setTitle(R.string.search_vehicle_details);

        //Enabling back button in Action Bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
        setupProgressDialog();
        // Asynchronous; its callbacks use progressDialog, swipeRefreshLayout and the spinner
        // adapter, which all exist by the time they run.
        loadCheckPosts();

        // Index 0 of both lists is the All Post choice with id "0"; fetched posts are appended
        // after it.
        postNames.add(0, "All Post");

        postIds.add(0, String.valueOf(0));
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, postNames);
        postSpinner.setAdapter(stringArrayAdapter);

        postSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 sends every id; for example, postIds "[0, 12, 15]" becomes "0,12,15".
                // Any other position sends just that post's id from the parallel list.
                if (postSpinner.getSelectedItemPosition() == 0) {
                    String chekAllPost = postIds.toString().replace("[", "").replace("]", "").replace(" ", "");
                    Log.d("onItemClick: ", "" + chekAllPost);
                    checkPostIds = chekAllPost;

                } else {

                    checkPostIds = String.valueOf(postIds.get(position));
                    Log.d("onItemClick:", "" + checkPostIds);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //SetOnClickListener to Start Date
        findViewById(R.id.startDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimePickers.showDateTimePicker(SE_Copeye_SearchActivity.this, startDateText, "Start");

            }
        });


        //Set OnClickListener to End Date
        findViewById(R.id.endDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimePickers.showDateTimePicker(SE_Copeye_SearchActivity.this, endDateText, "End");

            }
        });

        findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Both branches reset paging, cursor and list the same way; only vehicleNumber
                // differs, and blank means no vehicle filter.
                if (TextUtils.isEmpty(searchEditText.getText().toString())) {

                    loadedCount = 0;
                    page = 1;
                    endReached = false;
                    adapter.clear();
                    lastItemId = "";
                    vehicleNumber = "";
                    triggerFilteredSearch(SE_Copeye_SearchActivity.this);

                } else {

                    loadedCount = 0;
                    page = 1;
                    endReached = false;
                    adapter.clear();
                    lastItemId = "";
                    vehicleNumber = searchEditText.getText().toString().trim();

                    //Fetch Records Based On Vehicle Number
                    triggerFilteredSearch(SE_Copeye_SearchActivity.this);
                }
            }
        });


        // Loads further pages on scroll until endReached is set, and never while a request is
        // pending.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLastPage() {
                return isEndReached(SE_Copeye_SearchActivity.this);
            }

            @Override
            public boolean isLoading() {
                return SE_Copeye_SearchActivity.isLoading(SE_Copeye_SearchActivity.this);
            }

            @Override
            public void loadNextPage() {

                // Setting loading first keeps later scroll events from starting a second request
                // before this one returns; the request continues from lastItemId.
                setLoading(SE_Copeye_SearchActivity.this, true);
                setPage(SE_Copeye_SearchActivity.this, getPage(SE_Copeye_SearchActivity.this) + 1);
                setPageSize(SE_Copeye_SearchActivity.this, getPageSize(SE_Copeye_SearchActivity.this) + 1);
                Log.d("Live", "==70==>" + lastItemId);
                triggerSearch(SE_Copeye_SearchActivity.this);
            }
        });

    }

    /**
     * The toolbar Up button acts like Back; other items return false so default handling proceeds.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Back button pressed (In Action Bar)
        if (item.getItemId() == android.R.id.home) {

            //Moving back to previous screen
            onBackPressed();

            return true;
        }

        return false;
    }

    @Override
    public void onRefresh() {
        resetSearch();
    }
}
