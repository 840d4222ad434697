/*
 * Adds paged data, an edit mode with multi-select, and delete and restore actions for
 * SafeBoxFileEntity items to the floating-button list screen. A fragment-scoped view model
 * supplies the paged source, restore progress, delete results and a select-all flag. Observers set
 * up in onViewCreated route these to a lazily built adapter, dialogs and a bottom button bar.
 * Selection lives in each entity's checked flag: toggles rebind rows, an adapter observer
 * recomputes whether all rows are checked, and that flag drives the select-all button.
 */
package com.zennolix.photoprivacy.ui.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.R;
import com.zennolix.photoprivacy.admob.interstitial.DefaultInterstitialAdManager;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderPagingBaseAdapter;
import com.zennolix.photoprivacy.ui.safebox.SafeMusicFragment;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.BoxResLinearListViewModel;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.view.XLContainsButtonsLayout;
import com.zennolix.photoprivacy.widget.XLCommonDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class BoxResLinearListFragment<Data> extends BoxResBaseFragment<Data> {
    public final String tag = "BoxResLinearListFragment";
    /**
     * Set in onViewCreated from a provider scoped to this fragment, so it outlives a single view
     * while the fragment lives.
     */
    public BoxResLinearListViewModel viewModel;
    /**
     * Created on the first source emission and cleared in onDestroyView; the snapshot and
     * selection methods read it without a null check.
     */
    public NoHeaderPagingBaseAdapter<SafeBoxFileEntity> adapter;
    /**
     * True while the bottom bar replaces the floating button; reset to false when the view is
     * destroyed.
     */
    public boolean editMode = false;
    @Nullable
    public RecyclerView.AdapterDataObserver adapterDataObserver;
    @Nullable
    public XLContainsButtonsLayout bottomOptLayer;

    /**
     * Acts only when the requested state differs, so repeated calls with the same flag do nothing.
     * Visible rows are rebound so they can redraw for the new mode, then the bottom bar replaces
     * the floating button, or the reverse.
     */
    public void onToolbarEditMenuClick(boolean flag) {
        if (this.editMode != flag) {
            this.editMode = flag;
            notifyAdapterFullScreen();
            if (flag) {
                addBottomOptLayer();
                this.binding.floatingActionButton.setVisibility(View.GONE);
            } else {
                removeBottomOptLayer();
                this.binding.floatingActionButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewModel = new ViewModelProvider(this).get(BoxResLinearListViewModel.class);
        this.binding.toolbar.inflateMenu(R.menu.xl_box_toolbar_menu);
        // The toolbar tag holds the edit toggle: null or FALSE means edit mode is off, so a tap
        // turns it on and swaps the icon; any other tag turns it off. Other menu items return
        // false so they are not consumed here.
        this.binding.toolbar.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.tool_bar_edit) {
                Object tag = binding.toolbar.getTag();
                if (tag == null || (tag instanceof Boolean && !((Boolean) tag))) {
                    binding.toolbar.setTag(Boolean.TRUE);
                    menuItem.setIcon(R.drawable.svg_ic_right);
                    onToolbarEditMenuClick(true);
                } else {
                    binding.toolbar.setTag(Boolean.FALSE);
                    menuItem.setIcon(R.drawable.svg_ic_edit);
                    onToolbarEditMenuClick(false);
                }
                return true;
            }
            return false;
        });
        // The adapter is built only on the first emission, with its data observer registered
        // before it is attached; later emissions just submit new paging data tied to the view
        // lifecycle.
        viewModel.getSource().observe(getViewLifecycleOwner(), data -> {
            if (adapter == null) {
                adapter = createAdapter();
                registerAdapterDataObserver();
                binding.recyclerList.setAdapter(adapter);
                observerPagingAdapterLoadState(adapter);
            }
            adapter.submitData(getViewLifecycleOwner().getLifecycle(), data);
        });

        // Null values are ignored. While restoring, the progress dialog is shown and updated; once
        // finished it is dismissed and the interstitial manager gets a callback that reports
        // success through restoreSuccess.
        viewModel.getRestoreResult().observe(getViewLifecycleOwner(), hMProgress -> {
            if (hMProgress == null) {
                return;
            }
            if (hMProgress.isStateProgressing()) {
                showProgressDialog();
                updateDialogProgress(hMProgress);
            } else if (hMProgress.isStateFinished()) {
                dismissProgressDialog();

                DefaultInterstitialAdManager.getInstance().showInterstitial(getMainActivity(), () -> {
                    restoreSuccess(getResources().getString(R.string.remove_box_success));
                }, "box_move_out");

            }
        });

        // The delete result is an event consumed once, so a value replayed to a new observer is
        // not handled twice; a true result closes the loading dialog opened when the delete was
        // confirmed.
        this.viewModel.getDeleteResult().observe(getViewLifecycleOwner(), flag -> {
            if (flag != null && !flag.isConsumed()) {
                Boolean data = (Boolean) flag.consumeData();
                if (data != null && data) {
                    safeDismissXLLoadingDialog();
                }
            }
        });

        // Copies the select-all flag onto button 1 only while edit mode is on and the bar exists;
        // null counts as not selected.
        this.viewModel.getSelectAllLiveData().observe(getViewLifecycleOwner(), value -> {
            if (this.editMode && this.bottomOptLayer != null) {
                this.bottomOptLayer.setButtonSelected(1,value != null && value);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getSource().removeObservers(getViewLifecycleOwner());
        viewModel.getRestoreResult().removeObservers(getViewLifecycleOwner());
        this.viewModel.getDeleteResult().removeObservers(getViewLifecycleOwner());
        this.viewModel.getSelectAllLiveData().removeObservers(getViewLifecycleOwner());
        unregisterAdapterDataObserver();
        this.adapterDataObserver = null;
        this.adapter = null;
        this.editMode = false;
        this.bottomOptLayer = null;
        binding.unbind();
    }

    public abstract void restoreSuccess(String message);

    /**
     * Shows a focusable popup with remove and delete entries for one entity. Each entry runs its
     * handler only when lifecycleCanUse is true, and dismisses the popup either way.
     */
    public void showMorePop(View view, ViewGroup viewGroup, SafeBoxFileEntity entity) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_pop, viewGroup, false);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        TextView removeBtn = contentView.findViewById(R.id.xl_opt_remove);
        removeBtn.setText(R.string.pop_remove);
        removeBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.txt_primary, null));
        removeBtn.setBackgroundResource(R.drawable.selector_list_item);
        removeBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_ic_emigration, 0, 0, 0);

        removeBtn.setOnClickListener(v -> {
            if (lifecycleCanUse()) {
                onPopUnlockClick(entity);
            }
            popupWindow.dismiss();
        });
        TextView deleteBtn = contentView.findViewById(R.id.xl_opt_delete);
        deleteBtn.setText(R.string.pop_delete);
        deleteBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.txt_primary, null));
        deleteBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_ic_delete, 0, 0, 0);
        deleteBtn.setBackgroundResource(R.drawable.selector_list_item);
        deleteBtn.setOnClickListener(v -> {
            if (lifecycleCanUse()) {
                onPopDeleteClick(entity);
            }
            popupWindow.dismiss();
        });
        // Anchor position in window coordinates: index 0 is x, index 1 is y.
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);

        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnim);
        // In left-to-right layouts, the popup is shifted left of the anchor by the pixel value
        // dip2px returns for 100. For example, anchor x 900 and a result of 300 give offset 600.
        int offsetX = iArr[0] - DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 100.0f);
        // RTL layouts: show at the anchor's left edge without animation
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            popupWindow.setAnimationStyle(-1);
            offsetX = iArr[0];
        }
        // The vertical position is the anchor's top plus half its height; for example, top 400 and
        // height 120 place the popup at 460.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, offsetX, iArr[1] + view.getHeight() / 2);
    }

    /**
     * Returns the items of the paging adapter's current snapshot; every selection method below
     * reads its list from here.
     */
    public List<SafeBoxFileEntity> getAdapterAllData() {
        return adapter.snapshot().getItems();
    }

    /**
     * Builds the bar at most once per edit session, since removeBottomOptLayer clears the field.
     * The select-all button starts from the view model's current flag. The bar is attached only
     * when the binding root is a FrameLayout, pinned to the bottom at the xl_dp_60 height.
     * SafeMusicFragment instances get a secondary-color background.
     */
    private void addBottomOptLayer() {
        if (bottomOptLayer == null) {
            bottomOptLayer = new XLContainsButtonsLayout(requireContext(),
                    new int[]{R.drawable.svg_ic_delete, R.drawable.ic_select_all_bg, R.drawable.svg_ic_emigration});
            bottomOptLayer.setChildrenClickListener(position -> {
                if (lifecycleCanUse()) {
                    if (position == 0) {
                        onDeleteBtnClick();
                    } else if (position == 1) {
                        onSelectAllClick();
                    } else if (position == 2) {
                        onUnlockClick();
                    }
                }
            });
            bottomOptLayer.setButtonSelected(1,viewModel.getSelectAllLiveDataValue());
            if (binding.getRoot() instanceof FrameLayout) {
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getResources().
                        getDimensionPixelOffset(R.dimen.xl_dp_60));
                ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
                if(this instanceof SafeMusicFragment){
                 bottomOptLayer.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.color_secondary, null));
                }
                ((FrameLayout)binding.getRoot()).addView(bottomOptLayer, params);
            }
        }
    }

    /**
     * Detaches the bar from a FrameLayout root and clears the field, so the next edit session
     * builds a new bar.
     */
    private void removeBottomOptLayer() {
        if (bottomOptLayer != null) {
            if (binding.getRoot() instanceof FrameLayout) {
                ((FrameLayout) binding.getRoot()).removeView(bottomOptLayer);
            }
            bottomOptLayer = null;
        }
    }

    public abstract NoHeaderPagingBaseAdapter<SafeBoxFileEntity> createAdapter();

    /**
     * Captures the checked entities at tap time and returns early if none are checked. Confirming
     * closes the dialog, opens a loading dialog that the delete-result observer later closes, logs
     * the event and asks the view model to delete the captured list.
     */
    private void onDeleteBtnClick() {
        List<SafeBoxFileEntity> list = getSelectedData();
        if (list.isEmpty()) {
            return;
        }
        safeShowXLCommonDialog(R.drawable.svg_ic_delete,
                getString(R.string.delete_file_confirm_title),
                getString(R.string.delete_file_confirm_des),
                new XLCommonDialog.ButtonClickListener() {
                    @Override
                    public void onNegativeBtnClick() {
                        safeDismissXLCommonDialog();
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        safeDismissXLCommonDialog();
                        safeShowXLLoadingDialog();
                        AnalyticsUtils.firebaseAnalytics("box_file_delete_click");
                        viewModel.deleteFiles(list);

                    }
                });
    }

    /**
     * Toggles from the view model's flag: if it is true every item is unchecked, otherwise every
     * item is checked. The rebind that follows fires onItemRangeChanged, which recomputes the flag
     * and updates button 1.
     */
    private void onSelectAllClick() {
        List<SafeBoxFileEntity> datas = getAdapterAllData();
        boolean isAllSelected = (this.viewModel.getSelectAllLiveDataValue());
        for (SafeBoxFileEntity entity : datas) {
            entity.setChecked(!isAllSelected);
        }
        notifyAdapterFullScreen();
    }

    /**
     * Does nothing unless lifecycleCanUse is true and at least one item is checked; the checked
     * list goes to the public onUnlockClick for confirmation.
     */
    private void onUnlockClick() {
        if (lifecycleCanUse()) {
            List<SafeBoxFileEntity> list = getSelectedData();
            if (!list.isEmpty()) {
                onUnlockClick(list);
            }
        }
    }

    /**
     * Passes the snapshot and the isChecked predicate to sublistFilterCompat to get the checked
     * entities.
     */
    private List<SafeBoxFileEntity> getSelectedData() {
        return CollectionUtils.<SafeBoxFileEntity>sublistFilterCompat(getAdapterAllData(), SafeBoxFileEntity::isChecked);
    }

    /**
     * Runs the same confirm, loading and delete flow as the bottom bar's delete, for the single
     * entity picked in the popup.
     */
    private void onPopDeleteClick(SafeBoxFileEntity safeBoxFileEntity) {
        safeShowXLCommonDialog(R.drawable.svg_ic_delete,
                getString(R.string.delete_file_confirm_title),
                getString(R.string.delete_file_confirm_des),
                new XLCommonDialog.ButtonClickListener() {
                    @Override
                    public void onNegativeBtnClick() {
                        safeDismissXLCommonDialog();
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        safeDismissXLCommonDialog();
                        safeShowXLLoadingDialog();
                        AnalyticsUtils.firebaseAnalytics("box_file_delete_click");
                        viewModel.deleteFiles(Collections.singletonList(safeBoxFileEntity));
                    }
                });
    }

    /**
     * Confirms restoring one entity, passing "1" to unlockConfirmText as the count. On confirm the
     * progress dialog opens and the view model moves the file back; the restore-result observer
     * then updates and closes that dialog.
     */
    private void onPopUnlockClick(SafeBoxFileEntity safeBoxFileEntity) {
        safeShowXLCommonDialog(R.drawable.svg_ic_emigration,
                unlockConfirmText("1"),
                "",
                new XLCommonDialog.ButtonClickListener() {
                    @Override
                    public void onNegativeBtnClick() {
                        safeDismissXLCommonDialog();
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        safeDismissXLCommonDialog();
                        showProgressDialog();
                        AnalyticsUtils.firebaseAnalytics("restore_box_click");
                        viewModel.moveBoxFileToOriginPath(Collections.singletonList(safeBoxFileEntity));
                    }
                });
    }

    /**
     * Restore entry for any list: an empty list or an unusable lifecycle shows nothing. The title
     * receives the list size as text, so three checked files give "3".
     */
    public void onUnlockClick(List<SafeBoxFileEntity> list) {
        if (!list.isEmpty()) {
            if (lifecycleCanUse()) {
                safeShowXLCommonDialog(R.drawable.svg_ic_emigration,
                        unlockConfirmText(String.valueOf(list.size())),
                        "",
                        new XLCommonDialog.ButtonClickListener() {
                            @Override
                            public void onNegativeBtnClick() {
                                safeDismissXLCommonDialog();
                            }

                            @Override
                            public void onPositiveBtnClick() {
                                safeDismissXLCommonDialog();
                                showProgressDialog();
                                AnalyticsUtils.firebaseAnalytics("restore_box_click");
                                viewModel.moveBoxFileToOriginPath(list);
                            }
                        });
            }
        }
    }

    public abstract CharSequence unlockConfirmText(String num);

    /**
     * Refreshes a single row; does nothing before an adapter exists.
     */
    public void notifyAdapterByPosition(int position) {
        if (this.adapter != null) {
            this.adapter.notifyItemChanged(position);
        }
    }

    /**
     * Rebinds only the rows around the visible window, and only with a LinearLayoutManager and an
     * adapter; other layout managers get no notification.
     */
    private void notifyAdapterFullScreen() {
        RecyclerView.LayoutManager layoutManager = binding.recyclerList.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager && adapter != null) {
            LinearLayoutManager linearlayoutManager = (LinearLayoutManager) layoutManager;
            int first = linearlayoutManager.findFirstVisibleItemPosition();
            int last = linearlayoutManager.findLastVisibleItemPosition();
            // Rebinds from two rows above the first visible row through two rows below the last.
            // Example: first=5, last=10 gives start 3, count 10, so rows 3..12.
            int startPosition = Math.max(0, first - 2);
            int itemCount = (last + 2 - startPosition) + 1;
            adapter.notifyItemRangeChanged(startPosition, itemCount);
        }
    }

    /**
     * An empty snapshot counts as not all selected, so the select-all button stays off for an
     * empty list; otherwise the loop stops at the first unchecked item.
     */
    private boolean isAllSelected() {
        List<SafeBoxFileEntity> datas = getAdapterAllData();
        if (datas.isEmpty()) {
            return false;
        }
        boolean isAllSelected = true;
        for (SafeBoxFileEntity entity : datas) {
            if (!entity.isChecked()) {
                isAllSelected = false;
                break;
            }
        }
        if (AppLog.debugEnabled) {
            AppLog.debug("select_file", "all file is selected: " + isAllSelected);
        }
        return isAllSelected;
    }

    /**
     * Creates one observer on first use. It recomputes the select-all flag after range changes and
     * inserts, so both selection rebinds and newly loaded pages refresh it.
     */
    private RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        if (this.adapterDataObserver == null) {
            this.adapterDataObserver = new RecyclerView.AdapterDataObserver() {


                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    if (AppLog.debugEnabled) {
                        AppLog.debug("select_file", "onItemRangeChanged");
                    }
                    if (viewModel != null) {
                        viewModel.setSelectAllLiveDataValue(isAllSelected());
                    }
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    if (AppLog.debugEnabled) {
                        AppLog.debug("select_file", "onItemRangeInserted");
                    }
                    if (viewModel != null) {
                        viewModel.setSelectAllLiveDataValue(isAllSelected());
                    }

                }
            };
        }
        return this.adapterDataObserver;
    }

    /**
     * Registers the cached observer only when an adapter exists; any throwable from registration
     * is discarded.
     */
    private void registerAdapterDataObserver() {
        if (this.adapter != null) {
            try {
                this.adapter.registerAdapterDataObserver(getAdapterDataObserver());
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Unregisters only when both the adapter and the observer exist; any throwable is discarded.
     */
    public void unregisterAdapterDataObserver() {
        if (this.adapter != null && this.adapterDataObserver != null) {
            try {
                this.adapter.unregisterAdapterDataObserver(this.adapterDataObserver);
            } catch (Throwable th) {
            }
        }
    }
}
