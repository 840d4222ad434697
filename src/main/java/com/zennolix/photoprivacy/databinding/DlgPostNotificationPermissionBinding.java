/*
 * Binds the post-notification permission dialog layout, exposing its LinearLayout root, a title
 * text view and one ViewStub placeholder. inflate always inflates detached and, if asked, adds the
 * root to the parent before calling bind. bind looks up the title first and the stub second; the
 * first lookup that returns null decides which id the thrown NullPointerException reports.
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

public final class DlgPostNotificationPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final ViewStub postNotificationStub;

  private DlgPostNotificationPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView titleTv, @NonNull ViewStub postNotificationStub) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.postNotificationStub = postNotificationStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgPostNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attach, so the caller must add the
    // returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgPostNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.dlg_post_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgPostNotificationPermissionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = IdRes2.dlg_title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = IdRes2.viewstub_post_notification;
      // The stub is held uninflated. A later bind on the same root finds it only while it is still
      // in the tree, because a ViewStub removes itself when it is inflated.
      ViewStub postNotificationStub = ViewBindings.findChildViewById(rootView, id);
      if (postNotificationStub == null) {
        break missingId;
      }

      return new DlgPostNotificationPermissionBinding((LinearLayout) rootView, titleTv,
          postNotificationStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
