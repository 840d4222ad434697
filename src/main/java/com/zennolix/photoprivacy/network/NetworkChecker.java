/*
 * Checks network availability on the given executor and reports one final answer through LiveData.
 * The caller gets the LiveData at once; the task sleeps, checks and retries until connected or out
 * of tries, then posts the result.
 */
package com.zennolix.photoprivacy.network;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.utils.ThreadUtils;
import com.zennolix.photoprivacy.connectivity.ConnectivityUtils;

import java.util.concurrent.Executor;

/**
 * 探测设备当前是否连通
 *
 */
public class NetworkChecker {

    /**
     * With delayFactor 2 the task waits 200 ms before each check and makes at most 11 checks,
     * about 2.2 s in all; with delayFactor 0 or less it checks once.
     */
    public static LiveData<Boolean> checkNetwork(@NonNull Executor executor, int delayFactor) {
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        executor.execute(() -> {
            int delay = 100 * delayFactor;
            int checkedTimes = 0;
            boolean connected;
            while (true) {
                ThreadUtils.safeSleep(delay);
                connected = ConnectivityUtils.isPhoneNetAvailable(AppContextHolder.getGlobalContext());
                if (delayFactor <= 0) {
                    break;
                }
                if (checkedTimes >= 10 || connected) {
                    break;
                }
                checkedTimes++;
            }

            liveData.postValue(connected);
        });
        return liveData;
    }

}
