/*
 * Base wrapper over a platform storage-volume object. Subclasses supply the path, uuid, state and
 * the primary and removable flags. It also builds the Intent that opens the system document-tree
 * picker for the volume, and getCompatPath simply defers to getPath.
 */
package com.zennolix.photoprivacy.common.storage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;

public abstract class VolumeInfo {
    /**
     * Typed as Object so that the legacy subclass can hold a reflected volume of unknown class.
     */
    public Object volume;

    public VolumeInfo(Object volume) {
        this.volume = volume;
    }

    /**
     * From Android Q on, the wrapped object must be a StorageVolume, because it is cast and asked
     * for its own intent.
     */
    @SuppressLint("NewApi")
    public Intent createOpenDocumentTreeIntent() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.Q) {
            StorageVolume storageVolume = (StorageVolume) volume;
            return storageVolume.createOpenDocumentTreeIntent();
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // Before Android O the intent carries no starting location, since EXTRA_INITIAL_URI is
        // only read from O on.
        if (sdkInt < Build.VERSION_CODES.O) {
            return intent;
        }

        // A non-removable primary volume uses the root id "primary". Any other volume uses its
        // uuid; for example, a uuid of 1A2B-3C4D gives .../document/1A2B-3C4D: as the initial
        // location.
        if (isPrimary() && !isRemovable()) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                    Uri.parse("content://com.android.externalstorage.documents/document/primary:"));
        } else {
            String rootId = getUuid() + ":";
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                    Uri.parse("content://com.android.externalstorage.documents/document/" + rootId));
        }
        return intent;
    }

    public String getCompatPath() {
        return getPath();
    }

    abstract public boolean isPrimary();

    abstract public boolean isRemovable();

    abstract public String getUuid();

    abstract public String getVolumeState();

    abstract public String getPath();
}
