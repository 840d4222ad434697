/*
 * Lists local document files in a single-column list so the user can select some and move them
 * into the safe box. It supplies the category-specific parts LocalResBaseFragment asks for. The
 * base fragment gets its view model from createViewModel and its paged adapter from createAdapter,
 * and reads the empty-state, title and confirmation text from the other getters. Each row shows a
 * fixed document icon with the file's name and size. A tap flips the checked flag on that entity
 * and redraws the row, and moveToBoxSuccess passes the count text on to the finished screen.
 */
package com.zennolix.photoprivacy.ui.safebox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderPagingBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.LocalDocViewModel;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.LocalResBaseViewModel;
import com.zennolix.photoprivacy.view.XLCheckBox;

/**
 * 本地文档
 */
public class LocalDocFragment extends LocalResBaseFragment {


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
        // ViewModelProvider scoped to this fragment returns the same LocalDocViewModel instance
        // while the fragment's store lives.
        return new ViewModelProvider(this).get(LocalDocViewModel.class);
    }

    @Override
    public void installRecycler(RecyclerView recycler, boolean grid) {
        super.installRecycler(recycler, grid);
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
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
        return getString(StringResIds.lock_doc_to_box_confirm_des);
    }

    @Override
    public int titleText() {
        return StringResIds.safe_box_cate_name_doc;
    }

    @Override
    public void moveToBoxSuccess(String selectCount) {
        Bundle bundle = new Bundle();
        bundle.putString("success_txt", selectCount);
        // The success_txt key carries selectCount unchanged to the destination of
        // navLocalDocToWorkFinished.
        safeNavigateTo(IdRes2.navLocalDocToWorkFinished, bundle);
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
        return new NoHeaderPagingBaseAdapter<LocalFileEntity>(requireContext(), LayoutRes.doc_item, new DiffUtil.ItemCallback<LocalFileEntity>() {
            @Override
            public boolean areItemsTheSame(@androidx.annotation.NonNull LocalFileEntity oldItem, @androidx.annotation.NonNull LocalFileEntity newItem) {
                // Rows are identified by file path; TextUtils.equals also counts two null paths as
                // equal.
                return TextUtils.equals(oldItem.getPath(), newItem.getPath());
            }

            @Override
            public boolean areContentsTheSame(@androidx.annotation.NonNull LocalFileEntity oldItem, @androidx.annotation.NonNull LocalFileEntity newItem) {
                return oldItem.isChecked() && newItem.isChecked();
            }
        }) {
            @Override
            public void onDataItemCheck(int position) {
                super.onDataItemCheck(position);
                // The null check skips the toggle when getSafetyItem yields no item for this
                // position.
                LocalFileEntity item = getSafetyItem(position);
                if (item != null) {
                    // The checked flag is changed in place on the listed object, so
                    // notifyItemChanged is what makes the row redraw with the new checkbox state.
                    item.setChecked(!item.isChecked());
                    notifyItemChanged(position);
                }
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int position) {
                // Sets the checkbox drawable and the row's selector background on each theming
                // call; updateDataItemCheckbox then only sets the checked state.
                XLCheckBox checkBox = (XLCheckBox) holder.getView(IdRes2.xl_doc_cb);
                checkBox.setButtonDrawable(DrawableRes2.cb_select);

                holder.setBackgroundRes(IdRes2.xl_doc_layout, DrawableRes2.selector_list_item);
            }


            @Override
            public boolean isItemChecked(@androidx.annotation.NonNull LocalFileEntity entity) {
                return entity.isChecked();
            }


            @Override
            public void updateDataItemCheckbox(@androidx.annotation.NonNull XLViewHolder holder, boolean checked) {
                XLCheckBox checkBox = (XLCheckBox) holder.getView(IdRes2.xl_doc_cb);
                checkBox.setChecked(checked);
            }

            @Override
            public void convertDataItem(@androidx.annotation.NonNull XLViewHolder holder, @androidx.annotation.NonNull LocalFileEntity item) {
                // Documents use the file's display name only, with no label lookup as for APKs.
                holder.setText(IdRes2.xl_doc_name, item.getDisplayName());
                holder.setText(IdRes2.xl_doc_size, item.formatSize());
                // Every document row gets the same static icon, so no Glide load is made here.
                holder.setImageResource(IdRes2.xl_doc_iv, DrawableRes2.svg_ic_doc);
            }
        };
    }
}
