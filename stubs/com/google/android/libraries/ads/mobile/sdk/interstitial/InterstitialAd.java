// Stand-in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk),
// which no Maven registry serves. It loads and shows no ad; written from the project's calls only.
// load() always reports no fill, so no InterstitialAd instance ever exists.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

public interface InterstitialAd {

    static void load(AdRequest adRequest, AdLoadCallback<InterstitialAd> callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdFailedToLoad(new LoadAdError("No fill (stand-in SDK loads no ad)")));
    }

    void destroy();

    void setAdEventCallback(InterstitialAdEventCallback callback);

    void setImmersiveMode(boolean immersiveMode);

    void show(Activity activity);

    ResponseInfo getResponseInfo();
}
