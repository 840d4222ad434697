/*
 * Binds the send fragment layout, a FrameLayout root holding a FrameLayout container, a
 * ConnectionView, two avatar images, two text views, a RelativeLayout and a LinearLayout. inflate
 * builds the tree from the layout resource, attaches it to a parent only on request, and passes
 * the root to bind. bind looks up all eight children by id in declaration order and stops at the
 * first missing one with a NullPointerException naming it. Callers read the children through the
 * final fields and place getRoot() in their own hierarchy.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.transfer.view.ConnectionView;

public final class FragmentSendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout connectionCreate;

  /**
   * Resolved from the connection_view_create id, so the field name and the id differ.
   */
  @NonNull
  public final ConnectionView connectionView;

  @NonNull
  public final AppCompatImageView createApAvatar;

  @NonNull
  public final TextView createApStatus;

  @NonNull
  public final AppCompatImageView createAvatar;

  @NonNull
  public final TextView createHotspotName;

  @NonNull
  public final RelativeLayout createNormal;

  @NonNull
  public final LinearLayout createView;

  private FragmentSendBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout connectionCreate, @NonNull ConnectionView connectionView,
      @NonNull AppCompatImageView createApAvatar, @NonNull TextView createApStatus,
      @NonNull AppCompatImageView createAvatar, @NonNull TextView createHotspotName,
      @NonNull RelativeLayout createNormal, @NonNull LinearLayout createView) {
    this.rootView = rootView;
    this.connectionCreate = connectionCreate;
    this.connectionView = connectionView;
    this.createApAvatar = createApAvatar;
    this.createApStatus = createApStatus;
    this.createAvatar = createAvatar;
    this.createHotspotName = createHotspotName;
    this.createNormal = createNormal;
    this.createView = createView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent without
    // adding it there.
    View root = inflater.inflate(LayoutRes.fragment_send, parent, false);
    // This branch calls addView on parent directly, so attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the eight lookups. On a break, it names the first view in this
    // order that could not be found, and later views are never searched.
    missingId: {
      id = IdRes2.connection_create;
      FrameLayout connectionCreate = ViewBindings.findChildViewById(rootView, id);
      if (connectionCreate == null) {
        break missingId;
      }

      id = IdRes2.connection_view_create;
      ConnectionView connectionView = ViewBindings.findChildViewById(rootView, id);
      if (connectionView == null) {
        break missingId;
      }

      id = IdRes2.create_ap_avatar;
      AppCompatImageView createApAvatar = ViewBindings.findChildViewById(rootView, id);
      if (createApAvatar == null) {
        break missingId;
      }

      id = IdRes2.create_ap_status;
      // The declared type decides the cast: a view with this id that is not a TextView makes the
      // assignment throw ClassCastException.
      TextView createApStatus = ViewBindings.findChildViewById(rootView, id);
      if (createApStatus == null) {
        break missingId;
      }

      id = IdRes2.create_avatar;
      AppCompatImageView createAvatar = ViewBindings.findChildViewById(rootView, id);
      if (createAvatar == null) {
        break missingId;
      }

      id = IdRes2.create_hotspot_name;
      TextView createHotspotName = ViewBindings.findChildViewById(rootView, id);
      if (createHotspotName == null) {
        break missingId;
      }

      id = IdRes2.create_normal;
      RelativeLayout createNormal = ViewBindings.findChildViewById(rootView, id);
      if (createNormal == null) {
        break missingId;
      }

      id = IdRes2.create_view;
      LinearLayout createView = ViewBindings.findChildViewById(rootView, id);
      if (createView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all children
      // were found.
      return new FragmentSendBinding((FrameLayout) rootView, connectionCreate, connectionView,
          createApAvatar, createApStatus, createAvatar, createHotspotName, createNormal, createView);
    }
    // Reached only after a break. getResourceName turns the stored id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
