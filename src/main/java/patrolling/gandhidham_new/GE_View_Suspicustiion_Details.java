/*
 * Shows the details of one record whose fields arrive as Intent extras, binding name, mobile
 * number, gender, description and photo into the layout's views. On the first visit it also shows
 * a one-time showcase hint and stores a flag in the "ShowcaseData" preferences when the hint is
 * hidden, so later visits skip it. onCreate runs the steps in order: inflate the layout, bind the
 * views, check the hint flag, then fill the views from the extras. Both the up arrow and the back
 * key return to GE_View_Suspicustion.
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
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.amlcurran.showcaseview.ShowcaseView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

/**
 * The activity registers itself as a showcase listener at build time, but its own callbacks are
 * empty; the seen flag is saved by the anonymous listener attached in ShowShowcase.
 */
public class GE_View_Suspicustiion_Details extends AppCompatActivity implements OnShowcaseEventListener{

    public TextView Name,MobNo,Gender,Why_suspicious,Address,Description;
    public CircleImageView Photo;
    public ServerUrls serverUrls=new ServerUrls();

    public ShowcaseView showcaseView;

    /**
     * findViewById only searches the inflated layout, so this must run after setContentView;
     * onCreate calls it before any extras are written into these fields.
     */
    public void Initialization() {
        Photo = (CircleImageView) findViewById(R.id.crclImg);
        Name = (TextView) findViewById(R.id.podcst_name);
        MobNo = (TextView) findViewById(R.id.podcst_mob);
        Gender = (TextView) findViewById(R.id.ge_gender);
        Why_suspicious = (TextView) findViewById(R.id.strtdat);
        Address = (TextView) findViewById(2131297378);
        Description = (TextView) findViewById(R.id.imagedescription);
    }

    /**
     * Builds a material-style showcase on the view with id suspctndetlback, using the custom theme
     * and a replaced end button that is anchored to the bottom-right corner.
     */
    public void ShowShowcase()
    {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        showcaseView=new ShowcaseView.Builder(GE_View_Suspicustiion_Details.this)
                .withMaterialShowcase()
                .setTarget(new ViewTarget(R.id.suspctndetlback,GE_View_Suspicustiion_Details.this))
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab5\u0abf\u0a97\u0aa4\u0ab5\u0abe\u0ab0 \u0ab8\u0acd\u0a95\u0ac7\u0aaa\u0a9f\u0ac0\u0a95\u0ab2 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(GE_View_Suspicustiion_Details.this)
                .replaceEndButton(2131493245)
                .build();

        // The bottom-right rules only apply once they are passed to the built view here.
        showcaseView.setButtonPosition(lps);


        // Hiding the hint stores "true" under SuspicutionDetails, the key onCreate checks to
        // decide whether to show it again; commit writes synchronously, so the flag is saved
        // before the activity can finish.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                SharedPreferences preferences = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("SuspicutionDetails", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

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
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed through onBackPressed, so both ways out lead to the same list
        // screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With CLEAR_TOP, if the list activity is already in the back stack, the activities above
        // it are removed and that instance is brought forward instead of a second copy being
        // stacked.
        Intent intent=new Intent(getApplicationContext(),GE_View_Suspicustion.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before Initialization, because the views are looked up in this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ge_view__suspicustiion__details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_activity_suspicion_details));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Initialization();

        //Show Showcase
        SharedPreferences prefs = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
        // The default "" makes a missing key count as not seen, so a fresh install shows the hint.
        String tutorialSeen = prefs.getString("SuspicutionDetails", "");
        if (!tutorialSeen.equals("true")) {
            ShowShowcase();
        }

        // The literal text "null", which String.valueOf produces for a missing field, is shown as
        // blank rather than printed.
        if (getIntent().getStringExtra("Name").equals("null")){
            Name.setText("");
        }else {
            Name.setText(getIntent().getStringExtra("Name"));
        }
        if (getIntent().getStringExtra("MobNo").equals("null")){
            MobNo.setText("");
        }else {
            MobNo.setText(getIntent().getStringExtra("MobNo"));
        }
        if (getIntent().getStringExtra("Gender").equals("null")){
            Gender.setText("");
        }else {
            Gender.setText(getIntent().getStringExtra("Gender"));
        }
        // This label is filled at runtime from the Description string plus a colon, e.g.
        // "Description:".
        TextView tvReason=findViewById(R.id.tvReason);
        tvReason.setText(getString(R.string.Description)+":");

        if (getIntent().getStringExtra("Description").equals("null")){
            Description.setText("");
        }else {
            Description.setText(getIntent().getStringExtra("Description"));
        }
        // With no photo, a bundled drawable resource is loaded. Otherwise the server base path and
        // the photo name are joined and passed through ServerSetting.url before Glide loads the
        // result into the circular image.
        if(getIntent().getStringExtra("Photo").equals("null")){
            Glide.with(this).load(2131231133).into(Photo);
        }else {
            Glide.with(this).load(e.cop.master.ServerSetting.url(serverUrls.suspiciousBaseUrl+getIntent().getStringExtra("Photo"))).into(Photo);
        }
    }

    /**
     * Empty; the hint's hide handling is done by the anonymous listener in ShowShowcase.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

}
