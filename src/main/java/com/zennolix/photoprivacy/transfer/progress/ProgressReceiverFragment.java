/*
 * Hosts the list of received transfers. It supplies a ProgressReceiverViewModel and a cached
 * adapter subclass whose click hooks cancel tasks or pass clicks to the view model. The base
 * ProgressFragment calls back into it to submit lists, scroll to a task that starts receiving, and
 * refresh single rows. While the view exists, it observes APK install events and passes them to
 * the view model so app rows update their buttons.
 */
package com.zennolix.photoprivacy.transfer.progress;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.ApkInstallEvents;
import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.transfer.client.ClientJoiner;
import com.zennolix.photoprivacy.transfer.client.ClientManager;
import com.zennolix.photoprivacy.transfer.client.ConnectRequest;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.send.FileCategories;

import java.util.List;

public class ProgressReceiverFragment extends ProgressFragment {

    public ProgressReceiverAdapter adapter;

    /**
     * Safe only because createProgressViewModel always supplies a ProgressReceiverViewModel.
     */
    private ProgressReceiverViewModel castToMyViewModel(){
        return (ProgressReceiverViewModel)viewModel;
    }

    @Override
    public ProgressViewModel createProgressViewModel() {
        return new ViewModelProvider(this).get(ProgressReceiverViewModel.class);
    }

    private FrameLayout getParentView(){
        return (FrameLayout)requireView();
    }

    @Override
    public ProgressReceiverAdapter createProgressAdapter() {
        // Reuses one adapter until onDestroyView clears it; the next view then gets a fresh one.
        if (adapter == null){
            adapter = new ProgressReceiverAdapter(this){
                @Override
                public void onCancelClick(HistoryEntity item, int position) {
                    super.onCancelClick(item, position);
                    if (AppLogger.enabled) AppLogger.info("progress_fragment", "cancel click:"+ item.getStatus());
                    List<ConnectRequest> otherClients = ClientManager.getInstance().getOtherClients();
                    // With no other connected client, the task is only cancelled locally.
                    if (otherClients.isEmpty()){
                        ConnectionState.getInstance().taskCancel(item.getTaskid());
                        return;
                    }
                    // The peer is the sender's IP for direction 0 and the receiver's IP otherwise.
                    // The peer is told first, then the local state. If no connected client has
                    // that IP, neither call is made.
                    String otherIp = item.getC_direction() == 0 ? item.getS_ip(): item.getR_ip();
                    ConnectRequest find = CollectionUtils.filterOneItemCompat(otherClients, connectRequest -> TextUtils.equals(connectRequest.getIp(),otherIp));
                    if (find != null) {
                        ClientJoiner.iWantCancelTask(find.getIp(), item.getTaskid());
                        ConnectionState.getInstance().taskCancel(item.getTaskid());
                    }
                }

                @Override
                public void onDataItemClick(HistoryEntity item, int position) {
                    super.onDataItemClick(item, position);
                    if (viewModel != null){
                        if (FileCategories.isApp(item.getF_category()) && item.getStatus() == 2){
                            viewModel.clickItem(getActivity(), item);
                        }else{
                            viewModel.clickItem(getActivity(), item);
                        }
                    }
                }
            };
        }
        return adapter;
    }

    @Override
    public void oneTaskStartReceive(HistoryEntity entity) {
        if (adapter != null){
            // Finds the row through HistoryEntity's equals. Returns -1, and then no scroll, when
            // the entity is not in the current list.
            int index = adapter.getCurrentList().indexOf(entity);
            if (AppLogger.enabled) AppLogger.debug("progress_move", "receive fragment item start transfer, need move to "+index);
            if (index >= 0){
                moveToPosition(index);
            }
        }
    }

    @Override
    public void adapterSubmitList(List<HistoryEntity> list, Runnable runnable) {
        if (adapter != null) adapter.submitList(list,runnable);
    }

    @Override
    public void adapterNotifyItemChanged(int index) {
        // RecyclerView throws if notified during layout, so an update is dropped while it is
        // computing layout or scrolling. The dropped update is not queued.
        if (adapter != null && recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()){
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void adapterNotifyItemChanged(int index,Object payload) {
        if (adapter != null && recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()){
            adapter.notifyItemChanged(index, payload);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both observers use the view's lifecycle, so they stop delivering once the view is
        // destroyed.
        ApkCanInstallEvents.getApkCanInstallEventXEvents().observe(getViewLifecycleOwner(), apkInstallEvent -> {
            if (apkInstallEvent != null && viewModel != null){
                viewModel.itemNeedUpdate(apkInstallEvent.getInformation());
            }
        });
        ApkInstallEvents.getApkInstallEventXEvents().observe(getViewLifecycleOwner(), installEvent -> {
            if (installEvent != null){
                // Marks matching rows installed by package name, so their buttons switch to the
                // installed label.
                castToMyViewModel().oneAppInstalled(installEvent.getPackageName());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ApkCanInstallEvents.getApkCanInstallEventXEvents().removeObservers(getViewLifecycleOwner());
        ApkInstallEvents.getApkInstallEventXEvents().removeObservers(getViewLifecycleOwner());
        adapter = null;
    }

}
