/*
 * Wraps one inflated safebox_doc_item view tree and exposes its checkbox, more image, size text,
 * icon and name text as typed final fields. Callers either inflate the layout with one of the two
 * inflate methods or pass an existing view to bind. Both paths end in bind, which looks up each
 * child by id in a fixed order and throws at the first one that is absent. Because the fields are
 * set once in the private constructor, a holder can keep the binding and reach its views without
 * repeating the lookups.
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

/**
 * Generated implementation of {@link ViewBinding} for {@code layout/safebox_doc_item}.
 *
 */
public final class SafeboxDocItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final XLCheckBox checkBox;

  @NonNull
  public final AppCompatImageView moreImage;

  @NonNull
  public final AppCompatTextView sizeText;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Holds the same object as root, because bind passes the root view for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView nameText;

  private SafeboxDocItemBinding(@NonNull ConstraintLayout root, @NonNull XLCheckBox checkBox,
      @NonNull AppCompatImageView moreImage, @NonNull AppCompatTextView sizeText,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView nameText) {
    this.root = root;
    this.checkBox = checkBox;
    this.moreImage = moreImage;
    this.sizeText = sizeText;
    this.icon = icon;
    this.container = container;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SafeboxDocItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeboxDocItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. Attaching is done separately, so parent must be non-null
    // whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(LayoutRes.safebox_doc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeboxDocItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // missing. For example, if the checkbox is found but xl_safebox_doc_more is not, the exception
    // reports xl_safebox_doc_more and the later ids are never checked.
    missingId: {
      id = IdRes2.xl_safebox_doc_cb;
      XLCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = IdRes2.xl_safebox_doc_more;
      AppCompatImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = IdRes2.xl_safebox_doc_size;
      AppCompatTextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = IdRes2.xl_savebox_doc_iv;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = IdRes2.xl_savebox_doc_name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new SafeboxDocItemBinding((ConstraintLayout) rootView, checkBox, moreImage, sizeText,
          icon, container, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
