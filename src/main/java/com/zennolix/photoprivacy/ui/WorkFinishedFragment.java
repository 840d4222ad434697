/*
 * Shows a success screen. The view comes from a data-bound layout and gets a toolbar title, an
 * icon and an OK button. The description is replaced by the "success_txt" argument when one is
 * given. Pressing the button navigates up.
 */
package com.zennolix.photoprivacy.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.databinding.FragmentWorkFinishedBinding;
import com.zennolix.photoprivacy.ui.base.BaseFragment;

public class WorkFinishedFragment extends BaseFragment {

  /**
   * Valid from onCreateView until onDestroyView unbinds it; the field still holds the unbound
   * object afterwards.
   */
  public FragmentWorkFinishedBinding binding;
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
      savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_work_finished, container, false);
    // Using the view's lifecycle owner ties bound observers to the view, not to the fragment
    // instance.
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding.unbind();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initDefaultToolbar(binding.workFinishedToolbar, StringResIds.xl_success);
    binding.workFinishedIconIv.setImageResource(DrawableRes2.svg_ic_work_finished);
    Bundle args = getArguments();
    if (args != null) {
      String successTxt = args.getString("success_txt");
      // A missing, null or empty string leaves the layout's default description text in place.
      if (!TextUtils.isEmpty(successTxt)) {
        binding.workFinishedDes.setText(successTxt);
      }
    }
    binding.workFinishedButton.setBackgroundResource(DrawableRes2.btn_primary_with_disable);
    binding.workFinishedButton.setText(StringResIds.xl_ok);
    // The button calls the inherited safeNavigateUp rather than the activity's back handling.
    binding.workFinishedButton.setOnClickListener(v -> safeNavigateUp());
  }
}
