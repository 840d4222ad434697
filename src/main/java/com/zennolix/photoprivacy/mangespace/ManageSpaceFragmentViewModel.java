/*
 * AndroidViewModel that works out two storage totals on a background executor and publishes them
 * as formatted strings. The constructor starts both loads at once, and each load posts its result
 * to its own LiveData. clearCache deletes the cache directories on the same executor and then
 * posts "0" as the cache size. postValue is used throughout because the work runs off the main
 * thread.
 */
package com.zennolix.photoprivacy.mangespace;

import android.app.Application;
import android.os.Environment;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.StorageDirs;
import com.zennolix.photoprivacy.util.FileUtil;

public class ManageSpaceFragmentViewModel extends AndroidViewModel {

    /**
     * Formatted total of the external files directory, the external cache directory and the parent
     * of the internal cache directory.
     */
    public final MediatorLiveData<String> fileDataSize = new MediatorLiveData<>();

    /**
     * Formatted total of the external cache directory and the internal cache directory, or "0"
     * after clearCache finishes.
     */
    public final MediatorLiveData<String> cacheDataSize = new MediatorLiveData<>();

    public ManageSpaceFragmentViewModel(@NonNull Application application) {
        super(application);
        loadCacheDataSize();
        loadFileDataSize();
    }

    private void loadCacheDataSize() {
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            long cacheSize = FileUtil.calculateFolderSize(StorageDirs.getLExternalCacheDir(AppContextHolder.getGlobalContext()));
            long fileSize = FileUtil.calculateFolderSize(StorageDirs.getLCacheDir(AppContextHolder.getGlobalContext()));
            // The two byte counts are added before formatting, so the UI shows a single
            // human-readable figure such as "12 MB".
            cacheDataSize.postValue(Formatter.formatFileSize(AppContextHolder.getGlobalContext(), cacheSize + fileSize));
        });
    }


    public void clearCache() {
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            FileUtil.deleteChildrenFile( StorageDirs.getLExternalCacheDir(AppContextHolder.getGlobalContext()));
            FileUtil.deleteChildrenFile( StorageDirs.getLCacheDir(AppContextHolder.getGlobalContext()));
            // The literal "0" is posted without the formatter, so the text is not recomputed from
            // disk.
            cacheDataSize.postValue("0");
        });
    }


    /**
     * The MediatorLiveData fields are exposed as plain LiveData, so observers cannot post values
     * through these getters.
     */
    public LiveData<String> getCacheDataSizeLiveData() {
        return cacheDataSize;
    }

    public LiveData<String> getFileDataSizeLiveData() {
        return fileDataSize;
    }

    public void loadFileDataSize() {
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            long fileSize = FileUtil.calculateFolderSize( StorageDirs.getLExternalFilesDir(AppContextHolder.getGlobalContext(), Environment.getExternalStorageDirectory().getAbsolutePath()));
            long previousSize = FileUtil.calculateFolderSize( StorageDirs.getLExternalCacheDir(AppContextHolder.getGlobalContext()));

            long cacheFile = FileUtil.calculateFolderSize( StorageDirs.getLCacheDir(AppContextHolder.getGlobalContext()).getParentFile());
            // All three byte counts are added into one figure before Formatter.formatFileSize
            // turns it into text.
            fileDataSize.postValue(Formatter.formatFileSize(AppContextHolder.getGlobalContext(), fileSize + previousSize + cacheFile));
        });
    }

}
