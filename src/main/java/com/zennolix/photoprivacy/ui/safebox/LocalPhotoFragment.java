/*
 * Shows the device's local photos as a four-column grid of rounded thumbnails that the user can
 * tick and move into the private box, filling in the hooks that LocalResBaseFragment calls.
 * Tapping an item flips the checked flag on its entity and rebinds that row, and the base class's
 * data observer then refreshes the select-all button. Tapping the centred title opens a folder
 * picker with request code 111. The picked DirEntity comes back through
 * StartFragmentForResultViewModel, switches the view model to that folder and renames the title.
 */
package com.zennolix.photoprivacy.ui.safebox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.db.entity.DirEntity;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.glide.GlideDimens;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.recycleview.MarginDecoration;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderPagingBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.LocalPhotoViewModel;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.LocalResBaseViewModel;
import com.zennolix.photoprivacy.ui.viewmodel.StartFragmentForResultViewModel;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * 本地相册文件
 */
public class LocalPhotoFragment extends LocalResBaseFragment {

    /**
     * Shared result channel for dialogs opened from this screen; it is set in onViewCreated and
     * used again in onDestroyView to drop the observer.
     */
    public StartFragmentForResultViewModel resultViewModel;

    @Override
    public LocalResBaseViewModel createViewModel() {
        // Scoped to this fragment, so each call from the base onViewCreated returns the same
        // LocalPhotoViewModel while the fragment lives, and the current folder survives view
        // recreation.
        return new ViewModelProvider(this).get(LocalPhotoViewModel.class);
    }

    @Override
    public NoHeaderPagingBaseAdapter<LocalFileEntity> createAdapter() {
        return new NoHeaderPagingBaseAdapter<LocalFileEntity>(getContext(),
                LayoutRes.recycle_item_photo,
                new DiffUtil.ItemCallback<LocalFileEntity>() {
                    @Override
                    public boolean areItemsTheSame(@NonNull LocalFileEntity oldItem, @NonNull LocalFileEntity newItem) {
                        // Rows are matched by file path, so two entity objects with the same path
                        // count as one item.
                        return TextUtils.equals(oldItem.getPath(), newItem.getPath());
                    }

                    @Override
                    public boolean areContentsTheSame(@NonNull LocalFileEntity oldItem, @NonNull LocalFileEntity newItem) {
                        // Only the checked flag counts as content, so a matched row is rebound
                        // when its tick state differs and is left alone otherwise.
                        return oldItem.isChecked() == newItem.isChecked();
                    }
                }) {
            @Override
            public void onDataItemCheck(int clickPosition) {
                super.onDataItemCheck(clickPosition);
                // 更新选择的文件
                LocalFileEntity fileEntity = getSafetyItem(clickPosition);
                // A null item leaves everything unchanged. Otherwise the flag is flipped on the
                // entity itself and the row is rebound, and that change notification also reaches
                // the base class's AdapterDataObserver, which recomputes whether every item is now
                // selected.
                if (fileEntity != null) {
                    // 更新Data数据
                    fileEntity.setChecked(!fileEntity.isChecked());
                    // 更新item
                    notifyItemChanged(clickPosition);
                    if (AppLog.debugEnabled) {
                        AppLog.debug("similar_detail", "detail: " + fileEntity);
                    }
                }
            }

            @Override
            public boolean isItemChecked(@NonNull LocalFileEntity data) {
                // Reads the same flag that onDataItemCheck and the base select-all action write.
                return data.isChecked();
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {
                XLCheckBox cb = (XLCheckBox) holder.getView(IdRes2.select_cb);
                cb.setChecked(checked);
            }

            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull LocalFileEntity itemData) {
                // Thumbnails load from the file path as bitmaps with a 100 ms cross-fade.
                // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped
                // cell and not from the full image.
                ImageView imageView = (ImageView) holder.getView(IdRes2.icon_iv);
                GlideApp.with(LocalPhotoFragment.this)
                        .asBitmap()
                        .transition(BitmapTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .disallowHardwareConfig()
                        .load(itemData.getPath())
                        .placeholder(DrawableRes2.svg_image_big)
                        .transform(new Transformation[]{new CenterCrop(),
                                new RoundedCorners(GlideDimens.getCorner_5dp())})
                        .into(imageView);
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int theme) {
                // The theme argument is not used: every row gets the same checkbox drawable.
                XLCheckBox xlCheckBox = (XLCheckBox) holder.getView(IdRes2.select_cb);
                xlCheckBox.setButtonDrawable(DrawableRes2.cb_select);
            }
        };
    }

    @Override
    public boolean toolbarTitleOnCenter() {
        return true;
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        // Four columns; the base class passes this span count to GridSpanSizeLookup because
        // isGridModel returns true.
        return 4;
    }

    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        return new MarginDecoration(getContext(), 2);
    }

    @Override
    public boolean isGridModel() {
        return true;
    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

    @Override
    public int titleText() {
        return StringResIds.all_photo_dir_name;
    }

    @Override
    public CharSequence getContentNullString() {
        // No text for the empty state; only the drawable from getContentNullDrawableId is
        // supplied.
        return null;
    }

    @Override
    public int getContentNullDrawableId() {
        return DrawableRes2.ic_xl_nothing_xt;
    }

    @Override
    public String lockConfirmDes() {
        return getString(StringResIds.lock_photo_to_box_confirm_des);
    }

    @Override
    public void moveToBoxSuccess(String progressText) {
        // The progress text reaches the finished screen as the navigation argument under the key
        // success_txt.
        Bundle bundle = new Bundle();
        bundle.putString("success_txt", progressText);
        safeNavigateTo(IdRes2.navLocalPhotoToWorkFinished, bundle);
    }

    @Override
    public void onCenterTitleClick() {
        // Request code 111 is the one the result observer in onViewCreated filters on; the picked
        // folder comes back through StartFragmentForResultViewModel, not as a return value.
        if (this.viewModel instanceof LocalPhotoViewModel) {
            // 111：目录选择对话框的请求码
            LocalDirForSelectDialogFragment.safeShow(getMainActivity().getSupportFragmentManager(),
                    viewModel.getCurrentDir(), viewModel.resCategory(), 111);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super runs first because it creates viewModel, which the result observer below calls
        // when a folder is picked.
        super.onViewCreated(view, savedInstanceState);
        // A 2 dp side margin on the list itself, in addition to the MarginDecoration spacing
        // between cells.
        int marginHorizontalPx = DisplayUtils.dip2px(requireActivity(), 2.0F);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.recyclerList.getLayoutParams();
        params.leftMargin = marginHorizontalPx;
        params.rightMargin = marginHorizontalPx;
        binding.recyclerList.setLayoutParams(params);

        // 内容区域目录选择对话框结果处理
        resultViewModel = StartFragmentForResultViewModel.getInstance(this);
        resultViewModel.getResultDataLiveData().observe(getViewLifecycleOwner(), pair -> {
            if (pair != null) {
                int requestCode = (Integer) pair.getKey();
                ConsumableData consumableData = (ConsumableData) pair.getValue();
                // Only the folder picker's code is handled; other request codes on the shared
                // channel are ignored.
                if (requestCode == 111) {
                    // 判断数据是否被消耗
                    if (consumableData != null && !consumableData.isConsumed()) {
                        Object data = consumableData.consumeData();
                        if (data instanceof DirEntity) {
                            DirEntity entity = (DirEntity) data;
                            viewModel.changeToDir(entity.getDirPath());
                            // 目录选择
                            binding.toolbar.setCenterTitle(entity.getDirName());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the folder-result observer registered in onViewCreated.
        resultViewModel.getResultDataLiveData().removeObservers(getViewLifecycleOwner());
    }
}
