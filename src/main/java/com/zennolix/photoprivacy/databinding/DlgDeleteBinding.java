/*
 * Binds the delete confirmation dialog: a ConstraintLayout root with an icon, title, message and
 * tips text, plus negative and positive text views used as buttons. The inflate methods inflate
 * the layout and pass it to bind. bind resolves the six children by id in a fixed order and
 * returns a binding only when all exist. Otherwise it throws with the first missing view's name.
 * The two button ids are the same constants the common dialog binding looks up, so code that
 * handles those buttons can use either binding's fields.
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

public final class DlgDeleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found through the same id constant as the common dialog's negative button, so both layouts
   * reuse that id for this role.
   */
  @NonNull
  public final AppCompatTextView commonDlgNegativeBtn;

  @NonNull
  public final AppCompatTextView commonDlgPositiveBtn;

  @NonNull
  public final AppCompatImageView deleteDlgIconIv;

  @NonNull
  public final AppCompatTextView deleteDlgMessageTv;

  @NonNull
  public final AppCompatTextView deleteDlgTipsTv;

  @NonNull
  public final AppCompatTextView deleteDlgTitleTv;

  private DlgDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView commonDlgNegativeBtn,
      @NonNull AppCompatTextView commonDlgPositiveBtn,
      @NonNull AppCompatImageView deleteDlgIconIv, @NonNull AppCompatTextView deleteDlgMessageTv,
      @NonNull AppCompatTextView deleteDlgTipsTv, @NonNull AppCompatTextView deleteDlgTitleTv) {
    this.rootView = rootView;
    this.commonDlgNegativeBtn = commonDlgNegativeBtn;
    this.commonDlgPositiveBtn = commonDlgPositiveBtn;
    this.deleteDlgIconIv = deleteDlgIconIv;
    this.deleteDlgMessageTv = deleteDlgMessageTv;
    this.deleteDlgTipsTv = deleteDlgTipsTv;
    this.deleteDlgTitleTv = deleteDlgTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is attached afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(LayoutRes.dlg_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgDeleteBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still in "id".
    int id;
    missingId: {
      // The order is negative, positive, icon, message, tips, title. For example, with the tips
      // view missing, every lookup before it succeeds and the break leaves id set to the tips id.
      id = IdRes2.common_dlg_negative_btn;
      AppCompatTextView commonDlgNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonDlgNegativeBtn == null) {
        break missingId;
      }

      id = IdRes2.common_dlg_positive_btn;
      AppCompatTextView commonDlgPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonDlgPositiveBtn == null) {
        break missingId;
      }

      id = IdRes2.delete_dlg_icon_iv;
      AppCompatImageView deleteDlgIconIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteDlgIconIv == null) {
        break missingId;
      }

      id = IdRes2.delete_dlg_message_tv;
      AppCompatTextView deleteDlgMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteDlgMessageTv == null) {
        break missingId;
      }

      id = IdRes2.delete_dlg_tips_tv;
      AppCompatTextView deleteDlgTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteDlgTipsTv == null) {
        break missingId;
      }

      id = IdRes2.delete_dlg_title_tv;
      AppCompatTextView deleteDlgTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteDlgTitleTv == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all six views are found, so a wrong root type
      // gives ClassCastException rather than the missing-view message.
      return new DlgDeleteBinding((ConstraintLayout) rootView, commonDlgNegativeBtn,
          commonDlgPositiveBtn, deleteDlgIconIv, deleteDlgMessageTv, deleteDlgTipsTv,
          deleteDlgTitleTv);
    }
    // Reached only via a break; getResourceName turns the id left in id into a package:type/entry
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
