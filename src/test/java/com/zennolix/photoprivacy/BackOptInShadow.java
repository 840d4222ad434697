package com.zennolix.photoprivacy;

import android.content.pm.ApplicationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * Test host (robolectric.properties): the manifest's android:enableOnBackInvokedCallback reaches
 * the app's ApplicationInfo, as Android's package parser puts it there. Robolectric parses the
 * manifest with the legacy PackageParser, which drops the attribute, so the window sent Back to
 * Activity.onBackPressed whatever the manifest said.
 */
@Implements(value = ApplicationInfo.class, minSdk = 33)
public class BackOptInShadow {
    private static final Properties CONFIG = new Properties();
    private static final boolean MANIFEST_OPTS_IN;

    static {
        try (InputStream in = BackOptInShadow.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            CONFIG.load(in);
            String manifest = new String(Files.readAllBytes(Paths.get(CONFIG.getProperty("android_merged_manifest"))));
            MANIFEST_OPTS_IN = Pattern.compile("<application\\b[^>]*android:enableOnBackInvokedCallback=\"true\"")
                    .matcher(manifest).find();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @RealObject
    private ApplicationInfo info;

    @Implementation
    protected boolean isOnBackInvokedCallbackEnabled() {
        return (info.privateFlagsExt & ApplicationInfo.PRIVATE_FLAG_EXT_ENABLE_ON_BACK_INVOKED_CALLBACK) != 0
                || MANIFEST_OPTS_IN && CONFIG.getProperty("android_custom_package").equals(info.packageName);
    }
}
