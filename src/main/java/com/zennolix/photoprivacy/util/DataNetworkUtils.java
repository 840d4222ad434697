/*
 * Reports whether mobile data is switched on, choosing an implementation by platform level. On
 * Android O and later it asks the TelephonyManager, and on earlier levels it calls
 * ConnectivityManager's hidden getMobileDataEnabled through reflection. Every failure path answers
 * false.
 */
package com.zennolix.photoprivacy.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.connectivity.ConnectivityUtils;
import com.zennolix.photoprivacy.log.AppLog;

import java.lang.reflect.Method;

public class DataNetworkUtils {


  @SuppressWarnings("all")
  private static boolean dataEnabledBelow26(Context context) {
    try {
      final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // getMobileDataEnabled is not public API, so it is looked up by name; a missing method or a
      // failed invoke is caught and reported as false.
      Method getMobileDataEnabledMethod = manager.getClass().getMethod("getMobileDataEnabled");
      return (Boolean) getMobileDataEnabledMethod.invoke(manager);
    } catch (Exception e) {
      if (AppLog.DEBUG) {
        AppLog.info("GPRSUtil", e.toString());
      }
      return false;
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.O)
  @SuppressLint("MissingPermission")
  private static boolean dataEnabledOver26(Context context) {
    TelephonyManager telephonyManager = ConnectivityUtils.getTelephonyManager(context);
    if (telephonyManager != null) {
      try {
        // Any throwable from isDataEnabled, such as a missing-permission error, is treated as data
        // being off.
        if (telephonyManager.isDataEnabled()) {
          return true;
        }
      } catch (Throwable ignore) {
        return false;
      }
    }
    return false;
  }


  public static boolean isDataEnabled(Context context) {
    // The O-only method must not run on older platforms, which matches its RequiresApi annotation.
    if (AppContextHolder.isOverAndroidO()) {
      return dataEnabledOver26(context);
    }
    return dataEnabledBelow26(context);
  }


}
