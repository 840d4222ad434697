/*
 * Base screen that shows a list of photo groups, lets the user select and delete them, and reports
 * the progress of the deletion. A subclass supplies the key, view model, layout manager, adapter,
 * titles and finish destination; onViewCreated wires these together and then reacts to the view
 * model's LiveData streams. The data stream switches between the loading, data and empty panels,
 * the selection streams drive the delete button and the select-all box, and the move-to-box stream
 * drives a progress dialog, an interstitial ad and navigation. A storage-access result launcher is
 * registered in onCreate and returns the granted tree URI to the view model when a volume needs
 * permission.
 */
package com.zennolix.photoprivacy.ui.similar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.admob.interstitial.DefaultInterstitialAdManager;
import com.zennolix.photoprivacy.data.SimilarImageData;
import com.zennolix.photoprivacy.databinding.FragmentSimilarBinding;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderBaseAdapter;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.ui.viewmodel.BasePhotosViewModel;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.util.ToastUtils;
import com.zennolix.photoprivacy.widget.XLCommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BasePhotosFragment<T> extends BaseFragment {

    public BasePhotosViewModel<T> viewModel;

    public RecyclerView.ItemDecoration itemDecoration;
    public FragmentSimilarBinding binding;
    public NoHeaderBaseAdapter<T> adapter;
    public FragmentManager childFragmentManager;
    public ActivityResultLauncher<Intent> permissionLauncher;

    /**
     * Buckets a count into a label for analytics; for example 0 gives "0", 5 gives "1-5", 6 gives
     * "5-10", 20 gives "10-20" and 21 gives "20-". The argument is unboxed for the comparisons.
     */
    public static String countToRange(Integer count) {
        if (count == 0) {
            return "0";
        }
        if (count <= 5) {
            return "1-5";
        }
        if (count <= 10) {
            return "5-10";
        }
        if (count <= 20) {
            return "10-20";
        }
        return "20-";
    }

    /**
     * Used as the log tag, the analytics event prefix and the fragment-result request key shared
     * with the browser screen.
     */
    public abstract String getKey();

    public abstract BasePhotosViewModel<T> createViewModel();

    public abstract RecyclerView.ItemDecoration getItemDecoration();

    public abstract RecyclerView.LayoutManager getLayoutManager();

    public abstract void initAdapter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because activity-result launchers must be registered before the
        // fragment starts.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // 当用户完成了SAF授权流程时，这个回调会被触发
                    Intent resultData = result.getData();
                    // viewModel is only assigned in onViewCreated, so this check covers a result
                    // delivered while no view model exists. Otherwise it receives the returned
                    // URI, or null, and whether the result code was RESULT_OK.
                    if (viewModel != null) {
                        viewModel.grantSdcardPermission(resultData != null ? resultData.getData() : null, result.getResultCode() == Activity.RESULT_OK);
                    }
                });
    }

    public abstract int toolBarTitle();

    public abstract int noneDataString();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_similar, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (AppLog.debugEnabled) {
            AppLog.debug(getKey(), "onDestroyView");
        }
        // Ends the infinite rotation started by showLoadingGroup so it does not keep running on a
        // view that is being torn down.
        handleAnimator(binding.loadingIcon, false);
        viewModel.getData().removeObservers(getViewLifecycleOwner());
        viewModel.getUpdateLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getSelectLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getAllSelectedLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getMoveToBoxResult().removeObservers(getViewLifecycleOwner());
        // Unbinds last, after the binding has been used to reach the loading icon.
        binding.unbind();
    }

    @Override
    public void onDestroy() {
        // Releases the launcher registered in onCreate.
        permissionLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created first because the toolbar, listeners and observers below all use viewModel.
        viewModel = createViewModel();
        getItemDecoration();
        initToolbar();
        showLoadingGroup();
        childFragmentManager = getChildFragmentManager();
        // The browser opened by gotoBrowser is given the same getKey() value, so its result
        // arrives here, and its "group" string is passed to the view model.
        childFragmentManager.setFragmentResultListener(getKey(), getViewLifecycleOwner(), (requestKey, result) -> {
            String groupId = result.getString("group");
            viewModel.handBrowserResult(groupId);
        });
        initViews();
        // Must run before initRecycleView, which attaches the adapter field to the list.
        initAdapter();
        initRecycleView(binding.similarList);
        viewModel.getData().observe(getViewLifecycleOwner(), data -> {
            if (data != null) {
                if (AppLog.debugEnabled) {
                    AppLog.debug(getKey(), "group size" + data.size());
                }
                Map<String, String> params = new HashMap<>();
                params.put("count", countToRange(data.size()));
                AnalyticsUtils.firebaseAnalytics(getKey() + "_group_count", params);
                // With fewer than 10 groups, the list gets its own empty view pool and no
                // off-screen view cache, so items scrolled back into view are bound again.
                if (data.size() < 10) {
                    binding.similarList.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                    binding.similarList.setItemViewCacheSize(0);
                }
                adapter.submitList(data);
                // An empty list shows the empty panel. Either way, the loading animation stops.
                showSimilarGroupByCount(!data.isEmpty());
            }
        });
        viewModel.getUpdateLiveData().observe(getViewLifecycleOwner(), updateList -> {
            if (updateList != null && adapter != null) {
                for (int pos : updateList) {
                    // The "update" payload lets the adapter do a partial rebind of each listed
                    // position instead of a full one.
                    adapter.notifyItemChanged(pos, "update");
                }
            }
        });
        viewModel.getSelectLiveData().observe(getViewLifecycleOwner(), set -> {
            // The size of the selection set controls whether the delete button shows and which
            // count its label displays.
            showOrDismissDelete(set.size());
        });
        viewModel.getAllSelectedLiveData().observe(getViewLifecycleOwner(), allSelected -> {
            binding.allCheckBox.setChecked(Boolean.TRUE.equals(allSelected));
        });
        viewModel.getMoveToBoxResult().observe(getViewLifecycleOwner(), progress -> {
            if (progress != null) {
                // Each update is handled by one of four states: progressing, finished, needing SD
                // card permission, or failed.
                if (progress.isStateProgressing()) {
                    // Shows the recycling progress dialog and updates it with the latest progress.
                    showRecycleProgressDialog(getString(StringResIds.xl_cleaning), DrawableRes2.svg_recycling);
                    updateRecycleDialogProgress(progress);
                } else if (progress.isStateFinished()) {
                    dismissRecycleProgressDialog();
                    Bundle param = new Bundle();
                    param.putInt("recycle_finish_count", progress.getFinishedCount());
                    param.putLong("recycle_finish_size", progress.getFinishSize());
                    // Navigation to the subclass's finish destination, with the finished count and
                    // size, runs only from the ad manager's callback.
                    DefaultInterstitialAdManager.getInstance().showInterstitial(getMainActivity(), () -> {
                        safeNavigateTo(finishAction(), param);
                    }, "similar_delete");
                } else if (progress.isStateNeedGrantSdcardPermission()) {
                    AnalyticsUtils.firebaseAnalytics("sd_auth_show");
                    safeShowXLCommonDialog(
                            DrawableRes2.svg_ic_sdcard,
                            getString(StringResIds.xl_need_sdcard_permission),
                            "",
                            new XLCommonDialog.ButtonClickListener() {
                                // Shared by both buttons of this dialog instance. Each click
                                // overwrites the "action" entry before the event is sent.
                                private final Map<String, String> analyticsParams = new HashMap<>();

                                @Override
                                public void onPositiveBtnClick() {
                                    analyticsParams.put("action", "auth");
                                    AnalyticsUtils.firebaseAnalytics("sd_auth_click", analyticsParams);
                                    safeDismissXLCommonDialog();
                                    try {
                                        // Asks the system to open a document-tree picker for the
                                        // volume that needs access; the chosen tree returns
                                        // through permissionLauncher.
                                        getSdcardPermissionLauncher(BasePhotosFragment.this).launch(progress.getNeedGrantPermissionVolume().createOpenDocumentTreeIntent());
                                    } catch (Throwable t) {
                                        // If building or launching the intent throws, the view
                                        // model is told that permission was not granted, as if the
                                        // user had declined.
                                        viewModel.grantSdcardPermission(null, false);
                                    }
                                }

                                @Override
                                public void onNegativeBtnClick() {
                                    safeDismissXLCommonDialog();
                                    analyticsParams.put("action", "cancel");
                                    AnalyticsUtils.firebaseAnalytics("sd_auth_click", analyticsParams);
                                    // Declining closes both the permission dialog and the progress
                                    // dialog behind it.
                                    dismissRecycleProgressDialog();
                                }
                            });
                } else if (progress.isStateFailed()) {
                    ToastUtils.show(getBaseActivity(), StringResIds.xl_move_file_failed, Toast.LENGTH_SHORT);
                    dismissRecycleProgressDialog();
                }
            }
        });
    }

    public abstract int finishAction();

    /**
     * Hook called after select-all is toggled; the base version does nothing, so subclasses can
     * redraw the visible items.
     */
    public void refreshScreen(RecyclerView.LayoutManager lm) {}

    /**
     * Exposes a fragment's launcher to the anonymous dialog listener; it returns null if called
     * before onCreate has run.
     */
    public static ActivityResultLauncher getSdcardPermissionLauncher(BasePhotosFragment pf) {
        return pf.permissionLauncher;
    }

    private void initViews() {
        binding.deleteLayout.setBackgroundResource(DrawableRes2.btn_delete);
        binding.deleteIcon.setImageResource(DrawableRes2.svg_ic_delete);
        binding.deleteLayout.setOnClickListener(v -> {
            AnalyticsUtils.firebaseAnalytics(getKey() + "_delete_click");
            // The confirmation message embeds the current selection count. Only the positive
            // button calls viewModel.delete.
            safeShowXLCommonDialog(
                    DrawableRes2.svg_ic_clear_tips,
                    String.format(getString(StringResIds.xl_clean_image_tips), viewModel.getSelectCount()),
                    getString(StringResIds.xl_clean_delete),
                    StringResIds.xl_sure,
                    StringResIds.xl_cancel,
                    false,
                    new XLCommonDialog.ButtonClickListener() {
                        @Override
                        public void onNegativeBtnClick() {
                            AnalyticsUtils.firebaseAnalytics(getKey() + "_delete_click_negative");
                            safeDismissXLCommonDialog();
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            AnalyticsUtils.firebaseAnalytics(getKey() + "_delete_click_positive");
                            viewModel.delete();
                            safeDismissXLCommonDialog();
                        }
                    });
        });
        binding.loadingIcon.setBackgroundResource(DrawableRes2.svg_progress_bar);
        binding.loadingText.setText(StringResIds.xl_data_loading);
        binding.noneIcon.setImageResource(DrawableRes2.svg_none_similar);
        binding.noneText.setText(noneDataString());
        binding.allCheckBox.setOnClickListener(v -> {
            // Passes the inverse of the box's selected state. The checked mark itself is set later
            // by the all-selected observer.
            viewModel.onAllChecked(!binding.allCheckBox.isSelected());
            refreshScreen(binding.similarList.getLayoutManager());
        });
    }

    public void gotoBrowser(String key, ArrayList<SimilarImageData> data, int position) {
        // Passes this fragment's key as the result key, so the listener registered in
        // onViewCreated receives the browser's result.
        BrowserFragment.safeShow(childFragmentManager, key, data, position, getKey());
    }

    /**
     * 初始化Recyclerview
     */
    public void initRecycleView(RecyclerView listview) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        listview.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged payload updates redraw in place without the
        // default change animation.
        listview.setItemAnimator(null);
        listview.setAdapter(adapter);
    }

    public void initToolbar() {
        binding.toolbar.setNavigationIcon(DrawableRes2.svg_ic_back);
        binding.toolbar.setTitle(toolBarTitle());
        binding.toolbar.setNavigationOnClickListener(v -> {
            safeNavigateUp();
        });
        binding.toolbar.setTitleTextColor(
                ResourcesCompat.getColor(getResources(), ColorRes2.white, null)
        );
    }

    /**
     * The running animator is stored in the view's tag. A stop request, or any request while a tag
     * is present, ends and cancels that animator and clears the tag. A start request on an
     * untagged view creates a new animator.
     */
    private void handleAnimator(View target, boolean start) {
        if (target.getTag() != null || !start) {
            Object oldTag = target.getTag();
            if (oldTag != null) {
                if (oldTag instanceof Animator) {
                    ((Animator) oldTag).end();
                    ((Animator) oldTag).cancel();
                }
                target.setTag(null);
            }
        } else {
            // One full 0–360 degree turn every 1500 ms, repeated without end and at constant
            // speed.
            ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", 0f, 360f);
            animator.setDuration(1500);
            animator.setRepeatCount(Animation.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            target.setTag(animator);
        }
    }

    /**
     * The loading, data and empty panels are shown one at a time; this helper and the two below
     * each make one visible and hide the other two.
     */
    private void showLoadingGroup() {
        binding.loadingGroup.setVisibility(View.VISIBLE);
        binding.dataGroup.setVisibility(View.GONE);
        binding.noneGroup.setVisibility(View.GONE);
        handleAnimator(binding.loadingIcon, true);
    }

    private void showOrDismissDelete(int size) {
        // The label is still formatted when the count is zero, while the button is hidden.
        binding.deleteLayout.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        binding.deleteText.setText(String.format(getString(StringResIds.xl_similar_delete), size));
    }

    private void showSimilarGroup() {
        handleAnimator(binding.loadingIcon, false);
        binding.loadingGroup.setVisibility(View.GONE);
        binding.noneGroup.setVisibility(View.GONE);
        binding.dataGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the data observer with whether the list is non-empty.
     */
    private void showSimilarGroupByCount(boolean hasData) {
        if (hasData) {
            showSimilarGroup();
        } else {
            showNoneSimilarGroup();
        }
    }

    private void showNoneSimilarGroup() {
        // Stops the loading rotation before swapping panels, as showSimilarGroup does.
        handleAnimator(binding.loadingIcon, false);
        binding.loadingGroup.setVisibility(View.GONE);
        binding.dataGroup.setVisibility(View.GONE);
        binding.noneGroup.setVisibility(View.VISIBLE);
    }
}
