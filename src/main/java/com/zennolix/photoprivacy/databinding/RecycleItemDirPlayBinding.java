/*
 * Binds one inflated layout with a ConstraintLayout root holding a count text, a square image, a
 * name text and a play icon, each exposed as a non-null final field. It looks up the same three
 * ids as RecycleItemDirBinding, plus one for the play icon. inflate creates the layout and hands
 * the root to bind, which throws on the first child id it cannot find.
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
import com.zennolix.photoprivacy.view.XLSquareImageView;

public final class RecycleItemDirPlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final XLSquareImageView iconImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatImageView playIcon;

  private RecycleItemDirPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView countText, @NonNull XLSquareImageView iconImage,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatImageView playIcon) {
    this.rootView = rootView;
    this.countText = countText;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemDirPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent, there are no parent layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemDirPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the addView below throws NullPointerException.
    View root = inflater.inflate(LayoutRes.recycle_item_dir_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemDirPlayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Any null lookup breaks out of this block, so the statements after it run only when a view is
    // missing.
    missingId: {
      id = IdRes2.dir_contains_count_tv;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = IdRes2.dir_icon_iv;
      XLSquareImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = IdRes2.dir_name_tv;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = IdRes2.play_icon_iv;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      // The cast is unchecked and runs last, after all four children are found.
      return new RecycleItemDirPlayBinding((ConstraintLayout) rootView, countText, iconImage,
          nameText, playIcon);
    }
    // For example, if only the play icon is missing, id still holds IdRes2.play_icon_iv and its
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
