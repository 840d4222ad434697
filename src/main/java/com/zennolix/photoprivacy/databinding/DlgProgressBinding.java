/*
 * Binds the progress dialog layout, whose ConstraintLayout root holds four text views: finish,
 * separation, title and total. Both inflate overloads lead into bind, which looks the four up in
 * that fixed order and stops at the first one that is absent. It then throws a
 * NullPointerException built from that id's resource name. The private constructor runs only when
 * all four are found, so every public field is non-null once the binding exists.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class DlgProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView finishTv;

  @NonNull
  public final AppCompatTextView separation;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final AppCompatTextView totalTv;

  private DlgProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView finishTv, @NonNull AppCompatTextView separation,
      @NonNull AppCompatTextView titleTv, @NonNull AppCompatTextView totalTv) {
    this.rootView = rootView;
    this.finishTv = finishTv;
    this.separation = separation;
    this.titleTv = titleTv;
    this.totalTv = totalTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.dlg_progress, parent, false);
    // attachToParent is honoured by adding the root after inflation, so bind always receives the
    // layout root. With a null parent and true, this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = IdRes2.progress_dlg_finish_tv;
      AppCompatTextView finishTv = ViewBindings.findChildViewById(rootView, id);
      if (finishTv == null) {
        break missingId;
      }

      id = IdRes2.progress_dlg_separation;
      AppCompatTextView separation = ViewBindings.findChildViewById(rootView, id);
      if (separation == null) {
        break missingId;
      }

      id = IdRes2.progress_dlg_title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = IdRes2.progress_dlg_total_tv;
      AppCompatTextView totalTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTv == null) {
        break missingId;
      }

      // Each local is set only on the path that reaches this return, which is why the constructor
      // can take them without null checks. The root cast fails if the layout's root is not a
      // ConstraintLayout.
      return new DlgProgressBinding((ConstraintLayout) rootView, finishTv, separation, titleTv,
          totalTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
