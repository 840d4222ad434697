package com.zennolix.photoprivacy.connectivity;

import android.content.Context;

import com.zennolix.photoprivacy.AppExecutors;

/**
 * Checks off the main thread whether the phone has a validated internet connection and answers on
 * the main thread.
 */
public class ConnectivityChecker {

    public interface Callback {
        void onResult(boolean available);
    }

    public static void checkPhoneNetAvailable(Context context, Callback callback) {
        Context appContext = context.getApplicationContext();
        AppExecutors.getInstance().networkIO().execute(() -> {
            boolean available = ConnectivityUtils.isPhoneNetAvailable(appContext);
            AppExecutors.getInstance().mainThread().execute(() -> callback.onResult(available));
        });
    }
}
