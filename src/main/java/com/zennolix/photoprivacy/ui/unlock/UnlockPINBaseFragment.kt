/*
 * Base for PIN unlock screens. It builds a ComposeView showing XlUnlockPin and leaves the reaction
 * to each result to subclasses through generateListener. The listener reports a wrong PIN, a right
 * PIN and a press of the keypad's back key.
 */
package com.zennolix.photoprivacy.ui.unlock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.zennolix.photoprivacy.components.safebox.XlUnlockPin
import com.zennolix.photoprivacy.ui.base.BaseFragment

abstract class UnlockPINBaseFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is freed when the fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // generateListener is called inside the composable content, so it runs during
                // composition rather than once when the view is created.
                XlUnlockPin(generateListener())
            }
        }
    }

    abstract fun generateListener(): PinUnlockListener

    interface PinUnlockListener {
        fun passwordWrong()
        fun passwordRight()
        fun onKeyboardBackClick()
    }
}
