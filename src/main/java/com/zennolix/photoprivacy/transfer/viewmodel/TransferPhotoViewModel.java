/*
 * Provides the paged local-file list for category 1 through TransferResBaseViewModel, with no
 * extra work.
 */
package com.zennolix.photoprivacy.transfer.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

public class TransferPhotoViewModel extends TransferResBaseViewModel {
    public TransferPhotoViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public int resCategory() {
        return 1;
    }
}
