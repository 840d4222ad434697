/*
 * Message-only checked exception whose class name CreateApFailedReason recognises in failure
 * descriptions.
 */
package com.zennolix.photoprivacy.transfer.exc;

public class LocationModeException extends Exception {
    public LocationModeException(String msg){
        super(msg);
    }
}
