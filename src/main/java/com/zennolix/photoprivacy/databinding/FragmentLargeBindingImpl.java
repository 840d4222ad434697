/*
 * Holds the views of one inflated layout for a data-binding object that binds no variables. The
 * constructor walks the view tree once through mapBindings. It hands the 17 tagged views to the
 * FragmentLargeBinding constructor in that constructor's parameter order and keeps the root
 * ConstraintLayout itself. The rebind cycle only tracks whether a pass is pending: invalidateAll
 * sets one dirty bit and requests a rebind, and executeBindings clears it without touching any
 * view.
 */
package com.zennolix.photoprivacy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.IdRes2;

public class FragmentLargeBindingImpl extends FragmentLargeBinding  {

    /**
     * A null value means mapBindings resolves no included layouts inside this tree.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each IdRes2 view id to its slot in the bindings array, and slot 0 is kept for the
        // root, so the ids fill slots 1 to 17. For example, large_all goes to slot 4, and the
        // constructor casts bindings[4] to AppCompatTextView and passes it first, so moving a slot
        // here means changing that cast too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes2.large_toolbar, 1);
        sViewsWithIds.put(IdRes2.large_sort_tv, 2);
        sViewsWithIds.put(IdRes2.large_sort_iv, 3);
        sViewsWithIds.put(IdRes2.large_all, 4);
        sViewsWithIds.put(IdRes2.large_all_cb, 5);
        sViewsWithIds.put(IdRes2.large_dividing, 6);
        sViewsWithIds.put(IdRes2.large_list, 7);
        sViewsWithIds.put(IdRes2.large_delete_layout, 8);
        sViewsWithIds.put(IdRes2.large_delete_iv, 9);
        sViewsWithIds.put(IdRes2.large_delete_tv, 10);
        sViewsWithIds.put(IdRes2.large_loading, 11);
        sViewsWithIds.put(IdRes2.large_loading_tv, 12);
        sViewsWithIds.put(IdRes2.large_none_iv, 13);
        sViewsWithIds.put(IdRes2.large_none_tv, 14);
        sViewsWithIds.put(IdRes2.large_data_group, 15);
        sViewsWithIds.put(IdRes2.large_loading_group, 16);
        sViewsWithIds.put(IdRes2.large_none_group, 17);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentLargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 18 is the root at 0 plus the 17 tagged slots; a smaller size would not
        // fit slot 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentLargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. Each later argument is a slot cast to the
        // type the parent constructor expects, so a view of another class in the layout fails here
        // with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.zennolix.photoprivacy.view.XLCheckBox) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried from the layout so it is not read as a binding tag
        // again; setRootTag then marks the root with this binding object.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones by this point, and
        // invalidateAll narrows it to 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings return true until executeBindings
                // runs.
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
            // Returns true for any id and stores nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so no field change asks for
        // a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Runs under the same lock as invalidateAll so the long write cannot interleave with a
            // new invalidation; no view is updated because nothing is bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
