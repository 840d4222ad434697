/*
 * Concrete binding for the pattern-unlock layout. Three ids map to slots 1 to 3 of a 4-element
 * array from mapBindings, with the root at slot 0. The private constructor casts the slots into
 * the base fields. The layout has no variables or observed fields, so rebinding only toggles
 * mDirtyFlags: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.zennolix.photoprivacy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentPatternUnlockBindingImpl extends FragmentPatternUnlockBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots must stay unique and below 4, the size given to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zennolix.photoprivacy.ViewIds.xl_unlock_iv, 1);
        sViewsWithIds.put(com.zennolix.photoprivacy.ViewIds.xl_unlock_tv, 2);
        sViewsWithIds.put(com.zennolix.photoprivacy.ViewIds.xl_pattern_view, 3);
    }

    public FragmentPatternUnlockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPatternUnlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow parameter order: patternView is slot 3 (xl_pattern_view), iconView is slot
        // 1 (xl_unlock_iv), rootLayout is slot 0, and textView is slot 2.
        super(bindingComponent, root, 0
            , (com.zennolix.photoprivacy.view.PatternLockViewGroup) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the root's layout tag, then records this binding on the root through setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves one pass pending until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id, yet true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Uses the same lock as invalidateAll and hasPendingBindings, so updates to the flag do
        // not interleave.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
