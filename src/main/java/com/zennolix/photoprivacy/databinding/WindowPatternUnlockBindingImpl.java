/*
 * Concrete binding for window_pattern_unlock. It resolves three child views by id, plus the root
 * in slot 0, into a four-slot array and passes all four to the parent. Lacking variables and
 * observed fields, the binding cycle is one dirty flag: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings checks it.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.View;

public class WindowPatternUnlockBindingImpl extends WindowPatternUnlockBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * xl_unlock_iv maps to slot 1, xl_unlock_tv to 2 and xl_pattern_view to 3; slot 0 is the root,
     * so 4 slots.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.xl_unlock_iv, 1);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.xl_unlock_tv, 2);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.xl_pattern_view, 3);
    }

    public WindowPatternUnlockBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 4 is one more than the highest slot, xl_pattern_view at 3, and must grow with
        // any new id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WindowPatternUnlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes first because the parent takes the pattern view first; the root from slot 0
        // is the third argument.
        super(bindingComponent, root, 0
            , (com.zennolix.photoprivacy.view.PatternLockViewGroup) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.zennolix.photoprivacy.service.XLWindowLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the mapping tag through rootLayout, since that is the root; setRootTag then links
        // this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called once every field is set, so the all-ones initial flag becomes 0x1 and the first
        // pass is scheduled.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // No variables exist, so the arguments are ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated; clearing the flag under the lock is the entire pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
