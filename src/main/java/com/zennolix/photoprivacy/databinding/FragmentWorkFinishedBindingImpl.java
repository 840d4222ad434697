/*
 * Concrete binding for fragment_work_finished that finds its five views in one pass and tracks
 * whether a rebind is pending. sViewsWithIds maps each child view id to a slot in the array that
 * mapBindings fills. Slot 0 holds the root FrameLayout, and slots 1 to 4 hold the toolbar, icon,
 * description and button, which the private constructor casts and passes up. The layout declares
 * no variables, so the dirty state is a single flag: invalidateAll sets it and executeBindings
 * clears it.
 */
package com.zennolix.photoprivacy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.IdRes2;

public class FragmentWorkFinishedBindingImpl extends FragmentWorkFinishedBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers here must match the array indexes that the private constructor casts; a
        // mismatch gives ClassCastException or wrong views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes2.work_finished_toolbar, 1);
        sViewsWithIds.put(IdRes2.work_finished_icon_iv, 2);
        sViewsWithIds.put(IdRes2.work_finished_des, 3);
        sViewsWithIds.put(IdRes2.work_finished_button, 4);
    }
    @NonNull
    public final FrameLayout rootFrame;
    public FragmentWorkFinishedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 5 covers the root at index 0 plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWorkFinishedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.zennolix.photoprivacy.view.XlCustomToolbar) bindings[1]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // setRootTag stores this binding on root, so a later bind on the same view can find it.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that hasPendingBindings reports true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, and 1 is the only bit this binding uses.
                mDirtyFlags = 1;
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
        // The layout has no variables, yet every variableId is reported as accepted and the value
        // is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write into the views, so executing only clears the dirty state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
