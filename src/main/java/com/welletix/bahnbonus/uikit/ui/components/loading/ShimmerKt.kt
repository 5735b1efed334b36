/*
 * Provides a shimmer modifier that paints an animated horizontal gradient over whatever it
 * decorates, plus a sample layout using it. The modifier records the node's size after layout in
 * remembered state, and that width sets both the animation's travel range and the gradient's span
 * on each frame.
 */
package com.welletix.bahnbonus.uikit.ui.components.loading

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.uikit.ui.theme.palette17

@androidx.compose.ui.tooling.preview.Preview(showBackground = true)
@Composable
fun Shimmer()
{
    AppTheme {
    }
}

/**
 * Sample layout with two 50dp-tall boxes, 100dp and 200dp wide, spaced 10dp apart, and the shimmer
 * applied to their enclosing column.
 */
@Composable
private fun ShimmerComposable()
{
    val shimmerModifier = Modifier.shimmerEffect()

    Column(
        modifier = shimmerModifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    )
    {
        Box(
            modifier = Modifier
                .size(width = 100.dp, height = 50.dp)
                .background(palette17)
        )
        Box(
            modifier = Modifier
                .size(width = 200.dp, height = 50.dp)
                .background(palette17)
        )

    }
}


// Draws an animated horizontal gradient sweeping over the content.
fun Modifier.shimmerEffect(): Modifier = composed {

    var size by remember {
        mutableStateOf(IntSize.Zero)
    }

    val transition = rememberInfiniteTransition(label = "")
    // For a width of 200px, the offset moves linearly from -200 to 200 over 3 seconds and then
    // back, since the repeat mode is Reverse.
    val startOffsetX by transition.animateFloat(
        initialValue = -size.width.toFloat(),
        targetValue = size.width.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = LinearEasing)
           , repeatMode = RepeatMode.Reverse
        ),
        label = ""
    )

    // Stops sit at 0.4, 0.5 and 0.6 of a span one node-width long starting at the offset. At
    // 200px, the band's centre therefore travels from -100 to 300px.
    val brush = Brush.horizontalGradient(
        0.79999995f / 2 to Color.White,
        0.5f to Color(0x4DFFFFFF),
        1.2f / 2 to Color.White,
        startX = startOffsetX,
        endX = size.width.toFloat() + startOffsetX
    )

    // The content is drawn first, so the gradient rectangle lies on top of it.
    drawWithContent {
        drawContent()
        drawRect(brush)
    }.onGloballyPositioned {
       size = it.size
    }
}
