/*
 * Shows the website and phone number under an action bar with an up arrow. Tapping either view
 * passes that view's own trimmed text to another app, and both back and the up arrow return to
 * SE_Dashboard.
 */
package patrolling.SuratEcop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.sellelor.ActivityHelper;

/**
 * About the developers (the dashboard's llAbout tile): their website and phone number; a tap hands
 * off to the browser or the dialer.
 */
public class SE_AboutDevelopers extends AppCompatActivity {

    public TextView websiteView;
    public TextView phoneView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.se_activity_about_developers);
        getSupportActionBar().setTitle(getString(R.string.se_about_developers));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        websiteView = (TextView) findViewById(R.id.tvWebsite);
        phoneView = (TextView) findViewById(R.id.tvPhone);
        websiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address opened is exactly the view's trimmed text.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(websiteView.getText().toString().trim())));
            }
        });
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A tel: URI with ACTION_VIEW opens the dialer prefilled; any failure to start
                    // it is only printed.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneView.getText().toString().trim())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, SE_Dashboard.class);
        // If SE_Dashboard is already in the task, CLEAR_TOP closes the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so no menu selection falls through to the default handling.
        return true;
    }
}
