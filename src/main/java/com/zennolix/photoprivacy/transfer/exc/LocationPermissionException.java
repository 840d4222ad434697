/*
 * Message-only checked exception whose class name CreateApFailedReason recognises in failure
 * descriptions.
 */
package com.zennolix.photoprivacy.transfer.exc;

public class LocationPermissionException extends Exception {
    public LocationPermissionException(String msg){
        super(msg);
    }
}
