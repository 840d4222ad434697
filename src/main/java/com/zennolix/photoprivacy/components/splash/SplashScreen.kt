/*
 * Draws a static splash layout in Compose: a column that fills the screen on the window
 * background, with the launcher art, a gap and the app name stacked at its centre. It takes no
 * parameters and holds no state, so it shows only what the resources give.
 */
package com.zennolix.photoprivacy.components.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zennolix.photoprivacy.ColorRes2
import com.zennolix.photoprivacy.DrawableRes2
import com.zennolix.photoprivacy.StringResIds

/**
 * The splash: the app's icon and name in the middle of the screen while start-up work and the
 * app-open ad answer are awaited.
 */
@Composable
fun SplashScreen() {
    // Center arrangement centres the image, gap and text vertically as one block, and each child
    // is centred horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = ColorRes2.window_bg)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services skip the image, while the text
        // below is still read.
        Image(
            painter = painterResource(id = DrawableRes2.xl_launcher),
            contentDescription = null,
            modifier = Modifier.size(96.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Colour, size and weight are set here directly, not taken from the theme's typography.
        Text(
            text = stringResource(id = StringResIds.app_name),
            color = colorResource(id = ColorRes2.txt_primary),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
