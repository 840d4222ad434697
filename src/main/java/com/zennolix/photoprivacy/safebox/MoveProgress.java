/*
 * Carries the state of a move or delete job to observers: counts and bytes while progressing, a
 * terminal success or failure, or a request for SD card access. The factory methods set the state
 * and the fields that go with it. A permission request also carries a blocking queue. The worker
 * thread waits on that queue and the UI answers through permissionGranted, which hands the user's
 * decision across threads.
 */
package com.zennolix.photoprivacy.safebox;

import com.zennolix.photoprivacy.common.storage.VolumeInfo;

import java.util.concurrent.LinkedBlockingQueue;

public class MoveProgress {

    /**
     * Holds one of the four STATE_ constants; the isState methods compare against them.
     */
    public int state = 0;
    public int finishedCount;
    public int allCount;
    public long finishSize;
    public VolumeInfo needGrantPermissionVolume;
    /**
     * Non-null only for objects built by needGrantPermission; the other constructor leaves it
     * null.
     */
    public LinkedBlockingQueue<Boolean> waitingForPermissionGranted;

    private static final int STATE_PROGRESS = 0;
    private static final int STATE_SUCCESSED = 1;
    private static final int STATE_NEED_GRANT_SDCARD_PERMISSION = 2;
    private static final int STATE_FAILED = 3;

    public MoveProgress(int state,int finishedCount, int allCount, long finishSize) {
        this.state = state;
        this.finishedCount = finishedCount;
        this.allCount = allCount;
        this.finishSize = finishSize;
    }

    public static MoveProgress progressing(int finishedCount, int allCount, long finishSize){
        return new MoveProgress(STATE_PROGRESS,finishedCount,allCount,finishSize);
    }

    public static MoveProgress finished(int finishedCount, int allCount, long finishSize){
        return new MoveProgress(STATE_SUCCESSED,finishedCount,allCount,finishSize);
    }

    /**
     * A failure carries zero counts and size, so observers should check the state before reading
     * them.
     */
    public static MoveProgress failed(){
        return new MoveProgress(STATE_FAILED,0,0,0);
    }

    public static MoveProgress needGrantPermission(VolumeInfo needVolumeInfo){
        return new MoveProgress(STATE_NEED_GRANT_SDCARD_PERMISSION,needVolumeInfo);
    }

    /**
     * Used for permission requests, where the counts stay 0 and a new empty queue is created for
     * the single answer.
     */
    public MoveProgress(int state,VolumeInfo needGrantPermissionVolume) {
        this.state = state;
        this.needGrantPermissionVolume = needGrantPermissionVolume;
        waitingForPermissionGranted = new LinkedBlockingQueue<Boolean>();
    }

    public int getState() {
        return state;
    }
    public int getFinishedCount() {
        return finishedCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public long getFinishSize() {
        return finishSize;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public VolumeInfo getNeedGrantPermissionVolume() {
        return needGrantPermissionVolume;
    }

    public LinkedBlockingQueue<Boolean> getWaitingForPermissionGranted() {
        return waitingForPermissionGranted;
    }

    @Override
    public String toString(){
        return "MoveProgress{" +
                "state=" + state +
                ", finishedCount=" + finishedCount +
                ", allCount=" + allCount +
                ", finishSize=" + finishSize +
                ", needGrantPermissionVolume=" + needGrantPermissionVolume +
                ", waitingForPermissionGranted=" + waitingForPermissionGranted +
                '}';
    }

    /**
     * Answers a pending permission request. Calls on other states are ignored, so a stray call
     * cannot block or wake a worker. Each call adds one value, and the waiting take consumes
     * exactly one.
     */
    public void permissionGranted(boolean granted){
        if(isStateNeedGrantSdcardPermission()){
            if(waitingForPermissionGranted!=null) {
                waitingForPermissionGranted.add(granted);
            }
        }
    }

    public boolean isStateProgressing(){
        return state == STATE_PROGRESS;
    }

    public boolean isStateFinished(){
        return state == STATE_SUCCESSED;
    }

    public boolean isStateNeedGrantSdcardPermission(){
        return state == STATE_NEED_GRANT_SDCARD_PERMISSION;
    }

    public boolean isStateFailed(){
        return state == STATE_FAILED;
    }
}
