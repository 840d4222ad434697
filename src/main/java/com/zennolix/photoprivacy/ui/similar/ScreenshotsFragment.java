/*
 * Shows screenshots as a three-column grid grouped under date headers, with a checkbox on each
 * header and on each image. BasePhotosFragment drives the screen; this class supplies the adapter,
 * layout manager, item decoration, strings and a ScreenShotsViewModel. Headers and images share
 * one list of SimilarImageData and are told apart by isHeader, which decides view type, diffing
 * and binding. The adapter sends checkbox taps to the view model (onHeadClick for a whole group,
 * onChildClick for one image), and an image tap opens a browser over that image's group.
 * refreshScreen rebinds only the rows around the visible window.
 */
package com.zennolix.photoprivacy.ui.similar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.data.SimilarImageData;
import com.zennolix.photoprivacy.glide.GlideDimens;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.GridMarginDecoration;
import com.zennolix.photoprivacy.recycleview.GridSpanSizeLookup;
import com.zennolix.photoprivacy.recycleview.adapter.HeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.recycleview.lymanager.GridLayoutManagerAdapter;
import com.zennolix.photoprivacy.ui.viewmodel.BasePhotosViewModel;
import com.zennolix.photoprivacy.ui.viewmodel.ScreenShotsViewModel;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

public class ScreenshotsFragment extends BasePhotosFragment<SimilarImageData> {
    public int cellHeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the entry event once per fragment creation, not each time the view is recreated.
        AnalyticsUtils.firebaseAnalytics("cp_screenshots_in");
        // Takes one third of the screen height and subtracts dip2px(64). For example, a height of
        // 2400 with dip2px returning 192 gives 800 - 192 = 608.
        cellHeight = Math.min(DisplayUtils.getScreenHeight(AppContextHolder.getGlobalContext()), DisplayUtils.getScreenHeight(AppContextHolder.getGlobalContext())) / 3 - DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 64);
    }

    @Override
    public String getKey() {
        return "cp_screenshots";
    }

    @Override
    public void initAdapter() {
        // The adapter is built only on the first call; later calls keep the existing instance and
        // its listeners.
        if (adapter == null) {
            adapter = new HeaderBaseAdapter<SimilarImageData>(getContext(),
                    LayoutRes.head_item_checkbox,
                    LayoutRes.screenshots_item,
                    new DiffUtil.ItemCallback<SimilarImageData>() {

                        // Identity rule for DiffUtil: two headers match on group id, two images
                        // match on file path, and a header never matches an image, so a row that
                        // changes kind is removed and reinserted rather than rebound.
                        @Override
                        public boolean areItemsTheSame(@NonNull SimilarImageData oldItem, @NonNull SimilarImageData newItem) {
                            if (oldItem.isHeader() && newItem.isHeader()) {
                                return TextUtils.equals(oldItem.getG_id(), newItem.getG_id());
                            } else if (oldItem.isHeader() == newItem.isHeader()) {
                                return TextUtils.equals(oldItem.getPath(), newItem.getPath());
                            } else {
                                return false;
                            }
                        }

                        // Only the checked flag is compared, so a matched row is rebound when its
                        // selection changes, but a change to any other field with the same
                        // identity does not by itself trigger a rebind.
                        @Override
                        public boolean areContentsTheSame(@NonNull SimilarImageData oldItem, @NonNull SimilarImageData newItem) {
                            if (oldItem.isHeader() && newItem.isHeader()) {
                                return oldItem.isChecked() == newItem.isChecked();
                            } else if (oldItem.isHeader() == newItem.isHeader()) {
                                return oldItem.isChecked() == newItem.isChecked();
                            } else {
                                return false;
                            }
                        }
                    }) {

                @Override
                public int getItemViewType(int position) {
                    // A position outside 0..getItemCount()-1 falls through to type 1 without
                    // calling getItem.
                    if (position >= 0 && position < getItemCount()) {
                        if (getItem(position).isHeader()) {
                            // 0 marks a header row; every other row is an image of type 1.
                            return 0;
                        }
                    }
                    return 1;
                }

                @Override
                public boolean isHeader(SimilarImageData similarImageData) {
                    return similarImageData.isHeader();
                }

                @Override
                public void initHeaderTheme(XLViewHolder holder, int position) {
                    ((XLCheckBox) holder.getView(IdRes2.xl_head_checkbox)).setButtonDrawable(DrawableRes2.cb_select);
                }

                @Override
                public void convertHeader(@NonNull XLViewHolder holder, SimilarImageData data) {
                    holder.setText(IdRes2.xl_head_tv, data.getDate());
                }

                @Override
                public void setHeaderListener(ViewGroup viewRoot, XLViewHolder holder, int viewType) {
                    super.setHeaderListener(viewRoot, holder, viewType);
                    ((XLCheckBox) holder.getView(IdRes2.xl_head_checkbox)).setOnClickListener(v -> {
                        // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) while
                        // the holder is not bound, and the range check then drops the tap.
                        int position = holder.getBindingAdapterPosition();
                        if (position >= 0 && position < getItemCount()) {
                            SimilarImageData similarImageData = getItem(position);
                            // The header's flag is flipped in place before onHeadClick gets the
                            // new value, so tapping an unchecked header sends its group id with
                            // true.
                            similarImageData.setChecked(!similarImageData.isChecked());
                            viewModel.onHeadClick(similarImageData.getG_id(), similarImageData.isChecked());
                        }
                    });
                }

                @Override
                public void updateHeaderItemCheckbox(@NonNull XLViewHolder holder, boolean isCheck) {
                    ((XLCheckBox) holder.getView(IdRes2.xl_head_checkbox)).setChecked(isCheck);
                }

                @Override
                public boolean isItemChecked(@NonNull SimilarImageData similarImageData) {
                    return similarImageData.isChecked();
                }

                @Override
                public void initDataItemTheme(XLViewHolder viewHolder, int i) {
                    ((XLCheckBox) viewHolder.getView(IdRes2.similar_list_cb)).setButtonDrawable(DrawableRes2.cb_select);
                }

                @Override
                public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean isCheck) {
                    ((XLCheckBox) holder.getView(IdRes2.similar_list_cb)).setChecked(isCheck);
                }

                @Override
                public void convertDataItem(@NonNull XLViewHolder holder, @NonNull SimilarImageData similarImageData) {
                    final ImageView iv = (ImageView) holder.getView(IdRes2.similar_list_iv);
                    // Center-crops first and then rounds the corners. A 10%-size thumbnail loads
                    // first, bg_placeholder is shown on error, and disallowHardwareConfig keeps
                    // the bitmap out of the hardware config.
                    GlideApp.with(ScreenshotsFragment.this)
                            .asBitmap()
                            .transition(BitmapTransitionOptions.withCrossFade(100))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .transform(new CenterCrop(), new RoundedCorners(GlideDimens.getCorner_5dp()))
                            .disallowHardwareConfig()
                            .thumbnail(0.1f)
                            .error(DrawableRes2.bg_placeholder)
                            .load(similarImageData.getPath())
                            .dontAnimate()
                            .into(iv);
                }

                @Override
                public void setItemListener(ViewGroup viewRoot, XLViewHolder holder, int viewType) {
                    super.setItemListener(viewRoot, holder, viewType);
                    final XLCheckBox xlCheckBox = (XLCheckBox) holder.getView(IdRes2.similar_list_cb);
                    xlCheckBox.setOnClickListener(v -> {
                        int position = holder.getBindingAdapterPosition();
                        if (position >= 0 && position < getItemCount()) {
                            SimilarImageData similarImageData = getItem(position);
                            // The new state is the opposite of the checkbox's selected state. It
                            // is written onto the item before onChildClick receives the item
                            // together with its group id.
                            similarImageData.setChecked(!xlCheckBox.isSelected());
                            viewModel.onChildClick(similarImageData.getG_id(), similarImageData);
                        }
                    });
                    holder.setOnClickListener(IdRes2.similar_list_iv, v -> {
                        int position = holder.getBindingAdapterPosition();
                        if (position >= 0 && position < getItemCount()) {
                            SimilarImageData similarImageData = getSafetyItem(position);
                            AnalyticsUtils.firebaseAnalytics("xl_similar_browser");
                            // All images in the tapped image's group become the browser's list; if
                            // that list is empty, nothing opens.
                            ArrayList<SimilarImageData> children = viewModel.getListsByGroupId(similarImageData.getG_id());
                            if (!children.isEmpty()) {
                                // If indexOf throws, the index stays 0 and the browser starts at
                                // the group's first image.
                                int index = 0;
                                try {
                                    index = children.indexOf(similarImageData);
                                } catch (Throwable ex) {
                                    // ignored !
                                }
                                gotoBrowser(similarImageData.getG_id(), children, index);
                            }
                        }
                    });
                }
            };
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Three spans per row. The span lookup gets the span count and whatever the adapter field
        // holds at this call, so initAdapter has to run before this.
        GridLayoutManager gridLayoutManager = new GridLayoutManagerAdapter(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(gridLayoutManager.getSpanCount(), adapter));
        return gridLayoutManager;
    }

    @Override
    public void initRecycleView(RecyclerView recyclerView) {
        super.initRecycleView(recyclerView);
        // Each call adds the single instance cached by getItemDecoration.
        recyclerView.addItemDecoration(getItemDecoration());
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        if (itemDecoration == null) {
            // Created once and reused; 8 and 9 are handed to GridMarginDecoration as given.
            itemDecoration = new GridMarginDecoration(getContext(), 8, 9);
        }
        return itemDecoration;
    }

    @Override
    public int toolBarTitle() {
        return StringResIds.cp_screenshots;
    }

    @Override
    public int finishAction() {
        return IdRes2.screenshots2FinishAction;
    }

    @Override
    public void refreshScreen(RecyclerView.LayoutManager layoutManager) {
        // Only a grid manager triggers a refresh; any other manager leaves the list untouched.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager linearLayoutManager = (GridLayoutManager) layoutManager;
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            int last = linearLayoutManager.findLastVisibleItemPosition();
            // Widens the visible window by two rows on each side. With first = 10 and last = 25:
            // start = 8 and count = 25 - 10 + 4 = 19, so positions 8 to 26 are rebound. With no
            // visible rows (both -1), start = 0 and count = 4.
            int start = Math.max(0, first - 2);
            int count = last - first + 2 + 2;
            // The "update" payload reaches the adapter's bind call, so it can do a partial rebind
            // instead of a full one.
            adapter.notifyItemRangeChanged(start, count, "update");
        }
    }

    @Override
    public int noneDataString() {
        return StringResIds.cp_screenshot_none;
    }

    @Override
    public BasePhotosViewModel<SimilarImageData> createViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same
        // ScreenShotsViewModel is returned across configuration changes for as long as the
        // fragment lives.
        return new ViewModelProvider(this).get(ScreenShotsViewModel.class);
    }
}
