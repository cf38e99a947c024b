/*
 * Fetches tutorial links from the web service and lets the user switch between a PDF, opened in an
 * external viewer, and a video played in an embedded player. onCreate wires up the two tab views
 * and calls loadTutorials, which checks connectivity before fetchTutorials sends the request. The
 * success callback fills the shared pdfUrl and videoUrl fields from the response's Table rows and
 * opens the PDF at once. Each tab listener acts only once its matching URL is non-empty. The
 * player is created lazily by playVideo, and the activity forwards its pause, resume and destroy
 * events to it.
 */
package patrolling.SuratEcop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.internal.LinkedTreeMap;

import app.sellelor.ActivityHelper;

import app.ui.ApiServiceFactory;

import toast.ToastHelper;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Both URLs start empty and are only ever replaced by non-empty values, so a tab whose link never
 * arrived ignores taps.
 */
public class SE_View_Tutorial extends AppCompatActivity {

    public RelativeLayout videoTab, pdfTab,videoContainer,pdfContainer;
    public ProgressBar loadingBar;
    public WebView pdfWebView;

    public Dialog progressDialog;
    public String pdfUrl = "",videoUrl = "";
    /**
     * Stays null until the video tab is first used, which is why every lifecycle hook checks for
     * null before forwarding.
     */
    public tcking.github.com.giraffeplayer.GiraffePlayer videoPlayer;

    /**
     * Calls fetchTutorials only when the network is active, available and connected; otherwise it
     * shows a toast and does nothing else.
     */
    public void loadTutorials(boolean refreshFlag) {

        // Create connectivity manager and get active network parameters
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        // Check if there is an active internet connection
        if (ni != null && ni.isAvailable() && ni.isConnected()) {
            fetchTutorials();
        }

        else {
            Toast.makeText(getApplicationContext(),"Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /** Fetches the tutorial PDF and video links from the web service and opens the PDF */
    public void fetchTutorials() {

        // If building or showing the dialog throws, the catch block dismisses it and the request
        // is still sent.
        try {
            progressDialog = new Dialog(SE_View_Tutorial.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.tutorial_dialog_progress_bar);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }

        // Because the callback is typed Callback<Object>, Gson hands back generic maps and lists,
        // hence the casts below.
        ApiServiceFactory.createService().Get_Tutorial(new Callback<Object>() {
            @Override
            public void success(Object object, Response response) {
                try {
                    int i;
                    // The no-data case is detected from the map's toString form, which prints
                    // entries as key=value inside braces.
                    if (object.toString().contains("{ResponseMessage=Data Not Found}")) {
                        System.out.println("No Data Found");
                        ToastHelper.show(getApplicationContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                        progressDialog.dismiss();
                    } else {
                        LinkedTreeMap<Object, Object> outerResults = (LinkedTreeMap<Object, Object>) object;
                        // Expects a Table key holding a list of row maps; a different shape, or a
                        // row missing PDFFile or Video, throws and ends in the catch below with an
                        // error toast.
                        List<Object> innerResults = (List<Object>) outerResults.get("Table");

                        // Each row with a non-empty file name overwrites the URL, so when there
                        // are several rows the last non-empty one wins, and empty names keep the
                        // previous value.
                        for (i = 0; i < innerResults.size(); i++) {
                            LinkedTreeMap<Object, Object> row = (LinkedTreeMap<Object, Object>) innerResults.get(i);

                            // The stored file name is appended to the upload folder address to
                            // form the full link.
                            if (!TextUtils.isEmpty(row.get("PDFFile").toString())) {
                                pdfUrl = "https://traffic-portal.example/Portal/UploadedFiles/" + row.get("PDFFile").toString();
                            }

                            if (!TextUtils.isEmpty(row.get("Video").toString())) {
                                videoUrl = "https://traffic-portal.example/Portal/UploadedFiles/" + row.get("Video").toString();
                            }
                        }
                        progressDialog.dismiss();
                        // Opens the PDF as soon as the data arrives, before the PDF tab is ever
                        // tapped.
                        openPdf();
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable to load tutorials. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Hide loading indicator
                progressDialog.dismiss();
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to load tutorials. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hands pdfUrl to whichever app handles ACTION_VIEW for it; the PDF is never rendered inside
     * this activity.
     */
    public void openPdf(){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));
        startActivity(browserIntent);
    }

    public void playVideo (){
        // Builds a new player on every call, releasing the previous one first.
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
        videoPlayer = new tcking.github.com.giraffeplayer.GiraffePlayer(this);
        // Sets the player's 4:3 scale type before playback starts.
        videoPlayer.setScaleType("4:3");
        videoPlayer.play(videoUrl);
    }

    /**
     * Hides the WebView while a page loads, then reveals it and hides loadingBar when loading
     * finishes, so a partly drawn page is never shown.
     */
    public class TutorialWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loadingBar.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onBackPressed() {
        // Stops any playback before leaving so the video does not keep playing after the dashboard
        // opens.
        if(videoPlayer!=null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.stop();
            }
        }

        // Create new intent to switch to Dashboard page and add FLAG to clear all previously launched activity instances
        Intent intent = new Intent(getApplicationContext(), SE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // Finish current activity in order to navigate to desired page
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the player pauses along with the screen; onResume below resumes it the same
        // way.
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player together with the activity.
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.se_view_tutorial);
        // Show custom page title and return indicator
        getSupportActionBar().setTitle(R.string.tutorial);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Bind views
        pdfContainer = (RelativeLayout) findViewById(R.id.pdf_container);
        videoContainer = (RelativeLayout) findViewById(R.id.video_container);
        videoTab = (RelativeLayout) findViewById(R.id.video);
        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the fetch has supplied a video link. The active tab gets the light
                // background and the other tab the primary colour, and only the matching container
                // is visible.
                if(!videoUrl.equals("")) {
                    playVideo();
                    pdfTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    videoTab.setBackgroundColor(getResources().getColor(R.color.colorWhiteSmoke));
                    pdfContainer.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        pdfTab = (RelativeLayout) findViewById(R.id.pdf);
        pdfTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the external viewer on every tap. Calls stop on the player if one was
                // created.
                if(!pdfUrl.equals("")) {
                    openPdf();
                    pdfTab.setBackgroundColor(getResources().getColor(R.color.colorWhiteSmoke));
                    videoTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    pdfContainer.setVisibility(View.VISIBLE);
                    videoContainer.setVisibility(View.GONE);
                    if(videoPlayer!=null) {
                        videoPlayer.stop();
                    }
                }
            }
        });
        loadTutorials(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every menu item, but acts only on the up arrow.
        if (menuItem.getItemId() == android.R.id.home){
            // Same as pressing the back button
            onBackPressed();
        }
        return true;
    }
}
