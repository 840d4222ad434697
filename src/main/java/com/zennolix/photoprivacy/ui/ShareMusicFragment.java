/*
 * List page of the share section that shows audio entries loaded with
 * viewModel.loadCategoryData(3) in a single-column list with dividers. Each row shows the display
 * name, the formatted duration and a Glide-loaded image from the file path. Tapping a row toggles
 * the entity's checked flag, redraws that row and passes the new selected count to
 * updateShareLayout. DiffUtil treats rows with the same path as the same item and rebinds them
 * when the checked flag or drive file id differs.
 */
package com.zennolix.photoprivacy.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.glide.AudioModel;
import com.zennolix.photoprivacy.recycleview.XLDividerItemDecoration;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderPagingBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.base.BaseSingleShareListFragment;
import com.zennolix.photoprivacy.view.XLCheckBox;

public class ShareMusicFragment extends BaseSingleShareListFragment {
    @Override
    public String getTitle() {
        return AppContextHolder.getGlobalContext().getString(StringResIds.safe_box_cate_name_music);
    }

    @Override
    public boolean isGridModel() {
        // Returns false, so this page is built in list mode rather than grid mode.
        return false;
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        return 2;
    }

    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        return null;
    }

    @Override
    public void installRecycler(RecyclerView recyclerView, boolean needAddDivider) {
        super.installRecycler(recyclerView, needAddDivider);
        // Adds a vertical divider after the base setup, on top of whatever decorations super
        // installs.
        recyclerView.addItemDecoration(new XLDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public int getContentNullDrawableId() {
        return DrawableRes2.svg_ic_no_files;
    }

    @Override
    public CharSequence getContentNullString() {
        return getString(StringResIds.safe_box_no_audio);
    }

    @Override
    public NoHeaderPagingBaseAdapter<SafeBoxFileEntity> createAdapter() {
        return new NoHeaderPagingBaseAdapter<SafeBoxFileEntity>(requireContext(), LayoutRes.share_music_item, new DiffUtil.ItemCallback<SafeBoxFileEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull SafeBoxFileEntity oldItem, @NonNull SafeBoxFileEntity newItem) {
                // Identity is the file path; TextUtils.equals also treats two null paths as equal.
                return TextUtils.equals(oldItem.getPath(), newItem.getPath());
            }

            @Override
            public boolean areContentsTheSame(@NonNull SafeBoxFileEntity oldItem, @NonNull SafeBoxFileEntity newItem) {
                // A row counts as changed when its checked state or drive file id differs, so a
                // toggled selection or a change in drive link causes a rebind.
                return oldItem.isChecked() == newItem.isChecked()
                        && TextUtils.equals(oldItem.getDriveFileId(), newItem.getDriveFileId());
            }
        }) {
            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull SafeBoxFileEntity m) {
                holder.setText(IdRes2.xl_share_music_name, m.getDisplayName());
                holder.setText(IdRes2.xl_share_music_duration, m.getFormattedDuration());
                ImageView imageView = (ImageView) holder.getView(IdRes2.xl_share_music_iv);
                // Glide is tied to this fragment's lifecycle, so loads stop with it; the music
                // placeholder stays until the path-based AudioModel image arrives, or remains if
                // none loads.
                GlideApp.with(ShareMusicFragment.this)
                        .load(new AudioModel(m.getPath()))
                        .placeholder(DrawableRes2.ic_xl_music_big)
                        .into(imageView);
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int viewType) {
                ((XLCheckBox) holder.getView(IdRes2.xl_share_music_cb)).setButtonDrawable(DrawableRes2.cb_select);
                holder.setBackgroundRes(IdRes2.xl_share_music_layout, DrawableRes2.selector_list_item);
            }

            @Override
            public boolean isItemChecked(@NonNull SafeBoxFileEntity m) {
                return m.isChecked();
            }

            @Override
            public void setItemListener(ViewGroup parent, XLViewHolder holder, int viewType) {
                holder.getConvertView().setOnClickListener((View v) -> {
                    // The position can become invalid if the row was removed before the click was
                    // handled; getSafetyItem returning null covers that case, and the tap is
                    // ignored.
                    int position = holder.getBindingAdapterPosition();
                    SafeBoxFileEntity item = getSafetyItem(position);
                    if (item == null) {
                        return;
                    }
                    item.setChecked(!item.isChecked());
                    // Rebinds only this row, so its checkbox shows the flipped state without
                    // refreshing the whole list.
                    notifyItemChanged(position);
                    // The count is recomputed over all adapter data on each tap rather than kept
                    // as a running total, so it stays consistent with the entities' checked flags.
                    updateShareLayout(viewModel.getSelectedCount(getAdapterAllData()));
                });
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {
                ((XLCheckBox) holder.getView(IdRes2.xl_share_music_cb)).setChecked(checked);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called before the load request, so the page shows its waiting state until the category
        // data arrives.
        waitingStart();
        viewModel.loadCategoryData(3);
    }
}
