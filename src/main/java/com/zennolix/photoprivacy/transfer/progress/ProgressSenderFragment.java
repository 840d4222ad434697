/*
 * Hosts the sender progress list by giving ProgressFragment a ProgressSenderAdapter and a
 * ProgressSenderViewModel, and guards how row changes reach the adapter. Item notifications are
 * passed on only while the list is idle and not computing layout; otherwise they are dropped, not
 * queued.
 */
package com.zennolix.photoprivacy.transfer.progress;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.transfer.history.HistoryEntity;

import java.util.List;

public class ProgressSenderFragment extends ProgressFragment {

    public ProgressSenderAdapter adapter;

    @Override
    public ProgressSenderAdapter createProgressAdapter() {
        // Created on the first call and reused, so later calls return the same adapter bound to
        // this fragment.
        if (adapter == null) {
            adapter = new ProgressSenderAdapter(this);
        }
        return adapter;
    }
    @Override
    public ProgressViewModel createProgressViewModel() {
        // Scoped to this fragment, so the same view model instance survives configuration changes.
        return new ViewModelProvider(this).get(ProgressSenderViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void adapterNotifyItemChanged(int position) {
        if (adapter != null && recyclerView != null) {
            // RecyclerView rejects change notifications while it computes layout. This call is
            // skipped then, and also while the list scrolls, and a skipped change shows only after
            // the next notification or full bind of that row.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && !recyclerView.isComputingLayout()) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void adapterNotifyItemChanged(int position, Object payload) {
        if (adapter != null && recyclerView != null) {
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && !recyclerView.isComputingLayout()) {
                // Same guard, with the payload passed on so the adapter can do a partial bind.
                adapter.notifyItemChanged(position, payload);
            }
        }
    }

    @Override
    public void adapterSubmitList(List<HistoryEntity> list, Runnable commitCallback) {
        // Before the adapter exists, the list is ignored and commitCallback never runs.
        if (adapter != null) {
            adapter.submitList(list, commitCallback);
        }
    }
}
