/*
 * ListAdapter base that mixes header rows into the same list as data items. An item for which
 * isHeader is true reports view type 0, gets a holder inflated from headerLayoutId, and is bound
 * through convertHeader and updateHeaderItemCheckbox. Every other position falls through to
 * NoHeaderBaseAdapter's single-layout handling. View type 0 is also the value the decorations and
 * the span lookup in this package treat as a header.
 */
package com.zennolix.photoprivacy.recycleview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public abstract class HeaderBaseAdapter<Data> extends NoHeaderBaseAdapter<Data> implements HeaderCallback<Data> {
    public final int headerLayoutId;
    public HeaderBaseAdapter(Context context, int headerLayoutId, int itemLayoutId,
                             DiffUtil.ItemCallback<Data> diffCall) {
        super(context, itemLayoutId, diffCall);
        this.headerLayoutId = headerLayoutId;
    }


    @Override
    public int getItemViewType(int position) {
        // The bounds check keeps getItem within the list. Out-of-range positions and null items
        // fall back to the data view type, 1.
        if (position >= 0 && position < getItemCount()) {
            Data item = getItem(position);
            if (item != null && isHeader(item)) {
                return 0;
            }
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public XLViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            // Header holders get only header wiring and theme. The parent's setItemListener is not
            // attached, so a header row does nothing on click unless setHeaderListener is
            // overridden.
            XLViewHolder holder = XLViewHolder.get(context, null, viewGroup, headerLayoutId, -1);
            setHeaderListener(viewGroup, holder, viewType);
            initHeaderTheme(holder, viewType);
            return holder;
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void setHeaderListener(ViewGroup viewGroup, XLViewHolder holder, int viewType) {

    }

    @Override
    public void onBindViewHolder(@NonNull XLViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            Data item = getItem(position);
            // Full rebind of a header: its content is drawn first, then its checkbox is set from
            // isItemChecked.
            convertHeader(holder, item);
            updateHeaderItemCheckbox(holder, isItemChecked(item));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    public void onBindViewHolder(@NonNull XLViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        if (holder.getItemViewType() == 0) {
            holder.updatePosition(position);
            Data item = getItem(position);
            if (item != null) {
                // Empty payloads mean a full rebind, delegated to the two-argument overload.
                // Otherwise the payloads go to the three-argument convertHeader, whose default
                // here draws nothing, so subclasses using partial updates must override it.
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position);
                } else {
                    convertHeader(holder, item, payloads);
                    updateHeaderItemCheckbox(holder, isItemChecked(item));
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void convertHeader(@NonNull XLViewHolder holder, Data item, @NonNull List<Object> payloads) {

    }

    @Override
    public void onHeaderClick() {

    }

    @Override
    public void onHeaderCheck(int position) {

    }
}
