/*
 * Turns each incoming Firebase Cloud Messaging message into a high-priority notification that
 * opens a city-specific dashboard. onMessageReceived hands every message to showNotification. That
 * method uses isAppInBackground to pick where the text comes from, then builds the notification,
 * its tap intent and, on Android O and later, its channel. Every post uses the fixed
 * NOTIFICATION_ID, so a new message replaces the notification already shown. The builder, the
 * manager and the last notification live in static fields and are replaced on each message.
 */
package patrolling.gandhidham.eps;

import androidx.core.app.TaskStackBuilder;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import patrolling.RajkotEcop.RE_Dashboard;
import patrolling.SuratEcop.SE_Dashboard;
import patrolling.DradeVex.VE_Dashboard;

/**
 * Posts a notification for each message. In the foreground, text comes from the notification
 * payload. In the background, or for a data-only message, it comes from the data keys "title",
 * "body" and "click_action".
 */
@SuppressWarnings("ALL")
public class MyFirebaseMessagingService extends FirebaseMessagingService{

    /**
     * Shared by both branches of showNotification; posting again with the same id replaces the
     * earlier notification instead of stacking a second one.
     */
    public static final int NOTIFICATION_ID = 1005;  // Can be anything you want

    /**
     * Static, but a new builder is created for each message, so no settings carry over from one
     * message to the next.
     */
    public static NotificationCompat.Builder notificationBuilder;

    /**
     * The builder and the channel both use this id. On Android O and later a notification is shown
     * only through an existing channel with a matching id.
     */
    public static final String CHANNEL_ID = "VMS";    // Must be unique for your app
    public static final String CHANNEL_NAME = "VMS";

    /**
     * Holds the notification most recently posted, until the next message replaces it.
     */
    public static Notification lastNotification;

    public static NotificationManager notificationManager;

    /**
     * Reassigned several times for each message; only the last assignment in each branch reaches
     * the notification.
     */
    public PendingIntent pendingIntent;
    /**
     * Rewritten from the "UserData" preferences on each message.
     */
    public String appcity="";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Both SDK branches make the same call, so every message goes through showNotification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            showNotification(remoteMessage);
        } else {
            showNotification(remoteMessage);
        }
    }

    /**
     * Returns false when any running process of foreground importance lists this app's package,
     * and true otherwise. Example: if this app's process is the foreground one, the inner loop
     * finds the package name and the result is false. If the process is only visible or cached,
     * the result stays true.
     */
    public static boolean isAppInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }

        return isInBackground;
    }


    @SuppressLint("LongLogTag")
    private void showNotification(RemoteMessage remoteMessage)
    {

        // The foreground path needs a notification payload, because getNotification() is null for
        // data-only messages, so those go to the data branch below.
        if (!isAppInBackground(getApplicationContext()) && remoteMessage.getNotification() != null) {

            Log.e("remoteMessage foreground", remoteMessage.getNotification().getTitle());

            String title = remoteMessage.getNotification().getTitle();
            String msg = remoteMessage.getNotification().getBody();
            String CLICK_ACTION = remoteMessage.getNotification().getClickAction();

            @SuppressLint("WrongConstant") Intent intent = new Intent(CLICK_ACTION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            notificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);



            // A new builder on CHANNEL_ID; NotificationCompat ignores the channel id before
            // Android O.
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);

            Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    R.mipmap.ic_logo);

            notificationBuilder.setLargeIcon(icon);
            notificationBuilder.setSmallIcon(R.mipmap.ic_logo);

            notificationBuilder.setDefaults(2);

            notificationBuilder.setWhen(System.currentTimeMillis());

            notificationBuilder.setBadgeIconType(2);
            notificationBuilder.setTicker(getString(R.string.app_name));

            // Tapping the notification removes it.
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle());
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(msg);
            // Priority and alert-once apply to devices before O; from O on, the channel's
            // importance decides how the notification alerts.
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setOnlyAlertOnce(true);

            notificationBuilder.build().flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_NO_CLEAR;

            Intent resultIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());

            // The dashboard is chosen by "AppCity" in "UserData". Any value other than the three
            // listed keeps the app's launch intent.
            appcity = getSharedPreferences("UserData",MODE_PRIVATE).getString("AppCity","");
            if (appcity.equals("Rajkot")) {
                resultIntent = new Intent(this, RE_Dashboard.class);
            } else if (appcity.equals("Surat")) {
                resultIntent = new Intent(this, SE_Dashboard.class);
            } else if (appcity.equals("Valsad")) {
                resultIntent = new Intent(this, VE_Dashboard.class);
            }

            // The chosen intent becomes the only entry of a synthetic back stack.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntent(resultIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {
                pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_MUTABLE);
            } else{
                pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);
            }
            // This stack-builder intent, immutable and updating any existing intent with request
            // code 0, is the one passed to setContentIntent.
            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.setContentIntent(pendingIntent);


            // Channels exist only from Android O on. The channel id matches the builder's, so the
            // notification lands in this channel with high importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(true);
                // Pattern in milliseconds, alternating wait and vibrate durations, starting with a
                // 100 ms wait.
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                notificationManager.createNotificationChannel(channel);

                notificationBuilder.setChannelId(CHANNEL_ID);
            }

            lastNotification = notificationBuilder.build();
            // The OR keeps the auto-cancel flag set by the builder and adds lights and
            // FLAG_NO_CLEAR, which keeps the notification through a clear-all from the shade.
            lastNotification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_NO_CLEAR;
            // Same fixed id as every other post, so this replaces any notification left by an
            // earlier message.
            notificationManager.notify(NOTIFICATION_ID, lastNotification);

        } else {
            // Reached in the background and for data-only messages; the text comes only from the
            // data map.
            Log.e("remoteMessage background", remoteMessage.getData().toString());


            Map<String, String> data =  remoteMessage.getData();
            // A key absent from the data map gives null, which leaves the title or text unset.
            String title = data.get("title");
            String msg = data.get("body");
            String CLICK_ACTION = data.get("click_action");

            notificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);




            // From here the build mirrors the foreground branch: the same icon, priority, flags,
            // tap target and channel. Only the source of the text differs.
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);

            Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    R.mipmap.ic_logo);

            notificationBuilder.setLargeIcon(icon);
            notificationBuilder.setSmallIcon(R.mipmap.ic_logo);

            notificationBuilder.setDefaults(2);

            notificationBuilder.setWhen(System.currentTimeMillis());

            notificationBuilder.setBadgeIconType(2);
            notificationBuilder.setTicker(getString(R.string.app_name));
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle());
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(msg);

            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setOnlyAlertOnce(true);
            notificationBuilder.build().flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_NO_CLEAR;
            Intent resultIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // Same AppCity lookup as in the foreground branch; any other value keeps the launch
            // intent.
            appcity = getSharedPreferences("UserData",MODE_PRIVATE).getString("AppCity","");
            if (appcity.equals("Rajkot")) {
                resultIntent = new Intent(this, RE_Dashboard.class);
            } else if (appcity.equals("Surat")) {
                resultIntent = new Intent(this, SE_Dashboard.class);
            } else if (appcity.equals("Valsad")) {
                resultIntent = new Intent(this, VE_Dashboard.class);
            }
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntent(resultIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {
                pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_MUTABLE);
            } else{
                pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);
            }


            // As in the foreground branch, the stack-builder intent is the one attached to the
            // notification.
            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.setContentIntent(pendingIntent);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                notificationManager.createNotificationChannel(channel);

                notificationBuilder.setChannelId(CHANNEL_ID);
            }

            lastNotification = notificationBuilder.build();
            lastNotification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_NO_CLEAR;
            // Posted under the same fixed id as the foreground branch.
            notificationManager.notify(NOTIFICATION_ID, lastNotification);

        }
    }


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("NEW_TOKEN = = == = = =", "token refreshed");
    }
}
