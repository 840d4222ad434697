/*
 * Shows a numeric keypad as a three-column RecyclerView grid of twelve keys and forwards taps to a
 * KeyboardListener. Each constructor runs initRecycleView, which sizes the keys from the screen
 * width, adds spacing around them, installs the inner KeyBoardAdapter and submits the fixed key
 * list. The adapter gives the BACK and DELETE keys their own view type with an icon, while digit
 * keys show text, and every bound key view is resized to keySize. A tap is resolved from the
 * holder's adapter position back to its label and reported as a digit, back or delete callback.
 */
package com.zennolix.photoprivacy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;

import java.util.ArrayList;
import java.util.List;

public class KeyboardView extends RecyclerView {
    /**
     * onKeyboardNumberClick receives the digit parsed from the key label, so tapping "7" passes 7,
     * not the key's position 6.
     */
    public interface KeyboardListener {

        void onKeyboardNumberClick(int index);

        void onKeyboardBackClick();

        void onKeyboardDeleteClick();
    }

    /**
     * Read on every tap through listenerOf, so a listener set after construction still takes
     * effect; while it is null, taps are dropped.
     */
    public KeyboardListener keyboardListener;
    /**
     * Side length in pixels applied to each key view in onBindViewHolder.
     */
    public int keySize;

    public KeyboardView(@NonNull Context context) {
        super(context);
        initRecycleView(context);
    }

    public KeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRecycleView(context);
    }

    public KeyboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRecycleView(context);
    }

    /**
     * Used by the adapter's click lambda to reach the outer view's current listener.
     */
    public static KeyboardListener listenerOf(KeyboardView view) {
        return view.keyboardListener;
    }

    /**
     * Labels in grid order; with three columns the rows are 1 2 3, 4 5 6, 7 8 9 and BACK 0 DELETE.
     * The BACK and DELETE labels also decide the view type and the callback chosen on tap.
     */
    private List<String> initData() {
        List<String> data = new ArrayList<>();
        data.add("1");
        data.add("2");
        data.add("3");
        data.add("4");
        data.add("5");
        data.add("6");
        data.add("7");
        data.add("8");
        data.add("9");
        data.add("BACK");
        data.add("0");
        data.add("DELETE");
        return data;
    }


    private void initRecycleView(Context context) {
        int width = DisplayUtils.getScreenWidth(context);
        // One seventh of the screen width, capped at 70 dp: a 1080 px wide screen gives 1080 / 7 =
        // 154 px unless 70 dp converts to fewer pixels.
        keySize = width / 7;
        keySize = Math.min(keySize, DisplayUtils.dip2px(context, 70));
        setLayoutManager(new GridLayoutManager(context, 3));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                // Each key gets 16 dp left and right and 10 dp above and below, so neighbouring
                // keys end up 32 dp apart across and 20 dp apart down.
                outRect.set(DisplayUtils.dip2px(context, 16), DisplayUtils.dip2px(context, 10), DisplayUtils.dip2px(context, 16), DisplayUtils.dip2px(context, 10));
            }
        });
        // The key list is submitted only to an adapter created here; an adapter that is already
        // set is left as it is.
        KeyBoardAdapter keyboardAdapter = null;
        if (getAdapter() == null) {
            keyboardAdapter = new KeyBoardAdapter(context);
            setAdapter(keyboardAdapter);
        }
        if (keyboardAdapter != null) {
            keyboardAdapter.submitList(initData());
        }
    }

    public void setListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public class KeyBoardAdapter extends NoHeaderBaseAdapter<String> {

        public KeyBoardAdapter(Context context) {
            // Labels are unique, so a label serves as both item identity and content; the lint
            // suppression covers comparing strings by content in areItemsTheSame.
            super(context, LayoutRes.keyboard_item, new DiffUtil.ItemCallback<String>() {
                @SuppressLint("DiffUtilEquals")
                @Override
                public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                    return TextUtils.equals(oldItem, newItem);
                }

                @Override
                public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                    return TextUtils.equals(oldItem, newItem);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Positions outside the list, including -1, fall back to the digit type 1.
            if (position != -1 && position >= 0 && position < getItemCount()) {
                String item = getItem(position);
                // BACK and DELETE use type 2, which shows an icon instead of text.
                if (TextUtils.equals("BACK", item) || TextUtils.equals("DELETE", item)) {
                    return 2;
                }
            }
            return 1;
        }

        @Override
        public boolean isItemChecked(@NonNull String pos) {
            return false;
        }

        @Override
        public void updateDataItemCheckbox(@NonNull XLViewHolder viewHolder, boolean isItemClick) {

        }

        @Override
        public void convertDataItem(@NonNull XLViewHolder holder, @NonNull String keyName) {
            // Type 1 fills the text view with the label; type 2 sets the icon matching DELETE or
            // BACK on the image view.
            int itemViewType = holder.getItemViewType();
            if (itemViewType == 1) {
                holder.setBackgroundRes(IdRes2.xl_keyboard_tv, DrawableRes2.xl_keyboard_button_bg);
                holder.setText(IdRes2.xl_keyboard_tv, keyName);
            } else if (itemViewType == 2) {
                holder.setBackgroundRes(IdRes2.xl_keyboard_iv, DrawableRes2.xl_keyboard_button_bg);
                if (TextUtils.equals(keyName, "DELETE")) {
                    holder.setImageResource(IdRes2.xl_keyboard_iv, DrawableRes2.svg_keyboard_delete);
                } else if (TextUtils.equals(keyName, "BACK")) {
                    holder.setImageResource(IdRes2.xl_keyboard_iv, DrawableRes2.svg_keyboard_back);
                }
            }
        }

        @Override
        public void initDataItemTheme(XLViewHolder holder, int viewType) {

        }

        @Override
        public void onBindViewHolder(@NonNull XLViewHolder holder, int position) {
            // After the base binding, the key view of the holder's type is forced to a keySize
            // square, so keys keep the size computed from the screen width whatever the layout
            // declares.
            super.onBindViewHolder(holder, position);
            int itemViewType = holder.getItemViewType();
            if (itemViewType == 1) {
                View tvKeyboard = holder.getView(IdRes2.xl_keyboard_tv);
                ViewGroup.LayoutParams layoutParams = tvKeyboard.getLayoutParams();
                layoutParams.width = keySize;
                layoutParams.height = keySize;
                tvKeyboard.setLayoutParams(layoutParams);
            } else if (itemViewType == 2) {
                View ivKeyboard = holder.getView(IdRes2.xl_keyboard_iv);
                ViewGroup.LayoutParams layoutParams2 = ivKeyboard.getLayoutParams();
                layoutParams2.width = keySize;
                layoutParams2.height = keySize;
                ivKeyboard.setLayoutParams(layoutParams2);
            }
        }

        @NonNull
        @Override
        public XLViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // This holder, inflated from keyboard_iv_item, is kept only for the icon keys, which
            // get their click listener here; for digit keys the base adapter builds the holder
            // instead.
            XLViewHolder holder = XLViewHolder.get(context, null, parent, LayoutRes.keyboard_iv_item, -1);
            if (viewType == 2) {
                setItemListener(parent, holder, viewType);
            } else {
                holder = super.onCreateViewHolder(parent, viewType);
            }
            return holder;
        }

        @Override
        public void setItemListener(ViewGroup parent, XLViewHolder holder, int viewType) {
            super.setItemListener(parent, holder, viewType);
            holder.getConvertView().setOnClickListener(v -> {
                // The position is read at tap time and range checked, so a holder not bound to a
                // valid item ignores the tap.
                int adapterPosition = holder.getBindingAdapterPosition();
                if (adapterPosition != -1 && adapterPosition >= 0 && adapterPosition < getItemCount()) {
                    String item = getItem(adapterPosition);
                    if (TextUtils.equals("DELETE", item)) {
                        if (listenerOf(KeyboardView.this) != null) {
                            listenerOf(KeyboardView.this).onKeyboardDeleteClick();
                        }
                    } else if (TextUtils.equals("BACK", item)) {
                        if (listenerOf(KeyboardView.this) != null) {
                            listenerOf(KeyboardView.this).onKeyboardBackClick();
                        }
                    } else {
                        if (listenerOf(KeyboardView.this) != null) {
                            // Any label other than DELETE or BACK is a digit and is parsed to its
                            // numeric value.
                            listenerOf(KeyboardView.this).onKeyboardNumberClick(Integer.parseInt(item));
                        }
                    }
                }
            });
        }
    }
}
