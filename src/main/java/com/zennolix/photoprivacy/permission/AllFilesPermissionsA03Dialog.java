/*
 * Shows a full-screen guide of swipeable images on granting all files access, with a button that
 * opens this app's system settings page. onCreate stores the default locale's layout direction in
 * a static field, and GuideAdapter reads it when onViewCreated builds it to order its images. As a
 * result the pager, the dot indicators and the last-page test all follow right-to-left locales.
 * The page callback moves the selected dot and enables the button only on the final guide image.
 * Each time the dialog resumes, it checks whether all files access is now granted and, if so,
 * posts a result and dismisses itself.
 */
package com.zennolix.photoprivacy.permission;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.ui.base.BaseDialogFragment;
import com.zennolix.photoprivacy.ui.viewmodel.StartFragmentForResultViewModel;

import java.util.Locale;

public class AllFilesPermissionsA03Dialog extends BaseDialogFragment {
    public GuideAdapter adapter;
    public LinearLayout circlesContainer;
    public Button goPermissionButton;
    /**
     * Static so that GuideAdapter can read it without a dialog reference. It must be set in
     * onCreate before an adapter is built; otherwise the images follow the previous value, or the
     * default 0, which is left-to-right.
     */
    public static int layoutDirection;
    public ViewPager2 viewPager;
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            setIndicator(position);
            // The button is enabled on the guide's final image and disabled on every other page.
            goPermissionButton.setEnabled(adapter.isLastPosition(position));
        }
    };

    public static class GuideAdapter extends FragmentStateAdapter {
        /**
         * The image order is fixed at construction and reversed for RTL, so the first step sits at
         * the right end of the pager.
         */
        public final int[] drawableIds;

        public GuideAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            drawableIds = getDrawableIds();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return GuideA03Fragment.newInstance(drawableIds[position]);
        }

        @Override
        public int getItemCount() {
            return drawableIds.length;
        }

        public boolean isLastPosition(int position) {
            // In RTL the array is reversed and paging starts at the last index, so the final step
            // is position 0; in LTR it is the last index, which is 2 for the three images.
            return (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL && position == 0) ||
                    (getLayoutDirection() != View.LAYOUT_DIRECTION_RTL && position == drawableIds.length - 1);
        }

        private int[] getDrawableIds() {
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                return new int[]{DrawableRes2.xl_a03_03, DrawableRes2.xl_a03_02, DrawableRes2.xl_a03_01};
            } else {
                return new int[]{DrawableRes2.xl_a03_01, DrawableRes2.xl_a03_02, DrawableRes2.xl_a03_03};
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, StyleResIds.Dialog_Full);
        layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.a03_guide, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone, so the fragment does not keep the old
        // view hierarchy alive while it has no view.
        adapter = null;
        viewPager = null;
        circlesContainer = null;
        goPermissionButton = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once all files access is granted on android 11 or above, report the result and close.
        if (AppContextHolder.isOverAndroidR() && Environment.isExternalStorageManager()) {
            StartFragmentForResultViewModel.getInstance(getActivity()).setResultData(10001, true);
            safeDismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(IdRes2.xl_a03_parent)
                .setBackgroundResource(ColorRes2.white);
        Toolbar toolbar = view.findViewById(IdRes2.xl_a03_toolbar);
        toolbar.setNavigationIcon(DrawableRes2.svg_ic_back);
        toolbar.setTitle(StringResIds.xl_authorize);
        toolbar.setNavigationOnClickListener(v -> safeDismiss());
        toolbar.setTitleTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
        circlesContainer = view.findViewById(IdRes2.circles);
        viewPager = view.findViewById(IdRes2.guide_viewpager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        adapter = new GuideAdapter(getActivity());
        viewPager.setAdapter(adapter);
        // RTL starts on the last index, which holds xl_a03_01, so the guide opens on its first
        // image in either direction; LTR starts at 0.
        int currentItem = (layoutDirection == View.LAYOUT_DIRECTION_RTL) ? adapter.getItemCount() - 1 : 0;
        viewPager.setCurrentItem(currentItem);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        goPermissionButton = view.findViewById(IdRes2.go_permission);
        goPermissionButton.setBackgroundResource(DrawableRes2.btn_primary_with_disable);
        goPermissionButton.setText(StringResIds.xl_go);
        goPermissionButton.setOnClickListener(v -> gotoPermission());
        // The dots must exist before setIndicator runs, because it reads them by index as children
        // of circlesContainer.
        buildCircles();
        setIndicator(currentItem);
    }

    public static int getLayoutDirection() {
        return layoutDirection;
    }

    private void buildCircles() {
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ImageView circle = new ImageView(getContext());
            circle.setBackgroundResource(DrawableRes2.xl_guide_a03_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each dot is 8dp square, with a 16dp gap after every dot except the last; three pages
            // give three dots and two gaps.
            params.width = DisplayUtils.dip2px(requireContext(), 8f);
            params.height = DisplayUtils.dip2px(requireContext(), 8f);
            if (i < count - 1) {
                params.rightMargin = DisplayUtils.dip2px(requireContext(), 16f);
            }
            circle.setLayoutParams(params);
            circle.setAdjustViewBounds(true);
            circlesContainer.addView(circle);
        }
    }

    private void setIndicator(int position) {
        int count = adapter.getItemCount();
        // Positions outside the adapter's range are ignored. Child i matches pager position i, so
        // in RTL the highlighted dot follows the reversed image order.
        if (position < count) {
            for (int i = 0; i < count; i++) {
                ImageView view = (ImageView) circlesContainer.getChildAt(i);
                view.setSelected(i == position);
            }
        }
    }

    private void gotoPermission() {
        try {
            Intent intent = new Intent();
            // Opens the app details settings page for this package, and FLAG_ACTIVITY_NEW_TASK
            // starts it in a task of its own.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse("package:" + getContext().getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            safeDismiss();
        }
    }

    private static AllFilesPermissionsA03Dialog newInstance() {
        return new AllFilesPermissionsA03Dialog();
    }

    public static void safeShow(FragmentManager manager) {
        try {
            AllFilesPermissionsA03Dialog d = newInstance();
            // showNow adds the fragment synchronously. Any throwable, such as an
            // IllegalStateException after the host's state is saved, is swallowed and nothing is
            // shown.
            d.showNow(manager, "all_file_a03_permission");
        } catch (Throwable ignored) {

        }
    }
}
