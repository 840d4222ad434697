package com.zennolix.photoprivacy.recycleview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * PagingDataAdapter counterpart of HeaderBaseAdapter. Items for which isHeader is true report view
 * type 0, are inflated from headerLayoutId, and are bound through convertHeader and
 * updateHeaderItemCheckbox. Every other position falls through to NoHeaderPagingBaseAdapter. Paged
 * items can be null placeholders before they load, so header binding reads items through
 * getSafetyItem and skips them when null.
 */
public abstract class HeaderPagingBaseAdapter<Data> extends NoHeaderPagingBaseAdapter<Data> implements HeaderCallback<Data> {
    public final int headerLayoutId;

    /**
     * Same constructor contract as the non-paging header adapter: headerLayoutId is used for view
     * type 0, and itemLayoutId and the diff callback go to the paging base.
     */
    public HeaderPagingBaseAdapter(Context context, int headerLayoutId, int itemLayoutId, DiffUtil.ItemCallback<Data> diffCall) {
        super(context, itemLayoutId, diffCall);
        this.headerLayoutId = headerLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // A null placeholder cannot be tested with isHeader, so it reports the data view type.
        // Once it loads, the diff may rebind it as a header.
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
            // The parent's setItemListener is not attached to header holders, so header clicks
            // need an override of setHeaderListener.
            XLViewHolder holder = XLViewHolder.get(context, null, viewGroup, headerLayoutId, -1);
            setHeaderListener(viewGroup, holder, viewType);
            initHeaderTheme(holder, viewType);
            return holder;
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    public void setHeaderListener(ViewGroup viewGroup, XLViewHolder holder, int viewType) {

    }

    @Override
    public void onBindViewHolder(@NonNull XLViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            Data item = getSafetyItem(position);
            // A header slot that is still an unloaded placeholder is left unbound rather than
            // passed to convertHeader as null.
            if (item != null) {
                convertHeader(holder, item);
                updateHeaderItemCheckbox(holder, isItemChecked(item));
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    public void onBindViewHolder(@NonNull XLViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        if (holder.getItemViewType() == 0) {
            holder.updatePosition(position);
            Data item = getSafetyItem(position);
            if (item != null) {
                // Empty payloads mean a full rebind through the two-argument overload. Otherwise
                // the payloads go to the three-argument convertHeader, which is empty here by
                // default.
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
