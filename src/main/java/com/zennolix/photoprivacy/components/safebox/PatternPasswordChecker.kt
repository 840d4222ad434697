/*
 * Lets the pattern view validate an entered pattern by passing the pattern string to the view
 * model's checkPassword and returning its answer unchanged.
 */
package com.zennolix.photoprivacy.components.safebox

import com.zennolix.photoprivacy.ui.viewmodel.UnlockPatternViewModel
import com.zennolix.photoprivacy.view.PatternLockViewGroup

class PatternPasswordChecker(private val model: UnlockPatternViewModel) :
    PatternLockViewGroup.PatternUnlockListener {
    override fun checkPwd(pwd: String): Boolean {
        return model.checkPassword(pwd)
    }

}
