/*
 * Base for fragments that show one RecyclerView from the fragment_single_list layout and switch
 * between the list, a loading spinner and an empty-state message. onViewCreated finds the list and
 * installs a grid or linear layout manager. isGridModel picks which one, and isNeedSticky picks
 * the sticky variant; both managers are cached in fields until onDestroyView. Data reaches the
 * screen in one of two ways: observerPagingAdapterLoadState maps Paging refresh and append states
 * onto those views, and waitingEnd hands a list to the subclass's setOrUpdateAdapter. The spinner
 * and the empty view are built in code, found again by fixed ids, and added only when the content
 * view is a FrameLayout.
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
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.LoadStates;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.recycleview.lymanager.GridLayoutManagerAdapter;
import com.zennolix.photoprivacy.recycleview.lymanager.LinearLayoutManagerAdapter;
import com.zennolix.photoprivacy.recycleview.sticky.StickyGridLayoutManager;
import com.zennolix.photoprivacy.recycleview.sticky.StickyLinearLayoutManager;

import java.util.List;

public abstract class BaseSingleListFragment<Data> extends BaseFragment{

    /**
     * Set in onViewCreated and nulled in onDestroyView. The show and waiting methods dereference
     * it, so they may run only while the view exists.
     */
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Kept so onDestroyView can remove its observers; null until observerPagingAdapterLoadState
     * runs.
     */
    public LiveData<CombinedLoadStates> loadStateLiveData;

    /**
     * A second call finds the existing spinner and adds nothing. The 40dp size is converted to
     * pixels for the current density.
     */
    @SuppressLint("ResourceType")
    private void addLoadingView() {
        if (findLoadingView() == null) {
            View loadingView = new ProgressBar(getContext());
            int loadingSize = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(),40);
            FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(loadingSize, loadingSize);
            loadingParams.gravity = Gravity.CENTER;
            // Fixed view id used to find the loading view again
            loadingView.setId(1234);
            if (getContentView() instanceof FrameLayout) {
                ((FrameLayout) getContentView()).addView(loadingView, loadingParams);
            }
        }
    }
    public abstract boolean isGridModel();

    public abstract int getGridLayoutManagerSpanCount();

    public abstract RecyclerView.ItemDecoration getGridItemDecoration();

    @SuppressLint("ResourceType")
    private AppCompatTextView findEmptyView() {
        return getContentView() != null ? getContentView().findViewById(1120) : null;
    }

    @SuppressLint("ResourceType")
    private ProgressBar findLoadingView() {
        return getContentView() != null ? getContentView().findViewById(1234) : null;
    }

    /**
     * Subclasses return true to get the sticky grid and linear layout managers instead of the
     * defaults.
     */
    public boolean isNeedSticky(){ return false;}

    /**
     * Used only when isNeedSticky is false. The anonymous subclass turns off predictive item
     * animations and replaces both scroll methods.
     */
    private GridLayoutManager createGridLayoutManager() {
        return new GridLayoutManagerAdapter(getActivity(), getGridLayoutManagerSpanCount()) {

            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }

            @Override
            public void scrollToPosition(int position) {
                // Offset 0 puts the target item flush with the top edge, not merely somewhere on
                // screen.
                scrollToPositionWithOffset(position, 0);
            }

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
                // Positions outside the current item count are ignored. The scroll is posted to
                // the view's handler, so it starts on a later message-loop turn rather than inside
                // this call.
                if(position >= 0 && getItemCount() > position){
                    recyclerView.getHandler().post(() -> {
                        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                            @Override
                            public int getVerticalSnapPreference() {
                                return SNAP_TO_START;
                            }

                            // With SNAP_TO_START, calculateDtToFit returns start minus top. A
                            // non-first item whose top is 300px gives -300. Item 0 uses the top
                            // padding as its start, so it lands below the padding. When the item
                            // is already aligned the result would be 0; it is returned as 1 so the
                            // distance is never zero.
                            @Override
                            public int calculateDyToMakeVisible(View view, int snapPref) {
                                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                                if (layoutManager == null || !layoutManager.canScrollVertically()) {
                                    return 0;
                                }
                                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                                final int top = layoutManager.getDecoratedTop(view) - params.topMargin;
                                final int bottom = layoutManager.getDecoratedBottom(view) + params.bottomMargin;
                                final int start = getPosition(view) == 0 ? layoutManager.getPaddingTop() : 0;
                                final int end = layoutManager.getHeight() - layoutManager.getPaddingBottom();
                                final int dy = calculateDtToFit(top, bottom, start, end, snapPref);
                                return dy == 0 ? 1 : dy;
                            }

                            @Override
                            public PointF computeScrollVectorForPosition(int targetPosition) {
                                // Delegates to the gridLayoutManager field, which holds this
                                // manager once getGridLayoutManager has created it.
                                return gridLayoutManager.computeScrollVectorForPosition(targetPosition);
                            }
                        };
                        linearSmoothScroller.setTargetPosition(position);
                        startSmoothScroll(linearSmoothScroller);
                    });
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter and scroll listeners and nulls the cached managers, so the next
        // view gets fresh ones from the getters. It then removes the empty view from the old root.
        super.onDestroyView();
        gridLayoutManager = null;
        linearLayoutManager = null;
        recyclerView.setAdapter(null);
        recyclerView.clearOnScrollListeners();
        recyclerView = null;
        removeEmptyView();

        // Removes the observers and clears the field, so a later observerPagingAdapterLoadState
        // call starts from a new LiveData.
        if (loadStateLiveData != null) {
            loadStateLiveData.removeObservers(getViewLifecycleOwner());
            loadStateLiveData = null;
        }
    }

    /**
     * Call after onViewCreated, because the observer is bound to the view lifecycle owner and
     * stops with the view. Each change reads the source load states, not the mediator ones, and
     * passes their refresh and append parts to handleLoadState.
     */
    public void observerPagingAdapterLoadState(PagingDataAdapter<?,?> pagingDataAdapter){
        loadStateLiveData = FlowLiveDataConversions.asLiveData(pagingDataAdapter.getLoadStateFlow());
        loadStateLiveData.observe(getViewLifecycleOwner(), new Observer<CombinedLoadStates>() {
            @Override
            public void onChanged(CombinedLoadStates combinedLoadStates) {
                final LoadStates source = combinedLoadStates.getSource();
                if (AppLog.debugEnabled){
                    AppLog.debug("paging_adapter_load_state", "combinedLoadStates source:" + source);
                }
                handleLoadState(pagingDataAdapter, source.getRefresh(),source.getAppend());
            }
        });
    }

    /**
     * A Loading refresh freezes layout and shows the spinner only while the adapter is empty, so a
     * reload over existing items keeps them on screen. A NotLoading refresh unfreezes layout, but
     * picks the empty view or the list only when append is NotLoading too. For example, refresh
     * NotLoading with append Loading leaves the spinner in place. A refresh Error always shows the
     * empty view.
     */
    private void handleLoadState(PagingDataAdapter<?, ?> adapter, LoadState refreshState, LoadState appendState) {
        if (refreshState instanceof LoadState.Loading) {
            recyclerView.suppressLayout(true);
            if (adapter.getItemCount() == 0) {
                waitingStart();
            }
        } else if (refreshState instanceof LoadState.NotLoading) {
            recyclerView.suppressLayout(false);
            if (appendState instanceof LoadState.NotLoading) {
                final boolean isEmpty = adapter.getItemCount() <= 0;
                removeLoadingView();
                if (isEmpty) {
                    showContentNull();
                } else {
                    showContentView();
                }
            }
        } else if (refreshState instanceof LoadState.Error) {
            recyclerView.suppressLayout(false);
            showContentNull();
        }
    }

    /**
     * Defaults to the fragment root, and subclasses may return another view. The spinner and the
     * empty view appear only when this view is a FrameLayout.
     */
    public View getContentView(){
        return getView();
    }

    /**
     * Created on first use and reused until onDestroyView clears the field.
     */
    public GridLayoutManager getGridLayoutManager(){
        if (gridLayoutManager == null) {
            if (isNeedSticky()){
                gridLayoutManager = new StickyGridLayoutManager(getContext(),getGridLayoutManagerSpanCount());
            } else {
                gridLayoutManager = createGridLayoutManager();
            }
        }
        return gridLayoutManager;
    }

    public LinearLayoutManager getLinearLayoutManager(){
        if (linearLayoutManager == null) {
            if (isNeedSticky()){
                // The sticky linear manager ignores smooth-scroll requests; its
                // isAutoMeasureEnabled override only returns the default.
                linearLayoutManager = new StickyLinearLayoutManager(getContext()) {
                    @Override
                    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                        // Smooth scrolling is disabled for sticky lists
                    }

                    @Override
                    public boolean isAutoMeasureEnabled() {
                        return super.isAutoMeasureEnabled();
                    }
                };
            } else {
                linearLayoutManager = new LinearLayoutManagerAdapter(getActivity()) {
                    @Override
                    public void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
                        // Both ends get the same extra layout space, in pixels, from
                        // linearLayoutSpace. It is 0 by default; a larger value lays out rows
                        // beyond the visible area.
                        int space = linearLayoutSpace();
                        extraLayoutSpace[1] = extraLayoutSpace[0] = space;
                    }
                };
            }
        }
        return linearLayoutManager;
    }

    public RecyclerView.ItemDecoration getListItemItemDecoration(){
        return null;
    }

    /**
     * A decoration is added only when the matching getter returns non-null, and the list getter
     * returns null by default. Fixed size is declared and the item animator removed, so adapter
     * changes apply without animation.
     */
    public void installRecycler(RecyclerView recyclerView, boolean isGrid) {
        if (isGrid) {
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
        recyclerView.setItemAnimator(null);
    }

    public int linearLayoutSpace(){
        return 0 ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_single_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(IdRes2.recycler_list);
        installRecycler(recyclerView, isGridModel());
    }

    public abstract int getContentNullDrawableId();

    public abstract CharSequence getContentNullString();

    /**
     * Empty state: removes the spinner, shows the message and hides the list with GONE.
     */
    public void showContentNull() {
        removeLoadingView();
        addEmptyView();
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Empty by default; waitingEnd calls it with non-empty data after making the list visible.
     */
    public void setOrUpdateAdapter(RecyclerView recyclerView, List<Data> data, int sortType, String pkg) {
    }

    public void showContentView() {
        removeLoadingView();
        removeEmptyView();
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void waitingEnd(List<Data> data, boolean isAllRefresh){
        waitingEnd(data, isAllRefresh, "");
    }

    /**
     * Loading state: adds the spinner, removes any empty message and hides the list.
     */
    public void waitingStart() {
        addLoadingView();
        removeEmptyView();
        recyclerView.setVisibility(View.GONE);
    }

    public void waitingEnd(List<Data> data, boolean isAllRefresh, String pkg){
        waitingEnd(data, isAllRefresh, 0, pkg);
    }

    public void waitingEnd(List<Data> data, boolean isAllRefresh, int sortType) {
        waitingEnd(data, isAllRefresh, sortType, "");
    }

    /**
     * Null and empty lists both lead to the empty state. The shorter overloads reach this method
     * with sort type 0 when none is given.
     */
    public void waitingEnd(List<Data> data, boolean isAllRefresh, int sortType, String pkg) {
        if (data == null || data.isEmpty()) {
            showContentNull();
        } else {
            showContentView();
            setOrUpdateAdapter(recyclerView, data, sortType, pkg);
        }
    }

    /**
     * The view is created once, but its text and top drawable are refreshed on every call. It sits
     * centred horizontally, 120dp below the top of the content view.
     */
    @SuppressLint("ResourceType")
    public void addEmptyView() {
        AppCompatTextView emptyView = findEmptyView();
        if (emptyView == null) {
            emptyView = new AppCompatTextView(requireContext());
            emptyView.setCompoundDrawablePadding(DisplayUtils.dip2px(AppContextHolder.getGlobalContext(),24));
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.txt_primary, null));
            emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            emptyView.setLineSpacing(15, 1f);
            // Fixed view id used to find the empty view again
            emptyView.setId(1120);
            if (getContentView() instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.topMargin = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(),120);
                ((FrameLayout) getContentView()).addView(emptyView, layoutParams);
            }
        }
        emptyView.setText(getContentNullString());
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, getContentNullDrawableId(), 0, 0);
    }

    /**
     * Does nothing when no spinner exists or the content view is not a FrameLayout.
     */
    public void removeLoadingView() {
        ProgressBar loadingView = findLoadingView();
        if (loadingView != null && getContentView() instanceof FrameLayout) {
            ((FrameLayout) getContentView()).removeView(loadingView);
        }
    }

    /**
     * Does nothing when no empty view exists or the content view is not a FrameLayout.
     */
    public void removeEmptyView() {
        AppCompatTextView emptyView = findEmptyView();
        if (emptyView != null && getContentView() instanceof FrameLayout) {
            ((FrameLayout) getContentView()).removeView(emptyView);
        }
    }


}
