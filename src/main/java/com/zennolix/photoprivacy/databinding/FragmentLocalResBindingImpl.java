/*
 * Fills FragmentLocalResBinding from one inflated tree. mapBindings places the root FrameLayout at
 * slot 0 and the four tagged views at slots 1 to 4. The constructor casts those slots into the
 * parent's fields in the parent's parameter order. Since nothing is bound, a rebind only clears
 * the dirty flag that invalidateAll set.
 */
package com.zennolix.photoprivacy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.IdRes2;

public class FragmentLocalResBindingImpl extends FragmentLocalResBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The toolbar is found under IdRes2.single_list_toolbar, not an id named after the field,
        // and it takes slot 1, which the constructor casts to XlCenterTitleToolbar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes2.single_list_toolbar, 1);
        sViewsWithIds.put(IdRes2.recycler_list, 2);
        sViewsWithIds.put(IdRes2.select_all_btn, 3);
        sViewsWithIds.put(IdRes2.lock_btn, 4);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public FragmentLocalResBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 5 covers the root plus four tagged views, and any new id in the table
        // needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentLocalResBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here is lock, list, select-all, toolbar, that is, slots 4, 2, 3, 1. This
        // matches the parent parameters, so swapping two casts of the same type would compile and
        // silently bind the wrong view.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.zennolix.photoprivacy.view.XlCenterTitleToolbar) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Drops the layout tag on the root once mapBindings has read it, and setRootTag then ties
        // the root to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules a pass, so hasPendingBindings is true until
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
            // Any non-zero flag counts as pending, whether it is the all-ones start value or the
            // 0x1 that invalidateAll sets.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id without storing the value.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this always reports that nothing changed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flag under the lock, and there is no view update to perform.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
