/*
 * Backs the sent-transfer history screen by reusing HistoryBaseFragment and giving it a
 * HistorySentViewModel scoped to this fragment.
 */
package com.zennolix.photoprivacy.transfer.history;

import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.transfer.history.viewmodel.HistoryBaseViewModel;
import com.zennolix.photoprivacy.transfer.history.viewmodel.HistorySentViewModel;

public class HistorySentFragment extends HistoryBaseFragment {

    @Override
    public HistoryBaseViewModel createViewModel() {
        return new ViewModelProvider(this).get(HistorySentViewModel.class);
    }

}
