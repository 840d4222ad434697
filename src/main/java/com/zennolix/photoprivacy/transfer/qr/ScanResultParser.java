package com.zennolix.photoprivacy.transfer.qr;

import com.zennolix.photoprivacy.transfer.QrScanInfo;

/**
 * Reads a scanned text: a group's QR code (QrScanInfo's format) becomes the protocol data of the
 * connection, kept here for QrConnectHelper, and its action is returned. Any other text gives no
 * action (null), and the scanner goes on.
 */
public class ScanResultParser {
    private static volatile QrScanInfo protocolData;

    public static String createProtocolDataFromScannedUrlAndReturnAction(String url) {
        QrScanInfo info = QrScanInfo.fromQrText(url);
        if (info == null) {
            return null;
        }
        protocolData = info;
        return info.getQr_scan_action_type();
    }

    /** The group of the last accepted QR code whose action is action, or null. */
    static QrScanInfo takeProtocolData(String action) {
        QrScanInfo info = protocolData;
        if (info == null || action == null || !action.equals(info.getQr_scan_action_type())) {
            return null;
        }
        protocolData = null;
        return info;
    }
}
