/*
 * Concrete binding for the fragment_me layout. A static table assigns 30 ids from IdRes2 to slots
 * 1 to 30. mapBindings fills an array of 31 with the root at slot 0, and the private constructor
 * casts each slot into the base field for its group. Unlike the base class, this class keeps the
 * root in its own rootLayout field. With no variables or observed fields, the rebind cycle only
 * sets mDirtyFlags in invalidateAll, clears it in executeBindings and reads it in
 * hasPendingBindings.
 */
package com.zennolix.photoprivacy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentMeBindingImpl extends FragmentMeBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots run 1 to 30 and must stay unique and below the 31 passed to mapBindings. Adding an id
     * means a new slot, a larger count, and a new constructor cast.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.icon_camouflage_layer, 1);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.icon_camouflage_icon_iv, 2);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.icon_camouflage_name_tv, 3);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.icon_camouflage_des_tv, 4);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.icon_camouflage_goto_iv, 5);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.icon_change_unlock_layer, 6);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.icon_change_unlock_icon_iv, 7);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.icon_change_unlock_name_tv, 8);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.icon_change_unlock_des_tv, 9);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.icon_change_unlock_goto_iv, 10);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.icon_change_unlock_dividing, 11);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.xl_unlock_pattern_setting_layer, 12);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.xl_unlock_pattern_setting_arrow, 13);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.xl_unlock_pattern_setting_tv, 14);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.xl_unlock_pattern_setting_sb, 15);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.unlock_all_layer, 16);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.unlock_all_icon_iv, 17);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.unlock_all_name_tv, 18);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.unlock_all_des, 19);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.visitor_mode_layer, 20);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.visitor_mode_icon_iv, 21);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.visitor_mode_name_tv, 22);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.visitor_mode_des_tv, 23);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.visitor_mode_edit_btn, 24);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.about_layer, 25);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.about_icon_iv, 26);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.about_name_tv, 27);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.about_des_tv, 28);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.about_goto_iv, 29);
        sViewsWithIds.put(com.zennolix.photoprivacy.IdRes2.me_ad, 30);
    }
    /**
     * Exists only in this subclass, because the base class declares no root field. It is filled
     * from slot 0.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 31 covers the root at slot 0 plus the 30 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow base parameter order, not slot order. For example, aboutDes is slot 28
        // (about_des_tv), aboutGoto is slot 29, unlockAllDes is slot 19 (unlock_all_des), and
        // patternSettingSwitch is slot 15 (xl_unlock_pattern_setting_sb).
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.view.View) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (com.zennolix.photoprivacy.view.UnlockAllTIpsLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            );
        // Must be assigned before the setTag call below, which dereferences this field.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // After the layout tag on the root is cleared, setRootTag attaches this binding to the
        // root view so later lookups find it.
        setRootTag(root);
        // Leaves one pass pending, so hasPendingBindings stays true until executeBindings runs.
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
        // Ignores the id and value and always reports success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Holds the same lock as invalidateAll, so setting and clearing the flag happen one at a
        // time.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
