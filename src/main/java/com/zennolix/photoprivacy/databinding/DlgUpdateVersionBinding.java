/*
 * Binds the update-version dialog layout, a LinearLayout root with a download ProgressBar and a
 * download TextView. Every path into the class ends in bind, which looks up the progress bar and
 * then the text view. It throws, naming the id, as soon as one is missing, so the private
 * constructor only ever receives non-null views.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class DlgUpdateVersionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar downloadPb;

  @NonNull
  public final TextView downloadTv;

  private DlgUpdateVersionBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar downloadPb,
      @NonNull TextView downloadTv) {
    this.rootView = rootView;
    this.downloadPb = downloadPb;
    this.downloadTv = downloadTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done afterwards by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.dlg_update_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgUpdateVersionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = IdRes2.new_version_download_pb;
      ProgressBar downloadPb = ViewBindings.findChildViewById(rootView, id);
      if (downloadPb == null) {
        break missingId;
      }

      id = IdRes2.new_version_download_tv;
      TextView downloadTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadTv == null) {
        break missingId;
      }

      // downloadTv is declared as a plain TextView, so any TextView subclass carrying this id also
      // matches.
      return new DlgUpdateVersionBinding((LinearLayout) rootView, downloadPb, downloadTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
