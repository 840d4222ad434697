/*
 * Connects a lifecycle owner to ShareLoaderViewModel. load() asks the view model for the available
 * share targets, and while the owner is started this observer acts on each new result once. A list
 * holding only a ChooserShareItem opens the system chooser directly, and any other non-null list
 * opens a ShareDialog. The LiveData observer is added on ON_START and removed on ON_STOP, and the
 * whole observer detaches on ON_DESTROY.
 */
package com.zennolix.photoprivacy.ui.share;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.AnalyticsUtils;

import java.util.List;

public class ShareDialogObserver implements LifecycleEventObserver {
    public final ShareLoaderViewModel loaderViewModel;
    public final Activity activity;
    public LifecycleOwner lifecycleOwner;

    public ShareDialogObserver(ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner lifecycleOwner, Activity activity) {
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;
        // If the owner is already started when this is added, the lifecycle replays events up to
        // its current state, so ON_START arrives at once and the observer is set up.
        lifecycleOwner.getLifecycle().addObserver(this);
        // The view model is scoped to the store owner, so it outlives configuration changes and
        // keeps the last posted result.
        loaderViewModel = new ViewModelProvider(viewModelStoreOwner).get(ShareLoaderViewModel.class);

    }

    public void load(List<String> paths) {
        loaderViewModel.loadValidShareData(paths);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (AppLog.debugEnabled) {
            AppLog.debug("share_file", "event state" + event);
        }
        if (event == Lifecycle.Event.ON_START) {
            loaderViewModel.getValidShareLiveData().observe(lifecycleOwner, listConsumableData -> {
                // LiveData sends the last value again each time it is observed after ON_START.
                // Values already consumed are skipped, so a restart does not repeat the share.
                if (listConsumableData != null && !listConsumableData.isConsumed()) {
                    List<ShareItem<?>> data = listConsumableData.consumeData();
                    if (data != null) {
                        AnalyticsUtils.firebaseAnalytics("share_btn_click");
                        // The loader always adds the chooser item last, so a size of one means no
                        // other target app was found.
                        if (data.size() == 1 && data.get(0) instanceof ChooserShareItem) {
                            data.get(0).itemClick(activity);
                        } else {
                            //如果不为空，弹出来其他的选项
                            ShareDialog shareDialog = new ShareDialog(activity, data);
                            shareDialog.show();
                        }
                    }

                }
            });
        } else if (event == Lifecycle.Event.ON_STOP) {
            loaderViewModel.getValidShareLiveData().removeObservers(lifecycleOwner);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycleOwner.getLifecycle().removeObserver(this);
            // Cleared after removal, so this observer no longer refers to the owner once it is
            // destroyed.
            lifecycleOwner = null;
        }
    }
}
