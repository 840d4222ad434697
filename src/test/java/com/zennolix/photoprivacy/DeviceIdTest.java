package com.zennolix.photoprivacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Device id, build time and channel as AppStartup sets them up: the id is created once at start
 * and is the one the config request carries later, with the manifest's channel.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    @Rule
    public StandInBackendRule server = new StandInBackendRule();

    @Test
    public void deviceIdIsCreatedOnceAndKept() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStartup.await();
        String did = DeviceIdManager.getFromPref();
        assertTrue(did, did.matches("[0-9a-f-]{36}_\\d{8}"));
        assertEquals("default", AppSettings.getInitChannel());
        assertTrue(BuildTimeSaver.getBuildTime().matches("\\d{4}-\\d{2}-\\d{2} .*"));

        DeviceIdManager.loadUserDeviceIdIfNeed();
        StandInBackendRule.networkComesUp(activity);
        assertTrue(StandInBackendRule.waitFor(() -> server.backend.configRequests().size() == 1));
        Map<?, ?> header = (Map<?, ?>) server.backend.configRequests().get(0).get("public");
        assertEquals(did, header.get("p_did"));
        assertEquals("default", header.get("p_ic"));
        assertEquals(did, DeviceIdManager.getFromPref());
    }
}
