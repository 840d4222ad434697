package com.zennolix.photoprivacy.transfer.state;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.transfer.QrScanInfo;

/**
 * The one connection state every transfer screen follows (NORMAL, CREATING, CREATE_SUCCESS, …,
 * CONNECT_SUCCESS). Each change is published as an (old, new) item; a change made off the main
 * thread is handed to it, and every change reaches the observers, none is merged with the next.
 * It also carries the scanned group the joiner connects to and the "create the group again"
 * request of the send dialog.
 */
public class ConnectionStateManager {

    private static volatile ConnectionStateManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MutableLiveData<ConnectionStateItem> stateItemLiveData = new MutableLiveData<>();
    private final MutableLiveData<ConsumableData<Boolean>> retryCreateApLiveData = new MutableLiveData<>();
    private final MutableLiveData<ConsumableData<QrScanInfo>> connectScanItemLiveData = new MutableLiveData<>();
    private volatile ConnectionConstant.DIALOG_STATE currentState = ConnectionConstant.DIALOG_STATE.NORMAL;
    private volatile QrScanInfo connectScanItem;

    public static ConnectionStateManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionStateManager.class) {
                if (instance == null) {
                    instance = new ConnectionStateManager();
                }
            }
        }
        return instance;
    }

    public ConnectionConstant.DIALOG_STATE getCurrentState() {
        return currentState;
    }

    /**
     * Moves to newState and publishes (old, new), also when both are the same (callers check
     * first where that matters). getCurrentState answers the new state at once, the item reaches
     * the observers on the main thread.
     */
    public void setState(ConnectionConstant.DIALOG_STATE newState) {
        final ConnectionStateItem item;
        synchronized (this) {
            item = new ConnectionStateItem(currentState, newState);
            currentState = newState;
            mainHandler.post(() -> stateItemLiveData.setValue(item));
        }
    }

    public LiveData<ConnectionStateItem> getStateItemLiveData() {
        return stateItemLiveData;
    }

    /**
     * The send dialog's retry: the entrance, which observes this, creates the group again (and
     * moves the state to CREATING on its way).
     */
    public void retryCreateAp() {
        onMain(() -> retryCreateApLiveData.setValue(new ConsumableData<>(true)));
    }

    public LiveData<ConsumableData<Boolean>> getRetryCreateApLiveData() {
        return retryCreateApLiveData;
    }

    /** The group a scanned QR code names, which the join screen connects to. */
    public void connectScanItem(QrScanInfo item) {
        connectScanItem = item;
        onMain(() -> connectScanItemLiveData.setValue(new ConsumableData<>(item)));
    }

    public QrScanInfo getConnectScanItem() {
        return connectScanItem;
    }

    public LiveData<ConsumableData<QrScanInfo>> getConnectScanItemLiveData() {
        return connectScanItemLiveData;
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
