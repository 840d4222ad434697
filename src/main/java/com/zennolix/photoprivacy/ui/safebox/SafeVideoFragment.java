/*
 * Shows the safe box's video folders as a two-column grid of rounded thumbnails and lets the user
 * open a folder or go add videos. onViewCreated gets a fragment-scoped SafeVideoViewModel, enters
 * the waiting state, and passes every folder list it emits to waitingEnd. setOrUpdateAdapter
 * builds the adapter on its first call and afterwards only submits new lists, which DiffUtil
 * compares by folder path. onDestroyView drops the observers and the adapter, so the next view
 * gets a fresh adapter for its new RecyclerView. The other overrides fill in the base fragment's
 * hooks: title, empty-state text and icon, grid layout and floating-button route.
 */
package com.zennolix.photoprivacy.ui.safebox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.utils.SpannableTextUtils;
import com.zennolix.photoprivacy.db.entity.DirEntity;
import com.zennolix.photoprivacy.glide.GlideDimens;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.MarginDecoration;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.base.BoxResBaseFragment;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.SafeVideoViewModel;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class SafeVideoFragment extends BoxResBaseFragment<DirEntity> {

    /**
     * Assigned in onViewCreated, so it is null before the first view exists.
     */
    public SafeVideoViewModel viewModel;

    /**
     * Built lazily in setOrUpdateAdapter and set back to null in onDestroyView, so each view's
     * RecyclerView gets its own adapter.
     */
    public NoHeaderBaseAdapter<DirEntity> adapter;

    /**
     * Pixel edge passed to Glide's override for each thumbnail, set in onCreate. For a 1080 px
     * wide screen at density 3, 24 dp is 72 px, so (1080 - 72) / 2 = 504. Integer division rounds
     * down.
     */
    public int itemImageSize;

    @Override
    public int titleText() {
        return StringResIds.safe_box_cate_name_video;
    }

    @Override
    public CharSequence getContentNullString() {
        String noVideo = getString(StringResIds.safe_box_no_video);
        String clickAddVideo = getString(StringResIds.safe_box_click_add_video);
        // Joins the two strings on separate lines. The second line is then found inside txt and
        // given the secondary colour, with 12 as the size argument.
        String txt = String.format("%s\n%s", noVideo, clickAddVideo);
        return SpannableTextUtils.changeTextColorAndBigger(
                txt,
                ResourcesCompat.getColor(getResources(), ColorRes2.txt_secondary, null),
                12,
                clickAddVideo
        );
    }

    @Override
    public int getContentNullDrawableId() {
        return DrawableRes2.svg_ic_no_files;
    }

    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        return new MarginDecoration(getContext(), 4.0f);
    }

    @Override
    public boolean isGridModel() {
        return true;
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        return 2;
    }

    @Override
    public void onFloatingButtonClick() {
        safeNavigateTo(IdRes2.navBoxVideoToLocalVideo);
    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes 24 dp off the screen width and splits the rest between the two grid columns
        // returned by getGridLayoutManagerSpanCount.
        itemImageSize = (DisplayUtils.getScreenWidth(requireContext()) - DisplayUtils.dip2px(requireContext(), 24.0f)) / 2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the list 4 dp on each side. The cast requires the list's layout params to be
        // FrameLayout.LayoutParams, otherwise it throws ClassCastException.
        int margin = DisplayUtils.dip2px(requireContext(), 4.0f);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.recyclerList.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        binding.recyclerList.setLayoutParams(params);
        // Scoped to the fragment rather than its view, so the same model and its folder data
        // survive a view being rebuilt.
        viewModel = new ViewModelProvider(this).get(SafeVideoViewModel.class);
        // waitingStart runs before observing, and each emission ends the wait with the new list.
        waitingStart();
        viewModel.getDirSource().observe(getViewLifecycleOwner(), dirEntities -> {
            waitingEnd(dirEntities, true);
        });
    }

    @Override
    public void setOrUpdateAdapter(RecyclerView recyclerView, List<DirEntity> data, int previousDataCount, String tag) {
        // The base implementation runs first, then the adapter is created once and reused for
        // later lists.
        super.setOrUpdateAdapter(recyclerView, data, previousDataCount, tag);
        if (adapter == null) {
            recyclerView.setAdapter(adapter = createAdapter());
        }
        // submitList diffs against the previous list with the callback below, so only changed
        // folders are rebound.
        adapter.submitList(data);
    }

    private NoHeaderBaseAdapter<DirEntity> createAdapter() {
        return new NoHeaderBaseAdapter<DirEntity>(getContext(), LayoutRes.recycle_item_dir_play, new DiffUtil.ItemCallback<DirEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull DirEntity oldItem, @NonNull DirEntity newItem) {
                // A folder's identity is its path. TextUtils.equals also treats two null paths as
                // the same item.
                return TextUtils.equals(oldItem.getDirPath(), newItem.getDirPath());
            }

            @Override
            public boolean areContentsTheSame(@NonNull DirEntity oldItem, @NonNull DirEntity newItem) {
                // When showsSameAs returns false for a same-path pair, the row is rebound.
                return oldItem.showsSameAs(newItem);
            }
        }) {

            @Override
            public boolean isItemChecked(@NonNull DirEntity data) {
                // Folders are never shown as checked, because this grid has no selection mode.
                return false;
            }


            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull DirEntity item) {
                holder.setText(IdRes2.dir_name_tv, item.getDirName());
                // The count is shown as plain decimal text.
                holder.setText(IdRes2.dir_contains_count_tv, String.valueOf(item.getContainsCount()));
                // Center-crops, then rounds the corners, and decodes to a square of itemImageSize.
                // Hardware bitmaps are turned off, the video placeholder shows until the thumbnail
                // arrives, and the image fades in over 100 ms.
                GlideApp.with(SafeVideoFragment.this)
                        .asDrawable()
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new CenterCrop(), new RoundedCorners(GlideDimens.getCorner_10dp()))
                        .disallowHardwareConfig()
                        .load(item.getThumbPath())
                        .placeholder(DrawableRes2.svg_video_big)
                        .override(itemImageSize)
                        .into((ImageView) holder.getView(IdRes2.dir_icon_iv));
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int position) {
                // Every item gets the play overlay icon, whatever its data.
                holder.setImageResource(IdRes2.play_icon_iv, DrawableRes2.svg_ic_play);
            }

            @Override
            public void onDataItemClick(DirEntity item, int position) {
                super.onDataItemClick(item, position);
                Bundle bundle = new Bundle();
                // Category 2 is the same code LocalVideoViewModel returns from resCategory. The
                // folder path and name go with it to the folder screen.
                bundle.putInt("arg_category", 2);
                bundle.putString("arg_dir", item.getDirPath());
                bundle.putString("arg_dir_name", item.getDirName());
                safeNavigateTo(IdRes2.navBoxVideoToSafeDirRes, bundle);
            }

            // Left empty because isItemChecked is always false here.
            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {

            }

            @Override
            public void setItemListener(ViewGroup parent, XLViewHolder viewHolder, int viewType) {
                viewHolder.getConvertView().setOnClickListener(view -> {
                    // Reads the position when the click happens. During removal or a pending diff
                    // it can be -1 or past the current count, and such clicks are ignored.
                    int position = viewHolder.getBindingAdapterPosition();
                    if (position >= 0 && position < getItemCount())
                        onDataItemClick(getItem(position), position);
                });
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the folder-list observers registered with the view's lifecycle owner. Clearing
        // the adapter forces a new one on the next setOrUpdateAdapter.
        viewModel.getDirSource().removeObservers(getViewLifecycleOwner());
        adapter = null;
    }

}
