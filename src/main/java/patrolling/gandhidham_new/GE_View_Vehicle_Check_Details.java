/*
 * An activity that shows the details of one vehicle check, all read from string extras on the
 * launching intent. Each text extra equal to the literal "null" is shown as empty, and the others
 * are shown as given. A "null" photo shows a bundled contact icon; any other photo value is
 * appended to the vehicle base URL, passed through ServerSetting.url and loaded with Glide. A
 * one-time tutorial overlay highlights the details card, and back or up navigation returns to
 * GE_View_Vehicle_Check.
 */
package patrolling.gandhidham_new;

import app.report.ServerUrls;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.os.Bundle;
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

public class GE_View_Vehicle_Check_Details extends AppCompatActivity implements OnShowcaseEventListener {

    public CircleImageView photoView;
    public TextView nameText, mobileText, genderText, vehicleNumberText, vehicleTypeText, descriptionText;
    public ShowcaseView showcaseView;
    /**
     * Supplies vehicleBaseUrl, the prefix joined to the photo value when the photo URL is built.
     */
    public ServerUrls serverUrls = new ServerUrls();

    /**
     * Must run after setContentView in onCreate so that the ids resolve against the details
     * layout.
     */
    public void initViews() {
        photoView = findViewById(R.id.photo);
        nameText = findViewById(R.id.name);
        mobileText = findViewById(R.id.mobileNumber);
        genderText = findViewById(R.id.gender);
        vehicleNumberText = findViewById(R.id.vehicleNumber);
        vehicleTypeText = findViewById(R.id.vehicleType);
        descriptionText = findViewById(R.id.description);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ge_activity_view_vehicle_check_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.activity_title_view_vehicle_check));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        SharedPreferences showcasePrefs = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
        // A separate flag from the list screen's, so each screen's tutorial is tracked on its own.
        String tutorialSeen = showcasePrefs.getString("VehicleDetails", "");
        if(!tutorialSeen.equals("true")) {
            showTutorial();
        }
        // Every extra read here must be present on the intent. getStringExtra returns null for a
        // missing key, and calling equals on that null throws.
        if (getIntent().getStringExtra("Name").equals("null")) {
            nameText.setText("");
        } else {
            nameText.setText(getIntent().getStringExtra("Name"));
        }
        if (getIntent().getStringExtra("MobNo").equals("null")) {
            mobileText.setText("");
        } else {
            mobileText.setText(getIntent().getStringExtra("MobNo"));
        }
        if (getIntent().getStringExtra("Gender").equals("null")) {
            genderText.setText("");
        } else {
            genderText.setText(getIntent().getStringExtra("Gender"));
        }
        if (getIntent().getStringExtra("VehicleNumber").equals("null")) {
            vehicleNumberText.setText("");
        } else {
            vehicleNumberText.setText(getIntent().getStringExtra("VehicleNumber"));
        }
        if (getIntent().getStringExtra("VehicleType").equals("null")) {
            vehicleTypeText.setText("");
        } else {
            vehicleTypeText.setText(getIntent().getStringExtra("VehicleType"));
        }
        // The label text is built from a string resource followed by a colon, for example
        // "Description:" if the resource holds "Description".
        TextView descriptionLabel = (TextView)findViewById(R.id.tv);
        descriptionLabel.setText(getString(R.string.dashboard_label_description) + ":");
        if (getIntent().getStringExtra("Description").equals("null")) {
            descriptionText.setText("");
        } else {
            descriptionText.setText(getIntent().getStringExtra("Description"));
        }
        if (getIntent().getStringExtra("Photo").equals("null")) {
            // Without a photo value, a bundled contact icon is loaded into the circular image
            // view.
            Glide.with(GE_View_Vehicle_Check_Details.this).load(R.drawable.contact_icon).into(photoView);
        } else {
            // The URL is the base URL plus the photo value, for example vehicleBaseUrl followed by
            // "abc.jpg". That string is passed through ServerSetting.url before Glide loads it.
            Glide.with(GE_View_Vehicle_Check_Details.this).load(e.cop.master.ServerSetting.url(serverUrls.vehicleBaseUrl + getIntent().getStringExtra("Photo"))).into(photoView);
        }
    }

    public void showTutorial() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The overlay targets the card view, not the individual fields, and is built the same way
        // as on the list screen.
        ViewTarget target = new ViewTarget(R.id.card_view, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab5\u0abf\u0a97\u0aa4\u0ab5\u0abe\u0ab0 \u0ab5\u0abe\u0ab9\u0aa8 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_view_layout)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent e) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Storing "true" under "VehicleDetails" makes onCreate skip the tutorial on later
                // visits.
                SharedPreferences showcasePrefs = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = showcasePrefs.edit();
                editor.putString("VehicleDetails", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Goes back to the list screen, clearing activities above an existing list instance. The
        // list screen reloads its data in its own onCreate.
        Intent intent = new Intent(getApplicationContext(), GE_View_Vehicle_Check.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same path as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty callbacks that satisfy the listener interface the activity registers with the builder.
     */
    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent e) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }
}
