/*
 * Static helpers for files and paths on Android. They parse names and paths, pick free names,
 * clean up file names, copy, move, delete and rename files, look up MediaStore URIs and MIME
 * types, and write strings, bytes and bitmaps to disk. The name helpers build on getExtension and
 * getSecondExtension. changeFileNameIfIsInvalid runs a length check, then cutFileName, then
 * isValidFileName and replaceInValidChars. moveFile tries a plain rename and otherwise falls back
 * to copyFile plus delete, and copyFile checks the target with isWritable first. The only shared
 * state is LOCK, which fileRenameSync holds while it picks a free name.
 */
package com.zennolix.photoprivacy.common.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.common.AndroidVersion;
import com.zennolix.photoprivacy.common.io.IoUtils;
import com.zennolix.photoprivacy.common.log.AppLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtil {
    /**
     * Monitor that fileRenameSync holds while it searches for an unused file name. Other code can
     * synchronize on it to take part in the same lock.
     */
    public static final Object LOCK = new Object();

    private static final String TAG = "CommonFileUtil";
    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, always
     * 32 characters. Any exception gives null instead, including the NullPointerException from a
     * null input.
     */
    public static String MD5_SHA(String info) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            byte[] btInput = info.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < md.length; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to an int, so ">>> 4" alone would leave high bits set;
                // the "& 0xf" keeps just the top nibble. For example, byte 0xA3 gives 'a' from
                // this line and '3' from the next, so "a3".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 为指定的Intent添加 读取/写入 的FLAG
     */
    public static void addFlagToIntent(Intent intent, int flag) {
        // On Android N and later, the read and write URI grant flags are always added. Passing -1
        // as flag means no extra flag.
        if (AndroidVersion.isOverAndroidN()) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        if (flag != -1) {
            intent.addFlags(flag);
        }
    }

    /**
     * 计算文件夹大小
     */
    public static long calculateFolderSize(@NonNull String folderPath) {
        File folder = new File(folderPath);
        File[] children = folder.listFiles();
        if (children == null) {
            return 0L;
        }
        long totalSize = 0L;
        for (File file : children) {
            if (file.isFile()) {
                totalSize += file.length();
            }
        }
        return totalSize;
    }

    /**
     * 如果fileName非法，将fileName中的非法字符‘_’掉
     */
    public static String changeFileNameIfIsInvalid(String fileName, boolean newInvalidFileName) {
        if (fileName == null) {
            return "";
        }
        if (isFileNameTooLong(fileName)) {
            fileName = cutFileName(fileName, newInvalidFileName);
        }
        // 文件名可能包含空格，空格也视为非法
        if (!isValidFileName(fileName)) {
            fileName = replaceInValidChars(fileName);
        }
        return fileName;
    }

    /**
     * Null paths return false at once. Otherwise the String paths are wrapped in File and handed
     * to the File overload, which does the copy and the media scan.
     */
    public static boolean copyFile(Context context, String fromFile, String toFile) {
        if (fromFile == null) {
            return false;
        }
        if (toFile == null) {
            return false;
        }

        return copyFile(context, new File((fromFile)), new File(toFile));
    }

    /**
     * copy一下文件到另外一个文件夹里
     */
    public static boolean copyFileToFolder(Context context, String fromFilePath, String toFolder) {
        if (TextUtils.isEmpty(toFolder)) {
            if (AppLogger.debugEnabled)
                AppLogger.debug(TAG, "{SOME_INPUT_UNLL}");
            return false;
        }
        boolean reSult = false;
        File toFloderFile = new File(toFolder);
        if (!toFloderFile.exists()) {
            if (AppLogger.debugEnabled)
                AppLogger.debug(TAG, "{toFolderFile is not exists}");
            return false;
        }
        File fromFile = new File(fromFilePath);
        // The substring keeps the leading '/', so "/sdcard/a/pic.jpg" gives "/pic.jpg". File then
        // joins it under the target folder.
        String runtimeFileName = fromFilePath.substring(fromFilePath
                .lastIndexOf("/"));
        File deFile = new File(toFloderFile, runtimeFileName);
        if (!deFile.exists()) {
            try {
                if (fromFile.isDirectory()) {
                    File folderFile = new File(toFloderFile, fromFile.getName());
                    FileOps.forceMkdir(folderFile);
                    FileOps.copyDirectory(fromFile, folderFile);
                } else {
                    FileOps.copyFileToDirectory(fromFile, toFloderFile);
                    MediaScanner.scanning(context, new String[]{deFile.getAbsolutePath()});
                }
                reSult = true;
            } catch (Exception e) {
                if (AppLogger.debugEnabled)
                    AppLogger.debug(TAG, "No space left on device");
                return false;
            }
            if (AppLogger.debugEnabled)
                AppLogger.debug(TAG, "{copy file success , pls check sdcard! }");
        } else {
            if (AppLogger.debugEnabled)
                AppLogger.debug(TAG, "{not can cover,deFile is exists}");
            reSult = false;
        }
        return reSult;
    }

    /**
     * An empty parent path falls back to the external storage root. The folder name is joined with
     * '/' and passed to the single-path overload.
     */
    public static boolean createNewFolder(String topFoldPath, String folerName) {
        if (TextUtils.isEmpty(folerName)) {
            return false;
        }
        String realTopFolderPath = TextUtils.isEmpty(topFoldPath) ? Environment
                .getExternalStorageDirectory().getAbsolutePath() : topFoldPath;
        String newFolerPath = realTopFolderPath + "/" + folerName;
        return createNewFolder(newFolerPath);
    }

    /**
     * 如果文件名过长对文件名进行切割
     */
    private static String cutFileName(@NonNull String fileName, boolean isIncludeExtension) {
        String extension = isIncludeExtension ? getExtension(fileName) : "";
        fileName = fileName.substring(0, fileName.length() - extension.length());
        // 保留前(210 - 扩展名长度)个字节，再去掉最后一个字符
        int cutBytesCount = 210 - extension.getBytes().length;
        byte[] nameBytes = fileName.getBytes();
        StringBuilder sb = new StringBuilder(new String(nameBytes, 0, cutBytesCount));
        sb.deleteCharAt(sb.length() - 1);
        sb.append("...");
        sb.append(extension);
        return sb.toString();
    }

    /**
     * Returns true whenever no exception escapes deleteRecursive. The boolean results of
     * File.delete are not looked at, so true does not prove that every entry is gone.
     */
    public static boolean deleteFile(String fileName) {
        try {
            deleteRecursive(new File(fileName));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Children are deleted before their parent, because File.delete only removes a directory once
     * it is empty.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] file = fileOrDirectory.listFiles();
            if (file != null) {
                for (File child : file) {
                    deleteRecursive(child);
                }
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * 文件夹名称 重命名
     */
    public static String dirRename(String filePath) {
        String resultPath = filePath;
        File file = new File(resultPath);
        int count = 1;
        while (file.exists()) {
            resultPath = filePath + "-" + count++;
            file = new File(resultPath);
        }
        return resultPath;
    }

    /**
     * Keeps the parent directory and the extension and replaces the name with "renamed_" plus a
     * timestamp. For example, "/a/b/x.jpg" becomes "/a/b/renamed_<timestamp>.jpg".
     */
    public static String fileNameBadAndNeedChange(String oldFilePath) {
        String parentDir = getParentDirByAbsolutePath(oldFilePath);
        String extent = getExtension(oldFilePath);
        String filename = String.format("renamed_%s", DateUtils.getDate(System.currentTimeMillis(), "yyyyMMddkkmmss"));
        return String.format("%s/%s%s", parentDir, filename, extent);
    }

    /**
     * Inserts "-" and the digits of System.nanoTime() from index 8 onward before the extension.
     * For example, "/a/pic.jpg" becomes "/a/pic-<digits>.jpg". Repeated calls usually give
     * different names, but uniqueness is not checked here.
     */
    public static String fileRename(String orign) {
        String extent = getExtension(orign);
        return orign.substring(0, orign.length() - extent.length()) + "-" + String.valueOf(System.nanoTime()).substring(8) + extent;
    }

    /**
     * Only the file-name part of orignFileName is used. If the name is taken under targetPath,
     * fileRename is applied again and again until a path that does not exist is found. The
     * returned File is not created.
     */
    public static File fileRenameSync(String targetPath, String orignFileName) {
        synchronized (LOCK) {
            orignFileName = FileUtil.getFileNameByAbsolutePath(orignFileName);
            File targetFile = new File(targetPath, orignFileName);
            if (targetFile.exists()) {
                do {
                    String tempFilePath = FileUtil.fileRename(targetFile.getAbsolutePath());
                    targetFile = new File(tempFilePath);
                } while (targetFile.exists());
                return targetFile;
            } else {
                return targetFile;
            }
        }
    }

    /**
     * Finds a name where neither the base path nor the base path plus the extra suffix exists. For
     * example, with ".tmp" and an existing "a.jpg", it tries "a-1.jpg", "a-2.jpg", and so on, then
     * returns e.g. "a-1.jpg.tmp".
     */
    public static String fileTempRename(String orign, String extent) {
        String ext = getExtension(orign);
        String filename = orign.substring(0, orign.length() - ext.length());
        int count = 1;
        while (new File(orign).exists() || new File(orign + extent).exists()) {
            orign = filename + "-" + count++ + ext;
        }

        return orign + extent;
    }

    /**
     * 获取文件的扩展名，如abc.xml扩展名为.xml
     */
    public static String getExtension(String filename) {
        if (filename == null || filename.isEmpty()) {
            return "";
        }
        // Takes everything from the last '.' onward, including the dot. A name with no dot gives
        // "", and ".hidden" gives the whole name.
        int index = filename.lastIndexOf(".");
        if (index >= 0) {
            return filename.substring(index);
        }
        return "";
    }

    /**
     * Asks MimeTypes first, then the platform MimeTypeMap using the URL-style extension. If both
     * give nothing, it looks up the raw text after the last '.'. The result can still be null for
     * an unknown extension; it is "" only when the path is empty and nothing was found.
     */
    public static String getFileMimeType(String path) {
        String type = null;
        type = MimeTypes.getMimeType(path);
        if (TextUtils.isEmpty(type)) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        }
        if (AppLogger.debugEnabled)
            AppLogger.debug(TAG, "isVideoFile type=" + type + ",path=" + path);

        if (type == null) {
            if (!TextUtils.isEmpty(path)) {
                String extension = path.substring(path.lastIndexOf(".") + 1);
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                // "f4v" and "flv" fall back to "video/x-flv" when the platform map has no entry
                // for them.
                if (TextUtils.equals("f4v", extension) || TextUtils.equals("flv", extension)) {
                    if (type == null) {
                        type = "video/x-flv";
                    }
                }
                if (AppLogger.debugEnabled)
                    AppLogger.debug(TAG, "isVideoFile type 2=" + type + ",format=" + extension);
            } else {
                type = "";
            }
        }
        return type;
    }

    /**
     * 从文件绝对路径中获取文件名，如：abc.xml
     */
    public static String getFileNameByAbsolutePath(String fileAbsName) {
        if (TextUtils.isEmpty(fileAbsName)) {
            return "";
        }
        String filename = fileAbsName;
        int index = fileAbsName.lastIndexOf(File.separator);
        if (index >= 0) {
            filename = fileAbsName.substring(index + 1);
        }
        return filename;
    }

    /**
     * Cuts the path after the last separator, then strips the extension and any trailing "-digits"
     * groups through getNameNoExtension. For example, "/a/scan-12.png" gives "scan".
     */
    public static String getFileNameByAbsolutePathNoSuffix(String fileAbsName) {
        if (TextUtils.isEmpty(fileAbsName)) {
            return "";
        }
        String filename = fileAbsName;
        int index = fileAbsName.lastIndexOf(File.separator);
        if (index >= 0) {
            filename = fileAbsName.substring(index + 1);
        }
        return getNameNoExtension(filename);
    }

    /**
     * Looks up the MediaStore image row whose stored file path equals filePath and builds its
     * content URI from the _ID column. A null cursor yields a URI with id 0. A query with no
     * matching row makes the column read fail, and the catch turns that into null.
     */
    public static Uri getImageUriFromPath(String filePath, Context context) {
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String where = "(" + MediaStore.Images.Media.DATA + "=?)";
            String[] projection = {MediaStore.Images.Media._ID};
            cursor = cr.query(baseUri, projection, where, new String[]{filePath}, null);

            int imageId = 0;
            if (cursor != null) {
                cursor.moveToFirst();
                imageId = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Images.Media._ID));
                cursor.close();
            }
            return ContentUris.withAppendedId(baseUri, imageId);
        } catch (Throwable e2) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;

    }

    /**
     * 获取没有扩展名的文件名，如abc.xml的没有扩展名的文件名为abc
     */
    public static String getNameNoExtension(String filename) {
        if (filename == null || filename.isEmpty()) {
            return "";
        }
        int index;
        String extension = getExtension(filename);
        // The extension is matched literally at the end of the name. Trailing
        // "-digits" groups before the extension are stripped too: "photo-1-2.jpg" gives "photo".
        // With no extension the pattern is just "(-[0-9]*)*$", which always finds a (possibly
        // empty) match.
        String regex = "(-[0-9]*)*" + Pattern.quote(extension) + "$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(filename);
        if (matcher.find()) {
            filename = filename.replaceAll(regex, "");
        } else {
            index = filename.lastIndexOf(".");
            if (index >= 0) {
                filename = filename.substring(0, index);
            }
        }
        return filename;
    }

    /**
     * 从文件绝对路径中获取父路径，如：/sdcard/mystore/store.xml，父路径为/sdcard/mystore
     */
    public static String getParentDirByAbsolutePath(String fileAbsName) {
        if (TextUtils.isEmpty(fileAbsName)) {
            return File.separator;
        }
        String parent = fileAbsName;
        int index = fileAbsName.lastIndexOf(File.separator);
        if (index >= 0) {
            parent = fileAbsName.substring(0, index);
        }
        return parent;
    }

    /**
     * Like fileTempRename, but keeps a two-level extension in place. For example, "clip.part.mp4"
     * with ".tmp" tries "clip-1.part.mp4", then "clip-2.part.mp4", and so on. Any exception gives
     * null.
     */
    private static String getPartnerFileName(String orign, String extent) {
        try {
            if (AppLogger.debugEnabled)
                AppLogger.debug(TAG, "fileTempRename path :" + orign);
            String ext = getExtension(orign);
            if (AppLogger.debugEnabled)
                AppLogger.debug(TAG, "fileTempRename ext :" + ext);
            String secondExt = getSecondExtension(orign);
            if (AppLogger.debugEnabled)
                AppLogger.debug(TAG, "fileTempRename secondExtension :"
                        + secondExt);
            String filename = orign.substring(0, orign.length() - ext.length()
                    - secondExt.length());
            int count = 1;
            while (new File(orign).exists()
                    || new File(orign + extent).exists()) {
                orign = filename + "-" + count++ + secondExt + ext;
            }
            return orign + extent;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 从文件绝对路径中获取最后一级路径（含分隔符），如：/sdcard/mystore/store.xml 得到 /store.xml
     */
    public static String getRelativePathForParent(String fileAbsName) {
        if (TextUtils.isEmpty(fileAbsName)) {
            return "";
        }
        String filename = fileAbsName;
        int index = fileAbsName.lastIndexOf(File.separator);
        if (index >= 0) {
            filename = fileAbsName.substring(index);
        }
        return filename;
    }

    /**
     * 获取文件的2级扩展名，如abc.xml.png扩展名为.xml
     */
    public static String getSecondExtension(String filename) {
        if (filename == null || filename.isEmpty()) {
            return "";
        }
        int index = filename.lastIndexOf(".");
        if (index >= 0) {
            String secondName = filename.substring(0, index);
            index = secondName.lastIndexOf(".");
            if (index >= 0) {
                return secondName.substring(index);
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * Same lookup as getImageUriFromPath, but against the MediaStore video table. A null cursor
     * gives id 0, and a missing row gives null.
     */
    public static Uri getVideoUriFromPath(String filePath, Context context) {
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String where = "(" + MediaStore.Video.Media.DATA + "=?)";
            String[] projection = {MediaStore.Video.Media._ID};
            cursor = cr.query(baseUri, projection, where, new String[]{filePath}, null);

            int imageId = 0;
            if (cursor != null) {
                cursor.moveToFirst();
                imageId = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Video.Media._ID));
                cursor.close();
            }
            return ContentUris.withAppendedId(baseUri, imageId);
        } catch (Throwable e2) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;

    }

    /**
     * Probes a folder by creating a uniquely named "xl_<millis>.lock" file and deleting it again.
     * Any failure or exception while creating it means false.
     */
    public static boolean isFileCanWrite(String folderPath) {
        try {
            File lockFile = new File(folderPath, "xl_" + System.currentTimeMillis() + ".lock");
            lockFile.createNewFile();
            if (lockFile.exists()) {
                lockFile.delete();
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    public static boolean isFileNameTooLong(String fileName) {
        // The length is measured in bytes of the platform default charset, not in characters. On
        // Android that charset is UTF-8, so 71 CJK characters (213 bytes) already count as too
        // long.
        return fileName != null && fileName.getBytes().length > 210;
    }

    /**
     * 判断文件是不是link
     */
    public static boolean isSymlink(File file) throws IOException {
        if (file == null) {
            throw new NullPointerException("File must not be null");
        }
        File fileInCanonicalDir;
        if (file.getParentFile() == null) {
            fileInCanonicalDir = file;
        } else {
            File canonicalDir = file.getParentFile().getCanonicalFile();
            fileInCanonicalDir = new File(canonicalDir, file.getName());
        }
        return !fileInCanonicalDir.getCanonicalFile().equals(fileInCanonicalDir.getAbsoluteFile());
    }

    /**
     * 判断文件名是否合法，文件名中可能包含空格，空格也视为非法
     */
    public static boolean isValidFileName(String filename) {
        // The first character may not be whitespace or one of \ / : * ? " < > |. Later characters
        // may include plain spaces, and the last character also may not be a dot. The pattern
        // needs at least two characters, so a one-letter name does not match.
        return filename != null && filename.matches("[^\\s\\\\/:*?\"<>|](\\x20|[^\\s\\\\/:*?\"<>|])*[^\\s\\\\/:*?\"<>|.]$");

    }

    /**
     * 判断文件是否是视频文件
     */
    public static boolean isVideoFile(String path) {
        String type = null;
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(path));
        if (AppLogger.debugEnabled)
            AppLogger.debug(TAG, "isVideoFile type=" + type);
        // 获取不到mimeType时，用最后一个'.'之后的后缀再判断一次
        if (type == null) {
            String extension = path.substring(path.lastIndexOf(".") + 1);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (AppLogger.debugEnabled)
                AppLogger.debug(TAG, "isVideoFile type 2=" + type + ",format=" + extension);
        }
        return (type != null && type.startsWith("video/"));
    }

    /**
     * 判断文件是否可写
     */
    public static boolean isWritable(File file) {
        boolean isExists = file.exists();
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignore) {
                }
            }
        }
        boolean isWritable = file.canWrite();
        if (!isExists) {
            file.delete();
        }
        return isWritable;
    }

    /**
     * 罗列文件夹下面的所有文件路径
     */
    public static String[] listFile(File folder) {
        String path = folder.getAbsolutePath();
        String[] fileList = folder.list();
        if (fileList == null) {
            return new String[0];
        }
        String[] files = new String[fileList.length];
        for (int i = 0; i < fileList.length; i++) {
            files[i] = path + "/" + fileList[i];
        }
        return files;
    }

    /**
     * Null paths return false at once. Otherwise the call goes to the File overload, which tries a
     * rename before copying.
     */
    public static boolean moveFile(Context context, String fromFile, String toFile) {
        if (fromFile == null) {
            return false;
        }
        if (toFile == null) {
            return false;
        }
        return moveFile(context, new File((fromFile)), new File(toFile));
    }

    /**
     * The source is deleted, recursively, only after copyFileToFolder reports success, so a failed
     * copy leaves the source intact.
     */
    public static boolean moveFileToFolder(Context context, String fromFile, String toFolder) {
        boolean result = copyFileToFolder(context, fromFile, toFolder);
        if (result) {
            deleteFile(fromFile);
        }
        return result;
    }

    /**
     * Decodes as UTF-8. readLine drops line terminators, so "a\nb" comes back as "ab". Closing the
     * reader also closes the given stream.
     */
    public static String readString(InputStream stream) throws IOException {
        StringBuilder buf = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(stream, Charset.forName("utf-8")));
            String temp;
            while ((temp = reader.readLine()) != null) {
                buf.append(temp);
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return buf.toString();
    }

    /**
     * 重命名
     */
    public static boolean renameFile(String topFoldPath, String folerName, String rename) {
        if (TextUtils.isEmpty(folerName) || TextUtils.isEmpty(rename)) {
            return false;
        }
        String realTopFolderPath = TextUtils.isEmpty(topFoldPath) ? Environment
                .getExternalStorageDirectory().getAbsolutePath() : topFoldPath;

        String oldFolerPath = realTopFolderPath + "/" + folerName;

        return renameFile(oldFolerPath, rename, true);
    }

    private static String replaceInValidChars(@NonNull String fileName) {
        return INVALID_FILE_NAME_CHARS.matcher(fileName).replaceAll("_");
    }

    public static boolean saveBitmapToDisk(String filePath, Bitmap bitmap) {
        return saveBitmapToDisk(filePath, bitmap, 100);
    }

    /**
     * Parent directories are created as needed. createNewFile returns false for an existing file,
     * so this never overwrites. Any exception gives false.
     */
    public static boolean saveBytesToDisk(String path, byte[] bytes) {
        FileOutputStream stream = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.createNewFile()) {
                return false;
            }
            stream = new FileOutputStream(file, false);
            stream.write(bytes);
            stream.flush();
            return true;
        } catch (Exception ignore) {
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Writes the string as UTF-8 and closes the writer, which also closes the caller's stream.
     */
    public static void saveString(String s, OutputStream stream) throws IOException {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(stream, "utf-8"));
            writer.append(s);
            writer.flush();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * The source is opened before the writability check, so a missing source fails right away.
     * isWritable may briefly create and remove the target. Data moves in 1 KB chunks. The finally
     * block hands the target path to the media scanner whether or not the copy worked.
     */
    public static boolean copyFile(Context context, File fromFile, File toFile) {
        InputStream from = null;
        OutputStream to = null;
        try {
            from = new FileInputStream(fromFile);
            if (!isWritable(toFile)) {
                return false;
            }
            to = new FileOutputStream(toFile);
            byte[] buf = new byte[1024];
            int i;
            while ((i = from.read(buf)) != -1) {
                to.write(buf, 0, i);
            }
            to.flush();
            return true;
        } catch (Exception e) {
            if (AppLogger.debugEnabled) {
                AppLogger.error(TAG, "Error when copying file from " + fromFile.getAbsolutePath() + " to "
                        + toFile.getAbsolutePath() + e);
            }
        } finally {
            IoUtils.closeQuietly(from);
            IoUtils.closeQuietly(to);
            MediaScanner.scanning(context, new String[]{toFile.getAbsolutePath()});
        }
        return false;
    }

    /**
     * A direct rename is tried first. If it fails, directories are rebuilt under the target: each
     * regular file is copied and then deleted, and each subdirectory is moved recursively. A
     * single file goes through copyFile and is deleted only when the copy succeeds.
     */
    public static boolean moveFile(Context context, File fromFile, File toFile) {
        if (AppLogger.debugEnabled) {
            AppLogger.debug("common_file", "==getAbsolutePath=" + fromFile.getAbsolutePath() + "--canWrite=" + fromFile.canWrite() +
                    "--target-getAbsolutePath=" + toFile.getAbsolutePath() + "-target-canWrite" + toFile.canWrite());
        }
        if (fromFile.renameTo(toFile)) {
            return true;
        }
        if (fromFile.isDirectory()) {
            File[] files = fromFile.listFiles();
            if (files == null) {
                return false;
            }
            boolean isSuccess = true;
            toFile.mkdirs();
            for (File file : files) {
                if (file.isFile()) {
                    boolean isCopied = copyFile(context, file, new File(toFile, file.getName()));
                    if (isCopied) {
                        file.delete();
                    }
                    isSuccess &= isCopied;
                } else if (file.isDirectory()) {
                    isSuccess &= moveFile(context, file, new File(toFile, file.getName()));
                }
            }
            // False if any file copy or subdirectory move at this level failed. The emptied
            // source directory itself is left in place.
            return isSuccess;
        } else if (fromFile.isFile()) {
            boolean isSuccess = copyFile(context, fromFile, toFile);
            if (isSuccess) {
                fromFile.delete();
            }
            return isSuccess;
        }
        return false;
    }

    /**
     * Always writes PNG. PNG is lossless, so the quality value has no effect on the output.
     */
    public static boolean saveBitmapToDisk(String filePath, Bitmap bitmap, int quality) {
        return saveBitmapToDisk(filePath, bitmap, Bitmap.CompressFormat.PNG, quality);
    }

    /**
     * Missing parent directories are created first. If compress reports failure, it is turned into
     * an IOException, so the catch closes the stream and removes the partly written file before
     * returning false.
     */
    public static boolean saveBitmapToDisk(String filePath, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        File tempFile = new File(filePath);

        if (tempFile.getParentFile() != null && !tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }

        FileOutputStream tempOut = null;
        try {
            tempFile.createNewFile();
            tempOut = new FileOutputStream(tempFile);
            if (!bitmap.compress(format, quality, tempOut)) {
                throw new IOException("Bitmap compress failed");
            }
            tempOut.flush();
            return true;
        } catch (Exception e) {
            IoUtils.closeQuietly(tempOut);
            deleteFile(tempFile.getAbsolutePath());
            return false;
        } finally {
            IoUtils.closeQuietly(tempOut);
        }

    }

    /**
     * Matches any whitespace and each of \ / : * ? " < > |. replaceInValidChars turns every match
     * into '_'.
     */
    public static final Pattern INVALID_FILE_NAME_CHARS = Pattern
            .compile("[\\s\\\\/:*?\"<>|]");

    /**
     * An existing path returns false even if it is a folder. Otherwise the result is that of
     * mkdirs, which also creates missing parents.
     */
    public static boolean createNewFolder(String newFolderPath) {
        if (TextUtils.isEmpty(newFolderPath)) {
            return false;
        }
        File folder = new File(newFolderPath);
        if (folder.exists()) {
            if (AppLogger.debugEnabled) {
                AppLogger.debug(TAG, "dir is exists----");
            }
            return false;
        } else {
            return folder.mkdirs();
        }
    }

    /**
     * 重命名文件
     *
     * @param fileFolderPath 指定的文件路径
     * @param newName        新文件名
     * @param autoDelete     重命名成功后是否删除原路径
     */
    private static boolean renameFile(String fileFolderPath, String newName, boolean autoDelete) {
        if (AppLogger.debugEnabled)
            AppLogger.debug(TAG, "oldfile=" + fileFolderPath + "---newFilename=" + newName);
        if (TextUtils.isEmpty(fileFolderPath) || TextUtils.isEmpty(newName)) {
            return false;
        }
        File oldFile = new File(fileFolderPath);
        if (!oldFile.exists()) {
            return false;
        }
        if (!oldFile.canRead()) {
            return false;
        }

        String newFilePath = oldFile.getParent() + File.separator + newName;
        File newFile = new File(newFilePath);
        if (newFile.exists()) {
            return false;
        }
        boolean isSuccess = oldFile.renameTo(newFile);
        if (isSuccess && autoDelete) {
            deleteFile(fileFolderPath);
        }
        if (AppLogger.debugEnabled) {
            AppLogger.debug(TAG, "oldfile=" + fileFolderPath + "---result=" + isSuccess);
        }
        return isSuccess;
    }

    /**
     * Returns the result of File.renameTo, and false if it throws.
     */
    public static boolean renameFile(File fromFile, File toFile) {
        try {
            return fromFile.renameTo(toFile);
        } catch (Exception ignore) {
        }
        return false;
    }
}
