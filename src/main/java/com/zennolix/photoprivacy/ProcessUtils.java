/*
 * Finds the name of the process this code runs in and answers whether that process is in the
 * foreground or is the app's main process. A name comes from the static cache first, then from the
 * activity manager's running-process list matched on the current pid, then from
 * /proc/<pid>/cmdline. Both lookup methods write the cache, so a call to curProcessIsForeground
 * can spare a later getCurProcessName the search.
 */
package com.zennolix.photoprivacy;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ProcessUtils {
    /**
     * Cached process name, shared by all methods; null or empty counts as not found, so
     * getCurProcessName searches again.
     */
    public static String currentProcessName;

    public static boolean curProcessIsForeground(Context context) {
        try {
            int currentPid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == currentPid) {
                    currentProcessName = info.processName;
                    // An importance other than IMPORTANCE_FOREGROUND, no entry for the pid, or any
                    // Throwable from the query all give false.
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                    break;
                }
            }
        } catch (Throwable ignore) {}
        return false;
    }

    public static String getCurProcessName(Context context) {
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        try {
            int currentPid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == currentPid) {
                    currentProcessName = info.processName;
                    return info.processName;
                }
            }
        } catch (Throwable ignore) {}
        
        // 尝试从 /proc 文件系统中读取
        currentProcessName = getCurProcessNameFromProc();
        // The fallback's result lands in the cache even when it is null, which the isEmpty check
        // above treats as not found, so the next call retries.
        return currentProcessName;
    }

    private static String getCurProcessNameFromProc() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/" + "cmdline"), StandardCharsets.ISO_8859_1));
            StringBuilder processName = new StringBuilder();
            int c;
            // cmdline holds NUL-separated arguments; stopping at the first byte that reads as 0,
            // or at end of stream (-1), keeps only the first, so "a.b:sync\0--x" gives "a.b:sync".
            // ISO-8859-1 turns each byte into exactly one char.
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable e) {
            // ignore
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getCurProcessName(context);
        // A name with ':' is rejected, so for package "a.b" the name "a.b:push" gives false, "a.b"
        // gives true, and null gives false.
        if (processName != null && processName.contains(":")) {
            return false;
        }
        return processName != null && processName.equals(context.getPackageName());
    }
}
