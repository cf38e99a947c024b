/*
 * Collects a visitor's details through one form and posts them to a web service as form fields. On
 * creation it loads a single lookup list and splits it into visit types, departments and police
 * stations, which feed three searchable selection dialogs. Typing a ten-digit mobile number
 * fetches an earlier record to prefill name, birth date and Aadhaar number. Date pickers, camera
 * and document results, and two speech-input paths write into shared string fields, which the
 * submit handler checks in a fixed order. After a successful insert it sends the photo for
 * identity lookup and opens either the identity screen or the visitor list.
 */
package patrolling.RajkotEcop;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import app.handlepath.core.HandlePathCallbacks;
import app.handlepath.core.PdfPicker;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;
import app.handlepath.listener.ProgressListener;
import app.model2.VisitTypeInfo;
import app.model2.VisitorPass;
import app.handlepath.result.PathResult;
import response.VisitTypeResponse;
import response.VisitorDetailsResponse;
import response.VisitorIdentityResponse;
import toast.ToastHelper;
import app.sellelor.ActivityHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import patrolling.RajkotEcop.Model.GetVisitorIdentity;
import patrolling.SpeechToTextActivity;

/**
 * Implements the path library's error callback because the picked PDF's path arrives through
 * onError, at the end of the class, as a PathResult.
 */
public class RE_Add_Visitor extends AppCompatActivity implements HandlePathCallbacks.ErrorCallback {
    /**
     * Typing into this field drives the prefill lookup, and its untrimmed text must be exactly 10
     * characters to pass submit validation.
     */
    public AutoCompleteTextView mobileNoInput;

    public EditText visitorNameInput;
    public EditText visitPurposeInput;
    public EditText aadhaarInput;

    /**
     * These three labels only display the chosen names; the ids that are actually submitted are
     * kept in the selected*Id fields.
     */
    public TextView visitTypeView;
    public TextView departmentView;
    public TextView policeStationView;


    public CardView visitTypeCard;
    public CardView departmentCard;
    public CardView policeStationCard;
    /**
     * Shown only when the chosen visit type id is "2"; while it is visible, submit requires both
     * dates and checks that the end date is not before the start date.
     */
    public LinearLayout visitTypeExtraLayout;
    public TextView startDateView;
    public TextView endDateView;

    /**
     * Stays empty until a choice is made in the visit-type dialog; submit tests the matching name
     * field, selectedVisitType, to decide whether a type was chosen.
     */
    public String selectedVisitTypeId = "";
    public String selectedVisitType = "";
    public String selectedDepartmentId = "";
    /**
     * Required at submit only while policeStationCard is visible; it keeps its last value when the
     * card is hidden again and is still sent.
     */
    public String selectedPoliceStationId = "";
    /**
     * Read once in onCreate from the "CPOfficerID" entry in the LoginData preferences, with empty
     * as the default, and sent as CPOfficeUserMasterID.
     */
    public String officerId = "";
    /**
     * The three date fields hold "dd-MM-yyyy" text built by the pickers or by the birth-date
     * prefill; empty means no date was picked, and the empty value is still sent as-is.
     */
    public String startDate = "";
    public String endDate = "";
    public String birthDate = "";
    public String pdfName = "";
    /**
     * Stays empty unless onError has read a PDF; whatever it holds is posted as UploadPDFDocument.
     */
    public String pdfBase64 = "";
    /**
     * Base64 PNG of the camera thumbnail; submit refuses to proceed while it is empty, and it is
     * also the only body field of the identity lookup.
     */
    public String faceImageBase64 = "";
    public String attachmentType;
    /**
     * Mirrors visitPurposeInput through its afterTextChanged watcher so that the legacy speech
     * branch in onActivityResult appends to whatever the user typed.
     */
    public String speechText = "";

    /**
     * Each ids/names pair is a parallel list: index i in a names list matches index i in its ids
     * list, so a spinner's returned position selects both values.
     */
    public ArrayList<String> visitTypeIds = new ArrayList<>();
    public ArrayList<String> visitTypeNames = new ArrayList<>();
    public ArrayList<String> departmentIds = new ArrayList<>();
    public ArrayList<String> departmentNames = new ArrayList<>();
    public ArrayList<String> policeStationIds = new ArrayList<>();
    public ArrayList<String> policeStationNames = new ArrayList<>();

    /**
     * Null until the lookup response has been parsed; the card click handlers check for null so
     * that a tap before the data arrives does nothing.
     */
    public SpinnerDialog visitTypeSpinner;
    public SpinnerDialog departmentSpinner;
    public SpinnerDialog policeStationSpinner;

    /**
     * A single shared field: each request that shows a progress dialog replaces it, and
     * fetchVisitorIdentity dismisses whichever dialog submitVisitorInformation left showing.
     */
    public Dialog loadingDialog;

    public VisitTypeResponse visitTypeResponse;
    public VisitorDetailsResponse visitorDetailResponse;
    public List<VisitTypeInfo> visitTypeItems;
    public List<VisitorPass> visitorDetails;

    public TextView birthDateView;
    /**
     * Picker scratch state shared by all three date pickers; monthText and dayText end up holding
     * the padded values from whichever picker fired last.
     */
    public int pickerYear;
    public int pickerMonth;
    public int pickerDay;
    public String monthText;
    public String dayText;

    public ImageView photoImage;
    public String photoSource;
    public TextView photoLabel;
    /**
     * Registered as a field initializer so that registration happens while the activity is being
     * constructed, before it reaches STARTED, as the Activity Result API requires; results come
     * back to onSpeechResult.
     */
    public final ActivityResultLauncher<Intent> speechLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> RE_Add_Visitor.this.onSpeechResult(result)
    );

    public Button submitButton;
    public Button viewButton;
    public ImageView pdfImage;
    public TextView pdfNameView;
    public String pdfSource;
    public PdfPicker pdfPicker;
    public File pdfFile;
    /**
     * Request codes link each startActivityForResult call to its branch in onActivityResult; the
     * PDF chooser uses 510 and the camera uses 1.
     */
    public final int PDF_REQUEST_CODE = 510;
    public Uri imageUri;
    public final int IMAGE_REQUEST_CODE = 1;
    /**
     * Used both when launching the system recognizer and when matching its result in
     * onActivityResult.
     */
    public static final int SPEECH_REQUEST_CODE = 100;


    /**
     * Handles text returned by SpeechToTextActivity under the "result_key" extra. If the purpose
     * field already has text, the new text is concatenated directly with no separator, so "visit"
     * plus "office" becomes "visitoffice"; otherwise the result replaces the empty field.
     */
    private void onSpeechResult(ActivityResult result) {
        {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    String value = data.getStringExtra("result_key");

                    String newValue;
                    if(!(visitPurposeInput.getText().toString()).isEmpty()){
                        newValue = visitPurposeInput.getText().toString() + value; // Append new value
                    } else {
                        newValue = value; // Replace old value
                    }

                    visitPurposeInput.setText(newValue);
                    // Moves the cursor past the inserted text, so continued typing or another
                    // dictation lands after it.
                    visitPurposeInput.setSelection(visitPurposeInput.length()); // Move cursor to the end

                }
            } else {
                // A cancelled or failed dictation leaves the purpose field unchanged and is only
                // logged.
                Log.e("TAG",":ABC");

            }
        }
    }
    /**
     * Builds a system speech-recognition intent whose result is handled by the SPEECH_REQUEST_CODE
     * branch of onActivityResult. The language comes from the "is_English" flag in LoginData:
     * false, including the default when the flag is missing, selects "gu-IN", and true selects
     * "en-IN". If no recognizer is installed, ActivityNotFoundException is caught and nothing
     * happens.
     */
    private void launchSpeechRecognizer() {
        Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        SharedPreferences loginData = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        Boolean isEnglishSharedPref = loginData.getBoolean("is_English", false);
        if (isEnglishSharedPref == false) {
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "gu-IN");
        } else {
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-IN");
        }


        // Set the extras before starting the activity
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        // These are timing hints to the recognizer, in milliseconds; each recognizer decides
        // whether to honour them.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 200000);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hello, How can I help you?");
        // Asks for a single result, and onActivityResult reads only index 0 of the returned list.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        try {
            startActivityForResult(speechRecognizerIntent, SPEECH_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Must run after setContentView and before onCreate registers listeners, because every handler
     * in the class dereferences these fields.
     */
    public void bindViews() {

        mobileNoInput = this.findViewById(R.id.et_mobile_number);

        visitorNameInput = this.findViewById(R.id.et_visitor_name);
        visitPurposeInput = this.findViewById(R.id.et_visitor_purpose);
        aadhaarInput = this.findViewById(R.id.et_aadhaar_number);

        visitTypeView = this.findViewById(R.id.tv_visit_type);
        departmentView = this.findViewById(R.id.tv_department);
        policeStationView = this.findViewById(R.id.tv_police_station);


        visitTypeCard = this.findViewById(R.id.card_visittype);
        departmentCard = this.findViewById(R.id.card_department);
        birthDateView = this.findViewById(R.id.tv_birthDate);
        photoImage = this.findViewById(R.id.imgPhotoGallery);
        pdfImage = this.findViewById(R.id.imgPDFGallery);
        submitButton = this.findViewById(R.id.btnSubmit);
        policeStationCard = this.findViewById(R.id.card_policestation);
        visitTypeExtraLayout = this.findViewById(R.id.extrallVisitInf);
        startDateView = this.findViewById(R.id.tv_start_date);
        endDateView = this.findViewById(R.id.tv_end_date);
        photoLabel = this.findViewById(R.id.tvImgName);
        viewButton = this.findViewById(R.id.btnViewList);
        pdfNameView = this.findViewById(R.id.tvPDFName);
    }

    /**
     * Opens a themed date picker that starts on today's date and stores the chosen date into
     * birthDate and the given view. The maximum selectable date is set one second before the
     * current time, so future days cannot be chosen.
     */
    public void pickBirthDate(final TextView view) {
        final Calendar c = Calendar.getInstance();
        pickerYear = c.get(Calendar.YEAR);
        pickerMonth = c.get(Calendar.MONTH);
        pickerDay = c.get(Calendar.DAY_OF_MONTH);

        // date picker dialog theme
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, 2131886387,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker picker, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1. Values 1 to 9 are padded
                        // to two digits and 10 or above are kept as they are. For example, the 5th
                        // of the third month arrives as dayOfMonth 5 and monthOfYear 2, becoming
                        // "05" and "03".
                        String day = String.valueOf(dayOfMonth);
                        String month = String.valueOf(monthOfYear + 1);
                        if (month.toString().equals("1")) {
                            monthText = "01";
                        } else if (month.toString().equals("2")) {
                            monthText = "02";
                        } else if (month.toString().equals("4")) {
                            monthText = "04";
                        } else if (month.toString().equals("5")) {
                            monthText = "05";
                        } else if (month.toString().equals("6")) {
                            monthText = "06";
                        } else if (month.toString().equals("7")) {
                            monthText = "07";
                        } else if (month.toString().equals("8")) {
                            monthText = "08";
                        } else if (month.toString().equals("3")) {
                            monthText = "03";
                        } else if (month.toString().equals("9")) {
                            monthText = "09";
                        } else {
                            monthText = month;
                        }

                        if (day.toString().equals("1")) {
                            dayText = "01";
                        } else if (day.toString().equals("2")) {
                            dayText = "02";
                        } else if (day.toString().equals("4")) {
                            dayText = "04";
                        } else if (day.toString().equals("5")) {
                            dayText = "05";
                        } else if (day.toString().equals("6")) {
                            dayText = "06";
                        } else if (day.toString().equals("7")) {
                            dayText = "07";
                        } else if (day.toString().equals("8")) {
                            dayText = "08";
                        } else if (day.toString().equals("3")) {
                            dayText = "03";
                        } else if (day.toString().equals("9")) {
                            dayText = "09";
                        } else {
                            dayText = day;
                        }

                        // The displayed text and the stored field get the same "dd-MM-yyyy"
                        // string; submission reads the field, not the view.
                        view.setText(dayText + "-" + monthText + "-" + year);
                        birthDate = dayText + "-" + monthText + "-" + year;

                    }
                }, pickerYear, pickerMonth, pickerDay);

        // Caps the picker at one second before now, in milliseconds since the epoch.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);

        datePickerDialog.show();
    }

    /**
     * Same padding and formatting as the birth-date picker, but with no limit on the range;
     * whether the end date comes on or after the start date is checked only at submit.
     */
    public void pickEndDate(final TextView view) {
        final Calendar c = Calendar.getInstance();
        pickerYear = c.get(Calendar.YEAR);
        pickerMonth = c.get(Calendar.MONTH);
        pickerDay = c.get(Calendar.DAY_OF_MONTH);

        // date picker dialog theme
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, 2131886387,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker picker, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String day = String.valueOf(dayOfMonth);
                        String month = String.valueOf(monthOfYear + 1);
                        if (month.toString().equals("1")) {
                            monthText = "01";
                        } else if (month.toString().equals("2")) {
                            monthText = "02";
                        } else if (month.toString().equals("4")) {
                            monthText = "04";
                        } else if (month.toString().equals("5")) {
                            monthText = "05";
                        } else if (month.toString().equals("6")) {
                            monthText = "06";
                        } else if (month.toString().equals("7")) {
                            monthText = "07";
                        } else if (month.toString().equals("8")) {
                            monthText = "08";
                        } else if (month.toString().equals("3")) {
                            monthText = "03";
                        } else if (month.toString().equals("9")) {
                            monthText = "09";
                        } else {
                            monthText = month;
                        }

                        if (day.toString().equals("1")) {
                            dayText = "01";
                        } else if (day.toString().equals("2")) {
                            dayText = "02";
                        } else if (day.toString().equals("4")) {
                            dayText = "04";
                        } else if (day.toString().equals("5")) {
                            dayText = "05";
                        } else if (day.toString().equals("6")) {
                            dayText = "06";
                        } else if (day.toString().equals("7")) {
                            dayText = "07";
                        } else if (day.toString().equals("8")) {
                            dayText = "08";
                        } else if (day.toString().equals("3")) {
                            dayText = "03";
                        } else if (day.toString().equals("9")) {
                            dayText = "09";
                        } else {
                            dayText = day;
                        }

                        view.setText(dayText + "-" + monthText + "-" + year);
                        // The "dd-MM-yyyy" pattern written here is the one the submit handler
                        // parses with SimpleDateFormat, so the two must stay in step.
                        endDate = dayText + "-" + monthText + "-" + year;

                    }
                }, pickerYear, pickerMonth, pickerDay);


        datePickerDialog.show();
    }

    /**
     * Shows the progress dialog, clears all six id/name lists so a repeated load cannot duplicate
     * entries, and GETs the combined lookup list. Each item is routed by its type into the
     * visit-type, department or police-station lists, and a selection dialog is then built over
     * each names list. The dialog is dismissed on both success and error.
     */
    public void loadVisitTypeData() {
        loadingDialog = new Dialog(RE_Add_Visitor.this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false); //Optional
        // requestWindowFeature must come before setContentView, because a window feature cannot be
        // requested once content has been added.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.progress_layout);
        loadingDialog.show();

        // The lists are cleared before the request rather than in the callback, so they stay empty
        // if the request fails.
        visitTypeNames.clear();
        visitTypeIds.clear();
        departmentNames.clear();
        departmentIds.clear();
        policeStationNames.clear();
        policeStationIds.clear();

        AndroidNetworking.get("https://visitorpass.example/WebService1.asmx/getDataTypeWise")
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An empty result is recognised by comparing the whole serialized JSON
                        // with this exact text; any other shape, such as extra fields or different
                        // spacing, is parsed as data instead.
                        if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {

                            ToastHelper.show(getApplicationContext(), getString(R.string.no_visit_type), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        } else {

                            Gson gson = new Gson();
                            visitTypeResponse = gson.fromJson(response.toString(), VisitTypeResponse.class);

                            visitTypeItems = visitTypeResponse.getVisitTypes();

                            // Items whose type is not "Department", "PoliceStation" or "VisitType"
                            // are skipped, and ids are stored as strings so they can be compared
                            // with literals such as "2" and "4".
                            for (int i = 0; i < visitTypeItems.size(); i++) {
                                if (visitTypeItems.get(i).getType().equals("Department")) {
                                    departmentNames.add(visitTypeItems.get(i).getVisitType());
                                    departmentIds.add(visitTypeItems.get(i).getVisitTypeId().toString());
                                } else if (visitTypeItems.get(i).getType().equals("PoliceStation")) {
                                    policeStationNames.add(visitTypeItems.get(i).getVisitType());
                                    policeStationIds.add(visitTypeItems.get(i).getVisitTypeId().toString());
                                } else if (visitTypeItems.get(i).getType().equals("VisitType")) {
                                    visitTypeNames.add(visitTypeItems.get(i).getVisitType());
                                    visitTypeIds.add(visitTypeItems.get(i).getVisitTypeId().toString());
                                }

                            }
                            // The dialogs are built only when data was returned; after a "No Data
                            // Found" reply on the first load they stay null and the card taps do
                            // nothing.
                            visitTypeSpinner = new SpinnerDialog(RE_Add_Visitor.this, visitTypeNames, getString(R.string.select_visitype));
                            visitTypeSpinner.setCancellable(true);
                            visitTypeSpinner.setShowKeyboard(false);

                            visitTypeSpinner.bindOnSpinerListener(new ProgressListener() {
                                @Override
                                public void onUpdate(String s, int position) {

                                    // The position refers to visitTypeNames, the list the dialog
                                    // was built from, and the same index is used to look up the
                                    // id.
                                    selectedVisitTypeId = visitTypeIds.get(position);
                                    visitTypeView.setText(visitTypeNames.get(position));
                                    selectedVisitType = visitTypeNames.get(position);
                                    Log.d("TAG_VisitType", selectedVisitTypeId);
                                    // Visit type id "2" reveals the start/end date layout, and any
                                    // other type hides it. Hiding the layout leaves any previously
                                    // picked startDate and endDate in place, and they are still
                                    // posted.
                                    if (visitTypeIds.get(position).equals("2")) {
                                        visitTypeExtraLayout.setVisibility(View.VISIBLE);

                                    } else {
                                        visitTypeExtraLayout.setVisibility(View.GONE);


                                    }
                                }
                            });

                            departmentSpinner = new SpinnerDialog(RE_Add_Visitor.this, departmentNames, getString(R.string.select_visitype));
                            departmentSpinner.setCancellable(true);
                            departmentSpinner.setShowKeyboard(false);

                            departmentSpinner.bindOnSpinerListener(new ProgressListener() {
                                @Override
                                public void onUpdate(String s, int position) {
                                    selectedDepartmentId = departmentIds.get(position);
                                    departmentView.setText(departmentNames.get(position));
                                    Log.d("TAG_strDepartment", selectedDepartmentId);
                                    // Department id "4" reveals the police-station card, which
                                    // makes a police station mandatory at submit; choosing another
                                    // department hides the card and removes that requirement.
                                    if (departmentIds.get(position).equals("4")) {
                                        policeStationCard.setVisibility(View.VISIBLE);
                                    } else {
                                        policeStationCard.setVisibility(View.GONE);
                                    }
                                }
                            });


                            policeStationSpinner = new SpinnerDialog(RE_Add_Visitor.this, policeStationNames, getString(R.string.select_visitype));
                            policeStationSpinner.setCancellable(true);
                            policeStationSpinner.setShowKeyboard(false);
                            policeStationSpinner.bindOnSpinerListener(new ProgressListener() {
                                @Override
                                public void onUpdate(String s, int position) {

                                    selectedPoliceStationId = policeStationIds.get(position);
                                    policeStationView.setText(policeStationNames.get(position));
                                    Log.d("TAG_strPoliceStation", selectedPoliceStationId);

                                }
                            });

                        }
                        // Reached on both the data and no-data paths, so the progress dialog
                        // always closes after a response.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network or parsing failure the lists stay empty and no selection
                        // dialogs are built.
                        loadingDialog.dismiss();
                        anError.printStackTrace();
                        Log.d("Data", "" + anError);
                    }
                });
    }

    /**
     * Starts the lookup load only when there is an active network that is both available and
     * connected. getActiveNetworkInfo returns null when there is no default network, which is why
     * it is checked first; otherwise a toast is shown and no request is made.
     */
    public void loadVisitTypeDataIfOnline(boolean sw) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            loadVisitTypeData();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same padding and formatting as the other pickers, with no minimum or maximum date, so past
     * start dates are accepted.
     */
    public void pickStartDate(final TextView view) {
        final Calendar c = Calendar.getInstance();
        pickerYear = c.get(Calendar.YEAR);
        pickerMonth = c.get(Calendar.MONTH);
        pickerDay = c.get(Calendar.DAY_OF_MONTH);

        // date picker dialog theme
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, 2131886387,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker picker, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String day = String.valueOf(dayOfMonth);
                        String month = String.valueOf(monthOfYear + 1);
                        if (month.toString().equals("1")) {
                            monthText = "01";
                        } else if (month.toString().equals("2")) {
                            monthText = "02";
                        } else if (month.toString().equals("4")) {
                            monthText = "04";
                        } else if (month.toString().equals("5")) {
                            monthText = "05";
                        } else if (month.toString().equals("6")) {
                            monthText = "06";
                        } else if (month.toString().equals("7")) {
                            monthText = "07";
                        } else if (month.toString().equals("8")) {
                            monthText = "08";
                        } else if (month.toString().equals("3")) {
                            monthText = "03";
                        } else if (month.toString().equals("9")) {
                            monthText = "09";
                        } else {
                            monthText = month;
                        }

                        if (day.toString().equals("1")) {
                            dayText = "01";
                        } else if (day.toString().equals("2")) {
                            dayText = "02";
                        } else if (day.toString().equals("4")) {
                            dayText = "04";
                        } else if (day.toString().equals("5")) {
                            dayText = "05";
                        } else if (day.toString().equals("6")) {
                            dayText = "06";
                        } else if (day.toString().equals("7")) {
                            dayText = "07";
                        } else if (day.toString().equals("8")) {
                            dayText = "08";
                        } else if (day.toString().equals("3")) {
                            dayText = "03";
                        } else if (day.toString().equals("9")) {
                            dayText = "09";
                        } else {
                            dayText = day;
                        }

                        view.setText(dayText + "-" + monthText + "-" + year);
                        startDate = dayText + "-" + monthText + "-" + year;

                    }
                }, pickerYear, pickerMonth, pickerDay);


        datePickerDialog.show();


    }

    /**
     * POSTs the typed mobile number and, if a record comes back, fills name, birth date and
     * Aadhaar number from the first entry of the returned list. Any exception inside the response
     * handler, such as an empty list at get(0) or a birth date that fails to parse, is caught and
     * the dialog is closed, leaving the fields filled up to that point.
     */
    public void loadVisitorDetailsByMobile() {
        loadingDialog = new Dialog(RE_Add_Visitor.this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false); //Optional
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.progress_layout);
        loadingDialog.show();

        try{
            AndroidNetworking.post("https://visitorpass.example/WebService1.asmx/getVisitorDetailMobileNoWise")
                    .addBodyParameter("MobileNo",mobileNoInput.getText().toString())
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (!response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                                    loadingDialog.dismiss();
                                    Gson gson = new Gson();
                                    visitorDetailResponse = gson.fromJson(response.toString(), VisitorDetailsResponse.class);

                                    visitorDetails = visitorDetailResponse.getVisitorPasses();

                                    visitorNameInput.setText(visitorDetails.get(0).getVisitorName());
                                    visitorNameInput.setSelection(visitorNameInput.length());
                                    // Converts the server's "yyyy-MM-dd'T'HH:mm:ss" value to the
                                    // pickers' "dd-MM-yyyy" pattern: day 15 of month 7 with a
                                    // midnight time becomes "15-07-" followed by the year. If
                                    // parsing fails, date stays null and format throws, which ends
                                    // the handler through the outer catch.
                                    DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                    Date date = null;
                                    try {
                                        date = originalFormat.parse(visitorDetails.get(0).getBirthDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");

                                    String birthDateText = targetFormat.format(date);
                                    Log.d("TAG_newDate", birthDateText);

                                    birthDateView.setText(birthDateText);
                                    // The birth date is read back from the view so the stored
                                    // field holds exactly the displayed text.
                                    birthDate = birthDateView.getText().toString();

                                    aadhaarInput.setText(visitorDetails.get(0).getAadharCardNo());
                                }
                                loadingDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            loadingDialog.dismiss();
                            Log.d("error", anError.toString());
                            anError.printStackTrace();
                        }
                    });
        }
        catch(Exception e){
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }

    /**
     * Connectivity-checked entry point for the prefill lookup; the mobile-number watcher calls it
     * each time the trimmed text is exactly ten characters long.
     */
    public void loadVisitorDetailsIfOnline(boolean sw) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            loadVisitorDetailsByMobile();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public List<GetVisitorIdentity> visitorIdentities;
    public VisitorIdentityResponse visitorResponse;

    /**
     * POSTs only the photo's Base64 and routes by the reply. "No Data Found" shows an error toast,
     * opens the visitor list above a cleared back stack and finishes this screen; any other reply
     * is parsed and passed as a Serializable extra to the identity screen, and this screen stays
     * open. It creates no progress dialog of its own and dismisses the one
     * submitVisitorInformation left open.
     */
    public void fetchVisitorIdentity() {
        try{
            AndroidNetworking.post("https://visitorpass.example/WebService1.asmx/getVisitorIdentity")
                    .addBodyParameter("FaceImage", faceImageBase64)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.no_visitor_identity), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                    loadingDialog.dismiss();
                                    Intent visitorListIntent = new Intent(getApplicationContext(), RE_View_Visitor.class);
                                    visitorListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(visitorListIntent);
                                    finish();
                                } else {
                                    loadingDialog.dismiss();
                                    Gson gson = new Gson();
                                    visitorResponse = gson.fromJson(response.toString(), VisitorIdentityResponse.class);

                                    visitorIdentities = visitorResponse.getVisitorIdentities();
                                    Intent intent=new Intent(getApplicationContext(), RE_Visitor_Identity.class);
                                    // The cast succeeds only if the runtime list is Serializable;
                                    // Gson fills List fields with an ArrayList by default, which
                                    // is.
                                    intent.putExtra("GetVisitorIdentity", (Serializable) visitorIdentities);
                                    startActivity(intent);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            loadingDialog.dismiss();
                            Log.d("error", anError.toString());
                            anError.printStackTrace();
                        }
                    });
        }
        catch(Exception e){
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }

    /**
     * Connectivity-checked entry point for the identity lookup, called only after a successful
     * insert.
     */
    public void fetchVisitorIdentityIfOnline(boolean sw) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            fetchVisitorIdentity();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the progress dialog and POSTs every form value as a body parameter. Unselected ids and
     * dates go as empty strings, and text inputs are trimmed. On the exact success reply the
     * dialog is left open and the identity lookup takes over; any other reply shows a failure
     * toast and closes it.
     */
    public void submitVisitorInformation() {
        loadingDialog = new Dialog(RE_Add_Visitor.this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false); //Optional
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.progress_layout);
        loadingDialog.show();
        try {
            AndroidNetworking.post("https://visitorpass.example/WebService1.asmx/setVisitorInformation")
                    .addBodyParameter("CPOfficeUserMasterID", officerId)
                    .addBodyParameter("VisitTypeID", selectedVisitTypeId)
                    .addBodyParameter("VisitType", selectedVisitType)
                    .addBodyParameter("DepartmentID", selectedDepartmentId)
                    .addBodyParameter("PSID", selectedPoliceStationId)
                    .addBodyParameter("VisitorName", visitorNameInput.getText().toString().trim())
                    .addBodyParameter("VisitorMobileNo", mobileNoInput.getText().toString().trim())
                    .addBodyParameter("StartDate", startDate)
                    .addBodyParameter("EndDate", endDate)
                    .addBodyParameter("BirthDate", birthDate)
                    .addBodyParameter("VisitPurpose", visitPurposeInput.getText().toString().trim())
                    .addBodyParameter("AadharCardNo", aadhaarInput.getText().toString().trim())
                    .addBodyParameter("Photo", faceImageBase64)
                    .addBodyParameter("UploadPDFDocument", pdfBase64)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Success is recognised by the exact serialized reply text, so a
                                // reply that differs in wording, casing or extra fields counts as
                                // a failure.
                                if (response.toString().equals("{\"ResponseMessage\":\"SuccessFully Inserted\"}")) {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.submit_success), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
                                    fetchVisitorIdentityIfOnline(true);
                                } else {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.submit_failure), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                    loadingDialog.dismiss();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            loadingDialog.dismiss();
                            Log.d("error", anError.toString());
                            anError.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            loadingDialog.dismiss();
            e.printStackTrace();

        }
    }

    /**
     * Connectivity-checked entry point used by every passing branch of the submit validation.
     */
    public void submitIfOnline(boolean sw) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            submitVisitorInformation();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Routes three kinds of result by request code: the system recognizer's text, the camera
     * thumbnail and the chosen PDF. Results from speechLauncher do not arrive here; they go to
     * onSpeechResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Appends a space and the first recognised phrase to speechText, which mirrors the
            // field, so "Visit" followed by spoken "to office" becomes "Visit to office".
            this.speechText += " " + result.get(0);
            visitPurposeInput.setText(speechText);
            visitPurposeInput.setSelection(visitPurposeInput.getText().length());
        }
        if (resultCode == RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
            imageUri = data.getData();
            try{
                // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small thumbnail Bitmap
                // in the "data" extra; that thumbnail is what gets encoded and submitted.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes=new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 is ignored for this format.
                photo.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                byte[] bytesImage = bytes.toByteArray();
                // Base64.DEFAULT inserts line breaks into the output; the string is posted
                // unchanged both as Photo and as FaceImage.
                faceImageBase64 = Base64.encodeToString(bytesImage, Base64.DEFAULT);
                attachmentType = "Image";
                photoSource = "Gallery";
                pdfSource = "Gallery";
                photoImage.setImageBitmap(photo);

                photoLabel.setText(getString(R.string.attachf_found));
                photoLabel.setTypeface(Typeface.DEFAULT_BOLD);

            }catch (Exception e){
                e.printStackTrace();
            }


        }

        SharedPreferences sharedPreferences = getSharedPreferences("UserData",
                Context.MODE_PRIVATE);
        // The PDF branch runs only when "Typee2" in UserData is "PDF"; the PDF button writes that
        // value just before opening the chooser, and nothing here resets it.
        String pickerType = sharedPreferences.getString("Typee2", "");
        if (pickerType.equals("PDF")) {
            if (requestCode == PDF_REQUEST_CODE && resultCode == RESULT_OK) {
                // Get the Uri of the selected file
                Uri uri = data.getData();

                if (uri != null) {
                    // The picker was constructed with this activity as its callback, and the
                    // onError override below is where a PathResult is turned into pdfFile, pdfName
                    // and pdfBase64.
                    pdfPicker.processUri(uri);
                }

            }
        }
    }

    /**
     * Back navigation always opens the dashboard above a cleared back stack and finishes this
     * screen instead of returning to whatever screen came before.
     */
    @Override
    public void onBackPressed() {

        Intent dashboardIntent = new Intent(getApplicationContext(), RE_Dashboard2.class);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboardIntent);
        finish();
        super.onBackPressed();
    }

    /**
     * Setup order matters: the layout is set before bindViews, bindViews before any listener is
     * attached, and the lookup load is started before the listeners, so taps on the selection
     * cards may come before the dialogs exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_re_add_visitor);

        // Keeps the soft keyboard hidden when the screen opens, even though the first input could
        // take focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        bindViews();
        // Passing this activity twice gives the picker both its Context and its error callback.
        pdfPicker = new PdfPicker(this,this);
        SharedPreferences sharedPref = this.getSharedPreferences(
                "LoginData", Context.MODE_PRIVATE);

        officerId = sharedPref.getString("CPOfficerID", "");
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent visitorListIntent = new Intent(getApplicationContext(), RE_View_Visitor.class);
                visitorListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(visitorListIntent);
                finish();
            }
        });

        findViewById(R.id.arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The argument is not read; the call only checks connectivity and starts the lookup load.
        loadVisitTypeDataIfOnline(true);

        mobileNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit that leaves the trimmed text exactly ten characters long, so
                // replacing one digit of a complete number starts another lookup and another
                // progress dialog.
                if (mobileNoInput.getText().toString().trim().length() == 10) {

                    loadVisitorDetailsIfOnline(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        visitTypeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null check is needed because the dialogs are created only once the lookup
                // response has arrived.
                if (visitTypeSpinner != null) visitTypeSpinner.showSpinerDialog();
            }
        });

        departmentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (departmentSpinner != null) departmentSpinner.showSpinerDialog();
            }
        });

        policeStationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (policeStationSpinner != null) policeStationSpinner.showSpinerDialog();
            }
        });

        birthDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickBirthDate(birthDateView);
            }
        });

        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickStartDate(startDateView);
            }
        });

        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickEndDate(endDateView);
            }
        });

        // Launches the camera directly with no output file, so the result is the thumbnail handled
        // in onActivityResult; devices without a camera app get a toast instead.
        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePictureIntent, IMAGE_REQUEST_CODE);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast toast = Toast.makeText(RE_Add_Visitor.this, "Whoops - your device doesn't support capturing images!.", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        pdfImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPref;
                SharedPreferences.Editor editor;
                // commit writes the flag synchronously, so "Typee2" is already stored when the
                // chooser result reaches onActivityResult.
                sharedPref = getSharedPreferences("UserData", MODE_PRIVATE);
                editor = sharedPref.edit();
                editor.putString("Typee2", "PDF");
                editor.commit();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                Intent chooser = Intent.createChooser(intent, "Choose a file");
                startActivityForResult(chooser, PDF_REQUEST_CODE);

            }
        });

        visitPurposeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps speechText equal to the visible text after every edit, including edits
                // made by setText in the speech handlers.
                speechText = visitPurposeInput.getText().toString();
            }
        });

        findViewById(R.id.micBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dictation from this button goes through SpeechToTextActivity and the
                // activity-result launcher, and its result is handled by onSpeechResult.
                Intent intent = new Intent(RE_Add_Visitor.this, SpeechToTextActivity.class);
                speechLauncher.launch(intent);
            }
        });

        findViewById(R.id.micDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") also triggers afterTextChanged, which empties speechText too; the
                // explicit reset makes the clearing independent of that watcher.
                visitPurposeInput.setText("");
                speechText="";
            }
        });


        // Validates in a fixed order and shows only the first failing rule: mobile not empty and
        // exactly 10 characters, name, visit type, then the dates when their layout is visible,
        // then purpose, Aadhaar not empty and exactly 12 characters, department, police station
        // when its card is visible, and photo. Only when all of these pass is submitIfOnline
        // called.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (mobileNoInput.getText().toString().equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.visitor_mobile_number_error_1), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (mobileNoInput.getText().toString().length() != 10) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.visitor_mobile_number_error_2), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (visitorNameInput.getText().toString().equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.visitor_name_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (selectedVisitType.equals("")) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.error_visit_type), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else if (visitTypeExtraLayout.getVisibility() == View.VISIBLE) {
                    if (startDate.equals("")) {
                        ToastHelper.show(getApplicationContext(), getString(R.string.start_date_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    } else if (endDate.equals("")) {
                        ToastHelper.show(getApplicationContext(), getString(R.string.end_date_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    } else {
                        String string_from_date = startDate;
                        String string_to_date = endDate;

                        // Parses with the same pattern the pickers produce; without a time part
                        // each value is midnight, so picking the same day for both gives equal
                        // Dates.
                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

                        Date fromDate = new Date();
                        Date toDate = new Date();

                        try {
                            fromDate = format.parse(string_from_date);
                            toDate = format.parse(string_to_date);

                            // A strictly later end date and an equal end date lead to identical
                            // remaining checks; only an end date earlier than the start date is
                            // rejected with the compare error.
                            if (toDate.after(fromDate)) {
                                if (visitPurposeInput.getText().toString().equals("")) {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.visitor_purpose_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                } else if (aadhaarInput.getText().toString().equals("")) {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.visitor_aadhaar_error_1), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                } else if (aadhaarInput.getText().length() != 12) {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.visitor_aadhaar_error_2), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                } else if (selectedDepartmentId.equals("")) {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.department_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                } else if (policeStationCard.getVisibility() == View.VISIBLE) {
                                    if (selectedPoliceStationId.equals("")) {
                                        ToastHelper.show(getApplicationContext(), getString(R.string.select_police_station_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                    } else if (faceImageBase64.equals("")) {
                                        ToastHelper.show(getApplicationContext(), getString(R.string.select_photo_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                    } else {
                                        submitIfOnline(true);
                                    }
                                } else {
                                    if (faceImageBase64.equals("")) {
                                        ToastHelper.show(getApplicationContext(), getString(R.string.select_photo_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                    } else {
                                        submitIfOnline(true);
                                    }
                                }


                            } else if (toDate.equals(fromDate)) {
                                if (visitPurposeInput.getText().toString().equals("")) {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.visitor_purpose_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                } else if (aadhaarInput.getText().toString().equals("")) {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.visitor_aadhaar_error_1), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                } else if (aadhaarInput.getText().length() != 12) {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.visitor_aadhaar_error_2), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                } else if (selectedDepartmentId.equals("")) {
                                    ToastHelper.show(getApplicationContext(), getString(R.string.department_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                } else if (policeStationCard.getVisibility() == View.VISIBLE) {
                                    if (selectedPoliceStationId.equals("")) {
                                        ToastHelper.show(getApplicationContext(), getString(R.string.select_police_station_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                    } else if (faceImageBase64.equals("")) {
                                        ToastHelper.show(getApplicationContext(), getString(R.string.select_photo_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                    } else {
                                        submitIfOnline(true);
                                    }
                                } else {
                                    if (faceImageBase64.equals("")) {
                                        ToastHelper.show(getApplicationContext(), getString(R.string.select_photo_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                                    } else {
                                        submitIfOnline(true);
                                    }
                                }
                            } else {
                                ToastHelper.show(getApplicationContext(), getString(R.string.end_date_compare_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // Path taken when the visit type has no date range: the same checks as the
                    // dated path, without the date steps.
                    if (visitPurposeInput.getText().toString().equals("")) {
                        ToastHelper.show(getApplicationContext(), getString(R.string.visitor_purpose_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    } else if (aadhaarInput.getText().toString().equals("")) {
                        ToastHelper.show(getApplicationContext(), getString(R.string.visitor_aadhaar_error_1), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    } else if (aadhaarInput.getText().length() != 12) {
                        ToastHelper.show(getApplicationContext(), getString(R.string.visitor_aadhaar_error_2), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

                    } else if (selectedDepartmentId.equals("")) {
                        ToastHelper.show(getApplicationContext(), getString(R.string.department_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    } else if (policeStationCard.getVisibility() == View.VISIBLE) {
                        if (selectedPoliceStationId.equals("")) {
                            ToastHelper.show(getApplicationContext(), getString(R.string.select_police_station_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        } else if (faceImageBase64.equals("")) {
                            ToastHelper.show(getApplicationContext(), getString(R.string.select_photo_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        } else {
                            submitIfOnline(true);
                        }
                    } else {
                        if (faceImageBase64.equals("")) {
                            ToastHelper.show(getApplicationContext(), getString(R.string.select_photo_error), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        } else {
                            submitIfOnline(true);
                        }
                    }
                }


            }
        });


    }

    /**
     * Receives the resolved document path, points pdfFile at it, swaps the PDF icon for a file
     * icon, shows the file name, and reads the whole file into memory to store as Base64 in
     * pdfBase64. Files and Paths from java.nio.file need API 26, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onError(PathResult pathResult, Throwable throwable) {
        try {
            File file = new File(pathResult.getPath());
            pdfFile =file;
            pdfName = file.getName();
            pdfImage.setImageResource(R.drawable.ic_file);
            pdfNameView.setText(pdfName);
            Log.d("TAG_strPDFPath", pdfName);
            try {
                // The file is converted back to a path string and read in full, so the whole
                // document is held in memory both as bytes and as its Base64 text.
                byte[] data = Files.readAllBytes(Paths.get(String.valueOf(pdfFile)));
                pdfBase64 = Base64.encodeToString(data, Base64.DEFAULT);
                Log.d("TAG_strPDFBase64", pdfBase64);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A non-null throwable is shown as a toast after the path has been handled, so a
            // result that carries both a path and an error still sets the attachment.
            if (throwable != null) {
                Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
