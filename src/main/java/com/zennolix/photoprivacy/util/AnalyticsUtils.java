/*
 * Sends events to Firebase Analytics, either with arbitrary string parameters or with a single
 * "interval" parameter that buckets a duration. The duration helper maps the value to a bucket
 * label and passes a one-entry map to the parameter overload. That overload copies each entry into
 * a Bundle and logs it against the application-wide context. The no-parameter overload passes null
 * and so logs an empty Bundle, and any throwable raised while logging is swallowed so callers
 * never see a failure.
 */
package com.zennolix.photoprivacy.util;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.log.AppLog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtils {

    /**
     * Upper bounds are inclusive and tested in ascending order, so 100 gives "0-100", 101 gives
     * "100-500" and anything above 8000 gives "8s-"; zero and negative values land in "0-100".
     */
    public static void analyticsTimeMills(String evName, long timeConsuming) {
        String interval = "";
        if (timeConsuming <= 100) {
            interval = "0-100";
        } else if (timeConsuming <= 500) {
            interval = "100-500";
        } else if (timeConsuming <= 1000) {
            interval = "500-1000";
        } else if (timeConsuming <= 2000) {
            interval = "1s-2s";
        } else if (timeConsuming <= 3000) {
            interval = "2s-3s";
        } else if (timeConsuming <= 5000) {
            interval = "3s-5s";
        } else if (timeConsuming <= 8000) {
            interval = "5s-8s";
        } else {
            interval = "8s-";
        }

        Map<String, String> data = new HashMap<>();
        data.put("interval", interval);
        firebaseAnalytics(evName, data);
    }

    public static void firebaseAnalytics(String evName) {
        firebaseAnalytics(evName, null);
    }
     @SuppressLint("MissingPermission")
    public static void firebaseAnalytics(String evName, Map<String, String> params) {
        try {
            if(AppLog.DEBUG){
                AppLog.debug("firebase_event", "event:" + evName + ",params:" + params);
            }
            Bundle bundle = new Bundle();
            // A null map skips the copy loop and the event is logged with an empty Bundle.
            if (params != null) {
                for (String key : params.keySet()) {
                    bundle.putString(key, params.get(key));
                }
            }

            FirebaseAnalytics.getInstance(AppContextHolder.getGlobalContext()).logEvent(evName, bundle);
        } catch (Throwable throwable) {

        }
    }

}
