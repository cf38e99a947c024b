/*
 * Opens a list screen titled either as a tutorial or as notifications. It binds the list view and
 * prepares a loading dialog without showing it or loading any data. The back key and the up arrow
 * lead to the dashboard.
 */
package patrolling.DradeVex;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.sellelor.ActivityHelper;

public class VE_View_Notification extends AppCompatActivity
{
    public ListView notificationList;
    public Dialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_view_notification);

        // Expects a "From" extra on the launching intent; only the exact value "Tutorial" picks
        // the tutorial title, and any other value picks the notification title.
        if(getIntent().getStringExtra("From").equals("Tutorial"))
            getSupportActionBar().setTitle(R.string.title_tutorial);
        else
            getSupportActionBar().setTitle(R.string.title_notification);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initProgressDialog();
        initNotificationList();
    }

    @Override
    public void onBackPressed()
    {
        // CLEAR_TOP brings an existing dashboard forward with the screens above it removed before
        // this screen finishes.
        Intent intent = new Intent(getApplicationContext(),VE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id= item.getItemId();
        if (id==android.R.id.home)
        {
            onBackPressed();
        }
        // After handling the up arrow, the superclass decides the return value for every item.
        return super.onOptionsItemSelected(item);
    }

    public void initNotificationList()
    {
        this.notificationList = (ListView) findViewById(R.id.notification_list);
    }

    public void initProgressDialog()
    {
        // The dialog is configured here but not shown. requestWindowFeature precedes
        // setContentView, which the platform requires.
        progressDialog = new Dialog(VE_View_Notification.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.try_loading_dialog);
    }
}
