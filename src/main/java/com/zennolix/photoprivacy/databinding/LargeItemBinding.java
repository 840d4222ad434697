/*
 * View-binding holder for large_item, a ConstraintLayout row with a checkbox, an icon, a name and
 * a size. bind looks up the checkbox, icon, name and size by id in that order, and the first one
 * missing ends the lookup with a NullPointerException naming it. contentLayout is not looked up:
 * it is the root view itself, so the two fields refer to one object. inflate inflates without
 * attaching, optionally adds the root to the parent, then binds.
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

public final class LargeItemBinding implements ViewBinding {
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

  private LargeItemBinding(@NonNull ConstraintLayout rootView, @NonNull XLCheckBox fileCheckBox,
      @NonNull AppCompatImageView fileIcon, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView fileName, @NonNull AppCompatTextView fileSize) {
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
  public static LargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the ConstraintLayout; the manual addView
    // below does the attaching when asked.
    View root = inflater.inflate(LayoutRes.large_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LargeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, so when several children are missing, the error names the
    // earliest one.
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

      // contentLayout is the root cast, not a child, so id is not updated; it keeps the icon id
      // until the name lookup sets its own.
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

      // rootView and contentLayout are the same ConstraintLayout.
      return new LargeItemBinding((ConstraintLayout) rootView, fileCheckBox, fileIcon,
          contentLayout, fileName, fileSize);
    }
    // id still holds the id of the lookup that failed, because the break happens right after that
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
