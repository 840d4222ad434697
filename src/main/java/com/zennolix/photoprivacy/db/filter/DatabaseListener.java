package com.zennolix.photoprivacy.db.filter;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.permission.PermissionChecker;

/**
 * Watches the system MediaStore and syncs the local file database whenever it changes.
 */
public class DatabaseListener {

    public static volatile DatabaseListener instance;

    public boolean listening;

    /**
     * Each change starts a sync; LocalFileRepository skips it while a scan is already running.
     * Like the sync at start-up, it runs only while storage permission is granted.
     */
    public final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (AppLog.debugEnabled) {
                AppLog.debug("local_file", "media store changed: " + uri);
            }
            if (PermissionChecker.hasExternalStoragePermissions()) {
                LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext())).syncDataFromSystem();
            }
        }
    };

    private DatabaseListener() {
    }

    public static DatabaseListener getInstance() {
        if (instance == null) {
            synchronized (DatabaseListener.class) {
                if (instance == null) {
                    instance = new DatabaseListener();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the observer once; later calls do nothing until stopListenDatabase.
     */
    public synchronized void startListenDatabase() {
        if (listening) {
            return;
        }
        AppContextHolder.getGlobalContext().getContentResolver().registerContentObserver(
                MediaStore.Files.getContentUri("external"), true, observer);
        listening = true;
    }

    public synchronized void stopListenDatabase() {
        if (!listening) {
            return;
        }
        AppContextHolder.getGlobalContext().getContentResolver().unregisterContentObserver(observer);
        listening = false;
    }
}
