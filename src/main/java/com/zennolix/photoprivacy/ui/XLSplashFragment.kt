/*
 * Shows a Compose splash screen while an app-open ad is loaded, then navigates to the main screen
 * once SplashViewModel reports where to go. onViewCreated starts the ad load, and its callback
 * calls setAdResultDone on the view model, which leads gotoNext to emit a one-shot result. The
 * observer takes only the first unconsumed result. "to_main" navigates directly, while "openAd"
 * shows the ad first and navigates from its callback.
 */
package com.zennolix.photoprivacy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zennolix.photoprivacy.IdRes2
import com.zennolix.photoprivacy.admob.appopen.AppOpenAdManager
import com.zennolix.photoprivacy.components.splash.SplashScreen
import com.zennolix.photoprivacy.components.theme.XlTheme
import com.zennolix.photoprivacy.log.AppLog
import com.zennolix.photoprivacy.ui.base.BaseFragment
import com.zennolix.photoprivacy.ui.viewmodel.SplashViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 启动页
 * - 广告还没请求完成前一直保留在当前页
 * - 广告已经展示完成，需要跳转到其他页面
 */
class XLSplashFragment : BaseFragment() {

    /**
     * Stays null until onViewCreated, so every access goes through a safe call.
     */
    var viewModel: SplashViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                XlTheme {
                    SplashScreen()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the gotoNext observer if the view is destroyed before any result arrived.
        viewModel?.gotoNext?.removeObservers(viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the instance outlives view recreation.
        viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        AppOpenAdManager.getInstance().checkInitAndLoadAd {
            viewModel?.setAdResultDone()
        }
        viewModel?.gotoNext?.observe(viewLifecycleOwner) { result ->
            if (result == null || result.isConsumed) {
                return@observe
            }
            // Removing the observer before consuming means only one result ever triggers
            // navigation.
            viewModel?.gotoNext?.removeObservers(viewLifecycleOwner)
            val goTo = result.consumeData()
            if (AppLog.isDebug) {
                AppLog.e("xl_admob_open", "goTo:$goTo")
            }
            // Any other value does nothing, and the observer is already gone.
            when (goTo) {
                "to_main" -> safeNavigateTo(IdRes2.splash_to_main)
                "openAd" -> {
                    // Only a MainActivity host shows the ad; any other host goes straight to main.
                    if (context is MainActivity) {
                        AppOpenAdManager.getInstance().showAdIfAvailable(mainActivity) {
                            lifecycleScope.launch {
                                // Navigation waits until the fragment is resumed, so a callback
                                // that runs while the app is in the background is held until the
                                // user returns.
                                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                                    safeNavigateTo(IdRes2.splash_to_main)
                                    // Stop the outer launch so navigation happens only once
                                    this@launch.cancel()
                                }
                            }
                        }
                    } else {
                        safeNavigateTo(IdRes2.splash_to_main)
                    }
                }
            }
        }
    }
}
