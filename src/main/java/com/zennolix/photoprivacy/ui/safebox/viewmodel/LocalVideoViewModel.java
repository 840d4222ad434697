/*
 * Local-file browser model for category code 2. Each new instance also queues VideoDurationTask on
 * the local IO executor.
 */
package com.zennolix.photoprivacy.ui.safebox.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.db.filter.VideoDurationTask;

public class LocalVideoViewModel extends LocalResBaseViewModel {

    public LocalVideoViewModel(@NonNull Application application) {
        super(application);
        AppExecutors.getInstance().localWorkIO().execute(new VideoDurationTask());
    }

    @Override
    public int resCategory() {
        return 2;
    }
}
