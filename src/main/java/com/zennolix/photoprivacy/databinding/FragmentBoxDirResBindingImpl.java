/*
 * Builds the binding for fragment_box_dir_res from an inflated tree. mapBindings fills a
 * three-slot array using the id table, and the private constructor casts each slot into the base
 * class fields. A dirty flag drives the library's rebind cycle: invalidateAll sets it and requests
 * a rebind, hasPendingBindings reports it, and executeBindings clears it. With nothing to bind,
 * that clearing is the whole of a pass.
 */
package com.zennolix.photoprivacy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.IdRes2;

/**
 * Concrete binding for fragment_box_dir_res. The layout declares no variables, so binding only
 * resolves views.
 */
public class FragmentBoxDirResBindingImpl extends FragmentBoxDirResBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the private constructor: toolbar 1, list 2.
        sViewsWithIds.put(IdRes2.single_list_toolbar, 1);
        sViewsWithIds.put(IdRes2.recycler_list, 2);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public FragmentBoxDirResBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 is the root slot plus two id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentBoxDirResBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view in the wrong slot fails here with ClassCastException, for example a Toolbar cast
        // to RecyclerView.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root's tag is cleared first, then setRootTag ties the root view to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables; the field's all-ones
                // start value also counts as dirty.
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
        // The layout declares no variables. Any id is accepted and the value is dropped.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
