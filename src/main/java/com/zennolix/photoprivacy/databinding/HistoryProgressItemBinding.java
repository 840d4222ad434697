/*
 * View binding for a history row that shows transfer progress. inflate creates
 * history_progress_item and hands the root to bind, which looks up eleven required child views by
 * id in a fixed order and stores them with the ConstraintLayout root in final fields. The lookups
 * run inside a labeled block. The first id with no matching view breaks out, and the id's resource
 * name goes into a NullPointerException. Seven of these ids are the same ones
 * HistoryProgressSenderItemBinding looks up, so code that uses only those fields can work with
 * either row type.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class HistoryProgressItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView abiErrorText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final AppCompatImageView completeIcon;

  @NonNull
  public final TextView completeOptButton;

  @NonNull
  public final AppCompatImageView fileIcon;

  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final TextView fileSizeText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final AppCompatImageView bundleFlag;

  private HistoryProgressItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView abiErrorText, @NonNull ProgressBar progressBar,
      @NonNull AppCompatImageView cancelButton, @NonNull AppCompatImageView completeIcon,
      @NonNull TextView completeOptButton, @NonNull AppCompatImageView fileIcon,
      @NonNull TextView fileNameText, @NonNull TextView fileSizeText, @NonNull TextView stateText,
      @NonNull LinearLayout optionsLayout, @NonNull AppCompatImageView bundleFlag) {
    this.rootLayout = rootLayout;
    this.abiErrorText = abiErrorText;
    this.progressBar = progressBar;
    this.cancelButton = cancelButton;
    this.completeIcon = completeIcon;
    this.completeOptButton = completeOptButton;
    this.fileIcon = fileIcon;
    this.fileNameText = fileNameText;
    this.fileSizeText = fileSizeText;
    this.stateText = stateText;
    this.optionsLayout = optionsLayout;
    this.bundleFlag = bundleFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HistoryProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params, because the parent is null and
    // attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through the explicit addView so
    // that bind gets the row root itself.
    View root = inflater.inflate(LayoutRes.history_progress_item, parent, false);
    if (attachToParent) {
      // Passing true with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryProgressItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. After a break it therefore holds the first id, in the
    // order below, whose view was not found, and later ids are not checked.
    missingId: {
      id = IdRes2.history_bundle_abi_error;
      // Looks for the id among rootView's descendants. A match of an incompatible type throws
      // ClassCastException at this assignment instead of being treated as missing.
      AppCompatTextView abiErrorText = ViewBindings.findChildViewById(rootView, id);
      if (abiErrorText == null) {
        break missingId;
      }

      id = IdRes2.history_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdRes2.history_progress_cancel_iv;
      AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = IdRes2.history_progress_complete_iv;
      AppCompatImageView completeIcon = ViewBindings.findChildViewById(rootView, id);
      if (completeIcon == null) {
        break missingId;
      }

      id = IdRes2.history_progress_complete_opt_btn;
      // Typed as TextView, so any TextView subclass with this id is accepted.
      TextView completeOptButton = ViewBindings.findChildViewById(rootView, id);
      if (completeOptButton == null) {
        break missingId;
      }

      id = IdRes2.history_progress_item_file_icon_iv;
      AppCompatImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = IdRes2.history_progress_item_file_name_tv;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = IdRes2.history_progress_item_file_size_tv;
      TextView fileSizeText = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeText == null) {
        break missingId;
      }

      id = IdRes2.history_progress_item_state_tv;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = IdRes2.opt_linear;
      // The view with this id must be a LinearLayout.
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = IdRes2.progress_bundle_flag;
      AppCompatImageView bundleFlag = ViewBindings.findChildViewById(rootView, id);
      if (bundleFlag == null) {
        break missingId;
      }

      // Runs only after all eleven views were found. The root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new HistoryProgressItemBinding((ConstraintLayout) rootView, abiErrorText, progressBar,
          cancelButton, completeIcon, completeOptButton, fileIcon, fileNameText, fileSizeText,
          stateText, optionsLayout, bundleFlag);
    }
    // Converts the failing numeric id into its resource name for the exception message. An id that
    // is not a valid resource would instead raise Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
