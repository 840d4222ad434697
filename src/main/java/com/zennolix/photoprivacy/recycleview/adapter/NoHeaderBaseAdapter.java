/*
 * ListAdapter base for lists with one row layout. Every position reports view type 1, every holder
 * is inflated from itemLayoutId, and creation wires click and long-click listeners plus the item
 * theme. Binding resolves the item, lets the subclass fill the view through convertDataItem, then
 * refreshes the checkbox from isItemChecked. The payload overload sends partial updates to the
 * three-argument convertDataItem. HeaderBaseAdapter layers type 0 header rows on top of this flow.
 */
package com.zennolix.photoprivacy.recycleview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

public abstract class NoHeaderBaseAdapter<Data> extends ListAdapter<Data, XLViewHolder>
        implements DataItemCallback<Data, XLViewHolder> {
    public Context context;
    public final int itemLayoutId;

    public NoHeaderBaseAdapter(Context context, int itemLayoutId, DiffUtil.ItemCallback<Data> diffCall) {
        super(diffCall);
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed at 1, so data rows never share view type 0, which header subclasses and
        // decorations use for headers.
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
        // The position is read at click time, not captured at creation, because a recycled holder
        // is bound to different rows over time. -1, meaning no position, and positions past the
        // current list are ignored.
        holder.getConvertView().setOnClickListener(view -> {
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                // A plain tap reports only the position, through onDataItemCheck.
                onDataItemCheck(position);
            }
        });
        holder.getConvertView().setOnLongClickListener(view -> {
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                onDataItemLongClick(getItem(position));
            }
            // Returning false leaves the long press unconsumed, so releasing the finger can still
            // fire the click listener and reach onDataItemCheck.
            return false;
        });
    }

    @Override
    public void onBindViewHolder(@NonNull XLViewHolder holder, int position) {
        Data item = getItem(position);
        if (item != null) {
            convertDataItem(holder, item);
            updateDataItemCheckbox(holder, isItemChecked(item));
        }
    }

    public void onBindViewHolder(@NonNull XLViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // The position is stored on the holder before any binding, which lets
        // getPositionFromViewHolder fall back to it.
        holder.updatePosition(position);
        // No payloads means a full rebind. Otherwise only the payload-driven convertDataItem runs,
        // and the checkbox is refreshed in both cases.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Data item = getItem(position);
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
     * Returns null for positions outside 0 to getItemCount() - 1 instead of reading past the list.
     * An empty list always yields null.
     */
    public Data getSafetyItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return getItem(position);
        }
        return null;
    }

    public int getPositionFromViewHolder(XLViewHolder holder) {
        // Prefers the live binding position. When it is -1, for example while the holder is being
        // removed, it falls back to getmPosition.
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
