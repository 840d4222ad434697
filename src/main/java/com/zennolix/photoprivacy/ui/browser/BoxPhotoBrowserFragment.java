/*
 * Image variant of the browser: a fragment-scoped BoxPhotoBrowserViewModel for the list, a
 * PhotoDetailFragment per page built from the file path, and after a move-out an interstitial ad
 * whose callback navigates to the finished screen with the success text.
 */
package com.zennolix.photoprivacy.ui.browser;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.admob.interstitial.DefaultInterstitialAdManager;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.StringResIds;

/**
 * 安全空间-图片浏览器.
 */
public class BoxPhotoBrowserFragment extends BoxMediaBrowserBaseFragment {

    @Override
    public BoxMediaBrowserViewModel createViewModel() {
        return new ViewModelProvider(this).get(BoxPhotoBrowserViewModel.class);
    }

    @Override
    public Fragment createAdapterFragment(SafeBoxFileEntity data) {
        return PhotoDetailFragment.newInstance(data.getPath());
    }

    @Override
    public String unlockConfirmText() {
        // Yields "(1)" before the description; the count is fixed at one because only the current
        // file is moved.
        return String.format("(%s)%s", "1", getString(StringResIds.unlock_photo_confirm_des));
    }

    @Override
    public void navigateToWorkFinish() {
        Bundle args = new Bundle();
        args.putString("success_txt", getResources().getString(StringResIds.remove_box_success));
        DefaultInterstitialAdManager.getInstance().showInterstitial(getMainActivity(),
                () -> safeNavigateTo(IdRes2.navPhotoBrowserToWorkFinished, args), "box_move_out");
    }

}
