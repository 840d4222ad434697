/*
 * Supplies the unlock callbacks used when the main activity is locked with a PIN; the base class
 * handles the Compose screen. A wrong password shows an error toast. A right one asks the
 * SafeBoxNavFragment to move on, and does nothing if there is none. The keypad's back key is
 * passed on only when the host is MainActivity.
 */
package com.zennolix.photoprivacy.ui.unlock

import androidx.fragment.app.FragmentActivity
import com.zennolix.photoprivacy.StringResIds
import com.zennolix.photoprivacy.ui.MainActivity
import com.zennolix.photoprivacy.ui.SafeBoxNavFragment
import com.zennolix.photoprivacy.util.ToastUtils

class MainActivityPINUnlockFragment : UnlockPINBaseFragment() {
    override fun generateListener(): PinUnlockListener {
        return object : PinUnlockListener {
            override fun passwordWrong() {
                ToastUtils.show(requireContext(), StringResIds.xl_connect_pwd_error, 0)
            }

            override fun passwordRight() {
                val safeBoxNavFragment: SafeBoxNavFragment? = getSafeBoxNavFragment()
                // A null lookup means the screen simply stays put.
                safeBoxNavFragment?.pinLockSelfToMain()
            }

            override fun onKeyboardBackClick() {
                val activity: FragmentActivity? = getActivity()
                // Under any other host the back key is ignored.
                if (activity is MainActivity) {
                    activity.onBaseBackPressed()
                }
            }
        }
    }
}
