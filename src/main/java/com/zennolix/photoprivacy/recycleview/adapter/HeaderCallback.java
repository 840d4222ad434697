package com.zennolix.photoprivacy.recycleview.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 头部相关回调。
 *
 */
public interface HeaderCallback<Data> {

    /**
     * 转化头部数据。
     *
     * @param holder   数据条目控制器
     * @param header   头部数据
     */
    void convertHeader(@NonNull XLViewHolder holder, Data header);

    /**
     * 转化头部数据。
     *
     * @param holder   数据条目控制器
     * @param header   头部数据
     * @param payloads 用于局部刷新的数据集合，可根据需要传递数据
     * @see #convertHeader(XLViewHolder, Object)
     */
    void convertHeader(@NonNull XLViewHolder holder, Data header, @NonNull List<Object> payloads);

    /**
     * 初始化列表头的主题。
     */
    void initHeaderTheme(XLViewHolder holder, int viewType);

    /**
     * 判断数据是否为列表头。
     */
    boolean isHeader(Data dataItem);

    /**
     * 列表头选择时触发的事件。
     *
     * @param position 列表头位置。
     */
    void onHeaderCheck(int position);

    /**
     * 列表头点击时触发的事件。
     */
    void onHeaderClick();

    /**
     * 设置列表头相关事件。
     *
     * @param parent   RecyclerView。
     * @param holder   数据条目控制器。
     * @param viewType RecyclerView.Holder 类型。
     */
    void setHeaderListener(ViewGroup parent, XLViewHolder holder, int viewType);

    /**
     * 刷新头部的选择视图。
     *
     * @param holder  数据条目控制器
     * @param checked 是/否选中
     */
    void updateHeaderItemCheckbox(@NonNull XLViewHolder holder, boolean checked);
}
