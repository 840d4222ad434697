/*
 * View binding for a history list row. It inflates history_list_item, then looks up seven required
 * child views by id and keeps them, with the ConstraintLayout root, in final fields. Both inflate
 * overloads end in bind, which is also the entry point for a view inflated elsewhere. Lookups run
 * in a fixed order inside a labeled block. The first id with no matching view aborts the block and
 * produces a NullPointerException that names that id's resource.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class HistoryListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView historyButton;

  @NonNull
  public final AppCompatImageView bundleFlag;

  @NonNull
  public final FrameLayout checkbox;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final AppCompatImageView fileIcon;

  @NonNull
  public final AppCompatTextView fileNameText;

  @NonNull
  public final AppCompatTextView fileSizeText;

  private HistoryListItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView historyButton, @NonNull AppCompatImageView bundleFlag,
      @NonNull FrameLayout checkbox, @NonNull AppCompatImageView avatarImage,
      @NonNull AppCompatImageView fileIcon, @NonNull AppCompatTextView fileNameText,
      @NonNull AppCompatTextView fileSizeText) {
    this.rootLayout = rootLayout;
    this.historyButton = historyButton;
    this.bundleFlag = bundleFlag;
    this.checkbox = checkbox;
    this.avatarImage = avatarImage;
    this.fileIcon = fileIcon;
    this.fileNameText = fileNameText;
    this.fileSizeText = fileSizeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the row is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attaching is left to the
    // addView below. That way bind always receives the row's own root rather than the parent.
    View root = inflater.inflate(LayoutRes.history_list_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id still names the
    // view that was not found. Only the first missing view in this order is reported.
    missingId: {
      id = IdRes2.history_btn;
      // Searches beneath rootView for the id. Because the method is generic, a view of another
      // type fails with ClassCastException at this assignment rather than returning null.
      AppCompatTextView historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = IdRes2.history_bundle_flag;
      AppCompatImageView bundleFlag = ViewBindings.findChildViewById(rootView, id);
      if (bundleFlag == null) {
        break missingId;
      }

      id = IdRes2.history_checkbox;
      FrameLayout checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = IdRes2.history_item_avatar_iv;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = IdRes2.history_item_file_icon_iv;
      AppCompatImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = IdRes2.history_item_file_name_tv;
      AppCompatTextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = IdRes2.history_item_file_size_tv;
      AppCompatTextView fileSizeText = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new HistoryListItemBinding((ConstraintLayout) rootView, historyButton, bundleFlag,
          checkbox, avatarImage, fileIcon, fileNameText, fileSizeText);
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
