/*
 * Lists crime vital locations, and a tapped row opens a reason dialog whose OK button submits an
 * attendance record for that location. The click stores the row's id and category in fields.
 * checkNetworkAndSubmit then gates on connectivity. submitVitalLocation shows a loading dialog,
 * fills location and address through resolveAddress, and posts the id, stored UserId, reason,
 * address and coordinates through the API service. The reply text picks one of three alerts. The
 * mic button starts speech recognition in the hosting Activity, and typed text is mirrored into
 * the static reasonText.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.records.CrimeVitalLocation;
import app.ui.ApiServiceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import patrolling.AppLocationService;
import patrolling.SuratEcop.SE_Crime_Hotspots;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CrimeHotspotAdapter extends RecyclerView.Adapter<CrimeHotspotAdapter.HotspotViewHolder>{

    public Context context;
    public Activity activity;
    public static LayoutInflater inflater = null;
    /**
     * Read at the same position as categories on a tap, so categories must have an entry for each
     * row that can be tapped.
     */
    public List<CrimeVitalLocation> items = new ArrayList<>();
    public ArrayList<String> categories;
    /**
     * itemId, category and reason carry the last tapped row's values from the click handler
     * through to the request; each tap overwrites them.
     */
    public String itemId = "";
    public String category = "";
    public Dialog loadingDialog;
    public String reason = "";
    /**
     * Static, so every adapter instance shares them; reasonInput points at the field of the most
     * recently opened dialog, and reasonText mirrors its text.
     */
    public static EditText reasonInput;
    public static String reasonText = "";

    /**
     * Set by resolveAddress; both stay 0.0 until a passive location is available, and the text
     * forms start at "0.0" so the request always carries numbers.
     */
    public double longitude;
    public double latitude;
    public String latitudeText = "0.0",longitudeText = "0.0";
    public AppLocationService locationService;
    /**
     * Kept as "No Address" if the geocoder throws IOException; set to "" when the lookup returns
     * no usable first result.
     */
    public String address = "No Address";

    /**
     * Request code for startActivityForResult; the recognition result comes back to the hosting
     * Activity under this value.
     */
    public static final int REQUEST_SPEECH = 100;

    public CrimeHotspotAdapter(Context context, List<CrimeVitalLocation> items, ArrayList<String> categories) {
        this.context = context;
        this.items = items;
        this.categories = categories;
    }

    /**
     * Runs on the calling thread, which on the OK path is the UI thread, and the Geocoder lookup
     * made there is a blocking call.
     */
    public void resolveAddress() {
        locationService = new AppLocationService(context);
        Location gpsLocation = locationService.
                getLocation(LocationManager.PASSIVE_PROVIDER);

        // With no passive fix the earlier values are kept, which are 0.0, 0.0 on the first call,
        // and the geocoder is still asked about that point.
        if (gpsLocation != null) {
            latitude = gpsLocation.getLatitude();
            longitude = gpsLocation.getLongitude();
            latitudeText = latitude + "";
            longitudeText = longitude + "";
        }

        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // At most one match is requested, so only index 0 is ever read.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            // An empty or null list makes this throw; the catch then sets address to empty instead
            // of leaving "No Address".
            address = addresses.get(0).getAddressLine(0);
            addresses.get(0).getLocality();
            addresses.get(0).getAdminArea();
            addresses.get(0).getCountryName();
            addresses.get(0).getPostalCode();
            addresses.get(0).getFeatureName();
        } catch (Exception e) {
            address = "";
            e.printStackTrace();
        }
    }




    @Override
    public void onBindViewHolder(HotspotViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The id is compared as text against "null"; otherwise it is shown after a localized label
        // and a space.
        if (items.get(position).getCrimeVitalLocationId().equals("null")) {
            holder.titleView.setText("");
        } else {
            holder.titleView.setText(context.getString(2131820811) + " " +
                    items.get(position).getCrimeVitalLocationId());
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Keeps the part before the first dot: for example, "12.0" splits into "12" and
                // "0" and leaves "12". An id without a dot stays whole.
                itemId = String.valueOf(items.get(position).getCrimeVitalLocationId());
                String[] bits = itemId.split("\\.");
                itemId = bits[0];

                // The category is looked up by the same position rather than taken from the item,
                // so categories must match items in order.
                category = categories.get(position);

                final Dialog descriptionDialog = new Dialog(getContext(CrimeHotspotAdapter.this));
                descriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so back presses and outside touches don't close it; only the
                // cancel and OK texts call dismiss.
                descriptionDialog.setCancelable(false);
                descriptionDialog.setContentView(2131493205);

                reasonInput = descriptionDialog.findViewById(R.id.et_reason);
                TextView titleView = descriptionDialog.findViewById(R.id.txt_title);
                ImageView micView = descriptionDialog.findViewById(R.id.iv_mic);
                ImageView cancelView = descriptionDialog.findViewById(R.id.iv_cancel);

                // Exact, case-sensitive match; any other category gets the second title.
                if (category.equals("Crime Hotspot")) {
                    titleView.setText(getContext(CrimeHotspotAdapter.this).getString(2131820703));
                } else {
                    titleView.setText(getContext(CrimeHotspotAdapter.this).getString(2131821172));
                }

                reasonInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Copies the full text after every change into the static field shared by
                        // all instances.
                        reasonText = reasonInput.getText().toString();
                    }
                });

                micView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startSpeechInput(CrimeHotspotAdapter.this);
                    }
                });

                // The cancel icon clears the input and reasonText but leaves the dialog open.
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reasonInput.setText("");
                        reasonText = "";
                    }
                });

                descriptionDialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        descriptionDialog.dismiss();
                    }
                });

                descriptionDialog.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The reason is read from the field itself, not from reasonText. The
                        // dialog is dismissed and reasonText cleared whether or not the network
                        // check lets the request go out.
                        reason = reasonInput.getText().toString();
                        checkNetworkAndSubmit(true);

                        reasonText = "";
                        descriptionDialog.dismiss();
                    }
                });

                descriptionDialog.show();
                // Sized after show(), once its window is in use, to span the full width with
                // height fitted to the content.
                Window window = descriptionDialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            }
        });
    }

    @Override
    public HotspotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ sizes in XML are not applied against the
        // list.
        View layout = LayoutInflater.from(parent.getContext()).inflate(2131493202, null);
        return new HotspotViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class HotspotViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout itemLayout;

        public HotspotViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.txt_id);
            itemLayout = itemView.findViewById(R.id.rl_item);
        }
    }

    /**
     * Creates dialogs, so it must run on the UI thread; the loading dialog is kept in
     * loadingDialog so both callback paths can close it.
     */
    public void submitVitalLocation() {
        // If building the loading dialog throws, the error is only logged and the request is still
        // sent.
        try {
            loadingDialog = new Dialog(context);
            loadingDialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(android.graphics.Color.TRANSPARENT));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(2131493209);
            loadingDialog.show();
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Location and address are refreshed right before the call, so the request carries current
        // values rather than those of an earlier tap.
        resolveAddress();

        // Each value is joined with "", so a null field goes out as the text "null"; the user id
        // is read from LoginData and is "" when not stored.
        ApiServiceFactory.createService().setCrimeVitalLocationAttendance(
                itemId + "",
                context.getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId",""),
                reason + "",
                address + "",
                latitudeText + "",
                longitudeText + "",
                new Callback<Object>() {
                    @Override
                    public void success(Object jObj, Response response) {

                        try {
                            // The outcome is decided by a substring match on the reply's
                            // toString() text; a reply with neither marker gets the same alert as
                            // the no-data case.
                            if (jObj.toString().contains("{ResponseMessage=No Data Found}")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext(CrimeHotspotAdapter.this)).create();
                                alertDialog.setTitle(getContext(CrimeHotspotAdapter.this).getString(2131821120));
                                alertDialog.setMessage(getContext(CrimeHotspotAdapter.this).getString(2131820943));
                                alertDialog.setIcon(2131230946);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getContext(CrimeHotspotAdapter.this).getString(2131820612), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            } else if (jObj.toString().contains("{ResponseMessage=Successfully Inserted}")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext(CrimeHotspotAdapter.this)).create();
                                alertDialog.setTitle(getContext(CrimeHotspotAdapter.this).getString(2131821120));
                                alertDialog.setMessage(getContext(CrimeHotspotAdapter.this).getString(2131821123));
                                alertDialog.setIcon(2131231204);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getContext(CrimeHotspotAdapter.this).getString(2131820612), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // After a successful insert, OK restarts the hotspot
                                        // screen with FLAG_ACTIVITY_CLEAR_TOP, which finishes any
                                        // activities above an existing instance of it in the task.
                                        Intent intent = new Intent(getContext(CrimeHotspotAdapter.this), SE_Crime_Hotspots.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        getContext(CrimeHotspotAdapter.this).startActivity(intent);
                                    }
                                });
                                alertDialog.show();
                            } else {
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext(CrimeHotspotAdapter.this)).create();
                                alertDialog.setTitle(getContext(CrimeHotspotAdapter.this).getString(2131821120));
                                alertDialog.setMessage(getContext(CrimeHotspotAdapter.this).getString(2131820943));
                                alertDialog.setIcon(2131230946);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getContext(CrimeHotspotAdapter.this).getString(2131820612), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }
                            // Closed after the alert is shown, and also in the catch if showing an
                            // alert throws, so the loading dialog doesn't outlive the request.
                            getLoadingDialog(CrimeHotspotAdapter.this).dismiss();

                        } catch (Exception e) {
                            getLoadingDialog(CrimeHotspotAdapter.this).dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a network or conversion failure only the loading dialog closes; the
                        // user sees no message.
                        error.printStackTrace();
                        getLoadingDialog(CrimeHotspotAdapter.this).dismiss();
                    }
                });
    }

    /**
     * Submits only when an active network reports itself both available and connected; otherwise a
     * short toast is shown and nothing is sent.
     */
    public void checkNetworkAndSubmit(boolean isAddressNotFound) {

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            submitVitalLocation();
        } else {
            Toast.makeText(context, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * context must be an Activity: the cast before startActivityForResult throws
     * ClassCastException for any other Context, and only ActivityNotFoundException is caught.
     */
    public final void launchSpeechRecognizer() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        final SharedPreferences loginData = context.getSharedPreferences("LoginData",
                Context.MODE_PRIVATE);
        //True= English
        boolean isEnglish = loginData.getBoolean("is_English", false);
        // The flag defaults to false, so with no stored choice recognition uses gu-IN; only a
        // stored true selects en-IN.
        if (!isEnglish) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "gu-IN");
        } else {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-IN");
        }

        // Durations are in milliseconds: 5000 ms of silence asks the recognizer to end input.
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 200000);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hello, How can I help you?");

        // Only the single best transcription is requested.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        try {
            ((Activity) context).startActivityForResult(intent, REQUEST_SPEECH);
        } catch (ActivityNotFoundException e) {
            // no speech recognizer available; ignored
        }

    }

    /**
     * These static helpers give the anonymous listeners explicit access to the adapter's context,
     * loading dialog and speech launcher.
     */
    public static Context getContext(CrimeHotspotAdapter crimeHotspotAdapter) {
        return crimeHotspotAdapter.context;
    }

    public static Dialog getLoadingDialog(CrimeHotspotAdapter crimeHotspotAdapter) {
        return crimeHotspotAdapter.loadingDialog;
    }

    public static void startSpeechInput(CrimeHotspotAdapter crimeHotspotAdapter) {
        crimeHotspotAdapter.launchSpeechRecognizer();
    }

    public interface OnItemActionListener {
        void onItemAction(int position, String value);
    }
}
