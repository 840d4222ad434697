/*
 * Supplies the music tab to TransferResBaseFragment. It builds a fragment-scoped
 * TransferMusicViewModel and a paging adapter on the transfer_res_list row layout, and answers the
 * base fragment's questions about the empty state and the layout mode. Tapping a row flips the
 * checked flag stored on that row's LocalFileEntity. The same tap adds the entity to, or removes
 * it from, the shared SelectedItems.basket, so the rows and the basket change together.
 */
package com.zennolix.photoprivacy.transfer;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.glide.AudioModel;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderPagingBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.transfer.send.SelectedItems;
import com.zennolix.photoprivacy.transfer.viewmodel.TransferMusicViewModel;
import com.zennolix.photoprivacy.transfer.viewmodel.TransferResBaseViewModel;
import com.zennolix.photoprivacy.view.XLCheckBox;

/**
 * Music tab of the transfer picker. It is a plain list, not a grid, and each row shows the name,
 * the duration and the cover art loaded through AudioModel.
 */
public class MusicResFragment extends TransferResBaseFragment {
    @Override
    public TransferResBaseViewModel createViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes and repeated calls return the same instance.
        return new ViewModelProvider(this).get(TransferMusicViewModel.class);
    }

    @Override
    public PagingDataAdapter<LocalFileEntity, ? extends RecyclerView.ViewHolder> createAdapter() {
        // requireContext throws if the fragment is not attached, so the base fragment must call
        // this only after attach.
        return new NoHeaderPagingBaseAdapter<LocalFileEntity>(requireContext(), LayoutRes.transfer_res_list, new DiffUtil.ItemCallback<LocalFileEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull LocalFileEntity oldItem, @NonNull LocalFileEntity newItem) {
                // Two rows are the same item when their system ids match. The path and the name
                // are not compared.
                return oldItem.getSystemId() == newItem.getSystemId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull LocalFileEntity oldItem, @NonNull LocalFileEntity newItem) {
                // Only the duration is compared here. A change in the checked flag is redrawn by
                // the direct notifyItemChanged call in onDataItemCheck instead.
                return oldItem.getDuration() == newItem.getDuration();
            }
        }) {
            @Override
            public void onDataItemCheck(int position) {
                super.onDataItemCheck(position);
                // A null item skips the whole toggle, so neither the row nor the basket changes.
                LocalFileEntity safetyItem = getSafetyItem(position);
                if (safetyItem != null) {
                    // The flag is flipped first, and the branch below reads the new value. An
                    // unchecked song that is tapped becomes checked and is added to the basket.
                    // Tapped again, it becomes unchecked and is removed.
                    safetyItem.setChecked(!safetyItem.isChecked());
                    // The entity is changed in place rather than by submitting new paging data, so
                    // the row is rebound explicitly.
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
                holder.setText(IdRes2.xl_transfer_name, mediaEntity.getDisplayName());
                holder.setText(IdRes2.xl_transfer_des, mediaEntity.getFormattedDuration());
                ImageView iv = holder.getView(IdRes2.xl_transfer_iv);
                // GlideApp.with(this fragment) ties the request to the fragment's lifecycle. The
                // music placeholder stays visible until AudioModel yields a cover, or for good if
                // it yields none.
                GlideApp.with(MusicResFragment.this)
                        .load(new AudioModel(mediaEntity.getPath()))
                        .placeholder(DrawableRes2.ic_xl_music_big)
                        .into(iv);
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int position) {
                // Row theming sets the checkbox drawable and a selector background on the row
                // layout.
                XLCheckBox xlCheckBox = holder.getView(IdRes2.xl_transfer_cb);
                xlCheckBox.setButtonDrawable(DrawableRes2.cb_select);
                holder.setBackgroundRes(IdRes2.xl_transfer_list_layout, DrawableRes2.selector_list_item);
            }

            @Override
            public boolean isItemChecked(@NonNull LocalFileEntity mediaEntity) {
                // This reads the same flag that onDataItemCheck flips, so the checkbox state
                // follows the entity rather than the adapter.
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
        // No text is given for the empty state; only the drawable below is supplied.
        return null;
    }

    @Override
    public int getContentNullDrawableId() {
        return DrawableRes2.ic_xl_nothing_xt;
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        // The span count of 0 and the null decoration go together with isGridModel returning
        // false.
        return 0;
    }

    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        return null;
    }

    @Override
    public void installRecycler(RecyclerView view, boolean gridModel) {
        // This only forwards to the base implementation.
        super.installRecycler(view, gridModel);
    }

    @Override
    public boolean isGridModel() {
        return false;
    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

}
