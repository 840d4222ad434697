/*
 * Holds the ConstraintLayout root of one similar_group_item view with its checkbox, title text and
 * a nested RecyclerView. The binding only finds the RecyclerView and does not set an adapter or
 * layout manager on it, so the caller must do that. Instances come from inflate or from bind on an
 * existing view. Both paths end in bind, which throws at the first missing child.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.view.XLCheckBox;

/**
 * Generated implementation of {@link ViewBinding} for {@code layout/similar_group_item}.
 *
 */
public final class SimilarGroupItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final XLCheckBox checkBox;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RecyclerView list;

  private SimilarGroupItemBinding(@NonNull ConstraintLayout root, @NonNull XLCheckBox checkBox,
      @NonNull AppCompatTextView titleText, @NonNull RecyclerView list) {
    this.root = root;
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SimilarGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimilarGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, because attach is false. A separate addView
    // attaches the view, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes.similar_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // Each id is stored before its lookup, so the exception names the first child that is missing.
    // For example, if the checkbox and title are present but similar_list is absent, the message
    // reports similar_list.
    missingId: {
      id = IdRes2.similar_group_cb;
      XLCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = IdRes2.similar_group_tv;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes2.similar_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new SimilarGroupItemBinding((ConstraintLayout) rootView, checkBox, titleText, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
