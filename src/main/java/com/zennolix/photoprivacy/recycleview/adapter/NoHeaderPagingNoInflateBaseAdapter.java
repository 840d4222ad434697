/*
 * Paging list adapter whose row views are built by reflection from a View class instead of being
 * inflated from a layout. onCreateViewHolder builds an XLNoInfateViewHolder, wires its tap and
 * long press to onDataItemCheck and onDataItemLongClick, then lets the subclass theme it. Binding
 * passes each loaded item to convertDataItem and then to updateDataItemCheckbox with the result of
 * isItemChecked. DataItemCallback is implemented raw, so its methods take Object and
 * RecyclerView.ViewHolder, and bridge overloads cast back to the typed forms subclasses work with.
 */
package com.zennolix.photoprivacy.recycleview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 不带头部的分页适配器。条目视图通过指定视图类的 Context 构造方法创建，不经过布局填充。
 */
public abstract class NoHeaderPagingNoInflateBaseAdapter<Data> extends PagingDataAdapter<Data, XLNoInfateViewHolder> implements DataItemCallback {

    public Context context;
    /**
     * View class instantiated once per created row; XLNoInfateViewHolder.get needs it to have a
     * public constructor taking only a Context.
     */
    public final Class<? extends View> viewClass;

    public NoHeaderPagingNoInflateBaseAdapter(Context context, Class<? extends View> notInflateClass, DiffUtil.ItemCallback<Data> diffCallback) {
        super(diffCallback);
        this.context = context;
        this.viewClass = notInflateClass;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares view type 1, so the viewType passed to setItemListener and
        // initDataItemTheme is always 1.
        return 1;
    }

    /**
     * 根据 ViewHolder 获取数据下标。适配器位置无效时，返回控制器记录的下标。
     *
     * @param holder  条目的 ViewHolder
     * @return 获取到的数据下标
     */
    public int getPositionFromViewHolder(XLViewHolder holder) {
        // getBindingAdapterPosition returns -1 when the holder is not bound or an adapter update
        // is still pending; in that case the index last stored in the holder is returned instead,
        // e.g. -1 gives way to a stored 7.
        int pos = holder.getBindingAdapterPosition();
        return pos < 0 ? holder.getmPosition() : pos;
    }
//--------------------------------创建数据条目的控制器-----------------------------------//

    /**
     * 通过指定的视图类创建条目视图，并生成对应的控制器。
     *
     */
    @NonNull
    @Override
    public XLNoInfateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null convertView makes get build a fresh view; -1 is stored as the holder's position
        // until the first payload bind calls updatePosition.
        XLNoInfateViewHolder holder = XLNoInfateViewHolder.get(context, null, parent, viewClass, -1);
        // Listeners are attached once per holder here, not on every bind, so they must look up the
        // position when the event happens.
        setItemListener(parent, holder, viewType);
        initDataItemTheme(holder, viewType);
        return holder;
    }

//--------------------------------数据条目的子类相关回调-----------------------------------//

    /**
     * 初始化数据条目的主题。
     */
    @Override
    public abstract void initDataItemTheme(RecyclerView.ViewHolder holder, int viewType);

    /**
     * 由子类在该方法中填充对应类型数据条目相关数据。
     *
     * @param holder          数据项的控制器
     * @param dataItem        数据项
     */
    @Override
    public abstract void convertDataItem(@NonNull RecyclerView.ViewHolder holder, @NonNull Object dataItem);

    /**
     * 由子类在该方法中局部刷新数据条目。
     *
     * @param holder          数据项的控制器
     * @param dataItem        数据项
     * @param payloads        用于局部刷新的数据集合
     */
    public void convertDataItem(@NonNull XLNoInfateViewHolder holder, @NonNull Data dataItem, @NonNull List<Object> payloads) {

    }

    /**
     * Bridge for the raw interface method: it casts and forwards to the typed payload overload
     * above, which does nothing unless a subclass overrides it.
     */
    @Override
    public void convertDataItem(@NonNull RecyclerView.ViewHolder holder, @NonNull Object dataItem, @NonNull List payloads) {
        convertDataItem((XLNoInfateViewHolder) holder, (Data) dataItem, payloads);
    }

    /**
     * 更新数据条目的选择状态视图。
     *
     * @param holder  数据条目控制器
     * @param checked 该数据条目是否被选中
     */
    @Override
    public abstract void updateDataItemCheckbox(@NonNull RecyclerView.ViewHolder holder, boolean checked);

    @Override
    public void setItemListener(ViewGroup parent, RecyclerView.ViewHolder holder, int viewType) {
        // Forwards to the typed overload below; the cast holds for holders made by
        // onCreateViewHolder, which only creates XLNoInfateViewHolder.
        setItemListener(parent, (XLNoInfateViewHolder) holder, viewType);
    }

    /**
     * 设置数据条目控制器相关点击事件。
     *
     * @param parent   RecyclerView
     * @param holder   数据条目控制器
     * @param viewType RecyclerView.Holder 类型。
     */
    public void setItemListener(ViewGroup parent, XLNoInfateViewHolder holder, int viewType) {
        // 数据条目点击事件
        holder.getConvertView().setOnClickListener(view -> {
            // Reading the position at tap time means a row moved after binding reports its current
            // index.
            int pos = holder.getBindingAdapterPosition();
            // Rejects -1 and indexes past the end, e.g. a tap on a row that is being removed.
            if (pos >= 0 && pos < getItemCount()) {
                // A tap is routed to onDataItemCheck; onDataItemClick is not called anywhere in
                // this class.
                onDataItemCheck(pos);
            }
        });
        // 数据条目长按事件
        holder.getConvertView().setOnLongClickListener(view -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos >= 0 && pos < getItemCount()) {
                // PagingDataAdapter.getItem can return null for a placeholder, so
                // onDataItemLongClick may receive null.
                onDataItemLongClick(getItem(pos));
            }
            // Returning false leaves the long press unconsumed, so the tap listener may also fire
            // when the finger is lifted.
            return false;
        });

    }

    /**
     * 是否包含数据位置。
     *
     * @param position 数据位置
     * @return 是/否。
     */
    public boolean isPositionInBounds(int position) {
        // Same bounds rule as the listeners: valid indexes run from 0 to getItemCount() - 1.
        return position > -1 && position < getItemCount();
    }

    /**
     * 数据条目选择时触发的事件。
     *
     * @param position 要选择的数据位置。
     */
    @Override
    public void onDataItemCheck(int position) {
    }

    /**
     * 数据条目长按时触发的事件。
     *
     * @param dataItem 要选择的数据项。
     * @see #setItemListener(ViewGroup, XLNoInfateViewHolder, int)
     */
    @Override
    public void onDataItemLongClick(Object dataItem) {
    }

    @Override
    public void onDataItemClick(Object dataItem, int position) {
    }

//----------------------------------------设置数据---------------------------------------//


    /**
     * 绑定数据条目。
     *
     * @param holder   数据条目控制器
     * @param position 对应数据位置
     */
    @Override
    public void onBindViewHolder(@NonNull XLNoInfateViewHolder holder, int position) {
        Data data = getItem(position);
        // Null items, such as placeholders not yet loaded, are skipped, so the row keeps whatever
        // it showed before.
        if (data != null) {
            convertDataItem(holder, data);
            // Check state is recomputed from the item on each bind, so a recycled row does not
            // keep the previous item's selection.
            updateDataItemCheckbox(holder, isItemChecked(data));
        }
    }

    public void onBindViewHolder(@NonNull XLNoInfateViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The stored index is updated before anything else, so getmPosition matches this bind even
        // on the full-rebind path.
        holder.updatePosition(position);

        // An empty payload list means a full rebind; a non-empty one comes from a partial change
        // notification.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        Data dataItem = getItem(position);
        if (dataItem != null) {
            // Resolves to the typed Data overload, which is empty by default, so unless it is
            // overridden a partial update only refreshes the checkbox.
            convertDataItem(holder, dataItem, payloads);
            updateDataItemCheckbox(holder, isItemChecked(dataItem));
        }
    }



//----------------------------------------数据条目选择相关---------------------------------------//

    /**
     * 该数据条目是否被选中/当前条目是否被选中。
     *
     * @param dataItem 数据项
     * @return 被选/未被选
     */
    public abstract boolean isItemChecked(@NonNull Data dataItem);

}
