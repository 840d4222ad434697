/*
 * Local-file browser model for category code 5. Each new instance also queues NotParsedApkTask on
 * the local IO executor.
 */
package com.zennolix.photoprivacy.ui.safebox.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.db.filter.NotParsedApkTask;

public class LocalApkViewModel extends LocalResBaseViewModel {

    public LocalApkViewModel(@NonNull Application application) {
        super(application);
        AppExecutors.getInstance().localWorkIO().execute(new NotParsedApkTask());
    }

    @Override
    public int resCategory() {
        return 5;
    }
}
