package com.zennolix.photoprivacy.recycleview.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 数据条目相关回调
 *
 */
public interface DataItemCallback<Data, ViewHolder extends RecyclerView.ViewHolder> {

    /**
     * 填充对应类型数据条目相关数据。
     */
    void convertDataItem(@NonNull ViewHolder holder, @NonNull Data dataItem);

    /**
     * 使用局部刷新的数据集合填充数据条目。
     */
    void convertDataItem(@NonNull ViewHolder holder, @NonNull Data dataItem, @NonNull List<Object> payloads);

    /**
     * 初始化数据条目的主题。
     */
    void initDataItemTheme(ViewHolder holder, int viewType);

    /**
     * 数据条目选择时触发的事件。
     *
     * @param position 要选择的数据位置。
     */
    void onDataItemCheck(int position);

    /**
     * 数据条目点击时触发的事件。
     *
     * @param dataItem 被点击的数据项。
     * @param position 数据位置。
     */
    void onDataItemClick(Data dataItem, int position);

    /**
     * 数据条目长按时触发的事件。
     *
     * @param dataItem 要选择的数据项。
     * @see #setItemListener(ViewGroup, RecyclerView.ViewHolder, int)
     */
    void onDataItemLongClick(Data dataItem);

    /**
     * 设置数据条目控制器相关点击事件。
     *
     * @param parent   RecyclerView
     * @param holder   数据条目控制器
     * @param viewType RecyclerView.Holder 类型。
     */
    void setItemListener(ViewGroup parent, ViewHolder holder, int viewType);

    /**
     * 更新数据条目视图。
     *
     * @param holder   数据条目控制器
     * @param selected 该数据条目是否被选中
     */
    void updateDataItemCheckbox(@NonNull ViewHolder holder, boolean selected);
}
