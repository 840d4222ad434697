package com.zennolix.photoprivacy;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Test host (robolectric.properties): gives Robolectric's device the primary external storage
 * volume every device has. Robolectric starts with none, and Environment.isExternalStorageManager()
 * then throws, which stopped AppStartup at its device-id step.
 */
@Implements(className = "android.os.Environment$UserEnvironment", isInAndroidSdk = false)
public class ExternalStorageShadow {

    @Implementation
    protected File[] getExternalDirs() {
        return new File[]{Environment.getExternalStorageDirectory()};
    }
}
