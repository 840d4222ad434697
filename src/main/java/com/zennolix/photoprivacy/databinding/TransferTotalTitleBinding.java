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

/**
 * Binding for transfer_total_title. The constructor is private, so instances come only from
 * inflate() or bind(), and neither returns a partial binding.
 */
public final class TransferTotalTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView progressSpeedLowTipsIv;

  @NonNull
  public final AppCompatImageView progressTitleCloseBtn;

  @NonNull
  public final ConstraintLayout progressTitleRl;

  @NonNull
  public final AppCompatTextView progressTransferTitleTv;

  private TransferTotalTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView progressSpeedLowTipsIv,
      @NonNull AppCompatImageView progressTitleCloseBtn, @NonNull ConstraintLayout progressTitleRl,
      @NonNull AppCompatTextView progressTransferTitleTv) {
    this.rootView = rootView;
    this.progressSpeedLowTipsIv = progressSpeedLowTipsIv;
    this.progressTitleCloseBtn = progressTitleCloseBtn;
    this.progressTitleRl = progressTitleRl;
    this.progressTransferTitleTv = progressTransferTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferTotalTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. The inflater never attaches; parent
   * supplies layout params, and addView below adds the view.
   */
  @NonNull
  public static TransferTotalTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.transfer_total_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout because it is also exposed as progressTitleRl. Another
   * root type throws ClassCastException.
   */
  @NonNull
  public static TransferTotalTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each ID goes into id before its lookup, so after a break id holds the first missing view.
    missingId: {
      id = IdRes2.progress_speed_low_tips_iv;
      AppCompatImageView progressSpeedLowTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (progressSpeedLowTipsIv == null) {
        break missingId;
      }

      id = IdRes2.progress_title_close_btn;
      AppCompatImageView progressTitleCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (progressTitleCloseBtn == null) {
        break missingId;
      }

      ConstraintLayout progressTitleRl = (ConstraintLayout) rootView;

      id = IdRes2.progress_transfer_title_tv;
      AppCompatTextView progressTransferTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTransferTitleTv == null) {
        break missingId;
      }

      return new TransferTotalTitleBinding((ConstraintLayout) rootView, progressSpeedLowTipsIv,
          progressTitleCloseBtn, progressTitleRl, progressTransferTitleTv);
    }
    // Converts the numeric ID into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
