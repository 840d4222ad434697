/*
 * Lists local APK files in a single-column list so the user can pick some and move them into the
 * safe box. It fills in the category-specific parts that LocalResBaseFragment asks for. The base
 * fragment takes its view model from createViewModel and its paged adapter from createAdapter, and
 * reads the empty-state, title and confirmation text from the other getters. A tap on a row flips
 * the checked flag stored on that LocalFileEntity, and isItemChecked reads the same flag back.
 * After a successful move, moveToBoxSuccess hands the count text to the finished screen through
 * navigation.
 */
package com.zennolix.photoprivacy.ui.safebox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.glide.ApkIconKey;
import com.zennolix.photoprivacy.glide.GlideDimens;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderPagingBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.LocalApkViewModel;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.LocalResBaseViewModel;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * 本地安装包
 */
public class LocalApkFragment extends LocalResBaseFragment {



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

    @Override
    public LocalResBaseViewModel createViewModel() {
        // ViewModelProvider scoped to this fragment returns the same LocalApkViewModel instance
        // for as long as the fragment's store lives, including across configuration changes.
        return new ViewModelProvider(this).get(LocalApkViewModel.class);
    }

    @Override
    public void installRecycler(RecyclerView recycler, boolean grid) {
        super.installRecycler(recycler, grid);
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        // Column count offered for a grid layout, while isGridModel below returns false for this
        // list.
        return 2;
    }

    @Override
    public int getContentNullDrawableId() {
        return DrawableRes2.ic_xl_nothing_xt;
    }

    @Override
    public CharSequence getContentNullString() {
        // No empty-state text is supplied; only the drawable above describes an empty list.
        return null;
    }

    @Override
    public String lockConfirmDes() {
        return getString(StringResIds.lock_apk_to_box_confirm_des);
    }

    @Override
    public int titleText() {
        return StringResIds.safe_box_cate_name_apk;
    }

    @Override
    public void moveToBoxSuccess(String selectCount) {
        Bundle bundle = new Bundle();
        // The success_txt key carries selectCount unchanged to the destination reached by
        // navLocalApkToWorkFinished.
        bundle.putString("success_txt", selectCount);

        safeNavigateTo(IdRes2.navLocalApkToWorkFinished, bundle);
    }

    @Override
    public boolean isGridModel() {
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        return null;
    }

    @Override
    public NoHeaderPagingBaseAdapter<LocalFileEntity> createAdapter() {
        // Rows are matched by file path, and a row with an unchanged path is rebound only when its
        // package name differs.
        return new NoHeaderPagingBaseAdapter<LocalFileEntity>(requireContext(), LayoutRes.local_apk_item, new DiffUtil.ItemCallback<LocalFileEntity>() {
            @Override
            public boolean areItemsTheSame(@androidx.annotation.NonNull LocalFileEntity oldItem, @androidx.annotation.NonNull LocalFileEntity newItem) {
                // TextUtils.equals also treats two null paths as equal, so such entities count as
                // the same row.
                return TextUtils.equals(oldItem.getPath(), newItem.getPath());
            }

            @Override
            public boolean areContentsTheSame(@androidx.annotation.NonNull LocalFileEntity oldItem, @androidx.annotation.NonNull LocalFileEntity newItem) {
                // Only the package name is compared, so a size or label change on the same path
                // does not rebind the row, and neither does the checked flag.
                return TextUtils.equals(oldItem.getPackageName(), newItem.getPackageName());
            }
        }) {
            @Override
            public void onDataItemCheck(int position) {
                super.onDataItemCheck(position);
                // The null check skips the toggle when getSafetyItem yields no item for this
                // position.
                LocalFileEntity item = getSafetyItem(position);
                if (item != null) {
                    // The flag is changed in place on the same object still held in the list, so
                    // DiffUtil sees no change; notifyItemChanged is what makes the row redraw its
                    // checkbox.
                    item.setChecked(!item.isChecked());
                    notifyItemChanged(position);
                }
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int position) {
                // Sets the checkbox drawable and the row's selector background on each theming
                // call; updateDataItemCheckbox later only changes the checked state.
                XLCheckBox checkBox = (XLCheckBox) holder.getView(IdRes2.xl_apk_cb);
                checkBox.setButtonDrawable(DrawableRes2.cb_select);

                holder.setBackgroundRes(IdRes2.xl_apk_layout, DrawableRes2.selector_list_item);
            }


            @Override
            public boolean isItemChecked(@androidx.annotation.NonNull LocalFileEntity entity) {
                return entity.isChecked();
            }

            @Override
            public void updateDataItemCheckbox(@androidx.annotation.NonNull XLViewHolder holder, boolean checked) {
                XLCheckBox checkBox = (XLCheckBox) holder.getView(IdRes2.xl_apk_cb);
                checkBox.setChecked(checked);
            }

            @Override
            public void convertDataItem(@androidx.annotation.NonNull XLViewHolder holder, @androidx.annotation.NonNull LocalFileEntity item) {
                // Falls back to the display name when the app label is null or empty: with appName
                // "" and displayName "a.apk", the row shows a.apk.
                holder.setText(IdRes2.xl_apk_name, TextUtils.isEmpty(item.getAppName()) ? item.getDisplayName() : item.getAppName());
                holder.setText(IdRes2.xl_apk_size, item.formatSize());

                // Glide builds the icon from an ApkIconKey wrapping the path and shows svg_apk_big
                // until it is ready. disallowHardwareConfig rules out hardware bitmaps. The image
                // is sized by GlideDimens, then center-cropped and rounded.
                GlideApp.with(LocalApkFragment.this)
                        .load(new ApkIconKey(item.getPath()))
                        .placeholder(DrawableRes2.svg_apk_big)
                        .disallowHardwareConfig()
                        .override(GlideDimens.getImage_64())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new CenterCrop(), new RoundedCorners(GlideDimens.getCorner_5dp()))
                        .into((ImageView) holder.getView(IdRes2.xl_apk_iv));
            }
        };
    }
}
