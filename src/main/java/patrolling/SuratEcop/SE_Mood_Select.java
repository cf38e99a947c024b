/*
 * Picks one entry at random from the mood string array, shows it, saves it under "Fever" in the
 * UserData preferences and moves on straight away. The isStartStop value decides the next screen:
 * "Start" leads to SE_Dashboard, anything else to SE_SocListFragment for duty type "Fix" or to
 * SE_View_Location.
 */
package patrolling.SuratEcop;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Random;

public class SE_Mood_Select extends Activity {
    public String[] options;
    public TextView feverLabel;
    public String selectedOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mood_select);
        options = getApplicationContext().getResources().getStringArray(R.array.mood);
        // nextInt needs a positive bound, so an empty mood array would throw here; with three
        // entries the index is 0, 1 or 2.
        int rand = new Random().nextInt(this.options.length);
        TextView view = (TextView) findViewById(R.id.tv_fever);
        selectedOption = this.options[rand];
        view.setText(selectedOption);
        SharedPreferences.Editor editor = getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
        editor.putString("Fever", view.getText().toString());
        Intent intent;
        // Sets isFeverCheck at start and isFeverCheckStop otherwise, so the screen that opens next
        // can see which check was done.
        if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("isStartStop", "").equals("Start")) {
            editor.putString("isFeverCheck", "True");
            intent = new Intent(getApplicationContext(), SE_Dashboard.class);
        } else {
            editor.putString("isFeverCheckStop", "True");
            if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")) {
                intent = new Intent(getApplicationContext(), SE_SocListFragment.class);
            } else {
                intent = new Intent(getApplicationContext(), SE_View_Location.class);
            }
        }
        // commit writes synchronously before startActivity, so the next screen reads the updated
        // flags; finish then removes this screen.
        editor.commit();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
