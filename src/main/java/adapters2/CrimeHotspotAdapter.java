/*
 * Shows crime-vital locations as rows, and tapping a row opens a dialog where the user types or
 * dictates a reason and then submits an attendance record for that location. The tap handler
 * copies the row's id, category and typed reason into the adapter fields hotspotId, category and
 * remarks. submitIfOnline checks connectivity, then submitAttendance reads those fields, calls
 * resolveAddress to fill latitudeText, longitudeText and address, and sends them with the stored
 * user id through ServiceFactory. The reply is matched by substring and answered with an alert.
 * Speech input is started through the context cast to Activity, so the recognised text goes to
 * that activity's result handling, not to this adapter.
 */
package adapters2;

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
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.dradevex.ServiceFactory;
import app.model.CrimeVitalLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import patrolling.AppLocationService;
import patrolling.DradeVex.VE_Crime_Hotspots;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CrimeHotspotAdapter extends RecyclerView.Adapter<CrimeHotspotAdapter.CrimeHotspotViewHolder> {

    public static LayoutInflater inflater = null;
    public Context context;
    public Activity activity;
    /**
     * Static, so every instance shares one reference; each tap reassigns it to the reason field of
     * the dialog being built.
     */
    public static EditText reasonField;
    /**
     * Mirror of the reason field's text, updated after each edit and reset to empty by the clear
     * button and after submitting.
     */
    public static String reasonText = "";
    public AppLocationService locationService;
    /**
     * Numeric copy of the last position read in resolveAddress; both start at 0.0 and keep their
     * previous value when no location is found.
     */
    public double latitude, longitude;
    public List<CrimeVitalLocation> items;
    public Dialog progressDialog;
    /**
     * Values for the row tapped last; submitAttendance reads hotspotId and remarks, so the tap
     * handler must set them before it runs.
     */
    public String hotspotId = "", category = "", remarks = "";
    /**
     * Indexed in parallel with items: tapping row n reads categories.get(n), so this list needs at
     * least as many entries as items.
     */
    public ArrayList<String> categories = new ArrayList<>();
    /**
     * Sent with the speech intent so the receiving activity can tell this result apart from its
     * other requests.
     */
    public static final int SPEECH_REQUEST_CODE = 100;
    /**
     * Defaults sent to the service when no location or address is found; resolveAddress overwrites
     * them when it succeeds.
     */
    public String latitudeText = "0.0", longitudeText = "0.0", address = "No Address";

    /**
     * Keeps the caller's lists themselves, not copies, so changes the caller makes show up after a
     * notify call.
     */
    public CrimeHotspotAdapter(Context context, List<CrimeVitalLocation> items, ArrayList<String> categories) {
        this.context = context;
        this.items = items;
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(final CrimeHotspotAdapter.CrimeHotspotViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // An id that arrives as the text "null" leaves the title blank; otherwise the title is the
        // shift_no string, a space and the id.
        if (items.get(position).getVitalLocationId().equals("null")) {
            holder.titleText.setText("");
        } else {
            holder.titleText.setText(context.getString(R.string.shift_no)
                    + " " + items.get(position).getVitalLocationId()
            );
        }

        // The listener captures the position passed to this bind, and uses that index for the id
        // and the category.
        holder.itemLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps only the part before the first dot, so an id "12.0" becomes "12" and "12"
                // stays "12".
                hotspotId = String.valueOf(items.get(position).getVitalLocationId()).split("\\.")[0];
                category = categories.get(position);
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancellable, so the back button does not close it; only the cancel and
                // submit buttons dismiss it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_layout_vitallocation);

                reasonField = dialog.findViewById(R.id.reason_field);
                TextView reasonLabel = dialog.findViewById(R.id.reason_text);
                ImageView micView = dialog.findViewById(R.id.mic_view);
                ImageView clearInsert = dialog.findViewById(R.id.clear_insert);

                // Only the exact text "Crime Hotspot" selects hotspot_reason; any other category,
                // including a different letter case, gets vital_reason.
                if (category.equals("Crime Hotspot")) {
                    reasonLabel.setText(getContext().getString(R.string.hotspot_reason));
                } else {
                    reasonLabel.setText(getContext().getString(R.string.vital_reason));
                }

                // Copies the field into the static reasonText after every edit; the other two
                // callbacks do nothing.
                reasonField.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        reasonText = reasonField.getText().toString();
                    }
                });
                // Goes through the static triggerSpeech helper, which calls the private
                // startSpeechRecognition on this adapter.
                micView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        triggerSpeech(CrimeHotspotAdapter.this);
                    }
                });
                // Clears the field and reasonText together so the two stay in step.
                clearInsert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reasonField.setText("");
                        reasonText = "";
                    }
                });

                dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.mark_att_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field itself rather than reasonText. The dialog closes right
                        // after the submit call returns, whether or not the request went out;
                        // offline, the only feedback is the toast and the typed text is lost.
                        remarks = reasonField.getText().toString();
                        submitIfOnline(true);
                        reasonText = "";
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Stretches the dialog to full screen width and fits its height to the content.
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        });

    }

    /**
     * Builds a free-form recognition request for a single result and starts it from the context.
     * The context must be an Activity, because the cast's ClassCastException is not caught.
     */
    private void startSpeechRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        boolean isEnglish = context.getSharedPreferences("LoginData", Context.MODE_PRIVATE)
                .getBoolean("is_English", false);
        // A missing is_English flag counts as false, so "gu-IN" is the default tag; "en-IN" is
        // used only when the flag is true.
        if (!isEnglish)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "gu-IN");
        else
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-IN");
        // Both silence limits are 5000 ms, so recognition waits five seconds of quiet before
        // treating the input as complete.
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 200000);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hello, How can I help you?");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        // When no app can handle the recognition intent, the exception is swallowed and tapping
        // the mic does nothing visible.
        try {
            ((Activity) context).startActivityForResult(intent, SPEECH_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Reads the last passive-provider position through AppLocationService, then reverse-geocodes
     * latitude and longitude to the first address line of the first match.
     */
    public void resolveAddress() {
        locationService = new AppLocationService(
                context);
        Location gpsLocation = locationService
                .getLocation(LocationManager.PASSIVE_PROVIDER);
        if (gpsLocation != null) {
            double lat = gpsLocation.getLatitude();
            double lng = gpsLocation.getLongitude();
            // The text forms are what the service receives; the numeric fields are parsed back
            // from them for the geocoder.
            latitudeText = lat + "";
            longitudeText = lng + "";
            latitude = Double.parseDouble(latitudeText);
            longitude = Double.parseDouble(longitudeText);
        }
        String state, postalCode, knownName;

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses;
        // On IOException the method returns early, so address keeps its previous value, which
        // starts as "No Address".
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // An empty or null result makes get(0) throw, and the catch then sets address to an empty
        // string.
        try {
            address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            postalCode = addresses.get(0).getPostalCode();
            knownName = addresses.get(0).getFeatureName();
        } catch (Exception ex) {
            address = "";
            ex.printStackTrace();
        }
    }

    /**
     * Looks up the title and the clickable container once for each inflated row, so binding
     * doesn't search the view tree again.
     */
    public static class CrimeHotspotViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public RelativeLayout itemLayout;

        public CrimeHotspotViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleText);
            itemLayout = itemView.findViewById(R.id.hotspot_item_layout);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CrimeHotspotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root element's layout_ attributes are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotspot_adapter_layout, null);
        CrimeHotspotViewHolder viewHolder = new CrimeHotspotViewHolder(v);
        return viewHolder;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Submits only when an active network exists, is available and is connected; otherwise it
     * shows a short toast and sends nothing.
     */
    public void submitIfOnline(boolean status) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        if (isConnected) {
            submitAttendance();
        } else {
            Toast.makeText(context, "Network unavailable." +
                    "Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows a progress dialog, fills the location fields, and posts the attendance; every callback
     * path dismisses the progress dialog.
     */
    public void submitAttendance() {
        try {
            progressDialog = new Dialog(context);
            // The transparent background leaves only the custom layout visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_progratlayout);
            progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //Retrofit
        resolveAddress();
        // UserId from LoginData defaults to an empty string when absent, and that empty value is
        // sent.
        SharedPreferences pref = context.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        String userId = pref.getString("UserId", "");
// resolveAddress has already run synchronously, so the location fields are current. Each value is
// prefixed with "", so a null field is sent as the text "null" instead of null.
ServiceFactory.createService().setCrimeVitalLocationAttendance(
                "" + hotspotId,
                "" + userId,
                "" + remarks,
                "" + address,
                "" + latitudeText,
                "" + longitudeText, new Callback<Object>() {
                    @Override
                    public void success(Object object, Response response) {
                        try {
                            // The reply is matched through its toString text. A reply that prints
                            // as [{ResponseMessage=Successfully Inserted}] picks the success
                            // branch, while any other message or shape falls to the generic error
                            // alert.
                            if (object.toString().contains("{ResponseMessage=No Data Found}")) {
                                AlertDialog alertDialog;
                                alertDialog = new AlertDialog.Builder(getContext()).create();
                                alertDialog.setTitle(getContext().getString(R.string.app_name));
                                alertDialog.setMessage(getContext().getString(R.string.error_message));
                                alertDialog.setIcon(R.drawable.error_icon);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            } else if (object.toString().contains("{ResponseMessage=Successfully Inserted}")) {
                                AlertDialog alertDialog;
                                alertDialog = new AlertDialog.Builder(getContext()).create();
                                alertDialog.setTitle(getContext().getString(R.string.app_name));
                                alertDialog.setMessage(getContext().getString(R.string.successful_message));
                                alertDialog.setIcon(R.drawable.success);
                                alertDialog.setCanceledOnTouchOutside(false);
                                // OK starts VE_Crime_Hotspots with FLAG_ACTIVITY_CLEAR_TOP, which
                                // brings back an existing instance of that screen and finishes the
                                // activities above it.
                                alertDialog.setButton(getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent homePageIntent = new Intent(context, VE_Crime_Hotspots.class);
                                        homePageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(homePageIntent);
                                    }
                                });
                                alertDialog.show();
                            } else {
                                AlertDialog alertDialog;
                                alertDialog = new AlertDialog.Builder(getContext()).create();
                                alertDialog.setTitle(getContext().getString(R.string.app_name));
                                alertDialog.setMessage(getContext().getString(R.string.error_message));
                                alertDialog.setIcon(R.drawable.error_icon);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setButton(getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }
                            getProgressDialog().dismiss();
                        } catch (Exception ex) {
                            getProgressDialog().dismiss();
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network and HTTP errors are only logged; the user sees the progress
                        // dialog close with no message.
                        error.printStackTrace();
                        getProgressDialog().dismiss();
                    }
                });
    }

    private Dialog getProgressDialog() {
        return progressDialog;
    }

    public interface OnResultListener {
        void onResult(int requestCode, String result);
    }


    /**
     * Static entry point that lets the dialog's mic listener reach the private
     * startSpeechRecognition of the given adapter.
     */
    public static void triggerSpeech(CrimeHotspotAdapter crimeHotspotAdapter) {
        crimeHotspotAdapter.startSpeechRecognition();
    }
}
