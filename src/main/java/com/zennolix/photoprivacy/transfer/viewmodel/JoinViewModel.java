/*
 * Turns the ConnectionStateManager singleton's streams into three LiveData for the join screen:
 * the scanned item to join, and one-shot failure and success signals. connectScanItems unwraps
 * each unconsumed scan event once and keeps the plain value, so getNeedJoinItem can read it later.
 * joinFailed and joinSuccess watch the same state stream, and each emits a fresh ConsumableData
 * when its matching new state arrives. MediatorLiveData watches its sources only while it has an
 * active observer.
 */
package com.zennolix.photoprivacy.transfer.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.transfer.QrScanInfo;
import com.zennolix.photoprivacy.transfer.state.ConnectionConstant;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateItem;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;

public class JoinViewModel extends AndroidViewModel {
  public final MediatorLiveData<QrScanInfo> connectScanItems = new MediatorLiveData<>();
  public final MediatorLiveData<ConsumableData<Boolean>> joinFailed =
      new MediatorLiveData<>();
  public final MediatorLiveData<ConsumableData<Boolean>> joinSuccess =
      new MediatorLiveData<>();

  public JoinViewModel(@NonNull Application application) {
    super(application);
    connectScanItems
        .addSource(
            ConnectionStateManager.getInstance().getConnectScanItemLiveData(),
            event -> {
              // Null or already-consumed events are skipped, so one scan event sets the value at
              // most once.
              if (event != null && !event.isConsumed()) {
                connectScanItems.setValue(event.consumeData());
              }
            });

    LiveData<ConnectionStateItem> stateItemMediatorLiveData =
        ConnectionStateManager.getInstance().getStateItemLiveData();

    joinFailed.addSource(
        stateItemMediatorLiveData,
        stateItem -> {
          // Any move into NORMAL counts as a failure, whatever the old state was.
          if (stateItem.getNewState() == ConnectionConstant.DIALOG_STATE.NORMAL) {
            if (AppLog.DEBUG) {
              AppLog.d("JoinViewModel", "from " + stateItem.getOldState() + " 2 Join failed");
            }
            // Wrapped as a ConsumableData so each failure can be handled once.
            joinFailed.setValue(new ConsumableData<>(Boolean.TRUE));
          }
        });

    joinSuccess.addSource(
        stateItemMediatorLiveData,
        stateItem -> {
          if (stateItem.getNewState() == ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS) {
            if (AppLog.DEBUG) {
              AppLog.d("JoinViewModel", "from " + stateItem.getOldState() + " 2 Join CONNECT_SUCCESS");
            }
            joinSuccess.setValue(new ConsumableData<>(Boolean.TRUE));
          }
        });
  }

  public LiveData<QrScanInfo> getConnectScanItemLiveData() {
    return connectScanItems;
  }

  /**
   * Returns the last unwrapped scan item, or null if none has arrived while connectScanItems was
   * observed.
   */
  public QrScanInfo getNeedJoinItem() {
    return connectScanItems.getValue();
  }

  public LiveData<ConsumableData<Boolean>> getJoin2JoinFailed() {
    return joinFailed;
  }

  public LiveData<ConsumableData<Boolean>> getJoin2JoinSuccess() {
    return joinSuccess;
  }
}
