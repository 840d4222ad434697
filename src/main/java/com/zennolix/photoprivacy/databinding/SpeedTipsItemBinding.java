/*
 * Wraps the speed_tips_item layout: a LinearLayout root holding a required AppCompatImageView and
 * a required TextView. inflate creates the tree and passes it to bind. bind finds both children in
 * a fixed order and returns the holder, or throws for the first one missing.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class SpeedTipsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView speedTipsIv;

  @NonNull
  public final TextView speedTipsTv;

  private SpeedTipsItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView speedTipsIv, @NonNull TextView speedTipsTv) {
    this.rootView = rootView;
    this.speedTipsIv = speedTipsIv;
    this.speedTipsTv = speedTipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedTipsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedTipsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but receives the view only when attachToParent is true.
    // Passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutRes.speed_tips_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedTipsItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order speed_tips_iv, then speed_tips_tv, and the first failure stops the
    // block. If both are missing, the message names only speed_tips_iv, because id never advances
    // past it.
    missingId: {
      id = IdRes2.speed_tips_iv;
      AppCompatImageView speedTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (speedTipsIv == null) {
        break missingId;
      }

      id = IdRes2.speed_tips_tv;
      TextView speedTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (speedTipsTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children have
      // been found.
      return new SpeedTipsItemBinding((LinearLayout) rootView, speedTipsIv, speedTipsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
