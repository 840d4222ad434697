/*
 * Shows the settings screen in Compose and hands it a plain FrameLayout, which a
 * SettingsAdViewHolder fills with an ad. onCreateView makes a fresh container and the Compose
 * tree; onViewCreated then builds the holder for that container and registers it on the view
 * lifecycle. The container must therefore exist before onViewCreated runs.
 */
package com.zennolix.photoprivacy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.zennolix.photoprivacy.R
import com.zennolix.photoprivacy.admob.nativead.SettingsAdViewHolder
import com.zennolix.photoprivacy.components.settings.SettingsView
import com.zennolix.photoprivacy.components.theme.XlTheme
import com.zennolix.photoprivacy.ui.base.BaseFragment
import com.zennolix.photoprivacy.util.AnalyticsUtils

class SettingFragment : BaseFragment() {
    /**
     * Created anew in each onCreateView; SettingsView places it in the layout, and the ad holder
     * built in onViewCreated wraps the same instance.
     */
    lateinit var adContainer: FrameLayout

    //设置页中的广告
    private var adViewHolder: SettingsAdViewHolder? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        adContainer = FrameLayout(requireContext())
        // The composition is released when the view lifecycle is destroyed, so a recreated view
        // builds a new tree around its new container.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                XlTheme {
                    SettingsView(
                        adContainer,
                        onToolbarClick = { safeNavigateUp() },
                        onChangeUnlockClick = {
                            if (lifecycleCanUse()) {
                                safeNavigateTo(
                                    R.id.navLockSet,
                                    Bundle().apply {
                                        putBoolean("change_unlock_type", true)
                                    }
                                )
                            }
                        },
                        onAboutClick = {
                            if (lifecycleCanUse()) {
                                AnalyticsUtils.firebaseAnalytics("me_about_click")
                                safeNavigateTo(
                                    R.id.navAbout
                                )
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The let skips this when onViewCreated never ran and no holder exists.
        adViewHolder?.let {
            lifecycle.removeObserver(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The ad holder observes the view lifecycle, so it ends with the view it was made for.
        // A new view adds a new holder.
        adViewHolder = SettingsAdViewHolder(adContainer).apply {
            viewLifecycleOwner.lifecycle.addObserver(this)
        }
    }

}
