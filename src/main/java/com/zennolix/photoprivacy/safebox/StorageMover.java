/*
 * Decides how each file path should be moved, based on the device's storage volumes. Subclasses
 * only supply dataNeedUsePath, which maps an item to its path. Construction can look up the
 * primary volume and one other volume treated as the SD card. It also tests whether the SD card
 * can be written directly. moveFile then chooses a plain file move or a document-URI move through
 * a persisted tree grant. calculatePagedList splits the items into up to four pages for parallel
 * workers.
 */
package com.zennolix.photoprivacy.safebox;

import android.content.ContentResolver;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.UriUtils;
import com.zennolix.photoprivacy.common.storage.StorageUtils;
import com.zennolix.photoprivacy.common.storage.VolumeInfo;
import com.zennolix.photoprivacy.common.utils.FileUtil;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.DocumentFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class StorageMover<DATA> {

    public VolumeInfo primaryVolume;
    public VolumeInfo sdCardVolume;

    /**
     * Set only by the constructor when volume info is initialised; true means SD card paths are
     * moved as plain files without a tree grant.
     */
    public boolean canWriteDirect;

    public final List<DATA> items;

    /**
     * Passing false for needInitVolumInfo leaves both volumes null and canWriteDirect false.
     */
    public StorageMover(final List<DATA> items,boolean needInitVolumInfo) {
        this.items = items;
        if(needInitVolumInfo) {
            initStoragePaths();
            canWriteDirect = checkSdcardCanWriteDirect();
            if(AppLog.debugEnabled){
                AppLog.debug("lock_file","sdcard can write no need grant permission:"+canWriteDirect);
            }
        }
    }

    public boolean hasSdcardRWPermissions(){
         // True with direct write access or a persisted tree URI for the SD card's uuid that
         // grants both read and write.
         return canWriteDirect || getVolumeAuthedUri(sdCardVolume) != null;
    }

    public boolean isInternalStoragePath(final String filePath ){
        isInternalStoragePathForUerId(filePath);
        if(primaryVolume !=null) {
            // A path under the primary volume counts as internal. Otherwise an /Android/media path
            // can still match under the primary path's parent directory.
            boolean pathMatched =  filePath.startsWith(primaryVolume.getPath());
            return pathMatched ? true : isInternalStoragePathForUerId(filePath);
        }
        // Without a primary volume, the platform external storage directory serves as the prefix.
        return filePath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    private boolean isInternalStoragePathForUerId(final String filePath){
        try {
            if (filePath.contains("/Android/media")) {
                // Takes the parent of the primary path; e.g. /storage/emulated/0 gives
                // /storage/emulated, so /storage/emulated/10/Android/media/x matches. If
                // primaryVolume is null, the throw is caught and the result is false.
                int devicePathIndex = primaryVolume.getPath().lastIndexOf("/");
                return filePath.startsWith(primaryVolume.getPath().substring(0, devicePathIndex));
            }
        }catch (Throwable t){
//            ignore on purpose
        }
        return false;
    }

    public boolean hasSdCard(){
        return sdCardVolume!=null;
    }

    public VolumeInfo getSdCardVolume() {
        return sdCardVolume;
    }

    public boolean hasSdCardPath(){
        if(sdCardVolume==null){
            return false;
        }
        for (DATA file:items) {
            // Null items and null paths are skipped. The first item under the SD card path ends
            // the scan with true.
            String path = file != null ? dataNeedUsePath(file) : null;
            if(path != null && path.startsWith(sdCardVolume.getPath())){
                return true;
            }
        }
        return false;
    }

    private boolean isSdCardPath(final String filePath){
        if(sdCardVolume!=null){
            return filePath.startsWith(sdCardVolume.getPath());
        }
        return false;
    }

    public List<DATA> getNeedMoveFiles() {
        return items;
    }

    public int totalNeedMoveFilesCount(){
        return items.size();
    }

    public boolean moveFile(final String srcPath, @NonNull final File targetFile){
        if(AppLog.debugEnabled){
            AppLog.debug("lock_file","moveFile,sourcePath:"+srcPath);
        }
        // Internal paths are checked first, so a path matching both volumes is moved as a plain
        // file. A path on neither volume fails with false.
        if(isInternalStoragePath(srcPath)){
            return FileUtil.moveFile(AppContextHolder.getGlobalContext(),new File(srcPath),targetFile);
        }else if(isSdCardPath(srcPath)){
            if(canWriteDirect){
                return FileUtil.moveFile(AppContextHolder.getGlobalContext(), new File(srcPath),targetFile);
            }
            // Builds the document id as uuid, colon, path relative to the volume; e.g. with uuid
            // ABCD-1234 and volume path /storage/ABCD-1234, /storage/ABCD-1234/DCIM/a.jpg becomes
            // ABCD-1234:DCIM/a.jpg.
            Uri sourceFileUri =authedUriToFileUri(getSdcardAuthedUri(),sdCardVolume.getUuid()+":"+ srcPath.replaceFirst(sdCardVolume.getPath()+"/",""));
            if(AppLog.debugEnabled){
                AppLog.debug("lock_file","moveFile,sourceUri:"+sourceFileUri);
            }
            return DocumentFileUtils.moveFile(sourceFileUri,targetFile);
        }
        return false;
    }

    /**
     * Splits by item count into 1, 2, 3 or 4 pages, with the remainder in the last page. For
     * example, 1001 gives 500 and 501, 2000 gives 666, 666 and 668, and 4001 gives 1000, 1000,
     * 1000 and 1001. Up to 500 items, the single page is the items list itself, not a copy, and an
     * empty list yields one empty page.
     */
    public List<List<DATA>> calculatePagedList(){
        List<List<DATA>> pagedList = new ArrayList<>();
        int totalSize = items.size();
        if(totalSize <=500){
            pagedList.add(items);
        }else if(totalSize <=1500){
            int halfSize = totalSize/2;
            pagedList.add(new ArrayList<>(items.subList(0,halfSize)));
            pagedList.add(new ArrayList<>(items.subList(halfSize,totalSize)));
        }else if(totalSize <=3000){
            int oneThirdSize = totalSize/3;
            pagedList.add(new ArrayList<>(items.subList(0,oneThirdSize)));
            pagedList.add(new ArrayList<>(items.subList(oneThirdSize,oneThirdSize*2)));
            pagedList.add(new ArrayList<>(items.subList(oneThirdSize*2,totalSize)));
        }else{
            int forthSize = totalSize/4;
            pagedList.add(new ArrayList<>(items.subList(0,forthSize)));
            pagedList.add(new ArrayList<>(items.subList(forthSize,forthSize*2)));
            pagedList.add(new ArrayList<>(items.subList(forthSize*2,forthSize*3)));
            pagedList.add(new ArrayList<>(items.subList(forthSize*3,totalSize)));
        }
        return pagedList;
    }

    abstract public String dataNeedUsePath(@NonNull DATA data);


    /**
     * Filled lazily by getSdcardAuthedUri and then reused for every later SD card move by this
     * mover.
     */
    public Uri sdcardAuthedUri;
    private boolean checkSdcardCanWriteDirect(){
        if(sdCardVolume!=null) {
            return FileUtil.isFileCanWrite(sdCardVolume.getPath());
        }
        return false;
    }

    private Uri authedUriToFileUri(Uri authedUri, String filePath){
        if (authedUri != null) {
            Uri targetChildrenUri =
                    DocumentsContract.buildDocumentUriUsingTree(authedUri, filePath);
            return targetChildrenUri;
        }
        return null;
    }

    private Uri getSdcardAuthedUri(){
        if(sdcardAuthedUri == null){
            sdcardAuthedUri = getVolumeAuthedUri(sdCardVolume);
        }
        return sdcardAuthedUri;
    }

    private static Uri getVolumeAuthedUri(VolumeInfo volumeInfo){
        if(volumeInfo ==null){
            return null;
        }
        ContentResolver resolver = AppContextHolder.getGlobalContext().getContentResolver();

        List<UriPermission> uriPermissionList = resolver.getPersistedUriPermissions();
        if(AppLog.debugEnabled){
            AppLog.debug("lock_file","getVolumeAuthedUri,persistedUriPermissions:"+uriPermissionList);
        }
        if (uriPermissionList != null && !uriPermissionList.isEmpty()) {
            // 遍历所有授权路径
            for (UriPermission uriPermission : uriPermissionList) {
                Uri uri = uriPermission.getUri();
                if(AppLog.debugEnabled){
                    AppLog.debug("lock_file","getVolumeAuthedUri,uri:"+uri+",uriPermission.isReadPermission():"+uriPermission.isReadPermission()+",uriPermission.isWritePermission():"+uriPermission.isWritePermission());
                }
                // Returns the first persisted grant whose tree belongs to this volume's uuid and
                // allows both read and write; grants with only one of them are skipped.
                if (UriUtils.isMyVolumeIdTreeUri(AppContextHolder.getGlobalContext(), uri,volumeInfo.getUuid()) && uriPermission.isReadPermission() && uriPermission.isWritePermission()) {
                    if(AppLog.debugEnabled){
                        AppLog.debug("lock_file","getVolumeAuthedUri,return uri:"+uri);
                    }
                    return uri;
                }
            }
        }
        return null;
    }

    private void initStoragePaths() {
        List<VolumeInfo> volumeInfoList = StorageUtils.getDeviceStorageInfoList(AppContextHolder.getGlobalContext());
        for(VolumeInfo volumeInfo:volumeInfoList){
            // The primary non-removable volume is kept as internal storage. Every other volume is
            // assigned to sdCardVolume, so with several the last one listed wins.
            if (volumeInfo.isPrimary() && !volumeInfo.isRemovable()) {
                primaryVolume = volumeInfo;
                continue;
            }
            sdCardVolume = volumeInfo;
        }
    }
}
