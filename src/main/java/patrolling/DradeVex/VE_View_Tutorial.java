/*
 * Shows a tutorial as either a PDF or a video, switching between two tabs. On creation
 * fetchIfOnline checks connectivity and calls fetchTutorials. fetchTutorials reads the Table rows
 * of the service reply into pdfUrl and videoUrl, then loads the PDF through showPdf. The video tab
 * builds a fresh player for videoUrl on each tap, and the activity passes pause, resume and
 * destroy on to that player. Both URLs stay empty until a reply is parsed, so what the tabs show
 * depends on fetchTutorials having finished.
 */
package patrolling.DradeVex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.dradevex.ServiceFactory;

import app.sellelor.ActivityHelper;

public class VE_View_Tutorial extends AppCompatActivity {

    public ProgressBar loadingBar;
    public WebView pdfView;
    public RelativeLayout videoTab, pdfTab, videoContainer, pdfContainer;
    /**
     * Player for videoUrl; it is null until the video tab is first tapped, so every use checks for
     * null.
     */
    public tcking.github.com.giraffeplayer.GiraffePlayer videoPlayer;

    public String pdfUrl = "",videoUrl ="";

    /**
     * Calls fetchTutorials only when the active network is available and connected; otherwise it
     * shows a toast.
     */
    public void fetchIfOnline(boolean fetch) {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            // fetch data
            fetchTutorials();
        } else {
            // display error
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void fetchTutorials() {
        ServiceFactory.createService()
                .Get_Tutorial(new Callback<Object>() {
                    @Override
                    public void success(Object object, Response response) {
                        try {
                            // Detects the no-data reply by its string form; in that case both URLs
                            // keep their values and no page is loaded.
                            if (object.toString().contains("{ResponseMessage=Data Not Found}"))
                                System.out.println("No Data Found");
                            else {

                                LinkedTreeMap map = (LinkedTreeMap) object;

                                List list = (List) map.get("Table");

                                // Each row overwrites both URLs, so when there are several rows
                                // the last one wins.
                                for (int i = 0; i < list.size(); i++) {

                                    LinkedTreeMap treeMap = (LinkedTreeMap) list.get(i);
                                    pdfUrl = "http://district-portal.example/Admin/UploadedFiles/"+treeMap.get("PDFFile").toString();
                                    videoUrl = "http://district-portal.example/Admin/UploadedFiles/"+treeMap.get("Video").toString();

                                }
                                showPdf();
                            }
                        } catch (Exception e) {

                            // Reached when the reply is not a map holding a Table list, or a row
                            // lacks either key, since the casts and toString calls above throw in
                            // those cases.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Unable to load tutorial.Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(getApplicationContext(), "Unable to load tutorial.Please try again later.", Toast.LENGTH_SHORT).show();

                    }

                });
    }

    public void showPdf() {
        // Views are looked up on each call, so this works whether it is called from the fetch
        // callback or from the PDF tab.
        loadingBar = (ProgressBar) findViewById(R.id.user_profile_loading);
        loadingBar.setVisibility(View.VISIBLE);
        pdfView = (WebView) findViewById(R.id.e_response_webview);
        // the PDF is rendered through the Google Docs viewer
        final String url = "https://docs.google.com/gview?embedded=true&url=" + android.net.Uri.encode(pdfUrl);
        // The client keeps the page hidden while it loads and shows it, with the spinner removed,
        // once loading ends.
        pdfView.setWebViewClient(new VE_View_Tutorial.PdfWebViewClient());
        pdfView.getSettings().setJavaScriptEnabled(true);
        pdfView.loadUrl(url);
    }

    public void playVideo() {
        // Releases any earlier player, so repeated taps on the video tab do not leave several
        // players alive.
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
        videoPlayer = new tcking.github.com.giraffeplayer.GiraffePlayer(VE_View_Tutorial.this);
        videoPlayer.setScaleType("4:3");
        videoPlayer.play(videoUrl);
    }

    @Override
    public void onBackPressed() {
        // Stops playback before leaving, then returns to the dashboard with CLEAR_TOP and
        // finishes.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.stop();
        }

        Intent i = new Intent(getApplicationContext(), VE_Dashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passed on so the player pauses and resumes along with the activity.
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
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_e_response_tutorial);

        getSupportActionBar().setTitle(R.string.videoTutorial);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        videoContainer = (RelativeLayout) findViewById(R.id.e_response_video_container);
        pdfContainer = (RelativeLayout) findViewById(R.id.e_response_pdf_container);

        videoTab = (RelativeLayout) findViewById(R.id.e_response_tab_video);
        // pdfTab is assigned just below, before any click can run this listener.
        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();

                pdfTab.setBackgroundColor(getResources().getColor(R.color.subHeaderTab));
                videoTab.setBackgroundColor(getResources().getColor(R.color.view));
                pdfContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
            }
        });
        pdfTab = (RelativeLayout) findViewById(R.id.e_response_tab_pdf);
        pdfTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPdf();

                pdfTab.setBackgroundColor(getResources().getColor(R.color.view));
                videoTab.setBackgroundColor(getResources().getColor(R.color.subHeaderTab));
                pdfContainer.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                // Stops playback when switching to the PDF, while keeping the player until the
                // next video tap replaces it.
                if (videoPlayer != null) {
                    videoPlayer.stop();
                }
            }
        });
        // Initial load; the PDF is shown once the reply arrives.
        fetchIfOnline(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    /**
     * Keeps the WebView invisible while a page loads, then reveals it and hides loadingBar when
     * loading ends.
     */
    public class PdfWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            loadingBar.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.setVisibility(View.INVISIBLE);

        }
    }
}
