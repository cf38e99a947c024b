/*
 * Fills four text views and a photo from string extras of the Intent that opened this screen,
 * passing each value through shown() so that absent or "null" extras become blank. The photo is
 * loaded with Glide. Back or the up arrow returns to the suspicious-person list with CLEAR_TOP.
 */
package patrolling.SuratEcop;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.sellelor.ActivityHelper;

/**
 * One suspicious person of the list (SuspicionListAdapter), shown from the Intent's string extras.
 */
public class SE_View_Suspicustiion_Details extends AppCompatActivity {

    /**
     * Looked up once in onCreate and filled once there.
     */
    public TextView nameView, mobileView, genderView, descriptionView;
    public ImageView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.se_view_suspicustiion_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.se_view_suspicution_str));
        nameView = (TextView) findViewById(R.id.tvSuspiciousName);
        mobileView = (TextView) findViewById(R.id.tvSuspiciousMobile);
        genderView = (TextView) findViewById(R.id.tvSuspiciousGender);
        descriptionView = (TextView) findViewById(R.id.tvSuspiciousDescription);
        photoView = (ImageView) findViewById(R.id.ivSuspiciousPhoto);
        // An extra whose text is "null" is shown blank.
        nameView.setText(shown("Name"));
        mobileView.setText(shown("MobNo"));
        genderView.setText(shown("Gender"));
        descriptionView.setText(shown("Description"));
        // Without a photo the bundled default is shown, else the file of the upload folder.
        Glide.with(this).load(shown("Photo").isEmpty() ? (Object) R.drawable.profile_default : e.cop.master.ServerSetting.url(
                "https://patrol-portal.example/PatrolFiles/UploadedFiles/Suspicious/" + shown("Photo"))).into(photoView);
    }

    /**
     * Returns "" for a missing extra or for the literal text "null", else the extra unchanged. For
     * example, a Photo extra of "null" yields "", so the default drawable is shown.
     */
    public String shown(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null || value.equals("null") ? "" : value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Only the home arrow is handled; other items get the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // If the list screen is already in the task, CLEAR_TOP closes the screens above it.
        Intent i = new Intent(getApplicationContext(), SE_View_Suspicustion.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        super.onBackPressed();
    }
}
