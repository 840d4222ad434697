package com.zennolix.photoprivacy.transfer.error;

/** A failure of the transfer: its number, shown to the user, and its name, reported. */
public interface TransferErrorInfo {
    int getCode();

    String getDescription();
}
