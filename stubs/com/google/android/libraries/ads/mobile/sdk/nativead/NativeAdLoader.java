// Stand-in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk),
// which no Maven registry serves. It loads and shows no ad; written from the project's calls only.
// load() always reports no fill on the main thread.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class NativeAdLoader {

    private NativeAdLoader() {
    }

    public static void load(NativeAdRequest adRequest, NativeAdLoaderCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdFailedToLoad(new LoadAdError("No fill (stand-in SDK loads no ad)")));
    }
}
