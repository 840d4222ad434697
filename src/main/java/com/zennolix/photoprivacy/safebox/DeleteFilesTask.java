/*
 * Deletes a list of safe-box files on a background thread and reports progress through LiveData.
 * The constructor starts the work at once, so a caller only needs to observe the result of
 * asLiveData. Each file is deleted from disk first. Only the entities whose files were removed are
 * then deleted from the safe-box database in one batch. A finished value follows that database
 * delete.
 */
package com.zennolix.photoprivacy.safebox;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.utils.FileUtil;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.log.AppLog;

import java.util.ArrayList;
import java.util.List;

public class DeleteFilesTask {

    /**
     * Values are sent with postValue from the worker thread, so observers see them on the main
     * thread and may miss intermediate counts that are posted quickly.
     */
    public final MutableLiveData<MoveProgress> progress = new MutableLiveData<>();

    public DeleteFilesTask(final List<SafeBoxFileEntity> items) {
        start(items);
    }

    public LiveData<MoveProgress> asLiveData(){
        return progress;
    }

    private void start(final List<SafeBoxFileEntity> items) {
        // A null or empty list posts nothing, so an observer never gets a value, not even a
        // finished one.
        if (items == null || items.isEmpty()) {
            return;
        }
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            List<SafeBoxFileEntity> realDeleteItems = new ArrayList<>();
            int allCount = items.size();
            int deletedCount = 0;
            long deletedSize = 0L;
            // The first post is 0 of allCount, so observers can show a total before any file is
            // touched.
            progress.postValue(MoveProgress.progressing(deletedCount,allCount,deletedSize));
            for (SafeBoxFileEntity item: items) {
                if(AppLog.debugEnabled){
                    AppLog.debug("delete_file","need delete path:"+item.getPath());
                }
                boolean deleteResult = FileUtil.deleteFile(item.getPath());
                if(AppLog.debugEnabled){
                    AppLog.debug("delete_file","delete path:"+item.getPath()+" ,result: "+deleteResult);
                }
                // A failed delete leaves its entity in the database and adds nothing to the count
                // or size, so finishedCount can end below allCount; e.g. 3 items with one failure
                // finish as 2 of 3.
                if(deleteResult) {
                    realDeleteItems.add(item);
                    deletedSize+=item.getSize();
                    deletedCount++;
                    progress.postValue(MoveProgress.progressing(deletedCount,allCount,deletedSize));
                }
            }

            SafeBoxRepository repository = SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(AppContextHolder.getGlobalContext()));
            // The database delete runs before the final post, so the rows are already removed once
            // observers see the finished state.
            repository.delete(realDeleteItems);

            progress.postValue(MoveProgress.finished(deletedCount,allCount,deletedSize));
        });
    }
}
