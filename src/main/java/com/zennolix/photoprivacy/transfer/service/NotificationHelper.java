/*
 * Builds the ongoing notification a transfer service shows on the channel given at construction.
 * It is titled with the app name, tinted with the primary color, and opens the app's launch
 * activity when tapped. cancelNotification removes a shown notification by the id it was posted
 * with.
 */
package com.zennolix.photoprivacy.transfer.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ResourcesCompat;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.StringResIds;

/**
 * The ongoing notification of a transfer service on one channel; a tap opens the app.
 */
public class NotificationHelper {
    private final Context context;
    private final String channelId;

    public NotificationHelper(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** text under the app's name; alert false keeps it silent when it is shown again. */
    public Notification getNotification(String text, boolean alert) {
        // Null when the package has no launch activity; the notification is then built without a
        // tap action.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(DrawableRes2.svg_ic_notification_small)
                .setColor(ResourcesCompat.getColor(context.getResources(), ColorRes2.color_primary, null))
                .setContentTitle(context.getText(StringResIds.app_name))
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(!alert);
        if (open != null) {
            // Android 12 and newer reject a PendingIntent that names neither mutability flag;
            // FLAG_IMMUTABLE keeps the launch intent from being altered by whoever fires it.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    /**
     * Cancelling an id that isn't currently shown does nothing.
     */
    public void cancelNotification(int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }
}
