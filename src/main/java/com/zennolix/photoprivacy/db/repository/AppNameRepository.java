package com.zennolix.photoprivacy.db.repository;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.base.BaseItem;
import com.zennolix.photoprivacy.base.HeaderItem;
import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.dao.AppDao;
import com.zennolix.photoprivacy.db.entity.AppEntity;
import com.zennolix.photoprivacy.db.vo.DataResource;
import com.zennolix.photoprivacy.http.task.RecommendLockAppConfig;
import com.zennolix.photoprivacy.util.AnalyticsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The launchable apps installed on the device (this app left out) in the app table of
 * LocalResDatabase, with their lock and visitor-lock states. Writes run one at a time on the disk
 * executor; callbacks run on the main thread.
 */
public class AppNameRepository {
    /** Key of the third-party apps' header, the one that carries the search button. */
    public static final String HEADER_KEY_THIRD = "11";
    public static final String HEADER_KEY_SYSTEM = "12";
    /** How many locked apps the random list of locked apps holds at most. */
    public static final int LOCKED_RANDOM_COUNT = 3;

    public static volatile AppNameRepository instance;
    public final LocalResDatabase database;
    public final AppDao appDao;

    private AppNameRepository(LocalResDatabase database) {
        this.database = database;
        this.appDao = database.appDao();
    }

    public static AppNameRepository getInstance(LocalResDatabase database) {
        if (instance == null) {
            synchronized (AppNameRepository.class) {
                if (instance == null) {
                    instance = new AppNameRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * The table's apps, loading while the table is brought up to date with the installed apps and
     * a success from then on; every later change of the table comes as a new value.
     */
    public LiveData<DataResource<List<AppEntity>>> loadApps() {
        MediatorLiveData<DataResource<List<AppEntity>>> result = new MediatorLiveData<>();
        boolean[] refreshed = {false};
        result.addSource(appDao.loadAll(), apps ->
                result.setValue(refreshed[0] ? DataResource.success(apps) : DataResource.loading(apps)));
        AppExecutors.getInstance().diskIO().execute(() -> {
            refreshFromPackageManager();
            AppExecutors.getInstance().mainThread().execute(() -> {
                refreshed[0] = true;
                // The table's value so far now counts as done; when the refresh changed the
                // table, its next value follows.
                DataResource<List<AppEntity>> last = result.getValue();
                if (last != null) {
                    result.setValue(DataResource.success(last.getData()));
                }
            });
        });
        return result;
    }

    public LiveData<List<AppEntity>> loadAll() {
        return appDao.loadAll();
    }

    /**
     * Adds the apps launchable now, renames and re-sorts the ones already there (keeping their
     * lock states) and drops the ones no longer installed.
     */
    private void refreshFromPackageManager() {
        List<AppEntity> installed = queryLaunchableApps();
        database.runInTransaction(() -> {
            appDao.insertIfAbsent(installed);
            List<String> stale = appDao.loadAllPn();
            for (AppEntity app : installed) {
                appDao.updateInfo(app.getPackageName(), app.getDisplayName(), app.isSystemApp());
                stale.remove(app.getPackageName());
            }
            for (String packageName : stale) {
                appDao.delete(packageName);
            }
        });
    }

    private List<AppEntity> queryLaunchableApps() {
        Context context = AppContextHolder.getGlobalContext();
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Map<String, AppEntity> apps = new LinkedHashMap<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo applicationInfo = info.activityInfo.applicationInfo;
            String packageName = applicationInfo.packageName;
            if (packageName.equals(context.getPackageName()) || apps.containsKey(packageName)) {
                continue;
            }
            AppEntity app = new AppEntity();
            app.packageName = packageName;
            app.displayName = String.valueOf(applicationInfo.loadLabel(pm));
            app.systemApp = (applicationInfo.flags
                    & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
            apps.put(packageName, app);
        }
        return new ArrayList<>(apps.values());
    }

    /**
     * The apps under a header per group, third-party apps first; the list must come in the
     * table's order. The result is published delayMillis after it is ready.
     */
    public LiveData<DataResource> packHeaderForData(List<AppEntity> apps, long delayMillis) {
        MutableLiveData<DataResource> packed = new MutableLiveData<>();
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            Context context = AppContextHolder.getGlobalContext();
            List<BaseItem> items = CollectionUtils.insertSeparatorsAndMap(apps, (before, after) -> {
                if (before != null && before.isSystemApp() == after.isSystemApp()) {
                    return null;
                }
                return after.isSystemApp()
                        ? new HeaderItem(HEADER_KEY_SYSTEM, context.getString(StringResIds.xl_app_system))
                        : new HeaderItem(HEADER_KEY_THIRD, context.getString(StringResIds.xl_app_third));
            });
            AppExecutors.getInstance().mainThreadExecuteDelayed(
                    () -> packed.setValue(DataResource.success(items)), delayMillis);
        });
        return packed;
    }

    /** The apps whose name holds the keyword, in any case. */
    public LiveData<DataResource> searchData(List<AppEntity> apps, String keyword) {
        MutableLiveData<DataResource> found = new MutableLiveData<>();
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            String key = keyword.toLowerCase(Locale.ROOT);
            found.postValue(DataResource.success(CollectionUtils.sublistFilterCompat(apps, app ->
                    app.getDisplayName() != null && app.getDisplayName().toLowerCase(Locale.ROOT).contains(key))));
        });
        return found;
    }

    public void updateLockStateByPn(String packageName, boolean locked) {
        AppExecutors.getInstance().diskIO().execute(() -> appDao.updateLocked(packageName, locked));
    }

    public void updateVisitorLockState(String packageName, boolean visitorLock) {
        AppExecutors.getInstance().diskIO().execute(() -> appDao.updateVisitorLock(packageName, visitorLock));
    }

    /** Locks the installed ones of the recommended apps (RecommendLockAppConfig). */
    public void lockRecommendApps() {
        AppExecutors.getInstance().diskIO().execute(() -> appDao.lock(RecommendLockAppConfig.getRecommendList()));
    }

    /** Locks the apps marked for visitor mode, then runs the callback. */
    public void lockVisitorMode(Runnable callback) {
        AppExecutors.getInstance().diskIO().execute(() -> {
            appDao.lockVisitorLockApps();
            AppExecutors.getInstance().mainThread().execute(callback);
        });
    }

    public void unlockAll(Runnable callback) {
        AppExecutors.getInstance().diskIO().execute(() -> {
            appDao.unlockAll();
            AppExecutors.getInstance().mainThread().execute(callback);
        });
    }

    /** The locked packages in name order, again on every change. */
    public LiveData<List<String>> loadLockedPnList() {
        return appDao.loadLockedPn();
    }

    /** The locked packages as the table holds them now; off the main thread. */
    public List<String> lockedPnNow() {
        return appDao.lockedPn();
    }

    /** At most LOCKED_RANDOM_COUNT locked packages, picked at random on every change. */
    public LiveData<List<String>> loadLockedPnRandomList() {
        return appDao.loadLockedPnRandom(LOCKED_RANDOM_COUNT);
    }

    /** The app's name as the table has it; null for a package not in it. */
    public LiveData<String> loadAppNameByPn(String packageName) {
        MutableLiveData<String> name = new MutableLiveData<>();
        AppExecutors.getInstance().localWorkIO().execute(() -> name.postValue(appDao.loadNameByPn(packageName)));
        return name;
    }

    /** Reports how many apps are locked. */
    public void analyticsLockedAppsCount() {
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("count", String.valueOf(appDao.lockedCount()));
            AnalyticsUtils.firebaseAnalytics("locked_apps_count", params);
        });
    }
}
