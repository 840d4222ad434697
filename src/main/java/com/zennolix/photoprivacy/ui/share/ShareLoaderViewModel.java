/*
 * Builds the ordered list of share targets for a set of file paths on a background thread and
 * posts it, wrapped in ConsumableData, through a MediatorLiveData. WhatsApp, Messenger, the first
 * mailto handler and Xender are each added only when found on the device. A ChooserShareItem is
 * always appended last, so the posted list is never empty. Every item shares the same shareFiles
 * list.
 */
package com.zennolix.photoprivacy.ui.share;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.app.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareLoaderViewModel extends AndroidViewModel {
    /**
     * Holds only the latest posted list, and each load replaces it.
     */
    public final MediatorLiveData<ConsumableData<List<ShareItem<?>>>> validShareData = new MediatorLiveData<>();

    public ShareLoaderViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ConsumableData<List<ShareItem<?>>>> getValidShareLiveData() {
        return validShareData;
    }

    public void loadValidShareData(List<String> shareFiles) {
        // Work runs on the IO executor and comes back through postValue. If two loads post before
        // the main thread runs, only the later list is delivered.
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            List<ShareItem<?>> data = new ArrayList<>();

            String whatsPackageName = ShareIntents.getWhatsAppSharePkg();
            if (!TextUtils.isEmpty(whatsPackageName)) {
                // The package name doubles as the icon key. The label is the fixed text "Status",
                // not the app's name.
                data.add(new WhatsAppShareItem(whatsPackageName, "Status", shareFiles));
            }

            if (AppUtils.isInstalled(AppContextHolder.getGlobalContext(), "com.facebook.orca")) {
                String messengerLabel = AppUtils.getInstalledAppName(getApplication().getApplicationContext(), "com.facebook.orca");
                data.add(new MessengerShareItem("com.facebook.orca", messengerLabel, shareFiles));
            }

            String emailPkg = ShareIntents.getEmailSharePkg();
            if (!TextUtils.isEmpty(emailPkg)) {
                String emailLabel = AppUtils.getInstalledAppName(getApplication().getApplicationContext(), emailPkg);
                data.add(new EmailShareItem(emailPkg, emailLabel, shareFiles));
            }

            // Set to "" when Xender is absent, so the empty check below works like the other
            // branches.
            String xenderPkg = AppUtils.isInstalled(AppContextHolder.getGlobalContext(), "cn.xender") ? "cn.xender" : "";
            if (!TextUtils.isEmpty(xenderPkg)) {
                String xenderLabel = AppUtils.getInstalledAppName(getApplication().getApplicationContext(), xenderPkg);
                data.add(new XenderShareItem(xenderPkg, xenderLabel, shareFiles));
            }

            String otherLabel = getApplication().getApplicationContext().getResources().getString(StringResIds.share_with_other);
            // Always the final entry. ShareDialogObserver takes a list of one item to mean that
            // only this target is available.
            data.add(new ChooserShareItem("", otherLabel, shareFiles));
            // Called from a background thread
            validShareData.postValue(new ConsumableData<>(data));
        });
    }
}
