/*
 * Drives a press-and-hold scan screen using only touch timing and animations. Holding the
 * fingerprint button for 3 seconds starts a repeating scan-line animation and a 6-second logo
 * slide, and if the finger is still down when the slide ends, the mood selection screen opens.
 * Releasing resets the prompt and stops both animations. Back and skip write both fever check
 * flags as "False" to "UserData", then pick the next screen from the stored start/stop state and
 * duty type.
 */
package patrolling.SuratEcop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.sellelor.ActivityHelper;

public class SE_FeverCheck extends AppCompatActivity {
    public Context context = this;
    public Animation scanAnimation, slideAnimation;
    public ImageView fingerprintButton;
    public ImageView logoImage, scanImage;
    public TextView statusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.init(this);

        setContentView(R.layout.se_feverchk);

        getSupportActionBar().hide();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        logoImage = findViewById(R.id.main_logo);
        scanImage = findViewById(R.id.scan);
        fingerprintButton = findViewById(R.id.fingerprintButton);
        statusText = findViewById(R.id.status);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // One-element arrays let the touch listener and delayed runnable share mutable state:
        // scanning is true while the finger is down, and pressCount grows with each press so a
        // runnable can tell whether it belongs to the current press.
        final Boolean[] scanning = {false};
        final int[] pressCount = {0};

        fingerprintButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On release or cancel, any pending runnable or running slide sees scanning as
                // false and does nothing.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    scanning[0] = false;
                    statusText.setText("Put your finger on the finger position and wait a second...");
                    scanImage.clearAnimation();
                    logoImage.clearAnimation();
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    statusText.setText("Scanning...");
                    scanning[0] = true;
                    // Example: press at 0 s (count 1), release at 1 s, press again at 2 s (count
                    // 2); the first runnable fires at 3 s, sees 1 ≠ 2 and skips, and the second
                    // fires at 5 s.
                    pressCount[0]++;
                    final int thisPress = pressCount[0];

                    scanImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scanning[0] && thisPress == pressCount[0]) {

                                scanImage.setVisibility(View.VISIBLE);

                                // Moves the scan line vertically between offsets taken from the
                                // button's y: with y = 200 and a 50 px image it goes from 300 to
                                // 700; repeat count 2 plays it three times, 6 seconds in total.
                                scanAnimation = new TranslateAnimation(0, 0, fingerprintButton.getY() + 100, fingerprintButton.getY() + scanImage.getHeight() + 450);
                                scanAnimation.setDuration(2000L);
                                scanAnimation.setFillAfter(true);
                                scanAnimation.setRepeatCount(2);
                                scanImage.startAnimation(scanAnimation);

                                logoImage.setVisibility(View.VISIBLE);
                                // The logo slides in from 500 px left, once, over 6 seconds, and
                                // fillAfter keeps it at its end position.
                                slideAnimation = new TranslateAnimation(-500, 0, 0, 0);
                                slideAnimation.setDuration(6000L);
                                slideAnimation.setFillAfter(true);
                                slideAnimation.setRepeatCount(0);

                                slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {

                                        // Moves on only if the finger is still down when the slide
                                        // finishes.
                                        if (scanning[0]) {
                                            Intent intent = new Intent(SE_FeverCheck.this, SE_Mood_Select.class);
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                                logoImage.startAnimation(slideAnimation);
                            }
                        }
                    }, 3000L);
                }
                // Consuming every event, including ACTION_DOWN, makes the view receive the later
                // UP or CANCEL for the same gesture.
                return true;
            }

        });
    }

    @Override
    public void onBackPressed() {

        SharedPreferences sharedPreferences = getSharedPreferences("UserData", MODE_PRIVATE);
        SharedPreferences.Editor myedit = sharedPreferences.edit();

        myedit.putString("isFeverCheck", "False");
        myedit.putString("isFeverCheckStop", "False");
        // commit writes synchronously, so the flags are saved before the next screen starts.
        myedit.commit();

        Intent intent;

        // "Start" leads to the dashboard; otherwise DutyType "Fix" leads to SE_SocListFragment and
        // any other value, including a missing one, leads to SE_View_Location.
        if (getSharedPreferences("UserData", MODE_PRIVATE).getString("isStartStop", "").equals("Start")) {
            intent = new Intent(getApplicationContext(), SE_Dashboard.class);
        } else {
            if (!getSharedPreferences("UserData", MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                intent = new Intent(getApplicationContext(), SE_View_Location.class);
            } else {
                intent = new Intent(getApplicationContext(), SE_SocListFragment.class);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reuses the back path, so the flags are reset there too.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }
}
