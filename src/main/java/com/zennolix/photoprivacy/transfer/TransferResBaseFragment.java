/*
 * Base for each media page in the transfer pager: subclasses supply the view model and the paging
 * adapter. onViewCreated creates the view model, and onResumeFirstTimeThisLifecycle builds the
 * adapter, feeds it paging data and observes the shared selection count. A positive count copies
 * selection into the checked flags of loaded items, a null or zero count clears them, and either
 * case refreshes the rows around the visible range.
 */
package com.zennolix.photoprivacy.transfer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.recycleview.GridSpanSizeLookup;
import com.zennolix.photoprivacy.transfer.send.SelectedItems;
import com.zennolix.photoprivacy.transfer.send.SendItem;
import com.zennolix.photoprivacy.transfer.viewmodel.TransferResBaseViewModel;
import com.zennolix.photoprivacy.ui.base.BaseSingleListFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TransferResBaseFragment extends BaseSingleListFragment<LocalFileEntity> {
    /**
     * Null until first resume and reset in onDestroyView, so a recreated view gets a fresh
     * adapter.
     */
    public PagingDataAdapter<LocalFileEntity, ? extends RecyclerView.ViewHolder> adapter;
    public TransferResBaseViewModel viewModel;

    public abstract TransferResBaseViewModel createViewModel();

    public abstract PagingDataAdapter<LocalFileEntity, ? extends RecyclerView.ViewHolder> createAdapter();

    /**
     * Returns null without a parent and throws ClassCastException if the parent is not a
     * TransferFragment.
     */
    public TransferFragment getMyParentFragment() {
        return ((TransferFragment) getParentFragment());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // viewModel is set in onViewCreated, so it is non-null here.
        viewModel.getSource().removeObservers(getViewLifecycleOwner());
        SelectedItems.instance.getBasketCountObserver().removeObservers(getViewLifecycleOwner());
        adapter = null;
    }

    @Override
    public void onResumeFirstTimeThisLifecycle() {
        super.onResumeFirstTimeThisLifecycle();
        // Reuses the adapter while the same view lives. The grid span lookup is installed before
        // the adapter is attached.
        if (adapter == null) {
            adapter = createAdapter();
            if (isGridModel()) {
                getGridLayoutManager().setSpanSizeLookup(new GridSpanSizeLookup(getGridLayoutManager().getSpanCount(), adapter));
            }
            recyclerView.setAdapter(adapter);
        }
        //订阅数据
        viewModel.getSource().observe(getViewLifecycleOwner(), (data) -> {
            // Submission is tied to the view lifecycle, the same one used for observing.
            adapter.submitData(getViewLifecycleOwner().getLifecycle(), data);
        });
        //订阅load状态
        observerPagingAdapterLoadState(adapter);
        //订阅选中的东西的个数数据
        SelectedItems.instance.getBasketCountObserver().observe(getViewLifecycleOwner(), m -> {
            // Null or non-positive counts uncheck every loaded item.
            if (m != null && m > 0) {
                syncResUI(SelectedItems.instance.getAllData());
            } else {
                uncheckAll();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = createViewModel();

    }

    /**
     * 获取adapter当前的数据
     */
    private List<LocalFileEntity> getAdapterAllData() {
        // Covers only items the paging adapter currently holds, not the full data source.
        return adapter.snapshot().getItems();
    }

    /**
     * 通知Adapter刷新当前可见范围的item
     */
    private void notifyAdapterFullScreen() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            // Despite the variable names, these calls return partly visible positions too.
            int firstCompletelyVisibleItemPosition = llm.findFirstVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = llm.findLastVisibleItemPosition();
            // Example: first 10 and last 15 give start 8 and count 10, which covers 8 to 17.
            // GridLayoutManager also qualifies because it extends LinearLayoutManager. The
            // "update" payload lets the adapter do a partial bind.
            int start = Math.max(0, firstCompletelyVisibleItemPosition - 2);
            //刷新当前屏幕可见item及其前后两个
            adapter.notifyItemRangeChanged(start, lastCompletelyVisibleItemPosition + 2 - start + 1, "update");
        }
    }

    //同步选择的item
    private void syncResUI(List<SendItem> allData) {
        if (allData == null || allData.isEmpty()) {
            return;
        }
        // A set of system ids makes each membership test constant time across the loaded items.
        Set<Long> selectedSet = new HashSet<>();
        for (SendItem data : allData) {
            if (data instanceof LocalFileEntity) {
                // Matching is by system id. Send items that are not LocalFileEntity are ignored.
                selectedSet.add(((LocalFileEntity) data).getSystemId());
            }
        }
        List<LocalFileEntity> adapterAllData = getAdapterAllData();
        if (!adapterAllData.isEmpty()) {
            for (LocalFileEntity data : adapterAllData) {
                // Sets true and false alike, so items removed from the selection elsewhere are
                // unchecked here too.
                data.setChecked(selectedSet.contains(data.getSystemId()));
            }
            notifyAdapterFullScreen();
        }
    }

    //取消所有的选择
    public void uncheckAll() {
        List<LocalFileEntity> adapterAllData = getAdapterAllData();
        // With nothing loaded, nothing is refreshed.
        if (adapterAllData.isEmpty()) {
            return;
        }
        for (LocalFileEntity data : adapterAllData) {
            if (data.isChecked()) {
                data.setChecked(false);
            }
        }
        // The refresh runs even when no item had been checked.
        notifyAdapterFullScreen();
    }
}
