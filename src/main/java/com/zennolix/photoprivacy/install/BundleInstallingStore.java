package com.zennolix.photoprivacy.install;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The packages whose app bundle is being installed right now (a PackageInstaller session was
 * committed and has not ended), so that a second tap does not start a second session.
 */
public class BundleInstallingStore {
    private static final Set<String> INSTALLING = ConcurrentHashMap.newKeySet();

    /** False when packageName is already being installed. */
    public static boolean addBundleInstallingInSet(String packageName) {
        return INSTALLING.add(packageName);
    }

    public static void removeBundleInstallingInSet(String packageName) {
        INSTALLING.remove(packageName);
    }
}
