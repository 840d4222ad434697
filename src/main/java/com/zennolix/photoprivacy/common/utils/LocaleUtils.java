package com.zennolix.photoprivacy.common.utils;

import java.util.Locale;

public class LocaleUtils {
    /**
     * Language code of the default locale, e.g. "en".
     */
    public static String getLocaleLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Country code of the default locale, e.g. "US"; "" when the locale has none.
     */
    public static String getLocaleCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
