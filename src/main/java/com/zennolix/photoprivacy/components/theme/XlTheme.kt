package com.zennolix.photoprivacy.components.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.zennolix.photoprivacy.ColorRes2

/**
 * The app's Compose theme: the dark Material colour scheme built from the app's colours, so
 * Compose screens match the View screens around them.
 */
@Composable
fun XlTheme(content: @Composable () -> Unit) {
    val colorScheme = darkColorScheme(
        primary = colorResource(id = ColorRes2.color_primary),
        onPrimary = colorResource(id = ColorRes2.white),
        secondary = colorResource(id = ColorRes2.color_secondary),
        onSecondary = colorResource(id = ColorRes2.white),
        background = colorResource(id = ColorRes2.window_bg),
        onBackground = colorResource(id = ColorRes2.txt_primary),
        surface = colorResource(id = ColorRes2.window_bg),
        onSurface = colorResource(id = ColorRes2.txt_primary),
        onSurfaceVariant = colorResource(id = ColorRes2.txt_secondary)
    )
    MaterialTheme(colorScheme = colorScheme, content = content)
}
