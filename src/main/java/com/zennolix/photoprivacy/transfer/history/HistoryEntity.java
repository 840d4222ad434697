/*
 * Describes one file transfer, both as a row in the Room table "history" and as the live task
 * object while the transfer runs. Fields marked @Ignore, such as status, progress, speed, pause
 * and cancel flags, folder counters and most receiver details, live only in memory and come back
 * as defaults when a row is reloaded. senderCreateHistoryEntity builds a send-side record from a
 * ConnectRequest and file metadata. toHistoryItem reuses it and then hands the record to
 * FileInfoHandler. Status goes through setStatus and setStatusWithEvent, which stamp start and
 * finish times, post a FileInfoEvent on real changes and can launch a TransferStartTask.
 */
package com.zennolix.photoprivacy.transfer.history;

import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.zennolix.photoprivacy.common.app.AppUtils;
import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.common.utils.FileUtil;
import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.common.utils.IdGenerator;
import com.zennolix.photoprivacy.common.utils.TimeUtils;
import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.transfer.client.ConnectRequest;
import com.zennolix.photoprivacy.transfer.client.ClientJoiner;
import com.zennolix.photoprivacy.transfer.ExecutorHelper;
import com.zennolix.photoprivacy.transfer.progress.TransferStartTask;
import com.zennolix.photoprivacy.transfer.progress.EventPosterManager;
import com.zennolix.photoprivacy.transfer.progress.FileInfoEvent;
import com.zennolix.photoprivacy.transfer.send.SendItem;
import com.zennolix.photoprivacy.transfer.send.FileInfoHandler;
import com.zennolix.photoprivacy.transfer.send.FileCategories;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Entity(tableName = "history")
public class HistoryEntity extends HistoryInstallSituation implements Cloneable, Comparable<HistoryEntity>, SendItem, HistoryItem {
    @PrimaryKey(autoGenerate = true)
    public long entityId;

    public String senderName;

    @Ignore
    public Integer kindsTitleId;

    public String senderBrand;

    public String senderModel;

    //发送方mac
    public String senderMac;

    /**
     * 发送者Device Id
     */
    public String senderDeviceId;

    /**
     * 接收者Device Id
     */
    public String receiverDeviceId;

    public String senderGpAccount; //发送方google play账号

    @Ignore
    public String receiverGpAccount; //接收方google play账号

    // 设备imei
    public String senderImei;

    // 设备did
    public String senderDid;

    // 设备Google的gaid 广告标识符
    public String senderGaid;

    // 设备ANDROID ID
    public String senderAndroidId;

    public String senderXPkgName;

    @Ignore
    public String senderIp;

    public String senderAppLanguage;

    /**
     * Starts as an empty string rather than null; getCompatDisplayName,
     * findFolderChildAbsPathByCTaskId and getRelativeSaveName compare it with literal category
     * names such as "app", "folder", "app_bundle" and "audio".
     */
    public String fileCategory = "";

    public String senderXVersion;

    public String receiverXPkgName;

    public String receiverXVersion;

    @Ignore
    public String receiverIp;

    /**
     * Defaults to "" rather than null; getCompatDisplayName calls replace on it directly.
     */
    public String fileDisplayName = "";

    public String receiverName;

    @Ignore
    public boolean checked;

    @Ignore
    public String receiverBrand;

    @Ignore
    public String receiverModel;

    @Ignore
    public String receiverMac;

    /**
     * senderCreateHistoryEntity sets 1; startTansfer and increaseFinishied_size choose status 1
     * when this is 0 and status 4 for any other value.
     */
    public int transferDirection;

    /**
     * 发送方的文件path
     */
    public String senderFilePath;

    /**
     * Local path of the file; findFolderChildAbsPathByCTaskId prefixes folder children with it,
     * and isInstalledAppBundle compares it with aabBasePath.
     */
    public String filePath = "";

    /**
     * Display string of chatTimeLong, written by setChat_time_long through
     * TimeUtils.getHistoryDateFormat; unlike chatTimeLong it is persisted.
     */
    public String transferTime;

    public String sessionId;

    /**
     * Set to 0 when a send record is created; setStatusWithEvent stamps the start on a change to 1
     * or 4, and setStatus stamps the finish on every call with 2 or 3.
     */
    public long transferStartTime;

    public long transferFinishTime;

    @Ignore
    public String downloadUrl;

    public long fileSize = 0L;

    /**
     * Human-readable size; senderCreateHistoryEntity fills it with Formatter.formatFileSize when
     * the caller passes null or an empty string.
     */
    public String fileSizeStr;

    public long fileCreateTime = 0L;

    /**
     * Nullable and not persisted; compareTo unboxes it for both sides, so every entity in a sorted
     * list needs a value.
     */
    @Ignore
    public Integer progressUiOrder;

    public boolean exist = true;

    // 是否还未进行导入obb资源
    @Ignore
    public boolean needImport = true;

    /**
     * Starts empty; senderCreateHistoryEntity assigns a fresh IdGenerator id here, and the same id
     * is embedded in the record's download URL.
     */
    @Ignore
    public String taskId = "";

    // 是否OBB软件资源
    @Ignore
    public boolean obbApp;

    // 是否完成OBB软件资源的导入
    @Ignore
    public boolean obbImported = false;

    @Ignore
    public String obbAppPath;

    @Ignore
    public String rangVersion = "";

    public int netType;

    @Ignore
    public int folderFinishedFilesCount = 0;

    @Ignore
    public int folderContainsFilesCount = 0;

    /**
     * 表示文件夹中的详情信息
     */
    @Ignore
    public LinkedHashMap<String, FolderStateInfo> folderDetailInfos;

    /**
     * 文件夹的发送子文件信息
     */
    @Ignore
    public String folderInfo;

    /**
     * Soft-delete flag kept as an int; records built by senderCreateHistoryEntity start at 0.
     */
    public int deleted;

    /**
     * In-memory only, so a record loaded from the table reports 0; change it through setStatus or
     * setStatusWithEvent so the time stamps and events follow.
     */
    @Ignore
    public int status = 0;

    @Ignore
    public int failureType = 0;

    // 文件拉取的任务完成的文件大小
    @Ignore
    public long finishedSize;

    @Ignore
    public float currentProgress = 0.0F;

    @Ignore
    public float speed = 0.0F;

    // 是否暂停 true 已经暂停
    @Ignore
    public boolean paused = false;

    @Ignore
    public boolean canceled = false;

    @Ignore
    public boolean rangeTask = false;

    /**
     * App metadata for the file: senderCreateHistoryEntity stores its fileName argument here as
     * the package name, along with the version code and version name.
     */
    public String filePkgName;
    public long fileVersionCode;
    public String fileVersionName;

    @Ignore
    public int dirtyData = 0;

    public String fileMd;

    public String fileIconUrl;

    /**
     * Compared with filePath by isInstalledAppBundle; toHistoryItem passes it to
     * handleAppBundleApk when the two differ.
     */
    public String aabBasePath;

    @Ignore
    public String audioTitle="";

    @Ignore
    public String audioAlbum="";

    /**
     * In-memory timestamp in milliseconds; setChat_time_long also writes its formatted form to the
     * persisted transferTime.
     */
    @Ignore
    public long chatTimeLong;

    // 该APP是否可以安装
    public boolean installable = true;

    @Ignore
    public boolean repeatTask;

    public boolean canBeInstall() {
        return installable;
    }

    /**
     * Builds a default entity marked only by the fixed task id "404"; every other field keeps its
     * default, so entityId and status are 0.
     */
    public static HistoryEntity newStopData() {
        HistoryEntity data = new HistoryEntity();
        data.setTaskid("404");
        return data;
    }



    /**
     * Assembles a send-side record. File metadata comes from the arguments. This device's brand,
     * model, app version and package are filled in, along with the receiver's id, nickname, ip and
     * session from the request. It also gets a fresh task id and a download URL served from mIp.
     * Nothing is stored; the result has entityId 0 and status 0.
     */
    public static HistoryEntity senderCreateHistoryEntity(ConnectRequest request,String mIp,String fileCategory, String filePath, long fileSize, String fileSizeStr,
                                                          String fileDisplayName, long fileCreateTime, String fileName, long versionCode,String versionName) {
        if (AppLogger.enabled) {
            AppLogger.debug("HistoryEntity","senderCreateHistoryEntity pkgName=" +fileName+",versionName="+versionName +",versionCode="+versionCode);
        }
        HistoryEntity fileInfo = new HistoryEntity();
        // Sets chatTimeLong and, through it, the formatted transferTime.
        fileInfo.setChat_time_long(System.currentTimeMillis());
        fileInfo.setF_category(fileCategory);
        fileInfo.setF_path(filePath);
        // Direction 1 makes startTansfer and increaseFinishied_size move this record to status 4
        // instead of 1.
        fileInfo.setC_direction(1);
        fileInfo.setF_size(fileSize);
        // Null or empty size text is replaced by the platform's formatted size of fileSize; a
        // supplied text is kept as given even if it disagrees with fileSize.
        if (TextUtils.isEmpty(fileSizeStr)) {
            fileSizeStr = Formatter.formatFileSize(AppContextHolder.getGlobalContext(), fileSize);
            fileInfo.setF_size_str(fileSizeStr);
        } else {
            fileInfo.setF_size_str(fileSizeStr);
        }
        fileInfo.setF_create_time(fileCreateTime);
        fileInfo.setF_display_name(fileDisplayName);
        fileInfo.setChecked(false);
        fileInfo.setC_start_time(0);
        fileInfo.setC_finish_time(0);
        // The task id must exist before the download URL is built from it further down.
        fileInfo.setTaskid(IdGenerator.create());
        fileInfo.setS_brand(Build.BRAND);
        fileInfo.setS_model(Build.MODEL);
        fileInfo.setS_xversion(AppUtils.getMyVersionCode(AppContextHolder.getGlobalContext()));
        fileInfo.setS_xpkgname(AppContextHolder.getGlobalContext().getPackageName());
        fileInfo.setS_ip(mIp);
        // The fileName argument is stored as the package name; the debug log above labels it
        // pkgName.
        fileInfo.setF_pkg_name(fileName);

        fileInfo.setF_version_code(versionCode);
        fileInfo.setF_version_name(versionName);
        fileInfo.setC_deleted(0);
        // setStatus(0) neither posts an event nor stamps a time; only 2 or 3 touch the finish
        // time.
        fileInfo.setStatus(0);

        fileInfo.setR_device_id(request.getIdentifier_id());
        fileInfo.setR_name(request.getNickname());
        fileInfo.setR_ip(request.getIp());

        // The URL combines the sender ip with this record's task id, so each record gets its own
        // address.
        String downloadPath = ClientJoiner.downloadSharedFileUrl(mIp, fileInfo.getTaskid());
        fileInfo.setDownloadUrl(downloadPath);
        // 增加sessionId
        fileInfo.setC_session_id(request.getSession());
        return fileInfo;
    }


    public void setC_session_id(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getC_session_id() {
        return sessionId;
    }


    public String getS_ip() {
        return senderIp;
    }

    public void setS_ip(String s_ip) {
        this.senderIp = s_ip;
    }

    public void setR_name(String r_name) {
        this.receiverName = r_name;
    }

    public String getR_name() {
        return receiverName;
    }


    public String getR_brand() {
        return receiverBrand;
    }

    public void setR_brand(String r_brand) {
        this.receiverBrand = r_brand;
    }

    public String getR_model() {
        return receiverModel;
    }

    public void setR_model(String r_model) {
        this.receiverModel = r_model;
    }

    public String getR_mac() {
        return receiverMac;
    }

    public void setR_mac(String r_mac) {
        this.receiverMac = r_mac;
    }


    public void setC_direction(int type) {
        this.transferDirection = type;
    }

    public int getC_direction() {
        return transferDirection;
    }


    public void setF_path(String filePath) {
        this.filePath = filePath;
    }

    public String getF_path() {
        return filePath;
    }

    public String getF_display_name() {
        return fileDisplayName;
    }

    /**
     * For category "app" it strips every ".apk" and ".akk" substring, e.g. "Notes.apk" becomes
     * "Notes" and "a.apk.b.apk" becomes "a.b"; other app categories and non-app categories return
     * the stored name unchanged.
     */
    public String getCompatDisplayName() {
        if (FileCategories.isApp(fileCategory)) {
            if (TextUtils.equals(fileCategory, "app")) {
                return fileDisplayName.replace(".apk", "").replace(".akk", "");
            } else {
                return fileDisplayName;
            }
        }
        return fileDisplayName;
    }

    public void setF_display_name(String display_name) {
        this.fileDisplayName = display_name;
    }

    public String getS_f_path() {
        return senderFilePath;
    }

    public void setS_f_path(String s_filePath) {
        this.senderFilePath = s_filePath;
    }

    public void setF_category(String fileCategory) {
        this.fileCategory = fileCategory;
    }

    public String getF_category() {
        return fileCategory;
    }


    public String getS_brand() {
        return senderBrand;
    }

    public void setS_brand(String s_brand) {
        this.senderBrand = s_brand;
    }

    public String getS_model() {
        return senderModel;
    }

    public void setS_model(String s_model) {
        this.senderModel = s_model;
    }

    public String getS_mac() {
        return senderMac;
    }

    public void setS_mac(String s_mac) {
        this.senderMac = s_mac;
    }

    public String getF_pkg_name() {
        return filePkgName;
    }

    public void setF_pkg_name(String filePkgName) {
        this.filePkgName = filePkgName;
    }

    public long getF_size() {
        return fileSize;
    }

    public void setF_size(long file_size) {
        this.fileSize = file_size;
    }




    public void setF_icon_url(String iconUrl) {
        this.fileIconUrl = iconUrl;
    }

    public String getF_icon_url() {
        return this.fileIconUrl;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public void setAudioTitle(String value) {
        this.audioTitle = value;
    }

    public String getAudioAlbum() {
        return audioAlbum;
    }

    public void setAudioAlbum(String value) {
        this.audioAlbum = value;
    }

    public String getF_version_name() {
        return fileVersionName;
    }

    public void setF_version_name(String fileVersionName) {
        this.fileVersionName = fileVersionName;
    }

    public void setS_device_id(String s_device_id) {
        this.senderDeviceId = s_device_id;
    }

    public String getS_device_id() {
        return senderDeviceId;
    }

    public String getS_imei() {
        return senderImei;
    }

    public void setS_imei(String _imei) {
        this.senderImei = _imei;
    }

    public String getS_did() {
        return senderDid;
    }

    public void setS_did(String senderDid) {
        this.senderDid = senderDid;
    }

    public String getS_gaid() {
        return senderGaid;
    }

    public void setS_gaid(String senderGaid) {
        this.senderGaid = senderGaid;
    }

    public String getR_device_id() {
        return receiverDeviceId;
    }

    public void setR_device_id(String r_device_id) {
        this.receiverDeviceId = r_device_id;
    }

    public String getS_android_id() {
        return senderAndroidId;
    }

    public void setS_android_id(String senderAndroidId) {
        this.senderAndroidId = senderAndroidId;
    }

    public String getS_gp_account() {
        return senderGpAccount;
    }

    public void setS_gp_account(String gp_account) {
        this.senderGpAccount = gp_account;
    }

    public String getR_gp_account() {
        return receiverGpAccount;
    }

    public void setR_gp_account(String r_gp_account) {
        this.receiverGpAccount = r_gp_account;
    }

    public String getS_app_lg() {
        return senderAppLanguage;
    }

    public void setS_app_lg(String s_app_lg) {
        this.senderAppLanguage = s_app_lg;
    }

    public String getS_xpkgname() {
        return senderXPkgName;
    }

    public void setS_xpkgname(String senderXPkgName) {
        this.senderXPkgName = senderXPkgName;
    }

    public String getS_xversion() {
        return senderXVersion;
    }

    public void setS_xversion(String senderXVersion) {
        this.senderXVersion = senderXVersion;
    }

    public String getR_ip() {
        return receiverIp;
    }

    public void setR_ip(String receiverIp) {
        this.receiverIp = receiverIp;
    }

    public String getR_xpkgname() {
        return receiverXPkgName;
    }

    public void setR_xpkgname(String r_xpkgname) {
        this.receiverXPkgName = r_xpkgname;
    }

    public String getR_xversion() {
        return receiverXVersion;
    }

    public void setR_xversion(String r_xversion) {
        this.receiverXVersion = r_xversion;
    }

    public String getC_time() {
        return transferTime;
    }

    public void setC_time(String listTime) {
        this.transferTime = listTime;
    }

    public long getC_start_time() {
        return transferStartTime;
    }

    public void setC_start_time(long start_time) {
        this.transferStartTime = start_time;
    }

    public long getC_finish_time() {
        return transferFinishTime;
    }

    public void setC_finish_time(long finish_time) {
        this.transferFinishTime = finish_time;
    }

    public int getN_net() {
        return netType;
    }

    public void setN_net(int n_net) {
        this.netType = n_net;
    }

    public String getFolder_info() {
        return folderInfo;
    }

    public void setFolder_info(String folder_info) {
        this.folderInfo = folder_info;
    }

    public int getC_deleted() {
        return deleted;
    }

    public void setC_deleted(int deleted) {
        this.deleted = deleted;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        // Each call with 2 or 3 restamps the finish time with the current clock, even when the
        // status already had that value.
        if (status == 2 || status == 3) {
            setC_finish_time(System.currentTimeMillis());
        }
    }

    /**
     * Changes status and, when the new value differs from the old one, notifies through
     * EventPosterManager. For example, going from 0 to 4 posts one FileInfoEvent and stamps the
     * start time, while setting 4 again does nothing beyond setStatus.
     */
    public void setStatusWithEvent(int status) {//状态有变动就会post event
        // Captured before setStatus so the change test below compares against the previous value.
        final int oldStatus = this.status;
        this.setStatus(status);
        if (AppLogger.enabled) {
            AppLogger.error("FileInformation", "old status:" + oldStatus + " new status: " + status);
        }

        if (this.status != oldStatus) {
            if (AppLogger.enabled) {
                AppLogger.debug("FileInformation", "Post FileInformationEvent: status:" + this.status + " Path: " + this.getF_path());
            }
            // The event is posted before the start time is stamped below.
            FileInfoEvent event = new FileInfoEvent(this, true);
            EventPosterManager.getInstance().post(event);
            if (this.status == 1 || this.status == 4) {
                this.setC_start_time(System.currentTimeMillis());
            }
            // A change to 2 hands the entity to a TransferStartTask run through ExecutorHelper,
            // but only for categories that TransferStartTask.acceptCategory approves.
            if (this.status == 2 && TransferStartTask.acceptCategory(this.fileCategory)) {
                ExecutorHelper.exeRunnable(new TransferStartTask(this));
            }
        }
    }

    /**
     * Picks the started status from the direction: 0 gives 1, anything else gives 4, so a record
     * from senderCreateHistoryEntity (direction 1) goes to 4. Calling it again once the status
     * already matches posts nothing.
     */
    public void startTansfer() {
        this.setStatusWithEvent(getC_direction() == 0
                ? 1
                : 4);
    }

    /**
     * Copies this item's file fields into a new send record for the given connection, then lets
     * FileInfoHandler update folder data. It returns null when updateFolderInfo rejects the item,
     * so callers must handle null. App bundles get extra handling, chosen by isInstalledAppBundle,
     * before the display name is updated.
     */
    @Override
    public HistoryEntity toHistoryItem(ConnectRequest connectRequest, String ip) {
        HistoryEntity item = HistoryEntity.senderCreateHistoryEntity(connectRequest, ip,
                this.getF_category(), this.getF_path(), this.getF_size(), this.getF_size_str(),
                this.getF_display_name(), this.getF_create_time(), this.getF_pkg_name(),
                this.getF_version_code(), this.getF_version_name());
        FileInfoHandler helper = new FileInfoHandler();
        // 判断是否符合文件夹要求
        if (!helper.updateFolderInfo(item)) {
            return null;
        } else {
            if ("app_bundle".equals(item.getF_category())) { // 是app bundle
                // An installed bundle (filePath equal to aabBasePath) is handed the app's config
                // paths from AppUtils; otherwise the bundle's base path is passed.
                if (this.isInstalledAppBundle()) {
                    helper.handleAppBundleApp(item, connectRequest, this.getF_path(), AppUtils.getAppConfigPaths(AppContextHolder.getGlobalContext(), this.getF_pkg_name()), this.getF_display_name());
                } else {
                    helper.handleAppBundleApk(item, connectRequest, this.getF_path(), this.getAab_base_path());
                }
            }
            helper.updateAppDisplayName(item, connectRequest);
            return item;
        }
    }

    /**
     * Returns true only when the flag actually changes; e.g. setting false on a fresh entity
     * returns true, and setting false again returns false.
     */
    public boolean updateNeedImport(boolean needImport) {
        if (this.needImport != needImport) {
            this.needImport = needImport;
            return true;
        }
        return false;
    }

    /**
     * @param child 子文件Task Id
     */
    public String findFolderChildAbsPathByCTaskId(String child) {
        // Returns null without parsing when there is no folderInfo or the category is neither
        // "folder" nor "app_bundle".
        if (folderInfo == null) {
            return null;
        }
        if (!this.getF_category().equals("folder") && !this.getF_category().equals("app_bundle")) {
            return null;
        }
        boolean isAppBundle = TextUtils.equals("app_bundle", this.fileCategory);
        // folderInfo is JSON mapping each entry key to a string map; the fields read here are
        // "ctaskid", matched against child, and "pt", the path returned.
        Map<String, Map<String, String>> dataMap = GsonProvider.getGson().fromJson(
                folderInfo, new TypeToken<Map<String, Map<String, String>>>() {
                }.getType());
        List<String> list = new ArrayList<>(dataMap.keySet());
        // Keys are sorted as strings, so "10" comes before "2"; if two entries share a ctaskid,
        // the first in this order wins.
        Collections.sort(list);
        for (String key : list) {
            Map<String, String> subData = dataMap.get(key);
            if (TextUtils.equals(child, subData.get("ctaskid"))) {
                // App-bundle entries return pt unchanged; folder entries join it to filePath, e.g.
                // "/sdcard/Trip" and "img/1.jpg" give "/sdcard/Trip/img/1.jpg".
                return isAppBundle ? subData.get("pt") : this.getF_path() + "/" + subData.get("pt");
            }
        }
        return null;
    }

    public boolean isInstalledAppBundle() {
        // TextUtils.equals also returns true when both paths are null.
        return TextUtils.equals(this.getF_path(), this.getAab_base_path());
    }

    public String getS_name() {
        return senderName;
    }

    public void setS_name(String from) {
        this.senderName = from;
    }

    public Integer getProgress_ui_order() {
        return progressUiOrder;
    }

    public void setProgress_ui_order(Integer order) {
        this.progressUiOrder = order;
    }

    public void setTaskid(String taskid) {
        this.taskId = taskid;
    }

    public LinkedHashMap<String, FolderStateInfo> getFolderDetailInfos() {
        return folderDetailInfos;
    }

    public void setFolderDetailInfos(LinkedHashMap<String, FolderStateInfo> folderDetailInfos) {
        this.folderDetailInfos = folderDetailInfos;
    }

    public int getFolder_contains_files_count() {
        return folderContainsFilesCount;
    }

    public void setFolder_contains_files_count(int folder_contains_files_count) {
        this.folderContainsFilesCount = folder_contains_files_count;
    }

    public int getFolder_finished_files_count() {
        return folderFinishedFilesCount;
    }

    public void setFolder_finished_files_count(int count) {
        this.folderFinishedFilesCount = count;
    }

    public float getCurrent_prgress() {
        return currentProgress;
    }

    public void setCurrent_prgress(float progress) {
        this.currentProgress = progress;
    }

    public void setFailure_type(int failureType) {
        this.failureType = failureType;
    }

    public int getFailure_type() {
        return failureType;
    }

    public boolean isPause() {
        return paused;
    }

    public void setPause(boolean pause) {
        this.paused = pause;
    }

    public Integer getKinds_title_id() {
        return kindsTitleId;
    }

    public void setKinds_title_id(Integer titleId) {
        this.kindsTitleId = titleId;
    }

    public long getId() {
        return entityId;
    }

    public void setId(long id) {
        this.entityId = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downUrl) {
        this.downloadUrl = downUrl;
    }

    public boolean isObbApp() {
        return obbApp;
    }

    public void setObbApp(boolean obbApp) {
        this.obbApp = obbApp;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setRangeTask(boolean rangeTask) {
        this.rangeTask = rangeTask;
    }

    public boolean isRangeTask() {
        return rangeTask;
    }

    public boolean isObbImported() {
        return obbImported;
    }

    public void setObbImported(boolean obbImported) {
        this.obbImported = obbImported;
    }

    public String getAab_base_path() {
        return aabBasePath;
    }

    public void setAab_base_path(String aabBasePath) {
        this.aabBasePath = aabBasePath;
    }

    public String getF_md() {
        return fileMd;
    }

    public void setF_md(String fileMd) {
        this.fileMd = fileMd;
    }

    public long getF_version_code() {
        return fileVersionCode;
    }

    public void setF_version_code(long fileVersionCode) {
        this.fileVersionCode = fileVersionCode;
    }

    public void setRangVersion(String rangVersion) {
        this.rangVersion = rangVersion;
    }

    public String getRangVersion() {
        return rangVersion;
    }

    public long getFinished_size() {
        return finishedSize;
    }

    public void setFinished_size(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    /**
     * Synchronized on this entity, so two calls cannot interleave their read and add. The first
     * call while finishedSize is 0 moves the status to 1 or 4 by direction before adding. An add
     * of 0 leaves the size at 0, so the next call checks again, but setStatusWithEvent ignores the
     * repeated status.
     */
    public synchronized void increaseFinishied_size(long add) {
        if (finishedSize == 0) {
            this.setStatusWithEvent(getC_direction() == 0 ? 1 : 4);
        }
        finishedSize += add;
    }

    public boolean isNeedImport() {
        // True only for OBB apps still flagged needImport; needImport starts true, so a new OBB
        // app reports true until updateNeedImport(false).
        return obbApp && needImport;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }


    public long getF_create_time() {
        return fileCreateTime;
    }

    public void setF_create_time(long fileCreateTime) {
        this.fileCreateTime = fileCreateTime;
    }

    public String getF_size_str() {
        return fileSizeStr;
    }

    public void setF_size_str(String fileSizeStr) {
        this.fileSizeStr = fileSizeStr;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setDataDirty(int type) {
        this.dirtyData = type;
    }

    public int getDirtyData() {
        return dirtyData;
    }

    public void setObbAppPath(String selectPath) {
        this.obbAppPath = selectPath;
    }

    public String getObbAppPath() {
        return obbAppPath;
    }


    /**
     * Audio files are named after the last segment of senderFilePath; folders and all other
     * categories use fileDisplayName. Each name is passed through
     * FileUtil.changeFileNameIfIsInvalid with a flag that is false only for folders.
     */
    public String getRelativeSaveName() {
        String fs_category = this.getF_category();
        String s_filePath = this.getS_f_path();
        String fileDisplayName = this.getF_display_name();
        // Without a '/', lastIndexOf gives -1, so the whole path is kept; "/Music/a.mp3" gives
        // "a.mp3". senderFilePath must not be null here.
        int startIndex = s_filePath.lastIndexOf("/");
        String pathName = s_filePath.substring(startIndex + 1);
        String fileName;
        if (TextUtils.equals(fs_category, "audio")) {
            fileName = FileUtil.changeFileNameIfIsInvalid(pathName, true);
        } else if (TextUtils.equals(fs_category, "folder")) {
            fileName = FileUtil.changeFileNameIfIsInvalid(fileDisplayName, false);
        } else {
            fileName = FileUtil.changeFileNameIfIsInvalid(fileDisplayName, true);
        }
        return fileName;
    }

    public long getChat_time_long() {
        return chatTimeLong;
    }

    public void setChat_time_long(long chatTimeLong) {
        this.chatTimeLong = chatTimeLong;
        // Keeps the persisted transferTime string in step with the in-memory millisecond value.
        this.setC_time(TimeUtils.getHistoryDateFormat(chatTimeLong));
    }

    public void setRepeatTask(boolean sameFileForDiffTransHistory) {
        this.repeatTask = sameFileForDiffTransHistory;
    }

    public boolean isRepeatTask() {
        return repeatTask;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getTaskid() {
        return taskId;
    }

    /**
     * Shallow field copy through Object.clone, so the copy shares mutable references such as
     * folderDetailInfos. If cloning throws, the method logs (when enabled) and returns this same
     * instance.
     */
    @Override
    public HistoryEntity clone() {
        try {
            Object obj = super.clone();
            if (obj instanceof HistoryEntity) {
                return (HistoryEntity) obj;
            }
        } catch (CloneNotSupportedException cne) {
            if (AppLogger.enabled) {
                AppLogger.debug("clone", "file information not support clone");
            }
        }
        return this;
    }

    public void setCanBeInstall(boolean installable) {
        this.installable = installable;
    }

    /**
     * Orders by progressUiOrder ascending, which both entities must have set before sorting.
     */
    @Override
    public int compareTo(@NonNull HistoryEntity o) {
        return this.progressUiOrder.compareTo(o.progressUiOrder);
    }

    /**
     * Stamps chatTimeLong and transferTime with the current time.
     */
    public void setChat_time() {
        setChat_time_long(System.currentTimeMillis());
    }
}
