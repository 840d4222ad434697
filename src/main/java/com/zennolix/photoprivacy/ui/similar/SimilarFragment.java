/*
 * Configures the shared similar-and-duplicates screen for similar photo groups. It logs an entry
 * event when created and supplies the toolbar title, finish-action id, empty-state string and key
 * to the base class, along with a SimilarViewModel that provides SimilarGroupEntity items.
 */
package com.zennolix.photoprivacy.ui.similar;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;
import com.zennolix.photoprivacy.ui.viewmodel.BasePhotosViewModel;
import com.zennolix.photoprivacy.ui.viewmodel.SimilarViewModel;
import com.zennolix.photoprivacy.util.AnalyticsUtils;

public class SimilarFragment extends BaseSimilarAndDuplicatesFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtils.firebaseAnalytics("cp_similar_in");
    }

    @Override
    public int toolBarTitle() {
        return StringResIds.nav_title_similar;
    }

    @Override
    public int finishAction() {
        return IdRes2.similar2FinishAction;
    }

    @Override
    public int noneDataString() {
        return StringResIds.cp_similar_none;
    }

    @Override
    public String getKey() {
        return "cp_similar";
    }

    @Override
    public BasePhotosViewModel<SimilarGroupEntity> createViewModel() {
        // Scoped to this fragment, so the same SimilarViewModel survives configuration changes
        // while the fragment lives.
        return new ViewModelProvider(this).get(SimilarViewModel.class);
    }
}
