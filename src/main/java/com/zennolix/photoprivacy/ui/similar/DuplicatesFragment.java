/*
 * Duplicates screen built on BaseSimilarAndDuplicatesFragment, which it configures through
 * overrides: a fragment-scoped DuplicatesViewModel, the key "cp_duplicates", the toolbar title,
 * the empty-state text and the finish navigation action. It also logs an analytics event when
 * created.
 */
package com.zennolix.photoprivacy.ui.similar;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.ui.viewmodel.BasePhotosViewModel;
import com.zennolix.photoprivacy.ui.viewmodel.DuplicatesViewModel;
import com.zennolix.photoprivacy.util.AnalyticsUtils;

/**
 * 重复图片
 */
public class DuplicatesFragment extends BaseSimilarAndDuplicatesFragment {

    /**
     * Runs in onCreate, so the event is logged each time the fragment is created, including
     * recreation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //google统计进入重复图片
        AnalyticsUtils.firebaseAnalytics("cp_duplicates_in");
    }

    @Override
    public BasePhotosViewModel<SimilarGroupEntity> createViewModel() {
        // Scoped to this fragment, so the loaded groups last as long as this screen.
        return new ViewModelProvider(this).get(DuplicatesViewModel.class);
    }

    @Override
    public String getKey() {
        return "cp_duplicates";
    }


    @Override
    public int toolBarTitle() {
        return StringResIds.cp_duplicates;
    }

    @Override
    public int noneDataString() {
        return StringResIds.xl_similar_none;
    }

    @Override
    public int finishAction() {
        // Navigation action id the base class is given for leaving to the finish screen.
        return IdRes2.duplicates2FinishAction;
    }
}
