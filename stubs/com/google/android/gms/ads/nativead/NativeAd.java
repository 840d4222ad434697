// Stand-in for the Google Mobile Ads SDK native-ad API (com.google.android.gms.ads.nativead), whose
// classes no Maven registry serves. It loads and shows no ad; written from the project's calls only.
// Nothing in the stand-in creates a NativeAd.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public interface NativeAd {

    interface Image {
        Drawable getDrawable();
    }

    String getHeadline();

    String getCallToAction();

    Image getIcon();

    Double getStarRating();

    String getAdvertiser();
}
