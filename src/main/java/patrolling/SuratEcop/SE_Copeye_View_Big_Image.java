/*
 * Displays the images named in the "ALImageList" intent extra as swipeable pages in a ViewPager
 * through ImagePagerAdapter. An empty list hides the delete button, shows an error toast and
 * leaves the pager without an adapter; otherwise the delete button is shown and the pager is
 * bound. Up and back both close the screen.
 */
package patrolling.SuratEcop;

import app.sellelor.ActivityHelper;
import app.adapter.ImagePagerAdapter;
import toast.ToastHelper;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class SE_Copeye_View_Big_Image extends AppCompatActivity {
    public ViewPager viewPager;
    public ArrayList<String> imageList;
    public ImagePagerAdapter imageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(2131492979);
        getSupportActionBar().setTitle("View Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.viewPager);
        // The launching intent must supply this list under this key, since its size is read
        // straight away.
        imageList = getIntent().getStringArrayListExtra("ALImageList");
        if (imageList.size() == 0) {
            findViewById(R.id.ib_delete).setVisibility(View.GONE);
            ToastHelper.show(this, "No Image Available", Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
        } else {
            findViewById(R.id.ib_delete).setVisibility(View.VISIBLE);
            imageAdapter = new ImagePagerAdapter(this, imageList);
            viewPager.setAdapter(imageAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returning true for every item marks all menu selections as handled here, though only the
        // up arrow acts.
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
