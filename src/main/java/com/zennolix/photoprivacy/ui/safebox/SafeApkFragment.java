/*
 * Lists the box's APK entries as a single-column list and asks the view model for category 5 each
 * time the view is created. Each row shows the app name, falling back to the display name when
 * that is empty, along with the formatted size and an icon that Glide loads from an ApkIconKey
 * built on the file path. The adapter's editMode flag drives both binding and clicks. Outside edit
 * mode, a row tap opens the file and the more button calls showMorePop. In edit mode the checkbox
 * replaces the more button and a row tap flips the checked flag. Restoring navigates to the
 * work-finished screen, and the floating button navigates to the local APK screen.
 */
package com.zennolix.photoprivacy.ui.safebox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.common.utils.SpannableTextUtils;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.glide.ApkIconKey;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.glide.GlideDimens;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderPagingBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.base.BoxResLinearListFragment;
import com.zennolix.photoprivacy.util.FileOpenUtils;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class SafeApkFragment extends BoxResLinearListFragment<SafeBoxFileEntity> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including a return from the back stack, so the list is
        // requested again each time.
        viewModel.loadCategoryData(5);
    }

    @Override
    public boolean isGridModel() {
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
    public void installRecycler(RecyclerView view, boolean z) {
        super.installRecycler(view, z);
    }

    @Override
    public NoHeaderPagingBaseAdapter<SafeBoxFileEntity> createAdapter() {
        return new NoHeaderPagingBaseAdapter<SafeBoxFileEntity>(requireContext(), LayoutRes.safebox_apk_item, new DiffUtil.ItemCallback<SafeBoxFileEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull SafeBoxFileEntity oldItem, @NonNull SafeBoxFileEntity newItem) {
                // Rows are matched by path; TextUtils.equals treats two null paths as equal.
                return TextUtils.equals(oldItem.getPath(), newItem.getPath());
            }


            @Override
            public boolean areContentsTheSame(@NonNull SafeBoxFileEntity oldItem, @NonNull SafeBoxFileEntity newItem) {
                // Contents compare by checked state, name and size, so a new list rebinds a matched
                // row whose shown values changed. Edit-mode changes rely on explicit
                // notifyItemChanged calls.
                return oldItem.showsSameAs(newItem);
            }
        }) {
            @Override
            public boolean isItemChecked(@NonNull SafeBoxFileEntity item) {
                return item.isChecked();
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {
                ((XLCheckBox) holder.getView(IdRes2.xl_safebox_apk_cb)).setChecked(checked);
            }

            @Override
            public void setItemListener(ViewGroup parent, XLViewHolder holder, int position) {
                // The item is looked up at click time from getBindingAdapterPosition, because the
                // position passed in can be stale after rows move; clicks in edit mode do nothing.
                holder.setOnClickListener(IdRes2.xl_safebox_apk_more, v -> {
                    if (!editMode) {
                        SafeBoxFileEntity item = getSafetyItem(holder.getBindingAdapterPosition());
                        if (item == null) {
                            return;
                        }

                        showMorePop(holder.getView(IdRes2.xl_safebox_apk_more), parent, item);
                    }
                });
                // Uses the same click-time position lookup as the more button, and the null check
                // drops taps on rows that no longer resolve to an item.
                holder.getConvertView().setOnClickListener(view -> {
                    int pos = holder.getBindingAdapterPosition();
                    SafeBoxFileEntity item = getSafetyItem(pos);
                    if (item == null) {
                        return;
                    }
                    if (editMode) {
                        // The entity is changed in place, so notifyItemChanged is what redraws the
                        // checkbox.
                        item.setChecked(!item.isChecked());
                        notifyItemChanged(pos);
                    } else {
                        // Outside edit mode, a tap hands the stored path to FileOpenUtils.open
                        // with the fragment's context.
                        FileOpenUtils.open(SafeApkFragment.this.getContext(), item.getPath());
                    }
                });
            }

            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull SafeBoxFileEntity safeBoxFileEntity) {
                // If getAppName is null or empty, the display name is shown instead.
                holder.setText(IdRes2.xl_savebox_apk_name, TextUtils.isEmpty(safeBoxFileEntity.getAppName()) ? safeBoxFileEntity.getDisplayName() : safeBoxFileEntity.getAppName());
                holder.setText(IdRes2.xl_safebox_apk_size, safeBoxFileEntity.formatSize());
                GlideApp.with(SafeApkFragment.this)
                        .load(new ApkIconKey(safeBoxFileEntity.getPath()))
                        .placeholder(DrawableRes2.svg_apk_big)
                        .disallowHardwareConfig()
                        .override(GlideDimens.getImage_64())
                        .transform(new CenterCrop(), new RoundedCorners(GlideDimens.getCorner_5dp()))
                        .into((ImageView) holder.getView(IdRes2.xl_savebox_apk_iv));

                // Visibility is set on every bind, so rebinding rows after editMode changes swaps
                // the checkbox and the more button.
                holder.setVisible(IdRes2.xl_safebox_apk_cb, editMode);
                holder.setVisible(IdRes2.xl_safebox_apk_more, !editMode);
                if (!editMode) {
                    // The more icon is only set when that button is visible.
                    holder.setImageResource(IdRes2.xl_safebox_apk_more, DrawableRes2.ic_xl_more);
                }
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int position) {
                ((XLCheckBox) holder.getView(IdRes2.xl_safebox_apk_cb)).setButtonDrawable(DrawableRes2.cb_select);
                // Applies the list-item selector as the row background.
                holder.setBackgroundRes(IdRes2.xl_savebox_apk_layout, DrawableRes2.selector_list_item);
            }

        };
    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

    @Override
    public int titleText() {
        return StringResIds.safe_box_cate_name_apk;
    }

    @Override
    public CharSequence unlockConfirmText(String txt) {
        // Wraps txt in brackets before the unlock description, e.g. txt "3" gives "(3)" followed
        // by the description, and passes the result, txt and the primary color to
        // getTextViewColorStyle.
        String str = String.format("(%s)%s", txt, getString(StringResIds.unlock_apk_confirm_des));
        return SpannableTextUtils.getTextViewColorStyle(ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null), str, txt);
    }

    @Override
    public void restoreSuccess(String text) {
        Bundle args = new Bundle();
        args.putString("success_txt", text);

        safeNavigateTo(IdRes2.navSafeBoxApkToWorkFinished, args);
    }

    @Override
    public int getContentNullDrawableId() {
        return DrawableRes2.svg_ic_no_files;
    }

    @Override
    public CharSequence getContentNullString() {
        String addApkString = getString(StringResIds.safe_box_click_add_apk);
        // Builds two lines, the no-APK message and then the add-APK prompt, and passes the prompt
        // with the secondary text color and size 12 to changeTextColorAndBigger.
        return SpannableTextUtils.changeTextColorAndBigger(String.format("%s\n%s", getString(StringResIds.safe_box_no_apk), addApkString), ResourcesCompat.getColor(getResources(), ColorRes2.txt_secondary, null), 12, addApkString);
    }

    @Override
    public void onFloatingButtonClick() {
        // The floating button opens the local APK screen.
        safeNavigateTo(IdRes2.navBoxApkToLocalApk);
    }
}
