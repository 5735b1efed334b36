package com.welletix.bahnbonus.uikit.ui.components.error

import androidx.annotation.DrawableRes
import com.welletix.dbux.R

/**
 * Base on view state contains data required to draw view.
 */
data class ErrorViewState(
    val title: String,
    val message: String,
    val footnote: String? = null,
    @DrawableRes
    val icon: Int? = R.drawable.drawable21,
    val isTitleBold: Boolean = true,
)
