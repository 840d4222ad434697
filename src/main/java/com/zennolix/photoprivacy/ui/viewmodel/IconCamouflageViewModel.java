/*
 * Emits a one-time signal five seconds after dismissDialogAfter5Second is called, which an
 * observer can use to close a dialog.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.utils.ThreadUtils;

public class IconCamouflageViewModel extends AndroidViewModel {
    public final MutableLiveData<ConsumableData<Boolean>> dismissDialogLiveData;

    public IconCamouflageViewModel(@NonNull Application application) {
        super(application);
        dismissDialogLiveData = new MutableLiveData<>();
    }

    public void dismissDialogAfter5Second() {
        // Sleeps on a background executor rather than the main thread, and postValue delivers the
        // value to the main thread. Each call schedules its own separate signal.
        AppExecutors.getInstance().localWorkIO().execute(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.safeSleep(5000L);
                dismissDialogLiveData.postValue(new ConsumableData<>(Boolean.TRUE));
            }
        });
    }

    public LiveData<ConsumableData<Boolean>> getDisMissDialogLiveData() {
        return dismissDialogLiveData;
    }
}
