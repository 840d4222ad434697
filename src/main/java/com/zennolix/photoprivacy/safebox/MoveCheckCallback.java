/*
 * Receives the storage check's mover and whether moving may proceed.
 */
package com.zennolix.photoprivacy.safebox;

import com.zennolix.photoprivacy.base.MediaFileInfo;

public interface MoveCheckCallback<Data extends MediaFileInfo> {
    void onCallback(StorageMover<Data> move,boolean canMove);
}
