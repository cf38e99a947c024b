/*
 * Makes three contact fields from the layout tappable: the website field opens a fixed address in
 * a viewer, the phone field hands its own displayed text to a dialer as a tel: URI, and the e-mail
 * field hands its text to a mail app as a mailto: URI. Back, from either the key or the action
 * bar's up arrow, returns to the dashboard screen.
 */
package patrolling.gandhidham.eps;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.sellelor.ActivityHelper;

/**
 * About screen of the Junagadh dashboard menu: the vendor's website, phone and e-mail.
 */
public class AboutDevelopers extends AppCompatActivity {
    /**
     * Assigned in onCreate; the phone and e-mail listeners read these views' text at tap time, so
     * the number and address come from the layout.
     */
    public TextView websiteView, phoneView, emailView;

    @Override
    public void onBackPressed() {
        Intent back = new Intent(AboutDevelopers.this, JE_Dashboard.class);
        // CLEAR_TOP reuses a dashboard already lower in the stack and drops the screens above it,
        // instead of stacking a new one.
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_je_about_developers);

        getSupportActionBar().setTitle(getString(R.string.title_about));
        // The up arrow enabled here is handled by onOptionsItemSelected, which routes it to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        websiteView = (TextView) findViewById(R.id.websiteid);
        phoneView = (TextView) findViewById(R.id.phoneid);
        emailView = (TextView) findViewById(R.id.emailid);

        websiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example")));
            }
        });
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed so stray spaces in the layout string stay out of the URI; if
                // no app can take the intent, the exception is printed rather than raised.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneView.getText().toString().trim())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        emailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailView.getText().toString().trim())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so any menu selection counts as handled here.
        return true;
    }
}
