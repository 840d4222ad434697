/*
 * PagingDataAdapter base for lists with one row layout, mirroring NoHeaderBaseAdapter. Every
 * position reports view type 1, and holders are inflated from itemLayoutId with click, long-click
 * and theme wiring. Binding fills the view through convertDataItem and refreshes the checkbox from
 * isItemChecked. Paged items may be null placeholders before they load, so binding reads items
 * through getSafetyItem and skips rows whose item is null. HeaderPagingBaseAdapter adds type 0
 * headers on top.
 */
package com.zennolix.photoprivacy.recycleview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public abstract class NoHeaderPagingBaseAdapter<Data> extends PagingDataAdapter<Data, XLViewHolder> implements DataItemCallback<Data, XLViewHolder> {
    public Context context;
    public final int itemLayoutId;

    public NoHeaderPagingBaseAdapter(Context context, int itemLayoutId, DiffUtil.ItemCallback<Data> diffCall) {
        super(diffCall);
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed at 1, leaving view type 0 for header rows in subclasses and in the package's
        // decorations.
        return 1;
    }

    @NonNull
    @Override
    public XLViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        XLViewHolder holder = XLViewHolder.get(context, null, viewGroup, itemLayoutId, -1);
        setItemListener(viewGroup, holder, viewType);
        initDataItemTheme(holder, viewType);
        return holder;
    }

    public void setItemListener(ViewGroup viewGroup, XLViewHolder holder, int viewType) {
        // Reads the position when tapped, since holders are recycled. -1 and positions past the
        // current count are dropped before onDataItemCheck.
        holder.getConvertView().setOnClickListener(view -> {
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                onDataItemCheck(position);
            }
        });
        holder.getConvertView().setOnLongClickListener(view -> {
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                // Inside the bounds, getItem can still return null for a placeholder that has not
                // loaded, and that null is passed on unchanged.
                onDataItemLongClick(getItem(position));
            }
            // The long press is not consumed, so a release afterwards can also deliver the click.
            return false;
        });
    }

    @Override
    public void onBindViewHolder(@NonNull XLViewHolder holder, int position) {
        // Unlike the ListAdapter version, a null item here is normal: an unloaded placeholder row
        // is left unbound until its data arrives.
        Data item = getSafetyItem(position);
        if (item != null) {
            convertDataItem(holder, item);
            updateDataItemCheckbox(holder, isItemChecked(item));
        }
    }

    public void onBindViewHolder(@NonNull XLViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // Stored first so getPositionFromViewHolder can fall back to it when the binding position
        // is -1.
        holder.updatePosition(position);
        // Empty payloads trigger the full two-argument bind. Otherwise the payloads go to the
        // three-argument convertDataItem, then the checkbox is refreshed.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Data item = getSafetyItem(position);
            if (item != null) {
                convertDataItem(holder, item, payloads);
                updateDataItemCheckbox(holder, isItemChecked(item));
            }
        }
    }

    public boolean isPositionInBounds(int position) {
        return position > -1 && position < getItemCount();
    }

    /**
     * Returns null outside 0 to getItemCount() - 1, and also for placeholders inside the range.
     * Callers must handle null in both cases.
     */
    public Data getSafetyItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return getItem(position);
        }
        return null;
    }

    public int getPositionFromViewHolder(XLViewHolder holder) {
        // The live binding position is preferred. When it is -1, the value from getmPosition is
        // used instead.
        int position = holder.getBindingAdapterPosition();
        if (position < 0) {
            position = holder.getmPosition();
        }
        return position;
    }

    public abstract boolean isItemChecked(@NonNull Data item);

    public void convertDataItem(@NonNull XLViewHolder holder, @NonNull Data item, @NonNull List<Object> payloads) {
        // 子类Data中 某个item 某一时刻可能会走convertDataItem(@NonNull XLViewHolder holder, @NonNull Data item) 有时则走另一个
        // 需要保持一致的更新逻辑
    }

    @Override
    public void onDataItemCheck(int position) {
    }

    @Override
    public void onDataItemLongClick(Data iypData) {
    }

    @Override
    public void onDataItemClick(Data iypData, int position) {
    }

}
