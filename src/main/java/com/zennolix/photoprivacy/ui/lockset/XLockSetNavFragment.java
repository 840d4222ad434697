/*
 * Hosts a nested NavHostFragment whose graph holds the pattern and PIN lock-setting screens, plus
 * a top button whose role changes with state. The "change_unlock_type" argument, kept in
 * XLockSetNavViewModel, picks first-time setup or a change of unlock type. Setup starts at
 * pattern, and the button swaps between pattern and PIN. A change starts at the mode not in use,
 * and the button is hidden unless a reset is active. A password-reset LiveData turns the button
 * into a reset action that runs the current child's back handling. saveUnlockPwd stores the
 * password and mode and then either navigates up or reports success to SafeBoxNavFragment.
 */
package com.zennolix.photoprivacy.ui.lockset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.NavigationRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.ui.BackPressHandler;
import com.zennolix.photoprivacy.ui.SafeBoxNavFragment;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.ui.viewmodel.XLockSetNavViewModel;
import com.zennolix.photoprivacy.util.ResourceUtil;

public class XLockSetNavFragment extends BaseFragment implements BackPressHandler {
    public XLockSetNavViewModel viewModel;
    public AppCompatTextView changeButton;
    public NavHostFragment navHostFragment;

    /**
     * The first fragment in the nav host's child manager is taken as the current lock screen. A
     * null host, an empty list or a non-BaseFragment makes it throw, and that yields null, so
     * callers then match neither screen and do nothing.
     */
    private BaseFragment getCurrent() {
        try {
            return (BaseFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
        } catch (Throwable e) {
            return null;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_lock_nav_set, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getPasswordResetLiveModel().removeObservers(getViewLifecycleOwner());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        changeButton = view.findViewById(IdRes2.xl_lockset_change);
        changeButton.setOnClickListener(v -> lockSetClick());

        // The nav host must be found before setGraph below, which reads its NavController.
        navHostFragment = (NavHostFragment) getChildFragmentManager().findFragmentById(IdRes2.lockset_nav_fragment_container);
        viewModel = new ViewModelProvider(this).get(XLockSetNavViewModel.class);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the view model keeps its own default change type.
            viewModel.setChangeType(args.getBoolean("change_unlock_type"));
        }

        // In setup mode the button shows the change text, and the icon is added only if the
        // drawable id resolves. In change mode the layout's own visibility applies until the reset
        // observer fires.
        if (!viewModel.getChangeTypeValue()) {
            changeButton.setVisibility(View.VISIBLE);
            changeButton.setText(StringResIds.xl_unlock_change);
            if (ResourceUtil.isDrawIdValid(getContext(), DrawableRes2.svg_lock_mode_change)) {
                changeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableRes2.svg_lock_mode_change, 0, 0, 0);
            }
        }

        setGraph(viewModel.getChangeTypeValue());

        // A true value turns the button into a reset action with no icon. A false value restores
        // the mode-dependent state: the change button in setup mode, or INVISIBLE in change mode,
        // which keeps the button's space in the layout.
        viewModel.getPasswordResetLiveModel().observe(getViewLifecycleOwner(), isReset -> {
            if (isReset) {
                changeButton.setVisibility(View.VISIBLE);
                changeButton.setText(StringResIds.xl_lockset_reset);
                changeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                return;
            }
            if (!viewModel.getChangeTypeValue()) {
                changeButton.setVisibility(View.VISIBLE);
                changeButton.setText(StringResIds.xl_unlock_change);
                if (ResourceUtil.isDrawIdValid(getContext(), DrawableRes2.svg_lock_mode_change)) {
                    changeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableRes2.svg_lock_mode_change, 0, 0, 0);
                }
            } else {
                changeButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    private NavController getSelfNavController() {
        return navHostFragment.getNavController();
    }


    private void lockSetClick() {
        // In change mode or during a reset the button never swaps modes, and it acts only when a
        // reset is active. For example, in change mode with no reset, a tap does nothing.
        if (viewModel.getChangeTypeValue() || viewModel.getPasswordResetValue()) {
            if (viewModel.getPasswordResetValue()) {
                reset();
            }
            return;
        }
        lockSetChange();
    }

    private void lockSetChange() {
        BaseFragment current = getCurrent();
        // This swaps to the opposite mode. When getCurrent gives null or another fragment type, no
        // branch matches and nothing happens.
        if (current instanceof XLockPatternSetFragment) {
            saveNavigate(IdRes2.xl_lockset_pin);
        } else if (current instanceof XLockPINSetFragment) {
            saveNavigate(IdRes2.xl_lockset_pattern);
        }
    }


    private void setGraph(boolean isChangeUnlock) {
        NavController navController = getSelfNavController();
        // A fresh graph is inflated on each call so that its start destination can be set before
        // the controller takes it.
        NavGraph navGraph = navController.getNavInflater().inflate(NavigationRes.graph_lockset);
        if (!isChangeUnlock) {
            navGraph.setStartDestination(IdRes2.xl_lockset_pattern);
        } else {
            // when changing the unlock type, start on the mode that is not in use now
            boolean isPatternNowUsed = AppSettings.currentUnlockIsPattern();
            navGraph.setStartDestination(isPatternNowUsed ? IdRes2.xl_lockset_pin : IdRes2.xl_lockset_pattern);
        }
        // Setting the graph shows its start destination as the nav host's first screen.
        navController.setGraph(navGraph);
    }


    private void reset() {
        // The reset action reuses backPressed, so the current lock screen's back() decides what a
        // reset does.
        backPressed();
    }

    public void saveNavigate(int resId) {
        try {
            // Any error from navigate is ignored, such as an id the current graph cannot reach, so
            // a tap never crashes the screen.
            getSelfNavController().navigate(resId);
        } catch (Throwable ignored) {

        }
    }

    public void saveUnlockPwd(String pwd, int unlockType) {
        // The password and mode are saved before any navigation, so the next screen already sees
        // the new settings.
        AppSettings.savePassWord(pwd);
        AppSettings.setCurrentUnlockMode(unlockType);
        // A change of unlock type returns up the outer navigation. First-time setup instead tells
        // SafeBoxNavFragment it succeeded, which is skipped if none is found.
        if (viewModel.getChangeTypeValue()) {
            safeNavigateUp();
        } else {
            SafeBoxNavFragment nav = getSafeBoxNavFragment();
            if (nav != null) {
                nav.lockSetSuccess();
            }
        }
    }

    @Override
    public boolean backPressed() {
        // The result comes from the current lock screen's back(). It is false when neither lock
        // screen is current.
        BaseFragment current = getCurrent();
        if (current instanceof XLockPatternSetFragment) {
            return ((XLockPatternSetFragment) current).back();
        } else if (current instanceof XLockPINSetFragment) {
            return ((XLockPINSetFragment) current).back();
        }
        return false;
    }
}
