/*
 * Turns pattern-grid callbacks into view-model updates that XLockPattern observes through
 * modeFirst and modeSecond. A first drawing is checked with checkInitPassword and saved if it
 * passes. A second drawing is checked with checkConfirmPwd and, on success, finishes setup.
 */
package com.zennolix.photoprivacy.components.safebox

import androidx.compose.runtime.State
import com.zennolix.photoprivacy.data.AppSettings
import com.zennolix.photoprivacy.ui.lockset.XLockPatternSetFragment
import com.zennolix.photoprivacy.ui.viewmodel.XLockPatternSetViewModel
import com.zennolix.photoprivacy.view.PatternLockViewGroup

class PatternSetListener(val setViewModel: XLockPatternSetViewModel,val setListener: State<XLockPatternSetFragment.SetResultListener>) : PatternLockViewGroup.PatternLockSetListener{
    override fun firstDrawTips() {
        setViewModel.modeSecond.value  = 3
    }

    override fun firstInitialCheck(pwd: String): Boolean {
        val result = setViewModel.checkInitPassword(pwd)
        // On rejection, modeFirst 1 shows the error tip and modeSecond 0 hides the title.
        if (result == false) {
            setViewModel.modeFirst.value  = 1
            setViewModel.modeSecond.value = 0
        }
        if (result) { setViewModel.saveInitPwd(pwd) }
        return result
    }

    override fun isFirstPwdInput(): Boolean {
        return setViewModel.isFirstInputModel()
    }

    /**
     * Clears the error tip as soon as a new drawing begins.
     */
    override fun onNewDown() {
        setViewModel.modeFirst.value  = 0
    }

    override fun secondInitialCheck(pwd: String): Boolean {
        val result = setViewModel.checkConfirmPwd(pwd)
        if (result) {
            // Reads the State value at call time, so the current listener receives the password.
            setListener.value.finish(pwd)
            AppSettings.newLockSet()
        } else {
            setViewModel.modeFirst.value  = 2
        }
        return result
    }
}
