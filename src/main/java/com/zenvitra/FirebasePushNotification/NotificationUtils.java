/*
 * Static helpers that post a push message to the notification tray and clear the tray; no state is
 * kept between calls.
 */
package com.zenvitra.FirebasePushNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zenvitra.NotificationActivity;
import com.zenvitra.R;

public class NotificationUtils {
    private static final String CHANNEL_ID = "seller_notifications";
    /**
     * One fixed id, so each new message replaces the previous tray entry instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 100;

    /** Shows a push message in the tray; tapping it opens the stored notifications. */
    public static void showNotificationMessage(Context context, String title, String message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8.0 on; creating a channel that already exists is allowed,
        // so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, NotificationActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every message; it
        // only opens NotificationActivity and carries no message data.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // With auto-cancel set, the entry leaves the tray once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** Clears the app's notifications from the tray. */
    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not only the one with NOTIFICATION_ID.
        manager.cancelAll();
    }
}
