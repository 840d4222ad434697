package com.zennolix.photoprivacy.transfer.create.ap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zennolix.photoprivacy.transfer.ApEventSource;
import com.zennolix.photoprivacy.transfer.CreateApEvent;
import com.zennolix.photoprivacy.transfer.error.TransferErrorInfo;
import com.zennolix.photoprivacy.transfer.logger.ApLogger;

/**
 * Creates one kind of group (hotspot or Wi-Fi Direct) and tells how it went as CreateApEvents: the
 * group's name, key and owner address once it exists, or the reason it failed (also the failure
 * code to the feedback logger, which the send dialog shows). A creation that does not end in
 * CREATE_TIMEOUT_MS fails with the worker's timeout reason.
 */
public abstract class BaseCreateApWorker {

    /** What a hotspot state broadcast tells (ApStatusReceiver). */
    public interface ApStateHolder {
        void apEnabled();

        void apDisabled();

        void apFailed();
    }

    protected static final long CREATE_TIMEOUT_MS = 30_000;

    protected final Context context;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile ApEventSource poster;
    private volatile ApLogger logger;
    private volatile ApLogger feedbackLogger;
    protected volatile boolean creating;
    protected volatile boolean enabled;
    protected volatile String ssid;
    protected volatile String password;
    protected volatile String bssid;
    protected volatile String groupIp;
    private final Runnable timeout = () -> {
        if (creating) {
            failed(timeoutReason());
            shutdown();
        }
    };

    protected BaseCreateApWorker(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void create(ApEventSource poster, ApLogger logger, ApLogger feedbackLogger) {
        this.poster = poster;
        this.logger = logger;
        this.feedbackLogger = feedbackLogger;
        enabled = false;
        creating = true;
        mainHandler.removeCallbacks(timeout);
        mainHandler.postDelayed(timeout, CREATE_TIMEOUT_MS);
        doCreate();
    }

    protected abstract void doCreate();

    /** Closes the group (or the creation under way). */
    public abstract void shutdown();

    protected abstract TransferErrorInfo timeoutReason();

    /** The QR code's action: which kind of group a joiner finds. */
    public abstract String getActionType();

    protected void log(String message) {
        ApLogger current = logger;
        if (current != null) {
            current.putLogger(message);
        }
    }

    protected void created(String ssid, String password, String bssid, String groupIp, boolean needCheckSsid) {
        mainHandler.removeCallbacks(timeout);
        this.ssid = ssid;
        this.password = password;
        this.bssid = bssid;
        this.groupIp = groupIp;
        creating = false;
        enabled = true;
        if (logger != null) {
            logger.putEnd(true);
        }
        post(CreateApEvent.created(ssid, groupIp, needCheckSsid));
    }

    protected void failed(TransferErrorInfo reason) {
        if (!creating) {
            return;
        }
        mainHandler.removeCallbacks(timeout);
        creating = false;
        enabled = false;
        ApLogger feedback = feedbackLogger != null ? feedbackLogger : logger;
        if (feedback != null) {
            feedback.putLogger(String.valueOf(reason.getCode()));
        }
        if (logger != null) {
            logger.putEnd(false);
        }
        post(CreateApEvent.failed(reason));
    }

    /** The group was closed from outside (the system or the user). */
    protected void turnedOff() {
        boolean wasOpen = enabled || creating;
        mainHandler.removeCallbacks(timeout);
        creating = false;
        enabled = false;
        if (wasOpen) {
            post(new CreateApEvent(2));
        }
    }

    protected void post(CreateApEvent event) {
        ApEventSource current = poster;
        if (current != null) {
            current.postEvent(event);
        }
    }

    public void updatePoster(ApEventSource poster) {
        this.poster = poster;
    }

    public void updateFeedbackLogger(ApLogger logger) {
        this.feedbackLogger = logger;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public String getBssid() {
        return bssid;
    }

    public String getGroupIp() {
        return groupIp;
    }
}
