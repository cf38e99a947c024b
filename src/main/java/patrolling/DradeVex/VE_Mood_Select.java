/*
 * Picks one string at random from the moodBase array resource and displays it. It saves that
 * string under "Fever" in "UserData" and moves on without waiting for input. With "Start" stored
 * it sets isFeverCheck to "True" and opens the dashboard. Otherwise it sets isFeverCheckStop to
 * "True" and opens the location view or the society list depending on DutyType, the same routing
 * as VE_FeverCheck's back handling.
 */
package patrolling.DradeVex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Random;

public class VE_Mood_Select extends Activity {

    /**
     * Filled from R.array.moodBase in onCreate. It must not be empty, because Random.nextInt(0)
     * throws IllegalArgumentException.
     */
    public String[] temperatureReadings;
    public String selectedReading;
    public TextView moodText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vr_activity_fever_check3);

        TextView readingView = (TextView) findViewById(R.id.moodText);

        //Initializing the array of temperature readings from string resources
        temperatureReadings = getApplicationContext().getResources().getStringArray(R.array.moodBase);
        //Selecting one reading randomly
        selectedReading = temperatureReadings[new Random().nextInt(temperatureReadings.length)];
        //Displaying the reading on textview
        readingView.setText(selectedReading);

        SharedPreferences.Editor mSettings = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
        // The value is read back from the view, so it is the same string that was selected.
        mSettings.putString("Fever", readingView.getText().toString());

        Intent intent;
        if(getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("isStartStop", "").equals("Start"))
        {
            mSettings.putString("isFeverCheck", "True");
            intent = new Intent(getApplicationContext(), VE_Dashboard.class);
        }
        else{
            mSettings.putString("isFeverCheckStop", "True");
            if(!getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix"))
            {
                intent = new Intent(getApplicationContext(), VE_View_Location.class);
            }
            else
            {
                intent = new Intent(getApplicationContext(), VE_SocListFragment.class);
            }
        }
        // One commit writes Fever and the flag together, synchronously, before the next screen
        // starts.
        mSettings.commit();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finished right away so back navigation does not return to this screen.
        finish();
    }
}
