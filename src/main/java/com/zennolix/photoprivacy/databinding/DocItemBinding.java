/*
 * Binds one document list item: a ConstraintLayout root with an XLCheckBox, an icon, a name text
 * view and a size text view. inflate inflates detached, optionally adds the root to a parent, and
 * calls bind. bind resolves the check box, icon, name and size by id in that order and throws a
 * NullPointerException naming the first one that is missing. itemLayout is not looked up: it is
 * the root itself, so rootView and itemLayout always refer to the same view.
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

public final class DocItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final XLCheckBox checkBox;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final AppCompatTextView sizeTv;

  private DocItemBinding(@NonNull ConstraintLayout rootView, @NonNull XLCheckBox checkBox,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout itemLayout,
      @NonNull AppCompatTextView nameTv, @NonNull AppCompatTextView sizeTv) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.icon = icon;
    this.itemLayout = itemLayout;
    this.nameTv = nameTv;
    this.sizeTv = sizeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.doc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = IdRes2.xl_doc_cb;
      XLCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = IdRes2.xl_doc_iv;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // There is no lookup here, so id is not updated. The root cast comes before the name and
      // size lookups, so a wrong root type fails with ClassCastException even when later views are
      // also missing.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = IdRes2.xl_doc_name;
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = IdRes2.xl_doc_size;
      AppCompatTextView sizeTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeTv == null) {
        break missingId;
      }

      return new DocItemBinding((ConstraintLayout) rootView, checkBox, icon, itemLayout, nameTv,
          sizeTv);
    }
    // If nameTv or sizeTv is missing, id holds that view's id, because the itemLayout step in
    // between never assigns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
