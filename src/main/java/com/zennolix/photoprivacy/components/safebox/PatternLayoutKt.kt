/*
 * Shows the pattern-lock setup screen by placing two Android views, a SetupView step indicator and
 * a PatternLockViewGroup drawing grid, inside Compose. The screen's text follows LiveData in
 * XLockPatternSetViewModel: modeSecond picks the title line and modeFirst picks the red error
 * line. The view model sets these values when the attached PatternSetListener reacts to drawing
 * events. When passwordInputModel changes, an effect moves the step indicator and informs
 * XLockSetNavViewModel.
 */
@file:JvmName("PatternLayoutKt")

package com.zennolix.photoprivacy.components.safebox

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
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
import com.zennolix.photoprivacy.ui.lockset.XLockPatternSetFragment
import com.zennolix.photoprivacy.ui.viewmodel.XLockPatternSetViewModel
import com.zennolix.photoprivacy.ui.viewmodel.XLockSetNavViewModel
import com.zennolix.photoprivacy.view.PatternLockViewGroup
import com.zennolix.photoprivacy.view.SetupView

@Composable
fun XLockPattern(viewModel: XLockPatternSetViewModel, navViewModel: XLockSetNavViewModel,doActionListener: XLockPatternSetFragment.SetResultListener) {
    // Wrapped in State so the listener built once in the view factory always calls the newest
    // doActionListener passed in.
    val actionListener = rememberUpdatedState(doActionListener)
    val ctx = LocalContext.current
    // Both views are remembered, so the factories, the effect and the reset call all use the same
    // instances across recompositions.
    val setupView = remember { SetupView(ctx) }
    val patternView = remember { PatternLockViewGroup(ctx)  }
    // The observeAsState defaults (0, 0, 1, false) apply until each LiveData holds a value, so the
    // first frame shows the first-step title.
    val inputModel by viewModel.passwordInputModel.observeAsState(0)
    val modeFirst by viewModel.modeFirst.observeAsState(0)
    val modeSecond by viewModel.modeSecond.observeAsState(1)
    val resetNeeded by viewModel.resetRequested.observeAsState(false)

    // For example, modeFirst 2 picks the xl_pattern_unlock_confirm_try string; 0 gives "" and the
    // check further down hides the error text.
    val msgTips = when(modeFirst) {
        1 -> stringResource(id = StringResIds.xl_pattern_unlock_limit)
        2 -> stringResource(id = StringResIds.xl_pattern_unlock_confirm_try)
        else -> ""
    }
    val tipTitle = when(modeSecond) {
        1 -> stringResource(id = StringResIds.xl_pattern_unlock)
        2 -> stringResource(id = StringResIds.xl_pattern_unlock_confirm)
        3 -> stringResource(id = StringResIds.xl_pattern_unlock_done)
        else -> ""
    }
    // This runs during composition, so the grid is reset on every recomposition while
    // resetRequested stays true; the flag is not cleared here.
    if (resetNeeded) {
        patternView.resetAndPostInvalidate()
    }

    // Keyed on inputModel, so it runs on first composition and again on each change, moving the
    // title and step indicator between step 1 and step 2.
    LaunchedEffect(inputModel) {
        navViewModel.setPasswordResetValue(inputModel == 1)
        // input mode 0 is the first drawing, any other value is the confirmation step
        if (inputModel != 0) {
            viewModel.modeSecond.value = 2
            navViewModel.setPasswordResetValue(true)
            setupView.atSetup2()
        } else {
            viewModel.modeSecond.value = 1
            setupView.atSetup1()
            navViewModel.setPasswordResetValue(false)
        }
    }

    Box(modifier = Modifier.fillMaxSize(),contentAlignment = Alignment.TopStart ) {
        Column (modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start ) {

            // The factory runs only once, so the layout params and centred gravity are set a
            // single time on the remembered view.
            AndroidView( factory = {
                setupView.apply {
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    gravity = Gravity.CENTER
                }
            },
                modifier = Modifier
                    .wrapContentHeight().wrapContentWidth()
                    .padding(top = dimensionResource(id = DimenRes2.xl_pattern_top_margin))
                    .align(Alignment.CenterHorizontally)
            )
            // modeSecond 0, set after a rejected first drawing, hides the title completely.
            if (modeSecond in listOf(1, 2, 3)) {
                Text(
                    text = tipTitle,
                    modifier = Modifier
                        .wrapContentWidth().wrapContentHeight()
                        .padding(top = 20.dp)
                        .align(Alignment.CenterHorizontally),
                    color = colorResource(id = ColorRes2.white),
                    fontSize = 20.sp
                )
            }
            if (modeFirst in listOf(1, 2)) {
                Text(
                    text = msgTips,
                    modifier = Modifier.wrapContentHeight().wrapContentWidth().align(Alignment.CenterHorizontally).padding(top = 20.dp),
                    color = colorResource(id = ColorRes2.xl_pattern_error),
                    fontSize = 20.sp
                )
            }
        }
        // Declared after the Column, so the grid is drawn on top of the text, fixed to the bottom
        // centre at the dimension-resource size.
        AndroidView(
            factory = {
                val setListener = PatternSetListener(viewModel,actionListener)
                patternView.apply {
                    layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                    gravity = Gravity.BOTTOM
                    setPatternLockSetListener(setListener)
                }
            },
            modifier = Modifier
                .size(dimensionResource(id = DimenRes2.xl_pattern_size))
                .align(Alignment.BottomCenter)
        )
    }

}
