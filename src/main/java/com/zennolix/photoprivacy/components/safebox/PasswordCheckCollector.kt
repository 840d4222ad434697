/*
 * Adapts the password-check flow to PinUnlockListener callbacks, so each result emitted by the
 * flow reaches the listener.
 */
package com.zennolix.photoprivacy.components.safebox

import com.zennolix.photoprivacy.ui.unlock.UnlockPINBaseFragment.PinUnlockListener
import kotlinx.coroutines.flow.FlowCollector

class PasswordCheckCollector(private val listener: PinUnlockListener) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // Only true or false triggers a callback; null emissions are ignored.
        if (value == true) listener.passwordRight()
        else if (value == false) listener.passwordWrong()
    }
}
