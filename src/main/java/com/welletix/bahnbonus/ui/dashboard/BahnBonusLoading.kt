/*
 * Draws a looping loading indicator of three black circles whose opacity pulses in turn. Each
 * circle's alpha is a remembered Animatable driven by its own LaunchedEffect with a staggered
 * start delay. The Canvas draw block reads the current alpha values, so every animation frame
 * redraws the circles with updated transparency.
 */
package com.welletix.bahnbonus.ui.dashboard

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun BahnBonusLoading() {

    // All three circles start fully opaque. Each remember call sits at a fixed call position, so
    // the same instances persist across recompositions.
    val circleAlpha = listOf(
        remember { Animatable(1f) },
        remember { Animatable(1f) },
        remember { Animatable(1f) }
    )

    circleAlpha.forEachIndexed { index, animatable ->
        LaunchedEffect(animatable) {
            launch {
                // Stagger each circle's pulse by 300 ms
                delay(index * 300.toLong())
                // The keyframes define the whole curve despite the 0f target. Each 2000 ms cycle
                // holds alpha at 1 until 300 ms, fades to 0 by 1000 ms, then rises back to 1 at
                // 2000 ms and restarts. With start delays of 0, 300 and 600 ms, each circle begins
                // fading 300 ms after the previous one.
                animatable.animateTo(
                    targetValue = 0f,
                    animationSpec = infiniteRepeatable(
                        animation = keyframes {
                            durationMillis = 2000

                            1f at 0
                            1f at 300
                            0f at 1000
                            1f at 2000
                        },
                        repeatMode = RepeatMode.Restart
                    )
                )
            }
        }
    }

    // Sizes are fractions of the width, and the canvas is square. With a width of 200 px, circle 1
    // has radius 42 at (42, 42), touching the top and left edges. Circle 2 has radius 56 at (144,
    // 86), touching the right edge. Circle 3 has radius 28 at (94, 172), touching the bottom.
    Canvas(modifier = Modifier.size(width = 200.dp, height = 200.dp)) {
        val canvasWidth = size.width
        val canvasHeight = size.height

        val radius1 = canvasWidth * 0.21f
        val radius2 = canvasWidth * 0.28f
        val radius3 = canvasWidth * 0.14f

        drawCircle(
            color = Color.Black.copy(alpha = circleAlpha[0].value),
            radius = radius1,
            center = Offset(radius1, radius1)
        )
        drawCircle(
            color = Color.Black.copy(alpha = circleAlpha[1].value),
            radius = radius2,
            center = Offset(
                canvasWidth - radius2,
                center.y - canvasWidth * 0.07f
            )
        )
        drawCircle(
            color = Color.Black.copy(alpha = circleAlpha[2].value),
            radius = radius3,
            center = Offset(
                center.x - canvasWidth * 0.03f,
                canvasHeight - radius3
            )
        )
    }
}

@Composable
@Preview(showBackground = true)
fun BahnBonusLoadingPreview() {
    BahnBonusLoading()
}
