/*
 * Derives screen-wide transfer events from the connection state. One hook on
 * connect2NormalLiveData reports CONNECT_SUCCESS→NORMAL and CONNECT_SUCCESS→CREATE_SUCCESS. It
 * also shows or hides the floating button and resets its counters. Because
 * connect2CreateSuccessLiveData and dragFloatBtnLiveData are updated only from that hook, they
 * change only while connect2NormalLiveData is observed. dragFloatTaskCountChange updates the
 * counts on the same state object.
 */
package com.zennolix.photoprivacy.transfer.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.transfer.state.ConnectionConstant;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;
import com.zennolix.photoprivacy.transfer.view.DragFloatState;

public class TransferViewModel extends AndroidViewModel {

    //连接到普通状态
    public final MediatorLiveData<ConsumableData<Boolean>> connect2NormalLiveData = new MediatorLiveData<>();
    //连接到创建成功
    public final MediatorLiveData<ConsumableData<Boolean>> connect2CreateSuccessLiveData = new MediatorLiveData<>();
    // 悬浮按钮状态
    public final MediatorLiveData<DragFloatState> dragFloatBtnLiveData = new MediatorLiveData<>();

    public TransferViewModel(@NonNull Application application) {
        super(application);

        // The hook and dragFloatTaskCountChange both skip a null state, so without this initial
        // hidden 0/0 value the button would never be shown.
        dragFloatBtnLiveData.setValue(new DragFloatState(false, 0, 0));
        connect2NormalLiveData.addSource(ConnectionStateManager.getInstance().getStateItemLiveData(), item -> {
            if (item.getOldState() == ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS
                    && item.getNewState() == ConnectionConstant.DIALOG_STATE.NORMAL) {
                connect2NormalLiveData.setValue(new ConsumableData<>(true));
            } else if (item.getOldState() == ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS
                    && item.getNewState() == ConnectionConstant.DIALOG_STATE.CREATE_SUCCESS) {
                connect2CreateSuccessLiveData.setValue(new ConsumableData<>(true));
            }

            // 连接时显示悬浮按钮，断开时清零计数
            DragFloatState fbState = dragFloatBtnLiveData.getValue();
            boolean isConnected = ConnectionConstant.isConnected(item.getNewState());
            // Updates only when visibility flips, for example hidden→shown on connect. Repeated
            // connected states cause no new emission.
            if (fbState != null && fbState.isShow() != isConnected) {
                fbState.setShow(isConnected);
                // On disconnect both counters go back to 0, so the next connection starts from
                // zero.
                if (!isConnected) {
                    fbState.setReceiveCount(0);
                    fbState.setSendCount(0);
                }
                // The same mutated object is set again, so observers receive the same instance.
                dragFloatBtnLiveData.setValue(fbState);
            }
        });
    }

    /**
     * Counts are ignored while the button is hidden, which keeps the reset values from a
     * disconnect.
     */
    public void dragFloatTaskCountChange(int sendCount, int receiveCount) {
        DragFloatState fbState = dragFloatBtnLiveData.getValue();
        if (fbState != null && fbState.isShow()) {
            fbState.setSendCount(sendCount);
            fbState.setReceiveCount(receiveCount);
            dragFloatBtnLiveData.setValue(fbState);
        }
    }

    public LiveData<ConsumableData<Boolean>> getConnect2NormalStateLiveData() {
        return connect2NormalLiveData;
    }

    public LiveData<ConsumableData<Boolean>> getConnect2CreateSuccessStateLiveData() {
        return connect2CreateSuccessLiveData;
    }

    public LiveData<DragFloatState> getDragFloatBtnObserver() {
        return dragFloatBtnLiveData;
    }
}
