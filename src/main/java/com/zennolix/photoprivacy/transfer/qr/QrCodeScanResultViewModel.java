/*
 * Holds the result of a QR scan in a view model: setOKResult stores the success code and the
 * request code, and posts the protocol data wrapped in ConsumableData to qrResult. cancelResult
 * only sets the result code to the canceled value and leaves qrResult alone.
 */
package com.zennolix.photoprivacy.transfer.qr;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.common.ConsumableData;

public class QrCodeScanResultViewModel extends AndroidViewModel {
    public int requestCode;
    public int resultCode;
    /**
     * Success is 1 and cancel is -1. These codes belong to this class; a reader comparing
     * getResultCode() must use them.
     */
    public final int resultOk = 1;
    public final int resultCanceled = -1;
    public final MutableLiveData<ConsumableData<String>> qrResult = new MutableLiveData<>();

    public QrCodeScanResultViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Parsing is left to ScanResultParser and no state changes here. The scan fragment treats an
     * empty return as "not a usable code" and keeps scanning.
     */
    public String acceptResult(String string) {
        return ScanResultParser.createProtocolDataFromScannedUrlAndReturnAction(string);
    }

    public void cancelResult() {
        resultCode = resultCanceled;
    }

    public LiveData<ConsumableData<String>> getQrResult() {
        return qrResult;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setOKResult(int requestCode, String protocolData) {
        this.resultCode = resultOk;
        this.requestCode = requestCode;
        // setValue must be called on the main thread. Observers get a new ConsumableData each
        // time, even when the data string repeats.
        this.qrResult.setValue(new ConsumableData<>(protocolData));
    }

}
