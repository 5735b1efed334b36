/*
 * Shows a modal dialog with a title, a centered message, a full-width confirm button and a text
 * dismiss button, and a preview renders it under the app theme. The composable keeps no state, so
 * the caller decides whether it is shown and must stop calling it when a callback fires. Each part
 * carries a test tag so UI tests can find it.
 */
package com.welletix.bahnbonus.uikit.ui.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.welletix.bahnbonus.uikit.ui.components.button.PrimaryButton
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme

/**
 * Both lambdas are passed on unchanged. confirmRequest fires only from the primary button, while
 * dismissRequest fires from the dismiss button and from the dialog window itself.
 */
@Composable
fun DbAlertDialog(
    title: String,
    message: String,
    confirmButtonText: String,
    dismissButtonText: String,
    confirmRequest: () -> Unit,
    dismissRequest: () -> Unit
) {
    // Compose calls onDismissRequest on a back press or a tap outside the dialog, so these actions
    // reach the same handler as the dismiss button.
    Dialog(onDismissRequest = dismissRequest) {
        // The clipped, surface-colored box fills the space the dialog window gives it and centers
        // the column inside.
        Box(
            Modifier
                .clip(RectangleShape)
                .fillMaxSize()
                .background(MaterialTheme.colors.surface),
            contentAlignment = Alignment.Center
        ) {
            // Spacing between items is zero, so the gaps come from each child's own padding: below
            // the title and above the confirm button.
            Column(
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimensions.padding,
                        top = AppTheme.dimensions.verticalPadding,
                        end = AppTheme.dimensions.padding,
                        bottom = AppTheme.dimensions.padding
                    ).testTag("alertDialog"),
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    title,
                    modifier = Modifier
                        .padding(bottom = AppTheme.dimensions.spacing)
                        .testTag("alertDialogTitle"),
                    style = MaterialTheme.typography.h6
                )
                Text(
                    text = message,
                    modifier = Modifier
                        .testTag("alertDialogMessage"),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
                PrimaryButton(
                    text = confirmButtonText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppTheme.dimensions.padding)
                        .testTag("alertDialogPrimaryButton"),
                    onClick = confirmRequest,
                )
                // The dismiss button sits last, below the confirm button, and fills the remaining
                // space.
                TextButton(
                    onClick = dismissRequest,
                    modifier = Modifier
                        .fillMaxSize()
                        .testTag("alertDialogDismissButton")
                ) {
                    Text(
                        text = dismissButtonText,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }
}

/**
 * Sample strings and empty callbacks render the dialog in the IDE preview only, so taps there do
 * nothing.
 */
@Preview
@Composable
fun DbAlertDialogPreview() {
    AppTheme {
        DbAlertDialog(
            title = "Titel",
            message = "Nachricht",
            confirmButtonText = "Ok",
            dismissButtonText = "Cancel",
            confirmRequest = {},
            dismissRequest = {})
    }
}
