package com.zennolix.photoprivacy.transfer.history;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

/**
 * The transfer history: received rows have c_direction 0, sent rows 1. Lists run newest day
 * first and, within a day, newest row first.
 */
@Dao
public interface HistoryDao {
    @Insert
    long insert(HistoryEntity entity);

    @Query("SELECT * FROM history WHERE c_direction = :direction AND c_deleted = 0 ORDER BY c_time DESC, id DESC")
    PagingSource<Integer, HistoryEntity> loadPagingByDirection(int direction);

    @Query("SELECT COUNT(*) FROM history WHERE c_direction = :direction AND c_deleted = 0")
    LiveData<Integer> loadCountByDirection(int direction);
}
