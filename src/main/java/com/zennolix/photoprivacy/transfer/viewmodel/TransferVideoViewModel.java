/*
 * Provides the paged local-file list for category 2 through the base class, and starts a
 * VideoDurationTask when created.
 */
package com.zennolix.photoprivacy.transfer.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.db.filter.VideoDurationTask;

public class TransferVideoViewModel extends TransferResBaseViewModel {
    public TransferVideoViewModel(@NonNull Application application) {
        super(application);
        // Runs after super has set source; each new instance queues another task.
        AppExecutors.getInstance().localWorkIO().execute(new VideoDurationTask());
    }

    @Override
    public int resCategory() {
        return 2;
    }
}
