/*
 * Drives the main dashboard of a patrolling app: it builds the screen, wires each menu tile to
 * another activity or to a small add/view dialog, and loads banner images and a scrolling text
 * line from the server. On first use, onCreate starts a chained guided tour of ten showcase steps,
 * each started from the previous step's hide callback. The last step writes the flag that onCreate
 * checks before starting the tour. Logout and banner loading both check connectivity first, then
 * call the API service. They share the loadingDialog created in onCreate, so createLoadingDialog
 * must run before either call.
 */
package patrolling.gandhidham.eps;

import app.sellelor.ActivityHelper;
import app.main.ApiServiceFactory;
import app.main.BannerAdapter;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;
import status.StatusTask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.library.banner.BannerLayout;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * The activity implements OnShowcaseEventListener only because the tour builders pass it to
 * setShowcaseEventListener; each step then installs its own anonymous listener, which is the one
 * that chains the tour.
 */
public class JE_Dashboard extends AppCompatActivity implements OnShowcaseEventListener {

    /**
     * Dropdown menu panel shown and hidden by the menu button; the language, about and logout
     * handlers also fade it out before acting.
     */
    public LinearLayout menuLayout;

    /**
     * Banner carousel; it gets a new BannerAdapter each time loadBanners finds a row with a Photo
     * value.
     */
    public BannerLayout bannerLayout;
    /**
     * Holds the server-supplied LiveScroll text; when several rows carry one, the last row wins.
     */
    public TextView liveScrollText;

    /**
     * Collects full image URLs from every banner row in response order, so one adapter can show
     * images from all rows.
     */
    public ArrayList<String> urllist = new ArrayList<>();

    /**
     * Shared progress dialog shown by logout and loadBanners and dismissed in their callbacks; it
     * is null until createLoadingDialog runs in onCreate.
     */
    public Dialog loadingDialog;

    /**
     * Read from the LoginData preferences near the end of onCreate and sent by logout; it is empty
     * if no login stored it.
     */
    public String UserId;

    public TextView versionText;
    /**
     * Set asynchronously by the StatusTask callback, so it stays false until that task reports
     * back.
     */
    public boolean isUpdateRequired = false;

    /**
     * Holds the tour step currently on screen; each show*Step call overwrites it with the new
     * step.
     */
    public ShowcaseView showcaseView;


    /**
     * These activity-level callbacks are left empty; tour behaviour lives in the per-step
     * anonymous listeners.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    /**
     * Ninth tour step, reached after the hotel step; it highlights the butleger tile and leads on
     * to the menu step.
     */
    public void showButlegerStep(){

        // Every step pins its end button to the bottom-right corner of the overlay using these
        // layout rules.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // ViewTarget resolves the view by id in this activity, so the tile must exist in
        // activity_je_dashboard.
        ViewTarget target = new ViewTarget(R.id.butlegerstep, this);

        // Material-style overlay with the Custom3 style and the custom showcase_button layout;
        // build() shows the step at once.
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("આ મેનુ બુટલેગર નું છે અહીં ક્લિક કરશો એટલે તમને લિસ્ટ દેખાશે તેના પર ક્લિક કરીને ચેક કરવાનું રહેશે અને માહિતી ઉમેરવાની રહેશે.")
                .setStyle(R.style.Custom3)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_button)
                .build();


        // The button position is applied after build() because the builder takes no layout params.
        showcaseView.setButtonPosition(lps);

        // Replacing the listener here is what links the tour: only onShowcaseViewDidHide does
        // work, starting the next step once this overlay has finished hiding.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Starting the next step only after this one has fully hidden keeps two overlays
                // from being on screen at the same time.
                showMenuStep();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Second tour step, started after the society-list step; it highlights the rastrevisestep tile
     * and leads on to the set-route step.
     */
    public void showRedAlertStep(){

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.rastrevisestep, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("આ મેનુ ડીવીઆર નું છે અહીં ક્લિક કરશો એટલે ડીવીઆર નું લિસ્ટ દેખાશે એના પર ક્લિક કરી પેટ્રોલિંગ કરવાનું રહેશે.")
                .setStyle(R.style.Custom3)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_button)
                .build();


        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Chains to the third step; skipping this call would end the tour without ever
                // saving the completion flag.
                showSetRouteStep();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });
    }


    /**
     * Tenth and last step; it points at the menu button and, on hide, records that the tour is
     * done instead of chaining.
     */
    public void showMenuStep(){

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.menu, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("અહીં ત્રણ લાઈનવાળા બટન પર ક્લિક કરશો એટલે 4 મેનુ દેખાશે તેમાં :-\n 1) પહેલું મેનુ બીટસ મેપ નું છે તેના પર ક્લિક કરી મેપ માં બીટસ જોય શકો છો.\n2) બીજું મેનુ ભાષા બદલવા માટેનું છે તેના પર ક્લિક કરી ભાષા બદલી શકો છો.\n3) ત્રીજું મેનુ અમારા વિષે નું છે તેના પર ક્લિક કરી હેલ્પલાઈનની માહિતી જોય શકો છો.\n4) ચોથું મેનુ લોગઆઉટ નું છે તેના પર ક્લિક કરી એપ્લિકેશનમાંથી બહાર નીકળી શકો છે.")
                .setStyle(R.style.Custom3)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_button)
                .build();


        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Writing "true" under DashboardPage in ShowcaseData is the only way the tour is
                // marked complete; onCreate compares against exactly that string.
                SharedPreferences myPrefs = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putString("DashboardPage", "true");
                // commit() writes synchronously, so the flag is stored even if the activity is
                // closed right after the overlay hides.
                editor.commit();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Sixth step, after vehicle check; it highlights the missing-person tile and leads on to the
     * S/W/N step.
     */
    public void showMissingPersonStep(){

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.mishingpersonstep, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("આ મેનુ એચએસ & એમસીઆર નું છે અહીં ક્લિક કરશો એટલે લિસ્ટ દેખાશે તેના પર ક્લિક કરીને ચેક કરવાનું રહેશે અને માહિતી ઉમેરવાની રહેશે.")
                .setStyle(R.style.Custom3)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_button)
                .build();


        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showSwnStep();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Eighth step, after S/W/N; it highlights the hotel tile and leads on to the butleger step.
     */
    public void showHotelStep(){

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.hotelstep, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("આ મેનુ હોટેલ નું છે અહીં ક્લિક કરશો એટલે તમને લિસ્ટ દેખાશે તેના પર ક્લિક કરીને ચેક કરવાનું રહેશે અને માહિતી ઉમેરવાની રહેશે.")
                .setStyle(R.style.Custom3)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_button)
                .build();


        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showButlegerStep();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * First tour step, the one onCreate calls; it highlights the society-list tile and leads on to
     * the rastrevisestep step.
     */
    public void showSocListStep(){

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.socliststep, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("આ મેનુ બીટ પેટ્રોલ નું છે અહીં ક્લિક કરશો એટલે સોસાયટી નું લિસ્ટ દેખાશે એના પર ક્લિક કરી પેટ્રોલિંગ કરવાનું રહેશે.")
                .setStyle(R.style.Custom3)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_button)
                .build();


        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Starts the second step only after this overlay is fully hidden.
                showRedAlertStep();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Seventh step, after missing person; it highlights the S/W/N tile and leads on to the hotel
     * step.
     */
    public void showSwnStep(){

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.swnstep, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("આ મેનુ એસ/ડબ્લ્યુ/એન નું છે અહીં ક્લિક કરી ને તમે એસ/ડબ્લ્યુ/એન ની માહિતી ઉમેરી શકો છો અને જોઈ શકો છો.")
                .setStyle(R.style.Custom3)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_button)
                .build();


        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showHotelStep();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Fourth step, after set-route; it highlights the suspicion tile and leads on to the
     * vehicle-check step.
     */
    public void showSuspicionStep(){

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.suspicionstep, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("આ મેનુ સ્પેકટીકલ નિરીક્ષણ નું છે અહીં ક્લિક કરી ને તમે સ્પેકટીકલ નિરીક્ષણ ઉમેરી શકો છો અને જોઈ શકો છો.")
                .setStyle(R.style.Custom3)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_button)
                .build();


        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showVehicleCheckStep();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Third step, after the rastrevisestep step; it highlights the set-route tile and leads on to
     * the suspicion step.
     */
    public void showSetRouteStep(){

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.setRoutestep, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("આ મેનુ શિફ્ટ ડ્યૂટી બીટ નું છે અહીં ક્લિક કરી ને તમે ડ્યૂટી બદલી શકો છો.")
                .setStyle(R.style.Custom3)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_button)
                .build();


        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showSuspicionStep();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });
    }

    /**
     * Fifth step, after suspicion; it highlights the vehicle-check tile and leads on to the
     * missing-person step.
     */
    public void showVehicleCheckStep(){

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.vehiclecheckstep, this);

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("આ મેનુ વાહન નિરીક્ષણ નું છે અહીં ક્લિક કરી ને તમે વાહન નિરીક્ષણ ઉમેરી શકો છો અને જોઈ શકો છો.")
                .setStyle(R.style.Custom3)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.showcase_button)
                .build();


        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showMissingPersonStep();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }
        });

    }

    /**
     * The remaining activity-level callbacks are empty too; the per-step listeners do all the tour
     * work.
     */
    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {}

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) { }

    /**
     * Builds the dashboard: the layout, the loading dialog, the update check, the tour if not yet
     * finished, all click handlers, the version label, and finally the banner request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so that any activity-wide setup it does is in place before
        // the layout is inflated.
        ActivityHelper.init(this);

        setContentView(R.layout.activity_je_dashboard);

        // Must come before loadBannersIfOnline at the end of this method, which shows the dialog
        // immediately.
        createLoadingDialog();

        setTitle(getString(R.string.dashboard));

        // Assumes the theme supplies an action bar; getSupportActionBar() returns null otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout swnButton, suspicionButton, hotelButton, missingPersonButton, butlegerButton, redAlertButton,setRoutButton;

        // Starts the update check in the background; the screen keeps building while it runs, and
        // the listener only acts when the task reports an update is required.
        StatusTask st = new StatusTask(this);
        st.setListener(new StatusTask.StatusListener() {
            @Override
            public void onResult(StatusTask.StatusResult result) {
                // Stored on the field so other code can read it once the task has reported; until
                // then the field stays false.
                isUpdateRequired = result.isUpdateRequired();
                if (isUpdateRequired) {
                  result.promptUpdate();
                }
            }
        }).execute();

        suspicionButton = findViewById(R.id.suspicionstep);
        setRoutButton = findViewById(R.id.setRoutestep);
        redAlertButton = findViewById(R.id.rastrevisestep);
        swnButton = findViewById(R.id.swnstep);
        missingPersonButton = findViewById(R.id.mishingpersonstep);
        hotelButton = findViewById(R.id.hotelstep);
        butlegerButton = findViewById(R.id.butlegerstep);
        menuLayout = findViewById(R.id.menulayout);

        liveScrollText = findViewById(R.id.livescrooltv);
        // A TextView only runs a marquee scroll while it is selected, so this lets the live text
        // move if the layout sets marquee ellipsizing.
        liveScrollText.setSelected(true);

        versionText = (TextView) findViewById(R.id.tv_version);

        // A missing key gives "", which fails the check below, so a fresh install starts the tour.
        SharedPreferences preferences= getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
        String showCase=preferences.getString("DashboardPage","");

        // The guided tour runs until its last step has been dismissed once
        if (!showCase.equals("true")) {
            // Only the first step is called here; the remaining nine are started one by one from
            // each step's hide callback.
            showSocListStep();
        }

        findViewById(R.id.languagelayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fades the menu out and sets it GONE only when the animation ends; the language
                // dialog opens straight away without waiting.
                menuLayout.animate()
                        .translationY(0)
                        .alpha(0.0f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                menuLayout.setVisibility(View.GONE);
                            }
                        });
                showLanguageDialog();
            }
        });

        findViewById(R.id.aboutlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuLayout.animate()
                        .translationY(0)
                        .alpha(0.0f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                menuLayout.setVisibility(View.GONE);
                            }
                        });
                // CLEAR_TOP together with finish() leaves the about screen on top without this
                // dashboard behind it.
                Intent intent = new Intent(JE_Dashboard.this, AboutDevelopers.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                JE_Dashboard.this.finish();
            }
        });

        findViewById(R.id.callhelpline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The helpline number comes from a string resource and is shown as a long toast
                // styled with the error type, not dialled.
                ToastHelper.show(getApplicationContext(), getString(R.string.transport_control_room_number), Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
            }
        });

        findViewById(R.id.logoutlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes the dropdown first so it is not left open behind the confirmation dialog.
                menuLayout.animate()
                        .translationY(0)
                        .alpha(0.0f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                menuLayout.setVisibility(View.GONE);
                            }
                        });

                final AlertDialog.Builder alert = new AlertDialog.Builder(JE_Dashboard.this);

                alert.setTitle(getString(R.string.app_name));

                // Logout sits on the negative button and Cancel on the positive one, so the
                // buttons appear in the reverse of their usual places.
                alert.setNegativeButton(getString(R.string.logout), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();

                        // The dialog is dismissed before the network check, so an offline user
                        // only sees the toast from logoutIfOnline.
                        logoutIfOnline(true);

                    }
                });

                // Cancel just closes the dialog and leaves the login state unchanged.
                alert.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();

                    }
                });

                alert.show();

            }
        });

        findViewById(R.id.socliststep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like most tile handlers, it finishes the dashboard after starting the target, so
                // Back from there does not come back here.
                Intent intent = new Intent(JE_Dashboard.this, SocListFragment.class);
                startActivity(intent);
                JE_Dashboard.this.finish();
            }
        });

        suspicionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showSuspicionDialog();
            }
        });

        findViewById(R.id.vehiclecheckstep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              showVehicleCheckDialog();
            }
        });

        setRoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences preferences= getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                String Type=preferences.getString("TYPE","");

                // Only the exact value SUPERUSER opens the super-user route screen; any other
                // type, including "" when none is stored, opens the normal one.
                if (Type.equals("SUPERUSER")) {

                    Intent intent = new Intent(JE_Dashboard.this, SetRouteSuperUser.class);
                    startActivity(intent);
                    JE_Dashboard.this.finish();

                } else {

                    // Normal users get SetRoute; both branches finish the dashboard the same way.
                    Intent intent = new Intent(JE_Dashboard.this, SetRoute.class);
                    startActivity(intent);
                    JE_Dashboard.this.finish();

                }
            }
        });

        redAlertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JE_Dashboard.this, RedAlert.class);
                startActivity(intent);
                JE_Dashboard.this.finish();
            }
        });

        missingPersonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JE_Dashboard.this, JE_ViewMissingPersonActivity.class);
                startActivity(intent);
                JE_Dashboard.this.finish();
            }
        });

        hotelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JE_Dashboard.this, JE_ViewHotelActivity.class);
                startActivity(intent);
                JE_Dashboard.this.finish();
            }
        });

        butlegerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JE_Dashboard.this, JE_ViewButlegerActivity.class);
                startActivity(intent);
                JE_Dashboard.this.finish();
            }
        });

        swnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwnDialog();
            }
        });

        bannerLayout = findViewById(R.id.banner);

        // Read after the click handlers are set, but before any logout can happen, because logout
        // is only reached through a user tap.
        SharedPreferences loginPreferences= getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        UserId=loginPreferences.getString("UserId","");

        // versionName of this app's own package is shown next to the localized version label; if
        // the lookup fails, the label keeps its text from the layout.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionText.setText(getString(R.string.version) + " : " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE means hidden, so this branch opens the menu; any other state, including
                // INVISIBLE, closes it.
                if (menuLayout.getVisibility() == View.GONE) {
                    menuLayout.animate()
                            .translationY(10)
                            .alpha(1.0f)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    // The view is made visible with alpha 0 only when the
                                    // animation starts, so it fades in from transparent rather
                                    // than flashing fully opaque.
                                    menuLayout.setVisibility(View.VISIBLE);
                                    menuLayout.setAlpha(0.0f);
                                }
                            });
                } else {
                    // Closing mirrors the open: it fades to alpha 0 and slides back to translation
                    // 0, then sets GONE once the animation ends so the hidden menu no longer takes
                    // layout space.
                    menuLayout.animate()
                            .translationY(0)
                            .alpha(0.0f)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    menuLayout.setVisibility(View.GONE);
                                }
                            });
                }
            }
        });

        // Runs last so the banner, live text and loading dialog are all initialised before the
        // callback touches them.
        loadBannersIfOnline(true);

    }

    /**
     * Calls logout only when an active network reports both available and connected; otherwise it
     * shows a short toast. The flag parameter is not read.
     */
    public void logoutIfOnline(boolean loadData) {

        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null with no network at all, so the null test must come
        // first to avoid a NullPointerException.
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {

            logout();

            return;
        }

        Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the loading dialog, sends the user id and type to the logout endpoint, and clears the
     * local login state only when the reply carries the expected message.
     */
    public void logout() {

        // Requires createLoadingDialog to have run; loadingDialog is null before that.
        loadingDialog.show();

        SharedPreferences preferences= getSharedPreferences("LoginData", Context.MODE_PRIVATE);

        // The type is read fresh from preferences on each logout, unlike UserId, which is cached
        // in onCreate.
        String Type=preferences.getString("TYPE","");

        // Retrofit 1 calls success or failure back on the main thread, which is why the callbacks
        // can touch dialogs and start activities directly.
        ApiServiceFactory.createService().USERLOGOUT(UserId, Type, new retrofit.Callback<Object>() {
            @Override
            public void success(Object object, retrofit.client.Response response) {
                try {

                    String responseText=object.toString();

                    // The reply is matched as text: Gson gives a LinkedTreeMap whose toString
                    // renders a key/value pair as {ResponseMessage=User Logout}, so a reply with
                    // extra keys or different spacing will not match.
                    if(responseText.contains("{ResponseMessage=User Logout}")){

                        // Marking isLoggedIn false and blanking TimeID is what signs the user out
                        // locally; commit() writes them before the login screen opens.
                        SharedPreferences.Editor editor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("isLoggedIn", false);
                        editor.putString("TimeID", "");
                        editor.commit();
                        loadingDialog.dismiss();

                        // Opens the login screen and finishes the dashboard; the success toast is
                        // attached to this activity right after.
                        Intent intent=new Intent(JE_Dashboard.this,JE_Login.class);
                        startActivity(intent);
                        JE_Dashboard.this.finish();

                        ToastHelper.show(JE_Dashboard.this,getString(R.string.user_logged_out),Toast.LENGTH_SHORT,ToastHelper.TYPE_SUCCESS);
                    }

                    // Reached whether or not the message matched; on no match the dialog just
                    // closes and nothing tells the user.
                    loadingDialog.dismiss();

                } catch (Exception ex) {
                    ex.printStackTrace();

                } finally {

                    // The finally block dismisses again, so the dialog closes even if reading the
                    // reply throws.
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                // A network or HTTP error closes the dialog and leaves the stored login untouched.
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Logout failed.Please try again later.", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Same connectivity gate as logoutIfOnline; when offline, banners are not requested and a
     * toast is shown. The flag parameter is not read.
     */
    public void loadBannersIfOnline(boolean loadData) {

        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {

            loadBanners();
            return;
        }
        Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches banner rows, turns each row's Photo field into image URLs for the carousel, and
     * takes the live scrolling text from the rows' LiveScroll field.
     */
    public void loadBanners() {

        loadingDialog.show();

        ApiServiceFactory.createService().Get_Banner_2(new retrofit.Callback<Object>() {
            @Override
            public void success(Object result, retrofit.client.Response response) {
                try {
                    // toString of the Gson map is used only to test for the no-data reply; the
                    // rows themselves are read from the map below.
                    final String json = result.toString();
                    // On the no-data reply nothing changes: the banner and live text keep whatever
                    // they held, and only the dialog is dismissed.
                    if (json.contains("{ResponseMessage=No Data Found}")) {
                        System.out.println("No Data Found");
                    } else {

                        // Assumes the reply is a JSON object with a Table array of row objects;
                        // any other shape throws a ClassCastException or NullPointerException,
                        // which the catch logs.
                        LinkedTreeMap<?, ?> object = (LinkedTreeMap<?, ?>) result;
                        List<?> things = (List<?>) object.get("Table");

                        for (int i = 0; i < things.size(); i++) {

                            LinkedTreeMap<?, ?> row = (LinkedTreeMap<?, ?>) things.get(i);

                            // String.valueOf turns both a missing key and a JSON null into "null",
                            // so this one test skips rows with no photo either way.
                            if (!String.valueOf(row.get("Photo")).equals("null")) {

                                String BannerIm = String.valueOf(row.get("Photo")).toString();

                                String[] bannerFiles = BannerIm.split("@");

                                for (int j = 0; j < bannerFiles.length; j++) {

                                    // Each file name is appended to a fixed server folder path to
                                    // form the full image URL.
                                    String lastUpdateBannerImage = "http://patrol.example/Admin/UploadedFiles/Banner/" + bannerFiles[j];

                                    urllist.add(lastUpdateBannerImage);

                                }

                                BannerAdapter adapter = new BannerAdapter(JE_Dashboard.this.getApplicationContext(), urllist);

                                bannerLayout.setAdapter(adapter);

                            }

                            // Every row with a LiveScroll value overwrites the text, so the last
                            // such row is what stays on screen.
                            if (!String.valueOf(row.get("LiveScroll")).equals("null")) {
                                liveScrollText.setText(String.valueOf(row.get("LiveScroll")));
                            }
                        }
                    }

                    loadingDialog.dismiss();

                } catch (Exception ex) {
                    ex.printStackTrace();

                } finally {

                    loadingDialog.dismiss();

                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                // A failed request only closes the dialog; the carousel and live text keep their
                // layout defaults.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Static accessor for the shared dialog; it returns null if the given dashboard has not yet
     * run createLoadingDialog.
     */
    public static Dialog getLoadingDialog(JE_Dashboard dashboard) {
        return dashboard.loadingDialog;
    }

    /**
     * Builds the borderless, title-less progress dialog used by logout and loadBanners; it is only
     * shown by those calls.
     */
    public void createLoadingDialog() {
        loadingDialog = new Dialog(JE_Dashboard.this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView, otherwise Android throws when
        // the feature is requested.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_item);
    }

    /**
     * Index 0 stores English and index 1 stores Gujarati, matching the order of languages.
     * Reordering the array means changing the cases too.
     */
    public void showLanguageDialog() {

        final CharSequence[] languages = {getString(R.string.english), getString(R.string.gujarati)};

        AlertDialog.Builder builder = new AlertDialog.Builder(JE_Dashboard.this);

        builder.setTitle(R.string.language);

        builder.setItems(languages, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index) {

                // An index outside 0 and 1 matches no case, so the choice is ignored and nothing
                // is saved.
                switch (index) {
                    case 0:

                        SharedPreferences.Editor englishEditor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                        englishEditor.putBoolean("is_Gujarati", false);
                        englishEditor.commit();
                        englishEditor.apply();
                        // recreate() runs onCreate again for a new instance, so all strings and
                        // views are loaded anew after is_Gujarati is saved.
                        recreate();

                        break;
                    case 1:

                        SharedPreferences.Editor gujaratiEditor = getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
                        gujaratiEditor.putBoolean("is_Gujarati", true);
                        gujaratiEditor.commit();
                        gujaratiEditor.apply();
                        recreate();

                        break;
                }
            }
        }).show();
    }

    /**
     * Shows a small add/view chooser for S/W/N records; each option opens its screen with
     * CLEAR_TOP and finishes the dashboard.
     */
    public void showSwnDialog() {

        final Dialog dialog = new Dialog(JE_Dashboard.this);
        // Touching outside does not close the chooser, but the Back key still cancels it, since
        // the dialog stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.swn_dialog);

        LinearLayout addOption = (LinearLayout) dialog.findViewById(R.id.add);
        LinearLayout viewOption = (LinearLayout) dialog.findViewById(R.id.view);

        addOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The application context is enough to build the Intent here, because
                // startActivity is still called on the activity.
                Intent intent = new Intent(getApplicationContext(), JE_Add_SWN.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                JE_Dashboard.this.finish();

                // The dialog is dismissed after finish(), so it closes before the activity window
                // goes away.
                dialog.dismiss();

            }
        });

        viewOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), JE_View_SWN.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                JE_Dashboard.this.finish();

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same add/view chooser pattern as showSwnDialog, using the vehiclesuspicious_dialog layout
     * and the suspicion add and view screens.
     */
    public void showSuspicionDialog() {

        final Dialog dialog = new Dialog(JE_Dashboard.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vehiclesuspicious_dialog);

        LinearLayout addOption = (LinearLayout) dialog.findViewById(R.id.add);
        LinearLayout viewOption = (LinearLayout) dialog.findViewById(R.id.view);

        addOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), JE_Add_Suspicustion.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                JE_Dashboard.this.finish();

                dialog.dismiss();

            }
        });

        viewOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), JE_View_Suspicustion.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                JE_Dashboard.this.finish();

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same add/view chooser pattern again, using the vehicle_check_dialog layout; both options
     * leave the dashboard finished.
     */
    public void showVehicleCheckDialog(){

        final Dialog dialog = new Dialog(JE_Dashboard.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vehicle_check_dialog);

        LinearLayout addOption = (LinearLayout) dialog.findViewById(R.id.add);
        LinearLayout viewOption = (LinearLayout) dialog.findViewById(R.id.view);

        addOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), JE_Add_Vehicle_Check.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                JE_Dashboard.this.finish();

                dialog.dismiss();

            }
        });

        viewOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), JE_View_Vehicle_Check.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                JE_Dashboard.this.finish();

                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
