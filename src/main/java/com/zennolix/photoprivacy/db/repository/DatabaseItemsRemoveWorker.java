/*
 * Finds stale items and removes them in the background. deleteIfNeeded loads every item from
 * getData on the local-work executor and keeps those for which needDelete returns true. It then
 * hands the matches to deleteFromDatabase on the disk executor, in slices of at most 500.
 * Subclasses supply the three hooks, and deleteIfNeeded returns before any of this work runs.
 */
package com.zennolix.photoprivacy.db.repository;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.log.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库item清理失效文件
 *
 * @param <Data> 实体Item类型
 */
public abstract class DatabaseItemsRemoveWorker<Data> {

  @WorkerThread
  public abstract boolean needDelete(Data entity);

  @WorkerThread
  public abstract void deleteFromDatabase(@NonNull List<Data> entities);

  public abstract List<Data> getData();

  /**
   * A null list from getData ends the run silently. A Throwable while scanning is swallowed, but
   * the slice loop runs later on the disk thread, outside this try.
   */
  public void deleteIfNeeded() {
    AppExecutors.getInstance().localWorkIO().execute(() -> {
      final List<Data> deleteList = new ArrayList<>();
      final List<Data> entities = getData();
      if (entities == null) {
        return;
      }
      try {
        for (Data data : entities) {
          if (needDelete(data)) {
            if (AppLog.debugEnabled) {
              AppLog.debug("LocalDatabaseItemsRemoveWorker", "need delete entity:" + data);
            }
            deleteList.add(data);
          }
        }

        if (!deleteList.isEmpty()) {
          AppExecutors.getInstance().diskIO().execute(() -> {
            final int unit = 500;
            int fromIndex = 0;
            // The slices for 1200 matches are [0,500), [500,1000) and [1000,1200), because toIndex
            // is capped at the list size.
            int toIndex = Math.min(unit, deleteList.size());
            while (fromIndex < deleteList.size()) {
              if (AppLog.debugEnabled) {
                AppLog.error("LocalDatabaseItemsRemoveWorker",
                    "delete fromIndex: " + fromIndex + " and toIndex " + toIndex);
              }
              deleteFromDatabase(deleteList.subList(fromIndex, toIndex));
              fromIndex = toIndex;
              toIndex = Math.min(toIndex + unit, deleteList.size());
            }
          });
        }
      } catch (Throwable ignore) {
      }
    });
  }
}
