/*
 * Local-file browser model for category code 3. Each new instance also queues AudioDurationTask on
 * the local IO executor.
 */
package com.zennolix.photoprivacy.ui.safebox.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.db.filter.AudioDurationTask;

public class LocalMusicViewModel extends LocalResBaseViewModel {
    public LocalMusicViewModel(@NonNull Application application) {
        super(application);
        AppExecutors.getInstance().localWorkIO().execute(new AudioDurationTask());
    }

    @Override
    public int resCategory() {
        return 3;
    }
}
