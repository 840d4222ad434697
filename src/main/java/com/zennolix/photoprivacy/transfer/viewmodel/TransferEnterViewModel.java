/*
 * Turns connection-state changes and a precondition check into one-shot events for the transfer
 * entry screen. A single hook on stateLiveData fans each ConnectionStateItem out. JOINING and
 * CONNECT_SUCCESS items go to their own LiveData, CONNECT_SUCCESS→CREATE_SUCCESS raises
 * connect2CreateSuccessLiveData, and every item's new state is then re-emitted on stateLiveData.
 * Retry events from the manager are forwarded unchanged. onCleared releases network state through
 * static NetworkUtils helpers.
 */
package com.zennolix.photoprivacy.transfer.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.KeyValuePair;
import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.transfer.precondition.PreConditions;
import com.zennolix.photoprivacy.transfer.state.ConnectionConstant;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateItem;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;
import com.zennolix.photoprivacy.transfer.utils.NetworkUtils;

public class TransferEnterViewModel extends AndroidViewModel {

    public final MutableLiveData<ConsumableData<KeyValuePair<String, Boolean>>> receiveClickLiveData = new MutableLiveData<>();
    // 正在加入
    public final MediatorLiveData<ConsumableData<ConnectionStateItem>> joinStateLiveData = new MediatorLiveData<>();
    // 连接成功
    public final MediatorLiveData<ConsumableData<ConnectionStateItem>> connectSuccessStateLiveData = new MediatorLiveData<>();
    //连接到创建成功
    public final MediatorLiveData<ConsumableData<Boolean>> connect2CreateSuccessLiveData = new MediatorLiveData<>();
    // 普通状态切换
    public final MediatorLiveData<ConsumableData<ConnectionConstant.DIALOG_STATE>> stateLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<ConsumableData<Boolean>> retryCreateApLiveData = new MediatorLiveData<>();

    public TransferEnterViewModel(@NonNull Application application) {
        super(application);

        // The other state LiveData are set only inside this callback. They therefore update only
        // while stateLiveData itself has an active observer, whoever observes them.
        stateLiveData.addSource(ConnectionStateManager.getInstance().getStateItemLiveData(), item -> {
            if (item.getNewState() == ConnectionConstant.DIALOG_STATE.JOINING) {
                joinStateLiveData.setValue(new ConsumableData<>(item));
            } else if (item.getNewState() == ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS) {
                connectSuccessStateLiveData.setValue(new ConsumableData<>(item));
            } else if (item.getOldState() == ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS
                    && item.getNewState() == ConnectionConstant.DIALOG_STATE.CREATE_SUCCESS) {
                connect2CreateSuccessLiveData.setValue(new ConsumableData<>(true));
            }

            // 最终分发数据
            stateLiveData.setValue(new ConsumableData<>(item.getNewState()));
        });

        // Passes each retry event on as the same object; like the state events, it arrives only
        // while this mediator is observed.
        LiveData<ConsumableData<Boolean>> retryCreateApSource1 = ConnectionStateManager.getInstance().getRetryCreateApLiveData();
        retryCreateApLiveData.addSource(retryCreateApSource1, retryCreateApLiveData::setValue);
    }

    /**
     * PreConditions decides whether and when the callback runs. Because it calls setValue, the
     * callback has to be invoked on the main thread.
     */
    public void receiveClick() {
        PreConditions.joinPreConditionsReady((tag, closeAll) -> receiveClickLiveData.setValue(new ConsumableData<>(new KeyValuePair<>(tag, closeAll))));
    }

    public LiveData<ConsumableData<KeyValuePair<String, Boolean>>> getReceiveClickObserver() {
        return receiveClickLiveData;
    }

    public LiveData<ConsumableData<ConnectionStateItem>> getJoinStateObserver() {
        return joinStateLiveData;
    }

    public LiveData<ConsumableData<ConnectionStateItem>> getConnectSuccessStateObserver() {
        return connectSuccessStateLiveData;
    }

    public LiveData<ConsumableData<Boolean>> getConnect2CreateSuccessStateLiveData() {
        return connect2CreateSuccessLiveData;
    }

    public LiveData<ConsumableData<ConnectionConstant.DIALOG_STATE>> getStateItemLiveData() {
        return stateLiveData;
    }

    public LiveData<ConsumableData<Boolean>> getRetryCreateApObserver() {
        return retryCreateApLiveData;
    }

    /**
     * Runs once, when the owner of this ViewModel is finished for good. The two NetworkUtils calls
     * are static and not tied to this instance.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        if (AppLogger.enabled)
            AppLogger.debug("TransferEnterViewModel", "onCleared");
        NetworkUtils.unbindNetwork();
        NetworkUtils.unregisterCachedNetworkCallback();
    }
}
