package status;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * The update check that the login and dashboard screens run on start: asks Google Play whether a
 * newer version of the app is out and hands the answer to the screen's listener on the main
 * thread. When Play cannot be asked (no Play Store on the device), the answer is "no update".
 * Where there is one, the result's action starts Play's immediate (blocking) update.
 */
public class StatusTask {

    public static final int UPDATE_REQUEST_CODE = 530;

    public final Activity activity;
    public StatusListener listener;

    public StatusTask(Activity activity) {
        this.activity = activity;
    }

    public StatusTask setListener(StatusListener listener) {
        this.listener = listener;
        return this;
    }

    public StatusTask setStatusListener(StatusListener listener) {
        return setListener(listener);
    }

    public void execute(Void... params) {
        final AppUpdateManager updateManager = AppUpdateManagerFactory.create(activity);
        updateManager.getAppUpdateInfo().addOnCompleteListener(activity, task -> {
            AppUpdateInfo info = null;
            if (task.isSuccessful()) {
                info = task.getResult();
            } else {
                Log.w("StatusTask", "update check failed", task.getException());
            }
            StatusResult result = new StatusResult(activity, updateManager, info);
            if (listener != null) {
                listener.onResult(result);
                listener.onStatus(result);
                listener.onStatusResult(result);
            }
        });
    }

    /**
     * The screens override one of the three callbacks.
     */
    public abstract static class StatusListener {
        public void onResult(StatusResult result) {
        }

        public void onStatus(StatusResult result) {
        }

        public void onStatusResult(StatusResult result) {
        }
    }

    /**
     * The answer: whether an update must be installed, and the action that starts it. The screens
     * read it under several names; all of them mean the same.
     */
    public static class StatusResult {
        public final Activity activity;
        public final AppUpdateManager updateManager;
        public final AppUpdateInfo info;

        public StatusResult(Activity activity, AppUpdateManager updateManager, AppUpdateInfo info) {
            this.activity = activity;
            this.updateManager = updateManager;
            this.info = info;
        }

        public boolean isUpdateRequired() {
            if (info == null) {
                return false;
            }
            int availability = info.updateAvailability();
            return (availability == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
                    || availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS;
        }

        public boolean isFlagged() {
            return isUpdateRequired();
        }

        public boolean isAvailable() {
            return isUpdateRequired();
        }

        public boolean hasPending() {
            return isUpdateRequired();
        }

        public boolean isOnline() {
            return isUpdateRequired();
        }

        public boolean isConnected() {
            return isUpdateRequired();
        }

        // Starts Play's immediate update, which covers the app until the update is installed
        public void showUpdate() {
            if (!isUpdateRequired()) {
                return;
            }
            try {
                updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                Log.w("StatusTask", "update could not start", e);
            }
        }

        public void promptUpdate() {
            showUpdate();
        }

        public void handle() {
            showUpdate();
        }

        public void handlePending() {
            showUpdate();
        }

        public void show() {
            showUpdate();
        }

        public void showAlert() {
            showUpdate();
        }

        public void proceed() {
            showUpdate();
        }
    }
}
