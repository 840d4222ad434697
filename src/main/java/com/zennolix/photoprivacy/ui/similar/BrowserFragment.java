/*
 * Shows a set of similar images in a full-screen dialog, with a ViewPager2 showing one detail page
 * per image and a horizontal thumbnail strip that mirrors the same list. The arguments bundle
 * supplies the list, the start index, a group id and a result key, and both the pager adapter and
 * the strip adapter are given the same list, so the current and checked flags set on its items are
 * seen by both. Selecting a page updates the counter text and moves the current marker in the
 * strip, and tapping a thumbnail moves the pager. Toggling a thumbnail's checkbox flips the item
 * and pushes the new state to its detail page, while check changes arriving through
 * selectViewModel's LiveData update the strip. Leaving through back, the navigation icon or the
 * done button posts a fragment result with the group id and then dismisses.
 */
package com.zennolix.photoprivacy.ui.similar;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseLongArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.common.KeyValuePair;
import com.zennolix.photoprivacy.data.SimilarImageData;
import com.zennolix.photoprivacy.databinding.FragmentSimilarBrowserBinding;
import com.zennolix.photoprivacy.glide.GlideDimens;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DimenRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.recycleview.MarginRightAndLeftDecoration;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.recycleview.lymanager.LinearLayoutManagerAdapter;
import com.zennolix.photoprivacy.ui.base.BaseDialogFragment;
import com.zennolix.photoprivacy.ui.viewmodel.SimilarBrowserSelectViewModel;
import com.zennolix.photoprivacy.ui.viewmodel.SimilarBrowserViewModel;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

/**
 * 相似图片进行浏览的Fragment
 */
public class BrowserFragment extends BaseDialogFragment {

    /**
     * Argument keys written by newInstance and read back in onViewCreated, so each pair must stay
     * identical.
     */
    private static final String KEY_INDEX = "similar_click_index";

    private static final String KEY_GROUP_ID = "similar_group_id";

    private static final String KEY_BROWSER_KEY = "browser_key";

    private static final String KEY_LIST_DATA = "similar_data";

    public FragmentSimilarBrowserBinding binding;

    public SimilarBrowserViewModel viewModel;

    public SimilarBrowserSelectViewModel selectViewModel;

    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    public ImagePagerAdapter pagerAdapter;

    public NoHeaderBaseAdapter<SimilarImageData> listAdapter;

    /**
     * Thumbnail edge in pixels, read from a dimension in onCreate and passed to Glide's override
     * so each strip image is decoded as a square of this size.
     */
    public int imageSize;

    /**
     * Read from the arguments, defaulting to an empty string, and sent back in handBack under the
     * "group" key of the result bundle.
     */
    public String groupId;

    /**
     * Request key that handBack posts the fragment result under on the parent fragment manager, so
     * the caller must listen with the same key.
     */
    public String browserKey;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL combined with the full-screen dialog style lets the dialog cover the screen
        // with its own layout.
        setStyle(DialogFragment.STYLE_NORMAL, StyleResIds.Dialog_Full);
        imageSize = getResources().getDimensionPixelSize(DimenRes2.xl_dp_55);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_similar_browser, container, false);
        // Lets the data-bound layout observe LiveData tied to the view's lifecycle rather than the
        // fragment's.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getLiveData().removeObservers(getViewLifecycleOwner());
        selectViewModel.getCheckLiveData().removeObservers(getViewLifecycleOwner());
        // The page callback captures binding and the item list, so it is unregistered and nulled,
        // and the pager adapter detached, before the binding is unbound.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        binding.viewPager.setAdapter(null);
        pageChangeCallback = null;
        binding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both view models are scoped to this fragment, so they last only as long as this dialog.
        viewModel = new ViewModelProvider(this).get(SimilarBrowserViewModel.class);
        selectViewModel = new ViewModelProvider(this).get(SimilarBrowserSelectViewModel.class);
        Bundle bundle = getArguments();
        // Without arguments there is nothing to show; the dialog is dismissed and no views or
        // adapters are set up.
        if (bundle == null) {
            safeDismiss();
            return;
        }
        groupId = bundle.getString(KEY_GROUP_ID, "");
        browserKey = bundle.getString(KEY_BROWSER_KEY, "");
        List<SimilarImageData> list = bundle.getParcelableArrayList(KEY_LIST_DATA);
        // Defaults to 0 when the key is absent.
        int index = bundle.getInt(KEY_INDEX);
        // Marks the start item as current before either adapter first binds, so the strip
        // highlights it on its first draw.
        setupInitCurrent(list, index);
        initToolBar();
        binding.list.setLayoutManager(new LinearLayoutManagerAdapter(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.list.addItemDecoration(new MarginRightAndLeftDecoration(getContext(), 8f));
        listAdapter = initSimilarListAdapter();
        binding.list.setAdapter(listAdapter);
        // Scrolling waits for the commit callback because before the list is applied the strip has
        // no item at that position.
        listAdapter.submitList(list, () -> binding.list.scrollToPosition(index));
        // Must run after listAdapter is assigned, because page selection calls updateCurrent,
        // which reads listAdapter.
        setupViewPager(index, list);
        // Each emission is a path paired with its checked state, applied to the strip by
        // updateListCheckState.
        selectViewModel.getCheckLiveData().observe(getViewLifecycleOwner(), this::updateListCheckState);
    }

    /**
     * Finds the first strip item whose path equals the key, using TextUtils.equals so null paths
     * compare without throwing, sets its flag and refreshes only that row with the "update"
     * payload; with no match nothing changes.
     */
    private void updateListCheckState(KeyValuePair<String, Boolean> kv) {
        if (listAdapter != null) {
            List<SimilarImageData> data = listAdapter.getCurrentList();
            for (int i = 0; i < data.size(); i++) {
                SimilarImageData imageData = data.get(i);
                if (TextUtils.equals(imageData.getPath(), kv.getKey())) {
                    imageData.setChecked(kv.getValue());
                    listAdapter.notifyItemChanged(i, "update");
                    break;
                }
            }
        }
    }

    /**
     * A null list is skipped, and an index outside the list throws inside get, which is swallowed
     * so that no item is marked current.
     */
    private void setupInitCurrent(List<SimilarImageData> data, int index) {
        if (data != null) {
            try {
                SimilarImageData imageData = data.get(index);
                imageData.setCurrent(true);
            } catch (Throwable ignored) {

            }
        }
    }

    private void setupViewPager(int initIndex, List<SimilarImageData> items) {
        pagerAdapter = new ImagePagerAdapter(getChildFragmentManager(), getLifecycle(), items);
        // Shows a one-based position over the total, e.g. start index 2 in a list of 10 gives
        // "3/10".
        binding.positionText.setText(String.format("%s/%s", initIndex + 1, items.size()));
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the visible one alive.
        binding.viewPager.setOffscreenPageLimit(1);
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.positionText.setText(String.format("%s/%s", position + 1, items.size()));
                updateCurrent(position);
            }

        };
        // Registered before the jump below so the jump can be reported through onPageSelected.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        binding.viewPager.setCurrentItem(initIndex, false);
    }

    /**
     * Walks the whole strip, clearing the current flag on every other item that has it and setting
     * it on the target, and notifies each row it touches; e.g. with item 1 current and index 4,
     * item 1 is cleared and item 4 is set. An index outside the list clears the others and sets
     * nothing, and the strip is scrolled to the index in every case.
     */
    private void updateCurrent(int index) {
        List<SimilarImageData> items = listAdapter.getCurrentList();
        if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                SimilarImageData imageData = items.get(i);
                if (imageData.isCurrent() && i != index) {
                    imageData.setCurrent(false);
                    listAdapter.notifyItemChanged(i, "update");
                }
                if (index == i) {
                    imageData.setCurrent(true);
                    listAdapter.notifyItemChanged(index, "update");
                }
            }
        }
        binding.list.scrollToPosition(index);
    }

    /**
     * The navigation icon and the done button both end in handBack, so both leave the dialog the
     * same way.
     */
    private void initToolBar() {
        binding.toolbar.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
        binding.toolbar.setCenterTitleTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
        binding.toolbar.setCenterTitle(StringResIds.xl_browser);
        binding.toolbar.setNavigationIcon(DrawableRes2.svg_ic_back);
        binding.toolbar.setNavigationOnClickListener(v -> handBack());
        binding.completeButton.setText(StringResIds.xl_done);
        binding.completeButton.setOnClickListener(v -> handBack());
    }

    /**
     * Posts the result before dismissing, on the parent fragment manager where the caller
     * registered its listener, with groupId under "group".
     */
    private void handBack() {
        Bundle bundle = new Bundle();
        bundle.putString("group", groupId);
        getParentFragmentManager().setFragmentResult(browserKey, bundle);
        safeDismiss();
    }

    private NoHeaderBaseAdapter<SimilarImageData> initSimilarListAdapter() {
        // Items match by sys_id, but contents compare only the checked flag, so a change to the
        // current flag alone is not picked up by diffing and is pushed by explicit
        // notifyItemChanged calls instead.
        return new NoHeaderBaseAdapter<SimilarImageData>(getContext(), LayoutRes.similar_browser_item, new DiffUtil.ItemCallback<SimilarImageData>() {
            @Override
            public boolean areItemsTheSame(@NonNull SimilarImageData oldItem, @NonNull SimilarImageData newItem) {
                return oldItem.getSys_id() == newItem.getSys_id();
            }

            @Override
            public boolean areContentsTheSame(@NonNull SimilarImageData oldItem, @NonNull SimilarImageData newItem) {
                return oldItem.isChecked() == newItem.isChecked();
            }
        }) {

            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull SimilarImageData item) {
                ImageView imageView = holder.getView(IdRes2.similar_browser_iv);
                ImageView currentView = holder.getView(IdRes2.similar_browser_current);
                updateDataItemCheckbox(holder, item.isChecked());
                // Glide is bound to this fragment's lifecycle, so loads stop with it; the image is
                // center-cropped with rounded corners, previewed at a tenth of its size first and
                // replaced by a placeholder drawable on error.
                GlideApp.with(BrowserFragment.this)
                        .asBitmap()
                        .transition(BitmapTransitionOptions.withCrossFade(100))
                        .transform(new CenterCrop(), new RoundedCorners(GlideDimens.getCorner_5dp()))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .disallowHardwareConfig()
                        .thumbnail(0.1f)
                        .error(DrawableRes2.bg_placeholder)
                        .load(item.getPath())
                        .dontAnimate()
                        .override(imageSize)
                        .into(imageView);
                // The current item gets a bordered overlay; others hide it with GONE so it takes
                // no space.
                if (item.isCurrent()) {
                    currentView.setVisibility(View.VISIBLE);
                    currentView.setBackgroundResource(DrawableRes2.bg_line_primary_corner_5dp);
                } else {
                    currentView.setVisibility(View.GONE);
                }
            }

            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull SimilarImageData item, @NonNull List<Object> payloads) {
                super.convertDataItem(holder, item, payloads);
                updateDataItemCheckbox(holder, item.isChecked());
                ImageView currentView = holder.getView(IdRes2.similar_browser_current);
                if (item.isCurrent()) {
                    currentView.setVisibility(View.VISIBLE);
                    currentView.setBackgroundResource(DrawableRes2.bg_line_primary_corner_5dp);
                } else {
                    currentView.setVisibility(View.GONE);
                }
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {
                ((XLCheckBox) holder.getView(IdRes2.similar_browser_list_cb)).setChecked(checked);
            }

            @Override
            public boolean isItemChecked(@NonNull SimilarImageData item) {
                return item.isChecked();
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int position) {
                ((XLCheckBox) holder.getView(IdRes2.similar_browser_list_cb)).setButtonDrawable(DrawableRes2.cb_select);
            }

            // Toggles the item's checked flag, refreshes its row, and tells the matching detail
            // page the new state when that page exists; getItem returns null for pages not
            // currently held by the fragment manager.
            @Override
            public void onDataItemCheck(int position) {
                super.onDataItemCheck(position);
                SimilarImageData data = getSafetyItem(position);
                if (data != null) {
                    data.setChecked(!data.isChecked());
                    notifyItemChanged(position, "update");
                    BrowserDetailFragment fragment = pagerAdapter.getItem(position);
                    if (fragment != null) {
                        fragment.updateCheckState(data.isChecked());
                    }
                }
            }

            @Override
            public void setItemListener(ViewGroup parent, XLViewHolder holder, int position) {
                holder.setOnClickListener(IdRes2.similar_browser_list_cb, v -> {
                    // The position is read at click time because rows can move after binding;
                    // NO_POSITION (-1) and stale indexes fail the range check.
                    int index = holder.getBindingAdapterPosition();
                    if (index >= 0 && index < getItemCount()) {
                        onDataItemCheck(index);
                    }
                });
                holder.getConvertView().setOnClickListener(v -> {
                    int index = holder.getBindingAdapterPosition();
                    if (index >= 0 && index < getItemCount()) {
                        // Jumps without animation, and the page callback then moves the current
                        // marker and counter.
                        binding.viewPager.setCurrentItem(index, false);
                    }
                });
            }
        };
    }

    @Override
    public boolean backPressed() {
        handBack();
        return true;
    }

    /**
     * showNow commits at once; any throwable from creating or showing the dialog is swallowed, so
     * a failed show leaves nothing on screen and reports no error.
     */
    public static void safeShow(final FragmentManager manager, final String groupId, final ArrayList<SimilarImageData> dataList, int index, final String browserKey) {
        try {
            newInstance(groupId, browserKey, dataList, index)
                    .showNow(manager, "similar_browser");
        } catch (Throwable ignored) {
        }
    }

    private static BrowserFragment newInstance(String groupId, String browserKey, ArrayList<SimilarImageData> items, int index) {
        BrowserFragment dialog = new BrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INDEX, index);
        bundle.putString(KEY_GROUP_ID, groupId);
        bundle.putString(KEY_BROWSER_KEY, browserKey);
        bundle.putParcelableArrayList(KEY_LIST_DATA, items);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Pager adapter that gives each page a stable id from the image's sys_id, so
     * FragmentStateAdapter can match saved fragments to items and find them by tag.
     */
    public static class ImagePagerAdapter extends FragmentStateAdapter {

        public final FragmentManager fragmentManager;

        public List<SimilarImageData> items;

        /**
         * Maps each position to its sys_id, built once in the constructor, so ids reflect the list
         * as it was then.
         */
        public SparseLongArray itemIds;

        public ImagePagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<SimilarImageData> items) {
            super(fragmentManager, lifecycle);
            this.items = items;
            this.fragmentManager = fragmentManager;
            updateItemIds();
        }

        private void updateItemIds() {
            SparseLongArray ids = new SparseLongArray();
            for (int i = 0; i < items.size(); i++) ids.put(i, items.get(i).getSys_id());
            itemIds = ids;
        }

        @Override
        public boolean containsItem(long id) {
            // Linear search over the values, so the check costs time proportional to the list
            // size.
            return itemIds.indexOfValue(id) >= 0;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int index) {
            // Returns -1 for a position that was not in the list when the ids were built.
            return itemIds.get(index, -1);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Positions outside the list are rejected with an exception rather than creating a
            // page.
            if (position < 0 || position >= getItemCount()) {
                throw new IllegalArgumentException("give data not support");
            }
            SimilarImageData imageData = items.get(position);
            return BrowserDetailFragment.newInstance(imageData);
        }

        public BrowserDetailFragment getItem(int position) {
            // FragmentStateAdapter tags its fragments "f" followed by the item id, so this finds
            // the live page for a position, or null if that page is not currently held.
            return (BrowserDetailFragment) fragmentManager.findFragmentByTag("f" + getItemId(position));
        }

    }
}
