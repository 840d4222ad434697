/*
 * A checked exception that holds only a message and has no type link to DownFileException apart
 * from Exception.
 */
package com.zennolix.photoprivacy.transfer.client;

/**
 * 服务端在下载文件时候，报错
 */
public class DownFileServerRangeException extends Exception {

    public DownFileServerRangeException(String msg) {
        super(msg);
    }

}
