package com.zennolix.photoprivacy.drive.task;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.drive.Api;
import com.zennolix.photoprivacy.drive.DriveCache;
import com.zennolix.photoprivacy.drive.data.Fields;

/**
 * Loads the account and storage quota once, from the start. It posts the fresh answer (and caches
 * it), or, when the call fails while still logged in, the cached one; null when there is neither
 * or the token was refused.
 */
public class FieldsLoadTask {

    private final MutableLiveData<Fields> fieldsLiveData = new MutableLiveData<>();

    public FieldsLoadTask() {
        AppExecutors.getInstance().networkIO().execute(() -> {
            Fields fields = Api.getFields(DriveCache.getSaveAuthToken());
            if (fields != null) {
                DriveCache.saveFieldsData(GsonProvider.getGson().toJson(fields));
            } else if (Api.isLogin() && !TextUtils.isEmpty(DriveCache.getFieldsData())) {
                fields = GsonProvider.getGson().fromJson(DriveCache.getFieldsData(), Fields.class);
            }
            fieldsLiveData.postValue(fields);
        });
    }

    public LiveData<Fields> asLiveData() {
        return fieldsLiveData;
    }
}
