package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

/**
 * Binding for transfer_total_progress. All four fields are non-null because bind() throws instead
 * of returning a partial binding.
 */
public final class TransferTotalProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar transferTotalPb;

  @NonNull
  public final ConstraintLayout transferTotalRl;

  @NonNull
  public final AppCompatTextView transferTotalSizeTv;

  @NonNull
  public final AppCompatTextView transferTotalSpeedTv;

  private TransferTotalProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar transferTotalPb, @NonNull ConstraintLayout transferTotalRl,
      @NonNull AppCompatTextView transferTotalSizeTv,
      @NonNull AppCompatTextView transferTotalSpeedTv) {
    this.rootView = rootView;
    this.transferTotalPb = transferTotalPb;
    this.transferTotalRl = transferTotalRl;
    this.transferTotalSizeTv = transferTotalSizeTv;
    this.transferTotalSpeedTv = transferTotalSpeedTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferTotalProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Inflation never attaches; parent only
   * supplies layout params, and addView does the attaching.
   */
  @NonNull
  public static TransferTotalProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.transfer_total_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root view must be a ConstraintLayout because it also serves as transferTotalRl. Any other
   * root type fails with ClassCastException.
   */
  @NonNull
  public static TransferTotalProgressBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing child.
    missingId: {
      id = IdRes2.transfer_total_pb;
      ProgressBar transferTotalPb = ViewBindings.findChildViewById(rootView, id);
      if (transferTotalPb == null) {
        break missingId;
      }

      ConstraintLayout transferTotalRl = (ConstraintLayout) rootView;

      id = IdRes2.transfer_total_size_tv;
      AppCompatTextView transferTotalSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (transferTotalSizeTv == null) {
        break missingId;
      }

      id = IdRes2.transfer_total_speed_tv;
      AppCompatTextView transferTotalSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (transferTotalSpeedTv == null) {
        break missingId;
      }

      return new TransferTotalProgressBinding((ConstraintLayout) rootView, transferTotalPb,
          transferTotalRl, transferTotalSizeTv, transferTotalSpeedTv);
    }
    // Turns the numeric ID into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
