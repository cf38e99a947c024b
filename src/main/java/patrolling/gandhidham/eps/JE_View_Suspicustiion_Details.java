/*
 * Shows one suspicion record that arrives as Intent string extras: name, mobile, gender,
 * description and a photo file name. Each text extra goes into its TextView, and the photo is
 * loaded with Glide. An extra equal to the text "null" is shown as empty. A "null" photo falls
 * back to the bundled default drawable; any other value is appended to ServerUrls'
 * suspiciousImageUrl. On first visit a ShowcaseView hint points at the fab view, and hiding it
 * stores a flag in the "ShowcaseData" preferences so it is not shown again. Back and the Up arrow
 * both return to JE_View_Suspicustion.
 */
package patrolling.gandhidham.eps;

import app.main.ServerUrls;

import android.content.Context;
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

public class JE_View_Suspicustiion_Details extends AppCompatActivity implements OnShowcaseEventListener {

    /**
     * These are looked up in initViews, and onCreate then fills them from the Intent extras.
     */
    public CircleImageView photoView;
    public TextView nameView, mobileView, genderView, dateView, statusView, descriptionView;

    public ShowcaseView showcaseView;

    /**
     * Supplies suspiciousImageUrl, the prefix that the photo file name is appended to.
     */
    public ServerUrls serverUrls = new ServerUrls();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_je__view__suspicustiion__details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.suspicion_details));

        // Keeps the soft keyboard hidden on entry, since the screen only displays text.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Must run before the extras are bound below, because until then every view field is null.
        initViews();

        // The walkthrough is shown until it has been dismissed once
        SharedPreferences showcase = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
        // The flag is stored as the string "true", and an absent key reads as "". So the hint
        // shows until its hide callback has saved the flag.
        if (!showcase.getString("SuspicutionDetails", "").equals("true")) {
            initShowcase();
        }


        // The comparison is against the four-letter text "null", which String.valueOf yields for a
        // null value. Such fields show blank instead of the word; the same rule repeats for each
        // extra below.
        if (getIntent().getStringExtra("Name").equals("null"))
            nameView.setText("");
        else
            nameView.setText(getIntent().getStringExtra("Name"));

        if (getIntent().getStringExtra("MobNo").equals("null"))
            mobileView.setText("");
        else
            mobileView.setText(getIntent().getStringExtra("MobNo"));


        if (getIntent().getStringExtra("Gender").equals("null"))
            genderView.setText("");
        else
            genderView.setText(getIntent().getStringExtra("Gender"));

        TextView descriptionLabel = (TextView) findViewById(R.id.descriptionStatic);
        // The label text is built in code from the desc string resource plus a trailing colon.
        descriptionLabel.setText(getString(R.string.desc) + ":");
        if (getIntent().getStringExtra("Description").equals("null"))
            descriptionView.setText("");
        else
            descriptionView.setText(getIntent().getStringExtra("Description"));

        if (getIntent().getStringExtra("Photo").equals("null")) {
            // For a "null" photo the bundled profile_default drawable is shown instead of a remote
            // image.
            Glide.with(this).load(R.drawable.profile_default).into(photoView);
        } else {
            // For example, a Photo of "p1.jpg" loads suspiciousImageUrl followed directly by
            // "p1.jpg", with no separator added here.
            Glide
                    .with(this)
                    .load(serverUrls.suspiciousImageUrl + getIntent().getStringExtra("Photo"))
                    .into(photoView);
        }
    }

    public void initViews() {
        photoView = findViewById(R.id.photo);
        nameView = findViewById(R.id.nameValue);
        mobileView = findViewById(R.id.mobileValue);
        genderView = findViewById(R.id.genderValue);
        dateView = findViewById(R.id.dateValue);
        statusView = findViewById(R.id.statusValue);
        descriptionView = findViewById(R.id.descriptionValue);


    }

    public void initShowcase() {
        // These params put the showcase end button at the bottom right of its parent. They are
        // applied only after build(), in setButtonPosition.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget mShowcaseTarget = new ViewTarget(R.id.fab, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(mShowcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab5\u0abf\u0a97\u0aa4\u0ab5\u0abe\u0ab0 \u0ab8\u0acd\u0a95\u0ac7\u0aaa\u0a9f\u0ac0\u0a95\u0ab2 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.CustomShowCase)
                .setShowcaseEventListener(this).replaceEndButton(R.layout.showcase_button).build();
        showcaseView.setButtonPosition(lps);


        // This listener is set after build() and replaces the activity that was passed to
        // setShowcaseEventListener. Only its onShowcaseViewHide does any work.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                SharedPreferences.Editor editor = getSharedPreferences("ShowcaseData", MODE_PRIVATE).edit();
                editor.putString("SuspicutionDetails", "true");
                // commit writes synchronously, so the flag is already on disk before the next
                // onCreate reads it.
                editor.commit();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * The activity's own showcase callbacks are empty. It serves only as the listener handed to
     * the builder until initShowcase installs its own.
     */
    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow is routed through onBackPressed, so both ways of leaving reopen the list
        // identically.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With FLAG_ACTIVITY_CLEAR_TOP, if a JE_View_Suspicustion is already in the task, the
        // activities above it are removed rather than a new copy being stacked on top.
        Intent intent = new Intent(getApplicationContext(), JE_View_Suspicustion.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish drops this details screen so it is not left behind the reopened list.
        finish();
        super.onBackPressed();
    }
}
