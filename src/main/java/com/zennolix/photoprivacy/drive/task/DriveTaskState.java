package com.zennolix.photoprivacy.drive.task;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;

/**
 * What the drive sync is doing, for the drive screen. The task posts; the screen observes.
 */
public class DriveTaskState {

    public static final int DONE = 0;
    public static final int UPLOAD = 1;
    public static final int DOWNLOAD = 2;
    public static final int CHECK = 3;

    public static final MutableLiveData<Integer> driveStateLiveData = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> imageSyncLiveData = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> musicSyncLiveData = new MutableLiveData<>();
    /**
     * Keys "local" (box files of the category) and "drive" (drive files of the category).
     */
    public static final MutableLiveData<Map<String, Integer>> imageDriveCountLiveData = new MutableLiveData<>();
    public static final MutableLiveData<Map<String, Integer>> musicDriveCountLiveData = new MutableLiveData<>();

    public static boolean isDone(int state) {
        return state == DONE;
    }

    public static boolean isDownload(int state) {
        return state == DOWNLOAD;
    }

    public static boolean isUpload(int state) {
        return state == UPLOAD;
    }
}
