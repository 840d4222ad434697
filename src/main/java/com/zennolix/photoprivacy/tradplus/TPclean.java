package com.zennolix.photoprivacy.tradplus;

import com.tradplus.ads.base.GlobalTradPlus;

import java.lang.reflect.Field;

public class TPclean {
    // Clears the activity reference kept by the TradPlus SDK singleton
    public static void clean() {
        // Any reflection failure, such as a missing field or denied access, is swallowed, so
        // clean() never throws.
        try {
            Field activityRefField = GlobalTradPlus.getInstance().getClass().getDeclaredField("activityRef");
            activityRefField.setAccessible(true);
            activityRefField.set(GlobalTradPlus.getInstance(), null);
        } catch (Exception e) {}
    }

}
