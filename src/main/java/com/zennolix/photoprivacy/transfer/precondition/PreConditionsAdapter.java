/*
 * Shows a list of Condition objects in a RecyclerView using three row layouts: a description
 * header for PreConditionHeader items, an item row for other conditions whose item type is 0, and
 * a description row for the rest. getItemViewType picks the row type, onCreateViewHolder inflates
 * the matching layout and attaches click listeners to item rows only, and onBindViewHolder fills
 * the views from the condition. Row clicks go to onHeaderClick and onHeaderCheck, which are empty
 * here and can be overridden. The list is compared with DiffUtil, so it changes through the
 * ListAdapter's submitted lists.
 */
package com.zennolix.photoprivacy.transfer.precondition;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.theme.ThemeBackgrounds;
import com.zennolix.photoprivacy.transfer.precondition.data.CompletedCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.Condition;
import com.zennolix.photoprivacy.transfer.precondition.data.PreConditionHeader;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

import java.util.List;

public class PreConditionsAdapter extends ListAdapter<Condition, PreConditionsAdapter.PreConditionViewHolder> {

    public Context context;
    /**
     * Resolved once in the constructor and used to tint the oval icon in every item row.
     */
    public int primaryColor;

    public PreConditionsAdapter(Context context) {
        super(new DiffUtil.ItemCallback<Condition>() {
            @Override
            public boolean areItemsTheSame(@NonNull Condition oldItem, @NonNull Condition newItem) {
                // Identity is class plus item type, so two conditions of the same class and the
                // same item type count as one item when lists are compared.
                return oldItem.getClass() == newItem.getClass() && oldItem.getItem_type() == newItem.getItem_type();
            }

            @Override
            public boolean areContentsTheSame(@NonNull Condition oldItem, @NonNull Condition newItem) {
                // Only state, item type and checked flag are compared, so a change to names, texts
                // or drawable alone does not trigger a rebind.
                return (oldItem.getGet_condition_state() == newItem.getGet_condition_state())
                        && (oldItem.getItem_type() == newItem.getItem_type())
                        && (oldItem.isChecked() == newItem.isChecked());
            }
        });

        this.context = context;
        Resources res = context.getResources();
        primaryColor = ResourcesCompat.getColor(res, ColorRes2.color_primary, null);
    }

    public static class PreConditionViewHolder extends RecyclerView.ViewHolder {

        /**
         * With a null view this inflates a new one, using parent for layout params without
         * attaching it, because RecyclerView attaches it. With a non-null view it returns the
         * holder stored in the tag. Every call in this adapter passes null.
         */
        public static PreConditionViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
            if (convertView == null) {
                View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
                return new PreConditionViewHolder(itemView);
            }
            return (PreConditionViewHolder) convertView.getTag();
        }

        public PreConditionViewHolder(View view) {
            super(view);
            // The tag stores the holder so get can recover it from a view.
            view.setTag(this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions fall back to the default type, which onCreateViewHolder maps to
        // an item layout without listeners.
        if (position < 0 || position >= getItemCount()) {
            return super.getItemViewType(position);
        }
        Condition condition = getItem(position);
        if (condition != null) {
            // The header test comes first. For example, a plain condition with item type 0 gives
            // 1, and one with item type 5 gives 3.
            if (condition instanceof PreConditionHeader) {
                return 2;
            } else if (isHeader(condition)) {
                return 1;
            }
            return 3;
        }
        return super.getItemViewType(position);
    }

    private boolean isHeader(Condition condition) {
        return condition.getItem_type() == 0 && !(condition instanceof PreConditionHeader);
    }

    @NonNull
    @Override
    public PreConditionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 1 rows get click listeners.
        if (viewType == 1) {
            PreConditionViewHolder holder = PreConditionViewHolder.get(context, null, parent, LayoutRes.connect_precondition_item);
            setItemListener(parent, holder, viewType);
            return holder;
        } else if (viewType == 2) {
            return PreConditionViewHolder.get(context, null, parent, LayoutRes.connect_precondition_header_des);
        } else if (viewType == 3) {
            return PreConditionViewHolder.get(context, null, parent, LayoutRes.connect_precondition_des_item);
        }
        // Any other type gets the item layout with no listeners, and onBindViewHolder binds
        // nothing for it.
        return PreConditionViewHolder.get(context, null, parent, LayoutRes.connect_precondition_item);
    }

    private void setItemListener(ViewGroup parent, RecyclerView.ViewHolder holder, int viewType) {
        holder.itemView.findViewById(IdRes2.opt_btn_click_area).setOnClickListener(v -> {
            // The position is read at click time because holders are reused and rows move.
            // NO_POSITION (-1) during a pending update fails the range check, so the click is
            // dropped.
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                onHeaderClick(position, getItem(position));
            }
        });

        // A click anywhere else on the row goes to onHeaderCheck. The button area above goes to
        // onHeaderClick instead.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                onHeaderCheck(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull PreConditionViewHolder holder, int position) {
        // The type stored in the holder decides how the row is bound, so the binding always
        // matches the inflated layout.
        int itemType = holder.getItemViewType();
        if (itemType == 1) {
            convertItem(holder, getItem(position));
        } else if (itemType == 2) {
            convertHeaderDes(holder, getItem(position));
        } else if (itemType == 3) {
            convertItemDes(holder, getItem(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PreConditionViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored and the row is fully rebound.
        onBindViewHolder(holder, position);
    }

    public void onHeaderClick(int position, Condition condition) {

    }

    private void convertHeaderDes(@NonNull PreConditionViewHolder holder, Condition condition) {
        TextView textView = holder.itemView.findViewById(IdRes2.precondition_need_des);
        // The cast holds because only PreConditionHeader items get type 2.
        textView.setText(((PreConditionHeader) condition).getDes_str());
    }

    /**
     * Item rows take their checkbox state from this method.
     */
    public boolean isItemChecked(Condition condition) {
        return condition.isChecked();
    }

    private void convertItemDes(@NonNull PreConditionViewHolder holder, Condition condition) {
        TextView textView = holder.itemView.findViewById(IdRes2.condition_des_tv);
        textView.setText(condition.getCondition_name_str_id());
        // The selected state marks completed conditions in the row's view state.
        holder.itemView.setSelected(condition instanceof CompletedCondition);
    }

    private void convertItem(@NonNull PreConditionViewHolder holder, Condition condition) {
        TextView name_tv = holder.itemView.findViewById(IdRes2.condition_name_tv);
        // The start drawable is an oval icon 24dp wide, converted to pixels and tinted with the
        // primary color.
        name_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(ThemeBackgrounds.getOvalIcon(context, primaryColor, DisplayUtils.dip2px(context, 24.0f), condition.getFlag_drawable_id()), null, null, null);
        name_tv.setText(condition.getCondition_name_str_id());

        TextView opt_btn = holder.itemView.findViewById(IdRes2.opt_btn);
        opt_btn.setText(condition.getCondition_opt_text_id());

        holder.itemView.setSelected(condition instanceof CompletedCondition);
        CheckBox checkBox = holder.itemView.findViewById(IdRes2.expend_des_cb);
        checkBox.setChecked(isItemChecked(condition));

        // State 0 shows the action button, 1 the progress bar and 2 the done button. Any other
        // value hides all three.
        opt_btn.setVisibility(condition.getGet_condition_state() == 0 ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(IdRes2.opt_done_btn).setVisibility(condition.getGet_condition_state() == 2 ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(IdRes2.opt_doing_pb).setVisibility(condition.getGet_condition_state() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty hook for whole-row clicks on item rows.
     */
    public void onHeaderCheck(int position) {

    }
}
