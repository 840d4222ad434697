/*
 * Binds to the APK parsing service and forwards icon and package-info requests to it over binder,
 * waiting for the connection when needed. The connection callbacks set and clear the shared
 * volatile parserService, which the synchronized request methods read; bindTimestamp marks a 5 s
 * window after each bind in which a missing connection is awaited rather than rebound. A failed
 * remote call starts a rebind. Static helpers read and delete the backup of paths recorded before
 * parses.
 */
package com.zennolix.photoprivacy.parser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.StorageDirs;
import com.zennolix.photoprivacy.common.utils.FileUtil;
import com.zennolix.photoprivacy.log.AppLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class ApkParserManager {
    public final Context context;
    /**
     * Null until onServiceConnected runs and again after a disconnect or DeadObjectException;
     * volatile so the polling request thread sees the callback's write.
     */
    public volatile IApkParser parserService;
    /**
     * Wall-clock milliseconds of the last bind request; 0 before the first.
     */
    public final AtomicLong bindTimestamp = new AtomicLong(0);

    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (AppLog.debugEnabled) {
                Log.d("ApkParseServiceManager", "parserService binded");
            }
            parserService = IApkParser.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (AppLog.debugEnabled) {
                Log.d("ApkParseServiceManager", "parserService unbinded, set to null");
            }
            parserService = null;
        }
    };

    /**
     * Any thrown error, including from path resolution, is ignored.
     */
    public static void deleteLastWordsBackup() {
        try {
            String lastWords = new File(StorageDirs.getLFilesDir(AppContextHolder.getGlobalContext()), "ApkParseServiceLastWordsBackup").getCanonicalPath();
            FileUtil.deleteFile(lastWords);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Returns the distinct non-empty lines of the backup file in no set order, since they pass
     * through a HashSet. A missing file gives an empty list; a read error returns whatever was
     * read before it.
     */
    public static List<String> getLastWords() {
        Set<String> words = new HashSet<>();
        BufferedReader reader = null;
        try {
            File lastWordsInfoFile = new File(StorageDirs.getLFilesDir(AppContextHolder.getGlobalContext()), "ApkParseServiceLastWordsBackup");
            if (!lastWordsInfoFile.exists()) {
                return new ArrayList<>();
            }
            reader = new BufferedReader(new FileReader(lastWordsInfoFile));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    words.add(line);
                }
            }
        } catch (Throwable e) {
            if (AppLog.debugEnabled) {
                AppLog.errorWithThrowable("ApkParseServiceManager", "read file failed", e);
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignore) {

                }
            }
        }
        return new ArrayList<>(words);
    }

    /**
     * Binding starts at once, so the service may be connected before the first request.
     */
    public ApkParserManager(Context context) {
        this.context = context;
        bindService();
    }

    private void bindService() {
        if (AppLog.debugEnabled) {
            Log.d("ApkParseServiceManager", "parserService start bind");
        }
        bindTimestamp.set(System.currentTimeMillis());
        Intent intent = new Intent(context, ApkParseService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * True for 5000 ms after the last bind; with a bind at t=0, a check at 3000 is true and one at
     * 6000 is false.
     */
    private boolean isInBindingProcess() {
        return System.currentTimeMillis() - bindTimestamp.get() < 5 * 1000;
    }

    /**
     * Polls every 10 ms for up to about 5 s. An interrupt ends the wait
     * early. Callers must not be on the main thread: ServiceConnection callbacks arrive there, so
     * waiting on it would only time out.
     */
    private void waitForParserService() {
        int maxWaitTime = 5 * 1000;
        try {
            int waitTime = 0;
            while (parserService == null) {
                if (waitTime > maxWaitTime) {
                    return;
                }
                Thread.sleep(10);
                waitTime += 10;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Rebinds only when the last bind is over 5 s old, and that resets the timestamp, so the wait
     * that follows runs whenever parserService was null at entry. It may return with parserService
     * still null, so callers check again.
     */
    private synchronized void waitParserServiceStarted() {
        if (parserService != null) {
            return;
        }
        if (AppLog.debugEnabled) {
            Log.d("ApkParseServiceManager", "wait for parserService");
        }
        if (!isInBindingProcess()) {
            bindService();
        }
        if (isInBindingProcess()) {
            waitForParserService();
        }
        if (parserService == null) {
            if (AppLog.debugEnabled) {
                Log.d("ApkParseServiceManager", "parserService is null, return null;");
            }
            return;
        }
    }

    /**
     * Synchronized, so requests from several threads reach the service one at a time, each
     * possibly blocking about 5 s for a connection. Returns null when none appears, when the
     * service returns null, or when the call fails.
     */
    public synchronized Bitmap loadApkIcon(String filePath, int width, int height) {
        waitParserServiceStarted();
        if (parserService == null) {
            return null;
        }
        try {
            if (AppLog.debugEnabled) {
                Log.d("ApkParseServiceManager", "invoke parserService method loadApkIcon() through binder");
            }
            return parserService.loadApkIcon(filePath, width, height);
        } catch (RemoteException e) {
            if (AppLog.debugEnabled) {
                Log.e("ApkParseServiceManager", "invoke parserService through binder failed", e);
            }
            if (AppLog.debugEnabled) {
                Log.d("ApkParseServiceManager", "try re-binding");
            }
            // Only a dead binder clears the reference, so the next request waits for the new
            // connection; other RemoteExceptions keep it while a bind is still requested.
            if (e instanceof DeadObjectException) {
                parserService = null;
            }
            bindService();
        }
        return null;
    }

    /**
     * Same wait, forward and rebind steps as loadApkIcon, returning the remote PackageInfo or
     * null.
     */
    public synchronized PackageInfo parserApkFile(String filePath, int flags) {
        waitParserServiceStarted();
        if (parserService == null) {
            return null;
        }
        try {
            if (AppLog.debugEnabled) {
                Log.d("ApkParseServiceManager", "invoke parserService method parserApkFile() through binder");
            }
            return parserService.parserApkFile(filePath, flags);
        } catch (RemoteException e) {
            if (AppLog.debugEnabled) {
                Log.e("ApkParseServiceManager", "invoke parserService through binder failed", e);
            }
            if (AppLog.debugEnabled) {
                Log.d("ApkParseServiceManager", "try re-binding");
            }
            if (e instanceof DeadObjectException) {
                parserService = null;
            }
            bindService();
        }
        return null;
    }

    /**
     * Nulls the connection after unbinding, so a second call skips unbindService; errors such as
     * unbinding a connection that is not bound are swallowed.
     */
    public void unbind() {
        if (AppLog.debugEnabled) {
            Log.d("ApkParseServiceManager", "unbind service");
        }
        try {
            if (this.serviceConnection != null) {
                context.unbindService(this.serviceConnection);
            }
            this.serviceConnection = null;
        } catch (Throwable ignore) {

        }
    }
}
