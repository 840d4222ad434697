/*
 * Static accessors for app-wide settings, each reading or writing one key through the shared
 * PreferenceFacade store. Besides plain flags and values, it derives and caches a device
 * identifier, tracks the install-time and current distribution channel with timestamps, and
 * detects app updates by comparing the package's last-update time with a saved copy. getDeviceId
 * and mySelfVersionChanged write as a side effect of reading, so their results depend on earlier
 * calls.
 */
package com.zennolix.photoprivacy.data;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.text.TextUtils;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.XLockApp;
import com.zennolix.photoprivacy.common.app.AppUtils;
import com.zennolix.photoprivacy.common.utils.IdGenerator;
import com.zennolix.photoprivacy.connectivity.ConnectivityUtils;

public class AppSettings {
    /**
     * Values stored under xl_unlock_mode; setCurrentUnlockMode expects one of these.
     */
    public static int patternUnlockMode = 1;
    public static int pinUnlockMode = 2;
    /**
     * The read default 2 equals pinUnlockMode, so before any mode is saved this returns true and
     * currentUnlockIsPattern returns false.
     */
    public static boolean currentUnlockIsPIN() {
        return PreferenceFacade.getInstance().getInt("xl_unlock_mode", 2) == pinUnlockMode;
    }
    public static boolean currentUnlockIsPattern() {
        return PreferenceFacade.getInstance().getInt("xl_unlock_mode", 2) == patternUnlockMode;
    }
    @SuppressLint("HardwareIds")
    private static String fetchMyDeviceId() {
        String androidId = Settings.Secure.getString(AppContextHolder.getGlobalContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = ConnectivityUtils.getMacAddress().replace(":", "");
        }
        if (TextUtils.isEmpty(androidId)) {
            return IdGenerator.create();
        }
        return androidId.replace(".", "");
    }
    public static long getAppChannelTime() {
        return PreferenceFacade.getInstance().getLong("app_channel_time", 0L);
    }
    public static String getCurrentChannel() {
        return PreferenceFacade.getInstance().getString("current_channel", "");
    }
    public static long getCurrentChannelTime() {
        return PreferenceFacade.getInstance().getLong("current_channel_time", 0L);
    }
    /**
     * Computes the ID only when the key is absent or holds an empty string, and persists it so
     * later calls return the same stored value.
     */
    public static String getDeviceId() {
        String str = PreferenceFacade.getInstance().getString("xl_custom_device_id", "");
        if (!PreferenceFacade.getInstance().contains("xl_custom_device_id") || TextUtils.isEmpty(str)) {
            str = fetchMyDeviceId();
            setDeviceId(str);
        }
        return str;
    }
    public static String getInitChannel() {
        return PreferenceFacade.getInstance().getString("app_channel", "");
    }
    public static String getSavePassWord() {
        return PreferenceFacade.getInstance().getString("xl_save_password", "");
    }
    public static long getSavedVersionCode() {
        return PreferenceFacade.getInstance().getLong("xl_version_code", 0L);
    }
    public static long getSavedXLLastUpdateTime() {
        return PreferenceFacade.getInstance().getLong("xl_last_update_time", 0L);
    }
    /**
     * Compares the XL_CHANNEL manifest metadata with the saved channels. On first run, with no
     * initial channel, both the initial and the current channel become the metadata value, each
     * stamped with the current time. Later, if saved A meets build B, only the current channel and
     * its time move to B while the initial channel stays A; an unchanged value writes nothing.
     */
    public static void initAppChannel() {
        String channel = getInitChannel();
        String channelStr = AppUtils.getAppMetaData(AppContextHolder.getGlobalContext(), AppContextHolder.getGlobalContext().getPackageName(), "XL_CHANNEL");
        if (TextUtils.isEmpty(channel)) {
            setInitChannel(channelStr);
            setAPPChannelTime();
            setCurrentChannel(channelStr);
            setCurrentChannelTime();
        } else if (!getCurrentChannel().equals(channelStr)) {
            setCurrentChannel(channelStr);
            setCurrentChannelTime();
        }
    }
    public static boolean isGuideShowed() {
        return PreferenceFacade.getInstance().getBoolean("cp_guide_affirm_dlg_showed", false);
    }
    public static boolean isLockPwdSet() {
        return PreferenceFacade.getInstance().getBoolean("lock_has_set", false);
    }
    public static boolean isNewLockSet() {
        return PreferenceFacade.getInstance().getBoolean("lock_has_new_set", false);
    }
    public static boolean isPatternVisible() {
        return PreferenceFacade.getInstance().getBoolean("xl_pattern_visible", true);
    }
    public static void lockSet() {
        PreferenceFacade.getInstance().putBoolean("lock_has_set", true);
    }
    /**
     * Saves the new timestamp when it differs, so only the first call after an update returns true
     * and repeat calls return false. With nothing saved, the default 0 makes the first call true
     * for any nonzero timestamp.
     */
    public static boolean mySelfVersionChanged() {
        long timeStamp = AppUtils.getMyVersionLastUpdateTime(AppContextHolder.getGlobalContext());
        boolean result = getSavedXLLastUpdateTime() != timeStamp;
        if (result) {
            saveXLLastUpdateTime(timeStamp);
        }
        return result;
    }
    public static void newLockSet() {
        PreferenceFacade.getInstance().putBoolean("lock_has_new_set", true);
    }
    /**
     * Storing a password also marks the lock as set, so isLockPwdSet becomes true.
     */
    public static void savePassWord(String password) {
        PreferenceFacade.getInstance().putString("xl_save_password", password);
        lockSet();
    }
    public static void saveXLLastUpdateTime(long updateTime) {
        PreferenceFacade.getInstance().putLong("xl_last_update_time", updateTime);
    }
    public static void saveXLVersionCode(long versionCode) {
        PreferenceFacade.getInstance().putLong("xl_version_code", versionCode);
    }
    private static void setAPPChannelTime() {
        PreferenceFacade.getInstance().putLong("app_channel_time", System.currentTimeMillis());
    }
    private static void setCurrentChannel(String channel) {
        PreferenceFacade.getInstance().putString("current_channel", channel);
    }
    private static void setCurrentChannelTime() {
        PreferenceFacade.getInstance().putLong("current_channel_time", System.currentTimeMillis());
    }
    public static void setCurrentUnlockMode(int mode) {
        // Persisted first, then posted to the LiveData so observers learn of the change; postValue
        // delivers on the main thread.
        PreferenceFacade.getInstance().putInt("xl_unlock_mode", mode);
        XLockApp.unlockModeLiveData.postValue(mode);
    }
    public static void setDeviceId(String deviceId) {
        PreferenceFacade.getInstance().putString("xl_custom_device_id", deviceId);
    }
    public static void setGuideShowed() {
        PreferenceFacade.getInstance().putBoolean("cp_guide_affirm_dlg_showed", true);
    }
    private static void setInitChannel(String channel) {
        PreferenceFacade.getInstance().putString("app_channel", channel);
    }
    public static void setPatternVisible(boolean visible) {
        PreferenceFacade.getInstance().putBoolean("xl_pattern_visible", visible);
    }
}
