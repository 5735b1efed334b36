/*
 * Shows a text label beside a Switch in one row, where tapping the row or the switch flips a
 * remembered checked state and passes the new value to onCheckChanged. The checked argument only
 * seeds that state on first composition, because remember has no key.
 */
package com.welletix.bahnbonus.uikit.ui.components.button

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.uikit.ui.theme.palette22

@Composable
fun LabeledSwitch(text: String, modifier: Modifier = Modifier, checked: Boolean = false, onCheckChanged: (Boolean) -> Unit)
{
    val isChecked = remember { mutableStateOf(checked) }

    Row(
        modifier =  modifier
            .padding(AppTheme.dimensions.padding)
            .clickable {
                isChecked.value = !isChecked.value
                // The callback gets the value after toggling: if the state was false, it becomes
                // true and true is passed.
                onCheckChanged(isChecked.value)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // As the only weighted child, the label fills the space the switch leaves and pushes the
        // switch to the row's end.
        Text( modifier = Modifier.weight(2f), text = text, color = palette22, style = MaterialTheme.typography.body1)
        Switch(checked = isChecked.value,
               onCheckedChange = { checked ->
                   isChecked.value = checked
                   onCheckChanged(isChecked.value)
               },
               colors = DbSwitchColors())
    }
}
