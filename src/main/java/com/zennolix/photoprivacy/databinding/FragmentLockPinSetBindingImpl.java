/*
 * Concrete binding for the PIN-setup layout. A static table maps four ids to slots 1 to 4, and
 * mapBindings fills an array of size 5 with the root at slot 0. The private constructor casts the
 * slots into the base fields. No variables or observed fields exist, so rebinding only sets
 * mDirtyFlags in invalidateAll and clears it in executeBindings, while hasPendingBindings reads
 * it.
 */
package com.zennolix.photoprivacy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentLockPinSetBindingImpl extends FragmentLockPinSetBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots must stay unique and below 5, the size given to mapBindings in the public constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zennolix.photoprivacy.ViewIds.xl_keyboard_title, 1);
        sViewsWithIds.put(com.zennolix.photoprivacy.ViewIds.xl_keyboard_dots, 2);
        sViewsWithIds.put(com.zennolix.photoprivacy.ViewIds.xl_keyboard_setup, 3);
        sViewsWithIds.put(com.zennolix.photoprivacy.ViewIds.xl_keyboard_rv, 4);
    }

    public FragmentLockPinSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentLockPinSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow parameter order: dotsView is slot 2 (xl_keyboard_dots), keyboardView is
        // slot 4 (xl_keyboard_rv), setupView is slot 3, and titleView is slot 1.
        super(bindingComponent, root, 0
            , (com.zennolix.photoprivacy.view.DotsView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zennolix.photoprivacy.view.KeyboardView) bindings[4]
            , (com.zennolix.photoprivacy.view.SetupView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the root's layout tag, then registers this binding on the root through
        // setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks one pass pending, so hasPendingBindings is true until executeBindings clears the
        // flag.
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
        // Nothing is stored. Every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Shares its lock with invalidateAll, so a concurrent invalidation and clear cannot
        // interleave.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
