package com.zennolix.photoprivacy.enmd;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.base.ListItem;
import com.zennolix.photoprivacy.common.app.AppUtils;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.ApkFileEntity;
import com.zennolix.photoprivacy.db.entity.InstalledAppEntity;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.db.vo.DataResource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The engineering screen's rows: the apps installed on the device (system apps left out) and the
 * APK files the app's media index holds, each group under its header. Loads once, off the main
 * thread: loading first, then the rows. Nothing in the code tells what the code the screen was
 * opened with selects, so it selects nothing here.
 */
public class EngineeringModeDataSource {

    public EngineeringModeDataSource(String magicCode) {
    }

    public LiveData<DataResource<List<ListItem>>> asLiveData() {
        MutableLiveData<DataResource<List<ListItem>>> data = new MutableLiveData<>(DataResource.loading(null));
        AppExecutors.getInstance().localWorkIO().execute(() -> data.postValue(DataResource.success(load())));
        return data;
    }

    private List<ListItem> load() {
        Context context = AppContextHolder.getGlobalContext();
        List<ListItem> items = new ArrayList<>();
        items.add(new HeaderItem("Installed apps"));
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo == null || AppUtils.isSystemApp(info)) {
                continue;
            }
            InstalledAppEntity app = new InstalledAppEntity();
            app.packageName = info.packageName;
            app.displayName = String.valueOf(info.applicationInfo.loadLabel(pm));
            app.path = info.applicationInfo.sourceDir;
            app.size = app.path == null ? 0 : new File(app.path).length();
            items.add(app);
        }
        items.add(new HeaderItem("APK files"));
        for (LocalFileEntity file : LocalFileRepository.getInstance(LocalResDatabase.getInstance(context)).getAllApks()) {
            ApkFileEntity apk = new ApkFileEntity();
            apk.packageName = file.packageName;
            apk.displayName = file.displayName;
            apk.path = file.path;
            apk.size = file.size;
            apk.belong = file.dirName;
            items.add(apk);
        }
        return items;
    }
}
