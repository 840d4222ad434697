/*
 * Keeps geo data from a server response in preferences and matches the stored country code against
 * allow or block lists. saveGeoInfoFromServer writes location fields and may update the saved
 * country code; the checks then read that code, which falls back to the device locale's country
 * until one is saved. checkCountryCode records its outcome in the instance fields, read back
 * through getCheckResult and getCheckedCountyCode, so an instance holds the result of its latest
 * call only.
 */
package com.zennolix.photoprivacy.data;

import android.text.TextUtils;

import com.zennolix.photoprivacy.common.utils.LocaleUtils;
import com.zennolix.photoprivacy.log.AppLog;

import java.util.Map;

public class CountryChecker {
    public boolean countryMatched;
    public String checkedCountryCode;
    /**
     * Returns the saved server code, or the locale's country code when none was saved.
     */
    public static String getServerRequestedCountryCode() {
        return PreferenceFacade.getInstance().getString("xl_server_requested_ct_code", LocaleUtils.getLocaleCountryCode());
    }
    /**
     * A null map writes nothing. Each field is stored as given, so a missing map entry stores null
     * under its key.
     */
    public static void saveGeoInfoFromServer(Map<String,String> maps) {
        if (AppLog.debugEnabled) {
            AppLog.debug("XCountryCode", "geo info:" + maps);
        }
        if (maps!=null){
            if (AppLog.debugEnabled) {
                AppLog.debug("XCountryCode", "geo getServerRequestedCountryCode():" + getServerRequestedCountryCode() + ",ct_code=" + maps.get("ct_code"));
            }
            PreferenceFacade.getInstance().putString("x_server_requested_ip", maps.get("ip"));
            PreferenceFacade.getInstance().putString("x_server_requested_ct_name", maps.get("ct_name"));
            PreferenceFacade.getInstance().putString("x_server_requested_pr_code", maps.get("pr_code"));
            PreferenceFacade.getInstance().putString("x_server_requested_pr_name", maps.get("pr_name"));
            PreferenceFacade.getInstance().putString("x_server_requested_city_code", maps.get("city_code"));
            PreferenceFacade.getInstance().putString("x_server_requested_city_name", maps.get("city_name"));
            PreferenceFacade.getInstance().putString("x_server_requested_ctt_code", maps.get("ctt_code"));
            PreferenceFacade.getInstance().putString("x_server_requested_ctt_name", maps.get("ctt_name"));
            // The country code is written on the first save or when the server value differs from
            // the one currently returned, and the initialized flag is set with it.
            if(!PreferenceFacade.getInstance().getBoolean("has_init_country_code", false) | !TextUtils.equals(getServerRequestedCountryCode(), maps.get("ct_code"))){
                PreferenceFacade.getInstance().putString("xl_server_requested_ct_code", maps.get("ct_code"));
                PreferenceFacade.getInstance().putBoolean("has_init_country_code", true);
            }
        }
    }
    /**
     * Returns true only when some non-null code equals the current country ignoring case; a null
     * or empty list never blocks.
     */
    public boolean checkBlackCountryCode(String tag, String... codes) {
        if (AppLog.debugEnabled) {
            AppLog.debug(tag, "need check black country list:" + ((codes != null) ? TextUtils.join(",", codes) : ""));
            AppLog.debug(tag, "current country code:" + getServerRequestedCountryCode());
        }
        if (codes != null && codes.length != 0) {
            String requestedCountryCode = getServerRequestedCountryCode();
            for (String code : codes) {
                if (code != null && code.equalsIgnoreCase(requestedCountryCode)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Both fields are reset on every call. A null or empty list counts as a match with an empty
     * checked code; otherwise the first case-insensitive match wins, e.g. "us" against saved "US"
     * stores "us" as written in the list.
     */
    public CountryChecker checkCountryCode(String tag, String... codes) {
        if (AppLog.debugEnabled) {
            AppLog.debug(tag, "need check country list:" + ((codes != null) ? TextUtils.join(",", codes) : ""));
            AppLog.debug(tag, "current country code:" + getServerRequestedCountryCode());
        }
        checkedCountryCode = "";
        countryMatched = false;
        if (codes == null || codes.length == 0) {
            countryMatched = true;
            return this;
        }
        String requestedCountryCode = getServerRequestedCountryCode();
        for (String str : codes) {
            if (str != null && str.equalsIgnoreCase(requestedCountryCode)) {
                checkedCountryCode = str;
                countryMatched = true;
                return this;
            }
        }
        return this;
    }
    public boolean getCheckResult() {
        return countryMatched;
    }
    public String getCheckedCountyCode() {
        return checkedCountryCode;
    }
}
