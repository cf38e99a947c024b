/*
 * Shows an about screen whose three text views act as links. One opens a fixed web address in a
 * viewer, and the other two dial whatever number their own text currently holds. Back navigation,
 * whether from the system button or the menu icon, returns to the dashboard.
 */
package patrolling.JamnagarEcop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class Jam_AboutDevelopers extends Activity {

    public TextView websiteView;
    public TextView phoneView;
    public TextView altPhoneView;
    /**
     * Holds the trimmed text of the phone view tapped last; each tap overwrites it before dialing.
     */
    public String selectedNumber;

    @Override
    public void onBackPressed() {

        // If a dashboard is already in the task, CLEAR_TOP closes the activities above it instead
        // of stacking a new copy.
        Intent dashboardIntent = new Intent(Jam_AboutDevelopers.this, Jam_Dashboard.class);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboardIntent);
        finish();

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jam_aboutdevelopers);
        websiteView = (TextView) findViewById(R.id.aboutDevelopersTextView2);
        phoneView = (TextView) findViewById(R.id.aboutDevelopersTextView3);
        altPhoneView = (TextView) findViewById(R.id.aboutDevelopersTextView4);


        // set click listeners
        websiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://devstudio.example"));
                startActivity(intent);
            }
        });

        findViewById(R.id.layoutMenuIcon).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The menu icon reuses the back path, so it also goes to the dashboard rather than
                // just closing this screen.
                onBackPressed();
            }
        });

        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                    // rather than placing the call; trimming drops surrounding whitespace, so "
                    // 12345 " becomes tel:12345.
                    selectedNumber = phoneView.getText().toString().trim();
                    Intent navIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + selectedNumber));
                    startActivity(navIntent);
                } catch (Exception e) {
                    // Any failure, such as no app able to handle the intent, is only printed, so
                    // the tap then does nothing visible.
                    e.printStackTrace();
                }
            }
        });

        altPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    selectedNumber = altPhoneView.getText().toString().trim();
                    Intent navIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + selectedNumber));
                    startActivity(navIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
