/*
 * Shows person records (ID, name, address, photo, age) fetched from the Get_MCR service, filtered
 * by a type chosen in a spinner and by free text typed into an autocomplete field. Choosing a type
 * runs fetchMissingPersonsByType, which refills the five parallel result lists and also rebuilds
 * the autocomplete suggestions. Picking a suggestion or pressing the keyboard search key runs
 * searchByName, which refills only the result lists. Both paths pass a connectivity check first
 * and share the progress dialog, the selected type and the search text. On first launch a
 * three-step tutorial covers the spinner, the search field and the list, and a flag is stored only
 * after its last step, so the tutorial does not show again.
 */
package patrolling.gandhidham.eps;

import app.sellelor.ActivityHelper;
import app.main.ApiServiceFactory;
import app.main.PersonReportAdapter;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.Spinner;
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

/**
 * The activity is passed as the showcase listener to every tutorial builder, but its own four
 * callbacks are empty; each tutorial step's behaviour lives in the anonymous listener attached
 * after the build.
 */
public class JE_ViewMissingPersonActivity extends AppCompatActivity implements OnShowcaseEventListener {
    public RecyclerView.Adapter resultsAdapter;
    public RecyclerView recyclerview;
    public AutoCompleteTextView searchField;
    public Dialog progressDialog;

    /**
     * Parallel lists: index i in mcrIds, photos, names, addresses and ages describes the same row,
     * so both fetch paths clear all five together, append to all five per row, and hand them as a
     * set to PersonReportAdapter.
     */
    public ArrayList<String> mcrIds = new ArrayList<String>();
    public ArrayList<String> photos = new ArrayList<String>();
    public ArrayList<String> names = new ArrayList<String>();
    public ArrayList<String> addresses = new ArrayList<String>();
    public ArrayList<String> ages = new ArrayList<String>();
    /**
     * Autocomplete entries are rebuilt only by fetchMissingPersonsByType; searchByName leaves them
     * unchanged.
     */
    public ArrayList<String> suggestions = new ArrayList<String>();
    public Spinner typeSpinner;
    /**
     * Spinner labels; index 0 is a placeholder that maps to an empty selectedType.
     */
    public ArrayList<String> typeOptions = new ArrayList<>();
    /**
     * Type filter sent as the fourth Get_MCR argument; it stays empty until a real spinner entry
     * is chosen.
     */
    public String selectedType = "";
    /**
     * Holds the most recently built tutorial step; each show...Tutorial method overwrites it.
     */
    public ShowcaseView showcaseView;

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    /**
     * Must run after setContentView, because all three lookups search the inflated layout and the
     * casts assume the layout's views have these types.
     */
    public void findViews()
    {
        recyclerview = ((RecyclerView) findViewById(R.id.recyclerView));
        searchField = ((AutoCompleteTextView) findViewById(R.id.searchField));
        typeSpinner = ((Spinner) findViewById(R.id.typeSpinner));

    }

    /**
     * A null active network, or one that is not both available and connected, ends with a short
     * plain toast and no request.
     */
    public void searchIfConnected(boolean isSearchVisible)
    {

        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isAvailable() && activeNetwork.isConnected();

        if(!isConnected)
        {
            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later.",Toast.LENGTH_SHORT).show();
        }
        else
        {
            searchByName();
        }


    }

    /**
     * Shows the progress dialog, empties the five result lists, and queues an asynchronous Get_MCR
     * call whose callback refills the lists and installs a fresh adapter.
     */
    public void searchByName()
    {
        try
        {
            progressDialog.show();
            mcrIds.clear();
            photos.clear();
            names.clear();
            addresses.clear();
            ages.clear();
            // Arguments are positional: the first and third are sent empty, the second is the
            // typed text and the fourth is the type filter.
            ApiServiceFactory.createService().Get_MCR(
                    "",
                    searchField.getText().toString(),
                    "",
                    selectedType,
                    new Callback<Object>() {
                        @Override
                        public void success(Object result, Response response) {

                            try
                            {

                                // The empty reply is recognised from the map's text form; for
                                // example, a map holding ResponseMessage with No Data Found prints
                                // as {ResponseMessage=No Data Found}.
                                if(result.toString().contains("{ResponseMessage=No Data Found}"))
                                {
                                    // Removing the adapter blanks the list, so rows from an
                                    // earlier search do not stay on screen.
                                    recyclerview.setAdapter(null);

                                    ToastHelper.show(
                                            getApplicationContext(),
                                            getString(R.string.no_data),
                                            Toast.LENGTH_SHORT,
                                            ToastHelper.TYPE_ERROR
                                    );
                                }
                                else
                                {
                                    recyclerview.setVisibility(View.VISIBLE);

                                    // Otherwise the reply must be an object whose Table key holds
                                    // an array of row objects, which Gson gives as LinkedTreeMaps;
                                    // any other shape throws and lands in the catch below, which
                                    // dismisses the dialog.
                                    LinkedTreeMap map = (LinkedTreeMap) result;
                                    List<LinkedTreeMap> rows = (List<LinkedTreeMap>) map.get("Table");

                                    for(int i = 0; i < rows.size(); i++)
                                    {
                                        LinkedTreeMap row = rows.get(i);
                                        // String.valueOf turns a missing key into the text "null"
                                        // rather than throwing.
                                        String mcrId = String.valueOf(row.get("MCRID"));

                                        // split takes a regex, hence the escaped dot; keeping
                                        // element 0 drops a fractional tail, e.g. "57.0" becomes
                                        // "57", which arises because Gson reads untyped JSON
                                        // numbers as Double.
                                        String [] mcrSplit = mcrId.split("\\.");
                                        mcrId = mcrSplit[0];

                                        mcrIds.add(mcrId);
                                        photos.add(String.valueOf(row.get("Photo")));
                                        names.add(String.valueOf(row.get("Name")));
                                        addresses.add(String.valueOf(row.get("Address")));
                                        ages.add(String.valueOf(row.get("Age")));
                                    }

                                    // The layout manager and a new adapter are set on every
                                    // successful search, so the adapter wraps the lists just
                                    // filled.
                                    recyclerview.setHasFixedSize(true);
                                    recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    recyclerview.setAdapter(resultsAdapter);
                                    recyclerview.setAdapter(new PersonReportAdapter(JE_ViewMissingPersonActivity.this,mcrIds,names,addresses,photos,ages));

                                }

                                // The dialog closes after either branch; the catch below closes it
                                // too when parsing fails.
                                progressDialog.dismiss();


                            }
                            catch (Exception e)
                            {

                                progressDialog.dismiss();
                                e.printStackTrace();
                            }

                        }


                        @Override
                        public void failure(RetrofitError error) {
                            // Network and HTTP errors end here: the dialog closes and a plain
                            // toast is shown, and unlike fetchMissingPersonsByType's failure path,
                            // the adapter is left untouched.
                            error.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(),"Unable to load data.Please try again later.",Toast.LENGTH_SHORT).show();
                        }
                    }
            );
        }
        catch (Exception e)
        {
            // Catches exceptions thrown while starting the call; the dialog already shown is not
            // dismissed here.
            e.printStackTrace();
        }
    }

    /**
     * Uses the same connectivity test as searchIfConnected, but the notice uses ToastHelper's
     * error style with a long duration, and success leads to fetchMissingPersonsByType.
     */
    public void fetchIfConnected(boolean isSearchVisible)
    {

        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isAvailable() && activeNetwork.isConnected();

        if(!isConnected) {
            ToastHelper.show(
                    getApplicationContext(),
                    "Network unavailable.Please try again later.",
                    Toast.LENGTH_LONG,
                    ToastHelper.TYPE_ERROR
            );
        }
        else
        {
            fetchMissingPersonsByType();
        }


    }

    /**
     * Loads rows for the current type and search text and also rebuilds the autocomplete
     * suggestions from the reply; the spinner listener triggers it, so it runs on every type
     * change.
     */
    private void fetchMissingPersonsByType()
    {


        // show is wrapped on its own, so a failure to display the dialog does not stop the request
        // below.
        try
        {
            progressDialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

       try
       {
           mcrIds.clear();
           photos.clear();
           names.clear();
           addresses.clear();
           ages.clear();
           // Suggestions are emptied as well here, unlike in searchByName.
           suggestions.clear();

           ApiServiceFactory.createService().Get_MCR(
                    "",
                    searchField.getText().toString(),
                    "",
                   selectedType,
                    new Callback<Object>() {
                        @Override
                        public void success(Object result, Response response) {

                            try
                            {

                                // Maps keyed by value so each suggestion appears only once
                                HashMap<String,String> mcrIdsMap = new HashMap<String,String>();
                                HashMap<String,String> namesMap = new HashMap<String,String>();
                                HashMap<String,String> ageMap = new HashMap<String,String>();
                                HashMap<String,String> addressMap = new HashMap<String,String>();
                                HashMap<String,String> photoMap = new HashMap<String,String>();
                                HashMap<String,String> dateMap = new HashMap<String,String>();


                                // Unlike searchByName, the whole reply text must equal the no-data
                                // form exactly.
                                if(result.toString().equals("{ResponseMessage=No Data Found}"))
                                {
                                    recyclerview.setAdapter(null);
                                    ToastHelper.show(
                                            getApplicationContext(),
                                            getString(R.string.no_data),
                                            Toast.LENGTH_SHORT,
                                            ToastHelper.TYPE_ERROR
                                    );
                                }
                                else
                                {
                                    LinkedTreeMap map = (LinkedTreeMap) result;
                                    List<LinkedTreeMap> rows = (List<LinkedTreeMap>) map.get("Table");

                                    for(int i = 0; i < rows.size(); i++)
                                    {
                                        LinkedTreeMap row = rows.get(i);



                                        mcrIdsMap.put(String.valueOf(row.get("MCRID")).split("\\.")[0],String.valueOf(row.get("MCRID")).split("\\.")[0]);
                                        namesMap.put(String.valueOf(row.get("Name")),String.valueOf(row.get("Name")));
                                        ageMap.put(String.valueOf(row.get("Age")),String.valueOf(row.get("Age")));
                                        addressMap.put(String.valueOf(row.get("Address")),String.valueOf(row.get("Address")));
                                        photoMap.put(String.valueOf(row.get("Photo")),String.valueOf(row.get("Photo")));
                                        // Date feeds only the suggestions and is never added to
                                        // the result lists.
                                        dateMap.put(String.valueOf(row.get("Date")),String.valueOf(row.get("Date")));


                                        String mcrId = String.valueOf(row.get("MCRID"));

                                        // The same trimming as in searchByName applies here, e.g.
                                        // "1234.0" becomes "1234", as in the suggestion map above.
                                        String [] mcrSplit = mcrId.split("\\.");
                                        mcrId = mcrSplit[0];

                                        mcrIds.add(mcrId);
                                        photos.add(String.valueOf(row.get("Photo")));
                                        names.add(String.valueOf(row.get("Name")));
                                        addresses.add(String.valueOf(row.get("Address")));
                                        ages.add(String.valueOf(row.get("Age")));


                                    }

                                    // Suggestions are appended group by group (IDs, names, ages,
                                    // addresses, photos, dates), and within a group in HashMap
                                    // iteration order, which is unspecified. Values equal to the
                                    // text "null", which String.valueOf produces for a missing or
                                    // JSON-null field, are skipped.
                                    for(Map.Entry<String,String> entry:mcrIdsMap.entrySet())
                                    {
                                        if(!entry.getValue().toString().equals("null"))
                                        {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }

                                    for(Map.Entry<String,String> entry:namesMap.entrySet())
                                    {
                                        if(!entry.getValue().toString().equals("null"))
                                        {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }

                                    for(Map.Entry<String,String> entry:ageMap.entrySet())
                                    {
                                        if(!entry.getValue().toString().equals("null"))
                                        {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }

                                    for(Map.Entry<String,String> entry:addressMap.entrySet())
                                    {
                                        if(!entry.getValue().toString().equals("null"))
                                        {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }


                                    for(Map.Entry<String,String> entry:photoMap.entrySet())
                                    {
                                        if(!entry.getValue().toString().equals("null"))
                                        {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }


                                    for(Map.Entry<String,String> entry:dateMap.entrySet())
                                    {
                                        if(!entry.getValue().toString().equals("null"))
                                        {
                                            suggestions.add(entry.getValue().toString());
                                        }
                                    }


                                    // simple_list_item_1 shows each suggestion as a single line of
                                    // text.
                                    ArrayAdapter<String> suggestionAdapter = new ArrayAdapter
                                            <String>(
                                                    JE_ViewMissingPersonActivity.this,
                                                    android.R.layout.simple_list_item_1,
                                                    suggestions
                                            );

                                    searchField.setAdapter(suggestionAdapter);

                                    // Threshold 1 opens the dropdown after one typed character;
                                    // picking an entry fills the field and fires the item-click
                                    // search set in onCreate.
                                    searchField.setThreshold(1);



                                    recyclerview.setHasFixedSize(true);
                                    recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    recyclerview.setAdapter(resultsAdapter);
                                    recyclerview.setAdapter(new PersonReportAdapter(JE_ViewMissingPersonActivity.this,mcrIds,names,addresses,photos,ages));

                                }

                                // The dialog closes after either branch; the catch closes it when
                                // parsing throws.
                                progressDialog.dismiss();

                            }
                            catch (Exception e)
                            {

                                progressDialog.dismiss();
                                e.printStackTrace();
                            }

                        }


                        @Override
                        public void failure(RetrofitError error) {
                            // This failure path also removes the adapter, so the emptied lists are
                            // not shown.
                            progressDialog.dismiss();
                            error.printStackTrace();
                            recyclerview.setAdapter(null);
                            Toast.makeText(getApplicationContext(),"Unable to load data.Please try again later.",Toast.LENGTH_SHORT).show();
                        }
                    }
            );
       }
       catch (Exception e)
       {
           // This dismiss covers an exception thrown before the callback is queued.
           progressDialog.dismiss();
           e.printStackTrace();
       }
    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    /**
     * This is the last tutorial step and highlights the result list. Its hide callback is the only
     * place the ViewMissingPerson flag is written, so leaving before this step keeps the flag
     * unset and the whole tutorial runs again on the next onCreate.
     */
    public void showRecyclerTutorial()
    {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Places the end button in the bottom-right corner of its RelativeLayout container.
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.recyclerView, this);

        // The content text is shown as given, styled by CustomTextStyle, with the end button
        // inflated from custom_button_layout.
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં તમે જે પ્રકાર સિલેક્ટ કર્યો હશે તેનું લિસ્ટ દેખાશે અને તેના પર ક્લિક કરી તેને ચેક કરી શકો છે અને તેની માહિતી નાખી શકો છો.")
                .setStyle(R.style.CustomTextStyle).setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_button_layout).build();
        showcaseView.setButtonPosition(lps);

        // This anonymous listener carries the step's behaviour; only its hide callback does
        // anything.
        showcaseView.setOnShowcaseEventListener(

                new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

                    }

                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {

                        // The stored value is the string "true", which onCreate compares against;
                        // commit writes synchronously, so the flag is saved before the call
                        // returns.
                        SharedPreferences.Editor shp = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).edit();
                        shp.putString("ViewMissingPerson","true");
                        shp.commit();
                    }

                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                    }
                }

        );
    }

    /**
     * Second tutorial step, on the search field; hiding it opens showRecyclerTutorial.
     */
    public void showSearchFieldTutorial()
    {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.searchField, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં નામ અથવા સરનામું થી શોધવા નામ અથવા સરનામું દાખલ કરવાનું રહેશે.")
                .setStyle(R.style.CustomTextStyle).setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_button_layout).build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(

                new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

                    }

                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {

                        showRecyclerTutorial();

                    }

                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                    }
                }

        );
    }

    /**
     * First tutorial step, on the type spinner; hiding it chains to showSearchFieldTutorial,
     * giving the order spinner, search field, list.
     */
    public void showTypeSpinnerTutorial()
    {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.typeSpinner, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં પ્રકાર પસંદ કરવાનો રહેશે.")
                .setStyle(R.style.CustomTextStyle).setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_button_layout).build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(

                new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

                    }

                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {
                        showSearchFieldTutorial();
                    }

                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                    }
                }

        );
    }

    /**
     * Builds the shared loading dialog once; it must exist before any fetch or search, because
     * both call show and dismiss on it without a null check.
     */
    public void setupProgressDialog()
    {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps cannot close it, while the back key still can, since cancelable is left at
        // its default.
        progressDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog);
    }

    /**
     * Back routes to JE_Dashboard: CLEAR_TOP brings an existing dashboard instance forward and
     * drops the activities above it, and then this screen finishes.
     */
    @Override
    public void onBackPressed() {
        startActivity(
                new Intent(
                        getApplicationContext(),
                        JE_Dashboard.class
                ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        );

        finish();

        super.onBackPressed();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_view_missing_person);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.activity_je_view_missing_person_title));
        // Keeps the keyboard hidden when the screen opens, even if the search field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Views and the dialog are ready before the spinner listener is attached, because that
        // listener starts a fetch that uses both.
        findViews();
        setupProgressDialog();

        SharedPreferences shp = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);


        // A missing key reads as "", so the tutorial shows on every launch until the last step
        // stores "true".
        if(!shp.getString("ViewMissingPerson","").equals("true"))
        {
            showTypeSpinnerTutorial();
        }

        // Position 0 is the placeholder; the other labels are sent as the type value exactly as
        // written.
        typeOptions.add("Select Type");
        typeOptions.add("HS");
        typeOptions.add("MCR");

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(
                this,
                R.layout.support_simple_spinner_dropdown_item,
                typeOptions
        );

        typeSpinner.setAdapter(typeAdapter);

        // A Spinner reports its initial selection after layout, so this listener also runs once at
        // start with position 0 and loads rows with an empty type.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // getSelectedItemPosition equals the position argument here; the placeholder
                // clears the type, and any other entry sends its label.
                if(typeSpinner.getSelectedItemPosition() == 0)
                {
                    selectedType = "";
                }
                else
                {
                    selectedType = typeOptions.get(position);
                }

                // Every selection, including a repeat of the placeholder, reloads rows and
                // rebuilds the suggestions.
                fetchIfConnected(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Fires after the dropdown has copied the chosen suggestion into the field, so the search
        // uses that text.
        searchField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                searchIfConnected(true);
            }
        });

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other editor actions are
                // ignored.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchIfConnected(true);
                }
                // Returning false leaves the action unconsumed, so the default handling still runs
                // after the search starts.
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item is the up arrow enabled in onCreate; it takes the same route as the back
        // key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
