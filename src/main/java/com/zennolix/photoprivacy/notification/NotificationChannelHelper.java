/*
 * Registers the app's notification channels with the system and names the channel for general
 * notifications. Channels exist only from API 26, so older devices register nothing.
 */
package com.zennolix.photoprivacy.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class NotificationChannelHelper {


    /**
     * If the NotificationManager lookup returns null, the method silently does nothing.
     */
    public static void createNotificationChannel(Context context) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channels = new ArrayList<>();
            channels.add(new NotificationChannel("function", "function", NotificationManager.IMPORTANCE_DEFAULT));
            // The Wi-Fi transfer's services show their ongoing notification here.
            channels.add(new NotificationChannel("transfer", "transfer", NotificationManager.IMPORTANCE_LOW));
            notificationManager.createNotificationChannels(channels);
        }
    }

    /**
     * Returns the "function" channel ID on every call, one of the two IDs registered above.
     */
    public static String randomChannel() {
        return "function";
    }
}
