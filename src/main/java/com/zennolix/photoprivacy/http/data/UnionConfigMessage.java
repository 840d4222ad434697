/*
 * Pairs a ConfigResult with a status; ConfigFetchTask uses the result only when the status is
 * present and its code is 0.
 */
package com.zennolix.photoprivacy.http.data;

import androidx.annotation.Keep;

@Keep
public class UnionConfigMessage {
    private ConfigResult result;
    private StatusMessage status;

    public ConfigResult getResult() {
        return result;
    }

    public StatusMessage getStatus() {
        return status;
    }

    public void setResult(ConfigResult result) {
        this.result = result;
    }

    public void setStatus(StatusMessage status) {
        this.status = status;
    }
}
