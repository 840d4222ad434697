/*
 * Works out, off the main thread, which storage permission still needs to be requested, and
 * publishes the list once per check through a mediator LiveData. On Android 11 or above only all
 * files access is checked; below that, write access to external storage is checked. An empty list
 * means there is nothing left to request.
 */
package com.zennolix.photoprivacy.permission;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.ConsumableData;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请存储权限的ViewModel.
 */
public class SafeBoxPermissionViewModel extends AndroidViewModel {
    // 需要申请的权限，目前只需要申请存储权限。
    public MediatorLiveData<ConsumableData<List<String>>> permissionsLiveData = new MediatorLiveData<>();

    public SafeBoxPermissionViewModel(@NonNull Application application) {
        super(application);
    }

    private LiveData<List<String>> checkPermissionInternal() {
        final MutableLiveData<List<String>> liveData = new MutableLiveData<>();

        // Runs on a background executor, so the result has to be posted rather than set.
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            List<String> next = new ArrayList<>();
            if (AppContextHolder.isOverAndroidR()) {
                // On android 11 or above devices, all files access is required.
                if (!Environment.isExternalStorageManager()) {
                    next.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                }
            } else if (!PermissionChecker.hasPermission(AppContextHolder.getGlobalContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                next.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            liveData.postValue(next);
        });
        return liveData;
    }

    // 检查权限
    public void checkPermission() {
        final LiveData<List<String>> liveData = checkPermissionInternal();
        // The mediator listens to a source only while it has an active observer, so results reach
        // the UI once getNeedRequestPermissions is observed. Each call adds a fresh source that is
        // removed after its first value.
        permissionsLiveData.addSource(liveData, result -> {
            // 当liveData获取到数据则更新 permissionsLiveData 的数据
            permissionsLiveData.removeSource(liveData);
            permissionsLiveData.setValue(new ConsumableData<>(result));
        });
    }

    public LiveData<ConsumableData<List<String>>> getNeedRequestPermissions() {
        return permissionsLiveData;
    }
}
