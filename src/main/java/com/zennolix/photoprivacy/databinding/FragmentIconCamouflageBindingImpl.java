/*
 * Concrete binding for fragment_icon_camouflage that finds the views by id and passes them to
 * FragmentIconCamouflageBinding. The static sViewsWithIds table gives each of the thirteen view
 * ids a slot from 1 to 13. mapBindings fills a fourteen-slot array from the inflated tree, with
 * the root LinearLayout in slot 0, and the private constructor casts the slots into place. With no
 * variables or expressions, the dirty-flag methods only track whether a rebind is pending.
 */
package com.zennolix.photoprivacy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.IdRes2;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class FragmentIconCamouflageBindingImpl extends FragmentIconCamouflageBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots follow the rows from top to bottom: toolbar 1, computer 2 to 5, compass 6 to 9 and
        // level meter 10 to 13, with each row ordered layer, icon, name, switch.
        sViewsWithIds.put(IdRes2.icon_camouflage_toolbar, 1);
        sViewsWithIds.put(IdRes2.icon_camouflage_computer_layer, 2);
        sViewsWithIds.put(IdRes2.icon_camouflage_computer_icon_iv, 3);
        sViewsWithIds.put(IdRes2.icon_camouflage_computer_name_tv, 4);
        sViewsWithIds.put(IdRes2.icon_camouflage_computer_switch_btn, 5);
        sViewsWithIds.put(IdRes2.icon_camouflage_compass_layer, 6);
        sViewsWithIds.put(IdRes2.icon_camouflage_compass_icon_iv, 7);
        sViewsWithIds.put(IdRes2.icon_camouflage_compass_name_tv, 8);
        sViewsWithIds.put(IdRes2.icon_camouflage_compass_switch_btn, 9);
        sViewsWithIds.put(IdRes2.icon_camouflage_level_meter_layer, 10);
        sViewsWithIds.put(IdRes2.icon_camouflage_level_meter_icon_iv, 11);
        sViewsWithIds.put(IdRes2.icon_camouflage_level_meter_name_tv, 12);
        sViewsWithIds.put(IdRes2.icon_camouflage_level_meter_switch_btn, 13);
    }

    // views
    @NonNull
    public final LinearLayout mboundView0;

    public long mDirtyFlags = -1L;

    public FragmentIconCamouflageBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentIconCamouflageBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The base constructor takes the compass row first, so slots are passed out of order:
        // slots 7, 6, 8 and 9 become the compass icon, layer, name and switch, then slots 3, 2, 4
        // and 5 fill the computer row.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[7]
            , (ConstraintLayout) bindings[6]
            , (AppCompatTextView) bindings[8]
            , (SwitchMaterial) bindings[9]
            , (AppCompatImageView) bindings[3]
            , (ConstraintLayout) bindings[2]
            , (AppCompatTextView) bindings[4]
            , (SwitchMaterial) bindings[5]
            , (AppCompatImageView) bindings[11]
            , (ConstraintLayout) bindings[10]
            , (AppCompatTextView) bindings[12]
            , (SwitchMaterial) bindings[13]
            , (Toolbar) bindings[1]
            );
        // Slot 0 holds the root LinearLayout; it is kept in this class because the base class has
        // no field for it.
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's own tag is cleared before setRootTag, so only the framework's tag marks it as
        // this binding's root.
        this.mboundView0.setTag(null);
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field because nothing is observed; the binding was created with
        // a local field count of 0.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
