/*
 * Shows a Compose top app bar with a 16sp title read from a string resource and a navigation icon
 * button that runs onClick; the second overload adds a trailing "Settings" text button that runs
 * actionClick.
 */
package com.zennolix.photoprivacy.components.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zennolix.photoprivacy.ColorRes2

/**
 * Kotlin selects this overload when one click lambda is passed, and the one below when two are
 * passed.
 */
@Composable
fun XlToolbar(
    @StringRes title:Int,
    @DrawableRes iconRes:Int,
    onClick:()->Unit
){
    TopAppBar (
        title = { Text(text = stringResource(title), fontSize = 16.sp)},
        navigationIcon = {
            IconButton(onClick = onClick) {
                // The content description is always "back", whatever icon is passed.
                Icon(painter = painterResource(iconRes), contentDescription = "back")
            }
        }
    )
}
@Composable
fun XlToolbar(
    @StringRes title:Int,
    @DrawableRes iconRes:Int,
    onClick:()->Unit,
    actionClick:()->Unit
){
    TopAppBar (
        title = { Text(text = stringResource(title), fontSize = 16.sp)},
        navigationIcon = {
            IconButton(onClick = onClick) {
                Icon(painter = painterResource(iconRes), contentDescription = "back")
            }
        },
        actions = {
            TextButton(onClick = actionClick) {
                // The label is a literal, unlike the title, which comes from stringResource.
                Text("Settings", color = colorResource(ColorRes2.white), fontSize = 16.sp)
            }
        }
    )
}
