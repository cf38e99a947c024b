/*
 * Lists red-alert societies for the signed-in user and opens a detail screen for the tapped one.
 * onCreate fills a user header from LoginData, shows a one-time tutorial overlay on the list and
 * starts a load gated on the network. The Table rows of the reply fill parallel arrays and the
 * list rows in the same order, so a tap's position indexes the arrays that supply the intent
 * extras. A load with data also stores the joined alert ids in the SocData preferences and shows a
 * time range above the list.
 */
package patrolling.gandhidham_new;

import app.sellelor.ActivityHelper;
import app.report.ApiServiceFactory;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

public class GE_RedAlert extends AppCompatActivity implements View.OnClickListener, OnShowcaseEventListener {

    public ListView alertListView;
    /**
     * alertIds, societyNames and societyIds run parallel to alertItems: index i of each comes from
     * row i of the last data reply, which is what onItemClick relies on.
     */
    public String alertIds[] = null;
    public String alertKeys[] = null;
    public String alertLabels[];
    public String societyNames[];
    public String societyIds[];
    public SimpleAdapter alertAdapter;
    public String routeId;
    public String userId;
    public Dialog progressDialog;
    public TextView userInfoText;
    public TextView userRoleText;
    public ShowcaseView showcaseView;

    /**
     * Set from a row whose start and end times are both something other than 00:00; it is not
     * cleared when a load starts, so a reply with no such row keeps the previous text.
     */
    public String timeRange = "";
    /**
     * Backing list of the SimpleAdapter; each map holds the keys Name and StartTime, which are
     * bound to item_name and item_time.
     */
    public ArrayList<HashMap<String, String>> alertItems = new ArrayList<HashMap<String, String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.gandhidham_activity_red_alert);
        getSupportActionBar().setTitle(R.string.red_text);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initProgressDialog();
        initViews();
        SharedPreferences preferences = getSharedPreferences("LoginData", MODE_PRIVATE);
        userId = preferences.getString("UserId", "");
        // RouteId defaults to "0" here, unlike the empty defaults used for the other keys.
        routeId = preferences.getString("RouteId", "0");
        userInfoText = (TextView) findViewById(R.id.userInfo);
        userRoleText = (TextView) findViewById(R.id.userRole);
        alertListView = (ListView) findViewById(R.id.red_alert_ListView);
        // The overlay is shown unless ShowcaseData holds exactly "true" under RedAlert, the value
        // that the overlay's hide listener writes.
        if (getSharedPreferences("ShowcaseData", MODE_PRIVATE).getString("RedAlert", "").equals("true") != true)
            showShowcase();
        // The header shows OFFICERNAME and USERROLE on two lines, and USERTYPE under the post
        // label, each empty when missing.
        userInfoText.setText(getString(R.string.name) + " " + preferences.getString("OFFICERNAME", "") + "\n" + getString(R.string.id) + " " + preferences.getString("USERROLE", ""));
        userRoleText.setText(getString(R.string.post) + " " + preferences.getString("USERTYPE", ""));
        // Rows exist only after a data reply, which fills the arrays with the same indices, so the
        // tapped position selects the matching society and alert.
        alertListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                Intent intent = new Intent(GE_RedAlert.this, GE_RedAlertResult.class);
                String redAlertSocName = GE_RedAlert.this.societyNames[index].toString();
                String redAlertSocID = GE_RedAlert.this.societyIds[index].toString();
                // The society name is passed as ScanCode, and TimeID is always empty from this
                // screen.
                intent.putExtra("ScanCode", redAlertSocName);
                intent.putExtra("RedAlertSocietyID", redAlertSocID);
                intent.putExtra("RedAlertID", GE_RedAlert.this.alertIds[index].toString());
                intent.putExtra("TimeID", "");
                startActivity(intent);
            }
        });
        loadAlertsIfOnline(true);
    }

    public void initViews() {
    }

    /**
     * Places the overlay's button at the bottom right of its parent and points the highlight at
     * the list; the content text and the end-button id are passed in as they stand.
     */
    public void showShowcase() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget target = new ViewTarget(R.id.red_alert_ListView, this);
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa4\u0aae\u0aa8\u0ac7 \u0ab8\u0acb\u0ab8\u0abe\u0aaf\u0a9f\u0ac0\u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a9c\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aaa\u0ac7\u0a9f\u0acd\u0ab0\u0acb\u0ab2\u0abf\u0a82\u0a97 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac0 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(R.style.MyShowcaseTheme)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
                .build();
        showcaseView.setButtonPosition(lps);
        // Of the four callbacks in this listener, only onShowcaseViewDidHide has a body.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Remember that the tutorial was seen so it is not shown again
                SharedPreferences.Editor editor = getSharedPreferences("ShowcaseData", MODE_PRIVATE).edit();
                editor.putString("RedAlert", "true");
                editor.commit();
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onBackPressed() {
        // When isRouteSet is "no" in any letter case, the screen only finishes and returns to
        // whatever opened it; otherwise the dashboard is brought forward with CLEAR_TOP first.
        if (getSharedPreferences("LoginData", MODE_PRIVATE).getString("isRouteSet", "").equalsIgnoreCase("no")) {
            finish();
        } else {
            Intent intent = new Intent(GE_RedAlert.this, GE_Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home/up takes the same route as the back key; every item is reported as handled.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Same borderless, untitled progress dialog as the map screen; requestWindowFeature precedes
     * setContentView.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(GE_RedAlert.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.gandhidham_progress);
    }

    /**
     * Without a connected, available active network, only a toast is shown, and neither a request
     * nor the dialog is started.
     */
    public void loadAlertsIfOnline(boolean cacheEnabled) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            loadRedAlerts();
        } else {
            Toast.makeText(GE_RedAlert.this, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends UserId and USERROLE from LoginData. The outer try covers only setting up the request;
     * errors in the reply are handled inside the callbacks.
     */
    public void loadRedAlerts() {
        try {
            progressDialog.show();
            String user = getSharedPreferences("LoginData", MODE_PRIVATE).getString("UserId", "");
            String USER_ROLE = getSharedPreferences("LoginData", MODE_PRIVATE).getString("USERROLE", "");
            ApiServiceFactory.createApiService().Get_RedAlertSociety2(user, USER_ROLE, new Callback<Object>() {
                @Override
                public void success(Object result, Response response) {
                    String joinedAlertIds = "";
                    try {
                        // Both no-data markers are matched in the Gson toString text, and each
                        // clears the list and shows the same no-alert toast, while the arrays and
                        // alertItems keep their previous contents.
                        if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                            alertListView.setAdapter(null);
                            ToastHelper.show(getApplicationContext(), getString(R.string.no_alert_available), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            System.out.println("No Data Found");
                        } else if (result.toString().contains("{ResponseMessage=Alert Deactive}")) {
                            alertListView.setAdapter(null);
                            ToastHelper.show(getApplicationContext(), getString(R.string.no_alert_available), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            System.out.println("No Data Found");
                        } else {
                            LinkedTreeMap<String, Object> resultMap = (LinkedTreeMap<String, Object>) result;
                            List<Object> alerts = (List<Object>) resultMap.get("Table");
                            // The arrays are reallocated to the row count and alertItems is
                            // cleared, so list positions and array indices both start at zero for
                            // this reply.
                            alertKeys = new String[alerts.size()];
                            alertIds = new String[alerts.size()];
                            societyNames = new String[alerts.size()];
                            societyIds = new String[alerts.size()];
                            alertItems.clear();
                            for (int i = 0; i < alerts.size(); i++) {
                                LinkedTreeMap<String, Object> alert = (LinkedTreeMap<String, Object>) alerts.get(i);
                                // Gson reads JSON numbers as Double, so an id arrives as text like
                                // 12.0, and the part before the dot, 12, is kept.
                                alertIds[i] = String.valueOf(alert.get("RedAlertID").toString().split("\\.")[0]);
                                societyNames[i] = String.valueOf(alert.get("RedAlertSocietyName"));
                                // The society id is cut at the dot in the same way, so 7.0 becomes
                                // 7.
                                societyIds[i] = alert.get("RedAlertSocietyID").toString().split("\\.")[0].toString();
                                HashMap<String, String> row = new HashMap<String, String>();
                                // A null name or the literal text "null" is blanked. Any other name is shown
                                // trimmed, while societyNames keeps the untrimmed value.
                                if (String.valueOf(alert.get("RedAlertSocietyName")).equals("null")) {
                                    row.put("Name", "");
                                } else {
                                    row.put("Name", alert.get("RedAlertSocietyName").toString().trim());
                                }
                                try {
                                    // A time is shown only when neither StartTime nor EndTime is
                                    // 00:00, so 09:00 and 11:30 give "09:00 - 11:30". A missing
                                    // key throws inside this try and blanks the time without
                                    // stopping the load.
                                    if (alert.get("StartTime").toString().equals("00:00") == false && alert.get("EndTime").toString().equals("00:00") == false) {
                                        row.put("StartTime", alert.get("StartTime").toString().trim() + " - " + alert.get("EndTime").toString().trim());
                                        timeRange = alert.get("StartTime").toString() + " - " + alert.get("EndTime").toString().trim();
                                    } else {
                                        row.put("StartTime", "");
                                    }
                                } catch (Exception e) {
                                    row.put("StartTime", "");
                                }

                                alertItems.add(row);
                            }


                            // The label shows the range from the last row that had one, not the
                            // first.
                            TextView timeRangeView=(TextView)findViewById(R.id.alert_timeRange);
                            timeRangeView.setText(timeRange);
                            String[] from = {"Name", "StartTime"};
                            int[] listViewItemIds = {R.id.item_name, R.id.item_time};
                            alertAdapter = new SimpleAdapter(GE_RedAlert.this, alertItems, R.layout.gandhidham_list_item, from, listViewItemIds);
                            alertListView.setAdapter(alertAdapter);
                            // Each id is followed by " SCAN_QR_CODE ", so ids 12 and 15 give "12
                            // SCAN_QR_CODE 15 SCAN_QR_CODE ", which is stored under SocDataList.
                            if (alertIds.length > 0) {
                                SharedPreferences.Editor editor = getSharedPreferences("SocData", MODE_PRIVATE).edit();
                                for (int i = 0; i < alertIds.length; i++) {
                                    joinedAlertIds += alertIds[i] + " SCAN_QR_CODE ";
                                }
                                editor.putString("SocDataList", joinedAlertIds);
                                editor.commit();
                            } else {
                                // An empty Table list lands here rather than in a no-data branch;
                                // the list is then set to an empty adapter.
                                ToastHelper.show(GE_RedAlert.this, "No Routes for now. Try again later!!!", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            }
                            progressDialog.dismiss();
                        }
                        // This also closes the dialog for the two no-data branches; on the data
                        // path the dialog is already closed.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        ToastHelper.show(GE_RedAlert.this, "Unable to load red alerts. Please try again later.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network or HTTP error closes the dialog and shows the same error toast as
                    // a parse failure, leaving the current list as it was.
                    progressDialog.dismiss();
                    ToastHelper.show(GE_RedAlert.this, "Unable to load red alerts. Please try again later.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity's own showcase callbacks are empty; the overlay's hide is recorded by the
     * listener set in showShowcase.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }
}
