/*
 * Turns each incoming Firebase message into one high-priority notification. showNotification
 * chooses its content source through the static foreground check: the notification payload when a
 * process of this app is in the foreground, and otherwise the data map. It then picks the target
 * screen from the "AppCity" value saved in the "UserData" preferences and wraps that screen in a
 * back-stack PendingIntent. It creates the channel on API 26 and above and posts under one fixed
 * ID, so each message replaces the one before.
 */
package patrolling.SuratEcop.Notification;

import androidx.core.app.TaskStackBuilder;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import patrolling.RajkotEcop.RE_Dashboard;
import patrolling.SuratEcop.SE_Copeye_VehicleTrackingListDetailsActivity;
import patrolling.SuratEcop.SE_Dashboard;
import patrolling.DradeVex.VE_Dashboard;


public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * These three static fields are rebuilt on every message and shared by every instance; they
     * hold the last builder, notification and manager.
     */
    public static androidx.core.app.NotificationCompat.Builder notificationBuilder;
    public static Notification notification;
    public static NotificationManager notificationManager;
    /**
     * The channel ID is passed to the builder constructor and to the channel created on API 26 and
     * above; both uses must match.
     */
    public static final String CHANNEL_ID = "Surat Ecop";
    public static final String CHANNEL_NAME = "Surat Ecop";
    /**
     * Because this ID never changes, a new message replaces the notification already shown instead
     * of adding another one.
     */
    public static final int NOTIFICATION_ID = 1005;
    public PendingIntent pendingIntent;
    /**
     * Overwritten from preferences on each message; an empty string means no city is saved.
     */
    public String city = "";

    // Returns false when one of this app's processes runs in the foreground
    public static boolean isAppInBackground(Context context) {
        // Starts as true and turns false only when a foreground-importance process lists this
        // package, so having no matching process counts as background.
        boolean isInBackground = true;

        for (ActivityManager.RunningAppProcessInfo appProcess : ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String packageName : appProcess.pkgList) {
                    // A process can host several packages, so every entry of pkgList is checked
                    // against this app's package name.
                    if (packageName.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }

        return isInBackground;
    }

    @SuppressLint("LongLogTag")
    public final void showNotification(RemoteMessage remoteMessage) {
        // This branch runs when the helper returns false, meaning a process of this app is in the
        // foreground. It reads the notification payload, so a data-only message, which has none,
        // goes to the other branch.
        if (!isAppInBackground(getApplicationContext()) && remoteMessage.getNotification() != null) {

            Log.e("remoteMessage foreground", remoteMessage.getNotification().getTitle());

            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();
            // The click action comes from the notification payload. The Intent built from it on
            // the next line is always replaced by the city chain below, but the action string is
            // still compared there.
            String clickAction = remoteMessage.getNotification().getClickAction();
            Intent intent = new Intent(clickAction).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new androidx.core.app.NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);

            Bitmap largeIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.ic_launcher_logo);

            notificationBuilder.setLargeIcon(largeIcon);
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher_logo_foreground);

            notificationBuilder.setDefaults(2);
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setBadgeIconType(2);
            notificationBuilder.setTicker(getString(R.string.app_name));

            notificationBuilder.setAutoCancel(true);

            notificationBuilder.setStyle(new androidx.core.app.NotificationCompat.BigTextStyle());

            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setOnlyAlertOnce(true);
            notificationBuilder.build().flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_NO_CLEAR;

            SharedPreferences sharedPreferences = getSharedPreferences("UserData", Context.MODE_PRIVATE);
            // A missing key yields "", which matches no city and drops to the last two branches.
            city = sharedPreferences.getString("AppCity", "");

            // For example, city "Surat" with click action
            // "SE_Copeye_VehicleTrackingListDetailsActivity" opens the tracking details screen,
            // while any other action opens SE_Dashboard.
            if (city.equals("Rajkot")) {
                intent = new Intent(MyFirebaseMessagingService.this, RE_Dashboard.class);
            } else if (city.equals("Surat")) {
                if ("SE_Copeye_VehicleTrackingListDetailsActivity".equals(clickAction)) {
                    intent = new Intent(MyFirebaseMessagingService.this, SE_Copeye_VehicleTrackingListDetailsActivity.class);
                } else {
                    intent = new Intent(MyFirebaseMessagingService.this, SE_Dashboard.class);
                }
            } else if (city.equals("Valsad")) {
                intent = new Intent(MyFirebaseMessagingService.this, VE_Dashboard.class);
            } else if ("SE_Copeye_VehicleTrackingListDetailsActivity".equals(clickAction)) {
                intent = new Intent(MyFirebaseMessagingService.this, SE_Copeye_VehicleTrackingListDetailsActivity.class);
            } else {
                intent = new Intent(MyFirebaseMessagingService.this, SE_Dashboard.class);
            }

            // The builder holds just the chosen Intent, so tapping the notification starts that
            // screen as a task of its own.
            TaskStackBuilder backStackBuilder = TaskStackBuilder.create(this);
            backStackBuilder.addNextIntent(intent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);
            }
            // The content intent uses the PendingIntent created here. Request code 0 with
            // FLAG_UPDATE_CURRENT reuses one PendingIntent for each message; FLAG_IMMUTABLE stops
            // the receiver from changing it.
            pendingIntent = backStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            notificationBuilder.setContentIntent(pendingIntent);

            // Channels exist only from API 26; on older versions the builder's channel ID is
            // ignored and the priority set above applies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);

                channel.enableVibration(true);
                // The values alternate delay and vibration in milliseconds, starting with a 100 ms
                // wait. A channel's importance and vibration stay fixed once it exists, so
                // changing them here does not affect installs that already have the channel.
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setChannelId(CHANNEL_ID);
            }
            notification = notificationBuilder.build();
            // FLAG_NO_CLEAR keeps "clear all" from removing the notification, while auto-cancel
            // still removes it when tapped.
            notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_NO_CLEAR;
            notificationManager.notify(NOTIFICATION_ID, notification);
        } else {

            // This branch runs when the helper finds no foreground process of this app, or when
            // the message has no notification payload. Content
            // comes from the data map keys "title", "body" and "click_action". A missing key gives
            // null, and the notification then has no title or text.
            Log.e("remoteMessage background", remoteMessage.getData().toString());

            // Data-only messages carry their content here; with an empty map, title, body and
            // click action are all null.
            Map<String, String> params = remoteMessage.getData();
            String title = params.get("title");
            String message = params.get("body");
            String clickAction = params.get("click_action");


            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new androidx.core.app.NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);

            Bitmap largeIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.ic_launcher_logo);

            notificationBuilder.setLargeIcon(largeIcon);
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher_logo_foreground);

            notificationBuilder.setDefaults(2);
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setBadgeIconType(2);
            notificationBuilder.setTicker(getString(R.string.app_name));


            notificationBuilder.setStyle(new androidx.core.app.NotificationCompat.BigTextStyle());

            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);

            notificationBuilder.setAutoCancel(true);

            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setOnlyAlertOnce(true);
            notificationBuilder.build().flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_NO_CLEAR;

            SharedPreferences sharedPreferences = getSharedPreferences("UserData", Context.MODE_PRIVATE);
            city = sharedPreferences.getString("AppCity", "");

            // Unlike the foreground branch, this chain never reads click_action: Surat and unknown
            // cities both open SE_Dashboard.
            Intent intent;
            if (city.equals("Rajkot")) {
                intent = new Intent(MyFirebaseMessagingService.this, RE_Dashboard.class);
            } else if (city.equals("Surat")) {
                intent = new Intent(MyFirebaseMessagingService.this, SE_Dashboard.class);

            } else if (city.equals("Valsad")) {

                intent = new Intent(MyFirebaseMessagingService.this, VE_Dashboard.class);
            } else {
                intent = new Intent(MyFirebaseMessagingService.this, SE_Dashboard.class);
            }

            TaskStackBuilder backStackBuilder = TaskStackBuilder.create(this);
            backStackBuilder.addNextIntent(intent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);
            }
            // The same request code 0 is used as in the foreground branch, so both branches update
            // one shared PendingIntent.
            pendingIntent = backStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            notificationBuilder.setContentIntent(pendingIntent);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);

                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setChannelId(CHANNEL_ID);
            }
            notification = notificationBuilder.build();
            notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_NO_CLEAR;
            // Posting under the fixed ID replaces a notification from either branch.
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Both branches make the same call, so every API level gets the same handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            showNotification(remoteMessage);

        } else {
            showNotification(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("NEW_TOKEN = = == = = =", token);
    }

}
