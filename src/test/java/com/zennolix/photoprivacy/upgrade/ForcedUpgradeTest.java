package com.zennolix.photoprivacy.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.StandInBackendRule;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A forced upgrade (updatectrl 1) opens the upgrade dialog by itself, and declining it leaves the
 * app.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpgradeTest {
    @Rule
    public StandInBackendRule server = new StandInBackendRule();

    @Test
    public void forcedUpgradeOpensTheDialog() throws Exception {
        server.backend.setConfig(StandInBackendRule.updateConfig(1));
        MainActivity activity = AppStart.toMain();

        StandInBackendRule.networkComesUp(activity);
        assertTrue(StandInBackendRule.waitFor(() -> server.backend.configRequests().size() == 1));
        for (int i = 0; i < 300 && activity.xlCommonDialog == null; i++) {
            AppStart.idle(1);
        }
        assertTrue(activity.xlCommonDialog.isShowing());
        TextView exit = activity.xlCommonDialog.findViewById(IdRes2.common_dlg_negative_btn);
        assertEquals("Exit", exit.getText().toString());
        exit.performClick();
        assertTrue(activity.isFinishing());
    }
}
