/*
 * Shows an About screen with three tappable text views: the website opens a browser, and the phone
 * and email views open a dialer or mail composer filled with their own displayed text. Both the
 * back key and the action-bar up button return to the dashboard.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class GE_AboutDevelopers extends AppCompatActivity {
    public TextView websiteView, phoneView, emailView;
    /**
     * Holds the trimmed text of whichever contact view was tapped last.
     */
    public String selectedContact;

    @Override
    public void onBackPressed() {
        Intent back=new Intent(GE_AboutDevelopers.this,GE_Dashboard.class);
        // If the dashboard is already in the task, the activities above it are cleared instead of
        // a new copy being stacked.
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.ge_activity_about_developers);

        getSupportActionBar().setTitle(getString(R.string.title_about));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        websiteView=(TextView)findViewById(R.id.websiteid);
        phoneView=(TextView)findViewById(R.id.phoneid);
        emailView=(TextView)findViewById(R.id.emailid);

        websiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(intent);
            }
        });

        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The tapped view's own text is the number, trimmed so that surrounding spaces
                    // do not reach the tel: URI.
                    selectedContact=phoneView.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" +selectedContact));
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        emailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    selectedContact=emailView.getText().toString().trim();
                    // SENDTO with a mailto: URI limits the choice to email apps and fills the
                    // recipient.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" +selectedContact));
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

        }
   // Returning true for every item marks all menu selections as handled.
   return true;
    }
}
