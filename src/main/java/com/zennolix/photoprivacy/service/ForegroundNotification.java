package com.zennolix.photoprivacy.service;

import android.app.Notification;
import android.content.Context;

import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.notification.NotificationChannelHelper;
import com.zennolix.photoprivacy.transfer.service.NotificationHelper;

/**
 * The lock service's ongoing notification: the app's notification with its lock text.
 */
public class ForegroundNotification extends NotificationHelper {
    private final Context context;

    public ForegroundNotification(Context context, String channelId) {
        super(context, channelId);
        this.context = context;
    }

    public Notification getNotification() {
        // The service may start before the app's start-up has made the channels.
        NotificationChannelHelper.createNotificationChannel(context);
        return getNotification(context.getString(StringResIds.lock_service_running), false);
    }
}
