/*
 * Shows local videos as a four-column grid of selectable thumbnails by filling the hooks of
 * LocalResBaseFragment with a LocalVideoViewModel, a paging adapter and empty-state and title
 * settings. Each cell shows the formatted duration and a Glide thumbnail loaded from the file
 * path, and tapping a cell flips its checked flag. Tapping the centered title opens a directory
 * picker under request code 112. The picked DirEntity comes back through the shared
 * StartFragmentForResultViewModel, whose observer switches the view model to that directory and
 * retitles the toolbar. A successful move into the box navigates to the work-finished screen with
 * the message text.
 */
package com.zennolix.photoprivacy.ui.safebox;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.db.entity.DirEntity;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.recycleview.MarginDecoration;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderPagingBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.LocalResBaseViewModel;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.LocalVideoViewModel;
import com.zennolix.photoprivacy.ui.viewmodel.StartFragmentForResultViewModel;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.glide.GlideDimens;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class LocalVideoFragment extends LocalResBaseFragment {
    /**
     * Assigned in onViewCreated and read again in onDestroyView to remove the observer, so it is
     * null before the first view is created.
     */
    public StartFragmentForResultViewModel resultViewModel;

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
        // The 2.0F value here is the same one that onViewCreated converts from dp to pixels for
        // the list's left and right margins.
        return new MarginDecoration(getContext(), 2.0F);
    }

    @Override
    public LocalResBaseViewModel createViewModel() {
        // Scoping the provider to this fragment means each LocalVideoFragment instance gets its
        // own LocalVideoViewModel, kept across configuration changes.
        return new ViewModelProvider(this).get(LocalVideoViewModel.class);
    }

    @Override
    public NoHeaderPagingBaseAdapter<LocalFileEntity> createAdapter() {
        return new NoHeaderPagingBaseAdapter<LocalFileEntity>(getContext(), LayoutRes.recycle_item_video, new DiffUtil.ItemCallback<LocalFileEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull LocalFileEntity oldItem, @NonNull LocalFileEntity newItem) {
                // Row identity is the system id alone, so two entries with equal ids count as the
                // same row even if other fields differ.
                return oldItem.getSystemId() == newItem.getSystemId();
            }


            @Override
            public boolean areContentsTheSame(@NonNull LocalFileEntity oldItem, @NonNull LocalFileEntity newItem) {
                // Only the checked flag and the duration are compared, so a new list rebinds a
                // matched cell only when one of those two values differs.
                return oldItem.isChecked() == newItem.isChecked() && oldItem.getDuration() == newItem.getDuration();
            }
        }) {
            @Override
            public boolean isItemChecked(@NonNull LocalFileEntity item) {
                return item.isChecked();
            }

            @Override
            public void onDataItemCheck(int position) {
                super.onDataItemCheck(position);
                // The null check skips positions that getSafetyItem does not resolve to an item.
                LocalFileEntity item = getSafetyItem(position);

                if (item != null) {
                    // The entity is changed in place, so the explicit notifyItemChanged call is
                    // what redraws this cell's checkbox.
                    item.setChecked(!item.isChecked());
                    notifyItemChanged(position);
                }
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {
                ((XLCheckBox) holder.getView(IdRes2.select_cb)).setChecked(checked);
            }

            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull LocalFileEntity localFileEntity) {
                holder.setText(IdRes2.video_duration_tv, localFileEntity.getFormattedDuration());
                // CenterCrop runs before RoundedCorners, so the corners are cut on the already
                // cropped image; the placeholder shows until the load finishes, and the 100 ms
                // cross-fade then swaps it out.
                GlideApp.with(LocalVideoFragment.this)
                        .asDrawable()
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .disallowHardwareConfig()
                        .load(localFileEntity.getPath())
                        .placeholder(DrawableRes2.svg_video_big)
                        .override(GlideDimens.getImage_64())
                        .transform(new CenterCrop(), new RoundedCorners(GlideDimens.getCorner_5dp()))
                        .into((ImageView) holder.getView(IdRes2.icon_iv));
            }


            // Sets the checkbox drawable and puts the small play icon to the left of the duration
            // text.
            @Override
            public void initDataItemTheme(XLViewHolder holder, int position) {
                ((XLCheckBox) holder.getView(IdRes2.select_cb)).setButtonDrawable(DrawableRes2.cb_select);
                ((TextView) holder.getView(IdRes2.video_duration_tv)).setCompoundDrawablesWithIntrinsicBounds(DrawableRes2.svg_ic_play_small, 0, 0, 0);
            }

        };
    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

    @Override
    public int getContentNullDrawableId() {
        return DrawableRes2.svg_ic_no_files;
    }

    @Override
    public CharSequence getContentNullString() {
        // No empty-state text is supplied here; only the drawable from getContentNullDrawableId is
        // provided.
        return null;
    }

    @Override
    public boolean toolbarTitleOnCenter() {
        return true;
    }

    @Override
    public int titleText() {
        return StringResIds.all_video_dir_name;
    }

    @Override
    public void onCenterTitleClick() {
        if (viewModel instanceof LocalVideoViewModel) {
            // 112 is the request code that the result observer in onViewCreated matches; the
            // picker receives the current directory and the view model's resource category.
            LocalDirForSelectDialogFragment.safeShow(getMainActivity().getSupportFragmentManager(), viewModel.getCurrentDir(), viewModel.resCategory(), 112);
        }
    }

    @Override
    public String lockConfirmDes() {
        return getString(com.zennolix.photoprivacy.StringResIds.lock_video_to_box_confirm_des);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Converts 2 dp to pixels with the application context, e.g. 2 dp at a density of 3.0
        // gives 6 px on each side.
        int margin = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 2.0F);
        // The cast requires the list's parent to be a FrameLayout; any other parent type throws
        // ClassCastException here.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) binding.recyclerList.getLayoutParams();
        param.leftMargin = margin;
        param.rightMargin = margin;
        binding.recyclerList.setLayoutParams(param);

        resultViewModel = StartFragmentForResultViewModel.getInstance(this);
        // 112 is the request code of the directory picker opened from the title
        resultViewModel.getResultDataLiveData().observe(getViewLifecycleOwner(), data -> {
            if (data == null) {
                return;
            }
            int reqCode = data.getKey();
            // The value is cast without a check and is expected to be a ConsumableData wrapper.
            ConsumableData<Object> consumableData = (ConsumableData<Object>) data.getValue();
            // Results with another request code, a null wrapper, or a wrapper already marked
            // consumed are ignored.
            if (reqCode == 112 && consumableData != null && !consumableData.isConsumed()) {
                Object obj = consumableData.consumeData();
                // Anything other than a DirEntity is dropped. For a DirEntity, the view model
                // switches by path while the toolbar shows the directory name.
                if (obj instanceof DirEntity) {
                    viewModel.changeToDir(((DirEntity) obj).getDirPath());
                    binding.toolbar.setCenterTitle(((DirEntity) obj).getDirName());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the observer that onViewCreated registered for this view's lifecycle owner.
        resultViewModel.getResultDataLiveData().removeObservers(getViewLifecycleOwner());
    }

    @Override
    public void moveToBoxSuccess(String txt) {
        Bundle args = new Bundle();
        // The message is passed to the work-finished destination under the key success_txt.
        args.putString("success_txt", txt);

        safeNavigateTo(IdRes2.navLocalVideoToWorkFinished, args);
    }

}
