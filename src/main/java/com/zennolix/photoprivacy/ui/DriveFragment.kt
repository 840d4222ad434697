/*
 * Runs the Google Drive screen. It shows a Compose view built by DriveStateObserver, and the
 * fragment acts as the Api.AuthCallback that passes each authorization outcome to DriveViewModel.
 * When Api reports that the user must consent, onAuthResolution starts the pending intent through
 * authLauncher. The Identity authorization client then reads the returned intent and yields either
 * an access token or a failure. The view model is created in onCreate, and every callback
 * dereferences it with !!, so no callback may run before then. Login results are observed per view
 * lifecycle, and a toast appears when the consumed value is null or empty.
 */
package com.zennolix.photoprivacy.ui

import android.app.Activity
import android.app.PendingIntent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import com.zennolix.photoprivacy.IdRes2
import com.zennolix.photoprivacy.StringResIds
import com.zennolix.photoprivacy.components.drive.DriveStateObserver
import com.zennolix.photoprivacy.components.theme.XlTheme
import com.zennolix.photoprivacy.dialog.DriveCloseDialog
import com.zennolix.photoprivacy.dialog.DriveSetupDialog
import com.zennolix.photoprivacy.drive.Api
import com.zennolix.photoprivacy.log.AppLog
import com.zennolix.photoprivacy.ui.base.BaseFragment
import com.zennolix.photoprivacy.ui.viewmodel.DriveViewModel
import com.zennolix.photoprivacy.util.AnalyticsUtils
import com.zennolix.photoprivacy.util.ToastUtils
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException

class DriveFragment : BaseFragment(), Api.AuthCallback {
    /**
     * Assigned in onCreate, so it is null only before that call.
     */
    private var viewModel: DriveViewModel?=null


    // Result of the Google authorization consent screen
    private val authLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
        if (activityResult != null && activityResult.resultCode == Activity.RESULT_OK) {
            try {
                // Reading the result intent can throw ApiException, which is reported as an auth
                // failure instead of crashing the screen.
                val authorizationResut =Identity.getAuthorizationClient(requireContext())
                    .getAuthorizationResultFromIntent(activityResult.data)
                viewModel!!.authSuccess(authorizationResut.accessToken)
            } catch (e:ApiException){
                viewModel!!.authFailed()
            }
        }  else {
            // Any result other than RESULT_OK, including a null result, is treated as a user
            // cancel.
            viewModel!!.authCancel()
            if (AppLog.isDebug) {
                AppLog.d("xl_drive", "auth cancel")
            }
        }
    }


    /**
     * Authorization was granted without a consent screen, so the token goes straight to the view
     * model, the same as the launcher's success path.
     */
    override fun onAuthGranted(accessToken: String?) {
        AnalyticsUtils.firebaseAnalytics("drive_login_click")
        viewModel!!.authSuccess(accessToken)
    }

    override fun onAuthResolution(resolution: PendingIntent?) {
        // A resolution that arrives while the fragment can't be used is dropped, so no launch is
        // attempted on a detached fragment.
        if (!lifecycleCanUse()) return
        AnalyticsUtils.firebaseAnalytics("drive_login_click")
        authLauncher.launch(resolution?.intentSender?.run { 
            IntentSenderRequest.Builder(this).build()
        })
    }

    override fun onAuthFailed() {
        AnalyticsUtils.firebaseAnalytics("drive_login_result", hashMapOf(Pair("result", "failed_exception")))
        viewModel!!.authFailed()
    }

    override fun onAuthCancel() {
        viewModel!!.authCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it outlives configuration changes but is
        // cleared when the fragment is destroyed for good.
        viewModel = ViewModelProvider(this)[DriveViewModel::class.java]
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        // The composition is disposed with the fragment's view lifecycle, not with the fragment
        // itself, so it is rebuilt on each onCreateView.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            XlTheme {
                DriveStateObserver(
                    this,
                    backClick = {
                        safeNavigateUp()
                    },
                    settingsClick = {
                        if(lifecycleCanUse()){
                            DriveSetupDialog(requireContext()!!).show()
                        }
                    },
                    logOutClick = {
                        if(viewModel!!.isLogin()){
                            DriveCloseDialog(requireActivity()!!,  {
                                AnalyticsUtils.firebaseAnalytics("drive_logout_click")
                                Api.logout()
                                viewModel!!.logout()
                            }).show()
                        }
                    },
                    driveTest = {
                        safeNavigateTo(IdRes2.navDriveToDriveTest)
                    }
                )
            }
        }
        return view
    }


    override fun onDestroy() {
        super.onDestroy()
        // The launcher is registered when the fragment is constructed, so it is released only when
        // the fragment is destroyed, not when its view is.
        authLauncher.unregister()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel?.loginResult?.removeObservers(viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner gives a fresh subscription for each recreated view. A
        // null result, or a consumed value that is null or empty, shows the failure toast, and any
        // other value shows nothing here.
        viewModel?.loginResult?.observe(viewLifecycleOwner) { token ->
            if(token?.consumeData().isNullOrEmpty()){
                ToastUtils.show(context, StringResIds.login_failed, 0)
            }
        }
    }

}
