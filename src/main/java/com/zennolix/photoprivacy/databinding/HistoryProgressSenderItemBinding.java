/*
 * View binding for the sender-side progress row. inflate creates history_progress_sender_item and
 * passes its root to bind. bind finds seven required child views by id in a fixed order and keeps
 * them, along with the ConstraintLayout root, in final fields. It uses the same id constants
 * HistoryProgressItemBinding uses for these views, but has no error text, cancel button,
 * completion option button or options layout. A missing view stops the lookups at that point and
 * is reported as a NullPointerException carrying its resource name.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class HistoryProgressSenderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView completeIcon;

  @NonNull
  public final AppCompatImageView fileIcon;

  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final TextView fileSizeText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final AppCompatImageView bundleFlag;

  private HistoryProgressSenderItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ProgressBar progressBar, @NonNull AppCompatImageView completeIcon,
      @NonNull AppCompatImageView fileIcon, @NonNull TextView fileNameText,
      @NonNull TextView fileSizeText, @NonNull TextView stateText,
      @NonNull AppCompatImageView bundleFlag) {
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.completeIcon = completeIcon;
    this.fileIcon = fileIcon;
    this.fileNameText = fileNameText;
    this.fileSizeText = fileSizeText;
    this.stateText = stateText;
    this.bundleFlag = bundleFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HistoryProgressSenderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the row comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryProgressSenderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent gives the root matching layout params, while false defers attaching to
    // the addView below. bind therefore always receives the row's own root.
    View root = inflater.inflate(LayoutRes.history_progress_sender_item, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this dereference throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryProgressSenderItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break leaves id naming the first missing view. Ids
    // after it are never looked up.
    missingId: {
      id = IdRes2.history_progress_bar;
      // Searches rootView's descendants for the id. A found view of an unassignable type throws
      // ClassCastException at this assignment.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdRes2.history_progress_complete_iv;
      AppCompatImageView completeIcon = ViewBindings.findChildViewById(rootView, id);
      if (completeIcon == null) {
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

      id = IdRes2.progress_bundle_flag;
      AppCompatImageView bundleFlag = ViewBindings.findChildViewById(rootView, id);
      if (bundleFlag == null) {
        break missingId;
      }

      // Reached only when all seven views exist. A root that is not a ConstraintLayout fails this
      // cast.
      return new HistoryProgressSenderItemBinding((ConstraintLayout) rootView, progressBar,
          completeIcon, fileIcon, fileNameText, fileSizeText, stateText, bundleFlag);
    }
    // Uses the resource name instead of the raw number, so the message identifies the missing
    // view. An id with no resource entry would raise Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
