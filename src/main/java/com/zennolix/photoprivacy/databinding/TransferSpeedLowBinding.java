/*
 * Wraps the transfer_speed_low layout: a ConstraintLayout root with a LinearLayout, a
 * NoScrollViewPager and an AppCompatImageView. inflate builds the tree and passes it to bind. bind
 * finds the three children in order and returns the holder, or throws naming the first missing
 * one. Callers work with the views through the public fields and attach the root via getRoot.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.transfer.view.NoScrollViewPager;

public final class TransferSpeedLowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout circles;

  @NonNull
  public final NoScrollViewPager speedPager;

  @NonNull
  public final AppCompatImageView tipsIv;

  private TransferSpeedLowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout circles, @NonNull NoScrollViewPager speedPager,
      @NonNull AppCompatImageView tipsIv) {
    this.rootView = rootView;
    this.circles = circles;
    this.speedPager = speedPager;
    this.tipsIv = tipsIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferSpeedLowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferSpeedLowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params, and attachment happens below only on request; a true
    // flag with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutRes.transfer_speed_low, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferSpeedLowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as circles, speed_pager, then tips_iv. If both speed_pager and tips_iv are
    // missing, the block breaks at speed_pager and the message names only that view.
    missingId: {
      id = IdRes2.circles;
      LinearLayout circles = ViewBindings.findChildViewById(rootView, id);
      if (circles == null) {
        break missingId;
      }

      id = IdRes2.speed_pager;
      // The generic lookup is cast to NoScrollViewPager. A view with this ID of a different class
      // raises ClassCastException instead of the missing-view error.
      NoScrollViewPager speedPager = ViewBindings.findChildViewById(rootView, id);
      if (speedPager == null) {
        break missingId;
      }

      id = IdRes2.tips_iv;
      AppCompatImageView tipsIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsIv == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout, which is checked only
      // after all three children are found.
      return new TransferSpeedLowBinding((ConstraintLayout) rootView, circles, speedPager, tipsIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
