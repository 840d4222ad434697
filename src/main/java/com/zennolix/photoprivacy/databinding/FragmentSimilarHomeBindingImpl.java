/*
 * Concrete binding for fragment_similar_home. A static table maps each view id to a slot number,
 * mapBindings fills a slot array from the root view, and the constructor hands those slots to the
 * abstract parent in its parameter order. The class keeps no variables or observed fields, so its
 * dirty-flag cycle only records that a first bind is pending: construction calls invalidateAll,
 * which sets a flag and requests a rebind, and executeBindings clears the flag without writing to
 * any view. After the field initializer, mDirtyFlags is read and written only inside
 * synchronized(this).
 */
package com.zennolix.photoprivacy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.IdRes2;

public class FragmentSimilarHomeBindingImpl extends FragmentSimilarHomeBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    public static final IncludedLayouts includedLayouts;
    /**
     * Maps each view id to its index in the bindings array; slot 0 is left for the root.
     */
    @Nullable
    public static final SparseIntArray viewIndexes;
    /**
     * Starts at -1L (all 64 bits set), so hasPendingBindings is already true before the
     * constructor's invalidateAll narrows the value to 0x1L.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        includedLayouts = null;
        viewIndexes = new SparseIntArray();
        viewIndexes.put(IdRes2.similar_home_duplicates, 1);
        viewIndexes.put(IdRes2.similar_home_duplicates_iv, 2);
        viewIndexes.put(IdRes2.similar_home_duplicates_tv, 3);
        viewIndexes.put(IdRes2.similar_home_duplicates_btn, 4);
        viewIndexes.put(IdRes2.similar_home_similar, 5);
        viewIndexes.put(IdRes2.similar_home_similar_iv, 6);
        viewIndexes.put(IdRes2.similar_home_similar_tv, 7);
        viewIndexes.put(IdRes2.similar_home_similar_btn, 8);
        viewIndexes.put(IdRes2.similar_home_screenshots, 9);
        viewIndexes.put(IdRes2.similar_home_screenshots_iv, 10);
        viewIndexes.put(IdRes2.similar_home_screenshots_tv, 11);
        viewIndexes.put(IdRes2.similar_home_screenshots_btn, 12);
    }

    public FragmentSimilarHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: slot 0 for the root ConstraintLayout, plus slots 1 to 12 from viewIndexes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewIndexes));
    }
    private FragmentSimilarHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not the slot order. For example,
        // duplicatesButton takes slot 4 (similar_home_duplicates_btn), duplicatesIcon takes slot 2
        // (similar_home_duplicates_iv) and duplicatesLabel takes slot 3. The 0 means no observed
        // fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then records this binding on the root view, so
        // the binding can be found from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts in a pending state, so the first pending-bindings pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every invalidation collapses to the single bit 0x1L, because no variable has its
                // own bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist here. Any id and value are accepted and true is returned without storing
     * anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable field is registered, so no change ever triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flags; there are no binding expressions, so no view is changed.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
