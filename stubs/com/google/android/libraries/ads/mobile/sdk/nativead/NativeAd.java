// Stand-in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk),
// which no Maven registry serves. It loads and shows no ad; written from the project's calls only.
// NativeAdLoader always reports no fill, so no NativeAd instance ever exists.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

public interface NativeAd {

    enum NativeAdType {
        NATIVE
    }

    interface Image {
        Drawable getDrawable();
    }

    String getAdvertiser();

    String getBody();

    String getCallToAction();

    String getHeadline();

    String getPrice();

    String getStore();

    Image getIcon();

    Double getStarRating();

    ResponseInfo getResponseInfo();

    void setAdEventCallback(NativeAdEventCallback callback);

    void destroy();
}
