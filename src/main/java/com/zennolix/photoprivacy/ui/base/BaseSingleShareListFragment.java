/*
 * Shows the user's stored files as a paged list or grid with a select-all checkbox and a share
 * button that hands the selected files' paths to a share dialog. The view model is fetched in
 * onViewCreated, which also installs the layout manager, while subscribe later observes the view
 * model's paging source. On the first emission, subscribe creates the adapter and then follows its
 * load states. Refresh and append states drive a swap between a progress bar, an empty-state text
 * view and the list controls. A data observer on the adapter keeps the select-all state in step as
 * rows are inserted or changed, and onDestroyView tears all of this down so the next view rebuilds
 * it from scratch.
 */
package com.zennolix.photoprivacy.ui.base;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.LoadStates;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.XLockApp;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.databinding.ShareFragmentListBinding;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.recycleview.GridSpanSizeLookup;
import com.zennolix.photoprivacy.recycleview.TopSmoothScroller;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderPagingBaseAdapter;
import com.zennolix.photoprivacy.recycleview.lymanager.GridLayoutManagerAdapter;
import com.zennolix.photoprivacy.recycleview.lymanager.LinearLayoutManagerAdapter;
import com.zennolix.photoprivacy.recycleview.sticky.StickyGridLayoutManager;
import com.zennolix.photoprivacy.recycleview.sticky.StickyLinearLayoutManager;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.ShareResLinearListViewModel;
import com.zennolix.photoprivacy.ui.share.ShareDialogObserver;
import com.zennolix.photoprivacy.util.ToastUtils;

import java.util.List;

public abstract class BaseSingleShareListFragment extends BaseShareFragment {
    public final String TAG = "BaseSingleShareListFragment";
    public ShareFragmentListBinding binding;
    public GridLayoutManager gridLayoutManager;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Created lazily on the first paging emission and nulled in onDestroyView, so each new view
     * gets its own adapter.
     */
    public NoHeaderPagingBaseAdapter<SafeBoxFileEntity> adapter;
    public ShareResLinearListViewModel viewModel;
    public ShareDialogObserver shareDialogObserver;
    /**
     * Created once per fragment by getAdapterAllDataObserver's lazy getter and reused across
     * adapters; it is registered on each new adapter and unregistered in onDestroyView.
     */
    public RecyclerView.AdapterDataObserver adapterDataObserver;
    /**
     * Kept so its observers can be removed in onDestroyView; it is null until the adapter exists.
     */
    public LiveData<CombinedLoadStates> loadStatesLiveData;

    public static GridLayoutManager peekGridLayoutManager(BaseSingleShareListFragment fragment) {
        return fragment.gridLayoutManager;
    }

    /**
     * Builds the non-sticky grid manager used when isNeedSticky is false; getGridLayoutManager
     * stores the result in the gridLayoutManager field.
     */
    private GridLayoutManager createGridLayoutManager() {
        return new GridLayoutManagerAdapter(getActivity(), getGridLayoutManagerSpanCount()) {
            @Override
            public void scrollToPosition(int position) {
                // An offset of 0 makes a plain jump put the target row's top at the top edge,
                // instead of only scrolling it into view.
                super.scrollToPositionWithOffset(position, 0);
            }

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
                // Out-of-range targets are ignored, including a negative position or any position
                // when the list is empty.
                if (position < 0 || getItemCount() <= position) {
                    return;
                }
                // The smooth scroll is posted to the RecyclerView's handler, so it starts on a
                // later pass of the message loop rather than inside the caller.
                recyclerView.getHandler().post(() -> {
                    LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            // Delegates to the grid manager held in the fragment field, which
                            // getGridLayoutManager set to this very instance.
                            return peekGridLayoutManager(BaseSingleShareListFragment.this).computeScrollVectorForPosition(targetPosition);
                        }

                        @Override
                        public int calculateDyToMakeVisible(View view, int snapPreference) {
                            RecyclerView.LayoutManager layoutManager = getLayoutManager();
                            if (layoutManager == null || !layoutManager.canScrollVertically()) {
                                return 0;
                            }
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                            int top = layoutManager.getDecoratedTop(view) - params.topMargin;
                            int bottom = layoutManager.getDecoratedBottom(view) + params.bottomMargin;
                            int start = layoutManager.getPaddingTop();
                            int end = layoutManager.getHeight() - layoutManager.getPaddingBottom();
                            // Only position 0 snaps to the padded top; every other row snaps to 0,
                            // ignoring top padding. With SNAP_TO_START the distance is snap minus
                            // top: a row at position 5 whose top is 300 gives -300, and row 0 with
                            // top 16 and padding 16 gives 0.
                            int snap = getPosition(view) == 0 ? start : 0;
                            int dy = calculateDtToFit(top, bottom, snap, end, snapPreference);
                            // A zero distance is replaced by 1, so a target that already sits in
                            // place still yields a nonzero scroll. Only a missing or non-vertical
                            // layout manager returns 0 above.
                            return dy == 0 ? 1 : dy;
                        }

                        @Override
                        public int getVerticalSnapPreference() {
                            return SNAP_TO_START;
                        }
                    };
                    linearSmoothScroller.setTargetPosition(position);
                    startSmoothScroll(linearSmoothScroller);
                });
            }
        };
    }

    @SuppressLint("ResourceType")
    private ProgressBar findLoadingView() {
        // With no content view there is nothing to search or attach to, so callers treat null as
        // "no spinner shown".
        if (getContentView() == null) {
            return null;
        }
        return getContentView().findViewById(1234);
    }

    /**
     * 添加加载进度条
     */
    @SuppressLint("ResourceType")
    private void addLoadingView() {
        // At most one spinner is added; repeated waitingStart calls find the existing one by its
        // id and stop here.
        if (findLoadingView() != null) {
            return;
        }
        ProgressBar progressBar = new ProgressBar(getContext());
        int size = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 40f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setId(1234);
        // The spinner is attached only when the content view is a FrameLayout. Otherwise it is
        // never added, and findLoadingView keeps returning null.
        if (getContentView() instanceof FrameLayout) {
            ((FrameLayout) getContentView()).addView(progressBar, layoutParams);
        }
    }

    public abstract NoHeaderPagingBaseAdapter<SafeBoxFileEntity> createAdapter();

    /**
     * Returns only the items the paging adapter has loaded so far, taken from its current
     * snapshot. Select-all, counting and sharing all work on this list, so rows not yet paged in
     * are never selected.
     */
    public List<SafeBoxFileEntity> getAdapterAllData() {
        return this.adapter.snapshot().getItems();
    }

    public abstract CharSequence getContentNullString();

    public abstract int getContentNullDrawableId();

    public abstract int getGridLayoutManagerSpanCount();

    public abstract boolean isGridModel();

    public abstract RecyclerView.ItemDecoration getGridItemDecoration();

    public RecyclerView.ItemDecoration getListItemItemDecoration() {
        return null;
    }

    /**
     * Defaults to the fragment's root view; the loading and empty views are looked up in and
     * attached to whatever this returns.
     */
    public View getContentView() {
        return getView();
    }

    /**
     * Lazily creates and caches the grid manager: a sticky grid whose smooth scroll uses
     * TopSmoothScroller when isNeedSticky is true, otherwise the custom manager from
     * createGridLayoutManager.
     */
    public GridLayoutManager getGridLayoutManager() {
        if (gridLayoutManager == null) {
            if (isNeedSticky()) {
                gridLayoutManager = new StickyGridLayoutManager(getContext(), getGridLayoutManagerSpanCount()) {
                    @Override
                    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                        RecyclerView.SmoothScroller mSmoothScroller = new TopSmoothScroller(recyclerView.getContext());
                        mSmoothScroller.setTargetPosition(position);
                        startSmoothScroll(mSmoothScroller);
                    }
                };
            } else {
                gridLayoutManager = createGridLayoutManager();
            }
        }
        return gridLayoutManager;
    }

    public boolean isNeedSticky() {
        return false;
    }

    /**
     * Lazily creates and caches the linear manager. isNeedSticky picks the sticky variant, and
     * both variants are cached until onDestroyView clears the field.
     */
    public LinearLayoutManager getLinearLayoutManager() {
        if (linearLayoutManager == null) {
            if (isNeedSticky()) {
                linearLayoutManager = new StickyLinearLayoutManager(getContext()) {
                    @Override
                    public boolean isAutoMeasureEnabled() {
                        return true;
                    }

                    @Override
                    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                    }
                };
            } else {
                linearLayoutManager = new LinearLayoutManagerAdapter(getActivity()) {
                    @Override
                    public void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
                        // The same extra space is laid out before and after the viewport. With the
                        // default linearLayoutSpace of 0, only the manager's own amount is used.
                        extraLayoutSpace[0] = extraLayoutSpace[1] = linearLayoutSpace();
                    }
                };
            }
        }
        return linearLayoutManager;
    }

    /**
     * Subclasses can return a pixel amount here to have the non-sticky linear list lay out rows
     * beyond the visible area.
     */
    public int linearLayoutSpace() {
        return 0;
    }

    @SuppressLint("ResourceType")
    private AppCompatTextView findEmptyView() {
        if (getContentView() == null) {
            return null;
        }
        return getContentView().findViewById(1120);
    }

    /**
     * Creates the empty-state text view only once and reuses it by id. The text and top drawable
     * are refreshed on every call, so they follow the current getContentNullString and
     * getContentNullDrawableId. If the content view is not a FrameLayout, the view is never
     * attached, so the next call builds a fresh one.
     */
    @SuppressLint("ResourceType")
    public void addEmptyView() {
        AppCompatTextView emptyView = findEmptyView();
        if (emptyView == null) {
            emptyView = new AppCompatTextView(requireContext());
            emptyView.setCompoundDrawablePadding(DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 24f));
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.txt_primary, null));
            emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            emptyView.setLineSpacing(15f, 1);
            emptyView.setId(1120);
            if (getContentView() instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.topMargin = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 120f);
                ((FrameLayout) getContentView()).addView(emptyView, layoutParams);
            }
        }
        emptyView.setText(getContentNullString());
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, getContentNullDrawableId(), 0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share dialog observer is built once per fragment, not per view, and the share button
        // later passes it the selected paths.
        shareDialogObserver = new ShareDialogObserver(this, this, getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.share_fragment_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers are detached before the adapter is nulled, and unregisterAdapterDataObserver
        // must run while adapter is still set because it checks for null.
        viewModel.getSource().removeObservers(getViewLifecycleOwner());
        viewModel.getSelectAllLiveData().removeObservers(getViewLifecycleOwner());
        if (loadStatesLiveData != null) {
            loadStatesLiveData.removeObservers(getViewLifecycleOwner());
            loadStatesLiveData = null;
        }
        unregisterAdapterDataObserver();
        adapter = null;
        // Clearing both managers makes the next view's installRecycler build fresh ones instead of
        // reusing managers bound to the old RecyclerView.
        gridLayoutManager = null;
        linearLayoutManager = null;
        binding.recyclerList.setAdapter(null);
        binding.recyclerList.clearOnScrollListeners();
        binding.unbind();
        removeEmptyView();
    }

    @Override
    public void onResumeFirstTimeThisLifecycle() {
        super.onResumeFirstTimeThisLifecycle();
        // subscribe reads viewModel and binding, which are set in onCreateView and onViewCreated.
        subscribe(viewModel);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment, so a recreated view gets the same instance
        // and its paging source.
        viewModel = new ViewModelProvider(this).get(ShareResLinearListViewModel.class);
        installRecycler(binding.recyclerList, isGridModel());
    }

    /**
     * Picks the grid or linear manager and adds that mode's item decoration when the subclass
     * supplies one; a null decoration is skipped.
     */
    public void installRecycler(RecyclerView recyclerView, boolean gridModel) {
        if (gridModel) {
            recyclerView.setLayoutManager(getGridLayoutManager());
            RecyclerView.ItemDecoration itemDecoration = getGridItemDecoration();
            if (itemDecoration != null) {
                recyclerView.addItemDecoration(itemDecoration);
            }
        } else {
            recyclerView.setLayoutManager(getLinearLayoutManager());
            RecyclerView.ItemDecoration itemDecoration = getListItemItemDecoration();
            if (itemDecoration != null) {
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
        recyclerView.setHasFixedSize(true);
        // With no item animator, the notifyItemRangeChanged calls made after selection changes
        // redraw rows without change animations.
        recyclerView.setItemAnimator(null);
    }

    private void subscribe(ShareResLinearListViewModel model) {
        model.getSource()
                .observe(getViewLifecycleOwner(), (pagingData) -> {
                    // The first PagingData emission builds the adapter, the data observer, the
                    // grid span lookup and the load-state stream in that order. Later emissions
                    // skip straight to submitData.
                    if (adapter == null) {
                        adapter = createAdapter();
                        registerAdapterDataObserver();
                        if (isGridModel()) {
                            // The span lookup is given the adapter, so it can only be installed
                            // here, after the adapter exists.
                            getGridLayoutManager().setSpanSizeLookup(new GridSpanSizeLookup(getGridLayoutManager().getSpanCount(), adapter));
                        }
                        binding.recyclerList.setAdapter(adapter);
                        loadStatesLiveData = FlowLiveDataConversions.asLiveData(adapter.getLoadStateFlow());
                        loadStatesLiveData.observe(getViewLifecycleOwner(), it -> {
                            LoadStates source2 = it.getSource();
                            if (AppLog.DEBUG)AppLog.d(TAG, "combinedLoadStates source:" + source2);
                            LoadState refresh = source2.getRefresh();
                            LoadState append = source2.getAppend();
                            handleLoadState(adapter, refresh, append);
                        });
                    }
                    // Each emission is handed to the adapter along with the view lifecycle, so
                    // loading follows that lifecycle.
                    adapter.submitData(getViewLifecycleOwner().getLifecycle(), pagingData);
                });
        model.getSelectAllLiveData().observe(getViewLifecycleOwner(), (b) -> {
            // A null select-all value is treated as false, leaving the header checkbox unselected.
            binding.titleCheck.setSelected(b != null && b);
        });
    }

    private RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        if (adapterDataObserver == null) {
            adapterDataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    if (AppLog.DEBUG)AppLog.d("select_file", "onItemRangeChanged");
                    if (viewModel != null) {
                        // Any insertion or change of rows recomputes the select-all state from all
                        // loaded items, so the header checkbox follows the selection in the rows.
                        viewModel.setSelectAllLiveDataValue(getAdapterAllData());
                    }
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    if (AppLog.DEBUG)AppLog.d("select_file", "onItemRangeInserted");
                    if (viewModel != null) {
                        viewModel.setSelectAllLiveDataValue(getAdapterAllData());
                    }
                }
            };
        }
        return adapterDataObserver;
    }

    private void registerAdapterDataObserver() {
        if (adapter != null) {
            // Failures while registering are swallowed, so the list still works without select-all
            // syncing.
            try {
                adapter.registerAdapterDataObserver(getAdapterDataObserver());
            } catch (Throwable e) {
            }
        }
    }

    public void unregisterAdapterDataObserver() {
        if (adapter != null && adapterDataObserver != null) {
            try {
                adapter.unregisterAdapterDataObserver(adapterDataObserver);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Only the source states are used. A Loading refresh shows the spinner, and an Error refresh
     * shows the empty state. A NotLoading refresh switches between the list and the empty state,
     * but only once append is also NotLoading. For example, refresh NotLoading with append Loading
     * leaves the current view in place and updates just the share count.
     */
    private void handleLoadState(NoHeaderPagingBaseAdapter<SafeBoxFileEntity> adapter, LoadState refresh, LoadState append) {
        if (AppLog.DEBUG)AppLog.d(TAG, "combinedLoadStates source:" + refresh);
        if (refresh instanceof LoadState.Loading) {
            waitingStart();
        } else if (refresh instanceof LoadState.Error) {
            showContentNull();
        } else if (refresh instanceof LoadState.NotLoading) {
            if (append instanceof LoadState.NotLoading) {
                if (adapter.getItemCount() > 0) {
                    showContentView();
                } else {
                    showContentNull();
                }
            }
            // The share count is refreshed on every finished refresh, whether or not the visible
            // layout changed.
            updateShareLayout(viewModel.getSelectedCount(getAdapterAllData()));
        }
    }

    public void removeLoadingView() {
        ProgressBar loadingView = findLoadingView();
        if (loadingView != null) {
            if (getContentView() instanceof FrameLayout) {
                ((FrameLayout) getContentView()).removeView(loadingView);
            }
        }
    }

    /**
     * 展示"空态View"
     */
    public void showContentNull() {
        // The spinner goes first, then the empty view is added, and the list, share button and
        // header are hidden.
        removeLoadingView();
        addEmptyView();
        binding.recyclerList.setVisibility(View.GONE);
        binding.shareButton.setVisibility(View.GONE);
        binding.titleLayout.setVisibility(View.GONE);
    }

    public void showContentView() {
        removeLoadingView();
        removeEmptyView();
        binding.recyclerList.setVisibility(View.VISIBLE);
        binding.shareButton.setVisibility(View.VISIBLE);
        binding.shareButton.setBackgroundResource(DrawableRes2.share_more_btn);
        binding.titleLayout.setVisibility(View.VISIBLE);
        binding.titleLayout.setBackgroundResource(ColorRes2.divider_line_bg);
        binding.titleCheck.setButtonDrawable(DrawableRes2.cb_select);
        // Listeners are reassigned on each showContentView call, replacing the earlier ones. The
        // click inverts the checkbox's current selected state for all loaded items, then updates
        // the count and redraws the visible rows.
        binding.titleCheck.setOnClickListener((v) -> {
            viewModel.onAllChecked(!binding.titleCheck.isSelected(), getAdapterAllData());
            updateShareLayout(viewModel.getSelectedCount(getAdapterAllData()));
            notifyAdapterFullScreen();
        });
        binding.shareButton.setOnClickListener(v -> {
            // The selected items are taken from the loaded list, and their count is checked
            // against the limit: more than 20 shows a toast and shares nothing.
            List<SafeBoxFileEntity> items = viewModel.getSelectedItems(getAdapterAllData());
            int count = viewModel.getSelectedCount(items);
            if (count > 20) {
                ToastUtils.show(getContext(), StringResIds.share_limit, 0);
                return;
            }
            ((XLockApp) requireActivity().getApplication()).setCanShowAdFalseWhenInnerJump();
            List<String> list = viewModel.getSelectedPaths(items);
            // The paths are passed to the dialog before the selection is cleared, so clearing
            // cannot empty the list being shared. The button then resets to a count of 0.
            shareDialogObserver.load(list);
            viewModel.cancelAllChecked(items);
            notifyAdapterFullScreen();
            updateShareLayout(0);
        });
    }

    /**
     * Mirrors showContentNull with the spinner in place of the empty view.
     */
    public void waitingStart() {
        addLoadingView();
        removeEmptyView();
        binding.recyclerList.setVisibility(View.GONE);
        binding.shareButton.setVisibility(View.GONE);
        binding.titleLayout.setVisibility(View.GONE);
    }

    public void removeEmptyView() {
        AppCompatTextView emptyView = findEmptyView();
        if (emptyView != null) {
            if (getContentView() instanceof FrameLayout) {
                ((FrameLayout) getContentView()).removeView(emptyView);
            }
        }
    }

    public void updateShareLayout(int current) {
        // Builds a label like "Share (3)" from the share string resource and the count.
        binding.shareButton.setText(String.format("%s %s", getString(StringResIds.share), String.format("(%s)", current)));
        // A count of 0 or less shows the grey icon and disables the button; any positive count
        // enables it.
        int iconRes = current > 0 ? DrawableRes2.ic_xl_share : DrawableRes2.ic_xl_share_grey;
        binding.shareButton.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        binding.shareButton.setEnabled(current > 0);
    }

    /**
     * Redraws only the rows near the viewport after a bulk selection change. It works for both
     * modes because GridLayoutManager is a LinearLayoutManager.
     */
    private void notifyAdapterFullScreen() {
        RecyclerView.LayoutManager layoutManager = binding.recyclerList.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            // Refreshes from two positions before the first visible row up to two after the last
            // visible one. For first=5 and last=10 this gives start 3 and count 10, so positions 3
            // through 12. For first=0 the start is clamped to 0.
            int positionStart = Math.max(0, firstVisibleItem - 2);
            // The end is inclusive, which is why 1 is added: lastVisibleItem + 2 is the final
            // refreshed position.
            int itemCount = lastVisibleItem + 2 - positionStart + 1;
            adapter.notifyItemRangeChanged(positionStart, itemCount);
        }
    }
}
