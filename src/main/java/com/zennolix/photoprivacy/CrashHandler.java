/*
 * Decides whether an uncaught exception is a known, tolerated failure and, if so, keeps the
 * calling thread's message loop running instead of letting the process die. canHandleEx is the
 * entry point. It hands the match to canHandleExInternal, which tests the exception and its stack
 * trace text against a chain of predicates based on exception type, SDK level and trace
 * substrings. An OutOfMemoryError kills the process instead. After a match the code reenters
 * Looper.loop, so it returns only once an exception that does not match arrives, and then it
 * reports false.
 */
package com.zennolix.photoprivacy;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.util.RomUtils;

public class CrashHandler {
    /**
     * Every path that returns gives false. A matched exception leads into Looper.loop, which needs
     * a Looper on the current thread; the log text assumes the main thread.
     */
    public static boolean canHandleEx(Throwable ex) {
        if (ex == null) {
            return false;
        }
        if (ex instanceof OutOfMemoryError) {
            // The process is killed first and System.exit with status 5 follows it, so the return
            // below is reached only if neither call ends the thread.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(5);

            return false;
        }
        if (canHandleExInternal(ex)) {
            if (AppLogger.isDebugEnabled) {AppLogger.errorTrace("crash_handle", "main thread can handle ex", ex);}
            // Looper.loop normally does not return. Each exception thrown out of a message lands
            // in this catch, and the loop restarts if that exception is also tolerated, so the
            // thread keeps dispatching messages after a tolerated crash.
            while (true) {
                try {Looper.loop();} catch (Throwable e) {
                    if (e instanceof OutOfMemoryError) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(5);
                        return false;
                    }
                    if (canHandleExInternal(e)) {
                        if (AppLogger.isDebugEnabled) {AppLogger.errorTrace("crash_handle", "main thread can handle ex", e);}
                    } else {
                        if (AppLogger.isDebugEnabled) {AppLogger.errorTrace("crash_handle", "cannot handle ex", e);}
                        return false;
                    }
                }
            }
        }
        return false;
    }

    private static boolean canHandleExInternal(@NonNull Throwable ex) {
        // The checks below search this text, which includes the traces of the causes, so a
        // substring can match anywhere in the chain. Log.getStackTraceString returns an empty
        // string when an UnknownHostException is in the chain, so such exceptions are never
        // tolerated.
        String trace = Log.getStackTraceString(ex);

        if (TextUtils.isEmpty(trace)) {
            return false;
        }
        if (isRemoteServiceException(ex, trace)) {
            return true;
        }
        if (isChromeException(ex, trace)) {
            return true;
        }
        if (isRecyclerViewOutOfBoundsException(ex, trace)) {
            return true;
        }
        if (isCannotDeliverBroadcastException(ex, trace)) {
            return true;
        }
        if (isSecurityException(ex, trace)) {
            return true;
        }
        if (isChoreographerCallback(ex, trace)) {
            return true;
        }
        if (isTranssionAndroid15AIHelperEx(ex, trace)) {
            return true;
        }
        if (isRuntimeEx(ex, trace)) {
            return true;
        }
        if (isTimerTaskReadyEx(ex, trace)) {
            return true;
        }
        if (isReportSizeConfigurationsEx(ex, trace)) {
            return true;
        }
        if (isDeadSystemEx(ex, trace)) {
            return true;
        }
        if (isWindowGlobalAddViewEx(ex, trace)) {
            return true;
        }
        if (isNullPointerException(ex, trace)) {
            return true;
        }
        return false;
    }

    /**
     * @return 异常本身或其前两层cause是否为类、字段或方法找不到的错误
     */
    private static boolean isNotFoundEx(Throwable ex) {
        Throwable cause = ex.getCause();
        Throwable twoCause = cause != null ? cause.getCause() : null;
        return ex instanceof NoClassDefFoundError
                || cause instanceof NoClassDefFoundError
                || twoCause instanceof NoClassDefFoundError
                || ex instanceof ClassNotFoundException
                || cause instanceof ClassNotFoundException
                || twoCause instanceof ClassNotFoundException
                || ex instanceof NoSuchFieldException
                || cause instanceof NoSuchFieldException
                || twoCause instanceof NoSuchFieldException
                || ex instanceof NoSuchFieldError
                || cause instanceof NoSuchFieldError
                || twoCause instanceof NoSuchFieldError
                || ex instanceof NoSuchMethodError
                || cause instanceof NoSuchMethodError
                || twoCause instanceof NoSuchMethodError;
    }

    private static boolean isRemoteServiceException(@NonNull Throwable ex, @NonNull String trace) {
        String exNameInternal = ex.getClass().getName();
        // Both conditions must hold. The class name must contain one of three names, and the trace
        // must mention either the foreground-service start timeout or a bad notification.
        return (exNameInternal.contains("RemoteServiceException")
                || exNameInternal.contains("ForegroundServiceDidNotStartInTimeException")
                || exNameInternal.contains("CannotPostForegroundServiceNotificationException"))
                && (trace.contains("startForegroundService() did not")
                || trace.contains("Bad notification"));
    }

    private static boolean isChromeException(@NonNull Throwable ex, @NonNull String trace) {
        final int osVersion = Build.VERSION.SDK_INT;

        // On SDK 27 and up, any RuntimeException whose trace mentions org.chromium matches. On SDK
        // 26 to 28, a RuntimeException or NameNotFoundException also matches when the trace names
        // ChildProcessLauncherHelperImpl.
        if (ex instanceof RuntimeException) {
            if (osVersion >= 27) {
                if (trace.contains("org.chromium")) {
                    return true;
                }
            }
        }

        if (ex instanceof RuntimeException
                || (ex instanceof PackageManager.NameNotFoundException)) {
            if (osVersion >= 26 && osVersion <= 28) {
                return trace.contains("org.chromium.content.browser.ChildProcessLauncherHelperImpl");
            }
        }
        return false;
    }

    private static boolean isRecyclerViewOutOfBoundsException(@NonNull Throwable ex, @NonNull String trace) {
        // Matches the IndexOutOfBoundsException that RecyclerView throws with an Inconsistency
        // detected message when adapter data and layout state disagree.
        return ex instanceof IndexOutOfBoundsException
                && trace.contains("Inconsistency detected");
    }

    private static boolean isCannotDeliverBroadcastException(@NonNull Throwable ex, @NonNull String trace) {
        final String exName = ex.getClass().getName();
        // Matches on the class name alone; the trace is not consulted.
        return exName.contains("CannotDeliverBroadcastException");
    }

    private static boolean isDeadSystemEx(@NonNull Throwable ex, @NonNull String trace) {
        return ex instanceof RuntimeException
                && trace.contains("DeadSystemException");
    }

    private static boolean isSecurityException(@NonNull Throwable ex, @NonNull String trace) {
        // There are three SecurityException cases: on SDK 30, a trace through
        // getNetworkCapabilities; on any SDK, a refused service bind; and on SDK 27 or lower, the
        // OBSERVE_GRANT_REVOKE_PERMISSIONS check.
        final int osVersion = Build.VERSION.SDK_INT;
        if (ex instanceof SecurityException) {//android 11 getNetworkCapabilities权限问题
            if (osVersion == 30 && trace.contains("getNetworkCapabilities")) {
                return true;
            }
        }

        if (ex instanceof SecurityException
                && trace.contains("Not allowed to bind to service")) {//bindService权限问题
            return true;
        }

        if (ex instanceof SecurityException) {
            if (osVersion <= 27) {// <= android 8.1
                if (trace.contains("OBSERVE_GRANT_REVOKE_PERMISSIONS")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isChoreographerCallback(@NonNull Throwable ex, @NonNull String trace) {
        final int osVersion = Build.VERSION.SDK_INT;
        if (ex instanceof RuntimeException) {
            if (osVersion >= 27) {
                if (trace.contains("Choreographer$CallbackRecord.run")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isTimerTaskReadyEx(@NonNull Throwable ex, @NonNull String trace) {
        return false;
    }

    private static boolean isRuntimeEx(@NonNull Throwable ex, @NonNull String trace) {
        final int osVersion = Build.VERSION.SDK_INT;
        if (ex instanceof RuntimeException
                && trace.contains("android.app.job.JobService")) {
            return true;
        }
        // The second condition stands alone. A trace containing "is unknown to the
        // FragmentNavigator" matches whatever the exception type.
        if ((ex instanceof RuntimeException
                && trace.contains("androidx.navigation.fragment.FragmentNavigator"))
                || trace.contains("is unknown to the FragmentNavigator")) {
            return true;
        }
        // KeyguardManager错误
        if (ex instanceof RuntimeException) {
            if (osVersion <= 27) {// <= android 8.1
                if (trace.contains("android.app.KeyguardManager")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isWindowGlobalAddViewEx(@NonNull Throwable ex, @NonNull String trace) {
        // Any exception type matches as long as the trace passes through
        // WindowManagerGlobal.addView.
        return trace.contains("view.WindowManagerGlobal.addView");
    }

    private static boolean isTranssionAndroid15AIHelperEx(@NonNull Throwable ex, @NonNull String trace) {
        final int osVersion = Build.VERSION.SDK_INT;
        //transsion device android 15
        if (osVersion >= 35 && RomUtils.isTranssionDevice()) {
            return trace.contains("com.transsion.widget.v1.AIHelper");
        }
        return false;
    }

    private static boolean isReportSizeConfigurationsEx(@NonNull Throwable ex, @NonNull String trace) {
        return ex instanceof IllegalArgumentException
                && trace.contains("reportSizeConfigurations: ActivityRecord not found");
    }

    private static boolean isNullPointerException(@NonNull Throwable ex, @NonNull String trace) {
        //以com.applock.photoprivacy为前缀的不忽略
        return (ex instanceof NullPointerException && !trace.contains("com.zennolix.photoprivacy"));
    }
}
