/*
 * Runs the dashboard screen of the patrol app. It wires one tile per feature to another activity
 * or to a small add/view chooser dialog, and it fetches banner images and a scrolling message from
 * the server. It also offers a slide-out menu with language, about, contact and logout entries. On
 * a first visit, a chain of ten showcase steps walks through the tiles: each step's hide callback
 * opens the next one, and the last step saves a flag so the tour is skipped from then on. The
 * banner and logout calls share one loading dialog, which onCreate must build before either
 * request can show it.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;

import app.report.ApiServiceFactory;
import app.report.BannerAdapter;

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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;
import status.StatusTask;

/**
 * Registers itself as a showcase listener, but its own four callback methods are empty. The tour
 * only moves forward because each step also installs an anonymous listener whose
 * onShowcaseViewDidHide opens the next step.
 */
public class GE_Dashboard extends AppCompatActivity implements
        OnShowcaseEventListener {

    /**
     * Slide-out menu holding language, about, contact and logout. The menu button toggles it
     * between GONE and VISIBLE with a fade, and the language, about and logout clicks fade it out
     * again.
     */
    public LinearLayout menuLayout;
    /**
     * Shows the installed package's versionName after a localized label. It keeps whatever text
     * the layout gives it if the package lookup fails.
     */
    public TextView versionText;
    /**
     * Shared progress dialog, created once in onCreate by createLoadingDialog. loadBanners and
     * logout show it, and their callbacks dismiss it through getLoadingDialog.
     */
    public Dialog loadingDialog;
    /**
     * Marquee-style text filled from the LiveScroll column of the banner response. It is set
     * selected in onCreate, which TextView needs before a marquee will scroll.
     */
    public TextView liveScrollText;
    /**
     * Banner carousel. Each banner row that has photos gives it a new adapter over bannerUrls.
     */
    public BannerLayout bannerLayout;
    /**
     * Login user id read from the LoginData preferences in onCreate, with "" when absent. It is
     * sent with the logout request.
     */
    public String userId;
    /**
     * Holds the showcase step on screen now. Every step method overwrites it with the view it just
     * built.
     */
    public ShowcaseView showcaseView;
    /**
     * Set from the StatusTask result once that task reports back. It stays false until then.
     */
    public boolean updateRequired = false;

    /**
     * Ninth tour step, reached from the hotel step. It highlights the butleger tile and hands over
     * to the menu-button step when hidden.
     */
    public void showButlegerStep() {

        // Bottom-right placement for the showcase's end button. Every step builds the same params
        // so the button does not jump between steps.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Looks up the target by id in this activity, so the tile must already be in the content
        // view set in onCreate.
        ViewTarget showcaseTarget = new ViewTarget(R.id.butleger_layout, this);

        // Builds and shows the step with the shared custom theme and the replacement end button.
        // The built view is kept in the showcaseView field.
        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget)
                .setContentText("\u0a86 \u0aae\u0ac7\u0aa8\u0ac1 \u0aac\u0ac1\u0a9f\u0ab2\u0ac7\u0a97\u0ab0 \u0aa8\u0ac1\u0a82 \u0a9b\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ab6\u0acb \u0a8f\u0a9f\u0ab2\u0ac7 \u0aa4\u0aae\u0aa8\u0ac7 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0a9a\u0ac7\u0a95 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7 \u0a85\u0aa8\u0ac7 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a89\u0aae\u0ac7\u0ab0\u0ab5\u0abe\u0aa8\u0ac0 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.CustomShowcaseTheme2).setShowcaseEventListener(this).replaceEndButton(2131493245).build();
        showcaseView.setButtonPosition(lps);

        // Listener attached after build. Only its did-hide callback does anything: it moves the
        // tour forward.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showMenuStep();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });

    }

    /**
     * Second tour step, reached from the first (soc) step. It highlights the red alert tile and
     * leads to the route step.
     */
    public void showRedAlertStep() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Target id must match the red_alert_layout that onCreate also binds to the GE_RedAlert
        // activity.
        ViewTarget showcaseTarget = new ViewTarget(R.id.red_alert_layout, this);

        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget)
                .setContentText("\u0a86 \u0aae\u0ac7\u0aa8\u0ac1 \u0aa1\u0ac0\u0ab5\u0ac0\u0a86\u0ab0 \u0aa8\u0ac1\u0a82 \u0a9b\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ab6\u0acb \u0a8f\u0a9f\u0ab2\u0ac7 \u0aa1\u0ac0\u0ab5\u0ac0\u0a86\u0ab0 \u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a8f\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aaa\u0ac7\u0a9f\u0acd\u0ab0\u0acb\u0ab2\u0abf\u0a82\u0a97 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.CustomShowcaseTheme2).setShowcaseEventListener(this).replaceEndButton(2131493245).build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showRouteStep();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });

    }

    /**
     * Tenth and last tour step. It points at the menu button, and its text walks through the four
     * slide-out menu entries.
     */
    public void showMenuStep() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.menu_button, this);

        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa4\u0acd\u0ab0\u0aa3 \u0ab2\u0abe\u0a88\u0aa8\u0ab5\u0abe\u0ab3\u0abe \u0aac\u0a9f\u0aa8 \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ab6\u0acb \u0a8f\u0a9f\u0ab2\u0ac7 4 \u0aae\u0ac7\u0aa8\u0ac1 \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0aa4\u0ac7\u0aae\u0abe\u0a82 :-\n 1) \u0aaa\u0ab9\u0ac7\u0ab2\u0ac1\u0a82 \u0aae\u0ac7\u0aa8\u0ac1 \u0aac\u0ac0\u0a9f\u0ab8 \u0aae\u0ac7\u0aaa \u0aa8\u0ac1\u0a82 \u0a9b\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aae\u0ac7\u0aaa \u0aae\u0abe\u0a82 \u0aac\u0ac0\u0a9f\u0ab8 \u0a9c\u0acb\u0aaf \u0ab6\u0a95\u0acb \u0a9b\u0acb.\n2) \u0aac\u0ac0\u0a9c\u0ac1\u0a82 \u0aae\u0ac7\u0aa8\u0ac1 \u0aad\u0abe\u0ab7\u0abe \u0aac\u0aa6\u0ab2\u0ab5\u0abe \u0aae\u0abe\u0a9f\u0ac7\u0aa8\u0ac1\u0a82 \u0a9b\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aad\u0abe\u0ab7\u0abe \u0aac\u0aa6\u0ab2\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0acb.\n3) \u0aa4\u0acd\u0ab0\u0ac0\u0a9c\u0ac1\u0a82 \u0aae\u0ac7\u0aa8\u0ac1 \u0a85\u0aae\u0abe\u0ab0\u0abe \u0ab5\u0abf\u0ab7\u0ac7 \u0aa8\u0ac1\u0a82 \u0a9b\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0ab9\u0ac7\u0ab2\u0acd\u0aaa\u0ab2\u0abe\u0a88\u0aa8\u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a9c\u0acb\u0aaf \u0ab6\u0a95\u0acb \u0a9b\u0acb.\n4) \u0a9a\u0acb\u0aa5\u0ac1\u0a82 \u0aae\u0ac7\u0aa8\u0ac1 \u0ab2\u0acb\u0a97\u0a86\u0a89\u0a9f \u0aa8\u0ac1\u0a82 \u0a9b\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0a8f\u0aaa\u0acd\u0ab2\u0abf\u0a95\u0ac7\u0ab6\u0aa8\u0aae\u0abe\u0a82\u0aa5\u0ac0 \u0aac\u0ab9\u0abe\u0ab0 \u0aa8\u0ac0\u0a95\u0ab3\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0ac7.")
                .setStyle(R.style.CustomShowcaseTheme2).setShowcaseEventListener(this).replaceEndButton(2131493245).build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                SharedPreferences sharedPreferences = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("DashboardPage", "true");
                // commit writes synchronously, so the flag is on disk before anything else can
                // read it in a later onCreate.
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });

    }

    /**
     * Sixth tour step, reached from vehicle check. It highlights the missing person tile and then
     * opens the swn step.
     */
    public void showMissingPersonStep() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.missing_person_layout, this);

        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget)
                .setContentText("\u0a86 \u0aae\u0ac7\u0aa8\u0ac1 \u0a8f\u0a9a\u0a8f\u0ab8 & \u0a8f\u0aae\u0ab8\u0ac0\u0a86\u0ab0 \u0aa8\u0ac1\u0a82 \u0a9b\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ab6\u0acb \u0a8f\u0a9f\u0ab2\u0ac7 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0a9a\u0ac7\u0a95 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7 \u0a85\u0aa8\u0ac7 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a89\u0aae\u0ac7\u0ab0\u0ab5\u0abe\u0aa8\u0ac0 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.CustomShowcaseTheme2).setShowcaseEventListener(this).replaceEndButton(2131493245).build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showSwnStep();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });

    }

    /**
     * Eighth tour step, reached from the swn step. It highlights the hotel tile and then the
     * butleger step follows.
     */
    public void showHotelStep() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.hotel_layout, this);

        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget)
                .setContentText("\u0a86 \u0aae\u0ac7\u0aa8\u0ac1 \u0ab9\u0acb\u0a9f\u0ac7\u0ab2 \u0aa8\u0ac1\u0a82 \u0a9b\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ab6\u0acb \u0a8f\u0a9f\u0ab2\u0ac7 \u0aa4\u0aae\u0aa8\u0ac7 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0aa4\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0a9a\u0ac7\u0a95 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7 \u0a85\u0aa8\u0ac7 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a89\u0aae\u0ac7\u0ab0\u0ab5\u0abe\u0aa8\u0ac0 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.CustomShowcaseTheme2).setShowcaseEventListener(this).replaceEndButton(2131493245).build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showButlegerStep();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });

    }

    /**
     * First tour step. onCreate calls it only when ShowcaseData's DashboardPage flag is not
     * "true"; it highlights the soc tile and starts the chain.
     */
    public void showSocStep() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.soc_layout, this);

        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget)
                .setContentText("\u0a86 \u0aae\u0ac7\u0aa8\u0ac1 \u0aac\u0ac0\u0a9f \u0aaa\u0ac7\u0a9f\u0acd\u0ab0\u0acb\u0ab2 \u0aa8\u0ac1\u0a82 \u0a9b\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ab6\u0acb \u0a8f\u0a9f\u0ab2\u0ac7 \u0ab8\u0acb\u0ab8\u0abe\u0aaf\u0a9f\u0ac0 \u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a8f\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aaa\u0ac7\u0a9f\u0acd\u0ab0\u0acb\u0ab2\u0abf\u0a82\u0a97 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.CustomShowcaseTheme2).setShowcaseEventListener(this).replaceEndButton(2131493245).build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showRedAlertStep();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });

    }

    /**
     * Seventh tour step, reached from missing person. It highlights the swn tile and leads to the
     * hotel step.
     */
    public void showSwnStep() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.swn_layout, this);

        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget)
                .setContentText("\u0a86 \u0aae\u0ac7\u0aa8\u0ac1 \u0a8f\u0ab8/\u0aa1\u0aac\u0acd\u0ab2\u0acd\u0aaf\u0ac1/\u0a8f\u0aa8 \u0aa8\u0ac1\u0a82 \u0a9b\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aa8\u0ac7 \u0aa4\u0aae\u0ac7 \u0a8f\u0ab8/\u0aa1\u0aac\u0acd\u0ab2\u0acd\u0aaf\u0ac1/\u0a8f\u0aa8 \u0aa8\u0ac0 \u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0 \u0a89\u0aae\u0ac7\u0ab0\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0acb \u0a85\u0aa8\u0ac7 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.CustomShowcaseTheme2).setShowcaseEventListener(this).replaceEndButton(2131493245).build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showHotelStep();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });

    }

    /**
     * Fourth tour step, reached from the route step. It highlights the suspicion tile and leads to
     * vehicle check.
     */
    public void showSuspicionStep() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.suspicion_layout, this);

        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget)
                .setContentText("\u0a86 \u0aae\u0ac7\u0aa8\u0ac1 \u0ab8\u0acd\u0aaa\u0ac7\u0a95\u0a9f\u0ac0\u0a95\u0ab2 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3 \u0aa8\u0ac1\u0a82 \u0a9b\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aa8\u0ac7 \u0aa4\u0aae\u0ac7 \u0ab8\u0acd\u0aaa\u0ac7\u0a95\u0a9f\u0ac0\u0a95\u0ab2 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3 \u0a89\u0aae\u0ac7\u0ab0\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0acb \u0a85\u0aa8\u0ac7 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.CustomShowcaseTheme2).setShowcaseEventListener(this).replaceEndButton(2131493245).build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showVehicleCheckStep();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });

    }

    /**
     * Third tour step, reached from red alert. It highlights the route tile and leads to the
     * suspicion step.
     */
    public void showRouteStep() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.route_layout, this);

        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget)
                .setContentText("\u0a86 \u0aae\u0ac7\u0aa8\u0ac1 \u0ab6\u0abf\u0aab\u0acd\u0a9f \u0aa1\u0acd\u0aaf\u0ac2\u0a9f\u0ac0 \u0aac\u0ac0\u0a9f \u0aa8\u0ac1\u0a82 \u0a9b\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aa8\u0ac7 \u0aa4\u0aae\u0ac7 \u0aa1\u0acd\u0aaf\u0ac2\u0a9f\u0ac0 \u0aac\u0aa6\u0ab2\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.CustomShowcaseTheme2).setShowcaseEventListener(this).replaceEndButton(2131493245).build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showSuspicionStep();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });

    }

    /**
     * Fifth tour step, reached from suspicion. It highlights the vehicle check tile and leads to
     * the missing person step.
     */
    public void showVehicleCheckStep() {

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.vehicle_check_layout, this);

        showcaseView = new ShowcaseView.Builder(this).withMaterialShowcase().setTarget(showcaseTarget)
                .setContentText("\u0a86 \u0aae\u0ac7\u0aa8\u0ac1 \u0ab5\u0abe\u0ab9\u0aa8 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3 \u0aa8\u0ac1\u0a82 \u0a9b\u0ac7 \u0a85\u0ab9\u0ac0\u0a82 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aa8\u0ac7 \u0aa4\u0aae\u0ac7 \u0ab5\u0abe\u0ab9\u0aa8 \u0aa8\u0abf\u0ab0\u0ac0\u0a95\u0acd\u0ab7\u0aa3 \u0a89\u0aae\u0ac7\u0ab0\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0acb \u0a85\u0aa8\u0ac7 \u0a9c\u0acb\u0a88 \u0ab6\u0a95\u0acb \u0a9b\u0acb.")
                .setStyle(R.style.CustomShowcaseTheme2).setShowcaseEventListener(this).replaceEndButton(2131493245).build();
        showcaseView.setButtonPosition(lps);

        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                showMissingPersonStep();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }
        });

    }

    /**
     * Requests banners only when there is an active, available and connected network. Otherwise it
     * shows a short toast and leaves the banner area and scroll text as they are.
     */
    public void loadBannersIfConnected(boolean showToast) {
        ConnectivityManager cm = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // first to guard the two calls after it.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() &&
                activeNetwork.isConnected()) {
            loadBanners();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the loading dialog and asks the API for banner data. Retrofit callbacks on Android run
     * on the main thread, which lets success and failure touch views and dismiss the dialog
     * directly.
     */
    public void loadBanners() {
        loadingDialog.show();

        ApiServiceFactory.createApiService().Get_Banner_2(new Callback<Object>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                // A failed request only dismisses the dialog: no toast, and the banners and scroll
                // text stay as they were.
                getLoadingDialog(GE_Dashboard.this).dismiss();
            }

            @Override
            public void success(Object result, Response response) {
                try {
                    // Gson hands back a LinkedTreeMap, and its toString prints entries as
                    // {key=value}. A reply that holds only ResponseMessage "No Data Found"
                    // therefore prints exactly as this text and is treated as empty.
                    if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                        System.out.println("No Data Found");
                    } else {
                        // Any other reply is read as a map whose "Table" entry is a list of row
                        // maps. A different shape throws here, which the catch below absorbs.
                        LinkedTreeMap map = (LinkedTreeMap) result;
                        List rows = (List) map.get("Table");

                        for (int i = 0; i < rows.size(); i++) {
                            LinkedTreeMap row = (LinkedTreeMap) rows.get(i);

                            // String.valueOf gives "null" both for a missing key and for a JSON
                            // null, so one test skips rows without photos.
                            if (!String.valueOf(row.get("Photo")).equals("null")) {
                                String[] bannerFiles = String.valueOf(row.get("Photo")).toString().split("@");
                                for (int j = 0; j < bannerFiles.length; j++)
                                    bannerUrls.add("http://portal.example/admin/UploadedFiles/Banner/" + bannerFiles[j]);

                                // A fresh adapter is built over the whole bannerUrls list for
                                // every row that has photos, so the carousel ends up with the list
                                // as it stands after the last such row.
                                BannerAdapter bannerAdapter = new BannerAdapter(getApplicationContext(), bannerUrls);
                                bannerLayout.setAdapter(bannerAdapter);
                            }
                            // Same "null" test as for Photo. When several rows carry LiveScroll,
                            // the last one read wins.
                            if(!String.valueOf(row.get("LiveScroll")).equals("null"))
                            {
                                liveScrollText.setText(String.valueOf(row.get("LiveScroll")));
                            }
                            // Stores each row's Time under TimeData in UserData, so after the loop
                            // the last row's value is kept. A row without Time makes toString
                            // throw, which jumps to the catch.
                            SharedPreferences sharedPreferences = getSharedPreferences("UserData", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("TimeData",row.get("Time").toString());
                            editor.commit();

                        }
                    }
                    // Dismissed on the normal path and again in finally. finally covers the path
                    // where parsing throws part-way through.
                    getLoadingDialog(GE_Dashboard.this).dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    getLoadingDialog(GE_Dashboard.this).dismiss();
                }
            }
        });
    }


    /**
     * URLs built from the banner Photo column in loadBanners. The BannerAdapter is handed this
     * same list.
     */
    public ArrayList<String> bannerUrls = new ArrayList<>();

    /**
     * Static accessor the callbacks use to reach the dialog through the activity instance.
     */
    public static Dialog getLoadingDialog(GE_Dashboard dashboard) {
        return dashboard.loadingDialog;
    }

    /**
     * Must run before loadBanners or logout, since both call show on the field. onCreate calls it
     * straight after setContentView.
     */
    public void createLoadingDialog() {
        loadingDialog = new Dialog(this);
        // Transparent window background so only the dialog_progress layout is seen.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // A tap outside does not close the dialog, so it stays up until a callback dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView; Android rejects window features
        // requested after content is added.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.dialog_progress);
    }

    /**
     * Offers English and Gujarati and saves the choice as the is_Gujarati boolean in LoginData.
     */
    public void showLanguageDialog() {
        CharSequence[] options = {getString(R.string.select_language_english), getString(R.string.select_language_gujarati)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_language);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index in options: 0 is English (false), 1 is Gujarati (true). Any
                // other value does nothing.
                switch (which) {
                    case 0:
                        SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("is_Gujarati", false);
                        editor.commit();
                        editor.apply();
                        // recreate rebuilds the activity, so onCreate runs again from the start
                        // after the new value is saved.
                        recreate();
                        break;
                    case 1:
                        SharedPreferences loginPrefs = getSharedPreferences("LoginData", MODE_PRIVATE);
                        SharedPreferences.Editor loginEditor = loginPrefs.edit();
                        loginEditor.putBoolean("is_Gujarati", true);
                        loginEditor.commit();
                        loginEditor.apply();
                        recreate();
                        break;
                }
            }
        }).show();
    }

    /**
     * Chooser for the swn feature. Add opens GE_Add_SWN and view opens GE_View_SWN.
     */
    public void showSwnMenu() {

        final Dialog dialog = new Dialog(this);
        // A tap outside does not close the chooser; the user has to pick add or view.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Shares the add_layout and view_layout ids with the other two choosers, so each layout
        // must define both ids.
        dialog.setContentView(R.layout.activity_swn_menu);

        LinearLayout addLayout = (LinearLayout) dialog.findViewById(R.id.add_layout);
        LinearLayout viewLayout = (LinearLayout) dialog.findViewById(R.id.view_layout);

        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), GE_Add_SWN.class);
                // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing GE_Add_SWN in the
                // task. finish then removes the dashboard, so the back key does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), GE_View_SWN.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Chooser for suspicion entries, leading to GE_Add_Suspicustion or GE_View_Suspicustion.
     */
    public void showSuspicionMenu() {

        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_suspicion_menu);

        LinearLayout addLayout = (LinearLayout) dialog.findViewById(R.id.add_layout);
        LinearLayout viewLayout = (LinearLayout) dialog.findViewById(R.id.view_layout);

        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), GE_Add_Suspicustion.class);
                // Same CLEAR_TOP-then-finish pattern as the swn chooser. Opening either screen
                // ends the dashboard.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), GE_View_Suspicustion.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Chooser for vehicle check entries, leading to GE_Add_Vehicle_Check or GE_View_Vehicle_Check.
     */
    public void showVehicleCheckMenu() {

        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_vehicle_check_menu);

        LinearLayout addLayout = (LinearLayout) dialog.findViewById(R.id.add_layout);
        LinearLayout viewLayout = (LinearLayout) dialog.findViewById(R.id.view_layout);

        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), GE_Add_Vehicle_Check.class);
                // Starts the add screen and closes both the dashboard and this dialog.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), GE_View_Vehicle_Check.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sets up the screen in a fixed order. Helper init, then content view, then loading dialog;
     * then the status check, tour, tile and menu listeners, user id and version text; and last the
     * banner request. The request comes last because its callback writes to bannerLayout and
     * liveScrollText, which must already be bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so anything it applies is in place when the layout inflates.
        ActivityHelper.init(this);

        setContentView(R.layout.activity_dashboard);
        createLoadingDialog();

        // Assumes the theme provides a support action bar; getSupportActionBar would otherwise
        // return null here.
        getSupportActionBar().setTitle(getString(R.string.title_activity_dashboard));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs the status check in the background. The listener saves whether an update is needed
        // and lets the result show its own update prompt when it is.
        new StatusTask(this).setListener(new StatusTask.StatusListener() {
            @Override
            public void onStatusResult(StatusTask.StatusResult result) {
                updateRequired = result.isUpdateRequired();
                if (updateRequired) {
                    result.showUpdate();
                }
            }
        }).execute();

        // Only soc_layout is kept as a plain View; the other tiles are cast to LinearLayout, so
        // their layout types must match.
        View soc_layout = findViewById(R.id.soc_layout);
        LinearLayout suspicion_layout = (LinearLayout) findViewById(R.id.suspicion_layout);
        LinearLayout route_layout = (LinearLayout) findViewById(R.id.route_layout);
        LinearLayout red_alert_layout = (LinearLayout) findViewById(R.id.red_alert_layout);
        LinearLayout swn_layout = (LinearLayout) findViewById(R.id.swn_layout);
        LinearLayout missing_person_layout = (LinearLayout) findViewById(R.id.missing_person_layout);
        LinearLayout hotel_layout = (LinearLayout) findViewById(R.id.hotel_layout);
        LinearLayout butleger_layout = (LinearLayout) findViewById(R.id.butleger_layout);
        menuLayout = (LinearLayout) findViewById(R.id.menu_layout);

        liveScrollText = (TextView) findViewById(R.id.liveScrollText);
        // A TextView has to be selected for a marquee ellipsize to scroll.
        liveScrollText.setSelected(true);

        versionText = (TextView) findViewById(R.id.versionText);

        SharedPreferences sharedPreferences = getSharedPreferences("ShowcaseData", MODE_PRIVATE);
        // Returns "" when the tour has never finished, which fails the equals test below and
        // starts it.
        String tutorialSeen = sharedPreferences.getString("DashboardPage", "");

        if (!tutorialSeen.equals("true")) {
            showSocStep();
        }

        View changeLanguage = findViewById(R.id.language);
        changeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the menu out over 300 ms and hides it with GONE once the animation ends.
                // The language dialog opens right away, without waiting for the fade.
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

        // About opens GE_AboutDevelopers with CLEAR_TOP and finishes the dashboard after starting
        // the menu fade.
        View about_us = findViewById(R.id.about_us);
        about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                Intent intent = new Intent(GE_Dashboard.this, GE_AboutDevelopers.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        View contact_us = findViewById(R.id.contact_us);
        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contact only shows a long toast with the title_contact_us string; nothing is
                // opened.
                ToastHelper.show(getApplicationContext(), getString(R.string.title_contact_us), Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
            }
        });

        // Logout asks for confirmation first. The negative button runs logoutIfConnected; the
        // positive button only closes the dialog.
        View logout = findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                AlertDialog.Builder builder = new AlertDialog.Builder(GE_Dashboard.this);
                builder.setTitle(getString(R.string.alert_logout_title));
                builder.setNegativeButton(getString(R.string.alert_negative_button),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                logoutIfConnected(true);
                            }
                        });

                builder.setPositiveButton(getString(R.string.alert_positive_button),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        });

        // Each tile below starts its screen and finishes the dashboard, so returning means the
        // target screen must start the dashboard again.
        soc_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GE_Dashboard.this, GE_SocListFragment.class);
                startActivity(intent);
                finish();
            }
        });

        suspicion_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSuspicionMenu();
            }

        });

        View vehicle_check_layout = findViewById(R.id.vehicle_check_layout);
        vehicle_check_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVehicleCheckMenu();
            }
        });

        route_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // TYPE comes from the login data. "SUPERUSER" picks the super-user route screen,
                // and any other value, including the "" default, picks the normal one.
                SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
                String type = sharedPreferences.getString("TYPE", "");

                if (type.equals("SUPERUSER")) {

                    Intent intent = new Intent(GE_Dashboard.this, GE_SetRouteSuperUser.class);
                    startActivity(intent);
                    finish();

                } else {
                    Intent intent = new Intent(GE_Dashboard.this, GE_SetRoute.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        red_alert_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GE_Dashboard.this, GE_RedAlert.class);
                startActivity(intent);
                finish();
            }
        });

        missing_person_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GE_Dashboard.this, GE_ViewMissingPersonActivity.class);
                startActivity(intent);
                finish();
            }
        });

        hotel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GE_Dashboard.this, GE_ViewHotelActivity.class);
                startActivity(intent);
                finish();
            }
        });

        butleger_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GE_Dashboard.this, GE_ViewButlegerActivity.class);
                startActivity(intent);
                finish();
            }
        });

        swn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwnMenu();
            }
        });

        // Bound here, before loadBannersIfConnected at the end, because the banner callback sets
        // its adapter.
        bannerLayout = (BannerLayout) findViewById(R.id.banner_default_layout);
        SharedPreferences loginPrefs = getSharedPreferences("LoginData", MODE_PRIVATE);
        userId = loginPrefs.getString("UserId", "");

        PackageInfo pInfo = null;
        try {
            // Reads this app's own package info; NameNotFoundException leaves versionText as the
            // layout set it.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionText.setText(getString(R.string.versionName_text) + " : " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        View menu_button = findViewById(R.id.menu_button);
        menu_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu starts out in whatever visibility the layout gives it. GONE means show,
                // and anything else means hide.
                if (menuLayout.getVisibility() == View.GONE) {
                    // Each animate call sets its own listener. The animator keeps the last one
                    // set, so setting a fresh one here stops the old hide-on-end listener from
                    // firing at the end of this fade-in.
                    menuLayout.animate()
                            .translationY(10)
                            .alpha(1.0f)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    // A GONE view draws nothing, so it is made visible at the
                                    // start. Alpha is reset to 0 so the fade to 1 starts from
                                    // transparent.
                                    menuLayout.setVisibility(View.VISIBLE);
                                    menuLayout.setAlpha(0.0f);
                                }
                            });
                } else {
                    // Fade out, and mark GONE only when the animation ends so the fade can be
                    // seen.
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

        // The true argument is not read by loadBannersIfConnected; offline it shows its toast
        // regardless.
        loadBannersIfConnected(true);
    }

    /**
     * Same connectivity test as the banner load, but it leads to logout. Offline, it only shows a
     * toast and the user stays logged in.
     */
    public void logoutIfConnected(boolean showToast) {
        ConnectivityManager cm = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() &&
                activeNetwork.isConnected()) {
            logout();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty, like the other three callbacks below. The tour's step chaining lives in the anonymous
     * listeners set in each step method.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {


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


    /**
     * Shows the loading dialog and sends the stored user id and TYPE to the logout endpoint. Local
     * login state changes only after the server confirms.
     */
    public void logout() {
        loadingDialog.show();

        SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
        // TYPE defaults to "" when no login type was saved, and that value is sent as is.
        String type = sharedPreferences.getString("TYPE", "");

        ApiServiceFactory.createApiService().USERLOGOUT(userId, type, new Callback<Object>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                // On a network or server failure the user stays logged in and sees a retry toast.
                getLoadingDialog(GE_Dashboard.this).dismiss();
                Toast.makeText(getApplicationContext(), "Logout failed.Please try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(Object result, Response response) {
                try {
                    // Success is recognised by the Gson map printing as this exact text. Any other
                    // reply just dismisses the dialog and leaves the login data unchanged.
                    if (result.toString().contains("{ResponseMessage=User Logout}")) {

                        SharedPreferences sharedPreferences = getSharedPreferences("LoginData", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Clears isLoggedIn and TimeID in LoginData. UserId and TYPE are left in
                        // place.
                        editor.putBoolean("isLoggedIn", false);
                        editor.putString("TimeID", "");
                        editor.commit();
                        getLoadingDialog(GE_Dashboard.this).dismiss();
                        // Opens the login screen and finishes the dashboard so back does not
                        // return to it.
                        Intent intent = new Intent(GE_Dashboard.this, GE_Login.class);
                        startActivity(intent);
                        finish();

                        ToastHelper.show(GE_Dashboard.this, getString(R.string.logout_successfully), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);

                    }
                    getLoadingDialog(GE_Dashboard.this).dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // finally dismisses the dialog on every path, including when the checks above
                    // throw.
                    getLoadingDialog(GE_Dashboard.this).dismiss();
                }
            }
        });
    }

}
