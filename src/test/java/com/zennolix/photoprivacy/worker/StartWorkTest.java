/*
 * Starts the app to its main screen, then checks what that start left in place. Work may be
 * enqueued after toMain returns, so each unique name is polled instead of read once. The checks on
 * the WorkManager configuration, the channel and the receiver query only run after every name has
 * been found.
 */
package com.zennolix.photoprivacy.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.zennolix.photoprivacy.StandInBackendRule;
import com.zennolix.photoprivacy.autostart.receiver.XLReBootBroadReceiver;
import com.zennolix.photoprivacy.testutil.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * What the start sets up in the background: the workers under their unique names on the
 * WorkManager configuration XLockApp provides, the "function" notification channel, and the boot
 * receiver the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWorkTest {

    @Test
    public void startEnqueuesTheWorkersByName() throws Exception {
        AppStart.toMain();
        Application app = RuntimeEnvironment.getApplication();
        WorkManager workManager = WorkManager.getInstance(app);
        for (String name : new String[]{"one_time_xl_come_in", "xl_repeat_work_15_minutes_p", "xl_trash_cleanup_work_keep"}) {
            // get() blocks on the future from getWorkInfosForUniqueWork. The check passes once
            // that name has at least one entry, and the name serves as the failure message.
            assertTrue(name, StandInBackendRule.waitFor(() -> !workManager.getWorkInfosForUniqueWork(name).get().isEmpty()));
        }
        // The cast to WorkManagerImpl reaches the configuration the instance was built with, which
        // must carry a scheduler limit of 50.
        assertEquals(50, ((WorkManagerImpl) workManager).getConfiguration().getMaxSchedulerLimit());

        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("function"));
        List<ResolveInfo> boot = app.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0);
        // Only the first resolved receiver is checked. An empty result throws
        // IndexOutOfBoundsException instead of failing the assertion.
        assertEquals(XLReBootBroadReceiver.class.getName(), boot.get(0).activityInfo.name);
    }
}
