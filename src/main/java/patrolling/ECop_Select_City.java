/*
 * Lets the user pick one of three cities, then hands off to that city's splash screen and
 * remembers the choice so later launches skip the picker. onCreate reads the AppCity value from
 * UserData and, if it names Rajkot, Surat or Valsad, starts the matching splash and finishes. It
 * then fills the spinner, whose listener copies the chosen row into selectedCity. The select
 * button rejects the placeholder row, enables one of four package components and disables the
 * other three, saves selectedCity as AppCity and starts the splash. On first use a two-step tour
 * runs, spinner first and then button, and a ShowcaseData flag written when the second step hides
 * stops it from running again.
 */
package patrolling;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.amlcurran.showcaseview.ShowcaseView;

import java.util.ArrayList;

import e.cop.master.R;

import patrolling.RajkotEcop.RE_Splash;
import patrolling.SuratEcop.SE_Splash;
import patrolling.DradeVex.VE_Splash;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

/**
 * Implements OnShowcaseEventListener so the activity can be handed to each showcase builder; its
 * own callbacks do nothing.
 */
public class ECop_Select_City extends AppCompatActivity implements OnShowcaseEventListener {
    public Spinner citySpinner;
    public Button selectButton;
    /**
     * Fixed order: placeholder at index 0, then the Rajkot, Surat and Valsad strings; the click
     * handler relies on index 0 being the placeholder.
     */
    public ArrayList<String> cityList = new ArrayList();
    /**
     * Written only by the spinner listener, always with one of the three city strings; stays empty
     * until a real city is picked, and is the value saved as AppCity.
     */
    public String selectedCity = "";
    public ShowcaseView showcaseView;

    /**
     * Empty, as are the other interface callbacks; each tour step's behaviour lives in the
     * listener installed after it is built.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
    }

    /**
     * Must run after setContentView; before that, findViewById returns null and the later adapter
     * and click setup would fail.
     */
    public void initViews() {
        this.citySpinner = (Spinner) findViewById(R.id.citySpinner);
        this.selectButton = (Button) findViewById(R.id.selectButton);
    }

    /**
     * Second and last tour step, pointing at the select button; the only call to it is in the
     * first step's hide callback.
     */
    public void showDistrictShowcase() {
        // The rules put the tour button bottom-right.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.selectButton, this);
        // Material-style showcase with the custom text style and an end button taken from
        // view_custom_button.
        ShowcaseView showcase = new ShowcaseView.Builder(this).withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0aa1\u0ab8\u0abf\u0a9f\u0ac0 \u0ab8\u0abf\u0ab2\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0ab8\u0aac\u0aae\u0abf\u0a9f \u0aac\u0a9f\u0aa8 \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0acb.")
                .setStyle(R.style.CustomShovelTextTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.view_custom_button)
                .build();
        this.showcaseView = showcase;
        // Applied to the built view, using the bottom-right params prepared above.
        showcase.setButtonPosition(lps);
        this.showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                // Stores SelectDistrict = "true", which is what onCreate checks to skip the tour;
                // commit writes synchronously, so the flag is saved before the callback returns.
                SharedPreferences.Editor editor = ECop_Select_City.this.getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).edit();
                editor.putString("SelectDistrict", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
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
     * First tour step, pointing at the city spinner; hiding it starts showDistrictShowcase, so the
     * two steps appear in this order.
     */
    public void showCitySpinnerShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewTarget target = new ViewTarget(R.id.citySpinner, this);
        ShowcaseView showcase = new ShowcaseView.Builder(this).withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં તમારી જે સિટી હોય તે સિલેક્ટ કરવાની રહેશે.")
                .setStyle(R.style.CustomShovelTextTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.view_custom_button)
                .build();
        this.showcaseView = showcase;
        showcase.setButtonPosition(lps);
        this.showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                // The new showcase overwrites showcaseView, so the field ends up holding step two.
                ECop_Select_City.this.showDistrictShowcase();
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.ecop_select_different_city);
        initViews();
        Log.e("TAG", "onCreate:getPackageName " + getApplicationContext().getPackageName());
        // A missing key reads as "", so the tour runs unless the stored value is exactly "true".
        if (!getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE).getString("SelectDistrict", "").equals("true")) {
            showCitySpinnerShowcase();
        }
        // A stored city skips selection. The match is against
        // the literal names "Rajkot", "Surat" and "Valsad".
        if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("AppCity", "").equals("Rajkot")) {
            Intent splashIntent = new Intent(getApplicationContext(), RE_Splash.class);
            // CLEAR_TOP removes any activities above an existing instance of the splash in this
            // task; finish() then drops the picker from the back stack.
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(splashIntent);
            finish();
        } else if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("AppCity", "").equals("Surat")) {
            Intent splashIntent = new Intent(getApplicationContext(), SE_Splash.class);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(splashIntent);
            finish();
        } else if (getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("AppCity", "").equals("Valsad")) {
            Intent splashIntent = new Intent(getApplicationContext(), VE_Splash.class);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(splashIntent);
            finish();
        }
        // Still reached after a redirect, because finish() only marks the activity to close and
        // does not leave onCreate.
        this.cityList.add(getString(R.string.select_district));
        this.cityList.add(getString(R.string.app_name_rajkot));
        this.cityList.add(getString(R.string.app_name_surat));
        this.cityList.add(getString(R.string.app_name_valsad));
        // The adapter reads cityList directly, so a new entry also needs matching branches in both
        // listeners below.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_district, this.cityList);
        this.citySpinner.setAdapter(arrayAdapter);
        this.citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (ECop_Select_City.this.cityList.get(position).equals(ECop_Select_City.this.getString(R.string.app_name_rajkot))) {
                    ECop_Select_City activity = ECop_Select_City.this;
                    activity.selectedCity = activity.getString(R.string.app_name_rajkot);
                } else if (ECop_Select_City.this.cityList.get(position).equals(ECop_Select_City.this.getString(R.string.app_name_surat))) {
                    ECop_Select_City activity = ECop_Select_City.this;
                    activity.selectedCity = activity.getString(R.string.app_name_surat);
                } else if (ECop_Select_City.this.cityList.get(position).equals(ECop_Select_City.this.getString(R.string.app_name_valsad))) {
                    ECop_Select_City activity = ECop_Select_City.this;
                    activity.selectedCity = activity.getString(R.string.app_name_valsad);
                }
            }
        });
        this.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageManager packageManager = ECop_Select_City.this.getPackageManager();
                // The row position, not selectedCity, guards the placeholder: row 0 shows the
                // select_city error toast and returns before any component or preference changes.
                if (ECop_Select_City.this.citySpinner.getSelectedItemPosition() == 0) {
                    ToastHelper.show(ECop_Select_City.this.getApplicationContext(), ECop_Select_City.this.getString(R.string.select_city), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return;
                }
                Log.e("TAG", "onClick:StrCity " + ECop_Select_City.this.selectedCity);
                // The package name e.cop.master is fixed in each ComponentName; DONT_KILL_APP
                // keeps the running process alive while component states change.
                if (ECop_Select_City.this.selectedCity.equals(ECop_Select_City.this.getString(R.string.app_name_rajkot))) {
                    // Each branch disables the other three components before
                    // enabling the chosen one, leaving exactly one of the four enabled, never
                    // Main.
                    packageManager.setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityMain"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    packageManager.setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CitySurat"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    packageManager.setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityValsad"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    packageManager.setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityRajkot"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                } else if (ECop_Select_City.this.selectedCity.equals(ECop_Select_City.this.getString(R.string.app_name_surat))) {
                    packageManager.setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityMain"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    packageManager.setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityRajkot"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    packageManager.setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityValsad"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    packageManager.setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CitySurat"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                } else if (ECop_Select_City.this.selectedCity.equals(ECop_Select_City.this.getString(R.string.app_name_valsad))) {
                    packageManager.setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityMain"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    packageManager.setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityRajkot"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    packageManager.setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CitySurat"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    packageManager.setComponentEnabledSetting(new ComponentName("e.cop.master", "e.cop.master.ECop_Select_CityValsad"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                }
                // Committed synchronously before the splash starts, so the next onCreate can
                // redirect. That redirect and the splash choice below compare against the literals
                // "Rajkot", "Surat" and "Valsad", while the stored value is the app_name resource
                // text, so the two must hold the same words.
                SharedPreferences.Editor editor = ECop_Select_City.this.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                editor.putString("AppCity", ECop_Select_City.this.selectedCity);
                editor.commit();
                Intent intent = null;
                // Example: with app_name_surat equal to "Surat", the saved "Surat" picks SE_Splash
                // here.
                if (ECop_Select_City.this.selectedCity.equals("Rajkot")) {
                    intent = new Intent(ECop_Select_City.this.getApplicationContext(), RE_Splash.class);
                } else if (ECop_Select_City.this.selectedCity.equals("Surat")) {
                    intent = new Intent(ECop_Select_City.this.getApplicationContext(), SE_Splash.class);
                } else if (ECop_Select_City.this.selectedCity.equals("Valsad")) {
                    intent = new Intent(ECop_Select_City.this.getApplicationContext(), VE_Splash.class);
                }
                // Same CLEAR_TOP handling as the redirect path; finishing keeps back navigation
                // from returning to the picker.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ECop_Select_City.this.startActivity(intent);
                ECop_Select_City.this.finish();
            }
        });
    }

    /**
     * Completes the interface; the activity itself does nothing when a step hides.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
    }
}
