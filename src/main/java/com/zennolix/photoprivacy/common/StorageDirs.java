/*
 * Resolves the app's internal and external storage directories and keeps each resolved absolute
 * path in a static map for five minutes. Repeated lookups then build a File from the cached string
 * instead of asking the Context. Every public getter follows the same steps: read its entry by
 * key, let needGetFromContextAgain decide whether the entry is missing, empty or stale, and if so
 * query the Context or a fallback helper. It then stores the new path with the current time and
 * returns the file.
 */
package com.zennolix.photoprivacy.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class StorageDirs
{
    /**
     * One cached path with the wall-clock millisecond time it was stored, which
     * needGetFromContextAgain uses to expire it.
     */
    public static class CacheEntry
    {
        public final String path;
        public final long timestamp;

        public CacheEntry(String path, long timestamp)
        {
            this.path = path;
            this.timestamp = timestamp;
        }
    }

    /**
     * Keyed by a fixed name per directory kind, or per root path hash for external files dirs.
     * This class only replaces entries and never removes them.
     */
    public static final Map<String, CacheEntry> cacheMap = new HashMap<>();

    /**
     * Returns getExternalCacheDir when it succeeds. If that throws or returns null, it builds the
     * conventional Android/data/<package>/cache/ path under the primary external storage root
     * without checking that the path exists.
     */
    private static File getExternalCacheDirFromContext(Context context)
    {
        File tempFile = null;
        try
        {
            tempFile = context.getExternalCacheDir();
        }
        catch (Throwable ignored)
        {
        }
        if (tempFile != null)
        {
            return tempFile;
        }
        // 如果获取失败，这里继续走一个拼凑URL
        String realPathPostfix = "/Android/data/" + context.getPackageName() + "/cache/";
        String realPath = Environment.getExternalStorageDirectory().getPath() + realPathPostfix;
        return new File(realPath);
    }

    /**
     * Scans the app's external files dirs on every volume and returns the first whose absolute
     * path starts with the given root, e.g. root /storage/emulated/0 matches
     * /storage/emulated/0/Android/data/<pkg>/files. If none matches or the call throws, it returns
     * the same layout built under the root by hand.
     */
    private static File getExternalFileDirFromContext(Context context, String path)
    {
        try
        {
            File[] files = context.getExternalFilesDirs("");
            for (File item : files)
            {
                if (item.getAbsolutePath().startsWith(path))
                {
                    return item;
                }
            }
        }
        catch (Exception ignored)
        {
        }
        // 如果获取失败，这里继续走一个拼凑URL
        String realPathPostfix = "/Android/data/" + context.getPackageName() + "/files/";
        String realPath = path + realPathPostfix;
        return new File(realPath);
    }

    /**
     * 获取内部cache目录
     * <p>
     * 等效于原生的{@link Context#getCacheDir()}，
     * 只是利用缓存机制在一定时间内减少真正调用系统接口调用次数。
     * 在直接调用{@link Context#getCacheDir()}容易抛出异常的情况下，
     * 或者你确定你接下来会频繁获取时，可以用此方法替代原生方法
     * <p>
     * <p>
     * 原生方法获取到的路径：/data/user/0/包名/cache
     *
     * @param context 上下文对象，可用{@link com.zennolix.photoprivacy.AppContextHolder#getGlobalContext} 获取
     * @return
     */
    public static File getLCacheDir(Context context)
    {
        CacheEntry cacheEntry = cacheMap.get("internal_cache_dir");
        // After the first lookup the Context is called again only when the entry is absent, has an
        // empty path or is older than five minutes; otherwise a new File is made from the cached
        // string.
        if (needGetFromContextAgain(cacheEntry))
        {
            File file = context.getCacheDir();
            cacheMap.put("internal_cache_dir", new CacheEntry(file.getAbsolutePath(), System.currentTimeMillis()));
            return file;
        }
        else
        {
            return new File(cacheEntry.path);
        }
    }

    /**
     * 获取内部data目录
     * <p>
     * 等效于原生的{@link Context#getDataDir()}}，
     * 只是利用缓存机制在一定时间内减少真正调用系统接口调用次数。
     * 在直接调用{@link Context#getDataDir()}容易抛出异常的情况下，
     * 或者你确定你接下来会频繁获取时，可以用此方法替代原生方法
     * <p>
     * <p>
     * 原生方法获取到的路径：/data/user/0/包名
     *
     * @param context 上下文对象，可用{@link com.zennolix.photoprivacy.AppContextHolder#getGlobalContext} 获取
     * @return
     */
    public static File getLDataDir(Context context)
    {
        CacheEntry cacheEntry = cacheMap.get("internal_data_dir");
        if (needGetFromContextAgain(cacheEntry))
        {
            // Context.getDataDir exists only from API 24, which is why the file's Javadoc presents
            // this as an alternative to calling it directly.
            File file = context.getDataDir();
            cacheMap.put("internal_data_dir", new CacheEntry(file.getAbsolutePath(), System.currentTimeMillis()));
            return file;
        }
        else
        {
            return new File(cacheEntry.path);
        }
    }


    /**
     * 获取外部cache目录
     * <p>
     * 等效于原生的{@link Context#getExternalCacheDir()}}，
     * 只是利用缓存机制在一定时间内减少真正调用系统接口调用次数。
     * 在直接调用{@link Context#getExternalCacheDir()}}容易抛出异常的情况下，
     * 或者你确定你接下来会频繁获取时，可以用此方法替代原生方法
     * <p>
     * <p>
     * 原生方法获取到的路径：/storage/emulated/0/Android/data/包名/cache/
     *
     * @param context 上下文对象，可用{@link com.zennolix.photoprivacy.AppContextHolder#getGlobalContext} 获取
     * @return
     */
    public static File getLExternalCacheDir(Context context)
    {
        CacheEntry cacheEntry = cacheMap.get("external_cache_dir");
        if (needGetFromContextAgain(cacheEntry))
        {
            File file = getExternalCacheDirFromContext(context);
            cacheMap.put("external_cache_dir", new CacheEntry(file.getAbsolutePath(), System.currentTimeMillis()));
            return file;
        }
        else
        {
            return new File(cacheEntry.path);
        }
    }


    /**
     * 获取外部特定目录目录
     * <p>
     * 等效于原生的{@link Context#getExternalFilesDir(String)} }}，
     * 不同的是通过传入的rootPath从ROM列表中找到目标ROM。
     * 在直接调用{@link Context#getExternalFilesDir(String)} )}容易抛出异常的情况下，
     * 或者你确定你接下来会频繁获取时，可以用此方法替代原生方法
     * <p>
     * <p>
     * 原生方法获取到的路径：/storage/emulated/0/Android/data/包名/files/
     *
     * @param context  上下文对象，可用{@link com.zennolix.photoprivacy.AppContextHolder#getGlobalContext} 获取
     * @param rootPath ROM路径，例如 /storage/emulated/0
     * @return
     */
    public static File getLExternalFilesDir(Context context, String rootPath)
    {
        // A null or empty root returns null rather than a File, unlike the other getters.
        if (TextUtils.isEmpty(rootPath))
        {
            return null;
        }
        // Each root gets its own entry, so files dirs on different volumes are cached separately
        // under the fixed prefix plus the root string's hashCode.
        final String key = "external_specified_files_dir_" + rootPath.hashCode();
        CacheEntry cacheEntry = cacheMap.get(key);
        if (needGetFromContextAgain(cacheEntry))
        {
            File file = getExternalFileDirFromContext(context, rootPath);
            cacheMap.put(key, new CacheEntry(file.getAbsolutePath(), System.currentTimeMillis()));
            return file;
        }
        else
        {
            return new File(cacheEntry.path);
        }
    }


    /**
     * 获取内部File目录
     * <p>
     * 等效于原生的{@link Context#getFilesDir()} ()}，
     * 只是利用缓存机制在一定时间内减少真正调用系统接口调用次数。
     * 在直接调用{@link Context#getFilesDir()}容易抛出异常的情况下，
     * 或者你确定你接下来会频繁获取时，可以用此方法替代原生方法
     * <p>
     * <p>
     * 原生方法获取到的路径：/data/user/0/包名/files
     *
     * @param context 上下文对象，可用{@link com.zennolix.photoprivacy.AppContextHolder#getGlobalContext} 获取
     * @return
     */
    public static File getLFilesDir(Context context)
    {
        CacheEntry cacheEntry = cacheMap.get("internal_files_dir");
        if (needGetFromContextAgain(cacheEntry))
        {
            File file = context.getFilesDir();
            cacheMap.put("internal_files_dir", new CacheEntry(file.getAbsolutePath(), System.currentTimeMillis()));
            return file;
        }
        else
        {
            return new File(cacheEntry.path);
        }
    }

    /**
     * True for no entry, an empty path, or an entry stored more than 300000 ms ago. For example,
     * with an entry stored at t=0, a read at exactly 300000 ms still uses the cache and a read at
     * 300001 ms goes back to the Context.
     */
    private static boolean needGetFromContextAgain(CacheEntry cacheEntry)
    {
        if (cacheEntry == null)
        {
            return true;
        }
        if (TextUtils.isEmpty(cacheEntry.path))
        {
            return true;
        }
        if ((System.currentTimeMillis() - cacheEntry.timestamp) > 1000 * 60 * 5)
        {//防止一直使用缓存数据，这里5分钟重新从context获取一次数据，缓存至缓存里
            return true;
        }
        return false;
    }
}
