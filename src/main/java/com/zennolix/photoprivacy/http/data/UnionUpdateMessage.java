/*
 * Pairs an UpdateResult with a status, forming the update section of the merged config reply.
 */
package com.zennolix.photoprivacy.http.data;

import androidx.annotation.Keep;

@Keep
public class UnionUpdateMessage {
    private UpdateResult result;
    private StatusMessage status;

    /**
     * True only for a non-null message whose status is present with code 0; a null message or
     * status gives false rather than throwing.
     */
    public static boolean checkStatus(UnionUpdateMessage message) {
        return message != null && message.getStatus() != null && message.getStatus().getCode() == 0;
    }

    public UpdateResult getResult() {
        return result;
    }

    public StatusMessage getStatus() {
        return status;
    }

    public void setResult(UpdateResult result) {
        this.result = result;
    }

    public void setStatus(StatusMessage status) {
        this.status = status;
    }
}
