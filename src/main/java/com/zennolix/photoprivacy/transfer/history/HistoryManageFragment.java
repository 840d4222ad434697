/*
 * Hosts the transfer history screen: a toolbar, a two-segment switch for received and sent items,
 * and a nested navigation host that shows the chosen list. onViewCreated looks up the navigation
 * host and the switch container, sets up the toolbar, then builds the segments. Selecting a
 * segment updates selectedOrderIndex, refreshes every segment's selected state and navigates.
 */
package com.zennolix.photoprivacy.transfer.history;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.fragment.NavHostFragment;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.theme.ThemeBackgrounds;
import com.zennolix.photoprivacy.ui.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

public class HistoryManageFragment extends BaseFragment {
    /**
     * Child navigation host found in onViewCreated; its controller switches between the received
     * and sent lists.
     */
    public NavHostFragment navHostFragment;
    /**
     * Index of the highlighted segment; 0 by default, so the received segment starts selected.
     */
    public int selectedOrderIndex;
    public LinearLayoutCompat orderLayout;

    /**
     * Builds one weighted segment per title, each with rounded outer corners, colour-switching
     * text and a click handler, and appends them to orderLayout, which must already be set.
     */
    @SuppressLint("InflateParams")
    private void installOrderLayout() {
        int[] history_title_ids = {StringResIds.receive_data_text, StringResIds.sent_data_text};
        int borderLineWidth = DisplayUtils.dip2px(requireContext(), 1.0F);
        int primaryColor = ResourcesCompat.getColor(getResources(), ColorRes2.color_secondary_variant, null);
        int whiteColor = ResourcesCompat.getColor(getResources(), ColorRes2.white, null);
        for (int index = 0; index < history_title_ids.length; index++) {
            // Inflated without a parent because layout parameters are supplied explicitly when the
            // view is added.
            LinearLayoutCompat eachItem = (LinearLayoutCompat) LayoutInflater.from(getActivity()).inflate(LayoutRes.order_layout_item, null);
            // Only the outer corners are rounded: top-left on the first segment, bottom-right on
            // the second, 2dp each.
            float topLeftRadius = index == 0 ? DisplayUtils.dip2px(requireContext(), 2.0F) : 0;
            float bottomRightRadius = index == 1 ? DisplayUtils.dip2px(requireContext(), 2.0F) : 0;
            eachItem.setBackground(ThemeBackgrounds.getRectangleBgOnAll(primaryColor, whiteColor, whiteColor, topLeftRadius, bottomRightRadius, borderLineWidth));
            TextView titleTv = eachItem.findViewById(IdRes2.order_title_tv);
            titleTv.setTextColor(ThemeBackgrounds.createSelectedStateList(ResourcesCompat.getColor(getResources(), ColorRes2.white, null), ResourcesCompat.getColor(getResources(), ColorRes2.color_secondary_variant, null)));
            titleTv.setText(history_title_ids[index]);
            if (index == this.selectedOrderIndex) {
                eachItem.setSelected(true);
            }
            int orderIndex = index;
            // Clicks on the segment already selected are ignored, so navigation runs only on an
            // actual switch.
            eachItem.setOnClickListener(v -> {
                if (HistoryManageFragment.this.selectedOrderIndex != orderIndex) {
                    HistoryManageFragment.this.selectedOrderIndex = orderIndex;
                    updateOrderItemState(orderIndex);
                    orderItemClick(orderIndex);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(0, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1F;
            // Shifting later segments left by one border width overlaps neighbouring borders, so
            // the shared edge is drawn once rather than twice as thick.
            if (index > 0) {
                layoutParams.leftMargin = -borderLineWidth;
            }
            orderLayout.addView(eachItem, layoutParams);
        }
    }

    /**
     * Segment 0 navigates up in the nested host, segment 1 navigates to the sent-list destination,
     * and any other index does nothing.
     */
    private void orderItemClick(int orderIndex) {
        if (orderIndex == 0) {
            safeInternalNavigateUp();
        } else if (orderIndex == 1) {
            safeInternalNavigate(IdRes2.xl_history_sent_fragment);
        }
    }

    /**
     * Any exception from the nav controller, including one from a null navHostFragment, is
     * dropped; the segment state has already changed by then.
     */
    private void safeInternalNavigate(int resInternalActionId) {
        try {
            navHostFragment.getNavController().navigate(resInternalActionId);
        } catch (Exception ignored) {
        }
    }

    private void safeInternalNavigateUp() {
        try {
            navHostFragment.getNavController().navigateUp();
        } catch (Exception ignored) {
        }
    }

    private void updateOrderItemState(int selectedOrderIndex) {//change view selected state
        int childCount = orderLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = orderLayout.getChildAt(index);
            boolean state = index == selectedOrderIndex;
            childView.setSelected(state);
        }
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_history_manage, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared because the segment container belongs to the destroyed view.
        this.orderLayout = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up among child fragments, since the navigation host lives inside this fragment's
        // layout.
        navHostFragment = (NavHostFragment) this.getChildFragmentManager().findFragmentById(IdRes2.xl_history_fragment_container);

        orderLayout = view.findViewById(IdRes2.xl_order_layout);

        Toolbar toolbar = view.findViewById(IdRes2.xl_history_toolbar);
        initDefaultToolbar(toolbar, StringResIds.xl_history);
        // Runs last, after orderLayout has been found.
        installOrderLayout();
    }


}
