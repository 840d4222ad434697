// Stand-in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk),
// which no Maven registry serves. It loads and shows no ad; written from the project's calls only.
// Every load made through this stand-in ends with one of these, reporting no fill.
package com.google.android.libraries.ads.mobile.sdk.common;

public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError{" + message + "}";
    }
}
