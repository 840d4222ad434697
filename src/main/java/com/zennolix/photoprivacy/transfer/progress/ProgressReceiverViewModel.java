/*
 * Handles user actions on received transfers. clickItem moves a task between states based on its
 * numeric status, tells the sending peer through ClientJoiner and the shared ConnectionState, or
 * opens or installs a finished file. The task list comes from ConnectionState's receive tasks.
 * Install notifications mark matching rows installed and refresh them by index.
 */
package com.zennolix.photoprivacy.transfer.progress;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.common.app.AppUtils;
import com.zennolix.photoprivacy.install.ApkInstallInfo;
import com.zennolix.photoprivacy.install.ApkInstaller;
import com.zennolix.photoprivacy.transfer.client.ClientJoiner;
import com.zennolix.photoprivacy.transfer.client.ClientManager;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.send.FileCategories;
import com.zennolix.photoprivacy.util.FileOpenUtils;

import java.util.List;

public class ProgressReceiverViewModel extends ProgressViewModel {
	public final String logTag = "ProgressViewModel";
	public final MutableLiveData<HistoryEntity> changedItems = new MutableLiveData<>();


	public ProgressReceiverViewModel(Application application) {
		super(application);
	// Items posted to changedItems are forwarded to itemNeedUpdate through the itemUpdates
	// mediator.
	itemUpdates.addSource(changedItems, this::itemNeedUpdate);
	}

	@Override
	public void clickItem(Context context, HistoryEntity entity) {
		// Queued tasks (status 0) ignore clicks.
		if (entity == null || entity.getStatus() == 0) return;
		// Retrying a failed task clears pause, puts it back in the queue with an event, and
		// re-adds it to the connection state.
		if (entity.getStatus() == 3){
			entity.setPause(false);
			entity.setStatusWithEvent(0);
			ConnectionState.getInstance().addTask(entity);
			return;
		}
		if (entity.getStatus() == 1){
			// Pausing or resuming needs at least one other connected client to message.
			if (ClientManager.getInstance().getOtherClientsCount() == 0) return;
			// Resume re-queues the task as status 0, asks the sender at s_ip to continue, and then
			// clears the paused flag.
			if (entity.isPause()){
				entity.setPause(false);
				entity.setStatus(0);
				ClientJoiner.iWantContinueTask(entity.getS_ip(), entity.getTaskid());
				ConnectionState.getInstance().addTask(entity);
				ConnectionState.getInstance().taskPaused(entity.getTaskid(),false);
			}else {
				ClientJoiner.iWantPauseTask(entity.getS_ip(),entity.getTaskid());
				ConnectionState.getInstance().taskPaused(entity.getTaskid(),true);
			}
			return;
		}
			if (entity.getStatus() == 2){
				String fileCategory = entity.getF_category();
				if (FileCategories.isApp(fileCategory)){
					// Installs only when that package and version code is not already installed;
					// otherwise the click does nothing.
					if (!AppUtils.isInstalled(getApplication(), entity.getF_pkg_name(), entity.getF_version_code())) {
						installApp(context,entity);
					}
				}else {
					FileOpenUtils.open(context, entity.getF_path());
				}
			}
	}

	public void installApp(Context context,HistoryEntity item){
		ApkInstaller.openApk(ApkInstallInfo.instanceWithHistoryEntity(item
		), context);
	}

	@Override
	public List<HistoryEntity> getProgressTasks() {
		return ConnectionState.getInstance().getReceiveTasks();
	}

	/**
	 * Every unmarked row with this package is updated, not just the first, and each changed index
	 * is refreshed separately.
	 */
	public void oneAppInstalled(String packageName) {
		List<HistoryEntity> items = tasks.getValue();
		if (items != null) {
			for (int i = 0; i < items.size() ; i++) {
				HistoryEntity entity = items.get(i);
				if (TextUtils.equals(packageName, entity.getF_pkg_name()) && !entity.isApkInstalled()){
					entity.updateSituation(packageName, entity.getF_version_code());
					updateIndex(i);
				}
			}
		}
	}
}
