/*
 * Builds the fragment_similar binding from an inflated tree in three steps. A single mapBindings
 * pass fills a fifteen-slot array using the id table, the private constructor casts each slot into
 * the parent's typed fields, and the root ConstraintLayout is kept in slot 0. The layout has no
 * binding expressions or observed fields, so invalidateAll, hasPendingBindings and executeBindings
 * only set, read and clear one dirty bit under the object's lock.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolix.photoprivacy.IdRes2;

public class FragmentSimilarBindingImpl extends FragmentSimilarBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Numbers 1 to 14 are array indexes and follow neither field order nor layout order, while
    // slot 0 stays with the root.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(IdRes2.similar_toolbar, 1);
    sViewsWithIds.put(IdRes2.similar_all_cb, 2);
    sViewsWithIds.put(IdRes2.similar_dividing, 3);
    sViewsWithIds.put(IdRes2.similar, 4);
    sViewsWithIds.put(IdRes2.similar_delete_layout, 5);
    sViewsWithIds.put(IdRes2.similar_delete_iv, 6);
    sViewsWithIds.put(IdRes2.similar_delete_tv, 7);
    sViewsWithIds.put(IdRes2.similar_loading, 8);
    sViewsWithIds.put(IdRes2.similar_loading_tv, 9);
    sViewsWithIds.put(IdRes2.similar_none_iv, 10);
    sViewsWithIds.put(IdRes2.similar_none_tv, 11);
    sViewsWithIds.put(IdRes2.similar_data_group, 12);
    sViewsWithIds.put(IdRes2.similar_loading_group, 13);
    sViewsWithIds.put(IdRes2.similar_none_group, 14);
  }
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentSimilarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is the fourteen table entries plus the root slot; an id mapped to index 15 or higher
    // would not fit in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private FragmentSimilarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the parent constructor's parameter order, not slot order. For example,
    // similarList comes from slot 4, toolbar from slot 1, and dataGroup, loadingGroup and
    // noneGroup from slots 12, 13 and 14.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.zennolix.photoprivacy.view.XLCheckBox) bindings[2]
        , (androidx.constraintlayout.widget.Group) bindings[12]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (android.view.View) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.constraintlayout.widget.Group) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.constraintlayout.widget.Group) bindings[14]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty bit and schedules a rebind pass, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag used, and any nonzero value means a rebind is still
        // outstanding.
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
      // Nothing is bound from data, so the pass only resets the flag that invalidateAll set.
      mDirtyFlags = 0;
    }
  }
  /**
   * The all-ones initializer is replaced by 0x1 when invalidateAll runs in the constructor.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
