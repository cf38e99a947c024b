/*
 * Hub for beat patrolling. Its buttons switch the stored language flag and rebuild the screen,
 * open the hotel and missing-person lists directly, or open a small add-or-view dialog for
 * suspicion reports and vehicle checks. Each navigation starts the target with CLEAR_TOP and
 * finishes this screen, and back or the home arrow returns to the dashboard. The two dialog
 * builders have the same shape and differ only in their layout and their pair of target screens.
 */
package patrolling.SuratEcop;

import app.sellelor.ActivityHelper;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class SE_Beat_Patrolling_Dashboard extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        ActivityHelper.init(this);
        setContentView(R.layout.activity_se__beat__patrolling__dashboard);

        getSupportActionBar().setTitle(R.string.title_beat_Patrolling);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        findViewById(R.id.btn_Gujarati).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores the choice in LoginData, written by both commit() and apply(). recreate()
                // then rebuilds the activity, so onCreate runs again, starting with
                // ActivityHelper.init.
                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                editor.putBoolean("is_Gujarati", true);
                editor.commit();
                editor.apply();
                recreate();

            }
        });
        findViewById(R.id.btn_English).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = getSharedPreferences("LoginData", MODE_PRIVATE).edit();
                // Works like the Gujarati button, with the flag set to false.
                editor.putBoolean("is_Gujarati", false);
                editor.commit();
                editor.apply();
                recreate();
            }
        });

        findViewById(R.id.btn_Suspicustion).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SE_Beat_Patrolling_Dashboard.this.showSuspicionDialog();
            }
        });

        findViewById(R.id.btn_VehicleCheck).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SE_Beat_Patrolling_Dashboard.this.showVehicleCheckDialog();
            }
        });

        findViewById(R.id.btn_Hotel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opened directly, with no add-or-view choice.
                Intent intent = new Intent(getApplicationContext(), SE_ViewHotelActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.btn_MissingPerson).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SE_ViewMissingPersonActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Builds a new dialog on each tap. Each option opens its screen, finishes this dashboard and
     * then dismisses the dialog.
     */
    public void showSuspicionDialog() {

        final Dialog dialog = new Dialog(this);
        // Outside touches do not dismiss the dialog; setCancelable is left unchanged, so the back
        // key still can.
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // requestWindowFeature must come before setContentView; the transparent background set
        // above leaves only the layout visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_add_or_view);

        // Both views belong to the dialog's layout, so findViewById is called on the dialog and
        // not on the activity.
        final LinearLayout ll_Add = (LinearLayout) dialog.findViewById(R.id.ll_Add);
        LinearLayout ll_View = (LinearLayout) dialog.findViewById(R.id.ll_View);

        ll_Add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SE_Add_Suspicustion.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                // The dialog is dismissed so that its window does not outlive the finishing
                // activity.
                dialog.dismiss();
            }
        });

        ll_View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SE_View_Suspicustion.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Built the same way as showSuspicionDialog, but with the vehicle layout and the vehicle-check
     * add and view screens.
     */
    public void showVehicleCheckDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_add_or_view_vehicle);

        final LinearLayout ll_Add = (LinearLayout) dialog.findViewById(R.id.ll_Add);
        LinearLayout ll_View = (LinearLayout) dialog.findViewById(R.id.ll_View);

        ll_Add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SE_Add_Vehicle_Check.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        ll_View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SE_View_Vehicle_Check.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back always returns to the dashboard rather than to the previous screen in the stack.
        Intent intent = new Intent(getApplicationContext(), SE_Dashboard.class);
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
        // Every item is reported as handled; only the home arrow triggers back.
        return true;
    }
}
