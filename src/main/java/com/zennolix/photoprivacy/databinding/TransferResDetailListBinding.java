/*
 * Binds the transfer_res_detail_list layout: a ConstraintLayout root with two AppCompatTextViews
 * and two AppCompatImageViews. inflate creates the tree and passes it to bind. bind checks the
 * four child IDs in order, casts the root between the lookups, and also stores that root as
 * rootLayout. A missing child produces a NullPointerException naming it, so callers receive either
 * a fully populated holder or no holder.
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

public final class TransferResDetailListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView xlTransferDes;

  @NonNull
  public final AppCompatImageView xlTransferIv;

  /**
   * Refers to the same ConstraintLayout as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView xlTransferName;

  @NonNull
  public final AppCompatImageView xlTransferRemove;

  private TransferResDetailListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView xlTransferDes, @NonNull AppCompatImageView xlTransferIv,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView xlTransferName,
      @NonNull AppCompatImageView xlTransferRemove) {
    this.rootView = rootView;
    this.xlTransferDes = xlTransferDes;
    this.xlTransferIv = xlTransferIv;
    this.rootLayout = rootLayout;
    this.xlTransferName = xlTransferName;
    this.xlTransferRemove = xlTransferRemove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferResDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferResDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params, and attachment happens below only when asked for. Requesting
    // attachment with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(LayoutRes.transfer_res_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferResDetailListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as xl_transfer_des, xl_transfer_iv, xl_transfer_name, then xl_transfer_remove,
    // and each failure breaks out with id set to the ID that failed. For example, if only
    // xl_transfer_remove is absent, three lookups succeed and the message names
    // xl_transfer_remove.
    missingId: {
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

      // Because this cast sits between lookups, a wrong root type is reported as a missing view
      // when des or iv is absent, and as ClassCastException here otherwise, before name and remove
      // are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = IdRes2.xl_transfer_name;
      AppCompatTextView xlTransferName = ViewBindings.findChildViewById(rootView, id);
      if (xlTransferName == null) {
        break missingId;
      }

      id = IdRes2.xl_transfer_remove;
      AppCompatImageView xlTransferRemove = ViewBindings.findChildViewById(rootView, id);
      if (xlTransferRemove == null) {
        break missingId;
      }

      return new TransferResDetailListBinding((ConstraintLayout) rootView, xlTransferDes,
          xlTransferIv, rootLayout, xlTransferName, xlTransferRemove);
    }
    // getResourceName returns the qualified package:type/entry form, so the message gives the full
    // resource name rather than the bare ID number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
