/*
 * Concrete binding for fragment_unlock. It resolves the four child views by id plus the root into
 * a five-slot array and passes them all to the parent constructor, including the root. With no
 * variables or observable fields, binding is only a dirty flag: invalidateAll sets it and requests
 * a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.View;

public class FragmentUnlockBindingImpl extends FragmentUnlockBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot table for mapBindings: xl_unlock_dots to 1, xl_unlock_iv to 2, xl_unlock_tv to 3 and
     * xl_unlock_rv to 4. Slot 0 is reserved for the root, giving 5 slots.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zennolix.photoprivacy.ViewIds.xl_unlock_dots, 1);
        sViewsWithIds.put(com.zennolix.photoprivacy.ViewIds.xl_unlock_iv, 2);
        sViewsWithIds.put(com.zennolix.photoprivacy.ViewIds.xl_unlock_tv, 3);
        sViewsWithIds.put(com.zennolix.photoprivacy.ViewIds.xl_unlock_rv, 4);
    }

    public FragmentUnlockBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 5 must exceed the highest slot in sViewsWithIds, or mapBindings would have no
        // room for slot 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentUnlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the parent's parameters: slot 0 becomes rootLayout, slot 4
        // the KeyboardView and slot 3 the title, so editing the id table means editing these casts
        // too.
        super(bindingComponent, root, 0
            , (com.zennolix.photoprivacy.view.DotsView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zennolix.photoprivacy.view.KeyboardView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The root is exposed as rootLayout, so its tag is cleared through that field; setRootTag
        // then records this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after every field is assigned. It narrows the all-ones initial flag to 0x1 and
        // schedules the first pass.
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
        // No variables are declared, so any id and value are dropped and true is still returned.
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
            // The pass has no view updates; zeroing the flag under the lock marks the binding as
            // current.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
