/*
 * Concrete binding for fragment_visitor_mode. It resolves the toolbar and list by id into a
 * three-slot array, passes both up to the parent, and keeps the root FrameLayout in its own field.
 * No variables exist, so the binding cycle is one dirty flag: invalidateAll sets it and asks for a
 * rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.View;

public class FragmentVisitorModeBindingImpl extends FragmentVisitorModeBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * visitor_mode_toolbar maps to slot 1 and recycler_list to slot 2; slot 0 holds the root,
     * hence 3 slots.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.visitor_mode_toolbar, 1);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.recycler_list, 2);
    }
    public final android.widget.FrameLayout mboundView0;

    public FragmentVisitorModeBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentVisitorModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent wants the list first, so slot 2 is passed before slot 1; the casts must
        // follow the parent's parameter order, not the slot numbers.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Drops the tag that mapping read from the root; setRootTag then stores this binding on
        // the root view for later lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after all fields are set: the all-ones initial flag becomes 0x1 and a first pass is
        // requested.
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
        // With no variables, the id and value are ignored and true is reported for any id.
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
            // Nothing is written to the views; clearing the flag under the lock ends the pass
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
