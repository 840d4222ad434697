/*
 * Builds the settings screen from data binding: onViewCreated fills in each row (camouflage icon,
 * unlock change, pattern visibility, unlock all, visitor mode, about) with its icon, text,
 * background and click handler. Navigation rows call safeNavigateTo, while unlock-all and
 * visitor-mode rows go through MeFragmentViewModel and show a toast from its completion callback.
 * Visitor mode first asks LockAppPermissionViewModel for missing permissions; if any are missing,
 * a dialog is shown under request code 146, and its answer comes back through
 * StartFragmentForResultViewModel. The LiveData observers are tied to the view lifecycle, and
 * onDestroyView removes them along with the ad holder.
 */
package com.zennolix.photoprivacy.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.KeyValuePair;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.databinding.FragmentMeBindingImpl;
import com.zennolix.photoprivacy.permission.LockAppPermissionViewModel;
import com.zennolix.photoprivacy.permission.LockAppPermissionsDialog;
import com.zennolix.photoprivacy.permission.PermissionRequest;
import com.zennolix.photoprivacy.tradplus.NavBottomMeTradPlusViewHolder;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.ui.viewmodel.MeFragmentViewModel;
import com.zennolix.photoprivacy.ui.viewmodel.StartFragmentForResultViewModel;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.util.ToastUtils;

import java.util.ArrayList;

public class MeFragment extends BaseFragment {
    /**
     * Assigned in onCreateView; onDestroyView unbinds it, so it must not be used after the view is
     * gone.
     */
    public FragmentMeBindingImpl binding;
    /**
     * The three view models are assigned in onViewCreated, and onDestroyView dereferences them, so
     * both callbacks must have run before the view is torn down.
     */
    public MeFragmentViewModel viewModel;
    public LockAppPermissionViewModel permissionViewModel;
    public StartFragmentForResultViewModel resultViewModel;
    /**
     * Observes the fragment lifecycle, not the view lifecycle, so onDestroyView has to remove it;
     * otherwise each recreated view would add another holder to the same lifecycle.
     */
    public NavBottomMeTradPlusViewHolder tradPlusHolder;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_me, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();

        // The view lifecycle owner is still available here, so the observers registered against it
        // in onViewCreated can be removed explicitly.
        permissionViewModel.getNeedRequestPermissions().removeObservers(this.getViewLifecycleOwner());
        resultViewModel.getResultDataLiveData().removeObservers(this.getViewLifecycleOwner());
        viewModel.getLockedRandomPnLiveData().removeObservers(this.getViewLifecycleOwner());
        viewModel.getUnlockChangeLiveData().removeObservers(this.getViewLifecycleOwner());
        getLifecycle().removeObserver(tradPlusHolder);
        tradPlusHolder = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(StringResIds.nav_title_me);
        // Scoped to this fragment, so these view models outlive view recreation; only the
        // observers and bindings are rebuilt each time.
        viewModel = new ViewModelProvider(this).get(MeFragmentViewModel.class);
        permissionViewModel = new ViewModelProvider(this).get(LockAppPermissionViewModel.class);
        resultViewModel = StartFragmentForResultViewModel.getInstance(this);

        {   //伪装-头像
            binding.camouflageIcon.setImageResource(DrawableRes2.svg_me_icon_camouflage);
        }
        {   //伪装-上面文字
            binding.camouflageName.setText(StringResIds.icon_camouflage);

            binding.camouflageDes.setText(StringResIds.icon_camouflage_des);

        }
        {   //伪装-指出图标
            binding.camouflageGoto.setImageResource(DrawableRes2.svg_ic_right_arrow);
        }
        {
            //伪装-整体点击效果
            binding.camouflageLayer.setBackgroundResource(DrawableRes2.selector_list_item);
            binding.camouflageLayer.setOnClickListener(v -> {
                // Every click handler starts with this guard, so taps that arrive after the
                // fragment can no longer navigate or use its view models are ignored.
                if (!lifecycleCanUse()) {
                    return;
                }
                AnalyticsUtils.firebaseAnalytics("me_icon_camouflage_click");
                safeNavigateTo(IdRes2.navMainToIconCamouflage);
            });
        }
        ///////////////////////////////////////////////////////////////////////
        {   //修改解锁密码-头像
            // Picks the icon from the mode in use when the view is built; the observer on
            // getUnlockChangeLiveData refreshes it later.
            binding.changeUnlockIcon.setImageResource(AppSettings.currentUnlockIsPIN() ? DrawableRes2.svg_unlock_pin: DrawableRes2.svg_unlock_pattern);
        }
        {   //修改解锁密码-上面文字
            binding.changeUnlockName.setText(StringResIds.xl_modify_password_title);

            binding.changeUnlockDes.setText(StringResIds.xl_me_password_mode_des);
        }
        {   //修改解锁密码-指出图标
            binding.changeUnlockGoto.setImageResource(DrawableRes2.svg_ic_right_arrow);
        }
        {
            //修改解锁密码-整体点击效果
            binding.changeUnlockLayer.setBackgroundResource(DrawableRes2.selector_list_item);
            binding.changeUnlockLayer.setOnClickListener(v -> {
                if (!lifecycleCanUse()) {
                    return;
                }
                Bundle args = new Bundle();
                // True marks this as a password change from settings rather than a first-time
                // setup; XLockSetNavFragment reads this key.
                args.putBoolean("change_unlock_type", true);
                // The flag tells the lock setup destination that this is a change from settings.
                safeNavigateTo(IdRes2.navLockSet, args);
            });
        }
        {
            //Pattern模式分割线
            binding.changeUnlockDivider.setVisibility(AppSettings.currentUnlockIsPattern() ? View.GONE : View.VISIBLE);
        }
        {
            //模式“隐藏/显示密码”开关
            binding.patternSettingSwitch.setChecked(!AppSettings.isPatternVisible());
            // The pattern visibility row is shown only in pattern mode, and the divider above it
            // is hidden in that mode.
            binding.patternSettingLayer.setVisibility(AppSettings.currentUnlockIsPattern() ? View.VISIBLE : View.GONE);
            binding.patternSettingArrow.setImageResource(DrawableRes2.triangle_up);
            binding.patternSettingText.setBackgroundColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_primary_light2, null));
            binding.patternSettingText.setText(StringResIds.xl_pattern_visible);
            // The listener is attached after setChecked, so the initial state does not write back
            // to settings. The switch is inverted: checked means hidden. For example, if
            // isPatternVisible() is true, the switch starts unchecked, and turning it on stores
            // false.
            binding.patternSettingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                AppSettings.setPatternVisible(!isChecked);
            });
        }
        ///////////////////////////////////////////////////////////////////////
        {   //全部解锁-头像
            binding.unlockAllIcon.setImageResource(DrawableRes2.svg_me_unlock_all);
        }
        {   //全部解锁-上面文字
            binding.unlockAllName.setText(StringResIds.unlock_all);
        }
        {
            //全部解锁-整体点击效果
            binding.unlockAllLayer.setBackgroundResource(DrawableRes2.selector_list_item);
            binding.unlockAllLayer.setOnClickListener(v -> {
                if (!lifecycleCanUse()) {
                    return;
                }
                AnalyticsUtils.firebaseAnalytics("me_unlock_all_click");

                // The toast uses the global context, so the callback does not depend on the
                // fragment still being attached when the unlock finishes.
                viewModel.unlockAll(() -> {
                    ToastUtils.show(AppContextHolder.getGlobalContext(), StringResIds.unlock_all_success, Toast.LENGTH_SHORT);
                });
            });
        }
        ///////////////////////////////////////////////////////////////////////
        {   //游客模式-头像
            binding.visitorModeIcon.setImageResource(DrawableRes2.svg_me_visitor_mode);
        }
        {   //游客模式-上面文字
            binding.visitorModeName.setText(StringResIds.visitor_mode);
            binding.visitorModeDes.setText(StringResIds.visitor_mode_des);
        }
        {   //游客模式-"编辑"按钮
            binding.visitorModeEditBtn.setImageResource(DrawableRes2.svg_ic_edit_black);
            binding.visitorModeEditBtn.setBackgroundResource(DrawableRes2.toolbar_icon_click);
            binding.visitorModeEditBtn.setOnClickListener(v -> {
                if (!lifecycleCanUse()) {
                    return;
                }
                safeNavigateTo(IdRes2.navMainToVisitorMode);
            });
        }
        {
            //游客模式-整体点击效果
            binding.visitorModeLayer.setBackgroundResource(DrawableRes2.selector_list_item);
            binding.visitorModeLayer.setOnClickListener(v -> {
                if (!lifecycleCanUse()) {
                    return;
                }
                AnalyticsUtils.firebaseAnalytics("me_guest_mode_click");
                // Does not switch modes directly; the permission check result arrives through
                // getNeedRequestPermissions and is handled by the observer registered below.
                permissionViewModel.checkPermissionForLock("");
            });
        }
        ///////////////////////////////////////////////////////////////////////
        {   //关于我们-头像
            binding.aboutIcon.setImageResource(DrawableRes2.svg_me_about_icon);
        }
        {   //关于我们-上面文字
            binding.aboutName.setText(StringResIds.about_title);
        }
        {   //关于我们-下面文字
            binding.aboutDes.setText(StringResIds.about_des);
        }
        {   //关于我们-指出图标
            binding.aboutGoto.setImageResource(DrawableRes2.svg_ic_right_arrow);
        }
        {
            //关于我们-整体点击效果
            binding.aboutLayer.setBackgroundResource(DrawableRes2.selector_list_item);
            binding.aboutLayer.setOnClickListener(v -> {
                if (!lifecycleCanUse()) {
                    return;
                }
                AnalyticsUtils.firebaseAnalytics("me_about_click");

                safeNavigateTo(IdRes2.navMainToAbout);
            });
        }
        // The ad view holder is built with the ad container from the binding and then follows the
        // fragment lifecycle until onDestroyView removes it.
        tradPlusHolder = new NavBottomMeTradPlusViewHolder(getMainActivity(), binding.meAd);
        getLifecycle().addObserver(tradPlusHolder);

        permissionViewModel.getNeedRequestPermissions().observe(getViewLifecycleOwner(), new Observer<ConsumableData<PermissionRequest>>() {
            @Override
            public void onChanged(// a request need the permissions or not
            @Nullable ConsumableData<PermissionRequest> event) {
                // Consumed events are skipped, so a value delivered again to a new observer, for
                // example after the view is recreated, does not reopen the dialog or switch modes
                // twice.
                if (event == null || event.isConsumed()) {
                    return;
                }
                PermissionRequest p = event.consumeData();
                if (p != null) {
                    if (p.needRequestPermission()) {
                        // Copies the permission list into a new ArrayList for the dialog. The 146
                        // here must match the request code checked in the result observer below.
                        LockAppPermissionsDialog.safeShow(getMainActivity().getSupportFragmentManager(), new ArrayList<>(p.getNeedRequestPermissions()), 146);
                    } else {
                        viewModel.switchToVisitorMode(() -> {
                            ToastUtils.show(AppContextHolder.getGlobalContext(), StringResIds.visitor_mode_success, Toast.LENGTH_SHORT);
                        });
                    }
                }
            }
        });
        resultViewModel.getResultDataLiveData().observe(getViewLifecycleOwner(), new Observer<KeyValuePair<Integer, ConsumableData<?>>>() {
            @Override
            public void onChanged(@Nullable KeyValuePair<Integer, ConsumableData<?>> pair) {
                if (pair == null) {
                    return;
                }
                int requestCode = pair.getKey();
                ConsumableData<?> event = pair.getValue();
                // Only results for request code 146 are acted on, and only once each. Any payload
                // other than Boolean true, such as a denied request, leaves the mode unchanged.
                if (requestCode == 146 && event != null && !event.isConsumed()) {
                    Object data = event.consumeData();
                    if (data instanceof Boolean && ((Boolean) data).booleanValue()) {
                        viewModel.switchToVisitorMode(() -> {
                            ToastUtils.show(AppContextHolder.getGlobalContext(), StringResIds.visitor_mode_success, Toast.LENGTH_SHORT);
                        });
                    }
                }

            }
        });
        // The list is applied to the unlock-all description view only while the lifecycle guard
        // allows it.
        viewModel.getLockedRandomPnLiveData().observe(getViewLifecycleOwner(), list -> {
            if (lifecycleCanUse()) {
                binding.unlockAllDes.addUnlockTipsView(list);
            }
        });
        viewModel.getUnlockChangeLiveData().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<ConsumableData<Integer>>() {
            @Override
            public void onChanged(@Nullable ConsumableData<Integer> event) {
                // Ignores the event payload and re-reads the current mode from AppSettings each
                // time, so any emission brings the icon in line with the setting.
                binding.changeUnlockIcon.setImageResource(AppSettings.currentUnlockIsPIN() ? DrawableRes2.svg_unlock_pin : DrawableRes2.svg_unlock_pattern);
            }
        });

    }
}
