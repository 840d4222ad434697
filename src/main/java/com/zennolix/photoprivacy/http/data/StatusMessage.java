package com.zennolix.photoprivacy.http.data;

import androidx.annotation.Keep;

/**
 * Status part of a config section. Code 0 means success.
 */
@Keep
public class StatusMessage {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
