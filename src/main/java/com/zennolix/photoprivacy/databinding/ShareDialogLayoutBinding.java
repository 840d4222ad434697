/*
 * Wraps the ConstraintLayout root of share_dialog_layout and exposes its bottom Space, a
 * LinearLayout under dialog_share_container, the title text and the top line image. An instance
 * comes from inflate, which creates the layout and optionally attaches it, or from bind on an
 * existing view. bind checks the four children in a fixed order and throws at the first missing
 * one. On success it returns a binding whose final fields stay valid for the life of that view
 * tree.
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
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

/**
 * Generated implementation of {@link ViewBinding} for {@code layout/share_dialog_layout}.
 *
 */
public final class ShareDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView topLine;

  /**
   * Holds the same object as root, because bind passes the cast root view for both fields.
   */
  @NonNull
  public final ConstraintLayout layout;

  private ShareDialogLayoutBinding(@NonNull ConstraintLayout root, @NonNull Space bottomSpace,
      @NonNull LinearLayout shareContainer, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView topLine, @NonNull ConstraintLayout layout) {
    this.root = root;
    this.bottomSpace = bottomSpace;
    this.shareContainer = shareContainer;
    this.titleText = titleText;
    this.topLine = topLine;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShareDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching happens
    // in a separate step, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes.share_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // The lookups run bottom_space, dialog_share_container, dialog_title, then top_line, and each
    // stores its id first. If the first two are found but dialog_title is not, the break leaves id
    // at dialog_title, and the thrown message names it.
    missingId: {
      id = IdRes2.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = IdRes2.dialog_share_container;
      LinearLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      id = IdRes2.dialog_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes2.top_line;
      AppCompatImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new ShareDialogLayoutBinding((ConstraintLayout) rootView, bottomSpace, shareContainer,
          titleText, topLine, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
