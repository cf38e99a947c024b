/*
 * Shows the red-alert societies returned by a remote service for the logged-in user, and opens a
 * result screen for the row that is tapped. onCreate reads the "LoginData" preferences to fill the
 * officer header. It shows a one-time showcase tutorial over the list, then checks connectivity
 * before starting the request. The success callback rebuilds four parallel arrays and the row list
 * from the response's "Table" entries. The item click handler indexes those arrays by list
 * position, so they must stay aligned with alertRows. After each successful parse, the alert ids
 * are joined and written to the "SocData" preferences.
 */
package patrolling.gandhidham.eps;

import app.sellelor.ActivityHelper;
import app.main.ApiServiceFactory;

import android.app.Dialog;
import android.content.Context;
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
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import toast.ToastHelper;

public class RedAlert extends AppCompatActivity implements View.OnClickListener, OnShowcaseEventListener {
    public Dialog loadingDialog;
    public ListView alertList;
    public TextView userTypeView;
    public TextView officerInfoView;
    /**
     * Both come from "LoginData" in onCreate, with routeId defaulting to "0";
     * loadRedAlertSocieties reads the user id again into its own local rather than using this
     * field.
     */
    public String userId, routeId;
    public String[] alertLabels = null;
    /**
     * alertIds and societyIds hold whole-number text: a response value such as 45.0 is split at
     * the dot and stored as "45", while "45" stays "45".
     */
    public String[] alertIds = null, societyIds;
    /**
     * Overwritten for each row that has non-zero times, so the header ends up showing the range of
     * the last such row.
     */
    public String lastTimeRange="";
    public String[] societyNames,placeholderNames;

    public SimpleAdapter adapter;

    /**
     * One map per visible row, with keys "Name" and "StartTime" that the SimpleAdapter binds to
     * soc_name and txt_time; index i matches index i of the parallel arrays.
     */
    public ArrayList<HashMap<String, String>> alertRows = new ArrayList<>();

    public ShowcaseView showcaseView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(2131492967);
        getSupportActionBar().setTitle(2131820553);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        createLoadingDialog();
        prepareViews();

        SharedPreferences pref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        userId = pref.getString("UserId", "");
        routeId = pref.getString("RouteId", "0");
        officerInfoView = (TextView) findViewById(R.id.userNameTxt);
        userTypeView = (TextView) findViewById(R.id.userTypeTxt);
        alertList = (ListView) findViewById(R.id.alertList);
        // The tutorial is shown until the "RedAlert" key reads exactly "true", which the showcase
        // listener writes once the overlay has fully hidden.
        SharedPreferences showcasePrefs = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
        String tutorialSeen = showcasePrefs.getString("RedAlert", "");
        if (!tutorialSeen.equals("true")) {
            showShowcaseTutorial();
        }
        // Builds a two-line header: the officer name on the first line and the role on the second,
        // each after a localized label.
        String officerInfo = ""+getString(2131821133)+" "+pref.getString("OFFICERNAME", "")+"\n"+ getString(2131821131)+" "+pref.getString("USERROLE", "");
        officerInfoView.setText(officerInfo);
        String userType = ""+ getString(2131821130)+" "+pref.getString("USERTYPE", "");
        userTypeView.setText(userType);
        alertList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent resultIntent = new Intent(RedAlert.this, RedAlertResult.class);
                // Rows exist only after a load has filled the arrays with one entry per row, so
                // the position always addresses matching entries in all three arrays.
                String societyName = societyNames[+position].toString();
                String socId=societyIds[+position].toString();
                String alertId= alertIds[+position].toString();
                // The society name travels as "ScanCode" and TimeID is sent empty; a missing name
                // arrives as the text "null" here, even though the row displays it blank.
                resultIntent.putExtra("ScanCode", societyName);
                resultIntent.putExtra("RedAlertSocietyID", socId);
                resultIntent.putExtra("RedAlertID",alertId);
                resultIntent.putExtra("TimeID", "");
                startActivity(resultIntent);
            }
        });
        loadIfOnline(true);
    }

    @Override
    public void onBackPressed() {

        // When "isRouteSet" is "no" (ignoring case) the screen simply closes. Otherwise it returns
        // to JE_Dashboard with CLEAR_TOP, which removes activities stacked above an existing
        // dashboard instance.
        SharedPreferences pref_setautoroute = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        if (pref_setautoroute.getString("isRouteSet", "").equalsIgnoreCase("no")) {
            finish();

        } else {
            Intent intent = new Intent(RedAlert.this, JE_Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through the same back logic; true is returned for every item,
        // so no menu selection falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The loading dialog has a transparent, untitled window and cannot be dismissed by an outside
     * touch, so it stays up until a callback dismisses it. requestWindowFeature has to run before
     * setContentView, as Android requires.
     */
    public void createLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(2131493112);
    }

    public void prepareViews() {

    }

    /**
     * The request is sent only when an active network is both available and connected; otherwise a
     * toast is shown and nothing retries automatically.
     */
    public void loadIfOnline(boolean isFirst) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            loadRedAlertSocieties();
        } else {
            Toast.makeText(this, "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadRedAlertSocieties() {
        try {
            loadingDialog.show();
            // Sends the stored user id and the "TYPE" preference; each callback path below
            // dismisses the dialog shown just before this.
            final String userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "");
            final String usertype= getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("TYPE","");
            ApiServiceFactory.createService().Get_RedAlertSociety2(userId,usertype,new Callback<Object>() {
                @Override
                public void failure(RetrofitError error) {
                    loadingDialog.dismiss();
                    Toast.makeText(RedAlert.this, "Unable to load red alerts. Please try again later.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void success(Object result, Response response) {
                    try {
                        // The response is classified by its toString text. A "No Data Found"
                        // message clears the list. Any text lacking the "Alert Deactive" message
                        // is parsed as a table. The deactive message clears the list with the same
                        // toast as no data.
                        if(result.toString().contains("{ResponseMessage=No Data Found}")) {
                            alertList.setAdapter(null);
                            ToastHelper.show(getApplicationContext(), getString(2131820611), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            System.out.println("No Data Found");
                        }
                        else if(!result.toString().contains("{ResponseMessage=Alert Deactive}")){
                            // Assumes a top-level map whose "Table" key holds a list of row maps;
                            // a different shape throws, and the catch below reports it with the
                            // same failure toast as a network error.
                            List<Map<String, Object>> alerts = ((LinkedTreeMap<String, List<Map<String, Object>>>) result).get("Table");
                            alertLabels = new String[alerts.size()];
                            alertIds = new String[alerts.size()];
                            societyNames=new String[alerts.size()];
                            societyIds=new String[alerts.size()];
                            // Cleared before rebuilding, so a reload does not append duplicate
                            // rows to the ones already shown.
                            alertRows.clear();
                            for (int i = 0; i < alerts.size(); i++) {
                                LinkedTreeMap<String, Object> alert = (LinkedTreeMap<String, Object>) alerts.get(i);
                                alertIds[i] = alert.get("RedAlertID").toString().split("\\.")[0].toString();
                                // String.valueOf turns a missing name into the text "null" instead
                                // of throwing, which keeps all the arrays the same length.
                                societyNames[i]=String.valueOf(alert.get("RedAlertSocietyName"));
                                societyIds[i] = alert.get("RedAlertSocietyID").toString().split("\\.")[0].toString();
                                HashMap<String, String> row = new HashMap<String, String>();
                                // A null name or a literal "null" text is shown as a blank name
                                // rather than the word.
                                if (String.valueOf(alert.get("RedAlertSocietyName")).equals("null")) {
                                    row.put("Name", "");
                                }
                                else
                                {
                                    row.put("Name", alert.get("RedAlertSocietyName").toString().trim());
                                }
                                try {
                                    // If either time is "00:00" the row shows no time. Times
                                    // "09:00" and "17:00" display as "09:00 - 17:00". A missing
                                    // time throws inside this try and also yields a blank time, so
                                    // one bad row does not abort the list.
                                    if (alert.get("StartTime").toString().equals("00:00") || alert.get("EndTime").toString().equals("00:00")) {
                                        row.put("StartTime", "");
                                    } else {
                                        row.put("StartTime", alert.get("StartTime").toString().trim()+" - "+alert.get("EndTime").toString().trim());
                                        lastTimeRange =alert.get("StartTime").toString()+" - "+alert.get("EndTime").toString().trim();
                                    }
                                }catch (Exception e){
                                    row.put("StartTime", "");
                                }

                                alertRows.add(row);
                            }
                            TextView timeRangeView=(TextView)findViewById(R.id.time_range_rd_al);
                            timeRangeView.setText(lastTimeRange);

                            // Keys and view ids pair by position: "Name" fills soc_name and
                            // "StartTime" fills txt_time in each row layout.
                            final String[] headers = new String[]{"Name","StartTime"};
                            final int[] views = new int[]{R.id.soc_name, R.id.txt_time};
                            adapter = new SimpleAdapter(RedAlert.this, alertRows, 2131493111, headers, views);
                            alertList.setAdapter(adapter);
                            // With ids "3" and "7" the stored value is "3 SCAN_QR_CODE 7
                            // SCAN_QR_CODE ", with a trailing separator. commit writes
                            // synchronously. An empty table stores nothing and shows the no-routes
                            // toast instead.
                            if (alertIds.length > 0) {
                                SharedPreferences socdatapref = getSharedPreferences("SocData", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = socdatapref.edit();
                                // Alert ids are stored joined by a " SCAN_QR_CODE " separator
                                String joinedAlertIds = "";
                                for (int i = 0; i < alertIds.length; i++) {
                                    joinedAlertIds += alertIds[i] + " SCAN_QR_CODE ";
                                }
                                editor.putString("SocDataList", joinedAlertIds);
                                editor.commit();
                            } else {
                                ToastHelper.show(RedAlert.this, "No Routes for now. Try again later!!!", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            }
                            loadingDialog.dismiss();
                        }
                        else {
                            alertList.setAdapter(null);
                            ToastHelper.show(getApplicationContext(), getString(2131820611), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                            System.out.println("No Data Found");
                        }

                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        Toast.makeText(RedAlert.this, "Unable to load red alerts. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showShowcaseTutorial() {

        // Layout params that place the showcase's end button at the bottom-right of its parent;
        // they are applied after build.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ViewTarget showcaseTarget = new ViewTarget(R.id.alertList, RedAlert.this);

        // Highlights the list with a material-style showcase, a custom end-button layout and a
        // style resource; the activity is passed to the builder as the event listener.
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(showcaseTarget)
                .setContentText("\u0a85\u0ab9\u0ac0\u0a82 \u0aa4\u0aae\u0aa8\u0ac7 \u0ab8\u0acb\u0ab8\u0abe\u0aaf\u0a9f\u0ac0\u0aa8\u0ac1\u0a82 \u0ab2\u0abf\u0ab8\u0acd\u0a9f \u0aa6\u0ac7\u0a96\u0abe\u0ab6\u0ac7 \u0a9c\u0ac7\u0aa8\u0abe \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ac0 \u0aaa\u0ac7\u0a9f\u0acd\u0ab0\u0acb\u0ab2\u0abf\u0a82\u0a97 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac0 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7.")
                .setStyle(2131886380)
                .setShowcaseEventListener(this)
                .replaceEndButton(2131493245)
                .build();
        showcaseView.setButtonPosition(lps);

        // This listener is attached after build. Only its DidHide callback does work, writing the
        // flag that stops onCreate from showing the tutorial again. If the screen closes before
        // the overlay hides, the tutorial appears on the next visit.
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                SharedPreferences pref = getSharedPreferences("ShowcaseData", Context.MODE_PRIVATE);
                SharedPreferences.Editor edt = pref.edit();
                edt.putString("RedAlert", "true");
                edt.commit();
            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });



    }
    /**
     * The activity's own showcase callbacks are empty, so registering the activity with the
     * builder triggers no behavior of its own.
     */
    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {



    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }
}
