/*
 * A process-wide singleton over HistoryDatabase. It writes finished transfers on the disk executor
 * and gives the history screens paged LiveData and counts for each direction. Queries run only
 * when the LiveData is observed. Each loadPaging call builds a new Pager.
 */
package com.zennolix.photoprivacy.transfer.history;

import androidx.lifecycle.LiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.transfer.ExecutorHelper;

/**
 * The transfer history: what was received (direction 0) and sent (direction 1), paged for the
 * history lists with their counts, and the finished transfers the engine records.
 */
public class HistoryRepository {
    private static volatile HistoryRepository instance;

    private final HistoryDatabase database;

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a half-built
     * instance.
     */
    public static HistoryRepository getInstance() {
        if (instance == null) {
            synchronized (HistoryRepository.class) {
                if (instance == null) {
                    instance = new HistoryRepository();
                }
            }
        }
        return instance;
    }

    private HistoryRepository() {
        database = HistoryDatabase.getInstance(AppContextHolder.getGlobalContext());
    }

    /** Records a transfer, on the disk thread. */
    public void insert(HistoryEntity entity) {
        ExecutorHelper.exeDiskRunnable(() -> database.historyDao().insert(entity));
    }

    public LiveData<PagingData<HistoryEntity>> loadPagingReceived() {
        return loadPaging(0);
    }

    public LiveData<PagingData<HistoryEntity>> loadSendPagingSend() {
        return loadPaging(1);
    }

    public LiveData<Integer> loadReceiveCount() {
        return database.historyDao().loadCountByDirection(0);
    }

    public LiveData<Integer> loadSendCount() {
        return database.historyDao().loadCountByDirection(1);
    }

    /**
     * Pages hold 50 items, the next page loads when 20 remain, there are no placeholders, and the
     * first load is 50. The factory gives a fresh paging source whenever the old one is
     * invalidated.
     */
    private LiveData<PagingData<HistoryEntity>> loadPaging(int direction) {
        return PagingLiveData.getLiveData(new Pager<>(new PagingConfig(50, 20, false, 50),
                () -> database.historyDao().loadPagingByDirection(direction)));
    }
}
