/*
 * View-binding holder for item_pop, a CardView that contains two text views, one for delete and
 * one for remove. inflate inflates without attaching, optionally adds the root to the parent, and
 * then calls bind. bind finds the delete text first and then the remove text. If either is missing
 * it throws NullPointerException naming that resource, so a partly built holder is never returned.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class ItemPopBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatTextView deleteText;

  @NonNull
  public final AppCompatTextView removeText;

  private ItemPopBinding(@NonNull CardView rootView, @NonNull AppCompatTextView deleteText,
      @NonNull AppCompatTextView removeText) {
    this.rootView = rootView;
    this.deleteText = deleteText;
    this.removeText = removeText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so root is the inflated CardView and not the parent.
    View root = inflater.inflate(LayoutRes.item_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, and a break carries that id to the error message
    // below.
    missingId: {
      id = IdRes2.xl_opt_delete;
      AppCompatTextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = IdRes2.xl_opt_remove;
      AppCompatTextView removeText = ViewBindings.findChildViewById(rootView, id);
      if (removeText == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, after both children were
      // found.
      return new ItemPopBinding((CardView) rootView, deleteText, removeText);
    }
    // getResourceName turns the numeric id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
