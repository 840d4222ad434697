package com.zennolix.photoprivacy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import example.appbackend.StandInBackend;

/**
 * Runs the stand-in backend on loopback for one test and points the app's hosts at it
 * (xl.api.host). Also brings the network up the way the system reports it to the app.
 */
public class StandInBackendRule extends ExternalResource {
    public StandInBackend backend;

    @Override
    protected void before() throws Throwable {
        backend = StandInBackend.start(0);
        System.setProperty("xl.api.host", backend.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("xl.api.host");
        backend.stop();
    }

    /**
     * A /base/req reply whose update section offers app version 80 on a store page; updatectrl 1
     * makes it forced.
     */
    public static String updateConfig(int updatectrl) {
        return updateConfig(updatectrl, "\"storelinkurl\":\"https://store.example/app\"");
    }

    /** The same reply with the given link fields in place of the store page. */
    public static String updateConfig(int updatectrl, String linkFields) {
        return "{\"update\":{\"status\":{\"code\":0},\"result\":{\"appinfo\":{\"appver\":80,"
                + "\"updatectrl\":" + updatectrl + ",\"umsg\":\"A faster safe box\","
                + linkFields + "}}}}";
    }

    /**
     * Marks the active network validated and calls the callbacks the app registered for the
     * default network (ConnectivityMonitor, registered by AppStartup).
     */
    public static void networkComesUp(Context context) {
        AppStartup.await();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(network, caps);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
    }

    /**
     * Waits up to 10 s for work on the app's background executors. The condition is checked off
     * the main thread, so it may read the app's databases.
     */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!offMain(condition)) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            Thread.sleep(50);
        }
        return true;
    }

    private static <T> T offMain(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<>(callable);
        new Thread(task).start();
        return task.get();
    }
}
