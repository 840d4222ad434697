package com.zennolix.photoprivacy.transfer.qr;

import com.zennolix.photoprivacy.transfer.QrScanInfo;

/**
 * Turns an accepted scan's action into the group to join: a new QrScanInfo, or the one the
 * connection already holds, filled with the scanned group.
 */
public class QrConnectHelper {

    public static QrScanInfo handleConnectActionAndReturnNewItem(String action) {
        QrScanInfo scanned = ScanResultParser.takeProtocolData(action);
        if (scanned == null) {
            return null;
        }
        QrScanInfo item = new QrScanInfo();
        copy(scanned, item);
        return item;
    }

    public static void handleConnectActionAndUpdateItem(String action, QrScanInfo item) {
        QrScanInfo scanned = ScanResultParser.takeProtocolData(action);
        if (scanned != null && item != null) {
            copy(scanned, item);
        }
    }

    private static void copy(QrScanInfo from, QrScanInfo to) {
        to.setSSID(from.getSSID());
        to.setBSSID(from.getBSSID());
        to.setPassword(from.getPassword());
        to.setIp(from.getIp());
        to.setProfix(from.getProfix());
        to.setQr_scan_action_type(from.getQr_scan_action_type());
    }
}
