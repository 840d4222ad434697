/*
 * Recycle bin view model for files other than images. isImage returns false, so the base class
 * loads the bin's other files.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

public class LargeFileRecycleBinViewModel extends BaseRecycleBinViewModel {

    public LargeFileRecycleBinViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public boolean isImage() {
        return false;
    }
}
