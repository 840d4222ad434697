/*
 * Shows the unlock screen for the package named in the unlock_pn extra. It adds the fragment for
 * the current unlock method (PIN or pattern) to the container once. The window is sized to fill
 * the screen, draws its own system bar backgrounds, and handles insets differently by API level.
 * The activity finishes as soon as it stops, so leaving it always closes it.
 */
package com.zennolix.photoprivacy.ui.unlock;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.ui.base.BaseActivity;

public class BaseUnlockActivity extends BaseActivity {

    private void initFragment() {
        Intent intent = getIntent();
        // The extra is removed after handling, so a later pass over the same intent adds no
        // fragment.
        if (intent != null && intent.hasExtra("unlock_pn")) {
            String packageName = intent.getStringExtra("unlock_pn");
            if (!TextUtils.isEmpty(packageName)) {
                // If the setting is neither PIN nor pattern, no fragment is added and the
                // container stays empty.
                if (AppSettings.currentUnlockIsPIN()) {

                    // Looks up by tag first, so no second copy is added after recreation, when the
                    // fragment manager restores its fragments.
                    UnlockPINFragment fragment = (UnlockPINFragment) getSupportFragmentManager().findFragmentByTag("unlock");
                    if (fragment == null) {
                        fragment = UnlockPINFragment.newInstance(packageName);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.add(IdRes2.xl_fragment_container, fragment, "unlock");
                        ft.commit();
                    }

                } else if (AppSettings.currentUnlockIsPattern()) {

                    UnlockPatternFragment fragment = (UnlockPatternFragment) getSupportFragmentManager().findFragmentByTag("unlock_pattern");
                    if (fragment == null) {
                        fragment = UnlockPatternFragment.newInstance(packageName);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.add(IdRes2.xl_fragment_container, fragment, "unlock_pattern");
                        ft.commit();
                    }
                }
            }
            intent.removeExtra("unlock_pn");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(LayoutRes.activity_unlock_app);

        Window window = getWindow();
        // Forces the window to fill the screen whatever size the theme gives it.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        // Clearing the translucent status flag and allowing system bar backgrounds lets the window
        // paint the bars itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // On API 30 and above the window fits only navigation-bar insets, so content may extend
        // under the status bar.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.setFitInsetsTypes(WindowInsets.Type.navigationBars());
            window.setAttributes(layoutParams);
        } else {
            // The second call replaces the first, leaving layout-stable plus hide-navigation as
            // the final flags.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        }
        // Must run after setContentView so that the container view exists.
        initFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Because the activity finishes on stop, showing the screen again needs a fresh start with
        // a new intent.
        finish();
    }
}
