/*
 * Wraps PackageManager queries about this app and other installed packages: version codes, names,
 * metadata, installer source, split APK paths and the system flag. It also launches another app
 * and derives a directory under external Android/data. Most methods catch what the platform throws
 * and return a fallback instead (null, an empty string, -1, 0, false or unknown), so callers must
 * check for these values rather than expect exceptions. The version helpers route through the
 * private getVersionCode, and getPkgExternalCacheDir builds on the cached external cache directory
 * from StorageDirs.
 */
package com.zennolix.photoprivacy.common.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zennolix.photoprivacy.common.StorageDirs;
import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.common.utils.GsonProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 应用信息工具类
 */
public class AppUtils {

    /**
     * 获取其他App的split apk路径
     *
     * @param context
     * @param pkgName
     * @return
     */
    public static String[] getAppConfigPaths(Context context, String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            if (info != null && info.applicationInfo != null) {
                // splitSourceDirs can be null when the package has no split APKs, so a null result
                // means either no splits or a failed lookup.
                return info.applicationInfo.splitSourceDirs;
            }
        } catch (Throwable e) {
            if (AppLogger.debugEnabled) {
                AppLogger.error("app_util", "get app config paths failure");
            }
            return null;
        }
        return null;
    }

    /**
     * 获取指定App的meta_data值
     *
     * @param context
     * @param pkgName
     * @param metaName
     * @return
     */
    @SuppressWarnings("null")
    public static String getAppMetaData(Context context, String pkgName,
            String metaName) {
        BaseBundle metaData = null;
        String ret = null;
        try {
            PackageManager p = context.getPackageManager();
            // A missing package throws NameNotFoundException; it is swallowed here and leads to
            // the empty-string return below.
            ApplicationInfo appInfo = p.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            metaData = appInfo.metaData;
        } catch (Exception e) {

        }
        if (metaData == null) {
            return "";
        }
        ret = metaData.getString(metaName);
        // Falls back to an int when no non-empty string is stored under the name. Because getInt
        // yields 0 for a missing key, an absent entry returns "0" rather than empty, while a
        // numeric manifest value of 5 comes back as "5".
        if (TextUtils.isEmpty(ret)) {
            ret = String.valueOf(metaData.getInt(metaName));
        }
        return ret;
    }


    public static String getAppMetaDataByPkgInfo(PackageInfo packageInfo)
    {
        // Copies every metadata entry into a map and serializes it with the shared Gson instance;
        // with no package info or no metadata the result is the JSON of an empty map, {}.
        Map<String, Object> keyMap = new HashMap<>();
        BaseBundle metaData = null;
        try
        {
            if (packageInfo != null && packageInfo.applicationInfo != null)
            {
                metaData = packageInfo.applicationInfo.metaData;
            }
            if (metaData != null)
            {
                Set<String> keySet = metaData.keySet();
                for (String key : keySet)
                {
                    keyMap.put(key, metaData.get(key));
                }
            }
        }
        catch (Throwable ignored)
        {
        }
        return GsonProvider.getGson().toJson(keyMap);
    }

    /**
     * 获取已安装App的名称
     *
     * @param context
     * @param pkgName
     * @return
     */
    public static String getInstalledAppName(Context context, String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(pkgName,
                    PackageManager.GET_META_DATA);
            // loadLabel falls back to the package name when the app has no label; any lookup
            // failure returns an empty string.
            return info.loadLabel(pm).toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取安装指定App的安装来源包名
     *
     * @param context
     * @param pkgName
     * @return
     */
    public static String getInstallerPackageNameByPnCompat(Context context, String pkgName)
    {
        if (TextUtils.isEmpty(pkgName))
        {
            return null;
        }
        try
        {
            // From API 30 the installer is read through getInstallSourceInfo, and the older
            // getInstallerPackageName is used below that. Either call can throw for an unknown
            // package, which yields null.
            if (Build.VERSION.SDK_INT >= 30)
            {
                return context.getPackageManager()
                        .getInstallSourceInfo(pkgName).getInstallingPackageName();
            }
            else
            {
                return context.getPackageManager().getInstallerPackageName(pkgName);
            }
        }
        catch (Throwable e)
        {
        }
        return null;
    }

    /**
     * 获取当前版本VERSION CODE
     *
     * @param context
     * @return
     */
    public static int getMyIntVersionCode(Context context) {
        try {
            return getVersionCode(context.getPackageManager(), context.getPackageName());
        } catch (Exception e) {
            if (AppLogger.debugEnabled) {
                AppLogger.error("app_util", "get my version Code failure");
            }
        }
        return -1;
    }

    /**
     * 获取正在运行的app的版本号,以String返回
     *
     * @param context
     * @return
     */
    public static String getMyVersionCode(Context context) {
        final int myIntVersion = getMyIntVersionCode(context);
        // The -1 failure code becomes an empty string; any other code is printed in decimal, e.g.
        // 42 becomes "42".
        if (myIntVersion == -1) {
            return "";
        } else {
            return myIntVersion + "";
        }
    }


    public static long getMyVersionLastUpdateTime(Context context) {
        try {
            // lastUpdateTime is in milliseconds since the epoch, so 0 marks a failed lookup.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.lastUpdateTime;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * 获取正在运行的应用的版本name
     *
     * @param context
     * @return
     */
    public static String getMyVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Throwable e) {
            // Failure yields the literal unknown; a successful lookup can still return null if the
            // package declares no versionName.
            return "unknown";
        }
    }
    /**
     * 获取指定包名的包信息
     *
     * @param pm
     * @param pkgName
     * @return
     */
    public static PackageInfo getPackageInfo(PackageManager pm, String pkgName) {
        try {
            // Flags 0 requests only the basic info; null means the package is not installed or the
            // query failed.
            return pm.getPackageInfo(pkgName, 0);
        } catch (Throwable e) {
            if (AppLogger.debugEnabled) {
                AppLogger.error("app_util", "getPackageInfo failure");
            }
        }
        return null;
    }


    /**
     * 获取包外部缓存路径
     *
     * @return
     */
    public static File getPkgExternalCacheDir(Context context, String relativePath) {
        try {
            // Cuts the cached external cache path just before the first occurrence of the package
            // name and appends relativePath. For example,
            // /storage/emulated/0/Android/data/<pkg>/cache/ with relativePath other/x gives
            // /storage/emulated/0/Android/data/other/x.
            File appExternalCacheDir = StorageDirs.getLExternalCacheDir(context);
            String appExternalCacheDirPath = appExternalCacheDir.getAbsolutePath();
            int indexOf = appExternalCacheDirPath.indexOf(context.getPackageName());
            // If the package name is absent from the path, indexOf is -1 and substring throws,
            // which sends control to the fallback under the primary external storage root.
            String pathRoot = appExternalCacheDirPath.substring(0, indexOf);
            String pathActivate = pathRoot + relativePath;
            if (AppLogger.debugEnabled) {
                AppLogger.debug("appHasActivated", "getPkgExternalCacheDir pathActivate=" + pathActivate);
            }
            return new File(pathActivate);
        } catch (Throwable e) {
            if (AppLogger.debugEnabled) {
                AppLogger.debug("appHasActivated", "getPkgExternalCacheDir e=" + e);
            }
            String defaultPathActive = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + relativePath;
            return new File(defaultPathActive);
        }
    }

    /**
     * 通过包名获取版本号
     *
     * @param pm
     * @param pkgName
     * @return
     */
    private static int getVersionCode(PackageManager pm, String pkgName) {
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
            // The int versionCode holds only the lower 32 bits of a long version code;
            // getVersionCodeCompat returns the full long from API 28.
            return pkgInfo.versionCode;
        } catch (Throwable e) {
            if (AppLogger.debugEnabled) {
                AppLogger.error("app_util", "get versionCode failure");
            }
            return -1;
        }
    }

    public static long getVersionCodeCompat(PackageInfo packageInfo) {
        if (Build.VERSION.SDK_INT >= 28) {
            // packageInfo must be non-null, since both branches dereference it without a check.
            return packageInfo.getLongVersionCode();
        } else {
            return packageInfo.versionCode;
        }
    }


    /**
     * 是否已经安装App
     *
     * @param ac
     * @param packageName
     * @return
     */
    public static boolean isInstalled(Context ac, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageInfo info = null;
        try {
            info = ac.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable e) {
            // ignore
        }
        // Any exception, including NameNotFoundException for an absent package, leaves info null
        // and so returns false.
        return info != null;
    }

    /**
     * 是否已经安装App且版本号不低于minVersion
     *
     * @param ac
     * @param packageName
     * @param minVersion
     * @return
     */
    public static boolean isInstalled(Context ac, String packageName, long minVersion) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageManager pm = ac.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            // The int versionCode is widened and compared with minVersion, so a package whose code
            // is exactly minVersion passes; a missing package returns false.
            return info != null && info.versionCode >= minVersion;
        } catch (Throwable e) {

        }
        return false;
    }


    public static boolean isSystemApp(PackageInfo packageInfo) {
        if (packageInfo == null) {
            return false;
        }
        if (packageInfo.applicationInfo == null) {
            return false;
        }
        // FLAG_SYSTEM marks apps on the system image, including updated system apps; a non-zero
        // bitwise AND means the flag is present.
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
    }

    /**
     * 尝试拉起APP
     *
     * @param application 上下文对象
     * @param pkgName     要拉起的app包名
     */
    @SuppressLint("QueryPermissionsNeeded")
    public static void openOtherApp(Context application, String pkgName) {
        try {
            PackageManager pm = application.getPackageManager();
            // getLaunchIntentForPackage returns null when the package has no launcher entry or is
            // not visible to this app, and in that case nothing is started.
            Intent intent = pm.getLaunchIntentForPackage(pkgName);
            if (AppLogger.debugEnabled) {
                AppLogger.debug("appHasActivated", "openOtherApp intent=" + intent + " ,resolveActivity=" + (intent == null ? "null" : intent.resolveActivity(pm)));
            }
            if (intent == null) {
                return;
            }
            // NEW_TASK is needed because the given Context may not be an Activity, and
            // EXCLUDE_FROM_RECENTS keeps the launched task out of recents. setFlags replaces the
            // intent's existing flags rather than adding to them.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // startActivity is attempted only when some activity resolves the flagged intent; any
            // exception is swallowed and logged only in debug builds.
            if (intent.resolveActivity(pm) == null) {
                return;
            }
            application.startActivity(intent);
        } catch (Exception e) {
            if (AppLogger.debugEnabled) {
                AppLogger.debug("appHasActivated", "openOtherApp e=" + e);
            }
        }
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        return getPackageInfo(context.getPackageManager(), packageName);
    }

    /**
     * 获取指定包名的版本号
     *
     * @param context
     * @param pkgName
     * @return
     */
    public static int getVersionCode(Context context, String pkgName) {
        try {
            // Returns -1 when the package cannot be read, the same convention getMyIntVersionCode
            // uses for this app.
            return getVersionCode(context.getPackageManager(), pkgName);
        } catch (Exception e) {
            if (AppLogger.debugEnabled) {
                AppLogger.error("app_util", "get my version Code failure");
            }
        }
        return -1;
    }
}
