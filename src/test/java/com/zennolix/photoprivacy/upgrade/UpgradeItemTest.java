/*
 * Checks the toolbar's upgrade item before and after the app fetches a config that announces a
 * newer version, then follows the item through the common dialog to the intent it starts. The
 * order matters: the config is set on the backend first, the app is started to MainFragment, the
 * network is brought up, and the item's visibility is polled before the item is invoked.
 */
package com.zennolix.photoprivacy.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.StandInBackendRule;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.zennolix.photoprivacy.ui.MainFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Remote config and upgrade prompt: the network coming up fetches /base/req; a newer app version
 * with a store link shows the toolbar's upgrade item, whose dialog opens the store page.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeItemTest {
    @Rule
    public StandInBackendRule server = new StandInBackendRule();

    @Test
    public void newerVersionShowsTheUpgradeItem() throws Exception {
        server.backend.setConfig(StandInBackendRule.updateConfig(0));
        MainActivity activity = AppStart.toMain();
        MainFragment main = (MainFragment) AppStart.current(activity);
        MenuItem upgrade = main.toolbar.getMenu().findItem(IdRes2.toolbar_upgrade);
        // Before any config has been fetched, the item must be hidden.
        assertTrue(!upgrade.isVisible());

        StandInBackendRule.networkComesUp(activity);
        assertTrue(StandInBackendRule.waitFor(() -> server.backend.configRequests().size() == 1));
        // The item becomes visible some time after the request, so visibility is polled for up to
        // 300 one-step idles before it is asserted.
        for (int i = 0; i < 300 && !upgrade.isVisible(); i++) {
            AppStart.idle(1);
        }
        assertTrue(upgrade.isVisible());

        // Invokes the item as the menu would, then idles two steps so the dialog is showing before
        // it is read.
        main.toolbar.getMenu().performIdentifierAction(IdRes2.toolbar_upgrade, 0);
        AppStart.idle(2);
        assertTrue(activity.xlCommonDialog.isShowing());
        TextView message = activity.xlCommonDialog.findViewById(IdRes2.common_dlg_message_tv);
        assertEquals("A faster safe box", message.getText().toString());
        activity.xlCommonDialog.findViewById(IdRes2.common_dlg_positive_btn).performClick();
        // Takes the intent started by the positive button; its data string must equal the store
        // URL exactly.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/app", store.getDataString());
    }
}
