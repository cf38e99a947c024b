/*
 * Plays the app's tutorial, fetched from the server as one PDF and one video, behind two tabs. On
 * start it requests the tutorial record, builds both file URLs, and opens the PDF through an
 * embedded document viewer in a WebView. The video tab creates a fresh player for the video URL,
 * and the PDF tab reloads the viewer and stops the player. Activity lifecycle events are forwarded
 * to the current player.
 */
package patrolling.gandhidham.eps;

import app.sellelor.ActivityHelper;
import app.main.ApiServiceFactory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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

import retrofit.RetrofitError;
import retrofit.client.Response;

import tcking.github.com.giraffeplayer.GiraffePlayer;

public class TutorialActivity extends AppCompatActivity {
    public ProgressBar loadingBar;
    public WebView pdfWebView;
    public RelativeLayout pdfContainer,videoContainer,videoTabView,pdfTabView;
    public GiraffePlayer videoPlayer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_tutorial);
        getSupportActionBar().setTitle(R.string.title_tutorial);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pdfContainer = (RelativeLayout)findViewById(R.id.pdf_container);
        videoContainer = (RelativeLayout)findViewById(R.id.video_container);
        videoTabView = (RelativeLayout) findViewById(R.id.videoTabView);
        // Shows the video: builds a new player, highlights this tab, and swaps which container is
        // visible.
        videoTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVideoPlayer();
                pdfTabView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                videoTabView.setBackgroundColor(getResources().getColor(R.color.tabSelectionColor));
                pdfContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);

            }
        });
        pdfTabView = (RelativeLayout) findViewById(R.id.pdfTabView);
        // Shows the PDF: reloads the viewer, highlights this tab, and stops any playing video.
        pdfTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPdfViewer();
                pdfTabView.setBackgroundColor(getResources().getColor(R.color.tabSelectionColor));
                videoTabView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                pdfContainer.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                if (videoPlayer != null) {
                    videoPlayer.stop();
                }
            }
        });

        checkNetworkThenLoadTutorial(true);
    }

    /**
     * Loads the tutorial only when an active network is available and connected; otherwise a toast
     * is shown. The boolean argument is not read.
     */
    public void checkNetworkThenLoadTutorial(boolean value) {
        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() &&
                networkInfo.isConnected()) {
            loadTutorialData();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

     /**
      * Both URLs are set by loadTutorialData and read by the two show methods.
      */
     public String pdfUrl = "";
     public String videoUrl = "";
    public void loadTutorialData() {

        // A failed request shows a toast and leaves both URLs empty.
        ApiServiceFactory.createService().Get_Tutorial(new retrofit.Callback<Object>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                Toast.makeText(getApplicationContext(), "Unable to load tutorials. Please try again later.", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void success(Object result, Response response) {
                try {
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {

                        System.out.println("No Data Found");

                    } else {

                        LinkedTreeMap<String, Object> val = (LinkedTreeMap<String, Object>) result;
                        List<Object> rows = (List<Object>) val.get("Table");
                        // Each row overwrites both URLs, so with several rows the last row's files
                        // are used.
                        for (int i = 0; i < rows.size(); i++) {
                            LinkedTreeMap<String, Object> row = (LinkedTreeMap<String, Object>) rows.get(i);
                          pdfUrl = "http://files.example/Admin/UploadedFiles/"+row.get("PDFFile").toString();
                          videoUrl = "http://files.example/Admin/UploadedFiles/"+row.get("Video").toString();
                        }
                        // Opens the PDF tab's content as soon as the URLs are known.
                        showPdfViewer();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable to load tutorials. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Wraps the PDF URL, encoded as a query parameter, in the embedded document viewer. loadingBar
     * is assigned before the page loads, so the client can hide it when the page finishes.
     */
    public void showPdfViewer() {
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        loadingBar.setVisibility(View.VISIBLE);
        pdfWebView = (WebView) findViewById(R.id.pdfWebView);
        String url = "https://docs.google.com/gview?embedded=true&url="+Uri.encode(pdfUrl);
        pdfWebView.setWebViewClient(new PdfWebViewClient());
        pdfWebView.getSettings().setJavaScriptEnabled(true);
        pdfWebView.loadUrl(url);
    }

    /**
     * Destroys any previous player before creating a new one, so only one player is alive at a
     * time.
     */
    public void showVideoPlayer() {
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
        videoPlayer = new GiraffePlayer(this);
        videoPlayer.setScaleType("4:3");
        videoPlayer.play(videoUrl);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Stops playback, then returns to the dashboard with FLAG_ACTIVITY_CLEAR_TOP.
     */
    @Override
    public void onBackPressed() {
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.stop();
            }
        }
        Intent intent = new Intent(this, JE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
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

    /**
     * Hides the WebView while a page loads and reveals it, removing the progress bar, once loading
     * finishes.
     */
    private class PdfWebViewClient extends WebViewClient {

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
}
