/*
 * Works out on a background executor which of three lock-related grants are still missing:
 * usage-stats access, draw-over-apps, and an auto-start flag kept by AutoStartHelper. It then
 * publishes the missing list, paired with the caller's payload, as a consumable event. Each
 * checkPermissionForLock call creates its own LiveData and adds it as a source of
 * permissionResult. The first list that source emits is wrapped and the source is removed, so each
 * call produces at most one event. currentRequestingPackage and getNeedRequestPermissions both
 * read that same mediator.
 */
package com.zennolix.photoprivacy.permission;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.autostart.AutoStartHelper;
import com.zennolix.photoprivacy.common.ConsumableData;

import java.util.ArrayList;
import java.util.List;

public class LockAppPermissionViewModel extends AndroidViewModel {

	public MediatorLiveData<ConsumableData<PermissionRequest>> permissionResult;

	public LockAppPermissionViewModel(@NonNull Application application) {
		super(application);
		permissionResult = new MediatorLiveData<>();
	}

	private LiveData<List<String>> loadNeedRequestLockAppPermissions() {
		MutableLiveData<List<String>> permissions = new MutableLiveData<>();
		// The checks run on the local IO executor, so the result is delivered with postValue
		// rather than setValue.
		AppExecutors.getInstance().localWorkIO().execute(() -> {
			List<String> requestPermissions = new ArrayList<>();
			if (!PermissionChecker.hasUsageStatsPermission()) {
				AppContextHolder.isAndroidM();
				requestPermissions.add("android.permission.PACKAGE_USAGE_STATS");
			}
			if (!PermissionChecker.hasDrawOverPermission()) {
				requestPermissions.add("android.permission.SYSTEM_ALERT_WINDOW");
			}
			if (!AutoStartHelper.grantFlag()) {
				// A custom string stands in the list for the auto-start flag; the dialog matches
				// rows against this exact string.
				requestPermissions.add("com.zennolix.photoprivacy.permission.AUTO_START_COMPAT");
			}
			permissions.postValue(requestPermissions);
		});
		return permissions;
	}

	public void checkPermissionForLock(String payload) {
		LiveData<List<String>> permissions = loadNeedRequestLockAppPermissions();
		permissionResult.addSource(permissions, permissionList -> {
			// Removing the source inside its own callback makes the subscription one-shot.
			// Repeated calls each add a fresh source, and each source emits once.
			permissionResult.removeSource(permissions);
			// setValue is valid here because MediatorLiveData calls its source observers on the
			// main thread.
			permissionResult.setValue(new ConsumableData<>(new PermissionRequest(payload,permissionList)));
		});
	}

	public String currentRequestingPackage(){
		ConsumableData<PermissionRequest> event = permissionResult.getValue();
		// Returns an empty string until a check has delivered its first event.
		if (event == null || event.getOriginalData() == null) {
			return "";
		}
		return event.getOriginalData().getPn();
	}

	public LiveData<ConsumableData<PermissionRequest>> getNeedRequestPermissions() {
		return permissionResult;
	}

}
