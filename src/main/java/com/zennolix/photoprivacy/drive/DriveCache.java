package com.zennolix.photoprivacy.drive;

import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.log.AppLog;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static accessors over PreferenceStore for drive settings, timestamps and the auth token. Each
 * getter's default applies until its key is first written.
 */
public class DriveCache {

    private static final String XL_DRIVE_SYNC_TIME = "xl_drive_sync_time";
    private static final String XL_DRIVE_SYNC_STORAGE_TIME = "xl_drive_sync_storage_time";
    private static final String XL_DRIVE_DELETE_TIME = "xl_drive_delete_time";
    private static final String XL_DRIVE_DOWNLOADING_INFO = "xl_drive_downloading_info";
    private static final String XL_DRIVE_ONLY_WIFI_SYNC_SWITCH = "xl_drive_only_wifi_sync_switch";
    private static final String XL_DRIVE_AUTO_DOWN_SWITCH = "xl_drive_auto_down_switch";
    private static final String XL_DRIVE_TOKEN = "xl_drive_token";
    private static final String XL_DRIVE_STORAGE_QUOTA = "xl_drive_storage_quota_new";

    private static final String XL_SYNC_TASK_INTERVAL_MINS = "xl_sync_task_interval_mins";
    private static final String XL_DELETE_TASK_INTERVAL_MINS = "xl_delete_task_interval_mins";

    private static final String XL_BOX_FILES_CHANGED = "xl_box_files_changed";

    private static final String XL_BOX_FILES_RESTORED = "xl_box_files_restored";

    /**
     * Writes an empty string, the same value as the getter's default, so a cleared token reads the
     * same as one never saved.
     */
    public static void cleanTokenWhenLogoutOr4xx() {
        PreferenceFacade.getInstance().putString(XL_DRIVE_TOKEN, "");
    }

    public static void saveAuthToken(String auth) {
        PreferenceFacade.getInstance().putString(XL_DRIVE_TOKEN, auth);
    }

    public static String getSaveAuthToken() {
        return PreferenceFacade.getInstance().getString(XL_DRIVE_TOKEN, "");
    }

    public static Flowable<String> getSaveAuthTokenFlow() {
        return PreferenceFacade.getInstance().getStringFlow(XL_DRIVE_TOKEN, "");
    }

    /**
     * Only one record is kept. Each call replaces the previous fileId/downloadUrl pair.
     */
    public static void saveDownloadingInfo(String fileId, String downloadUrl) {
        Map<String, String> value = new HashMap<>();
        value.put("fileId", fileId);
        value.put("downloadUrl", downloadUrl);
        PreferenceFacade.getInstance().putString(XL_DRIVE_DOWNLOADING_INFO, GsonProvider.getGson().toJson(value));
    }

    /**
     * Returns null when parsing throws. Callers must handle null, and also a map that lacks either
     * key.
     */
    public static Map<String, String> getDownloadingInfo() {
        try {
            return GsonProvider.getGson().fromJson(
                    PreferenceFacade.getInstance().getString(XL_DRIVE_DOWNLOADING_INFO, ""),
                    new TypeToken<Map<String, String>>() {
                    }.getType()
            );
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * A null map or an absent key leaves the stored value unchanged. A key that is present with a
     * null value is logged but not saved.
     */
    public static void saveSyncIntervalTime(Map<String, Integer> intervalTimeMap) {
        if (intervalTimeMap != null) {
            if (intervalTimeMap.containsKey("sync_task_interval")) {
                Integer syncTimeMinutes = intervalTimeMap.get("sync_task_interval");
                if (syncTimeMinutes != null) {
                    saveSyncTaskIntervalTime(syncTimeMinutes);
                }
                if (AppLog.enabled) {
                    AppLog.debug("xl_drive", "sync_task_interval : " + syncTimeMinutes);
                }
            }

            if (intervalTimeMap.containsKey("delete_task_interval")) {
                Integer deleteTimeMinutes = intervalTimeMap.get("delete_task_interval");
                if (deleteTimeMinutes != null) {
                    saveDeleteTaskIntervalTime(deleteTimeMinutes);
                }
                if (AppLog.enabled) {
                    AppLog.debug("xl_drive", "delete_task_interval : " + deleteTimeMinutes);
                }
            }
        }
    }

    /**
     * Builds a new list on every call, so callers may modify it without affecting later results.
     */
    public static List<Integer> getNeedSyncCategories() {
        List<Integer> categories = new ArrayList<>();
        categories.add(1);
        categories.add(3);
        return categories;
    }

    /**
     * Timestamps are epoch milliseconds. The getters return 0 when nothing has been saved.
     */
    public static void saveSyncsStorageTime() {
        PreferenceFacade.getInstance().putLong(XL_DRIVE_SYNC_STORAGE_TIME, System.currentTimeMillis());
    }

    public static long getSyncsStorageTime() {
        return PreferenceFacade.getInstance().getLong(XL_DRIVE_SYNC_STORAGE_TIME, 0L);
    }

    public static void saveSyncTime() {
        PreferenceFacade.getInstance().putLong(XL_DRIVE_SYNC_TIME, System.currentTimeMillis());
    }

    public static long getLastSyncTime() {
        return PreferenceFacade.getInstance().getLong(XL_DRIVE_SYNC_TIME, 0L);
    }

    public static Flowable<Long> getLastSyncTimeFlow() {
        return PreferenceFacade.getInstance().getLongFlow(XL_DRIVE_SYNC_TIME, 0L);
    }

    public static void saveDeleteDriveFileLastTime() {
        PreferenceFacade.getInstance().putLong(XL_DRIVE_DELETE_TIME, System.currentTimeMillis());
    }

    public static long getDeleteDriveFileLastTime() {
        return PreferenceFacade.getInstance().getLong(XL_DRIVE_DELETE_TIME, 0L);
    }

    /**
     * Stored as given under the minutes key. No unit conversion happens here.
     */
    private static void saveSyncTaskIntervalTime(int hours) {
        PreferenceFacade.getInstance().putInt(XL_SYNC_TASK_INTERVAL_MINS, hours);
    }

    public static int getSyncTaskIntervalTime() {
        return PreferenceFacade.getInstance().getInt(XL_SYNC_TASK_INTERVAL_MINS, 30);
    }

    public static Flowable<Integer> getSyncTaskIntervalTimeFlow() {
        return PreferenceFacade.getInstance().getIntFlow(XL_SYNC_TASK_INTERVAL_MINS, 30);
    }

    private static void saveDeleteTaskIntervalTime(int hours) {
        PreferenceFacade.getInstance().putInt(XL_DELETE_TASK_INTERVAL_MINS, hours);
    }

    /**
     * Defaults to 12 * 60 = 720 when no interval has been saved.
     */
    public static int getDeleteTaskIntervalTime() {
        return PreferenceFacade.getInstance().getInt(XL_DELETE_TASK_INTERVAL_MINS, 12 * 60);
    }

    public static void setOnlyWifiSyncFlag(boolean wifiFlag) {
        PreferenceFacade.getInstance().putBoolean(XL_DRIVE_ONLY_WIFI_SYNC_SWITCH, wifiFlag);
    }

    /**
     * Defaults to false. DriveSetupDialog shows the inverse of this flag on its switch.
     */
    public static boolean getOnlyWifiSyncFlag() {
        return PreferenceFacade.getInstance().getBoolean(XL_DRIVE_ONLY_WIFI_SYNC_SWITCH, false);
    }

    public static Flowable<Boolean> getOnlyWifiSyncFlagFlow() {
        return PreferenceFacade.getInstance().getBooleanFlow(XL_DRIVE_ONLY_WIFI_SYNC_SWITCH, false);
    }

    public static void setAutoDownloadFromCloud(boolean autoDown) {
        PreferenceFacade.getInstance().putBoolean(XL_DRIVE_AUTO_DOWN_SWITCH, autoDown);
    }

    /**
     * Defaults to true, unlike the Wi-Fi-only flag.
     */
    public static boolean getAutoDownloadFromCloud() {
        return PreferenceFacade.getInstance().getBoolean(XL_DRIVE_AUTO_DOWN_SWITCH, true);
    }

    public static void saveFieldsData(String fieldsData) {
        PreferenceFacade.getInstance().putString(XL_DRIVE_STORAGE_QUOTA, fieldsData);
    }

    public static String getFieldsData() {
        return PreferenceFacade.getInstance().getString(XL_DRIVE_STORAGE_QUOTA, "");
    }

    public static void boxFilesChanged(boolean changed) {
        PreferenceFacade.getInstance().putBoolean(XL_BOX_FILES_CHANGED, changed);
    }

    /**
     * Defaults to true, so before the first write the box counts as changed.
     */
    public static boolean isBoxFilesChanged() {
        return PreferenceFacade.getInstance().getBoolean(XL_BOX_FILES_CHANGED, true);
    }

    public static Flowable<Boolean> getBoxFilesChangedFlow() {
        return PreferenceFacade.getInstance().getBooleanFlow(XL_BOX_FILES_CHANGED, true);
    }

    public static void setBoxLocalRestored(Set<String> restored) {
        PreferenceFacade.getInstance().putStringSet(XL_BOX_FILES_RESTORED, restored);
    }

    /**
     * Wraps the stored set in a new HashSet, so callers can modify the result without touching the
     * stored data.
     */
    public static Set<String> getBoxLocalRestored() {
        return new HashSet<>(PreferenceFacade.getInstance().getStringSet(XL_BOX_FILES_RESTORED));
    }

    /**
     * Merges into the stored set rather than replacing it. A null or empty argument writes
     * nothing.
     */
    public static void addBoxLocalRestored(Set<String> restored) {
        if (restored != null && !restored.isEmpty()) {
            Set<String> localRestored = getBoxLocalRestored();
            localRestored.addAll(restored);
            setBoxLocalRestored(localRestored);
        }
    }
}
