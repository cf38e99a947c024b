/*
 * Measures device-wide network traffic once a second and shows the result in a foreground
 * notification. Each tick takes the change in TrafficStats totals since the previous tick, passes
 * it to SpeedIndicatorState, and has IndicatorNotification redraw from that state. Screen-off,
 * screen-on and unlock broadcasts pause and resume the loop. onCreate sets the first baseline and
 * builds the helpers, then each onStartCommand reapplies settings, shows the notification once and
 * restarts polling.
 */
package patrolling.gandhidham.eps.settings;

import indicator.IndicatorNotification;
import indicator.SpeedIndicatorState;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

public final class IndicatorService extends Service {

	/**
	 * Totals and timestamp from the previous tick; onCreate seeds them, so the first delta covers
	 * the time since the service was created.
	 */
	public long lastRxBytes = 0;
	public long lastTxBytes = 0;
	public long lastTime = 0;

	public SpeedIndicatorState notifier;
	public IndicatorNotification overlay;

	public KeyguardManager keyguardManager;

	public boolean lockScreenNotification;

	/**
	 * True once the foreground notification is shown; applySettings also reads it to tell whether
	 * the receiver is already registered.
	 */
	public boolean started = false;

	/**
	 * Created with no Looper argument, so ticks run on the thread that built the service.
	 */
	public final Handler handler = new Handler();
	public final Runnable trafficUpdater = new Runnable() {
		@Override
		public void run() {
			try {
				final long currentRxBytes = TrafficStats.getTotalRxBytes();
				final long currentTxBytes = TrafficStats.getTotalTxBytes();
				// These are byte counts since the previous tick; the elapsed milliseconds go to
				// the notifier with them. For example, Rx totals of 1,500,000 then 1,520,000 give
				// 20,000 bytes over about 1000 ms.
				final long receivedBytes = currentRxBytes - lastRxBytes;
				final long sentBytes = currentTxBytes - lastTxBytes;

				final long currentTime = System.currentTimeMillis();
				final long timeFromLastUpdate = currentTime - lastTime;

				lastRxBytes = currentRxBytes;
				lastTxBytes = currentTxBytes;
				lastTime = currentTime;

				notifier.update(timeFromLastUpdate, receivedBytes,
						sentBytes);
				overlay.updateNotification(notifier);
				// Reposting only after a successful update means an exception ends the loop until
				// startUpdates runs again.
				handler.postDelayed(this, 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			try {
				if (intent != null && intent.getAction() != null) {
					if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
						// With the screen off, polling stops and the notification is redrawn once,
						// at lowered priority unless lock-screen display is enabled.
						stopUpdates();
						if (!lockScreenNotification)
							overlay.minimizePriority();
						overlay.updateNotification(notifier);
					} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
						// Resume only if the notification may show on the lock screen or the device is unlocked
						if (lockScreenNotification
								|| !keyguardManager.isKeyguardLocked()) {
							overlay.restorePriority();
							startUpdates();
						}
					} else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
						overlay.restorePriority();
						startUpdates();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	public final void applySettings(final Bundle settings) {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);

		// A missing key means false.
		lockScreenNotification = settings.getBoolean("notificationOnLockScreen",false);

		if (!lockScreenNotification) {
			filter.addAction(Intent.ACTION_USER_PRESENT);
			filter.setPriority(999);
		}

		// Unregistering first stops the receiver from being registered twice when settings are
		// reapplied with a new filter.
		if (started)
			unregisterReceiver(screenReceiver);

		registerReceiver(screenReceiver, filter);

		// Only the exact value "bps" selects bits; the default "Bps" and any other value mean
		// bytes.
		final boolean isBpsUnit = settings.getString("indicatorSpeedUnit", "Bps").equals("bps");
		notifier.setBitsPerSecond(isBpsUnit);
		overlay.applySettings(settings);
	}

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		lastRxBytes = TrafficStats.getTotalRxBytes();
		lastTxBytes = TrafficStats.getTotalTxBytes();
		lastTime = System.currentTimeMillis();

		notifier = new SpeedIndicatorState(this);

		keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

		overlay = new IndicatorNotification(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopUpdates();
		unregisterReceiver(screenReceiver);
		stopOverlay();
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags,
			final int startId) {
		try {
			// No preference is stored before the settings are first changed, and then the intent
			// carries no extras: the defaults apply.
			applySettings(intent.getExtras() != null ? intent.getExtras() : Bundle.EMPTY);
			startOverlay();
			startUpdates();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the process is killed, the system restarts the service with the last intent, so the
		// same settings are applied again.
		return START_REDELIVER_INTENT;
	}

	public final void startOverlay() {
		if (!started) {
			overlay.showForeground(this);
			started = true;
		}
	}

	public final void stopOverlay() {
		if (started) {
			overlay.hideForeground(this);
			started = false;
		}
	}

	public final void startUpdates() {
		// Removing before posting keeps at most one pending tick, so repeated calls do not double
		// the update rate.
		handler.removeCallbacks(trafficUpdater);
		handler.post(trafficUpdater);
	}

	public final void stopUpdates() {
		handler.removeCallbacks(trafficUpdater);
	}

}
