/*
 * Supplies the photo tab to TransferResBaseFragment. It builds a fragment-scoped
 * TransferPhotoViewModel, a paging adapter on the transfer_res_gride cell layout, a four-column
 * grid with MarginDecoration spacing, and the empty-state drawable. Each cell shows only a
 * thumbnail decoded by Glide from the file path, with a checkbox. Tapping a cell flips the checked
 * flag kept on its LocalFileEntity and adds it to or removes it from the shared
 * SelectedItems.basket. MusicResFragment fills that same basket.
 */
package com.zennolix.photoprivacy.transfer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.MarginDecoration;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderPagingBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.transfer.send.SelectedItems;
import com.zennolix.photoprivacy.transfer.viewmodel.TransferPhotoViewModel;
import com.zennolix.photoprivacy.transfer.viewmodel.TransferResBaseViewModel;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class PhotoResFragment extends TransferResBaseFragment {
    @Override
    public TransferResBaseViewModel createViewModel() {
        // The view model is scoped to this fragment, so recreating the view reuses the same
        // instance.
        return new ViewModelProvider(this).get(TransferPhotoViewModel.class);
    }

    @Override
    public PagingDataAdapter<LocalFileEntity, ? extends RecyclerView.ViewHolder> createAdapter() {
        // Unlike requireContext, getContext returns null when the fragment is detached. The
        // adapter receives whatever it returns.
        return new NoHeaderPagingBaseAdapter<LocalFileEntity>(getContext(), LayoutRes.transfer_res_gride, new DiffUtil.ItemCallback<LocalFileEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull LocalFileEntity oldItem, @NonNull LocalFileEntity newItem) {

                // Cells are the same item when their paths match. TextUtils.equals is null-safe,
                // so two null paths also count as equal.
                return TextUtils.equals(oldItem.getPath(), newItem.getPath());
            }

            @Override
            public boolean areContentsTheSame(@NonNull LocalFileEntity oldItem, @NonNull LocalFileEntity newItem) {
                // Contents count as equal only while the checked flags agree, so a selection
                // change counts as a content change.
                return oldItem.isChecked() == newItem.isChecked();
            }
        }) {
            @Override
            public void onDataItemCheck(int position) {
                super.onDataItemCheck(position);
                // A null item skips the toggle, so neither the cell nor the basket changes.
                LocalFileEntity safetyItem = getSafetyItem(position);
                if (safetyItem != null) {
                    // The flag is flipped before the branch reads it. A tap on an unchecked photo
                    // sets it to true and adds it to the basket. A second tap sets it to false and
                    // removes it.
                    safetyItem.setChecked(!safetyItem.isChecked());
                    // The entity is changed in place, so the cell is rebound directly rather than
                    // through new paging data.
                    notifyItemChanged(position);
                    if (safetyItem.isChecked()) {
                        SelectedItems.basket.add(safetyItem);
                    } else {
                        SelectedItems.basket.remove(safetyItem);

                    }
                }
            }

            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull LocalFileEntity mediaEntity) {
                ImageView iv = holder.getView(IdRes2.xl_transfer_iv);
                // Thumbnails cross-fade in over 100 ms and use Glide's AUTOMATIC disk cache.
                // Hardware bitmaps are disallowed, and the image placeholder shows until the file
                // decodes.
                GlideApp.with(PhotoResFragment.this)
                        .asDrawable()
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .disallowHardwareConfig()
                        .load(mediaEntity.getPath())
                        .placeholder(DrawableRes2.svg_image_big)
                        .into(iv);
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int position) {
                XLCheckBox xlCheckBox = holder.getView(IdRes2.xl_transfer_cb);
                // Cells only get the checkbox drawable. Unlike the music rows, no background
                // selector is set.
                xlCheckBox.setButtonDrawable(DrawableRes2.cb_select);
            }

            @Override
            public boolean isItemChecked(@NonNull LocalFileEntity mediaEntity) {
                return mediaEntity.isChecked();
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean selected) {
                XLCheckBox xlCheckBox = holder.getView(IdRes2.xl_transfer_cb);
                xlCheckBox.setChecked(selected);
            }
        };
    }

    @Override
    public CharSequence getContentNullString() {
        return null;
    }

    @Override
    public int getContentNullDrawableId() {
        return DrawableRes2.ic_xl_nothing_xt;
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        // This gives four cells per row, used because isGridModel returns true.
        return 4;
    }

    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        // A new MarginDecoration with the value 2 is built from getContext on every call.
        return new MarginDecoration(getContext(), 2);
    }

    @Override
    public boolean isGridModel() {
        // Grid mode makes the base fragment use the span count and the decoration above.
        return true;
    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // This only forwards to the base implementation.
        super.onViewCreated(view, savedInstanceState);
    }
}
