/*
 * Static file helpers for renaming paths, sizing folders, copying streams, bounded recursive
 * deletion, MediaStore row deletion, and media duration and MIME lookup. Most methods catch their
 * own exceptions and report failure as false, zero or an empty string instead of throwing. Path
 * splitting and MIME resolution go to the common FileUtil. MediaStore deletes run through the
 * global context's content resolver in batches of up to 100 ids. Both duration lookups share
 * getMediaMetadata.
 */
package com.zennolix.photoprivacy.util;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.io.IoUtils;
import com.zennolix.photoprivacy.common.UriUtils;
import com.zennolix.photoprivacy.db.filter.FileCategory;
import com.zennolix.photoprivacy.log.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class FileUtil {
    /**
     * Adds the suffix to the first non-empty dot-separated part of the name and rejoins the parts
     * with dots under the same parent; /a/photo.jpg with _1 gives /a/photo_1.jpg, and .hidden.txt
     * gives .hidden_1.txt because the leading empty part is skipped.
     */
    public static String changeFileName(String input, String suffix) {
        String[] names = com.zennolix.photoprivacy.common.utils.FileUtil.getFileNameByAbsolutePath(input).split("\\.");
        String[] newNames = Arrays.copyOf(names, names.length);
        for (int i = 0; i < names.length; i++) {
            String part = names[i];
            if (!TextUtils.isEmpty(part)) {
                newNames[i] = part + suffix;
                break;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < newNames.length; i++) {
            String part = newNames[i];
            sb.append(part);
            if (i < newNames.length - 1) {
                sb.append(".");
            }
        }
        return com.zennolix.photoprivacy.common.utils.FileUtil.getParentDirByAbsolutePath(input) + File.separator + sb;
    }

    /**
     * Sums file lengths recursively; if listFiles returns null for an unreadable or missing
     * folder, the resulting exception is swallowed and that folder counts only what was summed so
     * far, usually 0.
     */
    public static long calculateFolderSize(File folder) {
        long size = 0;
        try {
            for (File file : folder.listFiles()) {
                size += file.isDirectory() ? calculateFolderSize(file) : file.length();
            }
        } catch (Exception ignored) {
        }
        return size;
    }

    /**
     * Copies in 4 KB chunks, creating parent dirs and the file as needed; once both arguments are
     * non-null, the input stream is closed in every outcome, so callers must not reuse it.
     */
    public static boolean copyFile(InputStream inStream, File outFile) {
        if (inStream == null) {
            return false;
        }
        if (outFile == null) {
            return false;
        }
        FileOutputStream fs = null;
        try {
            if (com.zennolix.photoprivacy.common.utils.FileUtil.isWritable(outFile)) {
                // The result is ignored because createParentDir also returns false when the
                // directory already exists.
                createParentDir(outFile.getAbsolutePath());
                if (!outFile.exists()) {
                    outFile.createNewFile();
                }
                fs = new FileOutputStream(outFile);
                int byteRead;
                byte[] buffer = new byte[4 * 1024];
                while ((byteRead = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteRead);
                }
                fs.flush();
                return true;
            }
            return false;
        } catch (Exception e) {
            if (AppLog.debugEnabled) AppLog.errorWithThrowable("CommonFileUtil", "copy file failed ", e);
            return false;
        } finally {
            IoUtils.closeQuietly(inStream);
            IoUtils.closeQuietly(fs);
        }
    }

    /**
     * Returns true only when it actually created the parent directories; an empty path, a path
     * without a parent, or an existing parent all give false.
     */
    public static boolean createParentDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parentDir = file.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            return parentDir.mkdirs();
        } else {
            if (AppLog.debugEnabled) {
                AppLog.debug("CommonFileUtil", "dir is exists----");
            }
            return false;
        }
    }

    /**
     * Deletes the directory's contents but keeps the directory itself; the result is true even
     * when deletions fail, since deleteFile swallows errors.
     */
    public static boolean deleteChildrenFile(File inDir) {
        try {
            if (inDir.isDirectory()) {
                File[] files = inDir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        deleteFile(f);
                    }
                }
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        try {
            // One counter is shared by the whole recursive walk, so a single call visits a bounded
            // number of entries and a large tree can be left partly deleted.
            AtomicInteger ai = new AtomicInteger(30);
            deleteRecursive(file, ai);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private static void deleteRecursive(File fileOrDirectory, AtomicInteger ai) {
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Each child visit costs one from the budget; starting at 30, at most 29 child
                    // entries in the whole tree are visited, and a directory that still has
                    // children then fails its own delete silently.
                    if (ai.decrementAndGet() > 0) {
                        deleteRecursive(child, ai);
                    }
                }
            }
        }
        // Runs after the children so a directory is already empty when deleted; File.delete
        // returns false on failure, which is ignored here.
        fileOrDirectory.delete();
    }

    public static String getDirNameByDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        try {
            // Text after the last separator: /a/b gives b, a path without a separator is returned
            // whole, and a trailing separator gives an empty string.
            return dirPath.substring(dirPath.lastIndexOf(File.separator) + 1);
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Text after the last dot: a.b.jpg gives jpg, while name. and a name without any dot both give
     * an empty string.
     */
    public static String getExtensionNoDot(String name) {
        if (name != null && !name.isEmpty()) {
            int dotPos = name.lastIndexOf(".");
            if (0 <= dotPos) {
                return name.substring(dotPos + 1);
            }
        }
        return "";
    }

    private static void deleteFromSystemDb(String[] filePId) {
        Uri uri = MediaStore.Files.getContentUri("external");
        try {
            // One ? per id, e.g. three ids give ?,?,? so the ids bind as selection arguments of
            // the _ID in (...) clause.
            String selection = TextUtils.join(",", Collections.nCopies(filePId.length, "?"));
            if (AppLog.debugEnabled) {
                AppLog.error("local_file", "delete from system db :" + selection);
            }
            int result = AppContextHolder.getGlobalContext().getContentResolver().delete(uri, MediaStore.MediaColumns._ID + " in  (" + selection + ")", filePId);
            if (AppLog.debugEnabled) {
                AppLog.error("local_file", "delete from system db result:" + result);
            }
        } catch (Throwable throwable) {
            if (AppLog.debugEnabled) {
                AppLog.errorWithThrowable("local_file", "delete from system db failed", throwable);
            }
        }
    }

    public static void batchDeleteFileFromSystemDatabaseByList(List<String> deleteFileIds) {
        try {
            int temIndex = 0;
            while (temIndex < deleteFileIds.size()) {
                int leftCount = deleteFileIds.size() - temIndex;
                // Batches of at most 100 ids keep the placeholder list bounded; 250 ids are sent
                // as 100, 100 and 50.
                int innerCount = Math.min(leftCount, 100);
                List<String> targetList = deleteFileIds.subList(temIndex, temIndex + innerCount);
                deleteFromSystemDb(targetList.toArray(new String[0]));
                temIndex += 100;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads one metadata key from a content URI or a plain path and returns an empty string on any
     * failure; extractMetadata may return null, which callers catch with TextUtils.isEmpty.
     */
    private static String getMediaMetadata(String filePath, int metaKey) {
        String result = "";
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            if (UriUtils.isContentUri(filePath)) {
                mmr.setDataSource(AppContextHolder.getGlobalContext(), Uri.parse(filePath));
            } else {
                mmr.setDataSource(filePath);
            }
            result = mmr.extractMetadata(metaKey);
        } catch (Throwable throwable) {
        } finally {
            if (mmr != null) {
                try {
                    mmr.release();
                    // close exists on the retriever only from Android Q, so it is guarded there;
                    // release runs on every version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        mmr.close();
                    }
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return result;
    }

    /**
     * Duration in milliseconds, or 0 when the key is missing or not purely digits, such as a
     * negative or decimal value.
     */
    public static long getMediaDuration(String filePath) {
        long mills = 0;
        long start = System.currentTimeMillis();
        String durationStr = getMediaMetadata(filePath, MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (!TextUtils.isEmpty(durationStr) && TextUtils.isDigitsOnly(durationStr)) {
            mills = Long.parseLong(durationStr);
        }
        if (AppLog.debugEnabled) {
            AppLog.debug("getMediaDuration", filePath + " get video duration spend：" + (System.currentTimeMillis() - start));
        }
        return mills;
    }


    /**
     * Same lookup as getMediaDuration; only the debug log tag differs.
     */
    public static long getDurationByPath(String filePath) {
        long result = 0;
        long start = System.currentTimeMillis();
        String durationStr = getMediaMetadata(filePath, MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (!TextUtils.isEmpty(durationStr) && TextUtils.isDigitsOnly(durationStr)) {
            result = Long.parseLong(durationStr);
        }
        if (AppLog.debugEnabled) {
            AppLog.debug("duration", filePath + " get video duration spend：" + (System.currentTimeMillis() - start));
        }
        return result;
    }

    /**
     * The extension is looked up as written, without case folding, against the keys of the
     * alias-extension map.
     */
    private static boolean isUnionFile(String imagePath) {
        try {
            String extension = getExtensionNoDot(imagePath);
            return FileCategory.aliasExtensionCategories.containsKey(extension);
        } catch (Throwable e) {
        }
        return false;
    }

    public static String getFileMimeType(String path) {
        String checkPath;
        if (isUnionFile(path)) {
            if (path.toLowerCase(Locale.getDefault()).endsWith("mxx")) {
                return "audio/*";
            } else if (path.toLowerCase(Locale.getDefault()).endsWith("mvx") || path.toLowerCase(Locale.getDefault()).endsWith("mvv")) {
                return "video/*";
            } else {
                checkPath = com.zennolix.photoprivacy.common.utils.FileUtil.getNameNoExtension(path);
                if (AppLog.debugEnabled) {
                    AppLog.debug("xl_union", "path: " + checkPath);
                }
            }
        } else {
            checkPath = path;
        }
        return com.zennolix.photoprivacy.common.utils.FileUtil.getFileMimeType(checkPath);
    }
}
