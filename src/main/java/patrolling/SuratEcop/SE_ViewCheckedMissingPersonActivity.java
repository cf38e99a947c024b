/*
 * Shows the user's assigned records (name, age, address, CR number, photo, coordinates) in three
 * tabs: a date-filtered checked list, an assigned list with autocomplete search, and a map of the
 * assigned records. Each tab button sets isCheckedMode and isMapMode and then calls one of the
 * checkNetworkAnd... methods. Those methods confirm an active connection before a load method
 * sends a GET with the stored UserId and the spinner's selectedType. The load callbacks parse the
 * JSON with Gson, refill the shared parallel lists, and then either swap the RecyclerView adapter
 * or redraw the map markers. onCreate must bind the views and build the loading dialog before any
 * load runs, because every load method shows that dialog first; googleMap stays null until
 * onMapReady delivers it.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import app.adapter.MissingPersonAdapter;
import app.adapter.AssignedOtherPlaceAdapter;
import app.adapter.OtherPlaceListAdapter;

import app.sellelor.ActivityHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.records.AssignedItem;
import app.records.CriminalProfile;
import app.records.ReportRecord;


import org.json.JSONObject;

import patrolling.AppLocationService;

import response.MCRDetailResponse;
import response.MCRListResponse;
import response.McrPersonResponse;

import toast.ToastHelper;

/**
 * Implements OnMapReadyCallback so that the map fragment, once asked in onCreate through
 * getMapAsync, hands the GoogleMap back through onMapReady; map drawing elsewhere depends on that
 * field.
 */
public class SE_ViewCheckedMissingPersonActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Two-digit, zero-padded strings written by the date listener in showDatePicker, so the button
     * text always has the dd-MM-yyyy shape the service receives.
     */
    public String selectedMonth, selectedDay;
    /**
     * Reset to today each time showDatePicker opens, so the dialog always starts on the current
     * date rather than on the last date picked.
     */
    public int pickerYear, pickerMonth, pickerDay;

    /**
     * The text of the start and end date buttons is the date value itself: loadMcrDetails reads it
     * back and sends it as StartDate and EndDate.
     */
    public Button startDateButton, endDateButton;
    public Button tabAssignedButton;
    public Button dateButton1, dateButton2, dateButton3, dateButton4;
    public ImageView searchImage, resetImage;
    public RecyclerView recyclerView;

    /**
     * These row lists are parallel: index i in each refers to the same item and is passed together
     * to OtherPlaceListAdapter.
     */
    public ArrayList<String> recordNumbers = new ArrayList<>();
    public ArrayList<String> photoNames = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> personNames = new ArrayList<>();
    public ArrayList<String> ages = new ArrayList<>();
    public ArrayList<String> crNumbers = new ArrayList<>();
    public ArrayList<String> kalamActs = new ArrayList<>();
    public ArrayList<String> mobileNumbers = new ArrayList<>();
    public ArrayList<String> latitudes = new ArrayList<>();
    public ArrayList<String> recordTypes = new ArrayList<>();
    public ArrayList<String> userAssignDetailIds = new ArrayList<>();
    public ArrayList<String> activityAddresses = new ArrayList<>();
    /**
     * Backing list for the autocomplete adapter on searchText; it is cleared at the start of each
     * load and refilled only when a full (empty-search) response arrives.
     */
    public ArrayList<String> searchSuggestions = new ArrayList<>();

    /**
     * The marker lists are index-aligned only with each other. They receive an entry only for
     * items with usable coordinates, so index i here need not match index i in the row lists
     * above.
     */
    public ArrayList<String> markerTitles = new ArrayList<>();
    public ArrayList<String> markerPhotoNames = new ArrayList<>();
    public ArrayList<String> userAssignIds = new ArrayList<>();
    public ArrayList<String> markerLongitudes = new ArrayList<>();
    public ArrayList<String> markerLatitudes = new ArrayList<>();

    public ArrayList<String> places = new ArrayList<>();
    public ArrayList<String> remarks = new ArrayList<>();
    /**
     * Holds one copy of selectedType per loaded item, so each adapter row can show the type that
     * was active when the list was fetched.
     */
    public ArrayList<String> typeLabelsForItems = new ArrayList<>();
    public ArrayList<String> longitudes = new ArrayList<>();

    public ArrayList<String> typeCodes = new ArrayList<String>();
    public ArrayList<String> recordIds = new ArrayList<String>();

    public AutoCompleteTextView searchText;
    public Dialog loadingDialog;

    /**
     * The three tabs map onto these flags as follows: All sets both to false, Checked sets
     * isCheckedMode to true, and the map tab sets isMapMode to true. The spinner listener reads
     * isCheckedMode to choose between the detail load and the assigned load.
     */
    public boolean isCheckedMode = false;
    public boolean isMapMode = false;

    public Spinner typeSpinner;
    /**
     * Empty until the spinner reports its first selection. The empty value is sent as Type or
     * MCRType if a load runs before then.
     */
    public String selectedType = "";
    /**
     * Filled in onCreate from the OtherType preference. typeLabels and typeIds are index-aligned,
     * one pair per "~"-separated entry.
     */
    public ArrayList<String> typeLabels = new ArrayList<String>();
    public ArrayList<String> typeIds = new ArrayList<String>();
    public String otherTypeData = "";

    public MCRDetailResponse mcrDetailResponse;
    public List<ReportRecord> mcrDetailItems;

    public McrPersonResponse mcrPersonResponse;
    public List<CriminalProfile> mcrPersonItems;

    public MCRListResponse mcrAssignResponse;
    public List<AssignedItem> mcrAssignItems;
    public TextView startDayText, endDayText;
    /**
     * Null until onMapReady runs, so the map code checks it before clearing the map or adding
     * markers.
     */
    public GoogleMap googleMap;
    public double currentLatitude, currentLongitude;
    public AppLocationService appLocationService;
    /**
     * The marker whose info window was built most recently. getInfoContents uses it to hide and
     * re-show that window so the window redraws.
     */
    public com.google.android.gms.maps.model.Marker selectedMarker;

    /**
     * Keyed by marker id and looked up in getInfoWindow. When there is no entry for a marker, the
     * window falls back on the photo name carried in the marker title.
     */
    public Hashtable<String, String> markerImageUrls;

    public ImageLoader imageLoader;
    public DisplayImageOptions imageOptions;

    public Button tabAllButton, tabCheckedButton;
    public ShowcaseView showcaseView;

    public RecyclerView.Adapter recyclerAdapter;

    /**
     * These static accessors simply return the given activity's field. The anonymous listener
     * classes below call them with the outer instance.
     */
    public static Dialog getLoadingDialog(SE_ViewCheckedMissingPersonActivity activity) {
        return activity.loadingDialog;
    }

    public static ImageLoader getImageLoader(SE_ViewCheckedMissingPersonActivity activity) {
        return activity.imageLoader;
    }

    public static RecyclerView.Adapter getRecyclerAdapter(SE_ViewCheckedMissingPersonActivity activity) {
        return activity.recyclerAdapter;
    }

    public static GoogleMap getGoogleMap(SE_ViewCheckedMissingPersonActivity activity) {
        return activity.googleMap;
    }

    public static Hashtable getMarkerImageUrls(SE_ViewCheckedMissingPersonActivity activity) {
        return activity.markerImageUrls;
    }

    public static RecyclerView getRecyclerView(SE_ViewCheckedMissingPersonActivity activity) {
        return activity.recyclerView;
    }

    public static DisplayImageOptions getImageOptions(SE_ViewCheckedMissingPersonActivity activity) {
        return activity.imageOptions;
    }

    public String defaultLatitude = "0.0";
    public String defaultLongitude = "0.0";

    /**
     * Draws the source onto a new ARGB_8888 bitmap of exactly the wanted size, scaling each axis
     * on its own. For example, a 130x130 icon drawn at 65x65 gets a factor of 0.5 on both axes,
     * while a non-square source is stretched to fill the square. A zero target size makes
     * createBitmap throw.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        float scaledWidth = (float) wantedWidth / (float) bitmap.getWidth();
        float scaledHeight = (float) wantedHeight / (float) bitmap.getHeight();

        Matrix m = new Matrix();
        m.setScale(scaledWidth, scaledHeight, 0, 0);
        canvas.setMatrix(m);
        // FILTER_BITMAP_FLAG smooths the resampled pixels; without it, the downscaled icon would
        // look jagged.
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return output;
    }

    /**
     * Non-cancelable dialog shown when the assigned load reports that today's duty is complete.
     * Both buttons only dismiss it, so the user must tap one of them to close it.
     */
    public void showMessageDialog() {
        final Dialog dialog = new Dialog(SE_ViewCheckedMissingPersonActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.text_message_dialog);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(getString(R.string.all_location_complete));

        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Must run after setContentView, because findViewById searches the current content view; every
     * listener set in onCreate assumes these fields are non-null.
     */
    public void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.sntcView);
        searchText = (AutoCompleteTextView) findViewById(R.id.search_text);
        typeSpinner = (Spinner) findViewById(R.id.spinner2);

        dateButton1 = (Button) findViewById(R.id.dateButton);
        dateButton2 = (Button) findViewById(R.id.dateButton2);
        dateButton3 = (Button) findViewById(R.id.dateButton3);
        dateButton4 = (Button) findViewById(R.id.dateButton4);

        tabAssignedButton = findViewById(R.id.tab_assigned_button);

        searchImage = (ImageView) findViewById(R.id.searchButton);
        resetImage = (ImageView) findViewById(R.id.reset_image);

        startDayText = findViewById(R.id.start_day_text);
        // Both day labels start at today's day of month, matching the date buttons that onCreate
        // sets to today.
        startDayText.setText(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        endDayText = findViewById(R.id.end_day_text);
        endDayText.setText(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));

        startDateButton = findViewById(R.id.start_date_button);
        endDateButton = findViewById(R.id.end_date_button);
        tabCheckedButton = (Button) findViewById(R.id.tab_checked_button);
        tabAllButton = (Button) findViewById(R.id.tab_all_button);
    }

    /**
     * Opens a date picker that starts on today and writes the chosen date into dateButton as
     * dd-MM-yyyy and the bare day number into textView. Each call builds a new listener bound to
     * its own button and label pair.
     */
    public void showDatePicker(final Button dateButton, final TextView textView) {
        Calendar c = Calendar.getInstance();
        pickerYear = c.get(Calendar.YEAR);
        pickerMonth = c.get(Calendar.MONTH);
        pickerDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // Store the month and day values in strings for further checks
                String monthString = String.valueOf(monthOfYear + 1);
                String dayString = String.valueOf(dayOfMonth);

                // Only the single-digit values 1 to 9 are padded; for example, "3" becomes "03"
                // and "11" is kept as it is. The branch order does not change the result because
                // each test is an exact match.
                if (monthString.toString().equals("1"))
                    selectedMonth = "01";
                else if (monthString.toString().equals("2"))
                    selectedMonth = "02";
                else if (monthString.toString().equals("4"))
                    selectedMonth = "04";
                else if (monthString.toString().equals("5"))
                    selectedMonth = "05";
                else if (monthString.toString().equals("6"))
                    selectedMonth = "06";
                else if (monthString.toString().equals("7"))
                    selectedMonth = "07";
                else if (monthString.toString().equals("8"))
                    selectedMonth = "08";
                else if (monthString.toString().equals("3"))
                    selectedMonth = "03";
                else if (monthString.toString().equals("9"))
                    selectedMonth = "09";
                else
                    selectedMonth = monthString;


                // The day is padded the same way; for example, day 5 gives "05", so the fifth of
                // March shows as "05-03-" followed by the year.
                if (dayString.toString().equals("1"))
                    selectedDay = "01";
                else if (dayString.toString().equals("2"))
                    selectedDay = "02";
                else if (dayString.toString().equals("4"))
                    selectedDay = "04";
                else if (dayString.toString().equals("5"))
                    selectedDay = "05";
                else if (dayString.toString().equals("6"))
                    selectedDay = "06";
                else if (dayString.toString().equals("7"))
                    selectedDay = "07";
                else if (dayString.toString().equals("8"))
                    selectedDay = "08";
                else if (dayString.toString().equals("3"))
                    selectedDay = "03";
                else if (dayString.toString().equals("9"))
                    selectedDay = "09";
                else
                    selectedDay = dayString;

                dateButton.setText(selectedDay + "-" + selectedMonth + "-" + year);
                // The day label gets the unpadded day (for example "5"), while the button keeps
                // the padded form.
                textView.setText(String.valueOf(dayOfMonth));

            }
        };
        // The dialog opens on the date captured above. The max date is set to the current time, so
        // future dates cannot be picked.
        DatePickerDialog dpDialog = new DatePickerDialog(this, 2131886387, dateListener, pickerYear, pickerMonth, pickerDay);
        dpDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dpDialog.show();
    }

    /**
     * Calls loadMcrDetails only when there is an active network that reports both available and
     * connected; otherwise it shows a short toast and sends nothing. A null NetworkInfo means
     * there is no active network.
     */
    public void checkNetworkAndLoadDetails(boolean b) {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        boolean isConnected = activeNetwork != null &&
                activeNetwork.isAvailable() && activeNetwork.isConnected();

        if (isConnected) {
            loadMcrDetails();
            return;
        }
        Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the checked records for the date range and selected type, then shows them through
     * MissingPersonAdapter, or clears the list when the service reports no data.
     */
    public void loadMcrDetails() {
        loadingDialog.show();
        // If a button still shows its placeholder prompt, an empty string is sent, which leaves
        // that end of the range open in the request.
        String startDate = startDateButton.getText().toString().equals(getString(R.string.select_start_date)) ? "" : startDateButton.getText().toString();
        String endDate = endDateButton.getText().toString().equals(getString(R.string.select_end_date)) ? "" : endDateButton.getText().toString();

        // CriminalType is fixed to "Other" for this screen, and UserID comes from the LoginData
        // preferences, falling back to an empty string.
        AndroidNetworking.get("https://patrol-service.example/PatrolV9_WebService.asmx/getMCRDetail")
                .addQueryParameter("UserID", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", ""))
                .addQueryParameter("Type", selectedType)
                .addQueryParameter("StartDate", startDate)
                .addQueryParameter("EndDate", endDate)
                .addQueryParameter("CriminalType", "Other")
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The whole serialized response is compared with one exact JSON string.
                        // Any other shape, including extra fields, goes to the Gson branch.
                        if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                            recyclerView.setAdapter(null);
                            ToastHelper.show(getApplicationContext(), getString(R.string.nodata), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        } else {
                            // A new adapter is built on every successful load, so the list always
                            // reflects only the latest response.
                            mcrDetailResponse = new Gson().fromJson(response.toString(), MCRDetailResponse.class);
                            mcrDetailItems = mcrDetailResponse.getItems();

                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            recyclerView.setAdapter(new MissingPersonAdapter(SE_ViewCheckedMissingPersonActivity.this, mcrDetailItems));
                        }
                        // The dialog is dismissed after both branches; onError dismisses it as
                        // well, so a finished request never leaves the spinner showing.
                        getLoadingDialog(SE_ViewCheckedMissingPersonActivity.this).dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        getLoadingDialog(SE_ViewCheckedMissingPersonActivity.this).dismiss();
                        anError.printStackTrace();
                        Log.d("Data", "" + anError);
                    }
                });
    }

    /**
     * Same connectivity gate as checkNetworkAndLoadDetails, but it leads to loadAssignedDetails,
     * which is used for both the All tab and the map tab.
     */
    public void checkNetworkAndLoadAssigned(boolean b) {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        boolean isConnected = activeNetwork != null &&
                activeNetwork.isAvailable() && activeNetwork.isConnected();

        if (isConnected) {
            loadAssignedDetails();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the assigned records for the selected type and the current search text, then either
     * fills the list or draws markers, depending on isMapMode and on whether the search box is
     * empty.
     */
    public void loadAssignedDetails() {
        try {
            // Showing the dialog is guarded so that a failure here cannot stop the request from
            // being sent.
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Every row list and marker list is emptied before the request goes out, because the
            // callback only appends. Without this, rows from an earlier load would mix with the
            // new ones and break the index alignment.
            recordNumbers.clear();
            userAssignDetailIds.clear();
            photoNames.clear();
            personNames.clear();
            addresses.clear();
            crNumbers.clear();
            kalamActs.clear();
            activityAddresses.clear();
            ages.clear();
            recordTypes.clear();
            mobileNumbers.clear();
            places.clear();
            userAssignIds.clear();
            searchSuggestions.clear();
            latitudes.clear();
            longitudes.clear();
            markerTitles.clear();
            markerLatitudes.clear();
            markerLongitudes.clear();
            markerPhotoNames.clear();
            typeLabelsForItems.clear();

            getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("PSID", "");

            // SearchParameter carries whatever is typed in searchText. An empty box asks for the
            // full list; a suggestion or typed term narrows it.
            AndroidNetworking.get("https://patrol-service.example/PatrolV9_WebService.asmx/getUserAssignMCRDetail")
                    .addQueryParameter("UID", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", ""))
                    .addQueryParameter("MCRType", selectedType)
                    .addQueryParameter("SearchParameter", searchText.getText().toString())
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                // Each map stores a value under itself as the key, so duplicates
                                // collapse. Two items with the same name, for example, give one
                                // name suggestion.
                                HashMap<String, String> mcrIdMap = new HashMap<String, String>();
                                HashMap<String, String> userAssignDetailIdMap = new HashMap<String, String>();
                                HashMap<String, String> nameMap = new HashMap<String, String>();
                                HashMap<String, String> ageMap = new HashMap<String, String>();
                                HashMap<String, String> addressMap = new HashMap<String, String>();
                                HashMap<String, String> crNoMap = new HashMap<String, String>();
                                HashMap<String, String> kalamActMap = new HashMap<String, String>();
                                HashMap<String, String> activityAddressMap = new HashMap<String, String>();
                                HashMap<String, String> photoMap = new HashMap<String, String>();
                                HashMap<String, String> dateMap = new HashMap<String, String>();

                                // The first special reply shows the no-data dialog and the second
                                // shows the duty-complete dialog. Both detach the list adapter
                                // and, in map mode, wipe existing markers.
                                if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {

                                    showNoDataDialog();
                                    recyclerView.setAdapter(null);
                                    if (isMapMode) {
                                        googleMap.clear();
                                    }
                                } else if (response.toString().equals("{\"ResponseMessage\":\"Successfully Complete Today Duty\"}")) {

                                    showMessageDialog();
                                    recyclerView.setAdapter(null);
                                    if (isMapMode) {
                                        googleMap.clear();
                                    }
                                } else {
                                    // An empty search box rebuilds every row list and the
                                    // autocomplete suggestions, then shows OtherPlaceListAdapter.
                                    // A non-empty search shows the returned items directly through
                                    // AssignedOtherPlaceAdapter and rebuilds only the markers.
                                    if (searchText.getText().toString().equals("")) {

                                        mcrAssignResponse = new Gson().fromJson(response.toString(), MCRListResponse.class);
                                        mcrAssignItems = mcrAssignResponse.getItems();

                                        // One pass fills the dedupe maps, the row lists and, for
                                        // items with usable coordinates, the marker lists.
                                        for (int i = 0; i < mcrAssignItems.size(); i++) {

                                            mcrIdMap.put(String.valueOf(mcrAssignItems.get(i).getMcrId()), String.valueOf(mcrAssignItems.get(i).getMcrId()));
                                            userAssignDetailIdMap.put(String.valueOf(mcrAssignItems.get(i).getUserAssignMcrDetailId()), String.valueOf(mcrAssignItems.get(i).getUserAssignMcrDetailId()));
                                            nameMap.put(String.valueOf(mcrAssignItems.get(i).getName()), String.valueOf(mcrAssignItems.get(i).getName()));
                                            ageMap.put(String.valueOf(mcrAssignItems.get(i).getAge()), String.valueOf(mcrAssignItems.get(i).getAge()));
                                            addressMap.put(String.valueOf(mcrAssignItems.get(i).getAddress()), String.valueOf(mcrAssignItems.get(i).getAddress()));
                                            crNoMap.put(String.valueOf(mcrAssignItems.get(i).getCrNo()), String.valueOf(mcrAssignItems.get(i).getCrNo()));
                                            kalamActMap.put(String.valueOf(mcrAssignItems.get(i).getKalamAct()), String.valueOf(mcrAssignItems.get(i).getKalamAct()));
                                            activityAddressMap.put(String.valueOf(mcrAssignItems.get(i).getActivityAddress()), String.valueOf(mcrAssignItems.get(i).getActivityAddress()));
                                            photoMap.put(String.valueOf(mcrAssignItems.get(i).getPhoto()), String.valueOf(mcrAssignItems.get(i).getPhoto()));
                                            dateMap.put(String.valueOf(mcrAssignItems.get(i).getDate()), String.valueOf(mcrAssignItems.get(i).getDate()));

                                            // Only the part before the first dot is kept, so an id
                                            // that prints as "12.0" becomes "12".
                                            recordNumbers.add(String.valueOf(mcrAssignItems.get(i).getMcrId()).split("\\.")[0]);
                                            userAssignDetailIds.add(String.valueOf(mcrAssignItems.get(i).getUserAssignMcrDetailId()).split("\\.")[0]);

                                            photoNames.add(String.valueOf(mcrAssignItems.get(i).getPhoto()));
                                            personNames.add(String.valueOf(mcrAssignItems.get(i).getName()));
                                            addresses.add(String.valueOf(mcrAssignItems.get(i).getAddress()));
                                            ages.add(String.valueOf(mcrAssignItems.get(i).getAge()));

                                            crNumbers.add(String.valueOf(mcrAssignItems.get(i).getCrNo()));
                                            kalamActs.add(String.valueOf(mcrAssignItems.get(i).getKalamAct()));

                                            places.add(String.valueOf(mcrAssignItems.get(i).getPlace()));

                                            mobileNumbers.add(String.valueOf(mcrAssignItems.get(i).getMobileNo()));
                                            recordTypes.add(String.valueOf(mcrAssignItems.get(i).getType()));
                                            userAssignIds.add(String.valueOf(mcrAssignItems.get(i).getUserAssignMcrId()));
                                            activityAddresses.add(String.valueOf(mcrAssignItems.get(i).getActivityAddress()));

                                            // The row coordinates become empty strings when either
                                            // value is missing or both are exactly "0.0". For
                                            // example, "0.0"/"0.0" gives empty strings, while
                                            // "0.0"/"72.8" is kept as it is.
                                            if (TextUtils.isEmpty(mcrAssignItems.get(i).getLatitude())
                                                    || TextUtils.isEmpty(mcrAssignItems.get(i).getLongitude())) {
                                                latitudes.add("");
                                                longitudes.add("");
                                            } else if (!TextUtils.isEmpty(mcrAssignItems.get(i).getLatitude())
                                                    && !TextUtils.isEmpty(mcrAssignItems.get(i).getLongitude())
                                                    && mcrAssignItems.get(i).getLatitude().equals("0.0")
                                                    && mcrAssignItems.get(i).getLongitude().equals("0.0")) {
                                                latitudes.add("");
                                                longitudes.add("");

                                            } else {
                                                latitudes.add(String.valueOf(mcrAssignItems.get(i).getLatitude()));
                                                longitudes.add(String.valueOf(mcrAssignItems.get(i).getLongitude()));
                                            }

                                            typeLabelsForItems.add(selectedType);

                                            // This marker test is the complement of the two
                                            // blanking cases above. A point is excluded only when
                                            // a value is missing or both are "0.0", so an item
                                            // gets a marker exactly when its row coordinates were
                                            // kept.
                                            if (!TextUtils.isEmpty(mcrAssignItems.get(i).getLatitude())
                                                    && !TextUtils.isEmpty(mcrAssignItems.get(i).getLongitude())
                                                    && (!mcrAssignItems.get(i).getLatitude().equals("0.0") ||
                                                    !mcrAssignItems.get(i).getLongitude().equals("0.0"))) {

                                                markerLatitudes.add(String.valueOf(mcrAssignItems.get(i).getLatitude()));
                                                markerLongitudes.add(String.valueOf(mcrAssignItems.get(i).getLongitude()));
                                                markerTitles.add(String.valueOf(mcrAssignItems.get(i).getName()));

                                                // An empty photo is stored as "" so that every
                                                // marker still gets an entry, keeping
                                                // markerPhotoNames aligned with markerTitles.
                                                if (TextUtils.isEmpty(mcrAssignItems.get(i).getPhoto()))
                                                    markerPhotoNames.add("");
                                                else
                                                    markerPhotoNames.add(String.valueOf(mcrAssignItems.get(i).getPhoto()));
                                            }

                                        }

                                        // Groups are appended in a fixed order (MCR id, detail
                                        // id, name, age, address, photo, date, CR number, kalam
                                        // act, activity address). Values that print as "null" are
                                        // left out.
                                        for (Map.Entry<String, String> entry : mcrIdMap.entrySet()) {
                                            // String.valueOf turns a null field into the text
                                            // "null", which is skipped here so it never appears as
                                            // a suggestion. Within each group, the order follows
                                            // HashMap iteration and is not fixed.
                                            if (entry.getValue().toString().equals("null"))
                                                continue;
                                            searchSuggestions.add(entry.getValue().toString());
                                        }
                                        for (Map.Entry<String, String> entry : userAssignDetailIdMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null"))
                                                continue;
                                            searchSuggestions.add(entry.getValue().toString());
                                        }
                                        for (Map.Entry<String, String> entry : nameMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null"))
                                                continue;
                                            searchSuggestions.add(entry.getValue().toString());
                                        }
                                        for (Map.Entry<String, String> entry : ageMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null"))
                                                continue;
                                            searchSuggestions.add(entry.getValue().toString());
                                        }
                                        for (Map.Entry<String, String> entry : addressMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null"))
                                                continue;
                                            searchSuggestions.add(entry.getValue().toString());
                                        }
                                        for (Map.Entry<String, String> entry : photoMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null"))
                                                continue;
                                            searchSuggestions.add(entry.getValue().toString());
                                        }
                                        for (Map.Entry<String, String> entry : dateMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null"))
                                                continue;
                                            searchSuggestions.add(entry.getValue().toString());
                                        }
                                        for (Map.Entry<String, String> entry : crNoMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null"))
                                                continue;
                                            searchSuggestions.add(entry.getValue().toString());
                                        }
                                        for (Map.Entry<String, String> entry : kalamActMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null"))
                                                continue;
                                            searchSuggestions.add(entry.getValue().toString());
                                        }
                                        for (Map.Entry<String, String> entry : activityAddressMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null"))
                                                continue;
                                            searchSuggestions.add(entry.getValue().toString());
                                        }


                                        // With a threshold of 1, the dropdown opens after the
                                        // first typed character.
                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SE_ViewCheckedMissingPersonActivity.this, android.R.layout.simple_list_item_1, searchSuggestions);
                                        // Set Adapter to AutocompleteTextView
                                        searchText.setAdapter(adapter);
                                        // set threshold value
                                        searchText.setThreshold(1);

                                        recyclerView.setHasFixedSize(true);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                                        recyclerView.setAdapter(recyclerAdapter);
                                        // OtherPlaceListAdapter takes sixteen lists positionally.
                                        // They all have one entry per item, so adding or removing
                                        // a list here must be matched in the adapter's constructor
                                        // order.
                                        recyclerView.setAdapter(new OtherPlaceListAdapter(SE_ViewCheckedMissingPersonActivity.this,
                                                recordNumbers, personNames, addresses, photoNames, ages, crNumbers, kalamActs,
                                                activityAddresses, typeLabelsForItems, places, recordTypes, mobileNumbers, userAssignIds, userAssignDetailIds,
                                                latitudes, longitudes));


                                    } else {

                                        // In the search branch, the row lists stay empty from the
                                        // clear at the top; only the marker lists are rebuilt,
                                        // from the filtered items.
                                        markerTitles.clear();
                                        markerLatitudes.clear();
                                        markerLongitudes.clear();
                                        markerPhotoNames.clear();

                                        mcrAssignResponse = new Gson().fromJson(response.toString(), MCRListResponse.class);
                                        mcrAssignItems = mcrAssignResponse.getItems();

                                        for (int i = 0; i < mcrAssignItems.size(); i++) {


                                            typeLabelsForItems.add(selectedType);

                                            if (!TextUtils.isEmpty(mcrAssignItems.get(i).getLatitude())
                                                    && !TextUtils.isEmpty(mcrAssignItems.get(i).getLongitude())
                                                    && (!mcrAssignItems.get(i).getLatitude().equals("0.0") ||
                                                    !mcrAssignItems.get(i).getLongitude().equals("0.0"))) {

                                                markerLatitudes.add(String.valueOf(mcrAssignItems.get(i).getLatitude()));
                                                markerLongitudes.add(String.valueOf(mcrAssignItems.get(i).getLongitude()));
                                                markerTitles.add(String.valueOf(mcrAssignItems.get(i).getName()));

                                                if (TextUtils.isEmpty(mcrAssignItems.get(i).getPhoto()))
                                                    markerPhotoNames.add("");
                                                else
                                                    markerPhotoNames.add(String.valueOf(mcrAssignItems.get(i).getPhoto()));

                                            }
                                        }

                                        recyclerView.setHasFixedSize(true);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                                        recyclerView.setAdapter(recyclerAdapter);
                                        // The filtered items go to AssignedOtherPlaceAdapter as
                                        // parsed, together with one type label each.
                                        recyclerView.setAdapter(new AssignedOtherPlaceAdapter(SE_ViewCheckedMissingPersonActivity.this,
                                                mcrAssignItems, typeLabelsForItems));


                                    }
                                    // In map mode the map is cleared and every usable marker is
                                    // re-added. googleMap is set only in onMapReady, so markers
                                    // are added only once the map is ready.
                                    if (isMapMode) {
                                        if (googleMap != null)
                                            googleMap.clear();
                                        // The marker icon is a 65x65 pixel square. The cast to int
                                        // truncates the float, which has no fractional part here.
                                        float bm_scale = 65.0F;
                                        // The icon follows selectedType by exact label match: five
                                        // known labels each have their own drawable, and any other
                                        // label, including the empty string, uses the watch
                                        // marker.
                                        Bitmap typeIcon = selectedType.equals("Senior Citizens") ? BitmapFactory.decodeResource(getResources(), R.drawable.senior_markerblue) : (
                                                selectedType.equals("Religious Places") ? BitmapFactory.decodeResource(getResources(), R.drawable.temple_marker) : (
                                                        selectedType.equals("Financial Places") ? BitmapFactory.decodeResource(getResources(), R.drawable.bank_markerr) : (
                                                                selectedType.equals("FOP") ? BitmapFactory.decodeResource(getResources(), R.drawable.fish_shop) : (
                                                                        selectedType.equals("Important Place") ? BitmapFactory.decodeResource(getResources(), R.drawable.jewel_marker) : BitmapFactory.decodeResource(getResources(), R.drawable.watch_marker)))));
                                        Bitmap markerIcon = scaleBitmap(typeIcon, (int) bm_scale, (int) bm_scale);

                                        recyclerView.setVisibility(View.GONE);
                                        findViewById(R.id.map_wrapper).setVisibility(View.VISIBLE);
                                        // The null check sits in the loop condition, so a map that
                                        // is not yet ready simply gets no markers. The icon is
                                        // decoded once and shared by every marker.
                                        for (int i = 0; googleMap != null && i < markerTitles.size(); i++) {

                                            getGoogleMap(SE_ViewCheckedMissingPersonActivity.this).setInfoWindowAdapter(new MarkerInfoWindowAdapter());

                                            // The title packs the name and photo file name as
                                            // "name~~~photo.jpg". getInfoWindow splits it back
                                            // apart, so the separator must not change on one side
                                            // only.
                                            getGoogleMap(SE_ViewCheckedMissingPersonActivity.this).addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(markerLatitudes.get(i)), Double.parseDouble(markerLongitudes.get(i)))).title(markerTitles.get(i) + "~~~" + markerPhotoNames.get(i)).icon(BitmapDescriptorFactory.fromBitmap(markerIcon)));

                                            getGoogleMap(SE_ViewCheckedMissingPersonActivity.this).setMapType(GoogleMap.MAP_TYPE_NORMAL);

                                            getGoogleMap(SE_ViewCheckedMissingPersonActivity.this).getUiSettings().setZoomControlsEnabled(true);
                                            getGoogleMap(SE_ViewCheckedMissingPersonActivity.this).getUiSettings().setZoomGesturesEnabled(true);
                                            getGoogleMap(SE_ViewCheckedMissingPersonActivity.this).getCameraPosition();
                                            LatLng markerLatLng = new LatLng(Double.parseDouble(markerLatitudes.get(i)), Double.parseDouble(markerLongitudes.get(i)));
                                            // The camera is moved for each marker in turn, so it
                                            // ends centred on the last marker in the list at zoom
                                            // level 13.
                                            getGoogleMap(SE_ViewCheckedMissingPersonActivity.this).animateCamera(CameraUpdateFactory.newLatLngZoom(markerLatLng, 13F));
                                        }
                                    } else {
                                        // In list mode the map container and its legend are hidden
                                        // so that only the RecyclerView shows.
                                        recyclerView.setVisibility(View.VISIBLE);
                                        findViewById(R.id.map_wrapper).setVisibility(View.GONE);
                                        findViewById(R.id.text_legend_1).setVisibility(View.GONE);
                                    }
                                }
                                // This call sits inside the try, so a JsonSyntaxException jumps
                                // straight to the catch and the loading dialog stays on screen.
                                getLoadingDialog(SE_ViewCheckedMissingPersonActivity.this).dismiss();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            // A network or HTTP failure only closes the dialog and logs the error;
                            // the lists stay empty from the clear done before the request.
                            getLoadingDialog(SE_ViewCheckedMissingPersonActivity.this).dismiss();
                            anError.printStackTrace();
                            Log.d("Data", "" + anError);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always requests the full list (empty SearchParameter) to refill the rows and the
     * autocomplete suggestions.
     */
    public void loadSearchSuggestions() {

        // Unlike loadAssignedDetails, this method always ends by showing AssignedOtherPlaceAdapter
        // and never touches the map.
        loadingDialog.show();

        recordNumbers.clear();
        photoNames.clear();
        personNames.clear();
        addresses.clear();
        crNumbers.clear();
        kalamActs.clear();
        activityAddresses.clear();
        ages.clear();
        recordTypes.clear();
        mobileNumbers.clear();
        places.clear();
        userAssignIds.clear();
        searchSuggestions.clear();


        AndroidNetworking.get("https://patrol-service.example/PatrolV9_WebService.asmx/getUserAssignMCRDetail")
                .addQueryParameter("UID", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", ""))
                .addQueryParameter("MCRType", selectedType)
                .addQueryParameter("SearchParameter", "")
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The early return skips the suggestion rebuild, so after a no-data reply
                        // the autocomplete keeps no entries, since searchSuggestions was cleared
                        // above.
                        if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                            recyclerView.setAdapter(null);
                            ToastHelper.show(getApplicationContext(), getString(R.string.nodata), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            getLoadingDialog(SE_ViewCheckedMissingPersonActivity.this).dismiss();
                            return;
                        } else {
                            mcrAssignResponse = new Gson().fromJson(response.toString(), MCRListResponse.class);
                            mcrAssignItems = mcrAssignResponse.getItems();

                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            recyclerView.setAdapter(recyclerAdapter);
                            // The adapter receives the same typeLabelsForItems list that the loop
                            // below appends to.
                            recyclerView.setAdapter(new AssignedOtherPlaceAdapter(SE_ViewCheckedMissingPersonActivity.this, mcrAssignItems, typeLabelsForItems));
                        }

                        // The dialog closes before the suggestions are built, because the work
                        // that follows is local and does not wait on the network.
                        getLoadingDialog(SE_ViewCheckedMissingPersonActivity.this).dismiss();

                        HashMap<String, String> mcrIdMap = new HashMap<String, String>();
                        HashMap<String, String> nameMap = new HashMap<String, String>();
                        HashMap<String, String> ageMap = new HashMap<String, String>();
                        HashMap<String, String> addressMap = new HashMap<String, String>();
                        HashMap<String, String> crNoMap = new HashMap<String, String>();
                        HashMap<String, String> kalamActMap = new HashMap<String, String>();
                        HashMap<String, String> activityAddressMap = new HashMap<String, String>();
                        HashMap<String, String> photoMap = new HashMap<String, String>();
                        HashMap<String, String> dateMap = new HashMap<String, String>();

                        // Fills the dedupe maps and the row lists, one entry per item; coordinates
                        // and marker lists are not touched here.
                        for (int i = 0; i < mcrAssignItems.size(); i++) {
                            mcrIdMap.put(String.valueOf(mcrAssignItems.get(i).getMcrId()), String.valueOf(mcrAssignItems.get(i).getMcrId()));
                            nameMap.put(String.valueOf(mcrAssignItems.get(i).getName()), String.valueOf(mcrAssignItems.get(i).getName()));
                            ageMap.put(String.valueOf(mcrAssignItems.get(i).getAge()), String.valueOf(mcrAssignItems.get(i).getAge()));
                            addressMap.put(String.valueOf(mcrAssignItems.get(i).getAddress()), String.valueOf(mcrAssignItems.get(i).getAddress()));
                            crNoMap.put(String.valueOf(mcrAssignItems.get(i).getCrNo()), String.valueOf(mcrAssignItems.get(i).getCrNo()));
                            kalamActMap.put(String.valueOf(mcrAssignItems.get(i).getKalamAct()), String.valueOf(mcrAssignItems.get(i).getKalamAct()));
                            activityAddressMap.put(String.valueOf(mcrAssignItems.get(i).getActivityAddress()), String.valueOf(mcrAssignItems.get(i).getActivityAddress()));
                            photoMap.put(String.valueOf(mcrAssignItems.get(i).getPhoto()), String.valueOf(mcrAssignItems.get(i).getPhoto()));
                            dateMap.put(String.valueOf(mcrAssignItems.get(i).getDate()), String.valueOf(mcrAssignItems.get(i).getDate()));

                            // Only the integer part of the id is kept, so "7.0" becomes "7".
                            recordNumbers.add(String.valueOf(mcrAssignItems.get(i).getMcrId()).split("\\.")[0]);

                            photoNames.add(String.valueOf(mcrAssignItems.get(i).getPhoto()));
                            personNames.add(String.valueOf(mcrAssignItems.get(i).getName()));
                            addresses.add(String.valueOf(mcrAssignItems.get(i).getAddress()));
                            ages.add(String.valueOf(mcrAssignItems.get(i).getAge()));

                            crNumbers.add(String.valueOf(mcrAssignItems.get(i).getCrNo()));
                            kalamActs.add(String.valueOf(mcrAssignItems.get(i).getKalamAct()));

                            places.add(String.valueOf(mcrAssignItems.get(i).getPlace()));

                            mobileNumbers.add(String.valueOf(mcrAssignItems.get(i).getMobileNo()));
                            recordTypes.add(String.valueOf(mcrAssignItems.get(i).getType()));
                            userAssignIds.add(String.valueOf(mcrAssignItems.get(i).getUserAssignMcrId()));
                            activityAddresses.add(String.valueOf(mcrAssignItems.get(i).getActivityAddress()));


                            typeLabelsForItems.add(selectedType);

                        }

                        // The suggestion groups are added in this fixed order: id, name, age,
                        // address, photo, date, CR number, kalam act and activity address. Values
                        // that print as "null" are skipped.
                        for (Map.Entry<String, String> entry : mcrIdMap.entrySet()) {
                            if (entry.getValue().toString().equals("null"))
                                continue;
                            searchSuggestions.add(entry.getValue().toString());
                        }
                        for (Map.Entry<String, String> entry : nameMap.entrySet()) {
                            if (entry.getValue().toString().equals("null"))
                                continue;
                            searchSuggestions.add(entry.getValue().toString());
                        }
                        for (Map.Entry<String, String> entry : ageMap.entrySet()) {
                            if (entry.getValue().toString().equals("null"))
                                continue;
                            searchSuggestions.add(entry.getValue().toString());
                        }
                        for (Map.Entry<String, String> entry : addressMap.entrySet()) {
                            if (entry.getValue().toString().equals("null"))
                                continue;
                            searchSuggestions.add(entry.getValue().toString());
                        }
                        for (Map.Entry<String, String> entry : photoMap.entrySet()) {
                            if (entry.getValue().toString().equals("null"))
                                continue;
                            searchSuggestions.add(entry.getValue().toString());
                        }
                        for (Map.Entry<String, String> entry : dateMap.entrySet()) {
                            if (entry.getValue().toString().equals("null"))
                                continue;
                            searchSuggestions.add(entry.getValue().toString());
                        }
                        for (Map.Entry<String, String> entry : crNoMap.entrySet()) {
                            if (entry.getValue().toString().equals("null"))
                                continue;
                            searchSuggestions.add(entry.getValue().toString());
                        }
                        for (Map.Entry<String, String> entry : kalamActMap.entrySet()) {
                            if (entry.getValue().toString().equals("null"))
                                continue;
                            searchSuggestions.add(entry.getValue().toString());
                        }
                        for (Map.Entry<String, String> entry : activityAddressMap.entrySet()) {
                            if (entry.getValue().toString().equals("null"))
                                continue;
                            searchSuggestions.add(entry.getValue().toString());
                        }


                        // Builds a new adapter over the refilled list, so the dropdown offers only
                        // values from this response.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SE_ViewCheckedMissingPersonActivity.this, android.R.layout.simple_list_item_1, searchSuggestions);
                        // Set Adapter to AutocompleteTextView
                        searchText.setAdapter(adapter);
                        // set threshold value
                        searchText.setThreshold(1);
                    }

                    @Override
                    public void onError(ANError anError) {
                        getLoadingDialog(SE_ViewCheckedMissingPersonActivity.this).dismiss();
                        anError.printStackTrace();
                        Log.d("Data", "" + anError);
                    }
                });
    }


    /**
     * Same connectivity gate as the other two checkNetworkAnd... methods, but it leads to
     * loadSearchSuggestions.
     */
    public void checkNetworkAndLoadSuggestions(boolean b) {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        boolean isConnected = activeNetwork != null &&
                activeNetwork.isAvailable() && activeNetwork.isConnected();

        if (isConnected) {
            loadSearchSuggestions();
            return;
        }
        Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown when the assigned load replies with no data. It uses the no_mcr_dialog_new layout but
     * the same title string as showMessageDialog, and both of its buttons only dismiss it.
     */
    public void showNoDataDialog() {
        final Dialog dialog = new Dialog(SE_ViewCheckedMissingPersonActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.no_mcr_dialog_new);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(getString(R.string.all_location_complete));

        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds the shared progress dialog once, with a transparent window and no title. Touching
     * outside it does not close it, so it stays up until a load callback dismisses it.
     */
    public void createLoadingDialog() {
        loadingDialog = new Dialog(SE_ViewCheckedMissingPersonActivity.this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.dialog_progress);
    }


    /**
     * Returns to the beat-patrolling dashboard. FLAG_ACTIVITY_CLEAR_TOP reuses a dashboard already
     * on the back stack and drops the activities above it, and this screen then finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();

    }

    /**
     * Sets up the layout, views, dialog, date defaults and all listeners, then asks for the map.
     * The data is loaded by the spinner's first selection rather than by a direct call here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_view_missing_person_new1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.text_missing_person_manual));

        // Keeps the soft keyboard hidden on entry, even though searchText is an editable field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        bindViews();
        createLoadingDialog();

        // Both dates start at today, so the search button works without the user opening a picker.
        startDateButton.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
        endDateButton.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));

        startDateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDatePicker(startDateButton, startDayText);
            }
        });

        endDateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDatePicker(endDateButton, endDayText);
            }
        });

        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the search while the start button still shows its placeholder prompt,
                // showing a long error toast instead.
                if (startDateButton.getText().toString().equals(getString(R.string.select_start_date))) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.select_missing_person_date), Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                    return;
                }
                checkNetworkAndLoadDetails(true);
            }
        });

        resetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts both buttons and both day labels back to today and reloads the checked list
                // for that single day.
                startDateButton.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
                endDateButton.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));

                startDayText.setText(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
                endDayText.setText(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));

                checkNetworkAndLoadDetails(true);
            }
        });


        // The saved tab opens the other list screen and finishes this one, so Back does not return
        // here.
        findViewById(R.id.tab_saved_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SE_ViewMissingPersonActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // The All tab shows the assigned filter and the list, hides the map, and loads the
        // assigned records in list mode.
        findViewById(R.id.tab_all_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckedMode = false;
                isMapMode = false;
                tabAllButton.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                tabCheckedButton.setBackgroundColor(getResources().getColor(R.color.colorCyan));
                tabAssignedButton.setBackgroundColor(getResources().getColor(R.color.colorCyan));
                findViewById(R.id.list_filter_wrapper2).setVisibility(View.GONE);
                findViewById(R.id.assigned_filter_wrapper).setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);

                findViewById(R.id.map_wrapper).setVisibility(View.GONE);
                findViewById(R.id.text_legend_1).setVisibility(View.GONE);

                checkNetworkAndLoadAssigned(true);
            }
        });

        // The Checked tab shows the date filter row and loads the date-ranged detail list through
        // getMCRDetail.
        findViewById(R.id.tab_checked_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckedMode = true;
                isMapMode = false;
                tabAllButton.setBackgroundColor(getResources().getColor(R.color.colorCyan));
                tabCheckedButton.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                tabAssignedButton.setBackgroundColor(getResources().getColor(R.color.colorCyan));
                findViewById(R.id.list_filter_wrapper2).setVisibility(View.VISIBLE);
                findViewById(R.id.assigned_filter_wrapper).setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                findViewById(R.id.map_wrapper).setVisibility(View.GONE);
                findViewById(R.id.text_legend_1).setVisibility(View.GONE);

                checkNetworkAndLoadDetails(true);
            }
        });

        // The map arrives asynchronously through onMapReady. Until then, googleMap is null and
        // map-mode loads draw no markers.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.myMap);
        mapFragment.getMapAsync(this);

        // The map tab turns on isMapMode, shows the map and its legend, and loads the assigned
        // records so the callback can draw markers.
        findViewById(R.id.tab_assigned_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckedMode = false;
                isMapMode = true;
                tabAllButton.setBackgroundColor(getResources().getColor(R.color.colorCyan));
                tabCheckedButton.setBackgroundColor(getResources().getColor(R.color.colorCyan));
                tabAssignedButton.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                findViewById(R.id.list_filter_wrapper2).setVisibility(View.GONE);
                findViewById(R.id.assigned_filter_wrapper).setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

                findViewById(R.id.map_wrapper).setVisibility(View.VISIBLE);
                findViewById(R.id.text_legend_1).setVisibility(View.VISIBLE);

                checkNetworkAndLoadAssigned(true);
            }
        });

        try {

            // Reads the OtherType preference from UserData; an empty or missing value leaves
            // otherTypeData as an empty string.
            if (TextUtils.isEmpty(getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("OtherType", ""))) {
                otherTypeData = "";
            } else {
                otherTypeData = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("OtherType", "");
            }

            // Entries are separated by "~" and each has the form id@label; for example,
            // "3@FOP~5@Important Place" gives the ids 3 and 5 and the labels FOP and Important
            // Place. An empty string or an entry without "@" throws on typeData[1]; the catch
            // stops the loop there, and the id of the failing entry has already been added.
            for (String type : otherTypeData.split("~")) {
                String[] typeData = type.split("@");
                typeIds.add(typeData[0]);
                typeLabels.add(typeData[1]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Once the spinner has an adapter and is laid out, it reports its first item through
        // onItemSelected, and that report triggers the first load of the screen.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, typeLabels);
        typeSpinner.setAdapter(adapter);

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The label, not the id, is what later goes into the requests and decides the
                // marker icon.
                selectedType = typeLabels.get(position);

                if (isCheckedMode) {
                    // commit writes CheckedType synchronously before the reload starts; both
                    // branches store the same key.
                    SharedPreferences.Editor sh_pref = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                    sh_pref.putString("CheckedType", selectedType);
                    sh_pref.commit();

                    checkNetworkAndLoadDetails(true);
                } else {
                    SharedPreferences.Editor sh_pref = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                    sh_pref.putString("CheckedType", selectedType);
                    sh_pref.commit();

                    // the first selection can come before the map is ready
                    if (getGoogleMap(SE_ViewCheckedMissingPersonActivity.this) != null)
                    getGoogleMap(SE_ViewCheckedMissingPersonActivity.this).clear();
                    checkNetworkAndLoadAssigned(true);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Picking a suggestion fills searchText first, so the reload runs the non-empty-search
        // branch and shows only the matching items.
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                checkNetworkAndLoadAssigned(true);

            }
        });

        // Reloads when the keyboard's search action is pressed, or on any other editor action once
        // the box is empty, which restores the full list.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    checkNetworkAndLoadAssigned(true);
                } else if (searchText.getText().length() == 0)
                    checkNetworkAndLoadAssigned(true);

                // Returning false leaves the default handling of the action, such as closing the
                // keyboard, to the framework.
                return false;
            }
        });


    }

    /**
     * Only stores the map. Markers, map type and zoom controls are set later, when a map-mode load
     * draws the markers.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar Up arrow behaves exactly like Back, returning to the dashboard.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds the popup for a tapped marker, showing a photo and a name. A single inflated view is
     * reused for every marker, so each call overwrites the image and the text.
     */
    public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        public View contentView;

        /**
         * The view is inflated with a null parent, because the map draws the returned view itself.
         */
        public MarkerInfoWindowAdapter() {
            contentView = getLayoutInflater().inflate(R.layout.custom_marker_info, null);
        }

        /**
         * The map asks for this view only when getInfoWindow returns null, which this adapter
         * never does. Here it is called directly after an image loads: hiding and re-showing the
         * open window makes the map render the view again with the new image.
         */
        @Override
        public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
            if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
                selectedMarker.hideInfoWindow();
                selectedMarker.showInfoWindow();
            }

            return null;
        }

        /**
         * Records the marker as selectedMarker and then fills the shared view, either from a URL
         * found in markerImageUrls or from the name and photo packed into the marker title.
         */
        @Override
        public View getInfoWindow(final com.google.android.gms.maps.model.Marker marker) {
            selectedMarker = marker;

            String url = null;
            // The table is consulted only when it exists and is non-empty and the marker has an
            // id; in every other case url stays null.
            if (marker.getId() != null && getMarkerImageUrls(SE_ViewCheckedMissingPersonActivity.this) != null && getMarkerImageUrls(SE_ViewCheckedMissingPersonActivity.this).size() > 0) {

                if (getMarkerImageUrls(SE_ViewCheckedMissingPersonActivity.this).get(marker.getId()) != null
                        && getMarkerImageUrls(SE_ViewCheckedMissingPersonActivity.this).get(marker.getId()) != null) {
                    url = (String) getMarkerImageUrls(SE_ViewCheckedMissingPersonActivity.this).get(marker.getId());
                }
            }

            final ImageView image = (ImageView) contentView.findViewById(R.id.profile_image);
            final TextView title = ((TextView) contentView.findViewById(R.id.missing_person_name));


            // A missing URL, or one that reads "null" or is empty, sends control to the
            // title-based fallback.
            if (url == null || url.equalsIgnoreCase("null") || url.equalsIgnoreCase("")) {

                String titleString = null;

                String personName = "";
                String photo = "";

                titleString = marker.getTitle();

                try {

                    // Marker title holds the person's name and photo file name joined by "~~~"
                    String[] splittedText = titleString.split("~~~");

                    // "name~~~photo.jpg" gives both parts, while a title without the separator
                    // gives only the name, so the image falls back to the no-image icon.
                    if (splittedText.length == 1) {
                        personName = splittedText[0];
                        photo = "";
                    } else {
                        personName = splittedText[0];
                        photo = splittedText[1];
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A non-empty photo name is appended to the uploads folder path, passed through
                // ServerSetting.url, and then loaded by Glide into the shared image view.
                if (!TextUtils.isEmpty(photo) && !photo.equals("")) {
                    Glide.with(SE_ViewCheckedMissingPersonActivity.this)
                            .load(e.cop.master.ServerSetting.url("https://patrol-service.example/Patrol/UploadedFiles/MissingPersonDetail/" + photo))
                            .into(image);
                } else {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_image_icon));
                }

                if (TextUtils.isEmpty(personName))
                    title.setText("");
                else
                    title.setText(personName);

            } else {
                // Universal Image Loader fetches the URL with the stored display options. When it
                // finishes, the listener calls getInfoContents with this marker, so the open
                // window redraws with the loaded bitmap.
                getImageLoader(SE_ViewCheckedMissingPersonActivity.this).displayImage(e.cop.master.ServerSetting.url(url), image, getImageOptions(SE_ViewCheckedMissingPersonActivity.this), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        getInfoContents(marker);
                    }
                });
            }

            // The same view is returned for every marker, with whatever image and title were just
            // applied above.
            return contentView;
        }

    }
}
