/*
 * Runs a two-round PIN setup screen in Compose: the number pad sends digits and deletes to the
 * view model, which exposes the current round, the dots string and a confirmation result as
 * LiveData. Each observed value drives one of three classic Android views, which are created once
 * and hosted through AndroidView. The round selects the prompt text and the step indicator, and
 * sets the nav view model's password reset value. A true check passes the second input to the
 * result listener, while a false check shows a toast.
 */
package com.zennolix.photoprivacy.components.safebox

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.zennolix.photoprivacy.ColorRes2
import com.zennolix.photoprivacy.DimenRes2
import com.zennolix.photoprivacy.StringResIds
import com.zennolix.photoprivacy.ui.MainActivity
import com.zennolix.photoprivacy.ui.lockset.XLockPatternSetFragment
import com.zennolix.photoprivacy.ui.viewmodel.XLockSetNavViewModel
import com.zennolix.photoprivacy.ui.viewmodel.XLockSetViewModel
import com.zennolix.photoprivacy.util.ToastUtils
import com.zennolix.photoprivacy.view.DotsView
import com.zennolix.photoprivacy.view.KeyboardView
import com.zennolix.photoprivacy.view.SetupView

@Composable
fun XLockPin(viewModel: XLockSetViewModel, navViewModel: XLockSetNavViewModel, doActionListener: XLockPatternSetFragment.SetResultListener) {
    val mContext: Context = LocalContext.current
    // remember keeps the same view instances across recompositions, so the effects below update
    // the views that are actually on screen; without it, each recomposition would build new views
    // that are never attached.
    val mKeyboardView = remember { KeyboardView(mContext) }
    val mDotsView = remember { DotsView(mContext) }
    val mSetupView = remember { SetupView(mContext) }

    // The listener object is rebuilt on every recomposition, but each instance delegates to the
    // same view model.
    mKeyboardView.setListener(object: KeyboardView.KeyboardListener {
        override fun onKeyboardNumberClick(mappedCode: Int) {
            viewModel.passwordInput(mappedCode)
        }
        override fun onKeyboardDeleteClick() {
            viewModel.passwordDelete()
        }
        override fun onKeyboardBackClick() {
            // Back is forwarded only when the context is a MainActivity; in any other host the
            // back key does nothing.
            if (mContext is MainActivity) (mContext as MainActivity).onBaseBackPressed()
        }
    })

    var tips: String
    // The initial value 0 covers the time before the LiveData emits, so the first frame already
    // shows the set-password prompt. Round 1 shows the confirm prompt, and any other value shows
    // empty text.
    val inputModel = viewModel.passwordInputModel.observeAsState(0)
    tips = when (inputModel.value) {
        0 -> stringResource(id = StringResIds.xl_set_password)
        1 -> stringResource(id = StringResIds.xl_confirm_password)
        else -> ""
    }

    // The effect is keyed on the round, so it reruns only when the round changes, for example from
    // 0 to 1, and not on every recomposition.
    LaunchedEffect(inputModel.value) {
        when (inputModel.value) {
            0 -> {
                mSetupView.atSetup1()
                navViewModel.setPasswordResetValue(false)
            }
            1 -> {
                mSetupView.atSetup2()
                navViewModel.setPasswordResetValue(true)
            }
            else -> {}
        }
    }

    val passwordCheckState = viewModel.passwordCheckLivedata.observeAsState()
    // With no initial value, the state starts as null, which matches neither branch, so nothing
    // happens until a check result is emitted.
    LaunchedEffect(passwordCheckState.value) {
        if (passwordCheckState.value == false) {
            ToastUtils.show(mContext, StringResIds.xl_confirm_password_error, 0)
        } else if (passwordCheckState.value == true) {
            doActionListener.finish(viewModel.getSecondInputPassword())
        }
    }
    val dotsState = viewModel.dotsLivedata.observeAsState("")
    // The state starts as an empty string, so the dots view is first drawn with no input and is
    // then redrawn on each change.
    LaunchedEffect(dotsState.value) {
        mDotsView.drawPasswordDots(dotsState.value)
    }

    // topMargin is reused as the top padding of the prompt, the step indicator and the keyboard.
    val topMargin = dimensionResource(id = DimenRes2.xl_pin_top_margin)
    val bottomMargin = dimensionResource(id = DimenRes2.xl_lock_bottom_margin)
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                tips,
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .padding(top = topMargin)
                    .align(Alignment.CenterHorizontally),
                color = colorResource(id = ColorRes2.white),
                fontSize = 16.sp
            )
            // The factory runs once. It hands back the remembered view with wrap-content
            // LinearLayout params and centered gravity, and its context argument is unused because
            // the view was built with the composition's context.
            AndroidView(
                factory = { context ->
                    mDotsView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    mDotsView.gravity = Gravity.CENTER
                    mDotsView
                },
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(top = 22.dp)
                    .align(Alignment.CenterHorizontally),
            )
            AndroidView(
                factory = { context ->
                    mSetupView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    mSetupView.gravity = Gravity.CENTER
                    mSetupView
                },
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(top = topMargin)
                    .align(Alignment.CenterHorizontally),
            )
        }
        // The keyboard is a child of the Box rather than the Column, so it is pinned to the bottom
        // center independently of the column's layout and can overlap it.
        AndroidView(
            factory = { context ->
                mKeyboardView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                mKeyboardView
            }, modifier = Modifier
                .padding(top = topMargin, bottom = bottomMargin)
                .align(Alignment.BottomCenter),
        )
    }
}
