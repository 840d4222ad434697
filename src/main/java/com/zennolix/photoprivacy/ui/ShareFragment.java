/*
 * Hosts the share section as a ViewPager2 with tabs: the photo and music pages are always present,
 * and the nearby page is added only when needAddXDTab reports the target app as not installed. A
 * TabLayoutMediator takes each tab's label from the page's getTitle, and a page-change callback
 * logs one analytics event for the page type selected. Everything wired in onViewCreated through
 * addViewPager is unregistered, detached and cleared in onDestroyView before the binding is
 * unbound.
 */
package com.zennolix.photoprivacy.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.app.AppUtils;
import com.zennolix.photoprivacy.common.utils.TextDecoder;
import com.zennolix.photoprivacy.databinding.FragmentShareBinding;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.ui.base.BaseShareFragment;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class ShareFragment extends BaseFragment {
    public SharePagerAdapter pagerAdapter;
    public TabLayoutMediator tabMediator;
    public FragmentShareBinding binding;
    public ViewPager2.OnPageChangeCallback pageCallback;

    private void addViewPager() {
        // Pages are added in a fixed order that also sets the tab order: 0 is photo, 1 is music,
        // and 2 is nearby when present.
        pagerAdapter = new SharePagerAdapter(this);
        pagerAdapter.add(new SharePhotoFragment());
        pagerAdapter.add(new ShareMusicFragment());

        if (needAddXDTab()) {
            pagerAdapter.add(new NearByShareFragment());
        }

        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Events are logged only while this fragment is visible, so page changes while the
                // fragment is hidden are not reported.
                if (isVisible()) {
                    reportPageStatistics(ShareFragment.this, position);
                }
            }
        };
        binding.shareViewPager.registerOnPageChangeCallback(pageCallback);
        binding.shareViewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one created, so neighbouring pages are ready
        // when the user swipes.
        binding.shareViewPager.setOffscreenPageLimit(1);

        tabMediator = new TabLayoutMediator(binding.shareTabs, binding.shareViewPager, (tab, position) -> {
            if (AppLog.enabled) {
                AppLog.debug("share_file", "onPageSelected position1111=" + position);
            }
            // Guards the pagerAdapter.get call below against an index outside the page list.
            if (position < 0 || position >= pagerAdapter.getItemCount()) {
                return;
            }
            tab.setText(pagerAdapter.get(position).getTitle());
        });
        tabMediator.attach();
    }

    public static void reportPageStatistics(ShareFragment fragment, int position) {
        fragment.statistics(position);
    }

    /**
     * Returns true only when the decoded package is not installed, so the nearby page appears only
     * on devices without that app.
     */
    private boolean needAddXDTab() {
        String targetPkg = TextDecoder.decode(getString(StringResIds.xl_x_url));
        boolean targetInstalled = AppUtils.isInstalled(requireContext(), targetPkg);
        return !targetInstalled;
    }

    private void statistics(int position) {
        // Maps the adapter position back to the page instance, so the event name depends on the
        // page type rather than the index. For example, with no nearby page, position 1 logs
        // show_music_share_pg.
        BaseShareFragment shareFragment = pagerAdapter.get(position);
        if (shareFragment instanceof SharePhotoFragment) {
            AnalyticsUtils.firebaseAnalytics("show_photo_share_pg");
        } else if (shareFragment instanceof ShareMusicFragment) {
            AnalyticsUtils.firebaseAnalytics("show_music_share_pg");
        } else if (shareFragment instanceof NearByShareFragment) {
            AnalyticsUtils.firebaseAnalytics("show_nearby_share_pg");
        }
    }

    public static class SharePagerAdapter extends FragmentStateAdapter {
        /**
         * Holds the page fragments built in addViewPager. createFragment, getTitle lookups and
         * statistics all read from this same list.
         */
        public final ArrayList<BaseShareFragment> fragments = new ArrayList<>();

        public SharePagerAdapter(Fragment fragment) {
            super(fragment);
        }

        public void add(BaseShareFragment fragment) {
            fragments.add(fragment);
        }

        public BaseShareFragment get(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public BaseShareFragment createFragment(int position) {
            return fragments.get(position);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_share, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tab listeners and tabs are cleared, and the callback and adapter are removed from the
        // pager, before the mediator is detached and the fields are nulled, so no callback fires
        // into a half-torn-down view.
        binding.shareTabs.clearOnTabSelectedListeners();
        binding.shareTabs.removeAllTabs();
        binding.shareViewPager.unregisterOnPageChangeCallback(pageCallback);
        binding.shareViewPager.setAdapter(null);

        tabMediator.detach();
        tabMediator = null;
        pagerAdapter = null;
        pageCallback = null;

        // Unbound last because the teardown steps above still read views through the binding.
        binding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(StringResIds.nav_title_share);
        addViewPager();
    }
}
