/*
 * Turns the shared connection-state stream into one-shot events for the sending screen. The
 * constructor hooks eight MediatorLiveData to the same ConnectionStateItem LiveData from
 * ConnectionStateManager. Each hook checks the old/new state pair and emits a ConsumableData only
 * for its own transition, so one state change can fire several events. backState writes a state
 * back into the same manager, and that change returns through these hooks. createFailedCode is
 * handed to a JoinLogger registered with XGroupCreator.
 */
package com.zennolix.photoprivacy.transfer.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.transfer.XGroupCreator;
import com.zennolix.photoprivacy.transfer.logger.JoinLogger;
import com.zennolix.photoprivacy.transfer.state.ConnectionConstant;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateItem;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;

public class SendViewModel extends AndroidViewModel {

    public MediatorLiveData<ConsumableData<Boolean>> normalToCreatingLiveData;

    public MediatorLiveData<ConsumableData<Boolean>> creatingToCreateSuccessLiveData;

    public MediatorLiveData<ConsumableData<Integer>> creatingToCreateFailedLiveData;

    public MediatorLiveData<ConsumableData<Boolean>> toNormalLiveData;

    public MediatorLiveData<ConsumableData<Boolean>> toConnectSuccessLiveData;

    public MediatorLiveData<ConsumableData<Boolean>> createFailedToCreatingLiveData;

    public MediatorLiveData<ConsumableData<Boolean>> createFailedToNormalLiveData;

    public MutableLiveData<String> createFailedCode;

    public MediatorLiveData<ConsumableData<Boolean>> connectSuccessToCreateSuccessLiveData;

    public SendViewModel(@NonNull Application application) {
        super(application);
        // The single source shared by every mediator below. A MediatorLiveData only listens to its
        // sources while it has an active observer, so each event is raised only while someone
        // observes that particular mediator.
        LiveData<ConnectionStateItem> liveData = ConnectionStateManager.getInstance().getStateItemLiveData();
        normalToCreatingLiveData = new MediatorLiveData<>();
        creatingToCreateSuccessLiveData = new MediatorLiveData<>();
        creatingToCreateFailedLiveData = new MediatorLiveData<>();
        toNormalLiveData = new MediatorLiveData<>();
        toConnectSuccessLiveData = new MediatorLiveData<>();
        createFailedToCreatingLiveData = new MediatorLiveData<>();
        createFailedToNormalLiveData = new MediatorLiveData<>();
        // A plain value rather than a ConsumableData, so an observer that subscribes later still
        // receives the last code.
        createFailedCode = new MutableLiveData<>();
        connectSuccessToCreateSuccessLiveData = new MediatorLiveData<>();

        //更新apLog的反馈
        XGroupCreator.updateApLogger(new JoinLogger(createFailedCode, false));

        // Fires only for NORMAL→CREATING; a move into CREATING from CREATE_FAILED is reported
        // separately by createFailedToCreatingLiveData.
        normalToCreatingLiveData.addSource(liveData, stateItem -> {
            if (AppLog.enabled)
                AppLog.debug("SendViewModel", "getOldState: " + stateItem.getOldState() + " and getNewState " + stateItem.getNewState());
            if (stateItem.getOldState() == ConnectionConstant.DIALOG_STATE.NORMAL && stateItem.getNewState() == ConnectionConstant.DIALOG_STATE.CREATING) {
                if (AppLog.enabled)
                    AppLog.debug("SendViewModel", "creating");
                normalToCreatingLiveData.setValue(new ConsumableData<>(true));
            }
        });
        creatingToCreateSuccessLiveData.addSource(liveData, stateItem -> {
            if (stateItem.getOldState() == ConnectionConstant.DIALOG_STATE.CREATING && stateItem.getNewState() == ConnectionConstant.DIALOG_STATE.CREATE_SUCCESS) {
                if (AppLog.enabled)
                    AppLog.debug("SendViewModel", "creating2CreateSuccess");
                creatingToCreateSuccessLiveData.setValue(new ConsumableData<>(true));
            }
        });
        // Ignores the old state, so any move into NORMAL fires here. CREATE_FAILED→NORMAL
        // therefore raises both this event and createFailedToNormalLiveData.
        toNormalLiveData.addSource(liveData, stateItem -> {
            if (stateItem.getNewState() == ConnectionConstant.DIALOG_STATE.NORMAL) {
                if (AppLog.enabled)
                    AppLog.debug("SendViewModel", stateItem.getOldState() + " 2 normal");
                toNormalLiveData.setValue(new ConsumableData<>(true));
            }
        });

        // Fires for a move into CONNECT_SUCCESS from any state.
        toConnectSuccessLiveData.addSource(liveData, stateItem -> {
            if (stateItem.getNewState() == ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS) {
                if (AppLog.enabled)
                    AppLog.debug("SendViewModel", "CONNECT_SUCCESS");
                toConnectSuccessLiveData.setValue(new ConsumableData<>(true));
            }
        });

        creatingToCreateFailedLiveData.addSource(liveData, stateItem -> {
            if (stateItem.getOldState() == ConnectionConstant.DIALOG_STATE.CREATING && stateItem.getNewState() == ConnectionConstant.DIALOG_STATE.CREATE_FAILED) {
                if (AppLog.enabled)
                AppLog.debug("SendViewModel", "creating 2 CreateFailed");
                // Pre-decrements the static counter in ConnectionConstant and emits the new value:
                // a counter at 3 becomes 2 and 2 is emitted. The decrement runs once for each
                // callback run of this mediator, so every SendViewModel alive and observed at that
                // moment takes its own decrement.
                creatingToCreateFailedLiveData.setValue(new ConsumableData<>(--ConnectionConstant.createFailedTimes));
            }
        });

        // Fires only for CONNECT_SUCCESS→CREATE_SUCCESS; a plain CREATING→CREATE_SUCCESS goes to
        // creatingToCreateSuccessLiveData instead.
        connectSuccessToCreateSuccessLiveData.addSource(liveData, stateItem -> {
            if (stateItem.getOldState() == ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS && stateItem.getNewState() == ConnectionConstant.DIALOG_STATE.CREATE_SUCCESS) {
                if (AppLog.enabled)
                    AppLog.debug("SendViewModel", "connectsuccess 2 Createsuccess");
                connectSuccessToCreateSuccessLiveData.setValue(new ConsumableData<>(true));
            }
        });

        createFailedToCreatingLiveData.addSource(liveData, stateItem -> {
            if (stateItem.getOldState() == ConnectionConstant.DIALOG_STATE.CREATE_FAILED && stateItem.getNewState() == ConnectionConstant.DIALOG_STATE.CREATING) {
                if (AppLog.enabled)
                    AppLog.debug("SendViewModel", "create failed 2 creating");
                createFailedToCreatingLiveData.setValue(new ConsumableData<>(true));
            }
        });
        createFailedToNormalLiveData.addSource(liveData, stateItem -> {
            if (stateItem.getOldState() == ConnectionConstant.DIALOG_STATE.CREATE_FAILED && stateItem.getNewState() == ConnectionConstant.DIALOG_STATE.NORMAL) {
                if (AppLog.enabled)
                AppLog.debug("SendViewModel", "create failed 2 normal");
                createFailedToNormalLiveData.setValue(new ConsumableData<>(true));
            }
        });
    }


    /**
     * The getters return the mediators typed as LiveData, so callers that use them cannot set
     * values through them.
     */
    public LiveData<ConsumableData<Boolean>> getNormal2Creating() {
        return normalToCreatingLiveData;
    }

    public LiveData<ConsumableData<Boolean>> getCreating2CreateSuccess() {
        return creatingToCreateSuccessLiveData;
    }
    public LiveData<ConsumableData<Integer>> getCreating2CreateFailed() {
        return creatingToCreateFailedLiveData;
    }

    public LiveData<ConsumableData<Boolean>> getToNormalLiveData() {
        return toNormalLiveData;
    }

    public LiveData<ConsumableData<Boolean>> getToConnectSuccessLiveData() {
        return toConnectSuccessLiveData;
    }

    public LiveData<ConsumableData<Boolean>> getCreateFailed2Creating() {
        return createFailedToCreatingLiveData;
    }

    public LiveData<ConsumableData<Boolean>> getCreateFailed2Normal() {
        return createFailedToNormalLiveData;
    }

    public LiveData<String> getCreateFailedCode() {
        return createFailedCode;
    }

    public LiveData<ConsumableData<Boolean>> getConnectSuccess2CreateSuccess(){return connectSuccessToCreateSuccessLiveData;}

    /**
     * Returns true only when the current state is CREATE_FAILED, after switching it to NORMAL.
     * That switch flows back through the shared source and can raise toNormal and
     * createFailedToNormal. In every other state nothing changes and the result is false.
     */
    public boolean backState() {
        ConnectionConstant.DIALOG_STATE state = ConnectionStateManager.getInstance().getCurrentState();
        if (state == ConnectionConstant.DIALOG_STATE.CREATE_FAILED) {
            ConnectionStateManager.getInstance().setState(ConnectionConstant.DIALOG_STATE.NORMAL);
            return true;
        }
        return false;
    }
}
