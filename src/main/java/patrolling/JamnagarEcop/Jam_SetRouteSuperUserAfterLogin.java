/*
 * Lets a logged-in supervisor pick a police station and either submit it as the day's route or,
 * for home-guard users, assign a constable at that station. onCreate reads UserId and UserType
 * from the LoginData preferences and loads the station list. When the type is Other, the user
 * first chooses City or Rural. The set-route button turns the chosen spinner position into
 * policeStationId through the parallel id array. Home-guard users then load that station's
 * constables and press assign, while other users submit at once. All network paths share one
 * progressDialog field, and an accepted reply stores route keys in LoginData and opens the
 * dashboard.
 */
package patrolling.JamnagarEcop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import app.patrol.ApiServiceFactory;

import com.google.gson.internal.LinkedTreeMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import toast.ToastHelper;

public class Jam_SetRouteSuperUserAfterLogin extends Activity implements
		View.OnClickListener {

	public Spinner constableSpinner, policeStationSpinner, areaSpinner;
	public TextView policeStationLabel, areaLabel;
	public ProgressDialog progressDialog;
	public Button assignButton, setRouteButton;
	public ActionBar actionBar;
	public LinearLayout routeLayout;
	public CharSequence titleText, subtitleText;

	/**
	 * constableId starts empty and is replaced by the constable spinner's selection;
	 * assignHomeguard sends it as it is. areaType stays null until an area is picked.
	 */
	public String lastSearch = "", areaType, constableId = "", userType,
			userId, routeId, policeStationName, spareName, spareText;
	/**
	 * Parallel arrays: index i of an ids array belongs to index i of the names array shown in the
	 * matching spinner, so a spinner position picks its id directly.
	 */
	public String[] spareNames = null, spareIds = null, policeStationNames = null, policeStationIds = null,
					 constableIds = null, constableNames = null;
	public ArrayList<String> areaTypes = new ArrayList<String>();
	/**
	 * Station id chosen by the set-route click and parsed from policeStationIds. It is 0 until
	 * then, and it is sent as text to the constable, assign and route calls.
	 */
	public int policeStationId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jam_setroute_superuser_after_login);
		bindViews();

		constableSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Relies on constableIds being filled in the same order as the adapter's names. It
				// stays null until the first constable load succeeds, and it is emptied when a later
				// load returns an empty Table.
				constableId = constableIds[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// UserType decides the flow. Other adds the area step here, HOMEGUARD is checked in
		// onClick, and SP, DYSP and Other choose the endpoint in submitRoute.
		SharedPreferences prefs = getSharedPreferences("LoginData",
				Context.MODE_PRIVATE);

		userId = prefs.getString("UserId", "");
		userType = prefs.getString("UserType", "");
		if (userType.equals("Other")) {
			areaLabel.setVisibility(View.VISIBLE);
			areaSpinner.setVisibility(View.VISIBLE);
			areaTypes.add("City");
			areaTypes.add("Rural");

			// Setting the adapter lets the Spinner select position 0. That fires the listener
			// below with City, so stations load without a tap; each later pick reloads them.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, areaTypes);
			areaSpinner.setAdapter(adapter);
			areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// areaType becomes the filter for GET_POLICESTATION_MASTER_DATA in
					// loadPoliceStationsByArea, so the station list follows the area choice.
					areaType = areaTypes.get(position).toString();
					policeStationLabel.setVisibility(View.VISIBLE);
					policeStationSpinner.setVisibility(View.VISIBLE);
					setRouteButton.setVisibility(View.VISIBLE);
					boolean isShowPopup = true;
					fetchPoliceStationsByAreaIfOnline(isShowPopup);

				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

		} else {
			policeStationLabel.setVisibility(View.VISIBLE);
			policeStationSpinner.setVisibility(View.VISIBLE);
			setRouteButton.setVisibility(View.VISIBLE);
			boolean isShowPopup = true;
			// Users other than Other skip the area step and get every station, requested with an
			// empty filter.
			fetchPoliceStationsIfOnline(isShowPopup);
		}

	}

	/**
	 * Needs a network that is both available and connected; otherwise only a long error toast
	 * appears and nothing is requested.
	 */
	public void fetchConstablesIfOnline(boolean isShowPopup) {

		ConnectivityManager manager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.isConnected()) {
			loadConstables();
		} else {
			ToastHelper.show(getApplicationContext(),
					"Network unavailable.Please try again later.",
					Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
		}

	}

	/**
	 * Asks for the constables of policeStationId, which onClick sets before calling this. The
	 * reply is a map whose Table list holds one row per constable, and row order fixes the order
	 * of both arrays and of the spinner.
	 */
	public final void loadConstables() {

		try {

			progressDialog = new ProgressDialog(
					Jam_SetRouteSuperUserAfterLogin.this);
			// A transparent background and a title-less window leave only the progressloader
			// layout visible. The no-title feature is requested before show(), which builds the
			// window, and the layout is set after show() so it replaces the default progress view.
			progressDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.show();
			progressDialog.setContentView(R.layout.progressloader);

			ApiServiceFactory.createService().GET_POLICESTATION_CONSTABLE_DATA(
					String.valueOf(policeStationId), new Callback<Object>() {
						// A failed request only closes the loader, leaving the previous spinner
						// contents and constableId untouched.
						@Override
						public void failure(RetrofitError retrofitError) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}

						}

						@Override
						public void success(Object object,
								Response response) {
							try {
								List<LinkedTreeMap> TableData = (List<LinkedTreeMap>) ((LinkedTreeMap) object)
										.get("Table");
								// An empty or missing Table clears the arrays and the spinner, so no constable
								// from a previously chosen station stays selectable.
								if (TableData != null && TableData.size() > 0) {
									constableIds = new String[TableData
											.size()];
									constableNames = new String[TableData
											.size()];
									for (int i = 0; i < TableData.size(); i++) {
										LinkedTreeMap data = (LinkedTreeMap) TableData
												.get(i);
										// Gson reads JSON numbers in an untyped map as doubles, so
										// an id of 12 arrives as "12.0"; splitting on the dot
										// keeps "12".
										constableIds[i] = data.get(
												"ValsadConstableID").toString().split("\\.")[0].toString();
										constableNames[i] = data.get(
												"OFFICERNAMES").toString();

									}

									ArrayAdapter<String> adapter = new ArrayAdapter<String>(
											Jam_SetRouteSuperUserAfterLogin.this,
											android.R.layout.simple_dropdown_item_1line,
											constableNames);
									// A new adapter resets the selection to the first row, which
									// fires the listener above and sets constableId to that row's
									// id.
									constableSpinner
											.setAdapter(adapter);

								} else {
									constableIds = new String[0];
									constableNames = new String[0];
									constableId = "";
									constableSpinner.setAdapter(new ArrayAdapter<String>(
											Jam_SetRouteSuperUserAfterLogin.this,
											android.R.layout.simple_dropdown_item_1line,
											constableNames));
								}
								if(progressDialog.isShowing()){
									progressDialog.dismiss();
								}
							} catch (Exception e) {

								if(progressDialog.isShowing()){
									progressDialog.dismiss();
								}
								e.printStackTrace();
							}

						}
					});

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Must run after setContentView so the ids resolve. Both buttons report to this activity's
	 * onClick.
	 */
	public void bindViews() {
		constableSpinner = (Spinner) findViewById(R.id.constableSpinner);
		policeStationSpinner = (Spinner) findViewById(R.id.stationSpinner);
		areaSpinner = (Spinner) findViewById(R.id.areaSpinner);
		policeStationLabel = (TextView) findViewById(R.id.policeStationTextView);
		areaLabel = (TextView) findViewById(R.id.areaTextView);
		assignButton = (Button) findViewById(R.id.assignButton);
		setRouteButton = (Button) findViewById(R.id.setRouteButton);
		routeLayout = (LinearLayout) findViewById(R.id.routeLayout);
		assignButton.setOnClickListener(this);
		setRouteButton.setOnClickListener(this);

	}

	public void fetchPoliceStationsIfOnline(boolean isShowPopup) {

		ConnectivityManager manager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.isConnected()) {

			loadPoliceStations();
		} else {
			ToastHelper.show(getApplicationContext(),
					"Network unavailable.Please try again later.",
					Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
		}

	}

	/**
	 * Requests the full station list with an empty filter. Unlike the constable load, an empty
	 * Table leaves the old arrays and adapter in place. A missing Table throws inside the try, and
	 * the catch only closes the loader.
	 */
	public final void loadPoliceStations() {

		try {

			progressDialog = new ProgressDialog(
					Jam_SetRouteSuperUserAfterLogin.this);
			progressDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.show();
			progressDialog.setContentView(R.layout.progressloader);

			ApiServiceFactory.createService().GET_POLICESTATION_MASTER_DATA("", new Callback<Object>() {
				@Override
				public void failure(RetrofitError retrofitError) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

				}

				@Override
				public void success(Object object,
						Response response) {
					try {
						List<LinkedTreeMap> TableData = (List<LinkedTreeMap>) ((LinkedTreeMap) object)
								.get("Table");
						if (TableData.size() > 0) {

							policeStationIds = new String[TableData.size()];
							policeStationNames = new String[TableData
									.size()];
							for (int i = 0; i < TableData.size(); i++) {
								LinkedTreeMap data = (LinkedTreeMap) TableData
										.get(i);
								// Same double-to-text trimming as the constable ids; onClick later
								// passes these strings to Integer.parseInt, which needs the ".0"
								// gone.
								policeStationIds[i] = data.get("PSID").toString().split("\\.")[0].toString();
								policeStationNames[i] = data.get("PSNAME")
										.toString();

							}
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									Jam_SetRouteSuperUserAfterLogin.this,
									android.R.layout.simple_dropdown_item_1line,
									policeStationNames);
							policeStationSpinner.setAdapter(adapter);

						}
						if(progressDialog.isShowing()){
							progressDialog.dismiss();
						}
					} catch (Exception e) {

						if(progressDialog.isShowing()){
							progressDialog.dismiss();
						}
						e.printStackTrace();
					}

				}
			});

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void fetchPoliceStationsByAreaIfOnline(boolean isShowPopup) {

		ConnectivityManager manager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.isConnected()) {
			loadPoliceStationsByArea();
		} else {
			ToastHelper.show(getApplicationContext(),
					"Network unavailable.Please try again later.",
					Toast.LENGTH_LONG, ToastHelper.TYPE_ERROR);
		}

	}
	/**
	 * Works like loadPoliceStations, except that the filter is areaType, City or Rural, from the
	 * area spinner.
	 */
	public final void loadPoliceStationsByArea() {

		try {

			progressDialog = new ProgressDialog(
					Jam_SetRouteSuperUserAfterLogin.this);
			progressDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.show();
			progressDialog.setContentView(R.layout.progressloader);

			ApiServiceFactory.createService().GET_POLICESTATION_MASTER_DATA(areaType, new Callback<Object>() {
				@Override
				public void failure(RetrofitError retrofitError) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

				}

				@Override
				public void success(Object object,
						Response response) {
					try {
						List<LinkedTreeMap> TableData = (List<LinkedTreeMap>) ((LinkedTreeMap) object)
								.get("Table");
						if (TableData.size() > 0) {

							policeStationIds = new String[TableData.size()];
							policeStationNames = new String[TableData
									.size()];
							for (int i = 0; i < TableData.size(); i++) {
								LinkedTreeMap data = (LinkedTreeMap) TableData
										.get(i);
								policeStationIds[i] = data.get("PSID").toString().split("\\.")[0].toString();
								policeStationNames[i] = data.get("PSNAME")
										.toString();

							}
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									Jam_SetRouteSuperUserAfterLogin.this,
									android.R.layout.simple_dropdown_item_1line,
									policeStationNames);
							policeStationSpinner.setAdapter(adapter);

						}
						if(progressDialog.isShowing()){
							progressDialog.dismiss();
						}
					} catch (Exception e) {

						if(progressDialog.isShowing()){
							progressDialog.dismiss();
						}
						e.printStackTrace();
					}

				}
			});

		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	/**
	 * Opens the loader here, and the callbacks in assignHomeguard close whichever dialog the
	 * progressDialog field holds when they run. With isShowPopup false no dialog is created, and
	 * those callbacks act on the field's earlier dialog.
	 */
	public void assignHomeguardIfOnline(boolean isShowPopup) {

		ConnectivityManager manager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.isConnected()) {
			if (isShowPopup) {
				progressDialog = new ProgressDialog(
						Jam_SetRouteSuperUserAfterLogin.this);
				progressDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				progressDialog.setIndeterminate(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				progressDialog.show();
				progressDialog.setContentView(R.layout.progressloader);
			}
			assignHomeguard();
		} else {
			Toast.makeText(getApplicationContext(),
					"Network unavailable.Please try again later.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends the UserId stored in LoginData, the selected constableId and the station id chosen by
	 * the last set-route click. A failure shows the generic route error.
	 */
	public final void assignHomeguard() {
		try {

			final String allocPS = String.valueOf(policeStationId);
			SharedPreferences prefs = getSharedPreferences("LoginData",
					Context.MODE_PRIVATE);
			ApiServiceFactory.createService().SET_HOMEGUARD_ASSIGN(prefs.getString("UserId", ""), constableId, allocPS,
					new Callback<Object>() {
						@Override
						public void failure(RetrofitError retrofitError) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							Toast.makeText(Jam_SetRouteSuperUserAfterLogin.this,"Problems in Setting Route",Toast.LENGTH_LONG).show();

						}

						@Override
						public void success(Object object,
								Response response) {
							try {

								if(progressDialog.isShowing()){
									progressDialog.dismiss();
								}
								// The untyped reply is tested through its map text, which renders
								// entries as key=value, so {ResponseMessage=SuccessFully Inserted}
								// matches and any other message is handled below.
								if (object.toString().contains("ResponseMessage=SuccessFully Inserted")) {
									SharedPreferences prefs = getSharedPreferences(
											"LoginData", Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = prefs
											.edit();
									// These keys hold the saved route state: RouteId and
									// PoliceStationID both get the station id, isSetRoute is the
									// text "True", and SavedRoutes is reset to empty.
									editor.putBoolean("isNewRouteSet", true);
									editor.putString("isSetRoute", "True");
									editor.putString("SavedRoutes", "");
									editor.putString("RouteId", String.valueOf(policeStationId));
									editor.putString("PoliceStationID", String.valueOf(policeStationId));
									// The station name is the one chosen together with the sent id;
									// the constable name reads the spinner's current selection.
									editor.putString("PoliceStationName",policeStationName);
									editor.putString("ConstableName",constableSpinner.getSelectedItem().toString());
									editor.commit();
									Intent intent = new Intent(
											Jam_SetRouteSuperUserAfterLogin.this,
											Jam_Dashboard.class);
									// CLEAR_TOP brings back an existing dashboard if one is on the
									// stack, and finish removes this screen so back does not
									// return here.
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									overridePendingTransition(
											android.R.anim.slide_in_left,
											android.R.anim.slide_out_right);
									finish();									
								} else {
								
									// This server message gets its own toast text; every other
									// reply shows the generic route error.
									if (object.toString().contains("ResponseMessage=You Cannot Change Constable Today")) {
										
										
										Toast.makeText(Jam_SetRouteSuperUserAfterLogin.this,"You Cannot Change Police Station",Toast.LENGTH_LONG).show();
									
									}else{
										Toast.makeText(Jam_SetRouteSuperUserAfterLogin.this,"Problems in Setting Route",Toast.LENGTH_LONG).show();
									}
									
								}

							} catch (Exception e) {

								if(progressDialog.isShowing()){
									progressDialog.dismiss();
								}
								e.printStackTrace();
							}

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// The two ids are checked separately; only these two buttons are registered with this
		// listener in bindViews.
		if (v.getId() == R.id.assignButton) {
			try {

				boolean isShowPopup = true;
				assignHomeguardIfOnline(isShowPopup);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		if (v.getId() == R.id.setRouteButton) {

			try {
				// Nothing happens until the station spinner has a selection, which needs at least
				// one successful station load with rows.
				if ((policeStationSpinner.getSelectedItem() != null)) {

					SharedPreferences prefs = getSharedPreferences("LoginData",
							Context.MODE_PRIVATE);
					// Home-guard users choose a constable next. So this branch only records the
					// station and loads its constables, and the assign button sends the
					// assignment.
					if (prefs.getString("UserType", "").equals("HOMEGUARD")) {
						routeLayout.setVisibility(View.VISIBLE);

						int pos = policeStationSpinner
								.getSelectedItemPosition();
						// The position indexes policeStationIds in the same order as the names:
						// position 2 holding "15" gives policeStationId 15.
						policeStationId = Integer.parseInt(policeStationIds[pos]);
						policeStationName = policeStationSpinner.getSelectedItem().toString();

						boolean isShowPopup = true;
						fetchConstablesIfOnline(isShowPopup);
					} else {
						routeLayout.setVisibility(View.GONE);
						int pos = policeStationSpinner
								.getSelectedItemPosition();
						policeStationId = Integer.parseInt(policeStationIds[pos]);

						// Other users skip constable selection. The station is stored under PSNAME
						// and PSID before the server answers, then it is submitted.
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("PSNAME", policeStationSpinner.getSelectedItem().toString());
						editor.putString("PSID", policeStationIds[pos]);
						editor.commit();
						boolean isShowPopup = true;
						submitRouteIfOnline(isShowPopup);
					}

				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	/**
	 * Same connectivity rule as the loaders, but the failure toast is a plain short one.
	 */
	public void submitRouteIfOnline(boolean isShowPopup) {

		ConnectivityManager manager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.isConnected()) {
			if (isShowPopup) {
				progressDialog = new ProgressDialog(
						Jam_SetRouteSuperUserAfterLogin.this);
				progressDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				progressDialog.setIndeterminate(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				progressDialog.show();
				progressDialog.setContentView(R.layout.progressloader);
			}
			submitRoute();
		} else {
			Toast.makeText(getApplicationContext(),
					"Network unavailable.Please try again later.",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Sends userId, the station id and today's date as month-day-year with two-digit month and
	 * day. UserType picks the endpoint: SP uses the SP call, DYSP and Other share the DYSP call,
	 * and any other type sends no request.
	 */
	public final void submitRoute() {

		try {
			final Calendar cl = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy",
					Locale.US);
			String todayDate = dateFormat.format(cl.getTime());
			// The dialog opened by submitRouteIfOnline is closed before the field is replaced;
			// otherwise nothing would be left to dismiss it.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = new ProgressDialog(
					Jam_SetRouteSuperUserAfterLogin.this);
			progressDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.show();
			progressDialog.setContentView(R.layout.progressloader);

			final String allocPS = String.valueOf(policeStationId);
			SharedPreferences prefs = getSharedPreferences("LoginData",
					Context.MODE_PRIVATE);
			if (prefs.getString("UserType", "").equals("SP")) {

				ApiServiceFactory.createService().SET_ROUTE_SPSUPER(userId, allocPS, todayDate,
						new Callback<Object>() {
							@Override
							public void failure(RetrofitError retrofitError) {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								Toast.makeText(Jam_SetRouteSuperUserAfterLogin.this,"Problems in Setting Route",Toast.LENGTH_LONG).show();

							}

							@Override
							public void success(Object object,
									Response response) {
								try {

									if(progressDialog.isShowing()){
										progressDialog.dismiss();
									}
									if (object.toString().contains(
											"ResponseMessage=SuccessFully Inserted")) {
										SharedPreferences prefs = getSharedPreferences(
												"LoginData",
												Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = prefs
												.edit();
										editor.putBoolean("isNewRouteSet", true);
										editor.putString("isSetRoute", "True");
										editor.putString("SavedRoutes", "");
										editor.putString("RouteId", String.valueOf(policeStationId));
										editor.putString("PoliceStationID", String.valueOf(policeStationId));
										// Unlike the assign path, the stored name is read from the
										// spinner's selection when the reply arrives.
										editor.putString("PoliceStationName",policeStationSpinner.getSelectedItem().toString());
										editor.commit();
										Intent intent = new Intent(
												Jam_SetRouteSuperUserAfterLogin.this,
												Jam_Dashboard.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
										overridePendingTransition(
												android.R.anim.slide_in_left,
												android.R.anim.slide_out_right);
										finish();
									} else {

										Toast.makeText(Jam_SetRouteSuperUserAfterLogin.this,"Problems in Setting Route",Toast.LENGTH_LONG).show();

									}

								} catch (Exception e) {

									if(progressDialog.isShowing()){
										progressDialog.dismiss();
									}
									e.printStackTrace();
								}

							}
						});

			} else if (prefs.getString("UserType", "").equals("DYSP")
					|| prefs.getString("UserType", "").equals("Other")) {
				// DYSP and Other users take this endpoint with the same arguments, and their
				// replies are handled like the SP replies above.
				ApiServiceFactory.createService().SET_ROUTE_DYSPSUPER(userId, allocPS, todayDate,
						new Callback<Object>() {
							@Override
							public void failure(RetrofitError retrofitError) {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								Toast.makeText(Jam_SetRouteSuperUserAfterLogin.this,"Problems in Setting Route",Toast.LENGTH_LONG).show();

							}

							@Override
							public void success(Object object,
									Response response) {
								try {

									if(progressDialog.isShowing()){
										progressDialog.dismiss();
									}
									if (object.toString().contains(
											"ResponseMessage=SuccessFully Inserted")) {
										SharedPreferences prefs = getSharedPreferences(
												"LoginData",
												Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = prefs
												.edit();
										editor.putBoolean("isNewRouteSet", true);
										editor.putString("isSetRoute", "True");
										editor.putString("SavedRoutes", "");
										editor.putString("RouteId", String.valueOf(policeStationId));
										editor.putString("PoliceStationID", String.valueOf(policeStationId));
										editor.putString("PoliceStationName",policeStationSpinner.getSelectedItem().toString());
										editor.commit();
										Intent intent = new Intent(
												Jam_SetRouteSuperUserAfterLogin.this,
												Jam_Dashboard.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
										overridePendingTransition(
												android.R.anim.slide_in_left,
												android.R.anim.slide_out_right);
										finish();
									} else {

										Toast.makeText(Jam_SetRouteSuperUserAfterLogin.this,"Problems in Setting Route",Toast.LENGTH_LONG).show();

									}

								} catch (Exception e) {

									if(progressDialog.isShowing()){
										progressDialog.dismiss();
									}
									e.printStackTrace();
								}

							}
						});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Back always leads to the dashboard: CLEAR_TOP reuses it when it is on the stack, and finish
	 * plus the super call close this screen.
	 */
	@Override

	public void onBackPressed() {
		Intent intent = new Intent(Jam_SetRouteSuperUserAfterLogin.this,
				Jam_Dashboard.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}
}
