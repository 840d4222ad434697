/*
 * Base screen that lists local files from a paged source, lets the user tick them and moves the
 * ticked ones into the private box; subclasses supply the adapter, view model, title and texts.
 * The view model is created in onViewCreated, while the adapter, the paging source, the
 * move-progress observer and the select-all observer are attached in
 * onResumeFirstTimeThisLifecycle, so that order must hold. An AdapterDataObserver recomputes the
 * select-all state on every insert, change or removal and pushes it to the view model, whose
 * LiveData drives the select-all button. When a move needs write access to a storage volume, a
 * document-tree request is launched and its answer is handed back to the view model.
 */
package com.zennolix.photoprivacy.ui.safebox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.paging.ItemSnapshotList;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.admob.interstitial.DefaultInterstitialAdManager;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.common.utils.SpannableTextUtils;
import com.zennolix.photoprivacy.databinding.FragmentLocalResBinding;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.recycleview.GridSpanSizeLookup;
import com.zennolix.photoprivacy.ui.base.BaseSingleListFragment;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.LocalResBaseViewModel;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.util.ToastUtils;
import com.zennolix.photoprivacy.widget.XLCommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进入隐私空间、加密存储实现的基础Fragment
 */
public abstract class LocalResBaseFragment extends BaseSingleListFragment<LocalFileEntity> {

    public final String TAG;
    /**
     * Inflated in onCreateView and unbound in onDestroyView; code that touches views must run
     * between those two calls.
     */
    public FragmentLocalResBinding binding;
    /**
     * Created in onViewCreated and null before that, which is why the permission callback checks
     * it.
     */
    public LocalResBaseViewModel viewModel;
    /**
     * 申请Sdcard不具有写权限时回调处理
     */
    public ActivityResultLauncher<Intent> permissionLauncher;
    /**
     * Built lazily by getAdapterDataObserver and set to null in onDestroyView after it has been
     * unregistered.
     */
    public RecyclerView.AdapterDataObserver adapterDataObserver;
    /**
     * Created once per view in onResumeFirstTimeThisLifecycle and set back to null in
     * onDestroyView, so a recreated view gets a new adapter.
     */
    public PagingDataAdapter<LocalFileEntity, ? extends RecyclerView.ViewHolder> adapter;

    {
        TAG = "LocalResBaseFragment";
    }

    /**
     * Called only when the toolbar title is centred and lifecycleCanUse() passes; subclasses that
     * open a picker override it.
     */
    public void onCenterTitleClick() {
        // do nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because activity-result launchers must be registered before the
        // fragment is started. The result's data URI, or null, and whether the result was
        // RESULT_OK go to the view model, which the pending move is waiting on.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // 查询监听Sdcard权限变更
                    Intent data = result.getData();
                    if (viewModel != null) {
                        viewModel.grantSdcardPermission(data != null ? data.getData() : null,
                                result.getResultCode() == Activity.RESULT_OK);
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_local_res, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        permissionLauncher.unregister();
    }

    @Override
    public void onDestroyView() {
        // Each observer attached in onResumeFirstTimeThisLifecycle is removed here. The data
        // observer is unregistered before adapter is set to null, because
        // unregisterAdapterDataObserver does nothing without an adapter.
        super.onDestroyView();
        // 清除Adapter观察者
        viewModel.getSource().removeObservers(getViewLifecycleOwner());
        viewModel.getMoveToBoxResult().removeObservers(getViewLifecycleOwner());
        viewModel.getSelectAllLiveData().removeObservers(getViewLifecycleOwner());
        unregisterAdapterDataObserver();
        adapterDataObserver = null;
        binding.unbind();
        adapter = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model must exist before onResumeFirstTimeThisLifecycle attaches observers to
        // its LiveData.
        viewModel = createViewModel();
        // 自定义ToolbarCenterTitle处理
        if (toolbarTitleOnCenter()) {
            // Centred-title mode uses a back arrow and a white title with a down-arrow drawable at
            // its end. A click on the title goes to onCenterTitleClick.
            binding.toolbar.setNavigationIcon(DrawableRes2.svg_ic_back);
            binding.toolbar.setNavigationOnClickListener(v -> {
                safeNavigateUp();
            });
            binding.toolbar.setCenterTitle(titleText());
            binding.toolbar.setCenterTitleTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
            binding.toolbar.setCenterTitleTextDrawablePadding(DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 5));
            binding.toolbar.setCenterTitleTextDrawable(0/*drawableStart*/, 0/*drawableTop*/, DrawableRes2.svg_ic_down_arrow, 0/*drawableBottom*/);
            binding.toolbar.setCenterTitleViewClickListener(view14 -> {
                if (lifecycleCanUse()) {
                    onCenterTitleClick();
                }
            });
        } else {
            initDefaultToolbar(binding.toolbar, titleText());
        }

        // 全选按钮
        binding.selectAllBtn.setImageResource(DrawableRes2.ic_select_all_bg);
        binding.selectAllBtn.setBackgroundResource(DrawableRes2.selector_list_item);
        // Clicks are dropped when lifecycleCanUse() fails, so a tap during teardown does not touch
        // the list or the view model.
        binding.selectAllBtn.setOnClickListener(v -> {
            if (lifecycleCanUse()) {
                onSelectAllClick();
            }
        });

        // 加密移入私密空间按钮
        binding.lockBtn.setImageResource(DrawableRes2.svg_ic_immigration);
        binding.lockBtn.setBackgroundResource(DrawableRes2.selector_list_item);
        binding.lockBtn.setOnClickListener(v -> {
            if (lifecycleCanUse()) {
                onLockClick();
            }
        });
        waitingStart();
    }

    /**
     * Rebinds every item so that changed checked flags show. GridLayoutManager extends
     * LinearLayoutManager, so grid screens pass the check. With 40 items the call is
     * notifyItemRangeChanged(0, 40), and it also reaches onItemRangeChanged in
     * adapterDataObserver, which recomputes the select-all state.
     */
    private void notifyAdapterFullScreen() {
        // 刷新可见区域附近的item
        RecyclerView.LayoutManager manager = binding.recyclerList.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            // The range covers every item, so cached and prefetched rows outside the visible
            // window are rebound as well.
            int firstVisibleCheck = 0;
            // bindView range
            int itemCount = adapter.getItemCount();
            adapter.notifyItemRangeChanged(
                    firstVisibleCheck,
                    itemCount);
        }
    }

    @Override
    public void onResumeFirstTimeThisLifecycle() {
        // The adapter is built only when none exists, so a repeat call for the same view keeps the
        // existing adapter and its registered data observer.
        if (adapter == null) {
            adapter = createAdapter();
            registerAdapterDataObserver();
            // In grid mode the span lookup gets the layout manager's span count, for example 4 on
            // the photo screen, together with the adapter.
            if (isGridModel()) {
                // 网格视图布局处理
                getGridLayoutManager().setSpanSizeLookup(new GridSpanSizeLookup(getGridLayoutManager().getSpanCount(), adapter));
            }
            // After this, paging data from viewModel.getSource() is submitted against the view's
            // lifecycle, so loading stops with the view.
            binding.recyclerList.setAdapter(adapter);
        }

        // 数据源监听
        viewModel.getSource().observe(getViewLifecycleOwner(), pagingData -> adapter.submitData(getViewLifecycleOwner().getLifecycle(), pagingData));
        // 初始数据变更观察
        observerPagingAdapterLoadState(adapter);
        // 移入私密空间结果监听
        viewModel.getMoveToBoxResult().observe(getViewLifecycleOwner(), progress -> {
            // Each progress update takes one branch by its state. Progressing updates the progress
            // dialog. Finished closes it and shows an interstitial ad. Needing SD card access asks
            // the user. Failed shows a toast and closes the dialog.
            if (progress != null) {
                if (progress.isStateProgressing()) {
                    // 正在处理中
                    showProgressDialog();
                    updateDialogProgress(progress);
                } else if (progress.isStateFinished()) {
                    // 全部处理完成
                    dismissProgressDialog();
                    // moveToBoxSuccess runs from the ad manager's callback, so navigation to the
                    // finished screen happens after the interstitial, not when the dialog is
                    // dismissed.
                    DefaultInterstitialAdManager.getInstance().showInterstitial(
                            getMainActivity(),
                            () -> {
                                moveToBoxSuccess(AppContextHolder.getGlobalContext().getString(StringResIds.join_to_box_success));
                            },
                            "box_move_in"
                    );

                } else if (progress.isStateNeedGrantSdcardPermission()) {
                    // 授权Sdcard写流程
                    AnalyticsUtils.firebaseAnalytics("sd_auth_show");

                    // The user's answer decides how the waiting move continues. The positive
                    // button opens the system folder picker for the volume named in the progress.
                    // Cancel or a failed launch answers with a denial.
                    safeShowXLCommonDialog(
                            DrawableRes2.svg_ic_sdcard,
                            AppContextHolder.getGlobalContext().getString(StringResIds.xl_need_sdcard_permission),
                            "",
                            new XLCommonDialog.ButtonClickListener() {

                                // One map per dialog, shared by both buttons; its action entry
                                // records which button was pressed for the sd_auth_click event.
                                private final Map<String, String> params = new HashMap<>();

                                @Override
                                public void onNegativeBtnClick() {
                                    safeDismissXLCommonDialog();
                                    params.put("action", "cancel");
                                    AnalyticsUtils.firebaseAnalytics("sd_auth_click", params);
                                    dismissProgressDialog();
                                    // The move waits for an answer on its worker thread: cancel
                                    // answers it as denied.
                                    viewModel.grantSdcardPermission(null, false);
                                }

                                @Override
                                public void onPositiveBtnClick() {
                                    params.put("action", "auth");
                                    AnalyticsUtils.firebaseAnalytics("sd_auth_click", params);
                                    safeDismissXLCommonDialog();
                                    // If the document-tree intent cannot be launched, the view
                                    // model still gets a denied answer, so the move gets a reply
                                    // either way.
                                    try {
                                        permissionLauncher
                                                .launch(progress.getNeedGrantPermissionVolume()
                                                        .createOpenDocumentTreeIntent());
                                    } catch (Throwable ignored) {
                                        viewModel.grantSdcardPermission(null, false);
                                    }
                                }
                            }

                    );
                } else if (progress.isStateFailed()) {
                    // 失败弹窗提示
                    ToastUtils.show(getBaseActivity(), StringResIds.xl_move_file_failed, 0);
                    dismissProgressDialog();
                }
            }
        });

        // 全选状态监听
        viewModel.getSelectAllLiveData().observe(getViewLifecycleOwner(), selected -> binding.selectAllBtn.setSelected(selected != null && selected));
    }

    /*===========================***子类必须实现***==================================*/

    /**
     * 适配器创建
     */
    public abstract PagingDataAdapter<LocalFileEntity, ? extends RecyclerView.ViewHolder> createAdapter();

    /**
     * viewModel创建
     */
    public abstract LocalResBaseViewModel createViewModel();

    /**
     * 列表标题
     */
    public abstract int titleText();


    /**
     * 加密移入私密空间对话框提示
     */
    public abstract String lockConfirmDes();

    /**
     * 移入私密空间成功
     */
    public abstract void moveToBoxSuccess(String progressText);

    /*===========================***可选择子类实现***==================================*/

    /**
     * toolbar title是否设置在center
     */
    public boolean toolbarTitleOnCenter() {
        // The default false uses initDefaultToolbar; returning true switches onViewCreated to the
        // centred, clickable title.
        return false;
    }

    /**
     * 全部选择？
     */
    private boolean isAllSelected() {
        // Checks only the items in the adapter's current snapshot.
        List<LocalFileEntity> allData = getAdapterAllData();
        // 必不可少检查项：
        if (allData.isEmpty()) {
            // An empty list counts as not all selected, so the select-all button is not shown
            // selected when there is nothing to select.
            return false;
        }
        boolean allSelected = true;
        // Stops at the first unchecked item; for example, flags true, false, true give false after
        // two items.
        for (LocalFileEntity fileEntity : allData) {
            if (!fileEntity.isChecked()) {
                allSelected = false;
                break;
            }
        }
        if (AppLog.debugEnabled) {
            AppLog.debug("select_file", "all file is selected: " + allSelected);
        }
        return allSelected;
    }

    private List<LocalFileEntity> getAdapterAllData() {
        // getItems() holds the items that are currently loaded, without placeholders, so pages
        // that have not loaded are not counted or changed.
        ItemSnapshotList<LocalFileEntity> snapshot = adapter.snapshot();
        return snapshot.getItems();
    }

    private RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        // 数据变更监听
        if (adapterDataObserver == null) {
            // The observer is created lazily and reused. Inserts, changes and removals recompute
            // the select-all state.
            adapterDataObserver = new RecyclerView.AdapterDataObserver() {
                // Insert, remove and change notifications all recompute the select-all state, and
                // each one is guarded against a missing view model.
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    if (AppLog.debugEnabled) {
                        AppLog.debug("select_file", "onItemRangeInserted");
                    }
                    if (viewModel != null) {
                        // 选择全部文件按钮
                        viewModel.setSelectAllLiveDataValue(isAllSelected());
                    }
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    if (viewModel != null) {
                        // 选择全部文件按钮
                        viewModel.setSelectAllLiveDataValue(isAllSelected());
                    }
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    if (AppLog.debugEnabled) {
                        AppLog.debug("select_file", "onItemRangeChanged");
                    }
                    if (viewModel != null) {
                        // 选择全部文件按钮
                        viewModel.setSelectAllLiveDataValue(isAllSelected());
                    }
                }
            };
        }
        return adapterDataObserver;
    }

    public void unregisterAdapterDataObserver() {
        // Needs both objects. RecyclerView throws when asked to unregister an observer it does not
        // hold, and such exceptions are swallowed here.
        if (adapter != null && adapterDataObserver != null) {
            try {
                adapter.unregisterAdapterDataObserver(adapterDataObserver);
            } catch (Throwable ignore) {
            }
        }
    }

    private void registerAdapterDataObserver() {
        // Runs only once an adapter exists, which onResumeFirstTimeThisLifecycle ensures before
        // calling it.
        if (adapter != null) {
            try {
                adapter.registerAdapterDataObserver(getAdapterDataObserver());
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * The target state comes from the view model's select-all value, not from the list: if it is
     * true every item is unchecked, otherwise every item is checked. For example, 3 items with 1
     * checked give false, so all 3 become checked, and the rebind then makes the data observer
     * report true and the button turn selected.
     */
    public void onSelectAllClick() {
        List<LocalFileEntity> allData = getAdapterAllData();
        boolean preSelectAllState = viewModel.getSelectAllLiveDataValue();
        // 全选状态下：全选->全不选；全不选或部分选择状态下：全不选->全选
        for (LocalFileEntity fileEntity : allData) {
            fileEntity.setChecked(!preSelectAllState);
        }
        // 刷新所有
        notifyAdapterFullScreen();
    }

    public void onLockClick() {
        // Checked items from the current snapshot; with none checked the method returns without
        // showing a dialog.
        List<LocalFileEntity> selectedFiles = CollectionUtils.sublistFilterCompat(getAdapterAllData(), LocalFileEntity::isChecked);
        if (selectedFiles.isEmpty()) {
            return/* do nothing*/;
        }
        // The count appears in the text and also as the substring tinted with the primary colour;
        // for example, 3 checked items give "(3) " followed by the subclass's lockConfirmDes text.
        String checkedCount = String.valueOf(selectedFiles.size());
        String lockText = String.format("(%s) %s",
                // (整体)item选中数量，显示为部分颜色高亮
                checkedCount,
                lockConfirmDes());

        safeShowXLCommonDialog(
                DrawableRes2.svg_ic_immigration,
                SpannableTextUtils.getTextViewColorStyle(
                        ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null),
                        lockText,
                        new String[]{checkedCount}
                ),
                "",
                new XLCommonDialog.ButtonClickListener() {
                    @Override
                    public void onNegativeBtnClick() {
                        safeDismissXLCommonDialog();
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        // The list captured when the dialog was built is what gets moved. Progress
                        // then comes back through getMoveToBoxResult to the observer attached in
                        // onResumeFirstTimeThisLifecycle.
                        safeDismissXLCommonDialog();
                        showProgressDialog();
                        // 加密文件并移动到私密空间
                        viewModel.moveToSafeBox(selectedFiles);
                        AnalyticsUtils.firebaseAnalytics("move_to_box_click");
                    }
                });
    }
}
