/*
 * Concrete binding for the media browser layout. The constructor walks the inflated tree once,
 * passes the toolbar and pager it finds to the parent, tags the root and marks itself dirty. Only
 * one dirty bit is used and no values are bound, so a rebind just clears that bit.
 */
package com.zennolix.photoprivacy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.IdRes2;

public class FragmentMediaBrowserBindingImpl extends FragmentMediaBrowserBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 of the mapped array is the root, so ids start at 1: the pager takes slot 1 and
        // the toolbar slot 2, which is why mapBindings is given a size of 3.
        sViewsWithIds.put(IdRes2.browser_view_pager, 1);
        sViewsWithIds.put(IdRes2.browser_toolbar, 2);
    }
    // views
    @NonNull
    public final FrameLayout rootLayout;

    public FragmentMediaBrowserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMediaBrowserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so bindings[2] goes first as the toolbar.
        // A view of another type at that id makes the cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[2]
            , (ViewPager2) bindings[1]
            );
        // setTag(null) drops the tag the root carried from the layout, and setRootTag then stores
        // this binding on the root view.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
