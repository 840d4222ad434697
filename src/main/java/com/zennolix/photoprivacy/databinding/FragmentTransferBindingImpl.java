/*
 * Concrete binding for fragment_transfer. At construction it maps the inflated tree into an array,
 * casts the root and four id-tagged views into fields, and schedules one binding pass. The layout
 * binds no variables or observed fields, so mDirtyFlags only records whether that pass is still
 * pending. executeBindings clears the flag without touching any view.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentTransferBindingImpl extends FragmentTransferBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array that mapBindings fills. Slot 0 holds
        // the root, so the four ids take slots 1 to 4 and the count passed below is 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.transfer_tabs, 1);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.transfer_vp, 2);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.transfer_friend_list, 3);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.drag_float_layout, 4);
    }
    // pending rebind flags, all set until the first binding pass
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public FragmentTransferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentTransferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 4 becomes dragFloatLayout, 3 friendsList,
        // 1 transferTabs and 2 transferViewPager. A view whose type doesn't match its cast throws
        // ClassCastException here. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.zennolix.photoprivacy.transfer.view.TransferDragFloatLayout) bindings[4]
            , (com.zennolix.photoprivacy.transfer.view.FriendsList) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the root carried from the layout before setRootTag stores this binding
        // against the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a pass is pending, and 0x1 is the only flag this binding
                // uses.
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
            // Stores nothing and reports true for any variableId.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass. hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
