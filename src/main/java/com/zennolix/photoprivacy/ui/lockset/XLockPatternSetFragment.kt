/*
 * Hosts the Compose pattern-setting screen in the same lock-setup flow as the PIN screen.
 * onCreateView pairs a view model owned by this fragment with a nav view model owned by the
 * nearest XLockSetNavFragment ancestor and passes both to XLockPattern. The completion listener
 * saves the finished pattern through that ancestor in pattern mode, then calls
 * AppSettings.newLockSet. back() steps the view model back to its first input while it is past it,
 * and reports whether it did.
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
import com.zennolix.photoprivacy.components.safebox.XLockPattern
import com.zennolix.photoprivacy.data.AppSettings
import com.zennolix.photoprivacy.ui.base.BaseFragment
import com.zennolix.photoprivacy.ui.viewmodel.XLockPatternSetViewModel
import com.zennolix.photoprivacy.ui.viewmodel.XLockSetNavViewModel

class XLockPatternSetFragment : BaseFragment() {
    lateinit var patternViewModel: XLockPatternSetViewModel
    var navViewModel: XLockSetNavViewModel? = null

    // The nav fragment is either the direct parent or the parent of the NavHostFragment
    private fun getMyParentFragment(): XLockSetNavFragment? {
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

    // Steps back to the first input when the view model has moved past it
    fun back(): Boolean {
        // Returns false if the view model has not been created yet or is already on its first
        // input, so the caller handles the press itself.
        if (::patternViewModel.isInitialized && !patternViewModel.isFirstInputModel()) {
            patternViewModel.toFirstModel()
            return true
        }
        return false
    }

    /**
     * This is the completion callback for both setting screens, and the PIN fragment implements it
     * too. finish receives the password the screen collected.
     */
    interface SetResultListener {
        fun finish(pwd: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Owned by this fragment, so it lasts across view recreation.
        patternViewModel = ViewModelProvider(this)[XLockPatternSetViewModel::class.java]
        val parent = getMyParentFragment()
        navViewModel = if (parent != null) {
            // Owned by the ancestor, so sibling screens share one instance.
            ViewModelProvider(parent)[XLockSetNavViewModel::class.java]
        } else null
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                XLockPattern(
                    patternViewModel,
                    navViewModel!!,
                    object : SetResultListener {
                        override fun finish(pwd: String) {
                            // If no ancestor is found, nothing is saved, but newLockSet still
                            // runs.
                            getMyParentFragment()?.run {
                                saveUnlockPwd(pwd, AppSettings.patternUnlockMode)
                            }
                            AppSettings.newLockSet()
                        }
                    })
            }
        }
    }
}
