/*
 * Replays pending safe-box database changes that were saved as JSON lists. It inserts the items
 * saved by SafeBoxTempStore, then deletes the items in MoveFilesTask's restore list and in
 * DeleteFilesTask's delete list. Each step parses its list, logs every item, and hands the list to
 * SafeBoxRepository along with that store's clean method as the callback. The steps run in this
 * fixed order, each inside its own try, so one failing step does not stop the others.
 */
package com.zennolix.photoprivacy.task;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.utils.GsonUtils;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.RecycleBinItem;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.safebox.DeleteFilesTask;
import com.zennolix.photoprivacy.safebox.MoveFilesTask;
import com.zennolix.photoprivacy.safebox.SafeBoxTempStore;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SafeBokRestoreTask implements Runnable {

    public final String tag = "SafeBokRestoreTask";

    /**
     * An error thrown in any step is logged only when logging is enabled; otherwise it is dropped
     * silently.
     */
    @Override
    public void run() {
        try {
            insertSafeBoxDdIfNeed();
        } catch (Throwable e) {
            if (AppLog.enabled) {
                AppLog.d(tag, "insertSafeBoxDdIfNeed error ", e);
            }
        }

        try {
            deleteRestoreSafeBoxDdIfNeed();
        } catch (Throwable e) {
            if (AppLog.enabled) {
                AppLog.d(tag, "deleteRestoreSafeBoxDdIfNeed error ", e);
            }
        }

        try {
            deleteDeleteSafeBoxDdIfNeed();
        } catch (Throwable e) {
            if (AppLog.enabled) {
                AppLog.d(tag, "deleteDeleteSafeBoxDdIfNeed error ", e);
            }
        }
    }

    private void insertSafeBoxDdIfNeed() {
        String stringTemp = SafeBoxTempStore.getSafeBoxTemp();
        // Gson returns null for null or empty text, which takes the "no need" branch. Malformed
        // JSON throws instead, and run catches it.
        List<RecycleBinItem> temp = GsonUtils.getGson().fromJson(stringTemp, new TypeToken<List<RecycleBinItem>>() {
        }.getType());
        // A stored "[]" parses to an empty list, which is not null, so the repository is still
        // called, with no items.
        if (null != temp) {
            for (RecycleBinItem item : temp) {
                if (AppLog.enabled) {
                    AppLog.d(tag, "need restore safebox: " + item.toString());
                }
            }
            SafeBoxRepository repository = SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(AppContextHolder.getGlobalContext()));
            // The clean method is passed as the callback, not called here, so clearing the stored
            // list is left to the repository.
            repository.insert(temp, SafeBoxTempStore::cleanSafeBoxTemp);
        } else {
            if (AppLog.enabled) {
                AppLog.d(tag, "no need restore safebox ");
            }
        }
    }

    private void deleteRestoreSafeBoxDdIfNeed() {
        String stringTemp = MoveFilesTask.getSafeBoxRestoreTemp();
        // Uses the same parsing rules as the insert step: null or empty text skips the step, and
        // malformed text throws to run.
        List<RecycleBinItem> temp = GsonUtils.getGson().fromJson(stringTemp, new TypeToken<List<RecycleBinItem>>() {
        }.getType());
        if (null != temp) {
            for (RecycleBinItem item : temp) {
                if (AppLog.enabled) {
                    AppLog.d(tag, "need delete safebox from restore " + item.toString());
                }
            }
            SafeBoxRepository repository = SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(AppContextHolder.getGlobalContext()));
            // Deletes the restore-list items and passes MoveFilesTask's clean method as the
            // callback.
            repository.delete(temp, MoveFilesTask::cleanSafeBoxRestoreTemp);
        } else {
            if (AppLog.enabled) {
                AppLog.d(tag, "no need delete safebox from restore ");
            }
        }
    }

    private void deleteDeleteSafeBoxDdIfNeed() {
        String stringTemp = DeleteFilesTask.getSafeBoxDeleteTemp();
        // Uses the same parsing rules again, this time for the list kept by DeleteFilesTask.
        List<RecycleBinItem> temp = GsonUtils.getGson().fromJson(stringTemp, new TypeToken<List<RecycleBinItem>>() {
        }.getType());
        if (null != temp) {
            for (RecycleBinItem item : temp) {
                if (AppLog.enabled) {
                    AppLog.d(tag, "need delete safebox from delete " + item.toString());
                }
            }
            SafeBoxRepository repository = SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(AppContextHolder.getGlobalContext()));
            // Deletes the delete-list items and passes DeleteFilesTask's clean method as the
            // callback.
            repository.delete(temp, DeleteFilesTask::cleanSafeBoxDeleteTemp);
        } else {
            if (AppLog.enabled) {
                AppLog.d(tag, "no need delete safebox from delete");
            }
        }
    }

}
