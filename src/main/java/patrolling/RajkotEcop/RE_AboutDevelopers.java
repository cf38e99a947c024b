/*
 * Wires three text views of the layout to outside apps. One opens a fixed web address in a
 * browser, and the other two dial the number shown in their own text. Back, and the menu icon
 * through it, return to RE_Dashboard.
 */
package patrolling.RajkotEcop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * About screen of the Rajkot module (opened from RE_Dashboard): its text views open the website
 * or the dialer.
 */
public class RE_AboutDevelopers extends Activity {

    public TextView websiteView;
    public TextView phoneView;
    public TextView altPhoneView;
    /**
     * Holds the number last tapped; each tap overwrites it before dialing.
     */
    public String selectedNumber;

    @Override
    public void onBackPressed() {

        Intent dashboardIntent = new Intent(RE_AboutDevelopers.this, RE_Dashboard.class);
        // If RE_Dashboard is already in the task, CLEAR_TOP closes the screens above it.
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboardIntent);
        finish();

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_aboutdevelopers);
        websiteView = (TextView) findViewById(R.id.aboutDevelopersTextView2);
        phoneView = (TextView) findViewById(R.id.aboutDevelopersTextView3);
        altPhoneView = (TextView) findViewById(R.id.aboutDevelopersTextView4);


        // set click listeners
        websiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web address is fixed here, not read from websiteView's text.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://devstudio.example"));
                startActivity(intent);
            }
        });

        // The menu icon acts exactly like the back key.
        findViewById(R.id.layoutMenuIcon).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The number comes from the view's trimmed text, so changing the layout text
                    // changes what is dialed.
                    selectedNumber = phoneView.getText().toString().trim();
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it
                    // does not place the call.
                    Intent navIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + selectedNumber));
                    startActivity(navIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        altPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Works like the first number, reading the second view's text.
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
