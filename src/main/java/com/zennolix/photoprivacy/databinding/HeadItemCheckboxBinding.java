/*
 * View-binding holder for head_item_checkbox, whose root is a LinearLayoutCompat holding an
 * XLCheckBox and a text view. inflate always inflates without attaching, adds the root to the
 * parent itself when asked, then passes the root to bind. bind looks up each required child by id
 * in a fixed order. It returns a holder only when all of them are found; otherwise it throws with
 * the resource name of the first id that is absent.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.view.XLCheckBox;

public final class HeadItemCheckboxBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final XLCheckBox headCheckbox;

  @NonNull
  public final AppCompatTextView headText;

  private HeadItemCheckboxBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull XLCheckBox headCheckbox, @NonNull AppCompatTextView headText) {
    this.rootView = rootView;
    this.headCheckbox = headCheckbox;
    this.headText = headText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadItemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadItemCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the return value is always the new root; if
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(LayoutRes.head_item_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadItemCheckboxBinding bind(@NonNull View rootView) {
    // id always holds the id being searched, so after a break it names the missing view.
    int id;
    missingId: {
      id = IdRes2.xl_head_checkbox;
      XLCheckBox headCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (headCheckbox == null) {
        break missingId;
      }

      id = IdRes2.xl_head_tv;
      AppCompatTextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat; any other root type throws
      // ClassCastException.
      return new HeadItemCheckboxBinding((LinearLayoutCompat) rootView, headCheckbox, headText);
    }
    // This is reached only through a break, with id set to the first child that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
