/*
 * Shows a list of visitor identities handed over by the calling screen, with no network call.
 * onCreate reads the list from the intent extra "GetVisitorIdentity" and gives it to a
 * CriminalAdapter in a vertical RecyclerView. Back goes to RE_Dashboard2.
 */
package patrolling.RajkotEcop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.CriminalAdapter;

import java.util.List;

import patrolling.RajkotEcop.Model.GetVisitorIdentity;

import app.sellelor.ActivityHelper;

public class RE_Visitor_Identity extends AppCompatActivity {

    //Recycler View
    public RecyclerView recyclerView;

    //Array List
    public List<GetVisitorIdentity> visitorIdentities;

    /**
     * Called after setContentView so the RecyclerView can be found in the inflated layout.
     */
    public void bindViews(){
        recyclerView = (RecyclerView) findViewById(R.id.recvrVisitorIdentitylist);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        //Super onCreate()
        super.onCreate(savedInstanceState);

        //ActivityHelper
        ActivityHelper.init(this);

        //Hide Nav Tab
        getSupportActionBar().hide();

        //Set Content View
        setContentView(R.layout.visitor_identity_screen);

        //Bind Views
        bindViews();

        //Back Button
        findViewById(R.id.btnVisitorIdentityBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //OnBackPressed
                onBackPressed();
            }
        });

        //Get Visitor Identity Array List
        visitorIdentities = (List<GetVisitorIdentity>) getIntent().getSerializableExtra("GetVisitorIdentity");

        //Linear Layout Manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        //Layout Manager
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The caller must put a Serializable list of GetVisitorIdentity under
        // "GetVisitorIdentity"; the cast above is unchecked, so a list of another type only fails
        // when its items are read.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //Visitor Identity Adapter
        CriminalAdapter criminalAdapter = new CriminalAdapter(getApplicationContext(), visitorIdentities);
        // The list is shown as received, with no sorting or filtering.
        recyclerView.setAdapter(criminalAdapter);
    }

    //onBackPressed()
    @Override
    public void onBackPressed() {

        //Intent
        Intent intent = new Intent(getApplicationContext(), RE_Dashboard2.class);

        //Intent Flags
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //Start Activity
        startActivity(intent);

        // The dashboard is started with CLEAR_TOP before this screen finishes, so back leads there
        // and not to whichever screen opened this one.
        finish();
        super.onBackPressed();
    }
}
