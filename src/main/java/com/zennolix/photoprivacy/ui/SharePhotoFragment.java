/*
 * Shows the stored photos as a four-column grid of Glide thumbnails in which each cell carries a
 * select checkbox for sharing. The base share-list fragment drives the adapter through the
 * overridden hooks: convertDataItem draws the image, isItemChecked and updateDataItemCheckbox
 * reflect selection, and onDataItemCheck flips an item's checked flag in place, reports the new
 * selected count to the share layout and redraws the cell. Loading starts in onViewCreated, which
 * narrows the list's side margins and then asks the view model for category data.
 */
package com.zennolix.photoprivacy.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.MarginDecoration;
import com.zennolix.photoprivacy.recycleview.XLDividerItemDecoration;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderPagingBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.base.BaseSingleShareListFragment;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class SharePhotoFragment extends BaseSingleShareListFragment {
    @Override
    public NoHeaderPagingBaseAdapter<SafeBoxFileEntity> createAdapter() {
        // The adapter binds each SafeBoxFileEntity to the share_item_photo layout, and the diff
        // callback below decides which cells are rebound when a new list is submitted.
        return new NoHeaderPagingBaseAdapter<SafeBoxFileEntity>(getContext(), LayoutRes.share_item_photo, new DiffUtil.ItemCallback<SafeBoxFileEntity>() {
            @Override
            public boolean areContentsTheSame(@NonNull SafeBoxFileEntity oldItem, @NonNull SafeBoxFileEntity newItem) {
                // Only the checked flag counts as content, so an item kept in the list is rebound
                // only when its selection differs; changes to other fields leave the old cell as
                // drawn.
                return oldItem.isChecked() == newItem.isChecked();
            }

            @Override
            public boolean areItemsTheSame(@NonNull SafeBoxFileEntity oldItem, @NonNull SafeBoxFileEntity newItem) {
                // Identity is the file path, so two entities with equal paths, or with both paths
                // null, are treated as the same item.
                return TextUtils.equals(oldItem.getPath(), newItem.getPath());
            }
        }) {
            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull SafeBoxFileEntity item) {
                ImageView imageView = (ImageView) holder.getView(IdRes2.icon_iv);
                // Loads the thumbnail straight from the file path with a 100 ms cross-fade and
                // Glide's automatic disk caching; disallowHardwareConfig keeps the decoded bitmap
                // out of the hardware config.
                GlideApp.with(SharePhotoFragment.this).asDrawable().transition(DrawableTransitionOptions.withCrossFade(100)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).disallowHardwareConfig().load(item.getPath()).into(imageView);
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int position) {
                XLCheckBox checkBox = (XLCheckBox) holder.getView(IdRes2.select_cb);
                // Applies the selection drawable to the checkbox when the cell's theme is set up.
                checkBox.setButtonDrawable(DrawableRes2.cb_select);
            }

            @Override
            public boolean isItemChecked(@NonNull SafeBoxFileEntity item) {
                return item.isChecked();
            }

            @Override
            public void onDataItemCheck(int position) {
                super.onDataItemCheck(position);
                // getSafetyItem is null-checked, so a position that no longer maps to an item is
                // ignored.
                SafeBoxFileEntity safetyItem = getSafetyItem(position);
                if (safetyItem != null) {
                    // Flipping the flag on the object the adapter already holds triggers no diff,
                    // so the notifyItemChanged call below is what rebinds this cell.
                    safetyItem.setChecked(!safetyItem.isChecked());
                    // Selection is recounted over all adapter data after the flip; for example,
                    // with two photos checked, tapping an unchecked one makes the share layout
                    // show three.
                    SharePhotoFragment.this.updateShareLayout(SharePhotoFragment.this.viewModel.getSelectedCount(SharePhotoFragment.this.getAdapterAllData()));
                    notifyItemChanged(position);
                }
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {
                XLCheckBox checkBox = (XLCheckBox) holder.getView(IdRes2.select_cb);
                checkBox.setChecked(checked);
            }
        };
    }

    @Override
    public int getContentNullDrawableId() {
        return DrawableRes2.svg_ic_no_files;
    }

    @Override
    public CharSequence getContentNullString() {
        return getString(StringResIds.safe_box_no_photo);
    }

    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        // Spacing decoration for the grid cells, built with a value of 2.0.
        return new MarginDecoration(getContext(), 2.0F);
    }

    @Override
    public String getTitle() {
        // Reads the title through the global application context, so the lookup does not depend on
        // this fragment being attached.
        return AppContextHolder.getGlobalContext().getString(StringResIds.safe_box_cate_name_photo);
    }

    @Override
    public void installRecycler(RecyclerView recyclerView, boolean reverseLayout) {
        super.installRecycler(recyclerView, reverseLayout);
        recyclerView.addItemDecoration(new XLDividerItemDecoration(getContext(), 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Converts 2 dp to pixels and applies it as the list's left and right margins; the cast
        // requires recyclerList to sit inside a FrameLayout.
        int defaultPadding = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 2.0F);
        android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) binding.recyclerList.getLayoutParams();
        layoutParams.leftMargin = defaultPadding;
        layoutParams.rightMargin = defaultPadding;
        binding.recyclerList.setLayoutParams(layoutParams);
        // Enters the waiting state first, then asks the view model to load category data with the
        // argument 1.
        waitingStart();
        viewModel.loadCategoryData(1);
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        // Four columns per row in grid mode.
        return 4;
    }

    @Override
    public boolean isGridModel() {
        return true;
    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }
}
