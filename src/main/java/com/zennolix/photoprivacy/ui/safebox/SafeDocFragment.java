/*
 * Shows the safe box's document entries as a list rather than a grid, and reacts to taps on them.
 * The adapter built in createAdapter binds each SafeBoxFileEntity to a row and switches its
 * controls on the inherited editMode flag. In edit mode a tap flips the entity's checked flag;
 * otherwise a tap opens the file, and the more button opens the shared popup. The remaining
 * overrides give the base fragment its title, empty-state art and text, unlock confirmation text
 * and navigation targets. onViewCreated asks the inherited viewModel to load category 4.
 */
package com.zennolix.photoprivacy.ui.safebox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.utils.SpannableTextUtils;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderPagingBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.base.BoxResLinearListFragment;
import com.zennolix.photoprivacy.util.FileOpenUtils;
import com.zennolix.photoprivacy.view.XLCheckBox;

public class SafeDocFragment extends BoxResLinearListFragment<String> {

    @Override
    public NoHeaderPagingBaseAdapter<SafeBoxFileEntity> createAdapter() {
        // DiffUtil matches old and new rows by file path alone; two null paths also count as the
        // same row, since TextUtils.equals treats null and null as equal.
        return new NoHeaderPagingBaseAdapter<SafeBoxFileEntity>(requireContext(), LayoutRes.safebox_doc_item, new DiffUtil.ItemCallback<SafeBoxFileEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull SafeBoxFileEntity oldItem, @NonNull SafeBoxFileEntity newItem) {
                return TextUtils.equals(oldItem.getPath(), newItem.getPath());
            }

            @Override
            public boolean areContentsTheSame(@NonNull SafeBoxFileEntity oldItem, @NonNull SafeBoxFileEntity newItem) {
                // Contents compare by checked state, name and size, so a new list rebinds a matched
                // row whose shown values changed. A click's checkbox change is also redrawn through
                // the explicit notifyItemChanged in the click handler.
                return oldItem.showsSameAs(newItem);
            }
        }) {

            @Override
            public void initDataItemTheme(XLViewHolder holder, int viewType) {

                // This takes a holder and view type but no item, so it sets only the look shared
                // by all rows: the checkbox drawable and the row background. Per-item values come
                // from convertDataItem.
                XLCheckBox checkBox = (XLCheckBox) holder.getView(IdRes2.xl_safebox_doc_cb);
                checkBox.setButtonDrawable(DrawableRes2.cb_select);

                holder.setBackgroundRes(IdRes2.xl_savebox_doc_layout, DrawableRes2.selector_list_item);
            }

            @Override
            public boolean isItemChecked(@NonNull SafeBoxFileEntity item) {
                return item.isChecked();
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean isChecked) {
                XLCheckBox checkBox = (XLCheckBox) holder.getView(IdRes2.xl_safebox_doc_cb);
                checkBox.setChecked(isChecked);
            }

            @Override
            public void convertDataItem(@NonNull XLViewHolder helper, @NonNull SafeBoxFileEntity item) {

                helper.setText(IdRes2.xl_savebox_doc_name, item.getDisplayName());
                helper.setText(IdRes2.xl_safebox_doc_size, item.formatSize());
                helper.setImageResource(IdRes2.xl_savebox_doc_iv, DrawableRes2.svg_ic_doc);

                // The checkbox and the more button are shown alternately on editMode, so switching
                // edit mode needs the rows rebound to swap them.
                helper.setVisible(IdRes2.xl_safebox_doc_cb, editMode);
                helper.setVisible(IdRes2.xl_safebox_doc_more, !editMode);
                if (!editMode) {
                    helper.setImageResource(IdRes2.xl_safebox_doc_more, DrawableRes2.ic_xl_more);
                }
            }

            @Override
            public void setItemListener(ViewGroup parent, XLViewHolder holder, int viewType) {

                // Listeners are attached to the holder, not set on each bind, so each one reads
                // the current binding position and editMode when clicked. A holder reused for
                // another item therefore acts on that item.
                holder.setOnClickListener(IdRes2.xl_safebox_doc_more, v -> {
                    if (!editMode) {
                        int position = holder.getBindingAdapterPosition();
                        SafeBoxFileEntity item = getSafetyItem(position);
                        if (null != item) {
                            showMorePop(holder.getView(IdRes2.xl_safebox_doc_more), parent, item);
                        }
                    }
                });

                holder.getConvertView().setOnClickListener(v -> {

                    // The position is read at click time and can be RecyclerView.NO_POSITION (-1)
                    // while an update is pending; nothing happens unless getSafetyItem returns an
                    // entity.
                    int position = holder.getBindingAdapterPosition();
                    SafeBoxFileEntity item = getSafetyItem(position);
                    if (null != item) {
                        if (editMode) {
                            // The flag is changed on the entity object the adapter already holds,
                            // so isItemChecked reports the new state right away without submitting
                            // a new list.
                            boolean isChecked = item.isChecked();
                            item.setChecked(!isChecked);
                            notifyItemChanged(position);
                        } else {
                            //打开文件
                            FileOpenUtils.open(SafeDocFragment.this.getContext(), item.getPath());
                        }
                    }
                });
            }
        };
    }

    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        return null;
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        return 2;
    }

    @Override
    public boolean isGridModel() {
        return false;
    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

    @Override
    public int titleText() {
        return StringResIds.safe_box_cate_name_doc;
    }

    @Override
    public CharSequence unlockConfirmText(String selectedList) {

        // Builds the selection text in parentheses followed by the description. For example,
        // selectedList "3" gives "(3)" plus the unlock_doc_confirm_des string. It then passes the
        // primary color and selectedList to SpannableTextUtils to style that part.
        String str = String.format("(%s)%s", selectedList, getString(StringResIds.unlock_doc_confirm_des));
        return SpannableTextUtils.getTextViewColorStyle(ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null),
                str,
                selectedList);
    }

    @Override
    public void restoreSuccess(String sourceDir) {
        Bundle bundle = new Bundle();
        // The restored directory reaches the finished screen under the key "success_txt".
        bundle.putString("success_txt", sourceDir);
        safeNavigateTo(IdRes2.navSafeBoxDocToWorkFinished, bundle);
    }

    @Override
    public void onFloatingButtonClick() {
        safeNavigateTo(IdRes2.navBoxDocToLocalDoc);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading is requested only after super.onViewCreated has done the base view setup; 4 is
        // the category code this fragment asks for.
        viewModel.loadCategoryData(4);
    }

    @Override
    public int getContentNullDrawableId() {
        return DrawableRes2.svg_ic_no_files;
    }

    @Override
    public CharSequence getContentNullString() {
        // Two lines are joined by a newline. The second, click-to-add line is passed to
        // changeTextColorAndBigger together with the secondary color and the value 12.
        String string = String.format("%s\n%s", getString(StringResIds.safe_box_no_doc), getString(StringResIds.safe_box_click_add_doc));
        return SpannableTextUtils.changeTextColorAndBigger(
                string,
                ResourcesCompat.getColor(getResources(), ColorRes2.txt_secondary, null),
                12,
                getString(StringResIds.safe_box_click_add_doc));
    }

    @Override
    public void installRecycler(RecyclerView recyclerView, boolean isGridModel) {
        super.installRecycler(recyclerView, isGridModel);
    }
}
