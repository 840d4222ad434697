/*
 * Removes database records for safe box files whose stored path no longer exists on disk. The full
 * record list is loaded and each path is checked on the calling thread. Only the deletion of the
 * missing records goes to the disk IO executor, so the method returns before those records are
 * gone.
 */
package com.zennolix.photoprivacy.task;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.log.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   : 检测Safe box中的文件是否存在,不存在直接移除记录
 * </pre>
 */
public class SafeBoxCheckTask {

    public static void deleteIfNotExist(){
        List<SafeBoxFileEntity> files = SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(AppContextHolder.getGlobalContext())).loadAll();
        List<SafeBoxFileEntity> needDeleteFiles = new ArrayList<>();
        for(SafeBoxFileEntity file : files){
            String oldPath = file.getPath();
            File checkFile = new File(oldPath);
            // A record is kept whenever File.exists returns true for its stored path.
            if(!checkFile.exists()){
                needDeleteFiles.add(file);
                AppLog.debug("SafeBoxCheckTask",oldPath + " is not exit need delete");
            }
        }
        AppLog.debug("SafeBoxCheckTask","deleteIfNotExist size " + needDeleteFiles.size());
        // The executor is skipped when every file still exists.
        if(!needDeleteFiles.isEmpty()){
            AppExecutors.getInstance().diskIO().execute(()-> SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(AppContextHolder.getGlobalContext())).delete(needDeleteFiles));
        }
    }
}
