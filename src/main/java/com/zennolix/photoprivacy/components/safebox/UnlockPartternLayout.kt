/*
 * Draws the unlock screen, with an icon and caption stacked at the top and a pattern grid view
 * pinned to the bottom centre. The grid checks each entered pattern through PatternPasswordChecker
 * against the view model. Separately, the view model's check-result LiveData is turned into a flow
 * and collected by PasswordResultCollector, which reports to the listener. Both paths use the
 * single view model returned by viewModel(), so the checker and the observed results share its
 * state.
 */
package com.zennolix.photoprivacy.components.safebox

import android.view.Gravity
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.remember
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
import com.zennolix.photoprivacy.R
import com.zennolix.photoprivacy.ui.unlock.UnlockPatternBaseFragment
import com.zennolix.photoprivacy.ui.viewmodel.UnlockPatternViewModel
import com.zennolix.photoprivacy.view.PatternLockViewGroup
import kotlinx.coroutines.flow.Flow

@Composable
fun XlUnlockPattern(listener: UnlockPatternBaseFragment.PatternUnlockListener) {
    val context = LocalContext.current
    // remember keeps one PatternLockViewGroup across recompositions, so AndroidView is handed the
    // same view rather than a newly built one.
    val realPatternUnlockBaseFragment = remember {
        PatternLockViewGroup(context)
    }

    // viewModel() is scoped to the nearest ViewModelStoreOwner, so the checker given to the grid
    // and the flow below refer to the same instance.
    val safeBoxViewModel: UnlockPatternViewModel =
        viewModel()
    val checkStateFlow: Flow<Boolean> =
        safeBoxViewModel.inputPasswordCheckLivedata.asFlow()

    // Keyed on Unit, the collection starts once when this composable enters composition and is
    // cancelled when it leaves. Recomposition does not restart it, so a different listener passed
    // later is not picked up.
    LaunchedEffect(key1 = Unit) {
        // collect suspends for as long as the effect lives. asFlow also delivers the LiveData's
        // current value, if one is set, when collection starts.
        checkStateFlow.collect(PasswordResultCollector(listener))
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        val marginTop = dimensionResource(id = R.dimen.xl_unlock_pattern_top_margin)
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.xl_svg_unlock),
                contentDescription = "",
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally)
                    .padding(top = marginTop)
            )

            Text(
                text = stringResource(id = R.string.xl_unlock),
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentHeight()
                    .padding(top = 5.dp)
                    .align(Alignment.CenterHorizontally),
                color = colorResource(id = R.color.white), fontSize = 16.sp
            )
        }

        // Drawn after the Column in the same Box, so the grid sits over the full-size column,
        // sized by xl_pattern_size and aligned to the bottom centre.
        AndroidView(
            factory = { _ ->
                realPatternUnlockBaseFragment.apply {
                    layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )
                    gravity = Gravity.BOTTOM
                    setPatternUnLockListener(PatternPasswordChecker(safeBoxViewModel))
                }
            },
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.xl_pattern_size))
                .align(Alignment.BottomCenter)
        )
    }
}
