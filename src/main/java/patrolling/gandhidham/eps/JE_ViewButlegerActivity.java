/*
 * Lists the records returned by the Get_Butlagar service for the police station id saved at login,
 * and turns the first full load into autocomplete suggestions for the search box. onCreate binds
 * the views, builds the loading dialog and may start a two-step tutorial, then calls
 * loadButlagarsIfOnline, which fills both the list and the suggestions. Picking a suggestion or
 * pressing the keyboard search action calls searchButlagarIfOnline, which repeats the request with
 * the typed text and rebuilds only the list. Eight parallel lists hold the rows; both fetch
 * methods clear them before the call and refill them in the success callback.
 */
package patrolling.gandhidham.eps;

import app.sellelor.ActivityHelper;
import app.main.ApiServiceFactory;
import app.main.ButlegerReportAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import toast.ToastHelper;

/**
 * Implements OnShowcaseEventListener to pass itself to the showcase builders; its own callbacks
 * below do nothing.
 */
public class JE_ViewButlegerActivity extends AppCompatActivity implements OnShowcaseEventListener
{
    public AutoCompleteTextView butlagarSearch;
    /**
     * Parallel row storage: the same index in butlagarIds through policeStationNames belongs to
     * one record, so each row must be added to all eight lists in the same loop pass.
     */
    public ArrayList<String> butlagarIds=new ArrayList<String>();
    public ArrayList<String> butlagarNames=new ArrayList<String>();
    public ArrayList<String> areas=new ArrayList<String>();
    public ArrayList<String> addresses=new ArrayList<String>();
    public ArrayList<String> mobileNumbers=new ArrayList<String>();
    public ArrayList<String> photos=new ArrayList<String>();
    public ArrayList<String> policeStationIds=new ArrayList<String>();
    public ArrayList<String> policeStationNames=new ArrayList<String>();
    public Dialog loadingDialog;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    /**
     * Filled only by fetchButlagarsWithSuggestions and shown in the search box's dropdown; a
     * filtered search leaves it untouched.
     */
    public ArrayList<String> searchSuggestions = new ArrayList<String>();
    /**
     * Holds whichever tutorial overlay was built last.
     */
    public ShowcaseView showcaseView;


    @Override
    public void onBackPressed()
    {
        // Back returns to JE_Dashboard; FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the
        // task and closes the screens above it.
        Intent dashboard = new Intent(getApplicationContext(), JE_Dashboard.class);
        dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboard);
        finish();
        super.onBackPressed();
    }
    /**
     * Must run before any fetch, since both fetch methods read the search box text and draw into
     * the recycler view.
     */
    public void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        butlagarSearch = (AutoCompleteTextView) findViewById(R.id.butlagarSearch);
    }

    /**
     * Runs the filtered search only when a connected network is reported; getActiveNetworkInfo
     * returns null with no network, which counts as offline.
     */
    public void searchButlagarIfOnline(boolean isShow) {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        if(isConnected)
        {
            fetchButlagars();
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later.",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Reloads the list for the saved PSID, filtered by the current search text, without touching
     * the suggestions. The dialog is shown and the lists are cleared first, so they stay empty
     * until the reply arrives. The callback refills them and dismisses the dialog on every path,
     * including when parsing throws.
     */
    public void fetchButlagars() {
        try
        {
            loadingDialog.show();
        butlagarIds.clear();
        butlagarNames.clear();
        areas.clear();
        addresses.clear();
        mobileNumbers.clear();
        photos.clear();
        policeStationIds.clear();
        policeStationNames.clear();
        SharedPreferences loginPrefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // A missing PSID is sent as an empty string.
        String psid = loginPrefs.getString("PSID", "").toString();
        // Arguments are an empty first value, the station id and the search text. Retrofit 1
        // delivers the reply to this Callback on the main thread, so the views can be changed
        // directly.
        ApiServiceFactory.createService().Get_Butlagar("", psid,butlagarSearch.getText().toString(), new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {

                try {

                    // An empty result is recognised when the reply's toString contains the no-data
                    // message; the list is then hidden and an error toast shown instead.
                    if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                        getRecyclerView(JE_ViewButlegerActivity.this).setVisibility(View.GONE);
                        ToastHelper.showToast(getApplicationContext(), getString(R.string.msg_no_data), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    } else {
                        getRecyclerView(JE_ViewButlegerActivity.this).setVisibility(View.VISIBLE);
                        // Otherwise the reply is read as a Gson map whose "Table" entry is a list
                        // of row maps; any other shape throws a ClassCastException, which the
                        // catch below absorbs after closing the dialog.
                        LinkedTreeMap pairs = (LinkedTreeMap) result;
                        List<Object> rows = (List<Object>) pairs.get("Table");
                        for (int i = 0; i < rows.size(); i++) {
                            LinkedTreeMap row = (LinkedTreeMap) rows.get(i);
                            // Gson reads JSON numbers as Double, so an id of 42 arrives as "42.0"
                            // and splitting on the dot keeps "42"; a missing id becomes "null".
                            String butlagarId = String.valueOf(row.get("ButlagarID")).split("\\.")[0];
                            butlagarIds.add(butlagarId);
                            // String.valueOf turns a missing column into the text "null" rather
                            // than a null entry.
                            butlagarNames.add(String.valueOf(row.get("ButlagarName")));
                            areas.add(String.valueOf(row.get("Area")));
                            addresses.add(String.valueOf(row.get("Address")));
                            mobileNumbers.add(String.valueOf(row.get("MobileNo")));
                            photos.add(String.valueOf(row.get("Photo")));
                            policeStationIds.add(String.valueOf(row.get("PoliceStationID")));
                            policeStationNames.add(String.valueOf(row.get("PoliceStationName")));
                        }
                        getRecyclerView(JE_ViewButlegerActivity.this).setHasFixedSize(true);
                        getRecyclerView(JE_ViewButlegerActivity.this).setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        // The second setAdapter replaces the first, so the list shows a new
                        // ButlegerReportAdapter built over the eight lists.
                        getRecyclerView(JE_ViewButlegerActivity.this).setAdapter(getAdapter(JE_ViewButlegerActivity.this));
                        getRecyclerView(JE_ViewButlegerActivity.this).setAdapter(new ButlegerReportAdapter(JE_ViewButlegerActivity.this, butlagarIds, butlagarNames, areas, addresses, mobileNumbers, photos, policeStationIds, policeStationNames));
                    }
                    getLoadingDialog(JE_ViewButlegerActivity.this).dismiss();
                } catch (Exception e) {
                    getLoadingDialog(JE_ViewButlegerActivity.this).dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                // The lists were already cleared before the request; the current adapter, if any,
                // is told to redraw.
                if (getRecyclerView(JE_ViewButlegerActivity.this).getAdapter() != null) {
                    getRecyclerView(JE_ViewButlegerActivity.this).getAdapter().notifyDataSetChanged();
                }
                Toast.makeText(getApplicationContext(),"Unable to load data.Please try again later.",Toast.LENGTH_SHORT).show();
                getLoadingDialog(JE_ViewButlegerActivity.this).dismiss();
            }
        });


    } catch (Exception e){
        e.printStackTrace();
    }
}


 /**
  * Entry point used by onCreate. It runs the same connectivity test as searchButlagarIfOnline but
  * starts the load that also rebuilds the suggestions, and it reports offline with a long error
  * toast.
  */
 public void loadButlagarsIfOnline(boolean isShow) {
     ConnectivityManager cm =
             (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

     NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
     boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
     if(isConnected)
     {
         fetchButlagarsWithSuggestions();
     }
     else
     {
         ToastHelper.showToast(getApplicationContext(),"Network unavailable.Please try again later.",Toast.LENGTH_LONG,ToastHelper.TYPE_ERROR);
     }
 }


    /**
     * Fetches like fetchButlagars and also rebuilds searchSuggestions from the distinct values of
     * five columns. Showing the dialog has its own try, so a failure there does not stop the
     * request; the later catch dismisses the dialog if setting up the call throws.
     */
    private void fetchButlagarsWithSuggestions() {
try
{
    loadingDialog.show();
} catch (Exception e) {
    e.printStackTrace();
}
try
{
    butlagarIds.clear();
    butlagarNames.clear();
    areas.clear();
    addresses.clear();
    mobileNumbers.clear();
    photos.clear();
    policeStationIds.clear();
    policeStationNames.clear();
    // Cleared together with the lists so repeated loads do not pile up duplicate suggestions.
    searchSuggestions.clear();
    SharedPreferences loginPrefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
    String psid = loginPrefs.getString("PSID", "").toString();

    ApiServiceFactory.createService().Get_Butlagar("", psid, butlagarSearch.getText().toString(), new Callback<Object>() {
        @Override
        public void success(Object result, Response response) {

            try {
                // Key and value are the same string, so each map keeps only distinct values for the
                // suggestions. The list fields are reached below through
                // JE_ViewButlegerActivity.this.
                HashMap<String,String> uniqueButlagarIds=new  HashMap<String,String>();
                HashMap<String,String> uniqueButlagarNames=new  HashMap<String,String>();
                HashMap<String,String> uniqueAreas=new  HashMap<String,String>();
                HashMap<String,String> uniqueAddresses=new  HashMap<String,String>();
                HashMap<String,String> uniqueMobileNumbers=new  HashMap<String, String>();
                // Unlike fetchButlagars, this test needs the whole reply text to equal the no-data
                // message.
                if (result.toString().equals("{ResponseMessage=No Data Found}")) {
                    getRecyclerView(JE_ViewButlegerActivity.this).setVisibility(View.GONE);
                    ToastHelper.showToast(getApplicationContext(), getString(R.string.msg_no_data), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {
                    getRecyclerView(JE_ViewButlegerActivity.this).setVisibility(View.VISIBLE);
                    LinkedTreeMap pairs = (LinkedTreeMap) result;
                    List<Object> rows = (List<Object>) pairs.get("Table");
                    for (int i = 0; i < rows.size(); i++) {
                        LinkedTreeMap row = (LinkedTreeMap) rows.get(i);
                        // Trimmed like the list entry, so a raw "42.0" is suggested as "42".
                        uniqueButlagarIds.put(String.valueOf(row.get("ButlagarID")).split("\\.")[0],String.valueOf(row.get("ButlagarID")).split("\\.")[0]);
                        uniqueButlagarNames.put(String.valueOf(row.get("ButlagarName")),String.valueOf(row.get("ButlagarName")));
                        uniqueAreas.put(String.valueOf(row.get("Area")),String.valueOf(row.get("Area")));
                        uniqueAddresses.put(String.valueOf(row.get("Address")),String.valueOf(row.get("Address")));
                        uniqueMobileNumbers.put(String.valueOf(row.get("MobileNo")),String.valueOf(row.get("MobileNo")));
                        String butlagarId = String.valueOf(row.get("ButlagarID")).split("\\.")[0];
                        JE_ViewButlegerActivity.this.butlagarIds.add(butlagarId);
                        JE_ViewButlegerActivity.this.butlagarNames.add(String.valueOf(row.get("ButlagarName")));
                        JE_ViewButlegerActivity.this.areas.add(String.valueOf(row.get("Area")));
                        JE_ViewButlegerActivity.this.addresses.add(String.valueOf(row.get("Address")));
                        JE_ViewButlegerActivity.this.mobileNumbers.add(String.valueOf(row.get("MobileNo")));
                        JE_ViewButlegerActivity.this.photos.add(String.valueOf(row.get("Photo")));
                        JE_ViewButlegerActivity.this.policeStationIds.add(String.valueOf(row.get("PoliceStationID")));
                        JE_ViewButlegerActivity.this.policeStationNames.add(String.valueOf(row.get("PoliceStationName")));
                    }


                    // Distinct non-null values of each column become search suggestions
                    for (Map.Entry<String,String> entry : uniqueButlagarIds.entrySet())
                    {
                        // String.valueOf made missing columns the text "null", which is kept out
                        // of the suggestions. Values come out in HashMap order, so the suggestion
                        // order is not fixed. A value found in two columns, such as a name equal
                        // to an area, is listed twice.
                        if(entry.getValue().toString().equals("null"))
                        {
                            continue;
                        }
                        else
                        {
                            searchSuggestions.add(entry.getValue().toString());
                        }
                    }
                    for (Map.Entry<String,String> entry : uniqueButlagarNames.entrySet()) {
                        if(entry.getValue().toString().equals("null"))
                        {
                            continue;
                        }
                        else
                        {
                            searchSuggestions.add(entry.getValue().toString());
                        }
                    }
                    for (Map.Entry<String,String> entry : uniqueAreas.entrySet()) {
                        if(entry.getValue().toString().equals("null"))
                        {
                            continue;
                        }
                        else
                        {
                            searchSuggestions.add(entry.getValue().toString());
                        }
                    }
                    for (Map.Entry<String,String> entry : uniqueAddresses.entrySet()) {
                        if(entry.getValue().toString().equals("null"))
                        {
                            continue;
                        }
                        else
                        {
                            searchSuggestions.add(entry.getValue().toString());
                        }
                    }for (Map.Entry<String,String> entry : uniqueMobileNumbers.entrySet()) {
                        if(entry.getValue().toString().equals("null"))
                        {
                            continue;
                        }
                        else
                        {
                            searchSuggestions.add(entry.getValue().toString());
                        }
                    }
                    // The ArrayAdapter is built over searchSuggestions itself, and the dropdown
                    // filters that list as the user types.
                    ArrayAdapter suggestionAdapter = new ArrayAdapter(JE_ViewButlegerActivity.this, android.R.layout.simple_list_item_1, searchSuggestions);

                    butlagarSearch.setAdapter(suggestionAdapter);
                    // Suggestions start after a single typed character instead of the default two.
                    butlagarSearch.setThreshold(1);
                    getRecyclerView(JE_ViewButlegerActivity.this).setHasFixedSize(true);
                    getRecyclerView(JE_ViewButlegerActivity.this).setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    getRecyclerView(JE_ViewButlegerActivity.this).setAdapter(getAdapter(JE_ViewButlegerActivity.this));
                    getRecyclerView(JE_ViewButlegerActivity.this).setAdapter(new ButlegerReportAdapter(JE_ViewButlegerActivity.this, JE_ViewButlegerActivity.this.butlagarIds, JE_ViewButlegerActivity.this.butlagarNames, JE_ViewButlegerActivity.this.areas, JE_ViewButlegerActivity.this.addresses, JE_ViewButlegerActivity.this.mobileNumbers, JE_ViewButlegerActivity.this.photos, JE_ViewButlegerActivity.this.policeStationIds, JE_ViewButlegerActivity.this.policeStationNames));
                }
                getLoadingDialog(JE_ViewButlegerActivity.this).dismiss();
            } catch (Exception e) {
                getLoadingDialog(JE_ViewButlegerActivity.this).dismiss();
                e.printStackTrace();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // Here the dialog is dismissed before the adapter refresh and toast. After a failed
            // load, searchSuggestions stays as cleared above.
            getLoadingDialog(JE_ViewButlegerActivity.this).dismiss();
            error.printStackTrace();
            if (getRecyclerView(JE_ViewButlegerActivity.this).getAdapter() != null) {
                getRecyclerView(JE_ViewButlegerActivity.this).getAdapter().notifyDataSetChanged();
            }
            Toast.makeText(getApplicationContext(),"Unable to load data.Please try again later.",Toast.LENGTH_SHORT).show();
        }
    });


} catch (Exception e) {
    // Reached if building the request throws; the dialog shown above is closed here.
    loadingDialog.dismiss();
    e.printStackTrace();
}
    }

    /**
     * Second tutorial step, pointing at the result list; it is reached from the search-box step's
     * hide callback, and its button sits at the parent's bottom right.
     */
    public void showViewButlagarShowcase()
    {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.recyclerView,this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aac\u0ac2\u0a9f\u0ab2\u0ac7\u0a97\u0ab0 \u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aa4\u0ac7\u0aa8\u0ac7 \u0a9a\u0ac7\u0a95 \u0a95\u0ab0\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0ac7 \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0aa8\u0abe\u0a96\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_show_case_view_layout)
                .build();
        showcaseView.setButtonPosition(lps);
        // This listener replaces the activity set on the builder, so only these callbacks run for
        // this overlay.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                // The tutorial is marked as seen only when this second step hides, so leaving
                // after the first step shows both steps again next time; commit writes
                // synchronously.
                SharedPreferences.Editor editor = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).edit();
                editor.putString("ViewButlegar", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * First tutorial step, pointing at the search box; hiding it chains to
     * showViewButlagarShowcase.
     */
    public void showSearchShowcase()
    {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.butlagarSearch,this);
        showcaseView = new ShowcaseView.Builder(this)
                        .withMaterialShowcase()
                        .setTarget(target)
                        .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa8\u0abe\u0aae \u0a85\u0aa5\u0ab5\u0abe \u0ab8\u0ab0\u0aa8\u0abe\u0aae\u0ac1\u0a82 \u0aa5\u0ac0 \u0ab6\u0acb\u0aa7\u0ab5\u0abe \u0aa8\u0abe\u0aae \u0a85\u0aa5\u0ab5\u0abe \u0ab8\u0ab0\u0aa8\u0abe\u0aae\u0ac1\u0a82 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                        .setStyle(R.style.CustomShowcaseTheme2)
                        .setShowcaseEventListener(this)
                        .replaceEndButton(R.layout.custom_show_case_view_layout)
                        .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
               showViewButlagarShowcase();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });

    }
    /**
     * Left empty; each overlay's own listener replaces the activity as receiver.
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
     * Builds the modal loading dialog once per activity. Both fetch methods show it and their
     * callbacks dismiss it, so it must exist before the first fetch. requestWindowFeature has to
     * come before setContentView, as Android requires.
     */
    public void createLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // A tap outside does not close it; the back key still can, since the dialog stays
        // cancelable.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.dialog_loading);
    }
    /**
     * Static accessors that the callbacks use to read the dialog, adapter and recycler view fields
     * of the given activity.
     */
    public static Dialog getLoadingDialog(JE_ViewButlegerActivity jeViewButlegerActivity) {
        return jeViewButlegerActivity.loadingDialog;
    }

    public static RecyclerView.Adapter getAdapter(JE_ViewButlegerActivity jeViewButlegerActivity) {
        return jeViewButlegerActivity.adapter;
    }

    public static RecyclerView getRecyclerView(JE_ViewButlegerActivity jeViewButlegerActivity) {
        return jeViewButlegerActivity.recyclerView;
    }

    /**
     * Order matters: the views and the dialog must exist before the tutorial and the first load,
     * which use the search box, the recycler view and the dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);

        setContentView(R.layout.activity_je_view_butleger_activity);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.lbl_detail_search));
        // Keeps the keyboard closed on entry even though the search box can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bindViews();
        createLoadingDialog();
       SharedPreferences shared = getSharedPreferences("ShowcaseData",Context.MODE_PRIVATE);
        String tutorialSeen = (shared.getString("ViewButlegar", ""));
        // The tutorial runs unless the flag holds exactly "true"; it starts alongside the first
        // load, not after it.
        if(!tutorialSeen.equals("true"))
        {
            showSearchShowcase();
        }
        loadButlagarsIfOnline(true);
        // Choosing a suggestion fills the box with it and runs the filtered search.
        butlagarSearch.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchButlagarIfOnline(true);
            }
        });
        butlagarSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchButlagarIfOnline(true);
                }
                // Returning false lets the default editor handling run after the search as well.
                return false;
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like back and returns to the dashboard.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }



}
