/*
 * Concrete binding for fragment_drive that finds the views by id and passes them to
 * FragmentDriveBinding. The static sViewsWithIds table gives each view id a slot index.
 * mapBindings walks the inflated tree and fills a ten-slot array, with slot 0 for the root, and
 * the private constructor casts each slot to its field type. The layout has no binding variables
 * or expressions, so the dirty-flag methods only record and clear a single pending-rebind bit.
 */
package com.zennolix.photoprivacy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.ViewIds;
import com.zennolix.photoprivacy.view.NotClickableSwitchCompat;
import com.zennolix.photoprivacy.view.XlCenterTitleToolbar;

public class FragmentDriveBindingImpl extends FragmentDriveBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids take slots 1 to 9 and slot 0 is kept for the root, which is why mapBindings is asked
        // for 10 slots.
        sViewsWithIds.put(ViewIds.xl_drive_toolbar, 1);
        sViewsWithIds.put(ViewIds.xl_cloud_sync_layout, 2);
        sViewsWithIds.put(ViewIds.xl_cloud_sync_iv, 3);
        sViewsWithIds.put(ViewIds.xl_cloud_sync_sc, 4);
        sViewsWithIds.put(ViewIds.xl_cloud_sync_flag, 5);
        sViewsWithIds.put(ViewIds.xl_cloud_sync_name, 6);
        sViewsWithIds.put(ViewIds.xl_cloud_sync_state, 7);
        sViewsWithIds.put(ViewIds.xl_cloud_sync_divider, 8);
        sViewsWithIds.put(ViewIds.xl_cloud_drive_test, 9);
    }

    /**
     * Starts at -1, but the constructor's call to invalidateAll sets it to 1 before the binding is
     * used; any non-zero value means a rebind is pending.
     */
    public long mDirtyFlags = -1L;

    public FragmentDriveBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentDriveBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 9, the
        // cloudDriveTest view, comes first, and slot 0, the root FrameLayout, is passed as
        // rootFrame.
        super(bindingComponent, root, 0
            , (View) bindings[9]
            , (View) bindings[8]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[3]
            , (ConstraintLayout) bindings[2]
            , (AppCompatTextView) bindings[6]
            , (NotClickableSwitchCompat) bindings[4]
            , (AppCompatTextView) bindings[7]
            , (FrameLayout) bindings[0]
            , (XlCenterTitleToolbar) bindings[1]
            );
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The long flag is read and written under the same lock in invalidateAll,
        // hasPendingBindings and executeBindings, so a check never sees a half-written value.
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
        // The value is ignored for every id.
        return true;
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
}
