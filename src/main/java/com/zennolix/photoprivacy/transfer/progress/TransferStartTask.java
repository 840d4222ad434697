package com.zennolix.photoprivacy.transfer.progress;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.utils.MediaScanner;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.send.FileCategories;

/**
 * What follows a finished receive task: a received app is checked for whether its APK installs
 * (ApkCanInstallEvents tells the screens), received media is handed to the media scanner so the
 * device's galleries see it.
 */
public class TransferStartTask implements Runnable {
    private final HistoryEntity task;

    public TransferStartTask(HistoryEntity task) {
        this.task = task;
    }

    public static boolean acceptCategory(String category) {
        return FileCategories.isApp(category) || FileCategories.IMAGE.equals(category)
                || FileCategories.VIDEO.equals(category) || FileCategories.AUDIO.equals(category);
    }

    @Override
    public void run() {
        if (task.getC_direction() != 0) {
            return;
        }
        Context context = AppContextHolder.getGlobalContext();
        if (FileCategories.APP.equals(task.getF_category())) {
            PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(task.getF_path(), 0);
            task.setCanBeInstall(archive != null);
            ApkCanInstallEvents.getApkCanInstallEventXEvents().postValue(new ApkCanInstallEvents(task));
        } else if (!FileCategories.isApp(task.getF_category())) {
            MediaScanner.scanning(context, new String[]{task.getF_path()});
        }
    }
}
