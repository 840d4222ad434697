/*
 * Hosts the safe-box home screen in Compose and checks permissions before it opens the screen for
 * the category the user picked. A tap stores the category in clickCategory and asks the permission
 * view model to check. The model answers through needRequestPermissions: if nothing is missing the
 * fragment navigates at once, otherwise it shows a permission dialog with request code 155. The
 * outcome comes back through the shared StartFragmentForResultViewModel, and a true result for
 * code 155 navigates to the stored category and starts a sync of local files from the system. Both
 * observers are bound to the view lifecycle.
 */
package com.zennolix.photoprivacy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import com.zennolix.photoprivacy.AppContextHolder
import com.zennolix.photoprivacy.R
import com.zennolix.photoprivacy.common.ConsumableData
import com.zennolix.photoprivacy.components.safebox.SafeBoxMain
import com.zennolix.photoprivacy.components.theme.XlTheme
import com.zennolix.photoprivacy.db.LocalResDatabase
import com.zennolix.photoprivacy.db.repository.LocalFileRepository
import com.zennolix.photoprivacy.permission.SafeBoxPermissionViewModel
import com.zennolix.photoprivacy.permission.SafeBoxRequestPermissionsDialog
import com.zennolix.photoprivacy.ui.base.BaseFragment
import com.zennolix.photoprivacy.ui.viewmodel.StartFragmentForResultViewModel
import com.zennolix.photoprivacy.util.AnalyticsUtils

class SafeFragment : BaseFragment() {

    /**
     * Scoped to this fragment by ViewModelProvider(this); its needRequestPermissions event decides
     * between showing the permission dialog and navigating.
     */
    lateinit var safeBoxPermissionViewModel: SafeBoxPermissionViewModel
    /**
     * Delivers results as key/value pairs, read here as a request code and a ConsumableData
     * payload; only code 155 is handled.
     */
    lateinit var startFragmentForResultViewModel: StartFragmentForResultViewModel

    /**
     * Category of the last tapped item, meaningful for 1 to 5 in navigateByCate; 0 means nothing
     * tapped yet. It is read later, when the permission answer or result arrives, so it must be
     * set before checkPermission is called.
     */
    var clickCategory = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        safeBoxPermissionViewModel =
            ViewModelProvider(this)[SafeBoxPermissionViewModel::class.java]
        startFragmentForResultViewModel = StartFragmentForResultViewModel.getInstance(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Keeps the composition alive until the fragment's view lifecycle is destroyed,
            // matching the observers registered in onViewCreated.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                XlTheme {
                    SafeBoxMain(
                        // The cloud-storage card opens the Drive screen.
                        enableClick = { safeNavigateTo(R.id.navMainToDrive) },
                        onItemClick = { cate ->
                            clickCategory = cate.category
                            safeBoxPermissionViewModel.checkPermission()
                        },
                        onShowDrierChanged = {}
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        safeBoxPermissionViewModel.needRequestPermissions.removeObservers(viewLifecycleOwner)
        startFragmentForResultViewModel.resultDataLiveData.removeObservers(viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        safeBoxNavFragment?.showSettings()
        safeBoxPermissionViewModel.needRequestPermissions.observe(viewLifecycleOwner) { c ->
            if (c == null || c.isConsumed) return@observe
            val needPermissions = c.consumeData()
            // A null payload is treated like an empty list: nothing to request, so navigation goes
            // ahead directly.
            if (needPermissions != null) {
                //请求权限
                if (needPermissions.isNotEmpty()) {
                    // 155 is the request code that the result observer below matches against.
                    SafeBoxRequestPermissionsDialog.safeShow(
                        mainActivity.supportFragmentManager,
                        ArrayList(needPermissions),
                        155,
                    )
                } else {
                    navigateByCate(clickCategory)
                }
            } else {
                navigateByCate(clickCategory)
            }
        }
        //获取系统权限
        startFragmentForResultViewModel.resultDataLiveData.observe(viewLifecycleOwner) { c ->
            val requestCode = c?.key as Int?
            val data = c?.value as ConsumableData<*>?
            if (requestCode != null && requestCode == 155) {
                // Counts as granted only for an unconsumed payload equal to true; false, null or
                // an already consumed payload leaves the user on this screen.
                if (data != null && !data.isConsumed && data.consumeData() == true) {
                    navigateByCate(clickCategory)
                    // After a grant, reloads the local file records from the system, using the
                    // global context rather than this fragment's.
                    LocalFileRepository.getInstance(
                        LocalResDatabase.getInstance(
                            AppContextHolder.getGlobalContext()
                        )
                    ).syncDataFromSystem()
                }
            }
        }
    }

    /**
     * Maps each category to an analytics event and a destination, e.g. clickCategory 3 logs
     * box_audio_enter_click and opens navMainToSafeBoxMusic; any value outside 1 to 5 does
     * nothing.
     */
    private fun navigateByCate(category: Int) {
        if (1 == category) {
            AnalyticsUtils.firebaseAnalytics("box_image_enter_click")
            safeNavigateTo(R.id.navMainToSafeBoxPhoto)
        } else if (2 == category) {
            AnalyticsUtils.firebaseAnalytics("box_video_enter_click")
            safeNavigateTo(R.id.navMainToSafeBoxVideo)
        } else if (3 == category) {
            AnalyticsUtils.firebaseAnalytics("box_audio_enter_click")
            safeNavigateTo(R.id.navMainToSafeBoxMusic)
        } else if (4 == category) {
            AnalyticsUtils.firebaseAnalytics("box_doc_enter_click")
            safeNavigateTo(R.id.navMainToSafeBoxDoc)
        } else if (5 == category) {
            AnalyticsUtils.firebaseAnalytics("box_apk_enter_click")
            safeNavigateTo(R.id.navMainToSafeBoxApk)
        }
    }
}
