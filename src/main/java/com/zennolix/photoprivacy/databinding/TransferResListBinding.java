/*
 * Binds the transfer_res_list layout: a ConstraintLayout root, an XLCheckBox, two
 * AppCompatTextViews and an AppCompatImageView, with the root also stored as rootLayout. inflate
 * creates the tree and passes it to bind. bind performs four ID lookups with a root cast after the
 * third. Callers get a holder whose fields are all non-null, or an exception naming the first view
 * that was missing.
 */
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
import com.zennolix.photoprivacy.view.XLCheckBox;

public final class TransferResListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final XLCheckBox xlTransferCb;

  @NonNull
  public final AppCompatTextView xlTransferDes;

  @NonNull
  public final AppCompatImageView xlTransferIv;

  /**
   * The same view as rootView, cast once in bind and stored under both names.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView xlTransferName;

  private TransferResListBinding(@NonNull ConstraintLayout rootView,
      @NonNull XLCheckBox xlTransferCb, @NonNull AppCompatTextView xlTransferDes,
      @NonNull AppCompatImageView xlTransferIv, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView xlTransferName) {
    this.rootView = rootView;
    this.xlTransferCb = xlTransferCb;
    this.xlTransferDes = xlTransferDes;
    this.xlTransferIv = xlTransferIv;
    this.rootLayout = rootLayout;
    this.xlTransferName = xlTransferName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferResListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferResListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only sets layout params, and the view is attached below when
    // attachToParent is true; with a null parent that attachment throws NullPointerException.
    View root = inflater.inflate(LayoutRes.transfer_res_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferResListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go xl_transfer_cb, xl_transfer_des, xl_transfer_iv, then xl_transfer_name. If only
    // xl_transfer_iv is missing, cb and des succeed, the block breaks with id at xl_transfer_iv,
    // and the message names that view.
    missingId: {
      id = IdRes2.xl_transfer_cb;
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

      // The root cast runs after three successful lookups but before xl_transfer_name is checked,
      // so a wrong root type shows up as ClassCastException even when the name view is also
      // absent.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = IdRes2.xl_transfer_name;
      AppCompatTextView xlTransferName = ViewBindings.findChildViewById(rootView, id);
      if (xlTransferName == null) {
        break missingId;
      }

      return new TransferResListBinding((ConstraintLayout) rootView, xlTransferCb, xlTransferDes,
          xlTransferIv, rootLayout, xlTransferName);
    }
    // The message carries the full resource name from getResourceName, which makes it easy to
    // match the failure to the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
