/*
 * Shows file-transfer progress as a full-screen dialog with receive and send tabs, a total
 * progress bar, speed and size text, and a popup of low-speed tips. onViewCreated finds the views
 * and builds the main-thread ProgressHandler and the SpeedCalculator that shares it. It then
 * installs the tab pager, observes three LiveData streams, and replays the latest progress and
 * task-count values so a newly opened dialog is current at once. Progress events switch speed
 * computing on or off, and a PROGRESS event that finds no MSG_COMPUTE_SPEED pending schedules one,
 * so computing begins 15 seconds later. onDestroyView tears all of this down, and returns early
 * when onViewCreated stopped for lack of arguments.
 */
package com.zennolix.photoprivacy.transfer.progress;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.transfer.client.ClientManager;
import com.zennolix.photoprivacy.transfer.view.NoScrollViewPager;
import com.zennolix.photoprivacy.ui.base.BaseDialogFragment;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Locale;

public class FriendsResFragment extends BaseDialogFragment {
    /**
     * Argument key for the starting tab index, written by newInstance and read in onViewCreated.
     */
    static final String KEY_PAGE = "page";
    private static final String TAG = "friend_res";
    /**
     * Fragment-manager tag shared by safeShow and dismiss, so dismiss finds the instance that
     * safeShow added.
     */
    private static final String PROGRESS_FRAGMENT_TAG = "progress_main";

    /**
     * 15 000 ms between a PROGRESS event and the MSG_COMPUTE_SPEED that lets SpeedCalculator begin
     * computing.
     */
    private static final long SHOW_SPEED_TIPS_DELAY_TIME = 15 * 1000L;
    /**
     * Message codes handled by ProgressHandler; of these, this class sends only MSG_COMPUTE_SPEED.
     */
    private static final int MSG_COMPUTE_SPEED = 0x01;
    private static final int MSG_SHOW_TIPS_VIEW = 0x16;
    private static final int MSG_DISMISS_TIPS_VIEW = 0x17;
    //调整速度小红点
    public ImageView speedLowTipsIcon;
    /**
     * The current tips popup, or null when none exists; showTipsView uses null as its guard
     * against opening a second one, and the popup's dismiss listener resets it.
     */
    public PopupWindow tipsPopupWindow;
    /**
     * speedPager and circlesLayout live inside the popup's content and are non-null only while
     * that popup exists.
     */
    public NoScrollViewPager speedPager;
    public LinearLayout circlesLayout;

    //MAIN
    public ViewPager2 viewPager;
    /**
     * Tab wiring, created in installViewPager and released in onDestroyView.
     */
    public MyViewPagerAdapter adapter;
    public TabLayoutMediator tabMediator;
    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    public TabLayout tabLayout;

    public TextView titleText;
    public ProgressBar totalProgressBar;
    public TextView speedText;
    public TextView sizeText;
    public ImageView closeButton;

    /**
     * Both are created in onViewCreated; a progressHandler still null marks a dialog that
     * dismissed itself before setup.
     */
    public ProgressHandler progressHandler;
    public SpeedCalculator speedCalculator;

    public FriendsResViewModel friendsResViewModel;
    public ProgressEventsViewModel progressEventsViewModel;

    /**
     * Adds a new instance under PROGRESS_FRAGMENT_TAG and runs the transaction at once; any
     * Throwable, such as showing after the activity saved its state, is swallowed so callers need
     * no checks.
     */
    public static void safeShow(FragmentActivity activity, int page) {
        try {
            newInstance(page).showNow(activity.getSupportFragmentManager(), PROGRESS_FRAGMENT_TAG);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Dismisses only when the fragment under the tag is this class; does nothing when none is
     * shown, and swallows any failure.
     */
    public static void dismiss(FragmentActivity activity) {
        try {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(PROGRESS_FRAGMENT_TAG);
            if (fragment instanceof FriendsResFragment) {
                ((FriendsResFragment) fragment).safeDismiss();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Builds the two-tab pager and links it to tabLayout; viewPager and tabLayout must already be
     * found.
     */
    private void installViewPager(int page) {
        adapter = new MyViewPagerAdapter(this);
        // Clamps the requested page into the adapter's range: with two pages, 5 becomes 1 and -3
        // becomes 0.
        page = Math.min(adapter.getItemCount() - 1, Math.max(0, page));

        // The adapter has to be set before tabMediator.attach(), which throws when ViewPager2 has
        // no adapter.
        viewPager.setAdapter(adapter);
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        tabMediator = new TabLayoutMediator(tabLayout, viewPager,
                (tab, p) -> tab.setText(adapter.getTitleRes(p)));
        // attach() creates one tab per page, titled through getTitleRes.
        tabMediator.attach();
        // Selecting the page after attach lets the mediator move the tab selection to match.
        viewPager.setCurrentItem(page);

        int white = ResourcesCompat.getColor(getResources(), ColorRes2.white, null);
        // Unselected tabs use tab_txt_normal and the selected one white.
        tabLayout.setTabTextColors(ResourcesCompat.getColor(getResources(), ColorRes2.tab_txt_normal, null), white);
        tabLayout.setSelectedTabIndicatorColor(white);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Keeps the page in the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static FriendsResFragment newInstance(int page) {
        FriendsResFragment fragment = new FriendsResFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PAGE, page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, StyleResIds.friends_res);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_friend_res, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog that closed at once for want of arguments set nothing up.
        if (progressHandler == null) {
            return;
        }

        // Drops a pending MSG_COMPUTE_SPEED and any posted indicator refresh, which would
        // otherwise run against the views nulled below.
        progressHandler.removeCallbacksAndMessages(null);
        // Detaches the three observers added in onViewCreated.
        friendsResViewModel.getSomeoneOnOrOfflineEventLiveData().removeObservers(getViewLifecycleOwner());
        progressEventsViewModel.getProgressManagerEventLiveData().removeObservers(getViewLifecycleOwner());
        progressEventsViewModel.getUnfinishedTaskCountEventLiveData().removeObservers(getViewLifecycleOwner());

        // Badges and tabs go before the pager's adapter and the mediator are released.
        tabLayout.clearOnTabSelectedListeners();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.removeBadge();
            }
        }
        tabLayout.removeAllTabs();
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        viewPager.setAdapter(null);
        tabMediator.detach();
        pageChangeCallback = null;
        adapter = null;
        tabMediator = null;
        viewPager = null;

        totalProgressBar = null;
        speedText = null;
        sizeText = null;
        closeButton = null;
        titleText = null;

        speedLowTipsIcon = null;
        tipsPopupWindow = null;
        speedPager = null;
        circlesLayout = null;
        tabLayout = null;
        // Both flags are turned off before the calculator reference is dropped.
        speedCalculator.setStartComputeSpeed(false);
        speedCalculator.setCanStartComputeSpeed(false);
        speedCalculator = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (AppLogger.isDebug) {
            AppLogger.d(TAG, "onDismiss");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The tips popup is closed whenever the fragment is paused.
        dismissSpeedTipsView();

        if (AppLogger.isDebug) {
            AppLogger.d(TAG, "fragment on pause");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.d(TAG, "on resume");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments there is no page to show; returning here leaves progressHandler null,
        // which onDestroyView checks.
        if (arguments == null) {
            safeDismiss();
            return;
        }

        view.setBackgroundColor(Color.WHITE);

        // Main-looper handler, so its messages and posts run on the UI thread; it must exist
        // before SpeedCalculator, which is given it.
        progressHandler = new ProgressHandler(Looper.getMainLooper());
        speedCalculator = new SpeedCalculator(progressHandler);

        closeButton = view.findViewById(IdRes2.progress_title_close_btn);
        closeButton.setImageResource(DrawableRes2.xl_ic_transfer_arrow_down);
        // The close button dismisses the dialog just as back does.
        closeButton.setOnClickListener(v -> safeDismiss());
        titleText = view.findViewById(IdRes2.progress_transfer_title_tv);
        int white = ResourcesCompat.getColor(getResources(), ColorRes2.white, null);
        titleText.setTextColor(white);
        totalProgressBar = view.findViewById(IdRes2.transfer_total_pb);
        ConstraintLayout transferTotalProgressLayer = view.findViewById(IdRes2.transfer_total_progress_layer);
        transferTotalProgressLayer.setBackgroundColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_secondary, null));
        ConstraintLayout progressTitleLayout = view.findViewById(IdRes2.progress_title_layout);
        progressTitleLayout.setBackgroundColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_secondary, null));
        speedText = view.findViewById(IdRes2.transfer_total_speed_tv);
        sizeText = view.findViewById(IdRes2.transfer_total_size_tv);
        speedLowTipsIcon = view.findViewById(IdRes2.progress_speed_low_tips_iv);
        speedLowTipsIcon.setImageResource(DrawableRes2.xl_svg_ic_problem_tips);

        // A tap opens the tips popup directly, without the preference check that ProgressHandler
        // applies to MSG_SHOW_TIPS_VIEW.
        speedLowTipsIcon.setOnClickListener(v -> showTipsView(speedLowTipsIcon));

        viewPager = view.findViewById(IdRes2.res_view_pager);
        tabLayout = view.findViewById(IdRes2.progress_tabs);
        // getInt gives 0 when the key is absent, which selects the first tab.
        installViewPager(arguments.getInt(KEY_PAGE));

        friendsResViewModel = new ViewModelProvider(this).get(FriendsResViewModel.class);
        friendsResViewModel.getSomeoneOnOrOfflineEventLiveData().observe(getViewLifecycleOwner(), clientStatusEvent -> {
            //所有用户下线 OR 客户端数目为 0 直接关闭调整传输速度提示
            if (clientStatusEvent != null) {
                // Closes the tips when the event says everyone is offline or ClientManager reports
                // zero other clients.
                if (clientStatusEvent.isAllOffline() || ClientManager.getInstance().getOtherClientsCount() == 0) {
                    dismissSpeedTipsView();
                }
            }
        });
        progressEventsViewModel = ProgressEventsViewModel.newInstance(this);
        progressEventsViewModel.getProgressManagerEventLiveData().observe(getViewLifecycleOwner(), progressManagerEvent -> {
            if (progressManagerEvent != null) {
                handleProgressManagerEvent(progressManagerEvent);
            }
        });
        progressEventsViewModel.getUnfinishedTaskCountEventLiveData().observe(getViewLifecycleOwner(), taskCountEvent -> {
            if (taskCountEvent != null) {
                setUnFinishCount(taskCountEvent.getUnfinishedReceiveTaskCount());
            }
        });

        // Draws the latest progress at once instead of waiting for the next event; with none yet,
        // a zero SpeedInfo sets the bar to 0 and shows 0.00 for speed and size.
        ProgressManagerEvent currentSpeedEvent = progressEventsViewModel.getProgressManagerEvent();
        if (currentSpeedEvent != null) {
            handleProgressManagerEvent(currentSpeedEvent);
        } else {
            updateTransferFinishInfo(SpeedInfo.getOperater(0.0F, 0L, 0L));
        }

        // The same replay for the unfinished-task badge.
        TaskCountEvent taskCountEvent = progressEventsViewModel.getUnfinishedTaskCountEvent();
        if (taskCountEvent != null) {
            setUnFinishCount(taskCountEvent.getUnfinishedReceiveTaskCount());
        }
    }

    @Override
    public boolean backPressed() {
        if (AppLogger.isDebug) {
            AppLogger.d(TAG, "onKey back");
        }
        safeDismiss();
        return true;
    }

    /**
     * START enables speed computing, PROGRESS enables it and refreshes the display, FINISHED
     * disables it and shows final figures; IGNORED and any other type change nothing.
     */
    private void handleProgressManagerEvent(ProgressManagerEvent progressManagerEvent) {
        if (AppLog.isDebug) {
            AppLog.d(TAG, "handleProgressManagerEvent,type:" + progressManagerEvent.getType());
        }
        if (progressManagerEvent.getType() == ProgressManagerEvent.START) {
            transferStart();
        } else if (progressManagerEvent.getType() == ProgressManagerEvent.IGNORED) {
            // 此类型不处理
        } else if (progressManagerEvent.getType() == ProgressManagerEvent.PROGRESS) {
            transferStart();
            updateTransferringInfo(progressManagerEvent.getSpeedInfo());
        } else if (progressManagerEvent.getType() == ProgressManagerEvent.FINISHED) {
            transferFinished();
            updateTransferFinishInfo(progressManagerEvent.getSpeedInfo());
        }
    }

    //传输结束
    private void transferFinished() {
        speedCalculator.setCanStartComputeSpeed(false);
        // Removes a pending delayed start so computing does not switch on after the transfer has
        // ended.
        progressHandler.removeMessages(MSG_COMPUTE_SPEED);
    }

    //传输开始
    private void transferStart() {
        speedCalculator.setCanStartComputeSpeed(true);
    }

    //传输过程中更新百分比
    private void updateTransferringInfo(SpeedInfo speedInfo) {
        totalProgressBar.setProgress(speedInfo.getTotalProgress());
        // Formats with the default locale: speed 1.5 with suffix "MB/s" shows "1.50 MB/s", or
        // "1,50 MB/s" where a comma is the decimal mark.
        speedText.setText(String.format(Locale.getDefault(), "%.2f %s", speedInfo.getSpeed(), speedInfo.getSpeed_suffix()));
        sizeText.setText(String.format(Locale.getDefault(), "%.2f %s", speedInfo.getTransferred(), speedInfo.getTransferred_suffix()));
        //延迟执行一次
        if (!progressHandler.hasMessages(MSG_COMPUTE_SPEED)) {
            Message message = Message.obtain();
            message.what = MSG_COMPUTE_SPEED;
            progressHandler.sendMessageDelayed(message, SHOW_SPEED_TIPS_DELAY_TIME);
        }
        // The raw byte speed, not the formatted figure, goes to the calculator.
        speedCalculator.addSpeed(speedInfo.getSpeedBytes());
    }

    //传输结束后更新百分比
    private void updateTransferFinishInfo(SpeedInfo speedInfo) {
        // On finish the bar is cleared to 0 and the texts keep the final speed and size.
        totalProgressBar.setProgress(0);
        AppLog.d(TAG, "speed:" + String.format(Locale.getDefault(), "%.2f %s", speedInfo.getSpeed(), speedInfo.getSpeed_suffix()));
        speedText.setText(String.format(Locale.getDefault(), "%.2f %s", speedInfo.getSpeed(), speedInfo.getSpeed_suffix()));
        AppLog.d(TAG, "size:" + String.format(Locale.getDefault(), "%.2f %s", speedInfo.getTransferred(), speedInfo.getTransferred_suffix()));
        sizeText.setText(String.format(Locale.getDefault(), "%.2f %s", speedInfo.getTransferred(), speedInfo.getTransferred_suffix()));
    }

    private void showSpeedTipsView() {
        // Both entry points pass through fragmentLifecycleCanUse, so handler messages do nothing
        // when that check fails.
        if (fragmentLifecycleCanUse()) {
            showOrDismissSpeedLayout(true);
        }
    }

    private void dismissSpeedTipsView() {
        if (fragmentLifecycleCanUse()) {
            showOrDismissSpeedLayout(false);
        }
    }

    private void showOrDismissSpeedLayout(boolean isShow) {
        try {
            if (isShow) {
                // Posted to the icon's queue and checked again when it runs, since the fragment's
                // state can change in between.
                speedLowTipsIcon.post(() -> {
                    if (fragmentLifecycleCanUse()) {
                        showTipsView(speedLowTipsIcon);
                    }
                });
            } else {
                // Only a showing popup is closed here; its dismiss listener clears the same
                // references as well.
                if (tipsPopupWindow != null && tipsPopupWindow.isShowing()) {
                    tipsPopupWindow.dismiss();
                    tipsPopupWindow = null;
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void showTipsView(View anchor) {
        // One popup at a time; a second tap while one is open does nothing.
        if (tipsPopupWindow != null) {
            return;
        }
        // Inflated with the fragment's root for layout params but not attached to it.
        View contentView = LayoutInflater.from(getContext()).inflate(LayoutRes.transfer_speed_low, (ViewGroup) getView(), false);
        if (contentView == null) {
            return;
        }

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        tipsPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable with outside touch enabled lets a touch outside the popup close
        // it; the constructor made it focusable.
        tipsPopupWindow.setBackgroundDrawable(new ColorDrawable());
        tipsPopupWindow.setOutsideTouchable(true);
        tipsPopupWindow.setContentView(contentView);
        // Placed at the icon's screen x and 36 dp below its top, spanning the window's width.
        tipsPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
                location[1] + DisplayUtils.dip2px(requireContext(), 36.0F));
        speedPager = tipsPopupWindow.getContentView().findViewById(IdRes2.speed_pager);
        SpeedTipsAdapter adapter = new SpeedTipsAdapter(getContext());
        speedPager.setAdapter(adapter);
        speedPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator update waits 800 ms on the fragment's handler, so
                // removeCallbacksAndMessages in onDestroyView cancels it.
                getProgressHandler(FriendsResFragment.this).postDelayed(() -> {
                    refreshIndicator(FriendsResFragment.this, position);
                }, 800L);
            }
        });
        circlesLayout = tipsPopupWindow.getContentView().findViewById(IdRes2.circles);
        buildCircles();
        speedPager.setCurrentItem(0);
        speedPager.setDelayMillis(4000L);
        // Selects the first dot; setIndicator acts only now because the popup is already showing.
        setIndicator(0);

        // Clears all popup references on any dismissal, so the next showTipsView builds a new
        // popup.
        tipsPopupWindow.setOnDismissListener(() -> {
            tipsPopupWindow = null;
            speedPager = null;
            circlesLayout = null;
        });
        //标记已经展示
        PreferenceFacade.getInstance().putBoolean("show_adjust_distance", Boolean.TRUE);
    }

    /**
     * Number of indicator dots, also the modulus in setIndicator.
     */
    private static final int MAX_COUNT_TIP = 2;

    /**
     * 添加指示点
     */
    private void buildCircles() {
        // Each dot is 8 dp square and all but the last get a 16 dp right margin, so of two dots
        // only the first has one.
        for (int i = 0; i < MAX_COUNT_TIP; i++) {
            ImageView circle = new ImageView(getContext());
            circle.setBackgroundResource(DrawableRes2.xl_speed_dot);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = DisplayUtils.dip2px(requireContext(), 8.0F);
            params.height = DisplayUtils.dip2px(requireContext(), 8.0F);
            if (i < MAX_COUNT_TIP - 1) {
                params.rightMargin = DisplayUtils.dip2px(requireContext(), 16.0F);
            }
            circle.setLayoutParams(params);
            circle.setAdjustViewBounds(true);
            if (circlesLayout != null) {
                circlesLayout.addView(circle);
            }
        }
    }

    /**
     * 设置下标显示
     *
     * @param position 当前页下标
     */
    private void setIndicator(int position) {
        if (circlesLayout != null && tipsPopupWindow != null && tipsPopupWindow.isShowing()) {
            // Wraps a page index to a dot index: page 3 selects dot 1 and page 4 dot 0.
            position = position % MAX_COUNT_TIP;
            for (int i = 0, count = circlesLayout.getChildCount(); i < count; i++) {
                View childAt = circlesLayout.getChildAt(i);
                // Exactly one dot carries the selected state at a time.
                childAt.setSelected(i == position);
            }
        }
    }

    private void setUnFinishCount(int unfinishedReceiveTaskCount) {
        // Badges are updated only while the tab strip is visible.
        if (tabLayout.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                BadgeDrawable badgeDrawable = tab.getOrCreateBadge();
                badgeDrawable.setBadgeTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.tab_txt_select, null));
                badgeDrawable.setBackgroundColor(ResourcesCompat.getColor(getResources(), ColorRes2.tab_badge_bg, null));
                // Tab 0, the receive tab, shows the unfinished receive count: 3 shows "3", 0 hides
                // the badge; tab 1's badge stays hidden.
                if (i == 0) {
                    badgeDrawable.setVisible(unfinishedReceiveTaskCount > 0);
                    badgeDrawable.setNumber(unfinishedReceiveTaskCount);
                } else if (i == 1) {
                    badgeDrawable.setVisible(false);
                }
            }
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * Two-page adapter; the fragment list and titleResIds must stay in the same order, receive
     * then send.
     */
    public static class MyViewPagerAdapter extends FragmentStateAdapter {
        public final ArrayList<ProgressFragment> fragments = new ArrayList<>(2);
        public final int[] titleResIds = new int[]{
                StringResIds.receive_data_text,
                StringResIds.sent_data_text
        };

        public MyViewPagerAdapter(Fragment parent) {
            super(parent);
            // Both page fragments are made once here and createFragment returns them as they are.
            fragments.add(new ProgressReceiverFragment());
            fragments.add(new ProgressSenderFragment());
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }


        public int getTitleRes(int index) {
            // Index must be 0 or 1, or the array access throws.
            return titleResIds[index];
        }
    }

    /**
     * Inner class, so it reaches the fragment's members; it runs on the looper it is given, the
     * main one in onViewCreated.
     */
    public class ProgressHandler extends Handler {
        public ProgressHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COMPUTE_SPEED) {
                getSpeedCalculator(FriendsResFragment.this).setStartComputeSpeed(true);
            } else if (msg.what == MSG_SHOW_TIPS_VIEW
                    && !PreferenceFacade.getInstance().getBoolean("show_adjust_distance", false)) {
                showSpeedTips(FriendsResFragment.this);
            } else if (msg.what == MSG_DISMISS_TIPS_VIEW) {
                hideSpeedTips(FriendsResFragment.this);
            }
        }
    }

    /**
     * Static accessors through which ProgressHandler and the popup's page listener reach the
     * fragment's private members.
     */
    public static SpeedCalculator getSpeedCalculator(FriendsResFragment fragment) {
        return fragment.speedCalculator;
    }

    public static ProgressHandler getProgressHandler(FriendsResFragment fragment) {
        return fragment.progressHandler;
    }

    public static void showSpeedTips(FriendsResFragment fragment) {
        fragment.showSpeedTipsView();
    }

    public static void hideSpeedTips(FriendsResFragment fragment) {
        fragment.dismissSpeedTipsView();
    }

    public static void refreshIndicator(FriendsResFragment fragment, int position) {
        fragment.setIndicator(position);
    }
}
