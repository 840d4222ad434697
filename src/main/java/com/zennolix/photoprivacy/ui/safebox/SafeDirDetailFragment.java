/*
 * Shows the files of one safe-box folder for a single category in a four-column paged grid, and
 * lets the user open, delete or restore them. onViewCreated reads the folder and category
 * arguments, asks BoxDirResViewModel to load them, and observes four LiveData streams. The paging
 * stream feeds an adapter created on first emission, the restore and delete streams drive dialogs,
 * and the select-all stream drives the bottom bar's middle button. Edit mode is toggled from the
 * toolbar and shows checkboxes plus a bottom button bar, with checked state kept on the
 * SafeBoxFileEntity objects themselves. onDestroyView removes the observers and drops the adapter,
 * data observer and bar.
 */
package com.zennolix.photoprivacy.ui.safebox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.ItemSnapshotList;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.R;
import com.zennolix.photoprivacy.admob.interstitial.DefaultInterstitialAdManager;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.KeyValuePair;
import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.common.utils.SpannableTextUtils;
import com.zennolix.photoprivacy.databinding.FragmentBoxDirResBinding;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.recycleview.GridSpanSizeLookup;
import com.zennolix.photoprivacy.recycleview.MarginDecoration;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderPagingBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.base.BaseSingleListFragment;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.BoxDirResViewModel;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.zennolix.photoprivacy.view.XLContainsButtonsLayout;
import com.zennolix.photoprivacy.widget.XLCommonDialog;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

public class SafeDirDetailFragment extends BaseSingleListFragment<SafeBoxFileEntity> {

    public FragmentBoxDirResBinding binding;
    public BoxDirResViewModel viewModel;

    /**
     * Toolbar title, read from "arg_dir_name".
     */
    public String dirName;
    /**
     * 1 selects the photo layout, placeholder and empty text, 2 the video ones; read from
     * "arg_category".
     */
    public int category;
    /**
     * Not reset in onDestroyView, so it outlives a view recreation and onViewCreated restores the
     * edit UI from it; while true, taps toggle checks instead of opening a browser.
     */
    public boolean editMode = false;

    /**
     * Bottom bar with delete, select-all and restore buttons; non-null only while it is attached
     * in edit mode.
     */
    public XLContainsButtonsLayout bottomOptLayer;

    /**
     * Null until the first paging emission and again after onDestroyView.
     */
    public NoHeaderPagingBaseAdapter<SafeBoxFileEntity> adapter;

    /**
     * Built lazily by getAdapterDataObserver and kept so the same instance can later be
     * unregistered.
     */
    public RecyclerView.AdapterDataObserver adapterDataObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_box_dir_res, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Observers are tied to the view lifecycle owner, so they are removed before the adapter
        // and bar they touch are released.
        viewModel.getSource().removeObservers(getViewLifecycleOwner());
        viewModel.getRestoreResult().removeObservers(getViewLifecycleOwner());
        viewModel.getDeleteResult().removeObservers(getViewLifecycleOwner());
        viewModel.getSelectAllLiveData().removeObservers(getViewLifecycleOwner());
        // Must run before the two fields are nulled, since unregistering needs both the adapter
        // and the observer.
        unregisterAdapterDataObserver();
        adapterDataObserver = null;
        adapter = null;
        bottomOptLayer = null;
        binding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are expected to be present; the three keys give category, folder to load and
        // title.
        Bundle argument = getArguments();
        category = argument.getInt("arg_category");
        String loadDir = argument.getString("arg_dir");
        dirName = argument.getString("arg_dir_name");

        // Scoped to the fragment, so the ViewModel and its loaded data survive view recreation;
        // the folder and category are still passed again on each onViewCreated.
        viewModel = new ViewModelProvider(this).get(BoxDirResViewModel.class);
        viewModel.loadDirAndCategory(loadDir, category);

        initDefaultToolbar(binding.toolbar, dirName);

        binding.toolbar.inflateMenu(R.menu.xl_box_toolbar_menu);
        // The toolbar tag holds the current edit state: null or false means off, so a click turns
        // it on; true or any non-Boolean tag means on, so a click turns it off. For example, the
        // first click sees a null tag, stores true, shows the confirm icon and enters edit mode.
        binding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.tool_bar_edit) {
                boolean hide = false;
                Object tag = binding.toolbar.getTag();
                if (tag != null) {
                    if (tag instanceof Boolean) {
                        hide = (Boolean) tag;
                    } else {
                        hide = true;
                    }
                }
                if (hide) {
                    binding.toolbar.setTag(false);
                    item.setIcon(R.drawable.svg_ic_edit);
                    onToolbarEditMenuClick(false);
                } else {
                    binding.toolbar.setTag(true);
                    item.setIcon(R.drawable.svg_ic_right);
                    onToolbarEditMenuClick(true);
                }
                return true;
            } else {
                return false;
            }
        });
        // Reapplies edit mode after view recreation: the new toolbar has no tag and the bar was
        // nulled in onDestroyView, so both are rebuilt here.
        if (editMode) {
            binding.toolbar.setTag(true);
            binding.toolbar.getMenu().findItem(R.id.tool_bar_edit).setIcon(R.drawable.svg_ic_right);
            addBottomOptLayer();
        }

        // 2dp side margins on the list, matching the 2dp MarginDecoration used for the grid; the
        // cast assumes the list sits in a FrameLayout.
        int padding = DisplayUtils.dip2px(requireContext(), 2f);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.recyclerList.getLayoutParams();
        params.leftMargin = padding;
        params.rightMargin = padding;
        binding.recyclerList.setLayoutParams(params);

        // Loading state is shown before any data arrives.
        waitingStart();
        viewModel.getSource().observe(getViewLifecycleOwner(), (pagingData) -> {
            // The adapter, its data observer, span lookup and load-state listener are set up once;
            // later emissions only submit new paging data into the same adapter. The observer is
            // registered before the adapter is attached so the first inserts already update the
            // select-all flag.
            if (adapter == null) {
                adapter = createAdapter();
                registerAdapterDataObserver();
                getGridLayoutManager().setSpanSizeLookup(new GridSpanSizeLookup(getGridLayoutManager().getSpanCount(), adapter));
                binding.recyclerList.setAdapter(adapter);
                observerPagingAdapterLoadState(adapter);
            }
            adapter.submitData(getViewLifecycleOwner().getLifecycle(), pagingData);
        });
        // Progress events open the dialog and update it on every emission; the finished event
        // closes it and goes on to restoreSuccess. Other states are ignored.
        viewModel.getRestoreResult().observe(getViewLifecycleOwner(), (event) -> {
            if (event != null) {
                if (event.isStateProgressing()) {
                    showProgressDialog();
                    updateDialogProgress(event);
                } else if (event.isStateFinished()) {
                    dismissProgressDialog();
                    restoreSuccess();
                }
            }
        });
        // Each delete event is handled once through consumeData, so a redelivered event does not
        // act again; only a true result closes the loading dialog.
        viewModel.getDeleteResult().observe(getViewLifecycleOwner(), (event) -> {
            if (event != null && !event.isConsumed()) {
                Boolean succeed = event.consumeData();
                if (succeed != null && succeed) {
                    safeDismissXLLoadingDialog();
                }
            }
        });
        // Button 1 is select-all; a null value counts as not selected.
        viewModel.getSelectAllLiveData().observe(getViewLifecycleOwner(), (selected) -> {
            if (editMode && bottomOptLayer != null) {
                bottomOptLayer.setButtonSelected(1, selected != null && selected);
            }
        });
    }

    @Override
    public int getContentNullDrawableId() {
        return R.drawable.svg_ic_no_files;
    }

    /**
     * Builds a two-line text, a heading and a hint, and passes the hint line to SpannableTextUtils
     * with the secondary text color and size 12. Categories other than 1 and 2 get the literal
     * "null" on both lines.
     */
    @Override
    public CharSequence getContentNullString() {
        String textFirst;
        String textSecond;
        if (category == 1) {
            textFirst = getString(R.string.safe_box_no_photo);
            textSecond = getString(R.string.safe_box_click_add_photo);
        } else if (category == 2) {
            textFirst = getString(R.string.safe_box_no_video);
            textSecond = getString(R.string.safe_box_click_add_video);
        } else {
            textFirst = "null";
            textSecond = "null";
        }
        String text = String.format("%s\n%s", textFirst, textSecond);
        int textColor = ResourcesCompat.getColor(getResources(), R.color.txt_secondary, null);
        return SpannableTextUtils.changeTextColorAndBigger(text, textColor, 12, textSecond);
    }

    @Override
    public boolean isGridModel() {
        return true;
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        return 4;
    }

    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        return new MarginDecoration(getContext(), 2f);
    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

    /**
     * Placeholder shown in a cell until its thumbnail is loaded.
     */
    private int getPlaceholder(boolean videoCategory) {
        if (videoCategory) {
            return R.drawable.svg_video_big;
        } else {
            return R.drawable.svg_image_big;
        }
    }

    /**
     * Registering an observer that is already registered throws IllegalStateException in
     * RecyclerView, and the catch absorbs that.
     */
    private void registerAdapterDataObserver() {
        if (adapter != null) {
            try {
                adapter.registerAdapterDataObserver(getAdapterDataObserver());
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Unregistering an observer that was never registered also throws, and is absorbed the same
     * way.
     */
    public void unregisterAdapterDataObserver() {
        if (adapter != null && adapterDataObserver != null) {
            try {
                adapter.unregisterAdapterDataObserver(adapterDataObserver);
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Does nothing if the state is unchanged. Nearby rows are rebound so their checkboxes appear
     * or hide; checked flags are kept when edit mode ends.
     */
    private void onToolbarEditMenuClick(boolean edit) {
        if (editMode != edit) {
            editMode = edit;
            notifyAdapterFullScreen();
            if (editMode) {
                addBottomOptLayer();
            } else {
                removeBottomOptLayer();
            }
        }
    }

    /**
     * The icon order sets the button indices used below: 0 deletes, 1 toggles select-all, 2
     * restores. Clicks are ignored when lifecycleCanUse is false.
     */
    private void addBottomOptLayer() {
        if (bottomOptLayer == null) {
            int[] btnIcon = new int[]{
                    R.drawable.svg_ic_delete,
                    R.drawable.ic_select_all_bg,
                    R.drawable.svg_ic_emigration};
            bottomOptLayer = new XLContainsButtonsLayout(requireContext(), btnIcon);
            bottomOptLayer.setChildrenClickListener(index -> {
                if (lifecycleCanUse()) {
                    if (index == 0) {
                        onDeleteBtnClick();
                    } else if (index == 1) {
                        onSelectAllClick();
                    } else if (index == 2) {
                        onUnlockClick();
                    }
                }
            });
            // Starts from the ViewModel's current select-all value so a rebuilt bar matches the
            // list.
            bottomOptLayer.setButtonSelected(1, viewModel.getSelectAllLiveDataValue());
            // Only attached when the root is a FrameLayout, where a 60dp bar pinned to the bottom
            // overlays the list.
            if (binding.getRoot() instanceof FrameLayout) {
                FrameLayout.LayoutParams params;
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(requireContext(), 60f));
                params.gravity = Gravity.BOTTOM;
                ((FrameLayout) binding.getRoot()).addView(bottomOptLayer, params);
            }
        }
    }

    private void removeBottomOptLayer() {
        if (bottomOptLayer != null) {
            if (binding.getRoot() instanceof FrameLayout) {
                ((FrameLayout) binding.getRoot()).removeView(bottomOptLayer);
            }
            bottomOptLayer = null;
        }
    }

    /**
     * Inverts the current select-all flag and writes it to every loaded item in the snapshot. The
     * rebind that follows fires onItemRangeChanged, which recomputes the flag. For example, with
     * three items all checked, the flag is true, so all become unchecked and the flag becomes
     * false.
     */
    private void onSelectAllClick() {
        List<SafeBoxFileEntity> list = getAdapterAllData();
        boolean newStatus = !viewModel.getSelectAllLiveDataValue();
        for (SafeBoxFileEntity item : list) {
            item.setChecked(newStatus);
        }
        notifyAdapterFullScreen();
    }

    /**
     * Asks for confirmation, then moves the checked files back out of the box. The message puts
     * the count first, as "(3)" before the text, with the count in the primary color. The list is
     * taken at click time, so checks changed while the dialog is open are not included. Progress
     * arrives through the restore result observer.
     */
    private void onUnlockClick() {
        List<SafeBoxFileEntity> list = getSelectedData();
        //no items selected
        if (list.isEmpty()) {
            return;
        }
        String count = String.valueOf(list.size());
        String message = String.format("(%s)%s", count, getString(isVideoCategory() ? R.string.unlock_video_confirm_des : R.string.unlock_photo_confirm_des));
        CharSequence description = SpannableTextUtils.getTextViewColorStyle(ResourcesCompat.getColor(getResources(), R.color.color_primary, null), message, count);
        XLCommonDialog.ButtonClickListener listener = new XLCommonDialog.ButtonClickListener() {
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
        };
        safeShowXLCommonDialog(R.drawable.svg_ic_emigration, description, "", listener);
    }

    /**
     * Navigation to the finished screen runs inside the interstitial callback, so it happens once
     * the ad flow ends, with the success text in the bundle.
     */
    private void restoreSuccess() {
        Bundle bundle = new Bundle();
        String des = getResources().getString(R.string.remove_box_success);
        bundle.putString("success_txt", des);
        DefaultInterstitialAdManager.getInstance().showInterstitial(getMainActivity(), () -> {
            safeNavigateTo(R.id.navSafeBoxDirResToWorkFinished, bundle);
        }, "box_move_out");
    }

    /**
     * Same confirm flow as restore; the loading dialog shown here is closed by the delete result
     * observer.
     */
    private void onDeleteBtnClick() {
        List<SafeBoxFileEntity> list = getSelectedData();
        //no items selected
        if (list.isEmpty()) {
            return;
        }
        //confirm delete
        XLCommonDialog.ButtonClickListener listener = new XLCommonDialog.ButtonClickListener() {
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
        };
        safeShowXLCommonDialog(R.drawable.svg_ic_delete, getString(R.string.delete_file_confirm_title), getString(R.string.delete_file_confirm_des), listener);
    }

    private NoHeaderPagingBaseAdapter<SafeBoxFileEntity> createAdapter() {
        boolean videoCategory = isVideoCategory();
        // Items match by path. Contents are compared only by checked flag, so a change in any
        // other field is not seen as a content change.
        return new NoHeaderPagingBaseAdapter<SafeBoxFileEntity>(getContext(), videoCategory ? R.layout.recycle_item_video : R.layout.recycle_item_photo, new DiffUtil.ItemCallback<SafeBoxFileEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull SafeBoxFileEntity oldItem, @NonNull SafeBoxFileEntity newItem) {
                return TextUtils.equals(oldItem.getPath(), newItem.getPath());
            }

            @Override
            public boolean areContentsTheSame(@NonNull SafeBoxFileEntity oldItem, @NonNull SafeBoxFileEntity newItem) {
                return oldItem.isChecked() == newItem.isChecked();
            }
        }) {
            @Override
            public void convertDataItem(@NonNull XLViewHolder xlViewHolder, @NonNull SafeBoxFileEntity item) {
                // Only the video layout has a duration view.
                if (videoCategory) {
                    xlViewHolder.setText(R.id.video_duration_tv, item.getFormattedDuration());
                }
                // Thumbnails are loaded as bitmaps from the file path, center-cropped then rounded
                // with 10dp corners, faded in over 100ms, with hardware bitmaps disallowed.
                GlideApp
                        .with(SafeDirDetailFragment.this)
                        .asBitmap()
                        .transition(BitmapTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new Transformation[]{
                                new CenterCrop(),
                                new RoundedCorners(DisplayUtils.dip2px(requireContext(), 10f))})
                        .disallowHardwareConfig()
                        .load(item.getPath())
                        .placeholder(getPlaceholder(videoCategory))
                        .into((ImageView) xlViewHolder.getView(R.id.icon_iv));
            }

            // Sets the checkbox drawable and, for videos, the play icon beside the duration.
            @Override
            public void initDataItemTheme(XLViewHolder xlViewHolder, int dataPosition) {
                XLCheckBox checkBox = xlViewHolder.getView(R.id.select_cb);
                checkBox.setButtonDrawable(R.drawable.cb_select);
                if (videoCategory) {
                    TextView durationTV = xlViewHolder.getView(R.id.video_duration_tv);
                    durationTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_ic_play_small, 0, 0, 0);
                }
            }

            // Checkbox visibility follows editMode, which is why toggling edit mode rebinds rows.
            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder xlViewHolder, boolean checked) {
                XLCheckBox checkBox = xlViewHolder.getView(R.id.select_cb);
                checkBox.setChecked(checked);
                xlViewHolder.setVisible(R.id.select_cb, editMode);
            }

            @Override
            public boolean isItemChecked(@NonNull SafeBoxFileEntity item) {
                return item.isChecked();
            }

            // In edit mode a tap flips the item's check and rebinds that row, which fires
            // onItemRangeChanged and so refreshes the select-all flag. Otherwise category 1 opens
            // the photo browser and 2 the video browser, each given the loaded folder and the
            // tapped item's id.
            @Override
            public void onDataItemCheck(int dataPosition) {
                super.onDataItemCheck(dataPosition);
                SafeBoxFileEntity entity = getSafetyItem(dataPosition);
                if (entity == null) {
                    return;
                }
                if (editMode) {
                    entity.setChecked(!entity.isChecked());
                    notifyItemChanged(dataPosition);
                } else {
                    if (entity.getCategory() == 1) {
                        KeyValuePair<Integer, String> provider = viewModel.getLoadEntry();
                        Bundle bundle = new Bundle();
                        bundle.putString("browser_dir", provider.getValue());
                        bundle.putLong("first_id", entity.getId());
                        safeNavigateTo(R.id.navSafeBoxDirResToPhotoBrowser, bundle);
                    } else if (entity.getCategory() == 2) {
                        KeyValuePair<Integer, String> provider = viewModel.getLoadEntry();
                        Bundle bundle = new Bundle();
                        bundle.putString("browser_dir", provider.getValue());
                        bundle.putLong("first_id", entity.getId());
                        safeNavigateTo(R.id.navSafeBoxDirResToVideoBrowser, bundle);
                    }
                }
            }
        };
    }

    /**
     * Both callbacks recompute the select-all flag, so the bar button follows manual checks,
     * select-all and newly loaded pages.
     */
    private RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        if (adapterDataObserver == null) {
            adapterDataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    if (AppLog.isDebugEnabled) {
                        AppLog.d("select_file", "onItemRangeChanged");
                    }
                    if (viewModel != null) {
                        viewModel.setSelectAllLiveDataValue(isAllSelected());
                    }
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    if (AppLog.isDebugEnabled) {
                        AppLog.d("select_file", "onItemRangeInserted");
                    }
                    if (viewModel != null) {
                        viewModel.setSelectAllLiveDataValue(isAllSelected());
                    }
                }
            };
        }
        return adapterDataObserver;
    }

    /**
     * Requires the adapter to exist; returns only the items loaded so far, without placeholders.
     */
    private List<SafeBoxFileEntity> getAdapterAllData() {
        ItemSnapshotList<SafeBoxFileEntity> snapshot = adapter.snapshot();
        return snapshot.getItems();
    }

    /**
     * Returns the checked subset of the loaded items.
     */
    private List<SafeBoxFileEntity> getSelectedData() {
        List<SafeBoxFileEntity> list = getAdapterAllData();
        return CollectionUtils.sublistFilterCompat(list, SafeBoxFileEntity::isChecked);
    }

    /**
     * Does nothing until the adapter exists or if the layout manager is not linear.
     */
    private void notifyAdapterFullScreen() {
        RecyclerView.LayoutManager layoutManager = binding.recyclerList.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager && adapter != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // The refresh range runs from 2 items before the first visible one to 2 after the
            // last, so cached rows are rebound too. For example, first=10 and last=25 give start 8
            // and count 20, covering 8..27. Near the top the start clamps to 0: first=0 and
            // last=11 give 0..13.
            // GridLayoutManager extends LinearLayoutManager, so the grid passes this check.
            int min = linearLayoutManager.findFirstVisibleItemPosition();
            int max = linearLayoutManager.findLastVisibleItemPosition();
            int firstVisibleItem = Math.max(0, min - 2);
            int itemCount = max + 2 - firstVisibleItem + 1;
            adapter.notifyItemRangeChanged(firstVisibleItem, itemCount);
        }
    }

    /**
     * An empty list gives false, so the select-all button is off when nothing is loaded; otherwise
     * it returns true only if every loaded item is checked, stopping at the first unchecked one.
     */
    private boolean isAllSelected() {
        List<SafeBoxFileEntity> adapterAllData = getAdapterAllData();
        if (adapterAllData.isEmpty()) {
            return false;
        }
        boolean selectAll = true;
        for (SafeBoxFileEntity item : adapterAllData) {
            if (!item.isChecked()) {
                selectAll = false;
                break;
            }
        }
        if (AppLog.isDebugEnabled) {
            AppLog.d("select_file", "all file is selected: " + selectAll);
        }
        return selectAll;
    }

    /**
     * Category 2 is the video category, matching the video strings and layout used above.
     */
    private boolean isVideoCategory() {
        return category == 2;
    }

}
