/*
 * Listens for package install, upgrade and removal broadcasts and turns them into app events.
 * onReceive takes the package name from the intent data. For an upgrade or a fresh install it
 * calls handleInstallEvent, which sends a PackageAddedEvent through PushEventManager and posts an
 * ApkInstallEvents marked true; a removal posts one marked false. Two AtomicReferences remember
 * the last upgraded and the last removed package, and runnables posted to the main thread clear
 * them a second later. The static helpers register and unregister an instance for these three
 * actions.
 */
package com.zennolix.photoprivacy;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.pushevents.PushEventManager;
import com.zennolix.photoprivacy.pushevents.creator.PackageAddedEvent;

import java.util.concurrent.atomic.AtomicReference;

public class XLAppReceiver extends BroadcastReceiver {
    public final String TAG = "app_package";
    /**
     * Last package seen in a REPLACED broadcast, or empty after clearUpdatedRunnable runs. It
     * starts as null, which never equals a real name, so the first upgrade always goes through.
     */
    public final AtomicReference<String> packageUpdated = new AtomicReference<>();

    /**
     * Same idea for removals, but here it only decides whether the debug line is logged.
     */
    public final AtomicReference<String> packageRemoved = new AtomicReference<>();



    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppLog.debugEnabled)
            AppLog.error(TAG, "package receiver intent:" + intent);
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (AppLog.debugEnabled)
            AppLog.error(TAG, "package receiver action:" + action);
        if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            String packageName = "";
            String dataString = intent.getDataString();
            // Example: "package:a.b" is 11 characters, so the name becomes "a.b". A bare
            // "package:" of exactly 8 characters leaves the name empty and the broadcast is
            // dropped.
            if (!TextUtils.isEmpty(dataString) && !TextUtils.isEmpty(dataString)) {
                if (dataString.length() > 8) {
                    // strip the "package:" prefix
                    packageName = dataString.substring(8);
                }
            }
            if (!TextUtils.isEmpty(packageName)) {
                // getAndSet stores the new name and returns the old one in a single step. A repeat
                // for the same package inside the clear window is skipped, while a different
                // package goes through and replaces the stored one.
                if (!packageName.equals(packageUpdated.getAndSet(packageName))) {
                    handleInstallEvent(packageName, true);
                }
                // forget the last package after a second so repeated broadcasts are handled once
                AppExecutors.getInstance().mainThreadRemoveCallbacks(clearUpdatedRunnable);
                // Removing the callback before posting restarts the one-second window from the
                // latest broadcast, so a burst keeps the name stored until a second after the last
                // one.
                AppExecutors.getInstance().mainThreadExecuteDelayed(clearUpdatedRunnable, 1000L);
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (AppLog.debugEnabled) {
                AppLog.error(TAG, "package add , replacing:" + replacing);
            }
            // An add or remove with EXTRA_REPLACING set belongs to an upgrade, which the REPLACED
            // branch handles, so both of these branches ignore it.
            if (!replacing) {
                String packageName = "";
                String data = intent.getDataString();
                if (data != null && !TextUtils.isEmpty(data) && data.length() > 8) {
                    packageName = data.substring(8);
                }
                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(packageName)) {
                    // Fresh installs are not deduplicated; each one reaches handleInstallEvent
                    // with isUpgrade set to false.
                    handleInstallEvent(packageName, false);
                }
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (AppLog.debugEnabled) {
                AppLog.error(TAG, "package removed , replacing:" + replacing);
            }
            if (!replacing) {
                String packageName = "";
                String dataString = intent.getDataString();
                if (!TextUtils.isEmpty(dataString) && !TextUtils.isEmpty(dataString)) {
                    if (dataString.length() > 8) {
                        packageName = dataString.substring(8);
                    }
                }
                if (!TextUtils.isEmpty(packageName)) {
                    if (!packageName.equals(packageRemoved.getAndSet(packageName)) && AppLog.debugEnabled) {
                        AppLog.debug(TAG, "handle package removed:" + packageName);
                    }
                    // Posted on every removal, even a repeat inside the window; only the log line
                    // above depends on packageRemoved.
                    ApkInstallEvents.getApkInstallEventXEvents().postValue(new ApkInstallEvents(packageName, false));
                    AppExecutors.getInstance().mainThreadRemoveCallbacks(clearRemovedRunnable);
                    AppExecutors.getInstance().mainThreadExecuteDelayed(clearRemovedRunnable, 1000L);
                }
            }
        }
    }

    public final Runnable clearUpdatedRunnable = ()->{
        packageUpdated.set("");
    };

    public final Runnable clearRemovedRunnable = ()->{
        packageRemoved.set("");
    };


    /**
     * isUpgrade only appears in the log; upgrades and installs send the same two events.
     */
    private void handleInstallEvent(String packageName, boolean isUpgrade) {
        if (AppLog.debugEnabled) {
            AppLog.debug(TAG, "handle package add,pkg:" + packageName + ", replace:" + isUpgrade);
        }
        PushEventManager.CommonEventPostTask.sendEvent(new PackageAddedEvent(packageName));
        ApkInstallEvents.getApkInstallEventXEvents().postValue(new ApkInstallEvents(packageName, true));
    }

    public static void registerPackageReceiver(Application appContext, XLAppReceiver receiver) {
        // Any failure while registering is swallowed, which leaves the receiver unregistered
        // without notice.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: data URI, and without a data scheme this filter
            // would not match them.
            intentFilter.addDataScheme("package");
            ContextCompat.registerReceiver(appContext, receiver, intentFilter,
                    ContextCompat.RECEIVER_EXPORTED);
        } catch (Throwable ignore) {
        }
    }

    public static void unregisterPackageReceiver(Application appContext, XLAppReceiver receiver) {
        // Exceptions are swallowed, including the one raised when unregistering a receiver that
        // was never registered.
        try {
            if (receiver != null)
                appContext.unregisterReceiver(receiver);
        } catch (Exception ignore) {
        }
    }
}
