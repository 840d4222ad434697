/*
 * Base for pattern unlock screens. It shows XlUnlockPattern in a ComposeView whose composition
 * ends with the fragment's view. Subclasses supply the listener through generateListener. Unlike
 * the PIN listener, it reports only a wrong or a right pattern and has no back-key callback.
 */
package com.zennolix.photoprivacy.ui.unlock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.zennolix.photoprivacy.components.safebox.XlUnlockPattern
import com.zennolix.photoprivacy.ui.base.BaseFragment

abstract class UnlockPatternBaseFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The listener is built during composition from the subclass's generateListener.
                XlUnlockPattern(generateListener())
            }
        }
    }

    abstract fun generateListener(): PatternUnlockListener

    interface PatternUnlockListener {
        fun passwordWrong()
        fun passwordRight()
    }
}
