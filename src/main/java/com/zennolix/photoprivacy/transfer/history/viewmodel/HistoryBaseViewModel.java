/*
 * Serves paged transfer-history records to the UI with date header rows inserted between groups,
 * along with a live record count and sets of list positions that need redrawing. The constructor
 * takes the subclass's paged source from dbResource(), maps each PagingData through
 * insertSeparators, and caches the result in the view model's scope. It forwards the count from
 * loadCount() through a MediatorLiveData. Install and uninstall callbacks scan the list on screen,
 * refresh the install state of matching entries in place, and publish the changed positions.
 * dbResource and loadCount are called from the base constructor, before any subclass field
 * initialisers run.
 */
package com.zennolix.photoprivacy.transfer.history.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.PagingData;
import androidx.paging.PagingDataTransforms;
import androidx.paging.PagingLiveData;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.install.ApkInstallInfo;
import com.zennolix.photoprivacy.install.ApkInstaller;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.history.HistoryHeader;
import com.zennolix.photoprivacy.transfer.history.HistoryInstallSituation;
import com.zennolix.photoprivacy.transfer.history.HistoryItem;
import com.zennolix.photoprivacy.transfer.history.HistoryRepository;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class HistoryBaseViewModel extends AndroidViewModel {

    /**
     * Assigned before dbResource() and loadCount() are called in the constructor, because subclass
     * implementations read it.
     */
    protected HistoryRepository repository;

    private final MediatorLiveData<Integer> countLiveData;
    private final LiveData<PagingData<HistoryItem>> pagingData;
    /**
     * Positions refreshed by the latest install or uninstall callback; each call publishes a new
     * set that replaces the previous one.
     */
    private final MutableLiveData<Set<Integer>> itemUpdateLiveData;
    /**
     * Unlike itemUpdateLiveData, positions accumulate across calls, because the same Set instance
     * is mutated and published again.
     */
    private final MutableLiveData<Set<Integer>> itemCanInstallUpdateLiveData;

    public HistoryBaseViewModel(@NonNull Application application) {
        super(application);
        repository = HistoryRepository.getInstance();
        this.countLiveData = new MediatorLiveData<>();
        this.itemUpdateLiveData = new MutableLiveData<>();
        this.itemCanInstallUpdateLiveData = new MutableLiveData<>();
        // This is a virtual call from the constructor, so the subclass must return its source
        // using only state that exists at this point, such as repository.
        LiveData<PagingData<HistoryItem>> separated = Transformations.map(dbResource(), this::insertSeparators);
        // Caching in this view model's scope means a new observer, for example after a
        // configuration change, receives the pages already loaded instead of triggering a reload.
        pagingData = PagingLiveData.cachedIn(separated, this);
        LiveData<Integer> source = loadCount();
        countLiveData.addSource(source, countLiveData::setValue);
    }

    public abstract LiveData<PagingData<HistoryEntity>> dbResource();

    public abstract LiveData<Integer> loadCount();

    public LiveData<Integer> getCountLivedata() {
        return countLiveData;
    }

    public LiveData<Set<Integer>> getItemCanInstallUpdateLiveData() {
        return itemCanInstallUpdateLiveData;
    }

    public LiveData<PagingData<HistoryItem>> getData() {
        return pagingData;
    }

    public LiveData<Set<Integer>> getItemUpdateLiveData() {
        return itemUpdateLiveData;
    }

    /**
     * Install and uninstall share one path because the new state is recomputed from the entity
     * itself, not from the event.
     */
    public void appUninstalled(String packageName, List<HistoryItem> currentData) {
        changeAppState(packageName, currentData);
    }

    public void appInstalled(String packageName,List<HistoryItem> currentData) {
        changeAppState(packageName, currentData);
    }

    private void changeAppState(String packageName, List<HistoryItem> currentData){
        if (currentData == null) {
            return;
        }

        // A fresh set holds only the positions changed by this call and is then published on
        // itemUpdateLiveData.
        Set<Integer> set = new HashSet<>();
        for (int i = 0; i < currentData.size(); i++) {
            HistoryItem historyItem = currentData.get(i);
            if (!(historyItem instanceof HistoryEntity)) {
                continue;
            }
            HistoryEntity historyEntity = (HistoryEntity) historyItem;
            // TextUtils.equals treats two nulls as equal, so a null packageName matches entries
            // whose package name is null.
            if (TextUtils.equals(packageName, historyEntity.getF_pkg_name())) {
                // The entity is mutated in place, so the adapter only learns of the change through
                // the positions published below.
                historyEntity.updateSituation(historyEntity.getF_pkg_name(), historyEntity.getF_version_code());
                set.add(i);
            }
        }
        // LiveData.setValue must run on the main thread, so callers must invoke these callbacks
        // from there.
        itemUpdateLiveData.setValue(set);
    }

    public void onlyInstall(Context context, HistoryEntity historyEntity) {
        ApkInstallInfo info = ApkInstallInfo.instanceWithHistoryEntity(historyEntity);
        ApkInstaller.openApk(info, context);
    }

    public void itemCanInstallNeedUpdate(@NonNull HistoryEntity historyEntity,List<HistoryItem> currentData){
        if(currentData == null){
            return;
        }
        // When the entity is not in currentData, indexOf returns -1 and that value is added. The
        // set is published again even though it is the same instance, so observers are still
        // notified.
        Set<Integer> set = itemCanInstallUpdateLiveData.getValue() == null ? new HashSet<>() : itemCanInstallUpdateLiveData.getValue();
        set.add(currentData.indexOf(historyEntity));
        itemCanInstallUpdateLiveData.setValue(set);
    }

    /**
     * Puts a header before the first entry and between adjacent entries whose c_time strings
     * differ; c_time serves as both the header id and its label. Entries timed A, A, B become:
     * header A, A, A, header B, B. The lambda runs on the localWorkIO executor.
     */
    private PagingData<HistoryItem> insertSeparators(PagingData<HistoryEntity> data) {
        return PagingDataTransforms.insertSeparators(data, AppExecutors.getInstance().localWorkIO(), (before, after) -> {
                    // An empty page stream gets no header.
                    if (before == null && after == null) {
                        return null;
                    }
                    // Returning null at the end of the list leaves no trailing header.
                    if (after == null) {
                        return null;
                    }
                    if (before == null) {
                        HistoryHeader header = new HistoryHeader();
                        header.setHeader_display_name(after.getC_time());
                        header.setHeader_id(after.getC_time());
                        return header;
                    }
                    if (!TextUtils.equals(before.getC_time(),after.getC_time())){
                        if(AppLog.enabled){
                            AppLog.debug("HistoryBaseViewModel","before != after  before:"+before.getC_time()+",after:"+after.getC_time());
                        }
                        HistoryHeader header = new HistoryHeader();
                        header.setHeader_display_name(after.getC_time());
                        header.setHeader_id(after.getC_time());
                        return header;
                    }
                    return null;
                }
        );
    }

    /**
     * Subclasses apply this inside dbResource, so every entity's install state is refreshed on
     * localWorkIO before separators are inserted; each entity is updated in place and returned as
     * the same object.
     */
    public PagingData<HistoryEntity> updateAppInstallSituation(PagingData<HistoryEntity> data) {
        return PagingDataTransforms.map(data, AppExecutors.getInstance().localWorkIO(), input -> {
            HistoryInstallSituation.updateHistoryAppInstallSituation(input);
            return input;
        });
    }

}
