/*
 * Base dialog fragment that holds one RecyclerView and switches it between loading, empty and
 * content states. When the view is created, it takes recycler_list from the layout, or
 * myRecyclerView() if the layout has none, and installRecycler attaches a grid or linear layout
 * manager chosen by isGridModel. Each manager is created lazily, cached in a field, and given an
 * optional item decoration. Callers run waitingStart before loading and then a waitingEnd overload
 * with the result. Non-empty data shows the list and goes to setOrUpdateAdapter, while null or
 * empty data shows an empty view built from getContentNullString and getContentNullDrawableId. The
 * loading and empty views are added only when the root view is a FrameLayout, and they are found
 * again by fixed view ids.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.recycleview.TopSmoothScroller;
import com.zennolix.photoprivacy.recycleview.lymanager.GridLayoutManagerAdapter;
import com.zennolix.photoprivacy.recycleview.lymanager.LinearLayoutManagerAdapter;
import com.zennolix.photoprivacy.recycleview.sticky.StickyGridLayoutManager;
import com.zennolix.photoprivacy.recycleview.sticky.StickyLinearLayoutManager;

import java.util.List;

public abstract class BaseSingleListDialogFragment<Data> extends BaseDialogFragment {

    public GridLayoutManager getGridLayoutManager() {
        // The manager is cached until onDestroyView clears it, so a recreated view gets a new
        // manager instead of the one tied to the old RecyclerView.
        if (gridLayoutManager == null) {
            if (isNeedSticky()) {
                gridLayoutManager = new StickyGridLayoutManager(getContext(), getGridLayoutManagerSpanCount()) {
                    @Override
                    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                        // In sticky mode, smooth scrolls go through TopSmoothScroller instead of
                        // the default scroller.
                        RecyclerView.SmoothScroller linearSmoothScroller = new TopSmoothScroller(recyclerView.getContext());
                        linearSmoothScroller.setTargetPosition(position);
                        startSmoothScroll(linearSmoothScroller);
                    }
                };
            } else {
                gridLayoutManager = createGridLayoutManager();
            }
        }
        return gridLayoutManager;
    }

    private GridLayoutManager createGridLayoutManager() {
        return new GridLayoutManagerAdapter(getActivity(), getGridLayoutManagerSpanCount()) {
            @Override
            public void scrollToPosition(int position) {
                // Scrolling to offset 0 places the target at the top edge instead of doing the
                // smallest scroll that makes it visible.
                scrollToPositionWithOffset(position, 0);
            }

            @Override
            public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, final int position) {
                // Positions outside 0 to itemCount-1 are ignored. Posting to the view's handler
                // starts the scroller in a later message instead of during the current call.
                if (position >= 0 && getItemCount() > position) {
                    recyclerView.getHandler().post(() -> {
                        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                            @Override
                            public int getVerticalSnapPreference() {
                                // SNAP_TO_START lines up the target's top with the top of the
                                // scroll area.
                                return LinearSmoothScroller.SNAP_TO_START;
                            }

                            /* 加大一点滑动位移 */
                            @Override
                            public int calculateDyToMakeVisible(View view, int snapPreference) {
                                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                                if (layoutManager == null || !layoutManager.canScrollVertically()) {
                                    return 0;
                                }
                                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                                final int top = layoutManager.getDecoratedTop(view) - params.topMargin;
                                final int bottom = layoutManager.getDecoratedBottom(view) + params.bottomMargin;
                                final int start = layoutManager.getPaddingTop();
                                final int end = layoutManager.getHeight() - layoutManager.getPaddingBottom();
                                // With SNAP_TO_START the result is boxStart minus the view's top.
                                // The padding is kept only for position 0. Example: with
                                // paddingTop 16 and a target at top 200, position 0 gives
                                // 16-200=-184, while any other position gives 0-200=-200, so the
                                // view scrolls 16px further.
                                int dt = calculateDtToFit(top, bottom, getPosition(view) == 0 ? start : 0, end, snapPreference);
                                // A distance of 0, when the target is already aligned, is turned
                                // into 1, so the scroller never reports zero movement.
                                return dt == 0 ? 1 : dt;
                            }

                            @Override
                            public PointF computeScrollVectorForPosition(int targetPosition) {
                                // This uses the manager stored in the field. getGridLayoutManager
                                // assigns that field to the instance created here.
                                return BaseSingleListDialogFragment.this.gridLayoutManager.computeScrollVectorForPosition(targetPosition);
                            }
                        };
                        smoothScroller.setTargetPosition(position);
                        startSmoothScroll(smoothScroller);
                    });
                }
            }
        };
    }

    public LinearLayoutManager getLinearLayoutManager() {
        if (linearLayoutManager == null) {
            if (isNeedSticky()) {
                linearLayoutManager = new StickyLinearLayoutManager(getContext()) {
                    // In sticky linear mode, smooth-scroll requests are swallowed and do nothing.
                    @Override
                    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                    }

                    @Override
                    public boolean isAutoMeasureEnabled() {
                        // Auto-measure lets the RecyclerView size itself from its children when
                        // its dimensions are wrap_content.
                        return true;
                    }
                };
            } else {
                linearLayoutManager = new LinearLayoutManagerAdapter(getActivity()) {
                    @Override
                    public void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
                        // Index 0 is the extra space at the start and index 1 the extra space at
                        // the end. Both get linearLayoutSpace() pixels, which is 0 by default,
                        // laid out beyond the visible area.
                        extraLayoutSpace[1] = extraLayoutSpace[0] = linearLayoutSpace();
                    }
                };
            }
        }
        return linearLayoutManager;
    }


    public boolean isNeedSticky() {
        return false;
    }

    public abstract int getGridLayoutManagerSpanCount();

    public abstract RecyclerView.ItemDecoration getGridItemDecoration();

    public RecyclerView.ItemDecoration getListItemItemDecoration() {
        return null;
    }

    public int linearLayoutSpace() {
        return 0;
    }

    public abstract boolean isGridModel();

    /**
     * Cached managers handed out by getGridLayoutManager and getLinearLayoutManager, and reset to
     * null in onDestroyView.
     */
    public GridLayoutManager gridLayoutManager;
    public LinearLayoutManager linearLayoutManager;

    public RecyclerView recyclerView;

    /**
     * Each call adds the decoration again, so calling it twice on the same RecyclerView stacks two
     * decorations.
     */
    public void installRecycler(@NonNull RecyclerView recyclerView, boolean gridModel) {
        if (gridModel) {
            recyclerView.setLayoutManager(getGridLayoutManager());
            RecyclerView.ItemDecoration gridItemDecoration = getGridItemDecoration();
            if (gridItemDecoration != null) {
                recyclerView.addItemDecoration(gridItemDecoration);
            }
        } else {
            recyclerView.setLayoutManager(getLinearLayoutManager());
            RecyclerView.ItemDecoration listItemItemDecoration = getListItemItemDecoration();
            if (listItemItemDecoration != null) {
                recyclerView.addItemDecoration(listItemItemDecoration);
            }
        }
        // Fixed size tells the RecyclerView that adapter changes don't change its own size. A null
        // animator applies updates without change animations.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
    }

    /**
     * Does nothing in this class. waitingEnd calls it only with a non-empty list, along with
     * loadType and filePath.
     */
    public void setOrUpdateAdapter(RecyclerView recyclerView, List<Data> data, int loadType, String filePath) {

    }

    public abstract CharSequence getContentNullString();

    public abstract int getContentNullDrawableId();

    /**
     * getView() is null before onCreateView returns and after the view is destroyed. The find
     * helpers check for null before searching.
     */
    public View getContentView() {
        return getView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ResourceType")
    private void addLoadingView() {
        // At most one loading spinner is added, 40dp square and centred.
        if (findLoadingView() == null) {
            ProgressBar loadingView = new ProgressBar(getContext());
            int size = DisplayUtils.dip2px(requireContext(), 40);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = Gravity.CENTER;
            // This id is how findLoadingView finds the spinner again. If the root isn't a
            // FrameLayout, the spinner is never attached and later lookups return null.
            loadingView.setId(1234);
            if (getContentView() instanceof FrameLayout) {
                ((FrameLayout) getContentView()).addView(loadingView, params);
            }
        }
    }

    @SuppressLint("ResourceType")
    private ProgressBar findLoadingView() {
        return getContentView() != null ? getContentView().findViewById(1234) : null;
    }

    @SuppressLint("ResourceType")
    private AppCompatTextView findEmptyView() {
        // 1120 is the id set on the empty view in addEmptyView, and lookups rely on it.
        return getContentView() != null ? (AppCompatTextView) getContentView().findViewById(1120) : null;
    }

    @SuppressLint("ResourceType")
    public void addEmptyView() {
        // An existing empty view is reused. Its text and drawable are still refreshed on every
        // call, so new content from the subclass shows up.
        AppCompatTextView emptyView = findEmptyView();
        if (emptyView == null) {
            emptyView = new AppCompatTextView(requireContext());
            emptyView.setCompoundDrawablePadding(DisplayUtils.dip2px(requireContext(), 24));
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.txt_primary, null));
            emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Adds 15px of extra line spacing with a multiplier of 1.
            emptyView.setLineSpacing(15f, 1);
            emptyView.setId(1120);
            if (getContentView() instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                // The empty view is centred horizontally and placed 120dp below the top of the
                // root.
                params.topMargin = DisplayUtils.dip2px(requireContext(), 120);
                ((FrameLayout) getContentView()).addView(emptyView, params);
            }
        }
        emptyView.setText(getContentNullString());
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, getContentNullDrawableId(), 0, 0);
    }

    public void removeEmptyView() {
        AppCompatTextView emptyView = findEmptyView();
        // Removal only happens for a FrameLayout root, the same case in which the view could have
        // been added.
        if (emptyView != null && getContentView() instanceof FrameLayout) {
            ((FrameLayout) getContentView()).removeView(emptyView);
        }
    }

    public void removeLoadingView() {
        ProgressBar loadingView = findLoadingView();
        if (loadingView != null && getContentView() instanceof FrameLayout) {
            ((FrameLayout) getContentView()).removeView(loadingView);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_single_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(IdRes2.recycler_list);
        // Falls back to the subclass's own RecyclerView when the inflated layout has no
        // recycler_list.
        if (recyclerView == null) {
            recyclerView = myRecyclerView();
        }
        installRecycler(recyclerView, isGridModel());
    }

    public abstract RecyclerView myRecyclerView();

    /**
     * Shows the spinner, clears any earlier empty message and hides the list until waitingEnd
     * decides which state to show.
     */
    public void waitingStart() {
        addLoadingView();
        removeEmptyView();
        recyclerView.setVisibility(View.GONE);
    }

    public void waitingEnd(List<Data> data, boolean isEdit) {
        waitingEnd(data, isEdit, "");
    }

    public void waitingEnd(List<Data> data, boolean isEdit, String filePath) {
        // The shorter overloads fill in loadType 0 and an empty filePath.
        waitingEnd(data, isEdit, 0, filePath);
    }

    public void waitingEnd(List<Data> data, boolean isEdit, int loadType) {
        waitingEnd(data, isEdit, loadType, "");
    }

    public void waitingEnd(List<Data> data, boolean isEdit, int loadType, String filePath) {
        // Null and empty lists both lead to the empty state, and setOrUpdateAdapter is skipped.
        if (data != null && !data.isEmpty()) {
            showContentView();
            setOrUpdateAdapter(recyclerView, data, loadType, filePath);
        } else {
            showContentNull();
        }
    }

    public void showContentNull() {
        // Each state method sets all three views, so the states can follow one another in any
        // order.
        removeLoadingView();
        addEmptyView();
        recyclerView.setVisibility(View.GONE);
    }

    public void showContentView() {
        removeLoadingView();
        removeEmptyView();
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached managers are cleared so the next view builds new ones. Detaching the adapter
        // and the scroll listeners stops them from holding the destroyed RecyclerView.
        gridLayoutManager = null;
        linearLayoutManager = null;
        recyclerView.setAdapter(null);
        recyclerView.clearOnScrollListeners();
        recyclerView = null;
        removeEmptyView();
    }
}
