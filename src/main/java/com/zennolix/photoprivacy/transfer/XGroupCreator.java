/*
 * Turns group creation for a screen into GroupCreateListener callbacks, building either a
 * peer-to-peer group or a hotspot as CreateGroupParams chooses. subscribeViewModel must run before
 * create, retryCreateHotspot, getCreateApLogger or updateEventPoster, since it fetches the view
 * model. registerForActivityResult must run before a not-ready precondition result can arrive,
 * because that path launches through the launcher. create starts a precondition check. A ready
 * result creates the group at once; otherwise the precondition screen's result decides. Group
 * events then arrive as one-shot CreateApEvent values dispatched by type, and onDestroy drops
 * observers and references.
 */
package com.zennolix.photoprivacy.transfer;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.transfer.logger.ApLogger;
import com.zennolix.photoprivacy.transfer.precondition.PreConditions;
import com.zennolix.photoprivacy.transfer.service.LocalServerManager;

public class XGroupCreator extends XLifecycleObserverAdapter {

    public final String logTag = "group_creator";
    public Activity activity;
    public LifecycleOwner lifecycleOwner;
    public ViewModelStoreOwner viewModelStoreOwner;
    public XGroupCreatorViewModel viewModel;
    public ActivityResultLauncher<Intent> activityResultLauncher;
    public GroupCreateListener listener;
    /**
     * Only type 1 starts the default local server, gets a storage check in preconditions and shows
     * the creation log.
     */
    public final int groupType;
    /**
     * Created lazily on the first type-3 event and reused after that; type 4 dismisses it.
     */
    public LockNavigator dialog;

    /**
     * Only stores the references; nothing is observed until subscribeViewModel runs.
     */
    public XGroupCreator(Activity activity, LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner, int groupType, GroupCreateListener createListener) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.groupType = groupType;
        this.listener = createListener;
    }

    /**
     * Type 1 reports an error, 0 reports success, 2 reports the group going off, 3 shows the lock
     * dialog, 4 closes it and navigates back, and 5 retries the hotspot. Any other type is
     * ignored.
     */
    private void handleCreateApEvent(CreateApEvent event) {
        int type = event.getType();
        if (type == 1) {
            if (AppLogger.enabled) {
                AppLogger.debug(logTag, "create group error");
            }
            if (this.listener != null) {
                this.listener.onCREATE_ERROR(event);
            }
        } else if (type == 0) {
            // The SSID check runs only when the event asks for it. If the group name and IP check
            // fails, only onCheckGroupIpFailed is reported, with no wake lock and no server.
            if (event.isNeedCheckSsid() && !IpUtils.checkSsidAndUpdateIpMarker(event.getApName(), event.getGroupIp())) {
                if (this.listener != null) {
                    this.listener.onCheckGroupIpFailed();
                }
                return;
            }
            if (AppLogger.enabled) {
                AppLogger.debug(logTag, "create ap success");
            }
            if (this.listener != null) {
                this.listener.onCREATE_OK(event);
            }
            // The wake lock taken on success is released when a type-2 event arrives.
            WakeLockHelper.acquireWakeLock(this.activity);
            startLocalServer(event.getGroupIp());
        } else if (type == 2) {
            if (AppLogger.enabled) {
                AppLogger.info("open_ap", "ap off");
            }
            if (this.listener != null) {
                this.listener.onOFF();
            }
            WakeLockHelper.releaseWakeLock(this.activity);
        } else if (type == 3) {
            if (dialog == null) {
                dialog = new LockNavigator(activity);
            }
            dialog.show();
        } else if (type == 4) {
            // The dialog is closed before navigating, and the activity's class name is passed so
            // LockNavigator knows where to return.
            dismissNougatDlg();
            LockNavigator.goBackLock(activity, activity.getClass().getName());
        } else if (type == 5) {
            viewModel.retryCreateHotspot();
        }
    }

    /**
     * Static, so it changes the logger on the ApManager singleton without any creator instance.
     */
    public static void updateApLogger(ApLogger logger) {
        ApManager.getInstance().updateApLogger(logger);
    }

    private void startLocalServer(String groupIp) {
        // For group type 1 the listener later receives the server start flag together with the
        // group IP, e.g. onLocalServerStarted(b, groupIp).
        if (needStartDefaultLocalServer()) {
            LocalServerManager.getInstance().ensureStartLocalServer(b -> {
                if (listener != null) {
                    listener.onLocalServerStarted(b, groupIp);
                }
            });
        }
    }

    private boolean needStartDefaultLocalServer() {
        return this.groupType == 1;
    }

    public void create() {
        // Only the precondition check starts here; group creation follows from the observer set up
        // in subscribeViewModel.
        viewModel.checkPrecondition(this.groupType);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        if (AppLogger.enabled) {
            Log.d(logTag, "ON_DESTROY");
        }
        // Unregistering comes before the references are cleared, so the launcher delivers no
        // further results.
        if (activityResultLauncher != null) {
            activityResultLauncher.unregister();
        }
        // Observers are removed while lifecycleOwner is still set, because removeObservers needs
        // that owner; the fields are nulled afterwards.
        unsubscribeViewModel();
        lifecycleOwner = null;
        viewModelStoreOwner = null;
        listener = null;
        activity = null;
    }

    public void registerForActivityResult(ActivityResultCaller caller) {
        activityResultLauncher = caller.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // RESULT_OK reports true and creates the group for this creator's groupType.
                    // Any other code reports false and creates nothing.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (listener != null) {
                            listener.onCreateGroupPreconditionResult(true);
                        }
                        viewModel.createGroup(groupType);
                    } else {
                        if (listener != null) {
                            listener.onCreateGroupPreconditionResult(false);
                        }
                    }
                });
    }

    public void retryCreateHotspot() {
        viewModel.retryCreateHotspot();
    }

    /**
     * Shuts down the AP and the local server on their singletons, whatever state this instance is
     * in.
     */
    public void stop() {
        ApManager.getInstance().shutdownAp();
        LocalServerManager.getInstance().stopServiceServer();
    }

    public LiveData<String> getCreateApLogger() {
        return viewModel.getApLoggerLiveData();
    }

    public void subscribeViewModel() {
        // Scoped to viewModelStoreOwner, so creators sharing that owner reuse one view model and
        // its event source.
        viewModel = new ViewModelProvider(viewModelStoreOwner).get(XGroupCreatorViewModel.class);
        viewModel.getCreateApEventLiveData().observe(lifecycleOwner, event -> {
            if (event != null) {
                // LiveData redelivers its last value to new observers. The isConsumed and
                // consumeData pair makes each event be handled only once.
                if (!event.isConsumed()) {
                    CreateApEvent createApEvent = event.consumeData();
                    if (createApEvent != null) {
                        handleCreateApEvent(createApEvent);
                    }
                }
            }
        });
        viewModel.getCheckPreconditionResult().observe(lifecycleOwner, createGroupParamsConsumableEvent -> {
            if (createGroupParamsConsumableEvent == null) {
                return;
            }
            if (createGroupParamsConsumableEvent.isConsumed()) {
                return;
            }
            CreateGroupParams createGroupParams = createGroupParamsConsumableEvent.consumeData();
            if (createGroupParams == null) {
                return;
            }
            // Ready: report true and create with these exact params, skipping the precondition
            // screen.
            if (createGroupParams.preconditionsReady) {
                if (listener != null) {
                    listener.onCreateGroupPreconditionResult(true);
                }
                viewModel.createGroup(createGroupParams);
                return;
            }
            // Not ready: open the precondition screen tagged for the chosen model, with a storage
            // check for type 1. Its result comes back through the callback in
            // registerForActivityResult.
            Intent intent = PreConditions.getConnectionPreConditionIntent(activity, createGroupParams.isWifiDirectModel() ? "create_p2p" : "create_hp", viewModel.preconditionNeedCheckStorage(groupType));
            activityResultLauncher.launch(intent);
        });
    }

    public void unsubscribeViewModel() {
        if (viewModel != null) {
            viewModel.getCreateApEventLiveData().removeObservers(lifecycleOwner);
            viewModel.getCheckPreconditionResult().removeObservers(lifecycleOwner);
        }
    }

    public void dismissNougatDlg(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    public void updateEventPoster() {
        viewModel.updateEventPoster();
    }
}
