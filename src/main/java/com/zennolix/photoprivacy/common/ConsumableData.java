package com.zennolix.photoprivacy.common;

/**
 * 可消耗的数据。允许被外部取出，但只允许执行一次，之后就不再有效了。
 *
 */
public class ConsumableData<Data>
{
    /**
     * Fields are public. Writing consumed or data directly bypasses the one-shot rule.
     */
    public Data data;
    public boolean consumed = false;

    public Object tag;

    public ConsumableData(Data data)
    {
        this.data = data;
    }

    /**
     * 获取数据。如果数据可用则会将其消耗掉，
     * 使其在下次调用时返回空数据。
     * <p>
     * 注意，此方法不用于获取原始数据，原始数据请使用{@link #getOriginalData()} 获取
     *
     * @return 返回当前的数据
     */
    public Data consumeData()
    {
        // When data itself is null, a null return cannot tell "already consumed" from "held null".
        if (!consumed)
        {
            consumed = true;
            return data;
        }
        return null;
    }

    /**
     * 获取原始数据，此方法无论数据是否可用都会返回原始数据，而不会将其消耗
     *
     * @return 原始数据
     * @see #consumeData()
     */
    public Data getOriginalData()
    {
        return data;
    }

    /**
     * 获取标签内容，此数据不用于数据逻辑，仅用于标记等
     *
     * @return 通过此方法，可以选择保存处理逻辑等数据
     */
    public Object getTag()
    {
        return tag;
    }

    public boolean isConsumed()
    {
        return consumed;
    }

    /**
     * 设置额外的标签，其为可选操作
     *
     * @param tag 标签内容
     * @return 返回当前实例，可方便连接调用
     */
    public ConsumableData<Data> setTag(Object tag)
    {
        this.tag = tag;
        return this;
    }
}
