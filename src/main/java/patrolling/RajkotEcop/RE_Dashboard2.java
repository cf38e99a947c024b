/*
 * Shows a dashboard screen with a grid of nine menu tiles and a banner carousel filled from a
 * remote service. onCreate hides the action bar, binds the banner and grid views, fills the grid
 * through MenuAdapter, then checks connectivity. Only when a network is connected does loadBanners
 * show a progress dialog and request banner data asynchronously. The success callback takes the
 * first row of the "Table" list, splits its Photo field on '@' into image URLs and hands them to
 * BannerAdapter. Back navigation, from the system or the on-screen button, returns to
 * RE_Dashboard.
 */
package patrolling.RajkotEcop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.sellelor.ActivityHelper;
import app.list.BannerAdapter;
import app.list.MenuAdapter;
import app.list.ServiceFactory;
import app.model2.CheckItem;

import com.example.library.banner.BannerLayout;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RE_Dashboard2 extends AppCompatActivity {
    /**
     * Filled only in the success callback and only appended to here, so each successful load adds
     * to whatever earlier loads left.
     */
    public ArrayList<String> bannerUrls = new ArrayList<>();
    public BannerLayout bannerLayout;
    public GridView gridView;
    /**
     * Replaced on every loadBanners call; the callbacks dismiss whichever dialog the field holds
     * when they run.
     */
    public Dialog progressDialog;
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(getApplicationContext(),RE_Dashboard.class);
        // CLEAR_TOP finishes activities above an existing RE_Dashboard instead of stacking a new
        // copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        getSupportActionBar().hide();

        setContentView(R.layout.re_activity_dashboard2);
        getSupportActionBar().hide();
        bindViews();

        // The on-screen button reuses onBackPressed, so both routes navigate the same way.
        findViewById(R.id.imageview_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Each CheckItem pairs an id from 1 to 9 with an icon and a label; ids 1 and 9 share the
        // same icon.
        ArrayList<CheckItem> countersList = new ArrayList<>();
        countersList.add(new CheckItem(1,R.drawable.e3,getString(R.string.re_student_veh_reg)));
        countersList.add(new CheckItem(2,R.drawable.eco,getString(R.string.re_owner_reg)));
        countersList.add(new CheckItem(3,R.drawable.analysis,getString(R.string.re_analysis)));
        countersList.add(new CheckItem(4,R.drawable.analysis1,getString(R.string.re_analysis1)));
        countersList.add(new CheckItem(5,R.drawable.sitemap,getString(R.string.re_deoutlet)));
        countersList.add(new CheckItem(6, R.drawable.nouser,getString(R.string.re_disabledoctor)));
        countersList.add(new CheckItem(7,R.drawable.parkinglot,getString(R.string.re_park)));
        countersList.add(new CheckItem(8, R.drawable.map,getString(R.string.re_map)));
        countersList.add(new CheckItem(9,R.drawable.e3,getString(R.string.re_DENQ)));
        MenuAdapter countersAdapter = new MenuAdapter(RE_Dashboard2.this, countersList);
        gridView.setAdapter(countersAdapter);
        checkNetworkAndLoad(true);
    }
    public void bindViews()
    {
        bannerLayout =findViewById(R.id.banner_layout);
        gridView = findViewById(R.id.simpleGridView);
    }
    public void checkNetworkAndLoad(boolean f) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network must be present, available and connected; otherwise only a short toast appears
        // and nothing retries.
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            loadBanners();
        } else {
            Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    public void loadBanners() {
        // The transparent background and missing title leave only the progress layout visible, and
        // outside taps cannot cancel it.
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.lay_progress_bar);
        progressDialog.show();
        SharedPreferences sp = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        sp.getString("UserId", "");
        ServiceFactory.createService().getBannerNew("", new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                try {
                    // The service reports "no data" as a map whose string form contains this
                    // message, so it is checked on toString before any cast.
                    if (result.toString().contains("{ResponseMessage=No Data Found}")) {
                        System.out.println("No Data Found");
                    } else {
                        // Gson maps untyped JSON objects to LinkedTreeMap and arrays to List; any
                        // other shape, or an empty Table, throws and is caught below.
                        com.google.gson.internal.LinkedTreeMap lt = ((com.google.gson.internal.LinkedTreeMap) result);
                        List<Map<String, Object>> rows = (List<Map<String, Object>>) lt.get("Table");
                        Map<String, Object> row = rows.get(0);
                        // This matches a missing or null Photo value as well as the literal text
                        // "null".
                        if (row.get("Photo") == null || row.get("Photo").toString().equals("null")) {
                            bannerLayout.setAdapter(null);
                        }
                        else {

                            // photo file names are joined with '@'
                            String photos = row.get("Photo").toString();
                            String photoNames[] = photos.split("@");
                            for (int i = 0; i < photoNames.length; i++) {
                                bannerUrls.add("https://ecop.example/Admin/UploadedFiles/Banner/" + photoNames[i]);
                            }
                            BannerAdapter bannerAdapter = new BannerAdapter(getApplicationContext(), bannerUrls);
                            bannerLayout.setAdapter(bannerAdapter);

                        }
                    }

                    progressDialog.dismiss();
                } catch (Exception e) {
                    // After a parse failure, finally still closes the dialog and the banner keeps
                    // its previous adapter.
                    e.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void failure(RetrofitError error) {
                // Network or HTTP errors only close the dialog; the user sees no message.
                progressDialog.dismiss();
            }
        });
    }
}
