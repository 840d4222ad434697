/*
 * Keeps a device ID, made of a random UUID, an underscore and the yyyyMMdd date, in preferences.
 * When storage permission is granted, the ID is also mirrored in a hidden .xl_did file at the root
 * of external storage, so either copy can restore the other. loadUserDeviceIdIfNeed is the entry
 * point. With permission it reconciles the preference value and the file under an atomic flag.
 * Without permission it only creates a preference ID when neither copy exists. The file's
 * last-modified time is stored in preferences and compared to detect a file changed since it was
 * last recorded.
 */
package com.zennolix.photoprivacy;

import android.os.Environment;
import android.text.TextUtils;

import com.zennolix.photoprivacy.common.io.IoUtils;
import com.zennolix.photoprivacy.common.utils.DateUtils;
import com.zennolix.photoprivacy.common.utils.FileUtil;
import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.permission.PermissionChecker;

import java.io.File;
import java.io.FileInputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceIdManager {

    private DeviceIdManager() {
    }

    /**
     * Taken with compareAndSet in loadUserDeviceIdIfNeed. A caller that finds the flag already set
     * skips reconciliation rather than waiting for it.
     */
    public static final AtomicBoolean generatingFlag = new AtomicBoolean(false);

    /**
     * 效验did是否合法
     *
     * @param did did
     * @return 是否合法did
     */
    private static boolean checkDidValid(String did) {
        if (TextUtils.isEmpty(did)) {
            return false;
        }
        // Rejects IDs holding the Unicode replacement character, which appears when file bytes do
        // not decode cleanly.
        if (did.contains("\ufffd")) {
            return false;
        }
        // A valid ID splits on underscores into at least two parts. The last part must be 8
        // characters and the first 36 or 45. For example, a generated UUID_yyyyMMdd value gives a
        // 36-character first part and an 8-character date.
        String[] items = did.split("_");
        if (items.length < 2) {
            return false;
        }
        String timeStamp = items[items.length - 1];
        if (timeStamp.length() != 8) {
            return false;
        }
        String uuid = items[0];
        return uuid.length() == 45 || uuid.length() == 36;
    }

    private static void checkXdidPath(File file) {
        // A directory at the ID path would stop the file from being written, so it is removed
        // before a new ID is saved.
        if (file.exists() && file.isDirectory()) {
            FileUtil.deleteFile(file.getAbsolutePath());
        }
    }

    private static boolean didFileChanged(File file) {
        long sdDidCreateTime = PreferenceFacade.getInstance().getLong("x_did_file_create_time", -1);
        long fileDidCreateTime = file.lastModified();
        // File returns 0 for a missing file, and that always counts as changed. Any mismatch with
        // the recorded time also counts, including the default of -1 when no time was ever
        // recorded.
        return fileDidCreateTime == 0 || fileDidCreateTime != sdDidCreateTime;
    }

    private static String generateXid() {
        return UUID.randomUUID().toString() + "_" + DateUtils.getDate(System.currentTimeMillis(), "yyyyMMdd");
    }

    public static String getFromPref() {
        return PreferenceFacade.getInstance().getString("xl_did", "");
    }

    private static synchronized void loadDeviceIdSyncInternal() {
        String spdid = getFromPref();
        if (AppLog.isDebugEnabled) {
            AppLog.debug("GetXid", "shareP saved did:" + spdid);
        }
        File currentSavePath = xDidFile();
        if (AppLog.isDebugEnabled) {
            AppLog.debug("GetXid", "choose save path:" + currentSavePath.getAbsolutePath());
        }
        // The time is recorded only when none exists yet, so an existing file is not reported as
        // changed on the very first run.
        recordDidFileIfNeed(currentSavePath);
        if (!didFileChanged(currentSavePath) && checkDidValid(spdid)) {
            if (AppLog.isDebugEnabled) {
                AppLog.debug("GetXid", "do nothing");
            }
        } else {
            //try read file
            String fileDid = readXidFromFile(currentSavePath);
            if (AppLog.isDebugEnabled) {
                AppLog.debug("GetXid", "file saved did:" + fileDid);
            }
            // When reconciling, a valid file ID wins and overwrites the preference value.
            // Otherwise a valid preference ID is written to the file. A new ID is generated only
            // when both copies are invalid.
            if (checkDidValid(fileDid)) {
                if (!TextUtils.equals(spdid, fileDid)) {
                    saveToPref(fileDid);
                    if (AppLog.isDebugEnabled) {
                        AppLog.debug("GetXid", "spdid != fileDid,save file did to sp");
                    }
                } else {
                    if (AppLog.isDebugEnabled) {
                        AppLog.debug("GetXid", "spdid == fileDid,do nothing");
                    }
                }
                // Recording the file time here makes needReloadDid return false until the file
                // changes again.
                recordDidFileTimeFocus(currentSavePath);
            } else {
                if (checkDidValid(spdid)) {
                    saveXidToFile(currentSavePath, spdid);
                    if (AppLog.isDebugEnabled) {
                        AppLog.debug("GetXid", "fileDid is invalid,save sp did to file");
                    }
                } else {
                    checkXdidPath(currentSavePath);
                    spdid = generateXid();
                    if (AppLog.isDebugEnabled) {
                        AppLog.debug("GetXid", "generate new did:" + spdid);
                    }
                    saveToPref(spdid);
                    saveXidToFile(currentSavePath, spdid);
                    if (AppLog.isDebugEnabled) {
                        AppLog.debug("GetXid", "save new did to file and sp");
                    }
                }
            }
        }
    }

    public static void loadUserDeviceIdIfNeed() {
        //只有在读写权限被授予时才读写存储卡上的did文件
        boolean hasPermission = PermissionChecker.hasReadWritePermission();
        if (hasPermission) {
            boolean needReload = needReloadDid();
            if (needReload) {
                if (AppLog.isDebugEnabled) {
                    AppLog.error("GetXid", "isGeneratingID=" + generatingFlag.get());
                }
                if (generatingFlag.compareAndSet(false, true)) {
                    try {
                        // Permission is checked again after taking the flag, because it can change
                        // between the first check and this point.
                        if (PermissionChecker.hasReadWritePermission()) {
                            loadDeviceIdSyncInternal();
                        } else {
                            throw new Exception("no permission");
                        }
                    } catch (Throwable t) {
                        if (AppLog.isDebugEnabled) {
                            AppLog.errorWithThrowable("GetXid", "load device id failed", t);
                        }
                    } finally {
                        generatingFlag.set(false);
                    }
                }
            } else {
                if (AppLog.isDebugEnabled) {
                    AppLog.error("GetXid", "no need reload did");
                }
            }
        } else {
            //没有权限时，若sp中没有合法did且did文件不存在，则生成新的did保存到sp
            boolean noPrefDid = !checkDidValid(getFromPref());
            // If the file exists but is unreadable without permission, no preference ID is
            // created, and the ID stays empty until a later call runs with permission.
            boolean noFileDid = !xDidFile().exists();
            if (noPrefDid && noFileDid) {
                saveToPref(generateXid());
            }
        }
    }

    private static boolean needReloadDid() {
        if (!PermissionChecker.hasReadWritePermission()) {
            return false;
        }
        String savedDid = getFromPref();
        //当前shareP里保存的did不合法
        if (!checkDidValid(savedDid)) {
            return true;
        }
        File currentPath = xDidFile();
        return didFileChanged(currentPath);
    }

    private static String readXidFromFile(File file) {
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(file);
            // Reads at most 300 bytes in a single read call; a generated ID is 45 bytes. For an
            // empty file, read returns -1, the String constructor throws, and the method returns
            // an empty string.
            int length = 300;

            byte[] buff = new byte[length];
            int reads = fin.read(buff, 0, length);
            return new String(buff, 0, reads);
        } catch (Throwable ignore) {
            if (AppLog.isDebugEnabled) {
                AppLog.error("GetXid", "read from file x_did failed:" + ignore);
            }
        } finally {
            IoUtils.closeQuietly(fin);
        }
        return "";
    }

    private static void recordDidFileIfNeed(File file) {
        if (!PreferenceFacade.getInstance().contains("x_did_file_create_time")) {
            PreferenceFacade.getInstance().putLong("x_did_file_create_time", file.lastModified());
        }
    }

    private static void recordDidFileTimeFocus(File file) {
        PreferenceFacade.getInstance().putLong("x_did_file_create_time", file.lastModified());
    }

    private static void saveToPref(String id) {
        PreferenceFacade.getInstance().putString("xl_did", id);
    }

    private static void saveXidToFile(File file, String id) {
        if (AppLog.isDebugEnabled) {
            AppLog.error("GetXid", "saveXidToFile device_id=" + id);
        }
        try {
            byte[] bytes = id.getBytes();
            boolean write = FileUtil.saveBytesToDisk(file.getAbsolutePath(), bytes);
            recordDidFileTimeFocus(file);
            if (AppLog.isDebugEnabled) {
                AppLog.error("GetXid", "saveXidToFile success:" + write);
            }
        } catch (Throwable t) {
            if (AppLog.isDebugEnabled) {
                AppLog.errorWithThrowable("GetXid", "saveXidToFile failed=", t);
            }
        }
    }

    private static File xDidFile() {
        return new File(Environment.getExternalStorageDirectory(), ".xl_did");
    }
}
