/*
 * Lets the user pick one of six cities, then hands off to that city's splash screen. On later
 * launches, a stored AppCity value in the UserData preferences that names a known city makes
 * onCreate start that splash directly. Otherwise the spinner lists the cities and the confirm
 * button does the work. Confirming enables the chosen city's launcher component and disables the
 * six other components, saves the choice under AppCity, and opens the matching splash. A two-step
 * ShowcaseView guide, first over the spinner and then over the button, keeps running until the
 * ShowcaseData key SelectDistrict holds "true".
 */
package patrolling.gandhidham.eps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.amlcurran.showcaseview.ShowcaseView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import patrolling.JamnagarEcop.Jam_Splash;
import patrolling.RajkotEcop.RE_Splash;
import patrolling.SuratEcop.SE_Splash;
import patrolling.DradeVex.VE_Splash;
import patrolling.gandhidham_new.GE_Splash;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

/**
 * Implements OnShowcaseEventListener so the activity can be handed to each ShowcaseView builder.
 * Its own four callbacks are empty, and the guide's real behaviour lives in the anonymous
 * listeners set after each build.
 */
public class ECop_Select_City extends AppCompatActivity implements OnShowcaseEventListener {

    /**
     * Bound in initViews. It stays null until that call, so nothing may touch it before onCreate
     * has set the layout.
     */
    public Spinner citySpinner;
    /**
     * Spinner position maps one-to-one onto this list: index 0 is the "select your city" prompt
     * and indexes 1 to 6 are the cities in the order onCreate adds them.
     */
    public ArrayList<String> cityNames = new ArrayList<>();
    /**
     * Starts empty and is changed only by onItemSelected when a city row is picked. The confirm
     * handler guards on the spinner position, not on this value.
     */
    public String selectedCity = "";

    public Button confirmButton;

    /**
     * Holds whichever guide step was built last: the spinner step first, then the button step,
     * which overwrites it.
     */
    public ShowcaseView showcaseView;

    /**
     * Filled in onCreate: its keys are string resources, which the activity can read only once it
     * is attached (a field initializer runs in the constructor, before that).
     */
    public Map<String, String> cityComponentMap;

    /**
     * The seven component names, with the Main entry first, are the same seven that the confirm
     * handler enables or disables one by one.
     */
    public final List<String> cityClassNames = Arrays.asList(
            "e.cop.master.ECop_Select_CityMain",
            "e.cop.master.ECop_Select_CityJunagadh",
            "e.cop.master.ECop_Select_CityJamnagar",
            "e.cop.master.ECop_Select_CityGandhidham",
            "e.cop.master.ECop_Select_CityRajkot",
            "e.cop.master.ECop_Select_CitySurat",
            "e.cop.master.ECop_Select_CityValsad"
    );


    /**
     * Must run after setContentView(R.layout.city_select_layout), which onCreate does just before
     * calling it. Otherwise findViewById finds neither view.
     */
    public void initViews() {
        citySpinner = (Spinner) findViewById(R.id.cityspinner);
        confirmButton = (Button) findViewById(R.id.ConfirmButton);
    }

    /**
     * Second and last step of the guide. Its onShowcaseViewDidHide callback stores the flag that
     * stops the guide from appearing on later launches.
     */
    public void showButtonShowcase() {
        // Places the showcase's end button at the bottom right of its RelativeLayout parent. The
        // params only take effect through setButtonPosition after build().
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The ViewTarget resolves R.id.ConfirmButton from this activity, so the layout must
        // already be set when this step is built.
        ViewTarget showcaseTarget = new ViewTarget(R.id.ConfirmButton, ECop_Select_City.this);
        // The builder registers the activity itself as listener, whose callbacks do nothing. The
        // end-button text is the button step's own hint.
        showcaseView = new ShowcaseView.Builder(ECop_Select_City.this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("ડસિટી સિલેક્ટ કરીને સબમિટ બટન પર ક્લિક કરો.")
                .setStyle(2131886380)
                .setShowcaseEventListener(ECop_Select_City.this)
                .replaceEndButton(2131493245)
                .build();
        showcaseView.setButtonPosition(lps);
        // This listener is attached after build and carries the only behaviour of the step:
        // writing the flag once the overlay has finished hiding.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Remember that the guide has been shown
                SharedPreferences Prefs=getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=Prefs.edit();
                editor.putString("SelectDistrict", "true");
                // commit writes synchronously. onCreate reads this key with an empty default and
                // shows the guide for any value other than "true", so only this line stops it.
                editor.commit();

            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            }
        });
    }

    /**
     * First step of the guide. It points at the spinner and, through its onShowcaseViewDidHide
     * callback, starts the button step.
     */
    public void showSpinnerShowcase() {
        // Same bottom-right placement of the end button as in the button step, so both steps look
        // alike.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Targets the spinner by id, so like the button step it needs the layout already inflated.
        ViewTarget showcaseTarget = new ViewTarget(R.id.cityspinner, ECop_Select_City.this);
        showcaseView = new ShowcaseView.Builder(ECop_Select_City.this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("અહીં તમારી જે સિટી હોય તે સિલેક્ટ કરવાની રહેશે.")
                .setStyle(2131886380)
                .setShowcaseEventListener(ECop_Select_City.this)
                .replaceEndButton(2131493245)
                .build();
        showcaseView.setButtonPosition(lps);
        // Replaces the builder-supplied activity listener for this step; the did-hide callback is
        // what chains the two steps together.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // The flag is only written in the button step's onShowcaseViewDidHide, so the guide
                // keeps appearing on launch until that step reaches it.
                showButtonShowcase();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            }
        });
    }

    /**
     * Order of steps: build the city map, hide the action bar, inflate the layout and bind views,
     * start the guide if its flag is unset, forward to a stored city's splash if one matches, then
     * fill the spinner and wire the spinner and button listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Double-brace initialisation creates an anonymous HashMap subclass with six entries,
        // keyed by the displayed city text and mapped to component names. The Main component has
        // no entry.
        cityComponentMap = new HashMap<String, String>() {{
            put(getString(R.string.Junagadh), "e.cop.master.ECop_Select_CityJunagadh");
            put(getString(R.string.Jamnagar), "e.cop.master.ECop_Select_CityJamnagar");
            put(getString(R.string.gandhidham), "e.cop.master.ECop_Select_CityGandhidham");
            put(getString(R.string.rajkot), "e.cop.master.ECop_Select_CityRajkot");
            put(getString(R.string.Surat), "e.cop.master.ECop_Select_CitySurat");
            put(getString(R.string.Valsad), "e.cop.master.ECop_Select_CityValsad");
        }};
        // getSupportActionBar returns null when the theme provides no action bar, so this call
        // depends on the activity's theme having one.
        getSupportActionBar().hide();
        setContentView(R.layout.city_select_layout);

        initViews();

        // The guide check runs before the stored-city redirect, so on a first launch with a stored
        // city both the guide and the redirect can start.
        SharedPreferences settings = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
        String showcase = settings.getString("SelectDistrict", "");
        if (!showcase.equals("true")) {
            showSpinnerShowcase();
        }

        // AppCity is written by the confirm handler. An empty or unmatched value falls through
        // every branch and leaves the picker on screen. For example, a stored "Rajkot" takes the
        // fourth branch and opens RE_Splash.
        if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("AppCity", "").equals("Junagadh")) {
            Intent splashIntent = new Intent(getApplicationContext(), JE_Splash.class);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(splashIntent);
            // finish() does not return from onCreate, so the spinner and listener setup below
            // still runs on the finishing activity after any redirect.
            finish();
        }
        else if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("AppCity", "").equals("Jamnagar")) {
            Intent splashIntent = new Intent(getApplicationContext(), Jam_Splash.class);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(splashIntent);
            finish();
        }
        else if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("AppCity", "").equals("Gandhidham")) {
            Intent splashIntent = new Intent(getApplicationContext(), GE_Splash.class);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(splashIntent);
            finish();
        }
        else if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("AppCity", "").equals("Rajkot")) {
            Intent splashIntent = new Intent(getApplicationContext(), RE_Splash.class);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(splashIntent);
            finish();
        }
        else if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("AppCity", "").equals("Surat")) {
            Intent splashIntent = new Intent(getApplicationContext(), SE_Splash.class);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(splashIntent);
            finish();
        }
        else if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("AppCity", "").equals("Valsad")) {
            Intent splashIntent = new Intent(getApplicationContext(), VE_Splash.class);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(splashIntent);
            finish();
        }

        // The prompt goes first so that position 0 means "nothing chosen", which the confirm
        // handler checks.
        cityNames.add(getString(R.string.select_your_city));
        cityNames.add(getString(R.string.Junagadh));
        cityNames.add(getString(R.string.Jamnagar));
        cityNames.add(getString(R.string.gandhidham));
        cityNames.add(getString(R.string.rajkot));
        cityNames.add(getString(R.string.Surat));
        cityNames.add(getString(R.string.Valsad));

        // The adapter is built over cityNames itself, rendering each row with
        // R.layout.spinner_dropdown. Its rows therefore follow the list order set just above.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown, cityNames);
        citySpinner.setAdapter(arrayAdapter);
        // When the prompt at position 0 is selected, no branch matches, so selectedCity keeps
        // whatever city was picked before.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Each branch assigns the same text it compared, so for positions 1 to 6 the net
                // effect is selectedCity = cityNames.get(position). For example, position 4 gives
                // the R.string.rajkot text.
                if (cityNames.get(position).equals(getString(R.string.Junagadh))) {
                    selectedCity = getString(R.string.Junagadh);
                } else if (cityNames.get(position).equals(getString(R.string.Jamnagar))) {
                    selectedCity = getString(R.string.Jamnagar);
                } else if (cityNames.get(position).equals(getString(R.string.gandhidham))) {
                    selectedCity = getString(R.string.gandhidham);
                } else if (cityNames.get(position).equals(getString(R.string.rajkot))) {
                    selectedCity = getString(R.string.rajkot);
                } else if (cityNames.get(position).equals(getString(R.string.Surat))) {
                    selectedCity = getString(R.string.Surat);
                } else if (cityNames.get(position).equals(getString(R.string.Valsad))) {
                    selectedCity = getString(R.string.Valsad);
                }
            }

            // Nothing to reset here; selectedCity simply keeps its last value.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Runs the whole switch-over in one click: component states first, then the stored
        // AppCity, then the splash launch.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Position 0 is the prompt row. The toast is shown with ToastHelper's error type
                // and nothing else changes.
                if (citySpinner.getSelectedItemPosition() == 0) {
                    ToastHelper.show(getApplicationContext(), getString(R.string.pleast_select_any_module), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                } else {

                    // Logs the chosen text at error level under the tag "TAG", which makes it easy
                    // to compare against the literals used for the splash choice below.
                    Log.e("TAG", "onClick:StrCity " + selectedCity);

                    // Enable the launcher alias of the chosen city and disable all others
                    if (selectedCity.equals(getString(R.string.Junagadh))) {
                        // The chosen component is enabled outside the try block, so a failure here
                        // propagates. A failure among the disables below skips only the remaining
                        // disables and prints its stack trace. DONT_KILL_APP keeps the running
                        // process alive while the states change.
                        getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityJunagadh"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                        try {
                            // The Main component is disabled along with the five other cities, so
                            // once a city is confirmed only that city's component stays enabled.
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityMain"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityJamnagar"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityGandhidham"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityRajkot"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CitySurat"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityValsad"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    //Jamnagar
                    else if (selectedCity.equals(getString(R.string.Jamnagar))) {
                        // Same pattern for Jamnagar: enable its component first, then disable Main
                        // and the five other cities inside the try.
                        getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityJamnagar"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                        try {
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityMain"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityJunagadh"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityGandhidham"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityRajkot"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CitySurat"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityValsad"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                    } else if (selectedCity.equals(getString(R.string.gandhidham))) {
                        // Same pattern for Gandhidham: its component is enabled, and the other six
                        // are disabled in the try.
                        getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityGandhidham"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                        try {
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityMain"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityJunagadh"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityJamnagar"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityRajkot"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CitySurat"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityValsad"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else if (selectedCity.equals(getString(R.string.rajkot))) {
                        // Same pattern for Rajkot. Picking position 4 lands here, enables the
                        // Rajkot component and disables the other six.
                        getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityRajkot"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                        try {
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityMain"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityJunagadh"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityJamnagar"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityGandhidham"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CitySurat"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityValsad"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else if (selectedCity.equals(getString(R.string.Surat))) {
                        // Same pattern for Surat: enable its component, then disable Main and the
                        // five other cities.
                        getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CitySurat"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                        try {
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityMain"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityJunagadh"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityJamnagar"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityGandhidham"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityRajkot"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityValsad"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else if (selectedCity.equals(getString(R.string.Valsad))) {
                        // Same pattern for Valsad: enable its component, then disable Main and the
                        // five other cities.
                        getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityValsad"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                        try {
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityMain"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityJunagadh"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityJamnagar"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityGandhidham"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityRajkot"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            getPackageManager().setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CitySurat"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    // Stores the resource text of the chosen city. On the next launch onCreate
                    // compares this value against its literal names to decide whether to skip the
                    // picker.
                    SharedPreferences Prefs=getSharedPreferences("UserData", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=Prefs.edit();
                    editor.putString("AppCity", selectedCity);
                    editor.commit();

                    // Stays null unless one of the literal comparisons below matches.
                    Intent splashIntent = null;

                    // The target is chosen by literal names, while the component switch above used
                    // the string resources. Both agree only when each R.string city value equals
                    // its literal here. If none matches, splashIntent stays null.
                    if (selectedCity.equals("Junagadh")) {
                         splashIntent = new Intent(getApplicationContext(), JE_Splash.class);
                    }
                    //Jamnagar
                    else if (selectedCity.equals("Jamnagar")) {
                         splashIntent = new Intent(getApplicationContext(), Jam_Splash.class);
                    } else if (selectedCity.equals("Gandhidham")) {
                         splashIntent = new Intent(getApplicationContext(), GE_Splash.class);
                    } else if (selectedCity.equals("Rajkot")) {
                         splashIntent = new Intent(getApplicationContext(), RE_Splash.class);
                    } else if (selectedCity.equals("Surat")) {
                         splashIntent = new Intent(getApplicationContext(), SE_Splash.class);
                    } else if (selectedCity.equals("Valsad")) {
                         splashIntent = new Intent(getApplicationContext(), VE_Splash.class);
                    }

                    // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of
                    // the target in the task. finish() removes this picker, so Back from the
                    // splash does not return to it.
                    splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(splashIntent);
                    finish();
                }

            }
        });

    }

    /**
     * The activity's own showcase callbacks only receive events while the builder-supplied
     * listener is in place. Each step swaps it for an anonymous one right after build.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    /**
     * Empty: the flag write and the step chaining are done in the anonymous listeners, not here.
     */
    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    /**
     * Empty; nothing is needed when a step appears.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    /**
     * Empty; touches blocked by the overlay are ignored.
     */
    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }
}
