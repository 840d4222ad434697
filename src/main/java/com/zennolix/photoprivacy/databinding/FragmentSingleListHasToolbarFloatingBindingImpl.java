/*
 * Concrete binding for fragment_single_list_has_toolbar_floating. A static table numbers the
 * toolbar 1, the list 2 and the floating button 3. mapBindings fills a four-slot array from the
 * root, and the constructor forwards those views to the parent in reverse slot order. With no
 * variables or observed fields, binding amounts to a pending flag that invalidateAll sets at
 * construction and executeBindings clears, each inside synchronized(this).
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

public class FragmentSingleListHasToolbarFloatingBindingImpl extends FragmentSingleListHasToolbarFloatingBinding {

    /**
     * No included layouts are mapped, so mapBindings gets null here.
     */
    @Nullable
    public static final IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIndexes;
    /**
     * All bits are set at creation; invalidateAll in the constructor narrows the value to 0x1L.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final FrameLayout rootLayout;

    static {
        includedLayouts = null;
        viewIndexes = new SparseIntArray();
        viewIndexes.put(IdRes2.single_list_toolbar, 1);
        viewIndexes.put(IdRes2.recycler_list, 2);
        viewIndexes.put(IdRes2.floating_action_btn, 3);
    }

    public FragmentSingleListHasToolbarFloatingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0, then the three ids from viewIndexes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexes));
    }
    private FragmentSingleListHasToolbarFloatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (floating_action_btn) is passed first, then slots 2 and 1, to match the parent's
        // button, list, toolbar parameters.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view after its plain tag was cleared.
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

    /**
     * True while any dirty bit remains, that is, from construction until executeBindings runs.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, since the local field count is 0 and nothing is
        // observed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
