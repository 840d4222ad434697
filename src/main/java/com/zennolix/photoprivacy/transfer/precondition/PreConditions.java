package com.zennolix.photoprivacy.transfer.precondition;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.transfer.precondition.data.ConditionsResult;

/**
 * Whether a group can be created or joined right now: the conditions of a type ("create_hp",
 * "create_p2p", "join") are those the preparation screen would list; ready when none is unmet.
 * The answer comes on the main thread.
 */
public class PreConditions {
    public static final String TYPE_CREATE_HOTSPOT = "create_hp";
    public static final String TYPE_CREATE_P2P = "create_p2p";
    public static final String TYPE_JOIN = "join";

    /** Hears the type that was checked and whether it is ready. */
    public interface Callback {
        void onResult(String type, Boolean ready);
    }

    /** The preparation screen for type; with checkStorage it also lists the storage permission. */
    public static Intent getConnectionPreConditionIntent(Context context, String type, boolean checkStorage) {
        return new Intent(context, ConnectionPreparationActivity.class)
                .putExtra("type", type)
                .putExtra("check_storage", checkStorage);
    }

    public static void createP2pGroupPreConditionsReady(Callback callback, boolean checkStorage) {
        check(TYPE_CREATE_P2P, checkStorage, callback);
    }

    public static void createHotspotPreConditionsReady(Callback callback, boolean checkStorage) {
        check(TYPE_CREATE_HOTSPOT, checkStorage, callback);
    }

    public static void joinPreConditionsReady(Callback callback) {
        check(TYPE_JOIN, true, callback);
    }

    /** The preparation screen's own model lists the conditions; its first result answers. */
    private static void check(String type, boolean checkStorage, Callback callback) {
        Application application = (Application) AppContextHolder.getGlobalContext();
        ConnectionPreConditionViewModel model = new ConnectionPreConditionViewModel(application, type, checkStorage);
        model.allConditionsReady().observeForever(new Observer<ConditionsResult>() {
            @Override
            public void onChanged(ConditionsResult result) {
                model.allConditionsReady().removeObserver(this);
                callback.onResult(type, result.isMustReadyConditionsReady() && result.isWarningConditionsReady());
            }
        });
    }
}
