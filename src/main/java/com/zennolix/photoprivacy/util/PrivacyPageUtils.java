/*
 * Opens the privacy policy web page by passing a fixed URL to BrowserUtils, ignoring any exception
 * it raises.
 */
package com.zennolix.photoprivacy.util;

import android.content.Context;

public class PrivacyPageUtils {
    public static void gotoPrivacy(Context context) {
        try {
            String url = "https://www.app-site.example/privacy.html";
            BrowserUtils.gotoByUrl(context, url);
        } catch (Exception e) {

        }
    }
}
