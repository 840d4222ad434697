package com.zennolix.photoprivacy.components.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.zennolix.photoprivacy.ColorRes2

/**
 * The app's dark Material 3 theme for Compose screens, in the colours of the view theme.
 */
@Composable
fun XlTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = colorResource(ColorRes2.color_primary),
            secondary = colorResource(ColorRes2.color_secondary),
            background = colorResource(ColorRes2.window_bg),
            surface = colorResource(ColorRes2.window_bg),
            onSurface = colorResource(ColorRes2.txt_primary),
        ),
        content = content
    )
}
