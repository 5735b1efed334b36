package com.welletix.bahnbonus.uikit.ui.components.list

import androidx.compose.runtime.Composable

object ComposableSingletonsSubtitle {

    @JvmField
    val subtitle: @Composable (() -> Unit) = {
        ListItemSubtitle(
            title = "Title",
            subtitle = "Subtitle"
        )
    }
    /**
     * Same texts as subtitle; only emphasized differs, so the emphasized state can be compared
     * directly.
     */
    @JvmField
    val subtitleChecked: @Composable (() -> Unit) = {
        ListItemSubtitle(
            title = "Title",
            subtitle = "Subtitle",
            emphasized = true
        )
    }
}
