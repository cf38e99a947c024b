/*
 * Lists records fetched for the police station and route saved under "LoginData", with a search
 * field that suggests values. At start, loadAllButlegars fills eight parallel lists and shows them
 * through a ButlegerAdapter. It also turns the distinct ids, names, areas, addresses and mobile
 * numbers into autocomplete suggestions. Picking a suggestion or pressing search calls
 * searchButlegars, which sends the typed text and rebuilds the list. Both methods clear the shared
 * lists before the request, and they share one loading dialog that each callback dismisses. On a
 * first visit a two-step walkthrough runs: the search field, then the list. Hiding the second step
 * stores a flag that keeps it from showing again.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;

import app.report.ApiServiceFactory;
import app.report.ButlegerAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

public class GE_ViewButlegerActivity extends AppCompatActivity implements OnShowcaseEventListener {
    public RecyclerView.Adapter butlagarAdapter;
    public RecyclerView recyclerView;
    public AutoCompleteTextView searchField;
    /**
     * Index i of each of these eight lists describes the same row. Every load or search clears all
     * of them together and refills them in the same loop, so they always have equal length.
     */
    public ArrayList<String> butlagarIds = new ArrayList<>();
    public ArrayList<String> butlagarNames = new ArrayList<>();
    public ArrayList<String> areas = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> mobileNumbers = new ArrayList<>();
    public ArrayList<String> photos = new ArrayList<>();
    public ArrayList<String> policeStationIds = new ArrayList<>();
    public ArrayList<String> policeStationNames = new ArrayList<>();
    /**
     * Filled only by loadAllButlegars. searchButlegars leaves it alone, so the autocomplete keeps
     * offering values from the full list while results are filtered.
     */
    public ArrayList<String> suggestions = new ArrayList<>();
    /**
     * Read from "LoginData" in onCreate and sent with every request. Each is "" when the key is
     * absent.
     */
    public String psid = "", routeId = "";
    public ShowcaseView showcaseView;
    /**
     * Created by setupLoadingDialog in onCreate, which runs before the first load. Every load
     * shows it, so it must exist before one starts.
     */
    public Dialog loadingDialog;


    /**
     * These static accessors return the given activity's current field values. The Retrofit
     * callbacks use them to reach the list and dialog.
     */
    public static Dialog getLoadingDialog(GE_ViewButlegerActivity activity) {
        return activity.loadingDialog;
    }

    public static RecyclerView.Adapter getButlagarAdapter(GE_ViewButlegerActivity activity) {
        return activity.butlagarAdapter;
    }

    public static RecyclerView getRecyclerView(GE_ViewButlegerActivity activity) {
        return activity.recyclerView;
    }


    /**
     * Must run before any load or listener setup, because those read recyclerView and searchField.
     */
    public void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_butlagar_list);
        searchField = (AutoCompleteTextView) findViewById(R.id.act_search_field);
    }


    /**
     * Searches only when there is an active network that is both available and connected.
     * Otherwise it shows a short plain toast.
     */
    public void searchWithNetworkCheck(boolean isRetry) {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            searchButlegars();
            return;
        } else {
            Toast.makeText(GE_ViewButlegerActivity.this.getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Shows the dialog, clears the row lists and queries with the current search text. On success
     * it rebuilds the list from the returned rows. Suggestions are not touched here.
     */
    public void searchButlegars() {
        try {

            loadingDialog.show();
            butlagarIds.clear();
            butlagarNames.clear();
            areas.clear();
            addresses.clear();
            mobileNumbers.clear();
            photos.clear();
            policeStationIds.clear();
            policeStationNames.clear();

            // The arguments are an empty string, the station id, the route id and the field text.
            // With an empty field this is the same request that loadAllButlegars sends.
            ApiServiceFactory.createApiService().Get_Butlagar("", psid, routeId, searchField.getText().toString(), new Callback<Object>() {
                @Override
                public void success(Object result, Response response) {
                    try {

                        // The server's empty answer is recognised by the text of the Gson map. The
                        // list is hidden, and because the lists were cleared before the request,
                        // it holds nothing.
                        if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                            getRecyclerView(GE_ViewButlegerActivity.this).setVisibility(View.GONE);
                            ToastHelper.show(getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        } else {

                            getRecyclerView(GE_ViewButlegerActivity.this).setVisibility(View.VISIBLE);
                            LinkedTreeMap<String, Object> dataTable = (LinkedTreeMap<String, Object>) result;
                            List<LinkedTreeMap<String,Object>> rows = (List<LinkedTreeMap<String,Object>>) dataTable.get("Table");

                            for (int i = 0; i < rows.size(); i++) {
                                LinkedTreeMap<String,Object> row = rows.get(i);
                                // Gson reads JSON numbers as doubles, so an id of 12 prints as
                                // "12.0". Splitting on a literal dot and keeping part 0 gives
                                // "12". A missing id prints as "null" and stays "null".
                                String[] butlagarIdParts = String.valueOf(row.get("ButlagarID")).split("\\.");
                                butlagarIds.add(butlagarIdParts[0]);
                                // String.valueOf turns a missing or null column into the text
                                // "null" instead of throwing. That text is what the suggestion
                                // loops later skip.
                                butlagarNames.add(String.valueOf(row.get("ButlagarName")));
                                areas.add(String.valueOf(row.get("Area")));
                                addresses.add(String.valueOf(row.get("Address")));
                                mobileNumbers.add(String.valueOf(row.get("MobileNo")));
                                photos.add(String.valueOf(row.get("Photo")));
                                policeStationIds.add(String.valueOf(row.get("PoliceStationID")));
                                policeStationNames.add(String.valueOf(row.get("PoliceStationName")));
                            }

                            // The layout manager and a new ButlegerAdapter over the refilled lists
                            // are set on every successful load. Any earlier adapter is replaced.
                            getRecyclerView(GE_ViewButlegerActivity.this).setHasFixedSize(true);
                            getRecyclerView(GE_ViewButlegerActivity.this).setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            getRecyclerView(GE_ViewButlegerActivity.this).setAdapter(getButlagarAdapter(GE_ViewButlegerActivity.this));
                            getRecyclerView(GE_ViewButlegerActivity.this).setAdapter(
                                    new ButlegerAdapter(
                                            GE_ViewButlegerActivity.this,
                                            butlagarIds,
                                            butlagarNames,
                                            addresses,
                                            mobileNumbers,
                                            areas,
                                            photos,
                                            policeStationIds,
                                            policeStationNames)
                            );
                        }
                        // Runs after both the empty and the filled branch. The catch below also
                        // dismisses, so a malformed response cannot leave the dialog up.
                        getLoadingDialog(GE_ViewButlegerActivity.this).dismiss();
                    } catch (Exception e) {
                        getLoadingDialog(GE_ViewButlegerActivity.this).dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    // The lists were already cleared before the request, so the current adapter,
                    // if any, is told its data changed before the error toast.
                    if (getRecyclerView(GE_ViewButlegerActivity.this).getAdapter() != null) {
                        getRecyclerView(GE_ViewButlegerActivity.this).getAdapter().notifyDataSetChanged();
                    }
                    ToastHelper.show(getApplicationContext(), "Unable to load data.Please try again later.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    getLoadingDialog(GE_ViewButlegerActivity.this).dismiss();
                }
            });
        } catch (Exception e) {
            // This catch only sees exceptions thrown while preparing or starting the request, such
            // as from dialog.show or the search field. Callback errors are handled inside the
            // callbacks.
            e.printStackTrace();
        }
    }

    /**
     * Same connectivity test as the search, but the network error is shown as a long error toast
     * through ToastHelper.
     */
    public void loadButlegarsWithNetworkCheck(boolean isRetry) {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            loadAllButlegars();
        } else {
            ToastHelper.show(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
        }
    }

    /**
     * Does the same as searchButlegars and also clears and rebuilds the suggestion list. It runs
     * once from onCreate.
     */
    private void loadAllButlegars() {
        try {

            // Showing the dialog has its own catch, so a failure to show it does not stop the data
            // from loading.
            try {
                loadingDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            suggestions.clear();
            butlagarIds.clear();
            butlagarNames.clear();
            areas.clear();
            addresses.clear();
            mobileNumbers.clear();
            photos.clear();
            policeStationIds.clear();
            policeStationNames.clear();

            ApiServiceFactory.createApiService().Get_Butlagar("", psid, routeId, searchField.getText().toString(), new Callback<Object>() {
                @Override
                public void success(Object result, Response response) {
                    try {

                        // Distinct values per column, used as search suggestions
                        Map<String, String> uniqueButlagarIds = new HashMap<>();
                        Map<String, String> uniqueButlagarNames = new HashMap<>();
                        Map<String, String> uniqueAreas = new HashMap<>();
                        Map<String, String> uniqueAddresses = new HashMap<>();
                        Map<String, String> uniqueMobileNumbers = new HashMap<>();

                        // When nothing is found, the adapter is removed so the list shows nothing.
                        // The suggestions cleared above are not rebuilt.
                        if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                            getRecyclerView(GE_ViewButlegerActivity.this).setAdapter(null);
                            ToastHelper.show(getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        } else {

                            LinkedTreeMap<String, Object> dataTable = (LinkedTreeMap<String, Object>) result;
                            List<LinkedTreeMap<String,Object>> rows = (List<LinkedTreeMap<String,Object>>) dataTable.get("Table");

                            for (int i = 0; i < rows.size(); i++) {
                                LinkedTreeMap<String,Object> row = rows.get(i);
                                String[] butlagarIdParts = String.valueOf(row.get("ButlagarID")).split("\\.");
                                butlagarIds.add(butlagarIdParts[0]);
                                butlagarNames.add(String.valueOf(row.get("ButlagarName")));
                                areas.add(String.valueOf(row.get("Area")));
                                addresses.add(String.valueOf(row.get("Address")));
                                mobileNumbers.add(String.valueOf(row.get("MobileNo")));
                                photos.add(String.valueOf(row.get("Photo")));
                                policeStationIds.add(String.valueOf(row.get("PoliceStationID")));
                                policeStationNames.add(String.valueOf(row.get("PoliceStationName")));

                                // The maps use the value itself as key, so duplicates collapse to
                                // one suggestion. Ids are trimmed as in butlagarIds, e.g. "12.0"
                                // becomes "12".
                                uniqueButlagarIds.put(butlagarIdParts[0], butlagarIdParts[0]);
                                uniqueButlagarNames.put(String.valueOf(row.get("ButlagarName")), String.valueOf(row.get("ButlagarName")));
                                uniqueAreas.put(String.valueOf(row.get("Area")), String.valueOf(row.get("Area")));
                                uniqueAddresses.put(String.valueOf(row.get("Address")), String.valueOf(row.get("Address")));
                                uniqueMobileNumbers.put(String.valueOf(row.get("MobileNo")), String.valueOf(row.get("MobileNo")));
                            }

                            getRecyclerView(GE_ViewButlegerActivity.this).setHasFixedSize(true);
                            getRecyclerView(GE_ViewButlegerActivity.this).setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            getRecyclerView(GE_ViewButlegerActivity.this).setAdapter(getButlagarAdapter(GE_ViewButlegerActivity.this));
                            getRecyclerView(GE_ViewButlegerActivity.this).setAdapter(
                                    new ButlegerAdapter(
                                            GE_ViewButlegerActivity.this,
                                            butlagarIds,
                                            butlagarNames,
                                            addresses,
                                            mobileNumbers,
                                            areas,
                                            photos,
                                            policeStationIds,
                                            policeStationNames)
                            );

                            // The five maps are read in this order: ids, names, areas, addresses,
                            // mobile numbers. Within one map, HashMap order is unspecified, so
                            // suggestions are not sorted. Rows with Area "Ward 1", "Ward 1" and a
                            // missing area give a single "Ward 1" suggestion. A value shared by
                            // two columns appears once for each column.
                            for (Map.Entry<String, String> entry : uniqueButlagarIds.entrySet()) {
                                if (entry.getValue().toString().equals("null")) {
                                    continue;
                                } else {
                                    suggestions.add(entry.getValue().toString());
                                }
                            }

                            for (Map.Entry<String, String> entry : uniqueButlagarNames.entrySet()) {
                                if (entry.getValue().toString().equals("null")) {
                                    continue;
                                } else {
                                    suggestions.add(entry.getValue().toString());
                                }
                            }

                            for (Map.Entry<String, String> entry : uniqueAreas.entrySet()) {
                                if (entry.getValue().toString().equals("null")) {
                                    continue;
                                } else {
                                    suggestions.add(entry.getValue().toString());
                                }
                            }

                            for (Map.Entry<String, String> entry : uniqueAddresses.entrySet()) {
                                if (entry.getValue().toString().equals("null")) {
                                    continue;
                                } else {
                                    suggestions.add(entry.getValue().toString());
                                }
                            }

                            for (Map.Entry<String, String> entry : uniqueMobileNumbers.entrySet()) {
                                if (entry.getValue().toString().equals("null")) {
                                    continue;
                                } else {
                                    suggestions.add(entry.getValue().toString());
                                }
                            }

                            // A threshold of 1 shows matching suggestions as soon as one character
                            // is typed.
                            ArrayAdapter<String> suggestionAdapter = new ArrayAdapter<String>(GE_ViewButlegerActivity.this, android.R.layout.simple_list_item_1, suggestions);
                            searchField.setAdapter(suggestionAdapter);
                            searchField.setThreshold(1);

                        }

                        getLoadingDialog(GE_ViewButlegerActivity.this).dismiss();
                    } catch (Exception e) {
                        getLoadingDialog(GE_ViewButlegerActivity.this).dismiss();
                        e.printStackTrace();
                    }
                }


                @Override
                public void failure(RetrofitError error) {
                    // The dialog is dismissed first here. The current adapter, if any, is then
                    // notified, because the lists were cleared before the request.
                    getLoadingDialog(GE_ViewButlegerActivity.this).dismiss();
                    error.printStackTrace();
                    if (getRecyclerView(GE_ViewButlegerActivity.this).getAdapter() != null) {
                        getRecyclerView(GE_ViewButlegerActivity.this).getAdapter().notifyDataSetChanged();
                    }
                    ToastHelper.show(getApplicationContext(), "Unable to load data.Please try again later.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while preparing the request, such as from the search field.
            // The dialog is dismissed here because it may already be showing.
            loadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * The activity is passed to each showcase builder as its listener. Its four callbacks do
     * nothing; the walkthrough steps depend on the listeners set after each build.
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
     * requestWindowFeature must come before setContentView, because Android rejects feature
     * requests after content is added. Touches outside the dialog do not close it, so it stays up
     * until a callback dismisses it.
     */
    public void setupLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.layout_loading_dialog);
    }

    /**
     * Returns to the dashboard with CLEAR_TOP, then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), GE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    /**
     * The order matters: the layout, then the views, the dialog and the saved ids, then the
     * walkthrough and the load. The search listeners are attached last, and they only act on user
     * input.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.va_view_butlagar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_activity_view__tine));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        bindViews();
        setupLoadingDialog();

        psid = getSharedPreferences("LoginData", MODE_PRIVATE).getString("PSID", "").toString();
        routeId = getSharedPreferences("LoginData", MODE_PRIVATE).getString("RouteId", "").toString();

        // The flag becomes "true" only when the second walkthrough step is hidden. Leaving during
        // the first step shows the walkthrough again on the next visit.
        if (!getSharedPreferences("ShowcaseData", MODE_PRIVATE).getString("ViewButlegar", "").equals("true")) {
            showSearchShowcase();
        }

        loadButlegarsWithNetworkCheck(true);

        searchField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // AutoCompleteTextView puts the chosen text into the field before calling this
                // listener, so the search sends the picked suggestion.
                searchWithNetworkCheck(true);
            }
        });

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's search action. Returning false lets the default
                // handling of the action run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchWithNetworkCheck(true);
                }
                return false;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Home has already finished this screen through onBackPressed, and the item is still
        // passed to super.
        return super.onOptionsItemSelected(item);
    }

    /**
     * This is the second walkthrough step. It points at the list and places its button at the
     * bottom right. Hiding it saves the seen flag, and commit writes it synchronously.
     */
    public void showFirstTimeShowcase() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.rv_butlagar_list, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં બૂટલેગર નું લિસ્ટ દેખાશે અને તેના પર ક્લિક કરી તેને ચેક કરી શકો છે અને તેની માહિતી નાખી શકો છો.")
                .setStyle(R.style.CardView)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.circle_showcase_item)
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
                // Remember that the walkthrough has been seen
                SharedPreferences preferences = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("ViewButlegar", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    /**
     * This is the first walkthrough step. It points at the search field with Gujarati help text
     * and uses the same bottom-right button placement.
     */
    public void showSearchShowcase() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.act_search_field, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં નામ અથવા સરનામું થી શોધવા નામ અથવા સરનામું દાખલ કરવાનું રહેશે.")
                .setStyle(R.style.CardView)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.circle_showcase_item)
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
                // Chains to the list step, so the seen flag is written only after both steps have
                // been hidden.
                showFirstTimeShowcase();
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }
}
