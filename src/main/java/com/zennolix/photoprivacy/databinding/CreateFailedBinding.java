/*
 * Binds the create-failed layout to typed references for its six required children, which sit in
 * two groups, and to its ConstraintLayout root. inflate creates the view and hands it to bind.
 * bind resolves the children in declaration order. When one is missing, it leaves the labelled
 * block and throws NullPointerException with that view's resource name. Otherwise it returns an
 * instance whose final fields never change.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class CreateFailedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cFailed1;

  @NonNull
  public final SwitchMaterial cFailed1Try;

  @NonNull
  public final LinearLayout cFailed2;

  @NonNull
  public final AppCompatImageView cFailed2Try;

  @NonNull
  public final AppCompatTextView cFailedStep1;

  @NonNull
  public final AppCompatTextView cFailedStep2;

  /**
   * Reached only through bind, so each argument has already passed its null check.
   */
  private CreateFailedBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout cFailed1,
      @NonNull SwitchMaterial cFailed1Try, @NonNull LinearLayout cFailed2,
      @NonNull AppCompatImageView cFailed2Try, @NonNull AppCompatTextView cFailedStep1,
      @NonNull AppCompatTextView cFailedStep2) {
    this.rootView = rootView;
    this.cFailed1 = cFailed1;
    this.cFailed1Try = cFailed1Try;
    this.cFailed2 = cFailed2;
    this.cFailed2Try = cFailed2Try;
    this.cFailedStep1 = cFailedStep1;
    this.cFailedStep2 = cFailedStep2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The returned root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to supply layout params. Attaching happens afterwards so that bind
    // gets the layout's root and not the parent. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(LayoutRes.create_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateFailedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order matters for error reporting. If both c_failed1 and c_failed2 are missing,
      // only c_failed1 is named.
      id = IdRes2.c_failed1;
      LinearLayout cFailed1 = ViewBindings.findChildViewById(rootView, id);
      if (cFailed1 == null) {
        break missingId;
      }

      id = IdRes2.c_failed1_try;
      SwitchMaterial cFailed1Try = ViewBindings.findChildViewById(rootView, id);
      if (cFailed1Try == null) {
        break missingId;
      }

      id = IdRes2.c_failed2;
      LinearLayout cFailed2 = ViewBindings.findChildViewById(rootView, id);
      if (cFailed2 == null) {
        break missingId;
      }

      id = IdRes2.c_failed2_try;
      AppCompatImageView cFailed2Try = ViewBindings.findChildViewById(rootView, id);
      if (cFailed2Try == null) {
        break missingId;
      }

      id = IdRes2.c_failed_step1;
      AppCompatTextView cFailedStep1 = ViewBindings.findChildViewById(rootView, id);
      if (cFailedStep1 == null) {
        break missingId;
      }

      id = IdRes2.c_failed_step2;
      AppCompatTextView cFailedStep2 = ViewBindings.findChildViewById(rootView, id);
      if (cFailedStep2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CreateFailedBinding((ConstraintLayout) rootView, cFailed1, cFailed1Try, cFailed2,
          cFailed2Try, cFailedStep1, cFailedStep2);
    }
    // Maps the id of the first missing view to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
