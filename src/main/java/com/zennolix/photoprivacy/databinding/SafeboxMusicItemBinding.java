/*
 * Wraps one inflated safebox_music_item view tree and exposes its checkbox, duration text, icon,
 * more image and name text as typed final fields. A caller gets an instance either from inflate,
 * which creates the layout and may attach it to a parent, or from bind on a view it already has.
 * Both routes go through bind, which searches for each child by id in a fixed order and throws at
 * the first missing one. No half-filled binding can therefore be returned.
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

/**
 * Generated implementation of {@link ViewBinding} for {@code layout/safebox_music_item}.
 *
 */
public final class SafeboxMusicItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final XLCheckBox checkBox;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView moreImage;

  /**
   * Holds the same object as root, because bind passes the root view for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView nameText;

  private SafeboxMusicItemBinding(@NonNull ConstraintLayout root, @NonNull XLCheckBox checkBox,
      @NonNull AppCompatTextView durationText, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView moreImage, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView nameText) {
    this.root = root;
    this.checkBox = checkBox;
    this.durationText = durationText;
    this.icon = icon;
    this.moreImage = moreImage;
    this.container = container;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SafeboxMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeboxMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for its layout params, with attach set to false.
    // Adding the view is a separate step, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(LayoutRes.safebox_music_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeboxMusicItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // A break carries the last assigned id down to the throw. For example, if the checkbox and
    // duration text are found but xl_safebox_music_iv is not, the message names
    // xl_safebox_music_iv.
    missingId: {
      id = IdRes2.xl_safebox_music_cb;
      XLCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = IdRes2.xl_safebox_music_duration;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = IdRes2.xl_safebox_music_iv;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdRes2.xl_safebox_music_more;
      AppCompatImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the passed view is not a ConstraintLayout. It runs
      // before the name lookup, so a wrongly typed root fails even when every child exists.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = IdRes2.xl_savebox_music_name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new SafeboxMusicItemBinding((ConstraintLayout) rootView, checkBox, durationText, icon,
          moreImage, container, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
