/*
 * Shows one SWN record read from intent extras, with a photo loaded by Glide from swnImageUrl plus
 * "/" and the photo name. A text extra equal to the literal "null" is shown blank, and a "null"
 * photo shows the dummy drawable instead. A guide overlay on the card is shown until its hide
 * saves "SWNDetails" in the ShowcaseData preferences.
 */
package patrolling.gandhidham.eps;

import app.main.ServerUrls;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.amlcurran.showcaseview.ShowcaseView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

/**
 * Lint's CheckResult warning is suppressed for the Glide into() calls, whose returned targets are
 * not kept.
 */
@SuppressWarnings("CheckResult")
public class JE_View_SWN_Details extends AppCompatActivity implements OnShowcaseEventListener {

    public TextView name_text,mobileno_text,address_text,gender_text,execution_text,reason_text,swntype_text;
    public CircleImageView photo_img;

    /**
     * Raw extras; the text "null" stands for a missing value.
     */
    public String name = "", mobileno = "", address = "", gender = "", execute = "", reason = "", photo = "";
    public ServerUrls serverUrls = new ServerUrls();
    public ShowcaseView showcaseView;

    /**
     * Opens JE_View_SWN with FLAG_ACTIVITY_CLEAR_TOP, so a list screen already in the task is
     * brought forward rather than stacked again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), JE_View_SWN.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_je_view_swn_details);

        // Get the support ActionBar
        ActionBar ab = getSupportActionBar();

        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(getString(R.string.view_swn_name));

        // Views are bound before the extras are read, because each extra is written straight into
        // its TextView.
        bindViews();

        // The overlay shows each time until "SWNDetails" is saved as "true" by its hide handler.
        SharedPreferences myPrefs = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
        String SWNDetails = myPrefs.getString("SWNDetails","");
        if(!SWNDetails.equals("true"))
        {
            showSWNDetailsShowcase();
        }

        // Example: a Name extra of "null" leaves name_text empty, while "Ravi" is shown as is.
        name = getIntent().getStringExtra("Name");
        if (name.equals("null"))
            name_text.setText("");
        else
        name_text.setText(name);

        mobileno = getIntent().getStringExtra("MobileNo");
        if (mobileno.equals("null"))
            mobileno_text.setText("");
        else
            mobileno_text.setText(mobileno);

        address = getIntent().getStringExtra("Address");
        if (address.equals("null"))
            address_text.setText("");
        else
            address_text.setText(address);

        gender = getIntent().getStringExtra("Gender");
        if (gender.equals("null"))
            gender_text.setText("");
        else
            gender_text.setText(gender);

        execute = getIntent().getStringExtra("Execute");
        if (execute.equals("null"))
            execution_text.setText("");
        else
            execution_text.setText(execute);

        reason = getIntent().getStringExtra("Reason");
        if (reason.equals("null"))
            reason_text.setText("");
        else
            reason_text.setText(reason);

        String SWNType;
        // SWNType is kept in a local; the else branch reads the same extra again, which gives the
        // same value.
        SWNType = getIntent().getStringExtra("SWNType");
        if (SWNType.equals("null"))
            swntype_text.setText("");
        else
            swntype_text.setText(getIntent().getStringExtra("SWNType"));

        // Example: a photo of "abc.jpg" loads swnImageUrl + "/abc.jpg"; "null" loads the bundled
        // dummy image instead.
        photo = getIntent().getStringExtra("Photo");
        if (photo.equals("null"))
            Glide.with(this).load(R.drawable.dummy).into(photo_img);
        else
            Glide.with(this).load(serverUrls.swnImageUrl + "/" + photo).into(photo_img);
    }

    /**
     * One-step guide overlay on card_view, with the button pinned bottom-right; hiding it saves
     * the flag that onCreate checks.
     */
    public void showSWNDetailsShowcase() {

        final RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        ViewTarget target = new ViewTarget(R.id.card_view, JE_View_SWN_Details.this);

        showcaseView = new ShowcaseView.Builder(JE_View_SWN_Details.this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0ab5\u0abf\u0a97\u0aa4\u0ab5\u0abe\u0ab0 \u0a8f\u0ab8/\u0aa1\u0aac\u0acd\u0ab2\u0acd\u0aaf\u0ac1/\u0a8f\u0aa8 \u0a8f\u0a95\u0acd\u0a9d\u0ac0\u0a95\u0aaf\u0ac1\u0ab6\u0aa8\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.ShowcaseTheme)
                .setShowcaseEventListener(JE_View_SWN_Details.this)
                .replaceEndButton(R.layout.button)
                .build();
        showcaseView.setButtonPosition(lps);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Saving "SWNDetails" as "true" stops the overlay on later launches; commit()
                // writes before returning.
                SharedPreferences myPrefs = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
                // get My preferences editor
                SharedPreferences.Editor editor = myPrefs.edit();
                //set value in editor
                editor.putString("SWNDetails", "true");
                //commit your values
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

        });

    }

    /**
     * Looks up the seven text views and the photo view that onCreate fills.
     */
    public void bindViews() {
        name_text = findViewById(R.id.name_text);
        mobileno_text = findViewById(R.id.mobileno_text);
        address_text = findViewById(R.id.address_text);
        gender_text = findViewById(R.id.gender_text);
        execution_text = findViewById(R.id.execution_text);
        reason_text = findViewById(R.id.reason_text);
        photo_img = findViewById(R.id.photo_img);
        swntype_text = findViewById(R.id.swntype_text);
    }

    /**
     * Empty callbacks required by OnShowcaseEventListener; the overlay's own listener saves the
     * flag.
     */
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
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    /**
     * The toolbar up arrow goes through onBackPressed to the list screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
