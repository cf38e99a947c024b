/*
 * Shows one report that the launching screen passes in as JSON. onCreate sets the layout, binds
 * the text views and then fills them through populateDetails. populateDetails parses the
 * ReportData intent extra with Gson and copies values from the first entry of the report's
 * vehicle, check-post, direction and crime lists into the views. The shown path makes no network
 * call; every value comes from the intent.
 */
package patrolling.SuratEcop;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import app.sellelor.ActivityHelper;

import patrolling.SuratEcop.Model.Copeye.GetVehicleFine.GetVehicleFineData;

import scanreport.model.Report;

public class SE_Copeye_VehicleDetailsActivity extends AppCompatActivity {

    public GetVehicleFineData vehicleFineData;
    public TextView registrationNumberText;

    public TextView makeText;

    public TextView modelText;

    public TextView colorText;

    public TextView seatCountText;

    public TextView fuelTypeText;

    public TextView chassisNumberText;

    public TextView engineNumberText;

    public TextView registrationDateText;

    public TextView taxDateText;

    public TextView fineAmountText;

    public TextView addressText;

    public TextView contactText;

    public TextView offenceText;

    public TextView ownerNameText;

    public TextView ownerFatherNameText;
    public TextView licenseNumberText;

    public TextView licenseTypeText;

    public TextView issueDateText;

    public TextView driverNameText;

    public TextView fineStatusText;

    public TextView challanDateText;

    public TextView vehicleTypeText;

    public TextView paymentDateText;

    public TextView remarksText;

    public Dialog progressDialog;

    public String vehicleNumber = "";
    public String challanNumber = "";
    public String ownerId = "";
    public String ownerName = "";
    public String reportId = "";

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Looks up every display TextView in the layout set in onCreate; populateDetails writes into
     * these fields, so this must run first.
     */
    public void bindViews() {

        ownerNameText = findViewById(R.id.ownerNameText);
        registrationNumberText = findViewById(R.id.registrationNumberText);
        engineNumberText = findViewById(R.id.engineNumberText);
        chassisNumberText = findViewById(R.id.chassisNumberText);
        makeText = findViewById(R.id.makeText);
        colorText = findViewById(R.id.colorText);
        modelText = findViewById(R.id.modelText);
        seatCountText = findViewById(R.id.seatCountText);
        fuelTypeText = findViewById(R.id.fuelTypeText);
        registrationDateText = findViewById(R.id.registrationDateText);
        taxDateText = findViewById(R.id.taxDateText);
        fineAmountText = findViewById(R.id.fineAmountText);
        addressText = findViewById(R.id.addressText);
        contactText = findViewById(R.id.contactText);
        vehicleTypeText = findViewById(R.id.vehicleTypeText);
        offenceText = findViewById(R.id.offenceText);
        ownerFatherNameText = findViewById(R.id.ownerFatherNameText);
        licenseNumberText = findViewById(R.id.licenseNumberText);
        licenseTypeText = findViewById(R.id.licenseTypeText);
        issueDateText = findViewById(R.id.issueDateText);
        driverNameText = findViewById(R.id.driverNameText);
        fineStatusText = findViewById(R.id.fineStatusText);
        challanDateText = findViewById(R.id.challanDateText);
        paymentDateText = findViewById(R.id.paymentDateText);
        remarksText = findViewById(R.id.remarksText);
    }

    /**
     * Expects a ReportData extra holding report JSON. Its vrnInfos, checkPosts and crimeDetails
     * lists, and directions when a check-post name is present, must each have at least one entry,
     * because only index 0 is read. Each block uses TextUtils.isEmpty, so a null or empty value
     * writes an empty string instead.
     */
    public void populateDetails() {

        // Gson maps the extra into a Report that is used only within this method.
        Report report = new Gson().fromJson(getIntent().getStringExtra("ReportData"), Report.class);

        if (TextUtils.isEmpty(report.getVrnInfos().get(0).getVrn())) {

            ownerNameText.setText("");
        } else {

            ownerNameText.setText(report.getVrnInfos().get(0).getVrn());

        }

        if (TextUtils.isEmpty(report.getVrnInfos().get(0).getName())) {

            registrationNumberText.setText("");
        } else {

            registrationNumberText.setText(report.getVrnInfos().get(0).getName());

        }

        if (TextUtils.isEmpty(report.getVrnInfos().get(0).getType())) {

            addressText.setText("");
        } else {

            addressText.setText(report.getVrnInfos().get(0).getType());

        }

        if (TextUtils.isEmpty(report.getVrnInfos().get(0).getType())) {

            contactText.setText("");
        } else {

            contactText.setText(report.getVrnInfos().get(0).getType());

        }

        // Shows the check-post name alone, or with the first direction in parentheses when that
        // direction is non-empty, e.g. "Gate 3 (North)"; directions is read only when the name is
        // present.
        if (TextUtils.isEmpty(report.getCheckPosts().get(0).getCheckPostName())) {

            offenceText.setText("");
        } else {

            offenceText.setText(report.getCheckPosts().get(0).getCheckPostName());

            if (!TextUtils.isEmpty(report.getDirections().get(0).getDirection())) {
                offenceText.setText(report.getCheckPosts().get(0).getCheckPostName() + " (" + report.getDirections().get(0).getDirection() + ")");
            }
        }

        if (TextUtils.isEmpty(report.getVrnInfos().get(0).getModelNo())) {

            ownerFatherNameText.setText("");
        } else {

            ownerFatherNameText.setText(report.getVrnInfos().get(0).getModelNo());

        }

        if (TextUtils.isEmpty(report.getVrnInfos().get(0).getChassisNo())) {

            licenseNumberText.setText("");
        } else {

            licenseNumberText.setText(report.getVrnInfos().get(0).getChassisNo());

        }

        if (TextUtils.isEmpty(report.getVrnInfos().get(0).getEngineNo())) {

            licenseTypeText.setText("");
        } else {

            licenseTypeText.setText(report.getVrnInfos().get(0).getEngineNo());

        }

        if (TextUtils.isEmpty(report.getVrnInfos().get(0).getRcBook())) {

            issueDateText.setText("");
        } else {

            issueDateText.setText(report.getVrnInfos().get(0).getRcBook());

        }


        if (TextUtils.isEmpty(report.getVrnInfos().get(0).getColor())) {

            driverNameText.setText("");
        } else {

            driverNameText.setText(report.getVrnInfos().get(0).getColor());

        }


        if (TextUtils.isEmpty(report.getCrimeDetails().get(0).getDescription())) {

            fineAmountText.setText("");
        } else {

            fineAmountText.setText(report.getCrimeDetails().get(0).getDescription());

        }

        if (TextUtils.isEmpty(report.getCrimeDetails().get(0).getCrimeRegisteredNo())) {

            fineStatusText.setText("");
        } else {

            fineStatusText.setText(report.getCrimeDetails().get(0).getCrimeRegisteredNo());

        }

        if (TextUtils.isEmpty(report.getCrimeDetails().get(0).getPoliceStationName())) {

            challanDateText.setText("");
        } else {

            challanDateText.setText(report.getCrimeDetails().get(0).getPoliceStationName());

        }

        if (TextUtils.isEmpty(report.getCrimeDetails().get(0).getTitle())) {

            paymentDateText.setText("");
        } else {

            paymentDateText.setText(report.getCrimeDetails().get(0).getTitle());

        }

        // Remarks is the one field whose card is hidden when empty and shown otherwise, so an
        // empty value leaves no blank card.
        if (TextUtils.isEmpty(report.getCrimeDetails().get(0).getOther())) {


            remarksText.setText("");
            findViewById(R.id.remarksTextCardView).setVisibility(View.GONE);
        } else {

            findViewById(R.id.remarksTextCardView).setVisibility(View.VISIBLE);
            remarksText.setText(report.getCrimeDetails().get(0).getOther());
        }

    }


    /**
     * The toolbar Up button finishes the activity; other items return false for default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Back button pressed (In Action Bar)
        if (item.getItemId() == android.R.id.home) {

            //Moving back to previous screen
            finish();

            return true;
        }

        return false;
    }

    /**
     * Builds a title-less loader dialog with a transparent window background; requestWindowFeature
     * must come before setContentView.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.loader_dailog_layout);
    }

    /**
     * setContentView must come before bindViews so findViewById can find the views, and bindViews
     * must come before populateDetails, which writes into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ActivityHelper.init(this);
        setContentView(R.layout.activity_copeye_see_details_page);
        // Set Title
        getSupportActionBar().setTitle(R.string.details);
        //Enabling back button in Action Bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindViews();
        initProgressDialog();
        populateDetails();
    }
}
