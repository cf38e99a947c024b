/*
 * Shows the developers' contact screen: tapping the website line opens a browser, and tapping any
 * of the three phone lines hands its text to the dialer as a tel: URI. The back button and the
 * action-bar up arrow take the same route back to the dashboard. The views are looked up in
 * onCreate before their listeners are attached, and the stored user id is read last.
 */
package patrolling.DradeVex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.sellelor.ActivityHelper;

public class VE_AboutDevelopers extends AppCompatActivity {

    public TextView websiteView;
    public TextView phoneView1;
    public TextView phoneView2;
    public TextView phoneView3;

    /**
     * Last number tapped, trimmed; all three phone listeners write it and each tap overwrites it.
     */
    public String selectedPhone;
    public String userId;

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings back an existing dashboard and drops the activities stacked above it
        // instead of adding another copy.
        Intent dashboardIntent = new Intent(this, VE_Dashboard.class);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboardIntent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.init(this);

        setContentView(R.layout.activity_ecop_about_developers);

        getSupportActionBar().setTitle(getString(R.string.AboutTheDevelopers));
        // Makes the up arrow appear; its taps arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        websiteView = (TextView) findViewById(R.id.website);
        phoneView1 = (TextView) findViewById(R.id.phone1);
        phoneView2 = (TextView) findViewById(R.id.phone2);
        phoneView3 = (TextView) findViewById(R.id.phone3);

        websiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developers.example"));
                startActivity(browserIntent);
            }
        });

        // Tapping a phone number opens it in the dialer
        phoneView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The text is trimmed so the URI carries no spaces, e.g. " 12345 " becomes
                    // "tel:12345".
                    selectedPhone = phoneView1.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + selectedPhone));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        phoneView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    selectedPhone = phoneView2.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + selectedPhone));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        phoneView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    selectedPhone = phoneView3.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + selectedPhone));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        SharedPreferences prefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // When no login has stored UserId, the empty string is used instead.
        userId = prefs.getString("UserId", "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returning true for any item marks it handled, even though only home triggers an action.
        return true;
    }
}
