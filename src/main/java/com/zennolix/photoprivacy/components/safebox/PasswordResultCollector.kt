/*
 * Flow collector that turns each emitted password-check result into a listener callback: true
 * calls passwordRight and false calls passwordWrong.
 */
package com.zennolix.photoprivacy.components.safebox

import com.zennolix.photoprivacy.ui.unlock.UnlockPatternBaseFragment
import kotlinx.coroutines.flow.FlowCollector

class PasswordResultCollector(private val listener: UnlockPatternBaseFragment.PatternUnlockListener) :
    FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // A null check result is ignored
        when (value) {
            true -> listener.passwordRight()
            false -> listener.passwordWrong()
            null -> {}
        }
    }
}
