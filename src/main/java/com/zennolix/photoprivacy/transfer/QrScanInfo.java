package com.zennolix.photoprivacy.transfer;

import android.net.Uri;
import android.text.TextUtils;

/**
 * What a scanned group QR code tells the joiner: the group's network (SSID, BSSID, password), the
 * group owner's IP with the prefix the joiner's static IP is derived from, and the action the code
 * asks for.
 * <p>
 * The QR text is written and read here only: a URI with named parameters,
 * {@code ppgroup://join?action=p2p&ssid=…&bssid=…&password=…&ip=…&prefix=…}, the action being
 * {@link #ACTION_P2P} (a Wi-Fi Direct group) or {@link #ACTION_HOTSPOT}.
 */
public class QrScanInfo {
    public static final String SCHEME = "ppgroup";
    public static final String HOST = "join";
    public static final String ACTION_P2P = "p2p";
    public static final String ACTION_HOTSPOT = "hotspot";

    private String SSID;
    private String BSSID;
    private String password;
    private String ip;
    private String profix;
    private String qr_scan_action_type;

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getBSSID() {
        return BSSID;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getProfix() {
        return profix;
    }

    public void setProfix(String profix) {
        this.profix = profix;
    }

    public String getQr_scan_action_type() {
        return qr_scan_action_type;
    }

    public void setQr_scan_action_type(String qr_scan_action_type) {
        this.qr_scan_action_type = qr_scan_action_type;
    }

    @Override
    public String toString() {
        return "QrScanInfo{SSID=" + SSID + ", BSSID=" + BSSID + ", ip=" + ip + ", profix=" + profix
                + ", action=" + qr_scan_action_type + "}";
    }

    /** The QR text of this group. */
    public String toQrText() {
        return new Uri.Builder().scheme(SCHEME).authority(HOST)
                .appendQueryParameter("action", qr_scan_action_type)
                .appendQueryParameter("ssid", SSID)
                .appendQueryParameter("bssid", BSSID == null ? "" : BSSID)
                .appendQueryParameter("password", password == null ? "" : password)
                .appendQueryParameter("ip", ip)
                .appendQueryParameter("prefix", profix == null ? "" : profix)
                .build().toString();
    }

    /** The group a QR text names, or null when the text is not a group's QR code. */
    public static QrScanInfo fromQrText(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Uri uri;
        try {
            uri = Uri.parse(text.trim());
            if (!SCHEME.equals(uri.getScheme()) || !HOST.equals(uri.getAuthority()) || uri.isOpaque()) {
                return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        String action = uri.getQueryParameter("action");
        if (!ACTION_P2P.equals(action) && !ACTION_HOTSPOT.equals(action)) {
            return null;
        }
        QrScanInfo info = new QrScanInfo();
        info.qr_scan_action_type = action;
        info.SSID = uri.getQueryParameter("ssid");
        info.BSSID = uri.getQueryParameter("bssid");
        info.password = uri.getQueryParameter("password");
        info.ip = uri.getQueryParameter("ip");
        info.profix = uri.getQueryParameter("prefix");
        if (TextUtils.isEmpty(info.SSID) || TextUtils.isEmpty(info.ip)) {
            return null;
        }
        return info;
    }
}
