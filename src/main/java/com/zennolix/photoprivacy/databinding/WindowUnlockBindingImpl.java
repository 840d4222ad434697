/*
 * Concrete binding for the window_unlock layout, which has no variables and no observable fields.
 * Construction runs mapBindings over five slots (root plus four id-bearing children) and hands the
 * views to the parent fields. It then clears the root's tag, records the binding on the root and
 * marks everything dirty. Because nothing is ever bound, executeBindings only resets the dirty
 * flag, which hasPendingBindings and invalidateAll read and write under the same lock.
 */
package com.zennolix.photoprivacy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.service.XLWindowLayout;
import com.zennolix.photoprivacy.view.DotsView;
import com.zennolix.photoprivacy.view.KeyboardView;

public class WindowUnlockBindingImpl extends WindowUnlockBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each child view id to its slot in the bindings array. Slot 0 is the root, so the
     * children use 1 to 4, which gives the five slots passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts with all bits set, so a new binding reports pending work until executeBindings first
     * runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(IdRes2.xl_unlock_dots, 1);
        sViewsWithIds.put(IdRes2.xl_unlock_iv, 2);
        sViewsWithIds.put(IdRes2.xl_unlock_tv, 3);
        sViewsWithIds.put(IdRes2.xl_unlock_rv, 4);
    }

    public WindowUnlockBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5,
                        sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so execution only clears the dirty state.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty and schedules a rebind; the later executeBindings call
            // resets the flag to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted, even though no variable is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so no observed field can trigger a
        // rebind.
        return false;
    }

    private WindowUnlockBindingImpl(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // Casts each slot back to its view type. Slot 0, the root, becomes windowLayout; slots 1
        // to 4 follow the id order set up in sViewsWithIds.
        super(bindingComponent, root, 0
                , (DotsView) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (XLWindowLayout) bindings[0]
                , (KeyboardView) bindings[4]
                , (AppCompatTextView) bindings[3]
        );
        // Removes the layout tag that mapBindings read from the root, then setRootTag records this
        // binding on the root so a later bind(view) can find it.
        this.windowLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
