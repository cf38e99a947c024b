/*
 * Shows the societies an officer patrols for a chosen duty time, and lets the officer submit a
 * fever reading that starts a duty. onCreate reads login and user data from SharedPreferences and
 * fills the time spinner from the stored TimeData string. It then loads societies through the
 * super-user API or the user API, depending on the stored TYPE, and every spinner change repeats
 * that load. Tapping a society opens SE_Result with the society's name, its id and the selected
 * time. The fever dialog reads the stored "Fever" reading, adjusts and classifies it, and posts it
 * through saveDutyTime, which stores the returned duty id and goes back to SE_Dashboard. Every
 * request shows the shared progressDialog, so initProgressDialog has to run first, and location
 * services are connected only when the GPS provider is off.
 */
package patrolling.SuratEcop;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.internal.LinkedTreeMap;

import app.sellelor.ActivityHelper;
import app.ui.ApiServiceFactory;
import app.ui.SocietyAdapter;
import toast.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Implements the platform LocationListener and the Google API connection callbacks so that connect
 * events arrive here; the click interface is registered only on submitButton.
 */
public class SE_SocListFragment extends AppCompatActivity implements
		LocationListener, GoogleApiClient.ConnectionCallbacks, View.OnClickListener {

	public ListView societyList;
	public Button submitButton;
	public TextView officerInfoText;
	public TextView routeText;
	public TextView dutyTypeText;

	public String userId, routeId, routeName, dutyTimeId, dutyTypeCode;
	public String[] timeLabelsArray = null;
	public String[] timeIdsArray = null;
	public ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
	public SimpleAdapter rowAdapter;
	private Dialog progressDialog;

	/**
	 * Kept as a field so that anonymous listeners can build dialogs and toasts without writing the
	 * outer-class reference.
	 */
	public final Context context = this;
	public GoogleApiClient googleApiClient;
	/**
	 * Id of the chosen duty time: it is sent with the super-user society query, passed to
	 * SE_Result and persisted as LoginData "TimeID"; selectedTime holds the matching label.
	 */
	public String selectedTimeId = "";
	public String selectedTime = "";
	public Spinner timeSpinner;
	/**
	 * timeLabels and timeIds are parallel lists, so spinner position i shows label i and maps to
	 * id i; onCreate fills both once from TimeData.
	 */
	public ArrayList<String> timeLabels = new ArrayList<String>();
	public ArrayList<String> timeIds = new ArrayList<String>();
	/**
	 * Parallel lists rebuilt by each fetch; the item click handler reads both at the tapped
	 * position, so their order must match the adapter's rows.
	 */
	public ArrayList<String> societyNames = new ArrayList<String>();
	public ArrayList<String> societyIds = new ArrayList<String>();
	public String[] nameArray, idArray, codeArray;
	/**
	 * Set to "Yes" or "No" by showFeverDialog and sent by saveDutyTime; it stays "" when no
	 * reading was stored.
	 */
	public String hasFever = "";
	/**
	 * Request code under which the result of the location-settings resolution dialog comes back to
	 * this activity.
	 */
	public static final int REQUEST_CHECK_SETTINGS = 199;
	/**
	 * Each holds one half of the displayed reading with its unit suffix, e.g. "37.0ºC" and
	 * "98.9°F", exactly as saveDutyTime sends them.
	 */
	public String temperatureCelsius = "", temperatureFahrenheit = "";
	/**
	 * A separate object because the fused API takes its own listener type. It forwards each fix to
	 * onLocationChanged, whose body is empty, and the same instance must be passed to
	 * removeLocationUpdates in onDestroy.
	 */
	private com.google.android.gms.location.LocationListener fusedLocationListener = new com.google.android.gms.location.LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			SE_SocListFragment.this.onLocationChanged(location);
		}
	};

	/**
	 * Builds the request that onConnected uses for real updates: a fix every 10 s, no faster than
	 * every 5 s, at high accuracy.
	 */
	private LocationRequest createLocationRequest() {
		LocationRequest lRequest = new LocationRequest();
		try {
			lRequest.setInterval(10000);
			lRequest.setFastestInterval(5000);
			lRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return lRequest;
	}

	/**
	 * Builds and connects the Google API client, then asks the settings API whether high-accuracy
	 * location is on, so the user can be prompted to turn it on.
	 */
	private void connectLocationServices() {
		try {
			// The null check means the client is built and connected at most once per activity
			// instance; any later call does nothing.
			if(googleApiClient == null) {
				googleApiClient = new GoogleApiClient.Builder(SE_SocListFragment.this)
						.addApi(LocationServices.API)
						.addConnectionCallbacks(this)
						.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
							@Override
							public void onConnectionFailed(ConnectionResult connectionResult) {

							}
						}).build();
				// Connection is asynchronous, and onConnected registers for updates once it
				// completes.
				googleApiClient.connect();

				// This request exists only for the settings check (30 s / 5 s) and differs from
				// the 10 s / 5 s request used for actual updates.
				LocationRequest locationRequest = LocationRequest.create();
				locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
				locationRequest.setInterval(30 * 1000);
				locationRequest.setFastestInterval(5 * 1000);
				LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
						.addLocationRequest(locationRequest);

				builder.setAlwaysShow(true);

				PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
						.checkLocationSettings(googleApiClient, builder.build());
				result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
					@Override
					public void onResult(LocationSettingsResult result) {
						final Status status = result.getStatus();
						// Only RESOLUTION_REQUIRED is acted on; every other status code falls
						// through and does nothing.
						switch (status.getStatusCode()) {
							case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
								// Location settings are not satisfied. But could
								// be fixed by showing the user a dialog.
								try {
									// The system dialog's outcome is delivered to this activity
									// tagged with REQUEST_CHECK_SETTINGS.
									status.startResolutionForResult(SE_SocListFragment.this, REQUEST_CHECK_SETTINGS);
								} catch (IntentSender.SendIntentException e) {
									e.printStackTrace();
								}
								break;
						}
					}
				});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Posts the adjusted temperatures and the fever flag for the logged-in user, then records the
	 * returned duty id and navigates to the dashboard. The caller must have run showFeverDialog's
	 * parsing so that the temperature fields are set.
	 */
	public void saveDutyTime() {
		progressDialog.show();

		SharedPreferences preferences = getSharedPreferences("LoginData",
				Activity.MODE_PRIVATE);
		String mUserID = preferences.getString("UserId", "");

		ApiServiceFactory.createService().setUserDutyTimeNew(mUserID, temperatureCelsius, temperatureFahrenheit, hasFever,
				new Callback<Object>() {

					@Override
					public void success(Object result, retrofit.client.Response response) {
						try {
							// The stored reading is cleared and isFeverCheckStop is reset before
							// the response is parsed, so even a response that fails to parse below
							// leaves them cleared.
							Editor edit = getSharedPreferences("UserData", Activity.MODE_PRIVATE).edit();
							edit.putString("Fever", "");
							edit.putString("isFeverCheckStop", "False");
							edit.commit();

							// The no-data case is found by searching the Gson map's toString text;
							// in that case the duty keys are blanked and the screen stays open.
							if(result.toString().contains("{ResponseMessage=No Data Found}")){
								Editor editor = getSharedPreferences("UserData",
										Activity.MODE_PRIVATE).edit();
								editor.putString("UserDutyTimeDetailID", "");
								editor.putString("DutyStatus", "");
								editor.putString("BackgroundService", "");
								editor.putString("BackgroundService1Hour", "");
								editor.commit();
							}else {
								LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) result;
								List<LinkedTreeMap<String, Object>> table = (List<LinkedTreeMap<String, Object>>) map.get("Table");
								// Only the first row is read; an empty Table throws here, and the
								// catch just dismisses the progress dialog.
								LinkedTreeMap<String, Object> item = table.get(0);
								if(item.get("UserDutyTimeDetailID").toString().equals("null")){
									Editor editor = getSharedPreferences("UserData",
											Activity.MODE_PRIVATE).edit();
									editor.putString("UserDutyTimeDetailID", "");
									editor.putString("BackgroundService", "");
									editor.putString("BackgroundService1Hour", "");
									editor.commit();
								}else {
									Editor editor = getSharedPreferences("UserData",
											Activity.MODE_PRIVATE).edit();
									// Gson reads untyped JSON numbers as Double, so an id of 45
									// arrives as "45.0"; splitting at the dot stores "45".
									editor.putString("UserDutyTimeDetailID", item.get("UserDutyTimeDetailID").toString().split("\\.")[0]);
									editor.putString("BackgroundService", "");
									editor.putString("BackgroundService1Hour", "");
									editor.commit();
								}

								// Navigation happens only in this branch; CLEAR_TOP drops the
								// activities above an existing SE_Dashboard, and finish removes
								// this screen.
								Intent intent = new Intent(getApplicationContext(), SE_Dashboard.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
								ToastHelper.show(getApplicationContext(), getString(R.string.dutyadded), Toast.LENGTH_SHORT, ToastHelper.TYPE_SUCCESS);
							}

							progressDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
							progressDialog.dismiss();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						error.printStackTrace();
						progressDialog.dismiss();
					}
				});
	}

	/**
	 * Sends only when there is an active network that is both available and connected; otherwise
	 * it shows a toast and nothing is sent.
	 */
	public void submitIfOnline(boolean isLogin) {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.isConnected()) {
			saveDutyTime();
		} else {
			Toast
					.makeText(
							this.getApplicationContext(),
							"Network unavailable.Please try again later.",
							Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds the fever dialog from the stored "Fever" reading, and wires Stop, Continue, Cancel
	 * and a background tap.
	 */
	public void showFeverDialog() {
		// custom dialog
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so it closes only through its own buttons or a tap on ll_main.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.fever_check_alert);

		final TextView scoreText = (TextView) dialog.findViewById(R.id.feverScoreText);
		final TextView txtFeverStatus = (TextView) dialog.findViewById(R.id.status);

		((TextView) dialog.findViewById(R.id.txt)).setText(getString(R.string.fever_check_stop_text));

		// Stop stores isStartStop="Stop", opens SE_FeverCheck with CLEAR_TOP and finishes this
		// screen without submitting anything.
		dialog.findViewById(R.id.btnStopCheck).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Editor editor = getSharedPreferences("UserData", Activity.MODE_PRIVATE).edit();
				editor.putString("isStartStop", "Stop");
				editor.commit();

				Intent intent = new Intent(getApplicationContext(), SE_FeverCheck.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});

		try {
			// With no stored reading the result panel is hidden, and Continue refuses to submit
			// further down.
			if (getSharedPreferences("UserData", Activity.MODE_PRIVATE).getString("Fever", "").equals("")) {
				dialog.findViewById(R.id.resultLinear).setVisibility(View.GONE);
			} else {
				dialog.findViewById(R.id.resultLinear).setVisibility(View.VISIBLE);
				String mScore = getSharedPreferences("UserData", Activity.MODE_PRIVATE).getString("Fever", "");

				// The reading must contain exactly these separators. For example, "38.0ºC /
				// 100.4°F" gives "38.0" and " 100.4", and parseDouble ignores the leading space.
				String[] celsiusParts = mScore.split("/")[0].split("ºC ");
				String[] fahrenheitParts = mScore.split("/")[1].split("°F");

				String tCelsius = celsiusParts[0];
				String tFahrenheit = fahrenheitParts[0];

				double Celsius = Double.parseDouble(tCelsius);
				double Fahrenheit = Double.parseDouble(tFahrenheit);

				// The offsets are applied before display and before classification: 38.0 and 100.4
				// become 37.0 and 98.9.
				Celsius = (Celsius - 1);
				Fahrenheit = (Fahrenheit - 1.5);

				scoreText.setText(String.valueOf(Celsius) + "ºC / " + String.valueOf(Fahrenheit) + "°F");

				// The displayed text is split back at " / ", so the fields keep their unit
				// suffixes, e.g. "37.0ºC" and "98.9°F".
				temperatureCelsius = scoreText.getText().toString().split(" / ")[0];
				temperatureFahrenheit = scoreText.getText().toString().split(" / ")[1];

				if (!getSharedPreferences("UserData", Activity.MODE_PRIVATE).getString("Fever", "").equals("")) {
					try {
						// Either threshold alone marks a fever: 38.0 / 99.0 gives "Yes" on
						// Celsius, while 37.0 / 98.9 gives "No".
						if(Celsius >= 38 || Fahrenheit >= 100.4){
							hasFever = "Yes";
							txtFeverStatus.setText("Yes");
							Log.e("Fever", "Yes");
						} else {
							hasFever = "No";
							txtFeverStatus.setText("No");
							Log.e("Fever", "No");
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else {
					txtFeverStatus.setText("");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		dialog.findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Continue shows an error toast until a reading is stored; once one is, it closes
				// the dialog and submits only if the network is up.
				if (getSharedPreferences("UserData", Activity.MODE_PRIVATE).getString("Fever", "").equals("")) {
					ToastHelper.show(getApplicationContext(), getString(R.string.enter_fever), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
				} else {
					dialog.dismiss();
					submitIfOnline(true);
				}
			}
		});

		// Cancel resets isFeverCheckStop to "False", so onCreate will not open the dialog
		// automatically next time.
		dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Editor editor = getSharedPreferences("UserData", Activity.MODE_PRIVATE).edit();
				editor.putString("isFeverCheckStop", "False");
				editor.commit();
				dialog.dismiss();
			}
		});

		// A tap on the background layout has the same effect as Cancel.
		dialog.findViewById(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Editor editor = getSharedPreferences("UserData", Activity.MODE_PRIVATE).edit();
				editor.putString("isFeverCheckStop", "False");
				editor.commit();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Builds the shared, untitled, transparent progress dialog. It must run before any fetch or
	 * save calls show(), and the title feature is requested before the content view is set, as the
	 * platform requires.
	 */
	public void initProgressDialog() {
		progressDialog=new Dialog(this);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(R.layout.progress_dialog);
	}

	/**
	 * Returns true only when the GPS provider is disabled, and in that case starts location
	 * services and the settings prompt; it returns false when GPS is on or the check throws.
	 */
	public boolean ensureGpsEnabled() {
		try {
			LocationManager mlocManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
			if (!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				connectLocationServices();
				return true;
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Fetches the user's societies only when a connected network is present; otherwise it shows a
	 * toast, and the list keeps what it showed before.
	 */
	public void loadUserSocieties(boolean isLoad) {


		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.isConnected()) {
			fetchUserSocieties();
		} else {
			Toast
					.makeText(this,
							"Network unavailable.Please try again later.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * The same network gate as loadUserSocieties, but it uses the super-user query.
	 */
	public void loadSuperSocieties(boolean isLoad) {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.isConnected()) {
			fetchSuperSocieties();
		} else {
			Toast
					.makeText(this,
							"Network unavailable.Please try again later.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Loads the super-user's societies for the current user, route, selected time and
	 * USER_TRANS_TYPE, then rebinds the list.
	 */
	public void fetchSuperSocieties() {
		progressDialog.show();

		// Clearing before the request means a failed call leaves both lists empty, so the old
		// adapter is removed with them.
		societyIds.clear();
		societyNames.clear();
		societyList.setAdapter(null);

		// routeId and userId must be numeric strings; parseInt throws before any request is sent
		// otherwise.
		int mRid = Integer.parseInt(routeId);
		int mUid = Integer.parseInt(userId);

		SharedPreferences preferences = getSharedPreferences("LoginData",
				Activity.MODE_PRIVATE);
		String trType = preferences.getString("USER_TRANS_TYPE", "");

		ApiServiceFactory.createService().GET_CURRENT_SOCIETIES_Super_NEW("" + mUid, "" + mRid, "" + selectedTimeId, "" + trType, new Callback<Object>() {

					@Override
					public void success(Object result, retrofit.client.Response response) {
						try {
							// The super-user endpoint marks an empty result with "Data Not Found",
							// unlike the "No Data Found" checked by the other calls.
							if(result.toString().contains("{ResponseMessage=Data Not Found}")){
								societyList.setAdapter(null);
								ToastHelper.show(getApplicationContext(), getString(R.string.no_data), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
							}else {
								LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) result;
								List<LinkedTreeMap<String, Object>> table = (List<LinkedTreeMap<String, Object>>) map.get("Table");
								// The lists are cleared again, so a fetch that completed in the
								// meantime cannot leave rows behind for this result to append to.
								societyIds.clear();
								societyNames.clear();
								for (int i = 0; i < table.size(); i++) {
									LinkedTreeMap<String, Object> item = table.get(i);
									// SID arrives as a Double, so "12.0" is stored as "12".
									societyIds.add(item.get("SID").toString().split("\\.")[0]);
									societyNames.add(item.get("SocietyName").toString());
								}

								SocietyAdapter adapter = new SocietyAdapter(SE_SocListFragment.this, societyNames, societyIds);
								societyList.setAdapter(adapter);
							}
							progressDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
							progressDialog.dismiss();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						progressDialog.dismiss();
					}
				});
	}

	/**
	 * Loads societies for the user and route only; the selected time is not sent, so a spinner
	 * change reloads the same query.
	 */
	public void fetchUserSocieties() {

		progressDialog.show();
		societyIds.clear();
		societyNames.clear();
		societyList.setAdapter(null);

		ApiServiceFactory.createService().getUserSocietyDetail(""+userId,""+routeId, new Callback<Object>() {

			@Override
			public void success(Object result, retrofit.client.Response response) {
				try {

					if(result.toString().contains("{ResponseMessage=No Data Found}"))
					{
						societyList.setAdapter(null);
						ToastHelper.show(getApplicationContext(), getString(R.string.no_data), Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);

					}else {
						LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) result;
						List<LinkedTreeMap<String, Object>> table = (List<LinkedTreeMap<String, Object>>) map.get("Table");
						societyIds.clear();
						societyNames.clear();
						for (int i = 0; i < table.size(); i++) {
							LinkedTreeMap<String, Object> item = table.get(i);
							societyIds.add(item.get("SID").toString().split("\\.")[0]);
							societyNames.add(item.get("SocietyName").toString());
						}

						SocietyAdapter adapter = new SocietyAdapter(SE_SocListFragment.this, societyNames, societyIds);
						societyList.setAdapter(adapter);
						progressDialog.dismiss();
					}

					progressDialog.dismiss();
				} catch (Exception e) {
					progressDialog.dismiss();
					e.printStackTrace();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				progressDialog.dismiss();
			}
		});

	}

	/**
	 * Returns to SE_Dashboard with CLEAR_TOP and finishes this screen before the default back
	 * handling runs.
	 */
	@Override
	public void onBackPressed() {


		Intent intent = new Intent(this, SE_Dashboard.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		SE_SocListFragment.this.finish();

		super.onBackPressed();
	}


	/**
	 * Called once the client connects; it starts fused updates with the 10 s request.
	 */
	@Override
	public void onConnected(@Nullable Bundle bundle) {
		try {
			LocationRequest mLocationRequest = createLocationRequest();
			// Updates are skipped only when neither location permission is granted, so either fine
			// or coarse is enough.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest,
					fusedLocationListener);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityHelper.init(this);

		setContentView(R.layout.activity_se_society_list);

		// Built before anything below can trigger a request that shows it.
		initProgressDialog();

		getSupportActionBar().setTitle(R.string.society_list);
       	getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		societyList = findViewById(R.id.societyList);
		submitButton = findViewById(R.id.submitButton);
		officerInfoText = findViewById(R.id.officerInfoText);
		dutyTypeText = findViewById(R.id.dutyTypeText);
		timeSpinner = findViewById(R.id.sel_time);

		submitButton.setOnClickListener(this);
		ensureGpsEnabled();

		SharedPreferences preferences = getSharedPreferences("LoginData",
				Activity.MODE_PRIVATE);
		userId = preferences.getString("UserId", "");
		routeId = preferences.getString("RouteId", "");
		
		// Fills the header with the officer name and role from LoginData; a missing key shows as
		// an empty string.
		officerInfoText.setText(getString(R.string.citizen_name)+" "+preferences.getString("OFFICERNAME", "")+"\n"+getString(R.string.role_name)+" "+preferences.getString("USERROLE", ""));

		dutyTypeText.setText(getString(R.string.dutytype) + " " + getSharedPreferences("UserData", Activity.MODE_PRIVATE).getString("DutyType",""));

		// The submit button is disabled from the start, and onClick handles no view id.
		submitButton.setEnabled(false);
		


		societyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

				// Extras for SE_Result: the society name under "ScanCode", its id, and the
				// selected time label and id.
				Intent intent = new Intent(SE_SocListFragment.this, SE_Result.class);
				intent.putExtra("ScanCode",societyNames.get(position));
				intent.putExtra("SID",societyIds.get(position));
				intent.putExtra("Time",selectedTime);
				intent.putExtra("TimeID",selectedTimeId);
                startActivity(intent);

            }
        });

		// The dialog opens automatically only when isFeverCheckStop is exactly "True".
		if(getSharedPreferences("UserData",
				Activity.MODE_PRIVATE).getString("isFeverCheckStop","").equals("True")){
			showFeverDialog();
		}

		findViewById(R.id.llFeverCheck).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showFeverDialog();
			}
		});

		try {

			// Time parsing is skipped when TimeData is the literal "null". An entry without '~'
			// throws at timeParts[1], and the outer catch then skips the society load.
			if (!getSharedPreferences("UserData",
					Activity.MODE_PRIVATE).getString("TimeData", "").equals("null")) {
				// TimeData entries are "id~label" pairs separated by '@'
				String[] strTime = getSharedPreferences("UserData",
						Activity.MODE_PRIVATE).getString("TimeData", "").split("@");

				for (int i = 0; i < strTime.length; i++) {
					String strTimeV = strTime[i];
					String[] timeParts = strTimeV.split("~");
					timeIds.add(timeParts[0]);
					timeLabels.add(timeParts[1]);
				}

				ArrayAdapter<String> adapterRoute = new ArrayAdapter<String>(this, R.layout.spinner_layout, timeLabels);
				timeSpinner.setAdapter(adapterRoute);

				// Restores the saved TimeID. With ids ["5","7"] and a saved "7", i=0 sets 0 and
				// i=1 sets 1 and breaks; if nothing matches, the selection ends at 0.
				for (int i = 0; i < timeIds.size(); i++) {
					if (getSharedPreferences("LoginData", Activity.MODE_PRIVATE).getString("TimeID", "").equals(timeIds.get(i).toString())) {
						timeSpinner.setSelection(i);
						break;
					} else {
						timeSpinner.setSelection(0);
					}
				}
			}

			// Index 0 is used here whatever the spinner shows, and it overwrites the saved TimeID.
			// With empty lists, get(0) throws and no societies load.
			selectedTimeId = timeIds.get(0);
			selectedTime = timeLabels.get(0);
			Editor editor = getSharedPreferences("LoginData",
					Activity.MODE_PRIVATE).edit();
			editor.putString("TimeID", selectedTimeId);
			editor.commit();

			// A TYPE of exactly "SUPERUSER" selects the super-user query; any other value uses the
			// user query.
			if (getSharedPreferences("LoginData", Activity.MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {
				loadSuperSocieties(true);
			} else {
				loadUserSocieties(true);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
									   long id) {
				try {
					// Each selection saves its time id to LoginData, shows the id in a toast and
					// reloads societies through the same TYPE switch.
					selectedTimeId = timeIds.get(position);
					selectedTime = timeLabels.get(position);

					Editor editor = getSharedPreferences("LoginData",
							Activity.MODE_PRIVATE).edit();
					editor.putString("TimeID", selectedTimeId);
					editor.commit();

					Toast.makeText(context, selectedTimeId , Toast.LENGTH_SHORT).show();

					if (getSharedPreferences("LoginData", Activity.MODE_PRIVATE).getString("TYPE", "").equals("SUPERUSER")) {
						loadSuperSocieties(true);
					} else {
						loadUserSocieties(true);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onClick(View v) {


		// No view id has a case here, so clicks registered on this listener do nothing.
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home in the action bar behaves like back; every item is reported as handled.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Updates are removed with the same listener instance only while connected, and the client
		// is disconnected whether or not it was connected.
		if (googleApiClient != null) {
			if (googleApiClient.isConnected()) {
				LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, fusedLocationListener);
			}
			googleApiClient.disconnect();
		}
		super.onDestroy();
	}
}
