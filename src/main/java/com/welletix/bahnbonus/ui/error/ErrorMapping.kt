/*
 * Turns error data into an ErrorViewState for Compose. A BaseError is first wrapped as generic
 * embedded error data. The title and message are then resolved against the current Context, passed
 * through HtmlHelper.toSpanned and flattened to plain strings, and the footnote comes from
 * describe.
 */
package com.welletix.bahnbonus.ui.error

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.welletix.bahnbonus.model.errors.BaseError
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorViewData
import com.welletix.bahnbonus.uikit.ui.components.error.ErrorViewState
import com.welletix.bahnbonus.utils.HtmlHelper

@Composable
fun BaseError.toViewState() = (EmbeddedErrorViewData.createGeneric(this).toViewState())


@Composable
fun EmbeddedErrorViewData.toViewState(): ErrorViewState {
    // LocalContext is read from the composition, which is why both mappers must be called from
    // composable code.
    val context = LocalContext.current
    // Without an icon resource, the view state is built without icon, so that
    // parameter's own default applies.
    return if (this.iconResource?.resId == null) {
        ErrorViewState(
            title = HtmlHelper.toSpanned(this.resolveTitle(context)).toString(),
            message = HtmlHelper.toSpanned(this.resolveMessage(context)).toString(),
            footnote = this.describe(context)
        )
    } else {
        ErrorViewState(
            title = HtmlHelper.toSpanned(this.resolveTitle(context)).toString(),
            message = HtmlHelper.toSpanned(this.resolveMessage(context)).toString(),
            footnote = this.describe(context),
            icon = this.iconResource.resId
        )
    }
}
