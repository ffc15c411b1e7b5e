/*
 * Prepares notifications on one shared channel. The builder factory registers the channel first
 * where the platform needs it, and the other helpers reach the compat manager or cancel every
 * shown notification.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public abstract class NotificationHelper {

    public static NotificationCompat.Builder createNotificationBuilder(Context context) {
        // Channels exist from API 26 on. This one is silent and shows no badge, and it is
        // registered on every call, which the system accepts for an existing id. The builder uses
        // the same id.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = ChannelFactory.createChannel("com.example.xbmc", "XBMC", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(false);
            channel.setSound(null, null);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        return new NotificationCompat.Builder(context, "com.example.xbmc");
    }

    public static NotificationManagerCompat getNotificationManagerCompat(Context context) {
        return NotificationManagerCompat.from(context);
    }

    /**
     * Removes every notification the app shows.
     */
    public static void clearNotifications(Context context) {
        getNotificationManagerCompat(context).cancelAll();
    }
}
