/*
 * Builds a settings screen in Jetpack Compose. It shows a toolbar, a row that opens the
 * unlock-method change, and a pattern-visibility switch that appears only when the current unlock
 * is a pattern. Below those are an about row and a caller-supplied ad view pinned to the bottom.
 * Three state values are read from AppSettings on first composition and kept across recompositions
 * by remember. The switch is the only control that writes back to AppSettings. Navigation is
 * handed back to the caller through the three click lambdas, and the ad container is a
 * caller-owned ViewGroup embedded through AndroidView.
 */
package com.zennolix.photoprivacy.components.settings

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.zennolix.photoprivacy.ColorRes2
import com.zennolix.photoprivacy.DrawableRes2
import com.zennolix.photoprivacy.StringResIds
import com.zennolix.photoprivacy.components.view.XlToolbar
import com.zennolix.photoprivacy.data.AppSettings

/**
 * The same adContainer instance passed in here is the view shown at the bottom, and its layout
 * params are replaced when it is embedded.
 */
@Composable
fun SettingsView(
    adContainer: ViewGroup,
    onToolbarClick: () -> Unit,
    onChangeUnlockClick: () -> Unit,
    onAboutClick: () -> Unit
) {

    // The switch holds the inverse of the stored visibility: if isPatternVisible() returns true,
    // passwordSwitch starts false. Because remember has no keys, these reads happen only on first
    // composition, so a change made to AppSettings elsewhere is not picked up while this
    // composable stays in composition.
    var passwordSwitch by remember {
        mutableStateOf(!AppSettings.isPatternVisible())
    }
    // isPattern decides whether the visibility block is composed, and isPin picks the row icon.
    // They are read separately and never reassigned here.
    var isPattern by remember {
        mutableStateOf(AppSettings.currentUnlockIsPattern())
    }
    var isPin by remember {
        mutableStateOf(AppSettings.currentUnlockIsPIN())
    }

    // The Box lets the ad view overlap the column: the column fills the Box, and the AndroidView,
    // declared after it, is drawn on top at the bottom edge.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            XlToolbar(title = StringResIds.xl_setting, iconRes = DrawableRes2.svg_ic_back, onToolbarClick)

            // clickable on the Row makes the whole 96 dp strip, icon and arrow included, the
            // target for onChangeUnlockClick.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(96.dp)
                    .clickable(onClick = onChangeUnlockClick),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Spacer(modifier = Modifier.width(16.dp))

                // The pattern icon is used whenever isPin is false, including when neither unlock
                // flag is set.
                Image(
                    painterResource(id = if (isPin) DrawableRes2.svg_unlock_pin else DrawableRes2.svg_unlock_pattern),
                    contentDescription = "",
                    modifier = Modifier
                        .height(64.dp)
                        .width(64.dp)
                        .align(Alignment.CenterVertically)
                )

                // weight(1f) gives this column whatever width is left after the two 16 dp spacers,
                // the 64 dp icon and the arrow, which keeps the arrow at the right edge.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 16.dp, end = 16.dp)
                        .weight(1f)
                ) {
                    Text(
                        text = stringResource(id = StringResIds.xl_modify_password_title),
                        color = colorResource(id = ColorRes2.txt_primary),
                        fontSize = 16.sp
                    )
                    Text(
                        modifier = Modifier.padding(top = 10.dp),
                        text = stringResource(id = StringResIds.xl_me_password_mode_des),
                        color = colorResource(id = ColorRes2.txt_gray),
                        fontSize = 14.sp
                    )
                }

                Image(
                    painterResource(id = DrawableRes2.svg_ic_right_arrow),
                    contentDescription = "",
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.CenterVertically)
                )

                Spacer(modifier = Modifier.width(16.dp))

            }


            // Both the triangle and the box are shifted up 7 dp with offset. Offset moves drawing
            // but not layout, so the triangle overlaps the bottom of the row above, and a 7 dp gap
            // is left under the box before the about row.
            if (isPattern){

                Image(
                    painterResource(id = DrawableRes2.svg_triangle_up),
                    contentDescription = "",
                    modifier = Modifier
                        .wrapContentSize()
                        .offset(y = (-7).dp)
                        .align(Alignment.CenterHorizontally)
                )

                // The box's height comes from its tallest child. Switch toggles first update
                // passwordSwitch and then persist its negation, so turning the switch on (it =
                // true) stores pattern visibility as false. In the switch's modifier chain,
                // scale(0.8f) comes before padding, so the 16 dp end padding is drawn scaled to
                // about 12.8 dp. Scaling does not shrink the space the switch takes in layout.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(y = (-7).dp)
                        .background(colorResource(id = ColorRes2.color_primary_light2))
                ){

                    // Centered in the box. Its 10 dp top and bottom padding set the strip's height
                    // unless the switch is taller.
                    androidx.compose.material3.Text(
                        text = stringResource(id = StringResIds.xl_pattern_visible),
                        fontSize = 14.sp,
                        color = colorResource(id = ColorRes2.txt_primary),
                        modifier = Modifier
                            .padding(top = 10.dp, bottom = 10.dp)
                            .align(Alignment.Center)
                    )

                    // The switch is on while the pattern is hidden
                    Switch(
                        checked = passwordSwitch,
                        onCheckedChange = {
                            passwordSwitch = it
                            AppSettings.setPatternVisible(!passwordSwitch)
                        },
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .scale(0.8f)
                            .padding(end = 16.dp),
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = colorResource(id = ColorRes2.color_primary),
                            checkedTrackColor = colorResource(id = ColorRes2.white),
                            uncheckedThumbColor = colorResource(id = ColorRes2.white),
                            uncheckedTrackColor = colorResource(id = ColorRes2.xl_C0C3C8)
                        )
                    )

                }
            }



            // Same layout as the unlock row; only the icon, texts and click handler differ.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(96.dp)
                    .clickable(onClick = onAboutClick),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Spacer(modifier = Modifier.width(16.dp))

                Image(
                    painterResource(id = DrawableRes2.svg_me_about_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .height(64.dp)
                        .width(64.dp)
                        .align(Alignment.CenterVertically)
                )

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 16.dp, end = 16.dp)
                        .weight(1f)
                ) {
                    Text(
                        text = stringResource(id = StringResIds.about_title),
                        color = colorResource(id = ColorRes2.txt_primary),
                        fontSize = 16.sp
                    )
                    Text(
                        modifier = Modifier.padding(top = 10.dp),
                        text = stringResource(id = StringResIds.about_des),
                        color = colorResource(id = ColorRes2.txt_gray),
                        fontSize = 14.sp
                    )
                }

                Image(
                    painterResource(id = DrawableRes2.svg_ic_right_arrow),
                    contentDescription = "",
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.CenterVertically)
                )

                Spacer(modifier = Modifier.width(16.dp))

            }

        }



        // factory runs when the view is first created. It sets MATCH_PARENT width and WRAP_CONTENT
        // height, so the ad's height follows its content. With no update block, later
        // recompositions leave the view as it is, and BottomEnd alignment places it over the lower
        // part of the column.
        AndroidView(
            factory = { context ->
                adContainer.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                adContainer
            }, modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomEnd)
        )


    }

}
