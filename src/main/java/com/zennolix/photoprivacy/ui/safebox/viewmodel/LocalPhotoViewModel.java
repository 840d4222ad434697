/*
 * Local-file browser model for category code 1, which adds no background task.
 */
package com.zennolix.photoprivacy.ui.safebox.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

public class LocalPhotoViewModel extends LocalResBaseViewModel {

    public LocalPhotoViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public int resCategory() {
        return 1;
    }
}
