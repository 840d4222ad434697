/*
 * Shows the user's videos as a four-column paged grid of thumbnails with duration labels, and lets
 * each cell be checked for transfer. The adapter built in createAdapter binds each LocalFileEntity
 * and loads its thumbnail through Glide. On a tap it flips the entity's checked flag and mirrors
 * the change into the static SelectedItems.items collection. The grid settings, the empty-state
 * drawable and the view model go to the base fragment through the overrides below; the view model
 * is scoped to the parent fragment.
 */
package com.zennolix.photoprivacy.transfer;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.zennolix.photoprivacy.transfer.viewmodel.TransferResBaseViewModel;
import com.zennolix.photoprivacy.transfer.viewmodel.TransferVideoViewModel;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class VideoResFragment extends TransferResBaseFragment {

    @Override
    public PagingDataAdapter<LocalFileEntity, ? extends RecyclerView.ViewHolder> createAdapter() {
        // Each cell uses the transfer_res_gride layout; the DiffUtil callback decides which cells
        // rebind when a new page list arrives.
        return new NoHeaderPagingBaseAdapter<LocalFileEntity>(getContext(), LayoutRes.transfer_res_gride, new DiffUtil.ItemCallback<LocalFileEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull LocalFileEntity oldItem, @NonNull LocalFileEntity newItem) {
                // Identity is the system id alone, so two entities with the same id count as the
                // same cell even if their other fields differ.
                return oldItem.getSystemId() == newItem.getSystemId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull LocalFileEntity oldItem, @NonNull LocalFileEntity newItem) {
                // Only the checked flag and the duration count as content, so a change to either
                // one makes the cell rebind.
                return oldItem.isChecked() == newItem.isChecked() && oldItem.getDuration() == newItem.getDuration();
            }
        }) {

            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull LocalFileEntity item) {
                // The duration text goes into the description view, which is then made visible for
                // every video cell.
                holder.setText(IdRes2.xl_transfer_des, item.getFormattedDuration());
                holder.setVisible(IdRes2.xl_transfer_des, true);
                // The request is bound to this fragment's lifecycle. The video placeholder shows
                // until the image loads, then fades in over 100 ms. disallowHardwareConfig keeps
                // the decoded bitmap out of hardware memory.
                GlideApp.with(VideoResFragment.this).asDrawable()
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .disallowHardwareConfig()
                        .placeholder(DrawableRes2.svg_video_big)
                        .load(item.getPath())
                        .into((ImageView) holder.getView(IdRes2.xl_transfer_iv));
            }

            // Theming per cell: the selection checkbox drawable, and a small play icon to the left
            // of the duration text.
            @Override
            public void initDataItemTheme(XLViewHolder viewHolder, int position) {
                ((XLCheckBox) viewHolder.getView(IdRes2.xl_transfer_cb)).setButtonDrawable(DrawableRes2.cb_select);
                ((TextView) viewHolder.getView(IdRes2.xl_transfer_des)).setCompoundDrawablesWithIntrinsicBounds(DrawableRes2.svg_ic_play_small, 0, 0, 0);
            }

            @Override
            public void onDataItemCheck(int position) {
                super.onDataItemCheck(position);
                // No item may be loaded at this position yet; in that case nothing is toggled or
                // recorded.
                LocalFileEntity item = getSafetyItem(position);
                if (item != null) {
                    // The flag lives on the entity itself, so isItemChecked and the diff callback
                    // see the new value. notifyItemChanged rebinds the cell so the checkbox
                    // redraws.
                    item.setChecked(!item.isChecked());
                    notifyItemChanged(position);
                    // Selection is also kept in the static SelectedItems.items. A check adds this
                    // entity and an uncheck removes it, so that collection follows the flags as
                    // they are toggled here.
                    if (item.isChecked()) {
                        SelectedItems.items.add(item);
                    } else {
                        SelectedItems.items.remove(item);
                    }
                }
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean value) {
                ((XLCheckBox) holder.getView(IdRes2.xl_transfer_cb)).setChecked(value);
            }

            @Override
            public boolean isItemChecked(@NonNull LocalFileEntity item) {
                return item.isChecked();
            }
        };
    }

    @Override
    public boolean isGridModel() {
        // Grid mode with four columns (see getGridLayoutManagerSpanCount), each cell spaced by a
        // MarginDecoration of 2.0f.
        return true;
    }

    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        return new MarginDecoration(getContext(), 2.0f);
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        return 4;
    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

    @Override
    public int getContentNullDrawableId() {
        return DrawableRes2.ic_xl_nothing_xt;
    }

    @Override
    public CharSequence getContentNullString() {
        // Returning null leaves the empty state with the drawable only and no text.
        return null;
    }

    @Override
    public TransferResBaseViewModel createViewModel() {
        // ViewModelProvider returns one TransferVideoViewModel instance per owner. Every fragment
        // asking with the same parent therefore gets the same video data and state.
        ViewModelProvider provider = new ViewModelProvider(getMyParentFragment());
        TransferVideoViewModel viewModel = provider.get(TransferVideoViewModel.class);
        return viewModel;
    }

}
