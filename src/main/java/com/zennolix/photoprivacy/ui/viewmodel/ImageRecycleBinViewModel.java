/*
 * Recycle bin view model for images. isImage returns true, so the base class loads the bin's image
 * files.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

public class ImageRecycleBinViewModel extends BaseRecycleBinViewModel {

    public ImageRecycleBinViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public boolean isImage() {
        return true;
    }
}
