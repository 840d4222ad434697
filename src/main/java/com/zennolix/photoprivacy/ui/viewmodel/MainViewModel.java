/*
 * Gathers app-wide state for the main screen: server config changes, an upgrade item, network
 * availability and, on Android T and later, whether notifications may be posted. The constructor
 * starts a network check, asks the safe-box repository for category-count analytics, checks the
 * notification permission and preloads interstitial and native ads. The network and upgrade
 * results come from LiveData sources that are dropped after their first value. onCleared stops the
 * database listener.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.admob.interstitial.DefaultInterstitialAdManager;
import com.zennolix.photoprivacy.admob.nativead.AdmobNativeAdUnit;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.filter.DatabaseListener;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.network.NetworkChecker;
import com.zennolix.photoprivacy.permission.PermissionChecker;
import com.zennolix.photoprivacy.upgrade.ConfigStore;
import com.zennolix.photoprivacy.upgrade.UpgradeItem;
import com.zennolix.photoprivacy.upgrade.UpgradeLoader;

public class MainViewModel extends AndroidViewModel {

    /**
     * Each config emission is wrapped in a new ConsumableData before it is published.
     */
    public final MediatorLiveData<ConsumableData<Boolean>> serverConfigChanged = new MediatorLiveData<>();
    public final MediatorLiveData<UpgradeItem> upgradeItem = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> hasNetwork = new MediatorLiveData<>();
    /**
     * A plain MutableLiveData because it is filled with postValue from a worker thread.
     */
    public final MutableLiveData<ConsumableData<Boolean>> checkPostNotificationPermission = new MutableLiveData<>();

    public MainViewModel(@NonNull Application application) {
        super(application);
        serverConfigChanged.addSource(ConfigStore.configLiveData, isChanged ->  serverConfigChanged.setValue(new ConsumableData<>(isChanged)));
        checkCurrentHasNetwork(false);
        SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(getApplication())).analyticsCateCount();
        checkNotificationPermission();
        DefaultInterstitialAdManager.getInstance().preLoad();
        AdmobNativeAdUnit.getInstance().preLoad();
    }

    /**
     * Below Android T this does nothing, so the LiveData stays unset.
     */
    private void checkNotificationPermission() {
        if (AppContextHolder.isOverAndroidT()) {
            AppExecutors.getInstance().localWorkIO().execute(()->{
                boolean hasPostNotificationPermission = PermissionChecker.hasPostNotificationPermissions();
                checkPostNotificationPermission.postValue(new ConsumableData<>(hasPostNotificationPermission));
            });
        }
    }

    /**
     * mutiEnsure passes 5 instead of 0 to NetworkChecker.checkNetwork. Each call adds its own
     * source and drops it on the first value, so each call delivers one result. Overlapping calls
     * deliver their results in the order they finish.
     */
    public void checkCurrentHasNetwork(boolean mutiEnsure) {
        if (AppLog.debugEnabled) AppLog.d("network", "start check,need mutiEnsure:"+mutiEnsure);
        LiveData<Boolean> netWorkLiveData = NetworkChecker.checkNetwork(AppExecutors.getInstance().networkIO(), mutiEnsure ? 5 : 0);
        hasNetwork.addSource(netWorkLiveData, aBoolean -> {
            // Removing the source before publishing keeps only the first value from this check.
            hasNetwork.removeSource(netWorkLiveData);
            if (AppLog.debugEnabled) AppLog.d("network", "network available:"+aBoolean);
            hasNetwork.setValue(aBoolean);
        });
    }

    public LiveData<ConsumableData<Boolean>> getCheckHasPostNotificationPermission() {
        return checkPostNotificationPermission;
    }

    public LiveData<Boolean> getHasNetWorkLiveData() {
        return hasNetwork;
    }

    public LiveData<ConsumableData<Boolean>> getServerConfigChanged() {
        return serverConfigChanged;
    }

    public LiveData<UpgradeItem> getUpgradeItemData() {
        return upgradeItem;
    }

    /**
     * Each call builds a new UpgradeLoader and publishes only its first emitted item.
     */
    public void loadUpgradeInfo() {
        LiveData<UpgradeItem> upgradeItemLiveData = new UpgradeLoader().asLiveData();
        upgradeItem.addSource(upgradeItemLiveData, item -> {
            upgradeItem.removeSource(upgradeItemLiveData);
            upgradeItem.setValue(item);
        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        DatabaseListener.getInstance().stopListenDatabase();
        if (AppLog.debugEnabled) AppLog.d("MainViewModel", "onCleared");
    }
}
