/*
 * Holds typed references to the views of the menu_icon_layer layout: a FrameLayout root and two
 * AppCompatImageView children. Both inflate overloads end in bind. bind looks up each required
 * child by ID and either builds the holder or throws an exception that names the first view it
 * could not find. Callers then reach the tree through getRoot and the public fields.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes;
import com.zennolix.photoprivacy.LayoutRes;

public final class MenuIconLayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView menuAnim;

  @NonNull
  public final AppCompatImageView menuIcon;

  /**
   * Points to the same FrameLayout as rootView, because bind fills both from one cast of the root,
   * so either field reaches the frame.
   */
  @NonNull
  public final FrameLayout rootFrame;

  private MenuIconLayerBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView menuAnim,
      @NonNull AppCompatImageView menuIcon, @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.menuAnim = menuAnim;
    this.menuIcon = menuIcon;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuIconLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false returns the tree detached, with no layout params taken from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuIconLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false lets it build layout params from that
    // parent without adding the view; the add happens below only on request. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(LayoutRes.menu_icon_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuIconLayerBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw. id always holds the last ID tried, so if menu_anim is found but menu_icon is not, the
    // message names menu_icon.
    missingId: {
      id = IdRes.menu_anim;
      AppCompatImageView menuAnim = ViewBindings.findChildViewById(rootView, id);
      if (menuAnim == null) {
        break missingId;
      }

      id = IdRes.menu_icon;
      AppCompatImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout; the constructor call repeats
      // the same cast for rootView.
      FrameLayout rootFrame = (FrameLayout) rootView;

      return new MenuIconLayerBinding((FrameLayout) rootView, menuAnim, menuIcon, rootFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
