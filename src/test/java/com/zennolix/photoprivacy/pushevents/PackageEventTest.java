/*
 * Follows one package-added broadcast from the running app to the backend of StandInBackendRule.
 * The event first lands where PushEventManager.loadNotPushedEvents reads it. A network-up signal
 * then starts the upload, and the test reads the posted event's fields. Each step is polled with
 * waitFor because storing and uploading finish after the test thread's calls return.
 */
package com.zennolix.photoprivacy.pushevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zennolix.photoprivacy.AppStartup;
import com.zennolix.photoprivacy.StandInBackendRule;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * Push events: a package installed while the app runs is stored in x_push by XLAppReceiver, and
 * the upload that the network coming up starts posts it to /log/s2.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageEventTest {
    @Rule
    public StandInBackendRule server = new StandInBackendRule();

    @Test
    public void installedPackageEndsAtTheEventServer() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // Start-up is awaited first, so its work has finished before the event is sent.
        AppStartup.await();

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        // Running the main looper delivers the broadcast; the store itself happens later, hence
        // the waitFor that follows.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandInBackendRule.waitFor(() -> !PushEventManager.loadNotPushedEvents().isEmpty()));

        // The upload is started only here, after the event is known to be stored.
        StandInBackendRule.networkComesUp(app);
        assertTrue(StandInBackendRule.waitFor(() -> !server.backend.events().isEmpty()));
        // Only the first posted event is checked; "pn" carries the package name from the
        // broadcast's package: URI.
        Map<String, Object> event = server.backend.events().get(0);
        assertEquals("package_added", event.get("event_id"));
        assertEquals("com.example.notes", event.get("pn"));
        // Posted events leave the table.
        assertTrue(StandInBackendRule.waitFor(() -> PushEventManager.loadNotPushedEvents().isEmpty()));
    }
}
