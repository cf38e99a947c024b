/*
 * Shows an attendance alert that plays a looping sound until the user leaves the screen. A
 * "player" string in the UserData preferences guards the start: onCreate starts playback only when
 * the flag is "Stop" or empty. Back, onStop and onDestroy each stop and release the player and
 * write "Stop". The skip button and the home arrow both go through onBackPressed, which returns to
 * the dashboard.
 */
package patrolling.SuratEcop;

import app.sellelor.ActivityHelper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class SE_Attendance_popup extends AppCompatActivity {

    public ListView listView;
    public ArrayList<String> arrayList = new ArrayList<>();
    public ArrayList<String> imageList = new ArrayList<>();
    /**
     * Created only when onCreate starts playback; otherwise it stays null, and each stop/release
     * call below throws into its catch.
     */
    public MediaPlayer mp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_se_attendance_popup);

        getSupportActionBar().setTitle(getString(R.string.title_Attendance_System));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The "player" flag keeps the sound from starting twice. It is "Start" while playing and
        // reset to "Stop" on back, in onStop and in onDestroy. If it is left at "Start", this screen opens
        // silent.
        if ((getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("player", "").equals("Stop")) || ((getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("player", "").equals("")))) {
            // commit() writes synchronously, so the flag is stored before the sound starts.
            SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
            editor.putString("player", "Start");
            editor.commit();

            try {
                // Stops any earlier player held by this instance. On a new instance mp is still
                // null, so the call throws and the catch lets setup continue.
                mp.stop();
                mp.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mp = MediaPlayer.create(this, R.raw.fahhh);
            // Looping keeps the sound going until one of the exit paths stops it.
            mp.setLooping(true);
            mp.setVolume(100, 100);
            mp.start();
        }

        findViewById(R.id.btn_Skip).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SE_Attendance_popup.this.onBackPressed();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen, even without pressing back, stops the sound and resets the flag, so
        // a later onCreate plays the sound again.
        try {
            mp.stop();
            mp.release();
        } catch (Exception e) {
        }
        SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
        editor.putString("player", "Stop");
        editor.commit();
    }

    @Override
    public void onDestroy() {
        // The player may already have been released by onStop or by back; the catch absorbs the
        // resulting failure, and the flag is written regardless.
        try {
            mp.stop();
            mp.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
        editor.putString("player", "Stop");
        editor.commit();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            mp.stop();
            mp.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
        editor.putString("player", "Stop");
        editor.commit();
        // The player is released and the flag reset before going to the dashboard.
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
        return super.onOptionsItemSelected(item);
    }
}
