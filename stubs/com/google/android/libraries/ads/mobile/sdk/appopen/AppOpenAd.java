// Stand-in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk),
// which no Maven registry serves. It loads and shows no ad; written from the project's calls only.
// load() always reports no fill, so no AppOpenAd instance ever exists.
package com.google.android.libraries.ads.mobile.sdk.appopen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public interface AppOpenAd {

    static void load(AdRequest adRequest, AdLoadCallback<AppOpenAd> callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdFailedToLoad(new LoadAdError("No fill (stand-in SDK loads no ad)")));
    }

    void destroy();

    void setAdEventCallback(AppOpenAdEventCallback callback);

    void show(Activity activity);
}
