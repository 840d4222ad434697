/*
 * Base for a background job that fills in the duration of stored files of one category. Each
 * subclass picks the category through getCate(). run() loads that category's entities that lack a
 * duration, reads each file's duration by path, and writes all of them back in a single update
 * call.
 */
package com.zennolix.photoprivacy.db.filter;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaDurationTask implements Runnable {


    private List<LocalFileEntity> noDurationEntity() {
        return LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext()))
                .loadNoDurationEntities(getCate());
    }


    public abstract int getCate();

    @Override
    public void run() {
        List<LocalFileEntity> list = noDurationEntity();
        if (!list.isEmpty()) {
            List<LocalFileEntity> result = new ArrayList<>();
            for (LocalFileEntity entity : list) {
                String path = entity.getPath();
                long duration = FileUtil.getDurationByPath(path);
                // Marked as fetched for every entity, whatever duration value comes back for its
                // path.
                entity.setDurationGot(true);
                entity.setDuration(duration);
                result.add(entity);
            }

            if (!result.isEmpty()) {
                LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext())).update(result);
            }
        }
    }

}
