package com.welletix.bahnbonus.uikit.ui.components.list

import androidx.compose.runtime.Composable
import com.welletix.bahnbonus.uikit.R

object ComposableSingletonsBasic {

    @JvmField
    val basicTitle: @Composable (() -> Unit) = {
        ListItemBasic(title = "Title")
    }
    /**
     * The embedded newline forces a two-line title.
     */
    @JvmField
    val basicTitleSecondLine: @Composable (() -> Unit) = {
        ListItemBasic(title = "Title\nSecond line")
    }
    @JvmField
    val basicTitleChecked: @Composable (() -> Unit) = {
        ListItemBasic(title = "Title", selected = true)
    }
    @JvmField
    val basicTitleIcon: @Composable (() -> Unit) = {
        ListItemBasic(title = "Title", drawableId = R.drawable.list_item_icon)
    }
    @JvmField
    val basicTitleCheckedIcon: @Composable (() -> Unit) = {
        ListItemBasic(title = "Title", selected = true, drawableId = R.drawable.list_item_icon)
    }
    /**
     * Only this variant passes clickable = true.
     */
    @JvmField
    val basicTitleIconClickable: @Composable (() -> Unit) = {
        ListItemBasic(title = "Title", clickable = true, drawableId = R.drawable.list_item_icon)
    }
}
