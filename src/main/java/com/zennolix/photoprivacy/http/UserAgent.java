/*
 * Produces the User-Agent string once per process and caches it. The WebView default agent or the
 * http.agent property is tried first, and a Dalvik-style template is used when both come back
 * empty. The result is escaped so it can go in an HTTP header.
 */
package com.zennolix.photoprivacy.http;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.log.AppLog;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Locale;

public class UserAgent {
    /**
     * volatile, so threads reading the field outside the synchronized getter see the value written
     * inside it.
     */
    public static volatile String cachedUserAgent;

    private UserAgent() {
    }

    // Escapes characters outside printable ASCII so the value is a valid header
    private static String checkUserAgent(String rawUserAgent) {
        if (rawUserAgent == null) {
            // This branch handles null input. getUserAgent never passes null, because it fills in
            // empty values first.
            return String.format(Locale.US, "Mozilla/%s (Linux; Android %s; %s Build/%s) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/126.0.0.0 Mobile Safari/537.36", getVmVersion(), Build.VERSION.RELEASE, Build.MODEL, Build.ID);
        } else {
            StringBuilder finalUserAgent = new StringBuilder();
            int length = rawUserAgent.length();
            for (int i = 0; i < length; ++i) {
                char ch = rawUserAgent.charAt(i);
                if (ch > 31 && ch < 127) {
                    finalUserAgent.append(ch);
                } else {
                    finalUserAgent.append(String.format("\\u%04x", (int) ch));
                }
            }

            return finalUserAgent.toString();
        }
    }

    @CanIgnoreReturnValue
    public static synchronized String getUserAgent() {
        if (TextUtils.isEmpty(cachedUserAgent)) {
            String defaultUa;
            try {
                // API levels 24 and 25 skip WebSettings and read the http.agent system property
                // directly.
                if (Build.VERSION.SDK_INT != 24 && Build.VERSION.SDK_INT != 25) {
                    defaultUa = WebSettings.getDefaultUserAgent(AppContextHolder.getGlobalContext());
                } else {
                    defaultUa = System.getProperty("http.agent");
                }
            } catch (Throwable e) {
                try {
                    defaultUa = System.getProperty("http.agent");
                } catch (Throwable ignore) {
                    defaultUa = null;
                }
            }

            if (TextUtils.isEmpty(defaultUa)) {
                defaultUa = String.format(Locale.US, "Dalvik/%s (Linux; U; Android %s; %s Build/%s)", getVmVersion(), Build.VERSION.RELEASE, Build.MODEL, Build.ID);
            }

            cachedUserAgent = checkUserAgent(defaultUa);
            if (AppLog.debugEnabled) {
                AppLog.d("cp_ua", "create ua=" + cachedUserAgent);
            }
        }

        return cachedUserAgent;
    }

    /**
     * An empty property is turned into an exception, so it shares the catch path and the "5.0"
     * result with a failed read.
     */
    private static String getVmVersion() {
        try {
            String vmVersion = System.getProperty("java.vm.version");
            if (TextUtils.isEmpty(vmVersion)) {
                throw new NullPointerException();
            } else {
                return vmVersion;
            }
        } catch (Throwable ignore) {
        }
        return "5.0";
    }
}
