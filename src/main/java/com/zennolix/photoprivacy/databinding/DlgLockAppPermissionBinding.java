/*
 * Wraps the lock-app permission dialog layout: a LinearLayout root, a title text view and two
 * ViewStub placeholders. inflate creates the root detached, adds it to the parent only on request,
 * and passes it to bind. bind resolves the title and both stubs in that order and throws, naming
 * the first id it cannot find. The stubs are held uninflated; inflating one makes it replace
 * itself in the hierarchy, so after that its field no longer points to a view in the tree.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class DlgLockAppPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final ViewStub overDrawStub;

  @NonNull
  public final ViewStub useStatsStub;

  private DlgLockAppPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView titleTv, @NonNull ViewStub overDrawStub,
      @NonNull ViewStub useStatsStub) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.overDrawStub = overDrawStub;
    this.useStatsStub = useStatsStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgLockAppPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgLockAppPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.dlg_lock_app_permission, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent. The single-argument overload always passes
      // false, so there the parent is never touched.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgLockAppPermissionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = IdRes2.dlg_title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = IdRes2.viewstub_over_draw;
      ViewStub overDrawStub = ViewBindings.findChildViewById(rootView, id);
      if (overDrawStub == null) {
        break missingId;
      }

      id = IdRes2.viewstub_use_stats;
      ViewStub useStatsStub = ViewBindings.findChildViewById(rootView, id);
      if (useStatsStub == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException, even if every child lookup succeeded.
      return new DlgLockAppPermissionBinding((LinearLayout) rootView, titleTv, overDrawStub,
          useStatsStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
