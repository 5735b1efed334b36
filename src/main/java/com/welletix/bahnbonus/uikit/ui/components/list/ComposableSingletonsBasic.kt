/*
 * Holds fixed sample ListItemBasic rows as composable lambda fields that differ only in title
 * text, emphasized flag, icon and click modifier. Each field is independent and must be invoked
 * from a composable context.
 */
package com.welletix.bahnbonus.uikit.ui.components.list

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.welletix.bahnbonus.uikit.R

object ComposableSingletonsBasic {

    @JvmField
    val basicTitle: @Composable (() -> Unit) = {
        ListItemBasic(title = "Title")
    }
    /**
     * The embedded line break makes the title span two lines.
     */
    @JvmField
    val basicTitleSecondLine: @Composable (() -> Unit) = {
        ListItemBasic(title = "Title\nSecond line")
    }
    @JvmField
    val basicTitleChecked: @Composable (() -> Unit) = {
        ListItemBasic(title = "Title", emphasized = true)
    }
    @JvmField
    val basicTitleIcon: @Composable (() -> Unit) = {
        ListItemBasic(title = "Title", icon = R.drawable.list_item_icon)
    }
    /**
     * Combines the emphasized flag and the icon, which basicTitleChecked and basicTitleIcon each
     * set alone.
     */
    @JvmField
    val basicTitleCheckedIcon: @Composable (() -> Unit) = {
        ListItemBasic(title = "Title", emphasized = true, icon = R.drawable.list_item_icon)
    }
    /**
     * Only this variant is clickable.
     */
    @JvmField
    val basicTitleIconClickable: @Composable (() -> Unit) = {
        ListItemBasic(title = "Title", modifier = Modifier.clickable {}, icon = R.drawable.list_item_icon)
    }
}
