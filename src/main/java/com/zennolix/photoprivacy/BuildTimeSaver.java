/*
 * Copies the build time from the bundled asset buildtime.log into preferences and reads it back.
 * save joins all lines of the asset with no separator and stores the result only when it is
 * non-empty, so an empty asset leaves any earlier stored value in place.
 */
package com.zennolix.photoprivacy;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.zennolix.photoprivacy.common.io.IoUtils;
import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.log.AppLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BuildTimeSaver {
    public static String getBuildTime() {
        // Returns an empty string until save has stored a value.
        return PreferenceFacade.getInstance().getString("xl_build_time", "");
    }

    public static void save() {
        InputStreamReader reader = null;
        try {
            AssetManager manager = AppContextHolder.getGlobalContext().getAssets();
            if (manager == null) {
                return;
            }
            StringBuilder builder = new StringBuilder();
            InputStream inputStream = manager.open("buildtime.log");
            reader = new InputStreamReader(inputStream);
            BufferedReader bReader = new BufferedReader(reader);
            String line;
            while ((line = bReader.readLine()) != null) {
                builder.append(line);
            }
            String result = builder.toString();
            if (!TextUtils.isEmpty(result)) {
                PreferenceFacade.getInstance().putString("xl_build_time", result);
            }
            if (AppLog.isDebugEnabled) {
                AppLog.error("BuildTimeSaver", "getBuildTime result=" + result);
            }
        } catch (Throwable t) {
            // Failures such as a missing asset are logged only in debug builds and are not passed
            // to the caller.
            if (AppLog.isDebugEnabled) {
                AppLog.error("BuildTimeSaver", "getBuildTime ex=" + t);
            }
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }
}
