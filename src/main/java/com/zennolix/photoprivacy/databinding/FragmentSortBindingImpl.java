/*
 * Concrete binding for fragment_sort. The static table numbers the eight ids 1 to 8 in the order
 * date descending, date ascending, size descending, size ascending. mapBindings fills a nine-slot
 * array from the root, and the constructor reorders those slots to fit the parent's
 * ascending-first parameter list. There are no variables or observed fields, so the binding cycle
 * only marks a pending bind at construction and clears it in executeBindings.
 */
package com.zennolix.photoprivacy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.IdRes2;

public class FragmentSortBindingImpl extends FragmentSortBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIndexes;
    /**
     * All 64 bits are set until the constructor's invalidateAll narrows the value to 0x1L;
     * executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;

    /**
     * The root view from slot 0, kept separately from the eight option views held by the parent.
     */
    @NonNull
    public final LinearLayoutCompat rootLayout;

    static {
        includedLayouts = null;
        viewIndexes = new SparseIntArray();
        // Each option takes two consecutive slots, the layout first and its checkbox second, for
        // example sort_date_desc at 1 and sort_date_desc_cb at 2.
        viewIndexes.put(IdRes2.sort_date_desc, 1);
        viewIndexes.put(IdRes2.sort_date_desc_cb, 2);
        viewIndexes.put(IdRes2.sort_date_asc, 3);
        viewIndexes.put(IdRes2.sort_date_asc_cb, 4);
        viewIndexes.put(IdRes2.sort_size_desc, 5);
        viewIndexes.put(IdRes2.sort_size_desc_cb, 6);
        viewIndexes.put(IdRes2.sort_size_asc, 7);
        viewIndexes.put(IdRes2.sort_size_asc_cb, 8);
    }

    public FragmentSortBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: root at 0, plus the eight mapped ids at 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIndexes));
    }
    private FragmentSortBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // dateAsc takes slots 3 and 4 and dateDesc takes 1 and 2, so the ascending pair is passed
        // first although it is numbered second. Likewise sizeAsc uses slots 7 and 8 and sizeDesc
        // uses 5 and 6.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (com.zennolix.photoprivacy.view.XLCheckBox) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (com.zennolix.photoprivacy.view.XLCheckBox) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (com.zennolix.photoprivacy.view.XLCheckBox) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (com.zennolix.photoprivacy.view.XLCheckBox) bindings[6]
            );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's plain tag before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks a first bind as pending, so hasPendingBindings returns true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that invalidateAll and executeBindings use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and returns true, but stores nothing, since no variable is used.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    /**
     * Only clears the flags; no view is written.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
