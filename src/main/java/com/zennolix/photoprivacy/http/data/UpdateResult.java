/*
 * Wraps the single UpdateAppInfo record of the update section; appinfo stays null when never set.
 */
package com.zennolix.photoprivacy.http.data;

import androidx.annotation.Keep;

@Keep
public class UpdateResult {
    private UpdateAppInfo appinfo;

    public UpdateAppInfo getAppinfo() {
        return appinfo;
    }

    public void setAppinfo(UpdateAppInfo appinfo) {
        this.appinfo = appinfo;
    }
}
