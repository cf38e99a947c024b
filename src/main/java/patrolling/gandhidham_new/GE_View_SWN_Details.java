/*
 * Shows one SWN record's fields, passed in as string extras on the starting Intent, in text views
 * and a circular photo. onCreate binds the views, starts a one-step tutorial overlay on a first
 * visit, then fills each view. The text "null" becomes a blank field, and a "null" photo becomes a
 * placeholder drawable. Back and Up both return to GE_View_SWN.
 */
package patrolling.gandhidham_new;

import app.report.ServerUrls;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.amlcurran.showcaseview.ShowcaseView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

/**
 * Details screen; it registers itself with the overlay builder as an event listener, and its own
 * four listener callbacks are empty.
 */
public class GE_View_SWN_Details extends AppCompatActivity implements OnShowcaseEventListener {

    // UI Components
    public TextView nameView, mobileView, addressView, genderView, executeView, reasonView, swnTypeView;
    public CircleImageView photoView;

    // Data Variables
    public String name = "", mobileNo = "", address = "", gender = "", execute = "", reason = "", photo = "";
    /**
     * Provides swnBaseUrl, the prefix used to build the photo address.
     */
    public ServerUrls serverUrls = new ServerUrls();
    public ShowcaseView showcaseView;

    // ===== LIFECYCLE METHODS =====

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Setup ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));

        // Initialize views
        bindViews();

        // Show tutorial if first time viewing details
        if (!getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).getString("SWNDetails", "").equals("true")) {
            // The "SWNDetails" flag is set only when the overlay finishes hiding, so the tutorial
            // repeats until it has been dismissed once.
            showDetailsShowcase();
        }

        // Load and display data from intent
        loadAndDisplayData();
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {}

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {}

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {}

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // CLEAR_TOP reuses the list screen if it is already in the back stack and removes this
        // screen from above it.
        startActivity(new Intent(getApplicationContext(), GE_View_SWN.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow follows the same return path as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // ===== UI SETUP METHODS =====

    public void bindViews() {
        nameView = findViewById(R.id.name);
        mobileView = findViewById(R.id.mobile);
        addressView = findViewById(R.id.address);
        genderView = findViewById(R.id.gender);
        executeView = findViewById(R.id.execute);
        reasonView = findViewById(R.id.reason);
        swnTypeView = findViewById(R.id.swntype);
        photoView = findViewById(R.id.pic);
    }

    /**
     * Every extra read here, including SWNType and Photo, must be present, because equals is
     * called directly on each returned value.
     */
    private void loadAndDisplayData() {
        // Load data from intent; the text "null" is shown as empty
        name = getIntent().getStringExtra("Name");
        if (name.equals("null")) {
            nameView.setText("");
        } else {
            nameView.setText(name);
        }

        mobileNo = getIntent().getStringExtra("MobileNo");
        if (mobileNo.equals("null")) {
            mobileView.setText("");
        } else {
            mobileView.setText(mobileNo);
        }

        address = getIntent().getStringExtra("Address");
        if (address.equals("null")) {
            addressView.setText("");
        } else {
            addressView.setText(address);
        }

        gender = getIntent().getStringExtra("Gender");
        if (gender.equals("null")) {
            genderView.setText("");
        } else {
            genderView.setText(gender);
        }

        execute = getIntent().getStringExtra("Execute");
        if (execute.equals("null")) {
            executeView.setText("");
        } else {
            executeView.setText(execute);
        }

        reason = getIntent().getStringExtra("Reason");
        if (reason.equals("null")) {
            reasonView.setText("");
        } else {
            reasonView.setText(reason);
        }

        // SWNType is read straight from the Intent twice and is not kept in a field, unlike the
        // other values.
        if (getIntent().getStringExtra("SWNType").equals("null")) {
            swnTypeView.setText("");
        } else {
            swnTypeView.setText(getIntent().getStringExtra("SWNType"));
        }

        // Load image
        photo = getIntent().getStringExtra("Photo");
        // A "null" photo shows the bundled placeholder instead of making a network request.
        if (photo.equals("null")) {
            Glide.with(this).load(R.drawable.accusedplaceholder).into(photoView);
        } else {
            // For a photo "a.jpg" the path passed to ServerSetting.url is swnBaseUrl + "/a.jpg",
            // and Glide loads the result into the circular view.
            Glide.with(this).load(e.cop.master.ServerSetting.url(serverUrls.swnBaseUrl + "/" + photo)).into(photoView);
        }
    }

    // ===== SHOWCASE TUTORIAL METHODS =====

    public void showDetailsShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Highlights the whole data section, not a single field.
        ViewTarget target = new ViewTarget(R.id.data_section, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab5\u0abf\u0a97\u0aa4\u0ab5\u0abe\u0ab0 \u0a8f\u0ab8/\u0aa1\u0aac\u0acd\u0ab2\u0acd\u0aaf\u0ac1/\u0a8f\u0aa8 \u0a8f\u0a95\u0acd\u0a9d\u0ac0\u0a95\u0aaf\u0ac1\u0ab6\u0aa8\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.custom_button_design)
                .build();

        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {}

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {}

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Marks the details tutorial as seen, so onCreate skips it on later visits.
                SharedPreferences.Editor editor = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).edit();
                editor.putString("SWNDetails", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {}
        });
    }
}
