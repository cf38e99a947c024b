/*
 * Plays a looping alert sound while the attendance request popup is open, using the "player" value
 * in UserData as a shared flag. onCreate starts the sound only when the flag is "Stop" or empty,
 * then sets it to "Start". The OK button, the up arrow, back, onStop and onDestroy each stop and
 * release the player and write "Stop", so the next popup can play again.
 */
package patrolling.DradeVex;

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

import app.sellelor.ActivityHelper;

public class VE_Attendance_popup extends AppCompatActivity {
	public ListView lv;
	public ArrayList<String> statusList = new ArrayList();
	public ArrayList<String> statusIDList = new ArrayList();
	public MediaPlayer player;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.init(this);
		setContentView(R.layout.ve_popup_attendance_request);

		getSupportActionBar().setTitle(getString(R.string.noti1));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		String play = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("player", "");
		// The flag keeps a second popup from starting another sound while one is marked "Start".
		if (play.equals("Stop") || play.equals("")) {
			SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
			editor.putString("player", "Start");
			editor.commit();
			// On a new instance player is still null, so this throws and is caught before the new
			// player is created.
			try {
				player.stop();
				player.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			player = MediaPlayer.create(this, R.raw.btrue);
			player.setLooping(true);
			player.setVolume(100, 100);
			player.start();
		}

		( findViewById(R.id.btnOk)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		try {
			// Several exit paths may run in turn; stopping an already released player throws, and
			// the catch lets the flag reset and navigation still happen.
			player.stop();
			player.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
		editor.putString("player", "Stop");
		editor.commit();

		// Back always ends on the dashboard, with FLAG_ACTIVITY_CLEAR_TOP.
		Intent intent = new Intent(getApplicationContext(), VE_Dashboard.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onDestroy() {
		try {
			player.stop();
			player.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
		editor.putString("player", "Stop");
		editor.commit();

		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen silences the sound and resets the "player" value so the next popup
		// can start its sound.
		try {
			player.stop();
			player.release();
		} catch (Exception e) {
		}
		SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
		editor.putString("player", "Stop");
		editor.commit();
    }
}
