/*
 * Gives Compose lists a clickable card container that draws its shape, fill, outline and ripple in
 * one modifier chain around the caller's content.
 */
package com.zennolix.photoprivacy.components.background

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A rounded, outlined card filled with fillColor whose touch feedback is the platform ripple in
 * rippleColor, clipped to the card's shape.
 */
@Composable
fun RippleItemWithNativeRipple(
    modifier: Modifier = Modifier,
    strokeColor: Color,
    fillColor: Color,
    rippleColor: Color,
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // Clip, background and border share one shape, so all three outline the same 10 dp rounded
    // rectangle.
    val shape = RoundedCornerShape(10.dp)
    // Clip comes before clickable, so the ripple is cut to the rounded corners. The caller's
    // modifier is applied first, outside all of these, and remember keeps one interaction source
    // across recompositions.
    Box(
        modifier = modifier
            .clip(shape)
            .background(color = fillColor, shape = shape)
            .border(width = 1.dp, color = strokeColor, shape = shape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(color = rippleColor),
                onClick = onClick
            ),
        content = content
    )
}
