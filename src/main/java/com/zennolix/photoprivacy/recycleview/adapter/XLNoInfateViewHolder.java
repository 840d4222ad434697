/*
 * Row holder for views created from a View class by reflection, with chainable setters keyed by
 * child view id. get either builds a new view and holder or recovers the existing holder from the
 * view's tag. getView looks each child up once with findViewById and caches it in views; every
 * setter goes through getView, casts the child to the widget type it needs and returns this so
 * calls can be chained. position holds a data index that the adapter refreshes through
 * updatePosition on each payload bind.
 */
package com.zennolix.photoprivacy.recycleview.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 控制器。
 *
 */
public class XLNoInfateViewHolder extends RecyclerView.ViewHolder {

    /** 上下文。 */
    public Context context;
    /** 条目视图。 */
    public final View convertView;
    /** 条目控制器要显示数据的下标。 */
    public int position;

    /**
     * 使用条目视图实例化控制器。
     *
     * @param context     上下文。
     * @param itemView    条目视图。
     * @param parent      视图父级控件。
     * @param viewType    子项类型。
     */
    public XLNoInfateViewHolder(Context context, View itemView, ViewGroup parent, int viewType) {
        super(itemView);
        this.context = context;
        convertView = itemView;
        // The fourth argument is stored as position; the adapter passes -1 here and replaces it
        // when binding.
        this.position = viewType;
        // The cache must exist before any setter runs, since every setter reads through getView.
        views = new SparseArray<>();
        // Tagging the row with its holder is what lets get recover this holder from a reused view.
        convertView.setTag(this);
    }

    /** 根据视图类创建条目视图并获取对应控制器，创建失败时返回 null。 */
    public static XLNoInfateViewHolder get(Context context, View convertView, ViewGroup parent, Class<? extends View> viewClass, int position) {
        if (convertView == null) {
            try {

                // Reflection needs a public constructor taking exactly one Context; a view class
                // offering only other constructors fails here and falls into the catch.
                convertView = viewClass.getConstructor(Context.class).newInstance(context);

                return new XLNoInfateViewHolder(context, convertView, parent, position);
            } catch (Throwable e) {
                // 视图类缺少 Context 构造方法或实例化失败
            }
        } else {
            // The row's tag must be the holder set by the constructor; any other tag throws
            // ClassCastException, and a missing tag gives null and a NullPointerException on the
            // next line.
            XLNoInfateViewHolder holder = (XLNoInfateViewHolder) convertView.getTag();
            // Reusing a view overwrites the stored index with the caller's position.
            holder.position = position;
            return holder;
        }
        // Reached only when creating the view failed; callers get null.
        return null;
    }

    /** 控制器缓存的子项视图。 */
    public final SparseArray<View> views;

    /**
     * 清空控制器缓存子项视图。
     *
     */
    public void clearViews() {
        // Needed when child views are swapped out, otherwise getView keeps returning the old,
        // detached children.
        views.clear();
    }

    /** 获取条目视图。 */
    public View getConvertView() {
        return convertView;
    }

    /** 通过视图id，获取子组件标签。 */
    public Object getTag(int viewId) {
        // Throws NullPointerException when the id is not in the row, because getView returns null
        // for it.
        return getView(viewId).getTag();
    }

    /** 通过视图id和标签键，获取子组件标签。 */
    public Object getTag(int viewId, int key) {
        return getView(viewId).getTag(key);
    }

    /** 根据视图id获取子组件。 */
    public <T extends View> T getView(int viewId) {
        // A cache hit returns the earlier lookup; on a miss findViewById searches the whole row
        // tree.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A missing id stores null, which reads as a miss next time, so absent ids are
            // searched again on every call.
            views.put(viewId, view);
        }
        // Unchecked cast: the type is only checked where the caller assigns the result, e.g.
        // reading a TextView id into an ImageView throws ClassCastException there.
        return (T) view;
    }

    /**
     * 返回控制器条目要显示数据的下标。
     *
     * @return int
     */
    public int getmPosition() {
        return position;
    }

    /** 关联链接。 */
    public XLNoInfateViewHolder linkify(int viewId) {
        TextView view = getView(viewId);
        // Linkify.ALL turns every pattern Linkify supports in the current text into clickable
        // links; text set later is not processed.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * 设置透明度(仅在 API>=11 有效)。
     *
     * @param viewId    子组件 id。
     * @param value     透明度(0.0-1.0)。
     */
    @SuppressLint("NewApi")
    public XLNoInfateViewHolder setAlpha(int viewId, float value) {
        View view = getView(viewId);
        view.setAlpha(value);
        return this;
    }

    /** 设置子组件背景颜色。 */
    public XLNoInfateViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /** 设置子组件背景图片。 */
    public XLNoInfateViewHolder setBackgroundDrawable(int viewId, Drawable drawable) {
        View view = getView(viewId);
        // Unlike the other setters here, this one returns quietly when the id is not found instead
        // of dereferencing a null view.
        if (view == null){
            return this;
        }
        view.setBackground(drawable);
        return this;
    }

    /** 设置子组件背景资源引用(资源id)。 */
    public XLNoInfateViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /** 设置按钮文本。 */
    public XLNoInfateViewHolder setButtonText(int viewId, int resId) {
        Button view = getView(viewId);
        view.setText(resId);
        return this;
    }

    /** 设置选中状态。 */
    public XLNoInfateViewHolder setChecked(int viewId, boolean checked) {
        Checkable view = getView(viewId);
        // Works for any child implementing Checkable, such as a CheckBox or Switch; other view
        // types throw ClassCastException.
        view.setChecked(checked);
        return this;
    }

    /** 设置图像资源(位图)。 */
    public XLNoInfateViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    /** 设置图像资源(Drawable)。 */
    public XLNoInfateViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /** 设置图像资源(资源id)。 */
    public XLNoInfateViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /** 设置进度条最大值。 */
    public XLNoInfateViewHolder setMax(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    /** 设置点击监听器。 */
    public XLNoInfateViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        // Replaces any click listener already on that child, since a View holds a single click
        // listener.
        view.setOnClickListener(listener);
        return this;
    }

    /** 设置长按监听器。 */
    public XLNoInfateViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /** 设置触摸监听器。 */
    public XLNoInfateViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * 指定进度。
     */
    public XLNoInfateViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        // Progress is applied immediately and clamped by ProgressBar to the current max.
        view.setProgress(progress);
        return this;
    }

    /**
     * 同时指定最大值和进度。
     *
     * @param viewId    资源id。
     * @param progress  当前进度。
     * @param max       最大值。
     */
    public XLNoInfateViewHolder setProgress(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // an old max of 100, setting max 200 then progress 150 keeps 150, while the reverse order
        // would leave 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /** 设置进度条绘制(资源id)。 */
    public XLNoInfateViewHolder setProgressDrawable(int viewId, int drawableId) {
        ProgressBar view = getView(viewId);
        // The drawable is loaded from this holder's context with a null theme, so theme attributes
        // inside it are not resolved.
        Drawable progressDrawable = ResourcesCompat.getDrawable(context.getResources(), drawableId, null);
        view.setProgressDrawable(progressDrawable);
        return this;
    }

    /**
     * 设置进度条绘制。
     *
     * @param viewId    资源id。
     * @param drawable  要设置的绘制。
     */
    public XLNoInfateViewHolder setProgressDrawable(int viewId, Drawable drawable) {
        ProgressBar view = getView(viewId);
        view.setProgressDrawable(drawable);
        return this;
    }

    /** 设置评分。 */
    public XLNoInfateViewHolder setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * 同时设置评分最大值、评分。
     *
     * @param viewId    资源id。
     * @param rating    评分。
     * @param max       最大评分值。
     */
    public XLNoInfateViewHolder setRating(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        // RatingBar turns the rating into progress using the current max, so setting the max first
        // puts the rating on the new scale.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    /** 组件设置标签。 */
    public XLNoInfateViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        // If viewId is the row's own id, findViewById returns the row itself and this overwrites
        // the holder tag that get relies on.
        view.setTag(tag);
        return this;
    }

    /**
     * 组件设置标签。
     *
     * @param viewId    资源id。
     * @param key       标签键
     * @param tag       标签
     */
    public XLNoInfateViewHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        // Keyed tags live beside the plain tag; Android rejects keys that are not resource ids
        // with IllegalArgumentException.
        view.setTag(key, tag);
        return this;
    }

    /** 设置子组件可视状态。 */
    public XLNoInfateViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hiding uses GONE, so the child also gives up its layout space; this method offers no
        // INVISIBLE option.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** 设置子组件文本。 */
    public XLNoInfateViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 设置子组件文本。
     *
     * @param viewId   资源id。
     * @param textRes  文本的资源引用(资源id)
     */
    public XLNoInfateViewHolder setText(int viewId, int textRes) {
        TextView view = getView(viewId);
        view.setText(textRes);
        return this;
    }

    /** 设置文本颜色。 */
    public XLNoInfateViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * 设置文本颜色。
     *
     * @param viewId    资源id。
     * @param colorList 文本颜色
     */
    public XLNoInfateViewHolder setTextColor(int viewId, ColorStateList colorList) {
        TextView view = getView(viewId);
        view.setTextColor(colorList);
        return this;
    }

    /**
     * 设置文本颜色（资源引用）
     *
     * @param viewId   资源id。
     * @param colorId  颜色资源id
     */
    public XLNoInfateViewHolder setTextColorRes(int viewId, int colorId) {
        TextView view = getView(viewId);
        // Resolves the color resource with no theme and applies it as a plain int color.
        int color = ResourcesCompat.getColor(context.getResources(), colorId, null);
        view.setTextColor(color);
        return this;
    }

    /** 设置文本类型。 */
    public XLNoInfateViewHolder setTypeface(Typeface typeface, int... viewIds) {
        TextView view;
        // With no ids passed the loop is skipped and the holder is returned unchanged.
        for (int id : viewIds) {
            view = getView(id);
            view.setTypeface(typeface);
            // OR keeps the existing paint flags and only adds subpixel text positioning.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public void updatePosition(int val) {
        // Called by the adapter at the start of each payload bind, so getmPosition follows the
        // latest binding.
        position = val;
    }
}
