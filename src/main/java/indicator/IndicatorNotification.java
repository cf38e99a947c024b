/*
 * Builds and refreshes an ongoing notification that shows a network speed both as a drawn small
 * icon and as text in custom RemoteViews. The constructor runs initNotification, which calls
 * initPaints first so the paints, bitmap and canvas exist before createIcon draws the blank
 * starting icon. applySettings adjusts the shared builder and the base RemoteViews from a Bundle.
 * updateNotification takes the chosen SpeedText from a SpeedIndicatorState, redraws the icon and
 * posts under NOTIFICATION_ID. showForeground and hideForeground tie that same ID to a Service's
 * foreground state, so later updates replace the foreground notification.
 */
package indicator;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Locale;

import patrolling.gandhidham.eps.JE_Splash;
import patrolling.gandhidham.eps.R;

public final class IndicatorNotification {
    /**
     * Shared by startForeground and notify, so both calls target a single notification.
     */
    public static final int NOTIFICATION_ID = 1;
    public static final String CHANNEL_ID = "indicator";

    public Context context;

    public Notification.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public RemoteViews remoteViews;
    /**
     * Priority last chosen by applySettings. It stays 0, the int default, until a recognised value
     * is read, and restorePriority reapplies it.
     */
    public int priority;

    /**
     * Key passed to SpeedIndicatorState.textFor. "down" and "up" select those texts, and any other
     * value falls back to the total.
     */
    public String speedToShow = "total";

    /**
     * A single 96x96 ARGB bitmap reused for every icon. iconCanvas draws into it, so each
     * createIcon call overwrites the previous image.
     */
    public Bitmap iconBitmap;
    public Canvas iconCanvas;

    public Paint speedPaint;
    public Paint unitPaint;

    public IndicatorNotification(Context context) {
        this.context = context;
        initNotification();
    }

    /**
     * Clearing with PorterDuff CLEAR resets every pixel to transparent, so digits from the
     * previous speed do not remain under the new text. Both strings are centred at x 48, half of
     * the 96-pixel width, because the paints use Align.CENTER. 52 and 95 are the baselines for the
     * value and the unit. A drawing failure is only logged, and the bitmap is still returned
     * holding whatever was drawn.
     */
    public final Icon createIcon(String speedText, String unitText) {
        try {
            // clear canvas
            iconCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // draw text on canvas
            iconCanvas.drawText(speedText, 48, 52, speedPaint);
            iconCanvas.drawText(unitText, 48, 95, unitPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // create icon from bitmap
        return Icon.createWithBitmap(iconBitmap);
    }

    /**
     * Missing keys fall back to total speed, a hidden settings button, max priority and secret
     * lock-screen visibility. The literal keys equal those defined in PreferenceKeys.
     */
    public void applySettings(Bundle bundle) {
        try {
            // change notification show speed
            speedToShow = bundle.getString("indicatorSpeedToShow", "total");

            // change notification button visibility
            if (bundle.getBoolean("showSettingsButton", false)) {
                // The visibility is set on the base remoteViews, so every clone taken in
                // updateNotification inherits it.
                remoteViews.setViewVisibility(R.id.notification_settings, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.notification_settings, View.GONE);
            }

            // change notification priority
            switch (bundle.getString("notificationPriority", "max")) {
                // A string outside these four cases leaves priority at its earlier value, and the
                // builder still receives that value below.
                case "max":
                    priority = Notification.PRIORITY_MAX;
                    break;
                case "high":
                    priority = Notification.PRIORITY_HIGH;
                    break;
                case "default":
                    priority = Notification.PRIORITY_DEFAULT;
                    break;
                case "low":
                    priority = Notification.PRIORITY_LOW;
                    break;
            }
            notificationBuilder.setPriority(priority);

            // change notification lock screen visibility
            if (bundle.getBoolean("notificationOnLockScreen", false)) {
                notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            } else {
                notificationBuilder.setVisibility(Notification.VISIBILITY_SECRET);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * minimizePriority and restorePriority only change the builder. The change appears once a
     * later build is posted, for example by updateNotification.
     */
    public void minimizePriority() {
        notificationBuilder.setPriority(Notification.PRIORITY_MIN);
    }

    public void restorePriority() {
        notificationBuilder.setPriority(priority);
    }

    /**
     * Order matters here, because createIcon below draws on the canvas that initPaints creates. An
     * exception is only logged, which can leave later fields such as notificationBuilder null.
     */
    public final void initNotification() {
        try {
            // create paints objects
            initPaints();

            // create RemoteViews object
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);

            // add click listener to settings icon
            Intent intent = new Intent(context, JE_Splash.class);
            // Tapping the settings view opens JE_Splash. FLAG_IMMUTABLE keeps the intent's
            // contents fixed once it is handed to the system.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.notification_settings, pendingIntent);

            // create NotificationManager object
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // create notification builder object
            notificationBuilder = new Notification.Builder(context)
                    .setSmallIcon(createIcon("", ""))
                    .setPriority(Notification.PRIORITY_MAX)
                    .setVisibility(Notification.VISIBILITY_SECRET)
                    .setContent(remoteViews)
                    .setOngoing(true)
                    .setLocalOnly(true);

            // Since Android 8 a notification shows only on a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On these versions the channel's IMPORTANCE_LOW governs how the notification is
                // presented, and the builder's setPriority values are not used.
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.notif_up_down_speed), NotificationManager.IMPORTANCE_LOW));
                notificationBuilder.setChannelId(CHANNEL_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text sizes are in pixels of the 96-pixel bitmap: 65 for the bold condensed speed digits and
     * 40 for the bold unit.
     */
    public final void initPaints() {
        try {
            // setup speed paint
            speedPaint = new Paint();
            speedPaint.setColor(Color.WHITE);
            speedPaint.setAntiAlias(true);
            speedPaint.setTextSize(65);
            speedPaint.setTextAlign(Paint.Align.CENTER);
            speedPaint.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));

            // setup unit paint
            unitPaint = new Paint();
            unitPaint.setColor(Color.WHITE);
            unitPaint.setAntiAlias(true);
            unitPaint.setTextSize(40);
            unitPaint.setTextAlign(Paint.Align.CENTER);
            unitPaint.setTypeface(Typeface.DEFAULT_BOLD);

            // create icon bitmap
            iconBitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            iconCanvas = new Canvas(iconBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showForeground(Service service) {
        try {
            // Uses NOTIFICATION_ID so that notify calls in updateNotification update this
            // foreground notification.
            service.startForeground(NOTIFICATION_ID, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideForeground(Service service) {
        try {
            // Passing true also removes the notification when the service leaves the foreground
            // state.
            service.stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works on a clone of remoteViews, so the base layout holds only the settings applied by
     * applySettings and per-update texts never build up in it. The title is produced by
     * String.format with the eps_title2 resource as the format and four arguments in this order:
     * down value, down unit, up value, up unit. Locale.ENGLISH fixes how the digits are formatted.
     */
    public void updateNotification(SpeedIndicatorState state) {
        try {
            SpeedIndicatorState.SpeedText speedToShowText = state.textFor(speedToShow);

            // update notification icon
            notificationBuilder.setSmallIcon(createIcon(speedToShowText.valueText, speedToShowText.unitText));

            // update notification contents
            RemoteViews views = remoteViews.clone();
            views.setTextViewText(R.id.notification_speed_text, speedToShowText.valueText);
            views.setTextViewText(R.id.notification_speed_unit, speedToShowText.unitText);

            views.setTextViewText(R.id.notification_title,
                    String.format(Locale.ENGLISH,
                            context.getString(R.string.eps_title2),
                            state.downText.valueText,
                            state.downText.unitText,
                            state.upText.valueText,
                            state.upText.unitText));

            notificationBuilder.setContent(views);

            // send notification to NotificationManager
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
