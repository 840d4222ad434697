/*
 * View-binding holder for large_item_recycle_bin, built the same way as the large_item holder and
 * using the same child ids. The root ConstraintLayout holds a checkbox, an icon, a name and a
 * size. bind searches them in that order and throws NullPointerException with the first missing
 * resource name. contentLayout is the root itself, so it is never looked up. inflate inflates
 * detached, adds the root to the parent when asked, and then calls bind.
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
import com.zennolix.photoprivacy.view.XLCheckBox;

public final class LargeItemRecycleBinBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final XLCheckBox fileCheckBox;

  @NonNull
  public final AppCompatImageView fileIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView fileName;

  @NonNull
  public final AppCompatTextView fileSize;

  private LargeItemRecycleBinBinding(@NonNull ConstraintLayout rootView,
      @NonNull XLCheckBox fileCheckBox, @NonNull AppCompatImageView fileIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView fileName,
      @NonNull AppCompatTextView fileSize) {
    this.rootView = rootView;
    this.fileCheckBox = fileCheckBox;
    this.fileIcon = fileIcon;
    this.contentLayout = contentLayout;
    this.fileName = fileName;
    this.fileSize = fileSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LargeItemRecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LargeItemRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout id differs from large_item; the lookups below use the same ids, so both
    // layouts must define all four of them.
    View root = inflater.inflate(LayoutRes.large_item_recycle_bin, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LargeItemRecycleBinBinding bind(@NonNull View rootView) {
    int id;
    // When several children are absent, the order of the checks decides which one is reported; for
    // example, a missing checkbox is named before a missing size.
    missingId: {
      id = IdRes2.xl_big_file_cb;
      XLCheckBox fileCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (fileCheckBox == null) {
        break missingId;
      }

      id = IdRes2.xl_big_file_iv;
      AppCompatImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      // The root doubles as contentLayout; no id is checked for it, so it can never be the view
      // named as missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = IdRes2.xl_big_file_name;
      AppCompatTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = IdRes2.xl_big_file_size;
      AppCompatTextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at the earlier
      // contentLayout cast, before this point is reached.
      return new LargeItemRecycleBinBinding((ConstraintLayout) rootView, fileCheckBox, fileIcon,
          contentLayout, fileName, fileSize);
    }
    // The message names the resource of the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
