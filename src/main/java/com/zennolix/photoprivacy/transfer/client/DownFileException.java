/*
 * A checked exception that holds only the message passed to its constructor.
 */
package com.zennolix.photoprivacy.transfer.client;

/**
 * 客户端下载文件报错
 */
public class DownFileException extends Exception {

    public DownFileException(String msg) {
        super(msg);
    }

}
