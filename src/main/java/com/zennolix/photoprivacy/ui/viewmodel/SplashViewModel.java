/*
 * Decides when the splash screen may leave, and where to go. The constructor starts two signals: a
 * 5-second timer and an init task run by InitRunnable. It also wires them, together with adResult,
 * into gotoNext. Each time any of the three changes, mergeConditions reads the current value of
 * all three and may emit a route name wrapped in ConsumableData.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.InitRunnable;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.log.AppLog;

public class SplashViewModel extends AndroidViewModel {

    /**
     * Emits "openAd" or "to_main". The sources only feed it while it has an active observer.
     */
    public final MediatorLiveData<ConsumableData<String>> gotoNext = new MediatorLiveData<>();
    public final MediatorLiveData<ConsumableData<Boolean>> adResult = new MediatorLiveData<>();

    public SplashViewModel(@NonNull Application application) {
        super(application);
        LiveData<Boolean> timeoutLive = delayEnd();
        // Handed to InitRunnable. gotoNext reacts when that live data receives a value, and init
        // counts as done only when the value is true.
        MutableLiveData<Boolean> doTaskLive = new MediatorLiveData<>();
        doComingTask(doTaskLive);

        gotoNext.addSource(doTaskLive, initDone -> mergeConditions(initDone, timeoutLive.getValue(),
                adResult.getValue()));
        gotoNext.addSource(timeoutLive, timedOut -> mergeConditions(doTaskLive.getValue(), timedOut,
                adResult.getValue()));
        gotoNext.addSource(adResult, adResultData -> mergeConditions(doTaskLive.getValue(),
                timeoutLive.getValue(), adResultData));
    }

    /**
     * Sets TRUE on the main thread after 5000 ms. Before that the value is null, which
     * mergeConditions treats as not timed out.
     */
    private LiveData<Boolean> delayEnd() {
        MutableLiveData<Boolean> future = new MutableLiveData<>();

        AppExecutors.getInstance().mainThreadExecuteDelayed(
                () -> future.setValue(Boolean.TRUE),5000L
        );
        return future;
    }

    private void doComingTask(MutableLiveData<Boolean> completeFutrue) {
        AppExecutors.getInstance().localWorkIO().execute(new InitRunnable(completeFutrue));
    }

    /**
     * Nothing happens until init is done. An unconsumed ad result then takes priority over the
     * timer. If consumeData() yields true the route is "openAd", otherwise "to_main". Without such
     * a result, "to_main" is emitted only once the timeout has been reached, so init finishing at
     * 2 s waits until 5 s.
     */
    private void mergeConditions(Boolean initDone, Boolean timedOut, ConsumableData<Boolean> showGuideAdResult) {
        if (initDone != null && initDone) {
            boolean timeoutReached = timedOut != null && timedOut;
            if (AppLog.debugEnabled) {
                AppLog.debug("splash_model", "timeoutB: " + timeoutReached);
            }
            if (showGuideAdResult != null && !showGuideAdResult.isConsumed()) {
                if (showGuideAdResult.consumeData()) {
                    if (AppLog.debugEnabled) {
                        AppLog.debug("splash_model", "consume one ad");
                    }
                    //消费掉一张开屏广告
                    gotoNext.setValue(new ConsumableData<>("openAd"));
                } else {
                    gotoNext.setValue(new ConsumableData<>("to_main"));
                }
            } else {
                if (timeoutReached) {
                    gotoNext.setValue(new ConsumableData<>("to_main"));
                }
            }
        } else {
            if (AppLog.debugEnabled) {
                AppLog.debug("splash_model", "application initing: ");
            }
        }
    }

    public LiveData<ConsumableData<String>> getGotoNext() {
        return gotoNext;
    }

    /**
     * Uses postValue, so it may be called from any thread. The merge runs later on the main
     * thread.
     */
    public void setAdResultDone() {
        adResult.postValue(new ConsumableData<>(true));
    }
}
