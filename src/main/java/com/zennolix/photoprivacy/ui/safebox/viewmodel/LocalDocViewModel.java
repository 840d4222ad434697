/*
 * Local-file browser model for category code 4, adding nothing to the base class.
 */
package com.zennolix.photoprivacy.ui.safebox.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

public class LocalDocViewModel extends LocalResBaseViewModel {

    public LocalDocViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public int resCategory() {
        return 4;
    }
}
