/*
 * Concrete binding for share_fragment_list. It resolves five child views by id, plus the root in
 * slot 0, into a six-slot array and hands all six to the parent constructor. There are no
 * variables or observed fields, so the binding state is one dirty flag: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.View;

public class ShareFragmentListBindingImpl extends ShareFragmentListBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots: title to 1 (titleLayout), title_tv to 2, title_check to 3, recycler_list to 4,
     * share_btn to 5; slot 0 is the root, so 6 slots.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.title, 1);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.title_tv, 2);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.title_check, 3);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.recycler_list, 4);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.share_btn, 5);
    }

    public ShareFragmentListBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 6 is one more than the highest slot, share_btn at 5; adding an id means
        // raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ShareFragmentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, root 0, list 4, button 5, row 1, check
        // 3, text 2, so the casts depend on both the id table and that order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zennolix.photoprivacy.view.XLCheckBox) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The root is rootLayout, so its mapping tag is cleared there; setRootTag then ties this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, after all fields are assigned: it replaces the all-ones initial flag with 0x1
        // and schedules the first pass.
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
        // No variables are declared; any id and value are ignored while true is returned.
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
            // The pass changes no view; zeroing the flag under the lock makes hasPendingBindings
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
