package com.zennolix.photoprivacy.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zennolix.photoprivacy.StandInBackendRule;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Remote config: the network coming up fetches /base/req, and a newer app version in its update
 * section reaches MainViewModel as an upgrade item.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeItemTest {
    @Rule
    public StandInBackendRule server = new StandInBackendRule();

    @Test
    public void newerVersionInConfigGivesAnUpgradeItem() throws Exception {
        server.backend.setConfig("{\"update\":{\"status\":{\"code\":0},\"result\":{\"appinfo\":"
                + "{\"appver\":80,\"storelinkurl\":\"https://play.example/app\",\"umsg\":\"New version\"}}}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicReference<UpgradeItem> item = new AtomicReference<>();
        activity.mainViewModel.getUpgradeItemData().observeForever(item::set);

        StandInBackendRule.networkComesUp(activity);
        assertTrue(StandInBackendRule.waitFor(() -> server.backend.configRequests().size() == 1));
        for (int i = 0; i < 50 && item.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(1, item.get().getAction());
        assertEquals("https://play.example/app", item.get().getUrl());
    }
}
