package com.zennolix.photoprivacy.similar;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Environment;
import android.os.Process;

import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.filter.MediaStoreScanTask;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.testutil.AppStart;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * A fresh device for each cleaner test: the app keeps its databases, repositories and the scan's
 * "done" flag in statics, which outlive a test in the same sandbox.
 */
public final class CleanerTestState {

    public static void reset() {
        AppStart.reset();
        if (LocalResDatabase.instance != null) {
            LocalResDatabase.instance.close();
        }
        if (SafeBoxResDatabase.instance != null) {
            SafeBoxResDatabase.instance.close();
        }
        LocalResDatabase.instance = null;
        SafeBoxResDatabase.instance = null;
        LocalFileRepository.instance = null;
        SafeBoxRepository.instance = null;
        MediaStoreScanTask.taskRunningLiveData = new MutableLiveData<>();
    }

    /** All-files access, as the permission screen grants it. */
    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** The camera folder on the device's shared storage. */
    public static File cameraDir() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    }

    private CleanerTestState() {
    }
}
