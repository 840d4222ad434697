/*
 * Builds the PIN unlock screen in Compose by hosting two remembered classic views, a dots
 * indicator and a numeric keyboard, through AndroidView. Digit and delete keys change the entered
 * password in UnlockViewModel, while the back key goes straight to the listener. The view model's
 * entered-password LiveData is redrawn as dots, and its check LiveData is collected as a flow by
 * PasswordCheckCollector, which turns true or false into the listener's right or wrong callbacks.
 * The dots, a lock icon and a title stack at the top, and the keyboard sits at the bottom centre.
 */
package com.zennolix.photoprivacy.components.safebox

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.Image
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zennolix.photoprivacy.ColorRes2
import com.zennolix.photoprivacy.DimenRes2
import com.zennolix.photoprivacy.DrawableRes2
import com.zennolix.photoprivacy.StringResIds
import com.zennolix.photoprivacy.ui.unlock.UnlockPINBaseFragment.PinUnlockListener
import com.zennolix.photoprivacy.ui.viewmodel.UnlockViewModel
import com.zennolix.photoprivacy.view.DotsView
import com.zennolix.photoprivacy.view.KeyboardView

@Composable
fun XlUnlockPin(listener: PinUnlockListener) {
    // 自定义VIEW
    val context = LocalContext.current
    // Remembered so recompositions reuse one instance; the listener set below and the dots drawn
    // in the effect must reach the same view that AndroidView's factory placed.
    val keyboardView: KeyboardView = remember {
        KeyboardView(context)
    }
    val dotsView: DotsView = remember {
        DotsView(context)
    }

    val viewModel: UnlockViewModel = viewModel()
    // Runs on every recomposition, replacing the keyboard's listener with one bound to the current
    // listener and viewModel.
    keyboardView.setListener(object : KeyboardView.KeyboardListener {
        override fun onKeyboardBackClick() {
            listener.onKeyboardBackClick()
        }

        override fun onKeyboardDeleteClick() {
            viewModel.passwordDelete()
        }

        override fun onKeyboardNumberClick(number: Int) {
            viewModel.passwordInput(number)
        }
    })
    // 密码圆点显示
    val inputPasswordLivedata = viewModel.inputPasswordLivedata
    // observeAsState starts from an empty string until the LiveData has a value; keying
    // LaunchedEffect on value restarts it, and redraws the dots, each time the entered password
    // changes.
    inputPasswordLivedata.observeAsState("").run {
        LaunchedEffect(value) {
            dotsView.drawPasswordDots(value)
        }
    }
    // 输入密码回调
    viewModel.inputPasswordCheckLivedata.asFlow().run {
        // Keyed on Unit, so collection starts once when the composable enters composition, keeps
        // running across recompositions and is cancelled when it leaves.
        LaunchedEffect(Unit) {
            collect(PasswordCheckCollector(listener))
        }
    }
    // The dots get the full margin on top and the lock icon gets half of it, so a 40dp margin
    // gives the icon 20dp.
    val topMargin = dimensionResource(id = DimenRes2.xl_unlock_pin_top_margin)
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 密码小黑点
            AndroidView(
                factory = {
                    return@AndroidView dotsView.apply {
                        // The factory runs once, so these wrap-content params are set a single
                        // time; the Compose modifier then centres the view horizontally.
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        this.gravity = Gravity.CENTER
                    }
                },
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(top = topMargin)
                    .align(alignment = Alignment.CenterHorizontally)
            )
            // 锁
            Image(
                painter = painterResource(id = DrawableRes2.xl_svg_unlock),
                contentDescription = "",
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(alignment = Alignment.CenterHorizontally)
                    .padding(top = (topMargin.value / 2).dp)
            )
            // 标题
            Text(
                text = stringResource(id = StringResIds.xl_unlock),
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentHeight()
                    .padding(top = 5.dp)
                    .align(alignment = Alignment.CenterHorizontally),
                color = colorResource(id = ColorRes2.white),
                fontSize = 16.sp
            )
        }
        /**
         * 键盘
         */
        val bottomMargin = dimensionResource(id = DimenRes2.xl_pattern_bottom_margin)
        // As a second child of the Box, the keyboard is drawn over the same area as the Column,
        // aligned to the bottom centre and lifted by the bottom margin.
        AndroidView(
            factory = {
                return@AndroidView keyboardView.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }, modifier = Modifier
                .padding(bottom = bottomMargin)
                .align(alignment = Alignment.BottomCenter)
        )
    }
}
