/*
 * Shows one day's vehicle report records in a list, fetched from a report endpoint for a date the
 * user picks. onCreate wires the views and a loading dialog, fills the date field with today's
 * date and loads at once; the search button reloads for whatever date the field then holds.
 * loadData checks connectivity before getData posts the day's start and end timestamps with an
 * admin id from shared preferences. The response callback either shows an animated empty
 * placeholder or binds the parsed records to the RecyclerView with a count label. Back navigation
 * returns to SE_Dashboard, clearing activities above it.
 */
package patrolling.SuratEcop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import app.sellelor.ActivityHelper;
import app.ui.DateTimePickers;
import adapters.VehicleListAdapter;
import scanreport.model.Report;
import scanreport.model.ReportResponse;
import toast.ToastHelper;
import com.bumptech.glide.Glide;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SE_Copeye_VehicleTrackingListDetailsActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Holds the records from the latest parsed response; each load replaces it.
     */
    public List<Report> trackingList;
    public ReportResponse response;
    public TextView dateText, countText;
    /**
     * Built once in setupDialog, shown at the start of every getData call and dismissed in both
     * callbacks, so it must exist before any load runs.
     */
    public Dialog dialog;
    public ImageView emptyImage;
    public TextView searchButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(2131492978);
        getSupportActionBar().setTitle(2131821149);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initViews must run before dateText is used below, and setupDialog before loadData,
        // because getData calls dialog.show().
        initViews();
        setupDialog();
        // Two-digit day and month with a four-digit year, matching the DD-MM-YYYY date_format that
        // getData sends; getData appends the time of day to this text.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        dateText.setText(sdf.format(new Date()));
        // Picking a date only rewrites the field; nothing reloads until the search button is
        // tapped.
        dateText.setOnClickListener(v -> DateTimePickers.showDatePicker(SE_Copeye_VehicleTrackingListDetailsActivity.this, dateText));
        searchButton.setOnClickListener(v -> {
            // An empty field skips the request, which would otherwise send bare times with no
            // date.
            if (dateText.getText().toString().length() != 0)
                loadData(true);
        });
        loadData(true);
    }

    public void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        searchButton = findViewById(R.id.tv_search);
        dateText = findViewById(R.id.tv_date);
        countText = findViewById(R.id.tv_count);
        emptyImage = findViewById(R.id.iv_empty);
        Glide.with(this).asGif().load(2131231134).into(emptyImage);
    }

    public void loadData(boolean isRefresh) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A connected network fetches at once.
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            getData();
        } else {
            // A network that is available but not yet connected still fetches; only with no active
            // network, or one that is unavailable, does the toast show, and the loading dialog
            // never opens.
            if (activeNetwork != null && activeNetwork.isAvailable())
                getData();
            else
                Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void setupDialog() {
        dialog = new Dialog(SE_Copeye_VehicleTrackingListDetailsActivity.this);
        // The transparent background lets the custom layout draw its own shape, and blocking
        // outside touches keeps the dialog up until a callback dismisses it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // Android requires window features to be requested before the content view is set, so this
        // call must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131493112);
    }

    public void getData() {
        dialog.show();
        Log.d("s", "http://203.0.113.10:9926/api/Report/Report");
        // Both bounds use the same date, so the range covers the whole day, from "dd-MM-yyyy
        // 00:00:00" to "dd-MM-yyyy 23:59:59". The other filters are sent empty, PerPage caps one
        // call at 1000 records, and admin_id falls back to an empty string when the preference is
        // absent.
        AndroidNetworking.post("http://203.0.113.10:9926/api/Report/Report")
                .addBodyParameter("date_format", "DD-MM-YYYY hh:mm:ss")
                .addBodyParameter("start_date", dateText.getText().toString().trim() + " 00:00:00")
                .addBodyParameter("end_date", dateText.getText().toString().trim() + " 23:59:59")
                .addBodyParameter("admin_id", getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("CopeyeAdminId", ""))
                .addBodyParameter("vrn", "")
                .addBodyParameter("check_post_id", "")
                .addBodyParameter("PerPage", "1000")
                .addBodyParameter("idFromUser", "")
                .addBodyParameter("type_id", "")
                .setTag("test").setPriority(Priority.IMMEDIATE)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                dialog.dismiss();
                anError.printStackTrace();
                // Uses the HTTP response message when the server replied, otherwise the library's
                // own error message, for example when no connection could be made.
                ToastHelper.show(getApplicationContext(), anError.getResponse() != null ? anError.getResponse().message() : anError.getMessage(), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                Log.d("Data", "" + anError);
            }

            @Override
            public void onResponse(JSONObject result) {
                // The server answers with this exact body when there are no records
                if (result.toString().equals("{\"ResponseMessage\":\"No Data Found\"}")) {
                    // Clearing the adapter stops rows from the previously searched date from
                    // lingering. The match above is on the whole serialized body, so any extra
                    // field falls through to the Gson branch.
                    recyclerView.setAdapter(null);
                    emptyImage.setVisibility(View.VISIBLE);
                    countText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // Any other body is parsed as ReportResponse, and its data list drives the
                    // rest of this branch.
                    Gson gson = new Gson();
                    response = gson.fromJson(result.toString(), ReportResponse.class);
                    trackingList = response.getData();
                    // An empty list gets the same placeholder view as the no-data body.
                    if (trackingList.isEmpty()) {
                        recyclerView.setAdapter(null);
                        emptyImage.setVisibility(View.VISIBLE);
                        countText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyImage.setVisibility(View.GONE);
                        countText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A new layout manager and adapter are created on every load, replacing
                        // the previous ones.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(layoutManager);
                        VehicleListAdapter adapter = new VehicleListAdapter(SE_Copeye_VehicleTrackingListDetailsActivity.this, trackingList);
                        recyclerView.setAdapter(adapter);
                        // The label is a string resource, then a space, then the size; for
                        // example, 12 records give the resource text followed by " 12".
                        countText.setText(getString(2131821114) + " " + String.valueOf(trackingList.size()));
                    }
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow behaves like back; other items return false so default handling
        // continues.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes any activities above an existing SE_Dashboard in the task before it is
        // shown, then this screen finishes.
        Intent intent = new Intent(getApplicationContext(), SE_Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
}
