/*
 * Concrete binding for fragment_safe that walks the inflated tree once when it is constructed.
 * That pass fills a slot array from the id table, hands the typed views to the parent constructor
 * and marks the binding dirty. The layout binds no expressions, so the dirty flag only tracks
 * whether the scheduled rebind pass has run, and executeBindings simply clears it.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolix.photoprivacy.IdRes2;

public class FragmentSafeBindingImpl extends FragmentSafeBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // The numbers are indexes into the array filled by mapBindings; slot 0 is kept for the root
    // LinearLayout, so ids start at 1.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(IdRes2.cloud_storage_layer, 1);
    sViewsWithIds.put(IdRes2.cloud_storage_warning_icon_iv, 2);
    sViewsWithIds.put(IdRes2.cloud_storage_warning_des_tv, 3);
    sViewsWithIds.put(IdRes2.cloud_storage_start_btn, 4);
    sViewsWithIds.put(IdRes2.safe_category_list, 5);
  }
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public FragmentSafeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 6 is the five id'd views in slots 1 to 5 plus the root in slot 0, and it must
    // grow if an id is added to the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentSafeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast in constructor-parameter order, not index order: storageLayer is slot 1, but
    // startButton is slot 4 and warningIcon is slot 2. Each cast must match the number put in
    // sViewsWithIds.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty bit and schedules a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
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
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with every bit set, but the constructor's invalidateAll runs after this initializer and
   * narrows the value to 0x1.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
