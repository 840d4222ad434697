/*
 * Loads every file in the Drive app-data folder on a network thread and exposes the list, a login
 * flag and per-category counts as LiveData. The constructor starts the login check and the fetch,
 * then wires typeCounts to recount whenever driveFiles changes. fetchAllDriveFiles pages through
 * the listing with the saved auth token until no next-page token remains, and any failure in it
 * results in an empty list being posted. Both background jobs hand their results back to the main
 * thread, one through postValue and the other through the main-thread executor.
 */
package com.zennolix.photoprivacy.ui.drivetest;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.drive.Api;
import com.zennolix.photoprivacy.drive.DriveCache;
import com.zennolix.photoprivacy.drive.data.DriveFileListData;
import com.zennolix.photoprivacy.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriveForTestViewModel extends AndroidViewModel {

    /**
     * Written once, from the network thread, with either the full fetched list or an empty list.
     */
    public final MutableLiveData<List<DriveFileListData.DriveFile>> driveFiles = new MutableLiveData<>();

    /**
     * 1 when Api.isLogin reported true, otherwise 0; null until the background check finishes.
     */
    public final MutableLiveData<Integer> loginState = new MediatorLiveData<>();

    /**
     * Maps category 1 to the number of image files and 3 to the number of audio files.
     */
    public final MediatorLiveData<Map<Integer, Integer>> typeCounts;


    public DriveForTestViewModel(@NonNull Application application) {
        super(application);
        loadDriveModelValue();

        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                List<DriveFileListData.DriveFile> dd = new ArrayList<>();
                // An exception from any page discards the pages already gathered, leaving dd
                // empty, and the empty list is still posted.
                try {
                    dd.addAll(fetchAllDriveFiles());
                } catch (Exception e) {
                }
                driveFiles.postValue(dd);
            }
        });

        typeCounts = new MediatorLiveData<>();
        // driveFiles keeps its latest value, so the mediator still receives a list that was posted
        // before this source was added or before typeCounts gained an observer.
        typeCounts.addSource(driveFiles, new Observer<List<DriveFileListData.DriveFile>>() {
            @Override
            public void onChanged(List<DriveFileListData.DriveFile> driveFiles) {
                // A null or empty list leaves typeCounts unchanged, so no count is published for
                // it.
                if (driveFiles != null && !driveFiles.isEmpty()) {
                    int imageCount = 0;
                    int audioCount = 0;
                    for (DriveFileListData.DriveFile file : driveFiles) {
                        String mineType = file.getMimeType();
                        // Matches by MIME prefix: image/png, image/jpeg, audio/mpeg and video/mp4
                        // give {1=2, 3=1}, because other types count toward neither.
                        if (mineType.startsWith("image")) {
                            ++imageCount;
                        } else if (mineType.startsWith("audio")) {
                            ++audioCount;
                        }
                    }
                    Map<Integer, Integer> counts = new HashMap<>();
                    counts.put(1, imageCount);
                    counts.put(3, audioCount);
                    typeCounts.setValue(counts);
                }
            }
        });
    }


    private List<DriveFileListData.DriveFile> fetchAllDriveFiles() {
        List<DriveFileListData.DriveFile> datas = new ArrayList<>();
        // The empty token asks for the first page; the loop continues while the response carries a
        // non-empty next-page token.
        String nextToken = "";
        do {
            DriveFileListData res = Api.getDriveAppDataFolderChildrenFileListByToken(DriveCache.getSaveAuthToken(), nextToken);
            // A null response aborts the whole fetch instead of returning a partial list.
            if (res == null)
                throw new IllegalStateException("fetch drive files list failed");
            List<DriveFileListData.DriveFile> subFiles = CollectionUtils.sublistFilterCompat(res.getFiles(), new CollectionUtils.ElementFilter<DriveFileListData.DriveFile>() {
                @Override
                public boolean accept(DriveFileListData.DriveFile driveFile) {
                    // Files with an empty id are dropped, and every file, kept or not, is logged
                    // when AppLog is enabled.
                    boolean empty = TextUtils.isEmpty(driveFile.getId());
                    if (AppLog.enabled) {
                        AppLog.e("xl_drive", String.format("drive file name %s, type %s, driveId %s", driveFile.getName(), driveFile.getMimeType(), driveFile.getId()));
                    }
                    return !empty;
                }
            });
            if (subFiles != null && !subFiles.isEmpty()) {
                datas.addAll(subFiles);
            }
            nextToken = res.getNextPageToken();
        } while (!TextUtils.isEmpty(nextToken));
        return datas;
    }

    private void loadDriveModelValue() {
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            boolean isLogin = Api.isLogin();
            int state = 0;
            if (isLogin) {
                state = 1;
            }

            int finalState = state;
            // setValue must run on the main thread, so the result computed on the local work
            // thread is moved back there.
            AppExecutors.getInstance().mainThread().execute(() -> {
                loginState.setValue(finalState);
            });
        });
    }

    public LiveData<List<DriveFileListData.DriveFile>> getDriveFileLiveData() {
        return driveFiles;
    }

    public LiveData<Integer> getDriveModelLiveData() {
        return loginState;
    }


    public LiveData<Map<Integer, Integer>> getTypeCountLiveData() {
        return typeCounts;
    }
}
