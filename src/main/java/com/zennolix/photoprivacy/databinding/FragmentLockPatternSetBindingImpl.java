/*
 * Concrete binding for the pattern-setup layout. A static table assigns four view ids to slots 1
 * to 4 of the array that mapBindings fills, and slot 0 holds the root. The private constructor
 * casts each slot into the matching base-class field. The layout has no variables or observed
 * fields, so the rebind cycle only moves mDirtyFlags: invalidateAll sets it and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reads it.
 */
package com.zennolix.photoprivacy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentLockPatternSetBindingImpl extends FragmentLockPatternSetBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each slot must be unique and below the array size passed to mapBindings, which is 5. Adding
     * an id needs a new slot and a larger count.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zennolix.photoprivacy.ViewIds.xl_pattern_setup, 1);
        sViewsWithIds.put(com.zennolix.photoprivacy.ViewIds.xl_pattern_title, 2);
        sViewsWithIds.put(com.zennolix.photoprivacy.ViewIds.xl_pattern_tips, 3);
        sViewsWithIds.put(com.zennolix.photoprivacy.ViewIds.xl_pattern_view, 4);
    }

    public FragmentLockPatternSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentLockPatternSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // tipsView takes slot 3 (xl_pattern_tips), while titleView takes slot 2
        // (xl_pattern_title).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zennolix.photoprivacy.view.SetupView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.zennolix.photoprivacy.view.PatternLockViewGroup) bindings[4]
            );
        // The root's layout tag is cleared, and setRootTag then stores this binding on the root,
        // so later lookups on that view return this instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves one pass pending, so hasPendingBindings reports true until the first
        // executeBindings runs.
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
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes the same lock as invalidateAll and hasPendingBindings, so setting and clearing the
        // flag never interleave.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
