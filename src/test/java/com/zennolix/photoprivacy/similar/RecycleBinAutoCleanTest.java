package com.zennolix.photoprivacy.similar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zennolix.photoprivacy.AppStartup;
import com.zennolix.photoprivacy.XLockApp;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.worker.XlTrashCleanWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executor;

import kotlinx.coroutines.Dispatchers;

/**
 * The recycle bins empty themselves: the app's start enqueues the periodic trash clean-up (every
 * 12 hours), whose worker deletes what was recycled 30 or more days ago, in both bins, and keeps
 * the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinAutoCleanTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    @After
    public void tearDown() {
        CleanerTestState.reset();
    }

    @Test
    public void filesRecycledThirtyDaysAgoAreDeleted() throws Exception {
        // The start-up pass over the bins has run (on an empty bin), so what follows is the
        // worker's doing.
        AppStartup.await();
        Application app = RuntimeEnvironment.getApplication();
        File bin = new File(app.getExternalFilesDir(null), ".box/1");
        bin.mkdirs();
        File old = new File(bin, "old.jpg");
        File recent = new File(bin, "recent.jpg");
        File large = new File(bin, "large.mp4");
        for (File file : new File[]{old, recent, large}) {
            Files.write(file.toPath(), new byte[16]);
        }
        long now = System.currentTimeMillis();
        List<SafeBoxFileEntity> rows = List.of(row(old, 1, now - 30 * DAY - 60_000),
                row(recent, 1, now - 29 * DAY), row(large, 2, now - 31 * DAY));
        SafeBoxResDatabase db = SafeBoxResDatabase.getInstance(app);
        TestPictures.offMain(() -> {
            db.safeBoxFileDao().insert(rows);
            return null;
        });

        AppStart.toMain();
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("xl_trash_cleanup_work_keep").get();
        assertEquals(1, work.size());
        assertEquals(12 * 60 * 60 * 1000L, work.get(0).getPeriodicityInfo().getRepeatIntervalMillis());
        // The test host has no job scheduler to fire it, so the worker is created as WorkManager
        // creates it, from the class the enqueued work names, and run.
        String workerClass = XlTrashCleanWorker.class.getName();
        assertTrue(work.get(0).getTags().contains(workerClass));
        Executor direct = Runnable::run;
        WorkerParameters parameters = new WorkerParameters(work.get(0).getId(), Data.EMPTY, work.get(0).getTags(),
                new WorkerParameters.RuntimeExtras(), 0, 0, direct, Dispatchers.getIO(), null, null, null, null);
        Worker worker = (Worker) ((XLockApp) app).getWorkManagerConfiguration().getWorkerFactory()
                .createWorkerWithDefaultFallback(app, workerClass, parameters);
        assertEquals(ListenableWorker.Result.success(), TestPictures.offMain(worker::doWork));
        // The files go first, their rows after them: wait for both.
        List<SafeBoxFileEntity> left = null;
        for (int i = 0; i < 100 && (old.exists() || large.exists() || left == null || left.size() > 1); i++) {
            AppStart.idle(1);
            left = TestPictures.offMain(() -> db.safeBoxFileDao().loadNeedRecycleBinEntities());
        }
        assertFalse(old.exists());
        assertFalse(large.exists());
        assertTrue(recent.exists());
        assertEquals(1, left.size());
        assertEquals(recent.getAbsolutePath(), left.get(0).getPath());
    }

    private static SafeBoxFileEntity row(File file, int type, long recycleTime) {
        SafeBoxFileEntity row = new SafeBoxFileEntity();
        row.setPath(file.getAbsolutePath());
        row.setDisplayName(file.getName());
        row.setCategory(1);
        row.setRecycle(true);
        row.setRecycleType(type);
        row.setRecycleTime(recycleTime);
        return row;
    }
}
