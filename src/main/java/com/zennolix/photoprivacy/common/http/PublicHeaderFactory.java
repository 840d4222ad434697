/*
 * Builds a PublicHeader from the running app and device. It fills fixed platform and API values,
 * package and version data, build brand, model and hardware, screen size, OS release and SDK
 * level, Android ID, locale, a MAC value and two operator strings from TelephonyManager. Each call
 * creates a new instance with its own timestamp. p_imei, p_cc, p_ic, p_ad_id, p_did, p_network and
 * p_b_os get no setter call here and stay null.
 */
package com.zennolix.photoprivacy.common.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zennolix.photoprivacy.common.app.AppUtils;
import com.zennolix.photoprivacy.common.utils.LocaleUtils;
import com.zennolix.photoprivacy.common.utils.NetworkUtils;

public class PublicHeaderFactory {

    /**
     * The private constructor leaves only the static builder available.
     */
    private PublicHeaderFactory() {

    }


    /**
     * The HardwareIds suppression covers reading ANDROID_ID below.
     */
    @SuppressLint("HardwareIds")
    public static PublicHeader getDevicePublicJson(Context context) {
        PublicHeader result = new PublicHeader();
        result.setP_p("android");
        result.setP_appid(context.getPackageName());
        result.setP_apiv(1);
        result.setP_v(AppUtils.getMyVersionName(context));
        result.setP_code(AppUtils.getMyIntVersionCode(context));
        result.setP_b(android.os.Build.BRAND);
        result.setP_mid(android.os.Build.MODEL);
        result.setP_mac(NetworkUtils.getMacAddress());
        // Width and height in pixels from the current display metrics, joined by '*', for example
        // "1080*2340".
        result.setP_wh(
                context.getResources().getDisplayMetrics().widthPixels + "*" + context.getResources()
                        .getDisplayMetrics().heightPixels);
        result.setP_os(android.os.Build.VERSION.RELEASE);
        result.setP_os_v(android.os.Build.VERSION.SDK_INT);
        result.setP_aid(Settings.Secure
                .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        result.setP_l(LocaleUtils.getLocaleLanguage());
        result.setP_n(getNetworkCountry(context));
        result.setP_s_n(getSimNetworkCountry(context));
        // Taken once when the header is built, so later uses of the same object keep this value.
        result.setUpload_t(System.currentTimeMillis());
        result.setP_soc(android.os.Build.HARDWARE);
        return result;
    }


    private static String getNetworkCountry(Context context) {
        try {
            TelephonyManager telephonyManager;
            telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (null != telephonyManager) {
                // Joins country ISO, operator code and operator name with ';', so three empty
                // parts give ";;".
                return telephonyManager.getNetworkCountryIso() + ";" + telephonyManager
                        .getNetworkOperator() + ";"
                        + telephonyManager.getNetworkOperatorName();
            }
        } catch (Throwable t) {
        }
        // Reached when the manager is null or when any Throwable was thrown, so callers get ""
        // rather than an error.
        return "";
    }

    private static String getSimNetworkCountry(Context context) {
        try {
            TelephonyManager telephonyManager;
            telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (null != telephonyManager) {
                // Same format as getNetworkCountry but read from the SIM, so the two strings can
                // differ, for example while roaming.
                return telephonyManager.getSimCountryIso() + ";" + telephonyManager
                        .getSimOperator() + ";"
                        + telephonyManager.getSimOperatorName();
            }
        } catch (Throwable t) {
        }
        return "";
    }
}
