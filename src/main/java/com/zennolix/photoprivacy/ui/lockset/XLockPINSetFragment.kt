/*
 * Hosts the Compose PIN-setting screen inside the lock-setup navigation flow. onCreateView gets a
 * view model owned by this fragment and, when an XLockSetNavFragment ancestor is found, a nav view
 * model owned by that ancestor, so screens under the same ancestor share it. Both go to XLockPin
 * along with a listener. That listener's finish hands the entered password to the ancestor's
 * saveUnlockPwd in PIN mode. back() lets the host use a back press to return to the first entry
 * step.
 */
package com.zennolix.photoprivacy.ui.lockset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.zennolix.photoprivacy.components.safebox.XLockPin
import com.zennolix.photoprivacy.data.AppSettings
import com.zennolix.photoprivacy.ui.base.BaseFragment
import com.zennolix.photoprivacy.ui.viewmodel.XLockSetNavViewModel
import com.zennolix.photoprivacy.ui.viewmodel.XLockSetViewModel

class XLockPINSetFragment : BaseFragment() {
    lateinit var pinViewModel: XLockSetViewModel
    var navViewModel: XLockSetNavViewModel? = null

    // Steps back to the first input when the view model has moved past it
    fun back(): Boolean {
        // The isInitialized check covers back presses that arrive before onCreateView has assigned
        // the view model. Returning true means the press was handled here, and false leaves it to
        // the caller.
        if (::pinViewModel.isInitialized && !pinViewModel.isFirstInputModel()) {
            pinViewModel.toFirstModel()
            return true
        }
        return false
    }

    // The nav fragment is either the direct parent or the parent of the NavHostFragment
    fun getMyParentFragment(): XLockSetNavFragment? {
        val pFragment = parentFragment
        if (pFragment is XLockSetNavFragment) {
            return pFragment
        }
        if (pFragment is NavHostFragment) {
            val nFragment = pFragment.parentFragment
            if (nFragment is XLockSetNavFragment) {
                return nFragment
            }
        }
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so a recreated view gets the same instance back.
        pinViewModel = ViewModelProvider(this)[XLockSetViewModel::class.java]
        val parent = getMyParentFragment()
        navViewModel = if (parent != null) {
            // Asking the ancestor's provider means every fragment under that ancestor gets the
            // same instance.
            ViewModelProvider(parent)[XLockSetNavViewModel::class.java]
        } else null
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // merely when the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                XLockPin(
                    pinViewModel,
                    navViewModel!!,
                    object : XLockPatternSetFragment.SetResultListener {
                        override fun finish(pwd: String) {
                            // The ancestor is looked up again when finish runs. If none is found,
                            // the password is not saved, but the visibility setting below still
                            // runs.
                            getMyParentFragment()?.run {
                                saveUnlockPwd(pwd, AppSettings.pinUnlockMode)
                            }
                            AppSettings.setPatternVisible(true)
                        }
                    })
            }
        }
    }

}
