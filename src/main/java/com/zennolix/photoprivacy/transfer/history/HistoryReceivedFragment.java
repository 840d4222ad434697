/*
 * Received-history page: its only addition to the base fragment is a HistoryReceivedViewModel
 * obtained through a ViewModelProvider scoped to this fragment.
 */
package com.zennolix.photoprivacy.transfer.history;

import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.transfer.history.viewmodel.HistoryBaseViewModel;
import com.zennolix.photoprivacy.transfer.history.viewmodel.HistoryReceivedViewModel;

public class HistoryReceivedFragment extends HistoryBaseFragment {
    @Override
    public HistoryBaseViewModel createViewModel() {
        return new ViewModelProvider(this).get(HistoryReceivedViewModel.class);
    }
}
