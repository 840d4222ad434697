/*
 * Shows the files of one directory as a swipeable pager, with a top toolbar and a bottom bar of
 * delete, move-out and share buttons. Subclasses supply the list source, the page fragment, the
 * confirm text and the navigation after a move-out. onViewCreated asks the subclass's view model
 * to load the directory. The first non-empty list builds a PageAdapter that opens on the entry
 * whose id matches the "first_id" argument. Delete and move-out go through a confirm dialog into
 * the view model, and its LiveData results come back to observers here, which drop the current
 * page or drive a progress dialog and then navigate away. The toolbar's tag records whether the
 * bars are shown, and a main-thread Handler slides both bars in and out, hiding them five seconds
 * after each show.
 */
package com.zennolix.photoprivacy.ui.browser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseLongArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.databinding.FragmentMediaBrowserBinding;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.ui.share.ShareDialogObserver;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.view.XLContainsButtonsLayout;
import com.zennolix.photoprivacy.widget.XLCommonDialog;

import java.util.Collections;
import java.util.List;

public abstract class BoxMediaBrowserBaseFragment extends BaseFragment {

    /**
     * Handler message codes; the auto-hide code is also sent without delay for the immediate hide
     * in switchToolbarsShowOrHiddenImmediately.
     */
    private static final int MSG_TOOLBAR_SHOW = 1;

    private static final int MSG_TOOLBAR_AUTO_HIDE = -1;

    /**
     * Set in onCreateView and unbound in onDestroyView; its toolbar's tag also stores whether both
     * bars are shown.
     */
    public FragmentMediaBrowserBinding binding;

    /**
     * Assigned in onViewCreated from createViewModel; onDestroyView reads it unchecked, so that
     * order is required.
     */
    public BoxMediaBrowserViewModel viewModel;

    /**
     * Stays null until the first non-empty list arrives, which getCurrentData and the delete
     * observer check for.
     */
    public PageAdapter pageAdapter;

    /**
     * Kept so onDestroyView can unregister the same instance that setupViewPager registered.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * Built by addBottomOptLayer and cleared in onDestroyView; the hide branch of
     * setToolbarsVisibilityWithAnim checks it for null.
     */
    public XLContainsButtonsLayout bottomOptLayer;

    /**
     * Created once per fragment in onCreate, so it survives view recreation; onShareClick hands it
     * a one-path list.
     */
    public ShareDialogObserver shareObserver;

    /**
     * Bound to the main looper so the bar animations it starts run on the UI thread, whether the
     * message was sent at once or after a delay.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TOOLBAR_SHOW) {
                setToolbarsVisibilityWithAnim(true);
            }
            else if (msg.what == MSG_TOOLBAR_AUTO_HIDE) {
                setToolbarsVisibilityWithAnim(false);
            }
        }
    };

    /**
     * Slides a view from its place down by its own full height (y goes from 0 to 1, relative to
     * itself) in 300 ms; the show version below runs from 1 to 0.
     */
    private Animation getBottomBarHideAnimation() {
        Animation hideAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f);
        hideAnim.setDuration(300);
        return hideAnim;
    }

    private Animation getBottomBarShowAnimation() {
        Animation showAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        showAnim.setDuration(300);
        return showAnim;
    }

    /**
     * The top-bar versions use -1, so the toolbar leaves and returns upward, off the top edge.
     */
    private Animation getTopBarHideAnimation() {
        Animation hideAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f);
        hideAnim.setDuration(300);
        return hideAnim;
    }

    private Animation getTopBarShowAnimation() {
        Animation showAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        showAnim.setDuration(300);
        return showAnim;
    }

    /**
     * No tag means the bars have not been toggled yet and start visible; a Boolean tag is the
     * state written by setToolbarsVisibilityWithAnim; any other tag counts as hidden.
     */
    private boolean toolbarsShowing() {
        Object tag = binding.toolbar.getTag();
        if (tag == null) {
            return true;
        }
        else if (tag instanceof Boolean) {
            return ((Boolean) tag);
        }
        return false;
    }

    /**
     * Only the toolbar's animation is checked; the bottom bar's starts in the same call with the
     * same 300 ms, so this covers both. It is true between the start and the end of the slide.
     */
    private boolean animIsRunning() {
        Animation animation = binding.toolbar.getAnimation();
        return animation != null && animation.hasStarted() && !animation.hasEnded();
    }

    /**
     * Clears both pending codes so only one timer is live, then hides after 5000 ms; since every
     * show calls this, the bars hide five seconds after the latest show.
     */
    private void autoHideToolbarsDelay() {
        handler.removeMessages(MSG_TOOLBAR_SHOW);
        handler.removeMessages(MSG_TOOLBAR_AUTO_HIDE);
        handler.sendEmptyMessageDelayed(MSG_TOOLBAR_AUTO_HIDE, 5000);
    }

    /**
     * Removing queued messages first stops a pending auto-hide from undoing the toggle; for
     * example, bars shown (tag true) send the hide code, and hidden bars send the show code.
     */
    public void switchToolbarsShowOrHiddenImmediately() {
        handler.removeMessages(MSG_TOOLBAR_SHOW);
        handler.removeMessages(MSG_TOOLBAR_AUTO_HIDE);
        handler.sendEmptyMessage(toolbarsShowing() ? MSG_TOOLBAR_AUTO_HIDE : MSG_TOOLBAR_SHOW);
    }

    private void setToolbarsVisibilityWithAnim(boolean visible) {
        // Requests during a running slide are dropped rather than queued, so a tap within 300 ms
        // of a toggle does nothing.
        if (animIsRunning()) {
            return;
        }

        if (toolbarsShowing() == visible) {
            return;
        }

        // The tag is written before animating, so toolbarsShowing already reports the new state to
        // later calls.
        binding.toolbar.setTag(visible);
        if (visible) {
            binding.toolbar.startAnimation(getTopBarShowAnimation());
            binding.toolbar.setVisibility(View.VISIBLE);

            bottomOptLayer.startAnimation(getBottomBarShowAnimation());
            bottomOptLayer.setVisibility(View.VISIBLE);

            // Only a show restarts the auto-hide timer; a hide leaves the bars down until the next
            // toggle.
            autoHideToolbarsDelay();
        }
        else {
            binding.toolbar.startAnimation(getTopBarHideAnimation());
            binding.toolbar.setVisibility(View.GONE);

            if (bottomOptLayer != null) {
                bottomOptLayer.startAnimation(getBottomBarHideAnimation());
                bottomOptLayer.setVisibility(View.GONE);
            }
        }
    }

    private void updateTitleName(String name) {
        binding.toolbar.setTitle(name);
    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareObserver = new ShareDialogObserver(this, this, requireActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_media_browser, container, false);
        // Binding expressions that observe LiveData follow the view's lifecycle, not the
        // fragment's.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers are removed and the pager is detached before unbind; setAdapter(null) lets the
        // pager drop this adapter, so the next view gets a fresh one from setupViewPager.
        viewModel.getDataLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getDeleteResult().removeObservers(getViewLifecycleOwner());
        viewModel.getRestoreResult().removeObservers(getViewLifecycleOwner());

        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        binding.viewPager.setAdapter(null);

        pageChangeCallback = null;
        pageAdapter = null;

        bottomOptLayer = null;

        removeBottomOptLayer();

        binding.unbind();
    }

    /**
     * 添加底部按钮布局.
     */
    private void addBottomOptLayer() {
        // Builds the bar only once; the icon order fixes the click indexes mapped below: 0 is
        // delete, 1 is move out, 2 is share.
        if (bottomOptLayer == null) {
            bottomOptLayer = new XLContainsButtonsLayout(requireContext(), new int[] {
                    DrawableRes2.svg_ic_delete,
                    DrawableRes2.svg_ic_emigration,
                    DrawableRes2.svg_ic_share_blue,
            });
            bottomOptLayer.setBackgroundColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_secondary_variant, null));
            bottomOptLayer.setChildrenClickListener(index -> {
                // Clicks that arrive when lifecycleCanUse returns false are ignored, since every
                // handler opens a dialog or reads the pager.
                if (!lifecycleCanUse()) {
                    return;
                }

                if (index == 0) {
                    onDeleteBtnClick();
                }
                else if (index == 1) {
                    onUnlockClick();
                }
                else if (index == 2) {
                    onShareClick();
                }
            });

            // The bar is attached only when the layout root is a FrameLayout, pinned to the bottom
            // at 60 dp converted to pixels by DisplayUtils.dip2px.
            if (binding.getRoot() instanceof FrameLayout) {
                FrameLayout.LayoutParams bottomLp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dip2px(requireContext(), 60));
                bottomLp.gravity = Gravity.BOTTOM;

                ((FrameLayout) binding.getRoot()).addView(bottomOptLayer, bottomLp);
            }
        }
    }

    /**
     * Takes the bar out of a FrameLayout root and drops the reference; with no bar held it does
     * nothing.
     */
    private void removeBottomOptLayer() {
        if (bottomOptLayer != null) {
            if (binding.getRoot() instanceof FrameLayout) {
                ((FrameLayout) binding.getRoot()).removeView(bottomOptLayer);
            }
            bottomOptLayer = null;
        }
    }

    /**
     * One page fragment per SafeBoxFileEntity, built by the subclass's createAdapterFragment. Item
     * ids are entity ids, not positions, so FragmentStateAdapter keeps a page's fragment matched
     * to its file after an earlier page is removed, and drops fragments whose ids are gone.
     */
    public class PageAdapter extends FragmentStateAdapter {

        /**
         * The same list object the view model delivered; remove changes it in place.
         */
        public List<SafeBoxFileEntity> items;
        /**
         * Maps each position to its entity id and is rebuilt after every change to items.
         */
        public SparseLongArray itemIds;

        public PageAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<SafeBoxFileEntity> items) {
            super(fragmentManager, lifecycle);
            this.items = items;
            updateItemIds();
        }

        /**
         * Builds a new map and swaps it in; for example, ids [7, 9, 12] become 0→7, 1→12 after
         * position 1 is removed.
         */
        private void updateItemIds() {
            SparseLongArray itemIds = new SparseLongArray();
            for (int i = 0; i < items.size(); i++) {
                itemIds.put(i, items.get(i).getId());
            }
            this.itemIds = itemIds;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Positions not in the map give -1.
            return itemIds.get(position, -1);
        }

        @Override
        public boolean containsItem(long itemId) {
            // A linear scan over the values; FragmentStateAdapter uses it to tell which kept
            // fragments still belong to an item.
            return itemIds.indexOfValue(itemId) >= 0;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Out-of-range positions throw IllegalArgumentException rather than returning a page.
            if (position >= 0 && position < getItemCount()) {
                SafeBoxFileEntity item = items.get(position);
                return createAdapterFragment(item);
            }
            throw new IllegalArgumentException("give data not support");
        }

        /**
         * An out-of-range position gives an empty title instead of throwing.
         */
        public String getTitle(int position) {
            if (position >= 0 && position < getItemCount()) {
                return items.get(position).getDisplayName();
            }
            return "";
        }

        /**
         * Returns null when out of range, which onShareClick and the dialog listeners treat as no
         * current file.
         */
        public SafeBoxFileEntity getDataItem(int position) {
            if (position >= 0 && position < getItemCount()) {
                return items.get(position);
            }
            return null;
        }

        /**
         * Requires a position in range, since List.remove throws otherwise. Ids are rebuilt before
         * notifying so the adapter sees the new mapping; when the last file goes, safeNavigateUp
         * is called instead of leaving an empty pager.
         */
        public void remove(int position) {
            items.remove(position);
            updateItemIds();
            if (items.isEmpty()) {
                safeNavigateUp();
            }
            else {
                notifyItemRemoved(position);
            }
        }

    }

    /**
     * Order: set up the toolbar, read the arguments, create the view model and start loading,
     * register the three observers, add the bottom bar, start the first five-second auto-hide.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDefaultToolbar(binding.toolbar, StringResIds.xl_previews);

        Bundle args = getArguments();
        // Arguments are read unchecked, so the fragment needs them; a missing "first_id" falls
        // back to 1.
        String browserDir = args.getString("browser_dir");
        long showFirstId = args.getLong("first_id", 1);
        if (AppLog.debugEnabled) {
            AppLog.debug("browser_photo", "browser dir:" + browserDir + ",show id first:" + showFirstId);
        }

        this.viewModel = createViewModel();
        viewModel.loadData(browserDir);
        viewModel.getDataLiveData().observe(getViewLifecycleOwner(), safeBoxFiles -> {
            // A null or empty list is ignored, leaving the pager without an adapter.
            if (safeBoxFiles == null || safeBoxFiles.isEmpty()) {
                return;
            }

            // Index 0 is kept when no id matches; for example, ids [4, 8, 15] with first_id 8 give
            // index 1.
            int findFirstIndex = 0;
            for (int i = 0; i < safeBoxFiles.size(); i++) {
                SafeBoxFileEntity ele = safeBoxFiles.get(i);
                if (ele.getId() == showFirstId) {
                    findFirstIndex = i;
                    break;
                }
            }

            if (AppLog.debugEnabled) {
                AppLog.debug("browser_photo", "browser list:" + safeBoxFiles.size() + ",found init index:" + findFirstIndex);
            }

            setupViewPager(findFirstIndex, safeBoxFiles);
        });

        viewModel.getDeleteResult().observe(getViewLifecycleOwner(), result -> {
            // A result that was already consumed, as on redelivery to an observer attached after
            // view recreation, is skipped so a page is not removed twice.
            if (result == null || result.isConsumed()) {
                return;
            }

            // Dismisses the loading dialog shown by the delete confirmation, whatever the outcome.
            safeDismissXLLoadingDialog();
            Boolean deleted = result.consumeData();
            if (deleted != null && deleted && pageAdapter != null) {
                // PageAdapter.remove navigates up when this was the last page.
                pageAdapter.remove(binding.viewPager.getCurrentItem());
            }
        });

        viewModel.getRestoreResult().observe(getViewLifecycleOwner(), progress -> {
            // The view model resets the value to null after a finished state, and that reset is
            // skipped here.
            if (progress == null) {
                return;
            }

            // While progressing, the dialog stays up and is updated; the finished state closes it
            // and leaves through the subclass's navigateToWorkFinish.
            if (progress.isStateProgressing()) {
                showProgressDialog();
                updateDialogProgress(progress);
            }
            else if (progress.isStateFinished()) {
                dismissProgressDialog();
                navigateToWorkFinish();
            }
        });

        addBottomOptLayer();
        // Starts the first auto-hide, so the bars leave five seconds after opening unless toggled.
        autoHideToolbarsDelay();
    }

    /**
     * Static accessors that take the fragment explicitly; the anonymous listeners below call them
     * with BoxMediaBrowserBaseFragment.this.
     */
    public static SafeBoxFileEntity currentDataOf(BoxMediaBrowserBaseFragment thiz) {
        return thiz.getCurrentData();
    }

    public static BoxMediaBrowserViewModel viewModelOf(BoxMediaBrowserBaseFragment thiz) {
        return thiz.viewModel;
    }

    public static PageAdapter pageAdapterOf(BoxMediaBrowserBaseFragment thiz) {
        return thiz.pageAdapter;
    }

    public static void setToolbarsVisibilityOf(BoxMediaBrowserBaseFragment thiz, boolean visible) {
        thiz.setToolbarsVisibilityWithAnim(visible);
    }

    public static void updateTitleOf(BoxMediaBrowserBaseFragment thiz, String name) {
        thiz.updateTitleName(name);

    }

    /**
     * Asks for confirmation first; only the positive button starts the delete, and the result
     * comes back through the delete observer in onViewCreated.
     */
    private void onDeleteBtnClick() {
        // 弹出对话框
        safeShowXLCommonDialog(DrawableRes2.svg_ic_delete,
                getString(StringResIds.delete_file_confirm_title),
                getString(StringResIds.delete_file_confirm_des),
                new XLCommonDialog.ButtonClickListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        safeDismissXLCommonDialog();

                        // No current file exists until the pager has an adapter, so nothing is
                        // deleted then.
                        if (currentDataOf(BoxMediaBrowserBaseFragment.this) == null) {
                            return;
                        }

                        safeShowXLLoadingDialog();

                        AnalyticsUtils.firebaseAnalytics("box_file_delete_click");
                        // Sends a one-element list holding the file currently shown.
                        viewModelOf(BoxMediaBrowserBaseFragment.this).deleteFiles(Collections.singletonList(currentDataOf(BoxMediaBrowserBaseFragment.this)));
                    }

                    @Override
                    public void onNegativeBtnClick() {
                        safeDismissXLCommonDialog();
                    }
                });
    }

    /**
     * Passes the current file's path to shareObserver; with no current file nothing is shared or
     * logged.
     */
    private void onShareClick() {
        SafeBoxFileEntity data = getCurrentData();
        if (data != null) {
            shareObserver.load(Collections.singletonList(data.getPath()));
        }
        if (AppLog.debugEnabled && data != null) {
            AppLog.debug("share_file", String.format("share file path: %s  ", data.getPath()));
        }
    }

    /**
     * The move-out confirmation uses the subclass's text as its title and an empty description; on
     * confirm a progress dialog opens, and the restore observer drives it from then on.
     */
    private void onUnlockClick() {
        safeShowXLCommonDialog(DrawableRes2.svg_ic_emigration,
                unlockConfirmText(),
                "",
                new XLCommonDialog.ButtonClickListener() {
                    @Override
                    public void onNegativeBtnClick() {
                        safeDismissXLCommonDialog();
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        safeDismissXLCommonDialog();

                        if (currentDataOf(BoxMediaBrowserBaseFragment.this) == null) {
                            return;
                        }

                        showProgressDialog();

                        AnalyticsUtils.firebaseAnalytics("restore_box_click");
                        viewModelOf(BoxMediaBrowserBaseFragment.this).moveBoxFileToOriginPath(Collections.singletonList(currentDataOf(BoxMediaBrowserBaseFragment.this)));
                    }
                });
    }

    /**
     * The subclass supplies the view model whose loadFromDb picks the media kind.
     */
    public abstract BoxMediaBrowserViewModel createViewModel();

    /**
     * Builds the page shown for one file.
     */
    public abstract Fragment createAdapterFragment(SafeBoxFileEntity data);

    /**
     * Text used as the move-out dialog's title.
     */
    public abstract String unlockConfirmText();

    /**
     * Called once restore progress reports the finished state.
     */
    public abstract void navigateToWorkFinish();

    private void setupViewPager(int defaultShowIndex, List<SafeBoxFileEntity> items) {
        // The pager's fragments are children of this fragment and tied to its lifecycle.
        pageAdapter = new PageAdapter(getChildFragmentManager(), getLifecycle(), items);
        // The title is set directly for the start page, because the page callback is registered
        // only after the adapter.
        updateTitleName(pageAdapter.getTitle(defaultShowIndex));
        binding.viewPager.setAdapter(pageAdapter);
        // Keeps one page on each side of the current one created.
        binding.viewPager.setOffscreenPageLimit(1);
        this.pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (AppLog.debugEnabled) {
                    AppLog.debug("browser_photo", "onPageSelected:" + position);
                }

                // Positions outside the adapter are skipped before a title is read.
                if (position < 0 || position >= pageAdapterOf(BoxMediaBrowserBaseFragment.this).getItemCount()) {
                    return;
                }

                updateTitleOf(BoxMediaBrowserBaseFragment.this, pageAdapterOf(BoxMediaBrowserBaseFragment.this).getTitle(position));
            }
        };
        binding.viewPager.registerOnPageChangeCallback(this.pageChangeCallback);
        // Jumps without animation; registering the callback first lets a non-zero start index
        // update the title too.
        binding.viewPager.setCurrentItem(defaultShowIndex, false);
    }

    /**
     * Null before the adapter exists or for an out-of-range current item.
     */
    private SafeBoxFileEntity getCurrentData() {
        if (pageAdapter != null) {
            return pageAdapter.getDataItem(binding.viewPager.getCurrentItem());
        }
        return null;
    }
}
