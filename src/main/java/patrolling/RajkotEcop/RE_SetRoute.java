/*
 * Lets a logged-in user pick a police station and, for Fix duty, a route, then registers that
 * choice with the server and leaves the screen. onCreate first builds the station list from the
 * "PoliceStationDetail" string saved in UserData; tapping one of the three transport switches
 * instead fetches stations from the server through loadPoliceStations. A single station is taken
 * automatically, otherwise the user picks one and presses select. Fix duty then loads that
 * station's routes and calls setRoute once a route is fixed; other duty types call setRoute at
 * once with an empty route id. Every request passes a connectivity check first, shares one
 * progress dialog and records choices in the LoginData preferences.
 */
package patrolling.RajkotEcop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.zagum.switchicon.SwitchIconView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.list.ServiceFactory;
import app.sellelor.ActivityHelper;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import toast.ToastHelper;

/**
 * The activity itself handles clicks on the confirm and select buttons, wired in findViews; the
 * other views get anonymous listeners in onCreate.
 */
public class RE_SetRoute extends AppCompatActivity implements View.OnClickListener{
	
	/**
	 * One dialog shared by every network call: shown before each request and dismissed in both the
	 * failure and success callbacks.
	 */
	public Dialog progressDialog;
	
	public String userId;
	public Spinner routeSpinner,policeStationSpinner;
	public TextView routeTextView,changeLoginTextView;
	public Button confirmButton,selectButton;
	/**
	 * Only selectedPsId starts as an empty string; selectedRouteId starts null and is later set by
	 * the route spinner, by an automatic single choice, or to "" for non-Fix duty.
	 */
	public String selectedRouteId,selectedPsId ="";
	
	/**
	 * Parallel arrays filled from the server replies: index j of psIds matches psNames, and of
	 * routeIds matches routeNames, so a spinner position maps straight to an id.
	 */
	public String psNames[],routeNames[] = null;
	public String psIds[],routeIds[]=null;
	
	/**
	 * The select button reads the id at the station spinner's position from psIdList, so this list
	 * must stay in the same order as whatever adapter that spinner shows.
	 */
	public ArrayList<String> psIdList = new ArrayList<>();
	public ArrayList<String> psNameList = new ArrayList<>();
	/**
	 * Three mutually exclusive transport choices; each click records a type and reloads the
	 * station list.
	 */
	public SwitchIconView bikeSwitch;
	public com.github.zagum.switchicon.SwitchIconView pcrVanSwitch;
	public com.github.zagum.switchicon.SwitchIconView fixSwitch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.init(this);
		setContentView(R.layout.re_activity_set_route);
		// Any isRouteSet value other than "no" (ignoring case) means a route is already set, so
		// the screen is titled as a route change; otherwise it is titled as logout, matching
		// onBackPressed, which then just finishes.
		if(!getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("isRouteSet", "").equalsIgnoreCase("no")){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.set_route);
		}else{
			getSupportActionBar().setTitle(R.string.logout);
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The dialog and view references must exist before the station parsing below, which may
		// start a network call or fill a spinner.
		createProgressDialog();
		findViews();
		userId = getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("UserId", "");
		// Route controls stay hidden until a station is chosen and its routes are loaded.
		confirmButton.setVisibility(View.GONE);
		routeSpinner.setVisibility(View.GONE);
		routeTextView.setVisibility(View.GONE);
		changeLoginTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Going back to login also clears the logged-in flag so the login screen is not
				// skipped; CLEAR_TOP drops activities above an existing login instance.
				Intent loginIntent=new Intent(getApplicationContext(),RE_Login.class);
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(loginIntent);
				
				final SharedPreferences sharedData = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = sharedData.edit();
				editor.putBoolean("isLoggedIn", false);
				editor.commit();
				finish();
			}
		});
		
		routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// routeIds is filled by loadRoutes before the route adapter is set, so position
				// indexes the same array that supplied the shown names.
				selectedRouteId = routeIds[position];
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
			try{
				getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("PoliceStationDetail", "");
					// A stored literal "null" means no saved station detail, and the station list
					// is then left to the transport switches.
					if(!getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("PoliceStationDetail", "").equals("null")){
					// Records are separated by "~" and fields by "@"; field 2 is the station id
					// and field 3 its name. A record with fewer than four fields throws out of the
					// loop into the catch below, leaving the lists partly filled.
					String[] ps = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("PoliceStationDetail", "").split("~");
					for (int i = 0; i < ps.length; i++) {
						String psStr = ps[i];
						String[] psArray = psStr.split("@");
						psIdList.add(psArray[2]);
						psNameList.add(psArray[3]);
					}
					// With exactly one station no choice is needed: it is saved as PSID and PSNAME
					// and the flow continues as if select had been pressed.
					if(psIdList.size() == 1){
						findViewById(R.id.selectLayout).setVisibility(View.GONE);
						selectedPsId = psIdList.get(0);
						final SharedPreferences sharedData = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
						final SharedPreferences.Editor editor = sharedData.edit();
						editor.putString("PSNAME", 
								psNameList.get(0));
						editor.putString("PSID", 
								selectedPsId);
						editor.commit();
						// Only Fix duty needs a route; every other duty type is registered at once
						// with an empty route id.
						if(getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")){
							checkNetworkForRoutes(true);
						}else{
							selectedRouteId = "";
							checkNetworkForSetRoute(true);
						}
					}else{
						ArrayAdapter<String> psSpinnerArrayAdapter = new ArrayAdapter<String>(RE_SetRoute.this,R.layout.re_spinner_item, psNameList);
						policeStationSpinner.setAdapter(psSpinnerArrayAdapter);
						findViewById(R.id.selectLayout).setVisibility(View.VISIBLE);
					} 
					
				} 
			}catch(Exception e){
				e.printStackTrace();
			}
		
		bikeSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// switchState toggles the icon, then the explicit calls force this one on and the
				// other two off whatever their prior state.
				bikeSwitch.switchState();
				bikeSwitch.setIconEnabled(true);
				pcrVanSwitch.setIconEnabled(false);
				fixSwitch.setIconEnabled(false);
				final SharedPreferences sharedData = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = sharedData.edit();
				// The transport type is saved before the station request so later screens read the
				// current choice.
				editor.putString("USER_TRANS_TYPE", "Bike");
				editor.commit();
				checkNetworkForPoliceStations(true);
			}
		});
		fixSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fixSwitch.switchState();
				fixSwitch.setIconEnabled(true);
				pcrVanSwitch.setIconEnabled(false);
				bikeSwitch.setIconEnabled(false);
				final SharedPreferences sharedData = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = sharedData.edit();
				editor.putString("USER_TRANS_TYPE", "Fix");
				editor.commit();
				checkNetworkForPoliceStations(true);
			}
		});
		pcrVanSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pcrVanSwitch.switchState();
				pcrVanSwitch.setIconEnabled(true);
				bikeSwitch.setIconEnabled(false);
				fixSwitch.setIconEnabled(false);
				final SharedPreferences sharedData = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = sharedData.edit();
				editor.putString("USER_TRANS_TYPE", "PCR Van");
				editor.commit();
				checkNetworkForPoliceStations(true);
			}
		});
	}
	
	
	public void checkNetworkForPoliceStations(boolean loadData){

		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Requests go out only when the active network is connected; otherwise a toast is shown
		// and nothing is retried.
		if (ni != null && ni.isAvailable() && ni.isConnected()) {
			loadPoliceStations();
		}else{
			Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void loadPoliceStations(){
		// The dialog stays up until a callback dismisses it; a failed request only dismisses it
		// and shows no message.
		progressDialog.show();
		final SharedPreferences sharedData = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
		String userId = sharedData.getString("UserId", "").toString();
		
		ServiceFactory.createService().getUserPoliceStationDetail(
				userId, // UserId
				new Callback<Object>() {
			@Override
			public void failure(final RetrofitError error) {
				progressDialog.dismiss();
			}

			

			@Override
			public void success(final Object psDetailObject,
					final Response response) {
				try{	
					// The reply is matched on its printed map form, {ResponseMessage=No Data
					// Found}, not on a parsed field.
					if(psDetailObject.toString().contains("{ResponseMessage=No Data Found}")){


						AlertDialog alertDialog = new AlertDialog.Builder(
								RE_SetRoute.this).create();
						alertDialog.setTitle(getString(R.string.dialog_title));
						alertDialog.setMessage(getString(R.string.invalid_credentials));
						alertDialog.setIcon(R.drawable.re_warning);

						alertDialog.setCanceledOnTouchOutside(false);
						// Setting OK Button
						alertDialog.setButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Dismissing the warning reveals the change-login link so the user
								// can sign in again.
								changeLoginTextView.setVisibility(View.VISIBLE);
							}
						});
						alertDialog.show();
					}else{
						// Gson returns untyped JSON as LinkedTreeMap and lists, with rows under
						// "Table"; any other shape throws a ClassCastException that the catch
						// below swallows.
						final LinkedTreeMap<Object, Object> replyMap = (LinkedTreeMap<Object, Object>) psDetailObject;
						List<Object> rows = (List<Object>) replyMap.get("Table");
						psIds = new String[rows.size()];
						psNames = new String[rows.size()];
						for (int j = 0; j < rows.size(); j++){
							final LinkedTreeMap<?, ?> row = (LinkedTreeMap<?, ?>) rows
									.get(j);
							// Gson reads untyped JSON numbers as doubles, so an id 12 prints as
							// "12.0"; splitting on the dot keeps "12".
							psIds[j] = row.get("PSID").toString().split("\\.")[0].toString();
							psNames[j] = row.get("PoliceStationName").toString();
						}
						
						
						// Zero rows fall to the else branch and leave an empty station spinner
						// showing.
						if (psIds.length == 1) {
							findViewById(R.id.selectLayout).setVisibility(View.GONE);
							
							selectedPsId = psIds[0];
							final SharedPreferences sharedData = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
							final SharedPreferences.Editor editor = sharedData.edit();
							editor.putString("PSNAME", 
									psNames[0]);
							editor.putString("PSID", 
									selectedPsId);
							editor.commit();
							if(getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")){
								checkNetworkForRoutes(true);
							}else{
								selectedRouteId = "";
								checkNetworkForSetRoute(true);
							}
						}else{
							// The lists are rebuilt from the server arrays so the select button's
							// index lookup matches this adapter rather than the one built in
							// onCreate.
							psIdList.clear();
							psIdList.addAll(Arrays.asList(psIds));
							psNameList.clear();
							psNameList.addAll(Arrays.asList(psNames));
							ArrayAdapter<String> psSpinnerArrayAdapter = new ArrayAdapter<String>(RE_SetRoute.this,R.layout.re_spinner_item, psNames);
							policeStationSpinner.setAdapter(psSpinnerArrayAdapter);
							findViewById(R.id.selectLayout).setVisibility(View.VISIBLE);
						}
					}


					// The finally block dismisses again, covering the exception path.
					progressDialog.dismiss();
				}catch(Exception ex){
					ex.printStackTrace();
				}finally{
					progressDialog.dismiss();
				}
			}
		});
	}




	public void checkNetworkForRoutes(boolean loadData){

		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
		final NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isAvailable() && ni.isConnected()) {
			loadRoutes();
		}else{
			Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Expects selectedPsId to be set by onCreate, loadPoliceStations or the select button; fills
	 * routeIds and routeNames from the reply.
	 */
	public void loadRoutes(){
		progressDialog.show();
		// Routes of an earlier station are dropped so a failed load cannot leave them to be sent.
		routeIds = null;
		selectedRouteId = null;
		routeSpinner.setAdapter(null);
		final SharedPreferences sharedData = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
		String userId = sharedData.getString("UserId", "").toString();
		ServiceFactory.createService().getUserRouteDetail(
				""+userId, // UserId
				selectedPsId, 
				new Callback<Object>() {
					@Override
					public void failure(final RetrofitError error) {
						progressDialog.dismiss();
					}



					@Override
					public void success(final Object routeTypeDetailObject,
							final Response response) {
						try{
							if(routeTypeDetailObject.toString().contains("{ResponseMessage=No Data Found}")){

								// With no routes, every route control is hidden so confirm cannot
								// be pressed for this station.
								routeSpinner.setVisibility(View.GONE);
								confirmButton.setVisibility(View.GONE);
								routeTextView.setVisibility(View.GONE);
								findViewById(R.id.rLayout).setVisibility(View.GONE);

								AlertDialog alertDialog = new AlertDialog.Builder(
										RE_SetRoute.this).create();
								alertDialog.setTitle(getString(R.string.dialog_title));
								alertDialog.setMessage(getString(R.string.invalid_credentials));
								alertDialog.setIcon(R.drawable.re_warning);

								alertDialog.setCanceledOnTouchOutside(false);
								// Setting OK Button
								alertDialog.setButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										changeLoginTextView.setVisibility(View.GONE);
									}
								});
								alertDialog.show();
							}else{
								changeLoginTextView.setVisibility(View.GONE);
								final LinkedTreeMap<Object, Object> replyMap = (LinkedTreeMap<Object, Object>) routeTypeDetailObject;
								List<Object> rows = (List<Object>) replyMap.get("Table");
								routeIds = new String[rows.size()];
								routeNames = new String[rows.size()];
								for (int j = 0; j < rows.size(); j++)
								{
									final LinkedTreeMap<?, ?> row = (LinkedTreeMap<?, ?>) rows
											.get(j);
									routeIds[j] = row.get("RID").toString().split(
											"\\.")[0].toString();
									routeNames[j] = row.get("Route").toString();
								}

								// A single route is taken without asking and registered at once;
								// several routes wait for the user to choose one and press
								// confirm.
								if (routeIds.length == 1) {
									findViewById(R.id.rLayout).setVisibility(View.GONE);
									selectedRouteId = routeIds[0];
									checkNetworkForSetRoute(true);
								}else{
									final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(RE_SetRoute.this,R.layout.re_spinner_item, routeNames);
									routeSpinner.setAdapter(spinnerArrayAdapter);
									routeSpinner.setVisibility(View.VISIBLE);
									confirmButton.setVisibility(View.VISIBLE);
									routeTextView.setVisibility(View.VISIBLE);
									findViewById(R.id.rLayout).setVisibility(View.VISIBLE);
								}

							}
							progressDialog.dismiss();
						}catch(Exception ex){
							ex.printStackTrace();
						}finally{
							progressDialog.dismiss();
						}
					}
				});
	}

	public void findViews(){
		routeSpinner = (Spinner) findViewById(R.id.routeSetSpinner);
		confirmButton = (Button) findViewById(R.id.confirmButton);
		selectButton = (Button) findViewById(R.id.selectButton);
		policeStationSpinner =  (Spinner) findViewById(R.id.policeStationSpinner);
		changeLoginTextView = (TextView) findViewById(R.id.changeLoginTextView);
		// Both buttons go to this activity's onClick, which tells them apart by view id.
		confirmButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
		routeTextView = (TextView) findViewById(R.id.routeTextView);

		fixSwitch = findViewById(R.id.fixSwitch);
		pcrVanSwitch = findViewById(R.id.pcrVanSwitch);
		bikeSwitch = findViewById(R.id.bikeSwitch);
	}

	public void createProgressDialog(){

		progressDialog = new Dialog(this);
		progressDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.setCanceledOnTouchOutside(false);

		// requestWindowFeature must come before setContentView; Android throws if a window feature
		// is requested after content is set.
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		progressDialog.setContentView(R.layout.re_progess_dialog);

	}

	@Override
	public void onClick(View v) {

		if(v.getId() == R.id.confirmButton){
			try{
				// routeIds is non-null only after a successful route load for the current station,
				// since loadRoutes clears it first; a pending or failed load gets the toast
				// instead.
				if(routeIds !=null){
					checkNetworkForSetRoute(true);
				}else{
					ToastHelper.show(RE_SetRoute.this, "Please select route", Toast.LENGTH_SHORT,
							ToastHelper.TYPE_ERROR); 
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}else if(v.getId() == R.id.selectButton){
			try{
				// Nothing happens when the spinner has no selected item, for example with an empty
				// station list.
				if(policeStationSpinner.getSelectedItem() != null){
					routeSpinner.setVisibility(View.VISIBLE);
					confirmButton.setVisibility(View.VISIBLE);
					routeTextView.setVisibility(View.VISIBLE);
					int idx = policeStationSpinner.getSelectedItemPosition();
					// The position indexes psIdList, which holds ids in the same order as the
					// names the adapter shows.
					selectedPsId =psIdList.get(idx);
					final SharedPreferences sharedData = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
					final SharedPreferences.Editor editor = sharedData.edit();
					editor.putString("PSNAME", 
							policeStationSpinner.getSelectedItem().toString());
					editor.putString("PSID", 
							psIdList.get(idx));
					editor.commit();
					if(getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")){
						checkNetworkForRoutes(true);
					}else{
						selectedRouteId = "";
						checkNetworkForSetRoute(true);
					}
				}

			}catch( Exception e){
				e.printStackTrace();
			}

		}
	}

	/**
	 * Registers the user, route, station and duty type with the server; on success records the
	 * route in LoginData and leaves this screen.
	 */
	public void setRoute(){
		this.progressDialog.show();
		String dutyType = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "");
		String dutyTypeDetailID = "";
		// The duty detail id is sent only when UserData marks the duty as changed; otherwise an
		// empty string goes.
		if(getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyChangeStatus", "").equals("Duty Changed")){
			dutyTypeDetailID = getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("UserDutyTypeDetailID", "");
		}
		ServiceFactory.createService().setRouteNew(""+userId, ""+
						selectedRouteId,selectedPsId,dutyType,dutyTypeDetailID, new Callback<Object>() {
					@Override
					public void failure(final RetrofitError error) {
						progressDialog.dismiss();
					}



					@Override
					public void success(final Object setRouteObject,
							final Response response) {
						try{
							// Both messages are checked because contains is case-sensitive and the
							// two replies spell the word differently: "Successfully" and
							// "SuccessFully".
							if(setRouteObject.toString().contains("{ResponseMessage=Successfully Inserted}")|| setRouteObject.toString().contains("{ResponseMessage=SuccessFully Updated}")){

								final SharedPreferences sharedData = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
								final SharedPreferences.Editor editor = sharedData.edit();
								editor.putBoolean("isNewRouteSet", true);
								// Saved routes are cleared and isNewRouteSet raised so the next
								// screen starts fresh for the new route.
								editor.putString("SavedRoutes", "");
								editor.putString("RouteId", selectedRouteId);
								
								try{
									// routeNames is null if no route list was ever loaded, as with
									// non-Fix duty; reading its length then throws and 0 is stored
									// instead.
									editor.putInt("CountOfSoc", routeNames.length);
								}catch(Exception e){
									editor.putInt("CountOfSoc", 0);
								}
								// "Yes" is what makes onCreate and onBackPressed treat this user
								// as having a route.
								editor.putString("isRouteSet", "Yes");
								editor.commit();
								progressDialog.dismiss();
								// Fix duty goes to the society list, other duties to the result
								// screen; CLEAR_TOP plus finish keep this screen off the back
								// stack.
								if(getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("DutyType", "").equals("Fix")){
									final Intent socListIntent = new Intent(RE_SetRoute.this, RE_SocListFragment.class);
									socListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(socListIntent);
									overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
									finish();
								}else{
									final Intent result2Intent = new Intent(RE_SetRoute.this, RE_Result2.class);
									result2Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(result2Intent);
									overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
									finish();
								}

							}else{
								// On any other reply the user stays here and can press again.
								ToastHelper.show(RE_SetRoute.this, "Problems in Setting Route", Toast.LENGTH_SHORT,
										ToastHelper.TYPE_ERROR); 
							}
							progressDialog.dismiss();
						}catch(Exception ex){
							ex.printStackTrace();
						}finally{
							progressDialog.dismiss();
						}
					}
				});
	}

	public void checkNetworkForSetRoute(boolean loadData){

		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
		final NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isAvailable() && ni.isConnected()) {
			// Same connectivity gate as the station and route loads; setRoute is reached from
			// onCreate, both callbacks and both buttons.
			setRoute();
		}else{
			Toast.makeText(getApplicationContext(), "Network unavailable.Please try again later.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Without a route set, back simply closes this screen; with one, it returns to the
		// dashboard.
		if(getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("isRouteSet", "").equalsIgnoreCase("no")){
			finish();
		}else{
			final Intent dashboardIntent = new Intent(RE_SetRoute.this, RE_Dashboard.class);
			dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(dashboardIntent);
			finish();
		}

		super.onBackPressed();
	}


	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		switch (item.getItemId()) {
		// The up arrow enabled in onCreate behaves exactly like back.
		case android.R.id.home:
			onBackPressed();
			break;
		}
		// true is returned for every item, so menu selections are reported as handled here.
		return true;
	}
}
