/*
 * Implements the send-list binding for a layout with no variables or expressions. The constructor
 * maps the view tree once into a seven-slot array, with index 0 holding the root and slots 1 to 6
 * holding the views listed in sViewsWithIds, then passes them to the base fields. All binding work
 * is dirty-flag bookkeeping: invalidateAll marks the binding dirty and requests a rebind, and
 * executeBindings only clears the flag.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.IdRes2;

public class FragmentDialogSendListBindingImpl extends FragmentDialogSendListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Values are slot indexes in the array that mapBindings fills. The constructor reads each
        // slot back; for example, slot 3 becomes countText and slot 6 becomes listView.
        sViewsWithIds.put(IdRes2.xl_send_detail_down, 1);
        sViewsWithIds.put(IdRes2.xl_send_detail_delete_all, 2);
        sViewsWithIds.put(IdRes2.xl_send_detail_count, 3);
        sViewsWithIds.put(IdRes2.xl_send_detail_files, 4);
        sViewsWithIds.put(IdRes2.xl_send_detail_send, 5);
        sViewsWithIds.put(IdRes2.xl_send_detail_list, 6);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentDialogSendListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root at index 0 plus the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDialogSendListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because the layout observes no objects, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that was left on the root view after mapping. setRootTag then stores this
        // binding on root so it can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags goes from all ones to 0x1, and a rebind
        // is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are guarded by this monitor because executeBindings may clear them during a
        // scheduled rebind.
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
            // Nothing is stored, because this binding holds no variables.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions to evaluate, a rebind only clears the dirty flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
