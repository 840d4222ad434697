/*
 * Binds a list-item layout: a LinearLayout root holding an image and a text view. The inflate
 * methods inflate the layout and give the result to bind. bind finds the image first and then the
 * text by id, and returns a binding only when both exist. Otherwise it throws, naming whichever of
 * the two was not found first.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class CpGuideItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cpGuideIv;

  @NonNull
  public final AppCompatTextView cpGuideTv;

  private CpGuideItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView cpGuideIv,
      @NonNull AppCompatTextView cpGuideTv) {
    this.rootView = rootView;
    this.cpGuideIv = cpGuideIv;
    this.cpGuideTv = cpGuideTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; it is attached afterwards when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutRes.cp_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpGuideItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still in "id".
    int id;
    missingId: {
      id = IdRes2.cp_guide_iv;
      // The lookup order matters for the error: if both views are missing, the message names the
      // image id, because its check breaks out first.
      AppCompatImageView cpGuideIv = ViewBindings.findChildViewById(rootView, id);
      if (cpGuideIv == null) {
        break missingId;
      }

      id = IdRes2.cp_guide_tv;
      // When the image is found but this lookup returns null, id already holds the text id, so the
      // error names the text view.
      AppCompatTextView cpGuideTv = ViewBindings.findChildViewById(rootView, id);
      if (cpGuideTv == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both children are found, so a wrong root type
      // surfaces as ClassCastException.
      return new CpGuideItemBinding((LinearLayout) rootView, cpGuideIv, cpGuideTv);
    }
    // Reached only through a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
