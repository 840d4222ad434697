/*
 * Binds one inflated row layout with a ConstraintLayout root holding a checkbox, a more icon, size
 * text, an image view and name text, each as a non-null final field. inflate creates the layout
 * and passes its root to bind, which can also wrap an existing view. bind looks up the children in
 * a fixed order and throws on the first absent id, so any binding it returns is complete.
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

public final class SafeboxApkItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final XLCheckBox checkBox;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final AppCompatTextView sizeText;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Same object as rootView, assigned from the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView nameText;

  private SafeboxApkItemBinding(@NonNull ConstraintLayout rootView, @NonNull XLCheckBox checkBox,
      @NonNull AppCompatImageView moreIcon, @NonNull AppCompatTextView sizeText,
      @NonNull AppCompatImageView iconImage, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView nameText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.moreIcon = moreIcon;
    this.sizeText = sizeText;
    this.iconImage = iconImage;
    this.container = container;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeboxApkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeboxApkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. When attachToParent is true the root is added below,
    // and a null parent would make addView throw.
    View root = inflater.inflate(LayoutRes.safebox_apk_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeboxApkItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each null lookup breaks out of this block and skips the return, so the code after the block
    // runs only when a view is missing.
    missingId: {
      id = IdRes2.xl_safebox_apk_cb;
      XLCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = IdRes2.xl_safebox_apk_more;
      AppCompatImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = IdRes2.xl_safebox_apk_size;
      AppCompatTextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = IdRes2.xl_savebox_apk_iv;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The cast happens before the name lookup, so a root of the wrong type throws
      // ClassCastException before any missing-name error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = IdRes2.xl_savebox_apk_name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new SafeboxApkItemBinding((ConstraintLayout) rootView, checkBox, moreIcon, sizeText,
          iconImage, container, nameText);
    }
    // For example, a layout lacking the more icon fails at the second lookup, leaving id as
    // IdRes2.xl_safebox_apk_more for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
