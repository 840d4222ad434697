/*
 * Holds a one-shot signal that the camera may be started: handleInitCamera publishes a
 * ConsumableData wrapping true, and observers read it as read-only LiveData through
 * getCanInitCamera.
 */
package com.zennolix.photoprivacy.transfer.scan.zxing;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.common.ConsumableData;

public class QrCodeScanViewModel extends AndroidViewModel {

    /**
     * 相机初始化标记位
     */
    public final MutableLiveData<ConsumableData<Boolean>> canInitCamera = new MutableLiveData<>();

    public QrCodeScanViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ConsumableData<Boolean>> getCanInitCamera() {
        return canInitCamera;
    }

    /**
     * Uses LiveData.setValue, so it must run on the main thread; each call wraps a new value and
     * notifies observers again.
     */
    public void  handleInitCamera() {
        canInitCamera.setValue(new ConsumableData<>(true));
    }

}
