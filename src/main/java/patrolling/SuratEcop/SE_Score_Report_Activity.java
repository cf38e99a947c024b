/*
 * Shows a server-generated report page inside a WebView, passing the username and password kept in
 * the "LoginData" preferences as query parameters. onCreate builds the report URL, attaches
 * ReportWebViewClient and loads the page. While each page loads, the client shows the shared
 * progressDialog and hides the WebView, and it reverses both when loading ends. Back and the
 * action-bar up arrow both return to SE_Dashboard.
 */
package patrolling.SuratEcop;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.sellelor.ActivityHelper;

public class SE_Score_Report_Activity extends AppCompatActivity {
    public WebView webView;
    public Dialog progressDialog;

    /**
     * Returns to an existing SE_Dashboard with everything above it cleared, rather than to
     * whatever screen was underneath, and closes this one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), SE_Dashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    /**
     * Neither the back key nor a touch outside can close this dialog, so it stays until
     * ReportWebViewClient dismisses it. requestWindowFeature has to run before setContentView,
     * which is why the title is removed first.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_progress_dialog_box);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.se_activity_score_report);
        getSupportActionBar().setTitle(R.string.title_crimeActivity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = findViewById(R.id.webView);
        initProgressDialog();
        SharedPreferences preferences = getSharedPreferences("LoginData", MODE_PRIVATE);
        String username = preferences.getString("USERNAME", "");
        String password = preferences.getString("Password", "");
        // Missing preference values fall back to empty strings, so the URL is still built and
        // loaded with empty parameters. Uri.encode escapes characters such as & or = that would
        // otherwise break up the query.
        try {
            progressDialog.show();
            String url = "https://patrol.example/Reports/CriminalOtherAssignedPatrollingReportForAndroid.aspx?username=" + Uri.encode(username) + "&password=" + Uri.encode(password);
            webView.setWebViewClient(new ReportWebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.loadUrl(e.cop.master.ServerSetting.url(url));

        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Both callbacks run for every page load in this WebView, redirects included, so the dialog
     * and the hidden view follow each navigation and not only the first.
     */
    public class ReportWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressDialog.dismiss();
            view.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressDialog.show();

            view.setVisibility(View.INVISIBLE);
        }
    }
}
