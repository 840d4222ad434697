/*
 * Returns today's date as a yyyyMMdd string, computed on the first call and reused afterwards
 * until todayDate is reset.
 */
package com.zennolix.photoprivacy.util;

import android.text.TextUtils;

import com.zennolix.photoprivacy.common.utils.DateUtils;

public class DateCache {
    public static volatile String todayDate;

    public static String getTodayDate() {
        if (TextUtils.isEmpty(todayDate)) {
            todayDate = DateUtils.getDate(System.currentTimeMillis(), "yyyyMMdd");
        }
        return todayDate;
    }
}
