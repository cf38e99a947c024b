/*
 * Sets up a notifications screen with a title and an up arrow. The screen builds a transparent,
 * untitled progress dialog without showing it, and looks up the notification list view. Back and
 * the up arrow return to SE_Dashboard.
 */
package patrolling.SuratEcop;

import app.sellelor.ActivityHelper;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class SE_View_Notification extends AppCompatActivity {


    public ListView notificationList;
    public Dialog progressDialog;

    @Override
    public void onBackPressed() {
        // CLEAR_TOP reuses a dashboard already in the task and removes screens above it.
        Intent intent = new Intent(getApplicationContext(), SE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(SE_View_Notification.this);
        setContentView(R.layout.activity_view_notification);
        getSupportActionBar().setTitle(R.string.notifications);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initProgressDialog();
        initListView();

    }

    public void initProgressDialog() {
        progressDialog = new Dialog(SE_View_Notification.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // Must precede setContentView, since a window refuses feature requests once content
        // exists.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_progress_bar);
    }

    public void initListView() {
        // Runs after setContentView in onCreate, so the view exists in the inflated layout.
        notificationList = (ListView) findViewById(R.id.listView_notification);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Unlike the other screens, unhandled items are passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

}
