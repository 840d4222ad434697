/*
 * Wraps the transfer_res_gride layout, whose root is an XLSquareFrameLayout holding an XLCheckBox,
 * an AppCompatTextView and an AppCompatImageView. inflate creates the views and passes them to
 * bind. bind finds the three children in a fixed order and builds the holder, or throws for the
 * first one it cannot find. Callers reach the views through getRoot and the public fields.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.zennolix.photoprivacy.view.XLSquareFrameLayout;

public final class TransferResGrideBinding implements ViewBinding {
  @NonNull
  public final XLSquareFrameLayout rootView;

  @NonNull
  public final XLCheckBox xlTransferCb;

  @NonNull
  public final AppCompatTextView xlTransferDes;

  @NonNull
  public final AppCompatImageView xlTransferIv;

  private TransferResGrideBinding(@NonNull XLSquareFrameLayout rootView,
      @NonNull XLCheckBox xlTransferCb, @NonNull AppCompatTextView xlTransferDes,
      @NonNull AppCompatImageView xlTransferIv) {
    this.rootView = rootView;
    this.xlTransferCb = xlTransferCb;
    this.xlTransferDes = xlTransferDes;
    this.xlTransferIv = xlTransferIv;
  }

  @Override
  @NonNull
  public XLSquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferResGrideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferResGrideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, and the view is added to it only when
    // attachToParent is true; true with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutRes.transfer_res_gride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferResGrideBinding bind(@NonNull View rootView) {
    int id;
    // The order is xl_transfer_cb, xl_transfer_des, then xl_transfer_iv. id tracks the current
    // lookup, so the exception always names the earliest missing view.
    missingId: {
      id = IdRes2.xl_transfer_cb;
      // The generic return is cast to XLCheckBox. A view with this ID of another class throws
      // ClassCastException instead of taking the missing-view path.
      XLCheckBox xlTransferCb = ViewBindings.findChildViewById(rootView, id);
      if (xlTransferCb == null) {
        break missingId;
      }

      id = IdRes2.xl_transfer_des;
      AppCompatTextView xlTransferDes = ViewBindings.findChildViewById(rootView, id);
      if (xlTransferDes == null) {
        break missingId;
      }

      id = IdRes2.xl_transfer_iv;
      AppCompatImageView xlTransferIv = ViewBindings.findChildViewById(rootView, id);
      if (xlTransferIv == null) {
        break missingId;
      }

      // The root must be an XLSquareFrameLayout; any other root type throws ClassCastException
      // here, once all three children are found.
      return new TransferResGrideBinding((XLSquareFrameLayout) rootView, xlTransferCb,
          xlTransferDes, xlTransferIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than as a checked exception, so
    // callers do not need to declare it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
