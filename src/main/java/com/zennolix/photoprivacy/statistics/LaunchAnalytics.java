/*
 * Reports two launch-time analytics events about connectivity. Each method posts a job to
 * networkIO, so the caller returns at once. The job reads one connectivity state through the
 * global context and sends one of two fixed event names to AnalyticsUtils.firebaseAnalytics.
 */
package com.zennolix.photoprivacy.statistics;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.connectivity.ConnectivityUtils;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.DataNetworkUtils;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.AppContextHolder;

public class LaunchAnalytics {

    public static void mobileSwitchAnalyticsWhenComing() {
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                boolean isMobileRun = DataNetworkUtils.isDataEnabled(AppContextHolder.getGlobalContext());
                if (AppLog.debugEnabled) {
                    AppLog.debug("firebase_event","进入程序，数据流量是否打开" + isMobileRun);
                }
                // Mobile data enabled maps to launch_mobile_switch_yes, and disabled maps to
                // launch_mobile_switch_no.
                AnalyticsUtils.firebaseAnalytics(isMobileRun?
                        "launch_mobile_switch_yes":"launch_mobile_switch_no");
            }
        });
    }


    public static void netWorkAnalyticsWhenComing(){
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                boolean availableNetWorkConnected = ConnectivityUtils.isPhoneNetAvailable(AppContextHolder.getGlobalContext());
                if (AppLog.debugEnabled) {
                    AppLog.debug("firebase_event","进入程序，是否有网？" + availableNetWorkConnected);
                }
                // The event name depends only on what ConnectivityUtils.isPhoneNetAvailable
                // returned when the job ran, not when the method was called.
                AnalyticsUtils.firebaseAnalytics(availableNetWorkConnected?
                        "launch_network_yes":"launch_network_no");
            }
        });
    }
}
