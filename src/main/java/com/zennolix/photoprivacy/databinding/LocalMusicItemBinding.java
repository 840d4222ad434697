/*
 * Binds one inflated row layout with a checkbox, duration text, an icon and name text under a
 * ConstraintLayout root, and exposes each as a non-null final field. inflate creates the layout
 * and passes its root to bind, which can also wrap an existing view. bind finds the children in a
 * fixed order and throws on the first id it cannot find, so it never returns a partial binding.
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

public final class LocalMusicItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final XLCheckBox checkBox;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView nameText;

  private LocalMusicItemBinding(@NonNull ConstraintLayout rootView, @NonNull XLCheckBox checkBox,
      @NonNull AppCompatTextView durationText, @NonNull AppCompatImageView icon,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView nameText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.durationText = durationText;
    this.icon = icon;
    this.container = container;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is built without a parent's layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true the view is added
    // here, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes.local_music_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalMusicItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A null from any lookup leaves this block; returning from inside it is the only way to
    // succeed.
    missingId: {
      id = IdRes2.xl_music_cb;
      XLCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = IdRes2.xl_music_duration;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = IdRes2.xl_music_iv;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, before the name text is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = IdRes2.xl_music_name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new LocalMusicItemBinding((ConstraintLayout) rootView, checkBox, durationText, icon,
          container, nameText);
    }
    // For example, a layout missing the duration text fails at the second lookup, with id left as
    // IdRes2.xl_music_duration for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
