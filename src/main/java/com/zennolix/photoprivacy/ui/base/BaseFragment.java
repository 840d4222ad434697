/*
 * Gives fragments shared helpers for dialogs, navigation, toolbars and lifecycle hooks. Navigation
 * and the common and loading dialogs go through the host activity when it is a BaseActivity,
 * inside try/catch, so a missing host or a navigation error is logged or ignored rather than
 * thrown. The progress, recycle and delete dialogs are kept in fields. Each show method creates
 * its dialog lazily and reuses it, the matching update method acts only while that dialog is
 * showing, and the dismiss method clears the field. onResume and onDestroyView together run a hook
 * once per view lifetime, and pause or resume Glide when a subclass asks for it.
 */
package com.zennolix.photoprivacy.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.safebox.MoveProgress;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.zennolix.photoprivacy.ui.MainFragment;
import com.zennolix.photoprivacy.ui.SafeBoxNavFragment;
import com.zennolix.photoprivacy.widget.XLCommonDialog;
import com.zennolix.photoprivacy.widget.XLDeleteDialog;
import com.zennolix.photoprivacy.widget.XLProgressDialog;
import com.zennolix.photoprivacy.widget.XLRecycleDialog;

public class BaseFragment extends Fragment {

    /**
     * Created by showProgressDialog, fed by updateDialogProgress and cleared by
     * dismissProgressDialog; null while no dialog exists.
     */
    public XLProgressDialog progressDialog;
    /**
     * Same life cycle as progressDialog, driven by showRecycleProgressDialog,
     * updateRecycleDialogProgress and dismissRecycleProgressDialog.
     */
    public XLRecycleDialog recycleDialog;
    /**
     * Created by showReallyDeleteDialog and cleared by dismissReallyDeleteDialog.
     */
    public XLDeleteDialog deleteDialog;
    /**
     * True until the first onResume after construction or after onDestroyView; onResume clears it
     * just before calling onResumeFirstTimeThisLifecycle.
     */
    public boolean firstResumePending = true;

    /**
     * The field is nulled only when the dialog was showing; a dialog that exists but is hidden
     * stays in the field and the next show call reuses it.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.safeDismiss();
            progressDialog = null;
        }
    }

    public void dismissReallyDeleteDialog(){
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.safeDismiss();
            deleteDialog = null;
        }
    }

    public void dismissRecycleProgressDialog() {
        if (recycleDialog != null && recycleDialog.isShowing()) {
            recycleDialog.safeDismiss();
            recycleDialog = null;
        }
    }

    /**
     * Returns null when the fragment is detached or its activity is another type; the safe*
     * helpers rely on catching the exception this causes.
     */
    public BaseActivity getBaseActivity() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public MainActivity getMainActivity() {
        return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
    }

    /**
     * Checks this fragment first, then up to four ancestors, five checks in all. For example, a
     * fragment nested three levels below a MainFragment finds it on the fourth check. Once the
     * chain reaches null it stays null and the method returns null.
     */
    public MainFragment getMainFragment() {
        Fragment baseFragment = this;
        // Walks up at most five levels of the fragment hierarchy
        for (int i = 0; i < 5; i++) {
            if (baseFragment instanceof MainFragment) {
                return (MainFragment) baseFragment;
            }
            if (baseFragment != null) {
                baseFragment = baseFragment.getParentFragment();
            }
        }
        return null;
    }

    /**
     * Starts at the parent, so this fragment is never returned itself; the four checks cover the
     * parent and three further ancestors.
     */
    public SafeBoxNavFragment getSafeBoxNavFragment() {
        Fragment baseFragment = getParentFragment();
        // Walks up at most four levels of the fragment hierarchy
        for (int i = 0; i < 4; i++) {
            if (baseFragment instanceof SafeBoxNavFragment) {
                return (SafeBoxNavFragment) baseFragment;
            }
            if (baseFragment != null) {
                baseFragment = baseFragment.getParentFragment();
            }
        }
        return null;
    }

    /**
     * The back arrow calls safeNavigateUp, so a press with no usable NavController does nothing
     * instead of throwing.
     */
    public void initDefaultToolbar(final Toolbar toolbar, final String title) {
        toolbar.setNavigationIcon(DrawableRes2.svg_ic_back);
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(view -> safeNavigateUp());
        toolbar.setTitleTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
    }

    public void initDefaultToolbar(final Toolbar toolbar, int titleResId) {
        initDefaultToolbar(toolbar, getString(titleResId));
    }

    /**
     * True in STARTED or RESUMED; false before start and after the fragment drops below STARTED.
     */
    public boolean lifecycleCanUse(){
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * Subclasses return true so that onPause pauses and onResume resumes this fragment's Glide
     * requests.
     */
    public boolean needGlideLoadIcon(){
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Re-arms the one-time resume hook so it runs again when a new view reaches onResume.
        firstResumePending = true;
        if (AppLog.debugEnabled) {
            AppLog.debug("BaseFragment", "onDestroyView--" + this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppLog.debugEnabled){
            AppLog.debug("baseFragment" ,"onPause: " + this);
        }

        if (needGlideLoadIcon()) {
            GlideApp.with(this).pauseRequests();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppLog.debugEnabled){
            AppLog.debug("baseFragment" ,"onResume: " + this);
        }

        if (needGlideLoadIcon()) {
            GlideApp.with(this).resumeRequests();
        }
        // Runs after super.onResume and the Glide resume, so the hook sees a resumed fragment.
        if (firstResumePending) {
            firstResumePending = false;
            onResumeFirstTimeThisLifecycle();
        }
    }

    /**
     * Empty by default; subclasses put here work that must happen once per view lifetime rather
     * than on every resume.
     */
    public void onResumeFirstTimeThisLifecycle() {
    }

    /**
     * A null host makes getBaseActivity return null; the NullPointerException this causes is
     * caught along with any other error and ignored.
     */
    public void safeDismissXLCommonDialog() {
        try {
            getBaseActivity().dismissXLCommonDialog();
        } catch (Throwable ignored) {
        }
    }

    public void safeDismissXLLoadingDialog() {
        try {
            getBaseActivity().dismissXLLoadingDialog();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Failures are logged under base_navigation rather than thrown, including a null host or a
     * destination the NavController rejects.
     */
    public void safeNavigateTo(@IdRes int resId) {
        try {
            getBaseActivity().getNavController().navigate(resId);
        } catch (Throwable throwable) {
            AppLog.errorWithThrowable("base_navigation", "safeNavigateTo failed", throwable);
        }
    }

    public void safeNavigateTo(@IdRes int resId, Bundle bundle) {
        try {
            AppLog.debug("base_navigation", "current lifeCycle: " + getBaseActivity().getLifecycle().getCurrentState());
            getBaseActivity().getNavController().navigate(resId, bundle);
        } catch (Throwable throwable) {
            AppLog.errorWithThrowable("base_navigation", "safeNavigateTo two params failed", throwable);
        }
    }

    /**
     * Returns the NavController's result, or false when navigation could not be attempted at all.
     */
    public boolean safeNavigateUp() {
        try {
            return getBaseActivity().getNavController().navigateUp();
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * With inclusive set to false, destinationId stays on the back stack and only the entries
     * above it are popped.
     */
    public void safePopBackStack(@IdRes int destinationId) {
        try {
            getBaseActivity().getNavController().popBackStack(destinationId, false);
        } catch (Throwable throwable) {
            AppLog.errorWithThrowable("base_navigation", "safeNavigateTo failed", throwable);
        }
    }

    public void safeShowXLCommonDialog(int iconResId, CharSequence title, CharSequence summary,
                                          int btnSure, int btnCancel, int summaryGravity,
                                          boolean dismissOnFinish, XLCommonDialog.ButtonClickListener listener) {
        try {
            getBaseActivity().showXLCommonDialog(iconResId, title, summary,
                    btnSure, btnCancel, summaryGravity, dismissOnFinish, listener);
        } catch (Throwable ignored) {
        }
    }

    public void safeShowXLCommonDialog(int iconResId, CharSequence title, CharSequence summary,
                                          int btnSure, int btnCancel, boolean dismissOnFinish,
                                          XLCommonDialog.ButtonClickListener listener) {
        try {
            getBaseActivity().showXLCommonDialog(iconResId, title, summary,
                    btnSure, btnCancel, dismissOnFinish, listener);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Uses the default sure and cancel labels, with dismissOnFinish set to true.
     */
    public void safeShowXLCommonDialog(int iconResId, CharSequence title, CharSequence summary,
                                          XLCommonDialog.ButtonClickListener listener) {
        safeShowXLCommonDialog(iconResId, title, summary,
                StringResIds.xl_sure, StringResIds.xl_cancel, true, listener);
    }

    /**
     * Uses the same default labels but keeps the caller's dismissOnFinish.
     */
    public void safeShowXLCommonDialog(int iconResId, CharSequence title, CharSequence summary,
                                          boolean dismissOnFinish, XLCommonDialog.ButtonClickListener listener) {
        safeShowXLCommonDialog(iconResId, title, summary,
                StringResIds.xl_sure, StringResIds.xl_cancel, dismissOnFinish, listener);
    }

    public void safeShowXLLoadingDialog() {
        try {
            getBaseActivity().showXLLoadingDialog();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Does nothing when no MainFragment is found within five levels.
     */
    public void setToolbarTitle(int titleRes) {
        final MainFragment mainFragment = getMainFragment();
        if (mainFragment != null) {
            mainFragment.setToolbarTitle(titleRes);
        }
    }

    public void setToolbarTitleAndIcon(int titleRes, int iconRes, View.OnClickListener listener) {
        final MainFragment mainFragment = getMainFragment();
        if (mainFragment != null) {
            mainFragment.setToolbarTitleAndIcon(titleRes, iconRes,listener);
        }
    }

    /**
     * Returns early when there is no BaseActivity host or the host is finishing. A repeated call
     * while the dialog is showing neither creates nor shows it again.
     */
    public void showProgressDialog() {
        Activity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new XLProgressDialog(activity);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showReallyDeleteDialog(int iconRes, String title, int positiveRes,
            int negativeRes, XLDeleteDialog.ButtonClickListener listener) {
        Activity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (deleteDialog == null) {
            deleteDialog = new XLDeleteDialog(activity, false);
        }

        // Icon, text, buttons and listener are applied only while the dialog is hidden; a call
        // while it is showing keeps the old text and listener.
        if (!deleteDialog.isShowing()) {
            deleteDialog.setTitleIcon(iconRes)
                    .setTitleText(title)
                    .setPositiveButtonText(positiveRes)
                    .setNegativeButtonText(negativeRes)
                    .setListener(listener)
                    .show();
        }
    }

    public void showRecycleProgressDialog(CharSequence tips, int imageResId){
        Activity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (recycleDialog == null) {
            recycleDialog = new XLRecycleDialog(activity);
        }

        if (!recycleDialog.isShowing()) {
            recycleDialog.setImageResId(imageResId)
                    .setTipsText(tips)
                    .show();
        }
    }

    /**
     * Updates are dropped when the dialog is absent or hidden, so callers need not check first.
     */
    public void updateDialogProgress(MoveProgress progress){
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        progressDialog.updateProgress(progress);
    }

    public void updateRecycleDialogProgress(MoveProgress progress){
        if (recycleDialog == null || !recycleDialog.isShowing()) {
            return;
        }
        recycleDialog.updateProgress(progress);
    }
}
