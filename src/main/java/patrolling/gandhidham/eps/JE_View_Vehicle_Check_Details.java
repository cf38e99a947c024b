/*
 * Shows a single vehicle check built entirely from Intent string extras: Name, MobNo, Gender,
 * VehicleNumber, VehicleType, Description and Photo. Any extra whose text is "null" is shown as
 * empty. The photo is loaded with Glide from serverUrls.vehicleImageUrl plus the Photo value, or a
 * placeholder drawable is shown instead. A first-visit guide overlay is tracked by the
 * "VehicleDetails" flag in the "ShowcaseData" preferences. Back and the up arrow return to
 * JE_View_Vehicle_Check.
 */
package patrolling.gandhidham.eps;

import app.main.ServerUrls;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.amlcurran.showcaseview.ShowcaseView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

public class JE_View_Vehicle_Check_Details extends AppCompatActivity implements OnShowcaseEventListener {
    public TextView nameView, mobileView, genderView, vehicleNumberView, vehicleTypeView, descriptionView;
    public CircleImageView photoView;
    /**
     * Supplies vehicleImageUrl, the prefix that photo file names are appended to.
     */
    public ServerUrls serverUrls = new ServerUrls();
    public ShowcaseView showcaseView;

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    /**
     * Must run after setContentView, because the lookups need the inflated
     * activity_je_vehicle_check_details layout.
     */
    public void initViews() {
        photoView = findViewById(R.id.vehiclePic);
        nameView = findViewById(R.id.name);
        mobileView = findViewById(R.id.mobileNum);
        genderView = findViewById(R.id.genderValue);
        vehicleNumberView = findViewById(R.id.vehicleNumValue);
        vehicleTypeView = findViewById(R.id.vehicleTypeValue);
        descriptionView = findViewById(R.id.descriptionValue);
    }

    @Override
    public void onBackPressed() {
        // Opens the list screen with CLEAR_TOP and finishes this one, so back goes to the list
        // rather than to whatever screen is underneath.
        Intent intent = new Intent(getApplicationContext(), JE_View_Vehicle_Check.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_je_vehicle_check_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.public_title));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        // An empty default means the overlay has not been dismissed yet.
        String showcase = getSharedPreferences("ShowcaseData", MODE_PRIVATE).getString("VehicleDetails", "");
        if (!showcase.equals("true")) {
            showShowcase();
        }
        // The text "null" is what String.valueOf produces for a missing field. It is compared as a
        // string and replaced by an empty label, and the same rule is repeated for each field
        // below.
        if (getIntent().getStringExtra("Name").equals("null")) {
            nameView.setText("");
        } else {
            nameView.setText(getIntent().getStringExtra("Name"));
        }
        if (getIntent().getStringExtra("MobNo").equals("null")) {
            mobileView.setText("");
        } else {
            mobileView.setText(getIntent().getStringExtra("MobNo"));
        }

        if (getIntent().getStringExtra("Gender").equals("null")) {
            genderView.setText("");
        } else {
            genderView.setText(getIntent().getStringExtra("Gender"));
        }
        if (getIntent().getStringExtra("VehicleNumber").equals("null")) {
            vehicleNumberView.setText("");
        } else {
            vehicleNumberView.setText(getIntent().getStringExtra("VehicleNumber"));
        }
        if (getIntent().getStringExtra("VehicleType").equals("null")) {
            vehicleTypeView.setText("");
        } else {
            vehicleTypeView.setText(getIntent().getStringExtra("VehicleType"));
        }
        TextView descriptionTitle = findViewById(R.id.title_description);
        // The heading is built in code from the string resource plus a trailing colon.
        descriptionTitle.setText(getString(R.string.title_description) + ":");
        if (getIntent().getStringExtra("Description").equals("null")) {
            descriptionView.setText("");
        } else {
            descriptionView.setText(getIntent().getStringExtra("Description"));
        }
        // A "null" photo shows the bundled no_image drawable. Otherwise the value is appended
        // directly to vehicleImageUrl with no separator added, so that base URL has to end exactly
        // where the file name begins.
        if (getIntent().getStringExtra("Photo").equals("null")) {
            Glide.with(JE_View_Vehicle_Check_Details.this).load(R.drawable.no_image).into(photoView);
        } else {
            Glide.with(JE_View_Vehicle_Check_Details.this).load(serverUrls.vehicleImageUrl + getIntent().getStringExtra("Photo")).into(photoView);
        }

    }

    public void showShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The overlay highlights the viewBtn view, and its listener is then replaced by the
        // anonymous one below.
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(new ViewTarget(R.id.viewBtn, this))
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab5\u0abf\u0a97\u0aa4\u0ab5\u0abe\u0ab0 \u0ab5\u0abe\u0ab9\u0aa8 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_button)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Writing "true" here stops later onCreate calls from showing this overlay.
                // commit() stores the flag before returning.
                SharedPreferences.Editor showcaseEditor = getSharedPreferences("ShowcaseData", MODE_PRIVATE).edit();
                showcaseEditor.putString("VehicleDetails", "true");
                showcaseEditor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow goes through onBackPressed, so it also returns to the list screen.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
