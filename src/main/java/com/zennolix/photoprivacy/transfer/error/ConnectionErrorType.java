/*
 * Enumerates connection and transfer failure kinds, each pairing a fixed numeric code with a short
 * snake_case label that the TransferErrorInfo getters expose. Codes are grouped by stage: 1x for
 * scanning, 2x for connecting, handshake and interruption, 3x for hotspot creation, 40 for P2P, 50
 * for transfer, 60 and 101 for downloads and 70 for documents.
 */
package com.zennolix.photoprivacy.transfer.error;

public enum ConnectionErrorType implements TransferErrorInfo {
    FAILED_TYPE_SCAN_WIFI(10, "scan_wifi"),   //未找到热点
    FAILED_TYPE_CONNECT_WIFI(20, "connect_wifi"),   //连接热点失败
    CONNECT_WIFI_SUCCESS_BUT_PWDE(21, "connect_wifi_success_but_has_pwd_error"),  //连接wifi成功但是现在密码错误
    FAILED_TYPE_HANDSHAKE(22, "handshake"),   //文件握手失败
    FAILED_TYPE_INTERRUPT(25, "interrupt"),   //连接中断
    FAILED_TYPE_CREATE_AP(30, "create_ap"),  //创建热点失败
    CREATE_DURATION_TIME(31, "create_ap_after_30s"),
    CREATE_SUCCESS_AND_USE_DEFAULT_IP(32,"create_ap_success_default_ip"),
    FAILED_TYPE_CREATE_P2PGROUP(40, "create_p2p"),//P2P创建失败
    FAILED_TYPE_TRANS_FILE(50, "trans_file"),  //文件传输上报
    FAILED_TYPE_DOWNLOAD_VIDEO_FILE(60, "download_video_failure"),  //视频文件下载失败
    FAILED_TYPE_DOWNLOAD_TOP_MUSIC_FILE(101, "download_top_music_failure"),
    FAILED_TYPE_DOCUMENT_FAILED(70, "document_file_failed"); //文档传输失败的

    private final int code;
    private final String description;

    /**
     * Codes are stored as given and nothing checks them for uniqueness, so a new constant must
     * pick an unused value by hand.
     */
    ConnectionErrorType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
