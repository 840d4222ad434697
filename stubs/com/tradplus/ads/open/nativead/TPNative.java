// Stand-in for the TradPlus ads SDK (com.tradplus.ads), which no Maven registry serves. It loads
// and shows no ad; written from the project's calls only.
// loadAd() always reports no fill to the listener on the main thread; no ad is ever ready.
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;

public class TPNative {
    private NativeAdListener listener;

    public TPNative(Context context, String unitId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NativeAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> target.onAdLoadFailed(new TPAdError("No fill (stand-in SDK loads no ad)")));
        }
    }

    public boolean isReady() {
        return false;
    }

    /** Shows the loaded ad in the container; there is never one to show. */
    public void showAd(ViewGroup container, int layoutId) {
    }

    /** Releases the ad: the listener hears of no later load. */
    public void onDestroy() {
        listener = null;
    }
}
