/*
 * Provides the paged local-file list for category 3 through the base class, and starts an
 * AudioDurationTask when created.
 */
package com.zennolix.photoprivacy.transfer.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.db.filter.AudioDurationTask;

public class TransferMusicViewModel extends TransferResBaseViewModel {
    public TransferMusicViewModel(@NonNull Application application) {
        super(application);

        // Runs after super, so source is already set; each new instance queues another task on the
        // local work executor.
        AppExecutors.getInstance().localWorkIO().execute(new AudioDurationTask());
    }

    @Override
    public int resCategory() {
        return 3;
    }
}
