/*
 * Installs a process-wide uncaught-exception handler that decides, for each throwable, whether to
 * swallow it or pass it to the handler that was installed before. init creates the single
 * instance, and its constructor records the previous default handler before replacing it. On each
 * uncaught throwable, uncaughtException asks CrashHandler.canHandleEx when the thread is the main
 * thread, and a chain of static classifiers otherwise. Those classifiers match on the exception
 * type, on causes one or two levels down, on simple class names, and on class-name prefixes of
 * stack frames. Throwables that nothing claims go to the recorded previous handler, while
 * saveCrashInfo2File can separately write device details plus stack traces to a text file in the
 * cache directory.
 */
package com.zennolix.photoprivacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.common.StorageDirs;
import com.zennolix.photoprivacy.common.io.IoUtils;
import com.zennolix.photoprivacy.common.utils.DateUtils;
import com.zennolix.photoprivacy.common.utils.LocaleUtils;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.google.firebase.FirebaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Reflection;

public class CrashHandler2 implements Thread.UncaughtExceptionHandler {

  /**
   * Log tag for the AppLog calls in collectDeviceInfo and saveCrashInfo2File; the log line in
   * uncaughtException repeats the same text as a literal rather than reading this field.
   */
  public static String TAG = "ThreadCrashHandler";
  /**
   * Set only by init. The null check there keeps a second construction from happening, which would
   * record the first instance as defaultHandler and classify declined throwables twice.
   */
  public static CrashHandler2 instance;
  /**
   * The handler that was the default before this one; it receives every throwable that the
   * classification declines.
   */
  public final Thread.UncaughtExceptionHandler defaultHandler;

  private CrashHandler2() {
    // Reading the old default must come before setDefaultUncaughtExceptionHandler(this). In the
    // reverse order this field would hold this handler, and forwarding would recurse without end.
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  /**
   * Builds a flat string map from fixed app entries followed by one entry per readable Build
   * field. HashMap puts replace earlier values, so a Build field whose name equals a fixed key
   * would win.
   */
  private static Map<String, String> collectDeviceInfo(Context ctx) {
    Map<String, String> infos = new HashMap<>();
    infos.put("appid", "com.zennolix.photoprivacy");
    infos.put("versionName", "3.2.1.uptodown");
    infos.put("versionCode", String.valueOf(70));
    infos.put("ic", AppSettings.getInitChannel());
    infos.put("cc", AppSettings.getCurrentChannel());
    // Formatted as width*height in pixels, for example "1080*2400".
    infos.put("wh",
        ctx.getResources().getDisplayMetrics().widthPixels + "*" + ctx.getResources().getDisplayMetrics().heightPixels);
    infos.put("aid", getAndroidId(ctx));
    infos.put("lg", LocaleUtils.getLocaleLanguage());
    infos.put("did", DeviceIdManager.getFromPref());
    infos.put("uid", "0");
    infos.put("ad_id", GaidHelper.getPreferencesSavedGaid());
    infos.put("build", BuildTimeSaver.getBuildTime());

    // getDeclaredFields also returns private and instance fields, but it does not include nested
    // classes such as Build.VERSION, so their values are not collected.
    Field[] fields = Build.class.getDeclaredFields();
    for (Field field : fields) {
      try {
        field.setAccessible(true);
        // field.get(null) throws for instance fields, and requireNonNull throws for static fields
        // holding null. Each failure is caught per field, so that field is skipped and the loop
        // goes on.
        Object value = field.get(null);
        infos.put(field.getName(), Objects.requireNonNull(value).toString());
      } catch (Exception e) {
        if (AppLog.enabled) {
          AppLog.error(TAG, "an error occured when collect crash info", e);
        }
      }
    }
    return infos;
  }

  @SuppressLint("HardwareIds")
  private static String getAndroidId(Context ctx) {
    return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
  }


  /**
   * Although the child name starts with "/", File(parent, child) still resolves it beneath the
   * cache directory, giving <cache>/crash.
   */
  public static File getCrashCachedFile() {
    return new File(StorageDirs.getLExternalCacheDir(AppContextHolder.getGlobalContext()), "/crash");
  }

  private static boolean handleBgThreadExceptionForPro(Throwable ex) {
    return handleBgThreadExceptionInternal(ex);
  }

  /**
   * Checks run in a fixed order and the first match returns true. A throwable caught by an earlier
   * check, such as the Google frame check, therefore never logs the analytics event of a later
   * one. A null throwable is declined.
   */
  private static boolean handleBgThreadExceptionInternal(Throwable ex) {
    if (ex == null) {
      return false;
    }
    // Kotlin's simpleName is null for anonymous classes; the literals below are the receivers of
    // equals, so a null name simply fails to match.
    final String name = Reflection.getOrCreateKotlinClass(ex.getClass()).getSimpleName();
    // Compares only the simple name, so a class with this name in any package matches, but a
    // subclass with a different name does not.
    if ("CannotDeliverBroadcastException".equals(name)) {
      return true;
    }
    // The case-insensitive name match covers only these exact class names. isNotFoundEx below also
    // catches subclasses and looks at causes up to two levels deep.
    if ("NoClassDefFoundError".equalsIgnoreCase(name)
        || "ClassNotFoundException".equalsIgnoreCase(name)
        || "NoSuchFieldException".equalsIgnoreCase(name)
        || "NoSuchFieldError".equalsIgnoreCase(name)
        || "NoSuchMethodError".equalsIgnoreCase(name)) {
      return true;
    }
    if (isNotFoundEx(ex)) {
      return true;
    }
    if (isSqliteEx(ex)) {
      return true;
    }
    if (isGoogleEx(ex)) {
      return true;
    }
    if (isMintegralEx(ex)) {
      AnalyticsUtils.firebaseAnalytics("handel_mintegral_ex");
      return true;
    }
    if (isIoEx(ex)) {
      AnalyticsUtils.firebaseAnalytics("handel_io_ex");
      return true;
    }
    if (isFacebookAdEx(ex)) {
      AnalyticsUtils.firebaseAnalytics("handel_facebook_ad_ex");
      return true;
    }
    if (isRxjava3Ex(ex)) {
      AnalyticsUtils.firebaseAnalytics("handel_rxjava3_ex");
      return true;
    }
    return false;
  }

  private boolean handleMainThreadException(Throwable ex) {
    if (ex == null) {
      return false;
    }
    String name = Reflection.getOrCreateKotlinClass(ex.getClass()).getSimpleName();
    // Claims only throwables whose simple class name is exactly CannotDeliverBroadcastException;
    // everything else, including null, is declined.
    return "CannotDeliverBroadcastException".equals(name);
  }

  /**
   * Only the first call installs the handler; later calls leave the existing instance and the
   * recorded previous handler untouched.
   */
  public static void init() {
    if (instance == null) {
      instance = new CrashHandler2();
    }
  }

  private static boolean isFacebookAdEx(Throwable ex) {
    // Only a VerifyError qualifies, and only its own frames are scanned; causes are not.
    if (ex instanceof VerifyError) {
      final StackTraceElement[] stackTrace = ex.getStackTrace();
      for (StackTraceElement element : stackTrace) {
        String className = element.getClassName();
        if (className.startsWith("com.facebook.ads")) {
          return true;
        }
      }
    }
    return false;
  }

  private static boolean isGoogleEx(Throwable ex) {
    if (ex instanceof FirebaseException) {
      return true;
    }
    // Scans the frames of the direct cause when there is one, otherwise the frames of ex. A gms
    // frame that appears only on the outer throwable of a wrapped exception is therefore not seen.
    Throwable cause = NullFallback.firstNonNull(ex.getCause(), ex);
    for (StackTraceElement element : cause.getStackTrace()) {
      String className = element.getClassName();
      if (className.startsWith("com.google.android.gms")) {
        return true;
      }
      if (className.startsWith("com.google.firebase")) {
        return true;
      }
      // work-library frames count only when the method is startTracking, compared ignoring case.
      if (className.startsWith("androidx.work") && "startTracking".equalsIgnoreCase(element.getMethodName())) {
        return true;
      }
    }
    return false;
  }

  public static boolean isIoEx(Throwable ex) {
    // Requires an UncheckedIOException or a subclass. The prefix also matches nested classes such
    // as ZipFile$Source.
    if (ex instanceof UncheckedIOException) {
      final StackTraceElement[] stackTrace = ex.getStackTrace();
      for (StackTraceElement element : stackTrace) {
        String className = element.getClassName();
        if (className.startsWith("java.util.zip.ZipFile")) {
          return true;
        }
      }
    }
    return false;
  }

  private static boolean isMintegralEx(Throwable ex) {
    // Accepts any throwable type, but scans only its own frames for the com.mbridge.msdk prefix.
    StackTraceElement[] stackTrace = ex.getStackTrace();
    for (StackTraceElement element : stackTrace) {
      String className = element.getClassName();
      if (className.startsWith("com.mbridge.msdk")) {
        return true;
      }
    }
    return false;
  }

  private static boolean isNotFoundEx(Throwable ex) {
    final Throwable cause = ex.getCause();
    // Covers ex, its cause and the cause's cause; deeper links are not inspected. cause2 is null
    // when cause is null, and instanceof on null is false, so no null check is needed below.
    final Throwable cause2 = cause != null ? cause.getCause() : null;
    return ex instanceof NoClassDefFoundError || cause instanceof NoClassDefFoundError
        || cause2 instanceof NoClassDefFoundError
        || ex instanceof ClassNotFoundException || cause instanceof ClassNotFoundException
        || cause2 instanceof ClassNotFoundException
        || ex instanceof NoSuchFieldException || cause instanceof NoSuchFieldException
        || cause2 instanceof NoSuchFieldException
        || ex instanceof NoSuchFieldError || cause instanceof NoSuchFieldError
        || cause2 instanceof NoSuchFieldError
        || ex instanceof NoSuchMethodError || cause instanceof NoSuchMethodError
        || cause2 instanceof NoSuchMethodError;
  }

  private static boolean isRxjava3Ex(Throwable ex) {
    // Matches the prefix against the class names of stack frames, not against the throwable's own
    // class, and ignores causes.
    StackTraceElement[] stackTrace = ex.getStackTrace();
    for (StackTraceElement element : stackTrace) {
      String className = element.getClassName();
      if (className.startsWith("io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException")) {
        return true;
      }
    }
    return false;
  }

  private static boolean isSqliteEx(Throwable ex) {
    final Throwable cause = ex.getCause();
    // First stage: specific SQLite subclasses on ex or its direct cause only.
    if (ex instanceof SQLiteDiskIOException || cause instanceof SQLiteDiskIOException
        || ex instanceof SQLiteFullException || cause instanceof SQLiteFullException
        || ex instanceof SQLiteCantOpenDatabaseException
        || cause instanceof SQLiteCantOpenDatabaseException
        || ex instanceof SQLiteDatabaseLockedException || cause instanceof SQLiteDatabaseLockedException
        || ex instanceof SQLiteDatabaseCorruptException
        || cause instanceof SQLiteDatabaseCorruptException) {
      return true;
    }
    // Second stage: a generic SQLiteException is claimed only when it is the cause, not ex itself,
    // and one of its frames is a RoomDatabase method whose name starts with "query".
    if (cause instanceof SQLiteException) {
      for (StackTraceElement element : cause.getStackTrace()) {
        String className = element.getClassName();
        String methodName = element.getMethodName();
        if (className.startsWith("androidx.room.RoomDatabase")
            && methodName != null && methodName.startsWith("query")) {
          return true;
        }
      }
    }
    // Third stage: when ex or its cause is an IllegalStateException, this branch alone decides the
    // result. Without a CursorWindow.nativeGet* frame it returns false, and the name check below
    // is not reached.
    if (ex instanceof IllegalStateException || cause instanceof IllegalStateException) {
      final Throwable cause2 = NullFallback.firstNonNull(cause, ex);
      for (StackTraceElement element : cause2.getStackTrace()) {
        String className = element.getClassName();
        String method = element.getMethodName();
        if (className.startsWith("android.database.CursorWindow")
            && method != null && method.startsWith("nativeGet")) {
          return true;
        }
      }
      return false;
    }
    // Final stage: the simple name of the cause, or of ex when there is no cause, must equal
    // CursorWindowAllocationException, ignoring case.
    return "CursorWindowAllocationException".equalsIgnoreCase(Reflection.getOrCreateKotlinClass(
        cause != null ? cause.getClass() : ex.getClass()).getSimpleName());
  }

  private static void saveCrashInfo2File(Throwable ex) {
    Map<String, String> infos = collectDeviceInfo(AppContextHolder.getGlobalContext());
    StringBuilder sb = new StringBuilder();
    // One key=value line per map entry, in HashMap iteration order, which has no fixed order.
    for (Map.Entry<String, String> entry : infos.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();
      sb.append(key).append("=").append(value).append("\n");
    }
    StringWriter writer = new StringWriter();
    PrintWriter pw = new PrintWriter(writer);
    // printStackTrace already writes the "Caused by" chain. The loop then prints each cause's full
    // trace again, so causes appear more than once in the file.
    ex.printStackTrace(pw);
    Throwable cause = ex.getCause();
    while (cause != null) {
      cause.printStackTrace(pw);
      cause = cause.getCause();
    }
    sb.append(writer.toString());
    try {
      long timestamp = System.currentTimeMillis();
      String time = DateUtils.getDate(timestamp, "yyyy-MM-dd-kk-mm-ss");
      // The name is crash-<formatted time>-<epoch millis>.txt. The millisecond suffix separates
      // two crashes within the same second, which the seconds-resolution time alone would not.
      String fileName = "crash-" + time + "-" + timestamp + ".txt";
      File file = new File(getCrashCachedFile(), fileName);
      // mkdirs is needed on first use; its result is ignored, and a failure shows up as an
      // exception from FileOutputStream below.
      if (!file.getParentFile().exists()) {
        file.getParentFile().mkdirs();
      }
      if (!file.exists()) {
        file.createNewFile();
      }
      FileOutputStream fos = new FileOutputStream(file);
      // getBytes uses the platform default charset, which is UTF-8 on Android.
      fos.write(sb.toString().getBytes());
      fos.close();
    } catch (Exception e) {
      if (AppLog.enabled) {
        AppLog.debug(TAG, "an error occured while writing file...", e);
      }
    } finally {
      IoUtils.closeQuietly(pw);
      IoUtils.closeQuietly(writer);
    }
  }

  @Override
  public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
    if (AppLog.enabled) {
      AppLog.error("ThreadCrashHandler", "uncaughtException, thread: " + thread + "， name: " + thread.getName() + "， id: " + thread.getId() + "，exception: " + throwable);
    }
    boolean handle;
    // The main thread is identified by comparing it with the main Looper's thread.
    if (Looper.getMainLooper().getThread() == thread) {
      handle = CrashHandler.canHandleEx(throwable);
    } else {
      handle = handleBgThreadExceptionForPro(throwable);
    }
    // A claimed throwable is dropped here without reaching the previous handler; the thread it
    // came from has still unwound.
    if (!handle) {
      defaultHandler.uncaughtException(thread, throwable);
    }
  }
}
