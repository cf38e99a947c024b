/*
 * Shows the details of one vehicle check that the launching intent passes in as string extras.
 * onCreate inflates the layout, findViews binds the text views and the circular photo view, and
 * each extra (Name, MobNo, Gender, VehicleNumber, VehicleType, Description, Photo) is then copied
 * into its view. A null or empty extra leaves its field with empty text. The photo is loaded with
 * Glide, which falls back to a bundled placeholder drawable when no file name is given. The back
 * key and the action-bar up arrow both return to the vehicle check list.
 */
package patrolling.DradeVex;

import app.sellelor.EndpointUrls;

import app.sellelor.ActivityHelper;

import com.bumptech.glide.Glide;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.amlcurran.showcaseview.ShowcaseView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements the showcase listener so the activity can be passed to the builder; all of its own
 * callbacks are empty.
 */
public class VE_View_Vehicle_Check_Details extends AppCompatActivity implements OnShowcaseEventListener {

    public ShowcaseView showcaseView;

    public CircleImageView photoImage;
    public TextView nameText, mobileText, genderText, vehicleNumberText, vehicleTypeText, descriptionText;

    public EndpointUrls endpointUrls = new EndpointUrls();

    /**
     * Must run after setContentView, because each lookup searches the inflated
     * view_vehicle_check_details layout and would find nothing before it.
     */
    public void findViews() {

        photoImage = findViewById(R.id.photoImage);

        nameText = findViewById(R.id.nameText); //Name
        mobileText = findViewById(R.id.mobileText); //Mob No
        genderText = findViewById(R.id.genderText); //Gender
        vehicleNumberText = findViewById(R.id.vehicleNumberText); //VehicleNumber
        vehicleTypeText = findViewById(R.id.vehicleTypeText); //VehicleType

        descriptionText = findViewById(R.id.descriptionText); //Description

    }

    /**
     * Uses the same bottom-right button placement as the list screen's showcase, but targets the
     * stopNavigationButton view id.
     */
    public void setupShowcase() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.stopNavigationButton, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab5\u0abf\u0a97\u0aa4\u0ab5\u0abe\u0ab0 \u0ab5\u0abe\u0ab9\u0aa8 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.CustomShowcaseTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_layout)
                .build();

        showcaseView.setButtonPosition(lps);

        // Set after build; only the did-hide callback acts, recording VehicleDetails = "true" in
        // ShowcaseData with a synchronous commit().
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                SharedPreferences showcasePreference = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor showcasePreferenceEditor = showcasePreference.edit();
                showcasePreferenceEditor.putString("VehicleDetails", "true");
                showcasePreferenceEditor.commit();
            }
        });

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    /**
     * Reopens the list activity with CLEAR_TOP, so any existing list instance lower in the task
     * has the activities above it cleared, and then finishes this screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(getApplicationContext(), VE_View_Vehicle_Check.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.view_vehicle_check_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.viewVehicleCheck));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The views must be bound here, before the extras below are written into them.
        findViews();

        //Name
        if(TextUtils.isEmpty(getIntent().getStringExtra("Name"))) {

            // TextUtils.isEmpty is true both for a missing extra (null) and for an empty string,
            // so either case ends with an empty field; the same pattern repeats for each extra
            // below.
            nameText.setText("");

        } else {

            nameText.setText(getIntent().getStringExtra("Name"));

        }

        //MobNo
        if(TextUtils.isEmpty(getIntent().getStringExtra("MobNo"))) {

            mobileText.setText("");

        } else {

            mobileText.setText(getIntent().getStringExtra("MobNo"));

        }

        //Gender
        if(TextUtils.isEmpty(getIntent().getStringExtra("Gender"))) {

            genderText.setText("");

        } else {

            genderText.setText(getIntent().getStringExtra("Gender"));

        }

        //VehicleNumber
        if(TextUtils.isEmpty(getIntent().getStringExtra("VehicleNumber"))) {

            vehicleNumberText.setText("");

        } else {

            vehicleNumberText.setText(getIntent().getStringExtra("VehicleNumber"));

        }

        //VehicleType
        if(TextUtils.isEmpty(getIntent().getStringExtra("VehicleType"))) {

            vehicleTypeText.setText("");

        } else {

            vehicleTypeText.setText(getIntent().getStringExtra("VehicleType"));

        }

        // The label is built in code from the descriptionText string resource followed by a colon;
        // for example, a resource value of Description gives the label Description:.
        TextView descriptionLabel = findViewById(R.id.descriptionLabel); //Description

        descriptionLabel.setText(getString(R.string.descriptionText) + ":");

        //Description
        if(TextUtils.isEmpty(getIntent().getStringExtra("Description"))) {

            descriptionText.setText("");

        } else {

            descriptionText.setText(getIntent().getStringExtra("Description"));

        }

        //Photo
        if(TextUtils.isEmpty(getIntent().getStringExtra("Photo"))) {

            // With no photo name, the bundled person_none drawable is shown in the circular view.
            Glide.with(this).load(R.drawable.person_none).into(photoImage);

        } else {

            // The extra is treated as a file name appended to the vehicle upload folder path, and
            // the combined string passes through ServerSetting.url before Glide loads it into the
            // circular view.
            Glide.with(this).load(e.cop.master.ServerSetting.url("http://patrol-api.example/Patrol/UploadedFiles/Vehicle/" + getIntent().getStringExtra("Photo"))).into(photoImage);

        }

    }


    /**
     * The up arrow goes through onBackPressed, so it lands on the list the same way the back key
     * does, and the call still reaches the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {

            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
