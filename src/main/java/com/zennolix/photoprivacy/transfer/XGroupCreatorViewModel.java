/*
 * Keeps group-creation state that outlives the screen: an ApEventSource whose LiveData carries
 * creation events, the last CreateGroupParams, precondition results, and a log-text LiveData.
 * checkPrecondition builds and stores params. createGroup and retryCreateHotspot hand the params,
 * the event source and a logger to the ApManager singleton. Group type 1 gets a JoinLogger writing
 * into apLoggerLiveData plus a storage check; other types get a NoOpApLogger and no storage check.
 */
package com.zennolix.photoprivacy.transfer;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.transfer.logger.JoinLogger;
import com.zennolix.photoprivacy.transfer.logger.NoOpApLogger;
import com.zennolix.photoprivacy.transfer.precondition.PreConditions;

public class XGroupCreatorViewModel extends AndroidViewModel {

    public ApEventSource apEventSource;
    public LiveData<ConsumableData<CreateApEvent>> createApEventLiveData;
    public MutableLiveData<ConsumableData<CreateGroupParams>> checkPreconditionResult;
    /**
     * Holds the last params from checkPrecondition or createGroup(int); retryCreateHotspot reads
     * them, so one of those must have run first.
     */
    public CreateGroupParams createParams;
    public MutableLiveData<String> apLoggerLiveData;

    public XGroupCreatorViewModel(@NonNull Application application) {
        super(application);
        apEventSource = new ApEventSource();
        createApEventLiveData = apEventSource.asLiveData();
        checkPreconditionResult = new MutableLiveData<>();
        apLoggerLiveData = new MutableLiveData<>();
    }

    public LiveData<ConsumableData<CreateApEvent>> getCreateApEventLiveData() {
        return createApEventLiveData;
    }

    public void checkPrecondition(int groupType) {
        final CreateGroupParams param = CreateGroupParams.create(groupType);
        // Stored before the check finishes, so a later createGroup(int) or retry reuses this same
        // object.
        createParams = param;
        if (param.isWifiDirectModel()) {
            PreConditions.createP2pGroupPreConditionsReady((p, value) -> {
                // The callback writes into the stored param object and publishes it wrapped in
                // ConsumableData, so observers handle it once. LiveData.setValue must be called on
                // the main thread.
                param.preconditionsReady = value;
                checkPreconditionResult.setValue(new ConsumableData<>(param));
            }, preconditionNeedCheckStorage(groupType));
        } else {
            PreConditions.createHotspotPreConditionsReady((p, value) -> {
                param.preconditionsReady = value;
                checkPreconditionResult.setValue(new ConsumableData<>(param));
            }, preconditionNeedCheckStorage(groupType));
        }
    }

    private boolean needShowCreateLogger(int groupType) {
        return 1 == groupType;
    }

    public boolean preconditionNeedCheckStorage(int groupType) {
       return 1 == groupType;
    }

    public void createGroup(int groupType) {
        // Stored params win, and groupType is used only when none exist. For example,
        // checkPrecondition(1) followed by createGroup(2) still creates with the type-1 params.
        if (createParams == null) {
            createParams = CreateGroupParams.create(groupType);
        }
        createGroup(createParams);
    }

    public void createGroup(CreateGroupParams createGroupParams) {
        // Chooses peer-to-peer or hotspot creation from the params; a fresh logger is built on
        // every call.
        if (createGroupParams.isWifiDirectModel()) {
            ApManager.getInstance().createP2pGroup(createGroupParams, apEventSource,
                    needShowCreateLogger(createGroupParams.groupType) ?  new JoinLogger(apLoggerLiveData, false) : new NoOpApLogger());
        } else {
            ApManager.getInstance().createHotspotGroup(createGroupParams, apEventSource,
                    needShowCreateLogger(createGroupParams.groupType) ? new JoinLogger(apLoggerLiveData, false) : new NoOpApLogger());
        }
    }

    public void retryCreateHotspot() {
        ApManager.getInstance().retryCreateHotspotGroup(createParams, apEventSource,
                needShowCreateLogger(createParams.groupType) ? new JoinLogger(apLoggerLiveData, false) : new NoOpApLogger());
    }

    public LiveData<ConsumableData<CreateGroupParams>> getCheckPreconditionResult() {
        return checkPreconditionResult;
    }

    public LiveData<String> getApLoggerLiveData() {
        return apLoggerLiveData;
    }

    public void updateEventPoster() {
        // Hands this view model's event source to ApManager again as the poster for creation
        // events.
        ApManager.getInstance().updateCreatePoster(apEventSource);
    }
}
