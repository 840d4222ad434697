/*
 * Holds one shared composable lambda for lazy-list items: a box with a secondary-variant
 * background around a full-width, padded, white titleMedium Text showing an empty string.
 */
package com.zennolix.photoprivacy.components.safebox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zennolix.photoprivacy.ColorRes2

object MainSafeBoxSingletons {
    /**
     * Kept as a val so each item call reuses one lambda; it reads nothing from LazyItemScope and
     * takes no data, so every row renders identically.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.background(colorResource(ColorRes2.color_secondary_variant))
        ) {
            // With empty text, the row's size comes from the 12.dp padding and titleMedium's line
            // height.
            Text(
                text = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }

}
