/*
 * Identifies the device's vendor ROM version by reading system properties through the getprop
 * command, and recognises one group of device brands from Build fields. getBrandPhoneVersion tries
 * vendor-specific properties in a fixed order and returns the first non-empty one, falling back to
 * Build.DISPLAY. getProp runs the command only for names on a fixed allow-list and returns null
 * for any other name or on failure. Each getProp call starts and destroys its own process, so one
 * version lookup can start up to five processes.
 */
package com.zennolix.photoprivacy.util;

import android.os.Build;
import android.text.TextUtils;

import com.zennolix.photoprivacy.common.io.IoUtils;
import com.zennolix.photoprivacy.log.AppLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public class RomUtils {

    public static String getBrandPhoneVersion() {
        // The first non-empty property wins, so the order of these checks sets priority if a
        // device carries more than one.
        String miuiName = getProp("ro.miui.ui.version.name");
        if (!TextUtils.isEmpty(miuiName)) {
            String miuiIncremental = Build.VERSION.INCREMENTAL;
            // If the incremental build string already starts with the UI name it is returned
            // alone, otherwise the two are joined: name "A1" with incremental "A1.5" gives "A1.5",
            // while "A1" with "7.0" gives "A1 7.0".
            return miuiIncremental.startsWith(miuiName) ? miuiIncremental : miuiName + " " + miuiIncremental;
        }

        String emuiVersion = getProp("ro.build.version.emui");
        if (!TextUtils.isEmpty(emuiVersion)) {
            return emuiVersion;
        }

        String oppoVersion = getProp("ro.build.version.opporom");
        if (!TextUtils.isEmpty(oppoVersion)) {
            return oppoVersion;
        }

        String vivoVersion = getProp("ro.vivo.os.build.display.id");
        if (!TextUtils.isEmpty(vivoVersion)) {
            return vivoVersion;
        }

        String smartisanVersion = getProp("ro.smartisan.version");
        if (!TextUtils.isEmpty(smartisanVersion)) {
            return smartisanVersion;
        }
        return Build.DISPLAY;
    }

    /**
     * Returns only the first line of output; callers test it with TextUtils.isEmpty, which treats
     * null and an empty line alike as absent.
     */
    public static String getProp(String name) {
        if (!isValidPropName(name)) {
            return null;
        }
        BufferedReader input = null;
        String line = null;
        Process p = null;

        try {
            // The name is passed as its own argument, so no shell parses it.
            p = new ProcessBuilder("getprop", name).start();
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (Throwable ex) {
            AppLog.debugWithThrowable("CPRomUtils", "Unable to read prop " + name, ex);
            return null;
        } finally {
            // Runs on every path, including the early return from the catch, closing the reader
            // again and destroying the process.
            IoUtils.closeQuietly(input);
            if (p != null) {
                p.destroy();
            }
        }
        AppLog.debug("CPRomUtils", "getProp name=" + name + " ,line=" + line);
        return line;
    }

    /**
     * Only names listed exactly here are read; a null, empty or unlisted name makes getProp return
     * null without starting a process, so any new property used above must be added here too.
     */
    private static boolean isValidPropName(String name) {
        if (android.text.TextUtils.isEmpty(name)) {
            return false;
        }
        return "ro.config.low_ram".equals(name)

                || "ro.build.version.emui".equals(name)
                || "ro.build.version.opporom".equals(name)
                || "ro.smartisan.version".equals(name)
                || "ro.vivo.os.build.display.id".equals(name)
                || "ro.gn.sv.version".equals(name)
                || "ro.lenovo.lvp.version".equals(name)
                || "ro.build.display.id".equals(name)
                || "ro.build.hw_emui_api_level".equals(name)
                || "ro.miui.ui.version.code".equals(name)
                || "ro.miui.ui.version.name".equals(name)
                || "ro.miui.internal.storage".equals(name)
                || "ro.miui.has_handy_mode_sf".equals(name)
                || "ro.miui.has_real_blur".equals(name)
                || "persist.sys.use.flyme.icon".equals(name)
                || "ro.meizu.setupwizard.flyme".equals(name)
                || "ro.flyme.published".equals(name)
                || "ro.vivo.os.name".equals(name)
                || "ro.vivo.os.version".equals(name)
                || "ro.vivo.rom.version".equals(name);
    }

    public static boolean isTranssionDevice() {
        try {
            String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
            String model = Build.MODEL.toLowerCase(Locale.ROOT);
            String brand = Build.BRAND.toLowerCase(Locale.ROOT);
            AppLog.debug("CPRomUtils", "manufacturer =" + manufacturer
                    + ",model=" + model
                    + ",brand=" + brand);
            // matches needs the whole lowercased value to equal one of the three alternatives, so
            // extra text such as a model suffix prevents a match; a hit on any one of the three
            // fields is enough, and a null field throws and yields false.
            return (manufacturer.matches("tecno|infinix|itel")
                    || model.matches("tecno|infinix|itel")
                    || brand.matches("tecno|infinix|itel"));
        } catch (Throwable ignore) {
        }
        return false;
    }
}
