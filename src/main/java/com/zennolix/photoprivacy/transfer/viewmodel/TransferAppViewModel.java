/*
 * Builds one list of installed apps and APK files by merging two database streams: apps from
 * AppNameRepository and the files that LocalFileRepository returns for category 5. Each source's
 * callback reads the latest value of the other source and calls mergeAppAndApkData. That method
 * waits while apps are loading and puts apps before APKs. It removes duplicates by package name on
 * the disk executor, then posts the result to mergedData on the main thread.
 */
package com.zennolix.photoprivacy.transfer.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.base.MediaFileInfo;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.AppEntity;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.repository.AppNameRepository;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.db.vo.DataResource;
import com.zennolix.photoprivacy.log.AppLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TransferAppViewModel extends AndroidViewModel {

    public MediatorLiveData<DataResource<List<MediaFileInfo>>> mergedData;

    public TransferAppViewModel(@NonNull Application application) {
        super(application);

        mergedData = new MediatorLiveData<>();

        LocalFileRepository resourceRepository = LocalFileRepository.getInstance(LocalResDatabase.getInstance(application));
        final AppNameRepository appRepository = AppNameRepository.getInstance(LocalResDatabase.getInstance(application));

        // 监听两个数据源，在 Observer 中分别请求另一个数据源的最新值，从而合并两个数据源
        LiveData<List<LocalFileEntity>> apkData = resourceRepository.loadFileByCate(5);
        LiveData<DataResource<List<AppEntity>>> appData = appRepository.loadApps();
        // Either callback may run before the other source has a value, so getValue can return null
        // here. mergeAppAndApkData accepts null for either argument.
        mergedData.addSource(apkData, apkEntities -> {
            DataResource<List<AppEntity>> apps = appData.getValue();
            mergeAppAndApkData(apps, apkEntities);
        });
        mergedData.addSource(appData, appEntities -> {
            List<LocalFileEntity> apkEntities = apkData.getValue();
            mergeAppAndApkData(appEntities, apkEntities);
        });
    }

    public LiveData<DataResource<List<MediaFileInfo>>> getObservableData() {
        return mergedData;
    }

    /**
     * A null appData (APKs arrived first) or one that is not successful gives an empty list and no
     * update. APKs are included only once apps succeeded. When apps are loading with data,
     * isAppReady is false, so the method also returns without touching mergedData.
     */
    private void mergeAppAndApkData(DataResource<List<AppEntity>> appData, @Nullable List<LocalFileEntity> apkData) {
        /*加载中*/
        if (appData != null && appData.isLoading() && appData.getData() == null) {
            // A loading placeholder is set only when nothing has been shown yet, so an existing
            // list stays visible while apps reload.
            if (this.mergedData.getValue() == null) {
                this.mergedData.setValue(DataResource.loading(null));
            }
            return;
        }

        boolean isAppReady = ((appData != null) && (appData.isSuccess()));
        final List<MediaFileInfo> allData = new ArrayList<>();
        /*加载完成*/
        if (isAppReady) {
            List<AppEntity> os = appData.getData();
            if (os != null) allData.addAll(os);
        }
        if (isAppReady) {
            if (apkData != null) allData.addAll(apkData);
        }

        if (AppLog.enabled) AppLog.debug("tran_app","app size: " + allData.size() +
                " and apk size: " + (apkData != null ? apkData.size() : 0));

        // No empty result is ever posted, so if both lists become empty, mergedData keeps its
        // previous value.
        if (allData.isEmpty()) return;

        // Deduplication runs on the single disk thread, so the results reach the main thread (where
        // setValue must run) in the order of their sources and a newer list is not replaced by an
        // older one.
        AppExecutors.getInstance().diskIO().execute(() -> {
            //apk每次更新订阅源数据，需要过滤重复应用
            final List<MediaFileInfo> filterData = filterRepeat(allData);
            AppExecutors.getInstance().mainThread().execute(() -> {
                // Status and error message come from the app resource, and the data is the
                // deduplicated combined list.
                mergedData.setValue(DataResource.copy(appData.getErrorMessage(), appData.getStatus(), filterData));
            });
        });
    }

    /**
     * Keys on package name in a LinkedHashMap. Replacing a key's value keeps that key's first
     * position. An app replaces an APK, and of two APKs the higher versionCode wins, with ties
     * keeping the earlier one. An entry already holding an app is never replaced. Example: [App a,
     * Apk a v3, Apk b v1, Apk b v2] gives [App a, Apk b v2], with b in v1's slot. Entries with a
     * null package name skip the duplicate check and all share the null key, so only the last of
     * them survives.
     */
    private List<MediaFileInfo> filterRepeat(List<MediaFileInfo> allData) {
        LinkedHashMap<String, MediaFileInfo> allDataMap = new LinkedHashMap<>();

        for (MediaFileInfo entity : allData) {
            String packageName = null;
            boolean isApp = false;
            if (entity instanceof AppEntity) {
                isApp = true;
                packageName = ((AppEntity) entity).getPackageName();
            } else if (entity instanceof LocalFileEntity) {
                isApp = false;
                packageName = ((LocalFileEntity) entity).getPackageName();
            }

            if (packageName != null && allDataMap.containsKey(packageName)) {
                MediaFileInfo existingEntity = allDataMap.get(packageName);
                if (existingEntity instanceof LocalFileEntity && isApp) {
                    allDataMap.put(packageName, entity);
                }
                if (existingEntity instanceof LocalFileEntity && entity instanceof LocalFileEntity) {
                    // 比较 versionCode，取较大的
                    if (((LocalFileEntity) entity).getVersionCode() > ((LocalFileEntity) existingEntity).getVersionCode()) {
                        allDataMap.put(packageName, entity);
                    }
                }
            } else {
                allDataMap.put(packageName, entity);
            }
        }
        return new ArrayList<>(allDataMap.values());
    }
}
