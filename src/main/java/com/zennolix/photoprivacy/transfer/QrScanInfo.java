package com.zennolix.photoprivacy.transfer;

/**
 * What a scanned group QR code tells the joiner: the group's network (SSID, BSSID, password), the
 * group owner's IP with the prefix the joiner's static IP is derived from, and the action the code
 * asks for. The QR text itself is written and parsed in the create and scan screens.
 */
public class QrScanInfo {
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
}
