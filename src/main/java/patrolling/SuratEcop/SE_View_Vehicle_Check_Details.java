/*
 * Shows the details of one vehicle check from the values in the launching Intent. findViews binds
 * the photo and six text views, and onCreate then copies the "Name", "MobNo", "Gender",
 * "VehicleNumber", "VehicleType" and "Description" extras into them. The photo is loaded with
 * Glide from the "Photo" extra. Back and Up both return to the vehicle check list.
 */
package patrolling.SuratEcop;

import app.sellelor.ActivityHelper;
import app.sellelor.EndpointUrls;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.amlcurran.showcaseview.ShowcaseView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

public class SE_View_Vehicle_Check_Details extends AppCompatActivity implements OnShowcaseEventListener {

    public CircleImageView photoView;
    public EndpointUrls endpointUrls = new EndpointUrls();
    public ShowcaseView showcaseView;
    public TextView nameView,mobileView,genderView,vehicleNumberView,vehicleTypeView,descriptionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.vehicle_check_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.view_vehicle_checks));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before the setText calls below, because the view fields are null until
        // findViews assigns them.
        findViews();

        // TextUtils.isEmpty is true for both null and "", so a missing or empty extra is shown as
        // empty text, and any other value is shown as sent; the five blocks below follow the same
        // rule.
        if (TextUtils.isEmpty(getIntent().getStringExtra("Name"))) { nameView.setText(""); } else {
            nameView.setText(getIntent().getStringExtra("Name"));
        }

        if (TextUtils.isEmpty(getIntent().getStringExtra("MobNo"))) { mobileView.setText(""); } else {
            mobileView.setText(getIntent().getStringExtra("MobNo"));
        }

        if (TextUtils.isEmpty(getIntent().getStringExtra("Gender"))) { genderView.setText(""); } else {
            genderView.setText(getIntent().getStringExtra("Gender"));
        }

        if (TextUtils.isEmpty(getIntent().getStringExtra("VehicleNumber"))) { vehicleNumberView.setText(""); } else {
            vehicleNumberView.setText(getIntent().getStringExtra("VehicleNumber"));
        }

        if (TextUtils.isEmpty(getIntent().getStringExtra("VehicleType"))) { vehicleTypeView.setText(""); } else {
            vehicleTypeView.setText(getIntent().getStringExtra("VehicleType"));
        }

        if (TextUtils.isEmpty(getIntent().getStringExtra("Description"))) {
            descriptionView.setText("");
        } else {
            descriptionView.setText(getIntent().getStringExtra("Description"));
        }

        // A missing or empty Photo shows the local bus_icon drawable. Otherwise the file name is
        // added to the end of the vehicle upload folder path and passed through ServerSetting.url,
        // and Glide loads the result. For example, "abc.jpg" becomes that path ending in
        // "/Vehicle/abc.jpg".
        if (TextUtils.isEmpty(getIntent().getStringExtra("Photo"))) {
            Glide.with(this).load(R.drawable.bus_icon).into(photoView);
        } else {
            Glide.with(this).load(e.cop.master.ServerSetting.url("https://patrol-portal.example/PatrolFiles/UploadedFiles/Vehicle/" + getIntent().getStringExtra("Photo"))).into(photoView);
        }
    }

    /**
     * Each id must exist in vehicle_check_details with the type it is cast to, or the cast fails
     * at runtime.
     */
    public void findViews() {
        photoView = (CircleImageView) findViewById(R.id.vehicle_check_details_photo);
        nameView = (TextView) findViewById(R.id.vehicle_owner_name);
        mobileView = (TextView) findViewById(R.id.vehicle_owner_mobile_number);
        genderView = (TextView) findViewById(R.id.vehicle_owner_gender);
        vehicleNumberView = (TextView) findViewById(R.id.vehicle_number);
        vehicleTypeView = (TextView) findViewById(R.id.vehicle_type);
        descriptionView = (TextView) findViewById(R.id.description);
    }

    /**
     * Works the same way as the list screen's hint but targets the whole details layout. On hide
     * it stores "VehicleDetails" = "true" in "ShowcaseData".
     */
    public void setupShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget viewTarget = new ViewTarget(R.id.activity_vehicle_check_details, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(viewTarget)
                .setContentText("અહીં વિગતવાર વાહન નિરીક્ષણની માહિતી જોઈ શકો છો.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_view)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) { }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                SharedPreferences.Editor editor = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).edit();
                editor.putString("VehicleDetails", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) { }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) { }
        });
    }

    @Override
    public void onBackPressed() {
        // With CLEAR_TOP, a list activity already in the back stack is brought forward, and if it
        // is created anew its onCreate fetches the checks from the server again.
        Intent intent = new Intent(getApplicationContext(), SE_View_Vehicle_Check.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) { }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) { }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) { }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) { }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is handled here; every item, including Up, still goes on to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
