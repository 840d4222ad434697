/*
 * Concrete binding for the recycle bin layout. One pass of mapBindings over the inflated tree
 * fills a 16-slot array, and the constructor casts each slot into the parent's fields, tags the
 * root and marks itself dirty. There are no variables or observed fields, so the dirty flag is the
 * only state and executeBindings just clears it.
 */
package com.zennolix.photoprivacy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.view.XLCheckBox;

public class FragmentRecycleBinBindingImpl extends FragmentRecycleBinBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot from 1 to 15. Slot 0 is reserved for the root, which is why
        // mapBindings below is given a size of 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes2.recycle_bin_toolbar, 1);
        sViewsWithIds.put(IdRes2.recycle_bin_all, 2);
        sViewsWithIds.put(IdRes2.recycle_bin_all_cb, 3);
        sViewsWithIds.put(IdRes2.recycle_bin_dividing, 4);
        sViewsWithIds.put(IdRes2.recycle_bin_list, 5);
        sViewsWithIds.put(IdRes2.recycle_bin_delete_layout, 6);
        sViewsWithIds.put(IdRes2.recycle_bin_delete_iv, 7);
        sViewsWithIds.put(IdRes2.recycle_bin_delete_tv, 8);
        sViewsWithIds.put(IdRes2.recycle_bin_restore_layout, 9);
        sViewsWithIds.put(IdRes2.recycle_bin_restore_iv, 10);
        sViewsWithIds.put(IdRes2.recycle_bin_restore_tv, 11);
        sViewsWithIds.put(IdRes2.recycle_bin_no_result_iv, 12);
        sViewsWithIds.put(IdRes2.recycle_bin_no_result_tv, 13);
        sViewsWithIds.put(IdRes2.similar_data_group, 14);
        sViewsWithIds.put(IdRes2.similar_no_group, 15);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentRecycleBinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 16 must be at least one more than the highest slot, 15, or the write for that
        // slot would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentRecycleBinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed over in the parent's parameter order, not slot order. The third
        // argument is bindings[7], the delete icon, and the toolbar from slot 1 comes thirteenth.
        // Swapping two entries of the same type, such as the two Group slots, would still compile
        // and wire the wrong view to each field.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[2]
            , (XLCheckBox) bindings[3]
            , (AppCompatImageView) bindings[7]
            , (LinearLayoutCompat) bindings[6]
            , (AppCompatTextView) bindings[8]
            , (View) bindings[4]
            , (RecyclerView) bindings[5]
            , (AppCompatImageView) bindings[12]
            , (AppCompatTextView) bindings[13]
            , (AppCompatImageView) bindings[10]
            , (LinearLayoutCompat) bindings[9]
            , (AppCompatTextView) bindings[11]
            , (Toolbar) bindings[1]
            , (Group) bindings[14]
            , (Group) bindings[15]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared, then setRootTag records this binding on the root so a
        // later bind on the same view can find it.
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
            // Reports pending work while any flag bit is set. After construction that is bit 1,
            // until the first executeBindings runs.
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
