/*
 * Checked exception that carries only a message and adds no state of its own.
 */
package com.zennolix.photoprivacy.batch.exc;

public class EmptyCheckListException extends Exception {
    public EmptyCheckListException(String message) {
        super(message);
    }
}
