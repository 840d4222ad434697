/*
 * Tracks the Drive sign-in state, the loaded fields and the sync summary for the image and audio
 * categories as LiveData for the UI. driveModelState is 1 when logged in, 0 when logged out, and
 * -1 when the login check that follows loadFields finds no login; loginResult, logout and the
 * background checks move it between these values. The three auth callbacks all end in loginResult,
 * which may promote the state, publishes the token in a ConsumableData and logs an analytics
 * event. syncState is fed from the repository and is always normalised to two entries, image first
 * and audio second.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.DriveSyncStateEntity;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.drive.Api;
import com.zennolix.photoprivacy.drive.DriveCache;
import com.zennolix.photoprivacy.drive.data.Fields;
import com.zennolix.photoprivacy.drive.task.DriveSyncTask;
import com.zennolix.photoprivacy.drive.task.FieldsLoadTask;
import com.zennolix.photoprivacy.util.AnalyticsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriveViewModel extends AndroidViewModel {

    /**
     * Starts out null, and getDriveModelValue reads null as 0.
     */
    public MutableLiveData<Integer> driveModelState = new MediatorLiveData<>();
    /**
     * Set from the FieldsLoadTask that each loadFields call starts.
     */
    public MediatorLiveData<Fields> fieldsData;
    /**
     * Holds the token of the latest attempt, or null for any failed or cancelled one.
     */
    public MutableLiveData<ConsumableData<String>> loginResultLive;
    /**
     * Whenever set, a two-element list: category 1, then category 3.
     */
    public MediatorLiveData<List<DriveSyncStateEntity>> syncState;


    public DriveViewModel(@NonNull Application application) {
        super(application);
        // Trigger 0 means a logged-out result maps to 0, never to -1.
        loadDriveModelValue(0);
        this.fieldsData = new MediatorLiveData<>();
        this.loginResultLive = new MediatorLiveData<>();
        this.syncState = new MediatorLiveData<>();

        // categories: 1 = image, 3 = audio
        List<Integer> categories = new ArrayList<>();
        categories.add(1);
        categories.add(3);
        SafeBoxRepository repository = SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(AppContextHolder.getGlobalContext()));
        syncState.addSource(repository.loadDriveSyncData(categories), driveSyncStateEntities -> {
            List<DriveSyncStateEntity> results = new ArrayList<>();
            // With no rows at all, both categories get zeroed placeholders, so the list length
            // stays fixed.
            if (driveSyncStateEntities == null || driveSyncStateEntities.isEmpty()) {
                results.add(emptyDriveSyncStateEntity(1));
                results.add(emptyDriveSyncStateEntity(3));
            } else {
                // If the database holds only a category 3 row, the result is [placeholder for 1,
                // that row]; rows of any other category are ignored.
                DriveSyncStateEntity photo = CollectionUtils.filterOneItemCompat(driveSyncStateEntities, (o) -> o.getCategory() == 1);
                results.add(photo == null ? emptyDriveSyncStateEntity(1) : photo);
                DriveSyncStateEntity audio = CollectionUtils.filterOneItemCompat(driveSyncStateEntities, (o) -> o.getCategory() == 3);
                results.add(audio == null ? emptyDriveSyncStateEntity(3) : audio);
            }
            syncState.setValue(results);
        });

    }

    private DriveSyncStateEntity emptyDriveSyncStateEntity(int category) {
        DriveSyncStateEntity syncStateEntity = new DriveSyncStateEntity();
        syncStateEntity.setCategory(category);
        syncStateEntity.setContainsCount(0);
        syncStateEntity.setTotalSize(0);
        return syncStateEntity;
    }


    /**
     * Reads the cached main-thread value; null, before the first check finishes, counts as 0.
     */
    private int getDriveModelValue() {
        return driveModelState.getValue() == null ? 0 : driveModelState.getValue();
    }


    private void loadDriveModelValue(int triggerState) {
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            boolean isLogin = Api.isLogin();
            int state;
            if (isLogin) {
                state = 1;
            } else {
                // With triggerState 1 a logged-out check yields -1; with 0 it yields 0.
                state = triggerState == 1 ? -1 : 0;
            }

            int finalState = state;
            AppExecutors.getInstance().mainThread().execute(() -> {
                driveModelState.setValue(finalState);
            });
        });
    }


    public void authCancel() {
        Map<String, String> values = new HashMap<>();
        values.put("result", "canceled3");
        // A cancel records a states event and then, through loginResult(null), a failed result
        // event as well.
        AnalyticsUtils.firebaseAnalytics("drive_login_states", values);
        loginResult(null);
    }

    public void authFailed() {
        loginResult(null);
    }

    public void authSuccess(String token) {
        if (!TextUtils.isEmpty(token)) {
            // The token is saved before loginResultLive is set, so it is already in DriveCache
            // when observers run.
            DriveCache.saveAuthToken(token);
            loginResult(token);
            Map<String, String> values = new HashMap<>();
            values.put("result", "success3");
            AnalyticsUtils.firebaseAnalytics("drive_login_states", values);
        } else {
            // An empty token is handled like a failure and records no states event.
            loginResult(null);
        }
    }


    public LiveData<Integer> getDriveModelLiveData() {
        return driveModelState;
    }


    public LiveData<List<DriveSyncStateEntity>> getDriveSyncStateLiveData() {
        return syncState;
    }

    public LiveData<Fields> getFieldsDataLiveData() {
        return fieldsData;
    }


    public LiveData<ConsumableData<String>> getLoginResult() {
        return loginResultLive;
    }


    public boolean isLogin() {
        // Uses only the cached state, so it returns false until a background check or loginResult
        // has set 1.
        return getDriveModelValue() == 1;
    }

    public void loadFields() {
        FieldsLoadTask tt = new FieldsLoadTask();
        LiveData<Fields> liveData = tt.asLiveData();
        // The source is removed on its first emission, so each call takes exactly one value; the
        // login check that follows runs with trigger 1, so a missing login shows as -1.
        fieldsData.addSource(liveData, fields -> {
            fieldsData.removeSource(liveData);
            fieldsData.setValue(fields);
            loadDriveModelValue(1);
        });
    }

    public void loginResult(String token) {
        if (!TextUtils.isEmpty(token)) {
            Integer value = driveModelState.getValue();
            // A logged-out 0 or -1 (refused or missing token after the fields loaded) is promoted
            // to 1; a null state is left unchanged.
            if (value != null && (value == 0 || value == -1)) {
                driveModelState.setValue(1);
            }
        }
        // Published for every attempt, success or not, carrying the token or null.
        loginResultLive.setValue(new ConsumableData<>(token));

        Map<String, String> values = new HashMap<>();
        values.put("result", TextUtils.isEmpty(token) ? "failed" : "success");
        AnalyticsUtils.firebaseAnalytics("drive_login_result", values);
    }

    public void logout() {
        // Only a logged-in state changes; 0, -1 and null stay as they are.
        if (driveModelState.getValue() != null && driveModelState.getValue() == 1) {
            driveModelState.setValue(0);
        }
    }

    public void syncFiles() {
        DriveSyncTask.tryStart();
    }
}
