package com.zennolix.photoprivacy.transfer.history;

/**
 * A row of the history lists: a transferred file (HistoryEntity) or a date header (HistoryHeader).
 */
public interface HistoryItem {
}
