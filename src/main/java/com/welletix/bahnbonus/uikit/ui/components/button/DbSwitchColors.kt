/*
 * Supplies the shared switch color scheme, built on Material's SwitchDefaults, plus a preview that
 * draws one unchecked and one checked Switch with it.
 */
package com.welletix.bahnbonus.uikit.ui.components.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.welletix.bahnbonus.uikit.ui.theme.palette18
import com.welletix.bahnbonus.uikit.ui.theme.palette20
import com.welletix.bahnbonus.uikit.ui.theme.palette22

@Composable
fun DbSwitchColors(): SwitchColors
{
    // Both track alphas are 1f so the palette colors show at full strength instead of Material's
    // dimmed track; of the disabled colors, only the unchecked track is overridden, and the rest
    // keep SwitchDefaults values.
    return SwitchDefaults.colors(
        checkedThumbColor = Color.White,
        checkedTrackColor = palette22,
        checkedTrackAlpha = 1f,
        uncheckedThumbColor = Color.White,
        uncheckedTrackColor = palette20,
        uncheckedTrackAlpha = 1f,
        disabledUncheckedTrackColor = palette18)
}

@Preview(showBackground = true)
@Composable
fun PreviewDbSwitchColors()
{
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With onCheckedChange null these switches take no input and only display each state.
        Switch(checked = false, onCheckedChange = null, colors = DbSwitchColors())
        Switch(checked = true, onCheckedChange = null, colors = DbSwitchColors())
    }
}
