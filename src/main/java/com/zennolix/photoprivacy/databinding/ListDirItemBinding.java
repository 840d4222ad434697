/*
 * View-binding holder for list_dir_item, a ConstraintLayout row with a count text, an icon, a name
 * text and a selection image. inflate inflates detached, attaches to the parent only when asked,
 * and then binds. bind resolves the count, icon, name and selection views by id in that order. The
 * first lookup that returns null stops the search, and the method throws NullPointerException with
 * that view's resource name. When all four are present it casts the root and returns the holder.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class ListDirItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView itemCountTv;

  @NonNull
  public final AppCompatImageView itemIcon;

  @NonNull
  public final AppCompatTextView itemNameTv;

  @NonNull
  public final AppCompatImageView selectedIcon;

  private ListDirItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView itemCountTv, @NonNull AppCompatImageView itemIcon,
      @NonNull AppCompatTextView itemNameTv, @NonNull AppCompatImageView selectedIcon) {
    this.rootView = rootView;
    this.itemCountTv = itemCountTv;
    this.itemIcon = itemIcon;
    this.itemNameTv = itemNameTv;
    this.selectedIcon = selectedIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDirItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDirItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater, so the return value is always
    // the row's root.
    View root = inflater.inflate(LayoutRes.list_dir_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDirItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so the catch path after the block always knows which
    // view failed.
    missingId: {
      id = IdRes2.dir_item_count_tv;
      AppCompatTextView itemCountTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCountTv == null) {
        break missingId;
      }

      id = IdRes2.dir_item_icon_iv;
      AppCompatImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = IdRes2.dir_item_name_tv;
      AppCompatTextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      // The selection image is checked last; when it alone is missing, the error names
      // dir_item_selected.
      id = IdRes2.dir_item_selected;
      AppCompatImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and happens only after all four children are
      // found.
      return new ListDirItemBinding((ConstraintLayout) rootView, itemCountTv, itemIcon, itemNameTv,
          selectedIcon);
    }
    // Building the message needs the view's Resources, so the name comes from the root's own
    // context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
