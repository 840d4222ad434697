/*
 * Binds one inflated layout whose LinearLayout root holds a count text, a square image and a name
 * text, each exposed as a non-null final field. inflate builds the layout and passes its root to
 * bind. bind finds the three children by id and throws on the first one that is absent.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.view.XLSquareImageView;

public final class RecycleItemDirBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final XLSquareImageView iconImage;

  @NonNull
  public final AppCompatTextView nameText;

  private RecycleItemDirBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView countText,
      @NonNull XLSquareImageView iconImage, @NonNull AppCompatTextView nameText) {
    this.rootView = rootView;
    this.countText = countText;
    this.iconImage = iconImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemDirBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false only shapes the layout params. Adding to a parent
    // happens below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.recycle_item_dir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemDirBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in a fixed order and any null breaks out here, so the error reports the first
    // missing view rather than all of them.
    missingId: {
      id = IdRes2.dir_contains_count_tv;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = IdRes2.dir_icon_iv;
      XLSquareImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = IdRes2.dir_name_tv;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a LinearLayout throws ClassCastException
      // only after all three children are found.
      return new RecycleItemDirBinding((LinearLayout) rootView, countText, iconImage, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
