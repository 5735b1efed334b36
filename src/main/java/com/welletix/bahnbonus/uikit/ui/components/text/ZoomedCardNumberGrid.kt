/*
 * Stacks its children vertically and centres the stack in all the space it is given, with each
 * child allowed a quarter of the height. The measure policy lets each child use the full width and
 * at most a quarter of the maximum height. It then centres the block using only the first child's
 * size, as if four rows of that size were stacked. Children are placed top to bottom, each
 * starting where the previous one ends.
 */
package com.welletix.bahnbonus.uikit.ui.components.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

@Composable
fun ZoomedCardNumberGrid(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    /*
    ╔═╦═══════╗
    ╠═╬═══════╣ 1 * measure.height
    ╠═╬═══════╣ 1 * measure.height
    ╠═╬═══════╣ 1 * measure.height
    ╠═╬═══════╣ 1 * measure.height
    ╚═╩═══════╝
    */
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = ZoomedCardNumberGridMeasurePolicy
    )
}

private object ZoomedCardNumberGridMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val measureHeight = constraints.maxHeight / 4f
        val measurements = measurables.map { measurable ->
            measurable.measure(Constraints(
                maxWidth = constraints.maxWidth,
                /* each row gets at most a quarter of the available height */
                maxHeight = measureHeight.toInt()
            ))
        }
        // Needs at least one child, since first() throws on an empty list. Example: a maxHeight of
        // 400 gives rows of at most 100, and a first child 80 high gives y = (400 − 320) / 2 = 40.
        val x = ((constraints.maxWidth - measurements.first().width) / 2f).toInt()
        val y = ((constraints.maxHeight - measurements.first().height * 4) / 2f).toInt()
        return layout(constraints.maxWidth, constraints.maxHeight) {
            var currentY = y
            measurements.forEach { placeable ->
                placeable.placeRelative(x, y = currentY)
                currentY += placeable.height
            }
        }
    }
}
