/*
 * Runs a touch-driven scan screen. Pressing the finger image starts a three-second timer. If the
 * finger is still down when the timer fires, a scan line sweeps vertically while a result image
 * slides in, and the mood selection screen opens when the slide ends with the finger still down.
 * Lifting the finger at any point cancels the pending timer and clears both animations. The back
 * button and the on-screen back arrow reset the fever-check flags in the "UserData" preferences
 * and pick the next screen from the stored start/stop and duty type values.
 */
package patrolling.DradeVex;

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

public class VE_FeverCheck extends AppCompatActivity {

    /**
     * Holds the activity itself; it is used only to reach MODE_PRIVATE, which is a static constant
     * of Context.
     */
    public Context context = this;

    public ImageView fingerImage, scanLineImage, resultImage;
    public TextView statusText;
    /**
     * Both animations are rebuilt on each scan inside the delayed runnable and kept in fields so
     * they outlive it.
     */
    public Animation verticalScanAnimation, horizontalResultAnimation;
    @Override
    public void onBackPressed() {
        // Both fever-check flags are reset before leaving, so leaving by back never leaves either
        // one set to "True"; VE_Mood_Select is where one of them is set after a scan. commit()
        // writes synchronously, so the next screen reads the reset values.
        SharedPreferences.Editor mSettings = getSharedPreferences("UserData", context.MODE_PRIVATE).edit();
        mSettings.putString("isFeverCheck", "False");
        mSettings.putString("isFeverCheckStop", "False");
        mSettings.commit();
        Intent intent;
        // With "Start" stored the dashboard opens; otherwise a DutyType of "Fix" opens the society
        // list, and any other value, including a missing one (default ""), opens the location
        // view. VE_Mood_Select uses the same routing.
        if(getSharedPreferences("UserData", context.MODE_PRIVATE).getString("isStartStop", "").equals("Start"))
        {
            intent = new Intent(getApplicationContext(), VE_Dashboard.class);
        }
        else{
            if(!getSharedPreferences("UserData", context.MODE_PRIVATE).getString("DutyType", "").equals("Fix"))
            {
                intent = new Intent(getApplicationContext(), VE_View_Location.class);
            }
            else
            {
                intent = new Intent(getApplicationContext(), VE_SocListFragment.class);
            }
        }

        // CLEAR_TOP makes an existing copy of the target in the task come forward, with the
        // activities above it finished, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(VE_FeverCheck.this);
        setContentView(R.layout.activity_ve__fever_check);

        // The action bar is hidden, so navigation back relies on the layout's own back arrow wired
        // below.
        getSupportActionBar().hide();

        //Preventing keyboard pop up on activity launch
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The layout's back arrow reuses onBackPressed so both exits share the flag reset and
        // routing.
        findViewById(R.id.imagecompassBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Initialize the views
        resultImage = findViewById(R.id.image2);
        scanLineImage = findViewById(R.id.image3);

        fingerImage = findViewById(R.id.image1);
        statusText = findViewById(R.id.scanText);


        // get screen size so that the animations will adjust according to the screen size
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Single-element arrays let the anonymous listener, runnable and animation callback share
        // mutable state, since they can only capture effectively final locals. scanning is read by
        // both the delayed runnable and the animation end callback; pendingScan keeps the runnable
        // so a later ACTION_UP can cancel it.
        Boolean[] scanning = {Boolean.FALSE};
        Runnable[] pendingScan = {null};
        // Set on touch listener for the scanner
        fingerImage.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Only one of the two action checks can match a given event. Lifting sets scanning
                // to false first, so even if the runnable has already run, the result animation's
                // end callback sees false and does not open the mood screen.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // stop the scan action when finger is lifted
                    scanning[0] = false;
                    // This removes the runnable only if it has not run yet; if it already started
                    // the animations, the clearAnimation calls below stop them instead.
                    scanLineImage.removeCallbacks(pendingScan[0]);
                    statusText.setText("Put your finger on the finger position and wait a second...");
                    // Because the animations fill after, clearing them is what returns the views
                    // from their end offsets. scanning is already false, so any end callback does
                    // not open the mood screen.
                    scanLineImage.clearAnimation();
                    resultImage.clearAnimation();
                }

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Start scanning if finger is touching the scanner
                    statusText.setText("Scanning...");
                    // Timing example: finger down at 0 s, the runnable fires at 3 s and the result
                    // slide takes 6 s, so the mood screen opens at about 9 s if the finger stays
                    // down. The vertical sweep plays 3 times at 2 s each, so it also ends at about
                    // 9 s.
                    scanning[0] = true;
                    // wait 3 seconds to simulate scanning
                    pendingScan[0] = new Runnable() {
                        @Override
                        public void run() {
                            // scan only if the finger is still on the scanner
                            if (scanning[0]) {

                                // Set scanLine image visibility
                                scanLineImage.setVisibility(View.VISIBLE);
                                // scan vertically
                                verticalScanAnimation = new TranslateAnimation(0, 0, fingerImage.getY() + 100,
                                        fingerImage.getY() + scanLineImage.getHeight() + 450);
                                //  set animation duration
                                verticalScanAnimation.setDuration(2000);
                                // The sweep moves from fingerImage Y + 100 to fingerImage Y + scan
                                // line height + 450, as offsets from the line's own layout
                                // position. For example, Y 200 and height 10 give 300 to 660 px.
                                // Fill-after holds the last offset after the final of the three
                                // plays, which comes from a repeat count of 2.
                                verticalScanAnimation.setFillAfter(true);
                                // the animation will play 3 times
                                verticalScanAnimation.setRepeatCount(2);

                                // play animation
                                scanLineImage.startAnimation(verticalScanAnimation);

                                // The result image is shown only once a scan really starts, after
                                // the 3 s wait with the finger still down.
                                resultImage.setVisibility(View.VISIBLE);
                                // slide the result image in horizontally
                                horizontalResultAnimation = new TranslateAnimation(-500,0, 0,
                                        0);

                                //  set animation duration
                                horizontalResultAnimation.setDuration(6000);
                                // The slide starts 500 px left of the image's layout position and
                                // ends at it over 6 s; fill-after keeps it there.
                                horizontalResultAnimation.setFillAfter(true);
                                // the animation will play once
                                horizontalResultAnimation.setRepeatCount(0);

                                horizontalResultAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    // scanning is checked again here because the finger can be
                                    // lifted during the 6 s slide.
                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Open the mood screen if the finger is still on the scanner
                                        if (scanning[0]) {
                                            // This activity is not finished here; VE_Mood_Select
                                            // does its own navigation with CLEAR_TOP.
                                            Intent moodSelectIntent = new Intent(VE_FeverCheck.this, VE_Mood_Select.class);
                                            startActivity(moodSelectIntent);
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                // play animation
                                resultImage.startAnimation(horizontalResultAnimation);

                            }
                        }
                    };
                    // Posting on scanLineImage runs the check on the UI thread after 3000 ms, and
                    // lets the same view's removeCallbacks cancel it on ACTION_UP.
                    scanLineImage.postDelayed(pendingScan[0], 3000);

                }

                // Returning true consumes the event. A touch listener that returned false for
                // ACTION_DOWN would not receive the later ACTION_UP of the same gesture.
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // With a single case there is no break, so control continues to the superclass
                // call after going back.
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
