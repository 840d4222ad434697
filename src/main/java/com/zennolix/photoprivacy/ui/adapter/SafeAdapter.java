/*
 * Shows a list of category rows with section headers, built from CateCountEntity items, and uses a
 * header layout and a row layout. The DiffUtil callback matches headers by header resource id and
 * rows by category, so a row keeps its identity while its count changes. A click on a row looks up
 * the row's current position and passes through onDataItemClick to onCategoryClick. The
 * showDivider flag decides whether header titles show text, and setShowDiverUser rebinds the whole
 * list when the flag changes.
 */
package com.zennolix.photoprivacy.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.db.entity.CateCountEntity;
import com.zennolix.photoprivacy.recycleview.adapter.HeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;

import java.util.List;
import java.util.Objects;

public class SafeAdapter extends HeaderBaseAdapter<CateCountEntity> {

    public SafeAdapter(Context context) {
        super(context, LayoutRes.recycle_adapter_safe_header_layout, LayoutRes.safe_category_list_item, new DiffUtil.ItemCallback<CateCountEntity>() {
            @Override
            public boolean areContentsTheSame(@NonNull CateCountEntity oldItem, @NonNull CateCountEntity newItem) {
                if (newItem.isHeader() && oldItem.isHeader()) {
                    return oldItem.getHeaderResId() == newItem.getHeaderResId();
                }
                // Rows match by category and contains count, so a change in count is reported
                // as a content change.
                return oldItem.getCategory() == newItem.getCategory()
                        && Objects.equals(oldItem.getContainsCount(), newItem.getContainsCount());
            }

            @Override
            public boolean areItemsTheSame(@NonNull CateCountEntity oldItem, @NonNull CateCountEntity newItem) {
                // This only pairs two headers with each other. If just one of the pair is a
                // header, the check falls through to the category comparison below.
                if (newItem.isHeader() && oldItem.isHeader()) {
                    return oldItem.getHeaderResId() == newItem.getHeaderResId();
                }
                // Identity ignores the count. A new count on the same category then arrives as a
                // content change on an existing row, not as a remove followed by an insert.
                return oldItem.getCategory() == newItem.getCategory();
            }
        });
    }

    /**
     * Read by convertHeader on every header bind. Change it through setShowDiverUser so the bound
     * headers are refreshed.
     */
    public boolean showDivider = false;

    @Override
    public void initHeaderTheme(@NonNull XLViewHolder holder, int position) {
        // Only the title TextView of a header gets the divider colour as its background, not the
        // whole header row.
        holder.setBackgroundRes(IdRes2.title_tv, ColorRes2.divider_line_bg);
    }

    @Override
    public void initDataItemTheme(@NonNull XLViewHolder holder, int position) {
        holder.getConvertView().setBackgroundResource(DrawableRes2.selector_list_item_line_corner_10dp);
    }

    @Override
    public void convertDataItem(@NonNull XLViewHolder holder, @NonNull CateCountEntity cateCountEntity) {
        holder.setText(IdRes2.category_count_tv, String.valueOf(cateCountEntity.getContainsCount()));
        TextView nameTv = (TextView) holder.getView(IdRes2.category_name_tv);
        // The name comes from a string resource id. The icon goes in the top slot, where 0 leaves
        // start, end and bottom empty.
        nameTv.setText(cateCountEntity.getNameStrId());
        nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, cateCountEntity.getIconResId(), 0, 0);
    }

    @Override
    public void convertDataItem(@NonNull XLViewHolder holder, @NonNull CateCountEntity cateCountEntity, @NonNull List<Object> payloads) {
        // The superclass handles the payloads first. Only the first payload is checked, and only
        // the string "counter" leads to rewriting the count text without a full rebind.
        super.convertDataItem(holder, cateCountEntity, payloads);
        if (!payloads.isEmpty() && "counter".equals(payloads.get(0))) {
            holder.setText(IdRes2.category_count_tv, String.valueOf(cateCountEntity.getContainsCount()));
        }
    }

    public void setShowDiverUser(boolean need) {
        // Calls that pass the current value do nothing, so repeating the same value never triggers
        // a rebind.
        if (showDivider != need) {
            this.showDivider = need;
            // This rebinds every position, headers included, so convertHeader reads the new
            // showDivider value.
            this.notifyItemRangeChanged(0, getItemCount());
        }
    }

    @Override
    public void convertHeader(@NonNull XLViewHolder holder, CateCountEntity item) {
        // The title text is shown only while showDivider is true.
        if (showDivider) {
            holder.setText(IdRes2.title_tv, item.getHeaderResId());
        } else {
            // An empty string keeps the header in place but blanks its title.
            holder.setText(IdRes2.title_tv, "");
        }
    }

    @Override
    public boolean isHeader(CateCountEntity item) {
        return item.isHeader();
    }

    @Override
    public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {

    }

    @Override
    public void updateHeaderItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {

    }

    @Override
    public void onDataItemClick(CateCountEntity item, int position) {
        super.onDataItemClick(item, position);
        onCategoryClick(item.getCategory());
    }

    public void onCategoryClick(int category) {

    }

    @Override
    public boolean isItemChecked(@NonNull CateCountEntity item) {
        // No item ever reports itself as checked.
        return false;
    }

    @Override
    public void setItemListener(ViewGroup parent, XLViewHolder holder, int viewType) {
        holder.getConvertView().setOnClickListener(v -> {
            // getBindingAdapterPosition returns -1 while the holder is being removed or is waiting
            // for layout. The bounds check drops clicks in that state, and clicks past the end of
            // the list.
            int dataPos = holder.getBindingAdapterPosition();
            if (dataPos >= 0 && dataPos < getItemCount()) {
                onDataItemClick(getItem(dataPos), dataPos);
            }
        });
    }
}
