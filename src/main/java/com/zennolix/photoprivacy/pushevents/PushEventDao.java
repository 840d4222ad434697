/*
 * Room access to the x_push event table: REPLACE inserts, state updates, deletes, and queries that
 * skip rows whose expire_time has passed. Pending rows have up_state 0. The batch queries load
 * them newest first, capped by a caller limit, and can filter by event id or by the post_asap
 * flag.
 */
package com.zennolix.photoprivacy.pushevents;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

@Dao
public abstract class PushEventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(PushEventEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<PushEventEntity> pushEventEntities);

    /**
     * Runs both deletes in one transaction. Removing the posted rows therefore also purges every
     * row, in any state, whose expire_time is before now.
     */
    @Transaction
    public void deleteAndClearExpired(List<PushEventEntity> pushEventEntities) {
        delete(pushEventEntities);
        deleteExpired(System.currentTimeMillis());
    }

    /**
     * Newest first by save_time, so when more than limit rows are pending, the oldest wait for a
     * later batch.
     */
    @Query("SELECT * FROM x_push where up_state=0 and expire_time>= :currentTimeMills order by save_time desc limit :limit")
    public abstract List<PushEventEntity> loadAllNotPushSync(long currentTimeMills, int limit);

    /**
     * Keeps only pending, unexpired rows whose event_id is in upEventList; an empty list matches
     * no rows.
     */
    @Query("SELECT * FROM x_push where up_state=0 and expire_time >= :currentTimeMills and event_id in (:upEventList) order by save_time desc limit :limit")
    public abstract List<PushEventEntity> loadNotifyNotPushSync(long currentTimeMills, int limit, List<String> upEventList);

    /**
     * Has no limit: it returns every pending, unexpired urgent row.
     */
    @Query("SELECT * FROM x_push where up_state=0 and post_asap = 1 and expire_time >= :currentTimeMills")
    public abstract List<PushEventEntity> loadNeedPostAsapEntityListSync(long currentTimeMills);

    @Update
    public abstract void update(List<PushEventEntity> pojo_list);

    @Delete
    public abstract void delete(List<PushEventEntity> pushEventEntities);

    @Query("delete FROM x_push where expire_time < :currentTimeMills")
    public abstract void deleteExpired(long currentTimeMills);

    /**
     * Ignores up_state, so rows currently marked in flight are returned too.
     */
    @Query("SELECT * FROM x_push where expire_time >= :currentTimeMills and event_id in (:events)")
    public abstract List<PushEventEntity> loadSpecificEntityListSync(long currentTimeMills, List<String> events);
}
