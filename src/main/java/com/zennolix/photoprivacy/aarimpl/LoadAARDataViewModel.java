/*
 * Gives screens two recommendation streams, one for the exit scene and one for the play
 * (move-to-box) scene. Each stream is a MediatorLiveData of OriginalDataHolder. Each load call
 * takes a LiveData from ActivePnRepository and passes its first value into the matching stream.
 */
package com.zennolix.photoprivacy.aarimpl;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.cyvitia.http.data.AARRcmdData;
import com.zennolix.photoprivacy.common.OriginalDataHolder;

import recommend.ActivePnRepository;

/**
 * 拉去广告接口数据
 */
public class LoadAARDataViewModel extends AndroidViewModel {

    /**
     * Public, but also returned as read-only LiveData by getExitRcmdData.
     */
    public MediatorLiveData<OriginalDataHolder<AARRcmdData>> exitRecommendLiveData;

    public MediatorLiveData<OriginalDataHolder<AARRcmdData>> moveToBoxRecommendLiveData;

    public LoadAARDataViewModel(@NonNull Application application) {
        super(application);
        exitRecommendLiveData = new MediatorLiveData<>();
        moveToBoxRecommendLiveData = new MediatorLiveData<>();
    }

    public LiveData<OriginalDataHolder<AARRcmdData>> getExitRcmdData() {
        return exitRecommendLiveData;
    }

    public AARRcmdData getExitRcmdDataValue() {
        // Returns null until a load result arrives. It also returns null when the stored holder
        // wraps null.
        return exitRecommendLiveData.getValue() != null ? exitRecommendLiveData.getValue().getOriginalData() : null;
    }

    public LiveData<OriginalDataHolder<AARRcmdData>> getMoveToBoxRcmdData() {
        return moveToBoxRecommendLiveData;
    }

    public void loadExitRecommendData() {
        LiveData<AARRcmdData> data = ActivePnRepository.loadExitSceneNeedActivePn();
        // A MediatorLiveData observes its sources only while it has active observers, so the
        // repository value arrives only once someone observes getExitRcmdData.
        exitRecommendLiveData.addSource(data, rcmdData -> {
            // Removing the source inside its own callback passes on only the first emission.
            // Another load call is needed to fetch again.
            exitRecommendLiveData.removeSource(data);
            // The holder is set even when rcmdData is null, so observers are called either way.
            exitRecommendLiveData.setValue(new OriginalDataHolder<>(rcmdData));
        });
    }

    public void loadMoveToBoxRecommendData() {
        LiveData<AARRcmdData> data = ActivePnRepository.loadPlaySceneNeedActivePn();
        // Same one-shot forwarding as the exit scene, fed from the play-scene repository call.
        moveToBoxRecommendLiveData.addSource(data, rcmdData -> {
            moveToBoxRecommendLiveData.removeSource(data);
            moveToBoxRecommendLiveData.setValue(new OriginalDataHolder<>(rcmdData));
        });
    }
}
