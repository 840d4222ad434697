/*
 * Makes sure a default FirebaseApp exists, then switches on Crashlytics collection with a user id.
 * init runs the app step first because FirebaseCrashlytics.getInstance() depends on the default
 * app. Every failure is swallowed.
 */
package com.zennolix.photoprivacy.firebase;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseInit {

    public static void init(Context context, String test) {
        initFirebaseIfNeed(context);
        initFirebaseCrash(test);
    }

    private static void initFirebaseCrash(String test) {
        try {
            if (TextUtils.isEmpty(test)) {
                // Fallback id joins a fixed prefix, the device model and the SDK level, e.g. model
                // "ABC" on SDK 33 gives "XLFFFFABC33".
                test="XLFFFF"+Build.MODEL+Build.VERSION.SDK_INT;
            }
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setUserId(test);
            crashlytics.setCrashlyticsCollectionEnabled(true);
        } catch (Throwable ignored) {
        }
    }

    private static void initFirebaseIfNeed(Context context) {
        try {
            // Throws when no default app exists, which sends control to initializeApp below.
            FirebaseApp.getInstance();
        } catch (Throwable ignored) {
            try {
                FirebaseApp.initializeApp(context);
            } catch (Throwable ignored2) {
            }
        }
    }

}
