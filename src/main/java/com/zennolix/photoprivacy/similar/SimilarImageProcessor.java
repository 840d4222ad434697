/*
 * Clusters already-hashed images into groups of look-alikes and saves them through the repository.
 * process loads the images, buildHashMap parses each image's hex hashes into id-keyed BigInteger
 * maps, and a greedy pass then treats each image not yet claimed as a base and lets
 * findSimilarImages claim matching images later in the list. A shared seen set keeps any image
 * from joining two groups, and only groups of two or more are kept; addData turns each into one
 * group row plus one relation row per member. The stopped flag, set through setStop from another
 * thread, ends the pass early and skips the save. process hands the callback on once, either to
 * the repository save or to the main thread.
 */
package com.zennolix.photoprivacy.similar;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.utils.IdGenerator;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;
import com.zennolix.photoprivacy.db.entity.SimilarRelationEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.log.AppLog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SimilarImageProcessor {

    /**
     * Volatile, so a setStop call from another thread is seen by the running loops without
     * locking.
     */
    public volatile boolean stopped = false;

    public void process(@NonNull final Runnable callback) {
        List<SimilarRelationEntity> similarRelationEntities = new ArrayList<>();
        List<SimilarGroupEntity> similarGroupEntities = new ArrayList<>();

        LocalFileRepository repository = null;
        // Marks that the early return already posted the callback, so the finally block does not
        // post it a second time.
        boolean callbackPosted = false;

        try {
            repository = LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext()));

            // 获取所有已计算哈希的图片信息
            List<LocalFileEntity> entities = repository.loadHashedImage();
            // Fewer than two images cannot form a group, so the callback is posted at once and
            // nothing is saved.
            if (entities == null || entities.size() < 2) {
                if (AppLog.DEBUG){
                    AppLog.error("cp_similar_processor", "image size < 2");
                }
                AppExecutors.getInstance().mainThread().execute(callback);
                callbackPosted = true;
                return;
            }

            // 初始化哈希映射
            final Map<Long, BigInteger> pHashMap = new HashMap<>();
            final Map<Long, BigInteger> colorHashMap = new HashMap<>();
            final Map<Long, BigInteger> aHashMap = new HashMap<>();
            final Map<Long, String> md5HashMap = new HashMap<>();

            buildHashMap(entities, pHashMap, aHashMap, colorHashMap, md5HashMap);

            // 分组处理
            Set<Long> seenImageIds = new HashSet<>();

            // Stops before the last index because a base is only compared with images after it,
            // and the last image has none.
            for (int i = 0; i < entities.size() - 1; i++) {
                if (stopped){
                    if (AppLog.DEBUG){
                        AppLog.debug("cp_similar_processor","stop in out");
                    }
                    break;
                }
                LocalFileEntity baseImage = entities.get(i);

                // An image already claimed by an earlier group, or already used as a base, is not
                // used as a base again.
                if (seenImageIds.contains(baseImage.getSystemId())) {
                    continue;
                }

                // 查找相似图片
                List<Long> similarIds = findSimilarImages(
                        baseImage, entities, i + 1,
                        pHashMap, aHashMap, colorHashMap, md5HashMap, seenImageIds
                );

                // 生成分组数据
                if (similarIds.size() >= 2) {
                    // The list always starts with the base itself, so size 2 means at least one
                    // match; a lone base produces no group.
                    String currGroupId = IdGenerator.create();
                    try {
                        addData(currGroupId, similarIds, similarRelationEntities, similarGroupEntities);
                    } catch (Exception e) {
                        AppLog.errorWithThrowable("cp_similar_processor","addData error",e);
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable is only logged; unless the pass was stopped, the finally block still
            // saves whatever groups were built before it.
            if (AppLog.DEBUG){
                AppLog.errorWithThrowable("cp_similar_processor", "SimilarImageProcessor ex", e);
            }
        } finally {
            // 保存结果
            if (!callbackPosted && !stopped && repository != null) {
                repository.insertSimilarGroupRelationAndSimilarGroups(
                        similarRelationEntities, similarGroupEntities, callback
                );
            } else if (!callbackPosted) {
                AppExecutors.getInstance().mainThread().execute(callback);
            }
            if (AppLog.DEBUG){
                AppLog.debug("cp_similar_processor", "processor finish...");
            }
        }
    }

    /**
     * 构建所有哈希映射
     */
    private void buildHashMap(List<LocalFileEntity> entities,
                               Map<Long, BigInteger> pHashMap,
                               Map<Long, BigInteger> aHashMap,
                               Map<Long, BigInteger> colorHashMap,
                               Map<Long, String> md5HashMap) {
        for (LocalFileEntity entity : entities) {
            if (stopped){
                if (AppLog.DEBUG){
                    AppLog.debug("cp_similar_processor","stop in inner");
                }
                break;
            }
            final String pHashHex = entity.getImagePHash();
            final String aHashHex = entity.getImageAHash();
            final String colorHashHex = entity.getColorHash();

            // 感知哈希
            if (pHashHex != null && !pHashHex.isEmpty()) {
                try {
                    // A malformed hex string throws NumberFormatException, which is logged and
                    // leaves this id out of the map; an id without a pHash can neither be a base
                    // nor match anything.
                    pHashMap.put(entity.getSystemId(), new BigInteger(pHashHex, 16));
                } catch (Exception e) {
                    AppLog.error("cp_similar_processor", "Invalid phash format for ID: " + entity.getSystemId());
                }
            }

            // 平均哈希
            if (aHashHex != null && !aHashHex.isEmpty()) {
                try {
                    aHashMap.put(entity.getSystemId(), new BigInteger(aHashHex, 16));
                } catch (Exception e) {
                    AppLog.error("cp_similar_processor",  "Invalid ahash format for ID: " + entity.getSystemId());
                }
            }

            // 颜色哈希
            if (colorHashHex != null && !colorHashHex.isEmpty()) {
                try {
                    colorHashMap.put(entity.getSystemId(), new BigInteger(colorHashHex, 16));
                } catch (Exception e) {
                    AppLog.error("cp_similar_processor",  "Invalid color hash format for ID: " + entity.getSystemId());
                }
            }

            // MD5
            md5HashMap.put(entity.getSystemId(), entity.getMd5());
        }
    }

    /**
     * 查找相似图片
     */
    private List<Long> findSimilarImages(LocalFileEntity baseImage,
                                         List<LocalFileEntity> allImages,
                                         int startIndex,
                                         Map<Long, BigInteger> pHashMap,
                                         Map<Long, BigInteger> aHashMap,
                                         Map<Long, BigInteger> colorHashMap,
                                         Map<Long, String> md5HashMap,
                                         Set<Long> seenImageIds) {
        // The result starts with the base id. Each later unseen candidate is skipped, marked seen
        // as an MD5 duplicate, or added and marked seen when one of the match rules passes.
        List<Long> similarIds = new ArrayList<>();
        final long baseId = baseImage.getSystemId();
        final float baseAvgProp = baseImage.getImageAvgPixelsProportion();

        // 获取基准哈希
        final BigInteger basePHash = pHashMap.get(baseId);
        final BigInteger baseAHash = aHashMap.get(baseId);
        final BigInteger baseColorHash = colorHashMap.get(baseId);

        // A base without a parsed pHash yields an empty list, so process forms no group for it.
        if (basePHash == null) {
            return similarIds;
        }

        // 添加基准图片
        similarIds.add(baseId);
        seenImageIds.add(baseId);

        // 遍历比较
        for (int j = startIndex; j < allImages.size(); j++) {
            LocalFileEntity compareImage = allImages.get(j);
            final long compareId = compareImage.getSystemId();

            // 跳过已处理图片
            if (seenImageIds.contains(compareId)) {
                continue;
            }

            // MD5 重复检测
            if (hasRepeatInSimilar(similarIds, md5HashMap, md5HashMap.get(compareId))) {
                seenImageIds.add(compareId);
                continue;
            }

            // 获取比较图片的哈希
            final BigInteger comparePHash = pHashMap.get(compareId);
            if (comparePHash == null) {
                continue;
            }

            // 感知哈希比较
            int pHashDist = basePHash.xor(comparePHash).bitCount();

            // 立即匹配规则
            if (pHashDist <= 3) {
                similarIds.add(compareId);
                seenImageIds.add(compareId);
                continue;
            }

            // 中等差异处理
            if (pHashDist <= 15) {
                final BigInteger compareAHash = aHashMap.get(compareId);
                if (baseAHash == null || compareAHash == null) {
                    continue;
                }

                final float compareProp = compareImage.getImageAvgPixelsProportion();
                int aHashDist = baseAHash.xor(compareAHash).bitCount();
                final float avgPropDiff = Math.abs(baseAvgProp - compareProp);

                // 极佳匹配 (avgDiff < 5)
                if (avgPropDiff < 5.0f && aHashDist <= 2) {
                    similarIds.add(compareId);
                    seenImageIds.add(compareId);
                    continue;
                }

                // 综合判断
                if (aHashDist <= 20) {
                    // 避免极端avgDiff值
                    if (avgPropDiff > 10.0f) {
                        continue;
                    }

                    // 综合分计算
                    float weightedScore = pHashDist + aHashDist + avgPropDiff;

                    if (weightedScore > SimilarityConfig.threshold * 0.82f) {
                        continue;
                    }

                    // 颜色哈希二次验证
                    final BigInteger compareColorHash = colorHashMap.get(compareId);
                    // If either color hash is missing, the candidate is rejected rather than
                    // accepted on the score alone.
                    if (baseColorHash != null && compareColorHash != null) {
                        int colorDist = baseColorHash.xor(compareColorHash).bitCount();
                        if (colorDist <= 9) {
                            similarIds.add(compareId);
                            seenImageIds.add(compareId);
                        }
                    }
                }
            }
        }

        return similarIds;
    }

    /**
     * 重复检测
     */
    private boolean hasRepeatInSimilar(List<Long> similarList, Map<Long, String> md5Map, String md5) {
        // Linear scan over the current group, so each check costs one lookup per member.
        for (Long id : similarList) {
            if (TextUtils.equals(md5, md5Map.get(id))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加分组数据
     */
    private void addData(String currGroupId,
                         List<Long> similarIds,
                         List<SimilarRelationEntity> similarRelationEntities,
                         List<SimilarGroupEntity> similarGroupEntities) {
        try {
            // One relation row per member, all sharing the group id; the group row's count equals
            // the member count.
            for (Long id : similarIds) {
                final SimilarRelationEntity relationEntity = new SimilarRelationEntity();
                relationEntity.setGroupId(currGroupId);
                relationEntity.setImageId(id);
                similarRelationEntities.add(relationEntity);
            }

            final SimilarGroupEntity similarGroup = new SimilarGroupEntity();
            similarGroup.setId(currGroupId);
            similarGroup.setCount(similarIds.size());
            similarGroupEntities.add(similarGroup);
        } catch (Exception e) {
            if (AppLog.DEBUG){
                AppLog.errorWithThrowable("cp_similar_processor","insertGroup ex",e);
            }
        }
    }
    public void setStop(boolean stop) {
        this.stopped =stop;
    }
}
