/*
 * Binds the camera-broken layout, whose root is a LinearLayout, to three required children and to
 * the root itself. inflate creates the view and passes it to bind. bind checks the children in
 * order and throws NullPointerException naming the first missing id. The root is exposed twice, as
 * rootView and as cameraBrokenLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class CameraBrokenLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cameraBrokenClose;

  /**
   * The same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout cameraBrokenLayout;

  @NonNull
  public final AppCompatImageView cameraBrokenTransferIv;

  @NonNull
  public final AppCompatTextView cameraBrokenTxt;

  /**
   * Only bind calls this, after all lookups have succeeded.
   */
  private CameraBrokenLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cameraBrokenClose, @NonNull LinearLayout cameraBrokenLayout,
      @NonNull AppCompatImageView cameraBrokenTransferIv,
      @NonNull AppCompatTextView cameraBrokenTxt) {
    this.rootView = rootView;
    this.cameraBrokenClose = cameraBrokenClose;
    this.cameraBrokenLayout = cameraBrokenLayout;
    this.cameraBrokenTransferIv = cameraBrokenTransferIv;
    this.cameraBrokenTxt = cameraBrokenTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraBrokenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraBrokenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root params that suit the parent
    // while still returning the layout's own root. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(LayoutRes.camera_broken_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraBrokenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = IdRes2.camera_broken_close;
      AppCompatImageView cameraBrokenClose = ViewBindings.findChildViewById(rootView, id);
      if (cameraBrokenClose == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up by id, because findChildViewById searches
      // only the root's descendants. No id is assigned here, so a later failure still reports the
      // id being looked up at that point.
      LinearLayout cameraBrokenLayout = (LinearLayout) rootView;

      id = IdRes2.camera_broken_transfer_iv;
      AppCompatImageView cameraBrokenTransferIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraBrokenTransferIv == null) {
        break missingId;
      }

      id = IdRes2.camera_broken_txt;
      AppCompatTextView cameraBrokenTxt = ViewBindings.findChildViewById(rootView, id);
      if (cameraBrokenTxt == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CameraBrokenLayoutBinding((LinearLayout) rootView, cameraBrokenClose,
          cameraBrokenLayout, cameraBrokenTransferIv, cameraBrokenTxt);
    }
    // getResourceName turns the last id tried into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
