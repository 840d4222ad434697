package com.zennolix.photoprivacy.transfer.send;

import com.zennolix.photoprivacy.transfer.client.ConnectRequest;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;

/**
 * Something the user picked to send. It becomes one send task for the receiver request, served
 * from this phone at ip; null when it cannot be sent.
 */
public interface SendItem {
    HistoryEntity toHistoryItem(ConnectRequest request, String ip);
}
