/*
 * Exposes the recycle dialog layout: a LinearLayoutCompat root containing a ProgressBar, a tips
 * image view and a tips text view. inflate inflates without attaching, adds the root to the parent
 * when asked, and calls bind. bind resolves the progress bar, the image and the text in that
 * order. It either constructs the binding or throws a NullPointerException naming the first id it
 * did not find.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class DlgRecycleBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView tipsIv;

  @NonNull
  public final AppCompatTextView tipsTv;

  private DlgRecycleBinding(@NonNull LinearLayoutCompat rootView, @NonNull ProgressBar progressBar,
      @NonNull AppCompatImageView tipsIv, @NonNull AppCompatTextView tipsTv) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tipsIv = tipsIv;
    this.tipsTv = tipsTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgRecycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgRecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.dlg_recycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgRecycleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = IdRes2.xl_recycle_pb;
      // The generic findChildViewById returns the type the local is declared as. A view with this
      // id but of another class fails here with ClassCastException, not with the missing-view
      // exception below.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdRes2.xl_recycle_tips_iv;
      AppCompatImageView tipsIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsIv == null) {
        break missingId;
      }

      id = IdRes2.xl_recycle_tips_tv;
      AppCompatTextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      return new DlgRecycleBinding((LinearLayoutCompat) rootView, progressBar, tipsIv, tipsTv);
    }
    // This line is reached only through a break, so id is always one of the three lookup ids and
    // never unassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
