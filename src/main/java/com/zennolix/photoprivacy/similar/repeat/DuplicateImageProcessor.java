/*
 * Groups images whose stored MD5 strings are exactly equal and hands the groups to the repository
 * for storage. process loads the images with MD5s and builds an id-to-MD5 map. It then walks the
 * list; each image not yet grouped becomes a seed, and findRepeatImages scans the rest of the list
 * for equal MD5s. Every seed and match goes into a shared set, so no image is seeded or matched
 * twice. Each group of two or more becomes one group row plus one relation row per image, and the
 * finish callback is either posted to the main thread or handed to the repository insert.
 */
package com.zennolix.photoprivacy.similar.repeat;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.utils.IdGenerator;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;
import com.zennolix.photoprivacy.db.entity.SimilarRelationEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.log.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DuplicateImageProcessor {
    /**
     * Volatile so that a stop set from another thread is seen by both loops, which each check it
     * once per iteration.
     */
    public volatile boolean stopRequested = false;
    /**
     * 查找与 seed 的 md5 相同的图片
     * @return 重复图片的 id 列表
     */
    private List<Long> findRepeatImages(LocalFileEntity seed, List<LocalFileEntity> localFileEntities, int innerIndex, Map<Long, String> md5Map, Set<Long> alreadyExeSet) {
        // The seed is always the first entry, so a size of two or more means at least one real
        // match.
        List<Long> repeatImages = new ArrayList<>();
        long systemId = seed.getSystemId();
        // 获取seed的md5
        String fileMd5 = md5Map.get(systemId);
        repeatImages.add(systemId);
        alreadyExeSet.add(systemId);
        // Scanning starts just after the seed. Any earlier entry with the same MD5 would have
        // seeded a group that already holds this seed, and the seed would then have been skipped.
        // For example, with A(x), B(y), C(x), D(x), seed A yields [A, C, D]; seed B yields [B]
        // alone; C and D are skipped.
        for (int f = innerIndex; f < localFileEntities.size(); f++) {
            if (stopRequested) {
                if (AppLog.debugEnabled) {
                    AppLog.debug("cp_duplicates_processor","stop in inner");
                }
                // A stop drops the partial group, since an empty list fails the size check in
                // process. The ids already put in alreadyExeSet stay there.
                return Collections.emptyList();
            }
            LocalFileEntity localFileEntity = localFileEntities.get(f);
            long candidateId = localFileEntity.getSystemId();
            // 已存在 set，跳过
            if (alreadyExeSet.contains(candidateId)) {
                continue;
            }
            String md5 = md5Map.get(candidateId);

            if (TextUtils.equals(fileMd5,md5)){
                // 重复了，加入当前组
                repeatImages.add(candidateId);
                alreadyExeSet.add(candidateId);
            }
        }
        return repeatImages;
    }
    /**
     * Map.put keeps only the last MD5 when a systemId appears more than once.
     */
    private void buildHashMap(List<LocalFileEntity> entities, Map<Long, String> md5Map) {
        for (LocalFileEntity entity:entities){
            md5Map.put(entity.getSystemId(),entity.getMd5());
        }
    }

    public void process(@NonNull final Runnable finish) {
        ArrayList<SimilarRelationEntity> relationEntities = new ArrayList<>();
        ArrayList<SimilarGroupEntity> groupEntities = new ArrayList<>();
        LocalFileRepository repository = null;
        boolean finishPosted = false;
        try {
            repository = LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext()));
            List<LocalFileEntity> localFileEntities = repository.loadMd5Image();
            // Fewer than two images cannot form a group. Setting finishPosted keeps the finally
            // block from running finish a second time.
            if (localFileEntities == null || localFileEntities.size() < 2) {
                // 小于二张，走完成逻辑
                if (AppLog.debugEnabled) {
                    AppLog.error("cp_duplicates_processor","image size < 2");
                }
                AppExecutors.getInstance().mainThread().execute(finish);
                finishPosted = true;
                return;
            }
            if (AppLog.debugEnabled) {
                AppLog.debug("cp_duplicates_processor","all imageSize " + localFileEntities.size());
            }
            String groupId;
            Map<Long,String> map = new HashMap<>();
            buildHashMap(localFileEntities,map);
            Set<Long> alreadyExeSet = new HashSet<>();
            for (int inx = 0; inx < localFileEntities.size(); inx++) {

                if (stopRequested) {
                    if (AppLog.debugEnabled) {
                        AppLog.debug("cp_duplicates_processor","stop in out");
                    }
                    // On stop the finally block posts finish to the main thread and inserts
                    // nothing, so groups collected so far are dropped.
                    return;
                }
                LocalFileEntity localFileEntity = localFileEntities.get(inx);
                // 已存在 set，跳过
                if (alreadyExeSet.contains(localFileEntity.getSystemId())) {
                    continue;
                }
                List<Long> newGroupData = findRepeatImages(localFileEntity, localFileEntities, inx + 1,map, alreadyExeSet);
                if (newGroupData.size() >= 2) {
                    // 组装数据库的 incoming data
                    groupId = IdGenerator.create();
                    try {
                        addData(groupId, newGroupData, relationEntities, groupEntities);
                    } catch (Exception e) {
                        AppLog.errorWithThrowable("cp_duplicates_processor","addData error",e);
                    }
                }
            }
        } catch (Throwable e) {
            if (AppLog.debugEnabled) {
                AppLog.errorWithThrowable("cp_duplicates_processor","SimilarImageProcessor ex",e);
            }
        } finally {
            // Exactly one of these branches runs unless finish was already posted. On a normal run
            // finish goes to the insert call as its callback instead of being posted here.
            if (!finishPosted && !stopRequested && repository != null) {
                repository.insertSimilarGroupRelationAndSimilarGroups(relationEntities,groupEntities,finish);
            }else if (!finishPosted) {
                AppExecutors.getInstance().mainThread().execute(finish);
            }
            if (AppLog.debugEnabled) {
                AppLog.debug("cp_duplicates_processor","processor finish...");
            }
        }

    }
    /**
     * Adds one relation row per id, then one group row whose count is the group size; for example,
     * [A, C, D] gives three relation rows and a group with count 3.
     */
    private void addData(String groupId, List<Long> newGroupData, List<SimilarRelationEntity> relationEntities, List<SimilarGroupEntity> groupEntities) {
        try {
            // 遍历，并转为数据库对象
            for (Long imageId : newGroupData) {
                SimilarRelationEntity relationEntity = new SimilarRelationEntity();
                relationEntity.setGroupId(groupId);
                relationEntity.setImageId(imageId);
                relationEntities.add(relationEntity);
            }
            // 设置组对象
            SimilarGroupEntity groupEntity = new SimilarGroupEntity();
            groupEntity.setId(groupId);
            groupEntity.setCount(newGroupData.size());
            groupEntities.add(groupEntity);
        } catch (Exception e) {
            if (AppLog.debugEnabled) {
                AppLog.errorWithThrowable("cp_duplicates_processor","insertGroup ex",e);
            }
        }
    }


    public void setStop(boolean state) {
        this.stopRequested = state;
    }
}
