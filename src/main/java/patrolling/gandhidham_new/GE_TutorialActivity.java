/*
 * Shows tutorial material in two tabs: a PDF rendered in a WebView and a video played with
 * GiraffePlayer. onCreate wires both tab listeners and then checks connectivity before fetching
 * the tutorial list. A successful fetch stores the PDF and video addresses in pdfUrl and videoUrl
 * and opens the PDF view. Those two fields are shared with the tab handlers, which reuse them on
 * every tap. The video player exists only after the first video-tab tap; the lifecycle overrides
 * forward pause, resume and destroy to it when it is present.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;

import app.report.ApiServiceFactory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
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

import tcking.github.com.giraffeplayer.GiraffePlayer;

public class GE_TutorialActivity extends AppCompatActivity {
    /**
     * Both containers and both tabs are looked up in onCreate, so every handler that toggles them
     * depends on setContentView having run first.
     */
    public RelativeLayout pdfContainer, videoContainer;
    public RelativeLayout videoTabLayout, pdfTabLayout;
    public GiraffePlayer videoPlayer;
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Both start empty, and a fetch overwrites them. If the fetch fails or returns no rows, a tab
     * tap loads an address built from the empty string.
     */
    public String pdfUrl = "", videoUrl = "";


    /**
     * Fetches only when there is an active network that is both available and connected. Otherwise
     * it shows a toast and nothing is requested.
     */
    public void checkNetworkAndLoad(boolean isRetry) {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            fetchTutorials();
            return;
        } else {
            Toast.makeText(GE_TutorialActivity.this.getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request is asynchronous, and its result arrives in success or failure. Retrofit 1 on
     * Android delivers these callbacks on the main thread, so they can touch views directly.
     */
    public void fetchTutorials() {
        ApiServiceFactory.createApiService().Get_Tutorial(new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {

                    // The empty case is detected by matching the text of Gson's map, so the
                    // wording must match exactly, for example "{ResponseMessage=Data Not Found}".
                    // In that case only a console line is printed and no viewer opens.
                    if (result.toString().contains("{ResponseMessage=Data Not Found}")) {
                        System.out.println("No Data Found");
                    } else {
                        // Gson turns the JSON object into nested LinkedTreeMaps, with "Table"
                        // holding a list of row maps. A response of any other shape fails the cast
                        // and ends in the catch below.
                        LinkedTreeMap<String, Object> dataTable = (LinkedTreeMap<String, Object>) result;
                        List<LinkedTreeMap<String,Object>> rows = (List<LinkedTreeMap<String,Object>>) dataTable.get("Table");

                        // Only the last row's files are kept
                        for (int i = 0; i < rows.size(); i++) {
                            LinkedTreeMap<String,Object> row = rows.get(i);
                            // A row without PDFFile or Video throws on toString here. The catch
                            // below reports it, so the viewer is not opened.
                            pdfUrl = "http://portal.example/admin/UploadedFiles/" + row.get("PDFFile").toString();
                            videoUrl = "http://portal.example/admin/UploadedFiles/" + row.get("Video").toString();
                        }

                        // This also runs when "Table" is an empty list. The loop then does not
                        // run, so the viewer opens with whatever pdfUrl already held.
                        showPdfViewer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable to load tutorials. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(getApplicationContext(), "Unable to load tutorials. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Looks up the progress bar and WebView on each call, shows the progress bar, and loads the
     * PDF through the viewer page. The progress bar is set before the client is attached because
     * PdfViewClient reads it once the load begins.
     */
    public void showPdfViewer() {
        progressBar = (ProgressBar) findViewById(R.id.v_webview_progress);
        progressBar.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.v_webview);
        // The PDF is rendered through the Google Docs viewer
        String google_drive_doc = "https://docs.google.com/gview?embedded=true&url=";
        // Encoding the PDF address keeps its own "/", "?" or "&" characters from being read as
        // parts of the viewer's url parameter.
        String urlWithPdf = google_drive_doc + android.net.Uri.encode(pdfUrl);
        webView.setWebViewClient(new PdfViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(e.cop.master.ServerSetting.url(urlWithPdf));
    }

    /**
     * Destroys any previous player before creating a new one, so only one instance holds the
     * video. Each tap on the video tab therefore plays from the start at a 4:3 scale.
     */
    public void playVideo() {
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
        videoPlayer = new GiraffePlayer(GE_TutorialActivity.this);
        videoPlayer.setScaleType("4:3");
        videoPlayer.play(videoUrl);
    }


    /**
     * Hides the page while it loads and reveals it with the progress bar gone once loading ends.
     * This keeps a half-rendered viewer page from showing.
     */
    public class PdfViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.setVisibility(View.INVISIBLE);
        }


    }


    /**
     * Stops playback, then starts the dashboard with CLEAR_TOP. If a dashboard is already in the
     * task, the activities above it are removed rather than another copy being stacked on top.
     */
    @Override
    public void onBackPressed() {
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.stop();
        }
        Intent intent = new Intent(GE_TutorialActivity.this, GE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers the case where the video tab was never tapped, because no player
        // exists until then.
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
     * The order matters: setContentView must come before any findViewById, and both tab listeners
     * are attached before the asynchronous load starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.va_tutorial);
        getSupportActionBar().setTitle(R.string.tutorial);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pdfContainer = (RelativeLayout) findViewById(R.id.rl_pdf_container);
        videoContainer = (RelativeLayout) findViewById(R.id.rl_video_container);
        // Tapping the video tab starts the video. The tapped tab turns dark gray and the other
        // turns gray.
        videoTabLayout = (RelativeLayout) findViewById(R.id.rl_video_tab);
        videoTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playVideo();

                pdfTabLayout.setBackgroundColor(getResources().getColor(R.color.gray_color));
                videoTabLayout.setBackgroundColor(getResources().getColor(R.color.darkgray_color));
                pdfContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
            }
        });

        // The listener above reads pdfTabLayout only on click, which comes after this
        // assignment.
        pdfTabLayout = (RelativeLayout) findViewById(R.id.rl_pdf_tab);
        pdfTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPdfViewer();

                pdfTabLayout.setBackgroundColor(getResources().getColor(R.color.darkgray_color));
                videoTabLayout.setBackgroundColor(getResources().getColor(R.color.gray_color));
                pdfContainer.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);

                if (videoPlayer != null) {
                    videoPlayer.stop();
                }
            }
        });

        // Returns at once; the PDF view opens later, from the success callback.
        checkNetworkAndLoad(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

        }
        // Returns true for every item, so the menu event is always reported as handled, even for
        // items other than home.
        return true;
    }
}
