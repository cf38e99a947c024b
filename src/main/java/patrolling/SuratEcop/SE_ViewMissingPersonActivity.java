/*
 * Loads records assigned to the signed-in user from a web service and shows them as a list or as
 * map markers, with a second, date-ranged report list. Spinner choices, the search box, three mode
 * buttons and the date controls each end in one of two fetches. fetchAssignedDuties fills a set of
 * index-aligned lists and, in map mode, draws markers. fetchMcrDetails lists report records
 * between the two chosen dates. Mode lives in isHsMode and isMapMode and the chosen type in
 * selectedType, which both fetches read, and onCreate must set up views, the loading dialog and
 * the map callback before any fetch runs.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;


import android.app.ActivityManager;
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
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sellelor.ActivityHelper;
import app.adapter.MissingPersonAdapter;
import app.adapter.AssignedCriminalAdapter;
import app.adapter.CriminalListAdapter;
import app.records.AssignedItem;
import app.records.CriminalProfile;
import app.records.ReportRecord;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;
import responses.MCRDetailResponse;
import responses.MCRListResponse;
import responses.McrPersonResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import patrolling.AppLocationService;

/**
 * Acts as its own map callback, receiving the map in onMapReady after onCreate calls getMapAsync,
 * and as a showcase listener passed to every hint builder.
 */
public class SE_ViewMissingPersonActivity extends AppCompatActivity implements OnShowcaseEventListener, OnMapReadyCallback {

    public ShowcaseView showcaseView;
    /**
     * Maps a marker id to an image path for its info window. When a tapped marker has a usable
     * entry here, getInfoWindow loads that path through the image loader instead of reading the
     * marker title.
     */
    public Hashtable<String, String> markerInfoMap;

    /**
     * Draws the custom window shown when a marker is tapped. One view is inflated in the
     * constructor and reused for every marker, so each call rewrites the image and, in the title
     * branch, the text of that same view.
     */
    public class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

        public View infoView;

        public MarkerInfoAdapter() {
            infoView = getLayoutInflater().inflate(R.layout.map_info_window, null);
        }

        /**
         * Used as a redraw hook rather than for content: returning null leaves layout to
         * getInfoWindow. The map draws an info window as a still image, so an image that finishes
         * loading later would not appear; hiding and re-showing the open window makes the map call
         * getInfoWindow again and capture the loaded image.
         */
        @Override
        public View getInfoContents(Marker marker) {
            if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
                selectedMarker.hideInfoWindow();
                selectedMarker.showInfoWindow();
            }
            return null;
        }

        /**
         * Builds the whole window, so the map never needs getInfoContents for layout. The image
         * comes from markerInfoMap by marker id when an entry exists; otherwise name and photo
         * come from the marker title.
         */
        @Override
        public View getInfoWindow(final Marker marker) {
            // Remembered so getInfoContents can redraw this marker's window once its image
            // arrives.
            selectedMarker = marker;

            final String uri;

            // A marker without an id entry, or with no map at all, falls through to the title
            // branch below.
            if (marker.getId() == null || markerInfoMap == null || markerInfoMap.size() <= 0 ||
                    (markerInfoMap.get(marker.getId()) == null) || markerInfoMap.get(marker.getId()) == null) {
                uri = null;
            } else {
                uri = markerInfoMap.get(marker.getId());
            }

            ImageView img = ((ImageView) infoView.findViewById(R.id.popup_picture));

            TextView txtTitle = ((TextView) infoView.findViewById(R.id.popup_title));

            // The text "null" counts as missing too, which covers values built with String.valueOf
            // on a null field.
            if (uri != null && !uri.equalsIgnoreCase("null") && !uri.equalsIgnoreCase("")) {

                // The stored path goes through ServerSetting.url before loading; when the bitmap
                // is in place, getInfoContents re-shows the window so it is redrawn with the
                // image.
                imageLoader.displayImage(e.cop.master.ServerSetting.url(uri), img, imageOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);

                        getInfoContents(marker);
                    }
                });
            } else {
                // No stored image path for this marker, so name and photo are taken from the
                // marker title that fetchAssignedDuties built.
                String titleString = marker.getTitle();

                String[] titleParts;

                // Marker title is "<name>~~~<photo>"
                String personName = "", photo = "";
                try {
                    // A title without the separator yields one part, so photo stays "" and the
                    // placeholder image is shown. A null title throws inside the try, leaving both
                    // values "", so the window shows an empty title and the placeholder.
                    titleParts = titleString.split("~~~");

                    // Example: "NAME~~~p1.jpg" gives name NAME and photo p1.jpg, while "NAME~~~"
                    // gives a single part, because split drops trailing empty strings, so only the
                    // name is set and the placeholder is used.
                    if (titleParts.length == 1) {
                        personName = titleParts[0];
                    } else {
                        personName = titleParts[0];
                        photo = titleParts[1];
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(photo) && !photo.equals("")) {
                    // The photo part of the title is a file name, appended to a fixed upload
                    // folder and loaded with Glide. As with the image loader above, a photo that
                    // arrives after the window was drawn has the window drawn again.
                    Glide.with(SE_ViewMissingPersonActivity.this).load(e.cop.master.ServerSetting.url("https://patrol.example/Service/UploadedFiles/MissingPerson/" + photo)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false in both callbacks lets Glide finish its own handling
                            // and set the result or failure on the image view itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // A photo from the memory cache is in place before the window is drawn.
                            if (dataSource != DataSource.MEMORY_CACHE) {
                                getInfoContents(marker);
                            }
                            return false;
                        }
                    }).into(img);
                } else {
                    // No photo: the bundled na drawable is shown in its place.
                    img.setImageDrawable(getResources().getDrawable(R.drawable.na));
                }

                // personName stays "" when the title was null or had nothing before the separator;
                // the text is set anyway so a previous marker's name does not remain in the reused
                // view.
                if (TextUtils.isEmpty(personName)) {
                    txtTitle.setText("");
                } else {
                    txtTitle.setText(personName);
                }
            }

            // The same view object is returned on every call, and the map captures it as it stands
            // at this moment.
            return infoView;
        }

    }

    /**
     * Draws the source onto a new ARGB_8888 bitmap of exactly the target size, scaling each axis
     * on its own, so the aspect ratio is not kept. A 130x130 source scaled to 65x65 uses 0.5 on
     * both axes, while 200x100 to 65x65 uses 0.325 across and 0.65 down. The source bitmap is left
     * as it was.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float scaleX = newWidth / (float) bitmapToScale.getWidth();
        float scaleY = newHeight / (float) bitmapToScale.getHeight();
        float pivotX = 0;
        float pivotY = 0;

        Matrix scaleMatrix = new Matrix();
        // Scaling about the origin makes the image start at the top-left corner and fill the new
        // bitmap exactly; FILTER_BITMAP_FLAG below smooths the resampling.
        scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);

        canvas.drawBitmap(bitmapToScale, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

    /**
     * Null until onMapReady runs; every map-mode branch calls methods on it.
     */
    public GoogleMap googleMap;
    public LocationManager locationManager;
    public double latitude;
    public double longitude;
    public AppLocationService locationService;

    public Marker selectedMarker;

    /**
     * Options and loader used by getInfoWindow when a marker has an image path in markerInfoMap.
     */
    public DisplayImageOptions imageOptions;
    public ImageLoader imageLoader;

    /**
     * Sizes the image loader's memory cache to an eighth of the app's memory class in megabytes,
     * using integer division: a 256 MB class gives memClass 32 and size 33,554,432 bytes, and the
     * FIFO cache gets that less 1,000,000 bytes. Five threads at below-normal priority load
     * images, only one decoded size per image is kept in memory, and disk cache files are named by
     * MD5 hash.
     */
    public final void initImageLoader() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();
        memClass = memClass / 8;
        int size = 1024 * 1024 * memClass;
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheSize(size)
                .memoryCache(new FIFOLimitedMemoryCache(size - 1000000))
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .build();
        // Configures the process-wide ImageLoader singleton, so later getInstance calls share this
        // setup.
        ImageLoader.getInstance().init(config);
    }

    public Dialog progressDialog;

    /**
     * Builds the single loading dialog that both fetch methods show and dismiss. It has a
     * transparent background, no title and ignores outside touches. requestWindowFeature has to
     * come before setContentView, because a window rejects feature requests once content is added.
     */
    public void setupProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_loading);

    }

    /**
     * Shown by fetchAssignedDuties when the server reports the day's duty as complete. It reuses
     * the dialog_no_data layout with the location_enable_alert text; both buttons only dismiss it,
     * and since it is not cancelable, back and outside touches leave it open.
     */
    public void showAlertDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_data);
        TextView dialogMessage = (TextView) dialog.findViewById(R.id.dialogTitle);
        dialogMessage.setText(getString(R.string.location_enable_alert));
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * caseIds, the person* lists, crNumbers, kalamActs, activityAddresses, userAssignDetailIds,
     * latitudes and longitudes each get one entry per item, so a given index refers to the same
     * item in all of them. The marker* lists hold only items with coordinates.
     */
    public List<AssignedItem> assignedItems;
    public ArrayList<String> caseIds = new ArrayList<>();
    public ArrayList<String> userAssignDetailIds = new ArrayList<>();
    public ArrayList<String> personPhotos = new ArrayList<>();
    public ArrayList<String> personNames = new ArrayList<>();
    public ArrayList<String> personAddresses = new ArrayList<>();
    public ArrayList<String> crNumbers = new ArrayList<>();
    public ArrayList<String> kalamActs = new ArrayList<>();
    public ArrayList<String> activityAddresses = new ArrayList<>();
    public ArrayList<String> personAges = new ArrayList<>();
    /**
     * Dropdown entries for searchText, rebuilt only by a fetch with an empty search box. Values
     * are distinct within each field, but the same value can appear once for every field it occurs
     * in.
     */
    public ArrayList<String> searchSuggestions = new ArrayList<>();
    /**
     * Gets selectedType once per item in both fetch branches and is handed to the list adapters
     * alongside the items.
     */
    public ArrayList<String> criminalTypes = new ArrayList<>();

    public ArrayList<String> mapTitles = new ArrayList<>();
    public ArrayList<String> latitudes = new ArrayList<>();
    public ArrayList<String> longitudes = new ArrayList<>();
    public ArrayList<String> markerNames = new ArrayList<>();
    public ArrayList<String> markerLatitudes = new ArrayList<>();
    public ArrayList<String> markerLongitudes = new ArrayList<>();
    public ArrayList<String> markerPhotos = new ArrayList<>();

    public MCRListResponse assignedResponse;
    public McrPersonResponse responseRecord;

    public List<CriminalProfile> missingPersonItems;

    public Button favoriteButton, resetButton;
    public Button mapModeButton, dateFilterButton;

    public RecyclerView recyclerView;
    public AutoCompleteTextView searchText;

    /**
     * Parallel lists filled in onCreate from the saved type string; the spinner shows
     * criminalTypeNames, and a spinner position indexes both lists.
     */
    public ArrayList<String> criminalTypeNames = new ArrayList<>();
    public ArrayList<String> criminalTypeCodes = new ArrayList<>();
    /**
     * selectedType holds the chosen spinner name, not its code. It is sent as Type or MCRType and
     * also picks the marker icon. It starts as "", so a fetch made before any selection sends an
     * empty type.
     */
    public String selectedType = "", savedCriminalType = "";
    public Spinner criminalTypeSpinner;

    public ArrayList<String> listNames = new ArrayList<>();
    public ArrayList<String> listImages = new ArrayList<>();
    public ArrayList<String> listStations = new ArrayList<>();
    public ArrayList<String> listDetails = new ArrayList<>();

    public Button backButton, homeButton, listModeButton;

    public TextView fromDayText, toDayText;

    public Button fromDateButton, toDateButton;
    /**
     * Reset to today each time the picker opens, so the dialog always starts on the current date
     * rather than the last pick.
     */
    public int pickerYear, pickerMonth, pickerDay;
    public String selectedMonth, selectedDay;

    public ImageView clearDateIcon, mapIcon;
    /**
     * Last parsed report reply and its items, replaced by each successful fetchMcrDetails.
     */
    public MCRDetailResponse mcrDetailResponse;

    public List<ReportRecord> mcrDetailItems;

    /**
     * Screen mode: both false is the assigned list, isHsMode is the dated report list and
     * isMapMode is the marker map. The three mode buttons in onCreate set them so that at most one
     * is true.
     */
    public boolean isHsMode = false, isMapMode = false;

    public String latitudeText = "0.0", longitudeText = "0.0";

    /**
     * Must run after setContentView, because each lookup searches the inflated layout. Both day
     * labels start at today's day of the month, matching the dates onCreate writes to the two
     * buttons.
     */
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_list);

        searchText = (AutoCompleteTextView) findViewById(R.id.edt_searchText);

        criminalTypeSpinner = (Spinner) findViewById(R.id.spn_criminal_type);
        favoriteButton = (Button) findViewById(R.id.btn_favorite);
        resetButton = (Button) findViewById(R.id.btn_reset);
        mapModeButton = (Button) findViewById(R.id.btn_map);
        dateFilterButton = (Button) findViewById(R.id.btn_filter);
        listModeButton = (Button) findViewById(R.id.btn_grid);
        backButton = (Button) findViewById(R.id.btn_back);
        homeButton = (Button) findViewById(R.id.btn_home);
        mapIcon = (ImageView) findViewById(R.id.fromdate_isMap);
        clearDateIcon = (ImageView) findViewById(R.id.Clear);
        fromDayText = (TextView) findViewById(R.id.fromday);
        fromDayText.setText(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));

        toDayText = (TextView) findViewById(R.id.today);
        toDayText.setText(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));

        // These are the buttons whose text fetchMcrDetails sends as StartDate and EndDate, and
        // whose clicks open showDatePicker.
        fromDateButton = (Button) findViewById(R.id.todateBtn1);
        toDateButton = (Button) findViewById(R.id.fromdateBtn);
    }

    /**
     * Opens a date picker for one button and label pair. On confirm the button gets the date as
     * dd-MM-yyyy, the same format onCreate writes, and the label gets the plain day number without
     * padding. The result goes through the shared fields selectedMonth and selectedDay.
     */
    public void showDatePicker(final Button dateButton, final TextView dateText) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        pickerYear = c.get(Calendar.YEAR);
        pickerMonth = c.get(Calendar.MONTH);
        pickerDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(SE_ViewMissingPersonActivity.this,
                R.style.datepicker,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months count from zero, so one is added before padding:
                        // monthOfYear 2 becomes "3" and then "03".
                        String monthStr = String.valueOf(monthOfYear + 1);
                        String dayStr = String.valueOf(dayOfMonth);

                        // Zero-pad single-digit month and day
                        if (monthStr.toString().equals("1")) {
                            selectedMonth = "01";
                        } else if (monthStr.toString().equals("2")) {
                            selectedMonth = "02";
                        } else if (monthStr.toString().equals("4")) {
                            selectedMonth = "04";
                        } else if (monthStr.toString().equals("5")) {
                            selectedMonth = "05";
                        } else if (monthStr.toString().equals("6")) {
                            selectedMonth = "06";
                        } else if (monthStr.toString().equals("7")) {
                            selectedMonth = "07";
                        } else if (monthStr.toString().equals("8")) {
                            selectedMonth = "08";
                        } else if (monthStr.toString().equals("3")) {
                            selectedMonth = "03";
                        } else if (monthStr.toString().equals("9")) {
                            selectedMonth = "09";
                        } else {
                            selectedMonth = "" + monthStr;
                        }

                        if (dayStr.toString().equals("1")) {
                            selectedDay = "01";
                        } else if (dayStr.toString().equals("2")) {
                            selectedDay = "02";
                        } else if (dayStr.toString().equals("4")) {
                            selectedDay = "04";
                        } else if (dayStr.toString().equals("5")) {
                            selectedDay = "05";
                        } else if (dayStr.toString().equals("6")) {
                            selectedDay = "06";
                        } else if (dayStr.toString().equals("7")) {
                            selectedDay = "07";
                        } else if (dayStr.toString().equals("8")) {
                            selectedDay = "08";
                        } else if (dayStr.toString().equals("3")) {
                            selectedDay = "03";
                        } else if (dayStr.toString().equals("9")) {
                            selectedDay = "09";
                        } else {
                            selectedDay = "" + dayStr;
                        }
                        // Example: monthOfYear 2 and dayOfMonth 5 give "05-03-" followed by the
                        // year; days 10 to 31 and months 10 to 12 pass through the chains
                        // unchanged.
                        dateButton.setText(selectedDay + "-" + selectedMonth + "-" + year);
                        dateText.setText(String.valueOf(dayOfMonth));
                    }
                }, pickerYear, pickerMonth, pickerDay);
        // The maximum is the current moment, so future dates cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * Runs the report fetch only when an active network is both available and connected; otherwise
     * a short toast is shown and the screen is left as it was.
     */
    public void checkNetworkAndFetchMcr(boolean isFavorite) {

        ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        //noinspection ConstantConditions
        NetworkInfo activeInfo = mgr.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, so the null test must
        // come first.
        if (activeInfo != null && activeInfo.isAvailable() && activeInfo.isConnected()) {

            fetchMcrDetails();

        } else {

            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests report records for the stored user, the selected type and the chosen range, then
     * fills recyclerView with MissingPersonAdapter. The loading dialog is shown first and
     * dismissed on both success and error.
     */
    public void fetchMcrDetails() {
        progressDialog.show();

        // UserID is read from the LoginData preferences, defaulting to "". A date button still
        // showing its from_date or to_date placeholder text sends an empty date instead.
        AndroidNetworking.get("https://patrol.example/ServiceV9_WebService.asmx/getMCRDetail")
                .addQueryParameter("UserID", getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", ""))
                .addQueryParameter("Type", selectedType)
                .addQueryParameter("StartDate", (fromDateButton.getText().toString().equals(getString(R.string.from_date)) ? "" : fromDateButton.getText().toString()))
                .addQueryParameter("EndDate", (toDateButton.getText().toString().equals(getString(R.string.to_date)) ? "" : toDateButton.getText().toString()))
                .addQueryParameter("CriminalType", "Criminal")
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // The no-data reply is recognised by comparing the whole serialised JSON
                        // text, so only an object with exactly that one key and value matches; any
                        // other reply is parsed with Gson.
                        if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {

                            // Clearing the adapter empties the list instead of leaving earlier
                            // results on screen.
                            recyclerView.setAdapter(null);

                            ToastHelper.show(getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                        } else {
                            Gson gson = new Gson();
                            // Gson maps the reply onto MCRDetailResponse, and its item list feeds
                            // the new adapter.
                            mcrDetailResponse = gson.fromJson(response.toString(), MCRDetailResponse.class);

                            mcrDetailItems = mcrDetailResponse.getItems();

                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            recyclerView.setAdapter(new MissingPersonAdapter(SE_ViewMissingPersonActivity.this, mcrDetailItems));
                        }

                        progressDialog.dismiss();

                    }

                    // A request failure only closes the dialog and logs; the list keeps what it
                    // showed before.
                    @Override
                    public void onError(ANError error) {
                        // handle error

                        progressDialog.dismiss();

                        error.printStackTrace();

                        Log.d("Data", "" + error);
                    }
                });
    }

    /**
     * Same connectivity test as checkNetworkAndFetchMcr, leading to fetchAssignedDuties; the
     * spinner, search and list and map buttons load assigned records through here.
     */
    public void checkNetworkAndFetchAssigned(boolean isFavorite) {

        ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        //noinspection ConstantConditions
        NetworkInfo activeInfo = mgr.getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.isAvailable() && activeInfo.isConnected()) {

            fetchAssignedDuties();

        } else {

            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads records assigned to the user for the selected type and search text, then rebuilds the
     * list or, in map mode, the markers. Every per-item list is cleared before the request is
     * sent, so each reply starts from empty lists. The outer try covers only this setup and
     * dispatch; the reply callbacks run later with their own handling.
     */
    public void fetchAssignedDuties() {

        // A failure to show the loading dialog is only logged, so the fetch still goes ahead.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            caseIds.clear();
            userAssignDetailIds.clear();
            personPhotos.clear();
            personNames.clear();
            latitudes.clear();
            longitudes.clear();
            personAddresses.clear();
            crNumbers.clear();
            kalamActs.clear();
            activityAddresses.clear();
            personAges.clear();
            searchSuggestions.clear();
            searchSuggestions.clear();
            markerNames.clear();
            markerLatitudes.clear();
            markerLongitudes.clear();
            markerPhotos.clear();
            criminalTypes.clear();

            String PSIDs = getSharedPreferences("LoginData", MODE_PRIVATE).getString("PSID", "");

            // UID comes from LoginData, MCRType is the selected spinner name and SearchParameter
            // is the raw search box text, which may be empty.
            AndroidNetworking.get("https://patrol.example/ServiceV9_WebService.asmx/getUserAssignMCRDetail")
                    .addQueryParameter("UID", getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", ""))
                    .addQueryParameter("MCRType", selectedType)
                    .addQueryParameter("SearchParameter", searchText.getText().toString())
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                // These maps act as sets: each value is stored under itself as
                                // key, so repeats collapse; three items with the same age yield
                                // one age entry. A null field becomes the text "null" through
                                // String.valueOf and is dropped when suggestions are built.
                                HashMap<String, String> mcrIdMap = new HashMap<>();
                                HashMap<String, String> userAssignDetailIdMap = new HashMap<>();
                                HashMap<String, String> nameMap = new HashMap<>();
                                HashMap<String, String> ageMap = new HashMap<>();
                                HashMap<String, String> addressMap = new HashMap<>();
                                HashMap<String, String> crNoMap = new HashMap<>();
                                HashMap<String, String> kalamActMap = new HashMap<>();
                                HashMap<String, String> activityAddressMap = new HashMap<>();
                                HashMap<String, String> photoMap = new HashMap<>();
                                HashMap<String, String> dateMap = new HashMap<>();

                                // Two fixed replies are matched by exact text: no data shows
                                // showNoDataDialog and a completed day shows showAlertDialog. Both
                                // clear the list and, in map mode, the markers, and build nothing
                                // else.
                                if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                                    showNoDataDialog();

                                    recyclerView.setAdapter(null);
                                    if (isMapMode) {
                                        googleMap.clear();
                                    }
                                } else if (response.toString().equals("{\"ResponseMessage\":\"Successfully Complete Today Duty\"}")) {
                                    showAlertDialog();

                                    recyclerView.setAdapter(null);
                                    if (isMapMode) {
                                        googleMap.clear();
                                    }
                                } else {

                                    // An empty search box rebuilds everything: the person lists,
                                    // the suggestion dropdown, CriminalListAdapter and the markers.
                                    // With a search term, only the markers and a
                                    // AssignedCriminalAdapter list are built from the response.
                                    if (searchText.getText().toString().equals("")) {

                                        Gson gson = new Gson();
                                        assignedResponse = gson.fromJson(response.toString(), MCRListResponse.class);

                                        assignedItems = assignedResponse.getItems();

                                        // One pass per item fills the aligned lists, so position i
                                        // in caseIds, personNames, latitudes and the rest always
                                        // describes the same item.
                                        for (int i = 0; i < assignedItems.size(); i++) {

                                            mcrIdMap.put(String.valueOf(assignedItems.get(i).getMcrId()), String.valueOf(assignedItems.get(i).getMcrId()));
                                            userAssignDetailIdMap.put(String.valueOf(assignedItems.get(i).getUserAssignMcrDetailId()), String.valueOf(assignedItems.get(i).getUserAssignMcrDetailId()));
                                            nameMap.put(String.valueOf(assignedItems.get(i).getName()), String.valueOf(assignedItems.get(i).getName()));
                                            ageMap.put(String.valueOf(assignedItems.get(i).getAge()), String.valueOf(assignedItems.get(i).getAge()));
                                            addressMap.put(String.valueOf(assignedItems.get(i).getAddress()), String.valueOf(assignedItems.get(i).getAddress()));
                                            crNoMap.put(String.valueOf(assignedItems.get(i).getCrNo()), String.valueOf(assignedItems.get(i).getCrNo()));
                                            kalamActMap.put(String.valueOf(assignedItems.get(i).getKalamAct()), String.valueOf(assignedItems.get(i).getKalamAct()));
                                            activityAddressMap.put(String.valueOf(assignedItems.get(i).getActivityAddress()), String.valueOf(assignedItems.get(i).getActivityAddress()));
                                            photoMap.put(String.valueOf(assignedItems.get(i).getPhoto()), String.valueOf(assignedItems.get(i).getPhoto()));
                                            dateMap.put(String.valueOf(assignedItems.get(i).getDate()), String.valueOf(assignedItems.get(i).getDate()));

                                            String mcrId = String.valueOf(assignedItems.get(i).getMcrId());
                                            // String.split takes a regex, so the dot is escaped.
                                            // Only the text before the first dot is kept: "12.0"
                                            // becomes "12", and a value with no dot stays whole.
                                            String[] mcrIdParts = mcrId.split("\\.");

                                            SE_ViewMissingPersonActivity.this.caseIds.add(mcrIdParts[0]);
                                            // CriminalListAdapter receives these lists in the
                                            // argument order of the call below, so change this
                                            // pairing and that call together.
                                            userAssignDetailIds.add(String.valueOf(assignedItems.get(i).getUserAssignMcrDetailId()));
                                            personPhotos.add(String.valueOf(assignedItems.get(i).getPhoto()));
                                            personNames.add(String.valueOf(assignedItems.get(i).getName()));
                                            personAddresses.add(String.valueOf(assignedItems.get(i).getAddress()));

                                            personAges.add(String.valueOf(assignedItems.get(i).getAge()));
                                            crNumbers.add(String.valueOf(assignedItems.get(i).getCrNo()));
                                            kalamActs.add(String.valueOf(assignedItems.get(i).getKalamAct()));
                                            activityAddresses.add(String.valueOf(assignedItems.get(i).getActivityAddress()));

                                            // latitudes and longitudes get an entry for every item
                                            // to keep that alignment; an item with a missing
                                            // value, or with both values exactly "0.0", gets "" in
                                            // both. The test is on text, so "0" or "0.00" counts
                                            // as a real coordinate.
                                            if (!TextUtils.isEmpty(assignedItems.get(i).getLatitude()) && !TextUtils.isEmpty(assignedItems.get(i).getLongitude())) {
                                                if (assignedItems.get(i).getLatitude().equals("0.0") && assignedItems.get(i).getLongitude().equals("0.0")) {
                                                    latitudes.add("");
                                                    longitudes.add("");
                                                } else {
                                                    latitudes.add(String.valueOf(assignedItems.get(i).getLatitude()));
                                                    longitudes.add(String.valueOf(assignedItems.get(i).getLongitude()));
                                                }
                                            } else {
                                                latitudes.add("");
                                                longitudes.add("");
                                            }

                                            // One selectedType per item keeps criminalTypes the
                                            // same length as the other aligned lists.
                                            criminalTypes.add(selectedType);

                                            // Marker lists take only items with a coordinate: an
                                            // item is skipped when either value is empty or both
                                            // are "0.0". Example: latitude "21.1" with longitude
                                            // "0.0" still gets a marker, since only one of them is
                                            // "0.0".
                                            if (!TextUtils.isEmpty(assignedItems.get(i).getLatitude()) && !TextUtils.isEmpty(assignedItems.get(i).getLongitude())) {
                                                if (!assignedItems.get(i).getLatitude().equals("0.0") || !assignedItems.get(i).getLongitude().equals("0.0")) {
                                                    markerLatitudes.add(String.valueOf(assignedItems.get(i).getLatitude()));
                                                    markerLongitudes.add(String.valueOf(assignedItems.get(i).getLongitude()));

                                                    markerNames.add(String.valueOf(assignedItems.get(i).getName()));

                                                    // An empty photo is stored as "", so the marker
                                                    // title ends in "~~~" and the info window falls back
                                                    // to the placeholder image.
                                                    if (TextUtils.isEmpty(assignedItems.get(i).getPhoto())) {
                                                        markerPhotos.add("");
                                                    } else {
                                                        markerPhotos.add(String.valueOf(assignedItems.get(i).getPhoto()));
                                                    }
                                                }
                                            }

                                        }

                                        // Suggestions are appended field by field in the fixed
                                        // order of these loops: case ids, assignment ids, names,
                                        // ages, addresses, photos, dates, case numbers,
                                        // getKalamAct values and activity addresses. Within one
                                        // field the order is whatever the HashMap yields, which is
                                        // neither sorted nor guaranteed stable.
                                        for (Map.Entry<String, String> entry : mcrIdMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null")) {
                                            } else {
                                                searchSuggestions.add(entry.getValue().toString());
                                            }
                                        }

                                        for (Map.Entry<String, String> entry : userAssignDetailIdMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null")) {
                                            } else {
                                                searchSuggestions.add(entry.getValue().toString());
                                            }
                                        }
                                        for (Map.Entry<String, String> entry : nameMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null")) {
                                            } else {
                                                searchSuggestions.add(entry.getValue().toString());
                                            }
                                        }
                                        for (Map.Entry<String, String> entry : ageMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null")) {
                                            } else {
                                                searchSuggestions.add(entry.getValue().toString());
                                            }
                                        }
                                        for (Map.Entry<String, String> entry : addressMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null")) {
                                            } else {
                                                searchSuggestions.add(entry.getValue().toString());
                                            }
                                        }
                                        for (Map.Entry<String, String> entry : photoMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null")) {
                                            } else {
                                                searchSuggestions.add(entry.getValue().toString());
                                            }
                                        }

                                        for (Map.Entry<String, String> entry : dateMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null")) {
                                            } else {
                                                searchSuggestions.add(entry.getValue().toString());
                                            }
                                        }

                                        for (Map.Entry<String, String> entry : crNoMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null")) {
                                            } else {
                                                searchSuggestions.add(entry.getValue().toString());
                                            }
                                        }
                                        for (Map.Entry<String, String> entry : kalamActMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null")) {
                                            } else {
                                                searchSuggestions.add(entry.getValue().toString());
                                            }
                                        }
                                        for (Map.Entry<String, String> entry : activityAddressMap.entrySet()) {
                                            if (entry.getValue().toString().equals("null")) {
                                            } else {
                                                searchSuggestions.add(entry.getValue().toString());
                                            }
                                        }

                                        // Threshold 1 opens the dropdown after one typed
                                        // character; picking an entry fires the item-click
                                        // listener set in onCreate, which fetches again with that
                                        // text.
                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(SE_ViewMissingPersonActivity.this, android.R.layout.simple_list_item_1, searchSuggestions);
                                        searchText.setAdapter(adapter);
                                        searchText.setThreshold(1);

                                        recyclerView.setHasFixedSize(true);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                        // CriminalListAdapter receives every aligned list,
                                        // including the "" coordinates, with the assignment ids
                                        // last.
                                        recyclerView.setAdapter(new CriminalListAdapter(SE_ViewMissingPersonActivity.this, caseIds, personNames, personAddresses, personPhotos, personAges, crNumbers, kalamActs, activityAddresses, criminalTypes, latitudes, longitudes, userAssignDetailIds));
                                    } else {
                                        // A search rebuilds only the marker lists and
                                        // criminalTypes; the person lists and suggestions stay
                                        // empty as cleared at the start of this fetch.
                                        markerNames.clear();
                                        markerLatitudes.clear();
                                        markerLongitudes.clear();
                                        markerPhotos.clear();

                                        Gson gson = new Gson();
                                        assignedResponse = gson.fromJson(response.toString(), MCRListResponse.class);

                                        assignedItems = assignedResponse.getItems();
                                        for (int i = 0; i < assignedItems.size(); i++) {

                                            // As in the other branch, one selectedType per item so
                                            // AssignedCriminalAdapter can pair it with
                                            // assignedItems by position.
                                            criminalTypes.add(selectedType);

                                            if (!TextUtils.isEmpty(assignedItems.get(i).getLatitude()) && !TextUtils.isEmpty(assignedItems.get(i).getLongitude())) {
                                                if (!assignedItems.get(i).getLatitude().equals("0.0") || !assignedItems.get(i).getLongitude().equals("0.0")) {
                                                    markerLatitudes.add(String.valueOf(assignedItems.get(i).getLatitude()));
                                                    markerLongitudes.add(String.valueOf(assignedItems.get(i).getLongitude()));

                                                    markerNames.add(String.valueOf(assignedItems.get(i).getName()));

                                                    if (TextUtils.isEmpty(assignedItems.get(i).getPhoto())) {
                                                        markerPhotos.add("");
                                                    } else {
                                                        markerPhotos.add(String.valueOf(assignedItems.get(i).getPhoto()));
                                                    }
                                                }
                                            }

                                        }
                                        recyclerView.setHasFixedSize(true);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                        // This adapter reads the parsed items directly rather than
                                        // the aligned string lists.
                                        recyclerView.setAdapter(new AssignedCriminalAdapter(SE_ViewMissingPersonActivity.this, assignedItems, criminalTypes));
                                    }

                                    // In map mode the old markers are removed and one marker is
                                    // drawn per marker-list entry; otherwise the list is shown and
                                    // both map panels hidden.
                                    if (isMapMode) {
                                        googleMap.clear();
                                        // All markers share one icon, chosen by selectedType and
                                        // scaled to 65x65 pixels with scaleBitmap; a name matching
                                        // none of the cases gets the missing_person image.
                                        int height = 65;
                                        int width = 65;

                                        // Marker icon depends on the selected criminal type
                                        Bitmap typeIcon;
                                        if (selectedType.equals("HS")) {
                                            typeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.hs);
                                        } else if (selectedType.equals("MCR")) {
                                            typeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.mcr);
                                        } else if (selectedType.equals("Tadipar")) {
                                            typeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.tadipar);
                                        } else if (selectedType.equals("Tapori")) {
                                            typeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.tapori);
                                        } else if (selectedType.equals("Bootlegger")) {
                                            typeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.bootleger);
                                        } else if (selectedType.equals("Wanted")) {
                                            typeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.wanted);
                                        } else if (selectedType.equals("Gambling Bootlegger")) {
                                            typeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.gambling_bootlegger);
                                        } else if (selectedType.equals("Jugari")) {
                                            typeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.jugari);
                                        } else if (selectedType.equals("NastaFarta")) {
                                            typeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.nastafarta);
                                        } else {
                                            typeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.missing_person);
                                        }
                                        Bitmap markerIcon = scaleBitmap(typeIcon, width, height);

                                        // The list is hidden and both map panels are shown again,
                                        // matching what the map button sets.
                                        recyclerView.setVisibility(View.GONE);
                                        findViewById(R.id.layout_map).setVisibility(View.VISIBLE);
                                        findViewById(R.id.layout_mapInfo).setVisibility(View.VISIBLE);
                                        // The info window adapter is set on each pass, so the map
                                        // keeps the one from the last pass. Each title packs name
                                        // and photo as "<name>~~~<photo>" for MarkerInfoAdapter to
                                        // split.
                                        for (int a = 0; a < markerNames.size(); a++) {
                                            googleMap.setInfoWindowAdapter(new MarkerInfoAdapter());

                                            googleMap.addMarker(new MarkerOptions()
                                                    .position(new LatLng(Double.parseDouble(markerLatitudes.get(a)), Double.parseDouble(markerLongitudes.get(a))))
                                                    .title(markerNames.get(a) + "~~~" + markerPhotos.get(a))
                                                    .icon(BitmapDescriptorFactory.fromBitmap(markerIcon))

                                            );
                                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                            googleMap.getUiSettings().setZoomControlsEnabled(true);
                                            googleMap.getUiSettings().setZoomGesturesEnabled(true);
                                            googleMap.getCameraPosition();
                                            // The camera animates to each marker in turn at zoom
                                            // 13, so it ends centred on the last one drawn; with
                                            // no markers the camera does not move.
                                            LatLng newLatLng = new LatLng(Double.parseDouble(markerLatitudes.get(a)),
                                                    Double.parseDouble(markerLongitudes.get(a)));
                                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                                    newLatLng, 13));
                                        }
                                    } else {

                                        recyclerView.setVisibility(View.VISIBLE);
                                        findViewById(R.id.layout_map).setVisibility(View.GONE);
                                        findViewById(R.id.layout_mapInfo).setVisibility(View.GONE);
                                    }
                                }
                                // The dialog closes after any of the three reply branches, and the
                                // catch below also closes it when Gson rejects the reply.
                                progressDialog.dismiss();
                            } catch (JsonSyntaxException exception) {
                                exception.printStackTrace();
                                progressDialog.dismiss();
                            }

                        }

                        // A request failure closes the dialog and logs; the per-item lists stay
                        // empty as cleared before sending.
                        @Override
                        public void onError(ANError error) {
                            // handle error

                            progressDialog.dismiss();

                            Log.d("Error", "" + error.toString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is built like showAlertDialog but uses the no-data layout. It sets the
     * no_data_found text on dialogTitle.
     */
    public void showNoDataDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel disabled only the two buttons close the dialog, and both just dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_data);
        TextView dialogMessage = (TextView) dialog.findViewById(R.id.dialogTitle);
        dialogMessage.setText(getString(R.string.no_data_found));
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * First of three chained hints: it highlights the type spinner, and hiding it opens
     * showSearchShowcase, which in turn leads to showHsShowcase over the list. Each step places
     * its button at the bottom right and stores its view in showcaseView, replacing the earlier
     * reference.
     */
    public void showSpinnerShowcase() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.spn_criminal_type, this);
        showcaseView = new ShowcaseView.Builder(SE_ViewMissingPersonActivity.this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aaa\u0acd\u0ab0\u0a95\u0abe\u0ab0 \u0aaa\u0ab8\u0a82\u0aa6 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0acb \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.CustomShowcaseTheme)
                .setShowcaseEventListener(SE_ViewMissingPersonActivity.this)
                .replaceEndButton(R.layout.view_noremember_buttons_h)
                .build();
        showcaseView.setButtonPosition(lps);

        // This listener drives the chain by opening the next hint when this one hides; the
        // activity's own listener methods are empty.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent event) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

                showSearchShowcase();

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Second hint, over the search box; hiding it moves on to showHsShowcase.
     */
    public void showSearchShowcase() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.edt_searchText, this);
        showcaseView = new ShowcaseView.Builder(SE_ViewMissingPersonActivity.this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa8\u0abe\u0aae \u0a85\u0aa5\u0ab5\u0abe \u0ab8\u0ab0\u0aa8\u0abe\u0aae\u0ac1\u0a82 \u0aa5\u0ac0 \u0ab6\u0acb\u0aa7\u0ab5\u0abe \u0aa8\u0abe\u0aae \u0a85\u0aa5\u0ab5\u0abe \u0ab8\u0ab0\u0aa8\u0abe\u0aae\u0ac1\u0a82 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.CustomShowcaseTheme)
                .setShowcaseEventListener(SE_ViewMissingPersonActivity.this)
                .replaceEndButton(R.layout.view_noremember_buttons_h)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent event) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

                showHsShowcase();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Last hint, over recycler_list; hiding it records ViewMissingPerson as "true" in the
     * ShowcaseData preferences.
     */
    public void showHsShowcase() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget showcaseTarget = new ViewTarget(R.id.recycler_list, this);
        showcaseView = new ShowcaseView.Builder(SE_ViewMissingPersonActivity.this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa4\u0aae\u0ac7 \u0a9c\u0ac7 \u0aaa\u0acd\u0ab0\u0a95\u0abe\u0ab0 \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0acd\u0aaf\u0acb \u0ab9\u0ab6\u0ac7 \u0aa4\u0ac7\u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aa4\u0ac7\u0aa8\u0ac7 \u0a9a\u0ac7\u0a95 \u0a95\u0ab0\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0ac7 \u0a85\u0aa8\u0ac7 \u0aa4\u0ac7\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0aa8\u0abe\u0a96\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.CustomShowcaseTheme)
                .setShowcaseEventListener(SE_ViewMissingPersonActivity.this)
                .replaceEndButton(R.layout.view_noremember_buttons_h)
                .build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent event) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

                SharedPreferences appData = getSharedPreferences("ShowcaseData", MODE_PRIVATE);

                SharedPreferences.Editor editor = appData.edit();

                editor.putString("ViewMissingPerson", "true");

                // commit writes synchronously, so the flag is stored before this callback returns.
                editor.commit();

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Back always leads to SE_Beat_Patrolling_Dashboard: FLAG_ACTIVITY_CLEAR_TOP brings an
     * existing copy of it forward and removes activities above it, and this activity is finished
     * rather than kept on the stack.
     */
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), SE_Beat_Patrolling_Dashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    /**
     * Setup order matters: setContentView before initViews so views exist, setupProgressDialog
     * before any listener can fetch, and getMapAsync so googleMap is set before map mode uses it.
     * The type spinner is filled last from saved preferences.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_se_view_missing_person6);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.missing_person));

        // Keeps the keyboard hidden when the screen opens, even though the search box can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initViews();
        setupProgressDialog();

        // Both buttons start at today's date as dd-MM-yyyy, the format showDatePicker writes and
        // fetchMcrDetails sends.
        fromDateButton.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
        toDateButton.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));

        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(fromDateButton, fromDayText);

            }
        });

        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(toDateButton, toDayText);
            }
        });

        mapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches only when the from button shows a date rather than its from_date
                // placeholder; the to button is not checked, and a placeholder there sends an
                // empty EndDate.
                if (fromDateButton.getText().toString().equals(getString(R.string.from_date))) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.select_startDate_endDate), Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
                } else {
                    checkNetworkAndFetchMcr(true);
                }
            }
        });

        clearDateIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Resets the range to today on buttons and labels, then reloads the report list
                // for that single day.
                fromDateButton.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
                toDateButton.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
                fromDayText.setText(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
                toDayText.setText(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));

                checkNetworkAndFetchMcr(true);

            }
        });

        // Opens the checked-records screen and finishes this activity, so it is not kept beneath
        // the new one.
        findViewById(R.id.btn_checked_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), SE_ViewCheckedMissingPersonActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();

            }
        });

        // List mode: clears both flags, highlights this button, shows the entry count panel and
        // hides the map before reloading assigned records.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isHsMode = false;
                isMapMode = false;

                resetButton.setBackgroundColor(getResources().getColor(R.color.light_yellow));
                favoriteButton.setBackgroundColor(getResources().getColor(R.color.dark_yellow));
                mapModeButton.setBackgroundColor(getResources().getColor(R.color.dark_yellow));

                findViewById(R.id.layout_caseCount).setVisibility(View.GONE);
                findViewById(R.id.layout_missingPerson_entryCount).setVisibility(View.VISIBLE);

                recyclerView.setVisibility(View.VISIBLE);
                findViewById(R.id.layout_map).setVisibility(View.GONE);
                findViewById(R.id.layout_mapInfo).setVisibility(View.GONE);

                checkNetworkAndFetchAssigned(true);
            }
        });

        // Report mode: sets isHsMode, shows the case count panel and loads the dated report list,
        // so later spinner changes also go to fetchMcrDetails.
        findViewById(R.id.btn_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isHsMode = true;
                isMapMode = false;

                resetButton.setBackgroundColor(getResources().getColor(R.color.dark_yellow));
                favoriteButton.setBackgroundColor(getResources().getColor(R.color.light_yellow));
                mapModeButton.setBackgroundColor(getResources().getColor(R.color.dark_yellow));

                findViewById(R.id.layout_caseCount).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_missingPerson_entryCount).setVisibility(View.GONE);

                recyclerView.setVisibility(View.VISIBLE);
                findViewById(R.id.layout_map).setVisibility(View.GONE);
                findViewById(R.id.layout_mapInfo).setVisibility(View.GONE);

                checkNetworkAndFetchMcr(true);

            }
        });

        // Requests the map asynchronously and onMapReady stores it; map mode calls methods on
        // googleMap, so it depends on this callback having run.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.googleMap);
        mapFragment.getMapAsync(this);

        // Map mode: hides the list, shows both map panels and reloads assigned records, which
        // fetchAssignedDuties then draws as markers.
        findViewById(R.id.btn_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isHsMode = false;
                isMapMode = true;

                resetButton.setBackgroundColor(getResources().getColor(R.color.dark_yellow));
                favoriteButton.setBackgroundColor(getResources().getColor(R.color.dark_yellow));
                mapModeButton.setBackgroundColor(getResources().getColor(R.color.light_yellow));

                findViewById(R.id.layout_caseCount).setVisibility(View.GONE);
                findViewById(R.id.layout_missingPerson_entryCount).setVisibility(View.GONE);

                recyclerView.setVisibility(View.GONE);
                findViewById(R.id.layout_map).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_mapInfo).setVisibility(View.VISIBLE);

                checkNetworkAndFetchAssigned(true);
            }
        });

        try {

            // The saved value separates types with "~" and code from name with "@": "1@A~2@B"
            // gives codes 1 and 2 and names A and B.
            if (TextUtils.isEmpty(getSharedPreferences("UserData", MODE_PRIVATE).getString("CriminalType", ""))) {
                savedCriminalType = "";
            } else {
                savedCriminalType = getSharedPreferences("UserData", MODE_PRIVATE).getString("CriminalType", "");
            }

            String[] parts = savedCriminalType.split("~");

            // Each part is "<code>@<name>"
            for (int i = 0; i < parts.length; i++) {

                String[] types = parts[i].split("@");

                // A part without "@" throws on types[1] after its code was added, so codes can
                // hold one entry more than names and the loop stops there; the catch keeps the
                // types read so far. An empty saved value gives one empty part and therefore no
                // names.
                criminalTypeCodes.add(types[0]);
                criminalTypeNames.add(types[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The spinner shows names only, so a selected position indexes criminalTypeNames.
        ArrayAdapter<String> criminalTypeAdapter = new ArrayAdapter<>(SE_ViewMissingPersonActivity.this, R.layout.custom_spinner_textview, criminalTypeNames);
        criminalTypeSpinner.setAdapter(criminalTypeAdapter);
        criminalTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Android reports the first selection once the spinner is laid out with items, so
                // this listener also performs the screen's first load. The chosen name is saved as
                // HSType in UserData in both branches before fetching.
                selectedType = criminalTypeNames.get(position);

                // In report mode a change reloads the dated list; otherwise map mode clears old
                // markers first, and assigned records are reloaded to redraw the list or markers.
                if (isHsMode) {

                    getSharedPreferences("UserData", MODE_PRIVATE).edit().putString("HSType", selectedType).commit();

                    checkNetworkAndFetchMcr(true);
                } else {

                    getSharedPreferences("UserData", MODE_PRIVATE).edit().putString("HSType", selectedType).commit();

                    if (isMapMode) {
                        googleMap.clear();
                    }

                    checkNetworkAndFetchAssigned(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Picking a suggestion writes it into the box before this runs, so the fetch searches for
        // that value.
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                checkNetworkAndFetchAssigned(true);
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard search action triggers a fetch; returning false leaves the
                // action to the default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    checkNetworkAndFetchAssigned(true);
                }
                return false;
            }
        });
    }

    /**
     * Called once the map fragment's map is ready; until then googleMap is null.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
    }

    /**
     * The action bar's up arrow takes the same path as back, to the dashboard.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The activity's own showcase callbacks do nothing; each hint step reacts through the listener
     * set in its show method.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent event) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }
}
